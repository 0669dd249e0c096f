/*
 * Maps constant names to the fully qualified names of classes in com.fensaro.oper.av.mic, and
 * every value is a String literal beginning with that package followed by a simple name starting
 * with Mic. The interface declares no methods. Code uses it by naming a field through the
 * interface, or by implementing or extending it, which brings these names into scope unqualified
 * together with those inherited from ConstantesMicroOperacoes. Nothing here changes at run time,
 * and no call order applies. Nothing here loads, instantiates or checks the named classes.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Each constant holds the fully qualified name of a class in com.fensaro.oper.av.mic, so the text must
 * match that class's package and simple name exactly, including case. The compiler does not check
 * these strings, so renaming or moving a class without updating its constant is only caught when
 * the name is used. Interface fields are implicitly public, static and final; the modifiers here
 * are redundant but harmless. Because this interface extends ConstantesMicroOperacoes, a field
 * declared here with the same name as one in the parent hides the parent's value for everything
 * that goes through this interface.
 */
public interface ConstantesMicroOperacoesAV extends ConstantesMicroOperacoes {
	/**
	 * Every value here is a compile-time constant expression, so javac copies the text into each
	 * class that reads the field rather than reading it from this interface at run time. After
	 * changing any value, recompile every class that uses it. A class built against the old text
	 * keeps that text, and reading one of these fields does not even cause this interface to be
	 * loaded.
	 */
	public static final String MIC_ABERTURA_IMP_FISCAL_AV		= "com.fensaro.oper.av.mic.MicAberturaImpressoraFiscalAV";
	public static final String ABRIR_TELA_PRINCIPAL_AV			= "com.fensaro.oper.av.mic.MicAbrirTelaPrincipalAV";
	public static final String ACATAMENTO_CHEQUE_CTF			= "com.fensaro.oper.av.mic.MicAcatamentoChequeCTF"; 
	/**
	 * The simple name spells OnLine with a capital L and writes Assincrono in full, while the
	 * constant name shortens both. Java class names are case-sensitive, so copy the class spelling
	 * exactly rather than rebuilding it from the constant name.
	 */
	public static final String ACATAMENTO_ON_ASSIN_CHEQUE		= "com.fensaro.oper.av.mic.MicAcatamentoOnLineAssincronoCheque"; 
	public static final String APROVA_CRED_LIBERA_CHQUE			= "com.fensaro.oper.av.mic.MicAprovaCreditoLiberaCheque";
	public static final String MIC_AV							= "com.fensaro.oper.av.mic.MicAV"; 
	/**
	 * The three sale-on-credit entries here are separate classes with a shared stem. Their simple
	 * names write the phrase as APrazo, with a capital A that the constant names leave out, so the
	 * A must stay in the string.
	 */
	public static final String CONTINUA_SELECAO_VENDA_PRAZO 	= "com.fensaro.oper.av.mic.MicContinuaSelecaoVendaAPrazo";
	public static final String SELECAO_VENDA_PRAZO				= "com.fensaro.oper.av.mic.MicSelecaoVendaAPrazo";
	/**
	 * Each value is a non-null literal. A comparison written as TRATA_ERRO.equals(text) therefore
	 * cannot throw even when text is null. A test with == holds only when the other string is also
	 * a literal or has been interned, because a string built at run time is a different object
	 * even with the same characters.
	 */
	public static final String TRATA_ERRO						= "com.fensaro.oper.av.mic.MicTrataErro";
	public static final String VENDA_PRAZO						= "com.fensaro.oper.av.mic.MicVendaAPrazo";
	/**
	 * The cancel entries are four distinct classes: login, order, one screen and all screens. They
	 * do not share a value, so picking the wrong constant names a different class rather than
	 * failing to compile.
	 */
	public static final String CANCELA_LOGIN_AV                 = "com.fensaro.oper.av.mic.MicCancelaLoginAV";
	public static final String CANCELA_PEDIDO                   = "com.fensaro.oper.av.mic.MicCancelaPedido";
	public static final String CANCELA_TELA                     = "com.fensaro.oper.av.mic.MicCancelaTela";
	public static final String CANCELA_TODAS_TELAS              = "com.fensaro.oper.av.mic.MicCancelaTodasTelas";
	public static final String CRIA_API_TEF                     = "com.fensaro.oper.av.mic.MicCriaApiTEF";
	public static final String CRIA_TRANS_ABEND_PEDIDO          = "com.fensaro.oper.av.mic.MicCriaTransAbendPedido";
	public static final String CRIA_TRANSACAO_LOGIN             = "com.fensaro.oper.av.mic.MicCriaTransacaoLogin";
	public static final String CRIA_TRANSACAO_ACATAMENTO_CTF    = "com.fensaro.oper.av.mic.MicCriaTransAcatamentoCTF";
	/**
	 * The simple name here abbreviates to CriaTrans, while the login entry two lines above spells
	 * out CriaTransacao. Both spellings appear in this package, so check each class name on its
	 * own rather than assuming one pattern.
	 */
	public static final String CRIA_TRANSACAO_PEDIDO			= "com.fensaro.oper.av.mic.MicCriaTransPedido";
	public static final String DADOS_CLIENTE                    = "com.fensaro.oper.av.mic.MicDadosCliente";
	public static final String DADOS_PROCESSAMENTO              = "com.fensaro.oper.av.mic.MicDadosProcessamento";
	public static final String CANCELA_PROCESSAMENTO_TELA 		= "com.fensaro.oper.av.mic.MicCancelaProcessamentoComTela";
	public static final String CANCELA_PROCESSAMENTO_FORMAS		= "com.fensaro.oper.av.mic.MicCancelaProcessamentoFormas";
	public static final String CARREGA_DADOS_SEM_TELA           = "com.fensaro.oper.av.mic.MicCarregaDadosSemTela";
	public static final String CARREGA_DADOS_PADRAO             = "com.fensaro.oper.av.mic.MicCarregaDadosPadrao";
	/**
	 * This class name uses the singular Forma, while PROCESSA_FORMAS further down uses the plural
	 * Formas. The two strings differ by a single letter and name different classes.
	 */
	public static final String PROCESSA_FORMAS_SEM_DADOS        = "com.fensaro.oper.av.mic.MicProcessaFormaSemDados";	
	public static final String DADOS_BONUS                      = "com.fensaro.oper.av.mic.MicDadosBonus";
	public static final String DADOS_CARTA_CREDITO              = "com.fensaro.oper.av.mic.MicDadosCartaCredito";
	public static final String DADOS_CARTAO                     = "com.fensaro.oper.av.mic.MicDadosCartao";
	public static final String DADOS_CHEQUE                     = "com.fensaro.oper.av.mic.MicDadosCheque";
	public static final String DADOS_DINHEIRO                   = "com.fensaro.oper.av.mic.MicDadosDinheiro";
	public static final String DADOS_FORMA_GEN_COM_DADOS        = "com.fensaro.oper.av.mic.MicDadosFormaGenComDados";
	public static final String DADOS_FORMA_GEN_SEM_DADOS        = "com.fensaro.oper.av.mic.MicDadosFormaGenSemDados";
	/**
	 * The class name uses the plural Menus although the constant name says MENU. HABILITA_MENU_AV
	 * follows the same pattern, so both strings need the trailing s before AV.
	 */
	public static final String DESABILITA_MENU_AV               = "com.fensaro.oper.av.mic.MicDesabilitaMenusAV";
	public static final String ENVIA_TRANSACAO_PEDIDO           = "com.fensaro.oper.av.mic.MicEnviaTransacaoPedido";
	public static final String FECHAMENTO_IMP_FISCAL_AV			= "com.fensaro.oper.av.mic.MicFechamentoImpressoraFiscalAV";
	public static final String FECHAR_TELA_PRINCIPAL_AV			= "com.fensaro.oper.av.mic.MicFecharTelaPrincipalAV";
	public static final String FIM_VENDA_EXPRESSA               = "com.fensaro.oper.av.mic.MicFimVendaExpressa";
	public static final String FORMAS_PAGAMENTO                 = "com.fensaro.oper.av.mic.MicFormasPagamento";
	public static final String HABILITA_MENU_AV                 = "com.fensaro.oper.av.mic.MicHabilitaMenusAV";
	public static final String IMPRIME_CUPOM_NAO_FISCAL         = "com.fensaro.oper.av.mic.MicImprimeCupomNaoFiscal";
	public static final String IMPRIME_DADOS_PEDIDO             = "com.fensaro.oper.av.mic.MicImprimeDadosPedido";
	public static final String INFORMA_CLIENTE                  = "com.fensaro.oper.av.mic.MicInformaCliente";
	public static final String INICIALIZA_CONTROLES_AV          = "com.fensaro.oper.av.mic.MicInicializaControlesAV";
	public static final String INICIO_CARGA_BASE                = "com.fensaro.oper.av.mic.MicInicioCargaBase";
	public static final String LOGIN_ABERTURA_AV                = "com.fensaro.oper.av.mic.MicLoginAberturaAV";
	public static final String LOGIN_AV                         = "com.fensaro.oper.av.mic.MicLoginAV";
	public static final String LOGIN_FECHAMENTO_AV              = "com.fensaro.oper.av.mic.MicLoginFechamentoAV";
	/**
	 * PADRAO and DEFAULT, further down, hold two different class names, MicPadrao and MicDefault.
	 * The two constants are not interchangeable even though the words are close in meaning.
	 */
	public static final String PADRAO                           = "com.fensaro.oper.av.mic.MicPadrao";
	/**
	 * The constant name carries an extra PREP that the class name lacks. The value names
	 * MicPreparaFimProcessamentoPedido, so search for that text when tracing where the class is
	 * used.
	 */
	public static final String PREPARA_PREP_FIM_PROCESS_PEDIDO  = "com.fensaro.oper.av.mic.MicPreparaFimProcessamentoPedido";
	public static final String PREPARA_FIM_APROVA_CREDITO       = "com.fensaro.oper.av.mic.MicPreparaFimAprovaCredito";
	public static final String PREPARA_FIM_CANCELA_PEDIDO       = "com.fensaro.oper.av.mic.MicPreparaFimCancelaPedido";
	public static final String PREPARA_FIM_LIBERA_CHEQUE        = "com.fensaro.oper.av.mic.MicPreparaFimLiberaCheque";
	public static final String PREPARA_FIM_SALVA_TEMPORARIO     = "com.fensaro.oper.av.mic.MicPreparaFimSalvaTemporario";
	public static final String PREPARA_FIM_VENDA_EXP_AVISTA     = "com.fensaro.oper.av.mic.MicPreparaFimVendaExpressaAVista";
	public static final String PROCESSA_FORMAS                  = "com.fensaro.oper.av.mic.MicProcessaFormas";
	/**
	 * The simple name inserts Res after Proc, which the constant name does not show. It is a
	 * different class from the one named by ACATAMENTO_ON_ASSIN_CHEQUE.
	 */
	public static final String PROCESSA_PROC_ACAT_CHE_ASSIN     = "com.fensaro.oper.av.mic.MicProcResAcatamentoChequeAssincrono";
    /**
     * This simple name ends in Av, with a lowercase v, unlike the AV suffix used elsewhere in this
     * interface. Because class names are case-sensitive, the lowercase v must be kept.
     */
    public static final String RECARREGA_BANCO                  = "com.fensaro.oper.av.mic.MicRecarregaBancoAv";
    /**
     * The class name uses the plural Recebimentos, while the constant name and
     * INICIO_RECEBIMENTO_AV below use the singular.
     */
    public static final String RECEBIMENTO_PLANOS               = "com.fensaro.oper.av.mic.MicRecebimentosPlanos";
    public static final String INICIO_RECEBIMENTO_AV            = "com.fensaro.oper.av.mic.MicInicioRecebimentoAV";
	public static final String SAIR_AV							= "com.fensaro.oper.av.mic.MicSairAV";
	public static final String SALVAR_PEDIDO_TEMPORARIO         = "com.fensaro.oper.av.mic.MicSalvarPedidoTemporario";
	public static final String SELECAO_MEIOS_ENTREGA            = "com.fensaro.oper.av.mic.MicSelecaoMeiosEntrega";
	public static final String SELECAO_PEDIDO                   = "com.fensaro.oper.av.mic.MicSelecaoPedido";
	public static final String SELECAO_PEDIDOS_CANCEL           = "com.fensaro.oper.av.mic.MicSelecaoPedidoCancelamento";
	public static final String SELECAO_PRODUTO                  = "com.fensaro.oper.av.mic.MicSelecaoProduto";
	public static final String SELECAO_VENDEDOR                 = "com.fensaro.oper.av.mic.MicSelecaoVendedor";
	public static final String TRANSMITE_TRANSACAO_AV           = "com.fensaro.oper.av.mic.MicTransmiteTransacaoAV";
	public static final String INICIALIZA_TEF			 		= "com.fensaro.oper.av.mic.MicInicializaTEF";
	public static final String INICIO_DIA_TEF                   = "com.fensaro.oper.av.mic.MicInicioDiaTEF";

