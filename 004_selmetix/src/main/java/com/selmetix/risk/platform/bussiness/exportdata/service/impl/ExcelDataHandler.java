/*
 * Builds the easypoi hyperlink for each hyperlinked cell when RiskNewsExportInfo rows are
 * exported, linking to the record's news URL.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import cn.afterturn.easypoi.handler.impl.ExcelDataHandlerDefaultImpl;

import com.selmetix.risk.platform.model.RiskNewsExportInfo;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Hyperlink;

public class ExcelDataHandler extends ExcelDataHandlerDefaultImpl<RiskNewsExportInfo> {

    /**
     * The cell name and value are ignored. Every hyperlinked column of a row therefore gets the
     * same URL link, labelled with that row's news abstract.
     */
    @Override
    public Hyperlink getHyperlink(CreationHelper creationHelper, RiskNewsExportInfo obj, String name, Object value) {
        Hyperlink hyperlink = creationHelper.createHyperlink(HyperlinkType.URL);
        hyperlink.setLabel(obj.getNewsAbstract());
        hyperlink.setAddress(obj.getNewsUrl());
        return hyperlink;
    }
}
