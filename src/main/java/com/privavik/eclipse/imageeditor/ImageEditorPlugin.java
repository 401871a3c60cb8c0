package com.privavik.eclipse.imageeditor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The image editor plug-in, which shows captured pictures.
 */
public class ImageEditorPlugin extends AbstractUIPlugin
{
  private static ImageEditorPlugin plugin;

  public ImageEditorPlugin()
  {
    plugin = this;
  }

  public static ImageEditorPlugin getDefault()
  {
    return plugin;
  }

  /**
   * Writes the exception to the plug-in log as an error.
   */
  public void log(Throwable e)
  {
    getLog().log(new Status(IStatus.ERROR, getBundle().getSymbolicName(), 0, e.getMessage(), e));
  }
}
