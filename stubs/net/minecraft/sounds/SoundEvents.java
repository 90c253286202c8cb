// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent CHEST_OPEN = create("block.chest.open");
    public static final SoundEvent CHEST_CLOSE = create("block.chest.close");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = create("block.enchantment_table.use");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = create("block.amethyst_block.resonate");
    public static final Holder<SoundEvent> NOTE_BLOCK_HAT = Holder.direct(create("block.note_block.hat"));
    public static final SoundEvent PLAYER_LEVELUP = create("entity.player.levelup");
    public static final SoundEvent VILLAGER_NO = create("entity.villager.no");

    /**
     * Builds the event without registering it, unlike Minecraft's registered sound events.
     */
    private static SoundEvent create(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