	/**
	 * Two fields with the same name in one interface do not compile, so a new entry needs a field
	 * name that is unique here. Its position in the file does not matter, because no value depends
	 * on another.
	 */
	public static final String ATUALIZA_GRID_PRODUTOS           = "com.fensaro.oper.av.mic.MicAtualizaGridProdutos";
	public static final String ATUALIZA_TOTAIS_PEDIDO           = "com.fensaro.oper.av.mic.MicAtualizaTotaisPedido";
	/**
	 * Each entity in this group, namely cliente, pedido, produto and vendedor, has its own Browser
	 * class and its own Busca class. Those are separate strings, so the Browser constant and the
	 * Busca constant for an entity name different classes.
	 */
	public static final String BROWSER_CLIENTE                  = "com.fensaro.oper.av.mic.MicBrowserCliente";
	public static final String BROWSER_PEDIDO                   = "com.fensaro.oper.av.mic.MicBrowserPedido";
	public static final String BROWSER_PRODUTO                  = "com.fensaro.oper.av.mic.MicBrowserProduto";
	public static final String BROWSER_VENDEDOR                 = "com.fensaro.oper.av.mic.MicBrowserVendedor";
	public static final String BUSCA_CLIENTE                    = "com.fensaro.oper.av.mic.MicBuscaCliente";
	public static final String BUSCA_PEDIDO                     = "com.fensaro.oper.av.mic.MicBuscaPedido";
	public static final String BUSCA_PRODUTO                    = "com.fensaro.oper.av.mic.MicBuscaProduto";
	public static final String BUSCA_VENDEDOR                   = "com.fensaro.oper.av.mic.MicBuscaVendedor";
	public static final String DEFAULT                          = "com.fensaro.oper.av.mic.MicDefault";
	public static final String INCLUI_ITEM_PEDIDO               = "com.fensaro.oper.av.mic.MicIncluiItemPedido";
	public static final String LEITURA_NUM_PEDIDO               = "com.fensaro.oper.av.mic.MicLeituraNumeroPedido";
	public static final String SALVA_PEDIDO                     = "com.fensaro.oper.av.mic.MicSalvaPedido";
	public static final String SOLICITA_CLIENTE                 = "com.fensaro.oper.av.mic.MicSolicitaCliente";
	public static final String SOLICITA_DESCONTO                = "com.fensaro.oper.av.mic.MicSolicitaDesconto";
	public static final String SOLICITA_LOJA                    = "com.fensaro.oper.av.mic.MicSolicitaLoja";
	public static final String SOLICITA_PRODUTO                 = "com.fensaro.oper.av.mic.MicSolicitaProduto";
	public static final String SOLICITA_QUANTIDADE              = "com.fensaro.oper.av.mic.MicSolicitaQuantidade";
	public static final String SOLICITA_VENDEDOR                = "com.fensaro.oper.av.mic.MicSolicitaVendedor";

