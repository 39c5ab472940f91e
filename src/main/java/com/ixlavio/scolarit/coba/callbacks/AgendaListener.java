package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.AgendaBase;

/**
 * Callback for agenda click
 *
 */
public interface AgendaListener {

    /**
     * Send click event to agenda
     *
     * @param agenda the clicked agenda (generic)
     */
    void onAgendaClick(AgendaBase agenda);
}
