/*
 * Client-side RMI stub that makes the generic registry operations (update, backup, search, delete,
 * count, identifier, insert, clear backup) callable on a remote object. Each method packs its
 * arguments into an Object array and passes them to the inherited RemoteRef with a Method handle
 * and a long hash. It then returns or unboxes the result, or sorts whatever is thrown. The Method
 * handles are resolved once in the static initializer, which must succeed before any call can run.
 */
package com.fensaro.services.dal.produtos.pagamento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Both interfaces are implemented, but every Method handle below is looked up on
 * IntAcessoCadastroGenerico, so remote dispatch always follows that interface's signatures.
 */
public final class AcessoCategoriaPlanosPagamentosODI_Stub extends RemoteStub implements IntAcessoCategoriaPlanosPagamentos, IntAcessoCadastroGenerico {

    /**
     * RemoteStub keeps this reference as the inherited ref field that every method calls. A null
     * ref makes each call fail with a NullPointerException, which the RuntimeException branch
     * rethrows unchanged.
     */
    public AcessoCategoriaPlanosPagamentosODI_Stub(RemoteRef $ref)
            {
        super($ref);
    }

    public void atualiza(ObjetoCadastro objetocadastro)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException,
            ExcecaoCADObjetoInexistente {
        try {
            // The long argument is the method hash that RemoteRef.invoke sends to identify the
            // remote method, so it stays paired with this exact signature. The result is discarded
            // because atualiza is void.
            ref.invoke(this, $method_atualiza_0, new Object[]{objetocadastro}, 6570940376111294388L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw (ExcecaoCADObjetoInexistente) excecaocadobjetoinexistente;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    public void backup(Chave chave)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // The key travels as the single element of the argument array. The handling is the
            // same as in atualiza, but with the exception set this method declares.
            ref.invoke(this, $method_backup_1, new Object[]{chave}, 4074413129436199257L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw (ExcecaoCADObjetoInexistente) excecaocadobjetoinexistente;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    public Object busca(int i, Object obj)
            throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int is boxed because the argument array holds only objects. The remote result is
            // returned as a plain Object, and its concrete type depends on the option i and on the
            // server.
            return ref.invoke(this, $method_busca_2,
                    new Object[]{new Integer(i), obj}, 5064841439779690612L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw (ExcecaoCADObjetoInexistente) excecaocadobjetoinexistente;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    public void exclui(Chave chave)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Same shape as backup: the only differences are the Method handle and the hash.
            ref.invoke(this, $method_exclui_3, new Object[]{chave}, 520071928132759067L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw (ExcecaoCADObjetoInexistente) excecaocadobjetoinexistente;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    public void excluiBackup(Chave chave)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Uses the same argument and exception pattern as exclui but targets excluiBackup, so
            // the two differ only in Method handle and hash.
            ref.invoke(this, $method_excluiBackup_4, new Object[]{chave}, -6114008243561588519L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw (ExcecaoCADObjetoInexistente) excecaocadobjetoinexistente;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    public Long getIdentificador()
            throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // A null argument array is passed for this no-argument method. If the server returns
            // something other than a Long, the cast fails with a ClassCastException, which the
            // first catch rethrows.
            return (Long) ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    public int getQuantidade()
            throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The result is cast to Integer and then unboxed, so a null remote result would raise
            // a NullPointerException here.
            return ((Integer) ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L)).
                    intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    public void inclui(ObjetoCadastro objetocadastro)
            throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Unlike atualiza, this method declares ExcecaoCADObjetoJaExistente instead of
            // ExcecaoCADObjetoInexistente, and that is the exception rethrown for an insert of an
            // existing object.
            ref.invoke(this, $method_inclui_7, new Object[]{objetocadastro}, -1181017694087686940L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (ExcecaoCADObjetoJaExistente excecaocadobjetojaexistente) {
            throw (ExcecaoCADObjetoJaExistente) excecaocadobjetojaexistente;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    public void limpaBackup()
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // A no-argument void call; a null argument array is sent and the result is ignored.
            ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw (ExcecaoCADFatal) excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw (ExcecaoCADNaoHaTransacaoEmAndamento) excecaocadnohatransacaoemandamento;
        } catch (Exception $ex) {
            throw new UnexpectedException("undeclared checked exception", $ex);
        }
    }

    /**
     * Fixes the serialized form version of this stub, which is Serializable through RemoteStub.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Set once in the static initializer and shared by all stub instances. The numeric suffix only
     * follows declaration order.
     */
    private static Method $method_atualiza_0;
    private static Method $method_backup_1;
    private static Method $method_busca_2;
    private static Method $method_exclui_3;
    private static Method $method_excluiBackup_4;
    private static Method $method_getIdentificador_5;
    private static Method $method_getQuantidade_6;
    private static Method $method_inclui_7;
    private static Method $method_limpaBackup_8;

    static {
        // Each handle must match a method of IntAcessoCadastroGenerico by name and parameter
        // types. A renamed or retyped interface method makes the lookup fail.
        try {
            $method_atualiza_0 = IntAcessoCadastroGenerico.class.getMethod("atualiza", new Class[]{ObjetoCadastro.class});
            $method_backup_1 = IntAcessoCadastroGenerico.class.getMethod("backup", new Class[]{Chave.class});
            // Integer.TYPE is the primitive int class. It matches busca(int, Object), whereas
            // Integer.class would match no method and the lookup would fail.
            $method_busca_2 = IntAcessoCadastroGenerico.class.getMethod("busca", new Class[]{Integer.TYPE, java.lang.Object.class});
            $method_exclui_3 = IntAcessoCadastroGenerico.class.getMethod("exclui", new Class[]{Chave.class});
            $method_excluiBackup_4 = IntAcessoCadastroGenerico.class.getMethod("excluiBackup", new Class[]{Chave.class});
            $method_getIdentificador_5 = IntAcessoCadastroGenerico.class.getMethod("getIdentificador", new Class[0]);
            $method_getQuantidade_6 = IntAcessoCadastroGenerico.class.getMethod("getQuantidade", new Class[0]);
            $method_inclui_7 = IntAcessoCadastroGenerico.class.getMethod("inclui", new Class[]{ObjetoCadastro.class});
            $method_limpaBackup_8 = IntAcessoCadastroGenerico.class.getMethod("limpaBackup", new Class[0]);
        } catch (NoSuchMethodException e) {
            // Because NoSuchMethodError is an Error, it escapes the initializer directly. The
            // class is then marked unusable, and later attempts to use it fail with
            // NoClassDefFoundError.
            throw new NoSuchMethodError(
                    "stub class initialization failed");
        }
    }
}
