/*
 * Serves as the service-level entry point for Mercadologico records: each public method other than
 * the constructor hands its arguments unchanged to the single RepositorioMercadologico and returns
 * whatever it yields. The class's own work is turning data-layer exceptions into service
 * exceptions. A repository not-found becomes ExcecaoObjetoInexistente, and an already-existing
 * object becomes ExcecaoObjetoJaExistente. The fatal, no-transaction and no-write-permission
 * exceptions become ExcecaoErroCAD, which wraps the original. The repository field is the only
 * shared state and is set once, so the caller must build the object through the public constructor
 * before calling anything. Only atualiza changes its argument, raising its version before writing
 * it.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;
import java.util.List;

/**
 * Every query and write goes to the repository in the field below, and the class keeps no cache or
 * copy of results. The methods therefore carry no state between calls, apart from what atualiza
 * does to the object it is given.
 */
public class CadastroMercadologico extends CadastroGenerico {

    /**
     * Assigned only in the public constructor and never reassigned here, so all methods of one
     * instance share the same repository.
     */
    private RepositorioMercadologico repositorio;

    /**
     * Being private, this constructor stops code outside the class from making an instance with no
     * repository. It assigns nothing, so the field would stay null.
     */
    private CadastroMercadologico() {
    
    }

    /**
     * Stores the reference as given, with no null check. A null argument is not rejected here and
     * only fails later, on the first method that uses the repository.
     */
    public CadastroMercadologico(RepositorioMercadologico novoRepositorio) {
        repositorio = novoRepositorio;
    }
    
    /**
     * Saves changes to an existing record. The version bump comes first, then the repository
     * write, so a caller sees the new version on its object once the call returns normally.
     */
    public void atualiza(Mercadologico elemento)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
            
        try {
            ((ObjetoCadastro) elemento).incrementaVersao();
            repositorio.atualiza(elemento);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            // Not-found is reported with the code "MR020", the same code exclui uses, whereas the
            // read methods throw ExcecaoObjetoInexistente with no code.
            throw new ExcecaoObjetoInexistente("MR020");
        }
        catch (ExcecaoCADFatal exc) {
            // The fatal, no-transaction and no-write-permission cases below all become
            // ExcecaoErroCAD with the original exception kept as its cause, so callers cannot tell
            // them apart by type.
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Returns the repository's object directly. A missing key surfaces as
     * ExcecaoObjetoInexistente, not as a null result from this method.
     */
    public Mercadologico busca(ChaveString chave)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
            
        try {
            
            return repositorio.busca(chave);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }
    
    /**
     * Passes the page size and the text argument through in the same order. On success it returns
     * the repository's page, and every catch throws, so the initial null is never returned because
     * of an error.
     */
    public EstruturaPagina buscaElementoPaginada(
        int numElementosPagina, String desc)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        
        EstruturaPagina result = null;
        try {
            result = repositorio.buscaElementoPaginada(numElementosPagina, desc);
        }
        
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        
        return result;
    }

    /**
     * Forwards level, sort order, page size and search element unchanged. Range checks on these
     * ints, such as zero or negative sizes, are left to the repository because none are done here.
     */
    public EstruturaPagina buscaElementoPaginadaNivel(
        int nivel,
        int ordenacao,
        int tamanhoPagina,
        String elementoBusca)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        EstruturaPagina retorno = null;

        try {
            retorno =
                repositorio.buscaElementoPaginadaNivel(
                    nivel,
                    ordenacao,
                    tamanhoPagina,
                    elementoBusca);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }

