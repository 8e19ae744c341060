/*
 * Rewrites a vertex and fragment GLSL pair into GLSL 320 es with Vulkan set and binding layouts.
 * adapt first reads integer #define constants and loose uniform declarations from both stages and
 * gives each uniform a byte offset, either in a push-constant block or in a std140 uniform block.
 * It then runs adaptStage on each stage with the same Program, so both stages declare identical
 * generated blocks. The returned Program holds those offsets, array lengths, strides and the block
 * size alongside the two rewritten sources.
 */
package rs117.hd.vulkan;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.ArgumentFailures;

/**
 * Adapts a pair of GLSL shader stages to Vulkan-style GLSL ({@code #version 320 es}).
 *
 * <p>Handles: {@code #version} and {@code precision} replacement, UBO {@code binding}/{@code set} insertion,
 * sampler {@code layout(set = 1, binding = N)}, the face-data buffer rewrite to an SSBO, loose uniforms
 * folded into a push-constant block or a std140 uniform block, reserved-word renaming and
 * {@code gl_VertexID → gl_VertexIndex} in the vertex stage.
 */
public final class VkShaders
{
	private static final String FACE_DATA_GL = "uniform isamplerBuffer textureFaces;";
	/**
	 * fetchFaceData reads three consecutive ints per index and sets w to 1; for example, index 5
	 * reads faceData[15], [16] and [17].
	 */
	private static final String FACE_DATA_VK =
		"layout(std430, set = 2, binding = 0) readonly buffer AndroidFaceData { int faceData[]; };\n"
		+ "ivec4 fetchFaceData(int index) { int base = index * 3; return ivec4(faceData[base], faceData[base + 1], faceData[base + 2], 1); }\n";
	private static final Logger log = LoggerFactory.getLogger(VkShaders.class);

	public static final class PushUniform
	{
		public final String type;
		/**
		 * Byte offset inside the push-constant block, rounded up to the type's alignment.
		 */
		public final int offset;
		PushUniform(String type, int offset) { this.type = type; this.offset = offset; }
	}

	public static final class BlockUniform
	{
		public final String type;
		public final int offset;
		/**
		 * Zero means a plain value; otherwise it is the element count.
		 */
		public final int arrayLength;
		/**
		 * Bytes per array element, which is the type size rounded up to 16, or 0 for plain values.
		 */
		public final int stride;

		BlockUniform(String type, int offset, int arrayLength, int stride)
		{
			this.type = type;
			this.offset = offset;
			this.arrayLength = arrayLength;
			this.stride = stride;
		}
	}

	public static final class Program
	{
		public final Map<String, PushUniform> pushUniforms = new LinkedHashMap<>();
		public final Map<String, BlockUniform> blockUniforms = new LinkedHashMap<>();
		/**
		 * End of the last block member rounded up to a multiple of 16.
		 */
		public int blockSize;
		public String vertex;
		public String fragment;
	}

	/**
	 * Prepended to each stage after its own #version and precision lines are stripped.
	 */
	public static final String HEADER =
		"#version 320 es\n" +
		"precision highp float;\n" +
		"precision highp int;\n" +
		"precision highp sampler2D;\n" +
		"precision highp sampler3D;\n" +
		"precision highp sampler2DArray;\n" +
		"precision highp isampler3D;\n" +
		"precision highp usampler2DArray;\n" +
		"precision highp samplerCube;\n" +
		"precision highp sampler2DShadow;\n";

