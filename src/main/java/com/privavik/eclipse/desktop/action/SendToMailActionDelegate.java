/*
 * Collects every selected element that resolves to a local file and, when run, hands them to
 * DesktopUtil.sendToMailRecipient to compose a mail with them attached. selectionChanged enables
 * the action only if each element of the selection resolves, and stores the resulting File array
 * for basicRun to read later. getFileFromSelection handles workspace files, LocalFile entries,
 * archive package roots and adaptables. On platforms other than Windows, basicRun shows the same
 * information dialog as the explore action.
 */
package com.privavik.eclipse.desktop.action;

import com.aptana.ide.core.ui.io.file.LocalFile;
import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;
import com.privavik.eclipse.desktop.util.DesktopUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SendToMailActionDelegate implements IObjectActionDelegate, IWorkbenchWindowActionDelegate
{
  /**
   * Resolved files of the current selection, held as an Object array of File; null when the
   * selection is not structured or some element failed to resolve.
   */
  private Object[] selectedFiles;
  private IWorkbenchWindow window;

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction,
   *      org.eclipse.ui.IWorkbenchPart)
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
      DesktopUtil.sendToMailRecipient(selectedFiles);
    }
    else
    {
      MessageDialog.openInformation(window != null ? window.getShell() : PlatformUIUtil.getActiveShell(), Messages.ExploreFileActionDelegate_title, Messages.ExploreFileActionDelegate_text_windowsOnlyMessage);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
   *      org.eclipse.jface.viewers.ISelection)
   */
  public void selectionChanged(IAction action, ISelection selection)
  {
    if (selection instanceof StructuredSelection)
    {
      StructuredSelection structuredSelection = (StructuredSelection) selection;

      List list = structuredSelection.toList();
      ArrayList files = new ArrayList(list.size());

      for (Iterator li = list.iterator(); li.hasNext();)
      {
        // Each element is resolved on its own; one that does not resolve is simply left out, which
        // the size check below detects.
        Object object = li.next();
        File file = getFileFromSelection(object);

        if (file != null)
        {
          files.add(file);
        }
      }

      // All or nothing: three selected items that include a folder give 2 != 3, so the action is
      // disabled; an empty selection gives 0 == 0 and an empty array, which sendToMailRecipient
      // ignores.
      if (files.size() == list.size())
      {
        action.setEnabled(true);

        selectedFiles = files.toArray();

        return;
      }

      action.setEnabled(false);
    }

    selectedFiles = null;
  }

  private File getFileFromSelection(Object object) {
  	if (object instanceof IFile) {
      // A null raw location means the file has no local path, so the element does not count.
      IPath location = ((IFile) object).getRawLocation();
      return location != null ? location.toFile() : null;
    }
  	if (object instanceof LocalFile) {
			LocalFile localFile = (LocalFile) object;
			// A directory in a LocalFile listing is rejected, so any selection that contains one
			// disables the action.
			if (localFile.isFile()) {
				return localFile.getFile();
			} else {
				return null;
			}
		}
    if (object instanceof IPackageFragmentRoot) {
			IPackageFragmentRoot root = (IPackageFragmentRoot) object;
      IPath path = null;
      // Only archive roots are mailed: a workspace archive uses the location of its resource and
      // an external one uses its own path; any other root leaves path null and reaches the final
      // return null.
      if (root.isArchive() && !root.isExternal()) {
        path = root.getResource().getRawLocation();
      } else if (root.isArchive() && root.isExternal()) {
        path = root.getPath();
      }
      if (path != null) {
	  		return path.toFile();
      }
    } else if (object instanceof IAdaptable) {
      IAdaptable adaptable = (IAdaptable) object;

      IResource resource = (IResource) adaptable.getAdapter(IResource.class);

      // Only adapters that resolve to an IFile with a location count; folders and projects yield
      // null.
      if (resource instanceof IFile) {
        IPath location = ((IFile) resource).getRawLocation();
        return location != null ? location.toFile() : null;
      }
    }
    return null;
  }

	public void dispose()
  {
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
   */
  public void init(IWorkbenchWindow window)
  {
    this.window = window;
  }
}
