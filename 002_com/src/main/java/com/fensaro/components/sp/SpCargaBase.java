package com.fensaro.components.sp;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.agrupamentoProdutos.CadastroRelProdutoAgrupamento;
import com.fensaro.info.agrupamentoProdutos.MontaRelProdutoAgrupamento;
import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.bancos.MontaBanco;
import com.fensaro.info.campanhas.CadastroCampanha;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.MontaConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.MontaConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.MontaLoja;
import com.fensaro.info.fornecedores.CadastroRelProdutoFornecedor;
import com.fensaro.info.fornecedores.MontaRelProdutoFornecedor;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.MontaLayout;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.mercadologicos.MontaMercadologico;
import com.fensaro.info.mercadologicos.MontaNivelMercadologico;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.MontaMoeda;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MontaMultiploEANPorLoja;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.MontaOpcaoMenu;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.MontaConfComponente;
import com.fensaro.info.parametrizacoes.MontaGrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MontaEventos;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.MontaEventosRecebimento;
import com.fensaro.info.planosPagamentos.MontaPlanoPagamentoComponente;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.MontaProduto;
import com.fensaro.info.produtos.MontaRelProdutoComposto;
import com.fensaro.info.produtos.MontaTipoProduto;
import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.kit.CadastroItemKitNCM;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.MontaFormasRecebimento;
import com.fensaro.info.referenciasProduto.CadastroRelProdutoReferencia;
import com.fensaro.info.referenciasProduto.MontaRelProdutoReferencia;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.info.tributos.MontaCategoriaFiscal;
import com.fensaro.info.tributos.MontaFigurasFiscais;
import com.fensaro.info.tributos.MontaLocalFiscal;
import com.fensaro.info.tributos.MontaNaturezaOperacao;
import com.fensaro.info.tributos.MontaPercentualImpostoComCodigo;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.MontaFuncao;
import com.fensaro.info.usuarios.MontaUsuario;
import com.fensaro.services.dal.campanhas.CADBancoCampanhas;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.eventos.CADBancoEventosRecebimento;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.kit.CADBancoItemKitNCM;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacional.ep.RepositorioInstanciaEP;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;
import com.fensaro.util.properties.PropertiesFileWatcher;

/**
 * Singleton that drives the base load: it holds the readers and builders for every register it
 * exports, the per-store worker threads and the progress counters. Only the single instance kept
 * in "instancia" is meant to exist, so per-run state such as the counters and the store in
 * progress lives in instance fields.
 */
public class SpCargaBase extends SP
{
	
