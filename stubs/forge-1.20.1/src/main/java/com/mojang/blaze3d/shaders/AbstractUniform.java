// Stand-in for the host (Minecraft 1.20.1): a shader uniform holding one float.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public final String name;
    public float value;

    public AbstractUniform(String name, float value) {
        this.name = name;
        this.value = value;
    }

    /** set */
    public void m_5985_(float v) {
        value = v;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
