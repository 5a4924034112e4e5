/*
 * Holds the library's version string and returns it through an instance getter.
 */
package cn.lanriza.keyboard.util;

public class Version {

    private static final String version = "UnionKeyboard_1.0.3";

    public String getVersion(){
        return version;
    }
}
