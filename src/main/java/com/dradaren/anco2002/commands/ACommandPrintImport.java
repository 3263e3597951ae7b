/*
 * Singleton command that shows the trace log collected by an import dialog. getInstance creates
 * the one instance on first use and rebinds the shared parent dialog on every call. doIt reads
 * that dialog's trace vector, hands it to ATrace and opens the log. Undo has no effect.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.gui.A_ImportDialog;

import java.util.Vector;

//============================================================================
public class ACommandPrintImport extends ACommand
//============================================================================
{
   // ----- members -----

   private static ACommandPrintImport mInstance = null;
   /**
    * Static, so it is shared by the single instance. The dialog passed to the latest getInstance
    * call is the one doIt reads, and doIt throws NullPointerException if getInstance was never
    * called with a dialog.
    */
   private static A_ImportDialog mParent = null;

   // ----- constructors -----

   //-------------------------------------------------------------------------
   public ACommandPrintImport()
   //-------------------------------------------------------------------------
   {
      super(ATextResource.getText("COMMAND_PRINT"),"print24");

      setShortDescription("TOOLTIP_BUTTON_IMPORT_PRINT");

   } // ACommandPrintImport

   
   
   // ----- public methods -----

   //-------------------------------------------------------------------------
   public static ACommandPrintImport getInstance(A_ImportDialog pParent)
   //-------------------------------------------------------------------------
   {
      if (mInstance == null)
      {
         mInstance = new ACommandPrintImport();
      }

      // This is reassigned on every call, including calls that reuse the existing instance, so the
      // command always follows the most recent caller.
      mParent = pParent;

      return mInstance;

   } // getInstance

   //-------------------------------------------------------------------------
   public void doIt()
   //-------------------------------------------------------------------------
   {
      Vector<String> traceVector = mParent.getTraceVector();

      // The vector is installed before the log is shown, so the log displays this dialog's trace
      // lines and not whatever vector ATrace held before.
      ATrace.setTraceVector(traceVector);
      ATrace.showTraceLog();

   } // doIt

   //-------------------------------------------------------------------------
   public void undoIt()
   //-------------------------------------------------------------------------
   {
      // Showing a log changes no data, so there is nothing to revert.
      ;

   } // undoIt

} // ACommandPrintImport
//============================================================================
