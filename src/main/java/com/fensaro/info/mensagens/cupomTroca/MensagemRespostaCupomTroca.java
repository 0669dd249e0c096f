/*
 * Carries a reply in one of two shapes: a balance when the request succeeded, or an InformeExcecao
 * with ocorreuErro set to true when it failed. The external client code, CPF or CNPJ and client
 * name are filled in separately through their setters.
 */
package com.fensaro.info.mensagens.cupomTroca;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;

public class MensagemRespostaCupomTroca implements Mensagem {
	
	private CSIBigDecimal saldo;
	/**
	 * Only the two value constructors set this flag. The no-argument constructor leaves it false
	 * and saldo null, so callers should check this flag before reading saldo or excecaoOcorrida.
	 */
	private boolean ocorreuErro;
	private InformeExcecao excecaoOcorrida;	

	private String codigoExternoCliente;	
	private String cpfCnpj;
	private String nomeCliente;
	
	private static final long serialVersionUID = 9123211762173392556L;

	/**
	 *Construtor padrão
	 */
	public MensagemRespostaCupomTroca() {
		super();
	}
	
	public MensagemRespostaCupomTroca(InformeExcecao infoErro)
	{
		excecaoOcorrida = infoErro;
		ocorreuErro = true;
	}
	
	/**
	 * Construtor com o saldo do cupom
	 * @param saldo saldo atual do cupom (contém zero se o saldo for a zero)
	 */
	public MensagemRespostaCupomTroca(CSIBigDecimal saldo)
	{
		this.saldo = saldo;
		ocorreuErro = false;
	}
	
	public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}

	public CSIBigDecimal getSaldo() {
		return saldo;
	}

	public boolean isOcorreuErro() {
		return ocorreuErro;
	}

	/**
	 * This does not change ocorreuErro, so a caller who sets an error through setters must also
	 * call setOcorreuErro to keep the two in agreement.
	 */
	public void setExcecaoOcorrida(InformeExcecao newExcecaoOcorrida) {
		excecaoOcorrida = newExcecaoOcorrida;
	}

	public void setOcorreuErro(boolean newOcorreuErro) {
		ocorreuErro = newOcorreuErro;
	}

	public void setSaldo(CSIBigDecimal newSaldo) {
		saldo = newSaldo;
	}


	public String getCodigoExternoCliente() {
		return codigoExternoCliente;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setCodigoExternoCliente(String novoCodigoExternoCliente) {
		codigoExternoCliente = novoCodigoExternoCliente;
	}

	public void setCpfCnpj(String newCpfCnpj) {
		cpfCnpj = newCpfCnpj;
	}

	public void setNomeCliente(String novoNomeCliente) {
		nomeCliente = novoNomeCliente;
	}

}
