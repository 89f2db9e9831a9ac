// Stand-in for Minecraft's ClientPlayerEntity (class_746): prints the messages the player is sent.
package net.minecraft;

public class class_746 {
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "") + message);
    }
}
