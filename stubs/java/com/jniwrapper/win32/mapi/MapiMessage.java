package com.jniwrapper.win32.mapi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a message handed to the system mail client, a host program: send reports the
 * subject and every attachment on standard output, and fails when an attachment is missing.
 */
public class MapiMessage
{
  private final List attachments = new ArrayList();
  private String subject;

  public void attachFile(File file)
  {
    attachments.add(file);
  }

  public void attachFiles(List files)
  {
    attachments.addAll(files);
  }

  public void setSubject(String subject)
  {
    this.subject = subject;
  }

  /**
   * @param showDialog whether the mail client asks for the recipients first
   */
  public void send(boolean showDialog) throws MapiException
  {
    for (int i = 0; i < attachments.size(); i++)
    {
      File file = (File) attachments.get(i);
      if (!file.isFile())
      {
        throw new MapiException("Attachment not found: " + file); //$NON-NLS-1$
      }
    }
    System.out.println("MAPI: subject \"" + subject + "\", attachments " + attachments); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
