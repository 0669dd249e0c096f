/*
 * Gives a client a local object that stands in for the remote SC server. Each public method packs
 * its arguments into an Object array and passes them to the RemoteRef received in the constructor,
 * together with a cached java.lang.reflect.Method and a fixed 64-bit method hash. The static
 * initializer looks up those Method objects once, nine from IntServicosRMISC and executeQuery from
 * IntQuery, and fills the shared Class fields through class$ as it goes. Results come back as
 * Object and are cast to each declared return type. Runtime, remote and declared application
 * exceptions pass through unchanged, and any other checked exception is wrapped.
 */
package com.fensaro.components.sc.servers;

public final class ServidorRMISCImpl_Stub
        extends java.rmi.server.RemoteStub
        implements com.fensaro.components.sc.cliente.IntServicosRMISC, com.fensaro.services.comm.servicosMainServer.IntQuery, java.rmi.Remote {

    /**
     * Fixed serialization version for the stub, which is itself serialized whenever a remote
     * reference is passed around; stubs written under a different value will not deserialize
     * against this class.
     */
    private static final long serialVersionUID = 2;

    /**
     * Method handles are filled once in the static block and passed to RemoteRef.invoke; the
     * numeric suffix is what keeps the three buscaProduto overloads (4, 5 and 6) apart.
     */
    private static java.lang.reflect.Method $method_atualizaPrecoProdutoEmComponentes_0;
    private static java.lang.reflect.Method $method_buscaAtributosProduto_1;
    private static java.lang.reflect.Method $method_buscaNomeLoja_2;
    private static java.lang.reflect.Method $method_buscaPrecoProduto_3;
    private static java.lang.reflect.Method $method_buscaProduto_4;
    private static java.lang.reflect.Method $method_buscaProduto_5;
    private static java.lang.reflect.Method $method_buscaProduto_6;
    private static java.lang.reflect.Method $method_buscaProdutoPorDescPaginada_7;
    /**
     * This handle is resolved from IntQuery rather than IntServicosRMISC, because executeQuery is
     * declared there.
     */
    private static java.lang.reflect.Method $method_executeQuery_8;
    private static java.lang.reflect.Method $method_getConstanteArquivoConfiguracao_9;

    // Class references resolved lazily through class$()
    static java.lang.Class class$com$csi$components$sc$cliente$IntServicosRMISC;
    /**
     * Class objects are cached on first lookup, so within the static block each name goes through
     * class$ at most once. For example, String is resolved for atualizaPrecoProdutoEmComponentes
     * and then read from this field by every later lookup.
     */
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$com$csi$util$CSIBigDecimal;
    static java.lang.Class class$com$csi$info$datas$Data;
    static java.lang.Class class$com$csi$info$produtos$Produto;
    static java.lang.Class class$com$csi$info$produtos$CodAutomacao;
    static java.lang.Class class$com$csi$info$identificacoes$CodGeral;
    static java.lang.Class class$java$util$Vector;
    static java.lang.Class class$com$csi$services$internationalization$ParametrosInternacionalizacao;
    /**
     * Only the executeQuery lookup reads this field.
     */
    static java.lang.Class class$com$csi$services$comm$servicosMainServer$IntQuery;

    static {
        // Runs when the class is initialized, so a mismatch between these lookups and the
        // interfaces shows up before any remote call is made.
        try {
            // The getMethod parameter list must match the interface declaration type for type and
            // in order; here it is String, String, CSIBigDecimal, Data.
            $method_atualizaPrecoProdutoEmComponentes_0 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("atualizaPrecoProdutoEmComponentes", new java.lang.Class[]{
                        (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))),
                        (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))),
                        (class$com$csi$util$CSIBigDecimal != null ? class$com$csi$util$CSIBigDecimal : (class$com$csi$util$CSIBigDecimal = class$("com.fensaro.util.CSIBigDecimal"))),
                        (class$com$csi$info$datas$Data != null ? class$com$csi$info$datas$Data : (class$com$csi$info$datas$Data = class$("com.fensaro.info.datas.Data")))});
            $method_buscaAtributosProduto_1 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("buscaAtributosProduto", new java.lang.Class[]{
                        (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))),
                        (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))),
                        (class$com$csi$info$datas$Data != null ? class$com$csi$info$datas$Data : (class$com$csi$info$datas$Data = class$("com.fensaro.info.datas.Data")))});
            // An empty parameter array selects the no-argument buscaNomeLoja.
            $method_buscaNomeLoja_2 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("buscaNomeLoja", new java.lang.Class[]{});
            $method_buscaPrecoProduto_3 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("buscaPrecoProduto", new java.lang.Class[]{
                        (class$com$csi$info$produtos$Produto != null ? class$com$csi$info$produtos$Produto : (class$com$csi$info$produtos$Produto = class$("com.fensaro.info.produtos.Produto"))),
                        (class$com$csi$info$produtos$CodAutomacao != null ? class$com$csi$info$produtos$CodAutomacao : (class$com$csi$info$produtos$CodAutomacao = class$("com.fensaro.info.produtos.CodAutomacao"))),
                        (class$com$csi$info$datas$Data != null ? class$com$csi$info$datas$Data : (class$com$csi$info$datas$Data = class$("com.fensaro.info.datas.Data")))});
            // The three buscaProduto overloads share a name, so only the single parameter type
            // picks which Method lands in each field: CodGeral here, then CodAutomacao and String
            // in the next two.
            $method_buscaProduto_4 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("buscaProduto", new java.lang.Class[]{
                        (class$com$csi$info$identificacoes$CodGeral != null ? class$com$csi$info$identificacoes$CodGeral : (class$com$csi$info$identificacoes$CodGeral = class$("com.fensaro.info.identificacoes.CodGeral")))});
            $method_buscaProduto_5 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("buscaProduto", new java.lang.Class[]{
                        (class$com$csi$info$produtos$CodAutomacao != null ? class$com$csi$info$produtos$CodAutomacao : (class$com$csi$info$produtos$CodAutomacao = class$("com.fensaro.info.produtos.CodAutomacao")))});
            $method_buscaProduto_6 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("buscaProduto", new java.lang.Class[]{
                        (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))});
            // The parameter order Vector then ParametrosInternacionalizacao must match the
            // interface, or getMethod throws NoSuchMethodException.
            $method_buscaProdutoPorDescPaginada_7 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("buscaProdutoPorDescPaginada", new java.lang.Class[]{
                        (class$java$util$Vector != null ? class$java$util$Vector : (class$java$util$Vector = class$("java.util.Vector"))),
                        (class$com$csi$services$internationalization$ParametrosInternacionalizacao != null
                        ? class$com$csi$services$internationalization$ParametrosInternacionalizacao
                        : (class$com$csi$services$internationalization$ParametrosInternacionalizacao = class$("com.fensaro.services.internationalization.ParametrosInternacionalizacao")))});
            $method_executeQuery_8 = (class$com$csi$services$comm$servicosMainServer$IntQuery != null
                    ? class$com$csi$services$comm$servicosMainServer$IntQuery
                    : (class$com$csi$services$comm$servicosMainServer$IntQuery = class$("com.fensaro.services.comm.servicosMainServer.IntQuery"))).getMethod("executeQuery", new java.lang.Class[]{
                        (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))),
                        (class$java$util$Vector != null ? class$java$util$Vector : (class$java$util$Vector = class$("java.util.Vector"))),
                        (class$com$csi$services$internationalization$ParametrosInternacionalizacao != null
                        ? class$com$csi$services$internationalization$ParametrosInternacionalizacao
                        : (class$com$csi$services$internationalization$ParametrosInternacionalizacao = class$("com.fensaro.services.internationalization.ParametrosInternacionalizacao")))});
            $method_getConstanteArquivoConfiguracao_9 = (class$com$csi$components$sc$cliente$IntServicosRMISC != null
                    ? class$com$csi$components$sc$cliente$IntServicosRMISC
                    : (class$com$csi$components$sc$cliente$IntServicosRMISC = class$("com.fensaro.components.sc.cliente.IntServicosRMISC"))).getMethod("getConstanteArquivoConfiguracao", new java.lang.Class[]{
                        (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))),
                        (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))});
        } catch (java.lang.NoSuchMethodException e) {
            // NoSuchMethodException is checked and cannot leave a static initializer, so it is
            // turned into an Error; class initialization then fails and the stub cannot be used.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * RemoteStub keeps this reference in its protected field ref, which every method below calls
     * to reach the remote object.
     */
    public ServidorRMISCImpl_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends the four arguments to the server method of the same name; the method returns nothing,
     * so the invoke result is ignored.
     */
    public void atualizaPrecoProdutoEmComponentes(java.lang.String codAutomacao, java.lang.String numLoja, com.fensaro.util.CSIBigDecimal valPreco, com.fensaro.info.datas.Data dataPreco)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoLocal, java.rmi.RemoteException {
        try {
            // The long is the hash RMI uses to identify this method on the server side and must
            // match the signature the server dispatches on; the Method tells the reference how to
            // marshal each argument.
            ref.invoke(this, $method_atualizaPrecoProdutoEmComponentes_0, new java.lang.Object[]{codAutomacao, numLoja, valPreco, dataPreco}, 9209399608850149891L);
        } catch (RuntimeException e) {
            // Runtime exceptions pass through unchanged, including those the server threw.
            throw e;
        } catch (java.rmi.RemoteException e) {
            // RemoteException is checked, so it needs its own clause ahead of the final catch-all;
            // without it, it would be wrapped.
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
            throw e;
        } catch (Exception e) {
            // A checked exception missing from the throws clause cannot be thrown as is, so it is
            // wrapped in UnexpectedException, itself a RemoteException, with the original kept as
            // the cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns whatever array the server built; the stub checks neither its length nor its
     * contents.
     */
    public java.lang.Object[] buscaAtributosProduto(java.lang.String codInterno, java.lang.String codAutomacao, com.fensaro.info.datas.Data dataPreco)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, $method_buscaAtributosProduto_1, new java.lang.Object[]{codInterno, codAutomacao, dataPreco}, -3200624301448398137L);
            // If the server returned another type, this cast throws ClassCastException, which the
            // first catch rethrows; a null result casts to null.
            return ((java.lang.Object[]) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public java.lang.String buscaNomeLoja() throws java.rmi.RemoteException {
        try {
            // Null instead of an empty array stands for a call without arguments.
            Object result = ref.invoke(this, $method_buscaNomeLoja_2, null, 8545313028223731371L);
            return ((java.lang.String) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The product, automation code and date travel as serialized objects, so their classes must be
     * serializable on both client and server.
     */
    public com.fensaro.util.CSIBigDecimal buscaPrecoProduto(com.fensaro.info.produtos.Produto prod, com.fensaro.info.produtos.CodAutomacao codAutomacao, com.fensaro.info.datas.Data pDataValPreco)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, $method_buscaPrecoProduto_3, new java.lang.Object[]{prod, codAutomacao, pDataValPreco}, -4131914703775016685L);
            return ((com.fensaro.util.CSIBigDecimal) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Overload keyed by CodGeral; it uses field 4 and its own hash, so it cannot be confused with
     * the other two buscaProduto calls.
     */
    public com.fensaro.info.produtos.Produto buscaProduto(com.fensaro.info.identificacoes.CodGeral codInterno)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, $method_buscaProduto_4, new java.lang.Object[]{codInterno}, -2428433052405647411L);
            return ((com.fensaro.info.produtos.Produto) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Overload keyed by CodAutomacao, using field 5.
     */
    public com.fensaro.info.produtos.Produto buscaProduto(com.fensaro.info.produtos.CodAutomacao codAutomacao)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, $method_buscaProduto_5, new java.lang.Object[]{codAutomacao}, 8474904714738965996L);
            return ((com.fensaro.info.produtos.Produto) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Overload keyed by a plain String, using field 6.
     */
    public com.fensaro.info.produtos.Produto buscaProduto(java.lang.String codInterno)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, $method_buscaProduto_6, new java.lang.Object[]{codInterno}, 3092622387815146520L);
            return ((com.fensaro.info.produtos.Produto) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The Vector is sent as it stands; the stub does not inspect its entries.
     */
    public com.fensaro.services.query.ResultQuery buscaProdutoPorDescPaginada(java.util.Vector parametrosDoMetodo, com.fensaro.services.internationalization.ParametrosInternacionalizacao pParametrosInt)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD, java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, $method_buscaProdutoPorDescPaginada_7, new java.lang.Object[]{parametrosDoMetodo, pParametrosInt}, -4689003199340137631L);
            return ((com.fensaro.services.query.ResultQuery) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Loads a class by name with Class.forName and turns the checked ClassNotFoundException into
     * NoClassDefFoundError, so the static block only has NoSuchMethodException to handle.
     */
    static java.lang.Class class$(java.lang.String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Belongs to IntQuery; it follows the same invoke pattern, with ExcecaoComunicacaoComServidor
     * and ExcecaoErroCAD as the declared exceptions passed through.
     */
    public com.fensaro.services.query.ResultQuery executeQuery(java.lang.String comando, java.util.Vector aParametros, com.fensaro.services.internationalization.ParametrosInternacionalizacao parametrosInt)
            throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD, java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, $method_executeQuery_8, new java.lang.Object[]{comando, aParametros, parametrosInt}, 2902045827750768062L);
            return ((com.fensaro.services.query.ResultQuery) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends the file name and key to the server and returns its String; an
     * ExcecaoObjetoInexistente thrown there reaches the caller unchanged.
     */
    public java.lang.String getConstanteArquivoConfiguracao(java.lang.String nomeArquivo, java.lang.String chaveObjeto)
            throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, $method_getConstanteArquivoConfiguracao_9, new java.lang.Object[]{nomeArquivo, chaveObjeto}, -8663867868948777642L);
            return ((java.lang.String) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
