/*
 * Wraps a list reply of circle messages: a success flag, a description and a LIST of LISTBean
 * entries. Each entry names a sender and a group and carries text content and a creation time,
 * alongside a type code and status.
 */
package cn.evnemex.model;

import java.util.List;

public class MessageBean {

    private boolean SUCCESS;
    private String DESC;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    /**
     * 圈子消息: TYPE "1" 加群申请(STATUS 0 待审核, 1 已同意, 2 已拒绝), "2" 加群通知, "3" 关注通知
     */
    public static class LISTBean {

        private String ID;
        /**
         * TYPE is a string, so it must be compared with string values such as "1", not with ints.
         */
        private String TYPE;
        /**
         * An unset STATUS reads as 0, the same value listed above as pending.
         */
        private int STATUS;
        /**
         * FROMID and GROUPID are strings, unlike the long ids used in other models.
         */
        private String FROMID;
        private String FROMNAME;
        private String FROMICON;
        private String GROUPID;
        private String GROUPNAME;
        private String CONTENT;
        private String CREATETIME;

        public String getID() {
            return ID;
        }

        public String getTYPE() {
            return TYPE;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public String getFROMID() {
            return FROMID;
        }

        public String getFROMNAME() {
            return FROMNAME;
        }

        public String getFROMICON() {
            return FROMICON;
        }

        public String getGROUPID() {
            return GROUPID;
        }

        public String getGROUPNAME() {
            return GROUPNAME;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }
    }
}
