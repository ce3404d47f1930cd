// Stand-in for the host (Minecraft 1.20.1): a server level: ticks its entities and block entities, loads, saves and unloads chunks, spawns mobs, reloads data packs.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.ChunkDataEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.Event;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerLevel extends Level {
    private static final Logger LOGGER = LogManager.getLogger();

    public ServerLevel() {
        super(false);
    }

    /** One level tick between LevelTickEvent START and END: the game time advances, entities that can update and block entities tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        for (Entity entity : List.copyOf(entities)) if (entity.canUpdate()) entity.tick();
        tickBlockEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    public ChunkAccess loadChunk(int x, int z) {
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(x, z));
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this));
        return chunk;
    }

    /** Writes the chunk after posting Save; a handler that throws fails the save, which is logged. Answers whether it was written. */
    public boolean saveChunk(ChunkAccess chunk) {
        try {
            MinecraftForge.EVENT_BUS.post(new ChunkDataEvent.Save(chunk, this));
        } catch (RuntimeException e) {
            LOGGER.error("Failed to save chunk {}", chunk.m_7697_(), e);
            return false;
        }
        chunk.saves++;
        return true;
    }

    public void unloadChunk(ChunkAccess chunk) {
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk, this));
    }

    /** A natural spawn: the position check may deny it, otherwise the mob joins the level. */
    public boolean trySpawn(Mob mob) {
        MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(mob, this);
        MinecraftForge.EVENT_BUS.post(check);
        if (check.getResult() == Event.Result.DENY) return false;
        addFreshEntity(mob);
        return true;
    }

    /** The server's /reload: its data packs load again, and Forge asks mods for their reload listeners. */
    public void reloadResources() {
        MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent());
    }
}
