package com.fensaro.info.parametros;

import com.fensaro.info.datas.Data;

import java.io.Serializable;

/**
 * Per-store flag set. Every flag is a String defaulting to "N", not a boolean, and setters take
 * any value, including null, without checking.
 */
public class LojasFlags implements Serializable {
	/**
	 * Fixed serialVersionUID, so serialized instances keep deserializing across compatible
	 * changes. Adding fields is compatible; renaming or retyping one is not.
	 */
	static private final long serialVersionUID = 315116368577226287L; 
	private String usaNovosPlanosEventos = "N";
	private String usaProdutoFinanceiro = "N";
	private String usaCargaParcial = "N";
	private String utilizaPapafila = "N";
	private String usaListaCasamentoFase2 = "N";
	private String ofereceCasaMobiliada = "N";
	private String exibeValorTributo = "N";
	private String permiteVendaAcimaParametro = "N";
	private String questionarClienteModoImpressaoNFCE = "N";
	private String questionarCupomTrocaPresente ="N";
	private String permiteCorrespondente = "N";
	private String consultaWebServiceKit = "N";
	private String permiteCancelamentoOnline = "N";
	private String consultaWebServiceIMEI = "N";
	/**
	 * The only flag-set member without a non-null default: callers must handle null until
	 * setDataConsulta is called.
	 */
	private Data dataConsulta = null;
	private String utilizaNovaFormaValeTroca = "N";
	/**
	 * Unlike the flags, this defaults to an empty string rather than "N".
	 */
	private String versaoNFCE = "";
	/**
	 * @return Returns the usaNovosPlanosEventos.
	 */
	public String getUsaNovosPlanosEventos() {
		return usaNovosPlanosEventos;
	}
	/**
	 * @param usaNovosPlanosEventos The usaNovosPlanosEventos to set.
	 */
	public void setUsaNovosPlanosEventos(String usaNovosPlanosEventos) {
		this.usaNovosPlanosEventos = usaNovosPlanosEventos;
	}
	/**
	 * @return Returns the usaProdutoFinanceiro.
	 */
	public String getUsaProdutoFinanceiro() {
		return usaProdutoFinanceiro;
	}
	/**
	 * @param usaProdutoFinanceiro The usaProdutoFinanceiro to set.
	 */
	public void setUsaProdutoFinanceiro(String usaProdutoFinanceiro) {
		this.usaProdutoFinanceiro = usaProdutoFinanceiro;
	}
	/**
	 * @return Returns the usaCargaParcial.
	 */
	public String getUsaCargaParcial() {
		return usaCargaParcial;
	}
	/**
	 * @param usaCargaParcial The usaCargaParcial to set.
	 */
	public void setUsaCargaParcial(String usaCargaParcial) {
		this.usaCargaParcial = usaCargaParcial;
	}
	/**
	 * @return Returns the utilizaPapafila.
	 */
	public String getUtilizaPapafila() {
		return utilizaPapafila;
	}
	/**
	 * @param utilizaPapafila The utilizaPapafila to set.
	 */
	public void setUtilizaPapafila(String utilizaPapafila) {
		this.utilizaPapafila = utilizaPapafila;
	}
	/**
	 * @return Returns the usaListaCasamentoFase2.
	 */
	public String getUsaListaCasamentoFase2() {
		return usaListaCasamentoFase2;
	}
	/**
	 * @param usaListaCasamentoFase2 The usaListaCasamentoFase2 to set.
	 */
	public void setUsaListaCasamentoFase2(String usaListaCasamentoFase2) {
		this.usaListaCasamentoFase2 = usaListaCasamentoFase2;
	}
	/**
	 * @return Returns the ofereceCasaMobiliada.
	 */
	public String getOfereceCasaMobiliada() {
		return ofereceCasaMobiliada;
	}
	/**
	 * @param ofereceCasaMobiliada The ofereceCasaMobiliada to set.
	 */
	public void setOfereceCasaMobiliada(String ofereceCasaMobiliada) {
		this.ofereceCasaMobiliada = ofereceCasaMobiliada;
	}
	/**
	 * @return Returns the exibeValorTributo.
	 */
	public String getExibeValorTributo() {
		return exibeValorTributo;
	}
	/**
	 * @param exibeValorTributo The exibeValorTributo to set.
	 */
	public void setExibeValorTributo(String exibeValorTributo) {
		this.exibeValorTributo = exibeValorTributo;
	}
	/**
	 * @return Returns the permiteVendaAcimaParametro.
	 */
	public String getPermiteVendaAcimaParametro() {
		return permiteVendaAcimaParametro;
	}
	/**
	 * @param permiteVendaAcimaParametro The permiteVendaAcimaParametro to set.
	 */
	public void setPermiteVendaAcimaParametro(String permiteVendaAcimaParametro) {
		this.permiteVendaAcimaParametro = permiteVendaAcimaParametro;
	}
	/**
	 * @return Returns the questionarClienteModoImpressaoNFCE.
	 */
	public String getQuestionarClienteModoImpressaoNFCE() {
		return questionarClienteModoImpressaoNFCE;
	}
	/**
	 * @param questionarClienteModoImpressaoNFCE The questionarClienteModoImpressaoNFCE to set.
	 */
	public void setQuestionarClienteModoImpressaoNFCE(
			String questionarClienteModoImpressaoNFCE) {
		this.questionarClienteModoImpressaoNFCE = questionarClienteModoImpressaoNFCE;
	}
	/**
	 * @return Returns the questionarCupomTrocaPresente.
	 */
	public String getQuestionarCupomTrocaPresente() {
		return questionarCupomTrocaPresente;
	}
	/**
	 * @param questionarCupomTrocaPresente The questionarCupomTrocaPresente to set.
	 */
	public void setQuestionarCupomTrocaPresente(String questionarCupomTrocaPresente) {
		this.questionarCupomTrocaPresente = questionarCupomTrocaPresente;
	}
	/**
	 * @return Returns the permiteCorrespondente.
	 */
	public String getPermiteCorrespondente() {
		return permiteCorrespondente;
	}
	/**
	 * @param permiteCorrespondente The permiteCorrespondente to set.
	 */
	public void setPermiteCorrespondente(String permiteCorrespondente) {
		this.permiteCorrespondente = permiteCorrespondente;
	}
	/**
	 * @return Returns the permiteCancelamentoOnline.
	 */
	public String getPermiteCancelamentoOnline() {
		return permiteCancelamentoOnline;
	}
	/**
	 * @param permiteCancelamentoOnline The permiteCancelamentoOnline to set.
	 */
	public void setPermiteCancelamentoOnline(String permiteCancelamentoOnline) {
		this.permiteCancelamentoOnline = permiteCancelamentoOnline;
	}
	/**
	 * @return Returns the consultaWebServiceKit.
	 */
	public String getConsultaWebServiceKit() {
		return consultaWebServiceKit;
	}
	/**
	 * @param consultaWebServiceKit The consultaWebServiceKit to set.
	 */
	public void setConsultaWebServiceKit(String consultaWebServiceKit) {
		this.consultaWebServiceKit = consultaWebServiceKit;
	}
	/**
	 * @return the consultaWebServiceIMEI
	 */
	public String getConsultaWebServiceIMEI() {
		return consultaWebServiceIMEI;
	}
	/**
	 * @param valorParametro The consultaWebServiceIMEI to set.
	 */
	public void setConsultaWebServiceIMEI(
			String valorParametro) {
		this.consultaWebServiceIMEI = valorParametro;
	}
	public Data getDataConsulta() {
		return dataConsulta;
	}
	public void setDataConsulta(Data dataConsulta) {
		this.dataConsulta = dataConsulta;
	}
	public String getUtilizaNovaFormaValeTroca() {
		return utilizaNovaFormaValeTroca;
	}
	public void setUtilizaNovaFormaValeTroca(String utilizaNovaFormaValeTroca) {
		this.utilizaNovaFormaValeTroca = utilizaNovaFormaValeTroca;
	}
	public String getVersaoNFCE() {
		return versaoNFCE;
	}
	public void setVersaoNFCE(String versaoNFCE) {
		this.versaoNFCE = versaoNFCE;
	}
}
