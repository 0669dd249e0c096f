/*
 * Client-side Java RMI proxy for a remote object that exposes both IntAcessoNumeracaoLote and
 * IntAcessoCadastroGenerico. When the class loads, its static block resolves one reflective Method
 * per remote operation and stores it in static fields that are only read afterwards. Each public
 * method packs its arguments into an Object array, boxing primitives, and passes that array with
 * the cached Method and a per-method long constant to the inherited ref.invoke. It then unboxes or
 * casts the reply. Runtime, RMI and declared exceptions are rethrown unchanged, while any other
 * checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.numeracaoLote;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.server.RemoteStub;

/**
 * Declared final and implementing both interfaces, so a client can hold one instance under either
 * interface type. Every call reaches the remote side only through the RemoteRef kept by
 * RemoteStub.
 */
public final class AcessoNumeracaoLoteODI_Stub
    extends RemoteStub
    implements IntAcessoNumeracaoLote, IntAcessoCadastroGenerico {

	/**
	 * Fixes the serialized form, since a stub is itself serialized when it is passed or returned
	 * over RMI. Changing this value makes stubs serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * One cached Method per remote operation, assigned only in the static block below. Nine of
	 * them are looked up on IntAcessoCadastroGenerico and six on IntAcessoNumeracaoLote, always on
	 * the interface that declares the method rather than on this class.
	 */
	private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_2;
    private static java.lang.reflect.Method $method_exclui_3;
    private static java.lang.reflect.Method $method_excluiBackup_4;
    private static java.lang.reflect.Method $method_getIdentificador_5;
    private static java.lang.reflect.Method $method_getIdentificadorEntrada_6;
    private static java.lang.reflect.Method $method_getQuantidade_7;
    private static java.lang.reflect.Method $method_getULGAmanha_8;
    private static java.lang.reflect.Method $method_getULGHoje_9;
    private static java.lang.reflect.Method $method_inclui_10;
    private static java.lang.reflect.Method $method_limpaBackup_11;
    private static java.lang.reflect.Method $method_setIdentificadorEntrada_12;
    private static java.lang.reflect.Method $method_setULGAmanha_13;
    private static java.lang.reflect.Method $method_setULGHoje_14;

    // Cached Class objects used by the reflective method lookups below.
    static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    /**
     * Only referenced by name through class$, as the parameter type of backup, exclui and
     * excluiBackup.
     */
    static java.lang.Class class$com$csi$info$tiposGerais$Chave;
    /**
     * Needed only as the second parameter type in the busca lookup.
     */
    static java.lang.Class class$java$lang$Object;
    static java.lang.Class class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote;
    
    static {
        // Each Class field is filled on first use by the ternary and reused after that. The
        // IntAcessoCadastroGenerico class is therefore loaded once, even though nine lookups name
        // it.
        try {
            // getMethod needs the exact parameter type list. For example, atualiza is matched only
            // as atualiza(ObjetoCadastro), so a change to the interface signature must also change
            // this list.
            $method_atualiza_0 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("atualiza",
                                                                                                                                                                                                                                                                                                                                                  new java.lang.Class[] {((class$com$csi$info$tiposGerais$ObjetoCadastro == null) ? (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) : class$com$csi$info$tiposGerais$ObjetoCadastro)}));
            $method_backup_1 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("backup",
                                                                                                                                                                                                                                                                                                                                             new java.lang.Class[] {((class$com$csi$info$tiposGerais$Chave == null) ? (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : class$com$csi$info$tiposGerais$Chave)}));
            // The first parameter of busca is the primitive int, so Integer.TYPE is given here.
            // Integer.class would not match and would end in NoSuchMethodException.
            $method_busca_2 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("busca",
                                                                                                                                                                                                                                                                                                                                            new java.lang.Class[] {
                                                                                                                                                                                                                                                                                                                                                Integer.TYPE,
                                                                                                                                                                                                                                                                                                                                                ((class$java$lang$Object == null) ? (class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object)
                                                                                                                                                                                                                                                                                                                                            }));
            $method_exclui_3 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("exclui",
                                                                                                                                                                                                                                                                                                                                             new java.lang.Class[] {((class$com$csi$info$tiposGerais$Chave == null) ? (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : class$com$csi$info$tiposGerais$Chave)}));
            $method_excluiBackup_4 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("excluiBackup",
                                                                                                                                                                                                                                                                                                                                                   new java.lang.Class[] {((class$com$csi$info$tiposGerais$Chave == null) ? (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : class$com$csi$info$tiposGerais$Chave)}));
            // An empty Class array selects the no-argument overload; getIdentificadorEntrada,
            // getQuantidade, getULGAmanha, getULGHoje and limpaBackup are resolved the same way.
            $method_getIdentificador_5 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getIdentificador",
                                                                                                                                                                                                                                                                                                                                                                 new java.lang.Class[] {}));
            // Unlike getIdentificador above, this getter is looked up on IntAcessoNumeracaoLote,
            // so it depends on that interface's class being loadable.
            $method_getIdentificadorEntrada_6 = (((class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote == null) ? (class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote = class$("com.fensaro.services.dal.numeracaoLote.IntAcessoNumeracaoLote")) : class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote).getMethod("getIdentificadorEntrada",
                                                                                                                                                                                                                                                                                                                                                                                            new java.lang.Class[] {}));
            $method_getQuantidade_7 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getQuantidade",
                                                                                                                                                                                                                                                                                                                                      new java.lang.Class[] {}));
            $method_getULGAmanha_8 = (((class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote == null) ? (class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote = class$("com.fensaro.services.dal.numeracaoLote.IntAcessoNumeracaoLote")) : class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote).getMethod("getULGAmanha",
                                                                                                                                                                                                                                                                                                                            new java.lang.Class[] {}));
            $method_getULGHoje_9 = (((class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote == null) ? (class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote = class$("com.fensaro.services.dal.numeracaoLote.IntAcessoNumeracaoLote")) : class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote).getMethod("getULGHoje",
                                                                                                                                                                                                                                                                                                                          new java.lang.Class[] {}));
            $method_inclui_10 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("inclui",
                                                                                                                                                                                                                                                                                                                                     new java.lang.Class[] {((class$com$csi$info$tiposGerais$ObjetoCadastro == null) ? (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) : class$com$csi$info$tiposGerais$ObjetoCadastro)}));
            $method_limpaBackup_11 = (((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("limpaBackup",
                                                                                                                                                                                                                                                                                                                                               new java.lang.Class[] {}));
            // The setters take a primitive long, so Long.TYPE is used. This matches the
            // java.lang.Long that the method later boxes into the argument array.
            $method_setIdentificadorEntrada_12 = (((class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote == null) ? (class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote = class$("com.fensaro.services.dal.numeracaoLote.IntAcessoNumeracaoLote")) : class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote).getMethod("setIdentificadorEntrada",
                                                                                                                                                                                                                                                                                                                                                                                               new java.lang.Class[] {
                                                                                                                                                                                                                                                                                                                                                                                                   Long.TYPE
                                                                                                                                                                                                                                                                                                                                                                                               }));
            $method_setULGAmanha_13 = (((class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote == null) ? (class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote = class$("com.fensaro.services.dal.numeracaoLote.IntAcessoNumeracaoLote")) : class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote).getMethod("setULGAmanha",
                                                                                                                                                                                                                                                                                                                                          new java.lang.Class[] {
                                                                                                                                                                                                                                                                                                                                              Long.TYPE
                                                                                                                                                                                                                                                                                                                                          }));
            $method_setULGHoje_14 = (((class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote == null) ? (class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote = class$("com.fensaro.services.dal.numeracaoLote.IntAcessoNumeracaoLote")) : class$com$csi$services$dal$numeracaoLote$IntAcessoNumeracaoLote).getMethod("setULGHoje",
                                                                                                                                                                                                                                                                                                                                        new java.lang.Class[] {
                                                                                                                                                                                                                                                                                                                                            Long.TYPE
                                                                                                                                                                                                                                                                                                                                        }));
        } catch (java.lang.NoSuchMethodException e) {
            // An Error thrown from a static initializer propagates as is. The first use of the
            // class then fails with NoSuchMethodError, and later uses find the class unusable.
            throw new java.lang.NoSuchMethodError(
                                                  "stub class initialization failed");
        }
    }
    
    /**
     * The RMI runtime supplies the RemoteRef. It becomes the inherited ref field on which every
     * method below calls invoke.
     */
    public AcessoNumeracaoLoteODI_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

	/**
	 * Sends the ObjetoCadastro as the single argument and discards the reply.
	 * ExcecaoCADObjetoInexistente is among the exceptions passed back unchanged.
	 */
	public void atualiza(
		ObjetoCadastro objetoCadastro)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException,
			ExcecaoCADObjetoInexistente {
		try {
			// The one-element array carries the argument, and the long constant identifies the
			// method in the RemoteRef.invoke call.
			ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {
							 objetoCadastro }, 6570940376111294388L);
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

	/**
	 * Sends the Chave unchanged and returns nothing. Its declared exceptions are the same three
	 * CAD types as atualiza, rethrown in a different order, which has no effect because they are
	 * separate catch blocks.
	 */
	public void backup(
		com.fensaro.info.tiposGerais.Chave chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_backup_1, new java.lang.Object[] {
							 chave }, 4074413129436199257L);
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

	/**
	 * The only call here that takes two arguments and returns an object. The identifier is boxed,
	 * the parameters object is sent as given, and the reply is returned as received.
	 */
	public java.lang.Object busca(
		int identificador,
		java.lang.Object parametros)
		throws
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object $result = ref.invoke(this, $method_busca_2,
										new java.lang.Object[] {
											new java.lang.Integer(identificador),
											parametros }, 5064841439779690612L);
			// The cast to Object never fails. Whatever the remote side returned, null included,
			// reaches the caller unchanged.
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
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	/**
	 * Same single-argument pattern as backup with the Chave. Failures other than the three CAD
	 * exceptions and RemoteException arrive as UnexpectedException.
	 */
	public void exclui(
		com.fensaro.info.tiposGerais.Chave chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_exclui_3, new java.lang.Object[] {
							 chave }, 520071928132759067L);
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
	 * Identical in shape to exclui except for the cached Method and the long constant. Swapping
	 * either would invoke the other remote operation.
	 */
	public void excluiBackup(
		com.fensaro.info.tiposGerais.Chave chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[] {
							 chave }, -6114008243561588519L);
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
	 * Passes null instead of an argument array because the method has no parameters. A null reply
	 * is returned as null, since the result stays a Long object.
	 */
	public java.lang.Long getIdentificador()
		throws
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			Object $result = ref.invoke(this, $method_getIdentificador_5, null,
										-228815853881652506L);
			// A reply that is not a Long raises ClassCastException inside the try. The
			// RuntimeException catch rethrows it unchanged.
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

	/**
	 * Returns a primitive, so the reply is unboxed. A null reply throws NullPointerException,
	 * which the RuntimeException catch lets through.
	 */
	public long getIdentificadorEntrada()
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			Object $result = ref.invoke(this, $method_getIdentificadorEntrada_6,
										null, 6960494505063007635L);
			return ((java.lang.Long) $result).longValue();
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

	/**
	 * Unboxes an Integer reply to int. Unlike getIdentificador, it cannot return null; a null
	 * reply ends in NullPointerException.
	 */
	public int getQuantidade()
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object $result = ref.invoke(this, $method_getQuantidade_7, null,
										-978920001204475330L);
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

	/**
	 * Same unboxing path as getIdentificadorEntrada, using its own Method and long constant. A
	 * Long reply of 42 returns 42L.
	 */
	public long getULGAmanha()
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			Object $result = ref.invoke(this, $method_getULGAmanha_8, null,
										4935303015265072433L);
			return ((java.lang.Long) $result).longValue();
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

	/**
	 * Mirrors getULGAmanha with the getULGHoje Method. The paired setter is setULGHoje.
	 */
	public long getULGHoje()
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			Object $result = ref.invoke(this, $method_getULGHoje_9, null,
										6681868304614438023L);
			return ((java.lang.Long) $result).longValue();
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

	/**
	 * Unlike atualiza, which takes the same ObjetoCadastro argument, this passes
	 * ExcecaoCADObjetoJaExistente through unchanged, and ExcecaoCADObjetoInexistente is not among
	 * its rethrown types.
	 */
	public void inclui(
		com.fensaro.info.tiposGerais.ObjetoCadastro objetoCadastro)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			ref.invoke(this, $method_inclui_10, new java.lang.Object[] {
							 objetoCadastro }, -1181017694087686940L);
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

	/**
	 * No arguments and no result; only the declared CAD exceptions or RemoteException can reach
	 * the caller unchanged.
	 */
	public void limpaBackup()
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_limpaBackup_11, null,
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

	/**
	 * Boxes the long into a Long for the argument array. Besides the common CAD exceptions,
	 * ExcecaoCADSemPermissaoDeEscrita is rethrown unchanged, as in the two setters that follow.
	 */
	public void setIdentificadorEntrada(
		long idNovoEntrada)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita,
			java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_setIdentificadorEntrada_12,
					   new java.lang.Object[] {
						   new java.lang.Long(idNovoEntrada) },
					   -3856982423621765384L);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	/**
	 * Same shape as setIdentificadorEntrada. Only the cached Method, the long constant and the
	 * boxed value differ, so idNovoAmanha 10 is sent as a Long holding 10.
	 */
	public void setULGAmanha(
		long idNovoAmanha)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita,
			java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_setULGAmanha_13, new java.lang.Object[] {
							 new java.lang.Long(idNovoAmanha) },
					   -409927499133746542L);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	/**
	 * Mirrors setULGAmanha for the value read back by getULGHoje.
	 */
	public void setULGHoje(
		long idNovoHoje)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita,
			java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_setULGHoje_14, new java.lang.Object[] {
							 new java.lang.Long(idNovoHoje) },
					   -5157663660617744887L);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

    /**
     * Loads a class by its fully qualified name for the static lookups. A ClassNotFoundException
     * becomes NoClassDefFoundError carrying the same message, and because it is an Error it
     * escapes the static block's NoSuchMethodException catch.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
