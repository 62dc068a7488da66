/*
 * A checked throwable that carries an HTTP error code alongside its message.
 */
package com.hk515.jybdoctor.entity;

public class HttpException extends Throwable {
  public int code;

  public HttpException(int errorCode, String errorMessage) {
    super(errorMessage);
    this.code = errorCode;
  }
}
