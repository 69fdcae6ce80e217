/*
 * Exposes the team operations over HTTP under /api/team. Each handler first takes the calling user
 * from getUser() of the base controller and logs its wfcId. It then passes that wfcId, plus at
 * most one field from the JSON body, to TeamService. Most service results come back as
 * ServiceRetEntity and are turned into a RiskResponseEntity by converToRiskResponseEntity;
 * get_invite instead receives a RiskResponseEntity ready-made. Some handlers return an error
 * early, either for blank input or for a null service result, before that conversion happens.
 */
package com.selmetix.risk.platform.bussiness.team.ctr;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.team.ctr.model.ChangeTeamCreatorRequest;
import com.selmetix.risk.platform.bussiness.team.ctr.model.CreateTeamRequest;
import com.selmetix.risk.platform.bussiness.team.ctr.model.FindUserRequest;
import com.selmetix.risk.platform.bussiness.team.ctr.model.InviteBaseRequest;
import com.selmetix.risk.platform.bussiness.team.ctr.model.InviteUserRequest;
import com.selmetix.risk.platform.bussiness.team.ctr.model.RemoveTeamMemberRequest;
import com.selmetix.risk.platform.bussiness.team.model.Team;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.team.service.TeamService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a REST controller, each returned RiskResponseEntity is written directly as the response body,
 * and every path below is relative to /api/team.
 */
@RestController
@RequestMapping("/api/team")
public class TeamController extends BaseController {
    private static final Logger logger = LoggerFactory.getLogger(TeamController.class);

    /**
     * Injected by Spring; every handler delegates its actual work to this service.
     */
    @Autowired
    private TeamService teamService;

    /**
     * Accepts GET as well as POST and reads no body; the team is looked up by the caller's wfcId
     * alone.
     */
    @RequestMapping(value = "/get_current_team", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getCurrentTeam()
    {
        TB_PlatformUser user= getUser();
        logger.info("start get_current_team wftId: {}", user.getWfcId());
        ServiceRetEntity<Team> ret = teamService.getTeamByWfcId(user.getWfcId());
        return ret.converToRiskResponseEntity();
    }

    /**
     * POST only. Only teamName is read from the request into a fresh Team, and the caller's wfcId
     * is passed to the service separately.
     */
    @RequestMapping(value = "/create_team", method = RequestMethod.POST )
    public RiskResponseEntity createTeam(@RequestBody CreateTeamRequest request)
    {
        TB_PlatformUser user= getUser();
        logger.info("start create_team wftId: {}", user.getWfcId());
        Team team =  new Team();
        team.setTeamName(request.getTeamName());
        ServiceRetEntity<Team> retTeam = teamService.createTeam(user.getWfcId(), team);
        return retTeam.converToRiskResponseEntity();

    }


    /**
     * Reads no body and passes only the wfcId, so which team is left is up to the service.
     */
    @RequestMapping(value = "/leave_team", method = {RequestMethod.POST, RequestMethod.GET} )
    public RiskResponseEntity leaveTeam()
    {
        TB_PlatformUser user= getUser();
        logger.info("start leave_team wftId: {}", user.getWfcId());
        ServiceRetEntity retTeam = teamService.leaveTeam(user.getWfcId());
        // A null service result becomes an ERROR_FAILED response, so converToRiskResponseEntity is
        // never called on null.
        if(retTeam ==null) return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_FAILED,"创建失败，请联系管理员。");
        return retTeam.converToRiskResponseEntity();

    }

