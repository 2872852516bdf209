// Stand-in for Fabric API's AttachmentTarget: Fabric is not available here.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.jspecify.annotations.Nullable;

/** Something that carries attachments: entities and levels. The values live in a map beside their target. */
public interface AttachmentTarget {
    /**
     * Values are never saved here, while Fabric API saves types that have a persistent codec.
     */
    Map<AttachmentTarget, Map<AttachmentType<?>, Object>> ATTACHMENTS = Collections.synchronizedMap(new WeakHashMap<>());

    @SuppressWarnings("unchecked")
    default <A> @Nullable A getAttached(AttachmentType<A> type) {
        Map<AttachmentType<?>, Object> values = ATTACHMENTS.get(this);
        return values == null ? null : (A) values.get(type);
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value == null ? defaultValue : value;
    }

    @SuppressWarnings("unchecked")
    default <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
        Map<AttachmentType<?>, Object> values = ATTACHMENTS.computeIfAbsent(this, target -> new HashMap<>());
        return (A) (value == null ? values.remove(type) : values.put(type, value));
    }
}
