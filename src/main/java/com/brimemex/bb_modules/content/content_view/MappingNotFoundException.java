package com.brimemex.bb_modules.content.content_view;

/**
 * Mapping not found Exception class is used to indicate that the exception occurs due to mapping is not found in the
 * application.
 *
 */
public class MappingNotFoundException extends Exception {

  /**
   * The message lives only in this field and is never passed to the superclass, so getMessage()
   * returns null. Only toString shows it.
   */
  private final String Message;

  /**
   * Exception with default Message : Mapping Not found.
   */
  public MappingNotFoundException() {
    Message = "Mapping Not found.";
  }

  /**
   * Exception with custom Message
   *
   * @param Message custom Message
   */
  public MappingNotFoundException(String Message) {
    this.Message = Message;
  }

  @Override
  public String toString() {
    // For example, this gives "Exception: Mapping Not found." for the default message.
    return "Exception: " + this.Message;
  }
}
