/*
 * GPU image filter that gives one fixed color look, blended with the source image by a strength
 * uniform. The fragment shader tone-maps the frame through a lookup texture, adjusts saturation,
 * contrast and brightness, shifts hue, multiply-blends a constant tint and then an overlay
 * texture, tone-maps through a second lookup texture, and finally mixes with the original color by
 * strength. onInit looks up the three extra sampler uniforms and strength. onInitialized sets a
 * default strength and queues a BrooklynTextureLoader task that is given this filter. beforeDraw
 * and afterDraw bind and unbind the loaded textures on units 3 to 5 around each draw, and
 * onDestroy deletes them.
 */
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;
import android.opengl.GLES20;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class BrooklynFilter extends GpuImageFilter {
    /**
     * inputImageTexture2 and inputImageTexture4 are read as per-channel lookup tables, indexed by
     * the channel value along x at y 0; inputImageTexture3 is sampled at the pixel's own
     * coordinate as an overlay. Color control takes saturation 0.88, brightness 0.03 and contrast
     * 0.85, so a neutral channel at 0.6 becomes 0.85*(0.6-0.5)+0.5 = 0.585, then 0.615. Multiply
     * blend over an opaque base keeps alpha 1; with tint alpha 0.14 each channel is scaled by
     * 0.86+0.14*tint, so red is scaled by 0.86+0.14*0.5647, about 0.939. Hue adjust converts to
     * YIQ, rotates the I/Q angle and converts back.
     */
    public static String FRAGMENT_SHADER = " precision mediump float;\n" +
            " varying mediump vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform sampler2D inputImageTexture4;\n" +
            " \n" +
            " uniform float strength;\n" +
            "\n" +
            " // gray\n" +
            " float NCGray(vec4 color)\n" +
            "{\n" +
            "    float gray = 0.2125 * color.r + 0.7154 * color.g + 0.0721 * color.b;\n" +
            "    \n" +
            "    return gray;\n" +
            "}\n" +
            " \n" +
            " // tone mapping\n" +
            " vec4 NCTonemapping(vec4 color)\n" +
            "{\n" +
            "    \n" +
            "    vec4 mapped;\n" +
            "    mapped.r = texture2D(inputImageTexture2, vec2(color.r, 0.0)).r;\n" +
            "    mapped.g = texture2D(inputImageTexture2, vec2(color.g, 0.0)).g;\n" +
            "    mapped.b = texture2D(inputImageTexture2, vec2(color.b, 0.0)).b;\n" +
            "    mapped.a = color.a;\n" +
            "    \n" +
            "    return mapped;\n" +
            "}\n" +
            " \n" +
            " // color control\n" +
            " vec4 NCColorControl(vec4 color, float saturation, float brightness, float contrast)\n" +
            "{\n" +
            "    float gray = NCGray(color);\n" +
            "    \n" +
            "    color.rgb = vec3(saturation) * color.rgb + vec3(1.0-saturation) * vec3(gray);\n" +
            "    color.r = clamp(color.r, 0.0, 1.0);\n" +
            "    color.g = clamp(color.g, 0.0, 1.0);\n" +
            "    color.b = clamp(color.b, 0.0, 1.0);\n" +
            "    \n" +
            "    color.rgb = vec3(contrast) * (color.rgb - vec3(0.5)) + vec3(0.5);\n" +
            "    color.r = clamp(color.r, 0.0, 1.0);\n" +
            "    color.g = clamp(color.g, 0.0, 1.0);\n" +
            "    color.b = clamp(color.b, 0.0, 1.0);\n" +
            "    \n" +
            "    color.rgb = color.rgb + vec3(brightness);\n" +
            "    color.r = clamp(color.r, 0.0, 1.0);\n" +
            "    color.g = clamp(color.g, 0.0, 1.0);\n" +
            "    color.b = clamp(color.b, 0.0, 1.0);\n" +
            "    \n" +
            "    return color;\n" +
            "}\n" +
            " \n" +
            " // hue adjust\n" +
            " vec4 NCHueAdjust(vec4 color, float hueAdjust)\n" +
            "{\n" +
            "    vec3 kRGBToYPrime = vec3(0.299, 0.587, 0.114);\n" +
            "    vec3 kRGBToI = vec3(0.595716, -0.274453, -0.321263);\n" +
            "    vec3 kRGBToQ = vec3(0.211456, -0.522591, 0.31135);\n" +
            "    \n" +
            "    vec3 kYIQToR   = vec3(1.0, 0.9563, 0.6210);\n" +
            "    vec3 kYIQToG   = vec3(1.0, -0.2721, -0.6474);\n" +
            "    vec3 kYIQToB   = vec3(1.0, -1.1070, 1.7046);\n" +
            "    \n" +
            "    float yPrime = dot(color.rgb, kRGBToYPrime);\n" +
            "    float I = dot(color.rgb, kRGBToI);\n" +
            "    float Q = dot(color.rgb, kRGBToQ);\n" +
            "    \n" +
            "    float hue = atan(Q, I);\n" +
            "    float chroma  = sqrt (I * I + Q * Q);\n" +
            "    \n" +
            "    hue -= hueAdjust;\n" +
            "    \n" +
            "    Q = chroma * sin (hue);\n" +
            "    I = chroma * cos (hue);\n" +
            "    \n" +
            "    color.r = dot(vec3(yPrime, I, Q), kYIQToR);\n" +
            "    color.g = dot(vec3(yPrime, I, Q), kYIQToG);\n" +
            "    color.b = dot(vec3(yPrime, I, Q), kYIQToB);\n" +
            "    \n" +
            "    return color;\n" +
            "}\n" +
            " \n" +
            " // colorMatrix\n" +
            " vec4 NCColorMatrix(vec4 color, float red, float green, float blue, float alpha, vec4 bias)\n" +
            "{\n" +
            "    color = color * vec4(red, green, blue, alpha) + bias;\n" +
            "    \n" +
            "    return color;\n" +
            "}\n" +
            " \n" +
            " // multiply blend\n" +
            " vec4 NCMultiplyBlend(vec4 overlay, vec4 base)\n" +
            "{\n" +
            "    vec4 outputColor;\n" +
            "    \n" +
            "    float a = overlay.a + base.a * (1.0 - overlay.a);\n" +
            "    \n" +
            "    //    // normal blend\n" +
            "    //    outputColor.r = (base.r * base.a + overlay.r * overlay.a * (1.0 - base.a))/a;\n" +
            "    //    outputColor.g = (base.g * base.a + overlay.g * overlay.a * (1.0 - base.a))/a;\n" +
            "    //    outputColor.b = (base.b * base.a + overlay.b * overlay.a * (1.0 - base.a))/a;\n" +
            "    \n" +
            "    \n" +
            "    // multiply blend\n" +
            "    outputColor.rgb = ((1.0-base.a) * overlay.rgb * overlay.a + (1.0-overlay.a) * base.rgb * base.a + overlay.a * base.a * overlay.rgb * base.rgb) / a;\n" +
            "    \n" +
            "    \n" +
            "    outputColor.a = a;\n" +
            "    \n" +
            "    return outputColor;\n" +
            "}\n" +
            " \n" +
            " void main()\n" +
            "{\n" +
            "    vec4 originColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    \n" +
            "    color.a = 1.0;\n" +
            "    \n" +
            "    // tone mapping\n" +
            "    color.r = texture2D(inputImageTexture2, vec2(color.r, 0.0)).r;\n" +
            "    color.g = texture2D(inputImageTexture2, vec2(color.g, 0.0)).g;\n" +
            "    color.b = texture2D(inputImageTexture2, vec2(color.b, 0.0)).b;\n" +
            "    \n" +
            "    // color control\n" +
            "    color = NCColorControl(color, 0.88, 0.03, 0.85);\n" +
            "    \n" +
            "    // hue adjust\n" +
            "    color = NCHueAdjust(color, -0.0444);\n" +
            "    \n" +
            "    // normal blend\n" +
            "    vec4 bg = vec4(0.5647, 0.1961, 0.0157, 0.14);\n" +
            "    color = NCMultiplyBlend(bg, color);\n" +
            "    \n" +
            "    // normal blend\n" +
            "    vec4 bg2 = texture2D(inputImageTexture3, textureCoordinate);\n" +
            "    bg2.a *= 0.9;\n" +
            "    color = NCMultiplyBlend(bg2, color);\n" +
            "    \n" +
            "    // tone mapping\n" +
            "    color.r = texture2D(inputImageTexture4, vec2(color.r, 0.0)).r;\n" +
            "    color.g = texture2D(inputImageTexture4, vec2(color.g, 0.0)).g;\n" +
            "    color.b = texture2D(inputImageTexture4, vec2(color.b, 0.0)).b;\n" +
            "    \n" +
            "    color.rgb = mix(originColor.rgb, color.rgb, strength);\n" +
            "    gl_FragColor = color;\n" +
            "}";

    /**
     * Ids of the three extra textures, with -1 meaning not loaded; beforeDraw and afterDraw stop
     * at the first -1, so the slots are expected to be filled from index 0 upward.
     */
    public int[] textureIds = new int[] {-1, -1, -1};
    /**
     * Location of inputImageTexture2 through inputImageTexture4; slot i is read from texture unit
     * 3+i.
     */
    public int[] textureLocations = new int[] {-1, -1, -1};

    public BrooklynFilter(Context context) {
        // The vertex shader passes positions through unchanged and forwards texture coordinates to
        // the fragment shader.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", FRAGMENT_SHADER, context);
    }

    @Override
    public void setStrength(float strength) {
        // Writes through strengthLocation, which onInit fills in; the shader uses the value as the
        // mix weight between the original and the filtered color.
        setFloat(strengthLocation, strength);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Deletes all three slots in one call, including slots still at -1.
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);

        // Resetting to -1 makes beforeDraw and afterDraw bind nothing if the filter is drawn after
        // destroy.
        for (int i = 0; i < textureIds.length; i++) {
            textureIds[i] = -1;
        }
    }

    @Override
    public void afterDraw() {
        for (int i = 0; i < textureIds.length; i++) {
            if (textureIds[i] != -1) {
                // Unbinds unit 3+i, then makes unit 0 active again on each pass, so later GL code
                // finds unit 0 active.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            } else {
                // Stops at the first unloaded slot, so slots after a gap are not touched.
                break;
            }
        }
    }

    @Override
    public void beforeDraw() {
        for (int i = 0; i < textureIds.length; i++) {
            if (textureIds[i] != -1) {
                // Slot 0 goes to unit 3 and slot 2 to unit 5; unlike afterDraw, the last unit
                // bound here stays active.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                // The sampler uniform takes the unit index, not the texture id, so
                // inputImageTexture2 reads unit 3.
                GLES20.glUniform1i(textureLocations[i], 3 + i);
            } else {
                break;
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < textureLocations.length; i++) {
            // Index 0 to 2 maps to the names inputImageTexture2 to inputImageTexture4, matching
            // the shader's three extra samplers.
            textureLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
        }

        // If the shader has no such uniform, GL returns -1, and writes to location -1 are ignored.
        strengthLocation = GLES20.glGetUniformLocation(programId, "strength");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();

        // Default strength 0.33: a channel at 0.2 in the source and 0.8 after filtering comes out
        // as 0.2+0.33*0.6 = 0.398.
        setFloat(strengthLocation, 0.330000f);
        // Texture loading is deferred to the filter's queued tasks, and the loader is given this
        // instance.
        enqueueTask(new BrooklynTextureLoader(this));
    }
}
