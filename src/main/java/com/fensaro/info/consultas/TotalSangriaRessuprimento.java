package com.fensaro.info.consultas;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;

/**
 * Esta classe persiste as opera??es de sangria ou ressuprimento efetuadas por uma IEAS
 */

public class TotalSangriaRessuprimento implements java.io.Serializable, com.fensaro.info.tiposGerais.Persistente, com.odi.IPersistent {
    /**
     * Drawn at construction and replaced by the stored value on load, so the hash stays stable
     * across sessions.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	/**
	 * numero alone forms the key returned by getChave.
	 */
	private int numero;
	private String numeroComponente;		//N?=Sangria ou N?=Ressuprimento
	private com.fensaro.info.datas.Hora Hora;	//hora da sangria ou ressuprimento
	private com.fensaro.util.CSIHashMap sangriaValor;		//total por modo de recebimento
	private String tipo;		//SANGRIA/RESSUPRIMENTO
	
	
	/**
	 * Only sangriaValor is prepared; Hora, numeroComponente and tipo stay null until set.
	 */
	public TotalSangriaRessuprimento(int numero) {
		super();
		sangriaValor = new com.fensaro.util.CSIHashMap();
		this.setNumero(numero);
	}


	/**
	 * M?todo para calcular o valor total da opera??o de sangria/ressuprimento
	 * @return valor total da sangria/ressuprimento
	 */
	public com.fensaro.util.CSIBigDecimal calculaValorTotal(){
		// Starts from zero, so an empty map yields 0 rather than null.
		com.fensaro.util.CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
		// Uses the getter so the map is fetched before its keys are read.
		com.fensaro.util.CSIHashMap totais = getSangriaValor();
		java.util.Enumeration keysFormas = totais.keys();
		while (keysFormas.hasMoreElements() ){
			// Keys are read as ChaveInteira; any other key type throws ClassCastException here.
			com.fensaro.info.tiposGerais.ChaveInteira forma = (com.fensaro.info.tiposGerais.ChaveInteira)keysFormas.nextElement();
			// Sums every entry as stored, e.g. entries 50.00 and -20.00 total 30.00; a null value
			// in the map would fail in add.
			valorTotal = valorTotal.add((com.fensaro.util.CSIBigDecimal)totais.get(forma));
		}
		return valorTotal;
	}

	/*
	 * @see Persistente#getChave()
	 */
	public com.fensaro.info.tiposGerais.Chave getChave() {
		// Negative state means unloaded fields; fetch before reading numero.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Builds a new string key per call, e.g. numero 7 gives "7".
		return new com.fensaro.info.tiposGerais.ChaveString(
			Integer.toString(numero));
	}


	/*
	 * @see Persistente#getChaveString()
	 */
	public String getChaveString() {
		return getChave().toString();
	}


