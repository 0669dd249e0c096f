/*
 * Holds one persistent receipt total for a receipt form and currency: an amount, an amount in the
 * currency used, a count, the currency code, an associated form key and a form identifier string.
 * Each getter of a stored field calls ObjectStore.fetch when the state byte is negative, and each
 * setter calls ObjectStore.dirty when the state's 2 flag is set. getChave combines the form key's
 * value with the currency. TotalRecebimentoClassInfo lists the seven persisted fields, whose order
 * fixes the indices used by initializeContents and flushContents.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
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
 * Classe que contem os totais de recebimento dado por formas de recebimento e por moeda.  
 */
public class TotalRecebimento implements  Persistente , IPersistent
{
	/**
	 * ODITheHashCode is drawn once per instance and persisted, so hashCode keeps its value across
	 * reloads; quantidade starts at 0.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode(); private CSIBigDecimal valor;private CSIBigDecimal valorMoedaUtilizada;private int quantidade;private String moedaUtilizada;
																private static final String MENSAGEM1="TROP07";

																public TotalRecebimento()
																{
																	valor = CSIBigDecimal.getZero();
																	valorMoedaUtilizada = CSIBigDecimal.getZero();
																}

/**
 * Amounts, currency and idForma are matched by Procedimentos.compara, and the form key by equals
 * on this object's key, which must therefore be non-null; quantidade is not compared.
 */
public boolean equals(Object obj)
{
	if (!(obj instanceof TotalRecebimento)  ) return false; 
			TotalRecebimento tr = (TotalRecebimento) obj;
			if  (  !Procedimentos.compara(getValor(),tr.getValor()) ||
				   !Procedimentos.compara(getValorMoedaUtilizada(),tr.getValorMoedaUtilizada()) ||
				   !Procedimentos.compara(getMoedaUtilizada(),tr.getMoedaUtilizada()) ||
				   !Procedimentos.compara(getIDForma(),tr.getIDForma()) ||
				   !getFormaAssociada().equals(tr.getFormaAssociada()) )
		return false; 
			return true; } public Chave getChave()
																									{ if (ODIObjectState < 0) { ObjectStore.fetch(this); }
																									// formaAssociada must be a ChaveInteira or the cast
																									// throws ClassCastException; if its getValor() gives
																									// 3 and the currency is "BRL", the key text is
																									// "3BRL". A null form or currency gives a key built
																									// from an empty string.
																									if ( formaAssociada!=null && moedaUtilizada!=null )
																									return new ChaveString(((ChaveInteira)formaAssociada).getValor()+moedaUtilizada);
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
 * Returns the quantidade.
 * @return int
 */
public int getQuantidade()
{
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return quantidade;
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
	// A rejected currency throws before dirty is called, so the field and the store's change
	// tracking stay untouched.
	if (moeda==null || moeda=="") throw new ExcecaoMoedaInvalida();
	 if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	 moedaUtilizada = moeda;
}

/**
 * Sets the quantidade.
 * @param qtde The quantidade to set
 */

public void setQuantidade(int qtde)
{
	if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	quantidade = qtde;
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
 * The form key is checked before the currency; on success the amounts stay zero, quantidade 0 and
 * idForma null.
 */
public TotalRecebimento(com.fensaro.info.tiposGerais.Chave forma, String moeda ) throws ExcecaoFormasRecebimentoInvalida, ExcecaoMoedaInvalida
{
	valor =  CSIBigDecimal.getZero();
	this.valorMoedaUtilizada = CSIBigDecimal.getZero() ;
	if (forma==null) throw new ExcecaoFormasRecebimentoInvalida();
	if (moeda==null||moeda=="") throw new ExcecaoMoedaInvalida();
	formaAssociada = forma;
	moedaUtilizada = moeda;
}

/**
 * Validation runs in the two-argument constructor first, so a null key or bad currency throws
 * before idForma, quantidade or the amounts are set; the String forma becomes idForma, not the
 * key.
 */
public TotalRecebimento( String forma, String moeda, int quantidade ,CSIBigDecimal valor ,CSIBigDecimal valorMoedaUtilizada ,com.fensaro.info.tiposGerais.Chave formaAssociada) throws ExcecaoFormasRecebimentoInvalida, ExcecaoMoedaInvalida
{
	this(formaAssociada,moeda);
	idForma = forma;
	this.quantidade = quantidade;
	this.valor =valor;
	this.valorMoedaUtilizada = valorMoedaUtilizada;
	
	
}

/**
 * Forma associada
 */
private com.fensaro.info.tiposGerais.Chave formaAssociada;
private String idForma;
/**
 * Retorna a forma associada a esse total de recebimento
 * @return A forma associada a esse total de recebimento.
 */
public com.fensaro.info.tiposGerais.Chave getFormaAssociada()
{
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return formaAssociada;
}
public String getIDForma()
{
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return idForma;
}

/**
 * Associa a forma passada a esse total de recebimento.
 * @param novoValor - A forma a ser associada com esse total.
 */
public void setFormaAssociada(com.fensaro.info.tiposGerais.Chave novoValor)
{
	if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	formaAssociada = novoValor;
}
public void setIDForma(String formaTotalizada) throws ExcecaoFormasRecebimentoInvalida
{
	if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
	idForma = formaTotalizada;
}
/**
 * Every stored field except the hash code is copied through the source's getters, so a source that
 * is not loaded yet is fetched; amount and key objects are shared, not duplicated.
 */
public TotalRecebimento( TotalRecebimento totalRecebimento)
{
	valor =  CSIBigDecimal.getZero();
	valorMoedaUtilizada = CSIBigDecimal.getZero();
	valor = totalRecebimento.getValor();
		valorMoedaUtilizada = totalRecebimento.getValorMoedaUtilizada();
		quantidade = totalRecebimento.getQuantidade();
		moedaUtilizada = totalRecebimento.getMoedaUtilizada();
		formaAssociada = totalRecebimento.getFormaAssociada();
		idForma = totalRecebimento.getIDForma();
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
        TotalRecebimento cloned = (TotalRecebimento) super.clone();
        // Clone must regenerate the HashCode.
        cloned.ODITheHashCode = cloned.ODIComputeHashCode();
        // Clear the object store reference and set state to new.
        cloned.ODIref = null; cloned.ODIObjectState = 0;
        // Return the cloned copy.
        return cloned;
    }
    public int hashCode() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return ODITheHashCode;
    }
    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }
    /**
     * Positions follow TotalRecebimentoClassInfo.fields, e.g. 4 is quantidade, 6 formaAssociada
     * and 7 idForma; flushContents writes with the same numbers.
     */
    public void initializeContents(GenericObject ODIo) {
        ClassInfo ODIc = myOdiClassInfoInstance;
        ODITheHashCode = ODIo.getIntField(1,ODIc);
        valor = (CSIBigDecimal) ODIo.getClassField(2,ODIc);
        valorMoedaUtilizada = (CSIBigDecimal) ODIo.getClassField(3,ODIc);
        quantidade = ODIo.getIntField(4,ODIc);
        moedaUtilizada = ODIo.getStringField(5,ODIc);
        formaAssociada = (Chave) ODIo.getClassField(6,ODIc);
        idForma = ODIo.getStringField(7,ODIc);
    }
    public void flushContents(GenericObject ODIo) {
        ClassInfo ODIc = myOdiClassInfoInstance;
        ODIo.setIntField(1,ODITheHashCode,ODIc);
        ODIo.setClassField(2,valor,ODIc);
        ODIo.setClassField(3,valorMoedaUtilizada,ODIc);
        ODIo.setIntField(4,quantidade,ODIc);
        ODIo.setStringField(5,moedaUtilizada,ODIc);
        ODIo.setClassField(6,formaAssociada,ODIc);
        ODIo.setStringField(7,idForma,ODIc);
    }
    public void clearContents() {
        ODITheHashCode = 0;
        valor = null;
        valorMoedaUtilizada = null;
        quantidade = 0;
        moedaUtilizada = null;
        formaAssociada = null;
        idForma = null;
    }
    /**
     * Used by TotalRecebimentoClassInfo.create; fields other than the initializer's hash code stay
     * at their defaults until initializeContents fills them.
     */
    public TotalRecebimento(ClassInfo info) { }
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalRecebimento");
}
