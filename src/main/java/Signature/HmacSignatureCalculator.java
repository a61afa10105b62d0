/*
 * Computes the digests and encodings that a signed request and a login need: the content MD5 as
 * Base64, a password's MD5 as lowercase hex, and Base64 in both directions. Each method encodes
 * its text as UTF-8 first and keeps no state, so calls can come in any order.
 */
package Signature;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class HmacSignatureCalculator {

	// Base64 of the MD5 of the text: the content MD5 of a signed request
	public String calculateMD5(String Content) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// An MD5 digest is always 16 bytes, so the Base64 result is always 24 characters ending in
		// two '=' pads.
		byte[] digest = MessageDigest.getInstance("MD5").digest(Content.getBytes("UTF-8"));
		return new String(Base64.encodeBase64(digest));
	}

	// Hex of the MD5 of a password
	public String CalculateMD5Password(String Password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(Password.getBytes("UTF-8"));
		return Hex.encodeHexString(digest);
	}

	public String EncodeBase64(String input) {
		return new String(Base64.encodeBase64(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}

	public String DecodeBase64(String input) {
		return new String(Base64.decodeBase64(input), StandardCharsets.UTF_8);
	}
}
