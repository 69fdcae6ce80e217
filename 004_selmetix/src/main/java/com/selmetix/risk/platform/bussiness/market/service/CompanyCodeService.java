/*
 * Declares lookups that turn a sector identifier, along with a sector and either a date or an
 * A-share flag, into lists of codes.
 */
package com.selmetix.risk.platform.bussiness.market.service;

import java.util.List;

import javax.validation.constraints.NotNull;

public interface CompanyCodeService {

    List<String> getWindCodeFromSectorId(String sectorId, String sector, String date);

    List<String> getCompanyCodeFromSectorId(@NotNull String sectorCode, String[] sectorIds, String sector, @NotNull boolean fetchAShare);
}
