/*
 * Static cryptographic helpers for login: bcrypt password hashing and checking, AES with a
 * built-in or caller-supplied key, RSA key-pair generation, chunked RSA encryption and decryption
 * over Base64 key strings, HMAC-SHA1 signing to hex, and Base64 text conversion. Both RSA methods
 * go through encryptAndDecryptOfSubsection, whose block sizes assume the 1024-bit keys that
 * generateKeyPairOfRsa creates. No state is kept between calls, because each method builds its own
 * Cipher, Mac or KeyFactory. main shows the expected request flow: RSA-encrypt a JSON body,
 * timestamp it, then sign it with HMAC keyed by the public key.
 */
package com.selmetix.common.risk.platform.utils;

import com.selmetix.risk.platform.login.model.EncryptRequestParam;
import com.selmetix.risk.platform.login.model.RSAKeyPair;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.validation.constraints.NotNull;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.bcrypt.BCrypt;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

public class KeyUtils {

    private final static Logger logger = LoggerFactory.getLogger(KeyUtils.class);

    /**
     * Its platform-encoded bytes become the AES key directly, so the length must be 16, 24 or 32
     * bytes or cipher.init fails.
     */
    private static final String AES_KEY = "AES_KEY_16_BYTES";

    private static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";

    private static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private static final String RSA = "RSA";

    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * A 1024-bit key gives 128-byte RSA blocks, and PKCS#1 padding uses 11 of them, leaving at
     * most 117 plaintext bytes per block.
     */
    private static final int RSA_MAX_ENCRYPT_BLOCK = 117;

    /**
     * Each ciphertext block from a 1024-bit key is exactly 128 bytes, so decryption consumes input
     * in 128-byte steps.
     */
    private static final int RSA_MAX_DECRYPT_BLOCK = 128;

