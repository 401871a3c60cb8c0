package com.privavik.eclipse.desktop;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.core.util.Util;
import com.jniwrapper.DefaultLibraryLoader;

import java.io.File;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop workbench.
 */
@SuppressWarnings("restriction")
public class DesktopPlugin extends PrivavikPlugin
{
	/**
	 * Private marker type. getLock always returns the single shared instance, so callers can
	 * synchronize on it.
	 */
	private static class Lock {
	}

	protected static boolean running = false;
	private static DesktopPlugin plugin;
	private static boolean minimize = false;
	private static int captureDelay = 2000;
	private static int currentAction = -1;
	private static Lock lock = new Lock();
	
	public static boolean isMinimize() {
		return minimize;
	}

	public static void setMinimize(boolean minimize) {
		DesktopPlugin.minimize = minimize;
	}

	public static int getCaptureDelay() {
		return captureDelay;
	}

	/**
	 * @param delaySeconds the delay in seconds
	 */
	public static void setCaptureDelay(int delaySeconds) {
		// The argument is in seconds and is stored in milliseconds, so 2 becomes 2000, the same as
		// the default.
		captureDelay = delaySeconds * 1000;
	}

	public static boolean isRunning() {
		return running;
	}

	public static void setRunning(boolean running) {
		DesktopPlugin.running = running;
	}
	
	public static Lock getLock() {
		return lock;
	}
	
	/**
	 * The constructor
	 */
	public DesktopPlugin(IPluginDescriptor descriptor)
	{
	  super(descriptor);

	  // The shared instance is set at construction, so getDefault works before start; stop clears
	  // it again.
	  plugin = this;

	  try
	  {
	    // A missing message bundle is ignored and the plugin runs without a resource bundle.
	    setResourceBundle(ResourceBundle.getBundle("com.privavik.eclipse.desktop.message")); //$NON-NLS-1$
	  }
	  catch (MissingResourceException x)
	  {
	  }
	}

  public void start(BundleContext context) throws Exception
  {
    super.start(context);
    // Registers the plugin's lib folder before any jniwrapper call (Shell32, MAPI) needs its
    // native libraries.
    initLibraryLoader();
    //initialize capture parameters from dialog settings
    initCapture();
  }

  /**
   * Initialize capture plug-in variables from dialog settings values
   */
  private void initCapture() {
  	IDialogSettings ds = getDefault().getDialogSettings();
  	IDialogSettings dsSection = ds.getSection("captureSection"); //$NON-NLS-1$
  	// If the section was never saved, the static defaults stay: 2000 ms delay, minimize false,
  	// action -1.
  	if(dsSection != null){  		
  		currentAction = dsSection.getInt("captureCurrentAction"); //$NON-NLS-1$
  		minimize = dsSection.getBoolean("captureMinimize"); //$NON-NLS-1$
  		int storeDelay;
  		// With the delay timer off, the delay is zero whatever value is stored.
  		if (dsSection.getBoolean("delayTimer")) { //$NON-NLS-1$
  			storeDelay = dsSection.getInt("captureDelay"); //$NON-NLS-1$
  		} else {
  			storeDelay = 0;
  		}
  		captureDelay = storeDelay;
  		// The stored value is in seconds; this call leaves captureDelay in milliseconds, so a
  		// stored 3 ends up as 3000.
  		setCaptureDelay(storeDelay);
  	}
  }
  
  /**
   * Initialize the native support module.
   */
  protected void initLibraryLoader() throws Exception
  {
    DefaultLibraryLoader.getInstance().addPath(getLocalPath("lib")); //$NON-NLS-1$
  }

  /**
   * Get the local path to the plugin-related resource.
   * 
   * @param entryName
   *          the relative path to the entry of interest
   * @return the local path represented by a {@link String}
   */
  private String getLocalPath(String entryName) throws IOException
  {
    // Only %20 is decoded: "/C:/My%20Dir/lib" becomes "/C:/My Dir/lib". Other escapes stay as they
    // are.
    String localPath = Platform.asLocalURL(
        getBundle().getEntry(entryName)).getPath().replaceAll("\\%20", " "); //$NON-NLS-1$ //$NON-NLS-2$
    return new File(localPath).getCanonicalPath();
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
   */
  public void stop(BundleContext context) throws Exception
  {
    super.stop(context);
    // After stop, getDefault returns null.
    plugin = null;
  }

  /**
   * Returns the shared instance.
   */
  public static DesktopPlugin getDefault()
  {
    return plugin;
  }

  /**
   * Return whether the platform is supported
   */
  public static boolean isSupportedPlatform()
  {
    // Only Windows is supported; the actions show an information dialog on other platforms.
    return Util.isWindowsPlatform();
  }

	/**
	 * @return the currentAction
	 */
	public static int getCurrentAction() {
		return currentAction;
	}
	
	/**
	 * @param currentAction the currentAction to set
	 */
	public static void setCurrentAction(int currentAction) {
		DesktopPlugin.currentAction = currentAction;
	}
}
