/*
 * Acts as one access point to many persistent registries by holding one concentrator object per
 * domain and forwarding each getter to the matching one. Every forwarding getter returns the
 * delegate's result as is and lets ExcecaoCADFatal from the delegate propagate, with no checks or
 * caching of its own. Most concentrators are created by field initializers or by the constructor,
 * but concentradorProdutos is left for a subclass to assign, and the dictionary registry is built
 * only on first request. Overloads taking a directory, date, component name, host, key or store
 * code pass those arguments straight through to the delegate overload with the same parameter
 * list.
 */
package com.fensaro.components.interfaceDalGeral;

import com.fensaro.info.administradoras.CadastroAdministradoras;
import com.fensaro.info.administradoras.CadastroAutorizadoras;
import com.fensaro.info.administradoras.CadastroVans;
import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.campanhas.CadastroCampanha;
import com.fensaro.info.clientes.CadastroClientes;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.CadastroEmulador;
import com.fensaro.info.estoque.CadastroEstoque;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.CadastroHistoricosGenericos;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.CadastroRestricoesGenericos;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.lotes.CadastroInfoLote;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.motivoCancelamento.CadastroMotivoCancelamento;
import com.fensaro.info.planosPagamentos.CadastroEventosRecebimento;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.kit.CadastroItemKitNCM;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.pagamento.CadastroConcessionaria;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.dal.administradoras.CADBancoAdministradoras;
import com.fensaro.services.dal.administradoras.ConcentradorCadastrosAdministradoras;
import com.fensaro.services.dal.campanhas.CADBancoCampanhas;
import com.fensaro.services.dal.campanhas.ConcentradorCadastrosCampanhas;
import com.fensaro.services.dal.clientes.CADBancoClientes;
import com.fensaro.services.dal.clientes.ConcentradorCadastrosClientes;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.ConcentradorCadastrosComunicacao;
import com.fensaro.services.dal.concessionarias.CADBancoConcessionarias;
import com.fensaro.services.dal.concessionarias.ConcentradorCadastrosConcessionarias;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.ConcentradorCadastrosConfComponente;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;
import com.fensaro.services.dal.desconto.ConcentradorCadastrosTipoDesconto;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.descontoProdutoMercadologico.ConcentradorCadastrosTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.estoque.CADBancoEstoque;
import com.fensaro.services.dal.estoque.ConcentradorCadastrosEstoque;
import com.fensaro.services.dal.eventos.CADBancoEventosRecebimento;
import com.fensaro.services.dal.eventos.ConcentradorCadastrosEventosRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.garantiaComplementar.ConcentradorCadastrosGarantiaComplementar;
import com.fensaro.services.dal.h2.ConcentradorCadastrosH2;
import com.fensaro.services.dal.infolote.CADBancoInfoLote;
import com.fensaro.services.dal.infolote.ConcentradorCadastrosInfoLote;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.informacoesCredito.ConcentradorCadastrosInformacoesCredito;
import com.fensaro.services.dal.kit.CADBancoItemKitNCM;
import com.fensaro.services.dal.kit.ConcentradorCadastrosItemKitNCM;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.ConcentradorCadastrosLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.ConcentradorCadastrosOperacoes;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dal.pedido.ConcentradorCadastrosPedido;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;
import com.fensaro.services.dal.produtoSemDesconto.ConcentradorCadastrosProdutoSemDesconto;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.dal.produtoSerialNumber.ConcentradorCadastrosProdutoSerialNumber;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.ConcentradorCadastrosProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.ConcentradorCadastrosTransacoes;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.dal.vigenciaPreco.ConcentradorCadastrosVigenciaPreco;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.queue.CadastroMsgPendentesComponentes;

/**
 * Declared abstract, so it is usable only through a subclass. That subclass is also where
 * concentradorProdutos must be assigned, since nothing here sets it and every product-backed
 * getter dereferences it.
 */
public abstract class ConcentradorCadastrosGeral
{

	/**
	 * Field initializers like this run before the constructor body. So by the time a subclass
	 * constructor body runs, every concentrator except concentradorProdutos and cadastroDicionario
	 * is already non-null. Each facade object builds its own set of these instances rather than
	 * sharing them with other objects of this class.
	 */
	private ConcentradorCadastrosAdministradoras	concentradorAdministradoras	= new ConcentradorCadastrosAdministradoras();
	private ConcentradorCadastrosClientes			concentradorClientes		= new ConcentradorCadastrosClientes();
	private ConcentradorCadastrosEstoque			concentradorEstoque			= new ConcentradorCadastrosEstoque();
	private ConcentradorCadastrosInfoLote			concentradorInfoLote		= new ConcentradorCadastrosInfoLote();

