/*
 * Forwards calls on a remote event-access registry to a server object through Java RMI. A static
 * initializer runs once when the class loads and looks up a java.lang.reflect.Method for each
 * remote operation. It takes these from the two implemented interfaces, loading each parameter
 * type by name and caching the Class objects in static fields. Each public method packs its
 * arguments into an Object array and passes that array, the cached Method and a fixed hash to the
 * inherited RemoteRef. It then returns the unboxed result, rethrows exceptions the interface
 * declares, and wraps any other checked exception in UnexpectedException.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.util.CSIBigDecimal;

import java.rmi.server.RemoteStub;

/**
 * This class implements the client-side proxy for accessing remote objects.
 */
public final class AcessoEventosODI_Stub extends RemoteStub implements IntAcessoEventos, IntAcessoCadastroGenerico {

    /**
     * Stubs are serialized when handed between JVMs, so this value must be the same on the sending
     * and receiving side or deserialization fails with InvalidClassException.
     */
    private static final long   serialVersionUID = 2;
    /**
     * Each Method field is assigned exactly once by the static initializer and only read
     * afterwards; ref.invoke uses it to describe which remote operation is being called.
     */
    private static java.lang.reflect.Method methodAtualiza;
    private static java.lang.reflect.Method methodAtualizaAcessoPDV;
    private static java.lang.reflect.Method methodBackup;
    private static java.lang.reflect.Method methodBusca;
    private static java.lang.reflect.Method methodExclui;
    private static java.lang.reflect.Method methodExcluiBackup;
    private static java.lang.reflect.Method methodGetIdentificador;
    private static java.lang.reflect.Method methodGetQuantidade;
    private static java.lang.reflect.Method methodInclui;
    private static java.lang.reflect.Method methodLimpaBackup;
	/**
	 * Class objects cached on first lookup, so a type used by several signatures, such as Chave in
	 * backup, exclui and excluiBackup, is loaded only once. They start out null, which is what
	 * triggers the lazy load in the ternaries below.
	 */
	static java.lang.Class classIntAcessoCadastroGenerico;
	static java.lang.Class classObjetoCadastro;
	static java.lang.Class classIntAcessoEventos;
	static java.lang.Class classChaveString;
	static java.lang.Class classString;
	static java.lang.Class classCSIBigDecimal;
	static java.lang.Class classChave;
	static java.lang.Class classObject;

