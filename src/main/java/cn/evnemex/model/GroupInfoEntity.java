/*
 * Carries a SUCCESS flag and a list of rows, each holding GIMG, GNAME and JOINTOTAL as strings
 * with getters only. The outer shape matches GroupDetailEntity, but each row has fewer fields.
 */
package cn.evnemex.model;

import java.util.List;

public class GroupInfoEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String GIMG;
        private String GNAME;
        private String JOINTOTAL;

        public String getGIMG() {
            return GIMG;
        }

        public String getGNAME() {
            return GNAME;
        }

        public String getJOINTOTAL() {
            return JOINTOTAL;
        }
    }
}
