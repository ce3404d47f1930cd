// Stand-in for the host (Minecraft 1.20.1): resources come from assets/<namespace>/<path> in the resource pack folders (the last added wins), else on the class path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    /** Resource pack folders the player enabled; their files replace the mods' own. */
    public final List<Path> packs = new ArrayList<>();

    public InputStream open(ResourceLocation location) throws IOException {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        for (int i = packs.size() - 1; i >= 0; i--) {
            if (Files.isRegularFile(packs.get(i).resolve(path))) return Files.newInputStream(packs.get(i).resolve(path));
        }
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    }
}