    static {
        // Every lookup here must succeed before any stub method can run. If one name or signature
        // no longer matches the interfaces, the whole class fails to initialize.
        try {
            // The pattern repeated throughout is to reuse the cached Class if it is non-null, or
            // else load it by name and store it. The interface type is loaded on this first lookup
            // and reused by every later one. The Class[] passed to getMethod must list the
            // parameter types in declaration order, or getMethod throws NoSuchMethodException.
            methodAtualiza = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", 
                                                      new Class[] {
                                                          ((classObjetoCadastro != null)
                                                           ? classObjetoCadastro
                                                           : (classObjetoCadastro = 
                                                                  AcessoEventosODI_Stub.loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))
                                                      });
            // Declared on IntAcessoEventos rather than the generic interface. The primitive
            // boolean parameter is given as Boolean.TYPE, since getMethod distinguishes boolean
            // from Boolean.
            methodAtualizaAcessoPDV = 
                ((classIntAcessoEventos != null)
                 ? classIntAcessoEventos
                 : (classIntAcessoEventos = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.operacoes.IntAcessoEventos"))).getMethod("atualizaAcessoPDV", 
                                                         new Class[] {
                                                             ((classChaveString != null)
                                                              ? classChaveString
                                                              : (classChaveString = 
                                                                     AcessoEventosODI_Stub.loadClass("com.fensaro.info.tiposGerais.ChaveString"))), 
                                                             ((classString != null)
                                                              ? classString
                                                              : (classString = 
                                                                     AcessoEventosODI_Stub.loadClass("java.lang.String"))), 
                                                             ((classCSIBigDecimal != null)
                                                              ? classCSIBigDecimal
                                                              : (classCSIBigDecimal = 
                                                                     AcessoEventosODI_Stub.loadClass("com.fensaro.util.CSIBigDecimal"))), 
                                                             Boolean.TYPE
                                                         });
            // Reuses the IntAcessoCadastroGenerico Class already cached by the atualiza lookup,
            // and loads Chave for the first time.
            methodBackup = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", 
                                                      new Class[] {
                                                          ((classChave != null)
                                                           ? classChave
                                                           : (classChave = 
                                                                  AcessoEventosODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave")))
                                                      });
            // busca is declared with a primitive int and an Object, so the array uses Integer.TYPE
            // and java.lang.Object. Passing Integer.class here would not find the method.
            methodBusca = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", 
                                                      new Class[] { Integer.TYPE, 
                                                                    ((classObject != null)
                                                                     ? classObject
                                                                     : (classObject = 
                                                                            AcessoEventosODI_Stub.loadClass("java.lang.Object"))) });
            methodExclui = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", 
                                                      new Class[] {
                                                          ((classChave != null)
                                                           ? classChave
                                                           : (classChave = 
                                                                  AcessoEventosODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave")))
                                                      });
            methodExcluiBackup = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", 
                                                      new Class[] {
                                                          ((classChave != null)
                                                           ? classChave
                                                           : (classChave = 
                                                                  AcessoEventosODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave")))
                                                      });
            // No-argument operations get an empty Class[]. The matching stub methods pass null
            // instead of an empty argument array to ref.invoke.
            methodGetIdentificador = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", 
                                                      new Class[] {
                                                      });
            methodGetQuantidade = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", 
                                                      new Class[] {
                                                      });
            methodInclui = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", 
                                                      new Class[] {
                                                          ((classObjetoCadastro != null)
                                                           ? classObjetoCadastro
                                                           : (classObjetoCadastro = 
                                                                  AcessoEventosODI_Stub.loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))
                                                      });
            methodLimpaBackup = 
                ((classIntAcessoCadastroGenerico != null)
                 ? classIntAcessoCadastroGenerico
                 : (classIntAcessoCadastroGenerico = 
                        AcessoEventosODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", 
                                                      new Class[] {
                                                      });
        } catch (java.lang.NoSuchMethodException e) {
            // NoSuchMethodError is an Error, so the JVM propagates it from the initializer without
            // wrapping it. The class is then left unusable, and later attempts to use it raise
            // NoClassDefFoundError.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public AcessoEventosODI_Stub(java.rmi.server.RemoteRef ref) {
        // RemoteStub keeps this reference in the protected field ref, which every method below
        // uses to perform the actual remote call.
        super(ref);
    }

    public void atualiza(ObjetoCadastro objetoCadastro)
                  throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                         com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                         java.rmi.RemoteException,
                         com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // The long argument is the method hash sent with the call so the server can select the
            // matching method. It must agree with the hash the server computes for this exact
            // signature.
            ref.invoke(this, methodAtualiza, new java.lang.Object[] { objetoCadastro }, 6570940376111294388L);
        } catch (java.lang.RuntimeException e) {
            // Runtime exceptions are caught first and rethrown unchanged, so they never reach the
            // final Exception clause and are never wrapped.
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
            // Reached only by a checked exception that the signature does not declare. Wrapping it
            // in UnexpectedException, itself a RemoteException, keeps the method within its throws
            // clause while keeping the original as the cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Arguments are sent in the order listed, and the server treats them positionally. This order
     * must stay identical to the Class[] built for methodAtualizaAcessoPDV in the static
     * initializer.
     */
    public void atualizaAcessoPDV(ChaveString ChaveString, String textoAcesso, CSIBigDecimal aliquotaSubstTrib, 
            boolean pedirSubstidutaPorItem)
                           throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                                  com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                                  com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                                  java.rmi.RemoteException {
        try {
            // The boolean is boxed into a Boolean because the argument array holds only objects.
            // For example, passing true sends Boolean.TRUE as the fourth element.
            ref.invoke(this, methodAtualizaAcessoPDV, new java.lang.Object[] { ChaveString, textoAcesso, aliquotaSubstTrib, new Boolean(pedirSubstidutaPorItem) }, -5121755020068898185L);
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
            // Same wrapping as in atualiza; the three declared registry exceptions and
            // RemoteException above escape as themselves.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Clauses follow the throws list of this method, but each rethrows its exception unchanged, so
     * their order among the declared types does not change behaviour.
     */
    public void backup(Chave chave)
                throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                       com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                       com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                       java.rmi.RemoteException {
        try {
            // One-element argument array holding the key. The server receives a deserialized copy
            // of chave, not the caller's object.
            ref.invoke(this, methodBackup, new java.lang.Object[] { chave }, 4074413129436199257L);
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

    /**
     * Both arguments are forwarded as given, and the returned object comes from the server. The
     * caller receives a deserialized copy and must cast it to whatever type the query produces.
     */
    public Object busca(int tipoConsulta, Object objetoCadastro)
                 throws java.rmi.RemoteException,
                        com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                        com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // tipoConsulta is boxed into an Integer for the argument array. For example,
            // tipoConsulta 3 travels as Integer 3 and is unboxed again on the server to match the
            // int parameter.
            Object result = ref.invoke(this, methodBusca, new java.lang.Object[] { new Integer(tipoConsulta), objetoCadastro }, 5064841439779690612L);
            // The cast to Object is a no-op, and the value is returned as received, including
            // null.
            return ((Object) result);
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

    /**
     * Shared helper for the static initializer. It turns a failed lookup into an Error, since the
     * initializer cannot usefully recover from a missing class.
     */
    static java.lang.Class loadClass(String className) {
        try {
            // Uses the defining loader of this stub class, so every named type must be visible to
            // the loader that loaded the stub.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Only the message of ClassNotFoundException is carried over; the original exception
            // is not attached as a cause.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Removes the record identified by the key on the server. The clause list mirrors the declared
     * exceptions, with ExcecaoCADObjetoInexistente passed through for a key the server reports as
     * absent.
     */
    public void exclui(Chave chave)
                throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                       com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                       com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                       java.rmi.RemoteException {
        try {
            // Each stub method sends its own hash. Reusing the hash of another method here would
            // make the server dispatch a different operation.
            ref.invoke(this, methodExclui, new java.lang.Object[] { chave }, 520071928132759067L);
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

    /**
     * Same shape as exclui, forwarding the key to the server's excluiBackup operation instead.
     */
    public void excluiBackup(Chave chave)
                      throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                             com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                             com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                             java.rmi.RemoteException {
        try {
            // Argument layout matches methodExcluiBackup: a single Chave.
            ref.invoke(this, methodExcluiBackup, new java.lang.Object[] { chave }, -6114008243561588519L);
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

    /**
     * A no-argument remote query whose result is cast to Long. Any value the server returns that
     * is not a Long throws ClassCastException, which the RuntimeException clause passes through.
     */
    public Long getIdentificador()
                          throws java.rmi.RemoteException,
                                 com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                                 com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        try {
            // null stands for no arguments, matching the empty Class[] used to look up
            // methodGetIdentificador.
            Object result = ref.invoke(this, methodGetIdentificador, null, -228815853881652506L);
            // A null result is returned as null, because casting null to Long does not fail.
            return ((Long) result);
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

    /**
     * Returns a primitive int, so the boxed Integer from the server is unboxed before returning.
     */
    public int getQuantidade()
               throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                      java.rmi.RemoteException,
                      com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object result = ref.invoke(this, methodGetQuantidade, null, -978920001204475330L);
            // If the server returns null, intValue throws NullPointerException, and a non-Integer
            // result throws ClassCastException. Both are runtime exceptions and reach the caller
            // unwrapped through the first catch clause.
            return ((Integer) result).intValue();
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

    /**
     * Unlike atualiza, the declared exceptions include ExcecaoCADObjetoJaExistente, which is
     * passed through unchanged when the server reports the object as already present.
     */
    public void inclui(ObjetoCadastro objetoCadastro)
                throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                       com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
                       java.rmi.RemoteException,
                       com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Sends the object by serialization, so changes the server makes to its copy are not
            // visible in the caller's objetoCadastro.
            ref.invoke(this, methodInclui, new java.lang.Object[] { objetoCadastro }, -1181017694087686940L);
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

    /**
     * A no-argument remote command with no result. Only the server side changes state.
     */
    public void limpaBackup()
                     throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
                            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                            java.rmi.RemoteException {
        try {
            // As with the other no-argument calls, null is passed instead of an argument array.
            ref.invoke(this, methodLimpaBackup, null, 4557374926056999494L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            // Any checked exception besides the two declared registry exceptions and
            // RemoteException ends up here wrapped, like in every other method of this stub.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
