/*
 * Logs a caught throwable through LogUtils under the ErrorReporter tag and does nothing more.
 */
package com.hk515.common.error;

import com.hk515.util.LogUtils;

/**
 * 报告已捕获、程序可以继续运行的异常。
 */
public class ErrorReporter {

    public static void report(Throwable throwable) {
        LogUtils.logException("ErrorReporter", "caught error", throwable);
    }
}
