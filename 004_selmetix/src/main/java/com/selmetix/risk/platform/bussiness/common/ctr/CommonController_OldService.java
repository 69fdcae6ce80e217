/*
 * Serves the /api/common company lookup endpoints. Most handlers forward the request body as
 * pretty-printed JSON to a remote gateway through GlobalSessionIdUtil.remoteCall and parse the
 * reply straight into a RiskResponseEntity. The Excel upload and the scheme-company search are
 * handled locally through CommonService instead. For an upload, parseSearchFile turns the first
 * sheet into ParseExcelFileModel rows, CommonService matches them, and
 * TeamSchemeService.checkSchemeForName combines the matches with the current user's wfcId and
 * scheme id. Keyword endpoints run checkSearchKeyWordVilid first and skip the search when it
 * fails; the current user comes from BaseController.getUser.
 */
package com.selmetix.risk.platform.bussiness.common.ctr;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.risk.platform.bussiness.common.ctr.model.CompanyInfo;
import com.selmetix.risk.platform.bussiness.common.ctr.model.ParseExcelFileModel;
import com.selmetix.risk.platform.bussiness.common.ctr.model.SearchCropsListRequest;
import com.selmetix.risk.platform.bussiness.common.ctr.model.SearchResultResponse;
import com.selmetix.risk.platform.bussiness.common.ctr.model.searchCorpsRequest;
import com.selmetix.risk.platform.bussiness.common.service.CommonService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.ResponseCode;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.MonitorCorpMatchedResult;
import com.selmetix.risk.platform.util.ListUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 公共接口
 */
@RestController
@RequestMapping(value = "/api/common")
public class CommonController_OldService extends BaseController {

    private static final Logger logger = LoggerFactory.getLogger(CommonController_OldService.class);

    /**
     * Runs the multi-threaded matching of uploaded rows and the per-user scheme company search.
     */
    @Autowired
    private CommonService commonService;

    /**
     * Combines matched companies with the user's schemes in both the file and list lookups.
     */
    @Autowired
    private TeamSchemeService teamSchemeService;

    @Autowired
    CodeMapRepository codeMapRepository;

    /**
     * 校验搜索条件是否合法: 至少2个字符，且不能是过于宽泛的词
     */
    private boolean checkSearchKeyWordVilid(String keyWord){
        // Rejects null or empty keywords, one-character keywords such as "A", and exact matches of
        // the five listed broad words. Because the test is exact equality, a longer keyword that
        // only begins with one of those words still passes. Callers turn false into an OK response
        // with no data, not an error.
        if (StringUtils.isEmpty(keyWord) || keyWord.length() < 2 ||"北京".equals(keyWord)||"上海".equals(keyWord)||"广州".equals(keyWord)||"深圳".equals(keyWord)||"公司".equals(keyWord)){
            logger.info("checkSearchKeyWordVilid invalid keyWord: " + keyWord);
            return false;
        }

        return true;
    }

    boolean checkFile(String fileName, byte[] fileDatas){
        return true;
    }

