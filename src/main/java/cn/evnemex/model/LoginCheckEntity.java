/*
 * Holds the reply of a login check: a success flag and message, an int exit code, an int TIMELONG,
 * and string fields LAUNCHER, TARGET, STATES and EAVAL. It has getters only, so its fields keep
 * Java defaults unless filled by reflection.
 */
package cn.evnemex.model;

public class LoginCheckEntity {

    private boolean SUCCESS;
    private String DESC;
    private String EAVAL;
    private int EXITCODE;
    private String LAUNCHER;
    private String STATES;
    private String TARGET;
    private int TIMELONG;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public String getEAVAL() {
        return EAVAL;
    }

    public int getEXITCODE() {
        return EXITCODE;
    }

    public String getLAUNCHER() {
        return LAUNCHER;
    }

    public String getSTATES() {
        return STATES;
    }

    public String getTARGET() {
        return TARGET;
    }

    public int getTIMELONG() {
        return TIMELONG;
    }
}
