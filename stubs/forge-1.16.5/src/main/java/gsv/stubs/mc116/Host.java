// Stand-in for the host (Minecraft 1.16.5): the game's own side of a session (start, world, ticks, frames, keys, mouse, chat) and the record of what was drawn.
package gsv.stubs.mc116;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.block.BlockState;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.model.ItemCameraTransforms.TransformType;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.item.TNTEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.loading.StandInLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.lwjgl.glfw.GLFW;

/**
 * The session's side of the game: what the game does between the mod's hooks. Draws are recorded in
 * {@link #drawn} as readable lines through their pose ("text \"FPS: 144\" at 2,2 color ffffd8a8",
 * "fill 0,0 10,10 color ..."), with " scale S" and " alpha A" when the pose scales or the colour fades.
 * World draws are in world coordinates: the world pose starts at the camera.
 */
public final class Host {
    /** What the current frame drew, one line per draw. */
    public static final List<String> drawn = new ArrayList<>();
    /** Every log line of the game and the mods, as "LEVEL message". */
    public static final List<String> log = new CopyOnWriteArrayList<>();
    /** The chat as shown, with formatting codes. */
    public static final List<String> chat = new ArrayList<>();
    /** Boss bars on screen, by name. */
    public static final List<String> bossBars = new ArrayList<>();
    /** The right side of F3; the left side is made from the game state. */
    public static final List<String> debugRight = new ArrayList<>(List.of("Java: 17 64bit", "Mem: 25% 512/2048MB", "CPU: 8x stand-in CPU", "Display: 1280x720 (stand-in GPU)"));
    /** Entity renderers the game built after setup, by entity type. */
    public static final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public static double mouseX, mouseY;
    public static float partialTick;
    /** The field of view of the last frame, after FOVModifier. */
    public static double fov;
    private static int heldButton = -1;
    private static final int LIGHT = 0xF000F0;
    private static final Minecraft mc = Minecraft.func_71410_x();

