/*
 * Describes payable items, each with an id, name, price, student name and int state.
 * ResponseEntity wraps a list of them together with SUCCESS and DESC. Only getters exist, so
 * values come from a deserializer or stay at their defaults.
 */
package cn.evnemex.model;

import java.util.List;

public class GenerationPayEntity {

    private String ID;
    private String NAME;
    /**
     * 金额, 以分计
     */
    private float PRICE;
    private String STUDENTNAME;
    private int STATE;

    public String getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    /**
     * Returns the raw float in fen, so dividing by 100 gives yuan; for example, 1250 gives 12.5. A
     * float holds every whole number of fen exactly only up to 16,777,216.
     */
    public float getPRICE() {
        return PRICE;
    }

    public String getSTUDENTNAME() {
        return STUDENTNAME;
    }

    public int getSTATE() {
        return STATE;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<GenerationPayEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<GenerationPayEntity> getDATA() {
            return DATA;
        }
    }
}
