/*
 * Turns a stored Email into a response that also carries a scheme name and a map of user names.
 * mapStruct starts from an empty instance, copies each listed Email field through its setter, and
 * then sets schemeName from its argument.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import com.selmetix.risk.platform.bussiness.email.model.Email;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Map;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class EmailCreateResp extends Email {
    private String schemeName;
    private Map<String, String> userNameMapping;

    /**
     * userNameMapping is not set here and stays null until a caller fills it. Any Email field not
     * copied below keeps the empty instance's default.
     */
    public static EmailCreateResp mapStruct(Email email, String schemeName) {
        EmailCreateResp resp = new EmailCreateResp();

        resp.setId(email.getId());
        resp.setTheme(email.getTheme());
        resp.setCreateUserId(email.getCreateUserId());
        resp.setCreateUserName(email.getCreateUserName());
        resp.setSchemeId(email.getSchemeId());
        resp.setMailReceivers(email.getMailReceivers());
        resp.setSendTimes(email.getSendTimes());
        resp.setLastSendTime(email.getLastSendTime());
        resp.setSendEmpty(email.getSendEmpty());
        resp.setOpened(email.getOpened());
        resp.setDeleted(email.getDeleted());
        resp.setAttachType(email.getAttachType());
        resp.setWfcId(email.getWfcId());
        resp.setUpdateTime(email.getUpdateTime());
        resp.setCombineSchemeIds(email.getCombineSchemeIds());

        resp.setSchemeName(schemeName);

        return resp;
    }

}
