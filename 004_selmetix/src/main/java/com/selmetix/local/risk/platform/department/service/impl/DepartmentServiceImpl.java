/*
 * Manages a tree of departments: it creates, updates and deletes department records along with
 * their scheme links and portfolio-group links, and builds hutool trees for display. Writes are
 * gated by checkManagerRole, which uses the caller's role code and, for role 2, walks the
 * hierarchy downward from the caller's own department. Reads load every department for an internal
 * user id, attach scheme ids, group ids and the options inherited from the parent, then hand the
 * flat list to TreeUtil.build. Failures are logged and returned as false, an error entity or an
 * empty list instead of being thrown.
 */
package com.selmetix.local.risk.platform.department.service.impl;

import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNodeConfig;
import cn.hutool.core.lang.tree.TreeUtil;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.department.Dao.DepartmentDao;
import com.selmetix.local.risk.platform.department.model.DepartmentInfo;
import com.selmetix.local.risk.platform.department.model.DepartmentResponse;
import com.selmetix.local.risk.platform.department.model.DepartmentScheme;
import com.selmetix.local.risk.platform.department.service.DepartmentService;
import com.selmetix.local.risk.platform.local.model.user.position_group_department;
import com.selmetix.local.risk.platform.local.repository.team_department.IPositionRepository;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.user.Dao.UserInfoDao;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.risk.platform.base.oplog.service.UserOpLogService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.util.TokenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepartmentServiceImpl implements DepartmentService {
    private static final Logger log = LoggerFactory.getLogger(DepartmentServiceImpl.class);

    @Autowired
    UserInfoDao userInfoDao;

    @Autowired
    DepartmentDao departmentDao;

    @Autowired
    IPlatformUserDao iPlatformUserDao;

    @Autowired
    TeamSchemeDao teamSchemeDao;
    @Autowired
    IPositionRepository positionRepository;

    /**
     * Decides by role code. 0 is refused, and 1 may manage any department. 2 may manage dep only
     * when dep's id is among the descendants of the user's own department; that department is not
     * its own descendant, so it fails this test. Any other code is refused.
     */
    boolean checkManagerRole(UserInfo userInfo, DepartmentInfo dep) {
        //成员
        if (userInfo.getRole() == 0) {
            return false;
        }
        //超级管理员
        if (userInfo.getRole() == 1) {
            return true;
        }
        if (userInfo.getRole() == 2) {
            //部门
            List<DepartmentInfo> subs = getSubDepartments(userInfo.getDepartId());
            if (subs.stream().anyMatch(o -> o.getDepartId().equals(dep.getDepartId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every descendant of deportId, excluding deportId itself, level by level. Each pass
     * sends all ids of the current level to the DAO as one joined string, keeps the children it
     * returns, and makes their ids the next level. The loop stops when a level has no children.
     * Example: A has children B and C, and B has D; the passes return [B,C], then [D], then
     * nothing, giving [B,C,D].
     */
    List<DepartmentInfo> getSubDepartments(String deportId) {
        List<DepartmentInfo> ret = new ArrayList<>();
        // Arrays.asList gives a fixed-size list, which is fine because the variable is only
        // reassigned and never added to.
        List<String> queryDeportIds = Arrays.asList(deportId);

        while (queryDeportIds.size()>0) {
            List<DepartmentInfo> lists =  departmentDao.getSubDepartmentMulitList(CodeHelper.joinByMysqlString(queryDeportIds));
            ret.addAll(lists);
            queryDeportIds = lists.stream().map(o->{return o.getDepartId();}).collect(Collectors.toList());
        }
        return ret;
    }

    /**
     * Generates a new id, stamps the update time and creator, and inserts the department. It then
     * inserts one link row per scheme id and one per portfolio-group id. Any exception is logged
     * and reported as false; rows already inserted before the failure are not removed by this
     * method.
     */
    @Override
    public boolean addDepartment(DepartmentResponse dep, int internalUserId) {
        try {
            DepartmentInfo info = dep.getInfo();

            // The id is set on info before the insert so the same value can key the scheme and
            // group link rows below.
            String newDepartmentId = TokenUtil.getIdFromGUID();
            info.setDepartId(newDepartmentId);
            info.setUpdateTime(new Date());
            info.setCreateUserId(internalUserId);
            departmentDao.addDepartment(info);

            //保存方案
            if (dep.getSchemes() != null) {
                // A null list skips linking, and an empty list inserts nothing.
                for (String id : dep.getSchemes()) {
                    DepartmentScheme departmentScheme = new DepartmentScheme();
                    departmentScheme.setDepartId(newDepartmentId);
                    departmentScheme.setSchemeId(id);
                    departmentDao.addDepartmentScheme(departmentScheme);
                }
            }

            //保存组合组
            if(dep.getPortfolioGroups() != null) {
                for (String groupId : dep.getPortfolioGroups()) {
                    position_group_department pgd = new position_group_department();
                    pgd.setDepartId(newDepartmentId);
                    pgd.setGroupId(groupId);
                    positionRepository.insertDGLink(pgd);
                }
            }
            return true;
        } catch (Exception e) {
            log.error("addDepartment error:", e);
            return false;
        }
    }

    /**
     * Refuses plain members, refuses edits to the caller's own department, and then requires
     * checkManagerRole before updating. After the update it reconciles the stored scheme and group
     * links against the requested ones. Any exception is returned as an error carrying its
     * message.
     */
    @Override
    public ServiceRetEntity setDepartment(TB_PlatformUser user, DepartmentResponse dep) {
        try {
            UserInfo userInfo = userInfoDao.getUser(user.getWfcId());
            if (userInfo.getRole() == 0) {
                return ServiceRetEntity.error("不是管理员，不能修改部门设置。");
            }

            DepartmentInfo info = dep.getInfo();
            if (info.getDepartId().equals(userInfo.getDepartId())) {
                return ServiceRetEntity.error("管理员只能设置子部门信息，不能设置当前部门信息。");
            }
            if (!checkManagerRole(userInfo, info)) {
                return ServiceRetEntity.error("用户无权限修改。");
            }

            // Strips leading and trailing commas, so ",a,b," is stored as "a,b"; empty entries
            // inside the list are kept.
            info.setPortfolioAuth(StringUtils.strip(info.getPortfolioAuth(), ","));
            departmentDao.updateDepartment(info);
            // 保存方案
            if (dep.getSchemes() != null) {
                // If the DAO returns null here, the whole scheme reconciliation is skipped and the
                // stored links stay as they are.
                List<DepartmentScheme> currentSchemes = departmentDao.getDepartmentSchemes(info.getDepartId());
                List<String> departmentScheme = new ArrayList<>();
                List<String> newSchemeIds = new ArrayList<>();
                List<String> delSchemeIds = new ArrayList<>();
                if (currentSchemes != null) {
                    log.info("update schemes count: {}", dep.getSchemes().size());
                    //组合方案更新
                    newSchemeIds.addAll(dep.getSchemes());

                    if (currentSchemes.size() > 0) {
                        for (DepartmentScheme item : currentSchemes) {
                            departmentScheme.add(item.getSchemeId());
                        }
                        delSchemeIds.addAll(departmentScheme);
                    }
                    // After these two lines, newSchemeIds holds the requested ids minus the stored
                    // ones, and delSchemeIds holds the stored ids minus the requested ones.
                    // Example: stored [s1,s2] and requested [s2,s3] delete s1, insert s3 and leave
                    // s2 alone. An empty requested list deletes every stored link.
                    newSchemeIds.removeAll(departmentScheme);
                    delSchemeIds.removeAll(dep.getSchemes());

                    if (delSchemeIds.size() > 0) {
                        departmentDao.delDepartmentScheme(info.getDepartId(), delSchemeIds);
                    }

                    if (newSchemeIds.size() > 0) {
                        for (String id : newSchemeIds) {
                            DepartmentScheme upInfo = new DepartmentScheme();
                            upInfo.setDepartId(info.getDepartId());
                            upInfo.setSchemeId(id);
                            departmentDao.addDepartmentScheme(upInfo);
                        }
                    }
                }
            }

            if (dep.getPortfolioGroups() != null) {
                // Portfolio groups follow the same add/delete reconciliation as schemes, using
                // link rows from the position repository.
                List<position_group_department> links = positionRepository.getDGLinkByDapperId(info.getDepartId());
                List<String> departmentGroups = new ArrayList<>();
                List<String> newGroupIds = new ArrayList<>();
                List<String> delGroupIds = new ArrayList<>();
                if (links != null) {
                    log.info("update groups count: {}", dep.getPortfolioGroups().size());
                    //组合组更新
                    newGroupIds.addAll(dep.getPortfolioGroups());

                    if (links.size() > 0) {
                        for (position_group_department item : links) {
                            departmentGroups.add(item.getGroupId());
                        }
                        delGroupIds.addAll(departmentGroups);
                    }
                    newGroupIds.removeAll(departmentGroups);
                    delGroupIds.removeAll(dep.getPortfolioGroups());

                    if (delGroupIds.size() > 0) {
                        // Group deletions pass the ids as one string from
                        // CodeHelper.joinByMysqlString, while scheme deletions pass the list
                        // itself.
                        positionRepository.delDGLink(info.getDepartId(), CodeHelper.joinByMysqlString(delGroupIds));
                    }

                    if (newGroupIds.size() > 0) {
                        for (String id : newGroupIds) {
                            position_group_department upInfo = new position_group_department();
                            upInfo.setDepartId(info.getDepartId());
                            upInfo.setGroupId(id);
                            positionRepository.insertDGLink(upInfo);
                        }
                    }
                }
            }
            return ServiceRetEntity.success();
        } catch (Exception e) {
            log.error("setDepartment error:", e);
            return ServiceRetEntity.error(e.getMessage());
        }
    }

    /**
     * Refuses when the user or department is missing, when the department's parent is "root", when
     * the caller lacks manager rights, or when users still belong to the department. On success
     * only the department row is deleted here, and a "del_department" entry is written to the user
     * operation log.
     */
    @Override
    public ServiceRetEntity delDepartment(String opWfcId, String departmentId) {
        try {
            UserInfo info = userInfoDao.getUser(opWfcId);
            DepartmentInfo dep = departmentDao.getDepartmentInfo(departmentId);

            if (info == null || dep == null) {
                return ServiceRetEntity.error("部门不存在或者已经删除。");
            }
            if(dep.getParentId().equals("root"))
            {
                return ServiceRetEntity.error("默认的部门无法删除");
            }
            if (!checkManagerRole(info, dep)) {
                return ServiceRetEntity.error("用户无权限删除。");
            }
            //部门下的成员，不允许被删除
            List<UserInfo> userInfos = userInfoDao.getUserListForDepart(departmentId);
            if (userInfos != null && userInfos.size() > 0) {
                return ServiceRetEntity.error("部门下还有成员，不能被删除");
            }

            departmentDao.delDepartment(departmentId);
            HashMap<String , Object> opData = new HashMap<>();
            opData.put("departmentId",departmentId);
            opData.put("opUserId",opWfcId);
            UserOpLogService.s_addUserOpLog(opWfcId,"del_department",departmentId);
            return ServiceRetEntity.success();
        } catch (Exception e) {
            log.error("delDepartment error:", e);
            return ServiceRetEntity.error(e.getMessage());
        }
    }

    /**
     * Returns the first department the DAO lists for mainUserInfo's createUserId if there is one,
     * so repeated calls do not add more. Otherwise it inserts a top-level department under "root"
     * with level, rank, config type and positions all set to 1. Exceptions are not caught here.
     */
    @Override
    public DepartmentInfo createDefaultDepartmentInfo(UserInfo mainUserInfo){
        List<DepartmentInfo> exits = departmentDao.getDepartmentList(mainUserInfo.getCreateUserId());
        if(exits.size()!=0){
            return exits.get(0);
        }
        DepartmentInfo departmentInfo = new DepartmentInfo();
        departmentInfo.setCreateUserId(mainUserInfo.getCreateUserId());
        departmentInfo.setDepartId(TokenUtil.getIdFromGUID());
        departmentInfo.setDepartName("公司");
        departmentInfo.setParentId("root");
        departmentInfo.setGroupLevel(1);
        departmentInfo.setGroupRank(1);
        departmentInfo.setConfigType(1);
        departmentInfo.setPositions(1);
        departmentInfo.setUpdateTime(new Date());
        departmentDao.addDepartment(departmentInfo);
        return departmentInfo;
    }

    /**
     * Builds a forest rooted at "root" from every department of the internal user, with each
     * department's scheme ids attached. Errors are logged and give an empty list.
     */
    @Override
    public List<Tree<String>> getDepartmentList(int internalUserId) {

        List<DepartmentResponse> departList = new ArrayList<>();
        try {
            List<DepartmentInfo> schemes = departmentDao.getDepartmentList(internalUserId);
            if(schemes.size()==0){

            }
            for (DepartmentInfo info : schemes) {
                DepartmentResponse depart = new DepartmentResponse();
                depart.setSchemes(getDepartmentSchemesId(info.getDepartId()));
                depart.setInfo(info);
                departList.add(depart);
            }

            // The tree depth passed to hutool is limited to 5, and child nodes are stored under
            // the "children" key.
            TreeNodeConfig config = new TreeNodeConfig();
            config.setWeightKey("updateTime");
            config.setDeep(5);
            config.setChildrenKey("children");
            // The parser copies each department's id and parent id into its node, along with
            // display fields. Nodes whose parent id is "root" become top-level entries.
            List<Tree<String>> build = TreeUtil.build(departList, "root",config, (object, tree) -> {
                tree.setId(object.getInfo().getDepartId());
                tree.putExtra("departName", object.getInfo().getDepartName());
                tree.setParentId(object.getInfo().getParentId());
                tree.putExtra("describe", object.getInfo().getDescribe());
                tree.putExtra("groupLevel", object.getInfo().getGroupLevel());
                tree.putExtra("groupRank", object.getInfo().getGroupRank());
                tree.putExtra("configType", object.getInfo().getConfigType());
                tree.putExtra("positions", object.getInfo().getPositions());
                tree.putExtra("schemes", object.getSchemes());
            });
            return build;
        } catch (Exception e) {
            log.error("getDepartmentList error:", e);
            return new ArrayList<>();
        }
    }

    /**
     * For each department it attaches scheme ids, comma-joined group ids and the parent's
     * available options. It then roots the tree at the parent of the caller's department and
     * prunes the top level to the caller's own department. Returns null when there are no
     * departments, and an empty list on exception.
     */
    @Override
    public List<Tree<String>> getDepartmentList(int internalUserId, String wfcId) {
        List<DepartmentResponse> departList = new ArrayList<>();
        try {
            List<DepartmentInfo> departmentList = departmentDao.getDepartmentList(internalUserId);

            if (departmentList == null || departmentList.size() == 0) {
                log.info("getDepartmentList return null or empty. {} {}",internalUserId, wfcId);
                return null;
            }

            for (DepartmentInfo info : departmentList) {
                DepartmentResponse depart = new DepartmentResponse();
                depart.setSchemes(getDepartmentSchemesId(info.getDepartId()));
                List<position_group_department> links = positionRepository.getDGLinkByDapperId(info.getDepartId());
                // Example: links to g1 and g2 give "g1,g2"; no links give an empty string.
                info.setPortfolioGroups(links.stream().map(o -> {return o.getGroupId();}).collect(Collectors.joining(",")));

                List<String> prentSchemes = new ArrayList<>();
                List<String> prentGroupIds = new ArrayList<>();
                // A department directly under "root", or under a department that is itself
                // directly under "root", is offered every scheme created by the platform user
                // behind internalUserId and every group from getAllGroups. Deeper departments are
                // offered only the schemes and groups linked to their direct parent.
                if("root".equals(info.getParentId())){
                    TB_PlatformUser platformUser = iPlatformUserDao.findUserByWftInternalUserId(internalUserId);
                    List<TB_Scheme> schemeList = teamSchemeDao.getSchemesByCreaterWfcId(platformUser.getWfcId());
                    for (TB_Scheme item:schemeList) {
                        prentSchemes.add(item.getSchemeId());
                    }

                    prentGroupIds = positionRepository.getAllGroups().stream().map( o-> {return o.getGroupId();}).collect(Collectors.toList());
                }else {
                    DepartmentInfo departmentInfo = departmentDao.getDepartmentInfo(info.getParentId());
                    if(departmentInfo!=null && departmentInfo.getParentId().equals("root")){
                        TB_PlatformUser platformUser = iPlatformUserDao.findUserByWftInternalUserId(internalUserId);
                        List<TB_Scheme> schemeList    = teamSchemeDao.getSchemesByCreaterWfcId(platformUser.getWfcId());
                        for (TB_Scheme item:schemeList) {
                            prentSchemes.add(item.getSchemeId());
                        }

                        prentGroupIds = positionRepository.getAllGroups().stream().map( o-> {return o.getGroupId();}).collect(Collectors.toList());
                    }else {
                        List<DepartmentScheme> departmentSchemeList = departmentDao.getDepartmentSchemes(info.getParentId());
                        for (DepartmentScheme item : departmentSchemeList) {
                            prentSchemes.add(item.getSchemeId());
                        }
                        List<position_group_department> links2 = positionRepository.getDGLinkByDapperId(info.getParentId());
                        prentGroupIds.addAll(links2.stream().map(o-> {return o.getGroupId();}).collect(Collectors.toList()));
                    }
                }
                depart.setParentSchemes(prentSchemes);
                if(prentGroupIds.size() > 0)
                {
                    depart.setParentSchemes(prentGroupIds);
                }

                depart.setInfo(info);
                departList.add(depart);
            }

            //获取当前用户信息
            UserInfo userInfo = userInfoDao.getUser(wfcId);
            // Picks the tree root. A user with a real department id roots at that department's
            // parent. A user whose department is null, empty or "root" roots at "root". When no
            // user is found, both values stay empty strings.
            String departId = "";
            String parentId = "";
            if (userInfo != null) {
                if(userInfo.getDepartId()!=null && !userInfo.getDepartId().equals("") && !userInfo.getDepartId().equals("root")) {
                    DepartmentInfo departmentInfo = departmentDao.getDepartmentInfo(userInfo.getDepartId());
                    parentId = departmentInfo.getParentId();
                    departId = userInfo.getDepartId();
                }else{
                    parentId = "root";
                }
            }

            TreeNodeConfig config = new TreeNodeConfig();
            config.setDeep(10);
            config.setChildrenKey("children");
            // parentPortfolioAuth is copied from the parent found in this same department list.
            // When the parent is not in the list, such as a pid of "root", or when it is
            // "admin_root", a fixed full list is used.
            List<Tree<String>> build = TreeUtil.build(departList, parentId, config, (object, tree) -> {
                DepartmentInfo info = object.getInfo();
                tree.setId(info.getDepartId());
                tree.putExtra("departName", info.getDepartName());

                String pid = info.getParentId();
                log.info("build tree pid {}", pid);
                tree.setParentId(pid);
                tree.putExtra("describe", info.getDescribe());
                tree.putExtra("groupLevel", info.getGroupLevel());
                tree.putExtra("portfolioAuth", info.getPortfolioAuth());

                DepartmentInfo parent = departmentList.stream().filter(p->p.getDepartId().equals(pid)).findFirst().orElse(null);
                if(parent!=null && !parent.getDepartId().equals("admin_root")) {
                    tree.putExtra("parentPortfolioAuth", parent.getPortfolioAuth());
                }else{
                    tree.putExtra("parentPortfolioAuth", "all,volumn,amount,protfolioWeight,companyWeight");
                }
                tree.putExtra("portfolioGroups", info.getPortfolioGroups());
                tree.putExtra("groupRank", info.getGroupRank());
                tree.putExtra("configType", info.getConfigType());
                tree.putExtra("positions", info.getPositions());
                tree.putExtra("schemes", object.getSchemes());
                if(info.getConfigType() == 0)
                {

                }
                // When the department has group ids, they replace the "schemes" extra set just
                // above. The ids from getDepartmentSchemesId are therefore shown only for
                // departments with no groups.
                if(StringUtils.isNotBlank(info.getPortfolioGroups())) {
                    tree.putExtra("schemes", info.getPortfolioGroups().split(","));
                }
                tree.putExtra("parentSchemes", object.getParentSchemes());

            });
            // The result is pruned in place, so only the caller's own department remains at the
            // top level.
            formatTree(build, departId);
            return build;
        } catch (Exception e) {
            log.error("getDepartmentList error:", e);
            return new ArrayList<>();
        }
    }

    /**
     * Removes through the iterator, so the list passed in is itself changed and is also returned.
     * Example: top nodes [A,B] with departId B leave [B]. An empty departId keeps every node.
     */
    private List<Tree<String>> formatTree(List<Tree<String>> treeList, String departId) {
        if (!StringUtils.isEmpty(departId)) {
            Iterator<Tree<String>> treeIterator = treeList.iterator();
            while (treeIterator.hasNext()) {
                Tree<String> tree = treeIterator.next();
                if (!tree.getId().equals(departId)) {
                    treeIterator.remove();
                }
            }
        }
        return treeList;
    }

    /**
     * On a DAO failure it logs the error and returns the ids gathered so far, possibly none, so
     * callers never see the exception.
     */
    private List<String> getDepartmentSchemesId(String departmentId) {
        List<String> result = new ArrayList<>();
        try {
            List<DepartmentScheme> departmentSchemes = departmentDao.getDepartmentSchemes(departmentId);
            for (DepartmentScheme info : departmentSchemes) {
                result.add(info.getSchemeId());
            }
            return result;
        } catch (Exception e) {
            log.error("getDepartmentSchemesId error:", e);
            return result;
        }
    }
}
