// Stand-in for KCC's EquipmentCombatAttributesRegistry: the attack damage of the weapon an attacker holds.
package com.kingdomcomecombat.equipment;

import com.kingdomcomecombat.combat.CombatItemUtil;

import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public final class EquipmentCombatAttributesRegistry {
	public static final float UNARMED_DAMAGE = 1.0F;

	private static final Map<String, Float> DAMAGE_BY_KIND = Map.of("sword", 6.0F, "axe", 7.0F, "pickaxe", 4.0F,
			"shovel", 3.5F, "hoe", 3.0F, "spear", 5.5F, "halberd", 8.0F, "flail", 6.5F);

	private EquipmentCombatAttributesRegistry() {
	}

	public static float getAttackDamage(LivingEntity attacker) {
		String kind = CombatItemUtil.weaponKind(attacker.getMainHandItem());
		return kind == null ? UNARMED_DAMAGE : DAMAGE_BY_KIND.get(kind);
	}
}
