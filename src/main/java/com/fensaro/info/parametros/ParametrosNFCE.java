/*
 * Holds NFC-e configuration as a serializable bean of String values that are read and written only
 * through paired getters and setters. Every field starts as "", so a getter returns "" rather than
 * null until its setter runs. The setters store whatever they receive with no checks or
 * conversion, null included. The PARAM_NFCE_ constants are key names whose value equals their own
 * identifier, but no code in this class maps a key to a field; whatever reads and writes the
 * key-value pairs has to make that link itself.
 */
package com.fensaro.info.parametros;

import java.io.Serializable;

public class ParametrosNFCE implements Serializable
{
	/**
	 * The fixed serialVersionUID lets streams written by earlier builds be read as long as the
	 * field layout still matches; changing the number makes those streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6264619752064477438L;
	/**
	 * Each field is initialised to "" rather than left null, so callers can call methods such as
	 * equals or trim on a getter's result without a null check, as long as no setter has stored
	 * null.
	 */
	private String modalidadeOperacaoNFCE="";
	private String numSeqEventoNFCE="";
	private String nivelLogNFCE="";
	private String diretorioLogNFCE="";
	private String tipoMidNFCE="";
	private String cnpjEmitenteNFCE="";
	private String urlMidNFCE="";
	private String aplicationIdMidNFCE="";
	private String usuarioMidNFCE="";
	/**
	 * The password is kept as plain text in a String field, so it is written out along with the
	 * rest of the object when the object is serialized.
	 */
	private String senhaMidNFCE="";
	private String autorizaOffNFCE="";
	private String finalidadeNFCE="";
	private String tipoEmissaoNFCE="";
	private String tipoImpressaoNFCE="";
	private String cst_csonNFCE="";
	private String justificativaNFCE="";
	private String tipoEventoNFCE="";
	private String tipoAmbienteNFCE="";
	private String versaoNFCE="";
	/**
	 * The interval is kept as text, so any numeric use must parse it; for example,
	 * Integer.parseInt("15") gives 15, but on the default "" it throws NumberFormatException.
	 */
	private String intervaloEnvioOfflineMinNFCE="";
	private String agentHostNFCE="";
	/**
	 * The port is also text: "8080" parses to 8080, and the unset value "" has to be handled
	 * before any parse.
	 */
	private String agentPortaNFCE="";
	private String agentTypeNFCE="";
	private String intervaloBackupOfflineSegNFCE="";
	private String naturezaOperacaoNFCE="";
	/**
	 * This field has no matching key constant in the list below; every other field has exactly
	 * one.
	 */
	private String imprimeDetalheNFCE="";
	/**
	 * Unlike most fields here, the name carries no NFCE suffix, but its key constant is still
	 * PARAM_NFCE_GMT.
	 */
	private String gmt="";
	private String fabricanteSAT="";
	private String permiteAgendarCancelamento="";
		
	/**
	 * This is the only key without the PARAM_NFCE_ prefix, and it is the single entry in
	 * listParametros.
	 */
	public static final String MODALIDADE_OPERACAO_NFCE = "MODALIDADE_OPERACAO_NFCE";
	public static final String PARAM_NFCE_NUM_SEQ_EVENTO = "PARAM_NFCE_NUM_SEQ_EVENTO";
	public static final String PARAM_NFCE_NIVEL_LOG = "PARAM_NFCE_NIVEL_LOG";
	public static final String PARAM_NFCE_DIRETORIO_LOG = "PARAM_NFCE_DIRETORIO_LOG";
	public static final String PARAM_NFCE_TIPO_MID = "PARAM_NFCE_TIPO_MID";
	public static final String PARAM_NFCE_CNPJ_EMITENTE = "PARAM_NFCE_CNPJ_EMITENTE";
	public static final String PARAM_NFCE_URL_MID = "PARAM_NFCE_URL_MID";
	public static final String PARAM_NFCE_APPLICATION_ID_MID = "PARAM_NFCE_APPLICATION_ID_MID";
	public static final String PARAM_NFCE_USUARIO_MID = "PARAM_NFCE_USUARIO_MID";
	public static final String PARAM_NFCE_SENHA_MID = "PARAM_NFCE_SENHA_MID";
	public static final String PARAM_NFCE_AUTORIZA_OFF = "PARAM_NFCE_AUTORIZA_OFF";
	public static final String PARAM_NFCE_FINALIDADE = "PARAM_NFCE_FINALIDADE";
	public static final String PARAM_NFCE_TIPO_EMISSAO = "PARAM_NFCE_TIPO_EMISSAO";
	public static final String PARAM_NFCE_TIPO_IMPRESSAO = "PARAM_NFCE_TIPO_IMPRESSAO";
	public static final String PARAM_NFCE_CST_CSON = "PARAM_NFCE_CST_CSON";
	public static final String PARAM_NFCE_JUSTIFICATIVA = "PARAM_NFCE_JUSTIFICATIVA";
	public static final String PARAM_NFCE_TIPO_EVENTO = "PARAM_NFCE_TIPO_EVENTO";
	public static final String PARAM_NFCE_TIPO_AMBIENTE = "PARAM_NFCE_TIPO_AMBIENTE";
	public static final String PARAM_NFCE_VERSAO = "PARAM_NFCE_VERSAO";
	public static final String PARAM_NFCE_INTERVALO_ENVIO_OFFLINE_MIN = "PARAM_NFCE_INTERVALO_ENVIO_OFFLINE_MIN";
	public static final String PARAM_NFCE_AGENT_HOST = "PARAM_NFCE_AGENT_HOST";
	public static final String PARAM_NFCE_AGENT_PORTA = "PARAM_NFCE_AGENT_PORTA";
	public static final String PARAM_NFCE_AGENT_TYPE = "PARAM_NFCE_AGENT_TYPE";
	public static final String PARAM_NFCE_INTERVALO_BACKUP_OFFLINE_SEG = "PARAM_NFCE_INTERVALO_BACKUP_OFFLINE_SEG";
	public static final String PARAM_NFCE_NATUREZA_OPERACAO = "PARAM_NFCE_NATUREZA_OPERACAO";
	public static final String PARAM_NFCE_GMT = "PARAM_NFCE_GMT";
	public static final String PARAM_NFCE_FABRICANTE_SAT = "PARAM_NFCE_FABRICANTE_SAT";
	/**
	 * The 28 key constants map one-to-one onto every field except imprimeDetalheNFCE.
	 */
	public static final String PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO = "PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO";
	
