/*
 * Symmetric AES encryption of strings. Both encrypt and decrypt derive a 128-bit key from the key
 * string, run the cipher, and convert between text and Base64 with NO_WRAP. Both catch every
 * failure and return null, so callers must check for null instead of catching exceptions. One
 * instance is shared through getInstance; it holds no state, and a new cipher is built for each
 * call.
 */
package weaver.fw.com.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES encryption of short texts such as passwords, keyed by a string. */
public class ConcealManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static ConcealManager sInstance;

    /**
     * Creates the single instance on the first call. The method is synchronized so that concurrent
     * first calls still get the same object.
     */
    public static synchronized ConcealManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConcealManager();
        }
        return sInstance;
    }

    /** Base64 of the AES encryption of text; null when it fails. */
    public String encrypt(String text, String key) {
        try {
            // NO_WRAP keeps the output on one line with no trailing newline, which matches the
            // flag decrypt uses. A null text fails here and returns null.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text that encrypt gave; null when it does not decrypt with key. */
    public String decrypt(String text, String key) {
        try {
            // A wrong key usually fails the padding check and lands in the catch; malformed Base64
            // and null text do too.
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The key string's UTF-8 bytes are hashed with SHA-256, and the first 16 of the 32 digest
        // bytes become an AES-128 key. So a key string of any length works, and equal strings
        // always give equal keys.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        // ECB with PKCS5 padding uses no IV, so the same text and key always give the same output.
        // A 5-byte text pads to one 16-byte block, which is 24 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        return cipher;
    }
}
