/*
 * Carries a message-center reply: a success flag, a description and a DATA list of DATABean rows.
 * Each row has a long message id, a business id, a name, a description, an icon, IsTop, ShowType
 * and ShowVal as strings, a time string and an int unread count.
 */
package cn.evnemex.model;

import java.util.List;

public class MessCenterListEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<DATABean> DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public static class DATABean {

        private String BusId;
        private String Desc;
        private String Ico;
        private String IsTop;
        /**
         * MsgId is a long, while BusId is a string, so the two ids cannot be compared directly.
         */
        private long MsgId;
        private String Name;
        private String ShowType;
        private String ShowVal;
        private String Time;
        /**
         * Unread is the only numeric field besides MsgId and reads as 0 when unset.
         */
        private int Unread;

        public String getBusId() {
            return BusId;
        }

        public String getDesc() {
            return Desc;
        }

        public String getIco() {
            return Ico;
        }

        public String getIsTop() {
            return IsTop;
        }

        public long getMsgId() {
            return MsgId;
        }

        public String getName() {
            return Name;
        }

        public String getShowType() {
            return ShowType;
        }

        public String getShowVal() {
            return ShowVal;
        }

        public String getTime() {
            return Time;
        }

        public int getUnread() {
            return Unread;
        }
    }
}
