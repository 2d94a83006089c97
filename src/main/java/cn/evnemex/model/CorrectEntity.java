/*
 * Holds one result under DATA, which splits into two independent parts. HABean groups ANSFILELIST,
 * ANSVAL, CHILDID, CHILDNAME, PARENTNAME and the submit date and time. HCBean groups AGENCIES,
 * CONTENT and the COR-prefixed date, time, file list and user name. Either part can be missing on
 * its own, in which case getHA or getHC returns null.
 */
package cn.evnemex.model;

public class CorrectEntity {

    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private HABean HA;
        private HCBean HC;

        public HABean getHA() {
            return HA;
        }

        public HCBean getHC() {
            return HC;
        }

        public static class HABean {

            /**
             * The file list is a single String, not a List; any splitting into entries is left to
             * the caller.
             */
            private String ANSFILELIST;
            private String ANSVAL;
            private int CHILDID;
            private String CHILDNAME;
            private String PARENTNAME;
            private String SUBMITDATE;
            private String SUBMITTIME;

            public String getANSFILELIST() {
                return ANSFILELIST;
            }

            public String getANSVAL() {
                return ANSVAL;
            }

            /**
             * CHILDID is an int here, while ClassCircleEntity stores CHILDID as a long, so values
             * above 2147483647 do not fit this field.
             */
            public int getCHILDID() {
                return CHILDID;
            }

            public String getCHILDNAME() {
                return CHILDNAME;
            }

            public String getPARENTNAME() {
                return PARENTNAME;
            }

            public String getSUBMITDATE() {
                return SUBMITDATE;
            }

            public String getSUBMITTIME() {
                return SUBMITTIME;
            }
        }

        public static class HCBean {

            /**
             * An int with no setter, so an absent value reads as 0.
             */
            private int AGENCIES;
            private String CONTENT;
            private String CORDATE;
            private String CORFILELIST;
            private String CORTIME;
            private String CORUSERNAME;

            public int getAGENCIES() {
                return AGENCIES;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public String getCORDATE() {
                return CORDATE;
            }

            public String getCORFILELIST() {
                return CORFILELIST;
            }

            public String getCORTIME() {
                return CORTIME;
            }

            public String getCORUSERNAME() {
                return CORUSERNAME;
            }
        }
    }
}
