/*
 * Client-side RMI proxy for the stores access object. Each public method packs its arguments into
 * an Object array and forwards them through the inherited RemoteRef, together with a reflected
 * Method and a fixed operation hash, then unwraps the reply. The Method objects are looked up
 * once, in the static initializer, from IntAcessoCadastroGenerico and are shared by all instances,
 * so the class cannot load if any of those signatures disappears. Every method follows the same
 * exception policy: unchecked exceptions, RemoteException and the method's declared persistence
 * exceptions pass through unchanged, while any other checked exception comes back wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.lojas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.lang.reflect.Method;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * All nine remote operations forwarded here are resolved by reflection against
 * IntAcessoCadastroGenerico, even though the class also declares IntAcessoLojas.
 */
public final class AcessoLojasODI_Stub extends RemoteStub implements IntAcessoLojas, IntAcessoCadastroGenerico {
    /**
     * Stubs reach clients by serialization, so both ends must agree on this value; changing it
     * makes peers holding the other value reject the stub.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Reflected interface methods, one per remote operation, assigned once by the static
     * initializer and read by every call; they stay null only if initialization failed, in which
     * case the class is unusable anyway.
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

    /**
     * The RemoteRef is kept by the superclass as the protected field ref, and every method below
     * sends its call through it.
     */
    public AcessoLojasODI_Stub(RemoteRef $ref) {
        super($ref);
    }

    public void atualiza(ObjetoCadastro $param_ObjetoCadastro_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // The long constant is the operation hash that RemoteRef.invoke sends so the server
            // can select the method; it belongs to atualiza(ObjetoCadastro) and must stay paired
            // with that signature.
            ref.invoke(this, $method_atualiza_0, new Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
        } catch (RuntimeException e) {
            // RuntimeException is caught first so unchecked failures reach the caller unchanged
            // instead of falling into the final wrapping clause.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            // Only checked exceptions outside atualiza's throws clause reach this point; wrapping
            // them in UnexpectedException keeps the method within its declared contract.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void backup(Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            // Same forwarding pattern as atualiza; only the Method, the hash and the declared
            // exceptions differ, and the order among the unrelated checked catch clauses does not
            // change the outcome.
            ref.invoke(this, $method_backup_1, new Object[] {$param_Chave_1}, 4074413129436199257L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object busca(int $param_int_1, Object $param_Object_2) throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // invoke takes only objects, so the int argument is boxed into an Integer here. For
            // example, busca(100, params) sends {Integer 100, params}, which the server matches to
            // busca(int, Object).
            Object $result = ref.invoke(this, $method_busca_2, new Object[] {new Integer($param_int_1), $param_Object_2}, 5064841439779690612L);
            // The reply is handed back as received; callers must cast it to whatever the requested
            // operation produces.
            return ((Object) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void exclui(Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Only the key is sent; whether the object exists is decided remotely and reported as
            // ExcecaoCADObjetoInexistente, which this method rethrows unwrapped.
            ref.invoke(this, $method_exclui_3, new Object[] {$param_Chave_1}, 520071928132759067L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void excluiBackup(Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Same single-key forwarding as exclui, with its own Method and hash; the declared
            // exceptions are identical.
            ref.invoke(this, $method_excluiBackup_4, new Object[] {$param_Chave_1}, -6114008243561588519L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public Long getIdentificador() throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        try {
            // Operations without parameters pass null as the argument list rather than an empty
            // array.
            Object $result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
            // The reply is cast to Long; a reply of any other type fails with ClassCastException,
            // which the RuntimeException clause rethrows as is.
            return ((Long) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object $result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
            // Primitive results come back boxed, so the reply is cast to Integer and unboxed
            // before returning.
            return ((Integer) $result).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void inclui(ObjetoCadastro $param_ObjetoCadastro_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // inclui is the only operation here that can report ExcecaoCADObjetoJaExistente, which
            // is passed back unwrapped when the object already exists.
            ref.invoke(this, $method_inclui_7, new Object[] {$param_ObjetoCadastro_1}, -1181017694087686940L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // No arguments and no result; only failures travel back to the caller.
            ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    static {
        // Runs once when the class loads. getMethod needs the exact parameter types, for example
        // int.class rather than Integer for busca's first parameter, or the lookup fails.
        try {
            $method_atualiza_0 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("atualiza", new Class[] {(com.fensaro.info.tiposGerais.ObjetoCadastro.class != null) ? com.fensaro.info.tiposGerais.ObjetoCadastro.class : Class.forName("com.fensaro.info.tiposGerais.ObjetoCadastro")});
            $method_backup_1 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("backup", new Class[] {(com.fensaro.info.tiposGerais.Chave.class != null) ? com.fensaro.info.tiposGerais.Chave.class : Class.forName("com.fensaro.info.tiposGerais.Chave")});
            $method_busca_2 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("busca", new Class[] {int.class, (java.lang.Object.class != null) ? java.lang.Object.class : Class.forName("java.lang.Object")});
            $method_exclui_3 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("exclui", new Class[] {(com.fensaro.info.tiposGerais.Chave.class != null) ? com.fensaro.info.tiposGerais.Chave.class : Class.forName("com.fensaro.info.tiposGerais.Chave")});
            $method_excluiBackup_4 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("excluiBackup", new Class[] {(com.fensaro.info.tiposGerais.Chave.class != null) ? com.fensaro.info.tiposGerais.Chave.class : Class.forName("com.fensaro.info.tiposGerais.Chave")});
            $method_getIdentificador_5 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("getIdentificador", new Class[] {});
            $method_getQuantidade_6 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("getQuantidade", new Class[] {});
            $method_inclui_7 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("inclui", new Class[] {(com.fensaro.info.tiposGerais.ObjetoCadastro.class != null) ? com.fensaro.info.tiposGerais.ObjetoCadastro.class : Class.forName("com.fensaro.info.tiposGerais.ObjetoCadastro")});
            $method_limpaBackup_8 = ((com.fensaro.services.dal.IntAcessoCadastroGenerico.class != null) ? com.fensaro.services.dal.IntAcessoCadastroGenerico.class : Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico")).getMethod("limpaBackup", new Class[] {});
        } catch (NoSuchMethodException e) {
            // Turning a lookup failure into an Error aborts class initialization, so the stub
            // cannot be used at all rather than failing call by call.
            throw new NoSuchMethodError("stub class initialization failed");
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError carrying the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
