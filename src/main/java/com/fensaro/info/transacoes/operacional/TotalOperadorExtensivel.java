/*
 * Extends an operator's running totals with two extra keyed sets of withdrawal totals, CCB and
 * Finivest, kept as slots 0 and 1 of a persisted Object array. The include, update, find, check
 * and delete methods build a string key from the payment form and the currency, with or without an
 * operation type, and pass it to the matching set. getDado copies the inherited totals and both
 * sets into a DadoTotalOperador. The ObjectStore hooks, with the companion ClassInfo, load, save
 * and clear the three arrays, while the accessors fetch before reading and dirty before writing.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.Enumeration;
import java.util.Vector;

public class TotalOperadorExtensivel extends TotalOperador implements Persistente {


	private static final long serialVersionUID = 5368291144284944554L;

	private boolean[] atributosBooleanos;

	private long[] atributosLong;

	/**
	 * Array field 3 of the persistent layout; slot SANGRIA_CCB holds the CCB set and slot
	 * SANGRIA_FINIVEST the Finivest set, both ConjuntoTotalRecebimento instances created by
	 * inicializarArrays.
	 */
	private Object[] atributosObject;

	/**
	 * Index into atributosObject; it must differ from SANGRIA_FINIVEST and stay below the array
	 * length of 2 set in inicializarArrays.
	 */
	private static int SANGRIA_CCB = 0;
	
	private static int SANGRIA_FINIVEST = 1;
	
	/**
	 * inicializarArrays runs after super so that both sets exist, empty, before any accessor casts
	 * their slot.
	 */
	public TotalOperadorExtensivel(String operador) throws ExcecaoUsuarioInvalido{
		super(operador);
		inicializarArrays();
	}

	/**
	 * The float is stored through the superclass before the two empty sets are created.
	 */
	public TotalOperadorExtensivel(String operador, CSIBigDecimal fundoTroco) throws ExcecaoUsuarioInvalido{
		super(operador);
		super.setFundoTroco(fundoTroco);
		inicializarArrays();
	}
	
	/**
	 * Equal only when the other object is also this class, the inherited state matches, and both
	 * the CCB and Finivest sets compare equal through Procedimentos.compara.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof TotalOperadorExtensivel)) return false;
		TotalOperadorExtensivel tr = (TotalOperadorExtensivel) obj;
		if ( super.equals(obj) &&
			Procedimentos.compara(this.getTotaisSangriasCCB(),tr.getTotaisSangriasCCB()) &&
			Procedimentos.compara(this.getTotaisSangriasFinivest(),tr.getTotaisSangriasFinivest())) return true;
		return false;

	}
	
	public String getChaveString() {
		return getChave().toString();
	}
	
	/**
	 * Builds a transfer object field by field; any collection that is null is left unset, while
	 * the first-entry flag is always copied.
	 */
	public DadoTotalOperador getDado() {
		DadoTotalOperador dados = new DadoTotalOperador();
		if (getOperador() != null) {
			DadoString dadoOperador = new DadoString();
			dadoOperador.setValor(getOperador());
			dados.setOperador(dadoOperador);
		}
		if (getFundoTroco() != null) {
			DadoCSIBigDecimal dadoFundoTroco = new DadoCSIBigDecimal();
			dadoFundoTroco.setValor(getFundoTroco());
			dados.setFundoTroco(dadoFundoTroco);
		}
		DadoBoolean dadoPrimeiraEntrada = new DadoBoolean();
		dadoPrimeiraEntrada.setValor(getPrimeiraEntrada());
		dados.setPrimeiraEntrada(dadoPrimeiraEntrada);
		// Operation totals convert themselves through getDadoOpcaoVetor, while the withdrawal and
		// loyalty totals below are each wrapped in a new option object.
		if (getTotaisOperacoes() != null) {
			DadoVetor dadoVetorTotaisOperacoes = new DadoVetor();
			Vector vectorTotaisOperacoes = new Vector();
			Enumeration enumerationTotaisOperacoes = getTotaisOperacoes().elementos();
			while (enumerationTotaisOperacoes.hasMoreElements()) {
				DadoOpcaoVetorTotalOperacao dadoOpcaoVetorTotaisOperacoes = ((TotalOperacao)enumerationTotaisOperacoes.nextElement()).getDadoOpcaoVetor();
				vectorTotaisOperacoes.add(dadoOpcaoVetorTotaisOperacoes);
			}				
			dadoVetorTotaisOperacoes.setValor(vectorTotaisOperacoes);
			dados.setTotaisOperacoes(dadoVetorTotaisOperacoes);
		}
		if (getTotaisSangrias() != null) {
			DadoVetor dadoVetorTotaisSangrias = new DadoVetor();
			Vector vectorTotaisSangrias = new Vector();
			Enumeration enumerationTotaisSangrias = getTotaisSangrias().elementos();
			while (enumerationTotaisSangrias.hasMoreElements()) {
				DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrias = new DadoOpcaoVetorTotalRecebimento();
				dadoOpcaoVetorTotaisSangrias.setValor((TotalRecebimento)enumerationTotaisSangrias.nextElement());
				vectorTotaisSangrias.add(dadoOpcaoVetorTotaisSangrias);
			}				
			dadoVetorTotaisSangrias.setValor(vectorTotaisSangrias);
			dados.setTotaisSangrias(dadoVetorTotaisSangrias);
		}
		if (getTotaisFidelizacao() != null) {
			DadoVetor dadoVetorTotaisFidelizacao = new DadoVetor();
			Vector vectorTotaisFidelizacao = new Vector();
			Enumeration enumerationTotaisFidelizacao = getTotaisFidelizacao().elementos();
			while (enumerationTotaisFidelizacao.hasMoreElements()) {
				DadoOpcaoVetorTotalFidelizacao dadoOpcaoVetorTotaisFidelizacao = new DadoOpcaoVetorTotalFidelizacao();
				dadoOpcaoVetorTotaisFidelizacao.setValor((TotalFidelizacao)enumerationTotaisFidelizacao.nextElement());
				vectorTotaisFidelizacao.add(dadoOpcaoVetorTotaisFidelizacao);
			}				
			dadoVetorTotaisFidelizacao.setValor(vectorTotaisFidelizacao);
			dados.setTotaisFidelizacao(dadoVetorTotaisFidelizacao);			
		}
		// The CCB and Finivest sets are wrapped exactly like the plain withdrawal set, each into
		// its own field of the result.
		if (getTotaisSangriasCCB() != null) {
			DadoVetor dadoVetorTotaisSangrias = new DadoVetor();
			Vector vectorTotaisSangrias = new Vector();
			Enumeration enumerationTotaisSangrias = getTotaisSangriasCCB().elementos();
			while (enumerationTotaisSangrias.hasMoreElements()) {
				DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrias = new DadoOpcaoVetorTotalRecebimento();
				dadoOpcaoVetorTotaisSangrias.setValor((TotalRecebimento)enumerationTotaisSangrias.nextElement());
				vectorTotaisSangrias.add(dadoOpcaoVetorTotaisSangrias);
			}				
			dadoVetorTotaisSangrias.setValor(vectorTotaisSangrias);
			dados.setTotaisSangriasCCB(dadoVetorTotaisSangrias);
		}
		if (getTotaisSangriasFinivest() != null) {
			DadoVetor dadoVetorTotaisSangrias = new DadoVetor();
			Vector vectorTotaisSangrias = new Vector();
			Enumeration enumerationTotaisSangrias = getTotaisSangriasFinivest().elementos();
			while (enumerationTotaisSangrias.hasMoreElements()) {
				DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrias = new DadoOpcaoVetorTotalRecebimento();
				dadoOpcaoVetorTotaisSangrias.setValor((TotalRecebimento)enumerationTotaisSangrias.nextElement());
				vectorTotaisSangrias.add(dadoOpcaoVetorTotaisSangrias);
			}				
			dadoVetorTotaisSangrias.setValor(vectorTotaisSangrias);
			dados.setTotaisSangriasFinivest(dadoVetorTotaisSangrias);			
		}		
		return dados;
	}
	
	
	
	public static void main(String[] args) {
	}

	/**
	 * Replaces any entry with the same key: deleting first lets inclui succeed, and a missing
	 * entry just means a plain insert, since both exceptions are ignored.
	 */
	public void atualizaTotalSangriaCCB (final TotalRecebimento totalSangria) {
		try {
			getTotaisSangriasCCB().deleta(totalSangria.getChave());
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getTotaisSangriasCCB().inclui(totalSangria);
		} catch (ExcecaoObjetoJaExistente e) {
		}
	}
	
	/**
	 * Same delete-then-insert replacement as the CCB version, on the Finivest set.
	 */
	public void atualizaTotalSangriaFinivest (final TotalRecebimento totalSangria) {
		try {
			getTotaisSangriasFinivest().deleta(totalSangria.getChave());
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getTotaisSangriasFinivest().inclui(totalSangria);
		} catch (ExcecaoObjetoJaExistente e) {
		}
	}

	/**
	 * The key is the payment form's text followed by the currency, so a form printing "DIN" with
	 * currency "R$" looks up "DINR$"; a null currency is appended as "null".
	 */
	public TotalRecebimento buscaTotalSangriaCCB (final Chave formaRecebimento,
					final String moeda) throws ExcecaoObjetoInexistente {
		ChaveString chave =
			new ChaveString(new StringBuffer(String.valueOf(formaRecebimento.toString())).append(moeda).toString());
		return getTotaisSangriasCCB().busca(chave);
	}

	/**
	 * Appends the operation type after the currency, so this finds only entries stored under the
	 * three-part key, not those found by the two-argument form.
	 */
	public TotalRecebimento buscaTotalSangriaCCB (final Chave formaRecebimento,
							final String moeda,
							final String tipoDeOperacao)
													throws ExcecaoObjetoInexistente {
		ChaveString chave =
			new ChaveString(
				new StringBuffer(String.valueOf(formaRecebimento.toString()))
					.append(moeda)
					.append(tipoDeOperacao)
					.toString());
		return getTotaisSangriasCCB().busca(chave);
	}

	public TotalRecebimento buscaTotalSangriaFinivest (final Chave formaRecebimento,
				final String moeda) throws ExcecaoObjetoInexistente {
		ChaveString chave =
			new ChaveString(new StringBuffer(String.valueOf(formaRecebimento.toString())).append(moeda).toString());
		return getTotaisSangriasFinivest().busca(chave);
	}

	/**
	 * Same three-part key as the CCB lookup, searched in the Finivest set.
	 */
	public TotalRecebimento buscaTotalSangriaFinivets (final Chave formaRecebimento,
											final String moeda,
											final String tipoDeOperacao)
													throws ExcecaoObjetoInexistente {
		ChaveString chave =
			new ChaveString(
				new StringBuffer(String.valueOf(formaRecebimento.toString()))
					.append(moeda)
					.append(tipoDeOperacao)
					.toString());
		return getTotaisSangriasFinivest().busca(chave);
	}

	/**
	 * Reports presence as a boolean instead of throwing ExcecaoObjetoInexistente like the busca
	 * methods.
	 */
	public boolean consultaTotalSangriaCCB (final Chave formaRecebimento, final String moeda) {
		ChaveString chave =
			new ChaveString(new StringBuffer(String.valueOf(formaRecebimento.toString())).append(moeda).toString());
		return getTotaisSangriasCCB().consulta(chave);
	}

	public boolean consultaTotalSangriaCCB (final Chave formaRecebimento,
						final String moeda,
						final String tipoDeOperacao) {
		ChaveString chave =
			new ChaveString(
				new StringBuffer(String.valueOf(formaRecebimento.toString()))
					.append(moeda)
					.append(tipoDeOperacao)
					.toString());
		return getTotaisSangriasCCB().consulta(chave);
	}

	public boolean consultaTotalSangriaFinivest (final Chave formaRecebimento, 
					final String moeda) {
		ChaveString chave =
			new ChaveString(new StringBuffer(String.valueOf(formaRecebimento.toString())).append(moeda).toString());
		return getTotaisSangriasFinivest().consulta(chave);
	}

	public boolean consultaTotalSangriaFinivest (final Chave formaRecebimento,
												final String moeda,
												final String tipoDeOperacao) {
		ChaveString chave =
			new ChaveString(
				new StringBuffer(String.valueOf(formaRecebimento.toString()))
					.append(moeda)
					.append(tipoDeOperacao)
					.toString());
		return getTotaisSangriasFinivest().consulta(chave);
	}

	/**
	 * Throws ExcecaoObjetoInexistente when no entry has the two-part key.
	 */
	public void excluiTotalSangriaCCB (final Chave formaRecebimento, final String moeda) throws ExcecaoObjetoInexistente{
		Chave chave = new ChaveString(new StringBuffer(String.valueOf(formaRecebimento.toString())).append(moeda).toString());
		getTotaisSangriasCCB().deleta(chave);
	}

	public void excluiTotalSangriaCCB(final Chave formaRecebimento, 
				final String moeda, 
				final String tipoDeOperacao) throws ExcecaoObjetoInexistente{
		Chave chave = new ChaveString(new StringBuffer(String.valueOf(formaRecebimento.toString())).append(moeda).append(tipoDeOperacao).toString());
		getTotaisSangriasCCB().deleta(chave);
	}

	public void excluiTotalSangriaFinivest (final Chave formaRecebimento, final String moeda) throws ExcecaoObjetoInexistente{
		Chave chave = new ChaveString(new StringBuffer(String.valueOf(formaRecebimento.toString())).append(moeda).toString());
		getTotaisSangriasFinivest().deleta(chave);
	}

	public void excluiTotalSangriaFinivest (final Chave formaRecebimento,
								final String moeda,
								final String tipoDeOperacao) throws ExcecaoObjetoInexistente{
		Chave chave =
			new ChaveString(
				new StringBuffer(String.valueOf(formaRecebimento.toString())).append(moeda).append(tipoDeOperacao).toString());
		getTotaisSangriasFinivest().deleta(chave);
	}

	/**
	 * Fetches this object when its state flag is negative, then fetches the array itself before
	 * reading the CCB slot.
	 */
	public ConjuntoTotalRecebimento getTotaisSangriasCCB() {
		if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
		}

		Object[] theObjects = atributosObject;
		com.odi.ObjectStore.fetch(theObjects);
		return ((ConjuntoTotalRecebimento)theObjects[SANGRIA_CCB]);
	}

	public ConjuntoTotalRecebimento getTotaisSangriasFinivest() {
		if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
		}

		Object[] theObjects = atributosObject;
		com.odi.ObjectStore.fetch(theObjects);
		return ((ConjuntoTotalRecebimento)theObjects[SANGRIA_FINIVEST]);
	}

	/**
	 * Unlike atualizaTotalSangriaCCB, a duplicate key raises ExcecaoObjetoJaExistente to the
	 * caller.
	 */
	public void incluiTotalSangriaCCB (final TotalRecebimento totalSangria) throws ExcecaoObjetoJaExistente {
		getTotaisSangriasCCB().inclui(totalSangria);
	}

	public void incluiTotalSangriaFinivets (final TotalRecebimento totalSangria) 
			throws ExcecaoObjetoJaExistente {
		getTotaisSangriasFinivest().inclui(totalSangria);
	}

	/**
	 * Replaces the Object array with a new one holding two empty sets, marking the array modified
	 * before each slot is written.
	 */
	public void inicializarArrays() {
		//Initialize all arrays.
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		atributosObject = new Object[2];
		com.odi.ObjectStore.dirty(atributosObject);
		atributosObject[SANGRIA_CCB] = new ConjuntoTotalRecebimento();
		com.odi.ObjectStore.dirty(atributosObject);
		atributosObject[SANGRIA_FINIVEST] = new ConjuntoTotalRecebimento();
	}

	public Enumeration listaTotaisSangriasCCB() {
		return this.getTotaisSangriasCCB().elementos();
	}

	public Enumeration listaTotaisSangriasFinivest() {
		return this.getTotaisSangriasFinivest().elementos();
	}

	/**
	 * The array is marked modified before the slot is overwritten, so the new set is written back
	 * on flush.
	 */
	public void setTotaisSangriasCCB(ConjuntoTotalRecebimento conj) {
		if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
		}
		
		Object[] theObjects = atributosObject;
		com.odi.ObjectStore.dirty(theObjects);
		theObjects[SANGRIA_CCB] = conj;
	}

	public void setTotaisSangriasFinivest(ConjuntoTotalRecebimento conj) {
		if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
		}
		
		Object[] theObjects = atributosObject;
		com.odi.ObjectStore.dirty(theObjects);
		theObjects[SANGRIA_FINIVEST] = conj;
	}


	/**
	 * Looked up by the fully qualified class name, which must match this class's package and name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel");

	/**
	 * Restores array fields 1, 2 and 3 from the stored object, then lets the superclass restore
	 * its own fields.
	 */
	public void initializeContents(GenericObject go){
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		atributosBooleanos = (boolean[])go.getArrayField(1,myClassInfo);
		atributosLong = (long[])go.getArrayField(2,myClassInfo);
		atributosObject = (Object[])go.getArrayField(3,myClassInfo);
		super.initializeContents(go);
	}
	
	/**
	 * Writes the arrays back using the same field numbers as initializeContents, then the
	 * superclass fields.
	 */
	public void flushContents(GenericObject go){
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		go.setArrayField(1,atributosBooleanos,myClassInfo);
		go.setArrayField(2,atributosLong,myClassInfo);
		go.setArrayField(3,atributosObject,myClassInfo);
		super.flushContents(go);
	}

	/**
	 * Drops the three array references before the superclass clears its state.
	 */
	public void clearContents(){
		atributosBooleanos = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}

	/**
	 * Used by the ClassInfo factory; it skips inicializarArrays, so the arrays come from
	 * initializeContents instead.
	 */
	public TotalOperadorExtensivel (ClassInfo aClassInfo){
		super(aClassInfo);
	}


}