        return retorno;
    }

    /**
     * Same pattern as the level version, but scoped by a ChaveString instead of an int level.
     */
    public EstruturaPagina buscaElementoPaginadaProdutos(
        ChaveString codMerc,
        int ordenacao,
        int numElementosPagina,
        String elementoBuscado)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        EstruturaPagina retorno = null;

        try {
            retorno =
                repositorio.buscaElementoPaginadaProdutos(
                    codMerc,
                    ordenacao,
                    numElementosPagina,
                    elementoBuscado);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }

        return retorno;
    }
    
    /**
     * Plain paging by size and page number. Any mapping from page number to records belongs to the
     * repository, since this method does no arithmetic on them.
     */
    public EstruturaPagina buscaPaginada(int numElementosPagina, int numPagina)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        EstruturaPagina result = null;
        try {

            result = repositorio.buscaPaginada(numElementosPagina, numPagina);
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }

        return result;
    }

    /**
     * The four arguments reach the repository in the order they are declared here: page size, sort
     * type, description, page number.
     */
    public EstruturaPagina buscaPaginadaFiltro( 
        int numElementosPagina,
        int tipoOrdenacao,
        String descricao,
        int numPagina)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        EstruturaPagina result = null;
        try {

            result = repositorio.buscaPaginadaFiltro(numElementosPagina,
																									tipoOrdenacao,
												 													descricao,
																									numPagina);
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }

        return result;
    }    	                   

    /**
     * Like buscaElementoPaginadaNivel, but the last argument is a page number rather than a search
     * string.
     */
    public EstruturaPagina buscaPaginadaNivel(
        int nivel,
        int ordenacao,
        int tamanhoPagina,
        int numPagina)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        EstruturaPagina retorno = null;

        try {
            retorno =
                repositorio.buscaPaginadaNivel(
                    nivel,
                    ordenacao,
                    tamanhoPagina,
                    numPagina);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }

        return retorno;
    }
        
    /**
     * Page-number version of buscaElementoPaginadaProdutos, with the same ChaveString, order and
     * size arguments.
     */
    public EstruturaPagina buscaPaginadaProdutos(
        ChaveString codMerc,
        int ordenacao,
        int numElementosPagina,
        int numPagina)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        EstruturaPagina retorno = null;

        try {
            retorno =
                repositorio.buscaPaginadaProdutos(
                    codMerc,
                    ordenacao,
                    numElementosPagina,
                    numPagina);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }

        return retorno;
    }
        
    /**
     * Forwards the extra int touch without reading it. Its meaning is known only to the
     * repository.
     */
    public EstruturaPagina buscaPaginadaTouch(int numElementosPagina,
        int numPagina,
        int touch)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        EstruturaPagina result = null;
        try {

            result = repositorio.buscaPaginadaTouch(numElementosPagina, numPagina, touch);
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }

        return result;
    }

    
    public EstruturaPagina buscaPaginadaUltimoNivelFiltro( 
        int numElementosPagina,
        String descricao,
        int numPagina)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
