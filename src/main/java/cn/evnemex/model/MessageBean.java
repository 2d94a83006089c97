package cn.evnemex.model;

import java.util.List;

public class MessageBean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {
    }
}
