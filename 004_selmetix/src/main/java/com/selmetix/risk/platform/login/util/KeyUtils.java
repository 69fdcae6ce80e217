/*
 * Gathers the cryptographic helpers used around login: bcrypt hashing and checking, AES with a
 * built-in or caller-supplied key, RSA key generation with chunked RSA encryption, and a hex
 * HMAC-SHA1 signature. Keys and ciphertexts pass between these methods as Base64 strings. main
 * runs the request flow end to end. It encrypts a JSON payload with the RSA public key, signs the
 * parameter object's unsigned string with HMAC-SHA1 keyed by that same public key, and assembles
 * publicKey, data, timestamp and sign into a JSON body.
 */
package com.selmetix.risk.platform.login.util;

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

    private static final Logger logger = LoggerFactory.getLogger(KeyUtils.class);

    private static final String AES_KEY = "<AES-KEY-16BYTE>";

    private static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";

    private static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private static final String RSA = "RSA";

    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * 117 is the PKCS#1 v1.5 plaintext limit for a 1024-bit key: 128 modulus bytes minus 11 bytes
     * of padding.
     */
    private static final int RSA_MAX_ENCRYPT_BLOCK = 117;

    /**
     * A 1024-bit RSA ciphertext block is exactly 128 bytes, so decryption consumes its input in
     * 128-byte pieces.
     */
    private static final int RSA_MAX_DECRYPT_BLOCK = 128;

    /**
     * Creating a new Cipher on each call keeps callers from sharing one instance's state; the
     * caller must init it with a mode and key before use.
     */
    private static Cipher initAesConfiguration() throws Exception{
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);

        Cipher cipher = Cipher.getInstance(AES_ALGORITHM);

        return cipher;
    }

    /**
     * gensalt picks a random salt each time, so hashing the same password twice gives different
     * strings. The salt and cost are embedded in the result, which is what matchBcryptPassword
     * relies on to verify.
     */
    public static String encryptPasswordByBcrypt(String password){
        String salt = BCrypt.gensalt();
        String hashpw = BCrypt.hashpw(password, salt);
        return hashpw;
    }

    /**
     * Rehashes rawPassword with the salt read from encodedPassword and compares the two. A null,
     * empty or non-bcrypt encoded string gives false.
     */
    public static boolean matchBcryptPassword(String rawPassword,String encodedPassword){
        BCryptPasswordEncoder bCryptPasswordEncoder = new BCryptPasswordEncoder();
        return bCryptPasswordEncoder.matches(rawPassword,encodedPassword);
    }

    public static String encryptByAes(String sourceStr) throws Exception{
        return encryptByAes(sourceStr,AES_KEY);
    }

    public static String decryptByAes(String encryptStr) throws Exception{
        return decryptByAes(encryptStr,AES_KEY);
    }

    /**
     * The key string's bytes are used directly as the AES key, so they must be 16, 24 or 32 bytes
     * long; other lengths fail in init. Key and text both use the platform default charset, so
     * encryption and decryption must run under the same default charset for non-ASCII input.
     */
    public static String encryptByAes(String sourceStr,String aesKey) throws Exception{
        Cipher cipher = initAesConfiguration();

        cipher.init(Cipher.ENCRYPT_MODE,new SecretKeySpec(aesKey.getBytes(),"AES"));
        byte[] bytes = cipher.doFinal(sourceStr.getBytes());

        // The result is Base64 so the ciphertext can travel as text; decryptByAes expects exactly
        // this form.
        return Base64.encodeBase64String(bytes);
    }

    /**
     * Mirrors encryptByAes: Base64-decode, decrypt, then build the string with the default
     * charset. A wrong key or altered input usually fails the padding check with
     * BadPaddingException.
     */
    public static String decryptByAes(String encryptStr,String aesKey) throws Exception{
        Cipher cipher = initAesConfiguration();

        cipher.init(Cipher.DECRYPT_MODE,new SecretKeySpec(aesKey.getBytes(),"AES"));
        byte[] encodeBytes = Base64.decodeBase64(encryptStr);
        byte[] decodeBytes = cipher.doFinal(encodeBytes);

        return new String(decodeBytes);
    }


    /**
     * 生成 私钥 及 公钥
     * @return
     */
    public static RSAKeyPair generateKeyPairOfRsa(){
        // Generates a 1024-bit key. The private key is exported as PKCS#8 and the public key as
        // X.509, both Base64-encoded, which are the forms decryptByRsa and encryptByRsa read back.
        // Any failure is logged and yields null.
        try{
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(RSA);
            keyPairGenerator.initialize(1024);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            byte[] privateEncoded = keyPair.getPrivate().getEncoded();
            String privateKey = Base64.encodeBase64String(privateEncoded);

            byte[] publicEncoded = keyPair.getPublic().getEncoded();
            String publicKey = Base64.encodeBase64String(publicEncoded);

            return new RSAKeyPair(privateKey,publicKey);
        }catch (Exception e){
            logger.error("KeyUtils decryptByAES error:",e);
            return null;
        }

    }

    /**
     * The plaintext is UTF-8. A 300-byte payload is encrypted as 117 + 117 + 66 bytes, giving
     * three 128-byte blocks, or 384 bytes before Base64.
     */
    public static String encryptByRsa(String sourceStr,String publicKey) throws Exception{
        byte[] data = sourceStr.getBytes(StandardCharsets.UTF_8);

        byte[] publicKeyByte = Base64.decodeBase64(publicKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyByte);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKeyInstance = keyFactory.generatePublic(x509EncodedKeySpec);

        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE,publicKeyInstance);

        byte[] bytes = encryptAndDecryptOfSubsection(data, cipher, RSA_MAX_ENCRYPT_BLOCK);

        return Base64.encodeBase64String(bytes);
    }

    /**
     * Expects the concatenated 128-byte blocks produced by encryptByRsa. A 384-byte decoded input
     * yields three plaintext pieces, joined in order.
     */
    public static String decryptByRsa(String encryptStr,String privateKey) throws Exception{
        byte[] data = Base64.decodeBase64(encryptStr);

        byte[] privateKeyByte = Base64.decodeBase64(privateKey);
        PKCS8EncodedKeySpec  pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privateKeyByte);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKeyInstance = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE,privateKeyInstance);

        byte[] bytes = encryptAndDecryptOfSubsection(data, cipher, RSA_MAX_DECRYPT_BLOCK);

        return new String(bytes);
    }

    /**
     * 分段加解密，解决RSA单次加解密长度受限的问题
     * @param data
     * @param cipher
     * @param encryptBlock 每段的最大字节数
     * @return
     * @throws Exception
     */
    private static byte[] encryptAndDecryptOfSubsection(byte[] data,Cipher cipher,int encryptBlock) throws Exception{
        // Each doFinal call handles one slice independently and resets the cipher, so the same
        // initialised cipher serves every slice.
        int inputLength = data.length;
        // 缓冲区
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        int offset = 0;
        byte[] cacheBuf;
        int i = 0;
        // 使用循环加密分块加密
        while(inputLength-offset>0){
            if(inputLength - offset > encryptBlock){
                cacheBuf = cipher.doFinal(data,offset,encryptBlock);
            }else {
                cacheBuf = cipher.doFinal(data,offset,inputLength - offset);
            }

            outputStream.write(cacheBuf,0,cacheBuf.length);
            i++;
            // The next slice starts at i*encryptBlock. For 300 bytes in 117-byte blocks the
            // offsets are 0, 117 and 234, and then 351 ends the loop. Empty input skips the loop
            // and returns an empty array.
            offset = i*encryptBlock;
        }
        byte[] resultBytes = outputStream.toByteArray();
        outputStream.close();

        return resultBytes;
    }

    /**
     * The key bytes use the platform default charset while the message is UTF-8. The result is
     * lowercase hex, 40 characters for the 20-byte SHA-1 MAC.
     */
    public static String encryptByHMacSha1(@NotNull String sourceStr,String key) throws Exception{
        byte[] keyBytes = key.getBytes();

        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes,HMAC_SHA1);
        Mac mac = Mac.getInstance(HMAC_SHA1);

        mac.init(secretKeySpec);

        byte[] rawHmac = mac.doFinal(sourceStr.getBytes(StandardCharsets.UTF_8));
        final Hex hex = new Hex();
        byte[] hexBytes = hex.encode(rawHmac);
        return new String(hexBytes,StandardCharsets.UTF_8);
    }

    /**
     * Null and "" come back unchanged instead of being encoded.
     */
    public static String base64EnCode(String str){
        if(null == str || str.length() == 0){
            return str;
        }

        return Base64.encodeBase64String(str.getBytes(StandardCharsets.UTF_8));
    }


    /**
     * Decodes with the platform default charset, whereas base64EnCode encodes UTF-8; the two
     * round-trip only when these charsets agree.
     */
    public static String decodeByBase64(String encryptStr) throws Exception {
        byte[] decodeBytes = Base64.decodeBase64(encryptStr);
        return new String(decodeBytes);
    }

    public static void main(String[] args) throws Exception{
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBguXhFfm5lBcRtsGnf8V9w6zvxiETuj+RePbfLdQHoICfmx1offuu1sHktVdbL8d7douoDKgNNrzEkcBansbvMNMZXwQ1Ayt1TPVEiBKeNZAJgqKm7/uY28RchIZbTNQpxtqZmwC/4Ye/s9pjYNbZtwBTycpDARKBeWHTha73oQIDAQAB";

        System.out.println("publicKey: " + publicKey);

        //第一次登陆
        String param = "{\n    \"newPassword\": \"123456789\"\n}";

        String rawPassword = "{\n" +
                "\t\"username\":\"13800000000\",\n" +
                "\t\"password\":\"13800000001\"\n" +
                "}";

        //加密
        String encryptByRsa = encryptByRsa(rawPassword, publicKey);

        System.out.println("data: " + encryptByRsa);

        long timestap = System.currentTimeMillis();
        System.out.println("timestap: " + timestap);

        EncryptRequestParam encryptRequestParam = new EncryptRequestParam();
        encryptRequestParam.setData(encryptByRsa);
        encryptRequestParam.setPublicKey(publicKey);
        encryptRequestParam.setTimestamp(timestap);

        // The string to sign comes from EncryptRequestParam and is built from the data, public key
        // and timestamp just set; its layout is defined there.
        String unEncryptSignString = encryptRequestParam.getUnEncryptSignString();

        String encryptByHmacSHA1 = encryptByHMacSha1(unEncryptSignString, publicKey);

        System.out.println("sign: " + encryptByHmacSHA1);

        // Builds the body by hand from the values that went into the signature, plus the signature
        // itself.
        String jsonString =  "{\"publicKey\":\"" + publicKey + "\"," +
                "\"data\":\"" + encryptByRsa + "\"," +
                "\"timestamp\":" + timestap + "," +
                "\"sign\":\"" + encryptByHmacSHA1 + "\"}";

        System.out.println(jsonString);
    }




}
