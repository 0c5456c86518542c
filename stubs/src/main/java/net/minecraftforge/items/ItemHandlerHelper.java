// Stand-in for Forge.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class ItemHandlerHelper {
	public static void giveItemToPlayer(Player player, ItemStack stack) {
		// Only air is skipped, and stacks never merge or drop, unlike Forge's helper.
		if (stack.block != Blocks.f_50016_)
			player.inventory.add(stack);
	}
}
