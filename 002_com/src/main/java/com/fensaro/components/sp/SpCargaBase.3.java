/*
 * Sets up the database handles, Cadastro objects and Monta assemblers that SpCargaBase, a subclass
 * of SP, keeps as fields. inicializaMontas opens up to five database handles: the operations
 * handle is always opened, and each of the others is opened only when its guard passes. Each
 * handle's url and name come from a two-element array. Each handle is wrapped in CAD accessors and
 * Cadastro objects, and those Cadastro references are then passed into the Monta constructors. The
 * guards are verificaGeracaoCadastro codes and the shared static ControleCargaBase. Every Monta
 * object is built at the end with no guard, so a Cadastro field whose guard failed reaches its
 * montadores as null.
 */
package com.fensaro.components.sp;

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
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MontaEventos;
import com.fensaro.info.planosPagamentos.CadastroEventosRecebimento;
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
import com.fensaro.services.dal.campanhas.campanha.CADCampanha;
import com.fensaro.services.dal.eventos.CADBancoEventosRecebimento;
import com.fensaro.services.dal.eventos.CADEventosRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.CADEstadosMacroOperacoes;
import com.fensaro.services.dal.operacoes.CADEventos;
import com.fensaro.services.dal.operacoes.CADOpcaoMenu;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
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
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.CADRelProdAgrupamento;
import com.fensaro.services.dal.relacionamentosProduto.multiploEAN.CADMultiploEAN;
import com.fensaro.services.dal.relacionamentosProduto.relFornecedor.CADRelProdFornecedor;
import com.fensaro.services.dal.relacionamentosProduto.relReferencia.CADRelProdReferencia;
import com.fensaro.util.CSIDebug;

/**
 * Every handle, cadastro and montador is an instance field filled by inicializaMontas. Only
 * controleCargaBase is static, so its state is shared by all instances.
 */
public class SpCargaBase extends SP
{
	

	/**
	 * Atributo para cadastro dos relacionamentos entre produtos compostos
	 */
	private CadastroRelProdutoComposto cadastroRelProdComp;
	
	/**
	 * Atributo montador para relacionamento produtos composto 
	 */
	private MontaRelProdutoComposto montaRelProdComp;

	/**
	 * Atributo montador de opcoes de menu
	 */
	private MontaOpcaoMenu montaOpcaoMenu;
	
	/**
	 * Atributo montador de produtos
	 */
	private MontaProduto montaProduto;

	/**
	 * Atributo montador para mercadologico
	 */
	private MontaMercadologico montaMerc;

	/**
	 * Atributo montador para nivel mercadologico
	 */
	private MontaNivelMercadologico montaNivel;

	/**
	 * Atributo relacionado ao banco de produtos
	 */
	private CADBancoProdutos bancoProdutos;
	
	/**
	 * Assigned only when the product-base guard passes (code 5 or 155), otherwise null. Read by
	 * MontaMercadologico, MontaProduto and MontaCategoriaFiscal, and its CAD class has its cache
	 * switched off.
	 */
	private CadastroCategoriasFiscais cadastroCategoriaFiscal;
	
	/**
	 * Assigned under the product-base guard. Read only by MontaProduto.
	 */
	private CadastroItemGrupo cadastroItemGrupo;
	
	/**
	 * Assigned under the product-base guard. Read by MontaMercadologico, MontaProduto,
	 * MontaUsuario, MontaPlanoPagamentoComponente and MontaFuncao.
	 */
	private CadastroMercadologico cadastroMercadologico;
	
	/**
	 * Assigned under the product-base guard. Read only by MontaProduto.
	 */
	private CadastroMontadora cadastroMontadora;
	
	/**
	 * Assigned under the product-base guard. Read by MontaNivelMercadologico, MontaMercadologico
	 * and MontaProduto, and its CAD class has its cache switched off.
	 */
	private CadastroNivelMercadologico cadastroNivelMercadologico;
	
	/**
	 * Assigned under the product-base guard. Passed to eight of the montadores built in
	 * inicializaMontas, so leaving it null affects most of the product-side assemblers.
	 */
	private CadastroPlanoPagamento cadastroPlanoPagamento;
	
	/**
	 * Assigned under the product-base guard. Passed to twelve montadores, including all four
	 * product-relationship ones, which pair it with cadastros from a different database handle.
	 */
	private CadastroProduto cadastroProdutos;
	
