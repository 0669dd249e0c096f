/*
 * Runs a test thread against a CADFigurasFiscais store that sits on a CADBancoProdutos, calling
 * one store operation per method. Each operation method opens a transaction on banco, calls adms,
 * commits, then prints the outcome. On an exception it logs through CSIDebug and rolls back, and
 * it ignores any failure of the rollback itself. Only run assigns banco and adms, so the operation
 * methods depend on that setup having happened. testeCadastro chains the operations in a fixed
 * order in which later steps rely on the store state left by earlier ones.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.tributos.CADFigurasFiscais;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

/**
 * Classe de Teste para CAD.
 */
public class ThreadCADFigurasFiscais extends Thread {
    /**
     * Iteration count supplied to the public constructor.
     */
    int iteracoes;
    /**
     * Store under test. It stays null until run builds it around banco, and every operation method
     * calls through it.
     */
    CADFigurasFiscais adms = null;
    /**
     * Transaction source shared by all operation methods; each one begins, commits or rolls back
     * on this one instance.
     */
    CADBancoProdutos banco = null;
    /**
     * Static, so the count is shared by every instance of this thread class. It is incremented
     * only after atualiza, backup or inclui reach the line after their commit.
     */
    private static int contador 				= 0;

	/**
	 * Private so callers can only build an instance through the constructor that takes an
	 * iteration count.
	 */
	private ThreadCADFigurasFiscais(){}

	/**
	 * Construtor para um numero de iteracoes.
	 */
	public ThreadCADFigurasFiscais(int it){
		iteracoes = it;
	}

