/*
 * Exposes /api/market endpoints that count news items, events and related events for a user's
 * schemes. Each handler gets the current user's wfcId from BaseController.getUser and collects
 * company codes per scheme through CompanyCodeUtils. It then either posts a {startDate, endDate,
 * constituents} JSON body to a remote totals service via GlobalSessionIdUtil.remoteCall, or hands
 * the work to MarketService or NewsService. The constituents object maps scheme names to
 * company-code lists, so the remote reply is grouped by scheme. Every handler catches all
 * exceptions and returns RiskResponseEntity.error(-1, message) instead of throwing.
 */
package com.selmetix.risk.platform.bussiness.market.ctr;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.local.model.user.position_group;
import com.selmetix.local.risk.platform.local.repository.ITeamSchemeMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.team_department.IPositionRepository;
import com.selmetix.local.risk.platform.local.repository.user.IUserSchemeMysqlRepository;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.risk.platform.bussiness.market.service.MarketService;
import com.selmetix.risk.platform.bussiness.schemeplans.service.SchemePlansService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.model.ShareScheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.CountTimeReqDto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/api/market")
public class MarketController extends BaseController{
	private static final Logger log = LoggerFactory.getLogger(MarketController.class);
	@Autowired
	IPlatformUserDao userRepository; 

	@Value("${redis.cache.key}")
	private String redisCacheKey;
	
	@Autowired
	private TeamSchemeService teamSchemeService;
	@Autowired
	private MarketService marketService;	
	@Autowired
	private CompanyCodeUtils companyCodeUtils;	
	
	@Autowired
	IPositionRepository userPositionRepository; 
	
	@Autowired
	TeamSchemeDao teamSchemeRepo;
	
	@Autowired
	NewsService newsService;
	@Autowired
	SchemePlansService schemePlansService;
	@Autowired
	IUserSchemeMysqlRepository userSchemeMysqlRepository;
	@Autowired
	ITeamSchemeMysqlRepository teamSchemeMysqlRepository;