	private static final Pattern VERSION = Pattern.compile("(?m)^\\s*#version[^\\r\\n]*");
	private static final Pattern PRECISION = Pattern.compile("(?m)^\\s*precision\\s+\\w+\\s+\\w+\\s*;");
	private static final Pattern UBO = Pattern.compile("layout\\s*\\(\\s*std140\\s*\\)\\s*uniform\\s+(\\w+)");
	/**
	 * Group 1 keeps the indentation, group 2 is the optional precision plus the sampler type, and
	 * group 3 is the name.
	 */
	private static final Pattern SAMPLER = Pattern.compile(
		"(?m)^(\\s*)uniform\\s+((?:(?:highp|mediump|lowp)\\s+)?[iu]?sampler\\w+)\\s+(\\w+)\\s*;");
	private static final String LOOSE_TYPE =
		"((?:(?:highp|mediump|lowp)\\s+)?(?:float|int|uint|bool|[iu]?vec[234]|mat[234]))";
	private static final Pattern LOOSE = Pattern.compile(
		"(?m)^\\s*uniform\\s+" + LOOSE_TYPE + "\\s+(\\w+)\\s*;");
	/**
	 * Also accepts an array length given as digits or as an identifier, which is later resolved
	 * through the collected defines.
	 */
	private static final Pattern LOOSE_OR_ARRAY = Pattern.compile(
		"(?m)^\\s*uniform\\s+" + LOOSE_TYPE + "\\s+(\\w+)\\s*(?:\\[\\s*(\\w+)\\s*\\])?\\s*;");
	/**
	 * Only defines whose whole value is a decimal integer are captured.
	 */
	private static final Pattern DEFINE = Pattern.compile("(?m)^\\s*#define\\s+(\\w+)\\s+(\\d+)\\s*$");

	/**
	 * Whole-word matches get the prefix hdvk_ in the stage body.
	 */
	private static final Pattern VK_RESERVED = Pattern.compile(
		"\\b(sampler|samplerShadow|texture[123]D|textureCube|texture2DArray|subpassInput)\\b");

	public static Program adapt(
		String vertGlsl, String fragGlsl,
		Map<String, Integer> uboBindings,
		Map<String, Integer> samplerBindings,
		Set<String> sharedBlockUniforms,
		int looseUboBinding)
	{
		Program p = new Program();
		// A null set means push-constant-only mode, where array uniforms are not recognised and
		// the block stays empty.
		boolean hasSharedBlock = sharedBlockUniforms != null;

		Map<String, Integer> defines = new HashMap<>();
		// Both stages feed one map, and the vertex stage's value wins when a name is defined
		// twice.
		collectDefines(vertGlsl, defines);
		collectDefines(fragGlsl, defines);

		Map<String, String[]> looseUniforms = new LinkedHashMap<>();
		// The vertex uniforms come first, so their order fixes the offsets assigned below.
		collectLoose(vertGlsl, looseUniforms, hasSharedBlock);
		collectLoose(fragGlsl, looseUniforms, hasSharedBlock);

		int pushOffset = 0;
		int blockOffset = 0;
		for (var e : looseUniforms.entrySet()) {
			String name = e.getKey();
			String type = stripPrecision(e.getValue()[0]);
			String lenStr = e.getValue()[1];

			// Arrays and uniforms not in the shared set go into the std140 block; the rest into push constants
			boolean sharedArray = hasSharedBlock && (lenStr != null || !sharedBlockUniforms.contains(name));
			if (sharedArray) {
				Integer len = lenStr != null
					? (lenStr.matches("\\d+") ? Integer.valueOf(lenStr) : defines.get(lenStr))
					: Integer.valueOf(0);
				// An array length that is neither digits nor a known define aborts the whole
				// adaptation with null.
				if (len == null) {
					ArgumentFailures.failWithMessage(
						"Unknown array length ", lenStr, " for uniform ", name);
					return null;
				}
				// For example, vec3 arr[4] gives a stride of (12+15)/16*16 = 16 with 16-byte
				// alignment, so it spans 64 bytes.
				int stride = len > 0 ? (size(type) + 15) / 16 * 16 : 0;
				int align = len > 0 ? 16 : std140Alignment(type);
				// This rounds up to the alignment: an offset of 20 with alignment 16 becomes 32.
				int off = (blockOffset + align - 1) / align * align;
				p.blockUniforms.put(name, new BlockUniform(type, off, len, stride));
				blockOffset = off + (len > 0 ? stride * len : std140Size(type));
			} else {
				int align = alignment(type);
				// For example, a float at 0 followed by a vec3 puts the vec3 at 16, leaving
				// pushOffset at 28.
				int off = (pushOffset + align - 1) / align * align;
				p.pushUniforms.put(name, new PushUniform(type, off));
				pushOffset = off + size(type);
			}
		}
		// 128 bytes is the minimum push-constant size Vulkan guarantees; a larger total is only
		// logged.
		if (pushOffset > 128)
			log.warn("Push constants exceed 128 bytes ({}): {}", pushOffset, p.pushUniforms.keySet());
		p.blockSize = (blockOffset + 15) / 16 * 16;

		// Each stage receives the uniforms of both stages, so the generated block declarations
		// match exactly.
		p.vertex = adaptStage(vertGlsl, true, uboBindings, samplerBindings, p, hasSharedBlock, looseUboBinding);
		p.fragment = adaptStage(fragGlsl, false, uboBindings, samplerBindings, p, hasSharedBlock, looseUboBinding);
		return p;
	}

