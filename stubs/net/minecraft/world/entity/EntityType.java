// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;

public record EntityType<T extends Entity>(float width, float height) {
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(0.6F, 1.95F);
    public static final EntityType<Snowball> SNOWBALL = new EntityType<>(0.25F, 0.25F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(0.25F, 0.25F);
}
