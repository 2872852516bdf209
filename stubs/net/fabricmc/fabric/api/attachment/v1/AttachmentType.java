// Stand-in for Fabric API's AttachmentType: Fabric is not available here.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/** A kind of data attached to an entity or a level. */
public final class AttachmentType<A> {
    private final Identifier identifier;
    private final @Nullable Codec<A> persistentCodec;
    private final boolean copyOnDeath;

    AttachmentType(Identifier identifier, @Nullable Codec<A> persistentCodec, boolean copyOnDeath) {
        this.identifier = identifier;
        this.persistentCodec = persistentCodec;
        this.copyOnDeath = copyOnDeath;
    }

    public Identifier identifier() {
        return identifier;
    }

    public @Nullable Codec<A> persistenceCodec() {
        return persistentCodec;
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }
}
