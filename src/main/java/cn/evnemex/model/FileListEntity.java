/*
 * Models a file-list response. SUCCESS and DESC give the outcome, and FILELIST holds one
 * FILELISTBean per file with ids, name, path, thumbnail path, time, suffix and an int type. The
 * outer class has only getters, so its fields come from a deserializer or stay false and null.
 * FILELISTBean has setters, so entries can also be built or edited in code.
 */
package cn.evnemex.model;

import java.util.List;

public class FileListEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<FILELISTBean> FILELIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<FILELISTBean> getFILELIST() {
        return FILELIST;
    }

    public static class FILELISTBean {

        /**
         * DOCID is a String while RESID is a long; they are separate fields and nothing here links
         * one to the other.
         */
        private String DOCID;
        private String FILENAME;
        private String FILEPATH;
        private String THUMBNAILPATH;
        private String CREATETIME;
        /**
         * RESID and TYPE are primitives, so an entry that was never filled reads 0 for them rather
         * than null.
         */
        private long RESID;
        private String SUFFIX;
        private int TYPE;

        public String getDOCID() {
            return DOCID;
        }

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public String getFILENAME() {
            return FILENAME;
        }

        public void setFILENAME(String FILENAME) {
            this.FILENAME = FILENAME;
        }

        public String getFILEPATH() {
            return FILEPATH;
        }

        public void setFILEPATH(String FILEPATH) {
            this.FILEPATH = FILEPATH;
        }

        public String getTHUMBNAILPATH() {
            return THUMBNAILPATH;
        }

        public void setTHUMBNAILPATH(String THUMBNAILPATH) {
            this.THUMBNAILPATH = THUMBNAILPATH;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public void setRESID(long RESID) {
            this.RESID = RESID;
        }

        public void setSUFFIX(String SUFFIX) {
            this.SUFFIX = SUFFIX;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }
    }
}
