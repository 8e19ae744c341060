/*
 * Holds one sound effect built from archive bytes in one of two forms, chosen by fileId: 0 means
 * up to ten SoundSynth tones read from a PacketBuffer4, and 1 means a stream whose header a
 * VorbisDecoder parses. The archive loaders fetch the bytes, prepare a buffer and hand it to the
 * constructor, which dispatches on fileId. For tone effects the mixers render each present tone
 * with SoundSynth.render and sum the tones into one short array. toRawSound wraps that mix with
 * the sample rate and loop points as SampleData. The getSound-style methods choose between that
 * path and VorbisDecoder.decodeAllPcm.
 */
package unnamed;

public class SoundEffect {

  static final int MAX_TONES_FLAG = 4;

  /**
   * Every VorbisDecoder that the archive loaders create is given this same BitBuffer instance.
   */
  static BitBuffer loader = new BitBuffer();
  /**
   * Ten slots, one per possible tone. A slot stays null when the stream marks that tone absent,
   * and every mixer and trimmer skips null slots.
   */
  final SoundSynth[] tones;
  /**
   * 0 for a synthesized tone effect and 1 for a Vorbis-decoded one. The constructor rejects any
   * other value, and most sound getters test this field to choose a decoding path.
   */
  int fileId;
  VorbisDecoder soundLoader;
  /**
   * Fixed at 22050 when tones are read and taken from the decoder otherwise. The mixers turn
   * millisecond values into sample counts as value * sampleRate / 1000.
   */
  int sampleRate;
  /**
   * For tone effects loopStart and loopEnd are read as unsigned shorts (0 to 65535) after the
   * tones. toRawSound converts both to sample indices with the same sampleRate / 1000 scaling.
   */
  int loopStart;
  int loopEnd;

  /**
   * The sampleCount argument becomes fileId and selects the parse. 0 reads tones from the buffer
   * as it stands. 1 has the decoder read a header from the buffer and then copies three values
   * from the decoder. Any other value calls Errors.fail and then throws, so no instance is
   * returned.
   */
  SoundEffect(PacketBuffer4 buffer, int sampleCount, VorbisDecoder soundLoader) {
    this.tones = new SoundSynth[10];
    this.fileId = sampleCount;
    this.soundLoader = soundLoader;
    if (sampleCount != 0) {
      if (sampleCount != 1) {
        Errors.fail("Invalid fileId for SFX");
        throw null;
      }
      soundLoader.readHeaderChecked(buffer, (byte) 29);
      // For Vorbis effects the three fields come from the decoder rather than the stream:
      // sampleRate from getSampleRateChecked, loopStart from getChannelCount and loopEnd from
      // getSampleOffset.
      this.sampleRate = soundLoader.getSampleRateChecked(67261844);
      this.loopStart = soundLoader.getChannelCount(-502438764);
      this.loopEnd = soundLoader.getSampleOffset(1621403759);
      // Returns early so the tone parser below never reads a buffer that was handed to the
      // decoder.
      return;
    }
    readTones(this, buffer);
  }

  /**
   * Asks the archive for the (groupId, fileId) bytes. Returns null when the archive yields none,
   * when fileId is neither 0 nor 1, or when a fileId 1 file is shorter than four bytes. Because of
   * these checks, the constructor's failure branch is never reached from here.
   */
  public static SoundEffect loadFromArchive(Archive archive, int groupId, int fileId) {
    VorbisDecoder soundLoader = new VorbisDecoder(loader);
    byte[] data = archive.getFile(groupId, fileId, 1456334094);
    if (data == null) {
      return null;
    }
    PacketBuffer4 buffer = new PacketBuffer4(data);
    if (fileId == 1) {
      // The int read next needs four bytes, so shorter data returns null before any read happens.
      if (data.length < 4) {
        return null;
      }
      // Holds the leading int plus 4, so a leading value of 100 gives 104. buffer.position is then
      // set from this value after the decoder has parsed the data from offset 4 onward.
      int startColour = PacketBuffer4.readIntBE(buffer, -872820957) + 4;
      soundLoader.readSetupAlt(data, 4, 884713349);
      buffer.position = startColour * 1172184269;
    } else if (fileId == 0) {
      // Tone data is read from a newly built buffer over the same bytes.
      buffer = new PacketBuffer4(data);
    } else {
      return null;
    }
    return new SoundEffect(buffer, fileId, soundLoader);
  }

