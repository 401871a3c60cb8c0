package com.aptana.ide.core.ui.io.file;

import java.io.File;

/**
 * Stand-in for the Aptana IDE's local file element: a file or folder on the local disk.
 */
public class LocalFile
{
  private final File file;

  public LocalFile(File file)
  {
    this.file = file;
  }

  public boolean isFile()
  {
    return file.isFile();
  }

  public File getFile()
  {
    return file;
  }
}
