/*
 * Holds one node of a flow graph: a code, an operation string and three links to other nodes (a
 * default option and two alternatives), persisted through the ObjectStore library. Every getter
 * calls ObjectStore.fetch when the persistent state is negative. Every setter calls
 * ObjectStore.dirty when the state has the bit with value 2 set, then assigns the field and raises
 * the change mark with setAltera(true). initializeContents, flushContents and clearContents move
 * the five fields to and from a GenericObject by slot number. equals walks the links recursively
 * and remembers visited codes, so self-links and loops end instead of recursing without limit.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;

public class DadosElementoFluxo extends Dado {
    private String codigo;
    private String micOperacao;
    private DadosElementoFluxo opcaoDefault;
    private DadosElementoFluxo alternativaUm;
    private DadosElementoFluxo alternativaDois;
	/**
	 * Descriptor looked up once by full class name; the persistence methods below pass it with
	 * every slot number they read or write.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosElementoFluxo");

public DadosElementoFluxo() {
}
/**
 * Compares the inherited Dado part first, then code and operation, then each of the three links.
 * Each link gets its own empty visited list, so codes seen under one top-level link do not cut
 * short the walk under another.
 */
public boolean equals(Object obj) {
	if (!(obj instanceof DadosElementoFluxo))
		return false;
	
	DadosElementoFluxo dado = (DadosElementoFluxo)obj;
	
	if (!super.equals(dado))
		return false;
		
	if (!Procedimentos.compara(dado.getCodigo(), this.getCodigo()))
		return false;
	
	if (!Procedimentos.compara(dado.getMicOperacao(), this.getMicOperacao()))
		return false;

	ArrayList listaDados = new ArrayList();	
	if (!equalsElementoFluxo(dado.getAlternativaUm(), this.getAlternativaUm(), listaDados))
		return false;
		
	listaDados = new ArrayList();
	if (!equalsElementoFluxo(dado.getAlternativaDois(), this.getAlternativaDois(), listaDados))
		return false;
		
	listaDados = new ArrayList();
	if (!equalsElementoFluxo(dado.getOpcaoDefault(), this.getOpcaoDefault(), listaDados))
		return false;
		
	return true;	
}
/**
 * Returns true when both are null and false when only one is. Otherwise it compares codes and, for
 * a code not yet in dadosAnalisados, records it, compares operations and recurses into
 * alternativaUm, alternativaDois and opcaoDefault with the same list. Codes are matched by value,
 * not identity, so two distinct nodes sharing a code count as one visit.
 */
