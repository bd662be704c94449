// Stand-in for the signing call of the game SDK's native library "native-gamesdk" (not served anywhere). The app
// still loads that library (AccountManager: System.loadLibrary); the build compiles a loadable stand-in of it from
// stubs/native/native-gamesdk.c. The signature here is the MD5 of the first len characters of the request body, in hex.
package com.gm.commonlib;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class gpvm {

    public static String stringFromJNI(String data, int len) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(data.substring(0, len).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
