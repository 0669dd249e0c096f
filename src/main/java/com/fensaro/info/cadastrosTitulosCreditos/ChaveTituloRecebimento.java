/*
 * Holds the fields that identify a receipt title and gives them equality, a semicolon-separated
 * text form, Java serialization and persistence hooks for the com.odi object store. Every getter
 * loads the object's state from the store when ODIObjectState is negative. Every setter marks the
 * object dirty when bit 2 of that state is set. initializeContents, flushContents and
 * clearContents move the seven fields between the object and a GenericObject through numbered
 * slots that match ChaveTituloRecebimentoClassInfo.
 */
package com.fensaro.info.cadastrosTitulosCreditos;

import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.odi.GenericObject;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class ChaveTituloRecebimento extends Chave implements IntChaveTitulo{
	private ChaveTransacao chaveTrans;
	private int codRecebimento;
	private int codDadoRecebimento;
	private boolean recAvista;
	private boolean dadoNaParcela;
	private int codFormaRecebimento;
	private String nsuEventoTransacao;
	
	/**
	 * Looked up by class name once and passed to every slot access in initializeContents and
	 * flushContents.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloRecebimento");
	
/**
 * Compares the transaction key, both codes, the event NSU and both flags. codFormaRecebimento is
 * left out, so two keys that differ only in it are equal even though toString tells them apart.
 */
public boolean equals(Object obj){
	if (!(obj instanceof ChaveTituloRecebimento)){
	  return false;
	}
	else {
	  ChaveTituloRecebimento objTemp = (ChaveTituloRecebimento)obj;
	  if (getChaveTrans().equals(objTemp.getChaveTrans()) 
			  && getCodDadoRecebimento() == objTemp.getCodDadoRecebimento()
		 && getCodRecebimento() == objTemp.getCodRecebimento()
		 && getNsuEventoTransacao().equals(objTemp.getNsuEventoTransacao())
		 && getDadoNaParcela() == objTemp.getDadoNaParcela()
		 && isRecAvista() == objTemp.isRecAvista()) {
			return true;
		}
		return false;
	}
}
public ChaveTransacao getChaveTrans() {
if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return chaveTrans;
}
public int getCodDadoRecebimento() {
if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return codDadoRecebimento;
}
public int getCodRecebimento() {
if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return codRecebimento;
}
public boolean getDadoNaParcela() {
if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return dadoNaParcela;
}

/**
 * Writes this whole object, including chaveTrans, with standard Java serialization and returns the
 * bytes.
 */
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
public boolean isRecAvista() {
if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return recAvista;
}
/**
 * Every setter except setCodFormaRecebimento is private, so after construction only the receipt
 * form code can be changed from outside.
 */
private void setChaveTrans(ChaveTransacao novoValor) {
if ((ODIObjectState & 2) !=0) com.odi.ObjectStore.dirty(this);
	chaveTrans=novoValor;
}
private void setCodDadoRecebimento(int novoValor) {
if ((ODIObjectState & 2) !=0) com.odi.ObjectStore.dirty(this);
	codDadoRecebimento=novoValor;
}
private void setCodRecebimento(int novoValor) {
if ((ODIObjectState & 2) !=0) com.odi.ObjectStore.dirty(this);
	codRecebimento=novoValor;
}
private void setDadoNaParcela(boolean novoValor) {
if ((ODIObjectState & 2) !=0) com.odi.ObjectStore.dirty(this);
	dadoNaParcela=novoValor;
}

private void setRecAvista(boolean novoValor) {
if ((ODIObjectState & 2) !=0) com.odi.ObjectStore.dirty(this);
	recAvista=novoValor;
}
/**
 * Builds "REC;" followed by 15 values, each ending in ';': the transaction's store, PDV, year,
 * month, day, hour, minute, second and number, then the NSU, data code, receipt code, form code
 * and the two flags as 1 or 0. For example, recAvista true and dadoNaParcela false end the text
 * with "1;0;".
 */
public String toString(){
	//tipo de chave
	String ret="REC;";
	//loja da subchave transacao
	ret+=getChaveTrans().getCodigoLoja()+";";
	//pdv da subchave transacao
	ret+=getChaveTrans().getCodigoPdv()+";";
	//ano da subchave de transacao
	ret+=getChaveTrans().getData().getAno()+";";
	//mes da subchave de transacao
	ret+=getChaveTrans().getData().getMes()+";";
	//dia da subchave de transacao
	ret+=getChaveTrans().getData().getDia()+";";
	//hora da subchave de transacao
	ret+=getChaveTrans().getData().getHora().getHoras()+";";
	//minuto da subchave de transacao
	ret+=getChaveTrans().getData().getHora().getMinutos()+";";
	//segundo da subchave de transacao
	ret+=getChaveTrans().getData().getHora().getSegundos()+";";
	//numero de transacao
	ret+=getChaveTrans().getNumero()+";";
	//identificador do evento
	ret+=getNsuEventoTransacao()+";";
	//codigo do dado de recebimento
	ret+=getCodDadoRecebimento()+";";
	//codigo do recebimento
	ret+=getCodRecebimento()+";";
	//codigo da forma de recebimento
	ret+=getCodFormaRecebimento()+";";
	//se é ou nao avista
	if (isRecAvista()) ret+="1;";
	else ret+="0;";
	//se o dado esta na parcela
	if (getDadoNaParcela())ret+="1;";
	else ret+="0;";
	return ret;
}
/**
 * Reads the key fields through their getters so the store loads them, and touches the nested
 * transaction key the same way. nsuEventoTransacao and codFormaRecebimento are not read here.
 */
public void touch() {
	getChaveTrans().touch();
	getCodDadoRecebimento();
	getCodRecebimento();
	isRecAvista();
	getDadoNaParcela();
}

public int getCodFormaRecebimento() {
if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return codFormaRecebimento;
}

public void setCodFormaRecebimento(int novoValor) {
if ((ODIObjectState & 2) !=0) com.odi.ObjectStore.dirty(this);
	codFormaRecebimento=novoValor;
}
/**
 * codFormaRecebimento is not a parameter, so it stays 0 until setCodFormaRecebimento is called.
 */
public ChaveTituloRecebimento(ChaveTransacao chaveTrans,int codigoRecebimento,int codDadoRecebimento,String nsuEventoTrans,boolean recAvista,boolean dadoNaParcela) {
	setChaveTrans(chaveTrans);
	setCodRecebimento(codigoRecebimento);
	setCodDadoRecebimento(codDadoRecebimento);
	setRecAvista(recAvista);
	setDadoNaParcela(dadoNaParcela);
	setNsuEventoTransacao(nsuEventoTrans);
}
public java.lang.String getNsuEventoTransacao() {
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return nsuEventoTransacao;
}
private void setNsuEventoTransacao(java.lang.String newNsuEventoTransacao) {
    if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	nsuEventoTransacao = newNsuEventoTransacao;
}
public void initializeContents(GenericObject object) {
	// Slots 1 to 7 follow the order of the Field array in ChaveTituloRecebimentoClassInfo, and the
	// superclass reads its own part afterwards.
	chaveTrans=(ChaveTransacao)object.getClassField(1, myOdiClassInfoInstance);	codRecebimento=object.getIntField(2, myOdiClassInfoInstance);	codDadoRecebimento=object.getIntField(3, myOdiClassInfoInstance);	recAvista=object.getBooleanField(4, myOdiClassInfoInstance);	dadoNaParcela=object.getBooleanField(5, myOdiClassInfoInstance);	codFormaRecebimento=object.getIntField(6, myOdiClassInfoInstance);	nsuEventoTransacao=(java.lang.String)object.getStringField(7, myOdiClassInfoInstance); 	super.initializeContents(object);
}
public void flushContents(GenericObject object) {
	// Writes the same seven slots in the same order as initializeContents, so a field added to one
	// must also be added to the other and to the Field array.
	object.setClassField(1, chaveTrans, myOdiClassInfoInstance);	object.setIntField(2, codRecebimento, myOdiClassInfoInstance);	object.setIntField(3, codDadoRecebimento, myOdiClassInfoInstance);	object.setBooleanField(4, recAvista, myOdiClassInfoInstance);	object.setBooleanField(5, dadoNaParcela, myOdiClassInfoInstance);	object.setIntField(6, codFormaRecebimento, myOdiClassInfoInstance);	object.setStringField(7, nsuEventoTransacao, myOdiClassInfoInstance); 	super.flushContents(object);
}
/**
 * Resets each field to its Java default before the superclass clears its own part.
 */
public void clearContents() {
	chaveTrans=null;
	codRecebimento=0;
	codDadoRecebimento=0;
	recAvista=false;
	dadoNaParcela=false;
	codFormaRecebimento=0;
	nsuEventoTransacao=null; 	super.clearContents();
}
/**
 * ChaveTituloRecebimentoClassInfo.create uses this to make an empty instance that
 * initializeContents later fills.
 */
public ChaveTituloRecebimento(com.odi.ClassInfo info) {
// public constructor for derived class
// should not be used by applications
	super(info);
}
}
