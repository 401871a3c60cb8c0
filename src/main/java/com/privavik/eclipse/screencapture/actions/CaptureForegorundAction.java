package com.privavik.eclipse.screencapture.actions;

import java.awt.image.BufferedImage;

import teamdev.jxcapture.Capture;
import teamdev.jxcapture.events.CaptureAdapter;

public class CaptureForegorundAction extends CaptureAction {

    /**
     * Captures the foreground window and opens the image in the editor.
     */
    public void basicRun() {
        // The image arrives through complete(), and a null image opens no editor.
        Capture.captureForegrowndWindow(new CaptureAdapter() {

            public void complete(BufferedImage image) {
                openImageInEditor(image);
            }
        });
    }

}
