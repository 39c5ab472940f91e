package com.ixlavio.scolarit.coba.events;

/**
 * ReloadHomeEvent need to be launched to reload the home data
 *
 */
public class ReloadHomeEvent {

}
