/*
 * Acts as the client-side proxy for a remote object that implements IntAcessoTransacoes and
 * IntAcessoCadastroGenerico: each method packs its arguments into an Object array and hands them,
 * with a reflected Method and a fixed long hash, to the RemoteRef given to the constructor. The
 * reflected Method objects are resolved once in the static initializer and shared by all
 * instances, so the class cannot load if any looked-up signature is missing from its interface.
 * Results come back as Object and are cast or unboxed to the declared return type. Runtime
 * exceptions, RemoteException and each method's declared checked exceptions are rethrown
 * unchanged, while any other checked exception is wrapped in java.rmi.UnexpectedException. Apart
 * from the shared Method table, the only state is the inherited remote reference, so this side
 * imposes no order on calls.
 */
package com.fensaro.services.dal.transacoes;

/**
 * Implementing both interfaces lets callers hold the same proxy as either type, and extending
 * RemoteStub gives it the protected ref field that every method below calls through. The class is
 * final, so the set of forwarded methods is fixed here.
 */
public final class AcessoTransacoesODI_Stub extends java.rmi.server.RemoteStub
    implements com.fensaro.services.dal.transacoes.IntAcessoTransacoes, com.fensaro.services.dal.IntAcessoCadastroGenerico
{
    /**
     * Pins the serialized form of the proxy. An instance serialized on one side deserializes only
     * against a class whose serialVersionUID is also 2; changing it breaks exchange with peers
     * that still hold the old value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * One static Method per remote operation, filled once by the static initializer and read by
     * every instance. Overloads such as the two apagaTransacoesAteData variants get separate
     * fields, because each overload has its own reflected Method and its own hash on the wire.
     */
    private static java.lang.reflect.Method $method_apagaTransacoesAteData_0;
    private static java.lang.reflect.Method $method_apagaTransacoesAteData_1;
    private static java.lang.reflect.Method $method_atualiza_2;
    private static java.lang.reflect.Method $method_atualizaDadoRecebimento_3;
    private static java.lang.reflect.Method $method_atualizaStatusSP_4;
    private static java.lang.reflect.Method $method_backup_5;
    private static java.lang.reflect.Method $method_busca_6;
    private static java.lang.reflect.Method $method_buscaTransacaoPedido_7;
    private static java.lang.reflect.Method $method_buscaUltimaTransacaoVendaPapaFilaProcessada_8;
    private static java.lang.reflect.Method $method_buscaUltimaTransacaoVendaProcessada_9;
    private static java.lang.reflect.Method $method_decrementaIdentificador_10;
    private static java.lang.reflect.Method $method_exclui_11;
    private static java.lang.reflect.Method $method_excluiBackup_12;
    private static java.lang.reflect.Method $method_getIdentificador_13;
    private static java.lang.reflect.Method $method_getIdentificadorPorLoja_14;
    private static java.lang.reflect.Method $method_getQuantidade_15;
    private static java.lang.reflect.Method $method_inclui_16;
    private static java.lang.reflect.Method $method_inclui_17;
    private static java.lang.reflect.Method $method_incluiInformeExcecao_18;
    private static java.lang.reflect.Method $method_insereEvento_19;
    private static java.lang.reflect.Method $method_insereEvento_20;
    private static java.lang.reflect.Method $method_insereEventoPagamento_21;
    private static java.lang.reflect.Method $method_insereEventoPagamento_22;
    private static java.lang.reflect.Method $method_limpa_23;
    private static java.lang.reflect.Method $method_limpaBackup_24;
    private static java.lang.reflect.Method $method_substitui_25;
    
    static {
	// Runs once at class initialization, before any proxy method can run, so every $method_ field
	// is non-null when a method reads it. Each lookup needs the exact name and parameter class
	// array, including primitive int.class and boolean.class; a wrapper class such as
	// Integer.class would not match an int parameter and would fail the lookup.
	try {
	    // The Data-only overload; the next line looks up the (Data, int) overload, and the two are
	    // told apart only by their parameter arrays.
	    $method_apagaTransacoesAteData_0 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("apagaTransacoesAteData", new java.lang.Class[] {com.fensaro.info.datas.Data.class});
	    $method_apagaTransacoesAteData_1 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("apagaTransacoesAteData", new java.lang.Class[] {com.fensaro.info.datas.Data.class, int.class});
	    // This and the other generic operations (backup, busca, exclui, excluiBackup,
	    // getIdentificador, getQuantidade, inclui, limpa, limpaBackup) are resolved on
	    // IntAcessoCadastroGenerico, the rest on IntAcessoTransacoes. Moving a method between the
	    // interfaces requires changing the class named here, or getMethod may no longer find it.
	    $method_atualiza_2 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("atualiza", new java.lang.Class[] {com.fensaro.info.tiposGerais.ObjetoCadastro.class});
	    // The parameter order here must match the boxing order used later in
	    // atualizaDadoRecebimento, since the server reads the argument array by position against
	    // this signature.
	    $method_atualizaDadoRecebimento_3 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("atualizaDadoRecebimento", new java.lang.Class[] {com.fensaro.info.transacoes.ChaveTransacao.class, com.fensaro.info.recebimentos.DadosRecebimento.class, int.class, int.class, java.lang.String.class, boolean.class, boolean.class});
	    $method_atualizaStatusSP_4 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("atualizaStatusSP", new java.lang.Class[] {com.fensaro.info.transacoes.ChaveTransacao.class, boolean.class});
	    $method_backup_5 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("backup", new java.lang.Class[] {com.fensaro.info.tiposGerais.Chave.class});
	    $method_busca_6 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("busca", new java.lang.Class[] {int.class, java.lang.Object.class});
	    $method_buscaTransacaoPedido_7 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("buscaTransacaoPedido", new java.lang.Class[] {java.lang.String.class, com.fensaro.info.datas.Data.class, java.lang.String.class});
	    $method_buscaUltimaTransacaoVendaPapaFilaProcessada_8 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("buscaUltimaTransacaoVendaPapaFilaProcessada", new java.lang.Class[] {java.lang.String.class, com.fensaro.info.datas.Data.class});
	    $method_buscaUltimaTransacaoVendaProcessada_9 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("buscaUltimaTransacaoVendaProcessada", new java.lang.Class[] {java.lang.String.class, com.fensaro.info.datas.Data.class});
	    // An empty Class array matches only the no-argument form of decrementaIdentificador.
	    $method_decrementaIdentificador_10 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("decrementaIdentificador", new java.lang.Class[] {});
	    $method_exclui_11 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("exclui", new java.lang.Class[] {com.fensaro.info.tiposGerais.Chave.class});
	    $method_excluiBackup_12 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("excluiBackup", new java.lang.Class[] {com.fensaro.info.tiposGerais.Chave.class});
	    $method_getIdentificador_13 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("getIdentificador", new java.lang.Class[] {});
	    $method_getIdentificadorPorLoja_14 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("getIdentificadorPorLoja", new java.lang.Class[] {java.lang.String.class});
	    $method_getQuantidade_15 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("getQuantidade", new java.lang.Class[] {});
	    $method_inclui_16 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("inclui", new java.lang.Class[] {com.fensaro.info.tiposGerais.ObjetoCadastro.class});
	    // Second inclui overload with an extra boolean; without boolean.class in the array this
	    // lookup would resolve the one-argument form instead.
	    $method_inclui_17 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("inclui", new java.lang.Class[] {com.fensaro.info.tiposGerais.ObjetoCadastro.class, boolean.class});
	    $method_incluiInformeExcecao_18 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("incluiInformeExcecao", new java.lang.Class[] {com.fensaro.info.transacoes.ChaveTransacao.class, com.fensaro.services.exceptions.manager.InformeExcecao.class});
	    $method_insereEvento_19 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("insereEvento", new java.lang.Class[] {com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao.class, com.fensaro.info.transacoes.ChaveTransacao.class});
	    $method_insereEvento_20 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("insereEvento", new java.lang.Class[] {com.fensaro.info.transacoes.venda.EventoTransacao.class, com.fensaro.info.transacoes.ChaveTransacao.class});
	    $method_insereEventoPagamento_21 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("insereEventoPagamento", new java.lang.Class[] {com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao.class, com.fensaro.info.transacoes.ChaveTransacao.class});
	    $method_insereEventoPagamento_22 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("insereEventoPagamento", new java.lang.Class[] {com.fensaro.info.transacoes.venda.EventoTransacao.class, com.fensaro.info.transacoes.ChaveTransacao.class});
	    $method_limpa_23 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("limpa", new java.lang.Class[] {});
	    $method_limpaBackup_24 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("limpaBackup", new java.lang.Class[] {});
	    $method_substitui_25 = com.fensaro.services.dal.transacoes.IntAcessoTransacoes.class.getMethod("substitui", new java.lang.Class[] {com.fensaro.info.transacoes.Transacao.class});
	} catch (java.lang.NoSuchMethodException e) {
	    // NoSuchMethodError is an Error, so it leaves the static initializer as is instead of
	    // being wrapped in ExceptionInInitializerError; the class is then marked as failed and
	    // later attempts to use it throw NoClassDefFoundError.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    // constructors
    public AcessoTransacoesODI_Stub(java.rmi.server.RemoteRef ref) {
	// RemoteStub stores the reference in the inherited ref field; every method forwards through
	// it, so the proxy reaches only the remote object this reference points to.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of apagaTransacoesAteData(Data)
    public int apagaTransacoesAteData(com.fensaro.info.datas.Data $param_Data_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // RemoteRef.invoke marshals the argument array, sends it with the long hash that
	    // identifies this exact signature, and blocks for the reply. The hash must stay in step
	    // with the server side for (Data); the (Data, int) overload uses a different one.
	    Object $result = ref.invoke(this, $method_apagaTransacoesAteData_0, new java.lang.Object[] {$param_Data_1}, -4010444826548549886L);
	    // The remote int return arrives boxed as Integer and is unboxed here. A reply of another
	    // type would raise ClassCastException, which the RuntimeException branch passes on
	    // unchanged.
	    return ((java.lang.Integer) $result).intValue();
	} catch (java.lang.RuntimeException e) {
	    // RuntimeException is caught first so that unchecked failures, including any from the cast
	    // above, reach the caller as themselves instead of falling into the final Exception branch
	    // and being wrapped.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    // Transport and marshalling failures arrive as RemoteException and are rethrown so the
	    // caller sees the cause as is.
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // Only checked exceptions this method does not declare reach here. UnexpectedException is
	    // itself a RemoteException, so the method still throws only what its signature lists.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of apagaTransacoesAteData(Data, int)
    public int apagaTransacoesAteData(com.fensaro.info.datas.Data $param_Data_1, int $param_int_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // The int is boxed into an Integer because invoke accepts only an Object array; the server
	    // unboxes it against the int.class parameter recorded for this overload.
	    Object $result = ref.invoke(this, $method_apagaTransacoesAteData_1, new java.lang.Object[] {$param_Data_1, new java.lang.Integer($param_int_2)}, -8097534673434266437L);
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
    
    // implementation of atualiza(ObjetoCadastro)
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
    {
	try {
	    // atualiza returns void, so the value from invoke is not read. Its declared set adds
	    // ExcecaoCADObjetoInexistente, which is passed through rather than wrapped.
	    ref.invoke(this, $method_atualiza_2, new java.lang.Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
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
    
    // implementation of atualizaDadoRecebimento(ChaveTransacao, DadosRecebimento, int, int, String, boolean, boolean)
    public void atualizaDadoRecebimento(com.fensaro.info.transacoes.ChaveTransacao $param_ChaveTransacao_1, com.fensaro.info.recebimentos.DadosRecebimento $param_DadosRecebimento_2, int $param_int_3, int $param_int_4, java.lang.String $param_String_5, boolean $param_boolean_6, boolean $param_boolean_7)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
	try {
	    // Seven arguments are boxed in the same order as the reflected signature: the two ints
	    // become Integer and the two booleans Boolean, in that position. Swapping two same-typed
	    // arguments here would compile and send them to the wrong parameters.
	    ref.invoke(this, $method_atualizaDadoRecebimento_3, new java.lang.Object[] {$param_ChaveTransacao_1, $param_DadosRecebimento_2, new java.lang.Integer($param_int_3), new java.lang.Integer($param_int_4), $param_String_5, new java.lang.Boolean($param_boolean_6), new java.lang.Boolean($param_boolean_7)}, -2907797154085375314L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    // atualizaDadoRecebimento does not list ExcecaoCADNaoHaTransacaoEmAndamento, so if the
	    // remote side raised it, it would take the Exception branch below and arrive wrapped in
	    // UnexpectedException.
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of atualizaStatusSP(ChaveTransacao, boolean)
    public void atualizaStatusSP(com.fensaro.info.transacoes.ChaveTransacao $param_ChaveTransacao_1, boolean $param_boolean_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException
    {
	try {
	    // The boolean is sent boxed as Boolean. This method's declared set is one of two shapes
	    // that also includes ExcecaoCADSemPermissaoDeEscrita.
	    ref.invoke(this, $method_atualizaStatusSP_4, new java.lang.Object[] {$param_ChaveTransacao_1, new java.lang.Boolean($param_boolean_2)}, -8692516331335722047L);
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
	    // ExcecaoCADSemPermissaoDeEscrita is passed through only for the methods that declare it,
	    // atualizaStatusSP and both insereEventoPagamento overloads; elsewhere it would come back
	    // wrapped.
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of backup(Chave)
    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
	try {
	    // The Chave argument is sent as is and no return value is read; the declared exceptions
	    // appear in a different order, but catch order among these unrelated checked types does
	    // not change which branch matches.
	    ref.invoke(this, $method_backup_5, new java.lang.Object[] {$param_Chave_1}, 4074413129436199257L);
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
    
    // implementation of busca(int, Object)
    public java.lang.Object busca(int $param_int_1, java.lang.Object $param_Object_2)
	throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
	try {
	    // busca returns Object, so the reply is handed back without a cast and the caller must
	    // cast it; a null reply is returned as null.
	    Object $result = ref.invoke(this, $method_busca_6, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, 5064841439779690612L);
	    return ($result);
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
    
    // implementation of buscaTransacaoPedido(String, Data, String)
    public com.fensaro.info.transacoes.venda.TransVendaComPedido buscaTransacaoPedido(java.lang.String $param_String_1, com.fensaro.info.datas.Data $param_Data_2, java.lang.String $param_String_3)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_buscaTransacaoPedido_7, new java.lang.Object[] {$param_String_1, $param_Data_2, $param_String_3}, -2600718367037645596L);
	    // The reply is cast to TransVendaComPedido; a reply of any other type surfaces as
	    // ClassCastException through the RuntimeException branch.
	    return ((com.fensaro.info.transacoes.venda.TransVendaComPedido) $result);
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
    
    // implementation of buscaUltimaTransacaoVendaPapaFilaProcessada(String, Data)
    public com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel buscaUltimaTransacaoVendaPapaFilaProcessada(java.lang.String $param_String_1, com.fensaro.info.datas.Data $param_Data_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
	try {
	    // Same argument types and return type as buscaUltimaTransacaoVendaProcessada below; only
	    // the reflected Method and the hash select which remote operation runs.
	    Object $result = ref.invoke(this, $method_buscaUltimaTransacaoVendaPapaFilaProcessada_8, new java.lang.Object[] {$param_String_1, $param_Data_2}, 5068650682446968570L);
	    return ((com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel) $result);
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
    
    // implementation of buscaUltimaTransacaoVendaProcessada(String, Data)
    public com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel buscaUltimaTransacaoVendaProcessada(java.lang.String $param_String_1, com.fensaro.info.datas.Data $param_Data_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
	try {
	    // Sharing a signature with the method above means a wrong hash or Method field here would
	    // silently run the other operation, so each pair must stay matched.
	    Object $result = ref.invoke(this, $method_buscaUltimaTransacaoVendaProcessada_9, new java.lang.Object[] {$param_String_1, $param_Data_2}, -2005500435991869448L);
	    return ((com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel) $result);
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
    
    // implementation of decrementaIdentificador()
    public java.lang.String decrementaIdentificador()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // null stands for an empty argument list, since decrementaIdentificador takes no
	    // parameters; the reply is cast to String.
	    Object $result = ref.invoke(this, $method_decrementaIdentificador_10, null, -5117260765618958770L);
	    return ((java.lang.String) $result);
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
    
    // implementation of exclui(Chave)
    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // exclui sends only the Chave and reads no result; it is resolved on
	    // IntAcessoCadastroGenerico.
	    ref.invoke(this, $method_exclui_11, new java.lang.Object[] {$param_Chave_1}, 520071928132759067L);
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
    
    // implementation of excluiBackup(Chave)
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // Same argument shape and exceptions as exclui, told apart on the wire only by its own
	    // Method and hash.
	    ref.invoke(this, $method_excluiBackup_12, new java.lang.Object[] {$param_Chave_1}, -6114008243561588519L);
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
    
    // implementation of getIdentificador()
    public java.lang.Long getIdentificador()
	throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
    {
	try {
	    // The reply is cast to the boxed Long named by the return type, not unboxed, so a null
	    // reply reaches the caller as null.
	    Object $result = ref.invoke(this, $method_getIdentificador_13, null, -228815853881652506L);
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
    
    // implementation of getIdentificadorPorLoja(String)
    public java.lang.String getIdentificadorPorLoja(java.lang.String $param_String_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // Sends one String and casts the reply to String; its declared exceptions omit
	    // ExcecaoCADObjetoInexistente, so that type would arrive wrapped.
	    Object $result = ref.invoke(this, $method_getIdentificadorPorLoja_14, new java.lang.Object[] {$param_String_1}, 4599135629186991019L);
	    return ((java.lang.String) $result);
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
    public int getQuantidade()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
	try {
	    // No arguments, so null is passed; the int return arrives boxed and is unboxed on the next
	    // line, as in apagaTransacoesAteData.
	    Object $result = ref.invoke(this, $method_getQuantidade_15, null, -978920001204475330L);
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
    
    // implementation of inclui(ObjetoCadastro)
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
	try {
	    // One-argument inclui; it declares ExcecaoCADObjetoJaExistente, which only the inclui and
	    // insereEvento methods pass through unchanged.
	    ref.invoke(this, $method_inclui_16, new java.lang.Object[] {$param_ObjetoCadastro_1}, -1181017694087686940L);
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
    
    // implementation of inclui(ObjetoCadastro, boolean)
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1, boolean $param_boolean_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
	try {
	    // The boolean is boxed so this call matches the two-argument overload's Method and hash
	    // rather than the one-argument inclui above.
	    ref.invoke(this, $method_inclui_17, new java.lang.Object[] {$param_ObjetoCadastro_1, new java.lang.Boolean($param_boolean_2)}, -5519088076851982897L);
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
    
    // implementation of incluiInformeExcecao(ChaveTransacao, InformeExcecao)
    public void incluiInformeExcecao(com.fensaro.info.transacoes.ChaveTransacao $param_ChaveTransacao_1, com.fensaro.services.exceptions.manager.InformeExcecao $param_InformeExcecao_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
	try {
	    // Both arguments are objects and are sent as is; nothing is returned.
	    ref.invoke(this, $method_incluiInformeExcecao_18, new java.lang.Object[] {$param_ChaveTransacao_1, $param_InformeExcecao_2}, -7819481392530005414L);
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
    
    // implementation of insereEvento(ConjuntoEventoTransacao, ChaveTransacao)
    public void insereEvento(com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao $param_ConjuntoEventoTransacao_1, com.fensaro.info.transacoes.ChaveTransacao $param_ChaveTransacao_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException
    {
	try {
	    // Overload taking ConjuntoEventoTransacao; the overload below takes a single
	    // EventoTransacao and uses its own Method and hash.
	    ref.invoke(this, $method_insereEvento_19, new java.lang.Object[] {$param_ConjuntoEventoTransacao_1, $param_ChaveTransacao_2}, -8534774951372665189L);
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
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of insereEvento(EventoTransacao, ChaveTransacao)
    public void insereEvento(com.fensaro.info.transacoes.venda.EventoTransacao $param_EventoTransacao_1, com.fensaro.info.transacoes.ChaveTransacao $param_ChaveTransacao_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException
    {
	try {
	    // Which insereEvento overload runs is decided at compile time by the static type of the
	    // first argument, and this stub then forwards to the matching remote overload.
	    ref.invoke(this, $method_insereEvento_20, new java.lang.Object[] {$param_EventoTransacao_1, $param_ChaveTransacao_2}, 8643729887025316385L);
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
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of insereEventoPagamento(ConjuntoEventoTransacao, ChaveTransacao)
    public void insereEventoPagamento(com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao $param_ConjuntoEventoTransacao_1, com.fensaro.info.transacoes.ChaveTransacao $param_ChaveTransacao_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException
    {
	try {
	    // Same pairing as insereEvento, with ExcecaoCADSemPermissaoDeEscrita added to the
	    // exceptions passed through unchanged.
	    ref.invoke(this, $method_insereEventoPagamento_21, new java.lang.Object[] {$param_ConjuntoEventoTransacao_1, $param_ChaveTransacao_2}, -887798085119406730L);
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
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of insereEventoPagamento(EventoTransacao, ChaveTransacao)
    public void insereEventoPagamento(com.fensaro.info.transacoes.venda.EventoTransacao $param_EventoTransacao_1, com.fensaro.info.transacoes.ChaveTransacao $param_ChaveTransacao_2)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException
    {
	try {
	    // Single EventoTransacao overload of insereEventoPagamento, with the same exception set as
	    // the set-based overload above.
	    ref.invoke(this, $method_insereEventoPagamento_22, new java.lang.Object[] {$param_EventoTransacao_1, $param_ChaveTransacao_2}, -4027872473480640049L);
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
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of limpa()
    public void limpa()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException
    {
	try {
	    // limpa takes no arguments and declares only ExcecaoCADFatal besides RemoteException.
	    ref.invoke(this, $method_limpa_23, null, 5200416675568748951L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // Because limpa declares so little, any other checked exception from the remote side, such
	    // as ExcecaoCADNaoHaTransacaoEmAndamento, reaches the caller wrapped here.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of limpaBackup()
    public void limpaBackup()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // Unlike limpa, limpaBackup also passes ExcecaoCADNaoHaTransacaoEmAndamento through
	    // unchanged.
	    ref.invoke(this, $method_limpaBackup_24, null, 4557374926056999494L);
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
    
    // implementation of substitui(Transacao)
    public com.fensaro.info.transacoes.Transacao substitui(com.fensaro.info.transacoes.Transacao $param_Transacao_1)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
	try {
	    // Sends the Transacao and receives a Transacao back; the returned object is the one
	    // deserialized from the reply, not the argument passed in.
	    Object $result = ref.invoke(this, $method_substitui_25, new java.lang.Object[] {$param_Transacao_1}, 3606301999429579502L);
	    // The reply is cast to Transacao; a reply of another type would surface as
	    // ClassCastException through the RuntimeException branch.
	    return ((com.fensaro.info.transacoes.Transacao) $result);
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
