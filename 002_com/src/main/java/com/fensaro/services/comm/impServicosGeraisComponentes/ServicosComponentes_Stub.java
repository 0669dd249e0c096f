/*
 * Client-side proxy for the IntServicosComponentes remote interface: each method forwards its call
 * through the RemoteRef held by RemoteStub to the remote component object. A static initializer
 * resolves the six interface Method objects once, and every call passes one of them, with its
 * argument array and a fixed long operation number, to ref.invoke. Results are cast to the
 * declared return type. Exception handling differs by method: the four that declare only
 * RemoteException wrap other checked exceptions, while finalizaServico and inicializa let
 * everything propagate.
 */
package com.fensaro.services.comm.impServicosGeraisComponentes;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes;
import com.fensaro.services.exceptions.manager.Jornal;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ServicosComponentes_Stub extends RemoteStub
    implements IntServicosComponentes, Remote
{
    /**
     * Instances of RemoteStub are Serializable and are sent to clients, so the serializing and
     * deserializing sides must agree on this value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Resolved once when the class loads and shared by all instances; ref.invoke uses them to
     * identify which remote method is being called.
     */
    private static Method $method_enviaConfiguracao_0;
    private static Method $method_enviaJornal_1;
    private static Method $method_enviaStatus_2;
    private static Method $method_finalizaServico_3;
    private static Method $method_inicializa_4;
    private static Method $method_recebeObjetoTransmissivel_5;
    /**
     * Class caches filled lazily by the ternaries below, so each class name is loaded at most once
     * during initialization.
     */
    static Class intServicosComponentesClass;
    static Class intObjetoTransmissivelClass;
    
    static {
	try {
	    $method_enviaConfiguracao_0 = (intServicosComponentesClass != null ? intServicosComponentesClass : (intServicosComponentesClass = loadClass("com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes"))).getMethod("enviaConfiguracao", new java.lang.Class[] {});
	    $method_enviaJornal_1 = (intServicosComponentesClass != null ? intServicosComponentesClass : (intServicosComponentesClass = loadClass("com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes"))).getMethod("enviaJornal", new java.lang.Class[] {});
	    $method_enviaStatus_2 = (intServicosComponentesClass != null ? intServicosComponentesClass : (intServicosComponentesClass = loadClass("com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes"))).getMethod("enviaStatus", new java.lang.Class[] {});
	    $method_finalizaServico_3 = (intServicosComponentesClass != null ? intServicosComponentesClass : (intServicosComponentesClass = loadClass("com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes"))).getMethod("finalizaServico", new java.lang.Class[] {});
	    $method_inicializa_4 = (intServicosComponentesClass != null ? intServicosComponentesClass : (intServicosComponentesClass = loadClass("com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes"))).getMethod("inicializa", new java.lang.Class[] {});
	    // The parameter type array must match the interface signature exactly, or getMethod throws
	    // NoSuchMethodException.
	    $method_recebeObjetoTransmissivel_5 = (intServicosComponentesClass != null ? intServicosComponentesClass : (intServicosComponentesClass = loadClass("com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes"))).getMethod("recebeObjetoTransmissivel", new java.lang.Class[] {(intObjetoTransmissivelClass != null ? intObjetoTransmissivelClass : (intObjetoTransmissivelClass = loadClass("com.fensaro.info.tiposGerais.IntObjetoTransmissivel")))});
	} catch (NoSuchMethodException e) {
	    // Turns a missing method into an Error, so class initialization fails and the stub cannot
	    // be used at all.
	    throw new NoSuchMethodError(
			"stub class initialization failed");
	}
    }
    
    /**
     * RemoteStub stores this reference in the protected ref field that every method below invokes
     * through.
     */
    public ServicosComponentes_Stub(RemoteRef ref) {
	super(ref);
    }
    
    
    public ConfComponente enviaConfiguracao()
	throws RemoteException
    {
	try {
	    // null is the argument array because the method has no parameters; a ClassCastException
	    // from the cast below is a RuntimeException, so it is rethrown unchanged.
	    Object $result = ref.invoke(this, $method_enviaConfiguracao_0, null, -5876073276926567021L);
	    return ((ConfComponente) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Jornal enviaJornal()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_enviaJornal_1, null, -7646189079181389523L);
	    return ((Jornal) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Status enviaStatus()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_enviaStatus_2, null, 834793624495496343L);
	    return ((Status) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void finalizaServico()
	throws Exception
    {
	// No try block is needed because the method declares Exception, so whatever invoke throws
	// reaches the caller as it is.
	ref.invoke(this, $method_finalizaServico_3, null, -195775468338000370L);
    }
    
    public void inicializa()
	throws Exception, MalformedURLException
    {
	ref.invoke(this, $method_inicializa_4, null, 6969395153072135427L);
    }
    
    public void recebeObjetoTransmissivel(IntObjetoTransmissivel $param_IntObjetoTransmissivel_1)
	throws RemoteException
    {
	try {
	    // The argument travels in a one-element array whose order matches the parameter types of
	    // the resolved Method.
	    ref.invoke(this, $method_recebeObjetoTransmissivel_5, new java.lang.Object[] {$param_IntObjetoTransmissivel_1}, -7529787980732888363L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can
     * be used inside the static initializer expressions, which catch only NoSuchMethodException.
     */
    static Class loadClass(String className) {
	try {
	    return java.lang.Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
