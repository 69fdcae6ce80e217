/*
 * Builds the Spring Security chain: configured paths are open, any other request needs an
 * authenticated principal, and no HTTP session is created, so each request must authenticate on
 * its own. JwtAuthenticationFilter is added with this adapter's authentication manager, and
 * failures go to the custom entry point or access-denied handler.
 */
package com.selmetix.risk.platform.login;

import com.selmetix.risk.platform.login.handler.CustomAccessDeniedHandler;
import com.selmetix.risk.platform.login.handler.CustomAuthenticationEntryPoint;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;

/**
 * 接口鉴权：auth_permit_paths中的路径放行，其余请求须携带JWT(由JwtAuthenticationFilter校验)
 */
@Configuration
@EnableWebSecurity
@DependsOn({"customApplicationContextAware", "redisTemplateRisk"})
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {

    // Spring splits the comma-separated value into ant patterns; there is no default value.
    @Value("${auth_permit_paths}")
    private String[] authPermitPaths;

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // antMatchers must come before anyRequest, since the first matching rule applies.
        http.cors().and().csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                .and().authorizeRequests()
                .antMatchers(authPermitPaths).permitAll()
                .anyRequest().authenticated()
                .and().exceptionHandling()
                .authenticationEntryPoint(new CustomAuthenticationEntryPoint())
                .accessDeniedHandler(new CustomAccessDeniedHandler())
                .and().addFilter(new JwtAuthenticationFilter(authenticationManager()));
    }
}
