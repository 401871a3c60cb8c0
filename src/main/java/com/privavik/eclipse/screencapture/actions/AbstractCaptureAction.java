package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Shared entry point for the capture commands. It may show the settings dialog and may hide the
 * workbench window. It then runs the capture type stored in DesktopPlugin, which waits the
 * configured delay.
 */
public abstract class AbstractCaptureAction implements IWorkbenchWindowActionDelegate{

	private IWorkbenchWindow window;
    
	public void run(IAction action){
		basicRun();
	}
	
	public abstract void basicRun();
	
	/**
	 * showDialog forces the settings dialog. The dialog also opens when no capture type has been
	 * chosen yet, which is when the current action is below zero.
	 */
	public void basicRun(boolean showDialog){
		// the capture does not run if this check throws
		try{
			vU.BP__111164asdlkfjw2asl_23(true,true);
		}
		catch(Throwable e){
			return;
		}
		if (!DesktopPlugin.isSupportedPlatform()) {
			MessageDialog
					.openInformation(
							window != null ? window.getShell()
									: PlatformUIUtil.getActiveShell(),
							Messages.AbstractCaptureAction_windowsonly_title,
							Messages.AbstractCaptureAction_windowsonly_message);
			return;
		}
		if(DesktopPlugin.getCurrentAction() < 0 || showDialog){
			CaptureDialog cd = new CaptureDialog(getShell());
	        int ret = cd.open();
	        // Only Capture Now (CaptureDialog.CAPTURE_ID) goes on to the capture. OK and Cancel
	        // just close the dialog, though OK still saves the settings.
	        if (ret == IDialogConstants.CANCEL_ID || ret == IDialogConstants.OK_ID)
	            return;			
		}
		if (DesktopPlugin.isMinimize() ){
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setMinimized(true);
		}
        // An unknown action value matches no case, so nothing is captured. The window is still
        // restored and the wait cursor cleared from the shell.
        switch (DesktopPlugin.getCurrentAction()) {
            case CaptureDialog.CAPTURE_FOREGROUND_WINDOW:
                (new CaptureForegorundAction()).run(null);
 	        	break;
            case CaptureDialog.CAPTURE_REGION:
                (new CaptureRegionAction()).run(null);
            	break;
            case CaptureDialog.CAPTURE_WINDOW:
                (new CaptureWindowAction()).run(null);                	
            	break;
            case CaptureDialog.CAPTURE_DESKTOP:
            	(new CaptureDesktopAction()).run(null);  
            	break;        		
        }
		// This undoes the minimize done before the delay, so the workbench comes back whichever
		// capture type ran.
		if (DesktopPlugin.isMinimize() ){
			Shell sh = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			sh.setVisible(true);
			sh.setActive();
			sh.setFocus();
			sh.setMinimized(false);
		}
		disposeCursor();
	}

	public void selectionChanged(IAction action, ISelection selection) {}

	public void dispose() {}
	
    /**
     * Falls back to the active workbench window and keeps it for later calls. Returns null when no
     * window is active.
     */
    private Shell getShell(){
    	if (window == null){
    		window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    	}
    	if (window!=null)
    		return window.getShell();
    	return null;
    }
    
    public void disposeCursor(){
    	getShell().setCursor(null);
    }     
    
	public void init(IWorkbenchWindow window) {
		this.window = window;
	}
}
