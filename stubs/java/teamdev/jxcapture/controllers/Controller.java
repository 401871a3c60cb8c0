package teamdev.jxcapture.controllers;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.event.MouseInputAdapter;

import teamdev.jxcapture.DrawableCapture;
import teamdev.jxcapture.painters.Painter;

/**
 * Stand-in for the screen capture library: base of the controllers, which turn the mouse over the
 * drawable area into a selection that the painter draws and the capture takes.
 */
public abstract class Controller extends MouseInputAdapter
{
  private final Painter painter;
  private DrawableCapture capture;
  private Rectangle selection;

  protected Controller(Painter painter)
  {
    this.painter = painter;
  }

  public void setCapture(DrawableCapture capture)
  {
    this.capture = capture;
  }

  /**
   * Called when the capture starts, before the screen's picture is taken.
   */
  public void start()
  {
  }

  public void paint(Graphics2D g)
  {
    if (selection != null)
    {
      painter.paint(g, selection);
    }
  }

  public void cancel()
  {
    capture.cancel();
  }

  protected void select(Rectangle selection)
  {
    this.selection = selection;
    capture.getDrawableArea().getComponent().repaint();
  }

  protected void complete()
  {
    if (selection != null && !selection.isEmpty())
    {
      capture.complete(selection);
    }
  }
}
