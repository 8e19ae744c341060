/*
 * Checks that VkShaders.adapt turns GLES shader source into Vulkan GLSL. The output starts with
 * HEADER in place of the #version line. Uniform blocks and samplers get set and binding layouts
 * from the maps passed in: blocks go to set 0 and samplers to set 1. Loose uniforms are split:
 * those named in the push set are reached through hdvkPush #defines, and the rest go into a
 * generated HdvkLoose block.
 */
package rs117.hd.vulkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VkShadersTest
{
	private static String resource(String name) throws Exception
	{
		// getResourceAsStream returns null for a missing resource, so an absent shader fails here
		// with a NullPointerException rather than an empty string.
		try (InputStream in = VkShadersTest.class.getResourceAsStream("/net/runelite/client/plugins/gpugles/" + name))
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void gpuShadersBecomeVulkanGlsl() throws Exception
	{
		// The block "uniforms" and the sampler "tex" both map to binding 0; the sampler still ends
		// up in set 1, as the next assertions show.
		VkShaders.Program program = VkShaders.adapt(resource("ui_vert.glsl"), resource("ui_frag.glsl"),
			Map.of("uniforms", 0), Map.of("tex", 0));

		assertTrue(program.vertex.startsWith(VkShaders.HEADER));
		assertTrue(program.fragment.startsWith(VkShaders.HEADER));
		assertFalse(program.fragment.contains("#version 300 es"));
		assertTrue(program.fragment.contains("layout(set = 1, binding = 0) uniform sampler2D tex;"));
		assertTrue(program.pushUniforms.isEmpty());
	}

	@Test
	public void looseUniformsGoToPushConstantsOrTheSharedBlock()
	{
		String vertex = "#version 300 es\n"
			+ "#define LIGHTS 4\n"
			+ "layout(std140) uniform uniforms { mat4 projection; };\n"
			+ "uniform float base;\n"
			+ "uniform vec3 entityTint;\n"
			+ "uniform vec4 lights[LIGHTS];\n"
			+ "void main() { gl_Position = vec4(float(gl_VertexID) + base); }\n";
		String fragment = "#version 300 es\nprecision mediump float;\nout vec4 c;\nvoid main() { c = vec4(1.0); }\n";

		// The trailing 1 matches the binding that the HdvkLoose block gets below.
		VkShaders.Program program = VkShaders.adapt(vertex, fragment, Map.of("uniforms", 0), Map.of(),
			Set.of("base", "entityTint"), 1);

		// A float at 0, then a vec3 aligned to 16.
		assertEquals(0, program.pushUniforms.get("base").offset);
		assertEquals(16, program.pushUniforms.get("entityTint").offset);
		// The array's length comes from its #define; each vec4 takes 16 bytes.
		assertEquals(4, program.blockUniforms.get("lights").arrayLength);
		// lights is the only loose uniform outside the push set, so the block is 4 vec4s of 16
		// bytes each, 64 bytes.
		assertEquals(64, program.blockSize);
		assertTrue(program.vertex.contains("layout(std140, set = 0, binding = 0) uniform uniforms"));
		assertTrue(program.vertex.contains("layout(std140, set = 0, binding = 1) uniform HdvkLoose {"));
		// Uses of a push uniform are renamed by #define to the hdvkPush member, and its original
		// declaration is removed.
		assertTrue(program.vertex.contains("#define base hdvkPush.base"));
		// gl_VertexID is replaced by Vulkan's gl_VertexIndex.
		assertTrue(program.vertex.contains("gl_VertexIndex"));
		assertFalse(program.vertex.contains("uniform float base;"));
	}
}
