/*
 * Builds lowercase hex digests: a SHA-1 checksum over the secret, nonce and time joined in that
 * order, and an MD5 of a request body. Both go through encode, which returns null for null input
 * and wraps any digest failure in a RuntimeException.
 */
package com.galmenix.android.sdk.base.utils.secret;

import java.security.MessageDigest;

public class HHCheckSumBuilder {
    // 计算并获取CheckSum
    public static String getCheckSum(String appSecret,String nonce ,String curTime) {
        // The three strings are concatenated with no separator, so argument order changes the
        // checksum.
        return  encode("sha1", appSecret + nonce + curTime);
    }

    // 计算并获取md5值
    public static String getMD5(String requestBody) {
        return encode("md5", requestBody);
    }

    private static String encode(String algorithm, String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // getBytes uses the platform default charset, so non-ASCII input is hashed as encoded
            // by that charset.
            messageDigest.update(value.getBytes());
            return getFormattedText(messageDigest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static String getFormattedText(byte[] bytes) {
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        // 把摘要转换成十六进制的字符串形式
        for (int j = 0; j < len; j++) {
            // The high nibble is written first, and the mask drops sign extension on negative
            // bytes, so the byte 0xAB becomes "ab".
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }
}
