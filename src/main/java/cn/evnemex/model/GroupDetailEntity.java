/*
 * Holds a group detail response as a SUCCESS flag and a list of LISTBean rows. Each row has an
 * image, a name, three counts kept as strings and an int type. There are no setters, so values
 * come only from a deserializer.
 */
package cn.evnemex.model;

import java.util.List;

public class GroupDetailEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String CLOCKTOTAL;
        private String DLTOTAL;
        private String GIMG;
        private String GNAME;
        private String JOINTOTAL;
        /**
         * TYPE is an int while the counts are Strings, so an absent TYPE reads 0 but an absent
         * count reads null.
         */
        private int TYPE;

        public String getCLOCKTOTAL() {
            return CLOCKTOTAL;
        }

        public String getDLTOTAL() {
            return DLTOTAL;
        }

        public String getGIMG() {
            return GIMG;
        }

        public String getGNAME() {
            return GNAME;
        }

        public String getJOINTOTAL() {
            return JOINTOTAL;
        }

        public int getTYPE() {
            return TYPE;
        }
    }
}
