/*
 * Carries a guest CPF search request, optionally limited to one store code, plus a free-form
 * phase-2 flag and a message version. Both public constructors go through setCpfConvidado, so a
 * null or empty CPF throws before an instance exists. The two-argument form then checks the store
 * code the same way.
 */
package com.fensaro.info.mensagens.listaCasamento;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemBuscaListaCasamento implements Mensagem{

	private static final long serialVersionUID = 3833465119609927222L;

	private MensagemBuscaListaCasamento(){
		;
	}

	public MensagemBuscaListaCasamento(String cpfConvidado) throws ExcecaoDadoInvalido{
		this();
		this.setCpfConvidado(cpfConvidado);
	}
	
	public MensagemBuscaListaCasamento(String cpfConvidado, String codigoLoja) throws ExcecaoDadoInvalido{
		this();
		this.setCpfConvidado(cpfConvidado);
		this.setCodigoLoja(codigoLoja);
	}
	
	private String cpfConvidado;
	
	private String codigoLoja;
	
	private String comportaLCFase2;
	
	/**
	 * The default is assigned at field initialisation, so readers see "1" unless setVersaoMensagem
	 * replaces it.
	 */
	private String versaoMensagem = "1";
	
	public void setCpfConvidado(String cpfConvidado) throws ExcecaoDadoInvalido {
		// Only null and "" are rejected; whitespace-only or badly formed CPF strings are stored
		// unchanged.
		if(cpfConvidado==null || cpfConvidado.equals(""))
			throw new ExcecaoDadoInvalido();
		else
			this.cpfConvidado = cpfConvidado;
	}
	public String getCpfConvidado() {
		return cpfConvidado;
	}
	public String getCodigoLoja() {
		return codigoLoja;
	}
	
	/**
	 * The setter refuses null, but the one-argument constructor never calls it, so a null
	 * codigoLoja means no store was given.
	 */
	public void setCodigoLoja(String codigoLoja) throws ExcecaoDadoInvalido {
		if(codigoLoja==null || codigoLoja.equals(""))
			throw new ExcecaoDadoInvalido();
		else
			this.codigoLoja = codigoLoja;
	}
	public String getComportaLCFase2() {
		return comportaLCFase2;
	}
	public void setComportaLCFase2(String comportaLCFase2) {
		this.comportaLCFase2 = comportaLCFase2;
	}
	public String getVersaoMensagem() {
		return versaoMensagem;
	}
	public void setVersaoMensagem(String versaoMensagem) {
		this.versaoMensagem = versaoMensagem;
	}
	
	
}
