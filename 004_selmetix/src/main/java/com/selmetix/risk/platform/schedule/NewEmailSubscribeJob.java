/*
 * Runs asynchronously on the cron in spring.schedule.job.emailsubscribe, and only when
 * spring.schedule.job.openemailsubscribe is 1 (default 0). It rounds the current time down to a
 * half-hour slot in HH:mm form and passes that slot to SendEmailService.sendEmailSchedule, logging
 * the elapsed milliseconds.
 */
package com.selmetix.risk.platform.schedule;

import cn.hutool.core.date.DateUtil;

import com.google.common.base.Stopwatch;
import com.selmetix.risk.platform.bussiness.email.service.SendEmailService;

import java.time.LocalDateTime;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 舆情周期推送-邮件定时任务
 * 主要写本次程序执行的时分，用以找到对应升级用户主体配置去刷新各自的筛选舆情风险
 * HH:mm
 */
@EnableScheduling
@Component
public class NewEmailSubscribeJob {

    private static final Logger log = LoggerFactory.getLogger(NewEmailSubscribeJob.class);

    @Autowired
    SendEmailService sendEmailService;

    /**
     * 是否启用此功能 为了自动发邮件
     */
    @Value("${spring.schedule.job.openemailsubscribe:0}")
    private int openEmailSubscribe;

    @Async
    @Scheduled(cron = "${spring.schedule.job.emailsubscribe}")
    public void doEmailSubscribeJob() {
        log.info("NewEmailSubscribeJob start... status:{}", openEmailSubscribe);

        // Any value other than 1, including the default 0, only logs the start line and returns.
        if (openEmailSubscribe != 1) {
            return;
        }

        Stopwatch stopwatch = Stopwatch.createStarted();

        // 获取时间 HH:mm
        String curTime = DateUtil.format(LocalDateTime.now(), "HH:mm");
        // 获取分钟 mm
        String minute = curTime.substring(3);
        // Rounds the minute down to the half hour so a run that starts a little late still hits
        // its slot: 09:17 becomes 09:00 and 09:45 becomes 09:30, while 00 and 30 pass unchanged.
        if (!Objects.equals(minute, "00") && !Objects.equals(minute, "30")) {
            int val = Integer.parseInt(minute);
            if (val >= 0 && val < 30) {
                curTime = curTime.substring(0, 3) + "00";
            } else {
                curTime = curTime.substring(0, 3) + "30";
            }
        }

        sendEmailService.sendEmailSchedule(curTime);
        stopwatch.stop();
        log.info("NewEmailSubscribeJob end and COST: {} ms", stopwatch.elapsed(TimeUnit.MILLISECONDS));
    }
}
