package cn.evnemex.model;

import java.util.List;

public class UserAddressBookEntity {

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<UserAddressBookEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserAddressBookEntity> getDATA() {
            return DATA;
        }
    }
}
