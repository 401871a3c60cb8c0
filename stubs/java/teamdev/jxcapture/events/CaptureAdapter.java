package teamdev.jxcapture.events;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the screen capture library: receives the outcome of a capture. Both methods do
 * nothing unless overridden.
 */
public class CaptureAdapter
{
  public void complete(BufferedImage image)
  {
  }

  public void cancel()
  {
  }
}
