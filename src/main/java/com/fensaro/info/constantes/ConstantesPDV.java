/*
 * Collects the string and char constants the point-of-sale code shares: screen identifiers,
 * message and error codes, input masks, configuration keys and file names. These sit on top of
 * those inherited from ConstantesComponentes, so a class that implements this interface sees both
 * sets by simple name. Every field of an interface is implicitly public, static and final. Nearly
 * all values here are literals, and so compile-time constants that Java copies into each class
 * using them. PATH_DICS and the two paths built from it are the exception: they are computed by a
 * call when the interface is first initialized.
 */
package com.fensaro.info.constantes;

/**
 *	Interface que adiciona as constantes exclusivas do PDV às constantes da interface
 *	ConstantesComponentes.
 */
public interface ConstantesPDV extends ConstantesComponentes
{
	/**
	 * Being a literal, this value is compiled into every class that reads it, as are the other
	 * literals here, so changing any of them takes recompiling those users too.
	 */
	public static final String EXTENSAO_BIN = ".BIN";
	
	/**
	 * Its value repeats the identifier exactly, a pattern shared by the COMBO error names, the
	 * NOME_ARQUIVO_OPCOES keys and a few others below.
	 */
	public static final String CONSULTA_CARTAO_PRESENTE = "CONSULTA_CARTAO_PRESENTE";
	
	//	Mensagens
	public static final String MSG_ESTORNO_VENDA_CD = "PDV779";
	/**
	 * All values in this group are plain strings, so callers must compare them with equals rather
	 * than ==.
	 */
	public static final String SCANNER = "SCANNER";	

	//	Mascaras
	public static final String MASCARA_MONETARIA  		    		= "Z.ZZZ.ZZ9,99";
	public static final String MASCARA_QUANTIDADE 		    		= "Z.ZZ9,999";
	/**
	 * Holds the same string as MASCARA_14DIGITOS, so code comparing masks by value cannot tell the
	 * two apart.
	 */
	public static final String MASCARA_NAO_MONETARIA	    		= "ZZZZZZZZZZZZZZ";
	public static final String MASCARA_1DIGITO							= "Z";
	/**
	 * In the MASCARA_nDIGITOS family, the number in the name is meant to match how many Z
	 * characters the string holds.
	 */
	public static final String MASCARA_6DIGITOS			    		= "ZZZZZZ";
	public static final String MASCARA_5DIGITOS							= "ZZZZZ";
	public static final String MASCARA_17DIGITOS		    		= "ZZZZZZZZZZZZZZZZZ";
	public static final String MASCARA_2DIGITOS		    		= "ZZ";
	public static final String MASCARA_3DIGITOS		    		= "ZZZ";
	public static final String MASCARA_8DIGITOS		    		= "ZZZZZZZZ";
	public static final String MASCARA_11DIGITOS		    	= "ZZZZZZZZZZZ";
	/**
	 * An empty string, not null, so code that takes it still receives a usable String of length
	 * zero.
	 */
	public static final String MASCARA_VAZIA		 	    	= "";
	/**
	 * The separator between groups is written as a doubled slash. MASCARA_AAMM, MASCARA_MMAAAA and
	 * MASCARA_NUMERO_CONTRATO are written the same way.
	 */
	public static final String MASCARA_DATA			    		= "99//99//9999";
	public static final String MASCARA_IP			    		= "999.999.999.999";
	public static final String MASCARA_4DIGITOS		    		= "ZZZZ";

	// Constantes para os tipos de fundo de troco
	public static final String DIGITA_FUNDO_TROCO 	    		= "DigitaFundoTroco";
	/**
	 * The three change-fund types are distinct camel-case keys, and only their string values tell
	 * them apart.
	 */
	public static final String USA_FUNDO_TROCO 					= "UsaFundoTroco";
	public static final String ALTERA_FUNDO_TROCO 				= "AlteraFundoTroco";
	
