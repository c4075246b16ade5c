/*
 * Callback base whose success and failure hooks do nothing unless overridden.
 */
package com.calralix.game.googleplay.iab;

public abstract class InitPriceListener
{
    public void onInitSuccess() {}
    public void onInitFailed(int code) {}
}
