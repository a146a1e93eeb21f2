package com.alderen.power;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * The power nodes that PowerApi switches, and plain file access to them. The node paths are
 * fields, not constants, so that a run can point them at files of its own.
 */
public class Utils {

    /** Microphone array power: "1" on, "0" off. */
    public static String node_mic_array_open = "/sys/class/mini_power/mic_array_open";
    /** Display (eyes) power: "1" on, "0" off. */
    public static String node_backlight_open = "/sys/class/mini_power/backlight_open";
    /** Display brightness, 0 to 16. */
    public static String node_backlight = "/sys/class/mini_power/backlight";

    private Utils() {
    }

    /**
     * Writes value to the node, replacing its content. Returns false when the write fails.
     */
    public static boolean writeDirect(String path, String value) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(value.getBytes());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the node's lines joined by "\n", so the line break that ends a node's value is not
     * part of the result. Returns null when the read fails.
     */
    public static String readFile2String(String path, String charsetName) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), charsetName))) {
            StringBuilder sb = new StringBuilder();
            String line;
            String separator = "";
            while ((line = reader.readLine()) != null) {
                sb.append(separator).append(line);
                separator = "\n";
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
