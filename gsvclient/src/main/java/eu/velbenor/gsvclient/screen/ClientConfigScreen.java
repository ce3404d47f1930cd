/*
 * Shows the registered modules as a scrollable list in a centred panel. Each row has an on/off
 * button, and some module types also get a settings button; two buttons at the bottom open the HUD
 * editor or close the screen. Init copies the registry into moduleList and derives visibleRows
 * from the screen height. layoutRows then rebuilds every button for the current scrollOffset, so
 * it must run again after any scroll change, because each button holds a fixed position and
 * module. Render draws the panel and names with the same geometry, and panelHeight is shared by
 * both.
 */
package eu.velbenor.gsvclient.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.config.GsvClientConfig;
import eu.velbenor.gsvclient.module.HudModule;
import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.module.modules.AutoGgModule;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;
import eu.velbenor.gsvclient.module.modules.CrosshairModule;
import eu.velbenor.gsvclient.module.modules.FovChangerModule;
import eu.velbenor.gsvclient.module.modules.ScoreboardHudModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

/** Glass-Look Modul-Liste; NIEMALS pausierend. */
public class ClientConfigScreen extends Screen {

    private static final int PANEL_PADDING = 8;
    private static final int ROW_HEIGHT = 20;
    private static final int TOGGLE_WIDTH = 44;
    private static final int TOGGLE_HEIGHT = 14;
    private static final int SETTINGS_WIDTH = 44;
    private static final int PANEL_W = 280;

    /**
     * Snapshot of the registry taken on each init. Layout, render and scroll all index into it
     * with scrollOffset.
     */
    private final List<Module> moduleList = new ArrayList<>();
    /**
     * Index of the first module shown. clampScroll keeps it within 0 to size minus visibleRows.
     */
    private int scrollOffset = 0;
    private int visibleRows = 8;

    public ClientConfigScreen() {
        super(new StringTextComponent("GSV Client — Module"));
    }

    /** Module, die ein Einstellungs-Panel haben. */
    private static boolean isConfigurable(Module m) {
        // Only these types get the settings button; a module of any other type shows just the
        // toggle.
        return m instanceof HudModule
                || m instanceof CrosshairModule
                || m instanceof FovChangerModule
                || m instanceof ScoreboardHudModule
                || m instanceof BossBarHudModule
                || m instanceof AutoGgModule;
    }

    @Override
    protected void func_231160_c_() {
        moduleList.clear();
        moduleList.addAll(ModuleRegistry.INSTANCE.getAll());

        // Screen height minus the room kept for the title, paddings and the bottom button row.
        // Example: height 240 leaves 104, which is 5 rows of 20. With 12 modules visibleRows
        // becomes 5; with 2 modules it is still raised to 3.
        int maxListHeight = this.field_230709_l_ - 80 - 16 - 16 - 20 - 4;
        visibleRows = Math.max(3, Math.min(moduleList.size(), maxListHeight / ROW_HEIGHT));
        // Clamping comes before layout because a resize can change visibleRows, which can leave
        // the old offset past the last valid start.
        clampScroll();
        layoutRows();
    }

