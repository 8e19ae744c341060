#version 300 es
precision highp float;

layout(location = 0) in vec2 vPos;
layout(location = 1) in vec2 vUv;

out vec2 fUv;

void main()
{
	fUv = vUv;
	gl_Position = vec4(vPos, 0.0, 1.0);
}
