/*
 * Holds a DATA object with five lists: four of UNSUBLISTBean rows (CORLIST, SUBLIST, UNCORLIST,
 * UNSUBLIST) and one of SUBDATELISTBean days. The four row lists share one row type, so the list a
 * row sits in is what groups it. Each row also carries its own CORSTATUS and SUBSTATUS ints.
 * Unlike the other responses here, there is no SUCCESS flag; getDATA() is the only way in, and it
 * may return null.
 */
package cn.evnemex.model;

import java.util.List;

public class HomeworkSubDetail {

    private DATABean DATA;

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private List<UNSUBLISTBean> CORLIST;
        private List<SUBDATELISTBean> SUBDATELIST;
        private List<UNSUBLISTBean> SUBLIST;
        private List<UNSUBLISTBean> UNCORLIST;
        private List<UNSUBLISTBean> UNSUBLIST;

        public List<UNSUBLISTBean> getCORLIST() {
            return CORLIST;
        }

        public List<SUBDATELISTBean> getSUBDATELIST() {
            return SUBDATELIST;
        }

        public List<UNSUBLISTBean> getSUBLIST() {
            return SUBLIST;
        }

        public List<UNSUBLISTBean> getUNCORLIST() {
            return UNCORLIST;
        }

        public List<UNSUBLISTBean> getUNSUBLIST() {
            return UNSUBLIST;
        }

        public static class SUBDATELISTBean {

            /**
             * DAY is a String; nothing here parses it or orders the list.
             */
            private String DAY;

            public String getDAY() {
                return DAY;
            }
        }

        public static class UNSUBLISTBean {

            /**
             * AGENCIES, CORSTATUS and SUBSTATUS are ints that read 0 when absent, while CHILDID
             * and SANSID are Strings that read null.
             */
            private int AGENCIES;
            private String CHILDID;
            private String CHILDNAME;
            private int CORSTATUS;
            private String SANSID;
            private int SUBSTATUS;

            public int getAGENCIES() {
                return AGENCIES;
            }

            public String getCHILDID() {
                return CHILDID;
            }

            public String getCHILDNAME() {
                return CHILDNAME;
            }

            public int getCORSTATUS() {
                return CORSTATUS;
            }

            public String getSANSID() {
                return SANSID;
            }

            public int getSUBSTATUS() {
                return SUBSTATUS;
            }
        }
    }
}
