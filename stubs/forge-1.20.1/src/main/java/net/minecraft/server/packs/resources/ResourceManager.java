// Stand-in for the host (Minecraft 1.20.1): resources come from assets/<namespace>/<path> on the class path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public InputStream open(ResourceLocation location) throws IOException {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    }
}
