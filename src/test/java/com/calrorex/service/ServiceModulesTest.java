/*
 * Checks ServiceModules, a registry keyed by class: initialize stores the application context,
 * declare binds one ModuleCreator per class, and getModuleCreator returns the bound creator or
 * throws ModuleNotFoundException.
 */
package com.calrorex.service;

import android.app.Application;

import com.calrorex.mini.TestRobotApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class ServiceModulesTest {

    /**
     * Empty classes used only as keys for the registry.
     */
    static class Player {
    }

    static class Recorder {
    }

    @Test
    public void aModuleIsDeclaredOnceAndFoundByItsClass() throws Exception {
        ServiceModules.initialize(RuntimeEnvironment.getApplication());
        assertTrue(ServiceModules.appContext() instanceof Application);

        ModuleCreator<Player> creator = Player::new;
        ServiceModules.declare(Player.class, creator);
        // A second declaration is refused and the first creator stays.
        assertThrows(IllegalStateException.class, () -> ServiceModules.declare(Player.class, Player::new));
        // assertSame proves the stored creator is the very first object, not just another creator
        // for the class.
        assertSame(creator, ServiceModules.getModuleCreator(Player.class));

        assertThrows(ModuleNotFoundException.class, () -> ServiceModules.getModuleCreator(Recorder.class));
        // Initializing with a null context is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ServiceModules.initialize(null));
    }
}
