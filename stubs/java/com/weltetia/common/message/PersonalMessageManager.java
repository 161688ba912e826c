// Plain stand-in for the host app's personal-message service: there is no message server;
// requestPersonalMessage tells every registered observer, on the caller's thread, the channel map
// in the static field channels (empty by default; a test puts e.g. "message" -> a channel).
package com.weltetia.common.message;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalMessageManager {

    public static Map<String, PersonalMessageChannel> channels = new HashMap<>();

    private static final List<PersonalMessageObserver> observers = new ArrayList<>();
    private static final PersonalMessageManager instance = new PersonalMessageManager();

    /**
     * The one manager; the user name does not matter to the stand-in.
     */
    public static PersonalMessageManager getInstance(String userName) {
        return instance;
    }

    public static void registPersonalMessageObserver(PersonalMessageObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void deregisterPersonalMessageObserver(PersonalMessageObserver observer) {
        observers.remove(observer);
    }

    public static void requestPersonalMessage(HttpGroup httpGroup) {
        for (PersonalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onPersonalMessageReceived(channels);
        }
    }
}