	/**
	 * Assigned under the product-base guard. Read by MontaProduto and MontaTipoProduto, and
	 * CADTipoProduto caching is switched off right after it is built.
	 */
	private CadastroTipoProduto cadastroTipoProduto;
	
	/**
	 * Built over its own CADConstantes instance on the same product handle that the quantity-unit
	 * cadastro uses.
	 */
	private CadastroConstanteBDUnidadeEmbalagem cadastroUnidadeEmbalagem;	
	
	/**
	 * A second, separate CADConstantes wraps the same product handle. The static cache switch-off
	 * runs once, after both constant cadastros exist.
	 */
	private CadastroConstanteBDUnidadeQuantidadeProduto cadastroUnidadeQuantidade;
	
	/**
	 * Assigned under the product-base guard. Besides the product-side montadores, it is also
	 * handed to MontaLoja, which reads it from the product base.
	 */
	private CadastroUsuarios cadastroUsuario;
	
	/**
	 * Assigned under the product-base guard. Read by MontaMercadologico, MontaUsuario,
	 * MontaPlanoPagamentoComponente, MontaFuncao and MontaOpcaoMenu.
	 */
	private CadastroFuncoes cadastroFuncao;
	
	/**
	 * Assigned only when controleCargaBase reports a complete load. Read by MontaProduto and
	 * MontaMultiploEANPorLoja.
	 */
	private CadastroMultiploEANPorLoja cadastroMultEANPorLoja;

	/**
	 * Cadastro de rel produto agrupamento
	 */
	private CadastroRelProdutoAgrupamento cadastroRelProdAgrup;

	/**
	 * Cadastro de rel produto fornecedor
	 */
	private CadastroRelProdutoFornecedor cadastroRelProdFornecedor;

	/**
	 * Cadastro de rel produto referencia
	 */
	private CadastroRelProdutoReferencia cadastroRelProdReferencia;
	
	/**
	 * Variavel para controle da carga da base
	 */
	private static ControleCargaBase controleCargaBase;
	
	/**
	 * Banco de relacionamento de produtos
	 */
	private CADBancoRelacionamentosProduto bancoRelacionamentoProdutos;
	
	/**
	 * Banco de Lojas
	 */
	private CADBancoLojas bancoLojas;
	
	/**
	 * Cadastro de loja
	 */
	private CadastroLoja cadastroLoja;
	
	/**
	 * Montador de Loja
	 */
	private MontaLoja montaLoja;

	/**
	 * Atributo montador de relacionamentos agrupamentos
	 */
	private MontaRelProdutoAgrupamento montaRelProdAgrupamento;

	/**
	 * Atributo montador de relacionamentos fornecedores
	 */
	private MontaRelProdutoFornecedor montaRelProdFornecedor;
	
	/**
	 * Atributo montador de relacionamentos multiplos EAN
	 */
	private MontaMultiploEANPorLoja montaRelProdMultiploEAN;

	/**
	 * Atributo montador de relacionamentos referencias
	 */
	private MontaRelProdutoReferencia montaRelProdReferencia;

	/**
	 * Vetor de atributos da base de dados de lojas/filiais.
	 * Pos. 0: -> url
	 * Pos. 1: -> bdName
     */
	private String[] atribsBaseLojas = new String[2];
	
	/**
	 * Vetor de atributos da base de dados de produtos.
	 * Pos. 0: -> url
	 * Pos. 1: -> bdName
     */
	private String[] atribsBaseProdutos = new String[2];
	
	/**
	 * Vetor de atributos da base de dados de relacionamentos.
	 * Pos. 0: -> url
	 * Pos. 1: -> bdName
     */
	private String[] atribsBaseRelacionamento = new String[2];

	/**
	 * Vetor de atributos da base de dados de operacoes.
	 * Pos. 0: -> url
	 * Pos. 1: -> bdName
     */
	private String[] atribsBaseOperacoes = new String[2];

	/**
	 * Atributo para banco de dados de operacoes
	 */
	private CADBancoOperacoes bancoOperacoes;
	
	/**
	 * Assigned under the product-base guard. MontaLayout and MontaBanco each receive both this and
	 * cadastroLayout, so the two montadores refer to each other's cadastro.
	 */
	private CadastroBanco cadastroBanco;

	/**
	 * Built from the operations handle, which is always opened, so it is never null after
	 * inicializaMontas. Read only by MontaFuncao.
	 */
	private CadastroEstadosMacroOperacoes cadastroEstadoMacroOper;
	
