/*
 * Client-side RMI stub for the holiday access object. Each of its nine remote methods forwards the
 * call through the RemoteRef inherited from RemoteStub. The call carries three things: a Method
 * handle resolved once when the class loads, the arguments packed in an array, and a fixed method
 * hash. Any result is cast back to the declared return type. Exceptions coming back are rethrown
 * unchanged when they are runtime, remote or declared by that method, and any other checked
 * exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.scheduler;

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

public final class AcessoFeriadosODI_Stub extends RemoteStub implements IntAcessoFeriados, IntAcessoCadastroGenerico {
    /**
     * Fixed serialization version; changing it makes stubs of this class that were serialized
     * under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Reflective handles for the remote methods, assigned only in the static block below and
     * shared by every instance of the stub.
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
        try {
            // Every handle is looked up on IntAcessoCadastroGenerico, so the parameter types given
            // here must match that interface's signatures exactly; busca needs the primitive
            // int.class, not Integer.class.
            Class cls = com.fensaro.services.dal.IntAcessoCadastroGenerico.class;
            $method_atualiza_0 = cls.getMethod("atualiza", new Class[] { com.fensaro.info.tiposGerais.ObjetoCadastro.class });
            $method_backup_1 = cls.getMethod("backup", new Class[] { com.fensaro.info.tiposGerais.Chave.class });
            $method_busca_2 = cls.getMethod("busca", new Class[] { int.class, java.lang.Object.class });
            $method_exclui_3 = cls.getMethod("exclui", new Class[] { com.fensaro.info.tiposGerais.Chave.class });
            $method_excluiBackup_4 = cls.getMethod("excluiBackup", new Class[] { com.fensaro.info.tiposGerais.Chave.class });
            $method_getIdentificador_5 = cls.getMethod("getIdentificador", new Class[] { });
            $method_getQuantidade_6 = cls.getMethod("getQuantidade", new Class[] { });
            $method_inclui_7 = cls.getMethod("inclui", new Class[] { com.fensaro.info.tiposGerais.ObjetoCadastro.class });
            $method_limpaBackup_8 = cls.getMethod("limpaBackup", new Class[] { });
        } catch(NoSuchMethodException e) {
            // A single missing method makes class initialization fail, so no stub instance can be
            // created, and any later use of the class gets NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public AcessoFeriadosODI_Stub(java.rmi.server.RemoteRef ref) {
        // Keeps the remote reference that every method below passes its call to; the stub holds no
        // other per-instance state.
        super(ref);
    }

    // methods from remote interfaces

    // implementation of atualiza(ObjetoCadastro)
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro cadastro) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // The long constant is the method hash that RemoteRef.invoke takes alongside the
            // Method to identify the operation; it has to correspond to the same method on the
            // server side for the call to be dispatched.
            ref.invoke(this, $method_atualiza_0, new Object[] { cadastro }, 6570940376111294388L);
        } catch(RuntimeException e) {
            // Runtime exceptions pass straight through, including a ClassCastException or
            // NullPointerException raised by the result conversions in the methods further down.
            throw e;
        } catch(RemoteException e) {
            // Communication failures reported by the RMI runtime arrive as RemoteException and
            // reach the caller unchanged.
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch(Exception e) {
            // The declared exceptions are caught by the clauses above, so only an undeclared
            // checked exception gets here. It is wrapped in UnexpectedException, itself a
            // RemoteException, so that it fits the throws list.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of backup(Chave)
    public void backup(com.fensaro.info.tiposGerais.Chave chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // Same forwarding pattern as atualiza; only the Method handle, the hash and the
            // declared exceptions differ.
            ref.invoke(this, $method_backup_1, new Object[] { chave }, 4074413129436199257L);
        } catch(RuntimeException e) {
            throw e;
        } catch(RemoteException e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of busca(int, Object)
    public Object busca(int tipo, java.lang.Object parametro) throws RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The primitive tipo is boxed into an Integer because invoke takes an Object array.
            // Parametro is sent as is, so it must be serializable or remote for marshalling to
            // succeed.
            Object result = ref.invoke(this, $method_busca_2, new Object[] { new java.lang.Integer(tipo), parametro }, 5064841439779690612L);
            // The remote result is returned without any conversion, leaving callers to cast it
            // themselves.
            return ((java.lang.Object)result);
        } catch(RuntimeException e) {
            throw e;
        } catch(RemoteException e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static java.lang.Class class$com$csi$info$tiposGerais$Chave;
    static java.lang.Class class$java$lang$Object;
    
    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError with the
     * same message, so callers need not handle a checked exception.
     */
    static java.lang.Class class$(java.lang.String s) {
        try {
            return java.lang.Class.forName(s);
        } catch(java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    // implementation of exclui(Chave)
    public void exclui(com.fensaro.info.tiposGerais.Chave chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Forwards the key for deletion; a missing object comes back as
            // ExcecaoCADObjetoInexistente from the remote side and is rethrown below.
            ref.invoke(this, $method_exclui_3, new Object[] { chave }, 520071928132759067L);
        } catch(RuntimeException e) {
            throw e;
        } catch(RemoteException e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of excluiBackup(Chave)
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Same shape as exclui, with its own handle and hash; the two must not be swapped, or
            // the server would run the other operation.
            ref.invoke(this, $method_excluiBackup_4, new Object[] { chave }, -6114008243561588519L);
        } catch(RuntimeException e) {
            throw e;
        } catch(RemoteException e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getIdentificador()
    public java.lang.Long getIdentificador() throws RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        try {
            // A remote method with no parameters is invoked with a null argument array rather than
            // an empty one.
            Object result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
            // A null result comes back as null. Any other type than Long fails the cast with
            // ClassCastException, which the first catch rethrows.
            return ((java.lang.Long)result);
        } catch(RuntimeException e) {
            throw e;
        } catch(RemoteException e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getQuantidade()
    public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
            // The result must be a non-null Integer: null throws NullPointerException on unboxing
            // and any other type throws ClassCastException, and both surface as runtime
            // exceptions.
            return ((java.lang.Integer)result).intValue();
        } catch(RuntimeException e) {
            throw e;
        } catch(RemoteException e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of inclui(ObjetoCadastro)
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro cadastro) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Of all the methods here, only inclui can throw ExcecaoCADObjetoJaExistente, and it
            // does not declare ExcecaoCADObjetoInexistente.
            ref.invoke(this, $method_inclui_7, new Object[] { cadastro }, -1181017694087686940L);
        } catch(RuntimeException e) {
            throw e;
        } catch(RemoteException e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of limpaBackup()
    public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // The return value of invoke is discarded because limpaBackup returns nothing; errors
            // still arrive through the catches below.
            ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
        } catch(RuntimeException e) {
            throw e;
        } catch(RemoteException e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
