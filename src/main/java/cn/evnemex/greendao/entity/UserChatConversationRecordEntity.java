/*
 * greenDAO entity for one saved conversation row: the owning userId and unitId, the other party's
 * id, name and header, an identify string and a type int. Its columns and binding are defined in
 * UserChatConversationRecordEntityDao, which builds rows through the full constructor and writes
 * the id back with setId after an insert.
 */
package cn.evnemex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的单聊会话记录: 当前用户(单位)与一个聊天对象的会话
 */
@Entity
public class UserChatConversationRecordEntity {
    /**
     * A null id means the row is not stored yet; insert fills in the SQLite row id, and
     * AUTOINCREMENT prevents ids of deleted rows from being reused.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive fields map to NOT NULL columns and default to 0, while the String fields may be
     * null.
     */
    private long userId;
    private long receiverId;
    private int unitId;
    private String receiverName;
    private String receiverHeader;
    private String identify;
    private int type;

    /**
     * The argument order matches column indexes 0 to 7 used by the DAO's readEntity.
     */
    public UserChatConversationRecordEntity(Long id, long userId, long receiverId, int unitId,
                                            String receiverName, String receiverHeader, String identify, int type) {
        this.id = id;
        this.userId = userId;
        this.receiverId = receiverId;
        this.unitId = unitId;
        this.receiverName = receiverName;
        this.receiverHeader = receiverHeader;
        this.identify = identify;
        this.type = type;
    }

    /**
     * Leaves id null, the numbers at 0 and the strings null.
     */
    public UserChatConversationRecordEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverHeader() {
        return receiverHeader;
    }

    public void setReceiverHeader(String receiverHeader) {
        this.receiverHeader = receiverHeader;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
