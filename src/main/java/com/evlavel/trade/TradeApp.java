package com.evlavel.trade;

import android.app.Application;

import svga.SvgaParser;

/**
 * 应用入口: 启动时给 SVGA 解析器设置 context (闪屏和加载动画从 assets 读取)
 */
public class TradeApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SvgaParser.shared.init(this);
    }
}
