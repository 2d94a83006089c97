package cn.evnemex.model;

public class StudentMessageEntity {

    private long UserId;
    private String UserName;

    public long getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }
}
