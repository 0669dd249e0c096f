package com.fensaro.services.dal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.EstruturaPagina;

import java.rmi.RemoteException;
import java.util.Collection;

/**
* Essa classe implementa todos os metodos comuns dos CAD especificos.
*/
public abstract class CADGenerico extends CAD implements ConstantesOperacoes
{
	/**
	* Construtor
	* @param banco Banco que vai ser utilizado
	* @throws ExcecaoCADFatal
	*/
	public CADGenerico(IntBancoDAL banco) throws ExcecaoCADFatal
	{
		// super() connects immediately. A CADGenerico is usable, or holds a null access, as soon
		// as construction returns.
		super(banco);
	}
	/**
	* Esse metodo atualiza o objeto do banco de dados utilizado.
	* @param objetoCadastro Objeto que sera atualizado.
	* @throws ExcecaoCADObjetoInexistente
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	* @throws ExcecaoCADFatal
	* @throws ExcecaoCADSemPermissaoDeEscrita
	*/
	protected void atualizaGenerico(ObjetoCadastro objetoCadastro) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita
	{
		// The null check comes before getAcesso, so a null object is reported as an invalid
		// parameter even when no transaction is open.
		if (objetoCadastro == null)
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PARAMETRO_INVALIDO);							
		
		// RemoteException from the access is mapped to the connection-problem code. Object and
		// transaction exceptions reach the caller unchanged.
		try
		{
			((IntAcessoCadastroGenerico)getAcesso(OP_ESCRITA)).atualiza(objetoCadastro);	
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
	}

	/**
	* Esse metodo realiza um backup do objeto com a chave informada.
	* @param chave Chave do objeto a ser efetuado o backup
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	* @throws ExcecaoCADFatal
	* @throws ExcecaoCADSemPermissaoDeEscrita
	* @throws ExcecaoCADObjetoInexistente
	*/
	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADObjetoInexistente
	{
		// Backup is a write: it needs transaction state 7 and a non-null key.
		if (chave == null)
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PARAMETRO_INVALIDO);							

		try
		{
			((IntAcessoCadastroGenerico)getAcesso(OP_ESCRITA)).backup(chave);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
	}

