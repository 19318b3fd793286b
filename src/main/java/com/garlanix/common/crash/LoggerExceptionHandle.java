/*
 * Logs each uncaught throwable, with message and stack trace, to the given Logger under tag
 * "error".
 */
package com.garlanix.common.crash;

import com.garlanix.common.log.Logger;

/**
 * 记录异常到日志工具类
 */
public class LoggerExceptionHandle extends HameExceptionHandler {


    private Logger logger;

    public LoggerExceptionHandle(Logger logger, boolean isCatchGlobeException) {
        super(isCatchGlobeException);
        this.logger = logger;
    }

    @Override
    protected boolean onException(Throwable throwable) {
        // Returning false makes the base class still forward the throwable to the previous default
        // handler.
        logger.e("error",throwable.getMessage(),throwable);
        return false;
    }




}
