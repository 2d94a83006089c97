package cn.evnemex.model;

public class TeacherTableEntity {

    public static class ListBean {

        private String CourseName;
        private String RoomName;
        private String StudentName;
        private String TeacherName;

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
