package com.fensaro.devices.generic;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.constants.EstadosRecebimentoSequencia;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * Trata eventos de teclado gerados sequencialmente conforme pré-estabelecido por
 * um protocolo de reconhecimento de sequências de teclas.
 */

public class ProtocoloTecladoPC implements EstadosRecebimentoSequencia,
		KeyListener, WindowListener{

	class OuvinteProtocoloTeclado {
		private int[] prefixo;
		private int[] sufixo;
		private ProtocoloTecladoPCListener listener;

		public int[] bufferCadeiaChrs; // buffer para código em fase de
										// recebimento

		public int[] escopo; // lista de códigos das teclas permitidas para
								// composição de códigos

		public int timeout = 0;

		public int idxChrs = 0; // índice para o buffer da cadeia de
								// caracteres

		public int idxPadrao = 0; // índice atual do padrão sendo
									// verificado

		// estados: 0 - inicial de escuta, 1 - casando prefixo,
		// 2 - enchendo buffer, 3 - casando sufixo
		private int estado = 0;

		private int tamMaxSeq = 0; // tamanho máximo da sequência de teclas

		public OuvinteProtocoloTeclado(int[] prefix, int[] sufix, int tam,
				int[] escopo, int timeout, ProtocoloTecladoPCListener proto) {
			prefixo = prefix;
			sufixo = sufix;
			listener = proto;
			tamMaxSeq = tam;
			this.escopo = escopo;
			this.timeout = timeout;
			bufferCadeiaChrs = new int[tam];
			estadoInicial();

		}

		public int[] getPrefix() {
			return prefixo;
		}

		public int[] getSufix() {
			return sufixo;
		}

		public ProtocoloTecladoPCListener getListener() {
			return listener;
		}

		/*
		 * Reseta as variáveis internas para o estado inicial.
		 */
		public void estadoInicial() {
			idxChrs = 0;
			idxPadrao = 0;
			// With no prefix, the listener starts directly in state 2, filling the buffer.
			estado = ((prefixo == null) || (prefixo.length == 0)) ? 2
					: 0;
		}

		/*
		 * Retorna true se o código da tecla pressionada está no escopo
		 */
		public boolean noEscopo(int valor) {
			boolean result = false;
			int i = 0;
			while (!result && i < escopo.length) {
				result = (escopo[i] == valor);
				i++;
			}
			return result;
		}
	}

	private ProtocoloTecladoPC(Frame janela) throws ExcecaoPerifericos{
		this.janela = janela;
		janela.addKeyListener(this);
		janela.addWindowListener(this);
	}

	// método chamado para ajustar todos os ouvintes para o estado inicial
	private void inicializaTodosOuvintes() {
		int i = 0;
		// Assumes at least one listener. An empty list makes elementAt(0) throw. The loop stops by
		// identity with the last element, so the same listener added twice ends the loop early.
		do {
			OuvinteProtocoloTeclado o = null;
			o = (OuvinteProtocoloTeclado) ouvintes.elementAt(i);
			o.estadoInicial();
		} while (ouvintes.elementAt(i++) != ouvintes.lastElement());
	}

	private Frame janela; // janela que possui o foco para o envento de teclado

	private Vector ouvintes = new Vector(); // lista de ouvintes ativos

	// ouvinte para as cadeias de caracteres digitados que não se encaixam
	// em nenhum outro ouvinte
	private OuvinteProtocoloTeclado ouvinteExcecao = null;

	// variável singleton que guarda a referência para o leitor
	private static ProtocoloTecladoPC proto = null;

	/**
	 * addLeitorDocumentoListener - Adiciona um listener a um equipamento.
	 * 
	 * @param padInicial -
	 *            a cadeia de caracteres iniciais;
	 * @param padFinal -
	 *            a cadeia de caracteres finais;
	 * @param tam -
	 *            o tamanho do buffer;
	 * @param escopo -
	 *            o escopo de caracteres que devem ser capturados para o buffer;
	 * @param l -
	 *            o listener;
	 */
	public synchronized void addLeitorDocumentoListener(int[] padInicial,
			int[] padFinal, int tam, int[] escopo, int timeout,
			ProtocoloTecladoPCListener l) {
		OuvinteProtocoloTeclado o = new OuvinteProtocoloTeclado(padInicial,
				padFinal, tam, escopo, timeout, l);
		// A pair of null patterns marks the exception listener, which receives rejected sequences.
		// Only the most recent such registration is kept.
		if ((padInicial == null) && (padFinal == null)) { // caso especial de
			// captura do evento de
			// teclado
			ouvinteExcecao = o;
		} else { // caso contrário, adicionamos o novo listener a lista de
			// ouvintes.
			ouvintes.add(o);
		}
	}

	/**
	 * Invocado pelo keyPressed quando a sequência de caracteres acerta o
	 * padrão de um ouvinte. Repassa o buffer do ouvinte ao seu
	 * ProtocoloTecladoPCListener.
	 * 
	 * o - ouvinte cujo padrão foi reconhecido.
	 */
	public synchronized void codigoAceito(OuvinteProtocoloTeclado o) {
		EventoSequenciaTeclado evt = new EventoSequenciaTeclado(this,
				o.bufferCadeiaChrs, o.idxChrs);
		o.listener.codigoDigitado(evt);
	}

	/**
	 * Invocado pelo keyPressed quando a sequência de caracteres ultrapassou a
	 * quantidade máxima de códigos possíveis. Também quando algum código não
	 * corresponde ao escopo.
	 * 
	 * Neste caso, todo o buffer é passado como parâmetro.
	 * 
	 * ouvinteExcecao - ouvinte que recebe o evento;
	 * o - ouvinte cujo buffer é repassado.
	 */
	public synchronized void codigoRejeitado(
			OuvinteProtocoloTeclado ouvinteExcecao, OuvinteProtocoloTeclado o) {
		EventoSequenciaTeclado evt = new EventoSequenciaTeclado(this,
				o.bufferCadeiaChrs, o.idxChrs);
		ouvinteExcecao.listener.codigoDigitado(evt);
	}

	/**
	 * Evento de Key Pressed.
	 */
	public synchronized void keyPressed(KeyEvent evt) {
		int result = 0, i = 0;
		// Key codes live in 0..255, key characters without a code are shifted by 512, and Shift
		// adds 256. For example, 'a' with code 0 gives 512+97=609, and with Shift, 865. The escape
		// and pattern arrays must use this same encoding.
		if ((evt.getKeyCode() == 0) && (evt.getKeyChar() != '\0'))
			result = 512 + evt.getKeyChar();
		else
			result = evt.getKeyCode();
		if (evt.isShiftDown()) {
			result += 256;
		}
		i = 0;
		// Like inicializaTodosOuvintes, this needs at least one registered listener. The first
		// listener whose scope excludes the key rejects it and resets everyone, so later listeners
		// do not see that key.
		do {
			OuvinteProtocoloTeclado o = (OuvinteProtocoloTeclado) ouvintes
					.elementAt(i);
			if (o.noEscopo(result)) {
				// A full buffer is rejected before the write, which keeps idxChrs within
				// bufferCadeiaChrs. Without an exception listener, only this listener's index is
				// cleared and its state remains.
				if (o.idxChrs >= o.tamMaxSeq) { // dispara o evento de erro
					// se houver algum ouvinte para o evento de erro
					if (ouvinteExcecao != null) {
						codigoRejeitado(ouvinteExcecao, o);
						inicializaTodosOuvintes();
					}
					o.idxChrs = 0;
					return;
				}
				o.bufferCadeiaChrs[o.idxChrs] = result; // preenche o buffer

				// verifica o estado atual

				switch (o.estado) {
				case 0: // estado inicial de escuta
					// A key that does not start the prefix is stored in slot idxChrs but does not
					// advance it, so the next key overwrites it.
					if (result == (int) o.prefixo[0]) { // cabeça de padrão
						// encontrado
						o.idxChrs = 1; // idx da cadeia de caracteres
						o.idxPadrao = 1; // idx do padrão
						o.estado = (o.prefixo.length == 1) ? 2
								: 1; // prefixo completo ou ainda casando
					}
					break;
				case 1: // casando prefixo
					if (o.bufferCadeiaChrs[o.idxChrs] == (int) o.prefixo[o.idxPadrao]) {
						o.idxChrs++;
						o.idxPadrao++;
					} else {
						o.estadoInicial();
					}
					break;
				case 2: // enchendo buffer
					if (o.bufferCadeiaChrs[o.idxChrs] == (int) o.sufixo[0]) { // tenta
						// encontrar o início do sufixo
						o.idxPadrao = 1; // idx do padrão
						o.estado = 3; // casando sufixo
						if (o.sufixo.length == 1) { // conclui com êxito

							// dispara evento Código reconhecido.

							codigoAceito(o);
							inicializaTodosOuvintes(); // inicializa para o
							// estado de escuta dos outros ouvintes

							break;
						}
					}
					// In state 2 every key advances, including the first key of a longer suffix.
					// State 3 then compares from the next position.
					o.idxChrs++;
					break;
				case 3: // casando sufixo
					// verifica se a sequência atual é o sufixo, continua casando
					// ou reinicia o casamento de padrões finais.

					if (o.bufferCadeiaChrs[o.idxChrs] == o.sufixo[o.idxPadrao]) {
						if (o.idxPadrao + 1 == o.sufixo.length) { // conclui com
							// êxito, dispara evento de Código reconhecido.

							codigoAceito(o);
							inicializaTodosOuvintes(); // inicializa para o estado
							// de escuta dos outros ouvintes
							break;
						}
						o.idxChrs++; // continua casando padrão final
						o.idxPadrao++;
					} else { // não era o sufixo: volta a encher o buffer, pois
						// o prefixo já foi detectado
						o.estado = 2;
						// After a partial suffix fails, the key that broke the match is not
						// counted and will be overwritten. It is also not rechecked as a new start
						// of the suffix.
						o.idxPadrao = 0;
					}
					break;
				} // fim do switch para avaliar o estado
			} else {
				if (ouvinteExcecao != null) {
					codigoRejeitado(ouvinteExcecao, o);
				}
				inicializaTodosOuvintes();
				return;
			}
		} while (ouvintes.elementAt(i++) != ouvintes.lastElement());
	}

	/**
	 * Evento de Key Released.
	 */
	public void keyReleased(KeyEvent evt) {
	}

	/**
	 * Evento de Key Typed.
	 */
	public void keyTyped(KeyEvent evt) {
	}

	/**
	 * Libera os recursos associados à Classe. Remove os ouvintes de teclado
	 * e de janela.
	 */
	public void liberaRecursos() throws ExcecaoPerifericos{
		janela.removeKeyListener(this);
		janela.removeWindowListener(this);
	}

	/*******************************************/
	/** Listener para eventos de janela **/
	/*******************************************/
	public void windowActivated(WindowEvent evt) {
		Frame f = (Frame) evt.getSource();
		// Focus is requested again on each activation so that key events keep arriving at this
		// frame.
		f.requestFocus(); // força para que a janela mantenha o foco
	}

	public void windowClosed(WindowEvent evt) {
	}

	public void windowClosing(WindowEvent evt) {
	}

	public void windowDeactivated(WindowEvent evt) {
	}

	public void windowDeiconified(WindowEvent evt) {
	}

	public void windowIconified(WindowEvent evt) {
	}

	public void windowOpened(WindowEvent evt) {
	}

	/**
	 * getInstancia - recupera o objeto singleton de acesso a esta classe;
	 * 
	 * 
	 * @param fr a janela que recebe os eventos de teclado
	 * 
	 * @return ProtocoloTecladoPC
	 */
	public static ProtocoloTecladoPC getInstancia(Frame fr) throws
			ExcecaoPerifericos {
		// This is a singleton. A frame passed after the first call is ignored, and the check is
		// not synchronized.
		if (proto == null) {
			proto = new ProtocoloTecladoPC(fr);
		}
		return proto;
	}
}
