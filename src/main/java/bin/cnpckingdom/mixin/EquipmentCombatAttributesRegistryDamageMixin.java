package bin.cnpckingdom.mixin;

import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.data.DataMelee;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes a managed NPC's attack damage its CNPC melee strength instead of its weapon's damage.
 */
@Mixin(value = EquipmentCombatAttributesRegistry.class, remap = false)
public abstract class EquipmentCombatAttributesRegistryDamageMixin {
	/**
	 * Runs at RETURN like the knockback mixin. Only managed NPCs get a different return value.
	 */
	@Inject(method = "getAttackDamage", at = @At("RETURN"), cancellable = true, remap = false)
	private static void cnpckingdom$applyNpcDamage(LivingEntity attacker, CallbackInfoReturnable<Float> cir) {
		if (!NpcCombatBridge.isCombatManaged(attacker)) {
			return;
		}
		DataMelee melee = NpcCombatBridge.melee(attacker);
		if (melee != null) {
			cir.setReturnValue(NpcCombatBridge.damage(melee));
		}
	}
}
