// Stand-in for DataFixerUpper's JsonOps: the library is not available here.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Plain JSON, with no registries to resolve holders against. */
public enum JsonOps implements DynamicOps<JsonElement> {
    INSTANCE
}
