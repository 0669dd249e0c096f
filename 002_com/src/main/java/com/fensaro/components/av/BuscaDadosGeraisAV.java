package com.fensaro.components.av;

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

public class BuscaDadosGeraisAV {
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_DESC_COMPLETA = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	private static String CONSULTA_LA_LOGIN_SP = "CONSULTA_LA_LOGIN_SP";
	private static String CONSULTA_LA_LOGIN_PDV = "CONSULTA_LA_LOGIN_PDV";
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	ConcentradorCadastrosComponente concentradorCadastros;

	/**
	 * Keeps the component's register hub; every lookup goes through it to reach the registers and
	 * their stores.
	 */
	public BuscaDadosGeraisAV(Componente componente)
			throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		concentradorCadastros = componente.getConcentradorCadastros();
	}

	/**
	 * Builds a four-column table of orders (number, date, client name, RG) from the criteria in
	 * the first parameter, with the column formats the client uses to display it.
	 */
	private ResultQuery buscaConsultaPedido(Vector parametros,
			ParametrosInternacionalizacao paramInternacionalizacao)
			throws ExcecaoErroCAD {
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido()");
		// Only the first element of the vector is used, and it must be the Hashtable of search
		// criteria; an empty vector throws before any transaction starts.
		Hashtable dadosConsulta = (Hashtable) parametros.firstElement();
		ResultQuery respostaBusca = new ResultQuery();

		CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO");
		
		CADBancoPedidos bdPedidos = null;
		
		try {
			CadastroPedidoVenda cadConsultaPedidoVenda = getConcentradorCadastros()
					.getCadastroPedidos();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 1");
			bdPedidos = getConcentradorCadastros()
					.getCadastroBancoPedidos();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 2");
			// The transaction is opened on the order store before the search and committed right
			// after it, so the loop below works only on the returned collection and no transaction
			// is left open while rows are built.
			bdPedidos.beginTransaction(6);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 3");
			Collection collection = cadConsultaPedidoVenda.busca(dadosConsulta);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 4");
			bdPedidos.commitTransaction();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 5");

			// Colocando os itens em um ResultQuery
			CSIDebug
					.println("Executou query de consulta de pedido");
			Iterator iterator = collection.iterator();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 6");
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				PedidoVenda pedido = (PedidoVenda) iterator.next();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 7");
				
				String numeroPedido = "";
				// The order number is turned into text so every column is a DadoString.
				numeroPedido = String.valueOf(pedido.getNumeroPedido());
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM PEDIDO");
				String dataPedido = pedido.getData().dataToString();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI DATA PEDIDO");
				String nomeCliente = pedido.getNomeCliente();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NOME CLIENTE");
				String rgCliente = pedido.getRGCliente();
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
				// RG may be missing on an order; an empty string keeps every row at four columns
				// so it lines up with the four formats.
				if (rgCliente != null) {
					dRGCli.setValor(rgCliente);
				} else {
					dRGCli.setValor("");
				}
				linha.adicionaColuna(dRGCli);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA RG CLIENTE");

				respostaBusca.adicionaLinha(linha);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI QUERYLINE NO RESULTQUERY");
			}
			// Four formats are queued in the same order as the columns added to each row: order
			// number, date, client name, RG. Adding or reordering a column in the loop needs the
			// same change here and in both catch blocks below.
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			ParametrosFormatacao pColPedido = new ParametrosFormatacao(
					1, 0, 30, "", "", "", 0,
					10, "S", "PEDIDO_TAB_COL_PEDIDO", false);
			filaParams.incluiParametros(pColPedido);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NUM PEDIDO");
			ParametrosFormatacao pColData = new ParametrosFormatacao(
					1, 0, 20, "", "", "", 0,
					10, "S", "PEDIDO_TAB_COL_DATA", false);
			filaParams.incluiParametros(pColData);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL DATA PEDIDO");
			ParametrosFormatacao pColNome = new ParametrosFormatacao(
					1, 0, 70, "", "", "", 0,
					10, "S", "PEDIDO_TAB_COL_NOME", false);
			filaParams.incluiParametros(pColNome);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NOME CLIENTE");
			ParametrosFormatacao pColRG = new ParametrosFormatacao(
					1, 0, 30, "", "", "", 0,
					10, "S", "PEDIDO_TAB_COL_RG", false);
			filaParams.incluiParametros(pColRG);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL RG CLIENTE");
			respostaBusca.setFilaParametrosFormatacao(filaParams);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : INCLUI PARAMS FORMAT NO RESULTQUERY");

		} catch (ExcecaoCADFatal e) {
			try {
				// Every failure path rolls back and swallows any error from the rollback itself,
				// so the caller sees the original CAD failure wrapped in ExcecaoErroCAD rather
				// than a rollback error.
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("buscaHistorico() -> excecao obj inexistente");
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			// Retornando o result query sem linhas, apenas com os parametros
			// de formatacao
			respostaBusca = new ResultQuery();
			FilaParametrosFormatacao filaParams;
			try {
				filaParams = new FilaParametrosFormatacao();
				ParametrosFormatacao pColPedido = new ParametrosFormatacao(
						1, 0, 30, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_PEDIDO", false);
				filaParams.incluiParametros(pColPedido);
				ParametrosFormatacao pColData = new ParametrosFormatacao(
						1, 0, 20, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_DATA", false);
				filaParams.incluiParametros(pColData);
				ParametrosFormatacao pColNome = new ParametrosFormatacao(
						1, 0, 70, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_NOME", false);
				filaParams.incluiParametros(pColNome);
				ParametrosFormatacao pColRG = new ParametrosFormatacao(
						1, 0, 30, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_RG", false);
				filaParams.incluiParametros(pColRG);
				respostaBusca.setFilaParametrosFormatacao(filaParams);
			} catch (ExcecaoDadoInvalido edi) {
				edi.printStackTrace();
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			// Retornando o result query sem linhas, apenas com os parametros
			// de formatacao
			respostaBusca = new ResultQuery();
			FilaParametrosFormatacao filaParams;
			try {
				filaParams = new FilaParametrosFormatacao();
				ParametrosFormatacao pColPedido = new ParametrosFormatacao(
						1, 0, 30, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_PEDIDO", false);
				filaParams.incluiParametros(pColPedido);
				ParametrosFormatacao pColData = new ParametrosFormatacao(
						1, 0, 20, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_DATA", false);
				filaParams.incluiParametros(pColData);
				ParametrosFormatacao pColNome = new ParametrosFormatacao(
						1, 0, 70, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_NOME", false);
				filaParams.incluiParametros(pColNome);
				ParametrosFormatacao pColRG = new ParametrosFormatacao(
						1, 0, 30, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_RG", false);
				filaParams.incluiParametros(pColRG);
				respostaBusca.setFilaParametrosFormatacao(filaParams);
			} catch (ExcecaoDadoInvalido edi) {
				edi.printStackTrace();
			}
		}
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido() = FIM :)");
		return respostaBusca;
	}

	/**
	 * Returns the dictionary read from the dictionary register within a product store transaction.
	 */
	public Dicionario buscaDicionario() throws ExcecaoErroCAD {
		CadastroDicionario cadastroDic;
		try {
			cadastroDic = getConcentradorCadastros()
					.getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		// The dictionary is read inside a transaction on the product store; open and commit errors
		// are wrapped in ExcecaoErroCAD, and nothing is rolled back if the read or commit fails.
		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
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
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return resultado;
	}

	/**
	 * Builds a two-column table of stores (code, trade name) matched by name, with localized
	 * column headers.
	 */
	private ResultQuery buscaLojas(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta = null;
		// Parameters are positional and optional: 0 is the name text, 1 and 2 are Integers read
		// into qtde and inicio. A present element of the wrong type is rejected as
		// ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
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
			CSIDebug.println(qtde);
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			inicio = ((Integer) parametros.elementAt(2)).intValue();
			CSIDebug.println(inicio);
		}
		resposta = new ResultQuery();
		CADBancoLojas bd = null;
		try {
			CadastroLoja cadLojas = getConcentradorCadastros()
					.getCadastroLoja();
			bd = getConcentradorCadastros().getCadastroBancoLojas();
			bd.beginTransaction(6);
			// Only the first parameter, the name text, reaches the search; the fixed argument 2 is
			// passed as is.
			Collection c = cadLojas.buscaPorNome(val, 2, parametrosInt);
			bd.commitTransaction();
			Iterator interacao = c.iterator();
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
			// Two formats, code then trade name, in the same order as the row columns; headers
			// come from MensagensClient for the caller's locale.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 20, "", ",", ".", 5,
					6, "S", MensagensClient.getDescricao(
							CONSULTA_LA_CODIGO,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 80, "", ",", ".", 5,
					6, "S", MensagensClient.getDescricao(
							CONSULTA_LA_NOME,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("SpBuscaDadosGerais::buscaLojas->5");
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20, "", ",", ".",
						5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, parametrosInt
										.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80, "", ",", ".",
						5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_NOME, parametrosInt
										.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20, "", ",", ".",
						5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, parametrosInt
										.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80, "", ",", ".",
						5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_NOME, parametrosInt
										.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		return resposta;
	}

}
