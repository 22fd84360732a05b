/*
 * Runs when tryForwardStepChase returns. It acts only if the mod is enabled, the call returned
 * true and the mob is combat managed. In that case it overwrites forwardStepChaseCooldownTicks
 * with the configured value, replacing whatever the original method set. The state parameter is
 * used first, with CombatAiStateAccess as a fallback when it is null.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.CnpcKingdomConfig;
import bin.cnpckingdom.bridge.CombatAiStateAccess;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * After a successful lunge, sets the cooldown until the next one to
 * {@link CnpcKingdomConfig#forwardStepCooldownTicks}.
 */
@Mixin(value = HumanoidCombatAiTicker.class, remap = false)
public abstract class HumanoidCombatAiTickerLungeMixin {
	@Inject(method = "tryForwardStepChase", at = @At("RETURN"), remap = false)
	private static void cnpckingdom$shortenForwardStepCooldown(Mob mob, LivingEntity target,
			HumanoidCombatAiProfile profile, HumanoidCombatAiState state, double distance,
			CallbackInfoReturnable<Boolean> cir) {
		if (!CnpcKingdomConfig.enabled) {
			return;
		}
		// Boolean.TRUE.equals also treats a null return as failure, so nothing is unboxed.
		if (!Boolean.TRUE.equals(cir.getReturnValue())) {
			return;
		}
		if (!NpcCombatBridge.isCombatManaged(mob)) {
			return;
		}

		// If the passed state is null and no state is found for the mob either, the cooldown is
		// left as it is.
		HumanoidCombatAiState current = state != null ? state : CombatAiStateAccess.get(mob);
		if (current == null) {
			return;
		}
		current.forwardStepChaseCooldownTicks = CnpcKingdomConfig.forwardStepCooldownTicks;
	}
}
