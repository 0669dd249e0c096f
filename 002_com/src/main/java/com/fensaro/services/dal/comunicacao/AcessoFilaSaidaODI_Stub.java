/*
 * Client-side RMI stub for the output-queue interface: each public method forwards its call to the
 * remote object through the inherited RemoteRef and returns the unmarshalled result cast to the
 * interface's return type. Every remote method has a matching static Method field, resolved once
 * when the class loads, plus a fixed long hash passed with each invoke. Runtime exceptions,
 * RemoteException and the exceptions a method declares are rethrown unchanged; any other checked
 * exception is wrapped in UnexpectedException. The stub holds no state of its own beyond the
 * remote reference.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.odi.util.OSVector;

import java.lang.reflect.Method;

/**
 * Declared final, so the forwarding logic and exception mapping cannot be overridden by a
 * subclass.
 */
public final class AcessoFilaSaidaODI_Stub extends java.rmi.server.RemoteStub implements IntAcessoFilaSaida {
    // constructors
    public AcessoFilaSaidaODI_Stub(java.rmi.server.RemoteRef ref) {
        // The reference is kept by RemoteStub and is the ref used by every method below, so a stub
        // built with a reference to the wrong object sends all calls there.
        super(ref);
    }

    // methods

    // implementation of elementoAtualSaida()
    public Object elementoAtualSaida() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        // RuntimeException is caught first so the final catch of Exception does not wrap unchecked
        // errors, such as a ClassCastException on the result, in UnexpectedException.
        try {
            // A null argument array means the remote method takes no parameters; the long value is
            // the method hash the server uses to pick the method, and it must agree with the
            // server's skeleton for the call to be dispatched.
            java.lang.Object $result = ref.invoke(this, $method_elementoAtualSaida_0, null, 2981217482624407869L);
            return ((Object) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            // Reached only for checked exceptions this method does not declare, since the
            // interface signature cannot throw them directly.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Set once in the static block below and shared by all instances; it identifies the interface
     * method sent with each invoke.
     */
    private static Method $method_elementoAtualSaida_0;

    static {
        try {
            // If the interface no longer has this method, class initialization fails with
            // NoSuchMethodError, so the stub cannot be loaded at all rather than failing later on
            // a call.
            $method_elementoAtualSaida_0 = IntAcessoFilaSaida.class
                    .getMethod("elementoAtualSaida", new Class[]{});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Resolves a class by name and converts the checked ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so it can be called where checked exceptions are not allowed.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // implementation of elementosSaida()
    public OSVector elementosSaida() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            java.lang.Object $result = ref.invoke(this, $method_elementosSaida_1, null, 8594791738327842895L);
            // If the server returns something other than an OSVector, the cast throws
            // ClassCastException, which the first catch rethrows unchanged.
            return ((OSVector) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    private static Method $method_elementosSaida_1;

    static {
        try {
            $method_elementosSaida_1 = IntAcessoFilaSaida.class
                    .getMethod("elementosSaida", new Class[]{});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // implementation of getElemento(int)
    public Object getElemento(int indice) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            // The primitive index is boxed because invoke takes an Object array; for example index
            // 3 is sent as Integer 3.
            java.lang.Object $result = ref.invoke(this, $method_getElemento_2, new java.lang.Object[]{(new Integer(indice))}, -7619852615199174607L);
            return ((Object) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    private static Method $method_getElemento_2;

    static {
        try {
            // Integer.TYPE stands for the primitive int parameter; looking up with Integer.class
            // would find no match and fail class loading.
            $method_getElemento_2 = com.fensaro.services.dal.comunicacao.IntAcessoFilaSaida.class
                    .getMethod("getElemento", new Class[]{Integer.TYPE});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // implementation of insereSaida(int, Object)
    public void insereSaida(int indice, Object objeto) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException {
        try {
            // The call returns nothing, so the result of invoke is discarded; success is signalled
            // only by the absence of an exception.
            ref.invoke(this, $method_insereSaida_3, new java.lang.Object[]{(new Integer(indice)), objeto}, -6151967313592504341L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    private static Method $method_insereSaida_3;

    static {
        try {
            // The two insereSaida overloads are told apart only by their parameter type arrays,
            // which is why each has its own Method field and hash.
            $method_insereSaida_3 = com.fensaro.services.dal.comunicacao.IntAcessoFilaSaida.class
                    .getMethod("insereSaida", new Class[]{Integer.TYPE, java.lang.Object.class});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // implementation of insereSaida(Object)
    public void insereSaida(Object objeto) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_insereSaida_4, new java.lang.Object[]{objeto}, 1417604381683913627L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    private static Method $method_insereSaida_4;

    static {
        try {
            $method_insereSaida_4 = com.fensaro.services.dal.comunicacao.IntAcessoFilaSaida.class
                    .getMethod("insereSaida", new Class[]{java.lang.Object.class});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // implementation of removeElemento(int)
    public Object removeElemento(int indice) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            // Same argument boxing as getElemento, but resolved through a different Method field
            // and hash.
            java.lang.Object $result = ref.invoke(this, $method_removeElemento_5, new java.lang.Object[]{(new Integer(indice))}, -2089924153107856086L);
            return ((Object) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    private static Method $method_removeElemento_5;

    static {
        try {
            $method_removeElemento_5 = com.fensaro.services.dal.comunicacao.IntAcessoFilaSaida.class
                    .getMethod("removeElemento", new Class[]{Integer.TYPE});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // implementation of removeSaida()
    public Object removeSaida() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException {
        try {
            // This method does not declare ExcecaoCADNaoHaTransacaoEmAndamento, so if the server
            // throws that exception it falls through to the last catch and reaches the caller
            // wrapped in UnexpectedException.
            java.lang.Object $result = ref.invoke(this, $method_removeSaida_6, null, -9132059308637117938L);
            return ((Object) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    private static Method $method_removeSaida_6;

    static {
        try {
            $method_removeSaida_6 = com.fensaro.services.dal.comunicacao.IntAcessoFilaSaida.class
                    .getMethod("removeSaida", new Class[]{});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // implementation of tamanhoSaida()
    public int tamanhoSaida() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            java.lang.Object $result = ref.invoke(this, $method_tamanhoSaida_7, null, 967427218705124726L);
            // The result arrives boxed as an Integer and is unboxed here; a null result would
            // throw NullPointerException, which the RuntimeException catch passes on unchanged.
            return ((((Integer) $result)).intValue());
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            // ExcecaoCADObjetoInexistente is not declared here, so a server throwing it would be
            // reported as UnexpectedException.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    private static Method $method_tamanhoSaida_7;

    static {
        try {
            $method_tamanhoSaida_7 = IntAcessoFilaSaida.class
                    .getMethod("tamanhoSaida", new Class[]{});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
