/*
 * Tests four world-render modules by comparing the draw lines of one Host frame before and after a
 * module is enabled. Each test builds its scene directly in the shared client: it sets fields on
 * the player or adds entities through spawn. It then switches the module on by id through
 * ModuleRegistry and reads one frame filtered by a draw-kind prefix. All tests run in the one
 * session started by ModuleSession, so an enabled module or a spawned entity stays for the tests
 * after it. item_physics is switched off again, and the cosmetics test restores the body yaw and
 * unequips its emblem.
 */
package eu.velbenor.gsvclient.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.blaze3d.matrix.MatrixStack;

import gsv.stubs.mc116.Host;

import java.util.List;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.item.TNTEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraftforge.client.event.RenderHandEvent;

import org.junit.jupiter.api.Test;

/** M22 1.7 animations, M25 TNT timer, M26 item physics, M28 cosmetics: what the world render draws. */
class WorldRenderModulesTest extends ModuleSession {

    /**
     * Writes the position fields directly and appends to the world's entity list, so none of the
     * game's own spawn logic runs. The entity is returned so a caller can set one more field in
     * the same statement, as the TNT test does with fuse.
     */
    static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.x = x;
        entity.y = y;
        entity.z = z;
        mc.field_71441_e.entities.add(entity);
        return entity;
    }

    @Test
    void oldAnimationsDrawTheMainHandItemWithTheOldSwing() {
        // With old_animations still off, the first frame gives the vanilla hand transform.
        // Enabling the module changes both the position and the up vector of the same item draw.
        mc.field_71439_g.mainHand = new ItemStack("minecraft:diamond_sword", 1);
        mc.field_71439_g.swingProgress = 0.5f;
        assertEquals(List.of("hand item minecraft:diamond_sword FIRST_PERSON_RIGHT_HAND at 0.56,-0.52,-0.72 up 0,1,0"), frame("hand"));
        module("old_animations").setEnabled(true);
        assertEquals(List.of("hand item minecraft:diamond_sword FIRST_PERSON_RIGHT_HAND at 0.47,-0.62,-0.53 up 0.19,-0.2,-0.29"), frame("hand"));
    }

    @Test
    void oldAnimationsLeaveAnEmptyOrOffHandVanilla() {
        module("old_animations").setEnabled(true);
        // drawn is cleared first, so the empty list at the end shows that neither posted event,
        // for an empty main hand or for a shield in the off hand, made the module draw anything.
        // Both posts must also return false.
        Host.drawn.clear();
        assertFalse(Host.post(new RenderHandEvent(Hand.MAIN_HAND, new MatrixStack(), null, 0, 0, 0.5f, 0, ItemStack.field_190927_a)));
        assertFalse(Host.post(new RenderHandEvent(Hand.OFF_HAND, new MatrixStack(), null, 0, 0, 0.5f, 0, new ItemStack("minecraft:shield", 1))));
        assertEquals(List.of(), Host.drawn);
    }

    @Test
    void tntTimerLabelsEachLitTntByItsFuse() {
        spawn(new TNTEntity(), 3.5, 64, 0.5).fuse = 41;
        spawn(new TNTEntity(), 5.5, 64, 0.5).fuse = 26;
        spawn(new TNTEntity(), 7.5, 64, 0.5).fuse = 11;
        module("tnt_timer").setEnabled(true);
        Host.tick();
        // partialTick is 0.5 only while this frame is drawn and goes back to 0 right after, so
        // later frames in the session draw at whole ticks. The " scale -0.03" suffix picks the
        // world-space fuse labels out of all the text draws.
        Host.partialTick = 0.5f;
        List<String> labels = frame("text").stream().filter(l -> l.endsWith(" scale -0.03")).toList();
        Host.partialTick = 0;
        // The colours run green, orange, then red as the fuse shortens. Each label sits at the
        // same height, 65.38, above its TNT.
        assertEquals(List.of("text \"2.0s\" at 3.8,65.38,0.5 color ff60ff60 scale -0.03", "text \"1.3s\" at 5.8,65.38,0.5 color ffffc040 scale -0.03",
                "text \"0.5s\" at 7.8,65.38,0.5 color ffff4040 scale -0.03"), labels);
    }

    @Test
    void itemPhysicsLaysDroppedItemsFlat() {
        spawn(new ItemEntity(new ItemStack("minecraft:apple", 1)), 2.5, 64, 0.5);
        // The apple's upright draw, 0.1 above its entity at up 0,1,0, becomes a flat draw 0.06
        // above with up 0,0,1. The module is disabled again afterwards so later frames in the
        // shared session are unaffected.
        assertEquals(List.of("item entity minecraft:apple at 2.5,64.1,0.5 up 0,1,0"), frame("item entity"));
        module("item_physics").setEnabled(true);
        assertEquals(List.of("item entity minecraft:apple at 2.5,64.06,0.5 up 0,0,1"), frame("item entity"));
        module("item_physics").setEnabled(false);
    }

    @Test
    void cosmeticsDrawTheBackEmblemOnTheLocalPlayersBackOnly() {
        // A second player spawned 5 blocks east makes the single-quad assertion show that only the
        // local player gets the emblem.
        spawn(new AbstractClientPlayerEntity(), 5.5, 64, 0.5);
        CosmeticsModule cosmetics = module("cosmetics");
        cosmetics.setEnabled(true);
        // At body yaw 0 the quad lies in the plane z = 0.32, spanning x 0.28 to 0.72 and y 64.8 to
        // 65.4 around the player at 0.5, 64, 0.5. At yaw -90 the same quad lies in the plane x =
        // 0.32.
        assertEquals(List.of("quad 0.72,64.8,0.32 0.72,65.4,0.32 0.28,65.4,0.32 0.28,64.8,0.32 color 0.72,0.36,0.12,1"), frame("quad"));
        mc.field_71439_g.field_70761_aq = -90; // facing east: the back is towards -x
        Host.tick();
        assertEquals(List.of("quad 0.32,64.8,0.28 0.32,65.4,0.28 0.32,65.4,0.72 0.32,64.8,0.72 color 0.72,0.36,0.12,1"), frame("quad"));
        mc.field_71439_g.field_70761_aq = 0;
        Host.tick();
        // The yaw is reset before unequipping. With the module still enabled, emptying the BACK
        // slot removes the quad entirely.
        cosmetics.unequip(CosmeticsModule.Slot.BACK);
        assertEquals(List.of(), frame("quad"));
    }
}
