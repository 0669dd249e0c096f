package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * getLinhaFormatada returns "", so this class only carries data.
 */
public class DadosFiscalMovimentoECF_PAF extends DadosFiscalMovimentoECF {

	private static final long serialVersionUID = 878394465874040694L;
	
	private DadoLong cnpjEmpresaDesenvolvedora;
	private DadoString ieEmpresaDesenvolvedora;
	private DadoLong imEmpresaDesenvolvedora;
	private DadoString razaoSocial;
	private DadoString nomeAplicativo;
	private DadoString versaoAplicativo;
	private DadoString codigoMD5;
	private DadoString versaoEspecificacaoPAF;
	private DadoString uf;
	private DadoString numeroLaudo;
	private DadoString contato;
	private DadoString telefone;
	
	/**
	 * This field is not included in any formatted output.
	 */
	private DadoBoolean flagAlterado;
	/**
	 * @return the cnpjEmpresaDesenvolvedora
	 */
	public DadoLong getCnpjEmpresaDesenvolvedora() {
		return cnpjEmpresaDesenvolvedora;
	}
	/**
	 * @param cnpjEmpresaDesenvolvedora the cnpjEmpresaDesenvolvedora to set
	 */
	public void setCnpjEmpresaDesenvolvedora(DadoLong cnpjEmpresaDesenvolvedora) {
		this.cnpjEmpresaDesenvolvedora = cnpjEmpresaDesenvolvedora;
	}
	/**
	 * @return the ieEmpresaDesenvolvedora
	 */
	public DadoString getIeEmpresaDesenvolvedora() {
		return ieEmpresaDesenvolvedora;
	}
	/**
	 * @param ieEmpresaDesenvolvedora the ieEmpresaDesenvolvedora to set
	 */
	public void setIeEmpresaDesenvolvedora(DadoString ieEmpresaDesenvolvedora) {
		this.ieEmpresaDesenvolvedora = ieEmpresaDesenvolvedora;
	}
	/**
	 * @return the imEmpresaDesenvolvedora
	 */
	public DadoLong getImEmpresaDesenvolvedora() {
		return imEmpresaDesenvolvedora;
	}
	
	/**
	 * @return the imEmpresaDesenvolvedora as DadoString
	 */
	public DadoString getImEmpresaDesenvolvedoraDadoString() {
		// This throws NullPointerException when imEmpresaDesenvolvedora is null. The text is
		// whatever DadoLong.toString yields.
		DadoString dadoImStr = new DadoString();
		dadoImStr.setValor(imEmpresaDesenvolvedora.toString());
		return dadoImStr;
	}
	/**
	 * @param imEmpresaDesenvolvedora the imEmpresaDesenvolvedora to set
	 */
	public void setImEmpresaDesenvolvedora(DadoLong imEmpresaDesenvolvedora) {
		this.imEmpresaDesenvolvedora = imEmpresaDesenvolvedora;
	}
	/**
	 * @return the razaoSocial
	 */
	public DadoString getRazaoSocial() {
		return razaoSocial;
	}
	/**
	 * @param razaoSocial the razaoSocial to set
	 */
	public void setRazaoSocial(DadoString razaoSocial) {
		this.razaoSocial = razaoSocial;
	}
	/**
	 * @return the nomeAplicativo
	 */
	public DadoString getNomeAplicativo() {
		return nomeAplicativo;
	}
	/**
	 * @param nomeAplicativo the nomeAplicativo to set
	 */
	public void setNomeAplicativo(DadoString nomeAplicativo) {
		this.nomeAplicativo = nomeAplicativo;
	}
	/**
	 * @return the versaoAplicativo
	 */
	public DadoString getVersaoAplicativo() {
		return versaoAplicativo;
	}
	/**
	 * @param versaoAplicativo the versaoAplicativo to set
	 */
	public void setVersaoAplicativo(DadoString versaoAplicativo) {
		this.versaoAplicativo = versaoAplicativo;
	}
	/**
	 * @return the codigoMD5
	 */
	public DadoString getCodigoMD5() {
		return codigoMD5;
	}
	/**
	 * @param codigoMD5 the codigoMD5 to set
	 */
	public void setCodigoMD5(DadoString codigoMD5) {
		this.codigoMD5 = codigoMD5;
	}
	/**
	 * @return the versaoEspecificacaoPAF
	 */
	public DadoString getVersaoEspecificacaoPAF() {
		return versaoEspecificacaoPAF;
	}
	/**
	 * @param versaoEspecificacaoPAF the versaoEspecificacaoPAF to set
	 */
	public void setVersaoEspecificacaoPAF(DadoString versaoEspecificacaoPAF) {
		this.versaoEspecificacaoPAF = versaoEspecificacaoPAF;
	}
	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.DadosGerais#resetAtualizaCampos()
	 */
	@Override
	public void resetAtualizaCampos() {
		//NOP
	}
	/**
	 * @return the flagAlterado
	 */
	public DadoBoolean getFlagAlterado() {
		return flagAlterado;
	}
	/**
	 * @param flagAlterado the flagAlterado to set
	 */
	public void setFlagAlterado(DadoBoolean flagAlterado) {
		this.flagAlterado = flagAlterado;
	}
	/* (non-Javadoc)
	 * @see com.fensaro.info.fiscal.DadosFiscalMovimentoECF#getLinhaFormatada()
	 */
	@Override
	public String getLinhaFormatada() {
		//TODO tamanho dos campos
		return "";
	}
	/**
	 * @return the uf
	 */
	public DadoString getUf() {
		return uf;
	}
	/**
	 * @param uf the uf to set
	 */
	public void setUf(DadoString uf) {
		this.uf = uf;
	}
	/**
	 * @return the numeroLaudo
	 */
	public DadoString getNumeroLaudo() {
		return numeroLaudo;
	}
	/**
	 * @param numeroLaudo the numeroLaudo to set
	 */
	public void setNumeroLaudo(DadoString numeroLaudo) {
		this.numeroLaudo = numeroLaudo;
	}
	/**
	 * @param contato the contato to set
	 */
	public void setContato(DadoString contato) {
		this.contato = contato;
	}
	/**
	 * @return the contato
	 */
	public DadoString getContato() {
		return contato;
	}
	/**
	 * @param telefone the telefone to set
	 */
	public void setTelefone(DadoString telefone) {
		this.telefone = telefone;
	}
	/**
	 * @return the telefone
	 */
	public DadoString getTelefone() {
		return telefone;
	}
	
}
