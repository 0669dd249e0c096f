/*
 * Keeps persistent running totals under a number that also serves as its key: a time, a client
 * count, a fxFundoTroco amount and two maps, fxSangria and fxRecebimento, from ChaveInteira keys
 * to CSIBigDecimal amounts. acumulaSangriasFx and acumulaTotalFx fold an incoming map into one of
 * these maps with a sign factor, and calculaValorTotalSangrias and calculaValorTotalRecebimentos
 * sum them back up. Field getters fetch when ODIObjectState is negative, setters call
 * ObjectStore.dirty when its 2 bit is set, and initializeContents and flushContents use the
 * positions listed in TotalFxClassInfo.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class TotalFx implements Serializable, Persistente, IPersistent {

	/**
	 * Sums every value in fxRecebimento, read through getFxRecebimento so it is fetched first; an
	 * empty map gives zero, and values 10 and 5.50 give 15.50. Each key is cast to ChaveInteira,
	 * so a key of another type throws ClassCastException.
	 */
	public CSIBigDecimal calculaValorTotalRecebimentos () {
		CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
		CSIHashMap recebimentos = this.getFxRecebimento();
		Enumeration keysFormas = recebimentos.keys();
		ChaveInteira forma;
		while (keysFormas.hasMoreElements()) {
			forma = (ChaveInteira) keysFormas.nextElement();
			valorTotal = valorTotal.add((CSIBigDecimal) recebimentos.get(forma));
		}
		return valorTotal;
	}

	/**
	 * Same summation as calculaValorTotalRecebimentos, over fxSangria.
	 */
	public CSIBigDecimal calculaValorTotalSangrias () {
		CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
		CSIHashMap totais = this.getFxSangria();
		Enumeration keysFormas = totais.keys();
		ChaveInteira forma;
		while (keysFormas.hasMoreElements()) {
			forma = (ChaveInteira) keysFormas.nextElement();
			valorTotal = valorTotal.add((CSIBigDecimal) totais.get(forma));
		}
		return valorTotal;
	}

	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private int numero;
	private String numeroComponente;
	private Hora fxHora;
	private int fxTotalClientes;
	private CSIBigDecimal fxFundoTroco;
	/**
	 * Both maps are created empty by the numeric constructor, so the sum and accumulate methods
	 * find a map; they stay null with the ClassInfo constructor until initializeContents runs.
	 */
	private CSIHashMap fxSangria;
	private CSIHashMap fxRecebimento;
	private Chave chaveOperador;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.TotalFx");

	public TotalFx (int newNumero) {
		this.fxFundoTroco = CSIBigDecimal.getZero();
		this.fxSangria = new CSIHashMap();
		this.fxRecebimento = new CSIHashMap();
		this.setNumero (newNumero);
	}

	public Chave getChave () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return new ChaveString (Integer.toString (this.numero));
	}

	public Chave getChaveOperador () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.chaveOperador;
	}

	public String getChaveString () {
		return this.getChave ().toString ();
	}

	public CSIBigDecimal getFxFundoTroco () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.fxFundoTroco;
	}

	public Hora getFxHora () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.fxHora;
	}

	public int getFxTotalClientes () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.fxTotalClientes;
	}

	public int getNumero () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.numero;
	}

	public String getNumeroComponente () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.numeroComponente;
	}

	public void setChaveOperador (Chave newChaveOperador) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.chaveOperador = newChaveOperador;
	}

	public void setFxFundoTroco (CSIBigDecimal newFxFundoTroco) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fxFundoTroco = newFxFundoTroco;
	}

	public void setFxHora (Hora newFxHora) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fxHora = newFxHora;
	}

	public void setFxTotalClientes (int newFxTotalClientes) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fxTotalClientes = newFxTotalClientes;
	}

	public void setNumero (int newNumero) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numero = newNumero;
	}

	public void setNumeroComponente (String newNumeroComponente) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroComponente = newNumeroComponente;
	}

	/**
	 * For each key in sangrias, an existing total becomes total + sinal × incoming, e.g. 100 with
	 * sinal -1 and incoming 30 gives 70; a key not yet present takes the incoming value. Keys
	 * absent from sangrias keep their totals.
	 */
	public void acumulaSangriasFx (CSIHashMap sangrias, CSIBigDecimal sinal) {
		// Fetching is needed because the loop reads fxSangria directly rather than through its
		// getter.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		Enumeration keysRecebimentos = sangrias.keys();
		ChaveInteira formaRec;
		CSIBigDecimal valor;

		while (keysRecebimentos.hasMoreElements()) {
			formaRec = (ChaveInteira) keysRecebimentos.nextElement();
			valor = (CSIBigDecimal) this.fxSangria.get(formaRec);

			if (valor != null) {
				valor = valor.add(sinal.multiply((CSIBigDecimal) sangrias.get(formaRec)));
			} else {
				valor = (CSIBigDecimal) sangrias.get(formaRec);
			}

			this.fxSangria.put(formaRec, valor);

		}
	}

	public void acumulaTotalFx (CSIHashMap recebimentos, CSIBigDecimal sinal) {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		Enumeration keysRecebimentos = recebimentos.keys();
		ChaveInteira formaRec;
		CSIBigDecimal valor;
		CSIBigDecimal valorRecebimentos;

		while (keysRecebimentos.hasMoreElements()) {
			formaRec = (ChaveInteira) keysRecebimentos.nextElement();
			valor = (CSIBigDecimal) this.fxRecebimento.get(formaRec);

			// Incoming values are taken as absolute values and a null one counts as zero, so the
			// direction comes from sinal alone: existing 50, incoming -20 and sinal 1 give 70,
			// while sinal -1 gives 30.
			valorRecebimentos = CSIBigDecimal.getZero();

			if ((CSIBigDecimal) recebimentos.get(formaRec) != null) {
				valorRecebimentos = ((CSIBigDecimal) recebimentos.get(formaRec)).abs();
			}

			if (valor != null) {
				valor = valor.add(sinal.multiply(valorRecebimentos));
			} else {

				// A key not yet present stores the absolute incoming amount, e.g. -20 is stored as
				// 20.
				valor = valorRecebimentos;
			}

			this.fxRecebimento.put(formaRec, valor);

		}
	}

	/**
	 * Returns the map held by this object, so changes a caller makes to it change these totals.
	 */
	public CSIHashMap getFxRecebimento () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.fxRecebimento;
	}

	public CSIHashMap getFxSangria () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.fxSangria;
	}

	public void setFxRecebimento (CSIHashMap newFxRecebimento) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fxRecebimento = newFxRecebimento;
	}

	public void setFxSangria (CSIHashMap newFxSangria) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fxSangria = newFxSangria;
	}

	public ObjectReference ODIgetRef () {
		return this.ODIref;
	}

	public void ODIsetRef (ObjectReference reference) {
		this.ODIref = reference;
	}

	public byte ODIgetState () {
		return this.ODIObjectState;
	}

	public void ODIsetState (byte state) {
		this.ODIObjectState = state;
	}

	protected synchronized Object clone () throws CloneNotSupportedException {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// super.clone is shallow, so the copy shares fxSangria and fxRecebimento with the
		// original, and accumulating into one changes the maps seen by the other.
		TotalFx fx = (TotalFx) super.clone();
		fx.ODITheHashCode = fx.ODIComputeHashCode();
		fx.ODIref = null;
		fx.ODIObjectState = 0;
		return fx;
	}

	public int hashCode () {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.ODITheHashCode;
	}

	private int ODIComputeHashCode () {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Indexes 1 to 9 follow the order of TotalFxClassInfo's field list; index 5 is an int between
	 * class fields, so reordering only one side mixes up types.
	 */
	public void initializeContents (GenericObject object) {
		ClassInfo classInfo = TotalFx.myOdiClassInfoInstance;
		this.ODITheHashCode = object.getIntField(1, classInfo);
		this.numero = object.getIntField(2, classInfo);
		this.numeroComponente = object.getStringField(3, classInfo);
		this.fxHora = (Hora) object.getClassField(4, classInfo);
		this.fxTotalClientes = object.getIntField(5, classInfo);
		this.fxFundoTroco = (CSIBigDecimal) object.getClassField(6, classInfo);
		this.fxSangria = (CSIHashMap) object.getClassField(7, classInfo);
		this.fxRecebimento = (CSIHashMap) object.getClassField(8, classInfo);
		this.chaveOperador = (Chave) object.getClassField(9, classInfo);
	}

	public void flushContents (GenericObject object) {
		ClassInfo classInfo = TotalFx.myOdiClassInfoInstance;
		object.setIntField(1, this.ODITheHashCode, classInfo);
		object.setIntField(2, this.numero, classInfo);
		object.setStringField(3, this.numeroComponente, classInfo);
		object.setClassField(4, this.fxHora, classInfo);
		object.setIntField(5, this.fxTotalClientes, classInfo);
		object.setClassField(6, this.fxFundoTroco, classInfo);
		object.setClassField(7, this.fxSangria, classInfo);
		object.setClassField(8, this.fxRecebimento, classInfo);
		object.setClassField(9, this.chaveOperador, classInfo);
	}

	/**
	 * Leaves both maps null, so the sum and accumulate methods throw NullPointerException until
	 * contents are reloaded or the maps are set again.
	 */
	public void clearContents () {
		this.ODITheHashCode = 0;
		this.numero = 0;
		this.numeroComponente = null;
		this.fxHora = null;
		this.fxTotalClientes = 0;
		this.fxFundoTroco = null;
		this.fxSangria = null;
		this.fxRecebimento = null;
		this.chaveOperador = null;
	}

	// Used by the ClassInfo to create an empty instance before loading its contents
	public TotalFx (ClassInfo info) {
	}
}
