// Stand-in for the host (Minecraft 1.20.1): a block's sound group; the names in comments are what each field stands for.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56739_ = new SoundType("gravel");
    public static final SoundType f_56740_ = new SoundType("grass");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56744_ = new SoundType("glass");
    public static final SoundType f_56745_ = new SoundType("wool");
    public static final SoundType f_56746_ = new SoundType("sand");
    public static final SoundType f_56747_ = new SoundType("snow");
    public static final SoundType f_56748_ = new SoundType("ladder");
    public static final SoundType f_56749_ = new SoundType("anvil");
    public static final SoundType f_56750_ = new SoundType("slime_block");
    public static final SoundType f_56751_ = new SoundType("honey_block");
    public static final SoundType f_56752_ = new SoundType("wet_grass");
    public static final SoundType f_56754_ = new SoundType("bamboo");
    public static final SoundType f_56721_ = new SoundType("nether_bricks");
    public static final SoundType f_56725_ = new SoundType("netherite_block");
    public static final SoundType f_154669_ = new SoundType("moss");
    public static final SoundType f_154677_ = new SoundType("amethyst");
    public static final SoundType f_154681_ = new SoundType("powder_snow");

    /**
     * The game's SoundType holds volume, pitch and its break, step, place, hit and fall sounds,
     * but this stub keeps only a name.
     */
    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
