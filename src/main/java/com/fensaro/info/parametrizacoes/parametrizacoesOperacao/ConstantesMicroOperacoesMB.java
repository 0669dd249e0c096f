/*
 * Names the micro-operation classes as constants, each value being a fully qualified class name
 * under the com.fensaro.oper.mataBurro package. Fields of an interface are implicitly public
 * static final, so any class that implements this interface can use the names unqualified, and
 * other classes can use them through the interface name. Blank lines split the constants into
 * seven groups. Checked one by one, no two of the fifty constants share a value, so comparing a
 * string against these values picks out at most one constant.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Holds only constants, with no methods, so adding a name here changes no behaviour until some
 * code reads it.
 */
public interface ConstantesMicroOperacoesMB
{
	/**
	 * Keep the values exact, because a class name string only resolves if every character of the
	 * package and class matches.
	 */
	public	String ADICIONA_ETIQUETA 					= "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaMataBurro";
	public	String ADICIONA_ETIQUETA_MERCADOLOGICO 		= "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaMercadologico";
	public	String APAGA_ETIQUETA 						= "com.fensaro.oper.mataBurro.MicApagaEtiquetaMB";
	public	String BROWSER_PRODUTO 						= "com.fensaro.oper.mataBurro.MicBrowserProdutoMB";			
	public	String DEFAULT 	  							= "com.fensaro.oper.mataBurro.MicDefault";
	public	String ERRO_BUSCA_PRODUTO 					= "com.fensaro.oper.mataBurro.MicErroBuscaProduto";
	public	String ERRO_UPLOAD_TRANSACAO 				= "com.fensaro.oper.mataBurro.MicErroUploadTransacao";
	public	String EXIBE_DADOS_PRODUTO 					= "com.fensaro.oper.mataBurro.MicExibeDadosProdutoMataBurro";
	public	String EXIT_MB 							= "com.fensaro.oper.mataBurro.MicExitMB";
	public	String IMPRIME_ETIQUETA 					= "com.fensaro.oper.mataBurro.MicImprimeEtiquetaMataBurro";			
	public	String SOLICITA_CODIGO 						= "com.fensaro.oper.mataBurro.MicSolicitaCodigoProduto";
	/**
	 * This value and SOLICITA_MERCADOLOGIO_FIM_2 name different classes, ending in Fim and Fim2,
	 * so swapping one for the other changes which class is named.
	 */
	public	String SOLICITA_MERCADOLOGIO_FIM 			= "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoFim";
	public	String SOLICITA_MERCADOLOGIO_INICIO 		= "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoInicio";
	public	String SOLICITA_QUANTIDADE 					= "com.fensaro.oper.mataBurro.MicSolicitaQuantidadeEtiquetas";
	public	String TELA_DISPONIVEL 						= "com.fensaro.oper.mataBurro.MicExibeTelaDisponivelMB";
	public	String TELA_GONDOLA_ALEATORIA 				= "com.fensaro.oper.mataBurro.MicExibeTelaGondolaAleatoria"; 					
	/**
	 * The name ends in the digit zero, not the letter O, and references must spell it that way to
	 * compile.
	 */
	public	String TELA_GONDOLA_MERCADOLOGIC0 			= "com.fensaro.oper.mataBurro.MicExibeTelaGondolaMercadologico";
	public	String TELA_OPCAO_GONDOLA 					= "com.fensaro.oper.mataBurro.MicExibeTelaOpcaoGondola";
	public	String TELA_PRODUTO 						= "com.fensaro.oper.mataBurro.MicExibeTelaProdutoMB";
	
	/**
	 * Constant names here do not always match the class names they hold, so go by the value; for
	 * example EXIBE_TELA_INTERVALO_DATA holds MicExibeTelaProdutosModificados.
	 */
	public	String ADICIONA_ETIQUETAS_PRODUTO_MODIFICADO= "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosModificados";
	public	String BROWSER_MERCADOLOGICO_INICIAL		= "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB";
	public	String EXIBE_TELA_INTERVALO_DATA			= "com.fensaro.oper.mataBurro.MicExibeTelaProdutosModificados";
	public	String MODIFICA_TIPO_ETIQUETA				= "com.fensaro.oper.mataBurro.MicModificaTipoEtiqueta";
	public	String SOLICITA_DATA_FINAL 					= "com.fensaro.oper.mataBurro.MicSolicitaDataFinal";
	public	String SOLICITA_DATA_INICIAL 				= "com.fensaro.oper.mataBurro.MicSolicitaDataInicial";
	public	String SOLICITA_PESO 						= "com.fensaro.oper.mataBurro.MicSolicitaPeso";
	public	String VERIFICA_EXISTENCIA_ETIQUETAS		= "com.fensaro.oper.mataBurro.MicVerificaExistenciaEtiquetasASeremImpressas";
	
