/*
 * Shows an editing panel for one module: rows are built from the module's concrete type, and each
 * row pairs a label, a supplier that renders the current value and an adjuster called with -1 or
 * +1. func_231160_c_ rebuilds the rows and adds a -/+ button pair per row plus a back button,
 * while func_230430_a_ draws the panel and reads each row's value again on every call. Each click
 * applies the adjuster and then persist(), which copies the module's settings into
 * GsvClientConfig.INSTANCE and saves it, so buildRows() and persist() must cover the same settings
 * for each module type.
 */
package eu.velbenor.gsvclient.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.config.GsvClientConfig;
import eu.velbenor.gsvclient.module.HudModule;
import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.modules.AutoGgModule;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;
import eu.velbenor.gsvclient.module.modules.CrosshairModule;
import eu.velbenor.gsvclient.module.modules.FovChangerModule;
import eu.velbenor.gsvclient.module.modules.ScoreboardHudModule;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

/**
 * Einstellungs-Panel fuer ein Modul: pro Einstellung eine Zeile mit
 * Beschriftung und -/+-Buttons zum Veraendern. Aenderungen werden sofort
 * persistiert.
 */
public class ModuleSettingsScreen extends Screen {

    /**
     * Both layout methods use this width to center the panel and to place the buttons and values
     * from its right edge.
     */
    private static final int PANEL_W = 280;
    /**
     * Row i sits at contentY + i * ROW_H in both func_231160_c_ and func_230430_a_, so buttons and
     * texts line up only while both use the same formula.
     */
    private static final int ROW_H = 22;
    private static final int PADDING = 10;

    private final Module module;
    private final Screen parent;

    /**
     * Both methods index this list in the same way, so its order is the on-screen order of rows
     * and button pairs.
     */
    private final List<Row> rows = new ArrayList<>();

    /**
     * The value supplier is evaluated at draw time rather than stored, so the shown text follows
     * the module's current state.
     */
    private static class Row {
        final String label;
        final Supplier<String> value;
        final Adjuster adjuster;
        Row(String label, Supplier<String> value, Adjuster adjuster) {
            this.label = label; this.value = value; this.adjuster = adjuster;
        }
    }

    private interface Adjuster { void apply(int dir); } // dir: -1 = weniger, +1 = mehr

    public ModuleSettingsScreen(Module module, Screen parent) {
        super(new StringTextComponent(module.getDisplayName() + " \u2014 Einstellungen"));
        this.module = module;
        this.parent = parent;
    }

    @Override
    protected void func_231160_c_() {
        // Clearing first keeps a repeated call from appending the rows a second time, which would
        // leave rows without buttons.
        rows.clear();
        buildRows();

        // panelHeight() depends on rows.size(), so buildRows() must run before the panel position
        // is computed.
        int panelX = (this.field_230708_k_ - PANEL_W) / 2;
        int panelY = (this.field_230709_l_ - panelHeight()) / 2;

        int contentY = panelY + PADDING + 16; // unter dem Titel
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            int rowY = contentY + i * ROW_H;
            int btnY = rowY + 4;
            // With PANEL_W 280 and PADDING 10 the minus button sits at panelX + 238 and the plus
            // button at panelX + 256, separated by a 4-pixel gap. Each lambda captures its own
            // row, and persist() follows the adjuster, so every click is saved at once.
            this.func_230480_a_(new GsvClientButton(
                    panelX + PANEL_W - PADDING - 14 - 4 - 14, btnY, 14, 14, new StringTextComponent("-"),
                    b -> { row.adjuster.apply(-1); persist(); }));
            this.func_230480_a_(new GsvClientButton(
                    panelX + PANEL_W - PADDING - 14, btnY, 14, 14, new StringTextComponent("+"),
                    b -> { row.adjuster.apply(1); persist(); }));
        }

