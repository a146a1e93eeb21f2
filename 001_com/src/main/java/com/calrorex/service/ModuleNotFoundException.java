package com.calrorex.service;

/**
 * No module creator was declared for the asked class (see {@link ServiceModules#getModuleCreator}).
 */
public class ModuleNotFoundException extends Exception {

    public ModuleNotFoundException() {
    }
}
