/*
 * Adds extra attributes to a payment record by keeping them in slots of two persistent arrays, one
 * of objects and one of longs, each slot addressed by an index constant below. Every persistent
 * getter fetches this object when ODIObjectState is negative, fetches the array, then reads its
 * slot. Every setter does the same object fetch, marks the array dirty, then writes the slot.
 * initializeContents, flushContents and clearContents move the arrays between this object and the
 * store's GenericObject, each handing over to the superclass afterwards. getDado, getChave and
 * getTotalSeguros read through these getters, while the NSU, coupon-number and insurance-count
 * fields stay in memory only.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

public class InformacoesPagamentoExtensivel extends InformacoesPagamento 
{

	private static final long serialVersionUID = 3645683709742775633L;
	
	/**
	 * These three fields are neither read by initializeContents nor written by flushContents, so
	 * the store never holds their values.
	 */
	private transient int nsuTrans;
	private transient int numeroCupomTrans;
	private transient int quantidadeSeguros;
	
	/**
	 * Slot numbers into atributosObject run 0 to 20 with no gaps, matching the array of 21 made in
	 * inicializaArrays, so a new slot needs that size raised too. Getters cast each slot to a
	 * fixed type, so a slot written with another type makes its getter throw ClassCastException.
	 */
	private static final int OBJECT_POS_CLIENTE = 0;
	private static final int OBJECT_POS_CODIGO_PESSOA = 1;
	private static final int OBJECT_POS_CENTRO_CUSTOS = 2;
	private static final int OBJECT_POS_TIPO_DESPESA = 3;
	private static final int OBJECT_POS_VALOR_JUROS = 4;
	private static final int OBJECT_POS_VALOR_DESCO = 5;
	private static final int OBJECT_POS_NUM_NOTA = 6;
	private static final int OBJECT_POS_SERIE_NOTA = 7;
	private static final int POS_OBJECT_PLATAFORMA = 8;
	private static final int OBJECT_POS_VALORPARCELAS = 9;
	private static final int OBJECT_POS_CODIGOSEGURO = 10;
	private static final int OBJECT_POS_VALORSEGURO = 11;
	private static final int OBJECT_POS_DATA_VENC_SEGURO = 12;
	private static final int OBJECT_POS_TIPO_PAGTO_SEGURO = 13;
	private static final int OBJECT_POS_IDENTIFICADOR_APOLICE = 14;
	private static final int OBJECT_POS_COD_CART_BANDEIRADO = 15;
	private static final int OBJECT_POS_VALOR_RECEB_BAND = 16;
	private static final int OBJECT_POS_VALOR_TAXA_COBRANCA = 17;
	private static final int OBJECT_POS_NSU_AUTORIZADOR = 18;
	private static final int OBJECT_POS_DATA_AUTORIZADOR = 19;
	private static final int OBJECT_POS_CUPOM = 20;
	
	/**
	 * Slot numbers into atributosLong run 0 to 4, matching the array of 5 made in
	 * inicializaArrays; the int setters widen to long and the getters cast back, so each value
	 * round-trips exactly.
	 */
	private static final int LONG_POS_QTDPARCELAS = 0;
	private static final int LONG_POS_NUMPARCELAS = 1;
	private static final int LONG_POS_CODIGO_TIPO_VENDA = 2;
	private static final int LONG_POS_QTD_VEZES_PARCELAMENTO = 3;
	private static final int LONG_POS_CODIGO_TIPO_CARTAO = 4;
	
	private boolean[] atributosBoolean;
	/**
	 * These arrays are the persisted state added by this class: each accessor touches one slot,
	 * and the store sees them as array fields 2 and 3 of the generic object.
	 */
	private long[] atributosLong;
	private Object[] atributosObject;
	
	/**
	 * Class descriptor passed to getArrayField and setArrayField so the generic object can resolve
	 * the field numbers used in initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel");
	
	public InformacoesPagamentoExtensivel(
			String nEmpresaCreditada,
			String nNumeroDoc,
			int tipoPagto,
			Data nDataPagto,
			Data nDataVencimento,
			CSIBigDecimal valorPagto) throws ExcecaoEmpresaCreditadaInvalido, ExcecaoNumeroDocInvalido, ExcecaoDataPagamentoInvalido, ExcecaoDataVencimentoInvalido, ExcecaoValorInvalido {

		// Superclass validation runs first and may throw; the arrays are created only after it
		// succeeds.
		super(nEmpresaCreditada, nNumeroDoc, tipoPagto, nDataPagto, nDataVencimento, valorPagto);
		
		inicializaArrays();
		
	}

	public InformacoesPagamentoExtensivel(String nNumeroDoc) throws ExcecaoNumeroDocInvalido {
		super(nNumeroDoc);
		
		// Same array setup as the full constructor, so every accessor finds non-null arrays on an
		// object made this way.
		inicializaArrays();
	}



	/**
	 * The key joins the document number and the installment number as text: document "123" with
	 * installment 2 gives "1232", and with installment 0 gives "1230", so installments of one
	 * document get different keys.
	 */
	public Chave getChave() {
		
		return new ChaveString(this.getNumeroDoc()+this.getNumParcelas());
	}
	
	public String getChaveString(){
		return getChave().toString();
	}
	
	/**
	 * Starts from the superclass transfer object and adds each extended attribute only when it is
	 * set: references must be non-null and the two installment counts non-zero, so a count of 0
	 * leaves that field unset. Other slots, such as note number, discount, interest, platform and
	 * the authorizer data, aren't copied by this method.
	 */
	public DadoInformacoesPagamento getDado() {
		
		// Each holds the array its loop fetched last, so ObjectStore.fetch runs once per array
		// rather than once per element.
		CSIBigDecimal[] valorSeguroBuscado = null;
		String[] codigoSeguroBuscado = null;
		String[] centroCustoBuscado = null;
		
		DadoInformacoesPagamento d = super.getDado();   
		
		DadoClienteTransacao dclitran = new DadoClienteTransacao();

		// The client is converted only when it has a person; if building the ClienteTransacao
		// throws, the trace is printed, the result keeps no client, and the remaining fields are
		// still filled.
		if(getCliente() != null && getCliente().getPessoa() != null) {
			
			try {
				
				dclitran.setValor(new ClienteTransacao(getCliente().getPessoa()));   
				d.setCliente(dclitran);   
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		if (getCodigoPessoa() != null) {
			
			DadoCodigoPessoa dcp = new DadoCodigoPessoa();
			dcp.setValor(getCodigoPessoa());
			d.setCodigoPessoa(dcp); 
		}
		
		if (getTipoDespesa() != null) {
			
			DadoString dt = new DadoString();
			dt.setValor(getTipoDespesa());
			d.setTipoDespesa(dt);   
		} 
		
		if (getQtdParcela() != 0) {
			
	        DadoInt qparcela = new DadoInt();
	        qparcela.setValor(getQtdParcela());
	        d.setQtdParcelas(qparcela);
	    }
		
		if (getNumParcelas() != 0) {
			
	        DadoInt parcela = new DadoInt();
	        parcela.setValor(getNumParcelas());
	        d.setNumParcelas(parcela);
	    }
		
		if (getValorParcelas() != null) {
			
	        DadoCSIBigDecimal valorparcela = new DadoCSIBigDecimal();
	        valorparcela.setValor(getValorParcelas());
	        d.setValorParcelas(valorparcela);
	    }
		
		if (getCodigoSeguro() != null) {
			
	        DadoVetor codigoseguro = new DadoVetor();
	        Vector v = new Vector();

			// getCodigoSeguro is called again on every pass; the reference check fetches on the
			// first pass and again only if a later call returns a different array. Elements are
			// copied in order, null ones included.
			for (int i = 0; i < getCodigoSeguro().length; i++) {
				// Busca o array no ObjectStore apenas quando a referencia muda
				String[] codigos = getCodigoSeguro();
				if (codigos != codigoSeguroBuscado) {
		        	ObjectStore.fetch(codigos);
		        	codigoSeguroBuscado = codigos;
		        }
	        	
	        	v.add(codigos[i]);
	        }

			codigoseguro.setValor(v);
	        d.setCodigoSeguro(codigoseguro);
	    }
		
		if (getValorSeguro() != null) {
			
	        DadoVetor valorseguro = new DadoVetor();
	        Vector v = new Vector();

	        // Same per-reference fetch as the loop above; an empty array still sets an empty
	        // vector rather than leaving the field unset.
	        for (int i = 0; i < getValorSeguro().length; i++) {
				CSIBigDecimal[] valores = getValorSeguro();
				if (valores != valorSeguroBuscado) {
		        	ObjectStore.fetch(valores);
		        	valorSeguroBuscado = valores;
		        }
	        	
	        	v.add(valores[i]);
	        }

	        valorseguro.setValor(v);
	        d.setValorSeguro(valorseguro);
	    }
		
		if (getCentrosCusto() != null) {
			
	        DadoVetor seguro = new DadoVetor();
	        Vector v = new Vector();

	        // Same fetch pattern again; the vector built here goes into setCentrosCusto.
	        for (int i = 0; i < getCentrosCusto().length; i++) {

        		String[] centros = getCentrosCusto();
	        	if (centros != centroCustoBuscado) { 
		        	ObjectStore.fetch(centros);
		        	centroCustoBuscado = centros;
		        }
	        	v.add(centros[i]);
	        }
	        seguro.setValor(v);
	        d.setCentrosCusto(seguro);
		}
	
		return d;
	}
	
	/**
	 * When ODIObjectState has the bit with value 2 set, the object is marked dirty before the
	 * arrays are replaced, so the store records the new arrays. Any existing arrays are discarded,
	 * so all slots restart as null and 0.
	 */
	private void inicializaArrays() {
		
		if((super.ODIObjectState & 2) != 0) {
        	
        	ObjectStore.dirty(this);
        }
		
		// Sizes are the highest index constant plus one: 20 + 1 object slots and 4 + 1 long slots.
		atributosObject = new Object[21];
		atributosLong = new long[5];
	}

	/**
	 * The object fetch comes first so atributosLong is loaded before it is read; the array is then
	 * fetched on its own because it is a separate persistent object.
	 */
	public int getQtdParcela() {
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		long[] atributosLongBuscado = atributosLong;
		ObjectStore.fetch(atributosLongBuscado);  
		return (int) atributosLongBuscado[LONG_POS_QTDPARCELAS];
	}

	/**
	 * After the same object fetch, dirty marks the array as modified before the slot is written,
	 * so the store writes the change back.
	 */
	public void setQtdParcela(int i) {
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		long[] atributosLongAlterado = atributosLong;
		ObjectStore.dirty(atributosLongAlterado);  
		atributosLongAlterado[LONG_POS_QTDPARCELAS] = i;
	}

	public int getNumParcelas() {
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		long[] atributosLongBuscado = atributosLong;
		ObjectStore.fetch(atributosLongBuscado);  
		return (int) atributosLongBuscado[LONG_POS_NUMPARCELAS];
	}

	/**
	 * Also feeds getChave, so changing the installment number changes this record's key and key
	 * string.
	 */
	public void setNumParcelas(int i) {
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		long[] atributosLongAlterado = atributosLong;
		ObjectStore.dirty(atributosLongAlterado);  
		atributosLongAlterado[LONG_POS_NUMPARCELAS] = i;
	}
	
	public int getCodigoTipoVenda() {
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		long[] atributosLongBuscado = atributosLong;
		ObjectStore.fetch(atributosLongBuscado);  
		return (int) atributosLongBuscado[LONG_POS_CODIGO_TIPO_VENDA];
	}

	public void setCodigoTipoVenda(int i) {
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		long[] atributosLongAlterado = atributosLong;
		ObjectStore.dirty(atributosLongAlterado);  
		atributosLongAlterado[LONG_POS_CODIGO_TIPO_VENDA] = i;
	}
	
	public int getQtdVezesParcelamento() {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		long[] atributosLongBuscado = atributosLong;
		ObjectStore.fetch(atributosLongBuscado);  
		return (int) atributosLongBuscado[LONG_POS_QTD_VEZES_PARCELAMENTO];
	}

	public void setQtdVezesParcelamento(int i) {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		long[] atributosLongAlterado = atributosLong;
		ObjectStore.dirty(atributosLongAlterado);  
		atributosLongAlterado[LONG_POS_QTD_VEZES_PARCELAMENTO] = i;
	}
	
	public int getCodigoTipoCartao() {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		long[] atributosLongBuscado = atributosLong;
		ObjectStore.fetch(atributosLongBuscado);  
		return (int) atributosLongBuscado[LONG_POS_CODIGO_TIPO_CARTAO];
	}

	public void setCodigoTipoCartao(int i) {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		long[] atributosLongAlterado = atributosLong;
		ObjectStore.dirty(atributosLongAlterado);  
		atributosLongAlterado[LONG_POS_CODIGO_TIPO_CARTAO] = i;
	}
	
	/**
	 * An object slot never set returns null, since inicializaArrays fills the array with nulls.
	 */
	public CSIBigDecimal getValorParcelas(){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (CSIBigDecimal)objectArrayBuscado[OBJECT_POS_VALORPARCELAS];
	}
	
	public void setValorParcelas(CSIBigDecimal valor_parcelas){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_VALORPARCELAS] = valor_parcelas;
	}
	
	/**
	 * Returns the stored array itself, not a copy, so the caller and this object share its
	 * elements.
	 */
	public String[] getCodigoSeguro(){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String[])objectArrayBuscado[OBJECT_POS_CODIGOSEGURO];
	}
	
	/**
	 * Stores the caller's array reference; later changes the caller makes to its elements are seen
	 * through getCodigoSeguro.
	 */
	public void setCodigoSeguro(String[] codigos_seguros){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_CODIGOSEGURO] = codigos_seguros;
	}
	
	public CSIBigDecimal[] getValorSeguro(){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (CSIBigDecimal[])objectArrayBuscado[OBJECT_POS_VALORSEGURO];
	}
	
	public void setValorSeguro(CSIBigDecimal[] valores_seguros){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_VALORSEGURO] = valores_seguros;
	}
	
	public Data[] getDataVencimentoSeguro(){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (Data[])objectArrayBuscado[OBJECT_POS_DATA_VENC_SEGURO];
	}
	
	public void setDataVencimentoSeguro(Data[] vencimentoSeguro){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_DATA_VENC_SEGURO] = vencimentoSeguro;
	}
	
	public String[] getTipoPagamentoSeguro(){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String[])objectArrayBuscado[OBJECT_POS_TIPO_PAGTO_SEGURO];
	}
	
	public void setTipoPagamentoSeguro(String[] tipoPagamentoSeguro){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_TIPO_PAGTO_SEGURO] = tipoPagamentoSeguro;
	}
	
	public String[] getIdentificadorApoliceSeguro(){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String[])objectArrayBuscado[OBJECT_POS_IDENTIFICADOR_APOLICE];
	}
	
	public void setIdentificadorApoliceSeguro(String[] identificador){
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_IDENTIFICADOR_APOLICE] = identificador;
	}
	
	/** Recupera o cliente desta informacao
	 * 
	 * @return Cliente desta informacao.
	 */
	public Cliente getCliente() {
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (Cliente)objectArrayBuscado[OBJECT_POS_CLIENTE];
	}
	
	/** Atribui um cliente a esta informacao.
	 * 
	 * @param c Cliente a associar a esta informacao.
	 */
	public void setCliente(Cliente c) {
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_CLIENTE] = c;
	}
	
	public String[] getCentrosCusto(){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String[])objectArrayBuscado[OBJECT_POS_CENTRO_CUSTOS];
	}	
	
	public CodigoPessoa getCodigoPessoa(){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
   		Object[] objectArrayBuscado = atributosObject;
   		ObjectStore.fetch(objectArrayBuscado);  
   		return (CodigoPessoa)objectArrayBuscado[OBJECT_POS_CODIGO_PESSOA];
	}

	public String getTipoDespesa() {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String)objectArrayBuscado[OBJECT_POS_TIPO_DESPESA];
	}
	
	public void setCentrosCusto(String[] centros){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_CENTRO_CUSTOS] = centros;
	}
	
	public void setCodigoPessoa(CodigoPessoa clien){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_CODIGO_PESSOA] = clien;
	}
	
	public void setTipoDespesa(String tipoDespesa) {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_TIPO_DESPESA] = tipoDespesa;
	}
	
	public String getNumeroNota(){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String)objectArrayBuscado[OBJECT_POS_NUM_NOTA];
	}
	
	public String getNumeroSerie(){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String)objectArrayBuscado[OBJECT_POS_SERIE_NOTA];
	}
	
	public CSIBigDecimal getvalorDesconto() {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (CSIBigDecimal)objectArrayBuscado[OBJECT_POS_VALOR_DESCO];
	}

	public CSIBigDecimal getvalorJuros() {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (CSIBigDecimal)objectArrayBuscado[OBJECT_POS_VALOR_JUROS];
	}
	
	public String getCodCartaoBandeirado() {

		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String)objectArrayBuscado[OBJECT_POS_COD_CART_BANDEIRADO];
	}
	
	public CSIBigDecimal getValorRecebBand() {

		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (CSIBigDecimal)objectArrayBuscado[OBJECT_POS_VALOR_RECEB_BAND];
	}
	
	public void setNumeroNota(String valor){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado [OBJECT_POS_NUM_NOTA] = valor;
	}
	
	/**
	 * Writes the same slot that getNumeroSerie reads.
	 */
	public void setSerieNota(String valor){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado [OBJECT_POS_SERIE_NOTA] = valor;
	}
	
	public void setValorDesconto(CSIBigDecimal valor) {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado [OBJECT_POS_VALOR_DESCO] = valor;
	}

	public void setValorJuros(CSIBigDecimal valor) {
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado [OBJECT_POS_VALOR_JUROS] = valor;
	}
	
	public void setCodCartaoBandeirado(String valor){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado [OBJECT_POS_COD_CART_BANDEIRADO] = valor;
	}
	
	public void setValorRecebBand(CSIBigDecimal valor){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado [OBJECT_POS_VALOR_RECEB_BAND] = valor;
	}
	
	/**
	 * Plain in-memory value: no fetch is done, unlike the persistent getters.
	 */
	public int getNsuTrans() {
		return nsuTrans;
	}
	
	public int getNumeroCupomTrans() {
		return numeroCupomTrans;
	}
	
	public String getPlataforma(){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return (String)objectArrayBuscado[POS_OBJECT_PLATAFORMA];
	}
	
	public void setNsuTrans(int newNsu) {
		nsuTrans = newNsu;
	}
	
	/**
	 * Pairs with getNumeroCupomTrans and is separate from the persistent OBJECT_POS_CUPOM slot
	 * used by getCupom and setCupom.
	 */
	public void setNumeroCupom(int newNumero_cupom) {
		numeroCupomTrans = newNumero_cupom;
	}
	
	/**
	 * Writes the slot read by getPlataforma; getDado doesn't copy it.
	 */
	public void setPlataforma(String plataforma){
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado [POS_OBJECT_PLATAFORMA] = plataforma;
	}
	
	/**
	 * Sums the insurance values from zero: {10.00, 5.50} gives 15.50, and a null or empty array
	 * gives zero.
	 */
	public CSIBigDecimal getTotalSeguros() {
		
		CSIBigDecimal[] valorSegurosBuscado = null;
		
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		CSIBigDecimal total = CSIBigDecimal.getZero(); 
	
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		CSIBigDecimal[] valorSeguros = (CSIBigDecimal[])objectArrayBuscado[OBJECT_POS_VALORSEGURO];
		if (valorSeguros != null) {
			for (int i = 0; i < valorSeguros.length; i++) {
	        	// valorSeguros is read once before the loop, so this check is true only on the
	        	// first pass and the array is fetched exactly once.
	        	if (valorSeguros != valorSegurosBuscado) {
	        		ObjectStore.fetch(valorSeguros);
	        		valorSegurosBuscado = valorSeguros;
	        	}
				total = total.add(valorSeguros[i]);
	        }
		}
		
		return total;
	}

	/**
	 * Set independently of the insurance arrays, so nothing here keeps it equal to their length.
	 */
	public int getQuantidadeSeguros() {
		return quantidadeSeguros;
	}

	public void setQuantidadeSeguros(int quantidadeSeguros) {
		this.quantidadeSeguros = quantidadeSeguros;
	}

	public String getNsuAutorizador() {

		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);  
		return((String)objectArrayBuscado[OBJECT_POS_NSU_AUTORIZADOR]);
	}

	public void setNsuAutorizador(String nsuAutorizador) {

		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);  
		objectArrayAlterado[OBJECT_POS_NSU_AUTORIZADOR] = nsuAutorizador;
	}

	public String getCupom() {

		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);
		return((String)objectArrayBuscado[OBJECT_POS_CUPOM]);
	}


	public void setCupom(String cupom) {

		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);
		objectArrayAlterado[OBJECT_POS_CUPOM] = cupom;
	}

	public String getDataAutorizador() {

		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] objectArrayBuscado = atributosObject;
		ObjectStore.fetch(objectArrayBuscado);
		return((String)objectArrayBuscado[OBJECT_POS_DATA_AUTORIZADOR]);
	}


	public void setDataAutorizador(String dataAutorizador) {

		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);
		objectArrayAlterado[OBJECT_POS_DATA_AUTORIZADOR] = dataAutorizador;
	}

	/**
	 * Pairs with getValorTaxaCobranca, which returns zero for a slot never set.
	 */
	public void setValorTaxaCobranca(CSIBigDecimal valorTaxaCobranca){

		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		Object[] objectArrayAlterado = atributosObject;
		ObjectStore.dirty(objectArrayAlterado);
		objectArrayAlterado [OBJECT_POS_VALOR_TAXA_COBRANCA] = valorTaxaCobranca;
	}

	/**
	 * Never returns null: an unset slot is filled with CSIBigDecimal.ZERO and marked dirty, so a
	 * read can change stored state, and any Throwable inside the try, including a failed array
	 * fetch, yields ZERO instead.
	 */
	public CSIBigDecimal getValorTaxaCobranca(){

		CSIBigDecimal retorno = null;
		
		if (super.ODIObjectState < 0)  ObjectStore.fetch(this);
		try{
			Object[] objectArrayBuscado = atributosObject;
			ObjectStore.fetch(objectArrayBuscado); 
			
			if(objectArrayBuscado[OBJECT_POS_VALOR_TAXA_COBRANCA]==null){
				
				Object[] objectArrayAlterado = atributosObject;
				ObjectStore.dirty(objectArrayAlterado);  
				objectArrayAlterado[OBJECT_POS_VALOR_TAXA_COBRANCA] = CSIBigDecimal.ZERO;				
			}
			
			// The array is fetched again before the read so the returned value reflects the slot
			// just written.
			Object[] objectArrayRecarregado = atributosObject;
			ObjectStore.fetch(objectArrayRecarregado); 
			
			retorno =(CSIBigDecimal)objectArrayRecarregado[OBJECT_POS_VALOR_TAXA_COBRANCA];
			
		}catch (Throwable e) {
			retorno = CSIBigDecimal.ZERO;
		}
		return retorno;
	}
	
	/**
	 * Loads the three arrays from generic-object fields 1 to 3, the same numbers flushContents
	 * writes, before the superclass loads its own fields.
	 */
	@Override
	public void initializeContents(GenericObject object) {
		
		atributosBoolean = (boolean[])object.getArrayField(1, myOdiClassInfoInstance);
		atributosLong = (long[])object.getArrayField(2, myOdiClassInfoInstance);
		atributosObject = (Object[])object.getArrayField(3, myOdiClassInfoInstance);
		
		super.initializeContents(object);
		
	}
	
	/**
	 * Writes the arrays under the same field numbers initializeContents reads; the transient
	 * fields aren't written.
	 */
	@Override
	public void flushContents(GenericObject object) {
		
		object.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
		object.setArrayField(2, atributosLong, myOdiClassInfoInstance);
		object.setArrayField(3, atributosObject, myOdiClassInfoInstance);
		
		super.flushContents(object);

	}
	
	/**
	 * Drops the array references along with the superclass state; the transient fields keep their
	 * values.
	 */
	@Override
	public void clearContents() {
		
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;

		super.clearContents();
	}

	/**
	 * Creates no arrays; they are assigned when initializeContents runs.
	 */
	public InformacoesPagamentoExtensivel(ClassInfo info) {
		super(info);
	}

}