	/**
	 * Always built from the operations handle. Read by MontaPlanoPagamentoComponente, MontaFuncao,
	 * MontaEventos and MontaOpcaoMenu.
	 */
	private CadastroEventos cadastroEvento;
	
	/**
	 * Assigned under the product-base guard. Read by MontaLocalFiscal, MontaFigurasFiscais and
	 * MontaCategoriaFiscal.
	 */
	private CadastroFigurasFiscais cadastroFigFisc;
	
	/**
	 * Assigned under the product-base guard. Read by MontaMoeda, MontaFormasRecebimento,
	 * MontaPlanoPagamentoComponente and MontaEventos.
	 */
	private CadastroFormasRecebimento cadastroFormaRecb;
	
	/**
	 * Atributo para layout
	 */
	private CadastroLayout cadastroLayout;
	
	/**
	 * Assigned under the product-base guard. Read by MontaLocalFiscal and MontaFigurasFiscais.
	 */
	private CadastroLocaisFiscais cadastroLocalFisc;
	
	/**
	 * Assigned under the product-base guard. Read by MontaMoeda, MontaFormasRecebimento and
	 * MontaEventos.
	 */
	private CadastroMoedas cadastroMoeda;
	
	/**
	 * Assigned under the product-base guard. Read by MontaNaturezaOperacao and
	 * MontaFigurasFiscais.
	 */
	private CadastroNaturezasOperacao cadastroNatOper;
	
	/**
	 * Always built from the operations handle. Read by MontaFuncao and MontaOpcaoMenu.
	 */
	private CadastroOpcaoMenu cadastroOpcaoMenu;
	
	/**
	 * Assigned under the product-base guard. Read by MontaPercentualImpostoComCodigo,
	 * MontaFigurasFiscais and MontaCategoriaFiscal.
	 */
	private CadastroPercentuaisImpostos cadastroPercentualImp;
	
	/**
	 * Assigned under the product-base guard. Read only by MontaFuncao.
	 */
	private CadastroTipoPrecoVenda cadastroTipoPrecoVda;
	
	/**
	 * The montador fields from here on are all assigned unconditionally in the final part of
	 * inicializaMontas, after the guarded cadastro blocks.
	 */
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
	 * Atributo para o vetor contendo a URL e o nome do banco de dados de campanhas
	 */
	private String[] atribsBaseCampanhas = new String[2];
	
	/**
	 * Atributo para o banco de dados de campanhas
	 */
	private CADBancoCampanhas bancoCampanhas;
	
	/**
	 * Atributo para o cadastro de campanhas
	 */
	private CadastroCampanha cadastroCampanhas;
	
	/**
	 * Vetor de atributos contendo URL e nome do banco de dados de eventos.
	 * Pos. 0: -> url
	 * Pos. 1: -> bdName
     */
	private String[] atribsBaseEventos = new String[2];
	
	/**
	 * Atributo para o banco de dados de eventos de recebimentos
	 */
	private CADBancoEventosRecebimento bancoEventos;
	
	/**
	 * Atributo para o montador de eventos de recebimentos
	 */
	private MontaEventosRecebimento montaEventosRecebimentos;

	/**
	 * Built from cadastroMoeda and cadastroFormaRecb. Both are null unless the product-base guard
	 * passed.
	 */
	private MontaMoeda montaMoeda;

	/**
	 * Built from the always-present cadastroEvento plus three cadastros that are null unless the
	 * product-base guard passed.
	 */
	private MontaEventos montaEventos;
	
