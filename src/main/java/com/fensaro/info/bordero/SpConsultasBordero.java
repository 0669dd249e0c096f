/*
 * Serves the bordero screens: it queries borderos, credit titles, title structures and stores, and
 * turns GUI input into DadosBordero objects. Most lookups open a transaction on the bank for the
 * store (the resumo bank for borderos, the titles bank for titles, the structure bank for
 * structures), commit on success, and on failure roll back and rethrow as ExcecaoConsultaBordero
 * with a message code; getLoja and getLojas call the store registry without a transaction. The one
 * instance comes from getMyInstance, whose constructor resolves the banks and registries that all
 * methods share. Date-based title queries find matching borderos, fetch each bordero's titles and
 * filter them by movement date, and buscaTitulosSituacao merges the associated and non-associated
 * results.
 */
package com.fensaro.info.bordero;

import com.fensaro.components.sp.SP;
import com.fensaro.info.cadastrosTitulosCreditos.GeradorBancosTitulos;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.interfacesTitulosCreditos.EstruturaTitulo;
import com.fensaro.info.interfacesTitulosCreditos.IntBancoEstruturaTitulo;
import com.fensaro.info.interfacesTitulosCreditos.IntBancoTitulos;
import com.fensaro.info.interfacesTitulosCreditos.IntCadastroEstruturaTitulo;
import com.fensaro.info.interfacesTitulosCreditos.IntCadastroTituloCredito;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.interfacesTitulosCreditos.TituloCredito;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorTituloCredito;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Single shared instance; constructed only through getMyInstance, which keeps the first object
 * built.
 */
public class SpConsultasBordero extends SP {

	/**
	 * Bank whose transactions wrap the structure lookups of cadEstTitulo in getEstruturasTitulos
	 * and getEstruturaTitulo.
	 */
	private IntBancoEstruturaTitulo bancoEstTitulo;
	private IntCadastroEstruturaTitulo cadEstTitulo;
	/**
	 * Set by the first getMyInstance call and returned by every later one.
	 */
	private static SpConsultasBordero myInstance;

	/**
	 * Construtor - define uma referencia para o Repositorio de Lojas
	 */
	private SpConsultasBordero(ConfComponente confComp)
		throws
			ExcecaoDadoInvalido,
			ExcecaoCADFatal,
			ExcecaoConfiguracaoInvalida,
			ExcecaoErroCAD {
		super(confComp);
		// The field initializer on confSpServers runs right after super() and before this line, so
		// this assignment is the value that stays; it is later read for the current movement date.
		confSpServers = (ConfSpServers) confComp;
		// Both the title structure bank and the per-store title banks (getBancoTitulos) come from
		// this generator.
		gbt = GeradorBancosTitulos.getMyInstance(getConcentradorCadastrosP2K());
		bancoEstTitulo = gbt.getBancoEstruturaTitulo();
		repositorioLojas = FabricaDALGeral.getCadastroLojas();
		cadEstTitulo = getConcentradorCadastrosP2K().getCadastroEstruturaTitulo();
		
		//pega os dados do Cadastro de Recebimentos e atualiza os caches
		CadastroFormasRecebimento cadRecebimento = getConcentradorCadastrosP2K().getCadastroFormasRecebimento();
	
		try{
			// The payment forms are read inside a transaction on the products bank and pushed into
			// the static caches of CadastroFormasRecebimento before it commits.
			getConcentradorCadastrosP2K().getCadastroBancoProdutos().beginTransaction(6);
							
			Collection formas = cadRecebimento.busca();
			CadastroFormasRecebimento.atualizaCaches(formas);
					
			getConcentradorCadastrosP2K().getCadastroBancoProdutos().commitTransaction();
		}
		catch(Exception e)
		{
			// A failed cache refresh is only printed and rolled back; construction still
			// completes, so the instance can exist with caches left as they were.
			e.printStackTrace();
			try{getConcentradorCadastrosP2K().getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e2){}
		}
		
	}


