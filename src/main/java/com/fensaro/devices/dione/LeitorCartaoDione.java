/*
 * Reads magnetic card tracks on a background thread through the ProtocoloDione instance, which
 * PinDione also uses. The constructor opens the port, sets the idle prompt and starts the thread.
 * It then loops until the thread signals threadPronta at its first wait. habilita claims the
 * protocol with usage value 1 and wakes the thread. The thread shows the card message, waits for a
 * reply, parses tracks 1 and 2, reports them through cartaoLido or erroOcorrido and then disables
 * itself. desabilita and liberaRecursos hand the protocol back and wake the thread so it can park
 * again or exit.
 */
package com.fensaro.devices.dione;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;

public class LeitorCartaoDione extends LeitorCartao implements Runnable {

	Thread leitor;	
	private boolean leitorFinalizado = false;
	private ProtocoloDione leitorFisico;
	private String timeOut;
	private final byte array[];
	private String msgCartao;
	private String msgPrompt;
	
	boolean threadPronta = false;
	
	/**
	 * Port and idle-prompt failures are both rethrown as PER61. The loop after start() keeps the
	 * constructor from returning until run has set threadPronta on reaching its wait.
	 */
	public LeitorCartaoDione(String porta, String speed, String databits, String parity, String stopbits,
			String timeout, String msgCartao, String msgOcioso) throws ExcecaoPerifericos {
		array = new byte[5];
    
		this.msgCartao = msgCartao;
		msgPrompt = msgOcioso;
		timeOut = timeout;
		leitorFisico = ProtocoloDione.getInstancia();
		try {
			leitorFisico.abrirComunicacao(porta, speed, databits, parity, stopbits);
		} catch (ExcecaoPortaSerial e) {
			throw new ExcecaoPerifericos(this, "PER61", e);
		}
        
		try {
		leitorFisico.setIdlePrompt(this, msgPrompt);
		} catch(ExcecaoPerifericos e) {
			throw new ExcecaoPerifericos(this, "PER61", e);
		}
		leitor = new Thread(this);
		leitor.start();
		while(!threadPronta);
	}

	/**
	 * Releases the protocol only if this reader holds it (usage 1), asking it to cancel a pending
	 * send. A PIN claim of 2 is left as it is. notifyAll wakes run so it sees the cleared flag.
	 */
	public synchronized void desabilita() throws ExcecaoPerifericos {
		if(leitorFisico.getUsandoProtocolo() == 1) {
			leitorFisico.setCancelaEnvioComando(true);
			leitorFisico.setUsandoProtocolo(0);
		}
		setHabilitado(false);
		notifyAll();
		super.desabilita();
	}

	/**
	 * Only track numbers 1 to 3 are accepted; any other number throws PER62 and changes no flag.
	 */
	public void desabilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido, ExcecaoPerifericos {
		switch(numTrilha) {
		default:
			throw new ExcecaoInteiroInvalido("PER62");

		case 1:
			trilha1Habilitada = false;
			break;

		case 2:
			trilha2Habilitada = false;
			break;

		case 3:
			trilha3Habilitada = false;
			break;
		}
	}

	/**
	 * Throws PER86 when the shared protocol's usage is not 0. Otherwise it claims the protocol
	 * with 1 and wakes the thread to start a read.
	 */
	public synchronized void habilita() throws ExcecaoPerifericos {
		if(leitorFisico.getUsandoProtocolo() != 0) {
			throw new ExcecaoPerifericos(this, "PER86");
		} else {
			leitorFisico.setUsandoProtocolo(1);
			setHabilitado(true);
			notifyAll();			
		}
	}

	public void habilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido, ExcecaoPerifericos {
		switch(numTrilha) {
		default:
			throw new ExcecaoInteiroInvalido("PER62");

		case 1:
			trilha1Habilitada = true;
			break;

		case 2:
			trilha2Habilitada = true;
			break;

		case 3:
			trilha3Habilitada = true;
			break;
		}
	}

