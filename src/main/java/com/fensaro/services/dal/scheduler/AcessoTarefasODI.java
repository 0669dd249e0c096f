/*
 * Stores and queries scheduled tasks (TarefaAgenda) kept in an object-database root, built on the
 * generic access base class. processaOperacao chooses one of four private routines by operation
 * code and unpacks its parameter: a task code, a reference Data, or a nine-slot Object array of
 * bounds, filters and comparison flags. Each of the four routines first calls verificaRoot and
 * joins the session, then queries the main root adapter. The date-window routines share
 * queryTarefas for filtering and incluiTarefa for the date test. Not-found cases call setTimer(2)
 * and throw ExcecaoCADObjetoInexistente, and results are deep-fetched when the current
 * transaction's type is 6.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.TarefaAgenda;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;
import com.odi.util.query.InvalidPatternException;
import com.odi.util.query.QueryException;
import com.odi.util.query.QueryIndexMismatchException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/*
 * Classe: AcessoTarefasODI.
 * 
 * Descrição:
 * Possui todas as definições dos metodos e implementa a forma de acesso ao banco de dados para 
 * o gerenciador de tarefas de um sistema.
 */
class AcessoTarefasODI extends AcessoGenericoODI implements IntAcessoTarefas {
	
	/**
	 * Name returned by getNomeRootCodigo for the root holding task codes; the main and backup root
	 * names below are handed to the adapters in the constructor.
	 */
	private static final String ROOT_CODIGO="codTarefas";
	private static final String ROOT_PRINCIPAL="tarefas";
	private static final String ROOT_BACKUP="tarefasBkp";
	/**
	 * Operation codes understood by processaOperacao; any other value makes it throw
	 * ExcecaoCADFatal.
	 */
	private static final int BUSCA_APP_TAREFAS=100;
	private static final int BUSCA_PROXIMAS_TAREFAS_A_EXECUTAR=101;
	private static final int BUSCA_NUMERO_TAREFAS=102;
	private static final int BUSCA_TAREFAS_ENTRE_DATAS=103;

