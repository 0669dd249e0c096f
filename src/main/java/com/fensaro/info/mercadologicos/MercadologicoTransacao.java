/*
 * Holds one mercadologico record (code, full description, level key, taxation and theoretical
 * margin) as an object kept in an ODI ObjectStore. Every getter first calls ObjectStore.fetch when
 * the state byte is negative, and every setter calls ObjectStore.dirty when bit 2 of that byte is
 * set, so reads see stored data and writes are recorded. initializeContents and flushContents copy
 * the fields to and from numbered slots of a GenericObject, and the touch methods read fields so
 * they are loaded in advance.
 */
package com.fensaro.info.mercadologicos;

import java.math.BigDecimal;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.tributos.TributacaoICMSTransacao;
import com.fensaro.info.tributos.TributacaoTransacao;
import com.fensaro.services.exceptions.ExcecaoCodigoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class MercadologicoTransacao implements Persistente, IPersistent {

	/**
	 * The hash code is drawn once from the HashPersistent counter rather than computed from the
	 * fields, so two instances with the same code still hash differently.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private String codMercadologico;
	private String descricaoCompleta;
	private Chave nivel;
	private TributacaoTransacao tributacao;
	private CSIBigDecimal margemTeorica;

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Looked up by class name; initializeContents and flushContents pass it to address the field
	 * slots.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.mercadologicos.MercadologicoTransacao");

	/****** Constructors ******/
	private MercadologicoTransacao() {
		nivel = null;
		margemTeorica = CSIBigDecimal.getZero();
		codMercadologico = "";
	}
	
	/**
	 * obj must be a MercadologicoTransacao or the cast throws ClassCastException; tributacao and
	 * nivel are shared references, and margemTeorica is not copied but stays zero.
	 */
	public MercadologicoTransacao( Object obj )
	{
		nivel = null;
		margemTeorica = CSIBigDecimal.getZero();
		
		MercadologicoTransacao mercadologico = (MercadologicoTransacao) obj;
		
		codMercadologico = mercadologico.getCodMercadologico();
    	descricaoCompleta = mercadologico.getDescricaoCompleta();
    	
    	if ( mercadologico.getTributacaoTransacao() != null )
    		tributacao = mercadologico.getTributacaoTransacao();
    	else 
    		tributacao = null;
    	nivel = mercadologico.getNivel();
	}

	/**
	 * setNivel throws ExcecaoNivelMercadologicoInvalida when chaveNivel is null, after description
	 * and code have already been set.
	 */
	public MercadologicoTransacao(String nomeMerc, String codMerc, Chave chaveNivel)
			throws ExcecaoCodigoMercadologicoInvalido,
			ExcecaoNivelMercadologicoInvalida {
		nivel = null;
		margemTeorica = CSIBigDecimal.getZero();

		setDescricaoCompleta(nomeMerc);

		codMercadologico = codMerc;

		CSIDebug.println("MercadologicoTransacao::construtor -> novoNivel: "
				+ chaveNivel);
		setNivel(chaveNivel);
	}

	// Used by the ODI ClassInfo to create empty instances
	public MercadologicoTransacao( ClassInfo odi )
	{
	}

	/****** CHAVE ******/	
	public Chave getChave()
	{  
    	// A negative state byte makes ObjectStore.fetch run first, so the fields are read from the
    	// store before use.
    	if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		// A new ChaveString wrapping the code is built on each call.
		return new ChaveString( codMercadologico );
	}

	public String getChaveString() {
		return this.getChave().toString();
	}

	/****** getters comuns (Persistentes) ******/
	public String getCodMercadologico() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return codMercadologico;
	}

	public String getDescricaoCompleta() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return descricaoCompleta;
	}

	public CSIBigDecimal getMargemTeorica() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return margemTeorica;
	}

	public Chave getNivel() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return nivel;
	}

	public TributacaoTransacao getTributacaoTransacao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return tributacao;
	}



	/****** MAIN ******/
	public static void main(String[] args) {
	}

	/****** setters comuns (Persistentes) ******/
	public void setDescricaoCompleta(String desc) {
		// When bit 2 of the state byte is set, ObjectStore.dirty is called before the field
		// changes so the store records the change.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.descricaoCompleta = desc;
	}

	public void setMargemTeorica(CSIBigDecimal nMargem) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		// Rounds to two places, half up, so 10.125 becomes 10.13 and 10.124 becomes 10.12; a null
		// nMargem throws NullPointerException.
		margemTeorica = nMargem.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	private void setNivel(Chave novoNivel) throws ExcecaoNivelMercadologicoInvalida {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		// The null check comes before ObjectStore.dirty, so a rejected level leaves the object
		// unmarked.
		if (novoNivel == null)
			throw new ExcecaoNivelMercadologicoInvalida();

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		nivel = novoNivel;
	}

	public void setTributacaoTransacao(TributacaoTransacao newTributacao) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		tributacao = newTributacao;
	}

	/****** Touch ******/
	public void touch() {
		getDescricaoCompleta();
		getCodMercadologico();
		if (getMargemTeorica() != null)
			getMargemTeorica().touch();
		getNivel();

		// A null tributacao makes the next line throw NullPointerException, and the catch below
		// absorbs it so the rest of touch still counts as done.
		try {
			TributacaoTransacao cat = getTributacaoTransacao();
			cat.getLocalFiscal();
			cat.getPercentual();
			if (cat instanceof TributacaoICMSTransacao) {
				TributacaoICMSTransacao catICMS = (TributacaoICMSTransacao) cat;
			}
		} catch (Exception e) {
		}
	}

	// 1: full prefetch, 2: browser fields only
	public void touch(int tipoPrefetching) {
		// Any other value, such as 0 or 3, loads nothing.
		switch (tipoPrefetching) {
		case 1:
			touch();
			break;
		case 2:
			touchBrowsers();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads only the code, the full description and the margin.
	 */
	public void touchBrowsers() {
		getCodMercadologico();
		getDescricaoCompleta();
		if (getMargemTeorica() != null)
			getMargemTeorica().touch();
	}

	/****** ODI CODE ******/
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference objectReference) {
		ODIref = objectReference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte thisOne) {
		ODIObjectState = thisOne;
	}

	/**
	 * Fetches before copying so the clone holds loaded fields; a fresh hash code, a null reference
	 * and state 0 make the copy a new, unstored object, so its getters never fetch and its setters
	 * never mark dirty.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		MercadologicoTransacao merc = (MercadologicoTransacao) super.clone();
		merc.ODITheHashCode = merc.ODIComputeHashCode();
		merc.ODIref = null;
		merc.ODIObjectState = 0;
		return merc;
	}

	public int hashCode() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Slot numbers 1 to 6 follow the order of the six entries in MercadologicoTransacaoClassInfo's
	 * fields array, and a new field needs a matching entry there, here and in flushContents.
	 */
	public void initializeContents(GenericObject genericObject) {
		ClassInfo odiClazz = MercadologicoTransacao.myOdiClassInfoInstance;
		this.ODITheHashCode = genericObject.getIntField(1, odiClazz);
		this.codMercadologico = genericObject.getStringField(2, odiClazz);
		this.descricaoCompleta = genericObject.getStringField(3, odiClazz);
		this.nivel = (Chave) genericObject.getClassField(4, odiClazz);
		this.tributacao = (TributacaoTransacao) genericObject.getClassField(5, odiClazz);
		this.margemTeorica = (CSIBigDecimal)genericObject.getClassField(6,odiClazz);
	}

	/**
	 * Writes each field to the same numbered slot that initializeContents reads from.
	 */
	public void flushContents(GenericObject genericObject) {
		ClassInfo odiClazz = MercadologicoTransacao.myOdiClassInfoInstance;
		genericObject.setIntField(1, this.ODITheHashCode, odiClazz);
		genericObject.setStringField(2, this.codMercadologico, odiClazz);
		genericObject.setStringField(3, this.descricaoCompleta, odiClazz);
		genericObject.setClassField(4, this.nivel, odiClazz);
		genericObject.setClassField(5, this.tributacao, odiClazz);
		genericObject.setClassField(6,this.margemTeorica,odiClazz);
	}

	/**
	 * Resets every persistent field to null or zero.
	 */
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.codMercadologico = null;
		this.descricaoCompleta = null;
		this.nivel = null;
		this.tributacao = null;
		this.margemTeorica = null;
	}
}