    /**
     * Returns a fresh, uninitialised AES/ECB/PKCS5Padding cipher on each call. Callers must init
     * it with a mode and key before use.
     */
    private static Cipher initAesConfiguration() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);
        Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
        return cipher;
    }

    /**
     * 密码加密
     */
    public static String encryptPasswordByBcrypt(String password){
        // gensalt produces a new random salt each call, so hashing the same password twice gives
        // different strings. The salt is embedded in the result, which is how matchBcryptPassword
        // can verify it.
        String salt = BCrypt.gensalt();
        String hashpw = BCrypt.hashpw(password, salt);
        return hashpw;
    }

    /**
     * 密码校验
     */
    public static boolean matchBcryptPassword(String rawPassword,String encodedPassword){
        BCryptPasswordEncoder bCryptPasswordEncoder = new BCryptPasswordEncoder();
        return  bCryptPasswordEncoder.matches(rawPassword,encodedPassword);
    }

    /**
     * aes加密
     * @param sourceStr 原来的字符串
     */
    public static String encryptByAes(String sourceStr) throws Exception {
        return encryptByAes(sourceStr,AES_KEY);
    }

    /**
     *  aes解密
     * @param encryptStr 已加密的字符串
     */
    public static String decryptByAes(String encryptStr) throws Exception {
        return decryptByAes(encryptStr,AES_KEY);
    }

    /**
     *
     * @param sourceStr 需要加密的字符串
     * @param aesKey 明文密钥
     */
    public static String encryptByAes(String sourceStr,String aesKey) throws Exception {
        Cipher cipher = initAesConfiguration();
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(), "AES"));
        // Plaintext bytes use the platform default charset, the same one decryptByAes uses to
        // rebuild the string.
        byte[] bytes = cipher.doFinal(sourceStr.getBytes());
        return Base64.encodeBase64String(bytes);
    }

    /**
     *
     * @param encryptStr 已加密的字符串
     * @param aesKey 明文密钥
     */
    public static String decryptByAes(String encryptStr,String aesKey) throws Exception {
        Cipher cipher = initAesConfiguration();
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(), "AES"));
        byte[] encodeBytes = Base64.decodeBase64(encryptStr);
        byte[] decodeBytes = cipher.doFinal(encodeBytes);
        return new String(decodeBytes);
    }

    /**
     * 生成公私钥
     */
    public static RSAKeyPair generateKeyPairOfRsa(){
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(RSA);
            // A 1024-bit key size is what the 117 and 128 block constants rely on; changing it
            // means changing both.
            keyPairGenerator.initialize(1024);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            // The private key is PKCS#8-encoded and the public key X.509-encoded, the formats
            // decryptByRsa and encryptByRsa parse back from Base64.
            byte[] privateEncoded = keyPair.getPrivate().getEncoded();
            String privateKey = Base64.encodeBase64String(privateEncoded);
            byte[] publicEncoded = keyPair.getPublic().getEncoded();
            String publicKey = Base64.encodeBase64String(publicEncoded);
            return new RSAKeyPair(privateKey,publicKey);
        }catch (Exception e){
            logger.error("KeyUtils decryptByAES error:",e);
            // Failure is reported as null rather than thrown, so callers must check the returned
            // pair.
            return null;
        }
    }

    /**
     * rsa加密
     * @param sourceStr 明文
     * @param publicKey base64的公钥
     */
    public static String encryptByRsa(String sourceStr,String publicKey) throws Exception {
        byte[] data = sourceStr.getBytes(StandardCharsets.UTF_8);
        byte[] publicKeyByte = Base64.decodeBase64(publicKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey publicKeyInstance = keyFactory.generatePublic(x509EncodedKeySpec);

        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicKeyInstance);
        // A 300-byte plaintext is split into 117, 117 and 66 bytes. Each part becomes a 128-byte
        // block, giving 384 bytes before Base64.
        byte[] bytes = encryptAndDecryptOfSubsection(data, cipher, RSA_MAX_ENCRYPT_BLOCK);
        return Base64.encodeBase64String(bytes);
    }

    /**
     * rsa解密
     * @param encryptStr base64
     * @param privateKey base64
     */
    public static String decryptByRsa(String encryptStr,String privateKey) throws Exception {
        byte[] data  = Base64.decodeBase64(encryptStr);
        byte[] privateKeyByte = Base64.decodeBase64(privateKey);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privateKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey privateKeyInstance = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, privateKeyInstance);
        // The decoded ciphertext must be a whole number of 128-byte blocks; 384 bytes decrypt as
        // three blocks whose plaintexts are concatenated.
        byte[] bytes = encryptAndDecryptOfSubsection(data, cipher, RSA_MAX_DECRYPT_BLOCK);
        return new String(bytes);
    }

    /**
     * Each doFinal call finishes one block and resets the cipher, so every slice is padded or
     * unpadded on its own. The loop runs while bytes remain, taking full blocks and then the
     * shorter remainder. For 250 bytes at 117 it takes slices of 117, 117 and 16. Empty input
     * skips the loop and returns an empty array.
     */
    private static byte[] encryptAndDecryptOfSubsection(byte[] data,Cipher cipher,int encryptBlock) throws Exception {
        int inputLength = data.length;
        //按块大小分段处理
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int loop = 0;
        while (inputLength - encryptBlock * loop > 0) {
            byte[] buffer;
            if (inputLength - encryptBlock * loop > encryptBlock) {
                buffer = cipher.doFinal(data, encryptBlock * loop, encryptBlock);
            } else {
                buffer = cipher.doFinal(data, encryptBlock * loop, inputLength - encryptBlock * loop);
            }
            outputStream.write(buffer, 0, buffer.length);
            loop++;
        }
        byte[] resultBytes = outputStream.toByteArray();
        outputStream.close();
        return resultBytes;
    }

    /**
     * HMAC_SHA1 加密
     * 1、sourceStr -->utf-8字节
     * 2、key       -->平台默认编码字节
     * 3、使用HMAC_SHA1加密
     * 4、加密后的字节 -> Hex编码
     *
     * @param sourceStr 加密的消息
     * @param key       加密key
     * @return sign hex编码
     */
    public static String encryptByHMacSha1(@NotNull String sourceStr,String key) throws Exception {
        // 获取key的字节（平台默认编码）
        byte[] keyBytes = key.getBytes();
        // 生成密钥key
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HmacSHA1");
        // 获取加密算法实例
        Mac mac = Mac.getInstance("HmacSHA1");
        // 使用指定的密钥对其进行初始化
        mac.init(secretKeySpec);
        // 消息按utf-8取字节
        byte[] rawHmac = mac.doFinal(sourceStr.getBytes(StandardCharsets.UTF_8));
        // hex编码
        byte[] hexBytes = new Hex().encode(rawHmac);
        // SHA-1 gives 20 bytes, so the signature is always 40 lowercase hex characters.
        return new String(hexBytes, StandardCharsets.UTF_8);
    }

    public static String base64EnCode(String str){
        // Null and empty input are returned unchanged instead of being encoded.
        if(null == str || str.length() == 0){
            return str;
        }
        return Base64.encodeBase64String(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeByBase64(String encryptStr) throws Exception {
        byte[] decodeBytes = Base64.decodeBase64(encryptStr);
        // Decoded bytes are read with the platform default charset, unlike base64EnCode, which
        // encodes from UTF-8.
        return new String(decodeBytes);
    }

    /**
     * Prints a sample signed login request for manual testing. The RSA-encrypted credentials, the
     * current millisecond timestamp and an HMAC signature are assembled into the JSON body shape
     * that EncryptRequestParam carries.
     */
    public static void main(String[] args) throws Exception {
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBguXhFfm5lBcRtsGnf8V9w6zvxiETuj+RePbfLdQHoICfmx1offuu1sHktVdbL8d7douoDKgNNrzEkcBansbvMNMZXwQ1Ayt1TPVEiBKeNZAJgqKm7/uY28RchIZbTNQpxtqZmwC/4Ye/s9pjYNbZtwBTycpDARKBeWHTha73oQIDAQAB";
        System.out.println("publicKey: " + publicKey);
        String param = "{\n" +
                "    \"newPassword\": \"123456789\"\n" +
                "}";
        String param2 = "{\n" +
                "\t\"username\":\"13800000000\",\n" +
                "\t\"password\":\"examplePassword\"\n" +
                "}";
        String encryptByRsa = encryptByRsa(param2, publicKey);
        System.out.println("data: "+encryptByRsa);
        long timestap = System.currentTimeMillis();
        System.out.println("timestap: " + timestap);
        EncryptRequestParam encryptRequestParam = new EncryptRequestParam();
        encryptRequestParam.setData(encryptByRsa);
        encryptRequestParam.setPublicKey(publicKey);
        encryptRequestParam.setTimestamp(timestap);
        String s = encryptRequestParam.getUnEncryptSignString();
        // The public key string itself serves as the HMAC key, so a receiver can recompute the
        // signature from the request fields alone.
        String encryptByHmacSHA1 = encryptByHMacSha1(s, publicKey);
        System.out.println("sign: "+encryptByHmacSHA1);
        // The JSON keys match EncryptRequestParam's publicKey, data and timestamp fields, plus the
        // separate sign field.
        String s1 = "{\"publicKey\":\""+publicKey
                +"\",\"data\":\""+encryptByRsa
                +"\",\"timestamp\":"+timestap
                +",\"sign\":\""+encryptByHmacSHA1
                +"\"}";
        System.out.println(s1);
    }

}
