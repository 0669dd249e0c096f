/*
 * Abstract persistent data holder for one form of receiving payment, carrying fourteen wrapped
 * values such as descricao, codigo, limiteSangria, the plan lists and the bordero flags. Every
 * getter first calls ObjectStore.fetch when ODIObjectState is negative, and every setter calls
 * ObjectStore.dirty when bit 2 of that state is set, before touching its field.
 * initializeContents, flushContents and clearContents move the same fields to and from a
 * GenericObject by index 1 to 14, in the order declared in DadosFormasRecebimentoClassInfo. equals
 * compares a subset of the fields, and main runs it on two sample objects.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.util.Vector;

/**
 * Concrete kinds such as DadosFormaDinheiro extend this class; its class info returns no instance
 * from create, so only subclasses are ever built.
 */
public abstract class DadosFormasRecebimento extends DadosGerais {

	private DadoString descricao;

	private DadoInt codigo;

	private DadoBoolean abreGaveta;

	private DadoCSIBigDecimal limiteSangria;

	private DadoBoolean parcelavel;

	private DadoBoolean permiteDataVencimento;

	private DadoVetor conjuntoPlanos;

	/**
	 * Unlike the other fields this is a plain int array, so it is persisted through getArrayField
	 * and setArrayField at index 8 rather than as a class field, and equals never reads it.
	 */
	private int[] codigosPlanos;

	private DadoVetor moedasDisponiveis;

	private DadoVetor formasTroco; // DadoOpcaoVetorFormaTroco

	private DadoString idForma;

	private DadoVetor macros; // DadoOpcaoVetorStringDuplo 

	private DadoBoolean indGeraBordero;

	private DadoByte indTipoBordero; // tipo de bordero padrão


	/**
	 * Plain constructor for objects built in memory; the ClassInfo constructor at the end is the
	 * separate ODI path.
	 */
	public DadosFormasRecebimento() {
	}

	/**
	 * Any argument that is not a DadosFormasRecebimento, null included, gives false.
	 */
	public boolean equals(Object obj) {
		boolean retorno = false;
		if (!(obj instanceof DadosFormasRecebimento)) {
			retorno = false;
		} else {
			DadosFormasRecebimento f = (DadosFormasRecebimento) obj;
			// Each pair is compared through Procedimentos.compara and chained with &&, so the
			// first mismatch stops the rest; going through the getters makes both objects fetch
			// their state first. codigosPlanos, indGeraBordero and indTipoBordero are not
			// compared, so two objects that differ only in those count as equal.
			retorno = Procedimentos.compara(this.getAbreGaveta(), f.getAbreGaveta())
					&& Procedimentos.compara(this.getCodigo(), f.getCodigo())
					&& Procedimentos.compara(this.getDescricao(), f.getDescricao())
					&& Procedimentos.compara(this.getIdForma(), f.getIdForma())
					&& Procedimentos.compara(this.getLimiteSangria(), f.getLimiteSangria())
					&& Procedimentos.compara(this.getParcelavel(), f.getParcelavel())
					&& Procedimentos.compara(this.getPermiteDataVencimento(), f.getPermiteDataVencimento())
					&& Procedimentos.compara(this.getConjuntoPlanos(), f.getConjuntoPlanos())
					&& Procedimentos.compara(this.getFormasTroco(), f.getFormasTroco())
					&& Procedimentos.compara(this.getMoedasDisponiveis(), f.getMoedasDisponiveis())
					&& Procedimentos.compara(this.getMacros(), f.getMacros());
		}

		return retorno;
	}

	public DadoBoolean getAbreGaveta() {
		// A negative ODIObjectState makes ObjectStore.fetch load the field values before the read;
		// the same guard opens every getter below.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return abreGaveta;
	}

