// Stand-in for the host (Forge/FML): a plain version of what the mods call, to run them without the game.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The running side; the stand-in loader sets it before a mod is built. */
    public static Dist dist = Dist.CLIENT;
}
