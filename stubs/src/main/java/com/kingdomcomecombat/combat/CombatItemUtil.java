// Stand-in for KCC's CombatItemUtil: which items are weapons, and which weapons are polearms.
package com.kingdomcomecombat.combat;

import java.util.Set;

import net.minecraft.world.item.ItemStack;

public final class CombatItemUtil {
	private static final Set<String> WEAPONS = Set.of("sword", "axe", "pickaxe", "shovel", "hoe", "spear", "halberd", "flail");
	private static final Set<String> POLEARMS = Set.of("spear", "halberd");

	private CombatItemUtil() {
	}

	/** The last word of the item id: "minecraft:iron_sword" gives "sword". */
	public static String itemName(ItemStack stack) {
		String id = stack.getItemId();
		return id.substring(Math.max(id.indexOf(':'), id.lastIndexOf('_')) + 1);
	}

	/** Null for an item that is not a KCC weapon. */
	public static String weaponKind(ItemStack stack) {
		String name = itemName(stack);
		return WEAPONS.contains(name) ? name : null;
	}

	public static boolean isPolearm(ItemStack stack) {
		return POLEARMS.contains(itemName(stack));
	}
}
