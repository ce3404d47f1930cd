// Stand-in for the host (Forge 36): entity renderer factories; the game builds the renderers from them after setup.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
    public static final Map<EntityType<?>, IRenderFactory<?>> factories = new LinkedHashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type, IRenderFactory<? super T> factory) {
        factories.put(type, factory);
    }
}
