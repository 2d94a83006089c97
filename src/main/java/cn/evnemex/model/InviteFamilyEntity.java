package cn.evnemex.model;

import java.util.List;

public class InviteFamilyEntity {

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<InviteFamilyEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<InviteFamilyEntity> getDATA() {
            return DATA;
        }
    }
}
