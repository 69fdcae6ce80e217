/*
 * Records server operation log entries in the repository without letting a failure reach the
 * caller. addServerOpLog drops an entry whose operation type is blank and fills a blank server id
 * with the local host IP from HttpUtil. It then stamps the current time and inserts one row,
 * logging and swallowing any exception. The static s_addServerOpLog lets code without injection
 * look up the bean registered as "ServerOpLogService" and delegate to it.
 */
package com.selmetix.risk.platform.base.oplog.service;

import com.selmetix.local.risk.platform.local.repository.IOpLogRepository;
import com.selmetix.risk.platform.base.oplog.model.TB_SserverOpLog;
import com.selmetix.risk.platform.common.utils.HttpUtil;
import com.selmetix.risk.platform.login.config.CustomApplicationContextAware;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Service
@Component("ServerOpLogService")
public class ServerOpLogService {
    protected static Logger logger = LoggerFactory.getLogger(ServerOpLogService.class);
    
    @Autowired
    IOpLogRepository opLogRepository;
    
    public void addServerOpLog(String serverId,String opType,Object opData) {
        try {
            // A blank type ends the call silently; nothing is logged for it.
            if(StringUtils.isBlank(opType)) {
                return ;
            }
            
            if(StringUtils.isBlank(serverId)) {
                // A blank id is replaced rather than rejected, so a null serverId is stored as
                // this host's IP.
                serverId = HttpUtil.getLocalHostIP();
            }
            
            TB_SserverOpLog logItem = new TB_SserverOpLog();
            logItem.setServerId(serverId);
            logItem.setOpType(opType);
            logItem.setData(opData);
            logItem.setcDate(new Date());
            
            opLogRepository.insert(logItem);
        }catch(Exception ex) {
            logger.error("addServerOpLog fail. serverId:{} op:{} data:{}",new Object[] {serverId,opType,opData});
            logger.error(ex.toString());
        }
    }
    
    public static void s_addServerOpLog(String serverId,String opType,Object opData) {
        try {
            // The lookup name must match the @Component name on this class. If the lookup yields
            // null, the next line throws, and the catch below logs it.
            ServerOpLogService service = (ServerOpLogService) CustomApplicationContextAware.getBeanByName("ServerOpLogService");
            service.addServerOpLog(serverId, opType, opData);
        }catch(Exception ex) {
            logger.error("s_addUserOpLog fail. serverId:{} op:{} data:{}",new Object[] {serverId,opType,opData});
            logger.error(ex.toString());
        }
        
    }
    
    

}
