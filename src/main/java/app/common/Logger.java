/*
 * Logging helpers that prefix each message with the calling method, file and line, taken from a
 * fresh stack trace. isLoggingEnabled returns false, so every log method returns before doing any
 * work.
 */
package app.common;

import android.util.Log;

public class Logger {
    /**
     * Static shared fields that captureCallerInfo fills just before formatLogMessage reads them.
     * Calling formatLogMessage directly uses whatever was captured last.
     */
    public static String methodName;
    public static int lineNumber;
    public static String fileName;


    // Logging is switched off
    public static boolean isLoggingEnabled() {
        return false;
    }

    public static String formatLogMessage(final String log) {
        // For example "==onCreate(MainActivity.java:42)==:ready". fileName also serves as the log
        // tag.
        return new StringBuffer().append("==").append(methodName).append("(").append(fileName).append(":").append(lineNumber).append(")==:").append(log).toString();
    }

    public static void logVerbose(final String msg) {
        if (!isLoggingEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.v(fileName, formatLogMessage(msg));
    }

    public static void logInfo(final String msg) {
        if (!isLoggingEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.i(fileName, formatLogMessage(msg));
    }

    public static void logDebug(final String msg) {
        if (!isLoggingEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.d(fileName, formatLogMessage(msg));
    }

    public static void logError(final String msg) {
        if (!isLoggingEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.e(fileName, formatLogMessage(msg));
    }

    public static void logWarning(final String msg) {
        if (!isLoggingEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.w(fileName, formatLogMessage(msg));
    }

    public static void captureCallerInfo(StackTraceElement[] sElements) {
        // Element 0 is the log method that created the Throwable, so element 1 is its caller. This
        // holds only when the Throwable is made directly inside a log method.
        fileName = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }
}
