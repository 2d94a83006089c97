/*
 * Wraps a list reply of circle resources: a success flag and a LIST whose entries hold a document
 * id, a file key, a file name, a suffix and an int TYPE.
 */
package cn.evnemex.model;

import java.util.List;

public class NewCircleResourceEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String DOCID;
        private String FILEKEY;
        private String FILENAME;
        /**
         * SUFFIX and TYPE are fields of their own, so the file kind can be read without parsing
         * FILENAME.
         */
        private String SUFFIX;
        private int TYPE;

        public String getDOCID() {
            return DOCID;
        }

        public String getFILEKEY() {
            return FILEKEY;
        }

        public String getFILENAME() {
            return FILENAME;
        }

        public String getSUFFIX() {
            return SUFFIX;
        }

        public int getTYPE() {
            return TYPE;
        }
    }
}
