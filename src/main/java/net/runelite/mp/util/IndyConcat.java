package net.runelite.mp.util;

/**
 * String concatenation by recipe, as the JDK's StringConcatFactory does it: in the recipe each
 * \u0001 takes the next argument and each \u0002 the next constant. Arguments the recipe has no
 * place for are appended at the end in order, so an empty recipe joins all arguments.
 */
public final class IndyConcat {
	public static String concat(String recipe, Object[] args, Object[] constants) {
		StringBuilder out = new StringBuilder();
		int arg = 0;
		int constant = 0;
		for (int i = 0; i < recipe.length(); i++) {
			char c = recipe.charAt(i);
			if (c == '\u0001') {
				out.append(args[arg++]);
			} else if (c == '\u0002') {
				out.append(constants[constant++]);
			} else {
				out.append(c);
			}
		}
		while (arg < args.length) {
			out.append(args[arg++]);
		}
		return out.toString();
	}
}
