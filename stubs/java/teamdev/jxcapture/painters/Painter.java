package teamdev.jxcapture.painters;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Stand-in for the screen capture library: draws the selection over the screen's picture, a
 * translucent fill inside an outline.
 */
public class Painter
{
  private final Color color;
  private final float width;

  protected Painter(Color color, float width)
  {
    this.color = color;
    this.width = width;
  }

  public void paint(Graphics2D g, Rectangle selection)
  {
    g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 48));
    g.fill(selection);
    g.setColor(color);
    g.setStroke(new BasicStroke(width));
    g.draw(selection);
  }
}
