/*
 * Keeps ten Dado-typed fields and one plain String, tipo_operacao, as a persistent record on top
 * of DadosGerais. Getters call ObjectStore.fetch(this) while ODIObjectState is negative, and
 * setters call ObjectStore.dirty(this) when bit value 2 is set, ahead of the field access.
 * initializeContents, flushContents and clearContents move all eleven fields through GenericObject
 * slots 1 to 11, in the order DadosRelProdutoCompostoClassInfo declares them. A new record gets
 * empty wrappers for eight fields, while one built from a ClassInfo starts empty until the store
 * fills it.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosRelProdutoComposto extends DadosGerais {
	private DadoCodGeral codigoElemento;
	private DadoCodGeral codigoProdComposto;
	private DadoString codLoja;
	private DadoString descricaoElemento;
	private DadoCSIBigDecimal qtdElementoNoComposto;
	private DadoCSIBigDecimal precoUnitarioElemento;
	private DadoPeriodo vigenciaPreco;
	private DadoInt tipoProduto;
	private DadoString codigoExternoElemento;
	private DadoString codigoExternoProdComposto;
	private static final long serialVersionUID = 344224204997760270L;
	/**
	 * This is a plain String rather than a Dado, so resetAtualizaCampos skips it, and the store
	 * reads and writes it with getStringField and setStringField at slot 11.
	 */
	private String tipo_operacao;
	static ClassInfo myOdiClassInfoInstance =
			ClassInfo.get("com.fensaro.info.produtos.DadosRelProdutoComposto");

	/**
	 * inicializaCampos itself sets no dates or version number, unlike the initialisation in
	 * DadosRelProdutoCampanha.
	 */
	public DadosRelProdutoComposto(){
		inicializaCampos();
	}
	/**
	 * @return com.fensaro.info.identificacoes.DadoCodGeral
	 */
	public DadoCodGeral getCodigoElemento() {
		// Every getter in this class repeats this guard: when ODIObjectState is negative,
		// ObjectStore.fetch(this) runs before the field is read, and any getter added later needs
		// the same two lines.
		if (super.ODIObjectState < 0) {
		    ObjectStore.fetch(this);
		}
		return codigoElemento;
	}
	/**
	 * @return com.fensaro.info.identificacoes.DadoCodGeral
	 */
	public DadoCodGeral getCodigoProdComposto() {
		if (super.ODIObjectState < 0) {
		    ObjectStore.fetch(this);
		}
		return codigoProdComposto;
	}
	/**
	 * @return com.fensaro.info.tiposGerais.DadoString 
	 */
	public DadoString getCodLoja() {
		if (super.ODIObjectState < 0) {
		    ObjectStore.fetch(this);
		}
		return codLoja;
	}
	/**
	 * @return com.fensaro.info.tiposGerais.DadoString
	 */
	public DadoString getDescricaoElemento() {
		if (super.ODIObjectState < 0) {
		    ObjectStore.fetch(this);
		}
		return descricaoElemento;
	}
	/**
	 * @return com.fensaro.info.tiposGerais.DadoCSIBigDecimal
	 */
	public DadoCSIBigDecimal getPrecoUnitarioElemento() {
		if (super.ODIObjectState < 0) {
		    ObjectStore.fetch(this);
		}
		return precoUnitarioElemento;
	}
	/**
	 * @return com.fensaro.info.tiposGerais.DadoCSIBigDecimal
	 */
	public DadoCSIBigDecimal getQtdElementoNoComposto() {
		if (super.ODIObjectState < 0) {
		    ObjectStore.fetch(this);
		}
		return qtdElementoNoComposto;
	}
	/**
	 * @return com.fensaro.info.tiposGerais.DadoInt
	 */
	public DadoInt getTipoProduto() {
		if (super.ODIObjectState < 0) {
		    ObjectStore.fetch(this);
		}
		return tipoProduto;
	}
	/**
	 * @return com.fensaro.info.datas.DadoPeriodo
	 */
	public DadoPeriodo getVigenciaPreco() {
		if (super.ODIObjectState < 0) {
		    ObjectStore.fetch(this);
		}
		return vigenciaPreco;
	}
	private void inicializaCampos(){
	    // Eight of the eleven fields get fresh wrappers here; codigoExternoElemento,
	    // codigoExternoProdComposto and tipo_operacao stay null, so callers must check them for
	    // null or set them first.
	    setCodigoElemento(new DadoCodGeral());
	    setCodigoProdComposto(new DadoCodGeral());
	    setCodLoja(new DadoString());
	    setDescricaoElemento(new DadoString());
	    setPrecoUnitarioElemento(new DadoCSIBigDecimal());
	    setQtdElementoNoComposto(new DadoCSIBigDecimal() );
	    setTipoProduto(new DadoInt());
	    setVigenciaPreco(new DadoPeriodo());
	}
	/**
	 * Resets the change flag of every non-null Dado field.
	 */
	public void resetAtualizaCampos(){
		Field[] cacheCampos = null;
		Field[] cacheCamposDado = null;
		Field[] cacheCamposNaoNulo = null;
		// An exception thrown anywhere in the walk is swallowed and stops it, leaving later fields
		// untouched and giving the caller no sign.
		try{
			// getDeclaredFields returns only this class's own fields, statics included; statics,
			// tipo_operacao and null fields all fail the instanceof test, so only fields whose
			// current value is a Dado get resetAltera.
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
		        // campos stays the same array for the whole loop, so each of these three reference
		        // checks passes once and each ObjectStore.fetch(campos) runs at most once per
		        // call.
		        if (campos != cacheCampos) {
		            ObjectStore.fetch(campos);
		            cacheCampos = campos;
		        }
				if ( campos[i].get(this) instanceof com.fensaro.info.tiposGerais.Dado ) {
			        if (campos != cacheCamposDado) {
			            ObjectStore.fetch(campos);
			            cacheCamposDado = campos;
			        }
					if ( (Dado) campos[i].get(this) != null ) {
				        if (campos != cacheCamposNaoNulo) {
				            ObjectStore.fetch(campos);
				            cacheCamposNaoNulo = campos;
				        }
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * @param newCodigoElemento com.fensaro.info.identificacoes.DadoCodGeral
	 */
	public void setCodigoElemento(DadoCodGeral newCodigoElemento) {
	    // Every setter repeats this guard: when bit value 2 of ODIObjectState is set,
	    // ObjectStore.dirty(this) runs before the assignment, and new setters need the same check
	    // ahead of the write.
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
		codigoElemento = newCodigoElemento;
	}
	/**
	 * @param newCodigoProdComposto com.fensaro.info.identificacoes.DadoCodGeral
	 */
	public void setCodigoProdComposto(DadoCodGeral newCodigoProdComposto) {
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    codigoProdComposto = newCodigoProdComposto;
	}
	/**
	 * @param newCodLoja com.fensaro.info.tiposGerais.DadoString 
	 */
	public void setCodLoja(DadoString newCodLoja) {
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    codLoja = newCodLoja;
	}
	/**
	 * @param newDescricaoElemento com.fensaro.info.tiposGerais.DadoString
	 */
	public void setDescricaoElemento(DadoString newDescricaoElemento) {
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    descricaoElemento = newDescricaoElemento;
	}
	/**
	 * @param newPrecoUnitarioElemento com.fensaro.info.tiposGerais.DadoCSIBigDecimal
	 */
	public void setPrecoUnitarioElemento(DadoCSIBigDecimal newPrecoUnitarioElemento) {
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    precoUnitarioElemento = newPrecoUnitarioElemento;
	}
	/**
	 * @param newQtdElementoNoComposto com.fensaro.info.tiposGerais.DadoCSIBigDecimal
	 */
	public void setQtdElementoNoComposto(DadoCSIBigDecimal newQtdElementoNoComposto) {
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    qtdElementoNoComposto = newQtdElementoNoComposto;
	}
	/**
	 * @param newTipoProduto com.fensaro.info.tiposGerais.DadoInt
	 */
	public void setTipoProduto(DadoInt newTipoProduto) {
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    tipoProduto = newTipoProduto;
	}
	/**
	 * @param newVigenciaPreco com.fensaro.info.datas.DadoPeriodo
	 */
	public void setVigenciaPreco(DadoPeriodo newVigenciaPreco) {
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    vigenciaPreco = newVigenciaPreco;
	}

	
	public DadoString getCodigoExternoElemento( ) {
	    // On a record built by the no-argument constructor this returns null until
	    // setCodigoExternoElemento is called, because inicializaCampos does not fill it.
	    if (super.ODIObjectState < 0) {
	        ObjectStore.fetch(this);
	    }
	    return codigoExternoElemento;
	}
	public DadoString getCodigoExternoProdComposto( ) {
	    if (super.ODIObjectState < 0) {
	        ObjectStore.fetch(this);
	    }
	    return codigoExternoProdComposto;
	}
	public void setCodigoExternoElemento( DadoString newCodigoExternoElemento )
	{
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    codigoExternoElemento = newCodigoExternoElemento;
	}
	public void setCodigoExternoProdComposto( DadoString newCodigoExternoProdComposto )
	{
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    codigoExternoProdComposto = newCodigoExternoProdComposto;
	}
	/**
	 * @return java.lang.String
	 */
	public String getTipo_operacao() {
	    // Returns the raw String, not a wrapper; on a new record it is null until setTipo_operacao
	    // runs.
	    if (super.ODIObjectState < 0) {
	        ObjectStore.fetch(this);
	    }
	    return tipo_operacao;
	}
	/**
	 * @param newTipo_operacao java.lang.String
	 */
	public void setTipo_operacao(String newTipo_operacao) {
	    if ((super.ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
	    tipo_operacao = newTipo_operacao;
	}

	public void initializeContents(GenericObject genobj) {
	        // Slot n is fields[n-1] in DadosRelProdutoCompostoClassInfo: qtdElementoNoComposto is
	        // slot 5 and fields[4], and precoUnitarioElemento is slot 6 and fields[5]. Swapping
	        // those two would not fail, since both are DadoCSIBigDecimal, but it would silently
	        // exchange their values.
	        codigoElemento = (DadoCodGeral)genobj.getClassField(1,myOdiClassInfoInstance);
	        codigoProdComposto = (DadoCodGeral)genobj.getClassField(2,myOdiClassInfoInstance);
	        codLoja = (DadoString)genobj.getClassField(3,myOdiClassInfoInstance);
	        descricaoElemento = (DadoString)genobj.getClassField(4,myOdiClassInfoInstance);
	        qtdElementoNoComposto = (DadoCSIBigDecimal)genobj.getClassField(5,myOdiClassInfoInstance);
	        precoUnitarioElemento = (DadoCSIBigDecimal)genobj.getClassField(6,myOdiClassInfoInstance);
	        vigenciaPreco = (DadoPeriodo)genobj.getClassField(7,myOdiClassInfoInstance);
	        tipoProduto = (DadoInt)genobj.getClassField(8,myOdiClassInfoInstance);
	        codigoExternoElemento = (DadoString)genobj.getClassField(9,myOdiClassInfoInstance);
	        codigoExternoProdComposto = (DadoString)genobj.getClassField(10,myOdiClassInfoInstance);
	        tipo_operacao = genobj.getStringField(11,myOdiClassInfoInstance);
	    super.initializeContents(genobj);
	}

	public void flushContents(GenericObject genobj) {
	        // Writes the same slots in the same order as initializeContents reads them; a field
	        // added to one method needs matching lines in the other, in clearContents and in the
	        // ClassInfo field list.
	        genobj.setClassField(1, codigoElemento, myOdiClassInfoInstance);
	        genobj.setClassField(2, codigoProdComposto, myOdiClassInfoInstance);
	        genobj.setClassField(3, codLoja, myOdiClassInfoInstance);
	        genobj.setClassField(4, descricaoElemento, myOdiClassInfoInstance);
	        genobj.setClassField(5, qtdElementoNoComposto, myOdiClassInfoInstance);
	        genobj.setClassField(6, precoUnitarioElemento, myOdiClassInfoInstance);
	        genobj.setClassField(7, vigenciaPreco, myOdiClassInfoInstance);
	        genobj.setClassField(8, tipoProduto, myOdiClassInfoInstance);
	        genobj.setClassField(9, codigoExternoElemento, myOdiClassInfoInstance);
	        genobj.setClassField(10, codigoExternoProdComposto, myOdiClassInfoInstance);
	        genobj.setStringField(11, tipo_operacao, myOdiClassInfoInstance);
	    super.flushContents(genobj);
	}

	public void clearContents() {
	        codigoElemento = null;
	        codigoProdComposto = null;
	        codLoja = null;
	        descricaoElemento = null;
	        qtdElementoNoComposto = null;
	        precoUnitarioElemento = null;
	        vigenciaPreco = null;
	        tipoProduto = null;
	        codigoExternoElemento = null;
	        codigoExternoProdComposto = null;
	        tipo_operacao = null;
	    super.clearContents();
	}

	/**
	 * Called from DadosRelProdutoCompostoClassInfo.create(); it skips inicializaCampos, so all
	 * eleven fields start null until initializeContents sets them.
	 */
	public DadosRelProdutoComposto(ClassInfo classinfo) {
	    super(classinfo);
	}

}
