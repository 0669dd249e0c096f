package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;

/**
 * Holds SEFAZ and MID status codes, print modes, payment form codes, XML element names and
 * parameter keys as constants. All state is static, so every use in the process shares one set of
 * values.
 */
public class AnalisadorDANFCeEcologica {

	// C√≥digos de Status da SEFAZ
	static final String SS_AUTORIZACAO_NFE = "100";
	/**
	 * SEFAZ codes are kept as three-digit strings, so compare them with equals against the
	 * returned text. Comparing as numbers or with == would miss matches.
	 */
	static final String SS_CANCELAMENTO_HOMOLOGADO = "101";
	static final String SS_INUTILIZACAO_HOMOLOGADA = "102";
	static final String SS_SERVICO_PARALISADO_CURTO_PRAZO = "108";
	static final String SS_SERVICO_PARALISADO_SEM_PREVISAO = "109";
	static final String SS_USO_DENEGADO = "110";
	static final String SS_EVENTO_REGISTRADO_VINCULADO = "135";
	static final String SS_AUTORIZACAO_NFE_EPEC = "136"; //Autoriza√ß√£o NFe com EPEC
	static final String SS_NFE_AUTORIZADA_FORA_PRAZO = "150";
	static final String SS_NFE_CANCELADA_FORA_PRAZO = "151";
	static final String SS_EVENTO_REGISTRADO_FORA_PRAZO = "155";
	static final String SS_FALHA_AUTORIA_INTEGRIDADE_DIGITAL = "202";
	static final String SS_EMISSOR_NAO_HABILITADO_NFE = "203";
	static final String SS_CNPJ_EMIT_DIFERE_CNPJ_CERTIFICADO = "213";
	static final String SS_PRAZO_CANC_SUPERIOR_PREV_LEGISLACAO = "220";
	static final String SS_IE_EMITENTE_NAO_VINCULADA_CNPJ = "231";
	static final String SS_CANC_INUT_IRREGULARIDADE_FISCAL_EMIT = "240";
	static final String SS_CERTIFICADO_TRASM_INVALIDO = "280";
	static final String SS_CERTIFICADO_TRASM_DATA_VALIDADE = "281";
	static final String SS_CERTIFICADO_TRASM_SEM_CNPJ = "282";
	static final String SS_CERTIFICADO_TRASM_ERRO_CADEIA_CERT = "283";
	static final String SS_CERTIFICADO_TRASM_REVOGADO = "284";
	static final String SS_CERTIFICADO_TRASM_DIFERE_ICP_BRASIL = "285";
	static final String SS_CERTIFICADO_TRASM_ERRO_ACESSO_LCR = "286";
	static final String SS_CERTIFICADO_ASS_INVALIDO = "290";
	static final String SS_CERTIFICADO_ASS_DATA_VALIDADE = "291";
	static final String SS_CERTIFICADO_ASS_SEM_CNPJ = "292";
	static final String SS_CERTIFICADO_ASS_ERRO_CADEIA_CERTIF = "293";
	static final String SS_CERTIFICADO_ASS_REVOGADO = "294";
	static final String SS_CERTIFICADO_ASS_DIFERE_ICP_BRASIL = "295";
	static final String SS_CERTIFICADO_ERRO_ACESSO_LCR = "296";
	static final String SS_CERTIFICADO_ASS_DIFERE_CALCULADO = "297";
	static final String SS_CERTIFICADO_ASS_DIFERE_PADRAO_PROJETO = "298";
	static final String SS_XML_CABECALHO_COD_DIFERE_UTF8 = "299";
	static final String SS_USO_DENEGADO_IRREG_FISCAL_EMITENTE = "301";
	static final String SS_USO_DENEGADO_IRREG_FISCAL_DESTINAT = "302";
	static final String SS_CANC_PARA_NOTA_JA_CANCELADA = "420";
	static final String SS_INUT_REP_ANO_SUPERIOR_ANO_ATUAL = "453";
	static final String SS_INUT_REP_ANO_INFERIOR_2006 = "454";
	static final String SS_EMISSOR_SIT_IRREGULAR_FISCO = "479";
	static final String SS_CNPJ_CHAVE_ACESSO_DIFERE_CNPJ_EMIT = "480";
	static final String SS_TIPO_EVENTO_INVALIDO = "491";
	static final String SS_VER_EVENTO_IVALIDO = "492";
	static final String SS_EVENTO_NAO_ATENDE_SCHEMA = "493";
	static final String SS_CHAVE_ACESSO_INEXISTENTE = "494";
	static final String SS_AUTORIZACAO_SUPERIOR_TRINTA_DIAS = "501";
	static final String SS_INUTILIZACAO_JA_SOLICITADA = "563";
	static final String SS_AUTOR_EVENTO_DIVERGE_EMISSOR = "574";
	static final String SS_AUTOR_EVENTO_DIVERGE_DESTINATARIO = "575";
	static final String SS_AUTOR_EVENTO_NAO_AUTORIZADO = "576";
	static final String SS_DH_EVENTO_MENOR_DH_EMISSAO = "577";
	static final String SS_DH_EVENTO_MAIOR_DH_PROCESSAMENTO = "578";
	static final String SS_DH_EVENTO_MENOR_DH_AUTORIZACAO = "579";
	static final String SS_INFORMADO_CST_SIMPLES_NACIONAL = "590";
	static final String SS_INFORMADO_CSOSN_NAO_SIMPLES_NACIONAL = "591";
	static final String SS_NOTA_SEM_ITEM_SUJEITO_ICMS = "592";
	static final String SS_CNPJ_CONSULTADO_DIFERE_CERTIFICADO = "593";
	static final String SS_IE_EMITENTE_NAO_VINCULADA_CPF = "622";

