/*
 * Answers look-up queries for selection screens. executeQuery matches a command string and calls
 * one private search, which reads stores, products, users, sellers, product types, orders, check
 * restrictions, serial numbers or merchandise groups through the registry held in
 * concentradorCadastros. Most searches follow the same steps: check the Vector of parameters by
 * position and type, begin a transaction on a data-store object, run one query on the matching
 * registry object, commit, and only then turn each returned object into a QueryLine of columns.
 * Each result also gets a FilaParametrosFormatacao whose column titles come from MensagensClient
 * for the caller's locale. Data-store failures become ExcecaoErroCAD, while "not found" and
 * invalid data usually give an empty result that still has its column entries.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CestaEP;
import com.fensaro.info.produtosEP.ProdutoAgregadoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import java.util.Enumeration;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;

/**
 * The only state an instance keeps between calls is the registry it captured at construction.
 * Every search builds a new ResultQuery for its answer, so consecutive executeQuery calls do not
 * share rows or formatting. All data access goes through getConcentradorCadastros(), which returns
 * that captured registry.
 */
public class BuscaDadosGeraisMB {
   
    /**
     * Registry of domain registries (Cadastro*) and data-store objects (CADBanco*), read once from
     * the component in the constructor. Each search gets from here both the object it queries and
     * the handle whose beginTransaction, commitTransaction and rollbackTransaction bracket the
     * query.
     */
    private ConcentradorCadastrosComponente concentradorCadastros;
    private Componente componente;
    private boolean realizaControleAcesso = false;
    private boolean realizaLogOperacoes = false;

    /**
     * These constants are message keys, not display text. Each one is passed to
     * MensagensClient.getDescricao together with the caller's locale to get a column title.
     * Changing a value changes which message is looked up, and so the title shown for every column
     * that uses that key.
     */
    private static String CONSULTA_LA_NIVEL = "NIVEL";
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
    private static String CONSULTA_LA_DESC_COMPLETA ="CONSULTA_LA_DESC";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
    private static String CONSULTA_LA_EMAIL = "CONSULTA_LA_EMAIL";
    private static String CONSULTA_LA_REGIAO = "MONTADORA_REGIAO_ATUACAO";
    private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";
    private static String CONSULTA_LA_LOGIN_SP = "CONSULTA_LA_LOGIN_SP";
    private static String CONSULTA_LA_LOGIN_PDV = "CONSULTA_LA_LOGIN_PDV";
    private static String CONSULTA_LA_PERCENTUAL = "CONSULTA_LA_PERCENTUAL";
    private static String CONSULTA_LA_RAZAO_SOCIAL = "MONTADORA_BUSCA_POR_DESC";
    private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
    private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
    private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";

    /**
     * Key for the title of the formatted quantity-and-unit column that the product searches build
     * as their third column.
     */
    private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
    private static String NATUREZA_OPERACAO ="NATUREZA_OPERACAO";
    private static String LOCAL_FISCAL ="LOCAL_FISCAL";
    private static String CATEGORIA_FISCAL ="CATEGORIA_FISCAL";
    private static String FIGURA_FISCAL ="FIGURA_FISCAL";

    private static String FIGURA_ISS ="FIGURA_ISS";
    private static String FIGURA_ICMS ="FIGURA_ICMS";
    private static String FIGURA_IPI ="FIGURA_IPI";
    private static String CATEGORIA_ISS ="CATEGORIA_ISS";
    private static String CATEGORIA_ICMS ="CATEGORIA_ICMS";
    private static String CATEGORIA_IPI ="CATEGORIA_IPI";
    private static String CATEGORIA_IPMF ="CATEGORIA_IPMF";
    private static String CATEGORIA_COFINS ="CATEGORIA_COFINS";
    private static String CATEGORIA_PIS ="CATEGORIA_PIS";
    private static String PERCENTUAL_IMPOSTO ="PERCENTUAL_IMPOSTO";
    private static String PERCENTUAL_REDUCAO ="PERCENTUAL_REDUCAO";

    private static String TELA_CONS_LOG_COL_DATA = "TELA_CONS_LOG_COL_DATA";
    private static String TELA_CONS_LOG_COL_HORA = "TELA_CONS_LOG_COL_HORA";
    private static String TELA_CONS_LOG_COL_TRANSACAO= "TELA_CONS_LOG_COL_TRANSACAO";
    private static String TELA_CONS_LOG_COL_ERRO = "TELA_CONS_LOG_COL_ERRO";


    
	/**
	 * The constructor's only calls are super() on Object and the component's
	 * getConcentradorCadastros(), so the declared ExcecaoConfiguracaoInvalida and
	 * ExcecaoEstadoInvalido can come only from that getter. A component that cannot provide its
	 * registry therefore stops construction here, and a null component fails with
	 * NullPointerException.
	 */
	public BuscaDadosGeraisMB(Componente componenteParametro) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido{
		super();
		this.componente = componenteParametro;
		// This registry is assigned here and nowhere else in the class, so every later search uses
		// the same registry object obtained at this moment.
		concentradorCadastros = componente.getConcentradorCadastros();
	}
	/**
	 * busca os pedidos conforme os dados de consulta (Hashtable) do primeiro
	 * elemento de parametros e monta uma linha por pedido com numero, data,
	 * nome e RG do cliente
	 */
	private ResultQuery buscaConsultaPedido(Vector parametros, ParametrosInternacionalizacao paramInternacionalizacao)throws ExcecaoErroCAD{
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido()");
		// Slot 0 must be a Hashtable of search criteria, which is passed unchanged to
		// CadastroPedidoVenda.busca. An empty Vector makes firstElement throw
		// NoSuchElementException, and any other type throws ClassCastException. Both happen before
		// the try, so neither is converted to ExcecaoErroCAD.
		Hashtable hbuscas = (Hashtable)parametros.firstElement();
		ResultQuery respostaBusca = new ResultQuery();
		CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO");
        // Declared outside the try so that the catch blocks can call rollbackTransaction on it. If
        // the registry lookup fails before the assignment, the variable is still null. The
        // resulting NullPointerException is caught by the same empty handler that ignores rollback
        // failures.
        CADBancoPedidos bdc_pedidos = null;
        try {
			//INICIALIZERS
        	//DAL
			CadastroPedidoVenda cadConsultaPedidoVenda = getConcentradorCadastros().getCadastroPedidos();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 1");
			bdc_pedidos = getConcentradorCadastros().getCadastroBancoPedidos();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 2");

			//busca
			bdc_pedidos.beginTransaction(6);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 3");
			// The order query runs between beginTransaction and commitTransaction. The Collection
			// it returns is read only after the commit, so building the rows does not happen
			// inside the transaction.
			Collection col = cadConsultaPedidoVenda.busca(hbuscas);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 4");
			// The commit comes before any row is built. A failure during row building still
			// reaches a catch block that calls rollbackTransaction, and any exception that
			// rollback throws is ignored.
			bdc_pedidos.commitTransaction();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 5");
			CSIDebug.println("Executou query de consulta de pedido");
		
			//formatacao
			Iterator iteradorPedido = col.iterator();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 6");
			// Each PedidoVenda becomes one QueryLine with four text columns in a fixed order:
			// order number, date as text, client name and client RG. The four formatting entries
			// built after the loop are queued in the same order.
			while (iteradorPedido.hasNext()) {
				QueryLine linha = new QueryLine();
				PedidoVenda pd = (PedidoVenda) iteradorPedido.next();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 7");
		
				
				String numeroPedido = new String();
				// String.valueOf turns the order number into text, whatever its primitive or
				// wrapper type. The empty String created on the line before is replaced at once.
				numeroPedido = String.valueOf(pd.getNumeroPedido());
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM PEDIDO");
				String dataPedido = pd.getData().dataToString();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI DATA PEDIDO");
				String nomeCliente = pd.getNomeCliente();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NOME CLIENTE");
				String rgCliente = pd.getRGCliente();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM RG");


				DadoString dNumPed = new DadoString();
				dNumPed.setValor(numeroPedido);
				linha.adicionaColuna(dNumPed);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA NUM PEDIDO");
				DadoString dDataPed = new DadoString();
				dDataPed.setValor(dataPedido);
				linha.adicionaColuna(dDataPed);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA DATA PEDIDO");
				DadoString dNomeCli = new DadoString();
				dNomeCli.setValor(nomeCliente);				
				linha.adicionaColuna(dNomeCli);		
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA NOME CLIENTE");
				DadoString dRGCli = new DadoString();
				// A missing RG is stored as an empty string, so the fourth column is filled with
				// text even when the order has no RG.
				if (rgCliente != null)
					dRGCli.setValor(rgCliente);
				else
					dRGCli.setValor("");
				linha.adicionaColuna(dRGCli);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA RG CLIENTE");
		
				respostaBusca.adicionaLinha(linha);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI QUERYLINE NO RESULTQUERY");
			}
		
			//PARAMETROSFORMATACAO
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// Titles here are raw keys such as PEDIDO_TAB_COL_PEDIDO. The other searches instead
			// resolve their titles through MensagensClient with a locale. The four entries differ
			// only in their third argument (30, 20, 70 and 30) and their key.
			ParametrosFormatacao pColPedido = new ParametrosFormatacao(
					1,
					0, 30, "", "", "",
					0, 10,
					"S",
					"PEDIDO_TAB_COL_PEDIDO", false);
			filaParams.incluiParametros(pColPedido);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NUM PEDIDO");
			ParametrosFormatacao pColData = new ParametrosFormatacao(
					1,
					0, 20, "", "", "",
					0, 10,
					"S",
					"PEDIDO_TAB_COL_DATA", false);
			filaParams.incluiParametros(pColData);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL DATA PEDIDO");	
			ParametrosFormatacao pColNome = new ParametrosFormatacao(
					1,
					0, 70, "", "", "",
					0, 10,
					"S",
					"PEDIDO_TAB_COL_NOME", false);
			filaParams.incluiParametros(pColNome);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NOME CLIENTE");	
			ParametrosFormatacao pColRG = new ParametrosFormatacao(
					1,
					0, 30, "", "", "",
					0, 10,
					"S",
					"PEDIDO_TAB_COL_RG", false);
			filaParams.incluiParametros(pColRG);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL RG CLIENTE");
		
			respostaBusca.setFilaParametrosFormatacao(filaParams);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : INCLUI PARAMS FORMAT NO RESULTQUERY");
			
        }
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            // All four data-store exceptions are handled the same way: attempt a rollback, ignore
            // any failure of the rollback itself, and rethrow the original exception wrapped in
            // ExcecaoErroCAD, the only checked type this method declares.
            try {
            	bdc_pedidos.rollbackTransaction(); 
            } catch (Exception ex){}
            throw new ExcecaoErroCAD(e);
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e) {
            try {	
            	bdc_pedidos.rollbackTransaction(); 
            } catch (Exception ex){}
            throw new ExcecaoErroCAD(e);
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e) {
        	try {	
        		bdc_pedidos.rollbackTransaction(); 
        	} catch (Exception ex){}
        	throw new ExcecaoErroCAD(e);
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
            	bdc_pedidos.rollbackTransaction(); 
            } catch (Exception ex){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println("buscaHistorico() -> excecao obj inexistente");
            try {
				bdc_pedidos.rollbackTransaction();
			} catch(Exception ex){
			}
            // "Not found" is not an error for the caller. After the rollback, any rows already
            // added are discarded with a new empty ResultQuery, which then gets the same four
            // column entries. The caller therefore receives the usual columns with zero rows.
            respostaBusca = new ResultQuery();
            try {
				FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
				ParametrosFormatacao pColPedido = new ParametrosFormatacao(
						1,
						0, 30, "", "", "",
						0, 10,
						"S",
						"PEDIDO_TAB_COL_PEDIDO", false);
				filaParams.incluiParametros(pColPedido);
				ParametrosFormatacao pColData = new ParametrosFormatacao(
						1,
						0, 20, "", "", "",
						0, 10,
						"S",
						"PEDIDO_TAB_COL_DATA", false);
				filaParams.incluiParametros(pColData);	
				ParametrosFormatacao pColNome = new ParametrosFormatacao(
						1,
						0, 70, "", "", "",
						0, 10,
						"S",
						"PEDIDO_TAB_COL_NOME", false);
				filaParams.incluiParametros(pColNome);	
				ParametrosFormatacao pColRG = new ParametrosFormatacao(
						1,
						0, 30, "", "", "",
						0, 10,
						"S",
						"PEDIDO_TAB_COL_RG", false);
				filaParams.incluiParametros(pColRG);
				
				respostaBusca.setFilaParametrosFormatacao(filaParams);
			} catch (ExcecaoDadoInvalido edi) {
				// If building the fallback entries throws, only the stack trace is printed.
				// setFilaParametrosFormatacao is never reached, so the empty result is returned
				// without a formatting queue.
				edi.printStackTrace();
			}            
        }
        catch (ExcecaoDadoInvalido invalido) {
            try {
				bdc_pedidos.rollbackTransaction();
			} catch(Exception ex){
			}
            // Invalid data is handled exactly like "not found": rollback, a new empty result and
            // the same four titled entries.
            respostaBusca = new ResultQuery();
            try {
				FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
				ParametrosFormatacao pColPedido = new ParametrosFormatacao(
						1,
						0, 30, "", "", "",
						0, 10,
						"S",
						"PEDIDO_TAB_COL_PEDIDO", false);
				filaParams.incluiParametros(pColPedido);
				ParametrosFormatacao pColData = new ParametrosFormatacao(
						1,
						0, 20, "", "", "",
						0, 10,
						"S",
						"PEDIDO_TAB_COL_DATA", false);
				filaParams.incluiParametros(pColData);				
				ParametrosFormatacao pColNome = new ParametrosFormatacao(
						1,
						0, 70, "", "", "",
						0, 10,
						"S",
						"PEDIDO_TAB_COL_NOME", false);
				filaParams.incluiParametros(pColNome);	
				ParametrosFormatacao pColRG = new ParametrosFormatacao(
						1,
						0, 30, "", "", "",
						0, 10,
						"S",
						"PEDIDO_TAB_COL_RG", false);
				filaParams.incluiParametros(pColRG);
				
				respostaBusca.setFilaParametrosFormatacao(filaParams);
			} catch (ExcecaoDadoInvalido edi) {
				edi.printStackTrace();
			} 
        }

