// Stand-in for the host (Forge/FML): a plain version of what the mods call, to run them without the game.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

/** Builds the plain event bus that stands in for Forge's. */
public final class BusBuilder {
    private BusBuilder() {}

    public static IEventBus build() {
        return new Bus();
    }

    private static final class Bus implements IEventBus {
        private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, long order) {}

        private final List<Listener> listeners = new ArrayList<>();
        private long order;

        @Override
        public synchronized void register(Object target) {
            // Registering the same target twice adds its methods twice, so each event reaches them
            // twice; Forge's bus ignores a repeated registration.
            boolean statics = target instanceof Class;
            Class<?> cls = statics ? (Class<?>) target : target.getClass();
            for (Method m : cls.getMethods()) add(m, statics, target);
            for (Method m : cls.getDeclaredMethods()) if (!Modifier.isPublic(m.getModifiers())) add(m, statics, target);
        }

        private void add(Method m, boolean statics, Object target) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) return;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> {
                try {
                    m.invoke(receiver, e);
                } catch (ReflectiveOperationException ex) {
                    Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                    if (cause instanceof RuntimeException r) throw r;
                    if (cause instanceof Error er) throw er;
                    throw new RuntimeException(cause);
                }
            }, order++));
        }

        @Override
        public <T extends Event> void addListener(Consumer<T> consumer) {
            addListener(EventPriority.NORMAL, consumer);
        }

        @Override
        public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
            // A type that TypeResolver cannot resolve is registered as it comes back, where
            // Forge's bus throws IllegalStateException.
            addListener(priority, false, type, consumer);
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
            listeners.add(new Listener(eventType, priority, receiveCanceled, e -> consumer.accept((T) e), order++));
        }

        @Override
        public boolean post(Event event) {
            List<Listener> targets;
            synchronized (this) {
                targets = new ArrayList<>();
                for (Listener l : listeners) if (l.type().isInstance(event)) targets.add(l);
            }
            targets.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
            for (Listener l : targets) {
                if (event.isCanceled() && !l.receiveCanceled()) continue;
                l.call().accept(event);
            }
            return event.isCanceled();
        }
    }
}