	/**
	 * The simple name ends in the uppercase acronym CMOS. INCLUI_PARAMETROS_AUTORIZACAO_CMOS
	 * further down uses the same uppercase spelling.
	 */
	public static final String LIMPA_CAMPOS_CMOS                = "com.fensaro.oper.av.mic.MicLimpaCamposCMOS";
	public static final String LIMPA_CAMPOS_TELA_AV             = "com.fensaro.oper.av.mic.MicLimpaCamposTelaAV";
    public static final String BROWSER_LOJA                     = "com.fensaro.oper.av.mic.MicBrowserLoja";
    public static final String BUSCA_LOJA                       = "com.fensaro.oper.av.mic.MicBuscaLoja";
    public static final String CADASTRA_CLIENTE                 = "com.fensaro.oper.av.mic.MicCadastraCliente";
	public static final String PREENCHE_LOJA_DEFAULT            = "com.fensaro.oper.av.mic.MicPreencheLojaDefault";
    public static final String ATUALIZA_CAMPOS_PEDIDO           = "com.fensaro.oper.av.mic.MicAtualizaCamposPedido";
    /**
     * The Browser entry and the exclusion entry below it pair up the same way as the
     * quantity-change entries at the end of the file. Each pair holds two distinct class names.
     */
    public static final String BROWSER_EXCLUSAO_ITEM_PEDIDO     = "com.fensaro.oper.av.mic.MicBrowserExclusaoItemPedido";
	public static final String EXCLUSAO_ITEM_PEDIDO             = "com.fensaro.oper.av.mic.MicExclusaoItemPedido";
	
