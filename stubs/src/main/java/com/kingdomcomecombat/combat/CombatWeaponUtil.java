// Stand-in for KCC's CombatWeaponUtil: resolves the move an attacker's weapon makes in a direction.
package com.kingdomcomecombat.combat;

import java.util.List;
import java.util.Locale;

import net.minecraft.world.entity.LivingEntity;

public final class CombatWeaponUtil {
	public static final double DEFAULT_HORIZONTAL_KNOCKBACK = 0.4D;

	private CombatWeaponUtil() {
	}

	public static AttackMoveConfig resolveAttackMove(LivingEntity attacker, CombatDirection direction) {
		String kind = CombatItemUtil.weaponKind(attacker.getMainHandItem());
		String id = (kind == null ? "unarmed" : kind) + "_" + direction.name().toLowerCase(Locale.ROOT);
		boolean thrust = direction == CombatDirection.THRUST;
		return new AttackMoveConfig(id, 1.0D, thrust ? 0.0D : 1.0D, thrust ? 1.0D : 0.0D,
				List.of(new AttackMoveConfig.HitZoneRule("head", 1.5D)), 1.0D, 10.0D, true, id, 4, 8, 6, "weapon_clash",
				1.5D, DEFAULT_HORIZONTAL_KNOCKBACK, "stagger", List.of(new AttackMoveConfig.HeightPartRule("legs", 0.0D)),
				direction, false, true, true, thrust);
	}
}