	 	/**
	* Esse metodo chama o metodo buscaGenerico com a operacao BUSCAR_TODOS.
	* @return Colecao com os objetos do banco de dados utilizado por esse metodo.
	* @throws ExcecaoCADObjetoInexistente
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe, exceto quando o
	* objeto existiu porem lancou uma excecao previamente especificada.
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	protected Collection buscaGenerico()
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// BUSCAR_TODOS takes no parameter. The result is cast to Collection, so the access must
		// return one for this operation.
		return (Collection)buscaGenerico(BUSCAR_TODOS,null);
	}

	/**
	 * All reads go through this method with OP_LEITURA. The caller's cast of the returned Object
	 * must match what the access returns for that tipoOperacao.
	 */
	protected Object buscaGenerico(int tipoOperacao, Object parametro) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
			try
			{
				return ((IntAcessoCadastroGenerico)getAcesso(OP_LEITURA)).busca(tipoOperacao,parametro);
			}
			catch(ExcecaoCADSemPermissaoDeEscrita e)
			{
				// The read branch of getAcesso never throws this exception, but it is declared. It
				// is wrapped without an error code, unlike the equivalent case in getQuantidade.
				throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),e);				
			}
			catch (RemoteException e)
			{
				throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
			}
	}

	/**
	* Esse metodo chama o metodo buscaGenerico com a operacao BUSCAR_OBJETO.
	* @param chave Chave do objeto a ser pesquisado.
	* @throws ExcecaoCADObjetoInexistente Lanca essa execao quando o objeto nao existe no banco.
	* @return Objeto pesquisado.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe, exceto quando o
	* objeto nao existe.
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	protected ObjetoCadastro buscaGenerico(Chave chave)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Null keys are rejected here, so the access never receives BUSCAR_OBJETO with null.
		if (chave == null)
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PARAMETRO_INVALIDO);							
				
		// BUSCAR_OBJETO is expected to return an ObjetoCadastro; another type fails with
		// ClassCastException.
		return(ObjetoCadastro)buscaGenerico(BUSCAR_OBJETO,chave);
	}

	/**
	* Recupera uma pagina de objetos entre as datas informadas
	* @param numElementosPagina o tamanho da pagina
	* @param numPagina o numero da pagina a ser recuperada
	* @param dataInicial data inicial do intervalo
	* @param dataFinal data final do intervalo
	* @return A estrutura paginada
	*/
	public EstruturaPagina buscaPaginada(int numElementosPagina, int numPagina, Data dataInicial, Data dataFinal) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		//Busca a pagina
		return (EstruturaPagina)buscaGenerico(BUSCAR_PAGINADA,new Object[]{new Integer(numElementosPagina), new Integer(numPagina), dataInicial, dataFinal});
	}

	/**
	* Esse metodo consulta o backup com a chave informada.
	* @param chave Chave do objeto a ser pesquisado.
	* @return true caso o backup exista ou false caso contrario.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe, exceto quando o
	* objeto nao existe.
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	public boolean consultaBackup(Chave chave)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		if (chave == null)
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PARAMETRO_INVALIDO);							
			
		try
		{
			// The access must return a Boolean for CONSULTAR_BACKUP. A null result fails with
			// NullPointerException on booleanValue().
			return ((Boolean)buscaGenerico(CONSULTAR_BACKUP,chave)).booleanValue();
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			// A missing object is reported as false, so this method never throws
			// ExcecaoCADObjetoInexistente.
			return false;
		}
	}

	/**
	* Esse metodo chama o metodo buscaGenerico com a operacao informada e retorna o resultado como booleano.
	* @param tipoOperacao Operacao de consulta.
	* @param parametro Parametro da consulta.
	* @return true caso o objeto exista ou false caso contrario.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe.
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	protected boolean consultaGenerico(int tipoOperacao, Object parametro)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			// Any tipoOperacao passed here must make the access return a Boolean; otherwise this
			// fails with ClassCastException or NullPointerException.
			return ((Boolean)buscaGenerico(tipoOperacao,parametro)).booleanValue();
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			// A nonexistent object becomes false instead of an exception.
			return false;
		}
	}

	/**
	* Esse metodo chama o metodo buscaGenerico com a operacao CONSULTAR_OBJETO.
	* @param chave Chave do objeto a ser pesquisado.
	* @return true caso o objeto exista ou false caso contrario.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe.
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	protected boolean consultaGenerico(Chave chave)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		if (chave == null)
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PARAMETRO_INVALIDO);							
				
		try
		{
			// CONSULTAR_OBJETO checks existence only, and its result must be a Boolean.
			return ((Boolean)buscaGenerico(CONSULTAR_OBJETO,chave)).booleanValue();
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			return false;
		}
	}
	/**
	* Esse metodo exclui o backup do objeto com a chave informada.
	* @param chave Chave do objeto a ter o backup removido
	* @throws ExcecaoCADObjetoInexistente
	* @throws ExcecaoCADFatal
	* @throws ExcecaoCADSemPermissaoDeEscrita
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Removing a backup is a write operation and needs transaction state 7.
		if (chave == null)
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PARAMETRO_INVALIDO);							

		try
		{
			((IntAcessoCadastroGenerico)getAcesso(OP_ESCRITA)).excluiBackup(chave);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
	}
	/**
	* Esse metodo exclui o objeto do banco de dados utilizado.
	* @param chave Chave do objeto que sera excluido.
	* @throws ExcecaoCADObjetoInexistente Lanca essa execao quando o objeto nao existe no banco.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe, exceto quando o
	* objeto nao existe.
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	* @throws ExcecaoCADSemPermissaoDeEscrita
	*/
	protected void excluiGenerico(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		// The key is validated before acquiring write access.
		if (chave == null)
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PARAMETRO_INVALIDO);							

		try
		{
			((IntAcessoCadastroGenerico)getAcesso(OP_ESCRITA)).exclui(chave);
		}
		catch(RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
	}

	/**
	* Esse metodo obtem um identificador de banco de dados a ser utilizado no codigo do objeto.
	* @return O valor do novo identificador a ser utilizado no objeto de codigo.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe, exceto quando o
	* objeto nao existe.
	* @throws ExcecaoCADSemPermissaoDeEscrita
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	protected Long getIdentificadorGenerico() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		//Dah um getAcesso para pegar o acesso de escrita
		try
		{
			// Getting a new identifier goes through write access, so it needs a write transaction
			// even though it only returns a value.
			return ((IntAcessoCadastroGenerico)getAcesso(OP_ESCRITA)).getIdentificador();
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
	}

	/**
	 * This counts objects through read access, so it works in transaction state 7 or 6.
	 */
	public int getQuantidade() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		//1. Dah um getAcesso para pegar o getAcesso de leitura
		try
		{
			return ((IntAcessoCadastroGenerico)getAcesso(OP_LEITURA)).getQuantidade();
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e)
		{
			// The read path cannot produce a write-permission error. If it does, it is reported as
			// an internal DAL programming error.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_ERRO_PROGRAMACAO_DAL,e);
		}
	}
	/**
	* Esse metodo cadastra o objeto no banco de dados utilizado, verificando sua existencia.
	* @param objetoCadastro Objeto que sera incluido. A inclusao ocorrera apenas se o objeto nao existir.
	* @throws ExcecaoCADObjetoJaExistente Lanca essa execao quando o objeto jah existe no banco.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe.
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	* @throws ExcecaoCADSemPermissaoDeEscrita
	*/
	protected void incluiGenerico(ObjetoCadastro objetoCadastro) 
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		// The one-argument form always checks existence, so a duplicate raises
		// ExcecaoCADObjetoJaExistente.
		incluiGenerico(objetoCadastro,true);
	}

	/**
	 * With checaExistencia false the access is told to skip the duplicate check.
	 */
	protected void incluiGenerico(ObjetoCadastro objetoCadastro, boolean checaExistencia)
	throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		if (objetoCadastro == null)
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PARAMETRO_INVALIDO);							
		
		//Repassa ao acesso a indicacao de verificar ou nao a existencia do objeto
		try
		{
			((IntAcessoCadastroGenerico)getAcesso(OP_ESCRITA)).inclui(objetoCadastro,checaExistencia);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
	}

	/**
	* Esse metodo limpa os objetos do banco de dados utilizado.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe, exceto quando o
	* objeto nao existe.
	* @throws ExcecaoCADSemPermissaoDeEscrita
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	public void limpa() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// limpa takes no key and acts on the whole store, so it requires write access.
		try
		{
			((IntAcessoCadastroGenerico)getAcesso(OP_ESCRITA)).limpa();
		}
		catch(RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
	}

	/**
	* Esse metodo limpa os backups do banco de dados utilizado.
	* @throws ExcecaoCADFatal Lanca essa execao toda vez que ocorre algum erro decorrente escopo da classe, exceto quando o
	* objeto nao existe.
	* @throws ExcecaoCADSemPermissaoDeEscrita
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// This clears all backups and also requires write transaction state 7.
		try
		{
			((IntAcessoCadastroGenerico)getAcesso(OP_ESCRITA)).limpaBackup();
		}
		catch(RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO,e);
		}
	}
}
