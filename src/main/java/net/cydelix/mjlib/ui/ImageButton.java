/*
 * An AWT Canvas that acts as a push or toggle button showing an icon, reporting presses and hover
 * changes to a Listener and handing both drawing and preferred-size calculation to a swappable
 * Painter. Static factories pick the type, and the private constructor attaches one of two inner
 * mouse listeners, waits for the icon to load and sizes the component from the painter. The mouse
 * listeners update the pressed flag and a static pointedButton shared by every instance, then call
 * repaint, which goes through update and paint into the painter. Preferred size is cached and
 * cleared by invalidate, so changing the icon, label or painter recomputes it.
 */
package net.cydelix.mjlib.ui;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 <p>Generalized image button component.</p>

 <p>This class supports user defined painter.
 To create your own icon button, implement Painter and pass it to setPainter().</p>

 <p>Basically, ImageButton has often used functions and style.
 </p>
 @see net.cydelix.mjlib.ui.ImageButton.Painter 
 **/
public class ImageButton extends Canvas
{

  /**
   * Receives events from both button types. For a normal button mouseImageButtonPressed fires on
   * release inside the bounds, and for a toggle button on every press. mouseImageButtonChanged
   * gets the button on enter but null on exit.
   */
  public static interface Listener
  {
    /**
     * called when mouse button have pressed.
     */
    public void mouseImageButtonPressed(ImageButton btn);

    /**
     * called when mouse cursor entered or exited this area.
     */
    public void mouseImageButtonChanged(ImageButton btn);
  }

  /**
   * called for drawing the buttons.
   */
  public static interface Painter
  {

    /**
     * Called from paint with the component's current size (not its preferred size), the icon,
     * whether this button is the pointed one, and the pressed or selected flag; the graphics color
     * is already set to the foreground.
     */
    public void paintImageButton(ImageButton btn, Graphics gr,
                                 int w, int h,
                                 Image img, boolean pointed, boolean pressed);

    /**
     * Called by updatePreferredSize whenever the icon, label or painter changes; the result is
     * cached until the next invalidate.
     */
    public Dimension getPreferredImageButtonSize(ImageButton btn, Image img);
  }

  /**
   * for dummy event listener
   */
  public static class Adapter implements Listener
  {
    public void mouseImageButtonPressed(ImageButton btn)
    {
    }

    public void mouseImageButtonChanged(ImageButton btn)
    {
    }

    /**
     * One shared do-nothing listener, created lazily on the first getInstance call and reused by
     * every button built with a null listener.
     */
    private static Listener INSTANCE = null;

    public static Listener getInstance()
    {
      if(INSTANCE == null)
      {
        INSTANCE = new Adapter();
      }
      return INSTANCE;
    }
  }

  /**
   * Button kinds stored in buttonType; the constructor, setSelected and toString switch on these
   * values and throw for anything else.
   */
  private class TYPE
  {
    public static final int NORMAL = 1;
    public static final int TOGGLE = 2;
  }

  public Listener getNullListener()
  {
    return Adapter.getInstance();
  }

  public static ImageButton createToggleButton(Listener listener,
                                               String group,
                                               String label,
                                               Image icon,
                                               Color bgColor)
  {
    return new ImageButton(TYPE.TOGGLE, listener, group, label, icon, bgColor);
  }

  public static ImageButton createButton(Listener listener,
                                         String group,
                                         String label,
                                         Image icon,
                                         Color bgColor
  )
  {
    return new ImageButton(TYPE.NORMAL, listener, group, label, icon, bgColor);
  }

  /**
   * Builds a normal button and registers it with the grid bag one cell wide. It sets gridwidth on
   * the caller's constraints object, and the caller still has to add the button to its container.
   */
  public static ImageButton createLayoutButton(String label,
                                               String group,
                                               Image icon,
                                               Listener listener,
                                               Color bgColor,
                                               GridBagLayout glayout,
                                               GridBagConstraints gc)
  {
    ImageButton ib = createButton(listener, group, label, icon, bgColor);
    gc.gridwidth = 1;
    glayout.setConstraints(ib, gc);
    return ib;
  }

