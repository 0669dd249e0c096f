/*
 * Holds the editable data of a product-to-reference relationship as Dado wrappers persisted
 * through the com.odi object store: an internal product code, a reference identifier, an external
 * product code and a vector of store entries. Each getter fetches the object's contents when
 * ODIObjectState is negative, and each setter marks the object dirty when bit 2 of that state is
 * set, before touching the field. initializeContents and flushContents copy the four fields to and
 * from numbered slots 1 to 4, in the order DadosRelProdutoReferenciaClassInfo declares them.
 */
package com.fensaro.info.referenciasProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

public class DadosRelProdutoReferencia extends DadosGerais {

	private DadoCodGeral codigoInternoProduto;
	private DadoString idfReferencia;
	private DadoString codigoExternoProduto;
	private DadoVetor lojas;
	
	/**
	 * Class metadata looked up by this class's name; initializeContents and flushContents pass it
	 * when they address the field slots.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia");
	private static final long serialVersionUID = -3452577532364062481L;

/**
 * Instances created by the application get default values here; instances built by the store
 * through the ClassInfo constructor below skip them.
 */
public DadosRelProdutoReferencia() {
	super();
	inicializa();
}

/**
 * 
 * @return DadoCodGeral contendo o codigo interno do produto
 */
public DadoCodGeral getCodigoInternoProduto()
{
	// A negative state means the persistent contents are not loaded yet, so they are fetched
	// before the field is read.
	if (super.ODIObjectState < 0)
	{
		ObjectStore.fetch(this);
	}
	return codigoInternoProduto;
}

/**
 * Retorna o identificador da referencia
 * @return
 */
public DadoString getIdfReferencia()
{
	if (super.ODIObjectState < 0)
	{
		ObjectStore.fetch(this);
	}
	return idfReferencia;
}

/**
 * Sets the validity-start and last-change dates to fresh Data objects, the version to 1, and
 * product code and reference id to empty wrappers; codigoExternoProduto and lojas are left null.
 */
private void inicializa() {
	DadoData dataInicVal = new DadoData();
	dataInicVal.setValor(new Data());
	setDataInicioValidade(dataInicVal);

	DadoData dataUltAlt = new DadoData();
	dataUltAlt.setValor(new Data());
	setDataUltimaAlteracao(dataUltAlt);

	setNumeroVersao(1);
	setCodigoInternoProduto(new DadoCodGeral());
	setIdfReferencia(new DadoString());
}

/**
 * Walks the fields declared by the runtime class, not those of DadosGerais, and calls resetAltera
 * on each non-null Dado. Any exception ends the walk and is discarded, so fields after the failing
 * one keep their change state.
 */
public void resetAtualizaCampos()
{
	// last arrays already fetched, so each one is fetched only once
	Field[] cacheCampos = null;
	Field[] cacheCampos1 = null;
	Field[] cacheCampos2 = null;

	try
	{

		//Gets the declared fields of this Class object using reflection
		Field[] campos = this.getClass().getDeclaredFields();

		//	Resets every non-null Dado field
		for (int i = 0; i < campos.length; i++)
		{
			if (campos != cacheCampos)
			{
				ObjectStore.fetch(campos);
				cacheCampos = campos;
			}
			if (campos[i].get(this) instanceof Dado)
			{
				if (campos != cacheCampos1)
			{
				ObjectStore.fetch(campos);
				cacheCampos1 = campos;
			}
				if (campos[i].get(this) != null)
				{
					if (campos != cacheCampos2)
			{
				ObjectStore.fetch(campos);
				cacheCampos2 = campos;
			}
					( (Dado) campos[i].get(this)).resetAltera();
				}
			}
		}

	}
		catch (Exception e)
	{
	}
}

/**
 * Seta o codigo interno do produto
 * @param novoValor DadoCodGeral
 */
public void setCodigoInternoProduto(DadoCodGeral novoValor)
{ 
	// When bit 2 of the state is set, the object is marked dirty before the assignment so the
	// store knows it changed.
	if ( (super.ODIObjectState & 2) != 0)
	{
				ObjectStore.dirty(this);
	}
		codigoInternoProduto = novoValor;
}

public void setIdfReferencia(DadoString novoValor)
{ 
	if ( (super.ODIObjectState & 2) != 0)
	{
				ObjectStore.dirty(this);
	}
		idfReferencia = novoValor;
}

