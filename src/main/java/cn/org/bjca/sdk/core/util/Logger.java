/*
 * Writes error messages to Logcat and appends them, timestamped, to a log file on external
 * storage. logError first records the two stack frames above the caller through logCaller, then
 * one line with the message and any stack trace. Both go through logLine, which sends to Logcat
 * only when enabled is set but always writes to the file. The file is deleted and started again
 * once it reaches 10 MB.
 */
package cn.org.bjca.sdk.core.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class Logger {

    private static String logFileName = "YWQSDKError.log";
    private static String newline = "\n";
    private static boolean enabled = true;
    private static String tag = "YWQSDK";


    public static void setLogFileName(String flag){
        // For flag "A" the name becomes YWQSDKAError.log; an empty flag gives back the default
        // name.
        logFileName = tag + flag + "Error.log";
    }

    /**
     * 记录错误日志
     *
     * @param msg
     *            日志内容
     * @param ex
     *            异常
     */
    public static void logError(String msg, Throwable ex) {

        // 打印调用的方法
        logCaller();

        // 打印错误内容
        String newMsg = msg;
        if (ex != null && msg != null) {
            newMsg = msg + " : " + stackTraceToString(ex);
        }
        // With a null msg the stack trace alone is used; because stackTraceToString returns "" for
        // an UnknownHostException chain, such a call logs an empty line, not the fallback text.
        if (ex != null && newMsg == null) {
            newMsg = stackTraceToString(ex);
        }
        if (newMsg == null) {
            newMsg = "No message/exception is set";
        }

        logLine(newline + newMsg);

    }

    /**
     * 获取调用日志记录器的 方法及所在行
     */
    public static void logCaller() {

        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        // index is the last Logger frame, so index+1 and index+2 are the frames above it; the
        // outer one is logged first and each later line is indented three more spaces.
        int index = findCallerIndex(sts);
        int max = 2;
        // Guards the end of the array; e.g. with 10 frames and index 8, max stays 2, index+2 = 10
        // fails the bounds check below, and only frame 9 is logged.
        if ((index + max) > sts.length) {
            max = sts.length - index - 1;
        }
        String space = "";
        while (max > 0) {
            int current = index + max;
            if (current < sts.length) {
                logLine(new StringBuilder().append(space).append(" ")
                        .append(getSimpleClassName(sts[current].getClassName()))
                        .append(".").append(sts[current].getMethodName())
                        .append(" ").append(" (")
                        .append(sts[current].getFileName()).append(":")
                        .append(sts[current].getLineNumber()).append(")")
                        .toString());
                space += "   ";
            }
            max--;
        }

    }

    /**
     * 获取对象的类名
     *
     * @param canonicalName
     * @return
     */
    private static String getSimpleClassName(String canonicalName) {
        int lastDot = canonicalName.lastIndexOf(".");
        return canonicalName.substring(lastDot + 1);
    }

    private static int findCallerIndex(StackTraceElement[] sts) {
        int index = -1;
        // Skips the first three frames and returns the frame just before the first non-Logger
        // class, or -1 when every later frame belongs to Logger.
        for (int i = 3; i < sts.length; i++) {
            StackTraceElement st = sts[i];
            String className = st.getClassName();
            if (!className.equals(Logger.class.getName())) {
                index = i - 1;
                break;
            }
        }
        return index;
    }

    /**
     * 将异常信息转为String
     *
     * @param ex
     *            异常
     * @return 返回异常信息文本的String形式
     */
    public static String stackTraceToString(Throwable ex) {

        if (ex == null) {
            return "";
        } else {
            Throwable unknownHost = ex;
            // Walks the whole cause chain; an UnknownHostException anywhere in it suppresses the
            // trace entirely.
            while (unknownHost != null) {
                if (unknownHost instanceof UnknownHostException) {
                    return "";
                }
                unknownHost = unknownHost.getCause();
            }
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.flush();

        return sw.toString();

    }

    /**
     * 记录文本信息
     *
     * @param line
     *            文本内容
     */
    private static void logLine(String line) {

        if (enabled) {
            // 如果启动了日志开关
            Log.e(tag, line);
        }

        writeToFile(line);

    }

    /**
     * 将错误日志写入文件
     *
     * @param msg
     *            日志内容
     */
    public static void writeToFile(String msg) {
        FileOutputStream out = null;
        String path = "";

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            path = Environment.getExternalStorageDirectory().toString();

            try {
                File file = new File(path, logFileName);

                // 如果日志文件已经存在判断文件大小是否已超过指定的大小
                if (file.exists() && isTooLarge(file)) {
                    file.delete();
                }

                // A failed create is only logged; the FileOutputStream below still tries to open
                // the file, and if it throws, the catch logs it.
                if (!file.exists() && !file.createNewFile()) {
                    Log.d("系统日志", "创建日志文件失败,路径:" + path.toString());
                }

                // 在文件创建成功后写入日志
                out = new FileOutputStream(file, true);

                out.write((DeviceInfo.formatDate("yyyy年MM月dd日 HH:mm:ss") + " : "
                        + msg + "\n").getBytes());
                out.flush();
                out.close();

            } catch (Exception e) {
                Log.e("系统错误日志", "产生系统日志时发生错误:" + e.getMessage());
                e.printStackTrace();
            } finally {
                // Closes the stream when write or flush threw before the close inside the try
                // block.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Without mounted external storage the entry goes only to Logcat as an error notice
            // and is not written.
            Log.e("系统错误日志", "SDCard不可用,请检查SDCard是否插好！");
        }

    }

    /**
     * 日志文件是否超过指定大小
     *
     * @param file
     * @return boolean 是:返回true
     */
    public static boolean isTooLarge(File file) {
        long maxSize = 1024 * 1024 * 10;
        if (file != null && file.length() >= maxSize) {
            return true;
        } else {
            return false;
        }

    }
}
