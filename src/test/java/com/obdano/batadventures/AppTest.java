/*
 * Checks the built APK against the generated build constants: aapt2's badging dump must show the
 * application id and version values, and the fields of R's nested classes must match target/R.txt.
 */
package com.obdano.batadventures;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Scanner;
import org.junit.Test;

public class AppTest {
    @Test
    public void apkMatchesBuildConfig() throws Exception {
        Process aapt2 = new ProcessBuilder("aapt2", "dump", "badging", "target/app.apk").start();
        String line = new Scanner(aapt2.getInputStream()).nextLine();
        assertTrue(line, line.startsWith("package: name='" + BuildConfig.APPLICATION_ID + "' versionCode='"
                + BuildConfig.VERSION_CODE + "' versionName='" + BuildConfig.VERSION_NAME + "' "));
    }

    @Test
    public void apkIdsMatchR() throws Exception {
        var ids = new HashSet<String>();
        for (var type : R.class.getDeclaredClasses()) {
            for (var field : type.getFields()) {
                // Builds lines such as "int string title 0x7f0b0001" to match R.txt's format;
                // getInt(null) reads each static field.
                ids.add("int " + type.getSimpleName() + " " + field.getName() + " 0x" + Integer.toHexString(field.getInt(null)));
            }
        }
        // Set comparison ignores line order and duplicates, but any extra or missing id fails.
        assertEquals(ids, new HashSet<>(Files.readAllLines(Path.of("target/R.txt"))));
    }
}
