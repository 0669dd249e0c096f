/*
 * Holds a persistent definition identified by a code and description inherited from
 * TeclaPressionada, plus a peripheral type limited to three constants and a set of
 * EstadoMacroOperacao entries, each linking a current state, a next state and a macro operation.
 * Every getter and lookup calls ObjectStore.fetch when ODIObjectState is negative before reading
 * fields, and the setters call ObjectStore.dirty when the 2 flag is set before assigning. getDados
 * flattens the object into a DadosTecla of plain strings and values, and touch walks the entries
 * calling their accessors. initializeContents, flushContents and clearContents move the two fields
 * to and from a GenericObject for the com.odi persistence library.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoEstadoComponenteInvalido;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class Tecla extends TeclaPressionada implements IntDados {

	/**
	 * Holds BALANCA, TECLADO or SCANNER when set through setTipo; the String/int constructor
	 * stores its argument without that check.
	 */
	private int tipoPeriferico;	// Tipo da Tecla (definido pelo TIPO DE PERIFERICO)
	/**
	 * Null after the default constructor and after clearContents, until setFluxoEstado is called;
	 * getDados and touch test for that null.
	 */
	private ConjuntoEstadoMacroOperacao fluxoEstado;	// Fluxo de Estados e suas Macro Operacoes

	/**
	 * These three values are the only ones setTipo accepts; 0 is also the value clearContents
	 * writes.
	 */
	public static final int BALANCA = 0;
	public static final int TECLADO = 1;
	public static final int SCANNER = 2;

	/**
	 * Message code handed to ExcecaoTipoInvalido when setTipo rejects a type.
	 */
	private static final String MENSAGEM1 = "PAPO04";

	/**
	 * Construtor Padrao
	 */
	public Tecla() {
		super();
	}

	/**
	 * Copies the code and type; if the source's type fails setTipo's check, BALANCA is used
	 * instead.
	 */
	public Tecla(Tecla x) {
		super(x.getCodigo());
		try {
			this.setTipo(x.getTipo());
		} catch (ExcecaoTipoInvalido eti) {
			tipoPeriferico = Tecla.BALANCA;
		}
		// Reading x.fluxoEstado directly skips getFluxoEstado's fetch, so the source is fetched
		// here first; both objects then share the same set, so changes made through one show in
		// the other.
		if (x.ODIObjectState < 0) { ObjectStore.fetch(x); }
		this.fluxoEstado = x.fluxoEstado;
	}

	public Tecla(String nTecla, int tipo) {
		super(nTecla);
		// Starts with an empty set; unlike setTipo, tipo is not checked here.
		fluxoEstado = new ConjuntoEstadoMacroOperacao();
		tipoPeriferico = tipo;
	}

	/**
	 * Busca estado Macro Operacao
	 */
	public EstadoMacroOperacao buscaEstadoMacroOperacao(Estado e) throws ExcecaoObjetoInexistente {
		if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
		EstadoMacroOperacao em = null;
		Enumeration elementos = fluxoEstado.elementos();
		// The loop does not stop at a match, so if several entries share the current state's key
		// the last one enumerated is returned; an empty set or no match throws
		// ExcecaoObjetoInexistente.
		while (elementos.hasMoreElements())  {
			EstadoMacroOperacao eme = (EstadoMacroOperacao)elementos.nextElement();
			if ( eme.getEstadoAtual().getChave().equals(e.getChave()) )
				em = eme;
		}
		if (em==null)
			throw new ExcecaoObjetoInexistente();
		return em;
	}

	/**
	 * Busca estado Macro Operacao
	 */
	public EstadoMacroOperacao buscaFluxoEstado(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao c) throws ExcecaoObjetoInexistente {
		if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
		// Looks up by the full composite key in the set, whereas buscaEstadoMacroOperacao matches
		// on the current state alone.
		return fluxoEstado.busca(c);
	}

	/**
	 * Exclui estado Macro Operacao
	 */
	public void excluiFluxoEstado(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao c) throws ExcecaoObjetoInexistente {
		if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
		// A missing key's ExcecaoObjetoInexistente comes from deleta and passes straight through.
		fluxoEstado.deleta(c);
	}

	/**
	 * Obtem dados
	 */
	public DadosGerais getDados() {
		CSIDebug.println("Tecla :: getDados -> Cheguei");
		// The result carries the type, one pair of key strings per transition, the code, the
		// description and the version number.
		DadosTecla resultado = new DadosTecla();
		resultado.setTipoPeriferico(this.getTipo());
		CSIDebug.println("Tecla :: getDados -> Setei Tipo Periferico");
		if (this.getFluxoEstado() != null) {
			DadoVetor fluxoEstadoVet = new DadoVetor();
			ConjuntoEstadoMacroOperacao conjFluxoEstado = this.getFluxoEstado();
			if (conjFluxoEstado!=null) {
				// Sized to the set's count; entries keep the set's enumeration order.
				Vector vetorFluxo = new Vector(conjFluxoEstado.tamanho());
				Enumeration enumFluxo = conjFluxoEstado.elementos();
				while (enumFluxo.hasMoreElements()) {
					// Each entry becomes the current state's key string and the macro operation's
					// key string; the next state is dropped. getMacroOperacao must return an
					// Eventos, or the cast throws ClassCastException.
					EstadoMacroOperacao emo = (EstadoMacroOperacao)enumFluxo.nextElement();
					DadoOpcaoVetorEstadoMacroOperacao dov = new DadoOpcaoVetorEstadoMacroOperacao();
					DadoString estado = new DadoString();
					estado.setValor(emo.getEstadoAtual().getChaveString());
					dov.setEstadoAtual(estado);
					DadoString event = new DadoString();
					event.setValor(((Eventos)emo.getMacroOperacao()).getChaveString());
					dov.setMacroOperacao(event);
					vetorFluxo.add(dov);
				}
				fluxoEstadoVet.setValor(vetorFluxo);
				resultado.setFluxoEstado((Vector)fluxoEstadoVet.getValor());
			}
		}
		CSIDebug.println("Tecla :: getDados -> Setei Fluxo Estados");
		String tecla = new String(this.getCodigo());
		((DadosTeclaPressionada)resultado).setCodigo(tecla);
		CSIDebug.println("Tecla :: getDados -> Setei Tecla");
		String descricao = new String(this.getDescricao());
		((DadosTeclaPressionada)resultado).setDescricao(descricao);
		CSIDebug.println("Tecla :: getDados -> Setei Descricao");
		DadoData novoDadoData = new DadoData();
		novoDadoData.setValor(this.getDataUltimaAlteracao());

		novoDadoData.setValor(this.getDataInicioValidade());

		resultado.setNumeroVersao(this.getNumeroVersao());
		CSIDebug.println("Tecla :: getDados -> Vou Sair");
		return resultado;
	}

	/**
	 * Obtem fluxo de estados
	 */
	public ConjuntoEstadoMacroOperacao getFluxoEstado() {
		// Returns the live set itself, so a caller that changes it changes this object's
		// transitions.
		if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
		return fluxoEstado;
	}

	/**
	 * Obtem tipo
	 */
	public int getTipo() {
		if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
		return tipoPeriferico;
	}

	/**
	 * Inclui estado Macro Operacao
	 */
	public void incluiFluxoEstado(EstadoMacroOperacao e) throws ExcecaoObjetoJaExistente {
		if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
		// A duplicate entry makes the set throw ExcecaoObjetoJaExistente, which passes to the
		// caller.
		fluxoEstado.inclui(e);
	}

	/**
	 * Builds a cycle FECHADO to FECHADO_PARCIAL to DISPONIVEL and back to FECHADO, each step
	 * carrying a macro operation that wraps one ElementoFluxo. It stores the cycle on a Tecla
	 * coded TESTE of type BALANCA, then runs getDados and prints each state and macro pair; any
	 * checked exception is printed and ends the run.
	 */
	public static void main(String args[]) {
		CSIDebug.println("MAIN -> Inicio");
		Tecla tecla = new Tecla();
		CSIDebug.println("MAIN -> Nova Tecla OK");
		ConjuntoEstadoMacroOperacao fluxo = new ConjuntoEstadoMacroOperacao();
		CSIDebug.println("MAIN -> Nova fluxo OK");
		try {
			Estado inicio = new Estado("FECHADO");
			Estado meio = new Estado("FECHADO_PARCIAL");
			Estado fim = new Estado("DISPONIVEL");
			CSIDebug.println("MAIN -> Estados OK");
			CSIDebug.println("MAIN -> Inicio = " + inicio.getEstado());
			CSIDebug.println("MAIN -> Meio   = " + meio.getEstado());
			CSIDebug.println("MAIN -> Fim    = " + fim.getEstado());
			ElementoFluxo e1 = new ElementoFluxo("ELEMENTO1",null,null,null,"OPERACAO1");
			ElementoFluxo e2 = new ElementoFluxo("ELEMENTO2",null,null,null,"OPERACAO2");
			ElementoFluxo e3 = new ElementoFluxo("ELEMENTO3",null,null,null,"OPERACAO3");
			CSIDebug.println("MAIN -> Elementos Fluxo OK");
			CSIDebug.println("MAIN -> e1 = " + e1.getCodigo() + " :: " + e1.getOperacao());
			CSIDebug.println("MAIN -> e2 = " + e2.getCodigo() + " :: " + e2.getOperacao());
			CSIDebug.println("MAIN -> e3 = " + e3.getCodigo() + " :: " + e3.getOperacao());
			MacroOperacao mac1 = new MacroOperacao("MACRO1",e1);
			MacroOperacao mac2 = new MacroOperacao("MACRO2",e2);
			MacroOperacao mac3 = new MacroOperacao("MACRO3",e3);
			CSIDebug.println("MAIN -> Macros OK");
			CSIDebug.println("MAIN -> mac1 = " + mac1.getCodigo());
			CSIDebug.println("MAIN -> mac2 = " + mac2.getCodigo());
			CSIDebug.println("MAIN -> mac3 = " + mac3.getCodigo());
			// Arguments are current state, next state and macro operation, as the prints below
			// read them back.
			EstadoMacroOperacao estado1 = new EstadoMacroOperacao(inicio,meio,mac1);
			EstadoMacroOperacao estado2 = new EstadoMacroOperacao(meio,fim,mac2);
			EstadoMacroOperacao estado3 = new EstadoMacroOperacao(fim,inicio,mac3);
			CSIDebug.println("MAIN -> Estados Macro OK");
			CSIDebug.println("MAIN -> Estado 1 = " + estado1.getEstadoAtual().getEstado() + " :: " + estado1.getProximoEstado().getEstado() + " :: " + ((Eventos)estado1.getMacroOperacao()).getCodigo());
			CSIDebug.println("MAIN -> Estado 2 = " + estado2.getEstadoAtual().getEstado() + " :: " + estado2.getProximoEstado().getEstado() + " :: " + ((Eventos)estado2.getMacroOperacao()).getCodigo());
			CSIDebug.println("MAIN -> Estado 3 = " + estado3.getEstadoAtual().getEstado() + " :: " + estado3.getProximoEstado().getEstado() + " :: " + ((Eventos)estado3.getMacroOperacao()).getCodigo());
			fluxo.inclui(estado1);
			fluxo.inclui(estado2);
			fluxo.inclui(estado3);
			CSIDebug.println("MAIN -> Inclusao de Estados no Fluxo OK");
			tecla.setDescricao("Tecla Teste");
			tecla.setCodigo("TESTE");
			tecla.setTipo(Tecla.BALANCA);
			// Replaces the null set the default constructor left.
			tecla.setFluxoEstado(fluxo);
			CSIDebug.println("MAIN -> Tecla Setada OK");
			DadosTecla d = (DadosTecla)tecla.getDados();
			CSIDebug.println("MAIN -> GetDados OK");
			Vector fluxo2 = d.getFluxoEstado().getValor();
			CSIDebug.println("MAIN -> GetFluxo OK");
			CSIDebug.println("Tecla           = " + ((DadosTeclaPressionada)d).getCodigo());
			CSIDebug.println("Descricao       = " + ((DadosTeclaPressionada)d).getDescricao());
			CSIDebug.println("Tipo Periferico = " + d.getTipoPeriferico());
			CSIDebug.println("Fluxo Eventos SIZE= " + fluxo2.size());
			CSIDebug.println("Fluxo Eventos = ");
			for (int i=0;i<fluxo2.size();i++) {
				System.out.print(i+" -> E.Atual = "+((DadoOpcaoVetorEstadoMacroOperacao)fluxo2.elementAt(i)).getEstadoAtual());
				System.out.println(" :: Macro = "+((DadoOpcaoVetorEstadoMacroOperacao)fluxo2.elementAt(i)).getMacroOperacao());
			}
		} catch (ExcecaoTipoInvalido eti) {
			CSIDebug.println(eti);
		} catch (ExcecaoEstadoInvalido eei) {
			CSIDebug.println(eei);
		} catch (ExcecaoStringInvalido esi) {
			CSIDebug.println(esi);
		} catch (ExcecaoMicroOperacaoInvalida emoi) {
			CSIDebug.println(emoi);
		} catch (ExcecaoEstadoComponenteInvalido eeci) {
			CSIDebug.println(eeci);
		} catch (ExcecaoEventoInvalido eevi) {
			CSIDebug.println(eevi);
		} catch (ExcecaoObjetoJaExistente eoje) {
			CSIDebug.println(eoje);
		}
	}

	/**
	 * Atualiza estado Macro Operacao
	 */
	public void setFluxoEstado(ConjuntoEstadoMacroOperacao ce) {
		// The new set is stored by reference, not copied.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		fluxoEstado = ce;
	}

	/**
	 * Atualiza tipo
	 */
	public void setTipo(int tipo) throws ExcecaoTipoInvalido {
		if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
		// For example setTipo(3) throws before ObjectStore.dirty or the assignment runs, so
		// tipoPeriferico keeps its old value.
		if ( (tipo!=Tecla.TECLADO) && (tipo!=Tecla.BALANCA) && (tipo!=Tecla.SCANNER) )
			throw new ExcecaoTipoInvalido(MENSAGEM1);
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoPeriferico = tipo;
	}

	public void touch() {
		if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
		super.touch();
		if (this.getDataUltimaAlteracao() != null)
			this.getDataUltimaAlteracao().touch();
		if (this.getDataInicioValidade() != null)
			this.getDataInicioValidade().touch();
		// With no set there are no entries to visit.
		if (this.fluxoEstado == null) {
			return;
		}
		// For each entry the accessors of the macro operation, both states and the key are called
		// with their results discarded, so only their side effects on those objects matter;
		// consulta looks the entry up again by its own key.
		for (Enumeration enumeration = this.fluxoEstado.elementos(); enumeration.hasMoreElements();) {
			EstadoMacroOperacao estadoMacroOperacao = (EstadoMacroOperacao) enumeration.nextElement();
			if (estadoMacroOperacao.getMacroOperacao() != null)
				((Eventos) estadoMacroOperacao.getMacroOperacao()).touchPDV();
			if (estadoMacroOperacao.getProximoEstado() != null) {
				estadoMacroOperacao.getProximoEstado().getDescricao();
				estadoMacroOperacao.getProximoEstado().getEstado();
			}
			if (estadoMacroOperacao.getEstadoAtual() != null) {
				estadoMacroOperacao.getEstadoAtual().getDescricao();
				estadoMacroOperacao.getEstadoAtual().getEstado();
			}
			if (estadoMacroOperacao.getChave() != null) {
				this.fluxoEstado.consulta(estadoMacroOperacao.getChave());
				if (((ChaveEstadoMacroOperacao) estadoMacroOperacao.getChave()).getEstadoAtual() != null) {
					((ChaveEstadoMacroOperacao) estadoMacroOperacao.getChave()).getEstadoAtual().getDescricao();
					((ChaveEstadoMacroOperacao) estadoMacroOperacao.getChave()).getEstadoAtual().getEstado();
				}
				((ChaveEstadoMacroOperacao) estadoMacroOperacao.getChave()).getMacroOperacao();
			}
		}

	}

	/*
	 * The code below is automatically generated by the
	 * ODI post-compiler and should not be modified.
	 */

	public void initializeContents(GenericObject gobj) {
		// Field numbers 1 and 2 are shared with flushContents and must match TeclaClassInfo's
		// order, tipoPeriferico then fluxoEstado; the superclass handles its own fields
		// afterwards.
		ClassInfo currentClassInfo = myOdiClassInfoInstance;
		this.tipoPeriferico = gobj.getIntField(1, currentClassInfo);
		this.fluxoEstado = (ConjuntoEstadoMacroOperacao) gobj.getClassField(2, currentClassInfo);
		super.initializeContents(gobj);
	}

	public void flushContents(GenericObject gobj) {
		ClassInfo currentClassInfo = myOdiClassInfoInstance;
		gobj.setIntField(1, this.tipoPeriferico, currentClassInfo);
		gobj.setClassField(2, this.fluxoEstado, currentClassInfo);
		super.flushContents(gobj);
	}

	public void clearContents() {
		// Resets the type to 0, the BALANCA value, and drops the set reference.
		this.tipoPeriferico = 0;
		this.fluxoEstado = null;
		super.clearContents();
	}

	/**
	 * TeclaClassInfo.create builds instances through this constructor.
	 */
	public Tecla(ClassInfo classinfo) {
		super(classinfo);
	}

	/**
	 * Looked up by fully qualified name, so it must track the class's real name; every field read
	 * and write above passes it.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla");
}
