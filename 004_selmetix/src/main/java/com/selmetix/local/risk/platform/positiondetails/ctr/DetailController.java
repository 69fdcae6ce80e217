/*
 * Serves POST and GET requests on /api/detail/list, passing the id parameter to
 * DetailsService.getDetailsList and wrapping the returned list, or an exception's message, in a
 * RiskResponseEntity.
 */
package com.selmetix.local.risk.platform.positiondetails.ctr;

import com.selmetix.local.risk.platform.positiondetails.service.DetailsService;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @className: DetailController
 * @packageName: com.selmetix.local.risk.platform.positiondetails.ctr
 */

@RestController
@RequestMapping("/api/detail")
public class DetailController {
    private static final Logger log = LoggerFactory.getLogger(DetailController.class);

    @Autowired
    DetailsService service;

    /**
     * The id parameter is required, so Spring rejects a request without it before this method
     * runs.
     */
    @RequestMapping(value = "/list", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getDetailsList(@RequestParam("id") String id){
        try{
            return RiskResponseEntity.success(service.getDetailsList(id));
        }catch (Exception e){
            // Any exception is logged and turned into an exception response rather than
            // propagated; the shown service already returns an empty list when its query fails.
            log.error("getDetailsList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }
}
