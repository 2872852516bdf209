// Stand-in for Fabric API's AttachmentSyncPredicate: Fabric is not available here.
package net.fabricmc.fabric.api.attachment.v1;

/** Which players an attachment is synced to; client and server share one process here. */
public enum AttachmentSyncPredicate {
    ALL, TARGET_ONLY;

    public static AttachmentSyncPredicate all() {
        return ALL;
    }

    public static AttachmentSyncPredicate targetOnly() {
        return TARGET_ONLY;
    }
}
