/*
 * Keeps, per thread, which relational transactions are open and forwards begin, commit, rollback,
 * status and connection requests to the GerenciadorTransacoesBDRel singleton by physical database
 * id. An open transaction is recorded in mapBdFisicoBdsLogico under threadName-physical-logical,
 * so later calls must come from the same thread name with the same two ids or they fail the
 * association check. Option codes 6 (read) and 7 (write) become the manager's 1 and 0, and manager
 * exceptions are rewrapped as CAD exceptions. The nested path keeps a depth counter in
 * mapTransBDLogico so only the outermost finishTransaction ends the transaction.
 */
package com.fensaro.services.dal.relacional.tiposGenericos;

import com.fensaro.services.bancoRelacional.GerenciadorTransacoesBDRel;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacional;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalNaoHaTransacaoEmAndamento;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalParametroInvalido;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalSemPermissaoEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class AcopladorBDRelacional
{
	/**
	 * Created lazily by getMyInstance; the constructor is public, so an instance built directly
	 * has its own separate maps.
	 */
	private static AcopladorBDRelacional myInstance;
	/**
	 * Keys look like "main-BD1-LOJAS" for thread "main", physical "BD1", logical "LOJAS"; the
	 * value is only a marker, and presence alone means a transaction is open.
	 */
	private Hashtable mapBdFisicoBdsLogico;

	public AcopladorBDRelacional() {
		mapBdFisicoBdsLogico = new Hashtable();
		// Nesting state is keyed by physical + "-" + threadName, e.g. "BD1-main", the reverse
		// order of the association keys.
		mapTransBDLogico = new Hashtable();
	}

		/**
		 * Set from the manager's singleton before the constructor body runs and used by every call
		 * of this coupler.
		 */
		private GerenciadorTransacoesBDRel gerTrasnBDRel = GerenciadorTransacoesBDRel.getMyInstance();


		public void commitTransaction(String idfBancoFisico, String idfBancoLogico) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{

		try {

			CSIDebug.println("AcopladorBDRelacional::commmit()," + idfBancoFisico + "," + idfBancoLogico + ")-["
					+ Thread.currentThread().getName() + "]");

			if (!possuiAssociacao(idfBancoFisico, idfBancoLogico)) {
				throw new ExcecaoCADNaoHaTransacaoEmAndamento(idfBancoLogico, "");
			}

			// The association is dropped before the manager commits, so if the commit throws, the
			// pair already counts as closed and a new beginTransaction is accepted.
			removeAssociacaoBDFisicoBDsLogico(idfBancoFisico, idfBancoLogico);
			gerTrasnBDRel.commitTransaction(idfBancoFisico);
		}
		catch (ExcecaoBDRelacionalNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoCADNaoHaTransacaoEmAndamento(idfBancoLogico, "", e);
		}
		catch (ExcecaoBDRelacionalParametroInvalido e) {
			throw new ExcecaoCADFatal(e);
		}
		catch (ExcecaoBDRelacional e) {
			throw new ExcecaoCADFatal("", "", e.getCodigoExcecao(), e.getExcecaoInterna());
		}

	}


	private ArrayList getListaBDsLogico(String idfBDFisico) {

		ArrayList listBdsLogicos = null;

		listBdsLogicos = (ArrayList) this.mapBdFisicoBdsLogico.get(idfBDFisico);

		return listBdsLogicos;
	}


	public Connection getMyConnection(int tipoOperacao, String idfBancoFisico, String idfBancoLogico) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADOpcaoInvalida {

        try{

	        int opcaoMapeada = -1;

	        // 6 (leitura) -> 1, 7 (escrita) -> 0
	        if (tipoOperacao == 6 ){
		        opcaoMapeada = 1;
		    }else if (tipoOperacao == 7){
		        opcaoMapeada = 0;
		    }else{
		        // The option is checked before the association, so a bad code reports
		        // ExcecaoCADOpcaoInvalida even when no transaction is open.
		        throw new ExcecaoCADOpcaoInvalida();
		    }


	        if (possuiAssociacao(idfBancoFisico, idfBancoLogico)) {
		return this.gerTrasnBDRel.getConnOperation(opcaoMapeada, idfBancoFisico);
	        } else {
		throw new ExcecaoCADNaoHaTransacaoEmAndamento(idfBancoLogico, "");
	        }

        }catch(ExcecaoBDRelacionalNaoHaTransacaoEmAndamento andamento){
            throw new ExcecaoCADNaoHaTransacaoEmAndamento(idfBancoLogico, "");
        }catch(ExcecaoBDRelacionalParametroInvalido invalido){
            throw new ExcecaoCADOpcaoInvalida();
        }catch(ExcecaoBDRelacionalSemPermissaoEscrita escrita){
            throw new ExcecaoCADSemPermissaoDeEscrita("", "");
        }catch(ExcecaoBDRelacional e){
            throw new ExcecaoCADFatal(e);
        }


    }


	/**
	 * Synchronized so that concurrent first calls create only one shared instance.
	 */
	public static synchronized AcopladorBDRelacional getMyInstance() {

		if (myInstance == null)
			myInstance = new AcopladorBDRelacional();

		return myInstance;
	}

	/**
	 * Método responsáve por obter o status da transação associado a thread
	 *
	 * @param idfBancoLogico Indetificador do banco lógico associado.
	 * @param idfBancoFisico Indetificador do banco físico.
	 * @return status da transação.
	 * @exception ExcecaoCADFatal
	 */
	public int getStatusTransacao(String idfBancoLogico, String idfBancoFisico) throws ExcecaoCADFatal {

        try{
            // Maps the manager's status back to the caller's codes, the inverse of
            // beginTransaction: 1 gives 6 (read), 0 gives 7 (write), any other status gives 999,
            // and no open transaction for this thread and pair also gives 999.
            if (possuiAssociacao(idfBancoFisico, idfBancoLogico)){
                int statusTr = gerTrasnBDRel.getStatusTransacao(idfBancoFisico);
                if (statusTr == 1)
                    return 6;
                else if (statusTr == 0)
                    return 7;
                else
                    return 999;
            }else{
                return 999;
            }

        }catch(ExcecaoBDRelacional e){
            throw new ExcecaoCADFatal(e);
        }

    }


	/**
	 * Método responsável por registrar os IDf do banco físico associado ao IDf do
	 * banco lógico.
	 *
	 * @param idfBDFisico Indentificador do banco físico.
	 * @param idfBDLogico Indentificador do banco lógico associado.
	 */

	private void incluiAssociacaoBDFisicoBDsLogico(String idfBDFisico, String idfBDLogico) {


		// Must match the key built in possuiAssociacao and removeAssociacaoBDFisicoBDsLogico
		// exactly, or lookups miss.
		String chave = Thread.currentThread().getName() + "-" + idfBDFisico + "-" + idfBDLogico;


		mapBdFisicoBdsLogico.put(chave, "ok");

		return;

	}

	private void removeAssociacaoBDFisicoBDsLogico(String idfBDFisico, String idfBDLogico) {


		String chave = Thread.currentThread().getName() + "-" + idfBDFisico + "-" + idfBDLogico;


		mapBdFisicoBdsLogico.remove(chave);

		return;

	}




	/**
	 * Drops every association of the current thread on this physical database whatever the logical
	 * id: for thread "main" and "BD1" the prefix "main-BD1-" matches both "main-BD1-LOJAS" and
	 * "main-BD1-PRODUTOS".
	 */
	private void removeAssociacoesBDFisico(String idfBDFisico) {

		Enumeration enumChaves = mapBdFisicoBdsLogico.keys();
		while (enumChaves.hasMoreElements()) {
			String chaveCorrente = (String) enumChaves.nextElement();

			// The trailing "-" stops "BD1" from matching keys of a physical id such as "BD10".
			if (chaveCorrente.startsWith(Thread.currentThread().getName() + "-" + idfBDFisico + "-"))
				mapBdFisicoBdsLogico.remove(chaveCorrente);


		}
		return;

	}


	public void rollbackTransaction(String idfBancoFisico, String idfBancoLogico) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

        try{

	        CSIDebug.println("AcopladorBDRelacional::roolbackTransaction(" + idfBancoFisico + "," + idfBancoLogico + ")-["
		        + Thread.currentThread().getName() + "]");

	        if (!possuiAssociacao(idfBancoFisico, idfBancoLogico)) {
		throw new ExcecaoCADNaoHaTransacaoEmAndamento(idfBancoLogico, "");
	        }

	        // Commit closes only the given logical pair, but rollback clears every logical id this
	        // thread has open on the physical database, since the manager call takes only the
	        // physical id.
	        removeAssociacoesBDFisico(idfBancoFisico);


	        try {
		gerTrasnBDRel.rollbackTransaction(idfBancoFisico);
	        } catch (ExcecaoBDRelacionalNaoHaTransacaoEmAndamento andamento) {
		throw new ExcecaoCADNaoHaTransacaoEmAndamento(idfBancoLogico, "");
	        }

        }catch (ExcecaoBDRelacionalParametroInvalido e){
            throw new ExcecaoCADFatal(e);
        }catch(ExcecaoBDRelacional e){
            throw new ExcecaoCADFatal(e.getExcecaoInterna());
        }

    }

	/**
	 * Fallback timeout used by BancoRelacionalGenerico when no configured value can be parsed.
	 */
	final static long TIME_OUT_DEFAULT=3000;

        public void beginTransaction(int option, String idfBancoFisico, String idfBancoLogico, long timeout) throws  ExcecaoCADOpcaoInvalida, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento {

        try{
	        CSIDebug.println("AcopladorBDRelacional::beginTransaction("
			        + (option == 6 ? "leitura" : "escrita") + ","
			        + idfBancoFisico + "," + idfBancoLogico + ")-["
			        + Thread.currentThread().getName() + "]");

	        // A second begin for the same thread and pair is refused; nesting goes through
	        // beginTransactionAninhado.
	        if (possuiAssociacao(idfBancoFisico, idfBancoLogico)) {
		        throw new ExcecaoCADTransacaoEmAndamento("","bdFisico: "+idfBancoFisico+" - bdLogico: "+idfBancoLogico
			                                                                    +" Thread: "+Thread.currentThread().getName());
	        }

	        int opcaoMapeada=0;

	        // 6 (leitura) -> 1, 7 (escrita) -> 0
	        if(option== 6)
                opcaoMapeada=1;
		    else if (option== 7)
                opcaoMapeada=0;
		    else
		        throw new ExcecaoCADOpcaoInvalida();


	        // The association is recorded only after the manager's begin returns, so a failed
	        // begin leaves no key behind.
	        this.gerTrasnBDRel.beginTransaction(opcaoMapeada,idfBancoFisico, timeout);
	        incluiAssociacaoBDFisicoBDsLogico(idfBancoFisico, idfBancoLogico);

        }catch(ExcecaoBDRelacionalParametroInvalido invalido){
            throw new ExcecaoCADOpcaoInvalida();
        }catch(ExcecaoBDRelacional e){
            throw new ExcecaoCADFatal("","", e.getCodigoExcecao(),e.getExcecaoInterna());
        }


	}


	/**
	 * Standalone Hashtable demonstration; nothing else in the coupler calls it.
	 */
	public static void main(String arg[]) {
		Hashtable hashTeste = new Hashtable();

		hashTeste.put("chaveA", "valorA1");
		hashTeste.put("chaveB", "valorB");
		// Putting chaveA again replaces valorA1, so the table holds two keys.
		hashTeste.put("chaveA", "valorA2");

		Enumeration enumHashTable = hashTeste.keys();

		System.out.println("Mapeamentos");


		while (enumHashTable.hasMoreElements()) {

			String chave = (String) enumHashTable.nextElement();

			System.out.println(chave + "# <--> " + hashTeste.get(chave + "#"));


		}


	}


	private  boolean possuiAssociacao(String idfBDFisico, String idfBDLogico) {


		String chave = Thread.currentThread().getName() + "-" + idfBDFisico + "-" + idfBDLogico;

		boolean result = mapBdFisicoBdsLogico.containsKey(chave);

		return result;

	}



	private Hashtable mapTransBDLogico;


	/**
	 * Non-static inner class holding one thread's nesting depth and rollback flag for a physical
	 * database; instances live in mapTransBDLogico.
	 */
	public  class InformacaoAninhamentoTransacao{

		private int nivelAninhamento = 0;
		private boolean realizaRollback = false;

		public InformacaoAninhamentoTransacao(){

		}


		public void incrementaNivelAninhamento(){
			nivelAninhamento++;
		}

		public void decrementaNivelAninhamento(){
			nivelAninhamento--;
		}

		public int getNivelAninhamento(){
			return nivelAninhamento;
		}

		public void setNivelAninhamento(int nivel){
			nivelAninhamento = nivel;
		}

		public boolean getRealizaRollback(){
			return realizaRollback;
		}

		public void setRealizaRollback(boolean rolback){
			realizaRollback = rolback;
		}

	}



	/**
	 * Starts a real transaction only at the outermost level; later calls from the same thread and
	 * pair just raise the depth, so two calls give depth 2 and one manager begin.
	 */
	public void beginTransactionAninhado(int option, String idfBancoFisico, String idfBancoLogico, long timeout) throws  ExcecaoCADOpcaoInvalida, ExcecaoCADFatal {

        try{
	        CSIDebug.println("AcopladorBDRelacional::beginTransaction("
			        + (option == 6 ? "leitura" : "escrita") + ","
			        + idfBancoFisico + "," + idfBancoLogico + ")-["
			        + Thread.currentThread().getName() + "]");

	        // The option is checked only on this branch, so once a transaction is open any option
	        // code is accepted and ignored.
	        if (!possuiAssociacao(idfBancoFisico, idfBancoLogico)) {

		int opcaoMapeada=0;

		// 6 (leitura) -> 1, 7 (escrita) -> 0
		if(option== 6)
	                opcaoMapeada=1;
		else if (option== 7)
	                opcaoMapeada=0;
		else
			throw new ExcecaoCADOpcaoInvalida();

		this.gerTrasnBDRel.beginTransaction(opcaoMapeada,idfBancoFisico, timeout);
		incluiAssociacaoBDFisicoBDsLogico(idfBancoFisico, idfBancoLogico);

	        }

		// Runs on every call, even when the association came from a plain beginTransaction; such a
		// transaction entered here once is then closed by one finishTransaction.
		incrementaContadorTransacoesPorBancoThread(idfBancoFisico);

        }catch(ExcecaoBDRelacionalParametroInvalido invalido){
            throw new ExcecaoCADOpcaoInvalida();
        }catch(ExcecaoBDRelacional e){
            throw new ExcecaoCADFatal("","", e.getCodigoExcecao(),e.getExcecaoInterna());
        }


	}

	/**
	 * Lowers the depth only when an entry exists; for a transaction opened by beginTransaction
	 * alone nothing changes and the depth reads as 0.
	 */
	private void decrementaContadorTransacoesPorBancoThread(String idfBancoFisico){

		String chave = idfBancoFisico + "-" + Thread.currentThread().getName();


		InformacaoAninhamentoTransacao infTransAninhada = null;
		if(mapTransBDLogico.containsKey(chave)){
			infTransAninhada = (InformacaoAninhamentoTransacao)mapTransBDLogico.get(chave);
			infTransAninhada.decrementaNivelAninhamento();

			CSIDebug.println("AcopladorBDRelacional.decrementaContadorTransacoesPorBancoThread()-CHAVE: "+chave+", contador: "+infTransAninhada.getNivelAninhamento());

			mapTransBDLogico.put(chave, infTransAninhada);
		}

	}

	/**
	 * Each finish lowers the depth. Only when the depth reaches exactly 0 does the transaction
	 * end: a rollback if any level called setRollback, otherwise a commit; the counter entry and
	 * its rollback flag then go, so the thread's next transaction starts clean.
	 */
	public void finishTransaction(String idfBancoFisico, String idfBancoLogico)
	throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento
	{

		CSIDebug.println("AcopladorBDRelacional::finish(), banco: "
		        + idfBancoFisico
		        + "-["
		        + Thread.currentThread().getName()
		        + "]");

		// Example: two nested begins give depth 2; the first finish drops it to 1 and returns, the
		// second drops it to 0 and commits. A transaction from plain beginTransaction has no
		// counter entry, so its first finish ends it at once.
		if (possuiAssociacao(idfBancoFisico, idfBancoLogico)) {
			decrementaContadorTransacoesPorBancoThread(idfBancoFisico);
			int nivelAninhamento = getNivelTransacoesAninhadas(idfBancoFisico);

			if(nivelAninhamento == 0){
				if(isTransacaoAninhadaRollbacked(idfBancoFisico)){
					rollbackTransaction(idfBancoFisico, idfBancoLogico);
				}else{
					commitTransaction(idfBancoFisico, idfBancoLogico);
				}
				// Runs only after rollback or commit returns; if either throws, the entry and its
				// rollback flag stay in the map.
				mapTransBDLogico.remove(idfBancoFisico + "-" + Thread.currentThread().getName());
			}
		}else{
			throw new ExcecaoCADNaoHaTransacaoEmAndamento(idfBancoLogico, "");
		}

	}

	private int getNivelTransacoesAninhadas(String idfBancoFisico){
		String chave = idfBancoFisico + "-" + Thread.currentThread().getName();

		int nivelAninhamento;

		if(mapTransBDLogico.containsKey(chave)){
			nivelAninhamento = ((InformacaoAninhamentoTransacao)mapTransBDLogico.get(chave)).getNivelAninhamento();
		}else{
			nivelAninhamento = 0;
		}
		return nivelAninhamento;
	}

	/**
	 * The first call creates the entry at depth 1; each later call adds 1 to the same object.
	 */
	private void incrementaContadorTransacoesPorBancoThread(String idfBancoFisico){

		String chave = idfBancoFisico + "-" + Thread.currentThread().getName();


		InformacaoAninhamentoTransacao infTransacaoAninhada = null;

		if(mapTransBDLogico.containsKey(chave)){
			infTransacaoAninhada = (InformacaoAninhamentoTransacao)mapTransBDLogico.get(chave);
			infTransacaoAninhada.incrementaNivelAninhamento();
		}else{
			infTransacaoAninhada = new InformacaoAninhamentoTransacao();
			infTransacaoAninhada.setNivelAninhamento(1);

		}
		CSIDebug.println("AcopladorBDRelacional.incrementaContadorTransacoesPorBancoThread()-CHAVE: "+chave+", contador: "+infTransacaoAninhada.getNivelAninhamento());
		mapTransBDLogico.put(chave, infTransacaoAninhada);

	}

	/**
	 * False when there is no entry, so a transaction without nesting state commits on finish.
	 */
	private boolean isTransacaoAninhadaRollbacked(String idfBancoFisico){

		String chave = idfBancoFisico + "-" + Thread.currentThread().getName();

		InformacaoAninhamentoTransacao infTransAninhada = null;

		boolean rollbackSetado = false;

		CSIDebug.println("AcopladorBDRelacional.isTransacaoAninhadaRollbacked()::mapTransBDLogico.containsKey("+chave+"): "+mapTransBDLogico.containsKey(chave));

		if(mapTransBDLogico.containsKey(chave)){
			infTransAninhada = (InformacaoAninhamentoTransacao)mapTransBDLogico.get(chave);
			rollbackSetado = infTransAninhada.getRealizaRollback();
			CSIDebug.println("AcopladorBDRelacional.isTransacaoAninhadaRollbacked()::rollbackSetado: "+rollbackSetado);
		}

		return rollbackSetado;

	}

	/**
	 * Has no effect without a nesting entry; the key omits the logical id, so the flag covers all
	 * logical ids this thread uses on that physical database.
	 */
	public void setRollback(String idfBancoFisico){

		String chave = idfBancoFisico + "-" + Thread.currentThread().getName();

		InformacaoAninhamentoTransacao infTransAninhada = null;

		if(mapTransBDLogico.containsKey(chave)){
			infTransAninhada = (InformacaoAninhamentoTransacao)mapTransBDLogico.get(chave);
			infTransAninhada.setRealizaRollback(true);
			mapTransBDLogico.put(chave, infTransAninhada);
		}

	}




}
