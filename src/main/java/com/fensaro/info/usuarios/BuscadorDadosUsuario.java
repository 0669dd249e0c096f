/*
 * Looks up users and user data through the user repository without the caller loading them, and
 * builds tabular query results with localized column labels for user searches. One lazily created
 * instance, obtained through getMyInstance, holds the repository and the transaction handle
 * fetched in the constructor. If that fetch fails, the fields stay null and the guarded methods
 * raise ExcecaoErroCAD with local code US80. Key lookups turn a string key into an integer key
 * before calling the repository. The search methods read positional arguments from a Vector, run a
 * named generic query and attach a formatting queue to the ResultQuery, returning an empty
 * formatted result when nothing is found or the data is invalid.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioUsuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/*****************************************************************************************
 * BuscadorDadosUsuario é uma classe que possui métodos para busca e consulta de usuarios
 * sem que estes sejam carregadas
 ******************************************************************************************/
public class BuscadorDadosUsuario {
//----- ATRIBUTOS
	
	private IntBancoEP bancoEP;
    /**
     * Single shared instance, created on the first call of getMyInstance and reused afterward;
     * main builds its own separate instance with the private constructor.
     */
    private static BuscadorDadosUsuario myInstance;
    
    /**
     * Repository set once in the constructor; it is null when the factory call failed, which is
     * the case every "US80" check below guards against.
     */
    private IntRepositorioUsuario repositorio;

//----- METODOS
    
    private BuscadorDadosUsuario () {
        // Any failure from either factory is swallowed, so construction always completes; because
        // both assignments run in order inside one try, a failure in getBancoEP also leaves
        // repositorio unassigned.
        try {
            bancoEP		= FabricaDALEP.getBancoEP ();
            repositorio = FabricaDALGeral.getCadastroUsuario();
        } catch (Exception ex) {}
    }
    
    /**
     * Runs the repository's generic key lookup named BUSCA_USUARIO_POR_PERFIL with the given
     * function key and returns the raw collection of users. ExcecaoObjetoInexistente reaches the
     * caller, while any other exception from the lookup is printed and the method returns null
     * instead of a collection.
     */
    public Collection buscaUsuarioPorFuncao (final ChaveString chaveFuncao, SessaoComponente sessao)
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	
    	// Stays null unless the lookup completes, and that null is what is returned after a
    	// swallowed failure.
    	Collection conjUsuarios	= null;
    	
        if (repositorio == null) {
            // Raised when the constructor could not obtain the repository; the same check and
            // local code US80 guard the other repository-backed methods.
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
        try {
            conjUsuarios = repositorio.buscaUsuarioChaveGenerico ("BUSCA_USUARIO_POR_PERFIL", chaveFuncao);
        } catch (ExcecaoObjetoInexistente ex) {
            // Rethrown explicitly so this case is not absorbed by the general handler below and
            // reaches the caller as "not found".
            throw ex;
        } catch (Exception e) {
        	e.printStackTrace ();
        }
        
        return conjUsuarios;    	
    }
    
    /**
     * Synchronized so two threads calling at the same time cannot each create an instance; the
     * null check and the assignment happen under the class lock.
     */
    public static synchronized BuscadorDadosUsuario getMyInstance () {
    	if (myInstance == null) {
    		myInstance	= new BuscadorDadosUsuario ();
    	}
    	
    	return myInstance;
    }
    
