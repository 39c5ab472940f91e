package com.ixlavio.scolarit.coba.events;

/**
 * LogoutEvent need to be launched on logout
 *
 */
public class LogoutEvent {

}
