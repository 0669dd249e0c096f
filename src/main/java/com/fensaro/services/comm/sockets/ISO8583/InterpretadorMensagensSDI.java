package com.fensaro.services.comm.sockets.ISO8583;

import com.fensaro.util.CSIDebug;

/**
 * Classe para criar um objeto do tipo InterpretadorMensagensSDI 
 * 
 */

public class InterpretadorMensagensSDI extends InterpretadorMensagensProtocoloISO8583 {	

	/**
	 * Atributo do tipo String para ler o sistema de origem da mensagem.
	 * 
	 */
	private String sistemaOrigem;
	
	/**
	 * Atributo do tipo String para ler o complemento da origem da mensagem.
	 * 
	 */
	private String complementoOrigem;
	
	/**
	 * Atributo do tipo String Buffer para ler a mensagem recebida.
	 * 
	 */	
	private StringBuffer msgRecebida = new StringBuffer();
	
	/**
	 * Atributo do tipo String Buffer para guardar a mensagem de resposta.
	 * 
	 */	
	private StringBuffer msgResposta = new StringBuffer();
	
	/**
	 * Atributo do tipo boolean para guardar a informacao caso exista uma mensagem recebida a ser lida.
	 * 
	 */	
	private boolean temMsgRecebida = false;
	
	/**
	 * Atributo do tipo boolean para guardar a informacao caso exista uma mensagem de resposta a ser lida.
	 * 
	 */	
	private boolean temMsgResposta = false;
	
	/**
	 * Atributo do tipo String para ler o cabecalho da mensagem recebida.
	 * 
	 */
	private String headerMsgRecebida = "";
	
	/**
	 * Atributo estatico do tipo String para detectar os erros de sistemas de origem desconhecido.
	 * 
	 */	
	public static final String ERRO_SISTEMA_ORIGEM_INVALIDO = "SOCKET";
	
	/**
	 * Both error constants hold the same value as the base error key prefix.
	 */
	public static final String ERRO_COMPLEMENTO_ORIGEM_INVALIDO = "SOCKET";
	
	/**
	 * Construtor da classe <code>InterpretadorMensagensSDI</code>.
	 * 
	 */	
	public InterpretadorMensagensSDI() {
		
	}
	
	/**
	 * Rotina para quebrar a mensagem recebida em seus componentes.
	 * 
	 */	
	protected void desmembraMensagem(String msg) {
		if (msg != null) {			
			// SDI header is 13 characters: 4 for the source system, 8 for the complement, then 1
			// function digit. Type, classification, origin and bitmap are never set here, so they
			// stay null.
			String header = msg.substring(0, 13);
			
			this.setHeaderMsgRecebida(header);
			this.setSistemaOrigem(this.getHeaderMsgRecebida().substring(0, 4));
			this.setComplementoOrigem(this.getHeaderMsgRecebida().substring(4, 12));
			this.setFuncaoMsg(this.getHeaderMsgRecebida().substring(12, 13));
		}
	}	
	
	/**
	 * Retorna o valor do atributo do tipo String complementoOrigem da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public String getComplementoOrigem() {
		return this.complementoOrigem;
	}

	/**
	 * Retorna o valor do atributo do tipo String headerMsgRecebida da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public String getHeaderMsgRecebida() {
		return this.headerMsgRecebida;
	}	
	
	/**
	 * Retorna o valor do atributo do tipo StringBuffer msgRecebida da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public StringBuffer getMsgRecebida() {
		CSIDebug.println(" ==> InterpratadorMensagensSDI :: getMsgRecebida ==> Aguardando a solicitacao...");
		// Busy-waits without synchronization or volatile, so another thread's update may never
		// become visible and the loop may spin forever. It also burns CPU while waiting.
		while (!this.getTemMsgRecebida()) {}
		
		CSIDebug.println(" ==> InterpratadorMensagensSDI :: getMsgRecebida ==> Solicitacao recebida!!!");
		// Clears the flag so that each message is delivered only once to the reader.
		this.setTemMsgRecebida(false);
		
		return this.msgRecebida;
	}
	
	/**
	 * Retorna o valor do atributo do tipo StringBuffer msgResposta da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public StringBuffer getMsgResposta() {
		while (!this.getTemMsgResposta()) {}
		
		this.setTemMsgResposta(false);
		
		return this.msgResposta;
	}	
	
	/**
	 * Retorna o valor do atributo do tipo String sistemaOrigem da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public String getSistemaOrigem() {
		return this.sistemaOrigem;
	}
	
	/**
	 * Retorna o valor do atributo do tipo boolean temMsgRecebida da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public boolean getTemMsgRecebida() {
		return this.temMsgRecebida;
	}		
	
	/**
	 * Retorna o valor do atributo do tipo boolean temMsgResposta da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public boolean getTemMsgResposta() {
		return this.temMsgResposta;
	}		
	
	
	
	/**
	 * Rotina para interpretar a mensagem recebida.
	 * 
	 */	
	public String interpretaMensagem(String msg) {
		CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagensprotocoloISO8583 :: interpretaMensagem ==> Mensagem recebida:").append(msg).toString());
		String retorno = null;
		if (msg == null) {
			retorno = null;
		} else {
			try {
				desmembraMensagem(msg);				
				
				// Unlike the base class, no bitmap, size or checksum is checked. The body is
				// everything after the 13-character header.
				if (Integer.parseInt(this.getFuncaoMsg()) <= 4 && Integer.parseInt(this.getFuncaoMsg()) >= 0) {
					if (this.getFuncaoMsg().equalsIgnoreCase("4")) {
						CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> processaNotificacao");
						this.processaNotificacao(msg.substring(this.getHeaderMsgRecebida().length(), msg.length()));
						retorno = null;
					} else {
						CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> processaSolicitacao");						
						retorno = this.processaSolicitacao(msg.substring(this.getHeaderMsgRecebida().length(), msg.length()));
					}
				} else {
					CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de PROTOCOLO - FUNCAO INVALIDA");
					// trataErro builds its header from tipoMsg, classificacaoMsg and origemMsg,
					// which are null for SDI, so String.valueOf and append produce the text "null"
					// in them.
					retorno = this.trataErro("03");
				}

			} catch (NumberFormatException e) {
				CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de APLICACAO - NumberFormatException");
				retorno = this.trataErro("");
			} catch (IndexOutOfBoundsException e) {
				CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de APLICACAO - IndexOutOfBoundsException");
				retorno = this.trataErro("");
			}
		}

		CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagensProtocoloISO8583 \t==> interpretaMensagem ==>");
		CSIDebug.println(new StringBuffer("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t").append(retorno).toString());		
		
		return retorno;
	}	
	
	
	/**
	 * Rotina para montar a mensagem de resposta ISO8583.
	 * 
	 */	
	protected String montaMensagem(String headerEnv, String dados) {
		String msg = null;		
		
		msg = new StringBuffer(String.valueOf(headerEnv)).append(dados).toString();
		
		return msg;
	}
	
