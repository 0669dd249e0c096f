package com.fensaro.info.cadastrosTitulosCreditos;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.tiposGerais.Chave;
import com.odi.GenericObject;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/**
 * Title key that wraps a single summary key, ChaveResumo.
 */
public class ChaveTituloResumoRecebimento extends Chave implements IntChaveTitulo{
	private ChaveResumo chaveRes;
	
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloResumoRecebimento");
public ChaveTituloResumoRecebimento(ChaveResumo chaveRes) {
	super();
	setChaveRes(chaveRes);
}
/**
 * Equality is delegated to the wrapped summary key. It throws NullPointerException if this
 * object's chaveRes is null.
 */
public boolean equals(Object obj){
	if (!(obj instanceof ChaveTituloResumoRecebimento)){
	  return false;
  }
	else
	  return getChaveRes().equals(((ChaveTituloResumoRecebimento)obj).getChaveRes());
}
public ChaveResumo getChaveRes() {
if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return chaveRes;
}

public byte[] getSerialValue() throws Exception{
	byte[] ret=null;
	ByteArrayOutputStream bout = new ByteArrayOutputStream();
	ObjectOutputStream out = new ObjectOutputStream(bout);
	out.writeObject(this);
	ret=bout.toByteArray();
	bout.close();
	out.close();
	return ret;	
}
private void setChaveRes(ChaveResumo novoValor) {
if ((ODIObjectState & 2) !=0) com.odi.ObjectStore.dirty(this);
	chaveRes=novoValor;
}

/**
 * Builds a text key starting with "RES;". The cast assumes the summary key's vigencia is a
 * VigenciaDiaria, and any other type throws ClassCastException. Unlike the receipt key, this
 * string has no trailing ";" after the resto part.
 */
public String toString(){
	VigenciaDiaria vigDiaria = (VigenciaDiaria)getChaveRes().getVigencia(); 
	//tipo de chave
	String ret="RES;";
	//loja da subchave resumo
	ret+=getChaveRes().getLoja()+";";
	//tipo de totalizador da subchave resumo
	ret+=getChaveRes().getTipo()+";";
	//tipo de vigencia da subchave resumo
	ret+=vigDiaria.getTipo()+";";
	//ano da subchave vigencia diaria
	ret+=vigDiaria.getData().getAno()+";";
	//mes da subchave vigencia diaria
	ret+=vigDiaria.getData().getMes()+";";
	//dia da subchave vigencia diaria
	ret+=vigDiaria.getData().getDia()+";";
	//hora da subchave vigencia diaria
	ret+=vigDiaria.getData().getHora().getHoras()+";";
	//minutos da subchave vigencia diaria
	ret+=vigDiaria.getData().getHora().getMinutos()+";";
	//segundos da subchave vigencia diaria
	ret+=vigDiaria.getData().getHora().getSegundos()+";";
	//resto da subchave resumo
	ret+=getChaveRes().getResto();
	return ret;
}
/**
 * Loading the wrapped summary key also loads this object.
 */
public void touch() {
	getChaveRes().touch();
}
public void initializeContents(GenericObject object) {
	// Field number 1 must match the single entry in ChaveTituloResumoRecebimentoClassInfo.
	chaveRes=(ChaveResumo)object.getClassField(1, myOdiClassInfoInstance); 	super.initializeContents(object);
}
public void flushContents(GenericObject object) {
	object.setClassField(1, chaveRes, myOdiClassInfoInstance); 	super.flushContents(object);
}
public void clearContents() {
	chaveRes=null; 	super.clearContents();
}
public ChaveTituloResumoRecebimento(com.odi.ClassInfo info) {
// public constructor for derived class
// should not be used by applications
	super(info);
}
}
