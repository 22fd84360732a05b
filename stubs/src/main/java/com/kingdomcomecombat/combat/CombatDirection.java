// Stand-in for KCC's CombatDirection: the directions an attack or a guard can take.
package com.kingdomcomecombat.combat;

public enum CombatDirection {
	LEFT, RIGHT, UP, DOWN, THRUST;

	/** A landed attack flows into the opposite one; a thrust stays a thrust. */
	public static CombatDirection afterSuccessfulAttack(CombatDirection direction) {
		return switch (direction) {
			case LEFT -> RIGHT;
			case RIGHT -> LEFT;
			case UP -> DOWN;
			case DOWN -> UP;
			case THRUST -> THRUST;
		};
	}
}