	/**
	 * Consulta Bordero(s)
 	 */
	public Collection buscaBordero(
		String loja,
		String forma,
		Data dataInicioMovto,
		byte status,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf)
		throws ExcecaoConsultaBordero {
		CSIDebug.println("SpConsultasBordero :: buscaBordero -> Inicio " + forma);
			
		// A blank or null store is rejected before any transaction is opened, because every bank
		// and registry lookup below is keyed by the store code.
		if(loja == null || loja.trim().equals(""))
			throw new ExcecaoConsultaBordero("BORD048");
			
		try{
			// The bordero search runs on the store's resumo bank; the same bank is committed or
			// rolled back below.
			getBancoResumos(loja).beginTransaction(6);
			CSIDebug.println("################# FORMA NO SpConsultasBordero " + forma);
			Collection col = getCadastroBordero(loja) 
					.buscaPorLojaEstruturaCreditoStatusDatas(
							new ChaveString(loja),
							forma,
							status,
							dataInicioMovto,
							dataFimMovto,
							dataInicioDep,
							dataFimDep,
							dataInicioConf,
							dataFimConf);
			// Each Bordero is turned into its getDados() form, so the caller gets data objects
			// rather than the bordero entities; the list is a new ArrayList, which lets the
			// overload without forma addAll into it.
			ArrayList lista = new ArrayList();
			for (Iterator it = col.iterator(); it.hasNext();) {
				Bordero bord = (Bordero) it.next();
				lista.add(bord.getDados());
			}
			getBancoResumos(loja).commitTransaction();

			return lista;
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente ex){
			try {
				getBancoResumos(loja).rollbackTransaction();
			} catch (Exception ex1) { 
			}
			// The original exception is wrapped here, which is how the overload without forma
			// tells "nothing found for this structure" apart from real failures.
			throw new ExcecaoConsultaBordero("BORD048",ex); 
		}
		catch(Exception ex) {
			ex.printStackTrace(); 
			try {
				getBancoResumos(loja).rollbackTransaction();
			} catch (Exception ex2) { 
			}
			// Any other failure becomes BORD049, still carrying the cause.
			throw new ExcecaoConsultaBordero("BORD049",ex); 
		}
	}
	
	/**
	 * Realiza a busca de todos os titulos que atendam aos parametros passados  
 	 */
	public Collection buscaTitulos(
		String loja,
		String forma,
		Data dataInicioMovto,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf,
		boolean consultaTitulosAssociadosBordero)
		throws ExcecaoConsultaBordero {
					
			// Store is mandatory; without it neither the resumo nor the titles bank can be
			// resolved.
			if(loja == null || loja.trim().equals(""))
				throw new ExcecaoConsultaBordero("BORD054");
			
			// Titles not yet in a bordero have no deposit or confirmation date, so a complete pair
			// of either range is refused in this mode.
			if(!consultaTitulosAssociadosBordero) //se nao eh pra trazer titulos associados a bordero nem deve fazer a consulta com datas de deposito ou confirmacao
			{
				if((dataInicioDep != null && dataFimDep != null) || (dataInicioConf != null && dataFimConf != null))
					throw new ExcecaoConsultaBordero("BORD054");
			}

			// Non-associated branch: titles are read straight from the titles bank by movement
			// date; the associated branch further down goes through borderos instead.
			if(!consultaTitulosAssociadosBordero){
				
				//nao associados
				try{
					System.out.println("SpConsultaBordero::buscaTitulos@@@@ busca titulos nao associados");
					
					getBancoTitulos(loja).beginTransaction(6);
					System.out.println("SpConsultaBordero::buscaTitulos@@@@ Vai fazer a busca ");
					
					// Only the movement-date range applies here; the deposit and confirmation
					// arguments were already checked to be unused.
					Collection col = getCadastroTitulos(loja).buscaTitulosNaoAssociadosPorDataMovto(new ChaveString(loja), forma, dataInicioMovto, dataFimMovto);
					
					if(col != null && !col.isEmpty()){
						ArrayList lista = new ArrayList();
						DadosTitulo dt;
						for (Iterator it = col.iterator(); it.hasNext();) {
							TituloCredito tc = (TituloCredito) it.next();
							// The title key is the title identifier's string form as bytes; the
							// same key later travels in DadoOpcaoVetorTituloCredito when titles
							// are put in a bordero.
							dt = new DadosTitulo(tc.getIdfTitulo().toString().getBytes());
							dt.setDadosTitulo(tc.getDadosTituloCredito());
							dt.setValorBorderado(tc.getValorBorderado());
							dt.setValorTitulo(tc.getValorTitulo());
							// Non-associated titles are always tagged with situacao 1, the value
							// buscaTitulosSituacao uses for the non-associated case.
							dt.setSituacao((byte)1);
							dt.setDtMovimento(tc.getDataMovto());
							dt.setCodEstruturaTitulo(tc.getCodigoEstruturaAssociada());
							lista.add(dt);
						}
						getBancoTitulos(loja).commitTransaction();
						return lista;
					}else
						try {getBancoTitulos(loja).rollbackTransaction();} catch (Exception e) { }
						
						//a colecao veio null ou vazia - nao tem nada
						throw new ExcecaoConsultaBordero("BORD054");
				}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e2){
					// Not-found is reported as the same BORD054 code as an empty result.
					e2.printStackTrace();
					try {getBancoTitulos(loja).rollbackTransaction();} catch (Exception e1) { }
					throw new ExcecaoConsultaBordero("BORD054"); 
				}catch(Exception e) {
					e.printStackTrace();
					try {getBancoTitulos(loja).rollbackTransaction();} catch (Exception e1) { }
					throw new ExcecaoConsultaBordero("BORD055",e); 
				}
			}
						
