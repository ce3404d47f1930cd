/*
 * Uses the session shared through ModuleSession, which provides mc and module(id), to check
 * modules that act on container screens, game options and chat. The Chest screen and scrollOver
 * record whether one wheel step reached the screen or became a quick-move click. The option tests
 * set a value, enable a module, check that the module overwrites the value and keeps it, and check
 * that disabling restores the value from before. Each test disables the modules it enabled.
 */
package eu.velbenor.gsvclient.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gsv.stubs.mc116.Host;

import java.util.List;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.StringTextComponent;

import org.junit.jupiter.api.Test;

/** M8 mouse tweaks, M9 fullbright, M19 chat timestamps, M21 FOV changer, M24 AutoGG: input, chat and options. */
class ChatAndOptionModulesTest extends ModuleSession {
    static final GameSettings options = mc.field_71474_y;
    /**
     * Counts the scrolls that reach the Chest screen itself; scrollOver resets it to 0.
     */
    static int screenScrolls;

    static class Chest extends ContainerScreen<Container> {
        Chest(ItemStack hovered) {
            // The container's id 7 is the window number expected in the recorded click.
            super(new Container(7), null, new StringTextComponent("Chest"));
            field_147006_u = new Slot(3, hovered);
        }

        @Override
        public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
            // The pre-increment makes this always return true while counting each call.
            return ++screenScrolls > 0;
        }
    }

    /** Shows the screen, scrolls once over it; the window clicks sent. */
    static List<String> scrollOver(Screen screen) {
        // The clicks and the count are cleared so that each call sees only its own scroll.
        mc.field_71442_b.clicks.clear();
        screenScrolls = 0;
        mc.func_147108_a(screen);
        Host.scroll(-1);
        // The screen is closed again so that later tests run with no screen open.
        mc.func_147108_a(null);
        // The controller's list itself is returned, so the next call clears what an earlier call
        // returned; assert before scrolling again.
        return mc.field_71442_b.clicks;
    }

    @Test
    void mouseTweaksQuickMovesTheFilledSlotUnderTheWheel() {
        // A filled slot under the wheel gives one quick-move click on slot 3 of window 7.
        assertEquals(List.of("window 7 slot 3 button 0 QUICK_MOVE"), scrollOver(new Chest(new ItemStack("minecraft:stone", 16))));
        assertEquals(0, screenScrolls, "the scroll is cancelled");
    }

    @Test
    void mouseTweaksLeaveAnEmptySlotAndOtherScreensAlone() {
        assertEquals(List.of(), scrollOver(new Chest(ItemStack.field_190927_a)));
        // Over an empty slot, no click is sent and the scroll reaches the screen once.
        assertEquals(1, screenScrolls);
        assertEquals(List.of(), scrollOver(new Screen(new StringTextComponent("Other")) {}));
    }

    @Test
    void fullbrightSetsGammaAndRestoresIt() {
        // The gamma value from before enabling is the one restored later.
        options.field_74333_Y = 0.3;
        module("fullbright").setEnabled(true);
        assertEquals(100.0, options.field_74333_Y);
        options.field_74333_Y = 0.8;
        Host.world(0.5, 64, 0.5);
        // After a world load, the gamma is set to 100 again even though it was changed to 0.8 in
        // between.
        assertEquals(100.0, options.field_74333_Y, "a world load sets it again");
        module("fullbright").setEnabled(false);
        // Disabling restores 0.3, the value from when the module was enabled, not the 0.8 set
        // while it was on.
        assertEquals(0.3, options.field_74333_Y);
    }

    @Test
    void chatTimestampsPrefixReceivedLines() {
        module("chat_timestamps").setEnabled(true);
        Host.receiveChat("hello");
        module("chat_timestamps").setEnabled(false);
        // The last chat line starts with the grey time [HH:mm] and a format reset, followed by the
        // original text.
        assertTrue(Host.chat.get(Host.chat.size() - 1).matches("§7\\[\\d\\d:\\d\\d] §rhello"), Host.chat.toString());
    }

    @Test
    void fovChangerAppliesKeepsAndRestoresTheFov() {
        options.field_74334_X = 70;
        FovChangerModule fov = module("fov_changer");
        fov.setFov(150);
        assertEquals(70, options.field_74334_X, "not applied while off");
        fov.setEnabled(true);
        // The option is changed after enabling; the tick sets it back, and the requested 150 ends
        // up as 110.
        options.field_74334_X = 60;
        Host.tick();
        Host.frame();
        assertEquals(110, Host.fov, "clamped to 110 and kept each tick");
        fov.setEnabled(false);
        // Disabling restores 70, the value from before enabling, not the 60 set while on.
        assertEquals(70, options.field_74334_X);
    }

    @Test
    void autoGgSendsOnceForTriggerLinesWithinItsCooldown() {
        AutoGgModule gg = module("auto_gg");
        gg.setMessage("gg wp");
        gg.setEnabled(true);
        Host.receiveChat("hello");
        Host.tick();
        assertEquals(List.of(), mc.field_71439_g.sentMessages);
        // Two trigger lines arrive before the same tick, yet only one message is sent.
        Host.receiveChat("GAME OVER! Winner: Steve");
        Host.receiveChat("Steve has won the game");
        Host.tick();
        gg.setEnabled(false);
        assertEquals(List.of("gg wp"), mc.field_71439_g.sentMessages);
    }

    @Test
    void autoGgMessageIgnoresBlanksAndIsCappedAt256() {
        AutoGgModule gg = module("auto_gg");
        gg.setMessage("good game");
        // A message of only whitespace is ignored, and the previous one is kept.
        gg.setMessage(" \n ");
        assertEquals("good game", gg.getMessage());
        // A 300-character message is cut to its first 256 characters.
        gg.setMessage("g".repeat(300));
        assertEquals(256, gg.getMessage().length());
    }
}
