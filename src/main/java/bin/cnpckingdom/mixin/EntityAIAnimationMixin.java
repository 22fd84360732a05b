/*
 * Hooks both canUse and tick of the animation goal at their head, using one shared check. While
 * the check holds, canUse returns false and tick is cancelled, so the goal neither starts nor runs
 * a tick. The check reads the goal's own npc field through @Shadow.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.CnpcKingdomConfig;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import noppes.npcs.ai.EntityAIAnimation;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Suppresses the aim animation AI of attacking NPCs with an aim animation whose combat is handled
 * by the combat AI.
 */
@Mixin(value = EntityAIAnimation.class, remap = false)
public abstract class EntityAIAnimationMixin {
	/**
	 * The name and type must match the field in EntityAIAnimation for the shadow to bind.
	 */
	@Shadow
	private EntityNPCInterface npc;

	@Inject(method = "canUse", at = @At("HEAD"), cancellable = true, remap = false)
	private void cnpckingdom$skipAimAnimationCheck(CallbackInfoReturnable<Boolean> cir) {
		if (cnpckingdom$shouldSuppress()) {
			cir.setReturnValue(false);
		}
	}

	@Inject(method = "tick", at = @At("HEAD"), cancellable = true, remap = false)
	private void cnpckingdom$skipAimAnimation(CallbackInfo ci) {
		if (cnpckingdom$shouldSuppress()) {
			ci.cancel();
		}
	}

	private boolean cnpckingdom$shouldSuppress() {
		if (!CnpcKingdomConfig.enabled || !CnpcKingdomConfig.suppressAimAnimation) {
			return false;
		}
		// NPCs without ranged stats are never suppressed.
		if (npc == null || npc.stats == null || npc.stats.ranged == null) {
			return false;
		}
		if (!npc.stats.ranged.getHasAimAnimation() || !npc.isAttacking()) {
			return false;
		}
		// Even an attacking NPC with an aim animation keeps the vanilla behaviour unless it also
		// passes every combat-managed check.
		return NpcCombatBridge.isCombatManaged(npc);
	}
}
