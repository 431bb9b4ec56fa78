/*
 * Stores a client certificate and private key in a keystore file named "iot_keystore" inside the
 * app's private files directory, through the AWS IoT keystore helper. saveCertificate opens a
 * PKCS12 bundle twice: once to take the certificate of its first alias as PEM text, and once to
 * take the private key of that alias. It then writes both under the fixed alias "msa123".
 * hasStoredCertificate, loadKeyStore and removeStoredCertificate check, open and delete that same
 * file. Each public method catches its exceptions, logs them, and returns false or null instead of
 * throwing.
 */
package com.miverex.a4x_a5x.app.telemetry;

import android.content.Context;
import android.util.Base64;

import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper;
import com.miverex.interop.networking.connection.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class CertificateStore {

    private static final String TAG = "com.miverex.a4x_a5x.app.d.b";

    /**
     * Reads the first certificate of a PKCS12 bundle as PEM text
     * @param data PKCS12 bundle
     */
    private static String readCertificatePem(byte[] data) throws Exception {
        // The same password opens the bundle here and in readPrivateKey, and both take only the
        // first alias the enumeration yields, so certificate and key come from one entry.
        KeyStore ks = KeyStore.getInstance("PKCS12");

        String certificatePassword = "PKCS12_PASSWORD_PLACEHOLDER";
        ks.load(new ByteArrayInputStream(data), certificatePassword.toCharArray());

        //Extracting the key and certificate
        Enumeration<String> e = ks.aliases();
        // An empty bundle raises an exception here, which saveCertificate catches and turns into a
        // false result.
        if (!e.hasMoreElements()){
            throw new Exception("No certs found");
        }
        String keyPairAlias = e.nextElement();
        return toPem((X509Certificate) ks.getCertificate(keyPairAlias));
    }

    private static PrivateKey readPrivateKey(byte[] data) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");

        String certificatePassword = "PKCS12_PASSWORD_PLACEHOLDER";
        ks.load(new ByteArrayInputStream(data), certificatePassword.toCharArray());

        //Extracting the key and certificate
        Enumeration<String> e = ks.aliases();
        if (!e.hasMoreElements()){
            throw new Exception("No certs found");
        }
        String keyPairAlias = e.nextElement();
        // The key entry is read with the bundle's password, and is expected to be a private key
        // for the cast to hold.
        return (PrivateKey) ks.getKey(keyPairAlias, "PKCS12_PASSWORD_PLACEHOLDER".toCharArray());
    }

    public static boolean hasStoredCertificate(Context context) {
        try {
            String keystorePath = context.getFilesDir().getPath();
            // The check looks for the named keystore file in the files directory; any error while
            // checking counts as no certificate.
            boolean exists = AWSIotKeystoreHelper.isKeystorePresent(keystorePath, "iot_keystore");
            Logger.debug(TAG, "Certificate is " + (exists ? "Present" : "Not Present"));

            return exists;
        } catch (Exception e) {
            Logger.debug(TAG, "Error checking certificate" + e.getMessage());
        }
        return false;
    }

    public static boolean removeStoredCertificate(Context context) {
        try {
            File file = new File(context.getFilesDir(), "iot_keystore");
            Logger.debug(TAG, "Remove Certificate");

            // File.delete returns false when no file exists, so false means either nothing was
            // stored or the delete failed.
            return file.delete();
        } catch (Exception e) {
            Logger.debug(TAG, "Error removing certificate " + e.getMessage());
        }
        return false;
    }

    public static KeyStore loadKeyStore(Context context) {
        try {
            String keystorePath = context.getFilesDir().getPath();

            // A keystore is returned only when the file exists and holds the "msa123" alias with
            // this password, as written by saveCertificate; otherwise the result is null.
            if (AWSIotKeystoreHelper.isKeystorePresent(keystorePath, "iot_keystore")
                    && AWSIotKeystoreHelper.keystoreContainsAlias("msa123", keystorePath, "iot_keystore",
                    "KEYSTORE_PASSWORD_PLACEHOLDER")) {
                return AWSIotKeystoreHelper.getIotKeystore("msa123", keystorePath, "iot_keystore",
                        "KEYSTORE_PASSWORD_PLACEHOLDER");
            }
        } catch (Exception e) {
            Logger.debug(TAG, "Error loading Key Store " + e.toString());
        }

        return null;
    }

    private static String toPem(X509Certificate cert) throws CertificateEncodingException {
        String PEM_BEGIN = "-----BEGIN CERTIFICATE-----\n";
        String PEM_END = "\n-----END CERTIFICATE-----";

        byte[] encoded = cert.getEncoded();
        // Flag 0 is Base64.DEFAULT, which wraps its output with newlines, so those are stripped
        // and the text is rewrapped at 64 characters. For example, 1000 characters become 15 lines
        // of 64 plus a final line of 40.
        String b64Cert = new String(Base64.encode(encoded, 0));

        b64Cert = b64Cert.replaceAll("\n","");
        b64Cert = b64Cert.replaceAll("(.{64})", "$1\n");

        return PEM_BEGIN + b64Cert + PEM_END;
    }

    /**
     * Saves the certificate and private key of a PKCS12 bundle into the IoT keystore
     * @param data PKCS12 bundle
     */
    public static boolean saveCertificate(Context context, byte[] data) {
        try {
            String keystorePath = context.getFilesDir().getPath();

            String certificateAlias = "msa123";

            String certificatePem = readCertificatePem(data);
            PrivateKey privateKey = readPrivateKey(data);

            // The alias and password must match those loadKeyStore checks, or the saved entry will
            // not be found later.
            AWSIotKeystoreHelper.saveCertificateAndPrivateKey(certificateAlias, certificatePem, privateKey,
                    keystorePath, "iot_keystore", "KEYSTORE_PASSWORD_PLACEHOLDER");

            return true;
        } catch (Exception e) {
            Logger.debug(TAG, "Error saving certificate " + e.getMessage());
        }

        return false;
    }
}