	/**
	 * The codes in this list are not contiguous. Add new codes by value rather than assuming a
	 * range check covers them.
	 */
	static final String SS_CANCELAMENTO_FORA_PRAZO = "770";

	static final String SS_EMISSOR_NAO_HABILITADO_NFCE = "781";

	/**
	 * The generic SEFAZ fallback code. SM_ERRO_NAO_CATALOGADO is the separate fallback for MID
	 * codes.
	 */
	static final String SS_ERRO_NAO_CATALOGADO = "999";

	// C√ìDIGOS MID
	static final String SM_CNPJ_NAO_CADASTRADO_EMISSAO = "M0001";
	/**
	 * MID codes are "M" plus four digits, so they can never collide with the numeric SEFAZ codes.
	 * One field can therefore carry either kind.
	 */
	static final String SM_CNPJ_INATIVO_EMISSAO = "M0002";
	static final String SM_NAO_EXISTE_CERTIF_CADASTRADO_CNPJ = "M0003";
	static final String SM_CERTIFICADO_INATIVO_CNPJ = "M0004";
	static final String SM_CERTIFICADO_FORA_VALIDADE_CNPJ = "M0005";
	static final String SM_XML_INVALIDO = "M0006";
	static final String SM_WEBSERVICE_NAO_ENCONTRADO = "M0007";
	static final String SM_NOTA_JA_CANC_INUT_DENEGADA_ANT = "M0008";
	static final String SM_NOTA_JA_AUTORIZADA = "M0009";
	static final String SM_PRODUTO_NAO_VINCULADO_CNPJ = "M0010";
	static final String SM_PRODUTO_VINCULADO_INATIVO_CNPJ = "M0011";
	static final String SM_PRODUTO_VINCULADO_FORA_VALIDADE_CNPJ = "M0012";
	static final String SM_NOTA_JA_AUTORIZADA_ANTERIORMENTE = "M0013";
	static final String SM_NOTA_AGUARDANDO_RETORNO_CONTING = "M0014";
	static final String SM_NOTA_CONTIGENCIA = "M0015";
	static final String SM_NAO_EXISTE_SERVIDOR_IIS = "M0016";
	/**
	 * M0017 and some other numbers in this sequence have no constant. A response carrying them
	 * matches none of these.
	 */
	static final String SM_NOTA_NAO_ENCONTRADA = "M0018";
	static final String SM_NOTA_NAO_INCLUIDA_PROC_ENVIO_INI = "M0019";
	static final String SM_SEM_RETORNO_SEFAZ = "M0020";
	static final String SM_NOTA_PROCESSO_ENVIO_SEFAZ = "M0022";
	static final String SM_NOTA_INUTILIZADA = "M0025";
	static final String SM_NOTA_CANCELADA = "M0026";
	static final String SM_NOTA_AUTORIZADA = "M0027";
	static final String SM_NOTA_INTERVALO_INUTILIZACAO = "M0031";
	static final String SM_NOTA_AGUARDANDO_ENVIO_INUTILIZACAO = "M0032";
	static final String SM_INUTULIZACAO_REPROVADA = "M0033";
	static final String SM_NOTA_AGUARDANDO_ENVIO_CONTINGENCIA = "M0034";

