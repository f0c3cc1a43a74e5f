package com.google.firebase.components;

import android.content.Context;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.inject.Provider;

public final class j_2 implements Provider {
    public final int a;
    public final Object b;

    @Override
    public final Object get() {
        // Flag 0 needs b to be a ComponentRegistrar; every other flag casts b to Context, so a
        // mismatched pair throws ClassCastException.
        switch (a) {
            case 0:
                return ComponentRuntime.Builder.a((ComponentRegistrar) b);
            default:
                return DefaultHeartBeatInfo.c((Context) b);
        }
    }

    public j_2(Object data, int flag) {
        this.a = flag;
        this.b = data;
    }
}
