// Stand-in for the Tencent IM SDK enum TIMElemType: the element kinds this stand-in carries.
package com.tencent;

public enum TIMElemType {
    Text
}
