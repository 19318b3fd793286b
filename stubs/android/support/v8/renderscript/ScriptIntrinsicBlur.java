// Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur: a blur of the given radius
// (three box-blur passes in each direction, close to a Gaussian), in plain Java.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * Ignores the element, while the library throws for an element other than U8 or U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Radius in pixels, above 0 and at most 25.
     */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            // Throws IllegalArgumentException here, while the library throws
            // RSIllegalArgumentException, which is not an IllegalArgumentException.
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.type.width;
        int h = input.type.height;
        int[] a = input.pixels.clone();
        int[] b = new int[a.length];
        int r = Math.max(1, Math.round(radius / 2f));
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(a, b, w, h, r, true);
            boxBlur(b, a, w, h, r, false);
        }
        System.arraycopy(a, 0, output.pixels, 0, a.length);
    }

    public void destroy() {
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, per ARGB channel, edges clamped.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            long sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), w, horizontal)];
                sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = (int) ((sa / window) << 24 | (sr / window) << 16
                        | (sg / window) << 8 | (sb / window));
                int out = src[index(line, clamp(i - r, length), w, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), w, horizontal)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
