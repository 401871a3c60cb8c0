/*
 * Plays real mouse and keyboard input with java.awt.Robot on a second thread while the UI thread
 * runs a capture action and pumps events. The test then reads the size of the picture in the
 * active editor. Each test starts with no delay and all editors closed, so an active editor
 * afterwards can only come from that capture.
 */
package com.privavik.eclipse.screencapture.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privavik.eclipse.desktop.AllTests;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.imageeditor.editor.TempImageEditorInput;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Before;
import org.junit.Test;

public class CaptureActionsTest
{
  /**
   * Operation codes used in the step arrays, where each step is a triple of operation, x and y.
   */
  private static final int MOVE = 0, PRESS = 1, RELEASE = 2, ESCAPE = 3;

  private IWorkbenchPage page()
  {
    return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
  }

  @Before
  public void noDelayNoEditors()
  {
    DesktopPlugin.setCaptureDelay(0);
    page().closeAllEditors(false);
  }

  /**
   * Runs the capture, with the mouse and keyboard steps (operation, x, y) played once its overlay
   * is up, and returns the size of the picture it opened, or null when it opened none.
   */
  private Dimension capture(CaptureAction action, final int[] steps) throws Exception
  {
    // The input comes from its own thread because the UI thread is busy in action.run and pump.
    // The 2000 ms delay gives the capture overlay time to appear first.
    new Thread()
    {
      public void run()
      {
        try
        {
          Robot robot = new Robot();
          // Robot waits 100 ms after each event it generates.
          robot.setAutoDelay(100);
          robot.delay(2000);
          for (int i = 0; i < steps.length; i += 3)
          {
            // Every step moves the mouse first, so a press, release or Escape happens at that
            // step's point.
            robot.mouseMove(steps[i + 1], steps[i + 2]);
            if (steps[i] == PRESS)
            {
              robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            }
            else if (steps[i] == RELEASE)
            {
              robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            }
            else if (steps[i] == ESCAPE)
            {
              robot.keyPress(KeyEvent.VK_ESCAPE);
              robot.keyRelease(KeyEvent.VK_ESCAPE);
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }.start();
    action.run(null);
    // 1500 ms of event processing gives the capture time to open its editor.
    AllTests.pump(1500);
    if (page().getActiveEditor() == null)
    {
      return null;
    }
    BufferedImage image = ((TempImageEditorInput) page().getActiveEditor().getEditorInput()).getImage();
    return new Dimension(image.getWidth(), image.getHeight());
  }

  @Test
  public void desktopCaptureShowsTheWholeScreen() throws Exception
  {
    assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), capture(new CaptureDesktopAction(), new int[0]));
  }

  @Test
  public void foregroundCaptureShowsTheActiveWindow() throws Exception
  {
    Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    shell.forceActive();
    AllTests.pump(500);
    Rectangle bounds = shell.getBounds();
    // forceActive and a pump make the workbench shell the foreground window, so its bounds are the
    // expected size.
    assertEquals(new Dimension(bounds.width, bounds.height), capture(new CaptureForegorundAction(), new int[0]));
  }

  @Test
  public void regionCaptureShowsTheDraggedRectangle() throws Exception
  {
    // Dragging from (100,100) to (300,250) selects 300-100 by 250-100, which is 200x150.
    assertEquals(new Dimension(200, 150), capture(new CaptureRegionAction(),
        new int[] { MOVE, 100, 100, PRESS, 100, 100, MOVE, 200, 180, MOVE, 300, 250, RELEASE, 300, 250 }));
  }

  @Test
  public void windowCaptureShowsTheClickedWindow() throws Exception
  {
    // A NO_TRIM shell is exactly 320x240. The click at (520,410) lies inside its area, x 400..720
    // and y 300..540.
    Shell window = new Shell(SWT.NO_TRIM);
    window.setBounds(400, 300, 320, 240);
    window.open();
    AllTests.pump(500);
    try
    {
      assertEquals(new Dimension(320, 240), capture(new CaptureWindowAction(),
          new int[] { MOVE, 500, 400, MOVE, 520, 410, PRESS, 520, 410, RELEASE, 520, 410 }));
    }
    finally
    {
      window.dispose();
    }
  }

  @Test
  public void escapeCancelsTheCapture() throws Exception
  {
    // Escape during the overlay ends the capture with no editor opened.
    assertNull(capture(new CaptureRegionAction(), new int[] { MOVE, 100, 100, ESCAPE, 100, 100 }));
    assertNull(capture(new CaptureWindowAction(), new int[] { MOVE, 100, 100, ESCAPE, 100, 100 }));
  }

  @Test
  public void onlyOneCaptureRunsAtATime() throws Exception
  {
    // A one-second delay keeps the first capture pending while the queued second one starts.
    // Exactly one editor must result.
    DesktopPlugin.setCaptureDelay(1);
    Display.getCurrent().asyncExec(() -> new CaptureDesktopAction().run(null));
    new CaptureDesktopAction().run(null);
    AllTests.pump(1500);
    assertEquals(1, page().getEditorReferences().length);
  }
}
