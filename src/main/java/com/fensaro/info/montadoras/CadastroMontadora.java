/*
 * Wraps a RepositorioMontadora and turns its storage-level exceptions into service-level ones for
 * each Montadora operation. Every method makes one repository call. A missing object becomes
 * ExcecaoObjetoInexistente and a duplicate becomes ExcecaoObjetoJaExistente. The other caught
 * failures (no transaction in progress, no write permission, fatal) are wrapped in ExcecaoErroCAD
 * with the original as cause. The repository is given once at construction and is the only state.
 */
package com.fensaro.info.montadoras;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public class CadastroMontadora extends CadastroGenerico {
    
    /**
     * Set only by the constructor; if it is null, every operation fails with a
     * NullPointerException, which no catch clause here translates.
     */
    private RepositorioMontadora repositorio;
    
    public CadastroMontadora(RepositorioMontadora repMontadora) {
        repositorio = repMontadora;
    }
    
    /**
     * Raises the element's version before writing it, so the stored copy carries the new version;
     * because the increment comes first, a repository failure leaves the in-memory element with
     * its version already raised. The cast requires the Montadora to be an ObjetoCadastro,
     * otherwise a ClassCastException escapes untranslated.
     */
    public void atualiza(com.fensaro.info.montadoras.Montadora elemento) throws ExcecaoObjetoInexistente,ExcecaoErroCAD  {
        try {
            ((ObjetoCadastro) elemento).incrementaVersao();
            repositorio.atualiza(elemento);
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        }
    }
    
    /**
     * Looks up one Montadora by integer key; an absent key surfaces as ExcecaoObjetoInexistente.
     */
    public com.fensaro.info.montadoras.Montadora busca ( ChaveInteira identificador ) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
        Montadora elemento;
        
        try {
            elemento = repositorio.busca(identificador);
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return elemento;
    }
    
    /**
     * Paged variant: numFrames and frameSelecionado go to the repository unchanged, along with the
     * internationalization parameters, and the collection it returns is passed back as is.
     */
    public Collection buscaPorNome(String identificador, int numFrames, int frameSelecionado, ParametrosInternacionalizacao parametros )
            throws ExcecaoObjetoInexistente,ExcecaoErroCAD { 
        Collection colecao;
        
        try {
            colecao = repositorio.buscaPorNome(identificador, numFrames, frameSelecionado, parametros);
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex); 
        }
        return colecao;
    }
    
    
    /**
     * Same translation as the paged variant, but the repository call carries no paging arguments.
     */
    public Collection buscaPorNome(String identificador, ParametrosInternacionalizacao parametros )
            throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
        Collection colecao;
        try {
            colecao = repositorio.buscaPorNome(identificador, parametros);
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return colecao;
    }
    
    
    /**
     * Reports existence as a boolean instead of throwing for a missing key, so it catches no
     * ExcecaoCADObjetoInexistente; only transaction and fatal errors become ExcecaoErroCAD.
     */
    public boolean  consulta ( ChaveInteira identificador ) throws ExcecaoErroCAD {
        boolean existe = true;
        
        try {
            existe = repositorio.consulta(identificador);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return existe;
    }
    
    /**
     * Deletes by key; apart from a missing object, the write-permission, fatal and no-transaction
     * failures each become ExcecaoErroCAD.
     */
    public void  exclui(ChaveInteira identificador) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoIntegridadeReferencial {
        
        try {
            repositorio.exclui(identificador);
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        
    }
    
    /**
     * Obtains an identifier string from the repository; write-permission failures are translated
     * here as they are for inclui and atualiza.
     */
    public String getIdentificador() throws ExcecaoErroCAD {
        String identificador;
        
        try {
            identificador = repositorio.getIdentificador();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return identificador;
    }
    
    /**
     * Returns the same repository instance, typed as IntRepositorioBackup, so RepositorioMontadora
     * must be assignable to that type.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorio;
    }
    
    /**
     * Stores a new Montadora without touching its version, unlike atualiza; a duplicate surfaces
     * as ExcecaoObjetoJaExistente with no cause attached.
     */
    public void inclui(com.fensaro.info.montadoras.Montadora elemento) throws ExcecaoObjetoJaExistente,ExcecaoErroCAD {
        try {
            repositorio.inclui(elemento);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente ex) {
            throw new ExcecaoObjetoJaExistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        }
    }
    
    /**
     * Returns the collection given by the repository's no-argument busca; like the other read
     * methods, it has no write-permission catch.
     */
    public Collection busca() throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
        Collection colecao;
        
        try {
            colecao = repositorio.busca();
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return colecao;
    }

}
