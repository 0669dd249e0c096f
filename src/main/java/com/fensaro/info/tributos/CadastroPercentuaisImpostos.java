/*
 * Business-layer facade over the repository of coded tax percentages. Each method delegates to the
 * repository held since construction and converts persistence exceptions. Not-found and duplicate
 * cases become ExcecaoObjetoInexistente and ExcecaoObjetoJaExistente, while fatal, no-transaction
 * and no-write-permission cases become ExcecaoErroCAD carrying the cause. Key lookup and deletion
 * attach message key TB46 and insertion attaches TB47, while the collection lookups and atualiza
 * throw without a key. Besides insert, update, lookup and delete, it offers two identifier
 * queries, one general and one per tax type. getRepositorio also returns the repository to
 * CadastroGenerico.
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

import java.util.Collection;

/**
 * Implementa o cadastro dos percentuais dos impostos do dominio Tributacao.
 * Responsabilidades:
 * Invocar as classes que atualizam os repositorios de dados, de acordo com as operacoes solicitadas pela camada de negocios.
 * Garantir que os dados passados para a camada de persistencia estejam coerentes, quando necessario.
 * Validar os dados a serem gravados nos repositorios de dados, quando necessario.  Como nao ha parametros a serem validados para este cadastro, nao ha validacao dos dados.
 * Converter as excecoes da camada de persistencia para as excecoes apropriadas da camada de negocios, quando necessario.
 */
public class CadastroPercentuaisImpostos extends CadastroGenerico {

    /**
     * The only state: the repository every method calls. It is typed to the coded-percentage
     * repository, which is what makes buscaPorTipo and both getIdentificador overloads available.
     */
    private RepositorioPercentuaisImpostoComCodigo percentuaisImpostos;


    public CadastroPercentuaisImpostos(RepositorioPercentuaisImpostoComCodigo rep) {
        super();
        this.percentuaisImpostos = rep;
    }


    /**
     * Raises the version on the percentage before storing it. The four persistence failures split
     * into a not-found case and an ExcecaoErroCAD that wraps the original.
     */
    public void atualiza(PercentualImpostoComCodigo perc) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Incrementa a versao ao atualizar o percentual.
        try {
            perc.incrementaVersao();
            percentuaisImpostos.atualiza(perc);
        } catch (ExcecaoCADObjetoInexistente e) {
            // Unlike busca by key and exclui, this not-found case carries no message key.
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex3) {
            throw new ExcecaoErroCAD(ex3);
        }
    }


    /**
     * Returns every stored percentage. Each catch rethrows, so col is returned only after the
     * repository call completes.
     */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Collection col = null;
        try {
            col = this.percentuaisImpostos.busca();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex1) {
            throw new ExcecaoErroCAD(ex1);
        } catch (ExcecaoCADFatal ex2) {
            throw new ExcecaoErroCAD(ex2);
        } catch (ExcecaoCADObjetoInexistente e3) {
            throw new ExcecaoObjetoInexistente();
        }
        return col;
    }


    /**
     * Key lookup. A missing percentage raises ExcecaoObjetoInexistente with message key TB46, the
     * same key exclui uses.
     */
    public PercentualImpostoComCodigo busca(ChaveString percentualImposto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        PercentualImpostoComCodigo perc = null;
        try {
            perc = percentuaisImpostos.busca(percentualImposto);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente("TB46");
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return perc;
    }


    /**
     * Filters by tax type under the given internationalization parameters. The type string is
     * passed on without any check here.
     */
    public Collection buscaPorTipo(String tipoImposto, ParametrosInternacionalizacao param) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Collection col = null;
        try {
            col = percentuaisImpostos.buscaPorTipo(tipoImposto, param);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADFatal ex2) {
            throw new ExcecaoErroCAD(ex2);
        }
        return col;
    }


    /**
     * Boolean existence check. Only fatal and no-transaction failures are translated, and no
     * not-found case is caught.
     */
    public boolean consulta(ChaveString percentualImposto) throws ExcecaoErroCAD {
        boolean existe = false;
        try {
            existe = percentuaisImpostos.consulta(percentualImposto);
        } catch (ExcecaoCADFatal e2) {
            throw new ExcecaoErroCAD(e2);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e3) {
            throw new ExcecaoErroCAD(e3);
        }
        return existe;
    }


    /**
     * Deletes by key. ExcecaoIntegridadeReferencial is declared but not caught here, so if it
     * arises it reaches the caller unchanged.
     */
    public void exclui(ChaveString percentualImposto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
        try {
            this.percentuaisImpostos.exclui(percentualImposto);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente("TB46");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex1) {
            throw new ExcecaoErroCAD(ex1);
        } catch (ExcecaoCADFatal ex2) {
            throw new ExcecaoErroCAD(ex2);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex3) {
            throw new ExcecaoErroCAD(ex3);
        }
    }


    /**
     * Asks the repository for an identifier. The write-permission failure is translated too, along
     * with fatal and no-transaction failures, all into ExcecaoErroCAD.
     */
    public String getIdentificador() throws ExcecaoErroCAD {
        String ident = null;
        try {
            ident = this.percentuaisImpostos.getIdentificador();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            throw new ExcecaoErroCAD(e2);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex1) {
            throw new ExcecaoErroCAD(ex1);
        } catch (ExcecaoCADFatal ex2) {
            throw new ExcecaoErroCAD(ex2);
        }
        return ident;
    }


    /**
     * Uses the same translation as getIdentificador(), with the tax type passed through to the
     * repository's one-argument overload.
     */
    public String getIdentificador(String tipoImposto) throws ExcecaoErroCAD {
        String ident = null;
        try {
            ident = this.percentuaisImpostos.getIdentificador(tipoImposto);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            throw new ExcecaoErroCAD(e2);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex1) {
            throw new ExcecaoErroCAD(ex1);
        } catch (ExcecaoCADFatal ex2) {
            throw new ExcecaoErroCAD(ex2);
        }
        return ident;
    }


    /**
     * Retorna o repositorio de dados do Cadastro Generico.
     */
    protected IntRepositorioBackup getRepositorio() {
        return percentuaisImpostos;
    }


    /**
     * Inserts a new percentage without touching its version. A duplicate raises
     * ExcecaoObjetoJaExistente with message key TB47.
     */
    public void inclui(PercentualImpostoComCodigo percentual) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            this.percentuaisImpostos.inclui(percentual);
        } catch (ExcecaoCADObjetoJaExistente e) {
            throw new ExcecaoObjetoJaExistente("TB47");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex1) {
            throw new ExcecaoErroCAD(ex1);
        } catch (ExcecaoCADFatal ex2) {
            throw new ExcecaoErroCAD(ex2);
        } catch (ExcecaoCADSemPermissaoDeEscrita ex3) {
            throw new ExcecaoErroCAD(ex3);
        }
    }
}
