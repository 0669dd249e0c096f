package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Classe controladora do dispositivo gaveta 
 * que trabalha atrelado a uma impressora Epson TM.
 * Nessa classe sao definidos os metodos basicos para 
 * abrir, fechar e verificar a situacao da gaveta, alem de outros.
 * @see com.fensaro.devices.Gaveta
 */
public class GavetaEpsonTM extends Gaveta 
	implements ConstantesProtocoloEpsonTM {
	
	/**
	 * Shared serial protocol, obtained once in the constructor. Opening and closing it is driven
	 * by habilita and desabilita.
	 */
	private ProtocoloEpsonTM protocolo;
	
	/**
	 * Indica se, true, a resposta 'N' indica que a gaveta esta aberta
	 * ou, false, a resposta 'S' indica que a gaveta esta aberta.
	 */
	public boolean sinalNormal;

	/**
	 * Inicializa todos os dados internos da gaveta.
	 * Ex.: porta de comunicacao, sinal, etc.
	 * <br>
	 * Obtem a instancia do protocolo EPSON TM, 
	 * que contempla os metodos de comunicacao com 
	 * a impressora EPSON TM.
	 * 
	 * @param serial porta serial na qual a gaveta esta ligada/instalada (i.e. "COM1")
	 * @param baudRate baudrate na qual a gaveta deve trabalhar (i.e. "38400")
	 * @param dataBits bits de dados (i.e. "8")
	 * @param parity tipo de paridade (i.e. "N")
	 * @param stopBits bits de parada (i.e. "1")
	 * @param tipoSinal sinal caso a gaveta esteja aberta (NORMAL ou INVERTIDO)
	 * @throws ExcecaoLocal caso seja detectado erro de inicializacao
	 */
	public GavetaEpsonTM(String serial, String baudRate, String dataBits, 
		       String parity, String stopBits, String tipoSinal) throws ExcecaoLocal {
		// Any value other than "INVERTIDO", ignoring case and spaces, means normal. A null
		// tipoSinal throws NullPointerException before the port is touched.
		sinalNormal = !tipoSinal.trim().toUpperCase().equals("INVERTIDO");
		try {
			protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(serial,baudRate,dataBits,parity,stopBits);
		} catch(ExcecaoLocal ex) {
			// The serial protocol's error code is kept as the initialization error code.
			throw new ExcecaoErroInicializacaoPeriferico(this,ex.getCodigo(),ex);
		}
    	CSIDebug.println("*** GAVETA EM IMPRESSORA EPSON ***");
	}

    /**
	 * Libera os recursos da gaveta.
	 */		
	public void liberaRecursos() throws ExcecaoPerifericos {
		// Only enabled drawers are closed. Exceptions are swallowed, so release never propagates a
		// failure.
		if (getHabilitado()) {
			try {
				desabilita();
			} catch(Exception ex) {}
		}
	}
    
    /**
	 * Habilita a gaveta, abrindo a comunicacao com a impressora.
	 * @throws ExcecaoPerifericos caso ocorra erro ao abrir a porta serial
	 * @see com.fensaro.devices.epson.ProtocoloEpsonTM#abrirComunicacao()
	 */
	public void habilita() throws ExcecaoPerifericos {
		try {
			protocolo.abrirComunicacao();
		} catch(ExcecaoPortaSerial ex) {
			// Only ExcecaoPortaSerial is translated to PER01. The flag is set only after the port
			// opens.
			throw new ExcecaoPerifericos(this,"PER01",ex);
		}
		setHabilitado(true);
	}
	
    /**
	 * Desabilita a gaveta, fechando a comunicacao com a impressora. 
	 * @throws ExcecaoPerifericos caso ocorra erro ao desabilitar
	 * @see com.fensaro.devices.epson.ProtocoloEpsonTM#fecharComunicacao()
	 */
	public void desabilita() throws ExcecaoPerifericos {
		// The flag is cleared before the port closes, so the drawer reads as disabled even if
		// closing fails.
		setHabilitado(false);
		protocolo.fecharComunicacao();
	}

	/**
	 * Abre a gaveta. Sao enviados dois comandos distintos e seguidos
	 * para a impressora, e em seguida aguarda-se 800 ms.
	 * 
	 * @throws ExcecaoPerifericos caso ocorra erro ao abrir a gaveta
	 */
	public void abrir() throws ExcecaoPerifericos {
 		try { 
  			// Two distinct commands are sent in this order, each with no parameters, no reply
  			// expected and a 5000 ms timeout. Unlike the T88III drawer, the result is not
  			// confirmed by reading the state.
  			protocolo.enviarCmd(117899264, null, false, 0, -1, 5000);
  			protocolo.enviarCmd(117899265, null, false, 0, -1, 5000);
  			// A fixed 800 ms pause follows the commands. An interrupt shortens it silently.
  			try {Thread.sleep(800);} catch(InterruptedException ex) {}
		} catch(ExcecaoLocal ex) {
			throw new ExcecaoPerifericos(this,"PER12",ex);
  		}
	}

	/**
	 * Aguarda o fechamento da gaveta por um tempo maximo (fornecido em milisegundos).
	 * Sai imediatamente logo que a gaveta eh fechada. A checagem do estado
	 * eh feita de x em x milisegundos. Quando estourado o tempo maximo (e a
	 * gaveta ainda continuar aberta), eh devolvida uma excecao.<br><br>
	 * 
	 * FORMA DE USO:<br>
	 * 1) Abre a gaveta<br>
     * 2) Chama esperaFechar() informando o tempo maximo para se fechar 
     *    a gaveta, levando em conta que ela foi aberta por um humano
     *    e que pode dormir por um tempo antes de fecha-la<br>
     * 3) Como resultado do passo anterior (2), ou a gaveta foi fechada por um humano,
     *    ou foi retornada uma excecao (o que indica que alguem esquecera a gaveta aberta)
	 * 
	 * @param tempoMaximo tempo <u>maximo</u> de espera
	 * @throws ExcecaoPerifericos caso o tempo se esgote e a gaveta nao seja fechada
	 */
	public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos {
		
		// Starts as true, so the loop always sleeps one slice before the first read. A drawer that
		// is already closed still costs up to 500 ms. A zero or negative tempoMaximo throws PER14
		// without querying the printer.
		boolean aberta = true;
		
		while (aberta && (tempoMaximo > 0)) {
			// Waits in slices of at most 0.5 s. With tempoMaximo 1200 the drawer is polled after
			// 500, 500 and 200 ms.
			int espera = tempoMaximo > 500 ? 500 : tempoMaximo; // nao dormimos mais de 0,5 s por vez
			try { Thread.sleep(espera); } catch(InterruptedException ex) {}
			tempoMaximo -= espera;
	        try {
			    aberta = estaAberta();
	        } catch(ExcecaoPerifericos ex) {
	        	// Read errors while waiting are reported as PER14, the same code as a timeout,
	        	// with the cause attached.
	        	throw new ExcecaoPerifericos(this,"PER14",ex);
	        }
		}

		if (aberta)
		    	throw new ExcecaoPerifericos(this,"PER14");		
	}
	
	/**
	 * Verifica, no estado atual, se a gaveta esta aberta ou fechada.
	 * <br><br>
	 * O comando de leitura de estado eh enviado duas vezes, e o primeiro
	 * byte da ultima resposta eh comparado com o sinal de gaveta aberta:
	 * <ul>
	 *  <li> 'N' caso <code>sinalNormal</code> seja true
	 *  <li> 'S' caso <code>sinalNormal</code> seja false
	 * </ul>
	 * @return true caso a gaveta esteja aberta
	 * @throws ExcecaoPerifericos caso uma excecao ocorra ao verificar
	 */
	public boolean estaAberta() throws ExcecaoPerifericos {
		boolean gavetaAberta = false;
		// The reply is a character, not a bit. With sinalNormal true, 'N' means open; with false,
		// 'S' means open.
		char sinalAberta     = sinalNormal ? 'N' : 'S';
		try {
			// The status command is sent twice, clearing the previous reply before each send. The
			// first reply is discarded and only the second decides the state.
			protocolo.limpaRespostaUltimoComando();
	  		byte[] resp = protocolo.enviarCmd(117964800, null, true, 1, 1, 5000);
			protocolo.limpaRespostaUltimoComando();
			// Ve o estado da gaveta
			resp = protocolo.enviarCmd(117964800, null, true, 1, 1, 5000);
			// Only the first byte of the reply is compared. Any byte other than the open signal,
			// including an unexpected one, counts as closed.
			gavetaAberta = resp[0]==sinalAberta;
			return gavetaAberta;
		} catch(Exception ex) {
			CSIDebug.println(ex);
			CSIDebug.println("GavetaEpsonTM :: estaAberta() -> erro obentendo estado da gaveta");
			throw new ExcecaoPerifericos(this,"PER13",ex); 
		}
	}
	
	/**	
	 * Metodo executado quando a classe eh invocada diretamente
	 * a partir da linha de comando do sistema operacional
	 * (i.e. java com.fensaro.devices.epson.GavetaEpsonTM /dev/ttyUSB0 NORMAL)
	 * Este metodo foi criado para facilitar o teste da
	 * classe. 
	 */
	public static void main (String args[]) {
	    // Only the port and signal type come from the command line. Any extra arguments are
	    // ignored.
	    if (args.length < 2) {
	    	System.out.print("Por favor, especifique o nome da porta serial ");
	    	System.out.println("e o tipo do sinal (NORMAL/INVERTIDO) na");
	    	System.out.println("linha de comando.");
	    	System.out.println("Exemplo: java com.fensaro.devices.epson.GavetaEpsonTM COM1 NORMAL");
	    	System.exit(1);
	    }
	    // The serial settings are fixed at 38400 baud, 8 data bits, no parity and 1 stop bit. The
	    // class name goes first so that Gaveta.main knows which drawer to build.
	    String passo[] = {"com.fensaro.devices.epson.GavetaEpsonTM", args[0],
								  "38400","8","N","1", args[1].trim().toUpperCase()};
	    Gaveta.main(passo);
	}	
	
}
