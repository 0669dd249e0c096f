/*
 * Holds one persistent total of transactions for an authorizer: its code and name, a TEF form
 * flag, an amount, an amount in the currency used, that currency's code and an associated form
 * key. Each getter of a stored field calls ObjectStore.fetch first when the state byte is
 * negative, and each setter calls ObjectStore.dirty when the state's 2 flag is set, so writes
 * reach the store. getChave joins code, name and form into one text key.
 * TotalPorAutorizadoraClassInfo lists the eight persisted fields, and initializeContents and
 * flushContents move them to and from the store by the same 1-based indices.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Classe que registra o total de transacoes por autorizadora.
 */
public class TotalPorAutorizadora implements Persistente, IPersistent
{
	/**
	 * ODITheHashCode is drawn from HashPersistent once per instance and persisted as field 1, so
	 * hashCode keeps its value across reloads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode(); private CSIBigDecimal valor;private CSIBigDecimal valorMoedaUtilizada;private String moedaUtilizada;
																public TotalPorAutorizadora()
																{
																	valor = CSIBigDecimal.getZero();
																	valorMoedaUtilizada = CSIBigDecimal.getZero();
																}
/**
 * Amounts, currency and form are matched by Procedimentos.compara, while code, name and associated
 * form are matched by calling equals on this object's values, so those three must be non-null
 * here.
 */
public boolean equals(Object obj)
{
	if (!(obj instanceof TotalPorAutorizadora)  ) return false; 
			TotalPorAutorizadora tr = (TotalPorAutorizadora) obj;
			if  (  !Procedimentos.compara(getValor(),tr.getValor()) ||
				   !Procedimentos.compara(getValorMoedaUtilizada(),tr.getValorMoedaUtilizada()) ||
				   !Procedimentos.compara(getMoedaUtilizada(),tr.getMoedaUtilizada()) ||
				   !Procedimentos.compara(getFormaTEF(),tr.getFormaTEF()) ||
				   !getCodigoAutorizadora().equals(tr.getCodigoAutorizadora()) ||
				   !getNomeAutorizadora().equals(tr.getNomeAutorizadora()) ||
				   !getFormaAssociada().equals(tr.getFormaAssociada()) 
				 )
		return false; 
			return true; } public Chave getChave()
																									{
// A negative state means the persisted fields are not loaded yet, so they are fetched before being
// read.
if (ODIObjectState < 0) { ObjectStore.fetch(this); }
// Code, name and formaTEF are joined as text, e.g. code "01", name "ABC" and form 1 give "01ABC1";
// if code or name is null the key is built from an empty string.
if (codigoAutorizadora!=null && nomeAutorizadora!=null )
																									return new ChaveString(codigoAutorizadora+nomeAutorizadora+formaTEF);
																									else
																									return new ChaveString("");
																									}public String getChaveString()
																										{
																									return getChave().toString();
																									}
/**
 * Returns the moedaUtilizada.
 * @return String
 */
public String getMoedaUtilizada()
{
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return moedaUtilizada;
}

/**
 * Returns the valor.
 * @return CSIBigDecimal
 */
public CSIBigDecimal getValor()
{
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return valor;
}

/**
 * Returns the valorMoedaUtilizada.
 * @return CSIBigDecimal
 */
public CSIBigDecimal getValorMoedaUtilizada()
{
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return valorMoedaUtilizada;
}

public static void main(String[] args)
{
}

/**
 * Sets the moedaUtilizada.
 * @param moeda The moedaUtilizada to set
 */
public void setMoedaUtilizada(String moeda) throws ExcecaoMoedaInvalida
{
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	// The currency is checked after the fetch and before dirty, so a rejected value throws
	// ExcecaoMoedaInvalida without changing the field or marking the object modified.
	if (moeda==null || moeda=="") throw new ExcecaoMoedaInvalida();
	 if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	 moedaUtilizada = moeda;
}

/**
 * Sets the valor.
 * @param total The valor to set
 */
public void setValor(CSIBigDecimal total)
{
	 if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	 total.setScale(2,4);
	 valor = total;
}

/**
 * Sets the valorMoedaUtilizada.
 * @param valor The valorMoedaUtilizada to set
 */
public void setValorMoedaUtilizada(CSIBigDecimal valor)
{
	 if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	 valor.setScale(2,4);
	 valorMoedaUtilizada = valor;
}

/**
 * Currency, code and name are checked in that order before any value is stored; the amounts passed
 * then replace the zero defaults, and formaAssociada stays null.
 */
public TotalPorAutorizadora(int forma, String moeda ,CSIBigDecimal valor,CSIBigDecimal valorMoedaUtilizada ,String codAutorizadora ,String nomeAutorizadora ) throws ExcecaoMoedaInvalida, ExcecaoCodigoInvalido, ExcecaoNomeInvalido
{
	this.valor =  CSIBigDecimal.getZero();
	this.valorMoedaUtilizada = CSIBigDecimal.getZero() ;
	if (moeda==null||moeda=="") throw new ExcecaoMoedaInvalida();
	if (codAutorizadora==null||codAutorizadora=="") throw new ExcecaoCodigoInvalido();
	if (nomeAutorizadora==null||nomeAutorizadora=="") throw new ExcecaoNomeInvalido();
	formaTEF = forma;
	moedaUtilizada = moeda;
	this.valor = valor;
	this.valorMoedaUtilizada = valorMoedaUtilizada;
	codigoAutorizadora = codAutorizadora;
	this.nomeAutorizadora = nomeAutorizadora;
}
/**
 * Reads through the source's getters, so a source that is not loaded yet is fetched first; the
 * amount objects are shared, not duplicated, formaAssociada is not copied, and the copy keeps its
 * own newly drawn hash code.
 */
public TotalPorAutorizadora( TotalPorAutorizadora totalPorAutorizadora)
{
	valor =  CSIBigDecimal.getZero();
	valorMoedaUtilizada = CSIBigDecimal.getZero();
	formaTEF = totalPorAutorizadora.getFormaTEF();
	nomeAutorizadora = totalPorAutorizadora.getNomeAutorizadora();
	codigoAutorizadora = totalPorAutorizadora.getCodigoAutorizadora();
	valor = totalPorAutorizadora.getValor();
	valorMoedaUtilizada = totalPorAutorizadora.getValorMoedaUtilizada();
	moedaUtilizada = totalPorAutorizadora.getMoedaUtilizada();
}

/**
 * 	Construtor do total de transações por autorizadora.
 *  @param codAutorizadora
 * @param nomeAutorizadora
 * @param forma
 */
public TotalPorAutorizadora(String codAutorizadora, String nomeAutorizadora, int forma) throws ExcecaoCodigoInvalido, ExcecaoNomeInvalido
{
	
	valor =  CSIBigDecimal.getZero();
	this.valorMoedaUtilizada = CSIBigDecimal.getZero() ;
	// Code is checked before name; the currency stays null until setMoedaUtilizada is called, and
	// both amounts stay zero.
	if (codAutorizadora==null||codAutorizadora=="") throw new ExcecaoCodigoInvalido();
	if (nomeAutorizadora==null||nomeAutorizadora=="") throw new ExcecaoNomeInvalido();
	formaTEF = forma;
	codigoAutorizadora = codAutorizadora;
	this.nomeAutorizadora = nomeAutorizadora;
}
private String codigoAutorizadora;
/**
 * Values meant for formaTEF; setFormaTEF takes any int without checking against them.
 */
public final static int FORMA_CREDITO = 1;
public final static int FORMA_DEBITO = 0;
private int formaTEF;
private String nomeAutorizadora;

public String getCodigoAutorizadora()
{
			if (ODIObjectState < 0) { ObjectStore.fetch(this); }
			return codigoAutorizadora;
}

public int getFormaTEF()
{
			if (ODIObjectState < 0) { ObjectStore.fetch(this); }
			return formaTEF;
}

public String getNomeAutorizadora()
{
			if (ODIObjectState < 0) { ObjectStore.fetch(this); }
			return nomeAutorizadora;
}

/**
 * Unlike the constructors, no null or empty check is made here, so a null code makes getChave
 * return the empty-string key.
 */
public void setCodigoAutorizadora(String string)
{
	if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	codigoAutorizadora = string;
}

public void setFormaTEF(int i)
{
	if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	formaTEF = i;
}

public void setNomeAutorizadora(String string)
{
	if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	nomeAutorizadora = string;
}

private static final long serialVersionUID=2952351370789982143L;
/**
 * Forma associada
 */
private com.fensaro.info.tiposGerais.Chave formaAssociada;

/**
 * Retorna a forma associada a esse total de autorizadora
 * @return A forma associada a esse total de autorizadora.
 */
public com.fensaro.info.tiposGerais.Chave getFormaAssociada()
{
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return formaAssociada;
}

/**
 * Associa a forma passada a esse total de autorizadora.
 * @param novoValor - A forma a ser associada com esse total.
 */
public void setFormaAssociada(com.fensaro.info.tiposGerais.Chave novoValor)
{
	if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	formaAssociada = novoValor;
}


private transient ObjectReference ODIref;
    /**
     * Getters fetch when this is negative, setters call dirty when its 2 flag is set, and clone
     * resets it to 0.
     */
    public transient byte ODIObjectState;
    public ObjectReference ODIgetRef() { return ODIref; }
    public void ODIsetRef(ObjectReference newref) { ODIref = newref; }
    public byte ODIgetState() { return ODIObjectState; }
    public void ODIsetState(byte newstate) { ODIObjectState = newstate; }
    protected synchronized Object clone()
            throws CloneNotSupportedException {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        // Clone the object if requested.
        TotalPorAutorizadora cloned = (TotalPorAutorizadora) super.clone();
        // Clone must regenerate the HashCode.
        cloned.ODITheHashCode = cloned.ODIComputeHashCode();
        // Clear the object store reference and set state to new.
        cloned.ODIref = null; cloned.ODIObjectState = 0;
        // Return the cloned copy.
        return cloned;
    }
    /**
     * Returns the per-instance number kept in ODITheHashCode, not a value computed from the
     * fields.
     */
    public int hashCode() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return ODITheHashCode;
    }
    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }
    /**
     * Each field is read by its 1-based position in TotalPorAutorizadoraClassInfo.fields, e.g. 6
     * is formaTEF and 8 formaAssociada, so both orders must stay aligned.
     */
    public void initializeContents(GenericObject ODIo) {
        ClassInfo ODIc = myOdiClassInfoInstance;
        ODITheHashCode = ODIo.getIntField(1,ODIc);
        valor = (CSIBigDecimal) ODIo.getClassField(2,ODIc);
        valorMoedaUtilizada = (CSIBigDecimal) ODIo.getClassField(3,ODIc);
        moedaUtilizada = ODIo.getStringField(4,ODIc);
        codigoAutorizadora = ODIo.getStringField(5,ODIc);
        formaTEF = ODIo.getIntField(6,ODIc);
        nomeAutorizadora = ODIo.getStringField(7,ODIc);
        formaAssociada = (Chave) ODIo.getClassField(8,ODIc);
    }
    /**
     * Writes back under the same indices, including the hash code at index 1, which is why
     * hashCode survives a reload.
     */
    public void flushContents(GenericObject ODIo) {
        ClassInfo ODIc = myOdiClassInfoInstance;
        ODIo.setIntField(1,ODITheHashCode,ODIc);
        ODIo.setClassField(2,valor,ODIc);
        ODIo.setClassField(3,valorMoedaUtilizada,ODIc);
        ODIo.setStringField(4,moedaUtilizada,ODIc);
        ODIo.setStringField(5,codigoAutorizadora,ODIc);
        ODIo.setIntField(6,formaTEF,ODIc);
        ODIo.setStringField(7,nomeAutorizadora,ODIc);
        ODIo.setClassField(8,formaAssociada,ODIc);
    }
    public void clearContents() {
        ODITheHashCode = 0;
        valor = null;
        valorMoedaUtilizada = null;
        moedaUtilizada = null;
        codigoAutorizadora = null;
        formaTEF = 0;
        nomeAutorizadora = null;
        formaAssociada = null;
        
    }
    /**
     * Used by TotalPorAutorizadoraClassInfo.create; it sets nothing itself, so fields stay at
     * their defaults, apart from the hash code drawn by the field initializer, until
     * initializeContents fills them.
     */
    public TotalPorAutorizadora(ClassInfo info) { }
    /**
     * Resolved by the fully qualified class name when the class initializes, and passed to every
     * field access in initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalPorAutorizadora");
}
