package com.fensaro.devices.javapos;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Scanner;

import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DataListener;

/**
 * Interface fisica para o scanner de codigos de barras
 */
public class ScannerJavaPOS extends Scanner implements DataListener {
    /** Referencia ao bar code scanner */
    private jpos.Scanner scanner;

    /**
     * Construtor com o nome logico padrao.
     */
    public ScannerJavaPOS() throws ExcecaoPerifericos {
        this("defaultScanner");
    } // Construtor

    /**
     * Construtor da classe
     */
    public ScannerJavaPOS(String nomeLogico) throws ExcecaoPerifericos {
        try {
            scanner = new jpos.Scanner();

            // As with the card reader, the listener is added before the device is opened.
            scanner.addDataListener(this);

            scanner.open(nomeLogico);

            scanner.claim(100);
        } catch (JposException je) {
            /**
             * Se deu erro uma excecao de perifericos eh gerada
             */
            throw new ExcecaoPerifericos(this, "PER51", je);
        } // fim try-catch
    } // construtor do scanner

    public synchronized void dataOccurred(DataEvent e) {
        try {
            byte aux[];

            // The raw scan bytes are turned into a String with the platform default charset.
            aux = scanner.getScanData();

            String codigo = new String(aux);

            // If codigoRecebido throws a JposException, data events are not enabled again, and
            // scanning stops until habilita is called.
            codigoRecebido(codigo);

            // reabilita o evento, ou nao haverah mais dados!!!!!!!!!!!!
            scanner.setDataEventEnabled(true);
        } catch (JposException je) {
        } // fim do try-catch
    } // fim do dataOccurred(DataEvent)

    /**
     * Desabilita o periferico.
     * 
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void desabilita() throws ExcecaoPerifericos {
        try {
            scanner.setDeviceEnabled(false);

            // modifica para os eventos de abstracao
            setHabilitado(false);

            super.desabilita();
        } catch (JposException je) {
            throw new ExcecaoPerifericos(this, "PER02", je);
        } // fim do try-catch
    } // fim do desabilita()

    /** Habilita o periferico novamente */
    public void habilita() throws ExcecaoPerifericos {
        try {
            scanner.setDeviceEnabled(true);
            // Data events must be enabled along with the device, or no scans are delivered.
            scanner.setDataEventEnabled(true);

            // modifica para os eventos de abstracao
            setHabilitado(true);

        } catch (JposException je) {
            throw new ExcecaoPerifericos(this, "PER01", je);
        } // fim do try-catch
    } // fim do habilita()

    /**
     * Libera os recursos do scanner.
     * 
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        try {
            scanner.setDeviceEnabled(false);
            scanner.release();
            scanner.close();

            // The listener is removed only after close succeeds. If any earlier step throws, it
            // stays attached.
            scanner.removeDataListener(this);

            super.liberaRecursos();
        } catch (JposException e) {
            throw new ExcecaoPerifericos(this, "PER03", e);
        } // fim do try-catch
    } // fim do liberaRecursos()
} // Scanner
