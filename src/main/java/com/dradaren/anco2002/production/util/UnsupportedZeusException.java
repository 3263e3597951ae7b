package com.dradaren.anco2002.production.util;

import ch.aliter.jALib.ATextResource;

/**
 * Exception fuer einen nicht unterstuetzten Zeus-Typ.
 */
public class UnsupportedZeusException extends Exception
  {
    private static final String UNSUPPORTED_ZEUS_MESSAGE = "production.error.invalidZeusType";

    /**
     * Exceptionkonstruktor
     * 
     * @param pZeusTyp
     *          der nicht unterstuetzte Zeus-Typ
     */
    public UnsupportedZeusException(String pZeusTyp)
      {
        // The type is appended directly after the text, with no separator added.
        super(ATextResource.getText(UNSUPPORTED_ZEUS_MESSAGE) + pZeusTyp);
      }
  }