	private ConcentradorCadastrosInformacoesCredito	concentradorInformacoesCredito	= new ConcentradorCadastrosInformacoesCredito();
	private ConcentradorCadastrosPedido				concentradorPedido			= new ConcentradorCadastrosPedido();
	/**
	 * Protected and never assigned in this class, so it stays null until a subclass sets it.
	 * Calling any getter that forwards to it before then throws NullPointerException. It backs the
	 * widest group of getters here, including banks, fiscal tables, currencies, users and payment
	 * plans.
	 */
	protected ConcentradorCadastrosProdutos			concentradorProdutos;
	/**
	 * Protected so a subclass can replace the instance the constructor creates. Only
	 * getCadastroItemKitNCM reads it; getCadastroBancoItemKit goes through a static method of the
	 * class instead.
	 */
	protected ConcentradorCadastrosItemKitNCM		concentradorItemKitNCM;
	private ConcentradorCadastrosTransacoes			concentradorTransacoes		= new ConcentradorCadastrosTransacoes();
	private ConcentradorCadastrosComunicacao		concentradorComunicacao		= new ConcentradorCadastrosComunicacao();
	private ConcentradorCadastrosConfComponente		concentradorConfComponente	= new ConcentradorCadastrosConfComponente();
	private ConcentradorCadastrosOperacoes			concentradorOperacoes		= new ConcentradorCadastrosOperacoes();
	/**
	 * Holds the lazily built dictionary registry and stays null until getCadastroDicionario first
	 * completes without an exception.
	 */
	private CadastroDicionario						cadastroDicionario;
	private ConcentradorCadastrosLojas				concentradorLojas			= new ConcentradorCadastrosLojas();
	/**
	 * Declared without an initializer and filled in by the constructor. The end state matches the
	 * inline-initialized fields, since both happen during construction.
	 */
	private ConcentradorCadastrosEventosRecebimento	concentradorEventosRecebimento;
	private ConcentradorCadastrosGarantiaComplementar	concentradorGarantias;
	private ConcentradorCadastrosVigenciaPreco		concentradorVigencias;
	private ConcentradorCadastrosTipoDesconto		concentradorTiposDesconto;
	private ConcentradorCadastrosTipoDescontoProdutoMercadologico	concentradorTiposDescontoProdMerc;
	private ConcentradorCadastrosProdutoSemDesconto	concentradorProdutosSemDesconto;
	
	/**
	 * Source of the emulator registry returned by getCadastroBancoEmulador. The same instance is
	 * also handed out by getConcentradorCadastrosH2.
	 */
	private ConcentradorCadastrosH2					concentradorH2;
	private ConcentradorCadastrosConcessionarias 	concentradorConcessionarias = new ConcentradorCadastrosConcessionarias();
	/**
	 * Besides serial-number data, this concentrator also serves the stock registry getters, in
	 * both the plain and the per-store form.
	 */
	private ConcentradorCadastrosProdutoSerialNumber concentradorProdutoSerialNumber = new ConcentradorCadastrosProdutoSerialNumber(); 
	
	/**
	 * Runs after the field initializers above and creates the remaining concentrators. It leaves
	 * concentradorProdutos untouched, so a subclass constructor has to assign it after this one
	 * finishes.
	 */
	public ConcentradorCadastrosGeral ()
	{
		concentradorEventosRecebimento	= new ConcentradorCadastrosEventosRecebimento();
		concentradorGarantias			= new ConcentradorCadastrosGarantiaComplementar();
		concentradorItemKitNCM			= new ConcentradorCadastrosItemKitNCM();
		concentradorVigencias			= new ConcentradorCadastrosVigenciaPreco();
		
		concentradorTiposDesconto			= new ConcentradorCadastrosTipoDesconto();
		concentradorTiposDescontoProdMerc	= new ConcentradorCadastrosTipoDescontoProdutoMercadologico();
		concentradorProdutosSemDesconto		= new ConcentradorCadastrosProdutoSemDesconto();
		
		concentradorH2					= new ConcentradorCadastrosH2();
	}
	
	/**
	 * Forwards to the administrator concentrator. Like the other forwarding getters, it neither
	 * catches nor wraps ExcecaoCADFatal, so failures reach the caller unchanged.
	 */
	public CadastroAdministradoras getCadastroAdministradora() throws ExcecaoCADFatal
	{
		return concentradorAdministradoras.getCadastroAdministradora();
	}

	public CadastroAutorizadoras getCadastroAutorizadoras() throws ExcecaoCADFatal
	{
		return null;
	}

