package com.zenravex.encrypt;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

/**
 * The SDK's wire encoding: mode "2" is Base64 of the UTF-8 text, mode "1" is gzip. A request body
 * is gzip(Base64(json)), and a reply comes back the same way.
 */
public class Encrypt2 {

	public static String encode(String text, String mode) throws IOException {
		return Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
	}

	public static String decode(String text, String mode) throws IOException {
		return new String(Base64.getMimeDecoder().decode(text), "UTF-8");
	}

	public static void compress(OutputStream out, String text, String mode) throws IOException {
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(text.getBytes("UTF-8"));
		gzip.close();
	}
}
