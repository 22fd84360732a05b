package bin.cnpckingdom.bridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;

/**
 * Hands KCC the profiles of the NPCs this mod manages.
 */
public final class NpcProfileRegistrar {
	private NpcProfileRegistrar() {
	}

	/**
	 * KCC then asks NpcProfileFactory for every entity it might drive.
	 */
	public static void registerAll() {
		HumanoidCombatAiProfiles.register(NpcProfileFactory::profileFor);
	}
}
