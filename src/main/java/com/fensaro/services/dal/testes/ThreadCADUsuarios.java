/*
 * Drives the user registry CADUsuarios through short transactions on a CADBancoProdutos and prints
 * each result to standard output. run() builds the shared banco and adms fields, waits, runs a few
 * bulk lookups and then ends the JVM. The other public methods each wrap one registry call and can
 * be chained, as testeCadastro does. Each wrapper follows the same shape: begin a transaction (7
 * where data is included, changed, backed up, cleared or deleted, 6 for lookups and queries), call
 * adms, commit, print. Any exception is logged through CSIDebug and followed by a rollback whose
 * own failure is ignored, so the wrappers report failures instead of throwing them.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

/**
 * Every operation method reads banco and adms, so it must run on an instance whose run() has
 * already assigned them; otherwise the null field throws, the general handler logs it, and the
 * rollback on the null field fails silently too.
 */
public class ThreadCADUsuarios extends Thread
{
	int iteracoes;

	/**
	 * Registry under test, built in run() on top of banco so that its calls join the transactions
	 * begun on banco.
	 */
	CADUsuarios adms = null;

	/**
	 * Transaction source for every wrapper; a begin here must be matched by the commit or rollback
	 * in the same method.
	 */
	CADBancoProdutos banco = null;

	/**
	 * Static, so one count is shared by all instances; it is bumped after each commit in atualiza,
	 * backup, inclui and incluiFuncionario and printed with the current thread.
	 */
	private static int contador = 0;

	/**
	 * Private no-argument constructor, so instances are created only with the iteration count
	 * below.
	 */
	private ThreadCADUsuarios()
	{
	}

	public ThreadCADUsuarios(int i)
	{
		iteracoes = i;
	}

