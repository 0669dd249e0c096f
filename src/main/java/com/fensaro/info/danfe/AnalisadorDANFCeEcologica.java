/*
 * Issues, queries and cancels electronic consumer receipts (NFC-e documents or SAT coupons) for a
 * point-of-sale terminal through MIDeClientCore, and turns the replies into
 * DadosDANFENFCeEcologica objects for printing. In solicitaDANFE the next note number is settled
 * from CMOS and two databases. An EnviaNFCeRequest is then built from the sale held in CMOS
 * (items, header, payments, footer lines), sent, judged by its action code and written back to the
 * sale record. Static fields carry the shared state, and each public entry point resets them from
 * its Componente, so static helpers such as recuperarLoja, toISO8601String and getFormasPagamentos
 * rely on an entry point having run first.
 */
package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVendaNumeroNFCe;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.belrelia.mid_e_client.MIDeClientCore;
import com.belrelia.mid_e_client.entities.request.ConsultaUltimaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import java.util.ArrayList;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.util.CSIVector;
import com.belrelia.mid_e_client.entities.request.CancelaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.ConsultaNFCeRequest;
import java.util.Arrays;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.belrelia.mid_e_client.entities.ItemNFCe;
import com.belrelia.mid_e_client.entities.PagNFCe;
import java.math.BigDecimal;
import java.util.Properties;
import javax.swing.JOptionPane;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.belrelia.mid_e_client.entities.CardPagNFCe;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.belrelia.mid_e_client.util.Observacao;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.util.criptografia.UtilCriptografia;
import com.belrelia.mid_e_client.entities.response.SATResponseConsultarStatusOperacional;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.io.StringReader;
import org.apache.commons.codec.binary.Base64;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.analisadores.olhonoimposto.AnalisadorLeiOlhoNoImposto;
import java.util.Hashtable;

/**
 * Singleton reached through getMyInstance. Most of its state is static, so every instance sees the
 * same component, CMOS manager, sale and note number. Only arrayItemKit belongs to the instance.
 */
public class AnalisadorDANFCeEcologica {

	// C√≥digos de Status da SEFAZ
	static final String SS_AUTORIZACAO_NFE = "100";
	/**
	 * Package-private SEFAZ status codes. isNumeroUltimaNotaUtilizado writes the same values again
	 * as string literals, so editing a constant here does not change that method's checks.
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
	 * These three codes are among those that isNumeroUltimaNotaUtilizado treats as a number
	 * already consumed. It matches them through literals, not through these constants.
	 */
	static final String SS_CANCELAMENTO_FORA_PRAZO = "770";

	static final String SS_EMISSOR_NAO_HABILITADO_NFCE = "781";

	static final String SS_ERRO_NAO_CATALOGADO = "999";

	// C√ìDIGOS MID
	static final String SM_CNPJ_NAO_CADASTRADO_EMISSAO = "M0001";
	/**
	 * Status codes of the MID family, all prefixed with M. Like the SEFAZ codes, the checks
	 * further down compare against literals such as "M0020", "M0027" and "M0045" rather than these
	 * names.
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
	/**
	 * Token-related MID codes. Nothing in this class branches on them, so adding handling means
	 * adding a comparison where replies are judged.
	 */
	static final String SM_INATIVO_TOKEN_CNPJ = "M0037";
	static final String SM_TOKEN_FORA_VALIDADE_CNPJ = "M0038";

	static final String SM_CANC_TIPO_EVENTO_INVALIDO = "M0042";

	static final String SM_NOTA_AGUARDANDO_RET_AUTOR_SEFAZ = "M0045";
	static final String SM_TOKEN_EXPIRADO = "M0052";
	static final String SM_ACESSO_NAO_PERMITIDO = "M0053";
	static final String SM_USUARIO_SENHA_INCORRETOS = "M0054";
	static final String SM_ENVIO_CFE_AUTOR_SUCESSO = "M0057";
	static final String SM_ENVIO_CFE_CANCEL_SUCESSO = "M0058";
	static final String SM_ERRO_NAO_CATALOGADO = "M9999";

	// Para ajustar mensagens do SAT
	private static final String SAT_COM_PROBLEMA_REINICIE = "SAT_COM_PROBLEMA_REINICIE";
	/**
	 * recuperaMensagemErro compares the SAT message with the literal "1999" and reads the message
	 * key "SAT_COM_PROBLEMA_REINICIE" directly. Renaming these constants has no effect there.
	 */
	private static final String CODIGO_ERRO_SAT_PRECISA_REINICIAR = "1999";
	private static final String TIPO_AMBIENTE_HML = "2";

	/**
	 * Values passed to EnviaNFCeRequest.setTipoDANFE. obtemCabecalhoNFCe first stores 2, and
	 * getEnviaNFCeRequest overwrites it afterwards with one of these four. Its choice depends on
	 * the contingency copy count and the CMOS reduced-DANFE flag.
	 */
	private static final Integer IMPRESSAO_MODO_NORMAL_UMA_VIA = new Integer("1");
	private static final Integer IMPRESSAO_MODO_NORMAL_DUAS_VIAS = new Integer("2");
	private static final Integer IMPRESSAO_MODO_ECOLOGICO_UMA_VIA = new Integer("3");
	private static final Integer IMPRESSAO_MODO_ECOLOGICO_DUAS_VIAS = new Integer("4");

	/**
	 * Known values of PARAM_NFCE_AUTORIZADOR, compared case-insensitively. The two mideclient
	 * values always route agent host, port and backup interval into the client properties. The two
	 * SAT values do so only when PARAM_NFCE_AGENT_TYPE is sat.
	 */
	private static final String MIDE_MIDECLIENT = "mide_mideclient";
	private static final String MIDECLIENT = "mideclient";
	private static final String MIDE_SAT = "mide_sat";
	private static final String SAT = "sat";

	/**
	 * Payment form ids as they appear in the first field of the getFormasPagamentos keys.
	 * obtemPagamentosNFCe maps "1" to type 1, "2" to 2, "11" to 3 and "9" to 4. Every other form
	 * becomes 99.
	 */
	private static final String FORMA_DEBITO = "9";
	private static final String FORMA_CREDITO = "11";
	private static final String FORMA_CHEQUE = "2";
	private static final String FORMA_DINHEIRO = "1";
	/**
	 * Separator of the three key fields (form id, payment code, receipt id). StringTokenizer
	 * treats each of '#' and '!' as a separate delimiter, not the three-character sequence. A
	 * field that contains either character therefore splits into extra tokens.
	 */
	public static final String SEPARADOR = "#!#";

	/**
	 * obtemItensNFCe zeroes the ICMS base, reduction, value and rate when the item's padded CST
	 * equals this value. It compares against the literal "60".
	 */
	private static final String CST_ICMS60 = "60";

	private static final String NFCE_AUTORIZADOR_SAT = "sat";

	/**
	 * Element names that recuperaInformacoesXML walks in the SAT coupon XML. That method matches
	 * the names as literals and ignores case.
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
	public static final String CONST_XML_VCOFIS = "vCOFINS";

	/**
	 * Created lazily by getMyInstance and never replaced afterwards.
	 */
	private static AnalisadorDANFCeEcologica myInstance;

	/**
	 * Overwritten by each public entry point from its argument. Static helpers such as
	 * recuperarLoja, atualizaCMOS and getFormasPagamentos read whatever component the last caller
	 * left here.
	 */
	private static Componente componente;
	/**
	 * Assigned from componente.getPerifericos().getCmos(). When that object is not a
	 * GerenciadorCMOS, the ClassCastException is swallowed and the previous value remains. With no
	 * previous value, the next use throws NullPointerException.
	 */
	private static GerenciadorCMOS cmos;
	/**
	 * Loaded by consultaTransacao from the CMOS transaction key. The item, total and footer
	 * builders all read it, so consultaTransacao must run before getEnviaNFCeRequest or
	 * montaDANFE.
	 */
	private static TransacaoVenda transacao;
	/**
	 * The working note number, where -1 means unknown. solicitaDANFE settles and increments it,
	 * and montaDANFE prints it unless the SAT reply supplies another.
	 */
	private static long numeroNFCe = -1;
	/**
	 * Read by montaDANFE for the emission time. The local variables with the same name in
	 * solicitaDANFE, obtemRespostaNFCeMiniMID and cancelamentoSAT shadow this field rather than
	 * assign it.
	 */
	private static EnviaNFCeRequest dadosPDV = null;
	/**
	 * Scratch value written in trataResposta just before it is pushed to CMOS through
	 * atualizaCMOS.
	 */
	private static long numeroNFCeInutilizada;
	/**
	 * UTC offset in hours. getParametrosMideClient stores it as an absolute value and uses 3 when
	 * the parameter does not parse. toISO8601String always prints it as a negative offset.
	 */
	private static int gmt;

	// Chaves de parametros do MID-E-CLIENT no CMOS
	private static final String MID_E_CLIENT_NIVEL_LOG = "MID-E-CLIENT_NIVEL_LOG";
	/**
	 * Property names handed to MIDeClientCore.init. Both property builders write the same text as
	 * literals, so a rename here does not change the properties sent.
	 */
	private static final String MID_E_CLIENT_DIRETORIO_LOG = "MID-E-CLIENT_DIRETORIO_LOG";
	private static final String MID_E_CLIENT_CNPJ_EMITENTE = "MID-E-CLIENT_CNPJ_EMITENTE";
	private static final String MID_E_CLIENT_URL_MID = "MID-E-CLIENT_URL_MID";
	private static final String MID_E_CLIENT_APPLICATION_ID_MID = "MID-E-CLIENT_APPLICATION_ID_MID";
	private static final String MID_E_CLIENT_USUARIO_MID = "MID-E-CLIENT_USUARIO_MID";
	private static final String MID_E_CLIENT_SENHA_MID = "MID-E-CLIENT_SENHA_MID";
	private static final String MID_E_CLIENT_AUTORIZADOR = "MID-E-CLIENT_AUTORIZADOR";
	private static final String MID_E_CLIENT_FABRICANTE_SAT = "MID-E-CLIENT_FABRICANTE_SAT";
	private static final String MID_E_CLIENT_COD_ATIVACAO_SAT = "MID-E-CLIENT_COD_ATIVACAO_SAT";

	/**
	 * Interval key that receives intEnvOffMin. getParametrosMideClient always puts it, as an empty
	 * string when offline authorization is off.
	 */
	private static final String MID_E_CLIENT_INTERVALO_ENVIO_OFFLINE_MIN = "MID-E-CLIENT_INTERVALO_ENVIO_OFFLINE_MIN";

	private static final String MID_E_CLIENT_AGENT_HOST = "MID-E-CLIENT_AGENT_HOST";
	private static final String MID_E_CLIENT_AGENT_PORTA = "MID-E-CLIENT_AGENT_PORTA";
	private static final String MID_E_CLIENT_AGENT_TYPE = "MID-E-CLIENT_AGENT_TYPE";
	private static final String MID_E_CLIENT_INTERVALO_BACKUP_OFFLINE_SEG = "MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG";
	private static final String MID_E_CLIENT_TIMEOUT_ENVIO = "MID-E-CLIENT_TIMEOUT_ENVIO";

	/**
	 * Offset and daylight-saving keys. The client receives the offset as a positive number of
	 * hours and the daylight flag as the text "true" or "false".
	 */
	private static final String MID_E_CLIENT_GMT_DATA_HORA = "MID-E-CLIENT_GMT_DATA_HORA";	
	private static final String MID_E_CLIENT_HORARIO_VERAO = "MID-E-CLIENT_HORARIO_VERAO";		
	private static final String MID_E_CLIENT_XML_RETORNO_SAT_PATH = "MID-E-CLIENT_XML_RETORNO_SAT_PATH";

	private static final String MID_E_CLIENT_DB_TEMPO_APAGAR = "MID-E-CLIENT_DB_TEMPO_APAGAR";
	private static final String MID_E_CLIENT_INTERVALO_CONSULTA_DADOS_EMISSOR = "MID-E-CLIENT_INTERVALO_CONSULTA_DADOS_EMISSOR";
	private static final String MID_E_CLIENT_NAO_PERMITE_CONTINGENCIA_COM_ERROS = "MID-E-CLIENT_NAO_PERMITE_CONTINGENCIA_COM_ERROS";
	private static final String MID_E_CLIENT_INTERVALO_ATUALIZA_CFES = "MID-E-CLIENT_INTERVALO_ATUALIZA_CFES";

	/**
	 * Optional tuning keys. getParametrosMideClient fills them only when the matching PARAM_NFCE_
	 * parameter exists and is not blank after trimming.
	 */
	private static final String MID_E_CLIENT_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA = "MID-E-CLIENT_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA";
	private static final String MID_E_CLIENT_TEMPO_EMIS_AUT_CONT = "MID-E-CLIENT_TEMPO_EMIS_AUT_CONT";	
	private static final String MID_E_CLIENT_PERMITE_AGENDAR_CANCELAMENTO = "MID-E-CLIENT_PERMITE_AGENDAR_CANCELAMENTO";	
	private static final String MID_E_CLIENT_CONSULTA_SESSAO_SAT_INICIALIZACAO = "MID-E-CLIENT_CONSULTA_SESSAO_SAT_INICIALIZACAO";
	private static final String MID_E_CLIENT_UTILIZA_MIGRACAO = "MID-E-CLIENT_UTILIZA_MIGRACAO";
	
	/**
	 * Proxy keys are sent only when PARAM_NFCE_PROXY_HABILITA is exactly "true" after trimming.
	 */
	private static final String MID_E_CLIENT_PROXY_HABILITA = "MID-E-CLIENT_PROXY_HABILITA";
	private static final String MID_E_CLIENT_PROXY_HOST = "MID-E-CLIENT_PROXY_HOST";
	private static final String MID_E_CLIENT_PROXY_PORTA = "MID-E-CLIENT_PROXY_PORTA";
	private static final String MID_E_CLIENT_PROXY_USUARIO = "MID-E-CLIENT_PROXY_USUARIO";	
	private static final String MID_E_CLIENT_PROXY_SENHA = "MID-E-CLIENT_PROXY_SENHA";	
	
	// Chaves de parametros NFC-e
	private static final String PARAM_NFCE_PROXY_HABILITA = "PARAM_NFCE_PROXY_HABILITA";
	/**
	 * Names of PDV general parameters read through ParametrosGeraisPDV. Each one feeds the
	 * MID-E-CLIENT property with the matching suffix.
	 */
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
	private static final String PARAM_NFCE_DIRETORIO_XML_SAT = "PARAM_NFCE_DIRETORIO_XML_SAT";
	private static final String PARAM_NFCE_GMT = "PARAM_NFCE_GMT";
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
	 * Keys into MensagensPDV for the waiting and error texts. Display calls pick the SAT variant
	 * when PARAM_NFCE_AUTORIZADOR is sat.
	 */
	private static final String MSG_AGUARDE_SOLICITA_DANFE = "MSG_AGUARDE_SOLICITA_DANFE";


	private static final String MSG_AGUARDE_CANCELA_DANFE = "MSG_AGUARDE_CANCELA_DANFE";

	private static final String MSG_ERRO_FALHA_COMUN_SERV_DANFE = "MSG_ERRO_FALHA_COMUN_SERV_DANFE";

	private static final String MSG_ERRO_TENTAR_NOVAMENTE_DANFE = "MSG_ERRO_TENTAR_NOVAMENTE_DANFE";

	private static final String MSG_ERRO_TENTAR_NOVAMENTE_DANFE_SAT = "MSG_ERRO_TENTAR_NOVAMENTE_DANFE_SAT";

	private static final String MSG_AGUARDE_SOLICITA_SAT = "MSG_AGUARDE_SOLICITA_SAT";

	private static final String MSG_AGUARDE_CANCELA_SAT = "MSG_AGUARDE_CANCELA_SAT";

	/**
	 * Base name handed to MensagensPorArquivo in retornaCardPagNfce. Entries are looked up by
	 * authorizer code and hold comma-separated fields: index 2 is the card brand, index 3 the
	 * authorizer CNPJ.
	 */
	private static final String ARQUIVO_AUTORIZADORA_CARTAO = "autorizadoraCartaoAltsa";

	/**
	 * Public contingency status codes. The central one has the same value as SM_NOTA_CONTIGENCIA.
	 */
	public static final String CONTINGENCIA_MID_CENTRAL = "M0015";

	public static final String CONTINGENCIA_MID_CLIENT = "MC015";

	/**
	 * Emitter CNPJ as the code followed by the check digit, with no separator. It is filled once
	 * from recuperarLoja and reused by every later request. The ParametrosNFCE overload of
	 * obtemMiniMIDCore declares its own local copy instead.
	 */
	private static String cnpjLojaEmitente = null;

	/**
	 * Instance field. solicitaDANFE resets it from the CMOS kit NCM lines, and
	 * formataLinha_NSU_OPER_AUT wraps each entry into the receipt footer.
	 */
	ArrayList arrayItemKit = null;

	/**
	 * Operation labels for trace headers. imprimeTraceResposta receives literals equal to these.
	 */
	private static final String OPER_AUTORIZACAO = "Autorizacao";

	private static final String OPER_CONSULTA = "Consulta";

	private static final String OPER_CANCELAMENTO = "Cancelamento";

	/**
	 * Operation types for CancelaNFCeRequest.setTipoOperacao. The TransacaoVenda overload of
	 * cancelaDANFE picks 2 when the sale carries a SAT serial and 1 otherwise, using literals.
	 */
	private static final int TIPO_OPERACAO_NFCE = 1;

	private static final int TIPO_OPERACAO_SAT = 2;

	private static final String PARAM_NFCE_COD_TESTE_FIM_A_FIM = "PARAM_NFCE_COD_TESTE_FIM_A_FIM";

	private static final String MID_E_CLIENT_HABILITA_AGENT = "MID-E-CLIENT_HABILITA_AGENT";

	private static final String MID_E_CLIENT_CAMINHO_PDF_DANFE = "MID-E-CLIENT_CAMINHO_PDF_DANFE";

	private static final String PARAM_NFCE_CAMINHO_PDF_DANFE = "PARAM_NFCE_CAMINHO_PDF_DANFE";

	/**
	 * When this parameter is "true" and the store's NFC-e version is "4.00", obtemCabecalhoNFCe
	 * sends presence indicator 5. Every other case sends 1.
	 */
	private static final String PARAM_NFCE_FORCAR_INDICADOR_PRESENCA_5 = "PARAM_NFCE_FORCAR_INDICADOR_PRESENCA_5";

	/**
	 * Synchronized on the class, so simultaneous first calls get one shared object.
	 */
	public static synchronized AnalisadorDANFCeEcologica getMyInstance() {

		if ( myInstance == null )

			myInstance = new AnalisadorDANFCeEcologica();

		return ( myInstance );
	}

	/**
	 * <b>descricao</b>responsavel por se comunicar com o minimid ou com o sat, conforme parametrização, para obter o <b>DANFE</b>
	 * <b>retorno</b> 	  <b>DadosDANFENFCeEcologica</b> - retornara o dadosdanfe, ou null em caso de falha
	 */

