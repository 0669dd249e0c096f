/*
 * Turns events from point-of-sale input devices into synthetic key presses, so a dialog built on
 * it receives scanner codes, scale weights, card numbers and keypad entries as ordinary keyboard
 * input. The device constructor registers the dialog as a listener on the chosen devices of an
 * EntradaDeDados. The Componente constructor goes through it, then swaps in the component's
 * Teclado and remembers the previous one. dispose undoes both steps, and eventoOcorrido reduces
 * each event to a string and types it with java.awt.Robot.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.EventoBalanca;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.Teclado;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.AWTException;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Robot;

/**
 * Dialogo que recebe os eventos dos perifericos de entrada de dados e os repassa como teclas pressionadas.
 */

public abstract class DialogEntradaDados extends CSIDialog implements PerifericoEntradaDadosListener {

    private static final long serialVersionUID = 1L;
    /**
     * Set only by the device constructor, directly or through the Componente constructor; with the
     * other constructors it stays null and dispose skips listener removal.
     */
    private EntradaDeDados entradaDadosRef = null;
    /**
     * Teclado that the EntradaDeDados held before the Componente constructor replaced it; dispose
     * hands it back.
     */
    private Teclado tecladoEntradaDados = null;
    /**
     * Non-null only after the Componente constructor; dispose uses it to decide whether a Teclado
     * must be restored.
     */
    private Componente componente = null;

    public DialogEntradaDados() {
	super();
    }

    public DialogEntradaDados(Dialog owner) {
	super(owner);
    }

    public DialogEntradaDados(Dialog owner, boolean modal) {
	super(owner, modal);
    }

    public DialogEntradaDados(Dialog owner, String title) {
	super(owner, title);
    }

    public DialogEntradaDados(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
    }

    public DialogEntradaDados(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
	super(owner, title, modal, gc);
    }

    public DialogEntradaDados(Frame owner) {
	super(owner);
    }

    public DialogEntradaDados(Frame owner, String title) {
	super(owner, title);
    }

    public DialogEntradaDados(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
    }

    public DialogEntradaDados(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
	super(owner, title, modal, gc);
    }

    public DialogEntradaDados(Frame owner, boolean modal) {
	super(owner, modal);
    }

