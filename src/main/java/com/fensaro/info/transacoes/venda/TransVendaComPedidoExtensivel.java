/*
 * Adds persistent extra attributes to a sales transaction with orders, for use with the
 * ObjectStore persistence library. Every extra value sits in one of three arrays: objects, longs
 * and booleans. Each value has a fixed slot index given by the POS_* constants. Each accessor
 * first fetches this object from the store when its state field is negative. It then fetches the
 * array before reading it, or marks the array dirty before writing it. Many getters check the
 * array length and return null, "", 0 or false when the stored array is too short for the slot.
 * initializeContents and flushContents move the three arrays to and from the store, in field order
 * 1, 2, 3.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Adds only array-backed state to its parent. Any new attribute needs a new slot constant, and the
 * matching TAMANHO_* size must grow to hold it.
 */
public class TransVendaComPedidoExtensivel extends com.fensaro.info.transacoes.venda.TransVendaComPedido
{
	static final long serialVersionUID = 7052184390922504207L;
	
	/**
	 * These sizes are used only when an array is created in inicializaArrays. Instances that were
	 * stored earlier keep whatever length they had, which is why many accessors test the length.
	 */
	static final int TAMANHO_ARRAY_OBJECT = 42;
	static final int TAMANHO_ARRAY_LONG = 10;
	static final int TAMANHO_ARRAY_BOOLEAN = 6;
	
	/**
	 * These emitter codes are stored in long slot 3 by setTipoEmissor. The same code is read back
	 * by getTipoEmissor, which returns 0 when the slot is absent.
	 */
	public static final int TIPO_EMISSOR_ECF       = 1;
	public static final int TIPO_EMISSOR_NFCE      = 2;
	public static final int TIPO_EMISSOR_ECF_ONLINE= 3;
	public static final int TIPO_EMISSOR_SAT = 4;
	
	/**
	 * Indexes into atributosObject. The highest index is 41, so TAMANHO_ARRAY_OBJECT = 42 gives
	 * exactly one element per slot. Each index must stay unique and must not be renumbered,
	 * because the stored arrays are read by position.
	 */
	static final int POS_OBJ_ACUMULADORES_VENDA                         =  0;
	static final int POS_OBJ_TOTAL_PONTOS_EXTRAS_PRODUTO_FIDELIZADO     =  1;
	static final int POS_OBJ_CODIGO_FUNCIONARIO                         =  2;
	static final int POS_OBJ_VALOR_DESCONTO_CUPOM                       =  3;
	static final int POS_OBJ_TIPO_DESCONTO_CUPOM                        =  4;
	static final int POS_OBJ_ACAO_PEDIDO                                =  5;
	static final int POS_OBJ_COD_MAC_DESCONTO_CUPOM_CAMPANHA            =  6;
	static final int POS_OBJ_NSU_AUTORIZADOR_DESCONTO_CUPOM_CAMPANHA    =  7;
	static final int POS_OBJ_DATA_AUTORIZADOR_DESCONTO_CUPOM_CAMPANHA   =  8;
	static final int POS_OBJ_CPF_CGC_FISCO                              =  9;
	static final int POS_OBJ_CAMPANHAS_UTILIZADAS                       = 10;
	static final int POS_OBJ_PEDIDO_LISTA_CASAMENTO                     = 11; 
	static final int POS_OBJ_EH_PEDIDO_PAPA_FILA_RECEBIMENTO            = 12;
	static final int POS_OBJ_CODIGO_MD5                                 = 13;
	static final int POS_OBJ_NOME_FISCO                                 = 14;
	static final int POS_OBJ_ENDERECO_FISCO                             = 15;
	static final int POS_OBJ_LOGINS_AUDITORIA_VALIDADOS                 = 16;
	static final int POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO                  = 17;
	static final int POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO                   = 18;
	private static final int POS_OBJ_LINK_ACESSO_NFE                    = 19;
	private static final int POS_OBJ_CHAVE_ACESSO_NFE                   = 20;
	private static final int POS_OBJ_CPF_CNPJ_NFE                       = 21;
	private static final int POS_OBJ_STATUS_NFE                          = 22;
	private static final int POS_OBJ_MOTIVO_NFE                          = 23;
	private static final int POS_OBJ_PROTOCOLO_AUTORIZACAO_NFE           = 24;
	static final int POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_FED			    = 25;
	static final int POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_EST			    = 26;
	static final int POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_MUN			    = 27;
	static final int POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_FED			    = 28;
	static final int POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_EST			    = 29;
	static final int POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_MUN				= 30;
	static final int POS_OBJ_DATA_HORA_TRANSACAO     				    = 31;
	static final int POS_OBJ_SERIAL_SAT = 32;
	static final int POS_OBJ_STATUS_SAT = 33;
	static final int POS_OBJ_MENSAGEM_SAT = 34;
	static final int POS_OBJ_DADOS_IMP_REL_VENDA_SAT = 35;
	static final int POS_OBJ_XML_RETORNO_SAT = 36;
	static final int POS_OBJ_COLECAO_NOTAS_INUTILIZADAS = 37;
	static final int POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM    			= 38;
	static final int POS_OBJ_DATAHORA_SISTEMA_FECHAMENTO_CUPOM    		= 39;
	static final int POS_OBJ_ORIGEM_REQUISICAO_EXTERNA		      		= 40;
	static final int POS_OBJ_STATUS_REQUISICAO_EXTERNA		      		= 41;
	
	
	/**
	 * Indexes into atributosLong, from 0 to 9, which matches TAMANHO_ARRAY_LONG = 10. The
	 * POS_OBJ_TIPO_EMISSOR constant at index 3 is also used on this long array.
	 */
	static final int POS_LONG_NUMERO_CCF = 0;
	private static final int POS_LONG_NUMERO_NFE = 1;
	private static final int POS_LONG_SERIE_NFE = 2;
	private static final int POS_OBJ_TIPO_EMISSOR = 3;
	private static final int POS_LONG_NUMERO_PEDIDO_PAPA_FILA = 4;
	private static final int POS_LONG_NUMERO_NOTA_MANUAL  = 5;
	private static final int POS_LONG_SERIE_NOTA_MANUAL   = 6;
	private static final int POS_LONG_NUMERO_NFCE_INUTILIZADA   = 7;
	private static final int POS_LONG_ACAO_MIDECLIENT           = 8; 
	private static final int POS_LONG_CONTADOR_REQUISICAO_EXTERNA = 9;
	
	
	/**
	 * Indexes into atributosBooleanos, from 0 to 5, which matches TAMANHO_ARRAY_BOOLEAN = 6.
	 */
	static final int POS_BOOLEAN_CONCLUIDO = 0;
	static final int POS_BOOLEAN_AVISTA = 1;
	static final int POS_BOOLEAN_USOU_DESCONTO_CAMPANHA = 2;
	static final int POS_BOOLEAN_IMPRIMIU_DESCONTO_CAMPANHA = 3;
	private static final int POS_BOOLEAN_OFFLINE = 4;
	private static final int POS_BOOLEAN_TRANS_AUTORIZA_OFF = 5;
	

	
	/**
	 * Persistent backing arrays. They stay null on an instance built through the ClassInfo
	 * constructor until initializeContents fills them, and clearContents sets them back to null.
	 */
	private  boolean atributosBooleanos[];
	private long atributosLong[];
	private Object atributosObject[];
	