  /**
   * Follows the same fetch, length check and fileId dispatch as loadFromArchive, and returns null
   * in the same cases.
   */
  public static SoundEffect loadFromArchiveB(Archive archive, int groupId, int fileId) {
    VorbisDecoder soundLoader = new VorbisDecoder(loader);
    byte[] data = archive.getFile(groupId, fileId, 1987576696);
    if (data == null) {
      return null;
    }
    PacketBuffer4 buffer = new PacketBuffer4(data);
    if (fileId == 1) {
      if (data.length < 4) {
        return null;
      }
      int startColour = PacketBuffer4.readIntBE(buffer, -623772570) + 4;
      soundLoader.readSetupAlt(data, 4, 1467441651);
      buffer.position = startColour * 1172184269;
    } else if (fileId == 0) {
      buffer = new PacketBuffer4(data);
    } else {
      return null;
    }
    return new SoundEffect(buffer, fileId, soundLoader);
  }

  /**
   * Same steps and the same null cases as loadFromArchive.
   */
  public static SoundEffect loadFromArchiveC(Archive archive, int groupId, int fileId) {
    VorbisDecoder soundLoader = new VorbisDecoder(loader);
    byte[] data = archive.getFile(groupId, fileId, 807673223);
    if (data == null) {
      return null;
    }
    PacketBuffer4 buffer = new PacketBuffer4(data);
    if (fileId == 1) {
      if (data.length < 4) {
        return null;
      }
      int startColour = PacketBuffer4.readIntBE(buffer, -1039821380) + 4;
      soundLoader.readSetupAlt(data, 4, 1293790561);
      buffer.position = startColour * 1172184269;
    } else if (fileId == 0) {
      buffer = new PacketBuffer4(data);
    } else {
      return null;
    }
    return new SoundEffect(buffer, fileId, soundLoader);
  }

  /**
   * Same steps and the same null cases as loadFromArchive.
   */
  public static SoundEffect loadFromArchiveD(Archive archive, int groupId, int fileId) {
    VorbisDecoder soundLoader = new VorbisDecoder(loader);
    byte[] data = archive.getFile(groupId, fileId, 1939868184);
    if (data == null) {
      return null;
    }
    PacketBuffer4 buffer = new PacketBuffer4(data);
    if (fileId == 1) {
      if (data.length < 4) {
        return null;
      }
      int startColour = PacketBuffer4.readIntBE(buffer, -1928968911) + 4;
      soundLoader.readSetupAlt(data, 4, 1721650052);
      buffer.position = startColour * 1172184269;
    } else if (fileId == 0) {
      buffer = new PacketBuffer4(data);
    } else {
      return null;
    }
    return new SoundEffect(buffer, fileId, soundLoader);
  }

