/*
 * Creates, enables and drives the point-of-sale peripherals: operator display, keyboard, fiscal or
 * emulated fiscal printer, non-fiscal and cheque printers, scale, card and document readers, PIN
 * pad, cash drawer and scanner. The constructor only stores configuration and collaborators.
 * inicializaDisplayTeclado must run first to build the display, keyboard, EntradaDeDados and event
 * manager. inicializaPerifericos, or the single-device inicializa methods, then look up each
 * device by configuration key through InstanciadorPerifericos, enable it and hand input devices to
 * EntradaDeDados. Display writes are serialized through this object's monitor plus a lock flag.
 * Keyboard reads detach the event manager while they wait for input.
 */
package com.fensaro.components;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.Balanca;
import com.fensaro.devices.DAM;
import com.fensaro.devices.DetectorDeECF;
import com.fensaro.devices.Display;
import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.EventoBalanca;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.devices.Pin;
import com.fensaro.devices.Scanner;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.ConjuntoConfPeriferico;
import com.fensaro.devices.generic.EmuladorImpressora;
import com.fensaro.devices.managers.GerenciadorImpressoraCheque;
import com.fensaro.devices.managers.GerenciadorImpressoraFiscal;
import com.fensaro.devices.virtual.TecladoVirtual;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.awt.Frame;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Fields fill in stages: the constructor sets the collaborators, inicializaDisplayTeclado sets
 * display, teclado, entradaDeDados and gerenciadorEventos, and the other inicializa methods set
 * the device fields. Until its stage has run, a getter returns null or false.
 */
public class ControladorPerifericos {
	/**
	 * Set true only when a drawer instance was created, and cleared again if enabling it fails.
	 * abrir, esperaFechar and estaAberta read it to decide whether a drawer exists.
	 */
	private boolean temGaveta;
	private boolean temBalanca;
	private boolean temPin;

	/**
	 * Scale type and the scale and PIN ports are only stored and returned through their accessors.
	 * Nothing in this class fills them.
	 */
	private String tipoBalanca;
	private String portaBalanca;
	/**
	 * In emulated fiscal mode this receives a port taken from the printer configuration
	 * parameters. It is later passed to EmuladorImpressora.
	 */
	private String portaImpressora;
	private boolean ctf;
	private String portaPin;

	private boolean temImpressora;
	private Teclado teclado;
	private Scanner scanner;
	private LeitorCartao leitorCartao;
	private Display display;
	private EntradaDeDados entradaDeDados;
	private GerenciadorCMOSComponente gerenciadorCmos;
	/**
	 * Names accepted by the display methods, compared with equals. Every accepted name acts on the
	 * single display field.
	 */
	public final static String DISPLAY_OPERADOR = "Operador";
	public final static String DISPLAY_CLIENTE = "Cliente";
	public final static String DISPLAY_AMBOS = "Ambos";
	private final static String MENSAGEM1 = "COM33";
	private final static String MENSAGEM2 = "COM34";
	/**
	 * Key looked up in ParametrosGeraisPDV. A value equal to "sat", ignoring case, turns on SAT
	 * mode for EmuladorImpressora.
	 */
	private final static String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";

	private Gaveta gaveta;
	private ImpressoraFiscal impressoraFiscal;
	private GerenciadorImpressoraPDV gerenciadorImpressora;
	private Pin pin;
	private Balanca balanca;
	private DAM dam;
	private boolean perifericosVirtuais;
	/**
	 * While true, imprimeDisplay, limpaDisplay, posicionaCursorDisplay and the non-virtual branch
	 * of the main imprimeDisplayOperador wait on this object's monitor. They stay blocked until
	 * liberaDisplay clears the flag and calls notifyAll.
	 */
	private boolean displayLocked;
	/**
	 * Set to ConstantesComponentes.TODAS_TECLAS by the initializers. inicializaDisplayTeclado
	 * passes it as the keyboard's finalizer keys.
	 */
	private String[] teclasFinalizadoras;

	private ImpressoraCheque impressoraCheque;
	private GerenciadorImpressoraCheque gerenciadorImpressoraCheque;

	private ParametrosInternacionalizacao internacionalizacao;
	private ConcentradorCadastrosComponente concentradorCadastros;
	private GerenciadorEventosPerifericos gerenciadorEventos;
	/**
	 * Looked up by key strings such as "IMPRESSORA_PRINCIPAL". A missing key makes busca throw
	 * ExcecaoObjetoInexistente. reinicializaConfPerifericos replaces the whole set.
	 */
	public ConjuntoConfPeriferico confPerifericos;
	private boolean temImpressoraNaoFiscal;
	private ImpressoraNaoFiscal impressoraNaoFiscal;
	
	/**
	 * Set to true in inicializaPerifericos when the configured fiscal printer could not be created
	 * and the virtual class was used instead. It then stops habilita being called on that printer.
	 * No method here sets it back to false.
	 */
	private boolean impressoraNaoInicializada = false;
	
	/**
	 * Message keys resolved through MensagensPDV.getDescricao and shown to the operator when a
	 * device fails to initialize.
	 */
	private final static String ERRO_INICIALIZACAO_IMP_FISCAL = 			"PDV127";
	private final static String ERRO_INICIALIZACAO_IMP_CHEQUE = 			"PDV128";
	private final static String ERRO_INICIALIZACAO_LEITOR_CARTAO = 			"PDV129";
	private final static String ERRO_INICIALIZACAO_PIN = 					"PDV130";
	private final static String ERRO_INICIALIZACAO_GAVETA = 				"PDV131";
	private final static String ERRO_INICIALIZACAO_SCANNER = 				"PDV132";
	private final static String ERRO_INICIALIZACAO_LEITOR_CHEQUE =			"PDV133";
	private final static String ERRO_INICIALIZACAO_BALANCA =				"PDV154";
	private final static String IMPRESSORA_SEM_COMUNICACAO = 			    "PDV181";
	
	private LeitorDocumento leitorDocumento;


	private boolean temImpressoraCheque;

	/**
	 * Only stores references, so no device is opened here. The virtual flag only changes
	 * lePesoBalanca, which reads the weight from the console when it is set.
	 */
	public ControladorPerifericos(boolean virtual, GerenciadorCMOSComponente cmos, ParametrosInternacionalizacao inter, ConcentradorCadastrosComponente concentrador,
			ConjuntoConfPeriferico confPerifs) throws ExcecaoNaoLocal {
		super();
		this.gerenciadorCmos = cmos;
		this.concentradorCadastros = concentrador;
		this.perifericosVirtuais = virtual;
		this.internacionalizacao = inter;
		this.confPerifericos = confPerifs;
	}

	/**
	 * Retries opening the drawer until a call returns without ExcecaoPerifericos. The calling
	 * thread stays in the loop for as long as the drawer keeps failing. When no drawer is present
	 * it returns at once.
	 */
	public void abrir() {
		boolean continua = true;
		if (this.getTemGaveta()) {
			while (continua) {
				try {
					this.getGaveta().abrir();
					continua = false;
				} catch (ExcecaoPerifericos e) {
					continua = true;
				}
			}
		}
	}

	/**
	 * Does nothing before inicializaDisplayTeclado has created the event manager.
	 */
	public void addListener(TransicaoEstadoListener listener) {
		if (gerenciadorEventos != null)
			gerenciadorEventos.setTransicaoEstadoListener(listener);
	}

