/*
 * Lazily created singleton that looks up component configuration records (ConfComponente) through
 * a repository taken from FabricaDALEP. The ResultQuery methods read positional parameters from a
 * Vector: search text, optionally a store, then a count and a start offset. They then attach a
 * two-column formatting queue with localized headers and copy each repository hit into a
 * two-column QueryLine. The other methods pass single-record lookups and existence checks straight
 * to the repository. Callers reach the object only through getMyInstance, since the constructor is
 * private.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscadorDadosConfComponente {
	private IntBancoEP bancoEP;
	/**
	 * Repository that every lookup delegates to; it is assigned once in the constructor and shared
	 * by all callers of the singleton.
	 */
	private IntRepositorioConfComponente repositorio;
	/**
	 * Single shared instance, created on the first getMyInstance call.
	 */
	private static BuscadorDadosConfComponente myInstance;
	/**
	 * Message keys passed to MensagensClient.getDescricao with the caller's locale to get the
	 * localized column headers.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

	private BuscadorDadosConfComponente() {
		super();

		try {
			bancoEP = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALEP.getCadastroConfComponente();
		} catch (Exception e) {}
	}

	/**
	 * Reads parametros as [0] String search text, [1] Integer qtde, [2] Integer inicio. Missing
	 * trailing elements keep their defaults ("" or 0). A present element of the wrong type throws
	 * ExcecaoErroCAD wrapping ExcecaoParametroInvalido. Each line of the result holds the
	 * component number and the component name.
	 */
	public ResultQuery buscaComponentePorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		Collection c;
		String val = "";
		int qtde = 0, inicio = 0;

		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			} else
				val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			} else
				qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			} else
				inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		resposta = new ResultQuery();
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The two column descriptors differ only in the third argument (20 versus 80) and in
			// the header key.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}

		try {
			// The paged overload is chosen as soon as qtde is present. For example, ["abc", 10]
			// calls buscaPorNome("abc", 10, 0), while ["abc"] or an empty Vector calls the
			// one-argument form.
			if (parametros.size() > 1){
				CSIDebug.println("Vou buscar...ConfComponente");
				c = repositorio.buscaPorNome(val, qtde, inicio);
				CSIDebug.println("Busquei.ConfComponente");
			}else
				c = repositorio.buscaPorNome(val);

			Object proximo;
			ConfComponente conf;
			DadoString d;

			// Each element is cast to ConfComponente, so the repository must return only that
			// type; anything else raises ClassCastException.
			for (Iterator interacao = c.iterator(); interacao.hasNext();) {
				QueryLine linha = new QueryLine();
				proximo = (Object) interacao.next();
				conf = (ConfComponente) proximo;

				d  = new DadoString();
				d.setValor(conf.getNumeroComponente());
				linha.adicionaColuna(d);
				
				d = new DadoString();
				d.setValor(conf.getNomeComponente());

				linha.adicionaColuna(d);

				
				resposta.adicionaLinha(linha);
			}
		} catch (ExcecaoObjetoInexistente eoie) {

		}
		// ExcecaoObjetoInexistente is absorbed above. The caller then gets the result with the
		// lines added before it was thrown, which is none if the repository call itself threw.
		return resposta;
	}

	/**
	 * Reads parametros as [0] String search text, [1] String store, [2] Integer qtde, [3] Integer
	 * inicio, with the same defaults and type checks as buscaComponentePorNome.
	 */
	public ResultQuery buscaComponentePorNomeLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		Collection c;
		String val = "";
		String loja = "";
		int qtde = 0, inicio = 0;

		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			} else
				val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			} else
				loja = (String) parametros.elementAt(1);
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			} else
				qtde = ((Integer) parametros.elementAt(2)).intValue();
		}

		if (parametros.size() >= 4) {
			if (!(parametros.elementAt(3) instanceof Integer)) {
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			} else
				inicio = ((Integer) parametros.elementAt(3)).intValue();
		}

		resposta = new ResultQuery();
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}

		// Once the store is present (size > 1), the store-filtered query is used, even without
		// paging values. Note the argument order here is (inicio, qtde), not (qtde, inicio). For
		// example, ["abc", "L1"] calls buscaPorLojaNome("abc", key "L1", 0, 0). With only the
		// text, the store is ignored and buscaPorNome(val) runs.
		try {
			if (parametros.size() > 1)
				c = repositorio.buscaPorLojaNome(val, new ChaveString(loja), inicio, qtde);
			else
				c = repositorio.buscaPorNome(val);

			Object proximo;
			ConfComponente f;
			DadoString d, d1;
			int i = 0;

			for (Iterator interacao = c.iterator(); interacao.hasNext();) {
				QueryLine linha = new QueryLine();
				proximo = interacao.next();
				f = (ConfComponente) proximo;
				d = new DadoString();
				// Concatenating "" turns the component number into a String, whatever its declared
				// type.
				d.setValor(f.getNumeroComponente()+ "");
				linha.adicionaColuna(d);
				
				
				d1 = new DadoString();
				d1.setValor(f.getNomeComponente());
				linha.adicionaColuna(d1);
			
				
				resposta.adicionaLinha(linha);
				i++;
			}

		} catch (ExcecaoObjetoInexistente eoie) {

		}

		return resposta;
	}

	/**
	 * Passes the key straight to repositorio.busca; no other check is made here.
	 */
	public ConfComponente buscaConfComponente(ChaveString componente, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ConfComponente resultado = repositorio.busca(componente);
		return resultado;
	}



	/**
	 * The type arrives as its own argument. parametros is read as [0] String, [1] Integer qtde,
	 * [2] Integer inicio, with the same defaults and type checks as the other query methods. The
	 * second column header uses CONSULTA_LA_NOME instead of CONSULTA_LA_DESC.
	 */
	public ResultQuery buscaConfComponentePorTipo(String tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		int inicio = 0;
		int qtde = 0;
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			else
				val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			else
				qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			else
				inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		Collection collection;
		ResultQuery resposta = new ResultQuery();
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoDadoInvalido e) {}

		try {
			// Paging starts once qtde is present. For example, ["x", 5] calls buscaPorTipo(tipo,
			// 5, 0).
			if (parametros.size() > 1)
				collection = repositorio.buscaPorTipo(tipo, qtde, inicio);
			else
				collection = repositorio.buscaPorTipo(tipo);
			
			ConfComponente confComp;

			for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
				QueryLine linha = new QueryLine();
				confComp = (ConfComponente) iterator.next();
				DadoString ds1 = new DadoString();
				// Unlike the other queries, the first column holds the record's string key rather
				// than the component number.
				ds1.setValor(confComp.getChaveString());
				linha.adicionaColuna(ds1);
				
				DadoString ds2 = new DadoString();
				ds2.setValor(confComp.getNomeComponente());
				linha.adicionaColuna(ds2);
				
				resposta.adicionaLinha(linha);
			}
		} catch (ExcecaoObjetoInexistente eoie) {}

		return resposta;
	}

	/**
	 * Reads parametros as [0] String name text, [1] String store, [2] Integer qtde, [3] Integer
	 * inicio. Type, store and name are all passed to one repository query.
	 */
	public ResultQuery buscaConfComponentePorTipoNomeLoja(String tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		String loja = "";
		int inicio = 0;
		int qtde = 0;
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			else
				val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			else
				loja = (String) parametros.elementAt(1);
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			else
				qtde = ((Integer) parametros.elementAt(2)).intValue();
		}

		if (parametros.size() >= 4) {
			if (!(parametros.elementAt(3) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());
			else
				inicio = ((Integer) parametros.elementAt(3)).intValue();
		}

		Collection collection;
		ConfComponente confComp;
		DadoString ds1,ds2;
		ResultQuery resposta = new ResultQuery();
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}

		try {
			// The threshold is > 2 because index 1 holds the store, so paging starts only when
			// qtde is present. For example, ["x", "L1", 5] calls buscaPorLojaNomeTipo("L1", "x",
			// tipo, 5, 0), with the store first and the name second.
			if (parametros.size() > 2){
				collection = repositorio.buscaPorLojaNomeTipo(loja, val, tipo, qtde, inicio);
			}else
				collection = repositorio.buscaPorLojaNomeTipo(loja, val, tipo);

			for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
				QueryLine linha = new QueryLine();
				confComp = (ConfComponente) iterator.next();
				ds1 = new DadoString();
				ds1.setValor(confComp.getNumeroComponente());
				linha.adicionaColuna(ds1);
				
				ds2 = new DadoString();
				ds2.setValor(confComp.getNomeComponente());
				linha.adicionaColuna(ds2);
				
				resposta.adicionaLinha(linha);
			}
		} catch (ExcecaoObjetoInexistente eoie) {}

		return resposta;
	}


	/**
	 * Wraps the raw key in a ChaveString and returns the repository's existence answer unchanged.
	 */
	public boolean consultaConfComponente(String chave) throws ExcecaoErroCAD {

		boolean result = repositorio.consulta(new ChaveString(chave));
		return result;
	}


	/**
	 * Returns the repository's answer for the given component key and IP unchanged.
	 */
	public boolean consultaPorIP(ChaveString componente, String ip) throws ExcecaoErroCAD {
		boolean resultado = false;

		resultado = repositorio.consultaPorIP(componente, ip);
		return resultado;
	}
	
	/**
	 * Brackets the repository call between beginTransaction(7) and commitTransaction on the bank
	 * from FabricaDALGeral.getBancoProdutos(). An ExcecaoLocal from any of these three calls is
	 * rethrown wrapped in ExcecaoErroCAD.
	 */
	public String getIdentificador(String loja) throws ExcecaoErroCAD {
		try {
			FabricaDALGeral.getBancoProdutos().beginTransaction(7);
			String result= repositorio.getIdentificador(loja);
			FabricaDALGeral.getBancoProdutos().commitTransaction();
			return result;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one instance; every later call
	 * returns that same object.
	 */
	public static synchronized BuscadorDadosConfComponente getMyInstance() {
	    if (myInstance == null) {
		    myInstance = new BuscadorDadosConfComponente();
		}
		return myInstance;
	}
	/**
	 * Looks the record up by the IP string alone and returns the repository's result unchanged.
	 */
	public ConfComponente buscaConfComponentePorIP(String ip, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ConfComponente resultado = null;
		resultado = repositorio.buscaPorIP(ip);
		return resultado;
	}
}
