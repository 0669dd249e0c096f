/*
 * Client-side RMI proxy for a remote user-access object. Each public method packs its arguments
 * into an Object array and sends them through the RemoteRef held by RemoteStub. With them it
 * passes a cached reflective Method and a long hash that RemoteRef.invoke uses to identify the
 * remote method. The static initializer resolves those Method objects once, when the class is
 * initialized, and initialization fails if a looked-up class or signature is absent. Replies
 * arrive as Object and are cast to the declared return type. Declared exceptions pass through
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.usuarios;

import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both remote interfaces so one stub instance serves callers typed as either; which
 * interface a call is dispatched against is fixed by the Method objects resolved in the static
 * block, not by the Java type the caller uses.
 */
public final class AcessoUsuariosODI_Stub extends RemoteStub implements com.fensaro.services.dal.produtos.usuarios.IntAcessoUsuarios, com.fensaro.services.dal.IntAcessoCadastroGenerico {
    
    /**
     * RemoteStub keeps the RemoteRef in the inherited protected field ref, which every method
     * below invokes through; the stub holds no other per-instance state.
     */
    public AcessoUsuariosODI_Stub(RemoteRef ref) { super(ref); }
    
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro objetoCadastro) throws 
         com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente  {
        try {
            // Sends the record as the single argument; methodAtualiza and the hash must describe
            // the same signature, atualiza(ObjetoCadastro), for the remote side to match the call.
            ref.invoke(this, methodAtualiza, new java.lang.Object[] {objetoCadastro}, 6570940376111294388L);
        } catch (RuntimeException e) {
            // Unchecked exceptions are caught first and rethrown as they are, so the catch of
            // Exception at the end never wraps them in UnexpectedException.
            throw e;
        } catch (java.rmi.RemoteException e) {
            // RemoteException covers transport failures and is declared by every method here, so
            // it passes through unchanged.
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            // Reached only by a checked exception outside the declared list; Java does not allow
            // throwing it undeclared, so it is wrapped in UnexpectedException, itself a
            // RemoteException, with the original kept as cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void atualizaUsuario(com.fensaro.info.usuarios.Usuario u) throws 
         com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException  {
        try {
            // Same forwarding as atualiza, but methodAtualizaUsuario comes from IntAcessoUsuarios,
            // and the declared set has ExcecaoCADObjetoJaExistente in place of the
            // missing-transaction exception.
            ref.invoke(this, methodAtualizaUsuario, new java.lang.Object[] {u}, -3382662471913912100L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void backup(com.fensaro.info.tiposGerais.Chave chave) throws 
         com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException  {
        try {
            // Forwards only the key; exceptions are handled as in atualiza, listed in a different
            // order.
            ref.invoke(this, methodBackup, new java.lang.Object[] {chave}, 4074413129436199257L);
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public java.lang.Object busca(int parar, java.lang.Object parametros) throws 
         java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento  {
        try {
            // The int cannot be stored in an Object array directly, so it is boxed: busca(3, p)
            // sends {Integer 3, p}, while the static block looks the method up with int.class to
            // match the primitive parameter.
            Object $result = ref.invoke(this, methodBusca, new java.lang.Object[] {new java.lang.Integer(parar), parametros}, 5064841439779690612L);
            // The declared return type is Object, so this cast cannot fail; whatever the remote
            // call returns, null included, reaches the caller as is.
            return((java.lang.Object) $result);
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void exclui(com.fensaro.info.tiposGerais.Chave chave) throws 
         com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException  {
        try {
            // Forwards the key of the record to remove; excluiBackup below has the same shape and
            // declared exceptions.
            ref.invoke(this, methodExclui, new java.lang.Object[] {chave}, 520071928132759067L);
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave chave) throws 
         com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException  {
        try {
            ref.invoke(this, methodExcluiBackup, new java.lang.Object[] {chave}, -6114008243561588519L);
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public java.lang.Long getIdentificador() throws 
         java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal  {
        try {
            // Methods without parameters pass null rather than an empty array as the argument
            // list.
            Object $result = ref.invoke(this, methodGetIdentificador, null, -228815853881652506L);
            // The reply is cast to Long; a reply of another type raises ClassCastException, which
            // the RuntimeException catch rethrows unchanged.
            return((java.lang.Long) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public int getQuantidade() throws 
         com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento  {
        try {
            Object $result = ref.invoke(this, methodGetQuantidade, null, -978920001204475330L);
            // An int result travels as an Integer, so the reply is cast to Integer and unboxed
            // with intValue.
            return((java.lang.Integer) $result).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro objetoCadastro) throws 
         com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento  {
        try {
            // Forwards the new record; unlike atualiza, the declared set includes
            // ExcecaoCADObjetoJaExistente instead of ExcecaoCADObjetoInexistente.
            ref.invoke(this, methodInclui, new java.lang.Object[] {objetoCadastro}, -1181017694087686940L);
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void limpaBackup() throws 
         com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException  {
        try {
            // Takes no arguments, so null is passed as in getIdentificador.
            ref.invoke(this, methodLimpaBackup, null, 4557374926056999494L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    
    
    /**
     * Static initializers cannot throw checked exceptions, so ClassNotFoundException is converted
     * into NoClassDefFoundError, which aborts initialization of the stub class.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
    
    /**
     * RemoteStub is Serializable, so the stub is written to object streams when passed between
     * JVMs; both ends must agree on this value or deserialization fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    /**
     * Resolved once by the static block and read by the stub method of the same name; shared by
     * every instance of the stub.
     */
    private static java.lang.reflect.Method  methodAtualiza;
    private static java.lang.reflect.Method  methodAtualizaUsuario;
    private static java.lang.reflect.Method  methodBackup;
    private static java.lang.reflect.Method  methodBusca;
    private static java.lang.reflect.Method  methodExclui;
    private static java.lang.reflect.Method  methodExcluiBackup;
    private static java.lang.reflect.Method  methodGetIdentificador;
    private static java.lang.reflect.Method  methodGetQuantidade;
    private static java.lang.reflect.Method  methodInclui;
    private static java.lang.reflect.Method  methodLimpaBackup;
    
	/**
	 * Class cache for the static block: each field is tested for null and loaded on first use, so
	 * a repeated class such as IntAcessoCadastroGenerico is resolved only once.
	 */
	static Class classIntAcessoCadastroGenerico;
	static Class classObjetoCadastro;
	static Class classIntAcessoUsuarios;
	static Class classUsuario;
	static Class classChave;
	static Class classObject;
	
    	
    static {
        // Every lookup names the method and its exact parameter types; getMethod returns only
        // public members, which interface methods always are.
        try {
            methodAtualiza = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new java.lang.Class[] {(classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
            // The only lookup made on IntAcessoUsuarios; every other Method is taken from
            // IntAcessoCadastroGenerico.
            methodAtualizaUsuario = (classIntAcessoUsuarios!= null ? classIntAcessoUsuarios : (classIntAcessoUsuarios = loadClass("com.fensaro.services.dal.produtos.usuarios.IntAcessoUsuarios"))).getMethod("atualizaUsuario", new java.lang.Class[] {(classUsuario != null ? classUsuario : (classUsuario = loadClass("com.fensaro.info.usuarios.Usuario")))});
            methodBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new java.lang.Class[] {(classChave != null ? classChave : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
            // int.class is used because getMethod treats a primitive parameter type and its boxed
            // class as different types.
            methodBusca = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new java.lang.Class[] {int.class, (classObject != null ? classObject : (classObject = loadClass("java.lang.Object")))});
            methodExclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new java.lang.Class[] {(classChave != null ? classChave : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
            methodExcluiBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new java.lang.Class[] {(classChave != null ? classChave : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
            // An empty Class array selects the overload that takes no parameters.
            methodGetIdentificador = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new java.lang.Class[] {});
            methodGetQuantidade = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new java.lang.Class[] {});
            methodInclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {(classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
            methodLimpaBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new java.lang.Class[] {});
        } catch (java.lang.NoSuchMethodException e) {
            // Throwing an Error here fails class initialization, and any later attempt to use the
            // class gets NoClassDefFoundError.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }
}
