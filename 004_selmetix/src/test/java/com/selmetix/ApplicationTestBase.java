package com.selmetix;

import cn.hutool.http.HttpRequest;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.common.utils.Md5Util;
import com.selmetix.risk.platform.login.util.KeyUtils;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;

import java.util.Date;
import java.util.UUID;

/**
 * Starts the services and stand-ins (stubs/services.sh) once, then the real application on a random port; every
 * test class that extends this shares that one context. Helpers add a user and log in as a client does.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = RiskApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApplicationTestBase {

    static {
        try {
            Process p = new ProcessBuilder("bash", "../stubs/services.sh", "start").inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("stubs/services.sh start failed");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    /** A new user in risk_platform_user (a fresh wfcId and login name each call); answers its wfcId. */
    protected String addUser(String loginName, String password, int authenticationStatus, Date endDate) {
        String wfcId = "W" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        jdbc.update("insert into risk_platform_user (wfcId, loginName, password, userName, authenticationStatus,"
                        + " `update`, endDate, status, propertys) values (?, ?, ?, ?, ?, now(), ?, 0, '{}')",
                wfcId, loginName, Md5Util.getSavePWD(password), loginName, authenticationStatus, endDate);
        return wfcId;
    }

    /** Logs in as the client does (public key, RSA-encrypted credentials, signed, checkLogin); answers the reply. */
    protected JSONObject checkLogin(String loginName, String password) throws Exception {
        String publicKey = JSONObject.parseObject(rest.getForObject("/login/public-key", String.class)).getString("data");
        JSONObject credentials = new JSONObject();
        credentials.put("username", loginName);
        credentials.put("password", password);
        JSONObject body = new JSONObject();
        body.put("data", KeyUtils.encryptByRsa(credentials.toJSONString(), publicKey));
        body.put("publicKey", publicKey);
        body.put("timestamp", System.currentTimeMillis());
        body.put("sign", KeyUtils.encryptByHMacSha1("data=" + body.get("data") + "&publicKey=" + publicKey
                + "&timestamp=" + body.get("timestamp"), publicKey));
        return JSONObject.parseObject(rest.postForObject("/login/checkLogin", json(body.toJSONString(), null), String.class));
    }

    /** Logs in and answers the JWT, which later requests carry in the Authorization header. */
    protected String login(String loginName, String password) throws Exception {
        return checkLogin(loginName, password).getString("data");
    }

    /** A new user, logged in: answers its JWT. */
    protected String newLoggedInUser() throws Exception {
        String name = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        addUser(name, "pw-" + name, 0, new Date(System.currentTimeMillis() + 86400000L));
        return login(name, "pw-" + name);
    }

    /** A JSON request body with the JWT (when given) in the Authorization header. */
    protected static HttpEntity<String> json(String body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        if (token != null) {
            headers.set("Authorization", token);
        }
        return new HttpEntity<String>(body, headers);
    }

    /** The requests the remote-platform stand-in received (its GET /__requests), oldest first. */
    protected static JSONArray remoteRequests() {
        return JSONArray.parseArray(HttpRequest.get("https://127.0.0.1/__requests").execute().body());
    }

    /** POSTs a JSON body with the JWT and answers the parsed reply. */
    protected JSONObject post(String path, String body, String token) {
        return JSONObject.parseObject(rest.exchange(path, HttpMethod.POST, json(body, token), String.class).getBody());
    }

    /** POSTs the content as the multipart part "file" under the file name, with the JWT; answers the parsed reply. */
    protected JSONObject upload(String path, byte[] content, String fileName, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set("Authorization", token);
        LinkedMultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        return JSONObject.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }
}
