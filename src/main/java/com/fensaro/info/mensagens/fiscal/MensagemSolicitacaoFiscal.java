/*
 * Request for fiscal information. The int tipoInformacao is set by the only constructor and can be
 * changed with its setter; it picks one of the twelve kinds declared by the TIPO_INFORMACAO
 * constants. The other fields hold parameters a kind may use, such as store and component numbers,
 * a date range, printer column count, device data, product lists, a document type, a CPF/CNPJ and
 * an XML text. Each of those starts at its Java default (null, 0 or false) until a setter fills
 * it, and no setter checks its value.
 */
package com.fensaro.info.mensagens.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

import java.util.List;

public class MensagemSolicitacaoFiscal implements Mensagem{

	/**
	 * Fixed serialization version id. Changing it makes data written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6041775629381132517L;
	
	//TIPOS DAS MENSAGENS
	
	public static final int TIPO_INFORMACAO_ARQUIVO_MOVIMENTO_ECF = 1;
	/**
	 * The kinds are numbered 1 to 12 without gaps. Neither the constructor nor the setter checks
	 * tipoInformacao against this range, so any int is stored.
	 */
	public static final int TIPO_INFORMACAO_ARQUIVO_MEIO_PAGAMENTO = 2;
	public static final int TIPO_INFORMACAO_ARQUIVO_ESTOQUE = 3;
	public static final int TIPO_INFORMACAO_RELATORIO_DAV = 4;	
	public static final int TIPO_INFORMACAO_ARQUIVO_DAV = 5;
	public static final int TIPO_INFORMACAO_ARQUIVO_MOVIMENTO_PERIODO = 6;
	public static final int TIPO_INFORMACAO_CRZ_CRO_VENDA_BRUTA = 7;
	public static final int TIPO_INFORMACAO_ARQUIVO_XML_ESTOQUE = 8;
	public static final int TIPO_INFORMACAO_ARQUIVO_REGISTROS_PAFECF = 9;
	public static final int TIPO_INFORMACAO_ARQUIVO_VENDAS_IDENT_CPF_CNPJ = 10;
	public static final int TIPO_INFORMACAO_ASSINAR_ARQUIVO_XML = 11;
	public static final int TIPO_INFORMACAO_ARQUIVO_REQUISICOES_EXTERNAS = 12;

	//CAMPOS -------------------------------------------
	private String numeroLoja;
	private String numeroComponente;
	private Data dataInicio;
	private Data dataFim;
	/**
	 * No constant uses 0, but since the constructor always assigns this field, it holds 0 only if
	 * a caller passes 0.
	 */
	private int tipoInformacao;
	/**
	 * Stays 0 unless setQtdColunasImpressora is called.
	 */
	private int qtdColunasImpressora;
	private String numeroFabricacao;
	private String mfAdicional;
	private String tipoECF;
	private String marcaECF;
	private String modeloECF;
	/**
	 * Because the field is named isFechamentoZ, the accessors are isFechamentoZ and
	 * setFechamentoZ, following boolean bean naming.
	 */
	private boolean isFechamentoZ;
	private String md5;
	/**
	 * These are raw List types, so the code fixes no element type. Each setter stores the caller's
	 * list itself, not a copy, so later changes the caller makes to it show up here.
	 */
	private List codigosProdutos;
	private List descricoesProdutos;
	private String componenteOrigem;
	private int tipoDocumento;
	private String ufComponente;
	private String versaoComponente;
	private Data dataMesAno;
	private String cpfCnpj;
	private String xmlOriginal;
	
	public boolean isFechamentoZ() {
		return isFechamentoZ;
	}
	public void setFechamentoZ(boolean isFechamentoZ) {
		this.isFechamentoZ = isFechamentoZ;
	}
	public String getNumeroFabricacao() {
		return numeroFabricacao;
	}
	public void setNumeroFabricacao(String numeroFabricacao) {
		this.numeroFabricacao = numeroFabricacao;
	}
	public String getMfAdicional() {
		return mfAdicional;
	}
	public void setMfAdicional(String mfAdicional) {
		this.mfAdicional = mfAdicional;
	}
	public String getTipoECF() {
		return tipoECF;
	}
	public void setTipoECF(String tipoECF) {
		this.tipoECF = tipoECF;
	}
	public String getMarcaECF() {
		return marcaECF;
	}
	public void setMarcaECF(String marcaECF) {
		this.marcaECF = marcaECF;
	}
	public String getModeloECF() {
		return modeloECF;
	}
	public void setModeloECF(String modeloECF) {
		this.modeloECF = modeloECF;
	}

	/**
	 * Lets the kind be changed after construction. Any value the constructor received is replaced.
	 */
	public void setTipoInformacao(int tipoInformacao){
		this.tipoInformacao = tipoInformacao;
	}

	/**
	 * The only constructor, so the information type is the one value every instance receives at
	 * creation.
	 */
	public MensagemSolicitacaoFiscal(int tipoInformacao){
		this.tipoInformacao = tipoInformacao;	
	}

	public String getNumeroLoja() {
		return numeroLoja;
	}
	public void setNumeroLoja(String numeroLoja) {
		this.numeroLoja = numeroLoja;
	}
	public String getNumeroComponente() {
		return numeroComponente;
	}
	public void setNumeroComponente(String numeroComponente) {
		this.numeroComponente = numeroComponente;
	}
	public Data getDataInicio() {
		return dataInicio;
	}
	public void setDataInicio(Data dataInicio) {
		this.dataInicio = dataInicio;
	}
	public Data getDataFim() {
		return dataFim;
	}
	public void setDataFim(Data dataFim) {
		this.dataFim = dataFim;
	}
	public int getTipoInformacao() {
		return tipoInformacao;
	}
	public int getQtdColunasImpressora() {
		return qtdColunasImpressora;
	}
	public void setQtdColunasImpressora(int qtdColunasImpressora) {
		this.qtdColunasImpressora = qtdColunasImpressora;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public List getCodigosProdutos() {
		return codigosProdutos;
	}
	public void setCodigosProdutos(List codigosProdutos) {
		this.codigosProdutos = codigosProdutos;
	}
	public List getDescricoesProdutos() {
		return descricoesProdutos;
	}
	public void setDescricoesProdutos(List descricoesProdutos) {
		this.descricoesProdutos = descricoesProdutos;
	}

	public String getComponenteOrigem() {
		return componenteOrigem;
	}

	public void setComponenteOrigem(String componenteOrigem) {
		this.componenteOrigem = componenteOrigem;
	}

	public int getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(int tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getUfComponente() {
		return ufComponente;
	}

	public void setUfComponente(String ufComponente) {
		this.ufComponente = ufComponente;
	}

	public String getVersaoComponente() {
		return versaoComponente;
	}

	public void setVersaoComponente(String versaoComponente) {
		this.versaoComponente = versaoComponente;
	}

	public Data getDataMesAno() {
		return dataMesAno;
	}

	public void setDataMesAno(Data dataMesAno) {
		this.dataMesAno = dataMesAno;
	}
	/**
	 * @return Retorna cpfCnpj.
	 */
	public String getCpfCnpj() {
		return cpfCnpj;
	}
	/**
	 * @param cpfCnpj Seta cpfCnpj.
	 */
	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}
	/**
	 * @return Retorna xmlOriginal.
	 */
	public String getXmlOriginal() {
		return xmlOriginal;
	}
	/**
	 * @param xmlOriginal Seta xmlOriginal.
	 */
	public void setXmlOriginal(String xmlOriginal) {
		this.xmlOriginal = xmlOriginal;
	}
}
