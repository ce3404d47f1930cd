package eu.velbenor.gsvclient.module.modules;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Local cosmetic registry + per-slot equipment. Ships with three local
 * baked-in cosmetics that can be equipped / unequipped per slot.
 */
public class CosmeticsModule extends Module {

    /** Where a cosmetic attaches. */
    public enum Slot { CAPE, BACK, HAT }

    /**
     * A registered cosmetic. Immutable: title + slot + a single-colour
     * representation (no textures — the cosmetic just dyes a small quad on
     * the chosen slot).
     */
    public static final class Cosmetic {
        public final String id;
        public final String displayName;
        public final Slot slot;
        /** ARGB colour value rendered as the cosmetic surface. */
        public final int color;
        public Cosmetic(String id, String displayName, Slot slot, int color) {
            this.id = id;
            this.displayName = displayName;
            this.slot = slot;
            this.color = color;
        }
    }

    /** Registered cosmetics. */
    private final List<Cosmetic> registry = new ArrayList<>();
    /** Currently-equipped cosmetic per slot. Empty map = nothing equipped. */
    private final Map<Slot, Cosmetic> equipped = new EnumMap<>(Slot.class);

    public CosmeticsModule() {
        super("cosmetics", "Cosmetics", Category.VISUAL);
        // Disabled by default.
        this.enabled = false;
        // Seeding runs in the constructor, so the registry and the default BACK equip exist before
        // onRegister.
        seedLocalCosmetics();
    }

    /**
     * register must come before equip, because equip only finds ids already in the registry and
     * silently does nothing otherwise.
     */
    private void seedLocalCosmetics() {
        register(new Cosmetic("back_emblem_rust",   "Rust Emblem",       Slot.BACK,  0xFFB85C1E));
        register(new Cosmetic("back_emblem_ash",    "Ash Emblem",        Slot.BACK,  0xFF555555));
        register(new Cosmetic("cape_apocalypse",    "Apocalypse Cape (deferred render)", Slot.CAPE,  0xFF8B0000));
        // Default to Rust Emblem so the renderer has something visible.
        equip(Slot.BACK, "back_emblem_rust");
    }

    /** Adds a non-null cosmetic to the registry. */
    public void register(Cosmetic cosmetic) {
        // Null is skipped. Duplicate ids are kept, and equip then picks the first matching entry.
        if (cosmetic != null) registry.add(cosmetic);
    }

    /**
     * Returns the live list, so changes a caller makes affect the registry directly.
     */
    public List<Cosmetic> getRegistry() { return registry; }
    public Cosmetic getEquipped(Slot slot) { return equipped.get(slot); }

    /**
     * Matches on both slot and id: an unknown id, or one registered for another slot, leaves the
     * current equip unchanged.
     */
    public void equip(Slot slot, String cosmeticId) {
        for (Cosmetic c : registry) {
            if (c.slot == slot && c.id.equals(cosmeticId)) {
                equipped.put(slot, c);
                return;
            }
        }
    }

    public void unequip(Slot slot) { equipped.remove(slot); }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Renders a small coloured emblem quad on the local player's back, using
     * {@link RenderPlayerEvent.Post}. Only the BACK slot is drawn.
     */
    @SubscribeEvent
    public void onRenderPlayer(RenderPlayerEvent.Post event) {
        if (!isEnabled()) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Only the local player gets the emblem; other players render unchanged.
        if (event.getPlayer() != mc.field_71439_g) return;
        Cosmetic back = equipped.get(Slot.BACK);
        if (back == null) return;

        MatrixStack pose = event.getMatrixStack();
        // Pushed before the try, so the pop in finally always pairs with this push even if drawing
        // throws.
        pose.func_227860_a_();
        try {
            // Post hands over the pose at the feet unturned: turn it with the body, as the living
            // renderer turns the model, so +z is the player's back.
            float bodyYaw = MathHelper.func_219805_h(event.getPartialRenderTick(),
                    event.getPlayer().field_70760_ar, event.getPlayer().field_70761_aq);
            pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - bodyYaw));
            // Move to behind-the-shoulders position.
            pose.func_227861_a_(0.0, 1.1, 0.18);

            // Channels come from ARGB: 0xFFB85C1E gives r 184/255, g 92/255, b 30/255 and a 1.0.
            float r = ((back.color >> 16) & 0xff) / 255f;
            float g = ((back.color >>  8) & 0xff) / 255f;
            float b = ((back.color)       & 0xff) / 255f;
            float a = ((back.color >>> 24) & 0xff) / 255f;

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Texturing is off so the quad shows only its vertex colour; the finally block
            // re-enables texturing and disables blend.
            RenderSystem.disableTexture();

            Matrix4f m = pose.func_227866_c_().func_227870_a_();
            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();
            buf.func_181668_a(7 /* GL_QUADS */, DefaultVertexFormats.field_181706_f);
            // Half-extents: the quad is 0.44 wide and 0.6 tall, centred on the translated point.
            float hw = 0.22f, hh = 0.3f;
            // The corners go around the rectangle in order; swapping two of them would give a
            // self-crossing quad.
            buf.func_227888_a_(m, -hw, -hh, 0f).func_227885_a_(r, g, b, a).func_181675_d();
            buf.func_227888_a_(m, -hw,  hh, 0f).func_227885_a_(r, g, b, a).func_181675_d();
            buf.func_227888_a_(m,  hw,  hh, 0f).func_227885_a_(r, g, b, a).func_181675_d();
            buf.func_227888_a_(m,  hw, -hh, 0f).func_227885_a_(r, g, b, a).func_181675_d();
            tess.func_78381_a();
        } finally {
            RenderSystem.enableTexture();
            RenderSystem.disableBlend();
            pose.func_227865_b_();
        }
    }
}
