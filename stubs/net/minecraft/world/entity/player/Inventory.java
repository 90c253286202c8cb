// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public boolean add(ItemStack stack) {
        // Fills the first empty slot whole and never merges into matching stacks, unlike
        // Minecraft.
        int slot = items.indexOf(ItemStack.EMPTY);
        if (stack.isEmpty() || slot < 0) {
            return false;
        }
        items.set(slot, stack);
        return true;
    }

    public int countItem(Item item) {
        return items.stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }
}
