/*
 * Issues and reads HS256-signed JWTs whose signing key and lifetime are read from the Spring
 * Environment when the class first loads, so the application context must be running before any
 * method here is used. A token carries the user name as subject, the user details serialised to
 * JSON, and a list of authority strings. Each reader parses and verifies the token again and then
 * picks out a single claim. checkJWT turns any parse failure into null, while isExpiration reports
 * only expiry.
 */
package com.selmetix.risk.platform.login.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.login.config.CustomApplicationContextAware;
import com.selmetix.risk.platform.login.model.AuthUserDetails;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.security.core.GrantedAuthority;

public class JwtUtils
{
	public static final String TOKEN_HEADER = "Authorization";

	/**
	 * Held in milliseconds; if auth_expiration_time is unset or empty this stays 0, so tokens
	 * expire at the moment they are issued.
	 */
	private static long EXPIRATION;
	private static final String SIGNING_KEY;

	public static Pattern nameFormatter = null;
	static {
		Environment environment = CustomApplicationContextAware.getBean(Environment.class);
		SIGNING_KEY = environment.getProperty("auth_signing_key");
		String expirationTime = environment.getProperty("auth_expiration_time");
		if (!StringUtils.isEmpty(expirationTime)) {
			// The property is in seconds: 3600 becomes 3,600,000 ms, one hour. A non-numeric value
			// throws NumberFormatException inside the static initialiser, and the class then fails
			// to load.
			EXPIRATION = Long.valueOf(expirationTime) * 1000;
		}

		// Same pattern as CheckUserNameFormatter: a letter followed by 5 to 17 word characters, so
		// 6 to 18 characters in total.
		nameFormatter = Pattern.compile("^[a-zA-Z]\\w{5,17}$");
	}

	public JwtUtils()
	{
	}

	public static String createToken(AuthUserDetails authUserDetails) {
		// Overwrites the password on the caller's own object before it is serialised, so the token
		// never holds the real password and the caller's instance loses it too.
		authUserDetails.setPassword("0");// remove
											// password

		String username = authUserDetails.getUserName();
		Collection<GrantedAuthority> authorities = authUserDetails.getAuthorities();

		ArrayList<String> authStringList = new ArrayList<>();
		for (GrantedAuthority authority : authorities) {
			authStringList.add(authority.getAuthority());
		}

		return Jwts.builder().setSubject(username)// 内容，可放用户id用于鉴权使用
				.claim("authUserDetails", JSON.toJSONString(authUserDetails)) // 自定义属性
				.claim("authStringList", authStringList).setIssuedAt(new Date()) // 签发时间
				.setExpiration(new Date(System.currentTimeMillis() + EXPIRATION)) // 过期时间
				.signWith(SignatureAlgorithm.HS256, SIGNING_KEY)// 签名算法和密钥，
				.compact();
	}

	/**
	 * The authority list is empty, so authStringList is always empty here; the sign value goes
	 * into the AuthUserDetails password slot and is serialised into the authUserDetails claim.
	 */
	public static String createToken(String username, String sign)
	{
		List<GrantedAuthority> authorities = new ArrayList<>();
		AuthUserDetails authUserDetails = new AuthUserDetails(username, sign, authorities);

		List<String> authStringList = new ArrayList<>();
		for (GrantedAuthority authority : authorities)
		{
			authStringList.add(authority.getAuthority());
		}

		String json = JSON.toJSONString(authUserDetails);
		return Jwts.builder().setSubject(username)// 内容，可放用户id用于鉴权使用
				.claim("authUserDetails", json) // 自定义属性
				.claim("authStringList", authStringList).setIssuedAt(new Date()) // 签发时间
				.setExpiration(new Date(System.currentTimeMillis() + EXPIRATION)) // 过期时间
				.signWith(SignatureAlgorithm.HS256, SIGNING_KEY)// 签名算法和密钥，
				.compact();
	}

	/**
	 * Returns the verified claims, or null when the token is malformed, badly signed, expired or
	 * otherwise fails to parse.
	 */
	public static Claims checkJWT(String token)
	{
		Claims body = null;
		try
		{
			body = Jwts.parser().setSigningKey(JwtUtils.SIGNING_KEY).parseClaimsJws(token).getBody();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return body;
	}

	/**
	 * These getters throw if verification fails, and throw NullPointerException when the named
	 * claim is absent from the token.
	 */
	public static String getUsername(String token)
	{
		Claims claims = Jwts.parser().setSigningKey(SIGNING_KEY).parseClaimsJws(token).getBody();
		return claims.get("____username").toString();
	}

	public static String getInternalUserId(String token)
	{
		Claims claims = Jwts.parser().setSigningKey(SIGNING_KEY).parseClaimsJws(token).getBody();
		return claims.get("____userid").toString();
	}

	public static String getLoginName(String token)
	{
		Claims claims = Jwts.parser().setSigningKey(SIGNING_KEY).parseClaimsJws(token).getBody();
		return claims.get("____loginname").toString();
	}

	/**
	 * Reverses createToken: the authUserDetails claim holds a JSON string that fastjson parses
	 * back. Tokens from the first createToken carry "0" as the password.
	 */
	public static AuthUserDetails getAuthUserDetails(String token)
	{
		Claims claims = Jwts.parser().setSigningKey(SIGNING_KEY).parseClaimsJws(token).getBody();
		String authUserDetails = (String) claims.get("authUserDetails");
		return JSONObject.parseObject(authUserDetails, AuthUserDetails.class);
	}

	public static List<String> getAuthStringList(String token)
	{
		Claims claims = Jwts.parser().setSigningKey(SIGNING_KEY).parseClaimsJws(token).getBody();
		List<String> authStringList = (List<String>) claims.get("authStringList");
		return authStringList;
	}

	/**
	 * Only expiry is caught; a bad signature or a malformed token propagates its exception instead
	 * of returning either value.
	 */
	public static boolean isExpiration(String token)
	{
		try
		{
			Jwts.parser().setSigningKey(SIGNING_KEY).parseClaimsJws(token)
					.getBody();
			return false;
		} catch (ExpiredJwtException expiredJwtException)
		{
			return true;
		}
	}

	/**
	 * For example, "abc123" matches with 6 characters, "1abcde" fails on the leading digit, and
	 * "abcde" is too short.
	 */
	public static boolean CheckUserNameFormatter(String name) {
		return name.matches("^[a-zA-Z]\\w{5,17}$");
	}

}
