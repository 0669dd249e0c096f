package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * Solicitação de pagamento de um prêmio de sorteio para um cartão de prestamista.  
 */
public class Mensagem005 extends MensagemRequisicao
{
	/**
	 * The version "0001" and type "005" are passed to MensagemRequisicao.
	 */
	public Mensagem005()
	{
		super("0001", "005");
	}
	
	
	// **********************************************************************************************
	// Composição do corpo da mensagem 
	// **********************************************************************************************
	private String numeroCodigoBarras = "";
	private String numeroCodigoMagnetico = "";
	private String numeroAutorizacao = "";
	
	/**
	 * @return Retorna o numeroAutorizacao.
	 */
	public String getNumeroAutorizacao() {
		return numeroAutorizacao;
	}
	/**
	 * @param numeroAutorizacao O numeroAutorizacao para definir.
	 */
	public void setNumeroAutorizacao(String numeroAutorizacao) {
		this.numeroAutorizacao = numeroAutorizacao;
	}
	/**
	 * @return Retorna o numeroCodigoBarras.
	 */
	public String getNumeroCodigoBarras() {
		return numeroCodigoBarras;
	}
	/**
	 * @param numeroCodigoBarras O numeroCodigoBarras para definir.
	 */
	public void setNumeroCodigoBarras(String numeroCodigoBarras) {
		this.numeroCodigoBarras = numeroCodigoBarras;
	}
	/**
	 * @return Retorna o numeroCodigoMagnetico.
	 */
	public String getNumeroCodigoMagnetico() {
		return numeroCodigoMagnetico;
	}
	/**
	 * @param numeroCodigoMagnetico O numeroCodigoMagnetico para definir.
	 */
	public void setNumeroCodigoMagnetico(String numeroCodigoMagnetico) {
		this.numeroCodigoMagnetico = numeroCodigoMagnetico;
	}
	
	/**
	 * If each field fills its width, the body is 15 + 25 + 2 = 42 characters. Each value keeps a
	 * fixed position, so the order of these appends must stay as it is.
	 */
	public String montaCorpoMensagem()
	{
		StringBuffer resposta = new StringBuffer();
		
		resposta.append(StringUtil.completeStringZERO(getNumeroCodigoBarras(),15));  
		resposta.append(StringUtil.completeStringZERO(getNumeroCodigoMagnetico(),25));  
		resposta.append(StringUtil.completeStringZERO(getNumeroAutorizacao(),2));  
		
		return resposta.toString();
	}
	
}
