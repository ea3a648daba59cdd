/*
 * Tests XMLUtil.toElementString, which takes attributes as a flat name/value array, puts values in
 * single quotes and adds optional content.
 */
package net.cydelix.mjlib.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XMLUtilTest {

	@Test
	public void buildsElementStrings() {
		assertEquals("<a x='1' y='2'>b</a>",
				XMLUtil.toElementString("a", new String[] {"x", "1", "y", "2"}, "b"));
		assertEquals("<e>c</e>", XMLUtil.toElementString("e", "c"));
		assertEquals("<e x='1'></e>", XMLUtil.toElementString("e", new String[] {"x", "1"}));
		// Inside attribute values, quote, < and & are escaped but > is not; nested element content
		// is inserted unescaped.
		assertEquals("<e x='it&apos;s &lt;&amp;>'><b></b></e>",
				XMLUtil.toElementString("e", new String[] {"x", "it's <&>"}, XMLUtil.toElementString("b")));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void oddAttributeArrayThrows() {
		// An odd-length array leaves the last name without a value, and reading that value fails.
		XMLUtil.toElementString("a", new String[] {"x"}, "b");
	}
}
