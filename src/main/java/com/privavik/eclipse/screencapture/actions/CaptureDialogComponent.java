/*
 * Swing panel that the capture library shows beside the area being captured. It gives the mouse
 * instruction passed to the constructor, the Esc hint and the color of the pixel under the
 * pointer. The library builds the panel through createComponent and queries the border sizes,
 * location and positioner. The owning action calls setColor as the mouse moves, which changes only
 * the pixelColor label's text.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import teamdev.jxcapture.positioners.DiagonalPositioner;
import teamdev.jxcapture.positioners.Positioner;
import teamdev.jxcapture.toolkit.DialogComponent;

public class CaptureDialogComponent implements DialogComponent {
    static {
        // Runs once when the class loads, so the Swing panels use the system look and feel; any
        // failure is ignored and the current look and feel stays.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
        }
    }
    
    public CaptureDialogComponent(String string){
        text = string;
    }    

    private static final int BORDER_WIDTH = 40;
    /**
     * Zero-padded placeholder text shown before the first mouse move; later values from setColor
     * are not padded.
     */
    private JLabel pixelColor = new JLabel(" R: 000, G: 000, B: 000", SwingConstants.LEFT);
    private String text;

    /**
     * Creates the content component shown during the capture.
     * 
     * @see DialogComponent#createComponent()
     */
    public JComponent createComponent() {

        JPanel infoPanel = new JPanel(new BorderLayout());
        infoPanel.add(new JLabel(text, SwingConstants.LEFT),
                      BorderLayout.CENTER);

        Border border = BorderFactory.createLineBorder(Color.GRAY);
        infoPanel.setBorder(BorderFactory.createTitledBorder(border, Messages.CaptureDialogComponent_Mouse));

        JPanel escLabelPanel = new JPanel(new BorderLayout());
        escLabelPanel.add(new JLabel(Messages.CaptureDialogComponent_Esc_Abort_operation, SwingConstants.LEFT), BorderLayout.CENTER);
        escLabelPanel.setBorder(BorderFactory.createTitledBorder(border, Messages.CaptureDialogComponent_Keyboard));

        JPanel colorPanel = new JPanel(new BorderLayout());
        colorPanel.add(pixelColor, BorderLayout.CENTER);
        colorPanel.setBorder(BorderFactory.createTitledBorder(border, Messages.CaptureDialogComponent_Pixel_Color));

        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        
        // Three titled panels are stacked in rows 0 to 2 of one column, each stretching
        // horizontally with weight 1 and not vertically; only the first has a top inset, so the
        // gap between panels stays 5 pixels.
        mainPanel.add(infoPanel,
                      new GridBagConstraints(0, 0, 1, 1, 1, 0,
                      GridBagConstraints.NORTHWEST,
                      GridBagConstraints.HORIZONTAL,
                      new Insets(5, 5, 5, 5), 0, 0));

        mainPanel.add(escLabelPanel,
                      new GridBagConstraints(0, 1, 1, 1, 1, 0,
                      GridBagConstraints.NORTHWEST,
                      GridBagConstraints.HORIZONTAL,
                      new Insets(0, 5, 5, 5), 0, 0));

        mainPanel.add(colorPanel,
                      new GridBagConstraints(0, 2, 1, 1, 1, 0,
                      GridBagConstraints.NORTHWEST,
                      GridBagConstraints.HORIZONTAL,
                      new Insets(0, 5, 5, 5), 0, 0));

        return mainPanel;
    }

    /**
     * Updates displayed color information.
     * 
     * @param color color
     */
    public void setColor(Color color) {
        // Alpha is ignored; for example Color(255, 0, 16) gives " R: 255, G: 0, B: 16".
        pixelColor.setText(new StringBuffer(" R: ").append(color.getRed())
                                                   .append(", G: ").append(color.getGreen())
                                                   .append(", B: ").append(color.getBlue()).toString());
    }

    /**
     * Returns the border width.
     * 
     * @see teamdev.jxcapture.toolkit.DialogComponent#getBorder()
     */
    public int getBorder() {
        // The same 40 is reported for both the visible and the invisible border.
        return BORDER_WIDTH;
    }

    /**
     * Returns the invisible border width.
     * 
     * @see teamdev.jxcapture.toolkit.DialogComponent#getInvisibleBorder()
     */
    public int getInvisibleBorder() {
        return BORDER_WIDTH;
    }

    /**
     * @see teamdev.jxcapture.toolkit.DialogComponent#getLocation()
     */
    public int getLocation() {
        return 0;
    }

    /**
     * @see teamdev.jxcapture.toolkit.DialogComponent#getPositioner()
     */
    public Positioner getPositioner() {
        // A new positioner is returned on every call.
        return new DiagonalPositioner();
    }
}
