/*
 * Orders Position3 values for sorting, and also draws a centred, multi-state menu screen and holds
 * two small string helpers. The comparison paths (compare, compareForward, compareBackward,
 * compareWithFallback) each test both worldId fields for zero. If either is zero the pair goes to
 * compareChecked; otherwise the two getSortKey results are compared, and the final descending
 * field picks the operand order. drawSelectScreen draws a frame, then writes one horizontal offset
 * into ScriptParams.panelY, ScriptParams.panelX and CenterHelper.centerX, and the horizontal
 * positions computed after that come from these three static fields. client.gameState then picks
 * the broad layout (progress bar, field rows, menu pages, fire strip, footer), and
 * ScriptParams.menuState picks the menu page. findArgumentStart and paddedLength work only on
 * their string arguments.
 */
package unnamed;

/**
 * Orders Position3 values by their sortKey results, with the direction fixed by descending at
 * construction. A pair where either side has a zero id goes to compareChecked instead and never
 * reaches the key comparison.
 */
public class RankComparator extends ComparatorChain {

	static final int SORT_KEY_PRIMARY = 2;

	static final int SORT_KEY_SECONDARY = 2;

	static final int DEFAULT_CAPACITY = 32;

	static SoundMixer sharedCache;

	/**
	 * Set once in the constructor and never reassigned. When true, both comparison paths call
	 * compareKey on the first argument's key with the second's as operand. When false the operands
	 * are swapped, which reverses the order compareKey defines.
	 */
	final boolean descending;

	/**
	 * Gives the same result as compareEntries for any pair, but without the flag check and without
	 * wrapping RuntimeExceptions. An exception from getSortKey or compareChecked therefore reaches
	 * the caller unchanged.
	 */
	int compareWithFallback(Position3 sv1, Position3 sv2) {
		// In 32-bit int arithmetic, multiplying by an odd constant gives zero only when the factor
		// is zero. This test therefore fires exactly when either raw worldId is 0, and the key
		// comparison below only runs for two nonzero ids.
		if (sv1.worldId * 1736147841 == 0 || sv2.worldId * 1736147841 == 0) {
			return compareChecked(sv1, sv2, 347926887);
		} else if (descending) {
			// The key comparison runs with the first argument as receiver. The byte arguments
			// passed to getSortKey differ from call to call, and the order is decided by
			// compareKey alone.
			return sv1.getSortKey((byte) -81).compareKey(sv2.getSortKey((byte) -51),
					-1804028792);
		} else {
			// Same comparison with sv1 and sv2 swapped, so a pair that returns negative above
			// returns positive here.
			return sv2.getSortKey((byte) -35).compareKey(sv1.getSortKey((byte) 18),
					-892497776);
		}
	}

	/**
	 * Because the field is final, an instance cannot switch direction after construction; a caller
	 * needing the other order needs a second instance.
	 */
	public RankComparator(boolean descending) {
		this.descending = descending;
	}