	/**
	 * Monitor that holds the status of each register. The STATUS_CB_* names below are the keys
	 * under which that status is tracked.
	 */
	private MonitorStatusCargaBase monStatusCargaBase;
	/**
	 * The STATUS_CB_* keys are not final, so any code in this class can reassign them. Each one
	 * must keep a distinct value, or two registers would report under the same status entry.
	 */
	private static String STATUS_CB_CANCELAMENTO 				= "STATUS_CB_CANCELAMENTO";
	private static String STATUS_CB_CATEG_FISC 					= "STATUS_CB_CATEG_FISC";
	private static String STATUS_CB_EVENTO 						= "STATUS_CB_EVENTO";
	private static String STATUS_CB_FIGURA_FISC 				= "STATUS_CB_FIGURA_FISC";
	private static String STATUS_CB_FORMA 						= "STATUS_CB_FORMA";
	private static String STATUS_CB_FUNCAO 						= "STATUS_CB_FUNCAO";
	private static String STATUS_CB_LAYOUT 						= "STATUS_CB_LAYOUT";
	private static String STATUS_CB_LOCAL_FISC 					= "STATUS_CB_LOCAL_FISC";
	private static String STATUS_CB_MERC 						= "STATUS_CB_MERC";
	private static String STATUS_CB_MOEDA 						= "STATUS_CB_MOEDA";
	private static String STATUS_CB_NATUREZA 					= "STATUS_CB_NATUREZA";
	private static String STATUS_CB_PERCEN 						= "STATUS_CB_PERCEN";
	private static String STATUS_CB_PLANO 						= "STATUS_CB_PLANO";
	private static String STATUS_CB_PROD_AGRU 					= "STATUS_CB_PROD_AGRU";
	private static String STATUS_CB_PROD_EAN 					= "STATUS_CB_PROD_EAN";
	private static String STATUS_CB_PROD_FORN 					= "STATUS_CB_PROD_FORN";
	private static String STATUS_CB_PROD_REFER 					= "STATUS_CB_PROD_REFER";
	private static String STATUS_CB_TIPO_PROD 					= "STATUS_CB_TIPO_PROD";
	private static String STATUS_CB_UNI_EMB 					= "STATUS_CB_UNI_EMB";
	private static String STATUS_CB_USUARIO 					= "STATUS_CB_USUARIO";
	private static String STATUS_CB_OPCAO_MENU 					= "STATUS_CB_OPCAO_MENU";
	/**
	 * Names of the steps and queries of the load, one per register, plus the product search and
	 * the product relationship parameter. Each value equals its own constant name, so renaming a
	 * constant without its value keeps the old text in logs and in lookups.
	 */
	private static final String CARGA_BASE_CADASTRO_PRODUTOS 	= "CARGA_BASE_CADASTRO_PRODUTOS";
	private static final String CARGA_BASE_CADASTRO_LOJAS 		= "CARGA_BASE_CADASTRO_LOJAS";
	private static final String CARGA_BASE_CADASTRO_BANCOS 		= "CARGA_BASE_CADASTRO_BANCOS";
	private static final String CARGA_BASE_CADASTRO_CATEGORIAS_FISCAIS 		= "CARGA_BASE_CADASTRO_CATEGORIAS_FISCAIS";
	private static final String CARGA_BASE_CADASTRO_FIGURAS_FISCAIS 		= "CARGA_BASE_CADASTRO_FIGURAS_FISCAIS";
	private static final String CARGA_BASE_CADASTRO_FORMAS 					= "CARGA_BASE_CADASTRO_FORMAS";
	private static final String CARGA_BASE_CADASTRO_FUNCOES 				= "CARGA_BASE_CADASTRO_FUNCOES";
	private static final String CARGA_BASE_CADASTRO_LAYOUTS_IMPRESSAO 		= "CARGA_BASE_CADASTRO_LAYOUTS_IMPRESSAO";
	private static final String CARGA_BASE_CADASTRO_LOCAIS_FISCAIS 			= "CARGA_BASE_CADASTRO_LOCAIS_FISCAIS";
	private static final String CARGA_BASE_CADASTRO_MERCADOLOGICOS 			= "CARGA_BASE_CADASTRO_MERCADOLOGICOS";
	private static final String CARGA_BASE_CADASTRO_NATUREZA_OPERACAO 		= "CARGA_BASE_CADASTRO_NATUREZA_OPERACAO";
	private static final String CARGA_BASE_CADASTRO_NIVEIS_MERCADOLOGICOS 	= "CARGA_BASE_CADASTRO_NIVEIS_MERCADOLOGICOS";
	private static final String CARGA_BASE_CADASTRO_PERCENTUAIS_IMPOSTOS 	= "CARGA_BASE_CADASTRO_PERCENTUAIS_IMPOSTOS";
	private static final String CARGA_BASE_CADASTRO_PLANOS 					= "CARGA_BASE_CADASTRO_PLANOS";
	private static final String CARGA_BASE_CADASTRO_TIPOS_PRODUTOS 			= "CARGA_BASE_CADASTRO_TIPOS_PRODUTOS";
	private static final String CARGA_BASE_CADASTRO_UNIDADES_EMBALAGEM 		= "CARGA_BASE_CADASTRO_UNIDADES_EMBALAGEM";
	private static final String CARGA_BASE_CADASTRO_UNIDADES_QUANTIDADE 	= "CARGA_BASE_CADASTRO_UNIDADES_QUANTIDADE";
	private static final String CARGA_BASE_CADASTRO_USUARIOS 				= "CARGA_BASE_CADASTRO_USUARIOS";
	private static final String CARGA_BASE_CADASTRO_EVENTOS_RECEBIMENTO 	= "CARGA_BASE_CADASTRO_EVENTOS_RECEBIMENTO";
	private static final String CARGA_BASE_CADASTRO_MOEDAS 					= "CARGA_BASE_CADASTRO_MOEDAS";
	private static final String CARGA_BASE_CADASTRO_EVENTOS 				= "CARGA_BASE_CADASTRO_EVENTOS";
	private static final String CARGA_BASE_CADASTRO_REL_PRODUTO_COMPOSTO 	= "CARGA_BASE_CADASTRO_REL_PRODUTO_COMPOSTO";
	private static final String CARGA_BASE_CADASTRO_GARANTIA_COMPLEMENTAR 	= "CARGA_BASE_CADASTRO_GARANTIA_COMPLEMENTAR";
	private static final String CARGA_BASE_CADASTRO_TIPO_DESC_PROD_MERC 	= "CARGA_BASE_CADASTRO_TIPO_DESC_PROD_MERC";
	private static final String CARGA_BASE_CADASTRO_TIPO_DESCONTO 			= "CARGA_BASE_CADASTRO_TIPO_DESCONTO";
	private static final String CARGA_BASE_CADASTRO_VIGENCIA_PRECO 			= "CARGA_BASE_CADASTRO_VIGENCIA_PRECO";
	private static final String CARGA_BASE_CADASTRO_PRODUTO_SEM_DESCONTO 	= "CARGA_BASE_CADASTRO_PRODUTO_SEM_DESCONTO";
	private static final String CARGA_BASE_CADASTRO_PRODUTO_CAMPANHA 		= "CARGA_BASE_CADASTRO_PRODUTO_CAMPANHA";
	private static final String CARGA_BASE_CADASTRO_ITEM_KIT_NCM 			= "CARGA_BASE_CADASTRO_ITEM_KIT_NCM";
	private static final String CARGA_BASE_BUSCA_CATEGORIAS_FISCAIS 		= "CARGA_BASE_BUSCA_CATEGORIAS_FISCAIS";
	private static final String CARGA_BASE_BUSCA_PRODUTOS 					= "CARGA_BASE_BUSCA_PRODUTOS";
	private static final String CARGA_BASE_PARAMETRO_RELACIONAMENTO_PRODUTOS = "CARGA_BASE_PARAMETRO_RELACIONAMENTO_PRODUTOS";

	
	/**
	 * Relacionamento para o cadastro de Produtos Compostos.
	 */
	private CadastroRelProdutoComposto cadastroRelProdComp;
	/**
	 * Builder paired with cadastroRelProdComp, which reads the composite product relationship. Its
	 * status is tracked under STATUS_CB_PROD_COMPOSTO.
	 */
	private MontaRelProdutoComposto montaRelProdComp;
	private static String STATUS_CB_PROD_COMPOSTO = "STATUS_CB_PROD_COMPOSTO";
	private MontaOpcaoMenu montaOpcaoMenu;
	