	public static final String ALTERA_DADOS_CLIENTE             = "com.fensaro.oper.av.mic.MicAlteraDadosCliente";
	/**
	 * The class name adds the word Recebimento, which the constant name omits. The value is
	 * MicBrowserFormasRecebimento.
	 */
	public static final String BROWSER_FORMAS                   = "com.fensaro.oper.av.mic.MicBrowserFormasRecebimento";
	public static final String BROWSER_PLANOS                   = "com.fensaro.oper.av.mic.MicBrowserPlanos";
	public static final String BUSCA_FORMA                      = "com.fensaro.oper.av.mic.MicBuscaForma";
	public static final String BUSCA_PLANO                      = "com.fensaro.oper.av.mic.MicBuscaPlano";
	public static final String CONFIRMA_OPERACAO                = "com.fensaro.oper.av.mic.MicConfirmaOperacao";
	public static final String CONFIRMA_TOTAL_PEDIDO            = "com.fensaro.oper.av.mic.MicConfirmaTotalizacaoPedido";
	public static final String CONSULTA_ESTOQUE                 = "com.fensaro.oper.av.mic.MicConsultaEstoque";
	public static final String CONSULTA_LIMITE_CREDITO          = "com.fensaro.oper.av.mic.MicConsultaLimiteCredito";
	public static final String CRIA_PEDIDO                      = "com.fensaro.oper.av.mic.MicCriaPedido";
	public static final String CRIA_TRANS_UPLOAD                = "com.fensaro.oper.av.mic.MicCriaTransacaoUpload";
	public static final String ENVIA_PEDIDOS                    = "com.fensaro.oper.av.mic.MicEnviaPedidos";
	/**
	 * Unlike INICIO_UPLOAD_BASE and UPLOAD_BASE, whose class names end in Base, this class name
	 * stops at Upload. The value is MicErroUpload, not MicErroUploadBase.
	 */
	public static final String ERRO_UPLOAD_BASE                 = "com.fensaro.oper.av.mic.MicErroUpload";
	public static final String EXIBE_PRODUTO                    = "com.fensaro.oper.av.mic.MicExibeProduto";
	public static final String EXIBE_TELA_CARGA_BASE            = "com.fensaro.oper.av.mic.MicExibeTelaCargaBase";
	public static final String EXIT_AV                          = "com.fensaro.oper.av.mic.MicExitAV";
	public static final String INICIO_UPLOAD_BASE               = "com.fensaro.oper.av.mic.MicInicioUploadBase";
	public static final String LIMPA_CAMPOS_ITEM                = "com.fensaro.oper.av.mic.MicLimpaCamposItem";
	public static final String LIMPA_FILA_SAIDA                 = "com.fensaro.oper.av.mic.MicLimpaFilaSaida";
	public static final String LIMPA_TLOG                       = "com.fensaro.oper.av.mic.MicLimpaTLog";
	/**
	 * The class names in this pair use Negociacao in full, while the constant names shorten it to
	 * NEGOCIA. NEGOCIACAO_DESCONTO_COM_PLANOS, further down, names a third, separate class.
	 */
	public static final String NEGOCIA_DESCONTO                 = "com.fensaro.oper.av.mic.MicNegociacaoDesconto";
	public static final String NEGOCIA_DESCONTO_PEDIDO          = "com.fensaro.oper.av.mic.MicNegociacaoDescontoPedido";
	public static final String PROCESSA_PLANO_FORMA             = "com.fensaro.oper.av.mic.MicProcessaPlanoForma";
	public static final String SOLICITA_DESCONTO_PEDIDO         = "com.fensaro.oper.av.mic.MicSolicitaDescontoPedido";
	public static final String SOLICITA_FORMA                   = "com.fensaro.oper.av.mic.MicSolicitaForma";
	public static final String SOLICITA_PLANO                   = "com.fensaro.oper.av.mic.MicSolicitaPlano";
	public static final String UPLOAD_BASE                      = "com.fensaro.oper.av.mic.MicUploadBase";
	/**
	 * The simple name writes CPF in capitals followed directly by a lowercase c in cliente. That
	 * casing is part of the class name and must be kept when the value is edited.
	 */
	public static final String VERIFICA_CPF_CLIENTE             = "com.fensaro.oper.av.mic.MicVerificaCPFcliente";
	public static final String VERIFICA_ESTOQUE_LOJA            = "com.fensaro.oper.av.mic.MicVerificaEstoqueLoja";
	public static final String VERIFICA_EXISTENCIA_CLIENTE_PEDIDO = "com.fensaro.oper.av.mic.MicVerificaExistenciaClientePedido";
	public static final String VERIFICA_EXISTENCIA_ITEM_PEDIDO  = "com.fensaro.oper.av.mic.MicVerificaExistenciaItemPedido";
	public static final String VERIFICA_EXISTENCIA_PEDIDO       = "com.fensaro.oper.av.mic.MicVerificaExistenciaPedido";
	public static final String VERIFICA_EXISTENCIA_VENDEDOR_PEDIDO = "com.fensaro.oper.av.mic.MicVerificaExistenciaVendedorPedido";
	public static final String CRIA_TRANSACAO_INCLUSAO_PEDIDO   = "com.fensaro.oper.av.mic.MicCriaTransacaoInclusaoPedido";
	public static final String CONSULTA_ESTOQUE_LOJA			= "com.fensaro.oper.av.mic.MicConsultaEstoqueLoja";
	public static final String EXIBE_LIMITE_CREDITO				= "com.fensaro.oper.av.mic.MicExibeLimiteCredito";
	/**
	 * Both totalization entries name classes containing the word Erro, which their constant names
	 * omit. The values are MicExibeErroTotalizacaoConcluida and
	 * MicExibeErroTotalizacaoNaoConcluida.
	 */
	public static final String EXIBE_TOTALIZACAO_CONCLUIDA		= "com.fensaro.oper.av.mic.MicExibeErroTotalizacaoConcluida";
	public static final String EXIBE_TOTALIZACAO_NAO_CONCLUIDA	= "com.fensaro.oper.av.mic.MicExibeErroTotalizacaoNaoConcluida";
	public static final String INCLUI_PAGAMENTO_PEDIDO			= "com.fensaro.oper.av.mic.MicIncluiPagamentoPedido";
	public static final String LIMPA_PAGTO_PEDIDO				= "com.fensaro.oper.av.mic.MicLimpaPagamentoPedido";
	/**
	 * The class name is plural, PlanosFormas, while PROCESSA_PLANO_FORMA names the singular
	 * MicProcessaPlanoForma. The pre-processing class and the processing class are therefore
	 * distinct, and they differ in more than the Pre prefix.
	 */
	public static final String PRE_PROCESSA_PLANO_FORMA			= "com.fensaro.oper.av.mic.MicPreProcessaPlanosFormas";
	public static final String PROCESSA_PLANO_PRAZO				= "com.fensaro.oper.av.mic.MicProcessaPlanoAPrazo";
	public static final String PROCESSA_PLANO_VISTA				= "com.fensaro.oper.av.mic.MicProcessaPlanoAVista";
	public static final String SOLICITA_VALOR_PLANO_FORMA		= "com.fensaro.oper.av.mic.MicSolicitaValorPlanoForma";
	/**
	 * The class name includes LimiteCredito, although the constant name says only CREDITO.
	 * CONSULTA_LIMITE_CREDITO and EXIBE_LIMITE_CREDITO name two further, separate classes.
	 */
	public static final String VERIFICA_CREDITO_CLIENTE			= "com.fensaro.oper.av.mic.MicVerificaLimiteCreditoCliente";
	public static final String VERIFICA_ITEM_PEDIDO_TOTALIZACAO = "com.fensaro.oper.av.mic.MicVerificaItemPedidoTotalizacao";
	/**
	 * The class name ends in PlanoPagamento, while the constant name ends in PLANO.
	 */
	public static final String VERIFICA_TIPO_PLANO				= "com.fensaro.oper.av.mic.MicVerificaTipoPlanoPagamento";
	public static final String VERIFICA_TOTAL_PAGTOS			= "com.fensaro.oper.av.mic.MicVerificaTotalPagamentos";
	public static final String SOLICITA_TIPO_FORMA_ENTREGA		= "com.fensaro.oper.av.mic.MicSolicitaTipoFormaEntrega";
	public static final String CRIA_EVENTO_TOTALIZACAO_PEDIDO   = "com.fensaro.oper.av.mic.MicCriaEventoTotalizacaoPedido"; 
	