  /**
   * Same as createLayoutButton but with gridwidth REMAINDER, so the button ends its row of the
   * grid bag.
   */
  public static ImageButton createLayoutButtonLn(String label,
                                               String group,
                                               Image icon,
                                               Listener listener,
                                               Color bgColor,
                                               GridBagLayout glayout,
                                               GridBagConstraints gc)
  {
    ImageButton ib = createButton(listener, group, label, icon, bgColor);
    gc.gridwidth = GridBagConstraints.REMAINDER;
    glayout.setConstraints(ib, gc);
    return ib;
  }

  /**
   * create the image button.
   *
   * @param type is the button type.
   * valid values are TYPE.NORMAL, TYPE.TOGGLE
   * @param listener is the button event listener
   * @param group is the group of the button.
   * group could be null.
   * @param label is the label of this button.
   * label could be null.
   * @param icon is the image of this button.
   * icon could be null.
   * @param background is the background color of the button.
   * @see net.cydelix.mjlib.ui.ImageButton.TYPE
   */
  private ImageButton(int type, Listener listener,
                      String group,
                      String label,
                      Image icon,
                      Color background)
  {
    super();

    // A null listener is replaced by the shared Adapter so the mouse handlers can call it without
    // null checks.
    if (listener == null)
    {
      listener = getNullListener();
    }
    this.group = group;
    this.buttonType = type;
    this.listener = listener;
    this.label = label;
    this.icon = icon;
    this.painter = new DefaultPainter();
    MouseListener ml = null;

    // Only one of the two mouse listeners is attached, and it fixes the behavior for the button's
    // lifetime; buttonType is set only here.
    switch (type)
    {
      case TYPE.NORMAL:
        ml = new NormalListener();
        break;
      case TYPE.TOGGLE:
        ml = new ToggleListener();
        break;
      default:
        throw new IllegalArgumentException("unknown button type");
    }
    addMouseListener(ml);
    // The icon must be fully loaded before setSize below, because DefaultPainter reads the image
    // width and height for the preferred size and throws if they are still negative.
    if (icon != null)
    {
      try
      {
        loadImage(icon);
      }
      catch (LoadException ex)
      {
        throw new RuntimeException(
            "cannot load image file of " + label);
      }
    }
    setBackground(background);
    setForeground(Color.black);
    // getPreferredSize finds the cache empty and asks the painter; with the default 2-pixel insets
    // a 16 by 16 icon gives 20 by 20, and no icon gives 4 by 4.
    setSize(getPreferredSize());
    enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
  }

  static class LoadException extends Exception
  {
    private final ImageButton imageButton;

    LoadException(ImageButton ib, String m)
    {
      super(m);
      this.imageButton = ib;
    }

    LoadException(ImageButton ib, Throwable cause)
    {
      super(cause);
      this.imageButton = ib;
    }

    LoadException(ImageButton ib)
    {
      this.imageButton = ib;
    }
  }

  /**
   * Blocks the calling thread until the image is loaded through a MediaTracker tied to this
   * component. The catch wraps every exception, including the LoadException thrown for a tracker
   * error and an interrupted wait, so callers always get the message form.
   */
  private void loadImage(Image image) throws LoadException
  {
    if (image == null) return;
    try
    {
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(image, 0);
      mt.waitForAll();
      if (mt.isErrorAny())
      {
        throw new LoadException(this);
      }
    }
    catch (Exception ex)
    {
      throw new LoadException(this, "icon image could not be loaded ");
    }
  }


  /**
   * get current pointed button
   * @return current pointed button, null when no button has pointed.
   */
  public static ImageButton getPointedButton()
  {
    // pointedButton is static, so across all instances at most one button is pointed at a time; it
    // is set on mouse enter and cleared on exit.
    return pointedButton;
  }

  /**
   * @return current selected state.
   */
  public boolean isSelected()
  {
    // For a normal button this is true only while the mouse button is held on it; for a toggle
    // button it is the selected state.
    return nowPressed;
  }

