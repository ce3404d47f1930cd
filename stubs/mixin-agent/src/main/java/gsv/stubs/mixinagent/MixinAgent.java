// Stand-in for the host (Forge 47 mod launcher): the part that applies mixins, as a java agent in a plain JVM.
package gsv.stubs.mixinagent;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * {@code -javaagent:mixin-agent.jar[=config.json,other.json,side=SERVER]}. Configs also come from the system property
 * {@code mixin.agent.configs} (comma list) and from {@code MixinConfigs} in the class path's jar manifests; the side
 * (CLIENT unless said) also from {@code mixin.agent.side}. Mixin, ASM, guava and gson must be on the class path.
 */
public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "org/junit/", "org/apache/maven/", "org/apache/logging/"};

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        String side = System.getProperty("mixin.agent.side", "CLIENT");
        Set<String> configs = new LinkedHashSet<>();
        for (String arg : ((args == null ? "" : args) + "," + System.getProperty("mixin.agent.configs", "")).split(",")) {
            arg = arg.trim();
            if (arg.startsWith("side=")) {
                side = arg.substring(5);
            } else if (!arg.isEmpty()) {
                configs.add(arg);
            }
        }
        configs.addAll(manifestConfigs());

        MixinBootstrap.init();
        Side running = Side.valueOf(side.toUpperCase(Locale.ROOT));
        for (Phase phase : List.of(Phase.PREINIT, Phase.INIT, Phase.DEFAULT)) {
            MixinEnvironment.getEnvironment(phase).setSide(running);
        }
        configs.forEach(Mixins::addConfiguration);
        // What the launcher does once the game is about to start: INIT, then DEFAULT, where the mixins are selected.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);

        inst.addTransformer(new MixinAgent(AgentMixinService.transformerFactory().createTransformer()));
        System.err.println("[mixin-agent] side " + running + ", configs " + configs);
    }

    private static Set<String> manifestConfigs() throws Exception {
        Set<String> found = new LinkedHashSet<>();
        Enumeration<URL> manifests = ClassLoader.getSystemResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                for (String name : names == null ? new String[0] : names.split(",")) {
                    if (!name.isBlank()) found.add(name.trim());
                }
            }
        }
        return found;
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || loader == ClassLoader.getPlatformClassLoader() || className == null || redefined != null) {
            return null;
        }
        for (String prefix : SKIP) {
            if (className.startsWith(prefix)) return null;
        }
        String name = className.replace('/', '.');
        try {
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // The JVM drops what a transformer throws and loads the class unchanged: say so.
            System.err.println("[mixin-agent] mixins not applied to " + name + ":");
            t.printStackTrace();
            return null;
        }
    }
}
