/*
 * A to-do item made of TITLE, CONTENT and CREATETIME strings, with the envelope that
 * HttpApi.getUserBacklogList binds. CREATETIME stays as text, so any date handling happens in the
 * caller.
 */
package cn.evnemex.model;

import java.util.List;

public class UserBacklogEntity {

    private String TITLE;
    private String CONTENT;
    private String CREATETIME;

    public String getTITLE() {
        return TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<UserBacklogEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserBacklogEntity> getDATA() {
            return DATA;
        }
    }
}
