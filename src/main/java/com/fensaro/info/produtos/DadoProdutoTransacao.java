/*
 * Holds the product fields carried in a transaction as Dado wrappers and persists them through the
 * com.odi layer. Most setters store the caller's wrapper and mark that wrapper altered with
 * setAltera(true), and resetAtualizaCampos later clears those marks by reflection.
 * initializeContents, flushContents and clearContents move the fifteen fields to and from a
 * GenericObject by index. DadoProdutoTransacaoClassInfo lists the same fields in the same order.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantesBD.ConstanteBDTransacao;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoImpChave;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadoProdutoTransacao extends DadosGerais 
{
	private DadoCodGeral nscu;
	private DadoString   descricaoCompleta;
	private DadoString codigoAutomacao;
	private DadoCSIBigDecimal qtdeUnitariaLiquida;
	private DadoCSIBigDecimal custoUnitario;
	private DadoImpChave mercadologico;
	private DadoCSIBigDecimal precoVenda;
	private DadoCSIBigDecimal precoCusto;
	private DadoCSIBigDecimal margemTeorica;
	private DadoCSIBigDecimal percentualTributacao;
	private DadoString entrada;
	private EmbalagemQuantidadeTransacao embalagemCompra;
	private EmbalagemQuantidadeTransacao embalagemVenda;
    private DadoVetor tiposEntrega;
    private DadoString codigoExterno;

	/**
	 * Creates empty wrappers for the description, quantity, costs, prices, margin, tax percentage
	 * and delivery types. nscu, codigoAutomacao, mercadologico, entrada, both packagings and
	 * codigoExterno start null, so their getters return null until they are set.
	 */
	public DadoProdutoTransacao ()
	{
		descricaoCompleta = new DadoString();
		codigoAutomacao = null;
		qtdeUnitariaLiquida = new DadoCSIBigDecimal();
		custoUnitario = new DadoCSIBigDecimal();
		mercadologico = null;
		this.precoVenda = new DadoCSIBigDecimal();
		this.precoCusto = new DadoCSIBigDecimal();
		this.margemTeorica = new DadoCSIBigDecimal();
		this.percentualTributacao = new DadoCSIBigDecimal();
		this.embalagemCompra = null;
		this.embalagemVenda = null;
		tiposEntrega = new DadoVetor();
	}
	
	
		
	/**
	 * Requires embalagemCompra to be set and its unit to be a ConstanteBDTransacao. With the
	 * constructor's null packaging this throws NullPointerException, and a unit of another type
	 * throws ClassCastException.
	 */
	public String getChaveUnidadeEmbalagemCompra ()
	{
		return ((ConstanteBDTransacao) this.embalagemCompra.getUnidade()).getChaveString();
	}
	
	
	/**
	 * Has the same preconditions as the purchase variant, applied to embalagemVenda.
	 */
	public String getChaveUnidadeEmbalagemVenda ()
	{
		return ((ConstanteBDTransacao) this.embalagemVenda.getUnidade()).getChaveString();
	}
	
	
	public DadoString getCodigoAutomacao ()
	{
		return codigoAutomacao;
	}
	
	
	public  DadoCSIBigDecimal getCustoUnitario ()
	{
		return custoUnitario;
	}
	
	
	public DadoString getDescricaoCompleta ()
	{
		return descricaoCompleta;
	}
	
	
	public EmbalagemQuantidadeTransacao getEmbalagemCompra ()
	{
		return embalagemCompra;
	}
	
	
	public EmbalagemQuantidadeTransacao getEmbalagemVenda ()
	{
		return embalagemVenda;
	}
	
	
	public DadoString getEntrada ()
	{
		return entrada;
	}	
	
	public DadoCSIBigDecimal getMargemTeorica ()
	{
		return margemTeorica;
	}
	
	
	public DadoImpChave getMercadologico ()
	{
		return mercadologico;
	}
	
	
	public DadoCodGeral getNscu ()
	{
		return nscu;
	}
	
	
	public DadoCSIBigDecimal getPercentualTributacao ()
	{
		return percentualTributacao;
	}
	
	
	public DadoCSIBigDecimal getPrecoCusto ()
	{
		return precoCusto;
	}
	
	
	public DadoCSIBigDecimal getPrecoVenda ()
	{
		return precoVenda;
	}
	
	
	public DadoCSIBigDecimal getQtdeUnitariaLiquida() 
	{
		return qtdeUnitariaLiquida;
	}


    public DadoVetor getTiposEntrega()
    {
        return tiposEntrega;
    }
	
	
	/**
	 * Each setter of this form keeps the caller's wrapper itself and flags that wrapper as
	 * altered. A null argument throws NullPointerException after the field has already been
	 * overwritten with null.
	 */
	public void setCodigoAutomacao (DadoString codAutomacao)
	{
		this.codigoAutomacao = codAutomacao;
		this.codigoAutomacao.setAltera(true);
	}
	
	
	public void setCustoUnitario (DadoCSIBigDecimal valor)
	{
		this.custoUnitario = valor;
		this.custoUnitario.setAltera(true);
	}
	
	
	public void setDescricaoCompleta (DadoString descricao)
	{
		this.descricaoCompleta = descricao;
		this.descricaoCompleta.setAltera(true);
	}
	
	
	/**
	 * Unlike the wrapper setters, the packaging setters mark nothing as altered and accept null.
	 */
	public void setEmbalagemCompra (EmbalagemQuantidadeTransacao embalagem)
	{
		this.embalagemCompra = embalagem;
	}
	
	
	public void setEmbalagemVenda (EmbalagemQuantidadeTransacao embalagem)
	{
		this.embalagemVenda = embalagem;
	}
	
	
	public void setEntrada(DadoString entrada)
	{
		this.entrada = entrada;
		this.entrada.setAltera(true);
	}

	public void setMargemTeorica (DadoCSIBigDecimal nMargem)
	{
		this.margemTeorica = nMargem;
		this.margemTeorica.setAltera(true);;
	}
	
	
	public void setMercadologico (DadoImpChave merc)
	{
		this.mercadologico = merc;
		this.mercadologico.setAltera(true);
	}
	
	
	/**
	 * ObjectStore.fetch(this) runs first, even when codigo is null. A null codigo then leaves the
	 * current nscu and its altered flag untouched.
	 */
	public void setNscu (DadoCodGeral codigo)
	{
		ObjectStore.fetch(this);
		
		if (codigo != null)
		{
			this.nscu = codigo;			
			this.nscu.setAltera(true);
		}
	}
	
	
	public void setPercentualTributacao (DadoCSIBigDecimal perc)
	{
		this.percentualTributacao = perc;
		this.percentualTributacao.setAltera(true);
	}
	
	
	public void setPrecoCusto (DadoCSIBigDecimal preco)
	{
		this.precoCusto = preco;
		this.precoCusto.setAltera(true);
	}
	
	
	
	public void setPrecoVenda (DadoCSIBigDecimal preco)
	{
		this.precoVenda = preco;
		this.precoVenda.setAltera(true);
	}
	
	
	public void setQtdeUnitariaLiquida(DadoCSIBigDecimal quantidade) 
	{
		this.qtdeUnitariaLiquida = quantidade;
		this.qtdeUnitariaLiquida.setAltera(true);
	}


    public void setTiposEntrega(DadoVetor newTiposEntrega)
    {
        this.tiposEntrega = newTiposEntrega;
        this.tiposEntrega.setAltera(true);
    }
    
    public DadoString getCodigoExterno() {
    	return this.codigoExterno;
    }
    
    
	
    
	/**
	 * Walks the fields declared by the runtime class, not by its superclasses, and calls
	 * resetAltera on each one whose current value is a Dado. Null values fail the instanceof test
	 * and are skipped. Any exception ends the walk silently, so fields after a failing one keep
	 * their flags.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
			Field campos[] = this.getClass().getDeclaredFields() ;
			for (int i = 0; i < campos.length ; i++)
			{
				if ((campos[i].get(this) instanceof Dado) && (campos[i].get(this) != null))
				{
					((Dado) campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Stores the value without marking it altered, unlike most other setters.
	 */
	public void setCodigoExterno(DadoString codigoExterno) {
		this.codigoExterno = codigoExterno;
	}
	
	/**
	 * Looked up once by class name when the class loads. Every getClassField and setClassField
	 * call below passes it to resolve the field indexes.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.DadoProdutoTransacao");

	/**
	 * Reads indexes 1 to 15 in the order of the fields array in DadoProdutoTransacaoClassInfo; for
	 * example, 6 is mercadologico. Reordering one list without the other puts values into the
	 * wrong fields or fails the casts. The superclass loads its own fields after these.
	 */
	public void initializeContents(GenericObject object) {
	nscu = (DadoCodGeral)object.getClassField(1, myOdiClassInfoInstance);
	descricaoCompleta = (DadoString)object.getClassField(2, myOdiClassInfoInstance);
	codigoAutomacao = (DadoString)object.getClassField(3, myOdiClassInfoInstance);
	qtdeUnitariaLiquida = (DadoCSIBigDecimal)object.getClassField(4, myOdiClassInfoInstance);
	custoUnitario = (DadoCSIBigDecimal)object.getClassField(5, myOdiClassInfoInstance);
	mercadologico = (DadoImpChave)object.getClassField(6, myOdiClassInfoInstance);
	precoVenda = (DadoCSIBigDecimal)object.getClassField(7, myOdiClassInfoInstance);
	precoCusto = (DadoCSIBigDecimal)object.getClassField(8, myOdiClassInfoInstance);
	margemTeorica = (DadoCSIBigDecimal)object.getClassField(9, myOdiClassInfoInstance);
	percentualTributacao = (DadoCSIBigDecimal)object.getClassField(10, myOdiClassInfoInstance);
	entrada = (DadoString)object.getClassField(11, myOdiClassInfoInstance);
	embalagemCompra = (EmbalagemQuantidadeTransacao)object.getClassField(12, myOdiClassInfoInstance);
	embalagemVenda = (EmbalagemQuantidadeTransacao)object.getClassField(13, myOdiClassInfoInstance);
	tiposEntrega = (DadoVetor)object.getClassField(14, myOdiClassInfoInstance);
	codigoExterno = (DadoString)object.getClassField(15, myOdiClassInfoInstance);
	super.initializeContents(object);
	}

	/**
	 * Writes the same fifteen indexes back, mirroring initializeContents, before handing the
	 * inherited fields to the superclass.
	 */
	public void flushContents(GenericObject object) {
	object.setClassField(1, nscu, myOdiClassInfoInstance);
	object.setClassField(2, descricaoCompleta, myOdiClassInfoInstance);
	object.setClassField(3, codigoAutomacao, myOdiClassInfoInstance);
	object.setClassField(4, qtdeUnitariaLiquida, myOdiClassInfoInstance);
	object.setClassField(5, custoUnitario, myOdiClassInfoInstance);
	object.setClassField(6, mercadologico, myOdiClassInfoInstance);
	object.setClassField(7, precoVenda, myOdiClassInfoInstance);
	object.setClassField(8, precoCusto, myOdiClassInfoInstance);
	object.setClassField(9, margemTeorica, myOdiClassInfoInstance);
	object.setClassField(10, percentualTributacao, myOdiClassInfoInstance);
	object.setClassField(11, entrada, myOdiClassInfoInstance);
	object.setClassField(12, embalagemCompra, myOdiClassInfoInstance);
	object.setClassField(13, embalagemVenda, myOdiClassInfoInstance);
	object.setClassField(14, tiposEntrega, myOdiClassInfoInstance);
	object.setClassField(15, codigoExterno, myOdiClassInfoInstance);
	super.flushContents(object);
	}

	/**
	 * Drops every reference, including the wrappers the constructor created, so every getter
	 * returns null afterwards.
	 */
	public void clearContents() {
	nscu = null;
	descricaoCompleta = null;
	codigoAutomacao = null;
	qtdeUnitariaLiquida = null;
	custoUnitario = null;
	mercadologico = null;
	precoVenda = null;
	precoCusto = null;
	margemTeorica = null;
	percentualTributacao = null;
	entrada = null;
	embalagemCompra = null;
	embalagemVenda = null;
	tiposEntrega = null;
	codigoExterno = null;
	super.clearContents();
	}

	/**
	 * Used by DadoProdutoTransacaoClassInfo.create. Unlike the no-argument constructor it creates
	 * no wrappers and leaves every field null for initializeContents to fill.
	 */
	public DadoProdutoTransacao(ClassInfo classInfo) {
	super(classInfo);
	}
}
