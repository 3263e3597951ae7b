package com.dradaren.ancoGraphics.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ancoGraphics.SampleDrawing;
import com.dradaren.ancoGraphics.commands.AToolBarCommandDelete;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomPlus;

import java.awt.Component;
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
      Component button = AToolBarCommandZoomPlus.getInstance().getComponent();
      waitUntilShowing(button);

      double[] scales = new double[2];
      SwingUtilities.invokeAndWait(() -> {
        scales[0] = editor.get().getScale();
        ((AbstractButton) button).doClick();
        scales[1] = editor.get().getScale();
      });
      assertEquals(1.25, scales[1] / scales[0], 0.03);
    }
    finally
    {
      SwingUtilities.invokeAndWait(() -> {
        if (frame.get() != null)
          frame.get().dispose();
      });
    }
  }

  /** A command disabled before its button exists gives a disabled button. */
  @Test
  void buttonOfADisabledCommandComesOutDisabled()
  {
    AToolBarCommandDelete command = new AToolBarCommandDelete(false);
    command.setEnabled(false);
    assertFalse(command.createButton().isEnabled());
  }

  private static void waitUntilShowing(Component pComponent) throws Exception
  {
    boolean[] showing = new boolean[1];
    for (int ii = 0; ii < 100 && !showing[0]; ii++)
    {
      Thread.sleep(50);
      SwingUtilities.invokeAndWait(() -> showing[0] = pComponent.isShowing());
    }
    assertTrue(showing[0], "the zoom+ button is in the shown toolbar");
  }
}
