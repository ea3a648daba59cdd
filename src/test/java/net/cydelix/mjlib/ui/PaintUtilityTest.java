/*
 * Tests of PaintUtility that draw into a 200x40 RGB image, which starts black, and then find the
 * drawn colours by scanning pixels. extent finds the leftmost and rightmost pixels of the face
 * colour, and the tests check that the neighbouring pixels have the outline or shadow colours.
 */
package net.cydelix.mjlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class PaintUtilityTest
{
  private final BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
  private final Graphics g = image.getGraphics();

  /** @return {minX, y of that pixel, maxX, y of that pixel} of the pixels in colour c */
  private int[] extent(Color c)
  {
    // The min starts at MAX_VALUE and the max at -1, so the first match sets both; a max still at
    // -1 means no pixel matched.
    int[] e = {Integer.MAX_VALUE, 0, -1, 0};
    for (int y = 0; y < image.getHeight(); y++)
    {
      for (int x = 0; x < image.getWidth(); x++)
      {
        if (image.getRGB(x, y) != c.getRGB()) continue;
        // Rows are scanned top to bottom with strict comparisons, so among ties the topmost row is
        // kept.
        if (x < e[0]) { e[0] = x; e[1] = y; }
        if (x > e[2]) { e[2] = x; e[3] = y; }
      }
    }
    assertTrue("nothing drawn in " + c, e[2] >= 0);
    return e;
  }

  private Color at(int x, int y)
  {
    return new Color(image.getRGB(x, y));
  }

  @Test
  public void edgedStringIsOutlinedAndCentred()
  {
    PaintUtility.drawEdgedStringCentrally(g, "HOH", 100, 25, Color.red, Color.green);
    int[] e = extent(Color.green);
    // The green face must have red directly beside its leftmost and rightmost pixels, and its
    // horizontal midpoint must lie within 2 of x=100.
    assertEquals(Color.red, at(e[0] - 1, e[1]));
    assertEquals(Color.red, at(e[2] + 1, e[3]));
    assertEquals(100, (e[0] + e[2]) / 2, 2);
  }

  @Test
  public void threeDStringIsDarkLeftAndHighRight()
  {
    // Red should sit just left of the green face and blue just right of it.
    PaintUtility.draw3DString(g, "H", 20, 25, Color.red, Color.blue, Color.green);
    int[] e = extent(Color.green);
    assertEquals(Color.red, at(e[0] - 1, e[1]));
    assertEquals(Color.blue, at(e[2] + 1, e[3]));
  }

  @Test
  public void progressBarFillsItsShare()
  {
    // 37% of width 200 is 200*37/100=74 pixels, so x 0..73 is blue and x 74 is still white.
    PaintUtility.paintProgressBar(g, 0, 0, 200, 40, Color.white, Color.blue, 37);
    assertEquals(Color.blue, at(73, 2));
    assertEquals(Color.white, at(74, 2));
  }
}
