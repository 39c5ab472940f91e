package com.ixlavio.scolarit.coba.model.network;

/**
 * Answer of the push service to register and unregister; nothing of it is read.
 */
public class NetworkPushResponse {
}
