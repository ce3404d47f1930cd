// Stand-in for the host (Forge/FML): a plain version of what the mods call, to run them without the game.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) @Inherited
public @interface HasResult {}