public boolean equalsElementoFluxo(DadosElementoFluxo elem1, DadosElementoFluxo elem2, ArrayList dadosAnalisados) {
	if (elem1 == null && elem2 == null)
		return true;
	if (elem1 == null || elem2 == null)
		return false;

	if (!Procedimentos.compara(elem1.getCodigo(), elem2.getCodigo()))
		return false;

	//Testa se estiver numa estrutura ciclica
	if (dadosAnalisados.contains(elem1.getCodigo())) {
		System.out.println("DadosElementoFluxo::equalsElementoFluxo->CICLO em "+elem1.getCodigo());
		return true;
	}
	
	// The code is recorded before the operation and link comparisons, so a link that leads back to
	// this node stops at the check above. A revisited code returns true without comparing its
	// operation again.
	dadosAnalisados.add(elem1.getCodigo());

	if (!Procedimentos.compara(elem1.getMicOperacao(), elem2.getMicOperacao()))
		return false;

	if (!equalsElementoFluxo(elem1.getAlternativaUm(), elem2.getAlternativaUm(), dadosAnalisados))
		return false;

	if (!equalsElementoFluxo(elem1.getAlternativaDois(), elem2.getAlternativaDois(), dadosAnalisados))
		return false;					

	if (!equalsElementoFluxo(elem1.getOpcaoDefault(), elem2.getOpcaoDefault(), dadosAnalisados))
		return false;
		
	return true;
}
public DadosElementoFluxo getAlternativaDois() {
	// A negative ObjectStore state makes the getter fetch the persistent contents before reading
	// the field; the other four getters repeat this check.
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return alternativaDois;
}
public DadosElementoFluxo getAlternativaUm() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return alternativaUm;
}
public String getCodigo() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return codigo;
}
public String getMicOperacao() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return micOperacao;
}
public DadosElementoFluxo getOpcaoDefault() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return opcaoDefault;
}
/**
 * Teste manual do equals com estruturas ciclicas.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Builds two parents with the same code and operation that share the same children. dadoNeto2
	// points to itself through opcaoDefault, and dadoNeto4 through both alternatives. Comparing
	// the parents reaches each self-link, finds its code already recorded, prints the CICLO
	// message and moves on.
	DadosElementoFluxo dadoNeto1 = new DadosElementoFluxo();

	dadoNeto1.setCodigo("cod_neto1");
	dadoNeto1.setMicOperacao("mic_neto1");

	DadosElementoFluxo dadoNeto2 = new DadosElementoFluxo();

	dadoNeto2.setCodigo("cod_neto2");
	dadoNeto2.setMicOperacao("mic_neto2");
	dadoNeto2.setOpcaoDefault(dadoNeto2);

	DadosElementoFluxo dadoNeto3 = new DadosElementoFluxo();

	dadoNeto3.setCodigo("cod_neto3");
	dadoNeto3.setMicOperacao("mic_neto3");

	DadosElementoFluxo dadoNeto4 = new DadosElementoFluxo();

	dadoNeto4.setCodigo("cod_neto4");
	dadoNeto4.setMicOperacao("mic_neto4");
	dadoNeto4.setAlternativaDois(dadoNeto4);
	dadoNeto4.setAlternativaUm(dadoNeto4);

	DadosElementoFluxo dado1 = new DadosElementoFluxo();

	dado1.setCodigo("cod_pai1");
	dado1.setMicOperacao("mic_pai1");
	dado1.setAlternativaUm(dadoNeto1);
	dado1.setAlternativaDois(dadoNeto4);
	dado1.setOpcaoDefault(dadoNeto2);

	DadosElementoFluxo dado2 = new DadosElementoFluxo();

	dado2.setCodigo("cod_pai1");
	dado2.setMicOperacao("mic_pai1");
	dado2.setAlternativaUm(dadoNeto1);
	dado2.setAlternativaDois(dadoNeto4);
	dado2.setOpcaoDefault(dadoNeto2);

	System.out.println("Resultado->" + dado1.equals(dado2)); 
}
public void setAlternativaDois(DadosElementoFluxo newAlternativaDois) {
	// Dirty is signalled to the store before the field changes, then setAltera(true) flags the
	// change on the Dado side; the other four setters keep this same order.
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	alternativaDois = newAlternativaDois;
	setAltera(true);
}
public void setAlternativaUm(DadosElementoFluxo newAlternativaUm) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	alternativaUm = newAlternativaUm;
	setAltera(true);
}
public void setCodigo(String newCodigo) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	codigo = newCodigo;
	setAltera(true);
}
public void setMicOperacao(String newMicOperacao) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	micOperacao = newMicOperacao;
	setAltera(true);
}
public void setOpcaoDefault(DadosElementoFluxo newOpcaoDefault) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	opcaoDefault = newOpcaoDefault;
	setAltera(true);
}
/**
 * Loads slot 1 codigo, 2 micOperacao, 3 opcaoDefault, 4 alternativaUm and 5 alternativaDois, the
 * order of the fields array in DadosElementoFluxoClassInfo; the superclass then loads its own
 * part.
 */
public void initializeContents(GenericObject object)
{
	ClassInfo classInfo;
    classInfo = myOdiClassInfoInstance;

    codigo = object.getStringField(1, classInfo);
    micOperacao = object.getStringField(2, classInfo);
    opcaoDefault = (DadosElementoFluxo)object.getClassField(3, classInfo);
    alternativaUm = (DadosElementoFluxo)object.getClassField(4, classInfo);
    alternativaDois = (DadosElementoFluxo)object.getClassField(5, classInfo);
    super.initializeContents(object);
}
/**
 * Writes the same five slots with the same numbering as initializeContents, so any renumbering
 * must be made in both methods and in the ClassInfo array.
 */
public void flushContents(GenericObject object)
{
	ClassInfo classInfo;
    classInfo = myOdiClassInfoInstance;

    object.setStringField(1, codigo, classInfo);
    object.setStringField(2, micOperacao, classInfo);
    object.setClassField(3, opcaoDefault, classInfo);
    object.setClassField(4, alternativaUm, classInfo);
    object.setClassField(5, alternativaDois, classInfo);
    super.flushContents(object);
}
/**
 * Drops the five references and then lets the superclass clear its own state.
 */
public void clearContents()
{
    codigo = null;
    micOperacao = null;
    opcaoDefault = null;
    alternativaUm = null;
    alternativaDois = null;
    super.clearContents();
}
/**
 * Constructor that DadosElementoFluxoClassInfo.create calls when the store builds an instance.
 */
public DadosElementoFluxo(ClassInfo classInfo)
{
    super(classInfo);
}
}
