@file:JvmName("NewAppWidget2Kt")

package com.garlanix.widlamp

/**
 * Tap action set in updateAppWidget and compared in onReceive.
 */
var CLICK_ACTION_ON2 = "ONCLICK2"
/**
 * Torch flag of all NewAppWidget2 instances; it is acikmi itself, as both widgets switch one torch.
 */
var acikmi2 by ::acikmi
