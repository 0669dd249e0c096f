/*
 * Reads the CMC7 line of a document through a Urano Logger II fiscal printer. The constructor
 * opens the port and clears pending data. It then starts a worker thread, spins until that thread
 * is in its idle loop, and closes the port again. habilita reopens the port, sets the enabled flag
 * and wakes the worker. The worker polls the document sensor, sends the read command, and reports
 * the formatted code through codigoLido or a printer error through erroOcorrido. It then ejects
 * the document and clears the enabled flag. liberaRecursos ends the worker through
 * leitorFinalizado and lockHabilitacao.
 */
package com.fensaro.devices.urano;

import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class LeitorDocumentoUranoLogger2 extends LeitorDocumento implements Runnable {

    private ProtocoloUranoLogger2 protocolo;

    /**
     * Set only by liberaRecursos; run checks it after every wakeup and returns when it is true.
     */
    private boolean leitorFinalizado = false;

    private Thread leitorThread;
    /**
     * Set by the worker each time it enters its idle loop; the constructor busy-waits on it before
     * closing the port.
     */
    private boolean threadPronta = false;
    /**
     * Monitor the idle worker waits on; habilita and liberaRecursos notify it.
     */
    private Object lockHabilitacao = new Object();

    public LeitorDocumentoUranoLogger2(String dispositivo, String velocidade, String dados, String paridade,
	    String stop) throws ExcecaoLocal {
	super();
	CSIDebug.println("LeitorDocumentoUranoLogger2 -> criando...");
	try {
	    protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(dispositivo, velocidade, dados, paridade, stop);
	} catch (ExcecaoPortaSerial ex) {
	    throw new ExcecaoErroInicializacaoPeriferico(this, ex.getCodigo(), ex);
	}
	try {
	    protocolo.abrirComunicacao();
	} catch (ExcecaoPortaSerial ex) {
	    throw new ExcecaoErroInicializacaoPeriferico(this, ex.getCodigo(), ex);
	}
	protocolo.limparLixoImpressora();
	leitorThread = new Thread(this);
	leitorThread.start();
	// Spins without sleeping until the worker has reached its idle loop.
	while (!threadPronta) {
	}
	// The port stays closed while the reader is disabled; habilita opens it again.
	protocolo.fecharComunicacao();
	CSIDebug.println("** LEITOR DE CMC7 EM ECF URANO LOGGER II **");
    }

    public LeitorDocumentoUranoLogger2(String dispositivo) throws ExcecaoLocal {
	// Defaults are 115200 baud, 8 data bits, parity "E" and 1 stop bit.
	this(dispositivo, "115200", "8", "E", "1");
    }

    public void habilita() throws ExcecaoPerifericos {
	CSIDebug.println("LeitorDocumentoUranoLogger2::habilita() -> " + getHabilitado());
	if (getHabilitado()) {
	    return;
	}
	// If opening fails, the flag stays false, no notify happens, and the serial error code goes
	// into ExcecaoPerifericos.
	synchronized (lockHabilitacao) {
	    try {
		protocolo.abrirComunicacao();
	    } catch (ExcecaoPortaSerial ex) {
		throw new ExcecaoPerifericos(this, ex.getCodigo(), ex);
	    }
	    setHabilitado(true);
	    lockHabilitacao.notifyAll();
	}
    }

    public void desabilita() throws ExcecaoPerifericos {
	CSIDebug.println("LeitorDocumentoUranoLogger2::desabilita() -> " + getHabilitado());
	if (getHabilitado()) {
	    protocolo.fecharComunicacao();
	    setHabilitado(false);
	}
    }

    public void liberaRecursos() {
	try {
	    desabilita();
	} catch (Exception ex) {
	}
	// Set before notifying so the woken worker sees it and returns instead of waiting again.
	leitorFinalizado = true;
	synchronized (lockHabilitacao) {
	    lockHabilitacao.notifyAll();
	}
	try {
	    super.liberaRecursos();
	    finalize();
	} catch (Throwable ex) {
	}
    }

    public void run() {
	while (!leitorFinalizado) {
	    // A wakeup that leaves the reader neither enabled nor finished loops back into wait.
	    while (!getHabilitado()) {
		threadPronta = true;
		long marcador = System.currentTimeMillis();
		synchronized (lockHabilitacao) {
		    try {
			lockHabilitacao.wait();
		    } catch (InterruptedException ex) {
		    }
		}
		if (leitorFinalizado) {
		    return;
		}
	    }
	    executaLeitura();
	}
    }

    private void executaLeitura() {
	CSIDebug.println("LeitorDocumentoUranoLogger2::executaLeitura() -> lendo...");
	boolean inserido = false;
	try {
	    // Up to 15 calls of about 2 seconds each, so roughly 30 seconds for the document; the loop
	    // also stops as soon as the reader is disabled.
	    for (int ct = 0; ct < 15 && !inserido && getHabilitado(); ct++) {
		inserido = esperaDocumento(2);
	    }
	    // Disabled while waiting: returns without ejecting and without reporting anything.
	    if (!getHabilitado()) {
		return;
	    }
	    if (!inserido) {
		throw new ExcecaoDocumentoNaoInserido();
	    }
	    CSIDebug.println("LeitorDocumentoUranoLogger2::lendo documento");
	    // Allows up to 61000 ms for the reading command.
	    RetornoIF rc = protocolo.envia("LeTexto;NomeTexto=\"CMC7Documento\"", false, 61000);
	    CSIDebug.println("LeitorDocumentoUranoLogger2::concluiu leitura");
	    protocolo.testaRetornoIF(rc);
	    String cmc7 = protocolo.scanRespVar(new String(rc.resposta), "ValorTexto", '"');
	    // A blank ValorTexto is reported the same way as a sensor timeout.
	    if (cmc7.trim().equals("")) {
		CSIDebug.println("LeitorDocumentoUranoLogger2::documento nao inserido");
		throw new ExcecaoDocumentoNaoInserido();
	    }
	    CSIDebug.println("LeitorDocumentoUranoLogger2::CMC7 Antes = " + cmc7);
	    cmc7 = formataCMC7(cmc7);
	    codigoLido(cmc7, 0);
	} catch (ExcecaoErroImpressora ex) {
	    CSIDebug.println("LeitorDocumentoUranoLogger2::erro ocorrido antes");
	    erroOcorrido(ex.getCodigo(), 0);
	    CSIDebug.println("LeitorDocumentoUranoLogger2::erro ocorrido depois");
	}
	// The eject is attempted after both a read and a printer error; its failure is only logged.
	CSIDebug.println("LeitorDocumentoUranoLogger2::expulsando documento");
	try {
	    protocolo.envia("ExpulsaDocumento;", false, 5000);
	} catch (Exception ex) {
	    CSIDebug.println("LeitorDocumentoUranoLogger2::erro expulsando documento");
	}
	// One read per enable; the caller must call habilita again for the next document.
	setHabilitado(false);
    }

    /**
     * Reads the SensorCheque indicator once per second until it equals "1" or timeOut seconds
     * pass; with timeOut 2 that gives reads at about 0 s and 1 s, and the sensor is always read at
     * least once.
     */
    private boolean esperaDocumento(int timeOut) throws ExcecaoErroImpressora {
        int tempo = timeOut * 1000;
        long marcador = System.currentTimeMillis();
        boolean inserido = false;
        long decorrido;
        do {
            String sensor = protocolo.leVarIndicador("SensorCheque");
            inserido = sensor.equals("1");
            if (inserido) {
        	break;
            }
            try {
        	Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
            decorrido = System.currentTimeMillis() - marcador;
        } while (decorrido < tempo);
        return inserido;
    }

    /**
     * Removes spaces and every "_Q", then replaces the first character with "0"; for example "<12
     * 34_Q" becomes "<1234" and then "01234".
     */
    private String formataCMC7(String s) {        
        s = s.replaceAll(" ","");
        
        s = s.replaceAll("_Q","");
        
        s = s.substring(1);
        s = "0" + s;
        CSIDebug.println("LeitorDocumentoUranoLogger2 :: formataCMC7 :: Linha ajustada - " + s);
        return s;
    }

}
