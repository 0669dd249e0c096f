/*
 * Client-side RMI proxy for the garantia group access object: each call is forwarded through the
 * RemoteRef given to the constructor to the remote object, which carries out the
 * IntAcessoCadastroGenerico operation. The static initializer resolves one reflective Method per
 * operation before any instance exists. Every public method hands ref.invoke its Method, its
 * arguments packed into an Object array (null when there are none) and a fixed long. Results come
 * back as Object and are cast or unboxed to the declared return type. Each method rethrows runtime
 * exceptions, RemoteException and its declared exceptions unchanged, and wraps any other checked
 * exception in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.garantia;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.rmi.server.RemoteStub;

/**
 * IntAcessoGrupoGarantia adds no members, so every operation here comes from
 * IntAcessoCadastroGenerico, and each Method below is looked up on that interface rather than on
 * IntAcessoGrupoGarantia.
 */
public final class AcessoGrupoGarantiaODI_Stub extends RemoteStub implements IntAcessoGrupoGarantia, IntAcessoCadastroGenerico {
    /**
     * Fixed serialization version for stub instances, which are Serializable through RemoteStub;
     * changing it makes stubs serialized with the old value fail to deserialize against this
     * class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Method handles shared by all instances, one per remote operation, assigned once in the
     * static initializer; each handle is used only together with the long passed beside it in the
     * matching invoke call.
     */
    private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_2;
    private static java.lang.reflect.Method $method_exclui_3;
    private static java.lang.reflect.Method $method_excluiBackup_4;
    private static java.lang.reflect.Method $method_getIdentificador_5;
    private static java.lang.reflect.Method $method_getQuantidade_6;
    private static java.lang.reflect.Method $method_inclui_7;
    private static java.lang.reflect.Method $method_limpaBackup_8;
    
    /**
     * Cached Class objects: each is null until its first use in the static initializer loads it
     * through class$, and later lookups in the same initializer reuse the stored value.
     */
    static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static java.lang.Class class$com$csi$info$tiposGerais$Chave;
    static java.lang.Class class$java$lang$Object;
    
