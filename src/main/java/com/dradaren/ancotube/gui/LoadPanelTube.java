/*
 * Edits one TubePosition's load inputs in a form panel: DO, top and bottom cover, concrete
 * quality, and four reinforcement diameter and distance pairs. The constructor loads option lists
 * from TubeDatabase, builds the controls, sets the label texts and lays out the rows.
 * setFieldValues pushes the position into the controls. Combo-box action events and DO document
 * inserts write back into the same mPosition, either one field at a time or all at once through
 * getFieldValues. Focus events go to an ALibFocusListener that must first be supplied through
 * addFocusListener.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.aliter.jALib.project.dao.AGlobalPosition;

import com.dradaren.ancotube.database.TubeBeton;
import com.dradaren.ancotube.database.TubeDatabase;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.database.sqlLite.SQLite;
import com.dradaren.ancotube.gui.controls.IntegerFilter;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

public class LoadPanelTube extends AGlobalDynamicPanel implements ItemListener, MouseListener, DocumentListener, AncotubeConstants, ActionListener, KeyListener {

    /**
     * Cover values offered in both the top and bottom combo boxes; the constructor copies them
     * into vectorBuValues because the combo boxes are built from a Vector.
     */
    public static final Integer[] BU_VALUES = {20, 25, 30, 35};

    protected static final int BUTTON_WIDTH = 60;
    protected static final int BUTTON_HEIGHT = 20;


    private JLabel jLabelDO = new JLabel();
    private JLabel jLabelBetondeckungTop = new JLabel();
    private JLabel jLabelBetondeckungBottom = new JLabel();
    private JLabel jLabelBetonqualitaet = new JLabel();
    private JLabel jLabelUG = new JLabel();
    private JLabel jLabelBewehrung1 = new JLabel();
    private JLabel jLabelBewehrung2 = new JLabel();
    private JLabel jLabelBewehrung3 = new JLabel();
    private JLabel jLabelBewehrung4 = new JLabel();

    private AInputField aInputFieldDO = new AInputField(0, 3);

    private JComboBox<Integer> jComboBoxBetondeckungTop;
    private JComboBox<Integer> jComboBoxBetondeckungBottom;
    private JComboBox<TubeBeton> jComboBoxConcreteQuality;

    private JComboBox<Integer> jComboBoxBewehrungDiameter1;
    private JComboBox<Integer> jComboBoxBewehrungDiameter2;
    private JComboBox<Integer> jComboBoxBewehrungDiameter3;
    private JComboBox<Integer> jComboBoxBewehrungDiameter4;
    private JComboBox<Integer> jComboBoxBewehrungDistance1;
    private JComboBox<Integer> jComboBoxBewehrungDistance2;
    private JComboBox<Integer> jComboBoxBewehrungDistance3;
    private JComboBox<Integer> jComboBoxBewehrungDistance4;

    /**
     * The position this panel reads and writes, replaced by setPosition. setFieldValues,
     * actionPerformed and the DO checks use it directly, so it must be set before the panel is
     * shown or edited.
     */
    protected TubePosition mPosition = null;
    private Vector<Integer> vectorBewehrungDiameters = new Vector<>();
    private Vector<Integer> vectorBewehrungDistances = new Vector<>();
    private Vector<Integer> vectorBuValues;


    public LoadPanelTube(TubePosition pPosition) {
        mPosition = pPosition;
        // Loaded before initComponents, which builds the diameter and distance combo boxes from
        // these vectors; the same Vector instance is passed to all four boxes of a kind.
        vectorBewehrungDiameters = TubeDatabase.getInstance().getBewehrungDiameters();
        vectorBewehrungDistances = TubeDatabase.getInstance().getBewehrungDistances();
        vectorBuValues = new Vector<>(Arrays.asList(BU_VALUES));

        // Order matters: initComponents creates the controls that textInit labels and buildFrame
        // places.
        initPanel();
        initComponents();
        textInit();
        buildFrame();
    }


    protected void initComponents() {
        setBorder(BorderFactory
                .createEmptyBorder(10, 0, 0, 0));

        // Betonwerte
        Vector<TubeBeton> concreteQualityTable = new Vector<>(TubeDatabase.getInstance().getBetonTableforTube().values());
        // Only entries with the keys C2530 and C3037 are kept. If neither key exists, the box is
        // empty and setFieldValues would default the quality to null.
        Vector<TubeBeton> concreteQualityTableHack = new Vector<>();
        //hack for tube, exclude values only allow  C25/30 und C30/37
        for (TubeBeton tubeBeton : concreteQualityTable) {
            if (tubeBeton.getKey().equals("C2530") || tubeBeton.getKey().equals("C3037")) {
                System.out.println(" = ");
                concreteQualityTableHack.add(tubeBeton);
            }
        }
        // Sorted by TubeBeton's natural order, so item 0, which setFieldValues uses as the
        // default, is the first of the kept entries.
        Collections.sort(concreteQualityTableHack);
        jComboBoxConcreteQuality = new JComboBox<>(concreteQualityTableHack);
        // actionPerformed recognises this box by this name.
        jComboBoxConcreteQuality.setName("NAME_COMBOBOX_CONCRETE");
        jComboBoxConcreteQuality.addActionListener(this);
        jComboBoxConcreteQuality.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        jComboBoxConcreteQuality.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        jComboBoxConcreteQuality.setRenderer(new MyListCellRenderer());

        // BU
        jComboBoxBetondeckungTop = createComboBox(vectorBuValues, "BUTOP");
        jComboBoxBetondeckungBottom = createComboBox(vectorBuValues, "BUBOTTOM");

        // Bewehrung
        jComboBoxBewehrungDiameter1 = createComboBox(vectorBewehrungDiameters, "DIAM1");
        jComboBoxBewehrungDiameter2 = createComboBox(vectorBewehrungDiameters, "DIAM2");
        jComboBoxBewehrungDiameter3 = createComboBox(vectorBewehrungDiameters, "DIAM3");
        jComboBoxBewehrungDiameter4 = createComboBox(vectorBewehrungDiameters, "DIAM4");
        jComboBoxBewehrungDistance1 = createComboBox(vectorBewehrungDistances, "DIST1");
        jComboBoxBewehrungDistance2 = createComboBox(vectorBewehrungDistances, "DIST2");
        jComboBoxBewehrungDistance3 = createComboBox(vectorBewehrungDistances, "DIST3");
        jComboBoxBewehrungDistance4 = createComboBox(vectorBewehrungDistances, "DIST4");
        // DO is observed through its document: inserts run insertUpdate and attribute changes run
        // changedUpdate. The NAME property lets insertUpdate recognise this document.
        aInputFieldDO.getDocument().addDocumentListener(this);
        aInputFieldDO.getDocument().putProperty("NAME", "DO");
        aInputFieldDO.setName("DO");
        aInputFieldDO.addFocusListener(this);
        aInputFieldDO.addKeyListener(this);

        //set Document filter
        PlainDocument doc = (PlainDocument) aInputFieldDO.getDocument();
        doc.setDocumentFilter(new IntegerFilter(1, TubePosition.MAX_DO));
    }

    /**
     * Builds one integer box. Its name identifies it in actionPerformed and is copied onto its
     * editor component, so mouse and focus events from either part report the same name. The row
     * count equals the list size, so the four cover values show without a scrollbar.
     */
    private JComboBox<Integer> createComboBox(Vector<Integer> content, String name) {
        JComboBox<Integer> comboBox = new JComboBox<>(content);
        comboBox.setName(name);
        comboBox.setMaximumRowCount(content.size());
        comboBox.addActionListener(this);
        comboBox.addFocusListener(this);
        comboBox.addMouseListener(this);
        comboBox.getEditor().getEditorComponent().addMouseListener(this);
        comboBox.getEditor().getEditorComponent().addFocusListener(this);
        comboBox.getEditor().getEditorComponent().setName(name);
        comboBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        comboBox.setRenderer(new MyListCellRenderer());
        return comboBox;
    }

    /**
     * This does not register an AWT listener. It only stores the target that focusGained and
     * focusLost forward to, and it must be set before any component gains focus, or focusGained
     * fails on null.
     */
    public void addFocusListener(ALibFocusListener pFocusListener) {
        mFocusListener = pFocusListener;
    }

    @Override
    public void buildFrame() {
        // Rows are added in display order after clearPanel. The reinforcement rows run from 4 down
        // to 1, each shown as diameter / distance.
        clearPanel();

        addRow(jLabelDO, aInputFieldDO);
        addRow(jLabelBetondeckungTop, jComboBoxBetondeckungTop);
        addRow(jLabelBetondeckungBottom, jComboBoxBetondeckungBottom);
        addRow(jLabelBetonqualitaet, jComboBoxConcreteQuality);
        addRow(jLabelBewehrung4, jComboBoxBewehrungDiameter4, new JLabel(" / "), jComboBoxBewehrungDistance4);
        addRow(jLabelBewehrung3, jComboBoxBewehrungDiameter3, new JLabel(" / "), jComboBoxBewehrungDistance3);
        addRow(jLabelBewehrung2, jComboBoxBewehrungDiameter2, new JLabel(" / "), jComboBoxBewehrungDistance2);
        addRow(jLabelBewehrung1, jComboBoxBewehrungDiameter1, new JLabel(" / "), jComboBoxBewehrungDistance1);
    }

    @Override
    public void getFieldValues() {
        // Copies every control into the position at once. Document events call it, so a DO edit
        // also rewrites all the combo values.
        if (mPosition != null) {
            mPosition.setDO(aInputFieldDO.getSimpleIntegerValue());
            mPosition.setConcreteQuality((TubeBeton) jComboBoxConcreteQuality.getSelectedItem());
            mPosition.setBUTop((Integer) jComboBoxBetondeckungTop.getSelectedItem());
            mPosition.setBUBottom((Integer) jComboBoxBetondeckungBottom.getSelectedItem());
            mPosition.setUGDiam1((Integer) jComboBoxBewehrungDiameter1.getSelectedItem());
            mPosition.setUGDiam2((Integer) jComboBoxBewehrungDiameter2.getSelectedItem());
            mPosition.setUGDiam3((Integer) jComboBoxBewehrungDiameter3.getSelectedItem());
            mPosition.setUGDiam4((Integer) jComboBoxBewehrungDiameter4.getSelectedItem());
            mPosition.setUGDist1((Integer) jComboBoxBewehrungDistance1.getSelectedItem());
            mPosition.setUGDist2((Integer) jComboBoxBewehrungDistance2.getSelectedItem());
            mPosition.setUGDist3((Integer) jComboBoxBewehrungDistance3.getSelectedItem());
            mPosition.setUGDist4((Integer) jComboBoxBewehrungDistance4.getSelectedItem());

        } else {
            // A null position is reported as a stack trace plus the error log, without throwing,
            // and nothing is written.
            Exception ex = new Exception("position object is null");
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }


    public AInputField getInputFieldDO() {
        return aInputFieldDO;
    }

    @Override
    public void setFieldValues() {

        // workaround if concrete quality isn't set
        if (mPosition.getConcreteQuality() == null) {
            // A position without a concrete quality gets the first entry of the sorted box, so the
            // box and the position agree.
            mPosition.setConcreteQuality(jComboBoxConcreteQuality.getItemAt(0));
        }

        // Selections are set through each box's model, which takes the position's values as they
        // are.
        jComboBoxConcreteQuality.getModel().setSelectedItem(mPosition.getConcreteQuality());
        jComboBoxBetondeckungTop.getModel().setSelectedItem(mPosition.getBUTop());
        jComboBoxBetondeckungBottom.getModel().setSelectedItem(mPosition.getBUBottom());
        jComboBoxBewehrungDiameter1.getModel().setSelectedItem(mPosition.getUGDiam1());
        jComboBoxBewehrungDiameter2.getModel().setSelectedItem(mPosition.getUGDiam2());
        jComboBoxBewehrungDiameter3.getModel().setSelectedItem(mPosition.getUGDiam3());
        jComboBoxBewehrungDiameter4.getModel().setSelectedItem(mPosition.getUGDiam4());
        jComboBoxBewehrungDistance1.getModel().setSelectedItem(mPosition.getUGDist1());
        jComboBoxBewehrungDistance2.getModel().setSelectedItem(mPosition.getUGDist2());
        jComboBoxBewehrungDistance3.getModel().setSelectedItem(mPosition.getUGDist3());
        jComboBoxBewehrungDistance4.getModel().setSelectedItem(mPosition.getUGDist4());
        // DO is set last, through setDOValue, so that loading it does not trigger insertUpdate.
        setDOValue(mPosition.getDO());
    }


    /**
     * Detaches this panel from the document while the value is set. Otherwise the insert from
     * setValue would run insertUpdate, which could show the range dialog again or copy half-loaded
     * controls into the position.
     */
    private void setDOValue(int DO) {
        aInputFieldDO.getDocument().removeDocumentListener(this);
        aInputFieldDO.setValue(DO);
        aInputFieldDO.getDocument().addDocumentListener(this);
    }

    @Override
    public void textInit() {
        jLabelBetondeckungTop.setText(ATextResource.getText("LABEL_BETON_OBEN"));
        jLabelBetondeckungBottom.setText(ATextResource.getText("LABEL_BETON_UNTEN"));
        jLabelDO.setText(ATextResource.getText("LABEL_DIMENSION_DOEFF"));
        jLabelBetonqualitaet.setText(ATextResource.getText("LABEL_LOAD_BETONQUALITAET"));
        jLabelUG.setText(ATextResource.getText("LABEL_LOAD_UG_DIAMDIST"));
        // LABEL_BEWEHRUNG is used as a format string and receives the reinforcement number, 1 to
        // 4.
        jLabelBewehrung1.setText(String.format(ATextResource.getText("LABEL_BEWEHRUNG"), 1));
        jLabelBewehrung2.setText(String.format(ATextResource.getText("LABEL_BEWEHRUNG"), 2));
        jLabelBewehrung3.setText(String.format(ATextResource.getText("LABEL_BEWEHRUNG"), 3));
        jLabelBewehrung4.setText(String.format(ATextResource.getText("LABEL_BEWEHRUNG"), 4));
    }

    @Override
    public void mouseClicked(MouseEvent pEvent) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
    }


    /**
     * The DO field's focus loss is forwarded to mFocusListener, which checks the field (DO is
     * raised to at least 120). Its background is then reset to white.
     */
    @Override
    public void focusLost(FocusEvent focusEvent) {
        // Combo boxes also register this panel for focus events, but their focus losses are
        // ignored here.
        if (focusEvent.getSource() instanceof AInputField) {
            mFocusListener.focusLost(focusEvent);
            AInputField source = (AInputField) focusEvent.getSource();
            source.setBackground(Color.white);
        }

    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        // Every focus gain, from the DO field, a combo box or a combo editor, is forwarded, so
        // mFocusListener must already be set.
        mFocusListener.focusGained(focusEvent);
    }

    @Override
    public void setPosition(AGlobalPosition pPosition) {
        // The cast requires a TubePosition; any other AGlobalPosition throws ClassCastException.
        // The controls are then refreshed from the new position.
        mPosition = (TubePosition) pPosition;
        setFieldValues();
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Dispatches on the component names given in initComponents. Each branch copies only that
        // box's selection, so a change in DIAM2 touches only UGDiam2.
        if (actionEvent.getSource() instanceof JComboBox) {
            JComboBox<String> source = (JComboBox) actionEvent.getSource();

            if ("BUTOP".equals(source.getName())) {
                mPosition.setBUTop((Integer) source.getSelectedItem());
            }
            if ("BUBOTTOM".equals(source.getName())) {
                mPosition.setBUBottom((Integer) source.getSelectedItem());
            }
            if ("NAME_COMBOBOX_CONCRETE".equals(source.getName())) {
                mPosition.setConcreteQuality((TubeBeton) source.getSelectedItem());
            }
            if ("DIAM1".equals(source.getName())) {
                mPosition.setUGDiam1((Integer) jComboBoxBewehrungDiameter1.getSelectedItem());
            }
            if ("DIAM2".equals(source.getName())) {
                mPosition.setUGDiam2((Integer) jComboBoxBewehrungDiameter2.getSelectedItem());
            }
            if ("DIAM3".equals(source.getName())) {
                mPosition.setUGDiam3((Integer) jComboBoxBewehrungDiameter3.getSelectedItem());
            }
            if ("DIAM4".equals(source.getName())) {
                mPosition.setUGDiam4((Integer) jComboBoxBewehrungDiameter4.getSelectedItem());
            }
            if ("DIST1".equals(source.getName())) {
                mPosition.setUGDist1((Integer) jComboBoxBewehrungDistance1.getSelectedItem());
            }
            if ("DIST2".equals(source.getName())) {
                mPosition.setUGDist2((Integer) jComboBoxBewehrungDistance2.getSelectedItem());
            }
            if ("DIST3".equals(source.getName())) {
                mPosition.setUGDist3((Integer) jComboBoxBewehrungDistance3.getSelectedItem());
            }
            if ("DIST4".equals(source.getName())) {
                mPosition.setUGDist4((Integer) jComboBoxBewehrungDistance4.getSelectedItem());
            }
        }
    }

    @Override
    public void changedUpdate(DocumentEvent documentEvent) {
        getFieldValues();
    }

    @Override
    public void insertUpdate(DocumentEvent documentEvent) {
        if ("DO".equals(documentEvent.getDocument().getProperty("NAME"))) {
            // The check starts only when the text has three or more characters and its value
            // reaches TubePosition.MIN_DO. For example, typing 2, 5, 0 does nothing for "2" and
            // "25" and checks "250"; shorter inputs are not written to the position here.
            if (documentEvent.getDocument().getLength() >= 3 && aInputFieldDO.getSimpleIntegerValue() >= TubePosition.MIN_DO) {
                if (isAnchorHeightInAvailableRange()) {
                    getFieldValues();
                } else {
                    String title = ATextResource.getText("TITLE_STANDARD_SIZE");
                    String message = ATextResource.getText("MESSAGE_STANDARD_SIZE");
                    JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
                    // The reset is deferred because Swing forbids changing a document while it
                    // notifies its listeners. Once it runs, the field shows the position's last
                    // stored DO.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            setDOValue(mPosition.getDO());
                        }
                    });
                }
            }
        } else {
            getFieldValues();
        }
    }

    public boolean isAnchorHeightInAvailableRange() {
        // Unboxing the two cover selections throws NullPointerException if either box has nothing
        // selected.
        int anchorHeight = aInputFieldDO.getSimpleIntegerValue() - (int) jComboBoxBetondeckungTop.getSelectedItem() - (int) jComboBoxBetondeckungBottom.getSelectedItem() - TubePosition.TOLERANCE;
        //TODO change to get min Max fromm tube HAck
        new SQLite().getAnchorHeightMax();
        new SQLite().getAnchorHeightMin();
        // The result depends only on DO: 350 gives true, 351 gives false.
        boolean isInRange = aInputFieldDO.getSimpleIntegerValue() <= 350 ? true : false;
        return isInRange;
    }

    /**
     * Deletions write nothing back; the position keeps its DO until a later insert passes the
     * checks in insertUpdate.
     */
    @Override
    public void removeUpdate(DocumentEvent documentEvent) {
    }

    @Override
    public void keyTyped(KeyEvent pKeyEvent) {
    }

    @Override
    public void keyReleased(KeyEvent pKeyEvent) {
    }

    @Override
    public void keyPressed(KeyEvent pKeyEvent) {
        // The key listener is registered only on the DO field: Alt+X there prints the trace log to
        // standard output and opens its viewer.
        if (pKeyEvent.getKeyCode() == KeyEvent.VK_X && pKeyEvent.isAltDown()) {
            System.out.println(ATrace.getTraceLog());
            ATrace.showTraceLog();
        }
    }


    /**
     * Renders each entry right to left with its toString text, so the value passed in must be
     * non-null.
     */
    private static class MyListCellRenderer extends DefaultListCellRenderer {
        public MyListCellRenderer() {
            super();
        }

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value,
                                                      int index, boolean isSelected, boolean cellHasFocus) {
            Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Gives the popup list itself 7 pixels of padding left and right, reapplied on every
            // render call, and removes the cell's own border.
            list.setBorder(new EmptyBorder(0, 7, 0, 7));
            setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            setBorder(new EmptyBorder(0, 0, 0, 0));
            setText(value.toString());
            return component;
        }
    }
}
