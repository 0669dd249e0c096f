/*
 * Builds per-store database loads (bases) from the central EP repositories and hands them out for
 * download, running as a singleton with a pool of background threads. getInstance registers this
 * host in the EP instance repository, restores the persisted ControleCargaBase from
 * controle_carga.dat, and starts one ThreadGeraBaseModelo plus several ThreadGeraArquivoCarga
 * workers. liberaBase queues one SolicitacaoCargaBase per store in ControleCargaBase, wakes the
 * model thread and tells the other EP instances to do the same. The model thread fills the shared
 * "geral" model databases through liberaBaseComercial and the discount and kit routines, records
 * the ULG, then wakes the workers. The workers export per-store text files, compress them with the
 * model database files and notify each store's SP. All threads coordinate by synchronizing,
 * waiting and notifying on the shared controleCargaBase object, and each loader asks
 * monStatusCargaBase between records whether the store's load was cancelled.
 */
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
import com.fensaro.info.constantes.CADConfigBdCampanhas;
import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.info.constantes.CADConfigBdItemKitNCM;
import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.info.constantes.CADConfigBdProdutoSemDesconto;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.constantes.CADConfigBdRelacionamentosProduto;
import com.fensaro.info.constantes.CADConfigBdTipoDesconto;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.ep.InstanciaEP;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Profiler;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import com.fensaro.info.planosPagamentos.CadastroEventosRecebimento;
import com.fensaro.services.dal.campanhas.campanha.CADCampanha;
import com.fensaro.services.dal.eventos.CADEventosRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.dal.operacoes.CADEstadosMacroOperacoes;
import com.fensaro.services.dal.operacoes.CADEventos;
import com.fensaro.services.dal.operacoes.CADOpcaoMenu;
import com.fensaro.services.dal.produtos.bancos.CADBancos;
import com.fensaro.services.dal.produtos.constantes.CADConstantes;
import com.fensaro.services.dal.produtos.currency.CADMoedas;
import com.fensaro.services.dal.produtos.layouts.CADLayouts;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.produtos.mercadologico.CADNivelMercadologico;
import com.fensaro.services.dal.produtos.montadoras.CADMontadoras;
import com.fensaro.services.dal.produtos.pagamento.CADPlanoPagamento;
import com.fensaro.services.dal.produtos.produto.CADItemGrupo;
import com.fensaro.services.dal.produtos.produto.CADTipoPrecoVenda;
import com.fensaro.services.dal.produtos.produto.CADTipoProduto;
import com.fensaro.services.dal.produtos.produtoComponente.CADProdutoComponente;
import com.fensaro.services.dal.produtos.recebimento.CADFormasRecebimento;
import com.fensaro.services.dal.produtos.relProdComposto.CADRelProdComposto;
import com.fensaro.services.dal.produtos.tributos.CADCategoriasFiscais;
import com.fensaro.services.dal.produtos.tributos.CADFigurasFiscais;
import com.fensaro.services.dal.produtos.tributos.CADLocaisFiscais;
import com.fensaro.services.dal.produtos.tributos.CADNaturezasOperacao;
import com.fensaro.services.dal.produtos.tributos.CADPercentuaisImpostoComCodigo;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.CADRelProdAgrupamento;
import com.fensaro.services.dal.relacionamentosProduto.multiploEAN.CADMultiploEAN;
import com.fensaro.services.dal.relacionamentosProduto.relFornecedor.CADRelProdFornecedor;
import com.fensaro.services.dal.relacionamentosProduto.relReferencia.CADRelProdReferencia;
import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.MensagemNotificacaoCargaBaseDistribuida;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento;
import com.fensaro.info.constantes.CADConfigBdOperacoes;
import com.fensaro.info.fornecedores.RelProdutoFornecedor;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioMultiploEANPorLoja;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoAgrupamento;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoFornecedor;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoReferencia;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import java.util.Vector;
import com.fensaro.info.bancos.Banco;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.referenciasProduto.RelProdutoReferencia;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.FuncaoComDescontoExtensivel;
import com.fensaro.services.dal.relacional.mercadologicos.RepositorioMercadologicoRelacional;
import com.fensaro.util.CSIVector;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.util.LogTrace;
import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;
import java.util.Enumeration;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.services.dal.interfaces.campanhas.IntRepositorioCampanhas;
import com.fensaro.services.dal.interfaces.desconto.IntRepositorioTipoDesconto;
import com.fensaro.services.dal.interfaces.descontoProdutoMercadologico.IntRepositorioTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.interfaces.garantiaComplementar.IntRepositorioGarantiaComplementar;
import com.fensaro.services.dal.interfaces.kit.IntRepositorioItemKitNCM;
import com.fensaro.services.dal.kit.CADItemKitNCM;
import com.fensaro.services.dal.produtos.desconto.CADTipoDesconto;
import com.fensaro.services.dal.produtos.descontoProdutoMercadologico.CADTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.produtos.garantiaComplementar.CADGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.constantes.CADConfigBdTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.ProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.TipoDesconto;
import com.fensaro.info.produtos.kit.ItemKitNCM;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.services.dal.interfaces.produtoSemDesconto.IntRepositorioProdutoSemDesconto;
import com.fensaro.services.dal.interfaces.vigenciaPreco.IntRepositorioVigenciaPreco;
import com.fensaro.services.dal.produtos.produtoSemDesconto.CADProdutoSemDesconto;
import com.fensaro.services.dal.produtos.vigenciaPreco.CADVigenciaPreco;
import com.fensaro.util.Utilitarios;
import com.fensaro.info.constantes.CADConfigBdGarantiaComplementar;
import com.fensaro.info.constantes.CADConfigBdVigenciaPreco;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.util.StringUtil;
import java.io.BufferedWriter;
import java.io.FileWriter;
import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.info.mensagens.MensagemCargaDeBaseEpSp;
import com.fensaro.info.parametrizacoes.ConfSpServers;

public class SpCargaBase extends SP
{
	
	/**
	 * Status monitor shared by all loaders. Stores are registered in it before a load and removed
	 * after. continuaProcessamento asks it whether a store's load may go on, and step texts are
	 * pushed to it keyed by store code.
	 */
	private MonitorStatusCargaBase monStatusCargaBase;
	/**
	 * Every STATUS_CB_* value is a key, not a text. A loader passes it to Mensagens.getDescricao
	 * and pushes the resulting description to monStatusCargaBase as the current step of the store
	 * being loaded.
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
	 * The CARGA_BASE_* keys select the cadastro label shown in progress and end-of-cadastro lines.
	 * The loaders pass the same literal strings to Mensagens.getDescricao rather than these
	 * constants, so renaming a constant here does not change what is looked up.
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
	 * Built in inicializaMontas from the composed-product, product and store cadastros.
	 * incluiRelProdutoComposto feeds it one RelProdutoComposto at a time.
	 */
	private MontaRelProdutoComposto montaRelProdComp;
	private static String STATUS_CB_PROD_COMPOSTO = "STATUS_CB_PROD_COMPOSTO";
	/**
	 * Built last in inicializaMontas, after the function and event cadastros it is given.
	 * incluiArvoreOpcoesMenu uses it to look up each menu node and then insert or alter it.
	 */
	private MontaOpcaoMenu montaOpcaoMenu;
	
	/**
	 * Relacionamento para o cadastro de Garantias Complementares & Garantias Complementares Ei.
	 */
	private CadastroGarantiaComplementar cadastroGarantiaComplementar;
	/**
	 * Opened per store by criarCadastroGarantiaComplementar. gerarBaseGarantiaComplementar opens
	 * and commits transactions on it in blocks of 200 inserts, and liberarBaseGarantiaComplementar
	 * shuts it down whether or not the load succeeded.
	 */
	private CADBancoGarantiaComplementar bancoGarantiaComplementar;
	
	/**
	 * Relacionamento para o cadastro de Tipo Descontos Por Produto e Mercadologico
	 */
	private CadastroTipoDescontoProdutoMercadologico cadastroTipoDescontoProdutoMercadologico;
	/**
	 * Same life cycle as bancoGarantiaComplementar. It is created and opened by
	 * criarCadastroTipoDescontoProdutoMercadologico, written in blocks of 200 by
	 * gerarBaseTipoDescontoProdutoMercadologico, and shut down by
	 * liberarBaseTipoDescontoProdutoMercadologico.
	 */
	private CADBancoTipoDescontoProdutoMercadologico bancoTipoDescontoProdutoMercadologico;

	/**
	 * Relacionamento para o cadastro de Tipo Descontos
	 */
	private CadastroTipoDesconto cadastroTipoDesconto;
	private CadastroItemKitNCM cadastroItemKitNCM;
	/**
	 * Each of these two banks is created per store by its criarCadastro* method and shut down in
	 * the finally block of liberarBaseTipoDesconto or liberarBaseItemKitNCM.
	 */
	private CADBancoTipoDesconto bancoTipoDesconto;
	private CADBancoItemKitNCM bancoItemKitNCM;
	
	/**
	 * Relacionamento para o cadastro de Vigênica Preço
	 */
	private CadastroVigenciaPreco cadastroVigenciaPreco;
	/**
	 * Created by criarCadastroVigenciaPreco. gerarBaseVigenciaPreco keeps a transaction open on it
	 * across its loop, and commits the last one only if getEmTransacao reports something other
	 * than -1.
	 */
	private CADBancoVigenciaPreco bancoVigenciaPreco;
	
	/**
	 * Relacionamento para o cadastro de Produtos Sem Desconto
	 */
	private CadastroProdutoSemDesconto cadastroProdutoSemDesconto;
	/**
	 * Created by criarCadastroProdutoSemDesconto and shut down in the finally block of
	 * liberarBaseProdutoSemDesconto.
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
	 * When true, liberaBaseComercial also loads menu options and keeps the operations database
	 * files. When false, those files are deleted at the end of the run. main sets it to true; the
	 * model thread sets it to false before each generation.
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

	public static final String PFX_ARQUIVO_BASE = "base-";

	public static final String PFX_ARQUIVO_BASE_PARCIAL = "parcial-";

	protected static ArquivoDeObjetos persistencia;

	private static PropertiesFileWatcher pwCargaBase;

	private static final String PROPERTIES_CARGABASE = "cargabase.properties";

	/**
	 * atributo de configuração que indica que em cada arquivo destino haverá
	 * registros de GARANTIA COMPLEMENTAR para todas as lojas.
	 */
	private static final String IMPORTA_GARANTIA_POR_TODAS_LOJA = "IMPORTA_GARANTIA_POR_TODAS_LOJA";

	/**
	 * Store code whose guarantee records are fetched for every store when
	 * importaGarantiaTodasLojas is set. gerarBaseGarantiaComplementar and
	 * geraArquivoGarantiaComplementar use the literal "0999", not this constant.
	 */
	private static final String TODAS_LOJAS = "0999";

	/**
	 * Read once in the constructor from the CargaBase configuration. It stays false when the key
	 * is missing or when its value is anything but "true" ignoring case, which is what
	 * Boolean.parseBoolean returns.
	 */
	private boolean importaGarantiaTodasLojas = false;

	/**
	 * Worker pool created once by inicializaThreadsCarga. Its size comes from
	 * NUM_THREADS_PROC_CARGA_BASE, and finalizaThreadsLoja walks it to stop every worker.
	 */
	private static ThreadGeraArquivoCarga threadsLoja[];

	/**
	 * Single shared coordination object. Its monitor is the lock every thread synchronizes on,
	 * waits on and notifies. The instance itself is stored in controle_carga.dat under the key
	 * "infcrg" and holds the request queue, cadastro list, last ULG, cancel flag and
	 * model-generation flag.
	 */
	private static ControleCargaBase controleCargaBase;

	/**
	 * Key read from the parametrosGerais configuration in inicializaThreadsCarga; the code passes
	 * the literal key string.
	 */
	private static final String CONST_THREADS_CARGA_BASE = "NUM_THREADS_PROC_CARGA_BASE";

	private static final String CONST_ARQ_PERSISTENCIA_CONTROLE_CARGA = "controle_carga.dat";

	/**
	 * string que identifica a propriedade a ser localizada no arquivo de constantes.
	 */
	public static final String CONST_OBJ_PERSISTENCIA_CONTROLE_CARGA =
			"infcrg";

	/**
	 * Relationship bank. It is created in inicializaMontas only for a full load, and shut down in
	 * liberaBaseComercial's finally block under the same condition.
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
	 * The batching loaders use their own literal 1000 and compare with cont > 1000, so a batch
	 * there holds 1001 records. This constant is not what they read.
	 */
	private static final int TAMANHO_BLOCO = 1000;

	private static final String CADASTROS_REL_PRODS_CONSIDERADOS = "CADASTROS_REL_PRODS_CONSIDERADOS";

	/**
	 * Each atribsBase* array holds {directory, database name} for one database of the store being
	 * built, and both elements are null until set. limpaBases and limpaBasesParametrizacoes fill
	 * them, and inicializaMontas and inicializaMontasParametrizacoes create the banks from them.
	 */
	private String[] atribsBaseLojas = new String[2];
	private String[] atribsBaseProdutos = new String[2];
	private String[] atribsBaseRelacionamento = new String[2];
	private String[] atribsBaseOperacoes = new String[2];
	/**
	 * Created unconditionally in inicializaMontas. The event, menu-option and macro-state
	 * cadastros on it are wired into the plans, function, events and menu-option montas.
	 */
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


	private static final String caminhoComum = "geral";
	private String[] atribsBaseCampanhas = new String[2];
	/**
	 * Campaign bank. It is created in inicializaMontas only when cadastro code 150 is requested,
	 * or by criarCadastroCampanha.
	 */
	private CADBancoCampanhas bancoCampanhas;
	private CadastroCampanha cadastroCampanhas;

	private String[] atribsBaseEventos = new String[2];
	/**
	 * Created in inicializaMontas under cadastro code 155 and written by
	 * incluiEventosRecebimentos. liberaBaseComercial shuts it down together with bancoLojas.
	 */
	private CADBancoEventosRecebimento bancoEventos;
	private MontaEventosRecebimento montaEventosRecebimentos;

	private MontaMoeda montaMoeda;
	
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
	 * Cached Ctrl-M log directory and file name. They stay empty until the first loggerLogCtrlM
	 * call resolves them from ParametrosGerais or falls back to defaults.
	 */
	private static String dirLogCtrlM = "";
	private static String arqLogCtrlM = "";

	private static String STATUS_CB_EVENTOS = "STATUS_CB_EVENTOS";
	
	private String[] atribsBaseConfComponentes = new String[2];
	/**
	 * Component-configuration bank, used only on the parametrization path. It is created in
	 * inicializaMontasParametrizacoes and shut down by liberaBaseParametrizacoes.
	 */
	private CADBancoConfComponente bancoConfcomponente;
	private CadastroConfComponentes cadastroConfComponentes;
	private CadastroGrupoComponentes cadastroGrupoComponentes;
	private MontaConfComponente montaConfComponente;
	private MontaGrupoComponente montaGrupoComponente;
	private static String STATUS_CB_CONF_COMPONENTES = "STATUS_CB_CONF_COMPONENTES";
	private static String STATUS_CB_GRUPO_COMPONENTES = "STATUS_CB_GRUPO_COMPONENTES";

	/**
	 * Repository of registered EP instances, set in getInstance. notificaInstanciasEP reads it to
	 * reach the other instances. It stays null if the factory call fails.
	 */
	private static RepositorioInstanciaEP repositorioInstanciaEP;


    /**
     * Private, so instances come only from getInstance. Status lines go to the monitor (mode 2)
     * until main switches output to the console.
     */
    private SpCargaBase() throws ExcecaoConfiguracaoInvalida {
        this.monStatusCargaBase = MonitorStatusCargaBase.getMyInstance();        
        setSaidaMensagens(2);
        try {
            ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("CargaBase");
            // Only the text "true" in any case enables the flag; any other value yields false. A
            // missing key lands in the catch below, and the flag keeps its initial false.
            this.importaGarantiaTodasLojas = Boolean.parseBoolean(constConfigParamsP2k.getDescricao("IMPORTA_GARANTIA_POR_TODAS_LOJA"));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("SpCargaBase -> liberaBase -> nao ha constante  TODAS_LOJAS no arquivo CargaBase");
            System.out.println("SpCargaBase -> liberaBase -> nao ha constante CADASTROS_REL_PRODS_CONSIDERADOS no arquivo CargaBase");
        }
        
    }

    /**
     * The configuration read by getInstance is accepted but not used; construction is the same as
     * with the no-argument constructor.
     */
    private SpCargaBase(ConfComponente componente) throws ExcecaoConfiguracaoInvalida {
        this();
    }

    /**
     * Lazy singleton, synchronized so concurrent first calls build one instance and start one set
     * of threads. Later calls skip all set-up and return the cached instance, even if part of the
     * set-up only logged an error.
     */
    public static synchronized SpCargaBase getInstance() throws ExcecaoConfiguracaoInvalida, ExcecaoLocal{
        if(instancia == null){
            
            TemplateConfSpServers template = new TemplateConfSpServers();
            // instancia must be assigned before the steps below. inicializaControleCarga calls
            // instancia.logger and instancia.inicializaThreadBaseModelo, and
            // inicializaThreadsCarga hands instancia to every worker thread.
            instancia = new SpCargaBase(template.readConfSpServers());
            
            try {
                // A failure here is only logged. repositorioInstanciaEP then stays null, and the
                // registration block below ends in its own catch.
                repositorioInstanciaEP = FabricaDALEP.getCadastroInstanciaEP();
            } catch (Exception e1) {
                CSIDebug.println("Erro ao criar repositório de instâncias do ep!");
                CSIDebug.println(e1);
            }
            
            try {
                // Looks this host up first by host name, then by IP address, and registers it only
                // if neither matches. An instance registered under either form is therefore
                // reused.
                String hostName = InetAddress.getLocalHost().getHostName();
                String endereco = InetAddress.getLocalHost().getHostAddress();
                int porta = Integer.parseInt(ControladorDeMensagens.getInstanciaControladorDeMensagens().getServicoLocal().getIdentificadorServico());
                InstanciaEP instanciaEP = repositorioInstanciaEP.buscaInstancia(hostName);
                if(instanciaEP == null){
                    instanciaEP = repositorioInstanciaEP.buscaInstancia(endereco);
                }
                // A new registration uses the host name, with the port of the local messaging
                // service as its identifier.
                if(instanciaEP == null){
                    instanciaEP = new InstanciaEP();
                    
                    instanciaEP.setServico(new Servico(new Host(hostName), porta+""));
                    repositorioInstanciaEP.insereInstancia(instanciaEP);
                } else {
                    // For an existing registration, the stored port is rewritten only when it
                    // differs. For example, a stored "8001" with the local service now on 8002 is
                    // updated to "8002"; an equal port causes no write.
                    if((!(instanciaEP.getServico().getIdentificadorServico().equals(porta+"")))){
                        instanciaEP.getServico().setIdentificadorServico(porta+"");
                        repositorioInstanciaEP.atualizaInstancia(instanciaEP);
                    }
                }
            } catch (Exception e) {
                CSIDebug.println("Erro no cadastramento/atualização da instância do EP!");
                CSIDebug.println(e);
            }
            
            // Must run before inicializaThreadsCarga. The worker threads synchronize on
            // controleCargaBase as soon as they start, and synchronizing on a null field throws
            // NullPointerException.
            inicializaControleCarga();
            File pCargaBase = new File("cargabase.properties");
            try {
                // Watches cargabase.properties for per-cadastro error tolerances. If the watcher
                // cannot be created, pwCargaBase stays null and every tolerance reads as 0.
                pwCargaBase = new PropertiesFileWatcher(pCargaBase);
            } catch (IOException e) {
                CSIDebug.println("Erro ao criar PropertiesWatcher para carga de base!");
                CSIDebug.println(e);
            }
            
            // Returns only after every worker thread has entered its wait loop.
            inicializaThreadsCarga();
        }
        return instancia;
    }

    /**
     * Returns the error tolerance for one cadastro key, such as "LOJA" or "BANCOS", from
     * cargabase.properties. A missing watcher, a missing key or a non-integer value all give 0.
     * Loaders throw ExcecaoToleranciaExcedida once their error count exceeds the tolerance: with 0
     * the first failed record aborts, and with LOJA=5 the sixth failed store does.
     */
    private int getQuantidadeMaximaErros(String cadastro){
        int retorno = 0;
        if(pwCargaBase != null){
            String valor = pwCargaBase.getProperty(cadastro);
            if(valor != null){
                try {
                    // A malformed number is ignored, and the default 0 is kept.
                    retorno = Integer.parseInt(valor);
                } catch (Exception e) {
                }
            }
        }
        
        return retorno;
    }

    /**
     * Loads or creates the persistent load controller, once per JVM. It recovers the state left by
     * a previous run, starts the model thread, and restarts generation if the saved state says a
     * base was being processed.
     */
    private static void inicializaControleCarga() throws ExcecaoErroAcessoArquivo, ExcecaoLocal {
        if(controleCargaBase == null){
            try {
                // A control file that cannot be read is deleted and recreated empty. A damaged
                // file costs the saved queue but does not stop start-up.
                persistencia = new ArquivoDeObjetos("controle_carga.dat");
            } catch (ExcecaoErroAcessoArquivo e) {
                // Relies on getInstance having already assigned instancia.
                instancia.logger("SpCargaBase::inicializaControleCarga() -> Erro ao recuperar arquivo de controle, recriando...",e);
                new File("controle_carga.dat").delete();
                persistencia = new ArquivoDeObjetos("controle_carga.dat");
            }
            
            // An empty file means a first start, and a fresh controller is stored under "infcrg".
            // Otherwise the stored controller is read back from the same key.
            if(persistencia.estaVazia()){
                controleCargaBase = new ControleCargaBase();
                persistencia.insereObjeto("infcrg", controleCargaBase);
            } else {
                controleCargaBase = (ControleCargaBase) persistencia.recuperaObjeto("infcrg");
            }
            
            // Rebuilds the in-memory cadastro list and processing queue from the restored object
            // before any thread reads them.
            controleCargaBase.recuperaListaCadastros();
            controleCargaBase.recuperaListaDeProcessamento();
            
            // Clears a model-generation flag that may have been saved while a generation was
            // running. If it stayed set, notificaGeracaoBaseModelo would never trigger a new
            // generation.
            controleCargaBase.setGerandoBaseModelo(false);
            instancia.inicializaThreadBaseModelo();
            // Work pending from the previous run restarts generation with forcaGeracao true.
            if(controleCargaBase.isProcessandoBase()){
                instancia.logger("SpCargaBase::inicializaControleCarga() -> Existe trabalho pendente, iniciando geração de base...");
                instancia.notificaGeracaoBaseModelo(true);
            }
        }
    }

    /**
     * Builds the list of model database files and starts the worker pool. Every worker shares the
     * same list of File objects and the same SpCargaBase instance.
     */
    private static void inicializaThreadsCarga() throws ExcecaoLocal {
        ArrayList listaArquivosBanco = new ArrayList();
        // Each call adds the .odb, .odf and .odt files of one configured database inside its
        // "geral" folder. The files need not exist yet, since compactaArquivos keeps only those
        // that do.
        listaArquivosBanco(listaArquivosBanco, CADConfigBdProdutos.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdRelacionamentosProduto.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdLojas.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdCampanhas.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdEventosRecebimento.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdTipoDesconto.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdProdutoSemDesconto.getDescricao("url"),"geral");
        // Each "//" is replaced by one backslash, so //srv//bases//kit becomes \srv\bases\kit,
        // which listaArquivosBanco can split when File.separator is a backslash. The test needs a
        // "//" after the first character, so a URL with "//" only at its start is left unchanged.
        String urlBancoItemKit = CADConfigBdItemKitNCM.getDescricao("url");
        //Quando o caminho eh uma URL(IP), eh necessario coloar barra invertida.
        if(urlBancoItemKit.lastIndexOf("//")>0)
            urlBancoItemKit = urlBancoItemKit.replaceAll("//","\\\\");
        listaArquivosBanco(listaArquivosBanco, urlBancoItemKit,"geral");

        
        ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGerais");
        int numThreads = -1;
        try { 
            // Any failure reading or parsing the thread count falls back to 3 workers.
            numThreads = Integer.parseInt(constConfigParamsP2k.getDescricao("NUM_THREADS_PROC_CARGA_BASE"));
        } catch (Exception e) {
            numThreads = 3;
        }
        threadsLoja = new ThreadGeraArquivoCarga[numThreads];
        for(int i=0;i<numThreads;i++){
            // Worker numbers start at 1, so the threads log as ThreadProcLoja_1, ThreadProcLoja_2
            // and so on.
            threadsLoja[i] = new ThreadGeraArquivoCarga(instancia, listaArquivosBanco, (i+1));
            threadsLoja[i].start();
        }
        // aguarda todas as threads ficarem prontas
        boolean pronto;
        // Polls every 50 ms until each worker has set pronta inside its synchronized block on
        // controleCargaBase. Notifications sent after this point find the workers already in their
        // loop.
        do{
            try {
                Thread.sleep(50);
            } catch (Exception e) {}
            pronto = true;
            for(int i=0;i<numThreads;i++) pronto &= threadsLoja[i].isPronta();
        } while(!pronto);
    }

    /**
     * Sets every worker's finalizar flag. Each call also notifies on controleCargaBase, so waiting
     * workers wake, see the flag and return.
     */
    private static void finalizaThreadsLoja(){
        for(int i=0; i<threadsLoja.length; i++){
            threadsLoja[i].finalizar();
        }
    }

    private void setGeraBaseOp(boolean indGeraBaseOp){
        this.geraBaseOp = indGeraBaseOp;
    }

    /**
     * A full load accepts every cadastro code. Otherwise the code must be in the controller's
     * requested list, compared as Integer: with the list {5}, code 5 gives true and code 155 gives
     * false.
     */
    private boolean verificaGeracaoCadastro(int codigoCadastro) {
        return controleCargaBase.isCargaCompleta() || controleCargaBase.getListaCadastros().contains(new Integer(codigoCadastro));
    }

    /**
     * Loads the products-side cadastros in a fixed order. Functions come first (code 5 or 155),
     * then currencies, forms, plans and forms again (code 155), then the cadastros that only a
     * full load includes.
     */
    private void geraBaseProdutos(String loja, boolean insereInformacoesLegadoOO) throws Exception {
        logger("SpCargaBase::geraBaseProdutos() -> inicio da geracao da base de produtos");
        
        if(verificaGeracaoCadastro(5) || verificaGeracaoCadastro(155)){
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: FUNCOES");
            incluiFuncoes();
        }
        // Forms run on both sides of the plans. The first pass writes every form with its plan
        // links emptied, the plans are then loaded while the forms already exist, and the second
        // pass goes through incluiFormas again, which now meets existing forms.
        if(verificaGeracaoCadastro(155)){
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: MOEDAS");
        	incluiMoedas();
        	
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: INCLUI FORMAS SEM PLANOS");
        	incluiFormas();
        	
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: PLANOS");
        	incluiPlanos();
        	
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: ALTERA FORMAS COM OS PLANOS");
        	incluiFormas();
        }
        
        // The full-load cadastros follow the constructor dependencies of their montas. Locais
        // fiscais and tax percentages come before naturezas and figuras, figuras before
        // categorias, niveis before mercadologicos, and products after all of them.
        if(controleCargaBase.isCargaCompleta()){
        	
            // insereInformacoesLegadoOO is false for the model thread, which skips users, products
            // and composed products here. For a full load the workers export products and composed
            // products to text files, and they export users under cadastro code 5 or 155.
            if(insereInformacoesLegadoOO){
                CSIDebug.println("SpCargaBase:: geraBaseProdutos():: USUARIOS");
            	incluiUsuarios();
            }
            
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: LAYOUT IMPRESSAO");
        	incluiLayoutsImpressao();
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: UND EMB");
            incluiUnidadeEmbalagem();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: UND QTD");
            incluiUnidadeQuantidade();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: BANCOS");
            incluiBancos();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: LOCAL FISCAL");
            incluiLocaisFiscais();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: PERC IMP");
            incluiPercentuaisImposto();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: NAT OPER");
            incluiNaturezaOperacao();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: FIG FISC");
            incluiFigurasFiscal();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: CAT FISC");
            incluiCategoriaFiscal();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: NIVEL MERC");
            incluiNiveisMercadologicos();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: MERC");
            incluiMercadologicos();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: TIPO PROD");
            incluiTipoProduto();
            
            if(insereInformacoesLegadoOO){
                CSIDebug.println("SpCargaBase:: geraBaseProdutos():: PRODUTOS");
                incluiProdutos(loja);
                CSIDebug.println("SpCargaBase:: geraBaseProdutos():: Produtos Compostos");
                incluiRelProdutoComposto(loja);
            }
        }
        logger("SpCargaBase::geraBaseProdutos() -> fim da geracao da base de produtos");
    }