	/**
	 * desabilita runs first, so the usage flag returns to 0 when this reader held it. The port is
	 * then closed only if no other device holds the protocol. leitorFinalizado and notifyAll let
	 * run leave its wait and return.
	 */
	public synchronized void liberaRecursos() throws ExcecaoPerifericos {
		desabilita();
		leitorFinalizado = true;
		notifyAll();
		if(leitorFisico.getUsandoProtocolo() == 0) {
			System.out.println("LIBERANDO RECURSOS (leitor cartao)");
			leitorFisico.fecharComunicacao();
		}
		super.liberaRecursos();
		return;
	}

	public void run() {
		leitura:
		while(!leitorFinalizado) {
			if(leitorFinalizado)
				return;
			
			do {
				if(getHabilitado()) {		
					
					try {						
						if (getHabilitado()) {
							
							byte resposta[];
							do {
								leitorFisico.showMessage(this, msgCartao);
								leitorFisico.setCancelaEnvioComando(false);
								// A null reply after the 30000 wait only restores the idle prompt.
								// The do-while loop then ends, so the reader disables itself
								// without reporting anything.
								resposta = leitorFisico.recebeResposta(this, 30000);
								if(resposta == null) {
										leitorFisico.setIdlePrompt(this, msgPrompt);
								} else {
									String str = new String(resposta);									
									// A five-character reply is reported as PER74. Replies of four
									// or more characters of any other length are parsed. Non-null
									// replies of three characters or fewer report nothing.
									if(str.length() == 5) {
										leitorFisico.setIdlePrompt(this, msgPrompt);	
										erroOcorrido("PER74");
									} else if (str.length() > 3) {
										//terceiro byte: tamanho da trilha 1, seguido da trilha 1
										//depois: tamanho da trilha 2, seguido da trilha 2
										
										leitorFisico.setIdlePrompt(this, msgPrompt);
										String t1="";
										String t2="";
										
										
										// Index 2 holds the track 1 length, followed by track 1,
										// then the track 2 length and track 2. For example, a
										// length byte of 2 followed by 'AB', then a length of 3
										// and 'CDE', gives t1 = 'AB' from indexes 3-4 and t2 =
										// 'CDE' from indexes 6-8.
										int tam1 = (int)str.charAt(2);
										t1 = str.substring(3, 3+tam1);
										int tam2 = (int)str.charAt(3+tam1);
										t2 = str.substring(4+tam1, 4+tam1+tam2);
										
										
										if(!trilha1Habilitada)
											t1 = "";
										
										if(!trilha2Habilitada)
											t2 = "";
										// Track 2 is required: when it is empty, including when
										// track 2 is disabled, PER74 is reported. Track 3 is
										// always passed empty.
										if(t2.equals("")) 
											erroOcorrido("PER74");
										else 
											cartaoLido(t1,t2,"");
									}
								}
							} while(resposta != null && resposta[0] == 'K');
							// Reached once a reply does not start with 'K'. The reader turns
							// itself off and pauses one second before returning to the outer loop.
							setHabilitado(false);					
							synchronized (this) {                        	
								 try {             
									 this.wait(1000L);
								 } catch (java.lang.InterruptedException excecao) {      
								 }
							}
						}
						// Each exit jumps back to the outer loop. After an exception the enabled
						// flag is still set, so the next pass starts a new read.
						continue leitura;
					} catch(ExcecaoPerifericos epl) {
						erroOcorrido("PER83");
						continue leitura;
					} catch(StringIndexOutOfBoundsException e) {
						continue leitura;
					}
				}

				// Setting threadPronta releases the constructor's wait. The thread then sleeps
				// until habilita, desabilita, liberaRecursos or addListener calls notifyAll.
				threadPronta = true;
				synchronized (this) {                        	
					try {             
						this.wait();
					} catch (java.lang.InterruptedException excecao) {      
					}
				}        	
			} while(!leitorFinalizado);
			return;
		} 
		return;
	}
	
	public synchronized void addListener(PerifericoEntradaDadosListener l) {
		super.addListener(l);
		notifyAll();
	}
}