	/**
	 * Metodo processaNotificacao da classe <code>InterpretadorMensagensSDI</code>
	 * 
	 */	
	protected void processaNotificacao(String dados) {
		// setMsgRecebida already sets the flag, so the next line repeats it.
		this.setMsgRecebida(new StringBuffer(dados));
		this.setTemMsgRecebida(true);
	}
	
	/**
	 * Metodo processaSolicitacao da classe <code>InterpretadorMensagensSDI</code>
	 * 
	 */	
	protected String processaSolicitacao(String dados) {
		 this.setMsgRecebida(new StringBuffer(dados));
		this.setTemMsgRecebida(true);
		
		// Blocks the receiving thread until another thread calls setMsgResposta. getMsgResposta
		// then clears the flag and returns the reply.
		while (!this.getTemMsgResposta()) {}
				
		return this.getMsgResposta().toString();
	}
	
	/**
	 * Configura o valor do novo atributo da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public void setComplementoOrigem(String newComplementoOrigem) {
		this.complementoOrigem = newComplementoOrigem;
	}
	
	/**
	 * Configura o valor do novo atributo da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public void setHeaderMsgRecebida(String newHeaderMsgRecebida) {
		this.headerMsgRecebida = newHeaderMsgRecebida;
	}	
	
	/**
	 * Configura o valor do novo atributo da classe <code>InterpretadorMensagensSDI</code>.
	 */	
	public void setMsgRecebida(StringBuffer novaMsgRecebida) {
		// Setting the message also flags it as available, which wakes any getMsgRecebida loop.
		this.msgRecebida = novaMsgRecebida;
		this.setTemMsgRecebida(true);
	}
	/**
	 * Configura o valor do novo atributo da classe <code>InterpretadorMensagensSDI</code>.
	 */	
	public void setMsgResposta(StringBuffer novaMsgResposta) {
		
		CSIDebug.println(" ==> InterpretadorMensagensSDI :: setMsgResposta ==> Montando a mensagem de resposta...");
		CSIDebug.println(new StringBuffer(" ==> novaMsgResposta:").append((Object) novaMsgResposta).toString());
		CSIDebug.println(new StringBuffer(" ==> tipo msg:").append(getTipoMsg()).toString());
		CSIDebug.println(new StringBuffer(" ==> class msg:").append(getClassificacaoMsg()).toString());
		
		CSIDebug.println(new StringBuffer(" ==> funcao msg:").append(getFuncaoMsg()).toString());		
		
		CSIDebug.println(new StringBuffer(" ==> origem msg:").append(getOrigemMsg()).toString());
		CSIDebug.println(new StringBuffer(" ==> bitmap msg:").append(getBitMapMsg()).toString());
		// The reply header reuses the request's source system and complement, with the function
		// incremented. The base fields logged above are null here.
		String msg = this.montaMensagem(new StringBuffer(String.valueOf(this.getSistemaOrigem())).append(this.getComplementoOrigem()).append(Integer.parseInt(this.getFuncaoMsg()) + 1).toString(),
										novaMsgResposta.toString());
		
		CSIDebug.println(" ==> InterpretadorMensagensSDI :: setMsgResposta ==> Mensagem montada!");		
										
		this.msgResposta = new StringBuffer(msg);
		// The flag is set only after msgResposta is assigned, so a waiter never sees the flag
		// before the reply exists, though without volatile this ordering is not guaranteed across
		// threads.
		this.setTemMsgResposta(true);
	}
	
	/**
	 * Configura o valor do novo atributo da classe <code>InterpretadorMensagensSDI</code>.
	 */		
	public void setSistemaOrigem(String newSistemaOrigem) {
		this.sistemaOrigem = newSistemaOrigem;
	}	
	
	/**
	 * Configura o valor do novo atributo da classe <code>InterpretadorMensagensSDI</code>.
	 */	
	public void setTemMsgRecebida(boolean newTemMsgRecebida) {
		this.temMsgRecebida = newTemMsgRecebida;
	}	
	
	/**
	 * Configura o valor do novo atributo da classe <code>InterpretadorMensagensSDI</code>.
	 */	
	public void setTemMsgResposta(boolean newTemMsgResposta) {
		this.temMsgResposta = newTemMsgResposta;
	}
	
}
