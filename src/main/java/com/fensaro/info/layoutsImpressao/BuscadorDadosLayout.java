package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.layoutsImpressao.IntRepositorioLayout;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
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
 * Singleton lookup facade for print layouts; if the repositories fail to load, the error is kept
 * and reported on each call instead of at startup.
 */
public class BuscadorDadosLayout {

	private IntBancoEP bancoEP;
	
	/** Repositorio de layouts
	 */
	private IntRepositorioLayout repositorio;
	
	/** Singleton
	 */
	private static BuscadorDadosLayout myInstance;
	
	/** Excecao
	 */
	private Throwable excecao;
	
	/**
	 * Construtor privado
	 */
	private BuscadorDadosLayout(){
		// Throwable is caught so that getMyInstance always returns an instance; a failed load
		// leaves repositorio or bancoEP null.
		try {
			bancoEP = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALGeral.getCadastroLayout();
		} catch (Throwable e){
			excecao = e;
		}
	}

	/**
	 * Retorna instancia do objeto
	 * @return
	 */
	public static synchronized BuscadorDadosLayout getMyInstance() {
		// Synchronized lazy creation, so only one instance is built even with concurrent first
		// calls, and a failed load is never retried.
		if (myInstance == null) {
			myInstance = new BuscadorDadosLayout();
		}
		return myInstance;
	}

