package com.ibm.vpa.profile.core.readers;

/**
 * A profile could not be read, or no reader could be made for it.
 */
public class ProfileReadException extends Exception {
  private static final long serialVersionUID = 1L;

  public ProfileReadException(String message) {
    super(message);
  }

  public ProfileReadException(String message, Throwable cause) {
    super(message, cause);
  }
}
