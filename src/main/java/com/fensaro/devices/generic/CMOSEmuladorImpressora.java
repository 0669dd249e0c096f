/*
 * Emulates a fiscal printer's persistent memory as a keyed object store, an ArquivoDeObjetos
 * opened with the name emulador.dat, where each counter, total, date, map and per-slot value lives
 * under a short string key. The constructor seeds every key with a starting value when the store
 * is empty, then builds an InformacoesFiscais view bound to this instance. Setters write through
 * the store with an update-or-insert step and, for some fields, push the same value into
 * infoECFEmulada so both hold it. Getters read the store and fall back to a fixed default when a
 * key is absent. Changes to several fields can be grouped between beginTransaction and
 * commitTransaction or rollbackTransaction.
 */
package com.fensaro.devices.generic;

import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;

import java.util.Hashtable;

public class CMOSEmuladorImpressora {
	/**
	 * Keys under which each value is persisted in arqObj. Renaming one leaves values saved under
	 * the old key unread: an existing store is not reseeded, so the getter returns its default
	 * until a setter inserts the new key.
	 */
	private final String FORMA_PGTO_CNV = "FPCNV";
	private final String CODIGO_OPERADOR = "CODOP";
	private final String DATA_ABERT = "DTAB";
	private final String ESTADO_FISCAL = "EFISC";
	private final String NUM_CANC_DIARIO = "NCDIA";
	private final String NUM_CANC_GLOBAL = "NCGL";
	private final String NUMERO_CUPOM = "NCUP";
	private final String NUMERO_REDUCOES = "NRED";
	private final String NUMERO_NFCE_CANCELADA = "NNFCEC";
	private final String TOTAL_VENDA = "TOTV";
	private final String TOTAL_RECEBIDO = "TOTR";
	/**
	 * DESCR_ANF, DESCR_PGTO, VALOR_ANF and VALOR_PGTO are prefixes, not whole keys. The indexed
	 * accessors append a two-digit slot number, so slot 7 of VALOR_PGTO is stored as VPGT07.
	 */
	private final String DESCR_ANF = "DAN";
	private final String DESCR_PGTO = "DPG";
	private final String NUMERO_ANFS = "NANF";
	private final String NUMERO_PGTOS = "NPGT";
	private final String VALOR_ANF = "VANF";
	private final String VALOR_PGTO = "VPGT";
	private final String NUM_ITEM_CF = "NUMIT";
	private final String MAPA_ANF = "MANF";
	private final String MAPA_TRIB = "MTRIB";
	private final String MAPA_MEIOS_PAGAMENTO = "MMPAG";
	private final String TOTAL_TROCO = "TTROC";
	private final String TOTAL_DESCONTO = "TDESC";
	private final String TOTAL_DESCONTO_CUPOM = "TDESCC";
	private final String TOTAL_ACRESCIMO = "TACRE";
	private final String TOTAL_DIA = "TDIA";
	private final String TOTAL_DIA_LIQUIDO = "TDLIQ";
	private final String TOTAL_CANCELAMENTO = "TCANC";
	private final String TOTAL_CANCELAMENTO_CUPOM = "TCANCC";
	private final String GRANDE_TOTAL = "GTOT";
	private final String TOTAL_MEIOS_PAGAMENTO = "TMPAG";
	private final String TOTAL_TRIBUTACAO = "TTRI";
	private final String TOTAL_TRIBUTACAO_CUPOM = "TTRIC";
	private final String TOTALIZOU = "ISTOT";
	private final String ULTIMA_TRIBUTACAO_PRODUTO = "ULTRPR";
	
	

	/**
	 * Backing store for all state. Every accessor goes through it and no value is cached in fields
	 * of this class, so reads always reflect the last write to the store.
	 */
	private ArquivoDeObjetos arqObj;
	/**
	 * Holds part of the same state and is created at the end of the constructor. Setters that
	 * forward to it, apart from setEstadoFiscal, call it without a null check, so they need
	 * construction to have finished.
	 */
	public InformacoesFiscais infoECFEmulada;

