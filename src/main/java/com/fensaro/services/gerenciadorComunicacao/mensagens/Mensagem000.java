package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem000 extends MensagemRequisicao {

	
	/**
	 * Construtor
	 */
	public Mensagem000() {
		// Usando versao 1
		super("0001", "000");
	}

	

	
	/**
	 * Este metodo monta o corpo da mensagem
	 * Funcao: Geracao do corpo da mensagem que sera enviada
	 * @return string com os dados da mensagem 
	 */
	@Override
	public String montaCorpoMensagem() {
	  StringBuffer resposta = new StringBuffer();	  
	  // The body is the single character "0" and has no variable fields.
	  resposta.append("0");	  
	  return resposta.toString();
	}
	
}