	/**
	 * @return Retorna a hora.
	 */
	public com.fensaro.info.datas.Hora getHora() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return Hora;
	}


	/**
	 * @return Retorna o numero.
	 */
	public int getNumero() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return numero;
	}


	/**
	 * @return Retorna o N?mero formado pelo N?+Sangria ou N?+Ressubrimento.
	 */
	public String getNumeroComponente() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return numeroComponente;
	}


	/**
	 * @return Retorna o tipo.
	 */
	public String getTipo() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return tipo;
	}


	public void setHora(com.fensaro.info.datas.Hora Hora) {
		// Bit 0x02 set means the store must be told of the change before the field is written.
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.Hora = Hora;
	}


    /**
	 * @param numero a definir para o numero.
	 */
	public void setNumero(int numero) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.numero = numero;
	}


	/**
	 * @param s a definir para o N?=Sangria ou N?=Ressuprimento.
	 */
	public void setNumeroComponente(String s) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.numeroComponente = s;
	}


	/**
	 * @param tipo a definir para o tipo.
	 */
	public void setTipo(String tipo) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.tipo = tipo;
	}

	/**
	 * M?todo que repassa os valores totais de cada forma de recebimento para um log que guarda estes
	 * totais, em entrada e sangria
	 * @param recebimentos totais de cada forma de recebimento
	 * @param multiplicador 1.00 para entrada e -1.00 para sangria
	 */
	public void acumulaTotalSangria(com.fensaro.util.CSIHashMap recebimentos, com.fensaro.util.CSIBigDecimal multiplicador) {
		// Ensures sangriaValor is loaded before it is read and updated.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		java.util.Enumeration keysRecebimentos = recebimentos.keys();
		com.fensaro.util.CSIBigDecimal valor;
		com.fensaro.util.CSIBigDecimal valorAux = null;
		while (keysRecebimentos.hasMoreElements() ){
			// Keys here must be ChaveInteira, the same type calculaValorTotal expects when
			// summing.
			com.fensaro.info.tiposGerais.ChaveInteira formaRec = (com.fensaro.info.tiposGerais.ChaveInteira)keysRecebimentos.nextElement();
			if ((valor = (com.fensaro.util.CSIBigDecimal)sangriaValor.get(formaRec)) != null ){  
				//jah existe um valor, multiplica e soma
				valorAux = multiplicador.multiply((com.fensaro.util.CSIBigDecimal)recebimentos.get(formaRec));
				valorAux = valor.add(valorAux);
			}
			else {//nao existe valor ainda
				//pega proximo total e coloca no hash, nao ha multiplicador a considerar  
				valorAux = (com.fensaro.util.CSIBigDecimal)recebimentos.get(formaRec);
			}
			// Updates the map in place; no dirty call is issued for this change.
			sangriaValor.put(formaRec, valorAux);
		}
	}

	/**
	 * @return Retorna o total de ressuprimentos ou de sangrias
	 */
	public com.fensaro.util.CSIHashMap getSangriaValor() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return sangriaValor;
	}


	/**
	 * @param sangriaValor a definir para o total de ressuprimentos ou de sangrias.
	 */
	public void setSangriaValor(com.fensaro.util.CSIHashMap sangriaValor) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.sangriaValor = sangriaValor;
	}

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(com.odi.imp.ObjectReference r) {
		ODIref=r;
	}
	public byte ODIgetState() {
		return ODIObjectState;
	}
	public void ODIsetState(byte s) {
		ODIObjectState=s;
	}

	/**
	 * The class name string must match this class's fully qualified name for the store to find its
	 * schema.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.TotalSangriaRessuprimento");

	private transient com.odi.imp.ObjectReference ODIref;

	public transient byte ODIObjectState;
	/**
	 * Synchronized and fetched first so the copy is taken from loaded, consistent fields.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		TotalSangriaRessuprimento ODIs_This = (TotalSangriaRessuprimento)super.clone();
		// The clone receives a new hash code and a reset reference and state, making it a separate
		// transient object that shares the map with the original.
		ODIs_This.ODITheHashCode = ODIs_This.ODIComputeHashCode();
		ODIs_This.ODIref = null;
		ODIs_This.ODIObjectState = 0;
		return ODIs_This;
	}
	/**
	 * Store-only constructor; fields are filled later by initializeContents.
	 */
	public TotalSangriaRessuprimento( ClassInfo classinfo ) {
	}
	public int hashCode() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}
	/**
	 * Field numbers 1 to 6 follow the order of the fields array in
	 * TotalSangriaRessuprimentoClassInfo, with tipo last as number 6.
	 */
	public void initializeContents(com.odi.GenericObject go) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		ODITheHashCode = go.getIntField(1, classinfo);
		numero = go.getIntField(2, classinfo);
		numeroComponente = go.getStringField(3, classinfo);
		Hora = (com.fensaro.info.datas.Hora)go.getClassField(4, classinfo);
		sangriaValor = (com.fensaro.util.CSIHashMap)go.getClassField(5, classinfo);
		tipo = go.getStringField(6, classinfo);
	}

	/**
	 * Must keep the same numbering as initializeContents or saved values load into the wrong
	 * fields.
	 */
	public void flushContents(com.odi.GenericObject go) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		go.setIntField(1, ODITheHashCode, classinfo);
		go.setIntField(2, numero, classinfo);
		go.setStringField(3, numeroComponente, classinfo);
		go.setClassField(4, Hora, classinfo);
		go.setClassField(5, sangriaValor, classinfo);
		go.setStringField(6, tipo, classinfo);
	}
	/**
	 * Clears all fields; the negative state byte then forces getters to fetch again.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		numero = 0;
		numeroComponente = null;
		Hora = null;
		sangriaValor = null;
		tipo = null;
	}

}
