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

}
