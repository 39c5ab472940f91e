package com.ixlavio.scolarit.coba.events;

/**
 * Event to reset search in views
 *
 */
public class ResetSearchEvent {
}
