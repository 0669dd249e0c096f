/*
 * Runs finalizarControlador on the given controller in a separate thread and silently discards any
 * exception it throws.
 */
package com.fensaro.services.serviceControl;

class ControladorServicosCSIClosure2 extends Thread {
    private final ControladorServicosCSI controlador;

    ControladorServicosCSIClosure2(ControladorServicosCSI controlador) {
        this.controlador = controlador;
    }

    public void run() {
        try {
            controlador.finalizarControlador();
        }
        catch (Exception ex) { }
    }
}
