/*
 * Re-runs DesktopPlugin's private initCapture against controlled dialog settings. With no capture
 * section, the values already set must survive. With a section, its values win, seconds become
 * milliseconds, and the delay is 0 while the delay timer is off.
 */
package com.privavik.eclipse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.screencapture.actions.CaptureDialog;

import java.lang.reflect.Method;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class DesktopPluginTest
{
  private void initCapture() throws Exception
  {
    // initCapture is private and takes no arguments. Reflection lets the test run it again after
    // each settings change without restarting the bundle.
    Method initCapture = DesktopPlugin.class.getDeclaredMethod("initCapture", new Class[0]);
    initCapture.setAccessible(true);
    initCapture.invoke(DesktopPlugin.getDefault(), new Object[0]);
  }

  @Test
  public void startRestoresSavedCaptureSettings() throws Exception
  {
    assertEquals(Bundle.ACTIVE, DesktopPlugin.getDefault().getBundle().getState());
    // Settings are emptied so the first initCapture finds no capture section at all.
    AllTests.clearDialogSettings();
    DesktopPlugin.setCurrentAction(-1);
    DesktopPlugin.setCaptureDelay(2);
    DesktopPlugin.setMinimize(false);
    initCapture();
    // setCaptureDelay(2) reads back as 2000, so the setter takes seconds and the getter returns
    // milliseconds.
    assertEquals(-1, DesktopPlugin.getCurrentAction());
    assertEquals(2000, DesktopPlugin.getCaptureDelay());
    assertFalse(DesktopPlugin.isMinimize());

    IDialogSettings section = DesktopPlugin.getDefault().getDialogSettings().addNewSection(CaptureDialog.CAPTURE_SECTION);
    section.put(CaptureDialog.CAPTURE_CURRENT_ACTION, CaptureDialog.CAPTURE_REGION);
    section.put(CaptureDialog.CAPTURE_MINIMIZE, true);
    section.put(CaptureDialog.DELAY_TIMER, true);
    section.put(CaptureDialog.CAPTURE_DELAY, 3);
    initCapture();
    assertEquals(CaptureDialog.CAPTURE_REGION, DesktopPlugin.getCurrentAction());
    assertTrue(DesktopPlugin.isMinimize());
    assertEquals(3000, DesktopPlugin.getCaptureDelay());

    section.put(CaptureDialog.DELAY_TIMER, false);
    initCapture();
    // The section still holds CAPTURE_DELAY 3, yet a false DELAY_TIMER alone yields 0.
    assertEquals(0, DesktopPlugin.getCaptureDelay());
  }
}
