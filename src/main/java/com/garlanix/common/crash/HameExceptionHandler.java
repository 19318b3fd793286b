/*
 * Base uncaught-exception handler: once attached, subclasses get the first chance at each uncaught
 * throwable, and anything they leave is forwarded to the handler that was the default when this
 * object was built.
 */
package com.garlanix.common.crash;

/**
 * 全局异常处理
 */
public abstract class HameExceptionHandler implements Thread.UncaughtExceptionHandler {


    //异常捕获开关，为true时先交给onException处理，未处理则交给默认的异常处理；false时直接交给默认的异常处理
    private boolean isCatchGlobeException;
    //默认的异常处理
    private Thread.UncaughtExceptionHandler mDefaultHandler;


    /**
     * The previous default is captured here, so construct before calling attach.
     */
    public HameExceptionHandler(boolean isCatchGlobeException) {
        this.isCatchGlobeException = isCatchGlobeException;
        //获取默认的异常处理类
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (isCatchGlobeException) {
            // A true result means the subclass handled it and the default handler is skipped.
            if (!onException(throwable)) {
                //交给默认的异常处理
                mDefaultHandler.uncaughtException(thread, throwable);
            }
        } else {
            //交给默认的异常处理
            mDefaultHandler.uncaughtException(thread, throwable);
        }

    }

    protected abstract boolean onException(Throwable throwable);

    /**
     * 关联到线程
     */
    public void attach(){
        Thread.setDefaultUncaughtExceptionHandler(this);
    }



}