	/**
	 * Persistence metadata for this class. initializeContents and flushContents pass it when they
	 * read or write array fields 1 to 3.
	 */
	static ClassInfo myOdiClassInfoInstance = 
			ClassInfo.get("com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel");
	
/**
 * Each public constructor calls inicializaArrays, so that new instances start with full-size
 * arrays.
 */
public TransVendaComPedidoExtensivel() throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoConjuntoInvalido 
{
	inicializaArrays();
	CSIDebug.println("TransVendaComPedidoExtensivel() - 01");
}

	
/**
 * Passes the order set to the parent first, then allocates the extra arrays. The arrays must exist
 * before any setter here is called.
 */
public TransVendaComPedidoExtensivel( int numero,
							String numeroPDV, 
							Data data, 
							Chave operador, 
							ConjuntoString pedidos, 
							String loja
							)
							throws ExcecaoStringInvalido,
							ExcecaoDataInvalida,
							ExcecaoConjuntoInvalido
{
	super( numero, numeroPDV, data, operador, pedidos, loja );
	inicializaArrays();
	CSIDebug.println("TransVendaComPedidoExtensivel() - 02");
}

/**
 * Same as the constructor above, but without an order set. For this reason it cannot throw
 * ExcecaoConjuntoInvalido.
 */
public TransVendaComPedidoExtensivel( int numero,
							String numeroPDV, 
							Data data, 
							Chave operador,
							String loja
		)
		throws ExcecaoStringInvalido,
		ExcecaoDataInvalida
{
	super( numero, numeroPDV, data, operador, loja );
	inicializaArrays();
	CSIDebug.println("TransVendaComPedidoExtensivel() - 03");
}	

			
/**
 * Builds an extensible copy of any TransacaoVenda. The parent constructor receives only the basic
 * identity fields. The remaining header fields are then copied one by one through the setters.
 * Some fields, such as the number and the date, are set again after the parent constructor has
 * already set them.
 */
public TransVendaComPedidoExtensivel(TransacaoVenda trans)
	throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTipoInvalido
{
	super( trans.getNumero(),
			trans.getNumeroPDV(),
			trans.getData(),
			trans.getChaveOperador(),
			trans.getCodigoLoja()
	);	
	
	// Must run before the setters below, because setDataHoraTransacao and setCodigoFuncionario
	// write into atributosObject.
	inicializaArrays();

	setChaveOperador(trans.getChaveOperador());
	setCodigoLoja(trans.getCodigoLoja());
	setConjuntoEventoTransacoes(trans.getConjuntoEventoTransacoes());
	setData(trans.getData());
	setDataAbertura(trans.getDataAbertura());
	setDataInicioValidade(trans.getDataInicioValidade());
	setDataUltimaAlteracao(trans.getDataUltimaAlteracao());
	setEventoAutorizacao(trans.getEventoAutorizacao());
	setHoraFinal(trans.getHoraFinal());
	setInformeExcecao(trans.getInformeExcecao());
	setItensCancelados(trans.getItensCancelados());
	setNumero(trans.getNumero());
	setNumeroCupom(trans.getNumeroCupom());
	setNumeroPDV(trans.getNumeroPDV());
	setNumeroVersao(trans.getNumeroVersao());
	setOrigemTransacao(trans.getOrigemTransacao());
	setStatus(trans.getStatus());
	setTipoCupom(trans.getTipoCupom());
	setTroco(trans.getTroco());
	setUsuarioAutorizacao(trans.getUsuarioAutorizacao());
	setValorTotalCupom(trans.getValorTotalCupom());
	
	// Only a source of this same class has the extra slots. For a source of this class, the
	// date-time string is always copied, even when it is null. The employee code is copied only
	// when it is non-null.
	if(trans instanceof TransVendaComPedidoExtensivel )
    {
		setDataHoraTransacao(((TransVendaComPedidoExtensivel)trans).getDataHoraTransacao());
		if(((TransVendaComPedidoExtensivel)trans).getcodigoFuncionario()!= null)    			
			setCodigoFuncionario(((TransVendaComPedidoExtensivel)trans).getcodigoFuncionario());
    }
	CSIDebug.println("TransVendaComPedidoExtensivel() - 04");
}
			
