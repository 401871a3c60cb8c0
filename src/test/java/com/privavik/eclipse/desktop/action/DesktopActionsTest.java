/*
 * Checks which selections ExploreFileActionDelegate and SendToMailActionDelegate accept, by
 * reading their private result fields after selectionChanged. It also checks that run stops at the
 * licence check while basicRun reaches the Windows-only dialog. The DesktopUtil commands are
 * checked through captured standard output and dialog titles. Workspace resources are created once
 * for the class, and Java model objects are built as dynamic proxies that answer from name and
 * value arrays.
 */
package com.privavik.eclipse.desktop.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aptana.ide.core.ui.io.file.LocalFile;
import com.privavik.eclipse.desktop.AllTests;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;
import com.privavik.eclipse.desktop.util.DesktopUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.junit.BeforeClass;
import org.junit.Test;

public class DesktopActionsTest
{
  /**
   * a and b are one-byte files at the project root, and folder is an empty folder. They are shared
   * by every test in the class.
   */
  private static IFile a, b;
  private static IFolder folder;
  /**
   * A single anonymous Action is reused by all tests. Its enabled flag shows what the last
   * selectionChanged decided.
   */
  private final IAction action = new Action()
  {
  };

  @BeforeClass
  public static void createFiles() throws Exception
  {
    // Creating project "p" throws when it already exists, so this setup needs a workspace without
    // that project.
    IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
    project.create(null);
    project.open(null);
    folder = project.getFolder("f");
    folder.create(true, true, null);
    a = project.getFile("a.txt");
    a.create(new ByteArrayInputStream(new byte[1]), true, null);
    b = project.getFile("b.txt");
    b.create(new ByteArrayInputStream(new byte[1]), true, null);
  }