    private void layoutRows() {
        // Both inherited lists are emptied so buttons from the previous scroll position don't
        // linger next to the new ones.
        this.field_230710_m_.clear();
        this.field_230705_e_.clear();

        int panelX = (this.field_230708_k_ - PANEL_W) / 2;
        // Vertical centring uses panelHeight, which depends on visibleRows, exactly as render
        // does, so the buttons line up with the drawn rows.
        int panelY = (this.field_230709_l_ - panelHeight()) / 2;
        int contentY = panelY + PANEL_PADDING + 16;

        for (int row = 0; row < visibleRows; row++) {
            int idx = scrollOffset + row;
            // Stops early when fewer modules remain than rows. For example, with 2 modules and
            // visibleRows forced up to 3, the third row stays empty.
            if (idx >= moduleList.size()) break;

            Module module = moduleList.get(idx);
            int rowY = contentY + row * ROW_HEIGHT;

            // Toggle ganz rechts (immer aligned)
            int toggleX = panelX + PANEL_W - PANEL_PADDING - TOGGLE_WIDTH;
            int toggleY = rowY + 3;
            this.func_230480_a_(new GsvClientButton(
                    toggleX, toggleY, TOGGLE_WIDTH, TOGGLE_HEIGHT,
                    toggleLabel(module),
                    btn -> {
                        // Flips the module, records the state in the config and saves on every
                        // click. The button is then relabelled in place, because the list is not
                        // rebuilt here.
                        module.setEnabled(!module.isEnabled());
                        GsvClientConfig.INSTANCE.setModuleEnabled(module.getId(), module.isEnabled());
                        GsvClientConfig.INSTANCE.save();
                        btn.func_238482_a_(toggleLabel(module));
                    }));

            // "Einst."-Button links vom Toggle fuer konfigurierbare Module
            if (isConfigurable(module)) {
                // The settings button sits 4 px left of the toggle, with the same width and
                // height.
                int settingsX = toggleX - 4 - SETTINGS_WIDTH;
                this.func_230480_a_(new GsvClientButton(
                        settingsX, toggleY, SETTINGS_WIDTH, TOGGLE_HEIGHT,
                        new StringTextComponent("Einst."),
                        btn -> Minecraft.func_71410_x().func_147108_a(
                                new ModuleSettingsScreen(module, this))));
            }
        }

        // The bottom button row is anchored to the panel's lower edge, inside the padding, so it
        // moves down as visibleRows grows.
        int btnRowY = panelY + panelHeight() - PANEL_PADDING - TOGGLE_HEIGHT;
        this.func_230480_a_(new GsvClientButton(
                panelX + PANEL_PADDING,
                btnRowY,
                100,
                TOGGLE_HEIGHT,
                new StringTextComponent("HUD bearbeiten"),
                btn -> Minecraft.func_71410_x().func_147108_a(new HudEditorScreen())));
        this.func_230480_a_(new GsvClientButton(
                panelX + PANEL_W - PANEL_PADDING - 80,
                btnRowY,
                80,
                TOGGLE_HEIGHT,
                new StringTextComponent("Schliessen"),
                btn -> this.func_231175_as__()));
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        GuiGraphics gfx = new GuiGraphics(poseStack);

        func_230446_a_(poseStack);

        int panelX = (this.field_230708_k_ - PANEL_W) / 2;
        int panelY = (this.field_230709_l_ - panelHeight()) / 2;

        // Glass-Panel mit Rahmen
        gfx.fill(panelX, panelY, panelX + PANEL_W, panelY + panelHeight(), ThemeColors.BG_PANEL);
        gfx.fill(panelX, panelY, panelX + PANEL_W, panelY + 1, ThemeColors.ACCENT_BORDER);
        gfx.fill(panelX, panelY + panelHeight() - 1, panelX + PANEL_W, panelY + panelHeight(), ThemeColors.ACCENT_BORDER);
        gfx.fill(panelX, panelY, panelX + 1, panelY + panelHeight(), ThemeColors.ACCENT_BORDER);
        gfx.fill(panelX + PANEL_W - 1, panelY, panelX + PANEL_W, panelY + panelHeight(), ThemeColors.ACCENT_BORDER);

        String title = "GSV Client — Module";
        // The range is shown only when scrolling is possible. Example: offset 5, 5 rows and 12
        // modules give "(6-10/12)".
        if (moduleList.size() > visibleRows) {
            title += "  (" + (scrollOffset + 1) + "-" + Math.min(scrollOffset + visibleRows, moduleList.size())
                    + "/" + moduleList.size() + ")";
        }
        gfx.drawCenteredString(this.field_230712_o_, title, this.field_230708_k_ / 2, panelY + PANEL_PADDING, ThemeColors.TEXT_HIGHLIGHT);

        int contentX = panelX + PANEL_PADDING;
        int contentY = panelY + PANEL_PADDING + 16;

        for (int row = 0; row < visibleRows; row++) {
            int idx = scrollOffset + row;
            if (idx >= moduleList.size()) break;

            Module module = moduleList.get(idx);
            int rowY = contentY + row * ROW_HEIGHT;
            int labelY = rowY + 6;

            // Disabled modules are drawn in a fixed grey instead of a theme colour.
            int color = module.isEnabled() ? ThemeColors.TEXT_WARM : 0xFF666666;
            gfx.drawString(this.field_230712_o_, module.getDisplayName(), contentX, labelY, color, false);
        }

        // The parent draws the buttons last, so they appear on top of the panel and the labels.
        super.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        if (moduleList.size() > visibleRows) {
            // Each wheel event moves exactly one row whatever its size, and a positive delta
            // lowers the offset. After clamping, the buttons must be rebuilt for the new window.
            scrollOffset -= (int) Math.signum(delta);
            clampScroll();
            layoutRows();
            return true;
        }
        // When all modules fit, the wheel is left to the inherited handling.
        return super.func_231043_a_(mouseX, mouseY, delta);
    }

    private void clampScroll() {
        // With no more modules than rows, max is 0 and the offset stays at 0.
        int max = Math.max(0, moduleList.size() - visibleRows);
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > max) scrollOffset = max;
    }

    @Override
    public boolean func_231177_au__() {
        // NIE pausieren
        return false;
    }

    private int panelHeight() {
        // Four paddings, the rows, 20 for the title and 4 spare. Example: 5 rows give 32 + 100 +
        // 24 = 156 px.
        return PANEL_PADDING * 4 + visibleRows * ROW_HEIGHT + 20 + 4;
    }

    private static ITextComponent toggleLabel(Module module) {
        // Reads the state at call time, which is why the toggle callback calls this again after
        // flipping.
        return new StringTextComponent(module.isEnabled() ? "AN" : "AUS");
    }
}
