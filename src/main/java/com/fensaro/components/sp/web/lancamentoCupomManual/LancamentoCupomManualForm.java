package com.fensaro.components.sp.web.lancamentoCupomManual;

import com.fensaro.components.sp.web.EpForm;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for the manual coupon entry screen. Every field is held as a String, so
 * numeric-looking values such as quantidade, preco and total are never parsed or range-checked
 * here.
 */
public class LancamentoCupomManualForm extends EpForm {
	
	private static final long serialVersionUID = -2023239815072348104L;
	
	private String codigoLoja;
	private String data;
	private String pdv;
	private String nsu;
	private String serie;
	private String subSerie;
	private String numeroOrdem;
	private String cpf;
	
	private String codigoAutomacaoProduto;
	private String descricaoProduto;
	private String quantidade;
	private String preco;
	private String total;
	
	private String aliquota;
	
	private String[] listaProduto;
	private String codigoPesquisaParametroComissao;
	private String descricaoPesquisaParametroComissao;

	private Collection collParametros;

	private String mensagem;
	private Collection mensagemErro;
	private String alerta;
	/**
	 * Starts as an empty string but limparForm never touches it, so a reset keeps whatever session
	 * id was set before.
	 */
	private String idSessao = "";
	
	private Collection collCampanhas;
	private String codigoPesquisaCampanhas;
	private String descricaoPesquisaCampanhas;
	//Metodo de execução da Action
	private String method;
	private String mudarAba;
	private String estadoAtual;
	/**
	 * These field initializers apply only at construction. limparForm sets layoutCupom and tela to
	 * empty strings rather than back to "1", so after the first reset they differ from a freshly
	 * built form.
	 */
	private String layoutCupom = "1";
	private String mensagemTela = "";
	private String numeroVersao = "1";
	private String qtdeCupons = "1";
	private String tela = "1";
	private String tempoTela = "1";
	private String impressaoCupons = "0";
	
	
	public LancamentoCupomManualForm() {
		super();
		
	}

	/**
	 * Reset do formulario
	 * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Struts calls reset before populating the form from each request, so every field not sent
		// by the page is cleared to its limparForm value and does not carry over from an earlier
		// request.
		limparForm();
		
	}
	
	/**
	 * limpar o formulário
	 *
	 */
	public void limparForm(){
		this.codigoLoja = "";
		this.data = "";
		this.pdv = "";
		this.nsu = "";
		this.serie = "";
		this.subSerie = "";
		this.numeroOrdem = "";
		this.cpf="";
		
		this.codigoAutomacaoProduto="";
		this.descricaoProduto = "";
		this.quantidade = "";
		this.preco = "";
		this.total = "";
		
		this.aliquota = "";
		
		this.mensagem = "";
		this.mensagemErro = new ArrayList();
		this.alerta = "";
		
		this.collCampanhas = new ArrayList();
		this.collParametros = new ArrayList();
		this.codigoPesquisaParametroComissao = "";
		this.descricaoPesquisaParametroComissao = "";
		this.codigoPesquisaCampanhas = "";
		this.descricaoPesquisaCampanhas = "";
		
		// A zero-length array rather than null, so code reading getListaProduto().length gets 0
		// when no product was submitted.
		this.listaProduto = new String[0];
		
		this.method = "";
		this.mudarAba = "";
		this.estadoAtual = "";

		// Empty here, even though the field initializer sets "1". Screens that expect a layout
		// must supply one after a reset.
		this.layoutCupom = "";
		this.mensagemTela = "";
		this.numeroVersao = "1";
		this.qtdeCupons = "1";
		this.tela = "";
		this.tempoTela = "1";
		this.impressaoCupons = "0";
	}
	
	/**
	 * @return Returns the estadoAtual.
	 */
	public String getEstadoAtual(){
		// Both null and "" read as "inicial", so callers never see an empty state. The equals call
		// is written on the literal, so a null field does not throw.
		if("".equals(estadoAtual) || estadoAtual == null)
			return "inicial";
		return estadoAtual;
	}
	/**
	 * @param estadoAtual The estadoAtual to set.
	 */
	public void setEstadoAtual(String estadoAtual){
		this.estadoAtual = estadoAtual;
	}
	/**
	 * @return Returns the method.
	 */
	public String getMethod() {
		return method;
	}
	/**
	 * @param method The method to set.
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * @return Returns the mudarAba.
	 */
	public String getMudarAba() {
		return mudarAba;
	}

	/**
	 * @param mudarAba The mudarAba to set.
	 */
	public void setMudarAba(String mudarAba) {
		this.mudarAba = mudarAba;
	}

