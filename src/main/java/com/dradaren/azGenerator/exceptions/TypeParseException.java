/*
 * Checked exception that carries only a message, with no cause.
 */
package com.dradaren.azGenerator.exceptions;

/**
 * The Class TypeParseException.
 */
public class TypeParseException extends Exception {

  public TypeParseException(String pMessage) {
    super(pMessage);
  }

}
