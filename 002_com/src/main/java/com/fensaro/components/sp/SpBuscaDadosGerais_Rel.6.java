package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.consultas.BuscadorDadosPlanejamentoVendas;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class SpBuscaDadosGerais_Rel extends SP implements
		IntSpBuscaDadosGerais {

	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";
	private static String LA_COD_INTERNO = "LA_COD_INTERNO";


	private BuscadorDadosOpcaoMenu buscOpcaoMenu = BuscadorDadosOpcaoMenu
			.getMyInstance();

	private BuscadorDadosPlanosPagemento buscPlanPag = BuscadorDadosPlanosPagemento
			.getMyInstance();

	private BuscadorDadosPercentualImposto buscPercImposto = BuscadorDadosPercentualImposto
			.getMyInstance();

	private BuscadorDadosPlanejamentoVendas buscPlanVenda = BuscadorDadosPlanejamentoVendas
			.getMyInstance();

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
}
