/*
 * Client-side proxy for the remote buscaPorLoja operation of IntServicoConfComponenteEP. The
 * static initializer resolves the interface's Method once by reflection and caches the Class
 * objects in static fields. Each call forwards the key through the inherited RemoteRef and casts
 * the reply to a Collection. Declared and unchecked exceptions reach the caller unchanged, and any
 * other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.components.sp;

import com.fensaro.info.parametrizacoes.IntServicoConfComponenteEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;


public final class ServicoAcessoDALRMIImpl_Stub
    extends RemoteStub
    implements IntServicoConfComponenteEP, Remote {
    
    private static final long serialVersionUID = 2;
    
    private static Method methodBuscaPorLoja;
    
	static Class classIntServicoConfComponenteEP;
	static Class classChaveString;
 
    static {
        try {
            // Each Class field is loaded by name only while it is null, so a value already set is
            // reused instead of being looked up again.
            methodBuscaPorLoja =
				(classIntServicoConfComponenteEP != null ? classIntServicoConfComponenteEP : (classIntServicoConfComponenteEP = classForName("com.fensaro.info.parametrizacoes.IntServicoConfComponenteEP"))).getMethod("buscaPorLoja", new Class[] {
                    classChaveString != null ? classChaveString : (classChaveString = classForName("com.fensaro.info.tiposGerais.ChaveString"))
                });
        } catch (NoSuchMethodException e) {
            // Turning the missing method into an Error makes class initialization fail, so no
            // proxy can exist without a resolved Method.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    /**
     * The RemoteRef passed here is stored by RemoteStub as ref and carries every later invocation.
     */
    public ServicoAcessoDALRMIImpl_Stub(RemoteRef ref) {
        super(ref);
    }
    
    
    public Collection buscaPorLoja(ChaveString $param_ChaveString_1)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente, RemoteException {
        try {
            // The argument array is sent in parameter order, and the long is passed as the
            // method-hash argument of RemoteRef.invoke together with the cached Method.
            Object $result =
			ref.invoke(this, methodBuscaPorLoja, new Object[] {$param_ChaveString_1}, 3011035718511635187L);
            return ((Collection) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoErroCAD e) {
            throw e;
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception",
                                          e);
        }
    }
    
	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, which is unchecked, so the static
	 * initializer needs no handler for it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
