/*
 * Read-only entry of Height, Weight, LeftEye, RightEye, SurveyDate and an int Origin, with two
 * wrappers. PhysicalHealthRecordEntity returns a list of entries under DATA, while ResponseEntity
 * returns a single entry under DATA; both also carry SUCCESS and DESC.
 */
package cn.evnemex.model;

import java.util.List;

public class PhysicalHealthEntity {

    private String Height;
    private String LeftEye;
    /**
     * Origin is the only numeric field and reads 0 when unset, while the String fields read null.
     */
    private int Origin;
    private String RightEye;
    /**
     * SurveyDate is a plain String; no date parsing or ordering is done here.
     */
    private String SurveyDate;
    private String Weight;

    public String getHeight() {
        return Height;
    }

    public String getLeftEye() {
        return LeftEye;
    }

    public int getOrigin() {
        return Origin;
    }

    public String getRightEye() {
        return RightEye;
    }

    public String getSurveyDate() {
        return SurveyDate;
    }

    public String getWeight() {
        return Weight;
    }

    /**
     * Use this wrapper when DATA is a list; ResponseEntity below has the same field names but a
     * single entity, so the two are not interchangeable.
     */
    public static class PhysicalHealthRecordEntity {

        private boolean SUCCESS;
        private List<PhysicalHealthEntity> DATA;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<PhysicalHealthEntity> getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private PhysicalHealthEntity DATA;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public PhysicalHealthEntity getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }
    }
}
