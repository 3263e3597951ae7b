/*
 * Prints favourites by handing the set returned by the superclass's getPrintOptions to the model's
 * actionPrintFavorites; if no model is registered, the command does nothing.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.commands.ACommandPrintFavorites;

import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.model.AModel;

import java.util.Set;

/**
 * ACommandPrintFavourites
 */
public class ACommandPrintFavourites extends ACommandPrintFavorites {


   /**
    * Constructor
    */
   public ACommandPrintFavourites() {
      super();
   }

   /**
    * Constructor
    */
   public ACommandPrintFavourites(boolean pUseSmallIcon) {
      super(pUseSmallIcon);
   }

   /**
    * doIt
    */
   public void doIt() {
      AModel model = AGlobals.getModel();
      if (model != null) {
         Set<Integer> printOptions = getPrintOptions();
         model.actionPrintFavorites(printOptions);
      }
   }
}
