package cn.evnemex.model;

public class ClassRoomNameEntity {

    public static class DataBean {

        private String ClassName;
        private String Code;
        private String RoomName;

        public String getClassName() {
            return ClassName;
        }

        public String getCode() {
            return Code;
        }

        public String getRoomName() {
            return RoomName;
        }
    }
}
