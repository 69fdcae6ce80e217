/*
 * Implements team management for users identified by wfcId: creating and renaming teams, passing
 * the creator role on, inviting, accepting, refusing, removing and leaving, and building Team
 * views for the caller. Each membership is a TB_TeamMember row whose numeric status drives the
 * flow. An invite inserts status 2, accepting turns it to 0 and the caller's other row to 1,
 * refusing turns it to 3, and removal moves 0 to 1 or 2 to 3. getTeamByWfcId is the central read
 * path: the change operations return its result, and findUserByUserName uses it to decide whether
 * a user is free to invite.
 */
package com.selmetix.risk.platform.bussiness.team.service.impl;

import com.mysql.jdbc.StringUtils;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.risk.platform.base.oplog.service.UserOpLogService;
import com.selmetix.risk.platform.bussiness.team.model.Team;
import com.selmetix.risk.platform.bussiness.team.model.TeamMember;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_Team;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;
import com.selmetix.risk.platform.bussiness.team.repository.TeamDao;
import com.selmetix.risk.platform.bussiness.team.repository.TeamMemberDao;
import com.selmetix.risk.platform.bussiness.team.service.TeamService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.util.ListUtils;
import com.selmetix.risk.platform.util.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Team and member rows come from TeamDao and TeamMemberDao, user profiles from IPlatformUserDao,
 * and most changes also write an operation log entry through UserOpLogService.
 */
@Service
public class TeamServiceImpl implements TeamService {

    @Autowired
    TeamDao teamRepos;

    @Autowired
    TeamMemberDao teamMemberRepos;

    private static final Logger logger = LoggerFactory.getLogger(TeamServiceImpl.class);

    @Autowired
    IPlatformUserDao userRepos;

    @Autowired
    UserOpLogService userOpLogService;

    @Autowired
    TeamSchemeDao teamSchemeRepo;

    @Override
    public Team getTeamBase(String teamId) {
        // Returns only the team record, with no members loaded; getTeamFull adds them through
        // getTeamUser.
        TB_Team dbItem = teamRepos.getTeamByTeamId(teamId);
        return new Team(dbItem);
    }

    @Override
    public Team getTeamFull(String teamId) {
        TB_Team dbItem = teamRepos.getTeamByTeamId(teamId);
        Team ret = new Team(dbItem);
        ret.setMembers(getTeamUser(teamId));
        return ret;
    }

    /**
     * Issues one user query per membership row returned by getAllMemberByTeamId, and copies each
     * row's shared scheme ids onto the resulting TeamMember.
     */
    @Override
    public List<TeamMember> getTeamUser(String teamId) {
        List<TB_TeamMember> dbItems = teamMemberRepos.getAllMemberByTeamId(teamId);
        List<TeamMember> rets = new ArrayList<TeamMember>(dbItems.size());
        for (TB_TeamMember tm : dbItems) {
            TeamMember ntm = new TeamMember(tm, userRepos.getUserByWfcId(tm.getWfcId()));
            ntm.setBeShareSchemeIds(tm.getBeShareSchemeIds());
            rets.add(ntm);
        }
        return rets;
    }

    /**
     * Inserts the team row and then the creator's own membership row; if the team insert does not
     * report exactly one row, nothing else is written. The member insert's result is not checked.
     * Validation is done by the public overload.
     */
    ServiceRetEntity<Team> createTeam(String wfcId, String teamName) {
        String teamId = TokenUtil.getIdFromGUID();
        TB_Team dbItem = new TB_Team();
        dbItem.setTeamId(teamId);
        dbItem.setCreatorWfcId(wfcId);
        dbItem.setTeamName(teamName);
        dbItem.setCreateDate(DateTime.now().toDate());
        dbItem.setUpdateDate(DateTime.now().toDate());
        int ret = teamRepos.insertTeam(dbItem);
        if (ret != 1) {
            return ServiceRetEntity.error("数据库插入失败");
        }
        TB_TeamMember member = new TB_TeamMember();
        member.setTeamMemberId(TokenUtil.getIdFromGUID());
        member.setTeamId(teamId);
        member.setWfcId(wfcId);
        member.setUpdate(DateTime.now().toDate());
        member.setCreateDate(DateTime.now().toDate());
        teamMemberRepos.insertMember(member);
        Team rett = new Team(dbItem);
        // The returned Team is built in memory from the rows just inserted, not read back from the
        // database.
        rett.getMembers().add(new TeamMember(member, userRepos.getUserByWfcId(wfcId)));
        userOpLogService.addUserOpLog(wfcId, "create_team", String.format("{teamName:'%s', teamId:'%s'}", teamName, teamId));;
        return ServiceRetEntity.success(rett);
    }

