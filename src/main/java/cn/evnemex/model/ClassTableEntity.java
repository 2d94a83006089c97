/*
 * Holds a timetable result: a Success flag, a Desc string, and a list of entries placed by int
 * Week and Section, each with course, teacher, class and room names.
 */
package cn.evnemex.model;

import java.util.List;

public class ClassTableEntity {

    private boolean Success;
    private String Desc;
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

        /**
         * Week and Section are primitive ints, so a missing value reads as 0; nothing here checks
         * their range.
         */
        private int Week;
        private int Section;
        private String CourseName;
        private String TeacherName;
        private String ClassName;
        private String RoomName;

        public int getWeek() {
            return Week;
        }

        public int getSection() {
            return Section;
        }

        public String getCourseName() {
            return CourseName;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public String getClassName() {
            return ClassName;
        }

        public String getRoomName() {
            return RoomName;
        }
    }
}
