// Stand-in for the host (Forge/FML): a plain version of what the mods call, to run them without the game.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import org.apache.commons.lang3.tuple.Pair;

/**
 * A config spec backed by a night-config TOML file. A value read before its spec is loaded
 * throws, as Forge does; a missing or invalid value falls back to its default and is written back.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<String, String> tableComments;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<String, String> tableComments) {
        this.values = values;
        this.tableComments = tableComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Reads the file (writing it with defaults and comments where missing or invalid). */
    public void load(Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            boolean existed = Files.exists(file);
            try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
                config.load();
                boolean changed = !existed;
                // Keys in the file that no value defines stay as they are, whereas Forge's
                // correction removes them.
                for (ConfigValue<?> v : values) changed |= v.read(config);
                for (Map.Entry<String, String> t : tableComments.entrySet()) config.setComment(t.getKey(), t.getValue());
                if (changed) config.save();
            }
            loaded = true;
        } catch (Exception e) {
            throw new RuntimeException("Failed to load config " + file, e);
        }
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<String, String> tableComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            // A dotted name stays one segment here, so one pop drops all of it; Forge's push
            // splits it on dots into separate levels.
            path.addLast(name);
            if (comment != null) tableComments.put(String.join(".", path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, String name) {
            List<String> full = new ArrayList<>(path);
            full.addAll(Arrays.asList(name.split("\\.")));
            value.path = full;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(defaultValue), name);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max), name);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max), name);
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T defaultValue) {
            return add(new EnumValue<>(defaultValue), name);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(tableComments));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), build());
        }
    }

    public static class ConfigValue<T> {
        final T defaultValue;
        List<String> path;
        String comment;
        ForgeConfigSpec spec;
        T cached;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return cached;
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public void set(T value) {
            // Only the cached value changes, even before load; Forge's set also writes the value
            // into the loaded config and fails when there is none.
            cached = value;
        }

        /** Takes the file's value, or writes the default back where it is missing or invalid. */
        boolean read(CommentedFileConfig config) {
            T value = convert(config.get(path));
            boolean fallback = value == null;
            if (fallback) {
                value = defaultValue;
                config.set(path, toRaw(value));
            }
            if (comment != null) config.setComment(path, comment);
            cached = value;
            return fallback;
        }

        /** The file's value as T, or null where it is missing or invalid. */
        T convert(Object raw) {
            return null;
        }

        Object toRaw(T value) {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) {
            super(def);
        }

        @Override
        Boolean convert(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final Predicate<Long> range;

        IntValue(int def, int min, int max) {
            super(def);
            range = v -> v >= min && v <= max;
        }

        @Override
        Integer convert(Object raw) {
            return raw instanceof Number n && !(raw instanceof Double) && range.test(n.longValue()) ? n.intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final Predicate<Double> range;

        DoubleValue(double def, double min, double max) {
            super(def);
            range = v -> v >= min && v <= max;
        }

        @Override
        Double convert(Object raw) {
            return raw instanceof Number n && range.test(n.doubleValue()) ? n.doubleValue() : null;
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T def) {
            super(def);
        }

        @Override
        T convert(Object raw) {
            if (!(raw instanceof String s)) return null;
            for (T c : defaultValue.getDeclaringClass().getEnumConstants()) if (c.name().equalsIgnoreCase(s)) return c;
            return null;
        }

        @Override
        Object toRaw(T value) {
            return value.name();
        }
    }
}
