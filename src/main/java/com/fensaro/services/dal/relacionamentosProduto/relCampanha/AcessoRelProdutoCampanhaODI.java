/*
 * Stores product–campaign relation objects in an ObjectStore database through a tree-set adapter
 * with two indexes, and provides paged, per-product and per-campaign searches and bulk deletions.
 * The public deletions do not touch data themselves: they pass the access identifier 104 and an
 * operation code to getBanco().inicioOperacao, and processaOperacao dispatches those same codes to
 * the private _wrapper methods. Every search wrapper lazily resolves the entity class into the
 * shared static field classeRelProdCampanha before calling the inherited ordered-index helpers.
 * Deletions first run a search and then remove each match by its key.
 */
package com.fensaro.services.dal.relacionamentosProduto.relCampanha;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.produtos.RelProdutoCampanha;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Acessa os dados do DAL.
 * 
 */

public class AcessoRelProdutoCampanhaODI extends AcessoGenericoODI implements
        IntAcessoRelProdCampanha {

    private static final String ROOT_PRINCIPAL = "relProdCampanha";
    private static final String ROOT_CODIGO = "codRelProdCampanha";
    
    private static final String INDICE_CHAVE = "getChaveString()";
    private static final String INDICE_CODCAMPANHA_CODPROD = "getCodCampanhaCodProdIndex()";
    
    /**
     * Null until the first lookup, then reused by the constructor and by every search wrapper.
     */
    static Class classeRelProdCampanha;
    
    public AcessoRelProdutoCampanhaODI(IntAcessoBancoODI banco)
            throws ExcecaoCADFatal, RemoteException {
        // The class must be resolved by a static method because it is needed as an argument to
        // super, before the instance exists.
        super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL,
                obterClasseRelProdCampanha(), new IndiceDAL[] {
                        new IndiceDAL(INDICE_CHAVE, true, false),
                        new IndiceDAL(INDICE_CODCAMPANHA_CODPROD, true, true) }), null);
    }
    
    private static Class obterClasseRelProdCampanha() {
        Class c = classeRelProdCampanha;

        if (c == null) {
            try {
                c = Class.forName("com.fensaro.info.produtos.RelProdutoCampanha");
            } catch (ClassNotFoundException e) {
                // A missing entity class becomes an Error, not a checked exception, so callers
                // cannot recover from it.
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeRelProdCampanha = c;
        }

        return c;
    }
    
    private List buscaPaginada_wrapper(int numElementosPagina,
            int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
    	
    	Class classeCad;
    	classeCad = classeRelProdCampanha;
    	if (classeCad == null) {
            try {
            	classeCad = (Class.forName("com.fensaro.info.produtos.RelProdutoCampanha"));
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeRelProdCampanha = classeCad;
        }
    	
        // Requests one page of all relations, ordered by the key index, with an empty prefix.
        return buscaOrdenadaIndexadaPaginadaAuxiliar(
        		classeCad,
                "",
                INDICE_CHAVE,
                numElementosPagina,
                numPagina);
    }
    
    private List buscaPorProduto_wrapper(CodGeral codProd)
    	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
        	ExcecaoCADNaoHaTransacaoEmAndamento {

	    Class classeCad;
	    if (codProd == null) {
	    	throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codProd = "
	                        + codProd));
	    }
	
	    // The product code must be a Codigo, otherwise the cast fails. For example, code "ab7"
	    // gives prefix "AB7,", which matches keys that start with that product code followed by a
	    // comma.
	    String prefixo =  ((Codigo)codProd).getCodigo().toUpperCase() + ",";
	    
	    classeCad = classeRelProdCampanha;
    	if (classeCad == null) {
            try {
            	classeCad = (Class.forName("com.fensaro.info.produtos.RelProdutoCampanha"));
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeRelProdCampanha = classeCad;
        }
	    	    
	    // This search uses the key index, while the campaign search uses the campaign/product
	    // index with a "-" separator.
	    return buscaOrdenadaIndexadaAuxiliar(classeCad, prefixo, INDICE_CHAVE);
    }
    
    public int getIdentificadorAcesso() {
        // The same value is passed as the first argument to inicioOperacao by both public
        // deletions.
        return 104;
    }

    public String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }
    
    protected void inclui_wrapper(ObjetoCadastro objeto)
    	throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		
		verificaRoot();
		
		try {
			// A failed join is swallowed, so the insertion still goes ahead.
			getSessao().join();
		} catch (ObjectStoreException oe) {
			// falha ao associar a sessão é ignorada
		}

		String chave = objeto.getChaveString();
		// A key already present in the adapter is rejected instead of being overwritten.
		if (getAdapterPrincipal().consulta(chave)) {
			throw new ExcecaoCADObjetoJaExistente();
		} else {
			getAdapterPrincipal().insere(objeto);
		}
	}
    
    public Object processaOperacao(int idOperacao, Object parametros) 
    	throws ExcecaoCAD {

    	Object retorno = null;

        Object[] params = null;
    	 
        // Case 101 expects an Object[] of two Integers, the page size and then the page number.
        // Wrong parameter types raise ClassCastException, any unknown code raises ExcecaoCADFatal,
        // and the deletion cases return null.
        switch (idOperacao) {
        
        case 101: // busca paginada
        		
        		params = (Object[]) parametros;
	            int numElementos = ((Integer) params[0]).intValue();
	            int numPagina = ((Integer) params[1]).intValue();
            
	            retorno = buscaPaginada_wrapper(numElementos, numPagina);
	            
	            break;
        
        case 102: // busca por produto
        		retorno = buscaPorProduto_wrapper((CodGeral) parametros);
                break;
        case 103: // busca por campanha
        		
	            retorno = buscaPorCampanha_wrapper((String) parametros);
                break;
        
        case 104: // exclusão por campanha
        			excluiPorCampanha_wrapper((String) parametros);
				break;
			
        case 105: // exclusão por produto
					excluiPorProduto_wrapper((CodGeral) parametros);
					break;
        
        default:
            throw new ExcecaoCADFatal();
        }
        return retorno;
    }
    
	public void excluiPorProduto(CodGeral codProd)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		try {
			// Operation 105 selects the product deletion branch of processaOperacao.
			getBanco().inicioOperacao(104, 105,
					codProd);
		} catch (ExcecaoCADObjetoInexistente excCADObjInex) {
			// A missing object is caught first so that it reaches the caller unwrapped, while any
			// other ExcecaoCAD is wrapped as fatal.
			throw excCADObjInex;
		} catch (ExcecaoCAD excCAD) {
			throw new ExcecaoCADFatal(excCAD);
		}

	}
	
	private void excluiPorProduto_wrapper(CodGeral codProd)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException oe) {
			// falha ao associar a sessão é ignorada
		}
		
		// Matches are collected before any deletion, and each one is removed by its own key. A
		// null product code fails inside the search.
		List relProdCampanha = buscaPorProduto_wrapper(codProd);

		for (int i = 0; i < relProdCampanha.size(); i++) {
			exclui_wrapper(((RelProdutoCampanha) relProdCampanha.get(i)).getChave());
		}

	}

    protected void startupRoot(Database db) throws ExcecaoCADFatal {
        getAdapterPrincipal().startup(db);
    }

	public void touchObjeto(ObjetoCadastro obj)
		throws ExcecaoCADFatal {
		try {
			// Loads the object's full reachable graph. Any Throwable, including errors, is
			// reported as ExcecaoCADFatal with code "DAL25".
			ObjectStore.deepFetch(obj);
		} catch (Throwable t) {
			throw new ExcecaoCADFatal("DAL25", t);
		}
	}
	
    
    private List buscaPorCampanha_wrapper(String codCampanha) 
    	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
        	ExcecaoCADNaoHaTransacaoEmAndamento {

	    Class classeCad;
	    if (codCampanha == null) {
	    	throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codCampanha = "
	                        + codCampanha));
	    }
	
	    // For example, campaign "c9" gives prefix "C9-", which is searched in the campaign/product
	    // index.
	    String prefixo =  codCampanha.toUpperCase() + "-";
	    
	    classeCad = classeRelProdCampanha;
    	if (classeCad == null) {
            try {
            	classeCad = (Class.forName("com.fensaro.info.produtos.RelProdutoCampanha"));
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeRelProdCampanha = classeCad;
        }
	    	    
	    return buscaOrdenadaIndexadaAuxiliar(classeCad, prefixo, INDICE_CODCAMPANHA_CODPROD);
    }
	

    public void excluiPorCampanha(String codCampanha)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento {
	
	try {
		// Operation 104 selects the campaign deletion branch of processaOperacao.
		getBanco().inicioOperacao(104,
				104,
				codCampanha);
	} catch (ExcecaoCADObjetoInexistente excCADObjInex) {
	throw excCADObjInex;
	} catch (ExcecaoCAD excCAD) {
		throw new ExcecaoCADFatal(excCAD);
	}

	}
	
	private void excluiPorCampanha_wrapper(String codCampanha) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {

	verificaRoot();
	
	try {
		getSessao().join();
	} catch (ObjectStoreException oe) {
		// falha ao associar a sessão é ignorada
	}
	
	List relProdCampanha = buscaPorCampanha_wrapper(codCampanha);
	
		// Deletes each relation found for the campaign, one key at a time.
		for (int i = 0; i < relProdCampanha.size(); i++) {
			exclui_wrapper(((RelProdutoCampanha) relProdCampanha.get(i)).getChave());
		}

	}
}
