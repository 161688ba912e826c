// Plain stand-in for the host app's signed-in user: the user name (also used as the user pin) is
// the system property "login.user", default "user".
package com.weltetia.common.login;

public class LoginUserBase {

    public static String getLoginUserName() {
        return System.getProperty("login.user", "user");
    }

    public static String getUserPin() {
        return System.getProperty("login.user", "user");
    }
}
