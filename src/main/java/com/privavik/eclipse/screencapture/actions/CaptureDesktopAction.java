package com.privavik.eclipse.screencapture.actions;

import java.awt.image.BufferedImage;

import teamdev.jxcapture.Capture;
import teamdev.jxcapture.events.CaptureAdapter;

public class CaptureDesktopAction extends CaptureAction {

    /**
     * Captures the whole desktop and opens the image in the editor.
     */
    public void basicRun() {
        // The image arrives through complete(), and a null image opens no editor.
        Capture.captureDesktop(new CaptureAdapter() {
            public void complete(BufferedImage image) {
                openImageInEditor(image);
            }
        });
    }

}
