package cn.evnemex.model;

import java.util.List;

public class UserGroupEntity {

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<UserGroupEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserGroupEntity> getLIST() {
            return LIST;
        }
    }
}
