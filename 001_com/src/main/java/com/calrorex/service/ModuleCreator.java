package com.calrorex.service;

/**
 * Creates the module declared for a class in {@link ServiceModules}.
 *
 * @param <M> the module type
 */
public interface ModuleCreator<M> {

    M create();
}
