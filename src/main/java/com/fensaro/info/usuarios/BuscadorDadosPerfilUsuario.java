/*
 * Looks up Funcao records through an IntRepositorioPerfilUsuario and shapes them for client
 * screens. One shared instance, from getMyInstance, holds that repository and an IntBancoEP, both
 * taken from the DAL factories when it is built. Each lookup method first checks the repository
 * and throws ExcecaoErroCAD when it is missing. buscaFuncoesPorDescricao turns matches into a
 * two-column ResultQuery with locale-dependent headers. getIdentificadorFuncaoUsuario reads the
 * next identifier inside a transaction on the IntBancoEP.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioPerfilUsuario;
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

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
  * Classe que contem metodos para buscar informacoes relativas a PerfilUsuario.
  */
public class BuscadorDadosPerfilUsuario {

    /*================================================================================================================*/
    /* CLASSES - ATRIBUTOS                                                                                           */
    /*================================================================================================================*/

    private IntBancoEP bancoEP;
	/**
	 * Built lazily by getMyInstance and then kept, so a construction that left repositorio null is
	 * not retried while the class stays loaded.
	 */
	private static BuscadorDadosPerfilUsuario myInstance; 
/********************CONSTANTES DE TELA*********************************/
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	
    private IntRepositorioPerfilUsuario repositorio;

    /*================================================================================================================*/
    /* CLASSES - CONSTRUTORES                                                                                         */
    /*================================================================================================================*/

	private BuscadorDadosPerfilUsuario( ) {
		// bancoEP is assigned before repositorio in one try, so a throw from the first factory
		// leaves both null, and a non-null repositorio means getBancoEP returned normally. The
		// exception is dropped here and shows up later as ExcecaoErroCAD from the null checks.
		try {
			bancoEP = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALGeral.getCadastroPerfilUsuario();
		} catch (Exception e) {} 

	}

    /*================================================================================================================*/
    /* CLASSES - EXPORTACAO                                                                                           */
    /*================================================================================================================*/

    public Funcao buscaFuncaoUsuario(
		ChaveString chave, 
		SessaoComponente sessaoComponente) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		Funcao resposta = null;

		if (repositorio == null) throw new ExcecaoErroCAD(new ExcecaoLocal(""));

		// Returns whatever the repository yields for the key; ExcecaoObjetoInexistente and the
		// other declared exceptions reach the caller unchanged.
		resposta = repositorio.busca(chave);
			

