// The start: runs the mod in the stand-in host (stubs/) beside TACZ, and acts once on each job.
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.tacz.guns.item.ModernKineticGunItem;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.renviren.blackopsz.BlackOpsZ;
import net.renviren.blackopsz.block.ModBlocks;
import net.renviren.blackopsz.perks.PerkManager;
import net.renviren.blackopsz.points.PointsManager;
import standin.Host;

public class Start {
    public static void main(String[] args) throws java.io.IOException {
        // Marks tacz as a loaded mod and registers three items under its names, two of them gun
        // items, so the mystery box has guns to offer; BootTest shows that with no gun mod loaded
        // the box gives nothing.
        Host host = new Host(BlackOpsZ.class, List.of("tacz"), Map.of(
                "tacz:ak47", new ModernKineticGunItem(), "tacz:m1911", new ModernKineticGunItem(),
                "tacz:ammo_556", new Item(new Item.Properties())));
        ServerPlayer player = host.player;
        player.setPos(0.5, 64, 0.5);

        Zombie first = spawnZombie(host);
        first.hurt(player.damageSources().playerAttack(player), 5.0F);
        // Points are read from the client player, whose copy changes only when the server sends a
        // sync.
        System.out.println("Points after a hit: " + PointsManager.getPoints(host.clientPlayer));
        first.hurt(player.damageSources().playerAttack(player), 100.0F);
        System.out.println("Points after the kill: " + PointsManager.getPoints(host.clientPlayer));
        // The loop tests the server player's count and stops at the first total of 2950 or more;
        // it would never end if kills stopped scoring.
        while (PointsManager.getPoints(player) < 2950) {
            spawnZombie(host).hurt(player.damageSources().playerAttack(player), 100.0F);
        }
        System.out.println("Points after clearing a horde: " + PointsManager.getPoints(host.clientPlayer));

        BlockPos box = new BlockPos(0, 64, 3);
        host.place(player, box, ModBlocks.MYSTERY_BOX.get());
        host.use(player, box);
        // A second, newly joined player tries the box while it is busy with the first player's
        // roll.
        host.use(host.join("Alex"), box);
        // 92 ticks carry the box from the roll to READY, the same count MysteryBoxTest uses.
        host.tick(92);
        host.use(player, box);
        // The reward is taken as the first non-empty inventory slot, and orElseThrow stops the run
        // if the box paid nothing.
        ItemStack reward = player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).findFirst().orElseThrow();
        System.out.println("Mystery box reward: " + reward + ", points left: " + PointsManager.getPoints(host.clientPlayer));

        BlockPos machine = new BlockPos(3, 64, 0);
        host.place(player, machine, ModBlocks.PERK_MACHINE.get());
        host.use(player, machine);
        // Clicks at GUI point (140, 70) on the perk machine screen that the use above opened on
        // the client.
        host.minecraft.screen.mouseClicked(140, 70, 0);
        ImageIO.write(host.drawFrame(140, 70), "png", new File("perk_machine.png"));
        host.minecraft.setScreen(null);
        host.tick(1);
        // This frame is drawn with the screen closed and the cursor at (0, 0), so it shows the HUD
        // layers alone.
        ImageIO.write(host.drawFrame(0, 0), "png", new File("hud.png"));
        System.out.println("Perk slot 1: " + PerkManager.getPerk(host.clientPlayer, 0).getDisplayName()
                + ", points left: " + PointsManager.getPoints(host.clientPlayer));
        System.out.println("Shown to the player: " + player.shownMessages.stream().map(Component::getString).toList());
        System.out.println("Wrote perk_machine.png and hud.png");
    }

    /**
     * Each zombie appears two blocks along x from the player, at (2.5, 64, 0.5).
     */
    private static Zombie spawnZombie(Host host) {
        Zombie zombie = new Zombie(host.level);
        zombie.setPos(2.5, 64, 0.5);
        host.level.addFreshEntity(zombie);
        return zombie;
    }
}
