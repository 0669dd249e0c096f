/*
 * Wraps RepositorioEventos for service callers. Every method makes one repository call with its
 * arguments as given and maps that layer's checked exceptions to ExcecaoObjetoInexistente,
 * ExcecaoObjetoJaExistente or ExcecaoErroCAD. Not-found and duplicate cases become new exceptions
 * without a cause, while no-transaction, fatal and write-permission failures are wrapped together
 * with the original exception. The only state is the repository field set by the constructor.
 * Events are written by inclui and atualiza, with atualiza raising the version first, and are read
 * by key, by type, in pages or as a full list; getIdentificador breaks the pattern by turning
 * not-found into ExcecaoErroCAD.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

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
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;

public class CadastroEventos extends CadastroGenerico {
    /**
     * Set only in the constructor, which relies on the implicit super() call and makes no null
     * check, so a null repository fails at the first method call.
     */
    private RepositorioEventos repositorio = null;

    public CadastroEventos(RepositorioEventos novoRepositorio) {
        this.repositorio = novoRepositorio;
    }

    public void atualiza(Eventos evento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // The version is raised before the write and stays raised on the passed Eventos if the
        // repository then throws. A runtime object that is not an ObjetoCadastro makes the cast
        // throw ClassCastException, which escapes untranslated.
        try {
            ((ObjetoCadastro) evento).incrementaVersao();
            this.repositorio.atualiza(evento);
        } 
        catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } 
        catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } 
        catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        }
    }

    /**
     * Takes the limit before the flag, the reverse of atualizaAcessoFuncaoComLimite in
     * CadastroEstadosMacroOperacoes; because CSIBigDecimal and boolean differ, swapping the two
     * will not compile. This method does not increment any version.
     */
    public void atualizaAcessoPDV(ChaveString chaveEvento, String funcao, CSIBigDecimal limite, boolean habilita) throws ExcecaoObjetoInexistente,
        ExcecaoErroCAD {
        try {
            this.repositorio.atualizaAcessoPDV(chaveEvento, funcao, limite, habilita);
        } 
        catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } 
        catch (ExcecaoCADFatal excecaoCadFatal) {
            throw new ExcecaoErroCAD(excecaoCadFatal);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCadNaoHaTransacao) {
            throw new ExcecaoErroCAD(excecaoCadNaoHaTransacao);
        } 
        catch (ExcecaoCADSemPermissaoDeEscrita excecaoCadSemPermissaoEscrita) {
            throw new ExcecaoErroCAD(excecaoCadSemPermissaoEscrita);
        }
    }

    /**
     * A missing event arrives as ExcecaoObjetoInexistente rather than null, so callers that only
     * need a yes-or-no answer can use consulta and avoid the exception.
     */
    public Eventos busca(ChaveString codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Eventos evento = null;
        try {
            evento = this.repositorio.busca(codigo);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return evento;
    }

    /**
     * Uses the same exception translation as busca but calls the repository's buscaClone; the
     * repository decides which object comes back.
     */
    public Eventos buscaClone(ChaveString codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Eventos evento = null;
        try {
            evento = this.repositorio.buscaClone(codigo);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCadFatal) {
            throw new ExcecaoErroCAD(excecaoCadFatal);
        }
        return evento;
    }

    /**
     * The ordering type, page size and page number are passed on without checks, so zero, negative
     * or out-of-range values reach the repository as given; if the repository reports not found,
     * the caller gets ExcecaoObjetoInexistente.
     */
    public EstruturaPagina buscaPaginada(int tipoOrdenacao, int numElementosPagina, int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        EstruturaPagina estruturaPagina = null;
        try {
            estruturaPagina = this.repositorio.buscaPaginada(tipoOrdenacao, numElementosPagina, numPagina);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return estruturaPagina;
    }

    /**
     * A separate lookup path through the repository's buscaPDV, with the same three failures
     * mapped as in busca.
     */
    public Eventos buscaPDV(ChaveString codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Eventos eventos = null;
        try {
            eventos = this.repositorio.buscaPDV(codigo);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return eventos;

    }

    /**
     * The numeric type and the internationalization parameters pass straight through; tipo is not
     * validated here.
     */
    public Collection buscaPorTipo(int tipo, ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Collection interacao = null;
        try {
            interacao = this.repositorio.buscaPorTipo(tipo, paramsInter);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return interacao;

    }

    /**
     * Declares no not-found case, so absence comes back as false; the false initializer is never
     * returned after a failure, because every caught case throws.
     */
    public boolean consulta(ChaveString codigo) throws ExcecaoErroCAD {
        boolean resposta = false;
        try {
            resposta = this.repositorio.consulta(codigo);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return resposta;
    }

    /**
     * Checks a function key rather than an event key, through a different repository method, with
     * the same two failure translations as consulta.
     */
    public boolean consultaFuncao(ChaveString chaveFuncao) throws ExcecaoErroCAD {
        boolean resposta = false;
        try {
            resposta = this.repositorio.consultaFuncao(chaveFuncao);
        } catch (ExcecaoCADFatal excecaoCadFatal) {
            throw new ExcecaoErroCAD(excecaoCadFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCadNaoHaTransacao) {
            throw new ExcecaoErroCAD(excecaoCadNaoHaTransacao);
        }
        return resposta;

    }

    /**
     * Fatal errors and a lack of write permission both become ExcecaoErroCAD, so only not-found
     * can be told apart by exception type.
     */
    public void exclui(ChaveString codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        try {
            this.repositorio.exclui(codigo);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        }
    }

    /**
     * The only method in this class that catches all four data-layer failures. It wraps not-found
     * in ExcecaoErroCAD as well, so callers see any failure to obtain the identifier as an
     * internal error and never as ExcecaoObjetoInexistente.
     */
    public String getIdentificador() throws ExcecaoErroCAD {
        String identificador = "";
        try {
            identificador = this.repositorio.getIdentificador();
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoErroCAD(excecaoCADObjetoInexistente);
        }
        return identificador;
    }

    /**
     * Returns the same repository instance, typed as IntRepositorioBackup.
     */
    protected IntRepositorioBackup getRepositorio() {
        return this.repositorio;
    }

    /**
     * Unlike atualiza, insertion leaves the event's version untouched; a duplicate surfaces as
     * ExcecaoObjetoJaExistente without its cause.
     */
    public void inclui(Eventos evento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        try {
            this.repositorio.inclui(evento);
        } catch (ExcecaoCADObjetoJaExistente excecaoCADObjetoJaExistente) {
            throw new ExcecaoObjetoJaExistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        }
    }

    /**
     * If the repository reports not found for the full list, the caller gets
     * ExcecaoObjetoInexistente; this method does not substitute an empty collection.
     */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        Collection interacao = null;
        try {
            interacao = this.repositorio.busca();
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return interacao;
    }

}
