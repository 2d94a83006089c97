/*
 * Holds the detail reply for one notice: a success flag and a DATA block with a title, a URL, an
 * int organization id and a list of attachments. Each ATTACHSBean carries a document id, a host, a
 * long id, a name, a share URL, an int status and a token string, all exposed only through
 * getters.
 */
package cn.evnemex.model;

import java.util.List;

public class MessageNotifyDetailEntity {

    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private List<ATTACHSBean> ATTACHS;
        /**
         * ORGID is an int, unlike the long ID on each attachment.
         */
        private int ORGID;
        private String TITLE;
        private String URL;

        public List<ATTACHSBean> getATTACHS() {
            return ATTACHS;
        }

        public int getORGID() {
            return ORGID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getURL() {
            return URL;
        }

        /**
         * Attachment entry nested two levels deep, reached from outside as
         * MessageNotifyDetailEntity.DATABean.ATTACHSBean.
         */
        public static class ATTACHSBean {

            private String DOCID;
            private String HOST;
            private long ID;
            private String NAME;
            private String SHAREURL;
            private int STATUS;
            private String TOKEN;

            public String getDOCID() {
                return DOCID;
            }

            public String getHOST() {
                return HOST;
            }

            public long getID() {
                return ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getSHAREURL() {
                return SHAREURL;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public String getTOKEN() {
                return TOKEN;
            }
        }
    }
}
