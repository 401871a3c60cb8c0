/*
 * Toolbar button with a drop-down: clicking the button runs a plain capture through
 * CaptureMainAction, and the drop-down offers Capture and Settings items that run
 * CaptureMainAction or CaptureSettingsAction. Each run builds a new action object that is never
 * given a window, so those actions fall back to the active workbench window for their shell.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate2;

public class CaptureToolbarAction extends Action implements IWorkbenchWindowPulldownDelegate2, IMenuCreator {

	private Menu fMenu;
	private MenuItem capture, settings;

	public CaptureToolbarAction() {
		setMenuCreator(this);
		setToolTipText(Messages.CaptureToolbarAction_Screen_capture);
		fMenu = null;
	}

	/**
	 * Returning null means the action offers no menu when it is placed inside another menu.
	 */
	public Menu getMenu(Menu parent) {
		return null;
	}

	public Menu getMenu(Control parent) {
		// The menu is built on the first request and reused until dispose clears fMenu.
		if (fMenu == null) {
			fMenu = new Menu(parent);
			
			capture = new MenuItem(fMenu, SWT.NONE);
			capture.setText(Messages.CaptureToolbarAction_Capture);
			capture.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					(new CaptureMainAction()).run(null);
				}
			});
			
			settings = new MenuItem(fMenu, SWT.NONE);
			settings.setText(Messages.CaptureToolbarAction_Settings);
			settings.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					(new CaptureSettingsAction()).run(null);
				}
			});			

		}
		return fMenu;
	}

	/**
	 * Resetting the fields lets a later getMenu call build a fresh menu.
	 */
	public void dispose() {
		if (fMenu != null) {
			fMenu.dispose();
			fMenu = null;
			
			if(capture != null) capture.dispose();
			capture = null;
			if(settings != null) settings.dispose();
			settings = null;
		}
	}

	public void init(IWorkbenchWindow window) {
	}
	
	public void basicRun() {
		(new CaptureMainAction()).run(null);
	}	

	public void run(IAction action) {
		basicRun();
	}
	
    public void selectionChanged(IAction action, ISelection selection) {}	
}
