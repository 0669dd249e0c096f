package com.fensaro.components.sdi.mensagens;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Msg que encapsula cada transação de um cadastro a
 * ser exportada 
 */
public class MensagemUploadSAP implements Mensagem {
	/**
	 * All fields start null or zero when the no-argument constructor is used, and there are no
	 * setters to fill them later.
	 */
	private DadosGerais transacao;
	private int tipoCadastro;
	private String nomeLayout;
	/**
	 * Flag de operação (inclusão, alteração, ...)
	 */
	private int operacao;
		
	/**
	 * Leaves every field at its default: null references and zero ints.
	 */
	public MensagemUploadSAP() {
	}
	
	/**
	 * @param transacao o objeto de domínio a ser exportado
	 * @param tipoCadastro o tipo de cadastro associado ao objeto de domínio
	 * @param nomeLayout o nome do layout associado ao objeto de domínio
	 * @param operacao flag da operação (inclusão, alteração, ...)
	 */
	public MensagemUploadSAP(final DadosGerais transacao, 
                             final int tipoCadastro, 
                             final String nomeLayout,
                             final int operacao) {
		// The domain object is stored as given, not copied.
		this.transacao = transacao;
		this.tipoCadastro = tipoCadastro;
		this.nomeLayout = nomeLayout;
		this.operacao = operacao;
	}
	
	/**
	 * @return o nome do layout associado ao objeto de domínio
	 */
	public String getNomeLayout() {
		return nomeLayout;
	}
	
	/**
	 * @return Flag da operação (inclusão, alteração, ...)
	 */
	public int getOperacao() {
		return operacao;
	}
	
	/**
	 * @return o tipo de cadastro associado ao objeto de domínio
	 */
	public int getTipoCadastro() {
		return tipoCadastro;
	}

	/**
	 * @return o objeto de domínio a ser exportado
	 */
	public DadosGerais getTransacao() {
		return transacao;
	}
}
