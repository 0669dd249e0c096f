package com.fensaro.info.consultas;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;

/**
 * Persistentes informa??es acerca de cada totaliza??o de pagamentos
 */

public class TotalPagamento implements java.io.Serializable, com.fensaro.info.tiposGerais.Persistente, com.odi.IPersistent {
    /**
     * Each new instance draws the next persistent hash code at construction; initializeContents
     * overwrites it with the stored value, so a fetched object keeps the hash it was saved with.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	/**
	 * numero is the only input to getChave, so two totals with the same numero produce equal key
	 * strings.
	 */
	private int numero;
	private String numeroComponente;		//N?=Totaliza??o
	private com.fensaro.info.datas.Hora vendaHora;
	private com.fensaro.info.tiposGerais.Chave chaveOperador;
	private com.fensaro.util.CSIHashMap vendaRecebimentos;
	private com.fensaro.util.CSIBigDecimal totalLogPagamentos;		//o total refere-se ao total somado de todos os pagamentos
	
	
	/**
	 * The map and total start empty and zero so acumulaTotalVendas and getTotalLogPagamentos never
	 * see null on a freshly built object.
	 */
	public TotalPagamento(int numero) {
		super();
		vendaRecebimentos = new com.fensaro.util.CSIHashMap();
		totalLogPagamentos = CSIBigDecimal.getZero();
		// Goes through the setter; while the object is still transient its state byte is 0, so no
		// dirty call happens here.
		this.setNumero(numero);
	}


	/*
	 * @see Persistente#getChave()
	 */
	public com.fensaro.info.tiposGerais.Chave getChave() {
		// A negative state byte means the persistent fields are not loaded yet; every getter
		// fetches first so it never reads the zeroed values left by clearContents.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// A new key object is built on every call from the decimal text of numero, e.g. numero 42
		// gives the key "42".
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
		// Delegates to getChave, so it inherits the fetch and the same text, e.g. "42".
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
	 * @return Retorna a hora da totaliza??o
	 */
	public com.fensaro.info.datas.Hora getVendaHora() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return vendaHora;
	}


	/**
	 * @param numero a definir para o numero.
	 */
	public void setNumero(int numero) {
		// Bit 0x02 of the state byte marks an object that must be reported as modified; dirty is
		// called before the field changes so the store records the write.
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
		// Keys of recebimentos are read as String; a key of another type throws ClassCastException
		// partway through, leaving earlier entries already merged.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		java.util.Enumeration keysRecebimentos = recebimentos.keys();
		com.fensaro.util.CSIBigDecimal valor;
		com.fensaro.util.CSIBigDecimal valorAux = null;
		while (keysRecebimentos.hasMoreElements() ){
			String formaRec = (String)keysRecebimentos.nextElement();
			// The map's own entry is looked up by the same key; a key absent from
			// vendaRecebimentos takes the else branch.
			if ((valor = (com.fensaro.util.CSIBigDecimal)vendaRecebimentos.get(formaRec)) != null ){  
				//jah existe um valor, multiplica e soma
				valorAux = multiplicador.multiply((com.fensaro.util.CSIBigDecimal)recebimentos.get(formaRec));
				valorAux = valor.add(valorAux);
			}
			else {//nao existe valor ainda
				//pega proximo total e coloca no hash, nao ha multiplicador a considerar  
				valorAux = (com.fensaro.util.CSIBigDecimal)recebimentos.get(formaRec);
			}
			// Each key in recebimentos is written back, so the map ends with every form of payment
			// seen so far; the map is changed in place and no dirty call is made here.
			vendaRecebimentos.put(formaRec, valorAux);
		}
	}


	/**
	 * @return Retorna o total de pagamentos.
	 */
	public com.fensaro.util.CSIBigDecimal getTotalLogPagamentos() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return totalLogPagamentos;
	}


	/**
	 * @return Retorna o valor total das vendas por forma de pagamento.
	 */
	public com.fensaro.util.CSIHashMap getVendaRecebimentos() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return vendaRecebimentos;
	}


	/**
	 * @param chave a definir para o operador a quem pertence a totaliza??o.
	 */
	public void setChaveOperador(com.fensaro.info.tiposGerais.Chave chave) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		chaveOperador = chave;
	}


	/**
	 * @param d a definir para o total de pagamentos.
	 */
	public void setTotalLogPagamentos(com.fensaro.util.CSIBigDecimal d) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		totalLogPagamentos = d;
	}


	/**
	 * @param map a definir para o valor total das vendas por forma de pagamento.
	 */
	public void setVendaRecebimentos(com.fensaro.util.CSIHashMap map) {
		if ((ODIObjectState & 0x02) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		vendaRecebimentos = map;
	}

	/**
	 * The ODI accessors below hold the store reference and state byte; both fields are transient,
	 * so a serialized copy comes back with no reference and state 0.
	 */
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
	 * Looked up by class name, so renaming or moving this class requires the matching ClassInfo
	 * name to change with it.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.TotalPagamento");

	private transient com.odi.imp.ObjectReference ODIref;

	public transient byte ODIObjectState;
	/**
	 * Fetches first so super.clone copies loaded values rather than empty fields.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		TotalPagamento ODIs_This = (TotalPagamento)super.clone();
		// The copy gets a fresh hash code and a cleared reference and state, so it counts as a new
		// transient object, not the stored one; the map and total are shared with the original.
		ODIs_This.ODITheHashCode = ODIs_This.ODIComputeHashCode();
		ODIs_This.ODIref = null;
		ODIs_This.ODIObjectState = 0;
		return ODIs_This;
	}
	/**
	 * Used only by the store to make an empty shell; fields stay default until initializeContents
	 * fills them.
	 */
	public TotalPagamento( ClassInfo classinfo ) {
	}
	/**
	 * Returns the stored hash code rather than one computed from the fields, so equal-valued
	 * objects still hash differently.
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
	 * Field numbers 1 to 7 must match the order of the fields array in TotalPagamentoClassInfo;
	 * reordering either side loads values into the wrong fields.
	 */
	public void initializeContents(com.odi.GenericObject go) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		ODITheHashCode = go.getIntField(1, classinfo);
		numero = go.getIntField(2, classinfo);
		numeroComponente = go.getStringField(3, classinfo);
		vendaHora = (com.fensaro.info.datas.Hora)go.getClassField(4, classinfo);
		chaveOperador = (com.fensaro.info.tiposGerais.Chave)go.getClassField(5, classinfo);
		vendaRecebimentos = (com.fensaro.util.CSIHashMap)go.getClassField(6, classinfo);
		totalLogPagamentos = (com.fensaro.util.CSIBigDecimal)go.getClassField(7, classinfo);
	}

	/**
	 * Writes in the same numbering as initializeContents so a save and a later load round-trip
	 * each field.
	 */
	public void flushContents(com.odi.GenericObject go) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		go.setIntField(1, ODITheHashCode, classinfo);
		go.setIntField(2, numero, classinfo);
		go.setStringField(3, numeroComponente, classinfo);
		go.setClassField(4, vendaHora, classinfo);
		go.setClassField(5, chaveOperador, classinfo);
		go.setClassField(6, vendaRecebimentos, classinfo);
		go.setClassField(7, totalLogPagamentos, classinfo);
	}
	/**
	 * Resets every field to its default; getters rely on the negative state byte to fetch again
	 * instead of returning these values.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		numero = 0;
		numeroComponente = null;
		vendaHora = null;
		chaveOperador = null;
		vendaRecebimentos = null;
		totalLogPagamentos = null;
	}

}
