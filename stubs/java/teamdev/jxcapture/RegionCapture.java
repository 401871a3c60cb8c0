package teamdev.jxcapture;

import teamdev.jxcapture.controllers.impl.RegionController;

/**
 * Stand-in for the screen capture library: captures the rectangle dragged on the screen.
 */
public class RegionCapture extends DrawableCapture
{
  public RegionCapture(RegionController controller)
  {
    super(controller);
  }
}
