#version 150

// PERFORMANCE: unsharp sharpen and a subtle contrast from four neighbour taps; bright neighbours add a faint glow.
uniform sampler2D DiffuseSampler;
uniform float BloomStrength;
uniform float Exposure;

in vec2 texCoord;
in vec2 oneTexel;

out vec4 fragColor;

void main() {
    vec3 c = texture(DiffuseSampler, texCoord).rgb;
    vec3 n = (texture(DiffuseSampler, texCoord + vec2(oneTexel.x, 0.0)).rgb
            + texture(DiffuseSampler, texCoord - vec2(oneTexel.x, 0.0)).rgb
            + texture(DiffuseSampler, texCoord + vec2(0.0, oneTexel.y)).rgb
            + texture(DiffuseSampler, texCoord - vec2(0.0, oneTexel.y)).rgb) * 0.25;
    c += 0.4 * (c - n);
    c = (c - 0.5) * 1.05 + 0.5;
    c += 0.1 * BloomStrength * max(n - 0.8, 0.0);
    fragColor = vec4(clamp(c * Exposure, 0.0, 1.0), 1.0);
}
