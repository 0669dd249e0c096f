/*
 * Client-side RMI proxy for IntAcessoProdutoEP and IntAcessoCadastroGenerico. Each public method
 * packs its arguments into an Object array and passes them to the inherited RemoteRef, together
 * with a cached Method and a fixed long hash; the reference performs the remote call and returns
 * the result. The Method objects are resolved once, in the static initializer, through the cached
 * Class fields and carregaClasse, so every instance shares them. Results are cast back to the
 * declared return type. Runtime, remote and declared cadastre exceptions pass through unchanged,
 * while any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.produtoEP;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Holds no state of its own beyond what RemoteStub provides; every call goes through the inherited
 * field ref, so an instance is only usable once it has been built with a valid RemoteRef.
 */
public final  class AcessoProdutoEPODI_Stub extends RemoteStub
    implements IntAcessoProdutoEP, IntAcessoCadastroGenerico
{
    //
    // Method descriptor for method: atualiza
    //
    private static Method metodoAtualiza;

    //
    // Method descriptor for method: backup
    //
    private static Method metodoBackup;

    //
    // Method descriptor for method: busca
    //
    private static Method metodoBusca;

    //
    // Method descriptor for method: exclui
    //
    private static Method metodoExclui;

    //
    // Method descriptor for method: excluiBackup
    //
    private static Method metodoExcluiBackup;

    //
    // Method descriptor for method: getIdentificador
    //
    private static Method metodoGetIdentificador;

    //
    // Method descriptor for method: getIdentificador
    //
    private static Method metodoGetIdentificadorPorChave;

    //
    // Method descriptor for method: getQuantidade
    //
    private static Method metodoGetQuantidade;

    //
    // Method descriptor for method: inclui
    //
    private static Method metodoInclui;

    //
    // Method descriptor for method: limpaBackup
    //
    private static Method metodoLimpaBackup;

    //
    // Method descriptor for method: tamanho
    //
    private static Method metodoTamanho;
    /**
     * RemoteStub is Serializable, and the stub is serialized when handed to clients, so this value
     * must match on both sides or deserialization of the stub fails.
     */
    private static final long serialVersionUID = 2;
    /**
     * These Class caches start as null and are filled by the static initializer the first time
     * each type is needed; later lookups reuse the cached object instead of calling carregaClasse
     * again.
     */
    static Class classeIntAcessoCadastroGenerico;
    static Class classeObjetoCadastro;
    static Class classeChave;
    static Class classeObject;
    static Class classeIntAcessoProdutoEP;
    static Class classeChaveString;
   
//
// Constructor...
//
public AcessoProdutoEPODI_Stub(RemoteRef ref) {
    // The given reference is stored in the inherited field ref, which every remote method below
    // uses to carry out its call.
    super(ref);
}

//
// Method: atualiza
//
public  void atualiza(ObjetoCadastro oc)
  throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
  RemoteException, ExcecaoCADObjetoInexistente {
    try {
            // The long argument is the operation hash that RemoteRef.invoke uses to identify the
            // remote method, so it has to match the server's method; a void method ignores
            // whatever invoke returns.
            ref.invoke(this, metodoAtualiza,new Object [] {oc} , 6570940376111294388L);
        } catch (RuntimeException runtimeException) {
            // RuntimeException is caught first so that unchecked failures are rethrown as they
            // are, instead of falling into the final Exception clause and being wrapped.
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw excecaoCADObjetoInexistente;
        } catch (Exception exception) {
            // UnexpectedException is itself a RemoteException, so a checked exception the
            // interface does not declare still reaches the caller through the declared
            // RemoteException clause.
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: backup
//
public  void backup(Chave chave)
  throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, 
  ExcecaoCADObjetoInexistente, RemoteException {
    try {
            // The key is sent as the only element of the argument array, matching the single Chave
            // parameter of the backup Method resolved in the static block.
            ref.invoke(this, metodoBackup,new Object [] {chave} , 4074413129436199257L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw excecaoCADObjetoInexistente;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: busca
//
public  Object busca(int tabela, Object codigo)
  throws RemoteException, ExcecaoCADObjetoInexistente, 
  ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
            // invoke only accepts an Object array, so the primitive table number must be boxed,
            // for example 3 becomes Integer 3; the Method was resolved with Integer.TYPE, so the
            // parameter still counts as an int.
            Integer int_tabela = new Integer(tabela);
            Object obj = ref.invoke(this, metodoBusca,new Object [] {int_tabela, codigo} , 5064841439779690612L);
            // The cast to Object changes nothing; whatever the remote side returns, null included,
            // is handed back unchanged.
            return ((Object)obj);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw excecaoCADObjetoInexistente;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}
/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error that can leave the
 * static initializer; if a named type cannot be loaded, class initialization fails and every later
 * use of this stub throws NoClassDefFoundError.
 */
static Class carregaClasse (String nomeClasse) {
    try {
        return Class.forName (nomeClasse);
    } catch (java.lang.ClassNotFoundException e) {
	   throw new NoClassDefFoundError (e.getMessage());
    }
}

//
// Method: exclui
//
public  void exclui(Chave chave)
  throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
  ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
            // exclui and excluiBackup share the parameter type and the declared exceptions; only
            // the Method and hash select which remote operation runs.
            ref.invoke(this, metodoExclui,new Object [] {chave} , 520071928132759067L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw excecaoCADObjetoInexistente;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: excluiBackup
//
public  void excluiBackup(Chave chave)
  throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
  ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
            ref.invoke(this, metodoExcluiBackup,new Object [] {chave} , -6114008243561588519L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw excecaoCADObjetoInexistente;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: getIdentificador
//
public  Long getIdentificador()
  throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, 
  ExcecaoCADFatal {
    try {
            // A null argument array is passed for a method with no parameters. If the result is
            // not a Long, the ClassCastException is a RuntimeException and is rethrown unchanged
            // by the clause below.
            Object obj = ref.invoke(this, metodoGetIdentificador,null , -228815853881652506L);
            return ((Long)obj);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: getIdentificador
//
public  int getIdentificador(ChaveString nome)
  throws ExcecaoCADCodigoInvalido, ExcecaoCADFatal, 
  ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, 
  RemoteException {
    try {
            // This overload is resolved from IntAcessoProdutoEP with a ChaveString parameter,
            // which is why it has its own Method field apart from the parameterless
            // getIdentificador. A null result would make the intValue call throw
            // NullPointerException, which is rethrown as a runtime failure.
            Object obj = ref.invoke(this, metodoGetIdentificadorPorChave,new Object [] {nome} , -5282362171720726225L);
            return ((Integer)obj).intValue();
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADCodigoInvalido excecaoCADCodigoInvalido) {
            throw excecaoCADCodigoInvalido;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw excecaoCADObjetoInexistente;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: getQuantidade
//
public  int getQuantidade()
  throws ExcecaoCADFatal, RemoteException, 
  ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
            Object obj = ref.invoke(this, metodoGetQuantidade,null , -978920001204475330L);
            // The remote result comes back boxed and must be an Integer; it is unboxed here to
            // match the declared int return.
            return ((Integer)obj).intValue();
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: inclui
//
public  void inclui(ObjetoCadastro oc)
  throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, 
  RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
            // Unlike atualiza, inclui declares ExcecaoCADObjetoJaExistente, so that exception, and
            // not ExcecaoCADObjetoInexistente, is the one passed through unchanged.
            ref.invoke(this, metodoInclui,new Object [] {oc} , -1181017694087686940L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADObjetoJaExistente excecaoCADObjetoJaExistente) {
            throw excecaoCADObjetoJaExistente;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: limpaBackup
//
public  void limpaBackup()
  throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
  RemoteException {
    try {
            // No argument array is sent because limpaBackup takes no parameters and was resolved
            // with an empty parameter list.
            ref.invoke(this, metodoLimpaBackup,null , 4557374926056999494L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

//
// Method: tamanho
//
public  int tamanho()
  throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
  RemoteException {
    try {
            Object obj = ref.invoke(this, metodoTamanho,null , -4136251016868367745L);
            // tamanho is looked up on IntAcessoProdutoEP, not on the generic interface, but it is
            // invoked and unboxed the same way as getQuantidade.
            return ((Integer)obj).intValue();
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw excecaoCADFatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw excecaoCADNaoHaTransacaoEmAndamento;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",exception);
    }
}

static {
    // Runs once when the class is initialized, before any remote method can be called, so every
    // Method field is set before first use. Each ternary reads a Class cache and loads the type
    // only while the cache is still null. After the first line, for example,
    // classeIntAcessoCadastroGenerico is already set, and the later locals just reuse it.
    try {
        Class localClassIntAcessoCadastroGenerico = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        metodoAtualiza = localClassIntAcessoCadastroGenerico.getMethod("atualiza", new Class[] {classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse ("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
        Class classIntAcessoCadastroGenericoDois = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        metodoBackup = classIntAcessoCadastroGenericoDois.getMethod("backup", new Class[] {classeChave != null ? classeChave : (classeChave = carregaClasse ("com.fensaro.info.tiposGerais.Chave"))});
        Class clIntAcessoCadastroGenerico = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        // Integer.TYPE is the primitive int class; looking up busca with Integer.class instead
        // would not match the int parameter and would throw NoSuchMethodException.
        metodoBusca = clIntAcessoCadastroGenerico.getMethod("busca", new Class[] {Integer.TYPE, classeObject != null ? classeObject : (classeObject = carregaClasse ("java.lang.Object"))});
        Class classIntAcessoCadastroGenericoCarregada = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        metodoExclui = classIntAcessoCadastroGenericoCarregada.getMethod("exclui", new Class[] {classeChave != null ? classeChave : (classeChave = carregaClasse ("com.fensaro.info.tiposGerais.Chave"))});
        Class classIntAcessoCadastroGenericoTres = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        metodoExcluiBackup = classIntAcessoCadastroGenericoTres.getMethod("excluiBackup", new Class[] {classeChave != null ? classeChave : (classeChave = carregaClasse ("com.fensaro.info.tiposGerais.Chave"))});
        Class clIntAcessoCadastroGenericoCarregado = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        // An empty Class array selects the overload with no parameters, keeping it apart from
        // getIdentificador(ChaveString) resolved just below.
        metodoGetIdentificador = clIntAcessoCadastroGenericoCarregado.getMethod("getIdentificador", new Class[] {});
        Class classeAcessoEP = classeIntAcessoProdutoEP != null ? classeIntAcessoProdutoEP : (classeIntAcessoProdutoEP = carregaClasse ("com.fensaro.services.dal.produtos.produtoEP.IntAcessoProdutoEP"));
        // getMethod on the interface finds a method by its exact parameter types, so ChaveString
        // here must be the declared parameter type, not a subtype or supertype.
        metodoGetIdentificadorPorChave = classeAcessoEP.getMethod("getIdentificador", new Class[] {classeChaveString != null ? classeChaveString : (classeChaveString = carregaClasse ("com.fensaro.info.tiposGerais.ChaveString"))});
        Class classAcessoCadastroGenerico = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        metodoGetQuantidade = classAcessoCadastroGenerico.getMethod("getQuantidade", new Class[] {});
        Class clInclui = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        // inclui and atualiza are both resolved with ObjetoCadastro; after the first of the two
        // lookups, the cached classeObjetoCadastro is reused.
        metodoInclui = clInclui.getMethod("inclui", new Class[] {classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse ("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
        Class classGenericoLimpaBackup = classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse ("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
        metodoLimpaBackup = classGenericoLimpaBackup.getMethod("limpaBackup", new Class[] {});
        Class classProdutoEPTamanho = classeIntAcessoProdutoEP != null ? classeIntAcessoProdutoEP : (classeIntAcessoProdutoEP = carregaClasse ("com.fensaro.services.dal.produtos.produtoEP.IntAcessoProdutoEP"));
        metodoTamanho = classProdutoEPTamanho.getMethod("tamanho", new Class[] {});
    } catch (NoSuchMethodException noSuchMethodException) {
        // Turns a missing interface method into an Error, so the whole stub fails to initialize at
        // load time rather than failing later on an individual call.
        throw new NoSuchMethodError("stub class initialization failed");
    }
}
}
