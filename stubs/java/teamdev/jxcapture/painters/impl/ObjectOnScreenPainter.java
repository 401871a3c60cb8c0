package teamdev.jxcapture.painters.impl;

import java.awt.Color;

import teamdev.jxcapture.painters.Painter;

/**
 * Stand-in for the screen capture library: outlines the window under the pointer.
 */
public class ObjectOnScreenPainter extends Painter
{
  public ObjectOnScreenPainter()
  {
    super(Color.RED, 3);
  }
}
