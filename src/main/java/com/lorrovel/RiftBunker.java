/*
 * Builds the four written-book lab notes that each reveal one keypad digit, and receives keypad
 * entries from the client. initialize registers the payload type and then a server receiver that
 * checks each entry before passing it to the KeypadBlockEntity at the sent position.
 */
package com.lorrovel;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.phys.Vec3;

/**
 * Mod-side gameplay: the lab note items and the keypad's client→server channel.
 */
public final class RiftBunker {
    private RiftBunker() {}

    public static void initialize() {
        PayloadTypeRegistry.serverboundPlay().register(KeypadCodePayload.TYPE, KeypadCodePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(KeypadCodePayload.TYPE, (payload, context) -> {
            BlockPos pos = payload.pos();
            // Entries that are not exactly four ASCII digits, or that come from a player 8 or more
            // blocks from the block's center (64 is 8 squared), are silently dropped.
            if (!payload.code().matches("[0-9]{4}")
                    || context.player().position().distanceToSqr(Vec3.atCenterOf(pos)) >= 64.0) {
                return;
            }
            // Only a keypad block entity at that position receives the code.
            if (context.player().level().getBlockEntity(pos) instanceof KeypadBlockEntity keypad) {
                keypad.enter(payload.code(), context.player());
            }
        });
    }

    /** Authors the lab notes are signed with. */
    private static final String[] SCIENTISTS = {
            "Dr. Vance", "Dr. Okafor", "Dr. Lindqvist", "Dr. Moreau",
            "Dr. Petrov", "Dr. Tanaka", "Dr. Reyes", "Dr. Kowalski",
            "Dr. Haddad", "Dr. Ferreira", "Dr. Nakamura", "Dr. Brandt"
    };

    /**
     * A lab note handing over digit {@code index} of the keypad code.
     */
    public static ItemStack note(int index, char digit, long seed) {
        // floorMod keeps the author slot within the twelve names even when the mixed value is
        // negative.
        String author = SCIENTISTS[Math.floorMod(
                (int) RiftRealms.mix(seed, index, 16510L), SCIENTISTS.length)];
        // Page two shows the 1-based note number, the ordinal and the digit, e.g. index 2 gives
        // number 3 with the key ending ordinal.2.
        List<Filterable<Component>> pages = List.of(
                Filterable.passThrough(Component.translatable("lorrovel.bunker.note.story." + index)),
                Filterable.passThrough(Component.translatable("lorrovel.bunker.note.digit",
                        index + 1, Component.translatable("lorrovel.bunker.note.ordinal." + index),
                        String.valueOf(digit)))
        );
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
        book.set(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent(
                Filterable.passThrough("Lab Note " + (index + 1) + "/4"), author, 0, pages, true));
        return book;
    }

    /**
     * Client → server: the keypad screen's 4-digit entry.
     */
    public record KeypadCodePayload(BlockPos pos, String code) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<KeypadCodePayload> TYPE =
                new CustomPacketPayload.Type<>(LorroVelMod.id("keypad_code"));
        /**
         * Decoding caps the code at 8 characters, and the receiver's four-digit check still
         * decides what is accepted.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, KeypadCodePayload> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, KeypadCodePayload::pos,
                ByteBufCodecs.stringUtf8(8), KeypadCodePayload::code,
                KeypadCodePayload::new
        );

        @Override
        public CustomPacketPayload.Type<KeypadCodePayload> type() {
            return TYPE;
        }
    }
}
