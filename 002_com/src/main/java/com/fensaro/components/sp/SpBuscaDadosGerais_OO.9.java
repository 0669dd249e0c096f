/*
 * Runs three lookups: parcelable receipt forms, functions by description, and component groups by
 * description and store. Each one turns registry objects into ResultQuery rows of two string
 * columns, code then description, and attaches a formatting queue with one entry per column whose
 * header text is localized through MensagensClient. Each lookup gets its registry and a database
 * object from getConcentradorCadastros(), opens a transaction with beginTransaction(6), reads a
 * collection, commits, and only then builds rows. The four CAD exception types roll back and are
 * rethrown wrapped in ExcecaoErroCAD. ExcecaoObjetoInexistente and ExcecaoDadoInvalido also roll
 * back, but the caller gets an empty result that carries only the formatting queue, so it sees an
 * empty table rather than an error.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais
 {

	/**
	 * Busca formas de recebimentos parcelaveis
	 * 
	 * Retorna: 1) ChaveString -> Codigo da Forma de recebimento 2)
	 * descricao a respeito da forma de recebimento
	 * 
	 * @return Queryresult com os dados retornados
	 */
	public ResultQuery buscaFormasParcelaveis(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		System.out.println("Busca de Formas de recebimento parcelaveis");

		ResultQuery resposta = new ResultQuery();

		System.out.println("Comecar banco de dados");
		// bd is declared before the try so every catch block can roll back. If the failure happens
		// before it is assigned, the rollback on null throws, and the empty inner catch swallows
		// that too.
		CADBancoProdutos bd = null;
		try {

			CadastroFormasRecebimento cadForma = (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// The transaction covers only the read. It is committed before iteration, so rows are
			// built from the collection already in memory.
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
			System.out.println("Vou buscar...");
			// buscaBrowsers brings every receipt form, and the parcelable filter is applied below
			// in Java rather than in the query.
			Collection collection = cadForma.buscaBrowsers();
			// This null check only picks which message is logged; the iterator call further down
			// does not depend on it.
			if (collection != null) {
				System.out.println("Busquei forma..." + collection.size());
			} else {
				System.out.println("Busquei forma collection nula!!!!");
			}
			bd.commitTransaction();

			System.out.println("Executou query");
			Iterator iterator = collection.iterator();
			
			System.out.println("Executou query ----- 1");
			// lista
			while (iterator.hasNext()) {
				System.out.println("Executou query ----- 2");
				// linha por linha
				QueryLine linha = new QueryLine();
				System.out.println("Executou query ----- 3");
				// objeto que contem a linha
				FormasRecebimento forma = (FormasRecebimento) iterator.next();
				System.out.println("Executou query ----- 4");

				// Only forms whose getParcelavel() is true become rows. Column order (key, then
				// description) must match the order of p1 and p2 in the formatting queue.
				if (forma.getParcelavel()) {
					DadoString ds1 = new DadoString();
					ds1.setValor(forma.getChaveString());
					linha.adicionaColuna(ds1);

					DadoString ds2 = new DadoString();
					ds2.setValor(forma.getDescricao());
					linha.adicionaColuna(ds2);

					resposta.adicionaLinha(linha);
				}
			}
			System.out.println("Executou query ----- 5");
			//obtem os parametros de formatacao
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// p1 describes the first column (code) and p2 the second (description). The arguments
			// differ only in the third value, 20 here and 80 for p2, and in the localized header
			// text.
			ParametrosFormatacao p1 = new ParametrosFormatacao
			(0, 1, 20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao
			(0, 1, 80, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

			System.out.println("Termino a busca de formas de recebimento parcelaveis");
			
			
		} catch (ExcecaoCADFatal e) {
			// Any failure during rollback is discarded, so the exception wrapped and rethrown is
			// always the original CAD error.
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
				// Not-found is treated as an empty answer. The partially filled resposta is
				// replaced, so no rows from before the failure leak out.
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			resposta = new ResultQuery();
			//obtem os parametros de formatacao
			try {

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				// Same handling as not-found: rollback, fresh empty result, headers only.
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			resposta = new ResultQuery();

			//obtem os parametros de formatacao
			try {

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {
			}
		}

		// On success this holds one row per parcelable form. After a not-found or invalid-data
		// error it holds none.
		return resposta;

	}

	/**
	 * Busca as funcoes de acordo com a descricao.
	 * 
	 * Parametro 1 -> descricao E obrigatorio 
	 * Parametro 2 -> quantidade a retornar NAO E obrigatorio 
	 * Parametro 3 -> linha de inicio NAO E obrigatorio
	 * 
	 * Retorna; 1) Codigo 2) Descricao
	 * 
	 * @return Queryresult com os dados retornados
	 */
	public ResultQuery buscaFuncoesPorDescricao(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		//inicializa as variaveis
		String val = "";
		// Defaults are used when the optional elements are absent. qtde and inicio stay 0 unless
		// the vector has at least two and three elements respectively.
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta = null;

		System.out.println("cheguei em funcoes");

		//extrai parametros
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		//cria a resposta
		resposta = new ResultQuery();

		//banco de dados
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {

			CadastroFuncoes cadFuncoes = (CadastroFuncoes) getConcentradorCadastros().getCadastroFuncoes();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// Transaction is opened on the products database, while the read itself goes through
			// the functions registry.
			bd.beginTransaction(6);

			Collection c;

			//se existir pelo menos dois parametros entao enviar o intervalo, senao nao
			if (parametros.size() > 1) {
				System.out.println("Vou buscar...Funcoes");
				//dando a descricao para retornar a colecao
				c = cadFuncoes.buscaPorDescricao(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.Funcoes");
			} else {
				c = cadFuncoes.buscaPorDescricao(val,parametrosInt);
			}

			bd.commitTransaction();

			Iterator interacao = c.iterator();
			//linha por linha
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();

				//classe que contem os dados
				Funcao f = (Funcao) interacao.next();

				//coloca na QueryLine
				//Se a Funcao for diferente de Componentes
				if(!f.getDescricao().equals("Componentes")){
					//valor
					DadoString d = new DadoString();
					d.setValor(f.getCodigo());
					linha.adicionaColuna(d);

					//descricao
					DadoString d1 = new DadoString();
					d1.setValor(f.getDescricao());
					linha.adicionaColuna(d1);

					//adiciona a linha
					resposta.adicionaLinha(linha);
				}
			}

			//obtem os parametros de formatacao
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Here the second header uses the CONSULTA_LA_NOME key, not CONSULTA_LA_DESC as in the
			// receipt-form lookup.
			ParametrosFormatacao p1 = new ParametrosFormatacao
			(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao
			(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			// Rollback errors are ignored so the original CAD exception is what reaches the
			// caller.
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
			};
			// The fresh empty result drops any rows added before the failure. The queue object is
			// created outside the inner try, and only header building is guarded.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				//conf de fila nesta query
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			// Invalid data gets the same treatment as not-found: an empty table with headers and
			// no exception.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				//conf de fila nesta query
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		//retorna resposta
		return resposta;

	}

	/**
	 * Busca os Grupos Componentes de acordo com a descricao e a loja.
	 *
	 * Parametro 1 -> descricao E obrigatorio
	 * Parametro 2 -> codigo da loja NAO E obrigatorio
	 * Parametro 3 -> quantidade a retornar NAO E obrigatorio
	 * Parametro 4 -> linha de inicio NAO E obrigatorio
	 * Retorna; 1) Codigo do grupo 2) Descricao
	 * @return Queryresult com os dados retornados
	 */
	
	public ResultQuery buscaGrupoComponentePorNomeLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		//inicializa as variaveis
		String val = "";
		// The store code defaults to the empty string, so a two-element vector is needed before
		// any store is applied.
		String loja = "";
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta = null;

		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> INICIO*" , 1);
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> #parametros = " +parametros.size() , 1);

		//extrai parametros
		if (parametros.size() >= 1) {
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 1" +parametros.elementAt(0) , 1);
			if (!(parametros.elementAt(0) instanceof String)) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 1 nao eh String" , 1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 1 pegar", 1);
			val = (String) parametros.elementAt(0);
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 1 peguei", 1);
		}
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 1 OK", 1);

		// The second element is the store code and must be a String. Unlike the function lookup,
		// the numeric page values move to positions three and four.
		if (parametros.size() >= 2) {
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 2" +parametros.elementAt(1) , 1);
			if (!(parametros.elementAt(1) instanceof String)) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 2 nao eh String" , 1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 2 pegar", 1);
			loja = (String) parametros.elementAt(1);
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 2 peguei", 1);
		}

		if (parametros.size() >= 3) {
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 3" +parametros.elementAt(2) , 1);
			if (!(parametros.elementAt(2) instanceof Integer)) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 3 nao eh integer" , 1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 3 pegar", 1);
			qtde = ((Integer) parametros.elementAt(2)).intValue();
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 3 peguei", 1);
		}
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 3 OK", 1);
		if (parametros.size() >= 4) {
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 4" +parametros.elementAt(3) , 1);
			if (!(parametros.elementAt(3) instanceof Integer)) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 4 nao eh integer" , 1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 4 pegar", 1);
			inicio = ((Integer) parametros.elementAt(3)).intValue();
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 4 peguei", 1);
		}

		//cria a resposta
		resposta = new ResultQuery();
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> resposta OK", 1);

		//banco de dados
		CADBancoConfComponente bd = null;
		try {

			CadastroGrupoComponentes cadGrupos = (CadastroGrupoComponentes) getConcentradorCadastros().getCadastroGrupoComponentes();
			// This lookup uses the component-configuration database rather than the products one,
			// and the catch blocks roll back that object.
			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);

			Collection c;

			//se existir pelo menos dois parametros entao enviar o intervalo, senao nao
			if (parametros.size() > 1) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> vou buscar grupo, loja = " + loja, 1);
				//				dando a descricao para retornar a colecao passando montante,inicio e o codigo da loja
				c = cadGrupos.buscaPorLojaDescricao(val, new ChaveString(loja), inicio, qtde);
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> Busquei", 1);
			} else {
				c = cadGrupos.buscaPorDescricao(val,parametrosInt);
			}

			bd.commitTransaction();

			Iterator interacao = c.iterator();
			//linha por linha
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();

				//classe que contem os dados
				GrupoComponente f = (GrupoComponente) interacao.next();

				//coloca na QueryLine
				//Se o grupo for diferente de Componentes
				if(!f.getDescricao().equals("Componentes")){
					//valor
					DadoString d = new DadoString();
					// Concatenating with "" turns whatever getCodigo() returns into a String,
					// since DadoString holds text.
					d.setValor(f.getCodigo() + "");
					linha.adicionaColuna(d);

					//descricao
					DadoString d1 = new DadoString();
					d1.setValor(f.getDescricao());
					linha.adicionaColuna(d1);

					//adiciona a linha
					resposta.adicionaLinha(linha);
				}
			}

			//obtem os parametros de formatacao
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The success path labels the second column with CONSULTA_LA_DESC. The two fallback
			// queues below use CONSULTA_LA_NOME instead.
			ParametrosFormatacao p1 = new ParametrosFormatacao
			(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao
			(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			// The rollback failure is swallowed, keeping the wrapped exception the original CAD
			// one.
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
			};
			// Not-found gives an empty result with headers only. Any rows added before the failure
			// are discarded with the old resposta.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				//conf de fila nesta query
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			// Invalid data is likewise converted into an empty table rather than propagated.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				//conf de fila nesta query
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		//retorna resposta
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> FIM" , 1);
		// Returns the filtered group rows, or an empty result after a not-found or invalid-data
		// error.
		return resposta;
	}

	//CONSTANTES

	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	/**
	 * These keys, together with CONSULTA_LA_CODIGO, are passed to MensagensClient.getDescricao
	 * with the caller's locale to produce column headers. Each value is the same text as its field
	 * name.
	 */
	private static String CONSULTA_LA_DESC =    "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

}