	/**
	 * Needs the cheque printer to have been created. A local failure is rethrown wrapped in
	 * ExcecaoNaoLocal.
	 */
	public void alinhaDocumentoImpressoraCheque() throws ExcecaoNaoLocal {
		try {
			this.impressoraCheque.alinhaDocumento();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Reads the keyboard's current parameters, turns on '*' masking when asked, and writes them
	 * back. Passing false re-applies the parameters unchanged and does not turn masking off.
	 */
	public void ativeSenha(boolean comSenha) throws ExcecaoPerifericos {
		ParametrosEdicaoTeclado par = this.getTeclado().getParametros();
		if (comSenha) {
			par.ativeSenha('*');
		}
		this.getTeclado().defineParametros(par);
	}

	/**
	 * gerenciadorImpressoraCheque exists only after inicializaPerifericos or
	 * inicializaImpressoraCheque found a cheque printer.
	 */
	public void autenticaCheque(Layout layout, Dicionario dicionario) throws ExcecaoNaoLocal {
		try {
			this.gerenciadorImpressoraCheque.imprimeAutenticacao(layout, dicionario);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Calls the drawer's esperaFechar again each time it returns normally, and leaves the loop at
	 * the first ExcecaoPerifericos. Without a drawer it returns at once.
	 */
	public void esperaFechar(int tempoMaximo) {
		boolean continua = true;
		if (this.getTemGaveta()) {
			while (continua) {
				try {
					this.getGaveta().esperaFechar(tempoMaximo);
					continua = true;
				} catch (ExcecaoPerifericos e) {
					continua = false;
				}
			}
		}
	}

	/**
	 * Shows msgEnt with VOLTA as the only finalizer key and blocks on a keyboard-only read. It
	 * then clears the display and shows msgSaida as a new prompt with the given mask and all keys
	 * as finalizers. Every operator-facing initialization error passes through here.
	 */
	public void esperaVolta(String msgEnt, String msgSaida, String mascara) throws ExcecaoNaoLocal {
		EventoTeclado evento;
		this.limpaDisplay(DISPLAY_OPERADOR);
		this.imprimeDisplayOperador(msgEnt, "", new String[] { "VOLTA" });
		evento = (EventoTeclado) this.leDados(true, false, false, false);
		this.limpaDisplay(DISPLAY_OPERADOR);
		this.imprimeDisplayOperador(msgSaida, mascara, ConstantesComponentes.TODAS_TECLAS);
	}

	/**
	 * Same sequence as esperaVolta, but the second prompt goes through imprimeDisplayOperMonet,
	 * which does not accept leading zeros.
	 */
	public void esperaVoltaMonet(String msgEnt, String msgSaida, String mascara) throws ExcecaoNaoLocal {
		EventoTeclado evento;
		this.limpaDisplay(DISPLAY_OPERADOR);
		this.imprimeDisplayOperador(msgEnt, "", new String[] { "VOLTA" });
		evento = (EventoTeclado) this.leDados(true, false, false, false);
		this.limpaDisplay(DISPLAY_OPERADOR);
		this.imprimeDisplayOperMonet(msgSaida, mascara);
	}

	/**
	 * With no drawer it reports open (true). When the drawer query fails it reports closed
	 * (false).
	 */
	public boolean estaAberta() {
		if (this.getTemGaveta()) {
			try {
				return this.getGaveta().estaAberta();
			} catch (ExcecaoPerifericos e) {
				return false;
			}
		} else {
			return true;
		}
	}

	public Balanca getBalanca() {
		return balanca;
	}

	public GerenciadorCMOSComponente getCmos() {
		return gerenciadorCmos;
	}

	public boolean getCtf() {
		return ctf;
	}

	public Display getDisplay() {
		return display;
	}

	public EntradaDeDados getEntradaDeDados() {
		return entradaDeDados;
	}

	/**
	 * Needs impressoraCheque to be non-null.
	 */
	public long getEstadoImpressoraCheque() {
		return impressoraCheque.getEstadoImpressora();
	}

	public Gaveta getGaveta() {
		return gaveta;
	}

	public GerenciadorImpressoraCheque getGerenciadorImpressoraCheque() {
		return gerenciadorImpressoraCheque;
	}

	public GerenciadorImpressoraPDV getGerenciadorImpressora() {
		return gerenciadorImpressora;
	}

	public ImpressoraCheque getImpressoraCheque() {
		return impressoraCheque;
	}

	public ImpressoraFiscal getImpressoraFiscal() {
		return impressoraFiscal;
	}

	public ImpressoraNaoFiscal getImpressoraNaoFiscal() {
		return impressoraNaoFiscal;
	}

	public LeitorCartao getLeitorCartao() {
		return leitorCartao;
	}

	public ParametrosEdicaoTeclado getParametro(String mascara, boolean comSenha) {
		ParametrosEdicaoTeclado par = null;
		try {
			par = getTeclado().getParametros();
			par.setParametros(true, false, true, mascara, 1, 0, internacionalizacao.getSeparadorDecimal(), internacionalizacao.getSeparadorGrupo(), false, "", 0, 0, null,
					ConstantesComponentes.TODAS_TECLAS, false);
			if (comSenha) {
				par.ativeSenha('*');
			}
		} catch (ExcecaoMascaraInvalida e) {
		}
		return par;
	}

	public Pin getPin() {
		return pin;
	}

	public String getPortaBalanca() {
		return portaBalanca;
	}

	public String getPortaImpressora() {
		return portaImpressora;
	}

	public String getPortaPin() {
		return portaPin;
	}

	public Scanner getScanner() {
		return scanner;
	}

	public Teclado getTeclado() {
		return teclado;
	}

	public boolean getTemBalanca() {
		return temBalanca;
	}

	public boolean getTemGaveta() {
		return temGaveta;
	}

	public boolean getTemImpressora() {
		return temImpressora;
	}

	public boolean getTemPin() {
		return temPin;
	}

	public String getTipoBalanca() {
		return tipoBalanca;
	}

	/**
	 * Interrupts during the wait are swallowed and the flag is checked again, so only
	 * liberaDisplay ends the wait.
	 */
	public synchronized void imprimeDisplay(String display, String mensagem) throws ExcecaoNaoLocal {

		while (displayLocked) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		imprimeDisplayIgnorandoLock(display, mensagem);
	}

	/**
	 * Skips the lock. DISPLAY_OPERADOR and DISPLAY_AMBOS both print to the one display. Any other
	 * name, DISPLAY_CLIENTE included, prints nothing.
	 */
	public void imprimeDisplayIgnorandoLock(String display, String mensagem) throws ExcecaoNaoLocal {
		try {
			if (display.equals(DISPLAY_OPERADOR)) {
				this.getDisplay().imprime(mensagem);
			} else if (display.equals(DISPLAY_AMBOS)) {
				this.getDisplay().imprime(mensagem);
			}

		} catch (ExcecaoPerifericos e) {
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Delegates to the (msg, mascara, linha, coluna) overload at position 0,0, which supplies
	 * ENTRA and VOLTA as finalizers.
	 */
	public synchronized void imprimeDisplayOperador(String msg, String mascara) throws ExcecaoNaoLocal {
		imprimeDisplayOperador(msg, mascara, 0, 0);
	}

	public synchronized void imprimeDisplayOperador(String msg, String mascara, String[] teclasFinalizadoras) throws ExcecaoNaoLocal {
		imprimeDisplayOperador(msg, mascara, teclasFinalizadoras, 0, 0);
	}

	/**
	 * Routes through the private overload with no default text and leading zeros allowed.
	 */
	public synchronized void imprimeDisplayOperador(String msg, String mascara, String[] teclasFinalizadoras, int linha, int coluna) throws ExcecaoNaoLocal {
		imprimeDisplayOperador(msg, mascara, teclasFinalizadoras, linha, coluna, null, true);
	}

	private synchronized void imprimeDisplayOperador(String msg, String mascara, String[] teclasFinalizadoras, int linha, int coluna, String textoMascara,
			boolean permiteZeroAEsquerda) throws ExcecaoNaoLocal {
		imprimeDisplayOperador(permiteZeroAEsquerda, false, true, mascara, 1, 0, internacionalizacao.getSeparadorDecimal(), internacionalizacao.getSeparadorGrupo(), false, msg, linha,
				coluna, textoMascara, teclasFinalizadoras, false);

	}

	public synchronized void imprimeDisplayOperador(String msg, String mascara, int linha, int coluna) throws ExcecaoNaoLocal {
		String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
		imprimeDisplayOperador(msg, mascara, teclasFinalizadoras, linha, coluna);
	}

	/**
	 * The only public overload that lets the caller choose the edit field position as well as the
	 * prompt position.
	 */
	public synchronized void imprimeDisplayOperador(String msg, String mascara, int linha, int coluna, int linhaEdicao, int colunaEdicao) throws ExcecaoNaoLocal {
		String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
		imprimeDisplayOperador(true, false, true, mascara, linhaEdicao, colunaEdicao, internacionalizacao.getSeparadorDecimal(), internacionalizacao.getSeparadorGrupo(), false, msg,
				linha, coluna, null, teclasFinalizadoras, false);

	}

	/**
	 * textoMascara becomes the default value shown in the edit field.
	 */
	public synchronized void imprimeDisplayOperador(String msg, String mascara, String textoMascara) throws ExcecaoNaoLocal {
		String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
		imprimeDisplayOperador(msg, mascara, teclasFinalizadoras, 0, 0, textoMascara, true);
	}

	/**
	 * With a TecladoVirtual only the prompt is printed and every editing parameter is ignored; a
	 * print failure becomes ErroP2k. Otherwise it waits for the display lock, loads the keyboard's
	 * parameter object, overwrites it with these arguments in this order, and applies it with
	 * defineParametros. With no keyboard nothing is shown. An invalid mask is only logged, so the
	 * keyboard keeps its previous parameters.
	 */
	public synchronized void imprimeDisplayOperador(boolean aceitaZerosEsquerda, boolean separadorDecimalObrigatorio, boolean modoEdicaoTeclado, String mascara, int linhaEdicao,
			int colunaEdicao, String separadorDecimal, String separadorMilhares, boolean autoSkip, String mensagemPrompt, int linhaMensagem, int colunaMensagem, String valorDefault,
			String[] teclasFinalizadoras, boolean limparDisplayAoDefinir) throws ExcecaoNaoLocal {
		if (this.getTeclado() instanceof TecladoVirtual) {
			try {
				this.imprimeDisplay(DISPLAY_OPERADOR, mensagemPrompt);
			} catch (ExcecaoNaoLocal e) {
				throw new ErroP2k("Erro ao imprimir");
			}
		} else {
			// The wait happens inside this synchronized method, so it releases the monitor while
			// blocked. A thread that set lockDisplay itself would block here until another thread
			// called liberaDisplay.
			while (displayLocked) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
			ParametrosEdicaoTeclado par = null;
			try {
				if (getTeclado() != null) {
					par = this.getTeclado().getParametros();
					par.setParametros(aceitaZerosEsquerda, separadorDecimalObrigatorio, modoEdicaoTeclado, mascara, linhaEdicao, colunaEdicao, separadorDecimal, separadorMilhares,
							autoSkip, mensagemPrompt, linhaMensagem, colunaMensagem, valorDefault, teclasFinalizadoras, limparDisplayAoDefinir);
					this.getTeclado().defineParametros(par);
				}
			} catch (ExcecaoMascaraInvalida e1) {
				System.out.println("mascara não foi válida.");
				e1.printStackTrace();
			} catch (ExcecaoPerifericos e) {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * The Monet overloads differ from imprimeDisplayOperador only in passing permiteZeroAEsquerda
	 * as false.
	 */
	public synchronized void imprimeDisplayOperMonet(String msg, String mascara) throws ExcecaoNaoLocal {
		String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
		imprimeDisplayOperador(msg, mascara, teclasFinalizadoras, 0, 0, null, false);
	}

	public synchronized void imprimeDisplayOperMonet(String msg, String mascara, String[] teclasFinalizadoras) throws ExcecaoNaoLocal {
		imprimeDisplayOperador(msg, mascara, teclasFinalizadoras, 0, 0, null, false);
	}

	public synchronized void imprimeDisplayOperMonet(String msg, String mascara, String textoMascara) throws ExcecaoNaoLocal {
		String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
		imprimeDisplayOperador(msg, mascara, teclasFinalizadoras, 0, 0, textoMascara, false);
	}

	/**
	 * Looks up the message by key, shows it with only VOLTA accepted, blocks until a keyboard
	 * event arrives, then clears the operator display. The continua argument does not affect the
	 * flow.
	 */
	public final void imprimeErro(String chave, boolean continua) throws ExcecaoNaoLocal {
		String msg = "";
		this.limpaDisplay(DISPLAY_OPERADOR);
		msg = MensagensPDV.getDescricao(chave);
		this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
		this.leDados(true, false, false, false);
		this.limpaDisplay(DISPLAY_OPERADOR);
	}

	/**
	 * A null frame skips all setup. A missing configuration set or keyboard entry is fatal. A
	 * display that fails to build is only logged, and the rest of the setup continues with display
	 * possibly null.
	 */
	public void inicializaDisplayTeclado(Frame frame) throws ExcecaoNaoLocal {
		if (frame != null) {
			this.teclasFinalizadoras = ConstantesComponentes.TODAS_TECLAS;
			ConfPeriferico conf = null;
			if (this.confPerifericos == null) {
				throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
			}

			try {
				conf = this.confPerifericos.busca("DISPLAY_PRINCIPAL");
				// The frame is cast to JFrame, so any other Frame subclass raises
				// ClassCastException here.
				display = InstanciadorPerifericos.getDisplay(conf, (JFrame) frame);
				frame.repaint();
			} catch (ExcecaoObjetoInexistente exo) {
				CSIDebug.println(this + "Configurações de periféricos sem teclado.", 5);
				throw new ExcecaoNaoLocal(exo);
			} catch (ExcecaoPerifericos exp) {
				CSIDebug.println(this + "Erro criando display", 5);
			}

			try {
				teclado = InstanciadorPerifericos.getTeclado((ConfiguracaoTeclado) this.confPerifericos.busca("TECLADO_PRINCIPAL"), frame);
				// Keystrokes are echoed to the display created above. That display may be null
				// when its creation failed.
				this.teclado.adicionaDisplayEco(this.display);
				ParametrosEdicaoTeclado par = new ParametrosEdicaoTeclado(false, false, true, "ZZZZZZZZZZZZZZ", 1, 0, ",", ".", true, "", 0, 0, null, this.teclasFinalizadoras, false);
				par.ativeSenha('*');
				this.teclado.defineParametros(par);
				// A virtual keyboard also receives its own simplified parameter set with an empty
				// prompt and the same finalizers.
				if (this.teclado instanceof TecladoVirtual) {
					((TecladoVirtual) this.teclado).defineParametros("", 0, 0, "", true, this.teclasFinalizadoras);
				}
			} catch (ExcecaoPerifericos e) {
				CSIDebug.println(this + "Erro no Teclado", 5);
				CSIDebug.println(e, 5);
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoMascaraInvalida e) {
				CSIDebug.println(this + "Erro na máscara do teclado", 5);
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(this + "Configurações de periféricos sem teclado.", 5);
				throw new ExcecaoNaoLocal(e);
			}
			// EntradaDeDados and the event manager are built around this keyboard.
			// inicializaPerifericos later attaches the other input devices to this same
			// EntradaDeDados, so this method must run first.
			this.entradaDeDados = new EntradaDeDados(this.teclado);
			this.gerenciadorEventos = new GerenciadorEventosPerifericos(this.entradaDeDados);
			try {
				if (display != null) {
					display.habilita();
				}
			} catch (ExcecaoPerifericos e) {
				CSIDebug.println(this + "Erro habilitando display", 5);
			}
			try {
				if (teclado != null) {
					teclado.habilita();
				}
			} catch (ExcecaoPerifericos e) {
				CSIDebug.println(this + "Erro habilitando teclado", 5);
				throw new ExcecaoNaoLocal(e);
			}
			try {
				if (this.entradaDeDados != null) {
					this.entradaDeDados.habilitaTeclado();
				}
			} catch (ExcecaoPerifericos e) {
				CSIDebug.println(this + "Erro habilitando teclado na entrada de dados", 5);
				throw new ExcecaoNaoLocal(e);
			}

		}
	}

	/**
	 * Loads saved CMOS data when present, then sets up the main printer in a loop that ends only
	 * on success. Each optional device is then looked up and created in turn; a missing entry is
	 * logged and a failed creation is shown to the operator without a retry. Finally it wires the
	 * input devices, enables everything, and builds the printer and cheque managers.
	 */
	public void inicializaPerifericos(Frame frame, Componente componente) throws ExcecaoNaoLocal {
		boolean impressoraVirtual = false;
		String msg = "";
		ConfPeriferico conf = null;
		if (!this.getCmos().getCmos().estaVazia()) {
			this.getCmos().inicializaDados();
		}
		this.teclasFinalizadoras = ConstantesComponentes.TODAS_TECLAS;
		boolean impressoraModoNaoFiscal = false;
		try {
			// new Boolean(String) is true only for "true", ignoring case. A missing constant or
			// any other exception leaves fiscal mode (false).
			impressoraModoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
		} catch (Exception e) {
			impressoraModoNaoFiscal = false;
		}
		boolean ok;
		// Repeats until no ExcecaoLocal escapes the instantiation. In the non-communication case
		// the virtual printer is created but ok stays false, so the lookup runs again. Any other
		// local error first makes the operator acknowledge it with VOLTA.
		do {
			try {
				conf = this.confPerifericos.busca("IMPRESSORA_PRINCIPAL");
			
				CSIDebug.println("INICIALIZA PERIFERICOS  ----- CONF: " + conf);
				if (impressoraModoNaoFiscal) {
					impressoraNaoFiscal = InstanciadorPerifericos.getImpressoraNaoFiscal(conf, this.getCmos().getCmos());
					// In emulated mode the port is the configuration's second parameter. Fewer
					// than two parameters throw ArrayIndexOutOfBoundsException.
					this.setPortaImpressora(conf.getParametros()[1]);
				} else {
					try {
						impressoraFiscal = InstanciadorPerifericos.getImpressoraFiscal(conf, this.getCmos().getCmos());
					} catch (Exception e) {
						conf.setNomeClasse("com.fensaro.devices.virtual.ImpressoraFiscalVirtual");
						conf.setParametros(new String[0]);		
						try{
							impressoraFiscal = InstanciadorPerifericos.getImpressoraFiscal(conf, this.getCmos().getCmos());
						} catch (Exception e2) {
						}
						impressoraNaoInicializada = true;
					}
				}

				// Counts either printer instance as having a printer.
				this.setTemImpressora((impressoraFiscal != null) || (impressoraNaoFiscal != null));
				ok = true;
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				if(e.getExcecaoOriginal() instanceof ExcecaoErroImpressoraSemComunicacao) {
					conf.setNomeClasse("com.fensaro.devices.virtual.ImpressoraFiscalVirtual");
					conf.setParametros(new String[0]);		
					try{
						impressoraFiscal = InstanciadorPerifericos.getImpressoraFiscal(conf, this.getCmos().getCmos());
					} catch (Exception e2) {
					}
					impressoraNaoInicializada = true;
				}else{
					this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_IMP_FISCAL), MensagensPDV.getDescricao("PDV83"), "");
				}
				ok = false;
			}
		} while (!ok);

		try {
			conf = this.confPerifericos.busca("IMPRESSORA_NAO_FISCAL".trim());
			// This secondary non-fiscal printer is stored in the same field as the emulated-mode
			// printer. In emulated mode a configured IMPRESSORA_NAO_FISCAL entry therefore
			// replaces the instance created above; without the entry, busca throws first and the
			// field is kept.
			impressoraNaoFiscal = InstanciadorPerifericos.getImpressoraNaoFiscal(conf);
			this.setTemImpressoraNaoFiscal(impressoraNaoFiscal != null);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Impressora não fiscal nao cadastrada");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao("ERRO_INICIALIZACAO_IMP_NAO_FISCAL"), MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			conf = this.confPerifericos.busca("IMPRESSORA_CHEQUE");
			impressoraCheque = InstanciadorPerifericos.getImpressoraCheque(conf);
			this.setTemImpressoraCheque(impressoraCheque != null);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Impressora cheque nao cadastrada");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_IMP_CHEQUE), MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			conf = this.confPerifericos.busca("BALANCA_PRINCIPAL");
			this.balanca = InstanciadorPerifericos.getBalanca(conf);
			this.setTemBalanca(balanca != null);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Balanca nao cadastrada");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_BALANCA), MensagensPDV.getDescricao("PDV83"), "");
		}
		try {
			conf = this.confPerifericos.busca("LEITOR_CARTAO");
			this.leitorCartao = InstanciadorPerifericos.getLeitorCartao(conf);

		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Leitor Cartao nao cadastrado");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_LEITOR_CARTAO), MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			conf = this.confPerifericos.busca("LEITOR_DOCUMENTO");
			this.leitorDocumento = InstanciadorPerifericos.getLeitorDocumento(conf);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Leitor de Documento nao cadastrado");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_LEITOR_CARTAO), MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			conf = this.confPerifericos.busca("PIN_PRINCIPAL");
			this.pin = InstanciadorPerifericos.getPin(conf);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> PIN nao cadastrado");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_PIN), MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			conf = this.confPerifericos.busca("GAVETA_PRINCIPAL");
			this.gaveta = InstanciadorPerifericos.getGaveta(conf);
			this.setTemGaveta(gaveta != null);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Gaveta nao cadastrada");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_GAVETA), MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			conf = this.confPerifericos.busca("SCANNER_PRINCIPAL");
			this.scanner = InstanciadorPerifericos.getScanner(conf);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Scanner nao cadastrado");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_SCANNER), MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			if (balanca != null) {
				balanca.habilita();
			}
		} catch (ExcecaoPerifericos e) {
			this.limpaDisplay(DISPLAY_OPERADOR);
			msg = Mensagens.getDescricao(e.getCodigo());
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
			msg = e.getComplemento();
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
			this.leDados(true, false, false, false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			this.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");

		}



		// Skipped when inicializaDisplayTeclado has not created entradaDeDados. The readers,
		// scanner, PIN pad and scale are then never attached for input.
		if (entradaDeDados != null) {
			entradaDeDados.setLeitorDocumento(this.leitorDocumento);
			entradaDeDados.setScanner(this.scanner);
			entradaDeDados.setLeitorCartao(this.leitorCartao);
			entradaDeDados.setPin(this.pin);
			entradaDeDados.setBalanca(this.balanca);
		}
		try {

			// Emulated path: enables the non-fiscal printer and reads the SAT switch. It then
			// wraps the printer's class name, the port and the CMOS in an EmuladorImpressora
			// tagged with the store code, and builds the emulated PDV manager around it.
			if (this.impressoraNaoFiscal != null) {
				this.impressoraNaoFiscal.habilita();

				boolean modoSAT = false;
				if (ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR)) {
					if (ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat")) {
						modoSAT = true;
					}
				}

				EmuladorImpressora ger = new EmuladorImpressora(this.getCmos().getCmos(), this.getImpressoraNaoFiscal().getClass().getName(), this.getPortaImpressora(), modoSAT);
				ger.setNumeroLoja(ConstantesLoja.getDescricao("codigoLoja"));
				this.gerenciadorImpressora = new GerenciadorImpressoraFiscalEmuladaPDV(ger, componente, this);
			}
		} catch (ExcecaoPerifericos e) {
			System.out.println("Erro habilitando impressora não fiscal");
		} catch (ExcecaoLocal e) {
			System.out.println("Erro habilitando emulador impressora não fiscal");
		}
		try {
			// A printer replaced by the virtual fallback is not enabled.
			if (this.impressoraFiscal != null && !impressoraNaoInicializada) {
				this.impressoraFiscal.habilita();
			}
		} catch (ExcecaoPerifericos e) {
			System.out.println("Erro habilitando impressora fiscal");
		}
		// Runs after the emulated branch, so whenever a fiscal printer exists its manager replaces
		// any emulated manager set above.
		if (this.impressoraFiscal != null) {
			GerenciadorImpressoraFiscal ger = new GerenciadorImpressoraFiscal(this.getImpressoraFiscal(), this.getCmos().getCmos());
			this.gerenciadorImpressora = new GerenciadorImpressoraFiscalPDV(ger, componente, this);
		}
		try {
			// Any exception is only logged. That includes the NullPointerException raised when
			// neither printer branch created a manager.
			gerenciadorImpressora.setPrivateKey(UtilCriptografia.getPrivateKey());
		} catch (Exception e1) {
			System.out.println("Erro ao setar a chave privada");
		}

		if (this.impressoraCheque != null) {
			this.gerenciadorImpressoraCheque = new GerenciadorImpressoraCheque(impressoraCheque);
		}

		try {
			if (this.entradaDeDados != null) {
				this.entradaDeDados.habilitaLeitorDocumento();
			}
		} catch (ExcecaoPerifericos e) {
			this.limpaDisplay(DISPLAY_OPERADOR);
			msg = Mensagens.getDescricao(e.getCodigo());
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
			msg = e.getComplemento();
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
			this.leDados(true, false, false, false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			this.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");

		}
		try {
			if (this.entradaDeDados != null) {
				this.entradaDeDados.habilitaLeitorCartao();
			}
		} catch (ExcecaoPerifericos e) {
			this.limpaDisplay(DISPLAY_OPERADOR);
			msg = Mensagens.getDescricao(e.getCodigo());
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
			msg = e.getComplemento();
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
			this.leDados(true, false, false, false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			this.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");

		}
		try {
			if (this.gaveta != null) {
				this.gaveta.habilita();
			}
		} catch (ExcecaoPerifericos e) {
			// A drawer that cannot be enabled is treated as absent from then on by abrir,
			// esperaFechar and estaAberta.
			this.setTemGaveta(false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			msg = Mensagens.getDescricao(e.getCodigo());
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
			msg = e.getComplemento();
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
			this.leDados(true, false, false, false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			this.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			if (this.entradaDeDados != null) {
				this.entradaDeDados.habilitaScanner();
			}
		} catch (ExcecaoPerifericos e) {
			this.limpaDisplay(DISPLAY_OPERADOR);
			msg = Mensagens.getDescricao(e.getCodigo());
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
			msg = e.getComplemento();
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
			this.leDados(true, false, false, false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			this.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}
		try {
			if (this.entradaDeDados != null) {
				this.entradaDeDados.habilitaPin();
			}
		} catch (ExcecaoPerifericos e) {
			this.limpaDisplay(DISPLAY_OPERADOR);
			msg = Mensagens.getDescricao(e.getCodigo());
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
			msg = e.getComplemento();
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
			this.leDados(true, false, false, false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			this.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}
		CSIDebug.println("Terminei o inicializaPerifericos");

	}

	/**
	 * Detaches the event manager from the keyboard so keystrokes reach only this read, and makes
	 * sure EntradaDeDados holds the keyboard. It then enables input, blocks in leValor for the
	 * given device codes, disables input and reattaches the manager. Enable and disable failures
	 * are ignored.
	 */
	public EventoDispositivoEntrada leDados(long[] perifericos) throws ExcecaoNaoLocal {
		EventoDispositivoEntrada evento = null;
		this.getTeclado().removeListener(this.getGerenciadorEventos());
		if (this.getEntradaDeDados().getTeclado() == null) {
			this.getEntradaDeDados().setTeclado(this.getTeclado());
		}
		try {
			this.getEntradaDeDados().habilitaTeclado();
		} catch (Exception e) {
		}
		try {
			evento = this.getEntradaDeDados().leValor(perifericos);
		} catch (ExcecaoValorInvalido e) {
			throw new ExcecaoNaoLocal(e);
		}
		try {
			this.getEntradaDeDados().desabilitaTeclado();
		} catch (Exception e) {
		}
		this.getTeclado().addListener(this.getGerenciadorEventos());
		return evento;
	}

	/**
	 * Same sequence as the single-argument version, with the timeout passed through to leValor.
	 */
	public EventoDispositivoEntrada leDados(long[] perifericos, int timeout) throws ExcecaoNaoLocal {
		EventoDispositivoEntrada evento = null;
		this.getTeclado().removeListener(this.getGerenciadorEventos());
		if (this.getEntradaDeDados().getTeclado() == null) {
			this.getEntradaDeDados().setTeclado(this.getTeclado());
		}
		try {
			this.getEntradaDeDados().habilitaTeclado();
		} catch (Exception e) {
		}
		try {
			evento = this.getEntradaDeDados().leValor(perifericos, timeout);
		} catch (ExcecaoValorInvalido e) {
			throw new ExcecaoNaoLocal(e);
		}
		try {
			this.getEntradaDeDados().desabilitaTeclado();
		} catch (Exception e) {
		}
		this.getTeclado().addListener(this.getGerenciadorEventos());
		return evento;
	}

	/**
	 * Builds device codes in a fixed order: keyboard 1, scanner 2, card reader 8, PIN 4. For
	 * example, teclado and pin true give {1, 4}. Unlike the other overloads, an invalid value
	 * yields null instead of an exception.
	 */
	public EventoDispositivoEntrada leDados(boolean teclado, boolean scanner, boolean leitorCartao, boolean pin) throws ExcecaoNaoLocal {
		EventoDispositivoEntrada result = null;
		Long[] perifericos = new Long[4];
		int i = 0;
		this.getTeclado().removeListener(this.getGerenciadorEventos());
		if (this.getEntradaDeDados().getTeclado() == null) {
			this.getEntradaDeDados().setTeclado(this.getTeclado());
		}
		try {
			this.getEntradaDeDados().habilitaTeclado();
		} catch (Exception e) {
		}
		try {
			if (teclado) {
				perifericos[i++] = new Long(1L);
			}
			if (scanner) {
				perifericos[i++] = new Long(2L);
			}
			if (leitorCartao) {
				perifericos[i++] = new Long(8L);
			}
			if (pin) {
				perifericos[i++] = new Long(4L);
			}
			long[] perifsAux = new long[i];
			// Copies the filled slots into a primitive array, unboxing each Long. The index
			// increment sits in the loop header, so the body is empty.
			for (int j = 0; j < i; perifsAux[j] = perifericos[j++])
				;
			result = this.getEntradaDeDados().leValor(perifsAux);

		} catch (ExcecaoValorInvalido e) {
		}
		try {
			this.getEntradaDeDados().desabilitaTeclado();
		} catch (Exception e) {
		}
		this.getTeclado().addListener(this.getGerenciadorEventos());
		return result;
	}

	/**
	 * With real devices the scale's event is cast to EventoBalanca and its weight returned. In
	 * virtual mode a single byte is read from standard input, so typing "7" gives 7 and typing
	 * "12" gives 1. Non-numeric input returns null.
	 */
	public CSIBigDecimal lePesoBalanca() throws ExcecaoNaoLocal {
		CSIBigDecimal resultado = null;
		if (!perifericosVirtuais) {
			try {

				resultado = ((EventoBalanca) this.getBalanca().leValor()).getPeso();
			} catch (ExcecaoPerifericos e) {
				throw new ExcecaoNaoLocal(e);
			}
		} else {
			try {
				System.out.println("Digite o PESO:");
				byte[] lido = new byte[1];
				System.in.read(lido);
				String stringLida = new String(lido);
				resultado = new CSIBigDecimal(stringLida);
			} catch (IOException e3) {
				throw new Error("Erro lendo dados balança virtual");
			} catch (NumberFormatException nfe) {
			}
		}
		return resultado;
	}

	/**
	 * Clears the lock and wakes every thread waiting in the display methods.
	 */
	public synchronized void liberaDisplay() {
		this.displayLocked = false;
		this.notifyAll();
	}

	/**
	 * Releases the scale, display, drawer, cheque printer, non-fiscal and fiscal printers, card
	 * reader, scanner and keyboard, in that order. The first ExcecaoPerifericos is swallowed and
	 * the devices after it are not released.
	 */
	public void liberaPerifericos() {
		try {
			System.out.println("Liberando os perifericos...");
			if (this.balanca != null) {
				System.out.println("Liberando a balanca.");
				this.balanca.liberaRecursos();
			}
			if (this.display != null) {
				this.display.liberaRecursos();
				System.out.println("Liberando o display.");
			}
			if (this.gaveta != null) {
				this.gaveta.liberaRecursos();
				System.out.println("Liberando a gaveta.");
			}
			if (this.impressoraCheque != null) {
				this.impressoraCheque.liberaRecursos();
				System.out.println("Liberando a impressora de cheques.");
			}
			if (this.impressoraNaoFiscal != null) {
				this.impressoraNaoFiscal.liberaRecursos();
				System.out.println("Liberando a impressora fiscal.");
			}
			if (this.impressoraFiscal != null) {
				this.impressoraFiscal.liberaRecursos();
				System.out.println("Liberando a impressora fiscal.");
			}
			if (this.leitorCartao != null) {
				this.leitorCartao.liberaRecursos();
				System.out.println("Liberando o leitor de cartoes.");
			}
			if (this.scanner != null) {
				this.scanner.liberaRecursos();
				System.out.println("Liberando o scanner.");
			}
			if (this.teclado != null) {
				this.teclado.liberaRecursos();
				System.out.println("Liberando o teclado.");
			}
			System.out.println("Perifericos liberados!");
		} catch (ExcecaoPerifericos e) {

		}
	}

	public synchronized void limpaDisplay(String display) throws ExcecaoNaoLocal {
		while (displayLocked) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		limpaDisplayIgnorandoLock(display);
	}

	/**
	 * Without the lock check. Any of the three names clears the display and puts the cursor at
	 * 0,0. A null display or an unknown name does nothing.
	 */
	public void limpaDisplayIgnorandoLock(String display) throws ExcecaoNaoLocal {
		if (this.getDisplay() != null) {
			try {
				if (display.equals(DISPLAY_OPERADOR)) {
					this.getDisplay().limpa();
					this.getDisplay().posicionaCursor(0, 0);
				} else if (display.equals(DISPLAY_CLIENTE)) {
					this.getDisplay().limpa();
					this.getDisplay().posicionaCursor(0, 0);
				} else if (display.equals(DISPLAY_AMBOS)) {
					this.getDisplay().limpa();
					this.getDisplay().posicionaCursor(0, 0);
				}
			} catch (ExcecaoPerifericos e) {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Only sets the flag; it does not wait for writes already in progress. While it is set, only
	 * the IgnorandoLock variants can write, and they must be used by the thread that locked.
	 */
	public synchronized void lockDisplay() {
		this.displayLocked = true;
	}

	/**
	 * All three names move the same display's cursor. An unknown name is ignored.
	 */
	public synchronized void posicionaCursorDisplay(String display, int linha, int coluna) throws ExcecaoNaoLocal {

		while (this.displayLocked) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}

		try {
			if (display.equals(DISPLAY_OPERADOR)) {
				this.getDisplay().posicionaCursor(linha, coluna);
			} else if (display.equals(DISPLAY_CLIENTE)) {
				this.getDisplay().posicionaCursor(linha, coluna);
			} else if (display.equals(DISPLAY_AMBOS)) {
				this.getDisplay().posicionaCursor(linha, coluna);
			}
		} catch (ExcecaoPerifericos e) {
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * The new keyboard configuration is loaded before the set is replaced. If the set has no
	 * TECLADO_PRINCIPAL entry, the old set is kept. No other device is reconfigured.
	 */
	public void reinicializaConfPerifericos(ConjuntoConfPeriferico confPerifs) throws ExcecaoNaoLocal {
		try {
			this.teclado.carregaConfiguracao((ConfiguracaoTeclado) confPerifs.busca("TECLADO_PRINCIPAL"));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Configuracao de teclado nao encontrada");
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e);
		}
		this.confPerifericos = confPerifs;

	}

	/**
	 * Output is one element shorter than the input. For example, {1, 2, 8} without 2 gives {1, 8}.
	 * If the code appears twice the last slot stays 0. If it is absent, copying all n values into
	 * n-1 slots throws ArrayIndexOutOfBoundsException.
	 */
	private long[] retiraPeriferico(long[] perifericos, long periferico) {
		long[] result = new long[perifericos.length - 1];
		int cont = 0;
		for (int i = 0; i < perifericos.length; i++) {
			if (perifericos[i] != periferico) {
				result[cont++] = perifericos[i];
			}
		}
		return result;
	}

	private void setBalanca(Balanca novaBalanca) {
		balanca = novaBalanca;
	}

	private void setCmos(GerenciadorCMOSComponente novaCmos) {
		gerenciadorCmos = novaCmos;
	}

	public void setCtf(boolean novoValor) {
		ctf = novoValor;
	}

	private void setDisplay(Display novoDisplay) {
		display = novoDisplay;
	}

	/**
	 * This private overload assigns the printer manager, not the input handler. Java picks it over
	 * the public setter by parameter type.
	 */
	private void setEntradaDeDados(GerenciadorImpressoraPDV novoGerenciador) {
		gerenciadorImpressora = novoGerenciador;
	}

	public void setEntradaDeDados(EntradaDeDados novaEntradaDeDados) {
		entradaDeDados = novaEntradaDeDados;
	}

	private void setLeitorCartao(LeitorCartao novoLeitorCartao) {
		leitorCartao = novoLeitorCartao;
	}

	private void setPin(Pin newPin) {
		pin = newPin;
	}

	public void setPortaBalanca(String novoValor) {
		portaBalanca = novoValor;
	}

	public void setPortaImpressora(String novoValor) {
		this.portaImpressora = novoValor;
	}

	public void setPortaPin(String novoValor) {
		portaPin = novoValor;
	}

	private void setScanner(Scanner novoScanner) {
		scanner = novoScanner;
	}

	private void setTeclado(Teclado newValue) {
		teclado = newValue;
	}

	public void setTemBalanca(boolean novoValor) {
		temBalanca = novoValor;
	}

	public void setTemGaveta(boolean novoValor) {
		temGaveta = novoValor;
	}

	public void setTemImpressora(boolean novoValor) {
		temImpressora = novoValor;
	}

	public void setTemPin(boolean novoValor) {
		temPin = novoValor;
	}

	public void setTipoBalanca(String novoValor) {
		tipoBalanca = novoValor;
	}


	/**
	 * Saves the display's current text, shows the error until VOLTA is pressed, then shows the
	 * saved text again as a prompt with an empty mask.
	 */
	public void trataErroFiscal(String msgErro) throws ExcecaoNaoLocal {
		String msgAux = "";
		try {
			msgAux = this.getDisplay().getTexto();
		} catch (ExcecaoPerifericos e1) {
			throw new ExcecaoNaoLocal(e1);
		}
		this.esperaVolta(msgErro, msgAux, "");
	}

	public LeitorDocumento getLeitorDocumento() {
		return leitorDocumento;
	}

	private void setLeitorDocumento(LeitorDocumento novoLeitorDocumento) {
		this.leitorDocumento = novoLeitorDocumento;
	}

	public boolean getTemImpressoraCheque() {
		return temImpressoraCheque;
	}

	private void setTemImpressoraCheque(boolean novoValor) {
		temImpressoraCheque = novoValor;
	}

	/**
	 * Printer-only variant of the startup sequence. It retries on every ExcecaoLocal without
	 * prompting the operator and without the virtual fallback. A fiscal printer takes precedence
	 * over the emulated one when the manager is chosen.
	 */
	public void inicializaImpressora(Componente componente) throws ExcecaoNaoLocal {
		ConfPeriferico conf = null;

		if (!this.getCmos().getCmos().estaVazia()) {
			this.getCmos().inicializaDados();
		}
		this.teclasFinalizadoras = ConstantesComponentes.TODAS_TECLAS;
		boolean impressoraModoNaoFiscal = false;
		try {
			impressoraModoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
		} catch (Exception e) {
			impressoraModoNaoFiscal = false;
		}

		boolean ok;
		do {
			try {
				conf = this.confPerifericos.busca("IMPRESSORA_PRINCIPAL");
				if (impressoraModoNaoFiscal) {
					impressoraNaoFiscal = InstanciadorPerifericos.getImpressoraNaoFiscal(conf, this.getCmos().getCmos());
					this.setPortaImpressora(conf.getParametros()[1]);
				} else {
					impressoraFiscal = InstanciadorPerifericos.getImpressoraFiscal(conf, this.getCmos().getCmos());
				}

				// The non-fiscal instance counts only in emulated mode, so one left in the field
				// by earlier initialization is ignored here.
				this.setTemImpressora((impressoraFiscal != null) || (impressoraModoNaoFiscal && impressoraNaoFiscal != null));
				ok = true;
			} catch (ExcecaoLocal e) {
				e.printStackTrace();
				if(e.getExcecaoOriginal() instanceof ExcecaoErroImpressoraSemComunicacao) {
				}
				ok = false;
			}
		} while (!ok);

		try {
			if (this.impressoraFiscal != null) {
				this.impressoraFiscal.habilita();
				GerenciadorImpressoraFiscal ger = new GerenciadorImpressoraFiscal(this.getImpressoraFiscal(), this.getCmos().getCmos());
				this.gerenciadorImpressora = new GerenciadorImpressoraFiscalPDV(ger, componente, this);
			} else if (impressoraModoNaoFiscal && impressoraNaoFiscal != null) {
				this.impressoraNaoFiscal.habilita();
				boolean modoSAT = false;
				if (ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR)) {
					if (ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat")) {
						modoSAT = true;
					}
				}
				EmuladorImpressora ger = new EmuladorImpressora(this.getCmos().getCmos(), this.getImpressoraNaoFiscal().getClass().getName(), this.getPortaImpressora(), modoSAT);
				ger.setNumeroLoja(ConstantesLoja.getDescricao("codigoLoja"));
				this.gerenciadorImpressora = new GerenciadorImpressoraFiscalEmuladaPDV(ger, componente, this);
			}
		} catch (ExcecaoPerifericos e) {
			System.out.println("Erro habilitando impressora fiscal");
		} catch (ExcecaoLocal e) {
			System.out.println("Erro habilitando impressora não fiscal");
		}
	}

	/**
	 * Derives the mode from the configured class name instead of a constant, and asks
	 * DetectorDeECF whether a fiscal printer answers before creating it. The body runs
	 * numeroTentativa times and does not stop early on success: 3 gives three passes, and 0 or 1
	 * gives one.
	 */
	public void inicializaImpressoraOnLine(Componente componente,int numeroTentativa) throws ExcecaoNaoLocal, ExcecaoErroImpressoraSemComunicacao {

		ConfPeriferico conf = null;

		if (!this.getCmos().getCmos().estaVazia()) {
			try {
				this.getCmos().inicializaDados();
			} catch (ExcecaoNaoLocal e) {

				// A CMOS loading failure is propagated to the caller.
				throw e;

			}
		}
		this.teclasFinalizadoras = ConstantesComponentes.TODAS_TECLAS;
		boolean impressoraModoNaoFiscal = false;

		do {
			try {
				conf = this.confPerifericos.busca("IMPRESSORA_PRINCIPAL");
				// Emulated entries are rewritten in place. For class "...EmuladorImpressora" with
				// parameters {A, P}, the class becomes A and the parameters {P}, and P later
				// becomes the port. With no parameters, fiscal mode is used.
				if ((conf.getNomeClasse() != null) && (conf.getNomeClasse().indexOf("EmuladorImpressora") != -1)) {
					impressoraModoNaoFiscal = true;
					if (conf.getParametros().length > 0) {
						conf.setNomeClasse(conf.getParametros()[0]);
						String[] parametrosNovos = { conf.getParametros()[1] };
						conf.setParametros(parametrosNovos);
					} else {
						impressoraModoNaoFiscal = false;
					}
				}

				if (impressoraModoNaoFiscal) {
					impressoraNaoFiscal = InstanciadorPerifericos.getImpressoraNaoFiscal(conf, this.getCmos().getCmos());
					this.setPortaImpressora(conf.getParametros()[0]);
				} else {
					
					String linhaClasse= "";
					String classe = conf.getNomeClasse();
					// Joins the class and parameters as "class,p1,p2" for the detector. A null
					// result means no printer answered and aborts the method with
					// ExcecaoErroImpressoraSemComunicacao.
					linhaClasse = linhaClasse + classe;
			        for(int i = 0; i < conf.getParametros().length; i++){
			            linhaClasse = linhaClasse + "," + conf.getParametros()[i];
			        }
			        
			        String[] ecfConfigs = new String[] {linhaClasse};
			        
			        String identificacaoEcf = DetectorDeECF.identificarECFConectado(ecfConfigs);
			        if(identificacaoEcf == null) {
			        	throw new ExcecaoErroImpressoraSemComunicacao();
			        }
					impressoraFiscal = InstanciadorPerifericos.getImpressoraFiscal(conf, this.getCmos().getCmos());
				}

				this.setTemImpressora((impressoraFiscal != null) || (impressoraModoNaoFiscal && impressoraNaoFiscal != null));
			} catch (ExcecaoErroImpressoraSemComunicacao e) {
				throw new ExcecaoErroImpressoraSemComunicacao();
			} catch (ExcecaoLocal e) {
				e.printStackTrace();
			}
		} while (--numeroTentativa >= 1);

		try {
			if (this.impressoraFiscal != null) {
				// A virtual fiscal printer is neither enabled nor given a manager. For a real one,
				// the register number read through the manager is stored as the component number
				// when the configuration is a ConfPDV.
				if (!impressoraFiscal.getClass().getName().equals("com.fensaro.devices.virtual.ImpressoraFiscalVirtual")) {
					this.impressoraFiscal.habilita();
					GerenciadorImpressoraFiscal ger = new GerenciadorImpressoraFiscal(this.getImpressoraFiscal(), this.getCmos().getCmos());
					gerenciadorImpressora = new GerenciadorImpressoraFiscalPDV(ger, componente, this);
					ConfComponente confComponente = componente.getConfiguracao();
					if (confComponente instanceof ConfPDV) {
						ConfPDV confPDV = (ConfPDV) confComponente;
						confPDV.setNumeroComponente("" + ger.getLeituraNumeroCaixa());
					}
				}
			} else if (impressoraModoNaoFiscal && impressoraNaoFiscal != null) {
				this.impressoraNaoFiscal.habilita();

				// Uses the three-argument EmuladorImpressora constructor, so this path sets no SAT
				// mode and no store code.
				EmuladorImpressora ger = new EmuladorImpressora(this.getCmos().getCmos(), this.getImpressoraNaoFiscal().getClass().getName(), this.getPortaImpressora());
				this.gerenciadorImpressora = new GerenciadorImpressoraFiscalEmuladaPDV(ger, componente, this);
			}
		} catch (ExcecaoPerifericos e) {
			System.out.println("Erro habilitando impressora fiscal");
		} catch (ExcecaoLocal e) {
			System.out.println("Erro habilitando impressora não fiscal");
		}
		
	}

	public GerenciadorEventosPerifericos getGerenciadorEventos() {
		return gerenciadorEventos;
	}

	public void imprimeCheque(String codBanco, Layout layout, Dicionario dicionario) throws ExcecaoNaoLocal {
		try {
			this.gerenciadorImpressoraCheque.imprimeCheque(codBanco, layout, dicionario);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}
	}

	public boolean temImpressoraNaoFiscal() {
		return temImpressoraNaoFiscal;
	}

	public void setTemImpressoraNaoFiscal(boolean temImpressoraNaoFiscal) {
		this.temImpressoraNaoFiscal = temImpressoraNaoFiscal;
	}

	/**
	 * A missing entry is logged and keeps the current cheque printer. A creation failure is shown
	 * to the operator. The manager is rebuilt whenever a printer instance exists.
	 */
	public void inicializaImpressoraCheque(Componente componente) throws ExcecaoNaoLocal {
		ConfPeriferico conf = null;

		try {
			conf = this.confPerifericos.busca("IMPRESSORA_CHEQUE");
			impressoraCheque = InstanciadorPerifericos.getImpressoraCheque(conf);
			this.setTemImpressoraCheque(impressoraCheque != null);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Impressora cheque nao cadastrada");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_IMP_CHEQUE), MensagensPDV.getDescricao("PDV83"), "");
		}

		if (this.impressoraCheque != null) {
			this.gerenciadorImpressoraCheque = new GerenciadorImpressoraCheque(impressoraCheque);
		}

		CSIDebug.println("Terminei o inicializaImpressoraCheque");

	}

	/**
	 * Rebuilds only the drawer. If enabling fails, the drawer is marked absent and the operator
	 * must acknowledge the error with VOLTA.
	 */
	public void inicializaGaveta(Componente componente) throws ExcecaoNaoLocal {
		String msg = "";
		ConfPeriferico conf = null;

		try {
			conf = this.confPerifericos.busca("GAVETA_PRINCIPAL");
			this.gaveta = InstanciadorPerifericos.getGaveta(conf);
			this.setTemGaveta(gaveta != null);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Gaveta nao cadastrada");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_GAVETA), MensagensPDV.getDescricao("PDV83"), "");
		}

		try {
			if (this.gaveta != null) {
				this.gaveta.habilita();
			}
		} catch (ExcecaoPerifericos e) {
			this.setTemGaveta(false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			msg = Mensagens.getDescricao(e.getCodigo());
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 0, 0);
			msg = e.getComplemento();
			this.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" }, 1, 0);
			this.leDados(true, false, false, false);
			this.limpaDisplay(DISPLAY_OPERADOR);
			this.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}

		CSIDebug.println("Terminei o inicializaGaveta");

	}

	/**
	 * After the lookup, the current reader value, which may be null, is handed to entradaDeDados
	 * when it exists. Enabling it is left to other code.
	 */
	public void inicializaLeitorDocumento(Componente componente) throws ExcecaoNaoLocal {

		ConfPeriferico conf = null;

		try {
			conf = this.confPerifericos.busca("LEITOR_DOCUMENTO");
			this.leitorDocumento = InstanciadorPerifericos.getLeitorDocumento(conf);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorPerifericos :: inicializaPerifericos -> Leitor de Documento nao cadastrado");
		} catch (ExcecaoLocal e) {
			this.esperaVolta(MensagensPDV.getDescricao(ERRO_INICIALIZACAO_LEITOR_CARTAO), MensagensPDV.getDescricao("PDV83"), "");
		}

		if (this.entradaDeDados != null) {
			this.entradaDeDados.setLeitorDocumento(this.leitorDocumento);
		}

		CSIDebug.println("Terminei o inicializaLeitorDocumento");

	}

}
