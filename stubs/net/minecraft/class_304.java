// Stand-in for Minecraft's KeyBinding (class_304): held state and unhandled presses.
package net.minecraft;

public class class_304 {
    private boolean pressed;
    private int timesPressed;

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) { }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /**
     * Also counts a press on each change to down, while Minecraft's setPressed only sets the held
     * state.
     */
    public void setPressed(boolean down) {
        if (down && !pressed) {
            timesPressed++;
        }
        pressed = down;
    }
}
