/*
 * Base for the concrete capture types: run() lets only one capture proceed at a time, waits the
 * configured delay, puts a wait cursor on the active workbench shell, then calls the subclass's
 * basicRun(). Subclasses hand the finished image to openImageInEditor, which opens it in the image
 * editor on the UI thread. The running flag and its lock live in DesktopPlugin, so every capture
 * action shares them, and the finally block clears the flag and disposes the cursor whatever
 * basicRun does.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.imageeditor.ImageEditorPlugin;
import com.privavik.eclipse.imageeditor.editor.TempImageEditorInput;

import java.awt.image.BufferedImage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import teamdev.jxcapture.toolkit.DrawableArea;

public abstract class CaptureAction implements IWorkbenchWindowActionDelegate {

    /**
     * Does nothing.
     */
    public void dispose() {
    }

    /**
     * Does nothing.
     */
    public void init(IWorkbenchWindow window) {
    }

    /**
     * Does nothing.
     */
    public void selectionChanged(IAction action, ISelection selection) {
    }

    // protected methods
    protected void openImageInEditor(final BufferedImage image) {
        // A capture that produced no image opens no editor.
        if (image == null) {
            return;
        }
        // Posting the work with asyncExec runs openEditor on the SWT UI thread, whichever thread
        // the capture library reports completion from.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                openEditor(image);
            }
            
        });
    }

    private void openEditor(final BufferedImage image) {
        final TempImageEditorInput input = new TempImageEditorInput(image);
        IWorkbenchPage page = Util.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        try {
            page.openEditor(input, "com.privavik.eclipse.imageeditor.editor.ImageEditor");
        }
        catch (PartInitException e) {
            ImageEditorPlugin.getDefault().log(e);
        }
    }

    protected void dispose(final DrawableArea area) {
        if (area != null) {
            area.dispose();
        }
    }

    /**
     * Runs capture operation.
     */
    public void run(IAction action) {
        // Checking and setting the shared flag inside one lock means two overlapping calls cannot
        // both start; the later one returns without capturing.
        synchronized (DesktopPlugin.getLock()) {
            if (DesktopPlugin.isRunning()) {
                return;
            }
            DesktopPlugin.setRunning(true);
        }

        try {
            delay();

            basicRun();
        }
        finally {
            // Runs even if basicRun throws, so the next capture is not blocked and the wait cursor
            // is not left undisposed.
            DesktopPlugin.setRunning(false);
            if(cursor!=null) cursor.dispose();
            cursor = null;
        }
    }

    private Cursor cursor;
    private void delay(){
        new EventLoop(DesktopPlugin.getCaptureDelay()).run();

        cursor = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
        getShell().setCursor(cursor);
    }

    private Shell getShell(){
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window != null){
            return window.getShell();
        }
        return null;
    }

    /**
     *Creates an instance of particular capture type and runs it.
     */
    protected abstract void basicRun();

}
