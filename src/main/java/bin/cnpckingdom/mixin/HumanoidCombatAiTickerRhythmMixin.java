/*
 * Runs when onAttackFinished returns, once the mod and tightenAttackRhythm are both enabled. For a
 * non-null attack by a managed mob, it zeroes the decision timer and the two switch cooldowns on
 * the mob's combat AI state. Because it runs at return, these zeros override any values the
 * original method set.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.CnpcKingdomConfig;
import bin.cnpckingdom.bridge.CombatAiStateAccess;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;
import com.kingdomcomecombat.combat.ActiveServerAttack;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HumanoidCombatAiTicker.class, remap = false)
public abstract class HumanoidCombatAiTickerRhythmMixin {
	@Inject(method = "onAttackFinished", at = @At("RETURN"), remap = false)
	private static void cnpckingdom$clearPostAttackDecisionGate(Mob mob, ActiveServerAttack attack, CallbackInfo ci) {
		if (!CnpcKingdomConfig.enabled || !CnpcKingdomConfig.tightenAttackRhythm) {
			return;
		}
		if (attack == null || !NpcCombatBridge.isCombatManaged(mob)) {
			return;
		}

		HumanoidCombatAiState state = CombatAiStateAccess.get(mob);
		if (state == null) {
			return;
		}
		// Zeroing all three lets the AI make its next decision and switch stance or hand without
		// waiting out the post-attack timers.
		state.decisionTicks = 0;
		state.stanceSwitchLockTicks = 0;
		state.handSwitchCooldownTicks = 0;
	}
}