	public com.fensaro.info.tiposGerais.DadoString getCodigoExternoProduto() {if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	
return codigoExternoProduto; }

public void setCodigoExternoProduto(com.fensaro.info.tiposGerais.DadoString newCodigoExternoProduto) { if ( (super.ODIObjectState & 2) != 0)
					ObjectStore.dirty(this);codigoExternoProduto = newCodigoExternoProduto; }

public com.fensaro.info.tiposGerais.DadoVetor getLojas() { if (super.ODIObjectState < 0) ObjectStore.fetch(this);

return lojas; }

public com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral[] getLojasOperacoes()
{
	DadoOpcaoVetor[] ultimoVetor = null;
	DadoOpcaoVetor[] operacoes = null;
	DadoOpcaoVetor dadoOpcao;
	// Returns null when lojas or its Vector is null, and a zero-length array when the Vector is
	// empty; each element must be a DadoOpcaoVetor or the cast throws ClassCastException.
	if ( (getLojas() != null) && (getLojas().getValor() != null))
	{
		int tamanho = getLojas().getValor().size();
		operacoes = new DadoOpcaoVetor[tamanho];
		Vector vetor = getLojas().getValor();
		for (int i = 0; i < vetor.size(); i++)
		{
			dadoOpcao = (DadoOpcaoVetor) vetor.get(i);
			// The array reference never changes, so it is marked dirty once, on the first element.
			if (operacoes != ultimoVetor)
			{
				ObjectStore.dirty(operacoes);
				ultimoVetor = operacoes;
			}
			operacoes[i] = dadoOpcao;
		}
	}
	return operacoes;

}
/**
 * Copies the array in order into a new Vector wrapped in a new DadoVetor that replaces lojas; for
 * example, three entries give a Vector of size 3 in the same order. A null argument leaves lojas
 * unchanged rather than clearing it.
 */
public void setLojaOperacao(com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral[] lojasOperacao)
{
	DadoOpcaoVetorGeral[] ultimoLojas = null;
	if (super.ODIObjectState < 0)
	{
		ObjectStore.fetch(this);
	}
	if (lojasOperacao != null)
	{
		DadoVetor dadoVetor = new DadoVetor();
		Vector vetor = new Vector(lojasOperacao.length);
		for (int i = 0; i < lojasOperacao.length; i++)
		{
			if (lojasOperacao != ultimoLojas)
			{
				ObjectStore.fetch(lojasOperacao);
				ultimoLojas = lojasOperacao;
			}
			vetor.add(lojasOperacao[i]);
		}
		dadoVetor.setValor(vetor);
		if ( (super.ODIObjectState & 2) != 0)
		{
					ObjectStore.dirty(this);
		}
		lojas = dadoVetor;
	}
}

public void setLojas(com.fensaro.info.tiposGerais.DadoVetor newLojas) { if ( (super.ODIObjectState & 2) != 0)
					ObjectStore.dirty(this);lojas = newLojas; }
							
	/**
	 * Slot numbers 1 to 4 must match the order of the four fields in
	 * DadosRelProdutoReferenciaClassInfo, or values land in the wrong fields.
	 */
	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadosRelProdutoReferencia.myOdiClassInfoInstance;
		this.codigoInternoProduto = (com.fensaro.info.identificacoes.DadoCodGeral)object.getClassField(1, myOdiClassInfoInstance);
		this.idfReferencia = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(2, myOdiClassInfoInstance);
		this.codigoExternoProduto = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(3, myOdiClassInfoInstance);
		this.lojas = (com.fensaro.info.tiposGerais.DadoVetor)object.getClassField(4, myOdiClassInfoInstance);
		super.initializeContents(object);
	}
	/**
	 * Writes the same four slots that initializeContents reads, then lets the superclass flush its
	 * own fields.
	 */
	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = DadosRelProdutoReferencia.myOdiClassInfoInstance;
		object.setClassField(1, this.codigoInternoProduto, myOdiClassInfoInstance);
		object.setClassField(2, this.idfReferencia, myOdiClassInfoInstance);
		object.setClassField(3, this.codigoExternoProduto, myOdiClassInfoInstance);
		object.setClassField(4, this.lojas, myOdiClassInfoInstance);
		super.flushContents(object);
	}
	public void clearContents()
	{
		this.codigoInternoProduto = null;
		this.idfReferencia = null;
		this.codigoExternoProduto = null;
		this.lojas = null;
		super.clearContents();
	}
/**
 * Used by DadosRelProdutoReferenciaClassInfo.create; it skips inicializa, so the fields stay null
 * until initializeContents fills them.
 */
public DadosRelProdutoReferencia(ClassInfo info) {
	super(info);
}
}
