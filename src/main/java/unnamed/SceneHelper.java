/*
 * Static routines serving the client's interface scripts and scene overlays. clientscript takes
 * operands from the shared ScriptStack arrays and applies them to a component's fields or helper
 * objects, returning 1 when an opcode was handled and 2 when it was not. drawSceneEntities draws
 * one actor's overlays: it queues overhead text into OverlayRenderer's parallel arrays for later
 * drawing and draws health bars, names, icons, hint arrows and hitsplats at once. It stacks them
 * upward through a local offset. The rest load cached NPC definitions, interpolate, adjust RGB
 * gamma, draw multi-entry widgets and update ground-stack items, and most of them rethrow runtime
 * failures through MapRegion3.wrapException with a short tag.
 */
package unnamed;

public class SceneHelper {

	static GameContext geography;
	
    /**
     * Constructing the class always throws, so it is reached only through its static members.
     */
    SceneHelper() throws Throwable {
        throw new Error();
    }
    
    /**
     * Runs the component instructions 1100 to 1152 on the target component (for opcodes of 2000 and
     * above, on the component whose id is popped from the stack). Returns 2 for any other opcode.
     */
    static int clientscript(int opcode, ClientScript script, boolean useSecondary, int guard) {
        // Any RuntimeException from a branch is handed to MapRegion3.wrapException with the tag
        // "lh.aa()" and the result is thrown instead. This includes the IllegalStateException
        // raised when guard is -907125011 or higher, so callers must pass a guard below that
        // value.
        try {
            ByteStream rootInterface;
            // Opcodes from 2000 up take their target from the stack and are shifted down by 1000,
            // so 2105 runs the 1105 branch on the looked-up component. Below 2000 the useSecondary
            // flag picks between ScriptFactory.defaultModel and ConstantStates.states.
            if (opcode >= 2000) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                opcode -= 1000;
                // The int stack pointer is moved before the read, and that slot is spent before
                // any opcode branch reads its own operands. Scripts must therefore push the
                // component id after the branch's other operands.
                int componentId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                // The lookup runs before any opcode is matched. An opcode of 2000 or more that
                // maps to no branch still moves the pointer and resolves the component before 2 is
                // returned.
                rootInterface = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, componentId, 773414885);
            } else if (useSecondary) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface = ScriptFactory.defaultModel;
            } else {
                // Only this default path skips the guard check, so calls below 2000 without
                // useSecondary work on ConstantStates.states whatever guard is.
                rootInterface = ConstantStates.states;
            }
            if (opcode == 1100) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // Two ints are read from adjacent slots at the moved pointer: the lower one is
                // scroll X and the next is scroll Y.
                ScriptStack.intSp -= -105330406;
                int scrollX = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                int scrollY = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                // Components of type 12 hand the pair to the object from getTextField and skip the
                // clamping below. When that object is null, nothing changes for this component.
                if (12 == 31744659 * rootInterface.type) {
                    Config3 nodeClient = rootInterface.getTextField((byte) 32);
                    if (nodeClient != null)
                        nodeClient.setScroll(scrollX, scrollY, 16617633);
                } else {
                    // Each axis is stored, then held to at most the scroll size minus the visible
                    // size, then raised to 0 if negative. Because the negative test runs last,
                    // content smaller than the component always ends at 0. For example, a scroll
                    // width of 300 and a width of 100 hold a request of 250 to 200, and a request
                    // of -5 becomes 0.
                    rootInterface.scrollX = scrollX * 1421612947;
                    if (scrollX > (1464527827 * rootInterface.scrollWidth
                            - -496094781 * rootInterface.width))
                        rootInterface.scrollX = (rootInterface.scrollWidth * 1177116457
                                            - rootInterface.width * 1928534009);
                    if (rootInterface.scrollX * -1362387301 < 0)
                        rootInterface.scrollX = 0;
                    // Scroll Y follows the same clamp as X, using scroll height and height.
                    rootInterface.scrollY = scrollY * 2085536727;
                    if (scrollY > ((-676250851
                                    * rootInterface.scrollHeight)
                                   - (-1048431289
                                      * rootInterface.height)))
                        rootInterface.scrollY = (rootInterface.scrollHeight * 884325467
                                            - rootInterface.height * 1385288609);
                    if (-541859865 * rootInterface.scrollY < 0)
                        rootInterface.scrollY = 0;
                }
                return 1;
            }
            if (opcode == 1101) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.colour = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485])
                                    * -1884938137);
                return 1;
            }
            if (opcode == 1102) {
                // Only the value 1 counts as true; 0, 2 or -1 all clear the flag. The guard is
                // checked only when the flag would be set, so clearing it works whatever guard is.
                boolean filled = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485])
                                    == 1);
                if (filled && guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.filled = filled;
                return 1;
            }
            if (1103 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.transparency = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485])
                                    * -1251665481);
                return 1;
            }
            if (1104 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.lineWidth = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485])
                                    * 948541675);
                return 1;
            }
            if (1105 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.modelId = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485])
                                    * 820077377);
                return 1;
            }
            if (opcode == 1106) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.spriteAngle = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485])
                                    * 1064505323);
                return 1;
            }
            if (opcode == 1107) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // As with the other boolean setters here, any operand other than 1 gives false.
                rootInterface.spriteTiled = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485])
                                    == 1);
                return 1;
            }
            if (1108 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The model type is set to a fixed constant whatever the operand is. Only the
                // value field takes the stack int.
                rootInterface.modelType = -1937230211;
                rootInterface.value = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                       * 20356641);
                return 1;
            }
            if (1109 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // Six ints are read from consecutive slots in this order: offset X, offset Y,
                // rotation X, rotation Z, rotation Y and zoom. Note that Z comes before Y, so
                // scripts must push them in that order.
                ScriptStack.intSp -= -315991218;
                rootInterface.modelOffsetX = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485]) * -920244893);
                rootInterface.modelOffsetY = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) * 473378935);
                rootInterface.modelRotationX = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2]) * 566487627);
                rootInterface.modelRotationZ = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 3])
                                    * -1803050335);
                rootInterface.modelRotationY = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 4]) * 1326754469);
                rootInterface.modelZoom = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 5])
                                    * -559828563);
                return 1;
            }
            if (1110 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                int sequenceId
                    = (ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                // The frame and frame cycle are reset only when the sequence changes. Setting the
                // same sequence again therefore lets the running animation continue instead of
                // restarting it.
                if (rootInterface.sequenceId * -627009275 != sequenceId) {
                    rootInterface.sequenceId = sequenceId * 1327320013;
                    rootInterface.sequenceFrame = 0;
                    rootInterface.sequenceFrameCycle = 0;
                }
                return 1;
            }
            if (opcode == 1111) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.modelOrthographic = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    == 1);
                return 1;
            }
            if (opcode == 1112) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The popped string goes through TextFormatter2.format together with the current
                // level, the client name, the script's local ints and a shared buffer before any
                // target is chosen.
                String text
                    = TextFormatter2.format(((String)
						      ScriptStack.stringStack[(ScriptStack.stringSp
								   -= -2116263903)
							      * 1120609249]),
                            ScriptState.currentLevel((byte) 87), RenderUtils.getClientName(-273262189),
                            ScriptStack.localInts, GeometryUtil2.sharedBuffer, -1378654214);
                // For type 12 the text goes to the field object only when it exists and
                // Config3.isEditable accepts it. Otherwise control falls through to overwrite the
                // component's own text.
                if (12 == 31744659 * rootInterface.type) {
                    Config3 nodeClient = rootInterface.getTextField((byte) 32);
                    if (nodeClient != null
                        && Config3.isEditable(nodeClient, 446)) {
                        nodeClient.setTextValue(text, (byte) -50);
                        return 1;
                    }
                } else if (text.equals(rootInterface.text))
                    return 1;
                rootInterface.text = text;
                return 1;
            }
            if (1113 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.fontId = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                              * 1802108485])
                                      * 106183129);
                // The font id is stored first. For type 12, the field object's clearDragging is
                // then called, so any drag in progress ends with the font change.
                if (12 == 31744659 * rootInterface.type) {
                    Config3 nodeClient = rootInterface.getTextField((byte) 32);
                    if (nodeClient != null)
                        nodeClient.clearDragging(-1994366127);
                }
                return 1;
            }
            if (opcode == 1114) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // Three ints are read from consecutive slots. On type 12 the first two go to
                // setAlignment and the third to Config3.applySpacingOf; on other types they become
                // X alignment, Y alignment and line height.
                ScriptStack.intSp -= -157995609;
                if (12 == 31744659 * rootInterface.type) {
                    Config3 nodeClient = rootInterface.getTextField((byte) 32);
                    if (nodeClient != null) {
						nodeClient.setAlignment(
								ScriptStack.intStack[ScriptStack.intSp * 1802108485],
								ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1],
								797672087);
						Config3.applySpacingOf(nodeClient, ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2], 1607288443);
					}
                } else {
                    rootInterface.textXAlignment = (ScriptStack.intStack[ScriptStack.intSp * 1802108485]
                                        * 2102266673);
                    rootInterface.textYAlignment = (ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1] * 323361403);
                    rootInterface.textLineHeight = (ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2] * 521311429);
                }
                return 1;
            }
            if (1115 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.textShadowed = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    == 1);
                return 1;
            }
            if (opcode == 1116) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.orientation = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    * -65860657);
                return 1;
            }
            if (1117 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.shade = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    * -192392931);
                return 1;
            }
            if (opcode == 1118) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.spriteFlippedVertically = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    == 1);
                return 1;
            }
            if (1119 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.spriteFlippedHorizontally = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    == 1);
                return 1;
            }
            if (1120 == opcode) {
                // The pointer is moved before the guard check further down, so both ints are
                // consumed even when that check throws.
                ScriptStack.intSp -= -105330406;
                rootInterface.scrollWidth = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485]) * -1448500133);
                rootInterface.scrollHeight = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) * -1012179147);
                // Only type 0 components relayout their children after the scroll size changes.
                // Other types just keep the new size.
                if (31744659 * rootInterface.type == 0) {
                    ByteStream[] children;
                    // With a child index of -1, the bits of the component id above bit 16 pick the
                    // registry group whose entries are laid out. Otherwise the children list of
                    // the entry named by groupId is used.
                    if (-1 == 2057272963 * rootInterface.childIndex) {
                        if (guard >= -907125011)
                            throw new IllegalStateException();
                        children = ConfigEntry.sharedRegistry.entries[(1907556135
							  * rootInterface.id) >> 16];
                    } else
                        children
                            = ((ResourceCache.getEntryChecked
                                (ConfigEntry.sharedRegistry,
                                 61604081 * rootInterface.groupId,
                                 272517018))
                               .children);
                    // The chosen children are laid out against this component, the shared registry
                    // and client.layoutState, with false as the flag.
                    InputSampler.applyLayout(children, rootInterface, false, ConfigEntry.sharedRegistry, client.layoutState, (byte) -77);
                }
                return 1;
            }
            if (1121 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // ComponentActions.resume gets the component's id and child index before the
                // registry invalidates the component, so resume still sees its state from before
                // the invalidation.
                ComponentActions.resume(rootInterface.id * 1907556135,
                      rootInterface.childIndex * 2057272963,
                      -996468281);
                ConfigEntry.sharedRegistry.invalidate(rootInterface, (byte) 1);
                return 1;
            }
            if (1122 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.activeModelId = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    * -649883293);
                return 1;
            }
            if (opcode == 1123) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.fillMode = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    * 1354029185);
                return 1;
            }
            if (1124 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.fillAlpha = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    * 1645039873);
                return 1;
            }
            if (opcode == 1125) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The int names a style in WidgetState.styleTable.
                int styleId
                    = (ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                PriorityLevel style
                    = ((PriorityLevel)
					   Link.find(WidgetState.styleTable, styleId,
							 (byte) 32));
                // An id with no entry in the table leaves the current style in place rather than
                // clearing it.
                if (style != null)
                    rootInterface.style = style;
                return 1;
            }
            if (opcode == 1126) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.clickThrough = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    == 1);
                return 1;
            }
            if (1127 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                rootInterface.textWrapped = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                    == 1);
                return 1;
            }
            if (opcode == 1129) {
                // The tooltip string is taken from the string stack without a guard check.
                rootInterface.tooltip
					= ((String)
						ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249]);
                return 1;
            }
            if (opcode == 1130) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The popped string is passed with an empty second string, BrowserSupport.opener
                // and the current user id from Account.
                ByteStream.setAction(rootInterface,
						(String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249],
						"",
						BrowserSupport.opener,
						Account.getUserId(-636013443));
                return 1;
            }
            if (1131 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -105330406;
                // Two ints from adjacent slots go to setContentSize.
                rootInterface.setContentSize(ScriptStack.intStack[ScriptStack.intSp * 1802108485],
                                 (ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]), (byte) 1);
                return 1;
            }
            if (opcode == 1132) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The string operand is taken from the string stack and the int from the int
                // stack, each with its own pointer, so their relative push order does not matter.
                rootInterface.setOption((String) ScriptStack.stringStack[(ScriptStack.stringSp
													-= -2116263903)
												   * 1120609249],
                                  (ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]),
                                  -1920307354);
                return 1;
            }
            if (opcode == 1133) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The pointer moves before the constraints lookup. The operand is therefore
                // consumed even when the component has no InputConstraints and nothing is set;
                // 1134 and 1136 follow the same pattern.
                ScriptStack.intSp -= -52665203;
                InputConstraints cs2Call = ByteStream.getInputConstraints(rootInterface, -75633761);
                if (cs2Call != null)
                    cs2Call.maxLength
                        = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485]) * -31083425);
                return 1;
            }
            if (opcode == 1134) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -52665203;
                InputConstraints cs2Call = ByteStream.getInputConstraints(rootInterface, -1776747585);
                if (cs2Call != null)
                    cs2Call.maxLines = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485]) * 83426287);
                return 1;
            }
            if (opcode == 1135) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The string is consumed first and formatted as in 1112, but it is stored as
                // placeholder text only when the component has a text field object.
                ScriptStack.stringSp -= -2116263903;
                if (rootInterface.getTextField((byte) 32) != null)
                    rootInterface.placeholderText
                        = TextFormatter2.format(((String)
							      ScriptStack.stringStack[ScriptStack.stringSp
									      * 1120609249]),
								 ScriptState.currentLevel((byte) 76), RenderUtils.getClientName(2121883807),
								 ScriptStack.localInts, GeometryUtil2.sharedBuffer, -1709586820);
                return 1;
            }
            if (1136 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -52665203;
                InputConstraints cs2Call = ByteStream.getInputConstraints(rootInterface, -760202008);
                if (cs2Call != null)
                    cs2Call.inputMode = ((ScriptStack.intStack[ScriptStack.intSp * 1802108485]) * -902355773);
                return 1;
            }
            if (opcode == 1137) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // As in the other text-field setters here, the int is consumed whether or not
                // getTextField returns an object.
                ScriptStack.intSp -= -52665203;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    Config3.setLineIndexCheckedOf(nodeClient, ScriptStack.intStack[(ScriptStack.intSp * 1802108485)], 1633794567);
                return 1;
            }
            if (opcode == 1138) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -52665203;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    Config3.setMaxLinesOf(nodeClient,
							  (ScriptStack.intStack[ScriptStack.intSp * 1802108485]), -553936074);
                return 1;
            }
            if (1139 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -52665203;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    nodeClient.setFilter(ScriptStack.intStack[ScriptStack.intSp * 1802108485], 2085034804);
                return 1;
            }
            if (1140 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // A value of 1 requests editing focus; anything else requests that it be dropped.
                boolean focused = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                   == 1);
                FocusManager inputTracking = client.focusManager;
				// Focus is cleared before anything else. Even a request that fails, or one with a
				// value of 0, therefore leaves no component focused.
				inputTracking.clearFocus(355027718);
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                // The component becomes focused only when setEditable reports true and focus was
                // requested. A false result leaves nothing focused after the clear above.
                if (nodeClient != null
                    && nodeClient.setEditable(focused, 785428759)) {
					if (focused) {
						FocusManager.setFocused(inputTracking, rootInterface, 183338620);
					}
				}
                return 1;
            }
            if (1141 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                boolean enabled = ((ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
                                               * 1802108485])
                                   == 1);
                // Disabling clears focus only when this component is the one that holds it. Focus
                // on another component is left alone.
                if (!enabled) {
                    FocusManager inputTracking = client.focusManager;
					if (inputTracking.getFocused((byte) 41)
						== rootInterface)
						inputTracking.clearFocus(1217046315);
                }
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    nodeClient.setEnabled(enabled, (byte) 40);
                return 1;
            }
            if (opcode == 1142) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // Two ints from adjacent slots become the selection start and end.
                ScriptStack.intSp -= -105330406;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    nodeClient.setSelection(ScriptStack.intStack[ScriptStack.intSp * 1802108485],
									  (ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]), -2047921506);
                return 1;
            }
            if (1143 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // One int is read and passed as both ends of the selection, so the selection
                // collapses to that single position.
                ScriptStack.intSp -= -52665203;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    nodeClient.setSelection(ScriptStack.intStack[ScriptStack.intSp * 1802108485],
										 (ScriptStack.intStack[(ScriptStack.intSp * 1802108485)]), -2076612655);
                return 1;
            }
            if (1144 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -52665203;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    Config3.setHighlightColour(nodeClient, ScriptStack.intStack[ScriptStack.intSp * 1802108485], -103019543);
                return 1;
            }
            if (1145 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -52665203;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    nodeClient.setCaretColour((ScriptStack.intStack[ScriptStack.intSp * 1802108485]), 2137594779);
                return 1;
            }
            if (1146 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -52665203;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    nodeClient.setCaretWidth((ScriptStack.intStack[ScriptStack.intSp * 1802108485]), -1181448967);
                return 1;
            }
            if (1147 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -52665203;
                Config3 nodeClient = rootInterface.getTextField((byte) 32);
                if (nodeClient != null)
                    nodeClient.setMaxWidth((ScriptStack.intStack[(ScriptStack.intSp * 1802108485)]), 1230567881);
                return 1;
            }
            if (1148 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // Two adjacent ints go to KeyHandler.bindKey when the component has a key handler.
                // They are consumed even when it has none.
                ScriptStack.intSp -= -105330406;
                KeyHandler modelProvider
					= rootInterface.getKeyHandler(1333611087);
                if (modelProvider != null)
                    KeyHandler.bindKey(modelProvider,
								(ScriptStack.intStack[ScriptStack.intSp * 1802108485]),
								(ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]), 1786822888);
                return 1;
            }
            if (1149 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                ScriptStack.intSp -= -105330406;
                KeyHandler modelProvider = rootInterface.getKeyHandler(1333611087);
                if (modelProvider != null)
                    modelProvider.bindChar((char) ScriptStack.intStack[ScriptStack.intSp * 1802108485],
										  (ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]), -378189069);
                return 1;
            }
            if (1150 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The popped string is handed to setFormattedText with BrowserSupport.opener.
                rootInterface
                    .setFormattedText(((String)
                           ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249]),
						BrowserSupport.opener, -520787235);
                return 1;
            }
            if (1151 == opcode) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // Three strings are read from consecutive slots: the link text with placeholders,
                // a second link string, and the target.
                ScriptStack.stringSp -= -2053824413;
                String text
                    = ((String)
					   ScriptStack.stringStack[ScriptStack.stringSp * 1120609249]);
                String linkText
                    = ((String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 1]);
                String linkTarget = (
						(String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 2]);
                long userId
                    = Account.getUserId(-1722906456);
                long userHash = WaitingRoom.getUserHash(192148974);
                String deviceId
					= DeviceInfo.getInstance(1693445016).getDeviceId(
							DeviceInfo.getInstance(1493081969).idType * -1747253607,
							754121608);
                // Each placeholder is replaced only when its value is known: a user id other than
                // -1, a hash other than -1, and a device id that is not empty. For example, with
                // user id 42, "id=%userid%" becomes "id=42", while an id of -1 leaves the
                // placeholder text as it was.
                if (-1L != userId)
                    text = text.replaceAll(
							"%userid%",
							Long.toString(userId));
                if (-1L != userHash)
                    text = text.replaceAll(
							"%userhash%",
							Long.toString(userHash));
                if (!deviceId.isEmpty())
                    text = text.replaceAll("%deviceid%", deviceId);
                // The device id and the hash are passed alongside the text even when unknown. In
                // that case the hash string is "-1".
                rootInterface.setWebLink(text, linkText, linkTarget,
								 deviceId, Long.toString(userHash),
								 BrowserSupport.opener, (byte) -9);
                return 1;
            }
            if (opcode == 1152) {
                if (guard >= -907125011)
                    throw new IllegalStateException();
                // The query is only allowed on type 11 components. Any other type throws, and the
                // exception is wrapped like every other failure here.
                if (11 != 31744659 * rootInterface.type)
                    throw new RuntimeException();
                int loaded = 0;
                ComponentResource modelLoader = rootInterface.getResource(-1168849629);
                // A result of 1 needs three things: the component has a resource,
                // ComponentResource.isLoaded is true, and the ResourceRegistry instance contains
                // its key. Any missing one gives 0.
                if (modelLoader != null && ComponentResource.isLoaded(modelLoader, -1286016377)
					&& ((ResourceRegistry.getInstance((byte) 102)).contains
						(modelLoader.getKey((byte) 98), -953523331)))
                    loaded = 1;
                // This branch moves the int pointer by the negation of the constant used for reads
                // and writes to the slot just below the new position. This leaves the 1 or 0
                // result where the next read will find it.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1]
					= loaded != 0 ? 1 : 0;
                return 1;
            }
            // Opcodes with no branch return 2 so the caller can try another handler. This includes
            // 1128 and anything between 1153 and 1999.
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "lh.aa()");
        }
    }
    
    /** Draws an actor's overhead text, health bars, name, head icons, hint arrow and hitsplats. */
    static void drawSceneEntities(WorldView2 scene, Actor3 actor, int i, int x, int y, int width,
			int height, int cycle, int reserved) {
		// Both checks must pass before anything is drawn.
		if (ActorFilters.isDrawable(actor, true) && actor != null) {
			try {
				// An actor that reports itself not visible gets no overlays at all.
				if (!actor.isVisible(1455955543))
					return;
				// NPCs with configs are resolved to their current child definition. When there is
				// no child, nothing is drawn for that NPC.
				if (actor instanceof Npc) {
					NpcDefinition definition = ((Npc) actor).definition;
					if (definition.configs != null)
						definition = definition.getChildNpc(-973864196);
					if (definition == null)
						return;
				}
				PlayerList playerList = client.playerList;
				Font2 overheadFont = BufferUtil.sharedCache;
				Font2 nameFont = SlotTable.cache;
				// The public chat mode decides below which players' overhead text is shown.
				int chatMode = client.publicChatMode * 930895765;
				EntityDef cs = client.hintTarget;
				int playerCount = client.playerList.localCount * 1277709427;
				int[] playerIndices = playerList.localIndices;
				boolean isPlayer;
				// Indexes below playerCount are players and the rest are NPCs. The casts to Link
				// and Npc further down depend on this split.
				if (i < playerCount)
					isPlayer = true;
				else
					isPlayer = false;
				// Vertical offset above the actor where the next overhead element goes
				int overheadOffset = -2;
				// Overhead text needs draw flag 1 and a text. NPCs always pass the rest of the
				// test. Players must not be suppressed, and then either mode 4 shows everything,
				// or the text must not be hidden and the mode must be 0 or 3, or the mode must be
				// 1 with the player a friend. Under mode 2, for example, a player's text shows
				// nothing.
				if (client.isDrawFlagSet(1)
					&& null != actor.overheadText
					&& (!isPlayer
						|| !actor.overheadSuppressed
						   && (4 == chatMode
							   || !actor.overheadHidden
								  && (chatMode == 0 || chatMode == 3
									  || 1 == chatMode && ((Link) actor).isFriend(-805056885))))) {
					SoundMode.drawComponent(scene, actor, actor.getLogicalHeight(-487037217),
							(byte) 32);
					// The text is not drawn here. It is queued only when the anchor X is above -1
					// and the queue holds fewer entries than its capacity, and a full queue
					// silently drops it.
					if (-315369465 * OverlayRenderer.renderX > -1
						&& OverlayRenderer.count * -95473767 < (OverlayRenderer.capacity * -2129818791)) {
						// The stored width is half the text width, and Y is the anchor plus 2.
						// Colour, effect, cycle, glyph colours and text are stored at the same
						// index in the parallel arrays.
						OverlayRenderer.widths[-95473767 * OverlayRenderer.count]
							= ((overheadFont.getTextWidth(actor.overheadText)
								/ 2));
						OverlayRenderer.heights[-95473767 * OverlayRenderer.count]
							= overheadFont.ascent;
						OverlayRenderer.xPositions[OverlayRenderer.count * -95473767] = (-315369465
													* OverlayRenderer.renderX);
						OverlayRenderer.yPositions[-95473767 * OverlayRenderer.count] = (130166481
													* OverlayRenderer.renderY) + 2;
						OverlayRenderer.types[OverlayRenderer.count * -95473767] = (-659453309
													* actor.overheadColor);
						OverlayRenderer.styles[-95473767 * OverlayRenderer.count] = (-2004352303
													* actor.overheadEffect);
						OverlayRenderer.values[OverlayRenderer.count * -95473767] = (1765736661
													* actor.overheadCycle);
						OverlayRenderer.glyphIndices[OverlayRenderer.count * -95473767] = actor.overheadColors;
						OverlayRenderer.texts[-95473767 * OverlayRenderer.count] = actor.overheadText;
						// Advancing the count publishes the entry. The offset moves to 10 only
						// when the text was actually queued, so a dropped text does not push the
						// bars up.
						OverlayRenderer.count -= 946686807;
						overheadOffset = 10;
					}
				}
				// Health bars are skipped when the actor's world entity reports itself hidden or
				// draw flag 1073741824 (bit 30) is clear. They are drawn when no world entity is
				// found.
				Actor4 hitbarDefinition = client.worldViewManager.getWorldEntity(actor.worldEntityId * -542882761, 1813223463);
				if ((hitbarDefinition == null || !hitbarDefinition.isHidden(-425719675))
					&& client.isDrawFlagSet(1073741824)) {
					if (!actor.healthBars.isEmpty()) {
						SoundMode.drawComponent(scene, actor, (actor.getLogicalHeight(-825293441) + 15),
								(byte) 121);
						for (EntryCache world = ((EntryCache)
										 actor.healthBars.first());
							 world != null;
							 world = ((EntryCache)
									  actor.healthBars.next())) {
							// takeEntryChecked yields the bar update for this cycle. When it
							// yields null and hasPendingChecked is true, the bar is unlinked from
							// the actor's list further down.
							Bounds newHitmark = (world.takeEntryChecked
											 (cycle, -1125444135));
							if (newHitmark != null) {
								BitUtil hitbarSprite = world.owner;
								Bitmap2 background = BitUtil.getBackSprite(hitbarSprite, (byte) 59);
								Bitmap2 foreground = (hitbarSprite.getFrontSprite
												 (1063379332));
								int barWidth;
								int padding;
								// With both sprites, the bar width is the foreground width minus
								// padding on each side, and padding falls to 0 when the padding
								// check against the sprite width fails. Without sprites, the
								// definition's width is used with no padding.
								if (background != null && foreground != null) {
									int paddingValue = hitbarSprite.padding;
									int spriteWidth = foreground.width;
									if (paddingValue * -983924246 < spriteWidth)
										padding = 1655521525 * paddingValue;
									else
										padding = 0;
									barWidth = spriteWidth - padding * 2;
								} else {
									barWidth = (hitbarSprite.width * 511392773);
									padding = 0;
								}
								// elapsed counts ticks since the update started. The target fill
								// scales the update's width into barWidth in proportion to the
								// definition's width.
								int elapsed = (cycle - (691214183
														* newHitmark.x));
								int fillWidth = (newHitmark.width * -1021866543
												* barWidth / (hitbarSprite.width * 511392773));
								int alpha;
								// While the transition is still running, the fill moves from the
								// start width toward the target in whole steps. For example, with
								// a step of 5 and 12 elapsed ticks, progress is 10. A step of 0
								// keeps progress at 0, so the fill stays at the start width until
								// the transition ends.
								if (((1954907043 * newHitmark.height)) > elapsed) {
									int step = hitbarSprite.stepSize * -1203984689;
									int progress = (step == 0
											  ? 0
											  : step * (elapsed / step));
									int startWidth = (newHitmark.y * -883106157
												  * barWidth / (511392773
																* hitbarSprite.width));
									fillWidth = ((progress * (fillWidth - startWidth)
											   / (1954907043 * newHitmark.height) + startWidth));
									alpha = 255;
								} else {
									// After the transition, alpha is the remaining ticks shifted
									// left by 8 and divided by the fade span. For example, 20
									// remaining over a span of 40 gives 128. Values of 255 or
									// more, or below 0, fall to the opaque drawing branch, and a
									// negative fade start keeps the bar at 255.
									int remaining = ((797623669 * hitbarSprite.lifetime) + (1954907043 * newHitmark.height) - elapsed);
									if ((hitbarSprite.fadeStart * 1354815507) >= 0)
										alpha
											= ((remaining << 8)
											   / ((797623669
											   * hitbarSprite.lifetime)
											  - (1354815507
												 * hitbarSprite.fadeStart)));
									else
										alpha = 255;
								}
								// A bar with any nonzero target is never drawn narrower than one
								// pixel.
								if (-1021866543 * newHitmark.width > 0
									&& fillWidth < 1)
									fillWidth = 1;
								if (background != null
									&& foreground != null) {
									int clipWidth;
									// A full bar clips past both paddings so the whole foreground
									// shows. A partial one includes only the left padding, which
									// cuts the foreground at the fill edge.
									if (barWidth == fillWidth)
										clipWidth = fillWidth + padding * 2;
									else
										clipWidth = fillWidth + padding;
									int spriteHeight = background.height;
									int top = overheadOffset + spriteHeight;
									int barX
										= (-315369465 * OverlayRenderer.renderX
										   + x - (barWidth >> 1));
									int barY
										= (OverlayRenderer.renderY * 130166481 + y - top);
									int drawX = barX - padding;
									if (alpha >= 0 && alpha < 255) {
										background.drawAlpha(drawX, barY, alpha);
										// The clip is set between the two draws so that only the
										// foreground is cut to the fill width, while the
										// background is drawn whole.
										Rasterizer3.setClip(drawX, barY, clipWidth + drawX, spriteHeight + barY);
										foreground.drawAlpha(drawX, barY, alpha);
									} else {
										background.draw(drawX, barY);
										Rasterizer3.setClip(drawX, barY, clipWidth + drawX, spriteHeight + barY);
										foreground.draw(drawX, barY);
									}
									// The clip is restored to the viewport rectangle given by x,
									// y, width and height, so later drawing is not cut to this
									// bar.
									Rasterizer3.setClip(x, y, width + x,
												  y + height);
									// The next bar, name or icon is stacked above this one, 2
									// pixels higher.
									overheadOffset = top + 2;
								} else {
									// Without sprites, a 5-pixel bar is drawn as a green
									// (0x00FF00) filled part followed by a red (0xFF0000) rest,
									// and the offset grows by 7.
									int top = overheadOffset + 5;
									if (-315369465 * OverlayRenderer.renderX > -1) {
										int barX = (-315369465 * OverlayRenderer.renderX + x - (barWidth >> 1));
										int barY = (OverlayRenderer.renderY * 130166481 + y - top);
										Rasterizer3.fillRect(barX, barY, fillWidth, 5, 65280);
										Rasterizer3.fillRect(barX + fillWidth, barY, barWidth - fillWidth, 5, 16711680);
									}
									overheadOffset += 7;
								}
							} else if (world.hasPendingChecked((short) -14386))
								world.unlink();
						}
					}
					// When no text or bar moved the offset, it starts at 5 so names and icons keep
					// a gap above the actor.
					if (-2 == overheadOffset)
						overheadOffset += 7;
					// Player names are drawn only on the cycle that matches the player's name
					// cycle.
					if (isPlayer && actor.nameCycle * -1655621019 == cycle) {
						Link player = (Link) actor;
						boolean showName = false;
						// A zero flag set hides all names. A player on the local team needs bit 8.
						// Any other player needs bit 4, or a friend with friend names enabled, or
						// bit 2 with clan membership.
						if (client.nameDisplayFlags * -580671735 == 0)
							showName = false;
						else if (player.playerIndex * -619802307 == (client.localTeam
															* -1018167837)) {
							if (((client.nameDisplayFlags * -580671735)
								 & 0x8) != 0)
								showName = true;
						} else if (((client.nameDisplayFlags * -580671735) & 0x4) != 0
								   || (SocialState.friendNamesEnabled(1098649185) && player.isFriend(-1393217894)))
							showName = true;
						else if ((((client.nameDisplayFlags * -580671735)
								   & 0x2) != 0)
								   && Link.isClanMember(player, -1791020423))
							showName = true;
						if (showName) {
							Link namedPlayer = (Link) actor;
							if (isPlayer) {
								SoundMode.drawComponent(scene, actor, ((actor.getLogicalHeight(2132903977))
													 + 15), (byte) 13);
								// The name is drawn in white (0xFFFFFF), centred 4 pixels above
								// the current offset, and the offset then grows by 22.
								nameFont.drawCenteredPlain((namedPlayer.username.getRawText(116940664)),
										-315369465 * OverlayRenderer.renderX + x,
										130166481 * OverlayRenderer.renderY + y - (overheadOffset + 4),
										16777215, 0);
								overheadOffset += 22;
							}
						}
					}
					if (isPlayer) {
						Link player = (Link) actor;
						// A hidden player returns here, which also skips the head icons, the hint
						// arrow and the hitsplats.
						if (player.hidden)
							return;
						if (player.skullIcon * 2016802439 != -1
							|| 1629156115 * player.headIcon != -1) {
							SoundMode.drawComponent(scene, actor, ((actor.getLogicalHeight(2075851899))
												 + 15), (byte) 106);
							if (OverlayRenderer.renderX * -315369465 > -1) {
								int icon = player.skullIcon;
								if (-1 != 2016802439 * icon) {
									// The skull is drawn first and the head icon above it, each
									// raising the offset by 25 and drawn 12 pixels left of the
									// anchor X.
									overheadOffset += 25;
									CharTable.skullIcons[icon * 2016802439].draw(-315369465 * OverlayRenderer.renderX + x - 12,
											130166481 * OverlayRenderer.renderY + y - overheadOffset);
								}
								icon = player.headIcon;
								if (1629156115 * icon != -1) {
									overheadOffset += 25;
									OverlayRenderer.icons[icon * 1629156115].draw(-315369465 * OverlayRenderer.renderX + x - 12,
											130166481 * OverlayRenderer.renderY + y - overheadOffset);
								}
							}
						}
						// Link hint arrows are type 3 and match on this player's entry in
						// playerIndices. A negative index never matches.
						if (i >= 0 && cs.getModeScaled(524288) == 3 && (cs.getExtraScaled(1506417512)
															 == playerIndices[i])) {
							SoundMode.drawComponent(scene, actor, (actor.getLogicalHeight(1523109431)
									+ 15), (byte) 40);
							if (OverlayRenderer.renderX * -315369465 > -1) {
								// Players use sprite 1 of this array as their hint arrow, placed
								// just above the current offset. NPCs use sprite 0 at a fixed
								// height.
								Bitmap2 arrowSprite = ClanMember2.channelMembers[1];
								int arrowOffset = overheadOffset + arrowSprite.height;
								arrowSprite.draw(-315369465 * OverlayRenderer.renderX + x - 12,
											   130166481 * OverlayRenderer.renderY + y - arrowOffset);
							}
						}
					} else {
						Npc npc = (Npc) actor;
						// Each slot pairs an icon group with a sprite index, and a slot is drawn
						// only when both are non-negative.
						int[] iconGroups = Npc.getHeadIconArchives(npc, (byte) -85);
						short[] spritesIds = npc.getHeadIconSprites(-1187417503);
						if (spritesIds != null && iconGroups != null) {
							for (int slot = 0;
								 slot < spritesIds.length;
								 slot++) {
								short spriteIndex = spritesIds[slot];
								if (spriteIndex >= 0) {
									int group = iconGroups[slot];
									if (group >= 0) {
										// The cache key puts the group above the low 8 bits. For
										// example, index 3 in group 440 gives 3 | 440 << 8 =
										// 112643.
										long sprite = spriteIndex | (long) group << 8;
										Bitmap2 s = (Bitmap2) OverlayRenderer.cache.getOrNull(sprite, (byte) -114);
										if (s == null) {
											// On a cache miss the whole group is loaded. The
											// sprite is cached only when its index is inside the
											// loaded array; otherwise nothing is drawn for the
											// slot and the load is tried again next time.
											Bitmap2[] sprites = (SpriteLoader.load
													  (client.spriteArchive, iconGroups[slot],
															  0, -1588516554));
											if (sprites != null) {
												short loadedIndex = spritesIds[slot];
												if (loadedIndex < sprites.length) {
													s = sprites[loadedIndex];
													OverlayRenderer.cache.putChecked(sprite, s, -683146261);
												}
											}
										}
										if (s != null) {
											SoundMode.drawComponent(scene, actor, (actor.getLogicalHeight(-1112762986) + 15), (byte) 64);
											if (OverlayRenderer.renderX * -315369465 > -1) {
												int spriteX = OverlayRenderer.renderX * -315369465 + x - (s.width >> 1);
												int spriteHeight = s.height;
												// Icons are stacked by slot number, each sprite
												// height plus 2 pixels above the previous one,
												// starting from the current offset. The offset
												// itself is not advanced.
												s.draw(spriteX,
														y - overheadOffset - slot * (spriteHeight + 2) - spriteHeight + OverlayRenderer.renderY * 130166481 - 4);
											}
										}
									}
								}
							}
						}
						// The NPC hint arrow uses type 1 and matches on the NPC id at the position
						// after the players in the index range.
						if (cs.getModeScaled(524288) == 1
							&& (cs.getExtraScaled(1506417512)
								== scene.npcIds.get(i - playerCount, 1355949073))) {
							// The arrow blinks: it is drawn for the first 10 cycles of every 20,
							// for example at cycle 45 (45 % 20 = 5) but not at 55.
							if ((cycle % 20) < 10) {
								SoundMode.drawComponent(scene, actor, ((actor.getLogicalHeight(1539879334)) + 15), (byte) 39);
								if (OverlayRenderer.renderX * -315369465 > -1) {
									ClanMember2.channelMembers[0].draw(
											OverlayRenderer.renderX * -315369465 + x - 12,
											OverlayRenderer.renderY * 130166481 + y - 28);
								}
							}
						}
					}
					// Without hitsplats the method ends here. Hitsplats are anchored at half the
					// actor's height rather than above it.
					if (actor.hitsplats.isEmpty())
						return;
					SoundMode.drawComponent(scene, actor,
							actor.getLogicalHeight(748904155) / 2, (byte) 51);
					for (int slot = 0;
						 slot < actor.hitsplats.size();
						 slot++) {
						ScriptHelpers hitmarksDefinition
							= ((ScriptHelpers)
							   actor.hitsplats.get(slot));
						// A hitsplat is considered only while its end cycle is still ahead of the
						// current cycle.
						if (hitmarksDefinition.getCycle(997509825) > cycle) {
							int definitionId
								= ScriptHelpers.getTypeId(hitmarksDefinition, 104391787);
							// Definitions come from LocDef.defCache. On a miss they are decoded
							// from file 32 of the config archive and cached.
							LocDef hitsplat
								= (LocDef) LocDef.defCache.get((long) definitionId);
							if (hitsplat == null) {
								byte[] data
									= (StoreHolder.configArchive.takeFile
									   (32, definitionId, 1302867666));
								hitsplat = new LocDef(new PacketBuffer4(data));
								CacheUtil.put(LocDef.defCache, hitsplat,
											(long) definitionId);
							}
							// A definition with child ids is replaced by its resolved child. When
							// there is no child, this hitsplat is skipped.
							if (hitsplat.childIds != null) {
								hitsplat = LocDef.resolveChild(hitsplat,
														  -35752864);
								if (hitsplat == null)
									continue;
							}
							// A hitsplat appears only once the current cycle reaches its end cycle
							// minus the definition's duration.
							if (((hitmarksDefinition.getCycle
								  (-1750291637))
								 - hitsplat.scale * -276330371)
								<= cycle) {
								Bitmap2 hitmarkSprite
									= hitsplat.getIconSpriteChecked(-560714894);
								Bitmap2 leftSprite
									= hitsplat.getMinimapIconChecked(2102968885);
								Bitmap2 middleSprite
									= hitsplat.getMapSpriteChecked((byte) 0);
								Bitmap2 rightSprite
									= hitsplat.getOverlaySprite(-131317680);
								Font2 font
									= hitsplat.getModel(-1847280758);
								if (font == null)
									font = FileCache.cacheIndex;
								int textWidth
									= (font.getTextWidth(hitsplat
										   .formatNameChecked
												(hitmarksDefinition
									.getAmount(2134731498),
									(short) 7495)));
								// Middle tiles repeat to cover the text. For example, a text 25
								// wide with 10-wide tiles needs 25 / 10 + 1 = 3 tiles, but a
								// single tile is used when there are no side sprites.
								int middleCount = 0;
								if (middleSprite != null) {
									if (leftSprite == null
										&& null == rightSprite)
										middleCount = 1;
									else
										middleCount = ((textWidth
												   / (middleSprite
													  .width)) + 1);
								}
								// The layout runs left to right: the icon, a 2-pixel gap, the left
								// cap, the middle and the right cap. Each start is the sum of the
								// widths before it.
								int leftStart = 0;
								if (hitmarkSprite != null)
									leftStart = hitmarkSprite.width;
								leftStart += 2;
								int middleStart = leftStart;
								if (leftSprite != null)
									middleStart += leftSprite.width;
								int rightStart;
								int textX;
								if (middleSprite != null) {
									int middleWidth
										= middleSprite.width * middleCount;
									rightStart = middleStart + middleWidth;
									// The text is centred inside the middle span. With 3 tiles of
									// 10 and text 25 wide, it starts (30 - 25) / 2 = 2 pixels into
									// the middle.
									textX
										= (middleWidth - textWidth) / 2 + middleStart;
								} else {
									rightStart = middleStart + textWidth;
									textX = middleStart;
								}
								int totalWidth = rightStart;
								if (rightSprite != null)
									totalWidth += rightSprite.width;
								// Each slot reads an X and Y offset pair from the table at indices
								// 2 × slot and 2 × slot + 1. For example, slot 2 uses entries 4
								// and 5.
								byte offsetX = Lookup3.hitsplatOffsets[slot << 1];
								byte offsetY
									= Lookup3.hitsplatOffsets[slot << 1 | 1];
								int baseX = (offsetX
											  + OverlayRenderer.renderX * -315369465);
								int baseY = (OverlayRenderer.renderY * 130166481 + offsetY);
								int remaining
									= (hitmarksDefinition.getCycle
									   (-1346956918)
									   - cycle);
								// The X shift grows from 0 when remaining equals the duration to
								// the full interact amount as remaining reaches 0. The Y shift
								// moves from 0 toward the negated offset in the same way.
								int shiftX
									= (hitsplat.interactType * -1195048909
									   - (hitsplat.interactType
										  * -1195048909 * remaining
										  / (-276330371
							                * hitsplat.scale)));
								int shiftY
									= (-(hitsplat.offsetX * -267926731)
									   + (-267926731 * hitsplat.offsetX
										  * remaining)
									   / (-276330371 * hitsplat.scale));
								// The strip is centred horizontally on the anchor and drawn 12
								// pixels above it, plus the shifts. The text sits 15 pixels below
								// the top plus the definition's extra offset.
								int drawX = (baseX + x
										  - (totalWidth >> 1) + shiftX);
								int drawY = (baseY + y
										  - 12 + shiftY);
								int textY
									= (32601797 * hitsplat.ambientLight + (drawY
									   + 15));
								int alpha = 255;
								// With a non-negative fade start, alpha is remaining ticks times
								// 256 over the span between duration and fade start. Values
								// outside 0 to 254 use the opaque branch.
								if (hitsplat.animationId * 881443739
									>= 0)
									alpha = (((remaining << 8)
											   / ((-276330371
											       * hitsplat.scale)
											      - (881443739
												 * hitsplat.animationId))));
								if (alpha >= 0 && alpha < 255) {
									if (hitmarkSprite != null) {
										hitmarkSprite.drawAlpha((drawX
												  - hitmarkSprite.xOffset),
													 drawY, alpha);
									}
									if (leftSprite != null) {
										leftSprite
												.drawAlpha((leftStart
													+ drawX
													- leftSprite.xOffset),
													 drawY, alpha);
									}
									if (middleSprite != null) {
										for (int index = 0;
											 index < middleCount;
											 index++)
											middleSprite
													.drawAlpha(((middleSprite.width) * index + (drawX
												   + middleStart
												   - middleSprite.xOffset)),
													 drawY, alpha);
									}
									if (rightSprite != null) {
										rightSprite
												.drawAlpha((drawX
													+ rightStart
													- rightSprite.xOffset),
													 drawY, alpha);
									}
									font
											.drawCenteredAlpha(hitsplat.formatNameChecked(hitmarksDefinition.getAmount(2134731498),
													(short) 873),
													 drawX + textX,
													 textY,
													 1486046067 * hitsplat.colour, 0,
													 alpha);
								} else {
									if (hitmarkSprite != null) {
										hitmarkSprite.draw((drawX
												  - hitmarkSprite.xOffset),
													 drawY);
									}
									if (leftSprite != null) {
										leftSprite.draw((leftStart
												 + drawX
												 - leftSprite.xOffset),
													 drawY);
									}
									if (middleSprite != null) {
										for (int index = 0;
											 index < middleCount;
											 index++)
											middleSprite.draw(((middleStart
												   + drawX
												   - middleSprite.xOffset) + (middleSprite.width) * index),
													 drawY);
									}
									if (rightSprite != null) {
										rightSprite.draw((rightStart
												 + drawX
												 - rightSprite.xOffset),
													 drawY);
									}
									// The opaque path sets the top byte of the colour to 0xFF. The
									// translucent path passes the colour as is, together with the
									// alpha.
									Font2.drawCenteredText(font, hitsplat.formatNameChecked(hitmarksDefinition.getAmount(2134731498),
													(short) -16360),
													 textX + drawX,
													 textY,
													 -16777216 | hitsplat.colour * 1486046067, 0);
								}
							}
						}
					}
				}
			} catch (RuntimeException runtimeexception) {
				throw MapRegion3.wrapException(runtimeexception, "lh.ad()");
			}
		}
	}
    
    /** Returns the definition for the id from the cache, loading and caching it when it is missing. */
    public static NpcDefinition loadDefinition(int i, int guard) {
        try {
            // The cache is keyed by the id widened to long, so the same key is used on lookup and
            // store.
            NpcDefinition definition = ((NpcDefinition)
							  NpcDefinition.npcCache.get
							  ((long) i));
            if (definition != null)
                return definition;
            // On a miss the definition is read from archive group 9 and decoded with its id.
            byte[] data
                = NpcDefinition.archive.getFile(9, i, 1094646715);
            definition = new NpcDefinition(new PacketBuffer4(data), i);
            // The new definition is stored before it is returned, so later calls for the same id
            // skip decoding.
            CacheUtil.put(NpcDefinition.npcCache, definition, (long) i);
            return definition;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "lh.ai()");
        }
    }
    
    // Linearly interpolates between a and b.
    public static int lerp(int a, int b, float t, byte guard) {
        // The difference is scaled by t and truncated toward zero before it is added. For example,
        // a = 10, b = 30 and t = 0.25 give 15, while a = 0, b = -3 and t = 0.5 give -1, not -2.
        return a + (int) (t * (b - a));
    }
    
    /** Draws the widget's entries according to its type when it holds more than one, and marks it as drawn. */
    public static void drawWidgetMarker(ByteStream widget, int x, int y,
			byte guard) {
		if (widget != null) {
			try {
				// Any guard other than 32 throws, and the exception is wrapped with the tag
				// "lh.an()".
				if (guard != 32)
					throw new IllegalStateException();
				// A widget with one entry or none is neither drawn nor marked as drawn.
				if (widget.getCount(1367060688) > 1) {
					// WidgetLayout.prepare runs before any drawing, so the entry arrays read by
					// every branch are prepared first.
					WidgetLayout.prepare(widget, -910134398);
					Category2 ui
						= Category2.PRIMARY;
					// The marker type picks the renderer: PRIMARY and SECONDARY have their own,
					// and any other value, including null, goes to drawOther.
					Category2 it = widget.markerType;
					if (ui == it) {
						if (guard != 32)
							return;
						WidgetRenderer.drawPrimary(widget.getPrimaryEntries((byte) 15),
									 widget.getCount(1301622700), x,
									 y);
					} else if (Category2.SECONDARY == it) {
						if (guard != 32)
							throw new IllegalStateException();
						WidgetRenderer.drawSecondary(widget.getSecondaryEntries(-1538376130),
									 widget.getCount(70940881), x,
									 y);
					} else
						WidgetRenderer.drawOther(ByteStream.getOtherEntries(widget, (short) -30561),
									 (widget.getCount
									  (-190161887)),
									 x, y);
					// The drawn flag is set only after one of the three renderers has run.
					widget.drawn = true;
				} else if (guard != 32)
					throw new IllegalStateException();
			} catch (RuntimeException runtimeexception) {
				throw MapRegion3.wrapException(runtimeexception, "lh.an()");
			}
		}
	}

    /**
     * Raises each of the red, green and blue bytes, read as a fraction of 256, to the power d and
     * scales it back. For example, d = 2 turns 128 into 64, so 0x808080 becomes 0x404040. With d =
     * 1 the channels come back unchanged, and with a positive d each stays below 256. Bits above
     * the lowest 24 are dropped.
     */
    public static int adjustGamma(int i, double d) {
		return (((int) (Math.pow((double) (i >> 16 & 0xff) / 256.0D, d) * 256.0D) << 16))
			+ (((int) (Math.pow((double) (i >> 8 & 0xff) / 256.0D, d) * 256.0D) << 8))
			+ (int) (Math.pow((double) (i & 0xff) / 256.0D, d) * 256.0D);
	}

    /** Applies the value to the first object with a matching id in the object stack on the given tile. */
    static void removeGroundStack(WorldView2 scene, int plane, int x,
			int y, int objectId, int value, int guard) {
		try {
			// The stack is indexed by plane, then x, then y. A tile without a stack does nothing.
			NodeDeque stack
				= scene.objectStacks[plane][x][y];
			if (stack != null) {
				// The guard must exceed 1006009827. The loop condition tests it again, so a lower
				// guard never reaches an item.
				if (guard <= 1006009827)
					throw new IllegalStateException();
				for (SpriteMask item
						 = (SpriteMask) NodeDeque.popPreviousStatic(stack);
					 item != null && guard > 1006009827;
					 item
						 = (SpriteMask) NodeDeque.advanceCursorStatic(stack)) {
					// The first item whose type id matches receives the value. The break stops the
					// walk, so later items with the same id stay unchanged.
					if (objectId == -1602264927 * item.typeId) {
						SpriteMask.remove(item, value, (byte) -33);
						break;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "lh.du()");
		}
	}

}
