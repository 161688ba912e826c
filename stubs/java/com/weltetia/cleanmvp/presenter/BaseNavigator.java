// Stand-in for the host MVP framework's BaseNavigator: the page's navigator (the screens here add
// nothing to it).
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
