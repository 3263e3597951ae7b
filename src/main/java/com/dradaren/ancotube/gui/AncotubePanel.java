/*
 * Shows and edits one tube position's length and bushing values: a length row on top, and below it
 * a titled group with Y position, diameter, square height and width, double distance and pitch.
 * setValues fills the fields from the position while document listening is paused. Typing then
 * copies every field back to the position once the edited value reaches its minimum.
 * addFocusListener must be called to install the focus listener, the input filters and the
 * document names that insertUpdate dispatches on. Document listening first starts with
 * setFieldValues, setPosition or checkFields. setVisibleFields picks fields by bushing type,
 * checkFields corrects Y and pitch against a calculation, and textInit refreshes the labels.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.aliter.jALib.project.dao.AGlobalPosition;

import com.dradaren.ancotube.calculation.Aussparung;
import com.dradaren.ancotube.calculation.FieldValidation;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.controls.DoubleFilter;
import com.dradaren.ancotube.gui.controls.IntegerFilter;
import com.dradaren.ancotube.properties.TubeProperties;
import com.dradaren.ancotube.util.AncotubeConstants;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

//Panel with the length and the bushing (Aussparung) input fields of a tube position
public class AncotubePanel extends AGlobalDynamicPanel implements Observer, AncotubeConstants, DocumentListener {
	
	/**
	 * Label texts are set in textInit, so a language update only has to rerun that method.
	 */
	private JLabel jLabelDiameter = new JLabel();
	private JLabel jLabelSquareH = new JLabel();
	private JLabel jLabelSquareB = new JLabel();
	private JLabel jLabelPositioning_Y = new JLabel();
	private JLabel jLabelDistDouble = new JLabel();
	private JLabel jLabelLength = new JLabel();
	private JLabel jLabelPitch = new JLabel();
	
	private AInputField inputFieldDiameter = new AInputField(0, 7);
	private AInputField inputFieldSquareH = new AInputField(0, 7);
	private AInputField inputFieldSquareB = new AInputField(0, 7);
	private AInputField inputFieldPositioning_Y = new AInputField(0, 7);
	private AInputField inputFieldDistDouble = new AInputField(0, 7);
	private AInputField inputFieldLength = new AInputField(0d, 7, "#0.0");
	private AInputField inputFieldPitch = new AInputField(0d, 7, "#0.00");
	
	/**
	 * The position the fields show and write to; setPosition replaces it, and getFieldValues
	 * writes into whichever object it holds at that moment.
	 */
	private TubePosition mPosition = null;
	/**
	 * Kept as a field so textInit can change the title of the bushing group after the panel has
	 * been built.
	 */
	private TitledBorder titledBorder = new TitledBorder("");
	
	/**
	 * The fields get no focus listener, filters, document names or document listeners here;
	 * addFocusListener and setFieldValues add those later.
	 */
	public AncotubePanel(TubePosition position) {
		super();
	
		mPosition = position;
		
		initPanel();
		textInit();
		buildFrame();
	}
	
	//Method to initialize all input components, their document filters and the focus listener
	private void initComponents() {
	      
		inputFieldDiameter.addFocusListener(mFocusListener);
		inputFieldLength.addFocusListener(mFocusListener);
		inputFieldDistDouble.addFocusListener(mFocusListener);
		inputFieldSquareH.addFocusListener(mFocusListener);
		inputFieldSquareB.addFocusListener(mFocusListener);
		inputFieldPositioning_Y.addFocusListener(mFocusListener);
		inputFieldPitch.addFocusListener(mFocusListener);
		
		inputFieldDiameter.setName("AUS");
		inputFieldLength.setName("L");
		inputFieldSquareH.setName("H");
		inputFieldSquareB.setName("B");
		inputFieldPositioning_Y.setName("Y");
		inputFieldDistDouble.setName("DISTX");
		inputFieldPitch.setName("Pitch");
	
		// The "NAME" property set on each document is the key insertUpdate switches on; without
		// it, an insert falls through to the plain getFieldValues branch.
		PlainDocument doc = (PlainDocument)inputFieldDiameter.getDocument();
		// The diameter accepts integers bounded by 1 and TubePosition.MAX_DIAM; the other integer
		// fields use the filter's default bounds, and length and pitch take decimals.
		doc.setDocumentFilter(new IntegerFilter(1, TubePosition.MAX_DIAM));
		doc.putProperty("NAME", "AUS");
		
		doc = (PlainDocument)inputFieldLength.getDocument();
		doc.setDocumentFilter(new DoubleFilter());
		doc.putProperty("NAME", "L");
		
		doc = (PlainDocument)inputFieldSquareH.getDocument();
		doc.putProperty("NAME", "H");
		doc.setDocumentFilter(new IntegerFilter());
		
		doc = (PlainDocument)inputFieldSquareB.getDocument();
		doc.putProperty("NAME", "B");
		doc.setDocumentFilter(new IntegerFilter());
		
		doc = (PlainDocument)inputFieldPositioning_Y.getDocument();
		doc.putProperty("NAME", "Y");
		doc.setDocumentFilter(new IntegerFilter());
		
		doc = (PlainDocument)inputFieldDistDouble.getDocument();
		doc.putProperty("NAME", "DISTX");
		doc.setDocumentFilter(new IntegerFilter());

		doc = (PlainDocument)inputFieldPitch.getDocument();
		doc.putProperty("NAME", "Pitch");
		doc.setDocumentFilter(new DoubleFilter());
	}
	
	//Method to create and add two panels of length and bushing
	@Override
	public void buildFrame() {
		
	    // Length sits at the top and the bushing group at the bottom of the BorderLayout inherited
	    // from the base panel.
	    add(getPanelLenghth(),BorderLayout.NORTH); 
	    add(getPanelAussparung(),BorderLayout.SOUTH);
	}
	
	//Method to create length panel structure
	private JComponent getPanelLenghth() {
	
		// The label column grows to take the spare width, a 2dlu gap follows, and the field column
		// keeps its preferred width.
		String columnLayout = " 0:grow ,2dlu ,pref" ;

		// Only row 1 is used, so the length row is 15dlu tall; the remaining rows add no
		// components.
		String rowLayout = "15dlu  ,pref,4dlu  ,pref";
		FormLayout layout = new FormLayout(columnLayout, rowLayout);
		CellConstraints cc = new CellConstraints();
		
		PanelBuilder builder = new PanelBuilder(layout);

		//Row 1
		builder.add(jLabelLength, cc.xy(1,1));
		builder.add(inputFieldLength, cc.xy(3,1));
		
		return builder.getPanel();
	}
	
	//Method to create bushing panel screen structure
	private JComponent getPanelAussparung() {

		// A 2dlu left margin, the growing label column, a 2dlu gap, the field column and a 4dlu
		// right margin.
		String columnLayout = "2dlu , 0:grow ,2dlu ,pref,4dlu" ;

		// Six content rows on the odd indexes 1 to 11, with 0dlu gaps between them and 5dlu of
		// space below the last one.
		String rowLayout = "  pref  ,0dlu ,pref  ,0dlu ,pref  ,0dlu ,pref  ,0dlu ,pref  ,0dlu ,pref  ,5dlu";
		FormLayout layout = new FormLayout(columnLayout, rowLayout);
		CellConstraints cc = new CellConstraints();
		
		PanelBuilder builder = new PanelBuilder(layout);
		 
		titledBorder.setTitleColor(Color.black);
		
		//Outline
		builder.setBorder(titledBorder);
		
		//Row 1
		builder.add(jLabelPositioning_Y, cc.xy(2,1));
		builder.add(inputFieldPositioning_Y, cc.xy(4,1));
		
		//Row 3
		builder.add(jLabelDiameter, cc.xy(2,3));
		builder.add(inputFieldDiameter, cc.xy(4,3));
		
		//Row 5
		builder.add(jLabelSquareH, cc.xy(2,5));
		builder.add(inputFieldSquareH, cc.xy(4,5));
		
		//Row 7
		builder.add(jLabelSquareB, cc.xy(2,7));
		builder.add(inputFieldSquareB, cc.xy(4,7));
		
		//Row 9
		builder.add(jLabelDistDouble, cc.xy(2,9));
		builder.add(inputFieldDistDouble, cc.xy(4,9));
		
		//Row 11
		builder.add(jLabelPitch, cc.xy(2,11));
		builder.add(inputFieldPitch, cc.xy(4,11));
		
		return builder.getPanel();
	}
	
	//Method to set panel area values
	private void setValues() {

		// Listening is paused so that each setValue below does not reach insertUpdate and write a
		// half-filled set of fields back into the position.
		removeDocumentListener();
		inputFieldDiameter.setValue(mPosition.getAUS());
		inputFieldDistDouble.setValue(mPosition.getDistDoubleX());
		inputFieldSquareH.setValue(mPosition.getHeightH());
		inputFieldSquareB.setValue(mPosition.getWidthB());
		// The double Y value is shown as a whole number, for example 12.6 becomes "13". It is read
		// from getHeightYAussp, while getFieldValues writes Y through setHeightY.
		inputFieldPositioning_Y.setValue(String.format("%.0f",mPosition.getHeightYAussp()));
		inputFieldLength.setValue(mPosition.getLength());
		inputFieldPitch.setValue(mPosition.getPitch());
		// Adding only after a remove keeps exactly one registration of this panel per document.
		addDocumentListener();
		
		System.out.println("AncotubePanel.setValues() x=" + inputFieldDistDouble.getIntegerValue());
	}
	
	//Method to set the panel values of a position
	@Override
	public void setFieldValues() {
		setValues();
	}
	
	/**
	 * Copies all seven fields into mPosition at once, whichever field changed, so every field must
	 * hold a parsable value when it runs.
	 */
	@Override
	// Method to set position values from panel data
	public void getFieldValues() {
		
		mPosition.setAUS(inputFieldDiameter.getSimpleIntegerValue());
		mPosition.setLength(inputFieldLength.getSimpleDoubleValue());
		mPosition.setHeightH(inputFieldSquareH.getSimpleIntegerValue());
		mPosition.setWidthB(inputFieldSquareB.getSimpleIntegerValue());
		mPosition.setHeightY(inputFieldPositioning_Y.getSimpleIntegerValue());
		mPosition.setDistDoubleX(inputFieldDistDouble.getSimpleIntegerValue());
		mPosition.setPitch(inputFieldPitch.getSimpleDoubleValue());
	}
	
	// Method to check the Y positioning and reset the pitch depending on the bushing type
		public void checkFields(TubeCalculation calc, TubeResultsPanel resultPanel) {
			
			// Listening is paused so that the corrections below reach only the fields. Neither the
			// pitch reset nor the raised Y is copied into mPosition until the next getFieldValues.
			removeDocumentListener();
			
			//Heights
			FieldValidation.checkY(calc, inputFieldPositioning_Y, resultPanel);
			
			// For the two "other" types the pitch field is hidden by setVisibleFields and set to
			// zero in the two-decimal format; every other type instead gets the Y minimum check.
			switch (mPosition.getAussparungsType().aussparungsTyp) {
				case Aussparung.TUBE_TYPE_OTHER:
				case Aussparung.TUBE_TYPE_OTHER2:
					inputFieldPitch.setValue(String.format("%1.2f", 0.));
					break;
				default:
					// The minimum is rounded up to a whole number: with getYMin() at 12.3 and Y at
					// 10, Y becomes 13, while a Y of 13 or more is left as it is.
					if (this.inputFieldPositioning_Y.getSimpleIntegerValue() < (int)(Math.ceil(calc.getYMin()))) {
						System.out.println("AncotubePanel.checkFields() set inputFieldPositioning_Y:" + this.inputFieldPositioning_Y.getSimpleIntegerValue()
								+ " to:" + (int)(Math.ceil(calc.getYMin())));
						this.inputFieldPositioning_Y.setValue((int)(Math.ceil(calc.getYMin())));
					}
					break;
			}
			
			addDocumentListener();
		}
	
	/**
	 * Square types show height and width instead of diameter, the two "other" types hide Y and
	 * pitch, and the three doubled types show the double distance. For example, TUBE_TYPE_SQUARE2
	 * shows Y, H, B, pitch and distance but hides the diameter.
	 */
	public void setVisibleFields() {
	//Set fields visible depending on the type of bushing
			int type = mPosition.getAussparungsType().aussparungsTyp;
	
			jLabelDiameter.setVisible(type != Aussparung.TUBE_TYPE_SQUARE && type != Aussparung.TUBE_TYPE_SQUARE2);
			inputFieldDiameter.setVisible(type != Aussparung.TUBE_TYPE_SQUARE && type != Aussparung.TUBE_TYPE_SQUARE2);

			jLabelPositioning_Y.setVisible(type != Aussparung.TUBE_TYPE_OTHER && type != Aussparung.TUBE_TYPE_OTHER2);
			inputFieldPositioning_Y.setVisible(type != Aussparung.TUBE_TYPE_OTHER && type != Aussparung.TUBE_TYPE_OTHER2);
			
			jLabelPitch.setVisible(type != Aussparung.TUBE_TYPE_OTHER && type != Aussparung.TUBE_TYPE_OTHER2);
			inputFieldPitch.setVisible(type != Aussparung.TUBE_TYPE_OTHER && type != Aussparung.TUBE_TYPE_OTHER2);
			
			jLabelSquareH.setVisible(type == Aussparung.TUBE_TYPE_SQUARE || type == Aussparung.TUBE_TYPE_SQUARE2);
			inputFieldSquareH.setVisible(type == Aussparung.TUBE_TYPE_SQUARE || type == Aussparung.TUBE_TYPE_SQUARE2);
			
			jLabelSquareB.setVisible(type == Aussparung.TUBE_TYPE_SQUARE || type == Aussparung.TUBE_TYPE_SQUARE2);
			inputFieldSquareB.setVisible(type == Aussparung.TUBE_TYPE_SQUARE || type == Aussparung.TUBE_TYPE_SQUARE2);
			
			jLabelDistDouble.setVisible(type == Aussparung.TUBE_TYPE_ROUND2
					|| type == Aussparung.TUBE_TYPE_SQUARE2 || type == Aussparung.TUBE_TYPE_OTHER2);
			inputFieldDistDouble.setVisible(type == Aussparung.TUBE_TYPE_ROUND2
					|| type == Aussparung.TUBE_TYPE_SQUARE2 || type == Aussparung.TUBE_TYPE_OTHER2);
		}

	//Method to set the new focusListener
	public void addFocusListener(ALibFocusListener pFocusListener) {
		
		// Each call also reruns initComponents, so the listener is registered again on all seven
		// fields and fresh filters replace the old ones.
		mFocusListener = pFocusListener;
		initComponents();
	}
	
	//Method to removeDocumentListener to all fields
	public void removeDocumentListener() {
		
		// Must cover the same seven documents as addDocumentListener, or a field would keep firing
		// during setValues and checkFields.
		inputFieldDiameter.getDocument().removeDocumentListener(this);
		inputFieldLength.getDocument().removeDocumentListener(this);
		inputFieldDistDouble.getDocument().removeDocumentListener(this);
		inputFieldSquareH.getDocument().removeDocumentListener(this);
		inputFieldSquareB.getDocument().removeDocumentListener(this);
		inputFieldPositioning_Y.getDocument().removeDocumentListener(this);
		inputFieldPitch.getDocument().removeDocumentListener(this);
	}
	
	//Method to addDocumentListener to all fields
	public void addDocumentListener() {
		
		inputFieldDiameter.getDocument().addDocumentListener(this);
		inputFieldLength.getDocument().addDocumentListener(this);
		inputFieldDistDouble.getDocument().addDocumentListener(this);
		inputFieldSquareH.getDocument().addDocumentListener(this);
		inputFieldSquareB.getDocument().addDocumentListener(this);
		inputFieldPositioning_Y.getDocument().addDocumentListener(this);
		inputFieldPitch.getDocument().addDocumentListener(this);
	}
	
	//Method to set text in case of language update
	@Override
	public void textInit() {
		
		// Each text is looked up from ATextResource by key at the moment of the call, so calling
		// it again applies the current language.
		titledBorder.setTitle(ATextResource.getText("LABEL_AUSSPARUNG"));
		jLabelDiameter.setText(ATextResource.getText("LABEL_AUSSPARUNG_DIAM"));
		jLabelLength.setText(ATextResource.getText("LABEL_LENGTH"));
		jLabelSquareH.setText(ATextResource.getText("LABEL_SQUARE_H"));
		jLabelSquareB.setText(ATextResource.getText("LABEL_SQUARE_B"));
		jLabelPositioning_Y.setText(ATextResource.getText("LABEL_HEIGHT_Y"));
		jLabelDistDouble.setText(ATextResource.getText("LABEL_DIST_DOUBLE"));
		jLabelPitch.setText(ATextResource.getText("LABEL_NEIGUNG"));
	}
	
	@Override
	public void update(Observable o, Object arg) {
		// Any notification from an observed object is taken as a language change and only
		// refreshes the texts.
		textInit();
	}
	
	//Method to set the new panel position
	@Override
	public void setPosition(AGlobalPosition pPosition) {
		
		// A null argument keeps the current position, but the fields are still reloaded from it. A
		// position that is not a TubePosition fails at this cast.
		if (pPosition != null) {
			mPosition = (TubePosition)pPosition;
		}
		
		setFieldValues();
	}
	
	//Method to set focus lost event
	@Override
	public void focusLost(FocusEvent e) {
		
		AInputField source = (AInputField)e.getSource();
		// The cast assumes the listener is attached only to AInputField components; another
		// component would throw a ClassCastException.
		source.setBackground(Color.white);
	}

	//Method to set focus on event
	@Override
	public void focusGained(FocusEvent e) {
		
		AInputField source = (AInputField)e.getSource();
		source.focusGained(false);
	}
	
	@Override
	public void changedUpdate(DocumentEvent documentEvent) {
		// Any attribute change copies all fields into the position without the minimum checks used
		// for inserts.
		getFieldValues();
	}
	
	/**
	 * Each branch copies all fields only when its own field reaches its minimum, then refocuses
	 * that field. Documents without a known name copy at once.
	 */
	@Override
	public void insertUpdate(DocumentEvent documentEvent) {

		//
		// The field values are only taken over as soon as the input has a realistic value,
		// rather than on each key stroke.
		//
		if ("AUS".equals(documentEvent.getDocument().getProperty("NAME"))) {
			
			// While a diameter is still shorter than TubePosition.MIN_DIAM, for example the first
			// digit of a longer number, nothing is copied.
			if (this.inputFieldDiameter.getSimpleIntegerValue()>=TubePosition.MIN_DIAM) {
				getFieldValues();
				setFocus(inputFieldDiameter);
			}
			
		} else if ("Y".equals(documentEvent.getDocument().getProperty("NAME"))) {
			
			// Y is read from the text as it stands after the insert, with the minimum as the
			// threshold.
			if (this.inputFieldPositioning_Y.getSimpleIntegerValue()>=TubePosition.MIN_HEIGHT_Y) {
				// Handed on after the document's notification: the check that follows
				// (FieldValidation.checkY) may correct this field, which it cannot while notifying.
				SwingUtilities.invokeLater(() -> {
					getFieldValues();
					setFocus(inputFieldPositioning_Y);
				});
			}
			
		} else if ("B".equals(documentEvent.getDocument().getProperty("NAME"))) {
			
			if (this.inputFieldSquareB.getSimpleIntegerValue()>=TubePosition.MIN_SQUARE) {
				getFieldValues();
				setFocus(inputFieldSquareB);
			}
			
		} else if ("H".equals(documentEvent.getDocument().getProperty("NAME"))) {
			
			if (this.inputFieldSquareH.getSimpleIntegerValue()>=TubePosition.MIN_SQUARE) {
				getFieldValues();
				setFocus(inputFieldSquareH);
			}
			
		} else if ("DISTX".equals(documentEvent.getDocument().getProperty("NAME"))) {
			
			if (this.inputFieldDistDouble.getSimpleIntegerValue()>=TubePosition.MIN_DISTANCE_DOUBLE) {
				getFieldValues();
				setFocus(inputFieldDistDouble);
			}
			
		} else if ("Pitch".equals(documentEvent.getDocument().getProperty("NAME"))) {
			
			if (this.inputFieldPitch.getSimpleDoubleValue()>=0.) {
				getFieldValues();
				setFocus(inputFieldPitch);
			}
			
		} else if ("L".equals(documentEvent.getDocument().getProperty("NAME"))) {
			
			String value = this.inputFieldLength.getText();
			// A trailing decimal point is skipped, so typing "12." copies nothing until a digit
			// follows, as in "12.5".
			if(value.endsWith(".")) return;
			
			if (this.inputFieldLength.getSimpleDoubleValue()>=0.) {
				getFieldValues();
				setFocus(inputFieldLength);
			}

		} else {
			getFieldValues();
		}
	}
	
	//Focuses the component and sends a right arrow key stroke, now and again after a short delay
	private void setFocus(final Component component) {
		
		// Only runs when automatic calculation is switched on in the application properties;
		// otherwise no focus change or key stroke happens.
		if(((TubeProperties)ALibGlobals.getProperties()).isCalculateAutomatically()) {
			
			component.requestFocus();
			try {
				// Robot sends a real right-arrow key press and release to whichever component has
				// focus at that instant, not necessarily the one requested above.
				Robot robot = new Robot();
				robot.keyPress(KeyEvent.VK_RIGHT);
				robot.keyRelease(KeyEvent.VK_RIGHT);
			} catch (AWTException e) {
				// If the platform does not allow synthetic input, the stack trace is printed and
				// the key stroke is skipped.
				e.printStackTrace();
			}
			
			// The second key stroke waits 300 ms on a separate thread, so the event dispatch
			// thread is not blocked, and it goes to whichever component has focus at that moment.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					try {
						Thread.sleep(300);
						Robot robot = new Robot();
						robot.keyPress(KeyEvent.VK_RIGHT);
						robot.keyRelease(KeyEvent.VK_RIGHT);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (AWTException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * Deleting characters copies nothing, so a value shortened by deletion reaches the position
	 * only on the next insert or through getFieldValues.
	 */
	@Override
	public void removeUpdate(DocumentEvent documentEvent) {}

	public AInputField getInputFieldDiameter() {
		// Prints the field to standard output on each call.
		System.out.println("AncotubePanel.getInputFieldDiameter() :" + inputFieldDiameter);
		return inputFieldDiameter;
	}

	public void setInputFieldDiameter(AInputField inputFieldAUS) {
		// Only the reference is replaced; the layout, filters and listeners stay attached to the
		// field that was built into the panel.
		this.inputFieldDiameter = inputFieldAUS;
	}

	public AInputField getinputFieldPositioning_Y() {
		return inputFieldPositioning_Y;
	}

	public void setInputFieldHeinputFieldPositioning_Y(
			AInputField inputFieldPositioning_Y) {
		// As with the diameter setter, the new field is neither placed in the layout nor wired to
		// the listeners.
		this.inputFieldPositioning_Y = inputFieldPositioning_Y;
	}

	public AInputField getInputFieldPitch() {
		return inputFieldPitch;
	}

	public void setInputFieldPitch(AInputField inputFieldPitch) {
		// The pitch field shown on screen and checked by checkFields is still the one created with
		// the panel, unless this runs before buildFrame.
		this.inputFieldPitch = inputFieldPitch;
	}
}
