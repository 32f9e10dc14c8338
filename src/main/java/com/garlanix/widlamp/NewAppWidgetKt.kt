@file:JvmName("NewAppWidgetKt")

package com.garlanix.widlamp

/**
 * Tap action set in updateAppWidget and compared in onReceive.
 */
var CLICK_ACTION_ON = "ONCLICK"
/**
 * Torch flag shared by all NewAppWidget and NewAppWidget2 instances; false matches the off image.
 */
var acikmi = false
