// Stand-in for the host (Minecraft 1.20.1): a short game session with the mods of one package loaded; prints what happened.
package net.minecraft.client.main;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;

/**
 * Runs a fixed session instead of launching the game. It loads the mods of the package named by
 * the first argument and builds a stone room with zombies, chests and a lit furnace on the client.
 * It runs forty ticks with a frame each, resizes, adds particles and plays sounds. It then drives
 * a server level through spawn attempts, twenty ticks, a chunk saved twice and a resource reload,
 * and prints the counts each part left. The game's Main instead parses launch options and starts
 * the full client loop.
 */
public class Main {
    private static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", MobCategory.MONSTER);
    private static final EntityType<Mob> COW = new EntityType<>("cow", MobCategory.CREATURE);

    /** Argument: the package of the mods to load. */
    public static void main(String[] args) {
        StandInLoader.load(args[0], Dist.CLIENT);
        Minecraft mc = Minecraft.m_91087_();

        // Blocks: a furnace's two states with their neighbours and shape caches, and a stone room.
        Property<Boolean> lit = new Property<>("lit", List.of(false, true));
        VoxelShape cube = new VoxelShape("cube");
        Map<Map<Property<?>, Comparable<?>>, BlockState> furnace = new HashMap<>();
        for (boolean on : List.of(false, true)) {
            furnace.put(Map.of(lit, on), new BlockState("furnace", Map.of(lit, on), SoundType.f_56742_, cube));
        }
        furnace.values().forEach(state -> state.populateNeighbours(furnace));
        furnace.values().forEach(BlockState::initCache);
        BlockState stone = new BlockState("stone", Map.of(), SoundType.f_56742_, cube);
        stone.initCache();

        ClientLevel level = new ClientLevel();
        room(level, stone);
        LocalPlayer player = new LocalPlayer(level);
        player.setPos(0.5, 64, 0.5);
        mc.setLevel(level, player);
        spawn(level, new Mob(ZOMBIE, level), 0.5, 64, 2.5);
        spawn(level, new Mob(ZOMBIE, level), 0.5, 64, -1.5);
        spawn(level, new Mob(ZOMBIE, level), 0.5, 64, 200);
        level.addBlockEntity(new BlockEntity("minecraft:chest", new BlockPos(2, 64, 2)));
        level.addBlockEntity(new BlockEntity("minecraft:chest", new BlockPos(0, 64, 150)));
        level.setBlock(new BlockPos(-2, 65, -2), furnace.get(Map.of(lit, true)));

        int frames = 40;
        for (int i = 0; i < frames; i++) {
            mc.drawn.clear();
            mc.runTick(true);
        }
        List<String> lastFrame = List.copyOf(mc.drawn);
        mc.resizeDisplay(1280, 720);
        level.addParticle(() -> "flame", 1, 65, 1, 0, 0, 0);
        level.addParticle(() -> "flame", true, 0, 65, 100, 0, 0, 0);
        mc.soundEngine.play(new SoundInstance("block.stone.place", 2, 64, 2, false));
        mc.soundEngine.play(new SoundInstance("entity.zombie.ambient", 0, 64, 300, false));
        mc.soundEngine.play(new SoundInstance("ui.button.click", 0, 0, 0, true));

        // Server: a player, a near cow, a far zombie and a far item; two block entities; chunks; spawns; a reload.
        ServerLevel serverLevel = new ServerLevel();
        Player serverPlayer = new Player(serverLevel);
        serverPlayer.setPos(0, 64, 0);
        spawn(serverLevel, serverPlayer, 0, 64, 0);
        Mob cow = spawn(serverLevel, new Mob(COW, serverLevel), 3, 64, 3);
        Mob far = spawn(serverLevel, new Mob(ZOMBIE, serverLevel), 100, 64, 0);
        ItemEntity item = spawn(serverLevel, new ItemEntity(serverLevel), 0, 64, 100);
        BlockEntity nearChest = new BlockEntity("minecraft:chest", new BlockPos(1, 64, 1));
        BlockEntity farChest = new BlockEntity("minecraft:chest", new BlockPos(0, 64, 120));
        serverLevel.addBlockEntity(nearChest);
        serverLevel.addBlockEntity(farChest);
        int spawned = 0;
        for (int i = 0; i < 80; i++) if (serverLevel.trySpawn(new Mob(ZOMBIE, serverLevel))) spawned++;
        int ticks = 20;
        for (int i = 0; i < ticks; i++) serverLevel.tick();
        ChunkAccess chunk = serverLevel.loadChunk(0, 0);
        boolean firstSave = serverLevel.saveChunk(chunk);
        boolean secondSave = serverLevel.saveChunk(chunk);
        serverLevel.unloadChunk(chunk);
        StringTag name = StringTag.valueOf(new String("minecraft:stone"));
        serverLevel.reloadResources();

        System.out.println("== Session: " + frames + " client frames and ticks, " + ticks + " server ticks ==");
        System.out.println("Last frame drew:");
        lastFrame.forEach(line -> System.out.println("  " + line));
        System.out.println("Render distance " + mc.f_91066_.m_231984_().m_231551_() + " chunks at " + mc.fps + " fps; then " + mc.drawn.get(mc.drawn.size() - 1));
        System.out.println("Particles alive (1 near, 1 far spawned): " + mc.f_91061_.count());
        System.out.println("Sounds played: " + mc.soundEngine.played);
        System.out.println("Light checks: " + level.lightEngine.checked.size() + ", furnace neighbour maps: "
                + furnace.values().stream().mapToInt(s -> s.neighbourValues.size()).sum());
        System.out.println("Server entity ticks: near cow " + cow.ticks + " (AI " + cow.aiSteps + ", pushes " + cow.pushScans
                + "), far zombie " + far.ticks + " (AI " + far.aiSteps + ", pushes " + far.pushScans + "), far item "
                + item.ticks + " (merges " + item.mergeScans + "), player " + serverPlayer.ticks);
        System.out.println("Block entity ticks: near " + nearChest.ticks + ", far " + farChest.ticks);
        System.out.println("Spawns allowed in one tick: " + spawned + " of 80");
        System.out.println("Chunk saves: first " + (firstSave ? "written" : "skipped") + ", again at once "
                + (secondSave ? "written" : "skipped") + "; NBT string " + name.getAsString());
        mc.soundEngine.destroy();
    }

    private static void room(Level level, BlockState wall) {
        for (int x = -3; x <= 3; x++) {
            for (int y = 63; y <= 68; y++) {
                for (int z = -3; z <= 3; z++) {
                    if (Math.abs(x) == 3 || Math.abs(z) == 3 || y == 63 || y == 68) level.setBlock(new BlockPos(x, y, z), wall);
                }
            }
        }
    }

    private static <E extends Entity> E spawn(Level level, E entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }
}