    @RequestMapping(value = "/change_team_name", method = {RequestMethod.POST, RequestMethod.GET} )
    public RiskResponseEntity changeTeamName(@RequestBody CreateTeamRequest request)
    {
        TB_PlatformUser user= getUser();
        logger.info("start change_team_name wftId: {}", user.getWfcId());
        ServiceRetEntity retTeam = teamService.changeTeamName(user.getWfcId(), request.getTeamName());
        if(retTeam ==null) return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_FAILED,"变更团队名称失败，请联系管理员。");
        return retTeam.converToRiskResponseEntity();

    }

    /**
     * Passes the caller's wfcId and the body's userId. Unlike the invite handlers, this one does
     * not check userId for blank here.
     */
    @RequestMapping(value = "/remove_member", method = {RequestMethod.POST, RequestMethod.GET} )
    public RiskResponseEntity removeTeamMember(@RequestBody RemoveTeamMemberRequest request)
    {
        TB_PlatformUser user= getUser();
        logger.info("start remove_member wftId: {}", user.getWfcId());
        ServiceRetEntity retTeam = teamService.removeTeamMember(user.getWfcId(), request.getUserId());
        if(retTeam ==null) return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_FAILED,"创建失败，请联系管理员。");
        return retTeam.converToRiskResponseEntity();

    }

    /**
     * Passes newCreatorUserId from the body. Unlike the other edit handlers, the result is typed
     * ServiceRetEntity<Team> rather than a raw ServiceRetEntity.
     */
    @RequestMapping(value = "/change_creator", method = {RequestMethod.POST, RequestMethod.GET} )
    public RiskResponseEntity chageTeamCroter(@RequestBody ChangeTeamCreatorRequest request)
    {
        TB_PlatformUser user= getUser();
        logger.info("start change_creator wftId: {}", user.getWfcId());
        ServiceRetEntity<Team> retTeam = teamService.changeTeamCreator(user.getWfcId(), request.getNewCreatorUserId());
        if(retTeam ==null) return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_FAILED,"创建失败，请联系管理员。");
        return retTeam.converToRiskResponseEntity();

    }


    /**
     * Looks up a platform user by user name on behalf of the caller; the result is typed as a
     * TB_PlatformUser.
     */
    @RequestMapping(value = "/find_user", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity findUser(@RequestBody FindUserRequest request)
    {
        TB_PlatformUser user= getUser();
        logger.info("start find_user wftId: {}", user.getWfcId());
        // StringUtils.isBlank rejects null, empty and whitespace-only names, e.g. "  ", before any
        // service call.
        if(StringUtils.isBlank(request.getUserName())){
            return RiskResponseEntity.error("用户名不能为空");
        }
        ServiceRetEntity<TB_PlatformUser> retTeam = teamService.findUserByUserName(user.getWfcId(),request.getUserName());
        return retTeam.converToRiskResponseEntity();
    }

    /**
     * Invites the user whose userId is in the body, together with the caller's wfcId. A blank
     * userId gets an error response without reaching the service.
     */
    @RequestMapping(value = "/invite_user", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity inviteUser(@RequestBody InviteUserRequest request)
    {
        TB_PlatformUser user= getUser();
        logger.info("start find_user wftId: {}", user.getWfcId());
        if(StringUtils.isBlank(request.getUserId())){
            return RiskResponseEntity.error("用户名不能为空");
        }
        ServiceRetEntity<TB_PlatformUser> retTeam = teamService.inviteUser(user.getWfcId(),request.getUserId());
        return retTeam.converToRiskResponseEntity();
    }


    /**
     * Refuses the invitation named by inviteId for the caller. It differs from invite_accept only
     * in the service method called.
     */
    @RequestMapping(value = "/invite_refuse", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity refuseUser(@RequestBody InviteBaseRequest request)
    {
        TB_PlatformUser user= getUser();
        logger.info("start find_user wftId: {}", user.getWfcId());
        if(StringUtils.isBlank(request.getInviteId())){
            return RiskResponseEntity.error("邀请id不能为空");
        }
        ServiceRetEntity<TB_PlatformUser> retTeam = teamService.refuseInvite(user.getWfcId(),request.getInviteId());
        return retTeam.converToRiskResponseEntity();
    }

    /**
     * Accepts the invitation named by inviteId for the caller, after the same blank check as
     * invite_refuse.
     */
    @RequestMapping(value = "/invite_accept", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity acceptUser(@RequestBody InviteBaseRequest request)
    {
        TB_PlatformUser user= getUser();
        logger.info("start find_user wftId: {}", user.getWfcId());
        if(StringUtils.isBlank(request.getInviteId())){
            return RiskResponseEntity.error("邀请id不能为空");
        }
        ServiceRetEntity<TB_PlatformUser> retTeam = teamService.acceptInvite(user.getWfcId(),request.getInviteId());
        return retTeam.converToRiskResponseEntity();
    }


    /**
     * checkInvite already returns a RiskResponseEntity, so it is passed straight through with no
     * conversion.
     */
    @RequestMapping(value = "/get_invite", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getInvite()
    {
        TB_PlatformUser user= getUser();
        logger.info("start getInvite wftId: {}", user.getWfcId());
        RiskResponseEntity retTeam = teamService.checkInvite(user.getWfcId());
        return retTeam;
    }

    /**
     * Looked up by wfcId; the service result is typed ServiceRetEntity<Team>.
     */
    @RequestMapping(value = "/get_share_scheme", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getShareScheme()
    {
        TB_PlatformUser user = getUser();
        logger.info("start get_share_scheme wfcId: {}", user.getWfcId());
        ServiceRetEntity<Team> ret = teamService.getShareSchemeByWfcId(user.getWfcId());
        return ret.converToRiskResponseEntity();
    }

}
