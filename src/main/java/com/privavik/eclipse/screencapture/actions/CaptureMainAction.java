/*
 * Plain capture command: on Windows Vista it only shows a warning, and otherwise it captures with
 * basicRun(false), which opens the settings dialog only when no capture type has yet been chosen
 * in DesktopPlugin.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.util.PlatformUtil;
import com.privavik.eclipse.desktop.Messages;

import org.eclipse.jface.dialogs.MessageDialog;

public class CaptureMainAction extends AbstractCaptureAction {

    public void basicRun() {
    	
		if (PlatformUtil.isWindowsVistaPlatform()) {
			MessageDialog.openWarning(PlatformUIUtil.getActiveShell(), Messages.CaptureMainAction_title_feature_unavailable, Messages.CaptureMainAction_message_feature_unavailable);	
			return;
		}    	    	
    	
    	basicRun(false);
    	
    }

}
