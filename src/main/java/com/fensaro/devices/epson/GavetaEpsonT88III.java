package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Classe controladora do dispositivo gaveta 
 * que trabalha atrelado a uma impressora Epson T88III
 * acessada por TCP/IP.
 * Nessa classe sao definidos os metodos basicos para 
 * abrir, fechar e verificar a situacao da gaveta, alem de outros.
 * @see com.fensaro.devices.Gaveta
 */
public class GavetaEpsonT88III extends Gaveta {
	/**
	 * Set only in the constructor; every command, status read and enable or disable call in this
	 * class goes through this object.
	 */
	private ProtocoloTCPIPEpsonT88III protocolo;
	
	/**
	 * Indica se, true, o valor 1 indica que a gaveta esta aberta
	 * ou, false, o valor 0 indica que a gaveta esta aberta.
	 */
	public boolean sinalNormal;
	 
	

	/**
	 * Inicializa todos os dados internos da gaveta.
	 * Ex.: porta de comunicacao, sinal, etc.
	 * <br>
	 * Obtem a instancia do protocolo TCP/IP Epson T88III, 
	 * que contempla os metodos de comunicacao com 
	 * a impressora Epson T88III em rede.
	 * 
	 * @param ip endereco IP (i.e. "192.168.1.55")
	 * @param porta porta TCP/IP (i.e. "9100")
	 * @param tipoSinal sinal caso a gaveta esteja aberta (NORMAL ou INVERTIDO)
	 * @throws ExcecaoErroInicializacaoPeriferico caso seja detectado erro de inicializacao
	 */
	public GavetaEpsonT88III(String ip, String porta,
		       String tipoSinal) throws ExcecaoErroInicializacaoPeriferico {
        // The protocol is obtained first, so a bad address or port fails construction before the
        // signal type is parsed.
        try {
    		protocolo=ProtocoloTCPIPEpsonT88III.getInstanciaProtocolo(ip,porta);        	
        } catch(ExcecaoLocal ex) {
        	// Keeps the protocol's error code, so callers see the same code the connection failure
        	// produced.
        	throw new ExcecaoErroInicializacaoPeriferico(this,ex.getCodigo(),ex);
        }

		// Any value other than "INVERTIDO" means normal, ignoring case and surrounding spaces:
		// "normal", "xyz" and "" all give true. A null tipoSinal throws NullPointerException here,
		// after the protocol is already obtained.
		sinalNormal = !tipoSinal.trim().toUpperCase().equals("INVERTIDO");
    	CSIDebug.println("** GAVETA EM IMPRESSORA EPSON T88III **");
	}
	
    /**
	 * Desabilita a gaveta no protocolo TCP/IP.
	 * Erros do protocolo sao apenas registrados no log.
	 * @throws ExcecaoPerifericos caso ocorra erro ao desabilitar
     */
	public void desabilita() throws ExcecaoPerifericos {
		// Protocol errors are only logged here. The drawer is still marked disabled, so a later
		// liberaRecursos does not try again.
		try {
			protocolo.desabilita(this);
		} catch(ExcecaoLocal ex) {
	    	CSIDebug.println("GavetaEpsonT88III::desabilita() -> erro!");
	    	CSIDebug.println(ex);
		}
		// Reached whether or not the protocol call failed.
		setHabilitado(false);
	}
	
    /**
	 * Habilita a gaveta no protocolo TCP/IP.
	 * @throws ExcecaoPerifericos caso ocorra erro ao habilitar
	 */
	public void habilita() throws ExcecaoPerifericos {
		// The enabled flag is set only after the protocol accepts the drawer. On failure the flag
		// keeps its previous value and PER01 is thrown.
		try {
			protocolo.habilita(this);
		} catch(ExcecaoLocal ex) {
			CSIDebug.println("GavetaEpsonT88III::habilita() -> erro!");
			throw new ExcecaoPerifericos(this,"PER01",ex);
		}
		setHabilitado(true);
	}
	
	
    /**
	 * Libera os recursos da gaveta.
	 */			
	public void liberaRecursos() {
		// Only disables when enabled. Any exception is swallowed, so releasing resources never
		// fails the caller.
		if (getHabilitado()) {
			try {
				desabilita();
			} catch(Exception ex) {}	
		}
	}