	public static Program adapt(
		String vertGlsl, String fragGlsl,
		Map<String, Integer> uboBindings,
		Map<String, Integer> samplerBindings)
	{
		return adapt(vertGlsl, fragGlsl, uboBindings, samplerBindings, null, -1);
	}

	private static String adaptStage(
		String glsl,
		boolean vertex,
		Map<String, Integer> uboBindings,
		Map<String, Integer> samplerBindings,
		Program tracker,
		boolean hasSharedBlock,
		int looseUboBinding)
	{
		String src = VERSION.matcher(glsl).replaceAll("");
		src = PRECISION.matcher(src).replaceAll("");

		// Only this exact declaration text triggers the storage-buffer rewrite.
		if (src.contains(FACE_DATA_GL))
			src = src.replace(FACE_DATA_GL, FACE_DATA_VK).replace("texelFetch(textureFaces,", "fetchFaceData(");

		StringBuffer sb = new StringBuffer();
		Matcher m = UBO.matcher(src);
		while (m.find()) {
			Integer b = uboBindings.get(m.group(1));
			// A block name missing from the map falls back to binding 7.
			if (b == null) {
				log.warn("Uniform block {} has no binding; using 7", m.group(1));
				b = 7;
			}
			m.appendReplacement(sb,
				"layout(std140, set = 0, binding = " + b + ") uniform " + m.group(1));
		}
		m.appendTail(sb);
		src = sb.toString();

		sb = new StringBuffer();
		m = SAMPLER.matcher(src);
		while (m.find()) {
			Integer b = samplerBindings.get(m.group(3));
			if (b == null) {
				log.warn("Sampler {} has no texture unit; using 0", m.group(3));
				b = 0;
			}
			// quoteReplacement stops any $ or backslash in the text from being read as a group
			// reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(
				m.group(1) + "layout(set = 1, binding = " + b + ") uniform " + m.group(2) + " "
					+ m.group(3) + ";"));
		}
		m.appendTail(sb);
		src = sb.toString();

		StringBuilder head = new StringBuilder(HEADER);

		// Declarations now supplied by the generated blocks are deleted, using the same pattern as
		// collectLoose so array declarations are removed too.
		if (!tracker.pushUniforms.isEmpty() || !tracker.blockUniforms.isEmpty())
			src = (hasSharedBlock ? LOOSE_OR_ARRAY : LOOSE).matcher(src).replaceAll("");

		if (!tracker.pushUniforms.isEmpty()) {
			// The explicit offsets repeat the PushUniform offsets, so the layout matches the
			// Program.
			head.append("layout(push_constant) uniform HdvkPush {\n");
			for (var entry : tracker.pushUniforms.entrySet()) {
				head.append("\tlayout(offset = ")
					.append(entry.getValue().offset)
					.append(") ")
					.append(entry.getValue().type)
					.append(" ")
					.append(entry.getKey())
					.append(";\n");
			}
			head.append("} hdvkPush;\n");
			// Aliases let the shader body keep using the bare uniform names.
			for (String n : tracker.pushUniforms.keySet())
				head.append("#define ").append(n).append(" hdvkPush.").append(n).append('\n');
		}

		if (!tracker.blockUniforms.isEmpty()) {
			// Reached only when a shared set was passed, so the 4-argument overload's -1 binding
			// is never written.
			head.append("layout(std140, set = 0, binding = ").append(looseUboBinding)
				.append(") uniform HdvkLoose {\n");
			for (var entry : tracker.blockUniforms.entrySet()) {
				head.append('\t').append(entry.getValue().type).append(' ').append(entry.getKey());
				if (entry.getValue().arrayLength > 0)
					head.append('[').append(entry.getValue().arrayLength).append(']');
				head.append(";\n");
			}
			head.append("} hdvkLoose;\n");
			for (String n : tracker.blockUniforms.keySet())
				head.append("#define ").append(n).append(" hdvkLoose.").append(n).append('\n');
		}

		// Applied to the body only; the generated header is kept separate until the return.
		src = VK_RESERVED.matcher(src).replaceAll("hdvk_$1");
		if (vertex)
			src = src.replace("gl_VertexID", "gl_VertexIndex");
		return head + src;
	}

	private static void collectDefines(String src, Map<String, Integer> out)
	{
		Matcher m = DEFINE.matcher(src);
		while (m.find()) {
			// The first definition seen is kept, and later duplicates are ignored.
			out.putIfAbsent(m.group(1), Integer.parseInt(m.group(2)));
		}
	}

	private static void collectLoose(String src,
									 Map<String, String[]> out,
									 boolean hasArraySupport)
	{
		Matcher m = (hasArraySupport ? LOOSE_OR_ARRAY : LOOSE).matcher(src);
		while (m.find()) {
			String type = m.group(1);
			String name = m.group(2);
			String len = hasArraySupport ? m.group(3) : null;
			// The first declaration of a name wins even if a later one differs in type or length.
			out.putIfAbsent(name, new String[] { type, len });
		}
	}

	/**
	 * Byte sizes with precision already stripped; any unlisted type counts as 4.
	 */
	private static int size(String type)
	{
		return switch (type) {
			case "int", "uint", "float", "bool" -> 4;
			case "vec2", "ivec2", "uvec2"       -> 8;
			case "vec3", "ivec3", "uvec3"       -> 12;
			case "vec4", "ivec4", "uvec4"       -> 16;
			case "mat2"                          -> 32;
			case "mat3"                          -> 48;
			case "mat4"                          -> 64;
			default -> 4;
		};
	}

	private static int alignment(String type)
	{
		return switch (type) {
			case "int", "bool", "uint", "float" -> 4;
			case "vec2", "ivec2", "uvec2" -> 8;
			default -> 16;
		};
	}

	/**
	 * Delegates to alignment, so vec3, vec4 and every matrix align to 16.
	 */
	private static int std140Alignment(String type)
	{
		return alignment(type);
	}

	private static int std140Size(String type)
	{
		return type.equals("mat2") ? 32 : size(type);
	}

	private static String stripPrecision(String typeWithPrecision)
	{
		// Removes one leading precision qualifier so the size and alignment switches see bare type
		// names.
		return typeWithPrecision.replaceAll("^(highp|mediump|lowp)\\s+", "");
	}

	/**
	 * When a key appears more than once, the later value replaces the earlier one.
	 */
	public static Map<String, Integer> uboBindings(Iterable<? extends Map.Entry<String, Integer>> entries)
	{
		Map<String, Integer> m = new HashMap<>();
		for (var e : entries)
			m.put(e.getKey(), e.getValue());
		return m;
	}

	private VkShaders() {}
}
