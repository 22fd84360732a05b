// Stand-in for KCC's CombatMovementConfig: the closest a fighter steps to its target.
package com.kingdomcomecombat.combat;

public final class CombatMovementConfig {
	public static final double LOCKED_MIN_TARGET_DISTANCE = 1.5D;

	private CombatMovementConfig() {
	}
}
