package eu.velbenor.gsvengine.handler.server;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Begrenzt Mob-Spawning pro Level und Tick basierend auf MobCategory statt einzelner EntityType.
 *
 * Ein einziger Event-Handler arbeitet für alle Mobs; die Limits hängen nur
 * an der Kategorie.
 */
@Mod.EventBusSubscriber(modid = "gsvengine", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MobSpawnOptimizer {

    /** Basis-Spawn-Limits pro Kategorie (Vanilla-Standard) */
    private static final Map<MobCategory, Integer> VANILLA_CAP = new EnumMap<>(MobCategory.class);
    static {
        // Categories not listed here fall back to 10; MISC is never limited.
        VANILLA_CAP.put(MobCategory.MONSTER, 70);
        VANILLA_CAP.put(MobCategory.CREATURE, 10);
        VANILLA_CAP.put(MobCategory.AMBIENT, 15);
        VANILLA_CAP.put(MobCategory.AXOLOTLS, 5);
        VANILLA_CAP.put(MobCategory.UNDERGROUND_WATER_CREATURE, 5);
        VANILLA_CAP.put(MobCategory.WATER_CREATURE, 5);
        VANILLA_CAP.put(MobCategory.WATER_AMBIENT, 20);
    }

    /** Counter für aktuelle Spawns pro Kategorie pro Tick */
    private static final WeakHashMap<Level, Map<MobCategory, Integer>> TICK_SPAWN_COUNT = new WeakHashMap<>();

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLevelTickStart(TickEvent.LevelTickEvent event) {
        // Only the START phase resets. A level has a counter map only after its first spawn check.
        if (event.phase != TickEvent.Phase.START) return;
        if (!(event.level instanceof ServerLevel)) return;

        // Reset Spawn-Counter jeden Tick
        Map<MobCategory, Integer> counts = TICK_SPAWN_COUNT.get(event.level);
        if (counts != null) counts.clear();
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onCheckSpawn(MobSpawnEvent.PositionCheck event) {
        if (!GSVConfig.COMMON.enableMobSpawnTuning.get()) return;

        Level level = event.getLevel() instanceof Level ? (Level) event.getLevel() : null;
        if (level == null || level.m_5776_()) return;

        // Bestimme Mob-Kategorie
        MobCategory category = event.getEntity().m_6095_().m_20674_();
        if (category == MobCategory.MISC) return;

        // Spawn-Limit berechnen (Basis-Limit * Multiplikator)
        int baseLimit = VANILLA_CAP.getOrDefault(category, 10);
        // The multiplier is in percent, clamped to 10..200. MONSTER at 150 gives 70*150/100 = 105;
        // AXOLOTLS at 10 gives 50/100 = 0, which is raised to 1.
        int multiplier = Math.max(10, Math.min(200, GSVConfig.COMMON.mobSpawnCapMultiplier.get()));
        int effectiveLimit = Math.max(1, (baseLimit * multiplier) / 100);

        // Spawn-Counter für diesen Tick holen/erzeugen
        Map<MobCategory, Integer> counts = TICK_SPAWN_COUNT.computeIfAbsent(level, k -> new EnumMap<>(MobCategory.class));
        int current = counts.getOrDefault(category, 0);

        // Limit erreicht → Spawn blockieren
        if (current >= effectiveLimit) {
            // Denied checks do not increment, so the counter equals the checks allowed in this
            // tick, per level and category.
            event.setResult(Event.Result.DENY);
            return;
        }

        // Spawn erlauben und Counter erhöhen
        counts.put(category, current + 1);
    }
}
