/*
 * One shared instance passes each event on to the default EventBus, which delivers it to its
 * subscribers.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
