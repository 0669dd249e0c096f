/*
 * Client-side RMI proxy that sends record-access operations to a remote object through the
 * RemoteRef it inherits from RemoteStub. When the class is initialized, a static block looks up
 * each operation as a java.lang.reflect.Method of IntAcessoCadastroGenerico and stores it in a
 * static field shared by every instance. Each public method packs its arguments into an Object
 * array and calls ref.invoke with the cached Method and a fixed long hash, then casts the result
 * back to the declared type. Runtime, remote and declared checked exceptions reach the caller
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.layoutSDI;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.rmi.server.RemoteStub;

/**
 * The stub implements both interfaces, so a caller can hold it as either type. Its only
 * per-instance state is the reference passed to the constructor.
 */
public final class AcessoLayoutSDIODI_Stub
    extends RemoteStub
    implements IntAcessoLayoutSDI, IntAcessoCadastroGenerico
{
    /**
     * Fixes the serial form, since RemoteStub is Serializable and stub instances travel between
     * client and server.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * These nine handles are resolved once in the static block and then only read, so all stub
     * instances can share them.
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
    
    // class variables for optional class descriptors
    static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    /**
     * These fields cache Class objects after their first load through loadClass and are null until
     * then.
     */
    static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static java.lang.Class class$com$csi$info$tiposGerais$Chave;
    static java.lang.Class class$java$lang$Object;
    
    static {
	// Each lookup uses the cached Class if it is set; otherwise it loads the class and stores it.
	// As a result, IntAcessoCadastroGenerico is loaded at most once across the nine lookups.
	try {
	    // The parameter types must match the interface signature exactly. For example, atualiza is
	    // looked up with a single ObjetoCadastro parameter, and any mismatch raises
	    // NoSuchMethodException.
	    $method_atualiza_0 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new java.lang.Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null) ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
	    $method_backup_1 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null) ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave"))});
	    // busca declares a primitive int, so it is looked up with int.class rather than
	    // Integer.class. The value is boxed later, when busca is invoked.
	    $method_busca_2 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new java.lang.Class[] {int.class, (class$java$lang$Object != null) ? class$java$lang$Object : (class$java$lang$Object = AcessoLayoutSDIODI_Stub.loadClass("java.lang.Object"))});
	    $method_exclui_3 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null) ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave"))});
	    $method_excluiBackup_4 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null) ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave"))});
	    // Methods that take no parameters are looked up with an empty Class array.
	    $method_getIdentificador_5 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new java.lang.Class[] {});
	    $method_getQuantidade_6 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new java.lang.Class[] {});
	    $method_inclui_7 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null) ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
	    $method_limpaBackup_8 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null) ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoLayoutSDIODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new java.lang.Class[] {});
	} catch (java.lang.NoSuchMethodException e) {
	    // Turning the checked exception into an Error makes class initialization fail. If any
	    // signature is absent, the stub class cannot be used at all.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    // constructors
    public AcessoLayoutSDIODI_Stub(java.rmi.server.RemoteRef ref) {
	// The superclass keeps this reference as the protected field ref, and every call below goes
	// through it.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of atualiza(ObjetoCadastro)
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
    {
	try {
	    // The long argument is the hash RemoteRef.invoke uses to pick atualiza on the server side.
	    // It must stay paired with this Method, or the server will not find the matching
	    // operation.
	    ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
	} catch (java.lang.RuntimeException e) {
	    // RuntimeException is caught before the generic Exception handler, so unchecked failures
	    // pass through unwrapped and are not reported as UnexpectedException.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // A checked exception that atualiza does not declare cannot be rethrown as it is. It is
	    // wrapped in UnexpectedException, which is a RemoteException, and the original is kept as
	    // the cause.
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    // implementation of backup(Chave)
    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
	try {
	    // backup sends its Chave as the only argument and rethrows the same three declared
	    // exception types as atualiza.
	    ref.invoke(this, $method_backup_1, new java.lang.Object[] {$param_Chave_1}, 4074413129436199257L);
	} catch (java.lang.RuntimeException e) {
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
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    // implementation of busca(int, Object)
    public java.lang.Object busca(int $param_int_1, java.lang.Object $param_Object_2)
	throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
	try {
	    // The int is boxed as Integer because invoke takes an Object array. The second argument
	    // goes out as it was given.
	    java.lang.Object $result = ref.invoke(this, $method_busca_2, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, 5064841439779690612L);
	    // The cast to Object cannot fail, so whatever the server returns reaches the caller
	    // unchanged.
	    return (java.lang.Object) $result;
	} catch (java.lang.RuntimeException e) {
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
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /** Method for class loading support */
    static java.lang.Class loadClass(java.lang.String name) {
	try {
	    // Class.forName loads and initializes the named class with the class loader of this stub.
	    return java.lang.Class.forName(name);
	}
	catch (java.lang.ClassNotFoundException e) {
	    // A missing class becomes NoClassDefFoundError, and only the original message is kept.
	    // Because it is an Error, it also aborts the static block when raised there.
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
    
    // implementation of exclui(Chave)
    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // exclui and excluiBackup differ only in the Method and hash they pass. Both send one
	    // Chave and declare the same exceptions.
	    ref.invoke(this, $method_exclui_3, new java.lang.Object[] {$param_Chave_1}, 520071928132759067L);
	} catch (java.lang.RuntimeException e) {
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
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    // implementation of excluiBackup(Chave)
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[] {$param_Chave_1}, -6114008243561588519L);
	} catch (java.lang.RuntimeException e) {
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
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    // implementation of getIdentificador()
    public java.lang.Long getIdentificador()
	throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
    {
	try {
	    // Methods without parameters pass null instead of an empty argument array.
	    java.lang.Object $result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
	    // The reply is cast to Long inside the try. A reply of another type raises
	    // ClassCastException, which the RuntimeException handler rethrows unchanged.
	    return (java.lang.Long) $result;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    // implementation of getQuantidade()
    public int getQuantidade()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
	try {
	    java.lang.Object $result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
	    // The count arrives boxed as Integer and is unboxed with intValue to match the declared
	    // int return.
	    return ((java.lang.Integer) $result).intValue();
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    // implementation of inclui(ObjetoCadastro)
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
	try {
	    // inclui is the only operation here that declares ExcecaoCADObjetoJaExistente. Like the
	    // other declared exceptions, it is rethrown unchanged.
	    ref.invoke(this, $method_inclui_7, new java.lang.Object[] {$param_ObjetoCadastro_1}, -1181017694087686940L);
	} catch (java.lang.RuntimeException e) {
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
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    // implementation of limpaBackup()
    public void limpaBackup()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // limpaBackup takes no key and returns nothing, so it sends null arguments and ignores the
	    // result of invoke.
	    ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
}
