package com.fensaro.devices.toledo;

import com.fensaro.devices.Balanca;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.util.CSIBigDecimal;

import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Componente de balan&ccedil;a Toledo 9094.<br>
 * Uma thread interna sonda periodicamente o peso da balan&ccedil;a pela porta serial enquanto
 * a balan&ccedil;a estiver habilitada.
 *
 * @see Balanca
 */
public class BalancaToledo9094 extends Balanca implements Runnable, SerialPortEventListener {
	private boolean finalizada = false;  	// Indica o fim da execucao
	private PortaSerial porta = new PortaSerial();		// Objeto para comunicar com o hardware
	private Thread threadBalanca = null;		// Thread que ficara rodando continuamente

	/**
	 * pesoValido stops the same weight from being reported twice. It is cleared after one non-zero
	 * reading is reported and set again when a zero reading comes in.
	 */
	private boolean pesoValido = true;

	/**
	 * Construtor da classe.
	 *
	 * @param serial Nome da porta serial a ser aberta
	 * @exception ExcecaoPerifericos Jogada se houver algum problema na inicializacao
	 */
	public BalancaToledo9094(String serial, String baudRatio, String dataBits, String parity, String stopBits) throws ExcecaoPerifericos {

		// Abre a porta com os parametros fornecidos
		try {
			porta.abrirPortaSerial(this, serial, baudRatio, dataBits, parity, stopBits);
		} catch (ExcecaoPortaSerial e) {
			throw new ExcecaoPerifericos(this, "PER00", e);
		}

		// Cria thread que obtera continuamente o valor da Balanca
		threadBalanca = new Thread(this);
		// The thread starts at once, but it only waits until habilita is called, since
		// getHabilitado starts false.
		threadBalanca.start();
	}
	/**
	 * Desabilita a balan&ccedil;a. O m&eacute;todo <b>desabilita()</b> desabilita o <b>threadBalanca</b>
	 * notificando o mesmo e desabilitando a leitura da porta serial. O Objeto serial n&atilde;o &eacute;
	 * fechado, sendo prop&oacute;sito do m&eacute;todo <b>liberaRecursos()</b> a libera&ccedil;&atilde;o
	 * completa dos recursos dispon&iacute;veis.<br><br>
	 * Para reabilitar a Balan&ccedil;a tendo em vista que a mesma encontra-se desabilitada, deve ser chamado
	 * o m&eacute;todo <b>habilita()</b> da classe.
	 *
	 * @exception ExcecaoPerifericos Jogada se houver algum problema com a m&aacute;quina de estados
	 */
	public void desabilita() throws ExcecaoPerifericos {
		// Limpa fila de eventos; com isto todos os eventos aguardando na fila serao descartados.
		limpaFilaEventos();

		if (getHabilitado()) {
			// Seta o estado como desabilitado para que a threadBalanca fique esperando
			setHabilitado(false);
			// notifyAll needs the lock on threadBalanca, the same monitor run waits on.
			synchronized (threadBalanca) {
				threadBalanca.notifyAll();
			}
			// Metodo parent dara origem automaticamente ao evento de dispositivo desabilitado
			super.desabilita();
		}
	}
	/**
	 * Habilita a balan&ccedil;a. Este m&eacute;todo &eacute; respons&aacute;vel por "acionar" a threadBalanca
	 * para come&ccedil;ar a sondar o valor da Balan&ccedil;a.
	 * <p>O m&eacute;todo efetua a mudan&ccedil;a do estado desabilitado para o estado habilitado. Antes da
	 * mudan&ccedil;a, o m&eacute;todo obriga a limpeza da fila de eventos. Devido &agrave;
	 * este limpeza, quaisquer eventos contidos anteriormente na fila s&atilde;o automaticamente apagados.
	 */
	public void habilita() throws ExcecaoPerifericos {
		// Limpa fila de eventos; com isto todos os eventos aguardando na fila serao descartados.
		limpaFilaEventos();

		setHabilitado(true);
		// Resetting pesoValido lets the first non-zero weight after enabling be reported, even if
		// the scale already held a load.
		pesoValido = true;

		// Acorda a threadBalanca para ela fazer a leitura do peso
		synchronized (threadBalanca) {
			threadBalanca.notifyAll();
		}
	}
	/**
	 * Libera todos os recursos utilizados pela Balan&ccedil;a. O m&eacute;todo desabilita a Balan&ccedil;a
	 * (chamando o m&eacute;todo <b>desabilita()</b> da classe) e mata a threadBalanca. Posteriormente fecha a
	 * porta serial.
	 *
	 * @see #desabilita()
	 * @exception ExcecaoPerifericos Jogada se houver algum problema com a desabilita&ccedil;&atilde;o da Balan&ccedil;a
	 */
	public void liberaRecursos() throws ExcecaoPerifericos {
		if (getHabilitado()) {
			desabilita();
		}

		// Quando a Balanca estiver desabilitada, acorda a threadBalanca e encerra sua execucao
		synchronized (threadBalanca) {
			// finalizada is set under the same lock used for wait, so the thread checks it right
			// after it wakes.
			finalizada = true;
			threadBalanca.notifyAll();
		}

		// Fecha a porta serial
		porta.fecharPortaSerial();

		// Libera os recursos da classe pai
		super.liberaRecursos();
	}
	/**
	 * Thread de monitora&ccedil;&atilde;o do peso da balan&ccedil;a.
	 * <p>Enquanto a Balan&ccedil;a estiver habilitada, o m&eacute;todo solicita periodicamente o peso
	 * e o repassa quando for diferente de zero, uma &uacute;nica vez at&eacute; que o peso volte a zero.<br><br>
	 * Quando a Balan&ccedil;a estiver desabilitada, o m&eacute;todo coloca a thread em modo de espera
	 * (s&oacute; voltando a monitorar quando a Balan&ccedil;a for habilitada novamente).
	 */
    public void run() {

    	pesoValido = true;
    	while (!finalizada) {
    		// Entra em loop monitorando o peso somente se a balanca esta habilitada
    		if (getHabilitado()) {
    	    	try {
                    // Espera pelo peso e enfileira o valor se ele for valido; o metodo eh interrompido depois do tempo especificado
    	    		int valor = obterPeso(500);
    	    		if (valor == 0) {
    	    			pesoValido = true;
    	    		} else {
    	    			if (pesoValido) {
    		        		// Scale 3 reads the integer as thousandths, so 01250 becomes 1.250.
    		        		pesoRecebido(new CSIBigDecimal(valor, 3));
    		        		pesoValido = false;
    	    			}
    	    		}
    	    		
    	    	} catch (IOException e) {
    	    	}

	    		// Soh efetua a pausa para nova leitura caso o peso ainda esteja habilitado
    	    	if (getHabilitado())
	    			// Dorme por meio segundo antes da nova leitura
		    		try { Thread.sleep(500); } catch (InterruptedException e) { }
        	} else {
        		// Coloca a thread para esperar que seja feita novamente uma leitura pra poder faze-la
        		synchronized (threadBalanca) {
        			try {
						// The wait has no timeout. The thread wakes only through habilita,
						// desabilita or liberaRecursos.
						threadBalanca.wait();
					} catch (InterruptedException e) {
				}
    		}	}

        	if (finalizada)
        		return;
    	}
    }

