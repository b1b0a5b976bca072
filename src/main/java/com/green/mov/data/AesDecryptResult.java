package com.green.mov.data;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the result of one decrypt call. On success iv and plaintext are set and error is null; on
 * failure iv and plaintext are null and error holds the message.
 */
public final class AesDecryptResult {
    // AES/CBC paramaters
    protected String iv;          // IV used in decryption

    // decrypt result
    protected String plaintext;      // plaintext message
    protected String error;        // error message if decryption error

    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    // private since instances are created internally
    private AesDecryptResult() {
    }

    private AesDecryptResult(String iv, String plaintext, String error) {
        this.iv = iv;
        this.plaintext = plaintext;
        this.error = error;
    }

    // decrypt using key
    public static AesDecryptResult decrypt(String key, String b64msg) {
        try {

            // The length is counted in chars, but the key bytes are taken as UTF-8. The check
            // matches AES-128, AES-192 and AES-256 only when every char encodes to one byte.
            boolean valid = (key.length() == 16 || key.length() == 24 || key.length() == 32);
            if (!valid) throw new Exception("");

            // retrieve decoded b64msg
            byte[] msgDecoded = Base64.decode(b64msg, Base64.DEFAULT);

            // the first 16 bytes of the b64msg is the IV
            IvParameterSpec ivSpec = new IvParameterSpec(msgDecoded, 0, 16);

            // decrypt using AES CBC mode.
            byte[] keyAsBytes = key.getBytes("UTF-8");

            // actual msg
            int msgLen = msgDecoded.length - 16;  // -16: exclude IV from msg

            // Decrypt
            SecretKeySpec skSpec = new SecretKeySpec(keyAsBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skSpec, ivSpec);
            byte[] ivAndMsgPlain = cipher.doFinal(msgDecoded, 16, msgLen);

            // This uses the platform default charset.
            String plaintextStr = new String(ivAndMsgPlain);

            //SUCCESS
            return new AesDecryptResult(toHex(ivSpec.getIV()),
                    plaintextStr,
                    null
            );
        } catch (Throwable th) {  // whatever can go wrong goes here!
            th.printStackTrace();
            return new AesDecryptResult(null,
                    null,
                    th.getMessage()
            );
        }
    }

    // format a byte array into a hex string
    private static String toHex(byte[] in) {
        final char[] out = new char[2 * in.length];
        for (int i = 0; i < in.length; i++) {
            // Masking keeps a negative byte from indexing below zero: byte -1 becomes 255 and
            // prints as "FF".
            final int b = in[i] & 0xFF;
            out[2 * i] = hexDigits[b >>> 4];
            out[2 * i + 1] = hexDigits[b & 0xF];
        }
        return new String(out);
    }


    /**
     * Returns null for a failed decrypt.
     */
    @Override
    public String toString() {
        return plaintext;

    }

}
