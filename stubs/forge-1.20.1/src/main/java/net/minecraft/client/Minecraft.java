// Stand-in for the host (Minecraft 1.20.1): the client: one instance holding the level, player, renderers, particles and sounds.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** What was drawn, one readable line per drawing. */
    public final List<String> drawn = new ArrayList<>();
    public Options f_91066_ = new Options(); // options
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Entity f_91076_; // cameraEntity
    public GameRenderer f_91063_ = new GameRenderer(this); // gameRenderer
    public LevelRenderer f_91060_ = new LevelRenderer(this); // levelRenderer
    public ParticleEngine f_91061_ = new ParticleEngine(); // particleEngine
    public final SoundEngine soundEngine = new SoundEngine();
    /** Frames per second, from the time between the last two frames. */
    public int fps;
    private long lastFrame;
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager();

    private Minecraft() {}

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getFps */
    public int m_260875_() {
        return fps;
    }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** Joins a level as the given player, whom the camera follows. */
    public void setLevel(ClientLevel level, LocalPlayer player) {
        f_91073_ = level;
        f_91074_ = player;
        f_91076_ = player;
        level.addFreshEntity(player);
    }

    /** One client tick between ClientTickEvent START and END: particles and sounds tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91061_.tick();
        soundEngine.tick(false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One client tick, then one frame. */
    public void runTick(boolean renderLevel) {
        tick();
        long now = System.nanoTime();
        if (lastFrame != 0) fps = (int) (1_000_000_000L / Math.max(1, now - lastFrame));
        lastFrame = now;
        f_91063_.render(1.0f, now, renderLevel);
    }

    public void resizeDisplay(int width, int height) {
        mainRenderTarget.resize(width, height);
        f_91063_.resize(width, height);
    }
}
