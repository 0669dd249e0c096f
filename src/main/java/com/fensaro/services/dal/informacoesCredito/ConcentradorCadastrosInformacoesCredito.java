/*
 * Hands out shared credit-information repositories, creating them lazily and keeping them in
 * static fields for the life of the class. There are two separate setups. The no-argument getters
 * build one default bank object and four Cadastro wrappers over it. The getters taking a
 * connection key and server address first place a bank object and generic history and restriction
 * lists for that key into keyed sets, then look them up there. Every method is static
 * synchronized, so all share the class lock, and the setup methods re-enter it when they call
 * getters. A keyed lookup that finds nothing returns null instead of throwing.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.CadastroHistoricosGenericos;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.CadastroRestricoesGenericos;
import com.fensaro.info.informacoesCredito.ConjuntoBancoInformacoesCredito;
import com.fensaro.info.informacoesCredito.ConjuntoListasHistoricosGenericos;
import com.fensaro.info.informacoesCredito.ConjuntoListasRestritivasGenericas;
import com.fensaro.info.informacoesCredito.RepositorioHistoricosCliente;
import com.fensaro.info.informacoesCredito.RepositorioHistoricosGenericos;
import com.fensaro.info.informacoesCredito.RepositorioRestricoesCheque;
import com.fensaro.info.informacoesCredito.RepositorioRestricoesGenericos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class ConcentradorCadastrosInformacoesCredito {

    private static CADBancoInformacoesCredito cadastroBancoInformacoesCredito;
    /**
     * Keyed by the connection key; only the keyed setup adds entries, under strConexao.toString().
     */
    private static ConjuntoBancoInformacoesCredito conjuntoBancoInformacoesCredito = new ConjuntoBancoInformacoesCredito();
    private static CadastroHistoricosCliente cadastroHistoricosCliente;
    private static CadastroRestricoesCheque cadastroRestricoesCheque;
    private static CadastroRestricoesGenericos cadastroRestricoesGenericos;
    private static CadastroHistoricosGenericos cadastroHistoricosGenericos;
    /**
     * Keyed collections holding the per-connection generic restriction and history lists that the
     * keyed getters search.
     */
    private static ConjuntoListasRestritivasGenericas conjuntoListasRestritivasGenericas = new ConjuntoListasRestritivasGenericas();
    private static ConjuntoListasHistoricosGenericos conjuntoListasHistoricosGenericos = new ConjuntoListasHistoricosGenericos();
    private static ConjuntoListasRestritivasGenericas conjuntoBancoListasRestritivasGenericas = new ConjuntoListasRestritivasGenericas();
    private static ConjuntoListasHistoricosGenericos conjuntoBancoListasHistoricosGenericos = new ConjuntoListasHistoricosGenericos();

    /**
     * Set to true before anything is built, so the re-entrant getCadastroBancoInformacoesCredito
     * call inside the default setup returns at once instead of repeating it.
     */
    private static boolean cadastrosInicializados = false;
    /**
     * One flag for the whole keyed setup, tested before any connection key is examined.
     */
    private static boolean cadastrosConjuntoInicializados = false;

    public final static synchronized CADBancoInformacoesCredito getCadastroBancoInformacoesCredito() throws ExcecaoCADFatal {
        inicializaCadastros();
        return cadastroBancoInformacoesCredito;
    }

    /**
     * Runs the keyed setup, then searches the bank set; ExcecaoObjetoInexistente is swallowed, so
     * an unknown key yields null.
     */
    public final static synchronized CADBancoInformacoesCredito getCadastroBancoInformacoesCredito(ChaveString strConexao,String ipServidor) throws ExcecaoCADFatal {
        inicializaCadastros(strConexao, ipServidor);
        CADBancoInformacoesCredito cad = null;
        try {
            cad = conjuntoBancoInformacoesCredito.busca(strConexao);
        } catch (ExcecaoObjetoInexistente e) {
        }
        return cad;
    }

    public final static synchronized CadastroHistoricosCliente getCadastroHistoricosCliente() throws ExcecaoCADFatal {
        inicializaCadastros();
        return cadastroHistoricosCliente;
    }

    public final static synchronized CadastroHistoricosGenericos getCadastroHistoricosGenericos() throws ExcecaoCADFatal {
        inicializaCadastros();
        return cadastroHistoricosGenericos;
    }

    /**
     * Searches conjuntoListasHistoricosGenericos after the keyed setup; a missing key is reported
     * as null rather than an exception.
     */
    public final static synchronized CadastroHistoricosGenericos getCadastroHistoricosGenericos(ChaveString strConexao, String ipServidor) throws ExcecaoCADFatal {
        inicializaCadastros(strConexao, ipServidor);
        CadastroHistoricosGenericos cad = null;
        try {
            cad = (CadastroHistoricosGenericos)conjuntoListasHistoricosGenericos.busca(strConexao);
        } catch (ExcecaoObjetoInexistente e) {
        }
        return cad;
    }

    public final static synchronized CadastroRestricoesCheque getCadastroRestricoesCheque() throws ExcecaoCADFatal {
        inicializaCadastros();
        return cadastroRestricoesCheque;
    }

    public final static synchronized CadastroRestricoesGenericos getCadastroRestricoesGenericos() throws ExcecaoCADFatal {
        inicializaCadastros();
        return cadastroRestricoesGenericos;
    }

    /**
     * Same pattern for restriction lists: setup first, then a lookup whose not-found exception
     * becomes a null result.
     */
    public final static synchronized CadastroRestricoesGenericos getCadastroRestricoesGenericos(ChaveString strConexao, String ipServidor) throws ExcecaoCADFatal {
        inicializaCadastros(strConexao, ipServidor);
        CadastroRestricoesGenericos cadRestricoes = null;
        try {
            cadRestricoes = (CadastroRestricoesGenericos)conjuntoListasRestritivasGenericas.busca(strConexao);
        } catch (ExcecaoObjetoInexistente e) {
        }
        return cadRestricoes;
    }

    /**
     * For one connection key, this creates a bank object, then a generic history list and a
     * generic restriction list that both use that bank. Each step tries the lookup first and only
     * builds in the not-found branch. The order matters: the two list repositories fetch their
     * bank through getCadastroBancoInformacoesCredito(strConexao, ipServidor), which returns null
     * unless the first step has already added the bank under this key.
     */
    private final static synchronized void inicializaCadastros(ChaveString strConexao, String ipServidor) throws ExcecaoCADFatal {
        if (cadastrosConjuntoInicializados == false) {
            // Set before building because the getter called below re-enters this method; with the
            // flag already true, that inner call returns without redoing the setup.
            cadastrosConjuntoInicializados = true;
            try {
                conjuntoBancoInformacoesCredito.busca(strConexao);
            } catch (ExcecaoObjetoInexistente e) {
                CADBancoInformacoesCredito cadBanco = new CADBancoInformacoesCredito(strConexao.toString(), ipServidor);
                try {
                    // A duplicate error is ignored, since an entry already present under this key
                    // is what the lookup was after.
                    conjuntoBancoInformacoesCredito.inclui(strConexao.toString(), cadBanco);
                } catch (ExcecaoObjetoJaExistente e1) {
                }
            }
            try {
                conjuntoListasHistoricosGenericos.busca(strConexao);
            } catch (ExcecaoObjetoInexistente e) {
                // The getter re-enters this synchronized method under the same lock, skips it
                // because of the flag, and returns the bank added in the first step.
                RepositorioHistoricosGenericos rep = new CADHistoricosGenericos(getCadastroBancoInformacoesCredito(strConexao, ipServidor));
                CadastroHistoricosGenericos cadHistGen = new CadastroHistoricosGenericos(rep, strConexao.toString());
                try {
                    conjuntoListasHistoricosGenericos.inclui(cadHistGen);               
                } catch (ExcecaoObjetoJaExistente e1) {
                }
            }
            try {
                conjuntoListasRestritivasGenericas.busca(strConexao);
            } catch (ExcecaoObjetoInexistente e) {
                RepositorioRestricoesGenericos rep = new CADRestricoesGenericos(getCadastroBancoInformacoesCredito(strConexao, ipServidor));
                CadastroRestricoesGenericos c = new CadastroRestricoesGenericos(rep, strConexao.toString());
                try {
                    conjuntoListasRestritivasGenericas.inclui(c);               
                } catch (ExcecaoObjetoJaExistente e1) {
                }
            }
        }
    }

    /**
     * Builds the default bank object first, because each of the four repositories is constructed
     * over it, and then wraps each repository in its Cadastro class.
     */
    private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal {
        if (cadastrosInicializados == false) {
            cadastrosInicializados = true;
            cadastroBancoInformacoesCredito = new CADBancoInformacoesCredito();
            RepositorioHistoricosCliente rHc = new CADHistoricosCliente(cadastroBancoInformacoesCredito);
            cadastroHistoricosCliente = new CadastroHistoricosCliente(rHc);
            RepositorioHistoricosGenericos rHg = new CADHistoricosGenericos(cadastroBancoInformacoesCredito);
            cadastroHistoricosGenericos = new CadastroHistoricosGenericos(rHg,"");
            RepositorioRestricoesCheque rRc = new CADRestricoesCheque(cadastroBancoInformacoesCredito);
            cadastroRestricoesCheque = new CadastroRestricoesCheque(rRc);
            // The flag is already true here, so this re-entrant getter call skips setup and
            // returns the cadastroBancoInformacoesCredito built a few steps earlier.
            RepositorioRestricoesGenericos rRg = new CADRestricoesGenericos(getCadastroBancoInformacoesCredito());
            cadastroRestricoesGenericos = new CadastroRestricoesGenericos(rRg, "");
        }
    }
}