	// Constantes para a identificacao das telas
	public static final String TELA_OPERACAO 					= "operacao";
	/**
	 * Screen identifiers are short camel-case strings. Each one in this interface is distinct, so
	 * any of them can key a screen lookup without collisions.
	 */
	public static final String TELA_PRODUTOS_FINANCEIROS		= "produtosFinanceiros";
	public static final String TELA_INFO_CONVENIO				= "exibeInfoConveniado";
	public static final String TELA_SALDO_CONVENIO_POS_PAT  	= "exibeSaldoConveniadoPosPat";
	public static final String TELA_SALDO_CONVENIO_PRE			= "exibeSaldoConveniadoPre";
	public static final String TELA_VENDA_ITEM 		    		= "vendaItem";
	public static final String TELA_PLANO_A_VISTA				= "planoAVista";
	public static final String TELA_PLANO	       				= "plano";
	public static final String TELA_PLANO_FAIXA	       			= "planoPorFaixa";  //Rateio Quitacao
	public static final String TELA_PLANOS_FAIXA				= "planosPorFaix";  //Rateio Quitacao
	/**
	 * The confirmation screen has two variants, with and without the receipt, told apart only by
	 * the ComCupom suffix.
	 */
	public static final String TELA_CONF_REC       				= "confReceb";
	public static final String TELA_CONF_REC_COM_CUPOM          = "confRecebComCupom";
	public static final String TELA_SUB_TOTAL	       			= "subTotal";
	public static final String TELA_TOTALIZACAO	       			= "totalizacao";
	public static final String TELA_CONS_ITEM      				= "consultaItem";
	public static final String TELA_PEDIDOS        				= "pedidos";
	public static final String TELA_PEDIDO         				= "pedido";
	public static final String TELA_SANGRIA        				= "telasangria";
	public static final String TELA_RESSUPRIMENTO  				= "ressuprimento";
	/**
	 * The mirror screens reuse the vendaItem and totalizacao identifiers plus the ComCupom suffix,
	 * keeping the same naming as the confirmation pair above.
	 */
	public static final String TELA_ESPELHO_CUPOM_VENDA			= "vendaItemComCupom";
	public static final String TELA_ESPELHO_CUPOM_RECEBIMENTO	= "totalizacaoComCupom";
	public static final String TELA_CANCELAMENTO     			= "cancelamento";

	// Informacoes do PDV
	public static final String PATH_DICS      			= ParametrosGeraisPDV.getDescricao("PathDics");
	/**
	 * Built by plain concatenation onto PATH_DICS, which ParametrosGeraisPDV supplies for the key
	 * PathDics during this interface's initialization. The configured path must therefore end with
	 * a separator, or the file name is joined onto the last folder name. Reading this field,
	 * unlike reading the literal constants, triggers that initialization. The result is then fixed
	 * for the rest of the run.
	 */
	public static final String DIC_CAMPOS     			= PATH_DICS + "dic campos.txt";
	/**
	 * Follows the same rule as DIC_CAMPOS: no separator is added between PATH_DICS and the file
	 * name.
	 */
	public static final String BACKUP_TELAS   			= PATH_DICS + "backup_tela.txt";
	/**
	 * Display message codes are strings such as PDV17 or ENOP66, not message text, and the order
	 * of the numbers does not follow the order of declaration.
	 */
	public static final String MSG_ABERTO_DISPLAY		= "PDV17";	
	public static final String MSG_FECHADO_DISPLAY		= "PDV18";
	public static final String MSG_DISPONIVEL_DISPLAY	= "PDV16";
	public static final String MENSAGEM_QTD_X_COD		= "PDV07";
	public static final String MSG_PAUSA_DISPLAY        = "PDV33";
	/**
	 * Has the same value as MSG_SUBTOTAL_DISPLAY's twin MSG_SUBTOT_PED_DISPLAY below, so a
	 * comparison by value treats the two as one message.
	 */
	public static final String MSG_SUBTOTAL_DISPLAY		= "SUB01";
	/**
	 * Shares the value ENOP66 with MSG_CONS_PRE_VENDA_DISPLAY, so either name yields the same
	 * code.
	 */
	public static final String MSG_CONSULTA_DISPLAY		= "ENOP66";
	public static final String MSG_RESGATE_PED_DISPLAY  = "ENVRP16";
	public static final String MSG_SUBTOT_PED_DISPLAY	= "SUB01";
	public static final String MSG_CANC_QUAQUER_DISPLAY = "PDV32";
	public static final String MENSAGEM_X_CODIGO		= "ENOP20";
	public static final String MSG_CONS_PRE_VENDA_DISPLAY	= "ENOP66";
	/**
	 * The quantity-excess and price-excess codes sit next to each other as PDV69 and PDV70.
	 */
	public static final String EXCESSO_QUANT			= "PDV69";
	public static final String EXCESSO_PRECO			= "PDV70";


