/*
 * Represents one sale line. It ties a transaction product, an optional serial number, an order
 * number and a sequence number to the quantity, price and total held by ItemGenerico, and stores
 * them through the com.odi persistence API. Getters call ObjectStore.fetch first when the object
 * state is negative, and setters call ObjectStore.dirty when state bit 2 is set. getDado copies
 * the present values into a DadoItemTransacao. initializeContents, flushContents and clearContents
 * move the four fields to and from a GenericObject and then hand off to the parent class.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

public class ItemTransacao extends ItemGenerico
{
	public static final String PRODUTO_INVALIDO = "PRODUTO_INVALIDO";	

	private ProdutoTransacao produto;
	
	private static final long serialVersionUID = 8424970870320825050L; 
	public static final String NUMERO_SERIAL_INVALIDO = "NUMERO_SERIAL_INVALIDO";
	
	private NumeroSerial numeroSerial = null;
	
	private String numeroPedido;
	
	private int numeroSequencial;
	
	/**
	 * Looked up once by class name and shared by initializeContents and flushContents to address
	 * this class's own fields.
	 */
	static ClassInfo myOdiClassInfoInstance;
	
	static 
	{
		myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.transacoes.venda.ItemTransacao" );
	}
		
	/**
	 * Builds a detached data copy. Each nullable value is wrapped only when present, so absent
	 * ones stay unset on the DadoItemTransacao. numeroSequencial is an int, so it is always
	 * copied, as 0 if it was never set.
	 */
	public DadoItemGenerico getDado()
	{
		
		DadoItemTransacao dados = new DadoItemTransacao();
		
		if(this.getQuantidade() != null)
		{
			DadoCSIBigDecimal dadoQuantidade = new DadoCSIBigDecimal();
			dadoQuantidade.setValor(this.getQuantidade());
			
			dados.setQuantidade(dadoQuantidade);		
		}
		
		if(this.getDesconto() != null)
		{
			DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
			dadoDesconto.setValor(this.getDesconto());
			dados.setDesconto(dadoDesconto);
		}

		if(this.getPrecoPraticado() != null)
		{
			DadoCSIBigDecimal dadoPrecoPraticado = new DadoCSIBigDecimal();
			dadoPrecoPraticado.setValor(this.getPrecoPraticado());
			dados.setPrecoPraticado(dadoPrecoPraticado);
		}
		
		if(this.getValorTotal() != null)
		{
			DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
			dadoValorTotal.setValor(this.getValorTotal());
			
			dados.setValorTotal(dadoValorTotal);
		}
		
		if(this.getIndicadorDesconto() != null)
		{
			DadoString dadoIndicadorDesconto = new DadoString();
			dadoIndicadorDesconto.setValor(this.getIndicadorDesconto());
			
			dados.setIndicadorDesconto(dadoIndicadorDesconto);
		}
		
		// A null produto matches no branch, so the result then carries no product. Each cast
		// assumes the product's getDado returns the data class that matches its type.
		if(this.getProduto() instanceof ProdutoTransacao)
		{
			DadoProdutoTransacao dadoProduto = (DadoProdutoTransacao) this.getProduto().getDado();
			dados.setProduto(dadoProduto);
		}
		else
			if(this.getProduto() instanceof com.fensaro.info.produtos.ProdutoAgregadoTransacao)
			{
				DadoProdutoAgregadoTransacao dadoProduto = (DadoProdutoAgregadoTransacao) this.getProduto().getDado();
				dados.setProduto(dadoProduto);
			}
			else
				if(this.getProduto() instanceof com.fensaro.info.produtos.CestaTransacao)
				{
					DadoCestaTransacao dadoProduto = (DadoCestaTransacao) this.getProduto().getDado();
					dados.setProduto(dadoProduto);
				}
				
		if (this.getNumeroSerial() != null)
		{
			DadoNumeroSerial dadoNumeroSerial = new DadoNumeroSerial();
			dadoNumeroSerial.setValor(this.getNumeroSerial());
			dados.setNumeroSerial(dadoNumeroSerial);	
		}

		DadoInt dadoNumeroSeq = new DadoInt();
		dadoNumeroSeq.setValor(this.getNumeroSequencial());
		dados.setNumeroSequencial(dadoNumeroSeq);
		
		if(this.getNumeroPedido() != null)
		{
			DadoString dadoNumeroPedido = new DadoString();
			dadoNumeroPedido.setValor(this.getNumeroPedido());
			dados.setNumeroPedido(dadoNumeroPedido);	
		}
		return dados;
	}
	
	
	public ProdutoTransacao getProduto()
	{
		// A negative state triggers ObjectStore.fetch, so the field is read only after the store
		// has been asked to load it; the other getters repeat this check.
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return produto;
	}
	
		/**
		 * Test driver that builds an Item with a null first argument and reports through Testador
		 * either way, printing a fixed Ok line when ExcecaoP2k is thrown.
		 */
		public static void main(String args[] )
		{
			  try
			  {
					Testador test = new Testador("Item");
					
				   try
				   {
						new Item(null,
							CSIBigDecimal.getUm(),
							CSIBigDecimal.getZero());
						test.finaliza();
					   
				   }catch(ExcecaoP2k p2k)
				   {
						test.imprime("Excecao Proposital ",
								"Ok",
								"Ok");
						test.finaliza();
				   }
				   
			  }catch(java.io.IOException e)
			  {                     
			     System.out.println("Excecao:"+ e.getClass()+",msg="+e.getMessage()+",e="+e);	
			     e.printStackTrace();
			  }
			   
		}
	
	public void setProduto(ProdutoTransacao novoProduto) throws ExcecaoProdutoInvalido
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		// Null is rejected before the object is marked dirty or changed, so a failed call leaves
		// the stored product as it was.
		if (novoProduto == null)
		   throw new ExcecaoProdutoInvalido(PRODUTO_INVALIDO);
		// Bit 2 of the state gates ObjectStore.dirty, so the change is flagged before the field is
		// overwritten; the other setters follow the same order.
		if((this.ODIObjectState & 2) != 0)
		   ObjectStore.dirty(this);
		this.produto = novoProduto;
	}

	public ItemTransacao(ProdutoTransacao novoProduto ,
			  					 CSIBigDecimal novaQuantidade  ,
			  					 CSIBigDecimal preco           ,
			  					 CSIBigDecimal total) throws ExcecaoProdutoInvalido
	{
		// The parent sets quantity, price and total first. A null product then throws
		// ExcecaoProdutoInvalido from setProduto, and construction fails.
		super(novaQuantidade, preco, total);
		setProduto(novoProduto);
	}
	
	public ItemTransacao(ProdutoTransacao novoProduto ,
			  CSIBigDecimal novaQuantidade  ,
			  CSIBigDecimal preco           ,
			  CSIBigDecimal total           ,
			  NumeroSerial  numeroSerial    ) throws ExcecaoProdutoInvalido
	{
			super(novaQuantidade, preco, total);
			
			setProduto(novoProduto);
			
			// Unlike the product, the serial number is accepted as null.
			setNumeroSerial(numeroSerial);
	}	
	
	public NumeroSerial getNumeroSerial()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return numeroSerial;
	}
	
	
	public void setNumeroSerial(NumeroSerial novoNumeroSerial)
	{		
		if((this.ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			
		this.numeroSerial = novoNumeroSerial;						
	}
	
	
	
	//construtor branco
	public ItemTransacao()
	{
		super();
		this.numeroSerial = null;
	}
	
	public String getNumeroPedido()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.numeroPedido ;
	}
	
	public int getNumeroSequencial()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.numeroSequencial ;
	}
	
	public void setNumeroPedido(String novoNum)		
	{		
		if((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
			
		this.numeroPedido = novoNum;						
	}
	
	public void setNumeroSequencial(int novoNum)	
	{
		if((this.ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			
		this.numeroSequencial = novoNum;						
	}
	
	
	/**
	 * Returns the quantity in base units. With a sales package of 12 and a quantity of 3 it gives
	 * 36; with no package it returns the quantity unchanged. produto must be set, and the quantity
	 * must be non-null when a package exists, or a NullPointerException follows.
	 */
	public CSIBigDecimal getQtdeComMultEmbalagem()
	{
		CSIBigDecimal qtdeMult = null;
		
		EmbalagemQuantidadeTransacao embalagem = getProduto().getEmbalagemVenda();
		
		if(embalagem != null)
		{
			CSIBigDecimal qtde = getQuantidade();
			qtdeMult = qtde.multiply(embalagem.getQuantidade());
		}
		else
		{
			qtdeMult = getQuantidade();
		}
		
		return qtdeMult;
	}
	
	/**
	 * Called by ItemTransacaoClassInfo.create; it assigns none of this class's fields.
	 */
	public ItemTransacao( ClassInfo classInfo )
		{
		super( classInfo );
		}


	/**
	 * Field numbers 1 to 4 must follow the order of ItemTransacaoClassInfo's field list. This
	 * class's fields are read before the parent's.
	 */
	public void initializeContents( GenericObject genericObject )
		{
		ClassInfo classInfo = myOdiClassInfoInstance;
		produto = (ProdutoTransacao)genericObject.getClassField( 1, classInfo ); 
		numeroSerial = (NumeroSerial)genericObject.getClassField( 2, classInfo ); 
		numeroPedido = genericObject.getStringField( 3, classInfo ); 
		numeroSequencial = genericObject.getIntField( 4, classInfo ); 
		super.initializeContents( genericObject );
		}


	/**
	 * Writes the same four slots under the same numbers as initializeContents, then lets the
	 * parent write its own.
	 */
	public void flushContents( GenericObject genericObject )
		{
		ClassInfo classInfo = myOdiClassInfoInstance;
		genericObject.setClassField( 1, produto, classInfo ); 
		genericObject.setClassField( 2, numeroSerial, classInfo ); 
		genericObject.setStringField( 3, numeroPedido, classInfo ); 
		genericObject.setIntField( 4, numeroSequencial, classInfo ); 
		super.flushContents( genericObject );
		}


	/**
	 * Resets the fields to their Java defaults, including 0 for numeroSequencial, before the
	 * parent clears its part.
	 */
	public void clearContents()
		{
		produto = null;
		numeroSerial = null;
		numeroPedido = null;
		numeroSequencial = 0;
		super.clearContents();
		}


	}
