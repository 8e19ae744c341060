/*
 * Raises a JingleRequest's gain step by step toward a ceiling derived from its flags, sending each
 * new gain to the request's AudioLoader as an integer volume. The constructor takes the request
 * from BattleSelector's dirty queue or active slots by index. Each tick variant returns false
 * while the fade is still rising, and true once it has finished, has failed, or has nothing to
 * fade. The request's paused flag is set while a step runs and cleared only when the fade ends
 * normally. A static helper expands template tokens against a Config5, either storing a
 * "key=value" entry or appending a looked-up value with optional case mapping.
 */
package unnamed;

public class FadeInTask extends Task {
  public static final int MAX_FADE_STEPS = 64;

  /**
   * Null when the constructor's index was negative or out of range; every tick variant then
   * returns true at once.
   */
  JingleRequest fade = null;
  /**
   * Kept in scaled form. When its scaled value is zero, the increment is zero and gets replaced by
   * a full flags-derived amount, so the gain jumps instead of stepping.
   */
  int stepSize = 0;

  @Override
  public boolean tick() {
    if (this.fade != null) {
      AudioLoader audioLoader = this.fade.player;

      if (audioLoader != null) {
        // Set before the step; the exception path below returns without clearing it, so it stays
        // true after a failure.
        this.fade.paused = true;

        try {
          // Steps only while the gain is below the ceiling and the player still reports playing;
          // otherwise it falls through to the normal finish.
          if (this.fade.gain < (float) (351093213 * this.fade.flags) && audioLoader.isPlaying(204155326)) {
            float gainStep;
            if (885423643 * this.stepSize == 0) {
              gainStep = (float) (this.stepSize * 982587050);
            } else {
              // The per-tick increment is a flags-derived amount divided by the scaled step count.
              gainStep = (float) (this.fade.flags * -1501727191) / (float) (589504466 * this.stepSize);
            }

            // A zero increment is replaced by a flags-derived amount instead of adding nothing.
            this.fade.gain += gainStep == 0.0F ? (float) (507832199 * this.fade.flags) : gainStep;
            // Clamps so the last step cannot leave the gain above the ceiling.
            if ((float) (this.fade.flags * 231178555) < this.fade.gain) {
              this.fade.gain = (float) (60837925 * this.fade.flags);
            }

            // The float gain is truncated toward zero when it is cast to int for the player.
            this.fade.player.setVolume((int) this.fade.gain, -1764810416);
            return false;
          }
        } catch (Exception e) {
          // Any exception, including one from isPlaying or setVolume, is reported by message and
          // ends the task with true.
          this.reportError(e.getMessage(), 1407703335);
          return true;
        }

        this.fade.paused = false;
        return true;
      }
    }

    return true;
  }

  public FadeInTask(Task parent, int index, boolean queued, int steps) {
    super(parent);
    this.name = "FadeInTask";
    // A negative index leaves both fade and stepSize at their defaults of null and zero.
    if (index >= 0) {
      // queued selects dirtyQueue and otherwise activeSlots. An out-of-range index leaves fade
      // null but still sets stepSize below.
      if (queued && index < BattleSelector.dirtyQueue.size()) {
        this.fade = (JingleRequest) BattleSelector.dirtyQueue.get(index);
      } else if (!queued && index < BattleSelector.activeSlots.size()) {
        this.fade = (JingleRequest) BattleSelector.activeSlots.get(index);
      }

      this.stepSize = 1288586939 * steps;
    }
  }