    /**
     * Rejects a user who already created a team or already has a membership row, and rejects a
     * null or empty name, before delegating to the two-argument createTeam.
     */
    @Override
    public ServiceRetEntity<Team> createTeam(String wfcId, Team team) {
        //检查这个用户是否已经创建过。
        TB_Team dbItem = teamRepos.getTeamByCreatorWfcId(wfcId);
        if (dbItem != null) {
            return ServiceRetEntity.error("用户已经创建过团队");
        }
        TB_TeamMember member = teamMemberRepos.findTeamMemberByWfcId(wfcId);
        if (member != null) {
            return ServiceRetEntity.error("用户已经在团队里");
        }
        String name = team.getTeamName();
        if (StringUtils.isNullOrEmpty(name)) {
            return ServiceRetEntity.error("团队名称不能为空");
        }

        return createTeam(wfcId, team.getTeamName());
    }

    @Override
    public ServiceRetEntity leaveTeam(String wfcId) {
        TB_TeamMember dbItem = teamMemberRepos.findTeamMemberByWfcId(wfcId);
        if (dbItem == null) {
            return ServiceRetEntity.error("没有找到关联团队");
        } else {
            TB_Team team = teamRepos.getTeamByTeamId(dbItem.getTeamId());
            // A creator who leaves while other status-0 members remain would leave the team
            // without a creator, so leaving is refused until the role is handed over with
            // changeTeamCreator.
            if (team.getCreatorWfcId().equals(wfcId)) {
                List<TB_TeamMember> members = teamMemberRepos.getMemberByTeamId(dbItem.getTeamId());
                // Counts rows with status 0 among all rows of the team, so pending invites (2) or
                // removed rows (1, 3) do not block deletion; they are deleted together with the
                // creator's row in the loop below.
                if (members.stream().filter(o -> o.getStatus() == 0).count() == 1) {
                    for (TB_TeamMember tm : members) {
                        teamMemberRepos.removeMember(tm.getTeamMemberId());
                    }
                    teamRepos.removeTeam(team.getTeamId());
                    return ServiceRetEntity.success();
                } else {
                    return ServiceRetEntity.error("管理员需要先交接才能离开团队");
                }
            } else {
                teamMemberRepos.removeMember(dbItem.getTeamMemberId());
                // Only schemes whose share list is non-empty are written back, which avoids an
                // update for each scheme that has nothing to clear.
                List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByCreaterWfcId(wfcId);
                for (TB_Scheme scheme : schemes) {
                    if (!ListUtils.isEmpty(scheme.getShereWfcIds())) {
                        scheme.setShereWfcIds(new ArrayList<>());
                        teamSchemeRepo.updateShareSchemeIds(scheme);
                    }
                }
                userOpLogService.addUserOpLog(wfcId, "leave_team", String.format("{teamId:'%s'}", team.getTeamId()));;
                return ServiceRetEntity.success();
            }
        }
    }

