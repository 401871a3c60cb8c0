package com.jniwrapper.win32.mapi;

/**
 * Stand-in for the failure of a call to the system mail client.
 */
public class MapiException extends Exception
{
  public MapiException(String message)
  {
    super(message);
  }
}
