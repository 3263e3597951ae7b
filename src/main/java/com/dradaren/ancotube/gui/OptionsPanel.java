/*
 * Shows six icon buttons in one row, each choosing an Aussparung type for the TubeController:
 * round, square or other, each single or double. A click creates a new inner-class instance from a
 * new Aussparung and passes it to controller.setAussparungsType. The constructor creates the
 * buttons, then sets their tooltips, then lays them out.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.ancotube.AncoTube;
import com.dradaren.ancotube.calculation.Aussparung;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class OptionsPanel extends JPanel {

    AButton round = null;
    AButton roundTwice = null;
    AButton square = null;
    AButton squareTwice = null;
    AButton other = null;
    AButton otherTwice = null;
    /**
     * Receives every button's choice. The lambdas read this field when a button is clicked.
     */
    TubeController controller;

    public OptionsPanel(TubeController controller) {
        // Any exception during setup is printed and the error log is shown, so the panel may be
        // only partly built, for example without tooltips or layout.
        try {
            this.controller = controller;
            initComponents();
            textInit();
            build();
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    private void initComponents() {

        Icon icon = AUtil.loadIconResource("iconRound", AncoTube.class.getName());
        round = new AButton();
        round.setIcon(icon);
        // Inner classes of Aussparung need an enclosing instance, so each click creates a fresh
        // Aussparung as well as a fresh type object.
        round.addActionListener(e -> controller.setAussparungsType(new Aussparung().new AussparungRound()));

        icon = AUtil.loadIconResource("iconRoundTwice", AncoTube.class.getName());
        roundTwice = new AButton();
        roundTwice.setIcon(icon);
        roundTwice.addActionListener(e -> controller.setAussparungsType(new Aussparung().new AussparungRoundDouble()));

        icon = AUtil.loadIconResource("iconSquare", AncoTube.class.getName());
        square = new AButton();
        square.setIcon(icon);
        square.addActionListener(e -> controller.setAussparungsType(new Aussparung().new AussparungSquare()));

        icon = AUtil.loadIconResource("iconSquareTwice", AncoTube.class.getName());
        squareTwice = new AButton();
        squareTwice.setIcon(icon);
        squareTwice.addActionListener(e -> controller.setAussparungsType(new Aussparung().new AussparungSquareDouble()));

        icon = AUtil.loadIconResource("iconWire", AncoTube.class.getName());
        other = new AButton();
        other.setIcon(icon);
        other.addActionListener(e -> controller.setAussparungsType(new Aussparung().new AussparungOther()));

        icon = AUtil.loadIconResource("iconWireTwice", AncoTube.class.getName());
        otherTwice = new AButton();
        otherTwice.setIcon(icon);
        otherTwice.addActionListener(e -> controller.setAussparungsType(new Aussparung().new AussparungOtherDouble()));


        invalidate();
    }


    private void build() {
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 0, 0, 0));

        add(buildMainPanel(), BorderLayout.CENTER);
    }


    private JComponent buildMainPanel() {
        // Six button columns, each 64 pixels wide or its preferred width if larger, separated by
        // 4dlu gaps. Row 1 is a zero-height spacer and the buttons sit in row 2.
        FormLayout layout = new FormLayout(
                "max(64px;pref) ," +
                        "4dlu ," +
                        "max(64px;pref) ," +
                        "4dlu ," +
                        "max(64px;pref) ," +
                        "4dlu ," +
                        "max(64px;pref) ," +
                        "4dlu ," +
                        "max(64px;pref) ," +
                        "4dlu ," +
                        "max(64px;pref)",
                "0dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(3, 0, 0, 0));
        CellConstraints cc = new CellConstraints();

        // Grouping the odd columns, which hold the buttons, gives all six the width of the widest.
        layout.setColumnGroups(new int[][]{{1, 3, 5, 7, 9, 11}});

        builder.add(round, cc.xy(1, 2));
        builder.add(roundTwice, cc.xy(3, 2));
        builder.add(square, cc.xy(5, 2));
        builder.add(squareTwice, cc.xy(7, 2));
        builder.add(other, cc.xy(9, 2));
        builder.add(otherTwice, cc.xy(11, 2));

        return builder.getPanel();
    }

    /**
     * Must run after initComponents, because it sets tooltips on the buttons created there.
     */
    public void textInit() {
        round.setToolTipText(ATextResource.getText("TOOLTIP_AUSSPARUNG_ROUND"));
        roundTwice.setToolTipText(ATextResource.getText("TOOLTIP_AUSSPARUNG_ROUND2"));
        square.setToolTipText(ATextResource.getText("TOOLTIP_AUSSPARUNG_SQUARE"));
        squareTwice.setToolTipText(ATextResource.getText("TOOLTIP_AUSSPARUNG_SQUARE2"));
        other.setToolTipText(ATextResource.getText("TOOLTIP_AUSSPARUNG_EL"));
        otherTwice.setToolTipText(ATextResource.getText("TOOLTIP_AUSSPARUNG_EL2"));
    }
}
