package org.eclipse.ui.internal.ide.application;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.ide.model.WorkbenchAdapterBuilder;

/**
 * Stand-in for the IDE application bundle, which Maven Central does not serve: it runs the
 * workbench on the workspace with a menu bar and cool bar that take action sets, and the Resource
 * perspective with the Navigator.
 */
public class IDEApplication extends WorkbenchAdvisor implements IApplication
{
  /**
   * Unlike the Eclipse IDE application, start runs the workbench at once, without checking or
   * asking for a workspace location first.
   */
  public Object start(IApplicationContext context)
  {
    Display display = PlatformUI.createDisplay();
    try
    {
      return PlatformUI.createAndRunWorkbench(display, this) == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
    }
    finally
    {
      display.dispose();
    }
  }

  public void stop()
  {
    PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable()
    {
      public void run()
      {
        PlatformUI.getWorkbench().close();
      }
    });
  }

  public void initialize(IWorkbenchConfigurer configurer)
  {
    WorkbenchAdapterBuilder.registerAdapters();
  }

  public void postShutdown()
  {
    try
    {
      ResourcesPlugin.getWorkspace().save(true, null);
    }
    catch (CoreException e)
    {
      ResourcesPlugin.getPlugin().getLog().log(e.getStatus());
    }
  }

  public String getInitialWindowPerspectiveId()
  {
    return "org.eclipse.ui.resourcePerspective"; //$NON-NLS-1$
  }

  public IAdaptable getDefaultPageInput()
  {
    return ResourcesPlugin.getWorkspace().getRoot();
  }

  public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
  {
    return new WorkbenchWindowAdvisor(configurer)
    {
      public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer actionBars)
      {
        return new ActionBarAdvisor(actionBars)
        {
          // The Eclipse IDE fills File, Edit, Window and Help menus here; this menu bar has only
          // the additions group, so only contributions appear.
          protected void fillMenuBar(IMenuManager menuBar)
          {
            menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
          }

          protected void fillCoolBar(ICoolBarManager coolBar)
          {
            coolBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
          }
        };
      }
    };
  }

  /**
   * The Resource perspective: the Navigator beside the editor area.
   */
  public static class ResourcePerspective implements IPerspectiveFactory
  {
    public void createInitialLayout(IPageLayout layout)
    {
      layout.addView(IPageLayout.ID_RES_NAV, IPageLayout.LEFT, 0.25f, layout.getEditorArea());
    }
  }
}
