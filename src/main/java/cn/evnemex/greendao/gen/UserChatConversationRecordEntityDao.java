/*
 * Maps UserChatConversationRecordEntity to the table USER_CHAT_CONVERSATION_RECORD_ENTITY.
 * Properties fixes each field's column index (0 to 7) and column name. bindValues writes an entity
 * into statement slots 1 to 8 in the same order, and readEntity reads cursor columns offset+0 to
 * offset+7 back. The greenDAO base class calls these hooks for inserts, updates and queries, and
 * updateKeyAfterInsert copies the new row id into the entity. Any column change must be made in
 * Properties, createTable, both bindValues and both readEntity together.
 */
package cn.evnemex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.evnemex.greendao.entity.UserChatConversationRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 表 USER_CHAT_CONVERSATION_RECORD_ENTITY 的DAO(按greenDAO生成器的形式编写)
 */
public class UserChatConversationRecordEntityDao extends AbstractDao<UserChatConversationRecordEntity, Long> {

    public static final String TABLENAME = "USER_CHAT_CONVERSATION_RECORD_ENTITY";

    /**
     * 实体的属性, 用于查询条件
     */
    public static class Properties {
        /**
         * The first argument is the column position and the fourth marks the primary key, stored
         * in column _id; query builders use these, for example UserId.eq(5) becomes a condition on
         * USER_ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ReceiverId = new Property(2, long.class, "receiverId", false, "RECEIVER_ID");
        public final static Property UnitId = new Property(3, int.class, "unitId", false, "UNIT_ID");
        public final static Property ReceiverName = new Property(4, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverHeader = new Property(5, String.class, "receiverHeader", false, "RECEIVER_HEADER");
        public final static Property Identify = new Property(6, String.class, "identify", false, "IDENTIFY");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
    }

    public UserChatConversationRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public UserChatConversationRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is; with false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is the SQLite row id alias; the primitive fields get NOT NULL
        // and the three text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CHAT_CONVERSATION_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"RECEIVER_ID\" INTEGER NOT NULL ," +
                "\"UNIT_ID\" INTEGER NOT NULL ," +
                "\"RECEIVER_NAME\" TEXT," +
                "\"RECEIVER_HEADER\" TEXT," +
                "\"IDENTIFY\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CHAT_CONVERSATION_RECORD_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserChatConversationRecordEntity entity) {
        // Statements are reused, so old bindings are cleared first; slots skipped below then stay
        // NULL instead of keeping a previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With a null id, slot 1 stays NULL and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getReceiverId());
        // The int unitId is widened to long for bindLong.
        stmt.bindLong(4, entity.getUnitId());
        // A null string is not bound, so the column is stored as NULL.
        if (entity.getReceiverName() != null) {
            stmt.bindString(5, entity.getReceiverName());
        }
        if (entity.getReceiverHeader() != null) {
            stmt.bindString(6, entity.getReceiverHeader());
        }
        if (entity.getIdentify() != null) {
            stmt.bindString(7, entity.getIdentify());
        }
        stmt.bindLong(8, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserChatConversationRecordEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getReceiverId());
        stmt.bindLong(4, entity.getUnitId());
        if (entity.getReceiverName() != null) {
            stmt.bindString(5, entity.getReceiverName());
        }
        if (entity.getReceiverHeader() != null) {
            stmt.bindString(6, entity.getReceiverHeader());
        }
        if (entity.getIdentify() != null) {
            stmt.bindString(7, entity.getIdentify());
        }
        stmt.bindLong(8, entity.getType());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected UserChatConversationRecordEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, id is read
        // from column 3 and type from column 10.
        return new UserChatConversationRecordEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getInt(offset + 7));
    }

    @Override
    protected void readEntity(Cursor cursor, UserChatConversationRecordEntity entity, int offset) {
        // Same column layout as the constructor form, but fills an existing object.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setReceiverId(cursor.getLong(offset + 2));
        entity.setUnitId(cursor.getInt(offset + 3));
        entity.setReceiverName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiverHeader(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdentify(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserChatConversationRecordEntity entity, long rowId) {
        // The SQLite row id becomes the entity's id, so the caller's object is stored-looking
        // right after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserChatConversationRecordEntity entity) {
        // Returns null for a null entity or an unsaved one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserChatConversationRecordEntity entity) {
        // An entity counts as stored when its id is not null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() calls for this entity type.
        return true;
    }
}
