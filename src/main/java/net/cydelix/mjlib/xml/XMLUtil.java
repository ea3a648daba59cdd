package net.cydelix.mjlib.xml;

public class XMLUtil {
	
	// attrs holds alternating attribute names and values
	static public String toElementString(String element, String[] attrs, String child) {
		// Example: ("a", {"x","1"}, "b") gives <a x='1'>b</a>.
		String result = "";
		
		result += "<" + element;
		// attrs needs even length; an odd length throws ArrayIndexOutOfBoundsException.
		for(int i = 0 ; i < attrs.length ; i += 2) {
			result += " ";
			result += attrs[i] + "=";
			result += "'" + escape(attrs[i + 1]) + "'";
		}
		result += ">";
		result += child;
		result += "</" + element + ">";
		
		return result;
	}

	// Escapes what would end or break a quoted attribute value; the child is left as given.
	static private String escape(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;");
	}

    /**
     * Yields <e></e>, never a self-closing tag.
     */
    static public String toElementString(String element) {
        return toElementString(element, new String[0], "");
    }

    static public String toElementString(String element, String child) {
        return toElementString(element, new String[0], child);
    }

    static public String toElementString(String element, String[] attr) {
        return toElementString(element, attr, "");
    }
    
}
