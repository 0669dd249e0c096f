/*
 * Client-side RMI proxy for the remote data-access object that handles composite-product
 * relations. It turns each interface call into a `RemoteRef.invoke` on the server object. The
 * `Method` objects that `invoke` needs are looked up once, when the class loads, and kept in
 * static fields. The number passed with each call is fixed per method. Every method rethrows its
 * declared exceptions unchanged and wraps any other checked exception in `UnexpectedException`, so
 * callers only see the types in the method's `throws` clause.
 */
package com.fensaro.services.dal.produtos.relProdComposto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.lang.reflect.Method;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both interfaces so that one stub covers the generic register operations and
 * `excluiPorComposto`. Each `Method` handle is resolved against the interface that actually
 * declares it.
 */
public final class AcessoRelProdutoCompostoODI_Stub extends
		RemoteStub implements IntAcessoRelProdComposto, IntAcessoCadastroGenerico {
    /**
     * Fixed version number for serialization; the stub (a `RemoteStub`) travels between JVMs in
     * serialized form.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Holds the reflective handle passed to `invoke` for `atualiza`. It is assigned in the static
     * block, and the matching `$method_*` fields below work the same way for their own methods.
     */
    private static Method $method_atualiza_0;
    
    private static Method $method_backup_1;
    
    private static Method $method_busca_2;
    
    private static Method $method_exclui_3;
    
    private static Method $method_excluiBackup_4;
    
    private static Method $method_excluiPorComposto_5;
    
    private static Method $method_getIdentificador_6;
    
    private static Method $method_getQuantidade_7;
    
    private static Method $method_inclui_8;
    
    private static Method $method_limpaBackup_9;
    
    /**
     * Lazily cached `Class` objects, filled on first use through `class$`. The `!= null` checks in
     * the static block mean `Class.forName` runs only once per name.
     */
    static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    
    static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    
    static Class class$com$csi$info$tiposGerais$Chave;
    
    static Class class$java$lang$Object;
    
    static Class class$com$csi$services$dal$produtos$relProdComposto$IntAcessoRelProdComposto;
    
    static Class class$com$csi$info$identificacoes$CodGeral;
    
    static Class class$java$lang$String;
    
    static {
		// Resolves all ten `Method` handles when the class loads. A wrong name or parameter list
		// here makes class initialization fail, so the stub can't be used at all.
		try {
			$method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"atualiza",
							new Class[] { class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro
									: (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) });
			$method_backup_1 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"backup",
							new Class[] { class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave
									: (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) });
			// The parameter types must match the interface exactly. `busca` is looked up with
			// `Integer.TYPE` (primitive `int`), not `Integer.class`.
			$method_busca_2 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"busca",
							new Class[] {
									Integer.TYPE,
									class$java$lang$Object != null ? class$java$lang$Object
											: (class$java$lang$Object = class$("java.lang.Object")) });
			$method_exclui_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"exclui",
							new Class[] { class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave
									: (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) });
			$method_excluiBackup_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"excluiBackup",
							new Class[] { class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave
									: (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) });
			// Looked up on `IntAcessoRelProdComposto` rather than the generic interface, because
			// that interface declares `excluiPorComposto`. The parameter order (`CodGeral`,
			// `String`) must match the call in `excluiPorComposto` below.
			$method_excluiPorComposto_5 = (class$com$csi$services$dal$produtos$relProdComposto$IntAcessoRelProdComposto != null
					? class$com$csi$services$dal$produtos$relProdComposto$IntAcessoRelProdComposto
					: (class$com$csi$services$dal$produtos$relProdComposto$IntAcessoRelProdComposto = class$("com.fensaro.services.dal.produtos.relProdComposto.IntAcessoRelProdComposto")))
					.getMethod(
							"excluiPorComposto",
							new Class[] {
									class$com$csi$info$identificacoes$CodGeral != null ? class$com$csi$info$identificacoes$CodGeral
											: (class$com$csi$info$identificacoes$CodGeral = class$("com.fensaro.info.identificacoes.CodGeral")),
									class$java$lang$String != null ? class$java$lang$String
											: (class$java$lang$String = class$("java.lang.String")) });
			// An empty `Class` array selects the no-argument overload. The same applies to
			// `getQuantidade` and `limpaBackup`.
			$method_getIdentificador_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getIdentificador", new Class[] {});
			$method_getQuantidade_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getQuantidade", new Class[] {});
			$method_inclui_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"inclui",
							new Class[] { class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro
									: (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) });
			$method_limpaBackup_9 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
					? class$com$csi$services$dal$IntAcessoCadastroGenerico
					: (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("limpaBackup", new Class[] {});
		} catch (NoSuchMethodException e) {
			// `getMethod` reports a missing method with a checked exception, which a static
			// initializer can't throw. It is turned into an `Error` so that class loading stops.
			throw new NoSuchMethodError(
					"stub class initialization failed");
		}
	}
    
    /**
     * The `RemoteRef` holds the connection to the server-side object. `RemoteStub` keeps it in
     * `ref`, which every method below uses.
     */
    public AcessoRelProdutoCompostoODI_Stub(RemoteRef ref) {
        super(ref);
    }
    
    public void atualiza(ObjetoCadastro cadastro)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
		java.rmi.RemoteException, 
		com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		try {
			// The argument array holds the values in the same order as the `Method` parameters,
			// and the long constant is sent along so the server can pick the target method.
			ref.invoke(this, $method_atualiza_0,
					new Object[] { cadastro },
					6570940376111294388L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			// Any checked exception that isn't declared ends up here and is wrapped, keeping the
			// method's `throws` clause accurate.
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    public void backup(Chave chave)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
		com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
		java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_backup_1,
					new Object[] { chave },
					4074413129436199257L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    public Object busca(int opcao, Object parametro)
		throws java.rmi.RemoteException, 
		com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
		com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// `invoke` takes an `Object[]`, so `opcao` is boxed. For example, `busca(101, arr)`
			// sends `{Integer 101, arr}`. The result is returned as received from the server.
			return (Object) ref.invoke(this, $method_busca_2,
					new Object[] { new Integer(opcao), parametro },
					5064841439779690612L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    /**
     * Turns a `ClassNotFoundException` into `NoClassDefFoundError`. That lets the lookups run
     * inside expressions in the static block without catching checked exceptions, and a missing
     * class then fails class initialization.
     */
    static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
    public void exclui(Chave chave)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
		com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
		java.rmi.RemoteException {
		try {
			// Same forwarding pattern as `atualiza`, with the key as the only argument.
			ref.invoke(this, $method_exclui_3,
					new Object[] { chave },
					520071928132759067L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    public void excluiBackup(Chave chave)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
		com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
		java.rmi.RemoteException {
		try {
			// Forwards the key for `excluiBackup` with its own method handle and constant.
			ref.invoke(this, $method_excluiBackup_4,
					new Object[] { chave },
					-6114008243561588519L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    public void excluiPorComposto(CodGeral codigoComposto, String loja)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
		com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
		java.rmi.RemoteException {
		try {
			// Sends both values in declared order, `codigoComposto` first, then `loja`. Swapping
			// them would not match the resolved `Method`.
			ref.invoke(this, $method_excluiPorComposto_5,
					new Object[] { codigoComposto, loja },
					-6913865694706408516L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    public Long getIdentificador()
		throws java.rmi.RemoteException, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
		com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// `null` is passed as the argument list because the method takes no parameters. The
			// result is cast to `Long`, so a `null` reply is returned as `null`.
			return (Long) ref.invoke(this, $method_getIdentificador_6,
					null, -228815853881652506L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    public int getQuantidade()
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		java.rmi.RemoteException, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The server returns the `int` boxed as `Integer`, which `intValue()` unboxes. A
			// `null` reply would raise `NullPointerException`, which leaves the method through the
			// `RuntimeException` catch.
			return ((Integer) ref.invoke(this, $method_getQuantidade_7,
					null, -978920001204475330L)).intValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    public void inclui(ObjetoCadastro cadastro)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, 
		java.rmi.RemoteException, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// `inclui` is the only method here that declares and rethrows
			// `ExcecaoCADObjetoJaExistente`.
			ref.invoke(this, $method_inclui_8,
					new Object[] { cadastro },
					-1181017694087686940L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
    
    public void limpaBackup()
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
		java.rmi.RemoteException {
		try {
			// Like the other no-argument calls, this sends `null` arguments. It has no return
			// value to cast.
			ref.invoke(this, $method_limpaBackup_9,
					null, 4557374926056999494L);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
}
