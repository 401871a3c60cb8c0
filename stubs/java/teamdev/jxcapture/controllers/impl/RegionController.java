package teamdev.jxcapture.controllers.impl;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import teamdev.jxcapture.controllers.Controller;
import teamdev.jxcapture.painters.impl.RegionPainter;

/**
 * Stand-in for the screen capture library: press, drag and release select a rectangle.
 */
public class RegionController extends Controller
{
  private Point origin;

  public RegionController(RegionPainter painter)
  {
    super(painter);
  }

  public void mousePressed(MouseEvent e)
  {
    origin = e.getPoint();
  }

  public void mouseDragged(MouseEvent e)
  {
    Rectangle selection = new Rectangle(origin);
    selection.add(e.getPoint());
    select(selection);
  }

  public void mouseReleased(MouseEvent e)
  {
    complete();
  }
}
