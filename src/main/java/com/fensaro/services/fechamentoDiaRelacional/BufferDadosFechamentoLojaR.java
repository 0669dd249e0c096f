/*
 * Holds one store's temporary day-close data: component lists, sets and maps, plus the all-IT and
 * reprocessed flags. Every field starts as an empty collection or false. The getters return the
 * stored collections themselves, so anything a caller adds through them changes this buffer. Each
 * setter replaces the whole reference, except setTiposComponentes, which writes one entry into the
 * existing map.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.info.tiposGerais.ConjuntoString;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Classe usada para guardar os dados temporarios do processamento referentes a
 * uma loja especifica
 * 
 */
public class BufferDadosFechamentoLojaR {

	private boolean				isAllIT;

	private ArrayList			componentesDaLoja		= new ArrayList();

	/**
	 * Package-private, like componentesBasesSP and componentesVenda, so classes in this package
	 * can also reach it without the accessors.
	 */
	ConjuntoString				componentesIT			= new ConjuntoString();

	private Hashtable			tiposComponentes		= new Hashtable();

	private boolean				isReprocessada;

	public ArrayList getComponentes() {
		return componentesDaLoja;
	}

	public ConjuntoString getComponentesIT() {
		return componentesIT;
	}

	/**
	 * Returns null for a component that has no recorded type.
	 */
	public String getTiposComponentes(String componente) {
		return (String) tiposComponentes.get(componente);
	}

	public boolean isAllIT() {
		return isAllIT;
	}

	public void setComponentes(ArrayList componentes) {
		this.componentesDaLoja = componentes;
	}

	public void setComponentesIT(ConjuntoString compIT) {
		this.componentesIT = compIT;
	}

	public void setIsAllIT(boolean value) {
		this.isAllIT = value;
	}

	/**
	 * Hashtable rejects null keys and values with NullPointerException. A repeated component
	 * overwrites its earlier type.
	 */
	public void setTiposComponentes(String componente, String tipoComponente) {
		tiposComponentes.put(componente, tipoComponente);
	}

	public boolean isReprocessada() {
		return isReprocessada;
	}

	public void setIsReprocessada(boolean value) {
		isReprocessada = value;
	}

	ConjuntoString	componentesBasesSP	= new ConjuntoString();

	Hashtable		componentesVenda	= new Hashtable();

	/**
	 * Starts as a Vector, but setResumosConsistencia accepts any List implementation.
	 */
	private List	resumosConsistencia	= new Vector();

	public ConjuntoString getComponentesBaseSP() {
		return componentesBasesSP;
	}

	public Hashtable getComponentesVenda() {
		return componentesVenda;
	}

	public List getResumosConsistencia() {
		return resumosConsistencia;
	}

	public void setComponentesBaseSP(ConjuntoString compBSP) {
		this.componentesBasesSP = compBSP;
	}

	public void setComponentesVenda(Hashtable compVenda) {
		this.componentesVenda = compVenda;
	}

	public void setResumosConsistencia(List novaLista) {
		this.resumosConsistencia = novaLista;
	}
	
	private ArrayList compNaoFechados = new ArrayList();
	
	/**
	 * The getter spells the name "Naofechados" and the setter "NaoFechados", so callers must use
	 * each spelling exactly as written.
	 */
	public ArrayList getComponentesNaofechados() {
		return compNaoFechados;
	}
	
	public void setComponentesNaoFechados(ArrayList componentes) {
		compNaoFechados = componentes;
	}
	
	
}
