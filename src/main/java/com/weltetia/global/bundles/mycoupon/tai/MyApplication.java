/*
 * Sets up the shared base application and then the common core layer once, when the application
 * process starts and before any activity is created.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import android.app.Application;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //对JdMallBaseApplication进行一次初始化
        AuraGlobalSetting.initJdMallBaseApplication(this);
        //初始化公共层
        CoreLibGateWay.init(true);

    }
}
