/*
 * Command-line driver that runs one CADGrupoComponentes operation per method over a shared
 * CADBancoConfComponente connection. Each method opens its own banco transaction, calls cad,
 * commits, then prints the outcome through CSIDebug or System.out. On an exception it prints the
 * error, and most methods then try a rollback. Because cad uses banco's transactions, every cad
 * call must sit between banco's beginTransaction and commitTransaction. Integer codes become keys
 * either as ChaveString of the decimal text (10 becomes "10") or as ChaveInteira, depending on the
 * operation.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class TesteGrupoComponente
{
	public TesteGrupoComponente() throws Exception
	{
		
	}

	
	/**
	 * Field initializers run before the constructor body, so a new instance already has a
	 * connection and a cad bound to it; run replaces both with fresh ones.
	 */
	CADBancoConfComponente banco= new CADBancoConfComponente();
	/**
	 * cad is built on banco and works inside its transactions, so whenever banco is replaced cad
	 * must be rebuilt on the new one, as run does.
	 */
	CADGrupoComponentes cad = new CADGrupoComponentes(banco);
	
	
	
	/**
	 * Reads the group in one transaction, changes its description outside any transaction, then
	 * writes it back in a second one; e.g. atualiza(10,"x") fetches key "10" and stores it with
	 * description "x".
	 */
	public void atualiza(int c, String novaDesc)
	{
		try {
			// Read-only calls in this class open with 6, and inclusions, updates, deletions,
			// backups and identifier calls open with 7.
			banco.beginTransaction(6);
			GrupoComponente grupo = cad.busca(new ChaveString(c+""));
			banco.commitTransaction();
			grupo.setDescricao(novaDesc);
			banco.beginTransaction(7);
			cad.atualiza(grupo);
			banco.commitTransaction();
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				// Any error from the rollback itself is discarded, so the method returns without
				// throwing.
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	public void backup(int codigo)
	{
		try {
			banco.beginTransaction(7);
			// The backup operations key by ChaveInteira, unlike busca, consulta and exclui, which
			// key by the decimal string.
			cad.backup(new ChaveInteira(codigo));
			banco.commitTransaction();
			CSIDebug.println("backup("+codigo+")");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	public void busca(int cod)
	{
		try {
			banco.beginTransaction(6);
			GrupoComponente res = cad.busca(new ChaveString(cod+""));
			banco.commitTransaction();
			CSIDebug.println("busca("+cod+")");
			dump(res);
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	public void buscaDesc(String desc)
	{
		try 
		{
			CSIDebug.println("Vai buscar grupo componentes por descricao: "+desc);
			banco.beginTransaction(6);
			Collection c= cad.buscaPorDescricao(desc,new ParametrosInternacionalizacao());
			Iterator i= c.iterator();
			while (i.hasNext())
			{
				GrupoComponente g= (GrupoComponente)i.next();
				CSIDebug.println("Grupo:"+g+" desc="+g.getDescricao());
			}
			banco.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Passes desc, the store key built from codLoja, inicio and quantidade straight to
	 * buscaPorLojaDescricao, and prints each group with its store code.
	 */
	public void buscaDesc(String desc, String codLoja, int inicio, int quantidade)
	{
		try 
		{
			CSIDebug.println("Vai buscar grupo componentes por descricao: "+desc);
			banco.beginTransaction(6);
			// The returned collection is walked before commit, so every group is read inside the
			// open transaction.
			Collection c= cad.buscaPorLojaDescricao(desc, new ChaveString(codLoja), inicio, quantidade);
			Iterator i= c.iterator();
			while (i.hasNext())
			{
				GrupoComponente g= (GrupoComponente)i.next();
				System.out.println("Grupo:"+g+" desc="+g.getDescricao()+" codLoja: "+g.getCodigoLoja());
			}
			banco.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	
	
	/**
	 * Dumps every group from cad.busca(), walking the collection before commit.
	 */
	public void buscaTodos()
	{
		try {
			banco.beginTransaction(6);
			Collection colecao = cad.busca();
			Iterator iterator = colecao.iterator();
			while (iterator.hasNext()) {
				GrupoComponente grupoComponentes = (GrupoComponente) iterator
						.next();
				dump(grupoComponentes);
			}
			banco.commitTransaction();
			CSIDebug.println("buscaTodos()");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Prints whether cad reports a group for the decimal-string key; consultaBackup does the same
	 * for the backup under a ChaveInteira.
	 */
	public void consulta(int codigo)
	{
		try {
			banco.beginTransaction(6);
			boolean res = cad.consulta(new ChaveString(codigo+""));
			banco.commitTransaction();
			CSIDebug.println("Consulta("+codigo+")="+res);
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	public void consultaBackup(int codigo)
	{
		try {
			banco.beginTransaction(6);
			boolean res = cad.consultaBackup(new ChaveInteira(codigo));
			banco.commitTransaction();
			CSIDebug.println("ConsultaBackup("+codigo+")="+res);
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Prints errors as a stack trace on standard error instead of through CSIDebug; run calls it
	 * with null and an empty string as well as ordinary codes.
	 */
	public void consultaPorLoja(String codLoja)
	{
		try {
			banco.beginTransaction(6);
			boolean res = cad.consultaPorLoja(new ChaveString(codLoja));
			banco.commitTransaction();
			System.out.println("ConsultaPorLoja("+codLoja+")="+res);
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * obj must be non-null, since its getters are called directly.
	 */
	public void dump(GrupoComponente obj)
	{
		CSIDebug.println("Tela="+obj+" chave="+obj.getChave()+" cod="+obj.getCodigo()+" desc="+obj.getDescricao());
	}

	public void exclui(int codigo)
	{
		try {
			banco.beginTransaction(7);
			cad.exclui(new ChaveString(codigo+""));
			banco.commitTransaction();
			CSIDebug.println("exclui("+codigo+")");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	public void excluiBackup(int codigo)
	{
		try {
			banco.beginTransaction(7);
			cad.excluiBackup(new ChaveInteira(codigo));
			banco.commitTransaction();
			CSIDebug.println("ExcluiBackup("+codigo+")");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Prints cad.getIdentificador(), read in a transaction opened with 7.
	 */
	public void getCodigoMaximo()
	{
		try {
			banco.beginTransaction(7);
			int res = cad.getIdentificador();
			banco.commitTransaction();
			CSIDebug.println("getCodigoMaximo()="+res);
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}
	
	public void getIdentificadorPorLoja(String codLoja)
	{
		try {
			banco.beginTransaction(7);
			long res = cad.getIdentificadorPorLoja(new ChaveString(codLoja));
			banco.commitTransaction();
			System.out.println("getIdentificadorPorLoja("+codLoja+")="+res);
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}	

	public void inclui(int cod, String desc)
	{
		try {
			banco.beginTransaction(7);
			// The two-argument form always files the new group under store "lj01"; the
			// three-argument form takes the store code.
			GrupoComponente g= new GrupoComponente(cod, "lj01");
			g.setDescricao(desc);
			cad.inclui(g); 
			banco.commitTransaction();
			CSIDebug.println("Inclui("+cod+","+desc+")");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	public void inclui(int cod, String desc, String codLoja)
	{
		try {
			banco.beginTransaction(7);
			GrupoComponente g= new GrupoComponente(cod, codLoja);
			g.setDescricao(desc);
			cad.inclui(g); 
			banco.commitTransaction();
			System.out.println("Inclui("+cod+","+desc+","+codLoja+")");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	public void limpaBackup()
	{
		try {
			banco.beginTransaction(7);
			cad.limpaBackup();
			banco.commitTransaction();
			CSIDebug.println("LimpaBackup()");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Both paths exit with status 0, so a failed run cannot be told apart by exit code.
	 */
	public static void main(String[] args) 
	{
		try
		{
			TesteGrupoComponente teste= new TesteGrupoComponente();
			teste.run();
			System.exit(0);
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
			System.exit(0);
		}
	}
	
		/**
		 * If rebuilding banco and cad fails, the error is printed and the probes still run on the
		 * instances from the field initializers.
		 */
		public void run()
		{
			try {
				banco= new CADBancoConfComponente();
				cad = new CADGrupoComponentes(banco);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
			
			// The store codes include null, an empty string and "l0" alongside "l01" to "l08".
			consultaPorLoja("l01");
			consultaPorLoja("");
			consultaPorLoja(null);
			consultaPorLoja("l08");
			consultaPorLoja("l02");
			consultaPorLoja("l0");
			consultaPorLoja("l03");
			consultaPorLoja("l04");
			consultaPorLoja("l05");
			consultaPorLoja("l06");
			// The process ends here, so main's own exit is not reached after a normal run.
			System.exit(0);

	}

	/**
	 * Inserts six groups with codes 10 to 60 under store "lj01", then searches by "desc", "desc1"
	 * and "d" so the printed lists show which descriptions each search returns.
	 */
	public void testeExtraCadastro()
	{
		inclui(10,"desc1");
		inclui(20,"desc2");
		inclui(30,"desc3");
		inclui(40,"dc1");
		inclui(50,"dc2");
		inclui(60,"xxx");
		
		buscaDesc("desc");
		buscaDesc("desc1");
		buscaDesc("d");
	}
}
