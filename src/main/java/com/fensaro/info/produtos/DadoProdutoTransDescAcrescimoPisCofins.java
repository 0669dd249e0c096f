/*
 * Extends DadoProdutoTransDescAcrescimo with eight more persisted fields: aliquotaCofins,
 * aliquotaPis, codigoMensagemCofins, codigoMensagemPis, marcaItem, valorCofins, valorPis and
 * valorProduto. Its getters and setters use the same fetch and dirty guards on ODIObjectState as
 * the parent's. initializeContents and flushContents first move these eight fields through a
 * GenericObject by index 1 to 8 against this class's ClassInfo. They then call the parent, which
 * moves its four fields by index 1 to 4 against its own ClassInfo, so indexes restart at each
 * level. clearContents nulls the eight fields and then calls the parent.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoProdutoTransDescAcrescimoPisCofins extends
		DadoProdutoTransDescAcrescimo 
{
	/**
	 * Java serialization uses this fixed id instead of one computed from the members, if the class
	 * is serializable through its supertypes.
	 */
	private static final long serialVersionUID = -386821407700627290L;
	
	private DadoCSIBigDecimal aliquotaCofins;
	private DadoCSIBigDecimal aliquotaPis;
	private DadoString codigoMensagemCofins;
	private DadoString codigoMensagemPis;	
	private DadoString marcaItem;
	private DadoCSIBigDecimal valorCofins;
	private DadoCSIBigDecimal valorPis;
	private DadoCSIBigDecimal valorProduto;
	
	/**
	 * Shadows the parent's static of the same name. Methods declared here resolve to this one,
	 * while the parent's methods still use the parent's, which lets each level keep its own field
	 * indexes.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.produtos.DadoProdutoTransDescAcrescimoPisCofins");

	/**
	 * Instances built this way carry no ClassInfo; the ClassInfo create path uses the constructor
	 * at the end of the class.
	 */
	public DadoProdutoTransDescAcrescimoPisCofins() 
	{
		super();
	}		

	public DadoCSIBigDecimal getAliquotaCofins() 
	{
		// As in each getter here, a negative ODIObjectState calls ObjectStore.fetch before the
		// field is returned.
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return aliquotaCofins;
	}

	public DadoCSIBigDecimal getAliquotaPis() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return aliquotaPis;
	}

	public DadoString getCodigoMensagemCofins() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return codigoMensagemCofins;
	}

	public DadoString getCodigoMensagemPis() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return codigoMensagemPis;
	}

	public DadoString getMarcaItem() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return marcaItem;
	}

	public DadoCSIBigDecimal getValorCofins() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return valorCofins;
	}

	public DadoCSIBigDecimal getValorPis() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return valorPis;
	}

	public DadoCSIBigDecimal getValorProduto() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}
		return valorProduto;
	}

	public void setAliquotaCofins(DadoCSIBigDecimal newAliquotaCofins) 
	{
		// As in each setter here, ObjectStore.dirty runs before the assignment and only when the
		// bit with value 2 is set.
		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		aliquotaCofins = newAliquotaCofins;
	}

	public void setAliquotaPis(DadoCSIBigDecimal newAliquotaPis) 
	{
		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		aliquotaPis = newAliquotaPis;
	}

	public void setCodigoMensagemCofins(DadoString newCodigoMensagemCofins) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		codigoMensagemCofins = newCodigoMensagemCofins;
	}

	public void setCodigoMensagemPis(DadoString newCodigoMensagemPis) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		codigoMensagemPis = newCodigoMensagemPis;
	}

	public void setMarcaItem(DadoString newMarcaItem) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		marcaItem = newMarcaItem;
	}

	public void setValorCofins(DadoCSIBigDecimal newValorCofins) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		valorCofins = newValorCofins;
	}

	public void setValorPis(DadoCSIBigDecimal newValorPis) 
	{
		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		valorPis = newValorPis;
	}

	public void setValorProduto(DadoCSIBigDecimal newValorProduto) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}
		valorProduto = newValorProduto;
	}

	public void initializeContents(GenericObject object) 
	{
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Indexes 1 to 8 match the order in DadoProdutoTransDescAcrescimoPisCofinsClassInfo; for
		// example, marcaItem is fifth in both. A new field must go at the same position in both
		// lists.
		aliquotaCofins = (DadoCSIBigDecimal) object.getClassField(1, classInfo);
		aliquotaPis = (DadoCSIBigDecimal) object.getClassField(2, classInfo);
		codigoMensagemCofins = (DadoString) object.getClassField(3, classInfo);
		codigoMensagemPis = (DadoString) object.getClassField(4, classInfo);
		marcaItem = (DadoString) object.getClassField(5, classInfo);
		valorCofins = (DadoCSIBigDecimal) object.getClassField(6, classInfo);
		valorPis = (DadoCSIBigDecimal) object.getClassField(7, classInfo);
		valorProduto = (DadoCSIBigDecimal) object.getClassField(8, classInfo);
		// The parent's fields are read after these, using the parent's ClassInfo and its own
		// indexes 1 to 4.
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) 
	{
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Writes back in the same index order that initializeContents reads.
		object.setClassField(1, aliquotaCofins, classInfo);
		object.setClassField(2, aliquotaPis, classInfo);
		object.setClassField(3, codigoMensagemCofins, classInfo);
		object.setClassField(4, codigoMensagemPis, classInfo);
		object.setClassField(5, marcaItem, classInfo);
		object.setClassField(6, valorCofins, classInfo);
		object.setClassField(7, valorPis, classInfo);
		object.setClassField(8, valorProduto, classInfo);
		super.flushContents(object);
	}

	public void clearContents() 
	{
		aliquotaCofins = null;
		aliquotaPis = null;
		codigoMensagemCofins = null;
		codigoMensagemPis = null;
		marcaItem = null;
		valorCofins = null;
		valorPis = null;
		valorProduto = null;
		// The parent nulls its four fields and then hands on to Dado.
		super.clearContents();
	}

	/**
	 * Called by DadoProdutoTransDescAcrescimoPisCofinsClassInfo.create; passes info up through the
	 * parent to Dado.
	 */
	public DadoProdutoTransDescAcrescimoPisCofins(ClassInfo info) 
	{
		super(info);
	}
}
