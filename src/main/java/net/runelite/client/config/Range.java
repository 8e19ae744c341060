/*
 * Runtime-visible method annotation bounding a numeric setting; unset bounds default to 0 and
 * Integer.MAX_VALUE.
 */
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Bounds of a numeric setting.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Range
{
	int min() default 0;

	int max() default Integer.MAX_VALUE;
}
