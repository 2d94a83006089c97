/*
 * Models the homework detail reply: a success flag and a DATA block with the question (QUES), its
 * files (QUESFILES), a single answer (ANS), the answer's files (ANSFILES) and a LIST of
 * HomeDetailEntity.LISTBean entries. QUESBean carries the question text, course, publisher,
 * publish and hand-in dates and times, and a set of int flags and counts. Both file beans let
 * FILENAME, FILEPATH and THUMBNAILPATH be replaced after loading. QUESFILESBean also adds
 * CREATETIME and a DOCID setter.
 */
package cn.evnemex.model;

import java.util.List;

public class NewHomeworkDetailEntity {

    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        /**
         * A single answer object rather than a list, and it reads as null until assigned.
         */
        private ANSBean ANS;
        /**
         * Answer and question files use two separate bean types that differ only in CREATETIME and
         * the DOCID setter, so code that handles both must be written for each type.
         */
        private List<ANSFILESBean> ANSFILES;
        /**
         * This is the only member of DATA with a setter, so the list can be replaced locally after
         * the reply is read. Its element type belongs to another class.
         */
        private List<HomeDetailEntity.LISTBean> LIST;
        /**
         * The question header, again a single object that reads as null until assigned.
         */
        private QUESBean QUES;
        private List<QUESFILESBean> QUESFILES;

        public ANSBean getANS() {
            return ANS;
        }

        public List<ANSFILESBean> getANSFILES() {
            return ANSFILES;
        }

        public List<HomeDetailEntity.LISTBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<HomeDetailEntity.LISTBean> LIST) {
            this.LIST = LIST;
        }

        public QUESBean getQUES() {
            return QUES;
        }

        public List<QUESFILESBean> getQUESFILES() {
            return QUESFILES;
        }

        /**
         * Answer attachment: RESID is a long and TYPE an int, while DOCID, the name, the paths and
         * the suffix are strings.
         */
        public static class ANSFILESBean {

            private String DOCID;
            private String FILENAME;
            private String FILEPATH;
            private long RESID;
            private String SUFFIX;
            private String THUMBNAILPATH;
            private int TYPE;

            public String getDOCID() {
                return DOCID;
            }

            public String getFILENAME() {
                return FILENAME;
            }

            /**
             * FILENAME, FILEPATH and THUMBNAILPATH can be overwritten, while DOCID, RESID, SUFFIX
             * and TYPE stay as loaded.
             */
            public void setFILENAME(String FILENAME) {
                this.FILENAME = FILENAME;
            }

            public String getFILEPATH() {
                return FILEPATH;
            }

            public void setFILEPATH(String FILEPATH) {
                this.FILEPATH = FILEPATH;
            }

            public long getRESID() {
                return RESID;
            }

            public String getSUFFIX() {
                return SUFFIX;
            }

            public String getTHUMBNAILPATH() {
                return THUMBNAILPATH;
            }

            public void setTHUMBNAILPATH(String THUMBNAILPATH) {
                this.THUMBNAILPATH = THUMBNAILPATH;
            }

            public int getTYPE() {
                return TYPE;
            }
        }

        /**
         * Question header. Every count and flag here is an int except ANSCNT, which is a double.
         */
        public static class QUESBean {

            private int ALLNUM;
            /**
             * ANSCNT is a double, unlike the int counts ALLNUM, HANDNUM and VIEWNUM. Printed as
             * is, a value of 3 shows as "3.0", so format it before display as a whole number.
             */
            private double ANSCNT;
            private int ANSSET;
            private int ANSVIEW;
            private int CHECKWAY;
            private String COURSENAME;
            private int EFFECT;
            /**
             * GROUPIDS is one string rather than a list of ids.
             */
            private String GROUPIDS;
            /**
             * Hand-in date and time come as separate strings (HANDDATE, HANDTIME), as do
             * PUBLISHDATE and PUBLISHTIME, so a full moment needs both parts joined.
             */
            private String HANDDATE;
            private int HANDNUM;
            private String HANDTIME;
            /**
             * ISCOMMENTS, ISHAND and ISVIEW are ints rather than booleans and read as 0 when
             * unset.
             */
            private int ISCOMMENTS;
            private int ISHAND;
            private int ISVIEW;
            private String PUBLISHDATE;
            private String PUBLISHER;
            private String PUBLISHID;
            private String PUBLISHTIME;
            /**
             * QUESID is a long, while PUBLISHID is a string.
             */
            private long QUESID;
            private String QUESVAL;
            private int VIEWNUM;

            public int getALLNUM() {
                return ALLNUM;
            }

            public double getANSCNT() {
                return ANSCNT;
            }

            public int getANSSET() {
                return ANSSET;
            }

            public int getANSVIEW() {
                return ANSVIEW;
            }

            public int getCHECKWAY() {
                return CHECKWAY;
            }

            public String getCOURSENAME() {
                return COURSENAME;
            }

            public int getEFFECT() {
                return EFFECT;
            }

            public String getGROUPIDS() {
                return GROUPIDS;
            }

            public String getHANDDATE() {
                return HANDDATE;
            }

            public int getHANDNUM() {
                return HANDNUM;
            }

            public String getHANDTIME() {
                return HANDTIME;
            }

            public int getISCOMMENTS() {
                return ISCOMMENTS;
            }

            public int getISHAND() {
                return ISHAND;
            }

            public int getISVIEW() {
                return ISVIEW;
            }

            public String getPUBLISHDATE() {
                return PUBLISHDATE;
            }

            public String getPUBLISHER() {
                return PUBLISHER;
            }

            public String getPUBLISHID() {
                return PUBLISHID;
            }

            public String getPUBLISHTIME() {
                return PUBLISHTIME;
            }

            public long getQUESID() {
                return QUESID;
            }

            public String getQUESVAL() {
                return QUESVAL;
            }

            public int getVIEWNUM() {
                return VIEWNUM;
            }
        }

        /**
         * Question attachment. It has every field of ANSFILESBean plus CREATETIME, and here DOCID
         * also has a setter.
         */
        public static class QUESFILESBean {

            private String CREATETIME;
            private String DOCID;
            private String FILENAME;
            private String FILEPATH;
            private long RESID;
            private String SUFFIX;
            private String THUMBNAILPATH;
            private int TYPE;

            public String getCREATETIME() {
                return CREATETIME;
            }

            public String getDOCID() {
                return DOCID;
            }

            /**
             * DOCID can be replaced here, unlike in ANSFILESBean, where it is read-only.
             */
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

            public long getRESID() {
                return RESID;
            }

            public String getSUFFIX() {
                return SUFFIX;
            }

            public String getTHUMBNAILPATH() {
                return THUMBNAILPATH;
            }

            public void setTHUMBNAILPATH(String THUMBNAILPATH) {
                this.THUMBNAILPATH = THUMBNAILPATH;
            }

            public int getTYPE() {
                return TYPE;
            }
        }

        /**
         * The answer, holding a long id and a string value, both read-only.
         */
        public static class ANSBean {

            private long CANSID;
            private String CANSVAL;

            public long getCANSID() {
                return CANSID;
            }

            public String getCANSVAL() {
                return CANSVAL;
            }
        }
    }
}