	// Erros COMBO
	public static final String ERRO_INICIO_DIA    				= "ERRO_INICIO_DIA";
	/**
	 * Each COMBO error constant's value equals its own identifier, so a logged value reads back
	 * directly as the constant's name.
	 */
	public static final String ERRO_SINC_ANF      				= "ERRO_SINC_ANF";
	public static final String ERRO_SINC_PAGTOS   				= "ERRO_SINC_PAGTOS";
	public static final String ERRO_SINC_TRIBUTOS 				= "ERRO_SINC_TRIBUTOS";
	public static final String ERRO_TROCA_OPER    				= "ERRO_TROCA_OPER";
	public static final String ERRO_IMPRIME_TXT   				= "ERRO_IMPRIME_TXT";
	public static final String ERRO_SOMA_ANF      				= "ERRO_SOMA_ANF";
	public static final String ERRO_INICIO_CNF    				= "ERRO_INICIO_CNF";
	public static final String ERRO_INICIO_CNV    				= "ERRO_INICIO_CNV";
	public static final String ERRO_IMPR_COMPROVANTE			= "ERRO_IMPR_COMPROVANTE";
	public static final String ERRO_CAMPO_NAO_EXISTE			= "ERRO_CAMPO_NAO_EXISTE ";
	public static final String ERRO_INIC_CUPOM_VENDA			= "ERRO_INIC_CUPOM_VENDA";
	public static final String ERRO_INICIO_CV					= "ERRO_INICIO_CV";
	public static final String ERRO_RECEBE_PAGAMENTO			= "ERRO_RECEBE_PAGAMENTO";
	public static final String ERRO_TOT_CUPOM					= "ERRO_TOT_CUPOM";
	public static final String ERRO_VENDE_PRODUTO				= "ERRO_VENDE_PRODUTO";
	public static final String ERRO_CANC_CUPOM_VENDA			= "ERRO_CANC_CUPOM_VENDA";
	public static final String ERRO_CANC_CUPOM_VENDA_ATUAL		= "ERRO_CANC_CUPOM_VENDA_ATUAL";
	public static final String ERRO_CANC_VENDA_PROD				= "ERRO_CANC_VENDA_PROD";
	public static final String ERRO_LEITURA_FISCAL				= "ERRO_LEITURA_FISCAL";
	public static final String ERRO_LEITURA_X					= "ERRO_LEITURA_X";
	public static final String ERRO_ENCERRA_DIA					= "ERRO_ENCERRA_DIA";
	public static final String ERRO_LEITURA_MF_MSG_1			= "ERRO_LEITURA_MF_MSG_1";
	public static final String ERRO_LEITURA_MF_MSG_2			= "ERRO_LEITURA_MF_MSG_2";
	public static final String ERRO_FIM_CUPOM_VENDA				= "ERRO_FIM_CUPOM_VENDA";
	public static final String ERRO_FINALIZA_CNV				= "ERRO_FINALIZA_CNV";
	public static final String ERRO_FINALIZA_CNF				= "ERRO_FINALIZA_CNF";
	public static final String ERRO_LIBERACAO_IMPR				= "ERRO_LIBERACAO_IMPR";
	
