/*
 * Builds the combat AI profile for a managed NPC from its melee stats and the config. Non-managed
 * entities get null. When the NPC implements NpcCombatState, the built profile is cached on the
 * NPC. It is returned again until the config generation, melee delay or melee range changes.
 * Without that state, a new profile is built on every call.
 */
package bin.cnpckingdom.bridge;

import bin.cnpckingdom.CnpcKingdomConfig;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.combat.CombatMovementConfig;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.entity.data.DataMelee;

/**
 * Translates one melee configuration into a {@link HumanoidCombatAiProfile}.
 */
public final class NpcProfileFactory {
	private NpcProfileFactory() {
	}

	public static HumanoidCombatAiProfile profileFor(LivingEntity entity) {
		EntityNPCInterface npc = NpcCombatBridge.asNpc(entity);
		if (npc == null || !NpcCombatBridge.isCombatManaged(npc)) {
			return null;
		}

		DataMelee melee = npc.stats.melee;
		if (melee == null) {
			return null;
		}

		NpcCombatState state = NpcCombatState.of(npc);
		if (state == null) {
			return build(melee);
		}

		// The cached profile is reused while config generation, delay and range are unchanged.
		int generation = CnpcKingdomConfig.generation();
		int delay = melee.getDelay();
		int range = melee.getRange();
		HumanoidCombatAiProfile cached = state.cnpckingdom$cachedProfile();
		// The key covers every melee value that build reads, which are delay and range. Every
		// other input comes from config, whose changes are tracked by the generation. A null
		// cached profile always counts as a miss.
		if (cached != null && state.cnpckingdom$profileMatches(generation, delay, range)) {
			return cached;
		}

		HumanoidCombatAiProfile profile = build(melee);
		state.cnpckingdom$storeProfile(profile, generation, delay, range);
		return profile;
	}

	private static HumanoidCombatAiProfile build(DataMelee melee) {
		int attackInterval = NpcCombatBridge.attackIntervalTicks(melee);
		double animationSpeed = NpcCombatBridge.animationSpeed(melee);
		double attackDistance = NpcCombatBridge.attackDistance(melee);
		// Spacing is floored at 1. Approach distance is never below attackDistance, and never
		// below the locked minimum distance plus 0.5.
		double spacing = Math.max(1.0D, CnpcKingdomConfig.combatSpacing);
		double approachDistance = Math.max(CombatMovementConfig.LOCKED_MIN_TARGET_DISTANCE + 0.5D,
				attackDistance * spacing);
		// Example: attackDistance 3.5 and spacing 1.2 give approach 4.2 (unless the locked floor
		// is higher). The combat enter distance is then 7.7 and the exhausted retreat distance is
		// 6.2.
		double combatEnterDistance = approachDistance + 3.5D;
		double exhaustedRetreatDistance = approachDistance + 2.0D;

		boolean prioritizeReachAttack = false;

		// Arguments are positional and must follow the HumanoidCombatAiProfile constructor order.
		// The 1.0D between toughness and followUpChance is fixed rather than read from config.
		return new HumanoidCombatAiProfile(
				attackInterval,
				CnpcKingdomConfig.attackDesire,
				CnpcKingdomConfig.blockChance,
				CnpcKingdomConfig.perfectBlockChance,
				CnpcKingdomConfig.comboLevel,
				CnpcKingdomConfig.comboPlanChance,
				CnpcKingdomConfig.dodgeChance,
				CnpcKingdomConfig.aiLevel,
				CnpcKingdomConfig.staminaMax,
				CnpcKingdomConfig.staminaRegen,
				animationSpeed,
				CnpcKingdomConfig.startupSlowdown,
				CnpcKingdomConfig.toughness,
				1.0D,
				CnpcKingdomConfig.followUpChance,
				CnpcKingdomConfig.maxFollowUps,
				CnpcKingdomConfig.keepDistance,
				prioritizeReachAttack,
				combatEnterDistance,
				attackDistance,
				CombatMovementConfig.LOCKED_MIN_TARGET_DISTANCE,
				approachDistance,
				exhaustedRetreatDistance);
	}
}
