/*
 * Turns the input's AWT picture into an SWT image once, in createPartControl, and shows it in a
 * label inside a scrolled composite. The part owns that SWT image and disposes it with itself.
 * init must run first because createPartControl reads the input it sets. Save and Save As do
 * nothing, and the part never reports itself dirty.
 */
package com.privavik.eclipse.imageeditor.editor;

import java.awt.image.BufferedImage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;

/**
 * Shows the picture of a TempImageEditorInput, scrolled when it is larger than the editor.
 */
public class ImageEditor extends EditorPart
{
  private Image image;

  public void init(IEditorSite site, IEditorInput input)
  {
    setSite(site);
    setInput(input);
    setPartName(input.getName());
  }

  public void createPartControl(Composite parent)
  {
    // The cast accepts only TempImageEditorInput, so any other input fails here with a
    // ClassCastException.
    BufferedImage picture = ((TempImageEditorInput) getEditorInput()).getImage();
    int width = picture.getWidth();
    // The masks match the 0xAARRGGBB ints from getRGB, and the top byte is not used: 0xFF336699
    // gives red 0x33, green 0x66, blue 0x99.
    ImageData data = new ImageData(width, picture.getHeight(), 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
    int[] row = new int[width];
    for (int y = 0; y < data.height; y++)
    {
      // getRGB fills the one reused row buffer with a single scan line, since the scansize is
      // width, and returns that same array to setPixels.
      data.setPixels(0, y, width, picture.getRGB(0, y, width, 1, row, 0, width), 0);
    }
    image = new Image(parent.getDisplay(), data);
    ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
    Label label = new Label(scrolled, SWT.NONE);
    label.setImage(image);
    // The content is never resized by the scrolled composite, so the label gets the picture's own
    // size here. That size is what makes scroll bars appear for large captures.
    label.setSize(label.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    scrolled.setContent(label);
  }

  public void dispose()
  {
    // The image is null when the part is disposed before createPartControl ran.
    if (image != null)
    {
      image.dispose();
    }
    super.dispose();
  }

  public void setFocus()
  {
  }

  public void doSave(IProgressMonitor monitor)
  {
  }

  public void doSaveAs()
  {
  }

  public boolean isDirty()
  {
    return false;
  }

  public boolean isSaveAsAllowed()
  {
    return false;
  }
}