	/**
	 * Allocates fresh, full-size arrays. If this runs on an instance that already holds data, that
	 * data is dropped.
	 */
	private void inicializaArrays()
	{
		// When the state field has bit value 2 set, the object is marked dirty before its array
		// references are replaced, so that the store sees the change.
		if( ( ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this );
		atributosObject = new Object[TAMANHO_ARRAY_OBJECT];
		atributosLong   = new long[TAMANHO_ARRAY_LONG];
		atributosBooleanos = new boolean[TAMANHO_ARRAY_BOOLEAN];
		// Only the boolean array is marked dirty here. The concluded flag is then set to false
		// explicitly, although that is already the Java default.
		ObjectStore.dirty(atributosBooleanos);
		atributosBooleanos[POS_BOOLEAN_CONCLUIDO] = false;			
	}

	/**
	 * Stores the accumulators list in object slot 0, and writes debug output for the value and the
	 * array before doing so.
	 */
	public void setAcumuladoresVenda(CSIVector acumuladores)
	{
		// This fetch-if-negative guard appears in every accessor. It loads the persistent state
		// before atributosObject is used, so the array reference is valid.
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		CSIDebug.println("acumuladores => " + acumuladores);
		CSIDebug.println("atributosObject => " + atributosObject);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_ACUMULADORES_VENDA] = acumuladores;
	}
	