	/**
	 * Database and registration error codes continue the PDV numbering. The BANCO ones and the CAD
	 * ones are interleaved.
	 */
	public static final String ERRO_BANCO_INFO_CREDITO  	    = "PDV89";
	public static final String ERRO_CAD_HISTORICO_CLIENTE		= "PDV90";
	public static final String ERRO_CAD_RESTRICOES_CHEQUE		= "PDV91";
	public static final String ERRO_BANCO_BANCOS				= "PDV92";
	public static final String ERRO_CAD_BANCOS					= "PDV93";
	public static final String ERRO_BANCO_PRODUTOS				= "PDV94";
	public static final String ERRO_CAD_TECLA					= "PDV95";
	public static final String ERRO_CAD_USUARIOS				= "PDV96";
	public static final String ERRO_CAD_EVENTOS				 	= "PDV97";
	public static final String ERRO_CAD_PRODUTOS				= "PDV98";
	public static final String ERRO_CAD_MERCADOLOGICO			= "PDV99";
	public static final String ERRO_CAD_NIVEL_MERCADOLOGICO 	= "PDV100";
	public static final String ERRO_CAD_CATEGORIAS_FISCAIS      = "PDV101";
	public static final String ERRO_CAD_FUNCOES                 = "PDV102";
	public static final String ERRO_CAD_TIPO_PRODUTO            = "PDV103";
	public static final String ERRO_CAD_ITEM_GRUPO              = "PDV104";
	public static final String ERRO_CAD_ESTADOS_MACRO_OPERACOES = "PDV105";
	public static final String ERRO_CAD_PLANO_PAGAMENTO			= "PDV106";
	public static final String ERRO_CAD_FORMAS_RECEBIMENTO		= "PDV107";
	public static final String ERRO_CAD_PERCENTUAIS			    = "PDV108";
	public static final String ERRO_CAD_LAYOUT			    	= "PDV109";
	public static final String ERRO_CAD_MOEDA               	= "PDV110";
	public static final String ERRO_CAD_ESTADOS_PDV				= "PDV111";
	public static final String ERRO_BANCO_TRANSACOES			= "PDV112";
	public static final String ERRO_CAD_TRANSACOES				= "PDV113";
	public static final String ERRO_CAD_TRANSACOES_VENDA		= "PDV114";
	public static final String ERRO_BANCO_CONF_COMPONENTE		= "PDV115";
	public static final String ERRO_CAD_TELAS                   = "PDV116";
	public static final String ERRO_CAD_HISTORICO_GENERICO		= "PDV117";
	public static final String ERRO_BANCO_PEDIDOS			    = "PDV118";
	public static final String ERRO_CAD_PEDIDOS             	= "PDV119";
	public static final String ERRO_CAD_EMULADORES            	= "PDV1138";
	public static final String ERRO_CAD_DICIONARIO              = "PDV120";

	/**
	 * These are the query-mode counterparts of MENSAGEM_QTD_X_COD and MENSAGEM_X_CODIGO, with
	 * their own codes.
	 */
	public static final String MENSAGEM_QTD_X_COD_CONSULTA = "PDV121";
	public static final String MENSAGEM_X_COD_CONSULTA = "PDV122";

	// Mensagens Display
	public static final String MSG_RECEBIMENTO				    = "ENOP08";

	// Constantes para a identificacao das telas
	public static final String TELA_FUNCAO 		        		= "funcao";
	/**
	 * Function screens declared separately from the first screen group, with the same camel-case
	 * style.
	 */
	public static final String TELA_FUNCOES_PDV        			= "funcoesPDV";
	public static final String TELA_PLANOS_DISPONIVEIS 			= "planosDisponiveis";

