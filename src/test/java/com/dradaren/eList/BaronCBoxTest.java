package com.dradaren.eList;

import static com.dradaren.RunningProgram.enter;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.menuItem;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownMessageDialog;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.eList.RunningEList.frame;
import static com.dradaren.eList.RunningEList.mainPosition;
import static com.dradaren.eList.RunningEList.model;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.gui.ASelectionPanel;

import com.dradaren.eList.commands.CommandElistBCB;
import com.dradaren.eList.commands.CommandGenerateConnection;
import com.dradaren.eList.gui.BaronBoxConnectionPanel;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.project.APosition;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start with "-p BCB": a Baron-C-Box position (box G with the BCB+BCW fitting, steel 50 x d);
 * the connection steels switched on draw their own position "1.a" with a BCM coupler, 8 steels
 * per box of 1250 mm at a distance of 150 mm.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BaronCBoxTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome, "-p", "BCB");
  }

  @Test
  @Order(1)
  void drawsTheBoxAndItsConnectionSteels() throws Exception
  {
    onEdt(() -> {
      assertTrue(((AToolBarToggleButton) CommandElistBCB.getInstance().getComponent()).isSelected());
      APosition box = mainPosition();
      assertEquals(1, box.getApplicationOption());
      ASteel steel = (ASteel) box.getDrawList().getElement("sr");
      assertEquals("BCB+BCW", steel.getTerminatorBegin().getType());
      assertEquals(50 * box.getD(), steel.getLength());

      CommandGenerateConnection.getInstance().doClick();
      APosition connection = ((CustomerPosition) box.getCustomerPosition()).getSecondaryPosition();
      assertEquals(connection, model().getCurrentPosition());
      assertEquals("1.a", connection.getPositionName());
      assertEquals(8, connection.getNumberOfPositions());
      ASteel connectionSteel = (ASteel) connection.getDrawList().getElement("sr");
      assertEquals("BCM", connectionSteel.getTerminatorBegin().getType());
      assertEquals(box.getD(), connectionSteel.getD());

      CommandSwitchPrimaryPanel.getInstance().doClick();
      assertEquals(box, model().getCurrentPosition());
    });
  }

  /**
   * The diameter chosen in the panel, D16 to D12 at a distance e of 200: the steel and its box
   * fitting take D12, the fitting keeps e 200.
   */
  @Test
  @Order(2)
  void diameterChangeTakesTheBoxAlong() throws Exception
  {
    onEdt(() -> {
      find(frame(), JComboBox.class, c -> c.getSelectedItem() instanceof Integer && c.isShowing()).setSelectedItem(200);
      JComboBox<?> diameter = find(frame(), JComboBox.class,
          c -> ASelectionPanel.COMBO_DIAMETER.equals(c.getActionCommand()) && c.isShowing());
      for (int ii = 0; ii < diameter.getItemCount(); ii++)
        if (((AProduct) diameter.getItemAt(ii)).getD() == 12)
          diameter.setSelectedIndex(ii);
      ASteel steel = (ASteel) mainPosition().getDrawList().getElement("sr");
      assertEquals(12, steel.getD());
      assertEquals("bcb12-20", steel.getTerminatorBegin().getArticleNumber());
    });
  }

  /** A new position of the project is a box position: BOX L chosen in the box panel makes it a BOX L. */
  @Test
  @Order(3)
  void newPositionIsABox() throws Exception
  {
    onEdt(() -> {
      menuItem(frame().getJMenuBar(), i -> ATextResource.getText("MENU_POSITION_NEW").equals(i.getText())).doClick();
      find(frame(), JComboBox.class, c -> "BOX G".equals(c.getItemAt(0)) && c.isShowing()).setSelectedItem("BOX L");
      assertEquals("BOX L", ((CustomerPosition) mainPosition().getCustomerPosition()).getBoxType());
    });
  }

  /** So it is while the connection steels just ticked are edited: the new position is a box, not connection steels. */
  @Test
  @Order(4)
  void newPositionAfterTheTickIsABox() throws Exception
  {
    onEdt(() -> {
      CommandGenerateConnection.getInstance().doClick();
      menuItem(frame().getJMenuBar(), i -> ATextResource.getText("MENU_POSITION_NEW").equals(i.getText())).doClick();
      find(frame(), JComboBox.class, c -> "BOX G".equals(c.getItemAt(0)) && c.isShowing()).setSelectedItem("BOX L");
      assertEquals("BOX L", ((CustomerPosition) mainPosition().getCustomerPosition()).getBoxType());
    });
  }

  /** The connection steels ticked, a count typed for them keeps the position changed when the name is left unchanged. */
  @Test
  @Order(5)
  void unchangedConnectionFieldKeepsTheChange() throws Exception
  {
    onEdt(() -> CommandGenerateConnection.getInstance().doClick());
    BaronBoxConnectionPanel panel = onEdt(BaronBoxConnectionPanel::getInstance);
    Predicate<AInputField> ofPanel = f -> List.of(f.getFocusListeners()).contains(panel) && f.isVisible();
    AInputField name = onEdt(() -> find(frame(), AInputField.class, f -> ofPanel.test(f) && f.getFieldID() == 2));
    AInputField count = onEdt(() -> find(frame(), AInputField.class, f -> ofPanel.test(f) && f.getFieldID() != 2));
    enter(() -> count, "5");
    enter(() -> name, onEdt(() -> name.getText()));
    assertTrue(onEdt(() -> mainPosition().isChanged()));
  }

  /** With the intern fields (access bit 4), an end date picked with the date button of the box or its connection steels marks the position changed. */
  @Test
  @Order(7)
  void pickedEndDateMarksTheChange() throws Exception
  {
    RunningEList.grantAccess(4L);
    for (ASelectionPanel panel : onEdt(() -> List.of(model().getCustomerSelectionPanel(), BaronBoxConnectionPanel.getInstance())))
    {
      onEdt(() -> {
        panel.addAccessKeyDependingComponents(model().getAccessKey());
        model().resetChanged();
        mainPosition().setChanged(false);
      });
      startLater(() -> find(panel, AToolBarButton.class).doClick());
      JDialog dialog = shownMessageDialog();
      onEdt(() -> find(dialog, JButton.class, b -> UIManager.getString("OptionPane.okButtonText").equals(b.getText())).doClick());
      onEdt(() -> model().validateChanges());
      assertTrue(onEdt(() -> mainPosition().isChanged()), panel.getClass().getSimpleName());
    }
  }
}
