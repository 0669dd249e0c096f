/*
 * Keeps three Dado-typed fields (codigoInternoProduto, codigoExternoProduto, codCampanha) as a
 * persistent record on top of what DadosGerais holds. Each getter calls ObjectStore.fetch(this)
 * while ODIObjectState is negative, and each setter calls ObjectStore.dirty(this) when bit value 2
 * is set, before touching the field. initializeContents, flushContents and clearContents move the
 * three fields through GenericObject slots 1 to 3, which must follow the field order in
 * DadosRelProdutoCampanhaClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosRelProdutoCampanha extends DadosGerais {

	private DadoCodGeral codigoInternoProduto;
	private static final long serialVersionUID = -4272882789094519363L;
	private DadoString codigoExternoProduto;
	private DadoString codCampanha;
	static ClassInfo myOdiClassInfoInstance =
			ClassInfo.get("com.fensaro.info.produtos.DadosRelProdutoCampanha");
	
	public DadosRelProdutoCampanha(){
		inicializa();

}
public DadoCodGeral getCodigoInternoProduto(){
	if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return codigoInternoProduto;
}
	/**
	 * Stamps the validity start date and the last-change date with new Data objects, sets version
	 * 1, and gives codigoInternoProduto and codCampanha empty wrappers; codigoExternoProduto stays
	 * null until its setter runs.
	 */
	private void inicializa(){
	DadoData dataInicVal = new DadoData();
	dataInicVal.setValor(new Data());
	this.setDataInicioValidade(dataInicVal);

	DadoData dataUltAlt = new DadoData();
	dataUltAlt.setValor(new Data());
	this.setDataUltimaAlteracao(dataUltAlt);

	this.setNumeroVersao(1);

	this.setCodigoInternoProduto(new DadoCodGeral());

	this.setCodCampanha(new DadoString());

}
/**
 * Resets the change flag of every non-null Dado field.
 */
public void resetAtualizaCampos(){
	Field[] cacheCampos = null;
	Field[] cacheCamposDado = null;
	Field[] cacheCamposNaoNulo = null;
	// An exception anywhere in the walk is caught and dropped, which ends it early: fields after
	// the failing one are left untouched and the caller gets no signal.
	try{
		Field[] campos = this.getClass().getDeclaredFields();
		for (int i = 0; i < campos.length; i++) {
	        // campos is never reassigned inside the loop, so each of the three reference checks
	        // passes only once and each ObjectStore.fetch(campos) runs at most once per call.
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
public void setCodigoInternoProduto(DadoCodGeral novoValor){
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
	codigoInternoProduto = novoValor;
}
public DadoString getCodigoExternoProduto( ) {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return codigoExternoProduto;
}
public void setCodigoExternoProduto( DadoString newCodigoExternoProduto )  {
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    codigoExternoProduto = newCodigoExternoProduto;
}
/**
 * @return Returns the codCampanha.
 */
public DadoString getCodCampanha( ) {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return codCampanha;
}
/**
 * @param novoValor The codCampanha to set.
 */
public void setCodCampanha(DadoString novoValor){
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
	codCampanha = novoValor;
}

public void initializeContents(GenericObject genobj) {
        // Slot n maps to fields[n-1] in DadosRelProdutoCampanhaClassInfo, so codCampanha is slot 3
        // and fields[2]; reordering either side puts values into the wrong field.
        codigoInternoProduto = (DadoCodGeral)genobj.getClassField(1,myOdiClassInfoInstance);
        codigoExternoProduto = (DadoString)genobj.getClassField(2,myOdiClassInfoInstance);
        codCampanha = (DadoString)genobj.getClassField(3,myOdiClassInfoInstance);
    super.initializeContents(genobj);
}

public void flushContents(GenericObject genobj) {
        genobj.setClassField(1, codigoInternoProduto, myOdiClassInfoInstance);
        genobj.setClassField(2, codigoExternoProduto, myOdiClassInfoInstance);
        genobj.setClassField(3, codCampanha, myOdiClassInfoInstance);
    super.flushContents(genobj);
}

public void clearContents() {
        codigoInternoProduto = null;
        codigoExternoProduto = null;
        codCampanha = null;
    super.clearContents();
}

public DadosRelProdutoCampanha(ClassInfo classinfo) {
    super(classinfo);
}

}