	// Titulos Labels
	public static final String LABEL_NSU = "LB_NSU";
	/**
	 * The LABEL_ constants hold LB_-prefixed keys, while NSU, OPER and AUT hold the bare words, so
	 * the two sets never compare equal.
	 */
	public static final String LABEL_OPER = "LB_OPER";
	public static final String LABEL_AUT = "LB_AUT";
	public static final String NSU = "NSU";
	public static final String OPER = "OPER";
	public static final String AUT = "AUT";
	/**
	 * From here, several kinds of code share one block: PDV numbers, module-prefixed codes such as
	 * CONSIT02 or CFPAPO07, and ERRO numbers.
	 */
	public static final String PROD_SEM_MODALIDADE = "PDV174";
	public static final String OBJETO_NAO_CADASTRADO= "CONSIT02";
	public static final String DIGITO_INVALIDO = "ID02";
	public static final String CAMPO_DIC_FALTANDO = "ENVRP11";
	public static final String TELA_NAO_CADASTRADA = "PDV177";
	public static final String PRODUTO_SEM_CATFIS_ICMS_PDV = "CFPAPO07";
	public static final String PROD_SEM_CAT_FISCAL = "PDV175";
	public static final String ERRO_VENDA = "PDV176";
	/**
	 * ERRO codes are unique within this block, but they are not declared in numeric order; ERRO12
	 * to ERRO17 in particular appear out of sequence.
	 */
	public static final String ERRO_PRODUTO_INCONSISTENTE = "ERRO1";
	public static final String ERRO_DISPLAY = "ERRO2";
	public static final String ERRO_CMOS = "ERRO3";
	public static final String ERRO_IMPRESSORA = "ERRO4";
	public static final String ERRO_SCANNER = "ERRO5";
	public static final String ERRO_LEITOR_CARTAO = "ERRO6";
	public static final String ERRO_PIN = "ERRO7";
	public static final String ERRO_TECLADO = "ERRO8";
	public static final String ERRO_DISPLAY_TECLADO = "ERRO9";
	public static final String ERRO_PERIFERICOS = "ERRO10";
	public static final String ERRO_CODIGO_INVALIDO = "ERRO11";
	public static final String ERRO_ACESSO_BD_PRODUTOS = "ERRO12";
	public static final String ERRO_ACESSO_BD_PEDIDOS = "ERRO15";
	public static final String ERRO_ACESSO_BD_CONF_COMPONENTE = "ERRO14";
	public static final String ERRO_ACESSO_BD_TRANSACOES = "ERRO13";
	public static final String ERRO_ACESSO_BD_BANCOS = "ERRO17";
	public static final String ERRO_ACESSO_BD_OPERACOES = "ERRO16";
	public static final String DADO_INVALIDO = "ERRO18";
	public static final String ERRO_GAVETA = "ERRO19";
	public static final String ERRO_ACESSO_BD = "ERRO20";
	public static final String ERRO_ACESSO_BD_INFO_CRED = "ERRO21";
	public static final String RECEBIMENTO_INVALIDO = "ERRO22";
	public static final String ERRO_IMP_CHEQUES = "ERRO23";
	public static final String ERRO_PRECO = "ERRO24";
	public static final String ERRO_PRODUTO = "ERRO25";
	public static final String ERRO_ENVIO_TRANSACAO = "ERRO26";
	public static final String ERRO_FTP = "ERRO27";
	public static final String ERRO_COMUNICACAO = "ERRO28";
	public static final String ERRO_ACESSO_BD_FILAS = "ERRO29";
	public static final String ERRO_BUSCA_BANCO = "ERRO30";
	public static final String ERRO_LEITOR_DOCUMENTO   = "ERRO31";	
	
	/**
	 * Unlike the LABEL_ constants above, these LB_ names hold PDV message codes, not LB_ strings.
	 */
	public static final String LB_OPERADOR = "PDV184";
	public static final String LB_AUTORIZ = "PDV185";
	public static final String LB_DATA_MOV = "PDV186";
	public static final String LB_HORA = "PDV187";
	public static final String LB_LOJA = "PDV188";
	public static final String LB_PDV = "PDV189";
	
	// Mascara
	public static final String MASCARA_34DIGITOS 		   	= "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ";
	/**
	 * Wider Z masks are added next to the other widths declared in this interface.
	 */
	public static final String MASCARA_20DIGITOS 		   	= "ZZZZZZZZZZZZZZZZZZZZ";
	public static final String MASCARA_18DIGITOS		    = "ZZZZZZZZZZZZZZZZZZ";

	/**
	 * Its value appears only here.
	 */
	public static final String MSG_AGUARDAR		= "PDV83";
	
	//Erro concessionária PDV206
	public static final String ERRO_BANCO_CONCESSIONARIA		= "PDV206";
	/**
	 * Pairs with ERRO_BANCO_CONCESSIONARIA as consecutive codes, PDV206 and PDV207.
	 */
	public static final String ERRO_CAD_CONCESSIONARIA      	= "PDV207";

	//Mensagem PDV200
	public static final String MSG_CONTA_PAGA      	  = "PDV200";
	//Mensagem PDV199
	public static final String MSG_DOCTO_INVALIDO     = "PDV199";
	//Mensagem PDV209
	public static final String MSG_DOCTO_PAGTO       = "PDV209";
	//Mensagem PDV202
	public static final String MSG_PAGTO_CONTA_DISPLAY       = "PDV202";
	//Mensagem PDV203
	public static final String MSG_PAGTO_CONTA_NEGOC_DISPLAY = "PDV203";
	//Mensagem PDV205
	public static final String MSG_REEMBOLSO_DISPLAY         = "PDV205";
	
	/**
	 * Lies in the same PDV2xx range as the bill-payment display messages above.
	 */
	public static final String MSG_TELEVENDA_DISPLAY = "PDV204";
	
	// Mascara
	public static final String MASCARA_12DIGITOS 		   	= "ZZZZZZZZZZZZ";
	/**
	 * These masks are declared out of width order, so search by name when looking for a given
	 * width.
	 */
	public static final String MASCARA_48DIGITOS 		   	= "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ";
	public static final String MASCARA_30DIGITOS 		   	= "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ";
	public static final String MASCARA_29DIGITOS 		   	= "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ";
	
