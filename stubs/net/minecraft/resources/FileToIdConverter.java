// Stand-in for Minecraft's FileToIdConverter: the real game is not available here.
package net.minecraft.resources;

/** Turns an id into the file that holds it: "ns:path" into "ns:prefix/path.extension". */
public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    public Identifier idToFile(Identifier id) {
        return id.withPath(path -> prefix + "/" + path + extension);
    }
}
