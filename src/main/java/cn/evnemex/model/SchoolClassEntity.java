package cn.evnemex.model;

import java.util.List;

public class SchoolClassEntity {

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<SchoolClassEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<SchoolClassEntity> getDATA() {
            return DATA;
        }
    }
}
