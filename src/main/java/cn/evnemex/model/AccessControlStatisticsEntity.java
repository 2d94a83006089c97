package cn.evnemex.model;

import java.util.List;

public class AccessControlStatisticsEntity {

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<AccessControlStatisticsEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<AccessControlStatisticsEntity> getDATA() {
            return DATA;
        }
    }
}