	//方案资讯数/事件数
	//输入：方案ID，起止日期
	//输出：获得方案中所有标的的'新闻条数','事件条数','相关事件条数'.
	@RequestMapping(value="/get_scheme_news_and_event_total",  method = { RequestMethod.POST, RequestMethod.GET })
	public RiskResponseEntity get_scheme_news_and_event_total(@RequestParam String schemeId, @RequestParam String dateFrom, @RequestParam String dateTo) {
		try {
			TB_PlatformUser user = getUser();
			log.info("/get_scheme_news_and_event_total user:{}", JSON.toJSONString(user, true));	
			String wfcId = user.getWfcId();
			log.info("wfcId: {} schemeId: {}", wfcId, schemeId);
			
			String schemeName = "";
			// A scheme counts as accessible only if its id appears among the schemes returned for
			// this wfcId; an empty list is passed as the second argument.
			List<ShareScheme> ownSchemes = teamSchemeService.getSchemesByWfcId(wfcId, new ArrayList<String>()).getData();
			boolean accessible = false;
			if (ownSchemes != null) {
				for (ShareScheme own : ownSchemes) {
					if (schemeId.equals(own.getSchemeId())) {
						accessible = true;
						break;
					}
				}
			}
			// Ids that start with position_groupId_ pass even when absent from the user's list and
			// are resolved as position groups below; any other unlisted id is rejected with code
			// -1 before any lookup.
			if (!accessible && !schemeId.startsWith("position_groupId_")) {
				return RiskResponseEntity.error(-1, "scheme not accessible.");
			}
			// Stripping the prefix gives the group id, e.g. position_groupId_42 yields 42, and the
			// name comes from the group; other ids take the name from the TB_Scheme row. If either
			// lookup returns null, the getter throws and the catch turns it into an error
			// response.
			if (schemeId.startsWith("position_groupId_")) {
	            String groupId = schemeId.substring("position_groupId_".length());
	            log.info("/get_scheme_news_and_event_total groupId: {}", groupId);
	            position_group positionGroup = userPositionRepository.getGroupById(groupId);
	            schemeName = positionGroup.getGroup_name();
	        } else {
	        	TB_Scheme scheme = teamSchemeRepo.getSchemeById(schemeId);
	        	schemeName = scheme.getName();
	        }
			
			// Without company codes the remote service is never called, and a success result with
			// all four counters set to zero is returned instead.
			List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
			if (CollUtil.isEmpty(companyCodes)) {
				log.info("companyCodes == null || companyCodes.size() == 0");
				JSONObject jo= new JSONObject();
				jo.put("count", 0);
				jo.put("relatedCount", 0);
				jo.put("newsCount", 0);
				jo.put("eventCount", 0);
				return RiskResponseEntity.success(jo);
			}
			log.info("companyCodes: {}", JSON.toJSONString(companyCodes, true));		
			
			log.info("dateFrom: {} dateTo: {} wfcId: {}", dateFrom, dateTo, wfcId);
			
			// num is the number of company codes and serves as the fallback count when the remote
			// reply does not supply one.
			int num = companyCodes.size();
			String url="https://erm.risk-platform.example/risk.platform/api/market/getNewsAndEventTotals1";
			JSONObject constituents = new JSONObject();
			// The constituents object holds a single entry keyed by the scheme or group name,
			// which is why only the first element of the reply's data array is read below.
			constituents.put(schemeName, companyCodes);
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("startDate", dateFrom);
			jsonObject.put("endDate", dateTo);
			jsonObject.put("constituents", constituents);
			String jsonBody = JSONUtil.toJsonPrettyStr(jsonObject);
			log.info("requestDto: {}", JSON.toJSONString(jsonObject, true));
			
			String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
			JSONObject jsonObject1 =  JSON.parseObject(responseBody);
			JSONArray data = jsonObject1.getJSONArray("data");
			// only the first entry of the returned array is used as the result
			if (data != null && data.size() > 0) {
				JSONObject object = data.getJSONObject(0);
				// putIfAbsent keeps a count the remote service sent and only adds the local code
				// count when it is missing, e.g. 5 codes and no remote count gives count 5; the
				// array is then replaced by this single object.
				object.putIfAbsent("count", num);
				jsonObject1.put("data", object);
			}
			// An empty array becomes {count: num}; a null data field leaves the reply unchanged.
			if (data != null && data.size() == 0) {
				JSONObject json = new JSONObject();
				json.put("count", num);
				jsonObject1.put("data", json);
			}
			// Serializing and re-parsing maps the edited reply, including whatever status fields
			// the remote sent, onto a RiskResponseEntity.
			return JSON.parseObject(JSON.toJSONString(jsonObject1), new TypeReference<RiskResponseEntity>() {});
		} catch(Exception ex) {
			log.error("get_news_and_event_total fail.", ex);
			return RiskResponseEntity.error(-1, ex.getMessage());
		}
	}
	
	
	@RequestMapping(value="/get_news_and_event_total",  method = { RequestMethod.POST, RequestMethod.GET })
	public RiskResponseEntity get_news_and_event_total(@RequestParam String dateFrom, @RequestParam String dateTo) {
		try {
			String wfcId = getUser().getWfcId();
			// Constituents are gathered across all of the user's schemes; a null result, a
			// non-zero errorCode or null data is turned into an exception and so into an error
			// response.
			ServiceRetEntity<SchemeConstituentsList> ret = teamSchemeService.getUserSchemeConstituents(wfcId);
			if(ret==null || ret.getErrorCode()!=0) {
				throw new Exception("get_news_and_event_total:invoke teamSchemeService.getUserSchemeConstituents error.");
			}
			SchemeConstituentsList list = ret.getData();
			if(list==null) throw new Exception("get_news_and_event_total:SchemeConstituentsList is null.");
			if(StrUtil.isBlank(dateFrom)) {
				DateFormat format3 = new SimpleDateFormat("yyyyMMdd");
				// default start date: yesterday
		        Calendar calendar = Calendar.getInstance();
		        // Calendar is lenient by default, so hour -24 is normalized to midnight of the
		        // previous day; only the yyyyMMdd part is kept.
		        calendar.set(Calendar.HOUR_OF_DAY, -24);
		        
		        dateFrom = format3.format(calendar.getTime());
			}
			List<String> companyCodes = list.getCompanyCodes();
			// Only dateFrom gets a default; dateTo is forwarded exactly as given, even if blank.
			return RiskResponseEntity.success(marketService.getNewsAndEventAndRelatedEventTotal(companyCodes, dateFrom, dateTo,false, wfcId,null));
		} catch(Exception ex) {
			log.error("get_news_and_event_total fail.", ex);
			return RiskResponseEntity.error(-1, ex.getMessage());
		}
	}
	
	
	//show大数
	//获取某个用户在所有的方案维度下的所有资讯、事件、相关事件数量的统计信息，从而展示大数据信息
	@RequestMapping(value="/getNewsAndEventTotals",  method = { RequestMethod.POST, RequestMethod.GET })
	public RiskResponseEntity getNewsAndEventTotal(@RequestBody CountTimeReqDto countTimeReqDto) {
		
		try {
			// Only startDate and endDate from the body reach the remote call, because the request
			// below is rebuilt without the filter type or wfcId.
			countTimeReqDto.setFilterType(null);
			countTimeReqDto.setWfcId(getUser().getWfcId());
			String url = "https://erm.risk-platform.example/risk.platform/api/market/getNewsAndEventTotals1";
			String startDate = countTimeReqDto.getStartDate();
			String endDate = countTimeReqDto.getEndDate();
			
			TB_PlatformUser user = getUser();
			String wfcId = user.getWfcId();
			List<String> otherShemeIds = new ArrayList<String>();
			List<ShareScheme> schemes= (List<ShareScheme>) teamSchemeService.getSchemesByWfcId(wfcId, otherShemeIds).getData();
			log.info("/getNewsAndEventTotals schemes: {}", JSON.toJSONString(schemes, true));			
			// With no schemes the loop does nothing and an empty constituents object is still sent
			// to the remote service.
			if (CollUtil.isEmpty(schemes)) {
				schemes = new ArrayList<>();
				log.error("/getNewsAndEventTotals not find schemes");
			}
			
			JSONObject constituents = new JSONObject();
			// Schemes without company codes are skipped; two schemes with the same name share one
			// key, and the later one overwrites the earlier.
			for(ShareScheme scheme : schemes) {
				String schemeName = scheme.getSchemeName();
				String schemeId = scheme.getSchemeId();
				
				List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
				
				log.info("schemeName: {} companyCodes: {}", JSON.toJSONString(schemeName, true),
						JSON.toJSONString(companyCodes, true));
				
				if (CollUtil.isNotEmpty(companyCodes)) {
					constituents.put(schemeName, companyCodes);
				}
			}
			
			//重构请求内容
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			jsonObject.put("constituents", constituents);
			String jsonBody = JSON.toJSONString(jsonObject);
			
			log.info("requestDto: {}", JSON.toJSONString(jsonObject, true));
			String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
			log.info("responseBody: {}", responseBody);
			// Unlike the single-scheme endpoint, the remote reply is returned without reshaping
			// its data, only mapped onto RiskResponseEntity.
			return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {});
		}catch(Exception ex) {
			log.error("getNewsAndEventTotals error.", ex);
			return RiskResponseEntity.error(-1, ex.getMessage());
		}
	}
	
	//查询资讯下重复的资讯信息
	//输入资讯ID
	@RequestMapping(value="/get_repeated_news_list",  method = { RequestMethod.POST, RequestMethod.GET })
	public Object get_repeated_news_list(@RequestBody String mediaId) {
		// The whole request body is taken as the media id string, so a blank body is rejected with
		// code -1.
		try {
			if(StrUtil.isBlank(mediaId)) {
				return RiskResponseEntity.error(-1, "mediaId is empty.");
			}
				
			// NewsService's result is returned directly, which is why this handler's return type
			// is Object.
			return newsService.getRepeatedNews(mediaId);
		}
		catch(Exception ex) {
			log.error("get_repeated_news_list fail.", ex);
			return RiskResponseEntity.error(-1, ex.getMessage());
		}
	}
}
