/*
 * Forwards each call on the product–supplier access interfaces to a remote object through the
 * RemoteRef held by the RemoteStub superclass. The static initializer runs once per class load. It
 * resolves the reflective Method for all eleven operations, loading interface and parameter
 * classes by name through carregaClasse and caching them in static fields. Each public method
 * packs its arguments into an Object array and calls ref.invoke with the cached Method and a fixed
 * long hash. It rethrows runtime, RMI and declared exceptions unchanged and wraps any other
 * checked exception in UnexpectedException. Results come back as Object and are cast or unboxed to
 * the declared return type.
 */
package com.fensaro.services.dal.relacionamentosProduto.relFornecedor;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Final and without instance fields of its own. The only per-instance state is the RemoteRef given
 * to the constructor, while the Method and Class caches are static and shared by every instance.
 */
public final class AcessoRelProdutoFornecedorODI_Stub extends java.rmi.server.RemoteStub
        implements IntAcessoRelProdFornecedor, IntAcessoCadastroGenerico {
    /**
     * A stub is serialized when it is handed to a client, so this value must match on both ends
     * for deserialization to succeed.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Each Method field is written once by the static initializer and read by one public method.
     * It is the Method argument passed to invoke, which tells the remote reference which operation
     * is being called.
     */
    private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_2;
    private static java.lang.reflect.Method $method_exclui_3;
    private static java.lang.reflect.Method $method_excluiBackup_4;
    private static java.lang.reflect.Method $method_excluiPorFornecedor_5;
    private static java.lang.reflect.Method $method_excluiPorProduto_6;
    private static java.lang.reflect.Method $method_getIdentificador_7;
    private static java.lang.reflect.Method $method_getQuantidade_8;
    private static java.lang.reflect.Method $method_inclui_9;
    private static java.lang.reflect.Method $method_limpaBackup_10;
    /**
     * These Class fields start null and are filled by the ?: checks in the static initializer, so
     * each class is loaded at most once and reused by later lookups. For example,
     * IntAcessoCadastroGenerico is loaded for atualiza and then reused for backup, busca and the
     * rest.
     */
    static java.lang.Class classIntAcessoCadastroGenerico;
    static java.lang.Class classObjetoCadastro;
    static java.lang.Class classChave;
    static java.lang.Class classObject;
    static java.lang.Class classIntAcessoRelProdFornecedor;
    static java.lang.Class classString;
    static java.lang.Class classCodGeral;

    static {
        // A lookup that finds no matching method turns into NoSuchMethodError. A mismatch between
        // this stub and the interfaces therefore fails when the class initializes rather than at
        // the first remote call.
        try {
            // atualiza(ObjetoCadastro) is resolved on IntAcessoCadastroGenerico, and this first
            // lookup also loads and caches both that interface and ObjetoCadastro.
            $method_atualiza_0 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("atualiza",
                    new java.lang.Class[]{
                            classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
                    });
            $method_backup_1 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("backup",
                    new java.lang.Class[]{
                            classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
                    });
            // Integer.TYPE is the primitive int class, so the lookup matches busca(int, Object)
            // and not a method taking an Integer.
            $method_busca_2 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("busca",
                    new java.lang.Class[]{
                            Integer.TYPE,
                            classObject != null ? classObject : (classObject = carregaClasse("java.lang.Object"))
                    });
            $method_exclui_3 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("exclui",
                    new java.lang.Class[]{
                            classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
                    });
            $method_excluiBackup_4 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("excluiBackup",
                    new java.lang.Class[]{
                            classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
                    });
            // excluiPorFornecedor and excluiPorProduto are the only two operations resolved on
            // IntAcessoRelProdFornecedor. Every other one comes from IntAcessoCadastroGenerico.
            $method_excluiPorFornecedor_5 = (classIntAcessoRelProdFornecedor != null ? classIntAcessoRelProdFornecedor
                    : (classIntAcessoRelProdFornecedor = carregaClasse("com.fensaro.services.dal.relacionamentosProduto.relFornecedor.IntAcessoRelProdFornecedor")))
                    .getMethod("excluiPorFornecedor",
                    new java.lang.Class[]{
                            classString != null ? classString : (classString = carregaClasse("java.lang.String"))
                    });
            $method_excluiPorProduto_6 = (classIntAcessoRelProdFornecedor != null ? classIntAcessoRelProdFornecedor
                    : (classIntAcessoRelProdFornecedor = carregaClasse("com.fensaro.services.dal.relacionamentosProduto.relFornecedor.IntAcessoRelProdFornecedor")))
                    .getMethod("excluiPorProduto",
                    new java.lang.Class[]{
                            classCodGeral != null ? classCodGeral : (classCodGeral = carregaClasse("com.fensaro.info.identificacoes.CodGeral"))
                    });
            // An empty Class array matches only the overload that takes no parameters.
            $method_getIdentificador_7 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("getIdentificador", new java.lang.Class[0]);
            $method_getQuantidade_8 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("getQuantidade", new java.lang.Class[0]);
            $method_inclui_9 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("inclui",
                    new java.lang.Class[]{
                            classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
                    });
            $method_limpaBackup_10 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                    : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                    .getMethod("limpaBackup", new java.lang.Class[0]);
        } catch (java.lang.NoSuchMethodException e) {
            // An Error is thrown because a static initializer cannot throw a checked exception.
            // After this the class is unusable, and later attempts to use it fail with
            // NoClassDefFoundError.
            throw new java.lang.NoSuchMethodError(
                    "stub class initialization failed");
        }
    }

    // constructors
    public AcessoRelProdutoFornecedorODI_Stub(java.rmi.server.RemoteRef ref) {
        // RemoteStub keeps this reference in its protected field ref, which every forwarding
        // method below uses.
        super(ref);
    }

    // methods from remote interfaces
    // implementation of atualiza(ObjetoCadastro)
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // The single argument travels in a one-element array. The long is the method hash that
            // RemoteRef.invoke sends with the call, and it must match the hash the remote side
            // computes for the same method. The void call discards invoke's return value.
            ref.invoke(this, $method_atualiza_0,
                    new java.lang.Object[]{$param_ObjetoCadastro_1},
                    6570940376111294388L);
        } catch (java.lang.RuntimeException e) {
            // RuntimeException is caught first so unchecked failures pass through unwrapped. Only
            // checked exceptions missing from the throws clause reach the last catch.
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
            // UnexpectedException is itself a RemoteException, so callers never see a checked
            // exception outside the declared list. The original exception is kept as the cause.
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of backup(Chave)
    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_backup_1,
                    new java.lang.Object[]{$param_Chave_1},
                    4074413129436199257L);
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of busca(int, Object)
    public java.lang.Object busca(int $param_int_1,
                                  java.lang.Object $param_Object_2)
            throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int is boxed into an Integer because the argument array holds objects only. The
            // order (int, then Object) must match the parameter order of the resolved Method.
            java.lang.Object $result = ref.invoke(this, $method_busca_2,
                    new java.lang.Object[]{
                            new java.lang.Integer($param_int_1),
                            $param_Object_2
                    }, 5064841439779690612L);
            // The raw Object is returned as is, so interpreting the result is left to the caller.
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    /**
     * Shared by the static initializer for every by-name class load.
     */
    static java.lang.Class carregaClasse(java.lang.String className) {
        try {
            // Class.forName with one argument uses the class loader of this stub, so the
            // interfaces and parameter types must be visible to that loader.
            return (java.lang.Class.forName(className));
        } catch (java.lang.ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an Error, as the static initializer
            // requires. Only the message is carried over, not the original exception as a cause.
            throw (new java.lang.NoClassDefFoundError(e.getMessage()));

        }
    }

    // implementation of exclui(Chave)
    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_exclui_3,
                    new java.lang.Object[]{$param_Chave_1},
                    520071928132759067L);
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of excluiBackup(Chave)
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Apart from its Method and hash, this is built the same way as exclui, and its
            // exception list is the same as well.
            ref.invoke(this, $method_excluiBackup_4,
                    new java.lang.Object[]{$param_Chave_1},
                    -6114008243561588519L);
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of excluiPorFornecedor(String)
    public void excluiPorFornecedor(java.lang.String $param_String_1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            // The String argument is passed as given, and a null is simply placed in the array.
            ref.invoke(this, $method_excluiPorFornecedor_5,
                    new java.lang.Object[]{$param_String_1},
                    9050361818505308258L);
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of excluiPorProduto(CodGeral)
    public void excluiPorProduto(com.fensaro.info.identificacoes.CodGeral $param_CodGeral_1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            // Resolved on IntAcessoRelProdFornecedor like excluiPorFornecedor. It differs only in
            // its CodGeral parameter and its hash.
            ref.invoke(this, $method_excluiPorProduto_6,
                    new java.lang.Object[]{$param_CodGeral_1},
                    -1756796750870732800L);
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of getIdentificador()
    public java.lang.Long getIdentificador()
            throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        try {
            // A null argument array stands for the empty argument list of a no-parameter method.
            java.lang.Object $result = ref.invoke(this,
                    $method_getIdentificador_7, null, -228815853881652506L);
            // The cast accepts null, which comes back as a null Long. A result of another type
            // throws ClassCastException, which the first catch rethrows unchanged.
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of getQuantidade()
    public int getQuantidade()
            throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            java.lang.Object $result = ref.invoke(this,
                    $method_getQuantidade_8, null, -978920001204475330L);
            // Unboxing needs a non-null Integer. A null result raises NullPointerException and a
            // wrong type raises ClassCastException, and both leave through the RuntimeException
            // catch.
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of inclui(ObjetoCadastro)
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Unlike atualiza, this one declares ExcecaoCADObjetoJaExistente instead of
            // ExcecaoCADObjetoInexistente, and its catch list differs to match.
            ref.invoke(this, $method_inclui_9,
                    new java.lang.Object[]{$param_ObjetoCadastro_1},
                    -1181017694087686940L);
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
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    // implementation of limpaBackup()
    public void limpaBackup()
            throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Takes no arguments, so it passes a null array like the getters.
            ref.invoke(this, $method_limpaBackup_10, null,
                    4557374926056999494L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
}