    /**
     * Message keys resolved through MensagensClient with the caller's locale to give the column
     * labels of the ResultQuery formats built below.
     */
    private static String CONSULTA_LA_CODIGO		= "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_LOGIN_PDV		= "CONSULTA_LA_LOGIN_PDV";
    private static String CONSULTA_LA_LOGIN_SP		= "CONSULTA_LA_LOGIN_SP";
    private static String CONSULTA_LA_NOME			= "CONSULTA_LA_NOME";
    
    
    /**
     * Loads the full user through buscaUsuario and returns only its data object, cast to
     * DadosUsuario. The key must be a decimal integer string because buscaUsuario parses it; for
     * example "15" becomes integer key 15.
     */
    public DadosUsuario buscaDadosUsuario (String chave) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
        return (DadosUsuario)buscaUsuario (new ChaveString (chave)).getDados ();    	
    }
    
    /**
     * Same as the one-argument form but delegates to the session overload of buscaUsuario, so it
     * also declares ExcecaoEventoNaoAutorizado.
     */
    public DadosUsuario buscaDadosUsuario (String chave, SessaoComponente sessao) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	
        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
        return (DadosUsuario)buscaUsuario (new ChaveString (chave), sessao).getDados ();    	
    }
    
    /**
     * Fetches the users of a function through buscaUsuarioPorFuncao and maps each one to its
     * DadosUsuario, keeping the iteration order of the repository collection. Every element must
     * be a Usuario, or the cast throws ClassCastException.
     */
    public Collection buscaDadosUsuarioPorFuncao (String chaveFuncao, SessaoComponente sessao)
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	
    	Collection 				conjUsuarios, conjDadosUsuarios;
    	Iterator 				it;
    	Usuario					usuario;
    	
    	conjUsuarios = buscaUsuarioPorFuncao (new ChaveString (chaveFuncao), sessao);
    	
    	// Sized to the source collection, since exactly one data object is added per user.
    	conjDadosUsuarios	= new ArrayList (conjUsuarios.size());
    	it					= conjUsuarios.iterator ();
    	
    	while (it.hasNext()) {
    		usuario	= (Usuario)it.next ();
    		conjDadosUsuarios.add ((DadosUsuario)usuario.getDados());
    	}
    	
    	return conjDadosUsuarios;
    }    
    
    /**
     * Returns the name the repository holds for the string key, without loading the whole user.
     */
    public String buscaNomeUsuario (String chave, SessaoComponente sessao) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	
        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
        return repositorio.buscaNomeUsuario(new ChaveString (chave));    	
    }

    /**
     * Same repository call and key handling as buscaNomeUsuario, so both give the same result for
     * the same key.
     */
    public String buscaNomeUsuarioVendedor (String chave, SessaoComponente sessao) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	
        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
        return repositorio.buscaNomeUsuario(new ChaveString (chave));    	
    }
    
    /**
     * Parses the key text as an int and loads the user by integer key. A non-numeric or
     * out-of-range value such as "abc" throws NumberFormatException before the repository is
     * touched.
     */
    public Usuario buscaUsuario (ChaveString chave) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    	Usuario usuario	= null;
    	
        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
    	// The repository is keyed by ChaveInteira here, so "007" and "7" both reach integer key 7.
    	int chaveInteira = Integer.parseInt (chave.getValor());
            
            usuario	= repositorio.busca (new ChaveInteira (chaveInteira));	

    	return usuario;	
    }
    
    /**
     * Follows the same parse-and-load path as the one-argument buscaUsuario and additionally
     * declares ExcecaoEventoNaoAutorizado.
     */
    public Usuario buscaUsuario (ChaveString chave, SessaoComponente sessao) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	Usuario usuario	= null;

        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
    	int chaveInteira = Integer.parseInt (chave.getValor());
            
            usuario	= repositorio.busca (new ChaveInteira (chaveInteira));

    	return usuario;	

    }
    
    /**
     * Looks the user up by login text instead of numeric code, passing the key value as is without
     * parsing.
     */
    public Usuario buscaUsuarioPorLoginPorChave (ChaveString chave) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
        return repositorio.buscaPorLogin (chave.getValor());
    }
    
    // Metodo para buscar usuarios protegidos pelo menu com a chave passada   
    public Collection buscaUsuariosAcessoPorChave (String opcaoMenu) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	// Obtains a repository straight from the factory instead of the cached field, so this call
    	// skips the US80 null check and depends on the factory succeeding at call time.
    	return FabricaDALGeral.getCadastroUsuario().buscaUsuariosAcessoOPMenu(opcaoMenu);
    }

    /**
     * @param Vector: Vetor de Objetos. A primeira posicao do vetor e o identificador
     * 		  da funcao para a qual se quer buscar os usuarios:
     * 		  parametros.elementAt(0): (String) Identificador da funcao
     * @throws ExcecaoErroCAD
     * @return <b>ResultQuery</b>: Vetor de </b>FilaDadosBaseQuery</b> na linha 0.
     * 		   Cada posicao da <b>FilaDadosBaseQuery</b> contem a informacao de uma
     * 		   coluna da Query de consulta.
     * 		   A primeira coluna possui como valor o codigo do usuario (Long).
     *  	   A segunda coluna possui como valor o nome do usuario (String).
     */
    public ResultQuery buscaUsuariosPorFuncao (Vector parametros, ParametrosInternacionalizacao parametrosInt) 
    	throws ExcecaoErroCAD {
    	
    	// Left null when the vector is empty; set from element 0 otherwise.
    	ChaveString 	val		= null;
    	ResultQuery	resposta	= null;
    	
    	// Only element 0 is read; a non-String there is rejected with ExcecaoErroCAD wrapping
    	// ExcecaoParametroInvalido, and extra elements are ignored.
    	if (parametros.size() >= 1 ) {
    		if (!(parametros.elementAt (0) instanceof String)) throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
    		val	= new ChaveString ((String)parametros.elementAt (0));
    	}
    	
    	try {
            CSIDebug.println("BuscadorDadosUsuario :: buscaUsuariosPorFuncao :: Iniciando busca");
            // Runs the named generic query BUSCA_USUARIO_POR_FUNCAO with the function identifier
            // as its single argument.
            resposta = repositorio.buscaGenerica ("BUSCA_USUARIO_POR_FUNCAO", val.getValor());
            CSIDebug.println("BuscadorDadosUsuario :: buscaUsuariosPorFuncao :: Concluindo busca");
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // Two column formats, code then name, added in the order of the query's columns; apart
            // from the label, the third argument (20 for code, 80 for name) is the only value that
            // differs between them.
            ParametrosFormatacao  p1 = new ParametrosFormatacao(0, 1
                       , 20, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao  p2 = new ParametrosFormatacao(0, 1
                , 80, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);

            // The formats are attached only after a successful query, so a query exception skips
            // this block and the handlers below rebuild them on a fresh result.
            resposta.setFilaParametrosFormatacao(fila);
            
        } catch (ExcecaoObjetoInexistente ex) {
            // Not found becomes an empty ResultQuery carrying the same two column formats, so the
            // caller gets labelled columns and no rows instead of an exception.
            resposta	= new ResultQuery();
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            // Any failure while building the formats here is swallowed, leaving the empty result
            // without a formatting queue.
            try {
                ParametrosFormatacao  p1 = new ParametrosFormatacao(0, 1 , 20, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1); 
                ParametrosFormatacao  p2 = new ParametrosFormatacao(0, 1, 80, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception ex1) {}
        }catch (ExcecaoDadoInvalido ex) {
            // Invalid data is handled exactly like not found: an empty result with the two column
            // formats.
            resposta	= new ResultQuery();
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao  p1 = new ParametrosFormatacao(0, 1 , 20, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1); 
                ParametrosFormatacao  p2 = new ParametrosFormatacao(0, 1, 80, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception ex1) {}
        }
    	return resposta;
    }

    /**
     * @param Vector: Vetor de Objetos. A primeira posicao do vetor e o identificador
     * 		  para qual se quer buscar os usuarios pdv:
     * 		  parametros.elementAt(0): (String) Identificador do usuario pdv
     * @throws ExcecaoErroCAD
     * @return <b>ResultQuery</b>: Vetor de </b>FilaDadosBaseQuery</b> na linha 0.
     * 		   Cada posicao da <b>FilaDadosBaseQuery</b> contem a informacao de uma
     * 		   coluna da Query de consulta.
     * 		   A primeira coluna possui como valor o codigo do usuario (Long).
     *  	   A segunda coluna possui como valor o nome do usuario (String).
     */
    public ResultQuery buscaUsuariosPorLoginAlfa (Vector parametros, ParametrosInternacionalizacao parametrosInt) 
    	throws ExcecaoErroCAD {
    	// Defaults used when the vector is shorter: empty login text, and zero for both quantity
    	// and start.
    	String 		loginAlfa	= "";
    	int			qtde		= 0;
    	int			inicio		= 0;
    	ResultQuery	resposta	= null;
    	
    	// Per-column values passed as the third ParametrosFormatacao argument for code, name, SP
    	// login and PDV login, in that order.
    	final int TAM_COL_1	= 10;
    	final int TAM_COL_2	= 40;
    	final int TAM_COL_3	= 20;
    	final int TAM_COL_4	= 20;
    	
    	
    	// Element 0 must be a String and elements 1 and 2 Integers; each is checked only if
    	// present, and a wrong type throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido. For
    	// example ["ab", 10] sets loginAlfa to "ab", qtde to 10 and leaves inicio at 0.
    	if (parametros.size() >= 1 ) {
    		if (!(parametros.elementAt (0) instanceof String))
    			throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
    		loginAlfa	= (String)parametros.elementAt (0);
    	}
    	
    	if (parametros.size() >= 2 ) {
    		if (!(parametros.elementAt (1) instanceof Integer)) throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
    		qtde	= ((Integer)parametros.elementAt (1)).intValue();
    	}
    	
    	if (parametros.size() >= 3 ) {
    		if (!(parametros.elementAt (2) instanceof Integer)) throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
    		inicio	= ((Integer)parametros.elementAt (2)).intValue();
    	}
    	
    	CSIDebug.println ("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Comecar banco de dados]");
    	
    	
            try {
                CSIDebug.println ("BuscadordadosUsuario :: buscaUsuariosPorLoginAlfa [Vou buscar...]");
                // The branch chosen changes only the debug messages: both run
                // BUSCA_USUARIO_POR_LOGIN_ALFA with the login text alone, and qtde and inicio
                // reach only the debug output.
                if (parametros.size() > 1) {
                    CSIDebug.println ("BuscadordadosUsuario :: buscaUsuariosPorLoginAlfa:: buscaPaginada");
                	resposta	= repositorio.buscaGenerica ("BUSCA_USUARIO_POR_LOGIN_ALFA", loginAlfa);
                    CSIDebug.println ("BuscadorUsuario :: buscaUsuarioPorNome :: inicio: " + inicio);
                    CSIDebug.println ("BuscadorUsuario :: buscaUsuarioPorNome :: inicio: " + qtde);
                    CSIDebug.println ("BuscadordadosUsuario :: buscaUsuariosPorLoginAlfa:: terminei buscaPaginada");
                    
                } else {
                    CSIDebug.println ("BuscadordadosUsuario :: buscaUsuariosPorLoginAlfa:: buscaNaoPaginada");
                    resposta	= repositorio.buscaGenerica ("BUSCA_USUARIO_POR_LOGIN_ALFA", loginAlfa);
                    CSIDebug.println ("BuscadordadosUsuario :: buscaUsuariosPorLoginAlfa:: terminei buscaNaoPaginada");
                }
                
                CSIDebug.println ("BuscadorDados :: buscaUsuariosPorLoginAlfa [Busquei]");
                // Four column formats are attached after the query, in the same order as the four
                // values declared above.
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                //Adiciona os parametros
                fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
                fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
                fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
                fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));

                resposta.setFilaParametrosFormatacao(fila);
            } catch (ExcecaoObjetoInexistente ex) {
                // Not found yields an empty ResultQuery with the same four column formats; an
                // error while building them is swallowed and the result is returned without
                // formatting.
                resposta	= new ResultQuery();
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
                try {
                    //Adiciona os parametros
                    fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
                    fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
                    fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
                    fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));

                    resposta.setFilaParametrosFormatacao(fila);
                } catch (Exception pex) {}

            }catch (ExcecaoDadoInvalido ex) {
                // Invalid data gets the same empty, formatted result as not found.
                resposta	= new ResultQuery();
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

                try {
                    //Adiciona os parametros
                    fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
                    fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
                    fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
                    fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));

                    resposta.setFilaParametrosFormatacao(fila);
                } catch (Exception pex) {}

            }

        return resposta;
    }

  /**
   * Runs BUSCA_USUARIO_POR_LOGIN_PDV with the String in element 0 and returns the result with four
   * labelled column formats. Only element 0 is read; a non-String there throws ExcecaoErroCAD
   * wrapping ExcecaoParametroInvalido, and an empty vector searches with empty text.
   */
  public ResultQuery buscaUsuariosPorLoginNumerico (Vector parametros, ParametrosInternacionalizacao parametrosInt)
          throws ExcecaoErroCAD {
      String	loginNumerico	= "";
      ResultQuery	resposta	= null;

      final int TAM_COL_1	= 10;
      final int TAM_COL_2	= 40;
      final int TAM_COL_3	= 20;
      final int TAM_COL_4	= 20;

      CSIDebug.println ("SpBuscaDadosGerais.buscaUsuariosPorLoginNumerico [INICIO]");

      if (parametros.size() >= 1 ) {
              if (!(parametros.elementAt (0) instanceof String))
                      throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
              loginNumerico	= (String)parametros.elementAt (0);
      }
    	
      // Placeholder value; it is always replaced, either by the query result or by a fresh empty
      // result in the handlers.
      resposta	= new ResultQuery();

      try {
          CSIDebug.println("BuscadorDadosUsuario::buscaUsuariosPorLoginNumerico [Vou buscar...]");
          resposta	= repositorio.buscaGenerica("BUSCA_USUARIO_POR_LOGIN_PDV", loginNumerico);
          CSIDebug.println("BuscadorDadosUsuario::buscaUsuariosPorLoginNumerico [Busquei]");
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          //Adiciona os parametros
          fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale())    , false));
          fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale())      , false));
          fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
          fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));

          resposta.setFilaParametrosFormatacao(fila);
      } catch (ExcecaoObjetoInexistente ex) {
          // Not found returns an empty result carrying the four column formats, so callers get
          // labels without rows; a failure building them is swallowed.
          resposta= new ResultQuery();
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

          try {
              //Adiciona os parametros
              fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
              fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
              fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
              fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));

              resposta.setFilaParametrosFormatacao(fila);
          } catch (Exception pex) {}

      } catch (ExcecaoDadoInvalido ex) {
          // Invalid data is treated the same way as not found.
          resposta = new ResultQuery();
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

          try {
              //Adiciona os parametros
              fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false));
              fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
              fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()),false));
              fila.incluiParametros(new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()),false));

              resposta.setFilaParametrosFormatacao(fila);
          } catch (Exception pex) {}

      }

      CSIDebug.println("SpBuscaDadosGerais.buscaUsuariosPorLoginNumerico [FIM]");
      return resposta;
    
    }
  
  
    /**
     * Searches users by name with the same positional arguments as buscaUsuariosPorLoginAlfa: text
     * at 0 and optional Integers at 1 and 2. The result carries four column formats: code, name,
     * SP login and PDV login.
     */
    public ResultQuery buscaUsuariosPorNome (Vector parametros, ParametrosInternacionalizacao parametrosInt)
    
    	throws ExcecaoErroCAD {

    	String	val				= "";
    	int		qtde			= 0;
    	int		inicio			= 0;
    	ResultQuery	resposta	= null;
    	
    	final int TAM_COL_1	= 10;
    	final int TAM_COL_2	= 40;
    	final int TAM_COL_3	= 20;
    	final int TAM_COL_4	= 20;
    	
    	if (parametros.size() >= 1 ) {
    		if (!(parametros.elementAt (0) instanceof String)) throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
    		val	= (String)parametros.elementAt (0);
    	}
    	
    	if (parametros.size() >= 2 ) {
    		if (!(parametros.elementAt (1) instanceof Integer)) throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
                qtde	= ((Integer)parametros.elementAt (1)).intValue();
    	}
    	
    	if (parametros.size() >= 3 ) {
    		if (!(parametros.elementAt (2) instanceof Integer)) throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
                inicio	= ((Integer)parametros.elementAt (2)).intValue();
    	}
    	 
    	try {
            // Both branches run BUSCA_USUARIO_POR_NOME with the name text alone; with more than
            // one element, the parsed inicio and qtde are printed to the debug output.
            if (parametros.size() > 1) {
                resposta	= repositorio.buscaGenerica ("BUSCA_USUARIO_POR_NOME", val);
                CSIDebug.println ("BuscadorUsuario :: buscaUsuarioPorNome :: inicio: " + inicio);
                CSIDebug.println ("BuscadorUsuario :: buscaUsuarioPorNome :: inicio: " + qtde);
            } else {
                resposta	= repositorio.buscaGenerica ("BUSCA_USUARIO_POR_NOME", val);
            }

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            //Adiciona os parametros
            ParametrosFormatacao  p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1); 
            ParametrosFormatacao  p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);
            ParametrosFormatacao  p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
            fila.incluiParametros(p3);
            ParametrosFormatacao  p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(p4);
        	resposta.setFilaParametrosFormatacao(fila);

    		
    	} catch (ExcecaoObjetoInexistente ex) {
            // Not found becomes an empty result with the four column formats instead of an
            // exception.
            resposta	= new ResultQuery();
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            try {
                 ParametrosFormatacao  p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                 fila.incluiParametros(p1);
                 ParametrosFormatacao  p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                 fila.incluiParametros(p2);
                 ParametrosFormatacao  p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
                 fila.incluiParametros(p3);
                 ParametrosFormatacao  p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
                 fila.incluiParametros(p4);

                 resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception pex) {}

    	} catch (ExcecaoDadoInvalido ex) {
            // Invalid data gets the same empty, formatted result, and a failure building the
            // formats is swallowed.
            resposta	= new ResultQuery();
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao  p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao  p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao  p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);
                ParametrosFormatacao  p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", "," , ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
                fila.incluiParametros(p4);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception ve) {}
    	}
    	return resposta;    
    }
  
  
    
    /**
     * Parses the key as an int and asks the repository whether a user with that integer key
     * exists; non-numeric text throws NumberFormatException.
     */
    public boolean consultaUsuario (ChaveString chave) 
    	throws ExcecaoErroCAD {

        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
        int chaveInteira = Integer.parseInt (chave.getValor());
        
        return repositorio.consulta (new ChaveInteira (chaveInteira));
        
    }

    /**
     * Unlike the ChaveString overload, the text is passed to the repository as a ChaveString
     * without parsing, so the existence check uses the text key.
     */
    public boolean consultaUsuario (String chave)
    	throws ExcecaoErroCAD {
        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        }
        
        return repositorio.consulta (new ChaveString (chave));    	
    }

    /**
     * Fetches a new identifier from the repository inside a transaction on bancoEP and commits
     * before returning it.
     */
    public String getIdentificadorUsuario ()
    	throws ExcecaoErroCAD {
        if (repositorio == null) {
            throw new ExcecaoErroCAD (new ExcecaoLocal ("US80"));
        } 

        // Records whether beginTransaction succeeded, so the handlers roll back only an open
        // transaction. If beginTransaction throws, the flag is still false and no rollback runs;
        // if commitTransaction throws, the flag is still true and the transaction is rolled back.
        boolean emTransacao = false;

        try {
            bancoEP.beginTransaction (7);
            emTransacao = true;
            String resposta = repositorio.getIdentificador();
            bancoEP.commitTransaction ();
            emTransacao = false;
            
            return resposta;

        } catch (ExcecaoErroCAD ex) {
        	
            if (emTransacao) {
                bancoEP.rollbackTransaction ();
            }

            // ExcecaoErroCAD is rethrown as is after the rollback, while ExcecaoLocal below is
            // wrapped in ExcecaoErroCAD, matching the single declared exception type.
            throw ex;
        } catch (ExcecaoLocal ex) {
            if (emTransacao) {
                bancoEP.rollbackTransaction ();
            }

            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Finds the users allowed on a menu option by loading the option, collecting the function
     * identifiers from its accessibility entries and then loading every UsuarioFuncionario of each
     * function. It throws ExcecaoErroCAD with local code EX21 when the option has no function, and
     * lets ExcecaoObjetoInexistente from any lookup reach the caller.
     */
    public Collection buscaUsuariosAcessoPorChave_BKP (String opcaoMenu) 
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	ConjuntoString conjuntoFuncoes = new ConjuntoString();
    	Collection resultado = null;
    	
    	CSIDebug.println ("BuscadorDadosUsuario.buscaUsuariosAcessoPorChave(" + opcaoMenu + ")-INICIO");
        OpcaoMenu opMenu        = null;

        try {
            CSIDebug.println ("BuscadorDadosUsuario.CadastroOpcaoMenu().busca(new ChaveString(" + opcaoMenu + "))");
            opMenu 	= FabricaDALGeral.getCadastroOpcaoMenu().busca(new ChaveString (opcaoMenu));
            CSIDebug.println ("BuscadorDadosUsuario.CadastroOpcaoMenu().busca(new ChaveString(" + opcaoMenu + "))"+"::opMenu: "+opMenu);

            AcessibilidadeOpcao acessoOp;
            // Each accessibility entry of the option adds its function identifier to
            // conjuntoFuncoes.
            Enumeration enumOp = opMenu.getAcesso().getAcessibilidade().elementos();
            int qtdFuncoes=0;
            while (enumOp.hasMoreElements()){
                acessoOp = (AcessibilidadeOpcao)enumOp.nextElement();
                //Adiciona o Identificador de Funcao
                conjuntoFuncoes.inclui(acessoOp.getFuncao());
            }

            CSIDebug.println ("BuscadorDadosUsuario.CadastroOpcaoMenu()::qtdFuncoes: "+qtdFuncoes);
            
            // An option with no functions is treated as inconsistent data rather than as an empty
            // result.
            if (conjuntoFuncoes.estaVazio()) {
                throw new ExcecaoErroCAD (new ExcecaoLocal ("EX21", "","Inconsistência no banco de Operacões," +
                						" não existe nenhuma funçãoassociada ao menu:" + opcaoMenu +" ," +
                						"quando deveria haver pelo menos uma "));
            }
        } catch (ExcecaoObjetoInexistente ex){
            throw ex;
        }
        
        /* Funcao: buscar o usuario baseado nas funcoes*/
        try {
            UsuarioFuncionario usuarioFuncionario;
            
            Enumeration enumUsuariosUnique, enumFuncoesString=conjuntoFuncoes.elementos(); 
            ChaveString chFunc;
            Funcao funcao;
            // A Vector, so a user reached through two functions is added once for each of them.
            resultado = new Vector();
            while (enumFuncoesString.hasMoreElements()){
                chFunc = new ChaveString ( (String) enumFuncoesString.nextElement());
                //Busca a Funcao pela chave
                CSIDebug.println ("BuscadorDadosUsuario.CadastroOpcaoMenu()::buscando funcao: "+chFunc);
                // Each identifier is resolved to its Funcao through the profile registry, whose
                // user set is then walked.
                funcao = FabricaDALGeral.getCadastroPerfilUsuario().busca(chFunc);
                CSIDebug.println ("BuscadorDadosUsuario.CadastroOpcaoMenu()::funcao buscada: "+funcao);
                CSIDebug.println ("BuscadorDadosUsuario.CadastroOpcaoMenu()::funcao.getConjuntoUsuario().tamanho(): "+funcao.getConjuntoUsuario().tamanho());
                //Enumera todos os seus usuarios
                enumUsuariosUnique = funcao.getConjuntoUsuario().elementos();
                //Para Cada Usuario, busca os dados dele e adiciona na colecao
                Object objUsuario;
                while (enumUsuariosUnique.hasMoreElements()){
                    objUsuario = enumUsuariosUnique.nextElement();
                    CSIDebug.println ("BuscadorDadosUsuario.CadastroOpcaoMenu()::usuario: "+objUsuario);
                    // Elements that are not UsuarioFuncionario are skipped; each one kept is
                    // reloaded from the repository by its key, so the result holds
                    // repository-loaded users.
                    if ( objUsuario instanceof UsuarioFuncionario) {
                    	usuarioFuncionario	= (UsuarioFuncionario)objUsuario;
                    	resultado.add (repositorio.busca(((Usuario)usuarioFuncionario).getChave()));
                    }	
                }

            }
                    
        } catch (ExcecaoObjetoInexistente ex){
            throw ex;
        }
        return resultado;
    }

    /**
     * Manual entry point that builds its own instance, lists the users with access to one menu
     * option through buscaUsuariosAcessoPorChave and prints how many were found, printing the
     * stack trace on any failure.
     */
    public static void main (String[] args) {
        try {
            BuscadorDadosUsuario teste	= new BuscadorDadosUsuario ();
            Collection coll				= teste.buscaUsuariosAcessoPorChave ("SPMn3.1");
            System.out.println ("QTD Usuarios buscados: " + coll.size ());
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }
}
