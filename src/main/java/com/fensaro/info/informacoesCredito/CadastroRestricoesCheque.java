/*
 * Wraps the cheque-restriction repository passed to the constructor, offering inclusion, update,
 * listing, lookup, presence check and removal keyed by CodigoPessoa. Each call forwards straight
 * to the repository and converts its data-layer exceptions. Missing and duplicate records keep
 * their meaning through ExcecaoObjetoInexistente and ExcecaoObjetoJaExistente, built from the
 * message only. Permission, transaction and fatal errors all become ExcecaoErroCAD wrapping the
 * cause.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class CadastroRestricoesCheque extends CadastroGenerico {
  /**
   * Assigned only by the constructor and shared by every operation and getRepositorio.
   */
  private RepositorioRestricoesCheque repositorioRestricoesCheque;

    public CadastroRestricoesCheque(RepositorioRestricoesCheque rep) {
      this.repositorioRestricoesCheque = rep;
    }

    /**
     * Unlike the history registers in this package, the update writes the object without first
     * incrementing any version number.
     */
    public void atualiza(RestricoesCheque restricoes)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorioRestricoesCheque.atualiza(restricoes);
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
     * Hands back the repository's collection directly; a missing-object report from the repository
     * becomes ExcecaoObjetoInexistente.
     */
    public java.util.Collection busca()
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return repositorioRestricoesCheque.busca();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * A person with no stored restrictions raises ExcecaoObjetoInexistente instead of returning a
     * value.
     */
    public RestricoesCheque busca(CodigoPessoa chave)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return repositorioRestricoesCheque.busca(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Reports presence as a boolean; only fatal and no-transaction failures are translated.
     */
    public boolean consulta(CodigoPessoa chave)
        throws ExcecaoErroCAD {
        try {
            return repositorioRestricoesCheque.consulta(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Removing an absent key raises ExcecaoObjetoInexistente instead of passing silently.
     */
    public void exclui(CodigoPessoa chave)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorioRestricoesCheque.exclui(chave);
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
     * Exposes the same repository to CadastroGenerico that the operations here use.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorioRestricoesCheque;
    }

    /**
     * A restriction already stored under the same key raises ExcecaoObjetoJaExistente; the
     * register does no check of its own before the call.
     */
    public void inclui(RestricoesCheque restricoes)
            throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            repositorioRestricoesCheque.inclui(restricoes);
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
