package com.privavik.eclipse.core;

import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Base of the product's UI plug-ins: started by the host through its descriptor, with dialog
 * settings, image registry and log from AbstractUIPlugin, and the plug-in's message bundle.
 */
public class PrivavikPlugin extends AbstractUIPlugin
{
  private ResourceBundle resourceBundle;

  public PrivavikPlugin(IPluginDescriptor descriptor)
  {
    super(descriptor);
  }

  public void setResourceBundle(ResourceBundle resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }
}
