package eu.velbenor.gsvengine.handler.server;

import eu.velbenor.gsvengine.GSVEngine;
import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.TickingBlockEntity;

/**
 * <h2>BlockEntity Tick-Throttle — greift für ALLE TEs</h2>
 *
 * <p>Ersatz-Entscheidung für {@code Level#tickBlockEntities}, die für ALLE TEs gilt
 * (außer Create).
 *
 * <h3>Regeln</h3>
 * <ol>
 *   <li>Client-Seite → immer normal ticken (kein Effekt).</li>
 *   <li>TE-Typ-Name startet mit {@code create:} oder enthält {@code com.simibubi} bzw.
 *       {@code create} → immer normal ticken (Create-Kompatibilität).</li>
 *   <li>Kein Spieler in der Welt, oder ein Nicht-Zuschauer innerhalb
 *       {@code teThrottleDistance} → normal ticken.</li>
 *   <li>Sonst: Counter pro TE-Position. Ticke nur jeden {@code teThrottleInterval}-ten Aufruf.</li>
 * </ol>
 *
 * <h3>Performance</h3>
 * ConcurrentHashMap<Long, Integer> — Key = BlockPos.asLong XOR (Dimension-Hash << 1).
 * Die Map wird komplett geleert, sobald sie mehr als 200K Einträge hat
 * (keine Memory-Leaks durch stale keys).
 */
public final class BlockEntityTickThrottle {

    private BlockEntityTickThrottle() {}

    /**
     * Counter pro BE-Position. Key = pos.asLong XOR (dim.hashCode() << 1), siehe
     * {@link #makeKey}.
     */
    private static final Map<Long, Integer> COUNTERS =
            new ConcurrentHashMap<>(4096);

    private static final int PRUNE_THRESHOLD = 200_000;

    private static volatile boolean appliedLogged = false;

    /**
     * Liefert true wenn dieser BE-Tick durchgehen darf, false wenn geskippt.
     */
    public static boolean shouldTick(Level level, TickingBlockEntity ticker) {
        // Set before logging, so concurrent first calls can log at most a few times. The message
        // appears even when the throttle is disabled in the config, because the config check comes
        // after it.
        if (!appliedLogged) {
            appliedLogged = true;
            GSVEngine.LOGGER.info("[GSVEngine] BE-Throttle aktiv: Level#tickBlockEntities redirect applied.");
        }
        if (!GSVConfig.COMMON.enableTEThrottle.get()) return true;
        if (level.m_5776_()) return true;
        if (!(level instanceof ServerLevel serverLevel)) return true;

        // Create's TE-Klassen nicht throttlen — Create-Belt-Controller und Konsorten
        // brauchen konsistente Tick-Rate.
        String typeId = ticker.m_142280_();
        if (typeId != null) {
            String low = typeId.toLowerCase(Locale.ROOT);
            if (low.startsWith("create:") || low.contains("com.simibubi") || low.contains("create")) return true;
        }

        BlockPos pos = ticker.m_142689_();
        if (pos == null) return true;

        // Near-player check: TE innerhalb teThrottleDistance von irgendeinem aktiven Spieler?
        int distance     = GSVConfig.COMMON.teThrottleDistance.get();
        // Computed in double so large distances cannot overflow int. It is compared against
        // squared distances to avoid a square root per player; for example, a distance of 64 gives
        // 4096.
        double distSq    = (double) distance * distance;
        List<? extends Player> players = serverLevel.m_6907_();
        if (players.isEmpty()) return true;     // kein Spieler in der Welt → normal ticken
        // Distances are measured from the block centre.
        double bx = pos.m_123341_() + 0.5;
        double by = pos.m_123342_() + 0.5;
        double bz = pos.m_123343_() + 0.5;
        // If every player is skipped, minSq stays at MAX_VALUE and the entity falls through to
        // throttling.
        double minSq = Double.MAX_VALUE;
        // Kleinster quadrierter Abstand zu einem Nicht-Zuschauer.
        for (Player p : players) {
            if (p.m_5833_()) continue;
            double dx = bx - p.m_20185_();
            double dy = by - p.m_20186_();
            double dz = bz - p.m_20189_();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < minSq) minSq = d;
        }
        if (minSq <= distSq) return true; // near player → volle Rate

        // Far-player-Throttle: TE alle N-te Tick ticken
        int interval = Math.max(1, GSVConfig.COMMON.teThrottleInterval.get());
        if (interval == 1) return true;

        long key = makeKey(serverLevel, pos);
        // Clearing resets every counter, so throttled entities may tick early once after a prune.
        // The size check is approximate under concurrent access.
        if (COUNTERS.size() > PRUNE_THRESHOLD) COUNTERS.clear();

        // With an interval of 4, the stored counter runs 1, 2, 3, then the fourth call ticks and
        // resets it to 0: one tick in four.
        int counter = COUNTERS.getOrDefault(key, 0) + 1;
        if (counter >= interval) {
            COUNTERS.put(key, 0);
            return true;
        }
        COUNTERS.put(key, counter);
        return false;
    }

    /**
     * Baut einen kompakten Long-Key aus Dim-Hash + Block-Position.
     * Kollisions-frei für 1 Dim (BlockPos.asLong ist ein Bijection für BlockPos).
     * Für Multi-Dim wird der um 1 Bit verschobene Dim-Hash per XOR eingemischt.
     */
    private static long makeKey(ServerLevel level, BlockPos pos) {
        // Keys are unique only within one dimension. Across dimensions, two positions whose XORed
        // bits coincide share one counter.
        int dimHash = level.m_46472_().m_135782_().hashCode();
        long base = pos.m_121878_(); // BlockPos → 64-bit compactly
        return base ^ ((long) dimHash << 1);
    }
}
