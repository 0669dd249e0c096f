/*
 * Holds a macro-operation: an event code plus the head of a chain of ElementoFluxo elements,
 * persisted through the com.odi object store. Reads of the chain go through getFluxo, which
 * fetches the object first when ODIObjectState is negative, and setFluxo marks it dirty when bit 2
 * of that state is set. initializeContents, flushContents and clearContents move fluxo to and from
 * class field 1 before delegating to Eventos. getDados flattens the chain into a DadoVetor for
 * transfer.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.HashMap;
import java.util.Vector;

/**
 * 
 * Macro-Operações são Eventos de maior abrangência, utilizados para executar
 * seqüências de operações (seqüências de funcionalidades) como um único evento
 * do ponto de vista do usuário.
 * 
 */
public class MacroOperacao extends Eventos {


	/**
	 * Head of the operation chain; may be null, in which case getDados leaves the fluxo data unset
	 * and touch skips it.
	 */
	private ElementoFluxo fluxo;

	public MacroOperacao(String nCodigo, ElementoFluxo elementoFluxo)
			throws ExcecaoStringInvalido {
		
		super(nCodigo);

		fluxo = elementoFluxo;

	}
	
	public MacroOperacao(String nCodigo, ElementoFluxo elementoFluxo, ParametroMacroOperacao parametro)
	throws ExcecaoStringInvalido {
		
		super(nCodigo);
		
		setParametroMacroOperacao(parametro);
		
		fluxo = elementoFluxo;
	
	}
	
	/**
	 * Like the parameter constructor, but also stores valor through setTipo.
	 */
	public MacroOperacao(String nCodigo, ElementoFluxo elementoFluxo, ParametroMacroOperacao parametro,int valor)
	throws ExcecaoStringInvalido {
		
		super(nCodigo);
		
		setParametroMacroOperacao(parametro);
		
		setTipo(valor);
		
		fluxo = elementoFluxo;
	
	}

	public MacroOperacao(String nCodigo, ElementoFluxo elementoFluxo,
			String descricao) throws ExcecaoStringInvalido {
		
		super(nCodigo);

		setDescricao(descricao);

		fluxo = elementoFluxo;

	}
	
	public MacroOperacao(String nCodigo, ElementoFluxo elementoFluxo,
			String descricao, int valor) throws ExcecaoStringInvalido {
		
		super(nCodigo);

		setDescricao(descricao);

		setTipo(valor);
		
		fluxo = elementoFluxo;

	}
	
	

	
	/**
	 * Returns a chain that runs elem1's elements and then elem2's. If either argument is null, the
	 * other is returned as given, not cloned. Otherwise both are cloned and the clone of elem2 is
	 * hung on the tail of the elem1 clone, so chains A→B and C give A'→B'→C', with setOpcaoDefault
	 * called only on nodes reached from the clone.
	 */
	public static ElementoFluxo concatenaElementoFluxo(ElementoFluxo elem1,ElementoFluxo elem2){
		
		
		if (elem1 == null)
			return elem2;
		if (elem2 == null)
			return elem1;
		
		ElementoFluxo el1 = (ElementoFluxo)elem1.clonaElementoFluxo();
		ElementoFluxo el2 = (ElementoFluxo)elem2.clonaElementoFluxo();

		
		
		ElementoFluxo aux=el1;
		
		
		// Follows only default-option links to find the tail; other branches of the flow are not
		// walked.
		while (aux.getOpcaoDefault() != null) {
			
				aux=aux.getOpcaoDefault();
			
		}
		
		aux.setOpcaoDefault(el2);
		return el1;
	}

	public DadosGerais getDados() {
		
		
		DadosMacroOperacao dadosMacroOperacao = new DadosMacroOperacao();
		
		// getDadosComuns fills the fields shared with Eventos and returns the object, which is
		// cast back here.
		dadosMacroOperacao = (DadosMacroOperacao) super
				.getDadosComuns(dadosMacroOperacao);
		
		
		if (getFluxo() != null) {
			/** Monta uma lista enumerada com todos os elementos do fluxo */
			
			HashMap map = new HashMap();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Flattens the chain into vetor, passing a map created fresh on each call.
			criarDadoLinkElementoFluxo(getFluxo(), map, vetor);
			
			//desmarca novamente os elementos do fluxo
			desmarcaElementoFluxo(getFluxo());
			
			CSIDebug.println("VectorElemFluxo=" + vetor.size());
			
			// The vector is wrapped in a DadoVetor before being set as the fluxo data.
			dadoVetor.setValor(vetor);
			CSIDebug.println("DadoVetorElemFluxo=" + dadoVetor.getValor().size());
			dadosMacroOperacao.setFluxo(dadoVetor);
			
			CSIDebug.println("VetorElemFluxo=" + dadosMacroOperacao.getFluxo());
			CSIDebug.println("NumElemFluxo=" + dadosMacroOperacao.getFluxo().getValor().size());	
			
			
		}
		
		DadoString dadoString = new DadoString();
		dadoString.setValor(getDescricao());
		
		CSIDebug.println("MacroOperacao::getDados->Final do getDados");
		
		
		// Logs each flattened entry, only when a chain was present.
		if (dadosMacroOperacao.getFluxo() != null){
			Vector v = dadosMacroOperacao.getFluxo().getValor();
			for (int j=0;j < v.size(); j++)
				CSIDebug.println("DadoLinkElementoFluxo [" + j + "]->"+ v.get(j));
			
			
			
			return dadosMacroOperacao;
		}
		else
			return dadosMacroOperacao;
			
	}

	/**
	 * Loads the persistent state when ODIObjectState is negative, so fluxo is read only after a
	 * fetch.
	 */
	public ElementoFluxo getFluxo() {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		return fluxo;
	}
	
	public ParametroMacroOperacao getParametroMacroOperacao(){
		
		return super.getParametroMacroOperacao();
	}


	/**
	 * Marks the object dirty in the store when bit 2 is set, before fluxo changes, so the change
	 * gets flushed.
	 */
	public void setFluxo(ElementoFluxo novoFluxo) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		fluxo = (ElementoFluxo) novoFluxo;
	}

	/**
	 * CSI Logic Objects Store -- Implementacao de carga e persistencia do
	 * objeto (Lazy Load)
	 */
	public void touch() {
		// Reads each field through its getter so the store loads it, then touches the chain and
		// the parameter so nested objects load too.
		super.touch();

		getCodigo();
		getDescricao();
		if (getFluxo() != null)
			getFluxo().touch();
		
		if (getParametroMacroOperacao() != null)
			getParametroMacroOperacao().touch();
	}

	/*
	 * ODI_MODIFICATION: Begin ODI methods
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao");

	public void initializeContents(GenericObject c) {
		// Index 1 is this class's only declared field, fluxo, as listed in MacroOperacaoClassInfo;
		// Eventos then reads its own fields.
		fluxo = (ElementoFluxo) c.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(c);
	}

	public void flushContents(GenericObject c) {
		// Writes fluxo to the same index 1 that initializeContents reads, then lets Eventos write
		// its fields.
		c.setClassField(1, fluxo, myOdiClassInfoInstance);
		super.flushContents(c);
	}

	public void clearContents() {
		// Drops the chain reference, then lets Eventos clear its fields.
		fluxo = null;
		super.clearContents();
	}

	/**
	 * Used by MacroOperacaoClassInfo.create; no fields are set here.
	 */
	public MacroOperacao(ClassInfo classInfo) {
		super(classInfo);
	}
}
