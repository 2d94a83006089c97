/*
 * Read-only set of int counts (AllTemp, HasTep, HeightTemp, LowTemp, NotTemp) plus Remarks
 * strings, wrapped by a ResponseEntity that carries Success and a List of such sets.
 */
package cn.evnemex.model;

import java.util.List;

public class TemperatureBasicFactsEntity {

    /**
     * The counts are stored independently, and nothing here checks that the parts add up to
     * AllTemp.
     */
    private int AllTemp;
    private int HasTep;
    private int HeightTemp;
    private int LowTemp;
    private int NotTemp;
    /**
     * Remarks stays null when unset.
     */
    private List<String> Remarks;

    public int getAllTemp() {
        return AllTemp;
    }

    public int getHasTep() {
        return HasTep;
    }

    public int getHeightTemp() {
        return HeightTemp;
    }

    public int getLowTemp() {
        return LowTemp;
    }

    public int getNotTemp() {
        return NotTemp;
    }

    public List<String> getRemarks() {
        return Remarks;
    }

    public static class ResponseEntity {

        private boolean Success;
        private List<TemperatureBasicFactsEntity> List;

        public boolean isSuccess() {
            return Success;
        }

        public List<TemperatureBasicFactsEntity> getList() {
            return List;
        }
    }
}