	public DadoInt getCodigo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigo;
	}

	/**
	 * Returns the stored array reference, so writes into its elements do not pass through
	 * setCodigosPlanos.
	 */
	public int[] getCodigosPlanos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigosPlanos;
	}

	public DadoVetor getConjuntoPlanos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return conjuntoPlanos;
	}

	public DadoString getDescricao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricao;
	}

	/**
	 * @return DadoVetor - lista de DadoOpcaoVetorFormaTroco
	 */
	public DadoVetor getFormasTroco() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return formasTroco;
	}

	public DadoString getIdForma() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return idForma;
	}

	public DadoCSIBigDecimal getLimiteSangria() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return limiteSangria;
	}

	public DadoVetor getMacros() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return macros;
	}

	/**
	 * Get the moedasDisponiveis property value.
	 * 
	 * @return DadoVetor of DadoOpcaoVetorValorString
	 */
	public DadoVetor getMoedasDisponiveis() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return moedasDisponiveis;
	}

	public DadoBoolean getParcelavel() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return parcelavel;
	}

	public DadoBoolean getPermiteDataVencimento() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return permiteDataVencimento;
	}

	/**
	 * Builds two DadosFormaDinheiro objects whose fields hold matching values, each wrapper a
	 * fresh instance, except codigosPlanos, and prints what equals returns. Since equals does not
	 * read codigosPlanos, the printed result depends only on how Procedimentos.compara treats the
	 * separate but equal-valued wrappers.
	 */
	public static void main(String[] args) {
		
		int[] codigosPlanosAnterior = null;
		int[] codigosPlanosAnterior2 = null;

		DadosFormasRecebimento dados = new DadosFormaDinheiro();
		DadosFormasRecebimento dados2 = new DadosFormaDinheiro();

		DadoBoolean db1 = new DadoBoolean();
		db1.setValor(true);
		dados.setAbreGaveta(db1);

		DadoInt cod = new DadoInt();
		cod.setValor(20);
		dados.setCodigo(cod);

		DadoString desc = new DadoString();
		desc.setValor("Money");
		dados.setDescricao(desc);

		DadoCSIBigDecimal sangria = new DadoCSIBigDecimal();
		sangria.setValor(new CSIBigDecimal("100"));
		dados.setLimiteSangria(sangria);

		DadoBoolean parcelavel = new DadoBoolean();
		parcelavel.setValor(false);
		dados.setParcelavel(parcelavel);

		DadoBoolean dataVencimento = new DadoBoolean();
		dataVencimento.setValor(false);
		dados.setPermiteDataVencimento(dataVencimento);

		DadoString idForma = new DadoString();
		idForma.setValor("20");
		dados.setIdForma(idForma);

		// formasTroco gets one DadoOpcaoVetorFormaTroco wrapping a DadosFormaTroco with formaTroco
		// "1", tipoTroco 2 and valorMaximo 100, held in a Vector inside a DadoVetor.
		DadoVetor dvFormasTroco = new DadoVetor();
		Vector vFormasTroco = new Vector();
		DadoOpcaoVetorFormaTroco dovFormasTroco = new DadoOpcaoVetorFormaTroco();
		DadosFormaTroco dadosFormaTroco = new DadosFormaTroco();
		DadoString ds = new DadoString();
		ds.setValor("1");
		ds.setDescricao("1");
		dadosFormaTroco.setFormaTroco(ds);
		DadoInt di = new DadoInt();
		di.setValor(2);
		dadosFormaTroco.setTipoTroco(di);
		dadosFormaTroco.setValorMaximo(new CSIBigDecimal("100"));
		dovFormasTroco.setValor(dadosFormaTroco);
		vFormasTroco.addElement(dovFormasTroco);
		dvFormasTroco.setValor(vFormasTroco);
		dados.setFormasTroco(dvFormasTroco);

		// moedasDisponiveis gets one DadoOpcaoVetorValorString with codigo "1", descricao "1" and
		// tipoOperacao "12".
		DadoVetor dvMoedas = new DadoVetor();
		Vector vMoedas = new Vector();
		DadoOpcaoVetorValorString dovMoedas = new DadoOpcaoVetorValorString();
		dovMoedas.setCodigo("1");
		dovMoedas.setDescricao("1");
		dovMoedas.setTipoOperacao("12");
		vMoedas.addElement(dovMoedas);
		dvMoedas.setValor(vMoedas);
		dados.setMoedasDisponiveis(dvMoedas);

		// macros gets one DadoOpcaoVetorStringDuplo holding the pair "1" and "2".
		DadoVetor dvMacros = new DadoVetor();
		Vector vMacros = new Vector();
		DadoOpcaoVetorStringDuplo dovMacros = new DadoOpcaoVetorStringDuplo();
		dovMacros.setValor("1");
		dovMacros.setValor2("2");
		vMacros.addElement(dovMacros);
		dvMacros.setValor(vMacros);
		dados.setMacros(dvMacros);

		int codigosPlanos[] = new int[5];
		int i = 0;
		// ObjectStore.dirty runs only on the first pass: at i = 0 codigosPlanosAnterior is null,
		// so the array is marked and remembered, and for i = 1 to 4 the references match and the
		// call is skipped. The array ends as {0, 1, 2, 3, 4}.
		for (i = 0; i < codigosPlanos.length; i++) {
			if (codigosPlanos != codigosPlanosAnterior) {
				ObjectStore.dirty(codigosPlanos);
				codigosPlanosAnterior = codigosPlanos;
			}
			codigosPlanos[i] = i;
		}

		dados.setCodigosPlanos(codigosPlanos);

		// Both objects get numeroVersao 2 through the inherited setter.
		dados.setNumeroVersao(2);

		DadoBoolean db2 = new DadoBoolean();
		db2.setValor(true);
		dados2.setAbreGaveta(db2);

		cod = new DadoInt();
		cod.setValor(20);
		dados2.setCodigo(cod);

		desc = new DadoString();
		desc.setValor("Money");
		dados2.setDescricao(desc);

		sangria = new DadoCSIBigDecimal();
		sangria.setValor(new CSIBigDecimal("100"));
		dados2.setLimiteSangria(sangria);

		parcelavel = new DadoBoolean();
		parcelavel.setValor(false);
		dados2.setParcelavel(parcelavel);

		dataVencimento = new DadoBoolean();
		dataVencimento.setValor(false);
		dados2.setPermiteDataVencimento(dataVencimento);

		idForma = new DadoString();
		idForma.setValor("20");
		dados2.setIdForma(idForma);

		// The second object repeats the same formasTroco, moedas and macros values using new
		// instances.
		dvFormasTroco = new DadoVetor();
		vFormasTroco = new Vector();
		dovFormasTroco = new DadoOpcaoVetorFormaTroco();
		dadosFormaTroco = new DadosFormaTroco();
		ds = new DadoString();
		ds.setValor("1");
		ds.setDescricao("1");
		dadosFormaTroco.setFormaTroco(ds);
		di = new DadoInt();
		di.setValor(2);
		dadosFormaTroco.setTipoTroco(di);
		dadosFormaTroco.setValorMaximo(new CSIBigDecimal("100"));
		dovFormasTroco.setValor(dadosFormaTroco);
		vFormasTroco.addElement(dovFormasTroco);
		dvFormasTroco.setValor(vFormasTroco);
		dados2.setFormasTroco(dvFormasTroco);

		dvMoedas = new DadoVetor();
		vMoedas = new Vector();
		dovMoedas = new DadoOpcaoVetorValorString();
		dovMoedas.setCodigo("1");
		dovMoedas.setDescricao("1");
		dovMoedas.setTipoOperacao("12");
		vMoedas.addElement(dovMoedas);
		dvMoedas.setValor(vMoedas);
		dados2.setMoedasDisponiveis(dvMoedas);

		dvMacros = new DadoVetor();
		vMacros = new Vector();
		dovMacros = new DadoOpcaoVetorStringDuplo();
		dovMacros.setValor("1");
		dovMacros.setValor2("2");
		vMacros.addElement(dovMacros);
		dvMacros.setValor(vMacros);
		dados2.setMacros(dvMacros);

		int codigosPlanos2[] = new int[5];
		// Same single dirty call as above, but storing i + 1 gives {1, 2, 3, 4, 5}, the one value
		// that differs from the first object.
		for (i = 0; i < codigosPlanos2.length; i++) {
			if (codigosPlanos2 != codigosPlanosAnterior2) {
				ObjectStore.dirty(codigosPlanos2);
				codigosPlanosAnterior2 = codigosPlanos2;
			}
			codigosPlanos2[i] = i + 1;
		}

		dados2.setCodigosPlanos(codigosPlanos2);

		dados2.setNumeroVersao(2);

		System.out.println("dados igual a dados2 => " + dados.equals(dados2));
	}

	public void setAbreGaveta(DadoBoolean novoValor) {
		// When bit 2 of ODIObjectState is set, ObjectStore.dirty marks the object modified before
		// the field is overwritten; every setter below keeps this order.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		abreGaveta = novoValor;
	}

	public void setCodigo(DadoInt novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigo = novoValor;
	}

	/**
	 * Keeps the caller's array reference as is; later writes into that array are not seen by this
	 * setter.
	 */
	public void setCodigosPlanos(int[] novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigosPlanos = novoValor;
	}

	public void setConjuntoPlanos(DadoVetor novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		conjuntoPlanos = novoValor;
	}

	public void setDescricao(DadoString novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		descricao = novoValor;
	}

	/*
	 * @param DadoVetor of DadoOpcaoVetorFormaTroco
	 */
	public void setFormasTroco(DadoVetor newFormasTroco) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		formasTroco = newFormasTroco;
	}

	public void setIdForma(DadoString newIdForma) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		idForma = newIdForma;
	}

	public void setLimiteSangria(DadoCSIBigDecimal novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		limiteSangria = novoValor;
	}

	public void setMacros(DadoVetor valor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		macros = valor;
	}

	/**
	 * Set the moedasDisponiveis property value.
	 * 
	 * @param DadoVetor
	 * 		of DadoOpcaoVetorValorString
	 */
	public void setMoedasDisponiveis(DadoVetor novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		moedasDisponiveis = novoValor;
	}

	public void setParcelavel(DadoBoolean novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		parcelavel = novoValor;
	}

	public void setPermiteDataVencimento(DadoBoolean novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		permiteDataVencimento = novoValor;
	}

	public DadoByte getIndTipoBordero() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return indTipoBordero;
	}

	/**
	 * Named with is but returns the DadoBoolean wrapper, not a primitive boolean.
	 */
	public DadoBoolean isIndGeraBordero() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return indGeraBordero;
	}

	public void setIndGeraBordero(DadoBoolean newIndGeraBordero) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		indGeraBordero = newIndGeraBordero;
	}

	public void setIndTipoBordero(DadoByte newIndTipoBordero) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		indTipoBordero = newIndTipoBordero;
	}

	// Add Generated ODI Wrapper Code

	static ClassInfo myOdiClassInfoInstance = 
		ClassInfo.get("com.fensaro.info.recebimentos.DadosFormasRecebimento");

	/**
	 * Copies fields 1 to 14 out of the GenericObject using myOdiClassInfoInstance, which is looked
	 * up by the literal class name, so renaming the class or package means changing that string
	 * too. Each index must match the field's position in DadosFormasRecebimentoClassInfo's fields
	 * array; codigosPlanos at 8 comes through getArrayField because it is an int array. Superclass
	 * fields are filled last.
	 */
	public void initializeContents(com.odi.GenericObject object) {
		descricao = (com.fensaro.info.tiposGerais.DadoString) object.getClassField(1, myOdiClassInfoInstance);
		codigo = (com.fensaro.info.tiposGerais.DadoInt) object.getClassField(2, myOdiClassInfoInstance);
		abreGaveta = (com.fensaro.info.tiposGerais.DadoBoolean) object.getClassField(3, myOdiClassInfoInstance);
		limiteSangria = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal) object.getClassField(4, myOdiClassInfoInstance);
		parcelavel = (com.fensaro.info.tiposGerais.DadoBoolean) object.getClassField(5, myOdiClassInfoInstance);
		permiteDataVencimento = (com.fensaro.info.tiposGerais.DadoBoolean) object.getClassField(6, myOdiClassInfoInstance);
		conjuntoPlanos = (com.fensaro.info.tiposGerais.DadoVetor) object.getClassField(7, myOdiClassInfoInstance);
		codigosPlanos = (int[]) object.getArrayField(8, myOdiClassInfoInstance);
		moedasDisponiveis = (com.fensaro.info.tiposGerais.DadoVetor) object.getClassField(9, myOdiClassInfoInstance);
		formasTroco = (com.fensaro.info.tiposGerais.DadoVetor) object.getClassField(10, myOdiClassInfoInstance);
		idForma = (com.fensaro.info.tiposGerais.DadoString) object.getClassField(11, myOdiClassInfoInstance);
		macros = (com.fensaro.info.tiposGerais.DadoVetor) object.getClassField(12, myOdiClassInfoInstance);
		indGeraBordero = (com.fensaro.info.tiposGerais.DadoBoolean) object.getClassField(13, myOdiClassInfoInstance);
		indTipoBordero = (com.fensaro.info.tiposGerais.DadoByte) object.getClassField(14, myOdiClassInfoInstance);
		super.initializeContents(object);
	}
	/**
	 * Mirror of initializeContents: writes each field back under the same index, then lets the
	 * superclass write its own; a new field needs the same index here, in initializeContents and
	 * in the field table.
	 */
	public void flushContents(com.odi.GenericObject object) {
		object.setClassField(1, descricao, myOdiClassInfoInstance);
		object.setClassField(2, codigo, myOdiClassInfoInstance);
		object.setClassField(3, abreGaveta, myOdiClassInfoInstance);
		object.setClassField(4, limiteSangria, myOdiClassInfoInstance);
		object.setClassField(5, parcelavel, myOdiClassInfoInstance);
		object.setClassField(6, permiteDataVencimento, myOdiClassInfoInstance);
		object.setClassField(7, conjuntoPlanos, myOdiClassInfoInstance);
		object.setArrayField(8, codigosPlanos, myOdiClassInfoInstance);
		object.setClassField(9, moedasDisponiveis, myOdiClassInfoInstance);
		object.setClassField(10, formasTroco, myOdiClassInfoInstance);
		object.setClassField(11, idForma, myOdiClassInfoInstance);
		object.setClassField(12, macros, myOdiClassInfoInstance);
		object.setClassField(13, indGeraBordero, myOdiClassInfoInstance);
		object.setClassField(14, indTipoBordero, myOdiClassInfoInstance);
		super.flushContents(object);
	}
	/**
	 * Nulls all fourteen references, codigosPlanos included, then clears the superclass fields.
	 */
	public void clearContents() {
		descricao = null;
		codigo = null;
		abreGaveta = null;
		limiteSangria = null;
		parcelavel = null;
		permiteDataVencimento = null;
		conjuntoPlanos = null;
		codigosPlanos = null;
		moedasDisponiveis = null;
		formasTroco = null;
		idForma = null;
		macros = null;
		indGeraBordero = null;
		indTipoBordero = null;
		super.clearContents();
	}

	// ODI CONSTRUCTOR

	public DadosFormasRecebimento(ClassInfo info) {
		// Passes the ClassInfo to the superclass constructor without setting any field of this
		// class.
		super(info);
	}

}
