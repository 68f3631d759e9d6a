/*
 * Stand-in for the issuer's AccessEncoder library, which can't be had: a small working
 * replacement written from the app's calls. It derives the device (ESA) code stored at activation
 * and stamps requests with the device's date and time.
 */
package com.etz.security;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccessEncoder {

	/** An eight-digit device code derived from the phone number and the card PIN. */
	public String getESACode(String phoneNum, String pin) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((phoneNum + "|" + pin).getBytes("UTF-8"));
			return String.format("%08d", (ByteBuffer.wrap(hash).getInt() & 0x7fffffff) % 100000000);
		} catch (Exception e) {
			throw new IllegalStateException("ESA code generation failed", e);
		}
	}

	/** The current date and time as one space-free request field. */
	public String getSystemDate() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
