/*
 * Empties tables of the relational base before a migration and writes a report of each step. Each
 * excluiCadastro method gets the bank from FabricaDALEP.getBancoEP and writes an INICIO and a FIM
 * line through escreveRelatorioMigracao around its work. Most of them read every object through a
 * repository and delete it by key, one transaction per object. When a delete breaks referential
 * integrity, they keep the exception and the key in the two shared vectors and go on with the next
 * object. Other failures go to trataErrrosMigracao together with the current transaction flag.
 * excluiCadastroFuncoes runs SQL directly instead, and excluiRamoRaiz deletes a menu tree from the
 * leaves up.
 */
package com.fensaro.services.dal.relacional.migracao;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioPlanejamentoVendas;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.interfaces.moedas.IntRepositorioMoeda;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioPlanosPagamento;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioUsuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class MigracaoBasesOO2Relacional
{
	/** Armazena as excecoes do banco que sao de quebra de integridade referencial */
	private Vector vetorExcecaoIntRef ;
	/** Armazena as chaves de objetos que responsaveis por causar alguma execao do banco */
	private Vector vetorChavesErroIntRef ;



	/**
	 * Exclui os regstros da tabela PERFIL da base relacional.
	 */
	private void excluiCadastroFuncoes()
	{
		// Set only once beginTransaction succeeds; if getBancoEP or beginTransaction fails, the
		// error is reported and the SQL block, commit and rollback are all skipped.
		boolean emTransBaseRel = false ;
		boolean deuErro 		 = false ;
		
			IntBancoEP		banco	= null ;			
			Connection		con		= null ;
			Statement		stDel	= null ;
			Statement		stUpd = null ;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FUNCAO") ;
		try
		{
			banco = FabricaDALEP.getBancoEP() ;
			banco.beginTransaction(7) ;
			emTransBaseRel = true ;
		}
		catch (Exception e)
		{				
			trataErrrosMigracao("CADASTRO_FUNCAO", e, emTransBaseRel) ;
		}

		if (emTransBaseRel)
		{
			try
			{
				int qtdExcl = 0 ;
				long t1 = System.currentTimeMillis() ;
	
				// The statements run on a connection from AcopladorBDRelacional rather than
				// through a repository. No per-row integrity exception is caught here: any failure
				// sets deuErro, which leads to rollbackTransaction instead of commit.
				con = AcopladorBDRelacional.getMyInstance().getMyConnection(7, "BANCO_ORACLE", "BANCO_EP") ;

				stUpd	= con.createStatement() ;
				// Clearing COD_PERFIL_SUP on every row before the DELETE keeps a row that refers
				// to another through that column from blocking the delete.
				stUpd.executeUpdate("UPDATE PERFIL SET COD_PERFIL_SUP = null") ;

				stDel   = con.createStatement() ;
				qtdExcl = stDel.executeUpdate("DELETE FROM PERFIL") ;
				
				// executeUpdate returns the affected row count, so qtdExcl is the number of PERFIL
				// rows deleted; elapsed milliseconds are divided by 1000.0, so 2350 ms prints
				// 2.35(Seg.).
				escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;

			}
			catch (Throwable e)
			{				
				deuErro = true ;
				trataErrrosMigracao("CADASTRO_FUNCAO", e, emTransBaseRel) ;
			}
			finally
			{
				// Each statement is closed in its own try and close failures are ignored, so a
				// failing close of stUpd still lets stDel be closed.
				if (stUpd != null)
				{
					try
					{
						stUpd.close() ;
					}
					catch (Exception e)
					{
					}
				}
				if (stDel != null)
				{
					try
					{
						stDel.close() ;
					}
					catch (Exception e)
					{
					}
				}
			}
			
			if (deuErro)
			{
				// This call is not inside a try, so an exception from rollbackTransaction leaves
				// the method before the FIM report line is written.
				banco.rollbackTransaction() ;
				
			}
			else
			{
				try
				{
					banco.commitTransaction() ;
				}
				catch (Exception e)
				{
					// The transaction is rolled back before the commit error is reported, so the
					// report is written after the database work has been undone.
					banco.rollbackTransaction() ;
					trataErrrosMigracao("CADASTRO_FUNCAO", e, emTransBaseRel) ;
				}
			}
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FUNCAO") ;
	}
	
	/**
	 * Exclui os regstros dos objetos do tipo "OpcaoMenu" do cadastro de
	 * grupo componente da base relacional.
	 */
	private void excluiCadastroGrupoComponente()
	{
		boolean emTransBaseRel = false ;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE GRUPO COMPONENTE") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioGrupoComponente repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroGrupoComponente() ;			
			iterator 	= repRel.busca().iterator() ;
			OpcaoMenu objeto = null ;

			while (iterator.hasNext())
			{
				// Each element is cast to OpcaoMenu; an element of another type throws
				// ClassCastException, which ends the loop and goes to the outer catch.
				objeto = (OpcaoMenu) iterator.next() ;
				try
				{
					// One transaction per object: a committed delete stays done even if a later
					// object fails, and an integrity error rolls back only its own delete.
					bdRel.beginTransaction(7) ;
					// The flag is not reset inside the loop, so after the first begin it stays
					// true. An error other than ExcecaoIntegridadeReferencial escapes to the outer
					// catch and reaches trataErrrosMigracao with true.
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					// The exception and its key are added together so both vectors keep the same
					// length; the loop then carries on with the next object.
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			// Every transaction begun in the loop has been committed or rolled back by now, so
			// later errors are reported as outside a transaction.
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;

			// The detailed key and exception listing is written only when at least one integrity
			// error is held.
			if (!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
		}
		catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_GRUPO_COMPONENTE", e, emTransBaseRel) ;
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE GRUPO COMPONENTE") ;
	}	
			
	/**
	 * Exclui os regstros dos objetos do tipo "Moeda" da base relacional.
	 */
	private void excluiCadastroMoeda()
	{
		boolean emTransBaseRel = false ;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE MOEDA") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioMoeda repRel = null ;
		int qtdExcl = 0 ; 
		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroMoeda() ;
			iterator 	= repRel.busca().iterator() ;
			Moeda objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (Moeda) iterator.next() ;
				try
				{
					// Same per-object pattern as the group component delete: of five currencies,
					// if the third breaks integrity, four are deleted and counted and one key is
					// recorded.
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			// If nothing clears the vector between calls, this count includes earlier entries: two
			// from group component plus one here prints 3.
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			if (!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
			
		}
		catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_MOEDA", e, emTransBaseRel) ;
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO_MOEDA") ;
	}

	/**
	 * Exclui os registros dos objetos do tipo "NivelMercadologico" da
	 * base relacional.
	 */
	private void excluiCadastroNivelMercadologico()
	{
		boolean emTransBaseRel = false ;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE NIVEL MERCADOLOGICO") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioNivelMercadologico repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroNivelmercadologico() ;
			iterator 	= repRel.busca().iterator() ;
			NivelMercadologico objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (NivelMercadologico) iterator.next() ;
				try
				{
					// Each level is deleted and committed on its own, so a level still referenced
					// elsewhere is only recorded and does not stop the others.
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
			
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_NIVEL_MERCADOLOGICO", e, emTransBaseRel) ;		
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE NIVEL MERCADOLOGICO") ;
	}

	/**
	 * Exclui os regstros dos objetos do tipo "PlanejamentoVendas" da
	 * base relacional.
	 */
	private void excluiCadastroPlanejamentoVendas()
	{
		boolean emTransBaseRel = false ;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE PLANEJAMENTO VENDAS") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioPlanejamentoVendas repRel = null ;
		int qtdExcl = 0 ; 
		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroPlanejamentoVendas() ;
			
			iterator 	= repRel.busca().iterator() ;
			PlanejamentoVendas objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (PlanejamentoVendas) iterator.next() ;
				try
				{
					// Own transaction per sales plan; only ExcecaoIntegridadeReferencial is
					// absorbed here, and any other exception ends the whole walk.
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
			
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PLANEJAMENTO_VENDAS", e, emTransBaseRel) ;
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE PLANEJAMENTO VENDAS") ;
	}

	/**
	 *  Exclui os regstros dos objetos do tipo "PlanoPagamento" da
	 * base relacional.
	 */
	private void excluiCadastroPlanoPagamento()
	{
		boolean emTransBaseRel = false ;

		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE PLANO PAGAMENTO") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioPlanosPagamento repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroPlanosPagamento() ;
			iterator 	= repRel.busca().iterator() ;
			PlanoPagamento objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (PlanoPagamento) iterator.next() ;
				try
				{
					// Own transaction per payment plan, committed right after its delete succeeds.
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;
			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PLANO_PAGAMENTO", e, emTransBaseRel) ;		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE PLANO PAGAMENTO") ;
	}

	/**
	 * Exclui os regstros dos objetos do tipo "ProdutoEP" da base relacional,
	 * todos numa unica transacao.
	 */
	private void excluiCadastroProduto()
	{
		boolean emTransBaseRel = false ;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE PRODUTO") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioProduto repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALEP.getCadastroProduto() ;
			// Unlike the other repository deletes, one transaction covers every product: it begins
			// before the paged query and commits only after the last delete. Any failure goes to
			// the outer catch, and no rollback is called in this method.
			bdRel.beginTransaction(7) ;
			// buscaPaginada is called with no arguments here and its IteratorConsultaPaginada is
			// walked directly with hasNext and next.
			IteratorConsultaPaginada iterator = repRel.buscaPaginada() ;
			ProdutoEP objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (ProdutoEP) iterator.next() ;
				// Set on each object, so it is true only once at least one product has been
				// reached.
				emTransBaseRel = true ;
				// The key is cast to CodGeral before exclui; a key of another type throws
				// ClassCastException and sends control to the outer catch.
				repRel.exclui((CodGeral) objeto.getChave()) ;
				qtdExcl++ ;
			}
			bdRel.commitTransaction() ;
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			// This method adds nothing to the vectors, so these lines report only what earlier
			// methods left in them.
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PRODUTO", e, emTransBaseRel) ;		
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE PRODUTO") ;
	}

	/**
	 * Exclui os registros dos objetos do tipo "Usuario" da base relacional,
	 * buscando-os em paginas de 50 ate nao haver mais objetos.
	 */
	private void excluiCadastroUsuario()
	{
		boolean emTransBaseRel = false ;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE USUARIO") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioUsuario repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroUsuario() ;
			// pagina starts at 1 and the post-increment in the call moves it on: the first call
			// asks for page 1, the next for page 2, and so on, 50 users each.
			int pagina = 1 ;
			boolean terminou = false ;
			// The only normal way out of this loop is an ExcecaoObjetoInexistente thrown inside
			// the try. Any other Throwable goes to the outer catch and ends the whole method.
			while (!terminou)
			{
				try
				{
					// With 120 users, pages 1 and 2 give 50 each and page 3 gives 20; the call for
					// page 4 is the one meant to throw ExcecaoObjetoInexistente.
					iterator = repRel.buscaPaginada(50, pagina++).iterator() ;
					
					Usuario objeto = null ;
					while (iterator.hasNext())
					{
						objeto = (Usuario) iterator.next() ;
			
						try
						{
							// Each user is deleted and committed in its own transaction, as in the
							// other per-object methods.
							bdRel.beginTransaction(7) ;
							emTransBaseRel = true ;
							
							// Prints the repository and the key to standard output before each
							// delete, in addition to the migration report.
							System.out.println("excluiCadastroUsuario()::repRel: " + repRel) ;
							System.out.println("excluiCadastroUsuario()::repRel.exclui(" + objeto.getChave() + ")") ;
							repRel.exclui(objeto.getChave()) ;
							qtdExcl++ ;
							bdRel.commitTransaction() ;
							
						}
						catch (ExcecaoIntegridadeReferencial e) {
							vetorExcecaoIntRef.add(e) ;
							vetorChavesErroIntRef.add(objeto.getChave()) ;
							if (emTransBaseRel) {
								bdRel.rollbackTransaction() ;
							}
						}
					}
				} catch (ExcecaoObjetoInexistente e) {
					// Nao ha mais paginas de usuarios
					e.printStackTrace() ;
					// This catch also wraps the inner loop, so an ExcecaoObjetoInexistente thrown
					// by exclui for one user stops paging too. The rest of that page and any later
					// pages are left untouched.
					terminou = true ;
					
				}
			}
			emTransBaseRel = false ;
			
			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
			
		}
		catch (Throwable e) {
			// The stack trace goes to standard error as well as to trataErrrosMigracao.
			e.printStackTrace() ;
			trataErrrosMigracao("CADASTRO_USUARIO", e, emTransBaseRel) ;		
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE USUARIO") ;
	}

	/**
	 * Exclui recursivamente a opcao de menu e todas as opcoes do seu submenu,
	 * comecando pelas folhas.
	 */
	private void excluiRamoRaiz(OpcaoMenu opcaoRaiz)
	throws Exception
	{
		// Depth-first: every child branch is deleted, recursively, before the option itself. For
		// root A with child B, and B with child C, the order is C, then B, then A.
		ConjuntoOpcaoMenu opcoesMenu = opcaoRaiz.getSubmenu() ;
		// A null or empty submenu makes the option a leaf, which is deleted straight away.
		if (opcoesMenu != null && opcoesMenu.tamanho()> 0)
		{
			OpcaoMenu opMenuFilho = null ;
			Enumeration enumerationSubMenus = opcoesMenu.elementos() ;
			while (enumerationSubMenus.hasMoreElements())
			{
				opMenuFilho = (OpcaoMenu) enumerationSubMenus.nextElement() ;
				excluiRamoRaiz(opMenuFilho) ;
			}
		}
		// The log shows the parent's code, or "null" for an option without a parent.
		CSIDebug.println("--> excluindo opcao menu: "+opcaoRaiz.getChaveString()+"  PAI: "+(opcaoRaiz.getOpcaoPai() == null ? "null" : opcaoRaiz.getOpcaoPai().getCodigo())) ;
		// No transaction is begun here. Any exception stops the recursion and propagates to the
		// caller, and options already deleted in this walk are not restored by this method.
		FabricaDALEP.getCadastroOpcaoMenu().exclui(opcaoRaiz.getChave()) ;

	}

	
}