  /**
   * set selected state if buttonType is TYPE.TOGGLE.
   * when this button is called for TYPE.NORMAL,
   * a RuntimeException is thrown.
   */
  public void setSelected(boolean select)
  {
    // Normal buttons change their pressed state only through the mouse, so only toggle buttons are
    // accepted; the listener is not called.
    switch(buttonType)
    {
      case TYPE.TOGGLE:
        nowPressed = select;
        repaint();
        break;
      default:
        throw new RuntimeException("setSelected() can not be called for this button type");
    }
  }

  /**
   * @return pointed state of this button.
   */
  public boolean isPointed()
  {
    return pointedButton == this;
  }

  /**
   * @return if repainting when rollover is available.
   * in default, this is true.
   */
  public boolean isRollover()
  {
    return rollover;
  }

  /**
   * set if repainting when rollover.
   * default is true.
   */
  public void setRollover(boolean rollover)
  {
    this.rollover = rollover;
  }

  /**
   * set button event listener.
   * listener should not be null.
   */
  public void setListener(Listener listener)
  {
    // Unlike the constructor, a null here is stored as is and not replaced by the Adapter.
    this.listener = listener;
  }

  /**
   * get current event listener.
   * @return the listener.
   */
  public Listener getListener()
  {
    return listener;
  }

  /**
   * set the painter of this button.
   * painter will be painted in order of
   * callPaintBackground(), callPaintForeground()
   * @param painter
   */
  public void setPainter(Painter painter)
  {
    // Compared by reference; a different painter may size the button differently, so the preferred
    // size is recomputed.
    if (this.painter != painter)
    {
      this.painter = painter;
      updatePreferredSize();
    }
  }

  /**
   * get current painter.
   * @return current painter
   */
  public Painter getPainter()
  {
    return painter;
  }

  public String getLabel()
  {
    return label;
  }

  public String getGroup()
  {
    return group;
  }

  public Image getIcon()
  {
    return icon;
  }

  /**
   * set label.
   */
  public void setLabel(String label)
  {
    setIconLabel(icon, label);
  }

  /**
   * set icon.
   */
  public void setIcon(Image iconimage)
  {
    setIconLabel(iconimage, this.label);
  }

  /**
   * set icon and label
   */
  public void setIconLabel(Image iconimage, String label)
  {
    boolean update = false;
    // The label counts as changed only if the references differ and the texts differ: a new "OK"
    // equal to the old "OK" changes nothing, while "OK" to null does.
    if (this.label != label
        && (this.label == null || !this.label.equals(label)))
    {
      this.label = label;
      update = true;
    }
    // The old image is flushed before the new one loads; if loading throws, the icon field keeps
    // the old, already flushed image and no resize happens.
    if (this.icon != iconimage)
    {
      if (this.icon != null)
      {
        this.icon.flush();
      }
      if (iconimage != null)
      {
        try
        {
          loadImage(iconimage);
        }
        catch (LoadException ex)
        {
          throw new RuntimeException(
              "cannot load image file of " + label);
        }
      }
      // Assigned only after loading, so the preferred size below is computed from an image with
      // known width and height.
      this.icon = iconimage;
      update = true;
    }
    if (update)
    {
      updatePreferredSize();
      repaint();
    }
  }

  /**
   * invalidate must run first because it clears preferredSize; calling it after setPreferredSize
   * would discard the value just computed.
   */
  protected void updatePreferredSize()
  {
    invalidate();
    setPreferredSize(painter.getPreferredImageButtonSize(this, icon));
    repaint();
  }

  protected void setPreferredSize(int w, int h)
  {
    this.preferredSize = new Dimension(w, h);
  }

  public void setPreferredSize(Dimension dim)
  {
    this.preferredSize = dim;
  }

  /**
   * Lazy: after any invalidate, the next call asks the painter again through updatePreferredSize.
   */
  public Dimension getPreferredSize()
  {
    if (preferredSize == null)
    {
      updatePreferredSize();
    }
    return preferredSize;
  }

