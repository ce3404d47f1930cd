// Stand-in for the host (Minecraft 1.16.5): an objective with its display name.
package net.minecraft.scoreboard;

import net.minecraft.util.text.ITextComponent;

public class ScoreObjective {
    private final Scoreboard scoreboard;
    public ITextComponent displayName;

    public ScoreObjective(Scoreboard scoreboard, ITextComponent displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    /** getScoreboard */
    public Scoreboard func_96682_a() {
        return scoreboard;
    }

    /** getDisplayName */
    public ITextComponent func_96678_d() {
        return displayName;
    }
}
