/*
 * Coordinates insert, lookup, update, delete and listing of Banco records on top of a repository
 * obtained through reflection. Callers get the one shared controller from getMyInstance, which
 * builds it through TransactionProxy on first use and keeps it in a static field. Every operation
 * resolves the IntRepositorioBancos Class object, caches it in a static field shared by all
 * methods, asks FabricaReflection for a repository and delegates to it. Insert, update and delete
 * first query the repository with the bank number as a string key and reject the call when the
 * record's presence does not fit the operation; fatal repository errors are mostly rewrapped as
 * ExcecaoErroCAD.
 */
package com.fensaro.components.sp.banco;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.utilities.persistence.FabricaReflection;
import com.fensaro.utilities.transaction.TransactionProxy;

import java.util.Collection;

public class ControladorBancos {
    /**
     * Shared instance handed out by getMyInstance; null until the first call.
     */
    private static ControladorBancos instancia;
    /**
     * Message code carried by the duplicate-record exception in inclui and by the ExcecaoLocal
     * that wraps a fatal repository error there.
     */
    private static final String DAL02 = "DAL02";
    /**
     * Message code carried by the not-found exception raised in exclui and atualiza.
     */
    private static final String DAL03 = "DAL03";
    /**
     * Lazily filled cache of this class's Class object, read and written only by getMyInstance.
     */
    static Class classeControladorBancos;
    /**
     * Lazily filled cache of the repository interface's Class object; whichever operation runs
     * first fills it and the others reuse it.
     */
    static Class classeIntRepositorioBancos;

