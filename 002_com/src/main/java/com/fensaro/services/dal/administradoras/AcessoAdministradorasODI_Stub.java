/*
 * Client-side RMI proxy for the administradoras data-access service. Each public method forwards
 * its call through the RemoteRef passed to the constructor, sending a reflective Method, the
 * arguments packed in an Object array and a per-method long, and returns whatever the server sends
 * back. The static initializer resolves all nine Method handles once, when the class is
 * initialised, and it looks every one of them up on IntAcessoCadastroGenerico. RemoteException,
 * runtime exceptions and the exceptions each method declares reach the caller unchanged. Any other
 * checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.administradoras;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both interfaces, so a caller holding either type can use it. Every call goes through
 * the inherited ref field, which the constructor sets.
 */
public final class AcessoAdministradorasODI_Stub extends RemoteStub
		implements IntAcessoAdministradoras, IntAcessoCadastroGenerico {

	/**
	 * Fixed serial version, so a serialized instance only deserializes against a class that
	 * carries the same value.
	 */
	private static final long serialVersionUID = 2;
	
	/**
	 * One reflective handle per remote operation, filled by the static block before any instance
	 * can exist; ref.invoke uses them to name the method being called.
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
	 * Class objects are cached here on first lookup, so the static block loads each named class at
	 * most once.
	 */
	static java.lang.Class classeIntAcessoCadastroGenerico;
	static java.lang.Class classeObjetoCadastro;
	static java.lang.Class classeChave;
	static java.lang.Class classeObject;
	
	static {
		// Every lookup uses the same ternary: it reuses the cached Class if the field is already
		// set, otherwise it loads the class with carregaClasse and stores it in the same
		// expression.
		try {
			// The parameter array must match the interface declaration exactly, or getMethod
			// throws NoSuchMethodException.
			$method_atualiza_0 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("atualiza", new java.lang.Class[] {
								classeObjetoCadastro != null ? classeObjetoCadastro
										: (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
			
			$method_backup_1 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("backup", new java.lang.Class[] {
								classeChave != null ? classeChave
										: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			
			// busca takes a primitive int, hence Integer.TYPE rather than the Integer class.
			$method_busca_2 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("busca", new java.lang.Class[] {
								Integer.TYPE,
								classeObject != null ? classeObject
										: (classeObject = carregaClasse("java.lang.Object"))});
			
			$method_exclui_3 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("exclui", new java.lang.Class[] {
								classeChave != null ? classeChave
										: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			
			$method_excluiBackup_4 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("excluiBackup", new java.lang.Class[] {
								classeChave != null ? classeChave
										: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			
			// An empty Class array selects the no-argument method.
			$method_getIdentificador_5 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("getIdentificador", new java.lang.Class[] {
								});
			
			$method_getQuantidade_6 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("getQuantidade", new java.lang.Class[] {
								});
			
			$method_inclui_7 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("inclui", new java.lang.Class[] {
								classeObjetoCadastro != null ? classeObjetoCadastro
										: (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
			
			$method_limpaBackup_8 =
				(classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
						.getMethod("limpaBackup", new java.lang.Class[] {
								});
			
		} catch (NoSuchMethodException e) {
			// A missing method turns into an Error during class initialisation, so the class
			// cannot be used at all instead of failing on the first call.
			throw new NoSuchMethodError(
					"stub class initialization failed");
		}
	}
	
	/**
	 * Stores the remote reference in the inherited ref field, which every method below invokes.
	 */
	public AcessoAdministradorasODI_Stub(RemoteRef ref) {
		super(ref);
	}
	
	/**
	 * Wraps Class.forName so the static initializer, which only catches NoSuchMethodException,
	 * need not handle ClassNotFoundException.
	 */
	static java.lang.Class carregaClasse(String nomeClasse)
		{
		    try
		    {
		        return Class.forName(nomeClasse);
		    }
		    catch (java.lang.ClassNotFoundException e)
		    {
		        // Converts the checked exception into an Error with the same message, which aborts
		        // class initialisation.
		        throw new java.lang.NoClassDefFoundError( e.getMessage() );
		    }
		}
	
	/**
	 * Sends the object to the remote atualiza and returns nothing; the catch chain below is the
	 * pattern every method here repeats.
	 */
	public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
	{
		try {
			// Arguments go in parameter order. The final long is the method hash that
			// RemoteRef.invoke takes, and it has to match the signature on the server side.
			ref.invoke(this, $method_atualiza_0,
					new java.lang.Object[] { $param_ObjetoCadastro_1 },
					6570940376111294388L);
			
		} catch (RuntimeException e) {
			// RuntimeException is caught first and rethrown so that the final catch of Exception
			// never wraps it.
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
			// Reached only for a checked exception this method does not declare;
			// UnexpectedException is itself a RemoteException, so the signature still holds.
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
		
	}
	
	/**
	 * Same forwarding as atualiza, with a Chave as the single argument.
	 */
	public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
	{
		try {
			ref.invoke(this, $method_backup_1,
					new java.lang.Object[] { $param_Chave_1 },
					4074413129436199257L);
			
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
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
		
	}
	
	/**
	 * The only call here with two arguments and an object result; the result is returned exactly
	 * as received, so null passes through.
	 */
	public java.lang.Object busca(int $param_int_1,
			java.lang.Object $param_Object_2)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
	{
		try {
			// The int is boxed because the argument array can only hold objects.
			Object $result = ref.invoke(this, $method_busca_2,
					new java.lang.Object[] { new java.lang.Integer(
											$param_int_1),
									$param_Object_2},
					5064841439779690612L);
			
			return ((java.lang.Object) $result);
			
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
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
		
	}
	
	/**
	 * Forwards a Chave; ExcecaoCADObjetoInexistente is declared, so it reaches the caller
	 * unwrapped.
	 */
	public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
	{
		try {
			ref.invoke(this, $method_exclui_3,
					new java.lang.Object[] { $param_Chave_1 },
					520071928132759067L);
			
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
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
		
	}
	
	/**
	 * Same pattern and the same declared exceptions as exclui, for the remote excluiBackup.
	 */
	public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
	{
		try {
			ref.invoke(this, $method_excluiBackup_4,
					new java.lang.Object[] { $param_Chave_1 },
					-6114008243561588519L);
			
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
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
		
	}
	
	/**
	 * Only the fatal and no-transaction exceptions are declared, so any other checked exception
	 * from the call arrives wrapped.
	 */
	public java.lang.Long getIdentificador()
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
	{
		try {
			// null stands for the empty argument list of this no-argument call.
			Object $result = ref.invoke(this, $method_getIdentificador_5,
					null, -228815853881652506L);
			
			// A result that is not a Long fails here with ClassCastException, which the
			// RuntimeException catch passes on.
			return ((java.lang.Long) $result);
			
		} catch (RuntimeException e) {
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
	 * Returns the count the server side reports, unboxed.
	 */
	public int getQuantidade()
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
	{
		try {
			Object $result = ref.invoke(this, $method_getQuantidade_6, null,
					-978920001204475330L);
			
			// A null result would throw NullPointerException on intValue; like any
			// RuntimeException it propagates unchanged.
			return ((java.lang.Integer) $result).intValue();
			
		} catch (RuntimeException e) {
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
	 * Unlike atualiza, this passes ExcecaoCADObjetoJaExistente through unwrapped instead of
	 * ExcecaoCADObjetoInexistente.
	 */
	public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException
	{
		try {
			ref.invoke(this, $method_inclui_7,
					new java.lang.Object[] { $param_ObjetoCadastro_1 },
					-1181017694087686940L);
			
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
		
	}
	
	/**
	 * No arguments and no result; only the fatal and no-transaction exceptions are passed through
	 * as declared.
	 */
	public void limpaBackup()
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
	{
		try {
			ref.invoke(this, $method_limpaBackup_8, null,
					4557374926056999494L);
			
		} catch (RuntimeException e) {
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