	/**
	 * Relacionamento para o cadastro de Garantias Complementares & Garantias Complementares Ei.
	 */
	private CadastroGarantiaComplementar cadastroGarantiaComplementar;
	/**
	 * Database access for supplementary warranties. When importaGarantiaTodasLojas is set, these
	 * records are written for every store, keyed by TODAS_LOJAS.
	 */
	private CADBancoGarantiaComplementar bancoGarantiaComplementar;
	
	/**
	 * Relacionamento para o cadastro de Tipo Descontos Por Produto e Mercadologico
	 */
	private CadastroTipoDescontoProdutoMercadologico cadastroTipoDescontoProdutoMercadologico;
	/**
	 * Database access paired with the discount type by product and merchandise category register
	 * declared just above.
	 */
	private CADBancoTipoDescontoProdutoMercadologico bancoTipoDescontoProdutoMercadologico;

	/**
	 * Relacionamento para o cadastro de Tipo Descontos
	 */
	private CadastroTipoDesconto cadastroTipoDesconto;
	/**
	 * The kit NCM item register shares this block with the discount type register. Each one has
	 * its own database access object right below.
	 */
	private CadastroItemKitNCM cadastroItemKitNCM;
	/**
	 * Database access for discount types.
	 */
	private CADBancoTipoDesconto bancoTipoDesconto;
	/**
	 * Database access for kit NCM items.
	 */
	private CADBancoItemKitNCM bancoItemKitNCM;
	
	/**
	 * Relacionamento para o cadastro de Vigênica Preço
	 */
	private CadastroVigenciaPreco cadastroVigenciaPreco;
	/**
	 * Database access for price validity periods.
	 */
	private CADBancoVigenciaPreco bancoVigenciaPreco;
	
