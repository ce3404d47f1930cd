package eu.velbenor.gsvengine.handler.server;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.ChunkDataEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Verfolgt Chunk-Saves: wann jeder Chunk zuletzt gespeichert wurde und welche dirty sind.
 *
 * No save is skipped: Forge's save event cannot be cancelled, and each save carries the chunk's
 * unsaved changes.
 *
 * Tracking pro Level in WeakHashMaps mit Level-Keys.
 */
@Mod.EventBusSubscriber(modid = "gsvengine", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChunkSaveOptimizer {

    /**
     * Levels are weak keys, so tracking for an unloaded level can be collected with it.
     */
    private static final WeakHashMap<Level, Map<Long, Long>> LAST_SAVE_TICK = new WeakHashMap<>();
    private static final WeakHashMap<Level, Set<Long>> DIRTY_CHUNKS = new WeakHashMap<>();

    /**
     * Erzeugt einen eindeutigen Key aus ChunkPos.
     * Format: [z:32bit][x:32bit]
     */
    private static long packChunkPos(ChunkPos pos) {
        return ChunkPos.m_45589_(pos.f_45578_, pos.f_45579_);
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (event.getLevel() == null) return;
        Level level = (Level) event.getLevel();
        if (level.m_5776_()) return;

        ChunkPos pos = event.getChunk().m_7697_();
        // Neuen Chunk als dirty markieren
        DIRTY_CHUNKS.computeIfAbsent(level, k -> new HashSet<>()).add(packChunkPos(pos));
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel() == null) return;
        Level level = (Level) event.getLevel();
        if (level.m_5776_()) return;

        // Nach Unload, Chunk komplett aus Tracking entfernen
        long key = packChunkPos(event.getChunk().m_7697_());
        // Dropping the entry means a chunk loaded again later starts as never saved.
        Map<Long, Long> saves = LAST_SAVE_TICK.get(level);
        if (saves != null) saves.remove(key);

        Set<Long> dirty = DIRTY_CHUNKS.get(level);
        if (dirty != null) dirty.remove(key);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onChunkSave(ChunkDataEvent.Save event) {
        if (!GSVConfig.COMMON.enableChunkSaveReduction.get()) return;

        Level level = (Level) event.getLevel();
        if (level == null || level.m_5776_()) return;

        // Konfigurierbaren Intervall verwenden
        long minInterval = Math.max(20, GSVConfig.COMMON.chunkSaveIntervalTicks.get());
        long currentTick = level.m_46467_();

        // Wir nutzen ChunkPos aus dem Event direkt
        long key = packChunkPos(event.getChunk().m_7697_());

        Map<Long, Long> saveMap = LAST_SAVE_TICK.computeIfAbsent(level, k -> new HashMap<>());
        Set<Long> dirtySet = DIRTY_CHUNKS.computeIfAbsent(level, k -> new HashSet<>());

        // Long.MIN_VALUE marks a chunk that has never been saved.
        long lastSave = saveMap.getOrDefault(key, Long.MIN_VALUE);
        long ticksSinceSave = currentTick - lastSave;
        boolean isDirty = dirtySet.contains(key);
        // Noch nie gespeichert zählt als abgelaufen (Subtraktion würde sonst überlaufen)
        boolean intervalElapsed = lastSave == Long.MIN_VALUE || ticksSinceSave >= minInterval;

        // Tracking nur updaten wenn:
        // 1. Chunk wurde als dirty markiert, ODER
        // 2. Mindestens minInterval Ticks vergangen sind seit dem letzten Save
        // The save itself is written either way: the event cannot be cancelled, and a save within
        // the interval carries the changes made since the last one.
        if (!isDirty && !intervalElapsed) {
            return;
        }

        // Tracking updaten
        saveMap.put(key, currentTick);
        dirtySet.remove(key);
    }

    /**
     * Hilfsmethode: Chunk als dirty markieren (von außen aufrufbar).
     *
     * @param level    Die Level-Instanz
     * @param chunkPos Die Chunk-Position
     */
    public static void markDirty(Level level, ChunkPos chunkPos) {
        if (level == null) return;
        // The next save event for this chunk then goes through regardless of the interval. Calls
        // with a null level are ignored.
        DIRTY_CHUNKS.computeIfAbsent(level, k -> new HashSet<>()).add(packChunkPos(chunkPos));
    }
}
