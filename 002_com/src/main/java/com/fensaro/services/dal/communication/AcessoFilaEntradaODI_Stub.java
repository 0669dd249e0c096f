/*
 * Client-side RMI proxy for a remote queue and registry object. Each public method packs its
 * arguments into an Object array and hands them, with a cached reflective Method and a fixed long,
 * to the RemoteRef given to the constructor. It then casts the reply back to the declared return
 * type. Every method depends on the Method fields, so the static initializer must finish before
 * any call can work. The only state is the inherited ref and the shared static Method handles, so
 * one stub can be used by many callers.
 */
package com.fensaro.services.dal.communication;

/**
 * Implements both remote interfaces, so callers can hold it as either one. Its method set is the
 * union of the registry operations and the queue operations.
 */
public final class AcessoFilaEntradaODI_Stub extends java.rmi.server.RemoteStub implements com.fensaro.services.dal.communication.IntAcessoFilaGenerica, com.fensaro.services.dal.IntAcessoCadastroGenerico {
    /**
     * Stubs are serialized when they travel over RMI, so this fixed value keeps serialized forms
     * compatible; changing it breaks deserialization of stubs written with the old value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Method handles shared by all instances and filled once in the static block. The numeric
     * suffix is only an index, and each handle is passed to ref.invoke by the matching method
     * below.
     */
    private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_2;
    private static java.lang.reflect.Method $method_buscaListaServico_3;
    private static java.lang.reflect.Method $method_buscaPrimeiraMensagemServico_4;
    private static java.lang.reflect.Method $method_exclui_5;
    private static java.lang.reflect.Method $method_excluiBackup_6;
    private static java.lang.reflect.Method $method_getIdentificador_7;
    private static java.lang.reflect.Method $method_getQuantidade_8;
    private static java.lang.reflect.Method $method_inclui_9;
    private static java.lang.reflect.Method $method_limpaBackup_10;
    private static java.lang.reflect.Method $method_removePrimeiraMensagemServico_11;
    private static java.lang.reflect.Method $method_removeTodasMensagemPorServicoTipo_12;
    private static java.lang.reflect.Method $method_removeTodasMensagemServico_13;
    