	/**
	 * Inicializar montadores.
	 * @param loja loja (nao utilizada na inicializacao).
	 * @exception ExcecaoCADFatal Excecao geral do program.
	 */
	private void inicializaMontas (String loja) throws ExcecaoCADFatal
	{
		// Code 155 also gates the events block further down and satisfies the product-base guard.
		// So a call where 155 passes opens the store, product and events bases together.
		if(verificaGeracaoCadastro(155))
		{
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicio");
			//prepara o banco de lojas
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando banco de lojas...");
			// Index 0 is passed as the url and index 1 as the database name. The array elements
			// start as null, so they must be filled before this method runs.
			this.bancoLojas = new CADBancoLojas(atribsBaseLojas[0], atribsBaseLojas[1]);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando cadastro de lojas...");
			// cadastroLoja is the only field set here. When the guard fails it stays null, and
			// that null goes to MontaRelProdutoComposto, MontaUsuario,
			// MontaPlanoPagamentoComponente and MontaLoja.
			this.cadastroLoja = new CadastroLoja(new CADLojas(bancoLojas));
		}
		
		// The product base opens for code 5 or code 155. For example, a run where only code 150
		// passes leaves every product cadastro null.
		if(verificaGeracaoCadastro(5) || verificaGeracaoCadastro(155))
		{
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de produtos...");
			//prepara o banco de produtos
			this.bancoProdutos = new CADBancoProdutos(atribsBaseProdutos[0], atribsBaseProdutos[1]);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando cadastros do banco de produtos...");
			// All cadastros in this block share the single bancoProdutos handle created just
			// above, each through its own CAD accessor.
			this.cadastroProdutos = new CadastroProduto (new CADProdutoComponente (bancoProdutos));			
			this.cadastroUsuario = new CadastroUsuarios (new CADUsuarios (bancoProdutos));
			this.cadastroFuncao = new CadastroFuncoes (new CADFuncoes (bancoProdutos));
			// desativarCache is a static call, so it acts on the CADTipoProduto class rather than
			// only on the instance just created. The same pattern is used for the other classes
			// whose cache is switched off below.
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
			// The static CADConstantes cache switch-off comes after both constant cadastros are
			// built, so a single call covers both accessors.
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
		// This handle has no guard, so the operations base is opened on every call.
		// atribsBaseOperacoes must therefore always be filled before inicializaMontas runs.
		this.bancoOperacoes = new CADBancoOperacoes(this.atribsBaseOperacoes[0], atribsBaseOperacoes[1]);

		// cadastroCampanhas is set only here and is not passed to any montador in this method.
		if(verificaGeracaoCadastro(150))
		{
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de campanhas...");
			// cria o banco de CAMPANHAS
			this.bancoCampanhas = new CADBancoCampanhas(atribsBaseCampanhas[0], atribsBaseCampanhas[1]);
			
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de campanhas");
	   		// cadastros utilizados
	   		this.cadastroCampanhas = new CadastroCampanha(new CADCampanha(this.bancoCampanhas));
	   	}
		
		// controleCargaBase is static, and it is read through this. If it was never assigned, the
		// isCargaCompleta call throws NullPointerException before any montador is built.
		if(this.controleCargaBase.isCargaCompleta())
		{
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de relProdutos...");
			//		 prepara o banco de relacionamentos de produto
			this.bancoRelacionamentoProdutos = new CADBancoRelacionamentosProduto(atribsBaseRelacionamento[0], atribsBaseRelacionamento[1]);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando cadastros do banco de relProdutos...");
			//		 Classe de cadastro para relacionamento entre produtos
			this.cadastroRelProdAgrup = new CadastroRelProdutoAgrupamento(new CADRelProdAgrupamento (bancoRelacionamentoProdutos));
			// All four relationship cadastros share the bancoRelacionamentoProdutos handle, and
			// all four stay null when the load is not complete.
			this.cadastroRelProdFornecedor = new CadastroRelProdutoFornecedor(new CADRelProdFornecedor (bancoRelacionamentoProdutos));
			this.cadastroRelProdReferencia = new CadastroRelProdutoReferencia(new CADRelProdReferencia (bancoRelacionamentoProdutos));
			this.cadastroMultEANPorLoja = new CadastroMultiploEANPorLoja(new CADMultiploEAN (bancoRelacionamentoProdutos));
		}
		
		// This uses the same code 155 as the store block, so store and events data are either both
		// opened or both skipped.
		if(verificaGeracaoCadastro(155))
		{			
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de eventos de recebimentos...");
			// cria o banco de eventos			
			CSIDebug.println("SpCargaBase -> inicializaMontas -> cria: CADBancoEventosRecebimento("+this.atribsBaseEventos[0]+","+this.atribsBaseEventos[1]+")"); 
			// It reads url and name from atribsBaseEventos indexes 0 and 1, like the other
			// handles.
			this.bancoEventos = new CADBancoEventosRecebimento(this.atribsBaseEventos[0], this.atribsBaseEventos[1]);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando montas do banco de Eventos de Recebimento...");
			//prepara os cadastros para o montador
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoEventos: "+bancoEventos);
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoEventos.getUrl(): "+bancoEventos.getUrl());
			CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoEventos.getNome(): "+bancoEventos.getNome());		
			// This cadastro is kept in a local variable. After the method returns, only
			// montaEventosRecebimentos holds it.
			CadastroEventosRecebimento cadastroEventosRec = new CadastroEventosRecebimento(new CADEventosRecebimento(this.bancoEventos));
			//inicializa o montador de eventos de recebimento
			this.montaEventosRecebimentos = new MontaEventosRecebimento(cadastroEventosRec);
		}
		
		// bancoOperacoes is non-null here on every path because it was created without a guard, so
		// these getUrl and getNome calls do not depend on any code.
		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoOperacoes: "+bancoOperacoes);
		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoOperacoes.getUrl(): "+bancoOperacoes.getUrl());
		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializa cadastros da base de operacoes: bancoOperacoes.getNome(): "+bancoOperacoes.getNome());
		
   		// These three cadastros are built on every call, unlike the guarded ones above.
   		// cadastroEvento, cadastroOpcaoMenu and cadastroEstadoMacroOper are therefore always set
   		// for the montadores.
   		this.cadastroEvento = new CadastroEventos(new CADEventos(bancoOperacoes));
   		this.cadastroOpcaoMenu = new CadastroOpcaoMenu(new CADOpcaoMenu(bancoOperacoes));

   		this.cadastroEstadoMacroOper = new CadastroEstadosMacroOperacoes(new CADEstadosMacroOperacoes(bancoOperacoes));

		// From here on every montador is constructed with no guard. Each receives the field values
		// as they stand now, so all cadastro assignments must come before this point, or a
		// montador would capture null.
		CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando montas do banco de Produtos...");
		//prepara as montas
		// Classe montadora de Moeda
		this.montaMoeda = new MontaMoeda(this.cadastroMoeda, this.cadastroFormaRecb);
		
		// With neither code 5 nor 155 passing, both arguments here are null, and the montador is
		// still built.
		this.montaNivel = new MontaNivelMercadologico (this.cadastroNivelMercadologico, this.cadastroProdutos);		
		this.montaMerc = new MontaMercadologico (this.cadastroMercadologico, this.cadastroNivelMercadologico, this.cadastroUsuario,
				this.cadastroFuncao, this.cadastroPlanoPagamento, this.cadastroCategoriaFiscal);
		// The four relationship cadastros in this argument list come from the complete-load block.
		// MontaProduto can therefore receive product cadastros together with null relationship
		// cadastros.
		this.montaProduto = new MontaProduto (this.cadastroProdutos, this.cadastroTipoProduto, this.cadastroItemGrupo, this.cadastroCategoriaFiscal,
				this.cadastroMercadologico, this.cadastroPlanoPagamento, this.cadastroUnidadeEmbalagem, 
				this.cadastroUnidadeQuantidade, this.cadastroNivelMercadologico, this.cadastroMontadora, 
				this.cadastroRelProdAgrup, this.cadastroRelProdFornecedor, this.cadastroRelProdReferencia,
				this.cadastroMultEANPorLoja);
		// Classe montadora de Relacionamentos de Produtos Compostos
		this.montaRelProdComp = new MontaRelProdutoComposto(this.cadastroRelProdComp, this.cadastroProdutos, this.cadastroLoja);
		
		// Mixes cadastros from two guards: four product cadastros and cadastroLoja. With code 5
		// alone, the four are set and cadastroLoja is null.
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
		// Mixes three sources: product cadastros, the always-built cadastroEvento, and
		// cadastroLoja from the store guard.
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
		// Like the agrupamento montador above, each relationship montador pairs a complete-load
		// cadastro with cadastroProdutos. The two may be set under different conditions.
		this.montaRelProdFornecedor = new MontaRelProdutoFornecedor(this.cadastroRelProdFornecedor, this.cadastroProdutos);
		this.montaRelProdReferencia = new MontaRelProdutoReferencia(this.cadastroRelProdReferencia, this.cadastroProdutos);
		this.montaRelProdMultiploEAN = new MontaMultiploEANPorLoja(this.cadastroMultEANPorLoja, this.cadastroProdutos);
		
		// Built after all eventos, moeda and recebimento cadastros have had their chance to be
		// assigned.
		this.montaEventos = new MontaEventos(this.cadastroEvento, this.cadastroPlanoPagamento, this.cadastroMoeda, this.cadastroFormaRecb);
		
		
		// Built last. It needs cadastroOpcaoMenu and cadastroEvento, which are always present, and
		// cadastroFuncao, which depends on the product-base guard.
		this.montaOpcaoMenu = new MontaOpcaoMenu(cadastroOpcaoMenu, cadastroFuncao, this.cadastroEvento);
		CSIDebug.println("SpCargaBase -> inicializaMontas -> fim");
	}

}