    @Override
    public ServiceRetEntity removeTeamMember(String creatorWfcId, String removeWfcId) {
        TB_Team dbTeam = teamRepos.getTeamByCreatorWfcId(creatorWfcId);
        if (dbTeam == null) {
            return ServiceRetEntity.error("没找到管理员对应的团队");
        }
        logger.info("removeTeamMember {} {} {}", creatorWfcId, dbTeam.getTeamId(),removeWfcId);
        TB_TeamMember dbMember = teamMemberRepos.getTeamMemberByWfcId(removeWfcId, dbTeam.getTeamId());
        if (dbMember == null) {
            return ServiceRetEntity.error("没找到需要移除的用户");
        }
        // The two checks run in sequence, but a row moved from 0 to 1 cannot match the second
        // check. A row already at 1 or 3 is left unchanged, yet the call still logs and returns
        // success.
        if (dbMember.getStatus() == 0) {
            dbMember.setStatus(1);
            teamMemberRepos.updateMember(dbMember);
        }
        if (dbMember.getStatus() == 2) {
            dbMember.setStatus(3);
            teamMemberRepos.updateMember(dbMember);
        }
        userOpLogService.addUserOpLog(creatorWfcId, "remove_team_member", String.format("{teamId:'%s', memberUserId:'%s'}", dbTeam.getTeamId(), dbMember.getWfcId()));;
        return ServiceRetEntity.success();
    }

    @Override
    public ServiceRetEntity<Team> changeTeamCreator(String oldCreatorWfcId, String newCreatorWfcId) {
        TB_Team dbTeam = teamRepos.getTeamByCreatorWfcId(oldCreatorWfcId);
        if (dbTeam == null) {
            return ServiceRetEntity.error("没找到原管理员对应的团队");
        }
        if (!dbTeam.getCreatorWfcId().equals(oldCreatorWfcId)) {
            return ServiceRetEntity.error("只有管理员才能转交权限");
        }
        TB_TeamMember dbMember = teamMemberRepos.findTeamMemberByWfcId(newCreatorWfcId);
        if (dbMember == null) {
            return ServiceRetEntity.error("新管理员没找到对应的成员信息");
        }
        String teamId = dbMember.getTeamId();
        if (!teamId.equals(dbTeam.getTeamId())) {
            return ServiceRetEntity.error("新管理员不是当前团队的成员");
        }
        dbTeam.setCreatorWfcId(newCreatorWfcId);
        teamRepos.updateTeam(dbTeam);
        userOpLogService.addUserOpJsonLog(oldCreatorWfcId, "change_team_creator",
                String.format("{teamId:'%s', oldUserId:'%s', newUserId:'%s'}", dbTeam.getTeamId(), oldCreatorWfcId, newCreatorWfcId));
        // The result is built for the old creator, who is no longer creator, so role is not set on
        // the returned Team.
        return getTeamByWfcId(oldCreatorWfcId);
    }

    @Override
    public ServiceRetEntity<Team> changeTeamName(String wfcId, String newTeamName) {
        TB_Team dbTeam = teamRepos.getTeamByCreatorWfcId(wfcId);
        if (dbTeam == null) {
            return ServiceRetEntity.error("没找到原管理员对应的团队");
        }
        if (StringUtils.isNullOrEmpty(newTeamName)) {
            return ServiceRetEntity.error("新的名字不能为空");
        }
        String oldName = dbTeam.getTeamName();
        dbTeam.setTeamName(newTeamName);
        teamRepos.updateTeam(dbTeam);
        userOpLogService.addUserOpJsonLog(wfcId, "change_team_name", String.format("{teamId:'%s', oldName:'%s', newName:'%s'}", dbTeam.getTeamId(), oldName, newTeamName));
        return getTeamByWfcId(wfcId);
    }