	//Lista dos parametros
	public static final String[] listParametros =
	{
		MODALIDADE_OPERACAO_NFCE
	};
	 
	public String getModalidadeOperacaoNFCE() {
		return modalidadeOperacaoNFCE;
	}
	/**
	 * This setter and every setter after it assign the reference unchanged; passing null replaces
	 * the "" default, and the matching getter then returns null.
	 */
	public void setModalidadeOperacaoNFCE(String modalidadeOperacaoNFCE) {
		this.modalidadeOperacaoNFCE = modalidadeOperacaoNFCE;
	}
	public String getNumSeqEventoNFCE() {
		return numSeqEventoNFCE;
	}
	public void setNumSeqEventoNFCE(String numSeqEventoNFCE) {
		this.numSeqEventoNFCE = numSeqEventoNFCE;
	}
	public String getNivelLogNFCE() {
		return nivelLogNFCE;
	}
	public void setNivelLogNFCE(String nivelLogNFCE) {
		this.nivelLogNFCE = nivelLogNFCE;
	}
	public String getDiretorioLogNFCE() {
		return diretorioLogNFCE;
	}
	public void setDiretorioLogNFCE(String diretorioLogNFCE) {
		this.diretorioLogNFCE = diretorioLogNFCE;
	}
	public String getTipoMidNFCE() {
		return tipoMidNFCE;
	}
	public void setTipoMidNFCE(String tipoMidNFCE) {
		this.tipoMidNFCE = tipoMidNFCE;
	}
	public String getCnpjEmitenteNFCE() {
		return cnpjEmitenteNFCE;
	}
	public void setCnpjEmitenteNFCE(String cnpjEmitenteNFCE) {
		this.cnpjEmitenteNFCE = cnpjEmitenteNFCE;
	}
	public String getUrlMidNFCE() {
		return urlMidNFCE;
	}
	public void setUrlMidNFCE(String urlMidNFCE) {
		this.urlMidNFCE = urlMidNFCE;
	}
	public String getAplicationIdMidNFCE() {
		return aplicationIdMidNFCE;
	}
	public void setAplicationIdMidNFCE(String aplicationIdMidNFCE) {
		this.aplicationIdMidNFCE = aplicationIdMidNFCE;
	}
	public String getUsuarioMidNFCE() {
		return usuarioMidNFCE;
	}
	public void setUsuarioMidNFCE(String usuarioMidNFCE) {
		this.usuarioMidNFCE = usuarioMidNFCE;
	}
	/**
	 * Returns the stored text exactly as it was set, with no masking.
	 */
	public String getSenhaMidNFCE() {
		return senhaMidNFCE;
	}
	public void setSenhaMidNFCE(String senhaMidNFCE) {
		this.senhaMidNFCE = senhaMidNFCE;
	}
	public String getAutorizaOffNFCE() {
		return autorizaOffNFCE;
	}
	public void setAutorizaOffNFCE(String autorizaOffNFCE) {
		this.autorizaOffNFCE = autorizaOffNFCE;
	}
	public String getFinalidadeNFCE() {
		return finalidadeNFCE;
	}
	public void setFinalidadeNFCE(String finalidadeNFCE) {
		this.finalidadeNFCE = finalidadeNFCE;
	}
	public String getTipoEmissaoNFCE() {
		return tipoEmissaoNFCE;
	}
	public void setTipoEmissaoNFCE(String tipoEmissaoNFCE) {
		this.tipoEmissaoNFCE = tipoEmissaoNFCE;
	}
	public String getTipoImpressaoNFCE() {
		return tipoImpressaoNFCE;
	}
	public void setTipoImpressaoNFCE(String tipoImpressaoNFCE) {
		this.tipoImpressaoNFCE = tipoImpressaoNFCE;
	}
	/**
	 * The underscore in the name follows the field name cst_csonNFCE, so any code that derives
	 * property names from accessors will see cst_csonNFCE.
	 */
	public String getCst_csonNFCE() {
		return cst_csonNFCE;
	}
	public void setCst_csonNFCE(String cst_csonNFCE) {
		this.cst_csonNFCE = cst_csonNFCE;
	}
	public String getJustificativaNFCE() {
		return justificativaNFCE;
	}
	public void setJustificativaNFCE(String justificativaNFCE) {
		this.justificativaNFCE = justificativaNFCE;
	}
	public String getTipoEventoNFCE() {
		return tipoEventoNFCE;
	}
	public void setTipoEventoNFCE(String tipoEventoNFCE) {
		this.tipoEventoNFCE = tipoEventoNFCE;
	}
	public String getTipoAmbienteNFCE() {
		return tipoAmbienteNFCE;
	}
	public void setTipoAmbienteNFCE(String tipoAmbienteNFCE) {
		this.tipoAmbienteNFCE = tipoAmbienteNFCE;
	}
	public String getVersaoNFCE() {
		return versaoNFCE;
	}
	public void setVersaoNFCE(String versaoNFCE) {
		this.versaoNFCE = versaoNFCE;
	}
	public String getIntervaloEnvioOfflineMinNFCE() {
		return intervaloEnvioOfflineMinNFCE;
	}
	public void setIntervaloEnvioOfflineMinNFCE(String intervaloEnvioOfflineMinNFCE) {
		this.intervaloEnvioOfflineMinNFCE = intervaloEnvioOfflineMinNFCE;
	}
	public String getAgentHostNFCE() {
		return agentHostNFCE;
	}
	public void setAgentHostNFCE(String agentHostNFCE) {
		this.agentHostNFCE = agentHostNFCE;
	}
	public String getAgentPortaNFCE() {
		return agentPortaNFCE;
	}
	public void setAgentPortaNFCE(String agentPortaNFCE) {
		this.agentPortaNFCE = agentPortaNFCE;
	}
	public String getAgentTypeNFCE() {
		return agentTypeNFCE;
	}
	public void setAgentTypeNFCE(String agentTypeNFCE) {
		this.agentTypeNFCE = agentTypeNFCE;
	}
	public String getIntervaloBackupOfflineSegNFCE() {
		return intervaloBackupOfflineSegNFCE;
	}
	public void setIntervaloBackupOfflineSegNFCE(String intervaloBackupOfflineSegNFCE) {
		this.intervaloBackupOfflineSegNFCE = intervaloBackupOfflineSegNFCE;
	}
	public String getNaturezaOperacaoNFCE() {
		return naturezaOperacaoNFCE;
	}
	public void setNaturezaOperacaoNFCE(String naturezaOperacaoNFCE) {
		this.naturezaOperacaoNFCE = naturezaOperacaoNFCE;
	}
	/**
	 * This flag is text like the others, so any yes/no reading of it depends on what callers
	 * store; the default "" matches neither a true nor a false literal.
	 */
	public String getImprimeDetalheNFCE() {
		return imprimeDetalheNFCE;
	}
	public void setImprimeDetalheNFCE(String imprimeDetalheNFCE) {
		this.imprimeDetalheNFCE = imprimeDetalheNFCE;
	}
	/**
	 * Indica o Fuso Horario no padrao GMT
	 * @return gmt
	 */
	public String getGMT() {
		return gmt;
	}
	/**
	 * Because the accessor names begin with two capitals, JavaBeans introspection keeps the
	 * property name "GMT" unchanged instead of lowercasing it to match the field gmt.
	 */
	public void setGMT(String gmt) {
		this.gmt = gmt;
	}
	public String getPermiteAgendarCancelamento() {
		return permiteAgendarCancelamento;
	}
	/**
	 * This field is also free text with no NFCE suffix; its key is
	 * PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO.
	 */
	public void setPermiteAgendarCancelamento(String permiteAgendarCancelamento) {
		this.permiteAgendarCancelamento = permiteAgendarCancelamento;
	}
	public String getFabricanteSAT() {
		return fabricanteSAT;
	}
	/**
	 * Stores the text given as-is; its key constant is PARAM_NFCE_FABRICANTE_SAT.
	 */
	public void setFabricanteSAT(String fabricanteSAT) {
		this.fabricanteSAT = fabricanteSAT;
	}
}