	/**
	 * holder, holder2 and holder3 are the three fonts used for text, chosen per line below. phase
	 * works as a guard: when it is at most -874968958, several branches stop part-way and return,
	 * leaving the rest of the screen undrawn for that call.
	 */
	static void drawSelectScreen(Font2 holder, Font2 holder2, Font2 holder3,
			int phase) {
		// Runs before the try block, so an exception thrown here is not wrapped by the catch at
		// the end of the method.
		client.drawFrame(holder, holder2, holder3);
		try {
			// Centres a layout 765 pixels wide in the canvas. For example, if
			// SettingsIds.canvasWidth * -804048179 yields 1045, offset is (1045 - 765) / 2 = 140.
			// Integer division drops the half pixel when the difference is odd.
			int offset = (SettingsIds.canvasWidth * -804048179 - 765) / 2;
			// The same offset is stored into three static fields. Below, panelY is read as panelY
			// * 525563807 for full-width pieces (background halves, logo, fire strip, markers,
			// footer), panelX as panelX * -626679729 for most menu content, and centerX as centerX
			// * -1687832467 for the states that centre on it.
			ScriptParams.panelY = -647764897 * offset;
			ScriptParams.panelX = offset * 221083311 + 1709155862;
			CenterHelper.centerX = ScriptParams.panelX * -994935253 + 1669872388;
			// While the loading flag is set, only the loading screen is drawn, and only when phase
			// is above the guard value. Everything in the else branch is then skipped for this
			// call.
			if (ScriptParams.showLoading) {
				if (phase > -874968958)
					LoadingScreen.draw(holder, holder2, -2076128743);
			} else {
				// The background is drawn in two pieces, with the second starting 382 pixels to
				// the right of the first.
				ScriptOpcodes.cache.drawAt(ScriptParams.panelY * 525563807, 0);
				CurveUtil.settings.drawAt(382 + ScriptParams.panelY * 525563807,
						0);
				// Centres the logo on x = left edge + 382 by subtracting half its width. For
				// example, a 200-pixel logo at left edge 140 starts at 140 + 382 - 100 = 422, at y
				// 18.
				CacheEntry2.draw(
						LogoState.cachedState,
						ScriptParams.panelY * 525563807 + 382
								- LogoState.cachedState.width / 2,
						18);
				// gameState 0 or 5 shows the progress text and bar. Every position in this block
				// is relative to panelX * -626679729.
				if ((client.gameState * 318300915 == 0 || (5 == client.gameState
						* 318300915))) {
					holder.drawText(Labels.loadingText, ScriptParams.panelX
							* -626679729 + 180, 225, 16777215, -1);
					// progress bar frame, then filled and empty parts
					Rasterizer3.drawRectFrame(ScriptParams.panelX * -626679729 + 28, 233,
							304, 34, 9179409);
					// The second frame sits one pixel inside the first: 304x34 at (+28, 233) and
					// 302x32 at (+29, 234). This leaves a 300x30 area at (+30, 235) for the bar.
					Rasterizer3.drawRectFrame(ScriptParams.panelX * -626679729 + 29, 234,
							302, 32, 0);
					// The filled part is barWidth * -567759153 wide, and the empty part starts
					// where it ends with the remaining width, so the two always total 300. For
					// example, a value of 120 fills +30 to +150 and blanks the next 180 pixels.
					Rasterizer3.fillRect(ScriptParams.panelX * -626679729 + 30, 235,
							ScriptParams.barWidth * -567759153, 30, 9179409);
					Rasterizer3.fillRect(
							ScriptParams.panelX * -626679729 + 30
									+ (ScriptParams.barWidth * -567759153),
							235,
							300 - ScriptParams.barWidth * -567759153, 30, 0);
					// Drawn after the bar, so the title text lies on top of the filled and empty
					// parts at y 256.
					holder.drawText(ScriptParams.titleText,
							ScriptParams.panelX * -626679729 + 180, 256,
							16777215, -1);
				}
				// gameState 20 shows a background sprite, three message lines and, for most menu
				// states, two field rows.
				if ((20 == client.gameState * 318300915)) {
					// Both locals refer to the same sprite. One is passed to draw, and the other
					// supplies the width and height used to centre it on (panelX + 180, 271).
					CacheEntry2 background = SceneInput.sharedCache;
					CacheEntry2 backgroundSize = SceneInput.sharedCache;
					CacheEntry2.draw(background,
							180 + ScriptParams.panelX * -626679729
									- backgroundSize.width / 2,
							271 - backgroundSize.height / 2);
					holder.drawText(ScriptParams.labelA,
							180 + ScriptParams.panelX * -626679729, 201,
							16776960, 0);
					holder.drawText(ScriptParams.labelB,
							180 + ScriptParams.panelX * -626679729, 216,
							16776960, 0);
					holder.drawText(ScriptParams.labelC,
							ScriptParams.panelX * -626679729 + 180, 231,
							16776960, 0);
					// The two field rows are skipped for menu states 1, 4 and 10 and drawn for
					// every other state.
					if (-505219877 * ScriptParams.menuState != 4
							&& -505219877 * ScriptParams.menuState != 10
							&& 1 != -505219877 * ScriptParams.menuState) {
						ConfigStore.drawCentered(holder, Labels.firstFieldLabel,
								70 + ScriptParams.panelX * -626679729, 253,
								16777215, 0);
						// The localized text is trimmed from its end, one character per pass,
						// until it measures at most 200 pixels, which keeps its beginning visible.
						// The phase guard is checked only on passes where trimming is needed.
						String string = Localizer
								.getLocalizedText(-1054988621);
						while (holder.textWidth(string) > 200) {
							if (phase <= -874968958)
								return;
							string = string.substring(0, string.length() - 1);
						}
						ConfigStore.drawCentered(holder,
								ConfigStore.formatText(string),
								ScriptParams.panelX * -626679729 + 110, 253,
								16777215, 0);
						// Unlike the first field, this text is trimmed from the front with
						// substring(1), so its end stays visible once it exceeds 200 pixels.
						String secondText = Shading
								.format(ScriptParams.getPlayerName(),
										1492148256);
						while (holder.textWidth(secondText) > 200)
							secondText = secondText.substring(1);
						ConfigStore.drawCentered(holder,
								Labels.secondFieldLabel + secondText,
								72 + ScriptParams.panelX * -626679729, 268,
								16777215, 0);
					}
				}
				// gameState 10, 11 or 50 draws the menu page chosen by menuState. A menuState not
				// matched by any branch below draws only the background sprite.
				if ((10 == client.gameState * 318300915)
						|| (11 == client.gameState * 318300915)
						|| (50 == client.gameState * 318300915)) {
					// For state 50 with phase at or below the guard value, the method returns
					// before drawing this block or anything after it.
					if (50 == client.gameState * 318300915
							&& phase <= -874968958)
						return;
					// Drawn for every menu page, before the page content, so the page text and
					// buttons lie on top of it.
					CacheEntry2.draw(SceneInput.sharedCache,
							ScriptParams.panelX * -626679729, 171);
					// Page 0 has a title and two 144x40 text boxes at +27 and +187. Each box sits
					// on the same button sprite drawn at its top-left corner.
					if (0 == -505219877 * ScriptParams.menuState) {
						holder.drawText(Labels.menuTitle,
								180 + ScriptParams.panelX * -626679729, 251,
								16776960, 0);
						CacheEntry2.draw(EntryStore.cache,
								27 + ScriptParams.panelX * -626679729, 271);
						holder.drawTextBox(Labels.leftOptionText,
								27 + ScriptParams.panelX * -626679729, 271,
								144, 40, 16777215, 0, 1, 1, 0);
						CacheEntry2.draw(EntryStore.cache,
								187 + ScriptParams.panelX * -626679729, 271);
						holder.drawTextBox(Labels.rightOptionText,
								187 + ScriptParams.panelX * -626679729, 271,
								144, 40, 16777215, 0, 1, 1, 0);
					} else if (1 == -505219877 * ScriptParams.menuState) {
						// Page 1 returns before drawing anything of its own when phase is at or
						// below the guard value.
						if (phase <= -874968958)
							return;
						holder.drawText(ScriptParams.labelD,
								180 + ScriptParams.panelX * -626679729, 201,
								16776960, 0);
						holder.drawText(ScriptParams.labelA,
								ScriptParams.panelX * -626679729 + 180, 236,
								16777215, 0);
						holder.drawText(ScriptParams.labelB,
								ScriptParams.panelX * -626679729 + 180, 251,
								16777215, 0);
						holder.drawText(ScriptParams.labelC,
								ScriptParams.panelX * -626679729 + 180, 266,
								16777215, 0);
						CacheEntry2.draw(EntryStore.cache,
								27 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.confirmButtonText,
								100 + ScriptParams.panelX * -626679729, 326,
								16777215, 0);
						CacheEntry2.draw(EntryStore.cache,
								187 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.cancelButtonText,
								260 + ScriptParams.panelX * -626679729, 326,
								16777215, 0);
					} else if (2 == -505219877 * ScriptParams.menuState) {
						// Pages 2, 7 (second form), 12, 38 and 40 position on the centerX value
						// instead of panelX + 180.
						holder.drawText(ScriptParams.labelA,
								-1687832467 * CenterHelper.centerX, 201,
								16776960, 0);
						holder.drawText(ScriptParams.labelB,
								-1687832467 * CenterHelper.centerX, 216,
								16776960, 0);
						holder.drawText(ScriptParams.labelC,
								-1687832467 * CenterHelper.centerX, 231,
								16776960, 0);
						ConfigStore.drawCentered(holder, Labels.firstFieldLabel,
								(-1687832467 * CenterHelper.centerX - 110), 253,
								16777215, 0);
						String string = Localizer
								.getLocalizedText(-822355531);
						// Trimmed from the front until at most 200 pixels wide, as in the
						// gameState 20 rows, so the end of the text remains visible.
						while (holder.textWidth(string) > 200)
							string = string.substring(1);
						String formatted = ConfigStore.formatText(string);
						// sideIndex * 1082294697 selects which field shows the cursor: 0 for the
						// first field, 1 for the second.
						boolean firstFocused = 1082294697 * ScriptParams.sideIndex == 0;
						// the text cursor blinks on the focused field
						boolean blink = client.frameCounter * 918470751 % 40 < 20;
						// Returns only during the visible half of the blink cycle, so on those
						// calls neither field row below is drawn.
						if (blink && phase <= -874968958)
							return;
						ConfigStore
								.drawCentered(
										holder,
										(formatted
												+ (blink & firstFocused ? (ColorFormat
																.colorCode(
																		16776960,
																		2052147208)
																+ LogoState.pipeSeparator)
																: "")),
										(-1687832467 * CenterHelper.centerX - 70),
										253, 16777215, 0);
						String secondText = Shading.format(
								ScriptParams.getPlayerName(), 661402010);
						while (holder.textWidth(secondText) > 200) {
							if (phase <= -874968958)
								return;
							secondText = secondText.substring(1);
						}
						// == and < bind tighter than &, so the cursor here needs both sideIndex
						// equal to 1 and the first 20 counts of each 40-count cycle.
						ConfigStore
								.drawCentered(
										holder,
										(Labels.secondFieldLabel
												+ secondText
												+ (1082294697 * ScriptParams.sideIndex
														== 1
														& client.frameCounter
																* 918470751
																% 40 < 20 ? (ColorFormat
																.colorCode(
																		16776960,
																		-45288253)
																+ LogoState.pipeSeparator)
																: "")),
										(-1687832467 * CenterHelper.centerX - 108),
										268, 16777215, 0);
						// Starts 117 pixels left of centre. After each icon is drawn, i moves 5
						// pixels past the icon's right edge to place its label. For example, with
						// centre 382 and a 20-pixel icon, the icon is at 265 and the label at 290.
						int i = (-1687832467 * CenterHelper.centerX - 102 - 15);
						CacheEntry2 firstIcon = NumberHelper.lookup(
								client.clientSlot,
								ScriptParams.idA, -1225697518);
						CacheEntry2.draw(firstIcon, i, 277);
						i += firstIcon.width + 5;
						ConfigStore.drawCentered(holder2, Labels.firstIconLabel, i, 290,
								16776960, 0);
						// The second icon starts a fixed 24 pixels right of centre, independent of
						// the first icon's width.
						i = -1687832467 * CenterHelper.centerX + 24;
						CacheEntry2 secondIcon = NumberHelper
								.lookup(
										ListChecks2.stash
												.get(-1408096138),
										ScriptParams.idB, 291808820);
						CacheEntry2.draw(secondIcon, i, 277);
						i += secondIcon.width + 5;
						ConfigStore.drawCentered(holder2, Labels.secondIconLabel, i, 290,
								16776960, 0);
						// The two buttons have left edges at centre - 153 and centre + 7, and
						// their labels are drawn at centre - 80 and centre + 80, 73 pixels right
						// of each button's left edge.
						CacheEntry2.draw(EntryStore.cache,
								-1687832467 * CenterHelper.centerX - 153, 301);
						holder.drawText(Labels.primaryButtonText, ((-1687832467
								* CenterHelper.centerX) - 80), 326, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache,
								7 + -1687832467 * CenterHelper.centerX, 301);
						holder.drawText(Labels.cancelButtonText, ((-1687832467
								* CenterHelper.centerX) + 80), 326, 16777215, 0);
						// optionIndex * 1800366995 equal to 2 selects the alternate footer. The
						// chosen text is kept in SettingsKeys.labelKey for the rectangle and draw
						// below.
						SettingsKeys.labelKey = (1800366995 * ScriptParams.optionIndex == 2 ? Labels.footerAltText
								: Labels.footerText);
						// These rectangles record text extents at (centre, 357) with height 11,
						// measured with holder2, and stay in static fields after this call
						// returns. rectB is sized by footerSecondaryText rather than by the label
						// drawn here.
						UpdateDecoder.rectA = new Rect(-1687832467
								* CenterHelper.centerX, 357, holder2
								.textWidth(SettingsKeys.labelKey), 11);
						PathState.rectB = new Rect(-1687832467
								* CenterHelper.centerX, 357, holder2
								.textWidth(Labels.footerSecondaryText), 11);
						holder2.drawText(SettingsKeys.labelKey, (-1687832467
								* CenterHelper.centerX), 357, 16777215, 0);
					} else if (3 == -505219877 * ScriptParams.menuState) {
						// Page 3 stacks two full buttons at +107, with tops at y 256 and 306 and
						// labels 25 pixels lower, drawn with holder3.
						holder.drawText(Labels.promptTitle,
								ScriptParams.panelX * -626679729 + 180, 201,
								16776960, 0);
						holder2.drawText(Labels.promptLine1,
								ScriptParams.panelX * -626679729 + 180, 221,
								16776960, 0);
						holder2.drawText(Labels.promptLine2,
								ScriptParams.panelX * -626679729 + 180, 241,
								16776960, 0);
						CacheEntry2.draw(EntryStore.cache,
								107 + ScriptParams.panelX * -626679729, 256);
						holder3.drawText(Labels.upperButtonText,
								ScriptParams.panelX * -626679729 + 180, 281,
								16777215, 0);
						CacheEntry2.draw(EntryStore.cache,
								107 + ScriptParams.panelX * -626679729, 306);
						holder3.drawText(Labels.lowerButtonText,
								ScriptParams.panelX * -626679729 + 180, 331,
								16777215, 0);
					} else if (4 == -505219877 * ScriptParams.menuState) {
						// Page 4 shows its cursor on every visible blink phase, with no focus
						// check, after the formatted tag.
						holder.drawText(Labels.inputTitle,
								ScriptParams.panelX * -626679729 + 180, 201,
								16776960, 0);
						holder.drawText(ScriptParams.labelA,
								ScriptParams.panelX * -626679729 + 180, 236,
								16777215, 0);
						holder.drawText(ScriptParams.labelB,
								ScriptParams.panelX * -626679729 + 180, 251,
								16777215, 0);
						holder.drawText(ScriptParams.labelC,
								ScriptParams.panelX * -626679729 + 180, 266,
								16777215, 0);
						ConfigStore.drawCentered(holder, (Labels.inputLabel
								+ Shading.format(ByteHelpers.tag, -1256550571)
								+ (client.frameCounter * 918470751 % 40 < 20 ? (ColorFormat
										.colorCode(16776960, 543229195) + LogoState.pipeSeparator)
										: "")),
								ScriptParams.panelX * -626679729 + 72, 281,
								16777215, 0);
						ConfigStore.drawCentered(holder, Labels.checkboxLine1,
								171 + ScriptParams.panelX * -626679729, 273,
								16776960, 0);
						ConfigStore.drawCentered(holder, Labels.checkboxLine2,
								171 + ScriptParams.panelX * -626679729, 288,
								16776960, 0);
						// Places the checkbox sprite 15 pixels past the measured width of
						// checkboxLine2, counted from panelX + 171.
						int i = (ScriptParams.panelX * -626679729 + (171
								+ holder.textWidth(Labels.checkboxLine2) + 15));
						// useAltSprite chooses between two sprites for the checkbox, and both are
						// drawn at the same spot.
						CacheEntry2 cache4 = ScriptParams.useAltSprite ? JobHelper.cachedPath
								: Dispatcher.sharedResource;
						// The sprite's top sits one line height above y 288, the y used for
						// checkboxLine2.
						CacheEntry2.draw(cache4, i, (288 - holder.lineHeight));
						CacheEntry2.draw(EntryStore.cache,
								27 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.confirmButtonText,
								100 + ScriptParams.panelX * -626679729, 326,
								16777215, 0);
						CacheEntry2.draw(EntryStore.cache,
								187 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.cancelButtonText,
								260 + ScriptParams.panelX * -626679729, 326,
								16777215, 0);
						holder2.drawText(Labels.footerText,
								180 + ScriptParams.panelX * -626679729, 357, 16777215, 0);
					} else if (5 == -505219877 * ScriptParams.menuState) {
						holder.drawText(Labels.entryTitle,
								180 + ScriptParams.panelX * -626679729, 201, 16776960, 0);
						holder3.drawText(ScriptParams.labelA,
								180 + ScriptParams.panelX * -626679729, 221,
								16776960, 0);
						holder3.drawText(ScriptParams.labelB,
								180 + ScriptParams.panelX * -626679729, 236,
								16776960, 0);
						holder3.drawText(ScriptParams.labelC, ScriptParams.panelX * -626679729 + 180, 251, 16776960, 0);
						ConfigStore.drawCentered(holder, Labels.entryLabel, ScriptParams.panelX * -626679729 + 35, 280, 16777215, 0);
						// Page 5 allows only 174 pixels for its field and trims from the front
						// like the other fields.
						String string = Localizer.getLocalizedText(
								-1979599019);
						while (holder.textWidth(string) > 174)
							string = string.substring(1);
						String formatted = ConfigStore.formatText(string);
						String cursor;
						// When the cursor is visible and phase is at or below the guard value, the
						// method returns before drawing this field, the buttons or the footer.
						if (client.frameCounter * 918470751 % 40 < 20) {
							if (phase <= -874968958)
								return;
							cursor = ColorFormat.colorCode(16776960, 144540826) + LogoState.pipeSeparator;
						} else
							cursor = "";
						ConfigStore.drawCentered(holder, (formatted + cursor), ScriptParams.panelX * -626679729 + 146, 280, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 27 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.entryButtonText, 100 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 187 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.backButtonText, 260 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
						holder2.drawText(Labels.footerSecondaryText, -1687832467 * CenterHelper.centerX, 356, 268435455, 0);
					} else if (6 == -505219877 * ScriptParams.menuState) {
						holder.drawText(ScriptParams.labelA, ScriptParams.panelX * -626679729 + 180, 201, 16776960, 0);
						holder.drawText(ScriptParams.labelB, ScriptParams.panelX * -626679729 + 180, 216, 16776960, 0);
						holder.drawText(ScriptParams.labelC, ScriptParams.panelX * -626679729 + 180, 231, 16776960, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.backButtonText, 180 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
					} else if (7 == -505219877 * ScriptParams.menuState) {
						// Page 7 shows the fallback message when FriendListStore.cacheEnabled is
						// false or client.isBusy is true. Otherwise it shows eight slot fields.
						if (!FriendListStore.cacheEnabled || client.isBusy) {
							holder.drawText(Labels.fallbackTitle, ScriptParams.panelX * -626679729 + 180, 216, 16776960, 0);
							holder3.drawText(Labels.fallbackLine1, ScriptParams.panelX * -626679729 + 180, 231, 16776960, 0);
							holder3.drawText(Labels.fallbackLine2, ScriptParams.panelX * -626679729 + 180, 246, 16776960, 0);
							CacheEntry2.draw(EntryStore.cache, 27 + ScriptParams.panelX * -626679729, 301);
							holder.drawText(Labels.fallbackButtonText, 100 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
							CacheEntry2.draw(EntryStore.cache, 187 + ScriptParams.panelX * -626679729, 301);
							holder.drawText(Labels.backButtonText, 260 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
						} else {
							holder.drawText(ScriptParams.labelA, CenterHelper.centerX * -1687832467, 201, 16776960, 0);
							holder.drawText(ScriptParams.labelB, -1687832467 * CenterHelper.centerX, 216, 16776960, 0);
							holder.drawText(ScriptParams.labelC, -1687832467 * CenterHelper.centerX, 231, 16776960, 0);
							// Slot x offsets from centre run -150, -115, -65, -30, +20, +55, +90,
							// +125, because slots 1 and 3 advance 50 pixels (with "/" at +37) and
							// the rest advance 35.
							int i = ((-1687832467 * CenterHelper.centerX) - 150);
							// eight entry slots, with a separator after the second and fourth
							for (int slot = 0; slot < 8; slot++) {
								// A 30x40 region of the button image is painted behind each slot
								// before its text.
								EntryStore.cache.paintRegion(i, 241, 30, 40);
								// The selected slot is the one equal to comparator * -1358849515.
								// With phase at or below the guard value, the loop returns on that
								// slot, so it and any later slots are not drawn.
								boolean selected = ScriptParams.comparator * -1358849515 == slot;
								if (selected && phase <= -874968958)
									return;
								boolean showCursor = selected & (client.frameCounter * 918470751 % 40 < 20);
								String slotName = ScriptParams.slotNames[slot];
								// A null slot name is drawn as empty text, so only the cursor, if
								// any, appears in that slot.
								if (slotName == null)
									slotName = "";
								ConfigStore.drawCentered(holder, (slotName + (showCursor ? (ColorFormat.colorCode(16776960, 421954090) + LogoState.pipeSeparator) : "")), i + 10, 268, 16777215, 0);
								if (1 == slot || 3 == slot) {
									ConfigStore.drawCentered(holder, ConfigStore.formatText("/"), i + 37, 268, 16777215, 0);
									i += 50;
								} else
									i += 35;
							}
							CacheEntry2.draw(EntryStore.cache, (-1687832467 * CenterHelper.centerX - 153), 301);
							holder.drawText("Submit", ((-1687832467 * CenterHelper.centerX) - 80), 326, 16777215, 0);
							CacheEntry2.draw(EntryStore.cache, (7 + -1687832467 * CenterHelper.centerX), 301);
							holder.drawText(Labels.cancelButtonText, ((-1687832467 * CenterHelper.centerX) + 80), 326, 16777215, 0);
						}
					} else if (8 == -505219877 * ScriptParams.menuState) {
						holder.drawText(Labels.noticeTitle, ScriptParams.panelX * -626679729 + 180, 216, 16776960, 0);
						holder3.drawText(Labels.noticeLine1, ScriptParams.panelX * -626679729 + 180, 231, 16776960, 0);
						holder3.drawText(Labels.noticeLine2, ScriptParams.panelX * -626679729 + 180, 246, 16776960, 0);
						CacheEntry2.draw(EntryStore.cache, 27 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.noticeButtonText, 100 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 187 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.backButtonText, 260 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
					} else if (9 == -505219877 * ScriptParams.menuState) {
						holder.drawText(ScriptParams.labelA, ScriptParams.panelX * -626679729 + 180, 221, 16776960, 0);
						holder.drawText(ScriptParams.labelB, ScriptParams.panelX * -626679729 + 180, 246, 16776960, 0);
						holder.drawText(ScriptParams.labelC, ScriptParams.panelX * -626679729 + 180, 271, 16776960, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 291);
						holder.drawText(Labels.upperButtonText, 180 + ScriptParams.panelX * -626679729, 316, 16777215, 0);
					} else if (10 == -505219877 * ScriptParams.menuState) {
						// Page 10 returns before drawing anything when phase is at or below the
						// guard value.
						if (phase <= -874968958)
							return;
						int i = 180 + ScriptParams.panelX * -626679729;
						holder.drawText(Labels.menuTitle,
								180 + ScriptParams.panelX * -626679729, 209,
								16776960, 0);
						CacheEntry2.draw(WidgetCache.cache,
								71 + ScriptParams.panelX * -626679729, 229);
						// With an empty entryList the sprite is drawn lower, at y 247. Otherwise
						// it moves up to y 234 and the list text goes at y 282.
						if (ScriptParams.entryList.isEmpty())
							CacheEntry2.draw(BoneHelper.spriteB,
									(132 + ScriptParams.panelX
											* -626679729), 247);
						else {
							CacheEntry2.draw(BoneHelper.spriteB,
									(132 + ScriptParams.panelX
											* -626679729), 234);
							holder.drawText(ScriptParams.entryList, i, 282,
									16776960, 0);
						}
					} else if (12 == -505219877 * ScriptParams.menuState) {
						int i = -1687832467 * CenterHelper.centerX;
						holder3.drawText(Labels.choiceLine1, i, 216, 16777215, 0);
						holder3.drawText(Labels.choiceLine2, i, 233, 16777215, 0);
						holder3.drawText(Labels.choiceLine3, i, 250, 16777215, 0);
						holder3.drawText(Labels.choiceLine4, i, 267, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, (-1687832467 * CenterHelper.centerX - 153), 291);
						holder.drawText(Labels.choiceLeftText, ((-1687832467 * CenterHelper.centerX) - 80), 316, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, (7 + -1687832467 * CenterHelper.centerX), 291);
						holder.drawText(Labels.choiceRightText, ((-1687832467 * CenterHelper.centerX) + 80), 316, 16777215, 0);
					} else if (13 == -505219877 * ScriptParams.menuState) {
						holder3.drawText(Labels.infoLine1, ScriptParams.panelX * -626679729 + 180, 231, 16777215, 0);
						holder3.drawText(Labels.infoLine2, ScriptParams.panelX * -626679729 + 180, 251, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 291);
						holder.drawText(Labels.backButtonText, 180 + ScriptParams.panelX * -626679729, 316, 16777215, 0);
					} else if (14 == -505219877 * ScriptParams.menuState) {
						String firstLine;
						String secondLine;
						String thirdLine;
						// modeIndex * -40831089 selects one of three sets of three lines for
						// values 0, 1 and 2.
						switch (-40831089 * ScriptParams.modeIndex) {
						case 1:
							firstLine = Labels.secondModeLine1;
							secondLine = Labels.secondModeLine2;
							thirdLine = Labels.secondModeLine3;
							break;
						case 2:
							firstLine = Labels.thirdModeLine1;
							secondLine = Labels.thirdModeLine2;
							thirdLine = Labels.thirdModeLine3;
							break;
						case 0:
							firstLine = Labels.firstModeLine1;
							secondLine = Labels.firstModeLine2;
							thirdLine = Labels.firstModeLine3;
							break;
						// Any other mode value draws three empty lines and calls
						// ClientState2.refreshSession, so the call repeats on each frame drawn
						// with this value.
						default:
							firstLine = secondLine = thirdLine = "";
							ClientState2.refreshSession(false, (byte) -125);
						}
						holder.drawText(firstLine, ScriptParams.panelX * -626679729 + 180, 201, 16776960, 0);
						holder.drawText(secondLine, ScriptParams.panelX * -626679729 + 180, 221, 16776960, 0);
						holder.drawText(thirdLine, ScriptParams.panelX * -626679729 + 180, 241, 16776960, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 256);
						// The upper button label depends on the mode value being 1, separately
						// from the line selection above.
						holder.drawText((1 == ScriptParams.modeIndex * -40831089 ? Labels.modeOneButtonText : Labels.modeButtonText), ScriptParams.panelX * -626679729 + 180, 281, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 306);
						holder.drawText(Labels.backButtonText, 180 + ScriptParams.panelX * -626679729, 331, 16777215, 0);
					} else if (24 == -505219877 * ScriptParams.menuState) {
						holder.drawText(ScriptParams.labelA, ScriptParams.panelX * -626679729 + 180, 221, 16777215, 0);
						holder.drawText(ScriptParams.labelB, ScriptParams.panelX * -626679729 + 180, 236, 16777215, 0);
						holder.drawText(ScriptParams.labelC, ScriptParams.panelX * -626679729 + 180, 251, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 281);
						holder.drawText(Labels.acknowledgeButtonText, 180 + ScriptParams.panelX * -626679729, 306, 16777215, 0);
					} else if (32 == -505219877 * ScriptParams.menuState) {
						holder.drawText(Labels.fallbackTitle, ScriptParams.panelX * -626679729 + 180, 216, 16776960, 0);
						holder3.drawText(Labels.fallbackLine1, ScriptParams.panelX * -626679729 + 180, 231, 16776960, 0);
						holder3.drawText(Labels.fallbackLine2, ScriptParams.panelX * -626679729 + 180, 246, 16776960, 0);
						CacheEntry2.draw(EntryStore.cache, 27 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.fallbackButtonText, 100 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 187 + ScriptParams.panelX * -626679729, 301);
						holder.drawText(Labels.backButtonText, 260 + ScriptParams.panelX * -626679729, 326, 16777215, 0);
					} else if (33 == -505219877 * ScriptParams.menuState) {
						if (phase <= -874968958)
							return;
						holder.drawText(ScriptParams.labelA, ScriptParams.panelX * -626679729 + 180, 201, 16776960, 0);
						holder2.drawText(ScriptParams.labelB, ScriptParams.panelX * -626679729 + 180, 221, 16776960, 0);
						holder2.drawText(ScriptParams.labelC, ScriptParams.panelX * -626679729 + 180, 241, 16776960, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 256);
						holder3.drawText(Labels.proceedButtonText, 180 + ScriptParams.panelX * -626679729, 281, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 306);
						holder3.drawText(Labels.backButtonText, 180 + ScriptParams.panelX * -626679729, 331, 16777215, 0);
					} else if (-505219877 * ScriptParams.menuState == 34) {
						holder.drawText(ScriptParams.labelA, ScriptParams.panelX * -626679729 + 180, 201, 16776960, 0);
						holder2.drawText(ScriptParams.labelB, ScriptParams.panelX * -626679729 + 180, 221, 16776960, 0);
						holder2.drawText(ScriptParams.labelC, ScriptParams.panelX * -626679729 + 180, 241, 16776960, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 256);
						// The upper button text depends on whether WorldEntry.worldListBuffer is
						// set, the same test the footer uses below.
						holder3.drawText((WorldEntry.worldListBuffer != null ? Labels.activeStatusText : Labels.activateButtonText), ScriptParams.panelX * -626679729 + 180, 281, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, 107 + ScriptParams.panelX * -626679729, 306);
						holder3.drawText(Labels.backButtonText, 180 + ScriptParams.panelX * -626679729, 331, 16777215, 0);
					} else if (-505219877 * ScriptParams.menuState == 38) {
						int i = -1687832467 * CenterHelper.centerX;
						holder.drawText(Labels.alertTitle, i, 201, 16776960, 0);
						holder2.drawText(Labels.alertLine1, i, 226, 16777215, 0);
						holder2.drawText(Labels.alertLine2, i, 241, 16777215, 0);
						holder2.drawText(Labels.alertLine3, i, 256, 16777215, 0);
						holder2.drawText(Labels.alertLine4, i, 271, 16777215, 0);
						holder2.drawText(Labels.alertHighlight, i, 291, 16765440, 0);
						CacheEntry2.draw(EntryStore.cache, (-1687832467 * CenterHelper.centerX - 153), 301);
						holder.drawText(Labels.proceedButtonText, ((-1687832467 * CenterHelper.centerX) - 80), 326, 16777215, 0);
						CacheEntry2.draw(EntryStore.cache, (7 + -1687832467 * CenterHelper.centerX), 301);
						holder.drawText(Labels.primaryButtonText, ((-1687832467 * CenterHelper.centerX) + 80), 326, 16777215, 0);
					} else if (-505219877 * ScriptParams.menuState == 40) {
						int i = -1687832467 * CenterHelper.centerX;
						holder.drawText(Labels.messageTitle, i, 201, 16776960, 0);
						holder2.drawText(Labels.messageLine1, i, 226, 16777215, 0);
						holder2.drawText(Labels.messageLine2, i, 241, 16777215, 0);
						holder2.drawText(Labels.messageLine3, i, 256, 16777215, 0);
						holder2.drawText(Labels.messageLine4, i, 271, 16777215, 0);
						holder2.drawText(Labels.messageHighlight, i, 291, 16765440, 0);
						CacheEntry2.draw(EntryStore.cache, (-1687832467 * CenterHelper.centerX - 73), 301);
						holder.drawText(Labels.proceedButtonText, -1687832467 * CenterHelper.centerX, 326, 16777215, 0);
					}
				}
				// gameState 10 or higher draws the fire strip in addition to whatever was drawn
				// above.
				if (client.gameState * 318300915 >= 10) {
					int[] is = new int[4];
					// The current clip goes into a four-int array and is restored after the fire,
					// so the narrower clip set here does not affect the markers and footer drawn
					// later.
					Rasterizer3.saveClip(is);
					Rasterizer3.setClip(ScriptParams.panelY * 525563807, 0,
							ScriptParams.panelY * 525563807 + 765,
							(187651697 * ViewportState.lastSequence));
					// Two fire columns are drawn at left edge - 22 and left edge + 659, both using
					// the frame counter. They are clipped to the 765-wide strip that starts at the
					// left edge.
					FireEffect.drawFire(WorldMapArea.regionCache,
							-22 + ScriptParams.panelY * 525563807,
							client.frameCounter * 918470751, (byte) 94);
					FireEffect.drawFire(WorldMapArea.regionCache,
							659 + ScriptParams.panelY * 525563807,
							client.frameCounter * 918470751, (byte) 49);
					Rasterizer3.restoreClip(is);
				}
				// markerIndex picks between the first two entries of TileMap.muteIcon, so the
				// array must hold at least two sprites.
				CacheEntry2[] markers = TileMap.muteIcon;
				int markerIndex;
				// A pending state selects the second marker. With phase at or below the guard
				// value, the method returns before drawing either marker or the footer.
				if (WidgetReflection.hasPending(ListChecks2.stash, -198681276)) {
					if (phase <= -874968958)
						return;
					markerIndex = 1;
				} else
					markerIndex = 0;
				CacheEntry2.draw(markers[markerIndex], (ScriptParams.panelY * 525563807 + 725),
						463);
				// The footer is drawn only for gameState above 5 and phase above the guard value.
				if (client.gameState * 318300915 > 5 && phase > -874968958) {
					// The button sprite is loaded lazily. On the call that loads it nothing else
					// is drawn here, and the footer first appears on the following call.
					if (LoginSprites.cursorSprite == null)
						LoginSprites.cursorSprite = ListCursor.lookup(
								client.spriteArchive, "sl_button", "",
								-1598014795);
					else {
						int i = 525563807 * ScriptParams.panelY;
						CacheEntry2.draw(LoginSprites.cursorSprite, 5 + i, 463);
						// The world number is the product client.worldId * -1871600313, appended
						// after a space.
						holder.drawText(Labels.worldLabel + " "
								+ client.worldId * -1871600313, 55 + i,
								478, 16777215, 0);
						if (WorldEntry.worldListBuffer != null)
							holder2.drawText(Labels.activeStatusText, 55 + i, 492,
									16777215, 0);
						else
							holder2.drawText(Labels.inactiveStatusText, 55 + i, 492,
									16777215, 0);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException from the drawing steps is rethrown wrapped with a fixed tag
			// string.
			throw MapRegion3.wrapException(runtimeexception, "ev.ac()");
		}
	}

	/**
	 * Returns the product in int arithmetic, so large index values wrap around on overflow.
	 */
	public static int getStoredIndex(Record record) {
		return record.index * -1143365642;
	}

	/**
	 * Returns the result of IntUtils.findSeparator from a starting point that depends on whether
	 * the text at i begins with "cond". A "cond" call with check at most 328 throws
	 * IllegalStateException, which the catch rethrows wrapped.
	 */
	static int findArgumentStart(String string, int i, short check) {
		try {
			if (string.startsWith("cond", i)) {
				if (check > 328) {
					// Finds the second comma at or after i. For "cond(a,b,c)" at i = 0, the first
					// comma is at 6, the second at 8, and the separator search starts at 9.
					int commaIndex = string.indexOf(',',
							string.indexOf(',', i) + 1);
					// Returns -1 when no comma follows the first one, instead of searching from
					// index 0.
					if (check > 328 && -1 == commaIndex) {
						if (check > 328)
							return -1;
						throw new IllegalStateException();
					}
					return IntUtils.findSeparator(string, commaIndex + 1, (byte) 33);
				}
				throw new IllegalStateException();
			}
			// Text that does not begin with "cond" at i is searched from i itself.
			return IntUtils.findSeparator(string, i, (byte) -25);
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ev.ao(" + ')');
		}
	}

	public static int paddedLength(String string, byte i) {
		try {
			// The result is the length plus 2, and the byte argument does not change it. For
			// example, "abc" gives 5. A null string throws NullPointerException, which is rethrown
			// wrapped.
			int length = string.length();
			return length + 2;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ev.bx("
					+ ')');
		}
	}

	/**
	 * Both arguments are cast to Position3, so anything else throws ClassCastException.
	 * compareBackward gives the same ordering; only the flag passed differs.
	 */
	public int compareForward(Object o, Object other) {
		Position3 first = (Position3) o;
		Position3 second = (Position3) other;
		// 699869370 is not the flag value that compareEntries rejects, so the full comparison
		// runs.
		return compareEntries(first, second, 699869370);
	}

	public int compareBackward(Object o, Object other) {
		Position3 first = (Position3) o;
		Position3 second = (Position3) other;
		// Ordering is identical to compareForward because compareEntries only checks the flag
		// against one value, and 1887947312 is not it.
		return compareEntries(first, second, 1887947312);
	}

	/**
	 * The result is decided only by the zero test on each worldId and by descending. flag matters
	 * only when it equals 1052857632 while sv1 has a nonzero id, and none of the callers here pass
	 * that value.
	 */
	int compareEntries(Position3 sv1, Position3 sv2, int flag) {
		try {
			// A zero sv1 id skips straight to compareChecked. A nonzero sv1 id with a zero sv2 id
			// falls through to the same call.
			if (sv1.worldId * 1736147841 != 0) {
				// The flag is checked only after sv1 is known to have a nonzero id, so a zero-id
				// sv1 never throws here.
				if (flag == 1052857632)
					throw new IllegalStateException();
				if (sv2.worldId * 1736147841 != 0) {
					if (descending)
						return sv1.getSortKey((byte) -16).compareKey(
								sv2.getSortKey((byte) 87), -1910510042);
					return sv2.getSortKey((byte) 8).compareKey(
							sv1.getSortKey((byte) -29), -2087415894);
				}
			}
			// compareChecked receives every pair where at least one worldId is zero, mirroring
			// compareWithFallback.
			return compareChecked(sv1, sv2, 545424794);
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ev.ax("
					+ ')');
		}
	}

	/**
	 * Comparator entry point. Arguments that are not Position3 throw ClassCastException, which is
	 * rethrown wrapped.
	 */
	@Override
	public int compare(Object o, Object other) {
		try {
			Position3 first = (Position3) o;
			Position3 second = (Position3) other;
			// -1875103264 is not the rejected flag value, so compare gives the same ordering as
			// compareForward and compareBackward.
			return compareEntries(first, second, -1875103264);
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ev.compare("
					+ ')');
		}
	}
}
