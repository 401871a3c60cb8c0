/*
 * Tracks the single element selected in the workbench and, when run, opens the folder holding it
 * in the system file browser through DesktopUtil.explore. selectionChanged resolves the selection
 * to a local java.io.File, enables or disables the action, and stores the file in a field that
 * basicRun reads later, so a run depends on an earlier selection change. On platforms other than
 * Windows, basicRun shows an information dialog instead.
 */
package com.privavik.eclipse.desktop.action;

import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;
import com.privavik.eclipse.desktop.util.DesktopUtil;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * A delegate to explore the file in Windows Explorer.
 */
@SuppressWarnings("restriction")
public class ExploreFileActionDelegate implements IObjectActionDelegate, IWorkbenchWindowActionDelegate
{
  /**
   * Local file of the last single selection; when it is null, DesktopUtil.explore returns without
   * doing anything.
   */
  private File selectedFile = null;
  /**
   * Set only by init, so it stays null when the delegate is used as an object contribution, and
   * dialogs then use the active shell.
   */
  private IWorkbenchWindow window;
  
  /**
   * {@inheritDoc}
   */
  public void setActivePart(IAction action, IWorkbenchPart targetPart)
  {
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
   */
  public void run(IAction action)
  {
  	vU.A__111164asdfae2342fa(true);
  	basicRun();
  }

  public void basicRun()
  {
    if (DesktopPlugin.isSupportedPlatform())
    {
      DesktopUtil.explore(selectedFile);
    }
    else
    {
      MessageDialog.openInformation(window != null ? window.getShell() : PlatformUIUtil.getActiveShell(), Messages.ExploreFileActionDelegate_title, Messages.ExploreFileActionDelegate_text_windowsOnlyMessage);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void selectionChanged(IAction action, ISelection selection)
  {
    if (!(selection instanceof StructuredSelection))
    {
      selectedFile = null;

      return;
    }

    StructuredSelection structuredSelection = (StructuredSelection) selection;

    // A selection of zero or several items disables the action, because only one element can be
    // explored at a time.
    if (structuredSelection.size() != 1)
    {
      selectedFile = null;

      action.setEnabled(false);

      return;
    }

    Object selected = structuredSelection.getFirstElement();
    IResource resource = null;

    if (selected instanceof IResource)
    {
      // Folders and projects are accepted as well; explore opens a folder directly and opens a
      // file's parent folder.
      resource = (IResource) selected;
    }
    else if (selected instanceof IJavaElement)
    {
      resource = ((IJavaElement) selected).getResource();
    }
    else if (selected instanceof IAdaptable)
    {
      IAdaptable adaptable = (IAdaptable) selected;

      resource = (IResource) adaptable.getAdapter(IResource.class);

      // Adaptables that resolve to a file return here; an adapted folder or project falls through
      // and is handled below like a direct resource.
      if (resource instanceof IFile) {
      	IFile file = (IFile) resource;
      	IPath rawLocation = file.getLocation();
        selectedFile = rawLocation != null ? rawLocation.toFile() : null;
        action.setEnabled(selectedFile != null);
        return;      
      }
    }
    
    if (resource == null)
    {
      action.setEnabled(false);

      return;
    }
    
    IPath rawLocation = resource.getLocation();

    // A resource with no local location clears the file and disables the action.
    if (rawLocation != null) {
      selectedFile = rawLocation.toFile();
      action.setEnabled(true);
      return;      
    }
    selectedFile = null;
    action.setEnabled(false);
  }
  
  public void dispose()
  {
  }

  /**
   * {@inheritDoc}
   */
  public void init(IWorkbenchWindow window)
  {
    this.window = window;
  }
}
