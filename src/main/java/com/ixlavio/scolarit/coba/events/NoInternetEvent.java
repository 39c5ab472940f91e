package com.ixlavio.scolarit.coba.events;

/**
 * Event when the Application can't get Internet Connection
 *
 */
public class NoInternetEvent {
}
