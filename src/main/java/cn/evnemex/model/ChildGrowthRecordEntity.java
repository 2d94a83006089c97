/*
 * Holds growth records grouped by GroupId. ResponseEntity lists GroupEntity objects, each with an
 * id, a name and its own list of records. Each record carries content, image strings, publisher id
 * and name, and a publish time string. GroupId is also stored on each record and is the one record
 * field with a setter, so a record can be tagged with its group after it is read.
 */
package cn.evnemex.model;

import java.util.List;

public class ChildGrowthRecordEntity {

    private long GroupId;
    private String KeyId;
    private String Content;
    private List<String> Images;
    private long PublisherId;
    private String PublisherName;
    private String PublishTime;

    public long getGroupId() {
        return GroupId;
    }

    public void setGroupId(long GroupId) {
        this.GroupId = GroupId;
    }

    public String getKeyId() {
        return KeyId;
    }

    public String getContent() {
        return Content;
    }

    public List<String> getImages() {
        return Images;
    }

    public long getPublisherId() {
        return PublisherId;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public static class GroupEntity {

        private long GroupId;
        private String GroupName;
        /**
         * The field is named List, like its type. Java keeps variable and type names in separate
         * namespaces, so java.util.List still resolves in this declaration.
         */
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
