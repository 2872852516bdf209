/*
 * Declares a spyglass item type that keeps all inherited spyglass behaviour unchanged.
 */
package com.lorrovel;

import net.minecraft.world.item.SpyglassItem;

public class AstralSpyglassItem extends SpyglassItem {

    public AstralSpyglassItem(Properties properties) {
        super(properties);
    }
}
