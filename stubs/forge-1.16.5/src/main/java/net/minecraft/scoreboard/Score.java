// Stand-in for the host (Minecraft 1.16.5): one entry's points for an objective.
package net.minecraft.scoreboard;

public class Score {
    public final ScoreObjective objective;
    public final String name;
    public int points;

    public Score(ScoreObjective objective, String name, int points) {
        this.objective = objective;
        this.name = name;
        this.points = points;
    }

    /** getPlayerName */
    public String func_96653_e() {
        return name;
    }

    /** getScorePoints */
    public int func_96652_c() {
        return points;
    }
}
