// Stand-in for Minecraft's ServerLevelAccessor: the real game is not available here.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** A level accessor on the server, backed by a ServerLevel. */
public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
