/*
 * The app's event bus: post hands an event to every registered subscriber, in the posting thread.
 */
package bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class MessageBus {
    private static final MessageBus DEFAULT = new MessageBus();

    private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();

    public static MessageBus getDefault() {
        return DEFAULT;
    }

    public void register(Consumer<Object> subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Consumer<Object> subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Consumer<Object> subscriber : subscribers) {
            subscriber.accept(event);
        }
    }
}
