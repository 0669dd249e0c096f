/*
 * Wraps the operation-nature repository so the business layer sees only business exceptions. Each
 * public method passes its argument to the matching repository call and maps the persistence
 * exceptions that come back. A missing record becomes ExcecaoObjetoInexistente and a duplicate
 * becomes ExcecaoObjetoJaExistente. Fatal, no-transaction and no-write-permission failures become
 * ExcecaoErroCAD, which keeps the original as its cause. The only state is the repository given to
 * the constructor, and getRepositorio hands that same repository to CadastroGenerico.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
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
import com.fensaro.util.CSIDebug;

import java.util.Collection;

/**
 * Implementa o cadastro das naturezas de operacoes do dominio Tributacao.
 * Responsabilidades:
 * Invocar as classes que atualizam os repositorios de dados, de acordo com as operacoes solicitadas pela camada de negocios.
 * Garantir que os dados passados para a camada de persistencia estejam coerentes, quando necessario.
 * Validar os dados a serem gravados nos repositorios de dados, quando necessario.  Como nao ha parametros a serem validados para este cadastro, nao ha validacao dos dados.
 * Converter as excecoes da camada de persistencia para as excecoes apropriadas da camada de negocios, quando necessario.
 */
public class CadastroNaturezasOperacao extends CadastroGenerico {

    /**
     * The repository that receives every call. It is set once in the constructor and is also
     * returned by getRepositorio, so CadastroGenerico works on the same store as the methods here.
     */
    private RepositorioNaturezasOperacao naturezasOperacao;

    public CadastroNaturezasOperacao(RepositorioNaturezasOperacao naturezas) {
        super();
        this.naturezasOperacao = naturezas;
    }

    /**
     * Raises the version on the caller's object before the repository call, so the stored copy
     * carries the new number. A missing record becomes ExcecaoObjetoInexistente, and the three
     * other persistence failures become ExcecaoErroCAD with the original exception as cause.
     */
    public void atualiza(NaturezaOperacao natureza) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Incrementa a versao ao atualizar a natureza.
        try {
            natureza.incrementaVersao();
            naturezasOperacao.atualiza(natureza);
        } catch (ExcecaoCADObjetoInexistente e) {
            // The repository exception is not passed on as cause here. Only the ExcecaoErroCAD
            // branches keep it.
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Looks up one nature by key. Every catch rethrows, so the null initializer reaches the caller
     * only if the repository itself returns null.
     */
    public NaturezaOperacao busca(ChaveString naturezaOperacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        NaturezaOperacao op = null;
        try {
            op = naturezasOperacao.busca(naturezaOperacao);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return op;
    }

    /**
     * Returns the repository's collection for a description under the given internationalization
     * parameters. The Collection is raw, so its element type is whatever the repository puts in.
     */
    public Collection buscaPorDescricao(String desc, ParametrosInternacionalizacao param) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Collection col = null;
        try {
            col = naturezasOperacao.buscaPorDescricao(desc, param);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return col;
    }

    /**
     * Reports existence as a boolean rather than an exception. No not-found case is caught here,
     * and only fatal and no-transaction failures are translated into ExcecaoErroCAD.
     */
    public boolean consulta(ChaveString naturezaOperacao) throws ExcecaoErroCAD {
        boolean existe = false;
        try {
            existe = naturezasOperacao.consulta(naturezaOperacao);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return existe;

    }

    /**
     * Deletes by key between two level-1 debug traces. Because each catch rethrows, the closing
     * trace is printed only when the deletion succeeds. ExcecaoIntegridadeReferencial is not
     * caught here, so it reaches the caller as thrown.
     */
    public void exclui(ChaveString naturezaOperacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
        CSIDebug.println("#### CadastroNaturezaOperacao.exclui(...) ##INICIO##", 1);
        try {
            naturezasOperacao.exclui(naturezaOperacao);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        }
        CSIDebug.println("#### CadastroNaturezaOperacao.exclui(...) ##FIM##", 1);
    } // fim do metodo exclui

    /**
     * Retorna o repositorio de dados do Cadastro Generico.
     */
    protected IntRepositorioBackup getRepositorio() {
        return naturezasOperacao;
    }

    /**
     * Stores a new nature without touching its version, unlike atualiza. A duplicate key becomes
     * ExcecaoObjetoJaExistente, which carries no message key.
     */
    public void inclui(NaturezaOperacao natureza) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            naturezasOperacao.inclui(natureza);
        } catch (ExcecaoCADObjetoJaExistente e) {
            throw new ExcecaoObjetoJaExistente();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Lists all natures. A not-found report from the repository becomes ExcecaoObjetoInexistente
     * rather than an empty collection.
     */
    public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Collection col = null;
        try {
            col = naturezasOperacao.busca();
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return col;
    }

}
