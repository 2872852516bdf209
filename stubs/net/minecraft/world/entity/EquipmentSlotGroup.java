// Stand-in for Minecraft's EquipmentSlotGroup: the real game is not available here.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.List;

/** A set of equipment slots, iterable. */
public enum EquipmentSlotGroup implements Iterable<EquipmentSlot> {
    ANY(EquipmentSlot.values()),
    MAINHAND(EquipmentSlot.MAINHAND),
    OFFHAND(EquipmentSlot.OFFHAND),
    HAND(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND),
    FEET(EquipmentSlot.FEET),
    LEGS(EquipmentSlot.LEGS),
    CHEST(EquipmentSlot.CHEST),
    HEAD(EquipmentSlot.HEAD),
    ARMOR(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.BODY),
    BODY(EquipmentSlot.BODY),
    SADDLE(EquipmentSlot.SADDLE);

    private final List<EquipmentSlot> slots;

    EquipmentSlotGroup(EquipmentSlot... slots) {
        this.slots = List.of(slots);
    }

    @Override
    public Iterator<EquipmentSlot> iterator() {
        return slots.iterator();
    }
}
