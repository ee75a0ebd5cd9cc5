package com.jalnovia.aigov.system.utils;

import java.security.SecureRandom;

import org.apache.shiro.codec.Hex;
import org.apache.shiro.crypto.hash.SimpleHash;
import org.apache.shiro.util.ByteSource;

/**
 * 密码加密: hex(8-byte salt) + hex(SHA-1 of salt and password, 1024 iterations), as SystemAuthorizingRealm checks it.
 */
public class EntryptUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String entryptPassword(String plainPassword) {
		byte[] salt = new byte[8];
		RANDOM.nextBytes(salt);
		SimpleHash hash = new SimpleHash("SHA-1", plainPassword, ByteSource.Util.bytes(salt), 1024);
		return Hex.encodeToString(salt) + hash.toHex();
	}
}
