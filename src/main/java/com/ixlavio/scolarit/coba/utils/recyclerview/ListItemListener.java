/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.ixlavio.scolarit.coba.utils.recyclerview;

public interface ListItemListener
{
}
