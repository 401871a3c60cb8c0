package teamdev.jxcapture;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import teamdev.jxcapture.controllers.Controller;
import teamdev.jxcapture.events.CaptureAdapter;
import teamdev.jxcapture.toolkit.DrawableArea;

/**
 * Stand-in for the screen capture library: a capture that shows the screen's picture full-screen,
 * lets its controller select a part of it with the mouse and hands that part to the listeners.
 */
public abstract class DrawableCapture
{
  private final List listeners = new ArrayList();
  private final Controller controller;
  private final DrawableArea drawableArea;
  private final CountDownLatch done = new CountDownLatch(1);
  private BufferedImage image;

  protected DrawableCapture(Controller controller)
  {
    this.controller = controller;
    drawableArea = new DrawableArea(controller);
    controller.setCapture(this);
  }

  public void addCaptureListener(CaptureAdapter listener)
  {
    listeners.add(listener);
  }

  public DrawableArea getDrawableArea()
  {
    return drawableArea;
  }

  /**
   * Shows the overlay and waits until a part is selected or the capture is cancelled, then hides
   * it and tells the listeners.
   */
  public void execute()
  {
    controller.start();
    drawableArea.show();
    try
    {
      done.await();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    drawableArea.dispose();
    for (Iterator i = listeners.iterator(); i.hasNext();)
    {
      CaptureAdapter listener = (CaptureAdapter) i.next();
      if (image != null)
      {
        listener.complete(image);
      }
      else
      {
        listener.cancel();
      }
    }
  }

  /**
   * Takes the selected part of the screen's picture and ends the capture.
   */
  public void complete(Rectangle selection)
  {
    BufferedImage background = drawableArea.getBackgroundImage();
    Rectangle part = selection.intersection(new Rectangle(background.getWidth(), background.getHeight()));
    image = background.getSubimage(part.x, part.y, part.width, part.height);
    done.countDown();
  }

  public void cancel()
  {
    done.countDown();
  }
}
