package com.BeldaVex.SpeedBoostLite.Utils;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	/**
	 * Neither stream is closed or flushed here. Any exception ends the copy after the bytes already
	 * written and is thrown on as a RuntimeException.
	 */
	public static void copyStream(InputStream in, OutputStream out) {
		try {
			byte[] buffer = new byte[1024];
			int numRead = 0;
			while ((numRead = in.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, numRead);
			}
		} catch (Exception e) {
			// Responsibility of caller to close streams
			throw new RuntimeException(e);
		}
	}

}
