/*
 * Adds tipoPeriferico, a DadoInt, and fluxoEstado, a DadoVetor whose elements equals treats as
 * DadoOpcaoVetorEstadoMacroOperacao, to DadosTeclaPressionada as persistent ObjectStore fields.
 * Getters and setters fetch the object before use, and the setters change the values inside the
 * held Dado objects instead of replacing them. equals combines superclass equality, the
 * tipoPeriferico value and a position-by-position flow comparison, logging each partial result
 * through CSIDebug. initializeContents, flushContents and clearContents move the two fields
 * between the object and the store's GenericObject before delegating to the superclass.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

public class DadosTecla extends DadosTeclaPressionada {

	private DadoInt tipoPeriferico;
	private DadoVetor fluxoEstado;

	/**
	 * Both fields start as empty Dado holders so that setTipoPeriferico and setFluxoEstado, which
	 * call setValor on them, work on a new object. The ClassInfo constructor skips this and relies
	 * on initializeContents.
	 */
	public DadosTecla() {
		tipoPeriferico = new DadoInt();
		fluxoEstado = new DadoVetor();
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosTecla");

	/**
	 * Returns true only when dadosTecla is a DadosTecla and all three checks pass. Any other
	 * argument, including a plain DadosTeclaPressionada, gives false, and an argument that is not
	 * a DadosTeclaPressionada skips the logging entirely.
	 */
	public boolean equals(Object dadosTecla) {
		boolean retorno = false;
		
		boolean superEquals = false;
		boolean tipoPerifericoEquals = false;
		// fluxoEquals starts true so that two empty flows compare equal, while the other two flags
		// must be set true explicitly.
		boolean fluxoEquals = true;
		
		if (dadosTecla instanceof DadosTeclaPressionada) {
			if(dadosTecla instanceof DadosTecla){
				DadosTecla dados = (DadosTecla) dadosTecla;
				superEquals = super.equals(dados);
			}else{
				superEquals = false;
			}
			
			CSIDebug.println("DadosTecla :: equals -> super = " + superEquals);
			
			if(dadosTecla instanceof DadosTecla){
				DadosTecla dados = (DadosTecla) dadosTecla;
				tipoPerifericoEquals = dados.getTipoPeriferico().getValor() == this.getTipoPeriferico().getValor();
			}else{
				tipoPerifericoEquals = false;
			}
			
			CSIDebug.println("DadosTecla :: equals -> tipoPerifericos = " + tipoPerifericoEquals);
			
			if(dadosTecla instanceof DadosTecla){
				DadosTecla dados = (DadosTecla) dadosTecla;
				Vector fluxoDados = dados.getFluxoEstado().getValor();
				Vector fluxo = this.getFluxoEstado().getValor();

				// Flows match only when they have the same size and each position holds the same
				// estadoAtual and macroOperacao values. Order matters: [FECHADO/MACRO1,
				// DISPONIVEL/MACRO3] against the same two entries swapped gives false.
				if(fluxoDados.size() == fluxo.size()){
					
					for(int i = 0; i < fluxo.size(); i++){
						// Each element is cast to DadoOpcaoVetorEstadoMacroOperacao, so a vector
						// holding another type throws ClassCastException out of equals. After a
						// mismatch the loop keeps going, but the flag never returns to true.
						DadoOpcaoVetorEstadoMacroOperacao dadoVetor1 = (DadoOpcaoVetorEstadoMacroOperacao)fluxo.elementAt(i);
						DadoOpcaoVetorEstadoMacroOperacao dadoVetor2 = (DadoOpcaoVetorEstadoMacroOperacao)fluxoDados.elementAt(i);
	
						if ((!dadoVetor1.getEstadoAtual().getValor().equals(dadoVetor2.getEstadoAtual().getValor())) || (!dadoVetor1.getMacroOperacao().getValor().equals(dadoVetor2.getMacroOperacao().getValor()))){
							fluxoEquals = false;
						}
					}
				}else{
					fluxoEquals = false;
				}
			}else{
				fluxoEquals = false;
			}
						
			CSIDebug.println("DadosTecla :: equals -> fluxo = " + fluxoEquals);
		}

		retorno = superEquals && tipoPerifericoEquals && fluxoEquals;
		return retorno;
	}

	/**
	 * A negative ODIObjectState means the fields are not loaded yet, so the object is fetched
	 * first; getTipoPeriferico does the same.
	 */
	public DadoVetor getFluxoEstado() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fluxoEstado;
	}

	public DadoInt getTipoPeriferico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoPeriferico;
	}

	/**
	 * Builds a three-step state cycle, FECHADO to FECHADO_PARCIAL to DISPONIVEL and back, and
	 * attaches it to a Tecla with code E. It then builds a DadosTecla by hand with the same code,
	 * description, type 0 and matching state/macro pairs, and prints whether it equals
	 * tecla.getDados().
	 */
	public static void main(String[] args) {
		CSIDebug.println("MAIN -> Cheguei");
		try {
			Estado inicio = new Estado("FECHADO");
			Estado meio = new Estado("FECHADO_PARCIAL");
			Estado fim = new Estado("DISPONIVEL");
			CSIDebug.println("MAIN -> Estados OK");
			CSIDebug.println("MAIN -> Inicio = " + inicio.getEstado());
			CSIDebug.println("MAIN -> Meio   = " + meio.getEstado());
			CSIDebug.println("MAIN -> Fim    = " + fim.getEstado());

			ElementoFluxo e1 = new ElementoFluxo("ELEMENTO1", null, null, null, "OPERACAO1");
			ElementoFluxo e2 = new ElementoFluxo("ELEMENTO2", null, null, null, "OPERACAO2");
			ElementoFluxo e3 = new ElementoFluxo("ELEMENTO3", null, null, null, "OPERACAO3");
			CSIDebug.println("MAIN -> Elementos Fluxo OK");
			CSIDebug.println("MAIN -> e1 = " + e1.getCodigo() + " :: " + e1.getOperacao());
			CSIDebug.println("MAIN -> e2 = " + e2.getCodigo() + " :: " + e2.getOperacao());
			CSIDebug.println("MAIN -> e3 = " + e3.getCodigo() + " :: " + e3.getOperacao());

			MacroOperacao mac1 = new MacroOperacao("MACRO1", e1);
			MacroOperacao mac2 = new MacroOperacao("MACRO2", e2);
			MacroOperacao mac3 = new MacroOperacao("MACRO3", e3);
			CSIDebug.println("MAIN -> Macros OK");
			CSIDebug.println("MAIN -> mac1 = " + mac1.getCodigo());
			CSIDebug.println("MAIN -> mac2 = " + mac2.getCodigo());
			CSIDebug.println("MAIN -> mac3 = " + mac3.getCodigo());

			EstadoMacroOperacao estado1 = new EstadoMacroOperacao(inicio, meio, mac1);
			EstadoMacroOperacao estado2 = new EstadoMacroOperacao(meio, fim, mac2);
			EstadoMacroOperacao estado3 = new EstadoMacroOperacao(fim, inicio, mac3);
			CSIDebug.println("MAIN -> Estados Macro OK");
			CSIDebug.println("MAIN -> Estado 1 = " + estado1.getEstadoAtual().getEstado() + " :: " + estado1.getProximoEstado().getEstado() + " :: " + estado1.getMacroOperacao().getCodigo());
			CSIDebug.println("MAIN -> Estado 2 = " + estado2.getEstadoAtual().getEstado() + " :: " + estado2.getProximoEstado().getEstado() + " :: " + estado2.getMacroOperacao().getCodigo());
			CSIDebug.println("MAIN -> Estado 3 = " + estado3.getEstadoAtual().getEstado() + " :: " + estado3.getProximoEstado().getEstado() + " :: " + estado3.getMacroOperacao().getCodigo());

			ConjuntoEstadoMacroOperacao fluxo = new ConjuntoEstadoMacroOperacao();
			fluxo.inclui(estado1);
			fluxo.inclui(estado2);
			fluxo.inclui(estado3);
			CSIDebug.println("MAIN -> Inclusao de Estados no Fluxo OK");

			Tecla tecla = new Tecla();
			tecla.setCodigo("E");
			tecla.setDescricao("ENTER");
			tecla.setTipo(0);
			tecla.setFluxoEstado(fluxo);

			// Only each step's current state and macro code go into the hand-built vector, since
			// equals compares just those two values per position.
			DadoString dadoEstado1 = new DadoString();
			DadoString dadoEstado2 = new DadoString();
			DadoString dadoEstado3 = new DadoString();

			dadoEstado1.setValor("FECHADO");
			dadoEstado2.setValor("FECHADO_PARCIAL");
			dadoEstado3.setValor("DISPONIVEL");

			DadoString dadoMacro1 = new DadoString();
			DadoString dadoMacro2 = new DadoString();
			DadoString dadoMacro3 = new DadoString();

			dadoMacro1.setValor("MACRO1");
			dadoMacro2.setValor("MACRO2");
			dadoMacro3.setValor("MACRO3");

			DadoOpcaoVetorEstadoMacroOperacao dadoVetor1 = new DadoOpcaoVetorEstadoMacroOperacao();
			DadoOpcaoVetorEstadoMacroOperacao dadoVetor2 = new DadoOpcaoVetorEstadoMacroOperacao();
			DadoOpcaoVetorEstadoMacroOperacao dadoVetor3 = new DadoOpcaoVetorEstadoMacroOperacao();

			dadoVetor1.setEstadoAtual(dadoEstado1);
			dadoVetor1.setMacroOperacao(dadoMacro1);
			dadoVetor2.setEstadoAtual(dadoEstado2);
			dadoVetor2.setMacroOperacao(dadoMacro2);
			dadoVetor3.setEstadoAtual(dadoEstado3);
			dadoVetor3.setMacroOperacao(dadoMacro3);

			Vector vetor = new Vector();

			vetor.addElement(dadoVetor1);
			vetor.addElement(dadoVetor2);
			vetor.addElement(dadoVetor3);

			DadosTecla dados = new DadosTecla();
			dados.setCodigo("E");
			dados.setDescricao("ENTER");
			dados.setTipoPeriferico(0);
			dados.setFluxoEstado(vetor);

			CSIDebug.println("EQUALS = " + dados.equals(tecla.getDados()));

		} catch (Exception e) {
			// Any failure while building the objects is only printed.
			CSIDebug.println(e);

		}
	}

	/**
	 * Limpa o indicador de alteracao de todos os campos do tipo Dado
	 */
	public void resetAtualizaCampos() {
		Field[] campos, ultimosCampos = null, ultimosCamposDado = null, ultimosCamposNaoNulo = null;
		// Any exception from reflection ends the loop and is discarded.
		try {
			// For a DadosTecla the declared fields are tipoPeriferico, fluxoEstado and the static
			// myOdiClassInfoInstance. Only the two Dado fields get resetAltera, and fields
			// declared in DadosTeclaPressionada are not touched here.
			campos = getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// campos never changes inside the loop, so each guarded fetch runs only on its
				// first reach.
				if (campos != ultimosCampos) {
					ObjectStore.fetch(campos);
					ultimosCampos = campos;
				}
				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimosCamposDado) {
						ObjectStore.fetch(campos);
						ultimosCamposDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != ultimosCamposNaoNulo) {
							ObjectStore.fetch(campos);
							ultimosCamposNaoNulo = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only fetches and does not call ObjectStore.dirty. It writes the new Vector into the
	 * DadoVetor already held, so fluxoEstado must be non-null, as it is after the no-arg
	 * constructor.
	 */
	public void setFluxoEstado(Vector novoValor) {
		if(ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		this.fluxoEstado.setValor(novoValor);
	}

	/**
	 * Same pattern for the int: fetch if not loaded, then set the value on the existing DadoInt.
	 */
	public void setTipoPeriferico(int novoValor) {
		if(ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		this.tipoPeriferico.setValor(novoValor);
	}

	/**
	 * Positions 1 and 2 follow DadosTeclaClassInfo's fields order, tipoPeriferico then
	 * fluxoEstado. flushContents writes the same positions before the superclass handles its own
	 * fields.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosTecla.myOdiClassInfoInstance;
		tipoPeriferico = (DadoInt) object.getClassField(1, myOdiClassInfoInstance);
		fluxoEstado = (DadoVetor) object.getClassField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosTecla.myOdiClassInfoInstance;
		object.setClassField(1, tipoPeriferico, myOdiClassInfoInstance);
		object.setClassField(2, fluxoEstado, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		// Drops both references before the superclass clears its own fields.
		tipoPeriferico = null;
		fluxoEstado = null;
		super.clearContents();
	}

	/**
	 * Called by DadosTeclaClassInfo.create; it leaves both fields null until initializeContents
	 * fills them.
	 */
	public DadosTecla(ClassInfo info) {
		super(info);
	}
}
