/*
 * Turns living-damage events into floating-number requests: onLivingDamage passes each hit through
 * early returns driven by HitFloatConfig (feature enabled, damage at least minDamage, the
 * player-only attacker filter, whether player victims count) and then hands the victim, amount and
 * a crit flag from isCriticalHit to the DamageFloatManager supplied through the constructor.
 */
package com.mirerex.hitfloat.combat;

import com.mirerex.hitfloat.config.HitFloatConfig;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.Effects;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CombatEvents
{
    private final DamageFloatManager floatManager;

    public CombatEvents(DamageFloatManager floatManager)
    {
        this.floatManager = floatManager;
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event)
    {
        if (!HitFloatConfig.enabled()) return;

        LivingEntity entityLiving = event.getEntityLiving();
        if (entityLiving == null || entityLiving.field_70170_p.field_72995_K) return;

        float amount = event.getAmount();
        // An amount equal to minDamage still passes; only strictly smaller amounts are dropped.
        if (amount < HitFloatConfig.minDamage()) return;

        Entity attacker = event.getSource().func_76346_g();
        // With showOnlyPlayerHits on, a null attacker also fails the instanceof test, so damage
        // with no entity source is skipped.
        if (HitFloatConfig.showOnlyPlayerHits() && !(attacker instanceof PlayerEntity)) return;

        if (!HitFloatConfig.showAgainstPlayers() && entityLiving instanceof PlayerEntity) return;

        boolean critical = isCriticalHit(attacker);
        floatManager.spawnForHit(entityLiving, amount, critical);
    }

    // Approximation of vanilla crit: attacker is a player, is falling, not on the ground,
    // not in water, not riding an entity, not affected by blindness, and not on a ladder.
    private boolean isCriticalHit(Entity attacker)
    {
        // Null and non-player attackers are never critical; after that, the first failing check
        // returns false, so true needs every check to pass.
        if (!(attacker instanceof PlayerEntity)) return false;

        PlayerEntity player = (PlayerEntity) attacker;
        if (player.func_233570_aj_()) return false;
        if (player.field_70143_R <= 0.0F) return false;
        if (player.func_70090_H()) return false;
        if (player.func_184218_aH()) return false;
        if (player.func_70644_a(Effects.field_76440_q)) return false;
        if (player.func_70617_f_()) return false;

        return true;
    }
}
