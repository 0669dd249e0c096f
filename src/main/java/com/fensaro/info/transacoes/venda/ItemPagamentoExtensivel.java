/*
 * Adds eight extra payment attributes to ItemPagamento, each kept at a fixed slot index in one
 * persistent Object array rather than in its own field. Every accessor first fetches this object
 * when ODIObjectState is negative. It then fetches the array before a read or marks it dirty
 * before a write. getDado adds each non-null slot to the superclass's export. The three
 * persistence hooks move the arrays to and from the stored form.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ItemPagamentoExtensivel extends ItemPagamento {

	private static final long serialVersionUID = 3978990963857504050L;

	/**
	 * Indexed by the POS_ constants. The constructor creates it with eight slots, but an array
	 * loaded from the store can have any length, so some getters check the length before reading.
	 */
	private Object[] atributosObject;

	private long[] atributosLong;

	private boolean[] atributosBoolean;

	/**
	 * Slot indices 0–7, matching the eight entries filled by inicializaAtributos; changing a value
	 * would make existing stored arrays be read under the wrong attribute.
	 */
	private static final int POS_COD_SEGURO = 0;
	
	private static final int POS_VALOR_SEGURO = 1;
	
	private static final int POS_VENDEDOR_SEGURO = 2;
	
	private static final int POS_TROCO_RECEBIMENTO = 3;
	
	private static final int POS_CODIGO_EVENTO_MANUAL = 4;
	
	private static final int POS_IND_CARTAO_BANDEIRADO = 5;

	private static final int POS_CHAPA_AUTORIZADOR = 6;

	private static final int POS_NOME_AUTORIZADOR = 7;
	
	public ItemPagamentoExtensivel() {
	}

	/**
	 * After the base item is set up, every slot gets a non-null default, so a newly built item
	 * starts with no null attribute.
	 */
	public ItemPagamentoExtensivel(String nsu, Hora hora,
			Recebimento recebimento) throws ExcecaoStringInvalido, ExcecaoHoraInvalida,
			ExcecaoRecebimentoInvalido {
		super(nsu, hora, recebimento);
		inicializaAtributos();
	}

	public String getCodigoSeguro() {
		// The negative-state fetch makes atributosObject refer to the stored array; the array is
		// then fetched on its own, as a separate stored object.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.fetch(this.atributosObject);
		return (String) this.atributosObject[POS_COD_SEGURO];
	}

	public void setCodigoSeguro(String codigoSeguro) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Only the array's contents change, so the array is marked dirty rather than this object.
		// There is no length check, so the slot must already exist or the write throws
		// ArrayIndexOutOfBoundsException.
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_COD_SEGURO] = codigoSeguro;
	}

	public CSIBigDecimal getValorSeguro() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.fetch(this.atributosObject);
		return (CSIBigDecimal) this.atributosObject[POS_VALOR_SEGURO];
	}

	public void setValorSeguro(CSIBigDecimal valorSeguro) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_VALOR_SEGURO] = valorSeguro;
	}
	
	public CSIBigDecimal getTrocoRecebimento() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.fetch(this.atributosObject);
		return (CSIBigDecimal) this.atributosObject[POS_TROCO_RECEBIMENTO];
	}

	public void setTrocoRecebimento(CSIBigDecimal trocoRecebimento) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_TROCO_RECEBIMENTO] = trocoRecebimento;
	}	
	
	public String getCodigoEventoManual() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Returns null instead of reading when the array has fewer than five slots; for example, a
		// length-4 array holds only slots 0–3.
		if (this.atributosObject.length >= POS_CODIGO_EVENTO_MANUAL + 1) {
			ObjectStore.fetch(this.atributosObject);
			return (String) this.atributosObject[POS_CODIGO_EVENTO_MANUAL];
		}
		return null;
	}

	public void setCodigoEventoManual(String codigoEventoManual) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_CODIGO_EVENTO_MANUAL] = codigoEventoManual;
	}	
	
	public String getIndCartaoBandeirado() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Also tolerates a null array. With length 5, slot 5 is absent and null is returned; with
		// length 8 the slot is read.
		if (this.atributosObject != null && this.atributosObject.length > POS_IND_CARTAO_BANDEIRADO) {
			ObjectStore.fetch(this.atributosObject);
			// The slot may hold a CSIBigDecimal, which is converted with toString, even though the
			// setter only ever stores a String.
			if(this.atributosObject[POS_IND_CARTAO_BANDEIRADO] instanceof CSIBigDecimal){
				return ((CSIBigDecimal) this.atributosObject[POS_IND_CARTAO_BANDEIRADO]).toString();	
			} else {
				return (String) this.atributosObject[POS_IND_CARTAO_BANDEIRADO];
			}
		}
		return null;
	}

	public void setIndCartaoBandeirado(String indCartaoBandeirado) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_IND_CARTAO_BANDEIRADO] = indCartaoBandeirado;
	}	
	
	public String getChapaAutorizador() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (this.atributosObject != null && this.atributosObject.length > POS_CHAPA_AUTORIZADOR) {
			ObjectStore.fetch(this.atributosObject);
			return (String) this.atributosObject[POS_CHAPA_AUTORIZADOR];
		}
		return null;
	}

	public void setChapaAutorizador(String chapaAutorizador) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_CHAPA_AUTORIZADOR] = chapaAutorizador;
	}	
	
	public String getNomeAutorizador() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// length >= 8 is the same test as length > 7, and an array built by the constructor passes
		// it.
		if (this.atributosObject != null && this.atributosObject.length >= POS_NOME_AUTORIZADOR + 1) {
			ObjectStore.fetch(this.atributosObject);
			return (String) this.atributosObject[POS_NOME_AUTORIZADOR];
		}
		return null;
	}

	public void setNomeAutorizador(String nomeAutorizador) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_NOME_AUTORIZADOR] = nomeAutorizador;
	}		

	public String getVendedorSeguro() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.fetch(this.atributosObject);
		return (String) this.atributosObject[POS_VENDEDOR_SEGURO];
	}

	public void setVendedorSeguro(String vendedorSeguro) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_VENDEDOR_SEGURO] = vendedorSeguro;
	}

	/**
	 * Each getter runs twice, once for the null test and once to copy its value. Because the
	 * constructor defaults are non-null, a newly built item exports all eight attributes,
	 * including the empty ones.
	 */
	public DadoEventoTransacao getDado() {
		DadoItemPagamento dados = (DadoItemPagamento)super.getDado();
		if (getCodigoSeguro() != null) {
			DadoString dadoCodSeguro = new DadoString();
			dadoCodSeguro.setValor(getCodigoSeguro());
			dados.setCodigoSeguro(dadoCodSeguro);
		}
		if (getValorSeguro() != null) {
			DadoCSIBigDecimal dadoValorSeguro = new DadoCSIBigDecimal();
			dadoValorSeguro.setValor(getValorSeguro());
			dados.setValorSeguro(dadoValorSeguro);
		}
		if (getVendedorSeguro() != null) {
			DadoString dadoVendedorSeguro = new DadoString();
			dadoVendedorSeguro.setValor(getVendedorSeguro());
			dados.setVendedorSeguro(dadoVendedorSeguro);
		}
		if (getTrocoRecebimento() != null) {
			DadoCSIBigDecimal dadoTrocoRecebimento = new DadoCSIBigDecimal();
			dadoTrocoRecebimento.setValor(getTrocoRecebimento());
			dados.setTrocoRecebimento(dadoTrocoRecebimento);
		}		
		if (getCodigoEventoManual() != null) {
			DadoString dadoCodigoEventoManual = new DadoString();
			dadoCodigoEventoManual.setValor(getCodigoEventoManual());
			dados.setCodigoEventoManual(dadoCodigoEventoManual);
		}		
		if (getIndCartaoBandeirado() != null) {
			DadoString dadoIndCartaoBandeirado = new DadoString();
			dadoIndCartaoBandeirado.setValor(getIndCartaoBandeirado());
			dados.setIndCartaoBandeirado(dadoIndCartaoBandeirado);			
		}
		if (getNomeAutorizador() != null) {
			DadoString dadoNomeAutorizador = new DadoString();
			dadoNomeAutorizador.setValor(getNomeAutorizador());
			dados.setNomeAutorizador(dadoNomeAutorizador);			
		}
		if (getChapaAutorizador() != null) {
			DadoString dadoChapaAutorizador = new DadoString();
			dadoChapaAutorizador.setValor(getChapaAutorizador());
			dados.setChapaAutorizador(dadoChapaAutorizador);			
		}		
		return dados;
	}

	/**
	 * Replaces atributosObject with a new eight-slot array. String slots get empty strings and
	 * amount slots get CSIBigDecimal.ZERO.
	 */
	private void inicializaAtributos() {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.atributosObject = new Object[8];
		ObjectStore.dirty(this.atributosObject);
		this.atributosObject[POS_COD_SEGURO] = "";
		this.atributosObject[POS_VALOR_SEGURO] = CSIBigDecimal.ZERO;
		this.atributosObject[POS_VENDEDOR_SEGURO] = "";
		this.atributosObject[POS_TROCO_RECEBIMENTO] = CSIBigDecimal.ZERO;
		this.atributosObject[POS_CODIGO_EVENTO_MANUAL] = "";
		this.atributosObject[POS_IND_CARTAO_BANDEIRADO] = "";
		this.atributosObject[POS_CHAPA_AUTORIZADOR] = "";
		this.atributosObject[POS_NOME_AUTORIZADOR] = "";		
	}

    static ClassInfo  myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel" );

	/**
	 * The numbers 1, 2 and 3 are positions in the field list of ItemPagamentoExtensivelClassInfo
	 * and must follow its order. The superclass then loads its own fields.
	 */
	public void initializeContents( GenericObject gob )
	{
	        ClassInfo ci = myOdiClassInfoInstance;

	        atributosObject = (java.lang.Object [])gob.getArrayField( 1 , ci );

	        atributosLong = (long [])gob.getArrayField( ( 1 + 1 ) , ci );

	        atributosBoolean = (boolean [])gob.getArrayField( ( ( 1 + 1 ) + 1 ) , ci );

	        super.initializeContents( gob );
	}

	/**
	 * Writes the arrays back under the same field numbers used for loading, then lets the
	 * superclass write its fields.
	 */
	public void flushContents( GenericObject gob )
	{
	        ClassInfo ci = myOdiClassInfoInstance;

	        gob.setArrayField( 1 , atributosObject , ci );

	        gob.setArrayField( ( 1 + 1 ) , atributosLong , ci );

	        gob.setArrayField( ( ( 1 + 1 ) + 1 ) , atributosBoolean , ci );

	        super.flushContents( gob );
	}

	public void clearContents()
	{
	        atributosObject = null;

	        atributosLong = null;

	        atributosBoolean = null;

	        super.clearContents();
	}

	/**
	 * Used by ItemPagamentoExtensivelClassInfo.create to build an empty instance for the store to
	 * fill through initializeContents. It skips inicializaAtributos.
	 */
	public ItemPagamentoExtensivel( ClassInfo ci )
	{
	        super( ci );
	}
}
