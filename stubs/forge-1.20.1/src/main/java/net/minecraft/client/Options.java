// Stand-in for the host (Minecraft 1.20.1): the game options the mods read.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);

    /** renderDistance, in chunks */
    public OptionInstance<Integer> m_231984_() {
        return renderDistance;
    }
}
