package teamdev.jxcapture;

import com.sun.jna.Native;
import com.sun.jna.platform.unix.X11;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import teamdev.jxcapture.events.CaptureAdapter;

/**
 * Stand-in for the screen capture library: pictures of the screen, taken with java.awt.Robot, and
 * the bounds of the top-level windows and of the active one, asked of the X server through JNA.
 */
public class Capture
{
  private interface XLib extends X11
  {
    XLib INSTANCE = Native.load("X11", XLib.class); //$NON-NLS-1$

    int XGetInputFocus(Display display, WindowByReference focus, IntByReference revertTo);
  }

  public static void captureDesktop(CaptureAdapter listener)
  {
    listener.complete(captureScreen(getScreenBounds()));
  }

  /**
   * Hands over the picture of the window with the keyboard focus, or null when no window has it.
   */
  public static void captureForegrowndWindow(CaptureAdapter listener)
  {
    Rectangle window = getActiveWindowBounds();
    listener.complete(window == null ? null : captureScreen(window.intersection(getScreenBounds())));
  }

  public static Rectangle getScreenBounds()
  {
    return new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
  }

  public static BufferedImage captureScreen(Rectangle bounds)
  {
    try
    {
      return new Robot().createScreenCapture(bounds);
    }
    catch (AWTException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The bounds of the viewable top-level windows, the topmost first.
   */
  public static List getWindowBounds()
  {
    X11.Display display = XLib.INSTANCE.XOpenDisplay(null);
    try
    {
      List bounds = new ArrayList();
      long[] windows = queryTree(display, XLib.INSTANCE.XDefaultRootWindow(display), new X11.WindowByReference());
      for (int i = windows.length - 1; i >= 0; i--)
      {
        X11.XWindowAttributes attributes = attributes(display, new X11.Window(windows[i]));
        if (attributes.map_state == X11.IsViewable)
        {
          bounds.add(new Rectangle(attributes.x, attributes.y, attributes.width, attributes.height));
        }
      }
      return bounds;
    }
    finally
    {
      XLib.INSTANCE.XCloseDisplay(display);
    }
  }

  /**
   * The bounds of the top-level window that holds the keyboard focus, or null when none does.
   */
  public static Rectangle getActiveWindowBounds()
  {
    X11.Display display = XLib.INSTANCE.XOpenDisplay(null);
    try
    {
      X11.WindowByReference focus = new X11.WindowByReference();
      XLib.INSTANCE.XGetInputFocus(display, focus, new IntByReference());
      // None (0) and PointerRoot (1) name no window.
      if (focus.getValue() == null || focus.getValue().longValue() <= 1)
      {
        return null;
      }
      long root = XLib.INSTANCE.XDefaultRootWindow(display).longValue();
      X11.Window window = focus.getValue();
      X11.WindowByReference parent = new X11.WindowByReference();
      queryTree(display, window, parent);
      while (parent.getValue() != null && parent.getValue().longValue() != root)
      {
        window = parent.getValue();
        queryTree(display, window, parent);
      }
      X11.XWindowAttributes attributes = attributes(display, window);
      return new Rectangle(attributes.x, attributes.y, attributes.width, attributes.height);
    }
    finally
    {
      XLib.INSTANCE.XCloseDisplay(display);
    }
  }

  private static long[] queryTree(X11.Display display, X11.Window window, X11.WindowByReference parent)
  {
    PointerByReference children = new PointerByReference();
    IntByReference count = new IntByReference();
    XLib.INSTANCE.XQueryTree(display, window, new X11.WindowByReference(), parent, children, count);
    if (children.getValue() == null)
    {
      return new long[0];
    }
    long[] ids = children.getValue().getLongArray(0, count.getValue());
    XLib.INSTANCE.XFree(children.getValue());
    return ids;
  }

  private static X11.XWindowAttributes attributes(X11.Display display, X11.Window window)
  {
    X11.XWindowAttributes attributes = new X11.XWindowAttributes();
    XLib.INSTANCE.XGetWindowAttributes(display, window, attributes);
    return attributes;
  }
}
