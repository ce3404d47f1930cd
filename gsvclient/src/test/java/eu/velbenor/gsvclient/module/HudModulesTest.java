/*
 * Starts the client once from a config holding broken JSON, loads a world with the player at (10,
 * 64, -5), and checks each HUD module by rendering frames through Host and matching the recorded
 * draw lines, such as text "…" at x,y color argb. The world, the player and the registry are
 * shared by every test. Tests that change a module's scale, opacity, position or enabled flag, or
 * change world data, set it back so that other tests see the defaults. Expected positions come
 * from those defaults; for example, coordinates draw at 2,26.
 */
package eu.velbenor.gsvclient.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.modules.MinimapModule;
import eu.velbenor.gsvclient.module.modules.ScoreboardHudModule;

import gsv.stubs.mc116.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C3 and the HUD modules (M1-M6, M10-M13, M15, M18, M20, M27), started from an unreadable config (C2's error path). */
class HudModulesTest {
    /**
     * The same relative path that the client reads and rewrites.
     */
    static final Path CONFIG = Path.of("config", "gsv-client.json");
    static final Minecraft mc = Minecraft.func_71410_x();
    static ClientWorld world;
    static ClientPlayerEntity player;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Truncated JSON makes loading fail, so the client uses its defaults and writes a complete
        // file.
        Files.writeString(CONFIG, "{ \"modules\": { broken");
        Host.start("eu.velbenor.gsvclient");
        world = Host.world(10, 64, -5);
        // The player exists only once Host.world has loaded a world, so it is read after that
        // call.
        player = mc.field_71439_g;
    }

    /**
     * The cast means only ids of HudModule subclasses may be passed; any other module fails with
     * ClassCastException.
     */
    static HudModule module(String id) {
        return (HudModule) ModuleRegistry.INSTANCE.get(id);
    }

    /** The draws of a new frame that contain the part. */
    static List<String> frame(String part) {
        // Each call renders a new frame, so two calls in a row draw twice.
        return Host.frame().stream().filter(l -> l.contains(part)).toList();
    }

    @Test
    void unreadableConfigGivesDefaultsAndIsRewritten() throws Exception {
        // The exact message is matched, including the em dash.
        assertTrue(Host.log.contains("ERROR Failed to load GSV Client config — using defaults."), Host.log.toString());
        JsonObject modules = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().getAsJsonObject("modules");
        assertEquals(30, modules.size());
        // The default for coordinates: enabled, at 2,26, scale 1.0, opacity 100. This matches
        // where the coordinates test expects its text.
        assertEquals("{\"enabled\":true,\"x\":2,\"y\":26,\"scale\":1.0,\"opacity\":100}", modules.get("coordinates").toString());
    }

    @Test
    void hudFrameDrawsEachEnabledModuleOnceWithItsScaleAndOpacity() {
        HudModule coordinates = module("coordinates");
        coordinates.setScale(2);
        coordinates.setOpacityPercent(40);
        module("clock").setEnabled(false);
        List<String> drawn = Host.frame();
        // The settings are restored before any assertion, so a failed check does not leave scale 2
        // or a disabled clock for later tests.
        coordinates.setScale(1);
        coordinates.setOpacityPercent(100);
        module("clock").setEnabled(true);

        // At scale 2, the default position 2,26 is drawn at 4,52, so the position is multiplied by
        // the scale; opacity 40 shows as alpha 0.4.
        assertTrue(drawn.contains("text \"X: 10 Y: 64 Z: -5\" at 4,52 color ffffd8a8 scale 2 alpha 0.4"), drawn.toString());
        // The keystrokes label in the same frame has no scale or alpha suffix, so the previous
        // module's settings do not carry over.
        assertTrue(drawn.contains("text \"W\" at 217,122 color ffffd8a8"), "the next module draws unscaled and opaque");
        for (String text : List.of("FPS: ", "L: ", "X: ", "Ping: ", "Dir: ", "Biome: ")) {
            assertEquals(1, drawn.stream().filter(l -> l.startsWith("text \"" + text)).count(), text);
        }
        // Clock text starts with two digits and a colon; no such line appears while the clock is
        // disabled.
        assertTrue(drawn.stream().noneMatch(l -> l.matches("text \"\\d\\d:.*")), "a disabled module draws nothing");
        // Emptying Host.drawn first means the check below sees only what this one event drew.
        Host.drawn.clear();
        Host.post(new RenderGameOverlayEvent.Post(new MatrixStack(), 0, mc.window, RenderGameOverlayEvent.ElementType.CROSSHAIRS));
        assertEquals(List.of(), Host.drawn, "other element types draw nothing");
    }

    /** Draws its id, or throws when its id is "boom". */
    static class TestModule extends HudModule {
        TestModule(String id) {
            super(id, id, 0, 0);
        }

        @Override public void onRegister() { }
        @Override public void renderHud(GuiGraphics gfx, float partialTick) {
            // The exception comes before any drawing, so boom draws nothing.
            if (getId().equals("boom")) throw new IllegalStateException("boom");
            drawText(gfx, getId(), x, y, 0xFFFFFFFF);
        }
        @Override public int getWidth() { return 0; }
        @Override public int getHeight() { return 0; }
    }

    @Test
    void moduleThatThrowsIsLoggedAndTheOthersStillDraw() {
        HudModule boom = new TestModule("boom");
        HudModule after = new TestModule("after");
        // Giving the failing module scale 3 and opacity 50 lets the FPS check below show that
        // neither leaks into later draws.
        boom.setScale(3);
        boom.setOpacityPercent(50);
        ModuleRegistry.INSTANCE.register(boom);
        ModuleRegistry.INSTANCE.register(after);
        List<String> drawn = Host.frame();
        // Both modules stay registered, so they are disabled to keep them out of frames in other
        // tests.
        boom.setEnabled(false);
        after.setEnabled(false);

        assertTrue(Host.log.contains("ERROR Module 'boom' threw during onRenderHud — skipping this frame."), Host.log.toString());
        // FPS is drawn at 2,2 with no scale or alpha suffix, even though the module that threw had
        // scale 3 and opacity 50.
        assertTrue(drawn.contains("text \"FPS: 144\" at 2,2 color ffffd8a8"), drawn.toString());
        assertTrue(drawn.contains("text \"after\" at 0,0 color ffffffff"), drawn.toString());
    }

    @Test
    void fpsCounter() {
        assertEquals(List.of("text \"FPS: 144\" at 2,2 color ffffd8a8"), frame("text \"FPS"));
    }

    @Test
    void cpsCountersCountThePressesOfTheLastSecond() throws Exception {
        assertEquals(List.of(), frame("text \"R: "), "CPS (Right) is off by default");
        module("cps_right").setEnabled(true);
        // Buttons 0, 0 and 1 give two left clicks and one right click, so the expected count is
        // "L: 2 R: 1".
        for (int button : new int[] {0, 0, 1}) {
            Host.mouse(button, true);
            Host.mouse(button, false);
        }
        // The filter matches both the combined counter at 2,14 and the right-only counter at 2,26.
        assertEquals(List.of("text \"L: 2 R: 1 CPS\" at 2,14 color ffffd8a8", "text \"R: 1 CPS\" at 2,26 color ffffd8a8"),
                frame(" CPS\""));
        // After 1.05 seconds every click is more than a second old, and both counts drop to 0.
        Thread.sleep(1050);
        assertEquals(List.of("text \"L: 0 R: 0 CPS\" at 2,14 color ffffd8a8", "text \"R: 0 CPS\" at 2,26 color ffffd8a8"),
                frame(" CPS\""));
        module("cps_right").setEnabled(false);
    }

    @Test
    void coordinates() {
        assertEquals(List.of("text \"X: 10 Y: 64 Z: -5\" at 2,26 color ffffd8a8"), frame("text \"X:"));
    }

    @Test
    void keystrokesShowPressedKeysInTheAccentColour() {
        Host.press(GLFW.GLFW_KEY_W);
        Host.mouse(1, true);
        List<String> fills = frame("fill ");
        Host.release(GLFW.GLFW_KEY_W);
        Host.mouse(1, false);
        // W's key box spans 214..226 by 120..132 in the accent colour while it is held.
        assertTrue(fills.contains("fill 214,120 226,132 color ffb85c1e"), "W pressed: " + fills);
        assertTrue(fills.contains("fill 200,134 212,146 color ff1a0a00"), "A released");
        // The right mouse box ends at x 240, which is the element's x of 200 plus its width of 40.
        assertTrue(fills.contains("fill 221,148 240,160 color ffb85c1e"), "RMB pressed, ending at the element's width 40");
        assertTrue(fills.contains("fill 200,148 219,160 color ff1a0a00"), "LMB released");
    }

    @Test
    void clockShowsTheLocalTime() {
        String line = Host.frame().stream().filter(l -> l.matches("text \"\\d\\d:\\d\\d:\\d\\d\" at 2,50 color ffffd8a8")).findFirst().orElseThrow();
        // The prefix text " is six characters, so characters 6 to 14 are the HH:mm:ss time.
        LocalTime shown = LocalTime.parse(line.substring(6, 14));
        // floorMod over 86400 handles a frame taken just before midnight: a time shown as 23:59:59
        // with now at 00:00:00 gives -86399 mod 86400 = 1.
        assertTrue(Math.floorMod(LocalTime.now().toSecondOfDay() - shown.toSecondOfDay(), 86400) <= 1, line);
    }

    @Test
    void armorHudShowsTheWornPiecesHelmetFirstWithDurability() {
        List<ItemStack> armor = player.field_71071_by.field_70460_b;
        // Armor index 1 stays empty, so its row at y 96 is skipped. Rows are 18 apart: 60, 78,
        // then 114.
        armor.set(3, new ItemStack("minecraft:iron_helmet", 0, 165));
        armor.set(2, new ItemStack("minecraft:iron_chestplate", 168, 240));
        armor.set(0, new ItemStack("minecraft:iron_boots", 180, 195));
        List<String> drawn = Host.frame().stream().filter(l -> l.startsWith("item") || l.contains("%\"")).toList();
        // The expected percentages equal (third argument − second) / third, rounded down: 165/165
        // = 100%, 72/240 = 30%, 15/195 ≈ 7.7% → 7%. The colour moves from green to yellow to red
        // as the value falls.
        assertEquals(List.of("item minecraft:iron_helmet at 2,60", "text \"100%\" at 22,64 color ff55ff55",
                "item minecraft:iron_chestplate at 2,78", "text \"30%\" at 22,82 color ffffff55",
                "item minecraft:iron_boots at 2,114", "text \"7%\" at 22,118 color ffff5555"), drawn);
        // At scale 2 both coordinates double: 2,60 becomes 4,120, and 22,64 becomes 44,128.
        module("armor_hud").setScale(2);
        assertEquals(List.of("item minecraft:iron_helmet at 4,120 scale 2", "text \"100%\" at 44,128 color ff55ff55 scale 2"),
                Host.frame().stream().filter(l -> l.contains("helmet") || l.contains("100%")).toList());
        module("armor_hud").setScale(1);
    }

    @Test
    void potionHudListsEffectsInTheirColour() {
        // Durations are in ticks at 20 per second: 1300 is 65 s, shown as "1m 5s", and 300 is
        // "15s".
        player.effects.add(new EffectInstance(new Effect("Speed", 0x7CAFC6), 1300));
        player.effects.add(new EffectInstance(new Effect("Haste", 0xD9C043), 300));
        // The filter keeps text ending in s drawn at x 2 with a y starting with 1, which fits the
        // effect lines at 140 and 151.
        List<String> lines = frame("s\" at 2,1");
        player.effects.clear();
        assertEquals(List.of("text \"Speed 1m 5s\" at 2,140 color ff7cafc6", "text \"Haste 15s\" at 2,151 color ffd9c043"), lines);
    }

    @Test
    void pingHudColoursTheLatency() {
        // The player's own entry in the connection's player list gives the latency shown.
        NetworkPlayerInfo info = mc.connection.players.get(player.uuid);
        info.responseTime = 45;
        assertEquals(List.of("text \"Ping: 45ms\" at 2,38 color ff55ff55"), frame("text \"Ping"));
        info.responseTime = 250;
        assertEquals(List.of("text \"Ping: 250ms\" at 2,38 color ffff5555"), frame("text \"Ping"));
        // With the player's entry missing, grey "--" is shown. The entry is put back afterwards
        // for other tests.
        mc.connection.players.clear();
        assertEquals(List.of("text \"Ping: --\" at 2,38 color ffaaaaaa"), frame("text \"Ping"));
        mc.connection.players.put(player.uuid, info);
    }

    @Test
    void directionFromYawAndBiomeFromTheRegistry() {
        // A yaw of -180 is shown as N.
        player.field_70177_z = -180;
        world.biome = new Biome();
        Registry<Biome> biomes = world.func_241828_r().func_243612_b(Registry.field_239720_u_);
        // The biome's registry id dark_forest is shown as "Dark forest", with the underscore
        // turned into a space and only the first letter capitalised.
        biomes.entries.put(new ResourceLocation("dark_forest"), world.biome);
        assertEquals(List.of("text \"Dir: N\" at 2,62 color ffffd8a8"), frame("text \"Dir"));
        assertEquals(List.of("text \"Biome: Dark forest\" at 2,73 color ffff8c42"), frame("text \"Biome"));
    }

    @Test
    void scoreboardHudShowsTheTop15SidebarEntries() {
        ScoreboardHudModule sidebar = (ScoreboardHudModule) module("scoreboard_hud");
        sidebar.setEnabled(true);
        // y 0 puts the title at 6,2 and the first entry at y 12.
        sidebar.setY(0);
        ScoreObjective objective = new ScoreObjective(world.scoreboard, new StringTextComponent("Kills"));
        world.scoreboard.displaySlots[1] = objective;
        // "#hidden" holds the highest score, yet the first entry drawn is p16, so it is left out.
        world.scoreboard.scores.add(new Score(objective, "#hidden", 99));
        // There are 17 scores, 0 to 16; only the top 15, from p16 down to p2, are drawn.
        for (int i = 0; i < 17; i++) world.scoreboard.scores.add(new Score(objective, "p" + i, i));
        List<String> drawn = Host.frame().stream().filter(l -> l.matches("text \"(Kills|p\\d+|§c\\d+)\" .*")).toList();
        sidebar.setHideNumbers(true);
        // With hideNumbers set, no red score text is drawn at all.
        List<String> hidden = Host.frame().stream().filter(l -> l.startsWith("text \"§c")).toList();
        sidebar.setEnabled(false);

        assertEquals("text \"Kills\" at 6,2 color ffff8c42", drawn.get(0));
        assertEquals("text \"p16\" at 2,12 color ffffd8a8", drawn.get(1));
        assertEquals("text \"§c16\" at 28,12 color ffff5555", drawn.get(2));
        // Names sit at odd indices after the title. The 15th entry, p2, is at index 29, drawn at y
        // 12 + 14 × 10 = 152.
        assertEquals("text \"p2\" at 2,152 color ffffd8a8", drawn.get(29));
        // 31 lines are 1 title plus 15 names and 15 scores.
        assertEquals(31, drawn.size(), "title and 15 entries with their numbers");
        assertEquals(List.of(), hidden);
    }

    @Test
    void comboCounterCountsLocalHitsOnLivingTargetsAndResets() throws Exception {
        module("combo_counter").setEnabled(true);
        LivingEntity target = new LivingEntity();
        // Only the three hits by the local player on a living target count. The hit on a plain
        // Entity and the hit by another player are ignored.
        for (int i = 0; i < 3; i++) Host.post(new AttackEntityEvent(player, target));
        Host.post(new AttackEntityEvent(player, new Entity()));
        Host.post(new AttackEntityEvent(new PlayerEntity(), target));
        assertEquals(List.of("text \"Combo: 3 (Best: 3)\" at 2,74 color ffffd8a8"), frame("text \"Combo"));
        // After 3.05 seconds without a hit, the combo resets to 0 while the best stays at 3.
        Thread.sleep(3050);
        assertEquals(List.of("text \"Combo: 0 (Best: 3)\" at 2,74 color ffffd8a8"), frame("text \"Combo"));
        module("combo_counter").setEnabled(false);
    }

    @Test
    void serverAddress() {
        module("server_address").setEnabled(true);
        List<String> single = frame("text \"Singleplayer\"");
        // With integratedServer off and a server set, the address is shown; with no server either,
        // "Unknown" is shown.
        mc.integratedServer = false;
        mc.currentServer = new ServerData("Server", "play.example.net", false);
        List<String> server = frame("text \"play.example.net\"");
        mc.currentServer = null;
        List<String> unknown = frame("text \"Unknown\"");
        // Restored so that later tests run as single player again.
        mc.integratedServer = true;
        module("server_address").setEnabled(false);
        assertEquals(List.of("text \"Singleplayer\" at 2,86 color ffffd8a8"), single);
        assertEquals(1, server.size());
        assertEquals(1, unknown.size());
    }

    @Test
    void minimapFillsItsTextureRowByRowAndDrawsMarkers() {
        MinimapModule minimap = (MinimapModule) module("minimap");
        minimap.setEnabled(true);
        // The map starts 48 blocks north-west of the player (10, -5): row 0 is z = -53, column 48 is x = 10.
        BlockState grass = new BlockState("minecraft:grass_block", true, new MaterialColor(0x7FB238));
        // (10, 70, -53) is row 0, column 48. The block at (10, 60, -52) in row 1 lies lower than
        // it. Row 2 is left without a block.
        world.setBlock(new BlockPos(10, 70, -53), grass);
        world.setBlock(new BlockPos(10, 60, -52), grass);
        minimap.addWaypoint(new MinimapModule.Waypoint("home", 20, 64, 5, 0xFF00FF00));
        List<String> drawn = Host.frame();
        DynamicTexture texture = mc.textureManager.textures.get(new ResourceLocation("dynamic/gsv_minimap_1"));
        // The pixels are copied so that the next frame cannot change the values checked below.
        int[] pixels = texture.func_195414_e().pixels.clone();
        minimap.setX(10);
        // With x set to 10, the frame's fill starts at 9,3 and is 98 wide, ending at 107.
        List<String> placed = frame("fill 9,3 107,101");
        minimap.setEnabled(false);

        // With the default x, the 98-wide frame spans 324..422, and the texture is blitted inside
        // at 325..421. The player marker is 2 wide around the centre 373,52, giving 372..374 by
        // 51..53. The waypoint is 10 blocks east and 10 south, giving 382..384 by 61..63.
        assertTrue(drawn.containsAll(List.of("fill 324,3 422,101 color ffb44a1a", "blit minecraft:dynamic/gsv_minimap_1 325,4 421,100",
                "fill 382,61 384,63 color ff00ff00", "fill 372,51 374,53 color ffff8c42")), drawn.toString());
        assertEquals(1, placed.size(), "a map at x >= 0 is drawn there");
        // The colour 0x7FB238 is stored with its channels reversed, in ABGR order, as 0xFF38B27F.
        assertEquals(0xFF38B27F, pixels[48], "higher than its north neighbour: bright, ABGR");
        assertEquals(0xFF277D59, pixels[96 + 48], "lower than its north neighbour: dark");
        assertEquals(0xFF181410, pixels[2 * 96 + 48], "no block: the background");
        // Index 8 × 96 is the first pixel of row 8, which is still 0 after one frame.
        assertEquals(0, pixels[8 * 96], "row 8 waits for the next sample");
    }
}
