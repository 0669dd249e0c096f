/*
 * Manages one named list of generic histories. It forwards inclusion, update, listing, lookup,
 * presence check and removal to a RepositorioHistoricosGenericos keyed by ChaveInteira. Data-layer
 * failures are translated into ExcecaoErroCAD, ExcecaoObjetoInexistente or
 * ExcecaoObjetoJaExistente. The list name doubles as this register's own key, returned both
 * wrapped in a ChaveString and as plain text, which is what the Persistente contract is fed from.
 * Changing the name with setNomeLista changes that key too.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class CadastroHistoricosGenericos extends CadastroGenerico implements Persistente {
	/**
	 * Fixed at construction; all data operations and getRepositorio go through it.
	 */
	private RepositorioHistoricosGenericos rep;
	/**
	 * Serves as both name and key. getChave and getChaveString read it on every call, so they
	 * always reflect the latest setNomeLista.
	 */
	private String nomeLista;

    public CadastroHistoricosGenericos(RepositorioHistoricosGenericos r, String l) {
        this.rep = r;
        this.nomeLista = l;
    }

    /**
     * The version goes up before the write, so a failed write leaves the object one version ahead
     * in memory.
     */
    public void atualiza(HistoricoGenerico historico)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            ((ObjetoCadastro)historico).incrementaVersao();
            rep.atualiza(historico);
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
     * Returns the repository's collection directly; a missing-object report from the repository
     * becomes ExcecaoObjetoInexistente.
     */
    public java.util.Collection busca()
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return rep.busca();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    public HistoricoGenerico busca(ChaveInteira chave)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return rep.busca(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
              throw new ExcecaoObjetoInexistente(e.getMessage());
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Only fatal and no-transaction errors are translated here, so absence is reported through the
     * boolean.
     */
    public boolean consulta(ChaveInteira chave)
        throws ExcecaoErroCAD {
        try {
            return rep.consulta(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
              throw new ExcecaoErroCAD(e);
          } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
              throw new ExcecaoErroCAD(e);
          }
    }

    /**
     * Removing an absent entry raises ExcecaoObjetoInexistente, and permission, transaction and
     * fatal failures become ExcecaoErroCAD.
     */
    public void exclui(ChaveInteira chave)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            rep.exclui(chave);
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
     * Builds a new ChaveString on each call, so two calls return distinct objects for the same
     * name; a null name is passed straight into it.
     */
    public Chave getChave() {
        return new ChaveString(nomeLista);
    }

    public String getChaveString() {
        return nomeLista;
    }

    public String getNomeLista() {
        return nomeLista;
    }

    protected IntRepositorioBackup getRepositorio() {
        return rep;
    }

    /**
     * Stored without a version bump, unlike atualiza. A duplicate becomes ExcecaoObjetoJaExistente
     * carrying only the message.
     */
    public void inclui(HistoricoGenerico historico)
            throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            rep.inclui(historico);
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

    /**
     * Changes the key reported by getChave and getChaveString; nothing here passes the new name to
     * the repository.
     */
    public void setNomeLista(String newNomeLista) {
        nomeLista = newNomeLista;
    }
}