    @Override
    public ServiceRetEntity<Team> getTeamByWfcId(String wfcId) {
        //检查这个wfcId对应的team信息。
        List<TB_TeamMember> dbMembers = teamMemberRepos.findAllTeamMemberByWfcId(wfcId);
        // A user with no membership rows gets success with null data, not an error;
        // findUserByUserName relies on null data to mean the user is free to invite.
        if (dbMembers == null || dbMembers.size() == 0) {
            logger.info("user {} not find in teammmber.", wfcId);
            return ServiceRetEntity.success(null);
        }
        TB_TeamMember current = null;
        TB_TeamMember invite = null;
        // When several rows share a status, the last one in the list returned by
        // findAllTeamMemberByWfcId wins, because each match overwrites the earlier one.
        for (TB_TeamMember tm : dbMembers) {
            if (tm.getStatus() == 0) {
                //0 为最终接受或者创建的团队，不管有没有被邀请。
                current = tm;
            }
            if (tm.getStatus() == 2) {
                invite = tm;
            }
        }
        if (invite != null) {
            TB_Team team = teamRepos.getTeamByTeamId(invite.getTeamId());
            // If the inviting team no longer exists, the stale invite is moved to status 1 and the
            // call returns null data. It does not fall back to the current team, so that team is
            // shown on the next call.
            if (team == null) {
                invite.setStatus(1);
                teamMemberRepos.updateMember(invite);
                return ServiceRetEntity.success(null);
            }
            Team ret = new Team(team);
            TB_PlatformUser inviteUser = getUserOrCache(invite.getWfcId());
            ret.setBeInvite(new TeamMember(invite, inviteUser));
            return ServiceRetEntity.success(ret);
        }
        if (current == null) {
            logger.error("没找到加入过的团队，不是吧，不是吧! {}", wfcId);
            return ServiceRetEntity.error("没找到加入过的团队");
        } else {
            TB_Team team = teamRepos.getTeamByTeamId(current.getTeamId());
            Team ret = new Team(team);

            // Every row of the team is listed, whatever its status. The caller's row is marked
            // self=1, and the creator's row and, if the caller is creator, the Team itself get
            // role=1.
            List<TeamMember> members = new ArrayList<TeamMember>();
            List<TB_TeamMember> tms = teamMemberRepos.getMemberByTeamId(team.getTeamId());
            for (TB_TeamMember dbTM : tms) {
                TB_PlatformUser dbtmUser = getUserOrCache(dbTM.getWfcId());
                TeamMember tm = new TeamMember(dbTM, dbtmUser);
                if (tm.getWfcId().equals(wfcId)) {
                    tm.setSelf(1);
                }
                if (team.getCreatorWfcId().equals(dbTM.getWfcId())) {
                    tm.setRole(1);
                }
                members.add(tm);
            }
            ret.setMembers(members);
            if (ret.getCreatorWfcId().equals(wfcId)) {
                ret.setRole(1);
            }
            return ServiceRetEntity.success(ret);
        }
    }

    /**
     * Static, so it is shared by every instance of this service. Entries are never removed or
     * refreshed here, so a cached user keeps the profile it had when first loaded.
     */
    static HashMap<String, TB_PlatformUser> userCache = new HashMap<String, TB_PlatformUser>();

    /**
     * The map is read and written under separate locks, so two threads missing the same key may
     * both query the database; the later put simply replaces the earlier one. A null result is not
     * cached, so unknown users are queried again on each call.
     */
    TB_PlatformUser getUserOrCache(String wfcId) {
        TB_PlatformUser ret;
        synchronized (userCache) {
            ret = userCache.get(wfcId);
        }
        if (ret == null) {
            ret = userRepos.getUserByWfcId(wfcId);
            if (ret != null) {
                synchronized (userCache) {
                    userCache.put(wfcId, ret);
                }
            }
        }
        return ret;
    }

    @Override
    public void addMemberByUnitTest(Team team, TB_PlatformUser newUser) {
        if (team == null || newUser == null) {
            logger.error("addMemberByUnitTest {} {}", team, newUser);
        }
        if (newUser == null) {
            logger.error("new user is null");
        }
        TB_TeamMember member = teamMemberRepos.getTeamMemberByWfcId(newUser.getWfcId(), team.getTeamId());
        if (member == null) {
            member = new TB_TeamMember();
            member.setTeamId(team.getTeamId());
            member.setStatus(0);
            member.setWfcId(newUser.getWfcId());
            member.setTeamMemberId(TokenUtil.getIdFromGUID());
            member.setUpdate(DateTime.now().toDate());
            member.setCreateDate(DateTime.now().toDate());
            teamMemberRepos.insertMember(member);
        }
    }

