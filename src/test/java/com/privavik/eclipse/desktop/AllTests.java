package com.privavik.eclipse.desktop;

import com.privavik.eclipse.desktop.action.DesktopActionsTest;
import com.privavik.eclipse.screencapture.actions.CaptureActionsTest;
import com.privavik.eclipse.screencapture.actions.CaptureSettingsTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the tests in the UI thread of the started workbench, prints "N passed, N failed" and ends
 * the workbench, with exit code 1 when a test failed. Also the tests' shared helpers.
 */
public class AllTests implements IStartup
{
  public void earlyStartup()
  {
    Display.getDefault().asyncExec(() -> {
      Result result = new JUnitCore().run(new Class[] { DesktopPluginTest.class, DesktopActionsTest.class,
          CaptureSettingsTest.class, CaptureActionsTest.class });
      for (Failure failure : result.getFailures())
      {
        System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace());
      }
      System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount() + " failed");
      if (!result.wasSuccessful())
      {
        System.exit(1);
      }
      PlatformUI.getWorkbench().close();
    });
  }

  /**
   * Empties the desktop plug-in's dialog settings, as in a new workspace.
   */
  public static void clearDialogSettings() throws Exception
  {
    Field settings = AbstractUIPlugin.class.getDeclaredField("dialogSettings");
    settings.setAccessible(true);
    settings.set(DesktopPlugin.getDefault(), new DialogSettings("Workbench"));
  }

  /**
   * Processes events for the given time.
   */
  public static void pump(long millis)
  {
    Display display = Display.getCurrent();
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end)
    {
      if (!display.readAndDispatch())
      {
        Thread.yield();
      }
    }
  }

  /**
   * Runs the task and returns the titles of the dialogs it opened, each closed a moment after it
   * opened.
   */
  public static List dialogTitles(Runnable task)
  {
    final Display display = Display.getCurrent();
    final List before = Arrays.asList(display.getShells());
    final List titles = new ArrayList();
    Runnable closer = new Runnable()
    {
      public void run()
      {
        Shell[] shells = display.getShells();
        for (int i = 0; i < shells.length; i++)
        {
          if (!before.contains(shells[i]) && shells[i].isVisible())
          {
            titles.add(shells[i].getText());
            shells[i].close();
          }
        }
        display.timerExec(300, this);
      }
    };
    display.timerExec(300, closer);
    task.run();
    pump(600);
    display.timerExec(-1, closer);
    return titles;
  }

  /**
   * Runs the task and returns what it printed on standard output.
   */
  public static String output(Runnable task)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true));
    try
    {
      task.run();
    }
    finally
    {
      System.setOut(out);
    }
    return bytes.toString();
  }
}