	/**
	 * Relacionamento para o cadastro de Produtos Sem Desconto
	 */
	private CadastroProdutoSemDesconto cadastroProdutoSemDesconto;
	/**
	 * Database access for products excluded from discounts.
	 */
	private CADBancoProdutoSemDesconto bancoProdutoSemDesconto;
	
	/**
	 * Momento em que se iniciou a carga.
	 */
	private long instanteInicioCarga;
	
	/**
	 * intervalo em milisegundos para atualização do atributo "ultimaAtualizacao".
	 */
	private static final long INTERVALO_ATUALIZACAO = 5000;

	/**
	 * momento em que ocorreu a última atualização da mensagem da carga.
	 */
	private long ultimaAtualizacao;

	/**
	 * código da loja para a qual está sendo gerada a carga de registros.
	 */
	private String lojaEmExecucao;

	/**
	 * contador do número de registros carregados com sucesso.
	 */
	private int contadorRegistrosOk;

	/**
	 * contador do número de registros que não foram carregados, pois resultaram em algum tipo de erro.
	 */
	private int contadorRegistrosErro;

	/**
	 * nome do cadastro para o qual foram alterados os contadores.
	 */
	private String nomeCadastro;

	/**
	 * indicador de que as mensagens serão escritas na console (linha de comando).
	 */
	private static final int IMPRIMIR_CONSOLE = 1;

	/**
	 * indicador de que as mensagens serão escritas na página HTML.
	 */
	private static final int IMPRIMIR_HTML = 2;

	/**
	 * origem das mensagens, que podem ser tanto da linha de comando (console), como
	 * do formulário HTML.
	 */
	private int saidaMensagens;

	/**
	 * formato da mensagem exibida durante a carga.
	 * $1 = data/hora.
	 * $2 = nome do cadastro.
	 * $3 = quantidade registros carregados com sucesso.
	 * $4 = quantidade registros carregados com erro.
	 */
	private static final String MENSAGEM_PROGRESSO =
		"$1 - cadastro: $2 - regs ok: $3 - regs erro: $4";

	/**
	 * indicador de registro carregado com sucesso.
	 */
	private static final int REGISTRO_OK = 1;

	/**
	 * indicador de registro carregado com erro.
	 */
	private static final int REGISTRO_COM_ERRO = 2;

	/**
	 * formato da mensagem exibida ao término da carga.
	 * $1 = data/hora.
	 * $2 = nome do cadastro.
	 * $3 = quantidade registros carregados com sucesso.
	 * $4 = quantidade registros carregados com erro.
	 */
	private static final String MENSAGEM_TERMINO =
		"$1 - termino do cadastro: $2 - regs ok: $3 - regs erro: $4";

	/**
	 * número de objetos que serão persistidos por transação.
	 */
	private static final int NUMERO_OBJETOS_POR_TRANSACAO = 200;

	/**
	 * thread para geração do arquivo modelo.
	 */
	private static ThreadGeraBaseModelo threadGeracaoBaseModelo;

	/**
	 * Flag for generating the operations base. It starts off, so that part of the load is skipped
	 * unless a caller turns it on.
	 */
	private boolean geraBaseOp = false;

	/**
	 * atributo auxiliar para operações que necessitem capturar o código de uma loja.
	 */
	private String lojaAuxiliar;

	/* acesso ao banco de dados */
	private MontaProduto montaProduto;
	private MontaMercadologico montaMerc;
	private MontaNivelMercadologico montaNivel;
	private CADBancoProdutos bancoProdutos;
	private CadastroCategoriasFiscais cadastroCategoriaFiscal;
	private CadastroItemGrupo cadastroItemGrupo;
	private CadastroMercadologico cadastroMercadologico;
	private CadastroMontadora cadastroMontadora;
	private CadastroNivelMercadologico cadastroNivelMercadologico;
	private CadastroPlanoPagamento cadastroPlanoPagamento;
	private CadastroProduto cadastroProdutos;
	private CadastroTipoProduto cadastroTipoProduto;
	private CadastroConstanteBDUnidadeEmbalagem cadastroUnidadeEmbalagem;
	private CadastroConstanteBDUnidadeQuantidadeProduto cadastroUnidadeQuantidade;
	private CadastroUsuarios cadastroUsuario;
	private CadastroFuncoes cadastroFuncao;
	private CadastroMultiploEANPorLoja cadastroMultEANPorLoja;
	private CadastroRelProdutoAgrupamento cadastroRelProdAgrup;
	private CadastroRelProdutoFornecedor cadastroRelProdFornecedor;
	private CadastroRelProdutoReferencia cadastroRelProdReferencia;

