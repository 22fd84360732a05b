package bin.cnpckingdom.bridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;

import net.minecraft.world.entity.Mob;

/**
 * Reads the combat state that KCC's ticker keeps for each mob it drives.
 */
public final class CombatAiStateAccess {
	private CombatAiStateAccess() {
	}

	/**
	 * Null when the ticker keeps no state for this mob.
	 */
	public static HumanoidCombatAiState get(Mob mob) {
		return HumanoidCombatAiTicker.getState(mob);
	}
}
