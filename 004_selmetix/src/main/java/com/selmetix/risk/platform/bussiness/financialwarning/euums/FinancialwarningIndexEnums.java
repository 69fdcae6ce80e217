/*
 * Maps a fixed catalogue of financial indicators and statement items to four values each: a
 * display name, a numeric id held as a string, a lowercase field name and a boolean flag. Each
 * constant passes those values through the constructor. Once every constant exists, a static block
 * indexes them by id, so that of can turn an id string back into its constant. of returns null for
 * a null, empty or unknown id, so callers must check the result. The setters change fields on the
 * shared constants, but they never touch the id index.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.euums;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * Declaration order matters here: it is the order values() yields, and so it decides which
 * constant the id index keeps when two constants share an id.
 */
public enum  FinancialwarningIndexEnums {
    /**
     * Arguments are, in order, display name, id, field name and flag. The display name is the
     * readable form of the identifier, restoring characters an identifier cannot hold: this
     * constant 净资产收益率ROE平均 carries the label 净资产收益率ROE(平均), with the parentheses put back.
     */
    净资产收益率ROE平均("净资产收益率ROE(平均)","84328","s_fa_roe",false),
    净资产收益率ROE加权("净资产收益率ROE(加权)","84329","s_fa_roe_basic",false),
    净资产收益率ROE摊薄("净资产收益率ROE(摊薄)","84330","s_fa_roe_diluted",false),
    总资产报酬率ROA("总资产报酬率ROA","84336","s_fa_roa2",false),
    总资产净利率ROA("总资产净利率ROA","84335","s_fa_roa",false),
    销售净利率("销售净利率","84341","s_fa_netprofitmargin",false),
    扣非后销售净利率("扣非后销售净利率","456624","s_fa_netprofitmargin_deducted",false),
    销售毛利率("销售毛利率","84342","s_fa_grossprofitmargin",false),
    销售成本率("销售成本率","84343","s_fa_cogstosales",false),
    销售期间费用率("销售期间费用率","84344","s_fa_expensetosales",false),
    成本费用利润率("成本费用利润率","546983","fa_nptocostexpense",false),
    /**
     * The identifier spells the slash of the label as 除以, so the label 经营活动净收益/利润总额 becomes
     * 经营活动净收益除以利润总额. The parentheses in labels such as 营业总收入(同比增长率) are simply dropped.
     */
    经营活动净收益除以利润总额("经营活动净收益/利润总额","84367","s_fa_operateincometoebt",false),
    营业外收支净额除以利润总额("营业外收支净额/利润总额","84369","s_fa_nonoperateprofittoebt",false),
    所得税除以利润总额("所得税/利润总额","84370","s_fa_taxtoebt",false),
    扣除非经常损益后的净利润除以净利润("扣除非经常损益后的净利润/净利润","84371","s_fa_deductedprofittoprofit",false),
    销售商品提供劳务收到的现金除以营业收入("销售商品提供劳务收到的现金/营业收入","84375","s_fa_salescashintoor",false),
    经营活动产生的现金流量净额除以营业收入("经营活动产生的现金流量净额/营业收入","84376","s_fa_ocftoor",false),
    经营活动产生的现金流量净额除以经营活动净收益("经营活动产生的现金流量净额/经营活动净收益","84377","s_fa_ocftooperateincome",false),
    净利润现金含量("净利润现金含量","452571","s_fa_netprofitcashcover",false),
    资本支出除以折旧和摊销("资本支出/折旧和摊销","84378","s_fa_capitalizedtoda",false),
    经营活动产生的现金流量净额占比("经营活动产生的现金流量净额占比","546997","fa_ocftocf",false),
    投资活动产生的现金流量净额占比("投资活动产生的现金流量净额占比","546999","fa_icftocf",false),
    筹资活动产生的现金流量净额占比("筹资活动产生的现金流量净额占比","547001","fa_fcftocf",false),
    经营性现金净流量除以营业总收入("经营性现金净流量/营业总收入","233244","s_fa_ocftosales",false),
    现金满足投资比率("现金满足投资比率","546991","fa_ocftoinveststockdividend",false),
    全部资产现金回收率("全部资产现金回收率","546993","fa_ocftoassets",false),
    现金股利保障倍数("现金股利保障倍数","546995","fa_ocftodividend",false),
    资产负债率("资产负债率","84382","s_fa_debttoassets",false),
    剔除预收款项后的资产负债率("剔除预收款项后的资产负债率","453686","s_fa_deducteddebttoassets",false),
    长期资本负债率("长期资本负债率","547005","fa_longdebttolongcaptial",false),
    权益乘数("权益乘数","84383","s_fa_assetstoequity",false),
    /**
     * Among the ratio entries above the statement items, this one sets the flag to true, as do
     * EBIT and EBITDA further down. All the others before 货币资金 pass false.
     */
    股东权益比("股东权益比","454494","s_fa_equity_to_asset",true),
    非流动负债权益比率("非流动负债权益比率","547013","fa_longdebttoequity",false),
    流动负债权益比率("流动负债权益比率","547011","fa_currentdebttoequity",false),
    资本固定化比率("资本固定化比率","547003","fa_ncatoequity",false),
    有息负债率("有息负债率","452585","s_fa_ibdebtratio",false),
    流动比率("流动比率","84391","s_fa_current",false),
    速动比率("速动比率","84392","s_fa_quick",false),
    保守速动比率("保守速动比率","84393","s_fa_cashratio",false),
    现金比率("现金比率","547019","fa_cashtocurrentdebt",false),
    现金到期债务比("现金到期债务比","547021","fa_ocftoquickdebt",false),
    现金流量利息保障倍数("现金流量利息保障倍数","547025","fa_ocftointerest",false),
    产权比率("产权比率","84394","s_fa_debttoequity",false),
    净资产负债率("净资产负债率","453675","s_fa_debttoeqy",false),
    净负债率("净负债率","454111","s_fa_netdebtratio",false),
    已获利息倍数EBIT除以利息费用("已获利息倍数(EBIT/利息费用)","84405","s_fa_ebittointerest",false),
    长期负债占比("长期负债占比","547015","fa_longdebttodebt",false),
    现金短债比("现金短债比","457347","s_fa_stdebtratio",false),
    长期债务资本化比率("长期债务资本化比率","476522","s_fa_crofll",false),
    营业周期("营业周期","84409","s_fa_turndays",false),
    存货周转天数("存货周转天数","84410","s_fa_invturndays",false),
    应收账款周转天数("应收账款周转天数","84411","s_fa_arturndays",false),
    应付账款周转天数("应付账款周转天数","547033","fa_apturndays",false),
    净营业周期("净营业周期","547035","fa_netturndays",false),
    存货周转率("存货周转率","84412","s_fa_invturn",false),
    应收账款周转率("应收账款周转率","84413","s_fa_arturn",false),
    应收账款及应收票据周转率("应收账款及应收票据周转率","456672","s_fa_arnrturn",false),
    流动资产周转率("流动资产周转率","84414","s_fa_caturn",false),
    营运资本周转率("营运资本周转率","547037","fa_operatecaptialturn",false),
    总资产周转率("总资产周转率","84416","s_fa_assetsturn",false),
    应付账款周转率("应付账款周转率","547031","fa_apturn",false),
    应付账款及应付票据周转率("应付账款及应付票据周转率","456673","s_fa_apnpturn",false),
    现金周转率("现金周转率","454322","s_fa_cashturnratio",false),
    营业总收入同比增长率("营业总收入(同比增长率)","84421","s_fa_yoy_tr",false),
    营业收入同比增长率("营业收入(同比增长率)","84422","s_fa_yoy_or",false),
    营业利润同比增长率("营业利润(同比增长率)","84423","s_fa_yoyop",false),
    利润总额同比增长率("利润总额(同比增长率)","84424","s_fa_yoyebt",false),
    净利润同比增长率("净利润(同比增长率)","451495","s_fa_yoyprofit",false),
    归属母公司股东的净利润同比增长率("归属母公司股东的净利润(同比增长率)","84425","s_fa_yoynetprofit",false),
    扣除非经常性损益后的净利润同比增长率("扣除非经常性损益后的净利润(同比增长率)","455893","s_fa_dp_yoy",false),
    经营活动产生的现金流量净额同比增长率("经营活动产生的现金流量净额(同比增长率)","84427","s_fa_yoyocf",false),
    筹资活动产生的现金流量净额同比增长率("筹资活动产生的现金流量净额(同比增长率)","456966","s_fa_yoyfcf",false),
    净资产同比增长率("净资产(同比增长率)","233254","s_fa_yoy_equity",false),
    总负债同比增长率("总负债(同比增长率)","231805","s_fa_yoydebt",false),
    总资产同比增长率("总资产(同比增长率)","233252","s_fa_yoy_assets",false),
    现金净流量同比增长率("现金净流量(同比增长率)","231799","s_fa_yoycf",false),
    /**
     * EBIT and EBITDA both pass true for the flag, unlike the surrounding derived figures.
     */
    EBIT("EBIT","476716","s_fa_ebit2",true),
    EBITDA("EBITDA","476714","s_fa_ebitda2",true),
    非经常性损益("非经常性损益","84448","s_fa_extraordinary",false),
    扣除非经常性损益后的净利润("扣除非经常性损益后的净利润","84449","s_fa_deductedprofit",false),
    毛利("毛利","84450","s_fa_grossmargin",false),
    研发支出合计("研发支出合计","225376","s_fa_researchanddevelopmentexpenses",false),
    息前税后经营利润NOPLAT("息前税后经营利润(NOPLAT)","456506","s_info_noplat",false),
    全部投入资本("全部投入资本","84455","s_fa_investcapital",false),
    营运资本("营运资本","84456","s_fa_workingcapital",false),
    净营运资本("净营运资本","84457","s_fa_networkingcapital",false),
    有形资产("有形资产","84458","s_fa_tangibleasset",false),
    留存收益("留存收益","84459","s_fa_retainedearnings",false),
    带息债务("带息债务","84460","s_fa_interestdebt",false),
    净债务("净债务","84461","s_fa_netdebt",false),
    无息流动负债("无息流动负债","84462","s_fa_exinterestdebt_current",false),
    无息非流动负债("无息非流动负债","84463","s_fa_exinterestdebt_noncurrent",false),
    企业自由现金流量FCFF("企业自由现金流量FCFF","84464","s_fa_fcff",false),
    股权自由现金流量FCFE("股权自由现金流量FCFE","84465","s_fa_fcfe",false),
    当期计提折旧与摊销("当期计提折旧与摊销","84466","s_fa_da",false),
    /**
     * From here to the last constant, every entry passes true and uses an s_stm field name. Most
     * use s_stm07_ followed by a bs, is or cs group, running in that order down the list.
     */
    货币资金("货币资金","85084","s_stm07_bs_9",true),
    交易性金融资产("交易性金融资产","294226","s_stm07_bs_10",true),
    受限资产("受限资产","456854","s_stm_ra",true),
    受限资金("受限资金","456638","s_stm_rf",true),
    应收票据及应收账款("应收票据及应收账款","453726","s_stm07_bs_174",true),
    应收票据("应收票据","85086","s_stm07_bs_11",true),
    应收账款("应收账款","85073","s_stm07_bs_12",true),
    预付款项("预付款项","85088","s_stm07_bs_14",true),
    其他应收款合计("其他应收款(合计)","453728","s_stm07_bs_176",true),
    应收利息("应收利息","85090","s_stm07_bs_16",true),
    其他应收款("其他应收款","85087","s_stm07_bs_13",true),
    存货("存货","85091","s_stm07_bs_17",true),
    合同资产("合同资产","453712","s_stm07_bs_172",true),
    一年内到期的非流动资产("一年内到期的非流动资产","85094","s_stm07_bs_20",true),
    其他流动资产("其他流动资产","85095","s_stm07_bs_21",true),
    流动资产合计("流动资产合计","85096","s_stm07_bs_25",true),
    发放贷款及垫款("发放贷款及垫款","84997","s_stm07_bs_53",true),
    债权投资("债权投资","453733","s_stm07_bs_181",true),
    可供出售金融资产("可供出售金融资产","85097"," s_stm07_bs_26",true),
    其他非流动金融资产("其他非流动金融资产","453736","s_stm07_bs_184",true),
    长期应收款("长期应收款","85101","s_stm07_bs_30",true),
    投资性房地产("投资性房地产","85099","s_stm07_bs_28",true),
    固定资产合计("固定资产(合计)","453729","s_stm07_bs_177",true),
    在建工程合计("在建工程(合计)","453730","s_stm07_bs_178",true),
    无形资产("无形资产","84986","s_stm07_bs_37",true),
    商誉("商誉","85083","s_stm07_bs_39",true),
    长期待摊费用("长期待摊费用","84987","s_stm07_bs_40",true),
    递延所得税资产("递延所得税资产","84988","s_stm07_bs_41",true),
    其他非流动资产("其他非流动资产","84989","s_stm07_bs_42",true),
    非流动资产合计("非流动资产合计","84990","s_stm07_bs_46",true),
    资产总计("资产总计","85012","s_stm07_bs_74",true),
    短期借款("短期借款","85013","s_stm07_bs_75",true),
    以公允价值计量且其变动计入当期损益的金融负债("以公允价值计量且其变动计入当期损益的金融负债","85014","s_stm07_bs_76",true),
    衍生金融负债("衍生金融负债","85038","s_stm07_bs_107",true),
    应付票据及应付账款("应付票据及应付账款","453727","s_stm07_bs_175",true),
    应付票据("应付票据","85015","s_stm07_bs_77",true),
    应付账款("应付账款","85016","s_stm07_bs_78",true),
    预收账款("预收账款","85017","s_stm07_bs_79",true),
    合同负债("合同负债","453713","s_stm07_bs_173",true),
    应交税费("应交税费","85019","s_stm07_bs_81",true),
    其他应付款合计("其他应付款(合计)","453731","s_stm07_bs_179",true),
    应付利息("应付利息","85020","s_stm07_bs_82",true),
    其他应付款("其他应付款","85022","s_stm07_bs_84",true),
    一年内到期的非流动负债("一年内到期的非流动负债","85025","s_stm07_bs_88",true),
    递延收益流动负债("递延收益-流动负债","85074","s_stm07_bs_87",true),
    应付短期债券("应付短期债券","85064","s_stm07_bs_147",true),
    其他流动负债("其他流动负债","85026","s_stm07_bs_89",true),
    向中央银行借款("向中央银行借款","85036","s_stm07_bs_105",true),
    吸收存款及同业存放("吸收存款及同业存放","85070","s_stm07_bs_153",true),
    /**
     * This constant and 非流动负债合计 below share id 85034 and field name s_stm07_bs_103. Because the
     * static block inserts in declaration order, the later constant overwrites this one in the
     * map, so of("85034") returns 非流动负债合计.
     */
    流动负债合计("流动负债合计","85034","s_stm07_bs_103",true),
    长期借款("长期借款","85028","s_stm07_bs_94",true),
    应付债券("应付债券","85029","s_stm07_bs_95",true),
    租赁负债("租赁负债","454436","s_stm07_bs_189",true),
    长期应付款合计("长期应付款(合计)","453732","s_stm07_bs_180",true),
    预计负债("预计负债","85024","s_stm07_bs_86",true),
    递延所得税负债("递延所得税负债","85032","s_stm07_bs_98",true),
    其他非流动负债("其他非流动负债","85033","s_stm07_bs_99",true),
    非流动负债合计("非流动负债合计","85034","s_stm07_bs_103",true),
    负债合计("负债合计","85054","s_stm07_bs_128",true),
    实收资本或股本("实收资本(或股本)","85055","s_stm07_bs_129",true),
    其他权益工具("其他权益工具","451534","s_stm07_bs_164",true),
    资本公积金("资本公积金","85056","s_stm07_bs_130",true),
    盈余公积金("盈余公积金","85057","s_stm07_bs_131",true),
    未分配利润("未分配利润","85058","s_stm07_bs_132",true),
    归属母公司股东的权益("归属母公司股东的权益","85075","s_stm07_bs_140",true),
    少数股东权益("少数股东权益","85062","s_stm07_bs_136",true),
    所有者权益合计("所有者权益合计","85076","s_stm07_bs_141",true),
    负债及股东权益总计("负债及股东权益总计","85077","s_stm07_bs_145",true),
    营业总收入("营业总收入","84952","s_stm07_is_83",true),
    营业收入("营业收入","84960","s_stm07_is_9",true),
    利息收入("利息收入","84970","s_stm07_is_19",true),
    手续费及佣金收入("手续费及佣金收入","84973","s_stm07_is_22",true),
    营业总成本("营业总成本","84953","s_stm07_is_84",true),
    营业成本("营业成本","84961","s_stm07_is_10",true),
    税金及附加("税金及附加","84962","s_stm07_is_11",true),
    销售费用("销售费用","84963","s_stm07_is_12",true),
    管理费用("管理费用","84964","s_stm07_is_13",true),
    研发费用("研发费用","453919","s_stm07_is_103",true),
    财务费用("财务费用","84965","s_stm07_is_14",true),
    资产减值损失("资产减值损失","84966","s_stm07_is_15",true),
    信用减值损失("信用减值损失","453738","s_stm07_is_101",true),
    利息支出("利息支出","84971","s_stm07_is_20",true),
    手续费及佣金支出("手续费及佣金支出","84974","s_stm07_is_23",true),
    投资净收益("投资净收益","84968","s_stm07_is_17",true),
    公允价值变动净收益("公允价值变动净收益","84967","s_stm07_is_16",true),
    其他收益("其他收益","452790","s_stm07_is_97",true),
    营业利润("营业利润","84942","s_stm07_is_48",true),
    营业外收入("营业外收入","84943","s_stm07_is_49",true),
    营业外支出("营业外支出","84944","s_stm07_is_50",true),
    利润总额("利润总额","84946","s_stm07_is_55",true),
    所得税("所得税","84947","s_stm07_is_56",true),
    净利润("净利润","84958","s_stm07_is_60",true),
    少数股东损益("少数股东损益","84948","s_stm07_is_62",true),
    归属母公司股东的净利润("归属母公司股东的净利润","84959","s_stm07_is_61",true),
    基本每股收益("基本每股收益","84949","s_stm07_is_80",true),
    稀释每股收益("稀释每股收益","84950","s_stm07_is_81",true),
    销售商品或提供劳务收到的现金("销售商品、提供劳务收到的现金","85165","s_stm07_cs_9",true),
    收到的税费返还("收到的税费返还","85166","s_stm07_cs_10",true),
    收到其他与经营活动有关的现金("收到其他与经营活动有关的现金","85167","s_stm07_cs_11",true),
    经营活动现金流入小计("经营活动现金流入小计","85177","s_stm07_cs_25",true),
    购买商品或接受劳务支付的现金("购买商品、接受劳务支付的现金","85178","s_stm07_cs_26",true),
    支付给职工以及为职工支付的现金("支付给职工以及为职工支付的现金","85179","s_stm07_cs_27",true),
    支付的各项税费("支付的各项税费","85180","s_stm07_cs_28",true),
    支付其他与经营活动有关的现金("支付其他与经营活动有关的现金","85181","s_stm07_cs_29",true),
    经营活动现金流出小计("经营活动现金流出小计","85185","s_stm07_cs_37",true),
    经营活动产生的现金流量净额("经营活动产生的现金流量净额","85186","s_stm07_cs_39",true),
    收回投资收到的现金("收回投资收到的现金","85187","s_stm07_cs_40",true),
    取得投资收益收到的现金("取得投资收益收到的现金","85188","s_stm07_cs_41",true),
    处置固定资产或无形资产和其他长期资产收回的现金净额("处置固定资产、无形资产和其他长期资产收回的现金净额","85189","s_stm07_cs_42",true),
    处置子公司及其他营业单位收到的现金净额("处置子公司及其他营业单位收到的现金净额","85109","s_stm07_cs_43",true),
    收到其他与投资活动有关的现金("收到其他与投资活动有关的现金","85110","s_stm07_cs_44",true),
    投资活动现金流入小计("投资活动现金流入小计","85111","s_stm07_cs_48",true),
    购建固定资产或无形资产和其他长期资产支付的现金("购建固定资产、无形资产和其他长期资产支付的现金","85112","s_stm07_cs_49",true),
    投资支付的现金("投资支付的现金","85113","s_stm07_cs_50",true),
    取得子公司及其他营业单位支付的现金净额("取得子公司及其他营业单位支付的现金净额","85114","s_stm07_cs_51",true),
    支付其他与投资活动有关的现金("支付其他与投资活动有关的现金","85115","s_stm07_cs_52",true),
    投资活动现金流出小计("投资活动现金流出小计","85117","s_stm07_cs_57",true),
    投资活动产生的现金流量净额("投资活动产生的现金流量净额","85118","s_stm07_cs_59",true),
    吸收投资收到的现金("吸收投资收到的现金","85119","s_stm07_cs_60",true),
    子公司吸收少数股东投资收到的现金("子公司吸收少数股东投资收到的现金","85155","s_stm07_cs_118",true),
    取得借款收到的现金("取得借款收到的现金","85120","s_stm07_cs_61",true),
    收到其他与筹资活动有关的现金("收到其他与筹资活动有关的现金","85121","s_stm07_cs_62",true),
    发行债券收到的现金("发行债券收到的现金","85122","s_stm07_cs_63",true),
    筹资活动现金流入小计("筹资活动现金流入小计","85124","s_stm07_cs_68",true),
    偿还债务支付的现金("偿还债务支付的现金","85125","s_stm07_cs_69",true),
    分配股利或利润或偿付利息支付的现金("分配股利、利润或偿付利息支付的现金","85126","s_stm07_cs_70",true),
    子公司支付给少数股东的股利或利润("子公司支付给少数股东的股利、利润","85156","s_stm07_cs_119",true),
    支付其他与筹资活动有关的现金("支付其他与筹资活动有关的现金","85127","s_stm07_cs_71",true),
    筹资活动现金流出小计("筹资活动现金流出小计","85128","s_stm07_cs_75",true),
    筹资活动产生的现金流量净额("筹资活动产生的现金流量净额","85129","s_stm07_cs_77",true);

