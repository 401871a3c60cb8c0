package com.privavik.eclipse.core.util;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class Util
{
  /**
   * True only when the host runs on Windows.
   */
  public static boolean isWindowsPlatform()
  {
    return Platform.OS_WIN32.equals(Platform.getOS());
  }

  public static IWorkbench getWorkbench()
  {
    return PlatformUI.getWorkbench();
  }
}