	public static final String EXIBE_TELA_NEGOCIACAO_DESCONTO 	= "com.fensaro.oper.av.mic.MicExibeTelaNegociacaoDesconto";
	
	public static final String PREENCHE_VALOR_BRUTO_PLANO		= "com.fensaro.oper.av.mic.MicPreencheValorBrutoPlano";
	
	public static final String EXIBE_TELA_CONSULTA_PRODUTOS 	= "com.fensaro.oper.av.mic.MicExibeTelaConsultaProdutos";
	
	public static final String NEGOCIACAO_DESCONTO_COM_PLANOS 	= "com.fensaro.oper.av.mic.MicNegociacaoDescontoComPlanos";
	
	public static final String CRIA_EVENTO_SELECAO_PLANO 		= "com.fensaro.oper.av.mic.MicCriaEventoSelecaoPlano";
	
	public static final String AUTORIZACAO 						= "com.fensaro.oper.av.mic.MicAutorizacao";
	
	/**
	 * The include entry here ends in CMOS, but EXCLUI_PARAMETROS_AUTORIZACAO names
	 * MicExcluiParametrosAutorizacao, with no such suffix. The include and exclude class names are
	 * therefore not mirror images of each other.
	 */
	public static final String INCLUI_PARAMETROS_AUTORIZACAO_CMOS = "com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS";
	