    public static ControladorBancos getMyInstance() {
        if (instancia == null) {
            Class classe = classeControladorBancos;
            if (classe == null) {
                try {
                    // The checked ClassNotFoundException is rethrown as the unchecked
                    // NoClassDefFoundError, so callers need not declare it.
                    classe = Class.forName("com.fensaro.components.sp.banco.ControladorBancos");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                classeControladorBancos = classe;
            }
            // The instance comes from TransactionProxy.getInstance rather than a constructor and
            // is cast back to ControladorBancos; later calls return this same object.
            instancia = (ControladorBancos) TransactionProxy.getInstance(classe);
        }
        return instancia;
    }

    /**
     * Adds a bank only when no record exists for its number: for bank number 341 the key is "341",
     * and a positive consulta raises ExcecaoObjetoJaExistente with DAL02 before rep.inclui is
     * reached.
     */
    public void inclui(final Banco banco)
            throws ExcecaoErroCAD, ExcecaoObjetoJaExistente, ExcecaoLayoutInvalido{
        System.out.println("::ControladorBancos::inserirBanco:: vai instanciar o repositorio via reflection");
        try {
            Class classe = classeIntRepositorioBancos;
            if (classe == null) {
                try {
                    classe = Class.forName("com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                classeIntRepositorioBancos = classe;
            }
            IntRepositorioBancos rep = (IntRepositorioBancos) FabricaReflection.getRepGenerico(classe);
            // Appending an empty string turns the int bank number into its decimal text, the same
            // key form atualiza and the web actions build.
            ChaveString chave = new ChaveString(banco.getNumeroBanco() + "");
            if(rep.consulta(chave)){
                          System.out.println(
                              "::ControladorBancos::inserirTipoOcorrencia::Tipo Ocorrencia ja esta cadastrado no sistema");
                          throw new ExcecaoObjetoJaExistente(DAL02);
            }
            rep.inclui(banco);
        } catch (ExcecaoCADFatal e) {
              // A fatal repository error is wrapped first in an ExcecaoLocal tagged DAL02 and then
              // in ExcecaoErroCAD, so callers receive only the checked ExcecaoErroCAD for it.
              throw new ExcecaoErroCAD(new ExcecaoLocal(DAL02, e));
        }
    }

    /**
     * Returns whatever the repository yields for the key, with no prior consulta; a fatal
     * repository error comes out as ExcecaoErroCAD even though ExcecaoCADFatal is also declared.
     */
    public Banco busca(final Chave chave)
            throws ExcecaoObjetoInexistente,
                   ExcecaoCADObjetoInexistente,
                   ExcecaoCADNaoHaTransacaoEmAndamento,
                   ExcecaoCADFatal,
                   ExcecaoErroCAD {
        try {
            Class classe = classeIntRepositorioBancos;
            if (classe == null) {
                try {
                    classe = Class.forName("com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                classeIntRepositorioBancos = classe;
            }
            IntRepositorioBancos rep = (IntRepositorioBancos) FabricaReflection.getRepGenerico(classe);
            return rep.busca(chave);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Deletes only an existing bank: a negative consulta raises ExcecaoObjetoInexistente with
     * DAL03, which the catch below turns straight into ExcecaoErroCAD, as it does for a
     * referential-integrity failure. ExcecaoCADFatal is not caught here and reaches the caller
     * unchanged.
     */
    public void exclui(final ChaveString  chave)
            throws ExcecaoCADObjetoInexistente,
                   ExcecaoCADSemPermissaoDeEscrita,
                   ExcecaoCADNaoHaTransacaoEmAndamento,
                   ExcecaoCADFatal,
                   ExcecaoErroCAD {
        try {
            Class classe = classeIntRepositorioBancos;
            if (classe == null) {
                try {
                    classe = Class.forName("com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                classeIntRepositorioBancos = classe;
            }
            IntRepositorioBancos rep = (IntRepositorioBancos) FabricaReflection.getRepGenerico(classe);
            System.out.println("chegou no excluir" + chave);
            if(!rep.consulta(chave)){
                       System.out.println("banco não está cadastrado no sistema");
                       throw new ExcecaoObjetoInexistente(DAL03);
            }
            rep.exclui(chave);
        } catch (ExcecaoObjetoInexistente eoInexistente2) {
                throw new ExcecaoErroCAD(eoInexistente2);
        } catch (ExcecaoIntegridadeReferencial eir) {
                throw new ExcecaoErroCAD(eir);
        }
    }

    /**
     * Updates an existing bank, keyed by number as in inclui. The prints run before the existence
     * check and call getCodigo on both layouts, so both layouts must be non-null. Unlike in
     * exclui, the DAL03 not-found exception leaves this method unwrapped.
     */
    public void atualiza(Banco banco)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADSemPermissaoDeEscrita,
               ExcecaoCADFatal,
               ExcecaoErroCAD,
               ExcecaoObjetoInexistente {
        try {
            Class classe = classeIntRepositorioBancos;
            if (classe == null) {
                try {
                    classe = Class.forName("com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                classeIntRepositorioBancos = classe;
            }
            IntRepositorioBancos rep = (IntRepositorioBancos) FabricaReflection.getRepGenerico(classe);
            ChaveString chave = new ChaveString(banco.getNumeroBanco() + "");

            System.out.println("VALORES NO CONTROLADOR - ATUALIZA");
            System.out.println("CODIGO= " + banco.getNumero());
            System.out.println("DESCRICAO= " + banco.getNomeBanco());
            System.out.println("NUMERO VERSAO= " + banco.getNumeroVersao());
            System.out.println("COD LAYOUT= " + banco.getLayout().getCodigo());
            System.out.println("COD LAYOUTAUT= " +banco.getLayoutAutenticacao().getCodigo());
            System.out.println("DATA VALIDADE= " + banco.getDataInicioValidade());
            if(!rep.consulta(chave)){
              System.out.println(
                  "::ControladorBancos::alterarTipoOcorrencia::Banco não está cadastrado no sistema");
              throw new ExcecaoObjetoInexistente(DAL03);
           }
         rep.atualiza(banco);
        } catch (ExcecaoCADFatal e) {
                throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Returns the repository's collection of all banks from its no-argument busca; fatal
     * repository errors become ExcecaoErroCAD.
     */
    public Collection pesquisar()
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        try {
            Class classe = classeIntRepositorioBancos;
            if (classe == null) {
                try {
                    classe = Class.forName("com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                classeIntRepositorioBancos = classe;
            }
            IntRepositorioBancos rep = (IntRepositorioBancos) FabricaReflection.getRepGenerico(classe);
            return rep.busca();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }
}
