/*
 * Holds one process-wide greenDAO session on the database file user_chat.db. getDaoSession opens
 * the helper and the session on its first call; closeConnection clears the session cache and
 * closes the helper, and the next getDaoSession opens them again. All three methods synchronize,
 * so opening and closing cannot interleave.
 */
package cn.evnemex.greendao;

import android.content.Context;

import cn.evnemex.greendao.gen.DaoMaster;
import cn.evnemex.greendao.gen.DaoSession;

/**
 * 本地数据库(greenDAO)连接: 第一次使用时打开, closeConnection 关闭后下次使用重新打开
 */
public class GreenDaoManager {
    private static final String DB_NAME = "user_chat.db";

    private static GreenDaoManager instance;

    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // Uses the application context so the helper does not keep an activity alive.
            helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public synchronized void closeConnection() {
        if (daoSession != null) {
            // Empties the session's entity cache before the session is dropped.
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
