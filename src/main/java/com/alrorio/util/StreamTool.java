/*
 * Copies streams in 1 KB chunks, either into another stream or into a byte array.
 */
package com.alrorio.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamTool {

	/**
	 * 读取输入流中的全部数据
	 */
	public static byte[] read(InputStream inputStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			copyStream(inputStream, outStream);
		} finally {
			// read closes the input, while copyStream closes neither stream, leaving them to its
			// caller.
			inputStream.close();
		}
		return outStream.toByteArray();
	}

	/**
	 * 把输入流写入输出流
	 */
	public static void copyStream(InputStream is, OutputStream os) throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
	}
}
