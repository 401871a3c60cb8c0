package com.jniwrapper.win32.ui;

/**
 * Stand-in for the Windows native bridge's window type: only the show command the shell calls
 * take.
 */
public class Wnd
{
  public static class ShowWindowCommand
  {
    public static final ShowWindowCommand SHOWNORMAL = new ShowWindowCommand();
  }
}