	/**
	 * Replaces the stored figure whose code is cod with a freshly built FiguraFiscalICMS inside a
	 * write transaction. An ExcecaoCADObjetoInexistente from the store lands in its own catch,
	 * which rolls the transaction back.
	 */
	public void atualiza(String cod){
		try {
			Random r	= new Random();
			r.nextInt();

			// 7: transacao de escrita
			banco.beginTransaction(7);

			{
				System.out.println("Inserindo figura fiscal "+cod);
				ReducaoSubstituicao reducao = new ReducaoSubstituicao();
				NaturezaOperacao natu = new NaturezaOperacao("natureza");
				LocalFiscal local = new LocalFiscal("local");
				PerfilFiscal perfil = new PerfilFiscal();
				
				PercentualImpostoComCodigo perc = new PercentualImpostoComCodigo("1", "ICMS", new CSIBigDecimal("7",2));
				
				// Built the same way as in inclui, except that the local is always named "local"
				// and does not take the code as a suffix.
				FiguraFiscalICMS figura = new FiguraFiscalICMS(cod, reducao, natu, local, perfil, perc, "T");
				adms.atualiza(figura);
			}

			// The commit comes before the counter update, so a failed commit skips both the
			// increment and the success message.
			banco.commitTransaction();

			contador++;

			System.out.println("ATUALIZACAO DE forma "+contador+" OK -> "+Thread.currentThread());
		}
		catch(ExcecaoCADObjetoInexistente obinex){
			CSIDebug.println(obinex);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}


	/**
	 * Hands the figure with the given code to adms.backup inside a write transaction;
	 * testeCadastro then checks the result with consultaBackup.
	 */
	public void backup(String codigo){
		ChaveString ch = null;

		try {
			Random r	= new Random();
			Math.abs(r.nextInt() % 50);

			//	Transacao de escrita
			banco.beginTransaction(7);

			{
				// A missing code is handled inside the transaction, so the outer flow still
				// commits, increments contador and prints the success line.
				try{
					ch = new ChaveString(codigo);
					adms.backup(ch);
				}catch (ExcecaoCADObjetoInexistente obinex){
					System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
				}
			}
			banco.commitTransaction();

			contador++;

			System.out.println("BACKUP DE ADM "+contador+" OK -> "+Thread.currentThread());
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Looks up one figure by key in a read transaction and prints its key and its string form.
	 */
	public void busca(String codigo){
		try {
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			// 6: transacao de leitura
			banco.beginTransaction(6);
			System.out.println("...ok!");

			{
				ChaveString ch = new ChaveString(codigo );
				System.out.println("TesteThreadAdms: antes do busca()");
				FiguraFiscal adm = adms.busca(ch );
				// The commit follows the lookup directly, so the printing below runs after the
				// transaction has ended.
				banco.commitTransaction();
				System.out.println("BUSCA DE ADM "+adm.getChaveString()+" OK");
				System.out.println("Adm = "+adm);
			}
		}
		catch(ExcecaoCADObjetoInexistente obinex){
			CSIDebug.println(obinex);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Fetches a paged view from the store for the given ordering, type, page size and page number,
	 * then prints the first, second and third pages it holds.
	 */
	public void buscaPaginada(int tipoOrdenacao, String tipo, int tamPagina, int numPagina){
		try {
			System.out.print("TesteThreadFigurasFiscais: iniciando tr leitura...");
			//	Transacao de leitura
			banco.beginTransaction(6);
			System.out.println("...ok!");

			{
				System.out.println("TesteThreadFigurasFiscais: antes da buscaPaginada()");
				EstruturaPagina estPag = adms.buscaPaginada(tipoOrdenacao, tipo, tamPagina, numPagina);
				// All three pages are taken from the structure before the commit, and the
				// iteration below runs after it.
				Collection pag1 = estPag.getPagina(EstruturaPagina.PRIMEIRA_PAGINA);
				Collection pag2 = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
				Collection pag3 = estPag.getPagina(EstruturaPagina.TERCEIRA_PAGINA);
				banco.commitTransaction();
				Iterator it1 = null;
				Iterator it2 = null;
				Iterator it3 = null;
				// A page can come back null. Its iterator then stays null and the matching loop is
				// skipped, so for example a null pag2 prints only the second-page header line.
				if (pag1 != null){ it1 = pag1.iterator(); }
				if (pag2 != null){ it2 = pag2.iterator(); }
				if (pag3 != null){ it3 = pag3.iterator(); }

				FiguraFiscal fig;
				System.out.println(" Elementos da Primeira página:["+estPag.getNumPagina(EstruturaPagina.PRIMEIRA_PAGINA)+"]");
				// Logs whether the first page has any element before its loop begins; the second
				// and third pages get the same check.
				CSIDebug.println("(it1 != null) && it1.hasNext(): "+((it1 != null) && it1.hasNext()));
				while((it1 != null) && it1.hasNext()){
					fig = (FiguraFiscal)it1.next();
					System.out.println("figura = "+fig.getChaveString()+" "+fig.getLocalFiscal().getLocal()+"  Tipo: "+fig.getTipo());
				}
				System.out.println("Elementos da Segunda página:["+estPag.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA)+"]");
				CSIDebug.println("(it2 != null) && it2.hasNext(): "+((it2 != null) && it2.hasNext()));
				while((it2 != null) && it2.hasNext()){
					fig = (FiguraFiscal)it2.next();
					System.out.println("figura = "+fig.getChaveString()+"  "+fig.getLocalFiscal().getLocal()+"  Tipo: "+fig.getTipo());
				}
				System.out.println("Elementos da Terceira página:["+estPag.getNumPagina(EstruturaPagina.TERCEIRA_PAGINA)+"]");
				CSIDebug.println("(it3 != null) && it3.hasNext(): "+((it3 != null) && it3.hasNext()));
				while((it3 != null) && it3.hasNext()){
					fig = (FiguraFiscal)it3.next();
					System.out.println("figura = "+fig.getChaveString()+"  "+fig.getLocalFiscal().getLocal()+"  Tipo: "+fig.getTipo());
				}
			}
		}
		catch(ExcecaoCADObjetoInexistente obinex){
			try{
				banco.rollbackTransaction();
			}catch (Exception a){
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			try{
				banco.rollbackTransaction();
			}catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Lists every figure of the given type, using a default ParametrosInternacionalizacao. The
	 * collection is iterated before the commit, so all printing happens inside the read
	 * transaction.
	 */
	public void buscaPorTipo(String tipo){
		try {
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do buscaTodos()");
			Collection colecao = adms.buscaPorTipo(tipo, new ParametrosInternacionalizacao());
			int cont = 0;
			for(Iterator iterator = colecao.iterator(); iterator.hasNext(); ){
				FiguraFiscal adm = (FiguraFiscal)iterator.next();
				// cont is post-incremented, so numbering starts at 0: three figures print as 0, 1
				// and 2.
				System.out.println("Adm "+(cont++)+" nome = "+adm.getCodigo() );
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE TODOS ADM "+colecao+" OK");
		}
		catch(ExcecaoCADObjetoInexistente obinex){
			CSIDebug.println(obinex);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Same flow as buscaTodos-by-type but through adms.busca() with no filter, so it lists the
	 * whole store.
	 */
	public void buscaTodos(){
		try {
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do buscaTodos()");
			Collection colecao = adms.busca();
			int cont = 0;
			for(Iterator iterator = colecao.iterator(); iterator.hasNext(); ){
				FiguraFiscal adm = (FiguraFiscal)iterator.next();
				System.out.println("Adm "+(cont++)+" nome = "+adm.getCodigo() );
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE TODOS ADM "+colecao+" OK");
		}
		catch(ExcecaoCADObjetoInexistente obinex){
			CSIDebug.println(obinex);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Asks the store whether a key is present and prints the boolean result. There is no separate
	 * ExcecaoCADObjetoInexistente handler, so such an exception falls to the generic catch.
	 */
	public void consulta(String codigo){
		try {
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			//	Transacao de leitura
			banco.beginTransaction(6);
			System.out.println("...ok!");

			{
				ChaveString ch = new ChaveString(codigo);
				System.out.println("TesteThreadAdms: antes do consulta()");
				boolean result = adms.consulta(ch);
				banco.commitTransaction();
				System.out.println("CONSULTA DE ADM = "+result+" OK");
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Same presence check as consulta, made against the backup side through adms.consultaBackup.
	 */
	public void consultaBackup(String codigo){
		try {
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			//	Transacao de leitura
			banco.beginTransaction(6);
			System.out.println("...ok!");

			{
				ChaveString ch = new ChaveString(codigo);
				System.out.println("TesteThreadAdms: antes do consultaBackup()");
				boolean result = adms.consultaBackup(ch);
				banco.commitTransaction();
				System.out.println("CONSULTA DE ADM(BKP) = "+result+" OK");
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Checks presence by local code instead of figure code. Nothing prints after the transaction
	 * begins, so the print() text above shares its line with the next println.
	 */
	public void consultaLocal(String codigoLocal){
		try {
			System.out.print("TesteThreadFigurasFiscais: iniciando tr leitura...");
			//	Transacao de leitura
			banco.beginTransaction(6);

			{
				ChaveString ch = new ChaveString(codigoLocal);
				System.out.println("TesteThreadAdms: antes do consultaLocal("+codigoLocal+")");
				boolean result = adms.consultaLocal(ch);
				banco.commitTransaction();
				System.out.println("CONSULTA DE LOCAL("+codigoLocal+") = "+result+" OK");
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Removes the figure with the given code in a write transaction. In testeCadastro, a backup
	 * lookup for the same code follows this removal.
	 */
	public void exclui(String codigo){
		try {
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			//	Transacao de escrita
			banco.beginTransaction(7);
			System.out.println("...ok!");

			{
				ChaveString ch = new ChaveString(codigo );
				System.out.println("TesteThreadAdms: antes do exclui()");

				adms.exclui(ch );
				banco.commitTransaction();
				System.out.println("EXCLUSAO DE ADM OK");
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(ExcecaoCADObjetoInexistente obinex){
			CSIDebug.println(obinex);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Removes the given code from the backup side in a write transaction; both a missing
	 * transaction and a missing object lead to a rollback.
	 */
	public void excluiBackup(String codigo){
		try {
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			//	Transacao de escrita
			banco.beginTransaction(7);
			System.out.println("...ok!");

			{
				ChaveString ch = new ChaveString(codigo);
				System.out.println("TesteThreadAdms: antes do excluiBkp()");
				adms.excluiBackup(ch);
				banco.commitTransaction();
				System.out.println("EXCLUSAO DE BACKUP DE ADM OK");
			}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(ExcecaoCADObjetoInexistente obinex){
			CSIDebug.println(obinex);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}


	/**
	 * Adds a new FiguraFiscalICMS under the given code in a write transaction.
	 */
	public void inclui(String codigo){

		System.out.println("Inclusao");

		try {
			//	Transacao de escrita
			banco.beginTransaction(7);

			{
				try {
					System.out.println("Inserindo figura fiscal "+codigo);
					ReducaoSubstituicao reducao = new ReducaoSubstituicao();
					NaturezaOperacao natu = new NaturezaOperacao("natureza");
					// The local name takes the code as a suffix, so "AD-01" gives "localAD-01".
					LocalFiscal local = new LocalFiscal("local"+codigo);
					PerfilFiscal perfil = new PerfilFiscal();
					
					PercentualImpostoComCodigo perc = new PercentualImpostoComCodigo("1", "ICMS", new CSIBigDecimal("7",2));
					
					FiguraFiscalICMS figura = new FiguraFiscalICMS(codigo, reducao, natu, local, perfil, perc, "T");
					adms.inclui(figura);
				}
				catch(ExcecaoCADObjetoJaExistente obex) {
					System.out.println("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
			}

			banco.commitTransaction();

			contador++;

			System.out.println("INCLUSAO DE ADM "+contador+" OK -> "+Thread.currentThread());
           }
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}

	/**
	 * Clears the whole backup side in a single write transaction.
	 */
	public void limpaBackup(){
		try {
			//	Transacao de escrita
			banco.beginTransaction(7);
			adms.limpaBackup();
			banco.commitTransaction();
			System.out.println("LIMPA BACKUP DE ADMS OK");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento notrans){
			CSIDebug.println(notrans);
			try {
				banco.rollbackTransaction();
			}
			catch (Exception a){
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			}
			catch(Exception a){
			}
		}
	}


	/**
	 * Thread entry point: builds banco and adms, waits 5000 ms, runs four local lookups, then ends
	 * the process.
	 */
	public void run(){
		System.out.println("Iniciando Teste de Administradoras de Cartoes");
		try{
			System.out.println("Threads="+Thread.activeCount());
			banco = new CADBancoProdutos();
			adms = new CADFigurasFiscais(banco);
			System.out.println("Threads="+Thread.activeCount());
			Thread.sleep(5000);
		}
		catch (Exception e){
			CSIDebug.println(e);
		}
		// The same code in three letter cases, plus one other code, each checked in its own read
		// transaction.
		consultaLocal("PE");
		consultaLocal("Pe");
		consultaLocal("pe");
		consultaLocal("pe2");
		System.out.println("Threads="+Thread.activeCount());
		// System.exit ends the whole JVM, stopping every other thread as well; testeCadastro and
		// testeConcorrencia are not reached from here.
		System.exit(0);
	}

	/**
	 * Fixed scenario over codes "AD-01" and "AD-02". The trailing notes state each step's expected
	 * outcome, and those outcomes depend on the steps before them, so reordering the calls changes
	 * what each step should find.
	 */
	public void testeCadastro(){
		String cod ="AD-01";

		System.out.println("antes da inclusao");
		consulta(cod);			//nao deve encontrar
		busca(cod);				//nao deve encontrar
		inclui(cod);			//inclui
		busca(cod);				//devem serem iguais
		consulta(cod);			//deve encontrar
		inclui("AD-02");		//inclui
		consultaBackup(cod);
		backup(cod);			//move para backup
		consultaBackup(cod);  	//deve encontrar
		consulta("EE");			//não deve encontrar
		busca("EE");			//não deve encontrar
		limpaBackup();			//limpa bkp
		consultaBackup(cod);	//não deve encontrar
		backup("AD-02");		//move para backup
		consultaBackup("AD-02");	//deve encontrar
		consultaBackup("AD-01");	//não deve encontrar

		// Full listings are taken before and after the removals and again after the update, to
		// show how the store contents change.
		buscaTodos();
		exclui("AD-02");			//exclui
		consulta("AD-02");			//não deve encontrar
		consultaBackup("AD-02");	//deve encontrar
		excluiBackup("AD-02");		//exclui do backup
		consultaBackup("AD-02");			//não deve encontrar
		buscaTodos();
		atualiza("AD-01");
		buscaTodos();
		// The empty string is passed straight through to the store as the type filter.
		buscaPorTipo("");

	}

	/**
	 * Builds a second bank and store, then opens a read transaction on banco2 followed by one on
	 * banco and leaves both open. It needs banco from run's setup; without it the second begin
	 * fails and the exception is only logged.
	 */
	public void testeConcorrencia(){
		try{
			CADBancoProdutos banco2 	= new CADBancoProdutos();
			CADFigurasFiscais adminis2 = new CADFigurasFiscais(banco2);

	  		banco2.beginTransaction(6);
	  		banco.beginTransaction(6);
		}
		catch (Exception e){
			CSIDebug.println(e);
		}
	}
}