        int btnRowY = panelY + panelHeight() - PADDING - 14;
        this.func_230480_a_(new GsvClientButton(
                panelX + PANEL_W - PADDING - 80, btnRowY, 80, 14, new StringTextComponent("Zurueck"),
                b -> this.field_230706_i_.func_147108_a(parent)));
    }

    /**
     * Only one of the first five branches can run because they form an else-if chain. The
     * HudModule rows are appended afterwards, so a module that passes both checks gets its own
     * rows followed by scale and opacity. A module that matches no check gets no rows.
     */
    private void buildRows() {
        if (module instanceof CrosshairModule) {
            CrosshairModule ch = (CrosshairModule) module;
            rows.add(new Row("Form", () -> ch.getShape().name(), dir -> {
                CrosshairModule.Shape[] vals = CrosshairModule.Shape.values();
                // Adding vals.length before the modulo keeps the index non-negative: with n
                // shapes, -1 from ordinal 0 gives (0 - 1 + n) % n = n - 1, which is the last
                // shape.
                int idx = (ch.getShape().ordinal() + dir + vals.length) % vals.length;
                ch.setShape(vals[idx]);
            }));
            // Size, gap and thickness change by one per click and go straight to the setters, with
            // no range enforced in this screen.
            rows.add(new Row("Groesse", () -> String.valueOf(ch.getSize()), dir -> ch.setSize(ch.getSize() + dir)));
            rows.add(new Row("Abstand", () -> String.valueOf(ch.getGap()), dir -> ch.setGap(ch.getGap() + dir)));
            rows.add(new Row("Dicke", () -> String.valueOf(ch.getThickness()), dir -> ch.setThickness(ch.getThickness() + dir)));
            rows.add(new Row("Farbe", () -> colorName(ch.getColor()), dir -> ch.setColor(cycleColor(ch.getColor(), dir))));
        } else if (module instanceof FovChangerModule) {
            FovChangerModule fov = (FovChangerModule) module;
            // FOV moves in steps of 5 per click, again without a clamp in this screen.
            rows.add(new Row("FOV", () -> String.valueOf(fov.getFov()), dir -> fov.setFov(fov.getFov() + dir * 5)));
        } else if (module instanceof ScoreboardHudModule) {
            ScoreboardHudModule sb = (ScoreboardHudModule) module;
            // Toggle rows ignore dir, so the - button and the + button both flip the flag.
            rows.add(new Row("Zahlen verstecken", () -> sb.isHideNumbers() ? "AN" : "AUS", dir -> sb.setHideNumbers(!sb.isHideNumbers())));
        } else if (module instanceof BossBarHudModule) {
            BossBarHudModule bb = (BossBarHudModule) module;
            rows.add(new Row("BossBar verstecken", () -> bb.isHideBars() ? "AN" : "AUS", dir -> bb.setHideBars(!bb.isHideBars())));
        } else if (module instanceof AutoGgModule) {
            AutoGgModule gg = (AutoGgModule) module;
            rows.add(new Row("GG-Text", gg::getMessage,
                    dir -> gg.setMessage(cycleGgText(gg.getMessage(), dir))));

        }

        // Gemeinsame HUD-Editor-Einstellungen: Skalierung und Deckkraft
        if (module instanceof HudModule) {
            HudModule hud = (HudModule) module;
            // Scale steps by 0.1, is held between 0.3 and 5.0 and is shown with two decimals. For
            // example, 4.95 plus 0.1 is clamped to 5.0.
            rows.add(new Row("Skalierung", () -> String.format("%.2f", hud.getScale()),
                    dir -> hud.setScale(clampScale(hud.getScale() + dir * 0.1f))));
            // Opacity moves in steps of 10 percent and is held between 10 and 100.
            rows.add(new Row("Deckkraft", () -> hud.getOpacityPercent() + "%",
                    dir -> hud.setOpacityPercent(clampPercent(hud.getOpacityPercent() + dir * 10))));
        }
    }

    private static float clampScale(float v) { return Math.max(0.3f, Math.min(5.0f, v)); }
    private static int clampPercent(int v) { return Math.max(10, Math.min(100, v)); }

    /** Zyklische Vorschlagsliste fuer den AutoGG-Text (kein freies Textfeld). */
    private static final String[] GG_PRESETS = {"gg", "ggwp", "good game", "gg wp", "/ac gg"};

    /**
     * A null or unmatched current text falls back to index 0, so + yields "ggwp" and - yields "/ac
     * gg". The added length keeps the index non-negative.
     */
    private static String cycleGgText(String current, int dir) {
        int idx = 0;
        for (int i = 0; i < GG_PRESETS.length; i++) {
            if (GG_PRESETS[i].equals(current)) { idx = i; break; }
        }
        idx = (idx + dir + GG_PRESETS.length) % GG_PRESETS.length;
        return GG_PRESETS[idx];
    }

    /**
     * The type checks mirror buildRows(). The HUD scale and opacity are written in addition to any
     * branch, and save() runs even when no check matched. A new row needs a matching write here,
     * or its change is not written to the config.
     */
    private void persist() {
        if (module instanceof CrosshairModule) {
            CrosshairModule ch = (CrosshairModule) module;
            GsvClientConfig.INSTANCE.setCrosshair(ch.getId(), ch.getShape().name(),
                    ch.getColor(), ch.getSize(), ch.getGap(), ch.getThickness());
        } else if (module instanceof FovChangerModule) {
            FovChangerModule fov = (FovChangerModule) module;
            GsvClientConfig.INSTANCE.setFov(fov.getId(), fov.getFov());
        } else if (module instanceof ScoreboardHudModule) {
            ScoreboardHudModule sb = (ScoreboardHudModule) module;
            GsvClientConfig.INSTANCE.setHideNumbers(sb.getId(), sb.isHideNumbers());
        } else if (module instanceof BossBarHudModule) {
            BossBarHudModule bb = (BossBarHudModule) module;
            GsvClientConfig.INSTANCE.setHideBars(bb.getId(), bb.isHideBars());
        } else if (module instanceof AutoGgModule) {
            AutoGgModule gg = (AutoGgModule) module;
            GsvClientConfig.INSTANCE.setAutoGgText(gg.getId(), gg.getMessage());
        }

        // Gemeinsame HUD-Einstellungen persistieren
        if (module instanceof HudModule) {
            HudModule hud = (HudModule) module;
            GsvClientConfig.INSTANCE.setModuleScale(hud.getId(), hud.getScale());
            GsvClientConfig.INSTANCE.setOpacity(hud.getId(), hud.getOpacityPercent());
        }
        GsvClientConfig.INSTANCE.save();
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        GuiGraphics gfx = new GuiGraphics(poseStack);
        // The background goes first so that the panel is drawn over it.
        this.func_230446_a_(poseStack); // Hintergrund abdunkeln

        int panelX = (this.field_230708_k_ - PANEL_W) / 2;
        int panelY = (this.field_230709_l_ - panelHeight()) / 2;

        // The panel is filled first, then a one-pixel accent line is drawn along each of its four
        // edges.
        gfx.fill(panelX, panelY, panelX + PANEL_W, panelY + panelHeight(), ThemeColors.BG_PANEL);
        gfx.fill(panelX, panelY, panelX + PANEL_W, panelY + 1, ThemeColors.ACCENT_BORDER);
        gfx.fill(panelX, panelY + panelHeight() - 1, panelX + PANEL_W, panelY + panelHeight(), ThemeColors.ACCENT_BORDER);
        gfx.fill(panelX, panelY, panelX + 1, panelY + panelHeight(), ThemeColors.ACCENT_BORDER);
        gfx.fill(panelX + PANEL_W - 1, panelY, panelX + PANEL_W, panelY + panelHeight(), ThemeColors.ACCENT_BORDER);

        // Titel
        gfx.drawCenteredString(this.field_230712_o_, module.getDisplayName(),
                this.field_230708_k_ / 2, panelY + PADDING, ThemeColors.TEXT_HIGHLIGHT);

        int contentY = panelY + PADDING + 16;
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            int rowY = contentY + i * ROW_H;
            int labelY = rowY + 7;
            gfx.drawString(this.field_230712_o_, row.label, panelX + PADDING, labelY, ThemeColors.TEXT_WARM, false);
            String val = row.value.get();
            int valW = this.field_230712_o_.func_78256_a(val);
            // Values are right-aligned 8 pixels left of the minus button at panelX + 238, so
            // longer texts grow leftward toward the label.
            int valRight = panelX + PANEL_W - PADDING - 14 - 4 - 14; // direkt links von "-"
            gfx.drawString(this.field_230712_o_, val, valRight - 8 - valW, labelY, ThemeColors.TEXT_HIGHLIGHT, false);
        }

        // The superclass call comes last, so whatever it draws appears on top of the panel.
        super.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean func_231177_au__() { return false; }

    /**
     * The rows are surrounded by a fixed 36 + 18 + 4 pixels. Using at least one row keeps an empty
     * panel from collapsing: 5 rows give 36 + 110 + 22 = 168, while 0 rows give 80.
     */
    private int panelHeight() {
        return 36 + Math.max(rows.size(), 1) * ROW_H + 18 + 4;
    }

    // --- Farb-Zyklus ---
    private static final int[] COLORS = {0xFFFFFFFF, 0xFFFF5555, 0xFF55FF55, 0xFF5555FF,
            0xFFFFFF55, 0xFF55FFFF, 0xFFFF55FF, 0xFFFF8C42, 0xFF000000};
    /**
     * These names are parallel to COLORS by index, so both arrays must keep the same length and
     * order.
     */
    private static final String[] COLOR_NAMES = {"Weiss", "Rot", "Gruen", "Blau",
            "Gelb", "Cyan", "Magenta", "Orange", "Schwarz"};

    /**
     * A colour that is not in the list is treated as index 0, so + moves to the second entry and -
     * moves to the last.
     */
    private static int cycleColor(int current, int dir) {
        int idx = 0;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == current) { idx = i; break; }
        }
        idx = (idx + dir + COLORS.length) % COLORS.length;
        return COLORS[idx];
    }

    private static String colorName(int color) {
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) return COLOR_NAMES[i];
        }
        // A colour outside the list is shown as six hex digits with the alpha byte masked off, so
        // 0x80123456 shows as #123456.
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
