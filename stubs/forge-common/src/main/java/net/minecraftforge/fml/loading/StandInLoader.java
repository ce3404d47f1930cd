// Stand-in for the host (Forge/FML): a plain version of what the mods call, to run them without the game.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Plays FML's part: finds the @Mod class and the @Mod.EventBusSubscriber classes of a mod's package
 * (reading annotations from the class bytes, so no class is loaded early and mixin classes never are),
 * builds the mod, registers the subscribers for the running side, loads the registered configs from
 * config/ under the game directory and posts the setup events.
 */
public final class StandInLoader {
    private static final Logger LOGGER = LogManager.getLogger("FML");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private StandInLoader() {}

    /** Loads every mod found under the package on the running side; the game directory is the working one. */
    public static List<Object> load(String modPackage, Dist dist) {
        return load(modPackage, dist, Paths.get(""));
    }

    public static List<Object> load(String modPackage, Dist dist, Path gameDir) {
        FMLEnvironment.dist = dist;
        List<Scanned> classes = scan(modPackage);
        List<Object> mods = new ArrayList<>();
        // Every mod loaded here shares this one mod bus, where FML gives each mod its own.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            for (Scanned c : classes) {
                if (c.modId == null) continue;
                LOGGER.info("Loading mod {} ({}) on {}", c.modId, c.name, dist);
                ModList.get().modIds.add(c.modId);
                mods.add(Class.forName(c.name).getConstructor().newInstance());
            }
            for (Scanned c : classes) {
                if (!c.subscriber || !c.dists.contains(dist.name())) continue;
                Class<?> cls = Class.forName(c.name);
                (c.modBus ? modBus : MinecraftForge.EVENT_BUS).register(cls);
                LOGGER.info("Registered {} on the {} bus", c.name, c.modBus ? "mod" : "Forge");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not build mod from " + modPackage, e);
        }
        for (ModConfig config : ModLoadingContext.get().configs) {
            if (config.getType() == ModConfig.Type.CLIENT && dist != Dist.CLIENT) continue;
            // SERVER configs are loaded here from config/ at startup too, where FML loads them per
            // world when a server starts.
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            config.getSpec().load(file);
            LOGGER.info("Loaded {} config {}", config.getType(), file);
        }
        // The setup events are posted one after another on the calling thread, where FML
        // dispatches them to the mods in parallel.
        post(modBus, new FMLCommonSetupEvent());
        post(modBus, dist == Dist.CLIENT ? new FMLClientSetupEvent() : new FMLDedicatedServerSetupEvent());
        return mods;
    }

    private static void post(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    private static final class Scanned extends ClassVisitor {
        String name;
        String modId;
        boolean subscriber;
        boolean modBus;
        List<String> dists = new ArrayList<>(List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));

        Scanned() {
            super(Opcodes.ASM9);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            this.name = Type.getObjectType(name).getClassName();
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            if (MOD.equals(descriptor)) {
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if ("value".equals(key)) modId = (String) value;
                    }
                };
            }
            if (!SUBSCRIBER.equals(descriptor)) return null;
            subscriber = true;
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override
                public void visitEnum(String key, String desc, String value) {
                    if ("bus".equals(key)) modBus = "MOD".equals(value);
                }

                @Override
                public AnnotationVisitor visitArray(String key) {
                    if (!"value".equals(key)) return null;
                    dists.clear();
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitEnum(String k, String desc, String value) {
                            dists.add(value);
                        }
                    };
                }
            };
        }
    }

    private static List<Scanned> scan(String modPackage) {
        String root = modPackage.replace('.', '/');
        List<String> entries = new ArrayList<>();
        try {
            for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources(root))) {
                if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(root + "/")).forEach(entries::add);
                    }
                } else {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.forEach(p -> entries.add(root + "/" + dir.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not scan " + modPackage, e);
        }
        List<Scanned> found = new ArrayList<>();
        for (String entry : entries.stream().distinct().sorted().toList()) {
            // Mixin classes must never be loaded directly; the loader does not even read them.
            if (!entry.endsWith(".class") || entry.contains("/mixin/")) continue;
            try (InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream(entry)) {
                Scanned s = new Scanned();
                new ClassReader(in).accept(s, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (s.modId != null || s.subscriber) found.add(s);
            } catch (IOException e) {
                throw new IllegalStateException("Could not read " + entry, e);
            }
        }
        return found;
    }
}
