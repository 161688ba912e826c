// Stand-in for the host MVP framework's BaseEvent: the event type every presenter has
// onEvent / onEventMainThread handlers for on the EventBus.
package com.weltetia.cleanmvp.common;

public class BaseEvent {
}