    static {
	try {
	    // Each lookup uses the interface that declares the method: IntAcessoCadastroGenerico for
	    // registry operations, IntAcessoFilaGenerica for queue operations. The Class array must
	    // match the declared parameter types exactly, or getMethod throws NoSuchMethodException.
	    $method_atualiza_0 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("atualiza", new java.lang.Class[] {com.fensaro.info.tiposGerais.ObjetoCadastro.class});
	    $method_backup_1 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("backup", new java.lang.Class[] {com.fensaro.info.tiposGerais.Chave.class});
	    // The primitive int.class is needed here, because busca declares an int parameter;
	    // Integer.class would not match.
	    $method_busca_2 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("busca", new java.lang.Class[] {int.class, java.lang.Object.class});
	    // An empty Class array selects the no-argument method of that name.
	    $method_buscaListaServico_3 = com.fensaro.services.dal.communication.IntAcessoFilaGenerica.class.getMethod("buscaListaServico", new java.lang.Class[] {});
	    $method_buscaPrimeiraMensagemServico_4 = com.fensaro.services.dal.communication.IntAcessoFilaGenerica.class.getMethod("buscaPrimeiraMensagemServico", new java.lang.Class[] {java.lang.String.class});
	    $method_exclui_5 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("exclui", new java.lang.Class[] {com.fensaro.info.tiposGerais.Chave.class});
	    $method_excluiBackup_6 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("excluiBackup", new java.lang.Class[] {com.fensaro.info.tiposGerais.Chave.class});
	    $method_getIdentificador_7 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("getIdentificador", new java.lang.Class[] {});
	    $method_getQuantidade_8 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("getQuantidade", new java.lang.Class[] {});
	    $method_inclui_9 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("inclui", new java.lang.Class[] {com.fensaro.info.tiposGerais.ObjetoCadastro.class});
	    $method_limpaBackup_10 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("limpaBackup", new java.lang.Class[] {});
	    $method_removePrimeiraMensagemServico_11 = com.fensaro.services.dal.communication.IntAcessoFilaGenerica.class.getMethod("removePrimeiraMensagemServico", new java.lang.Class[] {java.lang.String.class});
	    // Two String classes in declared order match the two-argument removal method.
	    $method_removeTodasMensagemPorServicoTipo_12 = com.fensaro.services.dal.communication.IntAcessoFilaGenerica.class.getMethod("removeTodasMensagemPorServicoTipo", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_removeTodasMensagemServico_13 = com.fensaro.services.dal.communication.IntAcessoFilaGenerica.class.getMethod("removeTodasMensagemServico", new java.lang.Class[] {java.lang.String.class});
	} catch (java.lang.NoSuchMethodException e) {
	    // Because this is an Error, it leaves static initialization unchanged, and the JVM marks
	    // the class as failed. Any later attempt to use the stub then gets NoClassDefFoundError
	    // rather than a stub with null Method fields.
	    throw new java.lang.NoSuchMethodError("stub class initialization failed");
	}
    }
    
    // constructors
    public AcessoFilaEntradaODI_Stub(java.rmi.server.RemoteRef ref) {
	// RemoteObject stores ref in the protected field that every method below uses to reach the
	// remote object.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of atualiza(ObjetoCadastro)
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    // ref.invoke serializes the argument array, sends it with the Method and the long that
	    // identifies it to the remote side, and blocks until a reply or an exception arrives. For
	    // this void method the returned value is ignored.
	    ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
	} catch (java.lang.RuntimeException e) {
	    // The catch order matters: RuntimeException and RemoteException are caught first so the
	    // final catch-all does not wrap them, and the CAD exceptions declared by this method pass
	    // through unchanged.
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
	    // Reached only by a checked exception that the throws clause does not list. It is wrapped
	    // with the original as cause so the method keeps its declared signature.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of backup(Chave)
    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    // Same pattern as atualiza: a single Chave argument is sent, and the reply is discarded.
	    ref.invoke(this, $method_backup_1, new java.lang.Object[] {$param_Chave_1}, 4074413129436199257L);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of busca(int, Object)
    public java.lang.Object busca(int $param_int_1, java.lang.Object $param_Object_2) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    // The int is boxed into an Integer because the argument array holds only Objects, and the
	    // remote side receives it as the int parameter of busca.
	    java.lang.Object $result = ref.invoke(this, $method_busca_2, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, 5064841439779690612L);
	    // The cast to Object always succeeds, so whatever object the remote side returns,
	    // including null, goes back as-is.
	    return ((java.lang.Object)$result);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of buscaListaServico()
    public java.util.Hashtable buscaListaServico() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    // A no-argument method passes null rather than an empty array as the argument list.
	    java.lang.Object $result = ref.invoke(this, $method_buscaListaServico_3, null, 5015201966205326587L);
	    // If the reply is not a Hashtable, the cast throws ClassCastException, which the
	    // RuntimeException clause below rethrows unchanged.
	    return ((java.util.Hashtable)$result);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of buscaPrimeiraMensagemServico(String)
    public com.fensaro.info.comunicacao.MensagemFila buscaPrimeiraMensagemServico(java.lang.String $param_String_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    // The String is sent unchanged; a null String is sent as null.
	    java.lang.Object $result = ref.invoke(this, $method_buscaPrimeiraMensagemServico_4, new java.lang.Object[] {$param_String_1}, 4970404499298520317L);
	    // The reply is cast to MensagemFila, and a null reply is returned as null.
	    return ((com.fensaro.info.comunicacao.MensagemFila)$result);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of exclui(Chave)
    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    // Deletes by key on the remote side. A key the remote side does not find surfaces as
	    // ExcecaoCADObjetoInexistente through the catch below.
	    ref.invoke(this, $method_exclui_5, new java.lang.Object[] {$param_Chave_1}, 520071928132759067L);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of excluiBackup(Chave)
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    // A negative identifying long is valid, because the value is only compared, not used as a
	    // count or index.
	    ref.invoke(this, $method_excluiBackup_6, new java.lang.Object[] {$param_Chave_1}, -6114008243561588519L);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getIdentificador()
    public java.lang.Long getIdentificador() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	// The throws clause here has no ExcecaoCADObjetoInexistente, so the catch list is shorter. If
	// the remote side threw that exception anyway, the catch-all would wrap it in
	// UnexpectedException.
	try {
	    // No arguments are sent; the reply is expected to be a boxed Long.
	    java.lang.Object $result = ref.invoke(this, $method_getIdentificador_7, null, -228815853881652506L);
	    // A null reply is returned as a null Long, because no unboxing happens here.
	    return ((java.lang.Long)$result);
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
    
    // implementation of getQuantidade()
    public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
	    // The reply comes back as an Object and must be a boxed Integer.
	    java.lang.Object $result = ref.invoke(this, $method_getQuantidade_8, null, -978920001204475330L);
	    // intValue unboxes the reply. A null reply would throw NullPointerException, and a reply
	    // of another type would throw ClassCastException; both are rethrown by the
	    // RuntimeException clause.
	    return ((java.lang.Integer)$result).intValue();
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
    
    // implementation of inclui(ObjetoCadastro)
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException {
	// Unlike atualiza, this method declares ExcecaoCADObjetoJaExistente instead of
	// ExcecaoCADObjetoInexistente, and the catch list follows that difference.
	try {
	    ref.invoke(this, $method_inclui_9, new java.lang.Object[] {$param_ObjetoCadastro_1}, -1181017694087686940L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of limpaBackup()
    public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
	    // No arguments and no reply; only failures are reported, through the declared exceptions.
	    ref.invoke(this, $method_limpaBackup_10, null, 4557374926056999494L);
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
    
    // implementation of removePrimeiraMensagemServico(String)
    public void removePrimeiraMensagemServico(java.lang.String $param_String_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException {
	// Each removal method also declares ExcecaoCADSemPermissaoDeEscrita, so that exception is
	// rethrown here rather than wrapped.
	try {
	    ref.invoke(this, $method_removePrimeiraMensagemServico_11, new java.lang.Object[] {$param_String_1}, 7250757267718535668L);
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
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of removeTodasMensagemPorServicoTipo(String, String)
    public void removeTodasMensagemPorServicoTipo(java.lang.String $param_String_1, java.lang.String $param_String_2) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException {
	try {
	    // The two Strings are sent in parameter order. Swapping them would send each value as the
	    // other parameter, with no check on this side.
	    ref.invoke(this, $method_removeTodasMensagemPorServicoTipo_12, new java.lang.Object[] {$param_String_1, $param_String_2}, 2113779887995003533L);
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
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of removeTodasMensagemServico(String)
    public void removeTodasMensagemServico(java.lang.String $param_String_1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException {
	try {
	    // The same removal pattern with a single String, and the same four CAD exceptions pass
	    // through.
	    ref.invoke(this, $method_removeTodasMensagemServico_13, new java.lang.Object[] {$param_String_1}, -2306595753157013441L);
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
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static java.lang.Class class$com$csi$info$tiposGerais$Chave;
    static java.lang.Class class$java$lang$Object;
    static java.lang.Class class$com$csi$services$dal$communication$IntAcessoFilaGenerica;
    static java.lang.Class class$java$lang$String;
    
    /**
     * Loads a class by name with Class.forName, using this class's loader. A missing class becomes
     * NoClassDefFoundError carrying the original message, so callers need not handle a checked
     * exception.
     */
    static java.lang.Class class$(java.lang.String className) {
	try {
	    return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
}
