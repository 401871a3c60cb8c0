package teamdev.jxcapture.controllers.impl;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import teamdev.jxcapture.Capture;
import teamdev.jxcapture.controllers.Controller;
import teamdev.jxcapture.painters.impl.ObjectOnScreenPainter;

/**
 * Stand-in for the screen capture library: the top-level window under the pointer is selected,
 * and a click takes it.
 */
public class ObjectOnScreenController extends Controller
{
  private List windows;

  public ObjectOnScreenController(ObjectOnScreenPainter painter)
  {
    super(painter);
  }

  public void start()
  {
    super.start();
    windows = Capture.getWindowBounds();
  }

  public void mouseMoved(MouseEvent e)
  {
    Rectangle found = null;
    for (Iterator i = windows.iterator(); found == null && i.hasNext();)
    {
      Rectangle window = (Rectangle) i.next();
      if (window.contains(e.getPoint()))
      {
        found = window;
      }
    }
    select(found);
  }

  public void mouseReleased(MouseEvent e)
  {
    mouseMoved(e);
    complete();
  }
}
