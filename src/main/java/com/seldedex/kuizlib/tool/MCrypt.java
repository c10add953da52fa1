package com.seldedex.kuizlib.tool;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES encoding of the server protocol and of the stored data, written as hex text.
 */
public class MCrypt {

	/**
	 * 16 characters, so a 128-bit AES key; another key leaves every stored value unreadable.
	 */
	private static final String KEY = "seldedex-kuizlib";
	/**
	 * Fixed IV, chosen so that encrypting "0" gives MyPrefs.ENC_STRING_ZERO, the stored "0":
	 * IV = AES-decrypt(key, ENC_STRING_ZERO) XOR "0" padded with PKCS5.
	 */
	private static final String IV = "a48e279e2d149b7576ea82be5c28d917";

	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	public MCrypt() {
		keySpec = new SecretKeySpec(KEY.getBytes(), "AES");
		// 32 hex digits give the 16 bytes of the AES block that CBC needs as IV.
		ivSpec = new IvParameterSpec(hexToBytes(IV));
	}

	public byte[] encrypt(String text) throws Exception {
		// PKCS5 always adds 1 to 16 bytes, so "0" becomes one 16-byte block, 32 hex digits.
		return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
	}

	/**
	 * Takes hex text; white space around it (a trailing newline) is left out.
	 */
	public byte[] decrypt(String hex) throws Exception {
		// Blank input is refused here, before it reaches the hex parser.
		if (hex == null || hex.trim().length() == 0) {
			throw new Exception("Empty string");
		}
		return cipher(Cipher.DECRYPT_MODE).doFinal(hexToBytes(hex.trim()));
	}

	public String eEncrypt(String text) {
		try {
			return bytesToHex(encrypt(text));
		} catch (Exception e) {
			// Encrypting "" still gives one padded block, so "" here only ever means a failure.
			return "";
		}
	}

	public String eDecrypt(String hex) {
		try {
			return new String(decrypt(hex), "UTF-8");
		} catch (Exception e) {
			// A wrong key, bad padding or bad hex answers "", the same as a decrypted empty text.
			return "";
		}
	}

	private Cipher cipher(int mode) throws Exception {
		// A new Cipher on each call, since a Cipher keeps state and must not be shared across
		// threads.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, keySpec, ivSpec);
		return cipher;
	}

	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return null;
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// The mask keeps a negative byte to two digits: -1 gives "ff".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static byte[] hexToBytes(String hex) {
		// An odd length drops the last digit; a pair that is not hex throws NumberFormatException.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
