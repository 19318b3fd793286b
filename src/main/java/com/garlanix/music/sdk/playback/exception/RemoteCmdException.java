/*
 * Checked exception whose four constructors only forward to Exception, so callers must catch or
 * declare it; NonFunctionException extends it.
 */
package com.garlanix.music.sdk.playback.exception;

/**
 * 远程操作命令异常<p>
 * 命令执行异常抛出此类异常
 */

public class RemoteCmdException extends Exception {
    public RemoteCmdException() {
    }

    public RemoteCmdException(String message) {
        super(message);
    }

    public RemoteCmdException(String message, Throwable cause) {
        super(message, cause);
    }

    public RemoteCmdException(Throwable cause) {
        super(cause);
    }
}
