/*
 * Wraps a single profile record under DATA next to a SUCCESS flag. The counters are ints, the text
 * fields are strings and NOTICE is a boolean.
 */
package cn.evnemex.model;

public class CircleUserInfoBean {

    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private int CIRCLETOTAL;
        private int FANSTOTAL;
        private int FOLLOWTOTAL;
        private String IMGPATH;
        /**
         * ISFOLLOWED is a String rather than a boolean, so callers compare text instead of testing
         * a flag; the code does not fix which strings appear.
         */
        private String ISFOLLOWED;
        private int MESSAGETOTAL;
        private boolean NOTICE;
        private String SEX;
        private String USERNAME;
        /**
         * Like the other totals this is a primitive int, so a missing value reads as 0 rather than
         * as absent.
         */
        private int VIEWTOTAL;

        public int getCIRCLETOTAL() {
            return CIRCLETOTAL;
        }

        public int getFANSTOTAL() {
            return FANSTOTAL;
        }

        public int getFOLLOWTOTAL() {
            return FOLLOWTOTAL;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public String getISFOLLOWED() {
            return ISFOLLOWED;
        }

        public int getMESSAGETOTAL() {
            return MESSAGETOTAL;
        }

        public boolean getNOTICE() {
            return NOTICE;
        }

        public String getSEX() {
            return SEX;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public int getVIEWTOTAL() {
            return VIEWTOTAL;
        }
    }
}
