/*
 * Runs searches for Mercadologicos, Moedas, Natureza de Operacao, Montadoras and non-final menu
 * options, and returns each result as a ResultQuery. Most methods take a Vector of positional
 * parameters plus a ParametrosInternacionalizacao. Some methods only pass these on to the
 * singleton searchers held in the fields. The others check the parameter types themselves, call a
 * searcher or a cadastro from FabricaDALEP, and attach a FilaParametrosFormatacao whose column
 * headers are messages looked up by the caller's locale. When these methods get
 * ExcecaoObjetoInexistente or ExcecaoDadoInvalido, they mostly build an empty result that still
 * carries the same headers, so the caller receives the column layout even when there are no rows.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.mercadologicos.BuscadorDadosMerdacologico;
import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe que contem metodos para busca (pesquisa) de dados gerais por certos criterios e atributos pre-definidos.
 * Cada metodo/operacao desta Classe e' responsavel por executar uma pre-determinada operacao sobre o conjunto de dados gerais (aplica-se aos metodos de busca relacionados abaixo, que possuem parametros de entrada pre-determinados).
 * Existe um maneiro de chamada "generica" para os metodos desta classe, em que, dependendo do numero e/ou tipo de parametros, muda a operacao acionada, da mesma forma que os metodos "sobrecarregados".
 * - buscaMercPorDescCompacta (ResultQuery)
 * - buscaMercPorDesc (ResultQuery)
 * - buscaNaturezaOperacaoPorDesc (ResultQuery) 
 * - buscaMoedasPorNome (ResultQuery) 
 * - buscaMontadoraPorDescricao (ResultQuery) 
 * - buscaOpcaoMenuNaoFinalPorDesc (ResultQuery) 
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {


	//Constantes
	/** Constante */
	private static String CONSULTA_LA_CODIGO			= "CONSULTA_LA_CODIGO";
	/** Constante */
	private static String	CONSULTA_LA_DESC = "CONSULTA_LA_DESC";


	/** Constante */
	private static String CONSULTA_LA_REGIAO 			= "MONTADORA_REGIAO_ATUACAO";
	/** Constante */
	private static String CONSULTA_LA_RAZAO_SOCIAL 		= "MONTADORA_BUSCA_POR_DESC";
	
	/**
	 * Searcher singletons, fetched once per instance through getMyInstance and shared by every
	 * method below that delegates to them.
	 */
	private BuscadorDadosMoeda buscMoeda = BuscadorDadosMoeda.getMyInstance();
	private BuscadorDadosNaturezaOperacao buscNatOperacao = BuscadorDadosNaturezaOperacao.getMyInstance();
	private BuscadorDadosMerdacologico buscfMerc = BuscadorDadosMerdacologico.getMyInstance();
	private BuscadorDadosNivelMercadologico buscNivelMerc = BuscadorDadosNivelMercadologico.getMyInstance();

	

	/**
	 * Busca os Mercadologicos pela descricao.
	 * Com mais de um parametro (descricao, quantidade, inicio) usa a busca compacta.
	 *
	 * @param paramLista
	 * @return Um ResultQuery com os Mercadologicos encontrados
	 * @throws ExcecaoErroCAD
	 */
	public ResultQuery buscaMercPorDesc(Vector paramLista, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// The parameters start at empty text and zero, so positions missing from paramLista keep
		// these defaults.
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorDesc :: INICIO");
		String val = "";
		int inicio = 0;
		int qtde = 0;
		// Each position is checked only when the list is long enough. Position 0 must be a String,
		// and positions 1 (qtde) and 2 (inicio) must be Integers, otherwise ExcecaoErroCAD
		// wrapping ExcecaoParametroInvalido is thrown. For example, ["abc", 20] gives val "abc",
		// qtde 20 and inicio 0.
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
			// The size decides which search runs: more than one element selects the compact search
			// with qtde and inicio, while zero or one element searches by description only. An
			// empty list searches with val "".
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
		// The header queue is built separately from the search, so it is attached whether or not
		// the search found anything. If building it throws ExcecaoDadoInvalido, the empty queue
		// created earlier is attached instead.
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
		// The first element must be the description String and the last element a Vector whose
		// index 1 holds the page number as an Integer. These are casts rather than checks, so a
		// wrong type fails with ClassCastException.
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorDescPaginada:: INICIO \n\n ");
		String desc = (String) paramLista.firstElement();
		Vector paramPaginacao = (Vector) paramLista.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		// The page size is fixed here; the paged variant for the last level reads it from the
		// request instead. For example, ["x", [a, 3]] asks for page 3 with 30 elements.
		int numElementos = 30;
		ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
		
		try {
			// The searcher result is cast to ResultQueryComPaginacao, so this method relies on
			// that searcher returning the paged type.
			respostaBusca = (ResultQueryComPaginacao) buscfMerc.buscaMercPorDescPagina(desc,numPagina,numElementos);
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			
			// This builds two header definitions, code and description, that differ only in their
			// third argument (30 against 70) and their message key. The catch blocks below repeat
			// these same definitions.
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
	 * Works like buscaMercPorDescPaginada but searches the last level only. It also takes the page
	 * size from index 2 of the pagination Vector, so [a, 2, 15] asks for page 2 with 15 elements.
	 * Unlike that method, unauthorized access also yields an empty result with headers.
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
			// This object is replaced by the searcher's result on the next line. It stays in place
			// only if the search throws.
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
		// Passes the call straight to the currency searcher. No headers or checks are added here.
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
		// The Vector is passed on unchanged, so any checking of conjParametros happens in the
		// currency searcher.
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
		// Uses the same positional checks and defaults as buscaMercPorDesc, but always calls the
		// Montadoras cadastro with all three values. For an empty list that call is
		// buscaPorNome("", 0, 0).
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
			respostaBusca = FabricaDALEP.getCadastroMontadoras().buscaPorNome(desc,qtde,inicio);
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Three header definitions follow: code, then the text stored under
			// CONSULTA_LA_RAZAO_SOCIAL, then region. Their third arguments are 20, 50 and 30.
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
			// The region header drops the final character of its message, so a 7-character message
			// becomes 6 characters. An empty message would make substring(0, -1) throw
			// StringIndexOutOfBoundsException, which none of these catch blocks handle.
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
			// A not-found result is replaced by an empty ResultQueryComPaginacao, a ResultQuery
			// subtype, that carries the same three headers.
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
			// Attaching the queue again after the try means it is still set, possibly only partly
			// filled, when a header failed to build and the assignment inside the try was skipped.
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
		// Passes the call to the Natureza de Operacao searcher with the parameters unchanged.
		return  this.buscNatOperacao.buscaNaturezaOperacaoPorDesc(conjParametros, parametrosInt);
	}
	/**
	 * Busca Dados de Niveis Mercadologicos
	 * 
	 * @return Dados encontrados
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaNiveisMercadologicos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
		// Returns the searcher's collection as it is. Its checked exceptions, including
		// RemoteException, propagate to the caller.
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
		// Passes the call to the level searcher with the parameters unchanged.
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
		// Only the description at position 0 is taken from the list. Positions 1 and 2 must be
		// Integers when they are present, or ExcecaoErroCAD is thrown.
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
			// The menu option cadastro is searched by description only, and its collection is
			// walked to build rows by hand.
			Iterator interacao = FabricaDALEP.getCadastroOpcaoMenu().buscaPorDesc(val).iterator();
			while (interacao.hasNext()) {
				// A QueryLine is created for every option, but it is added to the result only when
				// the option passes the filter below.
				QueryLine linha = new QueryLine();
				OpcaoMenu opc = (OpcaoMenu) interacao.next();
				// Only options that are not final become rows, each with two string columns: code
				// and access description. These match the two headers built afterwards. For
				// example, three options with one final option produce two rows.
				if (!opc.isOpcaoMenuFinal()) {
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
		// The result holds the filtered rows and headers on success, or an empty result from one
		// of the catch blocks.
		return resposta;
	}
}
