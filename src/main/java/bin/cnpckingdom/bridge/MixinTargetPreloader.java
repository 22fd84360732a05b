/*
 * Loads each listed combat class through this class's loader, with initialize set to false, so no
 * static initialiser runs. A ClassNotFoundException or LinkageError is logged as an error for that
 * name, and the loop moves on to the next name.
 */
package bin.cnpckingdom.bridge;

import bin.cnpckingdom.CnpcKingdom;

public final class MixinTargetPreloader {
	private static final String[] LAZY_MIXIN_TARGETS = {
			"com.kingdomcomecombat.collision.ServerHitDetectionSystem",
			"com.kingdomcomecombat.combat.CombatWeaponUtil",
			"com.kingdomcomecombat.ai.HumanoidMobEquipmentInitializer",
			"com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry"
	};

	private MixinTargetPreloader() {
	}

	public static void preload() {
		ClassLoader loader = MixinTargetPreloader.class.getClassLoader();
		for (String name : LAZY_MIXIN_TARGETS) {
			try {
				// This only loads the class. Static initialisers still run at the class's first
				// real use.
				Class.forName(name, false, loader);
			} catch (ClassNotFoundException | LinkageError exception) {
				CnpcKingdom.LOG.error("[{}] 无法预加载天国战斗的类 {}：{}。相关兼容功能不生效。",
						CnpcKingdom.NAME,
						name,
						exception.toString());
			}
		}
	}
}
