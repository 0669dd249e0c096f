/*
 * Client-side RMI proxy for a remote object that implements both the menu-option access interface
 * and the generic record interface, with every call forwarded through the RemoteRef inherited from
 * RemoteStub. A static initializer resolves each remote Method once by reflection, lazily filling
 * the cached Class fields through class$, so all Method fields are set before any instance can be
 * built. Each public method packs its arguments into an Object array, boxing primitives, and hands
 * it to ref.invoke with the cached Method and the long RMI uses to identify that method. Results
 * come back as Object and are cast or unboxed to the declared return type. Declared, runtime and
 * remote exceptions pass through unchanged; any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implementing both interfaces lets a client holding either type reach the same remote object
 * through one stub; the class and all its methods are final, and its only state is the inherited
 * ref.
 */
public final class AcessoOpcaoMenuODI_Stub
        extends RemoteStub
        implements IntAcessoOpcaoMenu, IntAcessoCadastroGenerico {
    /**
     * Fixed value so Java serialization treats stubs written and read by processes loading this
     * class as compatible; changing it makes a stub serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2;

    /**
     * Each Method field is written once in the static block and then only read, so instances share
     * them without further setup; ref.invoke uses it to name the remote operation being called.
     */
    private static Method $method_atualiza_0;

    private static Method $method_atualizaAcessoEventoOpcaoMenuFinal_1;

    /**
     * Differs from the field above only by the trailing CSIBigDecimal parameter, so the two Method
     * objects resolve to distinct overloads of the remote interface.
     */
    private static Method $method_atualizaAcessoEventoOpcaoMenuFinalComLimite_2;

    private static Method $method_atualizaAcessoFuncao_3;

    private static Method $method_atualizaAcessoUsuario_4;

    private static Method $method_backup_5;

    /**
     * Resolved with a primitive int and an Object parameter, matching the busca wrapper that boxes
     * its int before sending.
     */
    private static Method $method_busca_6;

    private static Method $method_exclui_7;

    private static Method $method_excluiBackup_8;

    private static Method $method_getIdentificador_9;

    private static Method $method_getQuantidade_10;

    private static Method $method_inclui_11;

    private static Method $method_limpaBackup_12;

    // Classes resolvidas sob demanda para localizar os metodos remotos
    static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;

    /**
     * Null until the first lookup that needs it; later lookups read the stored Class instead of
     * calling Class.forName again.
     */
    static Class class$com$csi$info$tiposGerais$ObjetoCadastro;

    static Class class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu;

    static Class class$com$csi$info$tiposGerais$ChaveString;

    static Class class$java$lang$String;

    static Class class$com$csi$util$CSIBigDecimal;

    static Class class$com$csi$info$tiposGerais$Chave;

    static Class class$java$lang$Object;

    static {
        // One try covers every lookup, so a single missing method aborts initialization of the
        // whole class rather than leaving some Method fields null.
        try {
            // Scratch variable for the cache pattern: each ternary copies a cached Class field
            // into cls and uses it if non-null, otherwise loads it by name through class$ and
            // stores it back into that field.
            Class cls;
            // getMethod needs the exact parameter classes in declared order; here atualiza is
            // found on IntAcessoCadastroGenerico with a single ObjetoCadastro parameter.
            $method_atualiza_0 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$ObjetoCadastro) != null ? cls
                            : (class$com$csi$info$tiposGerais$ObjetoCadastro = AcessoOpcaoMenuODI_Stub.class$(
                                    "com.fensaro.info.tiposGerais.ObjetoCadastro"))});


            // The parameter array must match the interface order ChaveString, ChaveString, String,
            // boolean; ChaveString is loaded on the first element and read from the cache for the
            // second within this same expression.
            $method_atualizaAcessoEventoOpcaoMenuFinal_1 = ((cls =
                    class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu) != null ? cls : (class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu =
                    AcessoOpcaoMenuODI_Stub.class$("com.fensaro.services.dal.operacoes.IntAcessoOpcaoMenu"))).getMethod(
                    "atualizaAcessoEventoOpcaoMenuFinal",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$ChaveString) != null ? cls : (class$com$csi$info$tiposGerais$ChaveString = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.info.tiposGerais.ChaveString")), (cls = class$com$csi$info$tiposGerais$ChaveString) != null ? cls : (class$com$csi$info$tiposGerais$ChaveString = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.info.tiposGerais.ChaveString")), (cls = class$java$lang$String) != null ? cls : (class$java$lang$String = AcessoOpcaoMenuODI_Stub.class$(
                            "java.lang.String")), Boolean.TYPE});


            // Same four parameter types as the previous lookup plus a final CSIBigDecimal, which
            // is loaded here on its first use.
            $method_atualizaAcessoEventoOpcaoMenuFinalComLimite_2 = ((cls =
                    class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu) != null ? cls : (class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu =
                    AcessoOpcaoMenuODI_Stub.class$("com.fensaro.services.dal.operacoes.IntAcessoOpcaoMenu"))).getMethod(
                    "atualizaAcessoEventoOpcaoMenuFinalComLimite",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$ChaveString) != null ? cls : (class$com$csi$info$tiposGerais$ChaveString = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.info.tiposGerais.ChaveString")), (cls = class$com$csi$info$tiposGerais$ChaveString) != null ? cls : (class$com$csi$info$tiposGerais$ChaveString = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.info.tiposGerais.ChaveString")), (cls = class$java$lang$String) != null ? cls : (class$java$lang$String = AcessoOpcaoMenuODI_Stub.class$(
                            "java.lang.String")), Boolean.TYPE, (cls = class$com$csi$util$CSIBigDecimal) != null ? cls : (class$com$csi$util$CSIBigDecimal = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.util.CSIBigDecimal"))});


            // Only three parameters, a single ChaveString then String and boolean, so this
            // overload is distinct from the two-key methods above.
            $method_atualizaAcessoFuncao_3 = ((cls =
                    class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu) != null ? cls : (class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu =
                    AcessoOpcaoMenuODI_Stub.class$("com.fensaro.services.dal.operacoes.IntAcessoOpcaoMenu"))).getMethod(
                    "atualizaAcessoFuncao",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$ChaveString) != null ? cls : (class$com$csi$info$tiposGerais$ChaveString = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.info.tiposGerais.ChaveString")), (cls = class$java$lang$String) != null ? cls : (class$java$lang$String = AcessoOpcaoMenuODI_Stub.class$(
                            "java.lang.String")), Boolean.TYPE});


            $method_atualizaAcessoUsuario_4 = ((cls =
                    class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu) != null ? cls : (class$com$csi$services$dal$operacoes$IntAcessoOpcaoMenu =
                    AcessoOpcaoMenuODI_Stub.class$("com.fensaro.services.dal.operacoes.IntAcessoOpcaoMenu"))).getMethod(
                    "atualizaAcessoUsuario",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$ChaveString) != null ? cls : (class$com$csi$info$tiposGerais$ChaveString = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.info.tiposGerais.ChaveString")), (cls = class$com$csi$info$tiposGerais$ChaveString) != null ? cls : (class$com$csi$info$tiposGerais$ChaveString = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.info.tiposGerais.ChaveString")), (cls = class$java$lang$String) != null ? cls : (class$java$lang$String = AcessoOpcaoMenuODI_Stub.class$(
                            "java.lang.String")), Boolean.TYPE});


            // backup, exclui and excluiBackup are all resolved with one Chave parameter, so the
            // three lookups share the same cached Class.
            $method_backup_5 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$Chave) != null ? cls
                            : (class$com$csi$info$tiposGerais$Chave = AcessoOpcaoMenuODI_Stub.class$(
                                    "com.fensaro.info.tiposGerais.Chave"))});


            $method_busca_6 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca",
                    new Class[] {Integer.TYPE, (cls = class$java$lang$Object) != null ? cls
                            : (class$java$lang$Object = AcessoOpcaoMenuODI_Stub.class$(
                                    "java.lang.Object"))});


            $method_exclui_7 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$Chave) != null ? cls
                            : (class$com$csi$info$tiposGerais$Chave = AcessoOpcaoMenuODI_Stub.class$(
                                    "com.fensaro.info.tiposGerais.Chave"))});


            $method_excluiBackup_8 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$Chave) != null ? cls
                            : (class$com$csi$info$tiposGerais$Chave = AcessoOpcaoMenuODI_Stub.class$(
                                    "com.fensaro.info.tiposGerais.Chave"))});


            // An empty Class array selects the no-argument overload of getIdentificador.
            $method_getIdentificador_9 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {
            });


            $method_getQuantidade_10 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {
            });


            $method_inclui_11 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui",
                    new Class[] {(cls = class$com$csi$info$tiposGerais$ObjetoCadastro) != null ? cls
                            : (class$com$csi$info$tiposGerais$ObjetoCadastro = AcessoOpcaoMenuODI_Stub.class$(
                                    "com.fensaro.info.tiposGerais.ObjetoCadastro"))});


            $method_limpaBackup_12 = ((cls = class$com$csi$services$dal$IntAcessoCadastroGenerico) != null ? cls
                    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = AcessoOpcaoMenuODI_Stub.class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {
            });
        } catch (NoSuchMethodException e) {
            // NoSuchMethodError is an Error, so the language rethrows it from the static
            // initializer as is; class initialization fails and any later use of the class raises
            // NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The stub holds no state of its own; every method below calls through the ref stored by the
     * RemoteStub constructor.
     */
    public AcessoOpcaoMenuODI_Stub(RemoteRef ref) {
        super(ref);
    }

    public final void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal,
                                                               ExcecaoCADNaoHaTransacaoEmAndamento,
                                                               RemoteException,
                                                               ExcecaoCADObjetoInexistente {
        try {
            // The single argument is wrapped in an Object array whose order must match the
            // parameter classes resolved for $method_atualiza_0; the long tells RMI which remote
            // method to run.
            ref.invoke(this, $method_atualiza_0, new Object[] {cadastro},
                       6570940376111294388L);
        } catch (RuntimeException e) {
            // RuntimeException is caught first and rethrown so it is not swallowed by the final
            // Exception clause and wrapped.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            // Reached only by checked exceptions not listed above; UnexpectedException extends
            // RemoteException, so callers still only see the checked types declared by this
            // method.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final void atualizaAcessoEventoOpcaoMenuFinal(ChaveString chave1,
                                                         ChaveString chave2,
                                                         String texto,
                                                         boolean indicador) throws ExcecaoCADFatal,
                                                                                   ExcecaoCADNaoHaTransacaoEmAndamento,
                                                                                   ExcecaoCADObjetoInexistente,
                                                                                   RemoteException {
        try {
            // ref.invoke takes Object arguments, so the primitive indicador is boxed into a
            // Boolean; the array order chave1, chave2, texto, indicador must match the Method's
            // parameter order.
            ref.invoke(this, $method_atualizaAcessoEventoOpcaoMenuFinal_1,
                       new Object[] {chave1, chave2, texto,
                                     new Boolean(indicador)}, -4656866186130164457L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final void atualizaAcessoEventoOpcaoMenuFinalComLimite(ChaveString chave1,
                                                                  ChaveString chave2,
                                                                  String texto,
                                                                  boolean indicador,
                                                                  CSIBigDecimal limite) throws ExcecaoCADFatal,
                                                                                               ExcecaoCADNaoHaTransacaoEmAndamento,
                                                                                               ExcecaoCADObjetoInexistente,
                                                                                               RemoteException {
        try {
            // Five elements in the same order as the parameter classes resolved for this method;
            // limite is passed as is after the boxed flag.
            ref.invoke(this, $method_atualizaAcessoEventoOpcaoMenuFinalComLimite_2,
                       new Object[] {chave1, chave2, texto,
                                     new Boolean(indicador), limite},
                       2337371832205911240L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final void atualizaAcessoFuncao(ChaveString chave,
                                           String texto,
                                           boolean indicador) throws ExcecaoCADFatal,
                                                                     ExcecaoCADNaoHaTransacaoEmAndamento,
                                                                     ExcecaoCADObjetoInexistente,
                                                                     RemoteException {
        try {
            // Three elements: one key, the text and the boxed flag, matching the three-parameter
            // lookup in the static block.
            ref.invoke(this, $method_atualizaAcessoFuncao_3,
                       new Object[] {chave, texto,
                                     new Boolean(indicador)}, -9062067319072043327L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final void atualizaAcessoUsuario(ChaveString chave1,
                                            ChaveString chave2,
                                            String texto,
                                            boolean indicador) throws ExcecaoCADFatal,
                                                                      ExcecaoCADNaoHaTransacaoEmAndamento,
                                                                      ExcecaoCADObjetoInexistente,
                                                                      RemoteException {
        try {
            // The argument array is laid out like the one in atualizaAcessoEventoOpcaoMenuFinal,
            // but this call uses its own Method and identifying long, so it reaches a different
            // remote operation.
            ref.invoke(this, $method_atualizaAcessoUsuario_4,
                       new Object[] {chave1, chave2, texto,
                                     new Boolean(indicador)}, -4875997897218324771L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento,
                                                 ExcecaoCADFatal,
                                                 ExcecaoCADObjetoInexistente,
                                                 RemoteException {
        try {
            // The key is passed unchanged; backup declares the same checked exceptions as
            // atualiza, but in a different order, and the catch order follows that declaration.
            ref.invoke(this, $method_backup_5, new Object[] {chave}, 4074413129436199257L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final Object busca(int tipo,
                              Object parametro) throws RemoteException,
                                                       ExcecaoCADObjetoInexistente,
                                                       ExcecaoCADFatal,
                                                       ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int is boxed for transport; the remote result is returned unchanged as Object,
            // so its actual type and any null are for the caller to handle.
            Object resultado = ref.invoke(this, $method_busca_6,
                                          new Object[] {new Integer(tipo), parametro},
                                          5064841439779690612L);
            return resultado;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the static
     * block only needs to catch NoSuchMethodError's checked counterpart; only the message is
     * carried over, not the cause.
     */
    static Class class$(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public final void exclui(Chave chave) throws ExcecaoCADObjetoInexistente,
                                                 ExcecaoCADFatal,
                                                 ExcecaoCADNaoHaTransacaoEmAndamento,
                                                 RemoteException {
        try {
            // Key passed as the only argument; the catch clauses mirror the throws list so each
            // declared exception reaches the caller unwrapped.
            ref.invoke(this, $method_exclui_7, new Object[] {chave}, 520071928132759067L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente,
                                                       ExcecaoCADFatal,
                                                       ExcecaoCADNaoHaTransacaoEmAndamento,
                                                       RemoteException {
        try {
            // Same argument shape as exclui; only the Method and its identifying long differ.
            ref.invoke(this, $method_excluiBackup_8, new Object[] {chave},
                       -6114008243561588519L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final Long getIdentificador() throws RemoteException,
                                                ExcecaoCADNaoHaTransacaoEmAndamento,
                                                ExcecaoCADFatal {
        try {
            // A null argument array is passed for this no-argument call; if the remote result is
            // not a Long, the cast throws ClassCastException, which the first catch rethrows
            // unchanged.
            Long identificador = (Long)ref.invoke(this, $method_getIdentificador_9, null,
                                                  -228815853881652506L);
            return identificador;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final int getQuantidade() throws ExcecaoCADFatal, RemoteException,
                                            ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The remote side returns the count as an Integer object since invoke can only return
            // Object.
            Integer quantidade = (Integer)ref.invoke(this, $method_getQuantidade_10, null,
                                                     -978920001204475330L);
            // Unboxing a null result throws NullPointerException, which as a RuntimeException is
            // rethrown by the first catch rather than wrapped.
            return quantidade.intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal,
                                                             ExcecaoCADObjetoJaExistente,
                                                             RemoteException,
                                                             ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // inclui declares ExcecaoCADObjetoJaExistente, so that is the record exception passed
            // through here; other checked exceptions fall to the final clause.
            ref.invoke(this, $method_inclui_11, new Object[] {cadastro},
                       -1181017694087686940L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public final void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
                                           RemoteException {
        try {
            // No arguments, so null is passed as the argument array as in getIdentificador and
            // getQuantidade.
            ref.invoke(this, $method_limpaBackup_12, null, 4557374926056999494L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

}