	// Mensagem
	public static final String MSG_DATA_VENCTO		= "PDV201";
	

	// Constantes
	public static final String MASCARA_14DIGITOS  = "ZZZZZZZZZZZZZZ";
	/**
	 * The nine-position mask completes the gap left among the earlier Z masks.
	 */
	public static final String MASCARA_9DIGITOS  = "ZZZZZZZZZ";
	//mensagem
	public static final String MSG_VALOR		= "ENOP41";
	/**
	 * The prompt codes for the ENTRA and VOLTA keys are consecutive, PDV215 and PDV216.
	 */
	public static final String MSG_TECLE_ENTRA		= "PDV215";
	public static final String MSG_TECLE_VOLTA		= "PDV216";
	
	/**
	 * This family uses the @ character in place of Z. Its width is the length of the string, and
	 * the width of MASCARA_ALFA is not stated in its name.
	 */
	public static final String MASCARA_ALFA  = "@@@@@@@@@@@@@@@@@@";
	public static final String MASCARA_ALFA_3CARACTERES = "@@@";

	//Mensagem constante
	public static final String ERRO_CANC_INVALIDO				= "ENOP62";

	// Mascaras
	public static final String MASCARA_ALFA_6DIGITOS = "@@@@@@";
	public static final String MASCARA_19DIGITOS = "ZZZZZZZZZZZZZZZZZZZ";
	/**
	 * Month and year masks use the same doubled-slash separator as MASCARA_DATA.
	 */
	public static final String MASCARA_AAMM = "99//99";
	public static final String MASCARA_MMAAAA = "99//9999";

	// Constantes para CDP
	public static final String SOLICITA_DADOS_COMPLETOS = "solicitaDadosCompletos";
	/**
	 * CDP data-request modes are camel-case keys. SOLICITA_DADOS_SIMPLES and SOLICITA_CPF_CLIENTE,
	 * further down, belong to the same family.
	 */
	public static final String SOLICITA_NENHUM_DADO = "solicitaNenhumDado";
	public static final String SOLICITA_NOME_CPF_CLIENTE = "solicitaNomeCPFCliente";
	
	//Mensagem PDV323
	public static final String MSG_PAGTO_CARTAO_PRE_DISPLAY	= "PDV323";
	/**
	 * Another Z mask, placed among bill and title constants rather than with the other masks.
	 */
	public static final String MASCARA_10DIGITOS 	        = "ZZZZZZZZZZ";
    /**
     * The title-payment message code, PDV309, is declared next to its screen identifier
     * TELA_TITULOS.
     */
    public static final String MSG_PAGTO_TITULO_DISPLAY     = "PDV309";
	public static final String TELA_TITULOS = "titulos";
	public static final String MASCARA_ALFA_11CARACTERES  = "@@@@@@@@@@@";
	/**
	 * Z groups split by doubled slashes, in the same form as the date masks.
	 */
	public static final String MASCARA_NUMERO_CONTRATO    = "ZZZZZZ//ZZ//ZZ";
	
	// Mensagem PDV378
	public static final String  MSG_PAGAMENTO_CREDIARIO = "PDV378";
	/**
	 * The two credit-store messages use codes PDV378 and PDV380.
	 */
	public static final String  MSG_COMPRA_VALE         = "PDV380";
	
	//Tipos de tela para a chamada de setContexto()
	public static final String TELA_CONFIRMACAO_PAGAMENTOS 		= "pagamentos";
	
	//Tipos de tela para a chamada de setContexto()
	public static final String TELA_CONSULTA_PEDIDOS 			= "consultaPedidos";
	
	/**
	 * Declared as final static rather than static final. The modifier order has no effect on
	 * meaning.
	 */
	public final static String TELA_VALORES_CREDITO_DIGITAL 	= "valoresCreditoDigital";
	
	/**
	 * Declared apart from the other SOLICITA_ modes, yet it belongs with them.
	 */
	public final static String SOLICITA_DADOS_SIMPLES			= "solicitaDadosSimples";
	
	/**
	 * Written without public, yet an interface field is implicitly public, static and final, so it
	 * is as visible as the rest.
	 */
	static final String TELA_ELEMENTOS = "elementos";
	
