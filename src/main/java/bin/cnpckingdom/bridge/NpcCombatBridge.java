/*
 * Static helpers decide whether an NPC is handed to the combat AI and turn its melee stats into
 * combat numbers. Each helper reads the static CnpcKingdomConfig fields at call time, so a
 * refreshed config takes effect on the next call. The numeric helpers clamp negative stats and
 * fixed or configured ranges, so odd NPC settings cannot give the AI negative or unbounded values.
 */
package bin.cnpckingdom.bridge;

import bin.cnpckingdom.CnpcKingdomConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.entity.data.DataMelee;

public final class NpcCombatBridge {
	private NpcCombatBridge() {
	}

	public static EntityNPCInterface asNpc(Entity entity) {
		return entity instanceof EntityNPCInterface npc ? npc : null;
	}

	public static boolean isCombatManaged(LivingEntity entity) {
		EntityNPCInterface npc = asNpc(entity);
		return npc != null && isCombatManaged(npc);
	}

	/**
	 * Whether the combat AI should drive this NPC: a live, humanoid melee NPC, optionally required
	 * to hold a weapon and to have no projectile.
	 */
	public static boolean isCombatManaged(EntityNPCInterface npc) {
		if (!CnpcKingdomConfig.enabled) {
			return false;
		}
		// Only NPCs whose ais.onAttack equals 0 get past this check. Any other value excludes the
		// NPC.
		if (npc == null || npc.isRemoved() || npc.isKilled() || npc.ais == null || npc.ais.onAttack != 0) {
			return false;
		}
		if (npc.stats == null || npc.stats.melee == null) {
			return false;
		}
		// If unarmed NPCs are not allowed, then a missing inventory, a null right hand or an empty
		// right-hand stack each exclude the NPC.
		if (!CnpcKingdomConfig.allowUnarmed
				&& (npc.inventory == null || npc.inventory.getRightHand() == null || npc.inventory.getRightHand().isEmpty())) {
			return false;
		}
		if (CnpcKingdomConfig.skipRangedNpcs && isRanged(npc)) {
			return false;
		}
		return hasHumanoidShape(npc);
	}

	public static boolean isRanged(EntityNPCInterface npc) {
		return npc.inventory != null && npc.inventory.getProjectile() != null;
	}

	public static boolean hasHumanoidShape(EntityNPCInterface npc) {
		return npc instanceof EntityCustomNpc;
	}

	public static DataMelee melee(LivingEntity entity) {
		EntityNPCInterface npc = asNpc(entity);
		return npc != null && npc.stats != null ? npc.stats.melee : null;
	}

	public static int attackIntervalTicks(DataMelee melee) {
		// A negative delay becomes 0, so the interval is never negative.
		return Math.max(0, melee.getDelay());
	}

	public static double animationSpeed(DataMelee melee) {
		// Flooring the delay at 1 avoids division by zero. With referenceDelay 20 and delay 10,
		// speed is 2.0 before clamping; delay 0 is treated as 1, giving 20.0, which is then
		// clamped to maxAnimationSpeed.
		int delay = Math.max(1, melee.getDelay());
		double speed = (double) CnpcKingdomConfig.referenceDelay / delay;
		return clamp(speed, CnpcKingdomConfig.minAnimationSpeed, CnpcKingdomConfig.maxAnimationSpeed);
	}

	public static double knockback(DataMelee melee) {
		int knockback = Math.max(0, melee.getKnockback());
		// Zero or negative knockback uses baseKnockback alone, still clamped to [0, 1].
		if (knockback <= 0) {
			return clamp(CnpcKingdomConfig.baseKnockback, 0.0D, 1.0D);
		}
		// Example: base 0.4, perPoint 0.1 and knockback 3 give 0.7. Knockback 10 gives 1.4, which
		// is clamped to 1.0.
		double mapped = CnpcKingdomConfig.baseKnockback + knockback * CnpcKingdomConfig.knockbackPerPoint;
		return clamp(mapped, 0.0D, 1.0D);
	}

	public static double attackDistance(DataMelee melee) {
		// Range is floored at 1 before the extra reach is added, and the sum is clamped to [2,
		// 24]. Range 3 with extra 0.5 gives 3.5. Range 0 with extra 0 gives 1, which is raised to
		// 2.
		double range = Math.max(1.0D, melee.getRange()) + CnpcKingdomConfig.extraAttackReach;
		return clamp(range, 2.0D, 24.0D);
	}

	public static float damage(DataMelee melee) {
		return Math.max(0.0F, melee.getStrength());
	}

	private static double clamp(double value, double min, double max) {
		// If min exceeds max, min wins, because the outer Math.max is applied last.
		return Math.max(min, Math.min(max, value));
	}
}