	/**
	 * M&eacute;todo de tratamento dos eventos da serial.<br>
	 * Nenhum evento &eacute; tratado; a leitura da serial &eacute; feita diretamente pela thread.
	 *
	 * @param event Evento ocorrido na serial
	 */
	public void serialEvent(SerialPortEvent event) {

	}
	///////////////////////////////////////////////////////////////////////////
	//          M E T O D O S    P R I V A D O S
	///////////////////////////////////////////////////////////////////////////
	/**
	 * M&eacute;todo respons&aacute;vel por fazer a baland&ccedil;a transmitir o valor. O
	 * m&eacute;todo utiliza o atributo PORTA da classe que deve estar previamente aberto.
	 *
	 * @param timeOut Tempo m&aacute;ximo (em milisegundos) para transmiss&atilde;o de todo o valor
	 * @return int Valor obtido da balan&ccedil;a ou 0 se deu timeout
	 * @exception IOException Pode ser jogada internamente pela serial
	 */
	private int obterPeso(int timeOut) throws IOException {
		byte[] buffer = new byte[5];
		int retorno, retCom;

		// Descarta os dados que ja foram transmitidos pela balanca ate a hora atual
    	do {
    		// A zero timeout drains stale bytes, so the next read starts with the reply to this
    		// request.
    		retCom = this.porta.receberByteTimeout(0);
    	} while (retCom != -1);

    	// Tenta enviar um comando para a balanca ate ela responder, assumindo-se o limite
    	// de 15 tentativas a serem efetuadas.
    	for (int j = 0; j < 15; j++) {
    		// Sends byte 5, the request, up to 15 times with 100 ms between tries.
    		this.porta.out.write(5);
    		this.porta.out.flush();
    		retCom = this.porta.receberByteTimeout(100);
    		if (retCom != -1)
    			break;
    	}
		if (retCom == -1)
    		return 0;
		
    	// The reply must begin with 02, STX; any other first byte is read as no weight.
    	if (retCom != 02)
    		return 0;

    	retorno = 0;

    	// Aguarda os tais "byte" seguintes para processamento
    	for (int i=0; i<5; i++) {
    		// The frame holds exactly five digit bytes between STX and ETX. A timeout on any of
    		// them gives 0.
    		retCom = this.porta.receberByteTimeout(timeOut);
    		if (retCom == -1)
    			return 0;
    		else
    			buffer[i] = (byte) retCom;
    	}
    	retCom = this.porta.receberByteTimeout(timeOut);
    	if (retCom == -1)
    		return 0;

    	if (retCom != 03)  // Se o dado nao for ETX, descarta este valor
    		return 0;

    	// Converte o buffer de dados para inteiro
    	String valor = new String(buffer);
    	try {
    		// Bytes that do not parse as digits leave retorno at 0, which the caller takes as an
    		// empty scale.
    		retorno = Integer.parseInt(valor);
    	} catch (Exception e) {
    	}
    	return retorno;
	}
}
