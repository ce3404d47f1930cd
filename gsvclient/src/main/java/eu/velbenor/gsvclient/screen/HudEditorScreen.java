/*
 * Lets the user move and resize each registered HudModule over a dotted grid. Init collects the
 * HUD modules. Render refreshes the hovered module unless a drag is running, then draws one box
 * per module. A left press starts a drag on the topmost box, dragging moves it while keeping the
 * grab offset, and the release writes it to the config; scrolling changes the scale of the dragged
 * or hovered module. Only the close path calls the config save, after writing every module.
 */
package eu.velbenor.gsvclient.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.config.GsvClientConfig;
import eu.velbenor.gsvclient.module.HudModule;
import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

/**
 * Interaktiver HUD-Editor. Jedes registrierte HUD-Modul wird als Box
 * dargestellt. Ziehen = verschieben, Scrollen = Skalierung.
 * NIEMALS pausierend. Esc speichert und schliesst.
 */
public class HudEditorScreen extends Screen {

    private static final int GRID_SIZE = 8;
    private static final int HEADER_HEIGHT = 18;
    private static final int MODULE_PADDING = 3;

    /**
     * List order is also stacking order: later entries are drawn on top, and moduleAt searches
     * from the end, so the box on top wins a click.
     */
    private final List<HudModule> hudModules = new ArrayList<>();
    /**
     * Set by a left press on a box and cleared on left release. While it is set, the hover is
     * frozen and scrolling scales this module.
     */
    private HudModule dragging = null;
    /**
     * Pointer offset from the module's origin at press time, so the box doesn't jump to put its
     * corner under the cursor.
     */
    private int dragOffX = 0;
    private int dragOffY = 0;
    /**
     * Refreshed in render rather than on mouse movement, so scrolling acts on the hover from the
     * last frame drawn.
     */
    private HudModule hovered = null;

    public HudEditorScreen() {
        super(new StringTextComponent("GSV HUD Editor"));
    }

    @Override
    protected void func_231160_c_() {
        hudModules.clear();
        for (Module m : ModuleRegistry.INSTANCE.getAll()) {
            if (m instanceof HudModule) {
                hudModules.add((HudModule) m);
            }
        }

        // This button goes through the same close method as Esc, so it also writes every module
        // and saves.
        this.func_230480_a_(new GsvClientButton(
                this.field_230708_k_ / 2 - 40,
                this.field_230709_l_ - 20,
                80,
                14,
                new StringTextComponent("Speichern"),
                btn -> this.func_231175_as__()));
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        GuiGraphics gfx = new GuiGraphics(poseStack);

        gfx.fill(0, 0, this.field_230708_k_, this.field_230709_l_, 0xCC0A0A0A);

        renderGrid(gfx);

        // Header
        gfx.fill(0, 0, this.field_230708_k_, HEADER_HEIGHT, 0xDD111111);
        gfx.fill(0, HEADER_HEIGHT - 1, this.field_230708_k_, HEADER_HEIGHT, ThemeColors.ACCENT_BORDER);
        gfx.drawCenteredString(this.field_230712_o_,
                "HUD Editor -- Ziehen: verschieben | Scrollrad: Groesse | Esc: Speichern",
                this.field_230708_k_ / 2, 4, ThemeColors.TEXT_WARM);

        // Hovered module detection
        if (dragging == null) {
            // The hover stays frozen during a drag, so a fast move over another box doesn't move
            // the highlight.
            hovered = moduleAt(mouseX, mouseY);
        }

        // Render all modules
        for (HudModule hud : hudModules) {
            boolean highlight = (hud == hovered || hud == dragging);
            renderModuleBox(gfx, hud, highlight);
        }

        super.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
    }

    private void renderGrid(GuiGraphics gfx) {
        int dotColor = 0x33FFFFFF;
        // Dots every 8 px across the full width, starting below the header so they don't show
        // through it.
        for (int x = 0; x < this.field_230708_k_; x += GRID_SIZE) {
            for (int y = HEADER_HEIGHT; y < this.field_230709_l_; y += GRID_SIZE) {
                gfx.fill(x, y, x + 1, y + 1, dotColor);
            }
        }
    }

