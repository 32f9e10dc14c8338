@file:JvmName("NewAppWidget2Kt")

package com.garlanix.widlamp

/**
 * Tap action set in updateAppWidget and compared in onReceive.
 */
var CLICK_ACTION_ON2 = "ONCLICK2"
/**
 * Torch flag shared by all NewAppWidget2 instances; false matches the off image.
 */
var acikmi2 = false
