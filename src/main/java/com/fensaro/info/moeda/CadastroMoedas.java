/*
 * Adapts a RepositorioMoedas to the service layer: each public method makes one repository call
 * and translates its DAL exceptions. A missing object becomes ExcecaoObjetoInexistente and a
 * duplicate becomes ExcecaoObjetoJaExistente. Fatal, no-transaction-in-progress and
 * no-write-permission errors are wrapped in ExcecaoErroCAD, so callers see only the checked
 * exceptions each method declares. buscaPorNome differs: it also swallows any other exception and
 * returns null.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

public class CadastroMoedas extends CadastroGenerico {

    /**
     * Set once by the constructor and used by every method. Nothing checks it for null, so a null
     * repository only shows up as a NullPointerException on first use.
     */
    private RepositorioMoedas repositorio;

    public CadastroMoedas(RepositorioMoedas rep) {
        repositorio = rep;
    }

    public void atualiza(Moeda moeda) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        // The cast needs the moeda to be an ObjetoCadastro at runtime; otherwise a
        // ClassCastException escapes uncaught. The version is raised before the write and is not
        // restored if the repository throws. For example, version 3 becomes 4 even when atualiza
        // then raises ExcecaoObjetoInexistente.
        try {
            ((ObjetoCadastro) moeda).incrementaVersao();
            repositorio.atualiza(moeda);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita){
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        }   

    }

    public Collection busca() throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        // The collection is returned as the repository produced it, with no copy or filtering.
        // When the repository signals not found, the caller gets ExcecaoObjetoInexistente instead
        // of a collection.
        try {
            Collection result;
            
            result = repositorio.busca();

            return result;

        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } 
    }
    public Moeda busca(ChaveString chave) throws ExcecaoObjetoInexistente,
        ExcecaoErroCAD {
        try {
            Moeda moeda;
            moeda = repositorio.busca(chave);
            return moeda;
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        }    
    }



    /**
     * Makes the same repository call with the same exception mapping as busca(ChaveString), so
     * both give identical results.
     */
    public Moeda busca2(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            Moeda moeda;
            moeda = repositorio.busca(chave);
            return moeda;
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        }
    }
    /**
     * Passes the name together with the internationalization parameters to the repository. The
     * CSIDebug lines trace entry, success and each failure branch.
     */
    public Collection buscaPorNome(String valor, ParametrosInternacionalizacao param) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Collection result=null;
        try {
            CSIDebug.println("Cadastro Moedas. buscaPorNome 11");
            result = repositorio.buscaPorNome(valor,param);
            CSIDebug.println("Cadastro Moedas. buscaPorNome ok");
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            CSIDebug.println("Cadastro Moedas. buscaPorNome erro 1");
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            CSIDebug.println("Cadastro Moedas. buscaPorNome erro2");
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            CSIDebug.println("Cadastro Moedas. buscaPorNome erro 3");
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        }  catch (Exception e) {
            CSIDebug.println("Cadastro Moedas. buscaPorNome erro 4");
            e.printStackTrace();
            
        }
        return result;
        
    }
    


    /**
     * The answer is the repository's boolean as it stands. Only fatal and no-transaction errors
     * are mapped, and there is no not-found case.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
        boolean bool = false;
        try {

            bool = repositorio.consulta(chave);
            return bool;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        }

    }    

    /**
     * Maps a missing key to ExcecaoObjetoInexistente and also wraps a write-permission refusal,
     * which busca and consulta never catch.
     */
    public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        try {

            repositorio.exclui(chave);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita){
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        }
        
    }

    /**
     * Every failure, including a write-permission refusal, is wrapped in ExcecaoErroCAD. Callers
     * can tell the causes apart only by inspecting the wrapped exception.
     */
    public String getIdentificador() throws ExcecaoErroCAD{
        try {
            CSIDebug.println("cadastroMoedas.getIdentificador 1");
            String resp = repositorio.getIdentificador();
            CSIDebug.println("cadastroMoedas.getIdentificador 2");
            return resp; 
        } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        }     
    }


    /**
     * Hands the same repository to the CadastroGenerico base, typed as IntRepositorioBackup.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorio;
    }    

 
        /**
         * Unlike atualiza, this method does not touch the version before the insert. A duplicate
         * key comes back as ExcecaoObjetoJaExistente.
         */
        public void inclui(Moeda moeda) throws ExcecaoObjetoJaExistente,
                ExcecaoErroCAD {
            try {
                
                repositorio.inclui(moeda);
            } catch (ExcecaoCADObjetoJaExistente excecaoCADObjetoJaExistente) {
                throw new ExcecaoObjetoJaExistente();
            } catch (ExcecaoCADFatal excecaoCADFatal) {
                throw new ExcecaoErroCAD(excecaoCADFatal);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
                throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
            } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
                throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
            }
        }

}
