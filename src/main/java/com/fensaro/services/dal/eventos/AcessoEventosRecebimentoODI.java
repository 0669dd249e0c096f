/*
 * Serves searches over EventoRecebimento objects kept in an ObjectStore-backed tree set under the
 * root "eventos", indexed on the key string and on the validity end date. processaOperacao unpacks
 * an Object[] and sends operation 100 or 101 to one of two busca_wrapper overloads. Each overload
 * narrows the candidates with an index query on the validity end date. It then filters them in
 * memory by enablement, form/authorizer key, weekday and day-of-month intervals, touches matches
 * when the transaction type is 6, and returns them sorted by weight.
 */
package com.fensaro.services.dal.eventos;

import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.ChaveFormaAutorizadora;
import com.fensaro.info.planosPagamentos.ConjuntoFormaAutorizadora;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"unchecked","deprecation"})
class AcessoEventosRecebimentoODI extends AcessoGenericoODI implements IntAcessoEventos {

	private static final String ROOT_CODIGO 			= "codEventos";
	private static final String ROOT_PRINCIPAL			= "eventos";
	private static final String ROOT_BACKUP				= "eventosBkp";
	
	private static final String INDICE_CHAVE 				= "getChaveString()"; 
	private static final String INDICE_DATAFIM_VALIDADE 	= "getDataFimValidade_INDEX()";
	
	// Cached Class for EventoRecebimento, filled on first use by classForName from the constructor
	// or from either search, and shared by all instances.
	static Class classEventoRecebimento;

	protected AcessoEventosRecebimentoODI(IntAcessoBancoODI bancoAcesso) throws ExcecaoCADFatal, RemoteException {
		// The adapter carries two indexes: the first on the key string, the second on the validity
		// end date that both searches query.
		super(bancoAcesso,
				new OSTreeSetAdapter(
						ROOT_PRINCIPAL,
						classEventoRecebimento != null ? classEventoRecebimento : (classEventoRecebimento = classForName("com.fensaro.info.planosPagamentos.EventoRecebimento")),
						new IndiceDAL[] { new IndiceDAL(INDICE_CHAVE, true, true),
										  new IndiceDAL(INDICE_DATAFIM_VALIDADE, false, true) }), null);
	}

	protected int getIdentificadorAcesso() {
		return 100;
	}

	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	// Expects an Object[] holding a ChaveInteira, a ChaveString and a Data, plus a List of codes
	// for 101; a wrong element type raises ClassCastException rather than ExcecaoCAD, and any
	// other operation code ends in ExcecaoCADFatal.
	protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
		ChaveInteira forma = null;
		ChaveString autorizadora = null;
		Data dataMov = null;
		List codigos = null;
		
