package eu.velbenor.gsvclient.screen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gsv.stubs.mc116.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;

/** Shared setup of the screen and key tests: the mod as the loader starts it, on default settings. */
public final class GameSession {
    public static final Minecraft mc = Minecraft.func_71410_x();
    private static final Path CONFIG = Path.of("config", "gsv-client.json");

    private GameSession() {}

    public static void start() throws IOException {
        Files.deleteIfExists(CONFIG);
        Host.start("eu.velbenor.gsvclient");
    }

    /** A module's entry in the saved config file. */
    public static JsonObject saved(String id) throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().getAsJsonObject("modules").getAsJsonObject(id);
    }

    /** Clicks the n-th button (from 0) with this label on the open screen. */
    public static void click(String label, int n) {
        Widget w = mc.field_71462_r.field_230710_m_.stream()
                .filter(b -> b.func_230458_i_().getString().equals(label)).skip(n).findFirst().orElseThrow();
        Host.click(w.field_230690_l_ + w.field_230688_j_ / 2.0, w.field_230691_m_ + w.field_230689_k_ / 2.0);
    }

    /** True when the last frame drew this text. */
    public static boolean shows(String text) {
        return Host.frame().stream().anyMatch(line -> line.startsWith("text \"" + text + "\" "));
    }
}
