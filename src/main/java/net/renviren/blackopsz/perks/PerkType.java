package net.renviren.blackopsz.perks;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The order here is the perk machine's grid order. Only Widow's Wine and Jugger-Nog have a Perk;
 * the others are bought, kept and shown, and do nothing.
 */
public enum PerkType {
    WIDOWS_WINE("widows_wine", "Widow's Wine", Items.COBWEB, new WidowsWinePerk()),
    JUGGERNOG("juggernog", "Jugger-Nog", Items.IRON_CHESTPLATE, new JuggernogPerk()),
    STAMIN_UP("stamin_up", "Stamin-Up", Items.SUGAR, null),
    SPEED_COLA("speed_cola", "Speed Cola", Items.REDSTONE, null),
    DOUBLE_TAP("double_tap", "Double Tap", Items.ARROW, null),
    QUICK_REVIVE("quick_revive", "Quick Revive", Items.GOLDEN_APPLE, null),
    DEADSHOT("deadshot", "Deadshot", Items.SPYGLASS, null),
    PHD_FLOPPER("phd_flopper", "PhD Flopper", Items.TNT, null);

    private final String id;
    private final String displayName;
    private final Item icon;
    private final Perk perk;

    PerkType(String id, String displayName, Item icon, Perk perk) {
        this.id = id;
        this.displayName = displayName;
        this.icon = icon;
        this.perk = perk;
    }

    /**
     * The id is what is stored in player data and sent in packets, so it must never change.
     */
    public String getId() {
        return id;
    }

    public static PerkType fromId(String id) {
        for (PerkType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }

    public ItemStack getIcon() {
        return new ItemStack(icon);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Perk getPerk() {
        return perk;
    }
}