	public DadosDANFENFCeEcologica solicitaDANFE( Componente paramComponente ) {
		
		// Shared state is rebound to this call's component before any helper reads it.
		componente = paramComponente;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			// A CMOS that is not a GerenciadorCMOS leaves the previous cmos in place. The calls
			// below then work on that earlier object.
			cmos =  (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			// cmos permanece com o valor anterior
		}
			
		
		// Kit lines from a previous sale are dropped first, so only this sale's CMOS kit list can
		// reach the footer.
		if (arrayItemKit != null )
			arrayItemKit = null;
		
		if ( (cmos.getItensKitNCM() != null ) && ( !cmos.getItensKitNCM().isEmpty() ) )
			arrayItemKit = cmos.getItensKitNCM();
		
		try {
			
			// A display failure is only printed and the request still proceeds. The message
			// differs for the sat authorizer.
			componente.getPerifericos().limpaDisplay("Ambos");
			//mostra mensagem diferente para quem esta usando o SAT
			if (	( ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR")) &&
					(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat") ) )
					componente.getPerifericos().imprimeDisplayOperador( MensagensPDV.getDescricao( MSG_AGUARDE_SOLICITA_SAT ),"" );
			else
				componente.getPerifericos().imprimeDisplayOperador( MensagensPDV.getDescricao( "MSG_AGUARDE_SOLICITA_DANFE" ),"" );
		} catch (ExcecaoNaoLocal e1) {

			e1.printStackTrace();
		}
		
		// Candidates for the last number used. Example: CMOS -1, object database 57 and relational
		// 60 give 60. When both lookups fail, each becomes 0, which still exceeds -1, so the
		// number becomes 0 and the first note issued is 1.
		long numeroNFCeRelacional = 0;
		long numeroNFCeBaseOO = 0;
		long numeroNFCeCMOS = 0;
		
		// -1 in CMOS means no number is stored. Only then are the two databases consulted.
		numeroNFCeCMOS =  cmos.getNumeroNFCe();
		
		numeroNFCe = numeroNFCeCMOS;
		
		if ( numeroNFCe == -1 ) {
			//consulta no banco para ver se acha alguma coisa que seje maior que o CMOS
			 
			 try {
				// Throws whenever the last processed sale has no positive number, so "nothing
				// found" and "error" both end as 0 here.
				numeroNFCeBaseOO = recuperaNumeroNFCeBD();
				
				trace("solicitaDANFE :: numeroNFCeBaseOO--> "+ numeroNFCeBaseOO);
			 } catch (Exception e) {
				trace("solicitaDANFE :: numeroNFCe não obitido no banco OO. \n" +e);
				numeroNFCeBaseOO = 0;
			 }
			 
			 MensagemTransacaoVendaNumeroNFCe mensagem = new MensagemTransacaoVendaNumeroNFCe( componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente() );
			 try {
				// Asks the server for the last number recorded for this store and terminal; any
				// failure counts as 0.
				MensagemRespostaTransacaoVendaNumeroNFCe resposta = ((PDV)componente).consultaUltimoNumeroNFCe(mensagem);
				numeroNFCeRelacional = resposta.getUltimoNumeroNFCe();
				
					trace("solicitaDANFE :: numeroNFCeRelacional--> "+ numeroNFCeRelacional);
				} catch (Exception e) {
					trace("solicitaDANFE :: numeroNFCe não obitido no banco relacional. \n" +e);
					numeroNFCeRelacional = 0;
			 }
			
		  // A database value replaces the CMOS value only when it is larger. The larger of the two
		  // database values wins, and a tie goes to the relational one.
		  if ( ( numeroNFCeBaseOO > numeroNFCeCMOS ) || ( numeroNFCeRelacional > numeroNFCeCMOS ) ) {
			 
			  if ( numeroNFCeBaseOO > numeroNFCeRelacional )
				  	numeroNFCe = numeroNFCeBaseOO;				  
			  else
				  numeroNFCe = numeroNFCeRelacional;
		  }
		  
		  trace("solicitaDANFE :: numeroNFCe--> "+ numeroNFCe);
		  
		  if ( numeroNFCe == -1 ){

			  trace("solicitaDANFE :: Mesmo depois da consulta numeroNFCe continua -1.");
			  
			  // null tells the caller that no receipt was produced.
			  return (null);
			  
		  }
		}//cheguei aqui quer dizer que ja tem um numero

		
		/*
		 * Se estiver usando emulador de ECF deve validar se a data de consulta carregada
		 * na inicializacao do PDV nao e anterior a data atual.
		 */
		if ( (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) 
				&& cmos.getLojasFlags() != null 
				&& cmos.getLojasFlags().getDataConsulta() != null
				&& cmos.getLojasFlags().getDataConsulta().antesSemHora( new Data() ) ) {
			
			// Reached when the emulated fiscal printer is active and the CMOS consultation date is
			// before today. No receipt is produced.
			String msg = MensagensPDV.getDescricao("PROBLEMA_COM_DATA_PDV_1") +"\n"+ MensagensPDV.getDescricao("PROBLEMA_COM_DATA_PDV_2");
			
			// The last seven characters of the joined text are cut off before it is shown.
			msg = msg.substring(0, msg.length() - 7);
			
			exibeMensagem( msg );
			// Inutilizar as notas não utilizadas.
			if ( cmos.getNumerosNFCeInutilizadas() != null &&  !cmos.getNumerosNFCeInutilizadas().isEmpty()) {
				try {
					// Reloads the sale and saves the CMOS list of inutilizadas numbers onto it.
					// The numbers reserved so far are therefore recorded even though this request
					// stops here.
					consultaTransacao();
					atualizaTransacaoNotasInutilizadas();
				} catch (ExcecaoP2k e) {
					CSIDebug.println(e);
				}
			}
			
			return (null);
			
		}

		try {
			
			// Flag "0": the number is incremented and the flag set to "1" in the same CMOS
			// transaction. Any other flag value reuses numeroNFCe as read, so a retry after a
			// power-off does not consume another number.
			if ( cmos.getControlePowerOffDanfe().equals("0") ) {

				cmos.beginTransaction();
				cmos.setControlePowerOffDanfe("1");
				// Pre-increment: a last used number of 60 is stored and sent as 61.
				cmos.setNumeroNFCe( ++numeroNFCe, recuperarLoja().getCGC().toString(), componente.getConfiguracao().getNumeroComponente());
				cmos.commitTransaction();
			} 
	
		} catch (ExcecaoNaoLocal e1) {
			//aqui nao era para estourar exception
		}
		
		DadosDANFENFCeEcologica danfe = null;
		NFCeResponse resposta = null;

		// tratamento de power off para o SAT
		boolean ehPowerOffSat = false;
		try {
			 
			// Flag "4" with no saved request: the request is rebuilt from the current sale and
			// stored, so the SAT recovery below has one to pass on.
			if (cmos.getDadosRequestNFCe() == null) {
				if (cmos.getControlePowerOffDanfe() != null
						&& cmos.getControlePowerOffDanfe().equals("4")) {
					cmos.setDadosRequestNFCe(getEnviaNFCeRequest());
					CSIDebug.println("MicObtemDANFENFCeEcologica trataResposta vai setar em Contingência");
				}
			}

			// The SAT recovery path runs only for flag "4" with a saved request.
			ehPowerOffSat = cmos.getControlePowerOffDanfe() != null
					&& cmos.getControlePowerOffDanfe().equals("4")
					&& cmos.getDadosRequestNFCe() != null;

			// An inactive client is reconfigured, then checked up to 15 times with 5-second
			// sleeps, about 75 seconds at most. Once active, the remaining passes just skip the
			// sleep.
			if ( ehPowerOffSat && !MIDeClientCore.getInstance().isActive() ) {
				MIDeClientCore.getInstance().reconfiguration(getParametrosMideClient( paramComponente ));
				// aguarda o MIDeClientCore ficar ativo
				for ( int n = 0; n < 15; n++ ) {
					if (!MIDeClientCore.getInstance().isActive())
						try {
							CSIDebug.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: VAI ESPERAR O TEMPO PARA DAR O TEMPO :: " + n);
							Thread.currentThread().sleep(5000);
						} catch ( InterruptedException e ) {
							// Caught by the outer catch below, which only logs it, so an interrupt
							// ends the wait and the flow goes on.
							throw new ExcecaoNaoLocal( new ExcecaoLocal( "ERRO_INESP" ) );
						}
		 
				}
		 
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
			 
				if (ehPowerOffSat) {
		 
				EnviaNFCeRequest dadosPDV = cmos.getDadosRequestNFCe();
		 
				try {
		 
					// With a sat agent enabled, the reply is fetched from the remote agent.
					// Otherwise the last SAT sale is read for the saved request.
					if (ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AGENT_TYPE").equalsIgnoreCase("sat")
							&& ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").equalsIgnoreCase("true"))
						resposta = MIDeClientCore.getInstance().checkRemoteResponse(dadosPDV);
					else
						resposta = MIDeClientCore.getInstance().getUltimaVendaSAT(dadosPDV);
		 
					// Only action 8 is kept as a recovered sale, and a missing action is kept too.
					// Any other action is discarded, so a fresh authorization is sent below.
					if (resposta != null && resposta.getAcao() != null && resposta.getAcao().intValue() != 8)
						resposta = null;
					else {
		 
						if (resposta != null)
								CSIDebug.println(resposta.getChaveNFe());

							// Loads the sale so that montaDANFE and atualizaTransacao work on it.
							consultaTransacao();

						}
				} catch (Exception e) {
					CSIDebug.println(e);
					resposta = null;
				}
		 
				if (resposta == null) {
								CSIDebug.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: getUltimaVendaSAT :: "
										+ "Nao conseguiu recuperar a ultima venda do SAT");
								}
							}
					 
				// Normal path, or failed recovery: the sale is reloaded and a new request built
				// and sent. Any exception sets the flag to "2", warns the operator and returns
				// null, leaving the CMOS number incremented.
				if (resposta == null) {
						try {
							consultaTransacao();
			 
							resposta = obtemRespostaNFCeMiniMID();
			 
						} catch (Exception e) {
			 
							//metodo que vai atualizar a variavel para nao ter erro no power off
							atualizaControlePowerOffCmos(cmos,"2");
							
							e.printStackTrace();
							
							String msgErroFalhaComun = MensagensPDV.getDescricao(MSG_ERRO_FALHA_COMUN_SERV_DANFE);
							exibeMensagem(msgErroFalhaComun);
							return (null);
						}
				}
		 
				//metodo que vai atualizar a variavel para nao ter erro no power off
				atualizaControlePowerOffCmos(cmos,"2");
		 
				// The flag was just set to "2" whatever the reply holds. A null reply at this
				// point means the send threw inside obtemRespostaNFCeMiniMID, and the method
				// returns without stepping the number back.
				if (resposta != null) {
					
					// trataResposta returns true only for actions 1, 2 and 8. Anything else ends
					// here with null after the stored number is lowered by one.
					if (!trataResposta(resposta)) {
						
							// resposta com erro: trata o erro do SAT e volta o numero da NFCe no CMOS
							try {
								
								// A reply with a SAT code, an empty compressed XML and no
								// authorized number is logged as a SAT error and sets opcao 1000.
								if (	 ( resposta.getCodSat() != null ) 
										&&(	 ( resposta.getXmlCompactado() != null  ) 	&& ( resposta.getXmlCompactado().equals("") ) ) 
										&&	 ( resposta.getNumeroNotaAutorizada() == null ) )
								{
										CSIDebug.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: DEU ERRO NO SAT");
										
								cmos.setOpcao(1000);
								}
								/*
								 * Erro no webservice. Dessa forma o sistema ira atualizar o numero
								 * da NFCE no CMOS para que não possa ter erro de duplicidade. 
								 */
	
								cmos.beginTransaction();
								// Steps the stored number back by one through the four-argument
								// overload. Example: 61 becomes 60. After action 3 the net result
								// is unchanged, because trataResposta first raised it by one.
								cmos.setNumeroNFCe( (cmos.getNumeroNFCe()-1) , recuperarLoja().getCGC().toString(), componente.getConfiguracao().getNumeroComponente(), true );
								cmos.commitTransaction();

								// The inutilizadas list gathered by trataResposta is saved onto
								// the sale; a failure is only logged.
								try {
									//Inutilizar as notas não utilizadas.
									atualizaTransacaoNotasInutilizadas();
								} catch (ExcecaoP2k e) {
									CSIDebug.println(e);
								}	
								
							
							} catch (ExcecaoNaoLocal ed) {

							}
						return (null);
					}
				}else{
		
					return (null);
					
				}
		
				// Called with true, so the number comes from CMOS, or from the reply for action 8,
				// before montaDANFE applies its own final choice.
				danfe = montaDANFE(cmos, resposta, componente, true);
						
				try {
				 // A failure saving the sale is only logged. The DANFE is still returned for
				 // printing.
				 atualizaTransacao(danfe);
				} catch (ExcecaoP2k e) {
					CSIDebug.println(e);
				}

		
		
		return (danfe);
	}

	/**
	 * Metodo que fara a atualizacao da variavel para nao ter o tipo de erro POWER-OFF na chamada do power off.
	 * @param cmos
	 */
	private void atualizaControlePowerOffCmos(GerenciadorCMOS cmos, String valorControle){
		
		// The flag is written in its own CMOS transaction. On failure it is logged, and CMOS may
		// keep the previous value.
		try {
			cmos.beginTransaction();
			cmos.setControlePowerOffDanfe( valorControle );
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal ed) {
			CSIDebug.println( ed );
		}
		
	}

	/**
	 * <b>descricao</b>responsavel por retornar o numero da ultima nota na sefaz para ser armazenadao no cmos do PDV
	 * <b>retorno</b> 	  <b>long</b> - retornara o valor da ultima nota na sefaz
	 * 
	 */
	public long getUltimaNota( Componente paramComponente ) {
		// This local shadows the static numeroNFCe; -1 means the central gave no number.
		long numeroNFCe = -1;
		
		componente = paramComponente;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			// cmos permanece com o valor anterior
		}
		
		try {
			// "S" marks a query in progress. It returns to "N" in the same CMOS transaction that
			// stores the result.
			cmos.setIndicadorConsultandoUltimaNota("S");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
		
		NFCeResponse resposta = null;
		
		// Stays -1 when the central answered, because the relational fallback is then never run.
		long numeroNFCeRelacional = -1;
		long numeroNFCeBaseOO = -1;		

		
		//consulta no banco para ver se acha alguma coisa que seje maior que o CMOS
		 
		 try {
			numeroNFCeBaseOO = recuperaNumeroNFCeBD();
			
			trace("solicitaDANFE :: numeroNFCeBaseOO--> "+ numeroNFCeBaseOO);
		 } catch (Exception e) {
			trace("solicitaDANFE :: numeroNFCe não obitido no banco OO. \n" +e);
			numeroNFCeBaseOO = 0;
		 }		
		
		try {				
			
			// May return null; the NullPointerException that follows lands in the catch below,
			// which runs the relational fallback.
			MIDeClientCore mid = obtemMiniMIDCore( componente );
			
			ConsultaUltimaNFCeRequest req = new ConsultaUltimaNFCeRequest();
			
			// The emitter CNPJ is built once from the store register and reused by later calls.
			if (	( cnpjLojaEmitente == null ) ||
					( cnpjLojaEmitente.trim().equals("") ) ) {
				Loja loja = recuperarLoja();
				cnpjLojaEmitente = loja.getCGC().getCodigo()+""+loja.getCGC().getDigitoVerificador();
			}
			
			req.setCnpj( cnpjLojaEmitente );
			req.setSerie( new Integer ( componente.getConfiguracao().getNumeroComponente() ) );
			
			//se o paramatro estiver via gerenciador de parametros, usarei ele, senao o padrao é producao
			
			req.setTipoAmb(new Integer( ( ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TIPO_AMBIENTE") && 
										( ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TIPO_AMBIENTE").equals("2") ) )?"2":"1" ) );
			
			// Product id 2 is sent as a fixed value with every last-number query.
			req.setIDProduto( new Integer( 2 ) );
			
			resposta =  mid.queryNFCeUltimaNota( req );
			
			if ( resposta != null ){
				// The central's last number is walked back by getUltimaNotaUtilizada to the
				// highest number that the authorizer reports as used.
				numeroNFCe = resposta.getUltimaNota().longValue();
				
				numeroNFCe = getUltimaNotaUtilizada(numeroNFCe);
				
				
				trace("solicitaDANFE :: NUMERO DA ULTIMA NOTA NO MID :: "+numeroNFCe);
			}
			else
				trace("solicitaDANFE :: NAO ACHOU O NUMERO DA ULTIMA NOTA NO MID");
			
		}catch( Exception e ){
			// On any error the operator is warned and the relational database supplies a number, 0
			// when that fails too.
			exibeMensagem ( MensagensPDV.getDescricao( MSG_ERRO_FALHA_COMUN_SERV_DANFE ) );
			
			numeroNFCeRelacional = getNumeroNFCeRelacional(numeroNFCeRelacional);
		}
	
		//cheguei aqui quer dizer que nao tem um numero valido na sefaz	
		//faço uma consulta em um banco relacional
		if ( numeroNFCe == -1 ){
			
			// No number from the central: the operator is warned and the relational database is
			// asked.
			exibeMensagem ( MensagensPDV.getDescricao( MSG_ERRO_FALHA_COMUN_SERV_DANFE ) );
			
			numeroNFCeRelacional = getNumeroNFCeRelacional(numeroNFCeRelacional);
      }
		
		// Four sources are compared: relational, object database, CMOS and central. The largest is
		// kept. Example: relational -1, object 58, CMOS 60 and central 59 give 60, so this method
		// never lowers the CMOS value.
		long numeroNFCeCmos = cmos.getNumeroNFCe();
		
		trace("solicitaDANFE :: numeroNFCeRelacional ::"+numeroNFCeRelacional+" :: "+
									" numeroNFCeBaseOO ::"+numeroNFCeBaseOO+" :: "+
									" numeroNFCeCmos ::"+numeroNFCeCmos+" :: "+
									" numeroNFCe "+" :: "+numeroNFCe);
		
		
		
	    //pega o maior valor encontrado	
		numeroNFCe = getMaiorValorUltimaNova(numeroNFCeRelacional, numeroNFCeBaseOO, numeroNFCeCmos, numeroNFCe);
		
				
		try {
			cmos.beginTransaction();
			// Stores the result and clears the query flag together. An ExcecaoNaoLocal is
			// swallowed and the value is still returned.
			cmos.setNumeroNFCe( numeroNFCe , recuperarLoja().getCGC().toString(), componente.getConfiguracao().getNumeroComponente() );
			cmos.setIndicadorConsultandoUltimaNota("N");
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			//aqui nao era para estourar exception
		}
		

		return numeroNFCe;
	}

	/**
	 * Método para consulta o número da última NFC-e utilizada.
	 * Imprime mensagens de depuração durante a consulta.
	 * @param numeroNFCe
	 * @return Último número da NFC-e utilizada
	 */
	private long getUltimaNotaUtilizada(long numeroNFCe) {
		// Runs only when the central is ahead of CMOS. Each pass asks about one number, counting
		// down from the central's value, and stops at the first number reported as used, at a
		// query error, or on reaching the CMOS value. Example: CMOS 60, central 63; 63 not yet
		// used, 62 returns "100", result 62.
		if (numeroNFCe > cmos.getNumeroNFCe()) {
			long diferencaNNf = numeroNFCe - cmos.getNumeroNFCe();
			CSIDebug.println("AnalisadorDANFCeEcologica :: getUltimaNota :: diferenca entre o retornado do Central e o registrado na CMOS -> " + diferencaNNf);
			while (diferencaNNf > 0) {
				ConsultaNFCeRequest reqConsulta = new ConsultaNFCeRequest();
				reqConsulta.setCnpj(cnpjLojaEmitente);
				reqConsulta.setSerie(new Integer(componente.getConfiguracao().getNumeroComponente()));
				reqConsulta.setNumNF(new Integer("" + numeroNFCe));
					
					// Environment 2 only when PARAM_NFCE_TIPO_AMBIENTE exists and equals "2",
					// otherwise 1.
					reqConsulta.setTipoAmb(new Integer(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TIPO_AMBIENTE") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TIPO_AMBIENTE").equals("2") ? "2" : "1"));
				NFCeResponse respConsulta = null;

				try {
					// Client start-up and query errors are both only logged and leave respConsulta
					// null.
					MIDeClientCore mid = obtemMiniMIDCore(componente);
					try {
						respConsulta = mid.queryNFCe(reqConsulta);
					} catch (Exception e) {
						CSIDebug.println(e);
					}
				} catch (Exception e) {
					CSIDebug.println(e);
				}

				// A null reply, or status MC035, MC005 or M0020, stops the walk at the current
				// number, which is then treated as the last used.
				if (respConsulta == null || isConsultaComErro(respConsulta))
					break;

				CSIDebug.println("AnalisadorDANFCeEcologica :: getUltimaNota :: " + "nota (" + numeroNFCe + ") -> Status - " + respConsulta.getCodStatus() + respConsulta.getMotivo());

				if (isNumeroUltimaNotaUtilizado(respConsulta.getCodStatus())) {
					break;
				}

				// Counter and number move down together, so the loop can never go below the CMOS
				// value.
				diferencaNNf--;
				numeroNFCe--;
			}

			CSIDebug.println("AnalisadorDANFCeEcologica :: getUltimaNota :: atualiza CMOS com o numero de nota -> " + numeroNFCe);

			// Stores the result in CMOS and returns it unchanged.
			numeroNFCe = atualizaCMOS(numeroNFCe, cmos);
		}
		return numeroNFCe;
	}

	/**
	 * Método para verificar se a consulta do MIDe ao autorizador ocorreu com erro
	 * @param respConsulta
	 */
	private static boolean isConsultaComErro(NFCeResponse respConsulta) {
		// True only for a non-null reply whose status is one of the three codes, ignoring case. A
		// null status reads as no error.
		return respConsulta != null && respConsulta.getCodStatus()!= null && (respConsulta.getCodStatus().equalsIgnoreCase("MC035") || respConsulta.getCodStatus().equalsIgnoreCase("MC005") || respConsulta.getCodStatus().equalsIgnoreCase("M0020"));
	}

	/**
	 * Verifica se o status retornado pela consulta indica que o número da NFC-e já foi utilizado
	 * @param status
	 */
	private static boolean isNumeroUltimaNotaUtilizado(String status) {
		// Values matching the authorized, cancelled, voided, denied and irregular-issuer status
		// constants, plus the pending M00xx states, all count as consumed. Some values are listed
		// twice, which changes nothing. A null status throws NullPointerException.
		return status.equalsIgnoreCase("100") || status.equalsIgnoreCase("150") || 
			status.equalsIgnoreCase("M0027") ||
			status.equalsIgnoreCase("110") || status.equalsIgnoreCase("203") ||
			status.equalsIgnoreCase("301") || status.equalsIgnoreCase("302") ||
			status.equalsIgnoreCase("479") || status.equalsIgnoreCase("781") ||
			status.equalsIgnoreCase("501") || status.equalsIgnoreCase("135") ||
			status.equalsIgnoreCase("101") || status.equalsIgnoreCase("151") ||
			status.equalsIgnoreCase("155") || status.equalsIgnoreCase("M0026") || status.equalsIgnoreCase("M0008") || status.equalsIgnoreCase("102") ||
			status.equalsIgnoreCase("M0025") || status.equalsIgnoreCase("M0008") || status.equalsIgnoreCase("110") || status.equalsIgnoreCase("203") ||
			status.equalsIgnoreCase("301") || status.equalsIgnoreCase("302") || status.equalsIgnoreCase("479") || status.equalsIgnoreCase("781") ||
			status.equalsIgnoreCase("454") || status.equalsIgnoreCase("453") || status.equalsIgnoreCase("220") || status.equalsIgnoreCase("770") ||
			
			status.equalsIgnoreCase("M0034") || status.equalsIgnoreCase("M0032") || status.equalsIgnoreCase("M0045") || status.equalsIgnoreCase("M0014");
	}

	/**
	 * Método para recuperar do banco relacional o número de nota utilizado.
	 * @param numeroNFCeRelacional
	 * @return Número da última nota fiscal usada guardada no banco relacional, ou 0 se não for obtido
	 */
	private long getNumeroNFCeRelacional(long numeroNFCeRelacional) {

		// The argument is overwritten, never read. The result is the server's last number, or 0 on
		// any failure.
		MensagemTransacaoVendaNumeroNFCe mensagem = new MensagemTransacaoVendaNumeroNFCe(componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente());

		try {
			MensagemRespostaTransacaoVendaNumeroNFCe respostaEP = ((PDV) componente).consultaUltimoNumeroNFCe(mensagem);
			numeroNFCeRelacional = respostaEP.getUltimoNumeroNFCe();
			trace("solicitaDANFE :: numeroNFCeRelacional--> " + numeroNFCeRelacional);
		} catch (Exception e1) {
			trace("solicitaDANFE :: numeroNFCe n\u00e3o obitido no banco relacional. \n" + e1);
			numeroNFCeRelacional = 0;
		}
		return numeroNFCeRelacional;
	}

	private long getMaiorValorUltimaNova(long numeroNFCeRelacional, long numeroNFCeBaseOO, long numeroNFCeCmos, long numeroNFCeMide) {

		// The four values are copied into an array, sorted ascending, and the last element is
		// taken. Example: (-1, 58, 60, 59) sorts to [-1, 58, 59, 60] and returns 60.
		long[] array = new long[4];
		array[0] = numeroNFCeRelacional;
		array[1] = numeroNFCeBaseOO;
		array[2] = numeroNFCeCmos;
		array[3] = numeroNFCeMide;
		
		Arrays.sort(array);

		return array[array.length-1];
	}

	/**
	 * Método para recuperar o número da nota fiscal gravado no banco de dados
	 * @param pComponente
	 * @return Número de nota fiscal gerada
	 * @throws Exception
	 */
	public long recuperaNumeroNFCeBD(Componente pComponente) throws Exception {
		// Rebinds the shared component, then delegates to the no-argument overload.
		componente = pComponente;
		return recuperaNumeroNFCeBD();
	}

	/**
	 * Método para recuperar o número de nota fiscal eletronica armazenado no banco relacional.
	 * @return Número da ultima nota fiscal gerada
	 * @throws Exception
	 **/
	public long recuperaNumeroNFCeBD() throws Exception {

		long numeroNFCeRec = -1;

		TLogVenda cad = null;
		try {
			// A fatal register error leaves cad null. The NullPointerException below is caught and
			// ends in the final throw.
			cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
		}
		catch (ExcecaoCADFatal e) {}

		CADBancoTransacoes cadBanco = null;
		try {
			// conexao com o banco de dados
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Read transaction around the lookup. Both catch paths roll it back.
			cadBanco.beginTransaction(6);

			// Reads the NFE number of the last processed sale for this store on the current
			// movement date. A sale of another class, or no sale, rolls back and leaves -1.
			numeroNFCeRec = ((TransVendaComPedidoExtensivel)cad.buscaUltimaTransacaoVendaProcessada(componente.getConfiguracao().getLoja().getCodigo(), componente.getDataMovimento())).getNumeroNFE();
			cadBanco.commitTransaction();
		}
		catch (ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception exp) {
			}
		}
		catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception exp) {
			}
		}

		//Se não recuperou o número adiciona exception
		if (numeroNFCeRec <= 0) {
			// Any non-positive result, including the -1 left by a failure, becomes a bare
			// Exception. Callers cannot tell "none" from "error" and treat both as 0.
			throw new Exception();
		}
		return numeroNFCeRec;
	}

	/**
	 * Método para gravar no banco relacional os dados da Nota fiscal tais como Número, Status, Chave, etc.
	 * @param danfe
	 * @throws ExcecaoP2k
	 */
	private void atualizaTransacao(DadosDANFENFCeEcologica danfe) throws ExcecaoP2k {
		TransVendaComPedidoExtensivel transAtualiza = null;

		// Only TransVendaComPedidoExtensivel sales are updated. Any other sale type is left as it
		// is, without error.
		if (transacao instanceof TransVendaComPedidoExtensivel) {
			CADBancoTransacoes cadBancoTr = null;
			TLogVenda cadTr = null;
			try {
				transAtualiza = (TransVendaComPedidoExtensivel)transacao;

				transAtualiza.setChaveAcessoNFE(danfe.getChave());

				transAtualiza.setCPFCNPJNFE(danfe.getCnpj());

				transAtualiza.setLinkAcessoNFE(danfe.getUrl());

				// A non-blank MotivoOriginal is stored in preference to Motivo.
				if (danfe.getMotivoOriginal() != null && !danfe.getMotivoOriginal().trim().equals("")) {
					transAtualiza.setMotivoNFE(danfe.getMotivoOriginal());
				}
				else {
					transAtualiza.setMotivoNFE(danfe.getMotivo());
				}

				// A number that is not numeric throws NumberFormatException here. Neither the
				// ExcecaoP2k handler below nor the one in solicitaDANFE catches it.
				transAtualiza.setNumeroNFE(new Long(danfe.getNumero()));

				CSIVector colecao = null;

				// A new CSIVector over the CMOS list, or null when CMOS holds none.
				if (cmos.getNumerosNFCeInutilizadas() != null) {
					colecao = new CSIVector(cmos.getNumerosNFCeInutilizadas());
				}

				transAtualiza.setNumerosNFCeInutilizadas(colecao);

				transAtualiza.setProtocoloAutorizacaoNFE(danfe.getProtocoloAutorizacao());

				transAtualiza.setSerieNFE(new Long(danfe.getSerie()));

				transAtualiza.setStatusNFE(danfe.getStatus());

				transAtualiza.setSerialSat(danfe.getSerieSat());

				transAtualiza.setCodigoStatusSat(danfe.getCodSat());

				transAtualiza.setMensagemRetornoSat(danfe.getMsgSat());

				transAtualiza.setDadosImplRelVendaSat(danfe.getDadosImpressao());

				transAtualiza.setAcaoMIDeClient(danfe.getAcaoMIDeClient());

				// A SAT code that is present, non-empty and not "0" marks a SAT sale: the returned
				// XML is stored and emitter type 4 is set. Otherwise emitter type 2 is set.
				if ((danfe.getCodSat() != null) && (!danfe.getCodSat().equals("")) && (!danfe.getCodSat().equals("0"))){
					transAtualiza.setXmlRetornoSat(danfe.getXmlCompactado());
					transAtualiza.setTipoEmissor(4L);

				}
				else
					transAtualiza.setTipoEmissor(2L);

				cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// The update runs in a write transaction. An ExcecaoP2k rolls it back and is
				// rethrown to the caller.
				cadBancoTr.beginTransaction(7);
				cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
				cadTr.atualiza(transAtualiza);

				cadBancoTr.commitTransaction();

			}
			catch (ExcecaoP2k e) {
				try {
					cadBancoTr.rollbackTransaction();
				} catch (final Exception f) {}

				throw e;
			}
		}
	}

	/**
	 * Same persistence path as atualizaTransacao, but it only refreshes the inutilizadas list from
	 * CMOS. transacao must already have been loaded by consultaTransacao.
	 */
	private void atualizaTransacaoNotasInutilizadas() throws ExcecaoP2k{

		TransVendaComPedidoExtensivel transAtualiza = null;

		if (transacao instanceof TransVendaComPedidoExtensivel) {
			CADBancoTransacoes cadBancoTr = null;
			TLogVenda cadTr = null;
			try {
				transAtualiza = (TransVendaComPedidoExtensivel)transacao;

				CSIVector colecao = null;

				if (cmos.getNumerosNFCeInutilizadas() != null) {
					colecao = new CSIVector(cmos.getNumerosNFCeInutilizadas());
				}

				transAtualiza.setNumerosNFCeInutilizadas(colecao);

				cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBancoTr.beginTransaction(7);
				cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
				cadTr.atualiza(transAtualiza);

				cadBancoTr.commitTransaction();

			}
			catch (ExcecaoP2k e) {
				try {
					cadBancoTr.rollbackTransaction();
				} catch (final Exception f) {}

				throw e;
			}
		}
	}

	/**
	 * Solicita ao internal o cancelamento do DANFE
	 *
	 * @param paramComponente
	 * @param trans Transação de venda cujo DANFE será cancelado
	 * @return Objetos contendo os dados do DANFE, opcionalmente.
	 */
	public NFCeResponse cancelaDANFE(final Componente paramComponente, TransacaoVenda trans){
		/**
		 * Informando o tipoOperacao no cancelamento para se chegar ao fluxo correto no MIDE 
		 */
		Integer tipoOperacao;
		// A sale that is not a TransVendaComPedidoExtensivel throws ClassCastException here.
		if((((TransVendaComPedidoExtensivel)trans).getSerialSat() != null) && (!((TransVendaComPedidoExtensivel)trans).getSerialSat().isEmpty()))
			tipoOperacao = new Integer(2); //Cancelamento SAT
		else
			tipoOperacao = new Integer(1); //Cancelamento DANFE-CE Fisico
		// Cancels by the access key stored on the sale.
		return cancelaDANFE(paramComponente, ((TransVendaComPedidoExtensivel)trans).getChaveAcessoNFE(), tipoOperacao);
	}

	/**
	 * Solicita ao MIDe o cancelamento do DANFE pela chave de acesso
	 * @param paramComponente
	 * @param chaveAcessoNFe Chave de acesso/identificação do DANFE
	 * @param tipoOperacao 1-CANCELAMENTO DANFE-CE FISICA 2-CANCELAMENTO SAT
	 * @return Resposta do cancelamento
	 */
	public NFCeResponse cancelaDANFE(final Componente paramComponente, String chaveAcessoNFe, Integer tipoOperacao) {
		// Rebinds the shared state; a CMOS of another class keeps the previous cmos.
		componente = paramComponente;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
		}
		NFCeResponse retorno = null; 
		try {
			componente.getPerifericos().limpaDisplay("Ambos");
			if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat") ){
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_AGUARDE_CANCELA_SAT"), "");	
			}
			else {
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_AGUARDE_CANCELA_DANFE"), "");
			}
		} catch (ExcecaoNaoLocal e1) {
			e1.printStackTrace();
		}

		// Dados do Cancelamento
		ParametrosNFCE param = cmos.getParametrosNFCe();
		// Without CMOS NFC-e parameters these stay empty. The parsing below then fails, and those
		// request fields remain unset.
		String numSeqEvento = "";
		String tipoAmbiente = "";
		String tipoEvento = "";
		String justificativa = "";

		if (param != null) {
			numSeqEvento = param.getNumSeqEventoNFCE();
			tipoAmbiente = param.getTipoAmbienteNFCE();
			tipoEvento = param.getTipoEventoNFCE();
			justificativa = param.getJustificativaNFCE();
		}
		// requisição para fazer o cancelamento
		CancelaNFCeRequest request = new CancelaNFCeRequest();
		request.setChaveNFe(chaveAcessoNFe);
		// Event time is the current local time with the store offset, formatted by
		// toISO8601String.
		request.setDhEvento(toISO8601String( new Data()));


		try {
			// Each numeric field is parsed in its own try, so one bad value does not stop the
			// others. The failure is printed.
			request.setNumSeqEvento(new Integer(numSeqEvento.trim()));
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			request.setTipoAmb(new Integer(tipoAmbiente.trim()));
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			request.setTipoEvento(new Integer(tipoEvento.trim()));
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			request.setSerie(new Integer(componente.getConfiguracao().getNumeroComponente()));
		} catch (final Exception e) {
			e.printStackTrace();
		}
		request.setJust(justificativa.trim());
		request.setTipoOperacao(tipoOperacao);

		// Cancelamento NFCe
		imprimeTraceDadosCancelamento(request);
		// obtemMiniMIDCore can return null, in which case this call throws NullPointerException
		// out of the method.
		retorno = obtemMiniMIDCore(componente).cancelNfce(request);
			
		
		if (retorno != null) {
			imprimeTraceResposta(retorno,"Cancelamento");
			boolean isCancelado = false;
			DadosDANFENFCeEcologica danfe = new DadosDANFENFCeEcologica();

			// getAcao() is unboxed, so a missing action throws. Actions 1, 7 and 8 count as
			// cancelled, and their print data is stored in CMOS. Any other action shows the
			// motivo, else the SAT message, else a fixed text.
			switch (retorno.getAcao()) {
			case 1:
			case 8:
				isCancelado = true;
				danfe.setDadosImpressao(retorno.getDadosImp());
				try {
					cmos.setDadosDANFENFCeEcologica(danfe);
				} catch (ExcecaoNaoLocal e) {
				}
				break;
			case 7:
				isCancelado = true;
				danfe.setDadosImpressao(retorno.getDadosImp());
				// control.getCmos() is the same object assigned to cmos above, unless that cast
				// failed.
				try {
					((GerenciadorCMOS)control.getCmos()).setDadosDANFENFCeEcologica(danfe);
				} catch (ExcecaoNaoLocal e) {
				}

				break;
			default:
				isCancelado = false;
				String mensagemErro = "Erro desconhecido, Contate o administrador do sistema.";
				if (retorno.getMotivo() != null && !retorno.getMotivo().trim().isEmpty()) {
					mensagemErro =  retorno.getMotivo();
				}
				else if (retorno.getMsgSat() != null && !retorno.getMsgSat().trim().isEmpty()) {
					mensagemErro =  retorno.getMsgSat();
				}
				exibeMensagem(mensagemErro);
				break;
			}
		}
		
		return retorno;
	}

	/**
	 * Solicita ao internal o cancelamento da Nota Fiscal Eletronica de Consumidor pelo seu numero, serie e cnpj
	 *
	 * @param paramComponente
	 * @param cupom Número da nota fiscal
	 * @param serie Série da nota fiscal
	 * @param cnpj CNPJ do emitente
	 * @param justificativa Justificativa do cancelamento
	 * @return Objetos contendo os dados do DANFE, opcionalmente.
	 */
	public NFCeResponse cancelaDANFE(final Componente paramComponente, Integer cupom, Integer serie, String cnpj, String justificativa) {
		// Logs every argument, including the cancellation reason.
		CSIDebug.println("AnalisadorDANFcEcologica :: cancelaDANFE :: cupom = " + cupom + " :: serie = " + serie + " :: cnpj = " + cnpj + " :: justificativa = " + justificativa);
		componente = paramComponente;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
		}

		NFCeResponse retorno = null; 

		try {
			componente.getPerifericos().limpaDisplay("Ambos");
			if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat") ){
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_AGUARDE_CANCELA_SAT"), "");	
			}
			else {
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_AGUARDE_CANCELA_DANFE"), "");
			}
		} catch (ExcecaoNaoLocal e1) {
			e1.printStackTrace();
		}

		try {
			// Schedules the cancellation by number, series and CNPJ instead of by access key. Any
			// failure leaves retorno null, and the method returns null.
			retorno = obtemMiniMIDCore(componente).scheduleTask(cnpj, serie, cupom, justificativa);
		} catch (final Exception e) {
			CSIDebug.println(e);
		}

		if (retorno != null) {
			imprimeTraceResposta(retorno,"Cancelamento");
			boolean isCancelado = false;
			DadosDANFENFCeEcologica danfe = new DadosDANFENFCeEcologica();

			switch (retorno.getAcao()) {
			case 1:
			case 8:
				isCancelado = true;
				danfe.setDadosImpressao(retorno.getDadosImp());
				try {
					cmos.setDadosDANFENFCeEcologica(danfe);
				} catch (ExcecaoNaoLocal e) {
				}
				break;
			case 7:
				isCancelado = true;
				danfe.setDadosImpressao(retorno.getDadosImp());
				try {
					((GerenciadorCMOS)control.getCmos()).setDadosDANFENFCeEcologica(danfe);
				} catch (ExcecaoNaoLocal e) {
				}

				break;
			default:
				isCancelado = false;
				String mensagemErro = "Erro desconhecido, Contate o administrador do sistema.";
				if (retorno.getMotivo() != null && !retorno.getMotivo().trim().isEmpty()) {
					mensagemErro =  retorno.getMotivo();
				}
				else if (retorno.getMsgSat() != null && !retorno.getMsgSat().trim().isEmpty()) {
					mensagemErro =  retorno.getMsgSat();
				}

				// Unlike the key-based overload, the error text is only logged here, not shown to
				// the operator.
				CSIDebug.println(mensagemErro);
				break;
			}
		}

		return retorno;
	}

	/**
	 * For callers without a Componente: the client is set up from the given parameters and CNPJ.
	 * No display, CMOS or reply handling takes place, and a null client or any failure returns
	 * null.
	 */
	public NFCeResponse cancelaDANFE( ParametrosNFCE parametroNfce, Integer cupom, Integer serie, String cnpj, String justificativa  )
	{
		MIDeClientCore mid = obtemMiniMIDCore(parametroNfce, cnpj);
		try
		{
			NFCeResponse resposta = mid.scheduleTask(cnpj, serie, cupom, justificativa);
			return resposta;
		}
		catch (Exception e)
		{
			CSIDebug.println("AnalisadorDANFCeEcologica :: cancelaDANFE :: NAO CONSEGUIU AGENDAR");
			return null;
		}		
	}

	private void imprimeTraceDadosCancelamento(CancelaNFCeRequest dadosEventoNFCe)
	{
		// Any Throwable while logging is caught, so tracing cannot break the cancellation.
		try
		{
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::ChNFe::"+dadosEventoNFCe.getChaveNFe());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::DhEvento::"+dadosEventoNFCe.getDhEvento());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::NProt::"+dadosEventoNFCe.getNumProt());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::XJust::"+dadosEventoNFCe.getJust());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::TpAmb::"+dadosEventoNFCe.getTipoAmb());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::TpEvento::"+dadosEventoNFCe.getTipoEvento());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::NSeqEvento::"+dadosEventoNFCe.getNumSeqEvento());
		}
		catch (Throwable e)
		{ 
			CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTraceDadosCancelamento::"+e.getMessage()); 
		}
	}

	/**
	 * Loads the sale under the CMOS transaction key into the shared transacao field inside a read
	 * transaction. A result of another class throws ClassCastException, which is not an ExcecaoP2k
	 * and skips the rollback.
	 */
	private void consultaTransacao() throws ExcecaoP2k
	{
		CADBancoTransacoes cadBancoTr = null;
		TLogVenda cadTr = null;

		try
		{
			cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBancoTr.beginTransaction(6);

			cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();			
			transacao = (TransVendaComPedido) cadTr.busca(cmos.getChaveTransacao());
			
			cadBancoTr.commitTransaction();
		}
		catch (ExcecaoP2k e)
		{
			try
			{
				cadBancoTr.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			throw e;
		}
	}	

	/**
	 * Maps the reply's action code to CMOS side effects and reports whether a receipt can be
	 * printed.
	 */
	private static boolean trataResposta(NFCeResponse resposta)
	{
		boolean retorno = false;
		
		try
		{
			// The contingency flag is cleared first, so only actions 4 and 5 leave it set for the
			// next request.
			cmos.setEmiteNFCeEmContingencia("false");
		}
		catch (ExcecaoNaoLocal e1)
		{
			e1.printStackTrace();
		}
		
		if (resposta != null)
		{
			String mensagemErro = "";
			
			// Switching on an Integer unboxes it, so a null action throws NullPointerException.
			switch (resposta.getAcao())
			{
			   //Sucesso
			   case 1: 				   
				 retorno = true;
				 break;
				 
			   //Ja autorizada anteriormente
			   case 2: 
				 // Accepted for printing, but the operator sees the error text first and opcao is
				 // set to 1000. montaDANFE later marks action-2 receipts as contingency.
				 retorno = true;
				 //Recupera a mensagem de erro para exibir no pop-up
	 	  		 mensagemErro = recuperaMensagemErro(resposta);				 
	 	  		 exibeMensagem(mensagemErro);
	 	  		 
	 		  	try
	 		    { 
					cmos.setOpcao(1000);
	 		    }
	 		    catch (ExcecaoNaoLocal e2) 
	 		    {
	 			  CSIDebug.println(e2);
	 		    } 
	 		  
				 break;
			   
			   //SAT desligado na autorizacao
    		   case 3:
	 		     retorno = false;
	 			 //Recupera a mensagem de erro para exibir no pop-up
	 	  		 mensagemErro = recuperaMensagemErro(resposta);				 
	 			  
	 			 exibeMensagem(mensagemErro);
				
	 		     try
			     {
			    	// Raises the stored number by one. solicitaDANFE then lowers it by one, so the
			    	// net change is zero. Example: 61 becomes 62, then 61 again.
			    	atualizaCMOS((cmos.getNumeroNFCe() + 1), cmos);  
	 			    cmos.setOpcao(1000);
				 }
				 catch (ExcecaoNaoLocal e3) 
				 {
				   CSIDebug.println(e3);
				 }
	 		     
				 break;
				 
			   //Offline (SEFAZ off e SAT on) 
			   case 4:
				 retorno = false;
				 try
				 {
				   // Flags contingency, so obtemCabecalhoNFCe builds the next request with
				   // emission type 9. No message is shown.
				   cmos.setEmiteNFCeEmContingencia("true");
			       cmos.setOpcao(1000);
				 }
				 catch (ExcecaoNaoLocal e4) 
				 {
				   CSIDebug.println(e4);
				 }				 
			
				 break;
				 
			   case 5: //Data / hora
				 retorno = false;
	 		  	 //Recupera a mensagem de erro para exibir no pop-up
	 	  		 mensagemErro = recuperaMensagemErro(resposta);				 
	 	  		 exibeMensagem(mensagemErro);
				 CSIDebug.println("MicObtemDANFENFCeEcologica trataResposta vai setar em Conting\u00eancia");
			     try
			     {
				  // Records the current number as inutilizada and flags contingency.
				  cmos.setEmiteNFCeEmContingencia("true");
				  cmos.incluirNumeroNFCeInutilizada(cmos.getNumeroNFCe()+"");
				  // With mide_sat, CMOS keeps the current number; otherwise it moves up one.
				  // solicitaDANFE then subtracts one. Example at 61: mide_sat ends at 60, other
				  // authorizers at 61.
				  if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat"))
				  {
					  numeroNFCeInutilizada = cmos.getNumeroNFCe();
				  }
				  else
				  {
					  numeroNFCeInutilizada = (cmos.getNumeroNFCe() + 1);
				  }
				  atualizaCMOS(numeroNFCeInutilizada, cmos);
				  cmos.setOpcao(1000);
			     }
			     catch (ExcecaoNaoLocal e5) 
			     {
				  CSIDebug.println(e5);
			     }
			     CSIDebug.println("MicObtemDANFENFCeEcologica trataResposta setou em Conting\u00eancia");
			     break;
			     
			   case 8: //Sucesso
					 retorno = true;
					 // Atualiza o numero uma vez que utilizado
	    			 if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat"))
					 {
						 // With the sat authorizer, CMOS takes the number the SAT reports as
						 // authorized. A null number throws NullPointerException out of
						 // trataResposta.
						 atualizaCMOS(resposta.getNumeroNotaAutorizada().intValue(), cmos);
					 }
					 // With mide_sat and opcao 0, the number is written back and then lowered by
					 // one. With any other opcao it is only written back. Example: 61 with opcao 0
					 // ends at 60.
					 if(cmos.getOpcao()==0 && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat"))
					 {
						numeroNFCeInutilizada = cmos.getNumeroNFCe();

						atualizaCMOS(numeroNFCeInutilizada, cmos);
						atualizaCMOS((cmos.getNumeroNFCe() - 1), cmos);
					 }
					 else if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat"))
					 {
			    		 numeroNFCeInutilizada = cmos.getNumeroNFCe();
			    		 atualizaCMOS(numeroNFCeInutilizada, cmos);
					 }
					 break;					 

			   //Codigos desconhecidos
			   default:
				 // Unknown actions show the error text and set opcao 1000 without touching the
				 // number here.
				 retorno = false;
	 		  	 //Recupera a mensagem de erro para exibir no pop-up
	 	  		 mensagemErro = recuperaMensagemErro(resposta);				 
	 	  		 exibeMensagem(mensagemErro);
	 		  	 try
	 		     { 
					cmos.setOpcao(1000);
	 		     }
	 		     catch (ExcecaoNaoLocal e6) 
	 		     {
	 			   CSIDebug.println(e6);
	 		     } 
	 	  		 break;
			}
		}
		return retorno;
	}

	public static long atualizaCMOS(long numeroNFCe, GerenciadorCMOS cmos )
	{
		try
		{
			// The number is written in its own CMOS transaction. The argument is returned even
			// when the write failed.
			cmos.beginTransaction();
			// Static, yet it reads the shared componente through recuperarLoja and
			// getConfiguracao, so an entry point must have set it.
			cmos.setNumeroNFCe(numeroNFCe, recuperarLoja().getCGC().toString() , componente.getConfiguracao().getNumeroComponente());
			cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
		}
		return numeroNFCe;
	}

	private static void exibeMensagem(String msg)
	{
		// Modal warning over Componente.frame that blocks until dismissed. A null msg throws
		// NullPointerException.
		JOptionPane.showMessageDialog(Componente.frame,  
		  		msg.toString()+" " ,
		  		MensagensPDV.getDescricao("TITULO_ATENCAO"), 
		  		JOptionPane.WARNING_MESSAGE );
	}	

	private static String recuperaMensagemErro(NFCeResponse resposta)
	{
		// For operation type 2 the SAT message is used, or the restart text when it is exactly
		// "1999". For any other type the motivo is used. A null or blank source keeps this default
		// text.
		String mensagemErro = "Erro desconhecido, Contate o administrador do sistema.";
		
			//Operacao de autorizacao: mensagem vem do SAT
			  if(resposta.getTipoOperacao()!=null && resposta.getTipoOperacao().intValue()==2)
			  { 
				 if(resposta.getMsgSat()!=null && !resposta.getMsgSat().trim().isEmpty())
				 {
					// 1999 erro conhecido do SAT, pede para reiniciar
					 if(!resposta.getMsgSat().trim().equals("1999"))
					 {
						 mensagemErro = resposta.getMsgSat();
					 }
					 else
					 {
						 mensagemErro = MensagensPDV.getDescricao("SAT_COM_PROBLEMA_REINICIE");
					 }
				 }	
			  }
			  else
			  {
					 if(resposta.getMotivo()!=null && !resposta.getMotivo().trim().isEmpty())
					 {
						 mensagemErro = resposta.getMotivo();
					 }

			  }	
			
			return mensagemErro;
	}	

	private NFCeResponse obtemRespostaNFCeMiniMID()
	{
		NFCeResponse resposta = null;
		// May be null when the client cannot start. authNFCe then throws inside the try below, and
		// this method returns null.
		MIDeClientCore mid =  obtemMiniMIDCore(componente);
		// Errors while building the request are not caught here; they reach the catch in
		// solicitaDANFE.
		EnviaNFCeRequest dadosPDV = getEnviaNFCeRequest();
		try 
		{
			 
			// Saved in CMOS before sending, so after a power-off solicitaDANFE can hand the same
			// request to the SAT recovery.
			cmos.beginTransaction();
			cmos.setDadosRequestNFCe(dadosPDV);
			cmos.commitTransaction();

		}
		catch (Exception e)
		{
			CSIDebug.println(e);		 
		}
		
		try
		{
			resposta = mid.authNFCe(dadosPDV);					
		}
		catch (Exception e) 
		{
			CSIDebug.println(e);		 
			return null;
		}
		
		imprimeTraceResposta(resposta, "Autorizacao");

		//Dados retornados pelo SAT? Prioriza o numero retornado pelo SAT
		if (resposta.getCodSat()!=null && !resposta.getCodSat().equals("") && 
			!resposta.getCodSat().equals("0"))
		{
            // Runs only for replies whose SAT code is set, non-empty and not "0". With XML and an
            // authorized number present, the SAT's discounts and PIS/COFINS values are copied back
            // onto the sale items.
            if(resposta.getXmlCompactado()!=null && !resposta.getXmlCompactado().equals("") && resposta.getNumeroNotaAutorizada() != null )
            {
                // With mide_sat and action 2, CMOS takes the number the SAT authorized. Errors are
                // ignored.
                if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat") && resposta.getAcao() == Integer.valueOf(2)){
                    try{
                        cmos.beginTransaction();
                        cmos.setNumeroNFCe(resposta.getNumeroNotaAutorizada().intValue(), recuperarLoja().getCGC().toString() , componente.getConfiguracao().getNumeroComponente());
                        cmos.commitTransaction();
                    }catch (Exception e){
                    }
                }
                ArrayList conjItensDANF = null;
                // The Base64 XML is decoded and parsed. atualizaItensPisCofins then matches its
                // det entries to the sale items by sequence.
                conjItensDANF = recuperaInformacoesXML(resposta.getXmlCompactado());	

                atualizaItensPisCofins(conjItensDANF);
            }
		}
		
		return resposta;
	}

	private EnviaNFCeRequest getEnviaNFCeRequest()
	{
		// Items are built first because the header totals are summed from them.
		ItemNFCe[] lstItemNFCe = obtemItensNFCe();
		EnviaNFCeRequest dadosPDV = obtemCabecalhoNFCe(lstItemNFCe);

		// A fim de permitir a diferenciação do conjunto de tags do XML que será enviado para o SAT
		// o padrão "4.00" deve ser trafegado nos atributos de versão dos elementos NFe e infNFe.
		// Nesse caso, utiliza-se "3.10" para todo o cenário em que a versão não seja "4.00".
		if(cmos.getLojasFlags() != null && "4.00".equals(cmos.getLojasFlags().getVersaoNFCE())){
			// The version string is attached after the header is built.
			dadosPDV.setVersao("4.00");
		} else{
			dadosPDV.setVersao("3.10");
		}

		// NSU - Autorizacao - Tipo de operacao (as linhas do rodape, uma por linha do texto)
		String textoRodapeNSUAutorizacao = String.join("\n", formataLinha_NSU_OPER_AUT());
		// Each array element becomes one footer line, joined with newlines.
		dadosPDV.setTextoRodapeInfPagamentos(textoRodapeNSUAutorizacao);

		PagNFCe[] lstPagNFCe = obtemPagamentosNFCe();

		dadosPDV.setListItemNFCe(lstItemNFCe);
		dadosPDV.setListPgtoNFCe(lstPagNFCe);

		/**
		 * Tipos de DANFE:
		 * IMPRESSAO_MODO_NORMAL_UMA_VIA = new Integer("1")
		 * IMPRESSAO_MODO_NORMAL_DUAS_VIAS = new Integer("2")
		 * IMPRESSAO_MODO_ECOLOGICO_UMA_VIA  = new Integer("3")
		 * IMPRESSAO_MODO_ECOLOGICO_DUAS_VIAS = new Integer("4")
		 *
		 */
		// Checa se a loja imprime apenas uma via ou duas
		int numVias = 1;

		// NUMERO_VIAS_IMPRESSAS_CONTINGENCIA decides one copy or two; any value other than 1 means
		// two. A non-numeric value throws NumberFormatException.
		if (ParametrosGeraisPDV.existeConstante("NUMERO_VIAS_IMPRESSAS_CONTINGENCIA")){
			numVias = new Integer(ParametrosGeraisPDV.getDescricao("NUMERO_VIAS_IMPRESSAS_CONTINGENCIA").trim()).intValue();
		}

		// Example: two copies with reduced DANFE gives mode 4, one copy without gives mode 1. This
		// replaces the 2 set in obtemCabecalhoNFCe.
		if (numVias == 1){
			if (cmos.getImprimeDanfeReduzida())
				dadosPDV.setTipoDANFE(IMPRESSAO_MODO_ECOLOGICO_UMA_VIA);
			else
				dadosPDV.setTipoDANFE(IMPRESSAO_MODO_NORMAL_UMA_VIA);
		} else {
			if (cmos.getImprimeDanfeReduzida()) {
				dadosPDV.setTipoDANFE(IMPRESSAO_MODO_ECOLOGICO_DUAS_VIAS);
			} else {
				dadosPDV.setTipoDANFE(IMPRESSAO_MODO_NORMAL_DUAS_VIAS);
			}
		}

		// A non-blank test code is sent trimmed; otherwise none is sent.
		if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_COD_TESTE_FIM_A_FIM") 
				&& !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_COD_TESTE_FIM_A_FIM").trim().isEmpty()  )
		{
			dadosPDV.setCodigoTesteFimAFim(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_COD_TESTE_FIM_A_FIM").trim());
		}

		/** FCP e IPIDevol **/
		if(cmos.getLojasFlags() != null && "4.00".equals(cmos.getLojasFlags().getVersaoNFCE())){
			// For version 4.00 the FCP and IPI-return totals are sent as zero.
			dadosPDV.setValFCP(new BigDecimal(0));
			dadosPDV.setValFCPST(new BigDecimal(0));
			dadosPDV.setValFCPSTRet(new BigDecimal(0));
			dadosPDV.setValIPIDevol(new BigDecimal(0));
		}

		imprimeTrace(dadosPDV, lstItemNFCe, lstPagNFCe);

		return dadosPDV;
	}

	public NFCeResponse obtemRespostaConsultaNFCeStatus(Componente paramComponente, String cnpf, Integer numNF, Integer serie)
	{
		NFCeResponse resposta = null;
		try
		{
			ControladorPerifericos control = paramComponente.getPerifericos();
			// Rebinds cmos before componente; a CMOS of another class keeps the previous one.
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch (java.lang.ClassCastException e)
		{
		}
		
		componente = paramComponente;
		// May be null; queryNFCe then throws inside the try, and null is returned.
		MIDeClientCore mid = obtemMiniMIDCore(paramComponente);
	    ConsultaNFCeRequest cons = new ConsultaNFCeRequest();
		ParametrosNFCE param = cmos.getParametrosNFCe();

		cons.setCnpj(cnpf);
		cons.setNumNF(numNF);
		cons.setSerie(serie);
		// The environment comes from the CMOS NFC-e parameters. Null parameters or a non-numeric
		// value throw before the query is made.
		cons.setTipoAmb(new Integer(param.getTipoAmbienteNFCE().trim()));
		
		try 
		{
			resposta = mid.queryNFCe(cons);
		}
		catch (Exception  e) 
		{
			CSIDebug.println( e ) ;
			return null;
		}
		imprimeTraceResposta(resposta, "Consulta");
		
		return resposta;
	}	

	public NFCeResponse obtemRespostaConsultaNFCeStatus(ParametrosNFCE parametroNfce, String cnpfCnpj, Integer numNF, Integer serie)
	{
		// Defaults the original MIDe-client action to 2.
		return obtemRespostaConsultaNFCeStatus(parametroNfce, cnpfCnpj, numNF, serie, Integer.valueOf(2));
	}

	public NFCeResponse obtemRespostaConsultaNFCeStatus(ParametrosNFCE parametroNfce, String cnpfCnpj, Integer numNF, Integer serie, Integer acaoMideClient)
	{
		NFCeResponse resposta = null;
		// The client is set up from the given parameters when it is not yet active; the
		// environment also comes from them.
		MIDeClientCore mid = obtemMiniMIDCore(parametroNfce, cnpfCnpj);
	    ConsultaNFCeRequest cons = new ConsultaNFCeRequest();
		ParametrosNFCE param = parametroNfce;

		cons.setCnpj(cnpfCnpj);
		cons.setNumNF(numNF);
		cons.setSerie(serie);
		cons.setAcaoOriginal(acaoMideClient);
		cons.setTipoAmb(new Integer(param.getTipoAmbienteNFCE().trim()));
		
		try 
		{
			resposta = mid.queryNFCe(cons);
		}
		catch (Exception  e) 
		{
			CSIDebug.println( e ) ;
			return null;
		}
		imprimeTraceResposta(resposta, "Consulta");
		
		return resposta;
	}

	public void finalizaClient()
	{
		try
		{
			// Errors while shutting down the shared client are printed and ignored.
			MIDeClientCore.getInstance().shutdown();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}

	public static boolean isMIDClientActive()
	{
		try
		{
			// Any exception from the client reads as inactive.
			return MIDeClientCore.getInstance().isActive();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static MIDeClientCore obtemMiniMIDCore(Componente paramComponente)
	{
	    MIDeClientCore miniMidCore = null;
		try 
		{
			// Returns the shared client unchanged when it is active. Otherwise it initialises the
			// client with properties built from CMOS and PDV parameters. Returns null when init
			// fails, and whatever instance was obtained when getInstance or isActive throws.
			miniMidCore =  MIDeClientCore.getInstance();    
			
			if (miniMidCore.isActive())
				return miniMidCore;
			
			try
			{
			    Properties prop = getParametrosMideClient(paramComponente);
			
			    miniMidCore.init(prop);			    
			    return miniMidCore;
		    }
			catch (InstantiationException e1) 
			{
			   CSIDebug.println(e1);
			   return null;
			}
			catch (Throwable e) 
			{
			   CSIDebug.println(e);
			   e.printStackTrace();
			}
		    return null;			
		}
		catch (Exception e2) 
		{
			e2.printStackTrace();
		}
		
		return miniMidCore;
	}	

    private static Properties getParametrosMideClient(Componente comp){
        // Also rebinds componente and cmos, so building properties changes the shared state.
        componente = comp;
        ControladorPerifericos perif = componente.getPerifericos();
        Properties prop = new Properties();
        try {
           cmos = (GerenciadorCMOS)perif.getCmos();
        } catch (ClassCastException e) {}
        
        ParametrosNFCE paramNfce = cmos.getParametrosNFCe();
        // When CMOS has no NFC-e parameters, they are loaded through GerenciadorParametros and
        // read again. They can still be null afterwards.
        if(paramNfce == null) {
            //se como paramomento paramNfce ainda tiver o valor null será 
            //necessario buscar no #PAR e instanciar o objeto
            GerenciadorParametros.getMyInstance()
                                 .carregaParametrosNFCE(false);
            
            paramNfce = cmos.getParametrosNFCe();
        }
        
        // The store register is tried first. The parameter CNPJ below is used only when the
        // register gave an empty value.
        if(cnpjLojaEmitente == null || cnpjLojaEmitente.trim().equals("")) {
            Loja loja = recuperarLoja();
            
            cnpjLojaEmitente = new StringBuffer().append(loja.getCGC().getCodigo())
                                                            .append("")
                                                            .append(loja.getCGC().getDigitoVerificador())
                                                            .toString();
        }
        
        String agentHost               = "";
        String agentPorta              = "";
        String agentType               = "";
        String nivelLog                = "";
        String diretorioLog            = "";
        String urlMid                  = "";
        String applicationIdMid        = "";
        String usuarioMid              = "";
        String senhaMid                = "";
        String autorizaOff             = "";
        String intEnvOffMin            = "";
        String intBckOffSeg            = "";
        String gmtDataHora             = "";
        
        if(paramNfce != null) {
            nivelLog    = paramNfce.getNivelLogNFCE();
            diretorioLog = paramNfce.getDiretorioLogNFCE();
            urlMid        = paramNfce.getUrlMidNFCE();
            applicationIdMid    = paramNfce.getAplicationIdMidNFCE();
            usuarioMid    = paramNfce.getUsuarioMidNFCE();
            senhaMid    = paramNfce.getSenhaMidNFCE();
            autorizaOff = paramNfce.getAutorizaOffNFCE();
            
            // Agent host, port, type and offline intervals are read only when autorizaOff is set
            // and not "false". Otherwise they stay empty strings.
            if( autorizaOff != null &&
                !autorizaOff.trim().equalsIgnoreCase("false") ){
                
                agentHost = paramNfce.getAgentHostNFCE();
                agentPorta = paramNfce.getAgentPortaNFCE();
                agentType = paramNfce.getAgentTypeNFCE();
                intEnvOffMin = paramNfce.getIntervaloEnvioOfflineMinNFCE();
                intBckOffSeg = paramNfce.getIntervaloBackupOfflineSegNFCE();
            }
            if(cnpjLojaEmitente == null || cnpjLojaEmitente.trim().equals("")) {
			    cnpjLojaEmitente = paramNfce.getCnpjEmitenteNFCE();
            }

            try {
                // The offset is kept positive, so "-3" and "3" both give 3. A blank or non-numeric
                // value falls back to 3. Without parameters, gmt keeps its previous value.
                gmt = Integer.parseInt(paramNfce.getGMT());
                gmt = Math.abs(gmt);
                
                gmtDataHora = new StringBuffer().append(gmt)
                                                .append("")
                                                .toString();
                
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica :: obtemMiniMIDCore :: gmt --> ")
                                                   .append(gmt)
                                                   .append("||")
                                                   .append(gmtDataHora)
                                                   .toString());
            } catch(Exception e) {
                //caso haja algum erro o GMT default será -3
                gmtDataHora = "3";
                gmt = 3;
            }
            
        }
        
        //Valor default
        String emHorarioVerao = "false";
        
        //Obtendo os valores a partir do GerenciadorImpressoraFiscal
        try{
            // Daylight saving comes from the fiscal printer manager. Any failure leaves "false".
            if (componente.getPerifericos().getGerenciadorImpressora() instanceof GerenciadorImpressoraFiscalEmuladaPDV){
                GerenciadorImpressoraFiscalEmuladaPDV ger = (GerenciadorImpressoraFiscalEmuladaPDV)componente.getPerifericos().getGerenciadorImpressora();
                emHorarioVerao      = ger.verificaHorarioVerao() ? "true":"false";
            }else{
                GerenciadorImpressoraFiscalPDV ger = (GerenciadorImpressoraFiscalPDV)componente.getPerifericos().getGerenciadorImpressora();
                emHorarioVerao      = ger.estaEmHorarioVerao() ? "true":"false";
            }
        }catch (Exception e){CSIDebug.println(e);}
        
        //Atribuindo os valores no Objecto do tipo Properties
        prop.put("MID-E-CLIENT_NIVEL_LOG", nivelLog);
        // Properties is a Hashtable, so a null value in any put throws NullPointerException.
        // Several keys set here are overwritten further down from PDV parameters.
        prop.put("MID-E-CLIENT_DIRETORIO_LOG", diretorioLog);
        prop.put("MID-E-CLIENT_CNPJ_EMITENTE", cnpjLojaEmitente);
        prop.put("MID-E-CLIENT_URL_MID", urlMid);
        prop.put("MID-E-CLIENT_APPLICATION_ID_MID", applicationIdMid);
        prop.put("MID-E-CLIENT_USUARIO_MID", usuarioMid);
        prop.put("MID-E-CLIENT_SENHA_MID", senhaMid);
		
		// When the offset is still 0 and PARAM_NFCE_GMT exists, that parameter supplies the offset
		// as written, without Math.abs. It also updates the shared gmt.
		if (gmt == 0 && ParametrosGeraisPDV.existeConstante("PARAM_NFCE_GMT")) {
			gmt = Integer.parseInt(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_GMT"));
            prop.put("MID-E-CLIENT_GMT_DATA_HORA", 
            		    new StringBuffer().append(gmt)
                                          .append("")
                                          .toString());
		} else {
			prop.put("MID-E-CLIENT_GMT_DATA_HORA", gmtDataHora);
		}

        prop.put("MID-E-CLIENT_HORARIO_VERAO", emHorarioVerao);
        
        // Log level, directory and CNPJ are replaced by the PDV parameter values.
        prop.put("MID-E-CLIENT_NIVEL_LOG", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NIVEL_LOG"));
        prop.put("MID-E-CLIENT_DIRETORIO_LOG", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DIRETORIO_LOG"));
        prop.put("MID-E-CLIENT_CNPJ_EMITENTE", cnpjLojaEmitente);
        
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_USUARIO_MID"))
		    prop.put("MID-E-CLIENT_USUARIO_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_USUARIO_MID"));
        
        boolean agentAtivo = false;
        
        // The agent counts as enabled only for the exact text "true" after trimming.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_HABILITA_AGENT")) {
        	if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim().equals("true"))
        		agentAtivo = true;
        }
        
        CSIDebug.println(new StringBuffer("AnalisadorDANFCeEcologica:: agentAtivo ::")
                             .append(agentAtivo)
                             .toString());

		// With PARAM_NFCE_AUTORIZADOR present, its value is copied and decides which agent
		// settings are sent. Without it, the ECF flow forces "false", and otherwise autorizaOff
		// and the agent settings are used.
		if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR")) {
			prop.put("MID-E-CLIENT_AUTORIZADOR", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR"));

			if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_FABRICANTE_SAT"))
			    prop.put("MID-E-CLIENT_FABRICANTE_SAT", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_FABRICANTE_SAT"));
			
			if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_COD_ATIVACAO_SAT"))
			    prop.put("MID-E-CLIENT_COD_ATIVACAO_SAT", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_COD_ATIVACAO_SAT"));
			
			// Both mideclient values always receive agent host, port and backup interval.
			if (ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_mideclient")
				|| ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mideclient")) {
				prop.put("MID-E-CLIENT_AGENT_HOST", agentHost);
				prop.put("MID-E-CLIENT_AGENT_PORTA", agentPorta);
				prop.put("MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG", intBckOffSeg);
			} else if (ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat")
				|| ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat")) {
			
				if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AGENT_TYPE")) {
					String agentTypeParametro = ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AGENT_TYPE");
				
					// For the SAT values, agent settings are sent only when PARAM_NFCE_AGENT_TYPE
					// is sat. The agent type itself is sent only when the agent is enabled.
					if (agentTypeParametro.equalsIgnoreCase("sat")) {
						prop.put("MID-E-CLIENT_AGENT_HOST", agentHost);
						prop.put("MID-E-CLIENT_AGENT_PORTA", agentPorta);
					
						if(agentAtivo)
							prop.put("MID-E-CLIENT_AGENT_TYPE", agentType);
							
						prop.put("MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG", intBckOffSeg);
					}
				}
			}
		} else {
		    if(cmos.getIsFluxoGeraDANFEECF()) {
		        //Usar offline
		        prop.put("MID-E-CLIENT_AUTORIZADOR", "false");
		    } else {
		        prop.put("MID-E-CLIENT_AUTORIZADOR", autorizaOff);
		        prop.put("MID-E-CLIENT_AGENT_HOST", agentHost);
		        prop.put("MID-E-CLIENT_AGENT_PORTA", agentPorta);
		        prop.put("MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG", intBckOffSeg);
		    }
		}
		
		// Always put, even as an empty string.
		prop.put("MID-E-CLIENT_INTERVALO_ENVIO_OFFLINE_MIN", intEnvOffMin);
		
		//Valores opcionais que será preenchido apenas caso exista nos parametros do PDV
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_SENHA_MID"))
		    prop.put("MID-E-CLIENT_SENHA_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_SENHA_MID"));

        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TIMEOUT_ENVIO"))
            prop.put("MID-E-CLIENT_TIMEOUT_ENVIO", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TIMEOUT_ENVIO"));
        //Diretorio que sera salvo o XML de retorno do SAT 
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_DIRETORIO_XML_SAT"))
            prop.put("MID-E-CLIENT_XML_RETORNO_SAT_PATH", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DIRETORIO_XML_SAT"));
        // Each optional key below is copied trimmed, and only when its parameter exists and is not
        // blank.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_DB_TEMPO_APAGAR") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DB_TEMPO_APAGAR").trim().isEmpty())
            prop.put("MID-E-CLIENT_DB_TEMPO_APAGAR", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DB_TEMPO_APAGAR").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_XML_RETORNO_SAT_PATH") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_XML_RETORNO_SAT_PATH").trim().isEmpty())
            prop.put("MID-E-CLIENT_XML_RETORNO_SAT_PATH", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_XML_RETORNO_SAT_PATH").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_INTERVALO_CONSULTA_DADOS_EMISSOR") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_INTERVALO_CONSULTA_DADOS_EMISSOR").trim().isEmpty())
            prop.put("MID-E-CLIENT_INTERVALO_CONSULTA_DADOS_EMISSOR", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_INTERVALO_CONSULTA_DADOS_EMISSOR").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_NAO_PERMITE_CONTINGENCIA_COM_ERROS") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NAO_PERMITE_CONTINGENCIA_COM_ERROS").trim().isEmpty())
            prop.put("MID-E-CLIENT_NAO_PERMITE_CONTINGENCIA_COM_ERROS", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NAO_PERMITE_CONTINGENCIA_COM_ERROS").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_INTERVALO_ATUALIZA_CFES") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_INTERVALO_ATUALIZA_CFES").trim().isEmpty())
            prop.put("MID-E-CLIENT_INTERVALO_ATUALIZA_CFES", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_INTERVALO_ATUALIZA_CFES").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA").trim().isEmpty())
            prop.put("MID-E-CLIENT_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TEMPO_EMIS_AUT_CONT") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TEMPO_EMIS_AUT_CONT").trim().isEmpty())
            prop.put("MID-E-CLIENT_TEMPO_EMIS_AUT_CONT", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TEMPO_EMIS_AUT_CONT").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO").trim().isEmpty())
            prop.put("MID-E-CLIENT_PERMITE_AGENDAR_CANCELAMENTO", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_URL_MID") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_URL_MID").trim().isEmpty())
            prop.put("MID-E-CLIENT_URL_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_URL_MID").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_APPLICATION_ID_MID") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_APPLICATION_ID_MID").trim().isEmpty())
            prop.put("MID-E-CLIENT_APPLICATION_ID_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_APPLICATION_ID_MID").trim());
        
        // With the agent enabled, the SAT session query at start-up is always set to "false",
        // whatever the parameter says.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_CONSULTA_SESSAO_SAT_INICIALIZACAO") 
                 && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_CONSULTA_SESSAO_SAT_INICIALIZACAO").trim().isEmpty()) {
            if(agentAtivo)
                prop.put("MID-E-CLIENT_CONSULTA_SESSAO_SAT_INICIALIZACAO", "false");
            else             
                prop.put("MID-E-CLIENT_CONSULTA_SESSAO_SAT_INICIALIZACAO", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_CONSULTA_SESSAO_SAT_INICIALIZACAO").trim());
        }
        
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_CAMINHO_PDF_DANFE")
           && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_CAMINHO_PDF_DANFE").trim().isEmpty()) {
                prop.put( "MID-E-CLIENT_CAMINHO_PDF_DANFE"
                        , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_CAMINHO_PDF_DANFE").trim());
        }
        
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_HABILITA_AGENT") && 
           !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim().isEmpty()) {
                prop.put( "MID-E-CLIENT_HABILITA_AGENT"
                        , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim());
        }
        
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_HABILITA_AGENT") && 
           !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim().isEmpty()) {
                prop.put( "MID-E-CLIENT_HABILITA_AGENT"
                        , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim());
        }
        
        // Proxy values are added only for the exact text "true". Host, port, user and password are
        // then read without existence checks, and the password is masked in the log.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_PROXY_HABILITA")) {
            if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HABILITA").trim().equals("true")) {
                prop.put( "MID-E-CLIENT_PROXY_HABILITA"
                        , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HABILITA").trim());
                prop.put( "MID-E-CLIENT_PROXY_HOST"
                , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HOST").trim());
                prop.put( "MID-E-CLIENT_PROXY_PORTA"
                , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_PORTA").trim());
                prop.put( "MID-E-CLIENT_PROXY_USUARIO"
                , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_USUARIO").trim());
                prop.put( "MID-E-CLIENT_PROXY_SENHA"
                , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_SENHA").trim());
                
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_HABILITA :: ")
                                .append(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HABILITA").trim())
                                .toString());
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_HOST :: ")
                                .append(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HOST").trim())
                                .toString());
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_PORTA :: ")
                                .append(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_PORTA").trim())
                                .toString());
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_USUARIO :: ")
                                .append(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_USUARIO").trim())
                                .toString());
                //a senha do proxy nao e gravada no log
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_SENHA :: ")
                                .append("****")
                                .toString());
            }
        }
        
        // Migration is always switched off.
        prop.put("MID-E-CLIENT_UTILIZA_MIGRACAO", "false");
        
        return prop;
    }

	private MIDeClientCore obtemMiniMIDCore(ParametrosNFCE parametroNfce, String cnpfCnpj) {
		MIDeClientCore miniMidCore = null;
		try {
			
			miniMidCore = MIDeClientCore.getInstance();
			if (miniMidCore.isActive()) {
				return miniMidCore;
			}

			try {
				
				// Local copy that shadows the shared CNPJ cache, so this path never changes it.
				String cnpjLojaEmitente = cnpfCnpj;

				Properties prop = new Properties();
				ParametrosNFCE param = parametroNfce;

				String agentHost = "";
				String nivelLog = "";
				String diretorioLog = "";
				String urlMid = "";
				String applicationIdMid = "";
				String usuarioMid = "";
				String senhaMid = "";
				String autorizaOff = "";
				String intEnvOffMin = "";
				String agentPorta = "";
				String intBckOffSeg = "";
				String fabricanteSAT = "";
				String permiteAgendarCancelamento = "";

				// Every value comes from the given parameters, and each stays an empty string when
				// the parameters are null.
				if (param != null) {
					agentHost = param.getAgentHostNFCE();
					nivelLog = param.getNivelLogNFCE();
					diretorioLog = param.getDiretorioLogNFCE();
					urlMid = param.getUrlMidNFCE();
					applicationIdMid = param.getAplicationIdMidNFCE();
					usuarioMid = param.getUsuarioMidNFCE();
					senhaMid = param.getSenhaMidNFCE();
					autorizaOff = param.getAutorizaOffNFCE();
					intEnvOffMin = param.getIntervaloEnvioOfflineMinNFCE();
					agentPorta = param.getAgentPortaNFCE();
					intBckOffSeg = param.getIntervaloBackupOfflineSegNFCE();

					if (param.getFabricanteSAT() != null && !param.getFabricanteSAT().isEmpty()) {
						fabricanteSAT = param.getFabricanteSAT();
					}
					if (param.getPermiteAgendarCancelamento() != null
							&& !param.getPermiteAgendarCancelamento().isEmpty()) {
						permiteAgendarCancelamento = param.getPermiteAgendarCancelamento();
					}
					if (cnpjLojaEmitente == null || cnpjLojaEmitente.trim().equals("")) {
						cnpjLojaEmitente = param.getCnpjEmitenteNFCE();
					}
				}

				prop.put("MID-E-CLIENT_AGENT_HOST", agentHost);
				prop.put("MID-E-CLIENT_NIVEL_LOG", nivelLog);
				prop.put("MID-E-CLIENT_DIRETORIO_LOG", diretorioLog);
				prop.put("MID-E-CLIENT_CNPJ_EMITENTE", cnpjLojaEmitente);
				prop.put("MID-E-CLIENT_URL_MID", urlMid);
				prop.put("MID-E-CLIENT_APPLICATION_ID_MID", applicationIdMid);
				prop.put("MID-E-CLIENT_USUARIO_MID", usuarioMid);
				prop.put("MID-E-CLIENT_SENHA_MID", senhaMid);
				prop.put("MID-E-CLIENT_AUTORIZADOR", autorizaOff);
				prop.put("MID-E-CLIENT_INTERVALO_ENVIO_OFFLINE_MIN", intEnvOffMin);
				prop.put("MID-E-CLIENT_AGENT_PORTA", agentPorta);
				prop.put("MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG", intBckOffSeg);
				prop.put("MID-E-CLIENT_FABRICANTE_SAT", fabricanteSAT);
				prop.put("MID-E-CLIENT_PERMITE_AGENDAR_CANCELAMENTO", permiteAgendarCancelamento);
				// The send timeout is fixed at 20 here, unlike the PDV-parameter path, which takes
				// it from PARAM_NFCE_TIMEOUT_ENVIO.
				prop.put("MID-E-CLIENT_TIMEOUT_ENVIO", "20");
				
				// A blank URL or application id falls back to the PDV parameters. A null value
				// from any getter makes a put or equals throw, and the Throwable catch then logs
				// and returns null.
				if (urlMid.equals("")) {
					prop.put("MID-E-CLIENT_URL_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_URL_MID"));
				}

				if (applicationIdMid.equals("")) {
					prop.put("MID-E-CLIENT_APPLICATION_ID_MID",
							ParametrosGeraisPDV.getDescricao("PARAM_NFCE_APPLICATION_ID_MID"));
				}
				
				prop.put("MID-E-CLIENT_UTILIZA_MIGRACAO", "false");

				miniMidCore.init(prop);
				return miniMidCore;

			} catch (InstantiationException e1) {
				CSIDebug.println(e1);
				return null;
			} catch (Throwable e) {
				CSIDebug.println(e);
				e.printStackTrace();
			}

			return null;

		} catch (Exception e2) {
			e2.printStackTrace();
			// When getInstance or isActive throws, the instance obtained so far, possibly null, is
			// returned.
			return miniMidCore;
		}
	}

	/**
	 * Formata a data no padrão ISO 8601 (yyyy-mm-ddThh:mm:ss-hh:00), usando o fuso
	 * da loja ajustado pelo horário de verão.
	 */
	public static String toISO8601String(Data data) {
		String retorno = null;
		// The store is fetched only for the two log lines. A null store throws
		// NullPointerException at getEndereco.
		Loja loja = recuperarLoja();
		int gmt = AnalisadorDANFCeEcologica.gmt;
		
		CSIDebug.println("AnalisadorDANFENFCeEcologica:toISO8601String:: loja.getEndereco().getUF()--> " + loja.getEndereco().getUF());
		CSIDebug.println("AnalisadorDANFENFCeEcologica:toISO8601String:: loja.getEndereco().getCidade()--> " + loja.getEndereco().getCidade());
		
		boolean isHorarioVerao = false;
		try {

			// Daylight saving is asked of the fiscal printer manager. Either fiscal exception
			// leaves it false.
			if (componente.getPerifericos()
					.getGerenciadorImpressora() instanceof GerenciadorImpressoraFiscalEmuladaPDV) {
				isHorarioVerao = ((GerenciadorImpressoraFiscalEmuladaPDV) componente.getPerifericos()
						.getGerenciadorImpressora()).verificaHorarioVerao();
			} else {
				isHorarioVerao = ((GerenciadorImpressoraFiscalPDV) componente.getPerifericos()
						.getGerenciadorImpressora()).estaEmHorarioVerao();
			}

		} catch (ExcecaoErroFiscal e) {
			CSIDebug.println(e);
		} catch (ExcecaoNaoLocal e2) {
			CSIDebug.println(e2);
		}

		String idTimezone = "";
		String timeZoneLoja = "";

		CSIDebug.println("AnalisadorDANFENFCeEcologica:toISO8601String:: toISO8601String() :: isHorarioVerao--> " + isHorarioVerao);

		// Daylight saving takes one hour off the offset. Example: gmt 3 in summer time gives 2,
		// formatted "GMT-02".
		if (isHorarioVerao)
			gmt = gmt - 1;

		if (gmt < 10)
			timeZoneLoja = "GMT-0" + gmt;
		else
			timeZoneLoja = "GMT-" + gmt;

		CSIDebug.println("AnalisadorDANFENFCeEcologica:toISO8601String:: timeZoneLoja--> " + timeZoneLoja);

		int dia = data.getDia();
		int mes = data.getMes();
		int ano = data.getAno();
		Hora horaDia = data.getHora();
		int hora = horaDia.getHoras();
		int min = horaDia.getMinutos();
		int seg = horaDia.getSegundos();

		CSIDebug.println("Dados hora:: " + ano + "-" + mes + "-" + dia + "-" + hora + "-" + min + "-" + seg);

		// Keeps the text from the first '-' onwards, so "GMT-02" yields "-02".
		idTimezone = timeZoneLoja.substring(timeZoneLoja.indexOf("-"));

		// Each field is padded to two digits: month 3 becomes "03", hour 9 becomes "09".
		String diaFormatado = StringUtil.completeNumberZERO(dia, 2);
		String mesFormatado = StringUtil.completeNumberZERO(mes, 2);
		String horaFormatado = StringUtil.completeNumberZERO(hora, 2);
		String minFormatado = StringUtil.completeNumberZERO(min, 2);
		String segFormatado = StringUtil.completeNumberZERO(seg, 2);

		// Example: 09:07:03 with offset 3 and no summer time ends in "T09:07:03-03:00".
		retorno = ano + "-" + mesFormatado + "-" + diaFormatado + "T" + horaFormatado + ":" + minFormatado + ":"
				+ segFormatado + idTimezone + ":00";

		CSIDebug.println("retorno:: " + retorno);

		return retorno;
	}

	public static Loja recuperarLoja() {
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		CADBancoLojas banco = null;
		CadastroLoja cadastro = null;
		Loja loja = null;

		try {
			banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
			cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			banco.beginTransaction(6);
			// The store cache is tried first, then the register, inside a read transaction. Any
			// failure rolls back, logs and returns null, which most callers dereference directly.
			loja = cadastro.buscaCache(new ChaveString(codigoLoja));
			
			if (loja == null) {
				loja = cadastro.busca(new ChaveString(codigoLoja));
			}
			banco.commitTransaction();

		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {

			}
			CSIDebug.println(e);
		}

		return loja;
	}

	/**
	 * Trace auxiliar da resposta da NFCe
	 * 
	 * @param resposta - resposta da NFCe
	 * @param operacao - operação exibida no cabeçalho do trace
	 */
	private static void imprimeTraceResposta(NFCeResponse resposta, String operacao) {
		// getTipoAmb().toString() throws when the environment is null. The Throwable catch then
		// ends the trace part-way and logs the error.
		try {

			CSIDebug.println("---------------------------INICIO RESPOSTA NFCe (" + operacao
					+ ")-----------------------------------");

			CSIDebug.println(
					"AnalisadorDANFCeEcologica::respostaPadraoNFCe::Acao::" + resposta.getAcao() + " - " + resposta.getDescAcao());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::ID::" + resposta.getID());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::CStat::" + resposta.getCodStatus());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::ChNFe::" + resposta.getChaveNFe());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::DhRecbto::" + resposta.getDhRetorno());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::NProt::" + resposta.getNumProtocolo());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::TpAmb::" + resposta.getTipoAmb().toString());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::XMotivo::" + resposta.getMotivo());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::XUrlDanfe::" + resposta.getUrlDanfe());

			CSIDebug.println(
					"-----------------------------FIM RESPOSTA NFCe------------------------------------");

		} catch (Throwable e) {
			CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTraceResposta::" + e.getMessage());
		}
	}

	private void imprimeTrace(EnviaNFCeRequest dadosPDV, ItemNFCe[] lstItemNFCe, PagNFCe[] lstPagNFCe) {
		// Header, items and payments are logged one after another, each guarded by its own catch.
		imprimeTraceDadosPDV(dadosPDV);
		imprimeTraceItemNFCe(lstItemNFCe);
		imprimeTracePagamentosNFCe(lstPagNFCe);
	}

	private PagNFCe[] obtemPagamentosNFCe() {
		// One PagNFCe per map entry. The map is a HashMap, so its iteration order decides the
		// array order and which cash entry absorbs the change.
		Map pagamentos = getFormasPagamentos();
		PagNFCe[] lstPagNFCe = new PagNFCe[pagamentos.size()];
		Iterator itPag = pagamentos.entrySet().iterator();
		CSIBigDecimal valorTroco = cmos.getTrocoRecebimento();
		// FORMAS_QUE_NAO_DEVOLVEM_TROCO is split on commas without trimming, so "2, 9" holds " 9",
		// which will not equal "9".
		boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		ArrayList colecaoFormasQueNaoDevolvem = null;

		if (existe) {
			String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			colecaoFormasQueNaoDevolvem = new ArrayList(Arrays.asList(line.split(",")));
		}

		boolean jaSeparouTroco = false; // flag usada para definir se precisa
		// separar o troco
		boolean possuiDinheiro = false;
		boolean possuiPfin = false;

		// The first pass only checks whether any entry is cash (form "1").
		Iterator iterator = pagamentos.keySet().iterator();

		while (iterator.hasNext()) {
			StringTokenizer tokenizer = new StringTokenizer((String) iterator.next(), "#!#");
			String forma = tokenizer.nextElement().toString();

			// verifica se há algum pagamento em dinheiro
			if (forma.equals("1")) {
				possuiDinheiro = true;
				break;
			}
		}
		// Complementary guarantees in CMOS switch the change from lowering the net value to
		// raising the gross value.
		possuiPfin = (cmos.getGarantiasComplementares() != null && !cmos.getGarantiasComplementares().isEmpty());
		int seqPag = 0; // começa na posição 0

		while (itPag.hasNext()) {
			Map.Entry mapa = (Map.Entry) itPag.next();
			PagNFCe pag = new PagNFCe();

			String chave = (String) mapa.getKey();
			StringTokenizer tokenizer = new StringTokenizer(chave, "#!#");
			String forma = tokenizer.nextElement().toString();
			CSIBigDecimal valorPagamento = (CSIBigDecimal) mapa.getValue();
			CSIBigDecimal valorBruto = valorPagamento;
			// o segundo campo da chave não é usado
			tokenizer.nextElement().toString();
			// The third key field is the receipt id, which selects the card replies for forms 9
			// and 11.
			String indice = tokenizer.nextElement().toString();

			if (forma.equals("1")) { // dinheiro
				pag.setTipoPgto(1);
				// sem pfin, o troco é descontado do primeiro dinheiro encontrado
				if (valorTroco != null && valorTroco.lesser(valorPagamento) && !jaSeparouTroco && !possuiPfin) {
					// Without guarantees, the change comes off the first cash entry larger than
					// it. Example: paid 100, change 20, net value 80.
					valorPagamento = valorPagamento.subtract(valorTroco);
					jaSeparouTroco = true;

				}

				// com pfin, o troco é somado ao valor bruto
				else if (valorTroco != null && valorTroco.lesser(valorPagamento) && !jaSeparouTroco && possuiPfin) {

					// With guarantees, the change is added to gross instead. Example: paid 100,
					// change 20, gross 120.
					valorBruto = valorBruto.add(valorTroco);
					jaSeparouTroco = true;

				}
			} else if (forma.equals("2")) {

				// Form "2" takes the change only when it is listed in
				// FORMAS_QUE_NAO_DEVOLVEM_TROCO, no cash entry exists, there are no guarantees and
				// no entry has taken the change yet.
				if (valorTroco != null && valorTroco.lesser(valorPagamento)
						&& colecaoFormasQueNaoDevolvem != null
						&& colecaoFormasQueNaoDevolvem.contains(forma) && !jaSeparouTroco && !possuiDinheiro
						&& !possuiPfin) {
					valorPagamento = valorPagamento.subtract(valorTroco);
					jaSeparouTroco = true;

				}

				pag.setTipoPgto(2);
			} else if (forma.equals("11")) {
				// Form "11" becomes type 3 with its card details. Without matching card replies
				// the card list stays unset.
				pag.setTipoPgto(3);
				CardPagNFCe[] arrayCardPagNfce = null;
				arrayCardPagNfce = getListaCardPagNfce(indice, "11");

				if (arrayCardPagNfce != null)
					pag.setListCardPagNFCe(arrayCardPagNfce);

			} else if (forma.equals("9")) {
				// Form "9" becomes type 4 with its card details.
				pag.setTipoPgto(4);
				CardPagNFCe[] arrayCardPagNfce = null;
				arrayCardPagNfce = getListaCardPagNfce(indice, "9");

				if (arrayCardPagNfce != null)
					pag.setListCardPagNFCe(arrayCardPagNfce);

			} else { // demais formas
				// Every other form becomes 99 under the same change rule as form "2".
				if (valorTroco != null && valorTroco.lesser(valorPagamento)
						&& colecaoFormasQueNaoDevolvem != null
						&& colecaoFormasQueNaoDevolvem.contains(forma) && !jaSeparouTroco && !possuiDinheiro
						&& !possuiPfin) {
					valorPagamento = valorPagamento.subtract(valorTroco);
					jaSeparouTroco = true;

				}

				pag.setTipoPgto(99);

			}

			// new BigDecimal(double) keeps the double's binary expansion, so 0.1 is sent as
			// 0.1000000000000000055511151231257827.
			pag.setValPgto(new BigDecimal(valorPagamento.doubleValue()));
			pag.setValPgtoBruto(new BigDecimal(valorBruto.doubleValue()));
			lstPagNFCe[seqPag++] = pag;

		}

		return lstPagNFCe;
	}

	private CardPagNFCe[] getListaCardPagNfce(String indice, String forma) {
		CardPagNFCe[] arrayCardPagNfce = null;
		List<CardPagNFCe> list = new ArrayList<CardPagNFCe>();
		RespostaCTFCMOS respostaCTFCMOS = null;
		Enumeration respostasCTF = null;
		CardPagNFCe cardPAG;

		try {

			// Scans every CTF reply in CMOS and keeps those whose operation code equals the form
			// and whose receipt code equals the key's receipt id. Each match becomes a CardPagNFCe
			// through the authorizer file.
			respostasCTF = cmos.getRespostasCTF();
			cardPAG = new CardPagNFCe();

			/*
			 * Reúne os cartões de todas as respostas CTF que correspondem à forma e ao
			 * índice informados
			 */
			while (respostasCTF.hasMoreElements()) {
				respostaCTFCMOS = (RespostaCTFCMOS) respostasCTF.nextElement();
				// These log lines cast and dereference before the checks below. Any exception ends
				// the scan, and the method returns null, dropping cards already found.
				CSIDebug.println("AnalisadorDANFCeEcologica::getListaCardPagNfce::((RespostaCTFExtensivel)respostaCTFCMOS.getRespostaCTF()).getCodigoOperacao()::"
						+ ((RespostaCTFExtensivel) respostaCTFCMOS.getRespostaCTF()).getCodigoOperacao());
				CSIDebug.println("AnalisadorDANFCeEcologica::getListaCardPagNfce::respostaCTFCMOS.getCodigoRecebimento()::"
						+ respostaCTFCMOS.getCodigoRecebimento());
				CSIDebug.println("AnalisadorDANFCeEcologica::getListaCardPagNfce::indice::" + indice);

				if (respostaCTFCMOS != null && respostaCTFCMOS.getRespostaCTF() != null
						&& respostaCTFCMOS.getRespostaCTF() instanceof RespostaCTFExtensivel
						&& ((RespostaCTFExtensivel) respostaCTFCMOS.getRespostaCTF()).getCodigoOperacao() != null
						&& ((RespostaCTFExtensivel) respostaCTFCMOS.getRespostaCTF()).getCodigoOperacao()
								.equals(forma)
						&& indice.equals(respostaCTFCMOS.getCodigoRecebimento() + "")) {

					cardPAG = retornaCardPagNfce(respostaCTFCMOS.getRespostaCTF().getAutorizadora().getCodigo(),
							respostaCTFCMOS.getRespostaCTF().getNsuCTF());
					CSIDebug.println("AnalisadorDANFCeEcologica::getListaCardPagNfce::cardPAG::" + cardPAG);

					if (cardPAG != null) {
						list.add(cardPAG);
					}
				}

			}
			// Returns null rather than an empty array when nothing matched; the caller then leaves
			// the card list unset.
			if (list != null && !list.isEmpty())
				arrayCardPagNfce = list.toArray(new CardPagNFCe[list.size()]);

		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return arrayCardPagNfce;
	}

  /**
   * Método usado para obter os dados dos itens de uma transação de venda
   * para serem impressos na NFC-e (modo ecológico)
   *
   */
  private ItemNFCe[] obtemItensNFCe()
  {
      // The array length counts every non-cancelled ItemLido except complementary guarantees. The
      // loop fills only non-cancelled ItemRegistrado events whose description lacks "#ENCARGO".
      int qtdItens = getQuantidadeItensVendidos();
      ItemNFCe[] lstItemNFCe = new ItemNFCe[qtdItens];
      
      // Events are fetched by their position as a string key: "0", "1" and so on. A missing key is
      // logged and skipped.
      int tamanho = transacao.getConjuntoEventoTransacoes().tamanho();
      ItemRegistrado item;
      int seqItem = 1;
      for (int n = 0 ; n < tamanho ; n++)
      {
          EventoTransacao ev = null;
          
          try 
          {
              ev = (EventoTransacao)transacao.getConjuntoEventoTransacoes().busca(new ChaveString(n + ""));
          }
          catch (ExcecaoObjetoInexistente e1) 
          {
              CSIDebug.println(e1);
          }
          
          if (ev instanceof ItemRegistrado)
          {
              if (!((ItemLido)ev).getStatus().equals("cancelada"))
              {
	              item = (ItemRegistrado) ev;
                  
                  // Itens de encargo não entram na NFC-e
                  if (item.getItem().getProduto().getDescricaoCompleta().indexOf("#ENCARGO") == -1)
                  {
                	  ItemNFCe itemNFCe = new ItemNFCe();
	                  // seqItem starts at 1 and counts only emitted items, so cancelled and
	                  // #ENCARGO items leave no gaps in the numbering.
	                  itemNFCe.setNumItem(new Integer(seqItem++));
	              
	                  String codigo = "0";
	                  ProdutoTransacaoExtensivel prodExt = (ProdutoTransacaoExtensivel)item.getItem().getProduto();
	              
	                  if (prodExt.getIndicadorCodigoImpresso() != null)
	                  {
	                      if (prodExt.getIndicadorCodigoImpresso().equals("I"))
	                      {
	                          codigo = item.getItem().getProduto().getCodigo();
	                      }
	                      else if (prodExt.getIndicadorCodigoImpresso().equals("E"))
	                      {
	                          codigo = item.getItem().getProduto().getCodigoExterno();
	                      }
	                      else if (prodExt.getIndicadorCodigoImpresso().equals("A"))
	                      {
	                          codigo = item.getItem().getProduto().getCodigoAutomacao();
	                      }
	                  }
	              
	                  itemNFCe.setCodProd(codigo);

                      // Version 4.00 outside the sat authorizer sends "SEM GTIN" as the EAN.
                      // Everything else sends an empty EAN.
                      if (cmos.getLojasFlags() != null 
                      && ("4.00".equals(cmos.getLojasFlags().getVersaoNFCE()))
                      && !isSat())
                      {
                          itemNFCe.setEAN("SEM GTIN");
                      }
                      else
                      {
                          itemNFCe.setEAN("");
                      }

                      
	                  String descricaoProduto = item.getItem().getProduto().getDescricaoCompleta().trim();
	              
	                  //Se existir algum numero serial associado a este produto (IMEI), imprimirá o mesmo no cupom
	                  if ((item.getItem().getNumeroSerial() != null) &&
	                      (item.getItem().getNumeroSerial().getChaveString() != null) && 
	                      (!item.getItem().getNumeroSerial().getChaveString().equals("")))
	                  {
	                	  // A non-empty serial number is appended to the description after " IMEI
	                	  // ".
	                	  descricaoProduto = descricaoProduto + " IMEI " + item.getItem().getNumeroSerial().getChaveString();
	                  }

	                  // Accents and special characters are removed, then the text is cut to 119
	                  // characters.
	                  itemNFCe.setDescProd(verificaLimiteCaracteres(removeCaracteresEspeciais(descricaoProduto)));
	              
	                  long ncm = prodExt.getNCM();
	                  // Pads the NCM to 8 digits: 1234567 receives the prefix "0" and is sent as
	                  // "01234567". A value of 8 or more digits gets no prefix.
	                  String ncm_zeros_esquerda = obtemZerosEsquerda(ncm, 8);

	                  itemNFCe.setDescFormaTributacao(prodExt.getEntradaImpressora());

                      itemNFCe.setNCM(ncm_zeros_esquerda + ncm);
	                  try 
	                  {
	                      // A CFOP that does not parse falls back to 5102.
	                      itemNFCe.setCFOP(new Integer(prodExt.getCfop()));
	                  } 
	                  catch (Exception e) 
	                  {
	                	  itemNFCe.setCFOP(new Integer("5102"));
	                  }
	              
	                  // "UN" is used when the product has no sale packaging.
	                  itemNFCe.setUnidadeCom(item.getItem().getProduto().getEmbalagemVenda() != null ? item.getItem().getProduto().getEmbalagemVenda().getUnidade().getCodigo() : "UN");
	                  itemNFCe.setQtdeCom(new Double(item.getItem().getQuantidade().doubleValue()));
	                  itemNFCe.setValUnitarioCom(new Double(item.getItem().getPrecoPraticado().doubleValue()));
	                  itemNFCe.setValProd(new Double(item.getItem().getValorTotal().doubleValue()));
	              
	                  if (item.getItem().getDesconto() != null)
	                  {
	                      itemNFCe.setValDesconto(new Double(item.getItem().getDesconto().doubleValue()));
	                  }
	    			
		              // The SAT item discount is the product discount for ItemTransacaoExtensivel
		              // items, else the discount of a delivery-order item.
		              if (item.getItem() instanceof ItemTransacaoExtensivel
	    				  && ((ItemTransacaoExtensivel)item.getItem()).getValorDescontoProduto() != null)
	    			  {
		            	  itemNFCe.setValDescontoItemSAT(new Double(((ItemTransacaoExtensivel)item.getItem()).getValorDescontoProduto().doubleValue()));
	    			  }
	    		      else if (item.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel
	    				  && ((ItemPedidoTransacaoEntregaFuturaExtensivel)item.getItem()).getDesconto() != null)
	    			  {
		            	  itemNFCe.setValDescontoItemSAT(new Double(((ItemPedidoTransacaoEntregaFuturaExtensivel)item.getItem()).getDesconto().doubleValue()));
	    			  }
	                  
	                  itemNFCe.setValOutro(new Double(0));
	                  
	                  try 
	                  {
	                      // An origin that does not parse is logged and sent as 0.
	                      itemNFCe.setOrigem(new Integer(prodExt.getTipoOrigem()));
	                  } 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println(e);
	                	  itemNFCe.setOrigem(new Integer(0));
	                  }

	                  // The CST is padded with '0' to two characters, so 0 becomes "00". This
	                  // padded text is what the "60" test below compares.
	                  String cst = StringUtil.completaString(prodExt.getCST()+ "", 2, '0', true);
	                  itemNFCe.setCST(cst);
	                  
	                  itemNFCe.setModBaseCalculo(new Integer(3));
	              
	                  CSIBigDecimal desconto = CSIBigDecimal.ZERO;
	                  if (item.getItem().getDesconto() != null)
	                  {
	                      desconto = item.getItem().getDesconto();
	                  }
	              
	                  Double outroValor = new Double("0");
                      if (itemNFCe.getValOutro() != null)
                      {
                    	  outroValor = itemNFCe.getValOutro();
                      }
                      itemNFCe.setIndRegra("T");
                      try 
                      {
                  		// The tax total is the registered item's average tax. If that fails,
                  		// because the item is not extensible or the value is null, the product's
                  		// margemTeorica is used instead.
                  		itemNFCe.setValTtTributos(new Double(((ItemRegistradoExtensivel)item).getValorImpostoMedio().doubleValue()));
                      }
                      catch (Exception e) 
                      {
                    	  CSIDebug.println(e);
                    	  itemNFCe.setValTtTributos(new Double(item.getItem().getProduto().getMargemTeorica().doubleValue()));
                      }

                      CSIDebug.println("Chegou na validação CST");
                      
	                  // Calculo do valor final
	                  CSIBigDecimal valorTotal = item.getItem().getValorTotal().subtract(desconto).add(new CSIBigDecimal(outroValor.toString()));
	                
	                  // The base is the item total minus its discount, plus the other value, which
	                  // is always 0 here. Example: total 50.00 and discount 5.00 give 45.00.
	                  if (!cst.equalsIgnoreCase("60"))
	                  {
	                      itemNFCe.setValBaseCalculo(new Double(valorTotal.doubleValue()));
	                      itemNFCe.setPercRedBaseCalculo(new Double(item.getItem().getProduto().getPercentualTributacao().doubleValue()));
	                
	                      CSIBigDecimal tributacao = CSIBigDecimal.ZERO;
	                      if (item.getItem().getProduto() != null && item.getItem().getProduto().getPercentualTributacao() != null)
	                      {
	                          tributacao = item.getItem().getProduto().getPercentualTributacao();
	                      }
	                
	                      // ICMS equals base times rate divided by 100, at two decimals. Example:
	                      // 45.00 at 18 gives 8.10.
	                      itemNFCe.setValICMS(new Double(valorTotal.multiply(tributacao, 2 , 1).divide(CSIBigDecimal.CEM, 2, 1).doubleValue()));
	                      itemNFCe.setAliqICMS(new Double(tributacao.doubleValue()));
	                  }
	                  else
	                  {
	                	  itemNFCe.setValBaseCalculo(new Double(0));
	                	  itemNFCe.setPercRedBaseCalculo(new Double(0));
	                	  itemNFCe.setValICMS(new Double(0));
	                	  itemNFCe.setAliqICMS(new Double(0));
	                  }

	                  
	                  CSIDebug.println("AnalisadorDANFCeEcologica :: obtemItensNFCe :: Chegou na inserção PIS e CONFINS");
	              
	                  // PIS
	                  try 
	                  {
	                	  // A CST that cannot be padded is logged and the field left unset.
	                	  itemNFCe.setCstPIS(StringUtil.completaString(prodExt.getCstPis(), 2, '0', true));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::getCstPis::" + prodExt.getCstPis());
					  }
	                  
	              
	                  // Stays zero when the rate is null, which makes the PIS value zero. A rate
	                  // of 1.65 becomes the fraction 0.0165 at four decimals.
	                  CSIBigDecimal aPis = CSIBigDecimal.ZERO;
	                  try 
	                  {
		                  // Alíquota em percentual convertida para fração
		                  aPis = prodExt.getAliquotaPis().divide(CSIBigDecimal.CEM,4,4);
					  }
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::getAliquotaPis::" + prodExt.getAliquotaPis());
					  }
	                  
	                  try 
	                  {
	                      itemNFCe.setValBaseCalculoPIS(new Double(valorTotal.doubleValue()));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setValBaseCalculoPIS::");
					  }
	              
	                  try 
	                  {
	                      // PIS equals base times the fraction, at two decimals. Example: 45.00
	                      // times 0.0165 is 0.7425 before rounding.
	                      itemNFCe.setValPIS(new Double(valorTotal.multiply(aPis, 2 , 1).doubleValue()));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setValPIS::");
					  }
	              
	                  try 
	                  {
	                      itemNFCe.setAliqPIS(new Double(prodExt.getAliquotaPis().doubleValue()));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setAliqPIS::");
					  }
	              
	              
	                  // COFINS
	                  try 
	                  {
	                	  itemNFCe.setCstCOFINS(StringUtil.completaString(prodExt.getCstCofins(), 2, '0', true));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::getCstCofins::" + prodExt.getCstCofins());
					  }
	                  
	              
	                  // Same conversion for COFINS: 7.6 becomes 0.076, and 45.00 gives 3.42.
	                  CSIBigDecimal aCofins = CSIBigDecimal.ZERO;
	                  try 
	                  {
		                  // Alíquota em percentual convertida para fração
		                  aCofins = prodExt.getAliquotaCofins().divide(CSIBigDecimal.CEM,4,4);
					  }
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::getAliquotaCofins::" + prodExt.getAliquotaCofins());
					  }
	                  
	                  try 
	                  {
	                      itemNFCe.setValBaseCalculoCOFINS(new Double(valorTotal.doubleValue()));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setValBaseCalculoCOFINS::");
					  }
	              
	                  try 
	                  {
	                      itemNFCe.setValCOFINS(new Double(valorTotal.multiply(aCofins, 2 , 1).doubleValue()));
					  } 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setValCOFINS::");
					  }
	              
	                  try 
	                  {
	                      itemNFCe.setAliqCOFINS(new Double(prodExt.getAliquotaCofins().doubleValue()));
					  } 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setAliqCOFINS::");
					  }
	              
	                  // CEST: no SAT vai como observação do fisco, na NFC-e como campo próprio
	                  if (isSat()) {
		                  // For the sat authorizer, CEST travels as a fiscal observation with the
		                  // field name "Cod. CEST".
		                  try 
		                  {
		                	  Observacao osbFisco = new Observacao();
		                	  osbFisco.setXCampo("Cod. CEST"); 
		                	  osbFisco.setXTexto(prodExt.getCodCest());
		                	  Observacao[] arrayObjFiscap = {osbFisco};
		                      itemNFCe.setObsFisco(arrayObjFiscap);
		                  } 
		                  catch (Exception e) 
		                  {
		                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setObsFisco::" + prodExt.getCodCest());
						  }
	                  }else {

		                  try 
		                  {
		               	    // Parsing to Integer and back strips leading zeros, so "0100100" is
		               	    // sent as "100100". A non-numeric CEST is left unset.
		               	    Integer integerCest = new Integer(prodExt.getCodCest());
		               	    itemNFCe.setCodCEST(integerCest.toString());
		                  } 
		                  catch (Exception e) 
		                  {
		                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setCodCEST::" + prodExt.getCodCest());
						  }
	                  }

                      // Version 4.00 sends a zero Simples Nacional credit percentage for every
                      // item.
                      if (cmos.getLojasFlags() != null 
                      && ("4.00".equals(cmos.getLojasFlags().getVersaoNFCE()))
                      )
                      {
                    	  itemNFCe.setPercentualCredSN(BigDecimal.ZERO);
                      }
	                  
	                  
	                  // Placed by its own item number, so slot n-1 holds item n.
	                  lstItemNFCe[itemNFCe.getNumItem().intValue() - 1] = itemNFCe;
                  }
              }
          }
      }

      return lstItemNFCe;
  }

  private boolean isSat ()
  {
	  // True only for the value sat, ignoring case. mide_sat does not count.
	  return ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") 
      && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat");
  }

  private String obtemZerosEsquerda(long valor, int tamanho)
  {
      // Returns only the padding, not the number. (1234567, 8) gives "0" and (12345678, 8) gives
      // ""; the caller appends the number.
      String zerosEsquerda = "";
      String valorString = String.valueOf(valor);
      if (tamanho > valorString.length())
      {
        zerosEsquerda = StringUtil.completeStringZERO(zerosEsquerda, tamanho - valorString.length());
      }
      return zerosEsquerda;
  }

  // Conta os itens lidos não cancelados, sem as garantias complementares
  private int getQuantidadeItensVendidos()
  {

      // Counts event lines, not quantities: three units on one line count as one.
      Enumeration<?> en = transacao.getConjuntoEventoTransacoes().elementos();

      int qtd = 0;
      while (en.hasMoreElements())
      {
          EventoTransacao ev = (EventoTransacao) en.nextElement();
          if ((ev instanceof ItemLido) && !(ev instanceof ItemGarantiaComplementar) &&
        		  !(ev instanceof ItemGarantiaComplementar) &&
        		  !((ItemLido)ev).getStatus().equals("cancelada"))
          {
        	  qtd++;
          }
      }
      return qtd;
  }

  // Soma as quantidades dos itens registrados não cancelados
  private static int getQuantidadeItensVendidosTotal()
  {
      Enumeration<?> en = transacao.getConjuntoEventoTransacoes().elementos();
      
      int qtd = 0;
      while (en.hasMoreElements())
      {
          EventoTransacao ev = (EventoTransacao) en.nextElement();
          if ((ev instanceof ItemLido) && 
              !((ItemLido)ev).getStatus().equals("cancelada"))
          {
	          if (ev instanceof ItemRegistrado)
	          {
	              // Quantities are truncated by intValue, so 2.5 adds 2.
	              qtd += ((ItemRegistrado)ev).getItem().getQuantidade().intValue();
	          }
          }
      }
      return qtd;
  }

  private void imprimeTracePagamentosNFCe(PagNFCe[] lstPagNFCe)
  {
      CSIDebug.println("-----------------------DADOS PAGTS NFCe INICIO-------------------------------"); 

	  try
	  {
          // A null array is caught as a Throwable, and only the banner lines are logged.
          for (int n = 0; n < lstPagNFCe.length; n++)
          {
              PagNFCe pagNFCe = lstPagNFCe[n];
              CSIDebug.println("-----------------------DADOS NFCe PAGTO " + (pagNFCe.getTipoPgto() != null ? pagNFCe.getTipoPgto().toString() : "") + " INICIO------------------"); 
              
              CSIDebug.println("AnalisadorDANFCeEcologica::PagNFCe::TPag::" + (pagNFCe.getTipoPgto() != null ? pagNFCe.getTipoPgto().toString() : ""));
              CSIDebug.println("AnalisadorDANFCeEcologica::PagNFCe::CProd::" + (pagNFCe.getValPgto() != null ? pagNFCe.getValPgto().toString() : ""));
              
              CSIDebug.println("-----------------------DADOS NFCe PAGTO " + (pagNFCe.getTipoPgto() != null ? pagNFCe.getTipoPgto().toString() : "") + " FIM---------------------"); 
          }
	  }
	  catch (Throwable e)
	  {
          CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTracePagamentosNFCe::" + e.getMessage()); 
	  }

      CSIDebug.println("-----------------------DADOS PAGTS NFCe FIM----------------------------------"); 
  }

    private void imprimeTraceDadosPDV(EnviaNFCeRequest dadosPDV) {
        CSIDebug
                .println("-------------------------DADOS NFCe INICIO----------------------------------");
        try {
            // Any Throwable stops the header trace at that point and logs the error.
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::NatOp::"
                    + dadosPDV.getNatOperacao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::Serie::"
                    + (dadosPDV.getSerie() != null ? dadosPDV.getSerie()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::NNF::"
                    + (dadosPDV.getNumNF() != null ? dadosPDV.getNumNF()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::DhEmi::"
                    + dadosPDV.getDhEmissao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::TpImp::"
                    + dadosPDV.getTipoImpressao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::TpEmis::"
                    + dadosPDV.getTipoEmissao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::FinNFe::"
                    + dadosPDV.getFinalidadeNFe());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::CNPJ::"
                    + dadosPDV.getCNPJ());
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::VBC::"
                            + (dadosPDV.getValBaseCalculo() != null ? dadosPDV
                                    .getValBaseCalculo().toString()
                                    : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VICMS::"
                    + (dadosPDV.getValICMS() != null ? dadosPDV.getValICMS()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VProd::"
                    + (dadosPDV.getValProdutos() != null ? dadosPDV.getValProdutos()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VDesc::"
                    + (dadosPDV.getValDesconto() != null ? dadosPDV.getValDesconto()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VOutro::"
                    + (dadosPDV.getValOutro() != null ? dadosPDV.getValOutro()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VNF::"
                    + (dadosPDV.getValNF() != null ? dadosPDV.getValNF()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::IDCONS::"
                    + dadosPDV.getIdConsumidor());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::TIPOIDCONS::"
                    + dadosPDV.getTipoIdCons());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::XNome::"
                    + removeCaracteresEspeciais(dadosPDV.getNome()));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::Email::"
                    + dadosPDV.getEmail());
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndLogradouro::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndLogradouro()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndNomeMunicipio::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndNomeMunicipio()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndBairro::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndBairro()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndCEP::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndCEP()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndComplemento::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndComplemento()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndNumero::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndNumero()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndUF::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndUF()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::InfCpl::"
                            + removeCaracteresEspeciais(dadosPDV.getInfoCpl()
                                    .toString()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::IndFormaPagamento::"
                            + dadosPDV.getIndFormaPagamento());
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::IndPresencaComprador::"
                            + dadosPDV.getIndPresencaComprador());
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::GeraEmContingenciaOpcaoEmitente::"
                            + dadosPDV.getTipoEmissao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::DevolveXml::"
                    + dadosPDV.getDevolveXml());

        } catch (Throwable t) {
            CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTraceDadosPDV::"
                    + t.getMessage());
        }

        CSIDebug
                .println("-------------------------DADOS NFCe FIM-------------------------------------");
    }

    private void imprimeTraceItemNFCe(ItemNFCe[] nFCeItem) {
        CSIDebug
                .println("-----------------------DADOS ITENS NFCe INICIO-------------------------------");
        try {
            for (int i = 0; i < nFCeItem.length; i++) {
                ItemNFCe itemNFCe = nFCeItem[i];
                // Null slots in the item array are skipped.
                if (itemNFCe != null) {
                    CSIDebug.println("-----------------------DADOS NFCe ITEM "
                            + itemNFCe.getNumItem() + " INICIO----------------");
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::NItem::"
                            + itemNFCe.getNumItem());
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CProd::"
                            + itemNFCe.getCodProd());
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CEAN::"
                            + itemNFCe.getEAN());

                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::XProd::"
                            + verificaLimiteCaracteres(removeCaracteresEspeciais(itemNFCe.getDescProd())));
                    
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::XProd::"
                            + removeCaracteresEspeciais(itemNFCe.getDescProd()));
                    
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::NCM::" +
                            (itemNFCe.getNCM() != null ? 
                                    itemNFCe.getNCM().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::UCom::" +
                            (itemNFCe.getUnidadeCom() != null ? 
                                    itemNFCe.getUnidadeCom().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::QCom::" +
                            (itemNFCe.getQtdeCom() != null ? 
                                    itemNFCe.getQtdeCom().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VUnCom::" +
                            (itemNFCe.getValUnitarioCom() != null ? 
                                    itemNFCe.getValUnitarioCom().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VProd::" +
                            (itemNFCe.getValProd() != null ? 
                                    itemNFCe.getValProd().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VDesc::" +
                            (itemNFCe.getValDesconto() != null ? 
                                    itemNFCe.getValDesconto().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VOutro::" +
                            (itemNFCe.getValOutro() != null ? 
                                    itemNFCe.getValOutro().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::Orig::" +
                            (itemNFCe.getOrigem() != null ? 
                                    itemNFCe.getOrigem().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CST::" +
                            (itemNFCe.getCST() != null ? 
                                    itemNFCe.getCST().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CEST::" +
                            (itemNFCe.getCodCEST() != null ? 
                                    itemNFCe.getCodCEST().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::ModBC::" +
                            (itemNFCe.getModBaseCalculo() != null ? 
                                    itemNFCe.getModBaseCalculo().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VBC::" +
                            (itemNFCe.getValBaseCalculo() != null ? 
                                    itemNFCe.getValBaseCalculo().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::PICMS::" +
                            (itemNFCe.getPercRedBaseCalculo() != null ? 
                                    itemNFCe.getPercRedBaseCalculo().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VICMS::" +
                            (itemNFCe.getValICMS() != null ? 
                                    itemNFCe.getValICMS().toString() : 
                                        ""));
                    
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CFOP::" +
                            (itemNFCe.getCFOP() != null ? 
                                    itemNFCe.getCFOP().toString() : 
                                        ""));
                        
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::NCM::" +
                            (itemNFCe.getNCM() != null ? 
                                    itemNFCe.getNCM().toString() : 
                                        ""));
                    
                    CSIDebug.println("-----------------------DADOS NFCe ITEM "
                            + itemNFCe.getNumItem() + " FIM-------------------");
                }
            }
        } catch (Throwable t) {
            CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTraceDadosPDV::"
                    + t.getMessage());
        }
        CSIDebug.println("-----------------------DADOS ITENS NFCe FIM----------------------------------");
    }    

	private EnviaNFCeRequest obtemCabecalhoNFCe( ItemNFCe[] lstItemNFCe )
	{
		EnviaNFCeRequest dadosPDV = new EnviaNFCeRequest();
		
		// constantes e flags
		ParametrosNFCE param = cmos.getParametrosNFCe();
		// These values come from the CMOS NFC-e parameters when present, otherwise from the PDV
		// general parameters.
		String naturezaOper = "";
		String tipoImpressao = "";
		String tipoEmissao = "";
		String finalidadeNFCe = "";
		String tipoAmbienteNFCe = "";
		
		// Parametros da NFC-e do CMOS ou, na falta deles, os parametros gerais do PDV
		if ( param != null )
		{
			naturezaOper = param.getNaturezaOperacaoNFCE();
			tipoImpressao = param.getTipoImpressaoNFCE();
			tipoEmissao = param.getTipoEmissaoNFCE();
			finalidadeNFCe = param.getFinalidadeNFCE();
			tipoAmbienteNFCe = param.getTipoAmbienteNFCE();
		}
		else
		{
			naturezaOper = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_NATUREZA_OPERACAO" );
			tipoImpressao = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_TIPO_IMPRESSAO" );
			tipoEmissao = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_TIPO_EMISSAO" );
			finalidadeNFCe = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_FINALIDADE" );
			tipoAmbienteNFCe = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_TIPO_AMBIENTE" );
		}
		
		/**
		 * Numero serial do caixa na loja
		 */
		dadosPDV.setSerie( new Integer( componente.getConfiguracao().getNumeroComponente() ) );
		
		/**
		 * Numero do cupom fiscal
		 */
		dadosPDV.setNumNF( new Integer( new Long( cmos.getNumeroNFCe() ).toString() ) );
		
		/**
		 * Identificador remoto (data atual em milissegundos)
		 */
		Data dataAtual = new Data();
		// The token is the current time in milliseconds as text. The same Data instance supplies
		// the emission time, so the two match.
		dadosPDV.setRemoteAgentToken( new StringBuffer().append( dataAtual.valorMilissegundos() ).append( "" ).toString() );
		
		dadosPDV.setDhEmissao( toISO8601String( dataAtual ) );
		
		/**
		 * Natureza da Operacao
		 */
		dadosPDV.setNatOperacao( naturezaOper );
		/**
		 * Tipo de impressão (4-DANFE NFC-e em Impressora Térmica)
		 */
		try
		{
			// Values that do not parse fall back to print type 4, emission 1 and purpose 1.
			dadosPDV.setTipoImpressao( new Integer( tipoImpressao ) );
		}
		catch ( Exception e )
		{
			dadosPDV.setTipoImpressao( new Integer( "4" ) );
		}
		/**
		 * Tipo de Emissão (1 - Emissão Normal)
		 */
		try
		{
			dadosPDV.setTipoEmissao( new Integer( tipoEmissao ) );
		}
		catch ( Exception e )
		{
			dadosPDV.setTipoEmissao( new Integer( "1" ) );
		}
		
		try
		{
			/**
			 * Finalidade de emissao da NFC-e(1- NFC-e normal)
			 */
			dadosPDV.setFinalidadeNFe( new Integer( finalidadeNFCe ) );
		}
		catch ( Exception e )
		{
			dadosPDV.setFinalidadeNFe( new Integer( "1" ) );
		}
		
		if ( cnpjLojaEmitente==null || cnpjLojaEmitente.trim().equals( "" ) )
		{
			Loja loja = recuperarLoja();
			cnpjLojaEmitente = new StringBuffer().append( loja.getCGC().getCodigo() ).append( "" ).append( loja.getCGC().getDigitoVerificador() ).toString();
		}
		dadosPDV.setCNPJ( cnpjLojaEmitente );
		
		// Both totals cover non-cancelled registered items. Example: items 100.00 and discounts
		// 10.00 give a note value of 90.00.
		CSIBigDecimal totalCupom = getTotalCupom();
		CSIBigDecimal totalDesconto = getTotalDesconto();
		
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalICMS = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalTributos = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalPIS = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalCOFINS = CSIBigDecimal.ZERO;
		
		// Sums base, ICMS, tax estimate, PIS and COFINS over every slot. A null slot or a null
		// per-item value throws NullPointerException here.
		for ( int i = 0; i < lstItemNFCe.length; i++ )
		{
			ItemNFCe itemNFCe = lstItemNFCe[i];
			
			/**
			 * Valor da base de cálculo do ICMS, PIS e COFINS
			 */
			valorTotal = valorTotal.add( new CSIBigDecimal( itemNFCe.getValBaseCalculo().toString() ) );
			valorTotalICMS = valorTotalICMS.add( new CSIBigDecimal( itemNFCe.getValICMS().toString() ) );
			valorTotalTributos = valorTotalTributos.add( new CSIBigDecimal( itemNFCe.getValTtTributos().toString() ) );
			valorTotalPIS = valorTotalPIS.add( new CSIBigDecimal( itemNFCe.getValPIS().toString() ) );
			valorTotalCOFINS = valorTotalCOFINS.add( new CSIBigDecimal( itemNFCe.getValCOFINS().toString() ) );
		}
		
		/**
		 * Valor da base de cálculo do ICMS, PIS e COFINS
		 */
		dadosPDV.setValBaseCalculo( new Double( valorTotal.doubleValue() ) );
		dadosPDV.setValTtTributos( new Double( valorTotalTributos.doubleValue() ) );
		
		/**
		 * Essa flag indica se será feito um rateio proporcional ao total
		 * do DANFE este valor por item de serviço(D)
		 */
		dadosPDV.setIndRateioDescISSQN( "N" );
		/**
		 * Valor do ICMS que é alimentado diretamente pelo valor total de ICMS do cupom
		 */
		dadosPDV.setValICMS( new Double( valorTotalICMS.doubleValue() ) );
		
		/**
		 * Valor total bruto do cupom(Alimentado diretamente pelo getTotalCupom())
		 */
		dadosPDV.setValProdutos( new Double( totalCupom.doubleValue() ) );
		
		/**
		 * Valor do desconto(Alimentado diretamente pelo getTotalDesconto())
		 */
		dadosPDV.setValDesconto( new Double( totalDesconto.doubleValue() ) );
		
		/**
		 * Valor de desconto no subtotal - Campo de uso apenas para o SAT
		 */
		if ( transacao instanceof TransVendaComPedidoExtensivel )
		{
			// The cupom discount goes only into the SAT subtotal-discount field.
			if ( ( ( TransVendaComPedidoExtensivel ) transacao ).getValorDescontoCupom() != null )
				dadosPDV.setValDescSubtotalSAT( new Double( ( ( TransVendaComPedidoExtensivel ) transacao ).getValorDescontoCupom().doubleValue() ) );
		}
		
		/**
		 * Valores Outras despesas acessórias (frete, seguro, etc...)
		 */
		dadosPDV.setValOutro( new Double( 0.00 ) );
		
		/**
		 * Valor total da nota (Diferenca entre os Itens subtraidos
		 * pelos descontos)
		 */
		dadosPDV.setValNF( new Double( totalCupom.subtract( totalDesconto ).doubleValue() ) );
		
		/**
		 * Valor do IPI
		 */
		dadosPDV.setValIPI( new Double( 0.00 ) );
		
		/**
		 * Valor total do PIS
		 */
		dadosPDV.setValPIS( new Double( valorTotalPIS.doubleValue() ) );
		/**
		 * Valor total do COFINS
		 */
		dadosPDV.setValCOFINS( new Double( valorTotalCOFINS.doubleValue() ) );
		
		/**
		 * Valor do troco, caso haja
		 */
		CSIBigDecimal troco = cmos.getTrocoRecebimento();
		
		// Change is sent only when CMOS holds a value.
		if ( troco!=null )
		{
			double dTroco = troco.doubleValue();
			dadosPDV.setValTroco( new Double( dTroco ) );
			CSIDebug.println( "AnalisadorDANFCeEcologica :: obtemCabecalhoNFCe :: valorTroco :: " + dTroco );
		}
		
		/**
		 * Identificacao do consumidor (CPF/CNPJ, nome e tipo de identificacao)
		 */
		
		NotaFiscalEletronica notaFiscalEletronica = ( ( GerenciadorCMOS ) componente.getPerifericos().getCmos() ).getNotaFiscalEletronica();
		
		// Consumer id type: 1 for a valid CPF, 2 for a valid CNPJ, and 3 when validation fails or
		// yields another kind.
		if ( notaFiscalEletronica!=null )
		{
			dadosPDV.setIdConsumidor( notaFiscalEletronica.getCpfCgcFisco() );
			
			if ( notaFiscalEletronica.getNomeFisco()!=null && !removeCaracteresEspeciais( notaFiscalEletronica.getNomeFisco() ).trim().equals( "" ) )
			{
				
				dadosPDV.setNome( removeCaracteresEspeciais( notaFiscalEletronica.getNomeFisco() ).trim() );
			}
			CodigoPessoa codigoPessoa = null;
			try
			{
				codigoPessoa = CpfCnpjUtil.validaCpfCgc( notaFiscalEletronica.getCpfCgcFisco() );
			}
			catch ( ExcecaoDadoInvalido e )
			{
				
				CSIDebug.println( e );
			}
			
			if ( codigoPessoa instanceof CPF )
			{
				dadosPDV.setTipoIdCons( "1" );
			}
			else
				if ( codigoPessoa instanceof CGC )
				{
					dadosPDV.setTipoIdCons( "2" );
				}
				else
				{
					dadosPDV.setTipoIdCons( "3" );
				}
		}
		
		// The delivery address is filled only for a sales order with delivery information, an
		// address and an order action. A null complement or number becomes the text "null" through
		// StringBuffer.append.
		if (  cmos.getPedidoVenda() !=null && cmos.getInformacaoEntrega()!= null && cmos.getInformacaoEntrega().getEnderecoEntrega() != null && cmos.getAcaoPedido() != null  )
		{
				Endereco endDest = cmos.getInformacaoEntrega().getEnderecoEntrega();
				
				if ( endDest.getBairro()!= null )
					dadosPDV.setDestEndBairro( removeCaracteresEspeciais( endDest.getBairro()  ).trim() ); 
				if ( endDest.getCEP()!= null )
					dadosPDV.setDestEndCEP( removeCaracteresEspeciais( endDest.getCEP()  ).trim() );
				if ( endDest.getLogradouro()!= null )
					dadosPDV.setDestEndLogradouro( removeCaracteresEspeciais( endDest.getLogradouro()  ).trim() );
				if ( endDest.getCidade()!= null )
					dadosPDV.setDestEndNomeMunicipio( removeCaracteresEspeciais( endDest.getCidade()  ).trim() );
				if ( endDest.getPais()!= null )
					dadosPDV.setDestEndNomePais( removeCaracteresEspeciais( endDest.getPais()  ).trim() );
				if ( endDest.getUF()!= null )
					dadosPDV.setDestEndUF( removeCaracteresEspeciais( endDest.getUF()  ).trim() );
				
				if ( cmos.getPedidoVenda() instanceof PedidoExtensivel )
					dadosPDV.setDestEndCodMunicipio( ( (PedidoExtensivel)cmos.getPedidoVenda() ).getCodigoMunicipio() );
				dadosPDV.setDestEndCodPais( null  );
				dadosPDV.setDestEndComplemento( new StringBuffer().append( "" ).append( endDest.getComplemento() ) .toString() );
				dadosPDV.setDestEndNumero( new StringBuffer().append( "" ).append( endDest.getNumero() ) .toString() );
			
		}
		
		/**
		 * Email do Cliente
		 */
		
		if ( cmos.getDadosClienteCrediario()!=null && cmos.getDadosClienteCrediario().getEmail()!=null && !cmos.getDadosClienteCrediario().getEmail().trim().equals( "" ) )
		{
			dadosPDV.setEmail( cmos.getDadosClienteCrediario().getEmail().trim() );
		}
		else
		{
			dadosPDV.setEmail( "" );
		}
		// Monta a linha com o MD5 e a pre-venda, quando configurado
		String linhaCPL = "";
		// MD5 and pre-sale lines are built only when IMPRIME_MD5_PAF_ECF is "true".
		if ( ParametrosGeraisPDV.existeConstante( "IMPRIME_MD5_PAF_ECF" ) && ParametrosGeraisPDV.getDescricao( "IMPRIME_MD5_PAF_ECF" ).equalsIgnoreCase( "true" ) )
		{
			ArrayList linhasPromocionaisDANFE = new ArrayList();
			String pedido = "";
			if ( cmos.getPedidoVenda()!=null )
			{
				String numeroPedido = new StringBuffer().append( "" ).append( cmos.getPedidoVenda().getNumeroPedido() ).toString();
				// Recupera todos os digitos, exceto o digito verificador
				numeroPedido = numeroPedido.substring( 0, numeroPedido.length() - 1 );
				// The order number loses its last digit and is padded with '0' to 10 characters.
				// Example: 12345 becomes 1234, then 10 characters.
				numeroPedido = StringUtil.completaString( numeroPedido, 10, '0', true );
				String lbPedido = MensagensPDV.getDescricao( "IMP71" );
				String impPedido = new StringBuffer().append( lbPedido ).append( numeroPedido ).toString();
				pedido = impPedido;
			}
			CSIDebug.println( "AnalisadorDANFCeEcologica :: obtemCabecalhoNFCe -> vou adicionar a linha com o MD5" );
			// linhaCPL gathers the MD5 lines and the pre-sale text, separated by spaces. It is
			// used further down when BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL is true.
			ArrayList linhasMD5 = imprimeAutenticacaoMD5( pedido );
			// adiciona as linhas do MD5
			for ( int j = 0; j<linhasMD5.size(); j++ )
			{
				linhasPromocionaisDANFE.add( ( String ) linhasMD5.get( j ) );
				// Gera a string do MD5 da linha complementar
				linhaCPL = new StringBuffer().append( linhaCPL ).append( ( String ) linhasMD5.get( j ) ).append( " " ).toString();
			}
			
			String numPrevenda = "";
			if ( cmos.getPedidoPapaFila()!=null &&
							( cmos.getPedidoPapaFila() instanceof PedidoPapaFilaVenda ) )
			{
				PedidoPapaFilaVenda papaVenda = ( PedidoPapaFilaVenda ) cmos.getPedidoPapaFila();
				numPrevenda = new StringBuffer().append( MensagensPDV.getDescricao( "MSG_PV_ECF" ) ).append( papaVenda.getCodPreVenda() ).toString();
			}
			
			if ( numPrevenda!=null && !numPrevenda.trim().equals( "" ) )
			{
				linhasPromocionaisDANFE.add( numPrevenda );
				linhaCPL = new StringBuffer().append( linhaCPL ).append( numPrevenda ).toString();
			}
			
			if ( !linhasPromocionaisDANFE.isEmpty() )
			{
				try
				{
					// The same lines are also stored in CMOS as promotional DANFE lines.
					cmos.setLinhasPromocionaisDANFE( linhasPromocionaisDANFE );
				}
				catch ( ExcecaoNaoLocal e )
				{
					
					e.printStackTrace();
				}
			}
		}
		
		String informacaoComplementar = "";
		ArrayList linhaComplementar = new ArrayList();
		int tamanhoLinhaImp = componente.getPerifericos().getGerenciadorImpressora().getTamanhoMaximoLinhaTexto();
		// The first complementary line is the ENOP17 text. With
		// BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL true it is replaced by linhaCPL below.
		linhaComplementar.add( MensagensPDV.getDescricao( "ENOP17" ).trim() );		
		
		String isencaoPisCofins = MensagensPDV.getDescricao("MSG_ISENCAO_PIS_COFINS");
		ArrayList aTributo = retornaTributosLeiOlhoNoImposto();
		String[] mensagemImpostoMedio = null;
		mensagemImpostoMedio = (String[]) aTributo.toArray( new String[aTributo.size()] ); 		
		
		// For sat: an empty line, the tax lines as they are, then the PIS/COFINS exemption text
		// when any item has PIS or COFINS CST "04" or "06". Other authorizers split long tax lines
		// instead.
		if ( isSat() )
		{	
			
			linhaComplementar.add( informacaoComplementar.trim() );
			Iterator iterator = aTributo.iterator();
			while ( iterator.hasNext() )
			{
				linhaComplementar.add( ( ( String ) iterator.next() ).trim() );
			}
			
			boolean flagIsento = false;
			for ( int i = 0; i<lstItemNFCe.length; ++i )
			{
				ItemNFCe itemNFCe = lstItemNFCe[i];
				if ( itemNFCe.getCstPIS().equals( "04" ) || itemNFCe.getCstPIS().equals( "06" ) 
								||itemNFCe.getCstCOFINS().equals( "04" ) || itemNFCe.getCstCOFINS().equals( "06" ) )
					flagIsento = true;			
			}
			
			if ( flagIsento )
			{
				linhaComplementar.add( isencaoPisCofins.trim() );
			}
		}
		else
		{
			if ( ( mensagemImpostoMedio!=null ) )
			{
				for ( int j = 0; j<mensagemImpostoMedio.length; j++ )
				{
					// Mensagens maiores que a linha da impressora sao quebradas apos "IBPT"
					if ( mensagemImpostoMedio[j].length() > tamanhoLinhaImp )
					{
						try
						{
							// Splits after the "IBPT" marker and skips the one character that
							// follows. Example: marker at index 30 gives characters 0–33 and then
							// 35 onwards.
							String linha1 = mensagemImpostoMedio[j].substring( 0, mensagemImpostoMedio[j].indexOf( "IBPT" ) + 4 );
							String linha2 = mensagemImpostoMedio[j].substring( mensagemImpostoMedio[j].indexOf( "IBPT" ) + 5 );
							linhaComplementar.add( linha1.trim() );
							linhaComplementar.add( linha2.trim() );
						}
						catch ( IndexOutOfBoundsException e )
						{
							CSIDebug.println( "AnalisadorDANFCeEcologica :: obtemCabecalhoNFCe :: Erro ao criar as duas linhas da mensagem... Colocando a mensagem original" );
							CSIDebug.println( e );
							linhaComplementar.add( mensagemImpostoMedio[j] );
						}
					}
					else
					{
						linhaComplementar.add( mensagemImpostoMedio[j].trim() );
					}
				}
			}
		}
		if ( ParametrosGeraisPDV.existeConstante( "BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL" ) && ParametrosGeraisPDV.getDescricao( "BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL" ).equalsIgnoreCase( "true" ) )
		{
			linhaComplementar.set( 0, linhaCPL );
		}		
		String[] linhas = new String[linhaComplementar.size()];
		// The complementary lines go out in list order.
		dadosPDV.setInfoCpl( (String[]) linhaComplementar.toArray( linhas ) );
		
		/**
		 * Ambiente de emissao
		 */
		dadosPDV.setTipoAmbiente( new Integer( tipoAmbienteNFCe ) );
		
		/**
		 * Tipo de DANFE da nota fiscal gerada
		 */
		dadosPDV.setTipoDANFE( new Integer( 2 ) );
		
		/** 
		 * Indicador da forma de pagamento
		 * 0-Forma de pagamento a vista
		 * 1-Forma de pagamento a prazo
		 * 2- Outros
		 */
		
		int indicadorPagamento = 0;
		// Indicator 1 when only RecebimentoAPrazo receipts exist, and 0 when only
		// RecebimentoAVista ones do. It is 2 when both kinds occur or neither is found. With no
		// receipts it stays 0.
		int qtdRecebimento = cmos.getNumRecebimento();
		
		if ( qtdRecebimento>0 )
		{
			int contAprazo = 0;
			int contAVista = 0;
			Recebimento recebimento = null;
			for ( int count = 1; count<=qtdRecebimento; count++ )
			{
				recebimento = cmos.getRecebimento( count );
				if ( recebimento instanceof RecebimentoAPrazo )
				{
					contAprazo++;
				}
				else if ( recebimento instanceof RecebimentoAVista )
				{
					contAVista++;
				}
			}
			
			if ( contAprazo>0 && contAVista==0 )
			{
				indicadorPagamento = 1;
			}
			else if ( contAprazo==0 && contAVista>0 )
			{
				indicadorPagamento = 0;
			}
			else
			{
				indicadorPagamento = 2;
			}
		}
		
		dadosPDV.setIndFormaPagamento( new Integer( indicadorPagamento ) );
		
		/**
		 * Indicador de Presença do Comprador no Local da 
		 * Emissao do Cupom Fiscal
		 * 0-  Não se aplica (por exemplo, para a NFC-e referente a operações de vendas pela internet) 
		 * 1-  Operação presencial (no estabelecimento físico)
		 */
		
		int indicadorPresenca = 0;
		
		// Presence 5 requires version 4.00 and the forcing parameter set to "true". Every branch
		// below yields 1.
		if ( cmos.getLojasFlags() != null && "4.00".equals( cmos.getLojasFlags().getVersaoNFCE() ) &&
			 ParametrosGeraisPDV.existeConstante( "PARAM_NFCE_FORCAR_INDICADOR_PRESENCA_5" ) &&
			 ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_FORCAR_INDICADOR_PRESENCA_5" ).equals( "true" ) )
		{
			indicadorPresenca = 5;
		}
		else
		{
			if ( cmos.getPedidoVenda()!=null && cmos.getPedidoVenda().getItens() != null && cmos.getPedidoVenda().getItens().elementos().hasMoreElements() )
			{
				ItemPedido itemPedido = ( ItemPedido ) cmos.getPedidoVenda().getItens().elementos().nextElement();
				if ( !itemPedido.getFormaEntrega().getCodForma().equals("LE") && !itemPedido.getFormaEntrega().getCodForma().equals("RL") )
				{
					indicadorPresenca = 1;
				}else
				{
					indicadorPresenca = 1;
				}
			}else
			{
				indicadorPresenca = 1;
			}
		}
		
		dadosPDV.setIndPresencaComprador( new Integer( indicadorPresenca ) );

		dadosPDV.setDevolveXml( "true" );
		
		boolean isEmiteEmContingencia = false;
		
		try{
			// The contingency flag set by trataResposta (actions 4 and 5) makes emission type 9,
			// overriding the parameter value set above. A null flag reads as false.
			isEmiteEmContingencia = cmos.getEmiteNFCeEmContingencia().equalsIgnoreCase( "true" );
		}catch (Exception e) {
			isEmiteEmContingencia = false;
		}		
		
		dadosPDV.setTipoEmissao( isEmiteEmContingencia ? new Integer( 9 ) : new Integer( 1 ) );
		
		return dadosPDV;
	}

	private static CSIBigDecimal getTotalCupom()
	{
		// Sum of getValorTotal over non-cancelled ItemRegistrado events, before discounts.
		Enumeration en = transacao.getConjuntoEventoTransacoes().elementos();
		
		CSIBigDecimal total = CSIBigDecimal.ZERO;
		
		while ( en.hasMoreElements() )
		{
			EventoTransacao ev = ( EventoTransacao ) en.nextElement();
			
			if ( ev instanceof ItemRegistrado && !( ( ItemLido ) ev ).getStatus().equals( "cancelada" ) )
				total = total.add( ( ( ItemRegistrado ) ev ).getItem().getValorTotal() );
		}
		
		return total;
	}

	private static CSIBigDecimal getTotalDesconto(){
		// Counterpart of getTotalCupom. obtemCabecalhoNFCe subtracts this sum from that total to
		// get the note value.
		Enumeration en = transacao.getConjuntoEventoTransacoes().elementos();
		CSIBigDecimal desconto = CSIBigDecimal.ZERO;
		while(en.hasMoreElements()){
			EventoTransacao ev = (EventoTransacao)en.nextElement();
			if(ev instanceof ItemRegistrado){
				if(!((ItemLido) ev).getStatus().equals("cancelada")){
					desconto  = desconto.add(((ItemRegistrado) ev).getItem().getDesconto());
				}
			}
		}
		return desconto;
	}

	private static DadosDANFENFCeEcologica montaDANFE(GerenciadorCMOS cmos, NFCeResponse respostaNFCe, Componente componente, boolean atualizaNumeroNFCE) {
		DadosDANFENFCeEcologica danfe = new DadosDANFENFCeEcologica();

		// The reply's action is kept so atualizaTransacao can save it on the sale.
		danfe.setAcaoMIDeClient(respostaNFCe.getAcao());
		danfe.setRazaoSocialEmpresa(removeCaracteresEspeciais(componente.getConfiguracao().getLoja().getNomeFantasia()));

		danfe.setCnpj(componente.getConfiguracao().getLoja().getCGC().getChaveString());

		danfe.setIe(componente.getConfiguracao().getLoja().getInscricaoEstadual());

		// With atualizaNumeroNFCE the number comes from the reply for action 8, otherwise from
		// CMOS.
		if(atualizaNumeroNFCE) {
			String numeroNotaAutorizada = ""+cmos.getNumeroNFCe();
			if(respostaNFCe.getAcao() == 8) {
				numeroNotaAutorizada = "" + respostaNFCe.getNumeroNotaAutorizada();
			}
			danfe.setNumero(numeroNotaAutorizada);
		} else {

			danfe.setNumero(cmos.getNumeroNFCe() + "");

		}
		// The number set above is then replaced by the shared numeroNFCe. Only when the SAT code
		// is "06000" is the reply's authorized number used.
		String numeroNotaAutorizada = "" + numeroNFCe;
		if(respostaNFCe.getCodSat() != null && respostaNFCe.getCodSat().equals("06000")){
			numeroNotaAutorizada = ""+respostaNFCe.getNumeroNotaAutorizada();
		}
		danfe.setNumero(numeroNotaAutorizada);
		danfe.setSerie(componente.getConfiguracao().getNumeroComponente());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date dataRetorno = new Date();
		try {

			// The emission time is parsed from dadosPDV after cutting at its last '-'. When
			// dadosPDV is null or parsing fails, the current time is used.
			if (respostaNFCe.getDhRetorno() != null && dadosPDV != null && dadosPDV.getDhEmissao() != null) {
				dataRetorno = formatter.parse(dadosPDV.getDhEmissao().substring(0, dadosPDV.getDhEmissao().lastIndexOf("-")));
			}
		} catch (ParseException e) {

		}


		danfe.setData(new Data(dataRetorno.getTime()));

		danfe.setDataEvento(respostaNFCe.getDhRetorno());

		danfe.setUrlQRCode(respostaNFCe.getUrlDanfe());

		danfe.setSerieSat(respostaNFCe.getSerieSAT());

		danfe.setCodSat(respostaNFCe.getCodSat());

		danfe.setMsgSat(respostaNFCe.getMsgSat());

		danfe.setDadosImpressao(respostaNFCe.getDadosImp());
		danfe.setXmlCompactado(respostaNFCe.getXmlCompactado());

		String chaveNFCe = respostaNFCe.getChaveNFe();
		// NFe and CFe prefixes are stripped: "CFe1234" becomes "1234".
		if(chaveNFCe != null && (chaveNFCe.startsWith("NFe") || chaveNFCe.startsWith("CFe"))){
			chaveNFCe = chaveNFCe.substring(3, chaveNFCe.length());
		}
		danfe.setChave(chaveNFCe);

		NotaFiscalEletronica notaFiscalEletronica = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNotaFiscalEletronica();

		// Consumer data comes from the CMOS electronic-note information, else from the sale's
		// client when that has a person code.
		if(notaFiscalEletronica != null){
			danfe.setCpfCnpj(notaFiscalEletronica.getCpfCgcFisco());
			danfe.setConsumidor(notaFiscalEletronica.getNomeFisco());
			Endereco endereco = new Endereco();
			try {
				endereco.setLogradouro("", notaFiscalEletronica.getEnderecoFisco());
			} catch (ExcecaoCEPLogradouroInvalido e) {
				e.printStackTrace();
			}
			danfe.setEndereco(endereco);

		}else{
			if(transacao != null && transacao.getClienteTransacao() != null && transacao.getClienteTransacao().getCodigoPessoa() != null){
				danfe.setCpfCnpj(transacao.getClienteTransacao().getCodigoPessoa().getChaveString());
				danfe.setConsumidor(transacao.getClienteTransacao().getNome());
				danfe.setEndereco(transacao.getClienteTransacao().getEndereco());
			}
		}
		// Quantity is the sum of truncated item quantities, while the totals below are money
		// values.
		danfe.setQuantidadeItem(getQuantidadeItensVendidosTotal());


		danfe.setDesconto(getTotalDesconto());

		danfe.setValorTotal(getTotalCupom());

		danfe.setColecaoFormaPagamento(getFormasPagamentos());

		danfe.setStatus(removeCaracteresEspeciais(respostaNFCe.getCodStatus()));

		danfe.setMotivo(removeCaracteresEspeciais(respostaNFCe.getMotivo()));
		danfe.setMotivoOriginal(removeCaracteresEspeciais(respostaNFCe.getMotivoOriginal()));
		CSIDebug.println("AnalisadorDANFCeEcologica:montaDANFE:: --> respostaNFCe.getMotivoOriginal() :: " + respostaNFCe.getMotivoOriginal());

		danfe.setProtocoloAutorizacao(respostaNFCe.getNumProtocolo());
		CSIDebug.println("AnalisadorDANFCeEcologica:montaDANFE:: --> respostaNFCe.getCodStatus()" + respostaNFCe.getCodStatus());
		// Action 2 is marked as contingency on the DANFE and in CMOS. Any other action clears the
		// CMOS flag.
		if(respostaNFCe.getAcao() == 2){
			CSIDebug.println("MicObtemDANFENFCeEcologica:montaDANFE:: entramos ");
			danfe.setContigencia(true);
			try {
				cmos.setIsContigencia(true);
			} catch (ExcecaoNaoLocal e) {
			}
		}else{
			try {
				cmos.setIsContigencia(false);
			} catch (ExcecaoNaoLocal e) {			}
		}

		// The stored URL keeps only the part before the first '?', while the QR code keeps the
		// full address.
		if(respostaNFCe.getUrlDanfe() != null) {
			if(respostaNFCe.getUrlDanfe().indexOf("?") > -1){
				danfe.setUrl(respostaNFCe.getUrlDanfe().substring(0, respostaNFCe.getUrlDanfe().indexOf("?")));
			}else{
				danfe.setUrl(respostaNFCe.getUrlDanfe());
			}
		}
		danfe.setDadosImpressao(respostaNFCe.getDadosImp());
		return danfe;
	}

	public static Map getFormasPagamentos(){


		Map mapa = new HashMap();


		// Totals come through componente's CMOS, while the discount and payment split come from
		// the shared cmos field.
		CSIBigDecimal valorTotal = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getValorTotal();

		CSIBigDecimal valorTotalNaoFiscal = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getTotalNaoFiscal();
		CSIBigDecimal valorTotalFiscal = valorTotal.subtract(valorTotalNaoFiscal);
		CSIBigDecimal valorDesconto = cmos.getDescontoVenda();

		CSIBigDecimal valorPago = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTroco = CSIBigDecimal.ZERO;
		String formaDinheiro = null;
		String ultimaFormaNaoDevolveTroco = null;

		String[] linha = null;

		// A sale discount lowers both the fiscal and the plain total.
		if(valorDesconto != null){
			valorTotalFiscal = valorTotalFiscal.subtract(valorDesconto);
			valorTotal = valorTotal.subtract(valorDesconto);
		}

		boolean existe = com.fensaro.info.constantes.ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		if(existe){
			String line = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			linha = line.split(",");
		}

		// Each emulated payment adds to the entry keyed idForma, code and receipt id. Two cash
		// payments of 30 and 20 with the same three values merge into one entry of 50.
		if(cmos.getPagamentosRateadosEmulador() != null && cmos.getPagamentosRateadosEmulador().size() > 0 ){
			for(int i=0; i<cmos.getPagamentosRateadosEmulador().size(); i++){
				EmuladorMeioPagamento pagamento = (EmuladorMeioPagamento)cmos.getPagamentosRateadosEmulador().get(i);
				String forma = pagamento.getCodigoMeioPagamento();
				String idForma = pagamento.getIdFormaRecebimento();
				String idRecebimento = pagamento.getIdRecebimento();

				String chave = idForma + "#!#"+ forma + "#!#" + idRecebimento;
				boolean formaNaoDevolveTroco = false;
				if(linha != null && linha.length > 0){
					for(int j=0; j<linha.length; j++){
						// Here the list entries are trimmed before comparing with the form id.
						if(linha[j].trim().equals(idForma)){
							formaNaoDevolveTroco = true;
							break;
						}
					}
				}
				if(formaNaoDevolveTroco){
					ultimaFormaNaoDevolveTroco = chave;
				}
				if(idForma.equalsIgnoreCase("1")){
					formaDinheiro = chave;
				}
				CSIBigDecimal valor = pagamento.getValorPagamento();
				CSIBigDecimal valorAux = CSIBigDecimal.ZERO;
				if(mapa.get(chave) != null){
					valorAux = (CSIBigDecimal) mapa.get(chave);
				}

				valorPago = valorPago.add(valor);
				mapa.put(chave, valor.add(valorAux));
			}
		}else{
			// Without an emulator split, everything becomes one cash entry. Example: total 120,
			// discount 10 and non-fiscal 20 give 90.
			String chave = "1#!#DINHEIRO#!#1";
			CSIBigDecimal valor = valorTotal;


			valor = valor.subtract(((GerenciadorCMOS)componente.getPerifericos().getCmos()).getTotalNaoFiscal());
			mapa.put(chave, valor);


		}



		return mapa;
	}

	public boolean solicitaAutorizacaoReenvio(ControladorPerifericos control){
		EventoDispositivoEntrada evento = null;
		String mensagem = MensagensPDV.getDescricao("MSG_ERRO_TENTAR_NOVAMENTE_DANFE");
		if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat")){
			mensagem = MensagensPDV.getDescricao("MSG_ERRO_TENTAR_NOVAMENTE_DANFE_SAT");
		}
		try{
			control.limpaDisplay("Operador");
			// The operator chooses between VOLTA and ENTRA. ENTRA returns true and leaves the
			// contingency flag untouched.
			control.imprimeDisplayOperador(mensagem, "", new String []{"VOLTA", "ENTRA"});
			evento = control.leDados(new long[]{1});
		}
		catch (ExcecaoNaoLocal es){			}

		if (evento instanceof EventoTeclado){
			EventoTeclado ev = (EventoTeclado) evento;
			if (ev.getTeclaFinalizadora().equals("ENTRA")){
				return true;
			} else {
				// Any other key on the emulated fiscal printer queues a cancellation event. Every
				// non-ENTRA outcome clears contingency and returns false.
				if (control.getGerenciadorImpressora() instanceof GerenciadorImpressoraFiscalEmuladaPDV){
					((GerenciadorImpressoraFiscalEmuladaPDV)control.getGerenciadorImpressora()).insereEventoCancelamentoFila();
				}
			}
		}
		try {
			cmos.setEmiteNFCeEmContingencia("false");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
		return false;
	}

	private static String removeCaracteresEspeciais(String s){
		String retorno = s;
		// null passes through. Otherwise accents are removed and remaining special characters
		// become spaces.
		if(retorno != null){
			retorno = StringUtil.removeAcentuacao(retorno);
			retorno = StringUtil.eliminaCaracteresEspeciais(retorno, ' ');
		}
		return retorno;
	}

	private void trace(String msg){
		// Null messages are dropped; others get the class prefix.
		if (msg != null){
			CSIDebug.println("AnalisadorDANFCeEcologica :: " + msg);
		}
	}

	public ArrayList imprimeAutenticacaoMD5 (String pedido) {
		ArrayList linhasPromocionais = new ArrayList();

		// Returns at most one line: the decrypted PAF-ECF code with the order text appended,
		// prefixed by MSG_MD5_PAF_ECF or "MD-5:". The list stays empty without identification data
		// or when decryption fails.
		DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
		if(dadosIdentPAFECF != null){
			String md5Cript  =  dadosIdentPAFECF.getCodAutenticacaoMD5();
			try {
				String md5       = UtilCriptografia.decriptografar(md5Cript);
				if (pedido != null && pedido.length() > 0){
					md5       += pedido;
					CSIDebug.println ("MicFinalizacaoCupomVenda :: linha MD5 :: " + md5);
				}

				String sufixo ;
				if(MensagensPDV.existeConstante("MSG_MD5_PAF_ECF")){
					sufixo = MensagensPDV.getDescricao("MSG_MD5_PAF_ECF");
				} else {
					sufixo = "MD-5:";
				}

				linhasPromocionais.add(sufixo+md5);
			} catch (Exception e) {
				CSIDebug.println ("MicFinalizacaoCupomVenda :: erro ao decriptografar a chave RSA");
			}
		} else{
			CSIDebug.println("MicFinalizacaoCupomVenda :: cmos.getDadosIdentPAFECF() retornou nulo!");
		}
		return linhasPromocionais;
	}

	public String consultarStatusOperacional (boolean imprimeRelatorio, GerenciadorImpressoraFiscalEmuladaPDV imp) {
		try {
			// A text report or a printed report, chosen by the flag. Any exception, including a
			// null client, returns a fixed error text.
			SATResponseConsultarStatusOperacional retorno = obtemMiniMIDCore(componente).consultarStatusOperacional();
			if(!imprimeRelatorio) {
				return montaTextoStatusOperacional(retorno);
			}

			return imprimeStatusOperacional(retorno, imp);
		} catch(Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: consultarStatusOperacional() -> " + e.toString());
			return "Erro ao consultar o Status Operacional.";
		}
	}

	public String atualizarSoftwareSAT () {
		try {

			// A null client or reply lands in the catch and returns the fixed error text.
			return obtemMiniMIDCore(componente).atualizarSoftwareSAT().getMensagem();
		} catch(Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: atualizarSoftwareSAT() -> erro atualizar software SAT");
			return "Erro ao atualizar o Software SAT.";
		}
	}

	public String consultarSAT () {
		try {
			// The device is queried twice, once for each of the two messages.
			return obtemMiniMIDCore(componente).consultarSAT().getMensagem() + "\n" + obtemMiniMIDCore(componente).consultarSAT().getMensagemSefaz();
		} catch(Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: consultarSAT() -> erro ao consultar SAT");
			return "Erro ao Consultar SAT.";
		}
	}

	public String extrairLogs () {
		try {
			ParametrosNFCE param = cmos.getParametrosNFCe();
			String path;
			try {
				if(param == null) {
					path = ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DIRETORIO_LOG") + File.separator + "mid-e-client-core.log";
				} else {
					path = param.getDiretorioLogNFCE() + File.separator + "mid-e-client-core.log";
				}
			} catch(Exception e) {
				path = File.separator
						+ "p2k" + File.separator
						+ "bin" + File.separator
						+ "mid-e-client-core.log";
			}

			// The path shown is user.dir, then the log directory, then the file name. Example:
			// "/opt/pdv" and "logs" give "/opt/pdv/logs/mid-e-client-core.log".
			path = System.getProperty("user.dir") + File.separator + path;

			// "15000" e o codigo de retorno do SAT para extracao de logs bem-sucedida
			if(obtemMiniMIDCore(componente).extrairLogs().getEeeee().equals("15000")) {
				return "Transferencia dos logs efetuada com sucesso.\n" + path;
			} else {
				return "Ocorreu um erro ao tentar extrair os logs.";
			}

		} catch(Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: extrairLogs() -> erro ao extrair logs do SAT");
			return "Erro ao Extrair os logs.";
		}
	}

	private String montaTextoStatusOperacional(SATResponseConsultarStatusOperacional sat) {
		try {
			String output="";
			String estadoOperacao="";

			// States 0 to 4 have fixed labels, and others read "Estado desconhecido". A
			// non-numeric state throws and returns the error text.
			switch (Integer.parseInt(sat.getEstadoOperacao())){
				case 0:
					estadoOperacao="SAT Desbloqueado";
					break;
				case 1:
					estadoOperacao="SAT Bloqueado pela SEFAZ";
					break;
				case 2:
					estadoOperacao="SAT Bloqueado pelo Contribuinte";
					break;
				case 3:
					estadoOperacao="SAT em bloqueio autônomo";
					break;
				case 4:
					estadoOperacao="SAT Bloqueado para desativacao";
					break;
				default:
					estadoOperacao="Estado desconhecido";
					break;
			}

			// datas chegam no formato AAAAMMDDhhmmss
			output = new StringBuffer()
					.append("Consultar Status Operacional - Retorno: \n\n")
					.append("Estado de operação: "+estadoOperacao+"\n")
					.append("Número de série: "+sat.getnSerie()+"\n")
					.append("Tipo de Lan: "+sat.getTipoLan()+"\n")
					.append("Endereço IP: "+sat.getLanIP()+"\n")
					.append("Endereço MAC: "+sat.getLanMAC()+"\n")
					.append("Máscara: "+sat.getLanMask()+"\n")
					.append("Gateway: "+sat.getLanGw()+"\n")
					.append("DNS 1: "+sat.getLanDNS1()+"\n")
					.append("DNS 2: "+sat.getLanDNS2()+"\n")
					.append("Status da rede: "+sat.getStatusLan()+"\n")
					.append("Nível de bateria: "+sat.getNivelBateria()+"\n")
					.append("Memória total: "+sat.getMtTotal()+"\n")
					.append("Memória usada: "+sat.getMtUsada()+"\n")
					.append("DH Atual: "+sat.getDhAtual().substring(6,8)+"/"+sat.getDhAtual().substring(4,6)+"/"+sat.getDhAtual().substring(0,4)+"-"+
							sat.getDhAtual().substring(8,10)+":"+sat.getDhAtual().substring(10,12)+":"+sat.getDhAtual().substring(12)+"\n")
					.append("Versão do Software: "+sat.getVerSb()+"\n")
					.append("DH da última transmissão de CFe-SAT: "+
							sat.getDhUltima().substring(6,8)+"/"+sat.getDhUltima().substring(4,6)+"/"+sat.getDhUltima().substring(0,4)+"-"+
							sat.getDhUltima().substring(8,10)+":"+sat.getDhUltima().substring(10,12)+":"+sat.getDhUltima().substring(12)+"\n")
					.append("Data de emissão do certificado: "+sat.getCertEmissao().substring(6)+"/"+sat.getCertEmissao().substring(4,6)+"/"+
							sat.getCertEmissao().substring(0,4)+"\n")
					.append("Data de vencimento do certificado: "+sat.getCertVencimento().substring(6)+"/"+
							sat.getCertVencimento().substring(4,6)+"/"+sat.getCertVencimento().substring(0,4)+"\n\n")
					.append("Último CFe-SAT: \n"+sat.getUltimoCFeSAT()+"\n\n")
					.append("Primeiro CFe-SAT armazenado na memória de trabalho: \n"+sat.getListaInicial()+"\n\n")
					.append("Último CFe-SAT armazenado na memória de trabalho: \n"+sat.getListaFinal()+"\n\n")
					.toString();

			// Timestamps are cut by position: characters 6–7 give the day, 4–5 the month and 0–3
			// the year. Certificate dates are 8 characters long, and substring(6) gives the day.
			return output;
		} catch (Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: montaTextoStatusOperacional() -> "+e.toString());
			return "Erro ao montar texto do Status Operacional.";
		}
	}

	private String imprimeStatusOperacional(SATResponseConsultarStatusOperacional sat, GerenciadorImpressoraFiscalEmuladaPDV impFiscal) {
		try {
			// The separator line is the printer's full width of '-'.
			String linhaSeparadora = StringUtil.completaString("-", impFiscal.getTamanhoMaximoLinhaTexto(), '-',true);
			String estadoOperacao="";

			switch (Integer.parseInt(sat.getEstadoOperacao())){
				case 0:
					estadoOperacao="SAT Desbloqueado";
					break;
				case 1:
					estadoOperacao="SAT Bloqueado pela SEFAZ";
					break;
				case 2:
					estadoOperacao="SAT Bloqueado pelo Contribuinte";
					break;
				case 3:
					estadoOperacao="SAT em bloqueio autonomo";
					break;
				case 4:
					estadoOperacao="SAT Bloqueado para desativacao";
					break;
				default:
					estadoOperacao="Estado desconhecido";
					break;
			}




			// Lines are printed between iniciaCNF and finalizaCNF. Runtime errors such as a bad
			// state or a short date are not caught here and reach the catch in
			// consultarStatusOperacional.
			impFiscal.iniciaCNF();
			
			impFiscal.imprimeTexto(linhaSeparadora);
			impFiscal.imprimeTexto(StringUtil.centraliza("Relatorio do Status Operacional SAT",impFiscal.getTamanhoMaximoLinhaTexto()));
			impFiscal.imprimeTexto(linhaSeparadora);
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("Estado de operacao: "+estadoOperacao);
			impFiscal.imprimeTexto("Numero de serie: "+sat.getnSerie());
			impFiscal.imprimeTexto("Tipo de Lan: "+sat.getTipoLan());
			impFiscal.imprimeTexto("Endereco IP: "+sat.getLanIP());
			impFiscal.imprimeTexto("Endereco MAC: "+sat.getLanMAC());
			impFiscal.imprimeTexto("Mascara: "+sat.getLanMask());
			impFiscal.imprimeTexto("Gateway: "+sat.getLanGw());
			impFiscal.imprimeTexto("DNS 1: "+sat.getLanDNS1());
			impFiscal.imprimeTexto("DNS 2: "+sat.getLanDNS2());
			impFiscal.imprimeTexto("Status da rede: "+sat.getStatusLan());
			impFiscal.imprimeTexto("Nivel de bateria: "+sat.getNivelBateria());
			impFiscal.imprimeTexto("Memoria total: "+sat.getMtTotal());
			impFiscal.imprimeTexto("Memoria usada: "+sat.getMtUsada());
			impFiscal.imprimeTexto("DH Atual: "+sat.getDhAtual().substring(6,8)+"/"+sat.getDhAtual().substring(4,6)+"/"+sat.getDhAtual().substring(0,4)+"-"+
					sat.getDhAtual().substring(8,10)+":"+sat.getDhAtual().substring(10,12)+":"+sat.getDhAtual().substring(12));
			impFiscal.imprimeTexto("Versao do Software: "+sat.getVerSb());
			impFiscal.imprimeTexto("DH da ultima transmissao de CFe-SAT: "+
					sat.getDhUltima().substring(6,8)+"/"+sat.getDhUltima().substring(4,6)+"/"+sat.getDhUltima().substring(0,4)+"-"+
					sat.getDhUltima().substring(8,10)+":"+sat.getDhUltima().substring(10,12)+":"+sat.getDhUltima().substring(12));
			impFiscal.imprimeTexto("Data de emissao do certificado: "+sat.getCertEmissao().substring(6)+"/"+sat.getCertEmissao().substring(4,6)+"/"+
					sat.getCertEmissao().substring(0,4));
			impFiscal.imprimeTexto("Data de vencimento do certificado: "+sat.getCertVencimento().substring(6)+"/"+
					sat.getCertVencimento().substring(4,6)+"/"+sat.getCertVencimento().substring(0,4));
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("Ultimo CFe-SAT: "+sat.getUltimoCFeSAT());
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("Primeiro CFe-SAT armazenado na memoria de trabalho: "+sat.getListaInicial());
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("Ultimo CFe-SAT armazenado na memoria de trabalho: "+sat.getListaFinal());
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("");


			impFiscal.finalizaCNF();
			return "Relatório do Status Operacional SAT emitido com sucesso.";
		} catch (ExcecaoNaoLocal e2) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: imprimeStatusOperacional() -> "+e2.toString());
			return "Ocorreu algum erro ao imprimir o relatório do Status Operacional SAT";
		} catch (ExcecaoErroFiscal e1) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: imprimeStatusOperacional() -> "+e1.toString());
			return "Ocorreu algum erro ao imprimir o relatório do Status Operacional SAT";
		}
	}

	public ArrayList recuperaInformacoesXML (String xmlSat) {
		
		CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: INICIO");
		// decodifica XML encodado em Base64
		String XML = (new String(Base64.decodeBase64(xmlSat.getBytes())))+"\n";
		
		// The decoded bytes become text in the platform default charset.
		Document jdom = null;
		
		ArrayList conjItensDANF = new ArrayList();
		
		try {
			SAXBuilder builder = new SAXBuilder();
			// nao resolve entidades externas
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// A parse failure is swallowed and leaves jdom null, so getRootElement below throws
			// NullPointerException to the caller.
			jdom = builder.build(new StringReader(XML));
			
		}catch (Exception e) {
			
		}
		
		Element elementoRaiz = jdom.getRootElement();
		elementoRaiz = jdom.getRootElement();
		// Walks root, then infCFe, then det, making one ItemDANFCeEcologica per det. It reads
		// cProd, vDesc and vRatDesc under prod, and vPIS and vCOFINS under imposto/PIS/PISAliq and
		// imposto/COFINS/COFINSAliq.
		List elementos = elementoRaiz.getChildren();
		for(Iterator it = elementos.iterator(); it.hasNext();){
			Element elFilhos = (Element)it.next();
			
			String nomeFilho = elFilhos.getName();
			
			if(nomeFilho.equalsIgnoreCase("infCFe")){
				
				List elInfcfe = elFilhos.getChildren();
				for(Iterator itInfcfe = elInfcfe.iterator(); itInfcfe.hasNext();){
					
					Element elFilhosInfcfe = (Element)itInfcfe.next();
					
					String nomeFilhoInfcfe = elFilhosInfcfe.getName();
					
					if(nomeFilhoInfcfe.equalsIgnoreCase("det")){
						
						ItemDANFCeEcologica itemDANF	= new ItemDANFCeEcologica ();
						
						List elDet = elFilhosInfcfe.getChildren();
						
						// A det without an nItem attribute throws NullPointerException.
						String idItem = elFilhosInfcfe.getAttribute("nItem").getValue();
						
						for(Iterator itDet = elDet.iterator(); itDet.hasNext();){
							
							Element elFilhosDet = (Element)itDet.next();
							
							String nomeFilhoDet = elFilhosDet.getName();
							
							if(nomeFilhoDet.equalsIgnoreCase("prod")){
								
								List elProd = elFilhosDet.getChildren();
								for(Iterator itProd = elProd.iterator(); itProd.hasNext();){
									
									Element elFilhosProd = (Element)itProd.next();
									
									String nomeFilhoProd = elFilhosProd.getName();

									if(nomeFilhoProd.equalsIgnoreCase("cProd")){
										CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata codigoProduto");

										// The first content node is read as Text. An empty element
										// throws IndexOutOfBoundsException.
										Text t = (Text) elFilhosProd.getContent().get(0);
										
										
										itemDANF.setCodigoProduto(t.getValue().trim());
										
										// The id is set only when cProd is present, so a det
										// without it keeps a null id.
										itemDANF.setIdProduto(idItem);
										
										
									}else if(nomeFilhoProd.equalsIgnoreCase("vDesc")){
										Text t = (Text) elFilhosProd.getContent().get(0);
										itemDANF.setValorDesconto(new CSIBigDecimal(t.getValue().trim()));
										
										
									}else if(nomeFilhoProd.equalsIgnoreCase("vRatDesc")){
										Text t = (Text) elFilhosProd.getContent().get(0);
										itemDANF.setValorDescontoReteado(new CSIBigDecimal(t.getValue().trim()));
									}
								}
								
							}else if(nomeFilhoDet.equalsIgnoreCase("imposto")){
								
								List elImposto = elFilhosDet.getChildren();
								for(Iterator itImposto = elImposto.iterator(); itImposto.hasNext();){
									
									Element elFilhosImposto = (Element)itImposto.next();
									
									String nomeFilhoImposto = elFilhosImposto.getName();

									if(nomeFilhoImposto.equalsIgnoreCase("PIS")){
										CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata pis xml");

										List elPis = elFilhosImposto.getChildren();
										for(Iterator itPis = elPis.iterator(); itPis.hasNext();){
											
											Element elFilhosPis = (Element)itPis.next();
											
											String nomeFilhoPis = elFilhosPis.getName();
											
											// PIS groups other than PISAliq are not read, so their
											// value stays unset.
											if(nomeFilhoPis.equalsIgnoreCase("PISAliq")){
												CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata aliquotaPis xml");
												
												List elPisAliquota = elFilhosPis.getChildren();
												for(Iterator itPisAliquota = elPisAliquota.iterator(); itPisAliquota.hasNext();){
													
													Element elFilhosPisAliquota = (Element)itPisAliquota.next();
													
													String nomeFilhoPisAliquota = elFilhosPisAliquota.getName();
													
													if(nomeFilhoPisAliquota.equalsIgnoreCase("vPIS")){
														CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata valorPis xml");

														
														Text t = (Text) elFilhosPisAliquota.getContent().get(0);
														itemDANF.setValPis(new CSIBigDecimal(t.getValue().trim()));
														
														

														}
													}
												}
											}
									}else if(nomeFilhoImposto.equalsIgnoreCase("COFINS")){
										
										CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata cofins xml");

										List elCofins = elFilhosImposto.getChildren();
										for(Iterator itCofins = elCofins.iterator(); itCofins.hasNext();){
											
											Element elFilhosCofins = (Element)itCofins.next();
											
											String nomeFilhoCofins = elFilhosCofins.getName();
											
											// Likewise, only COFINSAliq supplies a COFINS value.
											if(nomeFilhoCofins.equalsIgnoreCase("COFINSAliq")){
												CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata aliquotaCofins xml");
												
												List elCofinsAliquota = elFilhosCofins.getChildren();
												for(Iterator itCofinsAliquota = elCofinsAliquota.iterator(); itCofinsAliquota.hasNext();){
													
													Element elFilhosCofinsAliquota = (Element)itCofinsAliquota.next();
													
													String nomeFilhoCofinsAliquota = elFilhosCofinsAliquota.getName();
													
													if(nomeFilhoCofinsAliquota.equalsIgnoreCase("vCOFINS")){
														CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata valorCofins xml");
														
														Text t = (Text) elFilhosCofinsAliquota.getContent().get(0);
														itemDANF.setValCofins(new CSIBigDecimal(t.getValue().trim()));

														}
													}
												}
											}
									}
								}
								
							}
						}
						
						// Added even when none of the tags were found.
						conjItensDANF.add(itemDANF);
						
						

						
					}
					
				}
				
				
			}
			
		}
		
		CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: FIM");
		return conjItensDANF;
		
	}

	private void atualizaItensPisCofins(ArrayList conjItensDANF) {
		CSIDebug.println("AnalisadorDANFENFCeEcologica :: atualizaItensPisCofins :: INICIO");
		ItemDANFCeEcologica itemDANF = null;
		int count = 0;
		int tamanho = transacao.getConjuntoEventoTransacoes().tamanho();
		// count numbers non-cancelled ItemRegistrado events from 1. Example: the third such item
		// takes the det with nItem "3".
		for(int n = 0; n < tamanho; n++){
			EventoTransacao ev = null;
			try {
				ev = transacao.getConjuntoEventoTransacoes().busca(new ChaveString(n+""));
			} catch (ExcecaoObjetoInexistente e1) {
				CSIDebug.println(e1);
			}
			if (ev instanceof ItemRegistrado) {
				if(!((ItemLido)ev).getStatus().equals("cancelada")){
					count++;
					ItemRegistrado item = (ItemRegistrado)ev;
					// o nItem do XML segue a ordem dos itens nao cancelados
					for(int j = 0; j < conjItensDANF.size(); j++){
						itemDANF = (ItemDANFCeEcologica) conjItensDANF.get(j);
						if(itemDANF.getIdProduto().equals(count+"")){
							
							// The item's discount becomes vDesc plus vRatDesc, replacing the value
							// used when the request was built.
							item.getItem().setDesconto(itemDANF.getValorDesconto().add(itemDANF.getValorDescontoReteado()));
							CSIDebug.println("AnalisadorDANFENFCeEcologica :: atualizaItensPisCofins achou PIS:: "+itemDANF.getValPis());
							CSIDebug.println("AnalisadorDANFENFCeEcologica :: atualizaItensPisCofins achou COFINS:: "+itemDANF.getValCofins());
							
							((ItemRegistradoExtensivel)item).setValorPis(itemDANF.getValPis());
							((ItemRegistradoExtensivel)item).setValorCofins(itemDANF.getValCofins());
							CSIDebug.println("AnalisadorDANFENFCeEcologica :: atualizaItensPisCofins :: FIM");
							break;

						}
					}
				}
			}
		}
		
		
		
	}

	public final String[] formataLinha_NSU_OPER_AUT() {
		// Width is the printer's line limit obtained through getTamanhoMaximoLinhaTexto(4).
		int tamanhoLinha = componente.getPerifericos().getGerenciadorImpressora().getTamanhoMaximoLinhaTexto(4);
		ArrayList colecaoPagamentos = cmos.getPagamentosRateadosEmulador();
		ArrayList colecaoLinhas = new ArrayList();
		Hashtable hashDesconto = new Hashtable();
		int totalEventoTransacao = 0;

		String formaTroca = null;
		String formaCartoPre = null;
		int numRecebimentos = cmos.getNumRecebimento();
		CSIBigDecimal valTrocas = CSIBigDecimal.ZERO;
		CSIBigDecimal valCtPresente = CSIBigDecimal.ZERO;
		Recebimento rec;

		// verifica se existe o parâmetro
		try {
			// FORMA_RECEBIMENTO_TROCA defaults to 25 when the parameter is absent. A non-numeric
			// value throws NumberFormatException at parseInt.
			formaTroca = ParametrosGerais
			.getDescricao("FORMA_RECEBIMENTO_TROCA");
		} catch (ExcecaoObjetoInexistente e1) {
			// imprime a constante não encontrada
			CSIDebug.println("ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_TROCA) :: " + e1);
			// coloca valor padrão
			formaTroca = "25";
		}
		int formaRecTroca = Integer.parseInt(formaTroca);
		// verifica se existe o parâmetro
		try {
			formaCartoPre = ParametrosGerais
			.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE");
		} catch (ExcecaoObjetoInexistente e1) {
			// imprime a constante não encontrada
			CSIDebug.println("ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE) :: " + e1);
			// coloca valor padrão
			formaCartoPre = "50";
		}
		// FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE defaults to 50 in the same way.
		int formaRecNovoCartoPre = Integer.parseInt(formaCartoPre);

		// Receipts 1 to n are summed into exchange and gift-card totals by their associated form
		// key.
		for (int i = 1; i <= numRecebimentos; i++) {
			rec = cmos.getRecebimento(i);
			if (rec != null) {
				ChaveInteira chave = (ChaveInteira) rec
				.getFormaRecebimentoAssociada();
				if (chave.getValor() == formaRecTroca) {
					valTrocas = valTrocas.add(rec.getValorRecebimento());
				} else if (chave.getValor() == formaRecNovoCartoPre) {
					valCtPresente = valCtPresente.add(rec.getValorRecebimento());
				}
			}
		}
		if (valTrocas.greater(CSIBigDecimal.ZERO)) {

			// Each total prints as a label and an "R$ " amount, justified to the line width.
			String valorTrocas = StringUtil.formatarValor(valTrocas, 2, ',', '.');
			colecaoLinhas.add(StringUtil
					.justificarDoisCampos(MensagensPDV.getDescricao("LBL_CUPOM"), "R$ "
							+ valorTrocas, tamanhoLinha));
		}
		if (valCtPresente.greater(CSIBigDecimal.ZERO)) {//Ct Presente = Cartão presente
			String valorCtPresente = StringUtil.formatarValor(valCtPresente,
					2, ',', '.');
			colecaoLinhas.add(StringUtil.justificarDoisCampos(MensagensPDV
					.getDescricao("MSG_CRT_PRESENTE"), "R$ " + valorCtPresente,
					tamanhoLinha));
		}

		// linhas de detalhe das formas de pagamento, exceto as formas "2" e "25"
		EmuladorMeioPagamento emuladorMeioPagamento = null;
		if (colecaoPagamentos != null) {
			for (int n = 0; n < colecaoPagamentos.size(); n++) {
				emuladorMeioPagamento = (EmuladorMeioPagamento) colecaoPagamentos
				.get(n);
				CSIDebug.println("AnalisadorDANFCeEcologica :: formataLinha_NSU_OPER_AUT :: linha :: " + emuladorMeioPagamento.getIdFormaRecebimento());

				// Detail lines of every emulated payment except forms "2" and "25". A text longer
				// than the width is split once, so more than twice the width leaves a long second
				// line.
				if (!emuladorMeioPagamento.getIdFormaRecebimento().trim()
						.equals("2")
						&& !emuladorMeioPagamento.getIdFormaRecebimento()
						.trim()
						.equals("25")
						&& emuladorMeioPagamento.getLinhasDetalhesForma() !=  null && !emuladorMeioPagamento.getLinhasDetalhesForma().equals("")) {
					if (emuladorMeioPagamento.getLinhasDetalhesForma().length() > tamanhoLinha) {
						colecaoLinhas.add(emuladorMeioPagamento
								.getLinhasDetalhesForma().substring(0,
										tamanhoLinha));
						colecaoLinhas.add(emuladorMeioPagamento
								.getLinhasDetalhesForma().substring(
										tamanhoLinha));
					} else {
						colecaoLinhas.add(emuladorMeioPagamento
								.getLinhasDetalhesForma());
					}
				}
			}
		}
		Hashtable hash = new Hashtable();
		ArrayList colecaoItens = null;
		String chapaVendedor = "";
		// A wedding-list order names one seller for all items. Otherwise sellers are grouped from
		// the non-cancelled extensible items, which are numbered 1, 2, 3 in order.
		if (cmos.getPedidoListaCasamento() != null) {
			if (cmos.getPedidoListaCasamento().getCodigoVendedor() != null) {
				CSIDebug.println("AnalisadorDANFCeEcologica :: formataLinha_NSU_OPER_AUT :: Lista de Casamento :: " + cmos.getPedidoListaCasamento().getCodigoVendedor());
				chapaVendedor = cmos.getPedidoListaCasamento()
				.getCodigoVendedor().getValor();
				hash.put(chapaVendedor, new ArrayList());
			}
		} else {
			ConjuntoEventoTransacao conjuntoEventoTransacao = transacao
			.getConjuntoEventoTransacoes();
			if (conjuntoEventoTransacao != null) {
				Object object = null;
				ItemRegistradoExtensivel itemRegistradoExtensivel = null;
				int indice = 0;
				totalEventoTransacao = conjuntoEventoTransacao.tamanho();
				for (int n = 0; n < totalEventoTransacao; n++) {
					try {
						object = conjuntoEventoTransacao
						.busca(new ChaveString(n + ""));
						if (object instanceof ItemRegistradoExtensivel) {
							itemRegistradoExtensivel = (ItemRegistradoExtensivel) object;
							if (!itemRegistradoExtensivel.getStatus().equals(
							"cancelada")) {
								indice++;
								chapaVendedor = itemRegistradoExtensivel
								.getVendedor().toString();
								if (hash.containsKey(chapaVendedor)) {
									colecaoItens = 	(ArrayList) hash.get(chapaVendedor);
								} else {
									colecaoItens = new ArrayList();
								}
								colecaoItens.add(indice+"");
								hash.put(chapaVendedor, colecaoItens);

								if (itemRegistradoExtensivel.getItem() != null
										&& itemRegistradoExtensivel.getItem() instanceof ItemTransacaoExtensivel
										&& ((ItemTransacaoExtensivel) itemRegistradoExtensivel
												.getItem())
												.getValorDescontoProduto() != null
												&& ((ItemTransacaoExtensivel) itemRegistradoExtensivel
														.getItem())
														.getValorDescontoProduto().greater(
																CSIBigDecimal.ZERO)) {

									// Positive discounts are stored under the same item number:
									// the product discount, or the discount of a delivery-order
									// item.
									hashDesconto
									.put(
											indice + "",
											((ItemTransacaoExtensivel) itemRegistradoExtensivel
													.getItem())
													.getValorDescontoProduto());
								} else if (itemRegistradoExtensivel.getItem()!= null
										&& itemRegistradoExtensivel.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel
										&& ((ItemPedidoTransacaoEntregaFuturaExtensivel) itemRegistradoExtensivel.getItem()).getDesconto() != null
										&& ((ItemPedidoTransacaoEntregaFuturaExtensivel) itemRegistradoExtensivel
												.getItem()).getDesconto().greater(
														CSIBigDecimal.ZERO)) {

											hashDesconto
											.put(indice + "",
													((ItemPedidoTransacaoEntregaFuturaExtensivel) itemRegistradoExtensivel
															.getItem()).getDesconto());
								}
							}
						}
					} catch (Exception e) {
						CSIDebug.println("AnalisadorDANFCeEcologica :: formataLinha_NSU_OPER_AUT :: ERRO :: " + e);
					}
				}
				// In this branch, a separator follows the payment lines only when there are any.
				if (!colecaoLinhas.isEmpty()) {
					// separador entre os pagamentos e os dados seguintes
					colecaoLinhas.add(StringUtil.completaString("",	tamanhoLinha, '-', true));
				}
			}
		}
		CSIDebug.println("AnalisadorDANFCeEcologica :: formataLinha_NSU_OPER_AUT :: tamanho :: " + hash.size());
		
		// Several sellers: one text per seller, wrapped when the next item would exceed the width.
		// Hashtable key order decides the seller order.
		if (hash.size() > 1) {
			Enumeration enumerationChaves = hash.keys();
			String conector = ", ";
			while (enumerationChaves.hasMoreElements()) {
				chapaVendedor = (String) enumerationChaves.nextElement();
				colecaoItens = (ArrayList) hash.get(chapaVendedor);
				// uma linha por vendedor com a lista dos seus itens, quebrada no tamanho da linha
				String temp = MensagensPDV.getDescricao("IMP178") + " "
				+ chapaVendedor + " "
				+ MensagensPDV.getDescricao("MSG_PARA_OS_ITENS") + " ";
				String item = "";
				for ( int n = 0; n < colecaoItens.size() ; n++)
				{
					item = (String) colecaoItens.get(n);
					// From the second item on, ", " is added before the width check, so a wrapped
					// line ends with the connector and the next one starts with the item number.
					if (n > 0 && n < colecaoItens.size()) {
						temp = temp + conector;
					}
					if (item.length() + temp.length() > tamanhoLinha) {
						colecaoLinhas.add(temp);
						temp = "";
					}
					temp = temp + item;
				}

				// Example: seller A with items 1 and 3 gives "IMP178-text A MSG_PARA_OS_ITENS-text
				// 1, 3".
				colecaoLinhas.add(temp);
			}
		} else if (!hash.isEmpty()) {
			// todos os itens foram vendidos pelo mesmo vendedor
			colecaoLinhas.add(MensagensPDV.getDescricao("IMP178") + " "
					+ chapaVendedor + " "
					+ MensagensPDV.getDescricao("MSG_PARA_TODOS_ITENS"));
		}
		
		// Kit NCM lines are wrapped to the width through StringUtil.formataTexto.
		if (arrayItemKit != null && !arrayItemKit.isEmpty()) {
			Iterator iterator = arrayItemKit.iterator();
			while (iterator.hasNext()) {
				String linhaItemKitNCM = (String) iterator.next();
				StringUtil.formataTexto(linhaItemKitNCM, tamanhoLinha, colecaoLinhas);
			}
		}

		// descontos por item, exceto quando o autorizador é o SAT
		if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR")) {
			// Per-item discount lines for every authorizer except sat. The loop runs up to the
			// event count, which is never below the highest item number.
			if (!ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat") &&
					!hashDesconto.isEmpty()) {
				colecaoLinhas.add(StringUtil.completaString("", tamanhoLinha, '-', true));
				String valor;
				for (int n = 1; n <= totalEventoTransacao; n++) {
					if (hashDesconto.containsKey(n + "")) {
						valor = StringUtil.formatarValor((CSIBigDecimal) hashDesconto.get(n + ""), 2, ',', '.');
						colecaoLinhas.add(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("MSG_DESCONTO_ITEM") + n, valor, tamanhoLinha));
					}
				}
			}
		}
		// só cria a divisória se algo preencheu colecaoLinhas
		if (!colecaoLinhas.isEmpty()) {
			// The separator is added only when something was written above.
			colecaoLinhas.add(StringUtil.completaString("", tamanhoLinha, '-', true));
		}
		
		// The last line is the NSU and authorization text for the CMOS transaction number.
		// componente must be a PDV, otherwise ClassCastException is thrown.
		colecaoLinhas.add( ((PDV)componente).getNsuOperAut(cmos.getNumeroTransacao(), tamanhoLinha) );
		
		String[] retornoTexto = new String[colecaoLinhas.size()];
		for (int n = 0; n < colecaoLinhas.size(); n++) {
			retornoTexto[n] = (String) colecaoLinhas.get(n);
		}
		return retornoTexto;
	}

	public ArrayList retornaTributosLeiOlhoNoImposto() {
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();
		GerenciadorImpressoraPDV imp = componente.getPerifericos()
				.getGerenciadorImpressora();

		ArrayList linhasPromocionais = new ArrayList();
		// Inicio do processo de inserção da Lei do Olho no Imposto.
		String ehParaImprimirSeparado = GerenciadorParametros.getMyInstance()
				.getSepararLinhasCrediario();
		AnalisadorLeiOlhoNoImposto analisadorOlhoNoImp = AnalisadorLeiOlhoNoImposto
				.getMyInstance();
		// Lines come only when getSepararLinhasCrediario is "S" and the sale is a
		// TransVendaComPedidoExtensivel. Otherwise the list is empty.
		if (ehParaImprimirSeparado != null && ehParaImprimirSeparado.equals("S")){
			if(transacao instanceof TransVendaComPedidoExtensivel){
				linhasPromocionais.addAll(analisadorOlhoNoImp.imprimeInfoLeiOlhoNoImposto(
						(TransVendaComPedidoExtensivel) transacao, inter,
						imp.getTamanhoMaximoLinhaTexto(), cmos, imp));
			}	
		}
		return linhasPromocionais;
	}

	public CardPagNFCe retornaCardPagNfce(String autorizadora, String nsuAutorizacao){
		CardPagNFCe cardPAG = new CardPagNFCe();
		MensagensPorArquivo msgsArquivo = null;
		CSIDebug.println("AnalisadorDANFCeEcologica :: retornaCardPagNfce :: Busca Autorizadora :: " + autorizadora);
		try {
			msgsArquivo =
				new MensagensPorArquivo("autorizadoraCartaoAltsa");
			String linhaArquivo = ""; 
			try{
				// A code the file does not hold, or a blank line, returns null, so that card is
				// left out of the payment.
				linhaArquivo = msgsArquivo.getDescricao(autorizadora.trim());
			} catch(Exception e){
				return null;
			}
				
			if (linhaArquivo.equals("")) {
				CSIDebug.println("AnalisadorDANFCeEcologica :: retornaCardPagNfce :: //// AUTORIZADORA NÃO ENCONTRADA ////:: " + autorizadora);
				return null;
			} else {
				// Fields are comma-separated: index 2 is the brand and index 3 the CNPJ. Too few
				// fields or a non-numeric brand are caught and return null.
				String[] stringSplit = linhaArquivo.split(",");
				CSIDebug.println("AnalisadorDANFCeEcologica :: retornaCardPagNfce :: cnpj da autorizadora :: " + stringSplit[3]);
				if (stringSplit[3] != null && !stringSplit[3].trim().equals("null")){
					// The CNPJ is padded with zeros to 14 characters. The text "null" gives 14
					// zeros.
					cardPAG.setCNPJ(StringUtil.completeStringZERO(stringSplit[3], 14));
				} else {
					cardPAG.setCNPJ(StringUtil.completeStringZERO("", 14));
				}
				cardPAG.setCodAutorizacao(nsuAutorizacao);
				cardPAG.setTipoBandeira(new Integer(stringSplit[2]));
				// Integration type is always 1.
				cardPAG.setTpIntegra(new Integer(1));
			
			}
		} catch (Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: retornaCardPagNfce :: //// AUTORIZADORA NÃO ENCONTRADA ////:: " + autorizadora);
			return null;
		}
		return cardPAG;
	}

	public static String verificaLimiteCaracteres(String descricao) {
		// Keeps the first 119 characters; a 130-character text keeps characters 0 to 118. A null
		// description throws NullPointerException.
		if (descricao.length() > 119) {
			descricao = descricao.substring(0, 119);
		}
		return descricao;
	}

	public void cancelamentoSAT(Componente paramComponente, DadosDANFENFCeEcologica danfe){
		this.componente = paramComponente;
		ControladorPerifericos control = this.componente.getPerifericos();
		NFCeResponse resposta = null;
		try {
			this.cmos							= ((GerenciadorCMOS) control.getCmos());
			// Reads the request saved in CMOS; this local shadows the static dadosPDV.
			EnviaNFCeRequest dadosPDV = cmos.getDadosRequestNFCe();
			try{
				MIDeClientCore mid = obtemMiniMIDCore(this.componente);
				// Looks up the last SAT sale for that request. Action 8, or no action, reloads the
				// sale through consultaTransacao. Other actions and any error return quietly.
				resposta = mid.getUltimaVendaSAT(dadosPDV);
				if(resposta != null){
					if ( resposta != null && resposta.getAcao() != null && resposta.getAcao().intValue() != 8){
						resposta = null;
						return;
					}
					CSIDebug.println(resposta.getChaveNFe());
					consultaTransacao();
				}
			}catch(Exception e){
				CSIDebug.println(e);
				resposta = null;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
