/*
 * Copies one file's bytes to another through buffered streams, overwriting the destination, and
 * closes both streams even when the copy fails.
 */
package com.calralix.easysoftkey.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	/**
	 * Reads in 5 KB chunks and writes only the len bytes actually read, so the last partial chunk
	 * is not padded. An empty source gives an empty destination. Errors while opening or copying
	 * reach the caller as IOException.
	 */
	public static void copyFile(File sourceFile, File destinationFile) throws IOException {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
            outBuff = new BufferedOutputStream(new FileOutputStream(destinationFile));
            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } finally {
            // 关闭流
            if (inBuff != null)
                inBuff.close();
            // Each stream is closed only if it was opened, so a failure opening the destination
            // still closes the source.
            if (outBuff != null)
                outBuff.close();
        }
    }
}
