package cn.evnemex.model;

import java.util.List;

public class TemperatureMeasuredEntity {

    public static class ResponseEntity {

        private boolean Success;
        private String Desc;
        private List<TemperatureMeasuredEntity> List;

        public boolean isSuccess() {
            return Success;
        }

        public String getDesc() {
            return Desc;
        }

        public List<TemperatureMeasuredEntity> getList() {
            return List;
        }
    }
}
