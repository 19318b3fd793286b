/*
 * Checked exception carrying an optional message; callers must declare or catch it.
 */
package com.garlanix.http.server.exception;

/**
 * No action or no file for the request; HttpServerHandler answers 404.
 */
public class HttpNotFoundException extends Exception {

    public HttpNotFoundException() {
    }

    public HttpNotFoundException(String message) {
        super(message);
    }
}
