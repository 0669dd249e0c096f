/*
 * Holds the change rule for a payment: the form of change, its maximum value and its type, each
 * wrapped in a Dado object and persisted through the ODI store. The getters fetch the object when
 * its state field is negative, and the reference setters mark it dirty first, so reads and writes
 * should go through those methods. initializeContents and flushContents copy the three fields to
 * and from slots 1 to 3 of the store's generic object, and clearContents drops them. equals
 * compares all three through Procedimentos.compara.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Responsavel por encapsular todos os dados referentes a regra de troco.
 */
public class DadosFormaTroco extends DadosGerais {
	/**
	 * The order of declaration here does not affect storage; the slot numbers in
	 * initializeContents and flushContents do.
	 */
	private DadoString formaTroco;
	private DadoCSIBigDecimal valorMaximo;
	private DadoInt tipoTroco;

	/**
	 * Creates formaTroco and valorMaximo but leaves tipoTroco null until setTipoTroco or
	 * initializeContents assigns it. setValorMaximo relies on valorMaximo already existing,
	 * because it writes into the wrapper instead of replacing it.
	 */
	public DadosFormaTroco() {
		//Constrói os objetos internos
		formaTroco = new DadoString();
		valorMaximo = new DadoCSIBigDecimal();

	}

	/** Compara dois objetos DadosFormaTroco */
	public boolean equals(Object obj) {
		boolean retorno = false;
		// Any argument that is not a DadosFormaTroco gives false. This includes null, since
		// instanceof is false for null.
		if (!(obj instanceof DadosFormaTroco)) {
			retorno = false;
		} else {
			DadosFormaTroco outro = (DadosFormaTroco) obj;
			// Goes through the getters, so both objects are fetched from the store if needed
			// before their wrappers are compared, and all three comparisons must succeed.
			retorno =
				Procedimentos.compara(this.getFormaTroco(), outro.getFormaTroco())
					&& Procedimentos.compara(this.getTipoTroco(), outro.getTipoTroco())
					&& Procedimentos.compara(this.getValorMaximo(), outro.getValorMaximo());
		}
		return retorno;
	}

	/** @return DadoString with the formaTroco */
	public DadoString getFormaTroco() {
		// A negative state field triggers a fetch, so the field holds the stored value before it
		// is returned. The other two getters follow the same rule.
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		return formaTroco;
	}

	/** @return DadoInt with the tipoTroco */
	public DadoInt getTipoTroco() {
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoTroco;
	}

	/** @return DadoCSIBigDecimal with the valorMaximo */
	public DadoCSIBigDecimal getValorMaximo() {
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorMaximo;
	}

	/**
	 * Builds two objects with equal values held in separate wrapper instances and prints the
	 * result of equals. This shows that the comparison depends on the values seen by
	 * Procedimentos.compara, not on identity.
	 */
	public static void main(String[] args) {
		DadosFormaTroco f1 = new DadosFormaTroco();
		DadosFormaTroco f2 = new DadosFormaTroco();

		DadoString formTroco = new DadoString();
		formTroco.setDescricao("1");
		formTroco.setValor("1");

		f1.setFormaTroco(formTroco);

		DadoInt tipo = new DadoInt();
		tipo.setDescricao("2");
		tipo.setValor(2);
		f1.setTipoTroco(tipo);
		
		
		f1.setValorMaximo(new CSIBigDecimal("100"));
		
		DadoString formTroco2 = new DadoString();
		formTroco2.setDescricao("1");
		formTroco2.setValor("1");
		

		f2.setFormaTroco(formTroco2);

		DadoInt tipo2 = new DadoInt();
		tipo2.setDescricao("2");
		tipo2.setValor(2);
		f2.setTipoTroco(tipo2);
		
		f2.setValorMaximo(new CSIBigDecimal("100"));
		System.out.println("f1 igual a f2 => " + f1.equals(f2));
	}

	/**
	 * Same reflective walk as in DadosFormaTEF: one fetch per call, then resetAltera on each
	 * declared field holding a non-null Dado. Any exception ends the walk silently.
	 */
	public void resetAtualizaCampos() {
		Field[] buscado = null;
		Field[] buscadoDado = null;
		Field[] buscadoValor = null;
		
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos != buscado) {
					ObjectStore.fetch(campos);
					buscado = campos;
				}
				if (campos[i].get(this) instanceof Dado) {
					if (campos != buscadoDado) {
						ObjectStore.fetch(campos);
						buscadoDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != buscadoValor) {
							ObjectStore.fetch(campos);
							buscadoValor = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * @param novoValor
	 *            - DadoString
	 */
	public void setFormaTroco(DadoString novoValor) {
		// When bit 2 of the state field is set, the object is marked dirty before the reference is
		// replaced, so the store sees the change. setTipoTroco does the same.
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.formaTroco = novoValor;
	}

	/**
	 * @param newTipoTroco
	 *            - DadoInt
	 */
	public void setTipoTroco(DadoInt newTipoTroco) {
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoTroco = newTipoTroco;

	}

	/**
	 * @param novoValor
	 *            - CSIBigDecimal
	 */
	public void setValorMaximo(CSIBigDecimal novoValor) {
		// Unlike the other two setters, this one fetches instead of marking dirty, and it changes
		// the value inside the existing wrapper. novoValor, null included, is passed straight to
		// setValor.
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		this.valorMaximo.setValor(novoValor);

	}

	// Odi specific member variables
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaTroco");
	
	public DadosFormaTroco(ClassInfo info) {
		super(info);
	}
	
	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTroco.myOdiClassInfoInstance;
		
		// Slot numbers 1, 2 and 3 follow the order of the fields array in DadosFormaTrocoClassInfo
		// (formaTroco, valorMaximo, tipoTroco). Reordering that array means renumbering here and
		// in flushContents.
		formaTroco = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(1, localODIClassInfo);
		valorMaximo = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)object.getClassField(2, localODIClassInfo);
		tipoTroco = (com.fensaro.info.tiposGerais.DadoInt)object.getClassField(3, localODIClassInfo);
		// The superclass then loads its own fields from the same generic object.
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTroco.myOdiClassInfoInstance;
		
		// Writes back using the same slot numbers as initializeContents, before the superclass
		// flushes its own part.
		object.setClassField(1, formaTroco, localODIClassInfo);
		object.setClassField(2, valorMaximo, localODIClassInfo);
		object.setClassField(3, tipoTroco, localODIClassInfo);
		super.flushContents(object);
	}
	
	public void clearContents() {
		// Nulls all three wrapper references before the superclass clears its own fields.
		formaTroco = null;;
		valorMaximo = null;;
		tipoTroco = null;;
		super.clearContents();
	}

}