	public static final String BUSCA_TRANSACAO_VENDA 			= "com.fensaro.oper.av.mic.MicBuscaTransacaoVenda";
	
	public static final String CRIA_EVENTO_INCLUSAO_ITEM 		= "com.fensaro.oper.av.mic.MicCriaEventoInclusaoItem";
	/**
	 * Every RDM entry writes RDM in capitals at the end of the simple name. This covers creation,
	 * origin check, message, receipt and report.
	 */
	public static final String CRIA_PEDIDO_RDM 					= "com.fensaro.oper.av.mic.MicCriaPedidoRDM";
	public static final String DESFAZ_CRIACAO_PEDIDO			= "com.fensaro.oper.av.mic.MicDesfazCriacaoPedido";
	public static final String EXCLUI_PARAMETROS_AUTORIZACAO 	= "com.fensaro.oper.av.mic.MicExcluiParametrosAutorizacao";
	public static final String VERIFICA_ORIGEM_PEDIDO_RDM 		= "com.fensaro.oper.av.mic.MicVerificaOrigemPedidoRDM";
	public static final String EXIBE_MENSAGEM_PEDIDO_RDM 		= "com.fensaro.oper.av.mic.MicExibeMensagemPedidoRDM";
		
	public static final String VERIFICA_TIPO_PEDIDO				= "com.fensaro.oper.av.mic.MicVerificaTipoPedido";
	/**
	 * AUTORIZACAO and AUTORIZACAO_FUNCAO name two separate classes, MicAutorizacao and
	 * MicAutorizacaoFuncao.
	 */
	public static final String AUTORIZACAO_FUNCAO				= "com.fensaro.oper.av.mic.MicAutorizacaoFuncao";
	
