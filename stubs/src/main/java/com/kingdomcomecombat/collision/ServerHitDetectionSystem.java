// Stand-in for KCC's ServerHitDetectionSystem: who may block a hit.
package com.kingdomcomecombat.collision;

import com.kingdomcomecombat.combat.CombatItemUtil;

import net.minecraft.world.entity.LivingEntity;

public final class ServerHitDetectionSystem {
	private ServerHitDetectionSystem() {
	}

	/** A KCC weapon in the main hand, or a shield in the off hand. */
	public static boolean canBlockWithMainHandOrOffhandShield(LivingEntity entity) {
		return CombatItemUtil.weaponKind(entity.getMainHandItem()) != null
				|| "shield".equals(CombatItemUtil.itemName(entity.getOffhandItem()));
	}
}
