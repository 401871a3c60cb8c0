/*
 * Lets the user pick a window on screen with a crosshair cursor, then opens the cropped capture in
 * an editor. While the pointer moves, the pixel under it is read from the background snapshot and
 * shown in the dialog. The fields keep the dialog and drawable area reachable from the anonymous
 * listeners after setup.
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
import teamdev.jxcapture.ObjectOnScreenCapture;
import teamdev.jxcapture.controllers.impl.ObjectOnScreenController;
import teamdev.jxcapture.events.CaptureAdapter;
import teamdev.jxcapture.painters.impl.ObjectOnScreenPainter;
import teamdev.jxcapture.toolkit.DrawableArea;

public class CaptureWindowAction extends CaptureAction {
	private CaptureDialogComponent dialogComponent;
	private DrawableArea drawableArea;

	/**
	 * Executes the action.
	 */
	public void basicRun() {
		ObjectOnScreenPainter painter = new ObjectOnScreenPainter();
		ObjectOnScreenController controller = new ObjectOnScreenController(
				painter);
		final DrawableCapture capture = new ObjectOnScreenCapture(controller);
		// Both outcomes dispose the drawable area; only completion opens the image.
		capture.addCaptureListener(new CaptureAdapter() {
			public void complete(BufferedImage cropedImage) {
				dispose(drawableArea);
				openImageInEditor(cropedImage);
			}

			public void cancel() {
				dispose(drawableArea);
			}
		});

		dialogComponent = new CaptureDialogComponent(
				Messages.CaptureWindowAction_Select_window_and_click);

		drawableArea = capture.getDrawableArea();
		drawableArea.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		drawableArea.setDialogComponent(dialogComponent);
		drawableArea.getComponent().addMouseMotionListener(
				new MouseMotionAdapter() {
					public void mouseMoved(MouseEvent e) {
						Point p = e.getPoint();
						int rgb = drawableArea.getBackgroundImage().getRGB(p.x,
								p.y);
						// Color(int) keeps only the low 24 RGB bits and makes the color fully
						// opaque.
						Color color = new Color(rgb);
						dialogComponent.setColor(color);
					}
				});
		drawableArea.getComponent().requestFocus();
		// Runs last, so the listeners, cursor and dialog are in place before capture starts.
		capture.execute();
	}
}
