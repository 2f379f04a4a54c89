/*
 * Forwards a hit to HitFloatNetwork.sendDamage, but only when the entity's field_70170_p is a
 * ServerWorld; otherwise the call does nothing.
 */
package com.mirerex.hitfloat.combat;

import com.mirerex.hitfloat.network.HitFloatNetwork;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.server.ServerWorld;

public final class DamageFloatManager
{
    public void spawnForHit(LivingEntity entity, float amount, boolean critical)
    {
        if (!(entity.field_70170_p instanceof ServerWorld)) return;

        HitFloatNetwork.sendDamage(entity, amount, critical);
    }
}