  /**
   * Overridden so that every invalidation, by this class or by AWT, drops the cached size.
   */
  public void invalidate()
  {
    super.invalidate();
    this.preferredSize = null;
  }

  /**
   * called by java.awt.Component.#repaint(r).
   */
  public void update(Graphics g)
  {
    // Calls paint directly and skips the default update, which clears the area first;
    // DefaultPainter fills the whole rectangle itself.
    paint(g);
  }

  /**
   * repaint the graphics of this panel.
   */
  public void paint(Graphics g)
  {
    final Dimension dim = getSize();
    final boolean pointed = isPointed();
    g.setColor(getForeground());
    painter.paintImageButton(this, g, dim.width, dim.height,
                              icon, pointed, nowPressed);
  }

  /**
   * for debugging
   * @return string have button attribute values.
   */
  public String toString()
  {
    // The default branch is not reached for a constructed button, since the constructor rejects
    // other types.
    String typestr = null;
    switch (buttonType)
    {
      case TYPE.NORMAL:
        typestr = "normal";
        break;
      case TYPE.TOGGLE:
        typestr = "toggle";
        break;
      default:
        throw new RuntimeException("unknown type");
    }

    return "ImageButton<" + typestr + ">[label=\"" + label
        + "\",useIcon=" + (icon != null) + "]";
  }

  private class NormalListener implements MouseListener
  {
    public void mousePressed(MouseEvent e)
    {
      // The listener is not called here; a normal button reports only on release.
      nowPressed = true;
      /** repaint for press image */
      repaint();
    }

    /**
     * Leaving while held clears the pressed flag, so a later release does nothing even if the
     * pointer comes back first.
     */
    public void mouseExited(MouseEvent e)
    {
      if (nowPressed)
      {
        nowPressed = false;
        repaint();
      }
      else if (rollover)
      {
        repaint();
      }
      pointedButton = null;
      listener.mouseImageButtonChanged(null);
    }

    public void mouseReleased(MouseEvent e)
    {
      if (nowPressed)
      {
        nowPressed = false;
        repaint();
        final ImageButton cmp = ImageButton.this;
        // contains takes component coordinates, which the event supplies; on a 20 by 20 button a
        // release at (25, 5) is outside and fires nothing.
        if (cmp.contains(e.getX(), e.getY()))
        {
          listener.mouseImageButtonPressed(cmp);
        }
      }
    }

    public void mouseEntered(MouseEvent e)
    {
      final ImageButton cmp = ImageButton.this;
      // Set before the listener call, so getPointedButton already returns this button inside the
      // callback.
      pointedButton = cmp;
      listener.mouseImageButtonChanged(cmp);
      // With rollover off, hovering does not repaint, though pointedButton and the listener still
      // update.
      if (rollover) repaint();
    }

    public void mouseClicked(MouseEvent e)
    {
    }
  }

  private class ToggleListener implements MouseListener
  {
    public void mousePressed(MouseEvent e)
    {
      // Flips on press and reports at once; release and click are ignored, so dragging off does
      // not undo a toggle.
      nowPressed = !nowPressed;
      repaint();
      listener.mouseImageButtonPressed(ImageButton.this);
    }

    public void mouseEntered(MouseEvent e)
    {
      final ImageButton cmp = ImageButton.this;
      pointedButton = cmp;
      listener.mouseImageButtonChanged(cmp);
      if (rollover) repaint();
    }

    public void mouseExited(MouseEvent e)
    {
      pointedButton = null;
      listener.mouseImageButtonChanged(null);
      if (rollover) repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }
  }

  private int buttonType;
  private boolean rollover;
  private String label;
  private String group;
  private Image icon;
  private Painter painter;
  /**
   * Held-down flag for normal buttons and selected flag for toggle buttons; paint passes it to the
   * painter as pressed.
   */
  private boolean nowPressed;
  /**
   * Cached painter result; null means recompute on the next getPreferredSize.
   */
  private Dimension preferredSize;
  private static ImageButton pointedButton = null;
  private Listener listener;
  private Color bgcolor;

