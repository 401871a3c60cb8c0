package teamdev.jxcapture.toolkit;

import javax.swing.JComponent;

import teamdev.jxcapture.positioners.Positioner;

/**
 * Stand-in for the screen capture library: the panel shown beside the pointer during a capture.
 */
public interface DialogComponent
{
  JComponent createComponent();

  /**
   * The distance kept between the pointer and the panel.
   */
  int getBorder();

  Positioner getPositioner();
}
