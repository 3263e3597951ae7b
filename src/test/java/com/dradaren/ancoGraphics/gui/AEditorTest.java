/*
 * Drives the graphics editor's Swing toolbars. One test clicks the zoom+ button on a shown editor
 * and compares scales. Others check that AEditorNG shows the button of the toolbar list it is
 * given, that AToolBarPanelNG adds its tool panel on resize, that a disabled command yields a
 * disabled button, and that a bottom popup's reported location is the button's lower left corner.
 * Frames are built and disposed on the event dispatch thread through invokeAndWait and held in
 * AtomicReferences, so the finally blocks can dispose them even when setup stops halfway.
 */
package com.dradaren.ancoGraphics.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.SampleDrawing;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.commands.AToolBarCommandDelete;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomPlus;
import com.dradaren.ancoGraphics.commands.AToolBarPopupCommand;
import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AEditorTest
{
  /**
   * The user clicks the zoom+ button of the editor's toolbar: the drawing is painted 1.25 times
   * larger.
   */
  @Test
  void zoomPlusButtonEnlargesTheDrawing() throws Exception
  {
    AtomicReference<JFrame> frame = new AtomicReference<JFrame>();
    AtomicReference<AEditor> editor = new AtomicReference<AEditor>();
    try
    {
      SwingUtilities.invokeAndWait(() -> {
        editor.set(new AEditor(SampleDrawing.create()));
        frame.set(new JFrame());
        frame.get().add(editor.get());
        frame.get().setSize(800, 600);
        frame.get().setVisible(true);
      });
      // The zoom+ command is a singleton, so its component is the button the editor shows; the
      // wait makes sure it is on screen before it is clicked.
      Component button = AToolBarCommandZoomPlus.getInstance().getComponent();
      waitUntilShowing(button);

      double[] scales = new double[2];
      // Reading the scale, clicking, and reading again in one EDT task keeps other queued events
      // from running in between.
      SwingUtilities.invokeAndWait(() -> {
        scales[0] = editor.get().getScale();
        ((AbstractButton) button).doClick();
        scales[1] = editor.get().getScale();
      });
      // A tolerance of 0.03 accepts ratios from 1.22 to 1.28.
      assertEquals(1.25, scales[1] / scales[0], 0.03);
    }
    finally
    {
      SwingUtilities.invokeAndWait(() -> {
        // The frame is null when the first EDT task failed before creating it.
        if (frame.get() != null)
          frame.get().dispose();
      });
    }
  }

  /** The next generation editor shows the buttons of the tool bar list it is given. */
  @Test
  void ngEditorShowsTheGivenToolBarList() throws Exception
  {
    AtomicReference<JFrame> frame = new AtomicReference<JFrame>();
    try
    {
      SwingUtilities.invokeAndWait(() -> {
        frame.set(new JFrame());
        frame.get().add(new AEditorNG(SampleDrawing.create(), null, new ExtraToolBarList(), false));
        frame.get().setSize(800, 600);
        frame.get().setVisible(true);
      });
      waitUntilShowing(ExtraToolBarList.EXTRA.getComponent());
    }
    finally
    {
      SwingUtilities.invokeAndWait(() -> {
        if (frame.get() != null)
          frame.get().dispose();
      });
    }
  }

  private static class ExtraToolBarList extends ADefaultToolBarList
  {
    /**
     * The static block gives EXTRA toolbar ID "A" and creates its button when the class is first
     * used, so the button the test waits for is the one the editor lays out.
     */
    static final AToolBarCommand EXTRA = new AToolBarCommand("ge.extra", false);

    static
    {
      EXTRA.setToolBarID("A");
      EXTRA.createButton();
    }

    @Override
    protected void initApplicationToolBar()
    {
      // Only EXTRA goes into the application toolbar of this list.
      addCommand(EXTRA);
    }
  }

  /** Resized to a usable height, the next generation tool bar panel shows its tool panel. */
  @Test
  void ngToolBarPanelShowsItsToolPanel()
  {
    AToolBarPanelNG panel = new AToolBarPanelNG();
    panel.setSize(300, 600);
    // Without a window, the handler is called directly, so the layout runs at once on this thread
    // instead of waiting for an event from the queue.
    panel.componentResized(new ComponentEvent(panel, ComponentEvent.COMPONENT_RESIZED));
    // At 300 x 600 the panel must hold exactly one child, its tool panel.
    assertEquals(1, panel.getComponentCount());
  }

  /** A command disabled before its button exists gives a disabled button. */
  @Test
  void buttonOfADisabledCommandComesOutDisabled()
  {
    AToolBarCommandDelete command = new AToolBarCommandDelete(false);
    command.setEnabled(false);
    // The enabled state set before createButton must carry over to the button it returns.
    assertFalse(command.createButton().isEnabled());
  }

  /** A popup opened below its button is reported at the button's lower left corner. */
  @Test
  void popupBelowTheButtonIsReportedWhereItIsShown() throws Exception
  {
    AtomicReference<JFrame> frame = new AtomicReference<JFrame>();
    try
    {
      PopupCommand command = new PopupCommand();
      AbstractButton button = (AbstractButton) command.getComponent();
      SwingUtilities.invokeAndWait(() -> {
        frame.set(new JFrame());
        frame.get().add(button, BorderLayout.NORTH);
        frame.get().setSize(400, 300);
        frame.get().setVisible(true);
      });
      waitUntilShowing(button);

      Point[] points = new Point[2];
      SwingUtilities.invokeAndWait(() -> {
        button.setSelected(true);
        command.doIt();
        points[0] = button.getLocationOnScreen();
        // In BorderLayout.NORTH the button gets its preferred height, so adding that height to its
        // top reaches its lower edge.
        points[0].y += button.getPreferredSize().height;
        points[1] = command.getPopupLocationOnScreen();
      });
      assertEquals(points[0], points[1]);
    }
    finally
    {
      SwingUtilities.invokeAndWait(() -> {
        if (frame.get() != null)
          frame.get().dispose();
      });
    }
  }

  private static class PopupCommand extends AToolBarPopupCommand
  {
    PopupCommand()
    {
      // Location.bottom asks for the popup below the button; the single delete item gives the
      // popup content.
      super("ge.tools", AGraphicsConstants.BASIC_CLASS.getName(), "TOOLTIP_BUTTON_TOOLS", "DESCRIPTION_BUTTON_TOOLS", Location.bottom);
      addContextItem(new AToolBarCommandDelete(false));
    }
  }

  private static void waitUntilShowing(Component pComponent) throws Exception
  {
    boolean[] showing = new boolean[1];
    // The one-element array lets the EDT lambda write the result. The loop polls up to 100 times
    // every 50 ms, about 5 seconds, before the assertion fails.
    for (int ii = 0; ii < 100 && !showing[0]; ii++)
    {
      Thread.sleep(50);
      SwingUtilities.invokeAndWait(() -> showing[0] = pComponent.isShowing());
    }
    assertTrue(showing[0], "the button is in the shown toolbar");
  }
}
