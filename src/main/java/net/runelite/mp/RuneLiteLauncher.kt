package net.runelite.mp

/**
 * The .invalid top-level domain is reserved and never resolves, so this URL reaches no host.
 */
private const val ANDROID_PLUGIN_HUB_URL = "https://blst-disabled.invalid/plugins"

private const val TAG = "RuneLiteLauncher"
