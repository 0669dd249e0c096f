/*
 * Client-side RMI proxy for IntProcessListener. startFechamento packs its three arguments into an
 * array and passes them to the RemoteRef given at construction, which carries the call to the
 * remote object. The Method object it passes is looked up once, when the class is initialized. A
 * missing interface method or class therefore fails at class load rather than on the first call.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ServerFechamento_Stub
    extends RemoteStub
    implements IntProcessListener, Remote
{
    private static final long serialVersionUID = 2;

    // static fields
    private static Method methodStartFechamento;
    /**
     * Class references are cached lazily by the static initializer; each is loaded through
     * loadClass only while it is still null.
     */
    static Class classIntProcessListener;
    static Class classString;
    static Class classData;
    static Class classSessaoComponente;

    // constructors
    public ServerFechamento_Stub(RemoteRef ref) {
        super(ref);
    }


    // methods from remote interfaces

    // implementation of startFechamento(String, Data, SessaoComponente)
    public void startFechamento(String param1, Data param2, SessaoComponente param3)
	throws ExcecaoComunicacaoComServidor, 
	       ExcecaoNaoLocal,
	       RemoteException
    {
	try {
	    // The long constant is RemoteRef.invoke's method-hash argument; together with
	    // methodStartFechamento it selects the remote operation.
	    ref.invoke(this, methodStartFechamento, new Object[] {param1, param2, param3}, -137108916847057058L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExcecaoComunicacaoComServidor e) {
	    throw e;
	} catch (ExcecaoNaoLocal e) {
	    throw e;
	} catch (Exception e) {
	    // Runtime, remote and the two declared exceptions pass through unchanged above; any other
	    // checked exception is wrapped so the method's throws clause still holds.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }


    // class initializer
    static {
	try {
	    methodStartFechamento = (classIntProcessListener != null ? classIntProcessListener : (classIntProcessListener = loadClass("com.fensaro.services.comm.servicosMainServer.IntProcessListener"))).getMethod("startFechamento", (classString != null ? classString : (classString = loadClass("java.lang.String"))), (classData != null ? classData : (classData = loadClass("com.fensaro.info.datas.Data"))), (classSessaoComponente != null ? classSessaoComponente : (classSessaoComponente = loadClass("com.fensaro.services.accessControl.SessaoComponente"))));
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }


    // helper methods
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
