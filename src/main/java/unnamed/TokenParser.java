/*
 * Static helpers for parsing key strings and scanning markup text, plus layout sizing for a
 * component, a search of a view's object queue and a model's bounding radius. Keys with a trailing
 * _z clear a flag before the numeric part is parsed into ResponseHeader or TemplateExpander. The
 * text scanners treat a backslash directly before < or > as an escape and track nesting depth to
 * find the closing bracket. The methods keep no state between calls; each reads its arguments and
 * changes only the objects passed in.
 */
package unnamed;

public class TokenParser {
	
	TokenParser() throws Throwable {
		// Throws on construction, so the class is used only through its static members.
		throw new Error();
	}
	
	static final String SCALE_PREFIX = "scale_";
	// Compact number suffixes: K from a thousand, M from a million, B from a billion.
	static final long KILO_THRESHOLD = 1000L;
	static final Long KILO_DIVISOR = 1000L;
	static final long MEGA_THRESHOLD = 1000000L;
	static final Long MEGA_DIVISOR = 1000000L;
	static final long GIGA_THRESHOLD = 1000000000L;
	static final Long GIGA_DIVISOR = 1000000000L;
	static final String BOOL_TYPE = "bool";
	static final String STR_TYPE = "str";	
	static final String SWITCH_TYPE = "switch";
	static final String LONG_TYPE = "long";
	static final String SEPARATOR = ":";
	static final String COND_PREFIX = "cond";
	static final String INT_TYPE = "int";
	static final String HT_TYPE = "ht";
	
	static final Long THOUSAND = 1000L;
	static final Long HUNDRED = 100L;
	static final Long MILLION = 1000000L;
	static final Long HUNDRED_THOUSAND = 100000L;
	static final Long BILLION = 1000000000L;
	static final Long HUNDRED_MILLION = 100000000L;

	static ResponseHeader parseResourceKey(String key) {
		boolean flag = true;
		// A trailing _z is stripped and clears the flag: 12_z gives 12 with false, 12 gives 12
		// with true, and _z alone leaves an empty key, giving 0; other non-numeric text makes
		// Integer.parseInt throw NumberFormatException.
		if (key.endsWith("_z")) {
			flag = false;
			key = key.substring(0, key.length() - 2);
		}

		if (key.isEmpty()) {
			return new ResponseHeader(0, flag);
		} else {
			int value = Integer.parseInt(key);
			return new ResponseHeader(value, flag);
		}
	}

	/**
	 * Skips past the two comma-separated arguments of a "cond" token before
	 * looking up the separator.
	 */
	static int skipConditionalA(String text, int index) {
		int mode;
		if (text.startsWith("cond", index)) {
			// 44 is the comma character. For cond(a,b,c) read from the c of cond, this finds the
			// comma after b, and the increment resumes just past it; with fewer than two commas
			// ahead, -1 is returned straight away.
			index = text.indexOf(44, text.indexOf(44, index) + 1);
			if (-1 == index) {
				return index;
			}
			index++;
			mode = 40;
		} else {
			mode = -3;
		}

		return IntUtils.findSeparator(text, index, (byte) mode);
	}

	static int findClosingAngle(String text, int index) {
		// Starts at depth 1, as if one < is already open; each < that CacheUtil.indexOfOpenAngle
		// reports before the next unescaped > adds a level, and each > closes one.
		int depth = 1;

		while (depth > 0) {
			int open = CacheUtil.indexOfOpenAngle(text, index, -279765138);
			// Skips any > directly preceded by a backslash; a > at position 0 counts as unescaped
			// because there is no character before it.
			for (index = text.indexOf('>', index); index > 0 && -1 != index && text.charAt(index - 1) == '\\'; index = text.indexOf('>', index + 1)) {
			}

			if (-1 == index) {
				return -1;
			}

			if (open > -1 && open < index) {
				depth++;
				index = open + 1;
			} else {
				depth--;
				index++;
			}
		}

		// index has been moved one past the > that closed the last level, so subtracting 1 returns
		// that >.
		return index - 1;
	}

