package teamdev.jxcapture;

import teamdev.jxcapture.controllers.impl.ObjectOnScreenController;

/**
 * Stand-in for the screen capture library: captures the window clicked on the screen.
 */
public class ObjectOnScreenCapture extends DrawableCapture
{
  public ObjectOnScreenCapture(ObjectOnScreenController controller)
  {
    super(controller);
  }
}
