/*
 * Answers two component-configuration lookups from positional parameters in a Vector: at index 0 a
 * name filter, at 1 a store key, at 2 a count and at 3 a start position. Each method first checks
 * the type of every parameter that is present. It then opens a transaction on the component
 * configuration database, fetches ConfComponente records through the component registry and
 * commits. After the commit it copies each record's number and name into a two-column ResultQuery.
 * A formatting queue holds one descriptor per column, in column order, with headings looked up
 * from MensagensClient in the caller's locale. "Object not found" and "invalid data" errors roll
 * back and yield an empty result with headings, while other registry exceptions roll back and are
 * rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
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

/**
 * Each public method builds its own local state, so calls share nothing beyond the static heading
 * keys and whatever getConcentradorCadastros supplies from the superclass.
 */
public class SpBuscaDadosGerais_OO extends SP implements
IntSpBuscaDadosGerais {


	/**
	 * These three keys are passed to MensagensClient.getDescricao to get localized column
	 * headings. CONSULTA_LA_DESC is used only for the second heading on the success path of
	 * buscaComponentePorNomeLoja; CONSULTA_LA_NOME serves every other second heading.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME="CONSULTA_LA_NOME";



	/**
	 * Returns number/name rows of components matching a name, optionally limited to a store and a
	 * page. Example: parametros ["ab","L1",10,20] gives val "ab", loja "L1", qtde 10 and inicio
	 * 20, and the registry is then called as buscaPorLojaNome("ab", key "L1", 20, 10), with start
	 * before count. Missing trailing entries keep their defaults of "" and 0.
	 */
	public ResultQuery buscaComponentePorNomeLoja(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		String loja = "";
		int qtde = 0, inicio = 0;

		ResultQuery resposta = null;

		CSIDebug
		.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> INICIO*",
				1);
		CSIDebug
		.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> #parametros = "+parametros.size(),
				1);

		// Each position is checked only when the Vector is long enough to hold it. A value of the
		// wrong type throws ExcecaoErroCAD before any transaction is opened, so no rollback is
		// needed on this path.
		if (parametros.size() >= 1) {
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 1"+parametros.elementAt(0),
					1);
			if (parametros.elementAt(0) instanceof String) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 1 pegar",
						1);
				val = (String) parametros.elementAt(0);
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 1 peguei",
						1);
			} else {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> EXCECAO: parametro 1 nao eh String",
						1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		CSIDebug.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 1 OK",
				1);
		if (parametros.size() >= 2) {
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 2"+parametros.elementAt(1),
					1);
			if (parametros.elementAt(1) instanceof String) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 2 pegar",
						1);
				loja = (String) parametros.elementAt(1);
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 2 peguei",
						1);
			} else {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> EXCECAO: parametro 2 nao eh String",
						1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		if (parametros.size() >= 3) {
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 3"+parametros.elementAt(2),
					1);
			if (parametros.elementAt(2) instanceof Integer) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 3 pegar",
						1);
				qtde = ((Integer) parametros.elementAt(2)).intValue();
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 3 peguei",
						1);
			} else {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> EXCECAO: parametro 3 nao eh integer",
						1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}

		CSIDebug.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 3 OK",
				1);
		if (parametros.size() >= 4) {
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 4"+parametros.elementAt(3),
					1);
			if (parametros.elementAt(3) instanceof Integer) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 4 pegar",
						1);
				inicio = ((Integer) parametros.elementAt(3)).intValue();
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 4 peguei",
						1);
			} else {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> EXCECAO: parametro 4 nao eh integer",
						1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		// Created before the try so that the catch branches can replace it and the final return
		// always has a value.
		resposta = new ResultQuery();
		CSIDebug.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> resposta OK",
				1);

		// Declared outside the try so that every catch branch can roll back the transaction opened
		// inside it.
		CADBancoConfComponente bd = null;
		try {
			CadastroConfComponentes cadComponentes = getConcentradorCadastros()
			.getCadastroComponentes();

			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);
			Collection c;
			// More than one parameter means a store was supplied, so the store-aware paged lookup
			// is used. With zero or one parameter, qtde and inicio are necessarily still 0, and
			// the name-only lookup, which takes the locale instead, is used.
			if (parametros.size() > 1) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> vou buscar grupo, loja = "
						+ loja,
						1);
				c = cadComponentes.buscaPorLojaNome(val,
						new ChaveString(loja), inicio, qtde);
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Busquei",
						1);
			} else {
				c = cadComponentes.buscaPorNome(val, parametrosInt);
			}
			// The commit comes before the rows are built, so the formatting loop below touches
			// only the returned collection, not the open transaction.
			bd.commitTransaction();

			Iterator interacao = c.iterator();
			ConfComponente f;
			QueryLine linha;
			DadoString d;
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Vou Montar result query...",
					1);
			Object proximo;
			int i = 0;
			// One QueryLine per record, in the collection's iteration order. Column 0 is the
			// component number and column 1 its name. The counter i only feeds the debug messages.
			while (interacao.hasNext() == true) {
				linha = new QueryLine();
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Vou pegar " + i,
						1);
				proximo = interacao.next();
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Tipo = "
						+ proximo.getClass().getName(),
						1);
				f = (ConfComponente) proximo;
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Vou pegar " + i
						+ " OK", 1);
				d = new DadoString();
				// Concatenating with "" turns the number into the String that DadoString holds,
				// whatever type the getter returns.
				d.setValor(f.getNumeroComponente() + "");
				linha.adicionaColuna(d);
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Codigo OK",
						1);
				d = new DadoString();
				d.setValor(f.getNomeComponente());
				linha.adicionaColuna(d);
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Nome OK",
						1);
				resposta.adicionaLinha(linha);
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Adicionei " + i,
						1);
				i++;
			}
			// Both descriptors share the same arguments except the width, 20 for the code column
			// and 80 for the text column, and the heading key. They are queued in the same order
			// as the columns added above.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "",
					",", ".", 5, 6, "S", MensagensClient
					.getDescricao(CONSULTA_LA_CODIGO,parametrosInt
							.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "",
					",", ".", 5, 6, "S", MensagensClient
					.getDescricao(CONSULTA_LA_DESC, parametrosInt
							.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);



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
			// Heading construction is wrapped so that a failure here still returns the empty
			// ResultQuery, in that case without a complete formatting queue.
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()),
								false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_NOME,
								parametrosInt.getLocale()),
								false);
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
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()),
								false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_NOME,
								parametrosInt.getLocale()),
								false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		CSIDebug.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> FIM", 1);
		return resposta;

	}

	/**
	 * Same positional parameters and result layout as buscaComponentePorNomeLoja, with an extra
	 * component type that goes to every lookup. The store key is always passed, as "" when absent,
	 * so the choice of lookup depends on whether paging values were supplied.
	 */
	public ResultQuery buscaConfComponentePorTipoNomeLoja(String tipo,
			Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
		CSIDebug.println("SpBuscaDadosGerais -> Busca componente por tipo nome Loja - INICIO");
				
		String val = "";
		String loja = "";
		int inicio = 0;
		int qtde = 0;

		CSIDebug.println("Busca componente por tipo");


		// The same validation as above: a present parameter of the wrong type throws before the
		// database is touched.
		if (parametros.size() >= 1) {
			if (parametros.elementAt(0) instanceof String) {
				val = (String) parametros.elementAt(0);
			} else {

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		if (parametros.size() >= 2) {
			if (parametros.elementAt(1) instanceof String) {
				loja = (String) parametros.elementAt(1);
			} else {

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		if (parametros.size() >= 3) {
			if (parametros.elementAt(2) instanceof Integer) {
				qtde = ((Integer) parametros.elementAt(2)).intValue();
			} else {

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}

		if (parametros.size() >= 4) {
			if (parametros.elementAt(3) instanceof Integer) {
				inicio = ((Integer) parametros.elementAt(3)).intValue();
			} else {

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		// Created before the try; every exit path, including the final catch-all, returns this
		// object or a replacement built in a catch branch.
		ResultQuery resposta = new ResultQuery();

		CSIDebug.println("Comecar banco de dados");
		CADBancoConfComponente bd = null;
		try {
			CadastroConfComponentes cadComp = getConcentradorCadastros()
			.getCadastroComponentes();

			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);
			CSIDebug.println("Passou por criacao de bds");

			Collection collection = null;
			// More than two parameters means at least a count was given, so the paged query is
			// used. Here count comes before start: ["ab","L1",10] calls
			// buscaPorLojaNomeTipoPagina("L1","ab",tipo,10,0,...). With two or fewer parameters
			// all matches are fetched unpaged.
			if (parametros.size() > 2) {
				CSIDebug.println("Vai buscar todos os componentes - loja:"+loja);
				CSIDebug.println("Vai buscar todos os componentes - nome:"+val);
				CSIDebug.println("Vai buscar todos os componentes - tipo:"+tipo);
				CSIDebug.println("Vai buscar todos os componentes - qtde:"+qtde);
				CSIDebug.println("Vai buscar todos os componentes - inicio:"+inicio);								
				collection = cadComp.buscaPorLojaNomeTipoPagina(loja, val, tipo, qtde,inicio, parametrosInt);
				CSIDebug.println("Busquei.");				
			} else {
				CSIDebug.println("Vai buscar todos os componentes "+tipo);				
				collection = cadComp.buscaPorLojaNomeTipo(loja, val, tipo, parametrosInt);
				if(collection!=null){
					CSIDebug.println("Busquei todos..."+collection.size());
				}else{
					CSIDebug.println("Busquei todos... collection nula!!!");					
				}
			}
			// Committed before iteration, as in the first method.
			bd.commitTransaction();
			CSIDebug.println("Executou query");
			Iterator iterator = collection.iterator();
			CSIDebug.println("Executou query ----- 1");
			while (iterator.hasNext()) {
				CSIDebug.println("Executou query ----- 2");
				QueryLine linha = new QueryLine();
				CSIDebug.println("Executou query ----- 3");
				ConfComponente confComp = (ConfComponente) iterator.next();
				CSIDebug.println("Executou query ----- 4");
				DadoString ds1 = new DadoString();
				// The number is passed straight to setValor here, without the String concatenation
				// used in buscaComponentePorNomeLoja.
				ds1.setValor(confComp.getNumeroComponente());
				linha.adicionaColuna(ds1);
				DadoString ds2 = new DadoString();
				ds2.setValor(confComp.getNomeComponente());
				linha.adicionaColuna(ds2);

				resposta.adicionaLinha(linha);
			}
			CSIDebug.println("Executou query ----- 5");
			// The second heading uses CONSULTA_LA_NOME on every path of this method, so success
			// and empty results carry the same headings.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "",
					",", ".", 5, 6, "S", MensagensClient
					.getDescricao(CONSULTA_LA_CODIGO,parametrosInt
							.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "",
					",", ".", 5, 6, "S", MensagensClient
					.getDescricao(CONSULTA_LA_NOME, parametrosInt
							.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
			CSIDebug.println("Termino a busca de componentes por tipo");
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
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_CODIGO,parametrosInt
								.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_NOME,parametrosInt
								.getLocale()),false);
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
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_CODIGO,parametrosInt
								.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
						"", ",", ".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt
								.getLocale()),				
						false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}

		} 
		catch (Exception e){
			CSIDebug.println(e);
		}
		return resposta;
	}

	
}
