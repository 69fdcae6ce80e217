/*
 * Declares the content scheme operations: adding a scheme from a create request and returning it,
 * querying a list through a query request, deleting and updating through their own request types,
 * and fetching a ContentScheme through the argument-free getSystemScheme.
 */
package com.selmetix.risk.platform.bussiness.email.service;

import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeCreateReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeDeleteReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeUpdateReq;
import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;

import java.util.List;

/**
 * 内容方案 service
 *
 */
public interface ContentSchemeService {

    ContentScheme addScheme(ContentSchemeCreateReq createReq);

    List<ContentScheme> queryScheme(ContentSchemeQueryReq queryReq);

    void deleteScheme(ContentSchemeDeleteReq deleteReq);

    void updateScheme(ContentSchemeUpdateReq updateReq);

    ContentScheme getSystemScheme();
}
