// Stand-in for the host (Minecraft 1.20.1): a state with property values and its neighbour states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Property<?>, Map<Comparable<?>, S>> neighbours = new HashMap<>();
    /** Every neighbour-value map built by populateNeighbours, in order (kept so the maps can be seen). */
    public final List<Map<Property<?>, Comparable<?>>> neighbourValues = new ArrayList<>();

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    /** Links each other value of each property to the state holding it, looked up by its value map. */
    public void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> states) {
        for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
            for (Comparable<?> value : entry.getKey().getPossibleValues()) {
                if (value.equals(entry.getValue())) continue;
                Map<Property<?>, Comparable<?>> key = makeNeighbourValues(entry.getKey(), value);
                neighbourValues.add(key);
                neighbours.computeIfAbsent(entry.getKey(), p -> new HashMap<>()).put(value, states.get(key));
            }
        }
    }

    public S setValue(Property<?> property, Comparable<?> value) {
        return neighbours.get(property).get(value);
    }

    private Map<Property<?>, Comparable<?>> makeNeighbourValues(Property<?> property, Comparable<?> value) {
        Map<Property<?>, Comparable<?>> map = new HashMap<>(values);
        map.put(property, value);
        return map;
    }
}
