/*
 * Creates directories, deletes single files or whole trees, and writes an InputStream to a path.
 * saveStreamToFile creates the parent directory, opens the output file, copies the data through
 * copyStream and then closes both streams with closeQuietly. Any error turns into a false result.
 */
package com.hk515.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具包
 */

public class FileUtils {

    /**
     * 获取或创建新的文件夹
     *
     * @param path
     * @return File
     */
    public static File getOrCreateDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is not checked, so the returned File may still not exist.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 删除文件，可以是单个文件或文件夹
     *
     * @param file
     */
    public static void deleteFile(File file) {
        if (null == file) {
            return;
        }

        // A path that does not exist is neither a file nor a directory, so it is left alone.
        if (file.isFile()) {//如果是文件，直接删除
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            //如果这个文件夹是空的，则删除并且返回
            if (null == files || files.length == 0) {
                file.delete();
                return;
            }
            //删除文件夹下的所有文件(包括子目录)
            for (int i = 0; i < files.length; i++) {
                // Children are removed first because a directory must be empty before delete can
                // succeed.
                deleteFile(files[i]);//递归删除，最终删除的还是文件
            }
            //删除文件夹
            file.delete();
        }
    }

    /**
     * 保存数据流到本地文件
     *
     * @param is       数据流
     * @param filePath 保存的本地文件路径
     * @return boolean
     */
    public static boolean saveStreamToFile(InputStream is, String filePath) {

        boolean success = false;
        if (null != is) {
            FileOutputStream fos = null;
            // The parent directory is the path up to and including the last '/'; for example,
            // "/sdcard/img/a.png" gives "/sdcard/img/".
            try {
                //获得并创建文件的存放路径
                getOrCreateDir(filePath.substring(0, filePath.lastIndexOf("/") + 1));

                File imgFile = new File(filePath);
                fos = new FileOutputStream(imgFile);
                copyStream(is, fos);
                success = true;
            } catch (Throwable e) {
                LogUtils.logException("copy file error", e);
            } finally {
                // The caller's input stream is closed here too, so it cannot be reused after this
                // call.
                closeQuietly(is);
                closeQuietly(fos);
            }
        }

        return success;
    }

    /*****************IO流操作***************************/

    /**
     * Copy and buffer the input stream.
     *
     * @param istr
     * @param ostr
     * @throws IOException
     */
    public static void copyStream(InputStream istr, OutputStream ostr) throws IOException {
        BufferedInputStream bi = null;
        // A stream that is already buffered is used directly, so it is not wrapped in a second
        // buffer.
        if (istr instanceof BufferedInputStream) {
            bi = (BufferedInputStream) istr;
        } else {
            bi = new BufferedInputStream(istr);
        }

        BufferedOutputStream bo = null;
        if (ostr instanceof BufferedOutputStream) {
            bo = (BufferedOutputStream) ostr;
        } else {
            bo = new BufferedOutputStream(ostr);
        }

        byte[] buf = new byte[1024];
        int count = -1;
        while ((count = bi.read(buf)) != -1) {
            bo.write(buf, 0, count);
        }
        // Flushes but closes neither stream; closing is left to the caller.
        bo.flush();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            // A close failure is only logged, with the exception message used as the tag.
            LogUtils.logException(t.getMessage(), t);
        }
    }


}