	// Token
	static final String SM_NAO_EXISTE_TOKEN_CADASTRADO_CNPJ = "M0036";
	static final String SM_INATIVO_TOKEN_CNPJ = "M0037";
	static final String SM_TOKEN_FORA_VALIDADE_CNPJ = "M0038";

	static final String SM_CANC_TIPO_EVENTO_INVALIDO = "M0042";

	static final String SM_NOTA_AGUARDANDO_RET_AUTOR_SEFAZ = "M0045";
	static final String SM_TOKEN_EXPIRADO = "M0052";
	static final String SM_ACESSO_NAO_PERMITIDO = "M0053";
	static final String SM_USUARIO_SENHA_INCORRETOS = "M0054";
	static final String SM_ENVIO_CFE_AUTOR_SUCESSO = "M0057";
	static final String SM_ENVIO_CFE_CANCEL_SUCESSO = "M0058";
	/**
	 * "M9999" follows the same pattern as SEFAZ "999" but is a distinct string. Check both when
	 * handling an uncatalogued error.
	 */
	static final String SM_ERRO_NAO_CATALOGADO = "M9999";

	// Para ajustar mensagens do SAT
	private static final String SAT_COM_PROBLEMA_REINICIE = "SAT_COM_PROBLEMA_REINICIE";
	/**
	 * A SAT error code, kept as a string like the SEFAZ codes. SAT_COM_PROBLEMA_REINICIE is a
	 * message key, not a code.
	 */
	private static final String CODIGO_ERRO_SAT_PRECISA_REINICIAR = "1999";
	/**
	 * Environment type as a string. Only this one value has a name here, so any other value is not
	 * matched by it.
	 */
	private static final String TIPO_AMBIENTE_HML = "2";

	/**
	 * new Integer creates a separate boxed instance each time. Compare these with equals or after
	 * unboxing, never with ==, or a cached Integer.valueOf(1) from elsewhere may not match.
	 */
	private static final Integer IMPRESSAO_MODO_NORMAL_UMA_VIA = new Integer("1");
	private static final Integer IMPRESSAO_MODO_NORMAL_DUAS_VIAS = new Integer("2");
	/**
	 * Values 3 and 4 mirror 1 and 2, with the ecological variant. Modes 2 and 4 are the two-copy
	 * ones.
	 */
	private static final Integer IMPRESSAO_MODO_ECOLOGICO_UMA_VIA = new Integer("3");
	private static final Integer IMPRESSAO_MODO_ECOLOGICO_DUAS_VIAS = new Integer("4");

	/**
	 * These are lowercase identifiers. MIDE_SAT, SAT and NFCE_AUTORIZADOR_SAT overlap, and SAT and
	 * NFCE_AUTORIZADOR_SAT are both "sat", so changing one does not change the other.
	 */
	private static final String MIDE_MIDECLIENT = "mide_mideclient";
	private static final String MIDECLIENT = "mideclient";
	private static final String MIDE_SAT = "mide_sat";
	private static final String SAT = "sat";

