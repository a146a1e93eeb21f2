/*
 * Resolves resource files under a settable root, preferring those in the current role's folder,
 * and checks the paths it finds. Root and role are static, so both are reset after each test.
 */
package com.calrorex.mini.properties.sdk;

import com.calrorex.mini.TestRobotApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class PropertiesApiTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void restore() {
        PropertiesApi.setRootPath(null);
        PropertiesApi.setCurrentRole("");
    }

    /**
     * Creates an empty file and its parent folders under the temporary root, and returns its path.
     */
    private String file(String path) throws IOException {
        File file = new File(dir.getRoot(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file.getPath();
    }

    @Test
    public void resourcesOfTheCurrentRoleComeFirst() throws IOException {
        PropertiesApi.setRootPath(dir.getRoot());
        assertEquals(new File(dir.getRoot(), "actions").getPath(), PropertiesApi.getActionDir());
        String wave = file("actions/wave.ubx");
        String heroWave = file("actions/hero/wave.ubx");
        String smile = file("expresss/smile.png");
        String heroSmile = file("expresss/hero/smile.json");
        // The role folder holds smile as both json and png, and the json is expected to win.
        file("expresss/hero/smile.png");

        assertEquals(wave, PropertiesApi.findSystemActionPath("wave"));
        assertEquals(smile, PropertiesApi.findSystemExpressPath("smile"));

        PropertiesApi.setCurrentRole("hero");
        assertEquals("hero", PropertiesApi.getCurrentRole());
        // With role hero set, the role subfolder is searched before the plain folder.
        assertEquals(heroWave, PropertiesApi.findSystemActionPath("wave"));
        assertEquals(heroSmile, PropertiesApi.findSystemExpressPath("smile"));

        // Found nowhere: an express is null, other resources give the unchecked system path.
        assertNull(PropertiesApi.findSystemExpressPath("cry"));
        assertEquals(new File(dir.getRoot(), "actions/jump.ubx").getPath(), PropertiesApi.findSystemActionPath("jump"));

        // Clearing the root brings back the built-in system folders.
        PropertiesApi.setRootPath(null);
        assertEquals("/system/files/music", PropertiesApi.getMusicDir());
    }
}
