/*
 * Wraps the client cheque-history repository so that callers see only service-level exceptions.
 * Each operation forwards to the repository given at construction, with records keyed by
 * CodigoPessoa. Data-layer failures become ExcecaoErroCAD, except a missing or duplicate record,
 * which becomes ExcecaoObjetoInexistente or ExcecaoObjetoJaExistente carrying the original
 * message. The repository can report that no transaction is under way, which surfaces here as
 * ExcecaoErroCAD. Updates raise the object's version before writing, while inclusion stores it as
 * given.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class CadastroHistoricosCliente extends CadastroGenerico {

  /**
   * Set once by the constructor; every operation and getRepositorio use this same instance.
   */
  private RepositorioHistoricosCliente repositorioHistoricosCliente;

    /**
     * The repository is stored as given; a null one is not checked here and would throw
     * NullPointerException at the first operation.
     */
    public CadastroHistoricosCliente(RepositorioHistoricosCliente rep) {
      this.repositorioHistoricosCliente = rep;
    }

    /**
     * Raises the version first, then writes. If the write fails, the in-memory object keeps the
     * raised version, since nothing here rolls it back. The cast requires the history to be an
     * ObjetoCadastro.
     */
    public void atualiza(HistoricoCheques historico)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            ((ObjetoCadastro)historico).incrementaVersao();
            repositorioHistoricosCliente.atualiza(historico);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          }
    }

    /**
     * Passes the repository's collection straight through, without filtering or wrapping it.
     */
    public java.util.Collection busca()
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return repositorioHistoricosCliente.busca();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Maps a missing person to ExcecaoObjetoInexistente, so a successful return never needs a null
     * check for absence here.
     */
    public HistoricoCheques busca(CodigoPessoa chave)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return repositorioHistoricosCliente.busca(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Mirrors busca(CodigoPessoa) but calls the repository's buscaClone, with identical error
     * mapping.
     */
    public HistoricoCheques buscaClone(CodigoPessoa chave)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return repositorioHistoricosCliente.buscaClone(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Only fatal and no-transaction failures are mapped, so a missing key cannot raise
     * ExcecaoObjetoInexistente here; the answer comes back as the boolean.
     */
    public boolean consulta(CodigoPessoa chave)
        throws ExcecaoErroCAD {
        try {
            return repositorioHistoricosCliente.consulta(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Removing an absent person raises ExcecaoObjetoInexistente rather than passing silently.
     */
    public void exclui(CodigoPessoa chave)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorioHistoricosCliente.exclui(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Gives CadastroGenerico the same repository the operations use.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorioHistoricosCliente;
    }

    /**
     * Unlike atualiza, does not touch the version before storing. A duplicate key becomes
     * ExcecaoObjetoJaExistente with only the message kept.
     */
    public void inclui(HistoricoCheques historico)
            throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            repositorioHistoricosCliente.inclui(historico);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
              throw new ExcecaoObjetoJaExistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }
}
