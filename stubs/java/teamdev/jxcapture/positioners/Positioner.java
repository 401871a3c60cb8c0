package teamdev.jxcapture.positioners;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Stand-in for the screen capture library: places the dialog component's panel near the pointer.
 */
public interface Positioner
{
  /**
   * @param gap the distance kept between the pointer and the panel
   * @return the panel's top left corner, inside the screen
   */
  Point getLocation(Point pointer, Dimension panel, Dimension screen, int gap);
}