  // Expands one template token: "key=value" stores a config entry,
  // otherwise the looked-up value is appended, optionally as "key:lower" or "key:upper".
  static void expandTemplate(String template, String source, StringBuilder sb, Config5 config, int tag) {
    try {
      // Only the first '=' splits the token, so "a=b=c" stores key "a" with value "b=c" after
      // unquoting.
      int eq = template.indexOf('=');
      int pos = 0;
      if (-1 == eq) {
        // tag must equal 1818829249. Other values throw IllegalStateException here, while some
        // later checks return without appending anything.
        if (tag != 1818829249) {
          throw new IllegalStateException();
        }

        // parts[0] is the lookup key; any text after a second ':' is ignored.
        String[] parts = template.split(":");
        String value = ConfigLoader.lookup(parts[0], source, config, 1977968376);
        // When the lookup returns null, case mapping is skipped and StringBuilder.append writes
        // the text "null".
        if (value != null) {
          if (tag != 1818829249) {
            throw new IllegalStateException();
          }

          if (parts.length > 1) {
            if (tag != 1818829249) {
              throw new IllegalStateException();
            }

            // The mode is lowercased before matching, so "UPPER" or "Lower" also work; any other
            // mode appends the value unchanged.
            String mode = parts[1].toLowerCase();
            StringBuilder out;
            if (!mode.equals("lower")) {
              if (mode.equals("upper")) {
                if (tag != 1818829249) {
                  throw new IllegalStateException();
                }

                out = new StringBuilder();
                // Example: "a<b>c@d@e" becomes "A<b>C@d@E". A '<' with no later '>', or a lone
                // '@', is treated as ordinary text.
                while (pos < value.length()) {
                  char ch = value.charAt(pos);
                  int end;
                  // Markup in <...> and @...@ is copied unchanged
                  markup: {
                    if (ch == '<') {
                      if (tag != 1818829249) {
                        throw new IllegalStateException();
                      }

                      end = value.indexOf('>', pos + 1);
                      if (end != -1) {
                        break markup;
                      }
                    }

                    if ('@' != ch) {
                      out.append(Character.toUpperCase(ch));
                      pos++;
                      continue;
                    }

                    if (tag != 1818829249) {
                      return;
                    }

                    end = value.indexOf('@', pos + 1);
                    if (end == -1) {
                      out.append(Character.toUpperCase(ch));
                      pos++;
                      continue;
                    }

                    if (tag != 1818829249) {
                      throw new IllegalStateException();
                    }
                  }

                  // end is the index of the closing '>' or '@', so the copied span includes both
                  // delimiters.
                  int next = end + 1;
                  out.append(value, pos, next);
                  pos = next;
                }

                value = out.toString();
              }
            } else {
              if (tag != 1818829249) {
                throw new IllegalStateException();
              }

              out = new StringBuilder();
              // Same scan as the upper branch but lowercasing: "A<B>C@D@E" becomes "a<B>c@D@e".
              while (pos < value.length()) {
                if (tag != 1818829249) {
                  throw new IllegalStateException();
                }

                char ch = value.charAt(pos);
                int end;
                markup: {
                  if ('<' == ch) {
                    if (tag != 1818829249) {
                      throw new IllegalStateException();
                    }

                    end = value.indexOf('>', pos + 1);
                    if (end != -1) {
                      if (tag != 1818829249) {
                        return;
                      }

                      break markup;
                    }
                  }

                  if ('@' != ch) {
                    out.append(Character.toLowerCase(ch));
                    pos++;
                    continue;
                  }

                  if (tag != 1818829249) {
                    return;
                  }

                  end = value.indexOf('@', pos + 1);
                  if (end == -1) {
                    out.append(Character.toLowerCase(ch));
                    pos++;
                    continue;
                  }

                  if (tag != 1818829249) {
                    throw new IllegalStateException();
                  }
                }

                int next = end + 1;
                out.append(value, pos, next);
                pos = next;
              }

              value = out.toString();
            }
          }
        }

        sb.append(value);
        return;
      }

      // The right-hand side goes through SpanTable.unquoteString before it is stored under the
      // key.
      config.set(template.substring(0, eq), SpanTable.unquoteString(template.substring(eq + 1), (byte) -118), -1642543634);
    } catch (RuntimeException e) {
      // Runtime failures, including an index error when the token is only ":", are rethrown
      // wrapped with the "xh.ag()" label.
      throw MapRegion3.wrapException(e, "xh.ag()");
    }
  }

  public static boolean hasNoEntries(TextBuffer tb4) {
    return tb4.chars.isEmpty();
  }

  @Override
  public boolean tickFast() {
    if (this.fade != null) {
      AudioLoader audioLoader = this.fade.player;

      if (audioLoader != null) {
        this.fade.paused = true;

        try {
          // Here the ceiling, the increment numerator and the zero replacement share one
          // expression. For example, with a ceiling of 64 and a scaled step count of 16, each call
          // adds 4 and reaches 64 on the sixteenth call, while a step count of zero jumps straight
          // to 64.
          if (this.fade.gain < (float) (-1501727191 * this.fade.flags) && audioLoader.isPlaying(-297942917)) {
            float gainStep;
            if (2062028403 * this.stepSize == 0) {
              gainStep = (float) (this.stepSize * 2062028403);
            } else {
              gainStep = (float) (this.fade.flags * -1501727191) / (float) (this.stepSize * 2062028403);
            }

            this.fade.gain += gainStep == 0.0F ? (float) (-1501727191 * this.fade.flags) : gainStep;
            if ((float) (-1501727191 * this.fade.flags) < this.fade.gain) {
              this.fade.gain = (float) (-1501727191 * this.fade.flags);
            }

            this.fade.player.setVolume((int) this.fade.gain, -2119164173);
            return false;
          }
        } catch (Exception e) {
          this.reportError(e.getMessage(), 1366130297);
          return true;
        }

        this.fade.paused = false;
        return true;
      }
    }

    return true;
  }