			//vai buscar os titulos associados a bordero
			try{
				// Associated branch, step one: find borderos of the form matching the deposit and
				// confirmation ranges, with status 0 and no movement dates passed to the search.
				getBancoResumos(loja).beginTransaction(6);
				
				long[] numerosBorderos = null;
				int count = 0;
				Collection col = null;
					
				System.out.println("SpConsultaBordero::buscaTitulos-> VAI FAZER A BUSCA DOS BORDEROS QUE ATENDAM OS PARAMETROS DA BUSCA");
				// Movement dates are left null here because they belong to the titles, not the
				// borderos; they are applied per title further down.
				col = getCadastroBordero(loja).buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(loja), forma, (byte)0, null, null, dataInicioDep, dataFimDep, dataInicioConf, dataFimConf);
				System.out.println("SpConsultaBordero::buscaTitulos->BUSCOU OS BORDEROS");

				if(col != null && !col.isEmpty()){
					System.out.println("SpConsultaBordero::buscaTitulos->Collection.size="+col.size());
					// Sized for every bordero found, but only the first count slots are filled,
					// since status 4 borderos are skipped; e.g. 3 borderos with one in status 4
					// gives count 2 and an unused last slot.
					numerosBorderos = new long[col.size()];
					
				
					for (Iterator it = col.iterator(); it.hasNext();) {
						Bordero bord = (Bordero) it.next();
						if(bord.getStatusBordero() != 4) //desconsidera borderos com status 4
						{
							numerosBorderos[count] = bord.getNumeroBordero();
							count++; //foi encontrado mais um bordero
						}
					}
					
					System.out.println("SpConsultaBordero::buscaTitulos-> count="+count);

					// The resumo transaction is committed before the titles are fetched, because
					// buscaTitulos(loja, numero) opens its own transactions on the same bank.
					getBancoResumos(loja).commitTransaction();
				}else{
					System.out.println("SpConsultaBordero::buscaTitulos-> o collection \u00e9 NULL ou VAZIO");
					try {getBancoResumos(loja).rollbackTransaction();} catch (Exception e2) { }
					throw new ExcecaoConsultaBordero("BORD054");
				}
				
				// Movement dates must come as a full pair or not at all; a single date is refused
				// with BORD054.
				boolean considerarDataMovto = false;
				if( (dataInicioMovto != null && dataFimMovto != null) ){
					considerarDataMovto = true;
				}else if((dataInicioMovto != null && dataFimMovto == null) || (dataInicioMovto == null && dataFimMovto != null) )
					throw new ExcecaoConsultaBordero("BORD054");
					
				System.out.println("SpConsultaBordero::buscaTitulos-> considerarDataMovto="+considerarDataMovto);
				
