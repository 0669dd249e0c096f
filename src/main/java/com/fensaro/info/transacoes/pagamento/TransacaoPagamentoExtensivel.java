/*
 * Extends TransacaoPagamento with extra attributes kept in three arrays of booleans, longs and
 * objects, each slot picked by a POS_ constant. Each accessor first fetches the object when
 * ODIObjectState is negative, then calls ObjectStore.fetch on the array before reading or
 * ObjectStore.dirty before writing. initializeContents and flushContents map the three arrays to
 * persistent fields 1, 2 and 3 of this class's ClassInfo, and clearContents drops them. Several
 * getters tolerate missing or short arrays: a null boolean array reads as true, a short object
 * array gives null, and any failure reading the GNF number gives 0.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TransacaoPagamentoExtensivel	extends TransacaoPagamento
{

	/**
	 * Object slots: 0 holds the CSIVector of campaigns, 1 the PedidoListaCasamento, 2 the String
	 * for getEhPedidoPapaFilaRecebimento; inicializaArrays sizes the object array at 3 to cover
	 * them.
	 */
	public static final int POS_OBJ_CAMPANHAS_UTILIZADAS				   	    = 0;
	public static final int POS_OBJ_LISTA_CASAMENTO		                            = 1;
	public static final int POS_OBJ_EH_PEDIDO_PAPA_FILA_RECEBIMENTO                     = 2;
	/**
	 * Index 0 of the boolean array; it is also the base for the field numbers in
	 * initializeContents and flushContents, so changing it would shift those field positions.
	 */
	public static final int POS_BOOL_GRAVA_MEIOS_PAGAMENTO	            = 0;

	/**
	 * Only slot of the long array, which holds the GNF number.
	 */
	static final int POS_LONG_NUM_GNF                                         = 0;
	
	private static final long	serialVersionUID	= 2509414124006011678L;
	
	private boolean[]	atributosBooleanos;
	private long[] atributosLong;
	private Object[] atributosObject;
	
	/**
	 * Looked up once by class name and used for the field numbers in initializeContents and
	 * flushContents.
	 */
	static ClassInfo	myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel");
	
	/**
	 * Public no-arg form that still builds the arrays, unlike the ClassInfo constructor at the
	 * end.
	 */
	public TransacaoPagamentoExtensivel()
	{
		inicializaArrays();	
	}

	public TransacaoPagamentoExtensivel(final int numeroTrans, final String numeroPDV, final Data dataHora, final Chave nOperador, final String loja)
		throws ExcecaoStringInvalido, ExcecaoDataInvalida
	{
		super(numeroTrans, numeroPDV, dataHora, nOperador, loja);
		inicializaArrays();	
 	}

	/**
	 * Replaces all three arrays with fresh ones: three object slots and one long slot at their
	 * defaults, and one boolean set to true, so a new transaction reports getGravaMeiosPagamento
	 * as true.
	 */
	private void inicializaArrays()
	{
		// objeto persistente: marca como alterado antes de trocar os arrays
		if((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.atributosObject = new Object[3];
		this.atributosLong = new long[1];
		this.atributosBooleanos = new boolean[1];
		// The new boolean array is marked dirty before its slot is written, in the same order the
		// setters use.
		ObjectStore.dirty(this.atributosBooleanos);
		this.atributosBooleanos[0] = true;
	}
	
	/**
	 * Fetches the object if it has not been loaded, marks the boolean array dirty, then writes
	 * slot 0.
	 */
	public void setGravaMeiosPagamento(final boolean value)
	{
		if(((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(this.atributosBooleanos);
		this.atributosBooleanos[POS_BOOL_GRAVA_MEIOS_PAGAMENTO] = value;
	}
	
	public boolean getGravaMeiosPagamento()
	{
		if(((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch(this);
		// A stored object without the boolean array reads as true, the same default
		// inicializaArrays writes.
		if(this.atributosBooleanos != null)
		{
			ObjectStore.fetch(this.atributosBooleanos);
			return this.atributosBooleanos[POS_BOOL_GRAVA_MEIOS_PAGAMENTO];
		}
		else
			return true;
	}
	
	/**
	 * Writes slot 0, which exists in any non-empty object array, so no length is checked.
	 */
	public void setCampanhasUtilizadas(final CSIVector campanhasUtilizadas)
	{
		if(((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_OBJ_CAMPANHAS_UTILIZADAS] = campanhasUtilizadas;
	}
	
	/**
	 * Returns null when slot 0 has never been set.
	 */
	public CSIVector getCampanhasUtilizadas()
	{
		if(((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(this.atributosObject);
		return (CSIVector)	this.atributosObject[POS_OBJ_CAMPANHAS_UTILIZADAS];
	}

	public void setPedidoListaCasamento(final PedidoListaCasamento pedidoLC)
	{		
		if(((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_OBJ_LISTA_CASAMENTO] = pedidoLC;
	}	

	public PedidoListaCasamento getPedidoListaCasamento()
	{
		if(((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch(this);
		// A length of 2 or more is needed for slot 1; a shorter stored array yields null instead
		// of ArrayIndexOutOfBoundsException.
		if(this.atributosObject.length >= 2)
		{
			ObjectStore.fetch(this.atributosObject);
			return (PedidoListaCasamento)  this.atributosObject[POS_OBJ_LISTA_CASAMENTO]; 
		}
		else
			return null;
	}
	
	/**
	 * Any exception while fetching or reading, such as a null or empty long array, is caught and
	 * turned into 0, so that case reads the same as a stored zero.
	 */
	public long getNumeroGNF()
	{
		long retorno = 0L;
		try
		{		
			if(((ObjetoCadastro) this).ODIObjectState < 0)
				ObjectStore.fetch(this);
			ObjectStore.fetch(this.atributosLong);
			retorno = this.atributosLong[POS_LONG_NUM_GNF];
		}catch(Exception e)
		{
			retorno = 0L;
		}
		return retorno;
	}
	
	/**
	 * Any exception, such as a null or empty long array, is swallowed, leaving the value unstored
	 * without telling the caller.
	 */
	public void setNumeroGNF(final long valor)
	{
		try
		{		
			if(((ObjetoCadastro) this).ODIObjectState < 0)
				ObjectStore.fetch(this);
			ObjectStore.dirty(this.atributosLong);
			this.atributosLong[POS_LONG_NUM_GNF] = valor;
		}catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Stores the String as given in slot 2 after fetching the object and marking the array dirty.
	 */
	public void setEhPedidoPapaFilaRecebimento( final String ehPedidoPapaFilaRecebimento ) {
		
		if( ((ObjetoCadastro) this).ODIObjectState < 0 )
			ObjectStore.fetch(this);
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_OBJ_EH_PEDIDO_PAPA_FILA_RECEBIMENTO] = ehPedidoPapaFilaRecebimento;
	}

	public String getEhPedidoPapaFilaRecebimento()	{
		
		if( ((ObjetoCadastro) this).ODIObjectState < 0 )
			ObjectStore.fetch(this);
		// Three slots are needed for index 2; shorter arrays yield null.
		if( this.atributosObject.length >= 3 ) {
			ObjectStore.fetch(this.atributosObject);
			return (String) this.atributosObject[POS_OBJ_EH_PEDIDO_PAPA_FILA_RECEBIMENTO];
		} else {
			return null;
		}
	}	
	
	
	/**
	 * Reads persistent fields 1, 2 and 3 (the base constant 0 plus 1, 2, 3) into the boolean, long
	 * and object arrays, then lets TransacaoPagamento load its own fields.
	 */
	public void initializeContents(final GenericObject handle) {
		final ClassInfo info = myOdiClassInfoInstance;
		
		this.atributosBooleanos = (boolean[]) handle.getArrayField(POS_BOOL_GRAVA_MEIOS_PAGAMENTO + 1, info);
		this.atributosLong = (long[]) handle.getArrayField(POS_BOOL_GRAVA_MEIOS_PAGAMENTO + 2, info);
		this.atributosObject = (Object[]) handle.getArrayField(POS_BOOL_GRAVA_MEIOS_PAGAMENTO + 3, info);
		
		super.initializeContents(handle);
	}

	/**
	 * Writes the three arrays back to the same field numbers initializeContents reads, so the two
	 * must stay in step, then hands over to the superclass.
	 */
	public void flushContents(final GenericObject handle) {
		final ClassInfo info = myOdiClassInfoInstance;
		
		handle.setArrayField(POS_BOOL_GRAVA_MEIOS_PAGAMENTO + 1, atributosBooleanos, info);
		handle.setArrayField(POS_BOOL_GRAVA_MEIOS_PAGAMENTO + 2, atributosLong, info);
		handle.setArrayField(POS_BOOL_GRAVA_MEIOS_PAGAMENTO + 3, atributosObject, info);
		
		super.flushContents(handle);
	}

	/**
	 * Drops the references to all three arrays before the superclass clears its own fields.
	 */
	public void clearContents() {
		atributosBooleanos = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}

	/**
	 * Takes a ClassInfo, as the create method of TransacaoPagamentoClassInfo does for
	 * TransacaoPagamento; it skips inicializaArrays, leaving the arrays null until
	 * initializeContents fills them.
	 */
	public TransacaoPagamentoExtensivel(final ClassInfo info) {
		super(info);
	}
}