	/** Metodo que ira buscar os dados do Layout
	 *  atraves de sua chave
	 * 
	 *  @param chave - A chave do Layout
	 *  @param sessao
	 *  @return os dados do Layout
	 *  @throws ExcecaoObjetoInexistente - Se o Layout nao existir 
	 *  @throws ExcecaoErroCAD - Se houver algum erro que impeca a recuperacao dos dados
	 * 
	 */
	public DadosLayout buscaDadosLayout(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// The stored construction failure is attached as the cause so callers can see why the
		// repository is missing.
		if (repositorio == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("LI80", excecao));
		}
		//Recuperando o layout
		Layout layout = buscaLayout(new ChaveString(chave), sessao);
		//retorna os dados do layout
		return (DadosLayout) layout.getDados();
	}//Fim buscaDadosLayout

	
	/** Metodo que ira buscar a descricao do Layout
	 *  atraves de sua chave
	 * 
	 *  @param chave - A chave do Layout
	 *  @param sessao
	 *  @return a descricao do Layout
	 *  @throws ExcecaoObjetoInexistente - Se o Layout nao existir 
	 *  @throws ExcecaoErroCAD - Se houver algum erro que impeca a recuperacao dos dados
	 * 
	 */
	public String buscaDescricaoLayout(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		if (repositorio == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("LI80", excecao));
		}
		//Recuperando o layout
		Layout layout = buscaLayout(new ChaveString(chave), sessao);
		//retorna a descricao do layout
		return layout.getDescricao();
	}//Fim buscaDescricaoLayout
	
	/** Metodo que ira buscar um Layout atraves
	 *  de sua chave
	 * 
	 *  @param chave - A chave do Layout
	 *  @param sessao - A sessao do usuario
	 *  @return A instancia do Layout
	 *  @throws ExcecaoObjetoInexistente - Nao existe o Layout
	 *  @throws ExcecaoErroCAD - Excecao generica que impeca a execucao
	 *  @throws ExcecaoEventoNaoAutorizado
	 */
	public Layout buscaLayout(ChaveString chave, SessaoComponente sessao) 
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		// Any result that is not a Layout, including null, is reported as a missing layout.
		if (repositorio == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("TB82", excecao));
		}
		Object resultado = repositorio.busca(chave);
		if (resultado instanceof Layout)
			return (Layout) resultado;
		else {
			throw new ExcecaoObjetoInexistente();
		}		
	}//Fim buscaLayout


	/** Metodo que ira buscar os Layouts por
	 *  uma parte da descricao cadastrado
	 * 
	 *  @param parametros - Um vector contendo os parametros oriundo do javascript
	 *         Parametros -
	 *         primeiro parametro = uma String com a parte da descricao da Layout a
	 *         ser procurado.
	 *         segundo parametro = posicao inicial (Integer, apenas validado),
	 *         terceiro parametro = quantidade de registros (Integer, apenas validado)
	 *  @return Uma ResultQuery conendo os Layouts encontrados
	 *  @throws ExcecaoErroCAD Qualquer excessao que impeca a realizacao da operacao
     *  
	 */
	public ResultQuery buscaLayoutPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Variavel que ira conter a 
		// parte da chave do nosso Layout
		String val = "";

		// Primeiro devo pegar todos os elementos
		// informados no vector
		if (parametros.size() >= 1) {
			// Only the first element is used for the search; a non-String element is rejected
			// before any query runs.
			if (parametros.elementAt(0) instanceof String) {
				// Obtendo a chave do Layout
				val = (String) parametros.elementAt(0);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		if (parametros.size() >= 2) {
			// The second and third elements are only type-checked; paging values never reach the
			// repository.
			if (parametros.elementAt(1) instanceof Integer) {
				// Posicao inicial (nao utilizada na busca)
				((Integer) parametros.elementAt(1)).intValue();
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		if (parametros.size() >= 3) {
			if (parametros.elementAt(2) instanceof Integer) {
				// Quantidade de registros
				// (nao utilizada na busca)
				((Integer) parametros.elementAt(2)).intValue();
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		ResultQuery resposta = new ResultQuery();
		try {
			Collection listaLayout = null;
			// Both branches run the same unpaged description search; only the debug message
			// differs.
			if (parametros.size() > 1) {
				CSIDebug.println("BuscadorDadosLayout :: Estou realizando busca paginada");
				listaLayout = repositorio.buscaPorDesc(val);
			} else {
				CSIDebug.println("BuscadorDadosLayout :: Estou realizando busca nao paginada");
				listaLayout = repositorio.buscaPorDesc(val);
			}
			Layout lay;			

			// Each result row has two columns, the layout key first and the description second,
			// matching the formatting queue order below.
			Iterator iterator = listaLayout.iterator();
			while (iterator.hasNext()) {
				//Criando um registro (linha)
				// para ser retornado
				QueryLine linha = new QueryLine();

				lay = (Layout) iterator.next();
								
				//Adicionando o codigo do Layout
				DadoString dado = new DadoString();
				dado.setValor((lay.getChaveString()));
				linha.adicionaColuna(dado);

				//Adicionando o descricao do Layout
				dado = new DadoString();
				dado.setValor((lay.getDescricao()));
				linha.adicionaColuna(dado);

				resposta.adicionaLinha(linha);
			}
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The column formats use widths 20 for the key and 80 for the description, with
			// headers translated for the caller's locale.
			ParametrosFormatacao param = new ParametrosFormatacao(0,1,20,"",",",".", 5, 6, "S", MensagensClient.getDescricao((CONSULTA_LA_CODIGO), parametrosInt.getLocale()),false);
			fila.incluiParametros(param);
			param = new ParametrosFormatacao(0,1,80,"",",",".", 5, 6, "S",MensagensClient.getDescricao((CONSULTA_LA_DESC), parametrosInt.getLocale()),false);
			fila.incluiParametros(param);
			resposta.setFilaParametrosFormatacao(fila);
            
		} catch (ExcecaoObjetoInexistente e) {
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao param = new ParametrosFormatacao(0,1,20,"",",",".", 5, 6, "S", MensagensClient.getDescricao((CONSULTA_LA_CODIGO), parametrosInt.getLocale()),false);
				fila.incluiParametros(param);
				param = new ParametrosFormatacao(0,1,80,"",",",".", 5, 6, "S",MensagensClient.getDescricao((CONSULTA_LA_DESC), parametrosInt.getLocale()),false);
				fila.incluiParametros(param);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception ex) {
			}
		} catch (ExcecaoDadoInvalido e) {
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao param = new ParametrosFormatacao(0,1,20,"",",",".", 5, 6, "S", MensagensClient.getDescricao((CONSULTA_LA_CODIGO), parametrosInt.getLocale()),false);
				fila.incluiParametros(param);
				param = new ParametrosFormatacao(0,1,80,"",",",".", 5, 6, "S",MensagensClient.getDescricao((CONSULTA_LA_DESC), parametrosInt.getLocale()),false);
				fila.incluiParametros(param);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception ex) {
			}
		}
		return resposta;
	}//Fim buscaLayoutPorDesc	


	/** Metodo que ira realizar a consulta
	 *  de um Layout atraves da sua chave de
	 *  forma rapida, pois nao ira retornar o objeto
	 *  do Layout
	 * 
	 * @param chave A chave do Layout a ser procurado
	 * @return True - se encontrar ou False senao encontrar o Layout
	 * @throws ExcecaoErroCAD Qualquer excessao que impeca a realizacao da operacao
	 */
    public boolean consultaLayout(ChaveString chave) throws ExcecaoErroCAD {
        if (repositorio == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("LI80", excecao));
		}
        //Consultando a existencia do Layout
        return repositorio.consulta(chave);
    }//Fim consultaLayout

    /** Metodo que ira realizar a consulta
	 *  de um Layout atraves da sua chave de
	 *  forma rapida, pois nao ira retornar o objeto
	 *  do Layout
	 * 
	 *  @param chave - A chave do Layout a ser procurado
	 *  @return True - se encontrar ou False senao encontrar o Layout
	 *  @throws ExcecaoErroCAD Qualquer excessao que impeca a realizacao da operacao
	 *  
	 */
	public boolean consultaLayout(String chave) throws ExcecaoErroCAD {
		if (repositorio == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("LI80", excecao));
		}
		//Consultando a existencia do Layout
		return repositorio.consulta(new ChaveString(chave));
	}//Fim consultaLayout

	/** Metodo que ira retornar um identificador de layouts
	 *  @return String - um identificador de layouts
	 *  @throws ExcecaoErroCAD
	 */
	public String getIdentificadorLayout() throws ExcecaoErroCAD {
		// Both the repository and the transaction handle are needed here, since the identifier is
		// read inside a transaction.
		if (repositorio == null || bancoEP == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("LI80"));
		}
		
		String idf = "";
		// The flag records whether a transaction is open, so rollback runs only after
		// beginTransaction succeeded and before commit finished.
		boolean emTr = false;
		try {
			bancoEP.beginTransaction(7);
			emTr = true;
			idf = repositorio.getIdentificador();
			bancoEP.commitTransaction();
			emTr = false;
			return idf;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			if (emTr) {
				bancoEP.rollbackTransaction();
			}
			throw e;
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			if (emTr) {
				bancoEP.rollbackTransaction();
			}
			throw new ExcecaoErroCAD(e);
		} catch (Throwable e){
			e.printStackTrace();
			if (emTr) {
				bancoEP.rollbackTransaction();
			}
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
	}//Fim getIdentificadorLayout
	
	
	/**
	 * Constantes de internacionalizacao para o codigo de Layout
	 */
	private static String CONSULTA_LA_CODIGO ="CONSULTA_LA_CODIGO";
	
	/**
	 * Constantes de internacionalizacao para a descricao do Layout
	 */
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	

}//Fim BuscadorDadosLayout
