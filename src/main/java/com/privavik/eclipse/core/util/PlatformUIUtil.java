package com.privavik.eclipse.core.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PlatformUIUtil
{
  /**
   * The shell that has the focus, or null when none has.
   */
  public static Shell getActiveShell()
  {
    return Display.getDefault().getActiveShell();
  }
}
