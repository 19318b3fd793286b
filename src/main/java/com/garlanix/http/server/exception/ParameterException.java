/*
 * Checked exception with no message or cause.
 */
package com.garlanix.http.server.exception;

/**
 * A request parameter is missing or wrong; HttpServerHandler answers 400.
 */
public class ParameterException extends Exception {

    public ParameterException() {
    }
}
