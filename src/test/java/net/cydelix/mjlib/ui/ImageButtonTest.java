/*
 * JUnit tests that drive ImageButton by dispatching synthetic mouse events straight to it and by
 * painting it into off-screen images, so no window is shown. The shared recorder listener appends
 * every press callback to pressed and every change callback to changed, and the tests assert on
 * those lists. The tests cover when push and toggle buttons fire, the static pointed-button
 * tracking, the grid constraints set by the layout factories, preferred size from the icon or a
 * custom painter, the default painter's pixels, and toString.
 */
package net.cydelix.mjlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ImageButtonTest
{
  private static final Color BG = new Color(100, 100, 200);

  /**
   * JUnit creates a new test instance for each test method, so both lists start empty in every
   * test.
   */
  private final List<ImageButton> pressed = new ArrayList<ImageButton>();
  private final List<ImageButton> changed = new ArrayList<ImageButton>();
  private final ImageButton.Listener recorder = new ImageButton.Listener()
  {
    public void mouseImageButtonPressed(ImageButton btn)
    {
      pressed.add(btn);
    }

    // Receives the newly pointed button on enter and null on exit, which
    // enteringPointsAndLeavingClears checks.
    public void mouseImageButtonChanged(ImageButton btn)
    {
      changed.add(btn);
    }
  };

  private static void mouse(ImageButton btn, int id, int x, int y)
  {
    // Arguments are source, id, time 0, no modifiers, x, y, click count 1 and no popup trigger;
    // dispatchEvent delivers the event synchronously, without a visible window.
    btn.dispatchEvent(new MouseEvent(btn, id, 0, 0, x, y, 1, false));
  }

  private static BufferedImage icon(int w, int h, Color c)
  {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(c);
    g.fillRect(0, 0, w, h);
    return img;
  }

  private static BufferedImage paint(ImageButton btn)
  {
    // The button must be sized first, because BufferedImage rejects a zero width or height.
    BufferedImage img = new BufferedImage(btn.getWidth(), btn.getHeight(), BufferedImage.TYPE_INT_RGB);
    btn.paint(img.getGraphics());
    return img;
  }

  @Test
  public void pushButtonFiresOnReleaseInside()
  {
    ImageButton btn = ImageButton.createButton(recorder, "g", "Open", null, BG);
    mouse(btn, MouseEvent.MOUSE_PRESSED, 1, 1);
    mouse(btn, MouseEvent.MOUSE_RELEASED, 1, 1);
    assertEquals(1, pressed.size());
    assertSame(btn, pressed.get(0));

    // A press followed by an exit, and a release at (50,50), must both fire nothing, so the count
    // stays at 1.
    mouse(btn, MouseEvent.MOUSE_PRESSED, 1, 1);
    mouse(btn, MouseEvent.MOUSE_EXITED, 1, 1);
    mouse(btn, MouseEvent.MOUSE_RELEASED, 1, 1);
    mouse(btn, MouseEvent.MOUSE_PRESSED, 1, 1);
    mouse(btn, MouseEvent.MOUSE_RELEASED, 50, 50);
    assertEquals(1, pressed.size());
  }

  @Test
  public void toggleButtonFlipsOnEachPress()
  {
    ImageButton btn = ImageButton.createToggleButton(recorder, "g", "Bold", null, BG);
    // A toggle button flips on the press itself, not on the release, and reports each press, which
    // gives the count of 2 below.
    mouse(btn, MouseEvent.MOUSE_PRESSED, 1, 1);
    assertTrue(btn.isSelected());
    mouse(btn, MouseEvent.MOUSE_RELEASED, 1, 1);
    mouse(btn, MouseEvent.MOUSE_PRESSED, 1, 1);
    assertFalse(btn.isSelected());
    assertEquals(2, pressed.size());
    btn.setSelected(true);
    assertTrue(btn.isSelected());
    try
    {
      // setSelected is only for toggle buttons; a push button must throw a RuntimeException.
      ImageButton.createButton(recorder, "g", "Open", null, BG).setSelected(true);
      fail("push button accepted setSelected");
    }
    catch (RuntimeException expected)
    {
    }
  }

  @Test
  public void enteringPointsAndLeavingClears()
  {
    ImageButton btn = ImageButton.createToggleButton(recorder, "g", "Bold", null, BG);
    mouse(btn, MouseEvent.MOUSE_ENTERED, 1, 1);
    // getPointedButton is static, so one pointed button is tracked across all buttons, and leaving
    // resets it to null.
    assertSame(btn, ImageButton.getPointedButton());
    assertTrue(btn.isPointed());
    mouse(btn, MouseEvent.MOUSE_EXITED, 1, 1);
    assertNull(ImageButton.getPointedButton());
    assertFalse(btn.isPointed());
    assertEquals(2, changed.size());
    assertSame(btn, changed.get(0));
    assertNull(changed.get(1));
  }

  @Test
  public void layoutButtonsSetGridWidth()
  {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    ImageButton first = ImageButton.createLayoutButton("Open", "g", null, recorder, BG, layout, gc);
    ImageButton last = ImageButton.createLayoutButtonLn("Save", "g", null, recorder, BG, layout, gc);
    // The plain factory gives gridwidth 1, while the Ln variant gives REMAINDER, which ends the
    // grid row.
    assertEquals(1, layout.getConstraints(first).gridwidth);
    assertEquals(GridBagConstraints.REMAINDER, layout.getConstraints(last).gridwidth);
  }

  @Test
  public void sizeFollowsTheIcon()
  {
    // The preferred size is the icon plus 4 in each dimension: 16x16 gives 20x20, no icon gives
    // 4x4 and 10x6 gives 14x10; changing the label does not change it.
    assertEquals(new Dimension(20, 20),
                 ImageButton.createButton(recorder, "g", "Open", icon(16, 16, Color.red), BG).getPreferredSize());
    ImageButton btn = ImageButton.createButton(recorder, "g", "Open", null, BG);
    assertEquals(new Dimension(4, 4), btn.getPreferredSize());
    btn.setIcon(icon(10, 6, Color.red));
    assertEquals(new Dimension(14, 10), btn.getPreferredSize());
    btn.setLabel("Close");
    assertEquals(new Dimension(14, 10), btn.getPreferredSize());
    // These bytes are not an image any decoder accepts; the error names the button's current
    // label, so after setLabel("Close") the message says Close.
    Image broken = Toolkit.getDefaultToolkit().createImage(new byte[] {1, 2, 3});
    try
    {
      ImageButton.createButton(recorder, "g", "Bad", broken, BG);
      fail("undecodable icon accepted");
    }
    catch (RuntimeException ex)
    {
      assertEquals("cannot load image file of Bad", ex.getMessage());
    }
    try
    {
      btn.setIcon(broken);
      fail("undecodable icon accepted");
    }
    catch (RuntimeException ex)
    {
      assertEquals("cannot load image file of Close", ex.getMessage());
    }
  }

  @Test
  public void defaultPainterDrawsBackgroundAndCentredIcon()
  {
    ImageButton btn = ImageButton.createButton(recorder, "g", "Open", icon(16, 16, Color.red), BG);
    // A 16x16 icon in a 40x30 button is offset by (40-16)/2=12 and (30-16)/2=7, so red covers x
    // 12..27 and y 7..22, with background just outside.
    btn.setSize(40, 30);
    BufferedImage flat = paint(btn);
    assertEquals(BG.getRGB(), flat.getRGB(0, 0));
    assertEquals(BG.getRGB(), flat.getRGB(11, 7));
    assertEquals(Color.red.getRGB(), flat.getRGB(12, 7));
    assertEquals(Color.red.getRGB(), flat.getRGB(27, 22));
    assertEquals(BG.getRGB(), flat.getRGB(28, 23));

    // When pressed, the default painter shows a sunken edge, darker at the top left and brighter
    // at the bottom right, while the icon stays at (12,7).
    mouse(btn, MouseEvent.MOUSE_PRESSED, 1, 1);
    BufferedImage sunken = paint(btn);
    assertEquals(BG.darker().getRGB(), sunken.getRGB(0, 0));
    assertEquals(BG.brighter().getRGB(), sunken.getRGB(39, 29));
    assertEquals(Color.red.getRGB(), sunken.getRGB(12, 7));
  }

  @Test
  public void ownPainterSizesAndPaints()
  {
    ImageButton btn = ImageButton.createToggleButton(recorder, "g", "Bold", null, BG);
    btn.setPainter(new ImageButton.Painter()
    {
      public void paintImageButton(ImageButton b, Graphics gr, int w, int h,
                                   Image img, boolean pointed, boolean down)
      {
        gr.setColor(down ? Color.green : Color.yellow);
        gr.fillRect(0, 0, w, h);
      }

      public Dimension getPreferredImageButtonSize(ImageButton b, Image img)
      {
        return new Dimension(30, 10);
      }
    });
    // The custom painter's size replaces the size based on the icon.
    assertEquals(new Dimension(30, 10), btn.getPreferredSize());
    btn.setSize(btn.getPreferredSize());
    mouse(btn, MouseEvent.MOUSE_PRESSED, 1, 1);
    // (29,9) is the bottom-right pixel of the 30x10 button; green proves the painter got down=true
    // after the press.
    assertEquals(Color.green.getRGB(), paint(btn).getRGB(29, 9));
  }

  @Test
  public void describesTypeLabelAndIcon()
  {
    // useIcon is true only for the button created with an icon.
    assertEquals("ImageButton<normal>[label=\"Open\",useIcon=true]",
                 ImageButton.createButton(recorder, "g", "Open", icon(4, 4, Color.red), BG).toString());
    assertEquals("ImageButton<toggle>[label=\"Bold\",useIcon=false]",
                 ImageButton.createToggleButton(recorder, "g", "Bold", null, BG).toString());
  }
}
