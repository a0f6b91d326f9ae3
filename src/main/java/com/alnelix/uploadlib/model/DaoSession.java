package com.alnelix.uploadlib.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The greenDAO session of the transfer queue's database: holds the DAO of the MISSION_INFO
 * table (written by hand, as the greenDAO generator would, since the generator is not part of
 * the build).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig missionInfoDaoConfig;
    private final MissionInfoDao missionInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        missionInfoDaoConfig = daoConfigMap.get(MissionInfoDao.class).clone();
        missionInfoDaoConfig.initIdentityScope(type);
        missionInfoDao = new MissionInfoDao(missionInfoDaoConfig, this);
        registerDao(MissionInfo.class, missionInfoDao);
    }

    public void clear() {
        missionInfoDaoConfig.clearIdentityScope();
    }

    public MissionInfoDao getMissionInfoDao() {
        return missionInfoDao;
    }
}
