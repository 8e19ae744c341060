/*
 * Expands a template by scanning it for tags, copying the text between tags and replacing each tag
 * by kind. The kinds are markup, int, long, str, bool, switch, cond and text_pronoun, and any
 * other tag is echoed back unchanged. Int, long and bool tags can read or write variables in the
 * Config5 context. A cond tag picks one of two branches and expands that branch recursively.
 * walkToTarget separately turns the current view vector into a tile target and updates shared
 * counter, height and sequence fields.
 */
package unnamed;

public final class TemplateExpander {

	TemplateExpander(int x, int y, boolean flagged) {
		// Each coordinate is stored multiplied by a fixed int constant; the product wraps on
		// overflow.
		this.valueX = 736698273 * x;
		this.valueY = -264282277 * y;
		this.flagged = flagged;
	}

	// Expands <...> tags in the template; plain text is copied, unknown tags are kept as they are.
	static String expandTemplate(String templateText, int depth, String sourceText, StringBuilder outputBuilder, Config5 context, byte guard) {
		try {
			// segmentEnd is the index of the last consumed closing bracket, so starting at -1
			// makes the first segment start at 0.
			int segmentEnd = -1;
			for (;;) {
				int segmentStart = segmentEnd + 1;
				int openBrace = CacheUtil.findTagStart(templateText, segmentStart, 287764140);
				// If no tag is ever found, the template is returned unchanged and outputBuilder is
				// left untouched; for example, "hello" returns "hello".
				if (openBrace == -1) {
					// Every guard check throws unless the caller passed 85, and the recursive call
					// below always passes 85.
					if (guard != 85) {
						throw new IllegalStateException();
					}
					if (segmentEnd == -1) {
						if (guard != 85) {
							throw new IllegalStateException();
						}
						return templateText;
					}
					outputBuilder.append(templateText.substring(segmentStart));
					return outputBuilder.toString();
				}
				String literalPart = templateText.substring(segmentStart, openBrace);
				if (!literalPart.isEmpty()) {
					if (guard != 85) {
						throw new IllegalStateException();
					}
					outputBuilder.append(literalPart);
				}
				// A result of -1 means the tag is never closed.
				int closeBrace = RankComparator.findArgumentStart(templateText, openBrace + 1, (short) 25318);
				if (closeBrace == -1) {
					if (guard != 85) {
						throw new IllegalStateException();
					}
					// Leaving the loop here means everything from the unclosed tag onward is
					// dropped; for example, "a<b" yields just "a" after any earlier output.
					break;
				}
				String expression = templateText.substring(openBrace + 1, closeBrace);
				// Markup tags are put back with their brackets so a later renderer still sees
				// them.
				if (Font2.isMarkupTag(expression)) {
					if (guard != 85) {
						throw new IllegalStateException();
					}
					outputBuilder.append("<").append(expression).append(">");
				} else {
					String resolved;
					CodeKind codeKind;
					// Tags are sorted by prefix, and the first match wins, so "integer" counts as
					// int and "boolean_x" as bool.
					if (expression.startsWith("int")) {
						if (guard != 85) {
							throw new IllegalStateException();
						}
						codeKind = CodeKind.ZERO;
					} else if (expression.startsWith("long")) {
						codeKind = CodeKind.ONE;
					} else if (expression.startsWith("str")) {
						codeKind = CodeKind.THREE;
					} else if (expression.startsWith("bool")) {
						if (guard != 85) {
							throw new IllegalStateException();
						}
						codeKind = CodeKind.FIVE;
					} else if (expression.startsWith("switch")) {
						if (guard != 85) {
							throw new IllegalStateException();
						}
						codeKind = CodeKind.TWO;
					} else if (expression.startsWith("cond")) {
						if (guard != 85) {
							throw new IllegalStateException();
						}
						codeKind = CodeKind.FOUR;
					} else {
						codeKind = CodeKind.SIX;
					}
					if (codeKind != CodeKind.SIX) {
						// Each case is chosen by multiplying codeKind.value by a fixed factor;
						// keep the case labels and the factor together.
						switch (codeKind.value * 65332199) {
						case 0:
							IntStack.appendFormatted(expression, outputBuilder, context, depth, -1531438887);
							break;
						case 1:
							// "name=value" stores a long. A bare name reads the variable named by
							// the text before the first ':' and appends it in decimal. "x=" splits
							// to one part because trailing empty strings are dropped, so it reads
							// rather than writes.
							String[] configParts = expression.split("=");
							if (configParts.length != 1) {
								Config5.setLongVar(context, configParts[0], configParts[1], -973743126);
							} else {
								if (guard != 85) {
									throw new IllegalStateException();
								}
								String stored = Long.toString(Config5.getLongVar(context, expression.split(":")[0], 1706777133));
								outputBuilder.append(stored);
							}
							break;
						case 2:
							VarKind.appendFormatted(expression, outputBuilder, context, depth, sourceText, 595780808);
							break;
						case 3:
							FadeInTask.expandTemplate(expression, sourceText, outputBuilder, context, 1818829249);
							break;
						case 4:
							// cond: <name>, <condition>, <text if true>, <text if false>
							String[] parts = expression.split("(?<!\\\\),", -1);
							for (int partIndex = 0; partIndex < parts.length; partIndex++) {
								if (guard != 85) {
									throw new IllegalStateException();
								}
								parts[partIndex] = SpanTable.unquoteString(parts[partIndex], (byte) -5);
								parts[partIndex] = parts[partIndex].replaceAll("\\\\,", ",");
							}
							// Only exactly four parts produce output; any other count appends
							// nothing.
							if (4 == parts.length) {
								Boolean conditionResult = null;
								parts[1] = parts[1].trim();
								if (parts[1].startsWith("bool")) {
									if (guard != 85) {
										throw new IllegalStateException();
									}
									// Operands are split on runs of <, >, = and !, and the
									// operator is cut from between them using the untrimmed
									// operand lengths. For example, "bool_a=bool_b" gives the
									// operator "=". Only "=" and "!" (not equal) are handled here.
									String[] operands = parts[1].split("[<>=!]+");
									if (1 == operands.length) {
										if (guard != 85) {
											throw new IllegalStateException();
										}
										conditionResult = context.getBoolVar(parts[1], 1637044042);
									} else {
										Boolean lhs = context.getBoolVar(operands[0].trim(), 2017750703);
										Boolean rhs = context.getBoolVar(operands[1].trim(), 2101743779);
										String operator = parts[1].substring(operands[0].length());
										operator = operator.substring(0, operator.length() - operands[1].length());
										if (operator.equals("=")) {
											if (guard != 85) {
												throw new IllegalStateException();
											}
											if (rhs == lhs) {
												if (guard != 85) {
													throw new IllegalStateException();
												}
												conditionResult = true;
											} else {
												conditionResult = false;
											}
										} else if (operator.equals("!")) {
											if (lhs != rhs) {
												if (guard != 85) {
													throw new IllegalStateException();
												}
												conditionResult = true;
											} else {
												conditionResult = false;
											}
										}
									}
								} else if (parts[1].startsWith("!")) {
									if (guard != 85) {
										throw new IllegalStateException();
									}
									// "!name" negates a boolean; an unknown variable leaves the
									// result null.
									String boolName = parts[1].substring(1);
									Boolean boolValue = context.getBoolVar(boolName, 1726923265);
									if (boolValue != null) {
										if (guard != 85) {
											throw new IllegalStateException();
										}
										if (!boolValue) {
											if (guard != 85) {
												throw new IllegalStateException();
											}
											conditionResult = true;
										} else {
											conditionResult = false;
										}
									}
								} else if (parts[1].startsWith("str")) {
									if (guard != 85) {
										throw new IllegalStateException();
									}
									// A string condition is true only when it resolves to a
									// non-empty string.
									String strValue = StringVarLookup.resolve(parts[1], sourceText, context, 2107382424);
									if (strValue != null) {
										if (guard != 85) {
											throw new IllegalStateException();
										}
										if (!strValue.isEmpty()) {
											conditionResult = true;
										} else {
											conditionResult = false;
										}
									} else {
										conditionResult = false;
									}
								} else {
									// The left side is always read as an int variable. The right
									// side is read as an int variable if it starts with "int";
									// otherwise it is parsed as a decimal and stays -1 if parsing
									// fails. For example, "int_hp>=10" compares the variable with
									// 10 using ">=".
									String[] comparisonParts = parts[1].split("[<>=!]+");
									int lhsValue = Config5.getIntVar(context, comparisonParts[0].trim(), (byte) 126);
									int rhsValue = -1;
									String rhsText = comparisonParts[1].trim();
									if (rhsText.startsWith("int")) {
										if (guard != 85) {
											throw new IllegalStateException();
										}
										rhsValue = Config5.getIntVar(context, rhsText, (byte) 16);
									} else {
										try {
											rhsValue = WidgetTreeCursor.parseDecimal(rhsText, 1437012981);
										} catch (Exception ignored) {
										}
									}
									String operator = parts[1].substring(comparisonParts[0].length());
									operator = operator.substring(0, operator.length() - comparisonParts[1].length());
									if (operator.equals("=")) {
										if (guard != 85) {
											throw new IllegalStateException();
										}
										if (lhsValue != rhsValue) {
											conditionResult = false;
										} else {
											conditionResult = true;
										}
									} else if (operator.equals("!")) {
										if (lhsValue == rhsValue) {
											conditionResult = false;
										} else {
											conditionResult = true;
										}
									} else if (operator.equals("<")) {
										if (guard != 85) {
											throw new IllegalStateException();
										}
										if (lhsValue >= rhsValue) {
											conditionResult = false;
										} else {
											if (guard != 85) {
												throw new IllegalStateException();
											}
											conditionResult = true;
										}
									} else if (operator.equals("<=")) {
										if (guard != 85) {
											throw new IllegalStateException();
										}
										if (lhsValue > rhsValue) {
											conditionResult = false;
										} else {
											if (guard != 85) {
												throw new IllegalStateException();
											}
											conditionResult = true;
										}
									} else if (operator.equals(">")) {
										if (lhsValue <= rhsValue) {
											conditionResult = false;
										} else {
											if (guard != 85) {
												throw new IllegalStateException();
											}
											conditionResult = true;
										}
									} else if (operator.equals(">=")) {
										if (guard != 85) {
											throw new IllegalStateException();
										}
										if (lhsValue < rhsValue) {
											conditionResult = false;
										} else {
											if (guard != 85) {
												throw new IllegalStateException();
											}
											conditionResult = true;
										}
									}
								}
								// An unknown variable or an unmatched operator such as "==" counts
								// as false, so the fourth part is chosen.
								if (conditionResult == null) {
									if (guard != 85) {
										throw new IllegalStateException();
									}
									conditionResult = Boolean.FALSE;
								}
								String selected;
								if (conditionResult) {
									if (guard != 85) {
										throw new IllegalStateException();
									}
									selected = parts[2];
								} else {
									selected = parts[3];
								}
								// The chosen branch is expanded with a fresh builder, the same
								// depth and guard 85, so tags inside it are resolved too.
								StringBuilder nestedBuilder = new StringBuilder(selected.length());
								String expanded = expandTemplate(selected, depth, sourceText, nestedBuilder, context, (byte) 85);
								outputBuilder.append(expanded);
							}
							break;
						case 5:
							String[] boolParts = expression.split("=");
							// A bare name appends -1 when the variable is unknown, 1 when it is
							// true and 0 when it is false; "name=value" stores the value instead.
							if (1 == boolParts.length) {
								if (guard != 85) {
									throw new IllegalStateException();
								}
								Boolean boolValue = context.getBoolVar(expression, 1791171623);
								if (boolValue == null) {
									if (guard != 85) {
										throw new IllegalStateException();
									}
									outputBuilder.append(-1);
								} else if (boolValue) {
									if (guard != 85) {
										throw new IllegalStateException();
									}
									outputBuilder.append(1);
								} else {
									outputBuilder.append(0);
								}
							} else {
								context.setBoolVar(boolParts[0], boolParts[1], 170116738);
							}
							break;
						}
					} else if (expression.startsWith("text_pronoun(")) {
						if (guard != 85) {
							throw new IllegalStateException();
						}
						// A text_pronoun( tag is handled only when none of the kind prefixes
						// matched, and it receives the whole template text.
						resolved = SoundMode.splitArgument(expression, depth, templateText, 1664081608);
						outputBuilder.append(resolved);
					} else {
						outputBuilder.append("<").append(expression).append(">");
					}
				}
				// The next scan starts just after this tag's closing bracket.
				segmentEnd = closeBrace;
			}
		} catch (RuntimeException runtimeException) {
			// Any runtime failure, such as a cond comparison with no operator, is rethrown through
			// wrapException tagged "rj.ao()".
			throw MapRegion3.wrapException(runtimeException, "rj.ao()");
		}
		// Reached only after the break for an unclosed tag.
		return outputBuilder.toString();
	}