    /**
     * Returns one model per usable data row of the first sheet, with blank entries purged. An
     * IOException is logged and the rows collected so far are returned. Runtime exceptions from
     * POI or from the name check leave the method.
     */
    public List<ParseExcelFileModel> parseSearchFile(MultipartFile file) {

        //第一列为公司代码或公司名称，第二列为方案名
        List<ParseExcelFileModel> companyInfos  = new ArrayList<>();
        Workbook workbook = null;
        InputStream fileInputStream = null;
        try {
            String fileName = file.getOriginalFilename();
            // The original file name must contain a dot, or substring(-1) throws. The extension is
            // compared case-insensitively, so ".XLSX" works; any other extension leaves workbook
            // null and gives an empty list.
            String extStr = fileName.substring(fileName.lastIndexOf("."));

            if (!checkFile(fileName, file.getBytes())){
                return companyInfos;
            }
            fileInputStream = file.getInputStream();
            if (".xls".equalsIgnoreCase(extStr)) {
                //Excel 2003
                workbook = new HSSFWorkbook(fileInputStream);
            } else if (".xlsx".equalsIgnoreCase(extStr)) {
                //Excel 2007
                workbook = new XSSFWorkbook(fileInputStream);
            }

            if (workbook != null) {
                //获取第一个sheet 默认一个sheet
                Sheet sheet = workbook.getSheetAt(0);
                //获取最后行号
                int rowNum = sheet.getLastRowNum();
                // Start at 1 to skip the template header. The bound is the last row index, not
                // the count of physically present rows.
                for (int i = 1; i <= rowNum; i++) { //这里需要跳过第一行首行模板行
                    // getRow returns null for rows that were never written, so gaps in the sheet
                    // are skipped rather than producing empty entries.
                    Row row = sheet.getRow(i);
                    if (row != null) {
                        ParseExcelFileModel companyInfo = new ParseExcelFileModel();
                        //获取第一个单元格 公司代码或者公司名称
                        Cell nameCell = row.getCell(0);
                        if (nameCell != null) {
                            String corpName = "";
                            CellType cellType = nameCell.getCellTypeEnum();
                            switch(cellType){
                                case NUMERIC:
                                    // The cast truncates, so 600000.0 becomes "600000". Values
                                    // outside int range clamp to Integer.MAX_VALUE.
                                    double numericCellValue = nameCell.getNumericCellValue();
                                    //转化为整形，代码正常是没有小数点的
                                    corpName = String.valueOf((int)numericCellValue);
                                    break;
                                case STRING:
                                    corpName = nameCell.getRichStringCellValue().getString();
                                    break;
                                case BOOLEAN:
                                    corpName = String.valueOf(nameCell.getBooleanCellValue());
                                    break;
                                case ERROR:
                                    logger.info("parseSearchFile cellType is ERROR");
                                    // This continue, like the one under default, applies to the
                                    // enclosing for loop, so the whole row is dropped, its scheme
                                    // column included. Default covers blank and formula cells.
                                    continue;
                                default:
                                    logger.info("parseSearchFile cellType[{}] was not recognized", cellType.toString());
                                    continue;
                            }

                            // Normalising before classification turns "600000.sh" into
                            // "600000.SH", and the uppercase value is what gets stored.
                            corpName = corpName.trim().toUpperCase();

                            //含点或纯数字视为代码，其余视为公司名称
                            if (StringUtils.isBlank(corpName) || ( !corpName.contains(".") && !corpName.matches("\\d*") )) {
                                // Blank text, or text with no dot that is not all digits, becomes
                                // a name search (type 1), e.g. "ACME LTD". Anything with a dot or
                                // only digits becomes a code search (type 2), e.g. "600000" or
                                // "600000.SH". A blank name is stored here but removed by the
                                // purge below.
                                companyInfo.setType(1);
                                companyInfo.setSearchName(corpName);
                            } else {
                                companyInfo.setType(2);
                                companyInfo.setSearchCode(corpName);
                            }
                        }

                        Cell schemeName = row.getCell(1);
                        if (schemeName != null) {
                            String tSchemeName = String.valueOf(schemeName.getRichStringCellValue());//读取成String类型
                            // String.valueOf turns a null rich string into the text "null", which
                            // is why that literal is rejected along with blanks.
                            if (!StringUtils.isBlank(tSchemeName) && !"null".equals(tSchemeName)) {
                                companyInfo.setSchemenName(tSchemeName);
                            }
                        }
                        // Rows whose first cell is missing are still added with no name or code.
                        // The purge below is what removes them.
                        companyInfos.add(companyInfo);
                    }
                }
                logger.info("parseSearchFile companyInfos size:{}", companyInfos.size());
            }
        } catch (FileNotFoundException e) {
            logger.error("===file not found: ", e);
        } catch (IOException e) {
            logger.error("===Exception: ", e);
        } finally {
            // The workbook is closed before the stream it was built from, and each close has its
            // own catch so one failure does not skip the other.
            if (workbook != null) {
                //HSSFWorkbook 和 XSSFWorkbook的公共接口是Workbook
                try {
                    workbook.close();
                } catch (IOException e) {
                    logger.error("===Exception: ", e);
                }

            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    logger.error("===Exception: ", e);
                }
            }

        }

