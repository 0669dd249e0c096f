/*
 * Extends TotalOperacao with three persistent arrays, only the object array being used, to hold an
 * extra CSIBigDecimal value, and restricts the operation type to a fixed set of codes. A new
 * instance validates its type through the superclass constructor and then allocates the object
 * array. One loaded from the store is built through the ClassInfo constructor, and its arrays are
 * read in initializeContents, written in flushContents and dropped in clearContents. The accessors
 * fetch or dirty the array itself as well as this object.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TotalOperacaoExtensivel extends TotalOperacao
{
	private static final long serialVersionUID = 4121697668998183221L;
	private boolean[] atributosBooleanos;
	private long[] atributosLong;
	private Object[] atributosObject;

	/**
	 * Slot in atributosObject that holds the detalhamento value, so atributosObject needs at least
	 * one element.
	 */
	private final static int OBJECT_POS_DETALHAMENTO_OPERACAO = 0;
	/**
	 * Operation codes that appear both in getArrayTiposPagamentos and in the setTipoDeOperacao
	 * check; using the constants keeps both lists in step.
	 */
	public final static String TROCA_SEM_CUPOM_VENDA = "TROCA_SEM_CUPOM_VENDA";
	public final static String  TROCA_NFE=  "TROCA_NFE";
	public final static String  CANCELAMENTO_TROCA =  "CANCELAMENTO_TROCA";
	public final static String  EMISSAO =  "EMISSAO";
    public final static String  VENDA_OFF =  "VENDA_OFF";
	public final static String CRED_LC =  "CRED_LC";
	public final static String ANULACAO = "ANULACAO";

	/**
	 * Looked up by class name and passed with each field index in initializeContents and
	 * flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
	        "com.fensaro.info.transacoes.operacional.TotalOperacaoExtensivel");

	public TotalOperacaoExtensivel( String tipoOperacao ) throws
	        ExcecaoStringInvalido, ExcecaoTipoInvalido
	{
		super( tipoOperacao );

		// Runs after the superclass constructor, so a type rejected there throws before any array
		// is allocated.
		inicializarArrays();
	}

	/**
	 * Allocates only atributosObject, with one slot for OBJECT_POS_DETALHAMENTO_OPERACAO;
	 * atributosBooleanos and atributosLong are not set here. A second call replaces the array and
	 * drops any detalhamento value already stored.
	 */
	public void inicializarArrays()
	{
		// marks the persistent object as modified before replacing the array
		if( ( ODIObjectState & 2 ) != 0 )
		{
			ObjectStore.dirty( this );
		}
		this.atributosObject = new Object[ 1 ];
	}

	/**
	 * Builds a fresh 60-slot array on every call, so a caller may change its copy without
	 * affecting other callers. For example, slot 52 holds EMISSAO, that is "EMISSAO", and slot 59
	 * holds TROCA_NFE.
	 */
	public static String[] getArrayTiposPagamentos()
	{
		String[] tiposPagamentos = new String[ 60 ];
		tiposPagamentos[ 0 ] = "VENDA_CUPOM_FISCAL";
		tiposPagamentos[ 1 ] = "VENDA_NOTA_FISCAL";
		tiposPagamentos[ 2 ] = "PAGAMENTO_EXTRATO";
		tiposPagamentos[ 3 ] = "PAGAMENTO_CARNE";
		tiposPagamentos[ 4 ] = "PAGAMENTO_CONTA";
		tiposPagamentos[ 5 ] = "PAGAMENTO_CONTA_NEGOCIADA";
		tiposPagamentos[ 6 ] = "TELEVENDA";
		tiposPagamentos[ 7 ] = "PAGAMENTO_PRE_PAGO";
		tiposPagamentos[ 8 ] = "PAGAMENTO_TITULO";
		tiposPagamentos[ 9 ] = "PAGAMENTO_CREDIARIO";
		tiposPagamentos[ 10 ] = "COMPRA_VALE";
		tiposPagamentos[ 11 ] = "CREDITO_DIGITAL";
		tiposPagamentos[ 12 ] = "DEVOLUCAO_MERCADORIAS";
		tiposPagamentos[ 13 ] = "PAGAMENTO_SENFF";
		tiposPagamentos[ 14 ] = "PAGAMENTO_NET_LOCK";
		tiposPagamentos[ 15 ] = "PAGTO_ADIANTAMENTO";
		tiposPagamentos[ 16 ] = "PAGTO_DEVOLUCAO_ADIANTAMENTO";
		tiposPagamentos[ 17 ] = "PAGAMENTO_CARTAO_PROPRIO";
		tiposPagamentos[ 18 ] = "SALDO_CAIXA";
		tiposPagamentos[ 19 ] = "MULTIPLAS_TRANSACOES";
		tiposPagamentos[ 20 ] = "PAGTO_GENERICO";
		tiposPagamentos[ 21 ] = "PEDIDO_CUPOM_FISCAL";
		tiposPagamentos[ 22 ] = "PEDIDO_CUPOM_NAO_FISCAL";
		tiposPagamentos[ 23 ] = "CANC_PEDIDO_CUPOM_FISCAL";
		tiposPagamentos[ 24 ] = "CANC_PEDIDO_CUPOM_NAO_FISCAL";
		tiposPagamentos[ 25 ] = "GARANTIA_COMPLEMENTAR_AVULSA";
		tiposPagamentos[ 26 ] = "ANULACAO_VENDA";
		tiposPagamentos[ 27 ] = "PAGAMENTO_PENDENTE";
		tiposPagamentos[ 28 ] = "SEGURO_COMPRA_PROTEGIDA";
		tiposPagamentos[ 29 ] = "CONTRATO_AVULSO";
		tiposPagamentos[ 30 ] = "CREDITO_PESSOAL";
		tiposPagamentos[ 31 ] = "TROCO_NAO_DEVOLVIDO";
		tiposPagamentos[ 32 ] = "TROCA";
		tiposPagamentos[ 33 ] = "ESTORNO_CREDITO_PESSOAL";
		tiposPagamentos[ 34 ] = "EXCLUSAO_RECEBIMENTO";
		tiposPagamentos[ 35 ] = "CANCELAMENTO_MULTIPLA_TRANSACAO";
		tiposPagamentos[ 36 ] = "CANC_PAGAMENTO_PENDENTE";
		tiposPagamentos[ 37 ] = "GARANTIA_COMPLEMENTAR";
		tiposPagamentos[ 38 ] = "CANC_PAGAMENTO_CREDIARIO";
		tiposPagamentos[ 39 ] = "CANCELAMENTO_CARTAO_PRESENTE";
		tiposPagamentos[ 40 ] = "ESTORNO_CONTRATO_AVULSO";
		tiposPagamentos[ 41 ] = "CANCELAMENTO_CORRESP_BANCARIO";
		tiposPagamentos[ 42 ] = "TROCO_NAO_DEVOLVIDO_PENDENTE";
		tiposPagamentos[ 43 ] = "TROCO_NAO_DEVOLVIDO_AVULSO";
		tiposPagamentos[ 43 ] = "TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA";
		tiposPagamentos[ 44 ] = "SEGURO_PREVIDENTE";
		tiposPagamentos[ 45 ] = "PEDIDOS_LIQUIDADOS";
		tiposPagamentos[ 46 ] = "TROCO_NAO_DEVOLVIDO_PEDIDO_CD";
		tiposPagamentos[ 47 ] = "TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO";
		tiposPagamentos[ 48 ] = "TROCO_NAO_DEVOLVIDO_VALE_PRESENTE";
		tiposPagamentos[ 49 ] = "TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL";
		tiposPagamentos[ 50 ] = "COMPRA_NOVO_VALE";
		tiposPagamentos[ 51 ] = "CANCELAMENTO_NOVO_CARTAO_PRESENTE";
		tiposPagamentos[ 52 ] = EMISSAO;
		tiposPagamentos[ 53 ] = TROCA_SEM_CUPOM_VENDA;
		tiposPagamentos[ 54 ] = CANCELAMENTO_TROCA;
		tiposPagamentos[ 55 ] = VENDA_OFF;
		tiposPagamentos[ 56 ] = CRED_LC;
		tiposPagamentos[ 57 ] = ANULACAO;
		tiposPagamentos[ 58 ] = "CANCELAMENTO_VENDA_ONLINE";
		tiposPagamentos[59] = TROCA_NFE;
		return tiposPagamentos;
	}

	/**
	 * Comparisons are exact and case-sensitive, so "venda_cupom_fiscal" is rejected, and a null
	 * param throws NullPointerException from the first equals call. Only an accepted code reaches
	 * the superclass setter.
	 */
	public void setTipoDeOperacao( String param ) throws ExcecaoTipoInvalido
	{
		if( param.equals("VENDA_CUPOM_FISCAL") ||
			param.equals("VENDA_CUPOM_NAO_FISCAL") ||
			param.equals("VENDA_NOTA_FISCAL")||
			param.equals("PAGAMENTO_CARNE") ||
			param.equals("PAGAMENTO_EXTRATO") ||
			param.equals("PAGAMENTO_CONTA")||
			param.equals("PAGAMENTO_CONTA_NEGOCIADA")||
			param.equals("TELEVENDA")||
			param.equals("PAGAMENTO_PRE_PAGO")||
			param.equals("PAGAMENTO_TITULO")||
			param.equals("PAGAMENTO_CREDIARIO")||
			param.equals("COMPRA_VALE")||
			param.equals( "CREDITO_DIGITAL")||
			param.equals( "PAGAMENTO_CARTAO_PROPRIO")||
			param.equals("DEVOLUCAO_MERCADORIAS")||
			param.equals(EMISSAO)||
			param.equals("PAGAMENTO_SENFF")||
			param.equals("PAGAMENTO_NET_LOCK")||
			param.equals("PAGTO_ADIANTAMENTO")||
			param.equals("SALDO_CAIXA") ||
			param.equals("MULTIPLAS_TRANSACOES") ||
			param.equals("EXCLUSAO_RECEBIMENTO") ||
			param.equals("CANCELAMENTO_MULTIPLA_TRANSACAO") ||
			param.equals("GARANTIA_COMPLEMENTAR") ||
			param.equals("PEDIDO_CUPOM_FISCAL") ||
			param.equals("PEDIDO_CUPOM_NAO_FISCAL")||
			param.equals("PEDIDOS_LIQUIDADOS")||
			param.equals("CANC_PEDIDO_CUPOM_FISCAL") ||
			param.equals("CANC_PEDIDO_CUPOM_NAO_FISCAL")||
			param.equals("GARANTIA_COMPLEMENTAR_AVULSA")||
			param.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")||
			param.equals("PAGAMENTO_PENDENTE")||
			param.equals("PAGTO_GENERICO")||
			param.equals("SEGURO_COMPRA_PROTEGIDA")||
			param.equals("CONTRATO_AVULSO")||
			param.equals("CREDITO_PESSOAL")||
			param.equals("TROCO_NAO_DEVOLVIDO")||
			param.equals("TROCA")||
			param.equals( TROCA_SEM_CUPOM_VENDA )||
			param.equals( CANCELAMENTO_TROCA )||
			param.equals("ESTORNO_CREDITO_PESSOAL")||
			param.equals("CANCELAMENTO_CARTAO_PRESENTE")||
			param.equals("CANC_PAGAMENTO_CREDIARIO") ||
		    param.equals("CANC_PAGAMENTO_PENDENTE") ||
			param.equals("ESTORNO_CONTRATO_AVULSO")||
			param.equals("CANCELAMENTO_CORRESP_BANCARIO")||
			param.equals("TROCO_NAO_DEVOLVIDO_PENDENTE")||
			param.equals("TROCO_NAO_DEVOLVIDO_AVULSO")||
			param.equals("TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA")||
			param.equals("ANULACAO_VENDA")||
			param.equals("TROCO_NAO_DEVOLVIDO_PEDIDO_CD")||
			param.equals("TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO")||
			param.equals("TROCO_NAO_DEVOLVIDO_VALE_PRESENTE")||
			param.equals("TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL")||
			param.equals("SEGURO_PREVIDENTE")||
			param.equals("COMPRA_NOVO_VALE")||
			param.equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE")||
			param.equals("CANCELAMENTO_VENDA_ONLINE")||
			param.equals(TROCA_NFE) )
		{
			   super.setTipoDeOperacao( param );
		}
		else
		{
			// A rejected code is printed to standard output and the stored type is left as it was.
			System.out.println("\n\n @@@@@@@@@@@@TipoDeOperacao :: " + param + "\n\n");
			throw new ExcecaoTipoInvalido();
		}
	}

	/**
	 * Returns null if the slot was never set. The cast holds as long as setDetalhamentoOperacao is
	 * the only writer of this slot.
	 */
	public CSIBigDecimal getDetalhamentoOperacao()
	{
		// loads the persistent state before reading
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}
		Object[] aux = this.atributosObject;
		// The array is fetched on its own because loading this object is not taken here to load
		// the contents of the array it points to.
		ObjectStore.fetch( aux );
		return (CSIBigDecimal) aux[ OBJECT_POS_DETALHAMENTO_OPERACAO ];
	}

	public void setDetalhamentoOperacao( CSIBigDecimal valorOperacao )
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}
		Object[] aux = this.atributosObject;
		// Marks the array, not this object, as changed, since only an element is replaced and the
		// field still refers to the same array.
		ObjectStore.dirty( aux );
		aux[ OBJECT_POS_DETALHAMENTO_OPERACAO ] = valorOperacao;
	}

	/**
	 * Used by TotalOperacaoExtensivelClassInfo.create. The arrays are not allocated here, because
	 * initializeContents fills them from the stored object.
	 */
	public TotalOperacaoExtensivel( ClassInfo classInfo )
	{
		super( classInfo );
	}
	
	/**
	 * Reads this class's three arrays by index and then lets the superclass read its own fields.
	 * The indices 1 to 3 must match those used in flushContents, or the values would be stored in
	 * one field and read back from another.
	 */
	public void initializeContents(GenericObject obj)
	{
		atributosBooleanos = (boolean[]) obj.getArrayField( 1, myOdiClassInfoInstance );
		atributosLong = (long[]) obj.getArrayField( 2, myOdiClassInfoInstance );
		atributosObject = (Object[]) obj.getArrayField( 3, myOdiClassInfoInstance );

		super.initializeContents( obj );
	}

	/**
	 * Writes the arrays in the same index order that initializeContents reads them, then delegates
	 * to the superclass.
	 */
	public void flushContents(GenericObject obj)
	{
		obj.setArrayField( 1, atributosBooleanos, myOdiClassInfoInstance );
		obj.setArrayField( 2, atributosLong, myOdiClassInfoInstance );
		obj.setArrayField( 3, atributosObject, myOdiClassInfoInstance );

		super.flushContents( obj );
	}

	/**
	 * Drops the references so the arrays can be loaded again by a later initializeContents. Any
	 * call made before then finds atributosObject null.
	 */
	public void clearContents()
	{
		atributosBooleanos = null;
		atributosLong = null;
		atributosObject = null;

		super.clearContents();
	}
	
}
