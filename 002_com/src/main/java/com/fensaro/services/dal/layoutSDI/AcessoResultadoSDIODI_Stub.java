/*
 * Client-side RMI proxy: each call goes through the RemoteRef held by RemoteStub to a remote
 * object that implements IntAcessoCadastroGenerico. A static initializer looks up the reflective
 * Method of each of the nine interface operations once per class load. It stores the Class objects
 * it needs in static fields. Every public method packs its arguments into an Object array and
 * passes it to ref.invoke together with its Method and a fixed long that identifies that method,
 * then casts or unboxes the reply. Unchecked exceptions, RemoteException and each method's
 * declared exceptions reach the caller unchanged, while any other checked exception arrives
 * wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.layoutSDI;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Classe Stub para remoteObjects.
 * 
 */
public final class AcessoResultadoSDIODI_Stub extends RemoteStub implements
		IntAcessoResultadoSDI, IntAcessoCadastroGenerico
	{
	/**
	 * Fixed serial version for the stub's serialized form, which travels between JVMs; both ends
	 * must agree on it or deserialization fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Reflective handles for the remote operations, filled once by the static initializer and
	 * shared by all instances; ref.invoke uses them to tell which method is being called.
	 */
	private static java.lang.reflect.Method methodAtualiza;
	private static java.lang.reflect.Method methodBackup;
	private static java.lang.reflect.Method methodBusca;
	private static java.lang.reflect.Method methodExclui;
	private static java.lang.reflect.Method methodExcluiBackup;
	private static java.lang.reflect.Method methodGetIdentificador;
	private static java.lang.reflect.Method methodGetQuantidade;
	private static java.lang.reflect.Method methodInclui;
	private static java.lang.reflect.Method methodLimpaBackup;
	/**
	 * Class caches filled on first use: each is set the first time classForName resolves it, so
	 * later lookups in the initializer reuse it instead of calling Class.forName again.
	 */
	static Class classIntAcessoCadastroGenerico;
	static Class classObjetoCadastro;
	static Class classChave;
	static Class classObject;
	/*
	 * Inicializa os métodos da interface IntAcessoCadastroGenerico
	 */
	static
		{
		// Every lookup targets IntAcessoCadastroGenerico, not IntAcessoResultadoSDI, so the Method
		// objects belong to the generic interface even though this stub implements both.
		try
			{
			// The parameter array must match the interface signature exactly; atualiza takes one
			// ObjetoCadastro, and a mismatch sends control to the NoSuchMethodException handler
			// below.
			methodAtualiza = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("atualiza", new Class[]
						{ classObjetoCadastro != null ? classObjetoCadastro
								: (classObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro")) });
			methodBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("backup", new Class[]
						{ classChave != null ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave")) });
			// busca is looked up with a primitive int (Integer.TYPE) and an Object, matching
			// busca(int, Object); Integer.class in that slot would not find it.
			methodBusca = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("busca", new Class[]
						{ Integer.TYPE, classObject != null ? classObject : (classObject = classForName("java.lang.Object")), });
			methodExclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("exclui", new Class[]
						{ classChave != null ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave")) });
			methodExcluiBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("excluiBackup", new Class[]
						{ classChave != null ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave")) });
			// An empty parameter array selects the no-argument method; getIdentificador,
			// getQuantidade and limpaBackup are resolved this way.
			methodGetIdentificador = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getIdentificador", new Class[] {});
			methodGetQuantidade = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getQuantidade", new Class[] {});
			methodInclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("inclui", new Class[]
						{ classObjetoCadastro != null ? classObjetoCadastro
								: (classObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro")) });
			methodLimpaBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("limpaBackup", new Class[] {});
			}
			catch (java.lang.NoSuchMethodException e)
				{
				// Because this is an Error, class initialization fails outright, and any later use
				// of the stub class raises NoClassDefFoundError instead of invoking with a null
				// Method.
				throw new java.lang.NoSuchMethodError("stub class initialization failed");
				}
		}

	// constructors
	public AcessoResultadoSDIODI_Stub(RemoteRef ref)
		{
		// RemoteStub keeps this reference in the protected field ref, which every method below
		// uses to reach the remote object.
		super(ref);
		}

	/*
	 * Atualiza o objeto passado.
	 */
	public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException,
			ExcecaoCADObjetoInexistente
		{
		try
			{
			// The long argument identifies atualiza to the server side and must stay paired with
			// methodAtualiza; the result of invoke is discarded because the method is void.
			ref.invoke(this, methodAtualiza, new Object[]
				{ cadastro }, 6570940376111294388L);
			}
			catch (java.lang.RuntimeException e)
				{
				// RuntimeException is caught first so unchecked failures pass through unwrapped
				// instead of reaching the final Exception handler.
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (ExcecaoCADObjetoInexistente ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				// Any checked exception that atualiza does not declare ends here;
				// UnexpectedException is a RemoteException, so wrapping it keeps the throws clause
				// valid while keeping the cause.
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}

	/*
	 * Faz uma cópia de segurança do objeto. Serve para ser utilizada
	 * durante a alteração deste objeto e deve ser retirado caso não haja a
	 * necessidade de utilização pelo próprio método, ou por outra aplicação.
	 */
	public void backup(com.fensaro.info.tiposGerais.Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, java.rmi.RemoteException,
			ExcecaoCADObjetoInexistente
		{

		try
			{
			// backup takes a Chave and returns nothing; as in atualiza, only its declared CAD
			// exceptions and RemoteException escape unwrapped.
			ref.invoke(this, methodBackup, new Object[]
				{ chave }, 4074413129436199257L);
			}
			catch (java.lang.RuntimeException e)
				{
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (ExcecaoCADObjetoInexistente ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}

	/*
	 * Fornece acesso aos metodos destas classes. Sao previstos todos os tipos
	 * de busca de acordo com a necessidade das aplicacoes.
	 */
	public Object busca(int tipo, Object parametro) throws java.rmi.RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
		{

		try
			{
			// The int is boxed because invoke takes an Object array; the reply is returned uncast,
			// so the caller decides what type it expects.
			return (Object) ref.invoke(this, methodBusca, new Object[]
				{ new Integer(tipo), parametro }, 5064841439779690612L);
			}
			catch (java.lang.RuntimeException e)
				{
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADObjetoInexistente ex)
				{
				throw ex;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}

	/**
	 * Resolves a class by name for the static initializer and turns ClassNotFoundException into
	 * NoClassDefFoundError, an unchecked error that a static block may throw; the message is kept,
	 * the cause is not.
	 */
	static Class classForName(String name)
		{
		try
			{
			return Class.forName(name);
			}
			catch (ClassNotFoundException ex)
				{
				throw new NoClassDefFoundError(ex.getMessage());
				}
		}

	/*
	 * Exclui um objeto de acordo com o nome do objeto. Serve para o caso de um
	 * conjunto de objetos distintos, que atendem a mesma entidade. É previsto
	 * uma interface apenas para administracao de todos estes objetos.
	 */
	public void exclui(com.fensaro.info.tiposGerais.Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException
		{

		try
			{
			// exclui and excluiBackup both take a Chave but carry different longs, so each long
			// must stay with its own Method.
			ref.invoke(this, methodExclui, new Object[]
				{ chave }, 520071928132759067L);
			}
			catch (java.lang.RuntimeException e)
				{
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADObjetoInexistente ex)
				{
				throw ex;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}

	/*
	 * Exclui a cópia de segurança que havia sido feita para o objeto desejado.
	 */
	public void excluiBackup(com.fensaro.info.tiposGerais.Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException
		{

		try
			{
			ref.invoke(this, methodExcluiBackup, new Object[]
				{ chave }, -6114008243561588519L);
			}
			catch (java.lang.RuntimeException e)
				{
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADObjetoInexistente ex)
				{
				throw ex;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}

	/*
	 * Retorna o próximo identificador.
	 */
	public Long getIdentificador() throws java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
		{

		try
			{
			// Methods without arguments pass null rather than an empty array; the reply is cast to
			// Long inside the try, so a wrong type raises ClassCastException, which the
			// RuntimeException handler rethrows as is.
			return (Long) ref.invoke(this, methodGetIdentificador, null, -228815853881652506L);
			}
			catch (java.lang.RuntimeException e)
				{
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}

	/*
	 * Retorna a quantidade de Objetos Cadastro existentes no Banco de Dados
	 * Abstrato.
	 */
	public int getQuantidade() throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
		{

		try
			{
			// The remote int arrives boxed as an Integer and is unboxed here; a failed cast is a
			// RuntimeException and passes straight through.
			return ((java.lang.Integer) ref.invoke(this, methodGetQuantidade, null, -978920001204475330L)).intValue();
			}
			catch (java.lang.RuntimeException e)
				{
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}

	/*
	 * Insere um objeto ao cadastro.
	 */
	public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, java.rmi.RemoteException,
			ExcecaoCADNaoHaTransacaoEmAndamento
		{

		try
			{
			// inclui is the only operation here that declares ExcecaoCADObjetoJaExistente, so only
			// it has a handler that rethrows it.
			ref.invoke(this, methodInclui, new Object[]
				{ cadastro }, -1181017694087686940L);
			}
			catch (java.lang.RuntimeException e)
				{
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (ExcecaoCADObjetoJaExistente ex)
				{
				throw ex;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}

	/*
	 * Limpa todas as copias de seguranca atualmente armazenadas.
	 */
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
		{

		try
			{
			// limpaBackup sends no arguments and expects no value; as in the other methods,
			// checked failures it does not declare become UnexpectedException.
			ref.invoke(this, methodLimpaBackup, null, 4557374926056999494L);
			}
			catch (java.lang.RuntimeException e)
				{
				throw e;
				}
			catch (java.rmi.RemoteException e)
				{
				throw e;
				}
			catch (ExcecaoCADFatal ex)
				{
				throw ex;
				}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
				throw ex;
				}
			catch (java.lang.Exception ex)
				{
				throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
				}
		}
	}
