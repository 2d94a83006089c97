/*
 * One VIP privilege row (Name, Icon, Summary) together with the envelope that
 * HttpApi.getUpgradeVipFunction binds its reply to. Gson fills the private fields by exact key
 * name.
 */
package cn.evnemex.model;

import java.util.List;

public class UpgradeVipFunctionEntity {

    private String Name;
    private String Icon;
    private String Summary;

    public String getName() {
        return Name;
    }

    public String getIcon() {
        return Icon;
    }

    public String getSummary() {
        return Summary;
    }

    public static class ResponseEntity {

        /**
         * Stays false when the reply omits SUCCESS, because Gson leaves the primitive at its
         * default.
         */
        private boolean SUCCESS;
        private List<UpgradeVipFunctionEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UpgradeVipFunctionEntity> getDATA() {
            return DATA;
        }
    }
}
