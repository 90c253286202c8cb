// Stand-in for Minecraft's PoiType: what a POI is; which tags it has lives on its holder.
package net.minecraft.world.entity.ai.village.poi;

public record PoiType(int maxTickets, int validRange) {
}
