// Stand-in for Minecraft's ChatHud (class_338): drawing it prints a line.
package net.minecraft;

public class class_338 {
    public void method_1805() {
        System.out.println("chat drawn");
    }
}
