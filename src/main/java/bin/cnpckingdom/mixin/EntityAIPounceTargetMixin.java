package bin.cnpckingdom.mixin;

import bin.cnpckingdom.CnpcKingdomConfig;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import noppes.npcs.ai.EntityAIPounceTarget;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps CNPC's pounce goal from starting for managed NPCs. Its leap rewrites their velocity and
 * fights the combat AI's own lunges, dodges and spacing.
 */
@Mixin(value = EntityAIPounceTarget.class, remap = false)
public abstract class EntityAIPounceTargetMixin {
	/**
	 * The target's own NPC field.
	 */
	@Shadow
	private EntityNPCInterface npc;

	/**
	 * canUse returning false keeps the goal from starting. isCombatManaged also checks enabled.
	 */
	@Inject(method = "canUse", at = @At("HEAD"), cancellable = true, remap = false)
	private void cnpckingdom$skipNativePounce(CallbackInfoReturnable<Boolean> cir) {
		if (CnpcKingdomConfig.disableNativePounce && NpcCombatBridge.isCombatManaged(npc)) {
			cir.setReturnValue(false);
		}
	}
}