    private void renderModuleBox(GuiGraphics gfx, HudModule hud, boolean highlight) {
        // The box reaches the padding beyond the module on each side and is at least 50 by 10, so
        // empty modules can still be grabbed. The scale changes the size but not the top-left
        // corner. Example: width 40 at scale 1.5 gives (50 + 6) * 1.5 = 84 px.
        int x = hud.getX() - MODULE_PADDING;
        int y = hud.getY() - MODULE_PADDING;
        int w = Math.max(hud.getWidth(), 50) + MODULE_PADDING * 2;
        int h = Math.max(hud.getHeight(), 10) + MODULE_PADDING * 2;
        float sc = hud.getScale();
        int scaledW = Math.round(w * sc);
        int scaledH = Math.round(h * sc);

        int fillColor = highlight ? 0x55CC4400 : 0x33444444;
        gfx.fill(x, y, x + scaledW, y + scaledH, fillColor);

        int borderColor = highlight ? ThemeColors.ACCENT_RUST : ThemeColors.ACCENT_BORDER;
        gfx.fill(x, y, x + scaledW, y + 1, borderColor);
        gfx.fill(x, y + scaledH - 1, x + scaledW, y + scaledH, borderColor);
        gfx.fill(x, y, x + 1, y + scaledH, borderColor);
        gfx.fill(x + scaledW - 1, y, x + scaledW, y + scaledH, borderColor);

        String label = hud.getDisplayName();
        // The scale is added to the label only when it is not exactly 1.
        if (sc != 1.0f) {
            label += String.format(" x%.1f", sc);
        }
        gfx.drawString(this.field_230712_o_, label,
                x + 2, y + 2, highlight ? ThemeColors.TEXT_HIGHLIGHT : ThemeColors.TEXT_WARM, false);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Only the left button starts a drag. Other buttons, and presses on empty space, go to the
        // inherited handling, which includes the save button.
        if (button == 0) {
            HudModule target = moduleAt((int) mouseX, (int) mouseY);
            if (target != null) {
                dragging = target;
                dragOffX = (int) mouseX - target.getX();
                dragOffY = (int) mouseY - target.getY();
                return true;
            }
        }
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && dragging != null) {
            int newX = (int) mouseX - dragOffX;
            int newY = (int) mouseY - dragOffY;
            // Clamps the origin so it stays at least 2 px inside the right and bottom edges and
            // doesn't go above the header; the scaled box itself can still extend past the screen
            // edge.
            newX = Math.max(0, Math.min(newX, this.field_230708_k_ - 2));
            newY = Math.max(HEADER_HEIGHT, Math.min(newY, this.field_230709_l_ - 2));
            dragging.setX(newX);
            dragging.setY(newY);
            return true;
        }
        return super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        if (button == 0 && dragging != null) {
            // The position is written to the config on release, while the config file itself is
            // saved only on close.
            saveModule(dragging);
            dragging = null;
            return true;
        }
        return super.func_231048_c_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        // A delta of 1 changes the scale by 0.05, clamped to 0.3 through 5.0. For example, 1.0
        // scrolled up twice gives 1.1. With nothing hovered or dragged, the wheel falls through.
        HudModule target = (dragging != null) ? dragging : hovered;
        if (target != null) {
            float newScale = target.getScale() + (float) delta * 0.05f;
            newScale = Math.max(0.3f, Math.min(5.0f, newScale));
            target.setScale(newScale);
            saveModule(target);
            return true;
        }
        return super.func_231043_a_(mouseX, mouseY, delta);
    }

    @Override
    public void func_231175_as__() {
        // Every HUD module is written, not only the changed ones, before the file is saved.
        for (HudModule hud : hudModules) {
            saveModule(hud);
        }
        GsvClientConfig.INSTANCE.save();
        super.func_231175_as__();
    }

    @Override
    public boolean func_231177_au__() {
        return false;
    }

    /** Findet das oberste HUD-Modul an den Koordinaten. */
    private HudModule moduleAt(int mx, int my) {
        // Walks backwards so the box drawn last is hit first. Bounds are inclusive and repeat
        // renderModuleBox's geometry; if one of them changes, so must the other.
        for (int i = hudModules.size() - 1; i >= 0; i--) {
            HudModule hud = hudModules.get(i);
            int x = hud.getX() - MODULE_PADDING;
            int y = hud.getY() - MODULE_PADDING;
            float sc = hud.getScale();
            int w = Math.round((Math.max(hud.getWidth(), 50) + MODULE_PADDING * 2) * sc);
            int h = Math.round((Math.max(hud.getHeight(), 10) + MODULE_PADDING * 2) * sc);
            if (mx >= x && mx <= x + w && my >= y && my <= y + h) {
                return hud;
            }
        }
        return null;
    }

    /** Speichert ein HUD-Modul in der Config. */
    private void saveModule(HudModule hud) {
        // Stores the raw coordinates from getRawX and getRawY, not the getX and getY used for
        // drawing and dragging.
        GsvClientConfig.INSTANCE.setModulePosition(hud.getId(), hud.getRawX(), hud.getRawY());
        GsvClientConfig.INSTANCE.setModuleScale(hud.getId(), hud.getScale());
    }
}
