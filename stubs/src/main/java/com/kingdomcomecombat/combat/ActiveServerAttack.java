// Stand-in for KCC's ActiveServerAttack: an attack in progress on the server.
package com.kingdomcomecombat.combat;

public final class ActiveServerAttack {
}
