// Stand-in for TACZ's gun item: one gun class, one per stack, as the mystery box expects of a gun.
package com.tacz.guns.item;

import net.minecraft.world.item.Item;

public class ModernKineticGunItem extends Item {
    public ModernKineticGunItem() {
        super(new Item.Properties().stacksTo(1));
    }
}