	// 	Constantes de arquivos
	public static final String ARQ_NUMERO_IMPRESSORA_FISCAL = "numeroImpressoraFiscal.dat";

	/**
	 * These flags are digit strings, not ints, so they must be compared with equals and cannot be
	 * used in arithmetic.
	 */
	public final static String NAO_VENDE_ENCARGO = "0";
	
	/**
	 * Its value repeats the identifier, like the COMBO error names.
	 */
	public final static String TIPO_VENDA_ENCARGO_FINANCIAMENTO = "TIPO_VENDA_ENCARGO_FINANCIAMENTO";
	
	/**
	 * Paired with VENDE_SEM_RATEIO, with "2" for selling with apportionment and "1" for selling
	 * without it.
	 */
	public static final String VENDE_COM_RATEIO 			=  "2";
	public static final String VENDE_SEM_RATEIO 			=  "1";
	
	/**
	 * These message codes are scattered in value: PDV476, PDV629 and PDV513.
	 */
	public final static String MENSAGEM_QTD_X_COD_TROCA = "PDV476";
	public final static String MENSAGEM_CPF = "PDV629";
	public final static String ERRO_BANCO_CAMPANHAS = "PDV513";
	
	public final static String ERRO_CAD_ITEM_KIT_NCM = "PDV1152"; // Mensagem de erro para ConsultaItemKitNCMBO
	
	public static final String SOLICITA_CPF_CLIENTE = "solicitaCPFCliente";
	
	//Tipos de solicitação de resgate
	public static final String TIPO_RESGATE_PEDIDO_AV  			= "resgatePedidoAV";
	/**
	 * The two redemption types differ only by their AV or SDI suffix.
	 */
	public static final String TIPO_RESGATE_PEDIDO_SDI 			= "resgatePedidoSDI";
	
	/**
	 * Shares the SDI suffix with TIPO_RESGATE_PEDIDO_SDI, but is a cancellation type, not a
	 * redemption type.
	 */
	public static final String TIPO_CANCELA_PEDIDO_SDI  		= "cancelaPedidoSDI";

	/**
	 * The base event screen identifier, declared next to its split variant.
	 */
	public final static String TELA_EVENTO 						= "evento";
	
	/**
	 * The value eventoSplit differs from the identifier's ESP_ROTATIVO wording, so searches for
	 * the value must use eventoSplit.
	 */
	public final static String TELA_EVENTO_ESP_ROTATIVO         = "eventoSplit";

	/**
	 * Alphanumeric @ masks whose widths are stated in their names.
	 */
	public final static String MASCARA_ALFA_25CARACTERES  = "@@@@@@@@@@@@@@@@@@@@@@@@@";
	
	public final static String MASCARA_ALFA_40CARACTERES = "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@";
	//Pedido simples
	public static final String TELA_PEDIDO_SIMPLES      = "pedidoSimples";
	
	/**
	 * More Z masks for widths not declared earlier.
	 */
	public static final String MASCARA_7DIGITOS         = "ZZZZZZZ";
	public static final String MASCARA_26DIGITOS 		= "ZZZZZZZZZZZZZZZZZZZZZZZZZZ";
	public static final String MASCARA_15DIGITOS 		= "ZZZZZZZZZZZZZZZ";
	public static final String MASCARA_16DIGITOS 		= "ZZZZZZZZZZZZZZZZ";
	
	//	Mascaras
	public static final String MASCARA_DDD_TELEFONE  	= "(99)9999-9999";
	
	/**
	 * The values of screen and key identifiers in this group are camel-case, apart from
	 * TECLA_ESTORNO_CREDITO_PESSOAL, which repeats its own name.
	 */
	public final static String TELA_CARTAO_PROPRIO    	= "cartaoProprio";
	
	public final static String TECLA_ESTORNO_CREDITO_PESSOAL    = "TECLA_ESTORNO_CREDITO_PESSOAL";
	
	public final static String TELA_RELATORIO    	= "relatorio";	
	
	/**
	 * The pending screens are pendenteDisponivel and pagamentoPendente, in different word order.
	 */
	public final static String TELA_DISPONIVEL_PENDENTE    	= "pendenteDisponivel";

    public final static String TELA_PAGAMENTO_PENDENTE    	= "pagamentoPendente";	
	/**
	 * A key identifier with a lowercase value, unlike the uppercase TECLA_ESTORNO_CREDITO_PESSOAL.
	 */
	public final static String TECLA_EMISSAO        = "emissao";
	
