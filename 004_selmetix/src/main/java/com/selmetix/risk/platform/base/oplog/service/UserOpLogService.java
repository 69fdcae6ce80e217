/*
 * Stores user operation log entries, taken either from objects or from JSON text parsed with
 * fastjson, and logs and swallows every failure. addUserOpJsonLog parses the text into a
 * JSONObject and hands it to addUserOpLog. addUserOpLog ignores entries with a blank user id or
 * operation type, timestamps the rest and inserts them through insertUserOpLog. The static
 * variants serve callers without injection: they look up the "userOpLogService" bean and, if that
 * yields null, build an instance by hand around the repository bean.
 */
package com.selmetix.risk.platform.base.oplog.service;

import cn.com.selmetix.httpmodule.filter.AuthFilter;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.local.repository.IOpLogRepository;
import com.selmetix.risk.platform.base.oplog.model.TB_UserOpLog;
import com.selmetix.risk.platform.login.config.CustomApplicationContextAware;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserOpLogService {
    protected static Logger logger = LoggerFactory.getLogger(AuthFilter.class);
    
    @Autowired
    IOpLogRepository opLogRepository;
    
    
    public void addUserOpJsonLog(String wfcId,String opType,String jsonStr) {
        try {
            // Checked before parsing so blank ids skip the JSON work; addUserOpLog repeats the
            // check for direct callers.
            if(StringUtils.isBlank(wfcId) || StringUtils.isBlank(opType)) {
                return ;
            }
            
            // Unparseable text throws here and is logged below, so nothing is stored for it.
            JSONObject obj = JSONObject.parseObject(jsonStr);
            this.addUserOpLog(wfcId, opType, obj);
            
        }catch(Exception ex) {
            logger.error("addUserJsonOpLog fail. user:{} op:{} data:{}",new Object[] {wfcId,opType,jsonStr});
            logger.error(ex.toString());
        }
    }
    
    public void addUserOpLog(String wfcId,String opType,Object opData) {
        try {
            if(StringUtils.isBlank(wfcId) || StringUtils.isBlank(opType)) {
                return ;
            }
            
            TB_UserOpLog logItem = new TB_UserOpLog();
            logItem.setWfcId(wfcId);
            logItem.setOpType(opType);
            logItem.setData(opData);
            logItem.setcDate(new Date());
            
            opLogRepository.insertUserOpLog(logItem);
        }catch(Exception ex) {
            logger.error("addUserOpLog fail. user:{} op:{} data:{}",new Object[] {wfcId,opType,opData});
            logger.error(ex.toString());
        }
        
    }
    
    public static void s_addUserJsonOpLog(String wfcId,String opType,String jsonStr) {
        
        try {
            // Unlike the instance variant, no blank check runs before parsing; addUserOpLog
            // applies it after the bean lookup.
            JSONObject obj = JSONObject.parseObject(jsonStr);
            s_addUserOpLog(wfcId, opType, obj);
            
        }catch(Exception ex) {
            logger.error("s_addUserJsonOpLog fail. user:{} op:{} data:{}",new Object[] {wfcId,opType,jsonStr});
            logger.error(ex.toString());
        }
        
    }
    
    public static void s_addUserOpLog(String wfcId,String opType,Object opData) {
        try {
            // The name is the default lower-camel bean name Spring gives this @Service class.
            UserOpLogService service = (UserOpLogService) CustomApplicationContextAware.getBeanByName("userOpLogService");
            
            // Fall back to a manually wired instance when the bean is not available
            if(service==null) {
                IOpLogRepository opLogRepository = (IOpLogRepository) CustomApplicationContextAware.getBeanByName("IOpLogRepository");
                
                service = new UserOpLogService();
                // Setting the package-visible field directly replaces injection for this
                // hand-built instance. If the repository lookup also yields null, the insert
                // throws inside addUserOpLog and is logged there.
                service.opLogRepository = opLogRepository;
            }
            service.addUserOpLog(wfcId, opType, opData);
        }catch(Exception ex) {
            logger.error("s_addUserOpLog fail. user:{} op:{} data:{}",new Object[] {wfcId,opType,opData});
            logger.error(ex.toString());
        }
        
    }

}