	/**
	 * The constant ending in PROMOCAO holds a class name ending in EmPromocao, so the two
	 * spellings differ.
	 */
	public	String ADICIONA_ETIQUETAS_PRODUTO_INTEGRACAO= "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosIntegracao";
	public	String ADICIONA_ETIQUETAS_PRODUTO_PROMOCAO= "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosEmPromocao";
	public	String BUSCA_PRODUTO						= "com.fensaro.oper.mataBurro.MicBuscaProduto";
	public	String TELA_INTEGRACAO						= "com.fensaro.oper.mataBurro.MicExibeTelaIntegracaoMB";	
	
	/**
	 * This group is the largest, with fourteen entries, mostly Solicita classes.
	 */
	public	String ADICIONA_ETIQUETAS_INVENTARIO		= "com.fensaro.oper.mataBurro.MicAdicionaEtiquetasInventario";
	public	String BUSCA_ARQUIVO_INVENTARIO				= "com.fensaro.oper.mataBurro.MicBuscaArquivoInventario";
	public	String EXIBE_TELA_DADOS_INVENTARIO			= "com.fensaro.oper.mataBurro.MicExibeTelaDadosInventario";
	public	String EXIBE_TELA_MANUTENCAO_PARAMETROS		= "com.fensaro.oper.mataBurro.MicExibeTelaManutencaoParametros";
	public	String EXIBE_TELA_OPCAO_INVENTARIO			= "com.fensaro.oper.mataBurro.MicExibeTelaOpcaoInventario";
	public	String SOLICITA_BASE_A_CARREGAR				= "com.fensaro.oper.mataBurro.MicSolicitaBaseACarregar";
	public	String SOLICITA_LOCAL_IMPRESSAO				= "com.fensaro.oper.mataBurro.MicSolicitaLocalImpressao";
	public	String SOLICITA_PONTO_CONTAGEM				= "com.fensaro.oper.mataBurro.MicSolicitaPontoContagem";
	public	String SOLICITA_PONTO_FINAL					= "com.fensaro.oper.mataBurro.MicSolicitaPontoFinal";
	public	String SOLICITA_PONTO_INICIAL				= "com.fensaro.oper.mataBurro.MicSolicitaPontoInicial";
	public	String SOLICITA_PORTA						= "com.fensaro.oper.mataBurro.MicSolicitaPorta";
	public	String SOLICITA_QTDE_LINHAS_VOLUME			= "com.fensaro.oper.mataBurro.MicSolicitaQtdeLinhasVolume";
	public	String SOLICITA_TEMPO_ESPERA				= "com.fensaro.oper.mataBurro.MicSolicitaTempoEspera";
	public	String SOLICITA_VELOCIDADE_IMPRESSAO		= "com.fensaro.oper.mataBurro.MicSolicitaVelocidadeImpressao";
	
	public	String SOLICITA_MERCADOLOGIO_FIM_2 			= "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoFim2";
	public	String SOLICITA_MERCADOLOGIO_INICIO_2 		= "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoInicio2";

	/**
	 * These promotion date names are separate values from SOLICITA_DATA_INICIAL and
	 * SOLICITA_DATA_FINAL above.
	 */
	public	String EXIBE_TELA_PRODUTOS_PROMOCAO 		= "com.fensaro.oper.mataBurro.MicExibeTelaProdutosPromocao";
	public	String SOLICITA_DATA_FINAL_PROMOCAO			= "com.fensaro.oper.mataBurro.MicSolicitaDataFinalPromocao";
	public	String SOLICITA_DATA_INICIAL_PROMOCAO 		= "com.fensaro.oper.mataBurro.MicSolicitaDataInicialPromocao";
		
}
