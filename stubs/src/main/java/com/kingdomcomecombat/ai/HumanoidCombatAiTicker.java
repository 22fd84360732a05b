// Stand-in for KCC's HumanoidCombatAiTicker: keeps each driven mob's state and makes its combat choices.
package com.kingdomcomecombat.ai;

import com.kingdomcomecombat.combat.ActiveServerAttack;
import com.kingdomcomecombat.combat.CombatDirection;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class HumanoidCombatAiTicker {
	public static final int DECISION_WINDOW_TICKS = 10;
	private static final int FORWARD_STEP_COOLDOWN_TICKS = 200;
	private static final double DIRECTION_CHANGE_CHANCE = 0.20D;
	private static final double POST_ATTACK_DIRECTION_CHANGE_CHANCE = 0.46D;

	private static final Map<Mob, HumanoidCombatAiState> STATES = new WeakHashMap<>();

	private HumanoidCombatAiTicker() {
	}

	/** Starts driving a mob: a new state, and the default kit. */
	public static HumanoidCombatAiState startCombat(Mob mob) {
		HumanoidCombatAiState state = new HumanoidCombatAiState();
		HumanoidMobEquipmentInitializer.initialize(mob, state);
		STATES.put(mob, state);
		return state;
	}

	/** Null for a mob this ticker does not drive. */
	public static HumanoidCombatAiState getState(Mob mob) {
		return STATES.get(mob);
	}

	public static boolean maybeChangeDirection(Mob mob, HumanoidCombatAiState state, HumanoidCombatAiProfile profile,
			boolean afterAttack) {
		double chance = afterAttack ? POST_ATTACK_DIRECTION_CHANGE_CHANCE : DIRECTION_CHANGE_CHANCE;
		if (mob.getRandom().nextDouble() >= chance) {
			return false;
		}
		state.direction = otherDirection(mob, state.direction);
		return true;
	}

	public static CombatDirection choosePostAttackDirection(Mob mob, HumanoidCombatAiState state,
			HumanoidCombatAiProfile profile, CombatDirection attackDirection) {
		if (mob.getRandom().nextDouble() < POST_ATTACK_DIRECTION_CHANGE_CHANCE) {
			return otherDirection(mob, attackDirection);
		}
		return CombatDirection.afterSuccessfulAttack(attackDirection);
	}

	/** Lunges only with a dodge chance, off cooldown and beyond the approach distance. */
	public static boolean tryForwardStepChase(Mob mob, LivingEntity target, HumanoidCombatAiProfile profile,
			HumanoidCombatAiState state, double distance) {
		if (profile.dodgeChance() <= 0.0D || state.forwardStepChaseCooldownTicks > 0
				|| distance <= profile.approachDistance()) {
			return false;
		}
		state.forwardStepChaseCooldownTicks = FORWARD_STEP_COOLDOWN_TICKS;
		return true;
	}

	/** Holds the next decision and stance or hand switches for the decision window. */
	public static void onAttackFinished(Mob mob, ActiveServerAttack attack) {
		HumanoidCombatAiState state = STATES.get(mob);
		if (state == null) {
			return;
		}
		state.decisionTicks = DECISION_WINDOW_TICKS;
		state.stanceSwitchLockTicks = DECISION_WINDOW_TICKS;
		state.handSwitchCooldownTicks = DECISION_WINDOW_TICKS;
	}

	private static CombatDirection otherDirection(Mob mob, CombatDirection current) {
		CombatDirection[] directions = CombatDirection.values();
		CombatDirection next = directions[mob.getRandom().nextInt(directions.length - 1)];
		return next == current ? directions[directions.length - 1] : next;
	}
}