	/**
	 * Bank data comes from the product concentrator rather than a dedicated one, so this needs
	 * concentradorProdutos to have been set by the subclass.
	 */
	public CadastroBanco getCadastroBanco() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroBancos();

	}

	/**
	 * Returns the database-level accessor for administrators, as opposed to the registry returned
	 * by getCadastroAdministradora. Both come from the same concentrator instance.
	 */
	public CADBancoAdministradoras getCadastroBancoAdministradoras() throws ExcecaoCADFatal
	{
		return concentradorAdministradoras.getCadastroBancoAdministradoras();
	}

	/**
	 * Customer database accessor. The customer registry from getCadastroClientes comes from this
	 * same concentradorClientes instance.
	 */
	public CADBancoClientes getCadastroBancoCliente() throws ExcecaoCADFatal
	{
		return concentradorClientes.getCadastroBancoCliente();
	}

	public CADBancoComunicacao getCadastroBancoComunicacao() throws ExcecaoCADFatal
	{
		return concentradorComunicacao.getCadastroBancoComunicacao();
	}

	public CADBancoConfComponente getCadastroBancoConfComponente() throws ExcecaoCADFatal
	{
		return concentradorConfComponente.getCadastroBancoConfComponente();
	}

	/**
	 * Stock database accessor, taken from concentradorEstoque. The stock registry getters further
	 * down use the serial-number concentrator instead.
	 */
	public CADBancoEstoque getCadastroBancoEstoque() throws ExcecaoCADFatal
	{
		return concentradorEstoque.getCadastroBancoEstoque();
	}

	public CADBancoInfoLote getCadastroBancoInfoLote() throws ExcecaoCADFatal
	{
		return concentradorInfoLote.getCadastroBancoInfoLote();
	}

	/**
	 * Credit-information database accessor without a key. The overload below adds a key and a
	 * host.
	 */
	public CADBancoInformacoesCredito getCadastroBancoInformacoesCredito() throws ExcecaoCADFatal
	{
		return concentradorInformacoesCredito.getCadastroBancoInformacoesCredito();
	}
	
	/**
	 * Keyed and host-specific variant. chave and host are passed through unchanged, so any
	 * handling of null values is left to the credit-information concentrator.
	 */
	public CADBancoInformacoesCredito getCadastroBancoInformacoesCredito (ChaveString chave, String host) throws ExcecaoCADFatal
	{
		return concentradorInformacoesCredito.getCadastroBancoInformacoesCredito(chave, host);
	}

	public CADBancoLojas getCadastroBancoLojas() throws ExcecaoCADFatal
	{
		return concentradorLojas.getCadastroBancoLojas();
	}

	public CADBancoOperacoes getCadastroBancoOperacoes() throws ExcecaoCADFatal
	{
		return concentradorOperacoes.getCadastroBancoOperacoes();
	}

	public CADBancoPedidos getCadastroBancoPedidos() throws ExcecaoCADFatal
	{
		return concentradorPedido.getCadastroBancoPedidos();
	}

	/**
	 * Requires concentradorProdutos. The directory overload further down reaches the same
	 * concentrator with an explicit directory.
	 */
	public CADBancoProdutos getCadastroBancoProdutos() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroBancoProdutos();
	}

	/**
	 * First of several transaction-database overloads. Each forwards to the delegate overload with
	 * identical parameters, so the no-argument form leaves the choice of date and location to the
	 * transaction concentrator.
	 */
	public CADBancoTransacoes getCadastroBancoTransacoes() throws ExcecaoCADFatal
	{
		return concentradorTransacoes.getCadastroBancoTransacoes();
	}

	/**
	 * Date-specific form; the Data object is handed over as is.
	 */
	public CADBancoTransacoes getCadastroBancoTransacoes(Data data) throws ExcecaoCADFatal
	{
		return concentradorTransacoes.getCadastroBancoTransacoes(data);
	}
	
	public CADBancoTransacoes getCadastroBancoTransacoes(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorTransacoes.getCadastroBancoTransacoes(diretorio);
	}

	/**
	 * Combines a component name with a date; the argument order matches the delegate call.
	 */
	public CADBancoTransacoes getCadastroBancoTransacoes(String componente, Data data) throws ExcecaoCADFatal
	{
		return concentradorTransacoes.getCadastroBancoTransacoes(componente, data);
	}

	/**
	 * Looks up the transaction database for the given host through the delegate's remote method.
	 */
	public CADBancoTransacoes getCadastroBancoTransacoesRemoto(String host) throws ExcecaoCADFatal
	{
		return concentradorTransacoes.getCadastroBancoTransacoesRemoto(host);
	}

	/**
	 * The payment-event concentrator is created in the constructor, so this works as soon as
	 * construction finishes, with no subclass setup.
	 */
	public CADBancoEventosRecebimento getCadastroBancoEventosRecebimento() throws ExcecaoCADFatal
	{
		return concentradorEventosRecebimento.getCadastroBancoEventosRecebimento();
	}

	/**
	 * Complementary warranty database accessor. The delegate method name differs from this
	 * getter's name but returns the same type.
	 */
	public CADBancoGarantiaComplementar getCadastroBancoGarantias() throws ExcecaoCADFatal
	{
		return concentradorGarantias.getCadastroBancoGarantiaComplementar();
	}
	
	public CADBancoVigenciaPreco getCadastroBancoVigencia() throws ExcecaoCADFatal
	{
		return concentradorVigencias.getCadastroBancoVigenciaPreco();
	}
	
	/**
	 * The discount-type, per-product discount-type and no-discount-product database accessors each
	 * use a concentrator built in the constructor.
	 */
	public CADBancoTipoDesconto getCadastroBancoTipoDesconto() throws ExcecaoCADFatal
	{
		return concentradorTiposDesconto.getCadastroBancoTipoDesconto();
	}

	public CADBancoTipoDescontoProdutoMercadologico getCadastroBancoTipoDescontoProdMerc() throws ExcecaoCADFatal
	{
		return concentradorTiposDescontoProdMerc.getCadastroBancoTipoDescontoProdutoMercadologico();
	}
	
	public CADBancoProdutoSemDesconto getCadastroBancoProdutoSemDesconto() throws ExcecaoCADFatal
	{
		return concentradorProdutosSemDesconto.getCadastroBancoProdutoSemDesconto();
	}
	
	/**
	 * Fiscal categories come from the product concentrator. getCadastroCategoriasFiscais(String)
	 * is the directory form.
	 */
	public CadastroCategoriasFiscais getCadastroCategoriasFiscais() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroCategoriasFiscais();
	}

	public CadastroClientes getCadastroClientes() throws ExcecaoCADFatal
	{
		return concentradorClientes.getCadastroClientes();
	}

	/**
	 * Component configuration registry without a directory. getCadastroComponentes(String)
	 * forwards the directory to the same concentrator.
	 */
	public CadastroConfComponentes getCadastroComponentes() throws ExcecaoCADFatal
	{
		return concentradorConfComponente.getCadastroComponentes();
	}

	/**
	 * The three database-constant registries that follow are all served by the product
	 * concentrator. Each has a directory overload later in the class.
	 */
	public CadastroConstanteBDTecladoDisponivel getCadastroConstanteBDTecladoDisponivel() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroConstanteBDTecladoDisponivel();
	}

	public CadastroConstanteBDUnidadeEmbalagem getCadastroConstanteBDUnidadeEmbalagem() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroConstanteBDUnidadeEmbalagem();
	}

	public CadastroConstanteBDUnidadeQuantidadeProduto getCadastroConstanteBDUnidadeQuantidadeProduto() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroConstanteBDUnidadeQuantidadeProduto();
	}

	/**
	 * Builds the dictionary registry on the first call, passing null to its constructor, and
	 * returns that same instance afterwards. If the constructor throws ExcecaoLocal, the field
	 * stays null and the next call tries again. This is the only getter here that declares
	 * ExcecaoLocal rather than ExcecaoCADFatal.
	 */
	public CadastroDicionario getCadastroDicionario() throws ExcecaoLocal
	{
		if(cadastroDicionario == null)
			cadastroDicionario = new CadastroDicionario(null);
		
		return cadastroDicionario;
	}

	/**
	 * Macro-operation states, PDV states, events, menu options and keys all come from the one
	 * operations concentrator.
	 */
	public CadastroEstadosMacroOperacoes getCadastroEstadosMacroOperacoes() throws ExcecaoCADFatal
	{
		return concentradorOperacoes.getCadastroEstadosMacroOperacoes();
	}

	public CadastroEstadosPDV getCadastroEstadosPDV() throws ExcecaoCADFatal
	{
		return concentradorOperacoes.getCadastroEstadosPDV();
	}

	public CadastroEstoque getCadastroEstoque() throws ExcecaoCADFatal
	{
		return concentradorProdutoSerialNumber.getCadastroEstoque();
	}

	public CadastroEventos getCadastroEventos() throws ExcecaoCADFatal
	{
		return concentradorOperacoes.getCadastroEventos();
	}
	/**
	 * Fiscal figures, receipt forms and functions that follow all depend on concentradorProdutos.
	 * Each also has a directory overload near the end of the class.
	 */
	public CadastroFigurasFiscais getCadastroFigurasFiscais() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroFigurasFiscais();
	}
	public CadastroFormasRecebimento getCadastroFormasRecebimento() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroFormasRecebimento();
	}

	public CadastroFuncoes getCadastroFuncoes() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroFuncoes();
	}

	/**
	 * Component groups come from the configuration concentrator; the String overload below selects
	 * a directory.
	 */
	public CadastroGrupoComponentes getCadastroGrupoComponentes() throws ExcecaoCADFatal
	{
		return concentradorConfComponente.getCadastroGrupoComponentes();
	}

	public CadastroGrupoComponentes getCadastroGrupoComponentes(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorConfComponente.getCadastroGrupoComponentes(diretorio);
	}
	
	/**
	 * Customer history and generic history come from the credit-information concentrator. That
	 * concentrator also serves the check and generic restriction registries.
	 */
	public CadastroHistoricosCliente getCadastroHistoricosCliente() throws ExcecaoCADFatal
	{
		return concentradorInformacoesCredito.getCadastroHistoricosCliente();
	}

	public CadastroHistoricosGenericos getCadastroHistoricosGenericos() throws ExcecaoCADFatal
	{
		return concentradorInformacoesCredito.getCadastroHistoricosGenericos();
	}

	public CadastroHistoricosGenericos getCadastroHistoricosGenericos(ChaveString chave, String host) throws ExcecaoCADFatal
	{
		return concentradorInformacoesCredito.getCadastroHistoricosGenericos(chave, host);
	}

	public CadastroInfoLote getCadastroInfoLote() throws ExcecaoCADFatal
	{
		return concentradorInfoLote.getCadastroInfoLote();
	}

	/**
	 * Item groups, layouts, merchandise trees, currencies and automakers below come in pairs: a
	 * no-argument form and a directory form, both on concentradorProdutos.
	 */
	public CadastroItemGrupo getCadastroItemGrupo() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroItemGrupo();
	}

	public CadastroItemGrupo getCadastroItemGrupo(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroItemGrupo(diretorio);
	}

	public CadastroLayout getCadastroLayout() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroLayout();
	}

	public CadastroLayout getCadastroLayout(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroLayout(diretorio);
	}

	/**
	 * Unlike most pairs here, the directory form of fiscal locations comes before the no-argument
	 * form. Both reach the product concentrator.
	 */
	public CadastroLocaisFiscais getCadastroLocaisFiscais(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroLocaisFiscais(diretorio);
	}

	public CadastroLocaisFiscais getCadastroLocaisFiscais() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroLocaisFiscais();
	}

    /**
     * The store registry comes from concentradorLojas, the same instance behind
     * getCadastroBancoLojas.
     */
    public CadastroLoja getCadastroLoja()throws ExcecaoCADFatal
	{
		return concentradorLojas.getCadastroLojas();
	}
    
    public CadastroMercadologico getCadastroMercadologico() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroMercadologico();
	}
    
    public CadastroMercadologico getCadastroMercadologico(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroMercadologico(diretorio);
	}

	public CadastroMoedas getCadastroMoeda() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroMoeda();
	}

	public CadastroMoedas getCadastroMoeda(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroMoeda(diretorio);
	}

	public CadastroMontadora getCadastroMontadoras() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroMontadoras();
	}

	public CadastroMontadora getCadastroMontadoras(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroMontadoras(diretorio);
	}

	/**
	 * Cancellation reasons are served by the order concentrator, alongside the order database and
	 * the sales-order registry.
	 */
	public CadastroMotivoCancelamento getCadastroMotivo() throws ExcecaoCADFatal
	{
		return concentradorPedido.getCadastroMotivo();
	}

	/**
	 * Pending component messages come from the communication concentrator, which also supplies the
	 * communication database accessor.
	 */
	public CadastroMsgPendentesComponentes getCadastroMsgPendentesComponentes() throws ExcecaoCADFatal
	{
		return concentradorComunicacao.getCadastroMsgPendentesComponentes();
	}

	/**
	 * Operation natures, tax percentages, payment plans, sale price types, product types and users
	 * are also paired no-argument and directory getters on concentradorProdutos.
	 */
	public CadastroNaturezasOperacao getCadastroNaturezasOperacao() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroNaturezasOperacao();
	}

	public CadastroNaturezasOperacao getCadastroNaturezasOperacao(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroNaturezasOperacao(diretorio);
	}

	public CadastroNivelMercadologico getCadastroNivelMercadologico() throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroNivelMercadologico();
	}

	public CadastroNivelMercadologico getCadastroNivelMercadologico(String diretorio) throws ExcecaoCADFatal
	{
		return concentradorProdutos.getCadastroNivelMercadologico(diretorio);
	}

	 public CadastroOpcaoMenu getCadastroOpcaoMenu() throws ExcecaoCADFatal
	 {
		 return concentradorOperacoes.getCadastroOpcaoMenu();
	 }

	 public CadastroPedidoVenda getCadastroPedidos() throws ExcecaoCADFatal
	 {
		 return concentradorPedido.getCadastroPedidos();
	 }

	 /**
	  * Returns the emulator registry obtained from the H2 concentrator, even though the method
	  * name follows the database-accessor pattern.
	  */
	 public CadastroEmulador getCadastroBancoEmulador() throws ExcecaoCADFatal
	 {
		return concentradorH2.getCadastroEmulador();
	 }
	 public CadastroPercentuaisImpostos getCadastroPercentuais() throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroPercentuais();
	 }

	 public CadastroPercentuaisImpostos getCadastroPercentuais(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroPercentuais(diretorio);
	 }

	 public CadastroPlanoPagamento getCadastroPlanoPagamento() throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroPlanoPagamento();
	 }

	 public CadastroPlanoPagamento getCadastroPlanoPagamento(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroPlanoPagamento(diretorio);
	 }

	 /**
	  * Check restrictions have only a no-argument form, while the generic restrictions below also
	  * accept a key and a host.
	  */
	 public CadastroRestricoesCheque getCadastroRestricoesCheque() throws ExcecaoCADFatal
	 {
	 	return concentradorInformacoesCredito.getCadastroRestricoesCheque(); 
	 }
	 
	 public CadastroRestricoesGenericos getCadastroRestricoesGenericos() throws ExcecaoCADFatal
	 {
		return concentradorInformacoesCredito.getCadastroRestricoesGenericos(); 
	 }	 
	 
	 public CadastroRestricoesGenericos getCadastroRestricoesGenericos(ChaveString chave, String host) throws ExcecaoCADFatal
	 {
	 	return concentradorInformacoesCredito.getCadastroRestricoesGenericos(chave, host); 
	 }
	 	 
	 public CadastroTecla getCadastroTecla() throws ExcecaoCADFatal
	 {
		 return concentradorOperacoes.getCadastroTecla();
	 }

	 /**
	  * The PDV screen registry comes from the configuration concentrator; the directory overload
	  * follows.
	  */
	 public CadastroTelaPDV getCadastroTelas() throws ExcecaoCADFatal
	 {
		 return concentradorConfComponente.getCadastroTelas();
	 }

	 public CadastroTelaPDV getCadastroTelas(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorConfComponente.getCadastroTelas(diretorio); 
	 }

	 public CadastroTipoPrecoVenda getCadastroTipoPrecoVenda() throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroTipoPrecoVenda();
	 }

	 public CadastroTipoPrecoVenda getCadastroTipoPrecoVenda(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroTipoPrecoVenda(diretorio);
	 }

	 public CadastroTipoProduto getCadastroTipoProduto() throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroTipoProduto();
	 }
	 
	 /**
	  * Kit items use the instance held in concentradorItemKitNCM, which a subclass may have
	  * replaced.
	  */
	 public CadastroItemKitNCM getCadastroItemKitNCM() throws ExcecaoCADFatal
	 {
		return concentradorItemKitNCM.getCadastroItemKitNCM();
	 }

	 public CadastroTipoProduto getCadastroTipoProduto(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroTipoProduto(diretorio);
	 }

	 /**
	  * These transaction log overloads mirror the transaction-database ones above (none, date,
	  * directory, component with date). Each is forwarded to the delegate method with the same
	  * signature.
	  */
	 public TLog getCadastroTransacoes() throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroTransacoes();
	 }

	 public TLog getCadastroTransacoes(Data data) throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroTransacoes(data); 
	 }
	 
	 public TLog getCadastroTransacoes(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroTransacoes(diretorio);
	 }

	 public TLog getCadastroTransacoes(String componente, Data data) throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroTransacoes(componente, data);
	 }

	public TLog getCadastroTransacoesRemoto(String host) throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroTransacoes(host);
	 }

	 /**
	  * Sales transaction log without a store code; a per-store form appears further down.
	  */
	 public TLogVenda getCadastroTransacoesVenda() throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroTransacoesVenda();
	 }

	 public CadastroUsuarios getCadastroUsuarios() throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroUsuarios();
	 }

	 public CadastroUsuarios getCadastroUsuarios(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroUsuarios(diretorio);
	 }

	 public CadastroVans getCadastroVans() throws ExcecaoCADFatal
	 {
		return null;
	 }

	 /**
	  * Returns the live configuration concentrator, not a copy. Anything a caller changes on it is
	  * seen by this object's getters too.
	  */
	 public ConcentradorCadastrosConfComponente getConcentradorCadastrosConfComponente()
	 {
		return concentradorConfComponente;
	 }

	 /**
	  * The getters from here to getConcentradorCadastrosTransacoes expose internal concentrators
	  * directly, sharing their state with callers.
	  */
	 public ConcentradorCadastrosInfoLote getConcentradorCadastrosInfoLote()
	 {
		 return concentradorInfoLote;
	 }

	 public ConcentradorCadastrosPedido getConcentradorCadastrosPedido()
	 {
		return concentradorPedido;
	 }
	 public ConcentradorCadastrosH2 getConcentradorCadastrosH2()
	 {
	 	return concentradorH2;
	 }

	 /**
	  * Returns null if the subclass has not yet assigned concentradorProdutos.
	  */
	 public ConcentradorCadastrosProdutos getConcentradorCadastrosProdutos()
	 {
		return concentradorProdutos;
	 }

	 public ConcentradorCadastrosTransacoes getConcentradorCadastrosTransacoes()
	 {
		 return concentradorTransacoes;
	 }

	 /**
	  * The root directory is held by the transaction concentrator; this class keeps no copy of its
	  * own.
	  */
	 public String getDirRaiz()
	 {
		 return concentradorTransacoes.getDirRaiz();
	 }

	 /**
	  * Stores the new root in the transaction concentrator. This method passes it to no other
	  * concentrator held here.
	  */
	 public void setDirRaiz(String newDirRaiz)
	 {
		 concentradorTransacoes.setDirRaiz(newDirRaiz);
	 }

	 /**
	  * Concession data, both the database accessor and the registry, comes from
	  * concentradorConcessionarias, which is also exposed directly below.
	  */
	 public CADBancoConcessionarias getCadastroBancoConcessionarias() throws ExcecaoCADFatal {
		 return concentradorConcessionarias.getCadastroBancoConcessionaria();
	 }
	 
	 public CadastroConcessionaria getCadastroConcessionaria() throws ExcecaoCADFatal
	 {
		 return concentradorConcessionarias.getCadastroConcessionaria();
	 }
	 
	 public ConcentradorCadastrosConcessionarias getConcentradorCadastrosConcessionarias(){
		 return concentradorConcessionarias;
	 
	 }
	 
	 /**
	  * Directory-specific bank registry. Like the no-argument form, it needs concentradorProdutos.
	  */
	 public CadastroBanco getCadastroBanco(String diretorio) throws ExcecaoCADFatal {
		 
		 return concentradorProdutos.getCadastroBancos(diretorio);
	 }
	 
	 /**
	  * Directory form of the component-configuration database accessor, forwarded to the
	  * configuration concentrator.
	  */
	 public CADBancoConfComponente getCadastroBancoConfComponente (String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorConfComponente.getCadastroBancoConfComponente(diretorio);
	 }

	 public CADBancoProdutos getCadastroBancoProdutos(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroBancoProdutos(diretorio);
	 }
	 
	 public CadastroConfComponentes getCadastroComponentes(String diretorio)  throws ExcecaoCADFatal
	 {
		return concentradorConfComponente.getCadastroComponentes(diretorio);
	 }
	 
	 /**
	  * The directory overloads from here to getCadastroFormasRecebimento complete the pairs
	  * started earlier. All of them go to concentradorProdutos.
	  */
	 public CadastroConstanteBDTecladoDisponivel getCadastroConstanteBDTecladoDisponivel(String diretorio)  throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroConstanteBDTecladoDisponivel(diretorio);
	 }
	 
	 public CadastroConstanteBDUnidadeEmbalagem getCadastroConstanteBDUnidadeEmbalagem(String diretorio)  throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroConstanteBDUnidadeEmbalagem(diretorio);
	 }
	 
	 public CadastroConstanteBDUnidadeQuantidadeProduto getCadastroConstanteBDUnidadeQuantidadeProduto(String diretorio)  throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroConstanteBDUnidadeQuantidadeProduto(diretorio);
	 }
	      
	 public CadastroFuncoes getCadastroFuncoes(String diretorio)  throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroFuncoes( diretorio);
	 }
	 public CadastroCategoriasFiscais getCadastroCategoriasFiscais (String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroCategoriasFiscais(diretorio);
	 }
	 
	 public CadastroFigurasFiscais getCadastroFigurasFiscais(String diretorio) throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroFigurasFiscais(diretorio);
	 }

	 public CadastroFormasRecebimento getCadastroFormasRecebimento(String diretorio) throws ExcecaoCADFatal 
	 {
		 return concentradorProdutos.getCadastroFormasRecebimento(diretorio);
	 }

	 /**
	  * Per-store transaction access: the store code is passed through as a String for the
	  * database, the log and the sales log alike.
	  */
	 public CADBancoTransacoes getCadastroBancoTransacoesPorLoja(String loja) throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroBancoTransacoesPorLoja(loja);
	 }

	 public TLog getCadastroTransacoesPorLoja(String loja) throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroTransacoesPorLoja(loja);
	 }

	 public TLogVenda getCadastroTransacoesVendaPorLoja(String loja) throws ExcecaoCADFatal
	 {
		 return concentradorTransacoes.getCadastroTransacoesVendaPorLoja(loja);
	 }
	 
	 /**
	  * The per-store and default serial-number accessors all delegate to
	  * concentradorProdutoSerialNumber, with the store code passed through unchanged.
	  */
	 public CADBancoProdutoSerialNumber getCadastroBancoProdutoSerialNumberPorLoja(String loja) throws ExcecaoCADFatal
	 {
		 return concentradorProdutoSerialNumber.getCadastroBancoProdutoSerialNumberPorLoja(loja);
	 }
	 	 
	 public CadastroProdutoSerialNumber getCadastroProdutoSerialNumberPorLoja(String loja) throws ExcecaoCADFatal
	 {
		 return concentradorProdutoSerialNumber.getCadastroProdutoSerialNumberPorLoja(loja);
	 }
	 
	 public CADBancoProdutoSerialNumber getCadastroBancoProdutoSerialNumber() throws ExcecaoCADFatal
	 {
		 return concentradorProdutoSerialNumber.getCadastroBancoProdutoSerialNumber();
	 }
	 
	 public CadastroProdutoSerialNumber getCadastroProdutoSerialNumber() throws ExcecaoCADFatal
	 {
		 return concentradorProdutoSerialNumber.getCadastroProdutoSerialNumber();
	 }
	 
	 /**
	  * Per-store stock registry, also from the serial-number concentrator, matching
	  * getCadastroEstoque.
	  */
	 public CadastroEstoque getCadastroEstoquePorLoja(String loja) throws ExcecaoCADFatal
	 {
		 return concentradorProdutoSerialNumber.getCadastroEstoquePorLoja(loja);
	 }
	 
	 /**
	  * Composite product relations come from the product concentrator and have no directory form.
	  */
	 public CadastroRelProdutoComposto getCadastroRelProdutoComposto() throws ExcecaoCADFatal
	 {
		 return concentradorProdutos.getCadastroRelProdutoComposto();
	 }
	 
	 /**
	  * Each of the six getters from here reads a concentrator created in the constructor, so none
	  * of them depends on subclass setup.
	  */
	 public CadastroEventosRecebimento getCadastroEventosRecebimento() throws ExcecaoCADFatal
	 {
		return concentradorEventosRecebimento.getCadastroEventosRecebimentos(); 
	 }
	 
	 public CadastroGarantiaComplementar getCadastroGarantiaComplementar () throws ExcecaoCADFatal
	 {
		return concentradorGarantias.getCadastroGarantiaComplementar(); 
	 }

	 public CadastroVigenciaPreco getCadastroVigenciaPreco () throws ExcecaoCADFatal
	 {
		return concentradorVigencias.getCadastroVigenciaPreco(); 
	 }

	 public CadastroTipoDesconto getCadastroTipoDesconto () throws ExcecaoCADFatal
	 {
		return concentradorTiposDesconto.getCadastroTipoDesconto(); 
	 }

	 public CadastroTipoDescontoProdutoMercadologico getCadastroTipoDescontoProdMerc () throws ExcecaoCADFatal
	 {
		return concentradorTiposDescontoProdMerc.getCadastroTipoDescontoProdutoMercadologico(); 
	 }
	 
	 public CadastroProdutoSemDesconto getCadastroProdutoSemDesconto () throws ExcecaoCADFatal
	 {
		return concentradorProdutosSemDesconto.getCadastroProdutoSemDesconto(); 
	 }

	 /**
	  * Campaign data is reached through static methods of ConcentradorCadastrosCampanhas; this
	  * class keeps no campaign concentrator instance.
	  */
	 public CADBancoCampanhas getCadastroBancoCampanha() throws ExcecaoCADFatal
	 {
		return ConcentradorCadastrosCampanhas.getCadastroBancoCampanha();
	 }

	 public CadastroCampanha getCadastroCampanha() throws ExcecaoCADFatal
	 {
		return ConcentradorCadastrosCampanhas.getCadastroCampanhas();
	 }

	 /**
	  * Calls the static getCadastroBancoItemKitNCM on the class rather than on the
	  * concentradorItemKitNCM field. Replacing that field in a subclass does not change what this
	  * returns.
	  */
	 public CADBancoItemKitNCM getCadastroBancoItemKit() throws ExcecaoCADFatal
	 {
		return ConcentradorCadastrosItemKitNCM.getCadastroBancoItemKitNCM();
	 }
}
