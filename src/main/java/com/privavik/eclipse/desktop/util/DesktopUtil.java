/*
 * Wraps JNIWrapper's Windows shell and MAPI calls for the desktop actions: opening a file, showing
 * a folder in the file browser, and composing a mail with files attached. Each entry point returns
 * quietly on null input, and the mail method also does so on an empty array. Shell failures are
 * shown to the user through warnException, while mail failures are written to the plugin log.
 */
package com.privavik.eclipse.desktop.util;

import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;
import com.jniwrapper.win32.mapi.MapiException;
import com.jniwrapper.win32.mapi.MapiMessage;
import com.jniwrapper.win32.shell.Shell32;
import com.jniwrapper.win32.ui.Wnd.ShowWindowCommand;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * A utility class for desktop-related methods.
 */
public class DesktopUtil
{
  public static void sendToMailRecipient(File file)
  {
  	if(file == null) {
  		return;
  	}
    sendToMailRecipient(new Object[] {file});
  }

  public static void open(File file)
  {
  	if(file == null) {
  		return;
  	}
    try
    {
      Shell32.open(file);
    }
    catch (RuntimeException x)
    {
      warnException(x);
    }
  }

  public static void explore(File file)
  {
  	if(file == null) {
  		return;
  	}
    File container = file;

    // A regular file is replaced by its parent directory so the browser shows the folder holding
    // it; a directory, or a path that does not exist, is passed on unchanged.
    if (container.isFile())
    {
      container = container.getParentFile();

      if (container == null)
      {
        return;
      }
    }

    try
    {
      Shell32.shellExecute(null, "open", container.getAbsolutePath(), null, null, ShowWindowCommand.SHOWNORMAL); //$NON-NLS-1$
    }
    catch (RuntimeException x)
    {
      warnException(x);
    }
  }

  public static void warnException(Exception x)
  {
    // The dialog has no parent shell, and only the exception's message is placed into the
    // formatted text.
    MessageDialog.openError(null, Messages.DesktopUtil_title_errorWarnDialog, MessageFormat.format(Messages.DesktopUtil_message_errorWarnDialog, new Object[]
    {
      x.getMessage()
    }));
  }

	public static void sendToMailRecipient(Object[] files) {
		if (files == null) {
			return;
		}
		if(files.length < 1) {
			return;
		}
		MapiMessage msg = new MapiMessage();
    
	    // With several files the subject lists their names separated by spaces, so a.txt and b.txt
	    // give "a.txt b.txt"; elements that are not File are neither attached nor named.
	    if (files.length > 1) {
	    	StringBuffer fileNames = new StringBuffer();
			ArrayList attachments = new ArrayList(files.length);
			for (int i = 0; i < files.length; i++) {
				if (files[i] instanceof File) {
					File file = (File) files[i];
					attachments.add(file);
					fileNames.append(file.getName());
					if(i + 1 < files.length) {
						fileNames.append(' ');
					}
				}
			}
			
			msg.attachFiles(attachments);//send multiple files as attachment
			String subject = MessageFormat.format(Messages.DesktopUtil_title_emailSubject_plural, new Object[] { fileNames.toString() });
			msg.setSubject(subject);
		} else {
			//send single file
			File file = (File) files[0];
			//attach file to the e-mail message 
	    	msg.attachFile(file);
			String subject = MessageFormat.format(Messages.DesktopUtil_title_emailSubject, new Object[] { file.getName() });
			msg.setSubject(subject);
		}

		try {
			// open recipient selection dialog before sending
			msg.send(true);
		}
		catch (MapiException x) {
			// Logged with ERROR severity under the plugin's bundle symbolic name; no dialog is
			// shown to the user.
			DesktopPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, DesktopPlugin.getDefault().getBundle().getSymbolicName(), 0, x.getMessage(), x));
		}
	}
}
