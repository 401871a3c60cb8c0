/*
 * Exposes the plug-in's user-facing strings as public static fields. The static block runs once,
 * when the class is first used, and has NLS fill every field from the bundle. Callers such as the
 * capture actions, dialogs, DesktopUtil and the tests read the fields directly, so the strings are
 * in place before any of them is read.
 */
package com.privavik.eclipse.desktop;

import org.eclipse.osgi.util.NLS;

/**
 * The plug-in's messages, read from the same bundle that DesktopPlugin loads.
 */
public class Messages extends NLS
{
  /**
   * Base name of a properties bundle: message.properties in this package, plus any locale variants
   * NLS finds next to it.
   */
  private static final String BUNDLE_NAME = "com.privavik.eclipse.desktop.message"; //$NON-NLS-1$

  /**
   * NLS matches each public static String field to the bundle key spelled exactly like the field
   * name, so renaming a field means renaming its key in the properties files too.
   */
  public static String AbstractCaptureAction_windowsonly_title;
  public static String AbstractCaptureAction_windowsonly_message;
  public static String CaptureDialogComponent_Mouse;
  public static String CaptureDialogComponent_Keyboard;
  public static String CaptureDialogComponent_Esc_Abort_operation;
  public static String CaptureDialogComponent_Pixel_Color;
  public static String CaptureDialog_Capture_dialog;
  public static String CaptureDialog_Capture_Type;
  public static String CaptureDialog_Capture_Desktop;
  public static String CaptureDialog_Capture_Window;
  public static String CaptureDialog_Capture_Foreground_Window;
  public static String CaptureDialog_Capture_Region;
  public static String CaptureDialog_Options;
  public static String CaptureDialog_Hide_MyEclipse_ImageEditor_window_during_capture_operations;
  public static String CaptureDialog_Seconds_delay_before_capture;
  public static String CaptureDialog_Capture_Now;
  public static String CaptureMainAction_title_feature_unavailable;
  public static String CaptureMainAction_message_feature_unavailable;
  public static String CaptureRegionAction_Left_Click_and_drag_to_select_an_area;
  public static String CaptureToolbarAction_Screen_capture;
  public static String CaptureToolbarAction_Capture;
  public static String CaptureToolbarAction_Settings;
  public static String CaptureWindowAction_Select_window_and_click;
  public static String DesktopUtil_title_errorWarnDialog;
  public static String DesktopUtil_message_errorWarnDialog;
  public static String DesktopUtil_title_emailSubject;
  public static String DesktopUtil_title_emailSubject_plural;
  public static String ExploreFileActionDelegate_title;
  public static String ExploreFileActionDelegate_text_windowsOnlyMessage;

  /**
   * This must stay after the field declarations so the fields exist before NLS assigns them.
   */
  static
  {
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }
}
