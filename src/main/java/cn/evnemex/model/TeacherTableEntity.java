/*
 * Read-only reply whose Success, Desc and List fields use mixed case, unlike the upper-case
 * replies elsewhere. Each ListBean row ties a teacher and a student, by id and name, to a
 * CourseName and RoomName at a Week and Section.
 */
package cn.evnemex.model;

import java.util.List;

public class TeacherTableEntity {

    private boolean Success;
    private String Desc;
    /**
     * A field named List does not clash with the java.util.List type, because Java keeps field and
     * type names in separate namespaces.
     */
    private List<ListBean> List;

    public boolean isSuccess() {
        return Success;
    }

    public String getDesc() {
        return Desc;
    }

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {

        private long TeacherId;
        private long StudentId;
        /**
         * Week and Section are ints and read 0 when unset, so a row without them cannot be told
         * apart from one at 0.
         */
        private int Week;
        private int Section;
        private String CourseName;
        private String RoomName;
        private String StudentName;
        private String TeacherName;

        public long getTeacherId() {
            return TeacherId;
        }

        public long getStudentId() {
            return StudentId;
        }

        public int getWeek() {
            return Week;
        }

        public int getSection() {
            return Section;
        }

        public String getCourseName() {
            return CourseName;
        }

        public String getRoomName() {
            return RoomName;
        }

        public String getStudentName() {
            return StudentName;
        }

        public String getTeacherName() {
            return TeacherName;
        }
    }
}
