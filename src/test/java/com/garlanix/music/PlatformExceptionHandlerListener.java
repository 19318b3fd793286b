/*
 * Gives the test JVM a default uncaught-exception handler at the start of the run, so that crash
 * handlers which pass exceptions on find one.
 */
package com.garlanix.music;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * On a device the runtime always has a default uncaught-exception handler (it logs the exception
 * and ends the process), and the crash handler AppContext installs hands on to it. The JVM the
 * tests run in has none, so this listener (surefire's listener property) sets one that only
 * prints, as the runtime's logging does.
 */
public class PlatformExceptionHandlerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        // A handler that is already installed is kept. Otherwise the one set here prints and does
        // not end the process, so the remaining tests keep running.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                System.err.println("Uncaught exception in thread " + thread.getName());
                throwable.printStackTrace();
            });
        }
    }
}
