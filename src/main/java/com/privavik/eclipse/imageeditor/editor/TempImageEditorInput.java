/*
 * Wraps a picture in memory so ImageEditor can open it. exists() is false and there is no
 * persistable element, so the workbench neither lists the editor among recent files nor restores
 * it after a restart.
 */
package com.privavik.eclipse.imageeditor.editor;

import java.awt.image.BufferedImage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * An editor input that holds a captured picture in memory only.
 */
public class TempImageEditorInput implements IEditorInput
{
  private final BufferedImage image;

  public TempImageEditorInput(BufferedImage image)
  {
    this.image = image;
  }

  public BufferedImage getImage()
  {
    return image;
  }

  public boolean exists()
  {
    return false;
  }

  public ImageDescriptor getImageDescriptor()
  {
    return null;
  }

  public String getName()
  {
    // A 200x150 picture is named "Capture 200x150", which also serves as its tooltip.
    return "Capture " + image.getWidth() + "x" + image.getHeight(); //$NON-NLS-1$ //$NON-NLS-2$
  }

  public IPersistableElement getPersistable()
  {
    return null;
  }

  public String getToolTipText()
  {
    return getName();
  }

  public Object getAdapter(Class adapter)
  {
    return null;
  }
}
