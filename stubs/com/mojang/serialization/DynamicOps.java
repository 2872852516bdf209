// Stand-in for DataFixerUpper's DynamicOps: the library is not available here.
package com.mojang.serialization;

/** The format that codecs read (here always Gson's JSON); a registry-aware one also resolves holders. */
public interface DynamicOps<T> {
}
