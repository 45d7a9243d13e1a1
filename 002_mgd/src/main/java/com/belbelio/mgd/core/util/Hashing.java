package com.belbelio.mgd.core.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Hashing {

	//The base of the string representation when making the hash to one string.
	private static final int radix = Math.min(36, 36);
	
	public static final String getHash(String data) {
		// Encodes with the platform default charset, so the same text can hash differently on
		// different machines.
		return getHash(data.getBytes());
	}
	
	public static final String getHash(byte[] dataBytes) {
		BigInteger bigIntHash;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(dataBytes);
			// Signum 1 makes the digest non-negative, so the string has no leading minus sign.
			BigInteger bigInt = new BigInteger(1, digest);
			bigIntHash = bigInt;
		} catch (NoSuchAlgorithmException e) {
			// This fallback gives a much shorter hash, which may be negative.
			bigIntHash = BigInteger.valueOf(Arrays.hashCode(dataBytes));
		}
		//Make a String out of all bytes in hash
		return bigIntHash.toString(radix);
	}
	
	
}
