/*
 * Renders the scoreboard objective in display slot 1 as a panel sized to its content. renderHud
 * gets the objective from getSidebarObjective, filters and trims the entries, and sorts them. It
 * then measures each team-formatted name and red-coded score to find the widest row, and draws the
 * background, the top accent line, the centered title and the rows, highest score first.
 * hideNumbers, changed through its setter, removes the score column from both the width
 * measurement and the drawing.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

// Draws the sidebar scoreboard as a HUD panel:
// translucent background, accent bar, centered title, red numbers.
public class ScoreboardHudModule extends HudModule {

    // When true the numbers are hidden and the panel shrinks to fit the names.
    private boolean hideNumbers = false;

    public ScoreboardHudModule() {
        super("scoreboard_hud", "Scoreboard HUD", 0, 60);
        enabled = false;
    }

    public boolean isHideNumbers() {
        return hideNumbers;
    }

    public void setHideNumbers(boolean hideNumbers) {
        this.hideNumbers = hideNumbers;
    }

    @Override
    public void onRegister() {
        // nothing to listen for
    }

    private ScoreObjective getSidebarObjective() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            return null;
        }
        Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
        // Returns whatever objective occupies slot 1, or null when none does, which makes
        // renderHud draw nothing.
        return scoreboard.func_96539_a(1); // DisplaySlot.SIDEBAR
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            return;
        }
        ScoreObjective objective = getSidebarObjective();
        if (objective == null) {
            return;
        }
        Scoreboard scoreboard = objective.func_96682_a();
        FontRenderer font = mc.field_71466_p;

        // collect non-hidden entries
        Collection<Score> raw = scoreboard.func_96534_i(objective);
        List<Score> scores = new ArrayList<>();
        for (Score s : raw) {
            // Entries with a null name or a name starting with "#" are left out.
            if (s.func_96653_e() != null && !s.func_96653_e().startsWith("#")) {
                scores.add(s);
            }
        }
        // Only the last 15 entries in the collection's own order are kept. This cut happens before
        // sorting, so which 15 survive depends on that order, not on score.
        if (scores.size() > 15) {
            scores = new ArrayList<>(scores.subList(scores.size() - 15, scores.size()));
        }
        // sort ascending by score value; drawn in reverse below
        scores.sort((first, second) -> {
            if (first.func_96652_c() != second.func_96652_c()) {
                return Integer.compare(first.func_96652_c(), second.func_96652_c());
            }
            // Equal values fall back to names in reverse case-insensitive order. Because the
            // drawing loop runs backwards, tied names end up reading alphabetically.
            return second.func_96653_e().compareToIgnoreCase(first.func_96653_e());
        });

        String title = objective.func_96678_d().getString();

        // measure
        int maxWidth = font.func_78256_a(title);
        // Texts are built once in sorted order so the drawing loop can reuse the same indices.
        List<String> leftTexts = new ArrayList<>();
        List<String> rightTexts = new ArrayList<>();
        for (Score score : scores) {
            String name = ScorePlayerTeam.func_237500_a_(
                    scoreboard.func_96509_i(score.func_96653_e()),
                    new StringTextComponent(score.func_96653_e())).getString();
            String num = TextFormatting.RED + String.valueOf(score.func_96652_c());
            leftTexts.add(name);
            rightTexts.add(num);
            // A row needs the name width plus, unless numbers are hidden, the number width and a
            // 6-pixel gap. For example, a 50-pixel name with a 12-pixel number needs 68 and wins
            // if the title is narrower.
            int lineWidth = font.func_78256_a(name) + (hideNumbers ? 0 : font.func_78256_a(num) + 6);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }

        int lineHeight = font.field_78288_b + 1;
        // The height holds one row per entry, one for the title and 4 pixels of padding. For
        // example, 10 entries with a font height of 9 give 11 × 10 + 4 = 114.
        int totalHeight = (scores.size() + 1) * lineHeight + 4;

        int panelX = x;
        int panelY = y;

        // Rows are later inset 2 pixels from each side, so the extra 6 leaves room beyond those
        // insets.
        int panelW = maxWidth + 6;

        // background: one translucent rect
        gfx.fill(panelX, panelY, panelX + panelW, panelY + totalHeight, 0xCC1A0A00);
        // accent bar along the top edge
        gfx.fill(panelX, panelY, panelX + panelW, panelY + 1, ThemeColors.ACCENT_BORDER);

        // title: centered
        int titleX = panelX + (panelW - font.func_78256_a(title)) / 2;
        gfx.drawString(font, title, titleX, panelY + 2, ThemeColors.TEXT_HIGHLIGHT, false);

        // entries
        int drawY = panelY + 2 + lineHeight;
        // Walking the ascending list backwards puts the highest score directly under the title.
        for (int i = scores.size() - 1; i >= 0; i--) {
            gfx.drawString(font, leftTexts.get(i), panelX + 2, drawY, ThemeColors.TEXT_WARM, false);
            if (!hideNumbers) {
                String num = rightTexts.get(i);
                // Each number is right-aligned 2 pixels inside the panel's right edge using its
                // own measured width.
                gfx.drawString(font, num, panelX + panelW - font.func_78256_a(num) - 2, drawY, 0xFFFF5555, false);
            }
            drawY += lineHeight;
        }
    }

    @Override
    public int getWidth() {
        // These bounds are fixed and independent of the measured panel size.
        return 120;
    }

    @Override
    public int getHeight() {
        return 90;
    }
}
