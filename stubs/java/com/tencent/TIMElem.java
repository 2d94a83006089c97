// Stand-in for the Tencent IM SDK class TIMElem: one element (part) of a TIMMessage.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
