/*
 * Builds DER certificates by hand with seq, tlv and oid, signing each with a CA key made fresh for
 * every instance and never stored, so its certificates check only against that instance's key; the
 * issuer name, the one-year validity starting a minute back and the millisecond-clock serial
 * number are fixed choices of this stub.
 */
package cn.org.bjca.server;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Stand-in for BJCA's certificate authority (a remote service that cannot be had): issues X.509
 * v3 certificates for a user's public key, signed SHA256withRSA by a key made when the issuer is
 * created. The subject is CN=name; the BJCA user extension 2.16.840.1.113732.2 holds
 * "openId&&..." as a UTF8String.
 */
public class CertIssuer {

    public static final String USER_EXT_OID = "2.16.840.1.113732.2";

    private final KeyPair caKey;

    public CertIssuer() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        caKey = kpg.generateKeyPair();
    }

    /** The certificate (DER) for the Base64 X.509 public key, valid from now for a year. */
    public byte[] issue(String publicKeyBase64, String commonName, String userExtension) throws Exception {
        byte[] spki = android.util.Base64.decode(publicKeyBase64, android.util.Base64.DEFAULT);
        byte[] sigAlg = seq(oid("1.2.840.113549.1.1.11"), new byte[]{5, 0});
        long now = System.currentTimeMillis();
        byte[] tbs = seq(
                tlv(0xA0, tlv(2, BigInteger.valueOf(2).toByteArray())),
                tlv(2, BigInteger.valueOf(now).toByteArray()),
                sigAlg,
                name("BJCA Stand-in CA"),
                seq(time(new Date(now - 60000)), time(new Date(now + 365L * 24 * 3600 * 1000))),
                name(commonName),
                spki,
                tlv(0xA3, seq(seq(oid(USER_EXT_OID), tlv(4, tlv(0x0C, userExtension.getBytes("UTF-8")))))));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(caKey.getPrivate());
        s.update(tbs);
        byte[] sig = s.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        return seq(tbs, sigAlg, tlv(3, bits));
    }

    private static byte[] name(String cn) throws Exception {
        return seq(tlv(0x31, seq(oid("2.5.4.3"), tlv(0x0C, cn.getBytes("UTF-8")))));
    }

    private static byte[] time(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return tlv(0x17, f.format(date).getBytes());
    }

    private static byte[] oid(String dotted) {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            long v = Long.parseLong(arcs[i]);
            int n = 0;
            for (long t = v; t > 0x7f; t >>= 7) {
                n++;
            }
            for (int k = n; k >= 0; k--) {
                out.write((int) ((v >> (7 * k)) & 0x7f) | (k > 0 ? 0x80 : 0));
            }
        }
        return tlv(6, out.toByteArray());
    }

    private static byte[] seq(byte[]... parts) {
        return tlv(0x30, parts);
    }

    private static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.write(p, 0, p.length);
        }
        int len = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (len < 0x80) {
            out.write(len);
        } else {
            int n = len > 0xffff ? 3 : len > 0xff ? 2 : 1;
            out.write(0x80 | n);
            for (int k = n - 1; k >= 0; k--) {
                out.write(len >> (8 * k));
            }
        }
        out.write(body.toByteArray(), 0, len);
        return out.toByteArray();
    }
}
