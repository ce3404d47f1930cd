#version 150

// CINEMATIC: bloom, a warm grade, a filmic tone curve and a vignette.
uniform sampler2D DiffuseSampler;
uniform float BloomStrength;
uniform float Exposure;

in vec2 texCoord;
in vec2 oneTexel;

out vec4 fragColor;

vec3 bright(vec2 offset) {
    return max(texture(DiffuseSampler, texCoord + offset * oneTexel).rgb - 0.65, 0.0);
}

void main() {
    vec3 c = texture(DiffuseSampler, texCoord).rgb;
    vec3 bloom = (bright(vec2(3.0, 0.0)) + bright(vec2(-3.0, 0.0)) + bright(vec2(0.0, 3.0)) + bright(vec2(0.0, -3.0))
            + bright(vec2(2.0, 2.0)) + bright(vec2(-2.0, 2.0)) + bright(vec2(2.0, -2.0)) + bright(vec2(-2.0, -2.0))) / 8.0;
    c += 0.8 * BloomStrength * bloom;
    c *= vec3(1.06, 1.0, 0.9) * Exposure;
    // Filmic curve (Reinhard-style shoulder), then a soft vignette.
    c = c * (1.0 + c / 4.0) / (1.0 + c);
    vec2 d = texCoord - 0.5;
    c *= 1.0 - 0.35 * dot(d, d) * 2.0;
    fragColor = vec4(clamp(c, 0.0, 1.0), 1.0);
}
