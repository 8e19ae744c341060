package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One setting: a method of a configuration interface whose default body gives the default value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigItem
{
	int position() default -1;

	String keyName();

	String name();

	String description();

	boolean hidden() default false;

	String warning() default "";

	boolean secret() default false;

	/**
	 * The value of the {@link ConfigSection} constant the item belongs to, or empty.
	 */
	String section() default "";
}