	/**
	 * Abre a gaveta enviando o comando ESC p para a impressora e
	 * verifica em seguida se ela abriu, conforme a regra
	 * especificada em <code>sinalNormal</code>. Sao feitas ate 3 tentativas.
	 * 
	 * @throws ExcecaoPerifericos caso ocorra erro ao abrir a gaveta
	 */
	public void abrir() throws ExcecaoPerifericos {
	    // Stays false when every attempt throws, so the final check reports failure even if erro
	    // were cleared.
	    boolean gavetaAberta = false;
	    ExcecaoLocal erro = null;
		// Up to 3 attempts. Each one sends the pulse, waits 1.5 s, then reads the state with a
		// read timeout of up to 3 s. The worst case is about 13.5 s before PER12.
		for (int i=0; i<3; i++) {
			try {
				// Cleared on every attempt, so only a failure in the last attempt is kept in erro.
				erro = null;
				CSIDebug.println("GavetaEpsonT88III::abrir() -> abrindo a gaveta...");

				// ESC p: gera o pulso no conector da gaveta
	            byte[] cmd = {
	                (byte)0x1B, (byte)0x70, 
	                (byte)0x00, (byte)0x19, (byte)0xFA
	                };
			
				// Sent without checking getHabilitado(), so the pulse goes out even if habilita
				// was never called.
				protocolo.implEnviarDados(cmd);			
				
				// Vamos dar chance de a gaveta abrir
				try { Thread.sleep(1500); }	catch  (Exception e) {}
				
				gavetaAberta = estaAberta();
				// Stops at the first confirmed opening. The pulse is not sent again once the
				// drawer reports open.
				if (gavetaAberta) break;
				
 
				CSIDebug.println("GavetaEpsonT88III::abrir() -> gaveta nao abriu!");
				
			} catch(ExcecaoLocal ex) {
	
				CSIDebug.println("GavetaEpsonT88III::abrir() -> erro abrindo gaveta!");
				// Not rethrown here. The loop goes on to the next attempt, and the failure only
				// matters if it is the last one.
				erro = ex;

			}
	    }

		// verificando se deu problema ao abrir...

		if (erro != null || !gavetaAberta) {
			CSIDebug.println("GavetaEpsonT88III::abrir() -> erro abrindo gaveta apos 3 tentativas");
			// A single code for both cases, a communication error or a drawer that never reported
			// open; the cause is not attached.
			throw new ExcecaoPerifericos(this, "PER12");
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
		// The state is read before any sleep, so an already closed drawer returns at once without
		// waiting.
		boolean aberta = estaAberta();
		while (aberta && (tempoMaximo > 0)) {
			// Waits in slices of at most 1.5 s. With tempoMaximo 4000 the drawer is polled after
			// 1500, 1500 and 1000 ms. A zero or negative tempoMaximo skips the loop and throws
			// PER14 at once if the drawer is open.
			int espera = tempoMaximo > 1500 ? 1500 : tempoMaximo; // nao dormimos mais de 1,5 s por vez
			// An interrupt is ignored; the slice still counts as elapsed.
			try { Thread.sleep(espera); } catch(InterruptedException ex) {}
			tempoMaximo -= espera;
			aberta = estaAberta();
		}
		if (aberta)
			throw new ExcecaoPerifericos(this, "PER14");
	}

	/**
	 * Verifica, no estado atual, se a gaveta esta aberta ou fechada.
	 * <br><br>
	 * Envia o comando <code>0x1D, 0x72, 0x02</code> (GS r 2) e le um byte
	 * de resposta. O bit 0 da resposta eh comparado com o sinal esperado
	 * para gaveta aberta, conforme <code>sinalNormal</code>.
	 * 
	 * @return true caso a gaveta esteja aberta
	 * @throws ExcecaoPerifericos caso ocorra erro ao verificar
	 */
	public boolean estaAberta() throws ExcecaoPerifericos {
	    
		boolean gavetaAberta = false;
		byte st[]= null;

		try { 
			// Verificando o estado da gaveta
            protocolo.implEnviarDados(new byte[] {(byte)0x1D,(byte)0x72,(byte)0x2});
            // Waits up to 3000 ms for exactly one status byte.
            st=protocolo.receberDados(1,3000);
			
		} catch (ExcecaoLocal ex1) {
	 		CSIDebug.println("GavetaEpsonT88III::estaAberta() -> erro verificando estado gaveta (1)!");
			throw new ExcecaoPerifericos(this, "PER13", ex1);
	    }
		
	    // An empty reply is treated as a read error, so st[0] below is always present.
	    if  (st.length < 1 ) {
			CSIDebug.println("GavetaEpsonT88III::estaAberta() -> erro verificando estado gaveta (2)!");
			throw new ExcecaoPerifericos(this, "PER13");
	    }
	    
	    // Ja pegamos a resposta ... e ela pode ser zero ou 1
	    // dependendo do parametro sinalNormal
	    
	    byte sinalAberta = sinalNormal ? (byte)0x1 : 0;
	    // Only bit 0 is compared; every other bit is ignored. With sinalNormal true, a reply of
	    // 0x13 has bit 0 set, so the drawer is open. With sinalNormal false the same byte means
	    // closed.
	    gavetaAberta = (st[0] & 0x1) == sinalAberta;

		CSIDebug.println("GavetaEpsonT88III::estaAberta() -> estaAberta = "+gavetaAberta);

	return gavetaAberta;
	}
	
	/**	
	 * Metodo executado quando a classe eh invocada diretamente
	 * a partir da linha de comando do sistema operacional
	 * (i.e. java com.fensaro.devices.epson.GavetaEpsonT88III 192.168.1.1 9100 NORMAL)
	 * Este metodo foi criado para facilitar o teste da
	 * classe. 
	 */
	public static void main (String args[]) {
	    // Exactly three arguments are required: IP, port and signal type.
	    if (args.length != 3) {
	    	System.out.println("Por favor, especifique o endereco IP, a porta da impressora");
	    	System.out.println("e o tipo do sinal da gaveta na linha de comando");
	    	System.out.println("Exemplos: java com.fensaro.devices.epson.GavetaEpsonT88III 192.168.1.1 9100 NORMAL");
	    	System.out.println("          java com.fensaro.devices.epson.GavetaEpsonT88III 192.168.1.1 9100 INVERTIDO");
	    	System.exit(1);
	    }
  		try {
  		    System.out.println("Instanciando gaveta...");	    	
	    	// Declared as the base type, so only the Gaveta contract is exercised.
	    	Gaveta g = new GavetaEpsonT88III(args[0],args[1],args[2]);
	    	System.out.println("Habilitando gaveta...");
	    	g.habilita();
	    	// An open drawer is not pulsed again; the code goes straight to waiting for it to
	    	// close.
	    	if (g.estaAberta()) {
	    		System.out.println("A gaveta ja' esta aberta");	    	
	    	} else {
		    	System.out.println("Abrindo a gaveta...");
	    		g.abrir();
	    		// This second state read happens after abrir, which already throws PER12 when the
	    		// drawer does not report open.
	    		if (!g.estaAberta()) {
			    	System.out.println("A gaveta nao abriu!");
		    		g.liberaRecursos();
		    		System.exit(1);
	    		}
	    	}
	    	
	    	System.out.println("Feche a gaveta...");
	    	// 6 * 60 * 1000 = 360000 ms. Polling is every 1.5 s, so the drawer is read about 240
	    	// times at most.
	    	g.esperaFechar(6*60*1000); // esperando seis minutos
	    	System.out.println("A gaveta foi fechada.");
	    	
		    g.liberaRecursos();
	    } catch(ExcecaoLocal ex) {
	    	// On any device error the stack trace is printed and resources are not released before
	    	// exit.
	    	ex.printStackTrace();
	    }
		// Exit code 0 is also used after a caught error.
		System.exit(0);
	}
	

}
