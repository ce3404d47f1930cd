// Stand-in for the host (Minecraft 1.16.5): the game's entry point; a short session that starts gsvclient and prints what it did.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gsv.stubs.mc116.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

/**
 * Ignores its arguments and runs one scripted session that prints what the mod registered and
 * drew, unlike the game's entry point, which parses launch options and runs until the player
 * quits.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        List<Object> mods = Host.start("eu.velbenor.gsvclient");
        System.out.println("\n== Mods loaded: " + mods.stream().map(m -> m.getClass().getName()).toList());

        Path config = Path.of("config", "gsv-client.json");
        JsonObject modules = JsonParser.parseString(Files.readString(config)).getAsJsonObject().getAsJsonObject("modules");
        System.out.println("== " + config.toAbsolutePath() + ": " + modules.size() + " modules " + modules.keySet());
        System.out.println("== Key bindings in Controls:");
        for (KeyBinding k : mc.field_71474_y.field_74324_K) System.out.println("   " + k.keyDescription + " (key " + k.keyCode + ", " + k.keyCategory + ")");
        System.out.println("== Entity renderers: " + RenderingRegistry.factories.keySet() + " -> "
                + Host.renderers.values().stream().map(r -> r.getClass().getName()).toList());
        System.out.println("== Screen shown at start: " + mc.field_71462_r.getClass().getName());
        print("Main menu frame", Host.frame());

        Host.world(10, 64, -5);
        System.out.println("== Joined a world; player at 10, 64, -5; screen: " + mc.field_71462_r);
        for (int i = 0; i < 20; i++) Host.tick();
        print("HUD frame after 20 ticks", Host.frame());
    }

    private static void print(String title, List<String> lines) {
        System.out.println("== " + title + " (" + lines.size() + " draws):");
        for (String line : lines) System.out.println("   " + line);
    }
}
