// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Holder<DamageType> playerAttack = Holder.direct(new DamageType("player", 0.1F));
    private final Holder<DamageType> thrown = Holder.direct(new DamageType("thrown", 0.1F));

    /**
     * The registry access is ignored here; Minecraft resolves damage types from it.
     */
    public DamageSources(RegistryAccess registryAccess) {
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(playerAttack, player, player);
    }

    public DamageSource thrown(Entity causingEntity, Entity indirectEntity) {
        return new DamageSource(thrown, causingEntity, indirectEntity);
    }
}
