/*
 * Copies records for merchandise levels, payment plans, users and stores from the object base
 * reached through concP2k into the relational base given by FabricaDALEP and FabricaDALGeral, and
 * can also delete every store from the relational base. Each migration reads its source inside a
 * short object-base transaction, beginTransaction(6), and commits it before writing. It then
 * inserts each object in its own relational transaction, beginTransaction(7), so one failed object
 * is rolled back alone. Duplicates are counted and skipped, while any other Throwable ends that
 * migration and goes to trataErrrosMigracao with the open-transaction flags. Progress and totals
 * are written through escreveRelatorioMigracao.
 */
package com.fensaro.services.dal.relacional.migracao;

import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioPlanosPagamento;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioUsuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MigracaoBasesOO2Relacional {

	/**
	 * Every migration method takes its object-base registries and their bank handles from here, so
	 * they all read from the same source.
	 */
	private ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();

	/**
	 * Filled in step with vetorChavesErroIntRef by excluiCadastroLojas: the exception at a given
	 * index belongs to the store key at the same index of that vector, and the report receives the
	 * two vectors together.
	 */
	private Vector vetorExcecaoIntRef;
	private Vector vetorChavesErroIntRef;
	
	/**
	 * Reads every merchandise level, sorts them by ordemNivel and inserts them one by one, so
	 * levels with a smaller order reach the relational base first.
	 */
	private void migraCadastroNivelMercadologico () {


		// These flags record which transaction is open at each moment, so the Throwable handler at
		// the end rolls back only what is actually open.
		boolean emTransBaseOO = false, emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao ("****** INICIO - MIGRA CADASTRO DE NIVEL MERCADOLOGICO");
		long t1 = System.currentTimeMillis();

		List colecao = null;
		int qtdIncl = 0, qtdJaExistentes = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioNivelMercadologico repRel = FabricaDALGeral
					.getCadastroNivelmercadologico ();
			CadastroNivelMercadologico cadOO = concP2k.getCadastroNivelMercadologico ();

			bancoProdOO = concP2k.getCadastroBancoProdutos ();
			bancoProdOO.beginTransaction (6);
			emTransBaseOO = true;
			// The result of busca is copied into an ArrayList because Collections.sort needs a
			// mutable List.
			colecao = new ArrayList (cadOO.busca ());
			
			
			Collections.sort (colecao, new Comparator () {
				public int compare (Object obj1, Object obj2) {
					NivelMercadologico n1 = (NivelMercadologico) obj1;
					NivelMercadologico n2 = (NivelMercadologico) obj2;
					// Ascending by ordemNivel: orders 1 and 3 give 1 - 3 = -2, so order 1 is
					// inserted first.
					return n1.getOrdemNivel() - n2.getOrdemNivel();
				}
			});
			
			Iterator iterator = colecao.iterator ();
			// The commit comes after the copy and before the loop, so iterating the list does not
			// depend on the object-base transaction.
			bancoProdOO.commitTransaction ();
			emTransBaseOO = false;
			NivelMercadologico objeto = null;
			while (iterator.hasNext ()) {
				objeto = (NivelMercadologico) iterator.next ();
				try {
					bdRel.beginTransaction (7);
					emTransBaseRel = true;
					CSIDebug.println ("--- " + objeto.getChaveString() + ",inferior: " + (objeto.getNivelInferior() == null ? "null" : objeto.getNivelInferior().getOrdemNivel () + ""));
					repRel.inclui (objeto);
					qtdIncl++;
					bdRel.commitTransaction ();
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes++;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction ();
					}
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao ("QTD INCLUIDOS: " + qtdIncl + " TEMPO: "	+ ((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
			escreveRelatorioMigracao ("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_NIVEM_MERC", e, emTransBaseOO, emTransBaseRel,
					bancoProdOO);
		}

		escreveRelatorioMigracao ("****** FIM - MIGRA CADASTRO DE NIVEL MERCADOLOGICO");
	}

	/**
	 * Inserts each payment plan after removing store codes that the relational store registry does
	 * not know. Run migraCadastroLojas first, or every code is stripped. For on-credit plans,
	 * missing down-payment plans are inserted ahead of the plan.
	 */
	private void migraCadastroPlanosPagamentos () {

		boolean emTransBaseOO = false, emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao ("****** INICIO - MIGRA CADASTRO DE PLANO PAGAMENTO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0, qtdJaExistentes = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioPlanosPagamento repRel = FabricaDALGeral
					.getCadastroPlanosPagamento ();
			CadastroPlanoPagamento cadOO = concP2k.getCadastroPlanoPagamento ();

			bancoProdOO = concP2k.getCadastroBancoProdutos ();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction (6);
				emTransBaseOO = true;
				colecao = cadOO.busca ();
				Iterator iterator = colecao.iterator ();
				bancoProdOO.commitTransaction ();
				emTransBaseOO = false;
				PlanoPagamento objeto = null;
				while (iterator.hasNext ()) {
					objeto = (PlanoPagamento) iterator.next ();
					Vector lojasASeremRemovidas = new Vector();
					// Unknown codes are gathered first and removed in a second pass. Example:
					// codes {"01","02"} with only "01" in the relational base leaves the plan with
					// "01" alone.
					String[] codsLojas = objeto.getCodigoLojas();
					for(int i=0;i<codsLojas.length;i++){
						String codLoja = codsLojas[i];
						boolean lojaExiste = FabricaDALEP.getCadastroLojas().consulta(new ChaveString(codLoja));
						if(!lojaExiste){
							lojasASeremRemovidas.add(codLoja);
						}
					}
					for(int i = 0;i<lojasASeremRemovidas.size();i++){
						objeto.removeLoja((String)lojasASeremRemovidas.get(i));
					}
					System.out.println();
					try {
						bdRel.beginTransaction (7);
						emTransBaseRel = true;
						// Each down-payment plan key not yet in the relational repository is
						// fetched from the object base by parsing the key text as an int. A
						// non-numeric key throws NumberFormatException, which ends the migration
						// through the Throwable handler. The fetched plan is cleaned of unknown
						// stores like the main plan and inserted in the same relational
						// transaction. A later rollback of the main plan also undoes these
						// inserts.
						if (objeto instanceof PlanosAPrazo) {
							PlanosAPrazo planPrazo = (PlanosAPrazo) objeto;
							Entrada entrada = planPrazo.getPercentualValorAVista();
							if (entrada != null) {
								Enumeration enumeration = entrada.consultaChavesPlanos();
								while (enumeration.hasMoreElements()) {
									Chave chPlan  = (Chave) enumeration.nextElement();
									System.out.println("Entrada: "+ chPlan);
									boolean jaExisteEntrada = repRel.consulta (chPlan);
									System.out.println("Entrada: "+ chPlan +", jaExisteEntrada: "+ jaExisteEntrada) ;
									if (!jaExisteEntrada) {
										bancoProdOO.beginTransaction (6);
										PlanoPagamento planEntrada = cadOO.busca (
												new ChaveInteira (Integer
														.parseInt (chPlan.toString ())));
										bancoProdOO.commitTransaction ();
										System.out.print("Entrada do OO: "
												+ planEntrada.getChave () + ", planEntrada: "
												+ planEntrada);
										lojasASeremRemovidas = new Vector();
										codsLojas = planEntrada.getCodigoLojas();
										for(int i=0;i<codsLojas.length;i++){
											String codLoja = codsLojas[i];
											boolean lojaExiste = FabricaDALEP.getCadastroLojas().consulta(new ChaveString(codLoja));
											if(!lojaExiste){
												lojasASeremRemovidas.add(codLoja);
											}
										}
										for(int i = 0;i<lojasASeremRemovidas.size();i++){
											planEntrada.removeLoja((String)lojasASeremRemovidas.get(i));
										}
										repRel.inclui (planEntrada);
									}
								}
							}
						}
						repRel.inclui (objeto);
						qtdIncl++;
						bdRel.commitTransaction ();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel) {
							bdRel.rollbackTransaction ();
						}
					} catch (ExcecaoErroCAD e) {
						// Only code PL50 is absorbed and rolled back. Any other code is rethrown
						// while the transaction is still open and the flag is still true, so
						// trataErrrosMigracao gets to roll it back.
						if(!e.getCodigo().equals("PL50"))
						{
							throw e;
						}
						if (emTransBaseRel) {
							bdRel.rollbackTransaction ();
						}
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction ();
					} catch (Exception e2) {
						e2.printStackTrace ();
					}
				}
			}
			escreveRelatorioMigracao ("QTD INCLUIDOS: " + qtdIncl + " TEMPO: "	+ ((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
			escreveRelatorioMigracao ("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_PLANO_PAGAMENTO", e, emTransBaseOO, emTransBaseRel,bancoProdOO);
		}

		escreveRelatorioMigracao ("****** FIM - MIGRA CADASTRO DE PLANO PAGAMENTO");
	}

	/**
	 * Reads users in pages of 50 and inserts each one after dropping associated stores that are
	 * unknown in the relational base. A user whose code US38 error occurs is skipped.
	 */
	private void migraCadastroUsuario () {

		boolean emTransBaseOO = false, emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao ("****** INICIO - MIGRA CADASTRO DE USUARIO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;															 
		int qtdIncl = 0, qtdJaExistentes = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioUsuario repRel = FabricaDALEP.getCadastroUsuario ();
			CadastroUsuarios cadOO = concP2k.getCadastroUsuarios ();

			bancoProdOO = concP2k.getCadastroBancoProdutos ();
			int pagina = 0;
			try {
				// This loop has no normal exit: it ends only by an exception.
				// ExcecaoObjetoInexistente is treated as the end of the data. Any other exception
				// goes to the Throwable handler.
				while (true) {
					bancoProdOO.beginTransaction (6);
					emTransBaseOO = true;
					// Post-increment: the first call asks for page 0, then pages 1, 2 and so on.
					colecao = cadOO.buscaTodosPaginada (50, pagina++);
					Iterator iterator = colecao.iterator ();
					bancoProdOO.commitTransaction ();
					emTransBaseOO = false;
					Usuario objeto = null;
					while (iterator.hasNext ()) {
						objeto = (Usuario) iterator.next ();
						try {
							bdRel.beginTransaction (7);
							Vector lojasASeremRemovidas = new Vector();
							Enumeration enumerationLojasAssoc = objeto.getLojasAssociado();
							// getLojasAssociado may return null, which is treated as a user with
							// no stores.
							while(enumerationLojasAssoc != null && enumerationLojasAssoc.hasMoreElements()){
								String codLoja = (String)enumerationLojasAssoc.nextElement();
								boolean lojaExiste = FabricaDALEP.getCadastroLojas().consulta(new ChaveString(codLoja));
								if(!lojaExiste){
									lojasASeremRemovidas.add(codLoja);
								}
							}
							for(int i = 0;i<lojasASeremRemovidas.size();i++){
								objeto.removeLoja((String)lojasASeremRemovidas.get(i));
							}
							emTransBaseRel = true;
							repRel.inclui (objeto, "P2K","MigracaoBasesOO2Relacional",null,null);
							qtdIncl++;
							bdRel.commitTransaction ();
						} catch (ExcecaoObjetoJaExistente e) {
							qtdJaExistentes++;
							if (emTransBaseRel) {
								bdRel.rollbackTransaction ();
							}
						} catch (ExcecaoErroCAD e) {
							// Here the rollback comes before the code check, so it happens for
							// every ExcecaoErroCAD. Only code US38 is then absorbed, with the
							// stack trace printed, and the loop moves on to the next user.
							if (emTransBaseRel) {
								bdRel.rollbackTransaction ();
							}
							if(!e.getCodigo().equals("US38"))
							{
								throw e;
							}
							e.printStackTrace ();
						}
						emTransBaseRel = false;
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction ();
					} catch (Exception e2) {
						e2.printStackTrace ();
					}
				}

				// Totals are written only on this path, so a migration that ends through the
				// Throwable handler reports no counts.
				escreveRelatorioMigracao ("QTD INCLUIDOS: " + qtdIncl + " TEMPO: "+ ((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
				escreveRelatorioMigracao ("QTD OBJETOS JA EXISTENTES: "	+ qtdJaExistentes);
			}
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_USUARIO", e, emTransBaseOO, emTransBaseRel,
					bancoProdOO);
		}

		escreveRelatorioMigracao ("****** FIM - MIGRA CADASTRO DE USUARIO");
	}

	/**
	 * Deletes each store present in the relational base, each in its own transaction. Stores
	 * blocked by referential integrity are rolled back and recorded in the two shared vectors, and
	 * the loop goes on to the next store.
	 */
	private void excluiCadastroLojas () {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao ("****** INICIO - EXCLUI CADASTRO DE LOJAS");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioLojas repRel = FabricaDALGeral.getCadastroLojas ();
			// Iterates a Vector copy of the search result, so the deletions do not act on the
			// collection being traversed.
			Iterator iterator = new Vector (repRel.busca ()).iterator ();
			Loja objeto = null;
			while (iterator.hasNext ()) {
				objeto = (Loja) iterator.next ();
				try {
					bdRel.beginTransaction (7);
					emTransBaseRel = true;
					repRel.exclui ((ChaveString) objeto.getChave ());
					qtdExcl++;
					bdRel.commitTransaction ();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add (e);
					vetorChavesErroIntRef.add (objeto.getChave ());
					if (emTransBaseRel) {
						bdRel.rollbackTransaction ();
					}
				}
			}
			emTransBaseRel = false;
			escreveRelatorioMigracao ("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
			escreveRelatorioMigracao ("QTD ERROS INTEGRIDADE REFERENCIAL: " +vetorExcecaoIntRef.size ());
			if (!vetorExcecaoIntRef.isEmpty ()) {
				escreveRelatorioMigracao (vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			// No object-base transaction is used here, so the shorter trataErrrosMigracao form
			// receives only the relational flag.
			trataErrrosMigracao ("CADASTRO_LOJAS", e, emTransBaseRel);
		}
		escreveRelatorioMigracao ("****** FIM - EXCLUI CADASTRO DE LOJAS");
	}

	/**
	 * Copies every store from the object store base, read through bancoLojasOO rather than the
	 * product bank, into the relational base by inserting the DadosLoja held by each Loja.
	 */
	private void migraCadastroLojas () {

		boolean emTransBaseOO = false, emTransBaseRel = false;
		CADBancoLojas bancoLojasOO = null;
		escreveRelatorioMigracao ("****** INICIO - MIGRA CADASTRO DE LOJAS");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0, qtdJaExistentes = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioLojas repRel = FabricaDALGeral.getCadastroLojas ();
			CadastroLoja cadOO = concP2k.getCadastroLoja ();

			bancoLojasOO = concP2k.getCadastroBancoLojas ();
			bancoLojasOO.beginTransaction (6);
			emTransBaseOO = true;
			colecao = cadOO.busca ();
			Iterator iterator = colecao.iterator ();
			bancoLojasOO.commitTransaction ();
			emTransBaseOO = false;
			Loja objeto = null;
			while (iterator.hasNext ()) {
				objeto = (Loja) iterator.next ();
				try {
					bdRel.beginTransaction (7);
					emTransBaseRel = true;
					// The relational repository receives the store data object from getDados, not
					// the Loja itself.
					repRel.inclui ((DadosLoja) objeto.getDados ());
					qtdIncl++;
					bdRel.commitTransaction ();
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes++;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction ();
					}
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao ("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " +((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
			escreveRelatorioMigracao ("QTD OBJETOS JA EXISTENTES: "+ qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_LOJAS", e, emTransBaseOO, emTransBaseRel,
					bancoLojasOO);
		}

		escreveRelatorioMigracao ("****** FIM - MIGRA CADASTRO DE LOJAS");
	}
	
	
	/**
	 * For each Funcao, climbs getFuncaoSuperior until it reaches a function with no superior and
	 * appends that top function to the returned vector. Example: A under B under C gives C. The
	 * result has one entry per input, so A and B both under C give [C, C]. An empty input returns
	 * an empty vector. The climb ends only if the superior chain reaches null.
	 */
	private Vector escreveRelatorioMigracao (Vector funcoes) {

		Hashtable funcoesSemNivelSupAx = new Hashtable();
		Vector proximaLista = new Vector();
		
		
		for(int i=0;i<funcoes.size();i++){
			Funcao funcao = (Funcao)funcoes.elementAt(i);
			Funcao funcaoSup = null;
			Funcao funcaoLaco = funcao;
			// Sobe na hierarquia ate a funcao sem funcao superior
			do{
				funcaoSup = funcaoLaco.getFuncaoSuperior();
				if(funcaoSup == null){
					funcaoLaco.setFuncaoSuperior(null);
					proximaLista.addElement(funcaoLaco);
					// Keeps the first top function seen for each key string.
					if(funcoesSemNivelSupAx.get(funcaoLaco.getChaveString()) == null){
						funcoesSemNivelSupAx.put(funcaoLaco.getChaveString(), funcaoLaco);
					}
				}else{
					funcaoLaco = funcaoSup;
				}
			}while(funcaoSup != null);
		}
		return proximaLista;
	}
	
}
