/*
 * Computes SHA-1 digests as hex text, either from a file path or from a caller's stream.
 * getFileSha1 reads the file in large chunks and returns uppercase hex, with byteArrayToHexString
 * and byteToHexString building the text. getSHA1 reads the stream through a DigestInputStream and
 * returns lowercase hex from byteArrayToHex. The file version throws on I/O errors, while the
 * stream version swallows errors, always closes the stream, and returns null on failure.
 */
package com.ralrotro.beautify.center.utils;

import com.b.c.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BTCFileSha1Utils {

    /**
     * 字节转换成16进制字符串
     *
     * @param mybyte
     */
    private static String byteToHexString(byte mybyte) {
        char[] Digit = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] tempArr = new char[2];
        // The shift result is masked to the low four bits, so a negative byte still indexes the
        // table, e.g. byte 0xA7 gives 'A' then '7'.
        tempArr[0] = Digit[(mybyte >>> 4) & 0X0F];
        tempArr[1] = Digit[mybyte & 0X0F];

        String s = new String(tempArr);
        return s;
    }

    /**
     * 普通字节数组转换成16进制字符串
     *
     * @param mybytearray
     */
    private static String byteArrayToHexString(byte[] mybytearray) {
        String strDigest = "";
        for (int i = 0; i < mybytearray.length; i++) {
            // Each byte adds two characters, so a 20-byte SHA-1 digest becomes 40 uppercase hex
            // characters.
            strDigest += byteToHexString(mybytearray[i]);
        }
        return strDigest;
    }

    /**
     * @param filepath    文件路径
     * @throws IOException
     */
    public static String getFileSha1(String filepath) throws IOException {
        File file = new File(filepath);
        // Opened before the try, so a missing file throws FileNotFoundException to the caller
        // before any digest work.
        FileInputStream in = new FileInputStream(file);
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            // 10 MiB (10,485,760-byte) read buffer; an OutOfMemoryError while allocating it is
            // logged and rethrown below.
            byte[] buffer = new byte[1024 * 1024 * 10];
            int len;
            while ((len = in.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, len);
            }
            return byteArrayToHexString(messagedigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-1 algorithm is logged and the method falls through to return null.
            Logger.error("getFileSha1->NoSuchAlgorithmException###", e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Logger.error("getFileSha1->OutOfMemoryError###", e);
            e.printStackTrace();
            throw e;
        } finally {
            // The file stream is closed on every path, including the rethrown OutOfMemoryError.
            in.close();
        }
        return null;
    }

	/**
	 * sha1摘要
	 * @param inputStream
	 */
	public static  String getSHA1(InputStream inputStream) {
		String digestHexStr = null;
		DigestInputStream digestInputStream = null;
		try {
			// The bytes are digested as they pass through the DigestInputStream, so the loop below
			// only drains the stream.
			MessageDigest md = MessageDigest.getInstance("SHA1");  
			digestInputStream = new DigestInputStream(inputStream, md);
			byte[] buffer = new byte[256 * 1024];
			while (digestInputStream.read(buffer) > 0);

			md = digestInputStream.getMessageDigest();
			byte[] resultByteArray = md.digest();

			// Lowercase hex, unlike the uppercase text from getFileSha1.
			digestHexStr = byteArrayToHex(resultByteArray);
		} catch (Exception ignored) {
		} finally {
			try {
				// Both streams are closed even on failure, so the caller's stream cannot be reused
				// afterwards.
				close(digestInputStream);
				close(inputStream);
			}catch (Exception ignored){}
		}
        return digestHexStr;    


    }    

	public static String byteArrayToHex(byte[] byteArray) {
        char[] hexDigits = {  '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Two characters per byte, filled by the running index.
        char[] resultCharArray = new char[byteArray.length * 2];  
        int index = 0;
        for (byte b : byteArray) {resultCharArray[index++] = hexDigits[b>>> 4 & 0xf];resultCharArray[index++] = hexDigits[b& 0xf];}
        return new String(resultCharArray).toLowerCase();
	}
	/**
	 * Skips null and ignores an IOException from close.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {}
		}
	}
}
