// Stand-in for Minecraft's Snowball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Snowball extends Projectile {
    public Snowball(Level level, LivingEntity shooter) {
        super(EntityType.SNOWBALL, level);
        setOwner(shooter);
        // A fixed 1.5 above the feet; Minecraft starts it 0.1 below the eyes.
        setPos(shooter.position().x(), shooter.position().y() + 1.5, shooter.position().z());
    }
}
