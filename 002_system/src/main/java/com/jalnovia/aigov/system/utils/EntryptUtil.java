/*
 * Produces the stored password string for SYS_USER.password from a plain password.
 */
package com.jalnovia.aigov.system.utils;

import com.jalnovia.aigov.system.common.SystemConstants;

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
		byte[] salt = new byte[SystemConstants.SALT_SIZE];
		// A fresh random salt on each call means the same password gives a different stored string
		// each time.
		RANDOM.nextBytes(salt);
		SimpleHash hash = new SimpleHash(SystemConstants.HASH_ALGORITHM, plainPassword, ByteSource.Util.bytes(salt), SystemConstants.HASH_INTERATIONS);
		// The salt goes first, in hex, so a checker can split it off by length before hashing.
		return Hex.encodeToString(salt) + hash.toHex();
	}
}