	/**
	 * Opens the store and, only when it has no entries, writes the initial value of every key
	 * before creating infoECFEmulada. On a store that already has entries nothing is overwritten,
	 * so saved counters and totals are kept.
	 */
	public CMOSEmuladorImpressora() throws ExcecaoLocal {
		try {
			arqObj = new ArquivoDeObjetos("emulador.dat");
		} catch (ExcecaoErroAcessoArquivo e) {
		} catch (ExcecaoLocal e) {
		}
		

		// Seeding runs only on an empty store. A store with any entry gets no missing keys added
		// here, which is why every getter carries its own default and every setter falls back to
		// insert.
		if (arqObj.estaVazia()) {
			// Estado fiscal inicial:
			arqObj.insereObjeto(ESTADO_FISCAL, new Long(1L));
			// Numero de Cupom inicial:
			arqObj.insereObjeto(NUMERO_CUPOM, new Integer(0));
			// Numero de NFCes canceladas inicial:
			arqObj.insereObjeto(NUMERO_NFCE_CANCELADA, new Integer(0));
			// Numero de formas de pagamento:
			arqObj.insereObjeto(NUMERO_PGTOS, new Integer(0));
			// Numero de ANFs:
			arqObj.insereObjeto(NUMERO_ANFS, new Integer(0));
			// Numero de reducoes:
			arqObj.insereObjeto(NUMERO_REDUCOES, new Integer(0));
			// Numero de Cancelamento Diarios:
			arqObj.insereObjeto(NUM_CANC_DIARIO, new Integer(0));
			// Numero de Cancelamento Globais:
			arqObj.insereObjeto(NUM_CANC_GLOBAL, new Integer(0));
			// Codigo Operador:
			arqObj.insereObjeto(CODIGO_OPERADOR, "000000");
			// Data de abertura:
			arqObj.insereObjeto(DATA_ABERT, new Data(1, 1, 1900)); // Hora não é
																	// tratada.
			// Numero de item CF:
			arqObj.insereObjeto(NUM_ITEM_CF, new Integer(1));
			// Forma de Pagamento Convertida:
			arqObj.insereObjeto(FORMA_PGTO_CNV, new Integer(0));
			// Totalizador de Venda:
			arqObj.insereObjeto(TOTAL_VENDA, CSIBigDecimal.ZERO);
			// Totalizador de Recebimentos:
			arqObj.insereObjeto(TOTAL_RECEBIDO, CSIBigDecimal.ZERO);
			// Mapa de ANFS:
			arqObj.insereObjeto(MAPA_ANF, new Hashtable());
			// Mapa de Tributacao:
			arqObj.insereObjeto(MAPA_TRIB, new Hashtable());
			// Mapa de Meios de Pagamento:
			arqObj.insereObjeto(MAPA_MEIOS_PAGAMENTO, new Hashtable());
			// Total de Troco:
			arqObj.insereObjeto(TOTAL_TROCO, CSIBigDecimal.ZERO);
			// Total de Desconto:
			arqObj.insereObjeto(TOTAL_DESCONTO, CSIBigDecimal.ZERO);
			// Total de Desconto do Cupom:
			arqObj.insereObjeto(TOTAL_DESCONTO_CUPOM, CSIBigDecimal.ZERO);
			// Total de Acrescimo:
			arqObj.insereObjeto(TOTAL_ACRESCIMO, CSIBigDecimal.ZERO);
			// Total do Dia:
			arqObj.insereObjeto(TOTAL_DIA, CSIBigDecimal.ZERO);
			// Total do Dia Liquido:
			arqObj.insereObjeto(TOTAL_DIA_LIQUIDO, CSIBigDecimal.ZERO);
			// Total de Cancelamento:
			arqObj.insereObjeto(TOTAL_CANCELAMENTO, CSIBigDecimal.ZERO);
			// Total de Cancelamento do cupom:
			arqObj.insereObjeto(TOTAL_CANCELAMENTO_CUPOM, CSIBigDecimal.ZERO);
			// Grande Total:
			arqObj.insereObjeto(GRANDE_TOTAL, CSIBigDecimal.ZERO);
			// Total dos Meios de Pagamento:
			arqObj.insereObjeto(TOTAL_MEIOS_PAGAMENTO, new Hashtable());
			// Total dos Tributacoes:
			arqObj.insereObjeto(TOTAL_TRIBUTACAO, new Hashtable());
			// Total dos Tributacoes do cupom:
			arqObj.insereObjeto(TOTAL_TRIBUTACAO_CUPOM, new Hashtable());
			// Informa se o cupom foi totalizado ou nao:
			arqObj.insereObjeto(TOTALIZOU, new Boolean(false));
			// Informa a ultima Tributacao de produto:
			arqObj.insereObjeto(ULTIMA_TRIBUTACAO_PRODUTO, "");
			

			// Seeds 20 slots, 00 through 19, for each of the four indexed prefixes: values start
			// at 0 and descriptions at an empty string. Slots outside this range are not
			// pre-created, so they read as defaults until a setter inserts them.
			String indice;
			for (int i = 0; i < 20; i++) {
				// Zero-pads to two digits: i = 5 gives 05 and i = 15 gives 15. The indexed getters
				// and setters build the same suffix, so all of them must keep this format to reach
				// the same key.
				indice = i < 10 ? ("0" + i) : ("" + i);
				arqObj.insereObjeto(VALOR_ANF + indice, new Long(0));
				arqObj.insereObjeto(VALOR_PGTO + indice, new Long(0));
				arqObj.insereObjeto(DESCR_ANF + indice, "");
				arqObj.insereObjeto(DESCR_PGTO + indice, "");
			} // for
		} // if

		// Created only after seeding; until this line runs, infoECFEmulada is null.
		infoECFEmulada = new InformacoesFiscais(this);

	} // CMOSEmuladorImpressora

