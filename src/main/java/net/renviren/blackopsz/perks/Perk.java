/*
 * Contract for a perk, identified by id, that reacts to player ticks and damage.
 */
package net.renviren.blackopsz.perks;

import net.minecraft.world.entity.player.Player;

public interface Perk {
    String id();

    void onTick(Player player);

    void onHurt(Player player);
}
