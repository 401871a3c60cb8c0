package teamdev.jxcapture.painters.impl;

import java.awt.Color;

import teamdev.jxcapture.painters.Painter;

/**
 * Stand-in for the screen capture library: draws the dragged rectangle.
 */
public class RegionPainter extends Painter
{
  public RegionPainter()
  {
    super(Color.BLUE, 1);
  }
}
