/*
 * One address-book contact (a numeric ID plus NAME, MOBILENO, IMGPATH and REMARK) and its list
 * envelope. This is the reply type of both HttpApi.getUserAddressBookList and
 * searchUserAddressBookList.
 */
package cn.evnemex.model;

import java.util.List;

public class UserAddressBookEntity {

    /**
     * A long, so wide server IDs fit; it reads 0 when the key is absent.
     */
    private long ID;
    private String NAME;
    private String MOBILENO;
    private String IMGPATH;
    private String REMARK;

    public long getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    public String getREMARK() {
        return REMARK;
    }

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