  /** A stand-in for an Eclipse interface whose methods answer from name and value pairs. */
  private static Object mock(Class type, final Object[] answers)
  {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler()
    {
      public Object invoke(Object proxy, Method method, Object[] args)
      {
        // The lookup runs over the whole array, keys and values alike, and answers the entry after
        // the match. For { "getResource", b }, getResource is found at 0 and b is returned. A
        // method name not in the array answers null.
        int i = Arrays.asList(answers).indexOf(method.getName());
        return i < 0 ? null : answers[i + 1];
      }
    });
  }

  private static Object field(Object object, String name) throws Exception
  {
    // getDeclaredField searches only the object's own class, not its superclasses.
    Field field = object.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(object);
  }

  private Object explore(ExploreFileActionDelegate delegate, ISelection selection) throws Exception
  {
    // The action is enabled first so that a false afterwards can only come from the delegate.
    action.setEnabled(true);
    delegate.selectionChanged(action, selection);
    // selectedFile is the file or folder the delegate would open.
    return field(delegate, "selectedFile");
  }

  private List mail(SendToMailActionDelegate delegate, Object[] elements) throws Exception
  {
    action.setEnabled(true);
    delegate.selectionChanged(action, new StructuredSelection(elements));
    Object[] files = (Object[]) field(delegate, "selectedFiles");
    // A null field means the delegate refused the selection.
    return files == null ? null : Arrays.asList(files);
  }

  @Test
  public void exploreTakesExactlyOneElementThatHasALocation() throws Exception
  {
    ExploreFileActionDelegate delegate = new ExploreFileActionDelegate();
    // Files and folders both resolve through their workspace location.
    assertEquals(a.getLocation().toFile(), explore(delegate, new StructuredSelection(a)));
    assertTrue(action.isEnabled());
    assertEquals(folder.getLocation().toFile(), explore(delegate, new StructuredSelection(folder)));
    // A Java element resolves through getResource, and a plain adaptable through getAdapter, which
    // the proxy answers with a for any class asked.
    Object javaElement = mock(IJavaElement.class, new Object[] { "getResource", b });
    assertEquals(b.getLocation().toFile(), explore(delegate, new StructuredSelection(javaElement)));
    Object adaptable = mock(IAdaptable.class, new Object[] { "getAdapter", a });
    assertEquals(a.getLocation().toFile(), explore(delegate, new StructuredSelection(adaptable)));

    // Two elements are refused: the field is null and the action disabled.
    assertNull(explore(delegate, new StructuredSelection(new Object[] { a, b })));
    assertFalse(action.isEnabled());
    // An adaptable that adapts to nothing also disables the action.
    explore(delegate, new StructuredSelection(mock(IAdaptable.class, new Object[0])));
    assertFalse(action.isEnabled());
    // A text selection leaves no file, and the action is asserted to stay enabled.
    assertNull(explore(delegate, new TextSelection(0, 1)));
    assertTrue(action.isEnabled());
  }

  @Test
  public void sendToMailTakesOnlySelectionsOfFiles() throws Exception
  {
    SendToMailActionDelegate delegate = new SendToMailActionDelegate();
    // The raw location is used here, and the list keeps the selection's order.
    File aFile = a.getRawLocation().toFile(), bFile = b.getRawLocation().toFile();
    assertEquals(Arrays.asList(new File[] { aFile, bFile }), mail(delegate, new Object[] { a, b }));
    assertTrue(action.isEnabled());
    assertEquals(Arrays.asList(new File[] { aFile }), mail(delegate, new Object[] { new LocalFile(aFile) }));
    assertEquals(Arrays.asList(new File[] { bFile }), mail(delegate, new Object[] { mock(IAdaptable.class, new Object[] { "getAdapter", b }) }));
    // An external archive maps to the file at its path, an internal one to its resource's file.
    // Both are sent, in selection order.
    Object external = mock(IPackageFragmentRoot.class, new Object[] { "isArchive", Boolean.TRUE, "isExternal", Boolean.TRUE, "getPath", new Path("/lib/x.jar") });
    Object internal = mock(IPackageFragmentRoot.class, new Object[] { "isArchive", Boolean.TRUE, "isExternal", Boolean.FALSE, "getResource", a });
    assertEquals(Arrays.asList(new File[] { new File("/lib/x.jar"), aFile }), mail(delegate, new Object[] { external, internal }));

    Object sourceFolder = mock(IPackageFragmentRoot.class, new Object[] { "isArchive", Boolean.FALSE, "isExternal", Boolean.FALSE });
    // Each refused selection holds something that is not a plain file: a folder mixed in, a
    // LocalFile of a directory, a source folder that is not an archive, or an adaptable resolving
    // to a folder. Each one leaves the field null and disables the action.
    Object[][] refused = { { a, folder }, { new LocalFile(aFile.getParentFile()) }, { sourceFolder },
        { mock(IAdaptable.class, new Object[] { "getAdapter", folder }) } };
    for (int i = 0; i < refused.length; i++)
    {
      assertNull(mail(delegate, refused[i]));
      assertFalse(action.isEnabled());
    }
  }

  /**
   * run, reached after init, ends in an IllegalStateException from the licence check in this
   * environment. basicRun skips that check and opens the Windows-only dialog, whose title is the
   * Explore title for both delegates, even for delegates that never had init called. That gives
   * four identical titles.
   */
  @Test
  public void delegatesRunBehindTheLicenceCheckAndAreWindowsOnlyHere() throws Exception
  {
    final ExploreFileActionDelegate explore = new ExploreFileActionDelegate();
    final SendToMailActionDelegate mail = new SendToMailActionDelegate();
    explore.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
    mail.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
    explore.selectionChanged(action, new StructuredSelection(a));
    mail.selectionChanged(action, new StructuredSelection(a));
    try
    {
      explore.run(action);
      fail("the licence check let Explore pass");
    }
    catch (IllegalStateException refused)
    {
    }
    try
    {
      mail.run(action);
      fail("the licence check let Send to mail pass");
    }
    catch (IllegalStateException refused)
    {
    }
    List titles = AllTests.dialogTitles(() -> {
      explore.basicRun();
      mail.basicRun();
      // from the context menu, which calls no init
      new ExploreFileActionDelegate().basicRun();
      new SendToMailActionDelegate().basicRun();
    });
    assertEquals(Collections.nCopies(4, Messages.ExploreFileActionDelegate_title), titles);
  }

  @Test
  public void exploreAndOpenHandTheRightPathToTheShell() throws Exception
  {
    final File file = a.getLocation().toFile(), missing = new File(file.getParentFile(), "missing.txt");
    // In this environment DesktopUtil prints the shell command instead of running it. Exploring a
    // file opens its parent folder, and exploring that folder opens the folder itself.
    assertEquals("Shell32: open " + file.getParent(), AllTests.output(() -> DesktopUtil.explore(file)).trim());
    assertEquals("Shell32: open " + file.getParent(), AllTests.output(() -> DesktopUtil.explore(file.getParentFile())).trim());
    assertEquals("Shell32: open " + file, AllTests.output(() -> DesktopUtil.open(file)).trim());
    // A missing path opens one error dialog for each call, whether from explore or open.
    assertEquals(Arrays.asList(new String[] { Messages.DesktopUtil_title_errorWarnDialog, Messages.DesktopUtil_title_errorWarnDialog }),
        AllTests.dialogTitles(() -> {
          DesktopUtil.explore(missing);
          DesktopUtil.open(missing);
        }));
  }

  private static String send(final Object[] files)
  {
    // trim drops the line end that the print adds.
    return AllTests.output(() -> DesktopUtil.sendToMailRecipient(files)).trim();
  }

  @Test
  public void sendToMailRecipientNamesAndAttachesTheFiles() throws Exception
  {
    File aFile = a.getLocation().toFile(), bFile = b.getLocation().toFile();
    // One file gives "Emailing: name". Several give "Emailing files:" followed by the names
    // separated by spaces, with attachments in the same order.
    assertEquals("MAPI: subject \"Emailing: a.txt\", attachments [" + aFile + "]", send(new Object[] { aFile }));
    assertEquals("MAPI: subject \"Emailing files: a.txt b.txt\", attachments [" + aFile + ", " + bFile + "]", send(new Object[] { aFile, bFile }));
    // An empty array and null both print nothing.
    assertEquals("", send(new Object[0]));
    assertEquals("", send(null));

    final List logged = new ArrayList();
    ILogListener listener = new ILogListener()
    {
      public void logging(IStatus status, String plugin)
      {
        logged.add(status.getMessage());
      }
    };
    // The listener is attached only around this call. The missing attachment must produce exactly
    // one log message naming the missing path.
    DesktopPlugin.getDefault().getLog().addLogListener(listener);
    File missing = new File(aFile.getParentFile(), "missing.txt");
    DesktopUtil.sendToMailRecipient(new Object[] { aFile, missing });
    DesktopPlugin.getDefault().getLog().removeLogListener(listener);
    assertEquals(Arrays.asList(new String[] { "Attachment not found: " + missing }), logged);
  }
}
