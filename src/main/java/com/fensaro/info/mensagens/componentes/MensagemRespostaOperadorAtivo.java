package com.fensaro.info.mensagens.componentes;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class MensagemRespostaOperadorAtivo implements Mensagem {
	
	/**
	 * Only the error constructor sets this to true; there is no setter, so it cannot change after
	 * construction.
	 */
	private boolean ocorreuErro = false;;
	
	/**
	 * excecao ocorrida
	 */
	private InformeExcecao excecaoOcorrida;
	
	/**
	 * This same value is used in MensagemRespostaServicoComponente; each class is versioned
	 * separately, so that is harmless.
	 */
	private static final long serialVersionUID = -970514338405612848L;
	private boolean ativo;
	private String componente;
	
	public MensagemRespostaOperadorAtivo() {
		super();
	}
	
	/**
	 * Para ser criada quando ocorre algum erro ou exceção.
	 */
	public MensagemRespostaOperadorAtivo(InformeExcecao infoErro)
	{
		super();
		this.excecaoOcorrida = infoErro;
		this.ocorreuErro = true;
	}
	
	public MensagemRespostaOperadorAtivo(String componente, boolean ativo)
	{
		super();
		this.componente = componente;
		this.ativo = ativo;
		this.ocorreuErro = false;
	}
	
	/**
	 * @return Returns the componente.
	 */
	public String getComponente() {
		return componente;
	}
	
	/**
	 * @return Returns the excecaoOcorrida.
	 */
	public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}
	
	/**
	 * @return Returns the ativo.
	 */
	public boolean isAtivo() {
		return ativo;
	}
	
	/**
	 * @return Returns the ocorreuErro.
	 */
	public boolean isOcorreuErro() {
		return ocorreuErro;
	}
	
	/**
	 * @param ativo The ativo to set.
	 */
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}
	
	/**
	 * @param componente The componente to set.
	 */
	public void setComponente(String componente) {
		this.componente = componente;
	}
}
