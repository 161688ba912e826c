// Stand-in for the host app's personal-message observer: told the message channels (by name).
package com.weltetia.common.message;

import java.util.Map;

public interface PersonalMessageObserver {
    void onPersonalMessageReceived(Map<String, PersonalMessageChannel> channels);
}