	/**
	 * Returns the list that was stored, or null if none was set. This getter has no length check,
	 * and slot 0 exists in any array that has at least one element.
	 */
	public CSIVector getAcumuladoresVenda()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// The array itself must be fetched before it is read. Marking this object as fetched does
		// not by itself make the array's elements readable.
		ObjectStore.fetch(atributosObject);
		return( (CSIVector)atributosObject[ POS_OBJ_ACUMULADORES_VENDA ] );
	
	}
	
	public void setCampanhasUtilizadas(CSIVector campanhasUtilizadas)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_CAMPANHAS_UTILIZADAS] = campanhasUtilizadas;
	}
	

	public CSIVector getCampanhasUtilizadas()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (CSIVector)atributosObject[ POS_OBJ_CAMPANHAS_UTILIZADAS ] );
	
	}
	
	/**
	 * The write is skipped silently when the array has no slot 17, that is, when its length is
	 * below 18. The getter then keeps returning null.
	 */
	public void setValorTotalImpostoMedio(CSIBigDecimal valorTotalImpostoMedio){
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO] = valorTotalImpostoMedio;
		}
	}
	
	public CSIBigDecimal getValorTotalImpostoMedio(){
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// For example, with a stored length of 17, 17-1 >= 17 is false, so the getter returns null
		// instead of throwing ArrayIndexOutOfBoundsException.
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO){
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal)atributosObject[ POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO ];
		} 
		return null;
	}
	
	public void setPercentualImpostoMedio(CSIBigDecimal percentualImpostoMedio){
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO] = percentualImpostoMedio;
		}
	}
	
	public CSIBigDecimal getPercentualImpostoMedio(){
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO){
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal)atributosObject[ POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO ];
		} 
		return null;
	}
	
	/**
	 * This setter has no length check. On an array shorter than 12 elements the assignment would
	 * throw.
	 */
	public void setPedidoListaCasamento(PedidoListaCasamento pedido)
	{
	  if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	  ObjectStore.dirty(atributosObject);
	  atributosObject[POS_OBJ_PEDIDO_LISTA_CASAMENTO] = pedido;
	}
	
	/**
	 * Returns null in three cases: the array is shorter than 12 elements, the slot is empty, or
	 * any exception occurs. An exception here includes a ClassCastException when the slot holds
	 * another type.
	 */
	public PedidoListaCasamento getPedidoListaCasamento()
	{
		try
		{
			if( ODIObjectState < 0 ) ObjectStore.fetch(this);
			// With length 11, 11 < 12 is true, so null is returned before the array is fetched.
			if (atributosObject.length < POS_OBJ_PEDIDO_LISTA_CASAMENTO+1) return(null);
			ObjectStore.fetch(atributosObject);
			return( (PedidoListaCasamento)atributosObject[POS_OBJ_PEDIDO_LISTA_CASAMENTO] );
		}
		catch(Exception e)
		{
			return(null);
		}
	}

	/**
	 * Stores the flag as a String and does not validate it. getEhPapaFila returns the same object.
	 */
	public void setEhPapaFila(String ehPapaFila)
	{
	  if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	  ObjectStore.dirty(atributosObject);
	  atributosObject[POS_OBJ_EH_PEDIDO_PAPA_FILA_RECEBIMENTO] = ehPapaFila;
	}
	
	/**
	 * Follows the same pattern as getPedidoListaCasamento. A short array, an empty slot or any
	 * exception all produce null.
	 */
	public String getEhPapaFila()
	{
		try
		{
			if( ODIObjectState < 0 ) ObjectStore.fetch(this);
			if (atributosObject.length < POS_OBJ_EH_PEDIDO_PAPA_FILA_RECEBIMENTO+1) return(null);
			ObjectStore.fetch(atributosObject);
			return( (String) (atributosObject[POS_OBJ_EH_PEDIDO_PAPA_FILA_RECEBIMENTO]) );
		}
		catch(Exception e)
		{
			return(null);
		}
	}

	
	
	
	/**
	 * The value is stored boxed as a Long in the object array. A null slot gives 0. Any non-Long
	 * value would throw a ClassCastException when it is cast.
	 */
	public long getTotalPontosExtraProdutoFidelizado() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		
		long totPontosExtras = 0;
		ObjectStore.fetch(this.atributosObject);
		// The array is fetched a second time inside this branch. The null test uses the array
		// already fetched just above.
		if (this.atributosObject[POS_OBJ_TOTAL_PONTOS_EXTRAS_PRODUTO_FIDELIZADO] != null)
		{
			ObjectStore.fetch(this.atributosObject);
			totPontosExtras = (Long)this.atributosObject[POS_OBJ_TOTAL_PONTOS_EXTRAS_PRODUTO_FIDELIZADO];
		}
		return totPontosExtras;
	}


	/**
	 * Boxes the value into a Long, because the object array cannot hold a primitive long.
	 */
	public void setTotalPontosExtraProdutoFidelizado(long totalPontosExtrasProdutoFidelizado) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		CSIDebug.println("##TransVendaComPedidoExtensivel::setTotalPontosExtraProdutoFidelizado::totalPontosExtrasProdutoFidelizado->" + 
						totalPontosExtrasProdutoFidelizado );
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_OBJ_TOTAL_PONTOS_EXTRAS_PRODUTO_FIDELIZADO]  = new Long(totalPontosExtrasProdutoFidelizado);
	}
	
	/**
	 * When there is no boolean array, or it is empty, this getter returns true. The other boolean
	 * getters return false in that case, so callers must not expect the same default across them.
	 */
	public boolean getPedidoTotalizado() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosBooleanos == null || atributosBooleanos.length == 0 ) return( true );
		
		ObjectStore.fetch(atributosBooleanos);
		return(atributosBooleanos[POS_BOOLEAN_CONCLUIDO]);
	}

	/**
	 * This setter has no null check, unlike setPedidoAVista. It requires atributosBooleanos to
	 * exist.
	 */
	public void setPedidoTotalizado(boolean b) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosBooleanos);
		atributosBooleanos[POS_BOOLEAN_CONCLUIDO] = b;
	}
	
	/**
	 * Returns false when the boolean array is null. A non-null array is always read at slot 1 with
	 * no length check.
	 */
	public boolean getPedidoAVista() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		boolean retorno = false;
		if (atributosBooleanos == null) return(retorno);
		
		ObjectStore.fetch(atributosBooleanos);
		retorno = atributosBooleanos[POS_BOOLEAN_AVISTA];
		
		return retorno;
	}

	/**
	 * The write is skipped silently when the array is null, so a later read also gives false.
	 */
	public void setPedidoAVista(boolean b) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if (atributosBooleanos == null) return;

		ObjectStore.dirty(atributosBooleanos);
		atributosBooleanos[POS_BOOLEAN_AVISTA] = b;
	}
	
	/**
	 * Follows the same null-means-false pattern as getPedidoAVista, using boolean slot 2.
	 */
	public boolean getUsouDescontoCupomCampanha() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		boolean retorno = false;
		if (atributosBooleanos == null) return(retorno);
		
		ObjectStore.fetch(atributosBooleanos);
		retorno = atributosBooleanos[POS_BOOLEAN_USOU_DESCONTO_CAMPANHA];
		
		return retorno;
	}

	public void setUsouDescontoCupomCampanha(boolean b) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if (atributosBooleanos == null) return;

		ObjectStore.dirty(atributosBooleanos);
		atributosBooleanos[POS_BOOLEAN_USOU_DESCONTO_CAMPANHA] = b;
	}

	/**
	 * Follows the same null-means-false pattern, using boolean slot 3.
	 */
	public boolean getImprimiuDescontoCupomCampanha() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		boolean retorno = false;
		if (atributosBooleanos == null) return(retorno);
		
		ObjectStore.fetch(atributosBooleanos);
		retorno = atributosBooleanos[POS_BOOLEAN_IMPRIMIU_DESCONTO_CAMPANHA];
		
		return retorno;
	}

	public void setImprimiuDescontoCupomCampanha(boolean b) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if (atributosBooleanos == null) return;

		ObjectStore.dirty(atributosBooleanos);
		atributosBooleanos[POS_BOOLEAN_IMPRIMIU_DESCONTO_CAMPANHA] = b;
	}
	
	/**
	 * Writes a debug line with the code, then stores it in object slot 2. The copy constructor
	 * calls this only with non-null values.
	 */
	public void setCodigoFuncionario(String codigoFuncionario)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		CSIDebug.println("codigoFuncionario => " + codigoFuncionario);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_CODIGO_FUNCIONARIO] = codigoFuncionario;
	}
	
	/**
	 * The getter name uses a lowercase c and must be called as written. It returns null when the
	 * code was never set.
	 */
	public String getcodigoFuncionario()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (String)atributosObject[POS_OBJ_CODIGO_FUNCIONARIO] );
	}
	
	/**
	 * Writes to object slot 6. Its getter returns the same String object that was stored here.
	 */
	public void setCodigoMacDescontoCupom(String codigoMacDescontoCupom)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_COD_MAC_DESCONTO_CUPOM_CAMPANHA] = codigoMacDescontoCupom;
	}
	
	public String getCodigoMacDescontoCupom()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (String)atributosObject[POS_OBJ_COD_MAC_DESCONTO_CUPOM_CAMPANHA] );
	}
	
	public void setNsuAutorizadorDescontoCupom(String nsuAutorizadorDescontoCupom)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_NSU_AUTORIZADOR_DESCONTO_CUPOM_CAMPANHA] = nsuAutorizadorDescontoCupom;
	}
	
	public String getNsuAutorizadorDescontoCupom()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (String)atributosObject[POS_OBJ_NSU_AUTORIZADOR_DESCONTO_CUPOM_CAMPANHA] );
	}
	
	public void setDataAutorizadorDescontoCupom(String dataAutorizadorDescontoCupom)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_DATA_AUTORIZADOR_DESCONTO_CUPOM_CAMPANHA] = dataAutorizadorDescontoCupom;
	}
	
	public String getDataAutorizadorDescontoCupom()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (String)atributosObject[POS_OBJ_DATA_AUTORIZADOR_DESCONTO_CUPOM_CAMPANHA] );
	}
	
	/**
	 * Slot 9 holds the CPF/CGC value for the tax authority. It is separate from the NF-e CPF/CNPJ
	 * in slot 21.
	 */
	public void setCpfCgcFisco(String cpfCgcFisco)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_CPF_CGC_FISCO] = cpfCgcFisco;
	}
	
	public String getCpfCgcFisco()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (String)atributosObject[POS_OBJ_CPF_CGC_FISCO] );
	}
	
	/**
	 * Writes the CCF number into long slot 0, and also covers instances whose long array is still
	 * null.
	 */
	public void setNumeroCCF(long numeroCFF)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if (this.atributosLong != null)
		{
			ObjectStore.dirty(atributosLong);
			this.atributosLong[POS_LONG_NUMERO_CCF] = numeroCFF;
			CSIDebug.println("TransVendaComPedidoExtensivel :: setNumeroCCF:: if(this.atributosLong != null) numeroCFF ="+numeroCFF);
		}
		else
		{
			// When no long array exists, a new array is created with a single element. After that,
			// only index 0 exists, so the length-checked long getters return 0 for every other
			// slot.
			CSIDebug.println("TransVendaComPedidoExtensivel :: setNumeroCCF:: if(this.atributosLong == null) numeroCFF ="+numeroCFF);
			// The same dirty-before-replace rule as in inicializaArrays applies, because the field
			// reference is changed here.
			if( ( ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this );
			this.atributosLong = new long[1];
			ObjectStore.dirty(this.atributosLong);
			this.atributosLong[POS_LONG_NUMERO_CCF] = numeroCFF;
		}
	}
	
	/**
	 * Returns 0 when there is no long array. Otherwise it returns slot 0.
	 */
	public long getNumeroCCF()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if (atributosLong != null)
		{
			ObjectStore.fetch(atributosLong);
			return(atributosLong[POS_LONG_NUMERO_CCF]);
		}
		else
			return(0);
	}


	/**
	 * Writes a debug line with the value, then stores the discount amount in object slot 3.
	 */
	public void setValorDescontoCupom(CSIBigDecimal valorDescontoCupom)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		CSIDebug.println("valorDescontoCupom => " + valorDescontoCupom);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_VALOR_DESCONTO_CUPOM] = valorDescontoCupom;
	}
	
	public CSIBigDecimal getValorDescontoCupom()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (CSIBigDecimal)atributosObject[POS_OBJ_VALOR_DESCONTO_CUPOM] );
	}
	
	/**
	 * Stores the discount type String in slot 4, and writes it to the debug output first.
	 */
	public void setTipoDescontoCupom(String tipoDescontoCupom)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		CSIDebug.println("tipoDescontoCupom => " + tipoDescontoCupom);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_TIPO_DESCONTO_CUPOM] = tipoDescontoCupom;	
	}
	
	public String getTipoDescontoCupom()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (String)atributosObject[POS_OBJ_TIPO_DESCONTO_CUPOM] );
	}

	public void setAcaoPedido(String acaoPedido)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_ACAO_PEDIDO] = acaoPedido;
	}
	
	public String getAcaoPedido()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return( (String)atributosObject[POS_OBJ_ACAO_PEDIDO] );
	}
	/**
	 * Returns false when the boolean array is null. Otherwise it reads slot 4 without checking the
	 * length.
	 */
	public boolean isOffline() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		boolean retorno = false;
		if (atributosBooleanos == null) return(retorno);
		
		ObjectStore.fetch(atributosBooleanos);
		retorno = atributosBooleanos[POS_BOOLEAN_OFFLINE];
		
		return retorno;
	}

	/**
	 * Unlike isOffline, this getter checks the length. An array with fewer than 6 elements gives
	 * false instead of throwing.
	 */
	public boolean isTransAutOffline() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		boolean retorno = false;
		if ( atributosBooleanos != null && atributosBooleanos.length-1 >= POS_BOOLEAN_TRANS_AUTORIZA_OFF )
		{
			ObjectStore.fetch(atributosBooleanos);
			retorno = atributosBooleanos[POS_BOOLEAN_TRANS_AUTORIZA_OFF];
		}
		else
			retorno = false;
		
		return retorno;
	}

	/**
	 * The write is skipped when the array is null. An existing array is assumed to have slot 4.
	 */
	public void setOffline(boolean b) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if (atributosBooleanos == null) return;
		ObjectStore.dirty(atributosBooleanos);
		atributosBooleanos[POS_BOOLEAN_OFFLINE] = b;
	}
	
	
	/**
	 * Has a null check but no length check. This is unlike its getter, which tolerates short
	 * arrays.
	 */
	public void setTransAutOffline(boolean b) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if (atributosBooleanos == null ) return;
		ObjectStore.dirty(atributosBooleanos);
		atributosBooleanos[POS_BOOLEAN_TRANS_AUTORIZA_OFF] = b;
	}
	
	/**
	 * Gives "" when the array is null or has no slot 13. A present but unset slot still gives
	 * null, so callers can receive either value.
	 */
	public String getCodigoMD5()
	{

		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_CODIGO_MD5 )
		{
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_CODIGO_MD5];
		}
		else
		{
			return "";
		}
	}

	/**
	 * This setter has no length or null check on atributosObject.
	 */
	public void setCodigoMD5(String string)
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_CODIGO_MD5] = string;
	}

	/**
	 * Follows the same "" fallback as getCodigoMD5, using slot 14.
	 */
	public String getNomeFisco()
	{

		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_NOME_FISCO ){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_NOME_FISCO];
		} else{
			return "";
		}
	}
	
	public void setNomeFisco(String nomeFisco){
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_NOME_FISCO] = nomeFisco;
	}
	
	public String getEnderecoFisco(){
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_ENDERECO_FISCO ){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_ENDERECO_FISCO];
		} else{
			return "";
		}
	}
	
	public void setEnderecoFisco(String enderecoFisco){
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_ENDERECO_FISCO] = enderecoFisco;
	}
	
	/**
	 * When the slot is empty, this getter creates an empty CSIVector, marks the array dirty and
	 * stores the vector. A read can therefore change persistent state. Arrays with fewer than 17
	 * elements give null.
	 */
	public CSIVector getLoginsAuditoriaValidados()
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_LOGINS_AUDITORIA_VALIDADOS+1){
			ObjectStore.fetch(atributosObject);
			if(atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] == null) {
				ObjectStore.dirty(atributosObject);
				atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = new CSIVector();
			}
			// This fetch repeats the one above. It leaves the array readable after the possible
			// write.
			ObjectStore.fetch(atributosObject);
			return (CSIVector)atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS];
		} else{
			return null;
		}
	}
	
	/**
	 * Skipped silently when slot 16 is absent, in the same way as the tax-average setters.
	 */
	public void setLoginsAuditoriaValidados(CSIVector loginsAuditoriaValidados){
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_LOGINS_AUDITORIA_VALIDADOS+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = loginsAuditoriaValidados;
		}
	}

	/**
	 * Each NF-e String getter returns "" when its slot is absent. It returns null when the slot
	 * exists but was never set.
	 */
	public String getLinkAcessoNFE() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_LINK_ACESSO_NFE )
		{
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_LINK_ACESSO_NFE];
		}
		else
		{
			return "";
		}
	}

	/**
	 * Slot 24 holds the protocol. The fallback here is "", not null.
	 */
	public String getProtocoloAutorizacaoNFE() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_PROTOCOLO_AUTORIZACAO_NFE )
		{
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_PROTOCOLO_AUTORIZACAO_NFE];
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Reads index 3 of the long array. POS_OBJ_TIPO_EMISSOR is 3 and is used here as a long-array
	 * position.
	 */
	public long getTipoEmissor() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// A long array of length 1, created by setNumeroCCF, fails this check, so the result is 0.
		if ( atributosLong != null && atributosLong.length-1 >= POS_OBJ_TIPO_EMISSOR )
		{
			ObjectStore.fetch(atributosLong);
			return atributosLong[POS_OBJ_TIPO_EMISSOR];
		}
		else
		{
			return 0;
		}
	}
	
	public String getChaveAcessoNFE() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_CHAVE_ACESSO_NFE )
		{
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_CHAVE_ACESSO_NFE];
		}
		else
		{
			return "";
		}
	}

	/**
	 * Each long getter returns 0 both when the slot is absent and when it was never written, so 0
	 * does not mean "unset" on its own.
	 */
	public long getNumeroNFE() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosLong != null && atributosLong.length-1 >= POS_LONG_NUMERO_NFE )
		{
			ObjectStore.fetch(atributosLong);
			return atributosLong[POS_LONG_NUMERO_NFE];
		}
		else
		{
			return 0;
		}
	}
	
	public long getSerieNFE() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosLong != null && atributosLong.length-1 >= POS_LONG_SERIE_NFE )
		{
			ObjectStore.fetch(atributosLong);
			return atributosLong[POS_LONG_SERIE_NFE];
		}
		else
		{
			return 0;
		}
	}
	
	public long getNumeroPedidoPapaFila() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosLong != null && atributosLong.length-1 >= POS_LONG_NUMERO_PEDIDO_PAPA_FILA )
		{
			ObjectStore.fetch(atributosLong);
			return atributosLong[POS_LONG_NUMERO_PEDIDO_PAPA_FILA];
		}
		else
		{
			return 0;
		}
	}

	public String getCPFCNPJNFE() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_CPF_CNPJ_NFE )
		{
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_CPF_CNPJ_NFE];
		}
		else
		{
			return "";
		}
	}

	public String getStatusNFE() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_STATUS_NFE )
		{
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_STATUS_NFE];
		}
		else
		{
			return "";
		}
	}
	
	public String getMotivoNFE() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosObject != null && atributosObject.length-1 >= POS_OBJ_MOTIVO_NFE )
		{
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[POS_OBJ_MOTIVO_NFE];
		}
		else
		{
			return "";
		}
	}

	/**
	 * The NF-e setters have no length checks. They require the full-size array that
	 * inicializaArrays creates.
	 */
	public void setLinkAcessoNFE(String string) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_LINK_ACESSO_NFE] = string;
	}
	public void setProtocoloAutorizacaoNFE(String string) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_PROTOCOLO_AUTORIZACAO_NFE] = string;
	}

	/**
	 * Stores one of the TIPO_EMISSOR_* codes at long index 3. Any long is accepted.
	 */
	public void setTipoEmissor(long tipoEmissor) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_OBJ_TIPO_EMISSOR] = tipoEmissor;
	}
	
	public void setChaveAcessoNFE(String string) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_CHAVE_ACESSO_NFE] = string;
	}
	
	/**
	 * Needs a long array with at least 2 elements. The single-element array created by
	 * setNumeroCCF is too short.
	 */
	public void setNumeroNFE(long numeroNFE) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_NUMERO_NFE] = numeroNFE;
	}
	
	public void setSerieNFE(long serieNFE) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_SERIE_NFE] = serieNFE;
	}
	
	public void setNumeroPedidoPapaFila(long numeroPedidoPapaFila) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_NUMERO_PEDIDO_PAPA_FILA] = numeroPedidoPapaFila;
	}
	
	public void setCPFCNPJNFE(String cpfCnpjNFE) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_CPF_CNPJ_NFE] = cpfCnpjNFE;
	}
	
	public void setStatusNFE(String statusNFE) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_STATUS_NFE] = statusNFE;
	}
	
	public void setMotivoNFE(String motivoNFE) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_MOTIVO_NFE] = motivoNFE;
	}


	/**
	 * Builds a "loja-data" String from the store code and the date. The store code is padded by
	 * StringUtil.completaString with arguments 4, '0' and 3. Each part becomes "" when its source
	 * is null. For example, with both null the result is "-".
	 */
	public String getLojaData()
	{
		String retorno = "";
		String loja = "";
		String data = "";
		
		// getCodigoLoja is called twice. The second result is prefixed with "" and padded only
		// when the first one was non-null.
		loja = this.getCodigoLoja();
		if (loja != null)
		{
			loja = ""+this.getCodigoLoja();
			loja = StringUtil.completaString(loja,4,'0',3);
		}
		Data dataTemp = this.getData();
		// Uses the textual form of the date given by Data.dataToString.
		if (dataTemp != null)
			data = dataTemp.dataToString();
		retorno = loja + "-" + data;
		
		return retorno;
	}

	/**
	 * Follows the same fallback to 0 as the other long getters, using slot 6.
	 */
	public long getSerieNotaManual() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosLong != null && atributosLong.length-1 >= POS_LONG_SERIE_NOTA_MANUAL )
		{
			ObjectStore.fetch(atributosLong);
			return atributosLong[POS_LONG_SERIE_NOTA_MANUAL];
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Has no length check and needs at least 7 long elements.
	 */
	public void setSerieNotaManual(long serieNotaManual) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_SERIE_NOTA_MANUAL] = serieNotaManual;
	}

	public long getNumeroNotaManual() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if ( atributosLong != null && atributosLong.length-1 >= POS_LONG_NUMERO_NOTA_MANUAL )
		{
			ObjectStore.fetch(atributosLong);
			return atributosLong[POS_LONG_NUMERO_NOTA_MANUAL];
		}
		else
		{
			return 0;
		}
	}

	public void setNumeroNotaManual(long numeroNotaManual) 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_NUMERO_NOTA_MANUAL] = numeroNotaManual;
	}

	/**
	 * The federal, state and municipal value and percentage setters skip the write when their slot
	 * is absent. Their getters then return null.
	 */
	public void setValorTotalImpostoMedioFederal(CSIBigDecimal newValor) {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_FED+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_FED] = newValor;
		}
	}
	public CSIBigDecimal getValorTotalImpostoMedioFederal() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_FED){
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal)atributosObject[ POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_FED ];
		}
		return null;
	}

	public void setValorTotalImpostoMedioEstadual(CSIBigDecimal newValor) {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_EST+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_EST] = newValor;
		}
	}
	public CSIBigDecimal getValorTotalImpostoMedioEstadual() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_EST){
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal)atributosObject[ POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_EST ];
		}
		return null;
	}

	public void setValorTotalImpostoMedioMunicipal(CSIBigDecimal newValor) {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_MUN+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_MUN] = newValor;
		}
	}
	public CSIBigDecimal getValorTotalImpostoMedioMunicipal() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_MUN){
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal)atributosObject[ POS_OBJ_VALOR_TOTAL_IMPOSTO_MEDIO_MUN ];
		}
		return null;
	}
	
	/**
	 * Stores the transaction date-time as an unparsed String. The copy constructor carries this
	 * value across from another instance of this class.
	 */
	public void setDataHoraTransacao(String newValor) {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_DATA_HORA_TRANSACAO+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_DATA_HORA_TRANSACAO] = newValor;
		}
	}
	public String getDataHoraTransacao() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_DATA_HORA_TRANSACAO){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[ POS_OBJ_DATA_HORA_TRANSACAO ];
		}
		return null;
	}
	/**
	 * The SAT setters and getters share the same length-guard pattern. Each getter returns null,
	 * not "", when the slot is missing.
	 */
	public void setSerialSat(String newValor) 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_SERIAL_SAT+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_SERIAL_SAT] = newValor;
		}
	}
	public String getSerialSat() 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_SERIAL_SAT){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[ POS_OBJ_SERIAL_SAT ];
		}
		return null;
	}
	/**
	 * The percentage slots 28 to 30 use the same guard as the value slots 25 to 27.
	 */
	public void setPercentualImpostoMedioFederal(CSIBigDecimal newValor) {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_FED+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_FED] = newValor;
		}
	}
	public CSIBigDecimal getPercentualImpostoMedioFederal() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_FED){
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal)atributosObject[ POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_FED ];
		}
		return null;
	}
	public void setPercentualImpostoMedioEstadual(CSIBigDecimal newValor) {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_EST+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_EST] = newValor;
		}
	}
	public CSIBigDecimal getPercentualImpostoMedioEstadual() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_EST){
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal)atributosObject[ POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_EST ];
		}
		return null;
		}
	
	public void setPercentualImpostoMedioMunicipal(CSIBigDecimal newValor) {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_MUN+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_MUN] = newValor;
		}
	}
	public CSIBigDecimal getPercentualImpostoMedioMunicipal() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_MUN){
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal)atributosObject[ POS_OBJ_PERCENTUAL_IMPOSTO_MEDIO_MUN ];
		}
		return null;
	}
	public void setCodigoStatusSat(String newValor) 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_STATUS_SAT+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_STATUS_SAT] = newValor;
		}
	}
	public String getCodigoStatusSat() 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_STATUS_SAT){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[ POS_OBJ_STATUS_SAT ];
		}
		return null;
	}
	
	public void setMensagemRetornoSat(String newValor) 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_MENSAGEM_SAT+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_MENSAGEM_SAT] = newValor;
		}
	}
	public String getMensagemRetornoSat() 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_MENSAGEM_SAT){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[ POS_OBJ_MENSAGEM_SAT ];
		}
		return null;
	}

	public void setDadosImplRelVendaSat(String newValor) 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_DADOS_IMP_REL_VENDA_SAT+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_DADOS_IMP_REL_VENDA_SAT] = newValor;
		}
	}
	public String getDadosImplRelVendaSat() 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_DADOS_IMP_REL_VENDA_SAT){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[ POS_OBJ_DADOS_IMP_REL_VENDA_SAT ];
		}
		return null;
	}
	public void setXmlRetornoSat(String newValor) 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_XML_RETORNO_SAT+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_XML_RETORNO_SAT] = newValor;
		}
	}
	public String getXmlRetornoSat() 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_XML_RETORNO_SAT){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[ POS_OBJ_XML_RETORNO_SAT ];
		}
		return null;
	}
	    
	/**
	 * Single number at long slot 7. The full collection of numbers is kept in object slot 37 by
	 * setNumerosNFCeInutilizadas.
	 */
	public long getNumeroNFCeInutilizada() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosLong != null && atributosLong.length-1 >= POS_LONG_NUMERO_NFCE_INUTILIZADA)
		{
			ObjectStore.fetch(atributosLong);
			return atributosLong[POS_LONG_NUMERO_NFCE_INUTILIZADA];
		}else
		{
			return 0;
		}
	}

	/**
	 * Needs a long array with at least 8 elements. There is no guard here.
	 */
	public void setNumeroNFCeInutilizada(long numero) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_NUMERO_NFCE_INUTILIZADA] = numero;
	}
	
	/**
	 * Stores the vector reference as given. There is no length check, unlike the other CSIVector
	 * setters that guard their slot.
	 */
	public void setNumerosNFCeInutilizadas(CSIVector colecao) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_COLECAO_NOTAS_INUTILIZADAS] = colecao;
	}
	
	public CSIVector getNumerosNFCeInutilizadas() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject!=null && atributosObject.length-1 >= POS_OBJ_COLECAO_NOTAS_INUTILIZADAS){
			ObjectStore.fetch(atributosObject);
			return (CSIVector)atributosObject[ POS_OBJ_COLECAO_NOTAS_INUTILIZADAS ];
		}
		return null;
	}
	
	/**
	 * Any Throwable is swallowed. For example, a null or short long array, or a failure from the
	 * store, leaves the value unchanged without any signal.
	 */
	public void setAcaoMIDeClient(long acaoMIDeClient)
	{
		try{
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);
			ObjectStore.dirty(atributosLong);
			atributosLong[POS_LONG_ACAO_MIDECLIENT] = acaoMIDeClient;
		}catch(Throwable t){}
	}
	
	/**
	 * Starts from 0 and keeps it if reading slot 8 throws, for any reason.
	 */
	public long getAcaoMIDeClient()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		long acao= 0;
		try{
			ObjectStore.fetch(atributosLong);
			acao= atributosLong[POS_LONG_ACAO_MIDECLIENT];
		}catch(Throwable t){}
		return acao;
	}
	
	/**
	 * Has no length guard. Its getter does check the length and returns null for arrays with fewer
	 * than 40 elements.
	 */
	public void setDataHoraSistemaFechamentoCupom(Data data)
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJ_DATAHORA_SISTEMA_FECHAMENTO_CUPOM] = data;
	}

	public Data getDataHoraSistemaFechamentoCupom() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject!=null && atributosObject.length-1 >= POS_OBJ_DATAHORA_SISTEMA_FECHAMENTO_CUPOM){
			ObjectStore.fetch(atributosObject);
			return (Data)atributosObject[ POS_OBJ_DATAHORA_SISTEMA_FECHAMENTO_CUPOM ];
		}
		return null;
	}
	
	/**
	 * Reads slot 38 only when the array holds it, and otherwise returns null. Unlike most getters
	 * here, it does not test atributosObject for null.
	 */
	public Data getDataHoraImpressoraAberturaCupom(){
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		Data dataHoraImpressoraAberturaCupom = null;
		if(atributosObject.length-1 >= POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM){
			ObjectStore.fetch(atributosObject);
			dataHoraImpressoraAberturaCupom = (Data)atributosObject[POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM];
		}
		return dataHoraImpressoraAberturaCupom;
	}
	
	/**
	 * Uses the same length test as the getter. With a length of 38, 37 >= 38 is false, so the
	 * write is skipped.
	 */
	public void setDataHoraImpressoraAberturaCupom(Data dataHoraImpressoraAberturaCupom){
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject.length-1 >= POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM] = dataHoraImpressoraAberturaCupom;
		}
	}
	
	/**
	 * Writes long slot 9 without a guard. The getter returns 0 when the array has fewer than 10
	 * elements.
	 */
	public void setContadorRequisicaoExterna(long newValor) 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_CONTADOR_REQUISICAO_EXTERNA] = newValor;
	}
	
	public long getContadorRequisicaoExterna() 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosLong!=null && atributosLong.length-1 >= POS_LONG_CONTADOR_REQUISICAO_EXTERNA){
			ObjectStore.fetch(atributosLong);
			return atributosLong[ POS_LONG_CONTADOR_REQUISICAO_EXTERNA ];
		}
		return 0;
	}
	
	/**
	 * The request origin and status setters skip the write when slot 40 or 41 is absent. Their
	 * getters return null in that case.
	 */
	public void setOrigemRequisicaoExterna(String newValor) 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_ORIGEM_REQUISICAO_EXTERNA+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_ORIGEM_REQUISICAO_EXTERNA] = newValor;
		}
	}
	
	public String getOrigemRequisicaoExterna() 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_ORIGEM_REQUISICAO_EXTERNA){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[ POS_OBJ_ORIGEM_REQUISICAO_EXTERNA ];
		}
		return null;
	}
	
	public void setStatusRequisicaoExterna(String newValor) 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject.length >= POS_OBJ_STATUS_REQUISICAO_EXTERNA+1){
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_STATUS_REQUISICAO_EXTERNA] = newValor;
		}
	}
	
	public String getStatusRequisicaoExterna() 
	{
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		if(atributosObject!=null && atributosObject.length-1 >= POS_OBJ_STATUS_REQUISICAO_EXTERNA){
			ObjectStore.fetch(atributosObject);
			return (String)atributosObject[ POS_OBJ_STATUS_REQUISICAO_EXTERNA ];
		}
		return null;
	}
	
	/**
	 * Used by the persistence layer to build an empty shell. inicializaArrays is not called, so
	 * the arrays stay null until initializeContents runs.
	 */
	public TransVendaComPedidoExtensivel( ClassInfo info )
	{
		super( info );
	}
	
	/**
	 * Loads the three arrays from stored fields 1, 2 and 3. The numbering must match flushContents
	 * exactly, or the arrays would be swapped.
	 */
	public void initializeContents( GenericObject target ) 
    {
		atributosBooleanos = (boolean[]) target.getArrayField(1, myOdiClassInfoInstance);
		atributosLong = (long[]) target.getArrayField(2, myOdiClassInfoInstance);
		atributosObject = (Object[]) target.getArrayField(3, myOdiClassInfoInstance);
		// The parent's fields are loaded after this class's arrays.
		super.initializeContents( target );
    }
	
	/**
	 * Writes the arrays back to the same field numbers that initializeContents reads, and then
	 * lets the parent flush its own fields.
	 */
	public void flushContents( GenericObject target ) 
    {
		target.setArrayField(1, atributosBooleanos, myOdiClassInfoInstance);
		target.setArrayField(2, atributosLong, myOdiClassInfoInstance);
		target.setArrayField(3, atributosObject, myOdiClassInfoInstance);
		super.flushContents( target );
    }
	
	/**
	 * Drops the array references so the instance becomes empty again. Any accessor then fetches
	 * the object before it uses the arrays.
	 */
	public void clearContents() 
    {
		atributosBooleanos=null;
		atributosLong=null;
		atributosObject=null;
		super.clearContents();
    }
	
}
