/*
 * Replaces the stored position groups and positions with the given lists in one transaction on the
 * localTransDataSource manager, then logs the counts and elapsed time. Existing positions are
 * deleted before their groups, then groups are inserted before positions, with one repository call
 * per element.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import cn.hutool.core.date.StopWatch;

import com.selmetix.local.risk.platform.local.model.user.position;
import com.selmetix.local.risk.platform.local.model.user.position_group;
import com.selmetix.local.risk.platform.local.repository.team_department.IPositionRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class UserPositionBatchRepository {

    private static final Logger logger = LoggerFactory.getLogger(UserPositionBatchRepository.class);

    @Autowired
    IPositionRepository userPositionRepository;

    //删除当前的 position 与 position_group 后重新插入
    @Transactional( "localTransDataSource")
    public void batchUpdate(List<position_group> groups, List<position> positions){

        StopWatch watch = new StopWatch();
        watch.start();
        // Deletes and inserts share one transaction, so an unchecked exception from any call rolls
        // back the whole replacement, deletes included.
        userPositionRepository.delCurrentPosition();

        userPositionRepository.delCurrentPositionGroup();
        groups.stream().forEach(o -> userPositionRepository.insertUserPositionGroup(o));
        positions.stream().forEach(o -> userPositionRepository.insertUserPosition(o));
        watch.stop();
        // The time covers both deletes and inserts; for example, 3 groups and 40 positions logs
        // group.count:3 positions.count:40.
        logger.info("batchInsert userPosition group.count:{} positions.count:{} time:{}ms",groups.size(),positions.size(),watch.getTotalTimeMillis());
    }

}
