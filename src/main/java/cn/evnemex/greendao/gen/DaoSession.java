/*
 * One greenDAO session that holds the DAO for conversation records. The constructor clones the
 * registered config, so each session gets its own identity scope of the given type, then builds
 * and registers the DAO. clear() empties that scope, so later loads read from the database again
 * instead of returning cached objects.
 */
package cn.evnemex.greendao.gen;

import cn.evnemex.greendao.entity.UserChatConversationRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 一次数据库会话, 持有各实体的DAO(按greenDAO生成器的形式编写)
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userChatConversationRecordEntityDaoConfig;

    private final UserChatConversationRecordEntityDao userChatConversationRecordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps separate sessions from sharing one entity cache; the config must already
        // be registered by DaoMaster, or get returns null.
        userChatConversationRecordEntityDaoConfig = daoConfigMap.get(UserChatConversationRecordEntityDao.class).clone();
        userChatConversationRecordEntityDaoConfig.initIdentityScope(type);

        userChatConversationRecordEntityDao = new UserChatConversationRecordEntityDao(userChatConversationRecordEntityDaoConfig, this);

        registerDao(UserChatConversationRecordEntity.class, userChatConversationRecordEntityDao);
    }

    public void clear() {
        userChatConversationRecordEntityDaoConfig.clearIdentityScope();
    }

    public UserChatConversationRecordEntityDao getUserChatConversationRecordEntityDao() {
        return userChatConversationRecordEntityDao;
    }
}