		//end formatacao
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido() = FIM :)");
		// Reached after the success path or after either fallback branch. The four data-store
		// exceptions never get here, because their handlers rethrow.
		return respostaBusca;
	}
	/**
	 * retorna o dicionario do cadastro de dicionarios
	 * @throws ExcecaoErroCAD
	 */
	public Dicionario buscaDicionario() throws ExcecaoErroCAD {
		// Public entry point, called directly rather than through executeQuery. It wraps the
		// dictionary read in a transaction opened on the products data store.
		CadastroDicionario cadastroDic;
		try{
			// A failure to get the dictionary registry is wrapped before any transaction exists,
			// so nothing has been started that would need ending.
			cadastroDic = getConcentradorCadastros().getCadastroDicionario();
		} catch(ExcecaoLocal e){
			throw new ExcecaoErroCAD(e);
		}
		try {
			// getCadastroBancoProdutos() is called again for the commit below. Both calls must
			// return the same data-store object for that commit to close the transaction begun
			// here.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		
		// The dictionary is returned only after the commit succeeds. A commit failure throws
		// ExcecaoErroCAD, and the dictionary read just before is discarded.
		Dicionario resultado = null;

		resultado = cadastroDic.getDicionario();

		try {
			// Only ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento are caught from the
			// commit. Each one is rethrown as ExcecaoErroCAD, the same way as the begin failures
			// above.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;
		 
	}
	/**
	 * busca Lojas atendo atendo 3 parmtros 1ºOpcao,2°campoDeOrdenacao,3ºSentidoDaOrdenacao
	 * @return resultado
	 * @throws ExcecaoErroCAD
	 */
	private ResultQuery buscaLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Lists stores that match a name fragment, as two columns: store code and trade name. The
		// fragment and the fixed value 2 are what buscaPorNome receives.
		String val = "";
		int campoOrder = 0;
		int sentidoOrder = 0;
		ResultQuery resposta = null;

		// Slot 0 must be a String, and slots 1 and 2 must be Integers. A wrong type in any present
		// slot raises ExcecaoParametroInvalido wrapped in ExcecaoErroCAD, before any data-store
		// access. Absent slots keep their defaults, so an empty Vector searches with an empty
		// fragment.
		if (parametros.size() >= 1) {
			if (parametros.elementAt(0) instanceof String)
				val = (String) parametros.elementAt(0);
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		if (parametros.size() >= 2) {
			if (parametros.elementAt(1) instanceof Integer)
				campoOrder = ((Integer) parametros.elementAt(1)).intValue();
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		if (parametros.size() >= 3) {
			if (parametros.elementAt(2) instanceof Integer)
				sentidoOrder = ((Integer) parametros.elementAt(2))
						.intValue();
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		resposta = new ResultQuery();
		CADBancoLojas bd = null;
		try {
			
				CadastroLoja cadLojas = getConcentradorCadastros().getCadastroLoja();
				bd = getConcentradorCadastros().getCadastroBancoLojas();
				// The transaction covers only buscaPorNome. The rows are built after
				// commitTransaction from the Collection it returned.
				bd.beginTransaction(6);

				Collection c = cadLojas.buscaPorNome(val,
						2, parametrosInt);
				bd.commitTransaction();
				Iterator interacao = c.iterator();
				// Each Loja becomes one row holding its code and then its trade name, the same
				// order as entries p1 and p2 below.
				while (interacao.hasNext()) {
					QueryLine linha = new QueryLine();
					Loja l = (Loja) interacao.next();
					DadoString d = new DadoString();
					d.setValor(l.getCodigo());
					linha.adicionaColuna(d);
					DadoString d1 = new DadoString();
					d1.setValor(l.getNomeFantasia());
					linha.adicionaColuna(d1);
					resposta.adicionaLinha(linha);
				}

				System.out.println("SpBuscaDadosGerais::buscaLojas->4");
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				// The two entries differ only in their third argument (20 for the code, 80 for the
				// name) and their title key. Each title is resolved by MensagensClient for the
				// locale in parametrosInt.
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1, 20, "", ",",
						".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1, 80, "", ",",
						".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				System.out.println("SpBuscaDadosGerais::buscaLojas->5");
			
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			// "Not found" and invalid data are handled alike. After the rollback, a new empty
			// ResultQuery gets the same two entries. If building them throws, that exception is
			// ignored and the empty result is returned with no queue.
			try {
				bd.rollbackTransaction();
			} catch (Exception ex) {
			}
			// Replacing resposta discards any rows added before the exception, so the fallback
			// result always has zero rows.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1, 20, "", ",",
						".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1, 80, "", ",",
						".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception e) {
			}
		} catch (ExcecaoDadoInvalido invalido) {
			try {
				bd.rollbackTransaction();
			} catch (Exception ex) {
			}
			// This branch repeats the "not found" fallback exactly: new empty result, code and
			// name entries, and any failure while building them ignored.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1, 20, "", ",",
						".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1, 80, "", ",",
						".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception e) {
			}
		}
		return resposta;
	}

    private static String CONSULTA_LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";

    /**
     * Searches products by description fragment and keeps only ProdutoAgregadoEP instances. Each
     * one becomes four columns: internal code with check digit, full description, quantity text
     * and the first automation code.
     */
    private ResultQuery buscaProdutoAgregadoPorDesc( Vector parametros ,ParametrosInternacionalizacao parametrosInt )throws ExcecaoErroCAD{
		String val = "";
		int qtde = 0;
		int inicio = 0;		
			// Slot 0 is the description fragment, slot 1 the maximum count and slot 2 the start
			// offset. The type checks run before the transaction, so a malformed Vector fails
			// without ever opening one.
			if(parametros.size() >= 1){
				if (!(parametros.elementAt(0) instanceof String)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				val = (String)parametros.elementAt(0);
			}
			if(parametros.size() >= 2){
				if (!(parametros.elementAt(1) instanceof Integer)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				qtde = ((Integer)parametros.elementAt(1)).intValue();
			}
			if(parametros.size() >= 3){
				if (!(parametros.elementAt(2) instanceof Integer)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				inicio = ((Integer)parametros.elementAt(2)).intValue();
			}
			ResultQuery resposta = new ResultQuery();
			CADBancoProdutos bd = null;
			try {
				CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
				bd = getConcentradorCadastros().getCadastroBancoProdutos();
				bd.beginTransaction(6);
				// 0: descricao, 1: quantidade, 2: inicio (busca paginada quando ha mais de um parametro)
				Collection collection;
				// With more than one slot, the paged browser query receives qtde and inicio. With
				// zero or one slot, the unpaged query receives the fragment only. For example, a
				// Vector holding only a fragment and a count (size 2) pages with an offset of 0.
				if ( parametros.size() > 1 ){
					System.out.println("Vou buscar...");
					collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
					System.out.println("Busquei.");
				}
				else{
					collection = cadProduto.buscaPorDescricao(val,parametrosInt);
				}
				bd.commitTransaction();
				// Every returned object is cast to ProdutoEP, so the query must return only
				// ProdutoEP instances. The filter below drops everything except aggregates, so a
				// page of qtde results can yield fewer rows, or none.
				for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
					QueryLine linha = new QueryLine();
					ProdutoEP produto = (ProdutoEP) iterator.next();
					// Seleciona apenas produtos agregados
					if(produto instanceof ProdutoAgregadoEP ){
						DadoString d = new DadoString();
						// The code column joins the Codigo number and its check digit with a
						// hyphen. For example, number 1234 with digit 5 gives "1234-5".
						d.setValor( new StringBuffer(String.valueOf(((Codigo)produto.getNscu()).getCodigo() )).append( "-" ).append( ((Codigo)produto.getNscu()).getDigitoVerificador() ).toString() );
						linha.adicionaColuna(d);
						DadoString d2 = new DadoString();
						d2.setValor(produto.getDescricaoCompleta());
						linha.adicionaColuna(d2);
						DadoString dadoQtd = new DadoString();
						String valor = "";
						if (produto.getQtdeUnitariaLiquida().greater(CSIBigDecimal.getZero())){
							dadoQtd.setValor(valor);
						}
						else{
							// formata a quantidade com 3 casas decimais seguida da unidade
							valor = String.valueOf(produto.getQtdeUnitariaLiquida());
							int qtdCasasDecimais = 3;
							String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
							// The decimal text is split at its first '.'. It must contain one,
							// because indexOf would return -1 and substring(0, -1) throws
							// StringIndexOutOfBoundsException.
							int indicePonto = valor.indexOf(".");
							String antesDoPonto = valor.substring(0,indicePonto);
							String depoisDoPonto = valor.substring(indicePonto+1,valor.length());
							int tamDepoisDoPonto = depoisDoPonto.length();
							int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
							String depoisDoPontoFormatado = null;
							// Three or more fraction digits are cut, not rounded. For example,
							// "2.3456" gives a difference of 1 and keeps "345".
							if (diferenca >= 0){
								depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
							}
							else{
								// With fewer than 3 fraction digits, StringUtil.completaString fills
								// them with '0' up to 3. For example, "1.5" has a shortfall of 2.
								diferenca = qtdCasasDecimais - tamDepoisDoPonto;
								depoisDoPontoFormatado = depoisDoPonto;
								depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado,qtdCasasDecimais,'0',4);
							}
							String antesDoPontoFormatado = antesDoPonto;
							// The integer part is passed to completaString with length 4 and a
							// space fill. It is joined to the fraction by the separator of
							// CSIMoney's default internationalization, not the caller's locale,
							// and followed by a space and the unit description.
							antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado,4,' ',3);
							valor = new StringBuffer(String.valueOf(antesDoPontoFormatado)).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
							dadoQtd.setValor(new StringBuffer(String.valueOf(valor)).append(" ").append(((ConstanteBD)produto.getUnidadeQtde()).getDescricao()).toString());
						}
						linha.adicionaColuna(dadoQtd);
						DadoString d3 = new DadoString();
						// Only the first automation code is shown, here through getChaveString().
						// nextElement requires at least one code, and on an empty set it throws
						// NoSuchElementException.
						CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
						d3.setValor(cod.getChaveString());
						linha.adicionaColuna(d3);
						resposta.adicionaLinha(linha);		            	
					}
				}
	           	// This queue is built only on the success path. Its four entries use the same
	           	// third-argument values (10, 50, 15 and 25) as the fallback branches, with the
	           	// description titled by CONSULTA_LA_DESC_COMPLETA.
	           	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC_COMPLETA,parametrosInt.getLocale()),false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);				
				return resposta;
			}
			catch (ExcecaoCADFatal e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoObjetoInexistente e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				// On "not found" or invalid data, the result is replaced by an empty one carrying
				// the four entries. Any exception while building those entries is ignored, which
				// leaves the result without a queue.
				resposta = new ResultQuery();
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
				try{
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
					fila.incluiParametros(pDescricao);
					ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
					fila.incluiParametros(pQtd);
					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodAuto);
					resposta.setFilaParametrosFormatacao(fila);				
				}catch(Exception e2){
				}
			} catch (ExcecaoDadoInvalido e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				resposta = new ResultQuery();
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
				try{
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
					fila.incluiParametros(pDescricao);
					ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
					fila.incluiParametros(pQtd);
					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodAuto);
					resposta.setFilaParametrosFormatacao(fila);				
				}catch(Exception e2){
				}
			}
			return resposta;
	}

	/**
	 * Same flow as the aggregate search: same parameter slots, paging rule, columns and fallbacks.
	 * The only difference is that the filter keeps CestaEP instances.
	 */
	private ResultQuery buscaProdutoCestaPorDesc( Vector parametros ,ParametrosInternacionalizacao parametrosInt )throws ExcecaoErroCAD{
		String val = "";
		int qtde = 0;
		int inicio = 0;		
			if(parametros.size() >= 1){
				if (!(parametros.elementAt(0) instanceof String)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				val = (String)parametros.elementAt(0);
			}
			if(parametros.size() >= 2){
				if (!(parametros.elementAt(1) instanceof Integer)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				qtde = ((Integer)parametros.elementAt(1)).intValue();
			}
			if(parametros.size() >= 3){
				if (!(parametros.elementAt(2) instanceof Integer)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				inicio = ((Integer)parametros.elementAt(2)).intValue();
			}
			ResultQuery resposta = new ResultQuery();
			CADBancoProdutos bd = null;
			try {
				CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
				bd = getConcentradorCadastros().getCadastroBancoProdutos();
				bd.beginTransaction(6);
				// 0: descricao, 1: quantidade, 2: inicio (busca paginada quando ha mais de um parametro)
				Collection collection;
				// Paging starts once a second slot is present. For example, ["abc", 20, 40] asks
				// the browser query for up to 20 products starting at offset 40, before the
				// CestaEP filter narrows them.
				if ( parametros.size() > 1 ){
					System.out.println("Vou buscar...");
					collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
					System.out.println("Busquei.");
				}
				else{
					collection = cadProduto.buscaPorDescricao(val,parametrosInt);
				}
				bd.commitTransaction();
				for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
					QueryLine linha = new QueryLine();
					// instanceof also keeps any subclass of CestaEP. Every other ProdutoEP is
					// still taken from the iterator but produces no row, and the QueryLine created
					// for it is discarded.
					ProdutoEP produto = (ProdutoEP) iterator.next();
					// Seleciona apenas cestas
					if(produto instanceof CestaEP){
						DadoString d = new DadoString();
						d.setValor( new StringBuffer(String.valueOf(((Codigo)produto.getNscu()).getCodigo() )).append( "-" ).append( ((Codigo)produto.getNscu()).getDigitoVerificador() ).toString() );
						linha.adicionaColuna(d);
						DadoString d2 = new DadoString();
						d2.setValor(produto.getDescricaoCompleta());
						linha.adicionaColuna(d2);
						DadoString dadoQtd = new DadoString();
						String valor = "";
						if (produto.getQtdeUnitariaLiquida().greater(CSIBigDecimal.getZero())){
							dadoQtd.setValor(valor);
						}
						else{
							// formata a quantidade com 3 casas decimais seguida da unidade
							valor = String.valueOf(produto.getQtdeUnitariaLiquida());
							int qtdCasasDecimais = 3;
							String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
							// The quantity text must contain a '.'. The split below uses the
							// position of the first one.
							int indicePonto = valor.indexOf(".");
							String antesDoPonto = valor.substring(0,indicePonto);
							String depoisDoPonto = valor.substring(indicePonto+1,valor.length());
							int tamDepoisDoPonto = depoisDoPonto.length();
							int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
							String depoisDoPontoFormatado = null;
							// Fraction digits beyond three are dropped without rounding. For
							// example, "0.7556" keeps "755".
							if (diferenca >= 0){
								depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
							}
							else{
								diferenca = qtdCasasDecimais - tamDepoisDoPonto;
								depoisDoPontoFormatado = depoisDoPonto;
								depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado,qtdCasasDecimais,'0',4);
							}
							String antesDoPontoFormatado = antesDoPonto;
							antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado,4,' ',3);
							valor = new StringBuffer(String.valueOf(antesDoPontoFormatado)).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
							// Builds the final quantity text: padded integer part, default display
							// separator, three fraction digits, a space, then the description of
							// the ConstanteBD returned by getUnidadeQtde().
							dadoQtd.setValor(new StringBuffer(String.valueOf(valor)).append(" ").append(((ConstanteBD)produto.getUnidadeQtde()).getDescricao()).toString());
						}
						linha.adicionaColuna(dadoQtd);
						DadoString d3 = new DadoString();
						// Uses the first automation code's getChaveString() as the fourth column.
						// The set must not be empty.
						CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
						d3.setValor(cod.getChaveString());
						linha.adicionaColuna(d3);
						resposta.adicionaLinha(linha);		            	
					}
				}
	           	// The success queue repeats the four product entries, titling the description with
	           	// CONSULTA_LA_DESC.
	           	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);				
				return resposta;
			}
			catch (ExcecaoCADFatal e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoObjetoInexistente e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				// In both fallback branches, rows added before the failure are discarded. The
				// caller receives the four entries and zero rows.
				resposta = new ResultQuery();
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
				try{
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
					fila.incluiParametros(pDescricao);
					ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
					fila.incluiParametros(pQtd);
					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodAuto);
					resposta.setFilaParametrosFormatacao(fila);				
				}catch(Exception e2){
				}
			} catch (ExcecaoDadoInvalido e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				resposta = new ResultQuery();
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
				try{
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
					fila.incluiParametros(pDescricao);
					ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
					fila.incluiParametros(pQtd);
					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodAuto);
					resposta.setFilaParametrosFormatacao(fila);				
				}catch(Exception e2){
				}
			}
			return resposta;
	}

	/**
	 * Pesquisa produtos especiais por descricao
	 *
	 *@param  pParametros conjunto de parametros para pesquisa. O primeiro elemento eh
	 *o trecho da descricao a ser pesquisado. Pode conter um segundo parametro
	 *indicando o numero maximo de registros a ser trazido e um terceiro indicando o offset
	 *a ser trazido
	 *
	 *@param  pParametrosInt parametros de internacionalizacao
	 *
	 *@return resultado da query
	 *
	 *@exception  ExcecaoErroCAD  encapsula todas as excecoes
	 *geradas pela base de dados
	 */
	 private ResultQuery buscaProdutoEspecialPorDesc (Vector               pParametros,
            												   ParametrosInternacionalizacao pParametrosInt
            	                                              )
        									 throws ExcecaoErroCAD
	 {

		 // Defaults used when a slot is absent: an empty fragment, 0 records and offset 0. The
		 // count and offset reach the query only in the paged branch.
		 String       vTrechoDescricao           =  "";

		 int          vMaxRegs                   =  0;

		 int          vOffset                    =  0;


		 /* Verifica os parametros */
		 if (pParametros.size() >= 1)
		 {
			 // Each present slot must have its type (String, then Integer, then Integer).
			 // Otherwise the method throws before obtaining any registry.
			 if (! (pParametros.elementAt(0) instanceof String))
			 {
				   throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			 }
			 vTrechoDescricao  =  (String) pParametros.elementAt(0);
		 }

		 if (pParametros.size() >= 2)
		 {
			  if (! (pParametros.elementAt(1) instanceof Integer))
			  {
				    throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			  }
			  vMaxRegs  =  ((Integer) pParametros.elementAt(1)).intValue();
		 }

		 if (pParametros.size() >= 3)
		 {
			  if (! (pParametros.elementAt(2) instanceof Integer))
			  {
				    throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			  }
			  vOffset  =  ((Integer) pParametros.elementAt(2)).intValue();
		 }

		 /* Variaveis internas */
		 ResultQuery          vResposta                  =  new ResultQuery();
		 Collection           vColProduto                =  null;
		 CADBancoProdutos     vCADBancoProduto           =  null;
		 FilaParametrosFormatacao  vFilaParamFormatCab      =  null;
         

         try
		 {
			 	 /* Obtem o cadastro de produto */
				 CadastroProduto      vCadProduto                =  getConcentradorCadastros().getCadastroProduto();

				 /* Obtem o banco de produto */
				 vCADBancoProduto = getConcentradorCadastros().getCadastroBancoProdutos();

				  /* Inicia a transacao */
				 vCADBancoProduto.beginTransaction (6);

				  		
				 /* Pesquisa pela descricao do trecho */
				 if (pParametros.size() > 1)
				 {
					  // More than one slot selects buscaPorDescricaoBrowsers with vMaxRegs and
					  // vOffset. A single slot or none selects buscaPorDescricao with the fragment
					  // only.
					  System.out.println ("Vou buscar...");
					 vColProduto  =  vCadProduto.buscaPorDescricaoBrowsers (vTrechoDescricao,
						    						                            vMaxRegs,
						      					                                vOffset,
						      					                                pParametrosInt
						      					                               );
					  System.out.println ("Busquei.");
				 }
				 else
				 {
					 vColProduto  =  vCadProduto.buscaPorDescricao (vTrechoDescricao,
						 			                                pParametrosInt
						 			                               );
				 }

				 /* Efetiva a transacao */
				 vCADBancoProduto.commitTransaction();

				 /* Percorre os produtos encontrados; nenhuma linha eh incluida na resposta */
				 for(Iterator iter = vColProduto.iterator(); iter.hasNext(); ){
					 QueryLine        vQueryLine                 =  new QueryLine();
					 ProdutoEP        vProduto                   =  null;

					 vProduto  =  (ProdutoEP) iter.next();
				 }
				 
		  		 /* Constroi a fila de parametros de formatacao */
				   vFilaParamFormatCab = new FilaParametrosFormatacao();
				   // The four entries have third arguments 10, 50, 15 and 25, and titles for code,
				   // description, quantity and automation code. These are the same column entries
				   // the other product searches declare.
				   ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		   									    0,
		   									    10,
		   									    "",
		   									    "",
		   									    "",
		   									    1,
		   									    10,
		   									    "S",
		   									    MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		   									    false
		   									   );
				   vFilaParamFormatCab.incluiParametros (pParam);
				
				   pParam = new ParametrosFormatacao (0,
		   										0,
		   										50,
		   										"",
		   										"",
		   										"",
		   										1,
		   										10,
		   										"S",
		   										MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
		   										false
		   									   );
				   vFilaParamFormatCab.incluiParametros (pParam);
				
				   pParam = new ParametrosFormatacao (0,
		   										0,
		   										15,
		   										"",
		   										"",
		   										"",
		   										1,
		   										10,
		   										"S",
		   										MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
		   										false
		   									  );
				   vFilaParamFormatCab.incluiParametros (pParam);	
				 
				   pParam = new ParametrosFormatacao (0,
           										0,
           										25,
           										"",
           										"",
           										"",
           										1,
           										10,
           										"S",
           										MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
           										false
           									  );
				   vFilaParamFormatCab.incluiParametros (pParam);	
				 				   
				   // The queue is attached just before the return inside the try. On this path
				   // none of the catch blocks below runs.
				   vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);

				   /* Retorna a resposta */
 				   return vResposta;
		 }
		 catch (ExcecaoCADFatal pExcecaoCtacFatal)
		 {
			    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	// The handle can still be null if obtaining it failed. Any exception from this
			    	// call is ignored so that the original data-store exception is the one
			    	// rethrown.
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    // Every data-store exception type is rethrown inside a new ExcecaoErroCAD, the
			    // only checked exception this method declares.
			    throw new ExcecaoErroCAD (pExcecaoCtacFatal);
		 }
		 catch (ExcecaoCADTransacaoEmAndamento pExcecaoCtacTransacaoAndamento)
		 {
			    /* Caso exista transacao em andamento, da rollback */
				try
			    {
					vCADBancoProduto.rollbackTransaction();
				}
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacTransacaoAndamento);
		 }
		 catch (ExcecaoCADOpcaoInvalida pExcecaoCtacOpcaoInvalida)
		 {
			    /* Nao se pode dar continuar, a transacao nao teve inicio */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacOpcaoInvalida);
		 }
		 catch (ExcecaoCADNaoHaTransacaoEmAndamento pExcecaoNenhumTransacaoEmAndamento)
		 {
			    /* Da rollback para grantir que nao ha transacao em andamento */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoNenhumTransacaoEmAndamento);
		 }
		 catch (ExcecaoObjetoInexistente pExcecaoObjetoInexistente)
		 {
		 		    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    // The ResultQuery created before the try is replaced, so the caller gets a new
			    // result holding only the formatting queue.
			    vResposta                   =  new ResultQuery();
			    vFilaParamFormatCab         =  new FilaParametrosFormatacao();
			    try
			    {
					 ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		     													   0,
		     													   10,
		     													   "",
		     													   "",
		     													   "",
		     													   1,
		     													   10,
		     													   "S",
		     													   MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		     													   false
		     													  );
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
	              											 0,
	              											 50,
	              											 "",
	              											 "",
	              											 "",
	              											 1,
	              											 10,
	              											 "S",
	              											 MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
	              											 false
	              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
	              											 0,
	              											 15,
	              											 "",
	              											 "",
	              											 "",
	              											 1,
	              											 10,
	              											 "S",
	              											 MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
	              											 false
	              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
					
					 pParam = new ParametrosFormatacao (0,
         											 0,
         											 25,
         											 "",
         											 "",
         											 "",
         											 1,
         											 10,
         											 "S",
         											 MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
         											 false
         											);
					   vFilaParamFormatCab.incluiParametros (pParam);	
         				 				   
					 vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
		 }
		 catch (ExcecaoDadoInvalido pExcecaoDadoInvalido)
		 {
			    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    vResposta                   =  new ResultQuery();
			    vFilaParamFormatCab         =  new FilaParametrosFormatacao();
			    try
			    {
					 ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 10,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 50,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 15,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
					
					 pParam = new ParametrosFormatacao (0,
        											 0,
        											 25,
        											 "",
        											 "",
        											 "",
        											 1,
        											 10,
        											 "S",
        											 MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
        											 false
        											);
					   vFilaParamFormatCab.incluiParametros (pParam);	
        				 				   
					 vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			}
		// Reached only from the two fallback branches. The success path returns inside the try,
		// and the other handlers throw.
		return vResposta;
	}

	/**
	 * Pesquisa produtos normais por descricao
	 *
	 *@param pParametros conjunto de parametros para pesquisa. O primeiro elemento eh
	 *o trecho da descricao a ser pesquisado. Pode conter um segundo parametro
	 *indicando o numero maximo de registros a ser trazido e um terceiro indicando o offset
	 *a ser trazido
	 *
	 *@param pParametrosInt parametros de internacionalizacao
	 *
	 *@return resultado da query
	 *
	 *@exception ExcecaoErroCAD encapsula todas as excecoes
	 *geradas pela base de dados
	 */
	 private ResultQuery buscaProdutoNormalPorDesc (Vector               pParametros,
      												      ParametrosInternacionalizacao pParametrosInt
      	                                                 )
      									 throws ExcecaoErroCAD
	 {

		 // Defaults for absent slots. The same three-slot layout as the other description searches
		 // applies: fragment, maximum count, offset.
		 String       vTrechoDescricao           =  "";

		 int       vMaxRegs  =  0;

		 int       vOffset  =  0;



		 /* Verifica os parametros */
		 if (pParametros.size() >= 1)
		 {
			 if (! (pParametros.elementAt(0) instanceof String))
			 {
				   throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			 }
			 vTrechoDescricao  =  (String) pParametros.elementAt(0);
		 }

		 if (pParametros.size() >= 2)
		 {
			  if (! (pParametros.elementAt(1) instanceof Integer))
			  {
				    throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			  }
			  vMaxRegs  =  ((Integer) pParametros.elementAt(1)).intValue();
		 }

		 if (pParametros.size() >= 3)
		 {
			  if (! (pParametros.elementAt(2) instanceof Integer))
			  {
				    throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			  }
			  vOffset  =  ((Integer) pParametros.elementAt(2)).intValue();
		 }
		 

		 /* Variaveis internas */
		 ResultQuery          vResposta                  =  new ResultQuery();
		 // The working variables are declared once and reused on every pass. vDadoString is
		 // replaced with a new DadoString before each column, so no two columns share an object.
		 CADBancoProdutos     vCADBancoProduto           =  null;
		 DadoString           vDadoString                =  null;
		 ProdutoEP            vProduto                   =  null;
		 Collection           vColProduto                =  null;
		 QueryLine            vQueryLine                 =  null;
		 FilaParametrosFormatacao  vFilaParamFormatCab      =  null;
		 Iterator             vIteradorProduto           =  null;
		 ParametrosFormatacao pParamFormatacao           =  null;
		 CodAutomacao         vCodAutomacao              =  null;
		 CSIBigDecimal        vQtdeUnitariaLiquida       =  null;

         
         try
		 {
			 	 /* Obtem o cadastro de produto */
				 CadastroProduto      vCadProduto                =  getConcentradorCadastros().getCadastroProduto();

				 /* Obtem o banco de produto */
				 vCADBancoProduto = getConcentradorCadastros().getCadastroBancoProdutos();

				  /* Inicia a transacao */
				 vCADBancoProduto.beginTransaction (6);

				  		
				 /* Pesquisa pela descricao do trecho */
				 if (pParametros.size() > 1)
				 {
					  System.out.println ("Vou buscar...");
					 vColProduto  =  vCadProduto.buscaPorDescricaoBrowsers (vTrechoDescricao,
						    						                            vMaxRegs,
						      					                                vOffset,
						      					                                pParametrosInt
						      					                               );
					  System.out.println ("Busquei.");
				 }
				 else
				 {
					 vColProduto  =  vCadProduto.buscaPorDescricao (vTrechoDescricao,
						 			                                pParametrosInt
						 			                               );
				 }

								  /* Efetiva a transacao */
				 vCADBancoProduto.commitTransaction();

				 /* Monta a resposta */
				 vIteradorProduto  =  vColProduto.iterator();
				 // One row per product that survives the type filter. The rows follow the order of
				 // the Collection returned by the query.
				 while (vIteradorProduto.hasNext())
				 {
					 vQueryLine                 =  new QueryLine();
					 vProduto                   =  (ProdutoEP) vIteradorProduto.next();

					 /* Se eh agregado ou cesta, nao deve ser trazido */
					 if ((vProduto instanceof ProdutoAgregadoEP) || (vProduto instanceof CestaEP))
					 {
					 	// Aggregates and baskets are skipped before any column is built. The
					 	// iterator has already advanced, and no partial row is added.
					 	continue;
					 }
					 
					 vDadoString                =  new DadoString();
				     // Same code text as the other product searches: Codigo number, a hyphen, then
				     // the check digit.
				     vDadoString.setValor (String.valueOf (((Codigo)vProduto.getNscu()).getCodigo()) + "-" +
				     		               ((Codigo)vProduto.getNscu()).getDigitoVerificador()
				                          );
					 vQueryLine.adicionaColuna (vDadoString);

					 vDadoString                =  new DadoString();
					 vDadoString.setValor (vProduto.getDescricaoCompleta());
					 vQueryLine.adicionaColuna (vDadoString);

					 vDadoString                =  new DadoString();
					 
					 /* Obtendo a qtde por unidade de consumo */
				        vQtdeUnitariaLiquida  =  vProduto.getQtdeUnitariaLiquida();
						// Only a quantity that equals CSIBigDecimal.getZero() leaves the column
						// empty. Every other value, including a negative one, goes through the
						// formatting below.
						if (vQtdeUnitariaLiquida.equals (CSIBigDecimal.getZero()))
						{
							   vDadoString.setValor ("");
						}
						else
						{
						        // toString must produce text containing a '.', since the integer
						        // and fraction parts are cut around its first occurrence.
						        String vQtdeUtilizarSemMascara = vQtdeUnitariaLiquida.toString();
						        
						        int intQtdeDecimais = 3;//Quantidade de casas decimais exibidas
						        
						        String stQtdePropriedadeDecimais = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
						        String stQtdeUtilizarFormatada = vQtdeUtilizarSemMascara;
						        
						        /* Obtém a posicao do caracter que separa no valor a parte inteira da parte decimal */
						        int intPosicaoSeparador = vQtdeUtilizarSemMascara.indexOf(".");
						        String stParteInteira = vQtdeUtilizarSemMascara.substring(0, intPosicaoSeparador);
						        String stParteDecimal = vQtdeUtilizarSemMascara.substring(intPosicaoSeparador+1, vQtdeUtilizarSemMascara.length());
						        
						        // intParteDecimal counts the fraction digits beyond three. For
						        // "12.5" it is 1 - 3 = -2, so the padding branch runs. For
						        // "12.5000" it is 4 - 3 = 1, so the fraction is cut to "500".
						        int intParteDecimal = (stParteDecimal).length() - intQtdeDecimais;
						        
						        /* Verifica se a parte decimal eh maior que a quantidade de decimais a ser tratada */
						        if (intParteDecimal >= 0)
							        stParteDecimal = stParteDecimal.substring(0,intQtdeDecimais);
						        else
						        {
						        	/* Se a parte decimal for menor que a quantidade de decimais a ser tratada, sera completado zeros a direita */
						               int intM = intQtdeDecimais - stParteDecimal.length();
						               stParteDecimal = StringUtil.completaString(stParteDecimal, intM, '0', 4);
						        }
						        
						       /* Verifica se a parte inteira eh menor que o tamanho padrao.
						        * Se tiver, sera completado caracteres brancos a esquerda. */
						       int intTamanhoPosicoesInteiras = 3;
						       // intTamanhoPosicoesInteiras+1 gives 4, the same integer length
						       // passed to completaString with a space fill in the other product
						       // searches.
						       stParteInteira = StringUtil.completaString(stParteInteira, intTamanhoPosicoesInteiras+1, ' ', 3);
						       // The separator is the one held by CSIMoney's default
						       // internationalization, not the locale in pParametrosInt.
						       stQtdeUtilizarFormatada = stParteInteira + stQtdePropriedadeDecimais + stParteDecimal;
						       
						       // getUnidadeQtde() must return a ConstanteBD for this cast. Its
						       // description follows the number after a single space.
						       stQtdeUtilizarFormatada = new StringBuffer(String.valueOf(stQtdeUtilizarFormatada)).append(" ").append(((ConstanteBD) vProduto.getUnidadeQtde()).getDescricao()).toString();
							      vDadoString.setValor (stQtdeUtilizarFormatada);
						}
						
					 vQueryLine.adicionaColuna (vDadoString);

					 vDadoString                =  new DadoString();
				     // The fourth column shows the first automation code through getChaveString().
				     // The product must have at least one code.
				     vCodAutomacao              =  (CodAutomacao) vProduto.getCodigosAutomacao().elementos().nextElement();
				     vDadoString.setValor (vCodAutomacao.getChaveString());
					 vQueryLine.adicionaColuna (vDadoString);

					 vResposta.adicionaLinha (vQueryLine);
				 }
 				 
				 
		  		 /* Constroi a fila de parametros de formatacao */
				 vFilaParamFormatCab = new FilaParametrosFormatacao();
				 // The four entries are queued in column order: code, description, quantity and
				 // automation code.
				 pParamFormatacao              =  new ParametrosFormatacao (0,
		   					    									    0,
		   					    									    10,
		   					    									    "",
		   					    									    "",
		   					    									    "",
		   					    									    1,
		   					    									    10,
		   					    									    "S",
		   					    									    MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		   					    									    false
		   					    									   );
				 vFilaParamFormatCab.incluiParametros (pParamFormatacao);
				
				 pParamFormatacao           =  new ParametrosFormatacao (0,
		   					    										0,
		   					    										50,
		   					    										"",
		   					    										"",
		   					    										"",
		   					    										1,
		   					    										10,
		   					    										"S",
		   					    										MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
		   					    										false
		   					    									   );
				 vFilaParamFormatCab.incluiParametros (pParamFormatacao);
				
				  pParamFormatacao          =  new ParametrosFormatacao (0,
		   					    										0,
		   					    										15,
		   					    										"",
		   					    										"",
		   					    										"",
		   					    										1,
		   					    										10,
		   					    										"S",
		   					    										MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
		   					    										false
		   					    									  );
				  vFilaParamFormatCab.incluiParametros (pParamFormatacao);	
				 
				   pParamFormatacao         =  new ParametrosFormatacao (0,
           										0,
           										25,
           										"",
           										"",
           										"",
           										1,
           										10,
           										"S",
           										MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
           										false
           									  );
				   vFilaParamFormatCab.incluiParametros (pParamFormatacao);	
				 				   
				  vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);

				   /* Retorna a resposta */
 				   return vResposta;
				
				
		 }
		 catch (ExcecaoCADFatal pExcecaoCtacFatal)
		 {
			    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacFatal);
		 }
		 catch (ExcecaoCADTransacaoEmAndamento pExcecaoCtacTransacaoAndamento)
		 {
			    /* Caso exista transacao em andamento, da rollback */
				try
			    {
					vCADBancoProduto.rollbackTransaction();
				}
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacTransacaoAndamento);
		 }
		 catch (ExcecaoCADOpcaoInvalida pExcecaoCtacOpcaoInvalida)
		 {
			    /* Nao se pode dar continuar, a transacao nao teve inicio */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacOpcaoInvalida);
		 }
		 catch (ExcecaoCADNaoHaTransacaoEmAndamento pExcecaoNenhumTransacaoEmAndamento)
		 {
			    /* Da rollback para grantir que nao ha transacao em andamento */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoNenhumTransacaoEmAndamento);
		 }
		 catch (ExcecaoObjetoInexistente pExcecaoObjetoInexistente)
		 {
		 		    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    // The "not found" fallback returns a new result with the four entries and no rows.
			    // Any failure while building the entries is ignored.
			    vResposta                   =  new ResultQuery();
			    vFilaParamFormatCab         =  new FilaParametrosFormatacao();
			    try
			    {
					 ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		     													   0,
		     													   10,
		     													   "",
		     													   "",
		     													   "",
		     													   1,
		     													   10,
		     													   "S",
		     													   MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		     													   false
		     													  );
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
	              											 0,
	              											 50,
	              											 "",
	              											 "",
	              											 "",
	              											 1,
	              											 10,
	              											 "S",
	              											 MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
	              											 false
	              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
	              											 0,
	              											 15,
	              											 "",
	              											 "",
	              											 "",
	              											 1,
	              											 10,
	              											 "S",
	              											 MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
	              											 false
	              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
					
					 pParam = new ParametrosFormatacao (0,
         											 0,
         											 25,
         											 "",
         											 "",
         											 "",
         											 1,
         											 10,
         											 "S",
         											 MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
         											 false
         											);
					   vFilaParamFormatCab.incluiParametros (pParam);	
         				 				   
					 vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
		 }
		 catch (ExcecaoDadoInvalido pExcecaoDadoInvalido)
		 {
			    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    vResposta                   =  new ResultQuery();
			    vFilaParamFormatCab         =  new FilaParametrosFormatacao();
			    try
			    {
					 ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 10,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 50,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 15,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
					
					 pParam = new ParametrosFormatacao (0,
        											 0,
        											 25,
        											 "",
        											 "",
        											 "",
        											 1,
        											 10,
        											 "S",
        											 MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
        											 false
        											);
					   vFilaParamFormatCab.incluiParametros (pParam);	
        				 				   
					 vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			}
		// Reached only after one of the two fallback branches, since the success path returns
		// inside the try.
		return vResposta;
	}

	private static String FORMAT_PRODUTOS = "FORMAT_PRODUTOS";

	/**
	 * Looks up a single product by automation code. On success the result has exactly one row of
	 * four columns; otherwise it has none.
	 */
	private ResultQuery buscaProdutoPorCA(	Vector         parametros,
									ParametrosInternacionalizacao parametrosInt	  )
    throws ExcecaoErroCAD
    {
    	CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> cheguei");
		String val = "";
    	// Only slot 0 is read, and it must be a String. With an empty Vector, val stays "" and is
    	// passed as it is to the CodAutomacao constructor.
    	if (parametros.size() >=1) {
    		if ( !(parametros.firstElement() instanceof String)  ) {
    			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> 1o. lemento nao eh String:" + parametros.firstElement().getClass().getName());
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
    		}
    		CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
			val = (String) parametros.firstElement();
    		CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> " + val);
    	}


		ResultQuery resposta = new ResultQuery();

		CADBancoProdutos bd = null;

		try {


			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Produto 		prod       = null;



			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai buscar produto...");
			// ExcecaoCodigoInvalido from the CodAutomacao constructor is only printed. No
			// ExcecaoErroCAD is raised for it, and execution continues to the commit.
			try {

				CodAutomacao cod = new CodAutomacao(val);

				// If buscaPorCodAutomacao throws ExcecaoObjetoInexistente, control jumps to the
				// handler below, which attaches the four entries to the still empty result.
				prod = cadProduto.buscaPorCodAutomacao(cod);
			} catch (ExcecaoCodigoInvalido e) {
				e.printStackTrace();
			}


			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai buscar produto...OK");
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> criou EstruturaPagina OK");

			// The commit comes before the row is built, so all the formatting below runs outside
			// the transaction.
			bd.commitTransaction();
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> comitou a transacao OK");
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

			QueryLine linha = new QueryLine();

			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> produto -> 1");

			// Code column: Codigo number, a hyphen and the check digit, for example "1234-5".
			String codProd   = "" + ( (Codigo)prod.getNscu() ).getCodigo() +
										"-" +
								( (Codigo)prod.getNscu() ).getDigitoVerificador();
			DadoString dadoCodigoProd = new DadoString();
			dadoCodigoProd.setValor(codProd);

			String descProd  = prod.getDescricaoCompleta();
			DadoString dadoDescProd   = new DadoString();
			dadoDescProd.setValor(descProd);

            DadoString dadoQtd = new DadoString();
            String valor = "";
            // A quantity equal to zero gives an empty quantity column.
            if ( prod.getQtdeUnitariaLiquida().equals( CSIBigDecimal.getZero() ) ) {
                dadoQtd.setValor(valor);
            } else {
                // quantidade com tres casas decimais e parte inteira completada ate 4 posicoes
                valor = String.valueOf( prod.getQtdeUnitariaLiquida() );

                int qtdCasasDecimais = 3;
                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                // The quantity text must contain a '.'. The integer and fraction parts are taken
                // on either side of its first occurrence.
                int indicePonto = valor.indexOf(".");
                String antesDoPonto = valor.substring(0, indicePonto);
                String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
                int tamDepoisDoPonto = depoisDoPonto.length();
                String depoisDoPontoFormatado = null;
                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                // Fraction digits beyond three are cut off. For example, "1.23456" keeps "234".
                if (diferenca >= 0) {
                    depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                } else {
                    diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                    depoisDoPontoFormatado = depoisDoPonto;
                    depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4);
                }
                String antesDoPontoFormatado = antesDoPonto;
                antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
               	dadoQtd.setValor(valor + " " + ((ConstanteBD) prod.getUnidadeQtde()).getDescricao());

            }

            CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
            DadoString dadoCodAutoProd = new DadoString();
        	// This column joins the automation number and digit with no separator. For example,
        	// number 789 with digit 1 shows as "7891".
        	dadoCodAutoProd.setValor( String.valueOf(cod.getCodigo()) + cod.getDigito() );

			// The columns are added only once all four values are ready, in the order code,
			// description, quantity and automation code, matching the queue below.
			linha.adicionaColuna(dadoCodigoProd);
			linha.adicionaColuna(dadoDescProd);
			linha.adicionaColuna(dadoQtd);
			linha.adicionaColuna(dadoCodAutoProd);


			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> produto -> 2");


			resposta.adicionaLinha(linha);

			// The success queue uses third arguments 10, 50, 15 and 25, one entry per column.
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(
							0,
							0,
							10,
							"", "", "",
							1,
							10,
							"S",
							MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),
							false
							);
			filaParams.incluiParametros(pCodigo);

 			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					            0,
					            0,
					            50,
					            "", "", "",
					            1,
					            10,
					            "S",
					            MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),
					            false
					  );
			filaParams.incluiParametros(pDescricao);

 			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					            0,
					            0,
					            15,
					            "", "", "",
					            1,
					            10,
					            "S",
					            MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),
					            false
					  );
			filaParams.incluiParametros(pQtd);

 			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					            0,
					            0,
					            25,
					            "", "", "",
					            1,
					            10,
					            "S",
					            MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),
					            false
					  );
			filaParams.incluiParametros(pCodAuto);

			resposta.setFilaParametrosFormatacao(filaParams);


		} catch (ExcecaoCADFatal e) {

			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
     		throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {

			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
      		throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
      		throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente  objInexistente) {

			// The original resposta is kept, with no rows. The queue is attached after the inner
			// try, so if an entry fails to build, the entries queued before it are still attached.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
					// The queue object is created outside the inner try, which lets a partly built
					// queue be attached at the end of the branch.
					FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
					try {
			              ParametrosFormatacao pCodigo = new ParametrosFormatacao(
							0,
							0,
							10,
							"", "", "",
							1,
							10,
							"S",
							MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),
							false
							);
					filaParams.incluiParametros(pCodigo);

					ParametrosFormatacao pDescricao = new ParametrosFormatacao(
							0,
							0,
							50,
							"", "", "",
							1,
							10,
							"S",
							MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),
							false
					);
					filaParams.incluiParametros(pDescricao);

					ParametrosFormatacao pQtd = new ParametrosFormatacao(
							0,
							0,
							15,
							"", "", "",
							1,
							10,
							"S",
							MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),
							false
					);
					filaParams.incluiParametros(pQtd);

					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					        0,
					        0,
					        25,
					        "", "", "",
					        1,
					        10,
					        "S",
					        MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),
					        false
					  );
					filaParams.incluiParametros(pCodAuto);
					} catch ( ExcecaoDadoInvalido eInvalido) {
					}

					resposta.setFilaParametrosFormatacao(filaParams);

		}catch (ExcecaoDadoInvalido excecaoDadoInvalido){
			// Invalid data follows the same path as "not found": rollback, then the four entries,
			// with a partly built queue attached if one fails.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0,
						10,
						"", "", "",
						1,
						10,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),
						false
						);
				filaParams.incluiParametros(pCodigo);

				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0,
						50,
						"", "", "",
						1,
						10,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),
						false
				);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0,
						15,
						"", "", "",
						1,
						10,
						"S",
						MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),
						false
				);
				filaParams.incluiParametros(pQtd);

				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
				        0,
				        0,
				        25,
				        "", "", "",
				        1,
				        10,
				        "S",
				        MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),
				        false
				  );
				filaParams.incluiParametros(pCodAuto);
				} catch ( ExcecaoDadoInvalido eInvalido) {
				}

				resposta.setFilaParametrosFormatacao(filaParams);

		}

    	// Returns one row on success, or zero rows with the column queue after "not found" or
    	// invalid data.
    	return resposta;
    }

	/**
	 * Description search over all products with five columns per row. It differs from its siblings
	 * by attaching the formatting queue before touching the data store.
	 */
	private ResultQuery buscaProdutoPorDesc(Vector         parametros,
            ParametrosInternacionalizacao parametrosInt	  )
	throws ExcecaoErroCAD
	{
		String val = "";
		int qtde = 0;
		int inicio = 0;
		// Same slot rules as the other description searches: String fragment, Integer maximum
		// count, Integer offset. Each is checked only if present.
		if (parametros.size()>=1)
		{
			if ( !(parametros.elementAt(0) instanceof String)  )
			{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size()>=2)
		{
			if ( !(parametros.elementAt(1) instanceof Integer)  )
			{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}
		if (parametros.size()>=3)
		{
			if ( !(parametros.elementAt(2) instanceof Integer)  )
			{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();

		FilaParametrosFormatacao fila = null;
		try
		{
	        // FORMAT_PRODUTOS produces the four product entries. If building them throws
	        // ExcecaoDadoInvalido, only a debug line is written and fila stays null, and that null
	        // is what gets attached below.
	        fila = createFilaParametrosFormatacao(FORMAT_PRODUTOS,parametrosInt);

		} catch (ExcecaoDadoInvalido iExcecao){
			CSIDebug.println("BuscaDadosAV -> buscaProdutoPorDesc -> EXCECAO ExcecaoDadoInvalido");
		}
		// Because the queue is attached first, the "not found" exit still returns it along with an
		// empty row list.
		resposta.setFilaParametrosFormatacao(fila);

		CADBancoProdutos bd = null;
		try
		{
			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection produtosBD = null;

			// More than one slot selects the paged browser query with qtde and inicio. Otherwise
			// the unpaged query takes the fragment alone.
			if (parametros.size()>1)
			{
				System.out.println("Vou buscar...");
				produtosBD = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
			{
				produtosBD = cadProduto.buscaPorDescricao(val,parametrosInt);
			}

			bd.commitTransaction();

			Iterator iteradorProdutosBD = produtosBD.iterator();
			while(iteradorProdutosBD.hasNext())
			{
				QueryLine linha = new QueryLine();

 			    // Items are cast to Produto and no type filter is applied, so every product
 			    // returned by the query becomes a row.
 			    Produto produto =  (Produto)iteradorProdutosBD.next();

			    DadoString d = new DadoString();

				// The code column joins the Codigo number and check digit with a hyphen.
				d.setValor(""  + ( (Codigo)produto.getNscu() ).getCodigo() +
									"-" +
								( (Codigo)produto.getNscu() ).getDigitoVerificador() );

				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(produto.getDescricaoCompleta());
				linha.adicionaColuna(d2);

				DadoString dadoQtd = new DadoString();
				String valor = "";
				// Only a quantity equal to zero gives an empty column. Any other value is
				// formatted to three fraction digits plus the unit.
				if ( produto.getQtdeUnitariaLiquida().equals( CSIBigDecimal.getZero() ) ) {
					dadoQtd.setValor(valor);
				} else {
					// quantidade com tres casas decimais e parte inteira completada ate 4 posicoes
					valor = String.valueOf( produto.getQtdeUnitariaLiquida() );

					int qtdCasasDecimais = 3;
					String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
					// The quantity text must contain '.'. Otherwise the substring call below
					// throws.
					int indicePonto = valor.indexOf(".");
					String antesDoPonto = valor.substring(0, indicePonto);
					String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
					int tamDepoisDoPonto = depoisDoPonto.length();
					String depoisDoPontoFormatado = null;
					int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
					// Truncation example: "5.12345" keeps "123". A shorter fraction goes to
					// completaString with length 3 and fill '0'.
					if (diferenca >= 0) {
						depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
					} else {
						diferenca = qtdCasasDecimais - tamDepoisDoPonto;
						depoisDoPontoFormatado = depoisDoPonto;
						depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4);
					}
					String antesDoPontoFormatado = antesDoPonto;
					antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
					valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
					dadoQtd.setValor(valor + " " + ((ConstanteBD) produto.getUnidadeQtde()).getDescricao());
				}
				linha.adicionaColuna(dadoQtd);

				DadoString d3 = new DadoString();
				CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
				// The automation code is written as number followed by digit with no hyphen, for
				// example "7891".
				d3.setValor( String.valueOf(cod.getCodigo()) + cod.getDigito() );

				linha.adicionaColuna(d3);

				DadoString dadoCodExterno = new DadoString();
				// The fifth column holds the external code from getCodigoExterno().
				dadoCodExterno.setValor( produto.getCodigoExterno() );
				linha.adicionaColuna(dadoCodExterno);

				resposta.adicionaLinha(linha);

			}
		} catch (ExcecaoCADFatal e) {

			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {

			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente  objInexistente) {

			// After the rollback, the method falls through and returns the response that already
			// holds the queue set at the start.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}

		}



		// Returns the rows built so far, or the response prepared before the query when "not
		// found" was raised.
		return resposta;
	}

	/**
	 * Title key for the external-code column that the paged description search adds as its fifth
	 * entry.
	 */
	private static String CONSULTA_LA_COD_EXTERNO				= "CONSULTA_LA_COD_EXTERNO";

    // Runs a paged product search inside a transaction and builds the result rows and
    // column formatting; when nothing is found or data is invalid, returns only the formatting.
    private ResultQuery buscaProdutoPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
        throws ExcecaoErroCAD
    {
        // Slot 0 is the description (a String or null), and the last slot is a Vector whose
        // elements 1 and 2 are the Integer page number and page size. The Vector needs at least
        // two slots, since a single one would be cast both to String and to Vector. Wrong types
        // fail with ClassCastException.
        String desc = (String)parametros.firstElement();
        Vector paramPaginacao = (Vector)parametros.lastElement();
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
        CSIDebug.println((new StringBuffer("=======>>>>ConsultaDados -> buscaProdutoPorDescPaginada -> numPagina buscada:")).append(numPagina).toString());
        CSIDebug.println((new StringBuffer("=======>>>>ConsultaDados -> buscaProdutoPorDescPaginada -> elemento buscado:")).append(desc).toString());
        CADBancoProdutos bd = null;
        ResultQueryComPaginacao respostaBusca = null;
        try
        {
            CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            respostaBusca = new ResultQueryComPaginacao();
            bd.beginTransaction(6);
            EstruturaPagina estruturaPagina = null;
            // A null or blank description selects buscaPaginada with the fixed arguments 2 and 3;
            // otherwise buscaPaginadaFiltro filters by the description. Because of trim(), "   "
            // counts as blank.
            if(desc != null && !desc.trim().equals(""))
            {
                estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
            } else
            {
                estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
            }
            CSIDebug.println("====>>>ConsultaDados -> terminou busca OK");
            bd.commitTransaction();
            CSIDebug.println("====>>>ConsultaDados -> terminou busca e comitou");
            // The page count, the page number read from the SEGUNDA_PAGINA slot and the element
            // position are copied into the response before any row is added.
            respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
            respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
            // Visits every page slot from PRIMEIRA_PAGINA to TERCEIRA_PAGINA inclusive. Each row
            // is added with its slot index i, so the response keeps rows grouped by page, and a
            // null collection adds nothing.
            for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
            {
                CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 1");
                Collection collection = estruturaPagina.getPagina(i);
                CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 2");
                if(collection != null)
                {
                    CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 3");
                    Iterator iterator = collection.iterator();
                    CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 4");
                    while(iterator.hasNext())
                    {
                        QueryLine linha = new QueryLine();
                        Produto prod = (Produto)iterator.next();
                        // The body of this for loop runs exactly once per product: primeira starts
                        // true and becomes false after the first pass. The loop only scopes the
                        // locals for one product.
                        for(boolean primeira = true; primeira; primeira = false)
                        {
                            String codProd = (new StringBuffer(String.valueOf(((Codigo)prod.getNscu()).getCodigo()))).append("-").append(((Codigo)prod.getNscu()).getDigitoVerificador()).toString();
                            DadoString dadoCodigoProd = new DadoString();
                            dadoCodigoProd.setValor(codProd);
                            String descProd = prod.getDescricaoCompleta();
                            DadoString dadoDescProd = new DadoString();
                            dadoDescProd.setValor(descProd);
                            DadoString dadoQtd = new DadoString();
                            String valor = "";
                            if(prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
                            {
                                dadoQtd.setValor(valor);
                            } else
                            {
                                valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                                int qtdCasasDecimais = 3;
                                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                                // Position of the first '.' in the quantity text. The text must
                                // contain one for the two substring calls to succeed.
                                int indicePonto = valor.indexOf(".");
                                String antesDoPonto = valor.substring(0, indicePonto);
                                String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
                                int tamDepoisDoPonto = depoisDoPonto.length();
                                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                                String depoisDoPontoFormatado;
                                // Three or more fraction digits are cut to three. For example,
                                // "0.7556" becomes "755".
                                if(diferenca >= 0)
                                {
                                    depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                                } else
                                {
                                    diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                                    depoisDoPontoFormatado = depoisDoPonto;
                                    depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4);
                                }
                                String antesDoPontoFormatado = antesDoPonto;
                                antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                                valor = (new StringBuffer(String.valueOf(antesDoPontoFormatado))).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
                                dadoQtd.setValor((new StringBuffer(String.valueOf(valor))).append(" ").append(((ConstanteBD)prod.getUnidadeQtde()).getDescricao()).toString());
                            }
                            CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
                            DadoString dadoCodAutoProd = new DadoString();
                            // In this method the automation-code column puts a hyphen between
                            // number and digit, for example "789-1".
                            dadoCodAutoProd.setValor((new StringBuffer(String.valueOf(cod.getCodigo()))).append("-").append(cod.getDigito()).toString());
                            DadoString dadoCodExterno = new DadoString();
                            dadoCodExterno.setValor(prod.getCodigoExterno());
                            // Five columns in this order: code, description, quantity, automation
                            // code and external code. Each row is then stored under its page
                            // index.
                            linha.adicionaColuna(dadoCodigoProd);
                            linha.adicionaColuna(dadoDescProd);
                            linha.adicionaColuna(dadoQtd);
                            linha.adicionaColuna(dadoCodAutoProd);
                            linha.adicionaColuna(dadoCodExterno);
                            respostaBusca.adicionaLinha(i, linha);
                        }
                    }
                }
            }
            CSIDebug.println("====>>>ConsultaDados -> adicionou no resultQuery");
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodigo);
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pDescricao);
            ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pQtd);
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodAuto);
            // The fifth entry titles the external-code column with CONSULTA_LA_COD_EXTERNO and
            // uses the same third argument, 25, as the automation-code entry.
            ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_EXTERNO, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodExterno);
            respostaBusca.setFilaParametrosFormatacao(filaParams);
            CSIDebug.println("====>>>ConsultaDados -> formatou os dados resultQuery");
        }
        catch(ExcecaoCADFatal e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e1) { }
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e1) { }
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADOpcaoInvalida e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e1) { }
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e1) { }
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoObjetoInexistente inexistente)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e) { }
            // "Not found" returns a new paged result. Page count, page number and position are
            // never set on it, and it carries the five entries with no rows.
            respostaBusca = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try
            {
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodigo);
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pDescricao);
                ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pQtd);
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodAuto);
                ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_EXTERNO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodExterno);
            }
            catch(ExcecaoDadoInvalido invalido) { }
            respostaBusca.setFilaParametrosFormatacao(filaParams);
        }
        catch(ExcecaoDadoInvalido invalido)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e) { }
            // The invalid-data fallback builds a new paged result with four entries, those for
            // code, description, quantity and automation code.
            respostaBusca = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try
            {
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodigo);
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pDescricao);
                ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pQtd);
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodAuto);
            }
            catch(ExcecaoDadoInvalido invalido1) { }
            respostaBusca.setFilaParametrosFormatacao(filaParams);
        }
        CSIDebug.println("====>>>ConsultaDados -> vai retornar");
        // Returns the paged result. On success its rows are grouped by page index.
        return respostaBusca;
    }

    /**
     * Busca produtos dado um Codigo de Automacao. <br>
     * Espera o codigo de automacao (String) como primeiro parâmetro.
     * @param parametros Vector de Object.
     * @param parametrosInt parametros de internacionalizacao para as descricoes das colunas.
     * @return ResultQuery
     * @throws ExcecaoErroCAD
     */
    private ResultQuery buscaProdutosNormaisPorCA(Vector parametros, ParametrosInternacionalizacao parametrosInt) 
    throws ExcecaoErroCAD
    {   
        CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");
        
        // Only slot 0 is read, and it must be a String. An empty Vector leaves val as "" for the
        // CodAutomacao constructor.
        String val = "";
        if(parametros.size() >= 1)
        {
            if( !(parametros.firstElement() instanceof String) )
            {
                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> 1o. lemento nao eh String:"+
                        parametros.firstElement().getClass().getName());
                
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            else
            {
                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
                val = (String)parametros.firstElement();
                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> "+val);
            }
                
        }

        //preparando para criar o ResultQueryComPaginacao
        String nomeProd, codProd;
        // A paged result is used even though at most one product can be found, so callers that
        // expect paging metadata can read this result too.
        ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
        CADBancoProdutos bd = null;
        try{
        
            Collection collectionPagina1 = new Vector(), //collection sempre vazia, dado que sera' sempre so' uma pagina...
                collectionPagina2 = new Vector(),
                collectionPagina3 = new Vector();
            
            //obtendo um CadastroProduto para efetuar a busca...
            CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
    
            //inicializando a transacao
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            bd.beginTransaction(6);

            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...");
            try
            {
                // An invalid code is only printed, which leaves collectionPagina2 empty. The
                // response then carries page data but no rows. A product that is not found jumps
                // to the ExcecaoObjetoInexistente handler instead.
                CodAutomacao cod = new CodAutomacao(val);
                Produto p = cadProduto.buscaPorCodAutomacao(cod);
                collectionPagina2.add(p);                        
            }
            catch (ExcecaoCodigoInvalido e)
            {
                e.printStackTrace();
            }

            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...OK");
            
            //obtendo EstruturaPagina para recuperar o produto...
            EstruturaPagina estruturaPagina = 
                    new EstruturaPagina(collectionPagina1, 0, collectionPagina2, 1, collectionPagina3, 0, 1, 1);
            
            // The found product is placed in the second page collection, with the first and third
            // empty. The numbers passed beside the collections and at the end of the
            // EstruturaPagina constructor are used as given.
            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> criou EstruturaPagina OK");
            
            // The commit comes after the page structure is built, but before any row formatting.
            bd.commitTransaction();
    
            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> comitou a transacao OK");
            
            //populando a resposta...
            resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
            // The searched page number is read from the SEGUNDA_PAGINA slot, the slot that holds
            // the product.
            resposta.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            resposta.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
    
            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

            Collection lista = null;
            QueryLine linha;
            // Goes through all three page slots. Only the second one can hold the product, and an
            // empty collection adds no rows.
            for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
            {
                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> dentro do for:"+i);
                lista = estruturaPagina.getPagina(i);
                
                if(lista != null)
                {
                    Object o;
                    Iterator iterator = lista.iterator();
                    
                    while(iterator.hasNext())
                    {
                        CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto");
                        linha = new QueryLine();
        
                        boolean primeira = true;
                        ProdutoEP prod = null;
            
                        o = iterator.next();
                        prod = (ProdutoEP) o;
                        
                        // Only products whose tipo() returns 0 produce a row. Any other type is
                        // read and skipped, which leaves a response with page data but no rows.
                        if (prod.tipo() == 0)
                        {
                            // This while loop runs once, because primeira is set to false at the
                            // end of its body.
                            while(primeira)
                            {
                                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 1");
                                
                                //Coluna 1 - Codigo
                                codProd =
                                    (((Codigo)prod
                                    .getNscu())
                                    .getCodigo())+
                                    "-"+
                                    (((Codigo)prod
                                    .getNscu())
                                    .getDigitoVerificador());
                                                    
                                    DadoString dadoCodigoProd = new DadoString();
                                    
                                    //Inclusao do codigo na primeira coluna
                                    dadoCodigoProd.setValor(codProd);
                                    
                                    //Coluna 2 - Nome
                                    nomeProd = prod.getDescricaoCompleta();
                                    DadoString dadoDescProd = new DadoString();
                                    
                                    //Inclusao do nome na segunda coluna
                                    dadoDescProd.setValor(nomeProd);
                                    
                                    //Coluna 3 - Quantidade
                                    DadoString dadoQtd = new DadoString();
                                    String valor = "";
                                    
                                    // A zero quantity gives an empty column. Any other value is
                                    // formatted with three fraction digits and the unit.
                                    if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
                                    {
                                        //Se sao iguais, limpo a quantidade
                                        dadoQtd.setValor(valor);
                                    }
                                    else
                                    {
                                        //Se nao sao iguais, formata a quantidade seguida da unidade
                                        valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                                        
                                        //Define a quantidade de casas decimais pra fazer o corte
                                        int qtdCasasDecimais = 3;
                                        
                                        //Separador decimal da internacionalizacao padrao
                                        String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                                        
                                        //Posicao do ponto
                                        int indicePonto = valor.indexOf(".");
                                        
                                        //Antes do ponto
                                        String antesDoPonto =  valor.substring(0, indicePonto);
                                        
                                        //Depois do ponto
                                        String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
                                        int tamDepoisDoPonto = depoisDoPonto.length();
                                        
                                        //Variaveis auxiliares pra fazer a formatacao
                                        int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                                        String depoisDoPontoFormatado = "";
                                        String antesDoPontoFormatado = "";
                                        
                                        // Truncation example: "3.14159" has a difference of 2, so
                                        // its fraction becomes "141".
                                        if (diferenca >= 0)
                                        {
                                            //Ajustando as casas decimais, faz o corte por causa do tamanho
                                            depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                                        }
                                        else
                                        {
                                            //Ajustando as casas decimais...completando as casas decimais
                                            diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                                            depoisDoPontoFormatado = depoisDoPonto;
                                            depoisDoPontoFormatado =
                                                StringUtil.
                                                    completaString(depoisDoPontoFormatado,
                                                            qtdCasasDecimais, '0', 4);
                                        }
                                        
                                        //Formata a parte antes do ponto
                                        antesDoPontoFormatado = antesDoPonto;
                                        antesDoPontoFormatado =
                                            StringUtil.
                                                completaString(antesDoPontoFormatado, 4, ' ', 3);
                                        
                                        //Gerando o valor final
                                        valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;                                
                                        dadoQtd.setValor(valor + " " + ((ConstanteBD) prod.getUnidadeQtde()).getDescricao());
                                    }
                                    
                                    /** Pega o primeiro COD_AUTOMACAO da lista dos produtos que esta`
                                        retornando e exibe no Menu MataBurro para o Cliente */
                                    CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
                                    DadoString dadoCodAutoProd = new DadoString();
                                    // This variant joins the automation number and digit with a
                                    // hyphen, like the paged description searches.
                                    dadoCodAutoProd.setValor(cod.getCodigo() + "-" + cod.getDigito());
                                    
                                    //Adicionando na linha as 4 colunas acima preenchidas
                                    linha.adicionaColuna(dadoCodigoProd);
                                    linha.adicionaColuna(dadoDescProd);
                                    linha.adicionaColuna(dadoQtd);
                                    linha.adicionaColuna(dadoCodAutoProd);
                                    
                                    CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 2");
                                    
                                    /** Adiciona a linha de retorno para o Menu MataBurro na coleção de resposta */
                                    resposta.adicionaLinha(i, linha);

                                    // Clearing primeira ends the while loop after exactly one row
                                    // for this product.
                                    primeira = false;
                                    
                                    CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 3");                            
                            }
                        }
                    }
                }
            }

            // Four entries in column order, with third arguments 10, 50, 15 and 25 and
            // locale-resolved titles.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

            ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                    0,0,
                    10,
                    "", "", "",
                    1,
                    10,
                    "S",
                    MensagensClient
                    .getDescricao(
                            CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                    false);
            
            //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 1
            filaParams.incluiParametros(pCodigo);

            ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                    0,0,
                    50,
                    "", "", "",
                    1,
                    10,
                    "S",
                    MensagensClient
                    .getDescricao(
                            CONSULTA_LA_DESC,
                            parametrosInt.getLocale()),
                    false);
            
            //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 2
            filaParams.incluiParametros(pDescricao);

            ParametrosFormatacao pQtd = new ParametrosFormatacao(
                    0,0,
                    15,
                    "", "", "",
                    1,
                    10,
                    "S",
                    MensagensClient
                    .getDescricao(
                            CONSULTA_UNIDADE_QTD,
                            parametrosInt.getLocale()),
                    false);
            
            //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 3
            filaParams.incluiParametros(pQtd);

            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                    0,0,
                    25,
                    "", "", "",
                    1,
                    10,
                    "S",
                    MensagensClient
                    .getDescricao(
                            CONSULTA_LA_COD_AUTOMACAO,
                            parametrosInt.getLocale()),
                    false);
            
            //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 4
            filaParams.incluiParametros(pCodAuto);
            
            resposta.setFilaParametrosFormatacao(filaParams);
            
        }
        catch (ExcecaoCADFatal e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            
            // Both fallback branches keep the response created before the try, so it has no page
            // data and no rows. The queue is attached after the inner try, which keeps any entries
            // built before a failure.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            
            try
            {
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0,0,
                        10,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 1
                filaParams.incluiParametros(pCodigo);
    
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0,0,
                        50,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 2
                filaParams.incluiParametros(pDescricao);
    
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0,0,
                        15,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_UNIDADE_QTD,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 3
                filaParams.incluiParametros(pQtd);
                
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0,0,
                        25,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_COD_AUTOMACAO,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 4
                filaParams.incluiParametros(pCodAuto);
                
            }
            catch (ExcecaoDadoInvalido edi)
            {
            }
            
            // Attached outside the inner try, so even a partly built queue reaches the caller.
            resposta.setFilaParametrosFormatacao(filaParams);            
        }
        catch (ExcecaoDadoInvalido e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            
            try
            {
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0,0,
                        10,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 1
                filaParams.incluiParametros(pCodigo);
    
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0,0,
                        50,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 2
                filaParams.incluiParametros(pDescricao);
    
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0,0,
                        15,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_UNIDADE_QTD,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 3
                filaParams.incluiParametros(pQtd);
                
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0,0,
                        25,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_COD_AUTOMACAO,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 4
                filaParams.incluiParametros(pCodAuto);
                
            }
            catch (ExcecaoDadoInvalido edi)
            {
            }
            
            resposta.setFilaParametrosFormatacao(filaParams);
        }
        // Holds at most one row, stored under the second page slot.
        return resposta;
    }

	/**
	 * Traz paginada, devolvendo a quantidade de elementos por página informada nos parâmetros de paginação,
	 * os Produtos Normais por descrição. 
	 *
	 *
	 *@param criterios - critério de busca e parâmetros de paginação
	 *@param parametrosInt - contem as informacoes de internacionalizacao
	 *@return   ResultQuery - Coleção de LAs
	 *@throws ExcecaoErroCAD
	 */
	private ResultQuery buscaProdutosNormaisPorDescPaginada(Vector criterios,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
			{
		// Slot 0 is the description and the last slot is the paging Vector. Elements 1 and 2 of
		// that Vector are unboxed to int, so a null page number or size throws
		// NullPointerException.
		String desc = (String) criterios.firstElement();

		Vector paramPaginacao = (Vector) criterios.lastElement();
		String s = (String) paramPaginacao.elementAt(0);
		// Auto-unboxing of the Integer page number. A non-Integer value fails with
		// ClassCastException.
		int numPagina = (Integer) paramPaginacao.elementAt(1);
		int numElementos = (Integer) paramPaginacao.elementAt(2);
		CADBancoProdutos bd = null;

		ResultQueryComPaginacao respostaBusca = null;

		try
		{
			CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			respostaBusca = new ResultQueryComPaginacao();
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;
			// A blank or null description selects the unfiltered buscaPaginada with fixed
			// arguments 2 and 3. Otherwise buscaPaginadaFiltro uses the description.
			if (desc != null && !desc.trim().equals(""))
			{
				estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
			}
			else
			{
				estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
			}
			bd.commitTransaction();
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
			{
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null)
				{
					Iterator iterator = collection.iterator();
					while (iterator.hasNext())
					{
						QueryLine linha = new QueryLine();
						boolean primeiroCaso = true;

						Produto prod = (Produto) iterator.next();

						// Only products whose tipo() is 0 become rows. Others are read and
						// dropped.
						if (prod.tipo() == 0)
						{
							// This while loop runs exactly once, because primeiroCaso is set to
							// false at the end of the body.
							while (primeiroCaso)
							{
								// Prepara a coluna de codigo para compor a linha
								String buffCodigo = new StringBuffer(String.valueOf(((Codigo) prod.getNscu()).getCodigo())).append("-").append(((Codigo) prod.getNscu()).getDigitoVerificador()).toString();

								DadoString dadoCodigoProd = new DadoString();
								dadoCodigoProd.setValor(buffCodigo);

								String descProd = prod.getDescricaoCompleta();

								DadoString dadoDescProd = new DadoString();
								dadoDescProd.setValor(descProd);

								// Prepara a quantidade para compor a linha
								DadoString dadoQtd = new DadoString();
								String valor = "";
								if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
								{
									dadoQtd.setValor(valor);
								}
								else
								{
									//Converte o valor para formato parseavel, exemplo: 0.755
									valor = String.valueOf(prod.getQtdeUnitariaLiquida());

									//Numero de posições na parte decimal
									int qtdCasasDecimais = 3;

									//Separador decimal usado na exibicao
									String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();

									//Separa a parte decimal da nao decimal
									int indicePonto = valor.indexOf(".");
									// antesDoPonto is the text before the first '.'. Its copy
									// antesDoPontoFormatado is padded below to length 4 with
									// spaces through completaString.
									String antesDoPonto = valor.substring(0, indicePonto );
									String antesDoPontoFormatado = antesDoPonto;
									String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());

									//Corrige o tamanho da parte decimal
									int tamDepoisDoPonto = depoisDoPonto.length();
									int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
									String depoisDoPontoFormatado;
									// A non-negative difference means at least three fraction
									// digits, which are cut to three. For example, "1.2345" keeps
									// "234".
									if ( diferenca >= 0 )
									{
										//trunca a parte decimal
										depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
									}
									else
									{
										//completa a parte decimal com zeros
										diferenca = qtdCasasDecimais  -tamDepoisDoPonto;
										depoisDoPontoFormatado = depoisDoPonto;
										depoisDoPontoFormatado = StringUtil.completaString( depoisDoPontoFormatado, qtdCasasDecimais,
												'0', 4 );
									}

									// Called with length 4 and a space fill, the same integer-part
									// arguments as the other product searches.
									antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3 );

									//Compoem o novo valor corrigido
									valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;

									dadoQtd.setValor(valor + " " + ((ConstanteBD) prod.getUnidadeQtde()).getDescricao());
								}

								// Prepara o codigo de automacao para compor a linha
								CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
								DadoString dadoCodAutoProd = new DadoString();
								// The automation column joins number and digit with a hyphen.
								dadoCodAutoProd.setValor(new StringBuffer( String.valueOf(cod.getCodigo() ))
								.append("-").append( cod.getDigito() ).toString() );

								// Monta a linha com as colunas 
								linha.adicionaColuna(dadoCodigoProd);
								linha.adicionaColuna(dadoDescProd);
								linha.adicionaColuna(dadoQtd);
								linha.adicionaColuna(dadoCodAutoProd);

								// Each row is stored under page index i, so rows from different
								// page slots stay apart in the response.
								respostaBusca.adicionaLinha(i, linha);
								primeiroCaso = false;
							}
						}
					}
				}
			}

			//Informacoes para exibicao
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// Four entries in column order: code, description, quantity, automation code.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0,
					0,
					10,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ),
					false );

			filaParams.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					0,
					0,
					50,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
					false );
			filaParams.incluiParametros(pDescricao);

			//parametros de formatacao da quantidade
			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					0,
					0,
					15,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ),
					false );
			filaParams.incluiParametros(pQtd);

			//Parametros de formatacao do codigo de automacao
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					0,
					0,
					25,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO , parametrosInt.getLocale() ),
					false );
			filaParams.incluiParametros(pCodAuto);

			respostaBusca.setFilaParametrosFormatacao(filaParams);

		}
		catch (ExcecaoCADFatal e)
		{
			try
			{ bd.rollbackTransaction(); }catch (Exception e2){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) {}
			// Replacing respostaBusca drops any rows and page data gathered before the failure, so
			// the fallback has only the column entries.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0,
						10,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ),
						false );

				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0,
						50,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pDescricao);

				//parametros de formatacao da quantidade
				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0,
						15,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pQtd);

				//Parametros de formatacao do codigo de automacao
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
						0,
						0,
						25,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO , parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pCodAuto);

			}
			catch (ExcecaoDadoInvalido exc) {	}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoDadoInvalido e)
		{
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			// Same fallback as "not found": new paged result with four entries and no rows.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0,
						10,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ),
						false );

				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0,
						50,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pDescricao);

				//parametros de formatacao da quantidade
				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0,
						15,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pQtd);

				//Parametros de formatacao do codigo de automacao
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
						0,
						0,
						25,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO , parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pCodAuto);

			}
			catch (ExcecaoDadoInvalido exc) {	}

			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
		// On success, returns rows grouped by page together with the page data copied from the
		// EstruturaPagina.
		return respostaBusca;

			}

	/**
	 * Lists every check restriction, with no filter. Each row holds the masked CPF or CGC number
	 * and the literal text "CPF" or "CGC".
	 */
	private ResultQuery buscaRestricoesCheque(ParametrosInternacionalizacao parametrosServer) throws ExcecaoErroCAD
	{
		ResultQuery resposta = null;
		System.out.println("SPConsultaDados: buscaRestricoesCheques()");
		resposta = new ResultQuery();

		CADBancoInformacoesCredito bd = null;

		try
		{
			// The restrictions registry is queried inside a transaction on the credit-information
			// data store, not the products one.
			CadastroRestricoesCheque cadRestricoesCheque = getConcentradorCadastros().getCadastroRestricoesCheque();			

			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();
			
			// Begun on the credit-information data store. The same handle is later committed or
			// rolled back.
			bd.beginTransaction(6);			
			
			Collection collection = cadRestricoesCheque.busca();

			bd.commitTransaction();

			System.out.println("Executou query restrições");
			
			Iterator iterator = collection.iterator();
			while (iterator.hasNext())
			{
				QueryLine linha = new QueryLine();
				
				RestricoesCheque restricao = (RestricoesCheque) iterator.next();

				DadoString dado = new DadoString();
				
				// getCpfCgc() must return a Codigo, since the number text and the check digits are
				// read through that cast.
				CodigoPessoa codigo = restricao.getCpfCgc();
				
				String result = null;
				String codStr = ((Codigo) codigo).getCodigo();
				String digito = ((Codigo) codigo).getDigitoVerificador();
				boolean isCpf = false;
				// A CPF needs at least 9 base digits. For example, base "123456789" with check
				// digits "09" becomes "123.456.789-09".
				if(codigo instanceof CPF)
				{
					result = new StringBuffer(String.valueOf(codStr.substring(0,3)))
						.append(".")
						.append(codStr.substring(3,6))
						.append(".")
						.append(codStr.substring(6,9))
						.append("-")
						.append(digito).toString();
					isCpf = true;
				}
				else
				{
					// Anything that is not a CPF is masked as a CGC and needs at least 12 base
					// digits. For example, "123456780001" with digits "95" becomes
					// "12.345.678/0001-95". Shorter text makes substring throw
					// StringIndexOutOfBoundsException.
					result = new StringBuffer(String.valueOf(codStr.substring(0,2)))
					.append(".")
					.append(codStr.substring(2,5))
					.append(".")
					.append(codStr.substring(5,8))
					.append("/")
					.append(codStr.substring(8,12))
					.append("-")
					.append(digito).toString();					
				}
				
				dado.setValor(result);

				System.out.println(new StringBuffer( "SpConsultaDados: buscaRestricoesCheque() -> ")
						.append(dado.getValor()).toString());
							
				linha.adicionaColuna(dado);

				DadoString dadoId = new DadoString();
				// isCpf, set only in the CPF branch, decides the label in the second column.
				if(isCpf)
					dadoId.setValor("CPF");
				else
					dadoId.setValor("CGC");
				
				linha.adicionaColuna(dadoId);
				resposta.adicionaLinha(linha);
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Two entries with third arguments 30 and 70. The second is titled with
			// CONSULTA_LA_TIPO.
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
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosServer.getLocale() ),
					false );

			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0,
					1,
					70,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosServer.getLocale() ),
					false );

			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch (ExcecaoCADFatal e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADOpcaoInvalida e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);}
		catch (ExcecaoObjetoInexistente e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			// "Not found" means no restrictions. The empty result keeps both column entries, and
			// any failure while building them is ignored.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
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
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosServer.getLocale() ),
						false );

				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1,
						70,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosServer.getLocale() ),
						false );

				fila.incluiParametros(p2);			
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception exc1) {}
		}
		catch (ExcecaoDadoInvalido e)
		{
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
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
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosServer.getLocale() ),
						false );

				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1,
						70,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosServer.getLocale() ),
						false );

				fila.incluiParametros(p2);			
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception exc1) {}

		}
		// Returns one row per restriction, or an empty result with the two column entries.
		return resposta;
	}

	/**
	 * Searches product types by description and returns two columns, code and description,
	 * optionally paged.
	 */
	private ResultQuery buscaTipoProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		int inicio = 0, qtde = 0;
		Collection c;
		Iterator interacao;

		// Same three-slot layout as the product searches: String fragment, Integer count, Integer
		// start. Each slot is checked only when present.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String)parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroTipoProduto cadTipoProduto = getConcentradorCadastros().getCadastroTipoProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// The transaction is begun on the products data store. The same handle is used for the
			// commit and for every rollback below.
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");

			// More than one slot selects the four-argument overload of buscaPorDescricao with qtde
			// and inicio. Otherwise the two-argument overload is used.
			if (parametros.size() > 1) {
				System.out.println("Vou buscar...");
				c = cadTipoProduto.buscaPorDescricao(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
				c = cadTipoProduto.buscaPorDescricao(val, parametrosInt);

			bd.commitTransaction();
			System.out.println("Executou query");
			interacao = c.iterator();
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				// Each TipoProduto becomes one row of its code and its description, matching
				// entries p1 and p2.
				TipoProduto tipoProduto = (TipoProduto)interacao.next();
				DadoString ds1 = new DadoString();
				ds1.setValor(tipoProduto.getCodigo());
				linha.adicionaColuna(ds1);
				DadoString ds2 = new DadoString();
				ds2.setValor(tipoProduto.getDescricao());
				linha.adicionaColuna(ds2);

				resposta.adicionaLinha(linha);
			}

			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// this.CONSULTA_LA_CODIGO reads a static field through the instance. It is the same
			// shared key used unqualified elsewhere.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);

			// Returns from inside the try, so on success the fallback code below is never reached.
			return resposta;
		}
		catch (ExcecaoCADFatal e) {
			try{bd.rollbackTransaction();}catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try{ bd.rollbackTransaction();}catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try{bd.rollbackTransaction();}catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{bd.rollbackTransaction();}catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			try{bd.rollbackTransaction();}catch(Exception ex){};
			// The fallbacks build the same two entries as the success path. Any exception while
			// doing so is ignored.
			resposta = new ResultQuery();
														// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}
		catch (ExcecaoDadoInvalido e) {
			try{ bd.rollbackTransaction();}catch(Exception ex){};
			resposta = new ResultQuery();
			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}

		// Reached only through the "not found" or invalid-data branches.
		return resposta;
	}

	/**
	 * Slot 0 must be a ChaveString function key rather than a String. With an empty Vector, val
	 * stays null, and null is what buscaPorFuncao receives.
	 */
	private ResultQuery buscaUsuariosPorFuncao(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		ChaveString val = null;
		Collection c;
		Iterator interacao;
		ResultQuery resposta = null;
		System.out.println("cheguei");
		// Only slot 0 is checked. Any further slots are ignored.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof ChaveString))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (ChaveString)parametros.elementAt(0);
		}

		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
			// The transaction is begun on the products data store although the query goes to the
			// users registry. The same handle is committed or rolled back.
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			System.out.println("Vou buscar...");
			c = cadUsuario.buscaPorFuncao(val, parametrosInt);
			System.out.println("Busquei.");
			bd.commitTransaction();
			System.out.println("Executou query");
			interacao = c.iterator();
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				// Each Usuario gives one row of code and name, in the same order as entries p1 and
				// p2.
				Usuario u = (Usuario)interacao.next();
				DadoString d = new DadoString();
				d.setValor(u.getCodigo());
				linha.adicionaColuna(d);
				DadoString d2 = new DadoString();
				d2.setValor(u.getNome());
				linha.adicionaColuna(d2);

				resposta.adicionaLinha(linha);
			}

			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// The two entries use third arguments 20 and 80 with code and name titles.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);

			return resposta;
		}
		catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e2) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e2) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e2) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e2) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			// Both fallbacks return an empty result with the code and name entries. A failure
			// while building them is ignored.
			resposta = new ResultQuery();
														// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			resposta = new ResultQuery();
			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}

		// Reached only through the two fallback branches.
		return resposta;
	}

	/**
	 * Searches users by name and returns four columns: code, name, and the two login values for
	 * employee users.
	 */
	private ResultQuery buscaUsuariosPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		Collection c;
		Iterator interacao;
		int qtde = 0, inicio = 0;
		ResultQuery resposta = null;
		// The four TAM_COL values are the third arguments of the four entries. Both fallback
		// branches reuse them, so the columns have the same sizes with or without rows.
		final int TAM_COL_1 = 10;
		final int TAM_COL_2 = 40;
		final int TAM_COL_3 = 20;
		final int TAM_COL_4 = 20;
		System.out.println("cheguei");
		// Slot 0 must be a String, slots 1 and 2 Integers. A wrong type raises
		// ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String)parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}

		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			System.out.println("getConcentradorCadastros() : " + getConcentradorCadastros());
			CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
			System.out.println("cadUsuario() : " + cadUsuario);
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			System.out.println("bd : " + bd);
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");

			// More than one slot selects the paged buscaPorNome with qtde and inicio. Otherwise
			// the two-argument form is used.
			if (parametros.size() > 1) {
				System.out.println("Vou buscar...");
				c = cadUsuario.buscaPorNome(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
				c = cadUsuario.buscaPorNome(val, parametrosInt);

			bd.commitTransaction();
			System.out.println("Executou query");
			interacao = c.iterator();
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				Usuario u = (Usuario)interacao.next();
				DadoString d = new DadoString();
				d.setValor(u.getCodigo());
				linha.adicionaColuna(d);
				DadoString d2 = new DadoString();
				d2.setValor(u.getNome());
				linha.adicionaColuna(d2);

				DadoString d1 = new DadoString();
				// Both login columns are filled only for UsuarioFuncionario. Other Usuario kinds
				// get empty strings, so every row still has four columns.
				if (u instanceof UsuarioFuncionario)
					d1.setValor(((UsuarioFuncionario)u).getLogin());
				else
					d1.setValor("");
				linha.adicionaColuna(d1);

				DadoString d3 = new DadoString();
				if (u instanceof UsuarioFuncionario)
					d3.setValor(((UsuarioFuncionario)u).getLoginPDV());
				else
					d3.setValor("");
				linha.adicionaColuna(d3);

				resposta.adicionaLinha(linha);
			}

			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Four entries in column order: code, name, SP login, PDV login.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(p4);
			resposta.setFilaParametrosFormatacao(fila);

			return resposta;
		}
		catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			// The fallback result keeps all four entries with no rows. A failure while building
			// them is ignored.
			resposta = new ResultQuery();
														// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(p4);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			resposta = new ResultQuery();
			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(p4);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}

		// Reached only from the fallback branches, since the success path returns inside the try.
		return resposta;
	}

  /**
   * Key that selects the code and name entries in createFilaParametrosFormatacao, used by
   * buscaVendedoresPorNome.
   */
  private static String FORMAT_VENDEDOR = "FORMAT_VENDEDOR";

  /**
   * Vendedores (funcionarios com funcao "1")
   * @param parametrosInt
   * @return codigo e nome de cada vendedor
   */

  private ResultQuery buscaVendedores(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
    // Takes no query parameters. It reads users with an empty name fragment through the unpaged
    // buscaPorNome, then keeps only sellers while building the rows.
    ResultQuery resposta = null;
    System.out.println("cheguei");
    resposta = new ResultQuery();
    System.out.println("Comecar banco de dados");
    /** Busca os sub-cadastros */
    CADBancoProdutos bd = null;
    try {

      CadastroUsuarios cadUsuario = this.getConcentradorCadastros().getCadastroUsuarios();
      bd = this.getConcentradorCadastros().getCadastroBancoProdutos();

      /** Inicia uma transacao */
      bd.beginTransaction(6);
      System.out.println("Passou por craicao de bds");
      Collection c = null;
      System.out.println("Vou buscar...");
      // An empty fragment is passed, so which users come back depends entirely on how buscaPorNome
      // treats "".
      c = cadUsuario.buscaPorNome("",parametrosInt);
      System.out.println("Busquei.");
      bd.commitTransaction();

      System.out.println("Executou query");

      Iterator interacao = c.iterator();
      while (interacao.hasNext()) {
        QueryLine linha = new QueryLine();
        Usuario u = (Usuario) interacao.next();
        // A row needs both conditions: the user is a UsuarioFuncionario, and the code of
        // getFuncaoExercida() equals the text "1". A QueryLine is still created for users that
        // fail either test, but it is never added.
        if ((u instanceof UsuarioFuncionario) &&
            (u.getFuncaoExercida().getCodigo().equals("1"))){
          DadoString dadoCodigo = new DadoString();
          dadoCodigo.setValor(u.getCodigo());
          linha.adicionaColuna(dadoCodigo);
          DadoString dadoNome = new DadoString();
          dadoNome.setValor(u.getNome());
          linha.adicionaColuna(dadoNome);
          resposta.adicionaLinha(linha);
        }
      }
      // Two entries, code and name, with third arguments 20 and 80.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S" ,MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
      fila.incluiParametros(parametroCodigo);
      ParametrosFormatacao parametroNome = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S" ,MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
      fila.incluiParametros(parametroNome);
     resposta.setFilaParametrosFormatacao(fila);
      return resposta;
    }
    catch (ExcecaoCADFatal e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      // "Not found" returns a bare ResultQuery with no formatting queue, unlike the invalid-data
      // branch below.
      resposta = new ResultQuery();
      return resposta;
    }
    catch (ExcecaoDadoInvalido e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      // Invalid data gives an empty result that carries the code and name entries. Any failure
      // while building them is ignored.
      resposta = new ResultQuery();
      try{
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
        ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S" ,MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros(parametroCodigo);
        ParametrosFormatacao parametroNome = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S" ,MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
        fila.incluiParametros(parametroNome);
       resposta.setFilaParametrosFormatacao(fila);
      }catch (Exception ex){}
    }

    // Reached after the invalid-data branch. The other paths return or throw earlier.
    return resposta;
  }

  /**
   * Public dispatcher. It compares comando with each command literal in turn and returns whatever
   * the first matching search returns.
   */
  public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    CSIDebug.println("#### BuscaDadosGeraisAV.executeQuery(...) ##INICIO##",1);
      ResultQuery resposta = null;

      CSIDebug.println("Vou executar query com comando: " + comando);

      CSIDebug.println("ConsultaDadosAV :: executeQuery -> INICIO",2);

      // comando must not be null, since equals is called on it. A command that matches none of the
      // branches leaves resposta null, and null is returned.
      if (comando.equals("BUSCA_USUARIOS_POR_NOME")) {
        resposta = buscaUsuariosPorNome(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_USUARIOS_POR_FUNCAO")) {
        resposta = buscaUsuariosPorFuncao(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_VENDEDORES")) {
        CSIDebug.println("chegueinmnsd");
        // BUSCA_VENDEDORES ignores parametros and passes only the internationalization parameters.
        resposta = buscaVendedores(parametrosInt);
      } else if (comando.equals("BUSCA_PRODUTO_POR_DESC")) {
        // BUSCA_PRODUTO_POR_DESC returns every product with a fifth external-code column. The
        // type-specific commands below filter by product class.
        resposta = buscaProdutoPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_AGREGADO_POR_DESC")) {
        resposta = buscaProdutoAgregadoPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_ESPECIAL_POR_DESC")) {
        resposta = buscaProdutoEspecialPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_CESTA_POR_DESC")) {
        resposta = buscaProdutoCestaPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC")) {
        // BUSCA_PRODUTO_NORMAIS_POR_DESC skips aggregates and baskets. Its paged variant below
        // instead keeps products whose tipo() is 0.
        resposta = buscaProdutoNormalPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC_PAGINADA")) {
        // Both paged commands, this one and BUSCA_PRODUTO_POR_DESC_PAGINADA, expect the
        // description in slot 0 and a paging Vector as the last slot.
        resposta = buscaProdutosNormaisPorDescPaginada(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_POR_CA")) {
        resposta = buscaProdutoPorCA(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_PRODUTO_POR_COD_EXTERNO")) {
        resposta = buscaProdutoPorCodExterno(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_CA")) {
        resposta = buscaProdutosNormaisPorCA(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_TIPO_PRODUTO_POR_DESC")) {
        resposta = buscaTipoProdutoPorDesc(parametros, parametrosInt);
     }else if (comando.equals("BUSCA_CONSULTA_PEDIDO")) {
        // BUSCA_CONSULTA_PEDIDO expects a Hashtable of criteria in slot 0 rather than a String.
        resposta = buscaConsultaPedido(parametros, parametrosInt);
     }else if (comando.equals("BUSCA_PRODUTO_POR_DESC_PAGINADA")) {
        resposta = buscaProdutoPorDescPaginada(parametros, parametrosInt);
      }
       else if (comando.equals("BUSCA_VENDEDORES_POR_NOME")) {
        CSIDebug.println("#### BuscaDadosGeraisAV :: executeQuery -> Encontrei " + comando, 1);
        resposta = buscaVendedoresPorNome(parametros, parametrosInt);
        CSIDebug.println("#### BuscaDadosGeraisAV :: executeQuery -> Busquei resposta " + comando, 1);
      } else if (comando.equals("BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA")) {
        // The serial-number search needs four slots (product, serial, store and paging Vector), as
        // its own checks require.
        resposta = buscaProdutoSerialNumberPorDescPaginada(parametros, parametrosInt);
    } else if (comando.equals("BUSCA_LOJAS")) {
          resposta = buscaLojas(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC")) {
          resposta = buscaMercPorDesc(parametros, parametrosInt);
      }
      CSIDebug.println("#### BuscaDadosGeraisAV.executeQuery(...) ##FIM##", 1);
      // The result is whatever the chosen search produced, or null when no command matched.
      return resposta;

  }

  public static void main(String[] args) {
  }

  /**
   * Name search over users, paged or unpaged, keeping only sellers by the same test as
   * buscaVendedores.
   */
  private ResultQuery buscaVendedoresPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    // Logs every parameter with its index before validation, so a rejected Vector still shows up
    // in the debug output.
    for(int i=0; i<parametros.size(); i++)
      CSIDebug.println("parametros: "+i+" -> "+parametros.elementAt(i));
    String val = "";
    int qtde = 0;
    int inicio = 0;
    // Slot 0 must be a String, slots 1 and 2 Integers. The Integer values are auto-unboxed into
    // qtde and inicio.
    if (parametros.size() >= 1) {
      if (parametros.elementAt(0) instanceof String)
        val = (String) parametros.elementAt(0);
      else
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
    }
    if (parametros.size() >= 2) {
      if (parametros.elementAt(1) instanceof Integer)
        qtde = (Integer) parametros.elementAt(1);
      else
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
    }
    if (parametros.size() >= 3) {
      if (parametros.elementAt(2) instanceof Integer)
        inicio = (Integer) parametros.elementAt(2);
      else
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
    }
    ResultQuery resposta = new ResultQuery();
    /** Busca os sub-cadastros */
    CADBancoProdutos bd = null;
    try {

      CadastroUsuarios cadUsuario = this.getConcentradorCadastros().getCadastroUsuarios();
      bd = this.getConcentradorCadastros().getCadastroBancoProdutos();

      /** Inicia uma transacao */
      bd.beginTransaction(6);

      // The queue comes from createFilaParametrosFormatacao(FORMAT_VENDEDOR) and is set after the
      // transaction has begun. If building it throws ExcecaoDadoInvalido, the handler below rolls
      // back and returns the response without a queue.
      resposta.setFilaParametrosFormatacao(createFilaParametrosFormatacao(FORMAT_VENDEDOR, parametrosInt));


      Collection c = null;
      // com quantidade e inicio, a busca e paginada
      if(parametros.size()>1)
      c = cadUsuario.buscaPorNome(val, qtde, inicio,parametrosInt);
      else
        c = cadUsuario.buscaPorNome(val,parametrosInt);
      // The commit follows the query. Rows are built afterwards from the returned Collection.
      bd.commitTransaction();

      Iterator interacao = c.iterator();
      while (interacao.hasNext()) {
        QueryLine linha = new QueryLine();
        Usuario u = (Usuario) interacao.next();
        // Only a UsuarioFuncionario whose function code equals "1" becomes a row of code and name.
        if ((u instanceof UsuarioFuncionario) &&
            (u.getFuncaoExercida().getCodigo().equals("1"))){
          DadoString dadoCodigo = new DadoString();
          dadoCodigo.setValor(u.getCodigo());
          linha.adicionaColuna(dadoCodigo);
          DadoString dadoNome = new DadoString();
          dadoNome.setValor(u.getNome());
          linha.adicionaColuna(dadoNome);
          resposta.adicionaLinha(linha);
        }
      }
      return resposta;
    }
    catch (ExcecaoCADFatal e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      // "Not found" returns a new bare ResultQuery, which discards the queue already set on the
      // earlier response.
      resposta = new ResultQuery();
      return resposta;
    }
    catch (ExcecaoDadoInvalido e) {
      // Invalid data rolls back and falls through, returning the same response object with
      // whatever queue and rows it already had.
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
    }
    // Reached only after the invalid-data branch.
    return resposta;
  }

  private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";

  private static String CONSULTA_LA_HORA = "CONSULTA_LA_HORA";

  private static String CONSULTA_LA_TIPO_TRANSACAO = "CONSULTA_LA_TIPO_TRANSACAO";

  private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";

  private static String CONSULTA_LA_NUMTRANS_VENDA = "CONSULTA_LA_NUMTRANS_VENDA";

  private static String CONSULTA_LA_PROCESSADA = "CONSULTA_LA_PROCESSADA";

  private static String CONSULTA_LA_RECEBIMENTOS = "CONSULTA_LA_RECEBIMENTOS";

  private static String CONSULTA_LA_STATUS = "CONSULTA_LA_STATUS";

  private static String CONSULTA_LA_STATUS_EXECUCAO = "CONSULTA_LA_STATUS_EXECUCAO";

  private static String CONSULTA_LA_TROCO = "CONSULTA_LA_TROCO";

  private static String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";

  private static String CONSULTA_LA_VALOR_TOTAL_SANGRADO = "CONSULTA_LA_VALOR_TOTAL_SANGRADO";

	/**
	 * Turns one Transacao into a row. The leading columns depend on tipoTrans, and the last five
	 * are always store code, date, time, transaction number and the processed flag.
	 */
	public QueryLine createQueryLine(Transacao trans, int tipoTrans)
			throws ExcecaoObjetoInexistente {

		// The same QueryLine collects both the type-specific columns and the common tail added
		// after the if chain.
		QueryLine linha = new QueryLine();

		// tipoTrans picks the class for the cast, and trans must really be that class or
		// ClassCastException is thrown. 66 reads TransFechamentoDia, 24 TransFechamentoZ, 65
		// TransAberturaDia, 22 TransacaoSangriaRessuprimento, 12 TransCancComReceb, 10
		// TransVendaComPedido, 20 TransEntradaOperador and 67 TransacaoPagamento. Any other value
		// gets the generic two-column prefix.
		if (tipoTrans == 66) {

			TransFechamentoDia transFechamento = (TransFechamentoDia) trans;
			DadoString numeroPdv = new DadoString();
			// For 66 the row starts with the PDV number and the execution status text, seven
			// columns with the common tail. getStatusExecucao() must not be null, since toString
			// is called on it.
			numeroPdv.setValor(transFechamento.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoString statusTransacao = new DadoString();
			statusTransacao.setValor(transFechamento.getStatusExecucao()
					.toString());
			linha.adicionaColuna(statusTransacao);

		} else if (tipoTrans == 24) {

			TransFechamentoZ transFechamento = (TransFechamentoZ) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transFechamento.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoCSIBigDecimal vendaTotal = new DadoCSIBigDecimal();
			// Missing fiscal data leaves the gross-sale and GT columns as DadoCSIBigDecimal
			// objects with no value set. The row still has five leading columns, ten in all.
			if (transFechamento.getDadosFiscais() != null) {
				vendaTotal.setValor(transFechamento.getDadosFiscais()
						.getVendaBruta());
			}
			linha.adicionaColuna(vendaTotal);

			DadoCSIBigDecimal gt = new DadoCSIBigDecimal();
			if (transFechamento.getDadosFiscais() != null) {
				gt.setValor(transFechamento.getDadosFiscais().getGtDia());
			}
			linha.adicionaColuna(gt);

			DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
			fundoTroco.setValor(transFechamento.getFundoTroco());
			linha.adicionaColuna(fundoTroco);

			DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
			// The withdrawn total is computed by the transaction's own
			// calculaValorTotalSangrado().
			dTotal.setValor(transFechamento.calculaValorTotalSangrado());
			linha.adicionaColuna(dTotal);

		} else if (tipoTrans == 65) {

			// 65 has the same layout as 66: PDV number and execution status text.
			TransAberturaDia transAbertura = (TransAberturaDia) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transAbertura.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoString statusTransacao = new DadoString();
			statusTransacao.setValor(transAbertura.getStatusExecucao()
					.toString());
			linha.adicionaColuna(statusTransacao);

		} else if (tipoTrans == 22) {

			TransacaoSangriaRessuprimento transSangria = (TransacaoSangriaRessuprimento) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transSangria.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoString dTipo = new DadoString();
			// The type column is getTipo().toString(), so the type must not be null.
			dTipo.setValor(transSangria.getTipo().toString());
			linha.adicionaColuna(dTipo);

		} else if (tipoTrans == 12) {

			TransCancComReceb transCanc = (TransCancComReceb) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transCanc.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoInt dNumCupom = new DadoInt();
			dNumCupom.setValor(transCanc.getNumeroCupom());
			linha.adicionaColuna(dNumCupom);

			DadoInt dNumTransVenda = new DadoInt();
			// When a cancelled-transaction key is present, its number fills the third column.
			// Without one, the DadoInt is added unset.
			ChaveTransacao chaveTrans = (ChaveTransacao) transCanc.getTransacaoCancelada();
			if (chaveTrans != null) {
				dNumTransVenda.setValor(chaveTrans.getNumero());
			}
			linha.adicionaColuna(dNumTransVenda);

			DadoString dcodComponente = new DadoString();
			// The fourth column is trans.getNumeroPDV().toString(), so the PDV number appears
			// twice. With the common tail the row has nine columns.
			dcodComponente.setValor(trans.getNumeroPDV().toString());
			linha.adicionaColuna(dcodComponente);

		} else if (tipoTrans == 10) {

			TransVendaComPedido transVenda = (TransVendaComPedido) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transVenda.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoInt numCupom = new DadoInt();
			numCupom.setValor(transVenda.getNumeroCupom());
			linha.adicionaColuna(numCupom);

			DadoString dRecebimentos = new DadoString();
			// Five buffers, each with initial capacity 3000. The final text is assembled below as
			// product header, product rows, payment header, payment rows, even though the payment
			// header is filled first.
			StringBuffer dados = new StringBuffer(3000);
			StringBuffer cabecalhoItem = new StringBuffer(3000);
			StringBuffer linhasItem = new StringBuffer(3000);
			StringBuffer cabecalhoProd = new StringBuffer(3000);
			StringBuffer linhasProd = new StringBuffer(3000);

			cabecalhoItem
					.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>");
			cabecalhoProd
					.append("<table> <tr> <td>Produto</td><td>C\u00f3d. Externo</td><td>Status</td><td>Qtde</td><td>Seq.</td><td>Pedido</td><td>Imposto</td><td>Al\u00edquota Imposto</td><td>Bruto</td><td>Desconto</td><td>L\u00edquido</td><td>N\u00famero Pedido</td></tr>");
			// Without an event set, the two headers are still emitted but no rows are written.
			if (transVenda.getConjuntoEventoTransacoes() != null) {

				Enumeration enumeration = transVenda
						.getConjuntoEventoTransacoes().elementos();
				while (enumeration.hasMoreElements()) {
					// Events are sorted by runtime type. ItemPagamento feeds the payment rows,
					// ItemRegistrado and ItemNaoCadastrado feed the product rows, and any other
					// object is skipped.
					Object obj = enumeration.nextElement();
					if (obj instanceof ItemPagamento) {

						ItemPagamento ipgto = (ItemPagamento) obj;
						// A payment item with no recebimento adds nothing. Otherwise it adds one
						// row: the associated form text joined to the printer form id by a hyphen,
						// then the plan, then the value.
						if (ipgto.getRecebimento() != null) {
							linhasItem.append("<tr>");

							String idForma = ipgto.getRecebimento()
									.getIdFormaImpressora();

							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento()
									.getFormaRecebimentoAssociada().toString()
									+ "-" + idForma);
							linhasItem.append("</td>");
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento()
									.getPlanoUtilizado());
							linhasItem.append("</td>");
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento()
									.getValorRecebimento().toString());
							linhasItem.append("</td></tr>");
						}

					} else if (obj instanceof ItemRegistrado) {

						ItemRegistrado iReg = (ItemRegistrado) obj;
						// The <tr> is opened before checking getItem(), so an item with a null
						// getItem() produces an empty row. With an item present, twelve cells are
						// written in the header's order.
						linhasProd.append("<tr>");

						if (iReg.getItem() != null) {
							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null) {
								linhasProd
										.append(iReg.getItem().getProduto()
												.getCodigo());
							}
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null) {
								linhasProd.append(iReg.getItem().getProduto()
										.getCodigoExterno());
							}
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							// The status needs iReg to be an ItemLido. Quantity and totals need
							// getItem() to be an ItemGenerico.
							linhasProd.append(((ItemLido) iReg).getStatus());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(((ItemGenerico) iReg.getItem())
									.getQuantidade());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem()
									.getNumeroSequencial());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getNumeroPedido());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(iReg.getValorTributado());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null
									&& iReg.getItem().getProduto()
											.getPercentualTributacao() != null) {
								linhasProd.append(iReg.getItem().getProduto()
										.getPercentualTributacao()
										.toString()
										+ "%");
							}
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(((ItemGenerico) iReg.getItem())
									.getValorTotal());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd
									.append(((ItemGenerico) iReg.getItem())
											.getDescontoAbsoluto());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							// The net cell is getValorTotal() minus getDescontoAbsoluto(). For
							// example, 10.00 gross with a 1.50 discount shows 8.50.
							linhasProd
									.append(((ItemGenerico) iReg.getItem())
											.getValorTotal()
											.subtract(
													((ItemGenerico) iReg
															.getItem())
															.getDescontoAbsoluto()));
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getNumeroPedido());
							linhasProd.append("</td>");

						}

						linhasProd.append("</tr>\n");
					} else if (obj instanceof ItemNaoCadastrado) {

						ItemNaoCadastrado iNaoCad = (ItemNaoCadastrado) obj;
						// For an unregistered item, the cells that have no data are written as
						// "---". Its code, status, quantity, taxed value and practised price come
						// from the item itself.
						linhasProd.append("<tr>");

						linhasProd.append("<td>");
						if (iNaoCad.getCodigoItem() != null) {
							linhasProd.append(iNaoCad.getCodigoItem());
						}
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append(((ItemLido) iNaoCad).getStatus());
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getQuantidade());
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd
								.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd
								.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getValorTributado());
						linhasProd.append("</td>");

						// The rate cell is written only when the item has a section. Within it,
						// the percentage appears only if both the section's tax data and its
						// percentage are present.
						if (iNaoCad.getSecao() != null) {
							linhasProd.append("<td>");
							if (iNaoCad.getSecao().getTributacaoTransacao() != null
									&& iNaoCad.getSecao()
											.getTributacaoTransacao()
											.getPercentual() != null) {
								linhasProd.append(iNaoCad.getSecao()
										.getTributacaoTransacao()
										.getPercentual().toString()
										+ "%");
							}
							linhasProd.append("</td>");
						}

						linhasProd.append("<td>");
						linhasProd
								.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd
								.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						// The practised price closes the row, in the same cell and with the same
						// closing tags.
						linhasProd.append(iNaoCad.getPrecoPraticado());
						linhasProd.append("</td></tr>");

					}
				}

				linhasProd.append("</table>");
				linhasItem.append("</table>");
			}
			// Product table first, then the payment table. The whole HTML goes into a single
			// string column.
			dados.append(cabecalhoProd);
			dados.append(linhasProd);
			dados.append(cabecalhoItem);
			dados.append(linhasItem);
			dRecebimentos.setValor(dados.toString());

			linha.adicionaColuna(dRecebimentos);

			DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
			// The cupom total is set directly. The change column that follows is filled only when
			// getTroco() is present.
			dTotal.setValor(transVenda.getValorTotalCupom());
			linha.adicionaColuna(dTotal);

			DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
			// Without a change object, the DadoCSIBigDecimal is added unset, which keeps the
			// column count at eleven with the common tail.
			if (transVenda.getTroco() != null) {
				dTroco.setValor(transVenda.getTroco().getValor());
			}
			linha.adicionaColuna(dTroco);

			DadoString dStatus = new DadoString();
			dStatus.setValor(transVenda.getStatus().toString());
			linha.adicionaColuna(dStatus);

		} else if (tipoTrans == 20) {

			TransEntradaOperador transOperador = (TransEntradaOperador) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transOperador.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
			// For 20 the row holds the PDV number and the change fund, seven columns in all.
			fundoTroco.setValor(transOperador.getFundoTroco());
			linha.adicionaColuna(fundoTroco);

		} else if (tipoTrans == 67) {

			TransacaoPagamento transPgto = (TransacaoPagamento) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transPgto.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoString dInfoPgtos = new DadoString();
			StringBuffer infoPgtoStr = new StringBuffer(2000);
			infoPgtoStr.append("<table> <tr> ");
			infoPgtoStr.append("<td>Tipo Pgto</td>");
			infoPgtoStr.append("</tr>");

			// tipoPagamento and numDocumento are overwritten on every pass, so after the loop they
			// hold the last InformacoesPagamento's values. With no entries, tipoPagamento stays -1
			// and all four document columns below become "-".
			Enumeration enumeration = transPgto.getInfoPagamentos().elementos();
			String numDocumento = "";
			int tipoPagamento = -1;
			while (enumeration.hasMoreElements()) {
				InformacoesPagamento infoPgto = (InformacoesPagamento) enumeration
						.nextElement();
				tipoPagamento = infoPgto.getTipoPagamento();
				numDocumento = infoPgto.getNumeroDoc();

				infoPgtoStr.append("<tr>");
				infoPgtoStr.append("<td>");
				// Types 1 to 4 are written with their labels. Any other type gives an empty cell.
				if (infoPgto.getTipoPagamento() == 1) {
					infoPgtoStr.append("Conta Negoc.");
				} else if (infoPgto.getTipoPagamento() == 3) {
					infoPgtoStr.append("Reembolso");
				} else if (infoPgto.getTipoPagamento() == 2) {
					infoPgtoStr.append("Conta Normal");
				} else if (infoPgto.getTipoPagamento() == 4) {
					infoPgtoStr.append("Televenda");
				}

				infoPgtoStr.append("</td>");
				infoPgtoStr.append("</tr>\n");
			}
			infoPgtoStr.append("</table>\n");
			dInfoPgtos.setValor(infoPgtoStr.toString());
			linha.adicionaColuna(dInfoPgtos);

			DadoString dInfoRecebimentos = new DadoString();
			StringBuffer infoRecebStr = new StringBuffer(2000);
			infoRecebStr.append("<table> <tr> "
					+ "<td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");
			// Receipt rows come only from ItemPagamento events that have a recebimento. Without an
			// event set, the table holds just its header.
			if (transPgto.getConjuntoEventoTransacoes() != null) {
				Enumeration enumEventos = transPgto
						.getConjuntoEventoTransacoes().elementos();
				while (enumEventos.hasMoreElements()) {
					Object obj = enumEventos.nextElement();
					if (obj instanceof ItemPagamento) {
						ItemPagamento ipgto = (ItemPagamento) obj;
						if (ipgto.getRecebimento() != null) {
							String idForma = ipgto.getRecebimento()
									.getIdFormaImpressora();
							infoRecebStr.append("<tr><td>");
							infoRecebStr.append(ipgto.getRecebimento()
									.getFormaRecebimentoAssociada().toString()
									+ "-" + idForma);
							infoRecebStr.append("</td>");
							infoRecebStr.append("<td>");
							infoRecebStr.append(ipgto.getRecebimento()
									.getPlanoUtilizado());
							infoRecebStr.append("</td>");
							infoRecebStr.append("<td>");
							infoRecebStr.append(ipgto.getRecebimento()
									.getValorRecebimento().toString());
							infoRecebStr.append("</td></tr>\n");
						}

					}
				}
			}
			infoRecebStr.append("</table>");
			dInfoRecebimentos.setValor(infoRecebStr.toString());
			linha.adicionaColuna(dInfoRecebimentos);

			DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
			if (transPgto.getTroco() != null) {
				dTroco.setValor(transPgto.getTroco().getValor());
			}
			linha.adicionaColuna(dTroco);

			DadoString dNumConta = new DadoString();
			// At most one of the next four columns receives numDocumento, chosen by the last
			// payment type: 2 for the account, 4 for the order, 1 for the client, 3 for the
			// document. For example, a last type of 4 with document "A1" gives "-", "A1", "-",
			// "-".
			if (tipoPagamento == 2) {
				dNumConta.setValor(numDocumento);
			} else {
				dNumConta.setValor("-");
			}
			linha.adicionaColuna(dNumConta);

			DadoString dNumOV = new DadoString();
			if (tipoPagamento == 4) {
				dNumOV.setValor(numDocumento);
			} else {
				dNumOV.setValor("-");
			}
			linha.adicionaColuna(dNumOV);

			DadoString dNumCliente = new DadoString();
			if (tipoPagamento == 1) {
				dNumCliente.setValor(numDocumento);
			} else {
				dNumCliente.setValor("-");
			}
			linha.adicionaColuna(dNumCliente);

			DadoString dNumDoc = new DadoString();
			if (tipoPagamento == 3) {
				dNumDoc.setValor(numDocumento);
			} else {
				dNumDoc.setValor("-");
			}
			linha.adicionaColuna(dNumDoc);

			DadoString dStatus = new DadoString();
			// The status is passed directly from getStatus(), without toString, unlike the sale
			// branch.
			dStatus.setValor(transPgto.getStatus());
			linha.adicionaColuna(dStatus);

		} else {

			DadoString dcodComponente = new DadoString();
			// The generic prefix is the PDV number and the description that TiposTransacao returns
			// for the transaction type as text.
			dcodComponente.setValor(trans.getNumeroPDV());
			linha.adicionaColuna(dcodComponente);

			DadoString ddescTransacao = new DadoString();
			ddescTransacao.setValor(TiposTransacao.getDescricao(
					"" + trans.getTipoTransacao()).toString());
			linha.adicionaColuna(ddescTransacao);
		}

		DadoString loja = new DadoString();
		// The common tail starts here for every type. getCodigoLoja() must not be null, since
		// toString is called on it.
		loja.setValor(trans.getCodigoLoja().toString());
		linha.adicionaColuna(loja);

		DadoData dData = new DadoData();
		dData.setValor(trans.getData());
		linha.adicionaColuna(dData);

		DadoHora dHora = new DadoHora();
		// The time is set only when a date exists. Otherwise the DadoHora is added unset, which
		// keeps the column count fixed.
		if (trans.getData() != null) {
			dHora.setValor(trans.getData().getHora());
		}
		linha.adicionaColuna(dHora);

		DadoInt d2 = new DadoInt();
		d2.setValor(trans.getNumero());
		linha.adicionaColuna(d2);

		DadoString dProcessada = new DadoString();
		// String.valueOf of the boolean gives "true" or "false". Appending "" leaves the text
		// unchanged.
		dProcessada.setValor(new StringBuffer(String.valueOf(trans
				.isProcessadoSP())).append("")
				.toString());
		linha.adicionaColuna(dProcessada);

		// Returned rows are 7, 9, 10, 11 or 14 columns long depending on tipoTrans, five of them
		// from the common tail.
		return linha;
	}

	/*
	 * Replaces the placeholders #PARAM_0#, #PARAM_1#, ... in the template with
	 * the given parameters, in order.
	 */
	private String criarAcao(String template, String[] parametros) {
		// Builds the result piece by piece: text before each placeholder, then the matching
		// parameter. indexIni marks where the next copied piece starts.
		StringBuffer retorno = new StringBuffer();
		int indexEnd = -1;
		int indexIni = 0;
		int count = 0;
		// Each search starts at the beginning of the template, so placeholders must appear once
		// each and in increasing order. With #PARAM_0# followed by #PARAM_2#, the loop stops at
		// the missing #PARAM_1#, and everything from there is copied literally.
		while ((indexEnd = template.indexOf(new StringBuffer("#PARAM_")
				.append(count).append("#")
				.toString())) != -1) {
			retorno.append(template.substring(indexIni, indexEnd));
			// When the parameters run out, indexIni is set to the unmatched placeholder so that it
			// is copied literally with the tail. For example, "a#PARAM_0#b#PARAM_1#c" with {"X"}
			// gives "aXb#PARAM_1#c".
			if (count < parametros.length) {
				retorno.append(parametros[count]);
			} else {
				// the rest, from this placeholder on, is appended below
				indexIni = indexEnd;
				break;
			}
			// 8 is the length of "#PARAM_" plus the closing "#". Adding the digit count skips the
			// whole placeholder; for example, #PARAM_10# is 8 + 2 = 10 characters.
			indexIni = indexEnd + 8 + String.valueOf(count).length();
			count++;
		}

		// Copies what follows the last replaced placeholder, or, after a break, the unmatched
		// placeholder and everything after it.
		if (indexIni < template.length()) {
			retorno.append(template.substring(indexIni));
		}

		return retorno.toString();
	}

	private static String CONSULTA_LA_COMPONENTETRBYPASS = "CONSULTA_LA_COMPONENTETRBYPASS";

	private static String CONSULTA_LA_DATATRBYPASS = "CONSULTA_LA_DATATRBYPASS";

	private static String CONSULTA_LA_DTPENDENCIA = "CONSULTA_LA_DTPENDENCIA";

	private static String CONSULTA_LA_ERRORCODETRBYPASS = "CONSULTA_LA_ERRORCODETRBYPASS";

	private static String CONSULTA_LA_HRPENDENCIA = "CONSULTA_LA_HRPENDENCIA";

	private static String CONSULTA_LA_LOJATRBYPASS = "CONSULTA_LA_LOJATRBYPASS";

	private static String CONSULTA_LA_NSUTRBYPASS = "CONSULTA_LA_NSUTRBYPASS";

	private static String CONSULTA_LA_QTDBYPASS = "CONSULTA_LA_QTDBYPASS";

	private static String CONSULTA_LA_QTDPENDENTES = "CONSULTA_LA_QTDPENDENTES";

	private static String CONSULTA_LA_PAGAMENTOS = "CONSULTA_LA_PAGAMENTOS";

	/**
	 * Wraps a description and an action in a DadoAcao.
	 */
	private DadoAcao criarDadoAcao(String descricao, String acao) {
		DadoAcao dado = new DadoAcao();
		dado.setDescricao(descricao);
		// A null or whitespace-only action is stored as null, so "" and "   " both mean no action.
		// Any other text is stored untrimmed.
		if (acao != null && !acao.trim().equals("")) {
			dado.setAcao(acao);
		} else {
			dado.setAcao(null);
		}

		return dado;
	}

	/**
	 * Metodo que busca os numeros de serie de produtos paginados,
	 * filtrando por produto, numero de serie e loja.
	 */
	private ResultQuery buscaProdutoSerialNumberPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
							throws ExcecaoErroCAD {
		// Filters default to no product, no serial and store "". The product filter can be
		// replaced by a code found through an external-code lookup.
		String produto = null;
		String serial = null;
		String loja = "";
		Vector paramsBusca = parametros;
		// The paging Vector is read from the last slot before any size check. Its element 0 is a
		// String filter, element 1 the page number and element 2 the page size.
		Vector paramPaginacao = (Vector) parametros.lastElement();
		String filtroPaginacao = (String) paramPaginacao.elementAt(0);
		int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

		// Faz as checagens necessárias dos paramentros.
		// Se não houverem parâmetros, alguma coisa está errada
		if (paramsBusca.size() == 0) {
			// This early return gives an empty paged result with no formatting queue.
			return new ResultQueryComPaginacao();
		}

		// Faz as checagens necessárias dos paramentros.
		// Neste elemento deve estar um String com o elemento a ser buscado
		if ((paramsBusca.size() >= 1) && (paramsBusca.elementAt(0) != null)) {
			// Slots 0 to 2 may be null to skip a filter, but a non-null value must be a String.
			// Because the paging Vector fills the last slot, a call needs four slots (product,
			// serial, store, paging) to get past these checks.
			if (!(paramsBusca.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				CADBancoProdutos bd = null;
				String produtoEp = (String) paramsBusca.elementAt(0);
				// Text shorter than five characters is used directly as the internal product code.
				// Five or more is treated as an external code and converted, so "123" is used as
				// it is while "ABC12" triggers a lookup.
				if (produtoEp.length() < 5) {
					produto = produtoEp;
					CSIDebug.println("***************codigo Interno" + produto);
				}
				else {
					//pegar o codigo interno do produto com base no codigo externo
					try {
						CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
						 bd = getConcentradorCadastros().getCadastroBancoProdutos();
						 // The conversion runs in its own transaction on the products data store,
						 // committed before the serial-number query starts.
						 bd.beginTransaction(6);
						 CSIDebug.println("***************codigo Externo" + produtoEp);
						 Produto prod = cadProd.buscaPorCodigoExterno(produtoEp);
						 bd.commitTransaction(); 
						 produto = ((Codigo) prod.getNscu()).toString();
						 // Drops the last character of the Codigo's text form. For example, a text
						 // of "12345" becomes "1234".
						 produto = produto.substring(0,produto.length()-1);
						 CSIDebug.println("***************codigo Interno Consultado" + produto);
					} catch (ExcecaoCADFatal e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception e1) {
						}
						throw new ExcecaoErroCAD(e);
					} catch (ExcecaoCADTransacaoEmAndamento e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception e1) {
						}
						throw new ExcecaoErroCAD(e);
					} catch (ExcecaoCADOpcaoInvalida e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception e1) {
						}
						throw new ExcecaoErroCAD(e);
					}
					catch (ExcecaoObjetoInexistente e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception e1) {
						}
						// Here "not found" is rethrown as ExcecaoErroCAD. In the serial-number
						// query below, the same exception type gives an empty result instead.
						throw new ExcecaoErroCAD(e);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception e1) {
						}
						throw new ExcecaoErroCAD(e);
					}
				}
			}
		}

		if ((paramsBusca.size() >= 2) && (paramsBusca.elementAt(1) != null)) {
			if (!(paramsBusca.elementAt(1) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			else {
				serial = (String) paramsBusca.elementAt(1);
			}
		}
		
		if ((paramsBusca.size() >= 3) && (paramsBusca.elementAt(2) != null)) {
			if (!(paramsBusca.elementAt(2) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			else {
				loja = (String) paramsBusca.elementAt(2);
			}
		}

		CSIDebug.println("\tnumPagina:" + numPagina, 3);
		CSIDebug.println("\tnumElementos:" + numElementos, 3);

		CADBancoProdutoSerialNumber bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try {
			// Both the registry and the data-store object are picked by store code, so an absent
			// store slot means both lookups receive "".
			CadastroProdutoSerialNumber cadProd = null;
			// Obtem uma referencia ao cadastro de produtos serial number da loja
			cadProd = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(loja);
			// Obtem uma referencia ao CADBanco de produtos serial number da loja
			bd = getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja);
			// Cria uma transacao
			respostaBusca = new ResultQueryComPaginacao();
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;

			// Quando tiver produto se der espaço em branco deve se enviar um
			// valor null aos componentes
			if ((produto != null) && (produto.trim().length() == 0))
				produto = null;

			// A blank product or serial becomes null before the query, so "  " means no filter
			// rather than a filter on spaces.
			if ((serial != null) && (serial.trim().length() == 0))
				serial = null;

			// Arguments go in the order store, product, serial, page number, page size. The page
			// number comes before the size here, unlike buscaPaginadaFiltro.
			estruturaPagina = cadProd.buscaProdutos(loja, produto, serial,numPagina, numElementos);

			// Realiza a transacao
			bd.commitTransaction();

			CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(), 3);

			// Faz a configuracao do retorno da pesquisa
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The searched page number is read from the SEGUNDA_PAGINA slot, as in the other paged
			// searches.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			CSIDebug.println("\tSetou atributos do result query OK", 2);

			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
				CSIDebug.println("\tnumero da pagina = " + i, 3);
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null) {
					CSIDebug.println("\tcollection nao nulo:" + collection.size());
					Iterator iterator = collection.iterator();
					while (iterator.hasNext()) {
						CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> wihile");
						QueryLine linha = new QueryLine();
						ProdutoSerialNumber prod = (ProdutoSerialNumber) iterator.next();
						DadoString dLoja = new DadoString();
						// The store column repeats the requested store text on every row, not a
						// value read from the record.
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						DadoString d = new DadoString();
						// The product column joins the product Codigo number and check digit with
						// a hyphen.
						d.setValor(((Codigo) prod.getCodigoProduto()).getCodigo()+"-"+((Codigo) prod.getCodigoProduto()).getDigitoVerificador() );
						linha.adicionaColuna(d);
						
						DadoString d1 = new DadoString();
						d1.setValor(prod.getSerialNumber());
						linha.adicionaColuna(d1);
						DadoString d3 = new DadoString();

						String statusString="";
				         // Status 0 and 1 get their own message keys. Every other byte value is
				         // shown with the SERIAL_NUMBER_USADO text.
				         byte status = prod.getStatusSerialNumber();
					      if (status==0)
					    	  statusString = MensagensClient.getDescricao("SERIAL_NUMBER_DISPONIVEL",parametrosInt.getLocale());
					      else if (status==1)
					      	 statusString = MensagensClient.getDescricao("SERIAL_NUMBER_RESERVADO",parametrosInt.getLocale());
					      else
					             statusString = MensagensClient.getDescricao("SERIAL_NUMBER_USADO",parametrosInt.getLocale());

						  
						
						d3.setValor(statusString);
						linha.adicionaColuna(d3);
						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			// Four entries, with titles resolved from literal keys, in the order store, product,
			// serial number and status.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			//Adicionando parametros
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							"CONSULTA_LA_LOJA",
							parametrosInt.getLocale()), 
					false);
			
			fila.incluiParametros(parametroLoja);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");
			ParametrosFormatacao parametroProduto = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
			
			// The product entry also gets the date pattern from parametrosInt through
			// setFormatoData.
			parametroProduto.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroProduto);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");
			ParametrosFormatacao parametroSerial = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
			
			fila.incluiParametros(parametroSerial);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");
			ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);

			
			fila.incluiParametros(parametroStatus);

			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue is set through both setFilaParametrosFormatacao and
			// setParametrosFormatacao.
			respostaBusca.setParametrosFormatacao(fila);
			

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}

			// "Not found" returns a new paged result with the four entries and no page data. A
			// failure while building them is ignored.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try{
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							"CONSULTA_LA_LOJA",
							parametrosInt.getLocale()), 
					false);

			fila.incluiParametros(parametroLoja);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");
			ParametrosFormatacao parametroProduto = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
			
			parametroProduto.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroProduto);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");
			ParametrosFormatacao parametroSerial = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
			
			fila.incluiParametros(parametroSerial);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");
			ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);

			
			fila.incluiParametros(parametroStatus);

			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			}
			catch(Exception ex){
				
			}
			}
		catch (ExcecaoDadoInvalido e) {
			// Invalid data also prints the stack trace before producing the same fallback as "not
			// found".
			e.printStackTrace();
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> DadoInvalida");
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try{
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							"CONSULTA_LA_LOJA",
							parametrosInt.getLocale()), 
					false);

			fila.incluiParametros(parametroLoja);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");
			ParametrosFormatacao parametroProduto = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
			
			parametroProduto.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroProduto);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");
			ParametrosFormatacao parametroSerial = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
			
			fila.incluiParametros(parametroSerial);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");
			ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);

			
			fila.incluiParametros(parametroStatus);

			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			}
			catch(Exception ex){
				
			}
			}
		
		// Returns the paged result. Its rows are stored under their page index.
		return respostaBusca;
	}

	private static String CONSULTA_LA_NUM_CLIENTE = "CONSULTA_LA_NUM_CLIENTE";

	private static String CONSULTA_LA_NUM_CONTA = "CONSULTA_LA_NUM_CONTA";

	private static String CONSULTA_LA_NUM_DOCUMENTO = "CONSULTA_LA_NUM_DOCUMENTO";

	private static String CONSULTA_LA_NUM_ORDEM_VENDA = "CONSULTA_LA_NUM_ORDEM_VENDA";

	private static String CONSULTA_LA_CLIENTE_PEDIDO = "CONSULTA_LA_CLIENTE_PEDIDO";

	private static String CONSULTA_LA_NUM_PEDIDO = "CONSULTA_LA_NUM_PEDIDO";

	private static String CONSULTA_LA_STATUS_PEDIDO = "CONSULTA_LA_STATUS_PEDIDO";

	/**
	 * Key that selects the order-number, status and client entries in
	 * createFilaParametrosFormatacao.
	 */
	private static String FORMAT_PEDIDO = "FORMAT_PEDIDO";

	/*
	 * Busca um produto pelo codigo externo.
	 * 
	 */
	private ResultQuery buscaProdutoPorCodExterno(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		// Finds one product by external code and returns at most one four-column row.
		CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> cheguei");
		
		String val = "";
		
		// Only slot 0 is read, and it must be a String. An empty Vector searches for "".
		if(parametros.size() >= 1)
		{
			// verifica se o primeiro param eh String
			if(!(parametros.firstElement() instanceof String))
			{
				CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> 1o. lemento nao eh String:"+parametros.firstElement().getClass().getName());
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai pegar 1o. elemento...");
			val = (String)parametros.firstElement();
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai pegar 1o. elemento...OK -> "+val);
		}
				
		ResultQuery resposta = new ResultQuery();
		
		CADBancoProdutos bd = null;
		
		// The queue is built before any data access. If an entry fails with ExcecaoDadoInvalido,
		// the failure is ignored and the entries queued before it are kept.
		FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
		
		try
		{
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodigo);
            
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pDescricao);
            
            ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pQtd);
            
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodAuto);                          
        }
        catch(ExcecaoDadoInvalido eDI)
        {
        }
        
        // Attached before the query, so the "not found" exit returns the queue with no rows.
        resposta.setFilaParametrosFormatacao(filaParams);
			   
		try
		{
			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

			// inicia transacao
			bd.beginTransaction(6);
			
			Produto prod = null;
			
			//Efetua a busca
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai buscar produto...");
			
			// A missing product raises ExcecaoObjetoInexistente, which is handled below by a
			// rollback alone.
			prod = cadProduto.buscaPorCodigoExterno(val);
            
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai buscar produto...OK");

			// Fecha transacao
			bd.commitTransaction();		
			

			//tratará a ResultQuery retornada: ao resultado da busca, serão adicionadas linhas.
				
			QueryLine linha  = new QueryLine();
				
			// Code column: Codigo number, a hyphen and the check digit.
			String codProd = ((Codigo)prod.getNscu()).getCodigo()+"-"+((Codigo)prod.getNscu()).getDigitoVerificador();
			DadoString dadoCodigoProd = new DadoString();
			dadoCodigoProd.setValor(codProd);
				
			String descProd = prod.getDescricaoCompleta();
			DadoString dadoDescProd = new DadoString();
			dadoDescProd.setValor(descProd);
				
			DadoString dadoQtd = new DadoString();
			String valor = "";

			// A quantity equal to zero gives an empty column. Any other value is formatted to
			// three fraction digits plus the unit.
			if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
			{
				dadoQtd.setValor(valor);
			}
			else
			{
						
				valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                int qtdCasasDecimais = 3;
                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                
                // The quantity text must contain '.'. The integer and fraction parts are cut
                // around its first occurrence.
                int indicePonto = valor.indexOf(".");
                
                String antesDoPonto = valor.substring(0, indicePonto);
                String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
                
                int tamDepoisDoPonto = depoisDoPonto.length();
                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                
                // Here depoisDoPonto itself is trimmed or padded. For example, "3.14159" keeps
                // "141".
                if (diferenca >= 0)
                    depoisDoPonto = depoisDoPonto.substring(0, qtdCasasDecimais);
                else
                {
                    diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                    depoisDoPonto = StringUtil.completaString (depoisDoPonto,
                                                               qtdCasasDecimais,
                                                               '0',
                                                               4);
                }
                
                // The integer part goes to completaString with length 4 and a space fill, as in
                // the other product searches.
                antesDoPonto = StringUtil.completaString (antesDoPonto,
                                                          4,
                                                          ' ',
                                                          3);
                
                valor = antesDoPonto + separadorDecimal + depoisDoPonto;
                
                dadoQtd.setValor(valor + " " + ((ConstanteBD)prod.getUnidadeQtde()).getDescricao());
			}
				
			CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();		
			DadoString dadoCodAutoProd = new DadoString();
			// Automation number and digit are joined with no separator, for example "7891".
			dadoCodAutoProd.setValor(String.valueOf(cod.getCodigo())+cod.getDigito());
				
			linha.adicionaColuna(dadoCodigoProd);
			linha.adicionaColuna(dadoDescProd);
			linha.adicionaColuna(dadoQtd);
			linha.adicionaColuna(dadoCodAutoProd);
				
			// On success exactly one row is added, so the result holds either one row or none.
			resposta.adicionaLinha(linha);
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> produto -> adicionou linha");
				
		}
		catch(ExcecaoCADFatal eCAD)
		{	
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch(ExcecaoCADTransacaoEmAndamento eCADT)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}	
			throw new ExcecaoErroCAD(eCADT);
		}
		catch(ExcecaoCADOpcaoInvalida eCADOI)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCADOI);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento eCADNHEA)
		{
			try
			{
				bd.rollbackTransaction();
			}		
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCADNHEA);
		}
		catch(ExcecaoObjetoInexistente eOI)
		{
			try
				{
					// After the rollback, the response with its queue and no rows is returned.
					bd.rollbackTransaction();
				}
				catch(Exception exc)
				{
				}
		}
		// Returns one row on success, or only the column queue when the product was not found.
		return resposta;
	}

	/**
	 * Metodo disponivel para definir os paramatros de formatacao da resultQuery conforme command
	 * utilizado. Se eh um browser ou uma consulta especifica.
	 */
    private FilaParametrosFormatacao createFilaParametrosFormatacao(String tipoFormatacao, ParametrosInternacionalizacao parametrosInt) throws ExcecaoDadoInvalido
    {
		// Builds a formatting queue for one of four named layouts, called by the searches that
		// share a layout.
		CSIDebug.println("BuscaDadosAV -> createFilaParametrosFormatacao -> vai criar parametros formatacao");	
		
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		// tipoFormatacao must be non-null, since equals is called on it. An unknown value returns
		// an empty queue.
		if(tipoFormatacao.equals(FORMAT_VENDEDOR))
		{
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,1,20,"", ",", ".", 5, 6, "S", 
						   MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			ParametrosFormatacao pNome = new ParametrosFormatacao(0,1,80,"", ",", ".", 5, 6, "S", 
						   MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);        
			fila.incluiParametros(pNome);
		}
		else
		if(tipoFormatacao.equals(FORMAT_PEDIDO))
		{
			// The order layout has three entries whose eighth argument repeats the third (20, 30
			// and 50), unlike the product entries, which use 10.
			ParametrosFormatacao pNumeroPedido = new ParametrosFormatacao(0,0,20,"", "", "", 1, 20, "S", MensagensClient.getDescricao(CONSULTA_LA_NUM_PEDIDO,parametrosInt.getLocale()), false);	
			fila.incluiParametros(pNumeroPedido);
			ParametrosFormatacao pStatusPedido = new ParametrosFormatacao(0,0,30,"", "", "", 1, 30, "S", MensagensClient.getDescricao(CONSULTA_LA_STATUS_PEDIDO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pStatusPedido);
			ParametrosFormatacao pCliente = new ParametrosFormatacao(0,0,50,"", "", "", 1, 50, "S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE_PEDIDO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCliente);
		}
		else
		if(tipoFormatacao.equals(FORMAT_PRODUTOS))
		{
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			
			ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
			fila.incluiParametros(pQtd);
			
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodAuto);
		}
		else
		if(tipoFormatacao.equals(FORMAT_ITEM_PEDIDO))
		{
			// chave item pedido
			ParametrosFormatacao pChaveItemPedido = new ParametrosFormatacao(0,1,0,"", "", "", 1, 1, "S", "", false);
			// The item layout starts with an entry whose third argument is 0 and whose title is
			// empty, followed by eight titled entries, nine in all. Rows built for it need nine
			// columns in the same order.
			fila.incluiParametros(pChaveItemPedido);
			
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			
			ParametrosFormatacao pUnidade = new ParametrosFormatacao(0,0,5,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
			fila.incluiParametros(pUnidade);
			
			// LA_VALOR_UNITARIO and the other LA_ and PROD_ keys are static final constants
			// declared further down. Class initialization sets them before any instance method can
			// run.
			ParametrosFormatacao pValorUnitario = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_VALOR_UNITARIO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pValorUnitario);
			
			ParametrosFormatacao pQuantidade = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(PROD_RN_QTD,parametrosInt.getLocale()), false);
			fila.incluiParametros(pQuantidade);
					
			ParametrosFormatacao pDesconto = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(PROD_DESCONTO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pDesconto);
			
			ParametrosFormatacao pValorTotal = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_VALOR_TOTAL,parametrosInt.getLocale()), false);
			fila.incluiParametros(pValorTotal);
			
			ParametrosFormatacao pEntrega = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_ENTREGA,parametrosInt.getLocale()), false);
			fila.incluiParametros(pEntrega);
		
		}
		
		CSIDebug.println("BuscaDadosAV -> createFilaParametrosFormatacao -> criou parametros formatacao");
		// The queue is returned even when no branch matched, in which case it has no entries.
		return fila;
    }

	/**
	 * Returns the registry captured by the constructor. This class never reassigns it.
	 */
	public ConcentradorCadastrosComponente getConcentradorCadastros() {
		return concentradorCadastros;
	}

    /**
     * Declared after createFilaParametrosFormatacao, but static initializers run when the class
     * loads, so the key is set before that method is first called.
     */
    private static String FORMAT_ITEM_PEDIDO = "FORMAT_ITEM_PEDIDO";

    /**
     * Title keys used only by the item layout in createFilaParametrosFormatacao.
     */
    private static final String LA_ENTREGA = "LA_ENTREGA";

    private static final String LA_VALOR_TOTAL = "LA_VALOR_TOTAL";

    private static final String LA_VALOR_UNITARIO = "LA_VALOR_UNITARIO";

    private static final String PROD_DESCONTO = "PROD_DESCONTO";

    private static final String PROD_RN_QTD = "PROD_RN_QTD";

	/*
	 * Monta o browser de mercadologicos pela descricao compacta.
	 * 
	 */
	private ResultQuery buscaMercPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		// Searches merchandise groups by their compact description and returns two columns, code
		// and compact description, optionally paged.
		String val = "";
		int inicio = 0;
		int qtde = 0;
	
		// Slot 0 must be a String, slots 1 and 2 Integers. A wrong type raises
		// ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
		if(parametros.size() >= 1)
		{
			// verifica se o primeiro param eh String
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			
			val = (String)parametros.elementAt(0);
		}
			
		if(parametros.size() >= 2)
		{
			// verifica se o segundo param eh Integer
			if(!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			// pegar numero maximo de ocorrencias
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}
				
		if(parametros.size() >= 3)
		{
			// verifica se o terceiro param eh Integer
			if(!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			// pegar a partir de qual ocorrencia
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}
		
		ResultQuery resposta = new ResultQuery();
		
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try
		{
			// The merchandise registry is queried inside a transaction on the products data store.
			CadastroMercadologico cadMerc = getConcentradorCadastros().getCadastroMercadologico();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
			

			// inicia transacao
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			Collection collection;
			//Efetua a busca
			if(parametros.size() > 1)
			{
				// More than one slot selects the paged compact-description query with qtde and
				// inicio. Otherwise the unpaged query uses the fragment alone.
				System.out.println("Vou buscar...");
				collection  = cadMerc.buscaPorDescricaoCompactaBrowsers(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
			{
				collection  = cadMerc.buscaPorDescricaoCompacta(val,parametrosInt);
			}
	
			// Fecha transacao
			bd.commitTransaction();		
			System.out.println("Executou query");
			Iterator iterator = collection.iterator();
			
			//tratará a ResultQuery retornada: ao resultado da busca, serão adicionadas linhas.
		
			
			while(iterator.hasNext())
			{
				QueryLine linha  = new QueryLine();
				
				// Each Mercadologico becomes one row of code and compact description, matching
				// entries p1 and p2.
				Mercadologico merc = (Mercadologico)iterator.next();
				
				DadoString ds1 = new DadoString();
				ds1.setValor(merc.getCodMercadologico());
				linha.adicionaColuna(ds1);
				
				DadoString ds2 = new DadoString();
				ds2.setValor(merc.getDescricaoCompacta());
				linha.adicionaColuna(ds2);
				
				resposta.adicionaLinha(linha);
			}
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Two entries with third arguments 20 and 80, titled by the code and description keys.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".", 5, 6, "S", 
				   MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"", ",", ".", 5, 6, "S", 
				   MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);        
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
			
			return resposta;
		}
		catch(ExcecaoCADFatal eCAD)
		{	
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch(ExcecaoCADTransacaoEmAndamento eCADT)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}	
			throw new ExcecaoErroCAD(eCADT);
		}
		catch(ExcecaoCADOpcaoInvalida eCADOI)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCADOI);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento eCADNHEA)
		{
			try
			{
				bd.rollbackTransaction();
			}		
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCADNHEA);
		}
		catch(ExcecaoObjetoInexistente eOI)
		{
			try
				{
					bd.rollbackTransaction();
				}
				catch(Exception exc)
				{
				}
			// "Not found" returns an empty result carrying both entries. A failure while building
			// them is ignored.
			resposta = new ResultQuery();
			try
			{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".", 5, 6, "S", 
					   MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"", ",", ".", 5, 6, "S", 
					   MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);        
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);	
			}
			catch(Exception exc)
			{
			}
		}
		catch(ExcecaoDadoInvalido eDI)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}	
			
			// Invalid data gives the same fallback as "not found": new empty result and the two
			// entries.
			resposta = new ResultQuery();
			try
			{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".", 5, 6, "S", 
					   MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"", ",", ".", 5, 6, "S", 
					   MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);        
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);	
			}
			catch(Exception exc)
			{
			}
		}

		// Reached only from the two fallback branches, since the success path returns inside the
		// try.
		return resposta;
	}	
}
