package com.fensaro.components.sp;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeQtdProduto;
import com.fensaro.info.consultas.BuscadorDadosPlanejamentoVendas;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.mercadologicos.BuscadorDadosMerdacologico;
import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.BuscadorDadosConfComponente;
import com.fensaro.info.parametrizacoes.BuscadorDadosGrupoComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.produtos.BuscadorDadosTipoProduto;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.info.usuarios.BuscadorDadosPerfilUsuario;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import java.rmi.RemoteException;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.util.StringUtil;
import java.util.List;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.produtos.TipoPrecoVenda;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosPorLoja;
import com.fensaro.util.CSIVector;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import java.util.ArrayList;
import java.util.Enumeration;
import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.services.dal.logFechamento.CADBancoLogFechamento;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import com.fensaro.info.tiposGerais.DadoDecorator;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.query.DadoResultQuery;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.query.ResultQueryLight;
import java.util.Collections;

public class SpBuscaDadosGerais_Rel extends SP
        implements IntSpBuscaDadosGerais {

	/** Flag que indica se deve realizar controle de acesso */
	private boolean realizaControleAcesso = false;

	/** Referência para componente de controle de eventos */
	public SpControleEventos controleEventos;

	/** Referência para componente de parametrização de banco */
	public SP parametros;

	// Constantes de acesso a tabela de labels

	/**
	 * Constantes que indicam os nomes dos labels
	 **/
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	// referência ao código/desc de automação de LA
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static String CONSULTA_LA_REGIAO = "MONTADORA_REGIAO_ATUACAO";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";
	private static String CONSULTA_LA_RAZAO_SOCIAL = "MONTADORA_BUSCA_POR_DESC";
	private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";

	// dados de unidade de quantidade de produto
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";

	// dados de local fiscal
	private static String LOCAL_FISCAL = "LOCAL_FISCAL";

	private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";
	private static String CONSULTA_LA_HORA = "CONSULTA_LA_HORA";
	private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";
	private static String CONSULTA_LA_NUMTRANS_VENDA = "CONSULTA_LA_NUMTRANS_VENDA";
	private static String CONSULTA_LA_PROCESSADA = "CONSULTA_LA_PROCESSADA";
	private static String CONSULTA_LA_RECEBIMENTOS = "CONSULTA_LA_RECEBIMENTOS";
	private static String CONSULTA_LA_STATUS = "CONSULTA_LA_STATUS";
	private static String CONSULTA_LA_STATUS_EXECUCAO = "CONSULTA_LA_STATUS_EXECUCAO";
	private static String CONSULTA_LA_TROCO = "CONSULTA_LA_TROCO";
	private static String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";

	private static String CONSULTA_LA_COMPONENTETRBYPASS = "CONSULTA_LA_COMPONENTETRBYPASS";
	private static String CONSULTA_LA_DATATRBYPASS = "CONSULTA_LA_DATATRBYPASS";
	private static String CONSULTA_LA_DTPENDENCIA = "CONSULTA_LA_DTPENDENCIA";
	private static String CONSULTA_LA_ERRORCODETRBYPASS = "CONSULTA_LA_ERRORCODETRBYPASS";
	private static String CONSULTA_LA_HRPENDENCIA = "CONSULTA_LA_HRPENDENCIA";
	private static String CONSULTA_LA_LOJATRBYPASS = "CONSULTA_LA_LOJATRBYPASS";
	private static String CONSULTA_LA_NSUTRBYPASS = "CONSULTA_LA_NSUTRBYPASS";
	private static String CONSULTA_LA_QTDPENDENTES = "CONSULTA_LA_QTDPENDENTES";
	private static String CONSULTA_LA_PAGAMENTOS = "CONSULTA_LA_PAGAMENTOS";

	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";
	private static String LA_COD_INTERNO = "LA_COD_INTERNO";

	private static String CONSULTA_LA_NUM_CLIENTE = "CONSULTA_LA_NUM_CLIENTE";
	private static String CONSULTA_LA_NUM_CONTA = "CONSULTA_LA_NUM_CONTA";
	private static String CONSULTA_LA_NUM_DOCUMENTO = "CONSULTA_LA_NUM_DOCUMENTO";
	private static String CONSULTA_LA_NUM_ORDEM_VENDA = "CONSULTA_LA_NUM_ORDEM_VENDA";

	private static final String EV_REC_LBINI_VAL = "EV_REC_LBINI_VAL";
	private static final String EV_REC_LBFIM_VAL = "EV_REC_LBFIM_VAL";

	/* Interfaces para pesquisa nos cadastros */
	private IntRepositorioLojas cadLojas;

	// label do nome do cliente
	private static String CONSULTA_LA_CLIENTE = "CB_LBL_NOME_CLIENTE";

	// buscadores de dados:

	private BuscadorDadosMoeda buscMoeda = BuscadorDadosMoeda.getMyInstance();

	private BuscadorDadosNaturezaOperacao buscNatOperacao = BuscadorDadosNaturezaOperacao
			.getMyInstance();

	private BuscadorDadosOpcaoMenu buscOpcaoMenu = BuscadorDadosOpcaoMenu
			.getMyInstance();

	private BuscadorDadosPerfilUsuario buscPerfil = BuscadorDadosPerfilUsuario
			.getMyInstance();

	private BuscadorDadosUsuario buscUsuario = BuscadorDadosUsuario
			.getMyInstance();

	private BuscadorDadosLocalFiscal buscLocFisc = BuscadorDadosLocalFiscal
			.getMyInstance();

	private BuscadorDadosPlanosPagemento buscPlanPag = BuscadorDadosPlanosPagemento
			.getMyInstance();

	private BuscadorDadosCategoriaFiscal buscCategoriaFiscal = BuscadorDadosCategoriaFiscal
			.getMyInstance();

	private BuscadorDadosFiguraFiscal buscFiguraFiscal = BuscadorDadosFiguraFiscal
			.getMyInstance();

	private BuscadorDadosPercentualImposto buscPercImposto = BuscadorDadosPercentualImposto
			.getMyInstance();

	private BuscadorDadosMerdacologico buscfMerc = BuscadorDadosMerdacologico
			.getMyInstance();

	private BuscadorDadosFormaRecebimento buscfReceb = BuscadorDadosFormaRecebimento
			.getMyInstance();

	private BuscadorDadosTipoProduto buscTpProd = BuscadorDadosTipoProduto
			.getMyInstance();

	private BuscadorDadosConfComponente buscConfComp = BuscadorDadosConfComponente
			.getMyInstance();

	private BuscadorDadosGrupoComponente buscGrupoComp = BuscadorDadosGrupoComponente
			.getMyInstance();

	private BuscadorDadosNivelMercadologico buscNivelMerc = BuscadorDadosNivelMercadologico
			.getMyInstance();

	private BuscadorDadosPlanejamentoVendas buscPlanVenda = BuscadorDadosPlanejamentoVendas
			.getMyInstance();

	private BuscadorDadosLayout buscLayout = BuscadorDadosLayout
			.getMyInstance();

	private BuscadorDadosUnidadeEmbalagem buscUnidadeEmb = BuscadorDadosUnidadeEmbalagem
			.getMyInstance();

	private BuscadorDadosUnidadeQtdProduto buscUnidadeQtdProduto = BuscadorDadosUnidadeQtdProduto
			.getMyInstance();

	/**
	 * Construtor: recebe a configuração do componente, define o tipo do
	 * componente e obtém o cadastro de lojas.
	 */
	public SpBuscaDadosGerais_Rel(ConfSpServers conf)
			throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		super(conf);
		try {
			// Failure to set the component type is only printed. The object is still built, and
			// the exception does not reach the caller.
			setTipoComponente("00");
		} catch (ExcecaoTipoComponenteInvalido e) {
			CSIDebug.println(e);
		}
		try {
			// If the store registry cannot be obtained, cadLojas stays null and construction still
			// succeeds, because every exception is caught and printed.
			cadLojas = FabricaDALEP.getCadastroLojas();
		} catch (Exception e) {
			CSIDebug.println(e);
		}

	}

	/**
	 * Lê banco de categorias fiscais
	 *
	 * @param tipo
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaCategoriasFiscaisPorTipo(String tipo,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// This call is a pure delegation to the category finder singleton; the type filter and
		// internationalization are applied there.
		return buscCategoriaFiscal
				.buscaCategoriasFiscaisPorTipo(tipo, parametrosInt);
	}

	/**
	 * Método para buscar componentes a partir do seu nome genérico
	 *
	 * @param parametros
	 *            : Contém um String com o nome do componente a ser localizado.
	 * @param parametrosInt
	 *            : Parâmetros de internacionalização da camada cliente
	 * @return ResultQuery: Contém como dados um DadoComponente com as
	 *         informações do componente (se o mesmo for encontrado) e
	 *         mensagens. Se não encontrado o componente, o ResultQuery terá uma
	 *         mensagem.
	 */
	public ResultQuery buscaComponentePorNome(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// This call is a pure delegation; the result and the not-found message come from the
		// component configuration finder.
		return buscConfComp.buscaComponentePorNome(parametros, parametrosInt);
	}

	/**
	 * Método para buscar configurações por componente
	 *
	 * @param tipo
	 *            : Tipo do componente a localizar
	 * @param parametros
	 * @param parametrosInt
	 *            : Parâmetros de internacionalização da camada cliente
	 */
	public ResultQuery buscaConfComponentePorTipo(String tipo,
			Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		// This call is a pure delegation to the same finder, passing the type and the vector along
		// unchanged.
		return buscConfComp.buscaConfComponentePorTipo(tipo, parametros,
				parametrosInt);
	}


	/**
	 * Busca pedidos dos clientes da montadora
	 *
	 * @param parametros
	 *            Contém como primeiro elemento um Hashtable com os dados da
	 *            consulta.
	 * @return ResultQuery. Dados: uma linha por pedido, com número, data,
	 *         nome e RG do cliente.
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaConsultaPedido(Vector parametros,
			ParametrosInternacionalizacao paramInternacionalizacao)
			throws ExcecaoErroCAD {
		// The debug text names SPConsultaDados, not this class; the messages at the start and at
		// the end bracket each call in the log.
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido()");
		// Only the first element of the vector is read, and it must be a Hashtable; an empty
		// vector makes firstElement throw NoSuchElementException, and any other element type
		// throws ClassCastException. Neither is caught below.
		Hashtable dadosConsulta = (Hashtable) parametros.firstElement();
		ResultQuery respostaBusca = new ResultQuery();
		CADBancoPedidos bdPedidos = null;
		try {
			CadastroPedidoVenda cadConsultaPedidoVenda = getConcentradorCadastros()
					.getCadastroPedidos();
			bdPedidos = getConcentradorCadastros().getCadastroBancoPedidos();
			// The transaction is opened on the order database before the search and committed
			// right after it, so the loop that builds the rows runs outside the transaction. Any
			// rollback in the catch blocks only matters for failures raised up to the commit.
			bdPedidos.beginTransaction(6);
			Collection collection = cadConsultaPedidoVenda.busca(dadosConsulta);
			bdPedidos.commitTransaction();
			CSIDebug.println("Executou query de consulta de pedido");
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				PedidoVenda pedido = (PedidoVenda) iterator.next();
				// Every column is sent as a DadoString, so the order number is converted to text
				// here. The four columns always go in the fixed order number, date, name, RG. The
				// formatting queue below must list its parameters in that same order.
				String numeroPedido = "";
				numeroPedido = String.valueOf(pedido.getNumeroPedido());
				String dataPedido = pedido.getData().dataToString();
				String nomeCliente = pedido.getNomeCliente();
				String rgCliente = pedido.getRGCliente();
				DadoString dNumPed = new DadoString();
				dNumPed.setValor(numeroPedido);
				linha.adicionaColuna(dNumPed);
				DadoString dDataPed = new DadoString();
				dDataPed.setValor(dataPedido);
				linha.adicionaColuna(dDataPed);
				DadoString dNomeCli = new DadoString();
				dNomeCli.setValor(nomeCliente);
				linha.adicionaColuna(dNomeCli);
				DadoString dRGCli = new DadoString();
				// An RG of null becomes an empty string so that every row keeps exactly four
				// columns. The name is not given this treatment and is set as it comes from the
				// order.
				if (rgCliente != null) {
					dRGCli.setValor(rgCliente);
				} else {
					dRGCli.setValor("");
				}
				linha.adicionaColuna(dRGCli);
				// Finalmente, adiciona a linha ao conjunto de resultados
				respostaBusca.adicionaLinha(linha);
			}
			// Parâmetros gerais de formatação
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// The column widths are 30, 20, 70 and 30, for the order, date, name and RG columns.
			// The same four parameter sets are repeated in the ExcecaoObjetoInexistente and
			// ExcecaoDadoInvalido branches. A change to a width or a label key here has to be made
			// in all three places, or an empty result will be formatted differently from a full
			// one.
			ParametrosFormatacao pColPedido = new ParametrosFormatacao(1, 0,
					30, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_PEDIDO", false);
			filaParams.incluiParametros(pColPedido);
			ParametrosFormatacao pColData = new ParametrosFormatacao(1, 0, 20,
					"", "", "", 0, 10, "S", "PEDIDO_TAB_COL_DATA", false);
			filaParams.incluiParametros(pColData);
			ParametrosFormatacao pColNome = new ParametrosFormatacao(1, 0, 70,
					"", "", "", 0, 10, "S", "PEDIDO_TAB_COL_NOME", false);
			filaParams.incluiParametros(pColNome);
			ParametrosFormatacao pColRG = new ParametrosFormatacao(1, 0, 30,
					"", "", "", 0, 10, "S", "PEDIDO_TAB_COL_RG", false);
			filaParams.incluiParametros(pColRG);
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		} catch (ExcecaoCADFatal e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoObjetoInexistente e) {
			// This message names buscaHistorico although it runs inside buscaConsultaPedido;
			// search for that text when reading the logs.
			CSIDebug.println("buscaHistorico() -> excecao obj inexistente");
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQuery();
			try {
				// Parâmetros gerais de formatação
				FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
				ParametrosFormatacao pColPedido = new ParametrosFormatacao(1,
						0, 30, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_PEDIDO",
						false);
				filaParams.incluiParametros(pColPedido);
				ParametrosFormatacao pColData = new ParametrosFormatacao(1, 0,
						20, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_DATA",
						false);
				filaParams.incluiParametros(pColData);
				ParametrosFormatacao pColNome = new ParametrosFormatacao(1, 0,
						70, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_NOME",
						false);
				filaParams.incluiParametros(pColNome);
				ParametrosFormatacao pColRG = new ParametrosFormatacao(1, 0,
						30, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_RG", false);
				filaParams.incluiParametros(pColRG);
				respostaBusca.setFilaParametrosFormatacao(filaParams);

			} catch (ExcecaoDadoInvalido edi) {
				CSIDebug.println(edi);
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQuery();
			try {
				
				FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
				ParametrosFormatacao pColPedido = new ParametrosFormatacao(1,
						0, 30, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_PEDIDO",
						false);
				filaParams.incluiParametros(pColPedido);
				ParametrosFormatacao pColData = new ParametrosFormatacao(1, 0,
						20, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_DATA",
						false);
				filaParams.incluiParametros(pColData);
				ParametrosFormatacao pColNome = new ParametrosFormatacao(1, 0,
						70, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_NOME",
						false);
				filaParams.incluiParametros(pColNome);
				ParametrosFormatacao pColRG = new ParametrosFormatacao(1, 0,
						30, "", "", "", 0, 10, "S", "PEDIDO_TAB_COL_RG", false);
				filaParams.incluiParametros(pColRG);
				respostaBusca.setFilaParametrosFormatacao(filaParams);
			} catch (ExcecaoDadoInvalido edi) {
				CSIDebug.println(edi);
			}
		}
		// This message is printed both for a normal return and for the two branches that return an
		// empty result. It is not reached when an ExcecaoErroCAD is thrown.
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido() = FIM :)");
		return respostaBusca;
	}



	/**
	 * Método para buscar o dicionário de dados
	 *
	 * @throws ExcecaoErroCAD
	 */
	public Dicionario buscaDicionario()
			throws ExcecaoErroCAD {

		CadastroDicionario cadastroDic;
		try {
			cadastroDic = getConcentradorCadastros().getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

		//Inicia a transacao
		try {
			// The dictionary is read inside a transaction on the product database and not on the
			// order database. The argument 6 is the same one used in buscaConsultaPedido.
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		//Realiza a consulta e trata as excecoes
		Dicionario resultado = null;
		// Nothing here catches a failure of getDicionario, and no rollback is made. If it throws
		// an unchecked exception, the transaction opened above is left open, and a later
		// beginTransaction may then raise ExcecaoCADTransacaoEmAndamento.
		resultado = cadastroDic.getDicionario();

		try {
			// The product database is looked up again through the concentrator for the commit. The
			// commit assumes this lookup returns the same object on which the transaction was
			// started.
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}

		return resultado;
	}


  /**
   * Procura na base de dados Estado Macro operações, que tenha descricao ou nome como a passada como parametro
   * O parametro esperado é um array , para poder passar o mesmo numa sessao de chamadas a metodos.
   *  Vector[0] -> String, descricao da macro operação a ser procurada
   *  Vector[1] -> Integer, indica a ordenacao desejada
   *  Vector[2] -> Integer, indica quantas linhas retornar
   * @param parametros Vector 
   * @exception ExcecaoErroCAD  parametro invalido ou erro no acesso ao banco
   * @return Retorna um ResultQuery aplicado sobre o tipo estado macro operações
   */
  public ResultQuery buscaEstadoMacroPorDescricaoMacro(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // This is the search by macro-operation description. Each row holds two columns, "state.macro"
    // and the description, followed by a two-entry formatting queue.
    String val = "";
    ResultQuery resposta = null;

    // An empty vector is accepted. val then stays "" and the search runs with that empty
    // description. Elements 1 and 2 are only type-checked and are not read afterwards.
    if(parametros.size() >= 1)
    {
      if(parametros.elementAt(0) instanceof String)
        val = (String)parametros.elementAt(0);
      else
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 2)
    {
      if(!( parametros.elementAt(1) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 3)
    {
      if(!( parametros.elementAt(2) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }
    // resposta is created before the try so that success paths always add rows to a fresh
    // ResultQuery. The fallback handlers replace it with another empty instance that carries the
    // headings.
    resposta = new ResultQuery();

    CADBancoOperacoes bd  = null;
    try
    {
      Collection c;
      CadastroEstadosMacroOperacoes cadEstMac = getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
      bd = getConcentradorCadastros().getCadastroBancoOperacoes();
      // The transaction covers only the lookup in the cadastro. It is committed before the rows
      // are built, so any failure after the commit is handled by the same catch blocks, which
      // still attempt a rollback. A rollback failure is only logged, so the original exception is
      // the one wrapped and thrown.
      bd.beginTransaction(6);
      // Both branches make the same call, so the number of elements does not change which rows
      // come back here.
      if( parametros.size() > 1 )
        c = cadEstMac.buscaPorDescricaoMacro(val, parametrosInt);
      else
        c = cadEstMac.buscaPorDescricaoMacro(val, parametrosInt);
      bd.commitTransaction();
      Iterator interacao = c.iterator();
      while( interacao.hasNext())
      {
        QueryLine linha = new QueryLine();
        EstadoMacroOperacao e = (EstadoMacroOperacao)interacao.next();
        DadoString d = new DadoString();
        // The first column joins the current-state key and the macro-operation key with a dot. For
        // example, keys "A" and "B" give "A.B".
        d.setValor( e.getEstadoAtual().getChaveString() + "." + e.getMacroOperacao().getChaveString() );
        linha.adicionaColuna(d);
        DadoString d2 = new DadoString();
        d2.setValor(e.getDescricaoMacroOperacao());
        linha.adicionaColuna( d2 );
        resposta.adicionaLinha(linha);
      }

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

      // define a form. da primeira coluna
      ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                          1,
                                                          20,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                                       parametrosInt.getLocale()),
                                                                                       false );

      // Formatting entries are consumed in the order they are queued. This order must match the
      // order in which columns are added to each QueryLine in the loop above: code first, then
      // name.
      fila.incluiParametros( p1 );

      // define a form. da segunda coluna
      ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                          1,
                                                          80,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                                       parametrosInt.getLocale()),
                                                                                       false );

      fila.incluiParametros( p2 );

      // The queue is attached only after all rows are added. If a heading lookup fails here,
      // control leaves the try without the rows being returned through this path.
      resposta.setFilaParametrosFormatacao( fila );
    }
    catch (ExcecaoCADFatal e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      // When the search finds nothing, an empty result with the same two column headings as the
      // success path is returned instead of an error. These parameters must be kept identical to
      // the ones above so that empty and non-empty results look the same to the caller.
      resposta = new ResultQuery();

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

      try
      {
        // define a formatacao da coluna 1
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                                         parametrosInt.getLocale()),
                                                                                         false );
        fila.incluiParametros( p1 );

        // define a formatacao da coluna 2
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p2 );

        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        // If building the headings fails, the error is only logged. The empty ResultQuery is then
        // returned without a formatting queue.
        CSIDebug.println(f);
      }
    }
    catch (ExcecaoDadoInvalido e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      // Invalid data is handled like a missing object: the rollback is attempted and an empty,
      // formatted result is returned instead of an exception.
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

      try
      {
        // define a formatacao da coluna 1
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                             MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                                          parametrosInt.getLocale()),
                                                                                          false );
        fila.incluiParametros( p1 );

        // define a formatacao da coluna 2
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p2 );
        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println(f);
      }
    }

    return resposta;
  }

  /**
   * Procura no cadastro estado de macro operações, que tenha estado inicial em seu parametro
   * O parametro esperado é um array (Vector) , para poder passar o mesmo numa sessao de chamadas a metodos.
   *
   *  Vector[0] -> String, estado inicial a ser procurado
   *  Vector[1] -> Integer, indica a ordenacao desejada
   *  Vector[2] -> Integer, indica quantas linhas retornar
   * @param parametros Vector
   * @exception ExcecaoErroCAD  parametro invalido ou erro no acesso ao banco
   * @return RetornaResultQuery aplicado sobre o conjunto de Estados de Macro Operações
   */
  public ResultQuery buscaEstadoMacroPorEstadoInicial(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // This is the search by initial state. Each row holds three columns: "state.macro", the
    // macro-operation description and the next state.
    String val = "";
    ResultQuery resposta = null;

    // An empty vector is accepted. val stays "", and since size is then 0, the unfiltered busca()
    // branch is taken below.
    if(parametros.size() >= 1)
    {
      if(parametros.elementAt(0) instanceof String)
        val = (String)parametros.elementAt(0);
      else
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 2)
    {
      if(!( parametros.elementAt(1) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 3)
    {
      if(!( parametros.elementAt(2) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }
    // The rows from the loop below are accumulated in this ResultQuery. The fallback handlers
    // discard it and return a new empty one.
    resposta = new ResultQuery( );

    CADBancoOperacoes bd  = null;
    try
    {
      Collection c;
      CadastroEstadosMacroOperacoes cadEstMac = getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
      bd = getConcentradorCadastros().getCadastroBancoOperacoes();
      // Same transaction handling as in buscaEstadoMacroPorDescricaoMacro. It is opened only
      // around the search and committed before the result rows are assembled.
      bd.beginTransaction(6);
      // The test is size > 1, not >= 1. With only the String element present, the filter value is
      // ignored and busca() returns every macro-operation state. The initial-state filter is
      // applied only when at least two elements are passed.
      if( parametros.size() > 1 )
      {
        System.out.println("Vou buscar...");
        c = cadEstMac.buscaPorEstadoInicial(val);
      }
      else
        c = cadEstMac.busca();
      bd.commitTransaction();
      Iterator interacao = c.iterator();
      while( interacao.hasNext())
      {
        QueryLine linha = new QueryLine();
        EstadoMacroOperacao e = (EstadoMacroOperacao)interacao.next();
        DadoString d = new DadoString();
        // Unlike buscaEstadoMacroPorDescricaoMacro, this column is built from getEstado() and
        // getCodigo() rather than from the key strings, and is joined the same way, as
        // "estado.codigo".
        d.setValor( e.getEstadoAtual().getEstado() + "." + e.getMacroOperacao().getCodigo());
        linha.adicionaColuna(d);

        DadoString d2 = new DadoString();
        d2.setValor(e.getDescricaoMacroOperacao());
        linha.adicionaColuna(d2);

        DadoString d1 = new DadoString();
        // The third column holds the state reached after the macro operation. The formatting queue
        // below must therefore have a third entry for it.
        d1.setValor(e.getProximoEstado().getEstado());
        linha.adicionaColuna(d1);
        resposta.adicionaLinha(linha);

      }


      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );

      // define a form. da primeira coluna
      ParametrosFormatacao pEstadoInicial = new ParametrosFormatacao( 0,
                                                                      1,
                                                                      20,
                                                                      "",
                                                                      ",",
                                                                      ".",
                                                                      5,
                                                                      6,
                                                                      "S",
                                                                      MensagensClient.getDescricao("ESTADO_INICIAL",
                                                                                                   parametrosInt.getLocale()),
                                                                                                   false );
      // There are three queue entries, matching the three columns per line: initial state,
      // macro-operation description, final state. Adding or reordering a column in the loop
      // requires the same change here and in both fallback handlers below.
      fila.incluiParametros( pEstadoInicial );

      // define a form. da segunda coluna
      ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                          1,
                                                          60,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao("MACRO_OPERACAO",
                                                                                       parametrosInt.getLocale()),
                                                                                       false );

      fila.incluiParametros( p2 );

      // define a form. da terceira coluna
      ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                          1,
                                                          20,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao("ESTADO_FINAL",
                                                                                       parametrosInt.getLocale()),
                                                                                       false );

      fila.incluiParametros( p1 );

      // The formatting queue is attached last, after every row has been added.
      resposta.setFilaParametrosFormatacao( fila );
    }
    catch (ExcecaoCADFatal e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      // The fallback result repeats the three headings of the success path so that an empty table
      // still shows all three columns.
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );


      try
      {
        // define a form. da primeira coluna
        ParametrosFormatacao pEstadoInicial = new ParametrosFormatacao( 0,
                                                                        1,
                                                                        20,
                                                                        "",
                                                                        ",",
                                                                        ".",
                                                                        5,
                                                                        6,
                                                                        "S",
                                                                        MensagensClient.getDescricao("ESTADO_INICIAL",
                                                                                                     parametrosInt.getLocale()),
                                                                                                     false );
        fila.incluiParametros( pEstadoInicial );

        // define a form. da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            60,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao("MACRO_OPERACAO",
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p2 );

        // define a form. da terceira coluna
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao("ESTADO_FINAL",
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p1 );

        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println(f);
      }
    }
    catch (ExcecaoDadoInvalido e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      // Invalid data also yields an empty result with the three headings, not an exception.
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );

      try
      {
        // define a form. da primeira coluna
        ParametrosFormatacao pEstadoInicial = new ParametrosFormatacao( 0,
                                                                        1,
                                                                        20,
                                                                        "",
                                                                        ",",
                                                                        ".",
                                                                        5,
                                                                        6,
                                                                        "S",
                                                                        MensagensClient.getDescricao("ESTADO_INICIAL",
                                                                                                     parametrosInt.getLocale()),
                                                                                                     false );
        fila.incluiParametros( pEstadoInicial );

        // define a form. da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            60,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao("MACRO_OPERACAO",
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p2 );

        // define a form. da terceira coluna
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao("ESTADO_FINAL",
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p1 );

        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println(f);
      }

    }

    return resposta;
  }

  /**
   * Busca por eventos de status (eventos do tipo 5)
   * @exception ExcecaoErroCAD  erro no acesso ao cadastro de eventos
   *
   */
  public ResultQuery buscaEventoDeStatus(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // This result is replaced by the cadastro's result on success. Both handlers below build a
    // fresh empty one, so this initial instance is returned only if none of those paths assigns
    // resposta.
    ResultQuery resposta = new ResultQuery( );

    try
    {
      // Only events of type 5 are read. There is no transaction here, unlike the macro-operation
      // searches.
      resposta = FabricaDALEP.getCadastroEventos( ).buscaLinhasEventosPorTipo( 5 );    

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );

      // define a form. da primeira coluna
      ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                          1,
                                                          20,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ),
                                                          false );
      fila.incluiParametros( p1 );

      // define a form. da segunda coluna
      ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                          1,
                                                          80,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
                                                          false );
      fila.incluiParametros( p2 );
      resposta.setFilaParametrosFormatacao( fila );
    }
    catch( ExcecaoObjetoInexistente e )
    {
      // cria o objeto a ser retornado
      resposta = new ResultQuery( );

      try
      {
        // define a formatacao da primeira coluna
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_CODIGO,
                                                                                          parametrosInt.getLocale() ),
                                                            false );

        fila.incluiParametros( p1 );

        // define a formatacao da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                          parametrosInt.getLocale() ),
                                                            false );
        fila.incluiParametros( p2 );
        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println( f );
      }
    }
    catch( ExcecaoDadoInvalido e )
    {
      // Invalid data is treated the same as no events found: an empty result with headings, not an
      // exception.
      resposta = new ResultQuery( );
      try
      {
        // define a formatacao da primeira coluna
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_CODIGO,
                                                                                          parametrosInt.getLocale() ),
                                                            false );

        fila.incluiParametros( p1 );

        // define a formatacao da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                          parametrosInt.getLocale() ),
                                                            false );
        fila.incluiParametros( p2 );
        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception p ) 
      {
        CSIDebug.println( p );
      }
    }

    return resposta;
  }

  /**
   * Busca um evento de acordo com o tipo passado como parâmetro.
   * @param tipo  Tipo de evento que se deseja buscar
   * @param parametros   Vector com os parâmetros da consulta como para o metodo principal (Vector[0]= conteudo, Vector(1) = Ordenacao, Vector(2) = quantidade)
   * @return            Objeto ResultQuery aplicado sobre o tipo Evento
   * @exception ExcecaoErroCAD parametro invalido ou erro no acesso ao cadastro de eventos
   *
   */
  public ResultQuery buscaEventoPorTipo(int tipo,Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // tipo selects the event type. When tipo is 12, the rows of type 13 are merged into the
    // result.
    CSIDebug.println("SPBuscaDadosGerais_Rel::buscaEventoPorTipo("+tipo+","+parametros+",ParametrosInternacionalizacao)::INICIO");
    // Only the types are checked here. An empty vector passes, and the values are never read by
    // this method; tipo alone drives the search.
    if(parametros.size() >= 1)
    {
      if(!( parametros.elementAt(0) instanceof String ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 2)
    {
      if(!( parametros.elementAt(1) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 3)
    {
      if(!( parametros.elementAt(2) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    // resposta starts empty so that a missing type in the inner handler leaves a valid, empty
    // result for the type 13 merge and the emptiness check.
    ResultQuery resposta = new ResultQuery(); 
    try
    {
      try
      {
      
      	// A missing type is only logged here, not rethrown. This lets the type 12 branch below
      	// still append type 13 rows even when type 12 itself has none. resposta keeps the empty
      	// ResultQuery created above in that case.
      	resposta = FabricaDALEP.getCadastroEventos().buscaLinhasEventosPorTipo(tipo);
      }
      catch(ExcecaoObjetoInexistente e)
      {
      	CSIDebug.println(e);
      }
    	
    	/* para o tipo 12 inclui tambem os eventos do tipo 13 no resultado */
    	if (tipo == 12)
    	{
    		try
    		{
    			ResultQuery respostaComplementar = FabricaDALEP.getCadastroEventos().buscaLinhasEventosPorTipo(13);
    			// Type 13 rows are appended after the type 12 rows in the order returned, so type
    			// 12 rows always come first. A missing type 13 is logged and leaves the type 12
    			// rows untouched.
    			for (int i = 0; i < respostaComplementar.getQtdeLines(); i++)
    				resposta.adicionaLinha( (QueryLine)respostaComplementar.getLine(i) );
    		}
    		catch(ExcecaoObjetoInexistente e)
      {
      	CSIDebug.println(e);
      }
    	}

      // An empty merged result is turned into ExcecaoObjetoInexistente on purpose, so that the
      // handler below returns an empty ResultQuery that still carries the two column headings.
      // When type 12 and type 13 both have no rows, the caller gets an empty table instead of an
      // error.
      if (resposta.getQtdeLines() == 0)
      	throw new ExcecaoObjetoInexistente();

      // Formatting is added only after the merged result is confirmed non-empty. An empty result
      // goes to the ExcecaoObjetoInexistente handler, which builds its own copy of these headings.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );

      // define a form. da primeira coluna
      ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                          1,
                                                          20,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao( CONSULTA_LA_CODIGO,
                                                                                        parametrosInt.getLocale() ),
                                                          false );
      fila.incluiParametros( p1 );

      // define a form. da segunda coluna
      ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                          1,
                                                          80,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                        parametrosInt.getLocale() ),
                                                          false );
      fila.incluiParametros( p2 );

      resposta.setFilaParametrosFormatacao( fila );
    }

    catch ( ExcecaoErroCAD e )
    {
      // ExcecaoErroCAD is rethrown unchanged, so it reaches the caller instead of being handled by
      // the ExcecaoLocal branch below, which would return an empty result. It is caught before
      // that branch.
      throw e;
    }
    catch( ExcecaoObjetoInexistente e )
    {
      // This branch is reached both when the cadastro reports nothing and when the merged result
      // is empty (see the check above). Either way the caller receives empty rows with the code
      // and description headings.
      resposta = new ResultQuery( );
      try
      {
        // define a formatacao da primeira coluna
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_CODIGO,
                                                                                          parametrosInt.getLocale() ),
                                                            false );

        fila.incluiParametros( p1 );

        // define a formatacao da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                          parametrosInt.getLocale() ),
                                                            false );
        fila.incluiParametros( p2 );

        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        // A failure while building the headings is only logged, and the empty ResultQuery is
        // returned without formatting.
        CSIDebug.println( f );
      }
    }
    catch( ExcecaoLocal e )
    {
      // Any other ExcecaoLocal is also turned into an empty formatted result rather than
      // propagated. Only ExcecaoErroCAD, caught earlier, escapes this method.
      resposta = new ResultQuery( );
      try
      {
        // define a formatacao da primeira coluna
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                                         parametrosInt.getLocale() ),
                                                                                         false );

        fila.incluiParametros( p1 );

        // define a formatacao da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                          parametrosInt.getLocale() ),
                                                            false );
        fila.incluiParametros(p2);
        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception p )
      {
        CSIDebug.println( p );
      }
    }
    return resposta;

  }  

  /**
   * Busca um evento de acordo com o tipo passado como parametro.
   * @param parametros Vector[0] = tipo de evento a ser buscado, Vector[1] = ordenacao do resultado, Integer, Vector[2] = Quantidade de linhas,Integer
   * @return Objeto ResultQuery aplicado sobre o Objeto Evento
   */
  public ResultQuery buscaEventoPorTipo(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // This entry point takes the type as a numeric String in element 0 and delegates to the int
    // overload after validating the vector.
    CSIDebug.println("buscaEventoPorTipo("+parametros+",ParametrosInternacionalizacao)::INICIO");
    // If the vector is empty, val stays -1 and the overload below is asked for events of type -1.
    int val = -1;
    ResultQuery resposta = null;
    CSIDebug.println( "Busca de eventos por tipo" );
    if(parametros.size() >= 1)
    {
      // The first element must be a String holding a number. A non-numeric string makes
      // Integer.parseInt throw NumberFormatException, which is not converted into ExcecaoErroCAD.
      // For example, "12" becomes type 12 and "abc" throws.
      if(parametros.elementAt(0) instanceof String)
        val = Integer.parseInt((String)parametros.elementAt(0));
      else
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 2)
    {
      if(!( parametros.elementAt(1) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 3)
    {
      if(!( parametros.elementAt(2) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    // The same vector is passed on, and the overload checks it again. Element 0 is still the
    // original String, which passes the overload's String check. Elements 1 and 2 are only
    // type-checked; neither method uses their values.
    resposta = buscaEventoPorTipo(val, parametros,parametrosInt);
    return resposta;
  }  

  public ResultQuery buscaFigurasFiscaisPorTipo(String tipo, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
  	// Delegates the figures-fiscal search to the shared BuscadorDadosFiguraFiscal. No extra
  	// formatting or exception mapping is applied here.
  	CSIDebug.println("\n\n SPBUscaDadosGerais_Rel :::: buscaFigurasFiscaisPorTipo");
  	//Busca as figuras fiscais de acordo com o tipo de figura fiscal

  	return buscFiguraFiscal.buscaFigurasFiscaisPorTipo(tipo,parametrosInt);
  }

    /**
     * Passes straight to the fiscal figure finder. No header queue is added here, so the finder's
     * result is returned as it is.
     */
    public ResultQuery buscaFigurasFiscaisPorTipoPaginada(String descricao, Vector tipos, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
		CSIDebug.println("\n\n SPBUscaDadosGerais_Rel :::: buscaFigurasFiscaisPorTipoPaginada");

		return buscFiguraFiscal.buscaFigurasFiscaisPorTipoPaginada(descricao, tipos, parametrosInt);

    }

    /**
     * Lists only FormaCheque entries. A missing or invalid lookup still returns a result with
     * headers but no rows. An unauthorized event is the one case thrown to the caller, wrapped in
     * ExcecaoErroCAD.
     */
    public ResultQuery buscaFormaCheque(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
    	ResultQuery resposta = new ResultQuery();

    	try
    	{
    		Collection formas = buscfReceb.buscaCheques();
			for(Iterator it = formas.iterator(); it.hasNext();)
			{
				// A line is built for every item, but it is added only when the instanceof filter
				// passes. Items that are filtered out leave no empty rows.
				QueryLine linhaResposta = new QueryLine();
				FormasRecebimento fRec = (FormasRecebimento)it.next();
				// Filters again by type even though the finder asks for cheques. Any other
				// subclass in the collection is skipped.
				if (fRec instanceof FormaCheque)
				{
		            DadoString dChave = new DadoString();
		            dChave.setValor(fRec.getChaveString());
		            linhaResposta.adicionaColuna(dChave);
					DadoString dNome = new DadoString();
		            dNome.setValor(fRec.getDescricao());
		            linhaResposta.adicionaColuna(dNome);
		            resposta.adicionaLinha(linhaResposta);

				}
			}
			// The headers are added after the loop, so an empty collection still gives a result
			// with headers. The order of the two parameters must match the column order above:
			// key, then description.
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			// This header is for the key column, at width 20. The description header below is
			// identical except for width 80 and its label key.
			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);


    	}
       	catch(ExcecaoEventoNaoAutorizado ene)
		{
			throw new ExcecaoErroCAD(ene);
		}
		catch(ExcecaoObjetoInexistente eoie)
		{
			// Any rows added before the exception are dropped. The result is rebuilt so the caller
			// gets headers and no partial data.
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		return resposta;
	}

	/**
	 * Same shape as buscaFormaCheque, filtered to FormaGenerica. Here all three lookup exceptions,
	 * including an unauthorized event, yield an empty result with headers. Nothing is thrown.
	 */
	public ResultQuery buscaFormaGenerica(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
    	ResultQuery resposta = new ResultQuery();

    	try
    	{
    		Collection formas = buscfReceb.buscaGenerico();
			for(Iterator it = formas.iterator(); it.hasNext();)
			{
				QueryLine linhaResposta = new QueryLine();
				FormasRecebimento fRec = (FormasRecebimento)it.next();
				if (fRec instanceof FormaGenerica)
				{
		            DadoString dChave = new DadoString();
		            dChave.setValor(fRec.getChaveString());
		            linhaResposta.adicionaColuna(dChave);
					DadoString dNome = new DadoString();
		            dNome.setValor(fRec.getDescricao());
		            linhaResposta.adicionaColuna(dNome);
		            resposta.adicionaLinha(linhaResposta);

				}

			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			// Unlike the cheque list, this method labels the second column with CONSULTA_LA_NOME.
			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);


    	}
		catch(ExcecaoObjetoInexistente eoie)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		catch(ExcecaoEventoNaoAutorizado ene)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		return resposta;
	}

    /**
     * Lists every payment form with no filter, so each item from the finder becomes a row. The
     * second header uses CONSULTA_LA_NOME.
     */
    public ResultQuery buscaFormas(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
    {
       	ResultQuery resposta = new ResultQuery();

       	try
       	{
       		Collection formas = buscfReceb.busca();
			for(Iterator it = formas.iterator(); it.hasNext();)
			{
	        	QueryLine linhaResposta = new QueryLine();
	            FormasRecebimento fRec = (FormasRecebimento)it.next();
	            // getChaveString and getDescricao are stored as returned, so a null value goes
	            // into the row unchanged.
	            DadoString dChave = new DadoString();
	            dChave.setValor(fRec.getChaveString());
	            linhaResposta.adicionaColuna(dChave);
	            DadoString dNome = new DadoString();
	            dNome.setValor(fRec.getDescricao());
	            linhaResposta.adicionaColuna(dNome);

	            resposta.adicionaLinha(linhaResposta);

			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);
       	}
        catch(ExcecaoObjetoInexistente eoie)
       	{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
       	}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
        catch(ExcecaoEventoNaoAutorizado ene)
        {
        	resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
        }
        return resposta;
    }

    /**
     * The finder already returns non-installment forms, and the loop checks getParcelavel again.
     * Only entries that report false become rows.
     */
    public ResultQuery buscaFormasNaoParcelaveis(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
    	ResultQuery resposta = new ResultQuery();
    	try
    	{

			Collection formas = buscfReceb.buscaNaoParcelaveis();
			for(Iterator it = formas.iterator(); it.hasNext();)
			{
				QueryLine linhaResposta = new QueryLine();
				FormasRecebimento fRec = (FormasRecebimento)it.next();
				if (fRec.getParcelavel()==false)
				{
		            DadoString dChave = new DadoString();
		            dChave.setValor(fRec.getChaveString());
		            linhaResposta.adicionaColuna(dChave);
					DadoString dNome = new DadoString();
		            dNome.setValor(fRec.getDescricao());
		            linhaResposta.adicionaColuna(dNome);
		            resposta.adicionaLinha(linhaResposta);
				}
			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);

    	}
       	catch(ExcecaoObjetoInexistente eoie)
       	{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
       	}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
        catch(ExcecaoEventoNaoAutorizado ene)
        {
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
        }
        return resposta;
   }

    /**
     * Reads straight from the recebimentos register through FabricaDALEP, not through the shared
     * finder. Its not-found handling is therefore inside the try block.
     */
    public ResultQuery buscaFormasParcelaveis(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
    	ResultQuery resposta = new ResultQuery();

		try
		{

			Collection formas = null;
			// When nothing is found, formas stays null. The method then falls through to build the
			// headers and returns a result with no rows, the same as the other methods' not-found
			// path.
			try
			{
				formas = FabricaDALEP.getCadastroRecebimentos().buscaParcelaveis();
			}
			catch (ExcecaoObjetoInexistente e)
			{
				CSIDebug.println(e);
			}

			if (formas != null)
			{
				for(Iterator it = formas.iterator(); it.hasNext();)
				{
					QueryLine linhaResposta = new QueryLine();
					FormasRecebimento fRec = (FormasRecebimento)it.next();
					// Keeps only entries whose getParcelavel is true, whatever buscaParcelaveis
					// returned.
					if (fRec.getParcelavel()==true)
					{
						DadoString dChave = new DadoString();
						dChave.setValor(fRec.getChaveString());
						linhaResposta.adicionaColuna(dChave);
						DadoString dNome = new DadoString();
						dNome.setValor(fRec.getDescricao());
						linhaResposta.adicionaColuna(dNome);
						resposta.adicionaLinha(linhaResposta);
					}
				}
			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);
		}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
       	return resposta;
    }

    /**
     * Passes to the user profile finder. The cdLojas vector is handed on as it is.
     */
    public ResultQuery buscaFuncoesPorDescricao (Vector cdLojas, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
		return buscPerfil.buscaFuncoesPorDescricao(cdLojas, parametrosInt);
	}

    /**
     * Passes to the component group finder. Headers and rows come from that finder.
     */
    public ResultQuery buscaGrupoComponentePorNomeLoja(Vector cdGrupos, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
        return buscGrupoComp.buscaGrupoComponentePorNomeLoja(cdGrupos,parametrosInt);

    }

   /**
    * Passes to the component group finder. The descricao vector is handed on without checks.
    */
   public ResultQuery buscaGruposPorDescricao(Vector descricao, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	   return buscGrupoComp.buscaGruposPorDescricao(descricao,parametrosInt);

   }   

	/**
	 * Lists every check history as rows of (formatted CPF/CGC, "CPF" or "CGC"). Transaction and
	 * access-layer failures become ExcecaoErroCAD, while not-found and invalid data give an empty
	 * result that keeps the headers.
	 */
	public ResultQuery buscaHistoricoCheques(ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		System.out.println("SPConsultaDados: buscaHistoricoCheques()");
		resposta = new ResultQuery();

		CADBancoInformacoesCredito bd = null;

		try {
			CadastroHistoricosCliente cadHistoricosCliente = getConcentradorCadastros()
					.getCadastroHistoricosCliente();
			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();

			// If getCadastroBancoInformacoesCredito throws, bd is still null and the rollback in
			// the catch clauses fails; that failure is caught and only logged.
			bd.beginTransaction(6);

			Collection col = cadHistoricosCliente.busca();

			// The commit comes before the iteration because only the lookup runs inside the
			// transaction; building the rows touches only the returned objects.
			bd.commitTransaction();

			Iterator i = col.iterator();
			while (i.hasNext()) {
				QueryLine linha = new QueryLine();
				HistoricoCheques historico = (HistoricoCheques) i.next();

				DadoString dado = new DadoString();
				CodigoPessoa codigo = historico.getCpfCgc();
				String codStr = codigo.getCodigo();
				String digito = codigo.getDigitoVerificador();

				boolean isCpf = false;

				// CPF: 000.000.000-00, CGC: 00.000.000/0000-00
				if (codigo instanceof CPF) {
					// CPF is masked as 3.3.3-check digits, so codStr must hold at least 9
					// characters or substring throws StringIndexOutOfBoundsException, which none
					// of the catch clauses handle.
					codStr = codStr.substring(0, 3) + "." + codStr.substring(3, 6) + "."
							+ codStr.substring(6, 9) + "-" + digito;

					isCpf = true;

				} else {
					// Any non-CPF code is formatted as CGC and needs at least 12 characters in
					// codStr: for example "123456780001" with digit "90" becomes
					// "12.345.678/0001-90".
					codStr = codStr.substring(0, 2) + "." + codStr.substring(2, 5) + "."
							+ codStr.substring(5, 8) + "/" + codStr.substring(8, 12) + "-"
							+ digito;	
				}

				dado.setValor(codStr);
				linha.adicionaColuna(dado);

				DadoString dadoId = new DadoString();

				if (isCpf) {
					dadoId.setValor("CPF");


				} else {
					dadoId.setValor("CGC");

				}

				linha.adicionaColuna(dadoId);

				resposta.adicionaLinha(linha);
			}
			
			// The column layout must match the order in which columns are added above: first the
			// formatted code (width 30), then the CPF/CGC type (width 70).
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 30,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 70,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
			
			
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			System.out.println("buscaHistorico() -> excecao obj inexistente");
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1;
			try {
				p1 = new ParametrosFormatacao(
						0, 1, 30,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 70,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1;
			try {
				p1 = new ParametrosFormatacao(
						0, 1, 30,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 70,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}

		return resposta;
	}

	/**
	 * Returns the ids of all forms of payment in the order the search yields them. The access
	 * check runs only when realizaControleAcesso is true, and it is false at construction.
	 */
	public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		
		String[] formasRecebimento = null;
		
		if(realizaControleAcesso){
			String evento = "";
			try {
				evento = montaEvento(4, 18);
			} catch (ExcecaoNaoLocal e) {
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
	
			String codFuncao = sessao.getUsuario().getFuncaoExercida()
					.getCodigo();
	
			try {
				boolean aut = getControleEventos().autorizaOperacao(evento,
						codFuncao);
	
				if (!aut) {
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				// A missing event in the authorization lookup is reported as a CAD error and not
				// as a missing object, so the ExcecaoObjetoInexistente declared by this method
				// comes only from the search below.
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		
		try{
			Collection col =  buscfReceb.busca();

			Iterator formas = col.iterator();
			
			// The array is sized from col.size(), so the collection must not change while it is
			// being iterated.
			formasRecebimento = new String[col.size()];
			int contador = 0;
			
			while (formas.hasNext()) {
				FormasRecebimento forma = (FormasRecebimento) formas.next();
				formasRecebimento[contador] = forma.getIdForma();
				contador ++;
			}
			
		}catch(ExcecaoObjetoInexistente e){
			throw e;
		}catch(Exception e){
			CSIDebug.println(e);
		}
		
		return formasRecebimento;
	}

	/**
	 * Positional parameters: [0] the description text, [1] the page size and [2] the start offset.
	 * A missing element keeps its default ("", 0, 0), and a wrong type is rejected as
	 * ExcecaoParametroInvalido.
	 */
	public ResultQuery buscaItemGrupoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		String val = "";
		int inicio = 0;
		int qtde = 0;

		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;

		try {
			CadastroItemGrupo cadItemGrupo = getConcentradorCadastros()
					.getCadastroItemGrupo();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();

			bd.beginTransaction(6);

			Collection col = null;

			// With a single parameter the search has no paging. With two parameters, paging is
			// used with inicio left at 0.
			if (parametros
					.size() > 1) {
				col = cadItemGrupo.buscaPorDescricaoCompacta(val, qtde,
						inicio, parametrosInt);
			} else {
				col = cadItemGrupo.buscaPorDescricaoCompacta(val, parametrosInt);
			}

			bd.commitTransaction();

			Iterator i = col.iterator();
			while (i.hasNext()) {
				QueryLine linha = new QueryLine();
				ItemGrupo itemGrupo = (ItemGrupo) i.next();


				DadoString ds1 = new DadoString();
				ds1.setValor(itemGrupo.getCodigo());
				linha.adicionaColuna(ds1);

				DadoString ds2 = new DadoString();
				ds2.setValor(itemGrupo.getDescricaoCompacta());
				linha.adicionaColuna(ds2);

				resposta.adicionaLinha(linha);
			}
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 20,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 80,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			
			try{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception f){
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			
			try{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception p){
				CSIDebug.println(p);
			}
		}

		return resposta;
	}

	public ResultQuery buscaLayoutPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD {

		CSIDebug.println("SPBuscaDadosGerais_Rel :: buscaLayoutPorDesc");
		return buscLayout.buscaLayoutPorDesc(parametros, parametrosInt);
	}

	public Collection buscaLayoutsPorTipoTeclado(String teclado,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Collection c;

		try {
			c = getConcentradorCadastrosDevices().getCadastroTecladoLayout()
					.buscaPorTipoTeclado(teclado);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		return c;
	}

	public ResultQuery buscaLocalFiscalPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		return buscLocFisc.buscaLocalFiscalPorDesc(parametros, parametrosInt);
	}

	/**
	 * Only parameter [0] (the name) is used. Parameters [1] and [2] are type-checked to match the
	 * other searches but are ignored, so the store search never pages.
	 */
	public ResultQuery buscaLojaPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		String val = "";
		ResultQuery resposta = null;
		
		// cadLojas is never assigned in this class; if nothing sets it, every call fails here.
		if(cadLojas == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
		}
	
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			val = (String) parametros.elementAt(0);
		}
	
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
	
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}

		
		try {
			resposta = cadLojas.buscaPorNome(val);
						
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 20,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 80,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
			
		}catch(ExcecaoErroCAD e){
			throw e;	
		} catch (ExcecaoLocal e) {
			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}
		
		return resposta;
	}

	/**
	 * Has the same parameters and behavior as buscaLojaPorNome.
	 */
	public ResultQuery buscaLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return this.buscaLojaPorNome(parametros, parametrosInt);
	}

	/**
	 * Builds the two column headers for the mercadologic search, code (width 30) and description
	 * (width 70), using a formatting setup different from the other searches.
	 */
	private FilaParametrosFormatacao montarFilaParametrosFormatacaoBuscaMercadologico(
			ParametrosInternacionalizacao parametrosInt)throws
			ExcecaoDadoInvalido {
		FilaParametrosFormatacao filaParams =
				new FilaParametrosFormatacao();

				ParametrosFormatacao pCodigo =
						new ParametrosFormatacao(
								0,
								0,
								30,
								"",
								"",
								"",
								1,
								10,
								"S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
								false);

		filaParams.incluiParametros(pCodigo);
		ParametrosFormatacao pDescricao =
			new ParametrosFormatacao(
					0,
					0,
					70,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
					false);

		filaParams.incluiParametros(pDescricao);
		return filaParams;
		
	}

	/**
	 * parametros[0] is the search text, and the last element is a Vector whose [1] is the page
	 * number and [2] the page size. Wrong types or a short vector throw unchecked exceptions.
	 */
	public ResultQuery buscaMercPorCodigoPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
				throws ExcecaoErroCAD {
		
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorCodigoPaginada:: INICIO \n\n ");
		
		String desc = (String) parametros.firstElement();
		Vector paramPaginacao = (Vector) parametros.lastElement();
		int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();
		
		ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();

		FilaParametrosFormatacao filaParams =
			new FilaParametrosFormatacao();
		
		// If nothing is found or access is denied, the error is only logged and the empty
		// paginated result created above is returned with headers.
		try{
			respostaBusca = (ResultQueryComPaginacao)buscfMerc.buscaMercPorCodPagina(desc, numPagina, numElementos);
		}catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println(erro);
		}
		
		// If building the headers fails, an empty format queue is attached and the rows are still
		// returned.
		try{
			filaParams = montarFilaParametrosFormatacaoBuscaMercadologico(parametrosInt);
		}catch (ExcecaoDadoInvalido erro) {
			CSIDebug.println(erro);
		}

		respostaBusca.setFilaParametrosFormatacao(filaParams);
		
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorCodigoPaginada:: FIM");
		return respostaBusca;
	}

	/**
	 * Busca os Mercadologicos pela descricao.
	 * Com mais de um parametro (descricao, quantidade, inicio) usa a busca compacta.
	 *
	 * @param paramLista
	 * @return Um ResultQuery com os Mercadologicos encontrados
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaMercPorDesc(Vector paramLista, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorDesc :: INICIO");
		String val = "";
		int inicio = 0;
		int qtde = 0;
		// Parameters are optional and positional: description (String), quantity (Integer), start
		// (Integer). Missing ones keep the defaults "", 0 and 0; a present one of the wrong type
		// aborts with ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
		if (paramLista.size() >= 1)
		if (!(paramLista.elementAt(0) instanceof String)) throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		else
		val = (String) paramLista.elementAt(0);
		if (paramLista.size() >= 2)
		if (!(paramLista.elementAt(1) instanceof Integer)) throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		else
		qtde = ((Integer) paramLista.elementAt(1)).intValue();
		if (paramLista.size() >= 3)
		if (!(paramLista.elementAt(2) instanceof Integer)) throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		else
		inicio = ((Integer) paramLista.elementAt(2)).intValue();
		ResultQuery resposta = new ResultQuery();
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try {
			// More than one parameter selects the compact search, so a list holding only a
			// description uses the full search and ignores the quantity and start defaults of
			// zero.
			if (paramLista.size() > 1)
				resposta = buscfMerc.buscaMercPorDescCompacta(val, qtde, inicio);
			else
				resposta = buscfMerc.buscaMercPorDesc(val);
		}
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
		}
		catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println(erro);
		}
		// The formatting queue is built whether or not the search succeeded, so an empty result
		// still carries its column layout; if building it fails, the empty queue from above is
		// attached.
		try {
			fila = montarFilaParametrosFormatacaoBuscaMercadologico(parametrosInt);
		}
		catch (ExcecaoDadoInvalido erro) {
			CSIDebug.println(erro);
		}
		resposta.setFilaParametrosFormatacao(fila);
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorDesc :: FIM");
		return resposta;
	}

	/**
	 *
	 * Busca os Mercadologicos cadastrados 
	 *
	 * @param paramLista
	 * @return Um ResultQuery com um vector correspondente aos Mercadologicos 
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaMercPorDescPaginada(Vector paramLista ,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorDescPaginada:: INICIO \n\n ");
		// Expects the description as the first element and a paging Vector as the last one, whose
		// element 1 is the page number. A list with a single element makes first and last the same
		// object, and that cast fails.
		String desc = (String) paramLista.firstElement();
		Vector paramPaginacao = (Vector) paramLista.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		// Page size is fixed at 30 here, unlike the last-level search, which reads it from the
		// paging Vector.
		int numElementos = 30;
		ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
		
		try {
			respostaBusca = (ResultQueryComPaginacao) buscfMerc.buscaMercPorDescPagina(desc,numPagina,numElementos);
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			
			// Two columns, code (width 30) and description (width 70), labelled in the caller's
			// locale. The same layout is repeated in each catch block below, so any change must be
			// made in all of them.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,
				0, 30, "", "", "", 
				1, 
				10, "S", 
				MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
			filaParams.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,
				0, 70, "", "", "", 
				1, 
				10, "S", 
				MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
	catch (ExcecaoObjetoInexistente e) {
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,
					0, 30, "", "", "", 
					1, 
					10, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,
					0, 70, "", "", "", 
					1, 
					10, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			}
		catch (ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}

			respostaBusca.setFilaParametrosFormatacao(filaParams);
		
		}
		catch (ExcecaoDadoInvalido e) {
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,
					0, 30, "", "", "", 
					1, 
					10, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,
					0, 70, "", "", "", 
					1, 
					10, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			}
		catch (ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}

			respostaBusca.setFilaParametrosFormatacao(filaParams);
		
		}
		catch (ExcecaoEventoNaoAutorizado e) {
				CSIDebug.println(e);
			}

		return respostaBusca;
	}

	/**
	 * Paged search limited to the last mercadologic level. The paging Vector supplies the page
	 * number at element 1 and the page size at element 2, so both must be Integers.
	 */
	public ResultQuery buscaMercPorDescPaginadaUltimoNivel(Vector paramLista,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD 
	{
		CSIDebug.println("#### SPBuscaDadosGerais.buscaMercPorDescPaginadaUltimoNivel(...) ##INICIO##",1);
		String desc = (String) paramLista.firstElement();
		Vector paramPaginacao = (Vector) paramLista.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
		ResultQueryComPaginacao respostaBusca = null;
		try {
			respostaBusca = new ResultQueryComPaginacao();
			respostaBusca = (ResultQueryComPaginacao) this.buscfMerc.buscaMercUltNivelPorDescPagina(desc,numPagina,numElementos);
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,
				0, 30, "", "", "", 
				1, 
				10, "S", 
				MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			filaParams.incluiParametros(pCodigo);	
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,
				0, 70, "", "", "", 
				1, 
				10, "S", 
				MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
			filaParams.incluiParametros(pDescricao);
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoObjetoInexistente e) {
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,
					0, 30, "", "", "", 
					1, 
					10, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,
					0, 70, "", "", "", 
					1, 
					10, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				filaParams.incluiParametros(pDescricao);
			}
		catch (ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}

			respostaBusca.setFilaParametrosFormatacao(filaParams);		
		}
		catch (ExcecaoDadoInvalido e) {
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,
					0, 30, "", "", "", 
					1, 
					10, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,
					0, 70, "", "", "", 
					1, 
					10, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			}
		catch (ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}

			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoEventoNaoAutorizado e) {
				respostaBusca = new ResultQueryComPaginacao();
				FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
				try {
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,
						0, 30, "", "", "", 
						1, 
						10, "S", 
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
					filaParams.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,
						0, 70, "", "", "", 
						1, 
						10, "S", 
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					filaParams.incluiParametros(pDescricao);
				}
		catch (ExcecaoDadoInvalido ex) {
					CSIDebug.println(ex);
				}
				respostaBusca.setFilaParametrosFormatacao(filaParams);
			}
		CSIDebug.println("#### SPBuscaDadosGerais.buscaMercPorDescPaginadaUltimoNivel(...) ##FIM##",1);
		return respostaBusca;
	}

	/**
	 * Retorna dados do cadastro de moedas.
	 * 
	 * @return Dados encontrados
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaMoedas(ParametrosInternacionalizacao paramInt) throws ExcecaoErroCAD {
		return this.buscMoeda.buscaMoedas(paramInt);
	}

	/**
	 * Busca Dados de Moedas por nome
	 *
	 * @param conjParametros
	 * @return ResultQuery
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaMoedasPorNome(Vector conjParametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return this.buscMoeda.buscaMoedasPorNome(conjParametros, parametrosInt);
	}

	/**
	 * A partir de um parte do nome,este metodo retorna um ResultQuery com os objetos montadora
	 *
	 * @param conjParametros
	 * @return ResultQuery
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaMontadoraPorDescricao(Vector conjParametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Same optional positional parameters as the mercadologic search: description, quantity,
		// start, with defaults "", 0 and 0.
		ResultQuery respostaBusca;
		String desc = "";
		int qtde = 0;
		int inicio = 0;
		CSIDebug.println("SBuscaDadosGerais_Rel::buscaMontadoraPorDesc()");
		if (conjParametros.size() >= 1)
		if (!(conjParametros.elementAt(0) instanceof String)) throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		else
		desc = (String) conjParametros.elementAt(0);
		if (conjParametros.size() >= 2)
		if (!(conjParametros.elementAt(1) instanceof Integer)) throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		else
		qtde = ((Integer) conjParametros.elementAt(1)).intValue();
		if (conjParametros.size() >= 3)
		if (!(conjParametros.elementAt(2) instanceof Integer)) throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		else
		inicio = ((Integer) conjParametros.elementAt(2)).intValue();
		respostaBusca = new ResultQuery();
		try {
			// Quantity and start are passed even when they are zero. How zero is read is decided
			// by the montadora registry.
			respostaBusca = FabricaDALEP.getCadastroMontadoras().buscaPorNome(desc,qtde,inicio);
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Three columns: code (20), corporate name (50) and operating region (30), all sharing
			// the same formatting arguments.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,
				1, 20, "",
				",", ".",
				5,
				6, "S",
				MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,
				1, 50, "",
				",", ".",
				5,
				6, "S",
				MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			// The region label has its last character removed before use. A label with a length of
			// one gives an empty title, and an empty label makes substring throw
			// StringIndexOutOfBoundsException, which none of these catch blocks handles.
			String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO,parametrosInt.getLocale());
			ParametrosFormatacao p3 = new ParametrosFormatacao(0,
				1, 30, "",
				",", ".",
				5,
				6, "S",
				regiao.substring(0,regiao.length()-1), false);
			fila.incluiParametros(p3);
			respostaBusca.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoObjetoInexistente e) {
			// The empty result built here is a ResultQueryComPaginacao, while the normal path
			// returns whatever the registry produced. Callers should rely only on the ResultQuery
			// type.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {

				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
					1, 20, "",
					",", ".",
					5,
					6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
					1, 50, "",
					",", ".",
					5,
					6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO,parametrosInt.getLocale());
				ParametrosFormatacao p3 = new ParametrosFormatacao(0,
					1, 30, "",
					",", ".",
					5,
					6, "S",
					regiao.substring(0,regiao.length()-1), false);
				fila.incluiParametros(p3);
				respostaBusca.setFilaParametrosFormatacao(fila);

			}
			catch(ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}
			// The queue is set again after the try block so the result carries it even if building
			// the third column failed part way; it then holds only the columns added before the
			// failure.
			respostaBusca.setFilaParametrosFormatacao(fila);
		}
		catch (ExcecaoDadoInvalido e) {
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
					1, 20, "",
					",", ".",
					5,
					6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
					1, 50, "",
					",", ".",
					5,
					6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO,parametrosInt.getLocale());
				ParametrosFormatacao p3 = new ParametrosFormatacao(0,
					1, 30, "",
					",", ".",
					5,
					6, "S",
					regiao.substring(0,regiao.length()-1), false);
				fila.incluiParametros(p3);
				respostaBusca.setFilaParametrosFormatacao(fila);

			}
			catch(ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}
			respostaBusca.setFilaParametrosFormatacao(fila);
		}
		CSIDebug.println("SpBuscaDadosGeraisRel -> vai retornar");
		return respostaBusca;

	}

	/**
	 * Busca Dados de Natureza de Operacao
	 *
	 * @param conjParametros
	 * @return ResultQuery
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaNaturezaOperacaoPorDesc(Vector conjParametros,  ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return  this.buscNatOperacao.buscaNaturezaOperacaoPorDesc(conjParametros, parametrosInt);
	}

	/**
	 * Busca Dados de Niveis Mercadologicos
	 * 
	 * @return Dados encontrados
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaNiveisMercadologicos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
		return this.buscNivelMerc.buscaNiveisMercadologicos();
	}

	/**
	 * Busca Dados de Niveis Mercadologicos
	 * 
	 * @param conjParametros
	 * @return ResultQuery
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaNivelMercPorDesc(Vector conjParametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return  this.buscNivelMerc.buscaNivelMercPorDesc(conjParametros, parametrosInt);
	}

	/**
	 * pesquisa opcoes menu nao finais pela descricao
	 *
	 * @param conjParametros
	 * @return ResultQuery com codigo e descricao das opcoes encontradas
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaOpcaoMenuNaoFinalPorDesc(Vector conjParametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Only the description is used for the search. Elements 1 and 2 are type-checked so that
		// the parameter shape matches the other searches.
		String val = "";
		ResultQuery resposta = null;
		if (conjParametros.size() >= 1)
		if (!(conjParametros.elementAt(0) instanceof String)) throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		else
		val = (String) conjParametros.elementAt(0);
		if(conjParametros.size() >= 2)
		if(!(conjParametros.elementAt(1) instanceof Integer))  throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		if(conjParametros.size() >= 3)
		if(!(conjParametros.elementAt(2) instanceof Integer))  throw new ExcecaoErroCAD(
		new ExcecaoParametroInvalido());
		resposta = new ResultQuery();
		try {
			// The registry returns every matching option; final options are removed here, so the
			// row count can be lower than the number of matches.
			Iterator interacao = FabricaDALEP.getCadastroOpcaoMenu().buscaPorDesc(val).iterator();
			while (interacao.hasNext()) {
				// A QueryLine is created for every option, but only lines for non-final options
				// are added to the result.
				QueryLine linha = new QueryLine();
				OpcaoMenu opc = (OpcaoMenu) interacao.next();
				if (!opc.isOpcaoMenuFinal()) {
					// Each row has two String columns, in the same order as the formatting queue
					// below: the code, then the access description.
					DadoString d = new DadoString();
					d.setValor(opc.getCodigo());
					linha.adicionaColuna(d);
					DadoString d2 = new DadoString();
					d2.setValor(opc.getDescricaoAcesso());
					linha.adicionaColuna(d2);
					resposta.adicionaLinha(linha);
				}
			}
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,
				1, 30, "",
				",", ".",
				5,
				6, "S",
				MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,
				1, 70, "",
				",", ".",
				5,
				6, "S",
				MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch (ExcecaoObjetoInexistente e) {
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {

				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
					1, 30, "",
					",", ".",
					5,
					6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
					1, 70, "",
					",", ".",
					5,
					6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch(Exception f) {
				CSIDebug.println(f);
			}

		}
		catch (ExcecaoDadoInvalido e) {
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {

				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
					1, 30, "",
					",", ".",
					5,
					6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
					1, 70, "",
					",", ".",
					5,
					6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch(Exception f) {
				CSIDebug.println(f);
			}

		}
		return resposta;
	}

	private BuscadorDadosProduto buscDadosProd = BuscadorDadosProduto
			.getMyInstance();

	public ResultQuery buscaOpcaoMenuPorDesc(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		CSIDebug.println("::: SPBUscadadosGerais_Rel ::: buscaOpcaoMenuPorDesc");
		return buscOpcaoMenu
				.buscaOpcaoMenuPorDesc(parametros, parametrosInt);
	}

	/**
	 * Reads the root menu options inside its own transaction, which is committed only after the
	 * read succeeds. Each CAD failure rolls the transaction back and is rethrown wrapped in
	 * ExcecaoErroCAD.
	 */
	public Collection buscaOpcaoMenuRaizes() throws ExcecaoErroCAD {
		CADBancoOperacoes bd = null;
		try {
			ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
			CadastroOpcaoMenu cadOpcMenu = concentrador.getCadastroOpcaoMenu();
			bd = concentrador.getCadastroBancoOperacoes();
			// Transaction mode 6 is passed through unchanged to beginTransaction.
			bd.beginTransaction(6);
			Collection collection = cadOpcMenu.buscaRaizes(0);
			bd.commitTransaction();
			return collection;
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			try {
				// If the failure happened before bd was assigned, bd is null and this call throws;
				// that exception is caught and logged, so the original error is still the one
				// rethrown.
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e1);
		}

	}

	public Collection buscaOpcaoMenuRaizesSemAcessibilidade()
			throws ExcecaoErroCAD {
		return buscOpcaoMenu.buscaOpcaoMenuRaizesSemAcessibilidade();
	}

	public Vector buscaOpcoesEventosNaoAssociados(ChaveString chaveFuncao)
			throws ExcecaoErroCAD {
		return buscOpcaoMenu.buscaOpcoesEventosNaoAssociados(chaveFuncao);
	}

	public Collection buscaPercentuaisImpostos() throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		CSIDebug.println("\n\n SPBUscaDadosGerais_Rel :::: buscaPercentuaisImpostos");
		return buscPercImposto.buscaPercentuaisImpostos();
	}

	public ResultQuery buscaPercentuaisPorTipo(String tipo, Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		CSIDebug.println("\n\n SPBUscaDadosGerais_Rel :::: buscaPercentuaisPorTipo");
		return buscPercImposto.buscaPercentuaisPorTipo(tipo, parametros,
				parametrosInt);
	}

	public ResultQuery buscaPercentuaisPorTipo(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		CSIDebug
				.println("SPBUscaDadosGerais_Rel :::: buscaPercentuaisPorTipo");
		return buscPercImposto.buscaPercentuaisPorTipo(parametros,
				parametrosInt);
	}

	public List buscaPlanejVendas(Integer nivel, String descricao,
			String codFuncao, int numPagina, int tamanhoPagina, int ordenacao,
			String lojaInicio, String lojaFim, int mes, int ano)
			throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente {
		return buscPlanVenda.buscaPlanejVendas(nivel, descricao, codFuncao,
				numPagina, tamanhoPagina, ordenacao, lojaInicio, lojaFim, mes,
				ano);
	}

	public ResultQuery buscaPlanoPagamentoPorNome(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return buscPlanPag.buscaPlanoPagamentoPorNome(parametros,
				parametrosInt);
	}

	/**
	 * Delegates to the same finder call as buscaPlanoPorTipoNome, so the two methods currently
	 * give identical results.
	 */
	public ResultQuery buscaPlanoPorTipo(int tipo, Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return buscPlanPag.buscaPlanoPorTipoNome(tipo, parametros,
				parametrosInt);
	}

	public ResultQuery buscaPlanoPorTipoNome(int tipo, Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return buscPlanPag.buscaPlanoPorTipoNome(tipo, parametros,
				parametrosInt);
	}

	/**
	 * Four-column layout with widths 10, 50, 15 and 25 for code, description, quantity unit and
	 * automation code; no method in this class uses it.
	 */
	private FilaParametrosFormatacao montarFilaParametrosFormatacaoBuscaProdutoCA(
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoDadoInvalido {
		
		FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
		com.fensaro.info.parametrosFormatacao.ParametrosFormatacao pCodigo = 
			new com.fensaro.info.parametrosFormatacao.ParametrosFormatacao(
				0,
				0,
				10,
				"",
				"",
				"",
				1,
				10,
				"S",
				MensagensClient.getDescricao(
					CONSULTA_LA_CODIGO,
					parametrosInt.getLocale()),
				false);
		filaParams.incluiParametros(pCodigo);

		com.fensaro.info.parametrosFormatacao.ParametrosFormatacao pDescricao = 
			new com.fensaro.info.parametrosFormatacao.ParametrosFormatacao(
				0,
				0,
				50,
				"",
				"",
				"",
				1,
				10,
				"S",
				MensagensClient.getDescricao(
					CONSULTA_LA_DESC,
					parametrosInt.getLocale()),
				false);
		filaParams.incluiParametros(pDescricao);

		com.fensaro.info.parametrosFormatacao.ParametrosFormatacao pQtd = 
			new com.fensaro.info.parametrosFormatacao.ParametrosFormatacao(
				0,
				0,
				15,
				"",
				"",
				"",
				1,
				10,
				"S",
				MensagensClient.getDescricao(
					CONSULTA_UNIDADE_QTD,
					parametrosInt.getLocale()),
				false);
		filaParams.incluiParametros(pQtd);

		com.fensaro.info.parametrosFormatacao.ParametrosFormatacao pCodAuto = 
			new com.fensaro.info.parametrosFormatacao.ParametrosFormatacao(
				0,
				0,
				25,
				"",
				"",
				"",
				1,
				10,
				"S",
				MensagensClient.getDescricao(
					LA_COD_AUTOMACAO,
					parametrosInt.getLocale()),
				false);
		filaParams.incluiParametros(pCodAuto);

		return filaParams;

	}

	/**
	 * Returns at most one row: the product whose automation code equals the first parameter. A
	 * missing or malformed code yields an empty result rather than an error, but the formatting
	 * queue is always attached so the client can still draw the column headers.
	 */
	public ResultQueryComPaginacao buscaProdutoPorCA(java.util.Vector parametros,
			com.fensaro.services.internationalization.ParametrosInternacionalizacao parametrosInt)
			throws com.fensaro.services.exceptions.ExcecaoErroCAD {

		CSIDebug.println("SpBuscaDadosGeraisRel::buscaProdutoPorCA::inicio");

		String val = "";
		// An empty parameter vector leaves val as "", which is still passed to CodAutomacao; a
		// non-String first element is rejected with ExcecaoParametroInvalido wrapped in
		// ExcecaoErroCAD.
		if (parametros.size() >= 1) {
			if (!(parametros.firstElement() instanceof String)) {
				throw new com.fensaro.services.exceptions.ExcecaoErroCAD(
						new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			}
			val = (String) parametros.firstElement();
		}

		ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
		com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao filaParams = new com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao();

		com.fensaro.info.produtosEP.ProdutoEP prod;
		try {
			// An invalid code is turned into ExcecaoObjetoInexistente so it falls into the same
			// "not found" path below and produces an empty result.
			try {
				com.fensaro.info.produtos.CodAutomacao cod = new com.fensaro.info.produtos.CodAutomacao(val);
				prod = this.buscDadosProd.buscaProdutoPorCodAutomacao(cod);
			} catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e ) {
				throw  new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
			}

			if (prod != null) {
				resposta.setNumeroDePaginas(1);
				resposta.setNumPaginaBuscada(1);
				resposta.setPosConsultaPagina(1);
				// Column order here (automation code, description, external code, internal code)
				// must match the order of the formatting queue built by
				// montarFilaParametrosFormatacaoBuscaProduto.
				QueryLine linha = new QueryLine();
				com.fensaro.info.tiposGerais.DadoString codAutomacao = new com.fensaro.info.tiposGerais.DadoString();
				codAutomacao.setValor(prod.getCodigosAutomacaoString());
				linha.adicionaColuna(codAutomacao);

				com.fensaro.info.tiposGerais.DadoString descricao = new com.fensaro.info.tiposGerais.DadoString();
				descricao.setValor(prod.getDescricaoCompleta());
				linha.adicionaColuna(descricao);

				com.fensaro.info.tiposGerais.DadoString codExterno = new com.fensaro.info.tiposGerais.DadoString();
				codExterno.setValor(prod.getCodigoExterno());
				linha.adicionaColuna(codExterno);

				com.fensaro.info.tiposGerais.DadoString codInterno = new com.fensaro.info.tiposGerais.DadoString();
				codInterno.setValor(prod.getCodigo());
				linha.adicionaColuna(codInterno);

				resposta.adicionaLinha(1, linha);
			}

		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
		}

		// This uses the four-column queue of montarFilaParametrosFormatacaoBuscaProduto, not
		// montarFilaParametrosFormatacaoBuscaProdutoCA, because the row built above has the
		// external and internal code columns.
		try {
			filaParams = this
					.montarFilaParametrosFormatacaoBuscaProduto(parametrosInt);
		} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido erro) {
			CSIDebug.println(erro);
		}
		resposta.setFilaParametrosFormatacao(filaParams);

		return resposta;
	}

	public ResultQueryComPaginacao buscaProdutoCodigoInterno(
		Vector vectorParametros,
		ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD{

		// Requires at least one element; an empty vector throws NoSuchElementException and a
		// non-String first element throws ClassCastException, neither of which is caught here.
		String codigoInterno = (String)vectorParametros.firstElement();
		
		if (codigoInterno != null) {
			codigoInterno = codigoInterno.trim();
			// After trimming, hyphens are stripped and the last character is dropped, so an input
			// like "1234-5" is searched as "123"; a value of one character or less is kept as is.
			codigoInterno = StringUtil.removeChar(codigoInterno,'-');
			if (codigoInterno.length() > 1) {
				codigoInterno =
				codigoInterno.substring(0, codigoInterno.length() -1);
			}
		}
		

		ResultQueryComPaginacao respostaBusca = 
			new ResultQueryComPaginacao();
		FilaParametrosFormatacao filaParams = 
			new FilaParametrosFormatacao();
	
		try {
			respostaBusca = 
				new ResultQueryComPaginacao();
			// The object created just above is replaced by the finder's result, so if the finder
			// returns null the setFilaParametrosFormatacao call below would fail.
			respostaBusca =
				buscDadosProd.buscaProdutoPorCodigoInterno(
					codigoInterno);
	
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
		}
		
		try {
			filaParams = 
				montarFilaParametrosFormatacaoBuscaProduto(
					parametrosInt);
		} catch (ExcecaoDadoInvalido erro) {
			CSIDebug.println(erro);
		}
		respostaBusca.setFilaParametrosFormatacao(filaParams);
		
		return respostaBusca;
	
	}

	public ResultQueryComPaginacao buscaProdutoCodigoExterno(
		Vector vectorParametros,
		ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD{

		// Same preconditions on the vector as buscaProdutoCodigoInterno; the external code is only
		// trimmed, with no hyphen removal and no character dropped.
		String codigoExterno = (String)vectorParametros.firstElement();
		
		if (codigoExterno != null) {
			codigoExterno = codigoExterno.trim();
		}
		

		ResultQueryComPaginacao respostaBusca = 
			new ResultQueryComPaginacao();
		FilaParametrosFormatacao filaParams = 
			new FilaParametrosFormatacao();
	
		try {
			respostaBusca = 
				new ResultQueryComPaginacao();
			respostaBusca =
				buscDadosProd.buscaProdutoPorCodigoExterno(
					codigoExterno);
	
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
		}
		
		try {
			filaParams = 
				montarFilaParametrosFormatacaoBuscaProduto(
					parametrosInt);
		} catch (ExcecaoDadoInvalido erro) {
			CSIDebug.println(erro);
		}
		respostaBusca.setFilaParametrosFormatacao(filaParams);
		
		return respostaBusca;
	
	}

	public ResultQueryComPaginacao buscaProdutoCodigoAutomacao(
		Vector vectorParametros,
		ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD{

		// Same normalization as for the internal code: trim, remove hyphens, then drop the last
		// character when the length is greater than one, e.g. "789-0" becomes "78".
		String codigoAutomacao = (String)vectorParametros.firstElement();
		
		if (codigoAutomacao != null) {
			codigoAutomacao = codigoAutomacao.trim();
			codigoAutomacao = StringUtil.removeChar(codigoAutomacao,'-');
			if (codigoAutomacao.length() > 1) {
				codigoAutomacao =
				codigoAutomacao.substring(0, codigoAutomacao.length() -1);
			}
		}
		

		ResultQueryComPaginacao respostaBusca = 
			new ResultQueryComPaginacao();
		FilaParametrosFormatacao filaParams = 
			new FilaParametrosFormatacao();
	
		try {
			respostaBusca = 
				new ResultQueryComPaginacao();
			respostaBusca =
				buscDadosProd.buscaProdutoPorCodigoAutomacao(
					codigoAutomacao);
	
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
		}
		
		try {
			filaParams = 
				montarFilaParametrosFormatacaoBuscaProduto(
					parametrosInt);
		} catch (ExcecaoDadoInvalido erro) {
			CSIDebug.println(erro);
		}
		respostaBusca.setFilaParametrosFormatacao(filaParams);
		
		return respostaBusca;
	
	}

	/**
	 * Builds the four result columns in the order the product searches fill them: automation code
	 * (width 20), description (50), external code (15) and internal code (15). Labels come from
	 * MensagensClient in the caller's locale.
	 */
	private FilaParametrosFormatacao 
		montarFilaParametrosFormatacaoBuscaProduto(
			ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoDadoInvalido{

		FilaParametrosFormatacao filaParams = 
			new FilaParametrosFormatacao();

		ParametrosFormatacao pCodAuto = 
			new ParametrosFormatacao(
				0,
				0, 
				20, 
				"", 
				"", 
				"", 
				1,
				10,
				"S",
				MensagensClient.getDescricao(
					LA_COD_AUTOMACAO, 
					parametrosInt.getLocale()),
				false);
		filaParams.incluiParametros(pCodAuto);

		ParametrosFormatacao pDescricao =
			new ParametrosFormatacao(
				0,
				0, 
				50, 
				"", 
				"", 
				"", 
				1,
				10,
				"S",
				MensagensClient.getDescricao(
					CONSULTA_LA_DESC,
					parametrosInt.getLocale()),
				false);
				filaParams.incluiParametros(pDescricao);

		ParametrosFormatacao pCodExterno =
			new ParametrosFormatacao(
				0,
				0, 
				15, 
				"", 
				"", 
				"", 
				1,
				10,
				"S",
				MensagensClient.getDescricao(
					LA_COD_EXTERNO, 
					parametrosInt.getLocale()),
				false);
		filaParams.incluiParametros(pCodExterno);

		ParametrosFormatacao pCodigo =
			new ParametrosFormatacao(
				0,
				0, 
				15, 
				"", 
				"", 
				"", 
				1,
				10,
				"S",
				MensagensClient.getDescricao(
					LA_COD_INTERNO, 
					parametrosInt.getLocale()),
				false);
		filaParams.incluiParametros(pCodigo);

		return filaParams;

	}

	public ResultQuery buscaProdutoPorDescPaginada(
			Vector parametros,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {

				// Expects the description as the first element and, as the last element, a Vector
				// whose index 1 holds the requested page number as an Integer; any other shape
				// throws a runtime exception that is not caught.
				String desc = (String) parametros.firstElement();
				Vector paramPaginacao = (Vector) parametros.lastElement();
				int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
				// The page size is fixed at 30 rows regardless of what the client sends.
				int numElementos = 30;

				ResultQueryComPaginacao respostaBusca = 
					new ResultQueryComPaginacao();
				FilaParametrosFormatacao filaParams = 
					new FilaParametrosFormatacao();
		
				try {
					respostaBusca = 
						new ResultQueryComPaginacao();
					respostaBusca =
						buscDadosProd.buscaProdutoPorDescPaginada(
							desc,
							numElementos,
							numPagina,
							parametrosInt);
		
				} catch (ExcecaoObjetoInexistente erro) {
					CSIDebug.println(erro);
				}
		
				try {
					filaParams = 
						montarFilaParametrosFormatacaoBuscaProduto(
							parametrosInt);
				} catch (ExcecaoDadoInvalido erro) {
					CSIDebug.println(erro);
				}
				respostaBusca.setFilaParametrosFormatacao(filaParams);
		
				return respostaBusca;
			}

   /**
    * Executa uma consulta a partir do código de automação
    *
    * @param parametros
    * @param parametrosInt
    * @return ResultQueryComPaginacao
    */

   public ResultQuery buscaProdutosNormaisPorCA(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
      // This method looks up a single product by automation code and returns it as one page of a
      // paged result. Empty parameters mean an empty code; a non-String first element is rejected.
      CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");

      // Atribuição dos valores às variáveis e o teste dos mesmos
      String val = "";
      if (parametros.size() >= 1) {
        if (!(parametros.firstElement() instanceof String)) {
              throw new ExcecaoErroCAD(new ExcecaoParametroInvalido()); 
        }    
        val = (String) parametros.firstElement();  
      }
      ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
      
      CadastroProdutoEP cadProduto;
      CADBancoProdutos bd = null;
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      try {
         Collection collectionPagina1 = new Vector();
         Collection collectionPagina2 = new Vector();
         Collection collectionPagina3 = new Vector();
         cadProduto = getConcentradorCadastros().getCadastroProduto();
         bd = getConcentradorCadastros().getCadastroBancoProdutos();
         bd.beginTransaction(6);
      
         ProdutoEP p;
      
         try {
            // An invalid code is only logged, so the result has no rows rather than an error. The
            // transaction is still committed.
            CodAutomacao cod = new CodAutomacao(val);
            p = cadProduto.buscaPorCodAutomacao(cod);
            // The product goes in the middle collection, so it is the page reported as the one
            // fetched. The first and third collections are empty.
            collectionPagina2.add(p);
         } catch (ExcecaoCodigoInvalido e){
                  CSIDebug.println(e);
         } 
   
         EstruturaPagina estruturaPagina = new EstruturaPagina(collectionPagina1, 0, collectionPagina2, 1, collectionPagina3, 0, 1, 1);
         // The commit happens before the rows are built. Everything after it only reads objects
         // already loaded.
         bd.commitTransaction();
         resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
         resposta.setNumPaginaBuscada(estruturaPagina.getNumPagina(estruturaPagina.SEGUNDA_PAGINA));
         resposta.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
         Iterator iterator;
         for (int i = estruturaPagina.PRIMEIRA_PAGINA; i <= estruturaPagina.TERCEIRA_PAGINA; i++)
         {
            Collection collection = estruturaPagina.getPagina(i);
            if(collection != null)
               for(iterator = collection.iterator(); iterator.hasNext();)
               {
                  QueryLine linha = new QueryLine();
                  
                  // tratamento de mais de um código de automação
                  boolean primeira = true;
               
                  ProdutoEP prod = (ProdutoEP) iterator.next();
                  // Only products with tipo() 0 become rows. Products of any other type are
                  // silently left out of the result.
                  if (prod.tipo() == 0) {
                     // This loop runs exactly once per product, because primeira is set false
                     // after the first pass.
                     for (; primeira; primeira = false) {
                        String codProd = String.valueOf(prod.getNscu().getCodigo()) + "-" + String.valueOf(prod.getNscu().getDigitoVerificador());
                        DadoString dadoCodigoProd = new DadoString();
                        dadoCodigoProd.setValor(codProd);
                     
                        String descProd = prod.getDescricaoCompleta();
                        DadoString dadoDescProd = new DadoString();
                        dadoDescProd.setValor(descProd);
                     
                        DadoString dadoQtd = new DadoString();
                        String valor = "";
                        // A zero net quantity gives an empty quantity column, with no unit
                        // description.
                        if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())){
                            dadoQtd.setValor(valor);
                        }
                        else {
                            // The quantity text is split at "." and rebuilt with the default
                            // display decimal separator.
                            valor = String.valueOf(prod.getQtdeUnitariaLiquida());

                            int qtdCasasDecimais = 3;
                            String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                            int indicePonto = valor.indexOf(".");

                            String antesDoPontoFormatado, depoisDoPontoFormatado;
                            String antesDoPonto = valor.substring(0,indicePonto);
                            antesDoPontoFormatado = antesDoPonto;

                            String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
                            int tamDepoisDoPonto = depoisDoPonto.length();

                            // The fraction is cut or filled to exactly 3 digits. For example,
                            // "2.34567" keeps "345". A fraction shorter than 3 digits, such as
                            // "5", gets 2 '0' characters added by completaString.
                            int diferenca = (tamDepoisDoPonto - qtdCasasDecimais);
                            if (diferenca >= 0) {
                                 depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
                            }
                            else {
                                diferenca = (qtdCasasDecimais - tamDepoisDoPonto);
                                depoisDoPontoFormatado = depoisDoPonto;
                                depoisDoPontoFormatado =StringUtil. completaString(depoisDoPontoFormatado, diferenca, '0', 4);

                            }
                            // The integer part is padded with spaces to 4 characters by
                            // completaString, so the quantities line up in the report.
                            antesDoPontoFormatado =StringUtil. completaString(antesDoPontoFormatado,4,' ', 3);
                            valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
                            dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
                        }
                     
                        // Only the first automation code of the product is shown, as code-digit,
                        // even if it has several.
                        CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
                        DadoString dadoCodAutoProd = new DadoString();
                        dadoCodAutoProd.setValor(String.valueOf(cod.getCodigo()) + "-" + String.valueOf(cod.getDigito()));
                     
                        // The column order (code, description, quantity, automation code) must
                        // match the formatting queue built afterwards.
                        linha.adicionaColuna(dadoCodigoProd);
                        linha.adicionaColuna(dadoDescProd);
                        linha.adicionaColuna(dadoQtd);
                        linha.adicionaColuna(dadoCodAutoProd);
                     
                        resposta.adicionaLinha(i, linha);
                     }
                  }
               }
         }
      }  
      catch (ExcecaoCADFatal e) {
         // Each data-layer failure rolls back and is rethrown wrapped. A rollback failure is only
         // logged, so the original exception is the one reported.
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
         throw new ExcecaoErroCAD(e);
      }catch (ExcecaoCADTransacaoEmAndamento e) {
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
         throw new ExcecaoErroCAD(e);
      }catch (ExcecaoCADOpcaoInvalida e) {
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
         throw new ExcecaoErroCAD(e);
      }catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
         throw new ExcecaoErroCAD(e);
      }catch (ExcecaoObjetoInexistente e) {
         // A missing object rolls back without rethrowing. The method then returns whatever rows
         // were already added.
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
      }
      try {
         // The formatting queue is built even after a missing object. If that fails it is only
         // logged, and the empty queue created at the start is kept.
         filaParams = montarFilaParametrosFormatacaoBuscaProdutoCA(parametrosInt);
      } catch(ExcecaoDadoInvalido erro) {
         CSIDebug.println(erro);
      }   
      resposta.setFilaParametrosFormatacao(filaParams);   
      	
	   return resposta;
   }

   /**
    ** Esta função busca os produtos normais pela descrição, divididos de acordo com a página,
    ** e monta o resultQuery paginado
    */
   
   public ResultQuery buscaProdutosNormaisPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
     // This method is like buscaProdutosNormaisPorCA, but the pages come from the database. The
     // first parameter is the description filter. The last parameter is a Vector that holds the
     // page number at index 1 and the page size at index 2.
     ResultQueryComPaginacao respostaBusca = null;
   
	  String desc = (String) parametros.firstElement();
  
	  Vector paramPaginacao = (Vector) parametros.lastElement(); 
	  int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
	  int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

	  //Variáveis para acesso ao banco de dados
	  CadastroProdutoEP cadProd;
	  CADBancoProdutos bd = null;
    
	  FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
          
	  try {
		  cadProd = getConcentradorCadastros().getCadastroProduto();
		  bd = getConcentradorCadastros().getCadastroBancoProdutos();
	  
		  respostaBusca = new ResultQueryComPaginacao();
		  bd.beginTransaction(6);
		  EstruturaPagina estruturaPagina = null;
		   
		  // decide se utiliza ou não a pesquisa com filtro de string
		  if (desc == null || desc.trim().equals(""))	 
		  	estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
		  else
		    estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
		   
     
		   // The commit comes before the rows are built, as in the search by automation code.
		   bd.commitTransaction();
		   
		  respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
		  // The reported page is the middle one. The first and third pages of the structure are
		  // the neighbouring pages, and their rows are added under their own page index i.
		  respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(estruturaPagina.SEGUNDA_PAGINA));
		  respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

		  Iterator iterator;
	
		  // laço que verifica todas as páginas
		  for (int i = estruturaPagina.PRIMEIRA_PAGINA; i <= estruturaPagina.TERCEIRA_PAGINA; i++) {
			  Collection collection = estruturaPagina.getPagina(i);
		 
			  if(collection != null)
		 
				// laço que verifica todos os elementos da página (produtos)
				for(iterator = collection.iterator(); iterator.hasNext();) {
					QueryLine linha = new QueryLine();
				     
					// tratamento de mais de um código de automação
					boolean primeira = true;
				       
					ProdutoEP prod = (ProdutoEP) iterator.next();
					if (prod.tipo() == 0) {
					  // This loop runs exactly once per product. Only tipo() 0 products produce a
					  // row.
					  for (; primeira; primeira = false) {
					  	String codProd = String.valueOf(prod.getNscu().getCodigo()) + "-" + String.valueOf(prod.getNscu().getDigitoVerificador());
					  	DadoString dadoCodigoProd = new DadoString();
					  	dadoCodigoProd.setValor(codProd);
					     
					  	String descProd = prod.getDescricaoCompleta();
					  	DadoString dadoDescProd = new DadoString();
					  	dadoDescProd.setValor(descProd);
					     
					  	DadoString dadoQtd = new DadoString();
							String valor = "";
					  	if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
					  		dadoQtd.setValor(valor);
					  	} else {
					  	valor = String.valueOf(prod.getQtdeUnitariaLiquida());

					  	// Same quantity formatting as the search by code: the fraction is cut or
					  	// filled to 3 digits and the integer part is padded to 4 characters.
					  	int qtdCasasDecimais = 3;
					  	String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
					  	int indicePonto = valor.indexOf(".");

					  	String antesDoPontoFormatado, depoisDoPontoFormatado;
					  	String antesDoPonto = valor.substring(0,indicePonto);
					  	antesDoPontoFormatado = antesDoPonto;

					  	String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
					  	int tamDepoisDoPonto = depoisDoPonto.length();

					  	int diferenca = (tamDepoisDoPonto - qtdCasasDecimais);
							if (diferenca >= 0) {
					  		depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
					  	} else {
					  	  diferenca = (qtdCasasDecimais - tamDepoisDoPonto);
					  	  depoisDoPontoFormatado = depoisDoPonto;
					  	  depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
					  	}
					  					 
					  	antesDoPontoFormatado=StringUtil.completaString(antesDoPontoFormatado,4,' ', 3);
					  	valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
					  	dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
					  }
					     
					  	// Only the first automation code is shown.
					  	CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
					  	DadoString dadoCodAutoProd = new DadoString();
					  	dadoCodAutoProd.setValor(String.valueOf(cod.getCodigo()) + "-" + String.valueOf(cod.getDigito()));
					     
					  	linha.adicionaColuna(dadoCodigoProd);
						    linha.adicionaColuna(dadoDescProd);
						    linha.adicionaColuna(dadoQtd);
							  linha.adicionaColuna(dadoCodAutoProd);
					  	
					  	respostaBusca.adicionaLinha(i, linha);
						}
					}
				}
		}
	} catch (ExcecaoCADFatal e) {
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADTransacaoEmAndamento e) {
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
	    throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADOpcaoInvalida e) {
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoObjetoInexistente e) {
		// A missing object ends the search without an error. The rows already added are returned
		// with the formatting queue.
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
	}
	try {
		
		// The same column formatting as the search by automation code is used, since the rows have
		// the same four columns.
		filaParams = montarFilaParametrosFormatacaoBuscaProdutoCA(parametrosInt);

   } catch(ExcecaoDadoInvalido erro) {
   CSIDebug.println(erro);
   }	

   respostaBusca.setFilaParametrosFormatacao(filaParams);

	return respostaBusca;
   }

	/**
	 ** Este método busca as regiões fiscais pela descrição e monta o resultQuery
	 ** com a formatação das colunas
    */

	 public ResultQuery buscaRegiaoFiscalPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
	    String val = "";
  	  // The else belongs to the inner if. An empty Vector searches with an empty description,
  	  // while a non-String first element throws.
  	  if (parametros.size() >= 1)
		  if (parametros.elementAt(0) instanceof String)
      	 val = (String) parametros.elementAt(0);
	    else
	      throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		ResultQuery resposta = new ResultQuery();
		try {
		    
		    // The data-layer result replaces the empty ResultQuery created above.
		    resposta = FabricaDALEP.getCadastroRegiaoFiscal().buscaRegioesPorDescricao(val);
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				// There are two column formats: the fiscal location first, then the description,
				// with labels in the caller's locale.
				ParametrosFormatacao p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (ExcecaoObjetoInexistente e) {
				// When nothing is found, an empty result with the same two column formats is
				// returned instead of an error.
				resposta = new ResultQuery();
				try {
					FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					ParametrosFormatacao p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p);
					p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p);
					resposta.setFilaParametrosFormatacao(fila);
				} catch(Exception f) {
					CSIDebug.println(f);
				}
			} catch(ExcecaoDadoInvalido e) {
			// Invalid data is handled like not found: an empty result with the same column
			// formats.
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			} catch(Exception f) {
				CSIDebug.println(f);
			}
		}
		return resposta;
	}

	public ResultQuery buscaRestricoesCheque(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		System.out.println("SPConsultaDados: buscaRestricoesCheques()");
		resposta = new ResultQuery();
		CADBancoInformacoesCredito bd = null;
		try {
			CadastroRestricoesCheque cadRestricoesCheque = getConcentradorCadastros().getCadastroRestricoesCheque();
			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();
			bd.beginTransaction(6);
			Collection collection = cadRestricoesCheque.busca();
			bd.commitTransaction();
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				RestricoesCheque restricao = (RestricoesCheque) iterator.next();
				DadoString dado = new DadoString();
				CodigoPessoa codigo = restricao.getCpfCgc();
				String result = null;
				String codStr = codigo.getCodigo();
				String digito = codigo.getDigitoVerificador();
				boolean isCpf = false;
				// The mask uses only the digit count: a CPF code needs at least 9 characters,
				// anything else at least 12, otherwise substring throws
				// StringIndexOutOfBoundsException, which no handler here catches. Example:
				// 123456789 with digit 09 gives 123.456.789-09.
				if (codigo instanceof CPF) {
					result = codStr.substring(0, 3) + "." + codStr.substring(3, 6) + "." + codStr.substring(6, 9) + "-"
							+ digito;
					isCpf = true;
				} else // CGC
				{
					// Example: 123456780001 with digit 95 gives 12.345.678/0001-95.
					result = codStr.substring(0, 2) + "." + codStr.substring(2, 5) + "." + codStr.substring(5, 8) + "/"
							+ codStr.substring(8, 12) + "-" + digito;
				}

				dado.setValor(result);
				linha.adicionaColuna(dado);
				DadoString dadoId = new DadoString();
				if (isCpf) {
					dadoId.setValor("CPF");
				} else {
					dadoId.setValor("CGC");
				}
				linha.adicionaColuna(dadoId);
				resposta.adicionaLinha(linha);
			}
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The formatting queue must list one entry per column, in the same order as
			// adicionaColuna: code first, then type.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,
					1, 30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0,
					1, 70, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
						1, 30, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
						1, 70, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
						1, 30, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
						1, 70, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}

		return resposta;
	}

	public Collection buscaSituacaoComponentePorData(Data data)
			throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		// Não implementado: sempre retorna null
		Vector resultado = null;
		return resultado;
	}

	public ResultQuery buscaTelaPDVPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		String val = new String("");
		int inicio = 0, qtde = 0;

		// Arguments are positional: 0 is the description (String), 1 is the quantity and 2 is the
		// start offset (both Integer). An element of the wrong type is rejected before any
		// transaction starts. An empty vector searches with an empty description.
		if (parametros.size() >= 1)
			if (parametros.elementAt(0) instanceof String)
				val = (String) parametros.elementAt(0);
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		if (parametros.size() >= 2)
			if (parametros.elementAt(1) instanceof Integer)
				qtde = ((Integer) parametros.elementAt(1)).intValue();
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		if (parametros.size() >= 3)
			if (parametros.elementAt(2) instanceof Integer)
				inicio = ((Integer) parametros.elementAt(2)).intValue();
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		ResultQuery resposta = new ResultQuery();
		CADBancoConfComponente bd = null;
		try {

			CadastroTelaPDV cadTelaPDV = getConcentradorCadastros().getCadastroTelas();
			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);
			Collection collection;
			// The paged search runs whenever a quantity is given. If only two arguments are
			// passed, inicio stays 0.
			if (parametros.size() > 1)
				collection = cadTelaPDV.buscaPorDescricao(val, qtde, inicio, parametrosInt);

			else
				collection = cadTelaPDV.buscaPorDescricao(val, parametrosInt);

			// The commit happens before iterating, so the collection is read after the transaction
			// has ended.
			bd.commitTransaction();

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				TelaPDV tela = (TelaPDV) iterator.next();
				DadoString ds1 = new DadoString();
				ds1.setValor(tela.getNome());
				linha.adicionaColuna(ds1);
				DadoString ds2 = new DadoString();
				ds2.setValor(tela.getDescricao());
				linha.adicionaColuna(ds2);
				resposta.adicionaLinha(linha);

			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The column widths here (20 and 80) differ from the cheque grid. Each entry must stay
			// aligned with the name, description column order built above.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,
					1, 20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0,
					1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
						1, 20, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
						1, 80, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
						1, 20, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
						1, 80, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}

		return resposta;
	}

	/**
	 * Busca as telas pertencentes a um componente
	 */
	public Collection buscaTelasPorComponente(ConfComponente componente)
			throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		CadastroTelaPDV cadastroTelaPDV;

		{
			try {
				// The store is fetched before the transaction begins, so a failure here leaves no
				// transaction to roll back.
				cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			}
		}

		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		Collection resultado = null;

		try {
			resultado = cadastroTelaPDV.buscaPorComponente(componente);
		} catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			return new Vector();
		}

		try {
			// A commit failure is wrapped without a rollback attempt.
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;
	}

	/**
	 * Busca as telas pertencentes a um grupo
	 */
	public Collection buscaTelasPorGrupo(GrupoComponente grupo)
			throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
		CadastroTelaPDV cadastroTelaPDV;

		{
			try {
				cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			}
		}

		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		Collection resultado = null;

		try {
			resultado = cadastroTelaPDV.buscaPorGrupo(grupo);
		} catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			return new Vector();
		}

		try {
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;
	}

  /**
   * Searches sale price types by description and returns them as code/description rows with column
   * formatting for display.
   */
  public ResultQuery buscaTipoPrecoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	    throws ExcecaoErroCAD{
	String val = "";
	int inicio = 0;
	int qtde = 0;	
	    
  // Parameters are positional and optional: [0] description filter, [1] max rows, [2] start
  // offset. Any missing one keeps its default ("", 0, 0); a present one of the wrong type fails
  // the call with ExcecaoParametroInvalido.
  if (parametros.size() >= 1) {
	  if (!(parametros.elementAt(0) instanceof String))
	      throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	  else
	      val = (String) parametros.elementAt(0);
	}
	
	if (parametros.size() >= 2) {
	  if (!(parametros.elementAt(1) instanceof Integer))
	      throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	  else
	      qtde = ((Integer) parametros.elementAt(1)).intValue();
	}
	
  if (parametros.size() >= 3) {
	  if (!(parametros.elementAt(2) instanceof Integer))
		  throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());		      
	  else
		  inicio = ((Integer) parametros.elementAt(2)).intValue();
	}		
	
  ResultQuery resposta = new ResultQuery();
  CADBancoProdutos bd = null;
  try
  {
	  CadastroTipoPrecoVenda cadTipoPrecoVenda = getConcentradorCadastros().getCadastroTipoPrecoVenda();
	  bd = getConcentradorCadastros().getCadastroBancoProdutos();  
	   // The search runs inside a transaction on the products database, so every failure path
	   // below rolls it back before returning or rethrowing.
	   bd.beginTransaction(6);
	   Collection collection;
	   // Paging is only used when a row count was passed. With just the filter, the unpaged search
	   // is called and the "inicio" default of 0 never reaches the store.
	   if (parametros.size() > 1)
	   	 collection = cadTipoPrecoVenda.buscaPorDescricao(val, qtde, inicio, parametrosInt);
	   else      
	   	 collection = cadTipoPrecoVenda.buscaPorDescricao(val, parametrosInt);
	  	// The commit comes before the rows are built, so the loop below runs with no open
	  	// transaction; an exception thrown from here on is not one of the caught CAD types and
	  	// skips the rollback.
	  	bd.commitTransaction();
	  Iterator iterator = collection.iterator();

	  while (iterator.hasNext())
	  {
      QueryLine linha = new QueryLine();
	  	TipoPrecoVenda tipoPrecoVenda = (TipoPrecoVenda)iterator.next();
      DadoString ds1 = new DadoString();
      ds1.setValor(tipoPrecoVenda.getCodigo());
      linha.adicionaColuna(ds1);
      DadoString ds2 = new DadoString();
      ds2.setValor(tipoPrecoVenda.getDescricao());
      linha.adicionaColuna(ds2);
      resposta.adicionaLinha(linha);
	  }
	  
	  FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	  ParametrosFormatacao p1;
	  ParametrosFormatacao p2;	
	  // Two columns, code then description, in the same order as the columns added to each row;
	  // the widths differ (20 against 80) and the header text comes from the caller's locale.
	  p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
	  fila.incluiParametros(p1);

	  p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
	  fila.incluiParametros(p2);

	  resposta.setFilaParametrosFormatacao(fila); 	  
  }
  catch (ExcecaoCADFatal e)
  {
  	// A failed rollback is only logged, so the caller always sees the original CAD error wrapped
  	// in ExcecaoErroCAD rather than the rollback failure.
  	try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	
  	throw new ExcecaoErroCAD(e);
  }
  catch (ExcecaoCADTransacaoEmAndamento e)
  {
  	try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	  	
    throw new ExcecaoErroCAD(e);
  }
  catch (ExcecaoCADOpcaoInvalida e)
  {
	  try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	

    throw new ExcecaoErroCAD(e);
  }
  catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
  {
	  try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	

    throw new ExcecaoErroCAD(e);
  } 
  catch (ExcecaoObjetoInexistente e)
  {
	  // No matching price types is not an error: the caller gets an empty result that still
	  // carries the two column headers, the same shape as a normal answer.
	  try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	  
      // não há objetos a serem retornados	  
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
	  	  ParametrosFormatacao p2;      
      // A failure while building the headers is only logged, so the empty result can come back
      // without a formatting queue.
      try
	  	  {
		      p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		  	  fila.incluiParametros(p1);
		  
		      p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		  	  fila.incluiParametros(p2);
		  
		      resposta.setFilaParametrosFormatacao(fila);   
          }	  
	      catch (Exception f)
	      {
	      	CSIDebug.println(f);
	      }
  }
  catch (ExcecaoDadoInvalido e)
  {
	  // Invalid data in the search is answered the same way as "nothing found": an empty result
	  // with headers, not an exception.
	  try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	
      // não há objetos a serem retornados	  
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
	  	  ParametrosFormatacao p2;      
      try
	  	  {
		      p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		  	  fila.incluiParametros(p1);
		  
		      p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		  	  fila.incluiParametros(p2);
		  
		      resposta.setFilaParametrosFormatacao(fila);
          }	  
	      catch (Exception f)
	      {
	      	CSIDebug.println(f);
	      }
  } 
  
  return resposta;
  }  

  /**
   * Searches product types by description. Positions 1 and 2 are type-checked like the paged price
   * search, but their values are never read, so this search is never paged.
   */
  public ResultQuery buscaTipoProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
    throws ExcecaoErroCAD{
    
 String val = "";
 
 if (parametros.size() >= 1) {
   if (!(parametros.elementAt(0) instanceof String))
       throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
   else
       val = (String) parametros.elementAt(0);
 }
 
 if (parametros.size() >= 2) {
   if (!(parametros.elementAt(1) instanceof Integer))
       throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());     
 }
 
 if (parametros.size() >= 3) {
   if (!(parametros.elementAt(2) instanceof Integer))
       throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());     
  }    
 
 ResultQuery resposta = new ResultQuery();
   try
   {
      // No transaction is opened here, unlike the price type search, so the catch blocks below
      // have nothing to roll back.
      Collection collection = buscTpProd.buscaTipoProdPorDesc(val, parametrosInt);
      
      Iterator iterator = collection.iterator();
 
      while (iterator.hasNext())
      {
        QueryLine linha = new QueryLine();
        TipoProduto tipoProduto = (TipoProduto)iterator.next();
        DadoString ds1 = new DadoString();
        ds1.setValor(tipoProduto.getCodigo());
        linha.adicionaColuna(ds1);
        DadoString ds2 = new DadoString();
        ds2.setValor(tipoProduto.getDescricao());
        linha.adicionaColuna(ds2);
        resposta.adicionaLinha(linha);
      }
 
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
      ParametrosFormatacao p2;
      p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
      fila.incluiParametros(p1);
      p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
      fila.incluiParametros(p2);

      resposta.setFilaParametrosFormatacao(fila);
    }   
    catch (ExcecaoObjetoInexistente e)
   {
      // não há objetos a serem retornados   
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
      ParametrosFormatacao p2;      
      try
      {
          p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);
          p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);
          resposta.setFilaParametrosFormatacao(fila);   
      }     
      catch (Exception f)
      {
         CSIDebug.println(f);
      }
  }
  catch (ExcecaoDadoInvalido e)
  {
   // não há objetos a serem retornados   
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
          ParametrosFormatacao p2;      
      try
          {
          p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
              fila.incluiParametros(p1);
      
          p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
              fila.incluiParametros(p2);
      
          resposta.setFilaParametrosFormatacao(fila);
          }   
          catch (Exception f)
          {
            CSIDebug.println(f);
          }
  } 
  return resposta;
 }

 /**
  * The lookups from here down hand the work to the shared finders; only a debug line is added.
  */
 public ResultQuery buscaTodasCategoriasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
 {
  CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaTodasCategoriasFiscais");
  return buscCategoriaFiscal.buscaTodasCategoriasFiscais(parametrosInt);
 }

 public ResultQuery buscaTodasCategoriasFiscaisFrenteLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt) 
			 	throws ExcecaoErroCAD{
	CSIDebug.println("SPBUscaDadosGerais_Rel :::: buscaTodasCategoriasFiscaisFrenteLoja");
    	return buscCategoriaFiscal.buscaTodasCategoriasFiscaisFrenteLoja(parametros, parametrosInt);
  }

  public ResultQuery buscaTodasCategoriasFiscaisOutras(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
 	CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaTodasCategoriasFiscaisOutras");
 	return buscCategoriaFiscal.buscaTodasCategoriasFiscaisOutras(parametros,parametrosInt);
 }

	/**
	 * Returns the keyboard constants under a products-database transaction. The access check is
	 * skipped while realizaControleAcesso is false, which is how the field is initialised here.
	 */
	public Collection buscaTodasConstantesBDTecladosDisponiceis(SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		Collection resultado	= null;
		CadastroConstanteBDTecladoDisponivel cadastroConstante;
		//Pega banco de dados onde ficam as constantes
		try
		{
			cadastroConstante = getConcentradorCadastros().getCadastroConstanteBDTecladoDisponivel();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		//Inicia uma transaçao...
		try
		{
			// Opened before the access check so that every exit after this point, including a
			// refused authorisation, has a transaction to roll back.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}

	    if (realizaControleAcesso)
		{
			//Pega evento de autorizaçao chamado pela busca...
			String 		evento;
			try
			{
				// Builds the authorisation event for this search from the two fixed codes; a
				// non-local failure rolls back and rethrows the original cause.
				evento = montaEvento(4, 24);
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}
				catch (ExcecaoCADFatal e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			//Pega codigo da fucao do usuario
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				//Autoriza
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				//Se usuario nao autorizado, aborta transacao e levanta uma excecao...
				if (!aut)
				{
					try
					{
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					}
					catch (ExcecaoCADFatal e1)
					{
						throw new ExcecaoErroCAD(e1);
					}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
					{
						throw new ExcecaoErroCAD(e1);
					}
					// The rollback comes before this throw so a refused user never leaves the
					// transaction open.
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e)
			{
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}
				catch (ExcecaoCADFatal e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				//Evento nao existe!
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		try
		{
			resultado = cadastroConstante.busca(sessao.getParametrosInternacionalizacao());
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoCADFatal e1)
			{
				throw new ExcecaoErroCAD(e1);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
			{
				throw new ExcecaoErroCAD(e1);
			}
			// "Nothing found" is passed to the caller as is, after rolling back, since it is part
			// of this method's contract.
			throw e;
		}
		catch (Exception e)
		{
			// Any other failure is only logged; the transaction is still committed and the result
			// is null.
			CSIDebug.println(e);
		}
		//Confirma Transacoes
		try
		{
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
		return resultado;
	}

  public java.util.Collection buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente sessao) 
	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD,
	com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado{	
	CSIDebug.println("SPBuscadorDadosGerais_Rel :: buscaTodasConstantesBDUnidadeEmbalagem");
	return buscUnidadeEmb.buscaTodasConstantesBDUnidadeEmbalagem(sessao);
  }	

  public java.util.Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao) 
	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD,
	com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado{	
	CSIDebug.println("SPBuscadorDadosGerais_Rel :: buscaTodasConstantesBDUnidadeQuantidadeProduto");
	return buscUnidadeQtdProduto.buscaTodasConstantesBDUnidadeQuantidadeProduto(sessao);
  }    

public ResultQuery buscaTodasFigurasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaTodasFigurasFiscais");
	return buscFiguraFiscal.buscaTodasFigurasFiscais(parametrosInt);
	}

public Collection buscaTodasOpcaoMenu() throws ExcecaoErroCAD{
	CSIDebug.println("::: SPBuscaDadosGerais_Rel :::: buscaTodasOpcaoMenu");
	return buscOpcaoMenu.buscaTodasOpcaoMenu();	
}

/**
 * Reads from the devices registry without a transaction; only the fatal CAD error is wrapped, and
 * "not found" reaches the caller unchanged.
 */
public Collection buscaTodosLayouts(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		try
		{
			Collection c = getConcentradorCadastrosDevices().getCadastroTecladoLayout().busca();
			return c;
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaTodosTiposPerifericos(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		try
		{
			Collection c = getConcentradorCadastrosDevices().getCadastroTipoPeriferico().busca();
			return c;
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Always returns null whatever the type, so callers have to handle a null collection.
	 */
	public Collection buscaTransacoesPorTipo(int tipo) throws ExcecaoErroCAD,	ExcecaoEventoNaoAutorizado{
		return null;
	}

    /**
     * Consulta paginada das transações de venda.
     *
     * Os parâmetros para a busca devem ser enviados em Vector nessa ordem :
     * 1 - Data de Realização da Transação (Data)
     * 2 - Número do PDV (String)
     * 3 - Numero Transação (Integer)
     * 4 - Código da Loja (String)
     * Último - Vector (Parâmetros de paginação)
     *          posição 1 - Número da página (Integer)
     *          posição 2 - Número de elementos por página (Integer)
     */
    public ResultQueryComPaginacao buscaTransacoesVendaPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws  ExcecaoErroCAD {
        ResultQueryComPaginacao respostaBusca = null;
        TLogVenda cadTransacoes = null;
        Data data = null;
        String codPDV = null;
        Integer numTransacao = null;
        // The store defaults to the empty string when position 4 is absent or null, and that value
        // selects both the transaction registry and the transaction database.
        String loja = "";
        Vector paramsBusca = parametros;

        // An empty parameter Vector returns an empty result with no formatting queue, before the
        // pagination entry is read.
        if (paramsBusca.size() == 0)
            return new ResultQueryComPaginacao();

        // The last element must be the pagination Vector. Page number is read from index 1 and
        // page size from index 2, so that Vector needs at least three elements, and index 0 is
        // never read. With fewer than five outer elements, the pagination Vector itself falls into
        // one of the filter slots checked below and fails that slot's type check.
        Vector paramPaginacao = (Vector)parametros.lastElement();
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
        FilaParametrosFormatacao fila = null;

        // Each filter position may be missing or null, which leaves its filter null. A present
        // value of the wrong type aborts the whole search with an invalid-parameter error.
        if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
            if (paramsBusca.elementAt(0) instanceof Data) {
                data = (Data)paramsBusca.elementAt(0);
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }
        if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
            if (paramsBusca.elementAt(1) instanceof String) {
                codPDV = (String)paramsBusca.elementAt(1);
                // A blank or whitespace-only PDV code is passed on as null, the same as an absent
                // one.
                if (codPDV.trim().length() == 0) {
                    codPDV = null;
                }
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }
        if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
            if (paramsBusca.elementAt(2) instanceof Integer) {
                numTransacao = (Integer)paramsBusca.elementAt(2);
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }
        if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null) {
            if (paramsBusca.elementAt(3) instanceof String) {
                loja = (String)paramsBusca.elementAt(3);
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }

        CADBancoTransacoes bd = null;
        try {
            cadTransacoes  = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);
            bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
            respostaBusca = new ResultQueryComPaginacao();

            // The page fetch runs inside its own transaction. Every failure path below rolls it
            // back before the method rethrows or returns.
            bd.beginTransaction(6);
            EstruturaPagina estruturaPagina = null;
            estruturaPagina = cadTransacoes.buscaPaginadaFiltro(10, loja,
                    data, codPDV, numTransacao, numElementos, numPagina);
            bd.commitTransaction();
            respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
            // The reported page number comes from the SEGUNDA_PAGINA slot of the returned
            // structure, while rows are collected from all three slots.
            respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

            // Rows keep the slot index they came from, so the caller can tell which of the up to
            // three pages each row belongs to. A null slot adds no rows.
            for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++ ) {
                Collection collection = estruturaPagina.getPagina(i);
                if (collection != null) {
                    Iterator iterator = collection.iterator();
                    while (iterator.hasNext()) {

						QueryLine linha = new QueryLine();
						TransVendaComPedido trans = (TransVendaComPedido)iterator.next();
						// Every row gets exactly six columns in this order: store, date, coupon,
						// PDV, transaction number, time. The formatting queue below must list its
						// entries in the same order.
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);
						
						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);

                        DadoInt dNumeroCupom = new DadoInt();
                        dNumeroCupom.setValor(trans.getNumeroCupom());
                        linha.adicionaColuna(dNumeroCupom);

						DadoString dPdv = new DadoString();
						dPdv.setValor(trans.getNumeroPDV());
						dPdv.setDescricao("");
						linha.adicionaColuna(dPdv);

						DadoInt dNumero = new DadoInt();
						dNumero.setValor(trans.getNumero());
						linha.adicionaColuna(dNumero);

						// The time column is added even when the transaction has no date, leaving
						// it unset. This keeps every row at six columns.
						DadoHora dHora = new DadoHora();
						if (trans.getData() != null)
							 dHora.setValor(trans.getData().getHora());
						linha.adicionaColuna(dHora);						

						respostaBusca.adicionaLinha(i,linha);
                    }
                }
            }
            fila = new FilaParametrosFormatacao();
            // The formatting entries differ only in width, type code ("S", "D", "I", "H") and
            // label key. The date and time entries also take their pattern from the caller's
            // locale settings. The same six-entry queue is rebuilt in the two fallback handlers
            // below and must be kept identical to this one.
            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                    ("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
            fila.incluiParametros(pLoja);
            ParametrosFormatacao pData = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
            pData.setFormatoData(parametrosInt.getPadraoData());
            fila.incluiParametros(pData);
            ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumCupom);
            ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumPdv);
            ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumTrans);
            ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao
                    ("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
            pHora.setFormatoHora(parametrosInt.getPadraoHora());
            fila.incluiParametros(pHora);
            // Both setters receive the same queue object.
            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
            
        } catch (ExcecaoCADFatal e) {
            try {
                // A failed rollback is only logged, including the case where bd was never assigned
                // because lookup of the store's registries failed. The original exception is the
                // one wrapped and rethrown.
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }

            // A fresh result is built because the one created in the try block may already hold
            // rows from pages read before the failure.
            respostaBusca = new ResultQueryComPaginacao();
            fila = new FilaParametrosFormatacao();
            try {
	            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
	                    ("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
	            fila.incluiParametros(pLoja);
	            ParametrosFormatacao pData = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao
	                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
	            pData.setFormatoData(parametrosInt.getPadraoData());
	            fila.incluiParametros(pData);
	            ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
	                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
	            fila.incluiParametros(pNumCupom);
	            ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
	                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
	            fila.incluiParametros(pNumPdv);
	            ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
	                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
	            fila.incluiParametros(pNumTrans);
	            ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao
	                    ("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
	            pHora.setFormatoHora(parametrosInt.getPadraoHora());
	            fila.incluiParametros(pHora);
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
            } catch (Exception f) {
                CSIDebug.println(f);
            }
        } catch (ExcecaoDadoInvalido e) {
            CSIDebug.println(e);
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            respostaBusca = new ResultQueryComPaginacao();
            fila = new FilaParametrosFormatacao();
            try {
	            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
	                    ("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
		        fila.incluiParametros(pLoja);
			    ParametrosFormatacao pData = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao
			            (SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				pData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(pData);
			    ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
			            (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(pNumCupom);
			    ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
			            (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(pNumPdv);
			    ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
			            (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(pNumTrans);
			    ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao
			            ("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
			    pHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(pHora);
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
            } catch (Exception f) {
                CSIDebug.println(f);
            }
        }

        return respostaBusca;
    }

	/**
	 * Busca lista de unidades de embalagem por descrição
	 *
	 * @return ResultQuery
     */
	public ResultQuery buscaUnidadeEmbalagemPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD {
	    // Pure delegation. The parameter layout and result come from the embalagem finder.
	    CSIDebug.println("SPBuscaDadosGerais_Rel :: buscaUnidadeEmbalagemPorDesc");
	    return buscUnidadeEmb.buscaUnidadeEmbalagemPorDesc(parametros, parametrosInt);
	}

	/**
	 * Método para consulta por unidades de quantidade produtos.
	 *
     * @return ResultQuery resultados da consulta.
	 */
	public ResultQuery  buscaUnidadeQuantidadeProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD {
	    // Pure delegation to the quantity-unit finder.
	    CSIDebug.println("SPBuscaDadosGerais_Rel :: buscaUnidadeQuantidadeProdutoPorDesc");
	    return buscUnidadeQtdProduto.buscaUnidadeQuantidadeProdutoPorDesc(parametros, parametrosInt);
	}

    /**
	 * Busca lista de usuários pela função
	 *
	 * @return ResultQuery lista de usuários
	 */
	public ResultQuery  buscaUsuariosPorFuncao(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
	    // Pure delegation to the user finder.
	    CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaUsuariosPorFuncao");
		return buscUsuario.buscaUsuariosPorFuncao(parametros, parametrosInt);
	}

	/**
	 * Busca lista de usuário por nome
	 *
	 * @return ResultQuery lista de usuários
	 */
	public ResultQuery  buscaUsuariosPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
	    // Pure delegation to the user finder.
	    CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaUsuariosPorNome");
	    return buscUsuario.buscaUsuariosPorNome(parametros, parametrosInt);
	}

    /**
	 * Busca lista de vendedores cadastrados
	 *
	 * @return ResultQuery lista dos vendedores.
	 */
	public ResultQuery  buscaVendedores(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        // Lists every registered user by searching on an empty name. The result has two formatted
        // columns: code (width 20) and name (width 80).
        ResultQuery resposta = new ResultQuery();
		try {
			// The starting empty result is replaced by the registry's answer on success.
			resposta =  FabricaDALEP.getCadastroUsuario().buscaPorNome("");
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(pCodigo);
            ParametrosFormatacao pNome = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNome);
            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoObjetoInexistente e) {
        	resposta = new ResultQuery();
        } catch (ExcecaoDadoInvalido e) {
        	resposta = new ResultQuery();
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                        (SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(pCodigo);
                ParametrosFormatacao pNome = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                        (SpBuscaDadosGerais_Rel.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(pNome);
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
                CSIDebug.println(f);
            }
        }
      return resposta;
	}

	/**
	 * Dispatches a query command name to the search method that handles it and returns that
	 * method's result. Names are compared with equals, so matching is exact and case-sensitive,
	 * and a null comando throws NullPointerException before any branch runs. The branches are
	 * tested in order and only the first match runs.
	 */
	public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		CSIDebug.println("#### SpBuscaDadosGerais.executeQuery(...) ##INICIO##", 1);
		// Stays null when no branch matches, so an unknown command name returns null rather than
		// throwing. Callers must check for null before reading the result.
		ResultQuery resposta = null;

		// inicio da buscas de usuarios
		if(comando.equals("BUSCA_USUARIOS_POR_NOME")){
			// Most branches hand the raw parametros Vector to the search method unchanged. The
			// number, order and types of its elements are whatever that method reads, and nothing
			// here checks them.
			resposta = buscaUsuariosPorNome(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_USUARIOS_POR_LOGIN_ALFA")){
			resposta = buscaUsuariosPorLoginAlfa(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_USUARIOS_POR_LOGIN_NUMERICO")){
			resposta = buscaUsuariosPorLoginNumerico(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_USUARIOS_POR_FUNCAO")){
			resposta = buscaUsuariosPorFuncao(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_IDS_FORMAS_RECEBIMENTOS")){
			resposta = buscaTodasFormas(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_FUNCOES_USUARIOS")){
			resposta = buscaFuncoesPorDescricao(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_VENDEDORES")){
			CSIDebug.println("chegueinmnsd");
			resposta = buscaVendedores(parametrosInt);
		}
		//fim da busca de usuarios
		
		//Inicio da busca de produtos e categorias
		else if(comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC_PAGINADA")){
			resposta = buscaProdutosNormaisPorDescPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PRODUTO_POR_CA")){
			resposta = buscaProdutoPorCA(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PRODUTO_NORMAIS_POR_CA")){
			resposta = buscaProdutosNormaisPorCA(parametros, parametrosInt);
		}

		else if(comando.equals("BUSCA_TIPO_PRECO_POR_DESC")){
			resposta = buscaTipoPrecoPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TIPO_PRODUTO_POR_DESC")){
			resposta = buscaTipoProdutoPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_ITEM_GRUPO_POR_DESC")){
			resposta = buscaItemGrupoPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_POR_NOME")){
			resposta = buscaPlanoPagamentoPorNome(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MERCADOLOGICOS_POR_COD")){
			resposta = buscaMercPorCodigoPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC")){
			resposta = buscaMercPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL")){
			resposta = buscaMercPorDescPaginadaUltimoNivel(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_NIVEL_MERCADOLOGICO_POR_DESC")){
			resposta = buscaNivelMercPorDesc(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_CATEGORIA_FISCAIS_ICMS_PDV")){
			resposta = buscaTodasCategoriasFiscaisFrenteLoja(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_CATEGORIA_FISCAL_POR_DESC")){
			resposta = buscaTodasCategoriasFiscaisOutras(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMA_CHEQUE")){
			resposta = buscaFormaCheque(parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMA_GENERICA")){
			resposta = buscaFormaGenerica(parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMAS_RECEBIMENTOS")){
			resposta = buscaFormas(parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMA_PARCELAVEL")){
			resposta = buscaFormasParcelaveis(parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMA_NAO_PARCELAVEL")){
			resposta = buscaFormasNaoParcelaveis(parametrosInt);
		}
		else if(comando.equals("BUSCA_HISTORICO_CHEQUES")){
			resposta = buscaHistoricoCheques(parametrosInt);
		}
		else if(comando.equals("BUSCA_RESTRICOES_CHEQUES")){
			resposta = buscaRestricoesCheque(parametrosInt);
		}
		//Fim da busca de produtos e categorias
		else if(comando.equals("BUSCA_EVENTOS_POR_TIPO")){
			resposta = buscaEventoPorTipo(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_STATUS")){
			resposta = buscaEventoDeStatus(parametrosInt);
		}
		else if(comando.equals("BUSCA_UNIDADE_EMBALAGEM")){
			resposta = buscaUnidadeEmbalagemPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_UNIDADE_QUANTIDADE")){
			resposta = buscaUnidadeQuantidadeProdutoPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MOEDAS")){
			resposta = buscaMoedas(parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_A_VISTA")){
			// The plan commands share one search method and differ only in the integer type code
			// passed first. The code for a given command name must stay the same here as in its
			// by-name variant further down (1, 4, 3 and 5 are used in both groups).
			resposta = buscaPlanoPorTipo(1, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_VAR")){
			resposta = buscaPlanoPorTipo(4, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_FIXAS")){
			resposta = buscaPlanoPorTipo(3, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_FIXAS_FAIXA")){
			resposta = buscaPlanoPorTipo(5, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_FAIXA_POR_NOME")){
			// The by-name plan searches reuse the same type codes as the plain plan searches
			// above, paired by command name.
			resposta = buscaPlanoPorTipoNome(5, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_FIXAS_POR_NOME")){
			resposta = buscaPlanoPorTipoNome(3, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_VARIAVEIS_POR_NOME")){
			resposta = buscaPlanoPorTipoNome(4, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_AVISTA_POR_NOME")){
			resposta = buscaPlanoPorTipoNome(1, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_LAYOUT_POR_DESC")){
			resposta = buscaLayoutPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TELAPDV_POR_DESC")){
			resposta = buscaTelaPDVPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_PLANO_A_VISTA")){
			// The event commands for plans and forms share buscaEventoPorTipo with a fixed type
			// code. This overload takes an int code in addition to the parameters, unlike the one
			// called for BUSCA_EVENTOS_POR_TIPO.
			resposta = buscaEventoPorTipo(7, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_PLANO_PARC_VAR")){
			resposta = buscaEventoPorTipo(10, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_PLANO_PARC_FIXAS")){
			resposta = buscaEventoPorTipo(9, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_PLANO_PARC_FIXAS_FAIXA")){
			resposta = buscaEventoPorTipo(11, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_FORMA_CHEQUE")){
			resposta = buscaEventoPorTipo(14, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_FORMA_GENERICA")){
			resposta = buscaEventoPorTipo(12, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_ESTADO_MACRO")){
			resposta = buscaEstadoMacroPorDescricaoMacro(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_ESTADO_MACRO_POR_ESTADO_INICIAL")){
			resposta = buscaEstadoMacroPorEstadoInicial(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_TELAPDV_POR_DESC")){
			resposta = buscaTelaPDVPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_GRUPO_COMPONENTES")){
			resposta = buscaGruposPorDescricao(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MONTADORA_POR_NOME")){
			resposta = buscaMontadoraPorDescricao(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_CONF_COMPONENTES")){
			resposta = buscaComponentePorNome(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CONF_AV")){
			// The component type is passed as a two-character string with a leading zero, such as
			// "05" or "01", not as an int. The same "01" literal is used again for
			// BUSCA_CONF_PDV_POR_LOJA_NOME.
			resposta = buscaConfComponentePorTipo("05", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CONF_PDV")){
			resposta = buscaConfComponentePorTipo("01", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CONSULTA_PEDIDO")){
			resposta = buscaConsultaPedido(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MOEDA_POR_NOME")){
			resposta = buscaMoedasPorNome(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_PERCENTUAL_POR_TIPO")){
			resposta = buscaPercentuaisPorTipo(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_NATUREZA_OPERACAO_POR_DESC")){
			resposta = buscaNaturezaOperacaoPorDesc(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_TRANS_FECHAMENTOX_PAGINADA")){
			resposta = buscaTransacoesFechamentoXPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_FECHAMENTOZ_PAGINADA")){
			resposta = buscaTransacoesFechamentoZPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_VENDA_PAGINADA")){
			resposta = buscaTransacoesVendaPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_LOCAL_FISCAL_POR_DESC")){
			resposta = buscaLocalFiscalPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_REGIAO_FISCAL_POR_DESC")){
			resposta = buscaRegiaoFiscalPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PERCENTUAL_ISS")){
			// BUSCA_PERCENTUAL_POR_TIPO calls the two-argument overload, while these commands call
			// the overload that takes the tax type name as a fixed string.
			resposta = buscaPercentuaisPorTipo("ISS", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PERCENTUAL_ICMS")){
			resposta = buscaPercentuaisPorTipo("ICMS", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_ISS")){
			// The figure and category commands pass the tax type as an uppercase name string. Only
			// the paginated figure variants also receive parametros.
			resposta = buscaFigurasFiscaisPorTipo("ISS", parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_IPI")){
			resposta = buscaFigurasFiscaisPorTipo("IPI", parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_ICMS")){
			resposta = buscaFigurasFiscaisPorTipo("ICMS", parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_ICMS_PAGINADA")){
			CSIDebug.println("\tbusca paginada de figura fiscal", 2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("ICMS", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_IPI_PAGINADA")){
			CSIDebug.println("\tbusca paginada de figura fiscal", 2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("IPI", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_ISS_PAGINADA")){
			CSIDebug.println("\tbusca paginada de figura fiscal", 2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("ISS", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_ISS")){
			resposta = buscaCategoriasFiscaisPorTipo("ISS", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_ICMS")){
			resposta = buscaCategoriasFiscaisPorTipo("ICMS", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_IPI")){
			resposta = buscaCategoriasFiscaisPorTipo("IPI", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_IPMF")){
			resposta = buscaCategoriasFiscaisPorTipo("IPMF", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_PIS")){
			resposta = buscaCategoriasFiscaisPorTipo("PIS", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_COFINS")){
			resposta = buscaCategoriasFiscaisPorTipo("COFINS", parametrosInt);
		}
		else if(comando.equals("BUSCA_TODAS_CATEGORIAS")){
			resposta = buscaTodasCategoriasFiscais(parametrosInt);
		}
		else if(comando.equals("BUSCA_TODAS_FIGURAS")){
			resposta = buscaTodasFigurasFiscais(parametrosInt);
		}
		else if(comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA")){
			resposta = buscaMercPorDescPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PRODUTO_POR_DESC_PAGINADA")){
			resposta = buscaProdutoPorDescPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_LOJAS")){
			resposta = buscaLojas(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_OPCAOMENU_POR_DESC")){
			resposta = buscaOpcaoMenuPorDesc(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_OPCAOMENU_NAO_FINAL_POR_DESC")){
			resposta = buscaOpcaoMenuNaoFinalPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_LOJA_POR_NOME")){
			resposta = buscaLojaPorNome(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_GRUPO_COMPONENTES_POR_NOME_LOJA")){
			resposta = buscaGrupoComponentePorNomeLoja(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_CONF_COMPONENTES_POR_LOJA")){
			resposta = buscaComponentePorNomeLoja(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CONF_PDV_POR_LOJA_NOME")){
			resposta = buscaConfComponentePorTipoNomeLoja("01", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_VENDEDORES_POR_NOME")){
			resposta = buscaVendedoresPorNome(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_VENDA_NAO_EXCLUIDAS_NAO_CANCELADAS_PAGINADA")){
			resposta = buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_CANC_VENDA_PAGINADA")){
			resposta = buscaTransacoesCancelamentoVendaPaginada(parametros,parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANSACOES_PAGINADA")){
			resposta = buscaTransacoesGerais(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANSACOES_FECHAMENTO_DIA")){
			resposta = buscaTransacoesFechamentoDia(parametros,parametrosInt);
		}
		else if(comando.equals("BUSCA_SITUACAO_FECHAMENTO_LOJAS")){
			resposta = buscaSituacaoFechamentoLojas(parametros,parametrosInt);
		}
		else if(comando.equals("BUSCA_SITUACAO_FECHAMENTO_LOJAS_R")){
			resposta = buscaSituacaoFechamentoLojasR(parametros,parametrosInt);
		}
		else if(comando.equals("MONITOR_INTEGRACAO")){
			resposta = monitoraIntegracao(parametros,parametrosInt);
		}
		else if(comando.equals("RELATORIO_BYPASS_INTEGRACAO_SAP")){
			resposta = buscaTransacoesNaoEnviadas(parametros,parametrosInt);
		}
		else if(comando.equals("BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA")){
			resposta = buscaProdutoSerialNumberPorDescPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_PAGAMENTO_PAGINADA")){
			resposta = buscaTransacoesPagamentoPaginada(parametros,parametrosInt);
		}	
		else if(comando.equals("BUSCA_TRANS_VENDA_PAGINADA_HTML")){
			resposta = buscaTransacoesVendaPaginadaVersaoHTML(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_EVENTO_RECEBIMENTO_POR_NOME")){
			resposta = buscaEventoRecebimentoPorNome(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_EVENTO_RECEBIMENTO_POR_CODIGO_MANUAL")){
			resposta = buscaEventoRecebimentoPorCodigoManual(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_PLANO_EVREC_POR_NOME")){
			resposta = buscaPlanoPagamentoEvRecPorNome(parametros, parametrosInt);
		} 
		else if (comando.equals("BUSCA_PRODUTO_POR_COD_INTERNO")) {
			resposta = buscaProdutoCodigoInterno(parametros, parametrosInt);
		} 
		else if (comando.equals("BUSCA_PRODUTO_POR_COD_EXTERNO")) {
			resposta = buscaProdutoCodigoExterno(parametros, parametrosInt);
		} 
		else if (comando.equals("BUSCA_PRODUTO_POR_COD_AUTOMACAO")) {
			resposta = buscaProdutoCodigoAutomacao(parametros, parametrosInt);
		} 		
		
		// Logged even when no command matched, so the INICIO and FIM pair alone does not show
		// whether a search ran.
		CSIDebug.println("#### SpBuscaDadosGerais.executeQuery(...) ##FIM##", 1);
		return resposta;
	}

	/**
	 * Returns the public field as it is. It is null unless some other code has assigned it.
	 */
	public SpControleEventos getControleEventos() {
        return controleEventos;
    }

    public static void main(String[] args) {
	}

    /**
     * Metodo que concatena no formato correto o evento gerado a partir de
     * componente, operacao e cadastro
     */
    public String montaEvento(int tipoOperacao, int tipoCadastro) throws ExcecaoNaoLocal{
        String evento = null;
        Vector op = IntConstantesLote.getTiposOperacao();
        Vector cad = IntConstantesLote.getTiposCadastro();

        // The int is boxed to an Integer so that contains can match it by equals against the
        // Vector of allowed values. The operation is checked before the registry type, so when
        // both are invalid the operation exception is the one thrown.
        if( !op.contains(new Integer(tipoOperacao)) )
            throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());

        if( !cad.contains(new Integer(tipoCadastro)) )
            throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());


        // Each part is padded with '0' up to four characters by StringUtil.completaString. Padding
        // runs only when a part is shorter than four. A longer part is kept whole, not cut, so the
        // total length of the result grows with it.
        final int maxComp = 4;
        final int maxOp = 4;
        final int maxCad = 4;

        // getTipoComponente must not return null here, because length() is called on its result
        // directly.
        String componente = getTipoComponente();
        if( componente.length() < maxComp )
            componente = StringUtil.completaString(componente,maxComp,'0',true);

        // Negative values are accepted if they are in the allowed list. Their minus sign counts
        // toward the four characters and is kept in the output.
        String operacao = new Integer(tipoOperacao).toString();
        if( operacao.length() < maxOp )
            operacao = StringUtil.completaString(operacao,maxOp,'0',true);

        String cadastro = new Integer(tipoCadastro).toString();
        if( cadastro.length() < maxCad )
            cadastro = StringUtil.completaString(cadastro,maxCad,'0',true);

		// The layout is component, the fixed literal "01", operation, the fixed literal "000",
		// then registry type. With parts already four characters long, for example component
		// "ABCD", operation 1234 and registry 5678, the result is "ABCD0112340005678", which is
		// 4+2+4+3+4 = 17 characters. Because the separators are fixed and the parts are not cut to
		// length, the code can be split back into its fields by position only when every part is
		// at most four characters.
		evento =
        new StringBuffer().append(componente).append("01").append(operacao).append("000").append(cadastro).toString();

        return evento;
    }

	/**
	 * Recupera a lista de Nome Loja, data, PDV, numTrans de acordo com os parametros informados e em formato numerico com paginação.
	 * 
	 * @param parametros 
	 * 			Vector com os filtros:
	 * 		- 0: Data
	 * 		- 1: Numero do PDV
	 * 		- 2: Numero da Transacao
	 * 		- 3: Loja
	 * 		- último elemento: Vector de paginação:
	 * 			- 1: Número da página a ser consultada
	 * 			- 2: Quantidade de elementos por página 
	 * @param parametrosInt
	 *            Objeto com parâmetros de Internacionalização
	 * @return Objeto ResultQueryComPaginacao com os dados do fechamento encontrado
	 * @exception ExcecaoErroCAD
	 *                Exceção lançada quando ocorre qualquer erro comunicação com o
	 *                banco de dados ou quando um dos parâmetros tiver um tipo inválido
	 */
	public ResultQueryComPaginacao buscaTransacoesFechamentoXPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		Data data      = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja 	= "";
		
		Vector paramsBusca 	= parametros;
		// The last element of parametros is always read as the paging vector, so it must be
		// present even when no filter is given. An empty parametros throws here, before the size
		// check below is reached.
		Vector paramPaginacao 	= (Vector)parametros.lastElement();
		// Paging values are read from indexes 1 and 2, so index 0 of the paging vector is never
		// used. A paging vector with fewer than three elements throws, and so does one holding a
		// non-Integer.
		int numPagina			= ((Integer)paramPaginacao.elementAt(1)).intValue(); 
		int numElementos			= ((Integer)paramPaginacao.elementAt(2)).intValue();
		
		// This check runs after the paging vector has been read, so it can never turn an empty
		// vector into an empty result.
		if (paramsBusca.size() == 0) {
			return (new ResultQueryComPaginacao ());
		}
		
		// The paging vector is itself the last element, so it occupies one of these positions.
		// With only three filters plus paging, index 3 is the paging Vector, which fails the
		// String check and raises ExcecaoParametroInvalido.
		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
			if (!(paramsBusca.elementAt(0) instanceof Data)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			data      	= (Data)paramsBusca.elementAt(0);
		}
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
			if (!(paramsBusca.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			codPDV 	= (String)paramsBusca.elementAt(1);
			// A PDV of only blanks is passed as null, so the search treats it the same as an
			// absent PDV filter.
			if (codPDV.trim().length() == 0) {
				codPDV = null;
			}
		}
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
			if (!(paramsBusca.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			numTransacao = (Integer)paramsBusca.elementAt(2);
		}
		if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null) {
			if (!(paramsBusca.elementAt(3) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			// When no store is given, loja stays as the empty string, and that value is used both
			// to pick the store's registries and as the store filter.
			loja = (String)paramsBusca.elementAt(3);
		}

		CADBancoTransacoes bd 					= null;	
		ResultQueryComPaginacao respostaBusca 	= null;
			
		try {			
			// The transaction log and the transaction database are both looked up by the same
			// store, so they refer to the same store's data.
			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao ();
		
			// Any failure in the catch blocks below calls bd.rollbackTransaction. If the failure
			// happens before bd is assigned, bd is still null, and the rollback throws a
			// NullPointerException that the inner catch only logs.
			bd.beginTransaction (6);

			EstruturaPagina estruturaPagina = null;
			estruturaPagina = (cadTransacoes.buscaPaginadaFiltro(25,loja ,data, codPDV, numTransacao, numElementos, numPagina));
			// The commit happens right after the search and before any rows are built, so the
			// formatting work below runs outside the database transaction.
			bd.commitTransaction();
		
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported is the one in the SEGUNDA_PAGINA slot, which is the middle
			// of the three pages returned.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
		
			// Adiciona as paginas anterior, atual e seguinte a resposta.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
				Collection collection = estruturaPagina.getPagina(i);
		
				if (collection != null) {                           
					Iterator iterator = collection.iterator();
			
					while (iterator.hasNext()) {
						QueryLine linha 	= new QueryLine();
						// Each element is cast to TransSaidaOperador, so the search must return
						// only that type. Any other type raises ClassCastException, which none of
						// the catch blocks handle.
						TransSaidaOperador trans = (TransSaidaOperador)iterator.next();

					
                        DadoString dLoja = new DadoString();
						// The store column shows the loja filter value, not a value read from the
						// transaction. With no store given, every row has an empty store column.
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);
					
						// Data
						DadoData dData = new DadoData ();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);
						
						// PDV
						DadoString d = new DadoString ();
						d.setValor(trans.getNumeroPDV());
						// The four columns are added in the order store, date, PDV, transaction.
						// The formatting queue below must list its entries in that same order.
						d.setDescricao("");
						
						linha.adicionaColuna(d);
						
						// Transacao
						DadoInt d2 = new DadoInt();
						d2.setValor(trans.getNumero());
						linha.adicionaColuna(d2);
						
						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			//Adiciona o Objeto de Parâmetros de Formatação a resposta apartir do arquivo de resources
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
			
            //	Loja
			ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
			// Here the message key is a literal string, while the other three columns use the
			// class constants.
			fila.incluiParametros(p0);
			
 			// Data
 			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
			// The date column uses the caller's locale date pattern rather than a fixed format.
			p1.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(p1);
			
			// PDV
 			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			
			// Transacao
			ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {	    
				bd.rollbackTransaction();
		
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoObjetoInexistente e) {
			try {		   
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			
			// This replaces any partial result, so rows or page counts built before the failure
			// are discarded.
			respostaBusca 	= new ResultQueryComPaginacao ();
			
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao();			
			try {
				//	Loja
				ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);
				
		 			// Data
		 			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
					p1.setFormatoData(parametrosInt.getPadraoData());
					fila.incluiParametros(p1);
					
					// PDV
		 			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Transacao
					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
			try {		   
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			respostaBusca 	= new ResultQueryComPaginacao ();
			
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao();			
			try {
				//	Loja
				ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);
				
		 			// Data
		 			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
					p1.setFormatoData(parametrosInt.getPadraoData());
					fila.incluiParametros(p1);
					
					// PDV
		 			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Transacao
					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
        }
		return respostaBusca;
	}

	/**
	 * Obtém todas as formas de recebimento cadastradas no sistema.
	 *
	 * @param parametros Não é utilizado por este método
	 * @return ResultQuery Conjunto de Linhas contendo as informações de formas de recebimento
	 * @throws ExcecaoErroCAD
	 *
	 * LinhaQuery
	 * Coluna01: -> Chave
	 * Coluna02: -> Identificador da forma
	 * Coluna03: -> Tipo
	 * Coluna04 -> Descricao
	 */
	public ResultQuery buscaTodasFormas(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		// The parametros argument is never read. Every registered payment form is returned.
		ResultQuery resposta 	= new ResultQuery ();

		try{
			Collection col 			= buscfReceb.busca();
			Iterator it 			= col.iterator();
			QueryLine linha;
			DadoString ds;
			while(it.hasNext()){
				linha = new QueryLine ();
				FormasRecebimento forma = (FormasRecebimento)it.next();

				ds = new DadoString ();
				ds.setValor(forma.getChaveString());
				linha.adicionaColuna(ds);

				ds = new DadoString ();
				ds.setValor(forma.getIdForma());
				linha.adicionaColuna(ds);

				ds = new DadoString ();
				// The type is converted to text by string concatenation, so all four columns are
				// strings. This matches the "S" formatting given to each header below.
				ds.setValor(forma.getTipo()+"");
				linha.adicionaColuna(ds);

				ds = new DadoString ();
				ds.setValor(forma.getDescricao());
				linha.adicionaColuna(ds);

				resposta.adicionaLinha(linha);
			}
			
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
			
			// Instancia Objeto Parâmetros Formatação
			// Código
 			ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			
			// Identificador
			ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			
			// Tipo
 			ParametrosFormatacao p3 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			
			// Descrição
 			ParametrosFormatacao p4 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p4);
			
			// Adiciona a Fila de Parâmetros de Formatação
			resposta.setFilaParametrosFormatacao(fila);
		}catch (ExcecaoObjetoInexistente e) {
			resposta 	= new ResultQuery ();   
	   
			try {
				FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
				
				// Instancia Objeto Parâmetros Formatação
		 			ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);
					
					// Identificador
					ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Tipo
		 			ParametrosFormatacao p3 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
					
					// Descrição
		 			ParametrosFormatacao p4 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);
					
					// Adiciona a Fila de Parâmetros de Formatação
					resposta.setFilaParametrosFormatacao(fila);
		
			} catch (Exception f) {
				CSIDebug.println(f);
			}
	
		} catch (ExcecaoDadoInvalido e) {
			resposta 	= new ResultQuery ();  
	
			try {
				FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();

				// Instancia Objeto Parâmetros Formatação
		 			ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);
					
					// Identificador
					ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Tipo
		 			ParametrosFormatacao p3 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
					
					// Descrição
		 			ParametrosFormatacao p4 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);
					
					// Adicona a Fila de Parâmetros de Formatação
					resposta.setFilaParametrosFormatacao(fila);
   
			} catch (Exception f) {
				CSIDebug.println(f);
			}
	
		} catch (ExcecaoEventoNaoAutorizado e) {
			resposta 	= new ResultQuery ();  
		
			try {
				FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
				
				// Instancia Objeto Parâmetros Formatação
					ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);
					
					// Identificador
					ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Tipo
		 			ParametrosFormatacao p3 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
					
					// Descrição
		 			ParametrosFormatacao p4 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);
					
					// Adicona a Fila de Parâmetros de Formatação
					resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}
		
		return resposta;
	}

	/**
	 * The request is handed on unchanged to the component configuration searcher.
	 */
	public ResultQuery buscaComponentePorNomeLoja(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		return buscConfComp.buscaComponentePorNomeLoja(parametros, parametrosInt);
	}

	/**
	 * The request is handed on unchanged to the component configuration searcher.
	 */
	public ResultQuery buscaConfComponentePorTipoNomeLoja(String tipo, Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return buscConfComp.buscaConfComponentePorTipoNomeLoja(tipo, parametros, parametrosInt);
	}

	/**
	 * The parameters are positional: 0 is the name, 1 is the page size, and 2 is the start offset.
	 * Each parameter may be left off, but a value of the wrong type fails with
	 * ExcecaoParametroInvalido.
	 */
	public ResultQuery buscaVendedoresPorNome(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		String val 	= "";
		int qtde 	= 0;
		int inicio	= 0;

		if(parametros.size() >= 1){
			if(!(parametros.elementAt(0) instanceof String)) throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String)parametros.elementAt(0);
		}
		if(parametros.size() >= 2){
			if(!(parametros.elementAt(1) instanceof Integer)) throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}

		if(parametros.size() >= 3){
			if(!(parametros.elementAt(2) instanceof Integer)) throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		try {
			// Paging is used whenever a page size is present. If the start offset is left off, it
			// defaults to 0, so two parameters fetch the first qtde rows.
			if(parametros.size() > 1){
				// The argument order is name, start, quantity, which differs from the order the
				// parameters are read in. Keep this order when changing either side.
				resposta = FabricaDALEP.getCadastroUsuario().buscaPorNomePaginada(val,inicio,qtde);
			}else{
				resposta = FabricaDALEP.getCadastroUsuario().buscaPorNome(val);
			}
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
			// Instancia Objeto Parâmetros Formatação
				ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				
				// Nome
                ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);	
		}catch (ExcecaoObjetoInexistente e) {
			// Caso não seja encontrado algum registro, a resposta será composta de um ResultQuery vazio
				resposta 	= new ResultQuery ();  
		}catch (ExcecaoDadoInvalido e) {
			resposta = new ResultQuery();  
	    
			try {
		    	FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
		    	// Instancia Objeto Parâmetros Formatação
				ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				
				// Nome
                ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
		    	 
			 	resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		
		return resposta;
	}

	/**
	 * Busca, de forma paginada, os fechamentos Z que atendem aos filtros informados.
	 *
	 * @param parametros Vector contendo a seguinte seqüência de valores
	 * <b>parametros.elementAt(0=data</b> : data de realização da transação)
	 * <b>parametros.elementAt(1=codPDV</b> : código do PDV em que ocorreu a
	 * 		  transação)
	 * <b>parametros.elementAt(2=numTransacao</b> : número da transação a
	 * 		  ser buscada)
	 * <b>parametros.elementAt(3=loja</b> : identificador da loja que a transação
	 * 		  deve ser buscada)
	 * O último elemento é um Vector com os parâmetros de paginação
	 * (posição 1 = número da página, posição 2 = número de elementos).
	 * @param parametrosInt parâmetros de internacionalização
	 *
	 * @return ResultQueryComPaginacao : elementos do tipo QueryLine
	 *
	 * @throws ExcecaoErroCAD
	 */
	@SuppressWarnings("unchecked")
	public ResultQueryComPaginacao buscaTransacoesFechamentoZPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws 
	ExcecaoErroCAD {

		Data data = null;
		String codPDV = null;
		Integer numTransacao =null;
		String loja = "";

		// The last element of parametros is read as the paging Vector before the size check, so
		// even an empty parametros fails here, before reaching the empty-result return. Filters
		// are read by position, so the paging Vector also counts toward size(): with only a date
		// and the paging Vector, size() is 2 and position 1 is the paging Vector itself.
		Vector paramsBusca = (Vector)parametros;

		Vector paramPaginacao = (Vector)parametros.lastElement();
		// Page number and element count come from positions 1 and 2 of the paging Vector; position
		// 0 is not read here.
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		if (paramsBusca.size() == 0) {

			return new ResultQueryComPaginacao();
		}

		// Each filter is optional: a null or absent position leaves that filter unset, but a
		// present value of the wrong type aborts the whole search with ExcecaoParametroInvalido
		// wrapped in ExcecaoErroCAD.
		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
			if (!(paramsBusca.elementAt(0) instanceof Data)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			data = (Data)paramsBusca.elementAt(0);
		}

		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
			if (!(paramsBusca.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			codPDV = (String)paramsBusca.elementAt(1);
			// se o codigo do PDV vier vazio, seta como null
			if (codPDV.trim().length() == 0) {
				codPDV = null;
			}
		}

		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
			if (!(paramsBusca.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			numTransacao = (Integer)paramsBusca.elementAt(2);
		}

		if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null) {
			if (!(paramsBusca.elementAt(3) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			// The store defaults to the empty string, not null, and is passed as is to both
			// per-store lookups and to the paged filter.
			loja =  (String) paramsBusca.elementAt(3);
		}


		CADBancoTransacoes bd = null;
		ResultQueryComPaginacao respostaBusca=null;


		try {

			// The log registry and the transaction database are resolved for the same store, so
			// the query runs inside the transaction opened on bd.
			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao();
			bd.beginTransaction(6);

			EstruturaPagina estruturaPagina = null;

			// The first argument selects the kind of transaction searched; its meaning is defined
			// by TLog, not here.
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(24, loja, data,
					codPDV, numTransacao, numElementos,numPagina);

			bd.commitTransaction();


			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported back is the one held in the SEGUNDA_PAGINA slot of the
			// structure, while rows are copied from all three slots below.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());



			// Rows are grouped by the page slot they came from, so the result keeps the
			// neighbouring pages alongside the requested one.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA;i <= EstruturaPagina.TERCEIRA_PAGINA; i++){


				CSIDebug.println("\tnumero da pagina = "+i, 3);

				Collection collection = estruturaPagina.getPagina(i);
				if(collection != null){
					Iterator iterator = collection.iterator();
					while(iterator.hasNext()){
						QueryLine linha = new QueryLine();

						// Every element in a page is cast to TransFechamentoZ; any other type
						// stored there throws ClassCastException, which none of the catch blocks
						// handle.
						TransFechamentoZ trans = (TransFechamentoZ)iterator.next();

						// Column order (store, date, PDV, transaction number) must match the order
						// of the formatting parameters queued below.
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);

						DadoString d = new DadoString();
						d.setValor(trans.getNumeroPDV());
						d.setDescricao("");
						linha.adicionaColuna(d);
						DadoInt dNumero = new DadoInt();
						dNumero.setValor(trans.getNumero());
						linha.adicionaColuna(dNumero);

						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0, 1, 10, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroLoja);

			ParametrosFormatacao parametroData = new ParametrosFormatacao(
					0, 1, 20, "", ",", ".", 5, 6, "D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),false);
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);

			ParametrosFormatacao parametroPdv = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroPdv);

			ParametrosFormatacao parametroTransacao = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroTransacao);


			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue is set through both setters so either accessor of the result sees the
			// column formatting.
			respostaBusca.setParametrosFormatacao(fila);



		} catch (ExcecaoCADFatal e) {
			try{
				// bd is still null if resolving the registries failed, so this rollback then
				// throws NullPointerException, which is only logged.
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {

			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{

			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0, 1, 10, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroLoja);


			ParametrosFormatacao parametroData = new ParametrosFormatacao(
					0, 1, 20, "", ",", ".", 5, 6, "D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),false);
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);

			ParametrosFormatacao parametroPdv = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroPdv);

			ParametrosFormatacao parametroTransacao = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroTransacao);


			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch(ExcecaoDadoInvalido e){
			CSIDebug.println(e);
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{

			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0, 1, 10, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroLoja);


			ParametrosFormatacao parametroData = new ParametrosFormatacao(
					0, 1, 20, "", ",", ".", 5, 6, "D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),false);
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);

			ParametrosFormatacao parametroPdv = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroPdv);

			ParametrosFormatacao parametroTransacao = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroTransacao);


			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}
		return respostaBusca;
	}

	/**
	 * Returns the data of every transaction that buscaTransacoesPorDataInferior finds for the
	 * store and PDV, given the time; the concentrator is borrowed from the per-store pool for the
	 * duration.
	 */
	public Collection buscaFechamentoXPorHora(String loja, String numPDV, Data hora, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {

		CADBancoTransacoes bd = null;
		Collection novaColecao=null;
        ConcentradorCadastrosPorLoja ccpl=null;

		try {
		    // The concentrator is checked out keyed by store and must be returned with the same
		    // key, which the finally block does on every path.
		    ccpl = (ConcentradorCadastrosPorLoja)getPoolConcentradorCadastroLoja().checkOut(loja);
			TLog cadTransacoes = ccpl.getCadastroTransacoes();
			bd = ccpl.getCadastroBancoTransacoes();

			bd.beginTransaction(6);
			Collection c = cadTransacoes.buscaTransacoesPorDataInferior(loja,numPDV,hora);

			bd.commitTransaction();

			Iterator ic = c.iterator();
			novaColecao = new CSIVector();
			while (ic.hasNext()) {
				Transacao trans = (Transacao) ic.next();
				// Callers receive only each transaction's getDados(), not the Transacao objects
				// themselves.
				novaColecao.add(trans.getDados());
			}
		} catch (ExcecaoCADFatal e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {

			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		finally {
			// If checkOut itself failed, ccpl is still null and is checked in as null.
			getPoolConcentradorCadastroLoja().checkIn(loja,ccpl);
		}



		return novaColecao;
	}

	/**
	 * Same flow as buscaFechamentoXPorHora, but selects the store's transactions for an exact date
	 * and PDV through buscaTransacoesPorData.
	 */
	public Collection buscaFechamentoZ(String loja, Data data, String pdv, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
		CADBancoTransacoes bd = null;
		Collection novaColecao=null;
        ConcentradorCadastrosPorLoja ccpl=null;

		try {
		    ccpl = (ConcentradorCadastrosPorLoja)getPoolConcentradorCadastroLoja().checkOut(loja);
			TLog cadTransacoes = ccpl.getCadastroTransacoes();
			bd = ccpl.getCadastroBancoTransacoes();

			bd.beginTransaction(6);
			Collection c = cadTransacoes.buscaTransacoesPorData(loja,data,pdv);

			// The commit happens before iterating the results, so the collection is read outside
			// the database transaction.
			bd.commitTransaction();

			Iterator ic = c.iterator();
			novaColecao = new CSIVector();
			while (ic.hasNext()) {
				Transacao trans = (Transacao) ic.next();
				novaColecao.add(trans.getDados());
			}
		} catch (ExcecaoCADFatal e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {

			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		finally {
			getPoolConcentradorCadastroLoja().checkIn(loja,ccpl);
		}
		return novaColecao;

	}

	/**
	 * Método que será usado para retornar o resultado da consulta das transações
	 * de can de venda de acordo com os parâmetros informados, sendo a resposta
	 * dada em um objeto ResultQuerry, com paginação.
	 *
	 * O último elemento de parametros é um Vector com o número da página
	 * (posição 1) e o número de elementos por página (posição 2).
	 *
	 * @param parametros Data, código do PDV, número da transação, loja e dados de paginação
	 * @return ResultQueryComPaginacao Linhas encontradas e parâmetros de formatação
	 */
	public ResultQueryComPaginacao buscaTransacoesCancelamentoVendaPaginada(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

		Data data=null;
		String codPDV=null;
		Integer numTransacao=null;
		String loja = "";
		Vector paramsBusca = parametros;
		// The paging Vector is read from the last element before the empty check, so an empty
		// parametros throws here and the size()==0 branch below is never reached; it must hold
		// Integers at indexes 1 and 2 (index 0 is not read).
		Vector paramPaginacao = (Vector) parametros.lastElement();
		int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

		if(paramsBusca.size()==0){
			return new ResultQueryComPaginacao();
		}

		// Each filter is optional: a null or absent position leaves it unset, while a value of the
		// wrong type is rejected with ExcecaoParametroInvalido.
		if(paramsBusca.size()>=1 && paramsBusca.elementAt(0)!=null){
			if (!(paramsBusca.elementAt(0) instanceof Data)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			data=(Data)paramsBusca.elementAt(0);
		}


		if (paramsBusca.size()>=2 && paramsBusca.elementAt(1)!=null){
			if (!(paramsBusca.elementAt(1) instanceof String)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			codPDV=(String)paramsBusca.elementAt(1);
			// A blank PDV code is treated as no filter, the same as null.
			if(codPDV.trim().length()==0){
				codPDV=null;
		    }
	    }

		if (paramsBusca.size()>=3 && paramsBusca.elementAt(2)!=null){
			if (!(paramsBusca.elementAt(2) instanceof Integer)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			numTransacao =(Integer)paramsBusca.elementAt(2);
		}

		// An empty loja ("") is still passed to the pool and the query as the key when none is
		// given.
		if (paramsBusca.size()>=4 && paramsBusca.elementAt(3)!=null){
			if (!(paramsBusca.elementAt(3) instanceof String)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			loja =(String)paramsBusca.elementAt(3);
		}

		CADBancoTransacoes bd = null;
		ConcentradorCadastrosPorLoja ccpl=null;
		ResultQueryComPaginacao respostaBusca = null;

		try{
			ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja) ;

			TLog cadTransacoes = ccpl.getCadastroTransacoes();
			bd = ccpl.getCadastroBancoTransacoes();

			respostaBusca = new ResultQueryComPaginacao();
			// The read runs inside a CAD transaction that is committed right after the search,
			// before the rows are built.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;

			// numElementos and numPagina are passed in that order, opposite to their order in the
			// paging Vector.
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(12, loja, data, codPDV, numTransacao, numElementos, numPagina);
			bd.commitTransaction();
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported back is the one held in the SEGUNDA_PAGINA slot, not the
			// numPagina that was requested.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			Collection collection = null;
			Iterator iterator = null;
			QueryLine linha = null;
			TransCancComReceb trans = null;
			DadoString dLoja=null;
			DadoData dData = null;
			DadoString dNumeroPdv = null;
			DadoInt dNumeroCupom = null;
			DadoInt dNumeroTrans = null;
			DadoHora dHora = null;
			// Only the three pages PRIMEIRA..TERCEIRA of the EstruturaPagina are walked; each row
			// keeps its page index i so the result stays grouped by page, and a null page is
			// skipped.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
				collection = estruturaPagina.getPagina(i);
				if (collection != null ) {
					iterator = collection.iterator();

					while(iterator.hasNext()) {
						linha = new QueryLine();
						trans = (TransCancComReceb) iterator.next();

						//Coluna 1 de retorno que este caso é a loja.
						dLoja=new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						//Coluna 2 de retorno que se refere a data da transação.
						dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);

						//Coluna 3 de retorno que se refere ao número do cupom.
						dNumeroCupom = new DadoInt();
						dNumeroCupom.setValor(trans.getNumeroCupom());
						linha.adicionaColuna(dNumeroCupom);

						//Coluna 4 de retorno que se refere ao número do PDV.
						dNumeroPdv = new DadoString();
						dNumeroPdv.setValor(trans.getNumeroPDV());
						dNumeroPdv.setDescricao("");

						linha.adicionaColuna(dNumeroPdv);

						//Coluna 5 de retorno que se refere ao número da Transração
						dNumeroTrans = new DadoInt();
						dNumeroTrans.setValor(trans.getNumero());
						linha.adicionaColuna(dNumeroTrans);

						//Coluna 6 de retorno que se refere à hora da transação
						dHora = new DadoHora();

						// The hour column is always added, even when the transaction has no date,
						// so every row keeps six columns.
						if(trans.getData()!=null)
							dHora.setValor(trans.getData().getHora());
						linha.adicionaColuna(dHora);

						respostaBusca.adicionaLinha(i,linha);
					}
				}
			}

			//Definição dos parametros de formatação para o resultado da beusca da paginação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// The type letter (S, D, I, H) must match the Dado type of the matching column; the
			// label is looked up by key in the caller's locale.
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"S",MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
			fila.incluiParametros(parametroLoja);
			ParametrosFormatacao parametroData = new ParametrosFormatacao(0,1,15,"",",",".",5,6,"D",MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);
			ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
			fila.incluiParametros(parametroNumCupom);
			ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(parametroNumPdv);
			ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
			fila.incluiParametros(parametroNumTrans);
			ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"H",MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
			parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(parametroHora);

			// The same queue is set through both setters so either accessor on the result returns
			// it.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);

		}
		catch(ExcecaoCADFatal e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			respostaBusca = new ResultQueryComPaginacao();

			//Define os parametros de formatação para o resultado da beusca da paginação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {

				ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"S",MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroLoja);
				ParametrosFormatacao parametroData = new ParametrosFormatacao(0,1,15,"",",",".",5,6,"D",MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);
				ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumCupom);
				ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumPdv);
				ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumTrans);
				ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"H",MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
				parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(parametroHora);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);

			}catch(Exception f){
				CSIDebug.println(f);
			}
		}
		catch(ExcecaoDadoInvalido e){
			CSIDebug.println(e);
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			respostaBusca = new ResultQueryComPaginacao();

			//Define os parametros de formatação para o resultado da beusca da paginação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {

				ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"S",MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroLoja);
				ParametrosFormatacao parametroData = new ParametrosFormatacao(0,1,15,"",",",".",5,6,"D",MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);
				ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumCupom);
				ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumPdv);
				ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumTrans);
				ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"H",MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
				parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(parametroHora);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);

			}catch(Exception f){
				CSIDebug.println(f);
			}
		}
		finally {
			// Runs on every path, including the rethrows, so the concentrator is always returned
			// under the same loja key it was checked out with; ccpl may still be null here if
			// checkOut itself failed.
			getPoolConcentradorCadastroLoja().checkIn(loja,ccpl);
		}

		return respostaBusca;
	}

	/**
	 *  Busca paginada das transacões de venda não canceladas.
	 *  Parâmetros: data, PDV, número da transacão, loja; o último
	 *  elemento traz os dados de paginacão.
	 */
	public ResultQueryComPaginacao buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja = "";


		// The caller's vector holds the search filters first and, as its last element, a nested
		// vector with paging data; every positional check below counts that last element too, so a
		// filter slot that is actually the paging vector fails the type check and raises an
		// invalid-parameter error.
		Vector paramsBusca = (Vector) parametros;

		// An empty vector yields an empty result without opening any transaction or building
		// formatting parameters.
		if ( paramsBusca.size() == 0 )
			return new ResultQueryComPaginacao();

		// Numero da página que está sendo buscada
		Vector paramPaginacao = (Vector) parametros.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();

		// Número total de elementos a serem mostrados por página.
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();


		// A null slot leaves the filter unset; a non-null slot of the wrong type aborts the whole
		// search with an invalid-parameter error.
		if ( paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null ){
			if ( ! ( paramsBusca.elementAt(0) instanceof Data ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			data = (Data)paramsBusca.elementAt(0);
		}

		if ( paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null ){
			if ( ! ( paramsBusca.elementAt(1) instanceof String ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			codPDV = (String)paramsBusca.elementAt(1);
			// A blank or whitespace-only PDV code counts as no PDV filter.
			if (codPDV.trim().length() == 0)
				codPDV = null;
		}

		if ( paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null ){
			if ( ! ( paramsBusca.elementAt(2) instanceof Integer ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			numTransacao = (Integer)paramsBusca.elementAt(2);
		}

		// When no store is given, the lookups below run with the empty string as the store code.
		if ( paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null ){
			if ( ! ( paramsBusca.elementAt(3) instanceof String ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			loja = (String)paramsBusca.elementAt(3);
		}


		CADBancoTransacoes bd = null;

		ResultQueryComPaginacao respostaBusca = null;

		try{

			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
			respostaBusca = new ResultQueryComPaginacao();

			// The read runs inside a transaction on the store's transaction database; every
			// failure path below must roll it back.
			bd.beginTransaction(6);

			EstruturaPagina estruturaPagina = null;

			estruturaPagina = cadTransacoes.buscaPaginadaTransacoesVendaNaoCanceladas(loja, data, codPDV, numTransacao, numElementos, numPagina);

			bd.commitTransaction();

			// The page structure holds up to three neighbouring pages; the number reported as
			// searched is taken from the middle one (SEGUNDA_PAGINA), so the first and third are
			// the pages around it.
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			Collection collection;
			// Pages missing from the structure come back null and are skipped, so the result may
			// hold fewer than three pages.
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
				collection =  estruturaPagina.getPagina(i);
				if ( collection != null){

					Iterator iterator = collection.iterator();

					while ( iterator.hasNext() ){
						QueryLine linha = new QueryLine();

						// This search assumes every element is a TransVendaComPedido; any other
						// type raises ClassCastException, which none of the catch blocks handle.
						TransVendaComPedido trans = (TransVendaComPedido)iterator.next();

						// CODIGO DA LOJA
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						// DATA
						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData); 

						// NUMERO CUPOM
						DadoInt dNumeroCupom = new DadoInt();
						dNumeroCupom.setValor(trans.getNumeroCupom());				
						linha.adicionaColuna(dNumeroCupom); 					     


						// NUMERO PDV
						DadoString d = new DadoString();
						d.setValor(trans.getNumeroPDV());
						d.setDescricao("");
						linha.adicionaColuna(d);

						// NUMERO DA TRANSACAO
						DadoInt d2 = new DadoInt();
						d2.setValor(trans.getNumero());
						linha.adicionaColuna(d2);

						// HORA
						DadoHora dHora = new DadoHora();
						// The time column is always added, even when empty, so every row keeps six
						// columns.
						if ( trans.getData() != null )
							dHora.setValor(trans.getData().getHora());
						linha.adicionaColuna(dHora); 

						respostaBusca.adicionaLinha(i, linha);  

					}

				}
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao paramLoja = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
					5,
					6,
					"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),false);
			fila.incluiParametros(paramLoja);

			ParametrosFormatacao paramData = new ParametrosFormatacao(0, 1, 15,  "", ",", ".",
					5,
					6,
					"D", MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),false);
			paramData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(paramData);

			ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
					5,
					6,
					"I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
			fila.incluiParametros(paramNumCupom);

			ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
					5,
					6,
					"S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(paramNumPdv);

			ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
					5,
					6,
					"I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),false);
			fila.incluiParametros(paramNumTrans);

			ParametrosFormatacao paramHora = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
					5,
					6,
					"H", MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),false);
			paramHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(paramHora);

			respostaBusca.setFilaParametrosFormatacao( fila );
			// The same queue is set through both setters, so either accessor returns the same
			// column layout.
			respostaBusca.setParametrosFormatacao( fila );


		}catch(ExcecaoCADFatal e){
			// If the failure happened before bd was assigned, this rollback throws
			// NullPointerException, which is only logged here; the original error is then rethrown
			// wrapped in ExcecaoErroCAD.
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);	

		}catch(ExcecaoCADTransacaoEmAndamento e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);	
		}catch(ExcecaoCADOpcaoInvalida e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}

			respostaBusca = new ResultQueryComPaginacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try{
				ParametrosFormatacao paramLoja = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
						5,
						6,
						"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()), false);
				fila.incluiParametros(paramLoja);

				ParametrosFormatacao paramData = new ParametrosFormatacao(0, 1, 15,  "", ",", ".",
						5,
						6,
						"D", MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),false);
				paramData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(paramData);

				ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumCupom);

				ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumPdv);

				ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumTrans);

				ParametrosFormatacao paramHora = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
						5,
						6,
						"H", MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),false);
				paramHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(paramHora);

				respostaBusca.setFilaParametrosFormatacao( fila );
				respostaBusca.setParametrosFormatacao( fila );
			}catch(Exception f){
				CSIDebug.println(f);
			}

		}catch(ExcecaoDadoInvalido e){
			CSIDebug.println(e);
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}

			respostaBusca = new ResultQueryComPaginacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try{
				ParametrosFormatacao paramLoja = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
						5,
						6,
						"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()), false);
				fila.incluiParametros(paramLoja);

				ParametrosFormatacao paramData = new ParametrosFormatacao(0, 1, 15,  "", ",", ".",
						5,
						6,
						"D", MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),false);
				paramData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(paramData);

				ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumCupom);

				ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumPdv);

				ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumTrans);

				ParametrosFormatacao paramHora = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
						5,
						6,
						"H", MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),false);
				paramHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(paramHora);

				respostaBusca.setFilaParametrosFormatacao( fila );
				respostaBusca.setParametrosFormatacao( fila );
			}catch(Exception f){
				CSIDebug.println(f);
			}
		}

		return respostaBusca;


	}

	/**
	 *  Busca paginada de transacões filtradas por tipo.
	 *  Parâmetros: data, componente, número da transacão, loja, tipo
	 *  da transacão; o último elemento traz os dados de paginacão.
	 */
	public ResultQueryComPaginacao buscaTransacoesGerais(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

		Data data = null;
		String codComponente = null;	
		Integer numTransacao = null;
		Integer tipoTransacao = null;
		// Unlike the sales search, a missing store stays null here and is passed to the lookups as
		// null.
		String loja = null;

		Vector paramsBusca = (Vector)parametros;

		if ( paramsBusca.size() == 0 )
			return new ResultQueryComPaginacao();

		// Numero da página que está sendo buscada
		Vector paramPaginacao = (Vector) parametros.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();

		// Número total de elementos a serem mostrados por página.
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		if ( paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null ){
			if ( ! ( paramsBusca.elementAt(0) instanceof Data ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			data = (Data)paramsBusca.elementAt(0);
		}

		if ( paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null ){
			if ( ! ( paramsBusca.elementAt(1) instanceof String ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			codComponente = (String)paramsBusca.elementAt(1);
			if (codComponente.trim().length() == 0)
				codComponente = null;
		}

		if ( paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null ){
			if ( ! ( paramsBusca.elementAt(2) instanceof Integer ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			numTransacao = (Integer)paramsBusca.elementAt(2);
		}

		if ( paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null ){
			if ( ! ( paramsBusca.elementAt(3) instanceof String ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			loja = (String)paramsBusca.elementAt(3);
		}		

		// The transaction type filter also decides, through the helpers below, which columns each
		// row and the layout contain.
		if ( paramsBusca.size() >= 5 && paramsBusca.elementAt(4) != null ){
			if ( ! ( paramsBusca.elementAt(4) instanceof Integer ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			tipoTransacao = (Integer)paramsBusca.elementAt(4);
		}				


		CADBancoTransacoes bd = null;

		ResultQueryComPaginacao respostaBusca = null;

		try{

			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
			respostaBusca = new ResultQueryComPaginacao();

			bd.beginTransaction(6);

			EstruturaPagina estruturaPagina = null;

			// The type filter comes first in this call, ahead of the store, in a different order
			// from the input vector.
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(tipoTransacao, loja, data, codComponente, numTransacao, numElementos, numPagina);

			bd.commitTransaction();

			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			Collection collection;
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
				collection =  estruturaPagina.getPagina(i);
				if ( collection != null){

					Iterator iterator = collection.iterator();

					while ( iterator.hasNext() ){
						// Rows are built by createQueryLine using the same type that builds the
						// layout, which keeps row columns and formatting parameters in step.
						Transacao trans = (Transacao) iterator.next();
						QueryLine linha = createQueryLine( trans,  tipoTransacao);  
						respostaBusca.adicionaLinha(i, linha);  
						
					}

				}
			}

			FilaParametrosFormatacao fila = createFilaParametrosFormatacao(tipoTransacao, parametrosInt);

			respostaBusca.setFilaParametrosFormatacao( fila );
			respostaBusca.setParametrosFormatacao( fila );			

		}catch(ExcecaoCADFatal e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);	

		}catch(ExcecaoCADTransacaoEmAndamento e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);	
		}catch(ExcecaoCADOpcaoInvalida e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			// As in the sales search, "not found" and invalid data both return an empty page that
			// still has the type-specific column layout.
			respostaBusca = new ResultQueryComPaginacao();

			try{
				FilaParametrosFormatacao fila = createFilaParametrosFormatacao(tipoTransacao, parametrosInt);

				respostaBusca.setFilaParametrosFormatacao( fila );
				respostaBusca.setParametrosFormatacao( fila );
				
			}catch(Exception f){
				CSIDebug.println(f);
			}

		}catch(ExcecaoDadoInvalido e){
			CSIDebug.println(e);
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}


			respostaBusca = new ResultQueryComPaginacao();

			try{
				FilaParametrosFormatacao fila = createFilaParametrosFormatacao(tipoTransacao, parametrosInt);

				respostaBusca.setFilaParametrosFormatacao( fila );
				respostaBusca.setParametrosFormatacao( fila );
			}catch(Exception f){
				CSIDebug.println(f);
			}
		}

		return respostaBusca;

	}

	/**
	 * Busca as transações de fechamento do dia, com paginação.
	 */
	public ResultQueryComPaginacao buscaTransacoesFechamentoDia (Vector parametros, ParametrosInternacionalizacao parametrosInt)   throws ExcecaoErroCAD
    {                                  
        //Declarações dos Parâmetros de Busca
		Data data = null;
		String loja = null;

		//Vetor que contém os parâmetros de busca e paginação
        Vector paramsBusca = parametros;

		// An empty parameter vector returns an empty result before the last element is read as the
		// pagination vector, so lastElement never fails here.
		if(paramsBusca.size() == 0){
			return new ResultQueryComPaginacao();
		}

		// pega o vetor com os dados de paginaçao
		Vector paramPaginacao = (Vector)parametros.lastElement();
		// O número da página solicitada
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        // A quantidade de registro solicitada para a página
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();        

		//Testa se os parâmetros de busca são válidos ou não.
        if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
		{
			// Index 0 may be null, which leaves the date filter null; any other non-Data value
			// rejects the whole call.
			if(!(paramsBusca.elementAt(0) instanceof Data)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			data = (Data)paramsBusca.elementAt(0);
		}

		// The store code sits at index 3 and is only read when at least four elements exist; fewer
		// leaves it null, and that null is still used as the pool key.
		if(paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null){
			if(!(paramsBusca.elementAt(3) instanceof String)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			loja = (String)paramsBusca.elementAt(3);
		}
        CADBancoTransacoes bd = null;
		ConcentradorCadastrosPorLoja ccpl = null;
		ResultQueryComPaginacao respostaBusca = null;
		try
		{	
			// The concentrator checked out here is returned in the finally block under the same
			// store key, on success and on every caught exception.
			ccpl = (ConcentradorCadastrosPorLoja)this.getPoolConcentradorCadastroLoja().checkOut(loja);
			TLog cadTransacoes = ccpl.getCadastroTransacoes();
			bd = ccpl.getCadastroBancoTransacoes();
			respostaBusca = new ResultQueryComPaginacao();
			// Commit happens right after the paged fetch, so building the rows and formatting
			// below runs outside the transaction.
			bd.beginTransaction(6);			
		
			// estrutura com a página atual e suas informações de navegação
			EstruturaPagina estruturaPagina = null;
			
			// Page size comes before page number here, the reverse of their order in the
			// pagination vector (element 1 is the page, element 2 the size).
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro (66, loja, data, null, null, numElementos, numPagina);
            
            bd.commitTransaction();
			
			//Seta na resposta da busca o número total de páginas.
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			//Seta o numero da página buscada de acordo com a página existente;
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			//Seta o posicionamento da consulta dentro da consulta
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
		
			//Montar as linhas da estrutura de página para ser um retorno desta consulta, passando pelas trez páginas.
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA;i++)
			{				
				// A page slot with no data returns null and is skipped, so the result may hold
				// rows for only some of the three pages.
				Collection collection = estruturaPagina.getPagina(i);			
				if (collection != null) {
					for (Iterator iterator = collection.iterator();	  iterator.hasNext();) {	
										
						QueryLine linha = new QueryLine();
						//Cada linha da consulta representada pelo objeto a seguir:
						TransFechamentoDia trans = (TransFechamentoDia)iterator.next();
		

						//Prepara e adiciona a coluna do código da loja
						DadoString dCodLoja = new DadoString();
						dCodLoja.setValor(trans.getCodigoLoja());
						linha.adicionaColuna (dCodLoja);
						
						//Prepara e adiciona a coluna do status de execução.
						DadoString dStatusLoja = new DadoString();
						dStatusLoja.setValor(trans.getStatusExecucao());
						linha.adicionaColuna (dStatusLoja);						

						// Rows keep the page index i, so each row stays attached to the page it
						// came from in the three-page window.
						respostaBusca.adicionaLinha(i,linha);								
			
					}
				}		
			}
			
			//Parâmetros de Formatação
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
				
			
		    //Código da Loja
			ParametrosFormatacao parametroCodLoja = new ParametrosFormatacao(
	                0, 
	                1, 
	                30, 
	                "", 
	                ",", 
	                ".", 
	                5,
	                6,
	                "S", 
					MensagensClient.getDescricao("LOJA", parametrosInt.getLocale()),
					false);
			// The queue order must match the column order in each row: store code first, status
			// second.
			fila.incluiParametros(parametroCodLoja);
	
			//Status
			ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
	                0, 
	                1, 
	                30, 
	                "", 
	                ",", 
	                ".", 
	                5,
	                6,
	                "S", 
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(parametroStatus);

			
			//Inclui no result query com paginação
			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue is set through both setters; both are kept so either accessor sees
			// the column definitions.
			respostaBusca.setParametrosFormatacao(fila);                                                                                
		
		} //try
		catch (ExcecaoCADFatal e) {	
			try{
				// bd is still null if the checkout or the getters failed first; the inner catch
				// absorbs the resulting exception so the wrapped original is what gets thrown.
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}
			throw new ExcecaoErroCAD(e);		
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}
			throw new ExcecaoErroCAD(e);		
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}
			throw new ExcecaoErroCAD(e);		
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}
			throw new ExcecaoErroCAD(e);				
		}
		catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}	
			// When no matching object exists, an empty result with only column headers is returned
			// instead of an error, so the report shows an empty table.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
				
			try{			
			
			    //Código da Loja
				ParametrosFormatacao parametroCodLoja = new ParametrosFormatacao(
		                0, 
		                1, 
		                30, 
		                "", 
		                ",", 
		                ".", 
		                5,
		                6,
		                "S", 
						MensagensClient.getDescricao("LOJA", parametrosInt.getLocale()),
						false);
				fila.incluiParametros(parametroCodLoja);
		
				//Status
				ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
		                0, 
		                1, 
		                30, 
		                "", 
		                ",", 
		                ".", 
		                5,
		                6,
		                "S", 
						MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
						false);
				fila.incluiParametros(parametroStatus);
	
				
				//Inclui no result query com paginação
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);                                                                                
			
				// Returning here skips the final return; the finally block still checks the
				// concentrator back in.
				return respostaBusca;
			}catch(Exception f){
				CSIDebug.println(f);
				// Any failure while building the headers still returns the empty result, possibly
				// with no formatting queue.
				return respostaBusca;
			}
		}
		catch(ExcecaoDadoInvalido e){
			// Invalid data is logged and answered the same way as a missing object: rollback, then
			// an empty result with headers.
			CSIDebug.println(e);
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}	
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
				
			try{			
			
			    //Código da Loja
				ParametrosFormatacao parametroCodLoja = new ParametrosFormatacao(
		                0, 
		                1, 
		                30, 
		                "", 
		                ",", 
		                ".", 
		                5,
		                6,
		                "S", 
						MensagensClient.getDescricao("LOJA", parametrosInt.getLocale()),
						false);
				fila.incluiParametros(parametroCodLoja);
		
				//Status
				ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
		                0, 
		                1, 
		                30, 
		                "", 
		                ",", 
		                ".", 
		                5,
		                6,
		                "S", 
						MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
						false);
				fila.incluiParametros(parametroStatus);
	
				
				//Inclui no result query com paginação
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);                                                                                
			
				return respostaBusca;
			}catch(Exception f){
				CSIDebug.println(f);
				return respostaBusca;
			}
		} finally{
			this.getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
		}
		// envia o resultado encontrado
		return respostaBusca;
    }       

	/**
	 * Builds the formatting queue for one transaction type. Each type first gets its own entries,
	 * then every type gets the same trailing block of store, date, time, transaction number and
	 * processed flag. parametrosInt must not be null, because its locale is read for every label.
	 */
	public FilaParametrosFormatacao createFilaParametrosFormatacao(int tipoTransacao,ParametrosInternacionalizacao  parametrosInt) throws ExcecaoDadoInvalido {

		FilaParametrosFormatacao fila= new FilaParametrosFormatacao();

		// Each branch compares against a literal type code. A code with no branch of its own falls
		// to the final else and gets the generic point-of-sale and transaction-description pair.
		if (tipoTransacao == 66) {
		
			// Types 66 and 65 build the same two entries with the same arguments. A change to one
			// branch leaves the other as it is unless both are edited.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			ParametrosFormatacao statusExecucao = new ParametrosFormatacao(0,1,50, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_STATUS_EXECUCAO,parametrosInt.getLocale()),false);
			fila.incluiParametros(statusExecucao);
			
		} else if (tipoTransacao == 24) {
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			ParametrosFormatacao valorTotal = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL,parametrosInt.getLocale()),false);
			fila.incluiParametros(valorTotal);
			// This label key and the one below are passed as string literals rather than through
			// the class constants, so a search on the constants alone will not find them.
			ParametrosFormatacao gt = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao("CONSULTA_LA_GRANDE_TOTAL",parametrosInt.getLocale()),false);
			fila.incluiParametros(gt);
			ParametrosFormatacao fundoTroco = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_TROCO,parametrosInt.getLocale()),false);
			fila.incluiParametros(fundoTroco);			
			ParametrosFormatacao sangrado = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao("FECHAMENTOZ_PANEL_SANGRIAS",parametrosInt.getLocale()),false);
			fila.incluiParametros(sangrado);

		} else if (tipoTransacao == 65) {

			// Same entries as the type 66 branch.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			ParametrosFormatacao statusExecucao = new ParametrosFormatacao(0,1,50, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_STATUS_EXECUCAO,parametrosInt.getLocale()),false);
			fila.incluiParametros(statusExecucao);
			
		} else if (tipoTransacao == 22) {
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			ParametrosFormatacao tipoSangria = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao("TELA_CONS_LOG_LABEL_TRANSACAO",parametrosInt.getLocale()),false);
			fila.incluiParametros(tipoSangria);

		} else if (tipoTransacao == 10) {
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			
			ParametrosFormatacao numCupom = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
			fila.incluiParametros(numCupom);
			
			ParametrosFormatacao pRecebimentos = new ParametrosFormatacao(0,1,90, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_RECEBIMENTOS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pRecebimentos);
			
			ParametrosFormatacao pTotal = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL,parametrosInt.getLocale()),false);
			fila.incluiParametros(pTotal);
			
			ParametrosFormatacao pTroco = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_TROCO,parametrosInt.getLocale()),false);
			fila.incluiParametros(pTroco);
			
			ParametrosFormatacao pStatus = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_STATUS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pStatus);
		} 
		else if (tipoTransacao == 12) {
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			
			// In this branch the coupon-number entry takes 10 as its third argument, where type 10
			// uses 30 for the same label.
			ParametrosFormatacao pNumCupum = new ParametrosFormatacao(0,1,10, "", ",", ".", 5, 6, "I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumCupum);
			
			ParametrosFormatacao pTrasVenda = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS_VENDA,parametrosInt.getLocale()),false);;
			fila.incluiParametros(pTrasVenda);
			
			// This adds a second entry under the CONSULTA_LA_NUMPDV label, after the one at the
			// top of this branch. The queue then holds that label twice for type 12.
			ParametrosFormatacao numPdv= new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numPdv);
		} else if (tipoTransacao == 20) {
			
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			// This is the only entry in the class built with 2 as the first constructor argument.
			// Every other entry uses 0 or 1.
			ParametrosFormatacao troco = new ParametrosFormatacao(2,1,20, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_TROCO,parametrosInt.getLocale()),false);
			fila.incluiParametros(troco);
			
		} else if (tipoTransacao == 67) {
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);

			ParametrosFormatacao pInfoPgtos = new ParametrosFormatacao(0,1,50, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_PAGAMENTOS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pInfoPgtos);
			
			ParametrosFormatacao pInfoRecebimentos = new ParametrosFormatacao(0,1,90, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_RECEBIMENTOS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pInfoRecebimentos);
			
			ParametrosFormatacao pTroco = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_TROCO,parametrosInt.getLocale()),false);
			fila.incluiParametros(pTroco);
			
			// This entry and the next three use 1 as the first constructor argument. The rest of
			// this branch uses 0.
			ParametrosFormatacao pNumConta = new ParametrosFormatacao(1,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUM_CONTA,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumConta);
			
			ParametrosFormatacao pNumOV = new ParametrosFormatacao(1,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUM_ORDEM_VENDA,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumOV);
			
			ParametrosFormatacao pNumCliente = new ParametrosFormatacao(1,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUM_CLIENTE,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumCliente);
			
			ParametrosFormatacao pNumDocumento = new ParametrosFormatacao(1,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUM_DOCUMENTO,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumDocumento);
			
			ParametrosFormatacao pStatus = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_STATUS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pStatus);
		} else {

			// Default for every type code not matched above, including unknown ones. The
			// description reuses the transaction label key that type 22 also uses.
			ParametrosFormatacao numPdv= new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numPdv);
			
			ParametrosFormatacao descricaoTransacao = new ParametrosFormatacao(0,1,50, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao("TELA_CONS_LOG_LABEL_TRANSACAO",parametrosInt.getLocale()),false);
			fila.incluiParametros(descricaoTransacao);
		}

		// LOJA
		ParametrosFormatacao pLoja = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_LOJA,parametrosInt.getLocale()),false);
		fila.incluiParametros(pLoja);
		
		// DATA
		ParametrosFormatacao pData = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "D",MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),false);
		// Date entries ("D") take their pattern from the internationalization parameters, so the
		// same row can render differently per locale.
		pData.setFormatoData(parametrosInt.getPadraoData());
		fila.incluiParametros(pData);
		
		// HORA
		ParametrosFormatacao pHora = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "H",MensagensClient.getDescricao(CONSULTA_LA_HORA,parametrosInt.getLocale()),false);
		// Time entries ("H") take their pattern from the internationalization parameters in the
		// same way.
		pHora.setFormatoHora(parametrosInt.getPadraoHora());
		fila.incluiParametros(pHora);
		
		// NUM TRANSACAO
		ParametrosFormatacao numTransacao = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),false);
		fila.incluiParametros(numTransacao);

		// PROCESSADA
		ParametrosFormatacao pProcessada = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_PROCESSADA,parametrosInt.getLocale()),false);
		fila.incluiParametros(pProcessada);
		// The returned queue is newly built on every call, so changes made to it by the caller
		// stay out of later calls.
		return fila;
	}

	/**
	 * Builds the query line for a given transaction, choosing the columns by transaction type.
	 */
    public QueryLine createQueryLine(Transacao trans, int tipoTrans)
												throws ExcecaoObjetoInexistente
	{
		QueryLine linha = new QueryLine();
		DadoString codComponente;
		DadoString descTransacao;
						
		
		if(tipoTrans == 66)
		{
			TransFechamentoDia transFechamento  = (TransFechamentoDia) trans;
			
			//dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transFechamento.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);
			
			//dado 1 - status
			DadoString statusTransacao = new DadoString();
			statusTransacao.setValor(transFechamento.getStatusExecucao().toString());
			linha.adicionaColuna(statusTransacao);
		}
		else if(tipoTrans == 24)
		{
			// This branch leaves the fiscal-data columns unset when getDadosFiscais() is null, but
			// still adds them so the column count for type 24 stays fixed at five before the
			// shared tail.
			TransFechamentoZ transFechamento  = (TransFechamentoZ) trans;

			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transFechamento.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoCSIBigDecimal vendaTotal = new DadoCSIBigDecimal();
			if (transFechamento.getDadosFiscais() != null)
			    vendaTotal.setValor(transFechamento.getDadosFiscais().getVendaBruta());
			linha.adicionaColuna(vendaTotal);
			
            DadoCSIBigDecimal gt = new DadoCSIBigDecimal();
            if (transFechamento.getDadosFiscais() != null)
                gt.setValor(transFechamento.getDadosFiscais().getGtDia());
            linha.adicionaColuna(gt);
			
			DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
			fundoTroco.setValor(transFechamento.getFundoTroco());
			linha.adicionaColuna(fundoTroco);
			
			DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
			dTotal.setValor(transFechamento.calculaValorTotalSangrado());
			linha.adicionaColuna(dTotal);
			
			
		}
        else if(tipoTrans == 65)
        {
        	TransAberturaDia transAbertura  = (TransAberturaDia) trans;	
			
			//dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transAbertura.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);
			
			//dado 1 - status
			DadoString statusTransacao = new DadoString();
			statusTransacao.setValor(transAbertura.getStatusExecucao().toString());
			linha.adicionaColuna(statusTransacao);
        }
        else if(tipoTrans == 22)
        {
        	// The sangria/ressuprimento row carries only the PDV number and the operation type;
        	// the amounts are not exported for type 22.
        	TransacaoSangriaRessuprimento transSangria = (TransacaoSangriaRessuprimento) trans;

            //dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transSangria.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			//dado 1 - Operacao
			DadoString dTipo = new DadoString();
			dTipo.setValor(transSangria.getTipo().toString());
			linha.adicionaColuna(dTipo);
        }
        else if(tipoTrans == 12)
        {
        	        	
        	TransCancComReceb transCanc = (TransCancComReceb) trans;

            //dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transCanc.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			//dado 1 - Numero do cupom
        	DadoInt dNumCupom = new DadoInt();
            dNumCupom.setValor(transCanc.getNumeroCupom());
            linha.adicionaColuna(dNumCupom);
            
            //dado 2 - Numero da transacao cancelada
			DadoInt dNumTransVenda = new DadoInt();			
			// When no cancelled transaction key is present, the column is added with no value
			// instead of being skipped, keeping the column positions stable.
			ChaveTransacao chaveTrans = (ChaveTransacao) transCanc.getTransacaoCancelada();			
			if(chaveTrans != null)
			    dNumTransVenda.setValor(chaveTrans.getNumero());									
			linha.adicionaColuna(dNumTransVenda);
			
			//dado - 3 - codComp
			DadoString dcodComponente = new DadoString();
			// Column 3 repeats the PDV number read through the base Transacao, which is the same
			// object as transCanc.
			dcodComponente.setValor(trans.getNumeroPDV().toString());
			linha.adicionaColuna(dcodComponente);	
					        	
        }
        else if(tipoTrans == 10)
        {
        	TransVendaComPedido transVenda = (TransVendaComPedido) trans;

            //dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transVenda.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			//dado 1 - Numero do cupom
        	DadoInt numCupom = new DadoInt();
        	numCupom.setValor(transVenda.getNumeroCupom());
        	linha.adicionaColuna(numCupom);

			//dado 2 - Itens e recebimentos
        	DadoString dRecebimentos = new DadoString();

        	// Product and payment rows are accumulated separately and joined only at the end, so
        	// the products table always precedes the payments table in the output column, whatever
        	// the event order.
        	StringBuffer dados = new StringBuffer(3000);
			StringBuffer cabecalhoItem = new StringBuffer(3000);
			StringBuffer linhasItem = new StringBuffer(3000);
			StringBuffer cabecalhoProd = new StringBuffer(3000);
			StringBuffer linhasProd = new StringBuffer(3000);

			cabecalhoItem.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>");
			cabecalhoProd.append("<table> <tr> <td>Ordem</td><td>Cód. Externo</td><td>EAN</td><td>Status</td><td>Qtde</td><td>Seq.</td><td>Pedido</td><td>Imposto</td><td>Alíquota Imposto</td><td>Bruto</td><td>Desconto</td><td>Líquido</td><td>Número Pedido</td><td>ON/OFF</td></tr>");

			// With no event set, neither table gets its closing tag, yet both headers are still
			// emitted in the joined text.
			if(transVenda.getConjuntoEventoTransacoes() != null)
			{
			    Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();

	        	ArrayList al = new ArrayList();

        		while (enumeration.hasMoreElements())
        			al.add(enumeration.nextElement());

        		// Events are copied into a list so ordenaCollection can order them; the HTML rows
        		// follow that order, not the order the enumeration yields.
        		Iterator it = ordenaCollection(al).iterator();

        		while (it.hasNext())
				{
				    Object obj = it.next();

				    if(obj instanceof ItemPagamento)
					{
						ItemPagamento ipgto = (ItemPagamento) obj;

						// Payment items without a recebimento produce no row at all.
						if(ipgto.getRecebimento() != null)
						{
							linhasItem.append("<tr>");
							String idForma = ipgto.getRecebimento().getIdFormaImpressora();
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString()+"-"+idForma);
							linhasItem.append("</td>");
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento().getPlanoUtilizado());
							linhasItem.append("</td>");
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento().getValorRecebimento().toString());
							linhasItem.append("</td></tr>");
						}
					}
					else if(obj instanceof ItemRegistrado)
					{
						ItemRegistrado iReg = (ItemRegistrado)obj;
						linhasProd.append("<tr>");
						// A registered item with no getItem() still produces an empty "<tr></tr>"
						// row so it keeps its place in the products table.
						if(iReg.getItem() != null)
						{
							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null)
							    linhasProd.append(iReg.getNsu());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null)
							    linhasProd.append(iReg.getItem().getProduto().getCodigoExterno());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null)
							    linhasProd.append(iReg.getItem().getProduto().getCodigoAutomacao());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getStatus());
							linhasProd.append("</td>");
							linhasProd.append("<td>");							
							linhasProd.append(iReg.getItem().getQuantidade());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getNumeroSequencial());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getNumeroPedido());
							linhasProd.append("</td>");							
							linhasProd.append("<td>");
							linhasProd.append(iReg.getValorTributado());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null)
							   if (iReg.getItem().getProduto().getPercentualTributacao() != null)
							       linhasProd.append(iReg.getItem().getProduto().getPercentualTributacao()+"%");
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getValorTotal());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getDescontoAbsoluto());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							// Net value is gross minus absolute discount, e.g. 10.00 - 1.50 gives
							// 8.50; both values must be non-null here.
							linhasProd.append(iReg.getItem().getValorTotal().subtract(iReg.getItem().getDescontoAbsoluto()));
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getNumeroPedido());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							// Any quantity source other than ON or OFF (case-insensitive),
							// including null, is shown as "N/I".
							String fonteQuant = iReg.getFonteQuantidade() != null ? iReg.getFonteQuantidade() : "N/I";
							if(fonteQuant.equalsIgnoreCase("ON") || fonteQuant.equalsIgnoreCase("OFF"))
							    linhasProd.append(fonteQuant);
							else
								linhasProd.append("N/I");
							linhasProd.append("</td>");
							
						}
						linhasProd.append("</tr>\n");
					}
					else if(obj instanceof ItemNaoCadastrado)
					{
						ItemNaoCadastrado iNaoCad = (ItemNaoCadastrado)obj;
						linhasProd.append("<tr>");
						linhasProd.append("<td>");
						if(iNaoCad.getCodigoItem() != null)
						    linhasProd.append(iNaoCad.getCodigoItem());
						linhasProd.append("</td>");
						linhasProd.append("<td>");
						linhasProd.append("---");
						linhasProd.append("</td>");
						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getStatus());
						linhasProd.append("</td>");
						linhasProd.append("<td>");							
						linhasProd.append(iNaoCad.getQuantidade());
						linhasProd.append("</td>");
						linhasProd.append("<td>");
						linhasProd.append("---");
						linhasProd.append("</td>");
						linhasProd.append("<td>");
						linhasProd.append("---");
						linhasProd.append("</td>");							
						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getValorTributado());
						linhasProd.append("</td>");
						// The tax-rate cell is emitted only when a section exists, so rows for
						// unregistered items without one have one cell fewer than the header.
						if(iNaoCad.getSecao() != null)
						{
							linhasProd.append("<td>");
							if(iNaoCad.getSecao().getTributacaoTransacao() != null && iNaoCad.getSecao().getTributacaoTransacao().getPercentual() != null)
							    linhasProd.append(iNaoCad.getSecao().getTributacaoTransacao().getPercentual()+"%");
							linhasProd.append("</td>");
						}
						linhasProd.append("<td>");
						linhasProd.append("---");
						linhasProd.append("</td>");
						linhasProd.append("<td>");
						linhasProd.append("---");
						linhasProd.append("</td>");
						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getPrecoPraticado());
						linhasProd.append("</td></tr>");												
					}
				}
			    linhasProd.append("</table>");
			    linhasItem.append("</table>");
			}
			// The column is built as products header, product rows, payments header, payment rows.
			dados.append(cabecalhoProd);
			dados.append(linhasProd);
			dados.append(cabecalhoItem);
			dados.append(linhasItem);

        	dRecebimentos.setValor(dados.toString());
	        linha.adicionaColuna(dRecebimentos);

        	DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
        	dTotal.setValor(transVenda.getValorTotalCupom());
        	linha.adicionaColuna(dTotal);

        	DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
        	if (transVenda.getTroco() != null)
        		dTroco.setValor(transVenda.getTroco().getValor());
        	linha.adicionaColuna(dTroco);

        	DadoString dStatus = new DadoString();
        	dStatus.setValor(transVenda.getStatus().toString());
        	linha.adicionaColuna(dStatus);
        }
        else if(tipoTrans == 20)
        {
			// Operator entry exports only the PDV number and the opening change fund.
			TransEntradaOperador transOperador  = (TransEntradaOperador) trans;

            //dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transOperador.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			//dado 1 - fundo de troco
			DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
			fundoTroco.setValor(transOperador.getFundoTroco());
			linha.adicionaColuna(fundoTroco);
        }
        else if(tipoTrans == 67)
        {
            TransacaoPagamento transPgto = (TransacaoPagamento) trans;

            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transPgto.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);

            DadoString dInfoPgtos = new DadoString();
            StringBuffer infoPgtoStr = new StringBuffer(2000);
            infoPgtoStr.append("<table> <tr> ");
            infoPgtoStr.append("<td>Tipo Pgto</td>");
            infoPgtoStr.append("</tr>");

            // Unlike the event set below, getInfoPagamentos() is not null-checked here.
            Enumeration enumeration = transPgto.getInfoPagamentos().elementos();
            String numDocumento = "";
            int tipoPagamento = -1;
            // Only the last payment entry's type and document number survive the loop; they drive
            // the four document columns further down.
            while (enumeration.hasMoreElements())
            {
                InformacoesPagamento infoPgto = (InformacoesPagamento) enumeration.nextElement();
                tipoPagamento = infoPgto.getTipoPagamento();
                numDocumento = infoPgto.getNumeroDoc();
                
                infoPgtoStr.append("<tr>");
                infoPgtoStr.append("<td>");

                // Payment type codes 1 to 5 map to the labels below; any other code leaves an
                // empty cell.
                if (infoPgto.getTipoPagamento() == 1)
                    infoPgtoStr.append("Conta Negoc.");
                else if (infoPgto.getTipoPagamento() == 3)
                    infoPgtoStr.append("Reembolso");
                else if (infoPgto.getTipoPagamento() == 2)
                    infoPgtoStr.append("Conta Normal");
                else if (infoPgto.getTipoPagamento() == 4)
                    infoPgtoStr.append("Televenda");
                else if (infoPgto.getTipoPagamento() == 5)
                    infoPgtoStr.append("Pré-Pago");

                infoPgtoStr.append("</td>");
                infoPgtoStr.append("</tr>\n");
            }
            
            infoPgtoStr.append("</table>\n");
            dInfoPgtos.setValor(infoPgtoStr.toString());
            linha.adicionaColuna(dInfoPgtos);

            DadoString dInfoRecebimentos = new DadoString();
            StringBuffer infoRecebStr = new StringBuffer(2000);
            infoRecebStr.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");
            
            if(transPgto.getConjuntoEventoTransacoes() != null)
            {
                Enumeration enumerationEventos = transPgto.getConjuntoEventoTransacoes().elementos();
                
                // Here events are read in enumeration order without sorting, unlike the sales
                // branch.
                while(enumerationEventos.hasMoreElements())
                {
                    Object obj = enumerationEventos.nextElement();

    				if(obj instanceof ItemPagamento)
    				{
    					ItemPagamento ipgto = (ItemPagamento) obj;

    					if(ipgto.getRecebimento() != null)
    					{
    						String idForma = ipgto.getRecebimento().getIdFormaImpressora();
		                    infoRecebStr.append("<tr><td>");
	    					infoRecebStr.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString()+"-"+idForma);
	    					infoRecebStr.append("</td>");
	    					infoRecebStr.append("<td>");
	    					infoRecebStr.append(ipgto.getRecebimento().getPlanoUtilizado());
	    					infoRecebStr.append("</td>");
	    					infoRecebStr.append("<td>");
	    					infoRecebStr.append(ipgto.getRecebimento().getValorRecebimento().toString());
	    					infoRecebStr.append("</td></tr>\n");
    					}
    				}
                }
            }
            
            infoRecebStr.append("</table>");
            dInfoRecebimentos.setValor(infoRecebStr.toString());
            linha.adicionaColuna(dInfoRecebimentos);
            
            DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
            if (transPgto.getTroco() != null)
                dTroco.setValor(transPgto.getTroco().getValor());
            linha.adicionaColuna(dTroco);

            // Exactly one of the next four columns gets the document number, chosen by the last
            // payment type: 2 fills account, 4 fills OV, 1 fills client, 3 or 5 fills document;
            // the rest show "-". With no payment entries the type stays -1, so all four show "-".
            DadoString dNumConta = new DadoString();
            if (tipoPagamento == 2)
                dNumConta.setValor(numDocumento);
            else
                dNumConta.setValor("-");
            linha.adicionaColuna(dNumConta);

            DadoString dNumOV = new DadoString();
            if (tipoPagamento == 4)
                dNumOV.setValor(numDocumento);
            else
                dNumOV.setValor("-");
            linha.adicionaColuna(dNumOV);
            
            DadoString dNumCliente = new DadoString();
            if (tipoPagamento == 1)
                dNumCliente.setValor(numDocumento);
            else
                dNumCliente.setValor("-");
            linha.adicionaColuna(dNumCliente);
            
            DadoString dNumDoc = new DadoString();
            if (tipoPagamento == 3)
                dNumDoc.setValor(numDocumento);
            else if(tipoPagamento == 5)
                dNumDoc.setValor(numDocumento);
            else
                dNumDoc.setValor("-");
            linha.adicionaColuna(dNumDoc);

            DadoString dStatus = new DadoString();
			dStatus.setValor(transPgto.getStatus());
			linha.adicionaColuna(dStatus);
        }
        else
        {
        	// Any other transaction type gets a generic row of PDV number and the type's
        	// description.
        	codComponente = new DadoString();
			codComponente.setValor(trans.getNumeroPDV());
			linha.adicionaColuna(codComponente);

			descTransacao = new DadoString();
			descTransacao.setValor(TiposTransacao.getDescricao("" + trans.getTipoTransacao()).toString());
			linha.adicionaColuna(descTransacao);
        }


		// The shared columns always come after the type-specific ones, so their index depends on
		// the branch taken.
		DadoString loja = new DadoString();
		loja.setValor(trans.getCodigoLoja().toString());
		linha.adicionaColuna(loja);

		DadoData dData = new DadoData();
		dData.setValor(trans.getData());
		linha.adicionaColuna(dData);
		
		DadoHora dHora = new DadoHora();
		// The time column stays empty when the transaction has no date, but the date column is
		// still added.
		if (trans.getData() != null)
			dHora.setValor(trans.getData().getHora());
		linha.adicionaColuna(dHora);     
								
        DadoInt dNumero = new DadoInt();
        dNumero.setValor(trans.getNumero());
        linha.adicionaColuna(dNumero);
        
        DadoString dProcessada = new DadoString();
        // The processed flag is stored as the text "true" or "false".
        dProcessada.setValor(trans.isProcessadoSP() + "");
        linha.adicionaColuna(dProcessada);
							
		return linha;
	}

    /**
     * Positional parameters: 0 initial date, 1 final date, 2 Vector of store codes, 3 status as a
     * numeric string; each may be null or absent.
     */
    @SuppressWarnings("unchecked")
    public ResultQuery buscaSituacaoFechamentoLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        Data dataInicial = null;
        Data dataFinal = null;
        String lojas[] = null;
        // 4 means every status; 1 to 3 select a single status, and any other number yields an
        // empty result.
        int statusParaBusca = 4;
        Vector paramsBusca = parametros;
        CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->INICIO.");
        // An empty parameter list returns an empty result before cadLojas is checked.
        if (paramsBusca.size() == 0) {
            return new ResultQuery();
        } else {
            // Checked only after the empty-parameter shortcut, since store codes may have to be
            // loaded from it below.
            if (cadLojas == null) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
            }
            if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
                if (paramsBusca.elementAt(0) instanceof Data) {
                    dataInicial = (Data) paramsBusca.elementAt(0);
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
                if (paramsBusca.elementAt(1) instanceof Data) {
                    dataFinal = (Data) paramsBusca.elementAt(1);
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
                if (paramsBusca.elementAt(2) instanceof Vector) {
                    Vector vLojas = (Vector) paramsBusca.elementAt(2);
                    lojas = new String[vLojas.size()];
                    for (int i = 0; i < vLojas.size(); i++) {
                        // Each element must be a String, otherwise a ClassCastException escapes
                        // instead of ExcecaoParametroInvalido.
                        lojas[i] = (String) vLojas.get(i);
                    }
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null) {
                // A non-String element raises ClassCastException here; only unparseable text is
                // reported as an invalid parameter.
                String opcString = (String) paramsBusca.elementAt(3);
                try {
                    statusParaBusca = Integer.parseInt(opcString);
                } catch (NumberFormatException nfe) {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            // No store list given means all stores returned by cadLojas are searched.
            if (lojas == null) {
                try {
                    Collection lCol = cadLojas.busca();
                    Iterator lIte = lCol.iterator();
                    lojas = new String[lCol.size()];
                    int counter = 0;
                    while (lIte.hasNext()) {
                        Loja bLoja = (Loja) lIte.next();
                        lojas[counter++] = bLoja.getCodigo();
                    }
                } catch (ExcecaoErroCAD e) {
                    throw e;
                } catch (ExcecaoObjetoInexistente e) {
                    throw new ExcecaoErroCAD(e);
                }
            }
            CADBancoLogFechamento bd = null;
            Collection trs = null;
            String templateAcaoFechamentoDia;
            String templateAcaoConsistenciaVendas;
            try {
                CadastroLogFechamento cadTransacoes =
                        getConcentradorCadastros().getCadastroLogFechamento();
                bd = getConcentradorCadastros().getCadastroBancoLogFechamento();
                // The read runs inside a transaction that is committed here or rolled back on any
                // DAL error below.
                bd.beginTransaction(6);
                try {
                    // The status filter is passed as null, so all statuses are fetched and
                    // filtering by statusParaBusca happens in the result builders.
                    trs = cadTransacoes.buscaPorLojasDatasStatus(lojas, dataInicial, dataFinal, null);
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada"); // Nenhuma transacao achada
                    trs = new ArrayList();
                }
                bd.commitTransaction();
                // Empty templates are the fallback if the lookup below fails.
                templateAcaoFechamentoDia = "";
                templateAcaoConsistenciaVendas = "";
            } catch (ExcecaoCADFatal e) {
                try {
                    // Rollback failures are only logged so the original DAL error is the one
                    // rethrown.
                    bd.rollbackTransaction();
                } catch (Exception f) {
                    CSIDebug.println(f);
                }
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                    CSIDebug.println(f);
                }
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                    CSIDebug.println(f);
                }
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                    CSIDebug.println(f);
                }
                throw new ExcecaoErroCAD(e);
            } catch (RuntimeException e) {
                CSIDebug.println(e);
                throw e;
            }
            // A missing action template is only logged; rows are then built with empty action
            // text.
            try {
                templateAcaoFechamentoDia = ConstantesGenericaJScript.getDescricao("ACAO_FECHAMENTO_DIA");
                templateAcaoConsistenciaVendas = ConstantesGenericaJScript.getDescricao("ACAO_CONSISTENCIA_VENDAS");
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            }
            String statusFechado = MensagensClient.getDescricao("STATUS_LOJA_FECHADA", parametrosInt.getLocale());
            String statusAberto = MensagensClient.getDescricao("STATUS_LOJA_EM_ABERTO", parametrosInt.getLocale());
            String statusSemMovto = MensagensClient.getDescricao("STATUS_LOJA_SEM_MOVTO", parametrosInt.getLocale());
            String statusProb = MensagensClient.getDescricao("STATUS_PROB", parametrosInt.getLocale());
            String detalhes = MensagensClient.getDescricao("DETALHES_TRANSACAO_FECHAMENTO", parametrosInt.getLocale());
            switch (statusParaBusca) {
                case 1:
                case 2:
                case 3:
                    return defineResultQueryStatusAbertoFechadoProblema(lojas, dataInicial, dataFinal, trs, statusParaBusca, parametrosInt, detalhes, templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
                case 4:
                    return defineResultQueryStatusTodos(
                            lojas,
                            dataInicial,
                            dataFinal,
                            trs,
                            parametrosInt,
                            statusAberto,
                            statusFechado,
                            statusProb,
                            statusSemMovto,
                            detalhes,
                            templateAcaoFechamentoDia,
                            templateAcaoConsistenciaVendas);
            }
            return new ResultQuery();
        }
    }

    /**
     * Replaces #PARAM_n# markers in template with parametros[n]; a marker with no matching
     * parameter is left as literal text.
     */
    public String criarAcao(String template, String[] parametros) {
        StringBuffer retorno = new StringBuffer();
        int indexEnd = -1;
        int indexIni = 0;
        // Walks markers #PARAM_0#, #PARAM_1#, ... in order and stops at the first index missing
        // from the template, so a gap (e.g. #PARAM_2# absent) leaves later markers untouched in
        // the output.
        for (int count = 0; (indexEnd = template.indexOf("#PARAM_" + count + "#")) != -1; count++) {
            // Sem parametro para este marcador: o restante do template e copiado abaixo
            if (count >= parametros.length) {
                break;
            }
            retorno.append(template.substring(indexIni, indexEnd));
            retorno.append(parametros[count]);
            // Skips past the marker: "#PARAM_" plus "#" is 8 characters plus the digits of count,
            // e.g. for count 12 the marker "#PARAM_12#" is 10 long.
            indexIni = indexEnd + 8 + String.valueOf(count).length();
        }
        // Copies whatever follows the last replaced marker, including any markers left unreplaced
        // because parametros ran out.
        if (indexIni < template.length()) {
            retorno.append(template.substring(indexIni));
        }
        return retorno.toString();
    }

    /**
     * Reads the bypass log for the given date and returns one row per parsed entry with date,
     * component, NSU, store and error code columns, in that order.
     */
    public ResultQuery buscaTransacoesNaoEnviadas(Vector parametros, ParametrosInternacionalizacao parametrosInt) {
        CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - INICIO");
        ResultQuery retorno = null;
        CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - Buscando a quantidade de transações não enviadas");
        int qtdNaoEnviadas = -1;
        // Without a Data as first parameter no file is read and an empty result with the column
        // formats is returned.
        if (parametros != null && parametros.firstElement() != null && parametros.firstElement() instanceof Data) {
            File dirBypass = null;
            if (LayoutsExportacaoCadastros.existeConstante("DIRETORIO_BYPASS")) {
                try {
                    String nomeDirBypass =
                            LayoutsExportacaoCadastros.getDescricao("DIRETORIO_BYPASS");
                    dirBypass = new File(nomeDirBypass);
                    if (!dirBypass.exists() || !dirBypass.isDirectory()) {
                        dirBypass = null;
                    }
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                }
            }
            String nomeLogNaoEnviadas = "";

            if (dirBypass != null) {
                // Uses a backslash separator, so the composed path assumes a Windows-style file
                // system; without a valid bypass directory the file name is resolved relative to
                // the working directory.
                nomeLogNaoEnviadas = dirBypass.getAbsolutePath() + "\\";
            }
            Data dtMonitorada = (Data) parametros.firstElement();
            // The log file is named "bypass" followed by the monitored date's dataToString text
            // and ".log".
            nomeLogNaoEnviadas = nomeLogNaoEnviadas +
                    "bypass" + dtMonitorada.dataToString() + ".log";
            try {
                FileReader log = new FileReader(nomeLogNaoEnviadas);
                BufferedReader reader = new BufferedReader(log);
                try {
                    String linha = reader.readLine();
                    qtdNaoEnviadas = 0;
                    while (linha != null) {
                        // Counts each line starting with '#' as one unsent transaction, whether or
                        // not it parses into a row; the count is not put into the result.
                        if (linha.startsWith("#")) {
                            qtdNaoEnviadas++;
                        }
                        StringTokenizer strTk = new StringTokenizer(linha, "#=;", false);
                        // Only lines splitting into exactly 10 tokens on '#', '=' and ';' become
                        // result rows, i.e. five key/value pairs; every other line only counts
                        // toward qtdNaoEnviadas.
                        if (strTk.countTokens() == 10) {

                            String strDataTr = "";
                            Data dataTr = null;
                            String componenteTr = "";
                            String nsuTr = "";
                            String lojaTr = "";
                            String errorCodeTr = "";

                            int qtdTokens = strTk.countTokens();

                            int i = 0;
                            while (i < qtdTokens) {
                                String tkTemp = strTk.nextToken().trim();
                                CSIDebug.println("TOKEN = " + tkTemp);

                                if (tkTemp.equals("DATA")) {
                                    try {
                                        strDataTr = strTk.nextToken().trim();
                                        // Expects yyyyMMdd, e.g. "20240115" gives ano 2024, mes 1,
                                        // dia 15; other lengths leave dataTr null and the date
                                        // column blank.
                                        if (strDataTr.length() == 8) {
                                            int ano = Integer.parseInt(strDataTr.substring(0, 4));
                                            int mes = Integer.parseInt(strDataTr.substring(4, 6));
                                            int dia = Integer.parseInt(strDataTr.substring(6, 8));
                                            dataTr = new Data(dia, mes, ano);
                                        }
                                    } catch (Exception e) {
                                        CSIDebug.println(e);
                                        // A malformed date stops parsing the rest of this line;
                                        // the row is still added with a blank date and any fields
                                        // read before it.
                                        break;
                                    }
                                } else if (tkTemp.equals("COMPONENTE")) {
                                    componenteTr = strTk.nextToken().trim();
                                } else if (tkTemp.equals("NSU")) {
                                    nsuTr = strTk.nextToken().trim();
                                } else if (tkTemp.equals("LOJA")) {
                                    lojaTr = strTk.nextToken().trim();
                                } else if (tkTemp.equals("ERROR_CODE")) {
                                    errorCodeTr = strTk.nextToken().trim();
                                } else {
                                    // An unknown key stops parsing this line, but a row is still
                                    // added with whatever fields were read so far.
                                    break;
                                }
                                // Advances by two because each matched key consumed its value
                                // token with its own nextToken call.
                                i = i + 2;
                            }

                            if (retorno == null) {
                                retorno = new ResultQuery();
                            }
                            QueryLine qLine = new QueryLine();

                            if (dataTr != null) {
                                DadoData dadoDataTr = new DadoData();
                                dadoDataTr.setValor(dataTr);
                                qLine.adicionaColuna(dadoDataTr);
                            } else {
                                DadoData dadoDataTr = new DadoData();
                                qLine.adicionaColuna(dadoDataTr);
                            }

                            DadoString dadoComponenteTr = new DadoString();
                            if (componenteTr != null) {
                                dadoComponenteTr.setValor(componenteTr);
                            } else {
                                dadoComponenteTr.setValor("");
                            }
                            qLine.adicionaColuna(dadoComponenteTr);

                            DadoString dadoNsuTr = new DadoString();
                            if (nsuTr != null) {
                                dadoNsuTr.setValor(nsuTr);
                            } else {
                                dadoNsuTr.setValor("");
                            }
                            qLine.adicionaColuna(dadoNsuTr);

                            DadoString dadoLojaTr = new DadoString();
                            if (lojaTr != null) {
                                dadoLojaTr.setValor(lojaTr);
                            } else {
                                dadoLojaTr.setValor("");
                            }
                            qLine.adicionaColuna(dadoLojaTr);

                            DadoString dadoErrorCodeTr = new DadoString();
                            if (errorCodeTr != null) {
                                dadoErrorCodeTr.setValor(errorCodeTr);
                            } else {
                                dadoErrorCodeTr.setValor("");
                            }
                            qLine.adicionaColuna(dadoErrorCodeTr);

                            retorno.adicionaLinha(qLine);
                        }
                        linha = reader.readLine();
                    }
                } catch (IOException e) {
                    CSIDebug.println(e);
                }

            } catch (FileNotFoundException e) {
                CSIDebug.println(e);
            }
        }
        // Missing file, read errors or no parseable line all yield an empty result instead of an
        // exception.
        if (retorno == null) {
            retorno = new ResultQuery();
        }
        // Atualiza os parâmetros de formatação
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
        try {
            ParametrosFormatacao p1 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "D",
                            MensagensClient.getDescricao(CONSULTA_LA_DATATRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p1);

            ParametrosFormatacao p2 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "S",
                            MensagensClient.getDescricao(CONSULTA_LA_COMPONENTETRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p2);

            ParametrosFormatacao p3 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "S",
                            MensagensClient.getDescricao(CONSULTA_LA_NSUTRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p3);

            ParametrosFormatacao p4 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "S",
                            MensagensClient.getDescricao(CONSULTA_LA_LOJATRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p4);

            ParametrosFormatacao p5 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "S",
                            MensagensClient.getDescricao(CONSULTA_LA_ERRORCODETRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p5);

        } catch (ExcecaoDadoInvalido e) {
            CSIDebug.println(e);
        }
        retorno.setFilaParametrosFormatacao(fila);

        return retorno;
    }

	/**
	 * Este método retorna a quantidade de arquivos pendentes de integração,
	 * bem como a data/hora do arquivo com data mais antiga.
	 * 
	 * @param parametros
	 *            Vector
	 * @return ResultQuery
	 */
	public ResultQuery monitoraIntegracao(Vector parametros, ParametrosInternacionalizacao parametrosInt) {
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - INICIO");

		ResultQuery retorno = null;

		File dirTrPendentes = null;
		int qtdPendentes = -1;

		if (LayoutsExportacaoCadastros.existeConstante("DIRETORIOBUFFER")) {
			// controla o caso de nao existir o diretório de pendências
			try {
				String nomeDirPendentes = LayoutsExportacaoCadastros.getDescricao("DIRETORIOBUFFER");

				// verifica se existem arquivos pendentes.
				dirTrPendentes = new File(nomeDirPendentes);
				// A missing path or a regular file leaves dirTrPendentes null, so the count stays
				// at -1 and no date is computed. The response then shows "-" and empty date and
				// time cells.
				if (dirTrPendentes.exists() && dirTrPendentes.isDirectory()) {
					// verifica quantos arquivos estão pendentes
					qtdPendentes = dirTrPendentes.listFiles().length;
				} else {
					dirTrPendentes = null;
				}
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}
		}

		// verifica a data do arquivo mais velho
		long tempoPendencia = -1;
		if (dirTrPendentes != null) {
			// The directory is listed a second time, so the oldest file is chosen from this
			// listing and may disagree with the count taken above if files arrive in between.
			File[] arquivos = dirTrPendentes.listFiles();
			if (arquivos != null && arquivos.length != 0) {
				File primeiro = arquivos[0];
				if (primeiro != null) {
					for (int i = 0; i < arquivos.length; i++) {
						if (arquivos[i] != null && primeiro != null) {
							// The file with the smallest modification time is the oldest pending
							// one, and the strict comparison keeps the first of several equal
							// timestamps.
							if (arquivos[i].lastModified() < primeiro.lastModified())
								primeiro = arquivos[i];
						}
					}
					tempoPendencia = primeiro.lastModified();
				}
			}
		}

		Data dtPendencia = null;

		// A timestamp of -1 means no oldest file was found; a directory with zero files also ends
		// here with the count at 0 but no date.
		if (tempoPendencia != -1) {
			Date dtPendTemp = new Date(tempoPendencia);

			// usa o locale informado, se houver.
			GregorianCalendar cal = null;

			// The locale only affects the calendar rules such as first day of week; the fields
			// read below use the JVM default time zone either way.
			if (parametrosInt != null && parametrosInt.getLocale() != null) {
				cal = new GregorianCalendar(parametrosInt.getLocale());
			} else {
				cal = new GregorianCalendar();
			}

			// coloca a data encontrada no GregorianCalendar.
			cal.setTime(dtPendTemp);

			// retira os dados do calendário para usar na criação dos objetos
			// data e hora
			int ano = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so January is 0, and that value is passed to Data
			// unchanged.
			int mes = cal.get(Calendar.MONTH);
			int dia = cal.get(Calendar.DATE);
			int hora = cal.get(Calendar.HOUR_OF_DAY);
			int minuto = cal.get(Calendar.MINUTE);
			int segundo = cal.get(Calendar.SECOND);

			Hora hrPendencia;
			try {
				hrPendencia = new Hora(hora, minuto, segundo);
				// If any date or time part is rejected, dtPendencia stays null and the date and
				// time columns are emitted empty rather than failing the call.
				dtPendencia = new Data(dia, mes, ano, hrPendencia);
			} catch (ExcecaoMinutosInvalido e) {
				CSIDebug.println(e);
			} catch (ExcecaoSegundosInvalido e1) {
				CSIDebug.println(e1);
			} catch (ExcecaoHoraInvalida e2) {
				CSIDebug.println(e2);
			} catch (ExcecaoHorasInvalida e3) {
				CSIDebug.println(e3);
			} catch (ExcecaoAnoInvalido e3) {
				CSIDebug.println(e3);
			} catch (ExcecaoDiaInvalido e4) {
				CSIDebug.println(e4);
			} catch (ExcecaoMesInvalido e5) {
				CSIDebug.println(e5);
			}
		}

		// constrói o resultQuery para retornar.
		// empacota a resposta de quantidade de pendencias e data/hora.

		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		QueryLine linha = new QueryLine();

		// sempre cria os parâmetros de formatação de cada coluna.
		// qtd. Pendentes adiciona a primeira coluna.
		if (qtdPendentes != -1) {
			// The count column is always emitted, so the response keeps three columns in fixed
			// order: count, date and time. When a count is available the first formatting argument
			// is 2 instead of 1.
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						2,
						0,
						20,
						"",
						",",
						".",
						9,
						6,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_QTDPENDENTES,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

			} catch (ExcecaoDadoInvalido e1) {
				CSIDebug.println(e1);
			}

			DadoString dadoQtdPendentes = new DadoString();
			dadoQtdPendentes.setValor(qtdPendentes + "");
			linha.adicionaColuna(dadoQtdPendentes);
		}
		else {
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						1,
						0,
						20,
						"",
						",",
						".",
						9,
						6,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_QTDPENDENTES,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

			} catch (ExcecaoDadoInvalido e1) {
				CSIDebug.println(e1);
			}

			DadoString dadoQtdPendentes = new DadoString();
			dadoQtdPendentes.setValor("-");
			linha.adicionaColuna(dadoQtdPendentes);
		}

		// dt Pendencia adiciona a segunda coluna.
		try {
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					1,
					0,
					20,
					"",
					",",
					".",
					9,
					6,
					"D",
					MensagensClient.getDescricao(CONSULTA_LA_DTPENDENCIA,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

		} catch (ExcecaoDadoInvalido e1) {
			CSIDebug.println(e1);
		}

		if (dtPendencia != null) {
			DadoData dadoDtPendencia = new DadoData();
			dadoDtPendencia.setValor(dtPendencia);
			linha.adicionaColuna(dadoDtPendencia);
		} else {
			DadoData dadoDtPendencia = new DadoData();
			linha.adicionaColuna(dadoDtPendencia);
		}

		// hrPendencia adiciona a terceira coluna.
		try {
			ParametrosFormatacao p3 = new ParametrosFormatacao(
					1,
					0,
					20,
					"",
					",",
					".",
					9,
					6,
					"H",
					MensagensClient.getDescricao(CONSULTA_LA_HRPENDENCIA,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);

		} catch (ExcecaoDadoInvalido e1) {
			CSIDebug.println(e1);
		}

		// o valor da hora do arquivo poderá ou não ser exibido.
		if (dtPendencia != null && dtPendencia.getHora() != null) {
			DadoHora dadoHrPendencia = new DadoHora();
			dadoHrPendencia.setValor(dtPendencia.getHora());
			linha.adicionaColuna(dadoHrPendencia);
		} else {
			DadoHora dadoHrPendencia = new DadoHora();
			linha.adicionaColuna(dadoHrPendencia);
		}

		// adiciona a linha de resposta.
		retorno = new ResultQuery();
		retorno.adicionaLinha(linha);

		// seta a FPF
		retorno.setFilaParametrosFormatacao(fila);

		return retorno;
	}

	/**
	 * @param descricao
	 *            String
	 * @param acao
	 *            String
	 * @return DadoAcao
	 */
	public DadoAcao criarDadoAcao(String descricao, String acao) {
		DadoAcao dado = new DadoAcao();
		dado.setDescricao(descricao);

		// A null or blank action is stored as null, so "   " and "" both mean no action, while any
		// other text is kept untrimmed.
		if (acao == null || (acao != null && acao.trim().equals(""))) {
			dado.setAcao(null);
		} else {
			dado.setAcao(acao);
		}

		return dado;
	}

	/**
	 * @param parametros
	 *            Vector
	 * @param parametrosInt
	 *            ParametrosInternacionalizacao
	 * @return ResultQuery
	 */
	public ResultQuery buscaProdutoSerialNumberPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String produto = null;
		String serial = null;
		String loja = "";

		// FAZER A BUSCA PASSANDO ALGUNS PARÂMETROS E RETORNANDO OS DADOS DA BUSCA
		Vector paramsBusca = parametros;
		// The last element of parametros must be a Vector whose positions 1 and 2 hold the page
		// number and page size as Integer, so it has to be read before the empty check. An empty
		// parametros fails here with NoSuchElementException before the empty-result return below
		// is reached.
		Vector paramPaginacao = (Vector)parametros.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		// se o vetor estiver vazio retorna um ResultQueryComPaginacao vazio
		if (paramsBusca.size() == 0) {
			return (new ResultQueryComPaginacao());
		}

		// Positions 0, 1 and 2 are product, serial and store. A null at any of them leaves that
		// filter unset, and a non-String is rejected as an invalid parameter. The paging Vector is
		// always the last element, so in a three-element call position 2 is that Vector and is
		// rejected here.
		if (paramsBusca.size() >= 1) {
			if (paramsBusca.elementAt(0) == null) {
				// Não faz nada.
			} else if (!(paramsBusca.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				// códigos com menos de 5 caracteres são usados diretamente; os
				// demais são convertidos a partir do código externo do produto.
				CADBancoProdutos bd = null;

				String produtoEp = (String)paramsBusca.elementAt(0);
				// The length threshold is the only test here: a five-character internal code would
				// be sent to the external-code lookup and fail to be found.
				if (produtoEp.length() < 5) {
					produto = produtoEp;
				} else {
					try {
						CadastroProdutoEP cadProd = getConcentradorCadastros().getCadastroProduto();

						bd = getConcentradorCadastros().getCadastroBancoProdutos();
						// The transaction only brackets the external-code lookup; a failure rolls
						// it back and is rethrown wrapped in ExcecaoErroCAD.
						bd.beginTransaction(6);

						ProdutoEP prod = cadProd.buscaPorCodigoExterno(produtoEp);

						bd.commitTransaction();

						produto = prod.getNscu().toString();
						// The stored code carries one trailing character that the serial-number
						// query does not expect, so the last character is dropped: an identifier
						// printed as "123454" is searched as "12345".
						produto = produto.substring(0, produto.length() - 1);
					} catch (ExcecaoCADFatal e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);

					} catch (ExcecaoCADTransacaoEmAndamento e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);

					} catch (ExcecaoCADOpcaoInvalida e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);

					} catch (ExcecaoObjetoInexistente e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);

					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);
					}
				}
			}
		}

		if (paramsBusca.size() >= 2) {
			if (paramsBusca.elementAt(1) == null) {
				// Não faz nada.
			} else if (!(paramsBusca.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				serial = (String)paramsBusca.elementAt(1);
			}
		}

		if (paramsBusca.size() >= 3) {
			if (paramsBusca.elementAt(2) == null) {
				// Não faz nada.
			} else if (!(paramsBusca.elementAt(2) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				loja = (String)paramsBusca.elementAt(2);
			}
		}

		CADBancoProdutoSerialNumber bd = null;
		ResultQueryComPaginacao respostaBusca = null;

		try {
			CadastroProdutoSerialNumber cadProd = null;
			// Both the registry and its database handle are chosen by store, so the transaction
			// opened below belongs to that store's database. The default store is the empty string
			// when none is given.
			cadProd = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao();

			bd.beginTransaction(6);

			EstruturaPagina estruturaPagina = null;
			
			// Blank product or serial values are turned into null so buscaProdutos treats them as
			// "no filter" rather than searching for an empty code.
			if(produto != null && produto.trim().length() == 0){
				produto = null;
			}
			if(serial != null && serial.trim().length() == 0){
				serial = null;
			}
			estruturaPagina = cadProd.buscaProdutos(loja, produto, serial, numPagina, numElementos);
			bd.commitTransaction();

			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			// The page structure holds up to three pages, from PRIMEIRA_PAGINA through
			// TERCEIRA_PAGINA, and each line is added under the same page index it came from. The
			// page number reported to the caller is the one stored for SEGUNDA_PAGINA.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null) {
					Iterator iterator = collection.iterator();
					while (iterator.hasNext()) {
						QueryLine linha = new QueryLine();
						ProdutoSerialNumber prod = (ProdutoSerialNumber)iterator.next();

						// adiciona a loja.
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						// adiciona o produto.
						DadoString d = new DadoString();
						// The product column shows the code and its check digit joined by a
						// hyphen, for example "12345-6".
						d.setValor(prod.getCodigoProduto().getCodigo() + "-" + prod.getCodigoProduto().getDigitoVerificador());
						linha.adicionaColuna(d);

						// adiciona o serial number.
						DadoString d1 = new DadoString();
						d1.setValor(prod.getSerialNumber());
						linha.adicionaColuna(d1);

						// adiciona o status.
						DadoString d3 = new DadoString();

						// Status 0 shows as available and 1 as reserved; every other value,
						// including negatives, shows as used.
						byte status = prod.getStatusSerialNumber();
						String statusString = "";
						if (status == 0) {
							statusString = MensagensClient.getDescricao("SERIAL_NUMBER_DISPONIVEL", parametrosInt.getLocale());
						} else if (status == 1) {
							statusString = MensagensClient.getDescricao("SERIAL_NUMBER_RESERVADO", parametrosInt.getLocale());
						} else {
							statusString = MensagensClient.getDescricao("SERIAL_NUMBER_USADO", parametrosInt.getLocale());
						}
						d3.setValor(statusString);
						linha.adicionaColuna(d3);

						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			// cria a fila de parâmetros de formatação
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// informa a loja.
			ParametrosFormatacao p0 = new ParametrosFormatacao(
					0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
			fila.incluiParametros(p0);

			// informa o código do produto
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
			p1.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(p1);

			// informa o serial number.
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			// informa o status do serial number.
			ParametrosFormatacao p3 = new ParametrosFormatacao(
					0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);

			// informa a fila de parâmetros de formatação à query de resposta.
			respostaBusca.setFilaParametrosFormatacao(fila);

			// The same queue is set through both setters so readers of either property see
			// identical column formats.
			respostaBusca.setParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e1);

		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQueryComPaginacao();

			// cria a fila de parâmetros de formatação
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				// informa a loja.
				ParametrosFormatacao p0 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);

				// informa o código do produto
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
				p1.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(p1);

				// informa o serial number.
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				// informa o status do serial number.
				ParametrosFormatacao p3 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

				// informa a fila de parâmetros de formatação à query de resposta.
				respostaBusca.setFilaParametrosFormatacao(fila);

				respostaBusca.setParametrosFormatacao(fila);

			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");

			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQueryComPaginacao();

			// cria a fila de parâmetros de formatação
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				// informa a loja.
				ParametrosFormatacao p0 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);

				// informa o código do produto
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
				p1.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(p1);

				// informa o serial number.
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				// informa o status do serial number.
				ParametrosFormatacao p3 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

				// informa a fila de parâmetros de formatação à query de resposta.
				respostaBusca.setFilaParametrosFormatacao(fila);

				respostaBusca.setParametrosFormatacao(fila);

			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}

		return respostaBusca;
	}

   // ************************************************************** //
   //         B U S C A  T R A N S A C O E S  P A G I N A D A S      //
   // ************************************************************** //

   //retorna o resultado da consulta de transações de pagamento
   //de maneira paginada.
   public ResultQueryComPaginacao buscaTransacoesPagamentoPaginada(Vector parametros,
      ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
         
      Data data = null;
      String codPDV = null;
      Integer numTransacao = null;
      // The store defaults to "" when position 3 is absent or null. That value is still used below
      // to pick the store's registers and to fill the store column of every line.
      String loja = "";

      Vector paramsBusca = parametros;
      // The last element of parametros is always read as the paging vector: index 1 holds the page
      // number and index 2 the page size, both Integer. It is read before the size check below, so
      // an empty vector fails here and never reaches that check.
      Vector paramPaginacao = (Vector)parametros.lastElement();
      int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
      int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

      // This check only takes effect for an empty vector, and lastElement above has already failed
      // on one. Any non-empty vector gets past it.
      if (paramsBusca.size() == 0) {
         return (new ResultQueryComPaginacao());
      }

      // Filters are positional: 0 date, 1 PDV code, 2 transaction number, 3 store. A null at a
      // position leaves that filter unset, and any other wrong type raises
      // ExcecaoParametroInvalido wrapped in ExcecaoErroCAD. The paging vector is itself the last
      // element, so it also sits in one of these positions and is checked against that position's
      // type.
      if (paramsBusca.size() >= 1) {
         if ((paramsBusca.elementAt(0)) == null) {
         }
          else if ((paramsBusca.elementAt(0)) instanceof Data) {
            data = (Data)paramsBusca.elementAt(0);
         } else {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
         }
      }

      if (paramsBusca.size() >= 2) {
         if ((paramsBusca.elementAt(1)) == null) {
         }
         else if (paramsBusca.elementAt(1) instanceof String) {
            codPDV = (String)paramsBusca.elementAt(1);
            //se o cod PDV foi passado, faz o trim
            if (codPDV.trim().length() == 0) {
               codPDV = null;
            }
         } else {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
         }
      }

      if (paramsBusca.size() >= 3) {
         if ((paramsBusca.elementAt(2)) == null) {
         }
         else if (paramsBusca.elementAt(2) instanceof Integer) {
            numTransacao = (Integer)paramsBusca.elementAt(2);
         } else {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
         }
      }

      if (paramsBusca.size() >= 4) {
         if ((paramsBusca.elementAt(3)) == null) {
         }
         else if (paramsBusca.elementAt(3) instanceof String) {
            loja = (String)paramsBusca.elementAt(3);
         } else {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
         }
      }

      TLog cadTransacoes;
      CADBancoTransacoes bd = null;
      ResultQueryComPaginacao respostaBusca = null;
      try{
         cadTransacoes=getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
         bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
         respostaBusca = new ResultQueryComPaginacao();
         // The read runs inside a transaction on the store's bank object. Every failure path below
         // calls rollbackTransaction, and a failing rollback is only logged so the original error
         // still decides the outcome.
         bd.beginTransaction(6);

         //estrutura que recebe as páginas encontradas
         EstruturaPagina estruturaPagina = null;
         //filtra o resultado de acordo com o que foi passado como parâmetro
         estruturaPagina = cadTransacoes.buscaPaginadaFiltro(67,loja, data, codPDV, numTransacao,numElementos, numPagina);
         // The commit comes right after the search, so formatting errors further down leave the
         // transaction already closed.
         bd.commitTransaction();

         //insere o numero de paginas nas informações de retorno
         respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());

         //a partir dos dados encontrados, seta as informações da paginação
         //setando o numero de pagina buscada.
         respostaBusca.setNumPaginaBuscada(
            estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));

         //seta o ponto onde a consulta foi feita
         respostaBusca.setPosConsultaPagina(
            estruturaPagina.getPosElementoPagina());

         Collection collection;
         // insere os resultados da consulta
         for (int i = EstruturaPagina.PRIMEIRA_PAGINA;
               i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {

            collection = estruturaPagina.getPagina(i);
            //se a pagina tiver dados, entao
            if (collection != null) {
               QueryLine linha;
               for (Iterator iterator = collection.iterator();
                     iterator.hasNext(); ) {

                  linha = new QueryLine();


                  // Each page element is cast to TransacaoPagamento, so any other type stored in a
                  // page raises ClassCastException, which none of the catches below handle.
                  TransacaoPagamento trans = (TransacaoPagamento)iterator.next();

                  DadoString dLoja = new DadoString();
                  dLoja.setValor(loja);
                  linha.adicionaColuna(dLoja);

                  DadoData dData = new DadoData();
                  dData.setValor(trans.getData());
                  linha.adicionaColuna(dData);

                  DadoInt dNumeroCupom = new DadoInt();
                  dNumeroCupom.setValor(trans.getNumeroCupom());
                  linha.adicionaColuna(dNumeroCupom);


                  // transaction->pdv
                  DadoString d = new DadoString();
                  d.setValor(trans.getNumeroPDV());
                  d.setDescricao("");
                  linha.adicionaColuna(d);

                  // transaction->codigo
                  DadoInt d2 = new DadoInt();
                  d2.setValor(trans.getNumero());
                  linha.adicionaColuna(d2);

                  DadoHora dHora = new DadoHora();
                  // The hour column is always added, even when the date is null, so every line
                  // keeps six columns that line up with the six formatting entries below.
                  if (trans.getData() != null) {
                     dHora.setValor(trans.getData().getHora());
                  }

                  linha.adicionaColuna(dHora);

                  respostaBusca.adicionaLinha(i, linha);

               }
            }
         }


         // insere os parâmetros de formatacao
         FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

         // The formatting queue must follow the column order of each line exactly: store, date,
         // coupon, PDV, transaction, hour. If you reorder the columns, reorder these entries too,
         // and do the same in the two catch blocks further down.
         ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1,
               10, "", ",", ".", 5, 6, "S",
               MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
         fila.incluiParametros(pLoja);

         ParametrosFormatacao pData = new ParametrosFormatacao(0, 1,
               15, "", ",", ".", 5, 6, "D",
               MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
         pData.setFormatoData(parametrosInt.getPadraoData());
         fila.incluiParametros(pData);

         ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1,
               30, "", ",", ".", 5, 6, "I",
               MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
         fila.incluiParametros(pNumCupom);


         // transaction->pdv
         ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1,
               30,
               "", ",", ".", 5, 6, "S",
               MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
         fila.incluiParametros(pNumPdv);

         // transaction->codigo
         ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1,
               30, "", ",", ".", 5, 6, "I",
               MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
         fila.incluiParametros(pNumTrans);

         ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1,
               10, "", ",", ".", 5, 6, "H",
               MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
         pHora.setFormatoHora(parametrosInt.getPadraoHora());
         fila.incluiParametros(pHora);

            
         // insere os parâmetros de formatação no resultado da busca
         respostaBusca.setFilaParametrosFormatacao(fila);
         respostaBusca.setParametrosFormatacao(fila);

      }catch(ExcecaoCADFatal e){
         try{
            // bd is null here if the exception came from getCadastroBancoTransacoesPorLoja itself.
            // The resulting NullPointerException is caught and logged by the inner catch.
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         throw new ExcecaoErroCAD(e);

      }catch(ExcecaoCADTransacaoEmAndamento e){
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         throw new ExcecaoErroCAD(e);

      }catch(ExcecaoCADOpcaoInvalida e){
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         throw new ExcecaoErroCAD(e);

      }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         throw new ExcecaoErroCAD(e);

      } catch(ExcecaoObjetoInexistente e) { //se nao houver dados na tabela
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         respostaBusca = new ResultQueryComPaginacao();
         FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
         try {
            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1,
                  10, "", ",", ".", 5, 6, "S",
                  MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
            fila.incluiParametros(pLoja);

            ParametrosFormatacao pData = new ParametrosFormatacao(0, 1,
                  15, "", ",", ".", 5, 6, "D",
                  MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
            pData.setFormatoData(parametrosInt.getPadraoData());
            fila.incluiParametros(pData);

            ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1,
                  30, "", ",", ".", 5, 6, "I",
                  MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumCupom);


            // transaction->pdv
            ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1,
                  30,
                  "", ",", ".", 5, 6, "S",
                  MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumPdv);

            // transaction->codigo
            ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1,
                  30, "", ",", ".", 5, 6, "I",
                  MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumTrans);

            ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1,
                  10, "", ",", ".", 5, 6, "H",
                  MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
            pHora.setFormatoHora(parametrosInt.getPadraoHora());
            fila.incluiParametros(pHora);

               
            // insere os parâmetros de formatação no resultado da busca
            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
         } catch (Exception f){
            CSIDebug.println(f);
         }

      }catch(ExcecaoDadoInvalido e){
         CSIDebug.println(e);
         CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         respostaBusca = new ResultQueryComPaginacao();
         FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
         try {
            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1,
                  10, "", ",", ".", 5, 6, "S",
                  MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
            fila.incluiParametros(pLoja);

            ParametrosFormatacao pData = new ParametrosFormatacao(0, 1,
                  15, "", ",", ".", 5, 6, "D",
                  MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
            pData.setFormatoData(parametrosInt.getPadraoData());
            fila.incluiParametros(pData);

            ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1,
                  30, "", ",", ".", 5, 6, "I",
                  MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumCupom);


            // transaction->pdv
            ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1,
                  30,
                  "", ",", ".", 5, 6, "S",
                  MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumPdv);

            // transaction->codigo
            ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1,
                  30, "", ",", ".", 5, 6, "I",
                  MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumTrans);

            ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1,
                  10, "", ",", ".", 5, 6, "H",
                  MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
            pHora.setFormatoHora(parametrosInt.getPadraoHora());
            fila.incluiParametros(pHora);

               
            // insere os parâmetros de formatação no resultado da busca
            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
         } catch (Exception f){
            CSIDebug.println(f);
         }

      }
      return respostaBusca;
   }

   //ResultQuery para a consulta: StatusAbertoFechadoProblema
   public ResultQuery defineResultQueryStatusAbertoFechadoProblema(
         String[] lojas,
         Data dataInicial,
         Data dataFinal,
         Collection dadosBuscados,
         int statusInt,
         ParametrosInternacionalizacao parametrosInt,
         String detalhes,
         String templateAcaoFechamentoDia,
         String templateAcaoConsistenciaVendas) {
            
      CSIDebug.println("SpBuscaDadosGerais::defineResultQueryStatusAbertoFechadoProblema->INICIO");

      DadoAcao da = null;
      TransLogFechamento transLogFechamento = null;
            
      //define o parâmetro de formatação
      FilaParametrosFormatacao fila2 = new FilaParametrosFormatacao();
      // This two-column queue is shared by every nested ResultQuery built for status 3.
      try {
         //Acao
         ParametrosFormatacao pfAcao = new ParametrosFormatacao(
               1,
               1,
               20, "", ",", ".",
               5,
               6,
               "A", "", false);
         fila2.incluiParametros(pfAcao);
         //DetalhesAcao
         ParametrosFormatacao pfDetalhes = new ParametrosFormatacao(
               1,
               1,
               20, "", ",", ".",
               5,
               6,
               "A", "", false);
         fila2.incluiParametros(pfDetalhes);
      } catch (ExcecaoDadoInvalido e){
         CSIDebug.println(e);
      }
      //salva o código da loja atual que terá as estatísticas mostradas
      String codLoja = null;
      DadoResultQuery dRQ = new DadoResultQuery();
      ResultQuery rq = new ResultQuery();

      int tamanhoLinhaMaximoNumeroColunas = 0;

      //salva o resultado da consulta
      ResultQuery respostaBusca = new ResultQuery();
      
      //todas as linhas desta consulta (que conterá uma linha para cada loja) terá de possuir
      //o mesmo número de colunas. Para que isso ocorra sempre ( o número de dias a serem obtidos as estatísticas pode variar
      //a critério do usuário) salvo as linhas montadas (ainda incompletas) nesse Vector.
      //apenas depois que sei qual a linha de maior tamanho é que irei incluir as colunas necessárias
      //para as demais linhas (com menos colunas)
      Vector todasLinhas = new Vector();
      
      //o loop da data deve ser executado um dia a mais. Se a data inicial for == data final, por exemplo, é necessário
      //ir até o dia seguinte pois a condição inicial para terminar este loop não será satisfeita e nenhum dado será
      //retornado.
      dataFinal = dataFinal.somaDias(1);
      //para cada loja faz
      for (int i = 0; i < lojas.length; i++) {
         QueryLine linha = new QueryLine();
            
         codLoja = lojas[i];
         Data dataAux = dataInicial;
            
            
         //Adiciona o código da loja que será mostrado nas linhas
         DadoString loja = new DadoString();
         loja.setValor(codLoja);
         linha.adicionaColuna(loja);
            
         //varre todas as datas (dia a dia)desta determinada loja (determinada LINHA neste resultado da consulta)
         for (;
               (dataAux.antesSemHora(dataFinal) == false);
               dataAux = dataAux.somaDias(1)) {
            Iterator it = dadosBuscados.iterator();
            // A fresh decorator is created for each day, so each added column is its own object.
            // Only the first log entry that matches the store and the day is used, because of the
            // break below.
            DadoDecorator dDec = new DadoDecorator();
            while (it.hasNext()) {
               transLogFechamento = (TransLogFechamento)it.next();
                  
               //compara se a loja é a correta
               boolean lojaIgual = transLogFechamento.getCodigoLoja().equals(codLoja);
                  
               //compara se a data é a correta
               boolean dataIgual = transLogFechamento.getData().equalsSemHora(dataAux);
               if (lojaIgual && dataIgual) {
                  String status = transLogFechamento.getStatusFechamento();
                  Data dataAtual = transLogFechamento.getData();
                  String dataAtualString = parametrosInt.dataToString(dataAtual);
                  //Se o status continuar sendo "Aberto", acrescenta uma nova coluna para para a data atual com uma ação
                  if (statusInt ==
                        1) {
                     // Status strings are compared exactly and are case-sensitive. Any other
                     // status adds no column for that day, so the remaining days shift left
                     // instead of leaving a gap.
                     if (status.equals("Aberto")) {
                        String params[] = {dataAtualString, codLoja};
                        da = criarDadoAcao(dataAtualString,
                              criarAcao(templateAcaoFechamentoDia, params));
                        dDec.setDado(da);
                        dDec.setCorDestaque(1);
                        dDec.setTipoDado("A");
                        linha.adicionaColuna(dDec);
                     }
                  } else if (statusInt ==
                        2) {
                     if (status.equals("Fechado")) {
                        da = criarDadoAcao(dataAtualString, null);
                        dDec.setCorDestaque(0);
                        dDec.setDado(da);
                        dDec.setTipoDado("A");
                        linha.adicionaColuna(dDec);
                     }
                  } else if (statusInt ==
                        3) {
                     if (status.equals("Problema")) {
                        String params[] = {parametrosInt.dataToString(
                              dataAtual), codLoja};
                        da = criarDadoAcao(dataAtualString,
                              criarAcao(templateAcaoFechamentoDia, params));
                        // For Problema the cell holds a nested one-line query with two actions:
                        // the day's closing action and the sales consistency action built from the
                        // detalhes text. Both use the same date and store parameters.
                        dRQ = new DadoResultQuery();
                        rq = new ResultQuery();
                        rq.setFilaParametrosFormatacao(fila2);
                        QueryLine ql = new QueryLine();
                        ql.adicionaColuna(da);
                        DadoAcao daDetalhes = criarDadoAcao(
                              detalhes,
                              criarAcao(templateAcaoConsistenciaVendas, params));
                        ql.adicionaColuna(daDetalhes);
                        rq.adicionaLinha(ql);
                        dRQ.setValor(rq);
                        dDec.setDado(dRQ);
                        dDec.setCorDestaque(2);
                        dDec.setTipoDado("Q");
                        linha.adicionaColuna(dDec);
                     }

                  } else { //deve ocorrer um erro
                     CSIDebug.println("SPBuscaDadosGerais:defineResultQueryStatusAbertoFechadoProblema->ERRO:Parâmetro que indica tipo de consulta nao está OK.");
                  }
                     
                  
                  //modifica o tamanhoLinhaMaximoNumeroColunas toda vez que pega um número de coluna (associado a uma linha) que seja maior do que o antigo
                  //número máximo
                  if (tamanhoLinhaMaximoNumeroColunas < linha.getQtdeColunas()) {
                     tamanhoLinhaMaximoNumeroColunas = linha.getQtdeColunas();
                  }
                  break;
               }
            } //fim while que varre o dadosBuscados
         } //fim for que varre todas as datas desta loja
         //adiciono a linha criada a todasLinhas
         todasLinhas.add(linha);
            
      } //fim for que varre TODAS as lojas (TODAS as linhas)

      Iterator linhasIterator = (todasLinhas.iterator());
      //insere em cada linha o número de colunas necessárias
      //(para que todas tenham o mesmo número de colunas)
      while (linhasIterator.hasNext()) {
         QueryLine linhaAux = (QueryLine)linhasIterator.next();
         int qtdColunas = linhaAux.getQtdeColunas();
         // Padding cells are empty actions with no highlight, added until every line reaches the
         // widest line. For example, with widths 3 and 1, the shorter line gets two blanks.
         while (qtdColunas < tamanhoLinhaMaximoNumeroColunas) {
            DadoDecorator dDec = new DadoDecorator();
            da = criarDadoAcao("", null);
            dDec.setCorDestaque(0);
            dDec.setDado(da);
            dDec.setTipoDado("A");
            linhaAux.adicionaColuna(dDec);
            qtdColunas++;
         }
         //se pelo menos uma coluna de uma loja está preenchida (além da descrição da loja)
         //então esta loja é mostrada
         if(linhaAux.getQtdeColunas() > 1){
            respostaBusca.adicionaLinha(linhaAux);
         }
      }
         
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
         //Cod. a loja atual
         ParametrosFormatacao pLoja = new ParametrosFormatacao(
               1,
               1,
               20, "", ",", ".",
               5,
               6,
               "S", MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()), false);
         fila.incluiParametros(pLoja);

         // One "T" entry is added per non-store column: the width minus the store column. With a
         // width of 0 or 1, none are added.
         for (int i = 0; i < tamanhoLinhaMaximoNumeroColunas - 1; i++) {
            ParametrosFormatacao pData = new ParametrosFormatacao(
                  1,
                  1,
                  20, "", ",", ".",
                  5,
                  6,
                  "T", "", false);
                     
               
            fila.incluiParametros(pData);
         }

      } catch (ExcecaoDadoInvalido e){
         CSIDebug.println(e);
      }
         
      // insere os parâmetros de formatação no resultado da busca
      respostaBusca.setFilaParametrosFormatacao(fila);
      
      CSIDebug.println("SpBuscaDadosGerais::defineResultQueryStatusAbertoFechadoProblema->FIM");
      return respostaBusca;
   }

	/**
	 * @param lojas: codigos das lojas (centros de custos)
	 * @param dataInicial: data do inicio do periodo de busca
	 * @param dataFinal: data do fim do periodo de busca
	 * @param dadosBuscados: logs de fechamento das lojas
	 * @return ResultQuery com o status de fechamento de cada loja em cada data do periodo
	 */
	public ResultQuery defineResultQueryStatusTodos(String[] lojas, Data dataInicial, Data dataFinal,
													Collection dadosBuscados, ParametrosInternacionalizacao parametrosInt,
													String statusAberto, String statusFechado, String statusProb, String statusSemMovto,
													String detalhes,
													String templateAcaoFechamentoDia, String templateAcaoConsistenciaVendas)
	{
		/**
		 * Buscar logs que sejam maior ou igual à data inicial e que seja menores ou igual a data final
		 */
		dataFinal = dataFinal.somaDias(1);
        
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
        
		try
		{
			ParametrosFormatacao pLoja =
				new ParametrosFormatacao(1, 1, 20, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()), false);
			fila.incluiParametros(pLoja);
			// Builds one "T" column header per day. This loop runs while depoisSemHora is true,
			// while the row loop below runs while antesSemHora is false; both loops must agree on
			// the day count or each row gets more or fewer cells than there are headers.
			for(Data dataTemp = dataInicial; dataTemp.depoisSemHora(dataFinal); dataTemp = dataTemp.somaDias(1))
			{
				ParametrosFormatacao pData =
					new ParametrosFormatacao(1, 1, 20, "", ",", ".", 5, 6,
							"T",
							parametrosInt.dataToString(dataTemp),
							false);
				fila.incluiParametros(pData);
			}
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
        
		ResultQuery respostaBusca = new ResultQuery();
		// Column headers for the nested query in "Problema" cells: two "A" columns, matching the
		// status and details actions added at 168 and 170.
		FilaParametrosFormatacao filaAcao = new FilaParametrosFormatacao();
		try
		{
			ParametrosFormatacao pfAcao =
				new ParametrosFormatacao(1, 1, 20, "", ",", ".", 5, 6,
						"A", "", false);
			filaAcao.incluiParametros(pfAcao);
			ParametrosFormatacao pfDetalhes =
				new ParametrosFormatacao(1, 1, 20, "", ",", ".", 5, 6,
						"A", "", false);
			filaAcao.incluiParametros(pfDetalhes);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
        
        
        String codLoja = null;
        DadoAcao da = null;
         
        TransLogFechamento transFechamento = null;
        DadoResultQuery dRQ = null;
        ResultQuery rq = null;
        dRQ= new DadoResultQuery();
        rq = new ResultQuery();
        
        for(int i=0; i< lojas.length;i++)
        {
        	QueryLine linha = new QueryLine();
        	codLoja =lojas[i];
        	Data dataAux =dataInicial;
        	DadoString loja = new DadoString();
        	loja.setValor(codLoja);
        	linha.adicionaColuna(loja);
    		// Fills one cell per day for this loja, walking the same day range as the header loop.
    		// dataFinal was already moved one day ahead at the top of the method, so keep both
    		// loops in step when changing bounds.
    		for(; !dataAux.antesSemHora(dataFinal); dataAux= dataAux.somaDias(1))
    		{
        		// Scans every log for every loja/day pair, so the cost is lojas × days × logs.
        		// Only the first log matching both loja and day counts, because of the break.
        		Iterator it = dadosBuscados.iterator();
        		boolean transacaoEncontrada = false;
        		DadoDecorator dDec = new DadoDecorator();
        		while(it.hasNext())
        		{
        			transFechamento=(TransLogFechamento) it.next();
			        // A log with a null codigoLoja, data or statusFechamento throws
			        // NullPointerException here or in the status checks below.
			        boolean lojaIgual =  transFechamento.getCodigoLoja().equals(codLoja);
	    			boolean dataIgual = transFechamento.getData().equalsSemHora(dataAux);

        			if(lojaIgual && dataIgual)
        			{
	        			transacaoEncontrada = true;
	        			String status = transFechamento.getStatusFechamento();
	        			Data dataAtual = transFechamento.getData();
	        			
	        			// Status must be exactly "Fechado", "Aberto" or "Problema"
	        			// (case-sensitive). Any other value still counts as found, so the "sem
	        			// movimento" cell is skipped, but dDec gets no dado.
	        			if(status.equals("Fechado"))
	        			{
	        				da=criarDadoAcao(statusFechado,null);
	        				// Highlight codes used in this grid: 0 for closed and no-movement
	        				// cells, 1 for open, 2 for problem.
	        				dDec.setCorDestaque(0);
	    					dDec.setDado(da);
	    					dDec.setTipoDado("A");
	        				
	        			}
	        			else if(status.equals("Aberto"))
	        			{	
	        				String[] params={parametrosInt.dataToString(dataAtual),codLoja};
	        				da=criarDadoAcao(statusAberto,criarAcao(templateAcaoFechamentoDia,params));
	        				dDec.setDado(da);
	    	        		dDec.setCorDestaque(1);
	    					dDec.setTipoDado("A");
	        			}
	        			else if(status.equals("Problema"))
	        				{
	        					String[] params={parametrosInt.dataToString(dataAtual),codLoja};
	        					da=criarDadoAcao(statusProb,criarAcao(templateAcaoFechamentoDia,params));
	        					
	        					// A problem cell holds a nested one-line ResultQuery of two
	        					// actions (status, then details), so its type is "Q" instead of
	        					// "A". dRQ and rq are made fresh per cell so cells do not share
	        					// one object, while all of them share the same filaAcao headers.
	        					dRQ= new DadoResultQuery();
	        			        rq = new ResultQuery();
	        					rq.setFilaParametrosFormatacao(filaAcao);
	        					QueryLine ql = new QueryLine();
	        					ql.adicionaColuna(da);
		        				DadoAcao daDetalhes = criarDadoAcao(detalhes,criarAcao(templateAcaoConsistenciaVendas,params));
		        				ql.adicionaColuna( daDetalhes);
		        				rq.adicionaLinha(ql);
		        				dRQ.setValor(rq);
	        			        dDec.setDado(dRQ);
	        			        dDec.setCorDestaque(2);
	        			        dDec.setTipoDado("Q");
	        				}
	        			linha.adicionaColuna(dDec);
	        			break;
        		}
		        				       
        		}
        		//se a transação não foi encontrada = não houve movto para aquela data e loja
        		if(!transacaoEncontrada)
		        {
        			da=criarDadoAcao(statusSemMovto,null);
        			dDec.setDado(da);
        			dDec.setTipoDado("A");
        			dDec.setCorDestaque(0);
        			linha.adicionaColuna(dDec);
		         }   
        	}

        	respostaBusca.adicionaLinha(linha);
        }
		
		respostaBusca.setFilaParametrosFormatacao(fila);
		return respostaBusca;
	}

	public ResultQueryComPaginacao buscaTransacoesVendaPaginadaVersaoHTML(
	        Vector parametros,
	        ParametrosInternacionalizacao parametrosInt)throws ExcecaoErroCAD
	{
	   Data data = null;
	    String codPDV = null;
	    Integer numTransacao = null;
	    // loja stays "" when not supplied and that value is passed on to the per-loja lookups.
	    String loja = "";

	    Vector paramsBusca = parametros;
	    // The last element of parametros must be a Vector holding page number at index 1 and page
	    // size at index 2; anything else throws ClassCastException or index errors. This is read
	    // before the empty check below, so an empty Vector fails here first.
	    Vector paramPaginacao = (Vector) parametros.lastElement();

	    int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
	    int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();
    
	    // Positions 0 to 3 are optional filters (Data, PDV String, Integer transaction, loja
	    // String); null skips a filter, and a wrong type raises ExcecaoParametroInvalido wrapped
	    // in ExcecaoErroCAD.
	    if(paramsBusca.size() == 0)
	        return new ResultQueryComPaginacao();
        
	    if(   (paramsBusca.size() >= 1)
	            &&(paramsBusca.elementAt(0) != null) ){
	        if( !(paramsBusca.elementAt(0) instanceof Data)){
	            throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
	    }
	        data = (Data) paramsBusca.elementAt(0);

	    }
	    
	    if((paramsBusca.size() >= 2)
	            && (paramsBusca.elementAt(1) != null) ){
	        if( !(paramsBusca.elementAt(1) instanceof String)){
	                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	        }
	        codPDV = (String) paramsBusca.elementAt(1);

	        // A blank PDV counts as no PDV filter.
	        if(codPDV.trim().length() == 0)
	            codPDV = null;
	    }
	    
	    if((paramsBusca.size() >= 3)
	            && (paramsBusca.elementAt(2) != null) ){
	        if( !(paramsBusca.elementAt(2) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	            numTransacao = (Integer) paramsBusca.elementAt(2);
	    }

	    if((paramsBusca.size() >= 4)
	            && (paramsBusca.elementAt(3) != null) ){
	        if( !(paramsBusca.elementAt(3) instanceof String)){
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());            
	            }
	        
	        loja = (String) paramsBusca.elementAt(3);
	    }

	    CADBancoTransacoes bd = null;

	    ResultQueryComPaginacao respostaBusca = null;		
	    try
	    {			
	        TLogVenda cadTransacoes = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);			
	        bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);			
	        respostaBusca = new ResultQueryComPaginacao();
	        // The search runs inside a transaction that is committed right after the read. Each
	        // failure branch below tries to roll back and only logs if rollback also fails.
	        bd.beginTransaction(6);			    	
	        
	        EstruturaPagina estruturaPagina = null;
	        estruturaPagina = cadTransacoes.buscaPaginadaFiltro(
	                10, loja,data,codPDV,numTransacao
	                , numElementos, numPagina);
			bd.commitTransaction();			
			
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The reported page number comes from SEGUNDA_PAGINA, while the rows of all three
			// pages, PRIMEIRA through TERCEIRA, are added below, each under its own page index.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			
			for(int i=EstruturaPagina.PRIMEIRA_PAGINA;i<= EstruturaPagina.TERCEIRA_PAGINA;i++) 
			{
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null)
				{
					for(Iterator iterator = collection.iterator(); iterator.hasNext();)
					{
					    QueryLine linha  = new QueryLine();
						TransVendaComPedido trans = (TransVendaComPedido) iterator.next();
						
						//adiciona uma coluna inicial com o valor do radio
						DadoString dRadio= new DadoString();
						String lojaAtributo = codificaAtributoHtml(loja);
						// The radio value joins loja, date, PDV and transaction number with "#";
						// loja and PDV are escaped so a "#" or space inside them cannot split the
						// value or end the unquoted attribute. The date and number are written
						// raw, so their toString must not hold spaces.
						String radio ="<input name="+lojaAtributo+" type=radio value="+lojaAtributo+"#"+trans.getData()+"#"+codificaAtributoHtml(trans.getNumeroPDV())+"#"+trans.getNumero()+" onClick=transSelec(this.value)>";
						dRadio.setValor(radio);
						linha.adicionaColuna(dRadio);
						
						//guarda o valor da loja que esse radio se refere
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						 linha.adicionaColuna( dData);						
						
						
						DadoInt dNumeroCupom = new DadoInt();
						dNumeroCupom.setValor(trans.getNumeroCupom());
						linha.adicionaColuna( dNumeroCupom);	

						DadoString dNumeroPdv = new DadoString();
						dNumeroPdv.setValor(trans.getNumeroPDV());
						dNumeroPdv.setDescricao("");
						linha.adicionaColuna( dNumeroPdv);

						DadoInt dNumero = new DadoInt();
						dNumero.setValor(trans.getNumero());
						linha.adicionaColuna( dNumero);
						
						
						// A null date leaves the hour cell empty instead of failing; a null total
						// does the same for the value cell.
						DadoHora dHora = new DadoHora();
						if(trans.getData() != null) {
							dHora.setValor(trans.getData().getHora());
						}
						linha.adicionaColuna( dHora);
						
						DadoString dCliente = new DadoString();
						dCliente.setValor("");
						if((trans.getClienteTransacao() != null) &&
						    (trans.getClienteTransacao()
								.getNome() != null)){
			   						dCliente.setValor(trans.getClienteTransacao()
							.getNome());
						}
						linha.adicionaColuna(dCliente);														
						
						DadoCSIBigDecimal dValor = new DadoCSIBigDecimal();
						if(trans.getValorTotalCupom() != null) {
							dValor.setValor(trans.getValorTotalCupom());
						}
						linha.adicionaColuna( dValor);
															
															
						// The column order here (radio, loja, data, cupom, PDV, número, hora,
						// cliente, valor) must match the order of the ParametrosFormatacao added
						// below.
						respostaBusca.adicionaLinha(i,linha);
					}
				}
			}
			
			//Montando ParametrosFormatacao
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			

			ParametrosFormatacao pRadio = new ParametrosFormatacao(
			        0, 1, 10, "", ",", ".",
					5, 
					6,
					"S", "", false);
			fila.incluiParametros(pRadio);
			
			ParametrosFormatacao pLoja  = new ParametrosFormatacao(
			        0,
			        1,
					10,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
                    	false);
			fila.incluiParametros(pLoja);			

			ParametrosFormatacao pData = new ParametrosFormatacao(
			        0, 1, 15, "", ",", ".",
					5, 6,
					"D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
			pData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(pData);			
			
			ParametrosFormatacao pNumCupom = new ParametrosFormatacao(
			        0, 1, 20, "", ",", ".",
                    5, 
                    6,
                    "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumCupom);			
			
			ParametrosFormatacao pNumPdv = new ParametrosFormatacao(
			        0, 1, 20, "", ",", ".",
					5, 6,
					"S", 
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumPdv);			
			
			ParametrosFormatacao pNumTrans = new ParametrosFormatacao(
			        0, 1, 25, "", "," , ".",
                    5, 
                    6,
                    "I",
                    MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumTrans);			
			
			ParametrosFormatacao pHora = new ParametrosFormatacao(
			        0, 1, 10, "", ",", ".",
                    5, 
                    6, 
                    "H",
					MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
			pHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(pHora);			
			
			ParametrosFormatacao pCliente = new ParametrosFormatacao(
			        0, 1, 30, "","," , ".",
			                5, 6,
					"S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE, 
							parametrosInt.getLocale()), false);
			fila.incluiParametros(pCliente);			
			
			ParametrosFormatacao pValorTotal = new ParametrosFormatacao(
			        0, 1, 15, "", "," , ".",
			                5, 
			                6, 
			                "F",
			                MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(pValorTotal);			

			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same fila is set both as the formatting queue and as the formatting parameters
			// of the result.
			respostaBusca.setParametrosFormatacao(fila);
		}
		catch(ExcecaoCADFatal e){
		    try{
		        // bd is still null if the lookup at 261 failed, so this call then throws
		        // NullPointerException, which the inner catch logs before the error is rethrown.
		        bd.rollbackTransaction();
		    } catch(Exception f){
		        CSIDebug.println(f);
		    	}
		    throw new ExcecaoErroCAD(e);
	}
		catch(ExcecaoCADTransacaoEmAndamento e){
		    try{
		        bd.rollbackTransaction();
		    } catch(Exception f){
		        CSIDebug.println(f);
		    }
		    throw new ExcecaoErroCAD(e);
		    }
		catch(ExcecaoCADOpcaoInvalida e){
		        try{
		            bd.rollbackTransaction();
		        } catch(Exception f){    		                
		            CSIDebug.println(f);
				}
		            throw new ExcecaoErroCAD(e);
		}		
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
		    try{
		        bd.rollbackTransaction();
		    } catch(Exception f){
		        CSIDebug.println(f);
		    }
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e){
		    try{
		        bd.rollbackTransaction();
		    } catch(Exception f){
		        CSIDebug.println(f);
		    	}
		            
		            respostaBusca = new ResultQueryComPaginacao();
		            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();			
		    try{
			    ParametrosFormatacao pRadio = new ParametrosFormatacao(
			            0, 1, 10, "", ",", ".",
			                5, 
			                6,
							"S", "", false);
			fila.incluiParametros(pRadio);
			
			ParametrosFormatacao pLoja  = new ParametrosFormatacao(
			        0, 1, 10, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
		             false);
			fila.incluiParametros(pLoja);			
					
			ParametrosFormatacao pData = new ParametrosFormatacao(
			        0, 1, 15, "", ",", ".",
					5, 6,
					"D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA,
							parametrosInt.getLocale()), false);
			pData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(pData);			
					
			ParametrosFormatacao pNumCupom = new ParametrosFormatacao(
			        0, 1, 20, "", ",", ".",
                    5, 
                    6,
                    "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumCupom);			
					
			ParametrosFormatacao pNumPdv = new ParametrosFormatacao(
			        0, 1, 20, "", ",", ".",
					5, 
					6,
                    "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumPdv);			
					
			ParametrosFormatacao pNumTrans = new ParametrosFormatacao(
			        0, 1, 25, "","," , ".",
                    5, 
                    6,
                    "I",
                    MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumTrans);			
					
			ParametrosFormatacao pHora = new ParametrosFormatacao(
			        0, 1, 10, "","," , ".",
                    5, 
                    6, 
                    "H",
					MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()), false);
			pHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(pHora);			
					
			ParametrosFormatacao pCliente = new ParametrosFormatacao(
                    0, 1, 30,
                    "", "," , ".",
                    5, 
                    6,
                    "S",
					MensagensClient.getDescricao(CONSULTA_LA_CLIENTE,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(pCliente);			
					
			ParametrosFormatacao pValorTotal = new ParametrosFormatacao(
                    0, 1, 15, "" ,",",".",
                    5, 
                    6, 
                    "F",
                    MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(pValorTotal);			

			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
		        } catch(Exception f){
			CSIDebug.println(f);
		        }
		    }
		catch(ExcecaoDadoInvalido e){
		    CSIDebug.println(e);
		    CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");            
		     try{
		            bd.rollbackTransaction();
		     } catch(Exception f){
		       CSIDebug.println(f);
		     }
		            
		     respostaBusca = new ResultQueryComPaginacao();
		     FilaParametrosFormatacao fila = new FilaParametrosFormatacao();			
			try {				
            ParametrosFormatacao pRadio = new ParametrosFormatacao(
            		0, 1, 10, "", ",", ".",
					5, 
					6,
					"S", "", false);		    
		    fila.incluiParametros(pRadio);
		                        
		    ParametrosFormatacao pLoja  = new ParametrosFormatacao(
		            0, 1, 10, "", ",", ".",
                    5, 
                    6, 
                    "S", 
                    MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
                false);
		    fila.incluiParametros(pLoja);			
		    			
		    ParametrosFormatacao pData = new ParametrosFormatacao(
		            0, 1, 15, "", ",", ".",
                    5, 
                    6,
                    "D",
                    MensagensClient.getDescricao(CONSULTA_LA_DATA,
		                    parametrosInt.getLocale()), false);
		    pData.setFormatoData(parametrosInt.getPadraoData());
		    fila.incluiParametros(pData);			
               
		    ParametrosFormatacao pNumCupom = new ParametrosFormatacao(
                    0, 1, 20, "", ",", ".",
                    5,
                    6,
                    "I",
                    MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pNumCupom);			
               
		    ParametrosFormatacao pNumPdv = new ParametrosFormatacao(
                    0, 1, 20, "", ",", ".",
                    5,
                    6, 
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pNumPdv);			
                 
		    ParametrosFormatacao pNumTrans = new ParametrosFormatacao(
                    0, 1, 25,"", "," , ".",
                    5, 
                    6,
                    "I",
                    MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pNumTrans);			
                 
		    ParametrosFormatacao pHora = new ParametrosFormatacao(
                    0, 1, 10, "", "," , ".",
                    5,
                    6, 
                    "H",
                    MensagensClient.getDescricao("CONSULTA_LA_HORA",
		                    parametrosInt.getLocale()), false);
		    pHora.setFormatoHora(parametrosInt.getPadraoHora());
		    fila.incluiParametros(pHora);			
                 
		    ParametrosFormatacao pCliente = new ParametrosFormatacao(
                    0, 1, 30, "",",", ".",
                    5, 
                    6, 
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CLIENTE,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pCliente);			
                 
		    ParametrosFormatacao pValorTotal = new ParametrosFormatacao(
                    0, 1, 15, "", ",",".",
                    5, 
                    6, 
                    "F",
                    MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pValorTotal);			
												
			respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);        
		} catch(Exception f){                        
                        CSIDebug.println(f);
                    }
            }
	
	return respostaBusca;
	    }

	/**
	 * Escapes a value for use inside an unquoted HTML attribute. Letters, digits and "-", "_",
	 * ".", ":" pass through; every other char becomes a decimal entity, so a space gives "&#32;"
	 * and "#" gives "&#35;". A null input becomes the text "null" via String.valueOf, not an
	 * exception.
	 */
	private static String codificaAtributoHtml(String valor)
	{
		String texto = String.valueOf(valor);
		StringBuffer sb = new StringBuffer(texto.length());
		for(int i = 0; i < texto.length(); i++)
		{
			char c = texto.charAt(i);
			if(Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' || c == ':')
				sb.append(c);
			else
				sb.append("&#").append((int) c).append(';');
		}
		return sb.toString();
	}

  public ResultQueryLight buscaInfoBancariasDasLojas(java.lang.String[] vcodigos) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    // Fails with ExcecaoErroCAD instead of a NullPointerException when the store repository has
    // not been set.
    if (cadLojas == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
    }
    return cadLojas.buscaInfoBancariasDasLojas(vcodigos);
  }

  public java.util.List buscaListaUFs() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    // Same guard as buscaInfoBancariasDasLojas.
    if (cadLojas == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
    }
    return cadLojas.buscaListaSiglasNomeUF();
  }

  public ResultQuery buscaUsuariosPorLoginAlfa(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaUsuariosPorLoginAlfa");
    return buscUsuario.buscaUsuariosPorLoginAlfa(parametros, parametrosInt);
  }

  public ResultQuery buscaUsuariosPorLoginNumerico(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    CSIDebug.println("::: SPBuscaDadosGerais_Rel :::: buscaUsuariosPorLoginNumerico");
    return buscUsuario.buscaUsuariosPorLoginNumerico(parametros, parametrosInt);
  }

  /** Ordena eventos de transacao pelo NSU. */
  class Ordenador implements java.util.Comparator {
    /**
     * Each NSU must parse as an int. A non-numeric or null NSU throws NumberFormatException from
     * the sort. Ordering is ascending, for example NSU "7" sorts before "12".
     */
    public int compare(Object parc1, Object parc2) {
      int l1 = Integer.parseInt(((EventoTransacao) parc1).getNsu());
      int l2 = Integer.parseInt(((EventoTransacao) parc2).getNsu());
      return (l1 - l2);
    }

    public boolean equals(Object dados2) {
      return super.equals(dados2);
    }
  }

  public Collection ordenaCollection(Collection col) {
    // Sorting is done on a new list, so the collection passed in keeps its order. Elements must
    // all be EventoTransacao.
    ArrayList al = new ArrayList(col);
    Collections.sort(al, new Ordenador());
    return al;
  }

  public ResultQuery buscaSituacaoFechamentoLojasR(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    Data dataInicial = null;
    Data dataFinal = null;
    String[] lojas = null;
    // Defaults to 4 (all), so fewer than four parameters or a null fourth one gives the unfiltered
    // search.
    int statusParaBusca = 4;

    Vector paramsBusca = parametros;
    IntRepositorioTransacoes repTransacoes = FabricaDALEP.getCadastroTransacoes();

    CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR()::INICIO");

    // An empty vector returns an empty result before any query. Missing trailing parameters leave
    // the dates or store list null, and they are passed on as null.
    if (paramsBusca.isEmpty()) {
      return (new ResultQuery());
    }
    if (paramsBusca.size() >= 1) {
      // Only Data is accepted in positions 0 and 1. Anything else, including null, is reported as
      // ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
      if (!(paramsBusca.get(0) instanceof Data)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      dataInicial = (Data) paramsBusca.get(0);
    }
    if (paramsBusca.size() >= 2) {
      if (!(paramsBusca.get(1) instanceof Data)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      dataFinal = (Data) paramsBusca.get(1);
    }
    if (paramsBusca.size() >= 3) // lista de lojas
    {
      if (paramsBusca.get(2) != null) {
        if (!(paramsBusca.get(2) instanceof Vector)) {
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        Vector vLojas = (Vector) paramsBusca.get(2);
        // The array is sized to the vector, so toArray fills it in place. Every element must be a
        // String, or toArray throws ArrayStoreException.
        lojas = new String[vLojas.size()];
        lojas = (String[]) vLojas.toArray(lojas);
      }
    }
    if (paramsBusca.size() >= 4) // opcao aberto fechado problema ou todos
    {

      if (paramsBusca.elementAt(3) != null) {
        // The fourth parameter must be a String holding a number. A non-String fails in this cast
        // with ClassCastException, outside the ExcecaoErroCAD wrapping used for non-numeric text.
        String opcString = (String) paramsBusca.elementAt(3);

        try {
          statusParaBusca = Integer.parseInt(opcString);
        }
        catch (NumberFormatException nfe) {
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
      }
    }
    String statusStr = null;
    // Only 1, 2 and 3 map to a status filter. 4 and any other number pass null, so the repository
    // query runs with no status filter.
    switch (statusParaBusca) {
      case 1:
        statusStr = "Aberto";
        break;
      case 2:
        statusStr = "Fechado";
        break;
      case 3:
        statusStr = "Problema";
        break;
      default:
        statusStr = null;
    }
    Collection trs = null;
    try {
      trs = repTransacoes.buscaTransacoesLogFechamento(lojas, dataInicial, dataFinal, statusStr);
    }
    catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada");
      trs = new ArrayList();

    }

    // These start empty so a missing template constant is logged and the report still builds, just
    // without that action text.
    String templateAcaoFechamentoDia = "";
    String templateAcaoConsistenciaVendas = "";
    try {
      templateAcaoFechamentoDia = ConstantesGenericaJScript.getDescricao("ACAO_FECHAMENTO_DIA");
      templateAcaoConsistenciaVendas = ConstantesGenericaJScript.getDescricao("ACAO_CONSISTENCIA_VENDAS");
    }
    catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println(e);
    }
    // Labels are resolved in the caller's locale. The "all" builder needs every one of them, the
    // filtered builder only the details label.
    String statusFechado = MensagensClient.getDescricao("STATUS_LOJA_FECHADA", parametrosInt.getLocale());
    String statusAberto = MensagensClient.getDescricao("STATUS_LOJA_EM_ABERTO", parametrosInt.getLocale());
    String statusSemMovto = MensagensClient.getDescricao("STATUS_LOJA_SEM_MOVTO", parametrosInt.getLocale());
    String statusProb = MensagensClient.getDescricao("STATUS_PROB", parametrosInt.getLocale());
    String detalhes = MensagensClient.getDescricao("DETALHES_TRANSACAO_FECHAMENTO", parametrosInt.getLocale());

    // The repository query above has already run by this point. Numbers outside 1 to 4 reach the
    // final branch and get an empty result.
    if ( (statusParaBusca == 1) || (statusParaBusca == 2) || (statusParaBusca == 3)) // aberto, fechado ou problema
    {
      return defineResultQueryStatusAbertoFechadoProblema(lojas,dataInicial,dataFinal,trs,statusParaBusca,parametrosInt,
                                                          detalhes,templateAcaoFechamentoDia,templateAcaoConsistenciaVendas);
    }
    else if (statusParaBusca == 4) { // todos
      return defineResultQueryStatusTodos(lojas,dataInicial,dataFinal,trs,parametrosInt,statusAberto,statusFechado,statusProb,statusSemMovto,
                                            detalhes,templateAcaoFechamentoDia,templateAcaoConsistenciaVendas);
    }
    else {
      return (new ResultQuery());

    }

  }

  public ResultQuery buscaPlanoPagamentoPorForma(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    return buscPlanPag.buscaPlanoPagamentoPorNome(parametros, parametrosInt);
  }

  public String[][] buscaAutorizadorasCombo() throws ExcecaoErroCAD {
    return FabricaDALEP.getCadastroEventoRecebimento().buscaAutorizadorasCombo();
  }

  public String[][] buscaTiposCartaoCombo() throws ExcecaoErroCAD {
    return FabricaDALEP.getCadastroEventoRecebimento().buscaTiposCartaoCombo();
  }

  public ResultQuery buscaEventoRecebimentoPorNome(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    //Varíaveis
    String nome = "";
    //Verificando parametros
    if (parametros.size() >= 1) {
      if (!(parametros.elementAt(0) instanceof String)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      nome = (String) parametros.elementAt(0);
    }
    //resposta
    ResultQuery resposta = new ResultQuery();

    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

    // If nothing is found the empty ResultQuery created above is kept. It still receives the
    // column formatting, so the screen shows headers with no rows.
    try {
      resposta = FabricaDALEP.getCadastroEventoRecebimento().buscaEventoRecebimentoPorNome(nome);
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(erro);

    }

    // If the labels cannot be built, the empty queue created above is attached instead.
    try {
      fila = montarFilaParametrosFormatacaoConsultaEventoRecebimento(parametrosInt);
    }
    catch (ExcecaoDadoInvalido erro) {
      CSIDebug.println(erro);

    }

    resposta.setFilaParametrosFormatacao(fila);

    return resposta;
  }

  /**
   * Four columns in this order: code (width 10), name (60), initial value (15) and final value
   * (15). Labels come from message keys in the caller's locale.
   */
  private FilaParametrosFormatacao montarFilaParametrosFormatacaoConsultaEventoRecebimento(ParametrosInternacionalizacao parametrosInt) throws ExcecaoDadoInvalido {
    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

    //Codigo
    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 10,
                                                       "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
    fila.incluiParametros(p1);

    //Nome
    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 60,
                                                       "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
    fila.incluiParametros(p2);

    //Valor Inicial
    ParametrosFormatacao p3 = new ParametrosFormatacao(1, 1, 15,
                                                       "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("EV_REC_LBINI_VAL", parametrosInt.getLocale()), false);
    fila.incluiParametros(p3);

    //Valor Final
    ParametrosFormatacao p4 = new ParametrosFormatacao(1, 1, 15,
                                                       "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("EV_REC_LBFIM_VAL", parametrosInt.getLocale()), false);
    fila.incluiParametros(p4);

    return fila;
  }

  public ResultQuery buscaEventoRecebimentoPorCodigoManual(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    //Varíaveis
    String codigoManual = "";
    //Verificando parametros
    if (parametros.size() >= 1) {
      if (!(parametros.elementAt(0) instanceof String)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      codigoManual = (String) parametros.elementAt(0);
    }
    //resposta
    ResultQuery resposta = new ResultQuery();

    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

    // Same fallbacks as buscaEventoRecebimentoPorNome: an empty result when nothing is found, and
    // an empty queue when the labels fail.
    try {
      resposta = FabricaDALEP.getCadastroEventoRecebimento().buscaEventoRecebimentoPorCodigoManual(codigoManual);
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(erro);

    }

    try {
      fila = montarFilaParametrosFormatacaoConsultaEventoRecebimento(parametrosInt);
    }
    catch (ExcecaoDadoInvalido erro) {
      CSIDebug.println(erro);

    }

    resposta.setFilaParametrosFormatacao(fila);

    return resposta;
  }

  public java.util.List buscaListaCodsTiposCatFiscal() throws ExcecaoErroCAD {
    return buscCategoriaFiscal.buscaListaCodsTipos();
  }

  public ResultQuery buscaPlanoPagamentoEvRecPorNome(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    //Varíaveis
    String nome = "";
    //Verificando parametros
    if (parametros.size() >= 1) {
      // Only a String is accepted as the name. With no parameters the search uses an empty name.
      if (!(parametros.elementAt(0) instanceof String)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      nome = (String) parametros.elementAt(0);
    }
    //resposta
    ResultQuery resposta = new ResultQuery();

    try {
      resposta = FabricaDALEP.getCadastroPlanosPagamento().buscaPlanosEventoRecPorNome(nome);

      // Two columns: code (width 20) and name (80). These are wider than the event-receipt layout.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

      //Codigo
      ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
                                                         MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
      fila.incluiParametros(p1);

      //Nome
      ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                                         MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
      fila.incluiParametros(p2);

      resposta.setFilaParametrosFormatacao(fila);

    }
    catch (ExcecaoObjetoInexistente e) {
      // When nothing is found, a fresh result still carries the same two columns, so the caller
      // gets headers with no rows. Failures while building them are only logged.
      resposta = new ResultQuery();
      try {
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

        //Codigo
        ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
                                                           MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros(p1);

        //Nome
        ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                                           MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
        fila.incluiParametros(p2);

        resposta.setFilaParametrosFormatacao(fila);

      }
      catch (Exception f) {
        CSIDebug.println(f);

      }
    }
    catch (ExcecaoDadoInvalido e) {
      try {
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

        //Codigo
        ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
                                                           MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros(p1);

        //Nome
        ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                                           MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
        fila.incluiParametros(p2);

        resposta.setFilaParametrosFormatacao(fila);

      }
      catch (Exception f) {
        CSIDebug.println(f);

      }

      resposta = new ResultQuery();
    }

    return resposta;
  }

  public Collection buscaTodasOperacoesPDV() throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
    return FabricaDALEP.getCadastroOperacaoPDV().buscaTodos();
  }

  public Collection buscaTiposEvento() throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
    return FabricaDALEP.getCadastroTipoEvento().busca();
  }
}
