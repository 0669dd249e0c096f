/*
 * Keeps the extra data of a future-delivery order item, such as discount type, supplementary
 * guarantee, delivery window and guarantee holder details, in two persistent arrays rather than in
 * separate fields. Values go into a long[] or an Object[] by fixed slot constants. Every accessor
 * first calls ObjectStore.fetch(this) when ODIObjectState is negative, then fetch or dirty on the
 * array it reads or writes. The ClassInfo constructor leaves the arrays unset. initializeContents,
 * flushContents and clearContents move the three arrays to and from the store's GenericObject
 * before handing off to the parent class. getDado copies part of this data into a transfer object.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;

public class ItemPedidoTransacaoEntregaFuturaExtensivel extends
		ItemPedidoTransacaoEntregaFutura
{
    private static final long serialVersionUID = 3258128059516465207L;

	// Atributos persistidos em arrays; as posicoes de long[] e Object[] estao definidas abaixo
	private boolean atributosBooleanos[];

	/**
	 * Holds the six numeric slots named by the constants that start at
	 * POS_TIPO_GARANTIA_COMPLEMENTAR. Setters take int and widen it to long, and several getters
	 * narrow it back to int.
	 */
	private long atributosLong[];

	/**
	 * Holds 29 mixed slots: Strings, CSIBigDecimal, Data, a CSIHashMap and an ArrayList. Each
	 * getter casts to its own type, so a slot must only be written through its matching setter.
	 */
	private Object atributosObject[];
	
    /**
     * Indexes into atributosObject from 0 to 28. Each index must stay below TAMANHO_ARRAY_OBJECT.
     * A new slot needs a new index and a larger size, or the write throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int POS_TIPO_DESCONTO = 0;
    private static final int POS_PRECO_GARANTIA_COMPLEMENTAR = 1;
    private static final int POS_DESCR_GARANTIA_COMPLEMENTAR = 2;
    private static final int POS_DATA_ENTREGA_PREVISTA = 3;
    private static final int POS_NUMERO_CONTRATO = 4;    
    private static final int POS_NUMERO_SERIE_CELULAR = 5;    
    private static final int POS_CODIGO_CAMPANHA = 6;    
    private static final int POS_HORA_INICIAL_PREVISTA = 7;
    private static final int POS_HORA_FINAL_PREVISTA = 8;    
    private static final int POS_MSG_ENTREGA = 9;    
    private static final int POS_TIPO_CONDICIONADOR = 10;    
	private static final int POS_PERC_PRO_LABORE = 11;
	private static final int POS_PREMIO_GARANTIA = 12;	  
	private static final int POS_SITUACAO_ITEM = 13;	  	
    private static final int POS_BILHETE_GARANTIA = 14;
    private static final int POS_CERTIFICADO_GARANTIA = 15;
	private static final int POS_NSU_AUTORIZADOR_GARANTIA = 16;
	private static final int POS_DATA_AUTORIZADOR_GARANTIA = 17;	
	private static final int POS_CANAL_AUTORIZADOR_GARANTIA = 18;	
	private static final int POS_NOME_CLIENTE_GARANTIA = 19;
	private static final int POS_CNPJ_CPF_GARANTIA = 20;
	private static final int POS_ENDERECO_GARANTIA = 21;
	private static final int POS_BAIRRO_GARANTIA = 22;
	private static final int POS_CIDADE_GARANTIA = 23;
	private static final int POS_SIGLA_UF_GARANTIA = 24;
	private static final int POS_FONE_GARANTIA = 25;
	private static final int POS_TIPO_GARANTIA = 26;  
	private static final int POS_MAP_CUPOMS_CERTIFICADOS = 27;	
	private static final int POS_COLECAO_NUMERO_SERIE = 28;		
						
	/**
	 * Indexes into atributosLong. These numbers overlap the Object indexes, for example 0 here and
	 * POS_TIPO_DESCONTO 0, so each constant must be used only with its own array.
	 */
	private static final int POS_TIPO_GARANTIA_COMPLEMENTAR = 0;
    private static final int POS_QTDE_GARANTIA_COMPLEMENTAR = 1;
	private static final int POS_TEMPO_GARANTIA_COMPLEMENTAR = 2;	
	private static final int POS_PLANO_ITEM                 = 3;
	private static final int POS_PRAZO_GARANTIA			    = 4;
	
    private static final int POS_LONG_CHAPA_VENDEDOR_GARANTIA = 5;
    	
	/**
	 * Used only when inicializaArrays allocates. An array assigned in initializeContents keeps
	 * whatever length the store gives it, and that is why many getters check the length before
	 * indexing.
	 */
	static final int TAMANHO_ARRAY_OBJECT = 29;
	static final int TAMANHO_ARRAY_LONG = 6;	
	
	// Descritor de classe usado no acesso aos campos persistentes
		static ClassInfo myOdiClassInfoInstance = 
		ClassInfo.get("com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel");
    
	/**
	 * Builds a new transient item. The long slots start at 0 and the Object slots start at null.
	 */
	public ItemPedidoTransacaoEntregaFuturaExtensivel()
	{
		super();
		inicializaArrays();	    
	}    
	
    /**
     * Passes the product data to the parent constructor and then records the discount type. May
     * throw ExcecaoProdutoInvalido from the parent constructor before any array exists.
     */
    public ItemPedidoTransacaoEntregaFuturaExtensivel(
    								ProdutoTransacao novoProduto,
    								CSIBigDecimal novaQuantidade,
    								CSIBigDecimal preco,
    								CSIBigDecimal total,
    								String novoTipoDesconto )
    throws ExcecaoProdutoInvalido
    {
        super( novoProduto, novaQuantidade, preco, total );
        inicializaArrays();        
        // Must come after inicializaArrays, because setTipoDesconto writes into atributosObject
        // and would fail on a null array.
        this.setTipoDesconto( novoTipoDesconto );
    }
    
    /**
     * Builds the parent's transfer object and adds this item's discount and supplementary
     * guarantee values to it, each wrapped in its Dado type.
     */
    public DadoItemGenerico getDado()
    {
    	DadoItemPedidoTransacaoEntregaFutura dados=new DadoItemPedidoTransacaoEntregaFutura();
        // Replaces the freshly built object with the parent's result. The cast throws
        // ClassCastException if the parent returns any other DadoItemGenerico subtype.
        dados = (DadoItemPedidoTransacaoEntregaFutura)super.getDado();
        // Only the discount type is skipped when it is null. The five guarantee values below are
        // always copied, so a never-set long shows up as 0 and an unset description or value as
        // null.
        if ( this.getTipoDesconto() != null )
        {
            DadoString dadoTipoDesconto = new DadoString();
            dadoTipoDesconto.setValor( this.getTipoDesconto() );
            dados.setTipoDesconto( dadoTipoDesconto );
        }

        DadoLong dadoTipoGarantia = new DadoLong();
        dadoTipoGarantia.setValor( this.getTipoGarantiaComplementar() );
        dados.setTipoGarantiaComplementar( dadoTipoGarantia );
        
        DadoLong dadoQtdeGarantia = new DadoLong();
        dadoQtdeGarantia.setValor( this.getQtdeGarantiaComplementar() );
        dados.setQtdeGarantiaComplementar( dadoQtdeGarantia );
        
        DadoLong dadoTempoGarantia = new DadoLong();
        dadoTempoGarantia.setValor( this.getTempoValidadeGarantiaComplementar() );
        dados.setTempoGarantiaComplementar( dadoTempoGarantia );
        
        DadoString dadoDescGarantia = new DadoString();
        dadoDescGarantia.setValor( this.getDescricaoGarantiaComplementar() );
        dados.setDescGarantiaComplementar( dadoDescGarantia );
        
        DadoCSIBigDecimal dadoValorGarantia = new DadoCSIBigDecimal();
        dadoValorGarantia.setValor( this.getValorGarantiaComplementar() );
        dados.setValorGarantiaComplementar( dadoValorGarantia );

		return dados;
    }

    /**
     * Reads slot POS_TIPO_DESCONTO without a length check. A null or short atributosObject makes
     * this throw rather than return a default.
     */
    public String getTipoDesconto()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_TIPO_DESCONTO];
    }
    
    /**
     * Marks the array dirty before the write, which is the order every setter in this class
     * follows. Writing the slot without dirty would change only the in-memory copy.
     */
    public void setTipoDesconto( String novoTipoDesconto )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_TIPO_DESCONTO] = novoTipoDesconto;
    }
    
    public String getNumeroSerieCelular()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_NUMERO_SERIE_CELULAR];
    }
    
    public void setNumeroSerieCelular( String numeroSerieCelular )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_SERIE_CELULAR] = numeroSerieCelular;
    }     
    
    /**
     * Allocates fresh long and Object arrays sized by the constants, replacing any existing ones.
     * atributosBooleanos is not allocated here; it is set only by initializeContents.
     */
    private void inicializaArrays()
    {
		// When bit 2 of ODIObjectState is set, the object itself is marked dirty before its array
		// references are replaced.
		if ( (ODIObjectState & 2 ) != 0) {
			ObjectStore.dirty( this );
		}    	    
		{
			atributosLong = new long[ TAMANHO_ARRAY_LONG ];			
		}		
		{
			atributosObject = new Object[ TAMANHO_ARRAY_OBJECT ]; 
		}		
    }    

    /**
     * Stores the int widened to long. Its getter returns the long unchanged, so a value of 3 reads
     * back as 3L.
     */
    public void setTipoGarantiaComplementar(int novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
    	atributosLong[POS_TIPO_GARANTIA_COMPLEMENTAR] = (long) novoValor;
    }    

    /**
     * Unchecked read of long slot 0. It throws when atributosLong is null, for example on an
     * instance built with the ClassInfo constructor before initializeContents has run.
     */
    public long getTipoGarantiaComplementar()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
        return atributosLong[POS_TIPO_GARANTIA_COMPLEMENTAR];
    }

    
    public void setQtdeGarantiaComplementar(int novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
    	atributosLong[POS_QTDE_GARANTIA_COMPLEMENTAR] = (long) novoValor;
    }

    
    public long getQtdeGarantiaComplementar()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
        return atributosLong[POS_QTDE_GARANTIA_COMPLEMENTAR];
    }

    /**
     * Writes the validity time into long slot 2, which getDado exposes as
     * setTempoGarantiaComplementar.
     */
    public void setTempoValidadeGarantiaComplementar(int novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
        atributosLong[POS_TEMPO_GARANTIA_COMPLEMENTAR] = (long) novoValor;
    }

    
    public long getTempoValidadeGarantiaComplementar()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
        return atributosLong[POS_TEMPO_GARANTIA_COMPLEMENTAR];
    }

    
    /**
     * The guarantee value lives in the slot named POS_PRECO_GARANTIA_COMPLEMENTAR, index 1.
     */
    public void setValorGarantiaComplementar(CSIBigDecimal novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_PRECO_GARANTIA_COMPLEMENTAR] = novoValor;
    }

    
    public CSIBigDecimal getValorGarantiaComplementar()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (CSIBigDecimal)atributosObject[POS_PRECO_GARANTIA_COMPLEMENTAR];
    }

    public void setValorPercentualProlabore(CSIBigDecimal novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
    	atributosObject[POS_PERC_PRO_LABORE] = novoValor;
    }

    
    /**
     * Returns CSIBigDecimal.ZERO when the array is missing or too short. It returns null when the
     * slot exists but was never set.
     */
    public CSIBigDecimal getValorPercentualProlabore()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		// The last valid index is length-1. For an array of length 11 the last index is 10, 10 <
		// 11, so ZERO is returned instead of reading index 11.
		if ( atributosObject == null || (atributosObject.length-1) < POS_PERC_PRO_LABORE )
			return CSIBigDecimal.ZERO;

		ObjectStore.fetch(atributosObject);
        return (CSIBigDecimal)atributosObject[POS_PERC_PRO_LABORE];
    }    

    /**
     * Unlike the getter, this has no length check, so writing to a short or null array throws.
     */
    public void setValorPremioGarantia(CSIBigDecimal novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
    	atributosObject[POS_PREMIO_GARANTIA] = novoValor;
    }

    public CSIBigDecimal getValorPremioGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_PREMIO_GARANTIA )
			return CSIBigDecimal.ZERO;
		
		ObjectStore.fetch(atributosObject);
        return (CSIBigDecimal)atributosObject[POS_PREMIO_GARANTIA];
    }    

    /**
     * Writes long slot 4. The getter casts it back to int, so only values within int range
     * round-trip, which holds because the setter takes an int.
     */
    public void setPrazoGarantiaVigenciaSeguro(int novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
    	atributosLong[POS_PRAZO_GARANTIA] = (long) novoValor;
    }

    /**
     * Returns 0 both for a missing or short long array and for a slot that was never set, so
     * callers cannot tell the two apart.
     */
    public int getPrazoGarantiaVigenciaSeguro()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosLong == null || (atributosLong.length-1) < POS_PRAZO_GARANTIA )
			return 0;
		
		ObjectStore.fetch(atributosLong);
        return (int)atributosLong[POS_PRAZO_GARANTIA];
    }    	
	
    /**
     * Writes long slot 5, the last one. The length check in the getter protects reads only; this
     * write has no such check.
     */
    public void setChapaVendedorGarantiaComplementar(int novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_CHAPA_VENDEDOR_GARANTIA] = (long) novoValor;
    }

    public int getChapaVendedorGarantiaComplementar()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		// With a stored long array of length 5, the last index is 4 < 5, so this returns 0.
		if ( atributosLong == null || (atributosLong.length-1) < POS_LONG_CHAPA_VENDEDOR_GARANTIA )
			return 0;
		
		ObjectStore.fetch(atributosLong);
		return (int)atributosLong[POS_LONG_CHAPA_VENDEDOR_GARANTIA];
    }


    public void setDescricaoGarantiaComplementar(String novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
    	atributosObject[POS_DESCR_GARANTIA_COMPLEMENTAR] = novoValor;
    }

    
    public String getDescricaoGarantiaComplementar()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_DESCR_GARANTIA_COMPLEMENTAR];
    }

    
    /**
     * Stores the Data reference in slot 3; the getter casts it back to Data.
     */
    public void setDataPrevistaEntrega(Data novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
    	atributosObject[POS_DATA_ENTREGA_PREVISTA] = novoValor;
    }
    
    public Data getDataPrevistaEntrega()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (Data)atributosObject[POS_DATA_ENTREGA_PREVISTA];
    }

    public void setHoraInicialEntrega(String novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
    	atributosObject[POS_HORA_INICIAL_PREVISTA] = novoValor;
    }

    
    public String getHoraInicialEntrega()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_HORA_INICIAL_PREVISTA];
    }

    /**
     * Unchecked read of slot 9, returning null when nothing was stored.
     */
    public String getMSGEntrega()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_MSG_ENTREGA];
    }
    
    public void setMSGEntrega(String novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
    	atributosObject[POS_MSG_ENTREGA] = novoValor;
    }
    
    public String getTipoCondicionador()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_TIPO_CONDICIONADOR];
    }
    
    /**
     * Despite its name, this writes novoValor into slot POS_TIPO_CONDICIONADOR and returns
     * nothing. The one-argument overload is the only way shown to set that slot.
     */
    public void getTipoCondicionador( String novoValor )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
    	atributosObject[POS_TIPO_CONDICIONADOR] = novoValor;
    }
    
    public void setHoraFinalEntrega(String novoValor)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
    	atributosObject[POS_HORA_FINAL_PREVISTA] = novoValor;
    }

    public String getHoraFinalEntrega()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_HORA_FINAL_PREVISTA];
    }
    
    public String getNumeroContrato()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_NUMERO_CONTRATO];
    }
    
    public void setNumeroContrato( String numeroContrato )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_CONTRATO] = numeroContrato;
    }          
    
    
    public String getCodigoCampanha()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_CODIGO_CAMPANHA];
    }
    
    public void setCodigoCampanha( String codigoCampanha )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CODIGO_CAMPANHA] = codigoCampanha;
    }       
    
    /**
     * Returns "" only when the slot cannot exist. An existing but never-set slot returns null, so
     * callers may see both "" and null.
     */
    public String getSituacaoItem()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_SITUACAO_ITEM )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_SITUACAO_ITEM];
    }
    
    public void setSituacaoItem( String situacaoItem )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_SITUACAO_ITEM] = situacaoItem;
    }    
    
    public String getBilheteGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_BILHETE_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_BILHETE_GARANTIA];
    }
    
    /**
     * Stores the value only when slot 14 exists. On a null or short array the call does nothing
     * and reports nothing, so the value is lost.
     */
    public void setBilheteGarantia( String bilheteGarantia )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_BILHETE_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_BILHETE_GARANTIA] = bilheteGarantia;
		}
    }         
    
    public String getCertificadoGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_CERTIFICADO_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_CERTIFICADO_GARANTIA];
    }
    
    public void setCertificadoGarantia( String certificadoGarantia )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_CERTIFICADO_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CERTIFICADO_GARANTIA] = certificadoGarantia;
		}
    }         
    
    /**
     * Follows the same guarded pattern as the other holder fields from slot 14 to slot 28: a write
     * to a missing slot is skipped, and a read of a missing slot gives "".
     */
    public void setNsuAutorizadorGarantia( String nsuAutorizadorGarantia )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_NSU_AUTORIZADOR_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_NSU_AUTORIZADOR_GARANTIA] = nsuAutorizadorGarantia;
		}
    }
    
    public String getNsuAutorizadorGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_NSU_AUTORIZADOR_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_NSU_AUTORIZADOR_GARANTIA];
    }
    
    
    /**
     * The authorization date is kept as a String, not as Data like the delivery date in slot 3.
     */
    public void setDataAutorizacaoGarantia( String dataAutorizacaoGarantia )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_DATA_AUTORIZADOR_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_DATA_AUTORIZADOR_GARANTIA] = dataAutorizacaoGarantia;
		}
    }
    
    
    public String getDataAutorizacaoGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_DATA_AUTORIZADOR_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_DATA_AUTORIZADOR_GARANTIA];
    }
    
    
    public void setCanalAutorizacaoGarantia( String canalAutorizacaoGarantia )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_CANAL_AUTORIZADOR_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CANAL_AUTORIZADOR_GARANTIA] = canalAutorizacaoGarantia;
		}
    }
    
    
    public String getCanalAutorizacaoGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_CANAL_AUTORIZADOR_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_CANAL_AUTORIZADOR_GARANTIA];
    }    
    
    /**
     * Unchecked read of long slot 3, narrowed to int. Unlike the prazo and chapa getters, it does
     * not fall back to 0 on a short or null array.
     */
    public int getPlanoUtilizadoItem()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		ObjectStore.fetch(atributosLong);
    	return (int)atributosLong[POS_PLANO_ITEM];
    }
    
    public void setPlanoUtilizadoItem( int valor )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		// The int is widened to long implicitly here, with no explicit cast as in the other long
		// setters.
		atributosLong[POS_PLANO_ITEM]=valor;
    }           
    
    /**
     * The holder fields from slot 19 to slot 25 (name, CPF/CNPJ, address, district, city, state
     * code, phone) share this guarded read that defaults to "".
     */
    public String getNomeClienteGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_NOME_CLIENTE_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_NOME_CLIENTE_GARANTIA];
    }
    
    public void setNomeClienteGarantia( String nomeCliente )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_NOME_CLIENTE_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_NOME_CLIENTE_GARANTIA] = nomeCliente;
		}
    }    
    
    public String getCNPJ_CPFGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_CNPJ_CPF_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_CNPJ_CPF_GARANTIA];
    }
    
    public void setCNPJ_CPFGarantia( String cnpj_cpf )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_CNPJ_CPF_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CNPJ_CPF_GARANTIA] = cnpj_cpf;
		}
    }        
    
    public String getEnderecoGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_ENDERECO_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_ENDERECO_GARANTIA];
    }
    
    public void setEnderecoGarantia( String endereco )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_ENDERECO_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_ENDERECO_GARANTIA] = endereco;
		}
    }            
    
    public String getBairroGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_BAIRRO_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_BAIRRO_GARANTIA];
    }
    
    public void setBairroGarantia( String bairro )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_BAIRRO_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_BAIRRO_GARANTIA] = bairro;
		}
    }                
    
    public String getCidadeGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_CIDADE_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_CIDADE_GARANTIA];
    }
    
    public void setCidadeGarantia( String cidade )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_CIDADE_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CIDADE_GARANTIA] = cidade;
		}
    }                
    
    public String getSiglaUFGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_SIGLA_UF_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_SIGLA_UF_GARANTIA];
    }
    
    public void setSiglaUFGarantia( String uf )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_SIGLA_UF_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_SIGLA_UF_GARANTIA] = uf;
		}
    }                
    
    public String getFoneGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_FONE_GARANTIA )
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_FONE_GARANTIA];
    }
    
    public void setFoneGarantia( String fone )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_FONE_GARANTIA )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_FONE_GARANTIA] = fone;
		}
    }                
    
    /**
     * Reads slot 26, the guarantee type as a String. It is separate from the numeric supplementary
     * guarantee type in long slot 0.
     */
    public String getTipoGarantia()
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_TIPO_GARANTIA)
			return "";
		
		ObjectStore.fetch(atributosObject);
        return (String)atributosObject[POS_TIPO_GARANTIA];
    }
    
    public void setTipoGarantia( String tipo )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if ( atributosObject != null && (atributosObject.length-1) >= POS_TIPO_GARANTIA)
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_TIPO_GARANTIA] = tipo;		
		}
    }                        
    
    /**
     * Returns null when slot 27 cannot exist, not an empty map. The CSIHashMap built first is
     * discarded on every path, so a caller gets either null or the stored map itself.
     */
    public CSIHashMap getMapCupomsCertificados()
    {    
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		
	    CSIHashMap mapCupomsCertificados = new CSIHashMap(); 
		
		if ( atributosObject == null || (atributosObject.length-1) < POS_MAP_CUPOMS_CERTIFICADOS )
			return null;
		
		ObjectStore.fetch(atributosObject);
		// Returns the stored reference itself, so a caller that changes the map changes the
		// persisted slot's contents without any dirty call here.
		mapCupomsCertificados = (CSIHashMap) atributosObject[ POS_MAP_CUPOMS_CERTIFICADOS];
		return mapCupomsCertificados;
    }                
    
    /**
     * Stores the map reference only when slot 27 exists. Otherwise the call is ignored.
     */
    public void setMapCupomsCertificados(CSIHashMap mapCupomsCertificados)
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);	    	    
    	
		if ( atributosObject != null && (atributosObject.length-1) >= POS_MAP_CUPOMS_CERTIFICADOS )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_MAP_CUPOMS_CERTIFICADOS] = mapCupomsCertificados;		
		}
    }    
    
    /**
     * Like the map getter, returns null for a missing slot, and also for a slot that was never
     * set. The ArrayList created first is always replaced or dropped.
     */
    public ArrayList getColecaoNumeroSerie()
    {
 
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
   
		ArrayList colecaoNumeroSerie = new ArrayList(); 
			
		if ( atributosObject == null || (atributosObject.length-1) < POS_COLECAO_NUMERO_SERIE )
			return null;
		
		ObjectStore.fetch(atributosObject);
		colecaoNumeroSerie = (ArrayList)atributosObject[POS_COLECAO_NUMERO_SERIE];
		return colecaoNumeroSerie;	
    }
        
    /**
     * Stores the list reference only when slot 28 exists. On a short array the value is dropped.
     */
    public void setColecaoNumeroSerie( ArrayList colecaoNumeroSerie )
    {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);	    			
    	
		if ( atributosObject != null && (atributosObject.length-1) >= POS_COLECAO_NUMERO_SERIE )
		{
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_COLECAO_NUMERO_SERIE] = colecaoNumeroSerie;		
		}
    }        
    
	/**
	 * Loads this class's three array fields from the store's container by field numbers 1, 2 and
	 * 3. Those numbers must match the ones used in flushContents.
	 */
	public void initializeContents(GenericObject container)
	{	
		ClassInfo definicaoAQuePertenco = myOdiClassInfoInstance;
		// Campos persistidos: 1 = boolean[], 2 = long[], 3 = Object[]
        this.atributosBooleanos = (boolean[])container.getArrayField(1, definicaoAQuePertenco);
        this.atributosLong      = (long[])   container.getArrayField(2, definicaoAQuePertenco);
        this.atributosObject    = (Object[]) container.getArrayField( 3, definicaoAQuePertenco);
		// Called after this class's own fields are read, so the parent loads its own persistent
		// fields from the same container.
		super.initializeContents( container );
	}
	
	/**
	 * Writes the three arrays back under the same field numbers used by initializeContents, then
	 * lets the parent write its fields. A null array, such as atributosBooleanos on a new item, is
	 * passed as is.
	 */
	public void flushContents(GenericObject container)
	{
		ClassInfo definicaoAQuePertenco = myOdiClassInfoInstance;
        container.setArrayField(1, this.atributosBooleanos, definicaoAQuePertenco);
        container.setArrayField(2, this.atributosLong     , definicaoAQuePertenco);
        container.setArrayField(3, this.atributosObject   , definicaoAQuePertenco);
		super.flushContents( container );
	}
	
	/**
	 * Drops the references to all three arrays and then clears the parent's fields. After this,
	 * guarded getters return their defaults, and unguarded ones throw unless a fetch reloads the
	 * contents first.
	 */
	public void clearContents()
	{
        this.atributosBooleanos = null;
        this.atributosLong      = null;		
        this.atributosObject    = null;
		super.clearContents();
	}	
	
	/**
	 * Leaves all three arrays null and does not call inicializaArrays. Until initializeContents
	 * assigns them, only the guarded accessors avoid a NullPointerException.
	 */
	public ItemPedidoTransacaoEntregaFuturaExtensivel( ClassInfo definicao)
	{
		super( definicao );
	}
}