				DadosTitulo dadosTit = null;
				Collection titsTemp = null;
				ArrayList lista = new ArrayList();
				try{
					// With a movement range, each title of each bordero is kept only if its
					// movement date falls in the range, ends included.
					if(considerarDataMovto){
						for (int k=0; k<count; k++){
							System.out.println("SpConsultaBordero::buscaTitulos-> Vai pegar os titulos do bordero->"+numerosBorderos[k]);
							
							// Step two: the per-bordero overload returns DadosTitulo objects
							// already filled with the bordero's status, dates and account.
							titsTemp = buscaTitulos(loja, numerosBorderos[k]);
							
							System.out.println("SpConsultaBordero::buscaTitulos-> # de titulos do bordero->"+titsTemp.size());
							
							Iterator iteratorTitsTemp = titsTemp.iterator();
							while(iteratorTitsTemp.hasNext())
							{
								dadosTit = (DadosTitulo)iteratorTitsTemp.next();
								if(isEntreDatas(dadosTit.getDtMovimento(), dataInicioMovto, dataFimMovto))
									lista.add(dadosTit);
								
							}	
						}
						
						return lista;
					}else {
						// Without a movement range every title of every counted bordero is
						// returned.
						for (int k=0; k<count; k++)
							lista.addAll(buscaTitulos(loja,numerosBorderos[k]));

						return lista;
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					throw new ExcecaoConsultaBordero("BORD056",e); 
				}
				
			}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
				try {getBancoResumos(loja).rollbackTransaction();} catch (Exception e2) { }
				System.out.println("SpConsultaBordero::buscaTitulos-> 8");
				throw new ExcecaoConsultaBordero("BORD054"); 
			}catch(Exception e) {
				e.printStackTrace();
				try {getBancoResumos(loja).rollbackTransaction();} catch (Exception e2) { }
				System.out.println("SpConsultaBordero::buscaTitulos-> 9");
				throw new ExcecaoConsultaBordero("BORD056",e); 
			}
	}
	
	/**
	 * Retorna todas as estruturas de titulos de credito disponiveis
 	 */
	public Constante[] getEstruturasTitulos() throws ExcecaoConsultaBordero {
		try{
			// Structures are read inside a transaction on the structure bank, committed once the
			// array is built.
			bancoEstTitulo.beginTransaction(6);
			Collection col = cadEstTitulo.buscaTodos();
			// An empty or null result is treated like not-found (BORD040), never as an empty
			// array.
			if(col != null && !col.isEmpty()){
				Constante[] constantes = new Constante[col.size()];
				int i=0;
				EstruturaTitulo estTtitulo;
				for (Iterator it = col.iterator(); it.hasNext();){
					estTtitulo = (EstruturaTitulo) it.next();
					// Each Constante pairs a structure identifier with its description; the
					// overload of buscaBordero without forma uses these identifiers as the forma
					// argument.
					constantes[i]=new Constante(estTtitulo.getIdfEstruturaTitulo(),estTtitulo.getDescEstruturaTitulo());
					i++;
				}
				bancoEstTitulo.commitTransaction();
				return constantes;
			}else{
				try {bancoEstTitulo.rollbackTransaction();} catch (Exception e) { }
				throw new ExcecaoConsultaBordero("BORD040"); 
			}
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			try {bancoEstTitulo.rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD040"); 
		}catch(Exception e) {
			try {bancoEstTitulo.rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD041",e); 
		}
		
	}

	/**
	 * Retorna uma estrutura de titulo conforme identificador passado
 	 */
	public DadosEstruturaTitulo getEstruturaTitulo(String codEstruturaTitulo) throws ExcecaoConsultaBordero {
		// A blank code is reported with the same BORD042 code as an unknown one.
		if(codEstruturaTitulo == null || codEstruturaTitulo.trim().equals(""))
			throw new ExcecaoConsultaBordero("BORD042");
		
		try{
			bancoEstTitulo.beginTransaction(6);
			// The found structure is copied into a DadosEstruturaTitulo, including whether partial
			// borderage is allowed and the bordero type.
			EstruturaTitulo estTtitulo = cadEstTitulo.busca(codEstruturaTitulo);
			DadosEstruturaTitulo det = new DadosEstruturaTitulo(
				estTtitulo.getIdfEstruturaTitulo(),
				estTtitulo.getDescEstruturaTitulo(),
				estTtitulo.isDescDadosBorderoCodigo(),
				estTtitulo.permiteBorderagemParcial(),
				estTtitulo.getIndTipoBordero(), 
				estTtitulo.getDescDadosBordero());
			bancoEstTitulo.commitTransaction();
			return det;
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			try {bancoEstTitulo.rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD042"); 
		}catch(Exception e) {
			try {bancoEstTitulo.rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD043",e); 
		}
	}

	/**
	 * Retorna uma loja a partir do codigo passado
 	 */
	public DadosLoja getLoja(String codigoLoja) throws ExcecaoConsultaBordero {
		// Blank store codes get the same BORD044 code as stores that are not found.
		if(codigoLoja == null || codigoLoja.trim().equals(""))
			throw new ExcecaoConsultaBordero("BORD044");
		
		try{
			// Unlike the bordero and title lookups, the store registry is called with no
			// transaction around it.
			DadosLoja dl = repositorioLojas.buscaDado(new ChaveString(codigoLoja));
			return dl; 
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw new ExcecaoConsultaBordero("BORD044"); 
		}catch(Exception e) {
			throw new ExcecaoConsultaBordero("BORD045",e); 
		}
	}

	/**
	 * Retorna todas as lojas cadastradas
 	 */
	public Constante[] getLojas() throws ExcecaoConsultaBordero {
		try{
			// An empty store list is reported as BORD038, the same as not-found; only other
			// failures give BORD039.
			Collection col = repositorioLojas.buscaDados();
			if(col != null && !col.isEmpty()){
				Constante[] constantes = new Constante[col.size()];
				int i = 0;
				Loja loja;
				for (Iterator it = col.iterator(); it.hasNext();) {
					loja = (Loja) it.next();
					// Each Constante holds the store key string and the store name.
					constantes[i] = new Constante(loja.getChaveString(),loja.getNome());
					i++;
				}
				return constantes;
			}else
				throw new ExcecaoConsultaBordero("BORD038"); 
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw new ExcecaoConsultaBordero("BORD038"); 
		}catch(Exception e) {
			throw new ExcecaoConsultaBordero("BORD039",e); 
		}
	}

	
	/**
	 * Only the first call uses confComp; later calls return the existing instance and ignore the
	 * argument.
	 */
	public static SpConsultasBordero getMyInstance(ConfComponente confComp)
		throws
			ExcecaoDadoInvalido,
			ExcecaoCADFatal,
			ExcecaoConfiguracaoInvalida,
			ExcecaoErroCAD {
		if(myInstance == null)
			myInstance = new SpConsultasBordero(confComp);
		
		return myInstance;
	}

	/**
	 * Configuration read for the current movement date, used as bordero date and as confirmation
	 * date.
	 */
	private ConfSpServers confSpServers=null;
	private GeradorBancosTitulos gbt;
	private IntRepositorioLojas repositorioLojas;
	
	/**
	 * Consulta Bordero(s)
 	 */
	public Collection buscaBordero(
		String loja,
		Data dataInicioMovto,
		byte status,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf)
		throws ExcecaoConsultaBordero, ExcecaoObjetoInexistente {
			
		// Searches every known structure in turn; if getEstruturasTitulos fails, its exception
		// propagates and no search is made.
		Constante ctes[] = getEstruturasTitulos();
		Collection temp, retorno = null;
		for(int i=0; i<ctes.length; i++){
			try{
				// The first result list becomes the accumulator and later lists are appended to
				// it.
				temp = buscaBordero(loja, ctes[i].getCodigo(), dataInicioMovto, status, dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf, dataFimConf);
				if(retorno==null)
					retorno = temp;
				else
					retorno.addAll(temp);
			}catch(ExcecaoConsultaBordero ex1){
				// Structures with nothing found are skipped: the 9-argument overload wraps
				// ExcecaoObjetoInexistente as the original cause, while every other failure is
				// rethrown.
				if(ex1.getExcecaoOriginal() != null){
					if(ex1.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente){
					}else{
						throw ex1;
					}
				}else
					throw ex1;
			}
		}
		
		// Null only when every structure was skipped; a structure that returned an empty list
		// leaves an empty, non-null result instead.
		if(retorno == null)
			throw new ExcecaoObjetoInexistente("BORD048"); 
		
		return retorno;
	}

	/**
	 * Consulta Titulos de Credito associados/desassociados a um Bordero conforme situacao especificada
 	 */
	public Collection buscaTitulosSituacao(
		String loja,
		String forma,
		Data dataInicioMovto,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf,
		byte situacao)
		throws ExcecaoConsultaBordero {
		Collection lista1 = null;
		Collection lista2 = null;
		Collection resultado = new ArrayList();
		CSIDebug.println("SpConsultasBordero::buscaTitulosSituacao->INICIO");
		CSIDebug.println("SpConsultasBordero::buscaTitulosSituacao->situacao="+situacao);
		
		// Situacao 0 merges associated and non-associated titles, where BORD054 from either side
		// only means that side is empty.
		if(situacao == 0){ //todos
			
			try{
				lista1 = buscaTitulos(loja, forma, dataInicioMovto, dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf, dataFimConf, true);
			}catch(ExcecaoConsultaBordero e1){
				if(!e1.getCodigoMensagem().equals("BORD054"))
					throw e1;
			}
			// The associated list becomes the result object, so adding the non-associated titles
			// below appends to that same list.
			if(lista1 != null && lista1.size()>0)
				resultado = lista1;
			
			try{
				lista2 = buscaTitulos(loja, forma, dataInicioMovto, dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf, dataFimConf, false);
			}catch(ExcecaoConsultaBordero e2){
				if(!e2.getCodigoMensagem().equals("BORD054"))
					throw e2;
			}
			if(lista2 != null && lista2.size()>0)
				if(resultado.size()<=0)
					resultado = lista2;
				else
					resultado.addAll(lista2);
			
			// Only when both sides came back empty is BORD054 raised for the merged query.
			if(resultado.size() <= 0)
				throw new ExcecaoConsultaBordero("BORD054");
			else
				return resultado;
		}else if(situacao == 1){ //desassociado (JA SAO GRAVADAS DESSA FORMA)
			lista1 = buscaTitulos(loja, forma, dataInicioMovto, dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf, dataFimConf, false);
			return lista1;
		}else{ //associado
			// Any other value asks for associated titles, whose situacao is the status of their
			// bordero.
			lista1 = buscaTitulos(loja, forma, dataInicioMovto, dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf, dataFimConf, true);	
			//filtra os titulos pela situacao do bordero
			ArrayList lista = new ArrayList();
			DadosTitulo dt;
			for (Iterator it = lista1.iterator(); it.hasNext();) {
				dt = (DadosTitulo) it.next();
				// E.g. situacao 2 keeps only the titles of borderos whose status is 2.
				if(dt.getSituacao() == situacao)
					lista.add(dt);
			}
			return lista;
		}
	}

	/**
	 * Transforma dados gerados na GUI de associar titulos a borderos existentes em DadosBordero
 	 */
	public DadosBordero dataGUIToDadosAlteracaoBordero(DadosTitulo[] titulos, byte statusBordero, Data dataDep)
		throws ExcecaoConsultaBordero {
		// Builds an update request: status always, deposit and confirmation dates only when a
		// deposit date is given, titles only when some are passed.
		DadosBordero db = new DadosBordero();
		
		DadoByte status = new DadoByte();
		status.setValor(statusBordero);
		db.setStatusBordero(status);
		// The confirmation date is set to the current movement date at the same time as the
		// deposit date, never alone.
		if(dataDep != null){
			DadoData dData = new DadoData();
			dData.setValor(dataDep);
			db.setDataDeposito(dData);
			
			dData = new DadoData();
			dData.setValor(confSpServers.getStatus().getDataMovimento());
			db.setDataConfirmacao(dData);
		}

		// A null or empty titles array returns the bordero with status and dates only, leaving its
		// title list unset.
		if(titulos != null && titulos.length > 0){
			DadoVetor dv = new DadoVetor();
			Vector titulosVec = new Vector();
			DadoOpcaoVetorTituloCredito dovtc;
			
			for(int i=0; i<titulos.length; i++){
				dovtc = new DadoOpcaoVetorTituloCredito();
				// Operation 1 becomes "inclusao", 2 "alteracao", and any other value "exclusao".
				if(titulos[i].getOperacao()==1)
					dovtc.setTipoOperacao("inclusao"); 
				else if(titulos[i].getOperacao()==2){
					dovtc.setTipoOperacao("alteracao");
				}else
					dovtc.setTipoOperacao("exclusao");
				// Each entry carries the title key and the amount put in the bordero.
				dovtc.setValorBytes(titulos[i].getChave());
				dovtc.setValorBorderado(titulos[i].getValorBorderado());
				titulosVec.add(dovtc);
			}
			dv.setValor(titulosVec);
			db.setCodigosTitulos(dv);			
			return db;
		}
		return db;
	}

	/**
	 * Transforma dados gerados na GUI de associar titulos a um novo Bordero em DadosBordero
 	 */
	public DadosBordero dataGUIToDadosInclusaoBordero(
		String loja,
		String forma,
		DadosTitulo[] titulos,
		String agenciaDeposito,
		String banco,
		String conta,
		String dp6)
		throws ExcecaoConsultaBordero {
		// Store, form and at least one title are required for a new bordero; any of them missing
		// gives BORD057.
		if(loja == null || loja.trim().equals("") || forma == null || forma.trim().equals("") || titulos == null || titulos.length == 0)
			throw new ExcecaoConsultaBordero("BORD057");	
			
		DadosBordero db = new DadosBordero();
		
		DadoString codLoja = new DadoString();
		codLoja.setValor(loja);
		DadoString codForma = new DadoString();
		codForma.setValor(forma);
		DadoData dataBordero = new DadoData();
		// The new bordero is dated with the current movement date from the configuration.
		dataBordero.setValor(confSpServers.getStatus().getDataMovimento());
		
		DadoString dAgenciaDeposito = new DadoString();
		dAgenciaDeposito.setValor(agenciaDeposito);
		DadoString dBanco = new DadoString();
		dBanco.setValor(banco);
		
		// The account string is split on "/" and the third token kept; for a value in the
		// banco/agencia/conta form that buscaTitulos builds, e.g. "001/1234/56789", this leaves
		// "56789". With fewer than three tokens StringTokenizer throws NoSuchElementException.
		StringTokenizer parser = new StringTokenizer(conta, "/");
		String contaCor = parser.nextToken();
		contaCor = parser.nextToken();
		contaCor = parser.nextToken();
		
		DadoString dConta = new DadoString();
		dConta.setValor(contaCor);
		DadoString dDp6 = new DadoString();
		dDp6.setValor(dp6);
		
		//busca o ultimo identificador de bordero desta loja
		long numeroBordero = 0L;
		try{
			getBancoResumos(loja).beginTransaction(6);
			// The last bordero number of the store is read in its own transaction, committed
			// before the request is built.
			numeroBordero = getCadastroBordero(loja).buscaUltimoIdentificador(loja);
			getBancoResumos(loja).commitTransaction();
		}catch(Exception e) {
			try {getBancoResumos(loja).rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD049",e); 
		}
		
		// E.g. a last identifier of 41 gives the new bordero number 42.
		numeroBordero++; //desta maneira o numero do bordero seguira a sequencia na tabela de borderos
		DadoLong dNumeroBordero = new DadoLong();
		dNumeroBordero.setValor(numeroBordero);
		
		DadoVetor dv = new DadoVetor();
		Vector titulosVec = new Vector();
		DadoOpcaoVetorTituloCredito dovtc;
		
		// Every title of a new bordero is sent as an inclusion with its key and borderado amount.
		for(int i=0; i<titulos.length; i++){
			dovtc = new DadoOpcaoVetorTituloCredito();
			dovtc.setTipoOperacao("inclusao");
			dovtc.setValorBytes(titulos[i].getChave());
			dovtc.setValorBorderado(titulos[i].getValorBorderado());
			titulosVec.add(dovtc);
		}
		dv.setValor(titulosVec);
		
		db.setCodLoja(codLoja);
		db.setCodFormaAssociada(codForma);
		db.setDataBordero(dataBordero);
		db.setCodigosTitulos(dv);
		db.setAgenciaDeposito(dAgenciaDeposito);
		db.setBancoDeposito(dBanco);
		db.setContaDeposito(dConta);
		db.setDp6(dDp6);
		db.setNumeroBordero(dNumeroBordero);
		
		return db;
	}

	/**
	 * Consulta Bordero(s) de acordo com o numero passado
	 * 
	 * @param loja - cod da loja
 	 */
	public DadosBordero buscaBordero(String loja, long numero) throws ExcecaoConsultaBordero {
		// Number 0 is rejected up front with the same code used when the bordero is not found.
		if(numero == 0)
			throw new ExcecaoConsultaBordero("BORD046");
			
		try{
			getBancoResumos(loja).beginTransaction(6);
			// The bordero key is the trimmed store code followed by the number, e.g. store " 12"
			// and number 345 give "12345".
			DadosBordero db = (DadosBordero)getCadastroBordero(loja).busca(new ChaveString(loja.trim()+numero)).getDados();
			getBancoResumos(loja).commitTransaction();

			return db;
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e1) {
			try {getBancoResumos(loja).rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD046",e1); 
		}catch(Exception e3) {
			try {getBancoResumos(loja).rollbackTransaction();} catch (Exception e4) { }
			throw new ExcecaoConsultaBordero("BORD047",e3); 
		}
	}

	/**
	 * Retorna a consulta dos titulos associados a um determinado bordero
 	 */
	public Collection buscaTitulos(String loja, long numeroBordero) throws ExcecaoConsultaBordero {
		System.out.println("*****SpConsultasBordero::buscaTitulos(loja, numBordero)->Inicio. Loja->"+loja+" Bordero->"+numeroBordero);
		// Zero is refused with BORD050, the same code as a missing bordero or one with no titles.
		if(numeroBordero == 0)
			throw new ExcecaoConsultaBordero("BORD050");
		Bordero bord = null;
		// Phase one: load the bordero from the resumo bank and commit before the titles are read
		// from the titles bank.
		try{
			getBancoResumos(loja).beginTransaction(6);
			bord = getCadastroBordero(loja).busca(new ChaveString(loja.trim()+numeroBordero));
			getBancoResumos(loja).commitTransaction();
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			try {getBancoResumos(loja).rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD050"); 
		}catch(Exception e1) {
			e1.printStackTrace();
			try {getBancoResumos(loja).rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD051",e1); 
		}

		try{
			// The bordero only holds title keys; each title is then fetched one by one.
			IntChaveTitulo[] chavesTitulos = bord.getListaChavesTitulos();
			System.out.println("*****SpConsultasBordero::buscaTitulos(loja, numBordero)->chavesTitulos: "+chavesTitulos);
			if(chavesTitulos == null || chavesTitulos.length == 0)
				throw new ExcecaoConsultaBordero("BORD050");
				
			// Titles are looked up with the store code stored in the bordero, not the loja
			// argument.
			ChaveString codLoja = new ChaveString(bord.getCodLoja());
			System.out.println("*****SpConsultasBordero::buscaTitulos(loja, numBordero)->codLoja: "+codLoja);
			Collection retornoCol = new ArrayList();
			// Phase two runs in a separate transaction on the store's titles bank, committed after
			// all titles are read.
			getBancoTitulos(loja).beginTransaction(6);
			TituloCredito tc;
			DadosTitulo dt;
			for(int i=0; i<chavesTitulos.length; i++){
				tc = getCadastroTitulos(loja).busca(codLoja, chavesTitulos[i]);						
				dt = new DadosTitulo(tc.getIdfTitulo().toString().getBytes());
				dt.setDadosTitulo(tc.getDadosTituloCredito());
				dt.setValorBorderado(tc.getValorBorderado());
				dt.setValorTitulo(tc.getValorTitulo());
				// Every title takes its situacao from the bordero status, which
				// buscaTitulosSituacao then filters on.
				dt.setSituacao(bord.getStatusBordero());
				dt.setDtDeposito(bord.getDataDeposito());
				dt.setDtConfirmacao(bord.getDataConfirmacao());
				// The account is rebuilt as banco/agencia/conta, separated by "/".
				dt.setContaCorrente(bord.getBancoDeposito()+"/"+bord.getAgenciaDeposito()+"/"+bord.getContaDeposito());
				dt.setDtMovimento(tc.getDataMovto());
				dt.setCodEstruturaTitulo(tc.getCodigoEstruturaAssociada());
				retornoCol.add(dt);
			}
			getBancoTitulos(loja).commitTransaction();
			if(retornoCol != null)
				System.out.println("*****SpConsultasBordero::buscaTitulos(loja, numBordero)->retornoCol.size= "+retornoCol.size());

			return retornoCol;
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			try {getBancoTitulos(loja).rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD052"); 
		}catch(Exception e1) {
			e1.printStackTrace();
			try {getBancoTitulos(loja).rollbackTransaction();} catch (Exception e2) { }
			throw new ExcecaoConsultaBordero("BORD053",e1); 
		}
	}
	
	/**
	 * Verifica se dataQuery esta entre dataInicio e dataFim (considerando as datas, ou seja, sem horario).
	 * As datas da query, inicio e final sao inclusivas.
	 * @param dataQuery
	 * @param dataInicio
	 * @param dataFim
	 * @return
	 */
	private boolean isEntreDatas(Data dataQuery, Data dataInicio, Data dataFim)
	{
			// With no range at all every date qualifies.
			if(dataInicio == null && dataFim == null)
				return true;
			
			// A title without a movement date never matches a range.
			if(dataQuery != null){ 
			
				// Strictly between the two days, or on either end day, counts as inside; e.g. a
				// date on the start day matches through equalsSemHora even though it is not after
				// it.
				if((dataQuery.depoisSemHora(dataInicio) && dataQuery.antesSemHora(dataFim)) || dataQuery.equalsSemHora(dataInicio) || dataQuery.equalsSemHora(dataFim))
					return true;
					
			}
			return false;
	}

	/**
	 * Resumo bank of the store; the bordero registry from getCadastroBordero is used inside its
	 * transactions.
	 */
	private CADBancoResumo getBancoResumos(String codLoja) throws ExcecaoCADFatal{
		return getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
	}
	
	/**
	 * Titles bank of the store, taken from the generator built in the constructor; title registry
	 * calls run inside its transactions.
	 */
	private IntBancoTitulos getBancoTitulos(String codLoja) throws ExcecaoCADFatal{
		return gbt.getBancoTitulo(codLoja);
	}

	/**
	 * Per-store bordero registry, used with getBancoResumos for every bordero lookup.
	 */
	private CadastroBordero getCadastroBordero(String codLoja) throws ExcecaoCADFatal{
		return getConcentradorCadastrosP2K().getCadastroBorderoPorLoja(codLoja);
	}

	/**
	 * Per-store title registry, used with getBancoTitulos.
	 */
	private IntCadastroTituloCredito getCadastroTitulos(String codLoja) throws ExcecaoCADFatal{
		return getConcentradorCadastrosP2K().getCadastroTituloCreditoPorLoja(codLoja);
	}
}