	/**
	 * Updates a plain Usuario built from cod, which is passed as both of its first two constructor
	 * arguments, together with "teste". A missing record is caught by the inner handler and rolled
	 * back, and the outer handlers cover a transaction that is not open and any other failure.
	 */
	public void atualiza(String cod)
	{
		try
		{
			Random random = new Random();
			random.nextInt();
			try
			{
				banco.beginTransaction(7);
				Usuario c = new Usuario(cod, cod, "teste");
				adms.atualiza(c);
				banco.commitTransaction();
				// Reached only after a successful commit, so the shared count reflects committed
				// updates from this method and the other counting methods.
				contador++;
				System.out.println("ATUALIZACAO DE forma " + contador + " OK -> " + currentThread());
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Same begin, update, commit flow as atualiza, but it passes the caller's object to
	 * atualizaUsuario.
	 */
	public void atualizaUsuario(Usuario usuarioNovo)
	{
		try
		{
			try
			{
				banco.beginTransaction(7);
				adms.atualizaUsuario(usuarioNovo);
				banco.commitTransaction();
				// The log line casts to UsuarioFuncionario after the commit, so the argument must
				// be that subtype; otherwise the cast throws into the general handler, which then
				// rolls back after the data has already been committed.
				System.out.println("ATUALIZACAO DE Usuario: " + usuarioNovo.getChave() + " Login: "
						+ ((UsuarioFuncionario) usuarioNovo).getLogin() + " OK ");
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Backs up the record whose key is codigo. A missing record is reported inside the transaction
	 * and does not stop the commit, so the count below still advances when nothing was backed up.
	 */
	public void backup(String codigo)
	{
		ChaveString chave = null;
		try
		{
			Random random = new Random();
			Math.abs(random.nextInt() % 50);
			try
			{
				banco.beginTransaction(7);
				try
				{
					chave = new ChaveString(codigo);
					adms.backup(chave);
				}
				catch (ExcecaoCADObjetoInexistente ob)
				{
					System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
				}
				// Also reached after the not-found message, because that exception is handled
				// before this commit and does not escape to the outer handlers.
				banco.commitTransaction();
				contador++;
				System.out.println("BACKUP DE ADM " + contador + " OK -> " + currentThread());
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Loads every user and prints one line per user. It prints the count without a newline, so the
	 * next CSIDebug line follows on the same console line.
	 */
	public void busca()
	{
		try
		{
			System.out.print("TesteThreadUsuarios: iniciando tr escrita...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			Collection usuarios = adms.busca();
			System.out.print("Quantidade de ususarios buscados: " + usuarios.size());
			Usuario usu = null;
			Iterator it = usuarios.iterator();
			// The commit runs before the loop, so the printing uses the already returned
			// collection and no open transaction.
			banco.commitTransaction();
			
			
			while (it.hasNext())
			{
				usu = (Usuario) it.next();
				// Type 1 is the only case cast to UsuarioFuncionario, to read its login, PDV login
				// and registration number; any other type prints only its name and key.
				if (usu.getTipoUsuario() == 1)
				{
					CSIDebug.println("Usuario, nome: " + usu.getNome() + " ChaveString: " + usu.getChaveString()
							+ " Login: " + ((UsuarioFuncionario) usu).getLogin() + "  LoginPDV: "
							+ ((UsuarioFuncionario) usu).getLoginPDV() + " Mattricula: "
							+ ((UsuarioFuncionario) usu).getMatricula());
				}
				else
				{
					CSIDebug.println("Usuario, nome: " + usu.getNome() + " chave: " + usu.getChaveString());

				}
			}
			
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Returns the user found under codigo, or null when the lookup or any later step throws.
	 */
	public Usuario busca(String codigo)
	{
		Usuario adm = null;
		ChaveString chave = null;
		try
		{
			System.out.print("TesteThreadUsuarios: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			chave = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do busca(" + codigo + ")");
			adm = adms.busca(chave);
			banco.commitTransaction();
			// adm is dereferenced after the commit, so a null result from busca throws here and
			// the general handler rolls back a transaction that has already been committed.
			System.out.println("BUSCA DE USUARIO " + adm.getChaveString() + " OK");
			System.out.println("Adm = " + adm);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		return adm;
	}

	/**
	 * Lists the users returned by buscaPorFuncao for the function key cod, using a fresh
	 * ParametrosInternacionalizacao.
	 */
	public void buscaPorFuncao(String cod)
	{
		Collection colecao = null;
		try
		{
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do busca por tipo()");
			colecao = adms.buscaPorFuncao(new ChaveString(cod),new ParametrosInternacionalizacao());
			int cont = 0;
			Usuario adm = null;
			// The loop runs before the commit, so the whole result is read while the transaction
			// is still open. cont is post-incremented, so the first line reads "Adm 0".
			for (Iterator iterator = colecao.iterator(); iterator.hasNext();)
			{
				adm = (Usuario) iterator.next();
				System.out.println("Adm " + cont++ + " nome = " + adm.getCodigo());
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Despite its name, it calls buscaPorLoginPDV, just like the method below; the two differ only
	 * in printing getCodigo rather than getNome.
	 */
	public void buscaPorLogin(String cod)
	{
		Usuario adm = null;
		try
		{
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do busca por login(" + cod + ")");
			// A null result makes the next line throw before the commit, which sends control to
			// the general handler's rollback.
			adm = adms.buscaPorLoginPDV(cod);
			System.out.println("Adm nome = " + adm.getCodigo());
			banco.commitTransaction();
			System.out.println("BUSCA DE login ADM " + adm + " OK");
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Looks up one user by PDV login inside a read transaction and prints its name before
	 * committing.
	 */
	public void buscaPorLoginPDV(String cod)
	{
		Usuario adm = null;
		try
		{
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do busca por login(" + cod + ")");
			adm = adms.buscaPorLoginPDV(cod);
			System.out.println("USUARIO nome = " + adm.getNome());
			banco.commitTransaction();
			System.out.println("BUSCA DE login USUARIO " + adm + " OK");
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Lists users matched by name, numbering them from 0 while the transaction is still open; the
	 * printed messages say "login" although the call is buscaPorNome.
	 */
	public void buscaPorNome(String cod)
	{
		Collection colecao = null;
		try
		{
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do busca por login()");
			colecao = adms.buscaPorNome(cod,new ParametrosInternacionalizacao());
			int cont = 0;
			Usuario adm = null;
			for (Iterator iterator = colecao.iterator(); iterator.hasNext();)
			{
				adm = (Usuario) iterator.next();
				System.out.println("Adm " + cont++ + " nome = " + adm.getCodigo());
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE login ADM " + colecao + " OK");
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Same as the single-argument buscaPorNome, but qtd and y are passed through unchanged to the
	 * registry; testeCadastro calls it with 0 and 1.
	 */
	public void buscaPorNome(String cod, int qtd, int y)
	{
		Collection colecao = null;
		try
		{
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do busca por login()");
			colecao = adms.buscaPorNome(cod, qtd, y,new ParametrosInternacionalizacao());
			int cont = 0;
			Usuario adm = null;
			for (Iterator iterator = colecao.iterator(); iterator.hasNext();)
			{
				adm = (Usuario) iterator.next();
				System.out.println("Adm " + cont++ + " nome = " + adm.getCodigo());
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE login ADM " + colecao + " OK");
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}
	/**
	 * Fetches the users for the given keys and prints key and name for each, plus e-mail for type
	 * 1. run() calls it with seven keys, with an empty array and with null; how empty and null
	 * input behave is up to CADUsuarios.buscaUsuarios.
	 */
	public void buscaUsuarios(Chave[] chavesUsuarios)
	{
		try
		{
			System.out.print("TesteThreadUsuarios: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			Collection usuarios = adms.buscaUsuarios(chavesUsuarios);
			// The commit comes before usuarios.size(), so a null collection throws after the
			// commit and the rollback in the general handler follows it.
			banco.commitTransaction();
			System.out.println("BUSCA DE USUARIOS, Quantidade: "+usuarios.size()+" OK");
			Iterator usIt = usuarios.iterator();
			while(usIt.hasNext()){
				Usuario usuTemp = (Usuario)usIt.next();
				System.out.print("n Usuario, chave: "+ usuTemp.getChaveString()+" Nome: "+usuTemp.getNome());
				// Only type 1 is treated as a UsuarioFuncionario; for others only key and name are
				// printed, each followed by an empty println to end the line.
				if(usuTemp.getTipoUsuario() == 1){
					System.out.print(" Email: "+((UsuarioFuncionario)usuTemp).getEMail());
				}
				System.out.println("");
			}
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}
	/**
	 * Prints the boolean returned by consulta for codigo. The inner handler covers a transaction
	 * that is not open, and every other failure reaches the outer handler.
	 */
	public void consulta(String codigo)
	{
		ChaveString chave = null;
		try
		{
			try
			{
				System.out.print("TesteThreadAdms: iniciando tr leitura...");
				banco.beginTransaction(6);
				System.out.println("...ok!");
				chave = new ChaveString(codigo);
				System.out.println("TesteThreadAdms: antes do consulta()");
				// Called inside the read transaction, which is committed only after the result is
				// stored.
				boolean usu = adms.consulta(chave);
				banco.commitTransaction();
				System.out.println("CONSULTA DE ADM = " + usu + " OK");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Same as consulta, but it asks consultaBackup, so the printed boolean concerns the backup
	 * copy for codigo.
	 */
	public void consultaBackup(String codigo)
	{
		ChaveString chave = null;
		try
		{
			try
			{
				System.out.print("TesteThreadAdms: iniciando tr leitura...");
				banco.beginTransaction(6);
				System.out.println("...ok!");
				chave = new ChaveString(codigo);
				System.out.println("TesteThreadAdms: antes do consultaBackup()");
				boolean usu = adms.consultaBackup(chave);
				banco.commitTransaction();
				System.out.println("CONSULTA DE ADM(BKP) = " + usu + " OK");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * The registry call is built into the println argument, so it runs inside the transaction
	 * before the commit on the next line.
	 */
	public void consultaPorLogin(String cod)
	{
		try
		{
			try
			{
				banco.beginTransaction(6);
				System.out.println("ThreadCADUsuarios :: consulta(" + cod + "): " + adms.consultaPorLogin(cod));
				banco.commitTransaction();
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Unlike consultaPorLogin, it also catches ExcecaoCADObjetoInexistente in the inner block,
	 * logging it and rolling back there.
	 */
	public void consultaPorLoginPDV(String cod)
	{
		try
		{
			try
			{
				banco.beginTransaction(6);
				System.out.println("ThreadCADUsuarios :: consultaPDV(" + cod + "): " + adms.consultaPorLoginPDV(cod));
				banco.commitTransaction();
			}
			catch (ExcecaoCADObjetoInexistente e1)
			{
				CSIDebug.println(e1);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e)
				{
				}
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Deletes the record for codigo in a write transaction. Both a transaction that is not open
	 * and a missing record are handled in the inner block, and anything else reaches the outer
	 * one.
	 */
	public void exclui(String codigo)
	{
		ChaveString chave = null;
		try
		{
			try
			{
				System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
				banco.beginTransaction(7);
				System.out.println("...ok!");
				chave = new ChaveString(codigo);
				System.out.println("TesteThreadAdms: antes do exclui()");
				adms.exclui(chave);
				banco.commitTransaction();
				System.out.println("EXCLUSAO DE ADM OK");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Mirrors exclui, but it deletes the backup copy through excluiBackup.
	 */
	public void excluiBackup(String codigo)
	{
		ChaveString chave = null;
		try
		{
			try
			{
				System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
				banco.beginTransaction(7);
				System.out.println("...ok!");
				chave = new ChaveString(codigo);
				System.out.println("TesteThreadAdms: antes do excluiBkp()");
				adms.excluiBackup(chave);
				banco.commitTransaction();
				System.out.println("EXCLUSAO DE BACKUP DE ADM OK");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Adds a plain Usuario whose first two constructor arguments are both codigo. A duplicate is
	 * only reported, and the transaction still commits.
	 */
	public void inclui(String codigo)
	{
		System.out.println("Inclusao");
		try
		{
			banco.beginTransaction(7);
			try
			{
				Usuario c = new Usuario(codigo, codigo, "teste");
				adms.inclui(c);
			}
			catch (ExcecaoCADObjetoJaExistente ob)
			{
				System.out.println("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
			}
			banco.commitTransaction();
			// Incremented even when the duplicate message was printed, so the count tracks commits
			// rather than actual inclusions.
			contador++;
			System.out.println("INCLUSAO DE ADM " + contador + " OK -> " + currentThread());
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Builds and adds a UsuarioFuncionario in which login sets the registration number, the PDV
	 * login and the password. With codigo "7" and login 42, the constructor receives "7senha" and
	 * "42", and setSenha then stores "Senha42".
	 */
	public void incluiFuncionario(String nome, String codigo, long login)
	{
		System.out.println("Inclusao");
		try
		{
			banco.beginTransaction(7);
			try
			{
				UsuarioFuncionario c = new UsuarioFuncionario(nome, codigo, codigo + "senha", "" + login);
				c.setMatricula(login);
				c.setLoginUsuarioPDV(login);
				c.setSenha("Senha" + login);
				// Every included employee gets the same function, built from "caixa" and "123".
				c.setFuncaoExercida(new Funcao("caixa", "123"));
				System.out.println("Inclusao de funcionario");
				System.out.println("nome " + c.getNome());
				System.out.println("login " + c.getLogin());
				System.out.println("loginPDV " + c.getLoginPDV());
				System.out.println("senha " + c.getSenha());
				// Runs only after all the debug lines above, so the printed fields show what is
				// about to be stored.
				adms.inclui(c);
			}
			catch (ExcecaoCADObjetoJaExistente ob)
			{
				System.out.println("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
			}
			banco.commitTransaction();
			contador++;
			System.out.println("INCLUSAO DE ADM " + contador + " OK -> " + currentThread());
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Clears the registry's backups in one write transaction; after a commit here, the later
	 * consultaBackup calls in testeCadastro run against the cleared state.
	 */
	public void limpaBackup()
	{
		try
		{
			try
			{
				banco.beginTransaction(7);
				adms.limpaBackup();
				banco.commitTransaction();
				System.out.println("LIMPA BACKUP DE ADMS OK");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
	}

	/**
	 * Sets up the shared fields and then runs a fixed read-only sequence. If setup throws, the
	 * error is only logged and the calls below still run, failing inside their own handlers.
	 */
	public void run()
	{
		System.out.println("Iniciando Teste de Administradoras de Cartoes");
		try
		{
			System.out.println("Threads=" + activeCount());
			// banco must exist before adms, because CADUsuarios is constructed with it.
			banco = new CADBancoProdutos();
			adms = new CADUsuarios(banco);
			System.out.println("Threads=" + activeCount());
			// A pause of 5000 ms before the first transaction.
			sleep(5000);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		// Each called method already catches its own exceptions, so this handler sees only what
		// escapes them.
		try{
			busca();
			buscaUsuarios(new Chave[]{
							new ChaveString("9999"),
							new ChaveString("1"),
							new ChaveString("123"),
							new ChaveString("552"),
							new ChaveString("566"),
							new ChaveString("80"),
							new ChaveString("1000")
			});
			buscaUsuarios(new Chave[]{});
			// Passing null checks how buscaUsuarios and the registry cope with a missing key
			// array.
			buscaUsuarios(null);
		}
		catch(Exception e ){
			e.printStackTrace();
		}
		System.out.println("Threads=" + activeCount());
		// Ends the whole JVM with status 0, stopping any other thread as well, so nothing after
		// run() in this thread or elsewhere keeps going.
		System.exit(0);
	}

	/**
	 * Scripted sequence on keys "1", "2" and "EE" that checks each change by reading before and
	 * after it. It is not called from run() and needs banco and adms already set.
	 */
	public void testeCadastro()
	{
		System.out.println("antes da inclusao");
		consulta("1");
		busca("1");
		// Included between two busca("1") calls, so the output shows the record before and after
		// inclusion.
		inclui("1");
		busca("1");
		consulta("1");
		inclui("2");
		consultaBackup("1");
		backup("1");
		consultaBackup("1");
		consulta("EE");
		busca("EE");
		// Followed by consultaBackup("1") to show the backup made just before is gone, then a
		// fresh backup of "2".
		limpaBackup();
		consultaBackup("1");
		backup("2");
		consultaBackup("2");
		consultaBackup("1");
		// Deletes "2" and then checks both the main record and its backup before the backup is
		// deleted as well.
		exclui("2");
		consulta("2");
		consultaBackup("2");
		excluiBackup("2");
		consultaBackup("2");
		atualiza("1");
		buscaPorFuncao("1");
		buscaPorNome("1");
		buscaPorNome("1", 0, 1);
		backup("1");
	}

	/**
	 * Opens a second CADBancoProdutos with its own registry and begins read transactions on both
	 * it and the shared banco without ending either. How the second begin behaves depends on
	 * CADBancoProdutos.
	 */
	public void testeConcorrencia()
	{
		try
		{
			CADBancoProdutos banco2 = new CADBancoProdutos();
			CADUsuarios adms2 = new CADUsuarios(banco2);
			// Begun on banco2 first, so any error on the shared banco happens while banco2's
			// transaction is already open; the handler only logs it.
			banco2.beginTransaction(6);
			banco.beginTransaction(6);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}

}
