/*
 * Gives callers access to product–supplier relations kept in a RepositorioRelProdutoFornecedor and
 * turns the repository's CAD exceptions into the service layer's own. Each operation passes its
 * arguments unchanged to the repository method of the same name. The operations differ only in
 * which exceptions they map: a missing object becomes ExcecaoObjetoInexistente, a duplicate
 * becomes ExcecaoObjetoJaExistente, and fatal, no-transaction and write-permission failures are
 * wrapped in ExcecaoErroCAD. The repository is the only state, and only the constructor assigns
 * it.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.List;

public class CadastroRelProdutoFornecedor extends CadastroGenerico {

    /**
     * Nothing checks this for null, so a null repository makes each operation fail with
     * NullPointerException on first use.
     */
    private RepositorioRelProdutoFornecedor repositorio;
    
    /**
     *
     * GetRepositorio
     * @return Repository
     *
     */
    protected IntRepositorioBackup getRepositorio() { 
        // Returned as IntRepositorioBackup, so RepositorioRelProdutoFornecedor must be assignable
        // to that type for this to compile.
        return repositorio; 
    }

    /**
     *
     * Construtor CadastroRelProdutoFornecedor
     * @param Repository
     *
     */
    public CadastroRelProdutoFornecedor( RepositorioRelProdutoFornecedor rep ) {
        repositorio = rep;
    }

    /**
     *
     * Atualiza
     * @param RelProdutoFornecedor
     *
     */
    public void atualiza( RelProdutoFornecedor relProdForn ) throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {

        // Being a write, this also maps ExcecaoCADSemPermissaoDeEscrita, which busca does not. A
        // missing relation is rethrown with neither a message code nor the original cause.
        try {
            repositorio.atualiza( relProdForn );
        }
        catch ( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente();
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADSemPermissaoDeEscrita e ) {
            throw new ExcecaoErroCAD( e );
        }
    
    }

    /**
     *
     * Busca
     * @param Chave
     *
     */
    public RelProdutoFornecedor busca( Chave chave ) throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {

        try {
            RelProdutoFornecedor relProdForn;
        
            // If the repository holds anything other than a RelProdutoFornecedor under this key,
            // the cast throws ClassCastException, which passes through unmapped.
            relProdForn = (RelProdutoFornecedor) repositorio.busca( chave );

            return relProdForn; 
        }
        catch ( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente();
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        }
    
    }

    /**
     *
     * Consulta
     * @param Chave
     *
     */
    public boolean consulta( Chave chave ) throws ExcecaoErroCAD {

        boolean bool = false;

        // There is no not-found case here, since absence comes back as false. Only fatal and
        // no-transaction failures escape, wrapped in ExcecaoErroCAD.
        try {
            bool = repositorio.consulta( chave ); 
            return bool;
        }
        catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        }
    
    }

    /**
     *
     * Exclui
     * @param Chave
     *
     */
    public void exclui( Chave chave ) throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {
        
        try {
            repositorio.exclui( chave );
        }
    
        catch( ExcecaoCADObjetoInexistente e ) {
            // Removals report a missing relation with the code RPFOR02, while atualiza, busca and
            // the list searches throw ExcecaoObjetoInexistente with no argument.
            // excluiPorFornecedor and excluiPorProduto use the same code.
            throw new ExcecaoObjetoInexistente("RPFOR02");
        }
        catch( ExcecaoCADSemPermissaoDeEscrita e ) {
            throw new ExcecaoErroCAD( e );
        }
        catch( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        }
        catch( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        }
    
    }

    /**
     *
     * Inclui
     * @param RelProdutoFornecedor
     *
     */
    public void inclui( RelProdutoFornecedor relProdForn ) throws ExcecaoObjetoJaExistente,  ExcecaoErroCAD {

        try {
        
            repositorio.inclui( relProdForn );
        
        } 

        catch( ExcecaoCADObjetoJaExistente e ) {
            // A relation whose key is already stored is reported as ExcecaoObjetoJaExistente,
            // without the repository's exception as cause.
            throw new ExcecaoObjetoJaExistente();
        }
        catch( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        }
        catch( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        }
        catch( ExcecaoCADSemPermissaoDeEscrita e ) {
            throw new ExcecaoErroCAD( e );
        }

    }

    /**
     *
     * BuscaPorFornecedor
     * @param String
     *
     */
    public List buscaPorFornecedor( String codForn ) throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {

        List result = null;
        
        try {
        
            // The supplier code is passed as given, and the repository decides how codes match and
            // when nothing matches.
            result = repositorio.buscaPorFornecedor( codForn );
        
        } catch ( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente();
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( Exception e ) {
            // This catch does not see the exceptions thrown by the catches above it, only other
            // exceptions from the repository call, unchecked ones included. Those are printed, and
            // the method then returns the null that result still holds.
            e.printStackTrace();
        }

        return result;
    
    }

    /**
     *
     * BuscaPorNome
     * @param String
     *
     */
    public List buscaPorNome( String nome ) throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {

        List result = null;
        
        try {
        
            // This works like buscaPorFornecedor but filters on the supplier name, with the same
            // mapping and the same null return when an unmapped exception is printed.
            result = repositorio.buscaPorNome( nome );
        
        } catch ( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente();
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return result;
    
    }

    /**
     *
     * BuscaPorProduto
     *
     */
    
    public List buscaPorProduto( CodGeral codProd ) throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {

        List result = null;
        
        try {
            // The search key is the product's CodGeral, not a string. Mapping and the
            // null-on-other-exception path match the other list searches.
            result = repositorio.buscaPorProduto( codProd );
        } catch ( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente();
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return result;
    
    }

    /**
     *
     * BuscaPaginada
     * @param int, int
     *
     */
    public List buscaPaginada( int numeroElementosPagina, int numeroPagina ) 
        throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {

        List result = null;
        
        try {
            // Page size and page number go to the repository without checks, so whether numbering
            // starts at zero or one and how out-of-range pages behave depend on the repository.
            result = repositorio.buscaPaginada
                ( numeroElementosPagina, numeroPagina );
        } catch ( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente();
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return result;
    
    }


    ////////////////////////////////////////////////////////////////////
    /**
     *
     * Exclui por Fornecedor
     * @param String
     *
     */
    public void excluiPorFornecedor( String codFornecedor ) throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {
        
        try {
            // This removes all relations of one supplier code in a single repository call. When
            // none exist it reports RPFOR02, just as exclui does.
            repositorio.excluiPorFornecedor( codFornecedor );
        }
    
        catch( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente("RPFOR02");
        }
        catch( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        }
        catch( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        }
        catch( ExcecaoCADSemPermissaoDeEscrita e ) {
            throw new ExcecaoErroCAD( e );
        }    
    }

    public List buscaPorNomePaginada( String nomeFornecedor, int numeroDeElementosPagina, int numeroPagina ) 
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        List result = null;
        
        try {
            // This combines the name filter with paging, passing both page arguments unchecked.
            // Its mapping is the same as buscaPaginada's.
            result = repositorio.buscaPorNomePaginada( nomeFornecedor, numeroDeElementosPagina, numeroPagina );
        } catch ( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente();
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return result;    
    }

    public void excluiPorProduto( CodGeral codigoInterno  ) throws ExcecaoObjetoInexistente,  ExcecaoErroCAD {
        
        try {
            // This removes by the product's internal code, mapping the same four CAD failures as
            // exclui and using the same RPFOR02 code for a missing product.
            repositorio.excluiPorProduto( codigoInterno );
        }
    
        catch( ExcecaoCADObjetoInexistente e ) {
            throw new ExcecaoObjetoInexistente("RPFOR02");
        }
    
        catch( ExcecaoCADSemPermissaoDeEscrita e ) {
            throw new ExcecaoErroCAD( e );
        }
    
        catch( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        }
    
        catch( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw new ExcecaoErroCAD( e );
        }    
    }
}
