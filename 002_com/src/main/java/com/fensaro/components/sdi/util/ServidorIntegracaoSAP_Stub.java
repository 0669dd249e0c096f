/*
 * Client-side RMI proxy for IntMonitorIntegracaoSAP. Each interface method packs its arguments
 * into an Object array, forwards them through the inherited RemoteRef to the remote server object,
 * and casts the returned value. The static block resolves the five reflective Method objects once,
 * and it caches the Class objects it needs in static fields. A RemoteRef must be supplied at
 * construction, because every call goes through it and through the Method fields.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.services.sdi.integracaoSAP.IntMonitorIntegracaoSAP;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ServidorIntegracaoSAP_Stub extends RemoteStub implements IntMonitorIntegracaoSAP, Remote {
    /**
     * Fixes the version of the serialized form, so a stub written by one JVM can be read back by
     * another JVM that holds this same class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Method handles passed to RemoteRef.invoke to name the requested operation; they are set only
     * in the static block.
     */
    private static Method $method_buscaTransacoesIntegradas_0;
    private static Method $method_getArquivoXMLEnviadoAoSAP_1;
    private static Method $method_getConfigurcaoAlarmeMonitoramento_2;
    private static Method $method_getQuantidadeTransacoesPendentes_3;
    private static Method $method_reenviaTransacoes_4;
    
    /**
     * Class caches filled lazily by the ternaries in the static block. The null test means each
     * class name reaches classForName only the first time it is needed; String, for example, is
     * loaded once although it appears in several signatures.
     */
    static Class classIntMonitorIntegracaoSAP;
    
    static Class classString;
    
    static Class classData;
    
    /**
     * Array types are looked up by their JVM binary names, because getMethod needs the exact array
     * Class for the reenviaTransacoes signature.
     */
    static Class arrayString;
    
    static Class arrayData;
    
    static {
	try {
	    // Each parameter list must match the interface signature exactly in type and order, or
	    // getMethod throws NoSuchMethodException.
	    $method_buscaTransacoesIntegradas_0 = (classIntMonitorIntegracaoSAP!=null?classIntMonitorIntegracaoSAP:(classIntMonitorIntegracaoSAP = classForName("com.fensaro.services.sdi.integracaoSAP.IntMonitorIntegracaoSAP"))).getMethod("buscaTransacoesIntegradas", new Class[] {(classString!=null?classString:(classString = classForName("java.lang.String"))), (classData!=null?classData:(classData = classForName("com.fensaro.info.datas.Data"))), (classData!=null?classData:(classData = classForName("com.fensaro.info.datas.Data")))});
	    $method_getArquivoXMLEnviadoAoSAP_1 = (classIntMonitorIntegracaoSAP!=null?classIntMonitorIntegracaoSAP:(classIntMonitorIntegracaoSAP = classForName("com.fensaro.services.sdi.integracaoSAP.IntMonitorIntegracaoSAP"))).getMethod("getArquivoXMLEnviadoAoSAP", new Class[] {(classString!=null?classString:(classString = classForName("java.lang.String"))), (classData!=null?classData:(classData = classForName("com.fensaro.info.datas.Data"))), (classString!=null?classString:(classString = classForName("java.lang.String"))), (classString!=null?classString:(classString = classForName("java.lang.String")))});
	    $method_getConfigurcaoAlarmeMonitoramento_2 = (classIntMonitorIntegracaoSAP!=null?classIntMonitorIntegracaoSAP:(classIntMonitorIntegracaoSAP = classForName("com.fensaro.services.sdi.integracaoSAP.IntMonitorIntegracaoSAP"))).getMethod("getConfigurcaoAlarmeMonitoramento", new Class[] {});
	    $method_getQuantidadeTransacoesPendentes_3 = (classIntMonitorIntegracaoSAP!=null?classIntMonitorIntegracaoSAP:(classIntMonitorIntegracaoSAP = classForName("com.fensaro.services.sdi.integracaoSAP.IntMonitorIntegracaoSAP"))).getMethod("getQuantidadeTransacoesPendentes", new Class[] {});
	    $method_reenviaTransacoes_4 = (classIntMonitorIntegracaoSAP!=null?classIntMonitorIntegracaoSAP:(classIntMonitorIntegracaoSAP = classForName("com.fensaro.services.sdi.integracaoSAP.IntMonitorIntegracaoSAP"))).getMethod("reenviaTransacoes", new Class[] {(arrayString!=null?arrayString:(arrayString = classForName("[Ljava.lang.String;"))), (arrayData!=null?arrayData:(arrayData = classForName("[Lcom.fensaro.info.datas.Data;"))), (arrayString!=null?arrayString:(arrayString = classForName("[Ljava.lang.String;"))), (arrayString!=null?arrayString:(arrayString = classForName("[Ljava.lang.String;"))), (arrayString!=null?arrayString:(arrayString = classForName("[Ljava.lang.String;")))});
	} catch (NoSuchMethodException e) {
	    // Turning a missing method into an Error makes class initialization fail, so the stub
	    // cannot be used at all instead of failing on a later call.
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    public ServidorIntegracaoSAP_Stub(RemoteRef ref) {
	// The inherited ref field keeps this reference, and every invoke below goes through it to
	// reach the exported server object.
	super(ref);
    }
    
    public com.fensaro.services.query.ResultQueryLight buscaTransacoesIntegradas(String strCodLoja, com.fensaro.info.datas.Data dataInicial, com.fensaro.info.datas.Data dataFinal) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, RemoteException  {
	try {
	    // The long argument is the method hash that RemoteRef sends to identify the operation on
	    // the server side, so it must stay in step with this method's signature.
	    Object result = ref.invoke(this, $method_buscaTransacoesIntegradas_0, new Object[] {strCodLoja, dataInicial, dataFinal}, 5502045476868583348L);
	    return ((com.fensaro.services.query.ResultQueryLight) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Converts ClassNotFoundException into an unchecked Error, so the static block can call this
     * inside expressions without a catch around each lookup.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    public java.lang.String getArquivoXMLEnviadoAoSAP(String strCodLoja, com.fensaro.info.datas.Data data, String strTipoTrans, String strNumCupom) throws com.fensaro.services.exceptions.ExcecaoLocal, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, RemoteException  {
	try {
	    Object result = ref.invoke(this, $method_getArquivoXMLEnviadoAoSAP_1, new Object[] {strCodLoja, data, strTipoTrans, strNumCupom}, 5699354168197482042L);
	    return ((java.lang.String) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public java.util.List getConfigurcaoAlarmeMonitoramento() throws com.fensaro.services.exceptions.ExcecaoLocal, RemoteException  {
	try {
	    // The remote method takes no arguments, so null is passed in place of an argument array.
	    Object result = ref.invoke(this, $method_getConfigurcaoAlarmeMonitoramento_2, null, 8427950590509150135L);
	    return ((java.util.List) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public int getQuantidadeTransacoesPendentes() throws RemoteException  {
	try {
	    Object result = ref.invoke(this, $method_getQuantidadeTransacoesPendentes_3, null, -2903851236152807616L);
	    // A primitive result comes back boxed, and the Integer is unwrapped here.
	    return ((java.lang.Integer) result).intValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void reenviaTransacoes(String[] codsLojas, com.fensaro.info.datas.Data[] datas, String[] tiposTrans, String[] numsCupons, String[] valores) throws com.fensaro.services.exceptions.ExcecaoLocal, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, RemoteException  {
	try {
	    // The remote method is void, so the value returned by invoke is discarded.
	    ref.invoke(this, $method_reenviaTransacoes_4, new Object[] {codsLojas, datas, tiposTrans, numsCupons, valores}, 4072335748064042753L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
