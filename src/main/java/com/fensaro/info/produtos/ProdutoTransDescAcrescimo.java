/*
 * Links a product in a transaction to a discount or surcharge, with a quantity for basket
 * discounts and a basket description, and persists itself in the ODI object store by implementing
 * IPersistent directly. It keeps its own store reference, state byte and hash code, which the
 * store reads and sets through the ODI accessor methods. Getters load contents when the state is
 * negative, and setters mark the object dirty when state bit 2 is set. getDado builds a transfer
 * object from the fields, and atualizaProduto copies them onto a ProdutoDescontoAcrescimo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class ProdutoTransDescAcrescimo implements Persistente, IPersistent
{    
    /**
     * Store reference and state are transient, so they are never written as fields; a negative
     * state means contents are not loaded, and bit 2 makes setters call ObjectStore.dirty.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    /**
     * Used by ProdutoTransDescAcrescimoClassInfo.create; fields keep their defaults until
     * initializeContents fills them, though the hash-code initializer below still runs.
     */
    public ProdutoTransDescAcrescimo(ClassInfo obj)
    {     
    }
    
	/**
	 * Every new instance draws a hash code from HashPersistent; it is stored in slot 1, so a
	 * loaded object gets back the value it had when saved instead of a new one.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private DescontoAcrescimo desconto;
	private ProdutoTransacao produto;
	//quantidade do produto para o caso do desconto ser sobre uma cesta de produtos 
	private CSIBigDecimal qtde; 
	private String descricaoCesta;
	


	public ProdutoTransDescAcrescimo(ProdutoTransacao prod,DescontoAcrescimo des)
	{
		// The quantity starts at 1 without going through setQtde, so it is not rescaled to two
		// decimals.
		this.qtde = new CSIBigDecimal("1");
		this.produto = prod;
		this.desconto = des;
	}

	public boolean equals(Object obj)
	{	 
		// Equality is tested only against ProdutoDescontoAcrescimo objects, comparing discount and
		// product with Procedimentos.compara; any other object gives false.
		if (obj instanceof ProdutoDescontoAcrescimo)
		{
			ProdutoDescontoAcrescimo p = (ProdutoDescontoAcrescimo) obj;
			if (Procedimentos.compara(this.getDesconto(), p.getDesconto()) &&
				Procedimentos.compara(this.getProduto(), p.getProduto()) )
				return true;
		}
		return false;
	}
	
	
	public Chave getChave() 
	{
		// The key is the product's key, so a null product throws NullPointerException here.
		return this.getProduto().getChave();
	}
	public String getChaveString()
	{
		return getChave().toString();
	}	
	
	/**
	 * Discount, quantity and basket description are copied only when non-null; the product part
	 * uses the product's own getDado cast by its runtime type, and a null product leaves it unset.
	 */
	public DadoProdutoTransDescAcrescimo getDado() 
	{
		DadoProdutoTransDescAcrescimo dados;

		dados = new DadoProdutoTransDescAcrescimo();
		if (this.getDesconto()!=null)
		{
			DadoDescontoAcrescimo dadoDesconto = new DadoDescontoAcrescimo();
			dadoDesconto.setValor(this.getDesconto());
			dados.setDesconto(dadoDesconto);
		}
		if (this.getProduto() instanceof ProdutoTransacao)
		{
			DadoProdutoTransacao dadoProduto = (DadoProdutoTransacao)this.getProduto().getDado();
			dados.setProduto(dadoProduto);
		} else if (this.getProduto() instanceof ProdutoAgregadoTransacao)
		{
			DadoProdutoAgregadoTransacao dadoProduto = (DadoProdutoAgregadoTransacao)this.getProduto().getDado();
			dados.setProduto(dadoProduto);
		} else if (this.getProduto() instanceof CestaTransacao)
		{
			DadoCestaTransacao dadoProduto = (DadoCestaTransacao)this.getProduto().getDado();
			dados.setProduto(dadoProduto);
		}
		if (this.getQtde()!=null)
		{
			DadoCSIBigDecimal dadoQtde = new DadoCSIBigDecimal();
			dadoQtde.setValor(this.getQtde());
			dados.setQtde(dadoQtde);
		}
		if (this.getDescricaoCesta()!=null)
		{
			DadoString dadoDescricaoCesta = new DadoString();
			dadoDescricaoCesta.setValor(this.getDescricaoCesta());
			dados.setDescricaoCesta(dadoDescricaoCesta);
		}

		

		return dados;  
	}

	public DescontoAcrescimo getDesconto()
	{
		if(this.ODIObjectState<0) {
			ObjectStore.fetch(this);
		}
		
		return this.desconto;
	}

	public String getDescricaoCesta()
	{
		if(this.ODIObjectState<0) {
			ObjectStore.fetch(this);
		}
		
		return this.descricaoCesta;
	}
	public ProdutoTransacao getProduto()
	{
		if(this.ODIObjectState<0) {
			ObjectStore.fetch(this);
		}
		return this.produto;
	}
	public CSIBigDecimal getQtde()
	{
		if(this.ODIObjectState<0) {
			ObjectStore.fetch(this);
		}
		
		return this.qtde;
	}
	public void setDesconto(DescontoAcrescimo des)
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.desconto = des;
	}
	public void setDescricaoCesta(String descr)
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.descricaoCesta = descr;
	}

	public void setProduto(ProdutoTransacao prod)
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.produto = prod;
	}	
	/**
	 * newValue must be non-null because setScale is called on it.
	 */
	public void setQtde(CSIBigDecimal newValue)
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		//duas casas decimais
		this.qtde = newValue.setScale(2,4);
	}

	/**
	 * Atualiza o produto informado com os dados deste objeto.
	 * 
	 * @param produto :ProdutoDescontoAcrescimo
	 * @return produto :ProdutoDescontoAcrescimo
	 */
	public ProdutoDescontoAcrescimo atualizaProduto(ProdutoDescontoAcrescimo produto, String uf) throws ExcecaoProdutoInvalido
	{
		Produto prod = null;

		// A null target is returned unchanged without touching this object's product.
		if (produto == null)
			return produto;

		prod = produto.getProduto(); 
		// This object's product updates the target's inner product for the given uf, and the
		// result replaces it before discount, quantity and description are copied over.
		prod = this.getProduto().atualizaProduto(prod, uf);

		if (produto != null)
		{
			produto.setProduto(prod);
			produto.setDesconto(this.getDesconto());
			produto.setQtde(this.getQtde());
			produto.setDescricaoCesta( this.getDescricaoCesta() );
		}

		return produto;
	}    
    /**
     * The four ODI accessors below let the store read and set the reference and state held in the
     * transient fields.
     */
    public ObjectReference ODIgetRef()
    {
        return ODIref;
    }
    
    public void ODIsetRef(ObjectReference obj)
    {
        ODIref = obj;
    }
    
    public byte ODIgetState()
    {
        return ODIObjectState;
    }
    
    public void ODIsetState(byte state)
    {
        ODIObjectState = state;
    }

	protected synchronized Object clone()
		throws CloneNotSupportedException
	{
		// Fetches first so the shallow copy from Object.clone carries loaded fields; the copy then
		// gets a new hash code, no store reference and state 0, so it is a separate unstored
		// object that still shares desconto, produto and qtde with the original.
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);

		ProdutoTransDescAcrescimo theClone = (ProdutoTransDescAcrescimo)super.clone();
		theClone.ODITheHashCode = theClone.ODIComputeHashCode();
		theClone.ODIref = null;
		theClone.ODIObjectState = 0;
		return theClone;
	}

	public int hashCode()
	{
		// Fetching makes a loaded object return the saved hash code from slot 1; the value is the
		// one assigned at creation, not derived from the fields.
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);

		return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Slots 1 to 5 follow the field order in ProdutoTransDescAcrescimoClassInfo, starting with the
	 * hash code.
	 */
	public void initializeContents(GenericObject obj)
	{
		ODITheHashCode = obj.getIntField(1, myOdiClassInfoInstance);
		desconto = (DescontoAcrescimo)obj.getClassField(2, myOdiClassInfoInstance);
		produto = (ProdutoTransacao)obj.getClassField(3, myOdiClassInfoInstance);
		qtde = (CSIBigDecimal)obj.getClassField(4, myOdiClassInfoInstance);
		descricaoCesta = obj.getStringField(5, myOdiClassInfoInstance);
	}

	/**
	 * Writes the same slots as initializeContents; both must change together with the field list.
	 */
	public void flushContents(GenericObject obj)
	{
		obj.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		obj.setClassField(2, desconto, myOdiClassInfoInstance);
		obj.setClassField(3, produto, myOdiClassInfoInstance);
		obj.setClassField(4, qtde, myOdiClassInfoInstance);
		obj.setStringField(5, descricaoCesta, myOdiClassInfoInstance);
	}

	/**
	 * Resets all five persisted fields, including the hash code, to their defaults.
	 */
	public void clearContents()
	{
		ODITheHashCode = 0;
		desconto = null;
		produto = null;
		qtde = null;
		descricaoCesta = null;
	}

	/**
	 * Descriptor looked up by class name and used for every slot access above.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ProdutoTransDescAcrescimo");
}
