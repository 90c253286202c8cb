package net.renviren.blackopsz.events;

import java.util.function.Consumer;

import net.renviren.blackopsz.perks.Perk;
import net.renviren.blackopsz.perks.PerkManager;
import net.renviren.blackopsz.perks.PerkType;
import net.renviren.blackopsz.points.PointsManager;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Perk effects run on the server only; clients learn the results through the sync packets.
 */
public class PlayerEvents {

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            forEachPerk(player, perk -> perk.onTick(player));
        }
    }

    @SubscribeEvent
    public void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            forEachPerk(player, perk -> perk.onHurt(player));
        }
    }

    /**
     * The client starts a session with no copy of its points or perks, so both are sent on join.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PointsManager.sync(player, 0);
            PerkManager.sync(player);
        }
    }

    private static void forEachPerk(ServerPlayer player, Consumer<Perk> action) {
        for (int slot = 0; slot < PerkManager.SLOT_COUNT; slot++) {
            PerkType type = PerkManager.getPerk(player, slot);
            if (type != null && type.getPerk() != null) {
                action.accept(type.getPerk());
            }
        }
    }
}