    @Override
    public ServiceRetEntity<TB_PlatformUser> findUserByUserName(String wfcId, String userNameOrAccountName) { // wfcId 请求方的
        // The check is for lowercase "w08" only, and the whole string is uppercased. For example
        // "w08abc" becomes "W08ABC", while "W08abc" is left as typed.
        if (userNameOrAccountName.indexOf("w08") > -1) { // 支持 W08
            userNameOrAccountName = userNameOrAccountName.toUpperCase();
        }
        TB_PlatformUser findUser = userRepos.findUserByWftAccountName(userNameOrAccountName);
        if (findUser == null) {
            findUser = userRepos.getUserByWfcId(userNameOrAccountName);
            if (findUser == null) {
                logger.error("findUserByUserName 没找到用户 {}", userNameOrAccountName);
                return ServiceRetEntity.error("没找到用户");
            }
        }

        // Any non-null Team counts as taken, including the view getTeamByWfcId returns for a
        // pending invite.
        ServiceRetEntity<Team> teamRet = getTeamByWfcId(findUser.getWfcId());
        Team team = teamRet.getData();
        if (team != null) {
            return ServiceRetEntity.error("查找用户已经在其他团队里了。");
        }
        if (wfcId.equals(findUser.getWfcId())) {
            return ServiceRetEntity.error("自己邀请自己干哈？");
        }
        return ServiceRetEntity.success(findUser);
    }

    /**
     * Defaults apply when the property is absent: 100 for the monitor limit and 50 each for the
     * user and scheme limits.
     */
    @Value("${riskplatform.team.monitor.limit:100}")
    private int defaultTeamMontiorLimit;
    @Value("${riskplatform.team.user.limit:50}")
    private int defaultTeamUserLimit;
    @Value("${riskplatform.team.scheme.limit:50}")
    private int defaultTeamSchemeLimit;

    @Override
    public ServiceRetEntity<TB_PlatformUser> inviteUser(String wfcId, String inviteWfcId) {
        logger.error("inviteUser {} {}", wfcId, inviteWfcId);
        TB_Team team = teamRepos.getTeamByCreatorWfcId(wfcId);
        if (team == null) {
            logger.error("不是管理员无法邀请用户 {}", wfcId);
            return ServiceRetEntity.error("不是管理员无法邀请用户");
        }

        List<TB_TeamMember> members = teamMemberRepos.getAllMemberByTeamId(team.getTeamId());
        for (TB_TeamMember m : members) {
            TB_PlatformUser pUser = userRepos.getUserByWfcId(m.getWfcId());
            // This comparison uses the account name, so the inviteWfcId argument is matched here
            // as an account name. Rows with status 1 or 3 for the same user are ignored, so a
            // removed or refused user can be invited again.
            if (pUser.getWftAccountName().equals(inviteWfcId)) {
                if (m.getStatus() == 0) {
                    logger.error("被邀请的用户已经在团队里了 {} {}", inviteWfcId, m.getStatus());
                    return ServiceRetEntity.error("被邀请的用户已经在团队里了");
                } else if (m.getStatus() == 2) {
                    logger.error("被邀请的用户已经在邀请列表里了 {} {}", inviteWfcId, m.getStatus());
                    return ServiceRetEntity.error("被邀请的用户已经在邀请列表里了");
                }
            }
        }

        // Lookup order is wfcId first, then account name, which is the reverse of the order used
        // in findUserByUserName.
        TB_PlatformUser inviteUser = userRepos.getUserByWfcId(inviteWfcId);
        if (inviteUser == null) {
            inviteUser = userRepos.findUserByWftAccountName(inviteWfcId);
            if (inviteUser == null) {
                return ServiceRetEntity.error("用户未登录过风险库");
            }
        }
        // This second pass covers every team, not only this one: an invite pending elsewhere or an
        // accepted membership elsewhere both block the invite.
        members = teamMemberRepos.findAllTeamMemberByWfcId(inviteUser.getWfcId());
        for (TB_TeamMember m : members) {
            if (m.getStatus() == 2) {
                //被邀请状态
                logger.error("被邀请的用户正在被别人邀请中 {} {} {}", inviteWfcId, m.getTeamId(), m.getStatus());
                return ServiceRetEntity.error("被邀请的用户正在被别人邀请中");
            } else if (m.getStatus() == 0) {
                //有可能在别人的团队里
                logger.error("被邀请的用户在其他人的团队里 {} {} {}", inviteWfcId, m.getTeamId(), m.getStatus());
                return ServiceRetEntity.error("被邀请的用户在其他人的团队里");
            }
        }

        //能邀请
        TB_TeamMember newMember = new TB_TeamMember();
        newMember.setWfcId(inviteUser.getWfcId());
        newMember.setTeamMemberId(TokenUtil.getIdFromGUID());
        newMember.setTeamId(team.getTeamId());
        newMember.setStatus(2);
        newMember.setUpdate(DateTime.now().toDate());
        newMember.setCreateDate(DateTime.now().toDate());
        teamMemberRepos.insertMember(newMember);

        userOpLogService.s_addUserJsonOpLog(wfcId, "inviter_user", String.format("{teamId:'%s',inviterWftId:'%s'}", team.getTeamId(), inviteWfcId));
        return ServiceRetEntity.success();
    }

