/*
 * Reads and rewrites detail documents held in three MongoDB collections through MongoTemplate.
 * getDetailsList queries the live collection by ptfCode. synchronizeDetails archives today's live
 * records to the historical collection and puts today's customer records in their place. Both
 * methods catch and log every exception, so neither throws to its caller.
 */
package com.selmetix.local.risk.platform.positiondetails.service.impl;

import com.selmetix.local.risk.platform.positiondetails.model.Details;
import com.selmetix.local.risk.platform.positiondetails.service.DetailsService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * @className: DetailsServiceImpl
 * @packageName: com.selmetix.local.risk.platform.positiondetails.service.impl
 */
@Service
public class DetailsServiceImpl implements DetailsService {
    private static final Logger log = LoggerFactory.getLogger(DetailsServiceImpl.class);

    @Autowired
    MongoTemplate mongoTemplate;

    /**
     * The live collection, read by getDetailsList and rewritten by synchronizeDetails; the two
     * constants below are the archive target and the source of new records.
     */
    private static final String RISK_DETAIL = "risk_detail";
    private static final String RISK_DETAIL_HISTORICAL = "risk_detail_historical";
    private static final String RISK_DETAIL_CUSTOMER = "risk_detail_customer";

    @Override
    public List<Details> getDetailsList(String ptfCode){
        try{
            Query query = new Query();
            // Matches documents whose ptfCode equals the argument; an empty result comes back as
            // an empty list.
            query.addCriteria(Criteria.where("ptfCode").is(ptfCode));
            List<Details> infos = mongoTemplate.find(query, Details.class, RISK_DETAIL);
            return infos;
        }catch (Exception e){
            log.error("getDetailsList error:{}", e);
        }
        return new ArrayList<>();
    }

    /// 持仓同步
    @Override
    public void synchronizeDetails() {
        try{
            Query query = new Query();
            // Created on each call because SimpleDateFormat is not thread-safe; the pattern gives
            // eight digits in the JVM default time zone, and only documents whose entryDate string
            // equals that text match.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String date = formatter.format(new Date());
            query.addCriteria(Criteria.where("entryDate").is(date));
            List<Details> detailsCustomer = mongoTemplate.find(query, Details.class, RISK_DETAIL_CUSTOMER);
            // When there are no customer records for today, the method returns without touching
            // the live or historical collections.
            if (detailsCustomer != null && detailsCustomer.size() > 0) {
                // The same query runs against all three collections; today's live records are read
                // before they are removed so that they can be archived.
                List<Details> details = mongoTemplate.find(query, Details.class, RISK_DETAIL);
                if (details != null && details.size() > 0) {
                    mongoTemplate.remove(query, Details.class, RISK_DETAIL);
                    mongoTemplate.insert(details, RISK_DETAIL_HISTORICAL);
                }
                // Inserted after the removal, because the removal's entryDate filter would
                // otherwise delete these new rows as well.
                mongoTemplate.insert(detailsCustomer, RISK_DETAIL);
            }
        }catch (Exception e){
            log.error("synchronizeDetails error:{}", e);
        }

    }
}
