#version 150

// VIBRANT: bloom from a wide ring of taps, a saturation boost and a slightly cool grade.
uniform sampler2D DiffuseSampler;
uniform float BloomStrength;
uniform float Exposure;

in vec2 texCoord;
in vec2 oneTexel;

out vec4 fragColor;

vec3 bright(vec2 offset) {
    return max(texture(DiffuseSampler, texCoord + offset * oneTexel).rgb - 0.7, 0.0);
}

void main() {
    vec3 c = texture(DiffuseSampler, texCoord).rgb;
    vec3 bloom = (bright(vec2(3.0, 0.0)) + bright(vec2(-3.0, 0.0)) + bright(vec2(0.0, 3.0)) + bright(vec2(0.0, -3.0))
            + bright(vec2(2.0, 2.0)) + bright(vec2(-2.0, 2.0)) + bright(vec2(2.0, -2.0)) + bright(vec2(-2.0, -2.0))) / 8.0;
    c += 0.6 * BloomStrength * bloom;
    float luma = dot(c, vec3(0.299, 0.587, 0.114));
    c = mix(vec3(luma), c, 1.25);
    c *= vec3(0.98, 1.0, 1.03);
    fragColor = vec4(clamp(c * Exposure, 0.0, 1.0), 1.0);
}
