package com.torrevex.security;

import java.nio.ByteBuffer;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time passwords: an HMAC-SHA1 of the 30-second time step under the key, cut down
 * to eight digits.
 */
public class OTPGenerator {

	private static final long STEP_MILLIS = 30000L;

	public String getOTP(String key, Date time) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(time.getTime() / STEP_MILLIS).array());
			int offset = hash[hash.length - 1] & 0x0f;
			int code = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
			return String.format("%08d", code % 100000000);
		} catch (Exception e) {
			throw new IllegalStateException("OTP generation failed", e);
		}
	}
}
