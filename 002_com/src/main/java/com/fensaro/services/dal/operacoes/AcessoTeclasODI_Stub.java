/*
 * Acts as the client-side proxy for a remote cadastro access object. Each of its nine public
 * methods puts its arguments in an Object array and passes them to the inherited RemoteRef,
 * together with a reflected Method and a fixed long, and that call either returns the result or
 * throws. The Method objects are looked up once, in the static initializer, on
 * IntAcessoCadastroGenerico, with class$ and the static Class fields serving as a lazy cache. Each
 * method rethrows unchecked exceptions, RemoteException and its own declared exceptions unchanged,
 * and wraps any other checked exception in UnexpectedException. Results come back as Object and
 * are cast to the declared type, with int values boxed or unboxed.
 */
package com.fensaro.services.dal.operacoes;

public final class AcessoTeclasODI_Stub
		extends java.rmi.server.RemoteStub
		implements com.fensaro.services.dal.operacoes.IntAcessoTeclas, com.fensaro.services.dal.IntAcessoCadastroGenerico {
	/**
	 * The stub is Serializable through RemoteStub, so this fixes its stream version; a stub read
	 * by a peer whose class declares a different value fails deserialization.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * Filled once by the static initializer and passed to RemoteRef.invoke to name the operation;
	 * the numeric suffix follows declaration order.
	 */
	private static java.lang.reflect.Method $method_atualiza_0;
	private static java.lang.reflect.Method $method_backup_1;
	private static java.lang.reflect.Method $method_busca_2;
	private static java.lang.reflect.Method $method_exclui_3;
	private static java.lang.reflect.Method $method_excluiBackup_4;
	private static java.lang.reflect.Method $method_getIdentificador_5;
	private static java.lang.reflect.Method $method_getQuantidade_6;
	private static java.lang.reflect.Method $method_inclui_7;
	private static java.lang.reflect.Method $method_limpaBackup_8;
	/**
	 * Cache of Class objects filled lazily by class$. Each field is tested for null before
	 * loading, so within the static initializer each name goes through Class.forName at most once,
	 * even though IntAcessoCadastroGenerico is named nine times.
	 */
	static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
	static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
	static java.lang.Class class$com$csi$info$tiposGerais$Chave;
	static java.lang.Class class$java$lang$Object;

	static {
		try {
			$method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new java.lang.Class[]{(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
			$method_backup_1 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new java.lang.Class[]{(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
			// Integer.TYPE selects the primitive int parameter; Integer.class would describe a
			// different signature and the lookup would throw NoSuchMethodException.
			$method_busca_2 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new java.lang.Class[]{java.lang.Integer.TYPE, (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")))});
			$method_exclui_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new java.lang.Class[]{(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
			$method_excluiBackup_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new java.lang.Class[]{(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
			// An empty Class array selects the no-argument method.
			$method_getIdentificador_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new java.lang.Class[]{});
			$method_getQuantidade_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new java.lang.Class[]{});
			$method_inclui_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[]{(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
			$method_limpaBackup_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new java.lang.Class[]{});
		} catch (java.lang.NoSuchMethodException e) {
			// Rethrown as an Error so class initialization itself fails; later references then get
			// NoClassDefFoundError instead of a stub with null Method fields.
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}

	// constructors
	public AcessoTeclasODI_Stub(java.rmi.server.RemoteRef ref) {
		// Stores the RemoteRef in the inherited ref field, which every remote method below uses to
		// make its call.
		super(ref);
	}

	// methods from remote interfaces
	// implementation of atualiza(ObjetoCadastro)

	public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro pObjeto)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		try {
			// The last argument is the method hash that RemoteRef.invoke takes to identify the
			// operation; it travels with the Method object and must stay paired with it.
			ref.invoke(this, $method_atualiza_0, new java.lang.Object[]{pObjeto}, 6570940376111294388L);
		} catch (java.lang.RuntimeException e) {
			// RuntimeException is caught first so unchecked failures pass through unchanged
			// instead of reaching the final catch and being wrapped.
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
			// invoke is declared to throw Exception, so this catch is required; it only receives
			// checked exceptions that atualiza does not declare, and it wraps them with the
			// original as cause.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of backup(Chave)

	public void backup(com.fensaro.info.tiposGerais.Chave pChave)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
		try {
			// Void operations ignore the value invoke returns; the Chave goes as the single
			// element of the argument array.
			ref.invoke(this, $method_backup_1, new java.lang.Object[]{pChave}, 4074413129436199257L);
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

	// implementation of busca(int, Object)

	public java.lang.Object busca(int pTipoBusca, java.lang.Object pCriterio)
	throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The int is boxed because the argument array holds Objects: busca(3, c) sends
			// {Integer 3, c}.
			java.lang.Object result =
				ref.invoke(this, $method_busca_2, new java.lang.Object[]{new java.lang.Integer(pTipoBusca), pCriterio}, 5064841439779690612L);
			// The remote result is returned without conversion, so a null from invoke reaches the
			// caller as null.
			return ((java.lang.Object) result);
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
	 * Loads a class by name for the static Class cache and turns ClassNotFoundException into
	 * NoClassDefFoundError, keeping only the message, so a missing class surfaces as an Error
	 * during class initialization.
	 */
	static java.lang.Class class$(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

	// implementation of exclui(Chave)

	public void exclui(com.fensaro.info.tiposGerais.Chave pChave)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
		try {
			// Same forwarding as backup; only the Method and hash differ, which keeps exclui and
			// excluiBackup distinct remote operations despite their identical signatures.
			ref.invoke(this, $method_exclui_3, new java.lang.Object[]{pChave}, 520071928132759067L);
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

	// implementation of excluiBackup(Chave)

	public void excluiBackup(com.fensaro.info.tiposGerais.Chave pChave)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[]{pChave}, -6114008243561588519L);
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

	// implementation of getIdentificador()

	public java.lang.Long getIdentificador()
	throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// Passing null instead of an empty array means no arguments; the three no-argument
			// methods all use this form.
			java.lang.Object result =
				ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
			// A null result is returned as null; a value of another type fails the cast with
			// ClassCastException, which the first catch rethrows unchanged.
			return ((java.lang.Long) result);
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

	// implementation of getQuantidade()

	public int getQuantidade()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			java.lang.Object result =
				ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
			// Unboxes the Integer result; a null result makes intValue throw NullPointerException,
			// which, like a failed cast, leaves through the RuntimeException catch unchanged.
			return ((java.lang.Integer) result).intValue();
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

	// implementation of inclui(ObjetoCadastro)

	public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro pObjeto)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// inclui declares ExcecaoCADObjetoJaExistente where atualiza declares
			// ExcecaoCADObjetoInexistente, so here only the former passes through unwrapped.
			ref.invoke(this, $method_inclui_7, new java.lang.Object[]{pObjeto}, -1181017694087686940L);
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

	// implementation of limpaBackup()

	public void limpaBackup()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (java.lang.Exception e) {
			// Any checked exception outside the three that limpaBackup declares arrives here and
			// is wrapped.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

}
