/*
 * Forwards every call on the two persistence interfaces it implements to a remote object, through
 * the RemoteRef it is built with, and hands back the remote result or exception. When the class
 * loads, the static block looks up eleven Method objects by reflection and keeps them in static
 * fields shared by all instances. Each public method packs its arguments into an Object array and
 * passes them to ref.invoke with its cached Method and a fixed long. It then casts or unboxes the
 * returned Object. Runtime, remote and declared checked exceptions propagate unchanged, and any
 * other checked exception is wrapped in UnexpectedException. The only required order is to build
 * the stub with a RemoteRef before calling anything.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.server.RemoteStub;

/**
* Wrapper para a instância encarregada de persistir objetos do tipo NivelMercadologico.
*
*/
public final class AcessoNivelMercadologicoODI_Stub
 extends RemoteStub
 implements IntAcessoNivelMercadologico, IntAcessoCadastroGenerico {
	/**
	 * RemoteStub is Serializable, so this value becomes part of the serialized form of the stub.
	 * Changing it makes copies serialized under the old value fail to deserialize on the other
	 * side.
	 */
	private static final long serialVersionUID = 2;
	
	/**
	 * One cached Method per remote operation, set once in the static block and only read
	 * afterwards. Each call site passes its Method to ref.invoke together with a matching long, so
	 * a field and its long must stay paired.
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
	private static java.lang.reflect.Method $method_qtdNiveis_9;
	private static java.lang.reflect.Method $method_qtdeMercadologicos_10;
	
	// Classes carregadas sob demanda para localizar os métodos remotos.
	static Class classeIntAcessoCadastroGenerico;
	/**
	 * These Class fields start null and are filled by the first ternary that needs them. Later
	 * lookups in the same static block reuse them instead of calling carregaClasse again.
	 */
	static Class classeObjetoCadastro;
	static Class classeChave;
	static Class classeObject;
	static Class classeIntAcessoNivelMercadologico;
	static Class classeChaveInteira;
	
	static {
		// Any NoSuchMethodException from the eleven getMethod lookups ends in the catch below. So
		// a renamed method or a changed parameter list on either interface stops the class from
		// initializing at all.
		try {
			// Ternary pattern used throughout: if the cached Class is still null, load it and
			// store it in the field, then call getMethod on it. Here the single parameter type
			// goes through getMethod's varargs, so atualiza must take exactly one ObjetoCadastro.
			$method_atualiza_0 = (classeIntAcessoCadastroGenerico !=
			                     null ? classeIntAcessoCadastroGenerico :
			                     (classeIntAcessoCadastroGenerico =
			                     carregaClasse("com.fensaro.services." +
			                    "dal.IntAcessoCadastroGenerico"))).getMethod("atualiza",
																(classeObjetoCadastro !=
																	null ? classeObjetoCadastro :
																	(classeObjetoCadastro =
																	carregaClasse("com.fensaro.info." +
							                    "tiposGerais.ObjetoCadastro"))));
			$method_backup_1 = (classeIntAcessoCadastroGenerico !=
			                   null ? classeIntAcessoCadastroGenerico :
			                   (classeIntAcessoCadastroGenerico =
			                   carregaClasse("com.fensaro.services." +
			                  "dal.IntAcessoCadastroGenerico"))).getMethod("backup",
															(classeChave !=
																null ? classeChave :
																(classeChave =
																carregaClasse("com.fensaro.info." +
							                  "tiposGerais.Chave"))));
			// The parameter types must match busca's declaration exactly, in order. The first is
			// the primitive int.class, not Integer, and the second is Object, so getMethod finds
			// busca(int, Object).
			$method_busca_2 = (classeIntAcessoCadastroGenerico !=
			                  null ? classeIntAcessoCadastroGenerico :
			                  (classeIntAcessoCadastroGenerico =
			                  carregaClasse("com.fensaro.services." +
			                 "dal.IntAcessoCadastroGenerico"))).getMethod("busca",
															new java.lang.Class[] {
																int.class,
																(classeObject !=
																	null ? classeObject :
																	(classeObject =
																	carregaClasse("java.lang.Object")))});
			$method_exclui_3 = (classeIntAcessoCadastroGenerico !=
			                   null ? classeIntAcessoCadastroGenerico :
			                   (classeIntAcessoCadastroGenerico =
			                   carregaClasse("com.fensaro.services." +
			                  "dal.IntAcessoCadastroGenerico"))).getMethod("exclui",
															(classeChave !=
																null ? classeChave :
																(classeChave =
																carregaClasse("com.fensaro.info." +
							                  "tiposGerais.Chave"))));
			$method_excluiBackup_4 = (classeIntAcessoCadastroGenerico !=
			                         null ? classeIntAcessoCadastroGenerico :
			                         (classeIntAcessoCadastroGenerico =
			                         carregaClasse("com.fensaro.services." +
			                        "dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup",
															(classeChave !=
																null ? classeChave :
																(classeChave =
																carregaClasse("com.fensaro.info." +
							                  "tiposGerais.Chave"))));
			// An empty Class array selects the no-argument overload of getIdentificador.
			$method_getIdentificador_5 = (classeIntAcessoCadastroGenerico !=
			                             null ? classeIntAcessoCadastroGenerico :
			                             (classeIntAcessoCadastroGenerico =
			                             carregaClasse("com.fensaro.services." +
			                            "dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador",
															new java.lang.Class[] {});
			$method_getQuantidade_6 = (classeIntAcessoCadastroGenerico !=
			                          null ? classeIntAcessoCadastroGenerico :
			                          (classeIntAcessoCadastroGenerico =
			                          carregaClasse("com.fensaro.services." +
			                         "dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade",
															new java.lang.Class[] {});
			$method_inclui_7 = (classeIntAcessoCadastroGenerico !=
			                   null ? classeIntAcessoCadastroGenerico :
			                   (classeIntAcessoCadastroGenerico =
			                   carregaClasse("com.fensaro.services." +
			                  "dal.IntAcessoCadastroGenerico"))).getMethod("inclui",
															(classeObjetoCadastro !=
																null ? classeObjetoCadastro :
																(classeObjetoCadastro =
																carregaClasse("com.fensaro.info." +
							                  "tiposGerais.ObjetoCadastro"))));
			$method_limpaBackup_8 = (classeIntAcessoCadastroGenerico !=
			                        null ? classeIntAcessoCadastroGenerico :
			                        (classeIntAcessoCadastroGenerico =
			                        carregaClasse("com.fensaro.services." +
			                       "dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup",
															new java.lang.Class[] {});
			// The last two Methods are looked up on IntAcessoNivelMercadologico rather than on the
			// generic interface. They use their own cached Class field.
			$method_qtdNiveis_9 = (classeIntAcessoNivelMercadologico !=
			                      null ? classeIntAcessoNivelMercadologico :
			                      (classeIntAcessoNivelMercadologico =
			                      carregaClasse("com.fensaro.services." +
			                     "dal.produtos.mercadologico.IntAcessoNivelMercadologico"))).getMethod("qtdNiveis",
															new java.lang.Class[] {});
			// qtdeMercadologicos is resolved with ChaveInteira as its parameter type. A caller's
			// argument must therefore be a ChaveInteira or a subtype of it.
			$method_qtdeMercadologicos_10 = (classeIntAcessoNivelMercadologico !=
			                                null ? classeIntAcessoNivelMercadologico :
			                                (classeIntAcessoNivelMercadologico =
			                                carregaClasse("com.fensaro.services." +
			                               "dal.produtos.mercadologico.IntAcessoNivelMercadologico"))).getMethod("qtdeMercadologicos",
															new java.lang.Class[] {
																(classeChaveInteira !=
																	null ? classeChaveInteira :
																	(classeChaveInteira =
																	carregaClasse("com.fensaro.info." +
								                  "tiposGerais.ChaveInteira")))});
		} catch (java.lang.NoSuchMethodException $ex) {
			// The checked exception is turned into an Error, which the language lets escape a
			// static initializer unwrapped. After this failure, any later use of the class fails
			// with NoClassDefFoundError.
			throw new java.lang.NoSuchMethodError(
			"stub class initialization failed");
		}
	}
	
	// constructors
	public AcessoNivelMercadologicoODI_Stub(java.rmi.server.RemoteRef $ref) {
		// RemoteStub keeps the reference in its protected ref field, which every method below
		// calls through. The stub does nothing with it beyond forwarding calls.
		super($ref);
	}
	
	// methods from remote interfaces
	
	// Implementation of atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro)
	public void atualiza(ObjetoCadastro $param_atualiza_0) throws ExcecaoCADFatal,
	                                                              ExcecaoCADNaoHaTransacaoEmAndamento,
	                                                              java.rmi.RemoteException,
	                                                              ExcecaoCADObjetoInexistente {
		try {
			// The argument goes in a one-element Object array. The trailing long is the hash
			// argument of RemoteRef.invoke that identifies this operation, and it must stay with
			// $method_atualiza_0. The return value of invoke is ignored because atualiza is void.
			ref.invoke(this, $method_atualiza_0,
			                            new java.lang.Object[] {
				                            $param_atualiza_0
			                            }, 6570940376111294388L);
		} catch (RuntimeException $e) {
			// This clause must come before the final catch of Exception. Otherwise unchecked
			// exceptions, including ClassCastException from the result casts in other methods,
			// would be wrapped instead of passed through.
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (ExcecaoCADObjetoInexistente $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			// Reached only by a checked exception that atualiza does not declare.
			// UnexpectedException is itself a RemoteException, so the method's throws clause still
			// covers it and the original stays available as the cause.
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of backup(com.fensaro.info.tiposGerais.Chave)
	public void backup(Chave $param_backup_0) throws ExcecaoCADNaoHaTransacaoEmAndamento,
	                                                 ExcecaoCADFatal,
	                                                 ExcecaoCADObjetoInexistente,
	                                                 java.rmi.RemoteException {
		try {
			// Same forwarding shape as atualiza, but with a different hash and the backup Method.
			// The catch order here follows backup's own throws clause.
			ref.invoke(this, $method_backup_1,
			                            new java.lang.Object[] {
				                            $param_backup_0
			                            },
			                            4074413129436199257L);
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADObjetoInexistente $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of busca(int, java.lang.Object)
	public Object busca(int $param_int_1, Object $param_Object_2) throws java.rmi.RemoteException,
	                                                                     ExcecaoCADObjetoInexistente,
	                                                                     ExcecaoCADFatal,
	                                                                     ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// invoke only takes Objects, so the primitive int is boxed into an Integer before
			// sending. For example, busca(3, k) sends the array [Integer 3, k].
			Object $result = ref.invoke(this, $method_busca_2,
			                            new java.lang.Object[] {
				                            new java.lang.Integer($param_int_1),
				                            $param_Object_2
			                            },
			                            5064841439779690612L);
			// The result is returned as the remote side produced it, with no check of its type. A
			// null result reaches the caller as null.
			return ((Object)$result);
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADObjetoInexistente $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Class static auxiliar.
	static Class carregaClasse(String name) {
		try {
			// This is a plain Class.forName by name, so the class is resolved with this class's
			// own loader and initialized if not already.
			return (Class) Class.forName(name);
		} catch (java.lang.ClassNotFoundException $x) {
			// Keeps only the message of the ClassNotFoundException. Since this runs inside the
			// static block, the Error also aborts initialization of the stub class.
			throw new java.lang.NoClassDefFoundError($x.getMessage());
		}
	}
	
	// Implementation of exclui(com.fensaro.info.tiposGerais.Chave)
	public void exclui(Chave $param_exclui_0) throws ExcecaoCADObjetoInexistente,
	                                                 ExcecaoCADFatal,
	                                                 ExcecaoCADNaoHaTransacaoEmAndamento,
	                                                 java.rmi.RemoteException {
		try {
			// exclui sends only its key and returns nothing. Any outcome other than normal return
			// arrives as one of the exceptions below.
			ref.invoke(this, $method_exclui_3,
			                            new java.lang.Object[] {
				                            $param_exclui_0
			                            }, 520071928132759067L);
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADObjetoInexistente $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of excluiBackup(com.fensaro.info.tiposGerais.Chave)
	public void excluiBackup(Chave $param_excluiBackup_0) throws ExcecaoCADObjetoInexistente,
	                                                             ExcecaoCADFatal,
	                                                             ExcecaoCADNaoHaTransacaoEmAndamento,
	                                                             java.rmi.RemoteException {
		try {
			// Same as exclui apart from the Method and its negative hash, which are just as fixed
			// and must not be swapped with exclui's pair.
			ref.invoke(this, $method_excluiBackup_4,
			                            new java.lang.Object[] {
				                            $param_excluiBackup_0
			                            },
			                            -6114008243561588519L);
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADObjetoInexistente $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of getIdentificador()
	public Long getIdentificador() throws java.rmi.RemoteException,
	                                      ExcecaoCADNaoHaTransacaoEmAndamento,
	                                      ExcecaoCADFatal {
		try {
			// A null argument array is used for operations without parameters. The same form
			// appears in getQuantidade, limpaBackup and qtdNiveis.
			Object $result = ref.invoke(this, $method_getIdentificador_5, null,
			                            -228815853881652506L);
			// Casting to Long lets a null result through as null. A result of another type throws
			// ClassCastException, which the RuntimeException clause rethrows unchanged.
			return ((Long)$result);
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of getQuantidade()
	public int getQuantidade() throws ExcecaoCADFatal, java.rmi.RemoteException,
	                                  ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object $result = ref.invoke(this, $method_getQuantidade_6, null,
			                            -978920001204475330L);
			// Unboxing differs from the Long case: a null result raises NullPointerException here.
			// A non-Integer result raises ClassCastException. Both pass through the
			// RuntimeException clause.
			return ((Integer)$result).intValue();
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of inclui(com.fensaro.info.tiposGerais.ObjetoCadastro)
	public void inclui(ObjetoCadastro $param_inclui_0) throws ExcecaoCADFatal,
	                                                          ExcecaoCADObjetoJaExistente,
	                                                          java.rmi.RemoteException,
	                                                          ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// inclui is the only operation that can raise ExcecaoCADObjetoJaExistente. It is
			// rethrown as is rather than wrapped, because it is declared in the throws clause.
			ref.invoke(this, $method_inclui_7,
			                            new java.lang.Object[] {
				                            $param_inclui_0
			                            }, -1181017694087686940L);
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADObjetoJaExistente $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of limpaBackup()
	public void limpaBackup() throws ExcecaoCADFatal,
	                                 ExcecaoCADNaoHaTransacaoEmAndamento,
	                                 java.rmi.RemoteException {
		try {
			// No arguments and no result; only the exception path carries information back to the
			// caller.
			ref.invoke(this, $method_limpaBackup_8, null,
			                            4557374926056999494L);
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of qtdNiveis()
	public int qtdNiveis() throws ExcecaoCADFatal,
	                              ExcecaoCADNaoHaTransacaoEmAndamento,
	                              java.rmi.RemoteException {
		try {
			Object $result = ref.invoke(this, $method_qtdNiveis_9, null,
			                            -8195770305840489023L);
			// Same unboxing as getQuantidade, with the same null and wrong-type behaviour.
			return ((Integer)$result).intValue();
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
	
	// Implementation of qtdeMercadologicos(com.fensaro.info.tiposGerais.ChaveInteira)
	public int qtdeMercadologicos(ChaveInteira $param_qtdeMercadologicos_0) throws ExcecaoCADFatal,
	                                                                               ExcecaoCADNaoHaTransacaoEmAndamento,
	                                                                               java.rmi.RemoteException {
		try {
			// Sends the single ChaveInteira key and expects an Integer back, which the next line
			// unboxes to int.
			Object $result = ref.invoke(this, $method_qtdeMercadologicos_10,
			                            new java.lang.Object[] {
				                            $param_qtdeMercadologicos_0
			                            },
			                            3610133886854399355L);
			// Unboxing happens inside the try, so a null or non-Integer result surfaces as an
			// unchecked exception through the first catch clause.
			return ((Integer)$result).intValue();
		} catch (RuntimeException $e) {
			throw $e;
		} catch (java.rmi.RemoteException $e) {
			throw $e;
		} catch (ExcecaoCADFatal $e) {
			throw $e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento $e) {
			throw $e;
		} catch (java.lang.Exception $e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception",
			                                       $e);
		}
	}
}
