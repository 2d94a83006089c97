package cn.evnemex.model;

import java.util.List;

public class SunshineServiceCommentEntity {

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<SunshineServiceCommentEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<SunshineServiceCommentEntity> getLIST() {
            return LIST;
        }
    }
}