  @Override
  public boolean tickSlow() {
    if (this.fade != null) {
      AudioLoader audioLoader = this.fade.player;

      if (audioLoader != null) {
        this.fade.paused = true;

        try {
          // Same expressions as tickFast; only the int arguments passed to isPlaying, setVolume
          // and reportError differ.
          if (this.fade.gain < (float) (-1501727191 * this.fade.flags) && audioLoader.isPlaying(-1106137535)) {
            float gainStep;
            if (2062028403 * this.stepSize == 0) {
              gainStep = (float) (this.stepSize * 2062028403);
            } else {
              gainStep = (float) (this.fade.flags * -1501727191) / (float) (this.stepSize * 2062028403);
            }

            this.fade.gain += gainStep == 0.0F ? (float) (-1501727191 * this.fade.flags) : gainStep;
            if ((float) (-1501727191 * this.fade.flags) < this.fade.gain) {
              this.fade.gain = (float) (-1501727191 * this.fade.flags);
            }

            this.fade.player.setVolume((int) this.fade.gain, -2140210226);
            return false;
          }
        } catch (Exception e) {
          this.reportError(e.getMessage(), 1846145296);
          return true;
        }

        this.fade.paused = false;
        return true;
      }
    }

    return true;
  }

  @Override
  public boolean tickNormal() {
    if (this.fade != null) {
      AudioLoader audioLoader = this.fade.player;

      if (audioLoader != null) {
        this.fade.paused = true;

        try {
          // Same fade step as tickFast and tickSlow, with its own call arguments.
          if (this.fade.gain < (float) (-1501727191 * this.fade.flags) && audioLoader.isPlaying(193819777)) {
            float gainStep;
            if (2062028403 * this.stepSize == 0) {
              gainStep = (float) (this.stepSize * 2062028403);
            } else {
              gainStep = (float) (this.fade.flags * -1501727191) / (float) (this.stepSize * 2062028403);
            }

            this.fade.gain += gainStep == 0.0F ? (float) (-1501727191 * this.fade.flags) : gainStep;
            if ((float) (-1501727191 * this.fade.flags) < this.fade.gain) {
              this.fade.gain = (float) (-1501727191 * this.fade.flags);
            }

            this.fade.player.setVolume((int) this.fade.gain, -616140134);
            return false;
          }
        } catch (Exception e) {
          this.reportError(e.getMessage(), 1956231830);
          return true;
        }

        this.fade.paused = false;
        return true;
      }
    }

    return true;
  }

  @Override
  public boolean tickWithDelay(int guard) {
    try {
      if (this.fade == null) {
        return true;
      } else if (guard <= 2083451977) {
        throw new IllegalStateException();
      } else {
        AudioLoader audioLoader = this.fade.player;
        if (audioLoader == null) {
          if (guard <= 2083451977) {
            throw new IllegalStateException();
          } else {
            return true;
          }
        } else {
          this.fade.paused = true;

          try {
            if (this.fade.gain < (float) (-1501727191 * this.fade.flags) && audioLoader.isPlaying(1188072157)) {
              // An IllegalStateException thrown inside this inner try is caught below, reported,
              // and ends the task with true instead of propagating.
              if (guard <= 2083451977) {
                throw new IllegalStateException();
              }

              float gainStep;
              if (2062028403 * this.stepSize == 0) {
                if (guard <= 2083451977) {
                  throw new IllegalStateException();
                }

                gainStep = (float) (this.stepSize * 2062028403);
              } else {
                gainStep = (float) (this.fade.flags * -1501727191) / (float) (this.stepSize * 2062028403);
              }

              if (gainStep == 0.0F) {
                if (guard <= 2083451977) {
                  throw new IllegalStateException();
                }

                gainStep = (float) (-1501727191 * this.fade.flags);
              }

              this.fade.gain += gainStep;
              if ((float) (-1501727191 * this.fade.flags) < this.fade.gain) {
                if (guard <= 2083451977) {
                  throw new IllegalStateException();
                }

                this.fade.gain = (float) (-1501727191 * this.fade.flags);
              }

              this.fade.player.setVolume((int) this.fade.gain, -1700430503);
              return false;
            }
          } catch (Exception e) {
            this.reportError(e.getMessage(), 1781441343);
            return true;
          }

          this.fade.paused = false;
          return true;
        }
      }
    } catch (RuntimeException e) {
      // Only exceptions raised outside the inner try reach here, and they are wrapped with the
      // "xh.ax()" label.
      throw MapRegion3.wrapException(e, "xh.ax()");
    }
  }
}
