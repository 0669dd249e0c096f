/*
 * Stores one receipt detail line (detForma, detPlano, plano, a client count and a received amount)
 * as an ObjectStore-persisted cadastro object. Its key is the three strings joined in the order
 * detForma, plano, detPlano. Getters and the string setters fetch the stored contents when
 * ODIObjectState is negative. Setters mark the object dirty when bit 2 is set, and
 * initializeContents and flushContents move the five fields through GenericObject slots 1 to 5.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;

public class DetalheResumoRecebimento extends ObjetoCadastro implements IntDados{

	private String detForma;
	private String detPlano;
	private String plano;
	private int qtdeClientes;
	private CSIBigDecimal valorRecebimentos;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.DetalheResumoRecebimento");
	/**
	 * Starts the strings as empty and the count at zero; valorRecebimentos starts from
	 * CSIBigDecimal.getZero() moved two places left, so a new object never holds null fields.
	 */
	public DetalheResumoRecebimento() {
		super();
		detForma = "";
		detPlano = ""; 
		plano = ""; 
		qtdeClientes = 0;
		valorRecebimentos = CSIBigDecimal.getZero().movePointLeft(2); 
	}
	/**
	 * Joins the strings without a separator, for example detForma "DIN", plano "01" and detPlano
	 * "A" give the key "DIN01A".
	 */
	public Chave getChave() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return new ChaveString( detForma + plano + detPlano );
	}
	/**
	 * The result is whatever ChaveString.toString returns for the joined key built by getChave.
	 */
	public String getChaveString() {
		
		return getChave().toString(); 
	}
	/**
	 * Always returns null.
	 */
	public DadosGerais getDados() {
		return null;
	}
	public String getDetForma() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return detForma;
	}
	public String getDetPlano() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return detPlano;
	}
	public String getPlano() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return plano;
	}
	public int getQtdeClientes() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return qtdeClientes;
	}
	public CSIBigDecimal getValorRecebimentos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorRecebimentos;
	}
	/**
	 * Each string setter fetches first, turns a null argument into "", then marks the object
	 * dirty, so the stored value is never null after a set.
	 */
	public void setDetForma( String detForma ) 
	{ 
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if( detForma == null )
			detForma = "";
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.detForma = detForma; 
	}
	public void setDetPlano( String detPlano )
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if( detPlano == null )
			detPlano = "";
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.detPlano = detPlano; 
	}
	public void setPlano( String plano )  
	{ 
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if( plano == null )
			plano = "";
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.plano = plano; 
	}
	/**
	 * Does not fetch before assigning; it only marks the object dirty when bit 2 of ODIObjectState
	 * is set.
	 */
	public void setQtdeClientes(int nQtdeClientes) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		qtdeClientes = nQtdeClientes;
	}
	/**
	 * The argument must not be null, since setScale is called on it. It is rounded to two decimals
	 * half up, so 10.005 becomes 10.01 and 10.004 becomes 10.00.
	 */
	public void setValorRecebimentos( CSIBigDecimal nValorRecebimentos ) throws ExcecaoDadoInvalido { 
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		valorRecebimentos = nValorRecebimentos.setScale(2, BigDecimal.ROUND_HALF_UP); 
	}
	/**
	 * Slot numbers 1 to 5 match the order of DetalheResumoRecebimentoClassInfo.fields: strings in
	 * slots 1 to 3, an int in slot 4 and a class field in slot 5.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		detForma = object.getStringField(1, classInfo);
		detPlano = object.getStringField(2, classInfo);
		plano = object.getStringField(3, classInfo);
		qtdeClientes = object.getIntField(4, classInfo);
		valorRecebimentos = (CSIBigDecimal) object.getClassField(5, classInfo);
		super.initializeContents(object);
	}
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		object.setStringField(1, detForma, classInfo);
		object.setStringField(2, detPlano, classInfo);
		object.setStringField(3, plano, classInfo);
		object.setIntField(4, qtdeClientes, classInfo);
		object.setClassField(5, valorRecebimentos, classInfo);
		super.flushContents(object);
	}
	public void clearContents() {
		detForma = null;
		detPlano = null;
		plano = null;
		qtdeClientes = 0;
		valorRecebimentos = null;
		super.clearContents();
	}
	/**
	 * Skips the defaults set by the no-argument constructor, because initializeContents supplies
	 * every field when the store loads the object.
	 */
	public DetalheResumoRecebimento(ClassInfo info) {
		super(info);
	}
}
