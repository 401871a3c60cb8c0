package com.privavik.eclipse.core.util;

public class PlatformUtil
{
  /**
   * True only on Windows Vista, where the capture feature is unavailable.
   */
  public static boolean isWindowsVistaPlatform()
  {
    return Util.isWindowsPlatform() && "Windows Vista".equals(System.getProperty("os.name")); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
