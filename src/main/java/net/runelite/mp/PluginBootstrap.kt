package net.runelite.mp

/** Log tag for plugin bootstrap. */
private const val TAG = "PluginBootstrap"
