package rs117.hd.config;

/**
 * How shadow map edges are filtered: PCF compares depths in hardware, PCSS reads raw depth to soften
 * shadows with distance.
 */
public enum ShadowFiltering
{
	PCF,
	PCSS
}
