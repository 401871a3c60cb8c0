/*
 * Settings command: on Windows Vista it only shows the unavailable-feature warning; elsewhere
 * basicRun(true) always opens the settings dialog first and captures only if Capture Now is
 * pressed.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.util.PlatformUtil;
import com.privavik.eclipse.desktop.Messages;

import org.eclipse.jface.dialogs.MessageDialog;

public class CaptureSettingsAction extends AbstractCaptureAction {

    public void basicRun() {
    	if (PlatformUtil.isWindowsVistaPlatform()) {
			MessageDialog.openWarning(PlatformUIUtil.getActiveShell(), Messages.CaptureMainAction_title_feature_unavailable, Messages.CaptureMainAction_message_feature_unavailable);	
			return;
		}

        basicRun(true);
    }
    
}