    /**
     * Label shown for the indicator. It is set by the constructor and can be replaced through
     * setIndexName. Enum constants are single shared instances, so a replacement is seen by every
     * holder of the constant.
     */
    private String indexName;
    /**
     * Numeric id stored as a String. Its value at class initialisation becomes the constant's key
     * in the lookup map.
     */
    private String indexId;
    /**
     * Lowercase field name whose prefix varies between s_fa_, fa_, s_info_, s_stm_ and s_stm07_.
     * Nothing in this enum reads it beyond the getter.
     */
    private String indexwssName;
    /**
     * Boolean wrapper rather than boolean, so it can be set to null through setCheckTableType. Its
     * getter is named getCheckTableType, without the "is".
     */
    private Boolean isCheckTableType;

    /**
     * Id-to-constant index, written only in the static block below and read by of. It cannot be
     * filled from the constructor. Enum constants are created before this field's initialiser
     * runs, so the map would still be null inside the constructor.
     */
    private static final Map<String, FinancialwarningIndexEnums> FINANCIALWARNING_INDEX_ENUMS_MAP = new HashMap<>();
    static{
        // values() returns a fresh array in declaration order. With a repeated id, the last put
        // wins and the earlier constant becomes unreachable through of.
        for(FinancialwarningIndexEnums item : FinancialwarningIndexEnums.values()){
            // The key is read through the getter at class initialisation. Later calls to
            // setIndexId do not re-key the entry.
            FINANCIALWARNING_INDEX_ENUMS_MAP.put(item.getIndexId(), item);
        }
    }