    /**
     * Copies the store's products from the EP repository into the products bank. The EP
     * transaction spans the whole cursor, while the products bank commits every 1000 records. A
     * record that fails ends the loop through the outer catch, which rolls back only the open
     * block, leaves earlier blocks committed and does not rethrow.
     */
    private void incluiProdutos(String loja) {
        Profiler.getInstance().start("SpCargaBase.incluiProdutos");

        logger("SpCargaBase::incluiProdutos() -> incluiProdutos(" + loja + ")");
        if (continuaProcessamento(this.lojaAuxiliar))
       {
            monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, "Início da geração de cadastro de Produtos...");

            int qtdProcessados = 0;
            int qtdMigrados = 0;
            int qtdErros = 0;
            long t1 = 0;
            long t2 = 0;
            try {
                zerarContadoresRegistros();
                String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_PRODUTOS");
                setNomeCadastro(nomeCadastro);
                t1 = System.currentTimeMillis();

                // Opened before the cursor is created and kept open until the end, so the whole EP
                // read happens inside one transaction.
                FabricaDALEP.getBancoEP().beginTransaction(6);

                String mensagem = Mensagens.getDescricao("CARGA_BASE_BUSCA_PRODUTOS");
                imprimirMensagem(mensagem);
                IteratorConsultaRelacional itProdutos = FabricaDALEP.getCadastroProduto().buscaPorLoja(loja);

                boolean emTrans = false;

                // Both the cursor and the cancel flag are checked before each record, so a cancel
                // can stop the loop in the middle of a block.
                while (itProdutos.hasNext() && continuaProcessamento(this.lojaAuxiliar)){

                    CSIDebug.println("SpCargaBase:: incluiProdutos():: qtd processados: " + qtdProcessados);
                    // A block boundary falls on every multiple of 1000, counted before the record
                    // is processed. With 2500 products: begin at 0, commit and begin at 1000 and
                    // at 2000, and the final commit after the loop covers records 2000 to 2499.
                    if(qtdProcessados % 1000 == 0){
                        if(emTrans) {
                            logger("SpCargaBase::incluiProdutos() -> Parcial Produtos Processados:: "+qtdProcessados);
                            bancoProdutos.commitTransaction();
                            emTrans = false;
                        }
                        bancoProdutos.beginTransaction(7);
                        emTrans = true;
                    }

                    DadosGerais dado = (DadosGerais)itProdutos.next();
                    montaProduto.inclui(dado);
                    qtdMigrados++;
                    exibirMensagemProgresso(1);

                    qtdProcessados++;
                }


                // On cancel, the open block and the EP transaction are rolled back. Blocks
                // committed earlier remain until liberaBaseComercial's finally block deletes the
                // store's base files.
                if (!continuaProcessamento(this.lojaAuxiliar)) {
                    try{        
                        bancoProdutos.rollbackTransaction();
                        FabricaDALEP.getBancoEP().rollbackTransaction();
                    }catch(Exception e2){}
                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(SpCargaBase.STATUS_CB_CANCELAMENTO));
                } else {
                    // emTrans is false only when the cursor was empty, in which case no products
                    // transaction was ever opened.
                    if(emTrans)
                        bancoProdutos.commitTransaction();
                    FabricaDALEP.getBancoEP().commitTransaction();
                }
                t2 = System.currentTimeMillis();
                exibirMensagemTermino();
            } catch (Exception e) {
                try {
                    FabricaDALEP.getBancoEP().rollbackTransaction();
                } catch (Exception e2) {
                }
                try{            
                    bancoProdutos.rollbackTransaction();
                }catch(Exception e1){}
                try{            
                    bancoProdutos.rollbackTransaction();
                   
                }catch(Exception ee){}
                logger("SpCargaBase::incluiProdutos() -> ERRO CONVERTENDO");
                logger(e);
            }
            logger("SpCargaBase::incluiProdutos() -> TEMPO TOTAL: " + ((t2 - t1) / 1000) + " Segundos");
            logger("SpCargaBase::incluiProdutos() -> fim - QTD Migrados: " + qtdMigrados);
            logger("SpCargaBase::incluiProdutos() -> fim - QTD Erros: " + qtdErros);
        } else {
            logger("SpCargaBase::incluiProdutos() -> Processo Cancelado");
        }
    }

	/**
	 * Inicializar montadores.
	 * @param loja loja (nao utilizada na inicializacao).
	 * @exception ExcecaoCADFatal Excecao geral do program.
	 */
	private void inicializaMontas (String loja) throws ExcecaoCADFatal
	{
		// Creates the banks and cadastros the requested cadastros need, then wires them into the
		// montas, using whatever paths the atribsBase* arrays hold (normally set by limpaBases).
		// Banks are created only under their gates, but every monta is built unconditionally, so a
		// monta may receive a null cadastro or one left from a previous run.
		if(verificaGeracaoCadastro(155))
		{
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicio");
			//prepara o banco de lojas
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando banco de lojas...");
			// The store bank and its cadastro are created only when cadastro code 155 is
			// requested.
			this.bancoLojas = new CADBancoLojas(atribsBaseLojas[0], atribsBaseLojas[1]);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando cadastro de lojas...");
			this.cadastroLoja = new CadastroLoja(new CADLojas(bancoLojas));
		}
		
		// The products bank and every cadastro on it serve both code 5 and code 155.
		if(verificaGeracaoCadastro(5) || verificaGeracaoCadastro(155))
		{
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de produtos...");
			//prepara o banco de produtos
			this.bancoProdutos = new CADBancoProdutos(atribsBaseProdutos[0], atribsBaseProdutos[1]);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando cadastros do banco de produtos...");
			this.cadastroProdutos = new CadastroProduto (new CADProdutoComponente (bancoProdutos));			
			this.cadastroUsuario = new CadastroUsuarios (new CADUsuarios (bancoProdutos));
			this.cadastroFuncao = new CadastroFuncoes (new CADFuncoes (bancoProdutos));
			// Several of these cadastro classes have their cache switched off by a static call on
			// the class, made right after the cadastro is created, not on the new instance.
			this.cadastroTipoProduto = new CadastroTipoProduto (new CADTipoProduto (bancoProdutos));
			//desativar cache deste cadastro
			CADTipoProduto.desativarCache();
			this.cadastroItemGrupo = new CadastroItemGrupo (new CADItemGrupo (bancoProdutos));
			this.cadastroCategoriaFiscal = new CadastroCategoriasFiscais (new CADCategoriasFiscais (bancoProdutos));			
			//desativar cache deste cadastro
			CADCategoriasFiscais.desativarCache(); 
			this.cadastroMercadologico = new CadastroMercadologico (new CADMercadologico (bancoProdutos));			
			//desativar cache deste cadastro
			CADMercadologico.desativarCache();
			this.cadastroPlanoPagamento = new CadastroPlanoPagamento (new CADPlanoPagamento (bancoProdutos));			
			this.cadastroUnidadeEmbalagem = new CadastroConstanteBDUnidadeEmbalagem (new CADConstantes (bancoProdutos));
			this.cadastroUnidadeQuantidade = new CadastroConstanteBDUnidadeQuantidadeProduto (new CADConstantes (bancoProdutos));
			//desativar cache deste cadastro
			CADConstantes.desativarCache(); 
			this.cadastroNivelMercadologico = new CadastroNivelMercadologico (new CADNivelMercadologico (bancoProdutos));
			//desativar cache deste cadastro
			CADNivelMercadologico.desativarCache();
			this.cadastroMontadora = new CadastroMontadora (new CADMontadoras (bancoProdutos));			
			// cadastro de layouts
			this.cadastroLayout = new CadastroLayout(new CADLayouts(bancoProdutos));
			this.cadastroBanco = new CadastroBanco(new CADBancos(bancoProdutos));
			this.cadastroLocalFisc = new CadastroLocaisFiscais(new CADLocaisFiscais(bancoProdutos));
			this.cadastroPercentualImp = new CadastroPercentuaisImpostos(new CADPercentuaisImpostoComCodigo(bancoProdutos));
			this.cadastroNatOper = new CadastroNaturezasOperacao(new CADNaturezasOperacao(bancoProdutos));
			this.cadastroFigFisc = new CadastroFigurasFiscais(new CADFigurasFiscais(bancoProdutos));
			this.cadastroFormaRecb = new CadastroFormasRecebimento(new CADFormasRecebimento(bancoProdutos));
			this.cadastroMoeda = new CadastroMoedas(new CADMoedas(bancoProdutos));
			this.cadastroTipoPrecoVda = new CadastroTipoPrecoVenda(new CADTipoPrecoVenda(bancoProdutos));
			
			// cadastro de relacionamentos de produtos compostos
			this.cadastroRelProdComp = new CadastroRelProdutoComposto(new CADRelProdComposto(bancoProdutos)); 
		}
		
		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de operacoes...");

		//prepara o banco de operacoes
		CSIDebug.println("SpCargaBase -> inicializaMontas -> cria CADBancoOperacoes("+atribsBaseOperacoes[0]+","+atribsBaseOperacoes[1]+")");
		this.bancoOperacoes = new CADBancoOperacoes(this.atribsBaseOperacoes[0], atribsBaseOperacoes[1]);

		if(verificaGeracaoCadastro(150))
		{
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de campanhas...");
			// cria o banco de CAMPANHAS
			this.bancoCampanhas = new CADBancoCampanhas(atribsBaseCampanhas[0], atribsBaseCampanhas[1]);
			
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de campanhas");
	   		// cadastros utilizados
	   		this.cadastroCampanhas = new CadastroCampanha(new CADCampanha(this.bancoCampanhas));
	   	}
		
		// The relationship bank and its four cadastros exist only for a full load. For a partial
		// load, MontaProduto and the relationship montas receive whatever these fields already
		// hold.
		if(this.controleCargaBase.isCargaCompleta())
		{
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de relProdutos...");
			//		 prepara o banco de relacionamentos de produto
			this.bancoRelacionamentoProdutos = new CADBancoRelacionamentosProduto(atribsBaseRelacionamento[0], atribsBaseRelacionamento[1]);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando cadastros do banco de relProdutos...");
			//		 Classe de cadastro para relacionamento entre produtos
			this.cadastroRelProdAgrup = new CadastroRelProdutoAgrupamento(new CADRelProdAgrupamento (bancoRelacionamentoProdutos));
			this.cadastroRelProdFornecedor = new CadastroRelProdutoFornecedor(new CADRelProdFornecedor (bancoRelacionamentoProdutos));
			this.cadastroRelProdReferencia = new CadastroRelProdutoReferencia(new CADRelProdReferencia (bancoRelacionamentoProdutos));
			this.cadastroMultEANPorLoja = new CadastroMultiploEANPorLoja(new CADMultiploEAN (bancoRelacionamentoProdutos));
		}
		
		if(verificaGeracaoCadastro(155))
		{			
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de eventos de recebimentos...");
			// cria o banco de eventos			
			CSIDebug.println("SpCargaBase -> inicializaMontas -> cria: CADBancoEventosRecebimento("+this.atribsBaseEventos[0]+","+this.atribsBaseEventos[1]+")"); 
			// The event bank is created from atribsBaseEventos, which limpaBases fills. The
			// CadastroEventosRecebimento is a local variable, reachable afterwards only through
			// montaEventosRecebimentos.
			this.bancoEventos = new CADBancoEventosRecebimento(this.atribsBaseEventos[0], this.atribsBaseEventos[1]);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando montas do banco de Eventos de Recebimento...");
			//prepara os cadastros para o montador
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoEventos: "+bancoEventos);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoEventos.getUrl(): "+bancoEventos.getUrl());
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoEventos.getNome(): "+bancoEventos.getNome());		
			CadastroEventosRecebimento cadastroEventosRec = new CadastroEventosRecebimento(new CADEventosRecebimento(this.bancoEventos));
			//inicializa o montador de eventos de recebimento
			this.montaEventosRecebimentos = new MontaEventosRecebimento(cadastroEventosRec);
		}
		
		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoOperacoes: "+bancoOperacoes);
		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoOperacoes.getUrl(): "+bancoOperacoes.getUrl());
		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoOperacoes.getNome(): "+bancoOperacoes.getNome());
		
   		this.cadastroEvento = new CadastroEventos(new CADEventos(bancoOperacoes));
   		this.cadastroOpcaoMenu = new CadastroOpcaoMenu(new CADOpcaoMenu(bancoOperacoes));

   		this.cadastroEstadoMacroOper = new CadastroEstadosMacroOperacoes(new CADEstadosMacroOperacoes(bancoOperacoes));

		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando montas do banco de Produtos...");
		//prepara as montas
		// Classe montadora de Moeda
		this.montaMoeda = new MontaMoeda(this.cadastroMoeda, this.cadastroFormaRecb);
		
		// From here on, every monta is built regardless of the gates above.
		this.montaNivel = new MontaNivelMercadologico (this.cadastroNivelMercadologico, this.cadastroProdutos);		
		this.montaMerc = new MontaMercadologico (this.cadastroMercadologico, this.cadastroNivelMercadologico, this.cadastroUsuario,
				this.cadastroFuncao, this.cadastroPlanoPagamento, this.cadastroCategoriaFiscal);
		// MontaProduto also receives the four relationship cadastros, so products and their
		// relationships are written through the same monta.
		this.montaProduto = new MontaProduto (this.cadastroProdutos, this.cadastroTipoProduto, this.cadastroItemGrupo, this.cadastroCategoriaFiscal,
				this.cadastroMercadologico, this.cadastroPlanoPagamento, this.cadastroUnidadeEmbalagem, 
				this.cadastroUnidadeQuantidade, this.cadastroNivelMercadologico, this.cadastroMontadora, 
				this.cadastroRelProdAgrup, this.cadastroRelProdFornecedor, this.cadastroRelProdReferencia,
				this.cadastroMultEANPorLoja);
		// Classe montadora de Relacionamentos de Produtos Compostos
		this.montaRelProdComp = new MontaRelProdutoComposto(this.cadastroRelProdComp, this.cadastroProdutos, this.cadastroLoja);
		
		this.montaUsuario = new MontaUsuario(this.cadastroUsuario, this.cadastroFuncao, this.cadastroMercadologico, this.cadastroPlanoPagamento,  this.cadastroLoja); 
		this.montaLayout = new MontaLayout(this.cadastroLayout, this.cadastroPlanoPagamento, this.cadastroBanco);
		this.montaUndEmbalag = new MontaConstanteBDUnidadeEmbalagem(this.cadastroUnidadeEmbalagem, this.cadastroProdutos);
		this.montaUndQtde = new MontaConstanteBDUnidadeQuantidadeProduto(this.cadastroUnidadeQuantidade, this.cadastroProdutos);
		this.montaBanco = new MontaBanco(this.cadastroBanco, this.cadastroLayout);
		this.montaLocalFiscal = new MontaLocalFiscal(this.cadastroLocalFisc,this.cadastroFigFisc);
		this.montaPercentualImp = new MontaPercentualImpostoComCodigo(this.cadastroPercentualImp);
		this.montaNatOper = new MontaNaturezaOperacao(this.cadastroNatOper);
		this.montaFigFisc = new MontaFigurasFiscais(this.cadastroFigFisc,this.cadastroNatOper,this.cadastroLocalFisc,
				this.cadastroPercentualImp);
		this.montaCatFisc = new MontaCategoriaFiscal(this.cadastroCategoriaFiscal, this.cadastroFigFisc, this.cadastroPercentualImp,
				this.cadastroProdutos);
		this.montaTipoProd = new MontaTipoProduto(this.cadastroTipoProduto, this.cadastroProdutos);
		this.montaFormaReceb = new MontaFormasRecebimento(this.cadastroFormaRecb, this.cadastroPlanoPagamento, this.cadastroMoeda);
		// incluiPlanos writes through this monta with transactions open on the products,
		// operations and store banks at the same time.
		this.montaPlanos = new MontaPlanoPagamentoComponente(this.cadastroPlanoPagamento, this.cadastroFormaRecb, 
				this.cadastroLayout, this.cadastroMercadologico, this.cadastroProdutos, this.cadastroFuncao,
				this.cadastroUsuario, this.cadastroEvento,cadastroLoja);
		// Montador de funcao
	   	this.montaFuncao = new MontaFuncao(this.cadastroFuncao, this.cadastroMercadologico,this.cadastroOpcaoMenu,
	   			this.cadastroEvento, this.cadastroPlanoPagamento, this.cadastroTipoPrecoVda, this.cadastroUsuario,
	   			this.cadastroEstadoMacroOper);
	   		
	    CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando montas do banco de lojas...");
		// Classe montadora de Lojas
	   	// TODO VERIFICAR A NECESSIDADE DE INSTANCIAR UM CADASTRO_FISCAL
		this.montaLoja = new MontaLoja (this.cadastroLoja, null, cadastroUsuario);
	   		
	    CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando montas do banco de relProdutos...");
		//prepara o montador de Relacionamentos
		// Classe montadora de Relacionamentos de produto agrupamento
		this.montaRelProdAgrupamento = new MontaRelProdutoAgrupamento(this.cadastroRelProdAgrup, this.cadastroProdutos);
		this.montaRelProdFornecedor = new MontaRelProdutoFornecedor(this.cadastroRelProdFornecedor, this.cadastroProdutos);
		this.montaRelProdReferencia = new MontaRelProdutoReferencia(this.cadastroRelProdReferencia, this.cadastroProdutos);
		this.montaRelProdMultiploEAN = new MontaMultiploEANPorLoja(this.cadastroMultEANPorLoja, this.cadastroProdutos);
		
		this.montaEventos = new MontaEventos(this.cadastroEvento, this.cadastroPlanoPagamento, this.cadastroMoeda, this.cadastroFormaRecb);
		
		
		// Built last, because it needs the function cadastro and the event cadastro created above
		// on the operations bank.
		this.montaOpcaoMenu = new MontaOpcaoMenu(cadastroOpcaoMenu, cadastroFuncao, this.cadastroEvento);
		CSIDebug.println("SpCargaBase -> inicializaMontas -> fim");
	}

	/**
	 * Runs selected loaders for one store, chosen by base code. 100 runs liberaBaseComercial with
	 * legacy data, 121 the guarantee base, 122 the price-validity base and 123 the three discount
	 * bases; unknown codes are skipped. The store is registered in the monitor before the loop and
	 * removed after it.
	 */
	public synchronized void liberaBase(String loja, int bases[]) throws Exception
	{
		monStatusCargaBase.cadastraProcCargaBAse(loja);

		for (int indiceBanco = 0; indiceBanco < bases.length; indiceBanco++)
		{

			int banco = bases[indiceBanco];

			switch (banco)
			{
				case 100 :
					liberaBaseComercial(loja, true);
					break;
				case 121 :
					liberarBaseGarantiaComplementar(loja);
					break;
				case 122 :
					liberarBaseVigenciaPreco(loja);
					break;
				case 123 :
					liberarBaseDescontos(loja);
					break;
			}
		}

		monStatusCargaBase.removeProcCargaBase(loja);
	}

	/**
	 * Requests a base for every store known to the EP, with aplicaDiaAberto true.
	 */
	public synchronized void liberaBase() throws ExcecaoLocal
	{
		liberaBase(true);
	}

	/**
	 * Reads every store from the EP and forwards their codes. The EP transaction is opened before
	 * the read, as the other EP reads in this class do.
	 */
	public synchronized void liberaBase(boolean aplicaDiaAberto) throws ExcecaoLocal
	{
		// iniciando os servicos do EP
		FabricaDALEP.getBancoEP().beginTransaction(6);
		Collection lojas = null;
		try
		{
			lojas = FabricaDALEP.getCadastroLojas().busca();
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
		}
		Object[] listaLojas = lojas.toArray();

		String[] codLojas = new String[listaLojas.length];

		for(int i = 0; i < listaLojas.length; i++)
		{
			// Only the store code is kept, so stores 0001 and 0002 become {"0001","0002"}.
			codLojas[i] = ((Loja) listaLojas[i]).getCodigo();
		}

		liberaBase(codLojas, aplicaDiaAberto);
	}

	public void liberaBase(String[] lojas, boolean aplicaDiaAberto) throws ExcecaoLocal
	{
		liberaBase(lojas, aplicaDiaAberto, false);
	}

	public void liberaBase(String[] lojas, boolean aplicaDiaAberto, boolean forcaGeracao)
			throws ExcecaoLocal
	{
		liberaBase(lojas, aplicaDiaAberto, forcaGeracao, null);
	}

	/**
	 * Main entry for queued generation. With no generation running, it stores the requested
	 * cadastro list, runs iniciaCargaBase in the EP, asks SpSuporte to release pending lots,
	 * queues one request per store, wakes the model thread and notifies the other EP instances.
	 * With a generation running, it only queues the stores, and only if the requested list matches
	 * the current one.
	 */
	public void liberaBase(String[] lojas, boolean aplicaDiaAberto, boolean forcaGeracao, int[] cadastros) throws ExcecaoLocal
	{
		// A null array is rejected. An empty array passes this check and queues nothing.
		if (lojas == null)
		{
			logger("SpCargaBase::liberaBase() -> array de lojas nulo ou vazio! Abortando geração...");
			throw new ExcecaoLocal("","","Ao menos uma loja deve ser informada para geração de base!");
		}
		if (lojas.length > 0) {
			String strLojas = lojas[0];
			// Joins the codes for the log, so {"0001","0002"} gives "0001,0002".
			for (int i=1; i<lojas.length; i++) {
				strLojas = strLojas + "," + lojas[i];
			}
			logger("SpCargaBase::liberaBase() -> lojas: " + strLojas);
			logger("SpCargaBase::liberaBase() -> aplicaDiaAberto=" + aplicaDiaAberto + " forcaGeracao=" + forcaGeracao);
		}

		if (controleCargaBase.isProcessandoBase())
		{
			// While a base is in progress, a joining request must ask for the same cadastros,
			// because every store of one generation is packed with the model base built for the
			// current list.
			if(!controleCargaBase.comparaListaCadastros(cadastros))
				throw new ExcecaoLocal("","","Existe base em processamento e a lista de cadastros solicitada difere da geração atual!");

			adicionaSolicitacoesProcessamentoBase(lojas, aplicaDiaAberto, forcaGeracao);
		}
		else
		{
			ArrayList listaCadastros = new ArrayList();

			// A null or empty cadastros array leaves listaCadastros empty.
			if(cadastros != null && cadastros.length > 0)
			{
				for(int i=0; i<cadastros.length; i++)
				{
					listaCadastros.add(new Integer(cadastros[i]));
					logger("SpCargaBase::liberaBase() -> adicionando cadastro " + cadastros[i] + " na lista de solicitação");
				}
			}

			// Replaced under the controller lock because the workers and the model thread read the
			// list while holding the same lock.
			synchronized (controleCargaBase) {
				logger("SpCargaBase::liberaBase() -> Removendo a lista de cadastros anterior");
				controleCargaBase.removeListaCadastrosSolicitada();

				logger("SpCargaBase::liberaBase() -> Definindo a lista de cadastros");
				controleCargaBase.setListaCadastros(listaCadastros);
			}
			// iniciando os servicos do EP
			try {
				// iniciaCargaBase runs in its own EP transaction. A failure is logged and rolled
				// back but does not stop the request.
				FabricaDALEP.getBancoEP().beginTransaction(6);
				logger("run() ->  iniciaCargaBase() Inicio");
				FabricaDALEP.getCadastroProduto().iniciaCargaBase();
				logger("run() ->  iniciaCargaBase() Fim");
				FabricaDALEP.getBancoEP().commitTransaction();
				} catch (Exception e) {
					logger(e);
					try {
						FabricaDALEP.getBancoEP().rollbackTransaction();
					} catch (ExcecaoCADFatal eCADFatal) {
						logger(e);
					}

            }
	        // Enviando uma mensagem para o SpSuporte para liberar possíveis lotes pendentes...
	        try {
	        	// Only the single bank name "Comercial" is passed to SpSuporte. A failure,
	        	// including a missing SpSuporte, is only logged.
	        	SpSuporteComponentes spSuporte = MainServer.obterInstancia().getSpSuporte();
	        	String[] bancoLote = new String[]{"Comercial"};
	    		logger("SpCargaBase::liberaBase() -> Liberando possíveis lotes pendentes...");
	        	spSuporte.liberaLote(true, null, bancoLote);
	        } catch (Exception e) {
	    		logger("SpCargaBase::liberaBase() -> Resultado da liberação de lote: " + e.getMessage());
	        }

			// Requests are queued before the model thread is woken, so they are already in the
			// controller when the workers are released.
			adicionaSolicitacoesProcessamentoBase(lojas, aplicaDiaAberto, forcaGeracao);

			notificaGeracaoBaseModelo(forcaGeracao);

			// The other EP instances receive the same force flag.
			notificaInstanciasEP(forcaGeracao);
		}
	}

	/**
	 * Turns store codes into SolicitacaoCargaBase objects that share the same aplicaDiaAberto and
	 * force flag, then adds them to the controller in one call. Any failure is wrapped in
	 * ExcecaoLocal.
	 */
	private void adicionaSolicitacoesProcessamentoBase(String lojas[], boolean aplicaDiaAberto, boolean forcaGeracao) throws ExcecaoLocal
	{
		List listaSolicitacao = new ArrayList();
		for (int i=0; i<lojas.length; i++) {
			SolicitacaoCargaBase solicitacao = new SolicitacaoCargaBase(lojas[i], aplicaDiaAberto);
			if (forcaGeracao) {
				solicitacao.setForcarProcessamentoBase(true);
			}
			listaSolicitacao.add(solicitacao);
		}

		try
		{
			logger("SpCargaBase::liberaBase() -> adicionando solicitacoes");
			controleCargaBase.adicionaSolicitacoesDeProcessamento(listaSolicitacao);
			return;
		}
		catch (Exception e)
		{
			logger("SpCargaBase::liberaBase() -> Erro adicionando solicitacoes de processamento!");
			throw new ExcecaoLocal("", e);
		}
	}

	/**
	 * Starts the model thread once. The field is static, so every later call does nothing.
	 */
	private void inicializaThreadBaseModelo() {
		// primeira vez, inicializa a thread
		if (threadGeracaoBaseModelo == null) {
			logger("SpCargaBase::notificaGeracaoBaseModelo() -> criando thread geracao base modelo");
			threadGeracaoBaseModelo = new ThreadGeraBaseModelo(this);
			logger("SpCargaBase::notificaGeracaoBaseModelo() -> iniciando thread geracao base modelo");
			threadGeracaoBaseModelo.start();
		}
	}

	/**
	 * Wakes the model thread unless it is already generating. The controller lock is held while
	 * ThreadGeraBaseModelo.liberaBase runs, so a forced request can wait inside it for running
	 * work to cancel. That inner wait on controleCargaBase releases the lock, which lets the
	 * workers finish.
	 */
	public void notificaGeracaoBaseModelo(boolean forcaGeracao) {
		logger("SpCargaBase::notificaGeracaoBaseModelo() -> aguardando lock controle");
		synchronized (controleCargaBase) {
			logger("SpCargaBase::notificaGeracaoBaseModelo() -> lock controle obtido");
			if (!controleCargaBase.isGerandoBaseModelo()) {
				logger("SpCargaBase::notificaGeracaoBaseModelo() -> disparando geracao");
				threadGeracaoBaseModelo.liberaBase(forcaGeracao);
				logger("SpCargaBase::notificaGeracaoBaseModelo() -> geracao disparada");
			}
			else {
				logger("SpCargaBase::notificaGeracaoBaseModelo() -> ja' esta' gerando bases");
			}
		}
	}

	/**
	 * Sends a MensagemNotificacaoCargaBaseDistribuida carrying the force flag to every registered
	 * EP instance except this host. A missing or empty registry means generation happens only
	 * here. A failure for one instance is logged and the loop goes on.
	 */
	private void notificaInstanciasEP(boolean forcaGeracao) {
		MensagemNotificacaoCargaBaseDistribuida msg = new MensagemNotificacaoCargaBaseDistribuida();
		msg.setForcaGeracao(forcaGeracao);

		InstanciaEP ep = null;
		try {
			logger("SpCargaBase::notificaInstanciasEP() -> Consultando instâncias de EP cadastradas");
			Collection listaEps = repositorioInstanciaEP.busca();
			if (listaEps == null || listaEps.isEmpty()) {
				logger("SpCargaBase::notificaInstanciasEP() -> Não existem outras instâncias de EPs cadastradas, a base será gerada apenas nesta instância.");
				return;
			}

			// An instance is skipped when its registered address equals this host's name or IP
			// address, ignoring case.
			for (Iterator it = listaEps.iterator(); it.hasNext(); ) {
				ep = (InstanciaEP) it.next();

				// nao notificar o proprio EP
				if (ep.getServico().getHost().getEndereco().equalsIgnoreCase(InetAddress
						.getLocalHost().getHostName())
						|| ep.getServico().getHost().getEndereco().equalsIgnoreCase(InetAddress
								.getLocalHost().getHostAddress()))
					continue;

				try {
					ControladorDeMensagens.getInstanciaControladorDeMensagens()
							.enviaMensagemImediata(msg, ep.getServico());
					logger("SpCargaBase::notificaInstanciasEP() -> Notificação enviada para EP em: " + ep.getServico());
				}
				catch (Exception e) {
					logger("SpCargaBase::notificaInstanciasEP() -> Erro notificando instância em " + ep.getServico() + " para geração de carga de base", e);
				}
			}
		}
		catch (Exception e) {
			logger("SpCargaBase::notificaInstanciasEP() -> Erro consultando instâncias do ep!", e);
		}
	}

	/**
	 * Makes the same decision as notificaGeracaoBaseModelo: a distributed request starts
	 * generation here unless this instance is already generating.
	 */
	public void processaSolicitacaoBaseDistribuida(boolean forcaGeracao) {
		synchronized (controleCargaBase) {
			logger("SpCargaBase::processaSolicitacaoBaseDistribuida() -> lock controle obtido");
			if (!controleCargaBase.isGerandoBaseModelo()) {
				logger("SpCargaBase::processaSolicitacaoBaseDistribuida() -> disparando geracao");
				threadGeracaoBaseModelo.liberaBase(forcaGeracao);
				logger("SpCargaBase::processaSolicitacaoBaseDistribuida() -> geracao disparada");
			}
			else {
				logger("SpCargaBase::processaSolicitacaoBaseDistribuida() -> ja' esta' gerando bases");
			}
		}
	}

	// URL Completa do banco de dados. Ex: c:\dir1\dir2\dir3\banco.odb
	protected static void listaArquivosBanco(List listaArquivos, String urlBanco, String pasta) {
		// Adds three File objects for one database to listaArquivos: its directory plus pasta,
		// joined with the database name and each extension. With a backslash separator, urlBanco
		// C:\bases\prod and pasta geral give C:\bases\geral\prod.odb, .odf and .odt. urlBanco must
		// contain File.separator; otherwise substring(0, -1) throws.
		String extensoesArquivosBase[] = {".odb",".odf",".odt"};

		String dirCompleto = urlBanco;
		String dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
		String nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		String dirBase = dirSemBanco + File.separator + pasta +File.separator;
		String nomeArquivo = "";
		File arquivo = null;

		for (int i = 0; i < extensoesArquivosBase.length; i++) {
			nomeArquivo = dirBase + nomeBanco + extensoesArquivosBase[i];
			arquivo = new File(nomeArquivo);
			listaArquivos.add(arquivo);
		}
	} // FIM listaArquivosBanco

	/**
	 * Builds the commercial bases for one store, or for the "geral" model, in a fixed order.
	 * Campaigns come first (150), then stores, operation events, menu options and receipt events
	 * (155), then products (5 or 155), then product relationships for a full load. Each step runs
	 * only if the store's load was not cancelled. The finally block shuts down the banks opened
	 * under the same conditions, deletes the store's files on cancel and removes the store from
	 * the monitor.
	 */
	public synchronized void liberaBaseComercial(String loja,
			boolean insereInformacoesLegadoOO) throws Exception
			{

		// Set first, because every cancel check below and in the loaders reads lojaAuxiliar.
		lojaAuxiliar = loja;

		boolean ljEmProcessamento = monStatusCargaBase.isEmProcessamento(loja);

		logger("SpCargaBase::liberaBaseComercial() -> inicio da geracao de base");

		// Verifica se a SP esta' gerando a base.
		String listaAtributos = null;

		logger("SpCargaBase::liberaBaseComercial() -> ljEmProcessamento - " + ljEmProcessamento);

		// A store already being processed is refused with EX49, so two runs never write the same
		// store's files at once.
		if (ljEmProcessamento)
		{
			logger("SpCargaBase::liberaBaseComercial() -> SP JA ESTA GERANDO BASE...");
			throw new ExcecaoLocal("EX49");
		}

		monStatusCargaBase.cadastraProcCargaBAse(loja);

		try {
			if (continuaProcessamento(lojaAuxiliar))
				monStatusCargaBase.atualizaStatusProcCargaBase(loja,
						Mensagens.getDescricao("STATUS_CB_INIT_CADASTROS"));

			// Creates banks from whatever paths the atribsBase* arrays hold, normally those left
			// by limpaBases.
			inicializaMontas(loja);
			marcarInicio();
			setLojaEmExecucao(loja);
			// Caso o cadastro esteja na lista para geração
			if (verificaGeracaoCadastro(150))
			{
				// A bank that reports itself not opened is reopened before it is written.
				if (bancoCampanhas != null && !bancoCampanhas.isOpened())
				{
					bancoCampanhas.reopen();
				}
				if (continuaProcessamento(lojaAuxiliar))
                    geraBaseCampanha(loja);
			}

			// Caso o cadastro esteja na lista para geração
			if (verificaGeracaoCadastro(155))
			{
				if (bancoLojas != null && !bancoLojas.isOpened())
				{
					bancoLojas.reopen();
				}

				if (continuaProcessamento(lojaAuxiliar))
                    geraBaseLojas();

				if (bancoOperacoes != null && !bancoOperacoes.isOpened())
				{
					bancoOperacoes.reopen();
				}

				if (continuaProcessamento(lojaAuxiliar))
                    geraBaseOperacoesEventos();

				// Menu options are loaded only when geraBaseOp is true; the model thread runs with
				// it false.
				if (geraBaseOp)
				{

					if (continuaProcessamento(lojaAuxiliar))
					{
						monStatusCargaBase
								.atualizaStatusProcCargaBase(loja, Mensagens
										.getDescricao("STATUS_CB_GER_OPER"));

						geraBaseOperacoesOPMenu();
					}

				}

				if (bancoEventos != null && !bancoEventos.isOpened())
				{
					bancoEventos.reopen();
				}
				if (continuaProcessamento(lojaAuxiliar))
                    geraBaseEventos();
			}

			// Caso o cadastro esteja na lista para geração
			if (verificaGeracaoCadastro(5)
					|| verificaGeracaoCadastro(155))
			{
				// The products bank is reopened here, although its cadastros are loaded later
				// inside geraBaseProdutos.
				if (bancoProdutos != null && !bancoProdutos.isOpened())
				{
					bancoProdutos.reopen();
				}
			}

			// geraBaseProdutos applies its own cadastro gates inside.
			if (continuaProcessamento(lojaAuxiliar))
                geraBaseProdutos(loja,insereInformacoesLegadoOO);

			if (controleCargaBase.isCargaCompleta()) 
			{
				if (bancoRelacionamentoProdutos != null
						&& !bancoRelacionamentoProdutos.isOpened()) 
				{
					bancoRelacionamentoProdutos.reopen();
				}
				try 
				{
					// Only whether CADASTROS_REL_PRODS_CONSIDERADOS is present and non-blank
					// matters here. A missing key skips relationships just as a blank value does,
					// and a message is shown instead.
					ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGeraisP2K");
					listaAtributos = constConfigParamsP2k.getDescricao("CADASTROS_REL_PRODS_CONSIDERADOS");
				} 
				catch (ExcecaoObjetoInexistente e) 
				{
					CSIDebug.println("SpCargaBase -> liberaBase -> nao ha constante CADASTROS_REL_PRODS_CONSIDERADOS no arquivo parametrosGeraisP2k");
					// Deixa passar
				}
				if (listaAtributos != null && listaAtributos.trim().length() > 0) 
				{
					if (continuaProcessamento(lojaAuxiliar))
						geraBaseRelacionamentoProdutos(loja);
				}
				else 
				{
       				String mensagem = Mensagens.getDescricao("CARGA_BASE_PARAMETRO_RELACIONAMENTO_PRODUTOS");
    				imprimirMensagem(mensagem);
				}

			}

			// Without geraBaseOp, the operations database files are deleted once the load is done.
			if (!geraBaseOp)
			{
				excluiBaseOperacoes();
			}

			monStatusCargaBase.atualizaStatusProcCargaBase(loja,
					"Processo finalizado com sucesso...");

		} catch (ExcecaoToleranciaExcedida e) {
			// Tolerance failures pass through unwrapped, so callers such as the model thread can
			// catch them separately. Every other error sets the status to error and is wrapped in
			// ExcecaoLocal.
			throw e;
		} catch (Exception e) {
			CSIDebug.println("SpCargaBase -> liberaBase -> ERRO NA GERACAO");
			CSIDebug.println(e);
			e.printStackTrace();

			monStatusCargaBase.atualizaStatusProcCargaBase(loja,
					Mensagens.getDescricao("STATUS_CB_ERRO"));
			throw new ExcecaoLocal(e.getMessage(), e);

		} finally {

			/** Fechando os bancos. **/
			if (bancoCampanhas != null
					&& verificaGeracaoCadastro(150)) {
				bancoCampanhas.shutdown();
			}

			// bancoLojas is shut down together with bancoEventos because both are created under
			// cadastro code 155.
			if (bancoEventos != null
					&& verificaGeracaoCadastro(155)) {
				bancoEventos.shutdown();
				bancoLojas.shutdown();
			}

			if (bancoProdutos != null
					&& (verificaGeracaoCadastro(5)
					|| verificaGeracaoCadastro(155))) {
				bancoProdutos.shutdown();
			}

			if (bancoRelacionamentoProdutos != null
					&& controleCargaBase.isCargaCompleta()) {
				bancoRelacionamentoProdutos.shutdown();
			}

			if (bancoOperacoes != null
					&& verificaGeracaoCadastro(155)) {
				bancoOperacoes.shutdown();
			}

			// A cancelled run deletes the store's base files. limpaBases also resets the
			// atribsBase* paths to this store.
			if (!continuaProcessamento(lojaAuxiliar))
			{
				CSIDebug.println("SpCargaBase -> liberaBase -> Processo cancelado vou limpar bases");
				try {
					limpaBases(lojaAuxiliar);
				} catch (Exception e) {
					CSIDebug.println(e);
				}

			}

			monStatusCargaBase.removeProcCargaBase(loja);
		}
		CSIDebug.println("SpCargaBase -> liberaBase -> base produtos");
	}

    /**
     * Deletes the store's existing database files and records paths for inicializaMontas. For each
     * configured database it derives the store directory and name, stores {directory, name} for
     * products, relationships, stores, campaigns, events and operations, and collects every name.
     * Only one directory is scanned: the last dirBase, derived from the tipo-desconto URL. The
     * operations files are removed separately through excluiBaseOperacoes.
     */
    private void limpaBases(String loja) throws Exception {
    	
        logger("SpCargaBase::limpaBases() -> inicio da limpeza das bases antigas");
        
        Vector nomesBancos = new Vector();
        String dirCompleto 	= CADConfigBdProdutos.getDescricao("url");
        String dirSemBanco 	= dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        String nomeBanco 	= dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		String dirBase 		= dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseProdutos = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);

		dirCompleto 			= CADConfigBdRelacionamentosProduto.getDescricao("url");
        dirSemBanco 			= dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco 				= dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase 				= dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseRelacionamento = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);
		
		dirCompleto = CADConfigBdLojas.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseLojas = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);

		dirCompleto = CADConfigBdCampanhas.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseCampanhas = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);
		
		dirCompleto = CADConfigBdEventosRecebimento.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseEventos = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);
		
		dirCompleto = CADConfigBdProdutoSemDesconto.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
		nomesBancos.add(nomeBanco);
		
		dirCompleto = CADConfigBdTipoDesconto.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
		nomesBancos.add(nomeBanco);

		dirCompleto = CADConfigBdOperacoes.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        String nomeBancoOperacoes = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		String dirBaseOperacoes = dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseOperacoes = new String[]{dirBaseOperacoes, nomeBancoOperacoes};
		nomesBancos.add(nomeBancoOperacoes);

        File diretorioBases = new File(dirBase);
        
        CSIDebug.println("SpCargaBase:: limpaBases():: diretorioBases.exists(): " + diretorioBases.exists());
        
        // Created if missing, so that list() below returns an empty array instead of null.
        if (!diretorioBases.exists()) 
        	diretorioBases.mkdirs();
        
		// A file is deleted when its name up to the first dot is one of the collected names. With
		// "prod" collected, prod.odb and prod.backup.odt are deleted, notes.txt is kept, and a
		// name without a dot is never touched.
		String[] nomesArquivosBases = diretorioBases.list();
		for (int indiceNome = 0; indiceNome < nomesArquivosBases.length; indiceNome++) {
			String nomeArquivoBase = nomesArquivosBases[indiceNome];
			// apaga apenas os arquivos cujo nome (sem extensao) seja de uma das bases
			int indiceSeparador = nomeArquivoBase.indexOf(".");
			if (indiceSeparador >= 0) {
				String nomeSemExtensao = nomeArquivoBase.substring(0, indiceSeparador);
				if (nomesBancos.contains(nomeSemExtensao)) {
					File arquivo = new File(diretorioBases, nomeArquivoBase);
					logger("Tentando apagar arquivo: " + arquivo.getName());
					if (!arquivo.delete()) {
						logger("Não consegui apagar arquivo!");
					} else {
						logger("Arquivo apagado.");
					}
				}
			}
		}

		// The operations files live in their own directory, taken from atribsBaseOperacoes as set
		// just above.
		excluiBaseOperacoes();
		
        logger("SpCargaBase::limpaBases() -> termino da limpeza das bases antigas");
	}

    /**
     * On failure the store bank is rolled back before the exception is rethrown.
     */
    private void beginTransactionLojas() throws Exception {
		try {
			bancoLojas.beginTransaction(7);
		} catch (Exception e) {
			rollbackTransactionLojas();
			throw e;
		}
	}

	/**
	 * Opens the products bank, then the relationship bank. If either fails, both are rolled back
	 * and the exception is rethrown.
	 */
	private void beginTransactionRelProdutos() throws Exception {
		try {
			bancoProdutos.beginTransaction(6);
			bancoRelacionamentoProdutos.beginTransaction(7);
		} catch (Exception e) {
			rollbackTransactionRelProdutos();
			throw e;
		}
	}

    private void commitTransactionLojas() throws Exception {
		try {
			bancoLojas.commitTransaction();
		} catch (Exception e) {
			rollbackTransactionLojas();
			throw e;
		}
	}

	/**
	 * Commits products before relationships. If either commit fails,
	 * rollbackTransactionRelProdutos runs and the error is rethrown.
	 */
	private void commitTransactionRelProdutos() throws Exception {
		try {
			bancoProdutos.commitTransaction();
			bancoRelacionamentoProdutos.commitTransaction();
		} catch (Exception e) {
			rollbackTransactionRelProdutos();
			throw e;
		}
	}

   	/**
   	 * Loads every store from the EP into the store bank. A null or empty collection does nothing.
   	 */
   	private void geraBaseLojas() throws Exception {
		IntRepositorioLojas repLojas = null;

		try {
			repLojas = FabricaDALEP.getCadastroLojas();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

        try {

			Collection col = repLojas.busca();

			if (col != null && !col.isEmpty()) {

				Iterator it = col.iterator();

				// inclui loja com o rep
				if (it != null) {
					incluiLoja(it);
				}
			}

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

	/**
	 * Copies four product relationships in sequence: agrupamento, fornecedor, multiplo EAN and
	 * referencia. Each phase has its own EP transaction around the paged query and the inclusion.
	 * A failure that reaches this level rolls back the EP transaction and stops the later phases;
	 * only the agrupamento loader rethrows record errors, while the others log them.
	 */
	private void geraBaseRelacionamentoProdutos(String loja) throws Exception {
        CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> inicio");

        logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> inicio da geracao da base");

		IntBancoEP banco = null; 					// para controlar o commit e rollback COM REP
		IntRepositorioRelProdutoAgrupamento repAgrupamento = null;
		IntRepositorioRelProdutoFornecedor repFornecedor = null;

		IntRepositorioMultiploEANPorLoja repMultiploEAN = null;
		IntRepositorioRelProdutoReferencia repReferencia = null;
		
		CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando os cadastros de RelProdutos");
		try {
			banco = FabricaDALEP.getBancoEP();
        	repAgrupamento = FabricaDALEP.getCadastroRelProdutoAgrupamento();
        	repFornecedor = FabricaDALEP.getCadastroRelProdutoFornecedor();
        	
        	repMultiploEAN = FabricaDALEP.getCadastroMultiploEANPorLoja();
			repReferencia = FabricaDALEP.getCadastroRelProdutoReferencia();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		IteratorConsultaPaginada it = null;

		CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando o root de RelProdutoAgrupamento");
		logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> incluindo o relacionamento prod x agrupamento");
		try {
			banco.beginTransaction(31);
			it = repAgrupamento.buscaPaginada();
			incluiRelProdutoAgrupamento(it);
			banco.commitTransaction();
		} catch (Exception e) {
			banco.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}

		CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando o root de RelProdutoFornecedor");
		logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> incluindo o relacionamento prod x fornecedor");
		try {
			banco.beginTransaction(31);
			it = repFornecedor.buscaPaginada();
			incluiRelProdutoFornecedor(it);
			banco.commitTransaction();
		} catch (Exception e) {
			banco.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}

		CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando o root de MultiploEAN");
		logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> incluindo o relacionamento prod x ean");
		try {
			banco.beginTransaction(31);
			// Only the EAN phase is filtered by store; the other three phases read every record.
			it = repMultiploEAN.buscaPaginadaPorLoja(loja);
			incluiRelProdutoMultiploEAN(it);
			banco.commitTransaction();
		} catch (Exception e) {
			banco.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}

		try {
			
			CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando o root de RelProdutoFornecedor");
			logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> incluindo o relacionamento prod x referencia");
			banco.beginTransaction(31);
			it = repReferencia.buscaPaginada();
			incluiRelProdutoReferencia(it);
			banco.commitTransaction();
		
		} catch (Exception e) {
			
			banco.rollbackTransaction();
			e.printStackTrace();
			throw e;
		
		}

        logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> fim da geracao da base");

    }

    /**
     * Writes every store through montaLoja in a single store-bank transaction. A failed store is
     * counted and logged. Once failures exceed the LOJA tolerance, ExcecaoToleranciaExcedida
     * reaches the outer catch, which rolls back and rethrows it.
     */
    private void incluiLoja(Iterator iterator) throws Exception {

		logger("SpCargaBase::incluiLoja() -> inicio");
		int qtdMigrados = 0;
		int qtdErros = 0;
		int qtdMaximaErros = getQuantidadeMaximaErros("LOJA");

		if(continuaProcessamento(this.lojaAuxiliar)){
			try {
				if (iterator != null) {
				
					zerarContadoresRegistros();
					String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_LOJAS");
					setNomeCadastro(nomeCadastro);
					
		            beginTransactionLojas();		
					Loja loja = null;
					while (iterator.hasNext() && continuaProcessamento(this.lojaAuxiliar)) {
						loja = (Loja) iterator.next();
						try {						
							montaLoja.inclui(loja.getDados());
							qtdMigrados++;
							exibirMensagemProgresso(1);
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiLoja() -> ERRO - nao incluindo loja: " + loja.getChaveString());
							logger(e);
							exibirMensagemProgresso(2);
							if (qtdErros > qtdMaximaErros) {
								throw new ExcecaoToleranciaExcedida();
							}
						}
					} //fim do while
					// A cancel rolls back every store of the batch; otherwise all stores are
					// committed at once.
					if(!continuaProcessamento(this.lojaAuxiliar)) {
						rollbackTransactionLojas();
						monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}else{
		            	commitTransactionLojas();
					}
		            exibirMensagemTermino();
				
				}
			} catch (Exception e) {
				logger("SpCargaBase::incluiLoja() -> ERRO CONVERTENDO");
				logger(e);
				try {
					rollbackTransactionLojas();
				}catch(Exception ee){}
				throw e;
			}
			logger("SpCargaBase::incluiLoja() -> fim - QTD Migrados: " + qtdMigrados);
			logger("SpCargaBase::incluiLoja() -> fim - QTD Erros: " + qtdErros);
		} else {
			logger("SpCargaBase::incluiLoja() -> Processo Cancelado");
		}
    }

    /**
     * Copies product-grouping relationships in blocks. A transaction on the products and
     * relationship banks opens before the first record of a block, and commits after 1001 records
     * or at the last record. Any record error is rethrown and ends the phase.
     */
    private void incluiRelProdutoAgrupamento(IteratorConsultaPaginada iterator) throws Exception {
		logger("SpCargaBase::incluiRelProdutoAgrupamento() -> INICIO");
		if(continuaProcessamento(this.lojaAuxiliar)){
			monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PROD_AGRU));
			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try {
				if (iterator != null) {
					// hasNext is read once before the loop and again after each record, so a block
					// can commit on the last record without an extra read.
					boolean temProximo = iterator.hasNext();
					for (; temProximo && continuaProcessamento(this.lojaAuxiliar);) {
						RelProdutoAgrupamento rel = (RelProdutoAgrupamento) iterator.next();		
											
						if (cont == 0) {
				            beginTransactionRelProdutos();
						}
						try {
							montaRelProdAgrupamento.inclui(rel.getDados());
							qtdMigrados++;
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiRelProdutoAgrupamento() -> ERRO ");
							logger(e);
							throw e;
						}
						cont++;
						temProximo = iterator.hasNext();
						// cont is compared after it is incremented, so a block closes at 1001
						// records. With 2500 records, commits happen after records 1001, 2002 and
						// 2500.
						if (cont > 1000 || !temProximo) {
			            	commitTransactionRelProdutos();
							cont = 0;
						}
						
					} //fim do for
					if(!continuaProcessamento(this.lojaAuxiliar)){
						try {
							rollbackTransactionRelProdutos();
						}catch(Exception e){}
						monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}
				}
			} catch (Exception e) {
				logger("SpCargaBase::incluiRelProdutoAgrupamento() -> ERRO CONVERTENDO");
				logger(e);
				throw e;
			}	
			logger("SpCargaBase::incluiRelProdutoAgrupamento() -> fim - QTD Migrados: " + qtdMigrados);
			logger("SpCargaBase::incluiRelProdutoAgrupamento() -> fim - QTD Erros: " + qtdErros);
		} else {
			logger("SpCargaBase::incluiRelProdutoAgrupamento() -> Processo Cancelado");			
		}
    }

	/**
	 * Uses the same block scheme as incluiRelProdutoAgrupamento, but record errors are counted and
	 * skipped. An error reaching the outer catch is logged after a rollback and is not rethrown.
	 */
	private void incluiRelProdutoFornecedor(IteratorConsultaPaginada iterator) {
		logger("SpCargaBase::incluiRelProdutoFornecedor() -> INICIO");

		if(continuaProcessamento(this.lojaAuxiliar)){
			monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PROD_FORN));
			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try {
				if (iterator != null) {
					boolean temProximo = iterator.hasNext();
					for (; temProximo && continuaProcessamento(this.lojaAuxiliar);) {
						RelProdutoFornecedor rel = (RelProdutoFornecedor) iterator.next();		
											
						if (cont == 0) {
				            beginTransactionRelProdutos();
						}
						try {
							montaRelProdFornecedor.inclui(rel.getDados());
							qtdMigrados++;
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiRelProdutoFornecedor() -> ERRO ");
							logger(e);
						}
						cont++;
						temProximo = iterator.hasNext();
						if (cont > 1000 || !temProximo) {
			
			            	commitTransactionRelProdutos();
							cont = 0;
						}
					} //fim do for
					if(!continuaProcessamento(this.lojaAuxiliar)) {
						try {
							rollbackTransactionRelProdutos();
						}catch(Exception e){}
						monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}
				}
			} catch (Exception e) {
				try {
					rollbackTransactionRelProdutos();
				}catch(Exception ee){}
				logger("SpCargaBase::incluiRelProdutoFornecedor() -> ERRO CONVERTENDO");
				logger(e);
			}
			logger("SpCargaBase::incluiRelProdutoFornecedor() -> fim - QTD Migrados: " + qtdMigrados);
			logger("SpCargaBase::incluiRelProdutoFornecedor() -> fim - QTD Erros: " + qtdErros);
		} else {
			logger("SpCargaBase::incluiRelProdutoFornecedor() -> Processo Cancelado");			
		}		
	}

	/**
	 * Uses the same block scheme as the other relationship loaders. Blocks open through
	 * beginTransactionRelProdutos_AtlProdutos, which passes 7 to both banks, and record errors are
	 * counted and skipped.
	 */
	private void incluiRelProdutoMultiploEAN(IteratorConsultaPaginada iterator) {
		logger("SpCargaBase::incluiRelProdutoMultiploEAN() -> INICIO");

		if (continuaProcessamento(lojaAuxiliar)) {
			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PROD_EAN));

			int LOTE = 1000;

			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try {
				if (iterator != null) {

					MultiploEANPorLoja rel;
					boolean temProximo = iterator.hasNext();
					while (temProximo && continuaProcessamento(lojaAuxiliar)) {
						rel = (MultiploEANPorLoja) iterator.next();
						if (cont == 0) {
							CSIDebug.println("SpCargaBase -> incluiRelProdutoMultiploEAN -> VOU DAR BEGIN TRANSACTION");
							beginTransactionRelProdutos_AtlProdutos();
						}

						try {
							montaRelProdMultiploEAN.inclui(rel.getDados());
							qtdMigrados++;
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiRelProdutoMultiploEAN() -> ERRO ");
							logger(e);
						}
						cont++;
						temProximo = iterator.hasNext();
						if (cont > LOTE || !temProximo) {
							CSIDebug.println("SpCargaBase -> incluiRelProdutoMultiploEAN -> VOU DAR COMMIT TRANSACTION");
							commitTransactionRelProdutos();
							cont = 0;
						}
					}
					if (!continuaProcessamento(lojaAuxiliar)) {
						try {
							rollbackTransactionRelProdutos();
						} catch (Exception e2) {}
						monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
								Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}
				}
			} catch (Exception e) {
				// rollbackTransactionRelProdutos swallows its own errors, so this catch never
				// throws.
				rollbackTransactionRelProdutos();
				logger("SpCargaBase::incluiRelProdutoMultiploEAN() -> ERRO CONVERTENDO");
				logger(e);
			}
			logger(new StringBuffer("SpCargaBase::incluiRelProdutoMultiploEAN() -> fim - QTD Migrados: ")
				.append(qtdMigrados).toString());
			logger(new StringBuffer("SpCargaBase::incluiRelProdutoMultiploEAN() -> fim - QTD Erros: ").append(qtdErros)
				.toString());
		} else {
			logger("SpCargaBase::incluiRelProdutoMultiploEAN() -> Processo Cancelado");
		}
	}

	/**
	 * Reference relationships, with the same block scheme and skip-on-error behaviour as the EAN
	 * loader; blocks are opened through beginTransactionRelProdutos.
	 */
	private void incluiRelProdutoReferencia(IteratorConsultaPaginada iterator) {
		logger("SpCargaBase::incluiRelProdutoReferencia() -> INICIO");

		if (continuaProcessamento(lojaAuxiliar)) {
			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PROD_REFER));
			int LOTE = 1000;
			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try {
				if (iterator != null) {
					RelProdutoReferencia rel;
					boolean temProximo = iterator.hasNext();
					while (temProximo && continuaProcessamento(lojaAuxiliar)) {
						rel = (RelProdutoReferencia) iterator.next();
						if (cont == 0) {
							beginTransactionRelProdutos();
						}

						try {
							montaRelProdReferencia.inclui(rel.getDados());
							qtdMigrados++;
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiRelProdutoReferencia() -> ERRO ");
							logger(e);
						}
						cont++;
						temProximo = iterator.hasNext();
						if (cont > LOTE || !temProximo) {
							CSIDebug.println("SpCargaBase -> incluiRelProdutoReferencia -> VOU DAR COMMIT TRANSACTION");
							commitTransactionRelProdutos();
							cont = 0;
						}
					}
					if (!continuaProcessamento(lojaAuxiliar)) {
						try {
							rollbackTransactionRelProdutos();
						} catch (Exception e2) {}
						monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
								Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}
				}
			} catch (Exception e) {
				rollbackTransactionRelProdutos();
				logger("SpCargaBase::incluiRelProdutoReferencia() -> ERRO CONVERTENDO");
				logger(e);
			}
			logger(new StringBuffer("SpCargaBase::incluiRelProdutoReferencia() -> fim - QTD Migrados: ")
				.append(qtdMigrados).toString());
			logger(new StringBuffer("SpCargaBase::incluiRelProdutoReferencia() -> fim - QTD Erros: ").append(qtdErros)
				.toString());
		} else {
			logger("SpCargaBase::incluiRelProdutoReferencia() -> Processo Cancelado");
		}
	}

	/**
	 * Rollback errors are swallowed, so callers can use this inside catch blocks.
	 */
	private void rollbackTransactionLojas() {
		try {
			bancoLojas.rollbackTransaction();
		} catch (Exception e2) {}
	}

	/**
	 * Products are rolled back first. If that throws, the relationship rollback in the same try is
	 * skipped.
	 */
	private void rollbackTransactionRelProdutos() {
		try {
			bancoProdutos.rollbackTransaction();
			bancoRelacionamentoProdutos.rollbackTransaction();
		} catch (Exception e2) {}
	}

	/**
	 * Copies banks into the products bank in one transaction, skipping null entries. When no banks
	 * are found (ExcecaoObjetoInexistente), the cadastro is skipped entirely, including its end
	 * message. Errors are counted against the BANCOS tolerance.
	 */
	private void incluiBancos() throws Exception {
		logger("SpCargaBase::incluiBancos() -> inicio da inclusao de bancos ");

		if (continuaProcessamento(lojaAuxiliar)) {
			int qtdMigrados = 0;
			int qtdErros = 0;

			int qtdMaximaErros = getQuantidadeMaximaErros("BANCOS");

			try {

				Collection bancos = null;
				try {
					bancos = FabricaDALEP.getCadastroBanco().busca();
				} catch (ExcecaoObjetoInexistente e) {
				}

				if (bancos != null) {
					zerarContadoresRegistros();

					String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_BANCOS");
					setNomeCadastro(nomeCadastro);
					Iterator itBancos = bancos.iterator();
					// The loop itself has no cancel test; cancellation is checked once after it.
					bancoProdutos.beginTransaction(7);

					while (itBancos.hasNext()) {
						Banco banco = (Banco) itBancos.next();
						if (banco != null) {
							DadosGerais dadoBanco = banco.getDados();

							try {
								montaBanco.inclui(dadoBanco);
								qtdMigrados++;

								exibirMensagemProgresso(1);
							} catch (Exception e) {
								qtdErros++;

								logger(new StringBuffer("SpCargaBase::incluiBancos() -> ERRO CONVERTENDO: ")
									.append(banco.getChave()).toString());
								logger(e);

								exibirMensagemProgresso(2);

								if (qtdErros > qtdMaximaErros) {
									throw new ExcecaoToleranciaExcedida();
								}
							}
						}
					}
					if (!continuaProcessamento(lojaAuxiliar)) {
						try {
							bancoProdutos.rollbackTransaction();
						} catch (Exception e2) {}
						monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
								"Cancelando processo de Carga de Base...");
					} else {
						// Commits through the commitTransaction(5) overload, as the layout, unit
						// and tipo-produto loaders do.
						bancoProdutos.commitTransaction(5);
					}

					exibirMensagemTermino();
				}
			} catch (Exception e) {
				logger("SpCargaBase::incluiBancos() -> ERRO CONVERTENDO");
				logger(e);
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception e2) {}
				throw e;
			}
			logger(new StringBuffer("SpCargaBase::incluiBancos() -> fim - QTD Migrados: ").append(qtdMigrados)
				.toString());
			logger(new StringBuffer("SpCargaBase::incluiBancos() -> fim - QTD Erros: ").append(qtdErros).toString());
		} else {
			logger("SpCargaBase::incluiBancos() -> Processo Cancelado");
		}
	}

	/**
	 * Copies fiscal categories from the EP into the products bank in one transaction, counting
	 * errors against CATEGORIAFISCAL. A cancel stops the loop and rolls back the whole cadastro.
	 * An exception, including a tolerance failure, rolls back and is rethrown.
	 */
	private void incluiCategoriaFiscal() throws Exception {

		logger("SpCargaBase::incluiCategoriaFiscal() -> inicio");

		if (continuaProcessamento(lojaAuxiliar)) {

			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CATEG_FISC));

			int qtdMigrados = 0;
			int qtdErros = 0;

			int qtdMaximaErros = getQuantidadeMaximaErros("CATEGORIAFISCAL");

			try {

				zerarContadoresRegistros();

				String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_CATEGORIAS_FISCAIS");
				setNomeCadastro(nomeCadastro);

				String mensagem = Mensagens.getDescricao("CARGA_BASE_BUSCA_CATEGORIAS_FISCAIS");
				imprimirMensagem(mensagem);

				Collection colCatFiscal = FabricaDALEP.getCadastroCategoriaFiscal().busca();

				bancoProdutos.beginTransaction(7);

				for (Iterator iterator = colCatFiscal.iterator(); iterator.hasNext()
					&& continuaProcessamento(lojaAuxiliar);) {
					CategoriaFiscal catFiscal = (CategoriaFiscal) iterator.next();

					try {
						DadosGerais dados = catFiscal.getDados();

						montaCatFisc.inclui(dados);

						qtdMigrados++;

						exibirMensagemProgresso(1);
					} catch (Exception e) {
						qtdErros++;

						e.printStackTrace();
						logger(new StringBuffer("SpCargaBase::incluiCategoriaFiscal() -> ERRO CONVERTENDO: ")
							.append(catFiscal.getChave()).toString());
						logger(e);
						exibirMensagemProgresso(2);

						if (qtdErros > qtdMaximaErros) {
							throw new ExcecaoToleranciaExcedida();
						}
					}
				}
				if (!continuaProcessamento(lojaAuxiliar)) {
					try {
						bancoProdutos.rollbackTransaction();
					} catch (Exception e2) {}
					monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
							Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
				} else {
					bancoProdutos.commitTransaction();
				}

				exibirMensagemTermino();
			} catch (Exception e) {
				logger("SpCargaBase::incluiCategoriaFiscal() -> ERRO CONVERTENDO");
				logger(e);
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ee) {}
				throw e;
			}
			logger(new StringBuffer("SpCargaBase::incluiCategoriaFiscal() -> fim - QTD Migrados: ").append(qtdMigrados)
				.toString());
			logger(new StringBuffer("SpCargaBase::incluiCategoriaFiscal() -> fim - QTD Erros: ").append(qtdErros)
				.toString());
		} else {
			logger("SpCargaBase::incluiCategoriaFiscal() -> Processo Cancelado");
		}
	}

	/**
	 * Fiscal figures, following the same pattern as incluiCategoriaFiscal with tolerance key
	 * FIGURASFISCAIS. It runs after locais fiscais, percentuais and naturezas, whose cadastros
	 * MontaFigurasFiscais was built with.
	 */
	private void incluiFigurasFiscal() throws Exception {
		logger("SpCargaBase::incluiFigurasFiscal() -> inicio");

		if (continuaProcessamento(lojaAuxiliar)) {

			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_FIGURA_FISC));

			int qtdMigrados = 0;
			int qtdErros = 0;

			int qtdMaximaErros = getQuantidadeMaximaErros("FIGURASFISCAIS");

			try {
				zerarContadoresRegistros();

				String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_FIGURAS_FISCAIS");
				setNomeCadastro(nomeCadastro);

				Collection colFigFiscal = FabricaDALEP.getCadastroFiguraFiscal().busca();

				bancoProdutos.beginTransaction(7);

				for (Iterator iterator = colFigFiscal.iterator(); iterator.hasNext()
					&& continuaProcessamento(lojaAuxiliar);) {
					FiguraFiscal figFiscal = (FiguraFiscal) iterator.next();

					try {
						DadosGerais dados = figFiscal.getDados();

						montaFigFisc.inclui(dados);

						qtdMigrados++;

						exibirMensagemProgresso(1);
					} catch (Exception e) {
						qtdErros++;

						e.printStackTrace();
						logger(new StringBuffer("SpCargaBase::incluiFigurasFiscal() -> ERRO MIGRANDO: ")
							.append(figFiscal.getChave()).toString());
						logger(e);

						exibirMensagemProgresso(2);

						if (qtdErros > qtdMaximaErros) {
							throw new ExcecaoToleranciaExcedida();
						}
					}
				}
				if (!continuaProcessamento(lojaAuxiliar)) {
					try {
						bancoProdutos.rollbackTransaction();
					} catch (Exception e2) {}
					monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
							Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
				} else {
					bancoProdutos.commitTransaction();
				}

				exibirMensagemTermino();

			} catch (Exception e) {
				logger("SpCargaBase::incluiFigurasFiscal() -> ERRO MIGRANDO");
				logger(e);
				e.printStackTrace();
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception e2) {}
				throw e;
			}
			logger(new StringBuffer("SpCargaBase::incluiFigurasFiscal() -> fim - QTD Migrados: ").append(qtdMigrados)
				.toString());
			logger(new StringBuffer("SpCargaBase::incluiFigurasFiscal() -> fim - QTD Erros: ").append(qtdErros)
				.toString());
		} else {
			logger("SpCargaBase::incluiFigurasFiscal() -> Processo Cancelado");
		}
	}

	/**
	 * Copies payment forms into the products and operations banks in two passes over the same
	 * list, inside one transaction on each bank. Only ExcecaoDadoInvalido is counted against the
	 * FORMAS tolerance. Any other exception rolls back both banks and is rethrown.
	 */
	private void incluiFormas() throws Exception {
		logger("SpCargaBase::incluiFormas() -> inicio");
		if (continuaProcessamento(lojaAuxiliar)) {
			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_FORMA));

			int qtdMigrados = 0;
			int qtdErros = 0;
			int qtdMaximaErros = getQuantidadeMaximaErros("FORMAS");

			try {
				zerarContadoresRegistros();

				String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_FORMAS");
				setNomeCadastro(nomeCadastro);

				Collection formasComTroco = FabricaDALEP.getCadastroRecebimentos().busca();

				// Copied into a list so the same form objects can be walked twice.
				List listFormasComTroco = new ArrayList(formasComTroco);

				bancoProdutos.beginTransaction(7);
				bancoOperacoes.beginTransaction(6);

				for (Iterator iterator = listFormasComTroco.iterator(); iterator.hasNext()
					&& continuaProcessamento(lojaAuxiliar);) {
					FormasRecebimento formRecb = (FormasRecebimento) iterator.next();

					try {
						DadosFormasRecebimento dados = (DadosFormasRecebimento) formRecb.getDados();

						// Change forms are emptied before the existence check, so none are written
						// in this pass.
						dados.setFormasTroco(new DadoVetor());

						// A form not yet in the bank is inserted with an empty plan set and an
						// empty plan-code array. An existing form is altered with plans,
						// currencies, change forms and macros all emptied.
						if (!montaFormaReceb.consulta(dados)) {

							DadoVetor dadoVetor = new DadoVetor();

							dadoVetor.setValor(new Vector());
							dados.setConjuntoPlanos(dadoVetor);
							dados.setCodigosPlanos(new int[0]);
							montaFormaReceb.inclui(dados);
						} else {


							DadoVetor dadoVetorPlanos = new DadoVetor();
							dadoVetorPlanos.setValor(new Vector());
							dados.setConjuntoPlanos(dadoVetorPlanos);

							DadoVetor dadoVetorMoedas = new DadoVetor();
							dadoVetorMoedas.setValor(new Vector());
							dados.setMoedasDisponiveis(dadoVetorMoedas);

							DadoVetor dadoVetorTroco = new DadoVetor();
							dadoVetorTroco.setValor(new Vector());
							dados.setFormasTroco(dadoVetorTroco);

							DadoVetor dadoVetorMacros = new DadoVetor();
							dadoVetorMacros.setValor(new Vector());
							dados.setMacros(dadoVetorMacros);
							montaFormaReceb.altera(dados, false);
						}
						qtdMigrados++;

						exibirMensagemProgresso(1);
					} catch (ExcecaoDadoInvalido e) {
						qtdErros++;

						e.printStackTrace();

						logger(new StringBuffer("SpCargaBase::incluiFormas() -> ERRO CONVERTENDO: ")
							.append(formRecb.getChave()).toString());
						logger(e);

						exibirMensagemProgresso(2);

						if (qtdErros > qtdMaximaErros) {
							throw new ExcecaoToleranciaExcedida();
						}
					}
				}

				// Second pass: every form is updated with currencies, macros and plans set to new
				// DadoVetor objects. Here an error over the tolerance rethrows the
				// ExcecaoDadoInvalido itself, not ExcecaoToleranciaExcedida, and successes are not
				// counted.
				for (Iterator iterator = listFormasComTroco.iterator(); iterator.hasNext()
					&& continuaProcessamento(lojaAuxiliar);) {
					FormasRecebimento formRecb = (FormasRecebimento) iterator.next();
					DadosFormasRecebimento dados = (DadosFormasRecebimento) formRecb.getDados();


					dados.setMoedasDisponiveis(new DadoVetor());
					dados.setMacros(new DadoVetor());
					dados.setConjuntoPlanos(new DadoVetor());

					try {
						montaFormaReceb.atualiza(dados, false);
					} catch (ExcecaoDadoInvalido e) {
						qtdErros++;

						e.printStackTrace();

						logger(new StringBuffer("SpCargaBase::incluiFormas() -> ERRO CONVERTENDO: ")
							.append(formRecb.getChave()).toString());

						logger(e);

						if (qtdErros > qtdMaximaErros) {
							throw e;
						}
					}
				}

				if (!continuaProcessamento(lojaAuxiliar)) {
					try {
						bancoProdutos.rollbackTransaction();
						bancoOperacoes.rollbackTransaction();
					} catch (Exception e2) {}
					monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
							Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
				} else {
					bancoProdutos.commitTransaction();
					bancoOperacoes.commitTransaction();
				}

				exibirMensagemTermino();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ee) {}
				try {
					bancoOperacoes.rollbackTransaction();
				} catch (Exception ee) {}
				logger("SpCargaBase::incluiFormas() -> ERRO CONVERTENDO");
				logger(e);
				throw e;
			}
			logger(new StringBuffer("SpCargaBase::incluiFormas() -> fim - QTD Migrados: ").append(qtdMigrados)
				.toString());
			logger(new StringBuffer("SpCargaBase::incluiFormas() -> fim - QTD Erros: ").append(qtdErros).toString());
		} else {
			logger("SpCargaBase::incluiFormas() -> Processo Cancelado");
		}
	}

	/**
	 * Responsável pela migracao das Funcoes para a base dos dados.
	 *
	 */
	private void incluiFuncoes() throws Exception{

	    // Copies user functions into the products bank in two passes inside one transaction. The
	    // first pass inserts each function, wrapped in FuncaoComDescontoExtensivel with its menu
	    // accessibilities and no superior function; errors there are logged and skipped. The
	    // second pass updates each function from its own data with acesso cleared; an error there
	    // is rethrown and rolls everything back.
	    CSIDebug.println("SpCargaBase -> incluiFuncoes-> inicio"     );


        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiFuncoes() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_FUNCAO));

	    int qtdMigrados = 0;
	    int qtdErros    = 0;

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_FUNCOES");

            setNomeCadastro(nomeCadastro);

			Collection colPerfil = FabricaDALEP.getCadastroPerfilUsuario().busca();

			// One products-bank transaction spans both passes.
			bancoProdutos.beginTransaction(7);

	        for (Iterator iterator = colPerfil.iterator(); ( iterator.hasNext() && continuaProcessamento(lojaAuxiliar) ); ) {

	            Funcao funcao = null;

	            try {

    				funcao = (Funcao) iterator.next();
    				FuncaoComDescontoExtensivel funcaoExt = new FuncaoComDescontoExtensivel(funcao);

    				//coleção de acessos
    				ChaveString chave = (ChaveString) funcao.getChave();
    				Collection colAcess = new Vector();

    				try {
    					// A function with no menu options (ExcecaoObjetoInexistente) keeps the
    					// empty Vector.
    					colAcess= FabricaDALEP.getCadastroOpcaoMenu().buscaOpcaoMenuPerfPorFunc(chave);
    				} catch (ExcecaoObjetoInexistente eoi) {
    				    //ignora a exceção
    				}

                    funcaoExt.setAcessibilidades(new CSIVector(colAcess));

                    //recupera os dados da função
    				DadosFuncoes dados = (DadosFuncoes) funcaoExt.getDados();
    				//seta a função com hierarquia vazia
    				dados.setFuncaoSuperior(null);

    				// The superior is cleared, so this insert refers to no other function.
    				montaFuncao.inclui(dados);

	            } catch(Exception e) {

	                qtdErros++;

	                e.printStackTrace();
					logger(new StringBuffer("SpCargaBase::incluiFuncoes()::ERRO MIGRANDO: ").append(funcao.getChave()).toString());
					logger(e);

	            }

            }

	        // Only this pass counts migrated records and drives progress messages. No tolerance
	        // applies to functions.
	        for (Iterator iterator = colPerfil.iterator(); ( iterator.hasNext() && continuaProcessamento(lojaAuxiliar) ); ) {

                Funcao funcao = null;

                try {
                    funcao       = (Funcao) iterator.next();
                    DadosFuncoes dados = (DadosFuncoes) funcao.getDados();

                    dados.setAcesso( null );

                    montaFuncao.atualiza( dados, false );

                    qtdMigrados++;
                    exibirMensagemProgresso(1);

                } catch(Exception e) {

                    qtdErros++;

                    e.printStackTrace();

                    if (funcao != null) {
                        logger(new StringBuffer("SpCargaBase::incluiFuncoes() -> ERRO MIGRANDO: ").append(funcao.getChave()).toString());
                    }

					logger(e);
                    exibirMensagemProgresso(2);
					throw e;

                }

	        }

			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
			        bancoProdutos.rollbackTransaction();
			    } catch (Exception e) {
//			          ignora a exceção
				}

                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

    			bancoProdutos.commitTransaction();

            }

            exibirMensagemTermino();


        }catch(Exception e){
            logger(e);

            try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ee) {
//				  ignora a exceção
			}

			throw e;

        }

        logger(new StringBuffer("SpCargaBase::").append("incluiFuncoes() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::").append("incluiFuncoes() -> fim - QTD Erros: ").append(qtdErros).toString());

	}

	/**
	 * Inclui os layouts de impressão na base dos dados.
	 */
	private void incluiLayoutsImpressao() throws Exception{

	    // Copies print layouts into the products bank in one transaction, with tolerance key
	    // LAYOUTSIMPRESSAO. If the search finds no layouts (ExcecaoObjetoInexistente), the method
	    // returns normally without opening a transaction or printing the end message.
	    logger("SpCargaBase::incluiLayoutsImpressao() -> inicio");
        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiLayoutsImpressao() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_LAYOUT));

	    int qtdMigrados = 0;
	    int qtdErros = 0;

	    int qtdMaximaErros = getQuantidadeMaximaErros("LAYOUTSIMPRESSAO");

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_LAYOUTS_IMPRESSAO");

            setNomeCadastro(nomeCadastro);

			//busca os layouts de impressao cadastrados
			Collection layouts = null;

			layouts = FabricaDALEP.getCadastroLayout().busca();

			Iterator itLayouts = layouts.iterator();

			this.bancoProdutos.beginTransaction(7);

			while ( itLayouts.hasNext() && continuaProcessamento( lojaAuxiliar ) ){
				Layout layoutImpressao = (Layout) itLayouts.next();
				if ( layoutImpressao != null ){
					try{
						DadosGerais dadoLayout = layoutImpressao.getDados();
						this.montaLayout.inclui(dadoLayout);
						qtdMigrados++;
                        exibirMensagemProgresso(1);
					}catch(Exception e){
						qtdErros++;
						logger(new StringBuffer("SpCargaBase::incluiLayoutsImpressao() -> ERRO CONVERTENDO: ").append(layoutImpressao.getChave()).toString());
						logger(e);
	                    exibirMensagemProgresso(2);

	                    if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
					}
				}
			}

			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                } catch (Exception ell) {
//                      ignora a exceção
                }
                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

    			this.bancoProdutos.commitTransaction(5);

            }

            exibirMensagemTermino();

		}catch(ExcecaoObjetoInexistente eoi){

		}catch(Exception e){
			logger("SpCargaBase::incluiLayoutsImpressao() -> ERRO CONVERTENDO");
			logger(e);

			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ee) {
//				  ignora a exceção
			}
			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiLayoutsImpressao() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiLayoutsImpressao() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}

	/**
	 * Inclui os locais fiscais de migrados para a base dos dados.
	 */
	private void incluiLocaisFiscais()throws Exception{

	    // Copies locais fiscais into the products bank in one transaction, with tolerance key
	    // LOCAISFISCAIS. montaLocalFiscal also holds the figure cadastro.
	    logger("SpCargaBase::incluiLocaisFiscais() -> inicio");

        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiLocaisFiscais() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_LOCAL_FISC));

	    int qtdMigrados = 0;
	    int qtdErros = 0;

	    int qtdMaximaErros = getQuantidadeMaximaErros("LOCAISFISCAIS");

	    try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_LOCAIS_FISCAIS");

            setNomeCadastro(nomeCadastro);

			Collection colLocalFiscal =FabricaDALEP.getCadastroLocalFiscal().busca();

			this.bancoProdutos.beginTransaction(7);

	        for (Iterator iterator = colLocalFiscal.iterator(); ( iterator.hasNext() && continuaProcessamento( lojaAuxiliar ) ); ) {

	            LocalFiscal localFisc = (LocalFiscal) iterator.next();

	            try{
					DadosGerais dados = localFisc.getDados();
					montaLocalFiscal.inclui(dados);
					qtdMigrados++;
                	exibirMensagemProgresso(1);
				}catch(Exception e){
		            qtdErros++;
					e.printStackTrace();
					logger(new StringBuffer("SpCargaBase::incluiLocaisFiscais() -> ERRO CONVERTENDO: ").append(localFisc.getChave()).toString());
					logger(e);
                	exibirMensagemProgresso(2);

                    if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
				}

            }

			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                } catch (Exception ell) {
//                      ignora a exceção
                }
                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

    			bancoProdutos.commitTransaction();

            }

			exibirMensagemTermino();

		}catch(Exception e){
			logger("SpCargaBase::incluiLocaisFiscais() -> ERRO CONVERTENDO");
			logger(e);

			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ee) {
//				  ignora a exceção
			}

			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiLocaisFiscais() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiLocaisFiscais() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}

	/**
	 * Inclui os mercadologicos migrados para a base dos dados.
	 */
	private void incluiMercadologicos() throws Exception{

	    // Copies mercadologicos by streaming a cursor from the relational repository inside one EP
	    // transaction, committing the products bank in blocks of 1000. Errors count against
	    // MERCADOLOGICOS. On a normal end or a cancel, the repository's mercadologico cache is
	    // then switched off and emptied.
	    logger("SpCargaBase::incluiMercadologicos() -> inicio");

        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiMercadologicos() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_MERC));

	    int qtdMigrados = 0;
	    int qtdErros = 0;
	    int qtdMaximaErros = getQuantidadeMaximaErros("MERCADOLOGICOS");

	    boolean emTransacao = false;

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_MERCADOLOGICOS");

            setNomeCadastro(nomeCadastro);

			// getCadastroMercadologico must return a RepositorioMercadologicoRelacional, or this
			// cast throws ClassCastException.
			FabricaDALEP.getBancoEP().beginTransaction(6);
			//recupera o repositorio de mercadologicos da base da migracao
			RepositorioMercadologicoRelacional repositorio = (RepositorioMercadologicoRelacional) FabricaDALEP.getCadastroMercadologico();

            //recupera o iterator de cursor
            IteratorConsultaRelacional itMercs = repositorio.buscaTodosMercadologicos();

            //contador de mercadologicos processados
            int contadorMercs = 0;

			while ( itMercs.hasNext() && continuaProcessamento( lojaAuxiliar ) ){

				// a cada 1000 mercadologicos confirma e abre nova transacao
				if ( (contadorMercs % 1000) == 0 ) {
				    // A block closes when the count of successful inclusions is a multiple of
				    // 1000. Failures do not advance contadorMercs, so a block with failures spans
				    // more records read.
				    if (emTransacao) { bancoProdutos.commitTransaction(); }
					bancoProdutos.beginTransaction(7);
					emTransacao = true;
				}

				DadosGerais dados = (DadosGerais) itMercs.next();

				try{
					montaMerc.inclui(dados);
					contadorMercs++;
					qtdMigrados++;
                	exibirMensagemProgresso(1);
				}catch(Exception e){
					qtdErros++;
					logger(new StringBuffer("SpCargaBase::incluiMercadologicos() -> ERRO MERC: ").append( ((DadosMercadologico) dados).getCodMercadologico().getValor() ).toString());
					logger(e);
                	exibirMensagemProgresso(2);

		            if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
				}
			}

			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                    FabricaDALEP.getBancoEP().rollbackTransaction();
                } catch (Exception ell) {
//                      ignora a exceção
                }

                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

			    if (emTransacao) {
	    			bancoProdutos.commitTransaction(5);
			    }
				FabricaDALEP.getBancoEP().commitTransaction();
            }


			// Reached after a normal end or a cancel, but not after an exception.
			repositorio.habilitarCacheMercadologicos(false);
            repositorio.limparCacheMercadologicos();

            exibirMensagemTermino();

		}catch(Exception e){

		    // The EP transaction is always rolled back on error; the products bank is rolled back
		    // only if a block was opened.
		    try {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception ell) {
//                  ignora a exceção
            }

			if (emTransacao) {
				try {
				    bancoProdutos.rollbackTransaction();
				} catch (Exception ell) {
				}
			}

			logger("SpCargaBase::incluiMercadologicos() -> ERRO");
			logger(e);
			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiMercadologicos() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiMercadologicos() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}

	/**
	 * Inclui as naturezas de operação de migrados para a base dos dados.
	 */
	private void incluiNaturezaOperacao() throws Exception{

	    // Copies naturezas de operacao into the products bank in one transaction, with tolerance
	    // key NATUREZAOPERACAO.
	    logger("SpCargaBase::incluiNaturezaOperacao() -> inicio");

        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiNaturezaOperacao() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_NATUREZA));

	    int qtdMigrados = 0;
	    int qtdErros    = 0;
	    int qtdMaximaErros = getQuantidadeMaximaErros("NATUREZAOPERACAO");

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_NATUREZA_OPERACAO");

            setNomeCadastro(nomeCadastro);

			//recupera as naturezas de operacao migradas
			Collection colNatOper = FabricaDALEP.getCadastroNaturezaOperacao().busca();

			this.bancoProdutos.beginTransaction(7);

	        for (Iterator iterator = colNatOper.iterator(); ( iterator.hasNext() && continuaProcessamento( lojaAuxiliar ) ); ) {

	            NaturezaOperacao natOper = (NaturezaOperacao) iterator.next();

	            try{
					DadosGerais dados  = natOper.getDados();
					this.montaNatOper.inclui(dados);

					qtdMigrados++;
                	exibirMensagemProgresso(1);
				}
				catch(Exception e){
					qtdErros++;
					logger(new StringBuffer("SpCargaBase::incluiNaturezaOperacao() -> ERRO CONVERTENDO: ").append(natOper.getChave()).toString());
					logger(e);
                	exibirMensagemProgresso(2);

		            if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
				}

            }
			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                } catch (Exception ell) {
//                    ignora a exceção
                }

                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

			    bancoProdutos.commitTransaction();

            }

            exibirMensagemTermino();

		}catch(Exception e){
			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ell) {
//				  ignora a exceção
			}

			logger("SpCargaBase::incluiNaturezaOperacao() -> ERRO CONVERTENDO");
			logger(e);
			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiNaturezaOperacao() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiNaturezaOperacao() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}

	/**
	 * Inclui os niveis mercadologicos migrados para a base dos dados.
	 */
	private void incluiNiveisMercadologicos()throws Exception{

	    // Copies niveis mercadologicos with tolerance key NIVEISMERCADOLOGICO. They load before
	    // mercadologicos, whose monta was built with the level cadastro.
	    logger("SpCargaBase::incluiNiveisMercadologico() -> INICIO");

        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiNiveisMercadologico() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_NATUREZA));

	    int qtdMigrados = 0;
	    int qtdErros    = 0;
	    int qtdMaximaErros = getQuantidadeMaximaErros("NIVEISMERCADOLOGICO");

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_NIVEIS_MERCADOLOGICOS");

            setNomeCadastro(nomeCadastro);

			//recupera os niveis mercadologicos migrados
			Collection colnivelMerc = FabricaDALEP.getCadastroNivelmercadologico().busca();

			this.bancoProdutos.beginTransaction(7);

	        for (Iterator iterator = colnivelMerc.iterator(); ( iterator.hasNext() && continuaProcessamento( lojaAuxiliar ) ); ) {

				NivelMercadologico nivel = (NivelMercadologico)iterator.next();

				try{
				    DadosGerais dados  = nivel.getDados();
					this.montaNivel.inclui(dados);

					qtdMigrados++;
                	exibirMensagemProgresso(1);
				}
				catch(Exception e){
					qtdErros++;
					logger(new StringBuffer("SpCargaBase::incluiNiveisMercadologico() -> ERRO CONVERTENDO: ").append(nivel.getChave()).toString());
					logger(e);
                	exibirMensagemProgresso(2);

		            if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
				}

            }
			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                } catch (Exception ell) {
//                      ignora a exceção
                }

                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

			    bancoProdutos.commitTransaction();

            }

            exibirMensagemTermino();

		}catch(Exception e){

			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ell) {
			}

			logger("SpCargaBase::incluiNiveisMercadologico() -> ERRO CONVERTENDO");
			logger(e);
			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiNiveisMercadologico() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiNiveisMercadologico() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}

    /**
     * Copies tax percentages into the products bank in one transaction, with tolerance key
     * PERCENTUAISIMPOSTO. The figure and category montas, run later, were built with this
     * cadastro.
     */
    private void incluiPercentuaisImposto() throws Exception
        {
        logger("SpCargaBase::incluiNiveisMercadologico() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PERCEN));
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	        int qtdMaximaErros = getQuantidadeMaximaErros("PERCENTUAISIMPOSTO");
	
	        try
	            {
	            zerarContadoresRegistros();
	            String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_PERCENTUAIS_IMPOSTOS");
	            setNomeCadastro(nomeCadastro);
	
	            Collection colPercImp = FabricaDALEP.getCadastroPercentualImposto().busca();
	
	            bancoProdutos.beginTransaction(7);
	
	            for (Iterator iterator = colPercImp.iterator(); iterator.hasNext() && continuaProcessamento(lojaAuxiliar);)
	                {
	                PercentualImpostoComCodigo percImp = (PercentualImpostoComCodigo) iterator.next();
	                try
	                    {
	                    DadosGerais dados = percImp.getDados();
	                    this.montaPercentualImp.inclui(dados);
	                    qtdMigrados++;
	                    exibirMensagemProgresso(1);
	                    }
	                catch (Exception e)
	                    {
	                    qtdErros++;
	                    logger("SpCargaBase::incluiNiveisMercadologico() -> ERRO CONVERTENDO: "+percImp.getChave());
	                    logger(e);
	                    exibirMensagemProgresso(2);
	                    if (qtdErros > qtdMaximaErros)
	                        {
	                        throw (new ExcecaoToleranciaExcedida());
	                        }
	                    }
	                }
	            if (!continuaProcessamento(lojaAuxiliar))
	                {
	                try
	                    {
	                    bancoProdutos.rollbackTransaction();
	                    }
	                catch (Exception ee)
	                    {}
	
	                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                }
	            else
	                {
	                bancoProdutos.commitTransaction();
	                }
	            exibirMensagemTermino();
	            }
	        catch (Exception e)
	            {
	            try
	                {
	                bancoProdutos.rollbackTransaction();
	                }
	            catch (Exception eee)
	                {
	                }
	            logger("SpCargaBase::incluiNiveisMercadologico() -> ERRO CONVERTENDO");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiNiveisMercadologico() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiNiveisMercadologico() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiNiveisMercadologico() -> Processo Cancelado");
            }

        }

    /**
     * Copies payment plans with one transaction each on the products, operations and store banks,
     * all opened before the loop and committed in that order. Errors count against PLANOS, and any
     * exception rolls back all three separately and is rethrown.
     */
    private void incluiPlanos() throws Exception
        {
        logger("SpCargaBase::incluiPlanos() -> INICIO");

        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PLANO));
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	        int qtdMaximaErros = getQuantidadeMaximaErros("PLANOS");
	
	        try
	            {
	            zerarContadoresRegistros();
	            String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_PLANOS");
	            setNomeCadastro(nomeCadastro);
	
	            Collection colPlanos = FabricaDALEP.getCadastroPlanosPagamento().busca();
	
	            bancoProdutos.beginTransaction(7);
	            bancoOperacoes.beginTransaction(6);
	            // The store bank takes part because montaPlanos was built with cadastroLoja.
	            // bancoLojas exists only when cadastro code 155 is requested, which is also the
	            // gate for incluiPlanos.
	            bancoLojas.beginTransaction(6);
	
	            for (Iterator iterator = colPlanos.iterator(); iterator.hasNext() && continuaProcessamento(lojaAuxiliar);)
	                {
	                PlanoPagamento plano = (PlanoPagamento) iterator.next();
	                try
	                    {
	                    DadosGerais dados = plano.getDados();
	                    this.montaPlanos.inclui(dados);
	                    qtdMigrados++;
	                    exibirMensagemProgresso(1);
	                    }
	                catch (Exception e)
	                    {
	                    qtdErros++;
	                    logger("SpCargaBase::incluiPlanos() -> ERRO CONVERTENDO: "+plano.getChave());
	                    logger(e);
	                    exibirMensagemProgresso(2);
	                    if (qtdErros > qtdMaximaErros)
	                        {
	                        throw (new ExcecaoToleranciaExcedida());
	                        }
	                    }
	                }
	            if (!continuaProcessamento(lojaAuxiliar))
	                {
	                try
	                    {
	                    bancoProdutos.rollbackTransaction();
	                    bancoOperacoes.rollbackTransaction();
	                    bancoLojas.rollbackTransaction();
	                    }
	                catch (Exception ee)
	                    {}
	
	                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                }
	            else
	                {
	                bancoProdutos.commitTransaction();
	                bancoOperacoes.commitTransaction();
	                bancoLojas.commitTransaction();
	                }
	            exibirMensagemTermino();
	            }
	        catch (Exception e)
	            {
	            try
	                {
	                bancoProdutos.rollbackTransaction();
	                }
	            catch (Exception ee)
	                {
	                }
	
	            try
	                {
	                bancoOperacoes.rollbackTransaction();
	                }
	            catch (Exception ee)
	                {
	                }
	            try
	            	{
	                bancoLojas.rollbackTransaction();
	            	}
				catch (Exception ee)
				{
				}
	            
	            logger("SpCargaBase::incluiPlanos() -> ERRO CONVERTENDO");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiPlanos() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiPlanos() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiPlanos() -> Processo Cancelado");
            }

        }

    /**
     * Copies product types with tolerance key TIPOPRODUTO. The EP search runs before the try, so a
     * failure there propagates without any transaction being opened or rolled back.
     */
    private void incluiTipoProduto() throws Exception
        {

        logger("SpCargaBase::incluiTipoProduto() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_TIPO_PROD));
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	        int qtdMaximaErros = getQuantidadeMaximaErros("TIPOPRODUTO");
	        Collection colTipoProd = FabricaDALEP.getCadastroTipoProduto().busca();
	        try
	            {
	            zerarContadoresRegistros();
	            String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_TIPOS_PRODUTOS");
	            setNomeCadastro(nomeCadastro);
	
	            bancoProdutos.beginTransaction(7);
	            
	            for (Iterator iterator = colTipoProd.iterator(); iterator.hasNext() && continuaProcessamento(lojaAuxiliar);)
	                {
	                TipoProduto tipoProd = (TipoProduto) iterator.next();
	                try
	                    {
	                    DadosGerais dados = tipoProd.getDados();
	                    this.montaTipoProd.inclui(dados);
	                    qtdMigrados++;
	                    exibirMensagemProgresso(1);
	                    }
	                catch (Exception e)
	                    {
	                    qtdErros++;
	                    logger("SpCargaBase::incluiTipoProduto() -> ERRO ");
	                    logger(e);
	                    exibirMensagemProgresso(2);
	                    if (qtdErros > qtdMaximaErros)
	                        {
	                        throw (new ExcecaoToleranciaExcedida());
	                        }
	
	                    }
	                }
	
	            if (!continuaProcessamento(lojaAuxiliar))
	                {
	                try
	                    {
	                    bancoProdutos.rollbackTransaction();
	                    }
	                catch (Exception ee)
	                    {}
	
	                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                }
	            else
	                {
	                bancoProdutos.commitTransaction(5);
	                }
	            exibirMensagemTermino();
	            }
	        catch (Exception e)
	            {
	            e.printStackTrace();
	            bancoProdutos.rollbackTransaction();
	            throw e;
	            }
	        logger("SpCargaBase::incluiTipoProduto() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiTipoProduto() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiTipoProduto() -> Processo Cancelado");
            }

        }

    /**
     * Copies packaging units with tolerance key UNIDADEEMBALAGEM. When no units are found
     * (ExcecaoObjetoInexistente), the cadastro is skipped without opening a transaction.
     */
    private void incluiUnidadeEmbalagem() throws Exception
        {
        logger("SpCargaBase::incluiUnidadeEmbalagem() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_UNI_EMB));
	        Collection collUndEmbalags = null;
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	        int qtdMaximaErros = getQuantidadeMaximaErros("UNIDADEEMBALAGEM");
	        try
	            {
	            try
	                {
	                collUndEmbalags = FabricaDALEP.getCadastroUnidadeEmbalagem().busca();
	                }
	            catch (ExcecaoObjetoInexistente e)
	                {
	                // Sem unidades de embalagem cadastradas: nada a migrar
	                }
	
	            if (collUndEmbalags != null)
	                {
	                zerarContadoresRegistros();
	                String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_UNIDADES_EMBALAGEM");
	                setNomeCadastro(nomeCadastro);
	
	                Iterator itUndEmbalags = collUndEmbalags.iterator();
	
	                bancoProdutos.beginTransaction(7);
	                
	                while (itUndEmbalags.hasNext() && continuaProcessamento(lojaAuxiliar))
	                    {
	                    ConstanteBDUnidadeEmbalagem undEmbalags = (ConstanteBDUnidadeEmbalagem) itUndEmbalags.next();
	                    if (undEmbalags != null)
	                        {
	                        DadosGerais dadoUndEmbalag = undEmbalags.getDados();
	                        try
	                            {
	                            this.montaUndEmbalag.inclui(dadoUndEmbalag);
	                            qtdMigrados++;
	                            exibirMensagemProgresso(1);
	                            }
	                        catch (Exception e)
	                            {
	                            qtdErros++;
	                            logger("SpCargaBase::incluiUnidadeEmbalagem() -> ERRO ");
	                            logger(e);
	                            exibirMensagemProgresso(2);
	                            if (qtdErros > qtdMaximaErros)
	                                {
	                                throw (new ExcecaoToleranciaExcedida());
	                                }
	
	                            }
	                        }
	                    }
	                if (!continuaProcessamento(lojaAuxiliar))
	                    {
	                    try
	                        {
	                        bancoProdutos.rollbackTransaction();
	                        }
	                    catch (Exception ee)
	                        {}
	
	                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                    }
	                else
	                    {
	                    bancoProdutos.commitTransaction(5);
	                    }
	                exibirMensagemTermino();
	                }
	            }
	        catch (Exception e)
	            {
	            try
	                {
	                bancoProdutos.rollbackTransaction();
	                }
	            catch (Exception ee)
	                {
	                }
	
	            logger("SpCargaBase::incluiUnidadeEmbalagem() -> ERRO ");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiUnidadeEmbalagem() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiUnidadeEmbalagem() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiUnidadeEmbalagem() -> Processo Cancelado");
            }

        }

    /**
     * Copies quantity units with the same pattern as incluiUnidadeEmbalagem, using tolerance key
     * UNIDADEQUANTIDADE.
     */
    private void incluiUnidadeQuantidade() throws Exception
        {
        logger("SpCargaBase::incluiUnidadeQuantidade() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_UNI_EMB));
	        Collection collUndQtd = null;
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	
	        int qtdMaximaErros = getQuantidadeMaximaErros("UNIDADEQUANTIDADE");
	        try
	            {
	            try
	                {
	                collUndQtd = FabricaDALEP.getCadastroUnidadeQtdProduto().busca();
	                }
	            catch (ExcecaoObjetoInexistente e)
	                {
	
	                }
	
	            if (collUndQtd != null)
	                {
	                zerarContadoresRegistros();
	                String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_UNIDADES_QUANTIDADE");
	                setNomeCadastro(nomeCadastro);
	
	                Iterator itUndQtde = collUndQtd.iterator();
	
	                bancoProdutos.beginTransaction(7);
	                
	                while (itUndQtde.hasNext() && continuaProcessamento(lojaAuxiliar))
	                    {
	                    ConstanteBDUnidadeQuantidadeProduto undQtde = (ConstanteBDUnidadeQuantidadeProduto) itUndQtde.next();
	                    if (undQtde != null)
	                        {
	                        DadosGerais dadoUndQtde = undQtde.getDados();
	                        try
	                            {
	                            this.montaUndQtde.inclui(dadoUndQtde);
	                            qtdMigrados++;
	                            exibirMensagemProgresso(1);
	                            }
	                        catch (Exception e)
	                            {
	                            qtdErros++;
	                            logger("SpCargaBase::incluiUnidadeQuantidade() -> ERRO:");
	                            logger(e);
	                            exibirMensagemProgresso(2);
	                            if (qtdErros > qtdMaximaErros)
	                                {
	                                throw (new ExcecaoToleranciaExcedida());
	                                }
	
	                            }
	
	                        }
	                    }
	
	                if (!continuaProcessamento(lojaAuxiliar))
	                    {
	                    try
	                        {
	                        bancoProdutos.rollbackTransaction();
	                        }
	                    catch (Exception ee)
	                        {}
	
	                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                    }
	                else
	                    {
	                    bancoProdutos.commitTransaction(5);
	                    }
	                exibirMensagemTermino();
	                }
	            }
	        catch (Exception e)
	            {
	            try
	                {
	                bancoProdutos.rollbackTransaction();
	                }
	            catch (Exception ee)
	                {
	                }
	
	            logger("SpCargaBase::incluiUnidadeQuantidade() -> ERRO ");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiUnidadeQuantidade() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiUnidadeQuantidade() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiUnidadeQuantidade() -> Processo Cancelado");
            }
        }

    /**
     * Copies users page by page: 200 users per page, with one products-and-stores transaction per
     * page. The loop ends when a page lookup throws ExcecaoObjetoInexistente. Errors accumulate
     * across pages against the USUARIO tolerance, while the progress counters restart on every
     * page.
     */
    private void incluiUsuarios() throws Exception
        {
        logger("SpCargaBase::incluiUsuarios() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar)){
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_USUARIO));
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	
	        int qtdMaximaErros = getQuantidadeMaximaErros("USUARIO");
	        int numeroPagina = 1;
	        try
	            {
	            while (true){
	                zerarContadoresRegistros();
	                String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_USUARIOS");
	                setNomeCadastro(nomeCadastro);
	                // Leitura paginada, 200 usuarios por pagina, ate nao haver mais paginas
	                Collection usuarios = null;
	                try
	                    {
	                    // numeroPagina is post-incremented, so pages 1, 2, 3 and so on are
	                    // requested. The loop stops at the first page whose lookup throws; for
	                    // example, page 4 when 450 users fill pages 1 to 3 and the repository
	                    // throws for an empty page.
	                    usuarios = FabricaDALEP.getCadastroUsuario().buscaPaginada(200,numeroPagina++);
	                    }
	                catch (ExcecaoObjetoInexistente e)
	                    {
	                    break;
	                    }

	                Iterator itUsuarios = usuarios.iterator();
	                
	                // Each page is committed on its own, so a failure on page 3 leaves pages 1 and
	                // 2 committed.
	                bancoProdutos.beginTransaction(7);
	                // The store bank takes part because montaUsuario was built with cadastroLoja.
	                bancoLojas.beginTransaction(6);
	                
	                while (itUsuarios.hasNext()&& continuaProcessamento(lojaAuxiliar))
	                    {
	                    Usuario usuario = (Usuario) itUsuarios.next();
	                    if (usuario != null)
	                        {
	                        DadosGerais dadoUsuario = usuario.getDados();
	                        try
	                            {
	                            this.montaUsuario.inclui(dadoUsuario);
	                            qtdMigrados++;
	                            exibirMensagemProgresso(1);
	                            }
	                        catch (Exception e)
	                            {
	                            qtdErros++;
	                            logger("SpCargaBase::incluiUsuarios() -> ERRO: "+usuario.getChaveString());
	                            logger(e);
	                            exibirMensagemProgresso(2);
	                            if (qtdErros > qtdMaximaErros)
	                                {
	                                throw (new ExcecaoToleranciaExcedida());
	                                }

	                            }

	                        }
	                    }
	                if (!continuaProcessamento(lojaAuxiliar))
	                    {
	                    try
	                        {
	                        bancoLojas.rollbackTransaction();
	                        bancoProdutos.rollbackTransaction();
                        }
	                    catch (Exception ee)
	                        {
	                        ee.printStackTrace();
	                        }
	                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                    }
	                else
	                    {
	                    bancoProdutos.commitTransaction();
	                    bancoLojas.commitTransaction();
	                    }
	                exibirMensagemTermino();
	                }
	            }
	        catch (Exception e)
	            {
	            try{
	                bancoProdutos.rollbackTransaction();
	            	}
	            catch(Exception ee){
	            }
	            try{
	                bancoLojas.rollbackTransaction();
	            	}
	            catch(Exception ee){
	            }
	            logger("SpCargaBase::incluiUsuarios() -> ERRO ");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiUsuarios() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiUsuarios() -> fim - QTD Erros: " + qtdErros);
        	} else {
            logger("SpCargaBase::incluiUsuarios() -> Processo Cancelado");
        }
    }

    /**
     * Command-line entry point. With no arguments it prints the usage text; otherwise it runs the
     * requested load and ends the JVM with status 1 in every case.
     */
    public static void main(String[] args)
        {
        if (args.length < 1)
            {
            ajudaMain();
            return;
            }
        trataSolicitacaoGeracaoBasePorFora(args);
        System.exit(1);
        }

      /**
       * Runs one load type from the command line: c, p, d, g, v, campanha or epsp, matched
       * ignoring case and followed by store codes. Fewer than two arguments, or an unknown type,
       * prints the usage text. Messages go to the console, and the operations base is kept.
       */
      private static void trataSolicitacaoGeracaoBasePorFora ( String[] args ) {
        // Entrada: tipo (c - BASE COMERCIAL, p - PARAM_GERAIS, d - DESCONTOS, g - GARANTIAS, v - VIGENCIAS, campanha - CAMPANHA), loja
        // Entrada: tipo (epsp para EPSignal)

        if (args.length < 2) {
          ajudaMain ();
          return;
        }
        else if (!(args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("p") ||
                   args[0].equalsIgnoreCase("d") || args[0].equalsIgnoreCase("g") ||
                   args[0].equalsIgnoreCase("v") || args[0].equalsIgnoreCase("epsp") ||
                   args[0].equalsIgnoreCase("campanha"))) {
          ajudaMain ();
          return;
        }

        try {

          // Getting the singleton here also starts the model and worker threads on first use.
          SpCargaBase spCargaBase = SpCargaBase.getInstance ();
          ControladorDeMensagens controladorMensagens = ControladorDeMensagens.getInstanciaControladorDeMensagens ();

          spCargaBase.setSaidaMensagens(1);
          spCargaBase.setGeraBaseOp ( true );
          if (args[0].equalsIgnoreCase("c")) {
              spCargaBase.liberaBaseComercial ( args[1], true );
          }
          else if (args[0].equalsIgnoreCase("campanha")) {
            spCargaBase.liberaBaseCampanha ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("p")) {
            spCargaBase.liberaBaseParametrizacoes ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("d")) {
            spCargaBase.liberarBaseDescontos ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("g")) {
            spCargaBase.liberarBaseGarantiaComplementar ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("v")) {
            spCargaBase.liberarBaseVigenciaPreco ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("epsp")) {

                  // epsp queues the given stores for threaded generation, stops the model thread,
                  // waits on the controller until no work is pending, and then stops the messaging
                  // controller.
                  int numArgs = args.length;

                  if (numArgs == 1) {

                          spCargaBase.liberaBase ( true );
                  }
                  else if (numArgs > 1) {
                          // The store codes are every argument after the type.
                          String [] lojas = new String [args.length-1];  // a posicao zero contem o tipo de base
                          System.arraycopy (args, 1, lojas, 0, lojas.length);

                          spCargaBase.liberaBase ( lojas, true );
                  }

                  // finalizar only sets a flag; the model thread reads it at the top of its next
                  // loop iteration.
                  threadGeracaoBaseModelo.finalizar();

                  // Waits on the controller's monitor; the workers and the model thread notify it
                  // as work progresses and on shutdown.
                  synchronized (controleCargaBase) {
                          // executa enquanto houver trabalho pendente
                          while (controleCargaBase.existeTrabalhoPendente()) {
                                  controleCargaBase.wait();
                          }
                  }
                  controladorMensagens.finalizar();
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

      /**
       * Prints the two usage forms.
       */
      private static void ajudaMain()
      {
        System.out.println ("\n\n\n\n\n\n\n\n\nUso 1:  SpCargaBase tipo lojas");
        System.out.println ("Onde: ");
        System.out.println ("tipo pode ser:");
        System.out.println ("  c    -> para Comercial (esquema antigo)");
        System.out.println ("  p    -> para Parametrizacao (esquema antigo)");
        System.out.println ("  d    -> para Descontos (esquema antigo)");
        System.out.println ("  g    -> para Garantias (esquema antigo)");
        System.out.println ("  v    -> para Vigencias (esquema antigo)");
        System.out.println ("  epsp -> para todas as bases, exceto parametrizacao (esquema novo)");
        System.out.println ("lojas:");
        System.out.println ("  Os codigos das lojas separarados por espacos");
        System.out.println ("-----------------------------------------------------------------------");
        System.out.println ("Uso 2:  SpCargaBase /RENOTIFICA ulg lojas");
        System.out.println ("Onde: ");
        System.out.println ("/RENOTIFICA: indica apenas re-notificacao de carga de base (s/geracao)");
        System.out.println ("ulg: o ULG da base a ser re-notificada (maior que zero)");
        System.out.println ("lojas:");
        System.out.println ("  Os codigos das lojas separarados por espacos\n");
        System.out.println ("Obs.: Para este uso, e' necessario que o EP esteja no ar.\n");
      }

      /**
       * Same as beginTransactionRelProdutos, except that the products bank is opened with 7
       * instead of 6.
       */
      private void beginTransactionRelProdutos_AtlProdutos () throws Exception
      {
        try
        {
          bancoProdutos.beginTransaction (7);
          bancoRelacionamentoProdutos.beginTransaction (7);
        }
        catch (Exception e)
        {
          rollbackTransactionRelProdutos ();
          throw e;
        }
      }

      private void geraBaseEventos() throws Exception
      {
        this.logger("SpCargaBase::geraBaseEventos() -> inicio da geracao da base");

        incluiEventosRecebimentos();

        this.logger("SpCargaBase::geraBaseEventos() -> fim da geracao da base");
      }

      /**
       * Copies receipt events into the events bank in one transaction, with tolerance key
       * EVENTOSRECEBIMENTOS. When no events are found (ExcecaoObjetoInexistente), it ends quietly.
       * The end message is printed on every path, including when the load was already cancelled on
       * entry.
       */
      private void incluiEventosRecebimentos() throws Exception
      {
        int qtdMaximaErros;
        DadosGerais dados;
        this.logger("SpCargaBase::incluiEventosRecebimentos() -> inicio");

        if (continuaProcessamento(lojaAuxiliar))
        {
          monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_EVENTO));

          int qtdMigrados = 0;
          int qtdErros = 0;
          qtdMaximaErros = this.getQuantidadeMaximaErros("EVENTOSRECEBIMENTOS");
          try
          {
          zerarContadoresRegistros();
          String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_EVENTOS_RECEBIMENTO");
          this.setNomeCadastro(nomeCadastro);
                  Collection colEventosRecebimentos = FabricaDALEP.getCadastroEventoRecebimento().busca();
          this.bancoEventos.beginTransaction (7);
                  Iterator iterator = colEventosRecebimentos.iterator();
          while (iterator.hasNext() && continuaProcessamento(lojaAuxiliar))
          {
                          EventoRecebimento evRec = (EventoRecebimento) iterator.next();
                        dados = evRec.getDados();
                        try
                        {
                                montaEventosRecebimentos.inclui(dados);
                                qtdMigrados++;
                                exibirMensagemProgresso(1);
                        }
                        catch(Exception e)
                        {
                                qtdErros++;
                e.printStackTrace();
                                logger(new StringBuffer().append("SpCargaBase::incluiEventosRecebimentos() -> ERRO CONVERTENDO: ").append(evRec.getChave()).toString());
                                logger(e);
                                exibirMensagemProgresso(2);
                                if( qtdErros > qtdMaximaErros )
                                {
                                        throw new ExcecaoToleranciaExcedida();
                                }
                        }
                  }
                  if (!continuaProcessamento(lojaAuxiliar)) {
                    //Carga cancelada.
                    try {
                      this.bancoEventos.rollbackTransaction();
                    } catch (Exception eRol) {}
                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
                  } else {
                    //Nao houve cancelamento.
                    this.bancoEventos.commitTransaction();
                  }
          }
          catch (ExcecaoObjetoInexistente eoi)
          {

          }
          catch(Exception e)
          {
              this.logger("SpCargaBase::incluiEventosRecebimentos() -> ERRO CONVERTENDO");
                  this.logger(e);
                  try {
                    this.bancoEventos.rollbackTransaction();
                  } catch (Exception eRol) {}
                  throw e;
          }
          this.logger(new StringBuffer().append("SpCargaBase::incluiEventosRecebimentos() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
          this.logger(new StringBuffer().append("SpCargaBase::incluiEventosRecebimentos() -> fim - QTD Erros: ").append(qtdErros).toString());
  }
        else {
          this.logger("SpCargaBase::incluiEventosRecebimentos() -> Processo Cancelado");
        }
        this.exibirMensagemTermino();
      } //incluiEventosRecebimentos

      /**
       * Copies currencies into the products bank in one transaction, with tolerance key MOEDAS.
       * montaMoeda also holds the forms cadastro, which is null on the parametrization path.
       */
      private void incluiMoedas() throws Exception
      {
        this.logger("SpCargaBase::incluiMoedas() -> inicio");

        if (continuaProcessamento(lojaAuxiliar))
        {
          monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_MOEDA));

          Iterator itMoedas;
          int qtdMaximaErros;
          int qtdMigrados = 0;
          int qtdErros = 0;
          qtdMaximaErros = this.getQuantidadeMaximaErros("MOEDAS");
          try
          {
          //Notifica o status sobre o inicio do cadastro de moedas
          zerarContadoresRegistros();
          String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_MOEDAS");
          this.setNomeCadastro(nomeCadastro);
          itMoedas = null;
          itMoedas = FabricaDALEP.getCadastroMoeda().busca().iterator();
          this.bancoProdutos.beginTransaction (7);

          while (itMoedas.hasNext() && continuaProcessamento(lojaAuxiliar))
          {
                 Moeda moeda = (Moeda) itMoedas.next();
                  try
                  {
                          montaMoeda.inclui(moeda.getDados());
                          qtdMigrados++;
                          exibirMensagemProgresso(1);
                  }
                  catch(Exception e)
                  {
                          qtdErros++;
                          logger(new StringBuffer().append("SpCargaBase::incluiMoedas() -> ERRO MERC: ").append(moeda.getChaveString()).toString());
                          logger(e);
                          exibirMensagemProgresso(2);
                          if( qtdErros > qtdMaximaErros )
                          {
                                  throw new ExcecaoToleranciaExcedida();
                          }
                  }
          }
          if (!continuaProcessamento(lojaAuxiliar)) {
            //Carga cancelada.
            try {
              this.bancoProdutos.rollbackTransaction();
            } catch (Exception eRol) {}
            monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
          } else {
            //Nao houve cancelamento.
            this.bancoProdutos.commitTransaction();
          }
          exibirMensagemTermino();
          }
          catch(Exception e)
          {
                  try {
                    this.bancoProdutos.rollbackTransaction();
                  } catch (Exception eRol) {}
                  this.logger("SpCargaBase::incluiMoedas() -> ERRO");
                  this.logger(e);
                  throw e;
          }
          this.logger(new StringBuffer().append("SpCargaBase::incluiMoedas() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
          this.logger(new StringBuffer().append("SpCargaBase::incluiMoedas() -> fim - QTD Erros: ").append(qtdErros).toString());
  } else {
        this.logger("SpCargaBase::incluiMoedas() -> Processo Cancelado");
    }
  } //incluiMoedas

      /**
       * The one cancel test every loader uses. It asks the monitor about a store code, normally
       * lojaAuxiliar.
       */
      protected boolean continuaProcessamento(String lojaAuxiliar) {
          return (monStatusCargaBase.indContinuaCargaBase (lojaAuxiliar));
      }

      private void geraBaseOperacoesEventos() throws Exception
      {
        this.logger("SpCargaBase::geraBaseOperacoesEventos() -> inicio da geracao da base");
        incluiEventos();
        this.logger("SpCargaBase::geraBaseOperacoesEventos() -> fim da geracao da base");
      }

      private void geraBaseOperacoesOPMenu() throws Exception
      {
        this.logger("SpCargaBase::geraBaseOperacoesOPMenu() -> inicio da geracao da base");
        incluiOpcoesMenu();
        this.logger("SpCargaBase::geraBaseOperacoesOPMenu() -> fim da geracao da base");
      }

      /**
       * Copies operation events into the operations bank. The loop has no cancel test, so once
       * started every event is processed and the transaction committed. Errors count against
       * EVENTOS; an exception rolls back and is rethrown.
       */
      private void incluiEventos() throws Exception
      {
        this.logger("SpCargaBase::incluiEventos() -> inicio");

        if (continuaProcessamento(lojaAuxiliar))
        {
          monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_EVENTOS));

          Iterator itEventos;
          int qtdMaximaErros;
          int qtdMigrados = 0;
          int qtdErros = 0;
          qtdMaximaErros = this.getQuantidadeMaximaErros("EVENTOS");
          try
          {
          //Notifica o status sobre o inicio do cadastro de eventos
          zerarContadoresRegistros();
          String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_EVENTOS");
          this.setNomeCadastro(nomeCadastro);
          itEventos = null;
          itEventos = FabricaDALEP.getCadastroEventos().busca().iterator();
          this.bancoOperacoes.beginTransaction (7);

          while (itEventos.hasNext())
          {
                  Eventos evento = (Eventos) itEventos.next();
                  try
                  {
                          montaEventos.inclui(evento.getDados());
                          qtdMigrados++;
                          exibirMensagemProgresso(1);
                  }
                  catch(Exception e)
                  {
                          qtdErros++;
                          logger(new StringBuffer().append("SpCargaBase::incluiEventos() -> ERRO : ").append(evento.getChaveString()).toString());
                          logger(e);
                          exibirMensagemProgresso(2);
                          if( qtdErros > qtdMaximaErros )
                          {
                                  throw new ExcecaoToleranciaExcedida();
                          }
                  }
          }
          this.bancoOperacoes.commitTransaction();
          exibirMensagemTermino();
          }
          catch(Exception e)
          {
                  try {
                    this.bancoOperacoes.rollbackTransaction();
                  } catch (Exception eRol) {}
                  this.logger("SpCargaBase::incluiEventos() -> ERRO");
                  this.logger(e);
                  throw e;
          }
          this.logger(new StringBuffer().append("SpCargaBase::incluiEventos() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
          this.logger(new StringBuffer().append("SpCargaBase::incluiEventos() -> fim - QTD Erros: ").append(qtdErros).toString());
  }
  } //incluiEventos

    /**
     * All instance-level logging of this class goes to the sp_carga_base log directory and file.
     */
    private void logger(String msg) {
        LogTrace.logTrace( "sp_carga_base", "sp_carga_base", msg );
    }

    /**
     * Writes to the Ctrl-M log. The directory and file name are read from ParametrosGerais on
     * first use, fall back to ctrl_m and ctrl_m.log when the parameters are missing, and are
     * cached in static fields.
     */
    private static void loggerLogCtrlM(String msg) {
        if (dirLogCtrlM.equals("") || arqLogCtrlM.equals("")) {
          try {
                        dirLogCtrlM = ParametrosGerais.getDescricao ( "DIR_LOGGER_CTRL_M" );
                        arqLogCtrlM = ParametrosGerais.getDescricao ( "NOME_LOGGER_CTRL_M" );
                  } catch (ExcecaoObjetoInexistente oe) {
                        dirLogCtrlM = "ctrl_m";
                        arqLogCtrlM = "ctrl_m.log";
                  }
          }
          LogTrace.logTraceContrlM(dirLogCtrlM, arqLogCtrlM, msg);
        }

    /**
     * The only difference from loggerLogCtrlM is the extra false argument passed to
     * LogTrace.logTraceContrlM.
     */
    private static void loggerLogCtrlMSemDataHora(String msg)
    {
          if (dirLogCtrlM.equals("") || arqLogCtrlM.equals(""))
          {
                  try
                  {
                        dirLogCtrlM = ParametrosGerais.getDescricao ( "DIR_LOGGER_CTRL_M" );
                        arqLogCtrlM = ParametrosGerais.getDescricao ( "NOME_LOGGER_CTRL_M" );
                  }
                  catch (ExcecaoObjetoInexistente oe)
                  {
                        dirLogCtrlM = "ctrl_m";
                        arqLogCtrlM = "ctrl_m.log";
                  }
          }
          LogTrace.logTraceContrlM ( dirLogCtrlM, arqLogCtrlM, msg, false );
    }

    private void logger(Throwable t) {
        LogTrace.logTrace( "sp_carga_base", "sp_carga_base", "", t);
    }

    private void logger(String msg, Throwable t) {
        LogTrace.logTrace( "sp_carga_base", "sp_carga_base", msg, t);
    }

      /**
       * Groups load before component configurations, whose monta was built with the group
       * cadastro.
       */
      private void geraBaseParametrizacoes(String codLoja) throws Exception {
          this.incluiGrupoComponentes(codLoja);
          this.incluiConfComponentes(codLoja);
      }

      /**
       * The parametrization bases take only currencies from the product cadastros.
       */
      private void geraBaseParcialProdutosParaParametrizacao(String loja) throws Exception
      {
          this.logger("SpCargaBase::geraBaseParcialProdutosParaParametrizacao() -> inicio");

            CSIDebug.println ("SpCargaBase:: geraBaseParcialProdutosParaParametrizacao():: MOEDAS");
            incluiMoedas();

          this.logger("SpCargaBase::geraBaseParcialProdutosParaParametrizacao() -> fim");
    }

  /**
   * Copies component configurations into the configuration and store banks, in one transaction on
   * each: all of them when codLoja is null, otherwise only the store's. Record errors are counted
   * and skipped with no tolerance. Any other exception is rolled back and logged, never rethrown.
   */
  private void incluiConfComponentes(String codLoja)
  {
    this.logger("SpCargaBase::incluiConfComponentes() -> inicio");

    if (continuaProcessamento(lojaAuxiliar))
    {
      monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CONF_COMPONENTES));

      int qtdMigrados = 0;
      int qtdErros = 0;
      DadosGerais dados;
      try
      {
        Collection confComponentes = null;
        if (codLoja == null)
          confComponentes = FabricaDALEP.getCadastroConfComponente().busca();
        else
          confComponentes = FabricaDALEP.getCadastroConfComponente().buscaPorLoja(codLoja);

        // The store bank takes part because MontaConfComponente was built with cadastroLoja.
        this.bancoConfcomponente.beginTransaction (7);
        this.bancoLojas.beginTransaction(6);

        Iterator iterator = confComponentes.iterator();
        while (iterator.hasNext() && continuaProcessamento(lojaAuxiliar))
        {
          ConfComponente confComponente = (ConfComponente) iterator.next();
          dados = confComponente.getDados();
          try
          {
            montaConfComponente.inclui(dados);
            qtdMigrados++;
          }
          catch(Exception e)
          {
            qtdErros++;
            e.printStackTrace();
            logger(new StringBuffer().append("SpCargaBase::incluiConfComponentes() -> ERRO CONVERTENDO: ").append(confComponente.getChave()).toString());
            logger(e);
          }
        }
        if (!continuaProcessamento(lojaAuxiliar)) {
                    //Carga cancelada.
          try {
            this.bancoConfcomponente.rollbackTransaction();
            this.bancoLojas.rollbackTransaction();
          } catch (Exception eRol) {}
          monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

        } else {
                  //Nao houve cancelamento.
          this.bancoConfcomponente.commitTransaction();
          this.bancoLojas.commitTransaction();
        }
      }
      catch(Exception e)
      {
        this.logger("SpCargaBase::incluiConfComponentes() -> ERRO CONVERTENDO");
        this.logger(e);
        try {
          this.bancoConfcomponente.rollbackTransaction();
          this.bancoLojas.rollbackTransaction();
        } catch (Exception eRol) {}
      }
      this.logger(new StringBuffer().append("SpCargaBase::incluiConfComponentes() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
      this.logger(new StringBuffer().append("SpCargaBase::incluiConfComponentes() -> fim - QTD Erros: ").append(qtdErros).toString());
    }
    else {
      this.logger("SpCargaBase::incluiConfComponentes() -> Processo Cancelado");
    }
  } //incluiConfComponentes

    /**
     * Copies component groups the same way as incluiConfComponentes. For a store, the query passes
     * an empty description, the store key and the fixed arguments 1 and 10000.
     */
    private void incluiGrupoComponentes(String codLoja)
    {
        logger("SpCargaBase::incluiGrupoComponentes() -> inicio");
        if (continuaProcessamento(lojaAuxiliar))
        {
            monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(SpCargaBase.STATUS_CB_GRUPO_COMPONENTES));
            int qtdMigrados = 0;
            int qtdErros = 0;
            try
            {
                Collection grupoComponentes = null;
                if (codLoja == null)
                {
                    grupoComponentes = FabricaDALEP.getCadastroGrupoComponente().busca();
                }
                else
                {
                    grupoComponentes = FabricaDALEP.getCadastroGrupoComponente().buscaPorLojaDescricao("", new ChaveString(codLoja), 1, 10000);
                }
                bancoConfcomponente.beginTransaction(7);
                bancoLojas.beginTransaction(6);

                Iterator iterator = grupoComponentes.iterator();
                while (iterator.hasNext() && (continuaProcessamento(lojaAuxiliar)))
                {
                    GrupoComponente grupoComponente = (GrupoComponente) iterator.next();

                    DadosGerais dados = grupoComponente.getDados();
                    try
                    {
                        montaGrupoComponente.inclui(dados);
                        qtdMigrados++;
                    }
                    catch (Exception e)
                    {
                        qtdErros++;
                        e.printStackTrace();
                        logger("SpCargaBase::incluiGrupoComponentes() -> ERRO CONVERTENDO: " + grupoComponente.getChave());
                        logger(e);
                    }
                }
                if (!continuaProcessamento(lojaAuxiliar))
                {
                    try
                    {
                        bancoConfcomponente.rollbackTransaction();
                    }
                    catch (Exception e)
                    {
                    }
                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(SpCargaBase.STATUS_CB_CANCELAMENTO));
                }
                else
                {
                    bancoConfcomponente.commitTransaction();
                    bancoLojas.commitTransaction();
                }
            }
            catch (Exception e)
            {
                logger("SpCargaBase::incluiGrupoComponentes() -> ERRO CONVERTENDO");
                logger(e);
                try
                {
                    bancoConfcomponente.rollbackTransaction();
                    bancoLojas.rollbackTransaction();
                }
                catch (Exception ee)
                {
                }
            }
            logger("SpCargaBase::incluiGrupoComponentes() -> fim - QTD Migrados: " + qtdMigrados);
            logger("SpCargaBase::incluiGrupoComponentes() -> fim - QTD Erros: " + qtdErros);
        }
        else
        {
            logger("SpCargaBase::incluiGrupoComponentes() -> Processo Cancelado");
        }
    }

    /**
     * Builds only the banks, cadastros and montas that parametrization needs: stores, products
     * (currencies only) and component configuration. Paths come from limpaBasesParametrizacoes.
     * MontaLoja receives whatever cadastroUsuario holds.
     */
    private void inicializaMontasParametrizacoes(String loja) throws ExcecaoCADFatal
    {
        CSIDebug.println("SpCargaBase -> inicializaMontasComponente -> inicio");
        CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando banco de lojas...");
        bancoLojas = new CADBancoLojas(atribsBaseLojas[0], atribsBaseLojas[1]);
        cadastroLoja = new CadastroLoja(new CADLojas(bancoLojas));
        montaLoja = new MontaLoja(cadastroLoja, null, cadastroUsuario);

        CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de produtos...");
        bancoProdutos = new CADBancoProdutos(atribsBaseProdutos[0], atribsBaseProdutos[1]);
        cadastroMoeda = new CadastroMoedas(new CADMoedas(bancoProdutos));
        // null takes the place of the forms cadastro.
        montaMoeda = new MontaMoeda(cadastroMoeda, null);

        CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando banco de conf componente...");
        bancoConfcomponente = new CADBancoConfComponente(atribsBaseConfComponentes[0], atribsBaseConfComponentes[1]);
        cadastroConfComponentes = new CadastroConfComponentes(new CADComponentes(bancoConfcomponente));
        cadastroGrupoComponentes = new CadastroGrupoComponentes(new CADGrupoComponentes(bancoConfcomponente));
        montaConfComponente = new MontaConfComponente(cadastroConfComponentes, cadastroMoeda, cadastroGrupoComponentes, cadastroLoja);
        montaGrupoComponente = new MontaGrupoComponente(cadastroGrupoComponentes, cadastroConfComponentes, cadastroLoja);
        CSIDebug.println("SpCargaBase -> inicializaMontasComponente -> fim");
    }

    /**
     * Builds only the campaign base for one store. It registers the store, deletes its old base
     * files, initializes the montas, loads campaigns and shuts the campaign bank down. Cancel
     * checks use lojaAuxiliar, and a cancelled run deletes the base files again.
     */
    public synchronized void liberaBaseCampanha(String loja) throws ExcecaoLocal
    {

        Exception e;
        lojaAuxiliar = loja;
        // A store already in processing is refused with EX49.
        boolean ljEmProcessamento = monStatusCargaBase.isEmProcessamento(loja);
        logger("SpCargaBase::liberaBaseComercial() -> inicio da geracao de base");
        logger("SpCargaBase::liberaBaseComercial() -> ljEmProcessamento - " + ljEmProcessamento);
        if (ljEmProcessamento)
        {
            logger("SpCargaBase::liberaBaseComercial() -> SP JA ESTA GERANDO BASE...");
            throw new ExcecaoLocal("EX49");
        }
        else
        {
            monStatusCargaBase.cadastraProcCargaBAse(loja);
            try
            {
                //limpa bases
                monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_LIMPA_BASES"));
                // limpaBases runs before inicializaMontas because it sets the paths the banks are
                // created from.
                limpaBases(loja);
                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_INIT_CADASTROS"));
                }
                inicializaMontas(loja);

                if ((this.bancoCampanhas != null) && (this.bancoCampanhas.isOpened() == false))
                {
                    this.bancoCampanhas.reopen();
                }

                marcarInicio();
                setLojaEmExecucao(loja);

                if (continuaProcessamento(lojaAuxiliar))
                {
                    geraBaseCampanha(loja);
                }

                bancoCampanhas.shutdown();

                // As in liberaBaseComercial, the operations files are deleted unless geraBaseOp is
                // set.
                if (geraBaseOp == false)
                {
                    excluiBaseOperacoes();
                }
                System.gc();
                monStatusCargaBase.atualizaStatusProcCargaBase(loja, "Processo finalizado com sucesso...");
            }
            catch (Exception e1)
            {
                e = e1;
                CSIDebug.println("SpCargaBase -> liberaBase -> ERRO NA GERACAO");
                e.printStackTrace();
                bancoCampanhas.shutdown();

                monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_ERRO"));
                throw new ExcecaoLocal(e.getMessage(), e);
            }
            finally
            {
                //Limpa as bases se o processo foi cancelado
                if (!continuaProcessamento(lojaAuxiliar))
                {
                    CSIDebug.println("SpCargaBase -> liberaBase -> Processo cancelado vou limpar bases");
                    try
                    {
                        limpaBases(lojaAuxiliar);
                    }
                    catch (Exception ee)
                    {
                        CSIDebug.println(ee);
                    }
                }
                //chama remove carga base
                monStatusCargaBase.removeProcCargaBase(loja);
            }
            CSIDebug.println("SpCargaBase -> liberaBase -> base produtos");
        }
    }

    /**
     * Builds the parametrization bases for one store: stores, currencies, component groups and
     * configurations. It follows the same sequence as liberaBaseCampanha: register, clean,
     * initialize, load, shut down, and clean again on cancel.
     */
    public synchronized void liberaBaseParametrizacoes(String loja) throws ExcecaoLocal
    {

        Exception e;
        lojaAuxiliar = loja;
        boolean ljEmProcessamento = monStatusCargaBase.isEmProcessamento(loja);
        logger("SpCargaBase::liberaBaseParametrizacoes() -> inicio");
        logger("SpCargaBase::liberaBaseParametrizacoes() -> ljEmProcessamento=" + ljEmProcessamento);
        if (ljEmProcessamento)
        {
            logger("SpCargaBase::liberaBaseParametrizacoes() -> JA ESTA GERANDO BASE DE PARAMETRIZACOES...");
            throw new ExcecaoLocal("EX49");
        }
        else
        {
            monStatusCargaBase.cadastraProcCargaBAse(loja);
            try
            {
                //limpa bases
                monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_LIMPA_BASES"));
                // Runs before inicializaMontasParametrizacoes because it sets
                // atribsBaseConfComponentes, atribsBaseLojas and atribsBaseProdutos.
                limpaBasesParametrizacoes(loja);
                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_INIT_CADASTROS"));
                }

                inicializaMontasParametrizacoes(loja);

                if ((this.bancoConfcomponente != null) && (this.bancoConfcomponente.isOpened() == false))
                {
                    this.bancoConfcomponente.reopen();
                }

                if ((this.bancoProdutos != null) && (this.bancoProdutos.isOpened() == false))
                {
                    this.bancoProdutos.reopen();
                }

                if ((this.bancoLojas != null) && (this.bancoLojas.isOpened() == false))
                {
                    this.bancoLojas.reopen();
                }

                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_GER_LOJA"));
                    geraBaseLojas();
                }
                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_GER_PROD"));
                    geraBaseParcialProdutosParaParametrizacao(loja);
                }

                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_GER_PARAMETRIZACOES"));
                    geraBaseParametrizacoes(loja);
                }
                bancoConfcomponente.shutdown();
                bancoProdutos.shutdown();
                bancoLojas.shutdown();
                System.gc();
                monStatusCargaBase.atualizaStatusProcCargaBase(loja, "Processo finalizado com sucesso...");
            }
            catch (Exception e1)
            {
                e = e1;
                CSIDebug.println("SpCargaBase -> liberaBaseParametrizacoes -> ERRO NA GERACAO");
                e.printStackTrace();
                bancoConfcomponente.shutdown();
                bancoProdutos.shutdown();
                bancoLojas.shutdown();

                monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_ERRO"));
                throw new ExcecaoLocal(e.getMessage(), e);
            }
            finally
            {
                //Limpa as bases se o processo foi cancelado
                if (!continuaProcessamento(lojaAuxiliar))
                {
                    CSIDebug.println("SpCargaBase -> liberaBaseParametrizacoes -> Processo cancelado vou limpar bases");
                    try
                    {
                        limpaBasesParametrizacoes(lojaAuxiliar);
                    }
                    catch (Exception ee)
                    {
                        CSIDebug.println(ee);
                    }
                }
                //chama remove carga base
                monStatusCargaBase.removeProcCargaBase(loja);
            }
        }
        CSIDebug.println("SpCargaBase -> liberaBaseParametrizacoes -> FIM");
    }

    /**
     * Prepares the store's directories for the configuration, store and products databases and
     * deletes their .odb, .odt and .odf files. A directory that cannot be created, or an existing
     * file that cannot be deleted, raises Exception("EX48"). For example, directory C:\bases\0001\
     * and name conf give C:\bases\0001\conf.odb and its two siblings.
     */
    private void limpaBasesParametrizacoes(String loja) throws Exception
    {
        logger("SpCargaBase::limpaBasesParametrizacoes() -> inicio");
        Vector v = new Vector();

        /*
         *********************************************************
         * Módulo de Conf Componentes
         *********************************************************
         */
        String dirCompleto = CADConfigBdConfComponente.getDescricao("url");
        //separa o diretorio e o nome do banco de dados
        String dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        String nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
        //monta path da base da loja
        String dirBase = dirSemBanco + File.separator + loja + File.separator;
        atribsBaseConfComponentes = new String[]
        {
            dirBase, nomeBanco
        };
        v.add(atribsBaseConfComponentes);

        /*
         *********************************************************
         * Módulo de lojas
         *********************************************************
         */
        dirCompleto = CADConfigBdLojas.getDescricao("url");
        //separa o diretorio e o nome do banco de dados
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
        //monta path da base da loja
        dirBase = dirSemBanco + File.separator + loja + File.separator;
        atribsBaseLojas = new String[]
        {
            dirBase, nomeBanco
        };
        v.add(atribsBaseLojas);

        /*
         *********************************************************
         * Módulo de produtos
         *********************************************************
         */
        dirCompleto = CADConfigBdProdutos.getDescricao("url");
        //separa o diretorio e o nome do banco de dados
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
        //monta path da base da loja
        dirBase = dirSemBanco + File.separator + loja + File.separator;
        atribsBaseProdutos = new String[]
        {
            dirBase, nomeBanco
        };
        v.add(atribsBaseProdutos);

        //enderecos das bases
        for (int i = 0; i < v.size(); i++)
        {
            boolean resposta = false;
            String array[] = (String[]) v.get(i);

            //info
            CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> nome da base = " + array[1]);
            CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> diretorio da base = " + array[0]);
            // cria diretorio caso ele nao exista
            File file = new File(array[0]);
            if (file.exists() == false)
            {
                CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> diretorio de bases nao existe");
                CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> vou criar diretorio de bases");
                resposta = file.mkdirs();
                if (resposta == false)
                {
                    CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> Nao consegui criar:" + array[0]);
                    throw new Exception("EX48");//nao consegui criar o diretorio
                }
                CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> diretorio de bases " + array[0] + "criado");
            }
            //deleta
            String banco = array[0] + array[1];
            File odb = new File(banco + ".odb");
            File odt = new File(banco + ".odt");
            File odf = new File(banco + ".odf");
            // The check short-circuits and stops at the first file that exists and cannot be
            // deleted.
            if ((odb.exists() && (!odb.delete())) || (odt.exists() && (!odt.delete())) || (odf.exists() && (!odf.delete()))) //nao consegui limpar base
            {
                throw new Exception("EX48");
            }
        }
        logger("SpCargaBase::limpaBasesParametrizacoes() -> fim");
    }

    /**
     * Writes one menu node and then its whole subtree, depth first. A node already in the bank is
     * altered, and a new one is inserted. A failure on a node is printed and the node is not
     * counted, but its children are still processed. The lookup runs outside the try, so its
     * errors propagate.
     */
    private int incluiArvoreOpcoesMenu(OpcaoMenu opMenu) throws ExcecaoErroCAD, ExcecaoLocal
    {
        CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu(" + opMenu.getChaveString() + ")");
        boolean existe = montaOpcaoMenu.consulta(opMenu.getDados());
        CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu()::montaOpcaoMenu.consulta(" + opMenu.getChaveString() + "), existe: " + existe);
        int qtdIncluidos = 0;
        try
        {
            if (!existe)
            {
                CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu()::montaOpcaoMenu.inclui(" + opMenu.getChaveString() + ")");
                montaOpcaoMenu.inclui(opMenu.getDados());
            }
            else
            {
                CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu()::montaOpcaoMenu.altera(" + opMenu.getChaveString() + ")");
                montaOpcaoMenu.altera(opMenu.getDados(),false);
            }
            qtdIncluidos++;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (opMenu != null && opMenu.getSubmenu() != null && opMenu.getSubmenu().elementos() != null)
        {
            Enumeration enumOpcoesFilha = opMenu.getSubmenu().elementos();
            CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu()::opMenu.getSubmenu().tamanho(): " + opMenu.getSubmenu().tamanho());
            while (enumOpcoesFilha.hasMoreElements())
            {
                OpcaoMenu opcaoMenuFilha = (OpcaoMenu) enumOpcoesFilha.nextElement();
                // Each child adds 1 here, plus the count returned for its subtree, which includes
                // the child itself. A root with two leaf children, all written, returns 1 + (1 +
                // 1) + (1 + 1) = 5.
                qtdIncluidos++;
                int qtdInc = incluiArvoreOpcoesMenu(opcaoMenuFilha);
                qtdIncluidos += qtdInc;
            }
        }
        return qtdIncluidos;
    }

	/**
	 * Copies the menu hierarchy into the operations bank, root by root through
	 * incluiArvoreOpcoesMenu, with a transaction also open on the products bank. A failing tree
	 * counts against the OPCOESMENU tolerance, and the loop has no cancel test. Both banks commit
	 * at the end, operations first.
	 */
	private void incluiOpcoesMenu() throws Exception
	{
		logger( "SpCargaBase::incluiOpcoesMenu() -> inicio" );
		if( continuaProcessamento( lojaAuxiliar ) )
		{
			monStatusCargaBase.atualizaStatusProcCargaBase(
				lojaAuxiliar,
				Mensagens.getDescricao( STATUS_CB_OPCAO_MENU ) );
			
			int qtdMigrados = 0;
			int qtdErros = 0;
			int qtdMaximaErros = getQuantidadeMaximaErros( "OPCOESMENU" );
			try
			{

				Iterator itOpMenusRaizes = null;
				itOpMenusRaizes =
					FabricaDALEP
						.getCadastroOpcaoMenu()
						.buscaHieraquia()
						.iterator();
				

				bancoOperacoes.beginTransaction( 7 );

				bancoProdutos.beginTransaction( 6 );

				while( itOpMenusRaizes.hasNext() )
				{
					OpcaoMenu opMenu = (OpcaoMenu) itOpMenusRaizes.next();

					try
					{
						CSIDebug.println(
							"SPCargaBase::incluiOpcoesMenu()::incluiArvoreOpcoesMenu("
								+ opMenu.getChaveString()
								+ ")" );
						qtdMigrados = incluiArvoreOpcoesMenu( opMenu );

					} catch( Exception e )
					{
						qtdErros++;
						logger(
							"SpCargaBase::incluiOpcoesMenu() -> ERRO na arvore: "
								+ opMenu.getChaveString());
						logger( e );

						if( qtdErros > qtdMaximaErros )
						{
							throw new ExcecaoToleranciaExcedida();
						}
					}
				}

				bancoOperacoes.commitTransaction();
				bancoProdutos.commitTransaction();

			} catch( Exception e )
			{
				try {
					bancoOperacoes.rollbackTransaction();
				}
				catch( Exception ee )
				{
					// ignorando rollback
				}
				
				try
				{
				 	bancoProdutos.rollbackTransaction();
				}
				catch( Exception ee )
				{
					// ignorando rollback
			 	} 
			    
					logger( "SpCargaBase::incluiOpcoesMenu() -> ERRO" );
				logger( e );
				throw e;
			}

			logger(
				"SpCargaBase::incluiOpcoesMenu() -> fim - QTD Migrados: " + qtdMigrados 
				);
			
			logger(
				"SpCargaBase::incluiOpcoesMenu() -> fim - QTD Erros: " + qtdErros);
		}
	}

	/**
	 * Copies composed-product relationships for the store inside one EP transaction.
	 * Products-and-store blocks open at the first record of a block and commit after 1001 records
	 * or at the last one. Record errors are counted and skipped. Both the normal path and the
	 * error path end the EP transaction with commitTransaction.
	 */
	private void incluiRelProdutoComposto(String codLoja)
	{
		logger( "SpCargaBase::incluiRelProdutoComposto() -> INICIO" );
		if( continuaProcessamento( lojaAuxiliar ) )
		{
			monStatusCargaBase.atualizaStatusProcCargaBase(
				lojaAuxiliar,
				Mensagens.getDescricao( STATUS_CB_PROD_COMPOSTO ) );
			
			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try
			{
				// The EP transaction wraps both the paged query and the whole loop.
				FabricaDALEP.getBancoEP().beginTransaction( 6 );

				IteratorConsultaPaginada iterator = 
						FabricaDALEP.getCadastroRelProdutoComposto().buscaPaginadaPorLoja(codLoja);

				if (iterator!= null)
				{
					zerarContadoresRegistros();
					
					String nomeCadastro = Mensagens.getDescricao(
							"CARGA_BASE_CADASTRO_REL_PRODUTO_COMPOSTO");
					
					setNomeCadastro(nomeCadastro);
					
					boolean temProximo = iterator.hasNext();
					
					while (temProximo && continuaProcessamento( lojaAuxiliar ))
					{
						RelProdutoComposto rel = (RelProdutoComposto)iterator.next();
						
						// Blocks cover both the products and store banks because the monta was
						// built with both cadastros.
						if (cont == 0)
						{
							bancoProdutos.beginTransaction( 7 );

							bancoLojas.beginTransaction( 6 );
						}	

						try
						{

							montaRelProdComp.inclui(rel.getDados());

							qtdMigrados++;
							exibirMensagemProgresso( 1 );
														
						} catch (Exception e)
						{	
							qtdErros++ ;
							logger( "SpCargaBase::incluiRelProdutoComposto() -> ERRO ");
							logger(e);

							exibirMensagemProgresso( 2 );
						}
	
						cont++;
						temProximo = iterator.hasNext();
						
						// confirma a cada bloco de registros ou ao fim da consulta
						if 
						( (cont > 1000) || (temProximo == false) )
						{
							CSIDebug.println("SpCargaBase -> incluiRelProdutoComposto -> VOU DAR COMMIT TRANSACTION");
							bancoProdutos.commitTransaction();

							bancoLojas.commitTransaction();

							cont = 0;	
						}
					}
						
					if (! continuaProcessamento( lojaAuxiliar ))
					{
						try
						{
							bancoProdutos.rollbackTransaction();

							bancoLojas.rollbackTransaction();

						}
						catch( Exception e )
						{
							// ignorando rollback
						}
							
						monStatusCargaBase.atualizaStatusProcCargaBase(
								lojaAuxiliar,
									Mensagens.getDescricao( STATUS_CB_CANCELAMENTO ) );
					}
				}
				
				FabricaDALEP.getBancoEP().commitTransaction();
				
				exibirMensagemTermino();
				
			} catch( Exception e )
			{
				try {
					FabricaDALEP.getBancoEP().commitTransaction();
				}
				catch( Exception ee )
				{
					ee.printStackTrace();
				}
							
							
					logger( "SpCargaBase::incluiRelProdutoComposto() -> ERRO CONVERTENDO" );
				logger( e );
			}
			
			logger(
				"SpCargaBase::incluiRelProdutoComposto() -> fim - QTD Migrados: " + qtdMigrados );
			
			logger(
				"SpCargaBase::incluiRelProdutoComposto() -> fim - QTD Erros: " + qtdErros );
				} else
					{
						logger("SpCargaBase::incluiRelProdutoComposto() -> Processo Cancelado");
					}
	}

	/**
	 * Deletes the operations .odb, .odf and .odt files named by atribsBaseOperacoes; delete
	 * results are not checked.
	 */
	private void excluiBaseOperacoes() throws Exception {
		logger( "SpCargaBase::excluiBaseOperacoes() -> inicio" );
		File odbOperacoes =
			new File(
				atribsBaseOperacoes[0]
					+ atribsBaseOperacoes[1]
					+ ".odb");
		File odtOperacoes =
			new File(
				atribsBaseOperacoes[0]
					+ atribsBaseOperacoes[1]
					+ ".odt");
		File odfOperacoes =
			new File(
				atribsBaseOperacoes[0]
					+ atribsBaseOperacoes[1]
					+ ".odf");
		if( odbOperacoes.exists() )
		{
			odbOperacoes.delete();
		}
		if( odfOperacoes.exists() )
		{
			odfOperacoes.delete();
		}
		if( odtOperacoes.exists() )
		{
			odtOperacoes.delete();
		}
		logger( "SpCargaBase::excluiBaseOperacoes() -> base excluida");
	}

/**
 * Método construirCaminhoBase.
 * Extrai o caminho de um banco.
 */
public static String construirCaminhoBase(String urlBanco, String loja)
{
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string antes do caterer
	String diretorioUrl = urlBanco.substring(0, indiceSeparador);	
	//Montar caminho para o banco de dados
	String caminho = diretorioUrl + File.separator + loja + File.separator;
	//Retornar caminho para o banco de dados.
	return caminho;
}

/**
 * Método criarCadastroGarantiaComplementar.
 */
private void criarCadastroGarantiaComplementar(String urlBanco, String loja)
					throws ExcecaoCADFatal	
{
	// construirCaminhoBase returns the database's parent directory with the store code and a
	// trailing separator appended; with a backslash separator, C:\bases\garantia and store 0001
	// give C:\bases\0001\. The database name is the part of the URL after the last separator.
	String diretorioBanco = construirCaminhoBase(urlBanco, loja);					
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string depois do caterer
	String nomeBanco = urlBanco.substring(indiceSeparador + 1);
	
	//Criar banco
	bancoGarantiaComplementar = new CADBancoGarantiaComplementar(diretorioBanco, nomeBanco);
	
	//Abrir o banco de dados	
	if (!bancoGarantiaComplementar.isOpened())
	{
		// A new bank that reports itself not opened is reopened, so the cadastro below works on an
		// open bank.
		bancoGarantiaComplementar.reopen();
	}
				
	//criar cadastro			
	CADGarantiaComplementar cadGarantiaComplementar = new CADGarantiaComplementar(
					bancoGarantiaComplementar);
	
	cadastroGarantiaComplementar = new CadastroGarantiaComplementar(
				cadGarantiaComplementar);	
	
}

/**
 * Returns a paged iterator over the store's guarantees. The EP transaction covers only the
 * creation of the iterator; any error rolls back and is rethrown.
 */
private IteratorConsultaPaginada buscarGarantiaComplementarPorLoja(String codigoLoja)
												throws Exception
{
	IntBancoEP banco = null;
	
	IntRepositorioGarantiaComplementar repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroGarantiaComplementar();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginadaPorLoja(codigoLoja);
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
	
}

/**
 * Writes guarantees into the store's guarantee bank, 200 inserts per transaction. With
 * importaGarantiaTodasLojas set, records are read from store 0999 and each is relabelled with this
 * store's code before insertion. Duplicate and CAD errors are printed and skipped; other
 * exceptions propagate.
 */
private void gerarBaseGarantiaComplementar(String codigoLoja) throws Exception
{
	zerarContadoresRegistros();
	
	String nomeCadastro = Mensagens.getDescricao(
					"CARGA_BASE_CADASTRO_GARANTIA_COMPLEMENTAR");

	setNomeCadastro(nomeCadastro);
	
	IteratorConsultaPaginada iterador = null;
	
	if ( this.importaGarantiaTodasLojas ) {
		iterador = buscarGarantiaComplementarPorLoja("0999");
	}else {
		iterador = buscarGarantiaComplementarPorLoja(codigoLoja);
	}

	int indiceObjeto = 0;			

	while ( iterador.hasNext() && continuaProcessamento( codigoLoja ) )
	{
				GarantiaComplementar garantiaComplementar = 
						(GarantiaComplementar)iterador.next();

				try
				{
					// indiceObjeto counts successful inserts. abrirTransacao opens a transaction
					// when it is a multiple of 200 and fecharTransacao commits when it ends in
					// 199, so inserts 0 to 199 share one transaction.
					abrirTransacao(bancoGarantiaComplementar, indiceObjeto);
					
					garantiaComplementar.setCodigoLoja(codigoLoja);
					
					cadastroGarantiaComplementar.inclui(garantiaComplementar);

					fecharTransacao(bancoGarantiaComplementar, indiceObjeto);
						
					indiceObjeto++;

					exibirMensagemProgresso( 1 );
						
				} 	catch (ExcecaoErroCAD e)
					{
						CSIDebug.println(e);
						e.printStackTrace();

						exibirMensagemProgresso( 2 );
					}
					catch (ExcecaoObjetoJaExistente e)
					{
						CSIDebug.println(e);
						e.printStackTrace();

						exibirMensagemProgresso( 2 );
					}
	
	}
		
	// Index of the last successful insert, or -1 when there was none; fecharUltimaTransacao
	// commits the unfinished block from it.
	int ultimoObjetoInserido = indiceObjeto - 1;
	
	fecharUltimaTransacao(bancoGarantiaComplementar, ultimoObjetoInserido);

}

/**
 * Método criarCadastroTipoDescontoProdutoMercadologico.
 */
private void criarCadastroTipoDescontoProdutoMercadologico(String urlBanco,
																 String loja) 
																  throws ExcecaoCADFatal
																  {
	String diretorioBanco = construirCaminhoBase(urlBanco, loja);					
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string depois do caterer
	String nomeBanco = urlBanco.substring(indiceSeparador + 1);
	
	//Criar banco
	bancoTipoDescontoProdutoMercadologico = new CADBancoTipoDescontoProdutoMercadologico
																		(diretorioBanco, nomeBanco);
	
	//Abrir o banco de dados	
	if (!bancoTipoDescontoProdutoMercadologico.isOpened())
	{
		bancoTipoDescontoProdutoMercadologico.reopen();
	}
				
	//criar cadastro			
	CADTipoDescontoProdutoMercadologico cadTipoDescontoProdutoMercadologico = new CADTipoDescontoProdutoMercadologico(
					bancoTipoDescontoProdutoMercadologico);
	
	cadastroTipoDescontoProdutoMercadologico = 
					new CadastroTipoDescontoProdutoMercadologico(cadTipoDescontoProdutoMercadologico);
	
}

private IteratorConsultaPaginada buscarTipoDescontoProdutoMercadologicoPorLoja(String codigoLoja)
												throws Exception
{
	IntBancoEP banco = null;
	
	IntRepositorioTipoDescontoProdutoMercadologico repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroTipoDescontoProdutoMercadologico();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginadaPorLoja(codigoLoja);
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
}

/**
 * Writes the store's product/mercadologico discount types, keeping only those the date rule below
 * selects, 200 inserts per transaction.
 */
private void gerarBaseTipoDescontoProdutoMercadologico(String codigoLoja) throws Exception
{
	zerarContadoresRegistros();
	
	String nomeCadastro = Mensagens.getDescricao(
						"CARGA_BASE_CADASTRO_TIPO_DESC_PROD_MERC");

	setNomeCadastro(nomeCadastro);
	
	IteratorConsultaPaginada iterador =	
							buscarTipoDescontoProdutoMercadologicoPorLoja(codigoLoja);

	int indiceObjeto = 0;
	// This Data instance is the reference date compared with each record's start and end dates.
	Data data = new Data();			

	while ( iterador.hasNext() && continuaProcessamento( codigoLoja ) )
	{
		TipoDescontoProdutoMercadologico tipoDescontoProdutoMercadologico = 
						( TipoDescontoProdutoMercadologico )iterador.next();

		try
		{
			
			// flag becomes true when data.depois or data.dataIgual holds for the start date. When
			// data.antes holds for the start date: a non-null end date with data.antes gives
			// false, one with data.depois gives true, and a null end date or data.dataIgual on the
			// end date gives true. Records with flag false are not written.
			boolean flag = false;
			
			/*--- Verificando se a data de inicio já foi atingida ---*/
			if(	data.depois	( tipoDescontoProdutoMercadologico.getDataInicio() ) ||
				data.dataIgual ( tipoDescontoProdutoMercadologico.getDataInicio() ) )
			{
				flag = true;
				
			} else 
			
			/*--- Data de inicio futura: decide pela data fim ---*/
			if( data.antes ( tipoDescontoProdutoMercadologico.getDataInicio() ))
			{
				if( ( tipoDescontoProdutoMercadologico.getDataFim() != null) &&
					( data.antes( tipoDescontoProdutoMercadologico.getDataFim() ) ) )
				{
					flag = false;
					
				} else
				
				if((tipoDescontoProdutoMercadologico.getDataFim() != null )&&
					(data.depois ( tipoDescontoProdutoMercadologico.getDataFim())))
				{
					flag = true;
				} else
				
				if( ( tipoDescontoProdutoMercadologico.getDataFim() == null ) ||
					( data.dataIgual( tipoDescontoProdutoMercadologico.getDataFim() ) ) )
				{
					flag = true;
				}
			}
			
			if( flag )
			{
				abrirTransacao( bancoTipoDescontoProdutoMercadologico, indiceObjeto );
					
				cadastroTipoDescontoProdutoMercadologico.inclui(
					tipoDescontoProdutoMercadologico );
				
				fecharTransacao( bancoTipoDescontoProdutoMercadologico, indiceObjeto );
					
				indiceObjeto++;
				
				exibirMensagemProgresso( 1 );
			}
			
		} catch (ExcecaoErroCAD e)
			{
			    CSIDebug.println(e);
			    e.printStackTrace();
			
			    exibirMensagemProgresso( 2 );
		    }
		     catch (ExcecaoObjetoJaExistente e)
			{
			    CSIDebug.println(e);
			    e.printStackTrace();
			
			    exibirMensagemProgresso( 2 );
			}
	}
		
	// Here the number of inserts is passed, not the last index. For example, 450 inserts pass 450,
	// and 450 % 200 = 50 leads to a commit.
	int ultimoObjetoInserido = indiceObjeto;
	
	fecharUltimaTransacao(bancoTipoDescontoProdutoMercadologico, ultimoObjetoInserido);
	
}

/**
 * Método criarCadastroTipoDesconto.
 */
private void criarCadastroTipoDesconto(String urlBanco, String loja)
																  throws ExcecaoCADFatal
{
	String diretorioBanco = construirCaminhoBase(urlBanco, loja);					
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string depois do caterer
	String nomeBanco = urlBanco.substring(indiceSeparador + 1);
	
	//Criar banco
	bancoTipoDesconto = new CADBancoTipoDesconto(diretorioBanco, nomeBanco);
	
	//Abrir o banco de dados	
	if (!bancoTipoDesconto.isOpened())
	{
		bancoTipoDesconto.reopen();
	}
				
	//criar cadastro			
	CADTipoDesconto cadTipoDesconto = new CADTipoDesconto(
					bancoTipoDesconto);
	
	cadastroTipoDesconto = new CadastroTipoDesconto(
				cadTipoDesconto);
	
}

/**
 * Método criarCadastroItemKitNCM.
 */
private void criarCadastroItemKitNCM(String urlBanco, String loja) 
																  throws ExcecaoCADFatal
{
	String diretorioBanco = construirCaminhoBase(urlBanco, loja);					
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string depois do caterer
	String nomeBanco = urlBanco.substring(indiceSeparador + 1);
	
	//Criar banco
	bancoItemKitNCM = new CADBancoItemKitNCM(diretorioBanco, nomeBanco);
	
	//Abrir o banco de dados	
	if (!bancoItemKitNCM.isOpened())
	{
		bancoItemKitNCM.reopen();
	}
				
	//criar cadastro			
	CADItemKitNCM cadItemKitNCM = new CADItemKitNCM(
					bancoItemKitNCM);
	
	cadastroItemKitNCM = new CadastroItemKitNCM(
				cadItemKitNCM);
	
}

/**
 * Método buscarTipoDesconto.
 */
private IteratorConsultaPaginada buscarTipoDesconto() throws Exception
{
	// Paged iterator over every discount type, with no store filter. The EP transaction covers
	// only the query.
	IntBancoEP banco = null;
	
	IntRepositorioTipoDesconto repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroTipoDesconto();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginada();
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
}

/**
 * Método buscarItemLKitNCM.
 */
private IteratorConsultaPaginada buscarItemLKitNCM() throws Exception
{
	IntBancoEP banco = null;
	
	IntRepositorioItemKitNCM repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroItemKitNCM();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginada();
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
}

/**
 * Método buscarCampanha.
 */
private IteratorConsultaPaginada buscarCampanha() throws Exception
{
	IntBancoEP banco = null;
	
	IntRepositorioCampanhas repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroCampanhas();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginada();
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
}

	/**
	 * Gera uma base de item kit NCM
	 *
	 * @param	codigoLoja	O codigo da loja
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado
	 */
	private void gerarBaseItemKitNCM (String codigoLoja)
		throws Exception {
		// zera contadores de registros ok e erros
		zerarContadoresRegistros ();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = Mensagens.getDescricao ("CARGA_BASE_CADASTRO_ITEM_KIT_NCM");
		setNomeCadastro (nomeCadastro);

		// Writes every kit NCM item into the store's kit bank, 200 inserts per transaction. A CAD
		// error updates progress and then aborts the load; a duplicate is printed and skipped.
		IteratorConsultaPaginada iterador = buscarItemLKitNCM ();
		
		ItemKitNCM itemKitNCM;
		int indiceObjeto = 0;

		/** enquanto houver objetos **/
		while (iterador.hasNext() && continuaProcessamento (codigoLoja)) {
			itemKitNCM = (ItemKitNCM) iterador.next();
			try {
				abrirTransacao (bancoItemKitNCM, indiceObjeto);
				cadastroItemKitNCM.inclui (itemKitNCM);
				fecharTransacao (bancoItemKitNCM, indiceObjeto);
				indiceObjeto++;
				
				// adiciona item a base, e mostra que deu ok
				exibirMensagemProgresso (1);
			}
			catch (ExcecaoErroCAD e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
				// e repassa para o programa pai processar
				throw e;
			}
			// objeto ja existente: registra o erro e continua
			catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
			}
		}
		int ultimoObjetoInserido = indiceObjeto - 1;
		fecharUltimaTransacao (bancoItemKitNCM, ultimoObjetoInserido);
	}

	/**
	 * Gera uma base de tipo de desconto
	 *
	 * @param	codigoLoja	O codigo da loja
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado
	 */
	private void gerarBaseTipoDesconto (String codigoLoja)
		throws Exception {
		// zera contadores de registros ok e erros
		zerarContadoresRegistros ();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = Mensagens.getDescricao ("CARGA_BASE_CADASTRO_TIPO_DESCONTO");
		setNomeCadastro (nomeCadastro);

		// Discount types, following the same pattern as gerarBaseItemKitNCM.
		IteratorConsultaPaginada iterador = buscarTipoDesconto ();
		
		TipoDesconto tipoDesconto;
		int indiceObjeto = 0;

		/** enquanto houver objetos **/
		while (iterador.hasNext() && continuaProcessamento (codigoLoja)) {
			tipoDesconto = (TipoDesconto) iterador.next();
			try {
				abrirTransacao (bancoTipoDesconto, indiceObjeto);
				cadastroTipoDesconto.inclui (tipoDesconto);
				fecharTransacao (bancoTipoDesconto, indiceObjeto);
				indiceObjeto++;
				
				// adiciona item a base, e mostra que deu ok
				exibirMensagemProgresso (1);
			}
			catch (ExcecaoErroCAD e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
				// e repassa para o programa pai processar
				throw e;
			}
			// objeto ja existente: registra o erro e continua
			catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
			}
		}
		int ultimoObjetoInserido = indiceObjeto - 1;
		fecharUltimaTransacao (bancoTipoDesconto, ultimoObjetoInserido);
	}

	/**
	 * Gera a base de campanhas
	 *
	 * @param codigoLoja cod loja para a geracao
	 *
	 * @throws Exception caso algum erro ocorra
	 */
	void geraBaseCampanha(String codigoLoja) throws Exception {
		
		// Writes every campaign into the campaign bank in blocks of 200. Any exception, including
		// one from reading the iterator, is counted against the CAMPANHAS tolerance. Exceeding it
		// throws ExcecaoToleranciaExcedida to the caller.
		logger("SpCargaBase::geraBaseCampanha() -> inicio.");
		
		// zera contadores de registros ok e erros
		zerarContadoresRegistros();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = 
			Mensagens.getDescricao("CARGA_BASE_CADASTRO_PRODUTO_CAMPANHA");
		setNomeCadastro(nomeCadastro);

		int qtdMaximaErros = getQuantidadeMaximaErros("CAMPANHAS");
		int qtdErros = 0;
		int qtdComSucesso = 0;
		
		IteratorConsultaPaginada iterador = buscarCampanha();
		
		logger("SpCargaBase::geraBaseCampanha() -> consultou campanhas.");
		
		Campanha campanha;
		int indiceObjeto = 0;

		/** enquanto houver objetos **/
		while(iterador.hasNext() && continuaProcessamento(codigoLoja)) {
			try {
				campanha = (Campanha) iterador.next();
				
				abrirTransacao(bancoCampanhas, indiceObjeto);
				cadastroCampanhas.inclui(campanha);
				fecharTransacao (bancoCampanhas, indiceObjeto);
				indiceObjeto++;
				
				// adiciona item a base, e mostra que deu ok
				exibirMensagemProgresso(1);
				qtdComSucesso++;
			}
			catch(Exception e) {
				// deu erro ao armazenar o registro, mostra mensagem de erro 
				// e armazena a excecao no log
				qtdErros++;
				
				logger ("SpCargaBase::geraBaseCampanha() -> ERRO CONVERTENDO");
				logger (e);
				
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso(2);

				// interrompe a carga quando a tolerancia de erros eh excedida
				if (qtdErros > qtdMaximaErros) {
					throw new ExcecaoToleranciaExcedida();	
				}
			}
		}
		// -1 when nothing was inserted.
		int ultimoObjetoInserido = indiceObjeto - 1;
		fecharUltimaTransacao (bancoCampanhas, ultimoObjetoInserido);

		logger("SpCargaBase::geraBaseCampanha() -> fim - QTD Migrados: " + qtdComSucesso);
		logger("SpCargaBase::geraBaseCampanha() -> fim - QTD Erros: " + qtdErros);
	}

	/**
	 * Cria o cadastro de vigencia de preco
	 *
	 * @param	urlBanco	A url do cadastro
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	ExcecaoCADFatal Caso ocorra alguma excecao de banco do cadastro
	 */
	private void criarCadastroVigenciaPreco(String urlBanco, String loja)
		throws ExcecaoCADFatal {
		// The directory and database name are derived from the URL as in the other criarCadastro
		// methods.
		String diretorioBanco = construirCaminhoBase(urlBanco, loja);
		
		// o banco eh o que vem depois do ultimo separador
		int indiceSeparador = urlBanco.lastIndexOf (File.separator);
		String nomeBanco = urlBanco.substring (indiceSeparador + 1);
		bancoVigenciaPreco = new CADBancoVigenciaPreco(diretorioBanco, nomeBanco);

		if (!bancoVigenciaPreco.isOpened()) {
			bancoVigenciaPreco.reopen();
		}
		
		CADVigenciaPreco cadVigenciaPreco = new CADVigenciaPreco(bancoVigenciaPreco);
		cadastroVigenciaPreco = new CadastroVigenciaPreco(cadVigenciaPreco);
		
	}

	/**
	 * me retorna o iterador para um conjunto paginado de vigencias de preco
	 *
	 * @param	codigoLoja	O codigo da loja que se deseja buscar
	 *
	 * @return	O iterator paginado com o conjunto de vigencias de preco
	 *
	 *
	 * @throws	Exception	Caso ocorra qualquer tipo de erro nao tratado
	 */
	private IteratorConsultaPaginada buscarVigenciaPrecoPorLoja (String codigoLoja)
			throws Exception {
		
		IntBancoEP banco = null;
		IntRepositorioVigenciaPreco repositorio = null;
		IteratorConsultaPaginada iterador;
		
		try {
			banco = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALEP.getCadastroVigenciaPreco ();
			iterador  = null;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		try {
			// The EP transaction covers only obtaining the iterator. The try returns from inside;
			// the catch rolls back and rethrows.
			banco.beginTransaction (31);
			// me pega o iterador
			iterador = repositorio.buscaPaginadaPorLoja (codigoLoja);
			banco.commitTransaction ();
			return iterador;
		}
		catch (Exception e) {
			banco.rollbackTransaction ();
			e.printStackTrace();
			throw e;
		}
		
	}

	/**
	 * Gera uma base de vigencia de preco
	 *
	 * @param	codigoLoja	O codigo da loja
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado
	 */
	private void gerarBaseVigenciaPreco (String codigoLoja)
		throws Exception {
		// zera contadores de registros ok e erros
		zerarContadoresRegistros ();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = Mensagens.getDescricao ("CARGA_BASE_CADASTRO_VIGENCIA_PRECO");
		setNomeCadastro (nomeCadastro);

		// Writes the store's price-validity records into bancoVigenciaPreco. A transaction is
		// opened before the loop. A failed insert rolls back the open transaction, and the loop
		// goes on.
		IteratorConsultaPaginada iterador = buscarVigenciaPrecoPorLoja (codigoLoja);
		
		VigenciaPreco vigenciaPreco = null;
		int qtdProcessados = 0;
				
		bancoVigenciaPreco.beginTransaction (7);
		
		/** enquanto houver objetos **/
		while (iterador.hasNext() && continuaProcessamento (codigoLoja)) {
			try {				
				vigenciaPreco = (VigenciaPreco) iterador.next();
				// fecha a transacao corrente e abre uma nova
				if(qtdProcessados%10000 == 0){
					bancoVigenciaPreco.commitTransaction();
					bancoVigenciaPreco.beginTransaction (7);
				}
                cadastroVigenciaPreco.inclui (vigenciaPreco);
            } catch (Exception ue) {
                bancoVigenciaPreco.rollbackTransaction();
                CSIDebug.println (ue);
                ue.printStackTrace();
			}
		}
		// Any value other than -1 from getEmTransacao is taken as an open transaction and
		// committed.
		if (bancoVigenciaPreco.getEmTransacao () != -1) {
			bancoVigenciaPreco.commitTransaction ();
		}
	}	

	/**
	 * Cria o cadastro de produto sem desconto
	 *
	 * @param	urlBanco	A url do cadastro
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	ExcecaoCADFatal Caso ocorra alguma excecao de banco do cadastro
	 */
	private void criarCadastroProdutoSemDesconto(String urlBanco, String loja)
		throws ExcecaoCADFatal {
		String diretorioBanco = construirCaminhoBase(urlBanco, loja);
		
		// o banco eh o que vem depois do ultimo separador
		int indiceSeparador = urlBanco.lastIndexOf (File.separator);
		String nomeBanco = urlBanco.substring (indiceSeparador + 1);
		bancoProdutoSemDesconto = new CADBancoProdutoSemDesconto(diretorioBanco, nomeBanco);
		if (!bancoProdutoSemDesconto.isOpened()) {
			bancoProdutoSemDesconto.reopen();
		}
		
		CADProdutoSemDesconto cadProdutoSemDesconto = new CADProdutoSemDesconto(bancoProdutoSemDesconto);
		cadastroProdutoSemDesconto = new CadastroProdutoSemDesconto(cadProdutoSemDesconto);
		
	}

	/**
	 * Cria o cadastro de campanhas
	 *
	 * @param urlBanco a url base para criacao do banco
	 * @param loja cod da loja que onde o banco sera criado
	 *
	 * @throws ExcecaoCADFatal caso ocorra excecao durante a criacao
	 */
	void criarCadastroCampanha(String urlBanco, String loja)
		throws ExcecaoCADFatal {

		// Package-private. Creates a new campaign bank in the store's directory and opens it if it
		// is not already open.
		String diretorioBanco = construirCaminhoBase(urlBanco, loja);
		
		// o banco eh o que vem depois do ultimo separador
		int indiceSeparador = urlBanco.lastIndexOf (File.separator);
		String nomeBanco = urlBanco.substring (indiceSeparador + 1);

		bancoCampanhas = new CADBancoCampanhas(diretorioBanco, nomeBanco);
		
		if (!bancoCampanhas.isOpened()) {
			bancoCampanhas.reopen();
		}
		
		CADCampanha cadCampanha = new CADCampanha(bancoCampanhas);
		cadastroCampanhas = new CadastroCampanha(cadCampanha);
	}

	/**
	 * me retorna o iterador para um conjunto paginado de produtos sem descontos
	 *
	 * @return	O iterator paginado com o conjunto de produtos sem desconto
	 *
	 *
	 * @throws	Exception	Caso ocorra qualquer tipo de erro nao tratado
	 */
	private IteratorConsultaPaginada buscarProdutoSemDesconto ()
			throws Exception {
		
		IntBancoEP banco = null;
		IntRepositorioProdutoSemDesconto repositorio = null;
		IteratorConsultaPaginada iterador;
		
		try {
			banco = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALEP.getCadastroProdutoSemDesconto ();
			iterador  = null;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		try {
			banco.beginTransaction (31);
			// me pega o iterador
			iterador = repositorio.buscaPaginada ();
			banco.commitTransaction ();
			return iterador;
		}
		catch (Exception e) {
			banco.rollbackTransaction ();
			e.printStackTrace();
			throw e;
		}
		
	}

	/**
	 * Gera uma base de produtos sem desconto
	 *
	 * @param	codigoLoja	O codigo da loja
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado
	 */
	private void gerarBaseProdutoSemDesconto (String codigoLoja)
		throws Exception {
		// zera contadores de registros ok e erros
		zerarContadoresRegistros ();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = Mensagens.getDescricao ("CARGA_BASE_CADASTRO_PRODUTO_SEM_DESCONTO");
		setNomeCadastro (nomeCadastro);

		// Every product-without-discount record, with no store filter, written in blocks of 200.
		// CAD errors abort the load; duplicates are skipped.
		IteratorConsultaPaginada iterador = buscarProdutoSemDesconto ();
		
		ProdutoSemDesconto produtoSemDesconto;
		int indiceObjeto = 0;

		/** enquanto houver objetos **/
		while (iterador.hasNext() && continuaProcessamento (codigoLoja)) {
			produtoSemDesconto = (ProdutoSemDesconto) iterador.next();
			try {
				abrirTransacao (bancoProdutoSemDesconto, indiceObjeto);
                cadastroProdutoSemDesconto.inclui (produtoSemDesconto);
				fecharTransacao (bancoProdutoSemDesconto, indiceObjeto);
				indiceObjeto++;
				
				// adiciona item a base, e mostra que deu ok
				exibirMensagemProgresso (1);
			}
			catch (ExcecaoErroCAD e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
				// e repassa para o programa pai processar
				throw e;
			}
			// objeto ja existente: registra o erro e continua
			catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
			}
		}
		int ultimoObjetoInserido = indiceObjeto - 1;
		fecharUltimaTransacao (bancoProdutoSemDesconto, ultimoObjetoInserido);
	}

	/**
	 * Marca o inicio da carga
	 */
	private void marcarInicio() {
		// Sets the start time used to compute elapsed time in progress and end messages.
		instanteInicioCarga = System.currentTimeMillis();
	}

	/**
	 * Seta a loja que esta sendo processada
	 *
	 * @param	loja	A loja em processamento
	 */
	private void setLojaEmExecucao (String loja) {
		// Store key used by imprimirMensagem when messages go to the monitor.
		lojaEmExecucao = loja;
	}

	/**
	 * Zera os contadores de registros
	 */
	private void zerarContadoresRegistros () {
		// Called at the start of each cadastro, so every progress line counts only that cadastro.
		contadorRegistrosOk = 0;
		contadorRegistrosErro = 0;
	}

	/**
	 * Seta a saida das msgs de progresso
	 *
	 * @param	saida	A saida
	 */
	public void setSaidaMensagens (int saida) { 
		// 1 prints to the console, 2 sends to the monitor, and any other value drops the messages.
		saidaMensagens = saida;
	}

	/**
	 * Imprime a mensagem que deve ir de acordo com o padrao definido
	 *
	 * @param	mensagem	A mensagem
	 */
	private void imprimirMensagem (String mensagem) {
		// In monitor mode, the message becomes the status of lojaEmExecucao.
		switch (saidaMensagens) {
			case 1 : 
				System.out.println (mensagem);
				break;
			case 2 : 
				monStatusCargaBase.atualizaStatusProcCargaBase (lojaEmExecucao, mensagem);
				break;
			default :
				break;
		}
	}

	/**
	 * Seta o nome do cadastro que esta sendo processado
	 *
	 * @param	cadastro	O nome do cadastro
	 */
	private void setNomeCadastro (String cadastro) { nomeCadastro = cadastro; }

	/**
	 * Exibe a mensagem de progresso de acordo com o padrao definido pela classe
	 * @param statusRegistro 1 para registro inserido, 2 para registro com erro
	 */
	private void exibirMensagemProgresso (int statusRegistro) {
		// Counts the record as ok (1) or error (2), then prints a progress line at most once every
		// 5000 ms since the previous one. ultimaAtualizacao starts at 0, so the first call in the
		// JVM always prints. For example, 120 ok and 3 errors on the current cadastro put 120 in
		// $3 and 3 in $4 of the progress format.
		switch (statusRegistro) {
			case 1:
				contadorRegistrosOk++;
				break;
			case 2:
				contadorRegistrosErro++;
				break;
			default:
				break;
		}
		
		long instanteAtual = System.currentTimeMillis();
		long intervalo = instanteAtual - ultimaAtualizacao;
		// atualiza a mensagem de progresso a cada 5 segundos
		if (intervalo >= 5000L) {
			// pega n milisegundos que a carga leva
			long tempoTranscorridoLong = instanteAtual - instanteInicioCarga;
			String tempoTranscorridoString = Utilitarios.gerarStringTempo (tempoTranscorridoLong);
			String registrosOkString = "" + contadorRegistrosOk;
			String registrosErroString = "" + contadorRegistrosErro;
			String mensagemProgresso = Utilitarios.produzirString (
				"$1 - cadastro: $2 - regs ok: $3 - regs erro: $4", 
				new String[] { 
					tempoTranscorridoString, 
					nomeCadastro, 
					registrosOkString, 
					registrosErroString });
			imprimirMensagem (mensagemProgresso);
			ultimaAtualizacao = instanteAtual;
		}
	}

	/**
	 * Exibe a mensagem que indica apenas que a loja terminou de ser processada
	 */
	private void exibirMensagemTermino() {
		// Prints the end line unconditionally, with the same counters and elapsed time as the
		// progress line.
		long instanteAtual = System.currentTimeMillis();
		// pega n milisegundos que a carga leva
		long tempoTranscorridoLong = instanteAtual - instanteInicioCarga;
		String tempoTranscorridoString = Utilitarios.gerarStringTempo (tempoTranscorridoLong);
		String registrosOkString = "" + contadorRegistrosOk;
		String registrosErroString = "" + contadorRegistrosErro;
		String mensagemTermino = Utilitarios.produzirString (
			"$1 - termino do cadastro: $2 - regs ok: $3 - regs erro: $4", 
			new String[] { 
				tempoTranscorridoString, 
				nomeCadastro, 
				registrosOkString, 
				registrosErroString });
		imprimirMensagem (mensagemTermino);
	}

	/**
	 * Apaga uma base definida pela url
	 *
	 * @param	urlBanco	O nome do banco
	 * @param	loja	     O codigo da loja
	 */
	private void apagarBase(String urlBanco, String loja) {

		// Deletes every file in the store directory whose name contains the database name
		// anywhere: with name desc, both desc.odb and tipodesc.odb match. A missing directory
		// gives a null listing, and nothing is deleted.
		String caminhoString = construirCaminhoBase (urlBanco, loja);

		// o nome do banco eh o que vem depois do ultimo separador
		int indiceSeparador = urlBanco.lastIndexOf (File.separator);
		String nomeBase = urlBanco.substring (indiceSeparador + 1);
		
		File caminhoFile = new File (caminhoString);
		String[] nomesArquivos = caminhoFile.list ();
		
		if (nomesArquivos != null) {
			for (int i = 0; i < nomesArquivos.length; i++) {
				String nomeArquivo = nomesArquivos[i];
				// apaga o arquivo se ele faz parte da base
				if (nomeArquivo.indexOf (nomeBase) >= 0) {
					// monta o arquivo dentro do diretorio da base para apaga-lo
					File arquivo = new File (caminhoString, nomeArquivo);
					arquivo.delete();
				}
			}
		}
	}

	/**
	 * Cria um diretorio da base se ele nao existir
	 *
	 * @param	urlBanco	A url do banco
	 * @param	loja		Codigo da loja
	 */
	private void criarDiretorioBase(String urlBanco, String loja) {
		
		// Creates the store directory together with any missing parents.
		String caminhoString = construirCaminhoBase (urlBanco, loja);
		File caminhoFile = new File (caminhoString);
		if (!caminhoFile.exists ()) {
			caminhoFile.mkdirs ();
		}			
	}

	/**
	 * Cria a base de dados de tipo desconto
	 *
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado nas subrotinas
	 */
	public void liberarBaseTipoDesconto (String loja)
		throws Exception {
			
		// Order matters: old files are deleted, the directory is created, and then the bank is
		// created in the emptied directory before loading. The bank is shut down in the finally
		// block; the end message is printed only when no exception escaped.
		try {
			setLojaEmExecucao (loja);

			// cria o nome do arquivo da base
			String urlBanco = CADConfigBdTipoDesconto.getDescricao ("url");
			// cria o caminho da base e apaga o que ele achar de arquivos
			apagarBase(urlBanco, loja);
			// cria o diretorio da base
			criarDiretorioBase(urlBanco, loja);
			// cria o cadastro
			criarCadastroTipoDesconto(urlBanco, loja);
			
			gerarBaseTipoDesconto (loja);
			
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				bancoTipoDesconto.shutdown();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// retorna que terminou o processo de carga da base
		exibirMensagemTermino();
	}

	/**
	 * Cria a base de dados de item kit NCM
	 *
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado nas subrotinas
	 */
	public void liberarBaseItemKitNCM (String loja)
		throws Exception {
			
		try {
			setLojaEmExecucao (loja);
		
			// cria o nome do arquivo da base
			String urlBanco = CADConfigBdItemKitNCM.getDescricao ("url");
		// The same "//" to backslash conversion as in inicializaThreadsCarga, so this path matches
		// the one listed for packing.
		if (urlBanco.lastIndexOf("//") > 0) {
				urlBanco = urlBanco.replaceAll("//", "\\\\");
		}
			
			// cria o caminho da base e apaga o que ele achar de arquivos
			apagarBase(urlBanco, loja);
			// cria o diretorio da base
			criarDiretorioBase(urlBanco, loja);
			// cria o cadastro
			criarCadastroItemKitNCM (urlBanco, loja);
			
			gerarBaseItemKitNCM (loja);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				bancoItemKitNCM.shutdown();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// retorna que terminou o processo de carga da base
		exibirMensagemTermino();
	}

	/**
	 * Cria a base de dados de tipo de desconto x produto mercadologico, da loja indicada
	 * @param	loja	A loja cujo banco devera ser carregado
	 */
	public void liberarBaseTipoDescontoProdutoMercadologico (String loja) {
		
		// Unlike the other discount loaders, every exception is printed and swallowed, so
		// liberarBaseDescontos always goes on to the next base.
		try {
			setLojaEmExecucao (loja);
		
			// cria o nome do arquivo da base
			String urlBanco = CADConfigBdTipoDescontoProdutoMercadologico.getDescricao ("url");
			// cria o caminho da base e apaga o que ele achar de arquivos
			apagarBase(urlBanco, loja);
			// cria o diretorio da base
			criarDiretorioBase(urlBanco, loja);
			// cria o cadastro
			criarCadastroTipoDescontoProdutoMercadologico (urlBanco, loja);
			
			gerarBaseTipoDescontoProdutoMercadologico (loja);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			bancoTipoDescontoProdutoMercadologico.shutdown();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// retorna que terminou o processo de carga da base
		exibirMensagemTermino();
	}

	/**
	 * Cria a base de dados de produto sem desconto
	 *
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado nas subrotinas
	 */
	public void liberarBaseProdutoSemDesconto (String loja)
		throws Exception {
			
		try {
			setLojaEmExecucao (loja);

			// cria o nome do arquivo da base
			String urlBanco = CADConfigBdProdutoSemDesconto.getDescricao ("url");
			// cria o caminho da base e apaga o que ele achar de arquivos
			apagarBase(urlBanco, loja);
			// cria o diretorio da base
			criarDiretorioBase(urlBanco, loja);
			// cria o cadastro
			criarCadastroProdutoSemDesconto(urlBanco, loja);
			
			gerarBaseProdutoSemDesconto (loja);
			
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				bancoProdutoSemDesconto.shutdown();
				}
				catch (Exception e) {
				e.printStackTrace();
			}
		}
		// retorna que terminou o processo de carga da base
		exibirMensagemTermino();
	}

	/**
	 * Cria as bases de dados de descontos: tipo desconto, tipo desconto x
	 * produto mercadologico e produto sem desconto
	 *
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado nas subrotinas
	 */
	public void liberarBaseDescontos (String loja)
		throws Exception {
		
		// One start time is set for the three discount bases, which are loaded in sequence. An
		// exception from the first or third base propagates; the second never throws.
		marcarInicio();
			
		// cria base dos tipos de desconto
		liberarBaseTipoDesconto (loja);
		// cria a base dos tipos de desconto x produto mercadologico
		liberarBaseTipoDescontoProdutoMercadologico (loja);
		// cria a base de produto sem desconto
		liberarBaseProdutoSemDesconto(loja);
	}

	/**
	 * Guarantee base for one store. Exceptions are printed and swallowed, and the bank is then
	 * shut down outside any finally block.
	 */
	public void liberarBaseGarantiaComplementar(String loja) {
		try {
			marcarInicio();
			setLojaEmExecucao(loja);
			String urlBanco = CADConfigBdGarantiaComplementar
					.getDescricao("url");
			apagarBase(urlBanco, loja);
			criarDiretorioBase(urlBanco, loja);
			
			criarCadastroGarantiaComplementar(urlBanco, loja);
			gerarBaseGarantiaComplementar(loja);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bancoGarantiaComplementar.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		exibirMensagemTermino();
	}

	/**
	 * Price-validity base for one store, with the same swallow-then-shutdown shape as
	 * liberarBaseGarantiaComplementar.
	 */
	public void liberarBaseVigenciaPreco(String loja) {
		try {
			marcarInicio();
			setLojaEmExecucao(loja);
			String urlBanco = CADConfigBdVigenciaPreco.getDescricao("url");
			apagarBase(urlBanco, loja);
			criarDiretorioBase(urlBanco, loja);
			
			criarCadastroVigenciaPreco(urlBanco, loja);
			gerarBaseVigenciaPreco(loja);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bancoVigenciaPreco.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		exibirMensagemTermino();
	}

	/**
	 * Abre uma transação a cada 200 objetos.
	 * @param banco banco
	 * @param numeroObjeto o numero do objeto que será inserido
	 * @throws Exception, erro
	 */
	private void abrirTransacao(BancoDAL banco, int numeroObjeto) throws Exception {
		// Opens a transaction at indices 0, 200, 400 and so on.
		if (numeroObjeto % 200 == 0) {
			banco.beginTransaction(7);
		}
	}

	/**
	 * Fecha a transação a cada 200 objetos.
	 * @param banco banco que será manipulado
	 * @param numeroObjetosInseridos número de objetos inseridos
	 * @throws Exception
	 */
	private void fecharTransacao(BancoDAL banco, int numeroObjetosInseridos) throws Exception {
		// Commits at indices 199, 399 and so on, closing the block abrirTransacao opened.
		if (numeroObjetosInseridos % 200 == 199) {
			banco.commitTransaction();
		}
	}

	/**
	 * Fecha as últimas transações que não foram fechadas. Metodo acionado após a
	 * finalização da iteração.
	 * @param banco banco que será manipulado
	 * @param ultimoObjetoInserido último objeto inserido no banco
	 * @throws Exception, erro
	 */
	private void fecharUltimaTransacao(BancoDAL banco, int ultimoObjetoInserido) throws Exception {
		// Commits only when the last index is positive and did not already end a block. 449 gives
		// 449 % 200 = 49 and commits. 399 gives 199, already committed by fecharTransacao. 0 or -1
		// commit nothing here.
		boolean commit =
			ultimoObjetoInserido > 0
			&& (ultimoObjetoInserido % 200) != 199;

		if (commit) {
			banco.commitTransaction();
		}
	}

	/**
	 * Thread subordinada a controleCargaBase responsável por efetivamente criar
	 * os arquivos para download (zips) das lojas.
	 */
	static class ThreadGeraArquivoCarga extends Thread {

		/** controle de solicitacao de carga base. */
		SolicitacaoCargaBase solicitacaoCargaBase;

		/** listaArquivosGerados. */
		private List listaArquivosGerados;

		/** listaArquivosBaseGerados. */
		private List listaArquivosBaseGerados; // armazena objetos File

		/** nome log. */
		private String nomeLog;

		/** finalizar. */
		private boolean finalizar;

		/** pronta. */
		private boolean pronta;
		/**
		 * Back-reference used for cadastro gates and store notification. The workers share the
		 * outer class's static controleCargaBase.
		 */
		private final SpCargaBase spCargaBase;
		

		/**
		 * Instancia um novo ThreadGeraArquivoCarga.
		 * 
		 * @param listaArquivosGerados the lista arquivos gerados
		 * @param numThread tread que será gerada para processar o arquivo
		 * @throws ExcecaoLocal, erro
		 */
		public ThreadGeraArquivoCarga (
				SpCargaBase base,
				List listaArquivosGerados,
				int numThread)
		throws ExcecaoLocal {
			// The parameter named listaArquivosGerados is the shared list of model database files
			// and is stored as listaArquivosBaseGerados. this.listaArquivosGerados starts empty
			// and collects this worker's own text files for one store.
			this.spCargaBase = base;
			this.listaArquivosGerados = new ArrayList();
			this.pronta = false;
			this.listaArquivosBaseGerados = listaArquivosGerados;

			// Per-worker log name; worker 2, for example, logs as ThreadProcLoja_2.
			nomeLog =
				new StringBuffer()
				.append("ThreadProcLoja_")
				.append(numThread)
				.toString();

			logger("\n\n\n---------------------------------------------------------------------");
			logger("Thread criada (sistema iniciado ou re-iniciado).");
                }

		/**
		 * makeLog, gera log especifico do componente.
		 * 
		 * @param mensagem
		 */
		private void logger(String mensagem) {
                        
                           LogTrace.logTrace("sp_carga_base", nomeLog, mensagem);
		}
                
		private void logger(Throwable excecao) {
                           LogTrace.logTrace("sp_carga_base", nomeLog, "",excecao);
		}                

 /**
		 * makeLog, gera log especifico do componente.
		 * 
		 * @param mensagem
		 */
                final void logger(String mensagem, Throwable excecao) {
	
                    LogTrace.logTrace("sp_carga_base", nomeLog, mensagem,excecao);
		}                
                

		/**
		 * finaliza os trabalhos da thread.
		 */
		public void finalizar() {
			// Notifies under the controller lock, so a worker blocked in wait() wakes and reaches
			// its finalizar check.
			this.finalizar = true;
			synchronized (controleCargaBase) {
				controleCargaBase.notifyAll();
			}
		}

		/**
		 * Indica se a thread já entrou no ciclo de processamento.
		 * @return true se pronta
		 */
		public boolean isPronta() {
			// Set to true the first time the worker enters its synchronized block in run;
			// inicializaThreadsCarga polls it.
			return pronta;
		}

		/**
		 * metodo que efetivamente compacta os arquivos gerados em um arquivo
		 * ZIP ou TAR.GZ.
		 * @param ulg último ulg gerado
		 * @return nome do arquivo compactado (zip, TAR.GZ etc)
		 * @throws Exception, erro 
		 */
		private String compactaArquivos(long ulg) throws Exception {
			// Packs the model database files that exist, plus this worker's text files, into one
			// archive named by montaNomeArquivoBase for the current store and ULG, then deletes
			// the text files. Archive entry names are the files' full path strings. Returns the
			// name with the compression format's extension.
			String nomeArquivo = "";
			FormatoCompressao formatoCompressao =
				FachadaCompressao.getFormatoCompressao();
			String arquivos[];

			List listaArquivos = new ArrayList();

			// Files in the shared list that do not exist on disk are left out.
			for (Iterator itBasesOO = listaArquivosBaseGerados.iterator(); itBasesOO
					.hasNext();) {
				File arquivo = (File) itBasesOO.next();

				if (arquivo.exists()) {
					listaArquivos.add(arquivo);
				}
			}

			listaArquivos.addAll(this.listaArquivosGerados);
			Object arquivosGerados[] = listaArquivos.toArray();

			arquivos = new String[arquivosGerados.length];

			for (int i = 0; i < arquivosGerados.length; i++) {
				arquivos[i] = ((File) arquivosGerados[i]).toString();
			}

			String nomesZip[] = new String[arquivosGerados.length];
			System.arraycopy(arquivos, 0, nomesZip, 0, arquivos.length);

			nomeArquivo =
				SpCargaBase.montaNomeArquivoBase(
						solicitacaoCargaBase.getCodLoja(),
						ulg,
						false);

			logger(new StringBuffer().append("compactaArquivos() -> Compactando arquivo ").append(nomeArquivo).append("...").toString());
			formatoCompressao.compacta(arquivos, nomesZip, nomeArquivo);

			// apagamos os arquivos txt após zipar!
			removeArquivosTextoGerados();

			return formatoCompressao.colocaExtensao(nomeArquivo);
		}

		/**
		 * Inicia a thread (vide API Doc do Java para descricao detalhada).
		 */
		public void run() {
			// Worker loop. Each iteration takes one store request from the controller, exports
			// that store's text files, packs them with the model databases and notifies the store.
			// Any Throwable is caught inside the loop, so a failed store puts its request back for
			// reprocessing and the worker keeps running.
			while (true) {
				try { // bloco try catch acionado dentro do while a fim de não
					// parar as threads acidentalmente!

					// Bloco de obtenção da solicitacao de base
					logger("Aguardando lock controle");

					synchronized (controleCargaBase) {
						pronta = true;

						// On the first iteration there is no previous request, so the worker goes
						// straight to waiting. Afterwards it first tries to take the next request
						// without waiting.
						if (solicitacaoCargaBase != null) {
							logger("Obtendo solicitação para geração de base");
							solicitacaoCargaBase =
								controleCargaBase
								.getSolicitacaoProcessamento();
						}

						// A null request, or one with a blank store code, means no work.
						// verificaTempoEspera decides how to wait: a positive value is a timed
						// wait in seconds (30 becomes wait(30000)), a negative value retries at
						// once to recover an expired request, and zero waits for a notification.
						while (solicitacaoCargaBase == null
								|| solicitacaoCargaBase.getCodLoja().trim().equals("")) {
							logger("Solicitação para geração de base é nula!");

							long tempoEspera =
								controleCargaBase.verificaTempoEspera();

							if (tempoEspera > 0) {
								logger(new StringBuffer().append("Lock controle obtido, esperando ").append(tempoEspera).append(" segundos para nova verificação...").toString());
								controleCargaBase.wait(tempoEspera * 1000);
							} else if (tempoEspera < 0) {
								logger("Lock controle obtido, tentando recuperar solicitação expirada...");
							} else {
								logger("Lock controle obtido, aguardando notificações...");
								controleCargaBase.wait();
							}

							// While the cadastro list does not match the current generation, the
							// worker waits for another notification before trying again.
							if (!controleCargaBase.isListaCadastrosValida()) {
								logger("Lock controle obtido, lista de cadastros difere da geração atual, aguardando notificação...");
								controleCargaBase.wait();
							}

							// finalizar is checked only inside this wait loop, so a worker ends
							// only when it is idle.
							if (finalizar) {
								logger("run() -> Trabalhos encerrados.");
								return;
							}

							logger("Obtendo solicitação para geração de base");
							solicitacaoCargaBase =
								controleCargaBase
								.getSolicitacaoProcessamento();
						}
                                         
					}

					// Fim do Bloco de obtenção da solicitacao de base

					// indicamos que vamos trabalhar... algum problema ?!
					// chama o rollback!!! E ai nao vai ter dado na base de
					// produco...
					logger("Preparando para iniciar processo de geração");
					// The EP transaction spans every export for this store; on any error the catch
					// rolls it back.
					FabricaDALEP.getBancoEP().beginTransaction(6);

					logger(new StringBuffer().append("Iniciando os trabalhos para loja ").append(solicitacaoCargaBase.getCodLoja()).append("...").toString());

					// The ULG recorded by the model thread names the archive, and every worker of
					// one generation uses the same value.
					long ulg = controleCargaBase.getUltimoUlgGerado();

					// An archive already present for this store and ULG is removed before
					// generation.
					removeArquivoZipGerado(ulg);

					synchronized (controleCargaBase) {
						controleCargaBase
						.atualizaStatusSolicitacao(solicitacaoCargaBase);
					}

					// The final archive name, with extension. When this file exists, no text files
					// are exported; the packing and notification steps below still run.
					String nomeArquivo =
						SpCargaBase.montaNomeArquivoBase(
								solicitacaoCargaBase.getCodLoja(),
								ulg,
								true);

					logger(new StringBuffer().append("Verificando se já existe base com ULG ").append(ulg).append(" para esta loja...").toString());

					if (!new File(nomeArquivo).exists()) {
						logger("Não existe base, iniciando processamento...");

						// Gerando arquivos .txt
						// Bloco de geração de base
						if (controleCargaBase.isCargaCompleta()) {
							// Each export is gated on cadastro codes through the outer instance's
							// verificaGeracaoCadastro; products and composed products are exported
							// only for a full load.
							geraArquivoProdutos(solicitacaoCargaBase
                                                                                        .getCodLoja());
							geraArquivoProdutosCompostos(solicitacaoCargaBase
                                                                                        .getCodLoja());
						}

						if(spCargaBase.verificaGeracaoCadastro(158) ) {
							geraArquivoGarantiaComplementar(solicitacaoCargaBase
                                                                                        .getCodLoja());
							
							geraArquivoProdutoFinanceiroFaixa(solicitacaoCargaBase
                                                                                        .getCodLoja());
							
							geraArquivoProdutoFinanceiroGrupoFaixa(solicitacaoCargaBase
                                                                                        .getCodLoja());
							
						}

						if(spCargaBase.verificaGeracaoCadastro(159)) {
							geraArquivoVigenciaPreco(solicitacaoCargaBase.getCodLoja());
						}
                                         
						if(spCargaBase.verificaGeracaoCadastro(161) ) {
							geraArquivoDescontos(solicitacaoCargaBase.getCodLoja());
						}

						if(spCargaBase.verificaGeracaoCadastro(5)
								|| spCargaBase.verificaGeracaoCadastro(155)) {
							geraArquivoUsuarios(solicitacaoCargaBase.getCodLoja());
						}
					} else {
						logger("Arquivo já existe, apenas irei enviar notificação...");
					}
					FabricaDALEP.getBancoEP().commitTransaction();
					// Checked after the exports, because each export returns early once cancel is
					// requested. A cancelled store is requeued and its text files are deleted
					// instead of packed.
					if (controleCargaBase.isCancelamentoProcessoSolicitado()) {
						logger(new StringBuffer().append("Cancelando processamento da loja ").append(solicitacaoCargaBase.getCodLoja()).toString());
						cancelaProcessamento();
						listaArquivosGerados.clear();
						continue;
					} 
					// Compactando os arquivos gerados.
					nomeArquivo = compactaArquivos(ulg);
					
					// Deletes this store's older archives from the download directory, keeping the
					// one just written.
					limpaBasesAntigas(ulg);

					// Enviando notificacao de processamento OK
					synchronized (controleCargaBase) {
						// removeLojaProcessada returns false when the request expired in the
						// meantime, and then no notification is sent. The first and last notified
						// stores are kept for the Ctrl-M log.
						if (controleCargaBase
								.removeLojaProcessada(solicitacaoCargaBase)) {
							this.spCargaBase.enviaMensagemNotificacaoBaseSp(
									solicitacaoCargaBase.getCodLoja(),
									nomeArquivo,
									ulg,
									solicitacaoCargaBase.isAplicaDiaAberto());

							logger("Notificação enviada para loja...");

							if (controleCargaBase.getCodPrimeiraLoja() == null) {
								SpCargaBase
										.loggerLogCtrlM("Primeira loja gerada lj "
												+ solicitacaoCargaBase
														.getCodLoja());
								
								controleCargaBase.setCodPrimeiraLoja(solicitacaoCargaBase.getCodLoja());
								
							}

							controleCargaBase.setCodUltimaLoja(solicitacaoCargaBase.getCodLoja());
						} else {
							logger("Solicitação expirou, a notificação não será enviada!");
						}
					}

					// The list is cleared for the next store; compactaArquivos already deleted the
					// text files.
					listaArquivosGerados.clear();
					logger(new StringBuffer().append("Fim do processamento da loja ").append(solicitacaoCargaBase.getCodLoja()).toString());
				} catch (Throwable e) {
					logger(new StringBuffer().append("Erro no processamento da loja ").append(solicitacaoCargaBase.getCodLoja()).toString());
					logger(e);

					// Requeues the request and deletes the text files under the controller lock,
					// then rolls back the EP transaction.
					synchronized (controleCargaBase) {
						listaArquivosGerados.clear();
						cancelaProcessamento();
					}

					try {
						FabricaDALEP.getBancoEP().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						logger(e);
					}
				}
			}
		}
		
		/**
		 * Remove as bases de dados desatualizadas.
		 * @param ulgBaseAtual ULG da base de dados a ser atualizada 
		 */
		private void limpaBasesAntigas(long ulgBaseAtual) {
                    
		    // Deletes from the download directory every file the closure filter accepts whose name
		    // differs from the current base's name. Errors are only logged.
		    try {
		        ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGerais");
			File pathDestino =		        
			    null;
		        
				String nomeArquivoBaseAtual = SpCargaBase.montaNomeArquivoBase(solicitacaoCargaBase.getCodLoja(), ulgBaseAtual, true);

				// DIR_DOWNLOAD_BASE_EP from parametrosGerais is the download directory, the same
				// one montaNomeArquivoBase builds names in.
				pathDestino = new File(constConfigParamsP2k.getDescricao("DIR_DOWNLOAD_BASE_EP"), File.separator);
				
				File arquivosBase[] =
                                    pathDestino.listFiles(new SpCargaBaseThreadGeraArquivoCargaClosure(this));
				
		        for (int i = 0; i < arquivosBase.length; i++) {
		            logger(new StringBuffer().append("SpCargaBase::limpaBasesAntigas() -> verificando ").append(arquivosBase[i].getName()).toString());
		            // Names are compared without their directories.
		            if (!arquivosBase[i].getName().equals(new File(nomeArquivoBaseAtual).getName())) {
		                logger(new StringBuffer().append("SpCargaBase::limpaBasesAntigas() -> Limpando base antiga ").append(arquivosBase[i].getName()).toString());
		                arquivosBase[i].delete();
		            }
		        }
                        
		    } catch (Throwable t) {
		        logger("SpCargaBase::limpaBasesAntigas() -> Erro limpando bases antigas!", t);
		    }
		    
		}                

		/**
		 * Cria um arquivo .txt no caminho e com o nome passado por parametro.
		 * @param caminho caminho para criar o arquivo
		 * @param nome nome do arquivo a ser criado
		 * @return o .txt gerado
		 * @throws IOException, erro
		 */
		private File criaArquivo(String caminho, String nome)
		throws IOException {
			// caminho must end with a separator, as construirCaminhoBase guarantees, because the
			// file path is built by plain concatenation.
			File path = new File(caminho);

			if (!path.exists()) {
				path.mkdirs();
			}

			File file = new File(new StringBuffer().append(caminho).append(nome).toString());

			if (!file.exists()) {
				file.createNewFile();
			}

			return file;
		}

		/**
		 * Exporta os registros para o arquivo informado, uma linha por registro.
		 * @param iterator iterator dos registros a serem exportados
		 * @param arquivo arquivo em que os registros serão gravados
		 * @throws Exception, erro
		 */
		private void exportaRegistros(
				IteratorRegistroConsultaRelacional iterator,
				File arquivo)
		throws Exception {
			// Writes each record as one line and checks the cancel flag after every line. On
			// cancel, cancelaProcessamento deletes this worker's text files, the loop stops, and
			// the writer is then closed.
			BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo));

			while (iterator.hasNext()) {
				String registro = (String) iterator.next();

				writer.write(registro);
				writer.newLine();

				if (controleCargaBase.isCancelamentoProcessoSolicitado()) {
					cancelaProcessamento();
					break;
				}
			}
			writer.close();
		}

		/**
		 * Gera um arquivo de produtos da loja informada.
		 * @param codLoja código da loja que será buscada no banco
		 * @throws Exception, erro
		 */
		private void geraArquivoProdutos(String codLoja) throws Exception {

			// Every export follows this shape. Skip if cancel is requested; create
			// <Name>_<store>.txt in the store directory of a configured database; register the
			// file in listaArquivosGerados before writing, so cancel or packing removes it; then
			// stream the repository's records into it.
			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de produtos...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdProdutos.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("Produtos")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itProdutos =
					FabricaDALEP.getCadastroProduto().buscaRegistrosPorLoja(codLoja);

				exportaRegistros(itProdutos, file);
			}
		}

		/**
		 * Gera um arquivo de produtos compostos da loja informada.
		 * @param codLoja codLoja
		 * @throws Exception erro
		 */
		private void geraArquivoProdutosCompostos(String codLoja) throws Exception {

			// Written next to the products export, in the products database's store directory.
			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de produtos compostos...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdProdutos.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("ProdutoComposto")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itProdutos =
					FabricaDALEP.getCadastroRelProdutoComposto().buscaRegistrosPorLoja(
                                               codLoja);

				exportaRegistros(itProdutos, file);
			}
		}
                

		/**
		 * GerarArquivoGarantia / Garantia Complementar
		 * @param codLoja codLoja
		 * @throws Exception erro
		 */
		private void geraArquivoGarantiaComplementar(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de garantia complementar...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdGarantiaComplementar
							.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("GarantiaComplementar")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

                                    
				listaArquivosGerados.add(file);
				// Quando configurado, replica para todas as lojas as garantias da loja 0999.
				String loja = codLoja;
				// The setting is read again for each export. A missing key or unreadable
				// configuration raises ErroP2k and fails this store.
				ConstantesConfiguracao cargabase = null;
				boolean geraTodaLojas = false;
				try {
					cargabase = new ConstantesConfiguracao("CargaBase");
					
					geraTodaLojas = new Boolean(cargabase.getDescricao("IMPORTA_GARANTIA_POR_TODAS_LOJA").trim()).booleanValue();
				} catch (Exception e) {
					throw new ErroP2k("Resource bundle nao encontrado");
				}
				
				// With the setting on, guarantees are read from store 0999, while the file name
				// still carries this store's code.
				if(geraTodaLojas) {
					loja = "0999";
				}
				// The store code padded with zeros to 4 characters is passed together with the
				// store whose records are read.
				String strCodigo = StringUtil.completeStringZERO(codLoja, 4);
				IteratorRegistroConsultaRelacional itGarantias =
					FabricaDALEP.getCadastroGarantiaComplementar().buscaRegistrosPorLoja(strCodigo, loja);

				exportaRegistros(itGarantias, file);
			}
		}
                
		
		/**
		 * gerarArquivoProdutoFinanceiroFaixa
		 * @param codLoja codLoja
		 * @throws Exception erro
		 */
		private void geraArquivoProdutoFinanceiroFaixa(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de Produto Financeiro Faixa...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdGarantiaComplementar
							.getDescricao("url"),
							codLoja);

                                    
				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("ProdutoFinanceiroFaixa")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());
				listaArquivosGerados.add(file);

				// No store filter here: every store's archive gets the same faixa records.
				IteratorRegistroConsultaRelacional itGarantias =
					FabricaDALEP
					.getCadastroGarantiaComplementar().buscaRegistrosFaixa();

				exportaRegistros(itGarantias, file);
			}
		}
		
		/**
		 * gerarArquivoProdutoFinanceiroGrupoFaixa
		 * @param codLoja codLoja
		 * @throws Exception erro
		 */
		private void geraArquivoProdutoFinanceiroGrupoFaixa(String codLoja)
		throws Exception {

			// Grupo faixa records, also unfiltered, written into the guarantee database's store
			// directory.
			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de Produto Financeiro Grupo Faixa...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdGarantiaComplementar
							.getDescricao("url"),
							codLoja);

                                    
				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("ProdutoFinanceiroGrupoFaixa")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());
				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itGarantias =
					FabricaDALEP
					.getCadastroGarantiaComplementar().buscaRegistrosGrupoFaixa();

				exportaRegistros(itGarantias, file);
			}
		}
		
		
		/**
		 * Gera um arquivo de vigência de preço da loja informada.
         * @param codLoja loja que será criado o arquivo
         * @throws Exception, erro
         */
		private void geraArquivoVigenciaPreco(String codLoja)
		throws Exception {

			// The store's price-validity records, written in the price-validity database's store
			// directory.
			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {

				logger("Gerando arquivo de vigência preço...");

				String caminho =
					construirCaminhoBase(CADConfigBdVigenciaPreco.getDescricao("url"), codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("VigenciaPreco")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());
                                    
				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itVigencia =
					FabricaDALEP.getCadastroVigenciaPreco()
					.buscaRegistrosPorLoja(codLoja);
                    
                                    
				exportaRegistros(itVigencia, file);
			}
		}

        /**
         * gerarArquivoDescontos
         * @param codLoja codLoja
         * @throws Exception erro
         */
		private void geraArquivoDescontos(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de descontos...");

				// Discount records go into the store directory of the product/mercadologico
				// discount database.
				String caminho =
					construirCaminhoBase(
							CADConfigBdTipoDescontoProdutoMercadologico
							.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("Descontos")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itDescontos =
					FabricaDALEP
					.getCadastroTipoDescontoProdutoMercadologico()
					.buscaRegistrosPorLoja(
							codLoja);

				exportaRegistros(itDescontos, file);
			}
		}
                

		/**
		 * The store's users, exported into the products database's store directory.
		 */
		private void geraArquivoUsuarios(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de usuarios...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdProdutos.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("Usuarios")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itUsuarios =
					FabricaDALEP.getCadastroUsuario().buscaRegistrosPorLoja(codLoja);

				exportaRegistros(itUsuarios, file);
			}
		}

		/**
		 * Puts the current request back for reprocessing and deletes the text files; callers clear
		 * listaArquivosGerados afterwards.
		 */
		private void cancelaProcessamento(){
			logger("Foi solicitado o cancelamento do processamento...");			
			controleCargaBase.removeTrabalhoEmAndamentoParaReprocessamento(solicitacaoCargaBase);
			removeArquivosTextoGerados();
		}	

		/**
		 * Delete results are ignored, and the list itself is left unchanged.
		 */
		private void removeArquivosTextoGerados(){
			Iterator iter = listaArquivosGerados.iterator();
			while(iter.hasNext()){
				File element = (File) iter.next();
				element.delete();
			}
		}

		/**
		 * Deletes the archive for the current store and ULG if one exists. A failure building the
		 * name is only logged.
		 */
		private void removeArquivoZipGerado(long ulg){
			File arquivo = null;
			try{
				arquivo = new File(montaNomeArquivoBase(solicitacaoCargaBase.getCodLoja(), ulg, true));
			}catch(ExcecaoLocal e){
				logger(e);
			}			
			if (arquivo != null && arquivo.exists()){
				arquivo.delete();
			}			
		}		
	}

	/**
	 * Prefix is base- for a full load and parcial- otherwise, followed by the store code padded
	 * with '0' to 4 characters and a dash.
	 */
	static String montaPrefixoNomeArquivoBase(String loja) throws ExcecaoLocal {
		String tipo = null;
		if(controleCargaBase.isCargaCompleta()){
			tipo = "base-";
		}else{
			tipo = "parcial-";
		}		
		
		return tipo + StringUtil.completaString(loja, 4, '0', true) + "-";
	}

	/**
	 * A full load has no suffix; a partial load gets a dash and the controller's cadastro
	 * mnemonic. With incluiExtensao, the compression format's extension is added; if that fails,
	 * the suffix is returned without it.
	 */
	static String montaSufixoNomeArquivoBase(boolean incluiExtensao) {
		String sufixo;
		if(controleCargaBase.isCargaCompleta()){
			sufixo = "";
		}
		else{
			sufixo = "-";
			sufixo += controleCargaBase.montaMnemonicoCadastros();				
		}
		if(incluiExtensao){
			try{
				sufixo = FachadaCompressao.getFormatoCompressao().colocaExtensao(sufixo);
			}catch(Exception e){
			}
		}		
		return sufixo;
	}

	/**
	 * Método que gera o nome para o arquivo de base
	 */
	private static String montaNomeArquivoBase(String loja, long ulg, boolean incluiExtensao) throws ExcecaoLocal {

		// Caminho e pasta destino da base modelo
		ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGerais");
		// Archive name: download directory, prefix, ULG padded with '0' to 10 characters, then
		// suffix. The directory is created if missing.
		File pathDestino = new File(constConfigParamsP2k.getDescricao("DIR_DOWNLOAD_BASE_EP"), File.separator);

		if (pathDestino != null) {
			if (!pathDestino.exists())
				pathDestino.mkdirs();
		}

		String prefixo = montaPrefixoNomeArquivoBase(loja);
		String sufixo = montaSufixoNomeArquivoBase(incluiExtensao);
		return pathDestino
			+ prefixo
			+ StringUtil.completaString("" + ulg, 10, '0', true)
			+ sufixo;
	}

	/**
	 * Tells one store's SP that its base is ready. The message carries the current date, the
	 * archive name, this EP's FTP service (local host with the configured FTP port), the FTP login
	 * and password from the server configuration, the ULG, aplicaDiaAberto, the store code and the
	 * cadastro list. It is sent as a priority message to the store's SP address and port, and
	 * failures are only logged.
	 */
	private void enviaMensagemNotificacaoBaseSp(String strLoja, String nomeArquivoGerado, long ulg, boolean aplicaDiaAberto) {
		try {
			Loja loja = FabricaDALEP.getCadastroLojas().busca(new ChaveString(strLoja));

			TemplateConfSpServers template = new TemplateConfSpServers();
			ConfSpServers confServer;
			confServer = template.readConfSpServers();

			Host hostEP = ControladorDeMensagens.getInstanciaControladorDeMensagens().getServicoLocal().getHost();
			Servico servicoEP = new Servico(hostEP, "" + confServer.getConfComunicacao().getPortaFTP());

			InfoCargaBase infoCarga =
				new InfoCargaBase(
					new Data().toDate(),
					nomeArquivoGerado,
					servicoEP,
					ulg,
					confServer.getConfComunicacao().getLoginFTP(),
					confServer.getConfComunicacao().getSenhaFTP(),
					aplicaDiaAberto,
					loja.getCodigo(),
					controleCargaBase.getListaCadastros());

			MensagemCargaDeBaseEpSp mensagem = null;
			mensagem = new MensagemCargaDeBaseEpSp(infoCarga);
			ControladorDeMensagens controlMensagem = ControladorDeMensagens.getInstanciaControladorDeMensagens();

			Host hostLoja = new Host(loja.getNumeroIPSPLoja());
			Servico servicoLoja = new Servico(hostLoja, "" + loja.getPortaSPLoja());

			logger("Enviando notifica\u00e7\u00e3o para loja " + loja.getCodigo()
				+ " no endere\u00e7o " + hostLoja.getEndereco() + ":" + loja.getPortaSPLoja() + "...");

			// validade da mensagem: 12 horas com dia aberto, 24 horas caso contrario
			if (aplicaDiaAberto)
				controlMensagem.enviaMensagemPrioritaria(mensagem, servicoLoja, 43200000L);
			else
				controlMensagem.enviaMensagemPrioritaria(mensagem, servicoLoja, 86400000L);
		} catch (Exception e) {
			logger(e);
		}
	}

	/**
	 * Envia a notificacao da base para todas as lojas da lista
	 */
	public void enviaMensagemNotificacaoBaseSp(String[] lojas, long ulg, boolean aplicaDiaAberto) {
		// Re-sends notifications for a list of stores and a given ULG, rebuilding each archive
		// name with the current load type. A failure for one store is logged, and the next store
		// is tried.
		if (lojas == null)
			return;

		for (int i = 0; i < lojas.length; i++) {
			try{
				String nomeArquivo = montaNomeArquivoBase(lojas[i], ulg, true);
				enviaMensagemNotificacaoBaseSp(lojas[i], nomeArquivo, ulg, aplicaDiaAberto);
			}catch(Exception e){
				logger("Erro enviando notifica\u00e7\u00e3o da base "+ulg+" para a loja "+lojas[i]);
				logger(e);
			}			
		}
	}

	/**
	 * Single thread that builds the shared model base. It sleeps on its own monitor until
	 * liberaBase wakes it, waits while lots are being released, generates the "geral" bases for
	 * the requested cadastros, records the ULG, and then wakes the workers and waits for them.
	 */
	private static class ThreadGeraBaseModelo extends Thread {
		private final SpCargaBase spCargaBase;
		private final String nomeLog = "ThreadProcCarga";
		/**
		 * ULG read from the EP for the generation in progress; it is stored in the controller when
		 * the generation ends.
		 */
		private long ulg = 0;
		private boolean forcaGeracao;
		private boolean finalizar;
		
		/**
		 * Set by run just before its first wait. liberaBase polls it so the notification is not
		 * sent before run is waiting.
		 */
		private boolean threadIniciada;
		
		private ThreadGeraBaseModelo(SpCargaBase spCargaBase) {
			this.spCargaBase = spCargaBase;
		}
		
		/**
		 * Solicita a geração de nova base. Se forcaGeracao for verdadeiro e
		 * existir trabalho pendente, cancela os trabalhos em andamento antes
		 * de notificar a thread.
		 */
		public synchronized void liberaBase(boolean forcaGeracao) {
			logger("liberaBase() -> Recebida nova requisi\u00e7\u00e3o para gerar bases");
			logger("liberaBase() -> forcaGeracao = "+forcaGeracao);
			// wait(100) releases this thread's monitor, which run needs in order to set
			// threadIniciada.
			if (!threadIniciada) {
				logger("liberaBase() -> Aguardando iniciacao da thread");
				while (!threadIniciada)
					try {
						wait(100);
					} catch (InterruptedException e) {
					}
				logger("liberaBase() -> thread iniciada");
			}
			this.forcaGeracao = forcaGeracao;
			logger("liberaBase() -> Esperando lock controle");
			synchronized (controleCargaBase) {
				logger("liberaBase() -> Lock controle obtido");
				// A forced request with work pending raises the cancel flag and waits on the
				// controller until no work is in progress. That wait releases the controller lock,
				// so workers can see the flag, requeue and notify. The flag is then cleared for
				// the new generation.
				if (controleCargaBase.existeTrabalhoPendente() && this.forcaGeracao) {
					logger("liberaBase() -> For\u00e7ando a gera\u00e7\u00e3o de nova base...");
					controleCargaBase.setCancelamentoProcessoSolicitado(true);					
					while (controleCargaBase.existeTrabalhoEmAndamento()) {
						try {
							logger("liberaBase() -> Existem trabalhos em andamento, aguardando cancelamento...");
							controleCargaBase.wait();
						} catch (InterruptedException e) {
						}
					}
					controleCargaBase.setCancelamentoProcessoSolicitado(false);
				} else {
					logger("liberaBase() -> N\u00e3o existe trabalho pendente ou n\u00e3o \u00e9 para for\u00e7ar");
				}
			}
			logger("liberaBase() -> Notificando para a gera\u00e7\u00e3o e saindo...");
			// Wakes run, which waits on this object's monitor.
			notifyAll();
		}

		/**
		 * Only sets the flag; run reads it at the top of its next loop iteration.
		 */
		public void finalizar() {
			loggerLogCtrlM("Fim das threads");
			finalizar = true;
		}

		/**
		 * Endless loop: wait for a request, pause while lots are being released, then generate.
		 * ExcecaoToleranciaExcedida drops every queued request and the cadastro list. Any other
		 * Throwable only clears the generating flag, leaving queued requests for the next trigger.
		 */
		public void run() {
			while (true) {
				logger("run() -> Aguardando lock da thread...");
				synchronized (this) {
					logger("run() -> Lock da thread obtido...");
					try {
						if (finalizar) {
							logger("run() -> Trabalhos encerrados.");
							// On shutdown the workers are stopped too, and the controller is
							// notified so anything waiting for pending work, such as main's epsp
							// path, checks again.
							finalizaThreadsLoja();
							synchronized (controleCargaBase) {
								controleCargaBase.notifyAll();
							}							
							break;
						} else {
							logger("run() -> Pronta para processar base, aguardando...");
							// Set inside the lock right before wait(), which releases it;
							// liberaBase can therefore see the flag only once run is ready to
							// receive notifyAll.
							threadIniciada = true;
							wait();
						}
					} catch (InterruptedException e) {
					}
					logger("run() -> Preparando para gera\u00e7\u00e3o de bases...");
					try {
						try {
							logger("run() -> Verificando se existem lotes sendo liberados...");
							
							// Polls every 10 seconds while the LIBERACAO_LOTES process event is
							// registered. Any exception from the check is treated as no lots, and
							// generation proceeds.
							while (FabricaDALEP
									.getCadastroEstadoProcesso()
									.getNomeEventoProcesso(new ChaveString("LIBERACAO_LOTES"))
									!= null) {
								sleep(10 * 1000);  // aguarda 10 segundos
								logger("run() -> Existem lotes sendo liberados, aguardando 10 segundos para nova verifica\u00e7\u00e3o...");
							}
							logger("run() -> Lotes liberados, continuando gera\u00e7\u00e3o...");
						} catch (Exception e) {
							logger("run() -> N\u00e3o existem lotes para libera\u00e7\u00e3o, continuando gera\u00e7\u00e3o...");							
						}
					} catch (Exception e) {
						logger(e);
						try {
							FabricaDALEP.getBancoEP().rollbackTransaction();
						} catch (ExcecaoCADFatal e1) {
							logger(e);
						}
					}
				}

				try{
					synchronized (controleCargaBase) {
						// Marked as generating under the lock, so notificaGeracaoBaseModelo stops
						// triggering; the cadastro list is reloaded for this generation.
						controleCargaBase.setGerandoBaseModelo(true);
						controleCargaBase.recuperaListaCadastros();
					}
					
					// The model base never keeps menu options, so liberaBaseComercial deletes the
					// operations files.
					spCargaBase.setGeraBaseOp(false);
	
					logger("run() -> O ULG do controle \u00e9: " + controleCargaBase.getUltimoUlgGerado());
	
					FabricaDALEP.getBancoEP().beginTransaction(6);
					
					logger("run() -> Obtendo \u00faltimo ULG...");
					// The ULG is read inside its own EP transaction.
					ulg = FabricaDALEP.getCadastroNumeracaoLote().getULGHoje();
					logger("run() -> \u00daltimo ULG registrado na base de dados: " + ulg);
					
					FabricaDALEP.getBancoEP().commitTransaction();
	
					loggerLogCtrlM("Inicio base modelo");
					logger("run() -> Gerando a base...");
	
					logger("run() -> Liberando a base comercial...");
					// Cleans the geral folder and sets the atribsBase* paths before
					// liberaBaseComercial initializes its banks.
					spCargaBase.limpaBases("geral");
					if (spCargaBase.verificaGeracaoCadastro(5)
						|| spCargaBase.verificaGeracaoCadastro(155)
						|| spCargaBase.verificaGeracaoCadastro(150)) {
						spCargaBase.liberaBaseComercial("geral", false);
					}
					
					// Discount types for the model load under cadastro code 161; the item kit base
					// loads only for a full load.
					if(spCargaBase.verificaGeracaoCadastro(161)){
						logger("run() -> Liberando a base tipo desconto...");						
						spCargaBase.liberarBaseTipoDesconto("geral");
					}
					
					if(spCargaBase.verificaGeracaoCadastro(161)){
						logger("run() -> Liberando a base tipo desconto...");						
						spCargaBase.liberarBaseTipoDesconto("geral");
					}
					
					if(controleCargaBase.isCargaCompleta()){
						logger("run() -> Liberando a base item kit NCM...");
						spCargaBase.liberarBaseItemKitNCM("geral");
					}
					
					// The generating flag is cleared and the ULG stored together under the lock,
					// before the workers are woken.
					synchronized (controleCargaBase) {
						controleCargaBase.setGerandoBaseModelo(false);
						logger("run() -> Atualizando ULG do controle...");
						controleCargaBase.setUltimoUlgGerado(ulg);
					}
					loggerLogCtrlM("Fim base modelo");
					loggerLogCtrlM("Numero da ultima ULG gerada "+ulg);					
					forcaGeracao = false;
					logger("run() -> Fim gera\u00e7\u00e3o base modelo.");
					// Blocks until the workers have drained the queue.
					notificaThreadsGeracaoArquivo();
				}catch(ExcecaoToleranciaExcedida e){
					logger("run() -> Toler\u00e2ncia a erros em cadastro excedida!");
					logger(e);
					synchronized (controleCargaBase) {
						logger("run() -> Removendo solicitacoes de base...");
						// After a tolerance failure, every queued request and the requested
						// cadastro list are discarded, so no store gets an archive from this
						// generation.
						controleCargaBase.removeCacheSolicitacoes();
						controleCargaBase.removeSolicitacoesBase();
						controleCargaBase.setGerandoBaseModelo(false);
						controleCargaBase.removeListaCadastrosSolicitada();
						logger("run() -> Thread pronta para gerar nova base!");							
					}
					logger("run() -> Processo finalizado.");
				}catch(Throwable t){
					logger("run() -> Erro na gera\u00e7\u00e3o da base modelo!");
					logger(t);
					synchronized (controleCargaBase) {	
						controleCargaBase.setGerandoBaseModelo(false);
						logger("run() -> Thread pronta para gerar nova base!");							
					}
					logger("run() -> Processo finalizado.");
				}				
			}
		}
		
		/**
		 * Resets the first and last store, wakes every worker, then waits on the controller in
		 * 2-second steps until no work is pending. Each wait releases the lock so the workers can
		 * take requests. It ends by writing the summary lines to the Ctrl-M log.
		 */
		private void notificaThreadsGeracaoArquivo() {
			logger("notificaThreadsGeracaoArquivo() -> Aguardando lock controle...");
			synchronized (controleCargaBase) {
				logger("notificaThreadsGeracaoArquivo() -> Lock controle obtido");
				logger("notificaThreadsGeracaoArquivo() -> tem trabalho, notificando threads geracao base loja...");
				loggerLogCtrlM("Inicio das threads");
				controleCargaBase.setCodPrimeiraLoja(null);
				controleCargaBase.setCodUltimaLoja(null);
				controleCargaBase.notifyAll();
				while (controleCargaBase.existeTrabalhoPendente()) {
					try {
						logger("notificaThreadsGeracaoArquivo() -> threads ainda processando base, aguardando...");
						controleCargaBase.wait(2000);
					} catch (InterruptedException e) {						
						logger(e);
					}
				}
				logger("notificaThreadsGeracaoArquivo() -> sem trabalho para threads base loja...");
				loggerLogCtrlM("Fim das threads");
				loggerLogCtrlM("Ultima loja gerada lj "+controleCargaBase.getCodUltimaLoja());
				loggerLogCtrlMSemDataHora("Fim execucao");
			}			
			logger("notificaThreadsGeracaoArquivo() -> saindo");
		}

		/**
		 * Model-thread log entries go to the sp_carga_base directory under the name
		 * ThreadProcCarga.
		 */
		private void logger(String mensagem) {
			LogTrace.logTrace("sp_carga_base", nomeLog, mensagem);
		}
		
		private void logger(Throwable excecao) {
			LogTrace.logTrace("sp_carga_base", nomeLog, "", excecao);
		}
	
	}
}