    static {
	// If any of the nine operations is missing from IntAcessoCadastroGenerico with exactly these
	// parameter types, getMethod throws, class initialization fails and no stub instance can be
	// created.
	try {
	    $method_atualiza_0 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("atualiza", new Class[] {
			(class$com$csi$info$tiposGerais$ObjetoCadastro != null ?
			 class$com$csi$info$tiposGerais$ObjetoCadastro :
			 (class$com$csi$info$tiposGerais$ObjetoCadastro = 
			  class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))
		    });
	    $method_backup_1 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("backup", new Class[] {
			(class$com$csi$info$tiposGerais$Chave != null ?
			 class$com$csi$info$tiposGerais$Chave :
			 (class$com$csi$info$tiposGerais$Chave = 
			  class$("com.fensaro.info.tiposGerais.Chave")))
		    });
	    // busca takes a primitive int, so its parameter list uses Integer.TYPE rather than
	    // Integer.class; a lookup with the wrapper class would not match and initialization would
	    // fail.
	    $method_busca_2 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("busca", new Class[] {
			Integer.TYPE,
			(class$java$lang$Object != null ?
			 class$java$lang$Object :
			 (class$java$lang$Object = 
			  class$("java.lang.Object")))
		    });
	    $method_exclui_3 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("exclui", new Class[] {
			(class$com$csi$info$tiposGerais$Chave != null ?
			 class$com$csi$info$tiposGerais$Chave :
			 (class$com$csi$info$tiposGerais$Chave = 
			  class$("com.fensaro.info.tiposGerais.Chave")))
		    });
	    $method_excluiBackup_4 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("excluiBackup", new Class[] {
			(class$com$csi$info$tiposGerais$Chave != null ?
			 class$com$csi$info$tiposGerais$Chave :
			 (class$com$csi$info$tiposGerais$Chave = 
			  class$("com.fensaro.info.tiposGerais.Chave")))
		    });
	    $method_getIdentificador_5 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("getIdentificador", new Class[] {});
	    $method_getQuantidade_6 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("getQuantidade", new Class[] {});
	    $method_inclui_7 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("inclui", new Class[] {
			(class$com$csi$info$tiposGerais$ObjetoCadastro != null ?
			 class$com$csi$info$tiposGerais$ObjetoCadastro :
			 (class$com$csi$info$tiposGerais$ObjetoCadastro = 
			  class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))
		    });
	    $method_limpaBackup_8 = 
		(class$com$csi$services$dal$IntAcessoCadastroGenerico != null ?
		 class$com$csi$services$dal$IntAcessoCadastroGenerico :
		 (class$com$csi$services$dal$IntAcessoCadastroGenerico = 
		  class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
		    .getMethod("limpaBackup", new Class[] {});
	} catch (java.lang.NoSuchMethodException e) {
	    // NoSuchMethodError is an Error, so it leaves class initialization as-is, and any later
	    // attempt to use the class fails with NoClassDefFoundError.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    
    /**
     * The RemoteRef is kept by the RemoteStub superclass in the protected ref field that every
     * method below calls invoke on; the stub holds no other instance state.
     */
    public AcessoGrupoGarantiaODI_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
	       com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException,
	       com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
	try {
	    // The long is the operation hash that RemoteRef.invoke takes alongside the Method to
	    // identify the call; it belongs to atualiza and stays paired with $method_atualiza_0.
	    ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
	}
	catch (java.lang.RuntimeException e) {
	    // Caught ahead of the catch-all Exception clause so unchecked failures pass through
	    // untouched instead of being wrapped in UnexpectedException.
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    // Any checked exception outside the throws list reaching here from invoke is wrapped;
	    // UnexpectedException is a RemoteException, so callers still see it through the declared
	    // RemoteException.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same forwarding and exception policy as atualiza, with the key sent as the single argument.
     */
    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
	       com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
	       com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_backup_1, new java.lang.Object[] {$param_Chave_1}, 4074413129436199257L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public java.lang.Object busca(int $param_int_1, java.lang.Object $param_Object_2)
	throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
	       com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
	       com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    // The int is boxed into an Integer because invoke only accepts an Object array; the remote
	    // result is returned as a plain Object with no further conversion.
	    return ((java.lang.Object)ref.invoke(
		this, $method_busca_2, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, 5064841439779690612L));
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    
    /**
     * Loads a class by name with Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError, which, unlike the checked exception, may escape the static initializer
     * that only catches NoSuchMethodException.
     */
    static java.lang.Class class$(java.lang.String name) {
	try {
	    return java.lang.Class.forName(name);
	} catch (java.lang.ClassNotFoundException ex) {
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
    }
    
    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
	       com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
	       com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_exclui_3, new java.lang.Object[] {$param_Chave_1}, 520071928132759067L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
	       com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
	       com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[] {$param_Chave_1}, -6114008243561588519L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public java.lang.Long getIdentificador()
	throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
	       com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
	try {
	    // No arguments are sent, so null is passed instead of an array; a remote result of a type
	    // other than Long raises ClassCastException, which the RuntimeException clause rethrows
	    // unchanged.
	    return ((java.lang.Long)ref.invoke(
		this, $method_getIdentificador_5, null, -228815853881652506L));
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public int getQuantidade()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException,
	       com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    // The remote side returns the count boxed as an Integer, which is cast and unboxed to the
	    // primitive int.
	    return ((java.lang.Integer)ref.invoke(
		this, $method_getQuantidade_6, null, -978920001204475330L)).intValue();
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Unlike atualiza, which reports a missing object, inclui declares and passes through
     * ExcecaoCADObjetoJaExistente.
     */
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
	       com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException,
	       com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    ref.invoke(this, $method_inclui_7, new java.lang.Object[] {$param_ObjetoCadastro_1}, -1181017694087686940L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void limpaBackup()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
	       java.rmi.RemoteException {
	try {
	    // Takes no arguments and returns nothing, so only exceptions can come back from this call.
	    ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	}
	catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
