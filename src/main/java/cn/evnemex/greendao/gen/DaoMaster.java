/*
 * Defines schema version 1 and its single table. Creating a DaoMaster registers the DAO class, so
 * newSession can build a DaoSession from the registered configs. OpenHelper creates the tables
 * when the database file is first created. DevOpenHelper, used by GreenDaoManager, drops and
 * recreates every table on upgrade, so raising SCHEMA_VERSION erases the saved conversation
 * records.
 */
package cn.evnemex.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库结构(版本 SCHEMA_VERSION)与建表, 创建 DaoSession(按greenDAO生成器的形式编写)
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes DevOpenHelper.onUpgrade delete every row.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserChatConversationRecordEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UserChatConversationRecordEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must run before newSession, because DaoSession looks up this class's config in
        // daoConfigMap.
        registerDaoClass(UserChatConversationRecordEntityDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session, loading the same key again returns the same cached
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 首次打开时建表
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only on a new file, so a plain CREATE TABLE without IF NOT EXISTS is enough.
            createAllTables(db, false);
        }
    }

    /**
     * 版本升级时删除所有表后重建
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Rows are not migrated; the data in the old tables is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
