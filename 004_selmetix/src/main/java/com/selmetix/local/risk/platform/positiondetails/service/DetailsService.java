/*
 * Contract for reading detail records by one code and for replacing today's live detail records
 * with customer records.
 */
package com.selmetix.local.risk.platform.positiondetails.service;

import com.selmetix.local.risk.platform.positiondetails.model.Details;

import java.util.List;

/**
 * @className: DetailsService
 * @packageName: com.selmetix.local.risk.platform.positiondetails.service
 */
public interface DetailsService {
    List<Details> getDetailsList(String id);

    public void synchronizeDetails();
}
