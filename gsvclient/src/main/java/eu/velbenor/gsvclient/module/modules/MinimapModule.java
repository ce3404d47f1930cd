/*
 * Renders a 96 x 96 px top-down map, one pixel per block column, from a texture filled bit by bit.
 * renderHud calls updateTexture each frame; at most every 100 ms that fills the next 8 rows of a
 * region fixed on a centre point, which moves only when the player strays more than 24 blocks from
 * it. Each pixel is the map colour of the column's surface block, shaded against the column to the
 * north. Waypoints and the player marker are drawn over it from the same centre.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.material.MaterialColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;

/**
 * Minimalistische Top-Down Minimap.
 * Zeichnet eine NxN-Region aus den Kartenfarben der Bloecke, zentriert auf den Spieler.
 * Wegpunkte ueber {@link #addWaypoint(Waypoint)} oder {@link #clearWaypoints()}.
 */
public class MinimapModule extends HudModule {

    private static final int RADIUS = 48; // Weltradius um den Spieler
    private static final int SIZE = RADIUS * 2;
    private static final int MAP_PX = SIZE;
    private static final int ROWS_PER_SAMPLE = 8; // inkrementelles Scannen

    public static class Waypoint {
        public final String name;
        public final int x, y, z;
        public final int color;
        public Waypoint(String name, int x, int y, int z, int color) {
            this.name = name; this.x = x; this.y = y; this.z = z; this.color = color;
        }
    }

    /**
     * Returned directly by getWaypoints, so callers change this same list; addWaypoint drops null.
     */
    private final List<Waypoint> waypoints = new ArrayList<>();
    private DynamicTexture texture;
    private ResourceLocation textureId;
    /**
     * Integer.MIN_VALUE marks that no region has been chosen yet, which forces a recentre on the
     * first update.
     */
    private int centerX = Integer.MIN_VALUE;
    private int centerZ = Integer.MIN_VALUE;
    /**
     * Next texture row to scan; it wraps to 0 after row 95 so the map keeps refreshing.
     */
    private int scanRow = 0;
    private long lastSampleMs = 0;
    private static final long SAMPLE_INTERVAL_MS = 100;

    public MinimapModule() {
        super("minimap", "Minimap", -1, 4);
        this.enabled = false;
    }

    @Override public void onRegister() { }

    public List<Waypoint> getWaypoints() { return waypoints; }
    public void addWaypoint(Waypoint wp) { if (wp != null) waypoints.add(wp); }
    public void clearWaypoints() { waypoints.clear(); }

    private void ensureTexture() {
        if (texture != null) return;
        // Created once and registered with the texture manager; until then textureId is null and
        // renderHud draws nothing.
        texture = new DynamicTexture(MAP_PX, MAP_PX, true);
        textureId = Minecraft.func_71410_x().func_110434_K().func_110578_a("gsv_minimap", texture);
    }

    private void updateTexture(ClientWorld level, PlayerEntity player) {
        ensureTexture();
        long now = System.currentTimeMillis();
        // With 8 rows per pass, a full refresh of 96 rows takes 12 passes, about 1.2 s.
        if (now - lastSampleMs < SAMPLE_INTERVAL_MS) return;
        lastSampleMs = now;

        NativeImage img = texture.func_195414_e();
        if (img == null) return;

        // floor, not a plain cast, keeps negative coordinates right: -0.5 maps to block -1, not 0.
        int px = (int) Math.floor(player.func_226277_ct_());
        int pz = (int) Math.floor(player.func_226281_cx_());

        // Example: with centre x 100, a player at 125 differs by 25 > 24, so the region moves and
        // scanning restarts; rows not yet rescanned still show the old area.
        if (centerX == Integer.MIN_VALUE || Math.abs(px - centerX) > RADIUS / 2 || Math.abs(pz - centerZ) > RADIUS / 2) {
            centerX = px; centerZ = pz; scanRow = 0; // Region verschoben, inkrementelles Scannen von vorn
        }

        int originX = centerX - RADIUS;
        int originZ = centerZ - RADIUS;
        BlockPos.Mutable pos = new BlockPos.Mutable();

        int endRow = Math.min(MAP_PX, scanRow + ROWS_PER_SAMPLE);
        boolean dirty = false;
        for (int row = scanRow; row < endRow; row++) {
            // Rows follow z and columns follow x, so smaller z is at the top of the image.
            int worldZ = originZ + row;
            for (int col = 0; col < MAP_PX; col++) {
                int worldX = originX + col;
                int rgb = sampleColumn(level, pos, worldX, worldZ) ;
                img.func_195700_a(col, row, toAbgr(rgb));
                dirty = true;
            }
        }
        scanRow = endRow;
        if (scanRow >= MAP_PX) scanRow = 0;

        if (dirty) texture.func_110564_a();
    }

