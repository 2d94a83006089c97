/*
 * Wraps a list of entries, each with ClassName, Code and RoomName strings. The wrapper fields
 * Success, Desc and Data use mixed case, unlike the upper-case wrappers elsewhere in this package.
 */
package cn.evnemex.model;

import java.util.List;

public class ClassRoomNameEntity {

    private boolean Success;
    private String Desc;
    private List<DataBean> Data;

    public boolean isSuccess() {
        return Success;
    }

    public String getDesc() {
        return Desc;
    }

    public List<DataBean> getData() {
        return Data;
    }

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
