/*
 * Starts the library in a window: two push buttons and a toggle button with its own painter.
 * Each press is printed on standard output as an element string.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import net.cydelix.mjlib.ui.ImageButton;
import net.cydelix.mjlib.ui.PaintUtility;
import net.cydelix.mjlib.xml.XMLUtil;

public class ImageButtonExample
{
  public static void main(String[] args)
  {
    Frame frame = new Frame("mjlib example");
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    frame.setLayout(layout);
    // AWT Frame ignores its close button unless a listener acts, so this listener ends the JVM.
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent ev)
      {
        System.exit(0);
      }
    });

    // One listener serves all three buttons, so the printed group and label tell the presses
    // apart; the Adapter subclass needs only the press callback.
    ImageButton.Listener listener = new ImageButton.Adapter()
    {
      public void mouseImageButtonPressed(ImageButton btn)
      {
        // The array alternates names and values and must have even length; the output is shaped
        // like <pressed group='file' selected='…'>Open</pressed>.
        String[] attrs = {"group", btn.getGroup(), "selected", String.valueOf(btn.isSelected())};
        System.out.println(XMLUtil.toElementString("pressed", attrs, btn.getLabel()));
      }
    };
    Color bg = new Color(200, 200, 220);
    // Both buttons share gc; the Ln variant ends the grid row, so Bold is placed on the next row.
    frame.add(ImageButton.createLayoutButton("Open", "file", icon(Color.blue), listener, bg, layout, gc));
    frame.add(ImageButton.createLayoutButtonLn("Save", "file", icon(Color.green), listener, bg, layout, gc));

    // With a null icon, the button's size comes from the painter set below.
    ImageButton bold = ImageButton.createToggleButton(listener, "style", "Bold", null, bg);
    bold.setPainter(new ImageButton.Painter()
    {
      public void paintImageButton(ImageButton btn, Graphics g, int w, int h,
                                   Image img, boolean pointed, boolean pressed)
      {
        g.setColor(pointed ? btn.getBackground().brighter() : btn.getBackground());
        // The rect is raised when the button is up and sunken while it is pressed.
        g.fill3DRect(0, 0, w, h, !pressed);
        // A baseline at (h+ascent)/2 centres the text vertically, e.g. h 28 and ascent 12 give y
        // 20.
        PaintUtility.drawEdgedStringCentrally(g, btn.getLabel(), w / 2,
                                              (h + g.getFontMetrics().getAscent()) / 2);
      }

      public Dimension getPreferredImageButtonSize(ImageButton btn, Image img)
      {
        // The size is fixed at 64x28, whatever the label or image.
        return new Dimension(64, 28);
      }
    });
    layout.setConstraints(bold, gc);
    frame.add(bold);

    frame.pack();
    frame.setVisible(true);
  }

  /** a 16x16 round icon drawn in code */
  private static Image icon(Color c)
  {
    // ARGB keeps the pixels outside the circle transparent; a 12px circle at 2,2 leaves a 2px
    // margin in the 16x16 image.
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    Graphics g = img.getGraphics();
    g.setColor(c);
    g.fillOval(2, 2, 12, 12);
    g.dispose();
    return img;
  }
}
