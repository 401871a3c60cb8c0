/*
 * Modal settings dialog for screen capture: radio buttons pick the capture type, and option
 * controls set window hiding and a delay timer. Values are read from the persistent captureSection
 * of the plugin's dialog settings when the controls are built. On any button except Cancel they
 * are written back there and copied into DesktopPlugin, where the capture actions read them. The
 * Capture Now button ends the dialog with CAPTURE_ID, which AbstractCaptureAction treats as the
 * signal to capture, while OK only saves.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class CaptureDialog extends Dialog{
    public static final String CAPTURE_SECTION = "captureSection";
    /**
     * Capture type codes stored under CAPTURE_CURRENT_ACTION and matched by the switch in
     * AbstractCaptureAction.
     */
    public static final int CAPTURE_DESKTOP = 10;
    public static final int CAPTURE_WINDOW = 11;
    public static final int CAPTURE_REGION = 12;
    public static final int CAPTURE_FOREGROUND_WINDOW = 13;
    public static final String CAPTURE_DELAY = "captureDelay";
    public static final String DEFAULT_DELAY = "2";
    public static final String DELAY_TIMER = "delayTimer";
    public static final String CAPTURE_MINIMIZE = "captureMinimize";
    public static final String CAPTURE_CURRENT_ACTION = "captureCurrentAction";
    /**
     * Button id for Capture Now; it differs from the standard OK and Cancel ids, so the caller can
     * tell it apart from them.
     */
    public static final int CAPTURE_ID = 2;

	private IDialogSettings dialogSettings = DesktopPlugin.getDefault().getDialogSettings(); 
	 
	private IDialogSettings captureSection = dialogSettings.getSection(CAPTURE_SECTION);	
	private Spinner delay;
	private Button minimize;
	private Button delayTimer;
	
	/**
	 * Chosen capture type; starts as the stored value and changes only when a radio button becomes
	 * selected.
	 */
	private int currentAction;
	
    public CaptureDialog(Shell parent) {
		super(parent);
		// The section is missing only on first use, so the defaults are written once and later
		// getInt and getBoolean reads find values.
		if (captureSection == null) {
			captureSection = dialogSettings.addNewSection(CAPTURE_SECTION);
			initializeDialogSettings();
		}
    }
    
	private void initializeDialogSettings() {
		// Defaults: no delay, hide the window, timer off, capture a window.
		captureSection.put(CAPTURE_DELAY, 0);
		captureSection.put(CAPTURE_MINIMIZE, true);			
		captureSection.put(DELAY_TIMER, 0);
		captureSection.put(CAPTURE_CURRENT_ACTION, CAPTURE_WINDOW);
	}
	
	protected Control createDialogArea(Composite parent) {        
        Composite composite = (Composite)super.createDialogArea(parent);
        
        // setup composite
        Composite mainComposite = new Composite(composite, SWT.NONE);
        
        ((GridLayout)composite.getLayout()).numColumns = 1;
        GridLayout grid = new GridLayout();
        grid.numColumns = 2;
        
        mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        mainComposite.setLayout(grid);
        
        // capture type group
        Group captureTypeGroup = new Group(mainComposite, SWT.NONE);
		captureTypeGroup.setText(Messages.CaptureDialog_Capture_Type);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		captureTypeGroup.setLayout(layout);
		
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;		
		captureTypeGroup.setLayoutData(gd);

		createCaptureButton(captureTypeGroup, Messages.CaptureDialog_Capture_Desktop, CAPTURE_DESKTOP);
		createCaptureButton(captureTypeGroup, Messages.CaptureDialog_Capture_Window, CAPTURE_WINDOW);
		createCaptureButton(captureTypeGroup, Messages.CaptureDialog_Capture_Foreground_Window, CAPTURE_FOREGROUND_WINDOW);
		createCaptureButton(captureTypeGroup, Messages.CaptureDialog_Capture_Region, CAPTURE_REGION);        
        
        Group optionGroup = new Group(mainComposite, SWT.NONE);
        optionGroup.setText(Messages.CaptureDialog_Options);
        GridLayout layout2 = new GridLayout();
		layout2.numColumns = 2;
		optionGroup.setLayout(layout2);
		
		GridData gd2 = new GridData(GridData.FILL_BOTH);
		gd2.grabExcessVerticalSpace = true;		
		optionGroup.setLayoutData(gd2);                      
		
		minimize = new Button(optionGroup, SWT.CHECK);
		
		GridData gd3 = new GridData(GridData.HORIZONTAL_ALIGN_END);
		minimize.setLayoutData(gd3);	
		boolean minimizeSelected = captureSection.getBoolean(CAPTURE_MINIMIZE);
		minimize.setSelection(minimizeSelected);
		
		Label minimizeLabel = new Label(optionGroup, SWT.LEFT);
		minimizeLabel.setText(Messages.CaptureDialog_Hide_MyEclipse_ImageEditor_window_during_capture_operations);
		
		delayTimer = new Button(optionGroup, SWT.CHECK);
		
		boolean delayTimerSelected = captureSection.getBoolean(DELAY_TIMER);
		delayTimer.setSelection(delayTimerSelected);		
		
		GridData gd4 = new GridData(GridData.HORIZONTAL_ALIGN_END);
		delayTimer.setLayoutData(gd4);			
		
		Label delayLabel = new Label(optionGroup, SWT.LEFT);
		delayLabel.setText(Messages.CaptureDialog_Seconds_delay_before_capture);
		 		
		// empty cell so the spinner lines up under the label
		new Label(optionGroup, SWT.NONE);		
		
		delay = new Spinner(optionGroup, SWT.NONE);
		GridData gd3_1 = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gd3_1.widthHint = 30;
		delay.setLayoutData(gd3_1);			
		
		int capture_delay = captureSection.getInt(CAPTURE_DELAY);
		delay.setDigits(0);
		delay.setMinimum(0);
		delay.setSelection(capture_delay);
		// The spinner can be edited only while the delay timer box is checked, and the listener
		// below keeps it in step.
		delay.setEnabled(delayTimer.getSelection());	
		
		SelectionAdapter adapter = new SelectionAdapter() {
		     public void widgetSelected(SelectionEvent e){
		          delay.setEnabled(delayTimer.getSelection()); 
		     }
		};
		
		delayTimer.addSelectionListener(adapter);
        
        return mainComposite;                        
	}
	
    private Button createCaptureButton(Composite captureTypeGroup,
			String label, final int captureType) {
		
	    final Button button = new Button(captureTypeGroup, SWT.RADIO | SWT.LEFT);
		button.setText(label);
		button.setToolTipText(label);
		GridData window_gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		window_gd.widthHint = 130;
		button.setLayoutData(window_gd);
		// Read again for each button, so after all four are built currentAction holds the stored
		// type even if the user never clicks one.
		currentAction = captureSection.getInt(CAPTURE_CURRENT_ACTION);
		if(currentAction == captureType) 
			button.setSelection(true);
		else{
			button.setSelection(false);
		}
		
		button.addSelectionListener(new SelectionAdapter() {
		     public void widgetSelected(SelectionEvent e){
		          // SWT radio groups also send a selection event to the button losing the
		          // selection, so only the newly selected button records its type.
		          if(button.getSelection()){
		        	  currentAction = captureType;
		          }		          
		     }
		});
		
		return button;
	}
    
	protected void createButtonsForButtonBar(Composite parent) {
		// Capture Now is added first and made the default button, so Enter starts a capture; super
		// then adds OK and Cancel.
		createButton(parent, CAPTURE_ID, Messages.CaptureDialog_Capture_Now, true);
		super.createButtonsForButtonBar(parent);
	}
	
	protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(Messages.CaptureDialog_Capture_dialog);
        shell.setImage(getPluginImage("icons/camera16x16.gif")); //$NON-NLS-1$
    }
	
	/**
	 * Images are cached in the plugin's image registry by path, so the icon file is loaded only
	 * once; a malformed URL yields null.
	 */
	private static Image getPluginImage( String name ) {
		ImageRegistry imageRegistry = DesktopPlugin.getDefault().getImageRegistry();
		Image image = imageRegistry.get(name);
		if (image == null) {
			URL baseURL = DesktopPlugin.getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
			URL url = null;
			try {
				url = new URL(baseURL, name);
				ImageDescriptor id = ImageDescriptor.createFromURL(url);
				image = id.createImage();
				imageRegistry.put(name, image);
			} catch (MalformedURLException e) {
				return null;
			}
		}
		return image;
	}    
	
	protected void buttonPressed(int buttonId) {
		
		// Every button but Cancel saves the settings, both to the dialog settings and to
		// DesktopPlugin.
		if (buttonId != IDialogConstants.CANCEL_ID) {
			captureSection.put(CAPTURE_DELAY, delay.getSelection());
			captureSection.put(CAPTURE_MINIMIZE, minimize.getSelection());
			DesktopPlugin.setMinimize(minimize.getSelection());			
			captureSection.put(DELAY_TIMER, delayTimer.getSelection());
			// The spinner value is always stored, but the delay used is zero unless the timer is
			// checked: a spinner value of 5 with the timer off keeps 5 for next time and captures
			// at once.
			if(delayTimer.getSelection()){
				DesktopPlugin.setCaptureDelay(delay.getSelection());
			}else{
				DesktopPlugin.setCaptureDelay(0);	
			}
			captureSection.put(CAPTURE_CURRENT_ACTION, currentAction);
        	DesktopPlugin.setCurrentAction(currentAction);			
			// cancelPressed closes the dialog with CANCEL_ID; for Capture Now the branch below
			// replaces that code with CAPTURE_ID, and for OK super.buttonPressed goes on to
			// okPressed.
			cancelPressed();			
		}

		if (buttonId == CAPTURE_ID) {
			// Setting the code after cancelPressed is what makes open() return CAPTURE_ID, the
			// only result that lets the calling action capture.
			setReturnCode(CAPTURE_ID);
			close();
		} else {
			super.buttonPressed(buttonId);
		}
	}	
}