	/**
	 * instância de SpCargaBase, conforme padrão singleton.
	 */
	private static SpCargaBase instancia;

	/**
	 * File name prefix for a full base file. Files with PFX_ARQUIVO_BASE_PARCIAL instead hold a
	 * partial load, so the two prefixes must stay different for the kinds to be told apart.
	 */
	public static final String PFX_ARQUIVO_BASE = "base-";

	public static final String PFX_ARQUIVO_BASE_PARCIAL = "parcial-";

	/**
	 * Object file storage shared by every instance and by the subclasses, since it is static and
	 * protected.
	 */
	protected static ArquivoDeObjetos persistencia;

	/**
	 * Watcher on cargabase.properties. Settings such as IMPORTA_GARANTIA_POR_TODAS_LOJA and
	 * NUM_THREADS_PROC_CARGA_BASE are read through it, so they can change without a restart.
	 */
	private static PropertiesFileWatcher pwCargaBase;

	private static final String PROPERTIES_CARGABASE = "cargabase.properties";

	/**
	 * atributo de configuração que indica que em cada arquivo destino haverá
	 * registros de GARANTIA COMPLEMENTAR para todas as lojas.
	 */
	private static final String IMPORTA_GARANTIA_POR_TODAS_LOJA = "IMPORTA_GARANTIA_POR_TODAS_LOJA";

	/**
	 * Store code that stands for all stores. It is a four-character string, so the leading zero is
	 * part of the code. Storing it as a number would give 999 and no longer match.
	 */
	private static final String TODAS_LOJAS = "0999";

	/**
	 * Off by default: warranty records are split per store unless the property
	 * IMPORTA_GARANTIA_POR_TODAS_LOJA turns this on.
	 */
	private boolean importaGarantiaTodasLojas = false;

	/**
	 * One worker thread per store in the load. The count is set by the property
	 * NUM_THREADS_PROC_CARGA_BASE.
	 */
	private static ThreadGeraArquivoCarga threadsLoja[];

	/**
	 * Load control state shared by every thread. It is stored in the file controle_carga.dat under
	 * the property named by CONST_OBJ_PERSISTENCIA_CONTROLE_CARGA.
	 */
	private static ControleCargaBase controleCargaBase;

	private static final String CONST_THREADS_CARGA_BASE = "NUM_THREADS_PROC_CARGA_BASE";

	/**
	 * File that keeps the load control state between runs.
	 */
	private static final String CONST_ARQ_PERSISTENCIA_CONTROLE_CARGA = "controle_carga.dat";

	/**
	 * string que identifica a propriedade a ser localizada no arquivo de constantes.
	 */
	public static final String CONST_OBJ_PERSISTENCIA_CONTROLE_CARGA =
			"infcrg";

	/**
	 * Database access objects and builders for stores and for the product relationships: grouping,
	 * supplier, multiple EAN per store and reference.
	 */
	private CADBancoRelacionamentosProduto bancoRelacionamentoProdutos;
	private CADBancoLojas bancoLojas;
	private CadastroLoja cadastroLoja;
	private MontaLoja montaLoja;
	private MontaRelProdutoAgrupamento montaRelProdAgrupamento;
	private MontaRelProdutoFornecedor montaRelProdFornecedor;
	private MontaMultiploEANPorLoja montaRelProdMultiploEAN;
	private MontaRelProdutoReferencia montaRelProdReferencia;

	/**
	 * Number of records read per block. It is separate from the 200 objects per transaction, so
	 * one block of 1000 records spans 5 commits.
	 */
	private static final int TAMANHO_BLOCO = 1000;

	/**
	 * Property that lists which product relationship registers go into the load.
	 */
	private static final String CADASTROS_REL_PRODS_CONSIDERADOS = "CADASTROS_REL_PRODS_CONSIDERADOS";

