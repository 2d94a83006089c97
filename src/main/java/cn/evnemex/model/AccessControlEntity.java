package cn.evnemex.model;

import java.util.List;

public class AccessControlEntity {

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<AccessControlEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<AccessControlEntity> getLIST() {
            return LIST;
        }
    }
}
