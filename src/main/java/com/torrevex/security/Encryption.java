package com.torrevex.security;

import android.content.Context;

import com.torrevex.TorreVexApp;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed, reversible encryption of request fields: AES under a key derived from the given key text
 * (app.OTP, or the international phone number for SYNC and RESYNC). Results are upper-case hex, so
 * they never hold the spaces that separate request fields.
 */
public class Encryption {

	private TorreVexApp app;

	public Encryption(Context context) {
		app = (TorreVexApp) context.getApplicationContext();
	}

	public String encrytData(String data, String key) {
		try {
			return toHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException("Encryption failed", e);
		}
	}

	/**
	 * Reverses encrytData; null when the data was not encrypted under this key.
	 */
	public String decryptData(String data, String key) {
		try {
			byte[] bytes = new byte[data.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public String scramblePin(String pin, String key) {
		return encrytData(pin, key);
	}

	public String encryptAccessCode(String accessCode, String key) {
		return encrytData(accessCode, key);
	}

	/**
	 * Key for the OTP of a first SYNC, from the card PIN and the phone number.
	 */
	public String getUserSyncKey(String pin, String phoneNum) {
		return toHex(digest(phoneNum + ":" + pin));
	}

	/**
	 * Key for the OTP of a RESYNC, from the phone number and the device code stored at activation.
	 */
	public String getReSyncKey(String phoneNum) {
		return toHex(digest(phoneNum + ":" + app.DeviceCode));
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest(key), 16), "AES"));
		return cipher;
	}

	private static byte[] digest(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("SHA-256 unavailable", e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
