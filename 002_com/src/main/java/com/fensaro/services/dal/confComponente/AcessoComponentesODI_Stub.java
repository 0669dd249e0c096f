/*
 * Client-side proxy that forwards every call on the two remote data-access interfaces to a server
 * object through the RemoteRef held by RemoteStub. The static initializer resolves one reflective
 * Method per operation once, using Class objects that the classe* helpers look up by name and
 * cache. Each public method packs its arguments into an Object array, boxing primitives, and calls
 * ref.invoke. It then casts or unboxes the result, rethrows declared exceptions unchanged and
 * wraps any other checked exception in UnexpectedException. The Method objects are shared static
 * state; the only per-instance state is the inherited ref.
 */
package com.fensaro.services.dal.confComponente;

/**
 * Final and implementing both interfaces, so one stub instance answers both the component-specific
 * calls and the generic register calls.
 */
public final class AcessoComponentesODI_Stub extends java.rmi.server.RemoteStub
implements com.fensaro.services.dal.confComponente.IntAcessoComponentes, com.fensaro.services.dal.IntAcessoCadastroGenerico {
    /**
     * RemoteStub is Serializable and stubs travel between virtual machines, so this value must
     * stay fixed for the two sides to deserialize each other's stubs.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Each Method field is assigned once in the static initializer and read by exactly one
     * forwarding method; the numeric suffix only keeps the names distinct.
     */
    private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_atualizaStatus_1;
    private static java.lang.reflect.Method $method_atualizaStatusBanco_2;
    private static java.lang.reflect.Method $method_backup_3;
    private static java.lang.reflect.Method $method_busca_4;
    private static java.lang.reflect.Method $method_exclui_5;
    private static java.lang.reflect.Method $method_excluiBackup_6;
    private static java.lang.reflect.Method $method_getIdentificador_7;
    private static java.lang.reflect.Method $method_getIdentificadorPorLoja_8;
    private static java.lang.reflect.Method $method_getQuantidade_9;
    private static java.lang.reflect.Method $method_inclui_10;
    private static java.lang.reflect.Method $method_limpaBackup_11;
    

    static {
        // Static initializers cannot throw checked exceptions, so a missing method is turned into
        // an Error below. The classe* helpers run here before their cache fields appear in the
        // text. That works because those fields have no initializers: they start as null and keep
        // the values set during this block.
        try {
            // Each lookup names the interface that declares the method: three come from
            // IntAcessoComponentes and the other nine from IntAcessoCadastroGenerico. Parameter
            // types must match the interface signatures exactly, or getMethod throws.
            $method_atualiza_0 = classeIntAcessoCadastroGenerico().getMethod("atualiza", new java.lang.Class[] {classeObjetoCadastro()});
            $method_atualizaStatus_1 = classeIntAcessoComponentes().getMethod("atualizaStatus", new java.lang.Class[] {classeChaveString(), boolean.class});
            $method_atualizaStatusBanco_2 = classeIntAcessoComponentes().getMethod("atualizaStatusBanco", new java.lang.Class[] {classeChaveString(), int.class, classeString()});
            $method_backup_3 = classeIntAcessoCadastroGenerico().getMethod("backup", new java.lang.Class[] {classeChave()});
            // busca takes a primitive int, so int.class is used here; Integer.class would not
            // match the declared signature.
            $method_busca_4 = classeIntAcessoCadastroGenerico().getMethod("busca", new java.lang.Class[] {int.class, classeObject()});
            $method_exclui_5 = classeIntAcessoCadastroGenerico().getMethod("exclui", new java.lang.Class[] {classeChave()});
            $method_excluiBackup_6 = classeIntAcessoCadastroGenerico().getMethod("excluiBackup", new java.lang.Class[] {classeChave()});
            // An empty Class array looks up the no-argument overload.
            $method_getIdentificador_7 = classeIntAcessoCadastroGenerico().getMethod("getIdentificador", new java.lang.Class[] {});
            $method_getIdentificadorPorLoja_8 = classeIntAcessoComponentes().getMethod("getIdentificadorPorLoja", new java.lang.Class[] {classeChaveString()});
            $method_getQuantidade_9 = classeIntAcessoCadastroGenerico().getMethod("getQuantidade", new java.lang.Class[] {});
            $method_inclui_10 = classeIntAcessoCadastroGenerico().getMethod("inclui", new java.lang.Class[] {classeObjetoCadastro()});
            $method_limpaBackup_11 = classeIntAcessoCadastroGenerico().getMethod("limpaBackup", new java.lang.Class[] {});
        } catch (java.lang.NoSuchMethodException e) {
            // An Error thrown from a static initializer propagates as is, and any later use of
            // this class then fails with NoClassDefFoundError.
            throw new java.lang.NoSuchMethodError(
                "stub class initialization failed");
        }
    }

    /**
     * The RemoteRef becomes the inherited ref field, and every forwarding method below goes
     * through it; the constructor does not check it.
     */
    public AcessoComponentesODI_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }


    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
    {
        try {
            // The argument array order must match the parameter order of the Method, because the
            // remote side applies the arguments in that order.
            ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
            return;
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
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void atualizaStatus(com.fensaro.info.tiposGerais.ChaveString $param_ChaveString_1, boolean $param_boolean_2)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
        try {
            // The Object array can hold only references, so the boolean is boxed into a Boolean
            // before the call.
            ref.invoke(this, $method_atualizaStatus_1, new java.lang.Object[] {$param_ChaveString_1, new java.lang.Boolean($param_boolean_2)}, -5399554515687745964L);
            return;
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
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void atualizaStatusBanco(com.fensaro.info.tiposGerais.ChaveString $param_ChaveString_1, int $param_int_2, java.lang.String $param_String_3)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
        try {
            // The int is boxed into an Integer, while the ChaveString and String go as the
            // references they are, null included.
            ref.invoke(this, $method_atualizaStatusBanco_2, new java.lang.Object[] {$param_ChaveString_1, new java.lang.Integer($param_int_2), $param_String_3}, 8583681048784425339L);
            return;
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
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
        try {
            // backup lists its exceptions in a different order from atualiza. The order of catches
            // among these three unrelated types does not change which handler runs.
            ref.invoke(this, $method_backup_3, new java.lang.Object[] {$param_Chave_1}, 4074413129436199257L);
            return;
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

    public java.lang.Object busca(int $param_int_1, java.lang.Object $param_Object_2)
        throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try {
            // The int key is boxed. The second argument is typed only as Object, so whatever the
            // caller passes is sent without checks.
            Object $result = ref.invoke(this, $method_busca_4, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, 5064841439779690612L);
            // The cast to Object does nothing; the remote result, null included, goes back to the
            // caller as is.
            return ((java.lang.Object) $result);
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

    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
        try {
            // exclui and excluiBackup have the same signature, so only their Method objects and
            // long constants tell the two operations apart.
            ref.invoke(this, $method_exclui_5, new java.lang.Object[] {$param_Chave_1}, 520071928132759067L);
            return;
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

    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
        try {
            ref.invoke(this, $method_excluiBackup_6, new java.lang.Object[] {$param_Chave_1}, -6114008243561588519L);
            return;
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

    public java.lang.Long getIdentificador()
        throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
    {
        try {
            // No-argument operations pass null rather than an empty array as the argument list.
            Object $result = ref.invoke(this, $method_getIdentificador_7, null, -228815853881652506L);
            // A null result returns null. A result that is not a Long throws ClassCastException
            // inside the try, and the RuntimeException handler rethrows it unchanged.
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
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public long getIdentificadorPorLoja(com.fensaro.info.tiposGerais.ChaveString $param_ChaveString_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
        try {
            // getIdentificadorPorLoja is declared on IntAcessoComponentes, so its Method was
            // looked up on that interface rather than the generic one.
            Object $result = ref.invoke(this, $method_getIdentificadorPorLoja_8, new java.lang.Object[] {$param_ChaveString_1}, -7459079922150962514L);
            // The primitive return type is unboxed here: a null result causes a
            // NullPointerException, and a non-Long result a ClassCastException. Both reach the
            // caller unwrapped as RuntimeExceptions.
            return ((Long) $result).longValue();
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

    public int getQuantidade()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try {
            Object $result = ref.invoke(this, $method_getQuantidade_9, null, -978920001204475330L);
            // Same unboxing as above, but to int from Integer. For example, a remote count of 3
            // arrives as Integer 3 and is returned as 3.
            return ((Integer) $result).intValue();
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

    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try {
            // inclui declares ExcecaoCADObjetoJaExistente in place of the missing-object exception
            // that atualiza declares. Its catch list differs to match, so that exception is not
            // wrapped.
            ref.invoke(this, $method_inclui_10, new java.lang.Object[] {$param_ObjetoCadastro_1}, -1181017694087686940L);
            return;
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

    public void limpaBackup()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
        try {
            // Like the other no-argument calls, this sends null as the argument array, and nothing
            // is returned.
            ref.invoke(this, $method_limpaBackup_11, null, 4557374926056999494L);
            return;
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

    // Lazily resolved and cached class objects used to look up the remote methods.
    static java.lang.Class cacheIntAcessoCadastroGenerico;
    /**
     * The check and the store are not synchronized, so two threads may both call forName. Each
     * stores the same Class for the same name and loader, so the only cost is a repeated lookup.
     */
    static java.lang.Class classeIntAcessoCadastroGenerico() {
        // The field is read once into a local variable, so the value returned is the one that was
        // checked, not a second read of the shared field.
        java.lang.Class tmp = cacheIntAcessoCadastroGenerico;
        if (tmp == null) {
            try {
                cacheIntAcessoCadastroGenerico = tmp = java.lang.Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            } catch (java.lang.ClassNotFoundException e) {
                // Only the message of the ClassNotFoundException is kept; the original exception
                // is not attached as a cause.
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
        }
        return tmp;
    }

    /**
     * Same lazy lookup as above, for the register object type passed to atualiza and inclui.
     */
    static java.lang.Class cacheObjetoCadastro;
    static java.lang.Class classeObjetoCadastro() {
        java.lang.Class tmp = cacheObjetoCadastro;
        if (tmp == null) {
            try {
                cacheObjetoCadastro = tmp = java.lang.Class.forName("com.fensaro.info.tiposGerais.ObjetoCadastro");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
        }
        return tmp;
    }

    static java.lang.Class cacheIntAcessoComponentes;
    /**
     * Used only for the three methods that exist solely on the component-specific interface.
     */
    static java.lang.Class classeIntAcessoComponentes() {
        java.lang.Class tmp = cacheIntAcessoComponentes;
        if (tmp == null) {
            try {
                cacheIntAcessoComponentes = tmp = java.lang.Class.forName("com.fensaro.services.dal.confComponente.IntAcessoComponentes");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
        }
        return tmp;
    }

    static java.lang.Class cacheChaveString;
    /**
     * Class of the string key type used by the three component-specific methods.
     */
    static java.lang.Class classeChaveString() {
        java.lang.Class tmp = cacheChaveString;
        if (tmp == null) {
            try {
                cacheChaveString = tmp = java.lang.Class.forName("com.fensaro.info.tiposGerais.ChaveString");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
        }
        return tmp;
    }

    static java.lang.Class cacheString;
    /**
     * Even this core type is resolved through the same name-based helper; it is used only for the
     * last parameter of atualizaStatusBanco.
     */
    static java.lang.Class classeString() {
        java.lang.Class tmp = cacheString;
        if (tmp == null) {
            try {
                cacheString = tmp = java.lang.Class.forName("java.lang.String");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
        }
        return tmp;
    }

    static java.lang.Class cacheChave;
    /**
     * Class of the key type taken by backup, exclui and excluiBackup.
     */
    static java.lang.Class classeChave() {
        java.lang.Class tmp = cacheChave;
        if (tmp == null) {
            try {
                cacheChave = tmp = java.lang.Class.forName("com.fensaro.info.tiposGerais.Chave");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
        }
        return tmp;
    }

    static java.lang.Class cacheObject;
    /**
     * Used only for the second parameter of busca, which is declared as Object.
     */
    static java.lang.Class classeObject() {
        java.lang.Class tmp = cacheObject;
        if (tmp == null) {
            try {
                cacheObject = tmp = java.lang.Class.forName("java.lang.Object");
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
        }
        return tmp;
    }

}