    static {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        AbstractAppender appender = new AbstractAppender("Host", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                log.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        context.getConfiguration().getRootLogger().addAppender(appender, null, null);
        context.updateLoggers();
    }

    private Host() {}

    /** The game starts: FML loads the mods of the package, the entity renderers are built, the main menu shows. */
    public static List<Object> start(String modPackage) {
        List<Object> mods = StandInLoader.load(modPackage, Dist.CLIENT);
        EntityRendererManager manager = new EntityRendererManager();
        renderers.put(EntityType.field_200765_E, new ItemRenderer(manager, mc.itemRenderer));
        RenderingRegistry.factories.forEach((type, factory) -> renderers.put(type, factory.createRenderFor(manager)));
        mc.func_147108_a(null);
        return mods;
    }

    /** Joins a singleplayer world, the local player at (x, y, z) on a grass floor; WorldEvent.Load; the screen closes. */
    public static ClientWorld world(double x, double y, double z) {
        ClientWorld world = new ClientWorld();
        BlockState grass = new BlockState("minecraft:grass_block", true, new MaterialColor(0x7FB238));
        BlockPos feet = new BlockPos(x, y, z);
        for (int dx = -16; dx <= 16; dx++)
            for (int dz = -16; dz <= 16; dz++) world.setBlock(feet.func_177982_a(dx, -1, dz), grass);
        ClientPlayerEntity player = new ClientPlayerEntity();
        player.x = x;
        player.y = y;
        player.z = z;
        world.entities.add(player);
        mc.field_71441_e = world;
        mc.field_71439_g = player;
        mc.field_71442_b = new PlayerController();
        mc.connection = new ClientPlayNetHandler();
        mc.connection.players.put(player.uuid, new NetworkPlayerInfo(0));
        mc.integratedServer = true;
        post(new WorldEvent.Load(world));
        mc.func_147108_a(null);
        return world;
    }

    /** One client tick: queued tasks, START, the screen's tick, entities (last-tick position and body yaw kept, TNT burns down), the movement input, END. */
    public static void tick() {
        for (Runnable task; (task = mc.tasks.poll()) != null; ) task.run();
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.field_71462_r != null) mc.field_71462_r.func_231023_e_();
        if (mc.field_71441_e != null) {
            for (Entity e : mc.field_71441_e.entities) {
                e.field_70142_S = e.x;
                e.field_70137_T = e.y;
                e.field_70136_U = e.z;
                if (e instanceof LivingEntity living) living.field_70760_ar = living.field_70761_aq;
                if (e instanceof ItemEntity item) item.age++;
            }
            mc.field_71441_e.entities.removeIf(e -> e instanceof TNTEntity tnt && --tnt.fuse <= 0);
            ClientPlayerEntity player = mc.field_71439_g;
            player.movementInput.field_228350_h_ = false;
            post(new InputUpdateEvent(player, player.movementInput));
        }
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the world (entities, RenderWorldLastEvent, the held item), the HUD, the open screen. Returns what was drawn. */
    public static List<String> frame() {
        drawn.clear();
        if (mc.field_71441_e != null) renderWorld();
        if (mc.field_71441_e != null && (!mc.field_71474_y.field_74319_N || mc.field_71462_r != null)) renderHud();
        if (mc.field_71462_r != null) mc.field_71462_r.func_230430_a_(new MatrixStack(), (int) mouseX, (int) mouseY, partialTick);
        return new ArrayList<>(drawn);
    }

    @SuppressWarnings("unchecked")
    private static void renderWorld() {
        ClientPlayerEntity player = mc.field_71439_g;
        ActiveRenderInfo camera = mc.field_71460_t.func_215316_n();
        camera.pos = new Vector3d(player.x, player.y + 1.62, player.z);
        EntityViewRenderEvent.FOVModifier fovEvent = new EntityViewRenderEvent.FOVModifier(mc.field_71474_y.field_74334_X);
        post(fovEvent);
        fov = fovEvent.getFOV();
        MatrixStack pose = new MatrixStack();
        pose.func_227861_a_(camera.pos.field_72450_a, camera.pos.field_72448_b, camera.pos.field_72449_c);
        IRenderTypeBuffer.Impl buffers = mc.renderBuffers.func_228487_b_();
        for (Entity e : mc.field_71441_e.entities) {
            pose.func_227860_a_();
            pose.func_227861_a_(e.x - camera.pos.field_72450_a, e.y - camera.pos.field_72448_b, e.z - camera.pos.field_72449_c);
            if (e instanceof ItemEntity item) {
                ((EntityRenderer<ItemEntity>) renderers.get(EntityType.field_200765_E)).func_225623_a_(item, 0, partialTick, pose, buffers, LIGHT);
            } else if (e instanceof PlayerEntity p) {
                post(new RenderPlayerEvent.Post(p, partialTick, pose, buffers, LIGHT));
            }
            pose.func_227865_b_();
        }
        post(new RenderWorldLastEvent(pose, partialTick));
        ItemStack held = player.mainHand;
        MatrixStack hand = new MatrixStack();
        if (held.func_190926_b() || post(new RenderHandEvent(Hand.MAIN_HAND, hand, buffers, LIGHT, partialTick, player.swingProgress, 0, held))) return;
        boolean left = player.primaryHand == HandSide.LEFT;
        hand.func_227861_a_(left ? -0.56 : 0.56, -0.52, -0.72);
        mc.field_71460_t.field_78516_c.func_228397_a_(player, held,
                left ? TransformType.FIRST_PERSON_LEFT_HAND : TransformType.FIRST_PERSON_RIGHT_HAND, left, hand, buffers, LIGHT);
    }

    /** The HUD as Forge's in-game GUI draws it: ALL, then each element between its Pre and Post. */
    private static void renderHud() {
        MatrixStack pose = new MatrixStack();
        int width = mc.window.scaledWidth, height = mc.window.scaledHeight;
        if (pre(pose, ElementType.ALL)) return;
        if (!pre(pose, ElementType.HOTBAR)) {
            vanilla(pose, "hotbar", width / 2 - 91, height - 22);
            post(new RenderGameOverlayEvent.Post(pose, partialTick, mc.window, ElementType.HOTBAR));
        }
        if (!pre(pose, ElementType.CROSSHAIRS)) {
            vanilla(pose, "crosshair", width / 2, height / 2);
            post(new RenderGameOverlayEvent.Post(pose, partialTick, mc.window, ElementType.CROSSHAIRS));
        }
        if (!pre(pose, ElementType.BOSSHEALTH)) {
            for (int i = 0; i < bossBars.size(); i++) vanilla(pose, "bossbar \"" + bossBars.get(i) + "\"", width / 2 - 91, 12 + 19 * i);
            post(new RenderGameOverlayEvent.Post(pose, partialTick, mc.window, ElementType.BOSSHEALTH));
        }
        ArrayList<String> left = new ArrayList<>(), right = new ArrayList<>();
        if (mc.field_71474_y.field_74330_P) {
            left.addAll(debugLeft());
            right.addAll(debugRight);
        }
        if (!post(new RenderGameOverlayEvent.Text(pose, partialTick, mc.window, left, right))) {
            FontRenderer font = mc.field_71466_p;
            for (int i = 0; i < left.size(); i++) font.func_238421_b_(pose, left.get(i), 2, 2 + font.field_78288_b * i, 0xE0E0E0);
            for (int i = 0; i < right.size(); i++) font.func_238421_b_(pose, right.get(i), width - 2 - font.func_78256_a(right.get(i)), 2 + font.field_78288_b * i, 0xE0E0E0);
        }
        post(new RenderGameOverlayEvent.Post(pose, partialTick, mc.window, ElementType.TEXT));
        post(new RenderGameOverlayEvent.Post(pose, partialTick, mc.window, ElementType.ALL));
    }

    private static List<String> debugLeft() {
        ClientPlayerEntity p = mc.field_71439_g;
        ClientWorld w = mc.field_71441_e;
        BlockPos pos = p.func_233580_cy_();
        return List.of("Minecraft 1.16.5 (1.16.5-forge-36/vanilla)", mc.field_71426_K, "",
                String.format("XYZ: %.3f / %.5f / %.3f", p.x, p.y, p.z), "Block: " + pos.toString().replace(',', ' '),
                "Biome: " + w.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(w.func_226691_t_(pos)));
    }

    private static boolean pre(MatrixStack pose, ElementType type) {
        return post(new RenderGameOverlayEvent.Pre(pose, partialTick, mc.window, type));
    }

    /** Posts on the Forge bus; true when cancelled. */
    public static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /** A key (GLFW code) goes down: the open screen gets it, otherwise the bindings on it; then KeyInputEvent. */
    public static void press(int key) {
        key(key, GLFW.GLFW_PRESS);
    }

    public static void release(int key) {
        key(key, GLFW.GLFW_RELEASE);
    }

    private static void key(int key, int action) {
        if (mc.field_71462_r != null) {
            if (action == GLFW.GLFW_PRESS) mc.field_71462_r.func_231046_a_(key, 0, 0);
        } else {
            KeyBinding.set(false, key, action == GLFW.GLFW_PRESS);
        }
        post(new InputEvent.KeyInputEvent(key, 0, action, 0));
    }

    /** A mouse button goes down or up at the mouse: the open screen gets it, otherwise the bindings on it; then MouseInputEvent. */
    public static void mouse(int button, boolean down) {
        Screen screen = mc.field_71462_r;
        if (screen == null) KeyBinding.set(true, button, down);
        else if (down) screen.func_231044_a_(mouseX, mouseY, button);
        else screen.func_231048_c_(mouseX, mouseY, button);
        heldButton = down ? button : -1;
        post(new InputEvent.MouseInputEvent(button, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0));
    }

    /** A left click at (x, y). */
    public static void click(double x, double y) {
        mouseX = x;
        mouseY = y;
        mouse(0, true);
        mouse(0, false);
    }

    /** Clicks the middle of the open screen's button with this label. */
    public static void clickButton(String label) {
        for (Widget w : mc.field_71462_r.field_230710_m_) {
            if (!w.func_230458_i_().getString().equals(label)) continue;
            click(w.field_230690_l_ + w.field_230688_j_ / 2.0, w.field_230691_m_ + w.field_230689_k_ / 2.0);
            return;
        }
        throw new IllegalArgumentException("No button \"" + label + "\" on " + mc.field_71462_r);
    }

    /** The mouse moves to (x, y); with a button held over a screen that is a drag. */
    public static void move(double x, double y) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (heldButton >= 0 && mc.field_71462_r != null) mc.field_71462_r.func_231045_a_(x, y, heldButton, dx, dy);
    }

