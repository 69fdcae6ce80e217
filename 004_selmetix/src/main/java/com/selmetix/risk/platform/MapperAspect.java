/*
 * Times every method of any repository package directly under the platform packages and logs, at
 * debug level, the method signature, its arguments and the elapsed milliseconds.
 */
package com.selmetix.risk.platform;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class MapperAspect
{
    private static final Logger log = LoggerFactory.getLogger(MapperAspect.class);

    @AfterReturning("execution(* com.selmetix.risk.platform.*.repository.*.*(..))")
    public void logServiceAccess(JoinPoint joinPoint)
    {
    }

    @Pointcut("execution(* com.selmetix.risk.platform.*.repository.*.*(..))")
    private void pointCutMethod()
    {

    }

    /**
     * Measures wall-clock time around the call and returns the target's result unchanged. If the
     * target throws, the exception propagates and nothing is logged, because the timing and
     * logging come after proceed.
     */
    @Around("pointCutMethod()")
    public Object doAround(ProceedingJoinPoint proceed) throws Throwable
    {

        long begin = System.currentTimeMillis();
        Object obj = proceed.proceed();
        long end = System.currentTimeMillis();

        log.debug("------Mapper Cost Time:methond：{}，parameters：{}，execute cost time：{}ms",
                proceed.getSignature().toString(), Arrays.toString(proceed.getArgs()),
                end - begin);

        return obj;
    }
}
