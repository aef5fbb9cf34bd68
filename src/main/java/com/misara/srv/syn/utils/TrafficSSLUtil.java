/*
 * Builds an Apache HttpClient 5 socket factory for TLS 1.2 connections that present a client key
 * and check the peer against a trust store. Both stores sit at fixed paths under the OSS root, and
 * their passwords come from the "filelist" section of manifest.json, looked up by store file name
 * and decrypted with AESTool. getCertConfig reads the manifest, the two factory helpers load the
 * stores, and getSSLConnectionSocketFactory joins them into one SSLContext. On a failure it logs
 * and returns null.
 */
package com.misara.srv.syn.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.misara.cbb.common.util.AESTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.hc.client5.http.ssl.HttpsSupport;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;

public final class TrafficSSLUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(TrafficSSLUtil.class);

    private static final String PKCS12 = "PKCS12";

    private static final String TRUST = "trust.jks";

    private static final String SERVER = "server.p12";

    private static final ObjectMapper OBJECTMAPPER = new ObjectMapper();

    private TrafficSSLUtil() {
    }

    /**
     * get SSLConnectionSocketFactory.
     * @return SSLConnectionSocketFactory.
     */
    public static SSLConnectionSocketFactory getSSLConnectionSocketFactory() {
        // getCertConfig returns an empty map rather than null when the manifest or the trust.jks
        // entry is missing, and storePass is then null.
        Map<String, String> trustConifg = getCertConfig(TRUST);
        if (null == trustConifg) {
            LOGGER.warn("Failed to get cert info, please check cert config file");
            return null;
        }
        // Store locations are fixed under the OSS root; the file names match the manifest keys
        // TRUST and SERVER.
        String trustPath = DefaultEnvUtil.getOssRoot()
            + File.separator + "etc" + File.separator + "ssl" + File.separator + "internal/trust.jks";
        String serverPath = DefaultEnvUtil.getOssRoot()
            + File.separator + "etc" + File.separator + "ssl" + File.separator + "internal/server.p12";
        SSLConnectionSocketFactory sslConn = null;
        // Both stores are opened before any parsing and closed by try-with-resources; a missing
        // file raises IOException and ends in a null result.
        try (
            InputStream trustIn = Files.newInputStream(Paths.get(trustPath));
            InputStream keyIn = Files.newInputStream(Paths.get(serverPath));
        ) {
            TrustManagerFactory trustManagerFactory = getTrustManagerFactory(trustConifg.get("storePass"), trustIn);

            Map<String, String> serverConifg = getCertConfig(SERVER);
            KeyManagerFactory keyManagerFactory = getKeyManagerFactory(serverConifg.get("storePass"), keyIn);
            LOGGER.info("get  keyManagerFactory finished.");

            // Context and socket factory are both limited to TLS 1.2; the null SecureRandom and
            // cipher list keep the defaults, and the default hostname verifier checks the server
            // name against its certificate.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

            sslConn = new SSLConnectionSocketFactory(sslContext, new String[]{"TLSv1.2"}, null,
                HttpsSupport.getDefaultHostnameVerifier());
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException
            | KeyManagementException | UnrecoverableKeyException e) {
            LOGGER.error("Exception occurs while generate ssl connection socket factory");
        }
        return sslConn;
    }

    /**
     * A concrete subclass keeps the nested generic type for Jackson; the manifest is read as
     * {"filelist": {fileName: {"storePass": ...}}}.
     */
    private static final class MapTypeReference
        extends TypeReference<Map<String, Map<String, Map<String, String>>>> {
    }

    /**
     * Decrypts the manifest password, loads the PKCS12 server store and uses that same password to
     * unlock its private keys; a null decryption result is passed on as a null password.
     */
    private static KeyManagerFactory getKeyManagerFactory(String storePass, InputStream storeFileStream)
        throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
        UnrecoverableKeyException {
        char[] trustStorePassChars =
            Optional.ofNullable(AESTool.decrypt(storePass)).map(String::toCharArray).orElse(null);
        KeyStore ks = KeyStore.getInstance(PKCS12);
        ks.load(storeFileStream, trustStorePassChars);
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(ks, trustStorePassChars);
        return keyManagerFactory;
    }

    /**
     * Loads the JKS trust store; the password is used only to load it, and the trust manager is
     * built from the store's certificates alone.
     */
    private static TrustManagerFactory getTrustManagerFactory(String storePass, InputStream storeFileStream)
        throws NoSuchAlgorithmException, CertificateException, IOException, KeyStoreException {
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(storeFileStream, Optional.ofNullable(AESTool.decrypt(storePass)).map(String::toCharArray).orElse(null));
        TrustManagerFactory trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(ks);
        return trustManagerFactory;
    }

    /**
     * Returns the manifest entry for one store file, or an empty map when the file cannot be read
     * or parsed, is empty, has no filelist or lacks the key; Jackson parse errors are
     * IOExceptions, so they end here too.
     */
    private static Map<String, String> getCertConfig(String key) {
        Map<String, String> result = Collections.emptyMap();

        try {
            String certConfFullPath = DefaultEnvUtil.getOssRoot()
                + File.separator + "etc" + File.separator + "ssl" + File.separator + "internal/manifest.json";
            LOGGER.warn("certConfFullPath{}", certConfFullPath);
            Map<String, Map<String, Map<String, String>>> readValue =
                OBJECTMAPPER.readValue(new File(certConfFullPath), new MapTypeReference());
            if (readValue == null || readValue.isEmpty()) {
                LOGGER.warn("certConfig is empty.");
                return result;
            }
            Map<String, Map<String, String>> filelist = readValue.get("filelist");
            if (filelist == null || filelist.isEmpty()) {
                LOGGER.warn("certConfig is empty.");
                return result;
            }
            result = filelist.get(key);
            if (result != null) {
                return result;
            }
            result = Collections.emptyMap();
        } catch (IOException e) {
            LOGGER.error("Read certConfig file failed.");
        }
        return result;
    }
}
