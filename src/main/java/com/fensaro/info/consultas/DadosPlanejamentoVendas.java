/*
 * Holds one planning record of loja, mercadologico, valorPlanejado, mes and ano as an object
 * persisted through the com.odi ObjectStore. Getters call ObjectStore.fetch when ODIObjectState is
 * negative, so the stored contents are loaded before a field is read. Setters call
 * ObjectStore.dirty when bit 2 of that state is set, so the store writes the change back.
 * initializeContents and flushContents copy the five fields from and to a GenericObject slot by
 * slot, and clearContents drops them. resetAtualizaCampos calls resetAltera on each non-null Dado
 * field.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosPlanejamentoVendas extends DadosGerais {

	private DadoString loja;

	private DadoString mercadologico;
	private DadoCSIBigDecimal valorPlanejado;
	private DadoInt mes;
	private DadoInt ano;
	/**
	 * Looked up once by class name and passed to every getClassField and setClassField call, so
	 * slot numbers resolve against this class's registered layout.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.DadosPlanejamentoVendas");
	public DadosPlanejamentoVendas() {
		super();
	}
	/**
	 * Every getter in this class follows this pattern: a negative ODIObjectState triggers
	 * ObjectStore.fetch first, so the returned reference is the stored one rather than an unloaded
	 * null.
	 */
	public DadoInt getAno() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ano;
	}
	public DadoString getLoja() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return loja;
	}
	public DadoString getMercadologico() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return mercadologico;
	}
	public DadoInt getMes() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return mes;
	}
	public DadoCSIBigDecimal getValorPlanejado() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorPlanejado;
	}
	/**
	 * Visits only the fields that the runtime class itself declares, because getDeclaredFields
	 * does not list inherited ones; any exception thrown during the walk ends it without being
	 * reported.
	 */
	public void resetAtualizaCampos(){
		// each access point fetches the field array once from the object store
		Field camposBuscados[] = null;
		Field camposBuscadosDado[] = null;
		Field camposBuscadosValor[] = null;
		try{
			Field campos[] = this.getClass().getDeclaredFields();
			for(int i=0;i<campos.length;i++){
				if (campos != camposBuscados){
					ObjectStore.fetch(campos);
					camposBuscados = campos;
				}
				if (campos[i].get(this) instanceof Dado){
					if (campos != camposBuscadosDado){
						ObjectStore.fetch(campos);
						camposBuscadosDado = campos;
					}
					if (campos[i].get(this)!=null){
						if (campos != camposBuscadosValor){
							ObjectStore.fetch(campos);
							camposBuscadosValor = campos;
						}
						((Dado)campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e){
		}
	}
	/**
	 * Every setter here marks the object dirty before assigning when bit 2 of ODIObjectState is
	 * set, so the new reference is written back to the store.
	 */
	public void setAno(DadoInt ano) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.ano = ano;
	}
	public void setLoja(DadoString loja) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.loja = loja;
	}
	public void setMercadologico(DadoString mercadologico) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.mercadologico = mercadologico;
	}
	public void setMes(DadoInt mes) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.mes = mes;
	}
	public void setValorPlanejado(DadoCSIBigDecimal valorPlanejado) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorPlanejado = valorPlanejado;
	}
	/**
	 * Slots 1 to 5 follow the order of the fields array in DadosPlanejamentoVendasClassInfo, so
	 * changing the order on one side alone would load values into the wrong fields; the superclass
	 * reads its own slots afterwards.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		loja = (DadoString) object.getClassField(1, classInfo);
		mercadologico = (DadoString) object.getClassField(2, classInfo);
		valorPlanejado = (DadoCSIBigDecimal) object.getClassField(3, classInfo);
		mes = (DadoInt) object.getClassField(4, classInfo);
		ano = (DadoInt) object.getClassField(5, classInfo);
		super.initializeContents(object);
	}
	/**
	 * Writes the same five slots in the same order that initializeContents reads them, then lets
	 * the superclass write its own slots.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		object.setClassField(1, loja, classInfo);
		object.setClassField(2, mercadologico, classInfo);
		object.setClassField(3, valorPlanejado, classInfo);
		object.setClassField(4, mes, classInfo);
		object.setClassField(5, ano, classInfo);
		super.flushContents(object);
	}
	public void clearContents() {
		loja = null;
		mercadologico = null;
		valorPlanejado = null;
		mes = null;
		ano = null;
		super.clearContents();
	}
	/**
	 * Called from DadosPlanejamentoVendasClassInfo.create; the five fields stay null until
	 * initializeContents fills them.
	 */
	public DadosPlanejamentoVendas(ClassInfo info) {
		super(info);
	}
}