    @Override
    public ServiceRetEntity<TB_PlatformUser> refuseInvite(String wfcId, String inviteTeamMemberId) {
        TB_TeamMember inviter = teamMemberRepos.getTeamMemberById(inviteTeamMemberId);
        if (inviter == null) {
            logger.error("没找到邀请 {} {}", wfcId, inviteTeamMemberId);
            return ServiceRetEntity.error("没找到邀请");
        } else if (inviter.getStatus() != 2) {
            logger.error("邀请已过期 {} {} {}", wfcId, inviteTeamMemberId, inviter.getStatus());
            return ServiceRetEntity.error("邀请已过期");
        } else if (!inviter.getWfcId().equals(wfcId)) {
            logger.error("请求参数错误 {} {}", wfcId, inviteTeamMemberId);
            return ServiceRetEntity.error("请求参数错误");
        } else {
            inviter.setStatus(3); //拒绝邀请
            teamMemberRepos.updateMember(inviter);

            userOpLogService.s_addUserJsonOpLog(wfcId, "refuse_inviter", String.format("{teamId:'%s',inviterId:'%s'}", inviter.getTeamId(), inviter.getWfcId()));
        }
        return ServiceRetEntity.success();
    }

    @Override
    public ServiceRetEntity<TB_PlatformUser> acceptInvite(String wfcId, String inviteTeamMemberId) {
        TB_TeamMember inviter = teamMemberRepos.getTeamMemberById(inviteTeamMemberId);
        if (inviter == null) {
            logger.error("没找到邀请 {}", wfcId);
            return ServiceRetEntity.error("没找到邀请");
        } else if (inviter.getStatus() != 2) {
            logger.error("邀请已过期 {}", wfcId);
            return ServiceRetEntity.error("邀请已过期");
        } else if (!inviter.getWfcId().equals(wfcId)) {
            logger.error("请求参数错误 {}", wfcId);
            return ServiceRetEntity.error("请求参数错误");
        } else {
            // The status is changed only in memory here and saved after the old membership is
            // retired; if no such membership is found, the invite is not saved and stays at status
            // 2.
            inviter.setStatus(0);
            TB_TeamMember currentM = teamMemberRepos.findTeamMemberInviteByWfcId(wfcId);
            logger.info("acceptInvite remove {}", currentM == null ? null : currentM.getTeamId());


            if (currentM != null) {
                TB_Team team = teamRepos.getTeamByTeamId(currentM.getTeamId());
                team.setStatus(0);
                teamRepos.updateTeam(team);

                currentM.setStatus(1);
                teamMemberRepos.updateMember(currentM);

                //修改为接受
                teamMemberRepos.updateMember(inviter);

                userOpLogService.s_addUserJsonOpLog(wfcId, "accept_inviter", String.format("{teamId:'%s',inviterId:'%s'}", inviter.getTeamId(), inviter.getWfcId()));
                return ServiceRetEntity.success();
            } else {
                //用于特殊的异常情况下
                logger.error("同意后，没找到要删除的团队信息 {}", wfcId);
                return ServiceRetEntity.error("同意后，没找到要删除的团队信息");
            }
        }
    }

