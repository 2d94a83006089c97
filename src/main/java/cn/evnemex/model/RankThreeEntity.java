/*
 * Read-only reply holding SUCCESS and a LIST of LISTBean rows, each with GCID, GCNAME, IMGPATH and
 * TYPE, all as Strings. There is no DESC field here.
 */
package cn.evnemex.model;

import java.util.List;

public class RankThreeEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String GCID;
        private String GCNAME;
        private String IMGPATH;
        /**
         * TYPE is a String here, so compare it as text, not as an int.
         */
        private String TYPE;

        public String getGCID() {
            return GCID;
        }

        public String getGCNAME() {
            return GCNAME;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public String getTYPE() {
            return TYPE;
        }
    }
}
