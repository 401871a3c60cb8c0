package com.privavik.eclipse.core;

/**
 * Stand-in for the core plug-in's licence check. No licence can be had here, so every check
 * refuses by throwing.
 */
public class vU
{
  public static void A__111164asdfae2342fa(boolean b)
  {
    refuse();
  }

  public static void BP__111164asdlkfjw2asl_23(boolean a, boolean b)
  {
    refuse();
  }

  private static void refuse()
  {
    throw new IllegalStateException("No valid licence"); //$NON-NLS-1$
  }
}