// Prints a trace line to standard output on every call, before the query and whatever its outcome.
System.out.println("CadstroMercadologico :: buscaPaginadaUltimoNivelFiltro -> inicio");
        EstruturaPagina result = null;
        try {

					// The three arguments pass through in declared order. Exceptions are mapped as
					// in the other paged searches.
					result = repositorio.buscaPaginadaUltimoNivelFiltro(numElementosPagina,
																															descricao,
												 																							numPagina);
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }

        return result;
    }
    
  
    /**
     * Returns a plain List instead of an EstruturaPagina. The page number comes before the page
     * size here, which is the reverse of the EstruturaPagina methods.
     */
    public List buscaPaginaPorNivelEFuncao( int nivel, 
                                            String codFuncao, 
                                            int numPagina, 
                                            int tamanhoPagina, 
                                            int ordenacao) 
                                            throws ExcecaoErroCAD, 
                                            ExcecaoObjetoInexistente {
        
        List retorno = null;
        
        try {
            retorno  =  repositorio.buscaPaginaPorNivelEFuncao (nivel, 
                                                                codFuncao, 
                                                                numPagina, 
                                                                tamanhoPagina, 
                                                                ordenacao);
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        
        return retorno;
    }
    
    
    /**
     * Overloads the method above by taking an Integer level and an extra description, so the two
     * are told apart by argument count. The Integer is forwarded without a null check, so a null
     * level reaches the repository.
     */
    public List buscaPaginaPorNivelEFuncao( Integer nivel,
                                            String descricao,
                                            String codFuncao, 
                                            int numPagina, 
                                            int tamanhoPagina, 
                                            int ordenacao ) 
                                            throws ExcecaoErroCAD, 
                                            ExcecaoObjetoInexistente {
        
        List retorno = null;
        
        try {
            retorno  =  repositorio.buscaPaginaPorNivelEFuncao (nivel, 
                                                                descricao,
                                                                codFuncao, 
                                                                numPagina, 
                                                                tamanhoPagina, 
                                                                ordenacao);
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        
        return retorno;
    }
        
    
    
    /**
     * qtd and inicio are passed straight through as a count and a starting position. A not-found
     * result becomes an exception, not an empty collection.
     */
    public Collection buscaPorCodigo(String valor, int qtd, int inicio, ParametrosInternacionalizacao parametro)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Collection retor = null;
        try {
            retor = repositorio.buscaPorCodigo(valor, qtd, inicio, parametro);
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return retor;
    }

    /**
     * Paged search by compact description, with the same argument order and exception mapping as
     * buscaPorCodigo.
     */
    public Collection buscaPorDescricaoCompacta(String valor, int qtd, int inicio, ParametrosInternacionalizacao parametro)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Collection retor = null;
        try {
            retor = repositorio.buscaPorDescricaoCompacta(valor, qtd, inicio, parametro);
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return retor;
    }

    /**
     * Unpaged overload. Only the value and the internationalisation parameters are sent, so any
     * limit on how many results come back is set by the repository.
     */
    public Collection buscaPorDescricaoCompacta(String valor, ParametrosInternacionalizacao parametro)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Collection retorno = null;
        try {
            retorno = repositorio.buscaPorDescricaoCompacta(valor, parametro);
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return retorno;
    }
    
    /**
     * Calls the same four-argument repository method as the paged buscaPorDescricaoCompacta, so
     * for equal arguments the two return the same result.
     */
    public Collection buscaPorDescricaoCompactaBrowsers(
        String valor, int qtd,  int inicio, ParametrosInternacionalizacao parametro)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        Collection retor = null;
        
        try {
            retor = repositorio.buscaPorDescricaoCompacta(valor, qtd, inicio, parametro);
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        
        return retor;
    }

    /**
     * Looks up the collection linked to the given key, with internationalisation parameters, and
     * maps not-found to ExcecaoObjetoInexistente.
     */
    public Collection buscaProdutos(ChaveString codigo, ParametrosInternacionalizacao parametro ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        Collection retorno = null;

        try {
            retorno =
                repositorio.buscaProdutos(codigo, parametro);
        }
        catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }

        return retorno;
    }
    
    
    /**
     * Only the fatal and no-transaction exceptions are caught, so a missing key must show up in
     * the boolean the repository returns, not as ExcecaoObjetoInexistente.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
        try {
            return repositorio.consulta(chave);
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    } 
    
    /**
     * Unlike the other consulta methods, this one can also throw ExcecaoObjetoInexistente, when
     * the repository reports that one of the two keys is not found.
     */
    public boolean consultaAcesso (ChaveString chaveMerc, ChaveString chaveFuncao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        try {
            return repositorio.consultaAcesso(chaveMerc, chaveFuncao);
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
    }
    
    /**
     * Same boolean pattern as consulta, applied to a function key.
     */
    public boolean consultaFuncao(ChaveString chaveFuncao) throws ExcecaoErroCAD {
        try {
            return repositorio.consultaFuncao(chaveFuncao);
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }
    
    /**
     * Same boolean pattern as consulta, applied to a user key.
     */
    public boolean consultaUsuario(ChaveString chaveUsuario) throws ExcecaoErroCAD {
        try {
            return repositorio.consultaUsuario(chaveUsuario);
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }
    
    /**
     * Deleting a missing key raises ExcecaoObjetoInexistente with code "MR020", which matches
     * atualiza. A write-permission failure becomes ExcecaoErroCAD.
     */
    public void exclui(ChaveString chave)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
    {
        try {
            repositorio.exclui(chave);
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente("MR020");
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }
    
    /**
     * Returns the repository's string unchanged. A not-found result throws instead of returning
     * null.
     */
    public String getCodigoMaximo(ChaveString chave)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            String resp = repositorio.getCodigoMaximo(chave);
            return resp;
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Takes an integer key instead of a string key. Unlike getCodigoMaximo, it also maps the
     * no-write-permission exception to ExcecaoErroCAD.
     */
    public String getCodigoMaximoNivel(ChaveInteira chave)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            String resp = repositorio.getCodigoMaximoNivel(chave);
            return resp;
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }
    
    /**
     * Has no not-found case. Each of the three repository failures it catches becomes
     * ExcecaoErroCAD.
     */
    public String getIdentificador() throws ExcecaoErroCAD {
        try {
            String resp = repositorio.getIdentificador();
            return resp;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }
    
    /**
     * Returns the same field, typed as IntRepositorioBackup, which compiles only because
     * RepositorioMercadologico is assignable to that type. Subclasses and the package get the live
     * repository, not a copy.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorio;
    }
    
    /**
     * Inserts the record as given, without raising its version as atualiza does. A duplicate is
     * reported as ExcecaoObjetoJaExistente with code "MR019".
     */
    public void inclui(Mercadologico elemento)
        throws ExcecaoObjetoJaExistente, ExcecaoErroCAD 
    {
        try {
            repositorio.inclui(elemento);
        } catch (ExcecaoCADObjetoJaExistente exc) {
            throw new ExcecaoObjetoJaExistente("MR019");
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }
    
    /**
     * Returns a Collection, not an EstruturaPagina. Page size comes before page number, and the
     * not-found case is mapped like the other paged searches.
     */
    public Collection buscaTodosPaginada(
		int numElementosPagina, int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        try {
	        Collection colecao = repositorio.buscaTodosPaginada(numElementosPagina, numPagina);
			return colecao;
        } catch (ExcecaoCADFatal exc) {
            throw new ExcecaoErroCAD(exc);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADObjetoInexistente exc) {
            throw new ExcecaoObjetoInexistente();
        }
    }
}
