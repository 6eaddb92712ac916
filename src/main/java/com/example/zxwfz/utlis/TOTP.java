/*
 * Produces eight-digit time-based one-time codes. The time in milliseconds is divided into
 * 30-second steps, and the step number becomes a 16-digit hex counter and then 8 bytes. HMAC-SHA1
 * of those bytes is computed with a string key, and the hash is cut down to a zero-padded decimal
 * code. generateMyTOTP and generateMyTOTPBefore use the class key alone for the current and the
 * previous step. verifyTOTPFlexibility mixes the user name and ip into the key and also accepts
 * the code for the time five seconds earlier.
 */
package com.example.zxwfz.utlis;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time based one time password tools.
 */
public class TOTP {

	/** 验证码位数 **/
	private final static int CODE_DIGITS = 8;
	private final static String SECRET_KEY = "TOTP_SECRET_PLACEHOLDER";
	private final static long STEP = 30000;// 30 * 1000;
	private final static long INITIAL_TIME = 0;
	/**
	 * Indexed by digit count: DIGITS_POWER[8] is 100000000, the modulus that keeps codes to eight
	 * digits.
	 */
	private final static int[] DIGITS_POWER = { 1, 10, 100, 1000, 10000,
			100000, 1000000, 10000000, 100000000 };
	/** 登录时，对应的时间提前5s计算一次otp */
	private final static long FLEXIBILIT_TIME = 5000;

	private TOTP() {
	}

	public static void main(String[] args) {
		for (int i = 0; i < 10; i++) {
			try {
				generateMyTOTP();

				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
				// Stops the demo loop at the first failure, including an interrupted sleep.
				break;
			}
		}
	}

	/**
	 * 生成密码
	 *
	 * @return
	 */
	public static String generateMyTOTP() {
		String result = generateTOTP(SECRET_KEY,
				Long.toHexString(timeFactor(new Date().getTime())).toUpperCase());
		return result;
	}

	public static String generateMyTOTPBefore() {
		String result = generateTOTP(SECRET_KEY,
				Long.toHexString(timeFactor(new Date().getTime() - 30000)).toUpperCase());
		return result;
	}

	/**
	 * 对应时间点登录时，检验密码的正确性
	 *
	 * @param userName
	 * @param ip
	 * @param clientOtp
	 * @return
	 */
	public static boolean verifyTOTPFlexibility(String userName, String ip,
			String clientOtp) {
		long latestTime = System.currentTimeMillis();
		// The key is userName, ip and the class key joined together, so a code only matches for
		// that user and address.
		String result = generateTOTP(userName + ip + SECRET_KEY,
				Long.toHexString(timeFactor(latestTime)).toUpperCase());
		if (result.equals(clientOtp)) {
			return true;
		} else {
			// Retries with the time five seconds earlier, which only lands in a different step
			// during a window's first five seconds. For example, at 60,002 ms the first try uses
			// step 2 and the retry step 1, while at 75,000 ms both use step 2.
			result = generateTOTP(userName + ip + SECRET_KEY, Long.toHexString(
					timeFactor(latestTime - FLEXIBILIT_TIME)).toUpperCase());
			return result.equals(clientOtp);
		}
	}

	/**
	 * 返回时间基数
	 *
	 * @param time
	 * @return long
	 */
	private static long timeFactor(long time) {
		// With INITIAL_TIME at 0 this is integer division by 30,000; for example, 95,000 ms gives
		// step 3, which becomes hex "3".
		return (time - INITIAL_TIME) / STEP;
	}

