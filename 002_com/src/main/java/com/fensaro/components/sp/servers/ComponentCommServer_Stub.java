/*
 * Acts as the client-side RMI proxy for a remote component server. Each public method packs its
 * arguments into an Object array and forwards the call through the inherited RemoteRef to the
 * remote object, then hands back the reply or the exception. A static initializer first resolves
 * one reflective Method per remote operation from the interface it names, caching Class objects in
 * static fields along the way, so every later call reuses those handles. Calls therefore depend on
 * class initialization having succeeded: an interface, parameter class or method that cannot be
 * found makes initialization fail with an Error, and the stub cannot be used.
 */
package com.fensaro.components.sp.servers;

/**
 * Implements all of the listed service interfaces at once, so one stub instance can be cast to
 * whichever interface a caller needs, and every call goes through the same RemoteRef held by the
 * RemoteStub superclass.
 */
public final class ComponentCommServer_Stub extends java.rmi.server.RemoteStub
    implements com.fensaro.services.comm.servicosGeraisSp.IntVasilhame, com.fensaro.services.comm.servicosGeraisSp.IntSAC, com.fensaro.services.comm.servicosGeraisSp.IntPDV, com.fensaro.services.comm.servicosGeraisSp.IntRDM, com.fensaro.services.comm.servicosGeraisSp.IntNotasFiscais, com.fensaro.services.comm.servicosGeraisSp.IntComumComponentes, com.fensaro.services.comm.servicosGeraisSp.IntClientes, com.fensaro.services.comm.servicosGeraisSp.IntAssistenteVendas, com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes, java.rmi.Remote
{
    /**
     * RemoteStub is Serializable and stubs travel between JVMs, so a serialized stub can be read
     * back only where the loaded class carries this same version number.
     */
    private static final long serialVersionUID = 2;

    /**
     * Holds one Method handle per remote operation, suffixed in declaration order. Each is
     * assigned once in the static initializer and then passed to RemoteRef.invoke to identify the
     * call.
     */
    private static java.lang.reflect.Method $method_enviaDevolucaoVasilhame_0;
    private static java.lang.reflect.Method $method_enviaEntradaVasilhame_1;
    private static java.lang.reflect.Method $method_enviaPedido_2;
    private static java.lang.reflect.Method $method_enviaRDM_3;
    private static java.lang.reflect.Method $method_enviaTela_4;
    private static java.lang.reflect.Method $method_enviaVendaVirtual_5;
    private static java.lang.reflect.Method $method_geraBaseParaCopia_6;
    private static java.lang.reflect.Method $method_recebeDadosRDM_7;
    private static java.lang.reflect.Method $method_recebeDevolucaoVasilhame_8;
    private static java.lang.reflect.Method $method_recebeEntradaVasilhame_9;
    private static java.lang.reflect.Method $method_recebeStatus_10;
    private static java.lang.reflect.Method $method_recebeTransacaoClienteCadastrado_11;
    private static java.lang.reflect.Method $method_recebeTransacaoFidelizacaoSAC_12;
    private static java.lang.reflect.Method $method_recebeTransacaoNotasFiscais_13;
    private static java.lang.reflect.Method $method_recebeTransacaoOperacional_14;
    private static java.lang.reflect.Method $method_recebeTransacaoOperacionalSincrono_15;
    private static java.lang.reflect.Method $method_recebeTransacaoPedido_16;
    private static java.lang.reflect.Method $method_recebeTransacaoRDM_17;
    private static java.lang.reflect.Method $method_recebeTransacaoVasilhame_18;
    private static java.lang.reflect.Method $method_recebeTransacaoVenda_19;
    private static java.lang.reflect.Method $method_retornaListaComponentes_20;
    private static java.lang.reflect.Method $method_salva_21;
/**
 * Caches Class objects lazily. Each field stays null until the first initializer expression that
 * needs it loads the class through classForName, and later expressions reuse the stored value
 * instead of loading it again.
 */
static java.lang.Class intVasilhameClass;
static java.lang.Class intServicosSPComponentesClass;
static java.lang.Class intNotasFiscaisClass;
static java.lang.Class intClientesClass;
/**
 * Shared by the enviaTela, retornaListaComponentes and salva lookups, so java.lang.String is
 * loaded only on the first of them.
 */
static java.lang.Class stringClass;
static java.lang.Class intComumComponentesClass;
/**
 * Shared by the geraBaseParaCopia and recebeStatus lookups.
 */
static java.lang.Class chaveClass;
static java.lang.Class intRDMClass;
static java.lang.Class statusClass;
static java.lang.Class intSACClass;
/**
 * Shared by both recebeTransacaoOperacional lookups, which take the same parameter type and differ
 * only by name.
 */
static java.lang.Class transacaoClass;
static java.lang.Class transacaoPedidoClass;
static java.lang.Class transacaoVendaClass;
/**
 * Names the array class of java.awt.Component by its binary form, a leading [L and a trailing
 * semicolon, because getMethod needs the exact parameter type that salva declares.
 */
static java.lang.Class componentArrayClass;

    static {
        // Runs once, when the class initializes, before any constructor or call. If a single
        // lookup throws, the class never becomes usable, and later attempts to use it fail with
        // NoClassDefFoundError.
        try {
            // An empty parameter-type array selects the no-argument form of the method. The
            // ternary loads the interface only while its cache field is still null.
            $method_enviaDevolucaoVasilhame_0 = (intVasilhameClass != null ? intVasilhameClass : (intVasilhameClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntVasilhame"))).getMethod("enviaDevolucaoVasilhame", new java.lang.Class[] {});
            // Resolves enviaEntradaVasilhame through IntServicosSPComponentes rather than
            // IntVasilhame. The lookup succeeds only if that interface declares or inherits a
            // public method with this name and no parameters.
            $method_enviaEntradaVasilhame_1 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("enviaEntradaVasilhame", new java.lang.Class[] {});
            $method_enviaPedido_2 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("enviaPedido", new java.lang.Class[] {});
            $method_enviaRDM_3 = (intNotasFiscaisClass != null ? intNotasFiscaisClass : (intNotasFiscaisClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntNotasFiscais"))).getMethod("enviaRDM", new java.lang.Class[] {});
            // Parameter types must match the remote signature exactly, here a single String taken
            // from the shared stringClass cache.
            $method_enviaTela_4 = (intClientesClass != null ? intClientesClass : (intClientesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntClientes"))).getMethod("enviaTela", new java.lang.Class[] {(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))});
            $method_enviaVendaVirtual_5 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("enviaVendaVirtual", new java.lang.Class[] {});
            // Uses Integer.TYPE and Boolean.TYPE, the Class objects for primitive int and boolean,
            // because getMethod matches primitive parameter types and not their wrapper classes.
            $method_geraBaseParaCopia_6 = (intComumComponentesClass != null ? intComumComponentesClass : (intComumComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntComumComponentes"))).getMethod("geraBaseParaCopia", new java.lang.Class[] {(chaveClass != null ? chaveClass : (chaveClass = classForName("com.fensaro.info.tiposGerais.Chave"))), java.lang.Integer.TYPE, java.lang.Boolean.TYPE});
            $method_recebeDadosRDM_7 = (intRDMClass != null ? intRDMClass : (intRDMClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntRDM"))).getMethod("recebeDadosRDM", new java.lang.Class[] {});
            $method_recebeDevolucaoVasilhame_8 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("recebeDevolucaoVasilhame", new java.lang.Class[] {});
            $method_recebeEntradaVasilhame_9 = (intVasilhameClass != null ? intVasilhameClass : (intVasilhameClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntVasilhame"))).getMethod("recebeEntradaVasilhame", new java.lang.Class[] {});
            // Parameter classes are listed in declared order, Chave then Status. Swapping them
            // would find no method and abort initialization.
            $method_recebeStatus_10 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("recebeStatus", new java.lang.Class[] {(chaveClass != null ? chaveClass : (chaveClass = classForName("com.fensaro.info.tiposGerais.Chave"))), (statusClass != null ? statusClass : (statusClass = classForName("com.fensaro.info.parametrizacoes.Status")))});
            $method_recebeTransacaoClienteCadastrado_11 = (intNotasFiscaisClass != null ? intNotasFiscaisClass : (intNotasFiscaisClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntNotasFiscais"))).getMethod("recebeTransacaoClienteCadastrado", new java.lang.Class[] {});
            $method_recebeTransacaoFidelizacaoSAC_12 = (intSACClass != null ? intSACClass : (intSACClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntSAC"))).getMethod("recebeTransacaoFidelizacaoSAC", new java.lang.Class[] {});
            $method_recebeTransacaoNotasFiscais_13 = (intNotasFiscaisClass != null ? intNotasFiscaisClass : (intNotasFiscaisClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntNotasFiscais"))).getMethod("recebeTransacaoNotasFiscais", new java.lang.Class[] {});
            $method_recebeTransacaoOperacional_14 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("recebeTransacaoOperacional", new java.lang.Class[] {(transacaoClass != null ? transacaoClass : (transacaoClass = classForName("com.fensaro.info.transacoes.Transacao")))});
            $method_recebeTransacaoOperacionalSincrono_15 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("recebeTransacaoOperacionalSincrono", new java.lang.Class[] {(transacaoClass != null ? transacaoClass : (transacaoClass = classForName("com.fensaro.info.transacoes.Transacao")))});
            // Resolves the order-transaction operation through the TransacaoPedido parameter
            // class.
            $method_recebeTransacaoPedido_16 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("recebeTransacaoPedido", new java.lang.Class[] {(transacaoPedidoClass != null ? transacaoPedidoClass : (transacaoPedidoClass = classForName("com.fensaro.info.transacoes.pedido.TransacaoPedido")))});
            $method_recebeTransacaoRDM_17 = (intRDMClass != null ? intRDMClass : (intRDMClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntRDM"))).getMethod("recebeTransacaoRDM", new java.lang.Class[] {});
            $method_recebeTransacaoVasilhame_18 = (intVasilhameClass != null ? intVasilhameClass : (intVasilhameClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntVasilhame"))).getMethod("recebeTransacaoVasilhame", new java.lang.Class[] {});
            // Resolves the sale-transaction operation through the TransacaoVenda parameter class.
            $method_recebeTransacaoVenda_19 = (intServicosSPComponentesClass != null ? intServicosSPComponentesClass : (intServicosSPComponentesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes"))).getMethod("recebeTransacaoVenda", new java.lang.Class[] {(transacaoVendaClass != null ? transacaoVendaClass : (transacaoVendaClass = classForName("com.fensaro.info.transacoes.venda.TransacaoVenda")))});
            $method_retornaListaComponentes_20 = (intClientesClass != null ? intClientesClass : (intClientesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntClientes"))).getMethod("retornaListaComponentes", new java.lang.Class[] {(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))});
            // salva is matched on a String followed by a Component array, which uses the array
            // class cached in componentArrayClass.
            $method_salva_21 = (intClientesClass != null ? intClientesClass : (intClientesClass = classForName("com.fensaro.services.comm.servicosGeraisSp.IntClientes"))).getMethod("salva", new java.lang.Class[] {(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), (componentArrayClass != null ? componentArrayClass : (componentArrayClass = classForName("[Ljava.awt.Component;")))});
        } catch (java.lang.NoSuchMethodException e) {
            // A static initializer cannot throw checked exceptions, so a lookup miss is turned
            // into NoSuchMethodError and the class fails to initialize.
            throw new java.lang.NoSuchMethodError(
                "stub class initialization failed");
        }
    }

    // constructors
    public ComponentCommServer_Stub(java.rmi.server.RemoteRef ref) {
        // Stores the reference in the inherited ref field, which every method below invokes
        // through. The stub keeps no other per-instance state.
        super(ref);
    }

    // methods from remote interfaces

    // implementation of enviaDevolucaoVasilhame()
    public void enviaDevolucaoVasilhame()
	throws java.rmi.RemoteException
    {
	try {
	    // Passes null as the argument array because the operation takes no parameters. The long is
	    // the operation hash that RemoteRef.invoke takes alongside the Method, and it must stay
	    // paired with this Method. The void reply is discarded.
	    ref.invoke(this, $method_enviaDevolucaoVasilhame_0, null, -3064764306219993691L);
	} catch (java.rmi.RemoteException e) {
	    // RemoteException is the declared failure, covering transport errors and remote errors
	    // reported by the server, so it is passed on as thrown.
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    // Unchecked exceptions propagate unchanged, including ones that invoke rethrows after the
	    // server reports them.
	    throw e;
	} catch (java.lang.Exception e) {
	    // invoke is declared to throw Exception, so any checked exception this method does not
	    // declare is wrapped in UnexpectedException. That class is itself a RemoteException, so
	    // the wrapped exception still fits the throws clause.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of enviaEntradaVasilhame()
    public void enviaEntradaVasilhame()
	throws java.rmi.RemoteException
    {
	try {
	    // Forwards through the Method resolved on IntServicosSPComponentes, with no arguments and
	    // its own operation hash.
	    ref.invoke(this, $method_enviaEntradaVasilhame_1, null, -8133193150144307725L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of enviaPedido()
    public void enviaPedido()
	throws java.rmi.RemoteException
    {
	try {
	    // Sends the no-argument order operation. It has the same shape as the other void,
	    // parameterless calls and differs only in its Method and hash.
	    ref.invoke(this, $method_enviaPedido_2, null, 6063323911329133362L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of enviaRDM()
    public void enviaRDM()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle looked up on IntNotasFiscais. Nothing comes back except a possible
	    // exception.
	    ref.invoke(this, $method_enviaRDM_3, null, -2298608958250575675L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of enviaTela(String)
    public void enviaTela(java.lang.String $param_String_1)
	throws java.io.IOException, java.rmi.RemoteException
    {
	try {
	    // Wraps the single String in a one-element array whose order matches the parameter types
	    // used in the lookup. A null String is passed as a null element.
	    ref.invoke(this, $method_enviaTela_4, new java.lang.Object[] {$param_String_1}, -4392807574061980710L);
	} catch (java.io.IOException e) {
	    // Catching IOException also covers RemoteException, which extends it, so this one clause
	    // passes both declared exception types through unchanged.
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of enviaVendaVirtual()
    public void enviaVendaVirtual()
	throws java.rmi.RemoteException
    {
	try {
	    // Forwards the virtual-sale operation with no arguments. Exceptions are handled exactly as
	    // in the other void calls.
	    ref.invoke(this, $method_enviaVendaVirtual_5, null, -4112786496144012759L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of geraBaseParaCopia(Chave, int, boolean)
    public void geraBaseParaCopia(com.fensaro.info.tiposGerais.Chave $param_Chave_1, int $param_int_2, boolean $param_boolean_3)
	throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoNaoLocal
    {
	try {
	    // The int and boolean are boxed because the argument array holds only objects. For
	    // example, a call with a key, 5 and true sends {key, Integer 5, Boolean.TRUE}.
	    ref.invoke(this, $method_geraBaseParaCopia_6, new java.lang.Object[] {$param_Chave_1, new java.lang.Integer($param_int_2), java.lang.Boolean.valueOf($param_boolean_3)}, -2459497679949122113L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeDadosRDM()
    public void recebeDadosRDM()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle resolved on IntRDM and sends no arguments.
	    ref.invoke(this, $method_recebeDadosRDM_7, null, -6005342571847928822L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeDevolucaoVasilhame()
    public void recebeDevolucaoVasilhame()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle resolved on IntServicosSPComponentes, not IntVasilhame, even though the
	    // operation concerns returned containers.
	    ref.invoke(this, $method_recebeDevolucaoVasilhame_8, null, -6129264470898595251L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeEntradaVasilhame()
    public void recebeEntradaVasilhame()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle resolved on IntVasilhame and sends no arguments.
	    ref.invoke(this, $method_recebeEntradaVasilhame_9, null, 3350021424243197609L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeStatus(Chave, Status)
    public void recebeStatus(com.fensaro.info.tiposGerais.Chave $param_Chave_1, com.fensaro.info.parametrizacoes.Status $param_Status_2)
	throws java.rmi.RemoteException
    {
	try {
	    // Sends the key and the status as two elements in declared order, either of which may be
	    // null.
	    ref.invoke(this, $method_recebeStatus_10, new java.lang.Object[] {$param_Chave_1, $param_Status_2}, -5517912722663517908L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoClienteCadastrado()
    public void recebeTransacaoClienteCadastrado()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle resolved on IntNotasFiscais, with no arguments.
	    ref.invoke(this, $method_recebeTransacaoClienteCadastrado_11, null, 4099758880469713359L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoFidelizacaoSAC()
    public void recebeTransacaoFidelizacaoSAC()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle resolved on IntSAC, with no arguments.
	    ref.invoke(this, $method_recebeTransacaoFidelizacaoSAC_12, null, -5301770947821375014L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoNotasFiscais()
    public void recebeTransacaoNotasFiscais()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle resolved on IntNotasFiscais and discards the void reply.
	    ref.invoke(this, $method_recebeTransacaoNotasFiscais_13, null, 387919601974247905L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoOperacional(Transacao)
    public boolean recebeTransacaoOperacional(com.fensaro.info.transacoes.Transacao $param_Transacao_1)
	throws java.rmi.RemoteException
    {
	try {
	    // invoke returns the remote boolean boxed as an Object.
	    java.lang.Object $result = ref.invoke(this, $method_recebeTransacaoOperacional_14, new java.lang.Object[] {$param_Transacao_1}, -7624597773864501182L);
	    // Casting to Boolean and unboxing yields the primitive result. A ClassCastException, or a
	    // NullPointerException from a null reply, is a RuntimeException and leaves through the
	    // clause below unchanged.
	    return ((java.lang.Boolean) $result).booleanValue();
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoOperacionalSincrono(Transacao)
    public boolean recebeTransacaoOperacionalSincrono(com.fensaro.info.transacoes.Transacao $param_Transacao_1)
	throws com.fensaro.services.exceptions.ExcecaoErroCAD, java.rmi.RemoteException
    {
	try {
	    // Sends the same kind of Transacao argument as the asynchronous variant, but under a
	    // different Method and hash, so the server runs the other operation.
	    java.lang.Object $result = ref.invoke(this, $method_recebeTransacaoOperacionalSincrono_15, new java.lang.Object[] {$param_Transacao_1}, 5438019130067579539L);
	    // Unboxes the reply the same way as recebeTransacaoOperacional.
	    return ((java.lang.Boolean) $result).booleanValue();
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoPedido(TransacaoPedido)
    public boolean recebeTransacaoPedido(com.fensaro.info.transacoes.pedido.TransacaoPedido $param_TransacaoPedido_1)
	throws java.rmi.RemoteException
    {
	try {
	    // Sends one TransacaoPedido and receives its boolean outcome boxed as an Object.
	    java.lang.Object $result = ref.invoke(this, $method_recebeTransacaoPedido_16, new java.lang.Object[] {$param_TransacaoPedido_1}, -3596996338246490377L);
	    // Unboxes the reply just as the other boolean operations do.
	    return ((java.lang.Boolean) $result).booleanValue();
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoRDM()
    public void recebeTransacaoRDM()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle resolved on IntRDM, with no arguments.
	    ref.invoke(this, $method_recebeTransacaoRDM_17, null, -7502269233547172259L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoVasilhame()
    public void recebeTransacaoVasilhame()
	throws java.rmi.RemoteException
    {
	try {
	    // Uses the handle resolved on IntVasilhame, with no arguments.
	    ref.invoke(this, $method_recebeTransacaoVasilhame_18, null, -7600172123675775698L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of recebeTransacaoVenda(TransacaoVenda)
    public void recebeTransacaoVenda(com.fensaro.info.transacoes.venda.TransacaoVenda $param_TransacaoVenda_1)
	throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, com.fensaro.services.exceptions.ExcecaoErroCAD
    {
	try {
	    // The operation takes a sale transaction but returns nothing, so the reply of invoke is
	    // ignored.
	    ref.invoke(this, $method_recebeTransacaoVenda_19, new java.lang.Object[] {$param_TransacaoVenda_1}, -6161877523199699678L);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.exceptions.ExcecaoObjetoJaExistente e) {
	    throw e;
	} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of retornaListaComponentes(String)
    public java.awt.Component[] retornaListaComponentes(java.lang.String $param_String_1)
	throws java.io.IOException, java.rmi.RemoteException
    {
	try {
	    // Sends the String and receives the component array as an Object.
	    java.lang.Object $result = ref.invoke(this, $method_retornaListaComponentes_20, new java.lang.Object[] {$param_String_1}, 840984021015175097L);
	    // The reply is cast straight to Component[], so a reply of another type fails here with
	    // ClassCastException, which then leaves unchanged.
	    return ((java.awt.Component[]) $result);
	} catch (java.io.IOException e) {
	    // IOException also covers RemoteException, matching the two declared exception types.
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of salva(String, Component[])
    public void salva(java.lang.String $param_String_1, java.awt.Component[] $param_arrayOf_Component_2)
	throws java.io.IOException, java.rmi.RemoteException
    {
	try {
	    // The String and the Component array go into one two-element Object array. The array
	    // travels as a single element and is not spread out.
	    ref.invoke(this, $method_salva_21, new java.lang.Object[] {$param_String_1, $param_arrayOf_Component_2}, -8664462073960834330L);
	} catch (java.io.IOException e) {
	    // IOException also covers RemoteException, so both declared types pass through from this
	    // one clause.
	    throw e;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    // helper methods
static java.lang.Class classForName(java.lang.String name) {
	// Serves only the lazy Class lookups in the static initializer.
	try {
		// Class.forName with one argument loads through the class loader that defined this stub.
		return java.lang.Class.forName(name);
	} catch (java.lang.ClassNotFoundException e) {
		// ClassNotFoundException is checked and cannot escape the static initializer, so it
		// becomes NoClassDefFoundError carrying the same message.
		throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
}
}
