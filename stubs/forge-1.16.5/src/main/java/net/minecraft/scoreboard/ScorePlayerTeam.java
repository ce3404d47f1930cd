// Stand-in for the host (Minecraft 1.16.5): a team's prefix and suffix around its members' names.
package net.minecraft.scoreboard;

import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class ScorePlayerTeam {
    public String prefix = "", suffix = "";

    /** formatMemberName: the name as is without a team. */
    public static IFormattableTextComponent func_237500_a_(ScorePlayerTeam team, ITextComponent name) {
        return team == null ? new StringTextComponent(name.getString())
                : new StringTextComponent(team.prefix + name.getString() + team.suffix);
    }
}