  /**
   * The effect's length in samples comes from the latest tone end. Each tone is rendered and added
   * at its own offset, and the running sum is bounded to the 8-bit or 16-bit range after each
   * addition. An effect with no tones, or whose tones all have zero loopStart and loopEnd, yields
   * an empty array.
   */
  public static short[] mixSamples(SoundEffect soundEffect, boolean eightBit) {
    if (soundEffect == null) {
      soundEffect.getDefaultSoundD();
    }
    // A tone spans loopEnd (its start) plus loopStart (its length), and the effect lasts until the
    // latest-ending tone. For example, a tone with loopStart 500 and loopEnd 100 and another with
    // 300 and 0 give a duration of 600.
    int duration = 0;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = soundEffect.tones[tone];
      if (soundSynth != null && soundSynth.loopStart + soundSynth.loopEnd > duration) {
        duration = soundSynth.loopStart + soundSynth.loopEnd;
      }
    }
    if (duration == 0) {
      return new short[0];
    }
    // At 22050 a duration of 600 gives 22050 * 600 / 1000 = 13230 samples. The product is an int,
    // so at 22050 it stays in range only while duration is under 97392.
    short[] samples = new short[((soundEffect.sampleRate * duration) / 1000)];
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = soundEffect.tones[tone];
      if (soundSynth != null) {
        // For the tone with loopStart 500 and loopEnd 100 at 22050, this gives length 11025 and
        // offset 2205, which ends exactly at 13230. floor(a) + floor(b) is at most floor(a + b),
        // so offset + length never exceeds the buffer size computed above.
        int length = (soundSynth.loopStart * soundEffect.sampleRate) / 1000;
        int offset = (soundSynth.loopEnd * soundEffect.sampleRate) / 1000;
        // render is asked for length samples and is given the tone's loopStart and the effect's
        // sampleRate. Only the first length entries are read.
        int[] render = soundSynth.render(length, soundSynth.loopStart, soundEffect.sampleRate);
        int index = 0;
        // The 8-bit path shifts each rendered value right by 8 before adding it, passes the sum to
        // SpriteLoader2.clamp with bounds -128 and 127, and narrows the result through byte. For
        // example, a stored 100 plus a rendered 10000 gives 100 + 39 = 139 before clamping.
        if (eightBit) {
          while (index < length) {
            samples[index + offset] = (short) (byte) SpriteLoader2.clamp(-128, 127, samples[offset + index] + (render[index] >> 8), 1949778192);
            index++;
          }
        } else {
          while (index < length) {
            samples[offset + index] = (short) SpriteLoader2.clamp(-32768, 32767, samples[offset + index] + render[index], 328861726);
            index++;
          }
        }
      }
    }
    return samples;
  }

  /**
   * Wraps the mixSamplesC output as SampleData, with the loop points converted to sample indices.
   * At 22050, a loopStart of 200 and a loopEnd of 800 become 4410 and 17640.
   */
  public static SampleData toRawSound(SoundEffect soundEffect, boolean eightBit) {
    if (soundEffect == null) {
      soundEffect.trimSilenceD();
    }
    return new SampleData(soundEffect.sampleRate, mixSamplesC(soundEffect, eightBit), (soundEffect.loopStart * soundEffect.sampleRate) / 1000, (soundEffect.loopEnd * soundEffect.sampleRate) / 1000, false, eightBit);
  }

  /**
   * Sets sampleRate to 22050 and then reads ten presence bytes in slot order. For each nonzero
   * byte, buffer.position is adjusted and SoundSynth.readFrom parses that slot's tone. Two
   * unsigned shorts for loopStart and loopEnd follow the slots.
   */
  public static void readTones(SoundEffect soundEffect, PacketBuffer4 buffer) {
    if (soundEffect == null) {
      soundEffect.readTonesG(buffer);
      return;
    }
    soundEffect.sampleRate = 22050;
    for (int i = 0; i < 10; i++) {
      // A zero byte leaves slot i null. The position adjustment and the tone read happen only for
      // a nonzero byte.
      if (buffer.readUnsignedByteRaw(1846052954) != 0) {
        buffer.position -= 1172184269;
        soundEffect.tones[i] = new SoundSynth();
        soundEffect.tones[i].readFrom(buffer);
      }
    }
    // The two loop fields come after all ten tone slots, so they must be read last.
    soundEffect.loopStart = buffer.readUnsignedShortRaw(-284563019);
    soundEffect.loopEnd = buffer.readUnsignedShortRaw(-284563019);
  }

  /**
   * Same mixing steps and empty-result cases as mixSamples.
   */
  public static short[] mixSamplesB(SoundEffect soundEffect, boolean eightBit) {
    if (soundEffect == null) {
      return soundEffect.mixSamplesE(eightBit);
    }
    int duration = 0;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = soundEffect.tones[tone];
      if (soundSynth != null && soundSynth.loopStart + soundSynth.loopEnd > duration) {
        duration = soundSynth.loopStart + soundSynth.loopEnd;
      }
    }
    if (duration == 0) {
      return new short[0];
    }
    short[] samples = new short[((soundEffect.sampleRate * duration) / 1000)];
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = soundEffect.tones[tone];
      if (soundSynth != null) {
        int length = (soundSynth.loopStart * soundEffect.sampleRate) / 1000;
        int offset = (soundSynth.loopEnd * soundEffect.sampleRate) / 1000;
        int[] render = soundSynth.render(length, soundSynth.loopStart, soundEffect.sampleRate);
        int index = 0;
        if (eightBit) {
          while (index < length) {
            samples[index + offset] = (short) (byte) SpriteLoader2.clamp(-128, 127, samples[offset + index] + (render[index] >> 8), 1896305731);
            index++;
          }
        } else {
          while (index < length) {
            samples[offset + index] = (short) SpriteLoader2.clamp(-32768, 32767, samples[offset + index] + render[index], -2140872781);
            index++;
          }
        }
      }
    }
    return samples;
  }

  /**
   * Same tone layout and read order as readTones.
   */
  public static void readTonesB(SoundEffect soundEffect, PacketBuffer4 buffer) {
    if (soundEffect == null) {
      soundEffect.getDefaultSoundC();
    }
    soundEffect.sampleRate = 22050;
    for (int i = 0; i < 10; i++) {
      if (buffer.readUnsignedByteRaw(1986170397) != 0) {
        buffer.position -= 1172184269;
        soundEffect.tones[i] = new SoundSynth();
        soundEffect.tones[i].readFrom(buffer);
      }
    }
    soundEffect.loopStart = buffer.readUnsignedShortRaw(-284563019);
    soundEffect.loopEnd = buffer.readUnsignedShortRaw(-284563019);
  }

  /**
   * fileId 0 returns the mixed tones through toRawSound at the requested bit depth. Any other
   * fileId decodes all PCM from the stored decoder, and eightBit plays no part there.
   */
  public static SampleData getSound(SoundEffect soundEffect, boolean eightBit) {
    if (soundEffect == null) {
      soundEffect.getSoundFromFileD(eightBit);
    }
    if (soundEffect.fileId == 0) {
      return soundEffect.toRawSound(eightBit);
    }
    return VorbisDecoder.decodeAllPcm(soundEffect.soundLoader, -1686981571);
  }

  /**
   * Both toRawSound forms and both toRawSoundScaled methods mix through this method. Its steps
   * match mixSamples.
   */
  public static short[] mixSamplesC(SoundEffect soundEffect, boolean eightBit) {
    if (soundEffect == null) {
      soundEffect.mixSamplesE(eightBit);
    }
    int duration = 0;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = soundEffect.tones[tone];
      if (soundSynth != null && soundSynth.loopStart + soundSynth.loopEnd > duration) {
        duration = soundSynth.loopStart + soundSynth.loopEnd;
      }
    }
    if (duration == 0) {
      return new short[0];
    }
    short[] samples = new short[((soundEffect.sampleRate * duration) / 1000)];
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = soundEffect.tones[tone];
      if (soundSynth != null) {
        int length = (soundSynth.loopStart * soundEffect.sampleRate) / 1000;
        int offset = (soundSynth.loopEnd * soundEffect.sampleRate) / 1000;
        int[] render = soundSynth.render(length, soundSynth.loopStart, soundEffect.sampleRate);
        int index = 0;
        if (eightBit) {
          while (index < length) {
            samples[index + offset] = (short) (byte) SpriteLoader2.clamp(-128, 127, samples[offset + index] + (render[index] >> 8), 181944177);
            index++;
          }
        } else {
          while (index < length) {
            samples[offset + index] = (short) SpriteLoader2.clamp(-32768, 32767, samples[offset + index] + render[index], 2094181157);
            index++;
          }
        }
      }
    }
    return samples;
  }

  public static short[] mixSamplesD(SoundEffect soundEffect, boolean eightBit) {
    if (soundEffect == null) {
      return soundEffect.mixSamplesE(eightBit);
    }
    int duration = 0;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = soundEffect.tones[tone];
      if (soundSynth != null && soundSynth.loopStart + soundSynth.loopEnd > duration) {
        duration = soundSynth.loopStart + soundSynth.loopEnd;
      }
    }
    if (duration == 0) {
      return new short[0];
    }
    short[] samples = new short[(soundEffect.sampleRate * duration) / -1158974203];
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = soundEffect.tones[tone];
      if (soundSynth != null) {
        int length = (soundSynth.loopStart * soundEffect.sampleRate) / 1000;
        int offset = ((soundSynth.loopEnd * soundEffect.sampleRate) / 1142105730);
        int[] render = soundSynth.render(length, soundSynth.loopStart, soundEffect.sampleRate);
        int index = 0;
        if (eightBit) {
          while (index < length) {
            samples[index + offset] = (short) (byte) SpriteLoader2.clamp(-128, 108256298, samples[offset + index] + (render[index] >> 8), 31958028);
            index++;
          }
        } else {
          while (index < length) {
            samples[offset + index] = (short) SpriteLoader2.clamp(-1208343726, -1463290931, samples[offset + index] + render[index], 116868518);
            index++;
          }
        }
      }
    }
    return samples;
  }

  /**
   * Instance form of readTones, reading the fields in the same order.
   */
  void readTonesC(PacketBuffer4 buffer) {
    this.sampleRate = 22050;
    for (int i = 0; i < 10; i++) {
      if (buffer.readUnsignedByteRaw(1484955389) != 0) {
        buffer.position -= 1172184269;
        this.tones[i] = new SoundSynth();
        this.tones[i].readFrom(buffer);
      }
    }
    this.loopStart = buffer.readUnsignedShortRaw(-284563019);
    this.loopEnd = buffer.readUnsignedShortRaw(-284563019);
  }

  /**
   * Chooses by fileId as getSound does: 0 mixes tones at the requested depth, and any other value
   * has the decoder produce all PCM.
   */
  public SampleData getSoundFromFile(boolean eightBit) {
    if (this.fileId == 0) {
      return toRawSound(eightBit);
    }
    return VorbisDecoder.decodeAllPcm(this.soundLoader, -1686981571);
  }

  /**
   * Same layout and field order as readTonesC.
   */
  void readTonesD(PacketBuffer4 buffer) {
    this.sampleRate = 22050;
    for (int i = 0; i < 10; i++) {
      if (buffer.readUnsignedByteRaw(1261711574) != 0) {
        buffer.position -= 1172184269;
        this.tones[i] = new SoundSynth();
        this.tones[i].readFrom(buffer);
      }
    }
    this.loopStart = buffer.readUnsignedShortRaw(-284563019);
    this.loopEnd = buffer.readUnsignedShortRaw(-284563019);
  }

  /**
   * Same dispatch on fileId as getSoundFromFile.
   */
  public SampleData getSoundFromFileB(boolean eightBit) {
    if (this.fileId == 0) {
      return toRawSound(eightBit);
    }
    return VorbisDecoder.decodeAllPcm(this.soundLoader, -1686981571);
  }

  /**
   * Like getSoundFromFile with eightBit false, so tone effects come back as 16-bit mixes.
   */
  public SampleData getDefaultSound() {
    if (this.fileId == 0) {
      return toRawSound(false);
    }
    return VorbisDecoder.decodeAllPcm(this.soundLoader, -1686981571);
  }

  public SampleData getDefaultSoundB() {
    if (this.fileId == 0) {
      return toRawSound(false);
    }
    return VorbisDecoder.decodeAllPcm(this.soundLoader, -1686981571);
  }

  /**
   * Instance form of the static toRawSound. Loop points scale by sampleRate / 1000, so a loopEnd
   * of 1000 at 22050 maps to sample 22050.
   */
  public SampleData toRawSound(boolean eightBit) {
    return new SampleData(this.sampleRate, mixSamplesC(this, eightBit), (this.loopStart * this.sampleRate) / 1000, (this.loopEnd * this.sampleRate) / 1000, false, eightBit);
  }

  /**
   * Same choice as getDefaultSound: a 16-bit mix for fileId 0 and decoded PCM otherwise.
   */
  public SampleData getDefaultSoundC() {
    if (this.fileId == 0) {
      return toRawSound(false);
    }
    return VorbisDecoder.decodeAllPcm(this.soundLoader, -1686981571);
  }

  /**
   * Same dispatch on fileId as getSoundFromFile.
   */
  public SampleData getSoundFromFileC(boolean eightBit) {
    if (this.fileId == 0) {
      return toRawSound(eightBit);
    }
    return VorbisDecoder.decodeAllPcm(this.soundLoader, -1686981571);
  }

  /**
   * Reads the tone slots and then the two loop fields, in the same order as readTones.
   */
  void readTonesE(PacketBuffer4 buffer) {
    this.sampleRate = 22050;
    for (int i = 0; i < 10; i++) {
      if (buffer.readUnsignedByteRaw(1299635334) != 0) {
        buffer.position -= 114092011;
        this.tones[i] = new SoundSynth();
        this.tones[i].readFrom(buffer);
      }
    }
    this.loopStart = buffer.readUnsignedShortRaw(-284563019);
    this.loopEnd = buffer.readUnsignedShortRaw(-284563019);
  }

  /**
   * Builds SampleData from the mixSamplesC output, and converts loopEnd with the usual sampleRate
   * / 1000 scaling.
   */
  public SampleData toRawSoundScaledA(boolean eightBit) {
    return new SampleData(this.sampleRate, mixSamplesC(this, eightBit), (this.loopStart * this.sampleRate) / -1574809815, (this.loopEnd * this.sampleRate) / 1000, false, eightBit);
  }

  public SampleData toRawSoundScaledB(boolean eightBit) {
    return new SampleData(this.sampleRate, mixSamplesC(this, eightBit), (this.loopStart * this.sampleRate) / -891618244, (this.loopEnd * this.sampleRate) / 1000, false, eightBit);
  }

  /**
   * Same choice as getDefaultSound.
   */
  public SampleData getDefaultSoundD() {
    if (this.fileId == 0) {
      return toRawSound(false);
    }
    return VorbisDecoder.decodeAllPcm(this.soundLoader, -1686981571);
  }

  final short[] mixSamplesE(boolean eightBit) {
    int duration = 0;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null && soundSynth.echoDecay + soundSynth.loopStart > duration) {
        duration = soundSynth.loopEnd + soundSynth.loopEnd;
      }
    }
    if (duration == 0) {
      return new short[0];
    }
    short[] samples = new short[(this.loopStart * duration) / -1158974203];
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null) {
        int length = (soundSynth.loopStart * this.fileId) / 1000;
        int offset = ((soundSynth.echoDecay * this.loopEnd) / 1142105730);
        int[] renderLimited = soundSynth.render(length, soundSynth.echoDelay, this.loopStart);
        int index = 0;
        if (eightBit) {
          while (index < length) {
            samples[index + offset] = (short) (byte) SpriteLoader2.clamp(-128, 108256298, samples[offset + index] + (renderLimited[index] >> 8), 31958028);
            index++;
          }
        } else {
          while (index < length) {
            samples[offset + index] = (short) SpriteLoader2.clamp(-1208343726, -1463290931, samples[offset + index] + renderLimited[index], 116868518);
            index++;
          }
        }
      }
    }
    return samples;
  }

  /**
   * Finds the smallest loopEnd / 20 among the present tones, and also considers loopStart / 20
   * when loopStart < loopEnd. It then moves those values earlier by that many steps of 20 and
   * returns the step count. A smallest value of 0 changes nothing and returns 0.
   */
  public final int trimSilence() {
    int shift = 1031127111;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null && soundSynth.loopEnd / 20 < shift) {
        shift = soundSynth.loopEnd / 20;
      }
    }
    int start = this.loopStart;
    if (start < this.loopEnd && start / 20 < shift) {
      shift = start / 20;
    }
    if (shift == -1599734192 || shift == 0) {
      return 0;
    }
    int tone = 0;
    while (tone < 10) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null) {
        soundSynth.loopEnd -= shift * 20;
      }
      tone++;
    }
    int currentStart = this.loopStart;
    if (currentStart < this.loopEnd) {
      this.loopStart = currentStart - (shift * 20);
      this.loopEnd -= 20 * shift;
    }
    return shift;
  }

  /**
   * Example: tones with loopEnd 130 and 250 and effect loop points 100 and 400 give candidates 6,
   * 12 and 5, so shift is 5. The tones move to 30 and 150, the loop points move to 0 and 300, and
   * the method returns 5.
   */
  public final int trimSilenceB() {
    int shift = 9999999;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null && soundSynth.loopEnd / 20 < shift) {
        shift = soundSynth.loopEnd / 20;
      }
    }
    int start = this.loopStart;
    if (start < this.loopEnd && start / 20 < shift) {
      shift = start / 20;
    }
    // If 9999999 is left unchanged, no tone and no loop point took part. A value of 0 means
    // nothing can move. Either way the effect stays untouched.
    if (shift == 9999999 || shift == 0) {
      return 0;
    }
    // shift * 20 is at most each value that took part in choosing it, so a tone loopEnd that was
    // zero or more stays zero or more.
    int tone = 0;
    while (tone < 10) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null) {
        soundSynth.loopEnd -= shift * 20;
      }
      tone++;
    }
    int currentStart = this.loopStart;
    // The loop points move only under the same loopStart < loopEnd condition under which loopStart
    // took part in choosing shift. That keeps a non-negative loopStart non-negative and leaves
    // loopEnd above it.
    if (currentStart < this.loopEnd) {
      this.loopStart = currentStart - (shift * 20);
      this.loopEnd -= 20 * shift;
    }
    return shift;
  }

  /**
   * Same tone layout and read order as readTones.
   */
  void readTonesF(PacketBuffer4 buffer) {
    this.sampleRate = 22050;
    for (int i = 0; i < 10; i++) {
      if (buffer.readUnsignedByteRaw(1558677557) != 0) {
        buffer.position -= 1172184269;
        this.tones[i] = new SoundSynth();
        this.tones[i].readFrom(buffer);
      }
    }
    this.loopStart = buffer.readUnsignedShortRaw(-284563019);
    this.loopEnd = buffer.readUnsignedShortRaw(-284563019);
  }

  void readTonesG(PacketBuffer4 buffer) {
    this.loopStart = 22050;
    for (int i = 0; i < 10; i++) {
      if (buffer.readIntMixedAlt(1299635334) != 0) {
        buffer.position -= 114092011;
        this.tones[i] = new SoundSynth();
        this.tones[i].readFrom(buffer);
      }
    }
    this.loopEnd = buffer.readVarInt(-284563019);
    this.loopEnd = buffer.readShortChecked(-284563019);
  }

  /**
   * Reads the tone slots and then loopStart and loopEnd, in the same order as readTones.
   */
  void readTonesH(PacketBuffer4 buffer) {
    this.sampleRate = 22050;
    for (int i = 0; i < 10; i++) {
      if (buffer.readUnsignedByteRaw(1748664804) != 0) {
        buffer.position += 685032397;
        this.tones[i] = new SoundSynth();
        this.tones[i].readFrom(buffer);
      }
    }
    this.loopStart = buffer.readUnsignedShortRaw(-284563019);
    this.loopEnd = buffer.readUnsignedShortRaw(-284563019);
  }

  /**
   * A zero loopEnd delegates to getSoundFromFile, which then dispatches on fileId. Any other
   * loopEnd decodes all PCM through the stored decoder.
   */
  public SampleData getSoundFromFileD(boolean eightBit) {
    if (this.loopEnd == 0) {
      return getSoundFromFile(eightBit);
    }
    return VorbisDecoder.decodeAllPcm(this.soundLoader, -1686981571);
  }

  /**
   * Searches and shifts the same values as trimSilence, and returns the step count or 0.
   */
  public final int trimSilenceC() {
    int shift = 2111526577;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null && soundSynth.loopEnd / 20 < shift) {
        shift = soundSynth.loopEnd / 20;
      }
    }
    int start = this.loopStart;
    if (start < this.loopEnd && start / 20 < shift) {
      shift = start / 20;
    }
    if (shift == 1971867368 || shift == 0) {
      return 0;
    }
    int tone = 0;
    while (tone < 10) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null) {
        soundSynth.loopEnd -= shift * 20;
      }
      tone++;
    }
    int currentStart = this.loopStart;
    if (currentStart < this.loopEnd) {
      this.loopStart = currentStart - (shift * 20);
      this.loopEnd -= 20 * shift;
    }
    return shift;
  }

  /**
   * Same search, shift and return value as trimSilenceB, including the 9999999 sentinel.
   */
  public final int trimSilenceD() {
    int shift = 9999999;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null && soundSynth.loopEnd / 20 < shift) {
        shift = soundSynth.loopEnd / 20;
      }
    }
    int start = this.loopStart;
    if (start < this.loopEnd && start / 20 < shift) {
      shift = start / 20;
    }
    if (shift == 9999999 || shift == 0) {
      return 0;
    }
    int tone = 0;
    while (tone < 10) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null) {
        soundSynth.loopEnd -= shift * 20;
      }
      tone++;
    }
    int currentStart = this.loopStart;
    if (currentStart < this.loopEnd) {
      this.loopStart = currentStart - (shift * 20);
      this.loopEnd -= 20 * shift;
    }
    return shift;
  }

  /**
   * Computes duration, tone lengths and offsets as mixSamples does, using this instance's own
   * tones and sampleRate.
   */
  final short[] mixSamplesF(boolean eightBit) {
    int duration = 0;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null && soundSynth.loopStart + soundSynth.loopEnd > duration) {
        duration = soundSynth.loopStart + soundSynth.loopEnd;
      }
    }
    if (duration == 0) {
      return new short[0];
    }
    short[] samples = new short[((this.sampleRate * duration) / 1000)];
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null) {
        int length = (soundSynth.loopStart * this.sampleRate) / 1000;
        int offset = (soundSynth.loopEnd * this.sampleRate) / 1000;
        int[] render = soundSynth.render(length, soundSynth.loopStart, this.sampleRate);
        int index = 0;
        if (eightBit) {
          while (index < length) {
            samples[index + offset] = (short) (byte) SpriteLoader2.clamp(-128, -634846828, samples[offset + index] + (render[index] >> 8), -1304474754);
            index++;
          }
        } else {
          while (index < length) {
            samples[offset + index] = (short) SpriteLoader2.clamp(-32768, 1445379414, samples[offset + index] + render[index], 844328337);
            index++;
          }
        }
      }
    }
    return samples;
  }

  /**
   * Instance form of mixSamples, with the same bounds, offsets and empty-result cases.
   */
  final short[] mixSamplesG(boolean eightBit) {
    int duration = 0;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null && soundSynth.loopStart + soundSynth.loopEnd > duration) {
        duration = soundSynth.loopStart + soundSynth.loopEnd;
      }
    }
    if (duration == 0) {
      return new short[0];
    }
    short[] samples = new short[((this.sampleRate * duration) / 1000)];
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null) {
        int length = (soundSynth.loopStart * this.sampleRate) / 1000;
        int offset = (soundSynth.loopEnd * this.sampleRate) / 1000;
        int[] render = soundSynth.render(length, soundSynth.loopStart, this.sampleRate);
        int index = 0;
        if (eightBit) {
          while (index < length) {
            samples[index + offset] = (short) (byte) SpriteLoader2.clamp(-128, 127, samples[offset + index] + (render[index] >> 8), -2063072649);
            index++;
          }
        } else {
          while (index < length) {
            samples[offset + index] = (short) SpriteLoader2.clamp(-32768, 32767, samples[offset + index] + render[index], 294090256);
            index++;
          }
        }
      }
    }
    return samples;
  }

  /**
   * Same search, shift and return value as trimSilenceB, including the 9999999 sentinel.
   */
  public final int trimSilenceE() {
    int shift = 9999999;
    for (int tone = 0; tone < 10; tone++) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null && soundSynth.loopEnd / 20 < shift) {
        shift = soundSynth.loopEnd / 20;
      }
    }
    int start = this.loopStart;
    if (start < this.loopEnd && start / 20 < shift) {
      shift = start / 20;
    }
    if (shift == 9999999 || shift == 0) {
      return 0;
    }
    int tone = 0;
    while (tone < 10) {
      SoundSynth soundSynth = this.tones[tone];
      if (soundSynth != null) {
        soundSynth.loopEnd -= shift * 20;
      }
      tone++;
    }
    int currentStart = this.loopStart;
    if (currentStart < this.loopEnd) {
      this.loopStart = currentStart - (shift * 20);
      this.loopEnd -= 20 * shift;
    }
    return shift;
  }

  /**
   * Delegates to getDefaultSound, so it returns a 16-bit mix for tone effects and decoded PCM
   * otherwise.
   */
  public SampleData getDefaultSoundE() {
    return getDefaultSound();
  }
}