	/**
	 * 该方法使用HMAC-SHA算法返回加密哈希值
	 *
	 * @param crypto
	 *                       HMAC 算法名(HmacSHA1, HmacSHA256, HmacSHA512)
	 * @param keyBytes
	 *                       秘钥
	 * @param text
	 *                       动态因子
	 * @return hmac_result
	 */
	private static byte[] hmac_sha(String crypto, byte[] keyBytes, byte[] text) {
		try {
			Mac hmac;
			// 使用HmacSHA256或HmacSHA512替换，即可改变算法
			hmac = Mac.getInstance(crypto);

			Key key = new SecretKeySpec(keyBytes, "AES");

			hmac.init(key);
			return hmac.doFinal(text);
		} catch (GeneralSecurityException gse) {
			// Wraps the checked exception, thrown when the algorithm is unavailable or the key is
			// rejected, so callers need no throws clause.
			throw new UndeclaredThrowableException(gse);
		}
	}

	/**
	 * 将十六进制字符串转换为字节数组
	 *
	 * @param hex
	 * @return
	 */
	private static byte[] hexStr2Bytes(String hex) {
		// The "10" prefix keeps leading zero bytes and a positive sign. For "0000000000000003" the
		// value 0x100000000000000003 becomes nine bytes that start with 0x10, and the copy below
		// drops that byte to leave the 8-byte counter.
		byte[] bArray = new BigInteger("10" + hex, 16).toByteArray();
		byte[] ret = new byte[bArray.length - 1];
		for (int i = 0; i < ret.length; i++)
			ret[i] = bArray[i + 1];
		return ret;
	}

	/**
	 * 获得数字验证码
	 *
	 * @param key
	 * @param time
	 * @return
	 */
	private static String generateTOTP(String key, String time) {
		return generateTOTP(key, time, "HmacSHA1");
	}

	/**
	 * 获得数字验证码
	 *
	 * @param key
	 * @param time
	 * @return
	 */
	private static String generateTOTP256(String key, String time) {
		return generateTOTP(key, time, "HmacSHA256");
	}

	/**
	 * 获得数字验证码
	 *
	 * @param key
	 * @param time
	 * @return
	 */
	private static String generateTOTP512(String key, String time) {
		return generateTOTP(key, time, "HmacSHA512");
	}

	/**
	 * 此方法使用给定的HMAC-SHA算法根据数据和密钥生成数字验证码
	 *
	 * @param key
	 * @param time
	 *                      动态因子
	 * @param crypto
	 * @return 数字验证码
	 */
	private static String generateTOTP(String key, String time,
			String crypto) {
		// The hex counter is left-padded to 16 digits so that it always converts to exactly 8
		// bytes.
		StringBuilder timeBuilder = new StringBuilder(time);
		// Using the counter
		while (timeBuilder.length() < 16)
			timeBuilder.insert(0, "0");
		time = timeBuilder.toString();
		byte[] msg = hexStr2Bytes(time);
		// getBytes() uses the platform's default charset, so keys with non-ASCII characters can
		// give different bytes on different devices.
		byte[] k = key.getBytes();
		byte[] hash = hmac_sha(crypto, k, msg);

		return truncate(hash);

	}

	/**
	 * 此方法将哈希值转换为8位数字验证码
	 *
	 * @param target
	 * @return
	 */
	private static String truncate(byte[] target) {
		StringBuilder result;
		// The low four bits of the last hash byte pick a start offset from 0 to 15; with SHA-1's
		// 20-byte hash, the four bytes read from there end at index 18 at most.
		int offset = target[target.length - 1] & 0xf;
		// We have set the first bit as 0.
		int binary = ((target[offset] & 0x7f) << 24)
				| ((target[offset + 1] & 0xff) << 16)
				| ((target[offset + 2] & 0xff) << 8) | (target[offset + 3] & 0xff);

		// The 0x7f mask clears the top bit, so binary is never negative and the remainder lies in
		// 0..99,999,999; for example, 123 is padded below to "00000123".
		int otp = binary % DIGITS_POWER[CODE_DIGITS];
		result = new StringBuilder(Integer.toString(otp));
		while (result.length() < CODE_DIGITS) {
			result.insert(0, "0");
		}
		return result.toString();
	}
}
