// Stand-in for the Umeng Push SDK class PushAgent: keeps the message handler the app registers (no push
// service delivers here; only a test's own call hands that handler a message).
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private UmengMessageHandler messageHandler;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