	/**
	 * Each atribsBase* array holds exactly two strings of connection settings for one database.
	 * The array size is fixed here, so the code that fills these arrays must write both positions.
	 */
	private String[] atribsBaseLojas = new String[2];
	private String[] atribsBaseProdutos = new String[2];
	private String[] atribsBaseRelacionamento = new String[2];
	private String[] atribsBaseOperacoes = new String[2];
	private CADBancoOperacoes bancoOperacoes;
	private CadastroBanco cadastroBanco;
	private CadastroEstadosMacroOperacoes cadastroEstadoMacroOper;
	private CadastroEventos cadastroEvento;
	private CadastroFigurasFiscais cadastroFigFisc;
	private CadastroFormasRecebimento cadastroFormaRecb;
	private CadastroLayout cadastroLayout;
	private CadastroLocaisFiscais cadastroLocalFisc;
	private CadastroMoedas cadastroMoeda;
	private CadastroNaturezasOperacao cadastroNatOper;
	private CadastroOpcaoMenu cadastroOpcaoMenu;
	private CadastroPercentuaisImpostos cadastroPercentualImp;
	private CadastroTipoPrecoVenda cadastroTipoPrecoVda;
	private MontaBanco montaBanco;
	private MontaCategoriaFiscal montaCatFisc;
	private MontaFigurasFiscais montaFigFisc;
	private MontaFormasRecebimento montaFormaReceb;
	private MontaFuncao montaFuncao;
	private MontaLayout montaLayout;
	private MontaLocalFiscal montaLocalFiscal;
	private MontaNaturezaOperacao montaNatOper;
	private MontaPercentualImpostoComCodigo montaPercentualImp;
	private MontaPlanoPagamentoComponente montaPlanos;
	private MontaTipoProduto montaTipoProd;
	private MontaConstanteBDUnidadeEmbalagem montaUndEmbalag;
	private MontaConstanteBDUnidadeQuantidadeProduto montaUndQtde;
	private MontaUsuario montaUsuario;


	/**
	 * Common path used for files that do not belong to any single store.
	 */
	private static final String caminhoComum = "geral";
	/**
	 * Settings and database access for campaigns, used by the campaign product load.
	 */
	private String[] atribsBaseCampanhas = new String[2];
	private CADBancoCampanhas bancoCampanhas;
	private CadastroCampanha cadastroCampanhas;

	/**
	 * Settings and database access for receiving events. These are separate from the operation
	 * events built by montaEventos.
	 */
	private String[] atribsBaseEventos = new String[2];
	private CADBancoEventosRecebimento bancoEventos;
	private MontaEventosRecebimento montaEventosRecebimentos;

	private MontaMoeda montaMoeda;
	
	/**
	 * Directory and logger name used by the general log of this class.
	 */
	private static final String DIR_LOGGER = "sp_carga_base";
	private static final String NOME_LOGGER = "sp_carga_base";
	
	private MontaEventos montaEventos;
	
	/**
	 * Atributo que indetifica o diretorio dos arquivos de logs
	 * durante a geração do arquivo de carga.
	 */
	private static final String DIR_LOGGER_CTRL_M = "DIR_LOGGER_CTRL_M";
	
	/**
	 * Atributo que identifica o nome do arquivo para log
	 * durante a geração do arquivo de carga.
	 */
	private static final String NOME_LOGGER_CTRL_M = "NOME_LOGGER_CTRL_M";
	
	/**
	 * Log directory and file read from the properties DIR_LOGGER_CTRL_M and NOME_LOGGER_CTRL_M.
	 * They start empty until configuration is loaded.
	 */
	private static String dirLogCtrlM = "";
	private static String arqLogCtrlM = "";

	/**
	 * Status key for operation events. It differs from STATUS_CB_EVENTO, which tracks a separate
	 * register.
	 */
	private static String STATUS_CB_EVENTOS = "STATUS_CB_EVENTOS";
	
	/**
	 * Settings, database access and builders for component configuration and component groups.
	 * Each of the two has its own status key.
	 */
	private String[] atribsBaseConfComponentes = new String[2];
	private CADBancoConfComponente bancoConfcomponente;
	private CadastroConfComponentes cadastroConfComponentes;
	private CadastroGrupoComponentes cadastroGrupoComponentes;
	private MontaConfComponente montaConfComponente;
	private MontaGrupoComponente montaGrupoComponente;
	private static String STATUS_CB_CONF_COMPONENTES = "STATUS_CB_CONF_COMPONENTES";
	private static String STATUS_CB_GRUPO_COMPONENTES = "STATUS_CB_GRUPO_COMPONENTES";

	/**
	 * Repository shared by every instance, since it is static.
	 */
	private static RepositorioInstanciaEP repositorioInstanciaEP;

}