	/**
	 * Payment form codes are strings, and their numbering does not follow the order they are
	 * declared in, for example debit "9" and credit "11".
	 */
	private static final String FORMA_DEBITO = "9";
	private static final String FORMA_CREDITO = "11";
	private static final String FORMA_CHEQUE = "2";
	private static final String FORMA_DINHEIRO = "1";
	/**
	 * Public delimiter, three characters long. Splitting on it with String.split works as-is,
	 * because '#' and '!' are not regex metacharacters.
	 */
	public static final String SEPARADOR = "#!#";

	/**
	 * Compared as a string, so "060" or " 60" would not match.
	 */
	private static final String CST_ICMS60 = "60";

	private static final String NFCE_AUTORIZADOR_SAT = "sat";

	/**
	 * XML element names are case-sensitive, for example "PIS" against "vPIS". Each constant must
	 * match the document's tag spelling exactly.
	 */
	public static final String CONST_XML_INFCFE = "infCFe";
	public static final String CONST_XML_DET = "det";
	public static final String CONST_XML_PROD = "prod";
	public static final String CONST_XML_CPROD = "cProd";
	public static final String CONST_XML_VDESC = "vDesc";
	public static final String CONST_XML_VRATDESC = "vRatDesc";
	public static final String CONST_XML_IMPOSTO = "imposto";
	public static final String CONST_XML_PIS = "PIS";
	public static final String CONST_XML_PISALICOTA = "PISAliq";
	public static final String CONST_XML_VPIS = "vPIS";
	public static final String CONST_XML_COFINS = "COFINS";
	public static final String CONST_XML_COFINSALIQ = "COFINSAliq";
	/**
	 * The name is missing an N compared with its value "vCOFINS". Use the constant, not a
	 * hand-typed string.
	 */
	public static final String CONST_XML_VCOFIS = "vCOFINS";

	/**
	 * A single shared instance. It is static, so it lives for the whole class-loader lifetime.
	 */
	private static AnalisadorDANFCeEcologica myInstance;

	private static Componente componente;
	private static GerenciadorCMOS cmos;
	private static TransacaoVenda transacao;
	/**
	 * Starts at -1 and stays -1 until assigned. Code reading it must tell -1 apart from a real
	 * number.
	 */
	private static long numeroNFCe = -1;
	/**
	 * Null until set. Readers have to handle the unset case.
	 */
	private static EnviaNFCeRequest dadosPDV = null;
	/**
	 * No initializer, so it defaults to 0 until assigned.
	 */
	private static long numeroNFCeInutilizada;
	/**
	 * Also defaults to 0 until assigned.
	 */
	private static int gmt;

	// Chaves de parametros do MID-E-CLIENT no CMOS
	private static final String MID_E_CLIENT_NIVEL_LOG = "MID-E-CLIENT_NIVEL_LOG";
	private static final String MID_E_CLIENT_DIRETORIO_LOG = "MID-E-CLIENT_DIRETORIO_LOG";
	private static final String MID_E_CLIENT_CNPJ_EMITENTE = "MID-E-CLIENT_CNPJ_EMITENTE";
	private static final String MID_E_CLIENT_URL_MID = "MID-E-CLIENT_URL_MID";
	private static final String MID_E_CLIENT_APPLICATION_ID_MID = "MID-E-CLIENT_APPLICATION_ID_MID";
	private static final String MID_E_CLIENT_USUARIO_MID = "MID-E-CLIENT_USUARIO_MID";
	private static final String MID_E_CLIENT_SENHA_MID = "MID-E-CLIENT_SENHA_MID";
	private static final String MID_E_CLIENT_AUTORIZADOR = "MID-E-CLIENT_AUTORIZADOR";
	private static final String MID_E_CLIENT_FABRICANTE_SAT = "MID-E-CLIENT_FABRICANTE_SAT";
	private static final String MID_E_CLIENT_COD_ATIVACAO_SAT = "MID-E-CLIENT_COD_ATIVACAO_SAT";