    @Override
    public RiskResponseEntity checkInvite(String wfcId) {
        RiskResponseEntity responseEntity = new RiskResponseEntity<>();
        TB_TeamMember tb_teamMember = teamMemberRepos.getInviteByWfcId(wfcId);
        if (tb_teamMember == null) {
            logger.info("checkInvite Invite  {}", wfcId);
            return responseEntity;
        }
        TB_Team team = teamRepos.getTeamByTeamId(tb_teamMember.getTeamId());
        if (team == null) {
            logger.info("checkInvite Team  {}", wfcId);
            return responseEntity;
        }
        HashMap<String, TB_Team> ret = new HashMap<>();
        ret.put(tb_teamMember.getTeamMemberId(), team);
        responseEntity.setData(ret);
        return responseEntity;
    }

    @Override
    public ServiceRetEntity<Team> getShareSchemeByWfcId(String wfcId) {
        //检查这个wfcId对应的team信息。
        List<TB_TeamMember> dbMembers = teamMemberRepos.findAllTeamMemberByWfcId(wfcId);
        if (dbMembers == null || dbMembers.size() == 0) {
            logger.info("user {} not find in teammmber.", wfcId);
            return ServiceRetEntity.success(null);
        }
        TB_TeamMember current = null, invite = null;
        for (TB_TeamMember tm : dbMembers) {
            if (tm.getStatus() == 0) {
                //0 为最终接受或者创建的团队，不管有没有被邀请。
                current = tm;
            }
            if (tm.getStatus() == 2) {
                invite = tm;
            }
        }
        // Unlike getTeamByWfcId, a pending invite whose team is missing is not cleaned up here.
        if (invite != null) {
            TB_Team team = teamRepos.getTeamByTeamId(invite.getTeamId());
            Team ret = new Team(team);
            ret.setBeInvite(new TeamMember(invite, userRepos.getUserByWfcId(invite.getWfcId())));
            return ServiceRetEntity.success(ret);
        }
        if (current == null) {
            logger.error("没找到加入过的团队，不是吧，不是吧! {}", wfcId);
            return ServiceRetEntity.error("没找到加入过的团队");
        } else {
            TB_Team team = teamRepos.getTeamByTeamId(current.getTeamId());
            Team ret = new Team(team);
            List<TeamMember> members = new ArrayList<TeamMember>();
            List<TB_TeamMember> tms = teamMemberRepos.getMemberByTeamId(team.getTeamId());
            for (TB_TeamMember dbTM : tms) {
                // Invited, removed and refused rows are skipped, so only members who can receive
                // shared schemes appear.
                if (dbTM.getStatus() != 0) {
                    continue;
                }
                if (dbTM.getWfcId().equals(wfcId)) {
                    continue; //跳过自己
                }
                TeamMember tm = new TeamMember(dbTM, userRepos.getUserByWfcId(dbTM.getWfcId()));
                if (team.getCreatorWfcId().equals(dbTM.getWfcId())) {
                    tm.setRole(1);
                }
                members.add(tm);
            }
            ret.setMembers(members);

            if(ret.getCreatorWfcId().equals(wfcId)){
                ret.setRole(1);
            }
            return ServiceRetEntity.success(ret);
        }
    }
}