  {
    // The initializer runs after super() and before the constructor body, so rollover starts true
    // and the constructor's icon assignment overrides the null here.
    bgcolor = null;
    icon = null;
    preferredSize = null;
    nowPressed = false;
    rollover = true;
  }

  /**
   * simple painter for general purpose
   */
  public class DefaultPainter implements Painter
  {
    /**
     * Two-pixel margin on each side, used both for the preferred size and for centering the icon.
     */
    Insets insets = new Insets(2, 2, 2, 2);

    public Dimension getPreferredImageButtonSize(ImageButton cmp, Image img)
    {
      // Only the icon and insets count; the label is not measured, and this painter draws no
      // label.
      int width = insets.left + insets.right;
      int height = insets.top + insets.bottom;
      if (img != null)
      {
        final int imw = img.getWidth(cmp);
        final int imh = img.getHeight(cmp);
        // A negative size means the image is not loaded yet; the button relies on loadImage having
        // waited first.
        if (imw < 0 || imh < 0)
        {
          throw new RuntimeException("icon not loaded");
        }
        width += imw;
        // The max keeps the height at least the insets total of 4; a 16 pixel icon gives 20.
        height = Math.max(imh + insets.top + insets.bottom, height);
      }
      return new Dimension(width, height);
    }

    /**
     * paint icon or label
     */
    public void paintImageButton(ImageButton cmp,
                                  Graphics g,
                                  int sw, int sh,
                                  Image img,
                                  boolean pointed,
                                  boolean pressed)
    {
      // Background first so the icon is drawn over it.
      callPaintBackground(cmp, g, sw, sh, img, pointed, pressed);
      callPaintForeground(cmp, g, sw, sh, img, pointed, pressed);
    }

    protected void callPaintBackground(ImageButton cmp,
                                        Graphics g,
                                        int sw, int sh,
                                        Image img,
                                        boolean pointed,
                                        boolean pressed)
    {
      g.setColor(cmp.getBackground());
      paintBackground(cmp, g, sw, sh, pointed, pressed);
    }

    protected void callPaintForeground(ImageButton cmp,
                                        Graphics g,
                                        int sw, int sh,
                                        Image img,
                                        boolean pointed,
                                        boolean pressed)
    {
      final int fw = sw - insets.left - insets.right;
      final int fh = sh - insets.top - insets.bottom;
      final int iw = img == null ? 0 : img.getWidth(cmp);
      final int ih = img == null ? 0 : img.getHeight(cmp);
      // This centers the icon horizontally. For example, sw=40 gives fw=36; with iw=16, ix is 10
      // and the icon is drawn at x=12.
      final int ix = (fw - iw) / 2;
      if (img != null)
      {
        // Vertical centering works the same way: sh=40 and ih=16 give fh=36 and y=(36-16)/2+2=12.
        paintIcon(cmp, g, img, ix + insets.left, (fh - ih) / 2 + insets.top,
                  pointed, pressed);
      }
    }

    protected void paintBackground(ImageButton cmp, Graphics g, int sw, int sh,
                                   boolean pointed,
                                   boolean pressed)
    {
      // Pressed wins over pointed: a held or selected button is drawn sunken (fill3DRect with
      // raised false), a hovered one raised, and any other flat, with the 3D edges derived from
      // the background color.
      if (pressed)
      {
        g.setColor(cmp.getBackground());
        g.fill3DRect(0, 0, sw, sh, false);
      }
      else if (pointed)
      {
        g.setColor(cmp.getBackground());
        g.fill3DRect(0, 0, sw, sh, true);
      }
      else
      {
        g.setColor(cmp.getBackground());
        g.fillRect(0, 0, sw, sh);
      }
    }

    protected void paintIcon(ImageButton cmp, Graphics g, Image img,
                             int x, int y,
                             boolean pointed,
                             boolean pressed)
    {
      // The component is the image observer, so later image updates trigger a repaint.
      g.drawImage(img, x, y, cmp);
    }
  }
}