	/**
	 * Lazily filled cache of the TarefaAgenda class used as the query target; each query routine
	 * fills it on first use if it is still null.
	 */
	static Class tarefaAgendaClass;
	
	
	/**
	 * Construtor da classe AcessoTarefasODI.
	 * Parametros:
	 * 		@param banco: banco de dados onde esta fisicamente localizado o gerenciador de tarefas.
	 * Excecao
	 * 		@throws ExcecaoCADFatal
	 */
	protected AcessoTarefasODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
		// The main root is an OSVectorAdapter over "tarefas", which every query in this class runs
		// against; the backup root is a StringOrderedVector over "tarefasBkp".
		super(banco, new OSVectorAdapter(ROOT_PRINCIPAL),
				new StringOrderedVector(ROOT_BACKUP));
	}

	
	protected int
	getIdentificadorAcesso() {
		return 101;
	}

	
	/**
	* Retorna o nome do root onde sao guardados os codigos das tarefas.
	*/
	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	
	/**
	 * Busca uma tarefa pelo seu codigo identificador (caso ela exista).
	 * Metodo resposavel por individualizar todas as tarefas contidas dentro do sistema.
	 * Parametros:
	 * 		@param codigoTarefa: string contendo o codigo dado para identificar uma unica
	 * 		tarefa (a ser procurado dentro de todas aquelas contidas no sistemas).
	 * Exceções:
	 * 		 @throws ExcecaoCADObjetoInexistente: caso nao exista(m) tarefa(s) com o codigo passado.
	 * 		 @throws ExcecaoCADFatal
	 */	
	private TarefaAgenda
	busca_wrapper(String codigoTarefa) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal  {
		
		TarefaAgenda tarefa=null;
		TarefaAgenda novaTarefa=null;
		Data novaData=null;
		Data data=null;
		
		// verificaRoot runs before the join, and a failed join is ignored so a thread already in
		// the session can still run the query.
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){
				//  já está sendo utilizado
		}
		
		IntRootAdapter adapterPrincipal = getAdapterPrincipal();
		
		// Resolves the query class once and caches it; a missing class surfaces as
		// NoClassDefFoundError rather than a checked exception.
		Class c = tarefaAgendaClass;
		if (c == null){
			try {
				c = Class.forName("com.fensaro.info.tarefas.TarefaAgenda");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			tarefaAgendaClass = c;
		}

		// Matches tasks whose getCodigo() equals the given code, which is placed between double
		// quotes in the query text.
		Collection resultQuery = adapterPrincipal.selectQuery(c, 
				new StringBuffer("getCodigo() == \"").append(codigoTarefa).append("\"").toString());	
		
		int numElementos = resultQuery.size();		
		Iterator iterator = resultQuery.iterator();
				
		// With no match, setTimer(2) is called before the not-found exception, the same pattern
		// the other routines use.
		if (numElementos == 0){
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}			
	
		// When several tasks share the code, the first is kept and each later one replaces it when
		// the kept date's depoisSemHora(newDate) is true; with dates D1, D2, D3 in iteration
		// order, D2 replaces D1 only if D1.depoisSemHora(D2), and D3 is then compared with the
		// winner.
		while(	iterator.hasNext()){
			novaTarefa=(TarefaAgenda) iterator.next();
			novaData = novaTarefa.getDataProximaExecucao();
				
			if(data==null || data.depoisSemHora(novaData)) {
				tarefa=novaTarefa;
				data=novaData;
			}
		}//while		
		// Deep-fetches the chosen task only when the current transaction's type is 6; otherwise it
		// is returned as is.
		if(Transaction.current().getType()==6){
			ObjectStore.deepFetch(tarefa);
		}
		return tarefa;
	}


	
	
	/**
	 * Busca as proximas tarefas com status A a serem executadas em relacao a data-hora passada.
	 * 
	 * Parametros:
	 * 		@param dataHora: Tempo de referencia para a busca. Uma data-hora qualquer que servira como
	 * 		filtro dentro do banco de dados.
	 * 		
	 * Exceções:
	 * 		@throws ExcecaoCADObjetoInexistente: nao existem registros no sistema que satisfaçam
	 * 		os parametros passados.
	 * 		@throws ExcecaoCADFatal
	 * 
	 */
	private Collection buscaProximasTarefasAExecutar_wrapper(Data dataHora)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		TarefaAgenda tarefa=null;
		TarefaAgenda novaTarefa=null;
		
		CSIDebug.println("AcessoTarefas: Buscando tarefa a executar...");
		
		Data novaData=null;
		Data dataAtual=null;
		OSVector lista=null; 
		
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){
				//  já está sendo utilizada por esta thread
		}
		
		IntRootAdapter adapterPrincipal = getAdapterPrincipal();
		
		Class c = tarefaAgendaClass;
		if (c == null){
			try {
				c = Class.forName("com.fensaro.info.tarefas.TarefaAgenda");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			tarefaAgendaClass = c;
		}

		// Only tasks with status "A" are candidates.
		Collection resultQuery = adapterPrincipal.selectQuery(c, "getStatus() == \"A\"");
		
		int numElementos = resultQuery.size();		
		Iterator iterator = resultQuery.iterator();
				
		if (numElementos == 0){
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}			
			
		// tarefa and dataAtual hold the current best date and lista holds the tasks sharing it;
		// all three start null.
		while(	iterator.hasNext()){
			novaTarefa=(TarefaAgenda) iterator.next();
			novaData = novaTarefa.getDataProximaExecucao();
				
			CSIDebug.println(new StringBuffer("AcessoTarefas: tarefa = ")
				.append(novaTarefa.getCodigo()).toString());
			CSIDebug.println(new StringBuffer("AcessoTarefas: data = ")
				.append(novaData).toString());
			CSIDebug.println(new StringBuffer("Data nova = ").append(novaData)
				.append("  Data atual = ").append(dataAtual).toString());
				
			// The first task for which dataHora.antes(taskDate) is false seeds tarefa and
			// dataAtual; once set, this test never reseeds them.
			if(tarefa == null && !dataHora.antes(novaData)) {
				tarefa = novaTarefa;
				dataAtual = tarefa.getDataProximaExecucao();
			}
				
			if(dataAtual!=null) {
				CSIDebug.println(new StringBuffer("(dataAtual != null) = ")
						.append((dataAtual!=null)).toString());
				CSIDebug.println(new StringBuffer("!(novaData.depois(dataAtual) = ")
						.append(!novaData.depoisSemHora(dataAtual)).toString());
			}

			// After dataAtual is set, the first time dataHora.antesSemHora(dataAtual) is false
			// this starts lista with the seed task; from then on lista is non-null and this branch
			// is skipped.
			if(dataAtual!=null && !dataHora.antesSemHora(dataAtual) && lista==null) {
				lista = new OSVector();
				lista.addElement(tarefa);
			} else if(dataAtual != null && !novaData.antesSemHora(dataAtual) 
				&& !novaData.depoisSemHora(dataHora)) {
				CSIDebug.println("AcessoTarefas: else-if");
				// A later task qualifies when its date is not antesSemHora the best date and not
				// depoisSemHora dataHora; an equal date is appended, while a date for which
				// depoisSemHora(dataAtual) holds becomes the new best and restarts lista with it
				// alone. Example: seed T1, then T2 with an equal date gives [T1, T2], then a
				// qualifying T3 that is depoisSemHora T1's date gives [T3].
				if(novaData.equals(dataAtual)) {
					lista.addElement(novaTarefa);
				} else if(novaData.depoisSemHora(dataAtual)) {
					CSIDebug.println("AcessoTarefas: else-if");
					tarefa = novaTarefa;
					dataAtual = tarefa.getDataProximaExecucao();
					lista = new OSVector();
					lista.addElement(tarefa);
				}
			}			
		}//while	

		
		// Candidates with status "A" existed but none reached lista, which is also reported as not
		// found.
		if (lista==null || lista.size()==0){
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		
		// Deep-fetches each returned task under the same transaction-type condition as the other
		// routines.
		for (int cont=0; cont<lista.size(); cont++){
			tarefa = (TarefaAgenda) lista.elementAt(cont);
			if(Transaction.current().getType()==6){
				ObjectStore.deepFetch(tarefa);
			}
		}
		return lista;
	}


	/**
	 * Lists tasks matching the optional status, type and code filters whose next-execution date
	 * passes incluiTarefa with the given bounds and flags; it throws not-found when either the
	 * filtered set or the date-filtered list is empty.
	 */
	private Collection buscaTarefas_wrapper(
		Data dataInicio, Data dataFim, String status, String tipo,	String codigo,
		boolean comparaHoraInicio, boolean comparaHoraFim, boolean incluiIgualInicio, 
		boolean incluiIgualFim)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal{

			CSIDebug.println("AcessoTarefas: Buscando tarefa entre datas...");
		
			boolean incluiLista=false;
			OSVector lista = null;
			int numElementos=0;
			int numInseridos=0;
		
			verificaRoot();
			try{
				getSessao().join();
			}catch(ObjectStoreException e){
					//  já está sendo utilizada por esta thread
			}

			try {
				// Null filters are left out of the query; with none, every value of the main root
				// is scanned.
				Set dados = queryTarefas(status, tipo, codigo);
				
				numElementos = dados.size();
				Iterator iterator = dados.iterator();
				
				CSIDebug.println(new StringBuffer("AcessoTarefas: numElementos=")
					.append(numElementos).toString());
				if (numElementos == 0){
					CSIDebug.println("AcessoTarefas: ZERO");
					setTimer(2);
					throw new ExcecaoCADObjetoInexistente();
				}
				lista = new OSVector();
									
				while (iterator.hasNext()){										
					TarefaAgenda tarefa = (TarefaAgenda)iterator.next();
					Data data=tarefa.getDataProximaExecucao();
								
					// Each task is judged by its next-execution date; accepted tasks are
					// deep-fetched before being added when the transaction type is 6.
					incluiLista = incluiTarefa(data, dataInicio, dataFim, comparaHoraInicio,
						comparaHoraFim, incluiIgualInicio, incluiIgualFim);

					if(incluiLista) {				
						if(Transaction.current().getType()==6){
							ObjectStore.deepFetch(tarefa);
						}
						lista.addElement(tarefa);
						numInseridos++;
					}//if
				}//while					

				if (numInseridos==0){
					setTimer(2);
					throw new ExcecaoCADObjetoInexistente();
				}
				// setTimer(2) also runs on the success path here, unlike busca_wrapper.
				setTimer(2);
				return lista;
			} catch(ExcecaoCADFatal e){
				// Fatal errors are rethrown unchanged; the not-found exceptions above propagate
				// through the declared throws clause.
				throw e;
			}
	}


	/**
	 * Counts the tasks that buscaTarefas_wrapper would list for the same arguments, using the same
	 * query and incluiTarefa test but without fetching or collecting them.
	 */
	private int getQuantidadeTarefas_wrapper(
		Data dataInicio, Data dataFim, String status, String tipo, String codigo, 
		boolean comparaHoraInicio, boolean comparaHoraFim, boolean incluiIgualInicio, 
		boolean incluiIgualFim) throws ExcecaoCADFatal {

		CSIDebug.println("AcessoTarefas: Quantidade tarefas entre datas...");		
		boolean incluiLista=false;
		int numElementos=0;

		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){
				//  já está sendo utilizada por esta thread
		}

		try {
			Set dados = queryTarefas(status, tipo, codigo);
			
			numElementos = dados.size();
			Iterator iterator = dados.iterator();
			
			CSIDebug.println(new StringBuffer("AcessoTarefas: numElementos=")
				.append(numElementos).toString());
			if (numElementos == 0){
				CSIDebug.println("AcessoTarefas: ZERO");
				setTimer(2);
				throw new ExcecaoCADObjetoInexistente();
			}

			// conta somente as tarefas que estao dentro do intervalo
			numElementos = 0;
			while (iterator.hasNext()){										
				TarefaAgenda tarefa = (TarefaAgenda)iterator.next();
				Data data=tarefa.getDataProximaExecucao();
							
				incluiLista = incluiTarefa(data, dataInicio, dataFim, comparaHoraInicio,
					comparaHoraFim, incluiIgualInicio, incluiIgualFim);

				if(incluiLista) {				
					numElementos++;
				}//if
			}//while					

			if (numElementos==0){
				setTimer(2);
				throw new ExcecaoCADObjetoInexistente();
			}
			setTimer(2);
			return numElementos;
		}catch(ExcecaoCADFatal e) {
			// Fatal errors call setTimer(2) and are rethrown.
			setTimer(2);
			throw e;
		}catch(Exception e){
			// Any other exception is only logged, and the method then returns the current
			// numElementos; both not-found throws above happen while numElementos is 0, so if
			// ExcecaoCADObjetoInexistente is not an ExcecaoCADFatal it ends here and the caller
			// gets 0.
			CSIDebug.println("AcessoTarefas: excecao");
			CSIDebug.println(e);
		}
		return numElementos;
	}


	/**
	 * With no bounds every date passes; with only dataFim the result is data.depois(dataFim, ...);
	 * with only dataInicio it is data.antes(dataInicio, ...); with both, both calls must be true.
	 * The flags go to Data unchanged, and data must be non-null whenever a bound is given.
	 * Example: both bounds set, antes true and depois false gives false.
	 */
	private boolean incluiTarefa(Data data, Data dataInicio, Data dataFim, 
		boolean comparaHoraInicio, boolean comparaHoraFim, 
		boolean incluiIgualInicio, boolean incluiIgualFim) {

		boolean incluiLista = false;
						
		if(dataInicio==null) {
			if(dataFim==null) {
				incluiLista = true;
			} else if(data.depois(dataFim, comparaHoraFim, incluiIgualFim)) {
				incluiLista = true;
			} else {
				incluiLista = false;
			}
		} else if(dataFim==null) {
			if(data.antes(dataInicio, comparaHoraInicio, incluiIgualInicio)) {
				incluiLista = true;
			} else {
				incluiLista = false;
			}
		} else if(data.antes(dataInicio, comparaHoraInicio, incluiIgualInicio)
			&& data.depois(dataFim, comparaHoraFim, incluiIgualFim)) {
			incluiLista = true;
		} else {
			incluiLista = false;
		}
		return incluiLista;
	}


	protected Object
	processaOperacao(int operacao, Object parametro)
		throws ExcecaoCAD {

			// For BUSCA_NUMERO_TAREFAS and BUSCA_TAREFAS_ENTRE_DATAS, parametro must be an Object
			// array of at least nine slots: start Data, end Data, then status, type and code
			// Strings (any may be null), then four Booleans for comparaHoraInicio, comparaHoraFim,
			// incluiIgualInicio and incluiIgualFim; a null Boolean slot throws
			// NullPointerException on booleanValue.
			switch (operacao) {

			case BUSCA_APP_TAREFAS:
				return busca_wrapper((String)parametro);

			case BUSCA_PROXIMAS_TAREFAS_A_EXECUTAR: 
				return buscaProximasTarefasAExecutar_wrapper((Data)parametro);
			
			case BUSCA_NUMERO_TAREFAS:
				Data dataInicio = (Data) ((Object[])parametro)[0];
				Data dataFim    = (Data) ((Object[])parametro)[1];
				String status   = (String) ((Object[])parametro)[2];
				String tipo     = (String) ((Object[])parametro)[3];
				String codigo   = (String) ((Object[])parametro)[4];
				boolean compInicio = ((Boolean) ((Object[])parametro)[5]).
					booleanValue();
				boolean compFim    = ((Boolean) ((Object[])parametro)[6]).
					booleanValue();
				boolean igualInicio    = ((Boolean) ((Object[])parametro)[7]).
					booleanValue();
				boolean igualFim    = ((Boolean) ((Object[])parametro)[8]).
					booleanValue();

				int ret = 
					getQuantidadeTarefas_wrapper(dataInicio, dataFim, status, 
					tipo, codigo, compInicio, compFim, igualInicio, igualFim);

				// The count is boxed because processaOperacao returns Object.
				return new Integer(ret);
			
			case BUSCA_TAREFAS_ENTRE_DATAS:
				Data dataIni  = (Data) ((Object[])parametro)[0];
				Data dataFinal = (Data) ((Object[])parametro)[1];
				String status1   = (String) ((Object[])parametro)[2];
				String tipo1     = (String) ((Object[])parametro)[3];
				String codigo1   = (String) ((Object[])parametro)[4];
				boolean compInicio1 = ((Boolean) ((Object[])parametro)[5]).
					booleanValue();
				boolean compFim1    = ((Boolean) ((Object[])parametro)[6]).
					booleanValue();
				boolean igualInicio1    = ((Boolean) ((Object[])parametro)[7]).
					booleanValue();
				boolean igualFim1    = ((Boolean) ((Object[])parametro)[8]).
					booleanValue();

				return buscaTarefas_wrapper(dataIni, dataFinal, status1, tipo1,	
					codigo1, compInicio1, compFim1, igualInicio1, igualFim1);
	
	
			default:
				throw new ExcecaoCADFatal();
		}	
	}
	
	/**
	 * Builds the query text from the non-null filters in the order type, status, code, joined with
	 * " && "; for tipo "X", status null and codigo "7" it yields getTipo() == "X" && getCodigo()
	 * == "7".
	 */
	private Set queryTarefas(String status, String tipo, String codigo) 
		throws ExcecaoCADFatal {

		CSIDebug.println("AcessoTarefas: query tarefas");
		String queryTexto = "";

		if(tipo!=null) {
			queryTexto = new StringBuffer("getTipo() == \"").append(tipo).append("\"").toString();
		}

		if(status!=null) {
			// queryTexto keeps the initial "" literal until a filter is appended, and every append
			// yields a new String, so this reference comparison acts as an emptiness test;
			// assigning an empty string built any other way would break it.
			if(queryTexto!="") {
				queryTexto = new StringBuffer(queryTexto).append(" && ").toString();
			}
			queryTexto = new StringBuffer(queryTexto).append("getStatus() == \"")
				.append(status).append("\"").toString();
		}

		if(codigo!=null) {
			if(queryTexto!="") {
				queryTexto = new StringBuffer(queryTexto).append(" && ").toString();
			}
			queryTexto = new StringBuffer(queryTexto).append("getCodigo() == \"")
				.append(codigo).append("\"").toString();
		}

		CSIDebug.println(new StringBuffer("AcessoTarefas: query = ").append(queryTexto).toString());
		
		Set retorno;
		// With no filters, all values of the main root are returned, and the cast requires the
		// adapter to return a Set.
		if(queryTexto=="") {
			retorno = (Set) getAdapterPrincipal().valores();
		} else {
			try {
				IntRootAdapter adapterPrincipal = getAdapterPrincipal();
				
				Class c = tarefaAgendaClass;
				if (c == null){
					try {
						c = Class.forName("com.fensaro.info.tarefas.TarefaAgenda");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					tarefaAgendaClass = c;
				}
		
				// Query parsing and execution failures are all wrapped in ExcecaoCADFatal, so
				// callers see one exception type.
				retorno = (Set) adapterPrincipal.selectQuery(c, queryTexto);
			} catch (IllegalArgumentException ex) {			
				throw new ExcecaoCADFatal(ex);
			} catch (InvalidPatternException ex) {			
				throw new ExcecaoCADFatal(ex);
			} catch (ClassCastException ex) {			
				throw new ExcecaoCADFatal(ex);
			} catch (QueryIndexMismatchException ex) {			
				throw new ExcecaoCADFatal(ex);
			} catch(QueryException e){
				throw new ExcecaoCADFatal(e);
			}
		}
		return retorno;
	}
	
	protected void
	touchObjeto(ObjetoCadastro objetoCadastro) {
		// Loads the whole object graph of the given record through ObjectStore.deepFetch.
		ObjectStore.deepFetch(objetoCadastro);
	}
	
	protected void
	startupIndex() {
	}
	
}