    /** The wheel over the open screen: MouseScrollEvent.Pre, the screen unless that was cancelled, then Post. */
    public static void scroll(double delta) {
        Screen screen = mc.field_71462_r;
        if (screen == null) return;
        if (!post(new GuiScreenEvent.MouseScrollEvent.Pre(screen, mouseX, mouseY, delta))) screen.func_231043_a_(mouseX, mouseY, delta);
        post(new GuiScreenEvent.MouseScrollEvent.Post(screen, mouseX, mouseY, delta));
    }

    /** A chat line arrives: ClientChatReceivedEvent, then the chat shows the line unless it was cancelled. */
    public static void receiveChat(String line) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent(new StringTextComponent(line));
        if (!post(event)) chat.add(event.getMessage().toString());
    }

    // ---- The record of draws, made by the stand-in's drawing classes ----

    public static void fill(Matrix4f m, float x1, float y1, float x2, float y2, int color) {
        drawn.add("fill " + xy(m, Math.min(x1, x2), Math.min(y1, y2)) + " " + xy(m, Math.max(x1, x2), Math.max(y1, y2))
                + " color " + hex(color) + alpha());
    }

    public static void gradient(Matrix4f m, float x1, float y1, float x2, float y2, int from, int to) {
        drawn.add("gradient " + xy(m, x1, y1) + " " + xy(m, x2, y2) + " color " + hex(from) + " to " + hex(to) + alpha());
    }

    /** Text on screen, or in the world (with z). */
    public static void text(Matrix4f m, String text, float x, float y, int color, boolean shadow, boolean world) {
        float[] p = m.transform(x, y, 0);
        drawn.add("text \"" + text + "\" at " + num(p[0]) + "," + num(p[1]) + (world ? "," + num(p[2]) : "")
                + " color " + hex(color) + (shadow ? " shadow" : "") + scale(m) + alpha());
    }

    public static void blit(Matrix4f m, ResourceLocation texture, int x, int y, int width, int height) {
        drawn.add("blit " + texture + " " + xy(m, x, y) + " " + xy(m, x + width, y + height) + alpha());
    }

    /** A GUI item, through RenderSystem's model-view matrix. */
    public static void item(ItemStack stack, int x, int y) {
        Matrix4f m = RenderSystem.matrix();
        drawn.add("item " + stack + " at " + xy(m, x, y) + scale(m) + alpha());
    }

    /** Vertices from the tessellator; quads (mode 7) as "quad p1 p2 p3 p4 color r,g,b,a". */
    public static void vertices(int mode, List<float[]> vertices) {
        for (int i = 0; mode == 7 && i + 3 < vertices.size(); i += 4) {
            StringBuilder s = new StringBuilder("quad");
            for (int k = i; k < i + 4; k++) s.append(' ').append(num(vertices.get(k)[0])).append(',').append(num(vertices.get(k)[1])).append(',').append(num(vertices.get(k)[2]));
            float[] v = vertices.get(i);
            drawn.add(s.append(" color ").append(num(v[3])).append(',').append(num(v[4])).append(',').append(num(v[5])).append(',').append(num(v[6])).toString());
        }
    }

    /** A model drawn at the pose: where its origin lands and where its up axis points. */
    public static void model(String what, Matrix4f m) {
        float[] o = m.transform(0, 0, 0);
        drawn.add(what + " at " + num(o[0]) + "," + num(o[1]) + "," + num(o[2]) + " up " + num(m.m[1]) + "," + num(m.m[5]) + "," + num(m.m[9]));
    }

    private static void vanilla(MatrixStack pose, String what, float x, float y) {
        Matrix4f m = pose.func_227866_c_().func_227870_a_();
        drawn.add(what + " at " + xy(m, x, y) + scale(m));
    }

    private static String xy(Matrix4f m, float x, float y) {
        float[] p = m.transform(x, y, 0);
        return num(p[0]) + "," + num(p[1]);
    }

    private static String scale(Matrix4f m) {
        return Math.abs(m.m[0] - 1) < 1e-4 ? "" : " scale " + num(m.m[0]);
    }

    private static String alpha() {
        return RenderSystem.color[3] < 1 ? " alpha " + num(RenderSystem.color[3]) : "";
    }

    private static String hex(int color) {
        return String.format("%08x", color);
    }

    /** A number as the record shows it: at most two decimals, no trailing zeros. */
    public static String num(double v) {
        return BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString();
    }
}