	static void walkToTarget(int guard) {
		try {
			// The vector is released at the end on the normal path, including when no walk is
			// pending.
			Vector3 importedVector = UiHelper.buildCurrentView((byte) 2);
			if (client.walkRequested) {
				if (guard == -1125064109) {
					throw new IllegalStateException();
				}
				if (!importedVector.isZero((byte) -64)) {
					if (guard == -1125064109) {
						return;
					}
					// The ground plane uses x and z, so z supplies the target's y.
					int targetX = (int) importedVector.x;
					int targetY = (int) importedVector.z;
					// Both coordinates are reduced to tile units before the scene-membership test.
					int tileX = Location.shiftRight7(targetX, (byte) -1);
					int tileY = Location.shiftRight7(targetY, (byte) -1);
					// A target outside the current world view returns without clearing
					// walkRequested, so the next call tries again.
					if (!WorldView2.containsTile(IntSetting.instance, tileX, tileY, -1761497771)) {
						if (guard != -1125064109) {
							importedVector.release(-1975457745);
						}
						return;
					}
					// These shared fields are written and read through fixed multipliers; new code
					// must use the same factors as the existing reads and writes.
					ScriptOp.counter = -1502642519 * targetX;
					client.onCounterChanged(-1);
					WorldView2 worldView = IntSetting.instance;
					int height = HttpFetcher.lookupRegion(worldView, targetX, targetY, -1817284065 * worldView.plane, -1629523956);
					// The looked-up height is made relative to the client's base height.
					height -= -542820301 * client.baseHeight;
					// cameraOffset is only ever lowered here, to the lowest target height seen.
					if (height < StateComparator.cameraOffset * -521613979) {
						if (guard == -1125064109) {
							return;
						}
						StateComparator.cameraOffset = height * 1156291693;
						client.onCameraOffsetChanged(-1);
					}
					ShortTextRecord.sequence = targetY * 1968586759;
					client.onSequenceChanged(-1);
					// The request is cleared only after a target inside the scene has been
					// applied.
					client.walkRequested = false;
				}
			}
			importedVector.release(480996975);
		} catch (RuntimeException runtimeException) {
			throw MapRegion3.wrapException(runtimeException, "rj.hw()");
		}
	}

	final int valueX;

	final int valueY;

	final boolean flagged;
}