	/**
	 * @return Returns the collCampanhas.
	 */
	public Collection getCollCampanhas() {
		return collCampanhas;
	}

	/**
	 * @param collCampanhas The collCampanhas to set.
	 */
	public void setCollCampanhas(Collection collCampanhas) {
		this.collCampanhas = collCampanhas;
	}

	/**
	 * @return Returns the codigoPesquisaCampanhas.
	 */
	public String getCodigoPesquisaCampanhas() {
		return codigoPesquisaCampanhas;
	}

	/**
	 * @param codigoPesquisaCampanhas The codigoPesquisaCampanhas to set.
	 */
	public void setCodigoPesquisaCampanhas(String codigoPesquisaCampanhas) {
		this.codigoPesquisaCampanhas = codigoPesquisaCampanhas;
	}

	/**
	 * @return Returns the descricaoPesquisaCampanhas.
	 */
	public String getDescricaoPesquisaCampanhas() {
		return descricaoPesquisaCampanhas;
	}

	/**
	 * @param descricaoPesquisaCampanhas The descricaoPesquisaCampanhas to set.
	 */
	public void setDescricaoPesquisaCampanhas(String descricaoPesquisaCampanhas) {
		this.descricaoPesquisaCampanhas = descricaoPesquisaCampanhas;
	}

	/**
	 * @return the impressaoCupons
	 */
	public String getImpressaoCupons() {
		return impressaoCupons;
	}

	/**
	 * @param impressaoCupons the impressaoCupons to set
	 */
	public void setImpressaoCupons(String impressaoCupons) {
		this.impressaoCupons = impressaoCupons;
	}

	/**
	 * @return Returns the layoutCupom.
	 */
	public String getLayoutCupom() {
		return layoutCupom;
	}

	/**
	 * @param layoutCupom The layoutCupom to set.
	 */
	public void setLayoutCupom(String layoutCupom) {
		this.layoutCupom = layoutCupom;
	}

	/**
	 * @return Returns the mensagemTela.
	 */
	public String getMensagemTela() {
		return mensagemTela;
	}

	/**
	 * @param mensagemTela The mensagemTela to set.
	 */
	public void setMensagemTela(String mensagemTela) {
		this.mensagemTela = mensagemTela;
	}

	/**
	 * @return Returns the numeroVersao.
	 */
	public String getNumeroVersao() {
		return numeroVersao;
	}

	/**
	 * @param numeroVersao The numeroVersao to set.
	 */
	public void setNumeroVersao(String numeroVersao) {
		this.numeroVersao = numeroVersao;
	}

	/**
	 * @return Returns the qtdeCupons.
	 */
	public String getQtdeCupons() {
		return qtdeCupons;
	}

	/**
	 * @param qtdeCupons The qtdeCupons to set.
	 */
	public void setQtdeCupons(String qtdeCupons) {
		this.qtdeCupons = qtdeCupons;
	}

	/**
	 * @return Returns the tela.
	 */
	public String getTela() {
		return tela;
	}

	/**
	 * @param tela The tela to set.
	 */
	public void setTela(String tela) {
		this.tela = tela;
	}

	/**
	 * @return Returns the tempoTela.
	 */
	public String getTempoTela() {
		return tempoTela;
	}

	/**
	 * @param tempoTela The tempoTela to set.
	 */
	public void setTempoTela(String tempoTela) {
		this.tempoTela = tempoTela;
	}

	/**
	 * @return Returns the mensagem.
	 */
	public String getMensagem() {
		return mensagem;
	}

	/**
	 * @param mensagem The mensagem to set.
	 */
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	/**
	 * @return Returns the mensagemErro.
	 */
	public Collection getMensagemErro() {
		return mensagemErro;
	}

	/**
	 * @param mensagemErro The mensagemErro to set.
	 */
	public void setMensagemErro(Collection mensagemErro) {
		this.mensagemErro = mensagemErro;
	}

	/**
	 * @return Returns the alerta.
	 */
	public String getAlerta() {
		return alerta;
	}

	/**
	 * @param alerta The alerta to set.
	 */
	public void setAlerta(String alerta) {
		this.alerta = alerta;
	}

	/**
	 * @return Returns the idSessao.
	 */
	public String getIdSessao() {
		return idSessao;
	}

	/**
	 * @param idSessao The idSessao to set.
	 */
	public void setIdSessao(String idSessao) {
		this.idSessao = idSessao;
	}

