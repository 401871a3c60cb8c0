package teamdev.jxcapture.positioners;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Stand-in for the screen capture library: puts the panel below right of the pointer, or on the
 * other side where the screen ends.
 */
public class DiagonalPositioner implements Positioner
{
  public Point getLocation(Point pointer, Dimension panel, Dimension screen, int gap)
  {
    int x = pointer.x + gap;
    int y = pointer.y + gap;
    if (x + panel.width > screen.width)
    {
      x = pointer.x - gap - panel.width;
    }
    if (y + panel.height > screen.height)
    {
      y = pointer.y - gap - panel.height;
    }
    return new Point(x, y);
  }
}
