package cn.org.bjca.wsecx.core;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.wsecx.outter.encoder.Base64;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for BJCA's security engine (outside code): the private keys kept on this device, in
 * the app's preferences, encrypted with AES under a secret made once per install. Keys are found
 * again by their public key. Signatures are SHA256withRSA (SHA256withECDSA for key type 3, the
 * engine's SM2, which java.security lacks).
 */
public final class DeviceKeyStore {

    private static final String PREFS = "bjca_device_keys";

    private DeviceKeyStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The per-install secret that encrypts what the engine keeps. */
    public static String secret(Context context) {
        SharedPreferences sp = prefs(context);
        String secret = sp.getString("secret", null);
        if (secret == null) {
            byte[] b = new byte[32];
            new SecureRandom().nextBytes(b);
            secret = Base64.encode(b);
            sp.edit().putString("secret", secret).commit();
        }
        return secret;
    }

    /** Makes a key pair (type 1 RSA 1024, 2 RSA 2048, 3 EC P-256) and keeps its private key. */
    public static KeyPair generate(Context context, int keyType) throws Exception {
        KeyPairGenerator kpg;
        if (keyType == 3) {
            kpg = KeyPairGenerator.getInstance("EC");
            kpg.initialize(new ECGenParameterSpec("secp256r1"));
        } else {
            kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(keyType == 2 ? 2048 : 1024);
        }
        KeyPair kp = kpg.generateKeyPair();
        byte[] enc = encrypt(secret(context), kp.getPrivate().getEncoded());
        prefs(context).edit().putString("priv." + hash(kp.getPublic()), kp.getPrivate().getAlgorithm() + ":" + Base64.encode(enc)).commit();
        return kp;
    }

    /** The private key of the given public key, or null when this device holds none. */
    public static PrivateKey find(Context context, PublicKey publicKey) {
        try {
            String stored = prefs(context).getString("priv." + hash(publicKey), null);
            if (stored == null) {
                return null;
            }
            int i = stored.indexOf(':');
            byte[] pkcs8 = decrypt(secret(context), Base64.decode(stored.substring(i + 1)));
            return java.security.KeyFactory.getInstance(stored.substring(0, i)).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
        } catch (Exception e) {
            return null;
        }
    }

    public static String signatureAlgorithm(String keyAlgorithm) {
        return "EC".equals(keyAlgorithm) ? "SHA256withECDSA" : "SHA256withRSA";
    }

    public static byte[] sign(PrivateKey key, byte[] data) throws Exception {
        Signature s = Signature.getInstance(signatureAlgorithm(key.getAlgorithm()));
        s.initSign(key);
        s.update(data);
        return s.sign();
    }

    public static boolean verify(PublicKey key, byte[] data, byte[] signature) {
        try {
            Signature s = Signature.getInstance(signatureAlgorithm(key.getAlgorithm()));
            s.initVerify(key);
            s.update(data);
            return s.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    public static X509Certificate parseCert(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** AES-CBC with a random IV in front; the key is the first 16 bytes of SHA-256(secret). */
    public static byte[] encrypt(String secret, byte[] data) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, aesKey(secret), new IvParameterSpec(iv));
        byte[] body = c.doFinal(data);
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    public static byte[] decrypt(String secret, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, aesKey(secret), new IvParameterSpec(data, 0, 16));
        return c.doFinal(data, 16, data.length - 16);
    }

    private static SecretKeySpec aesKey(String secret) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(secret.getBytes("UTF-8"));
        return new SecretKeySpec(d, 0, 16, "AES");
    }

    private static String hash(PublicKey key) throws Exception {
        return Base64.encode(MessageDigest.getInstance("SHA-256").digest(key.getEncoded()));
    }
}