	static void applyLayout(ByteStream component, int parentWidth, int parentHeight, boolean notify, EntityLookup world, SceneRegistry registry, int check) {
		try {
			int oldX = component.width * -496094781;
			int oldY = component.height * -1048431289;
			int xMode = component.widthMode;
			// Each mode and size field is multiplied by its constant before use. Mode 2 shifts the
			// product of parent and raw sizes right by 14, dividing by 16384.
			if (xMode * -326102445 == 0) {
				component.width = component.rawWidth * -1193050009;
			} else if (xMode * -326102445 == 1) {
				if (check >= 1940014682) {
					throw new IllegalStateException();
				}
				component.width = (parentWidth - component.rawWidth * 2065728885) * -1493219605;
			} else if (2 == xMode * -326102445) {
				if (check >= 1940014682) {
					throw new IllegalStateException();
				}
				component.width = (parentWidth * component.rawWidth * 2065728885 >> 14) * -1493219605;
			}

			int yMode = component.heightMode;
			if (yMode * -1624172273 == 0) {
				component.height = component.rawHeight * -1621337283;
			} else if (yMode * -1624172273 == 1) {
				component.height = (parentHeight - component.rawHeight * -1552224533) * 499836023;
			} else if (2 == yMode * -1624172273) {
				component.height = (parentHeight * component.rawHeight * -1552224533 >> 14) * 499836023;
			}

			// Aspect mode 4 runs after both axes are set, so width is derived from the height just
			// computed; when both modes are 4, height then uses that new width.
			if (-326102445 * xMode == 4) {
				if (check >= 1940014682) {
					throw new IllegalStateException();
				}
				component.width = component.aspectWidth * 1324173357 * (component.height * -1048431289) / (component.aspectHeight * 1629348725) * -1493219605;
			}

			if (-1624172273 * yMode == 4) {
				if (check >= 1940014682) {
					throw new IllegalStateException();
				}
				component.height = component.aspectHeight * 1629348725 * (component.width * -496094781) / (component.aspectWidth * 1324173357) * 499836023;
			}

			if (1337 == component.contentType * 878290621) {
				world.hoveredTile = component;
			}

			if (12 == component.type * 31744659) {
				if (check >= 1940014682) {
					throw new IllegalStateException();
				}
				component.findSlot((byte) 32).setViewSize(component.width * -496094781, component.height * -1048431289, 1277709427);
			}

			// When notify is set, an entity for pathTarget is queued only if the width or height
			// differs from the values read on entry, so an unchanged layout queues nothing.
			if (notify && null != component.pathTarget) {
				if (check >= 1940014682) {
					throw new IllegalStateException();
				}
				if (component.width * -496094781 == oldX) {
					if (oldY == component.height * -1048431289) {
						return;
					}
					if (check >= 1940014682) {
						throw new IllegalStateException();
					}
				}
				registry.addEntityWithFlag(IntStack.create(component, 1548899897).withTarget(component.pathTarget, (byte) 2).toEntity(-153551400), 1848040795);
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ro.al()");
		}
	}

	static int skipConditionalB(String text, int index) {
		int mode;
		if (text.startsWith("cond", index)) {
			// Same comma skipping as skipConditionalA; only the mode byte passed to
			// IntUtils.findSeparator differs.
			index = text.indexOf(',', text.indexOf(',', index) + 1);
			if (-1 == index) {
				return index;
			}
			index++;
			mode = 6;
		} else {
			mode = -12;
		}

		return IntUtils.findSeparator(text, index, (byte) mode);
	}

	static TemplateExpander parseSizedKey(String key) {
		boolean flag = true;
		if (key.endsWith("_z")) {
			flag = false;
			key = key.substring(0, key.length() - 2);
		}

		// Splits on underscores: 10_20 gives 10 and 20, 10 gives 10 and 0, and parts past the
		// second are ignored. An empty key makes parseInt throw, unlike parseResourceKey, which
		// returns 0.
		String[] parts = key.split("_");
		int first = Integer.parseInt(parts[0]);
		int second = 0;
		if (parts.length > 1) {
			second = Integer.parseInt(parts[1]);
		}

		return new TemplateExpander(first, second, flag);
	}

	static int skipConditionalC(String text, int index) {
		int mode;
		if (text.startsWith("cond", index)) {
			// Same comma skipping as skipConditionalA, with a different mode byte.
			index = text.indexOf(44, text.indexOf(44, index) + 1);
			if (-1 == index) {
				return index;
			}
			index++;
			mode = -64;
		} else {
			mode = 13;
		}

		return IntUtils.findSeparator(text, index, (byte) mode);
	}

	static int indexOfUnescapedLt(String text, int index) {
		// Returns the first < at or after index that has no backslash directly before it, or -1;
		// in a\<b< it skips the < at 2 and returns 4.
		for (index = text.indexOf('<', index); index != -1 && index > 0 && text.charAt(index - 1) == '\\'; index = text.indexOf('<', index + 1)) {
		}

		return index;
	}

	static int skipConditionalD(String text, int index) {
		int mode;
		if (text.startsWith("cond", index)) {
			// Same comma skipping as skipConditionalA, with a different mode byte.
			index = text.indexOf(44, text.indexOf(44, index) + 1);
			if (-1 == index) {
				return index;
			}
			index++;
			mode = 27;
		} else {
			mode = -2;
		}

		return IntUtils.findSeparator(text, index, (byte) mode);
	}

	static int findUnescapedGt(String text, int index) {
		// Same depth scan as findClosingAngle, returning the index of the closing > or -1.
		int depth = 1;

		while (depth > 0) {
			int open = CacheUtil.indexOfOpenAngle(text, index, 1586006240);
			for (index = text.indexOf('>', index); index > 0 && -1 != index && text.charAt(index - 1) == '\\'; index = text.indexOf('>', index + 1)) {
			}

			if (-1 == index) {
				return -1;
			}

			if (open > -1 && open < index) {
				index = open + 1;
				++depth;
			} else {
				++index;
				--depth;
			}
		}

		return index - 1;
	}

	static final ScriptState findScriptState(WorldView2 view, int upper, int rows, int lower, int start, int check) {
		try {
			ScriptState state = (ScriptState) NodeDeque.popPreviousStatic(view.objectQueue);

			// Advances through view.objectQueue until all four fields match. It returns null when the
			// nodes run out without a match.
			while (true) {
				if (null != state) {
					if (check == -2123290161) {
						throw new IllegalStateException();
					}

					// Each stored field is multiplied by its constant before comparison; the first
					// state matching all four is returned, so an earlier node in the queue wins
					// over later equal ones.
					if (state.upperBound * -199779807 != upper || rows != state.rowCount * -1990002239 || state.lowerBound * 671260731 != lower || state.startRow * -1828470631 != start) {
						state = (ScriptState) NodeDeque.advanceCursorStatic(view.objectQueue);
						continue;
					}
				}

				return state;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ro.dx()");
		}
	}
	/**
	 * Updates the link if it is in the selected state, then reports whether it
	 * is in the default state.
	 * 
	 * @param link The link.
	 * @return {@code true} if the link is in the default state, {@code false} otherwise.
	 */
	public static boolean isSelectedState(Link link) {
		if (link == null) {
			link.ensureState();
		}

		// The update runs before the default check, so if updateState moves a selected link to the
		// default state, the method returns true.
		if (FriendsChatState.STATE_SELECTED == link.state) {
			link.updateState(2061007193);
		}

		return FriendsChatState.STATE_DEFAULT == link.state;
	}
	
    public static void computeBounds(Model2 model) {
        // boundsType 2 marks bounds as already computed, so repeated calls are cheap.
        if (model.boundsType == 2) {
            return;
        }

        model.boundsType = 2;
        model.maxDistance = 0;

        for (int i = 0; i < model.vertexCount; i++) {
            int dx = model.verticesX[i];
            int dy = model.verticesY[i];
            int dz = model.verticesZ[i];

            // Squared distances from the origin are compared so the square root runs once after
            // the loop; vertex (3, 4, 0) gives 25. With no vertices, radius and diameter end at 0.
            int dist = dx * dx + dz * dz + dy * dy;
            if (dist > model.maxDistance) {
                model.maxDistance = dist;
            }
        }

        // Adding 0.99 before truncating rounds up unless the root is within 0.01 below a whole
        // number: a squared maximum of 26 has root about 5.10 and gives 6, while 25 gives exactly
        // 5.
        model.maxDistance = (int) (Math.sqrt((double) model.maxDistance) + 0.99D);
        model.radius = model.maxDistance;
        // The diameter is twice the rounded radius, so it is always even.
        model.diameter = model.maxDistance + model.maxDistance;
    }

}
