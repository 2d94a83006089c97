/*
 * Static helpers over the conversation DAO, each getting it through GreenDaoManager, which opens
 * the database on first use. Insert first counts rows with the same userId, unitId and identify
 * and skips the insert when any exist. The list method returns one user's rows in one unit, newest
 * first.
 */
package cn.evnemex.greendao.util;

import android.content.Context;

import cn.evnemex.greendao.GreenDaoManager;
import cn.evnemex.greendao.entity.UserChatConversationRecordEntity;
import cn.evnemex.greendao.gen.UserChatConversationRecordEntityDao;

import java.util.List;

/**
 * 单聊会话记录的读写
 */
public class UserChatConversationRecordDaoUtil {

    private static UserChatConversationRecordEntityDao getDao(Context context) {
        return GreenDaoManager.getInstance().getDaoSession(context).getUserChatConversationRecordEntityDao();
    }

    /**
     * 保存一条会话记录; 该用户在该单位下已有同一会话(identify)时不再保存
     *
     * @return 新记录的行号, 未保存时为 -1
     */
    public static long insertUserChatConversationRecord(Context context, long userId, long receiverId, int unitId,
                                                        String receiverName, String receiverHeader, String identify, int type) {
        UserChatConversationRecordEntityDao dao = getDao(context);
        // A match needs all three values equal; receiverId, names, header and type are not
        // compared, so a later call with the same identify leaves the first row unchanged.
        long count = dao.queryBuilder()
                .where(UserChatConversationRecordEntityDao.Properties.UserId.eq(userId),
                        UserChatConversationRecordEntityDao.Properties.UnitId.eq(unitId),
                        UserChatConversationRecordEntityDao.Properties.Identify.eq(identify))
                .count();
        // -1 marks a skipped insert; row ids from AUTOINCREMENT start at 1, so they never collide
        // with it.
        if (count > 0) {
            return -1;
        }
        // The null id lets SQLite assign the key; insert returns the new row id and also sets it
        // on the entity.
        return dao.insert(new UserChatConversationRecordEntity(null, userId, receiverId, unitId,
                receiverName, receiverHeader, identify, type));
    }

    /**
     * 该用户在该单位下的会话记录, 新保存的在前
     */
    public static List<UserChatConversationRecordEntity> getUserChatConversationRecordList(Context context, long userId, int unitId) {
        // Sorting by descending Id puts later inserts first, because AUTOINCREMENT ids only grow;
        // rows with ids 3, 7 and 5 come back as 7, 5, 3.
        return getDao(context).queryBuilder()
                .where(UserChatConversationRecordEntityDao.Properties.UserId.eq(userId),
                        UserChatConversationRecordEntityDao.Properties.UnitId.eq(unitId))
                .orderDesc(UserChatConversationRecordEntityDao.Properties.Id)
                .list();
    }
}
