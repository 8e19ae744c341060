/*
 * SI prefixes from the largest, yotta, to the smallest, yocto.
 */
package unnamed;

public enum SiPrefix {
	yotta,

	zetta,

	exa,

	peta,

	tera,

	giga,

	mega,

	kilo,

	hecto,

	deca,

	one,

	deci,

	centi,

	milli,

	micro,

	nano,

	pico,

	femto,

	atto,

	zepto,

	yocto;
}
