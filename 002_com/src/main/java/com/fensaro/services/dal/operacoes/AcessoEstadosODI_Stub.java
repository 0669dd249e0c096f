/*
 * Client-side RMI proxy for a remote record-access service: each public method packs its arguments
 * into an Object array and hands them to the inherited RemoteRef, along with a reflected Method
 * and a fixed long value. It then returns whatever the server replies. The Method objects are
 * looked up once in the static initializer against IntAcessoCadastroGenerico and shared by all
 * instances, so every call depends on that initializer having succeeded. Each method rethrows
 * runtime exceptions, RemoteException and the checked exceptions its signature declares, and wraps
 * any other checked exception in UnexpectedException. An instance keeps no state of its own beyond
 * the remote reference given to the constructor.
 */
package com.fensaro.services.dal.operacoes;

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

public final class AcessoEstadosODI_Stub
extends RemoteStub
implements IntAcessoEstados, IntAcessoCadastroGenerico {
    /**
     * RemoteStub is serializable and instances of this stub travel to clients, so this value must
     * be the same in the class copies on both sides for deserialization to succeed.
     */
    private static final long serialVersionUID = 2;
    /**
     * Set only by the static initializer and read by the matching public method; there are nine,
     * one per remote operation, and all are shared across instances.
     */
    private static Method metodoAtualiza;
    private static Method metodoBackup;
    private static Method metodoBusca;
    private static Method metodoExclui;
    private static Method metodoExcluiBackup;
    private static Method metodoGetIdentificador;
    private static Method metodoGetQuantidade;
    private static Method metodoInclui;
    private static Method metodoLimpaBackup;
    /**
     * Filled on first use by the ternaries in the static initializer, so each class name goes
     * through carregaClasse at most once during class initialization.
     */
    static Class classeIntAcessoCadastroGenerico;
    static Class classeObjetoCadastro;
    static Class classeChave;
    static Class classeObject;

    // Resolves the remote interface methods once; each call below passes its RMI method hash.
    static {
        try {
            // Parameter types must match the interface declaration exactly, or getMethod throws
            // NoSuchMethodException and the whole class fails to initialize.
            metodoAtualiza = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")));
            metodoBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", classeChave != null ? classeChave : (classeChave = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.info.tiposGerais.Chave")));
            // Integer.TYPE is the primitive int class, needed because the interface parameter is
            // int; Integer.class would not match and the lookup would fail.
            metodoBusca = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", Integer.TYPE, classeObject != null ? classeObject : (classeObject = AcessoEstadosODI_Stub.carregaClasse("java.lang.Object")));
            metodoExclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", classeChave != null ? classeChave : (classeChave = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.info.tiposGerais.Chave")));
            metodoExcluiBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", classeChave != null ? classeChave : (classeChave = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.info.tiposGerais.Chave")));
            // An empty Class array selects the overload with no parameters.
            metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[0]);
            metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[0]);
            metodoInclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")));
            metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = AcessoEstadosODI_Stub.carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[0]);
        }
        catch (NoSuchMethodException e) {
            // Turns the checked exception into an Error so a mismatch between this stub and the
            // interface stops class loading instead of leaving a null Method field behind.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The RemoteRef stored by the superclass is the ref used by every method below; this class
     * adds no further setup.
     */
    public AcessoEstadosODI_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    @Override
    public void atualiza(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
        try {
            // The array holds the arguments in parameter order. The long value is the identifier
            // the server uses to select the method, so it must stay in step with the interface
            // signature.
            this.ref.invoke(this, metodoAtualiza, new Object[]{objetoCadastro}, 6570940376111294388L);
        }
        catch (RuntimeException e) {
            // Runtime exceptions are caught ahead of the final Exception clause so they pass
            // through unchanged instead of being wrapped.
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        }
        catch (Exception e) {
            // Reached only by a checked exception not listed in this method's throws clause. A new
            // exception added to the interface method needs its own catch clause here, or callers
            // will receive it wrapped.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override
    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // Same pattern as atualiza, with the Chave as the only argument.
            this.ref.invoke(this, metodoBackup, new Object[]{chave}, 4074413129436199257L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override
    public Object busca(int indice, Object criterio) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int is boxed because invoke takes an Object array; for example, indice 3 and
            // criterio "x" are sent as {Integer 3, "x"}. The reply is returned as is, with no
            // cast.
            Object resultado = this.ref.invoke(this, metodoBusca, new Object[]{new Integer(indice), criterio}, 5064841439779690612L);
            return resultado;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, which lets this
     * helper be called inside the static initializer's expressions without a try block.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        }
        catch (ClassNotFoundException e) {
            // Only the message of the original exception is kept; its cause is not attached to the
            // Error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override
    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Here ExcecaoCADObjetoInexistente is the first declared checked exception tried after
            // RemoteException; clause order among these unrelated types does not change behaviour.
            this.ref.invoke(this, metodoExclui, new Object[]{chave}, 520071928132759067L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override
    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Sends only the key; the reply is ignored because the method returns void.
            this.ref.invoke(this, metodoExcluiBackup, new Object[]{chave}, -6114008243561588519L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override
    public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // Passing null as the argument array marks a call with no parameters. A reply that is
            // not a Long raises ClassCastException, which the RuntimeException clause rethrows.
            Long identificador = (Long)this.ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
            return identificador;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override
    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The reply is unboxed from Integer. A null reply throws NullPointerException inside
            // the try, and the RuntimeException clause passes it on to the caller.
            int quantidade = (Integer)this.ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L);
            return quantidade;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override
    public void inclui(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Unlike atualiza, this signature declares ExcecaoCADObjetoJaExistente rather than
            // ExcecaoCADObjetoInexistente, so only the former passes through unwrapped.
            this.ref.invoke(this, metodoInclui, new Object[]{objetoCadastro}, -1181017694087686940L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADObjetoJaExistente e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override
    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Same no-argument form as getQuantidade, but without a return value.
            this.ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
