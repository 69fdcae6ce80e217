/*
 * Keeps one process-wide session id for a remote risk service and sends authenticated JSON
 * requests with it. fillSessionId posts the configured credentials to the login endpoint and
 * stores the returned id in the static sessionId. The health check and remoteCall send that id in
 * the wind.sessionid header. A scheduled task checks the id against a health endpoint and logs in
 * again when the check fails. remoteCall logs in again after an errorCode 403 and then repeats the
 * call once, and every re-login goes through retry.
 */
package com.selmetix.local.risk.platform.account;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 全局SessionId获取
 */
@Component
@EnableScheduling
public class GlobalSessionIdUtil {
    private static final Logger log = LoggerFactory.getLogger(GlobalSessionIdUtil.class);
    public static final String REMOTE_HOST = "https://erm.example";
    public static final String MY_DEV_HOST = "http://10.100.3.205:8478";
    private static String sessionUrl =REMOTE_HOST + "/wind.risk.platform//login/checkLogin3";
    private static String healthUrl = REMOTE_HOST + "/wind.risk.relay/share/v1/common/health";
    /**
     * Shared by every caller and thread: only fillSessionId writes it, and the health check and
     * the two-argument remoteCall read it.
     */
    public static String sessionId = "";
    /**
     * doTask only queues work here and returns at once, so the 30-minute fixedDelay counts from
     * submission, not from the end of the check.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    private static String ERM_NAME;
    private static String ERM_PWD;
    @Value("${erm.name:demo-user}")
    public void setErmName(String val) {
        ERM_NAME = val;
    }

    @Value(("${erm.pwd:PASSWORD_PLACEHOLDER}"))
    public void setErmPwd(String val) {
        ERM_PWD = val;
    }

    // 每隔30分钟获取一次
    @Scheduled(fixedDelay = 30 * 60 * 1000, initialDelay = 66 * 1000)
    public void doTask() {
        executorService.execute(() -> {
            log.info("GlobalSessionIdUtil get sessionId begin {}:", new Date());
            HttpResponse response = HttpRequest.get(healthUrl)
                    .header("wind.sessionid", sessionId)
                    .header("Content-Type", "application/json")
                    .execute();
            String responseBody = response.body();
            JSONObject jsonObject = JSONUtil.parseObj(responseBody);
            if (200 != jsonObject.getInt("errorCode") || !StrUtil.equals("success", jsonObject.getStr("data"))) {
                log.info("GlobalSessionIdUtil old sessionId not ok {}", new Date());
                // retry(3, 500, ...) calls once and then up to three more times, sleeping 500 ms
                // before each, so at most four logins and 1.5 s of sleep.
                boolean res = retry(3, 500, GlobalSessionIdUtil::fillSessionId);
                log.info("GlobalSessionIdUtil get sessionId end {} {}:", res, new Date());
            }
        });
    }

    @PostConstruct
    private static boolean fillSessionId() {
        String jsonBody = "{\"username\":\"%s\",\"password\":\"%s\"}";
        jsonBody = String.format(jsonBody, ERM_NAME, ERM_PWD);
        HttpResponse response = HttpRequest.post(sessionUrl)
                .header("Content-Type", "application/json")
                .body(jsonBody)
                .execute();
        String responseBody = response.body();
        JSONObject jsonObject = JSONUtil.parseObj(responseBody);
        log.info("GlobalSessionIdUtil fillSessionId {} {}", jsonObject.getBool("success"), jsonObject.getInt("errorCode"));
        // Only success true with errorCode 0 counts; the id comes from data2, and on failure
        // sessionId keeps its old value.
        if (jsonObject.getBool("success") && 0 == jsonObject.getInt("errorCode")) {
            sessionId = jsonObject.getStr("data2");
            log.info("GlobalSessionIdUtil fillSessionId return true {}", ERM_NAME);
            return true;
        }
        log.info("GlobalSessionIdUtil fillSessionId return false {}", ERM_NAME);
        return false;
    }

    /**
     * Returns the raw body. After errorCode 403 it logs in again and repeats the request once with
     * the new id; if all login attempts fail, the original 403 body is returned.
     */
    public static String remoteCall(String url, String jsonParam) {
        HttpResponse response = HttpRequest.post(url)
                .header("wind.sessionid", sessionId)
                .header("Content-Type", "application/json")
                .body(jsonParam)
                .execute();
        String responseBody = response.body();
        JSONObject jsonObject = JSONUtil.parseObj(responseBody);
        if (403 == jsonObject.getInt("errorCode")) {
            log.info("remoteCall sessionId not ok");
            boolean res = retry(3, 500, GlobalSessionIdUtil::fillSessionId);
            if (res) {
                HttpResponse response2 = HttpRequest.post(url)
                        .header("wind.sessionid", sessionId)
                        .header("Content-Type", "application/json")
                        .body(jsonParam)
                        .execute();
                return response2.body();
            }
        }
        return response.body();
    }

    /**
     * The first attempt uses the caller's sessionId, but the repeat after a 403 uses the refreshed
     * shared GlobalSessionIdUtil.sessionId.
     */
    public static String remoteCall(String url, String jsonParam, String sessionId) {
        HttpResponse response = HttpRequest.post(url)
                .header("wind.sessionid", sessionId)
                .header("Content-Type", "application/json")
                .body(jsonParam)
                .execute();
        String responseBody = response.body();
        JSONObject jsonObject = JSONUtil.parseObj(responseBody);
        if (403 == jsonObject.getInt("errorCode")) {
            log.info("remoteCall sessionId not ok");
            boolean res = retry(3, 500, GlobalSessionIdUtil::fillSessionId);
            if (res) {
                HttpResponse response2 = HttpRequest.post(url)
                        .header("wind.sessionid", GlobalSessionIdUtil.sessionId)
                        .header("Content-Type", "application/json")
                        .body(jsonParam)
                        .execute();
                return response2.body();
            }
        }
        return response.body();
    }

    /**
     * Stops at the first true. An interrupted sleep is logged and uses up one of the times
     * iterations without calling supplier.
     */
    private static boolean retry(int times, long interval, Supplier<Boolean> supplier) {
        boolean res = supplier.get();
        for (int i = 0; i < times && !res; i++) {
            try {
                Thread.sleep(interval);
                res = supplier.get();
            } catch (InterruptedException e) {
                log.error("InterruptedException: ", e);
            }
        }
        return res;
    }
}