        //purge invalid corp info
        Iterator<ParseExcelFileModel> corpIterator = companyInfos.iterator();

        // Iterator.remove is used so entries can be dropped during the walk without a
        // ConcurrentModificationException.
        while (corpIterator.hasNext())
        {
            ParseExcelFileModel corpInfo = corpIterator.next();
            if(corpInfo == null){
                corpIterator.remove();
                continue;
            }

            String stock = corpInfo.getSearchCode();
            String corpName = corpInfo.getSearchName();
            // An entry survives if it has either a code or a name; only entries with both blank
            // are removed.
            if (StringUtils.isBlank(stock) && StringUtils.isBlank(corpName))
            {
                corpIterator.remove();
            }
        }
        logger.info("parseSearchFile companyInfos filters size:{}", companyInfos.size());
        return companyInfos;
    }

    /**
     * 通过wind代码或公司简称查询公司主体信息
     */
    @RequestMapping(value = "/search_by_windcode", method = { RequestMethod.GET, RequestMethod.POST })
    public RiskResponseEntity searchByWindCode(@RequestBody searchCorpsRequest queryInfo)
    {
        try {
            // The request is sent unchanged to the matching remote gateway endpoint, and the
            // gateway's response body is returned as this endpoint's response.
            String url = "https://risk-gateway.example/risk.platform/api/common/search_by_windcode";
            String jsonBody = JSONUtil.toJsonPrettyStr(queryInfo);
            String responseBody =  GlobalSessionIdUtil.remoteCall(url, jsonBody);

            // The anonymous TypeReference subclass supplies the target type to fastjson.
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {}.getType());

        } catch (Exception e) {
            logger.error("====Error: ", e);
        }

        // Reached only when serialising, the remote call or parsing throws; the fixed error code
        // is returned instead of the exception.
        return makeReponse().codeError(CodeUtils.ResposeCode.ERROR_200, "145283");
    }

    /**
     * 上传excel并获取列表中所有的公司信息
     */
    @RequestMapping(value = "/searchcorps_file", method = { RequestMethod.GET, RequestMethod.POST })
    public RiskResponseEntity searchcorpsfile(MultipartFile file, @RequestParam(value = "schemeId") String currentSchemeId)
    {
        try {
            logger.info("searchcorps_file start. schemeId:{}", currentSchemeId);

            // An unreadable or unsupported file yields an empty list here, which flows through
            // matching to the empty-result branch.
            List<ParseExcelFileModel> copmpanInfos = parseSearchFile(file);

            List<MonitorCorpMatchedResult> mr = commonService.getRiskCompanyMatchedInfoByMultiThread2(copmpanInfos);
            // With no matches the result, possibly null, is returned as success without calling
            // getUser or the scheme check.
            if (mr == null  || mr.size() == 0){
                logger.info("searchcorps_file not mix result: source:{}", copmpanInfos.size());
                return RiskResponseEntity.success(mr);
            }

            String wfcId = getUser().getWfcId();

             // Matches are combined with the user's schemes for the requested scheme id, and the
             // returned list replaces the original.
             mr = teamSchemeService.checkSchemeForName(wfcId, mr, currentSchemeId);
            return RiskResponseEntity.success(mr);
        } catch (Exception e) {
            logger.error("====Error: ", e);
        }

        return makeReponse().codeError(CodeUtils.ResposeCode.ERROR_200, "145283");
    }

    private String getSchemeId(List<TB_Scheme> schemes, String schemeName){
        // Returns the id of the first scheme whose name equals schemeName, or null when none
        // matches.
        TB_Scheme fs = ListUtils.firstOrNull(schemes, scheme -> scheme.getName().equals(schemeName));
        if (fs != null){
            return fs.getSchemeId();
        }
        return null;
    }

    /**
     * 根据代码或公司名称列表获取公司信息
     */
    @RequestMapping(value = "/searchcorps_list", method = { RequestMethod.GET, RequestMethod.POST })
    public RiskResponseEntity searchcorpslist(@RequestBody SearchCropsListRequest queryInfo)
    {
        logger.info("searchcorps_list start!");
        List<String> codes = queryInfo.getCropsOrWindCode();
        // Rejects a null or empty code list before any user lookup or remote call.
        if (codes == null || codes.size() == 0) return RiskResponseEntity.error("缺少要查询的代码或公司名称");
        // The user is fetched before the remote call because its wfcId is needed for the scheme
        // check afterwards.
        TB_PlatformUser user = getUser();

        {
            String url = "https://risk-gateway.example/risk.platform/api/common/searchcorps_list";
            String jsonBody = JSONUtil.toJsonPrettyStr(queryInfo);
            // The remote call and the parse below sit outside any try, so their exceptions leave
            // this method. A null parsed entity would fail on getData.
            String responseBody =  GlobalSessionIdUtil.remoteCall(url, jsonBody);

            RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {}.getType());
            // An empty result is returned as success with null data, skipping the scheme check.
            if (ObjectUtil.isEmpty(entity.getData())){
                return RiskResponseEntity.success(null);
            }else {
                try {

                    // The data is serialised back to JSON and parsed again as a typed list. This
                    // is needed because the generic parse leaves it as untyped JSON structures.
                    List<MonitorCorpMatchedResult> mr = JSONArray.parseArray(JSON.toJSONString( entity.getData()),MonitorCorpMatchedResult.class);

                    //方案名结合当前的用户信息
                    mr = teamSchemeService.checkSchemeForName(user.getWfcId(), mr, queryInfo.getSchemeId());
                    return RiskResponseEntity.success(mr);
                }catch (Exception ex){
                    logger.error("searchcorpslist fail.", ex);
                    // Only the conversion and scheme-check failures reach this handler; their
                    // message is passed back through RiskResponseEntity.exception.
                    return RiskResponseEntity.exception(ex.getMessage());
                }

            }
        }
    }

    private List<CompanyInfo> GetCompanys(List<String> codes){
        List<CompanyInfo> rets = new ArrayList<>();

        // Drops blank entries, trims and uppercases the rest, then keeps the first of each
        // duplicate in order. For example, [" abc", "ABC", ""] becomes ["ABC"]; each survivor
        // becomes a CompanyInfo holding it as cmpName.
        codes = codes.stream()
                .filter(item -> !StringUtils.isBlank(item))
                .map(item -> item.trim().toUpperCase())
                .distinct()
                .collect(Collectors.toList());

        for (String code:codes) {
            CompanyInfo ci = new CompanyInfo();
            ci.setCmpName(code);
            rets.add(ci);
        }

        return rets;
    }

    /**
     * 获取相关公司信息
     */
    @RequestMapping(value = "/searchcorps", method = { RequestMethod.GET, RequestMethod.POST })
    public RiskResponseEntity searchcorps(@RequestBody searchCorpsRequest queryInfo)
    {
        logger.info("searchcorps start!");

        {
            String url = "https://risk-gateway.example/risk.platform/api/common/searchcorps";
            String jsonBody = JSONUtil.toJsonPrettyStr(queryInfo);
            String responseBody =  GlobalSessionIdUtil.remoteCall(url, jsonBody);

            // There is no try or keyword check here, so remote or parse failures propagate to the
            // caller unhandled.
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {}.getType());
        }
    }

    /**
     * 综合查询公司信息
     */
    @RequestMapping(value = "/searchComposite", method = { RequestMethod.GET, RequestMethod.POST })
    public RiskResponseEntity searchComposite(@RequestBody searchCorpsRequest queryInfo)
    {
        logger.info("searchComposite start!");

        String key = queryInfo.getKeyword();
        // An invalid keyword short-circuits with an OK response and no data, so no remote call is
        // made.
        if (!checkSearchKeyWordVilid(key)) return RiskResponseEntity.success(CodeUtils.ResposeCode.NO_ERROR.getCode(), "OK");

        try {

            {

                String url = "https://risk-gateway.example/risk.platform/api/common/searchComposite";
                String jsonBody = JSONUtil.toJsonPrettyStr(queryInfo);
                String responseBody =  GlobalSessionIdUtil.remoteCall(url, jsonBody);

                // The gateway's response is returned as is. Any exception becomes an error
                // response carrying its message.
                return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {}.getType());

            }
        } catch (Exception e) {
            logger.error("searchComposite fail.", e);
            return RiskResponseEntity.error("searchComposite error!" + e.getMessage());
        }
    }

    /**
     * 根据用户、方案和关键词搜索,获取公司信息
     */
    @RequestMapping(value = "/searchschemecompany", method = { RequestMethod.GET, RequestMethod.POST })
    public RiskResponseEntity searchUserSchemeCompany(@RequestBody searchCorpsRequest queryInfo)
    {
        // Same keyword gate as searchComposite; a rejected keyword returns OK with no data.
        if(!checkSearchKeyWordVilid(queryInfo.getKeyword())) return RiskResponseEntity.success(CodeUtils.ResposeCode.NO_ERROR.getCode(), "OK");

        try {
            TB_PlatformUser user = getUser();

            // The search runs locally with the user's wfcId, the requested scheme id and the raw
            // keyword.
            SearchResultResponse searchResult = commonService.searchUserSchemeCompany(user.getWfcId(), queryInfo.getSchemeID(), queryInfo.getKeyword());
            return RiskResponseEntity.success(CodeUtils.ResposeCode.NO_ERROR.getCode(), "OK", searchResult);
        } catch (Exception e) {
            logger.error("searchUserSchemeCompany fail.", e);
        }

        // Reached only after an exception has been logged; it returns the generic other-exception
        // code.
        return RiskResponseEntity.error(ResponseCode.ERROR_OTHER_EXCEPTION.getCode(), "searchUserSchemeCompany error!");

    }

    /**
     * 根据关键词搜索,获取公司信息
     */
    @RequestMapping(value = "/searchsectorcompany", method = { RequestMethod.GET, RequestMethod.POST })
    public RiskResponseEntity searchSectorCompany(@RequestBody searchCorpsRequest queryInfo)
    {
        // Invalid keywords return OK with no data before any remote call.
        if(!checkSearchKeyWordVilid(queryInfo.getKeyword()))
            return RiskResponseEntity.success(CodeUtils.ResposeCode.NO_ERROR.getCode(), "OK");

        try {
            {
                String url = "https://risk-gateway.example/risk.platform/api/common/searchsectorcompany";
                String jsonBody = JSONUtil.toJsonPrettyStr(queryInfo);
                String responseBody =  GlobalSessionIdUtil.remoteCall(url, jsonBody);

                // Forwards to the gateway's sector-company search; any exception falls through to
                // the error return below.
                return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {}.getType());
            }
        } catch (Exception e) {
            logger.error("searchSectorCompany fail.", e);
        }

        return RiskResponseEntity.error(ResponseCode.ERROR_OTHER_EXCEPTION.getCode(), "searchUserSchemeCompany error!");
    }

    /**
     * Always throws an Exception with the message "test_exception"; what the client receives
     * depends on exception handling outside this class.
     */
    @RequestMapping(value = "/test_exception", method = { RequestMethod.GET, RequestMethod.POST })
    public RiskResponseEntity testException() throws Exception {
        throw new Exception("test_exception");
    }
}
