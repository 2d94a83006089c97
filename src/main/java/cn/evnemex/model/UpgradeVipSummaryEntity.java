/*
 * Title and Content text, wrapped in the ResponseEntity that HttpApi.getUpgradeVipSummary binds.
 * DATA is a single object, and a missing key leaves null.
 */
package cn.evnemex.model;

public class UpgradeVipSummaryEntity {

    private String Title;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private UpgradeVipSummaryEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public UpgradeVipSummaryEntity getDATA() {
            return DATA;
        }
    }
}
