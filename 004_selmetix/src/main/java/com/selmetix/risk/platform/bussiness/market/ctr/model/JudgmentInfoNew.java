package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.util.List;

import lombok.Data;

import org.springframework.data.annotation.Id;

/**
 * Lombok generates accessors, equals and hashCode over every field, lists included; entityType is
 * a primitive int, so it reads 0 when unset, unlike the other fields, which stay null.
 */
@Data
public class JudgmentInfoNew {

    //公用
    @Id
    private String id;
    //公用
    private Long seqId;
    //公用
    private String createTime; //接收数据时间
    //公用
    private int entityType;
    //公用字段
    private List<String> companyName;
    //公用字段
    private List<String> companyCode;//关联方
    //公用
    private String caseId;
    /***************程序信息**********************/
    //案号
    private String caseNo;
    //案件名
    private String caseTitle;
    //判决时间
    private String judgeTime;
    private String time;     //立案年份
    //其他出现的时间
    private String receiptTime; // 收案时间
    //审理法院
    private String courtName;
    private String courtId;
    //法庭级别
    private String courtLevelCode;
    private String courtLevel;
    //案由分类
    private String caseTypeCode;
    private String caseType;
    //审理阶段
    private String judgeProgramCode;
    private String judgeProgram;
    //文书分类
    private String docTypeCode;
    private String docType;
    //案由
    private String caseReason;
    private String caseReasonCode;
    //法律依据
    private String legalBasis;
    //立案日期
    private String acceptTime;
    //诉标金额
    private Double caseAmount;
    /**
     * Gives the unit of caseAmount; read them together.
     */
    private String currency;

    /**
     * The fees are boxed Double, so null means absent rather than zero; unbox only after a null
     * check.
     */
    private Double acceptFee; // 诉讼费
    private Double applyFee; // 申请费
    private Double securityFee; // 保全费
    private Double announceFee; // 公告费

    //判决结果
    private String judgeResult;
    //结案方式
    private String caseClosed;
    private String finalJudgment;

    /******************************人员信息****************************/
    //公权 ID
    private String eventId;
    //案件当事人
    private List<JudgeRole> judgeRoles;
    //案件角色
    private List<String> active;
    private List<String> passive;
    private List<String> others;
    private List<CourtStaff> courtStaffs;

    private String rowKey;
    //关联url
    private String url;
    //内容
    private String judgeContent;

}
