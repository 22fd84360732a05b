// Stand-in for KCC's HumanoidMobEquipmentInitializer: hands a driven mob KCC's default weapon.
package com.kingdomcomecombat.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

public final class HumanoidMobEquipmentInitializer {
	public static final String DEFAULT_WEAPON = "minecraft:iron_sword";

	private HumanoidMobEquipmentInitializer() {
	}

	public static void initialize(Mob mob, HumanoidCombatAiState state) {
		mob.setMainHandItem(new ItemStack(DEFAULT_WEAPON));
	}
}
