/*
 * Holds a settings reply with a success flag, a description and a DATA block. In that block Status
 * is an int while Unread is a string, so Unread must be parsed before any numeric comparison.
 */
package cn.evnemex.model;

public class MessSetEntity {

    private boolean SUCCESS;
    private DATABean DATA;
    private String DESC;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public static class DATABean {

        private int Status;
        private String Unread;

        public int getStatus() {
            return Status;
        }

        public String getUnread() {
            return Unread;
        }
    }
}
