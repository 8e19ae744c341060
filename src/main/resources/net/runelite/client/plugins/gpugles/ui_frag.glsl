#version 300 es
precision highp float;

uniform sampler2D tex;

in vec2 fUv;

out vec4 FragColor;

void main()
{
	// The frame buffer holds 0xAARRGGBB ints, uploaded as bytes: blue comes first.
	FragColor = vec4(texture(tex, fUv).bgr, 1.0);
}
