package teamdev.jxcapture.toolkit;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import teamdev.jxcapture.Capture;
import teamdev.jxcapture.controllers.Controller;

/**
 * Stand-in for the screen capture library: the full-screen overlay of a capture. It shows the
 * screen's picture, what the controller paints over it, the dialog component's panel beside the
 * pointer and the cursor that was set; Esc cancels.
 */
public class DrawableArea
{
  private final JFrame frame = new JFrame();
  private final JComponent component;
  private BufferedImage backgroundImage;
  private DialogComponent dialogComponent;
  private JComponent dialog;

  public DrawableArea(final Controller controller)
  {
    component = new JPanel(null)
    {
      protected void paintComponent(Graphics g)
      {
        g.drawImage(backgroundImage, 0, 0, null);
        controller.paint((Graphics2D) g);
      }
    };
    component.addMouseListener(controller);
    component.addMouseMotionListener(controller);
    component.addMouseMotionListener(new MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        placeDialog(e.getPoint());
      }

      public void mouseDragged(MouseEvent e)
      {
        placeDialog(e.getPoint());
      }
    });
    component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel"); //$NON-NLS-1$
    component.getActionMap().put("cancel", new AbstractAction() //$NON-NLS-1$
    {
      public void actionPerformed(ActionEvent e)
      {
        controller.cancel();
      }
    });
    frame.setUndecorated(true);
    frame.setAlwaysOnTop(true);
    frame.setContentPane(component);
  }

  public void setCursor(Cursor cursor)
  {
    component.setCursor(cursor);
  }

  public void setDialogComponent(DialogComponent dialogComponent)
  {
    this.dialogComponent = dialogComponent;
    dialog = dialogComponent.createComponent();
    dialog.setSize(dialog.getPreferredSize());
    component.add(dialog);
  }

  public JComponent getComponent()
  {
    return component;
  }

  public BufferedImage getBackgroundImage()
  {
    return backgroundImage;
  }

  /**
   * Takes the screen's picture and shows it full-screen.
   */
  public void show()
  {
    Rectangle screen = Capture.getScreenBounds();
    backgroundImage = Capture.captureScreen(screen);
    frame.setBounds(screen);
    placeDialog(MouseInfo.getPointerInfo().getLocation());
    frame.setVisible(true);
    frame.toFront();
    component.requestFocusInWindow();
  }

  public void dispose()
  {
    frame.dispose();
  }

  private void placeDialog(Point pointer)
  {
    if (dialog != null)
    {
      Dimension screen = new Dimension(backgroundImage.getWidth(), backgroundImage.getHeight());
      dialog.setLocation(dialogComponent.getPositioner().getLocation(pointer, dialog.getSize(), screen, dialogComponent.getBorder()));
    }
  }
}
