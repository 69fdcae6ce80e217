-- Schema of the windriskplatform database: every table named by the SQL in 004_selmetix
-- (MyBatis annotations, SQL providers, and the table names passed in as ${reportName}/${tablename}).
-- Columns come from that SQL and from the model classes the rows map onto; the spelling of a column
-- matters where the code reads rows as Map<String,Object> (map keys are case-sensitive).
-- Written for MariaDB started with lower_case_table_names=1: the SQL names some tables in two cases.
-- No data rows: nothing on the start path reads a row that has to exist.

CREATE DATABASE IF NOT EXISTS windriskplatform DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
USE windriskplatform;

CREATE TABLE IF NOT EXISTS `risk_platform_user` (
  `wfcId` VARCHAR(255),
  `loginName` VARCHAR(255),
  `PASSWORD` VARCHAR(255),
  `userName` VARCHAR(255),
  `userCompany` VARCHAR(255),
  `mobile` VARCHAR(255),
  `authenticationStatus` INT,
  `update` DATETIME,
  `monitorCount` INT,
  `endDate` DATETIME,
  `STATUS` INT,
  `propertys` TEXT,
  `wftAccountName` VARCHAR(255),
  `wftInternalUserId` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_team` (
  `teamId` VARCHAR(255),
  `teamName` VARCHAR(255),
  `creatorWfcId` VARCHAR(255),
  `createDate` DATETIME,
  `updateDate` DATETIME,
  `STATUS` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_team_member` (
  `teamMemberId` VARCHAR(255),
  `teamId` VARCHAR(255),
  `wfcId` VARCHAR(255),
  `STATUS` INT,
  `createDate` DATETIME,
  `UPDATE` DATETIME,
  `beShareSchemeIds` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_team_scheme` (
  `schemeId` VARCHAR(255),
  `adminWfcId` VARCHAR(255),
  `parentId` VARCHAR(255),
  `name` VARCHAR(255),
  `schemeType` INT,
  `compositionType` INT,
  `compositionSchemeData` TEXT,
  `createDate` DATETIME,
  `update` DATETIME,
  `userLimit` INT,
  `constituentsLimit` INT,
  `notes` TEXT,
  `isSendEmail` INT,
  `status` INT,
  `isRelatedNews` INT,
  `constituentsList` MEDIUMTEXT,
  `newsTags` TEXT,
  `eventTags` TEXT,
  `selfTags` TEXT,
  `sendMails` TEXT,
  `sendTimes` TEXT,
  `notifyTypes` TEXT,
  `shereWfcIds` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_serveroplog` (
  `serverId` VARCHAR(255),
  `companyId` VARCHAR(255),
  `opType` VARCHAR(255),
  `cDate` DATETIME,
  `data` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_useroplog` (
  `wfcId` VARCHAR(255),
  `opType` VARCHAR(255),
  `cDate` DATETIME,
  `data` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_user_auth` (
  `wfcId` VARCHAR(255),
  `jsonString` MEDIUMTEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_content_scheme` (
  `wfcId` VARCHAR(255),
  `schemeId` VARCHAR(255),
  `schemeName` VARCHAR(255),
  `schemeDescription` TEXT,
  `createUserId` VARCHAR(255),
  `createUserName` VARCHAR(255),
  `createTime` VARCHAR(255),
  `modifyTime` VARCHAR(255),
  `deleted` INT,
  `defaulted` INT,
  `system` INT,
  `modulesJson` MEDIUMTEXT,
  `moduleListJson` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_email` (
  `id` VARCHAR(255),
  `theme` VARCHAR(255),
  `createUserId` VARCHAR(255),
  `wfcId` VARCHAR(255),
  `createUserName` VARCHAR(255),
  `schemeId` VARCHAR(255),
  `combineSchemeIds` TEXT,
  `mailReceivers` TEXT,
  `sendTimes` TEXT,
  `lastSendTime` VARCHAR(255),
  `attachType` VARCHAR(255),
  `sendEmpty` INT,
  `opened` INT,
  `deleted` INT,
  `updateTime` VARCHAR(255),
  `pageIndex` INT,
  `pageSize` INT,
  `count` INT,
  `data` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_email_contentrecord` (
  `emailId` VARCHAR(255),
  `moduleName` VARCHAR(255),
  `seqId` BIGINT,
  `lastUpdateTime` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_email_contenthashrecord` (
  `emailId` VARCHAR(255),
  `moduleName` VARCHAR(255),
  `md5` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_user_setting` (
  `wfcId` VARCHAR(255),
  `itemsString` MEDIUMTEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_user_schemeplan` (
  `wfcId` VARCHAR(255),
  `schemeId` VARCHAR(255),
  `updateTime` DATETIME,
  `optionsJson` MEDIUMTEXT,
  `status` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_local_user` (
  `userId` VARCHAR(255),
  `userName` VARCHAR(255),
  `loginName` VARCHAR(255),
  `pwd` VARCHAR(255),
  `eMail` VARCHAR(255),
  `tel` VARCHAR(255),
  `departId` VARCHAR(255),
  `positionGroupId` VARCHAR(255),
  `positionAuth` VARCHAR(255),
  `entryDate` VARCHAR(255),
  `createDate` VARCHAR(255),
  `expirationDate` VARCHAR(255),
  `sex` INT,
  `STATUS` INT,
  `role` INT,
  `ptfAuth` VARCHAR(255),
  `TYPE` INT,
  `ipAmount` INT,
  `failTimes` INT,
  `userStatus` INT,
  `createUserId` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_local_user_scheme` (
  `id` VARCHAR(255),
  `wfcId` VARCHAR(255),
  `schemeId` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_financialwarning_index` (
  `adminWfcId` VARCHAR(255),
  `jsonString` MEDIUMTEXT,
  `updateTime` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_user_browse` (
  `wfcId` VARCHAR(255),
  `companyId` VARCHAR(255),
  `companyName` VARCHAR(255),
  `windCode` VARCHAR(255),
  `windName` VARCHAR(255),
  `createTime` DATETIME,
  `updateTime` DATETIME,
  `keyWord` VARCHAR(255),
  `type` INT,
  `count` INT,
  `startDate` VARCHAR(255),
  `endDate` VARCHAR(255),
  `itemsString` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_rsaKeyPair` (
  `risk_key` VARCHAR(255),
  `rsaKey` TEXT,
  `key` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_email_message` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `wfcId` VARCHAR(255),
  `schemeId` VARCHAR(255),
  `mailReceivers` TEXT,
  `mailBody` LONGTEXT,
  `mailSubject` VARCHAR(1000),
  `createTime` DATETIME,
  `isCheck` TINYINT(1),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_cache` (
  `risk_key` VARCHAR(255),
  `risk_value` MEDIUMTEXT,
  `risk_delete` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_account` (
  `account` VARCHAR(255),
  `passWord` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_department` (
  `departId` VARCHAR(255),
  `departName` VARCHAR(255),
  `parentId` VARCHAR(255),
  `DESCRIBE` TEXT,
  `groupLevel` INT,
  `portfolioAuth` TEXT,
  `portfolioGroups` TEXT,
  `groupRank` INT,
  `configType` INT,
  `positions` TEXT,
  `isDel` INT,
  `createUserId` INT,
  `updateTime` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_department_Scheme` (
  `id` VARCHAR(255),
  `departId` VARCHAR(255),
  `schemeId` VARCHAR(255),
  `isDel` INT,
  `updateTime` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_position` (
  `trade_date` VARCHAR(255),
  `groupId` VARCHAR(255),
  `companyCodes` TEXT,
  `companyNames` TEXT,
  `sec_code` VARCHAR(255),
  `sec_name` VARCHAR(255),
  `sec_type` VARCHAR(255),
  `original_sec_code` VARCHAR(255),
  `original_sec_name` VARCHAR(255),
  `original_sec_type` VARCHAR(255),
  `original_groupName` VARCHAR(255),
  `importCheckStatus` VARCHAR(255),
  `exchange` VARCHAR(255),
  `volume` DOUBLE,
  `amount` DOUBLE,
  `original_volume` DOUBLE,
  `original_amount` DOUBLE,
  `original_portfolioWeight` DOUBLE,
  `original_companyWeight` DOUBLE,
  `portfolioWeight` DOUBLE,
  `companyWeight` DOUBLE,
  `groupName` VARCHAR(255),
  `entryDate` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_position_group` (
  `trade_date` VARCHAR(255),
  `groupId` VARCHAR(255),
  `group_name` VARCHAR(255),
  `group_fullname` TEXT,
  `positionCount` INT,
  `parent_groupId` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_department_positionGroup` (
  `departId` VARCHAR(255),
  `groupId` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_position_import_log` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `trade_date` VARCHAR(255),
  `opUser` VARCHAR(255),
  `status` VARCHAR(255),
  `positionCount` INT,
  `groupCount` INT,
  `checkSuccessCount` INT,
  `opDate` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_token` (
  `risk_key` VARCHAR(255),
  `token` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_session` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `sessionId` VARCHAR(255),
  `session_object` MEDIUMTEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_redis_auth` (
  `auth_redis_key` VARCHAR(255),
  `auth_redis_value` MEDIUMTEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_user_download` (
  `id` VARCHAR(255),
  `content` TEXT,
  `time` DATETIME,
  `fileState` VARCHAR(255),
  `internalUserId` INT,
  `fileId` VARCHAR(255),
  `fileStream` LONGBLOB
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_user_favorite` (
  `wfcId` VARCHAR(255),
  `type` VARCHAR(255),
  `mediaId` VARCHAR(255),
  `newsTagId` VARCHAR(255),
  `newsJson` MEDIUMTEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sector_code` (
  `id` VARCHAR(255),
  `windCode` VARCHAR(255),
  `flCode` VARCHAR(255),
  `codel1` VARCHAR(255),
  `codel2` VARCHAR(255),
  `codel3` VARCHAR(255),
  `codel4` VARCHAR(255),
  `opDate` DATETIME,
  `opMode` VARCHAR(255),
  `mOpDate` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `company_code_map` (
  `windCode` VARCHAR(255),
  `companyCode` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `riskseccourtannouncement` (
  `OBJECT_ID` VARCHAR(255),
  `CASEID` VARCHAR(255),
  `CASENO` VARCHAR(255),
  `NOTICEDATE` VARCHAR(255),
  `NOTICETYPECODE` VARCHAR(255),
  `NOTICETYPENAME` VARCHAR(255),
  `CASEREASONNAME` VARCHAR(255),
  `CASERESONCODE` VARCHAR(255),
  `NOTICECONTENT` TEXT,
  `COURTNAME` VARCHAR(255),
  `COURTDATE` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `riskseccourtannounceparties` (
  `OBJECT_ID` VARCHAR(255),
  `CASEID` VARCHAR(255),
  `PARTYCODE` VARCHAR(255),
  `PARTYNAME` VARCHAR(255),
  `ROLENAME` VARCHAR(255),
  `ROLECODE` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `windcustomcode` (
  `S_INFO_WINDCODE` VARCHAR(255),
  `S_INFO_NAME` VARCHAR(255),
  `S_INFO_ASHARECODE` VARCHAR(255),
  `S_INFO_COMPCODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `riskCompIntroduction` (
  `COMP_ID` VARCHAR(255),
  `COMP_CODE` VARCHAR(255),
  `COMP_NAME` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `CBondNIndustryWind` (
  `S_INFO_WINDCODE` VARCHAR(255),
  `SEC_IND_CODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `AShareIndustriesCode` (
  `INDUSTRIESCODE_OLD` VARCHAR(255),
  `INDUSTRIESNAME` VARCHAR(255),
  `LEVELNUM` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskEquityPledge` (
  `OBJECT_ID` VARCHAR(255),
  `COMPANYCODE` VARCHAR(255),
  `COMPANYNAME` VARCHAR(255),
  `REGDATE` VARCHAR(255),
  `PUBDATE` VARCHAR(255),
  `PLEDGORCODE` VARCHAR(255),
  `PLEDGORNAME` VARCHAR(255),
  `PLEDGEECODE` VARCHAR(255),
  `PLEDGEENAME` VARCHAR(255),
  `PLEDGEAMOUNT` VARCHAR(255),
  `REGISTRATIONNO` VARCHAR(255),
  `REGISTRATIONSTATUS` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecpenaltiestypecode` (
  `code` VARCHAR(255),
  `name` VARCHAR(255),
  `type` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecpenalies` (
  `companyCode` VARCHAR(255),
  `association` VARCHAR(255),
  `punishorgtypecode` VARCHAR(255),
  `punishreasoncode` VARCHAR(255),
  `punishcategorycode` VARCHAR(255),
  `announcedate` VARCHAR(255),
  `punishdate` VARCHAR(255),
  `punishObjectId` VARCHAR(255),
  `seqid` INT,
  `punishid` VARCHAR(255),
  `punishtitle` VARCHAR(255),
  `punishdecisionno` VARCHAR(255),
  `punishobjectname` VARCHAR(255),
  `companyname` VARCHAR(255),
  `associationname` VARCHAR(255),
  `punishcategoryname` VARCHAR(255),
  `punishreason` VARCHAR(255),
  `punishamount` DOUBLE,
  `punishorg` VARCHAR(255),
  `punishorgtypename` VARCHAR(255),
  `punishbasis` TEXT,
  `relationid` INT,
  `object_id` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecpenaltytext` (
  `relationid` INT,
  `illegalbehavior` TEXT,
  `illegalresult` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_industrycode` (
  `compCode` VARCHAR(255),
  `sectorCode` VARCHAR(255),
  `windCode` VARCHAR(255),
  `tradeCode` VARCHAR(255),
  `secName` VARCHAR(255),
  `compId` VARCHAR(255),
  `compName` VARCHAR(255),
  `industryName` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_fundinfo_cn` (
  `company_id` VARCHAR(255),
  `company_name` VARCHAR(255),
  `seccode` VARCHAR(255),
  `secname` VARCHAR(255),
  `security_market` VARCHAR(255),
  `security_market_name` VARCHAR(255),
  `code_type` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_stockinfo_cn` (
  `company_id` VARCHAR(255),
  `company_name` VARCHAR(255),
  `seccode` VARCHAR(255),
  `secname` VARCHAR(255),
  `security_market` VARCHAR(255),
  `security_market_name` VARCHAR(255),
  `code_type` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_stockinfo_hk` (
  `company_id` VARCHAR(255),
  `company_name` VARCHAR(255),
  `seccode` VARCHAR(255),
  `secname` VARCHAR(255),
  `security_market` VARCHAR(255),
  `security_market_name` VARCHAR(255),
  `code_type` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_bondinfo_cn` (
  `S_INFO_WINDCODE` VARCHAR(255),
  `S_INFO_NAME` VARCHAR(255),
  `B_INFO_FULLNAME` VARCHAR(255),
  `ISSUER_WINDID` VARCHAR(255),
  `B_INFO_ISSUER` VARCHAR(255),
  `S_INFO_EXCHMARKET` VARCHAR(255),
  `B_INFO_MATURITYDATE` VARCHAR(255),
  `CARRYDATE` VARCHAR(255),
  `REMAININGYEAR` DOUBLE,
  `GUARANTOR` VARCHAR(255),
  `NATURE` VARCHAR(255),
  `ISLISTEDCOMPANY` VARCHAR(255),
  `WINDINDUSTRY` VARCHAR(255),
  `WINDL2TYPE` VARCHAR(255),
  `LEADUNDERWRITER` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_businessinformation` (
  `WIND_ID` VARCHAR(255),
  `COMPANY_NAME` VARCHAR(255),
  `UNIFIED_SOCIAL_CREDIT_ID` VARCHAR(255),
  `COMPANY_TYPE` VARCHAR(255),
  `COMPANY_ID` VARCHAR(255),
  `AREA_CODE` VARCHAR(255),
  `REGISTRATION_STATUS` VARCHAR(255),
  `WI` VARCHAR(255),
  `CSRCI` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskSecEquityFreeze` (
  `object_id` VARCHAR(255),
  `COMPANYCODE` VARCHAR(255),
  `companyName` VARCHAR(255),
  `SHAREHOLDERCODE` VARCHAR(255),
  `shareholderName` VARCHAR(255),
  `SHAREAMOUNT` VARCHAR(255),
  `currency` VARCHAR(255),
  `caseStatus` VARCHAR(255),
  `courtName` VARCHAR(255),
  `noticeNo` VARCHAR(255),
  `publishTime` VARCHAR(255),
  `startDate` VARCHAR(255),
  `endDate` VARCHAR(255),
  `executionContent` TEXT,
  `judgeNo` VARCHAR(255),
  `shartDate` VARCHAR(255),
  `opDate` DATETIME,
  `opMode` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_defaulthistory` (
  `windCode` VARCHAR(255),
  `announcementDate` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskNonStandardDefault` (
  `OBJECT_ID` VARCHAR(255),
  `CASEID` VARCHAR(255),
  `COMPANYCODE` VARCHAR(255),
  `ANN_DATE` VARCHAR(255),
  `ASSETNAME` VARCHAR(255),
  `DEFAULTTYPECODE` VARCHAR(255),
  `DEFAULTTYPE` VARCHAR(255),
  `ASSETTYPE` VARCHAR(255),
  `DEFAULTDATE` VARCHAR(255),
  `CONTENT` TEXT,
  `DEFAULTAMOUNT` DECIMAL(20,4),
  `PRINCIPAL` DECIMAL(20,4),
  `INTEREST` DECIMAL(20,4),
  `CURRENCY` VARCHAR(255),
  `ANNCOMPANYCODE` VARCHAR(255),
  `ANNCOMPANYNAME` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskNonStandardDefaultParties` (
  `OBJECT_ID` VARCHAR(255),
  `CASEID` VARCHAR(255),
  `roleTypeCode` VARCHAR(255),
  `ROLETYPE` VARCHAR(255),
  `COMPANYNAME` VARCHAR(255),
  `COMPANYCODE` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskSecRestriction` (
  `OBJECT_ID` VARCHAR(255),
  `seqid` VARCHAR(255),
  `COMPANYCODE` VARCHAR(255),
  `companyName` VARCHAR(255),
  `personID` VARCHAR(255),
  `personName` VARCHAR(255),
  `caseNo` VARCHAR(255),
  `caseDate` VARCHAR(255),
  `publishTime` VARCHAR(255),
  `courtName` VARCHAR(255),
  `statusType` VARCHAR(255),
  `statusTypeId` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskSecDiscredit` (
  `OBJECT_ID` VARCHAR(255),
  `seqid` VARCHAR(255),
  `CASENO` VARCHAR(255),
  `COMPANYCODE` VARCHAR(255),
  `companyName` VARCHAR(255),
  `courtName` VARCHAR(255),
  `caseDate` VARCHAR(255),
  `publishTime` VARCHAR(255),
  `EXECUTIONSTATUS` VARCHAR(255),
  `executionCaseNo` VARCHAR(255),
  `referenceCourtName` VARCHAR(255),
  `obligatory` TEXT,
  `specificCircumstances` TEXT,
  `statusType` VARCHAR(255),
  `statusTypeId` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cbonddefaultreportform` (
  `OBJECT_ID` VARCHAR(255),
  `B_INFO_WINDCODE` VARCHAR(255),
  `B_ANNOUNCEMENTDATE` VARCHAR(255),
  `B_DEFAULT_DATE` VARCHAR(255),
  `B_DEFAULT_CODE` VARCHAR(255),
  `B_DEFAULT_REASON` TEXT,
  `B_DEFAULT_DATE_BALANCE` DECIMAL(20,4),
  `B_DEFAULTDATE_PAYABLECAPITAL` DECIMAL(20,4),
  `B_DEFAULTDATE_PAYABLEINTEREST` DECIMAL(20,4),
  `B_DEFAULTDATE_PAYABLE_CAP_INT` DECIMAL(20,4),
  `B_DEFAULTDATE_PAYMENTCAPITAL` DECIMAL(20,4),
  `B_DEFAULTDATE_PAYMENTINTEREST` DECIMAL(20,4),
  `B_DEFAULTDATE_PAYMENT_CAP_INT` DECIMAL(20,4),
  `B_PRINCIPAL_PAYABLE` DECIMAL(20,4),
  `B_ANAL_ACCRUEDINTEREST` DECIMAL(20,4),
  `B_PAYABLE_RESALE_PAYMENT` DECIMAL(20,4),
  `B_CAPITAL_RESALEPAYMENT` DECIMAL(20,4),
  `B_PAYMENT_PAYABLE` DECIMAL(20,4),
  `B_PAYMENT_INTEREST` DECIMAL(20,4),
  `B_PAYMENT_RESALE` DECIMAL(20,4),
  `B_PAYMENT_CAP_INT_RESALE` DECIMAL(20,4),
  `B_DEFAULT_DATE_BALANCE1` DECIMAL(20,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `default_code_reason` (
  `code` VARCHAR(255),
  `reason` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cbonddescription` (
  `S_INFO_WINDCODE` VARCHAR(255),
  `S_INFO_NAME` VARCHAR(255),
  `B_ISSUE_AMOUNTACT` DECIMAL(20,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_defaultbond` (
  `COMPANYCODE` VARCHAR(255),
  `dateInt` INT,
  `id` VARCHAR(255),
  `windCode` VARCHAR(255),
  `shortName` VARCHAR(255),
  `defaultDate` DATETIME,
  `issuer` VARCHAR(255),
  `defaultType` VARCHAR(255),
  `latestProgress` VARCHAR(255),
  `issueamount` DOUBLE,
  `outstandingDebt` DOUBLE,
  `overduePrincipal` DOUBLE,
  `overdueInterest` DOUBLE,
  `maturityDate` DATETIME,
  `carryDate` DATETIME,
  `remainingYear` DOUBLE,
  `guarantor` VARCHAR(255),
  `mainRatingBeforeDefault` VARCHAR(255),
  `bondRatingBeforeDefault` VARCHAR(255),
  `nature` VARCHAR(255),
  `isListedCompany` VARCHAR(255),
  `windIndustry` VARCHAR(255),
  `windl2type` VARCHAR(255),
  `leadUnderwriter` VARCHAR(255),
  `listedmkt` VARCHAR(255),
  `provinces` VARCHAR(255),
  `issuerCompanyId` VARCHAR(255),
  `cashingPrincipal` VARCHAR(255),
  `cashingInterest` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecnewscompany` (
  `object_id` VARCHAR(255),
  `mediaId` VARCHAR(255),
  `newsTagId` VARCHAR(255),
  `newsTag` VARCHAR(255),
  `emotion` VARCHAR(255),
  `emotionId` VARCHAR(255),
  `companyCode` VARCHAR(255),
  `companyName` VARCHAR(255),
  `importanceId` VARCHAR(255),
  `importance` VARCHAR(255),
  `dateTime` VARCHAR(255),
  `opDate` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecnewsmain` (
  `mediaid` VARCHAR(255),
  `date1` VARCHAR(255),
  `docId` VARCHAR(255),
  `mediaIdBase64` VARCHAR(255),
  `title` VARCHAR(255),
  `url` VARCHAR(255),
  `author` VARCHAR(255),
  `sourceName` VARCHAR(255),
  `siteName` VARCHAR(255),
  `date` VARCHAR(255),
  `downloadTime` VARCHAR(255),
  `releaseTime` VARCHAR(255),
  `updateTime` VARCHAR(255),
  `strCompanyTagGroup` VARCHAR(255),
  `status` INT,
  `manualType` VARCHAR(255),
  `repeated` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecnewsrepeat` (
  `mainNewsMediaId` VARCHAR(255),
  `date1` VARCHAR(255),
  `docId` VARCHAR(255),
  `mediaId` VARCHAR(255),
  `mediaIdBase64` VARCHAR(255),
  `title` VARCHAR(255),
  `url` VARCHAR(255),
  `author` VARCHAR(255),
  `sourceName` VARCHAR(255),
  `siteName` VARCHAR(255),
  `date` VARCHAR(255),
  `downloadTime` VARCHAR(255),
  `releaseTime` VARCHAR(255),
  `updateTime` VARCHAR(255),
  `strCompanyTagGroup` VARCHAR(255),
  `status` INT,
  `manualType` VARCHAR(255),
  `repeated` INT,
  `isReprint` VARCHAR(255),
  `repeatedType` INT,
  `oriEarliestMedia` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecnews24hours` (
  `OPDATE` DATETIME,
  `NEWSHOT` INT,
  `mediaId` VARCHAR(255),
  `title` VARCHAR(255),
  `url` VARCHAR(255),
  `sourceName` VARCHAR(255),
  `date` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `AShareGuarantee` (
  `OBJECT_ID` VARCHAR(255),
  `S_INFO_COMPCODE` VARCHAR(255),
  `ANN_DT` VARCHAR(255),
  `GUARANTOR` VARCHAR(255),
  `SECUREDPARTY` VARCHAR(255),
  `AMOUNT` DECIMAL(20,4),
  `CRNCY_CODE` VARCHAR(255),
  `METHOD` VARCHAR(255),
  `TERM` VARCHAR(255),
  `START_DT` VARCHAR(255),
  `END_DT` VARCHAR(255),
  `IS_COMPLETE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecevents` (
  `OBJECT_ID` VARCHAR(255),
  `EVTTYPECODE1` VARCHAR(255),
  `EVTTYPE1` VARCHAR(255),
  `EVENTLEVEL` VARCHAR(255),
  `WINDCODE` VARCHAR(255),
  `SECURITYNAME` VARCHAR(255),
  `COMPANYCODE` VARCHAR(255),
  `COMPANYNAME` VARCHAR(255),
  `PUBLISHDATE` VARCHAR(255),
  `CONTENT` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskBillOverdue` (
  `object_id` VARCHAR(255),
  `companyCode` VARCHAR(255),
  `companyName` VARCHAR(255),
  `pubDate` VARCHAR(255),
  `endDate` VARCHAR(255),
  `bankName` VARCHAR(255),
  `overdueBalance` DECIMAL(20,4),
  `overdueTotalAmount` DECIMAL(20,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cbondissuerrating` (
  `OBJECT_ID` VARCHAR(255),
  `S_INFO_COMPCODE` VARCHAR(255),
  `S_INFO_COMPNAME` VARCHAR(255),
  `ANN_DT` VARCHAR(255),
  `ANN_DT2` VARCHAR(255),
  `B_RATE_STYLE` INT,
  `B_INFO_CREDITRATING` VARCHAR(255),
  `B_RATE_RATINGOUTLOOK` VARCHAR(255),
  `B_INFO_CREDITRATINGAGENCY` VARCHAR(255),
  `B_INFO_CREDITRATINGEXPLAIN` TEXT,
  `B_INFO_PRECREDITRATING` VARCHAR(255),
  `B_CREDITRATING_CHANGE` VARCHAR(255),
  `B_INFO_ISSUERRATETYPE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `creditrating_agency_code` (
  `id` VARCHAR(255),
  `name` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cbondrating` (
  `OBJECT_ID` VARCHAR(255),
  `S_INFO_WINDCODE` VARCHAR(255),
  `ANN_DT` VARCHAR(255),
  `B_RATE_STYLE` INT,
  `B_INFO_CREDITRATING` VARCHAR(255),
  `B_INFO_CREDITRATINGAGENCY` VARCHAR(255),
  `B_INFO_CREDITRATINGEXPLAIN` TEXT,
  `B_INFO_PRECREDITRATING` VARCHAR(255),
  `B_INFO_PRECREDITRATING_DT` VARCHAR(255),
  `B_CREDITRATING_CHANGE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `AShareEquityPledgeInfo` (
  `OBJECT_ID` VARCHAR(255),
  `COMP_ID` VARCHAR(255),
  `ANN_DT` VARCHAR(255),
  `S_HOLDER_ID` VARCHAR(255),
  `S_HOLDER_NAME` VARCHAR(255),
  `S_PLEDGOR` VARCHAR(255),
  `S_PLEDGOR_ID` VARCHAR(255),
  `S_PLEDGE_BGDATE` VARCHAR(255),
  `S_PLEDGE_ENDDATE` VARCHAR(255),
  `S_DISCHARGE_DATE` VARCHAR(255),
  `S_TOTAL_HOLDING_SHR` DECIMAL(20,4),
  `S_TOTAL_HOLDING_SHR_RATIO` DECIMAL(20,4),
  `S_PLEDGE_HOLDING_SHR_RATIO` DECIMAL(20,4),
  `S_REMARK` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskBondCourtSession` (
  `OBJECT_ID` VARCHAR(255),
  `caseID` VARCHAR(255),
  `caseNo` VARCHAR(255),
  `noticeDate` VARCHAR(255),
  `noticetypeName` VARCHAR(255),
  `caseReasonCode` VARCHAR(255),
  `caseReasonName` VARCHAR(255),
  `courtDate` VARCHAR(255),
  `courtName` VARCHAR(255),
  `noticeContent` TEXT,
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskBondCourtSessionParties` (
  `OBJECT_ID` VARCHAR(255),
  `caseID` VARCHAR(255),
  `partyCode` VARCHAR(255),
  `partyName` VARCHAR(255),
  `roleCode` VARCHAR(255),
  `roleName` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskBondCourtAnnouncement` (
  `OBJECT_ID` VARCHAR(255),
  `caseID` VARCHAR(255),
  `caseNo` VARCHAR(255),
  `noticeDate` VARCHAR(255),
  `noticetypeName` VARCHAR(255),
  `caseReasonName` VARCHAR(255),
  `noticeContent` TEXT,
  `courtName` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskBondCourtAnnounceParties` (
  `OBJECT_ID` VARCHAR(255),
  `caseID` VARCHAR(255),
  `partyCode` VARCHAR(255),
  `partyName` VARCHAR(255),
  `roleCode` VARCHAR(255),
  `roleName` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskSecExecution` (
  `OBJECT_ID` VARCHAR(255),
  `seqid` VARCHAR(255),
  `CASENO` VARCHAR(255),
  `COMPANYCODE` VARCHAR(255),
  `companyName` VARCHAR(255),
  `courtName` VARCHAR(255),
  `caseDate` VARCHAR(255),
  `updateTime` VARCHAR(255),
  `OPDATE` DATETIME,
  `OPMODE` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecjudgementinfo` (
  `object_id` VARCHAR(255),
  `caseId` VARCHAR(255),
  `caseTitle` TEXT,
  `caseNo` VARCHAR(255),
  `CASEREASONCODE` VARCHAR(255),
  `CASEREASONNAME` VARCHAR(255),
  `courtName` VARCHAR(255),
  `OPDATE` VARCHAR(255),
  `judgeProgramCode` VARCHAR(255),
  `judgeProgramName` VARCHAR(255),
  `judgeTime` VARCHAR(255),
  `caseAmount` VARCHAR(255),
  `acceptFee` VARCHAR(255),
  `applyFee` VARCHAR(255),
  `judgeContent` MEDIUMTEXT,
  `publishTime` VARCHAR(255),
  `docTypeCode` VARCHAR(255),
  `docTypeName` VARCHAR(255),
  `caseTypeName` VARCHAR(255),
  `caseClosed` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risksecjudgementrole` (
  `caseId` VARCHAR(255),
  `partyCode` VARCHAR(255),
  `partyName` VARCHAR(255),
  `partyType` VARCHAR(255),
  `roleCode` VARCHAR(255),
  `roleName` VARCHAR(255),
  `resultCode` VARCHAR(255),
  `resultType` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskSecJudgementDetails` (
  `caseId` VARCHAR(255),
  `judgeResult` MEDIUMTEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_defaultedbondsbyprovince` (
  `_id` VARCHAR(255),
  `id` VARCHAR(255),
  `companyCode` VARCHAR(255),
  `endDate_1` DATETIME,
  `defaultedBondBalance_1` DOUBLE,
  `creditBondBalance_1` DOUBLE,
  `defaultRate_1` DOUBLE,
  `endDate_2` DATETIME,
  `defaultedBondBalance_2` DOUBLE,
  `creditBondBalance_2` DOUBLE,
  `defaultRate_2` DOUBLE,
  `endDate_3` DATETIME,
  `defaultedBondBalance_3` DOUBLE,
  `creditBondBalance_3` DOUBLE,
  `defaultRate_3` DOUBLE,
  `endDate_4` DATETIME,
  `defaultedBondBalance_4` DOUBLE,
  `creditBondBalance_4` DOUBLE,
  `defaultRate_4` DOUBLE,
  `endDate_5` DATETIME,
  `defaultedBondBalance_5` DOUBLE,
  `creditBondBalance_5` DOUBLE,
  `defaultRate_5` DOUBLE,
  `currentDefaultedBondBalanceInc` DOUBLE,
  `currentCreditBondBalanceInc` DOUBLE,
  `defaultedRateInc` DOUBLE,
  `sort` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_discreditinfo` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255),
  `filingTime` VARCHAR(255),
  `statusTypeId` VARCHAR(255),
  `id` VARCHAR(255),
  `referenceNumber` VARCHAR(255),
  `executionBasisNumber` VARCHAR(255),
  `companyName` VARCHAR(255),
  `courtOfExecution` VARCHAR(255),
  `executionCompany` VARCHAR(255),
  `effectiveLegalInstruments` VARCHAR(255),
  `implementExecutedPerson` VARCHAR(255),
  `specificCircumstances` TEXT,
  `statusType` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_restricthighconsume` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255),
  `judicialTime` VARCHAR(255),
  `statusTypeId` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255),
  `areaCode` VARCHAR(255),
  `tagCode` VARCHAR(255),
  `financialCorp` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_sharelockup` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255),
  `corpStatus` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_equitypledge` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255),
  `ifMortgage` VARCHAR(255),
  `id` VARCHAR(255),
  `companyName` VARCHAR(255),
  `pledgee` VARCHAR(255),
  `pledgor` VARCHAR(255),
  `pledgedQuantity` VARCHAR(255),
  `startDate` VARCHAR(255),
  `endDate` VARCHAR(255),
  `terminationDate` VARCHAR(255),
  `shareholdersRatio` VARCHAR(255),
  `totalPledgedRatio` VARCHAR(255),
  `relatedDescription` TEXT,
  `targetCompanyID` VARCHAR(255),
  `targetCompany` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_guarantee` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_courtannouncement` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255),
  `noticeType` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_courtsession` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_executedperson` (
  `companyCode` VARCHAR(255),
  `time` VARCHAR(255),
  `statusTypeId` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_notice` (
  `companyCode` VARCHAR(255),
  `date` VARCHAR(255),
  `type` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_enterpriserating` (
  `companyCode` VARCHAR(255),
  `afficheDate` VARCHAR(255),
  `evaluationOrganizationId` VARCHAR(255),
  `credit` VARCHAR(255),
  `changesOfRating` VARCHAR(255),
  `ratingOutlook` VARCHAR(255),
  `queryType` INT,
  `id` VARCHAR(255),
  `dateInt` INT,
  `previousRatingDate` VARCHAR(255),
  `windCode` VARCHAR(255),
  `ratingObjectProperty` VARCHAR(255),
  `area` VARCHAR(255),
  `ratingType` VARCHAR(255),
  `orgName` VARCHAR(255),
  `companyId` VARCHAR(255),
  `shortName` VARCHAR(255),
  `windSec` VARCHAR(255),
  `companyName` VARCHAR(255),
  `previousRating` VARCHAR(255),
  `enterpriseCharacter` VARCHAR(255),
  `createTime` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_event_judgments` (
  `companyCode` VARCHAR(255),
  `publishTime` VARCHAR(255),
  `judgeTime` VARCHAR(255),
  `caseTypeDetailCode` TEXT,
  `financialCorp` VARCHAR(255),
  `caseTitle` VARCHAR(255),
  `caseId` VARCHAR(255),
  `caseNo` VARCHAR(255),
  `caseTypeDetailName` TEXT,
  `courtName` VARCHAR(255),
  `receiptTime` VARCHAR(255),
  `judgeProgramCode` VARCHAR(255),
  `judgeProgramName` VARCHAR(255),
  `caseAmount` VARCHAR(255),
  `judgeResult` TEXT,
  `judgeContent` TEXT,
  `docTypeCode` VARCHAR(255),
  `docTypeName` VARCHAR(255),
  `caseTypeName` VARCHAR(255),
  `acceptFee` VARCHAR(255),
  `applyFee` VARCHAR(255),
  `caseClosed` VARCHAR(255),
  `companyCodeStr` VARCHAR(255),
  `companyNameStr` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_bondratingchange` (
  `companyCode` VARCHAR(255),
  `latestRankDate` VARCHAR(255),
  `bondCode` VARCHAR(255),
  `evaluationOrganizationId` VARCHAR(255),
  `rank` VARCHAR(255),
  `adjustType` INT,
  `id` VARCHAR(255),
  `lastRankDate` VARCHAR(255),
  `dateInt` INT,
  `ratingChangeType` VARCHAR(255),
  `mainRating` VARCHAR(255),
  `name` VARCHAR(255),
  `lastRank` VARCHAR(255),
  `historyRank` VARCHAR(255),
  `publisherId` VARCHAR(255),
  `organization` VARCHAR(255),
  `bondType` VARCHAR(255),
  `warrantorClass` VARCHAR(255),
  `warrantor` VARCHAR(255),
  `issuer` VARCHAR(255),
  `createTime` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_0001` (
  `F1_0001` VARCHAR(255),
  `F10_0001` VARCHAR(255),
  `F12_0001` VARCHAR(255),
  `F17_0001` VARCHAR(255),
  `F18_0001` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_0003` (
  `F2_0003` VARCHAR(255),
  `F3_0003` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_0088` (
  `F1_0088` VARCHAR(255),
  `F2_0088` VARCHAR(255),
  `F10_0088` DECIMAL(20,4),
  `F22_0088` VARCHAR(255),
  `F25_0088` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_1022` (
  `CODE` VARCHAR(255),
  `NAME` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_1461` (
  `F8_1461` VARCHAR(255),
  `F10_1461` DECIMAL(20,4),
  `F14_1461` VARCHAR(255),
  `F21_1461` VARCHAR(255),
  `F22_1461` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_1946` (
  `F1_1946` VARCHAR(255),
  `F2_1946` VARCHAR(255),
  `F3_1946` VARCHAR(255),
  `F4_1946` VARCHAR(255),
  `F5_1946` VARCHAR(255),
  `F7_1946` DECIMAL(20,4),
  `F12_1946` DECIMAL(20,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_2172` (
  `F1_2172` VARCHAR(255),
  `F3_2172` VARCHAR(255),
  `F4_2172` VARCHAR(255),
  `F5_2172` VARCHAR(255),
  `F6_2172` DECIMAL(20,4),
  `F7_2172` VARCHAR(255),
  `F8_2172` VARCHAR(255),
  `F9_2172` VARCHAR(255),
  `F11_2172` VARCHAR(255),
  `F12_2172` TEXT,
  `F13_2172` TEXT,
  `F14_2172` VARCHAR(255),
  `F18_2172` VARCHAR(255),
  `F19_2172` VARCHAR(255),
  `F20_2172` DECIMAL(20,4),
  `F21_2172` DECIMAL(20,4),
  `F22_2172` VARCHAR(255),
  `F23_2172` VARCHAR(255),
  `F24_2172` VARCHAR(255),
  `F25_2172` VARCHAR(255),
  `F26_2172` VARCHAR(255),
  `F28_2172` TEXT,
  `F33_2172` TEXT,
  `F34_2172` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_2173` (
  `F1_2173` VARCHAR(255),
  `F2_2173` VARCHAR(255),
  `F3_2173` VARCHAR(255),
  `F7_2173` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_2244` (
  `F1_2244` VARCHAR(255),
  `F3_2244` VARCHAR(255),
  `F4_2244` VARCHAR(255),
  `F5_2244` VARCHAR(255),
  `F6_2244` VARCHAR(255),
  `F7_2244` VARCHAR(255),
  `F8_2244` VARCHAR(255),
  `F10_2244` DECIMAL(20,4),
  `F11_2244` VARCHAR(255),
  `F12_2244` VARCHAR(255),
  `F13_2244` DECIMAL(20,4),
  `F14_2244` DECIMAL(20,4),
  `F15_2244` VARCHAR(255),
  `F16_2244` VARCHAR(255),
  `F17_2244` VARCHAR(255),
  `F19_2244` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_2247` (
  `F1_2247` VARCHAR(255),
  `F2_2247` VARCHAR(255),
  `F3_2247` VARCHAR(255),
  `F4_2247` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_6180` (
  `F1_6180` VARCHAR(255),
  `F2_6180` VARCHAR(255),
  `F3_6180` VARCHAR(255),
  `F4_6180` VARCHAR(255),
  `F6_6180` DECIMAL(20,4),
  `F7_6180` VARCHAR(255),
  `F8_6180` VARCHAR(255),
  `F9_6180` VARCHAR(255),
  `F10_6180` VARCHAR(255),
  `F11_6180` VARCHAR(255),
  `F12_6180` VARCHAR(255),
  `F14_6180` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_6315` (
  `F1_6315` VARCHAR(255),
  `F9_6315` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_6317` (
  `F1_6317` VARCHAR(255),
  `F3_6317` VARCHAR(255),
  `F5_6317` VARCHAR(255),
  `F6_6317` DECIMAL(20,4),
  `F14_6317` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_6338` (
  `F1_6338` VARCHAR(255),
  `F2_6338` VARCHAR(255),
  `F3_6338` VARCHAR(255),
  `F5_6338` DECIMAL(20,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_6467` (
  `F2_6467` VARCHAR(255),
  `F3_6467` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tb_object_6582` (
  `F1_6582` VARCHAR(255),
  `F2_6582` VARCHAR(255),
  `F3_6582` VARCHAR(255),
  `F5_6582` DECIMAL(20,4)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `notice` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `eventId` BIGINT,
  `releaseTime` DATETIME,
  `windId` VARCHAR(255),
  `windCode` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `notice_relation` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `noticeId` BIGINT,
  `corpId` VARCHAR(255),
  `relatedTypes` VARCHAR(255),
  `secName` VARCHAR(255),
  `secOrder` VARCHAR(255),
  PRIMARY KEY (`id`),
  KEY `corpId_idx` (`corpId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `financial_event` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `eventType` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `risk_usersubscribelist` (
  `wfcId` VARCHAR(255) NOT NULL,
  `code` VARCHAR(255) NOT NULL,
  PRIMARY KEY (`wfcId`, `code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskAuditOpinion` (
  `OBJECT_ID` VARCHAR(255),
  `S_INFO_WINDCODE` VARCHAR(255),
  `S_INFO_COMPCODE` VARCHAR(255),
  `ANN_DT` VARCHAR(255),
  `REPORT_PERIOD` VARCHAR(255),
  `S_STMNOTE_AUDIT_CATEGORY` VARCHAR(255),
  `S_STMNOTE_AUDIT_AGENCY` VARCHAR(255),
  `AUDIT_AGENCY_CODE` VARCHAR(255),
  `AUDIT_AGENCY` VARCHAR(255),
  `S_AUDIT_FEE_MEMO` TEXT,
  `S_AUDIT_RESULT_MEMO` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `RiskFundHoldValue` (
  `OBJECT_ID` VARCHAR(255),
  `S_INFO_WINDCODE` VARCHAR(255),
  `S_INFO_COMPCODE` VARCHAR(255),
  `S_INFO_COMPNAME` VARCHAR(255),
  `ANN_DT` VARCHAR(255),
  `S_DQ_SUSPENDDATE` VARCHAR(255),
  `S_DQ_RESUMPDATE` VARCHAR(255),
  `VAL_PRICE` DOUBLE,
  `PRICE` DOUBLE,
  `SEC_ID` VARCHAR(255),
  `CHANGE_DIRECTION` VARCHAR(255),
  `CHANGE_WAY` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