    private int sampleColumn(ClientWorld level, BlockPos.Mutable pos, int worldX, int worldZ) {
        int top = level.func_201676_a(Heightmap.Type.WORLD_SURFACE, worldX, worldZ);
        pos.func_181079_c(worldX, top - 1, worldZ);
        MaterialColor mapColor;
        try {
            mapColor = level.func_180495_p(pos).func_185909_g(level, pos);
        } catch (Throwable t) {
            mapColor = MaterialColor.field_151660_b;
        }
        // A failed lookup, a null colour or field_151660_b all give the dark background 0x101418.
        if (mapColor == null || mapColor == MaterialColor.field_151660_b) return 0x101418; // dunkle Hintergrundfarbe (RGB)
        int brightness = 1;
        int north = level.func_201676_a(Heightmap.Type.WORLD_SURFACE, worldX, worldZ - 1);
        // Shading against the column to the north: higher gives brightness 2, lower gives 0, equal
        // gives 1; the result is masked to plain RGB.
        if (top > north) brightness = 2;
        else if (top < north) brightness = 0;
        return mapColor.func_151643_b(brightness) & 0xFFFFFF;
    }

    private static int toAbgr(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        // Swaps red and blue and forces full alpha: 0x112233 becomes 0xFF332211.
        return 0xFF000000 | (b << 16) | (g << 8) | r;
    }

    @Override
    public int getX() {
        // A negative x anchors the map to the right edge: with a width of 427 it is drawn at 427 -
        // 96 - 6 = 325.
        if (x < 0) {
            int sw = Minecraft.func_71410_x().func_228018_at_().func_198107_o();
            return sw - MAP_PX - 6;
        }
        return x;
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;
        updateTexture(mc.field_71441_e, mc.field_71439_g);
        if (textureId == null) return;

        int drawX = getX();
        int drawY = y;
        // Rahmen
        gfx.fill(drawX - 1, drawY - 1, drawX + MAP_PX + 1, drawY + MAP_PX + 1, ThemeColors.ACCENT_BORDER);
        gfx.fill(drawX, drawY, drawX + MAP_PX, drawY + MAP_PX, 0xFF101010);
        gfx.blit(textureId, drawX, drawY, MAP_PX, MAP_PX, 0, 0, MAP_PX, MAP_PX, MAP_PX, MAP_PX);

        // Wegpunkte
        double pxw = MAP_PX / (double) SIZE;
        int originX = centerX - RADIUS;
        int originZ = centerZ - RADIUS;
        for (Waypoint wp : waypoints) {
            int mxCol = wp.x - originX;
            int mzRow = wp.z - originZ;
            // Waypoints outside the current region are skipped: with originX 52, x = 160 gives
            // column 108, beyond 95.
            if (mxCol < 0 || mxCol >= MAP_PX || mzRow < 0 || mzRow >= MAP_PX) continue;
            int sx = drawX + (int) Math.round(mxCol * pxw);
            int sy = drawY + (int) Math.round(mzRow * pxw);
            gfx.fill(sx - 2, sy - 2, sx + 2, sy + 2, 0xFF000000);
            gfx.fill(sx - 1, sy - 1, sx + 1, sy + 1, wp.color);
        }

        // Spieler-Marker an der Spielerposition
        double pColF = mc.field_71439_g.func_226277_ct_() - originX;
        double pRowF = mc.field_71439_g.func_226281_cx_() - originZ;
        int psx = drawX + (int) Math.round(pColF * pxw);
        int psy = drawY + (int) Math.round(pRowF * pxw);
        gfx.fill(psx - 2, psy - 2, psx + 2, psy + 2, 0xFF000000);
        gfx.fill(psx - 1, psy - 1, psx + 1, psy + 1, 0xFFFF8C42);

        // Nordpfeil
        gfx.drawString(mc.field_71466_p, "N", drawX + MAP_PX / 2 - 2, drawY - 9, ThemeColors.TEXT_WARM, false);
    }

    @Override public int getWidth()  { return MAP_PX; }
    @Override public int getHeight() { return MAP_PX; }
}
