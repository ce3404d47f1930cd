// Stand-in for the host (Minecraft 1.16.5): objectives in display slots (1 = sidebar), scores and teams.
package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    public final ScoreObjective[] displaySlots = new ScoreObjective[19];
    public final List<Score> scores = new ArrayList<>();
    /** Team by member name. */
    public final Map<String, ScorePlayerTeam> teams = new HashMap<>();

    /** getObjectiveInDisplaySlot */
    public ScoreObjective func_96539_a(int slot) {
        return displaySlots[slot];
    }

    /** getSortedScores: the objective's scores, lowest first; ties by name, Z to A. */
    public Collection<Score> func_96534_i(ScoreObjective objective) {
        List<Score> list = new ArrayList<>();
        for (Score s : scores) if (s.objective == objective) list.add(s);
        list.sort(Comparator.comparingInt(Score::func_96652_c)
                .thenComparing((a, b) -> b.func_96653_e().compareToIgnoreCase(a.func_96653_e())));
        return list;
    }

    /** getPlayersTeam */
    public ScorePlayerTeam func_96509_i(String name) {
        return teams.get(name);
    }
}
