package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for Fabric API's Event (stubs/): listeners register, and the host
 * calls them all through the invoker.
 */
public final class Event<T> {

    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** @param invokerFactory builds one listener that calls all the given ones */
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
