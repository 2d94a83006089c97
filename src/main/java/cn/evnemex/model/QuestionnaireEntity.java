package cn.evnemex.model;

public class QuestionnaireEntity {

    private int ISPUBLISH;
    private String ISPUBLISHCN;
    private String MEMO;
    private String PAPERNAME;
    private String PUBLISHDATE;
    private String PUBLISHTIME;

    public int getISPUBLISH() {
        return ISPUBLISH;
    }

    public String getISPUBLISHCN() {
        return ISPUBLISHCN;
    }

    public String getMEMO() {
        return MEMO;
    }

    public String getPAPERNAME() {
        return PAPERNAME;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }
}
