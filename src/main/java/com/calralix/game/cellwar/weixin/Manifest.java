/*
 * Exposes one custom permission name as a constant for code to reference.
 */
package com.calralix.game.cellwar.weixin;

public final class Manifest { 
    public static final class permission {
        public static final String RECEIVE_MSG="com.calralix.game.cellwar.weixin.permission.RECEIVE_MSG";
    }
}