	public static final String TELA_FUNCAO_MENU                = "funcaoMenu";	
	/**
	 * Each NOME_ARQUIVO_OPCOES value equals its identifier, so the constants name keys, not file
	 * paths.
	 */
	public static final String NOME_ARQUIVO_OPCOES_MENU_FISCAL	= "NOME_ARQUIVO_OPCOES_MENU_FISCAL";
	public static final String NOME_ARQUIVO_OPCOES_FUNCOES_DIARIAS	= "NOME_ARQUIVO_OPCOES_FUNCOES_DIARIAS";
	public static final String NOME_ARQUIVO_OPCOES_PEDIDO_VENDA	= "NOME_ARQUIVO_OPCOES_PEDIDO_VENDA";
	public static final String NOME_ARQUIVO_OPCOES_PRODUTOS_FINANCEIROS	= "NOME_ARQUIVO_OPCOES_PRODUTOS_FINANCEIROS";
	public static final String NOME_ARQUIVO_OPCOES_ESTORNOS       = "NOME_ARQUIVO_OPCOES_ESTORNOS";
	public static final String NOME_ARQUIVO_OPCOES_MENU_SAT		= "NOME_ARQUIVO_OPCOES_MENU_SAT";
	
	// Mensagens troca
	public static final String NAO_HA_TROCA_01     				= "PDV1105";
	/**
	 * The exchange messages run from PDV1105 to PDV1112. Constants that come in pairs, ending 01
	 * and 02, hold consecutive codes.
	 */
	public static final String NAO_HA_TROCA_02     				= "PDV1106";
	public static final String OPERADOR_N_AUTOR_01    			= "PDV1111";
	public static final String OPERADOR_N_AUTOR_02    			= "PDV1112";
	public static final String TROCA_NAO_AUTORIZADA  			= "PDV1107";
	public static final String SEM_REGIME_ESPECIAL_01    		= "PDV1108";
	public static final String SEM_REGIME_ESPECIAL_02    		= "PDV1109";
	/**
	 * A screen identifier placed in the exchange-message group.
	 */
	public static final String TELA_DADOS_ECF			   		= "dadosecf";	

	/**
	 * Written as final static, like other late additions. The modifiers mean the same as static
	 * final.
	 */
	public final static String MASCARA_13DIGITOS  = "ZZZZZZZZZZZZZ";
	
	/**
	 * Unlike the others in this family, this name puts an underscore before DIGITOS.
	 */
	public final static String MASCARA_44_DIGITOS 		   	= "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ";
	
	/**
	 * These are char constants, not Strings, so they compare with == against a char, and each
	 * letter is distinct.
	 */
	public final static char ENTRADA = 'E';

	public final static char SAIDA = 'S';

	public final static char DESBLOQUEIO = 'D';
	
	/**
	 * These match the text Boolean.toString produces, so String.valueOf applied to a boolean
	 * equals one of them, and Boolean.parseBoolean reads them back.
	 */
	public final static String VERDADEIRO = "true";
	public final static String FALSE = "false";
	
	//Constantes utilizadas na busca dos cupons TEF	
	public static final String IMPRIME_REDUZIDO_TEF_CUPOM = "IMPRIME_REDUZIDO_TEF_CUPOM";
	
	/**
	 * This mask uses the & placeholder, found nowhere else in this interface.
	 */
	public static final String MASCARA_BUSCA_ESTOQUE = "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&";
	
	// Constantes PIS e COFINS
	public static final String CONSTANTES_PIS = "PIS";
	/**
	 * Tax names stored as plain uppercase strings.
	 */
	public static final String CONSTANTES_COFINS = "COFINS";
	
	/** Constantes para parametro de exibicao de QRCode dos comprovantes de NFC-e */
	public static final String PARAM_NFCE_AUT_MIDE = "mide";
	/**
	 * The combined values join the single values with an underscore, as in mide_mideclient and
	 * mide_sat.
	 */
	public static final String PARAM_NFCE_AUT_MIDECLIENT = "mideclient";
	public static final String PARAM_NFCE_AUT_SAT = "sat";
	public static final String PARAM_NFCE_AUT_MIDE_MIDECLIENTE = "mide_mideclient";
	public static final String PARAM_NFCE_AUT_MIDE_SAT = "mide_sat";

}
