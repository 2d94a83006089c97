/*
 * Wraps a list reply of courses: a success flag and a list of ListBean entries, each with an int
 * course id and a course name, both settable.
 */
package cn.evnemex.model;

import java.util.List;

public class NewHomeworkSubjectEntity {

    private boolean SUCCESS;
    /**
     * The field shares its name with the java.util.List type. Java tells them apart by context, so
     * getList still returns this field.
     */
    private List<ListBean> List;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {

        private int COURSEID;
        private String COURSENAME;

        public int getCOURSEID() {
            return COURSEID;
        }

        public void setCOURSEID(int COURSEID) {
            this.COURSEID = COURSEID;
        }

        public String getCOURSENAME() {
            return COURSENAME;
        }

        public void setCOURSENAME(String COURSENAME) {
            this.COURSENAME = COURSENAME;
        }
    }
}
