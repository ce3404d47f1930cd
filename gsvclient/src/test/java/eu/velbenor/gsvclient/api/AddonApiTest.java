package eu.velbenor.gsvclient.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.velbenor.gsvclient.compat.GuiGraphics;

import gsv.stubs.mc116.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A1: an addon on the class path is loaded at client setup; its element and callbacks run with the modules. */
class AddonApiTest {
    static final List<String> calls = new ArrayList<>();
    static GsvClientApi api;
    /** The addon is on every test's class path; it registers only when this test runs. */
    static boolean active;

    /** Registered in the test resources' META-INF/services, as a third-party addon jar would be. */
    public static class TestAddon implements GsvAddon {
        @Override
        public void onLoad(GsvClientApi host) {
            if (!active) return;
            api = host;
            host.onClientTick(() -> { throw new IllegalStateException("addon bug"); });
            host.registerHudElement(new AddonHudElement("hello", "Hello", 100, 50) {
                @Override
                public void render(GuiGraphics graphics, float partialTicks) {
                    drawText(graphics, "Hello addon", x(), y(), 0xFFFFFFFF);
                }

                @Override
                public int width() { return 60; }

                @Override
                public int height() { return 9; }
            });
            host.onClientTick(() -> calls.add("tick"));
            host.onMouseButton(button -> calls.add("mouse " + button));
            host.onHudRender(context -> calls.add("hud " + context.partialTick()));
            host.log("hello from addon");
            host.warn("careful");
        }
    }

    @Test
    void addonIsLoadedAndItsCallbacksFire() {
        active = true;
        Host.start("eu.velbenor.gsvclient");
        Host.world(0, 64, 0);
        assertTrue(Host.log.containsAll(List.of("INFO Addon 'TestAddon' loaded.", "INFO hello from addon", "WARN careful")), Host.log.toString());
        assertEquals("1.6.1", api.hostVersion());

        Host.tick();
        Host.mouse(1, true);
        List<String> drawn = Host.frame();

        assertTrue(drawn.stream().anyMatch(l -> l.startsWith("text \"Hello addon\" at 100,50")), drawn.toString());
        assertEquals(List.of("tick", "mouse 1", "hud 0.0"), calls);
        assertTrue(Host.log.stream().anyMatch(l -> l.startsWith("ERROR Addon ") && l.contains("during onClientTick")), Host.log.toString());
    }
}