	private static final String MID_E_CLIENT_INTERVALO_ENVIO_OFFLINE_MIN = "MID-E-CLIENT_INTERVALO_ENVIO_OFFLINE_MIN";

	private static final String MID_E_CLIENT_AGENT_HOST = "MID-E-CLIENT_AGENT_HOST";
	private static final String MID_E_CLIENT_AGENT_PORTA = "MID-E-CLIENT_AGENT_PORTA";
	private static final String MID_E_CLIENT_AGENT_TYPE = "MID-E-CLIENT_AGENT_TYPE";
	private static final String MID_E_CLIENT_INTERVALO_BACKUP_OFFLINE_SEG = "MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG";
	/**
	 * Only the key is defined here. The unit of the timeout value is not stated in the key, unlike
	 * the _MIN and _SEG keys.
	 */
	private static final String MID_E_CLIENT_TIMEOUT_ENVIO = "MID-E-CLIENT_TIMEOUT_ENVIO";

	/**
	 * The GMT and daylight-saving keys are separate, so an offset read from one does not include
	 * the other.
	 */
	private static final String MID_E_CLIENT_GMT_DATA_HORA = "MID-E-CLIENT_GMT_DATA_HORA";	
	private static final String MID_E_CLIENT_HORARIO_VERAO = "MID-E-CLIENT_HORARIO_VERAO";		
	private static final String MID_E_CLIENT_XML_RETORNO_SAT_PATH = "MID-E-CLIENT_XML_RETORNO_SAT_PATH";

	private static final String MID_E_CLIENT_DB_TEMPO_APAGAR = "MID-E-CLIENT_DB_TEMPO_APAGAR";
	private static final String MID_E_CLIENT_INTERVALO_CONSULTA_DADOS_EMISSOR = "MID-E-CLIENT_INTERVALO_CONSULTA_DADOS_EMISSOR";
	private static final String MID_E_CLIENT_NAO_PERMITE_CONTINGENCIA_COM_ERROS = "MID-E-CLIENT_NAO_PERMITE_CONTINGENCIA_COM_ERROS";
	private static final String MID_E_CLIENT_INTERVALO_ATUALIZA_CFES = "MID-E-CLIENT_INTERVALO_ATUALIZA_CFES";

	private static final String MID_E_CLIENT_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA = "MID-E-CLIENT_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA";
	private static final String MID_E_CLIENT_TEMPO_EMIS_AUT_CONT = "MID-E-CLIENT_TEMPO_EMIS_AUT_CONT";	
	private static final String MID_E_CLIENT_PERMITE_AGENDAR_CANCELAMENTO = "MID-E-CLIENT_PERMITE_AGENDAR_CANCELAMENTO";	
	private static final String MID_E_CLIENT_CONSULTA_SESSAO_SAT_INICIALIZACAO = "MID-E-CLIENT_CONSULTA_SESSAO_SAT_INICIALIZACAO";
	private static final String MID_E_CLIENT_UTILIZA_MIGRACAO = "MID-E-CLIENT_UTILIZA_MIGRACAO";
	
	private static final String MID_E_CLIENT_PROXY_HABILITA = "MID-E-CLIENT_PROXY_HABILITA";
	private static final String MID_E_CLIENT_PROXY_HOST = "MID-E-CLIENT_PROXY_HOST";
	private static final String MID_E_CLIENT_PROXY_PORTA = "MID-E-CLIENT_PROXY_PORTA";
	private static final String MID_E_CLIENT_PROXY_USUARIO = "MID-E-CLIENT_PROXY_USUARIO";	
	private static final String MID_E_CLIENT_PROXY_SENHA = "MID-E-CLIENT_PROXY_SENHA";	
	
