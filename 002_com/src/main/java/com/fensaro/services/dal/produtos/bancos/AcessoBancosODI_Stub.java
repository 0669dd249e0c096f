/*
 * Client-side RMI proxy for the remote IntAcessoBancos access object. Each public method forwards
 * its call through the RemoteRef held by RemoteStub and returns the server's reply. The call is
 * named by a java.lang.reflect.Method, resolved once when the class loads, together with a fixed
 * method hash. All nine Method objects are resolved against IntAcessoCadastroGenerico, so only the
 * generic registry operations travel through this proxy. Failures are mapped the same way in every
 * method: runtime exceptions, RemoteException and the method's declared registry exceptions pass
 * through unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.bancos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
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
 * Propósito: Stub RMI da classe de acesso ao cadastro de bancos.
 */
public final class AcessoBancosODI_Stub
		extends RemoteStub
		implements IntAcessoBancos, IntAcessoCadastroGenerico {
/**
 * RemoteStub is serializable through RemoteObject, so this stub travels to clients as data; the
 * fixed value keeps its serialized form readable by both sides.
 */
private static final long serialVersionUID = 2;

/**
 * Each Method field is set once in the static block and read by exactly one forwarding method. A
 * rename or signature change in IntAcessoCadastroGenerico must be matched in the getMethod lookup,
 * otherwise class initialization fails with NoSuchMethodError.
 */
private static Method $method_atualiza_0;
private static Method $method_backup_1;
private static Method $method_busca_2;
private static Method $method_exclui_3;
private static Method $method_excluiBackup_4;
private static Method $method_getIdentificador_5;
private static Method $method_getQuantidade_6;
private static Method $method_inclui_7;
private static Method $method_limpaBackup_8;

/**
 * These are lazily filled Class caches: each lookup below loads a class on first need and reuses
 * it afterwards, so IntAcessoCadastroGenerico is loaded once although all nine lookups name it.
 */
static Class intAcessoCadastroGenericoClass;
static Class objetoCadastroClass;
static Class chaveClass;
static Class objectClass;

static {
	// The lookups run at class initialization, so a missing method surfaces the first time the
	// stub class is used, not at the first remote call.
	try {
		// atualiza takes one ObjetoCadastro, so the parameter list must name exactly that class
		// for getMethod to match.
		$method_atualiza_0 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("atualiza",
					new Class[] {((objetoCadastroClass !=
						null) ? objetoCadastroClass
						: (objetoCadastroClass =
							loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
		$method_backup_1 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("backup",
					new Class[] {((chaveClass !=
						null) ? chaveClass
						: (chaveClass =
							loadClass("com.fensaro.info.tiposGerais.Chave")))});
		// busca's first parameter is the primitive int, so Integer.TYPE is used; getMethod would
		// not match a lookup with Integer.class.
		$method_busca_2 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("busca",
					new Class[] {
						Integer.TYPE,
						((objectClass != null) ? objectClass
						: (objectClass = loadClass("java.lang.Object")))});
		$method_exclui_3 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("exclui",
					new Class[] {((chaveClass !=
						null) ? chaveClass
						: (chaveClass =
							loadClass("com.fensaro.info.tiposGerais.Chave")))});
		$method_excluiBackup_4 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("excluiBackup",
					new Class[] {((chaveClass !=
						null) ? chaveClass
						: (chaveClass =
							loadClass("com.fensaro.info.tiposGerais.Chave")))});
		// An empty parameter array selects the no-argument overload; getQuantidade and limpaBackup
		// below are looked up the same way.
		$method_getIdentificador_5 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("getIdentificador", new Class[] {});
		$method_getQuantidade_6 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("getQuantidade", new Class[] {});
		$method_inclui_7 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("inclui",
					new Class[] {((objetoCadastroClass !=
						null) ? objetoCadastroClass
						: (objetoCadastroClass =
							loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
		$method_limpaBackup_8 = ((intAcessoCadastroGenericoClass !=
				null) ? intAcessoCadastroGenericoClass
				: (intAcessoCadastroGenericoClass =
					loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
				.getMethod("limpaBackup", new Class[] {});
	} catch (NoSuchMethodException e) {
		// Converting to an Error lets the static block fail despite the checked
		// NoSuchMethodException. The class then fails to initialize, and every later use gets
		// NoClassDefFoundError.
		throw new NoSuchMethodError("stub class initialization failed");
	}
}

/**
 * Construtor do Stub. Simplesmente passa a referência ao construtor pai.
 * @see java.rmi.server.RemoteStub
 */
public AcessoBancosODI_Stub (RemoteRef ref) {
	// The RemoteRef given here becomes the inherited ref field that every forwarding method
	// invokes on.
	super(ref);
}

/**
 * Atualiza remotamente o objeto no servidor.
 * @param objeto O objeto já alterado a ser atualizado
 */
public void atualiza(ObjetoCadastro objeto)
			throws
					ExcecaoCADFatal,
					ExcecaoCADNaoHaTransacaoEmAndamento,
					RemoteException,
					ExcecaoCADObjetoInexistente {
	try {
		// The argument is packed in an Object[] for marshalling. The long is the method hash that
		// RemoteRef.invoke sends to identify the remote method, so it belongs to this exact
		// signature. The invoke result is discarded because the method is void.
		ref.invoke(this, $method_atualiza_0, new Object[] {objeto}, 6570940376111294388L);
	} catch (RuntimeException e) {
		// RuntimeException is caught first so it is rethrown unchanged instead of reaching the
		// final catch and being wrapped.
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (ExcecaoCADObjetoInexistente $e) {
		throw $e;
	} catch (Exception e) {
		// Only checked exceptions that this method does not declare reach this line. Wrapping them
		// keeps the throws clause valid and preserves the cause. A declared exception removed from
		// the catch list above would end up here as well.
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

/**
 * Faz remotamente o backup do objeto da chave passada.
 * @param objeto Chave do objeto.
 */
public void backup(Chave objeto)
		throws
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal,
				ExcecaoCADObjetoInexistente,
				RemoteException {
	try {
		ref.invoke(this, $method_backup_1, new Object[] {objeto}, 4074413129436199257L);
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (ExcecaoCADObjetoInexistente $e) {
		throw $e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

/**
 * Executa remotamente uma busca.
 * @param chave O identificador do tipo de busca.
 * @param valor O valor para a busca.
 * @return O resultado da busca.
 */
public Object busca(int chave, Object valor)
		throws
				RemoteException,
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
		// The int is boxed because invoke takes only objects. The server's reply is returned as an
		// Object with no cast, and a null reply is returned as null.
		return ref.invoke(this, $method_busca_2, new Object[] {new Integer(chave), valor}, 5064841439779690612L);
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADObjetoInexistente $e) {
		throw $e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the static block's
 * conditional expressions can call it without a try.
 */
static Class loadClass(String typeName) {
	try {
		return Class.forName(typeName);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

/**
 * Exclui remotamente o objeto da chave passada.
 * @param chave Chave a ser removida.
 */
public void exclui(Chave chave)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				RemoteException {
	try {
		ref.invoke(this, $method_exclui_3, new Object[] {chave}, 520071928132759067L);
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADObjetoInexistente $e) {
		throw $e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

/**
 * Remove remotamente um objeto da coleção do backup.
 * @param chave Chave do objeto a ser removido.
 */
public void excluiBackup(Chave chave)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				RemoteException {
	try {
		ref.invoke(this, $method_excluiBackup_4, new Object[] {chave}, -6114008243561588519L);
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADObjetoInexistente $e) {
		throw $e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

/**
 * Obtém remotamente o identificador.
 * @return O identificador.
 */
public Long getIdentificador()
		throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal {
	try {
		// No arguments are sent, so null stands for the argument array. The reply is cast to Long:
		// a null reply returns null, and a reply of another type throws ClassCastException, which
		// the first catch rethrows unchanged.
		return (Long)ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (Exception e) {
		// getIdentificador does not declare ExcecaoCADObjetoInexistente, so that exception coming
		// from the server is wrapped here rather than passed through.
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

/**
 * Retorna o tamanho da coleção de Objetos.
 * @return int Tamanho.
 */
public int getQuantidade()
		throws
				ExcecaoCADFatal,
				RemoteException,
				ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
		// The reply is cast to Integer and unboxed. A null reply throws NullPointerException and
		// another type throws ClassCastException; both are runtime errors and are rethrown
		// unchanged.
		return ((Integer)ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L)).intValue();
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

/**
 * Insere remotamente na coleção principal.
 * @param objeto Objeto a ser inserido.
 */
public void inclui(ObjetoCadastro objeto)
		throws
				ExcecaoCADFatal,
				ExcecaoCADObjetoJaExistente,
				RemoteException,
				ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
		ref.invoke(this, $method_inclui_7, new Object[] {objeto}, -1181017694087686940L);
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (ExcecaoCADObjetoJaExistente $e) {
		// Of the methods here, only inclui declares ExcecaoCADObjetoJaExistente, so only in this
		// method does it pass through instead of being wrapped.
		throw $e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

/**
 * Limpa remotamente a coleção de backup.
 */
public void limpaBackup()
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				RemoteException {
	try {
		// limpaBackup sends no arguments and expects no result, so both the argument array and the
		// return value are null.
		ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (ExcecaoCADFatal $e) {
		throw $e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
		throw $e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

} //class
