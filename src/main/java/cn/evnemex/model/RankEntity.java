/*
 * Read-only reply model for ranking data. The outer class carries SUCCESS, DESC and a DATABean,
 * and DATABean holds one MYRANKBean under MYRANK plus a list of UlBean rows under UL. UlBean
 * repeats MYRANKBean's IMGPATH, RANK, SCORE and USERNAME fields and adds ACTIVITY, DEPLEVEL,
 * DEPNAME and DEPID. Reading a row goes getDATA(), then getUL(), then the row's getters, and each
 * step can return null when that part is absent.
 */
package cn.evnemex.model;

import java.util.List;

public class RankEntity {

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

        private MYRANKBean MYRANK;
        private List<UlBean> UL;

        public MYRANKBean getMYRANK() {
            return MYRANK;
        }

        public List<UlBean> getUL() {
            return UL;
        }

        public static class MYRANKBean {

            private String IMGPATH;
            /**
             * RANK is an int and reads 0 when unset, while SCORE is a String and reads null.
             */
            private int RANK;
            private String SCORE;
            private String USERNAME;

            public String getIMGPATH() {
                return IMGPATH;
            }

            public int getRANK() {
                return RANK;
            }

            public String getSCORE() {
                return SCORE;
            }

            public String getUSERNAME() {
                return USERNAME;
            }
        }

        /**
         * This is the only bean in this file with setters, so ACTIVITY, DEPLEVEL, DEPNAME and
         * DEPID can be overwritten after the bean is filled.
         */
        public static class UlBean {

            private int ACTIVITY;
            private int DEPLEVEL;
            private String DEPNAME;
            private String IMGPATH;
            private int RANK;
            private String SCORE;
            private String USERNAME;
            /**
             * DEPID has a setter but no getter here, so its value cannot be read back through this
             * class.
             */
            private int DEPID;

            public int getACTIVITY() {
                return ACTIVITY;
            }

            public void setACTIVITY(int ACTIVITY) {
                this.ACTIVITY = ACTIVITY;
            }

            public int getDEPLEVEL() {
                return DEPLEVEL;
            }

            public void setDEPLEVEL(int DEPLEVEL) {
                this.DEPLEVEL = DEPLEVEL;
            }

            public String getDEPNAME() {
                return DEPNAME;
            }

            public void setDEPNAME(String DEPNAME) {
                this.DEPNAME = DEPNAME;
            }

            public String getIMGPATH() {
                return IMGPATH;
            }

            public int getRANK() {
                return RANK;
            }

            public String getSCORE() {
                return SCORE;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setDEPID(int DEPID) {
                this.DEPID = DEPID;
            }
        }
    }
}
