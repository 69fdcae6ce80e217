/*
 * Describes one scheduled email push as a MongoDB document in the risk_email collection, with
 * Lombok generating its accessors, builder and constructors. It holds the creator, the linked
 * scheme ids, the receivers, the send times and the last send time, plus flags for sending empty
 * results and for whether it was opened.
 */
package com.selmetix.risk.platform.bussiness.email.model;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * @description 消息推送
 **/
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document(collection = "risk_email")
public class Email implements Serializable {

    /**
     * Maps to the Mongo _id; removing the four dashes from a 36-character UUID string leaves a
     * 32-character hex id.
     */
    @Id
    private String id = UUID.randomUUID().toString().replace("-", "");
    // 主题
    private String theme = "";
    // 创建者
    private String createUserId;
    private String wfcId;
    // 创建者名字
    private String createUserName;
    private String schemeId;
    // 组合方案ids
    private List<String> combineSchemeIds;
    private List<String> mailReceivers;
    // 发送时间
    private List<String> sendTimes;
    // 上一次发送时间
    private String lastSendTime;
    // 附件类型
    private String attachType = "HTML";
    // 是否发送空结果 1 是 0 否
    private int sendEmpty = 1;
    // 是否查看过 1 是 0 否
    private int opened;
    private int deleted = 0;
    private String updateTime;

    @Override
    public String toString() {
        return "Email{" +
                "id='" + id + '\'' +
                ", theme='" + theme + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", wfcId='" + wfcId + '\'' +
                ", createUserName='" + createUserName + '\'' +
                ", schemeId='" + schemeId + '\'' +
                ", combineSchemeIds=" + combineSchemeIds +
                ", mailReceivers=" + mailReceivers +
                ", sendTimes=" + sendTimes +
                ", lastSendTime='" + lastSendTime + '\'' +
                ", attachType='" + attachType + '\'' +
                ", sendEmpty=" + sendEmpty +
                ", opened=" + opened +
                ", deleted=" + deleted +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
