package com.jniwrapper.win32.shell;

import com.jniwrapper.win32.ui.Wnd;

import java.io.File;

/**
 * Stand-in for the Windows shell, a host program: it reports the operation and the path it was
 * asked to open on standard output, and fails as the shell call does when the path does not exist.
 */
public class Shell32
{
  public static void open(File file)
  {
    shellExecute(null, "open", file.getAbsolutePath(), null, null, Wnd.ShowWindowCommand.SHOWNORMAL); //$NON-NLS-1$
  }

  public static void shellExecute(Wnd owner, String operation, String file, String parameters, String directory,
      Wnd.ShowWindowCommand command)
  {
    if (!new File(file).exists())
    {
      throw new RuntimeException("The system cannot find the file specified: " + file); //$NON-NLS-1$
    }
    System.out.println("Shell32: " + operation + " " + file); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
