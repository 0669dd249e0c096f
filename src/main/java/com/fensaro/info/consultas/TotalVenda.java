package com.fensaro.info.consultas;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;

public class TotalVenda implements java.io.Serializable, com.fensaro.info.tiposGerais.Persistente, com.odi.IPersistent {
    /**
     * Hash drawn per new instance; load replaces it with the stored value.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	/**
	 * Sole source of the key produced by getChave.
	 */
	private int numero;
	private String numeroComponente;		//N?=Totaliza??o
	private com.fensaro.info.datas.Hora vendaHora;
	private com.fensaro.info.tiposGerais.Chave chaveOperador;
	private com.fensaro.util.CSIHashMap vendaRecebimentos;
	private com.fensaro.util.CSIBigDecimal totalLogVendas;		//o total refere-se ao total somado de todos os recebimentos
	
	
	/**
	 * Map and total begin empty and zero so accumulation and getTotalLogVendas work on a new
	 * object.
	 */
	public TotalVenda(int numero) {
		super();
		vendaRecebimentos = new com.fensaro.util.CSIHashMap();
		totalLogVendas = CSIBigDecimal.getZero();
		this.setNumero(numero);
	}


	/*
	 * @see Persistente#getChave()
	 */
	public com.fensaro.info.tiposGerais.Chave getChave() {
		// Negative state byte means fields are not yet loaded; fetch before reading.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// New key object every call, e.g. numero 3 gives "3".
		return new com.fensaro.info.tiposGerais.ChaveString(Integer.toString(numero));
	}


	/**
	 * @return Chave para o operador a quem pertence a totaliza??o.
	 */
	public com.fensaro.info.tiposGerais.Chave getChaveOperador() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return chaveOperador;
	}



	/*
	 * @see Persistente#getChaveString()
	 */
	public String getChaveString() {
		// Same key text as getChave, including its fetch.
		return getChave().toString();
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
	 * @return Retorna o numero da totaliza??o.
	 */
	public String getNumeroComponente() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return numeroComponente;
	}


	/**
	 * @return Retorna o total de vendas.
	 */
	public com.fensaro.util.CSIBigDecimal getTotalLogVendas() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return totalLogVendas;
	}


	/**
	 * @return Retorna a hora da totaliza??o
	 */
	public com.fensaro.info.datas.Hora getVendaHora() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return vendaHora;
	}


	/**
	 * @param chave a definir para o operador a quem pertence a totaliza??o.
	 */
	public void setChaveOperador(com.fensaro.info.tiposGerais.Chave chave) {
		// Bit 0x02 requires reporting the object as modified before the write.
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		chaveOperador = chave;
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
	 * @param string N??mero componente a definir para o N?=Totaliza??o.
	 */
	public void setNumeroComponente(String string) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		numeroComponente = string;
	}


	/**
	 * @param d a definir para o total de vendas.
	 */
	public void setTotalLogVendas(com.fensaro.util.CSIBigDecimal d) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		totalLogVendas = d;
	}


	/**
	 * @param hora a definir para a hora.
	 */
	public void setVendaHora(com.fensaro.info.datas.Hora hora) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		vendaHora = hora;
	}

	/**
	 * M?todo que repassa os valores totais de cada forma de recebimento para um log que guarda estes
	 * totais, em entrada e saida
	 * @param recebimentos totais de cada forma de recebimento
	 * @param multiplicador 1.00 para entrada e -1.00 para saida (sangria)
	 */
	public void acumulaTotalVendas(com.fensaro.util.CSIHashMap recebimentos, com.fensaro.util.CSIBigDecimal multiplicador) {
		// Fetch so vendaRecebimentos is loaded before merging into it.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		java.util.Enumeration keysRecebimentos = recebimentos.keys();
		com.fensaro.util.CSIBigDecimal valor;
		com.fensaro.util.CSIBigDecimal valorAux = null;
		while (keysRecebimentos.hasMoreElements() ){
			// Keys are read as String; any other key type throws ClassCastException after earlier
			// keys were merged.
			String formaRec = (String)keysRecebimentos.nextElement();
			if ((valor = (com.fensaro.util.CSIBigDecimal)vendaRecebimentos.get(formaRec)) != null ){  
				//jah existe um valor, multiplica e soma
				valorAux = multiplicador.multiply((com.fensaro.util.CSIBigDecimal)recebimentos.get(formaRec));
				valorAux = valor.add(valorAux);
			}
			else {//nao existe valor ainda
				//pega proximo total e coloca no hash, nao ha multiplicador a considerar  
				valorAux = (com.fensaro.util.CSIBigDecimal)recebimentos.get(formaRec);
			}
			// Writes every incoming key into the map in place; no dirty call is made.
			vendaRecebimentos.put(formaRec, valorAux);
		}
	}


	/**
	 * @return Retorna o valor total das vendas por forma de recebimento.
	 */
	public com.fensaro.util.CSIHashMap getVendaRecebimentos() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return vendaRecebimentos;
	}


	/**
	 * @param map a definir para o valor total das vendas por forma de recebimento.
	 */
	public void setVendaRecebimentos(com.fensaro.util.CSIHashMap map) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		vendaRecebimentos = map;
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
	 * Must name this exact class for the store to find TotalVendaClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.TotalVenda");

	private transient com.odi.imp.ObjectReference ODIref;

	public transient byte ODIObjectState;
	/**
	 * Fetch before copying so the clone holds loaded values.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		TotalVenda ODIs_This = (TotalVenda)super.clone();
		// Fresh hash, cleared reference and state 0 make the copy a new transient object sharing
		// the map and total with the original.
		ODIs_This.ODITheHashCode = ODIs_This.ODIComputeHashCode();
		ODIs_This.ODIref = null;
		ODIs_This.ODIObjectState = 0;
		return ODIs_This;
	}
	/**
	 * Store-only constructor leaving fields default until initializeContents.
	 */
	public TotalVenda( ClassInfo classinfo ) {
	}
	/**
	 * Returns the stored hash code, not one derived from the field values.
	 */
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
	 * Numbers 1 to 7 must follow the field order in TotalVendaClassInfo.
	 */
	public void initializeContents(com.odi.GenericObject go) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		ODITheHashCode = go.getIntField(1, classinfo);
		numero = go.getIntField(2, classinfo);
		numeroComponente = go.getStringField(3, classinfo);
		vendaHora = (com.fensaro.info.datas.Hora)go.getClassField(4, classinfo);
		chaveOperador = (com.fensaro.info.tiposGerais.Chave)go.getClassField(5, classinfo);
		vendaRecebimentos = (com.fensaro.util.CSIHashMap)go.getClassField(6, classinfo);
		totalLogVendas = (com.fensaro.util.CSIBigDecimal)go.getClassField(7, classinfo);
	}

	/**
	 * Same numbering as initializeContents so saved data reloads intact.
	 */
	public void flushContents(com.odi.GenericObject go) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		go.setIntField(1, ODITheHashCode, classinfo);
		go.setIntField(2, numero, classinfo);
		go.setStringField(3, numeroComponente, classinfo);
		go.setClassField(4, vendaHora, classinfo);
		go.setClassField(5, chaveOperador, classinfo);
		go.setClassField(6, vendaRecebimentos, classinfo);
		go.setClassField(7, totalLogVendas, classinfo);
	}
	/**
	 * Resets fields; getters refetch while the state byte is negative.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		numero = 0;
		numeroComponente = null;
		vendaHora = null;
		chaveOperador = null;
		vendaRecebimentos = null;
		totalLogVendas = null;
	}

}
