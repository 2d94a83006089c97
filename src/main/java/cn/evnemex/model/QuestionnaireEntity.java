/*
 * Holds one questionnaire paper with its metadata and questions, and two reply wrappers:
 * ResponseEntity carries a LIST of papers and DetailResponseEntity a single paper under DATA. The
 * paper and its nested QuestionEntity both implement Serializable, so a paper can be written with
 * Java serialization together with its QUESTIONS, provided the list object itself is serializable.
 */
package cn.evnemex.model;

import java.io.Serializable;
import java.util.List;

public class QuestionnaireEntity implements Serializable {

    private String PAPERID;
    /**
     * ISPUBLISH is an int flag with ISPUBLISHCN as its text form; nothing here keeps the two in
     * step.
     */
    private int ISPUBLISH;
    private String ISPUBLISHCN;
    private String MEMO;
    private String PAPERNAME;
    private String PUBLISHDATE;
    private String PUBLISHTIME;
    /**
     * ISANSWER and ANSWERCOUNT are ints, so absent values read 0.
     */
    private int ISANSWER;
    private int ANSWERCOUNT;
    /**
     * QUESTIONS stays null unless filled, so iterate only after a null check.
     */
    private List<QuestionEntity> QUESTIONS;

    public String getPAPERID() {
        return PAPERID;
    }

    public int getISPUBLISH() {
        return ISPUBLISH;
    }

    public String getISPUBLISHCN() {
        return ISPUBLISHCN;
    }

    public String getMEMO() {
        return MEMO;
    }

    public String getPAPERNAME() {
        return PAPERNAME;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public int getISANSWER() {
        return ISANSWER;
    }

    public int getANSWERCOUNT() {
        return ANSWERCOUNT;
    }

    public List<QuestionEntity> getQUESTIONS() {
        return QUESTIONS;
    }

    /**
     * 问卷的题目, TYPE 1 单选, 2 多选, 3 填空; ANSWER 为当前用户已填的答案(多选以"、"分隔)
     */
    public static class QuestionEntity implements Serializable {

        private long QUESTIONID;
        private String TITLE;
        /**
         * An unset TYPE reads 0, which is none of the three documented kinds, so code that
         * branches on TYPE needs a default case.
         */
        private int TYPE;
        private List<String> OPTIONS;
        private String ANSWER;

        public long getQUESTIONID() {
            return QUESTIONID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public int getTYPE() {
            return TYPE;
        }

        public List<String> getOPTIONS() {
            return OPTIONS;
        }

        public String getANSWER() {
            return ANSWER;
        }
    }

    /**
     * List reply; use DetailResponseEntity when the paper arrives under DATA instead of LIST.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<QuestionnaireEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<QuestionnaireEntity> getLIST() {
            return LIST;
        }
    }

    public static class DetailResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private QuestionnaireEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public QuestionnaireEntity getDATA() {
            return DATA;
        }
    }
}
