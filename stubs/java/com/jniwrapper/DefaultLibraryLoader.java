package com.jniwrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Windows native bridge's library loader: it keeps the folders it is given. No
 * native library is loaded from them, since the stand-ins need none.
 */
public class DefaultLibraryLoader
{
  private static final DefaultLibraryLoader INSTANCE = new DefaultLibraryLoader();

  private final List paths = new ArrayList();

  public static DefaultLibraryLoader getInstance()
  {
    return INSTANCE;
  }

  public void addPath(String path)
  {
    paths.add(new File(path));
  }
}
