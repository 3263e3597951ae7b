/*
 * Collects the outcome of one calculation: a map of named result values, lists of errors and
 * warnings, an ok flag and a flag for two solutions. Errors and warnings are stored as further
 * CalculationResult objects built by the private constructor. These carry only a message, a
 * condition and a flag, and their lists and map stay null, so only the public constructor yields
 * an object that can take entries or be cleared. Setting two solutions also writes the description
 * and the flag to the TubePosition held as the ALibGlobals project node.
 */
package com.dradaren.ancotube.calculation;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.ancotube.database.TubePosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalculationResult implements Serializable{
  //field names from calculation
	
  public static String FIELD_TUBE_COUNT_TOP = "anzTubesTop";
  public static String FIELD_TUBE_COUNT_BOTTOM = "anzTubesBottom";

  public static String FIELD_PROD_DESC_TOP = "prodDescTop";
  public static String FIELD_PROD_DESC_BOTTOM = "prodDescBottom";
  public static String FIELD_HEIGTH_Y = "heightY";
  public static String FIELD_HEIGTH_Y_CALC = "Y-Calc";
  public static String FIELD_SCHUB = "schub";

  public static String FIELD_BIEGE = "biege";

  public static String FIELD_BIEGE1 = "biege1";
  public static String FIELD_BIEGE_RED1 = "biege_red1";
  public static String FIELD_BIEGE1_MSG = "biege1Msg";

  public static String FIELD_BIEGE2 = "biege2";
  public static String FIELD_BIEGE_RED2 = "biege_red2";
  public static String FIELD_BIEGE2_MSG = "biege2Msg";

  public static String FIELD_BIEGE3 = "biege3";
  public static String FIELD_BIEGE_RED3 = "biege_red3";
  public static String FIELD_BIEGE3_MSG = "biege3Msg";

  public static String FIELD_BIEGE4 = "biege4";
  public static String FIELD_BIEGE_RED4 = "biege_red4";
  public static String FIELD_BIEGE4_MSG = "biege4Msg";

  public static String FIELD_MESSAGE = "FIELD_MESSAGE";
  public static String FIELD_AUS_MIN_Y = "AUS_min_Y";
  public static String FIELD_AUS_MIN_AU = "AUS_min_A";
  public static String FIELD_AUS_MIN_Statik = "FIELD_AUS_min_Statik";

  public static String FIELD_WID_OA = "Wid_ohne_Aussp";
  public static String FIELD_WID_MA_O_TUBE = "Wid_mit_Aussp_ohne_TUBE";
  public static String FIELD_WID_MA_M_TUBE = "Wid_mit_Aussp_mit_TUBE";

  public static String FIELD_DV_DET = "Minimal_Durchmesser_gegeben";
  public static String FIELD_DV_RED = "Minimal_Durchmesser_reduziert";

  /**
   * Message, condition and ok flag are all that an entry in the error or warning list carries.
   */
  private String errorMsg = null;
  private String messageHasTwoSolutions = null;
  private String errorCondition = null;
  
  private boolean calculaltionOk = false;

  private List<CalculationResult> errorList;

  private List<CalculationResult> warningList;

  /**
   * Maps a value's name to its text. getFieldList returns this map itself, so callers fill and
   * read it directly.
   */
  private Map<String,String> fieldList;

  
  private boolean hasTwoSolutions;

  
  /**
   * Starts with empty lists and map, and with the result marked not ok until set otherwise.
   */
  public CalculationResult() {
	  errorList = new ArrayList<CalculationResult>();
	  warningList = new ArrayList<CalculationResult>();
	  fieldList = new HashMap<String,String>();
	  calculaltionOk = false;
  }

  /**
   * Constructor
   * @param errorMsg String
   * @param errorCondition String
   * @param calcOk boolean
   */
  private CalculationResult(String errorMsg, String errorCondition, boolean calcOk) {
    this.errorMsg = errorMsg;
    this.errorCondition = errorCondition;
    this.calculaltionOk = calcOk;
  }

  public void addError(String errorMsg, String errorCondition, boolean calcOk) {
	  CalculationResult result = new CalculationResult(errorMsg, errorCondition, calcOk);
	  errorList.add(result);
	  // Any added error marks the whole result as not ok, whatever calcOk says; calcOk is kept
	  // only on the entry.
	  calculaltionOk = false;
  }
  
  public void addWarning(String warningMsg, String errorCondition, boolean calcOk) {
	  CalculationResult result = new CalculationResult(warningMsg, errorCondition, calcOk);
	  // Warnings leave the ok flag unchanged.
	  warningList.add(result);
  }

  public Map<String,String> getFieldList() {
	  return fieldList;
  }

  /**
   * Empties values, errors and warnings, but keeps the ok and two-solution flags.
   */
  public void clear() {
	  fieldList.clear();
	  errorList.clear();
	  warningList.clear();
  }
  
  /**
   *
   * @param errorMsg String
   */
  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  /**
   *
   * @return String
   */
  public String getErrorMsg() {
    return errorMsg;
  }

  /**
   *
   * @return String
   */
  public String getErrorCondition() {
    return errorCondition;
  }

  /**
   *
   * @param errorCondition String
   */
  public void setErrorCondition(String errorCondition) {
    this.errorCondition = errorCondition;
  }

  /**
   *
   * @return boolean
   */
  public boolean isCalculaltionOk() {
    return calculaltionOk;
  }

  /**
   *
   * @param calculaltionOk boolean
   */
  public void setCalculaltionOk(boolean calculaltionOk) {
    this.calculaltionOk = calculaltionOk;
  }

  public List<CalculationResult> getErrorList() {
	  return errorList;
  }
  
  public List<CalculationResult> getWarningList() {
	  return warningList;
  }

  public boolean hasWarnings() {
	  return (warningList.size() > 0);
  }
  
  /**
   * Unlike clear, resets both flags but keeps the warnings, so earlier warnings still show through
   * hasWarnings.
   */
  public void clearResult(){
    hasTwoSolutions = false;
    calculaltionOk = false;
    errorList.clear();
    fieldList.clear();
  }

  public void setTwoSolutions(String errorMessage){
	  // The project node must be a TubePosition; otherwise the cast throws ClassCastException.
	  hasTwoSolutions = true;
	  ((TubePosition) ALibGlobals.getProjectNode()).setSolutionDescription(errorMessage);
	  ((TubePosition) ALibGlobals.getProjectNode()).setTwoSolutions(hasTwoSolutions);
  }
  
  public boolean hasTwoSolutions(){
    return hasTwoSolutions;
  }
}
