// Stand-in for the host (Minecraft 1.16.5): the game instance; its state is in plain fields the session and tests set.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderTypeBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** gameSettings */
    public final GameSettings field_71474_y = new GameSettings();
    /** fontRenderer */
    public final FontRenderer field_71466_p = new FontRenderer();
    /** debug: the frame counter line of F3, "N fps ...". */
    public String field_71426_K = "144 fps T: 120 vsync fancy fancy-clouds B: 2";
    /** world */
    public ClientWorld field_71441_e;
    /** player */
    public ClientPlayerEntity field_71439_g;
    /** playerController */
    public PlayerController field_71442_b;
    /** currentScreen */
    public Screen field_71462_r;
    /** gameRenderer */
    public final GameRenderer field_71460_t = new GameRenderer();
    public final MainWindow window = new MainWindow();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final TextureManager textureManager = new TextureManager();
    public final RenderTypeBuffers renderBuffers = new RenderTypeBuffers();
    public ClientPlayNetHandler connection;
    public ServerData currentServer;
    /** True while a singleplayer world runs on the integrated server. */
    public boolean integratedServer;
    /** False once the game was asked to quit. */
    public boolean running = true;
    /** Work handed to the main thread; the session runs it before the next tick. */
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** getInstance */
    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    /**
     * displayGuiScreen: no screen without a world means the main menu; GuiOpenEvent may cancel or replace
     * the screen; the shown screen is initialised at the window's size and every key is let go.
     */
    public void func_147108_a(Screen screen) {
        if (screen == null && field_71441_e == null) screen = new MainMenuScreen();
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        field_71462_r = event.getGui();
        if (field_71462_r != null) {
            KeyBinding.unPressAll();
            field_71462_r.init(this, window.scaledWidth, window.scaledHeight);
        }
    }

    /** shutdown */
    public void func_71400_g() {
        running = false;
    }

    /** getItemRenderer */
    public ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** getMainWindow */
    public MainWindow func_228018_at_() {
        return window;
    }

    /** getConnection */
    public ClientPlayNetHandler func_147114_u() {
        return connection;
    }

    /** getCurrentServerData */
    public ServerData func_147104_D() {
        return currentServer;
    }

    /** isIntegratedServerRunning */
    public boolean func_71387_A() {
        return integratedServer;
    }

    /** isSingleplayer */
    public boolean func_71356_B() {
        return integratedServer;
    }

    /** getRenderTypeBuffers */
    public RenderTypeBuffers func_228019_au_() {
        return renderBuffers;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }
}
