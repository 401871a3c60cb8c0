/*
 * Lets the user drag out a screen region, then opens the captured image in the editor. basicRun
 * wires a RegionPainter into a RegionController and RegionCapture, attaches the help panel and a
 * crosshair cursor to the capture's drawable area, and starts the capture. The drawable area is
 * kept in a field so the completion listener can dispose it before the image is opened.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.Messages;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import teamdev.jxcapture.DrawableCapture;
import teamdev.jxcapture.RegionCapture;
import teamdev.jxcapture.controllers.impl.RegionController;
import teamdev.jxcapture.events.CaptureAdapter;
import teamdev.jxcapture.painters.impl.RegionPainter;
import teamdev.jxcapture.toolkit.DrawableArea;

public class CaptureRegionAction extends CaptureAction {
    private CaptureDialogComponent dialogComponent;
    private DrawableArea drawableArea;

    /**
     * Creates {@link RegionCapture} object and its controller/painter.
     */
    public void basicRun() {

        final RegionPainter painter = new RegionPainter();
        final RegionController controller = new RegionController(painter);
        DrawableCapture rc = new RegionCapture(controller);
        rc.addCaptureListener(new CaptureAdapter() {
            public void complete(BufferedImage image) {
                dispose(drawableArea);
                openImageInEditor(image);
            }
        });
        dialogComponent = new CaptureDialogComponent(Messages.CaptureRegionAction_Left_Click_and_drag_to_select_an_area);

        drawableArea = rc.getDrawableArea();
        drawableArea.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        drawableArea.setDialogComponent(dialogComponent);
        // On each mouse move the pixel under the pointer is read from the area's background image
        // and shown in the panel; getRGB gives packed ARGB and new Color(int) keeps only the low
        // 24 bits, so 0xFF336699 shows R 51, G 102, B 153.
        drawableArea.getComponent().addMouseMotionListener(new MouseMotionAdapter() {
                                                               public void mouseMoved(MouseEvent evt) {
                                                                   Point p = evt.getPoint();
                                                                   int c = drawableArea.getBackgroundImage()
                                                                                       .getRGB(p.x, p.y);
                                                                   Color cl = new Color(c);
                                                                   dialogComponent.setColor(cl);
                                                               }
                                                           });

        // Focus goes to the area before execute so it can receive keyboard input, such as the Esc
        // abort shown in the panel.
        drawableArea.getComponent().requestFocus();
        rc.execute();
    }

}
