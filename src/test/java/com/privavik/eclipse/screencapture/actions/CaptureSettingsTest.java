/*
 * Opens CaptureDialog without blocking and finds its radios, check boxes and spinner by walking
 * the widget tree. It clicks by setting selection and firing Selection events. After OK, Cancel
 * and Capture Now it checks both the saved settings section and DesktopPlugin's live values. It
 * also checks that the toolbar menu has its two entries and that every capture entry point stops
 * before opening a dialog.
 */
package com.privavik.eclipse.screencapture.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.desktop.AllTests;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class CaptureSettingsTest
{
  /**
   * Each open() replaces the dialog and rebuilds the control lists, so the lists always refer to
   * the dialog open now.
   */
  private CaptureDialog dialog;
  /** The capture type radios (desktop, window, foreground window, region), hide window, delay box. */
  private List radios, checks;
  /**
   * The only spinner in the dialog, holding the delay in seconds.
   */
  private Spinner seconds;

  private Shell workbenchShell()
  {
    return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
  }

  private void open()
  {
    dialog = new CaptureDialog(workbenchShell());
    // Without blocking, open() returns at once and the test can drive the widgets from the same UI
    // thread.
    dialog.setBlockOnOpen(false);
    dialog.open();
    radios = new ArrayList();
    checks = new ArrayList();
    find(dialog.getShell());
  }

  private void find(Control control)
  {
    // The search is depth-first in child order, so list indexes follow the order in which the
    // dialog created its controls.
    if (control instanceof Button && (control.getStyle() & SWT.RADIO) != 0)
    {
      radios.add(control);
    }
    else if (control instanceof Button && (control.getStyle() & SWT.CHECK) != 0)
    {
      checks.add(control);
    }
    else if (control instanceof Spinner)
    {
      seconds = (Spinner) control;
    }
    else if (control instanceof Composite)
    {
      Control[] children = ((Composite) control).getChildren();
      for (int i = 0; i < children.length; i++)
      {
        find(children[i]);
      }
    }
  }

  /** Clicks a button: a radio becomes the only one selected, a check box flips. */
  private void click(Button button)
  {
    // This loop runs only for a radio, clearing every radio first, because a programmatic
    // setSelection does not clear the radio's siblings.
    for (int i = 0; radios.contains(button) && i < radios.size(); i++)
    {
      ((Button) radios.get(i)).setSelection(false);
    }
    // A radio is always set on, while a check box is flipped from its current state.
    button.setSelection(radios.contains(button) || !button.getSelection());
    // Firing Selection lets the dialog react as it would to a real click, for example by enabling
    // the spinner.
    button.notifyListeners(SWT.Selection, new Event());
  }

  private int selectedRadio()
  {
    for (int i = 0; i < radios.size(); i++)
    {
      if (((Button) radios.get(i)).getSelection())
      {
        return i;
      }
    }
    // -1 means no radio is selected.
    return -1;
  }

  private IDialogSettings section()
  {
    return DesktopPlugin.getDefault().getDialogSettings().getSection(CaptureDialog.CAPTURE_SECTION);
  }

  @Test
  public void firstUseShowsTheDefaultsAndTheDelayBoxEnablesTheSeconds() throws Exception
  {
    AllTests.clearDialogSettings();
    open();
    // With cleared settings, opening the dialog alone writes the defaults: delay 0, hide window
    // on, timer off, and window capture, which shows as radio 1.
    assertEquals(0, section().getInt(CaptureDialog.CAPTURE_DELAY));
    assertTrue(section().getBoolean(CaptureDialog.CAPTURE_MINIMIZE));
    assertFalse(section().getBoolean(CaptureDialog.DELAY_TIMER));
    assertEquals(CaptureDialog.CAPTURE_WINDOW, section().getInt(CaptureDialog.CAPTURE_CURRENT_ACTION));
    assertEquals(1, selectedRadio());
    assertTrue(((Button) checks.get(0)).getSelection());
    assertFalse(((Button) checks.get(1)).getSelection());
    // The seconds spinner follows the delay check box, which is the second check box.
    assertFalse(seconds.isEnabled());
    click((Button) checks.get(1));
    assertTrue(seconds.isEnabled());
    click((Button) checks.get(1));
    assertFalse(seconds.isEnabled());
    dialog.buttonPressed(IDialogConstants.CANCEL_ID);
  }

  @Test
  public void okSavesCancelDiscardsAndCaptureNowSavesAndCaptures() throws Exception
  {
    AllTests.clearDialogSettings();
    open();
    // The test picks region (radio 3), turns hiding off, turns the delay on, sets 3 seconds and
    // presses OK. The section then stores 3 and the plug-in holds 3000 ms.
    click((Button) radios.get(3));
    click((Button) checks.get(0));
    click((Button) checks.get(1));
    seconds.setSelection(3);
    dialog.buttonPressed(IDialogConstants.OK_ID);
    assertEquals(IDialogConstants.OK_ID, dialog.getReturnCode());
    assertEquals(CaptureDialog.CAPTURE_REGION, section().getInt(CaptureDialog.CAPTURE_CURRENT_ACTION));
    assertFalse(section().getBoolean(CaptureDialog.CAPTURE_MINIMIZE));
    assertTrue(section().getBoolean(CaptureDialog.DELAY_TIMER));
    assertEquals(3, section().getInt(CaptureDialog.CAPTURE_DELAY));
    assertEquals(CaptureDialog.CAPTURE_REGION, DesktopPlugin.getCurrentAction());
    assertFalse(DesktopPlugin.isMinimize());
    assertEquals(3000, DesktopPlugin.getCaptureDelay());

    // Reopening shows the saved choices, including the enabled spinner at 3.
    open();
    assertEquals(3, selectedRadio());
    assertTrue(seconds.isEnabled());
    assertEquals(3, seconds.getSelection());
    click((Button) radios.get(0));
    click((Button) checks.get(1));
    // Cancel discards the desktop and delay-off changes in both the section and the plug-in.
    dialog.buttonPressed(IDialogConstants.CANCEL_ID);
    assertEquals(IDialogConstants.CANCEL_ID, dialog.getReturnCode());
    assertEquals(CaptureDialog.CAPTURE_REGION, section().getInt(CaptureDialog.CAPTURE_CURRENT_ACTION));
    assertTrue(section().getBoolean(CaptureDialog.DELAY_TIMER));
    assertEquals(CaptureDialog.CAPTURE_REGION, DesktopPlugin.getCurrentAction());
    assertEquals(3000, DesktopPlugin.getCaptureDelay());

    open();
    click((Button) radios.get(0));
    click((Button) checks.get(1));
    // Capture Now also saves the choices: desktop, with the timer off, so the plug-in delay
    // becomes 0.
    dialog.buttonPressed(CaptureDialog.CAPTURE_ID);
    assertEquals(CaptureDialog.CAPTURE_ID, dialog.getReturnCode());
    assertEquals(CaptureDialog.CAPTURE_DESKTOP, section().getInt(CaptureDialog.CAPTURE_CURRENT_ACTION));
    assertFalse(section().getBoolean(CaptureDialog.DELAY_TIMER));
    assertEquals(CaptureDialog.CAPTURE_DESKTOP, DesktopPlugin.getCurrentAction());
    assertEquals(0, DesktopPlugin.getCaptureDelay());
  }

  @Test
  public void toolbarMenuAndCaptureEntriesStopAtTheLicenceCheck()
  {
    final CaptureToolbarAction toolbar = new CaptureToolbarAction();
    // getMenu builds the drop-down on the given shell, with Capture first and Settings second.
    Menu menu = toolbar.getMenu(workbenchShell());
    final MenuItem[] items = menu.getItems();
    assertEquals(Messages.CaptureToolbarAction_Capture, items[0].getText());
    assertEquals(Messages.CaptureToolbarAction_Settings, items[1].getText());
    assertEquals(2, items.length);
    // Past the licence check, each of these would show the Windows-only dialog here.
    assertEquals(Collections.EMPTY_LIST, AllTests.dialogTitles(() -> {
      items[0].notifyListeners(SWT.Selection, new Event());
      items[1].notifyListeners(SWT.Selection, new Event());
      toolbar.run(null);
      new CaptureMainAction().run(null);
      new CaptureSettingsAction().run(null);
    }));
    toolbar.dispose();
  }
}