	/**
	 * Only delegates to arqObj. Callers that change several fields place the setters between this
	 * call and commitTransaction or rollbackTransaction.
	 */
	public void beginTransaction() throws ExcecaoLocal {
		arqObj.beginTransaction();
	} // beginTransaction

	public void commitTransaction() throws ExcecaoLocal {
		arqObj.commitTransaction();
	} // commitTransaction

	/**
	 * Returns the stored operator code. If the key is absent it returns 1, not the six-zero code
	 * seeded by the constructor.
	 */
	public String getCodigoOperador() throws ExcecaoLocal {
		try {
			return (String) arqObj.recuperaObjeto(CODIGO_OPERADOR);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return "1";
	} // getCodigoOperador

	public void rollbackTransaction() throws ExcecaoLocal {
		arqObj.rollbackTransaction();
	} // rollbackTransaction

	/**
	 * Update-or-insert step used by every setter here. atualizaObjeto is tried first, and when it
	 * reports the key missing with ExcecaoObjetoInexistente the value is inserted instead, so a
	 * setter also creates keys the constructor never seeded.
	 */
	public void setCodigoOperador(String operador) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(CODIGO_OPERADOR, operador);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(CODIGO_OPERADOR, operador);
		}
	} // setCodigoOperador

	/**
	 * The seeded value is 1/1/1900. A missing key gives a Data built by its no-argument
	 * constructor, and that value is not stored.
	 */
	public Data getDataAbertura() throws ExcecaoLocal {
		try {
			return (Data) arqObj.recuperaObjeto(DATA_ABERT);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Data();
	} // getDataAbertura

	/**
	 * Returns the persisted state as a long. The fallback for a missing key is 2, while the
	 * constructor seeds 1.
	 */
	public long getEstadoFiscal() throws ExcecaoLocal {
		try {
			return ((Long) arqObj.recuperaObjeto(ESTADO_FISCAL)).longValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Long(2L).longValue();
	} // getEstadoFiscal

	/**
	 * Reads the stored Integer as an int; a missing key gives 0, the same as the seeded value.
	 */
	public int getNumeroCancelamentosDiarios() throws ExcecaoLocal {
		try {
			Integer i = ((Integer) arqObj.recuperaObjeto(NUM_CANC_DIARIO))
					.intValue();
			return i.intValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 0;
	} // getNumeroCancelamentosDiarios

	public int getNumeroCancelamentosGlobais() throws ExcecaoLocal {
		try {
			Integer i = ((Integer) arqObj.recuperaObjeto(NUM_CANC_GLOBAL))
					.intValue();
			return i.intValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 0;
	} // getNumeroCancelamentosGlobais

	/**
	 * A missing key gives 1 here while the constructor seeds 0, so a freshly seeded store and a
	 * store lacking this key report different numbers.
	 */
	public int getNumeroCupom() throws ExcecaoLocal {
		try {
			Integer i = ((Integer) arqObj.recuperaObjeto(NUMERO_CUPOM))
					.intValue();
			return i.intValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 1;
	} // getNumeroCupom
	
	/**
	 * A missing key gives 1, while the seeded value is 0.
	 */
	public int getNumeroNFCeCancelada() throws ExcecaoLocal {
		try {
			Integer i = ((Integer) arqObj.recuperaObjeto(NUMERO_NFCE_CANCELADA))
					.intValue();
			return i.intValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 1;
	} // getNumeroNFCeCancelada

	/**
	 * A missing key gives 0, matching the seeded value.
	 */
	public int getNumeroReducoes() throws ExcecaoLocal {
		try {
			Integer i = ((Integer) arqObj.recuperaObjeto(NUMERO_REDUCOES))
					.intValue();
			return i.intValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 0;
	} // getNumeroReducoes

	/**
	 * Updates the store only. infoECFEmulada is not given the new date, unlike the values passed
	 * on by setEstadoFiscal or setNumeroCupom.
	 */
	public void setDataAbertura(Data dt) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(DATA_ABERT, dt);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(DATA_ABERT, dt);
		}
	} // setDataAbertura

	/**
	 * Persists first, then passes the state to infoECFEmulada and logs it with a debug line. The
	 * null check lets this run even before the constructor has assigned infoECFEmulada.
	 */
	public void setEstadoFiscal(long estado) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(ESTADO_FISCAL, new Long(estado));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(ESTADO_FISCAL, new Long(estado));
		}
		if (infoECFEmulada != null) {
			CSIDebug.println("Atualizando estado fiscal "+estado+" no infoECFEmulada.");
			infoECFEmulada.setEstadoFiscal(estado);
		}
	} // setEstadoFiscal

	/**
	 * Store only; this counter is not passed to infoECFEmulada.
	 */
	public void setNumeroCancelamentosDiarios(int numCancDiarios)
			throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(NUM_CANC_DIARIO, new Integer(numCancDiarios));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(NUM_CANC_DIARIO, new Integer(numCancDiarios));
		}
	} // setNumeroCancelamentosDiarios

	/**
	 * Store only, like the daily counter.
	 */
	public void setNumeroCancelamentosGlobais(int numCancGlobais)
			throws ExcecaoLocal {
		try {
			arqObj
					.atualizaObjeto(NUM_CANC_GLOBAL, new Integer(
							numCancGlobais));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(NUM_CANC_GLOBAL, new Integer(numCancGlobais));
		}
	} // setNumeroCancelamentosGlobais

	/**
	 * Persists the number, then passes it to infoECFEmulada. If the store call throws
	 * ExcecaoLocal, infoECFEmulada keeps its old value.
	 */
	public void setNumeroCupom(int numCupom) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(NUMERO_CUPOM, new Integer(numCupom));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(NUMERO_CUPOM, new Integer(numCupom));
		}
		infoECFEmulada.setNumeroCupom(numCupom);
	} // setNumeroCupom
	
	
	/**
	 * Persists, then passes the value to infoECFEmulada through setNFCeCanceladas.
	 */
	public void setNumeroNFCeCancelada(int numeroNFCeCancelada) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(NUMERO_NFCE_CANCELADA, new Integer(numeroNFCeCancelada));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(NUMERO_NFCE_CANCELADA, new Integer(numeroNFCeCancelada));
		}
		infoECFEmulada.setNFCeCanceladas(numeroNFCeCancelada);
	} // setNumeroNFCeCancelada

	/**
	 * Persists, then passes the count to infoECFEmulada.
	 */
	public void setNumeroReducoes(int numRed) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(NUMERO_REDUCOES, new Integer(numRed));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(NUMERO_REDUCOES, new Integer(numRed));
		}
		infoECFEmulada.setNumeroReducoes(numRed);
	} // setNumeroReducoes

	/**
	 * Reads the description of slot ind using the zero-padded suffix, so ind = 3 reads DAN03. A
	 * slot that was never stored gives an empty string.
	 */
	public String getDescricaoANF(int ind) throws ExcecaoLocal {
		try {
			String indice = ind < 10 ? ("0" + ind) : ("" + ind);
			return (String) arqObj.recuperaObjeto(DESCR_ANF + indice);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return "";
	} // getDescricaoANF

	/**
	 * Same slot lookup as getDescricaoANF, under the DPG prefix. The index is printed to standard
	 * output before the lookup.
	 */
	public String getDescricaoFormaPagamento(int ind) throws ExcecaoLocal {
		try {
			System.out.println("Forma de pgto #" + ind);
			String indice = ind < 10 ? ("0" + ind) : ("" + ind);
			return (String) arqObj.recuperaObjeto(DESCR_PGTO + indice);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return "";
	} // getDescricaoFormaPagamento

	/**
	 * Count as last stored by setNumeroANFs. It is kept apart from the slots, and nothing here
	 * ties it to how many slots hold values.
	 */
	public int getNumeroANFs() throws ExcecaoLocal {
		try {
			Integer i = ((Integer) arqObj.recuperaObjeto(NUMERO_ANFS))
					.intValue();
			return i.intValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 0;
	} // getNumeroANFs

	/**
	 * Count as last stored by setNumeroFormasPagamento; like the ANF count, it is independent of
	 * the slots.
	 */
	public int getNumeroFormasPagamento() throws ExcecaoLocal {
		try {
			Integer i = ((Integer) arqObj.recuperaObjeto(NUMERO_PGTOS))
					.intValue();
			return i.intValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 0;
	} // getNumeroFormasPagamento

	/**
	 * Slot values are longs, so ind = 12 reads VANF12. A missing slot gives 0.
	 */
	public long getValorANF(int ind) throws ExcecaoLocal {
		try {
			String indice = ind < 10 ? ("0" + ind) : ("" + ind);
			return ((Long) arqObj.recuperaObjeto(VALOR_ANF + indice))
					.longValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 0L;
	} // getValorANF

	/**
	 * ind = 4 reads VPGT04; a missing slot gives 0.
	 */
	public long getValorFormaPagamento(int ind) throws ExcecaoLocal {
		try {
			String indice = ind < 10 ? ("0" + ind) : ("" + ind);
			return ((Long) arqObj.recuperaObjeto(VALOR_PGTO + indice))
					.longValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 0L;
	} // getValorFormaPagamento

	/**
	 * Prints the slot number, then updates or inserts. An index of 100 or more gives a three-digit
	 * suffix, a key outside the seeded 00 to 19 range, which the catch branch then inserts.
	 */
	public void setDescricaoANF(int ind, String descr) throws ExcecaoLocal {
		System.out.println("DEscr ANF#" + ind);
		String indice = ind < 10 ? ("0" + ind) : ("" + ind);
		try {
			arqObj.atualizaObjeto(DESCR_ANF + indice, descr);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(DESCR_ANF + indice, descr);
		}
	} // setDescricaoANF

	/**
	 * Same suffix rule as setDescricaoANF, under the DPG prefix, without the console print.
	 */
	public void setDescricaoFormaPagamento(int ind, String descr)
			throws ExcecaoLocal {
		String indice = ind < 10 ? ("0" + ind) : ("" + ind);
		try {
			arqObj.atualizaObjeto(DESCR_PGTO + indice, descr);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(DESCR_PGTO + indice, descr);
		}
	} // setDescricaoFormaPagamento

	/**
	 * Store only; it neither adds nor clears slots.
	 */
	public void setNumeroANFs(int numANFs) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(NUMERO_ANFS, new Integer(numANFs));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(NUMERO_ANFS, new Integer(numANFs));
		}
	} // setNumeroANFs

	/**
	 * Store only; the payment slots are left unchanged.
	 */
	public void setNumeroFormasPagamento(int numPgtos) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(NUMERO_PGTOS, new Integer(numPgtos));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(NUMERO_PGTOS, new Integer(numPgtos));
		}
	} // setNumeroFormasPagamento

	/**
	 * Stores the slot value as a boxed long. It is not passed to infoECFEmulada.
	 */
	public void setValorANF(int ind, long valor) throws ExcecaoLocal {
		String indice = ind < 10 ? ("0" + ind) : ("" + ind);
		try {
			arqObj.atualizaObjeto(VALOR_ANF + indice, new Long(valor));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(VALOR_ANF + indice, new Long(valor));
		}
	} // setValorANF

	/**
	 * Same as setValorANF, under the VPGT prefix.
	 */
	public void setValorFormaPagamento(int ind, long valor) throws ExcecaoLocal {
		String indice = ind < 10 ? ("0" + ind) : ("" + ind);
		try {
			arqObj.atualizaObjeto(VALOR_PGTO + indice, new Long(valor));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(VALOR_PGTO + indice, new Long(valor));
		}
	} // setValorFormaPagamento

	/**
	 * Stores the value object as given; it is not passed to infoECFEmulada.
	 */
	public void setTotalVenda(CSIBigDecimal val) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_VENDA, val);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_VENDA, val);
		}
	} // setTotalVenda

	/**
	 * Store only, like setTotalVenda.
	 */
	public void setTotalRecebido(CSIBigDecimal val) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_RECEBIDO, val);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_RECEBIDO, val);
		}
	} // setTotalRecebido

	/**
	 * Replaces the whole map stored under MAPA_TRIB, then hands the same map reference to
	 * infoECFEmulada.
	 */
	public void setMapaTributacao(Hashtable mapa) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(MAPA_TRIB, mapa);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(MAPA_TRIB, mapa);
		}
		infoECFEmulada.setMapaTributacao(mapa);
	} // setMapaTributacao

	/**
	 * Stores the map, then passes the same reference to infoECFEmulada.
	 */
	public void setMapaMeiosPagamento(Hashtable mapa) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(MAPA_MEIOS_PAGAMENTO, mapa);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(MAPA_MEIOS_PAGAMENTO, mapa);
		}
		infoECFEmulada.setMapaMeiosPagamento(mapa);
	} // setMapaMeiosPagamento

	/**
	 * Passed on to infoECFEmulada through setMapaTotalMeiosPagamento.
	 */
	public void setTotalMeiosPagamento(Hashtable mapa) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_MEIOS_PAGAMENTO, mapa);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_MEIOS_PAGAMENTO, mapa);
		}
		infoECFEmulada.setMapaTotalMeiosPagamento(mapa);
	} // setTotalMeiosPagamento

	/**
	 * Passed on to infoECFEmulada through setMapaTotalTributacoes.
	 */
	public void setTotalTributacao(Hashtable mapa) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_TRIBUTACAO, mapa);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_TRIBUTACAO, mapa);
		}
		infoECFEmulada.setMapaTotalTributacoes(mapa);
	} // setTotalTributacao
	
	/**
	 * The per-coupon tax map is only stored. Unlike setTotalTributacao, it is not passed to
	 * infoECFEmulada.
	 */
	public void setTotalTributacaoCupom(Hashtable mapa) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_TRIBUTACAO_CUPOM, mapa);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_TRIBUTACAO_CUPOM, mapa);
		}
	} // setTotalTributacaoCupom

	/**
	 * Takes a Boolean object; on read, a missing key counts as false.
	 */
	public void setTotalizou(Boolean totalizou) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTALIZOU, totalizou);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTALIZOU, totalizou);
		}
	} // setTotalizou

	/**
	 * Persists, then passes the amount to infoECFEmulada.
	 */
	public void setTotalTroco(CSIBigDecimal troco) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_TROCO, troco);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_TROCO, troco);
		}
		infoECFEmulada.setTotalTroco(troco);
	} // setTotalTroco

	/**
	 * Persists, then passes the amount to infoECFEmulada.
	 */
	public void setTotalDesconto(CSIBigDecimal desconto) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_DESCONTO, desconto);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_DESCONTO, desconto);
		}
		infoECFEmulada.setTotalDesconto(desconto);
	} // setTotalDesconto
	
	/**
	 * Store only; the coupon discount is not passed to infoECFEmulada, unlike setTotalDesconto.
	 */
	public void setTotalDescontoCupom(CSIBigDecimal desconto) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_DESCONTO_CUPOM, desconto);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_DESCONTO_CUPOM, desconto);
		}
	} // setTotalDescontoCupom
	
	/**
	 * Persists, then passes the amount to infoECFEmulada.
	 */
	public void setTotalAcrescimo(CSIBigDecimal acrescimo) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_ACRESCIMO, acrescimo);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_ACRESCIMO, acrescimo);
		}
		infoECFEmulada.setTotalAcrescimo(acrescimo);
	} // setTotalAcrescimo

	/**
	 * Persists, then passes the amount to infoECFEmulada.
	 */
	public void setTotalDia(CSIBigDecimal totalDia) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_DIA, totalDia);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_DIA, totalDia);
		}
		infoECFEmulada.setTotalDia(totalDia);
	} // setTotalDia

	/**
	 * Persists, then passes the amount to infoECFEmulada.
	 */
	public void setTotalDiaLiquido(CSIBigDecimal totalDiaLiquido)
			throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_DIA_LIQUIDO, totalDiaLiquido);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_DIA_LIQUIDO, totalDiaLiquido);
		}
		infoECFEmulada.setTotalDiaLiquido(totalDiaLiquido);
	} // setTotalDiaLiquido

	/**
	 * Persists, then passes the amount to infoECFEmulada.
	 */
	public void setTotalCancelamento(CSIBigDecimal totalCancelamento)
			throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_CANCELAMENTO, totalCancelamento);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_CANCELAMENTO, totalCancelamento);
		}
		infoECFEmulada.setTotalCancelamento(totalCancelamento);
	} // setTotalCancelamento
	
	/**
	 * Store only; unlike setTotalCancelamento, the value is not passed to infoECFEmulada.
	 */
	public void setTotalCancelamentoCupom(CSIBigDecimal totalCancelamento)
			throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(TOTAL_CANCELAMENTO_CUPOM, totalCancelamento);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(TOTAL_CANCELAMENTO_CUPOM, totalCancelamento);
		}
	} // setTotalCancelamentoCupom

	/**
	 * Persists, then passes the amount to infoECFEmulada. getGrandeTotal falls back to
	 * CSIBigDecimal.UM when the key is missing.
	 */
	public void setGrandeTotal(CSIBigDecimal grandeTotal) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(GRANDE_TOTAL, grandeTotal);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(GRANDE_TOTAL, grandeTotal);
		}
		infoECFEmulada.setGrandeTotal(grandeTotal);
	} // setGrandeTotal

	/**
	 * Persists the map, then passes the same reference to infoECFEmulada.
	 */
	public void setMapaANF(Hashtable mapa) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(MAPA_ANF, mapa);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(MAPA_ANF, mapa);
		}
		infoECFEmulada.setMapaANF(mapa);
	} // setMapaANF
	
	/**
	 * A missing key gives CSIBigDecimal.ZERO, matching the seeded value.
	 */
	public CSIBigDecimal getTotalVenda() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_VENDA);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalVenda

	/**
	 * Returns whatever Hashtable the store yields. A missing key gives a new empty table that is
	 * not saved, so changes to it are lost unless it is passed to setMapaANF.
	 */
	public Hashtable getMapaANF() throws ExcecaoLocal {
		try {
			return (Hashtable) arqObj.recuperaObjeto(MAPA_ANF);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Hashtable();
	} // getMapaANF

	/**
	 * Same fallback as getMapaANF; store changes through setMapaTributacao.
	 */
	public Hashtable getMapaTributacao() throws ExcecaoLocal {
		try {
			return (Hashtable) arqObj.recuperaObjeto(MAPA_TRIB);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Hashtable();
	} // getMapaTributacao

	/**
	 * Same fallback as getMapaANF; store changes through setMapaMeiosPagamento.
	 */
	public Hashtable getMapaMeiosPagamento() throws ExcecaoLocal {
		try {
			return (Hashtable) arqObj.recuperaObjeto(MAPA_MEIOS_PAGAMENTO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Hashtable();
	} // getMapaMeiosPagamento

	/**
	 * A missing key gives a new, unsaved empty table.
	 */
	public Hashtable getTotalMeiosPagamento() throws ExcecaoLocal {
		try {
			return (Hashtable) arqObj.recuperaObjeto(TOTAL_MEIOS_PAGAMENTO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Hashtable();
	} // getTotalMeiosPagamento

	/**
	 * A missing key gives a new, unsaved empty table.
	 */
	public Hashtable getTotalTributacao() throws ExcecaoLocal {
		try {
			return (Hashtable) arqObj.recuperaObjeto(TOTAL_TRIBUTACAO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Hashtable();
	} // getTotalTributacao
	
	/**
	 * A missing key gives a new, unsaved empty table.
	 */
	public Hashtable getTotalTributacaoCupom() throws ExcecaoLocal {
		try {
			return (Hashtable) arqObj.recuperaObjeto(TOTAL_TRIBUTACAO_CUPOM);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Hashtable();
	} // getTotalTributacaoCupom

	/**
	 * A missing key reads as false, matching the seeded value.
	 */
	public Boolean isTotalizou() throws ExcecaoLocal {
		try {
			return (Boolean) arqObj.recuperaObjeto(TOTALIZOU);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return new Boolean(false);
	} // isTotalizou

	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalTroco() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_TROCO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalTroco

	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalDesconto() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_DESCONTO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalDesconto
	
	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalDescontoCupom() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_DESCONTO_CUPOM);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalDescontoCupom

	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalAcrescimo() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_ACRESCIMO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalAcrescimo

	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalDia() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_DIA);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalDia

	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalDiaLiquido() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_DIA_LIQUIDO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalDiaLiquido

	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalCancelamento() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_CANCELAMENTO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalCancelamento
	
	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalCancelamentoCupom() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_CANCELAMENTO_CUPOM);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalCancelamentoCupom

	/**
	 * A missing key gives CSIBigDecimal.UM, unlike every other total here, which falls back to
	 * ZERO; the seeded value is ZERO.
	 */
	public CSIBigDecimal getGrandeTotal() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(GRANDE_TOTAL);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.UM;
	} // getGrandeTotal

	/**
	 * A missing key gives ZERO.
	 */
	public CSIBigDecimal getTotalRecebido() throws ExcecaoLocal {
		try {
			return (CSIBigDecimal) arqObj.recuperaObjeto(TOTAL_RECEBIDO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return CSIBigDecimal.ZERO;
	} // getTotalRecebido

	/**
	 * Seeded at 1 by the constructor; store only.
	 */
	public void setNumeroItemCF(int numItemCF) throws ExcecaoLocal {
		try {
			arqObj.atualizaObjeto(NUM_ITEM_CF, new Integer(numItemCF));
		} catch (ExcecaoObjetoInexistente e) {
			arqObj.insereObjeto(NUM_ITEM_CF, new Integer(numItemCF));
		}
	} // setNumeroItemCF

	/**
	 * A missing key gives 0, although the seeded start is 1.
	 */
	public int getNumeroItemCF() throws ExcecaoLocal {
		try {
			Integer i = ((Integer) arqObj.recuperaObjeto(NUM_ITEM_CF))
					.intValue();
			return i.intValue();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return 0;
	} // getNumeroItemCF

	/**
	 * Store only; it is not passed to infoECFEmulada.
	 */
	public void setUltimaTributacaoProduto(
			String ultimaTributacaoProduto) throws ExcecaoLocal {
		try {
			arqObj
					.atualizaObjeto(ULTIMA_TRIBUTACAO_PRODUTO,
							ultimaTributacaoProduto);
		} catch (ExcecaoObjetoInexistente e) {
			arqObj
					.insereObjeto(ULTIMA_TRIBUTACAO_PRODUTO,
							ultimaTributacaoProduto);
		}
	} // setUltimaTributacaoProduto

	/**
	 * A missing key gives an empty string, the same as the seeded value.
	 */
	public String getUltimaTributacaoProduto() throws ExcecaoLocal {
		try {
			return (String) arqObj
					.recuperaObjeto(ULTIMA_TRIBUTACAO_PRODUTO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		return "";
	} // getUltimaTributacaoProduto

} // CMOSEmuladorImpressora
