// Stand-in for KCC's HumanoidCombatAiState: one mob's stance, timers and pending choices.
package com.kingdomcomecombat.ai;

import com.kingdomcomecombat.combat.CombatDirection;

public class HumanoidCombatAiState {
	public CombatDirection direction = CombatDirection.RIGHT;
	public CombatDirection pendingPostAttackDirection;
	public int pendingPostAttackHandSwitchCooldownTicks;
	public int stanceSwitchLockTicks;
	public int handSwitchCooldownTicks;
	public int decisionTicks;
	public int forwardStepChaseCooldownTicks;
}
