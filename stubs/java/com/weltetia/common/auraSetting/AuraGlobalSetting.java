// Stand-in for the host app's global start-up setting: keeps the Application for the other
// stand-ins (getApplication()) and initialises Fresco, as the host does at start-up.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class AuraGlobalSetting {

    private static Application application;

    public static void initJdMallBaseApplication(Application app) {
        application = app;
        Fresco.initialize(app);
    }

    /**
     * The Application given at start-up, or null before initJdMallBaseApplication has run.
     */
    public static Application getApplication() {
        return application;
    }
}