	/**
	 * @return Returns the listaProduto.
	 */
	public String[] getListaProduto() {
		// Returns the stored array itself, so changes made by the caller show up in the form.
		return listaProduto;
	}
	/**
	 * @param listaProduto The listaProduto to set.
	 */
	public void setListaProduto(String[] listaProduto) {
		this.listaProduto = listaProduto;
	}
	/**
	 * @return Returns the descricaoPesquisaParametroComissao.
	 */
	public String getDescricaoPesquisaParametroComissao() {
		return descricaoPesquisaParametroComissao;
	}
	/**
	 * @param descricaoPesquisaParametroComissao The descricaoPesquisaParametroComissao to set.
	 */
	public void setDescricaoPesquisaParametroComissao(
			String descricaoPesquisaParametroComissao) {
		this.descricaoPesquisaParametroComissao = descricaoPesquisaParametroComissao;
	}
	/**
	 * @return Returns the collParametros.
	 */
	public Collection getCollParametros() {
		return collParametros;
	}
	/**
	 * @param collParametros The collParametros to set.
	 */
	public void setCollParametros(Collection collParametros) {
		this.collParametros = collParametros;
	}
	/**
	 * @return Returns the codigoPesquisaParametroComissao.
	 */
	public String getCodigoPesquisaParametroComissao() {
		return codigoPesquisaParametroComissao;
	}
	/**
	 * @param codigoPesquisaParametroComissao The codigoPesquisaParametroComissao to set.
	 */
	public void setCodigoPesquisaParametroComissao(
			String codigoPesquisaParametroComissao) {
		this.codigoPesquisaParametroComissao = codigoPesquisaParametroComissao;
	}
	/**
	 * @return the numeroOrdem
	 */
	public String getNumeroOrdem() {
		return numeroOrdem;
	}
	/**
	 * @param numeroOrdem the numeroOrdem to set
	 */
	public void setNumeroOrdem(String numeroOrdem) {
		this.numeroOrdem = numeroOrdem;
	}
	/**
	 * @return the serie
	 */
	public String getSerie() {
		return serie;
	}
	/**
	 * @param serie the serie to set
	 */
	public void setSerie(String serie) {
		this.serie = serie;
	}
	/**
	 * @return the subSerie
	 */
	public String getSubSerie() {
		return subSerie;
	}
	/**
	 * @param subSerie the subSerie to set
	 */
	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}
	/**
	 * @return the aliquota
	 */
	public String getAliquota() {
		return aliquota;
	}
	/**
	 * @param aliquota the aliquota to set
	 */
	public void setAliquota(String aliquota) {
		this.aliquota = aliquota;
	}
	/**
	 * @return the total
	 */
	public String getTotal() {
		return total;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * @return the preco
	 */
	public String getPreco() {
		return preco;
	}
	/**
	 * @param preco the preco to set
	 */
	public void setPreco(String preco) {
		this.preco = preco;
	}
	/**
	 * @return the quantidade
	 */
	public String getQuantidade() {
		return quantidade;
	}
	/**
	 * @param quantidade the quantidade to set
	 */
	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}
	/**
	 * @return the descricaoProduto
	 */
	public String getDescricaoProduto() {
		return descricaoProduto;
	}
	/**
	 * @param descricaoProduto the descricaoProduto to set
	 */
	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}
	/**
	 * @return the codigoAutomacaoProduto
	 */
	public String getCodigoAutomacaoProduto() {
		return codigoAutomacaoProduto;
	}
	/**
	 * @param codigoAutomacaoProduto the codigoAutomacaoProduto to set
	 */
	public void setCodigoAutomacaoProduto(String codigoAutomacaoProduto) {
		this.codigoAutomacaoProduto = codigoAutomacaoProduto;
	}
	/**
	 * @return the nsu
	 */
	public String getNsu() {
		return nsu;
	}
	/**
	 * @param nsu the nsu to set
	 */
	public void setNsu(String nsu) {
		this.nsu = nsu;
	}
	/**
	 * @return the pdv
	 */
	public String getPdv() {
		return pdv;
	}
	/**
	 * @param pdv the pdv to set
	 */
	public void setPdv(String pdv) {
		this.pdv = pdv;
	}
	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * @return the codigoLoja
	 */
	public String getCodigoLoja() {
		return codigoLoja;
	}
	/**
	 * @param codigoLoja the codigoLoja to set
	 */
	public void setCodigoLoja(String codigoLoja) {
		this.codigoLoja = codigoLoja;
	}
	/**
	 * @return the cpf
	 */
	public String getCpf() {
		return cpf;
	}
	/**
	 * @param cpf the cpf to set
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

}