    /**
     * Returns the constant registered under indexId, or null. For example, of("84382") yields
     * 资产负债率, while of("1") finds no key and yields null. Matching is exact, so surrounding spaces
     * or a different string form of the number will miss.
     */
    public static FinancialwarningIndexEnums of(String indexId){
        // Spring's StringUtils.isEmpty treats null and "" as empty, and both return null at once.
        // A blank string such as " " passes this check and then simply finds no entry in the map.
        if(StringUtils.isEmpty(indexId)){
            return null;
        }
        // HashMap.get returns null for a missing key, so the check below returns that same null.
        // The result is null for any id not present as a key.
        FinancialwarningIndexEnums groupEnums = FINANCIALWARNING_INDEX_ENUMS_MAP.get(indexId);
        if(groupEnums == null){
            return null;
        }
        return groupEnums;
    }

    /**
     * Enum constructors are implicitly private, so these four values come only from the constant
     * list above. None of them is checked, and duplicates between constants are accepted as given.
     */
    FinancialwarningIndexEnums(String indexName, String indexId, String indexwssName, Boolean isCheckTableType){
        this.indexName = indexName;
        this.indexId = indexId;
        this.indexwssName = indexwssName;
        this.isCheckTableType = isCheckTableType;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getIndexId() {
        return indexId;
    }

    public String getIndexwssName() {
        return indexwssName;
    }

    /**
     * Returns the stored wrapper as is. After setCheckTableType(null), unboxing the result into a
     * boolean throws NullPointerException.
     */
    public Boolean getCheckTableType() {
        return isCheckTableType;
    }

    /**
     * Replaces the flag on the shared constant for the rest of the program's run. Every caller
     * holding this constant sees the new value.
     */
    public void setCheckTableType(Boolean checkTableType) {
        isCheckTableType = checkTableType;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    /**
     * Changes what getIndexId returns but not the map key. of still finds this constant under its
     * original id. Under the new id, of returns null, unless another constant was already
     * registered with it.
     */
    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    /**
     * Only replaces the stored field name. The lookup map is keyed by id, so of behaves the same
     * after this call.
     */
    public void setIndexwssName(String indexwssName) {
        this.indexwssName = indexwssName;
    }
}
