/*
 * Nests a ranking list two levels down. The outer object holds SUCCESS, DESC and DATA, DATA holds
 * LIST, and each LISTBean holds ACTIVITY, DEPID, DEPLEVEL and DEPNAME as strings.
 */
package cn.evnemex.model;

import java.util.List;

public class ClassRankEntity {

    private boolean SUCCESS;
    private String DESC;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private List<LISTBean> LIST;

        public List<LISTBean> getLIST() {
            return LIST;
        }

        public static class LISTBean {

            private String ACTIVITY;
            private String DEPID;
            private String DEPLEVEL;
            private String DEPNAME;

            public String getACTIVITY() {
                return ACTIVITY;
            }

            public String getDEPID() {
                return DEPID;
            }

            /**
             * DEPLEVEL is a String here, while DepentEntity stores DepLevel as an int, so the two
             * cannot be compared without parsing.
             */
            public String getDEPLEVEL() {
                return DEPLEVEL;
            }

            public String getDEPNAME() {
                return DEPNAME;
            }
        }
    }
}