		return resposta;
	}

    /**
     * Podem ser passados ate dois parametros. O primeiro é uma string, que contém
     * a descrição das funcoes a serem pesquisadas. Se nao for passado, a busca usa
     * uma descricao vazia. O segundo parâmetro, se passado, deve ser um inteiro;
     * ele apenas e validado.
     */
    public ResultQuery buscaFuncoesPorDescricao (Vector params, ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD {

		String descricao = "";
		if ( repositorio == null) {
			System.out.println("::::: buscaFuncaoPorDescricao :::::Perfil Null ::::");
			throw new ExcecaoErroCAD (new ExcecaoLocal("")); 
		}

		int quantidade = 0;
		// Example: params ["Caixa", Integer 10] gives descricao "Caixa" and quantidade 10, while
		// params [Integer 3] fails here with ExcecaoErroCAD wrapping ExcecaoParametroInvalido,
		// before any database access.
		if (params.size() >= 1) {
			if ((params.elementAt(0) instanceof String))
				descricao = (String) params.elementAt(0);
			else
			{
				System.out.println("::::: buscaFuncaoPorDescricao ::::: Excecao Parametro 1 ::::");
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
    	System.out.println("::::: buscaFuncaoPorDescricao ::::: Verifiquei parametro 1 ::::");
		if (params.size() >= 2) {
			if ((params.elementAt(1) instanceof Integer))
				quantidade = ((Integer)params.elementAt(1)).intValue();
			else
			{
				System.out.println("::::: buscaFuncaoPorDescricao :::::Excecao Parametro 2 ::::");
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
    	System.out.println("::::: buscaFuncaoPorDescricao ::::: Verifiquei parametro 2 ::::");


		ResultQuery resposta = new ResultQuery();
        System.out.println("::::: buscaFuncaoPorDescricao ::::: Comecando busca no banco de dados ::::");
		try {

			// Only ExcecaoObjetoInexistente and ExcecaoDadoInvalido from this block are turned
			// into an empty result below; other exceptions leave the method.
			Collection listaFuncoes = repositorio.buscaPorDescricao (descricao);

			Iterator iterator = listaFuncoes.iterator();
			while (iterator.hasNext()) {
				QueryLine queryLine = new QueryLine();

				// Each Funcao except the one described as Componentes adds one row: its code in
				// the first column and its description in the second. A null description throws
				// NullPointerException out of the loop.
				Funcao function = ((Funcao)iterator.next());
	
				//Nao mostrar a funcao componentes
				if (function.getDescricao().equals("Componentes") ) continue;

				DadoString dadoString = new DadoString();
				dadoString.setValor(function.getCodigo());

				queryLine.adicionaColuna(dadoString);
				dadoString = new DadoString();
				dadoString.setValor(function.getDescricao());
				queryLine.adicionaColuna (dadoString);

				resposta.adicionaLinha(queryLine);
	
			}

			// One formatting entry per column, in column order, titled by the CONSULTA_LA_CODIGO
			// and CONSULTA_LA_NOME messages for the caller's locale. parametrosInt must therefore
			// be non-null.
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao ();
			ParametrosFormatacao params1 = new ParametrosFormatacao (
				0,
				1, 
				20, 
				"" ,
				"," ,
				"." ,
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
				false
				);		
			filaParams.incluiParametros(params1);		
			ParametrosFormatacao params2 = new ParametrosFormatacao (
				0,
				1, 
				80, 
				"" ,
				"," ,
				"." ,
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
				false
				);		
			filaParams.incluiParametros(params2);							

			resposta.setFilaParametrosFormatacao(filaParams);
			


         } catch (ExcecaoObjetoInexistente e) {

			// When the repository finds nothing, an empty ResultQuery is returned with the same
			// column formatting, so the screen still shows headers. If building that formatting
			// throws, the empty result comes back without it.
			resposta = new ResultQuery();
            try {
				FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao ();
				ParametrosFormatacao params1 = new ParametrosFormatacao (
				0,
				1, 
				20, 
				"" ,
				"," ,
				"." ,
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
				false
				);		
				filaParams.incluiParametros(params1);		
				ParametrosFormatacao params2 = new ParametrosFormatacao (
				0,
				1, 
				80, 
				"" ,
				"," ,
				"." ,
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
				false
				);		
				filaParams.incluiParametros(params2);							

				resposta.setFilaParametrosFormatacao(filaParams);
			} catch (Exception ex){}
		} catch (ExcecaoDadoInvalido e) {

			// Invalid data is answered the same way: an empty result that keeps the column
			// headers.
			resposta = new ResultQuery();
            try {
				FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao ();
				ParametrosFormatacao params1 = new ParametrosFormatacao (
				0,
				1, 
				20, 
				"" ,
				"," ,
				"." ,
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
				false
				);		
				filaParams.incluiParametros(params1);		
				ParametrosFormatacao params2 = new ParametrosFormatacao (
				0,
				1, 
				80, 
				"" ,
				"," ,
				"." ,
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
				false
				);		
				filaParams.incluiParametros(params2);							

				resposta.setFilaParametrosFormatacao(filaParams);
			} catch (Exception ex){}
		}
		
		return (resposta);
	}

    public boolean consultaFuncaoUsuario (
		String codigo)
		throws ExcecaoErroCAD 
	{

		boolean resposta = false;
		
		if ( repositorio == null) throw new ExcecaoErroCAD (new ExcecaoLocal("")); 
		
		// The code is wrapped in a ChaveString key, and the repository's boolean is returned as
		// is.
		resposta = repositorio.consulta(new ChaveString (codigo));			

		return (resposta);
	}

    /**
     * Retorna o proximo identificador valido para PerfilUsuario.
     *
     * @return o proximo identificador valido.
     */
    public String getIdentificadorFuncaoUsuario () throws ExcecaoErroCAD {

		if ( repositorio == null)
			throw new ExcecaoErroCAD ( new ExcecaoLocal(""));
			
		// transacao is true only between a successful beginTransaction and a successful
		// commitTransaction. A failure in beginTransaction therefore skips the rollback, while a
		// failure in getIdentificador or commitTransaction triggers it.
		String resposta = ""; boolean transacao = false;
			
		try { // Tratamento da transacao
	
			bancoEP.beginTransaction (7);
			transacao = true;
					
			resposta = repositorio.getIdentificador ( );		
			bancoEP.commitTransaction ();
			transacao = false;

			return (resposta);	
		
		} catch (ExcecaoErroCAD e) {	

			if (transacao) bancoEP.rollbackTransaction();
			throw e;
		
		} catch (ExcecaoLocal e) {	

			// ExcecaoLocal is wrapped so the method only throws ExcecaoErroCAD; an ExcecaoErroCAD
			// is rethrown unchanged after the rollback.
			if (transacao) bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD (e);	

		}
	}	
	//===============================================
        /**
         * Responsavel por retornar uma instancia unica da classe BuscadorDadosPerfilUsuario.
         */
        public static synchronized BuscadorDadosPerfilUsuario getMyInstance ()
	{ 
	       // synchronized stops two threads from each building an instance on first use.
	       if (myInstance == null) 
				myInstance =  new BuscadorDadosPerfilUsuario(); 
	
	        return (myInstance);
	}
}
