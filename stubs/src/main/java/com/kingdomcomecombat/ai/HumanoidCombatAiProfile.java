// Stand-in for KCC's HumanoidCombatAiProfile: the values that steer one mob's combat AI.
package com.kingdomcomecombat.ai;

public record HumanoidCombatAiProfile(
		int attackIntervalTicks,
		double attackDesire,
		double blockChance,
		double perfectBlockChance,
		int comboLevel,
		double comboPlanChance,
		double dodgeChance,
		int aiLevel,
		double staminaMax,
		double staminaRegenPerTick,
		double animationSpeed,
		double attackStartupSlowdown,
		double toughness,
		double movementSpeedMultiplier,
		double followUpAttackChance,
		int maxFollowUpAttacks,
		boolean keepDistance,
		boolean prioritizeReachAttack,
		double combatEnterDistance,
		double attackDistance,
		double minTargetDistance,
		double approachDistance,
		double exhaustedRetreatDistance) {
}