		switch (operacao) {
		case 100: 
			Object[] parametros = (Object[]) parametro; 
			forma = (ChaveInteira) parametros[0];
			autorizadora = (ChaveString) parametros[1];
			dataMov = (Data) parametros[2]; 

			return busca_wrapper(forma, autorizadora, dataMov);
		case 101: 
			parametros = (Object[]) parametro; 
			forma = (ChaveInteira) parametros[0];
			autorizadora = (ChaveString) parametros[1];
			dataMov = (Data) parametros[2]; 
			codigos = (List) parametros[3];

			return busca_wrapper(forma, autorizadora, dataMov, codigos);
		}
		throw new ExcecaoCADFatal();
	}

	// Any Throwable, including a ClassCastException from an argument that is not an
	// EventoRecebimento, is rethrown as ExcecaoCADFatal with code DAL25.
	protected void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
		try {
			EventoRecebimento nomeCampanha = ((EventoRecebimento) objetoCadastro);
			
			nomeCampanha.touch();
		} catch (Throwable e) {
			throw new ExcecaoCADFatal("DAL25", e);
		}
	}

	private List busca_wrapper(ChaveInteira forma, ChaveString autorizadora,
			Data dataMovimento) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal {
		CSIDebug.println("busca_wrapper(" + forma + "," + autorizadora + "," + dataMovimento + ")-INICIO");
		
		// All three arguments are required; a missing one is reported as ExcecaoCADFatal wrapping
		// ExcecaoParametroInvalido, before the database is queried.
		if ((forma == null) || (autorizadora == null)
				|| (dataMovimento == null)) {
			throw new ExcecaoCADFatal(new ExcecaoParametroInvalido());
		}

		Collection retornoBanco;
		long t1;
		long t2;
		long t3;
		long t4;
		List retorno;

		verificaRoot();
		// A failure to join the session is swallowed and the query still runs.
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) { }
		
		t1 = System.currentTimeMillis();
		// The index query keeps only events whose indexed validity end is at or after the value
		// produced by dataToString; every other rule is applied in memory below.
		String query = "getDataFimValidade_INDEX() >= \""
				+ dataMovimento.dataToString() + "\"";
		retornoBanco = getAdapterPrincipal().selectQuery(classEventoRecebimento != null ? classEventoRecebimento : (classEventoRecebimento = classForName("com.fensaro.info.planosPagamentos.EventoRecebimento")),
				query);

		t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoEventosRecebimento::busca_wrapper()::retornoBanco.size(): " + retornoBanco.size() + " TEMPO: " + (t2 - t1));
		
		retorno = new ArrayList();

		Iterator itEventos = retornoBanco.iterator();

		while (itEventos.hasNext()) {
			EventoRecebimento evento = (EventoRecebimento) itEventos.next();
			Periodo validade = evento.getValidade();
			ConjuntoFormaAutorizadora conjFormaAut = evento.getFormasAutorizadora();
			
			// The key depends only on the arguments, so it is the same for every event in the
			// loop.
			ChaveFormaAutorizadora chaveFormaAut = new ChaveFormaAutorizadora(
					forma.toString(), autorizadora.toString());
			Data dataInicio = null;
			Data dataFim = null;

			if (validade != null) {
				dataInicio = validade.getInicio();
				dataFim = validade.getFim();
			}
			
			
			
			// An event is kept only if it has a form/authorizer set containing the key, is
			// enabled, has no validity period or passes both SemHora checks on its start and end,
			// lists the date's weekday code, and has a day-of-month interval holding the date's
			// day.
			if ((conjFormaAut != null) 
				&& (evento.getHabilitado())
				&& ((validade == null)
					|| (((dataInicio.depoisSemHora(dataMovimento)) 
						|| (dataInicio.equalsSemHora(dataMovimento))) 
						&& ((dataFim.antesSemHora(dataMovimento)) 
						|| (dataFim.equalsSemHora(dataMovimento))))) 
				&& (conjFormaAut.consulta(chaveFormaAut)) 
				&& (evento.existeDiaDaSemana(dataMovimento.getDiaDaSemana()
						.getCodigo())) 
				&& (estaNoIntervaloDeDiasValidos(evento.getIntervalosDiasMesValido(), dataMovimento)))
			{
				// In a transaction whose type code is 6, each kept event is touched before being
				// returned; other transaction types skip this.
				if (Transaction.current().getType() == 6) {
					touchObjeto(evento);
				}
				
				retorno.add(evento);
			}
		}

		t3 = System.currentTimeMillis();
		CSIDebug.println("AcessoEventosRecebimento::busca_wrapper()::retorno.size(): " + retorno.size() + " TEMPO BUSCA EM MEMORIA E TOUCH: " + (t3 - t2));
		
		// An empty result is signalled by ExcecaoCADObjetoInexistente, never by an empty list.
		if (retorno.isEmpty()){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		// Sorts ascending by weight: weights 3 and 7 give 3 - 7 = -4, so the weight-3 event comes
		// first; Collections.sort is stable, so equal weights keep query order.
		Collections.sort(retorno, new Comparator() {
			public int compare(Object o1, Object o2) {
				EventoRecebimento eventoEntregavel1 = (EventoRecebimento) o1;
				EventoRecebimento eventoEntregavel2 = (EventoRecebimento) o2;
				return (eventoEntregavel1.getPeso() - eventoEntregavel2.getPeso());
			}
		});
		
		t4 = System.currentTimeMillis();
		CSIDebug.println("AcessoEventosRecebimento::busca_wrapper():: TEMPO ORDENACAO: " + (t4 - t3));
		CSIDebug.println("AcessoEventosRecebimento::busca_wrapper():: FIM:: TEMPO TOTAL: " + (t4 - t1));

		return retorno;
	}
	

	// Same search as the three-argument overload, with the extra rule that the event's code must
	// appear in codigos, which is also required.
	private List busca_wrapper(ChaveInteira forma, ChaveString autorizadora,
			Data dataMovimento, List codigos) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal {
		CSIDebug.println("busca_wrapper(" + forma + "," + autorizadora + "," + dataMovimento + ")-INICIO");
		
		if ((forma == null) || (autorizadora == null)
				|| (dataMovimento == null) || (codigos == null)) {
			throw new ExcecaoCADFatal(new ExcecaoParametroInvalido());
		}

		Collection retornoBanco;
		long t1;
		long t2;
		long t3;
		long t4;
		List retorno;

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) { }
				
		
		t1 = System.currentTimeMillis();
		String query = "getDataFimValidade_INDEX() >= \""
				+ dataMovimento.dataToString() + "\"";
		retornoBanco = getAdapterPrincipal().selectQuery(classEventoRecebimento != null ? classEventoRecebimento : (classEventoRecebimento = classForName("com.fensaro.info.planosPagamentos.EventoRecebimento")),
				query);
		
		t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoEventosRecebimento::busca_wrapper()::retornoBanco.size(): " + retornoBanco.size() + " TEMPO: " + (t2 - t1));
		
		retorno = new ArrayList();

		Iterator itEventos = retornoBanco.iterator();
		

		while (itEventos.hasNext()) {
			EventoRecebimento evento = (EventoRecebimento) itEventos.next();
			Periodo validade = evento.getValidade();
			ConjuntoFormaAutorizadora conjFormaAut = evento.getFormasAutorizadora();
			
			ChaveFormaAutorizadora chaveFormaAut = new ChaveFormaAutorizadora(
					forma.toString(), autorizadora.toString());
			Data dataInicio = null;
			Data dataFim = null;

			if (validade != null) {
				dataInicio = validade.getInicio();
				dataFim = validade.getFim();
			}
			
			// contains compares a new Integer by equals, so codigos must hold Integer values; a
			// Long or String with the same number never matches.
			if ((conjFormaAut != null) 
				&& (evento.getHabilitado())
				&& (codigos.contains(new Integer(evento.getCodigo())))		
				&& ((validade == null)
					|| (((dataInicio.depoisSemHora(dataMovimento)) 
						|| (dataInicio.equalsSemHora(dataMovimento))) 
						&& ((dataFim.antesSemHora(dataMovimento)) 
						|| (dataFim.equalsSemHora(dataMovimento))))) 
				&& (conjFormaAut.consulta(chaveFormaAut)) 
				&& (evento.existeDiaDaSemana(dataMovimento.getDiaDaSemana()
						.getCodigo())) 
				&& (estaNoIntervaloDeDiasValidos(evento.getIntervalosDiasMesValido(), dataMovimento))
				)
			{
				if (Transaction.current().getType() == 6)
					touchObjeto(evento);
				
				retorno.add(evento);
			}
		}
		
		t3 = System.currentTimeMillis();
		CSIDebug.println("AcessoEventosRecebimento::busca_wrapper()::retorno.size(): " + retorno.size() + " TEMPO BUSCA EM MEMORIA E TOUCH: " + (t3 - t2));
		
		if (retorno.isEmpty()){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		Collections.sort(retorno, new Comparator() {
			public int compare(Object o1, Object o2) {
				EventoRecebimento eventoEntregavel1 = (EventoRecebimento) o1;
				EventoRecebimento eventoEntregavel2 = (EventoRecebimento) o2;
				return (eventoEntregavel1.getPeso() - eventoEntregavel2.getPeso());
			}
		});
		
		t4 = System.currentTimeMillis();
		CSIDebug.println("AcessoEventosRecebimento::busca_wrapper():: TEMPO ORDENACAO: " + (t4 - t3));
		CSIDebug.println("AcessoEventosRecebimento::busca_wrapper():: FIM:: TEMPO TOTAL: " + (t4 - t1));

		return retorno;
	}

	// Returns true as soon as one interval holds the date's day, bounds inclusive: day 15 against
	// [1,10] then [12,20] fails the first and stops on the second. A null set, a null date or an
	// empty set gives false, so events without intervals are never returned by the searches.
	private boolean estaNoIntervaloDeDiasValidos(ConjuntoIntervaloDias conjIntervaloDias, Data data) {
		boolean estaNoIntervalo = false;
		
		if ((conjIntervaloDias != null) && (data != null)) {
			int diaData = data.getDia();
			Enumeration enumInterDias = conjIntervaloDias.elementos();
			IntervaloDias intervaloDias;
			
			while ((!estaNoIntervalo) && (enumInterDias.hasMoreElements())) {
				intervaloDias = (IntervaloDias)enumInterDias.nextElement();
				
				estaNoIntervalo = 
								(diaData >= intervaloDias.getDiaInicio()) && 
								(diaData <= intervaloDias.getDiaFim());
			}
		} else {
			estaNoIntervalo = false;
		}

		return estaNoIntervalo;
	}

	
	// Starts the principal adapter on the database before the code root.
	protected void startupRoot(Database db) throws ExcecaoCADFatal {
		getAdapterPrincipal().startup(db);
		startupRootCodigo(db);
	}	
	
	// Turns a missing class into NoClassDefFoundError, so the failure surfaces as an Error rather
	// than a checked exception.
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException _ex) {
			throw new NoClassDefFoundError(_ex.getMessage());
		}
	}
}