    public DialogEntradaDados(Frame owner, boolean modal, EntradaDeDados entradaDados, long[] perifericos) {
	super(owner, modal);
	this.entradaDadosRef = entradaDados;
	CSIDebug.println("DialogEntradaDados :: init :: " + entradaDados);
	// Registra este dialogo como listener de cada periferico informado
	for (int i = 0; i < perifericos.length; i++) {
	    // Each value picks one listener list, and values other than 1, 2, 4, 8, 16 and 128 are
	    // ignored, so an empty array registers nothing; the long is cast to int before matching.
	    switch ((int) perifericos[i]) {
	    case 1:
		entradaDados.addTecladoListener(this);
		break;
	    case 2:
		entradaDados.addScannerListener(this);
		break;
	    case 4:
		entradaDados.addPinListener(this);
		break;
	    case 8:
		entradaDados.addLeitorCartaoListener(this);
		break;
	    case 16:
		entradaDados.addLeitorDocumentoListener(this);
		break;
	    case 128:
		entradaDados.addBalancaListener(this);
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Construtor da classe DialogEntradaDados.
     * 
     */

    public DialogEntradaDados(Componente componente, boolean modal, long[] perifericos, String[] teclasFinalizadoras) {
	// Resolves the frame and EntradaDeDados from the component and lets the device constructor
	// register the listeners before the Teclado swap below.
	this(componente.getGerenciadorFrames().getFrame(), modal, componente.getPerifericos().getEntradaDeDados(), perifericos);
	this.componente = componente;
	this.tecladoEntradaDados = null;

	// Guarda o teclado original da entrada de dados para restaura-lo no dispose
	try {
		CSIDebug.println("DialogEntradaDados :: DialogEntradaDados() :: vou tentar obter a referencia a instancia de componente.getPerifericos().getEntradaDeDados().getTeclado()");
		this.tecladoEntradaDados = componente.getPerifericos().getEntradaDeDados().getTeclado();
		CSIDebug.println("DialogEntradaDados :: DialogEntradaDados() :: consegui");
	}
	catch (Exception e) {
		CSIDebug.println("DialogEntradaDados :: DialogEntradaDados() :: ERRO ao tentar obter a referencia a instancia");
		CSIDebug.println(e);
	}
	// Runs even when reading the old Teclado failed; in that case the saved reference stays null,
	// and that null is what dispose later sets back.
	componente.getPerifericos().getEntradaDeDados().setTeclado(componente.getPerifericos().getTeclado());

    try { 
	    componente.getPerifericos().getEntradaDeDados().habilitaTeclado();

	    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
	    ParametrosEdicaoTeclado par = componente.getPerifericos().getTeclado().getParametros();
	    // Index of the last display column, passed as the sixth setParametros argument; a
	    // 40-column display gives 39.
	    int ultimaPos = componente.getPerifericos().getDisplay().getNumColunas() - 1;
	    // Keeps the current prompt message from par and installs the caller's terminating keys; a
	    // failure anywhere in this block is only logged and construction still completes.
	    par.setParametros(true, false, true, "", 1, ultimaPos, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, par
		    .getMensagemPrompt(), 0, 0, null, teclasFinalizadoras, false);
	    componente.getPerifericos().getTeclado().defineParametros(par);
	} catch (Exception e) {
	    CSIDebug.println(e);
	}

    }

    public void dispose() {
	CSIDebug.println("DialogEntradaDados :: dispose() :: INICIO");

	// Restores the previous Teclado before the listeners are removed and before super.dispose
	// closes the window.
	if (this.componente != null) {
		try {
			CSIDebug.println("DialogEntradaDados :: dispose() :: vou tentar devolver instancia original do Teclado");
			this.componente.getPerifericos().getEntradaDeDados().setTeclado(this.tecladoEntradaDados);
			CSIDebug.println("DialogEntradaDados :: dispose() :: consegui");
		}
		catch (Exception e) {
			CSIDebug.println("DialogEntradaDados :: dispose() :: erro ao tentar devolver instancia original do Teclado");
			CSIDebug.println(e);
		}
	}
    	// Removes all six listener kinds, whatever the perifericos array held at construction.
    	if (entradaDadosRef != null) {
	    entradaDadosRef.removeTecladoListener(this);
	    entradaDadosRef.removeScannerListener(this);
	    entradaDadosRef.removeLeitorCartaoListener(this);
	    entradaDadosRef.removeLeitorDocumentoListener(this);
	    entradaDadosRef.removePinListener(this);
	    entradaDadosRef.removeBalancaListener(this);
	}
    	CSIDebug.println("DialogEntradaDados :: dispose() :: FIM");

    	super.dispose();
    }
    
	public void eventoOcorrido(EventoDispositivoEntrada evt) {
    	String codigo = null;
		CSIDebug.println("DialogEntradaDados::eventoOcorrido()::evt = " + evt);
		// Each event kind supplies its own text: the scanned code, the weight as text, the
		// external card number or the keypad string; any other kind falls back to its string form.
		if (evt instanceof EventoScanner) 
			codigo = ((EventoScanner) evt).getCodigo();
		else if (evt instanceof EventoBalanca)
			codigo = ((EventoBalanca) evt).getPeso().toString();
		else if (evt instanceof EventoLeitorCartao)
			codigo = ((EventoLeitorCartao) evt).getNumeroExternoCartao();
		else if (evt instanceof EventoTeclado) {
			EventoTeclado evtt = (EventoTeclado) evt;
			codigo = evtt.getStringLida();
			// A null keypad string becomes empty, so a bare terminating key still yields a
			// one-character code; a terminator not among the four adds nothing.
			if (codigo == null) 
				codigo = "";
			// Os caracteres acrescentados correspondem aos codigos das teclas seta acima, seta abaixo, enter e escape
			if (evtt.getTeclaFinalizadora().equals("TECLA_UP")) 
				codigo = codigo + '&';
			else if (evtt.getTeclaFinalizadora().equals("TECLA_DOWN")) 
				codigo = codigo + '(';
			else if (evtt.getTeclaFinalizadora().equals("ENTRA")) 
				codigo = codigo + '\n';			
			else if (evtt.getTeclaFinalizadora().equals("VOLTA")) 
				codigo = codigo + '\u001B';
		}
		else {
			CSIDebug.println("DialogEntradaDados :: eventoOcorrido :: Evento desconhecido");
			codigo = evt.getRepresentacaoString();
		}
		CSIDebug.println("DialogEntradaDados::eventoOcorrido()::codigo = " + codigo);
        Robot r;
        try {
            // A new Robot is built for each event; its constructor throws AWTException where the
            // platform disallows low-level input control, and then nothing is typed and only the
            // stack trace is printed.
            r = new Robot();
            for (int i = 0; i < codigo.length(); i++) {
                // keyPress takes each char's numeric value as a virtual key code: a scanned '7' is
                // 55, matching KeyEvent.VK_7, and '\n' is 10, matching VK_ENTER.
                r.keyPress(codigo.charAt(i));
            }                
        } catch (AWTException e) {
            e.printStackTrace();
        }
	}

}