	public static final String LIBERA_IMPRESSORA_ABERTURA		= "com.fensaro.oper.av.mic.MicLiberaImpressoraAbertura";
	public static final String LIBERA_IMPRESSORA_COMPROVANTE	= "com.fensaro.oper.av.mic.MicLiberaImpressoraComprovante";
	public static final String SINCRONIZA_IMPRESSORA			= "com.fensaro.oper.av.mic.MicSincronizaImpressora";
	public static final String VERIFICA_ESTADO_IMPRESSORA		= "com.fensaro.oper.av.mic.MicVerificaEstadoImpressora";
	public static final String VERIFICA_PERIODO_CRITICO			= "com.fensaro.oper.av.mic.MicVerificaPeriodoCritico";
	
	public static final String IMPRIME_COMPROVANTE_RDM = "com.fensaro.oper.av.mic.MicImprimeComprovanteRDM";
	
	public static final String SOLICITA_MOTIVO_CANCELAMENTO				= "com.fensaro.oper.av.mic.MicSolicitaMotivoCancelamento";
	
	public static final String EXIBE_ALERTA_INICIO_DIA = "com.fensaro.oper.av.mic.MicExibeAlertaInicioDia";
	
	public static final String FIM_ABERTURA_DIA = "com.fensaro.oper.av.mic.MicFimAberturaDia";
	
