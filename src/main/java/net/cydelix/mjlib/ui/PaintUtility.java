package net.cydelix.mjlib.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * <p>Paint utility class for drawing shapes</p>
 */
public class PaintUtility
{
  /**
   * draw edged string at (x,y) using black edge and white color.
   */
  public static void drawEdgedString(Graphics g,
                                     String str,
                                     int x, int y)
  {
    drawEdgedString(g, str, x, y, Color.black, Color.white);
  }

  /**
   * draw edged string at (x,y) using edgeColor and color c.
   */
  public static void drawEdgedString(Graphics g,
                                     String str,
                                     int x, int y,
                                     Color edgeColor, Color c)
  {
    draw3DString(g, str, x, y, edgeColor, edgeColor, c);
  }


  /**
   * draw string with shadow dark, highlight, and foreground color.
   */
  public static void draw3DString(Graphics g,
                                  String str,
                                  int x, int y,
                                  Color dark, Color high, Color fore)
  {
    // Four copies are drawn one pixel off in each direction, then the foreground on top. Using the
    // same dark and high color produces an outline.
    g.setColor(dark);
    g.drawString(str, x - 1, y);
    g.drawString(str, x, y - 1);
    g.setColor(high);
    g.drawString(str, x + 1, y);
    g.drawString(str, x, y + 1);
    g.setColor(fore);
    g.drawString(str, x, y);
  }

  /**
   * draw edged string at horizontally centered point (x,y) using black edge and white color.
   */
  public static void drawEdgedStringCentrally(Graphics g,
                                              String str,
                                              int x, int y)
  {
    drawEdgedStringCentrally(g, str, x, y, Color.black, Color.white);
  }

  /**
   * draw edged string at middle point (x,y) using edgeColor and color c.
   */
  public static void drawEdgedStringCentrally(Graphics g,
                                              String str,
                                              int x, int y,
                                              Color edgeColor, Color c)
  {
    FontMetrics fm = g.getFontMetrics();
    int sw = fm.stringWidth(str);
    // x is the horizontal center and y is the baseline, so only horizontal centering is done.
    drawEdgedString(g, str, x - sw / 2, y, edgeColor, c);
  }

  /**
   * paint progress bar of rectangle (ox, oy, sw, sh) using current bar color and white background.
   */
  public static void paintProgressBar(Graphics g,
                                      int ox, int oy,
                                      int sw, int sh,
                                      int stat)
  {
    // The bar is filled in the Graphics' current color.
    paintProgressBar(g, ox, oy, sw, sh, Color.white, g.getColor(), stat);
  }

  /**
   * paint progress bar of rectangle (ox, oy, sw, sh).
   */
  public static void paintProgressBar(Graphics g,
                                      int ox, int oy,
                                      int sw, int sh,
                                      Color bg, Color fg,
                                      int stat)
  {
    g.setColor(bg);
    g.fillRect(ox, oy, sw, sh);
    // Multiplying before dividing keeps precision: sw=200 and stat=37 give 74 pixels.
    int xw = sw * stat / 100;
    g.setColor(fg);
    // drawRect covers sw+1 by sh+1 pixels, one more than the fill.
    g.drawRect(ox, oy, sw, sh);
    g.fillRect(ox, oy, xw, sh);
    // XOR drawing keeps the text visible over both the filled and empty parts. setPaintMode at the
    // end restores normal drawing for later calls.
    g.setXORMode(bg);
    g.setColor(fg);
    FontMetrics fm = g.getFontMetrics();
    String strstat = stat + "%";
    g.drawString(strstat,
                 ox + (sw - fm.stringWidth(strstat)) / 2,
                 oy + (sh + fm.getAscent()) / 2);
    g.setPaintMode();
  }
}
