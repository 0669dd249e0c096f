/*
 * Client-side RMI stub that makes a remote object usable as a local IntAcessoEventos and
 * IntAcessoCadastroGenerico. The static initializer resolves one reflective Method per remote
 * operation, and class$ loads and caches the interface and parameter Class objects along the way.
 * Each public method packs its arguments into an Object array and hands them to the inherited
 * RemoteRef, together with that Method and a fixed long hash. It then returns the reply or
 * rethrows the failure. The Method fields are set once at class initialization and only read
 * afterwards, so callers only need to build the stub around a live reference.
 */
package com.fensaro.services.dal.eventos;

public final class AcessoEventosRecebimentoODI_Stub
    extends java.rmi.server.RemoteStub
    implements com.fensaro.services.dal.eventos.IntAcessoEventos, com.fensaro.services.dal.IntAcessoCadastroGenerico
{
    /**
     * Stubs reach clients by serialization, so this value must be the same on both ends or
     * deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * One reflective handle per remote operation, one per overload, so the two inclui overloads
     * get separate fields. Each is set once in the static block and passed to RemoteRef.invoke on
     * every call.
     */
    private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_2;
    private static java.lang.reflect.Method $method_exclui_3;
    private static java.lang.reflect.Method $method_excluiBackup_4;
    private static java.lang.reflect.Method $method_getIdentificador_5;
    private static java.lang.reflect.Method $method_getQuantidade_6;
    private static java.lang.reflect.Method $method_inclui_7;
    private static java.lang.reflect.Method $method_inclui_8;
    private static java.lang.reflect.Method $method_limpaBackup_9;
    
    /** 
     * cache for reflective objects, indexed by type.
     */
    static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    /**
     * Each of these fields stays null until class$ first loads it. The static block checks for
     * null before loading, so each name is looked up at most once.
     */
    static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static java.lang.Class class$com$csi$info$tiposGerais$Chave;
    static java.lang.Class class$java$lang$Object;
    
    static {
	// Any failed lookup aborts class initialization with NoSuchMethodError, so the stub cannot be
	// used at all if the interface lacks one of these signatures.
	try {
	    $method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new java.lang.Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
	    $method_backup_1 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
	    // busca is looked up with a primitive int parameter, which is why the call further down
	    // boxes its int.
	    $method_busca_2 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new java.lang.Class[] {int.class, (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")))});
	    $method_exclui_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
	    $method_excluiBackup_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
	    $method_getIdentificador_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new java.lang.Class[] {});
	    $method_getQuantidade_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new java.lang.Class[] {});
	    $method_inclui_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
	    // Same name as the previous lookup; the extra boolean.class makes getMethod select the
	    // two-argument overload.
	    $method_inclui_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro"))), boolean.class});
	    $method_limpaBackup_9 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new java.lang.Class[] {});
	} catch (java.lang.NoSuchMethodException e) {
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    
    
    /**
     * ref is stored in the RemoteRef field inherited through RemoteStub, and every method below
     * sends its call through it.
     */
    public AcessoEventosRecebimentoODI_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Forwards to the remote atualiza. The catch order matters. RuntimeException and
     * RemoteException come first so they reach the caller unchanged, then each declared checked
     * exception is rethrown as is. Only any other checked exception reaches the last catch, where
     * it is wrapped.
     */
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
	try {
	    // The long is the method hash the RMI runtime sends so the server can pick the method, so
	    // it must stay paired with the Method passed beside it.
	    ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
	} catch (java.lang.RuntimeException e) {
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
	    // UnexpectedException extends RemoteException, so callers still see only the exceptions
	    // listed in the throws clause.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same pattern as atualiza but with a Chave key. The catch list mirrors this method's throws
     * clause, so changing the remote signature means changing both.
     */
    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public java.lang.Object busca(int $param_int_1, java.lang.Object $param_Object_2) throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    // The int is boxed into an Integer because invoke takes an Object array. The int.class
	    // parameter in the paired Method tells the runtime to marshal it as a primitive.
	    java.lang.Object $result = ref.invoke(this, $method_busca_2, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, 5064841439779690612L);
	    // Returns whatever object the remote side produced, null included.
	    return ((java.lang.Object) $result);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /** 
     * returns a class representing the type with the given
     * name.
     */
    static java.lang.Class class$(java.lang.String $param_String_1) {
	// Loads the named class through this class's loader. A missing class becomes
	// NoClassDefFoundError, an Error that the static block's NoSuchMethodException catch does not
	// intercept.
	try {
	    return java.lang.Class.forName($param_String_1);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * Remote exclui keyed by a Chave; exceptions are mapped the same way as in atualiza.
     */
    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same shape as exclui, with its own Method and hash; the catch list repeats exclui's declared
     * exceptions.
     */
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public java.lang.Long getIdentificador() throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
	try {
	    // A no-argument operation passes null instead of an empty array.
	    java.lang.Object $result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
	    // The cast checks that the reply is a Long. Any other type raises ClassCastException, a
	    // RuntimeException, so it escapes through the first catch unwrapped.
	    return ((java.lang.Long) $result);
	} catch (java.lang.RuntimeException e) {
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
    
    public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    java.lang.Object $result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
	    // The remote int arrives boxed as an Integer. A null reply makes intValue throw
	    // NullPointerException, which passes out through the RuntimeException catch just like a
	    // ClassCastException would.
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Unlike the other writers, inclui declares ExcecaoCADObjetoJaExistente instead of
     * ExcecaoCADObjetoInexistente, and its catch list follows that.
     */
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1, boolean $param_boolean_2) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    // The boolean is boxed into a Boolean for the argument array, while boolean.class in the
	    // paired Method marks it as a primitive on the wire.
	    ref.invoke(this, $method_inclui_8, new java.lang.Object[] {$param_ObjetoCadastro_1, new java.lang.Boolean($param_boolean_2)}, -5519088076851982897L);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
	    // limpaBackup takes no key, so, like getIdentificador, it sends null as its argument
	    // array.
	    ref.invoke(this, $method_limpaBackup_9, null, 4557374926056999494L);
	} catch (java.lang.RuntimeException e) {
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
}