	// Chaves de parametros NFC-e
	private static final String PARAM_NFCE_PROXY_HABILITA = "PARAM_NFCE_PROXY_HABILITA";
	private static final String PARAM_NFCE_PROXY_HOST = "PARAM_NFCE_PROXY_HOST";
	private static final String PARAM_NFCE_PROXY_PORTA = "PARAM_NFCE_PROXY_PORTA";
	private static final String PARAM_NFCE_PROXY_USUARIO = "PARAM_NFCE_PROXY_USUARIO";	
	private static final String PARAM_NFCE_PROXY_SENHA = "PARAM_NFCE_PROXY_SENHA";
	
	private static final String PARAM_NFCE_USUARIO_MID = "PARAM_NFCE_USUARIO_MID";
	private static final String PARAM_NFCE_SENHA_MID = "PARAM_NFCE_SENHA_MID";
	private static final String PARAM_NFCE_TIMEOUT_ENVIO = "PARAM_NFCE_TIMEOUT_ENVIO";
	private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";
	private static final String PARAM_NFCE_FABRICANTE_SAT = "PARAM_NFCE_FABRICANTE_SAT";
	private static final String PARAM_NFCE_COD_ATIVACAO_SAT = "PARAM_NFCE_COD_ATIVACAO_SAT";
	private static final String PARAM_NFCE_AGENT_TYPE = "PARAM_NFCE_AGENT_TYPE";
	/**
	 * This one has no MID-E-CLIENT_ counterpart above, while PARAM_NFCE_XML_RETORNO_SAT_PATH does.
	 */
	private static final String PARAM_NFCE_DIRETORIO_XML_SAT = "PARAM_NFCE_DIRETORIO_XML_SAT";
	private static final String PARAM_NFCE_GMT = "PARAM_NFCE_GMT";
	/**
	 * A flag key with no matching MID-E-CLIENT_ entry.
	 */
	private static final String PARAM_NFCE_HABILITA_AGENT = "PARAM_NFCE_HABILITA_AGENT";
	private static final String PARAM_NFCE_XML_RETORNO_SAT_PATH = "PARAM_NFCE_XML_RETORNO_SAT_PATH";
	private static final String PARAM_NFCE_DB_TEMPO_APAGAR = "PARAM_NFCE_DB_TEMPO_APAGAR";
	
	private static final String PARAM_NFCE_INTERVALO_CONSULTA_DADOS_EMISSOR = "PARAM_NFCE_INTERVALO_CONSULTA_DADOS_EMISSOR";
	private static final String PARAM_NFCE_NAO_PERMITE_CONTINGENCIA_COM_ERROS = "PARAM_NFCE_NAO_PERMITE_CONTINGENCIA_COM_ERROS";
	private static final String PARAM_NFCE_INTERVALO_ATUALIZA_CFES = "PARAM_NFCE_INTERVALO_ATUALIZA_CFES";
	private static final String PARAM_NFCE_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA = "PARAM_NFCE_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA";
	private static final String PARAM_NFCE_TEMPO_EMIS_AUT_CONT = "PARAM_NFCE_TEMPO_EMIS_AUT_CONT";
	private static final String PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO = "PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO";
	
	private static final String PARAM_NFCE_URL_MID = "PARAM_NFCE_URL_MID";
	private static final String PARAM_NFCE_APPLICATION_ID_MID = "PARAM_NFCE_APPLICATION_ID_MID";
	private static final String PARAM_NFCE_NIVEL_LOG = "PARAM_NFCE_NIVEL_LOG";
	private static final String PARAM_NFCE_DIRETORIO_LOG = "PARAM_NFCE_DIRETORIO_LOG";
	
	private static final String PARAM_NFCE_CONSULTA_SESSAO_SAT_INICIALIZACAO = "PARAM_NFCE_CONSULTA_SESSAO_SAT_INICIALIZACAO";

	/**
	 * A message key, not message text. Its wording is resolved elsewhere.
	 */
	private static final String MSG_AGUARDE_SOLICITA_DANFE = "MSG_AGUARDE_SOLICITA_DANFE";

}
