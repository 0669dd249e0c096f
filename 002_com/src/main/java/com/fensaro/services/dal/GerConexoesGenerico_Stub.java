/*
 * Client-side RMI proxy for IntBancoRemoto that forwards each call through the inherited
 * RemoteRef. Each method packs its arguments into an Object array, boxing primitives, and passes
 * them with a cached Method and a long method hash to RemoteRef.invoke. The static initializer has
 * to resolve both Method objects before any call can run. Declared exceptions pass through
 * unchanged, and any other checked exception from the remote side is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;


public final class GerConexoesGenerico_Stub
    extends RemoteStub
    implements IntBancoRemoto, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_connectRemotoAcesso_0;
    private static Method $method_connectRemotoBanco_1; 
    
    static {
	try {
	    // The parameter type arrays must match IntBancoRemoto's declarations exactly, or getMethod
	    // throws and class loading fails with NoSuchMethodError.
	    $method_connectRemotoAcesso_0 = IntBancoRemoto.class.getMethod("connectRemotoAcesso", new Class[] {int.class, IntAcessoBanco.class});
            $method_connectRemotoBanco_1 = IntBancoRemoto.class.getMethod("connectRemotoBanco", new Class[] {long.class, String.class, int.class});  
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }

    public GerConexoesGenerico_Stub(RemoteRef ref) {
	super(ref);
    }


    public String connectRemotoAcesso(int aplicacao, IntAcessoBanco interfaceRemotaBanco)
	throws ExcecaoCADFatal, ExcecaoCADOpcaoInvalida, RemoteException
    {
	try {
	    // The result is cast to String, so a reply of another type fails with ClassCastException,
	    // which the RuntimeException branch rethrows unchanged.
	    Object $result = ref.invoke(this, $method_connectRemotoAcesso_0, new Object[] {new Integer(aplicacao), interfaceRemotaBanco}, 1177437947170087611L);
   	    return ((String) $result);
        } catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExcecaoCADFatal e) {
	    throw e;
	} catch (ExcecaoCADOpcaoInvalida e) {
	    throw e;	    
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
      }
    
    
    public String connectRemotoBanco(long timeout, String baseName, int qtdThreads) throws ExcecaoCADFatal, ExcecaoCADOpcaoInvalida,
        RemoteException {
        try {
            // Uses a different method hash from connectRemotoAcesso; it is what tells the server
            // which of the two methods to run.
            Object result = ref.invoke(this, $method_connectRemotoBanco_1, new Object[] { new Long(timeout),
                baseName, new Integer(qtdThreads)}, -617449976822570298L);
            return ((String)result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCADOpcaoInvalida e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
}
