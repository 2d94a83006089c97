package cn.evnemex.model;

import java.util.List;

public class ChildGrowthRecordEntity {

    private long GroupId;
    private String KeyId;

    public long getGroupId() {
        return GroupId;
    }

    public void setGroupId(long GroupId) {
        this.GroupId = GroupId;
    }

    public String getKeyId() {
        return KeyId;
    }

    public static class GroupEntity {

        private long GroupId;
        private String GroupName;
        private List<ChildGrowthRecordEntity> List;

        public long getGroupId() {
            return GroupId;
        }

        public String getGroupName() {
            return GroupName;
        }

        public List<ChildGrowthRecordEntity> getList() {
            return List;
        }
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<GroupEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<GroupEntity> getDATA() {
            return DATA;
        }
    }
}