	public static final String FIM_FECHAMENTO_DIA = "com.fensaro.oper.av.mic.MicFimFechamentoDia";
	
	public static final String IMP_REDUCAO = "com.fensaro.oper.av.mic.MicImpReducao";

	public static final String BUSCA_LISTA_PRODUTOS = "com.fensaro.oper.av.mic.MicBuscaListaProdutos";
	
	/**
	 * The quotation entries from here down name separate classes for creating the quotation,
	 * asking for its validity date, printing its receipt, confirming conversion and converting it
	 * to an order. The confirm step and the convert step are distinct strings.
	 */
	public static final String CRIA_PEDIDO_COTACAO 					= "com.fensaro.oper.av.mic.MicCriaPedidoCotacao";
	
	public static final String SOLICITA_DATA_VALIDADE_COTACAO 		= "com.fensaro.oper.av.mic.MicSolicitaDataValidadeCotacao";
	
	public static final String IMPRIME_COMPROVANTE_COTACAO 			= "com.fensaro.oper.av.mic.MicImprimeComprovanteCotacao";
	
	public static final String CONFIRMA_CONVERSAO_COTACAO_PEDIDO	= "com.fensaro.oper.av.mic.MicConfirmaConversaoCotacaoPedido";
	
	public static final String CONVERTE_COTACAO_PEDIDO				= "com.fensaro.oper.av.mic.MicConverteCotacaoPedido";
	
	public static final String VARRE_ITENS_PEDIDO					= "com.fensaro.oper.av.mic.MicVarreItensPedido";
	
	public static final String IMPRIME_RELATORIO_PEDIDO				= "com.fensaro.oper.av.mic.MicImprimeRelatorioPedido";
	
	public static final String VERIFICA_ACESSIBILIDADE_PERFIL_MERCADOLOGICO = "com.fensaro.oper.av.mic.MicVerificaAcessibilidadePerfilMercadologico";
	
	public static final String VERIFICA_ACESSIBILIDADE_PERFIL_PLANO = "com.fensaro.oper.av.mic.MicVerificaAcessibilidadePerfilPlano";

	public static final String EXCLUI_PEDIDO						= "com.fensaro.oper.av.mic.MicExcluiPedido";
	
	/**
	 * The constant name shortens to OBS, while the class name spells out Observacao.
	 */
	public static final String SOLICITA_OBS_PEDIDO					= "com.fensaro.oper.av.mic.MicSolicitaObservacaoPedido";
	
	public static final String EXIBE_TELA_CONSULTA_SIMPLES_PRODUTOS = "com.fensaro.oper.av.mic.MicExibeTelaConsultaSimplesProdutos";
	
	public static final String BROWSER_LISTAR_ITENS_PEDIDO = "com.fensaro.oper.av.mic.MicBrowserListarItensPedido";
	
	public static final String ALTERACAO_QUANTIDADE_ITEM_PEDIDO = "com.fensaro.oper.av.mic.MicAlteracaoQuantidadeItemPedido";
	
	/**
	 * This Browser entry pairs with ALTERACAO_QUANTIDADE_ITEM_PEDIDO above. Their class names
	 * differ only by the Browser word after Mic.
	 */
	public static final String BROWSER_ALTERACAO_QUANTIDADE_ITEM_PEDIDO = "com.fensaro.oper.av.mic.MicBrowserAlteracaoQuantidadeItemPedido";
	
	/**
	 * Relatorio RDM
	 */
	
	public static final String PERMISSAO_RELATORIO_RDM = "com.fensaro.oper.av.mic.MicVerificaPermissaoRelatorioRDM";
	
	/**
	 * The permission entry just above names MicVerificaPermissaoRelatorioRDM, with a Verifica that
	 * its constant name lacks. The report entry here names MicRelatorioRDM, so the permission
	 * check and the report are two separate classes.
	 */
	public static final String RELATORIO_RDM = "com.fensaro.oper.av.mic.MicRelatorioRDM";
	
}
