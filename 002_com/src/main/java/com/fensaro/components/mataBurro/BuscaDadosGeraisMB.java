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

/**
 * Runs the lookup queries behind the pick-list screens and returns each result as a ResultQuery.
 * Every row is a list of DadoString columns, and the result carries a matching
 * FilaParametrosFormatacao that describes those columns to the client.
 */
public class BuscaDadosGeraisMB {
   
    private ConcentradorCadastrosComponente concentradorCadastros;
    private Componente componente;
    private boolean realizaControleAcesso = false;
    private boolean realizaLogOperacoes = false;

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
	 * Takes the cadastro concentrator from the given component once, here. Every later lookup goes
	 * through that same concentrator.
	 */
	public BuscaDadosGeraisMB(Componente componenteParametro) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido{
		super();
		this.componente = componenteParametro;
		concentradorCadastros = componente.getConcentradorCadastros();
	}
	/**
	 * busca os pedidos conforme os dados de consulta (Hashtable) do primeiro
	 * elemento de parametros e monta uma linha por pedido com numero, data,
	 * nome e RG do cliente
	 */
	private ResultQuery buscaConsultaPedido(Vector parametros, ParametrosInternacionalizacao paramInternacionalizacao)throws ExcecaoErroCAD{
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido()");
		// Only the first element is read. Any further elements are ignored.
		Hashtable hbuscas = (Hashtable)parametros.firstElement();
		ResultQuery respostaBusca = new ResultQuery();
		CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO");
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
			// When this throws, the commit is skipped and control passes to one of the catch
			// blocks below. Each of them rolls the transaction back.
			Collection col = cadConsultaPedidoVenda.busca(hbuscas);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 4");
			bdc_pedidos.commitTransaction();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 5");
			CSIDebug.println("Executou query de consulta de pedido");
		
			//formatacao
			Iterator iteradorPedido = col.iterator();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 6");
			while (iteradorPedido.hasNext()) {
				QueryLine linha = new QueryLine();
				PedidoVenda pd = (PedidoVenda) iteradorPedido.next();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 7");
		
				
				// Each row gets four columns in a fixed order: order number, date, client name,
				// RG. The formatting queue built after the loop must list its columns in that same
				// order.
				String numeroPedido = new String();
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
				// RG is the only field given a default. A null RG becomes an empty string so the
				// column is always present. The other fields are passed through as the getters
				// return them.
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
			// Widths 30, 20, 70 and 30 go to the order, date, name and RG columns, in the order
			// the values were added to each row. The last text argument is a header key, not a
			// translated label.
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
            // Any rows added before the failure are dropped, because the result is replaced with a
            // new one.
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
        catch (ExcecaoDadoInvalido invalido) {
            try {
				bdc_pedidos.rollbackTransaction();
			} catch(Exception ex){
			}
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
		return respostaBusca;
	}
	/**
	 * retorna o dicionario do cadastro de dicionarios
	 * @throws ExcecaoErroCAD
	 */
	public Dicionario buscaDicionario() throws ExcecaoErroCAD {
		CadastroDicionario cadastroDic;
		try{
			// A failure to obtain the dictionary cadastro is wrapped in ExcecaoErroCAD before any
			// transaction is opened. No rollback is needed at that point.
			cadastroDic = getConcentradorCadastros().getCadastroDicionario();
		} catch(ExcecaoLocal e){
			throw new ExcecaoErroCAD(e);
		}
		try {
			// A failure to begin is wrapped and rethrown without a rollback.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		
		Dicionario resultado = null;

		resultado = cadastroDic.getDicionario();

		try {
			// A failure to commit is rethrown without a rollback. The dictionary read before it is
			// discarded.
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
		String val = "";
		int campoOrder = 0;
		int sentidoOrder = 0;
		ResultQuery resposta = null;

		// Each check only tests the type at its own index. For example, a Vector holding only a
		// String at index 0 takes the defaults for both order values.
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
		// If a failure happens before bd is assigned, the rollback in the matching catch throws
		// too. That exception is swallowed.
		try {
			
				CadastroLoja cadLojas = getConcentradorCadastros().getCadastroLoja();
				bd = getConcentradorCadastros().getCadastroBancoLojas();
				bd.beginTransaction(6);

				// Matches stores by name using the value from index 0 and search option 2, with
				// the caller's internationalization settings.
				Collection c = cadLojas.buscaPorNome(val,
						2, parametrosInt);
				// As in the order search, the commit comes before the rows are built. Building
				// rows needs no open transaction.
				bd.commitTransaction();
				Iterator interacao = c.iterator();
				// Each row holds the store code, then its trade name.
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
				// Column headers here are translated through MensagensClient into the caller's
				// locale. The order search passes untranslated keys instead. The code column is 20
				// wide and the name column 80, in the same order as the row values.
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
			try {
				bd.rollbackTransaction();
			} catch (Exception ex) {
			}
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
}
