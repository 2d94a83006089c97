/*
 * Read-only Gson shape of one Domain string, plus a ResponseEntity that wraps a DATA list of them.
 */
package cn.evnemex.model;

import java.util.List;

public class TrustWebEntity {

    private String Domain;

    public String getDomain() {
        return Domain;
    }

    public static class ResponseEntity {

        private List<TrustWebEntity> DATA;

        public List<TrustWebEntity> getDATA() {
            return DATA;
        }
    }
}
