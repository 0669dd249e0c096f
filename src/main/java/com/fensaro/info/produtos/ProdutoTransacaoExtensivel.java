/*
 * Extends the transaction product with fiscal attributes kept in positional arrays. NCM and CST
 * sit in a long array. The other values sit in an Object array at fixed index constants: tax
 * percentages, PIS and COFINS rates and CSTs, CFOP, CEST, kit flag, NOP code, IMEI entry
 * indicator, printed-code indicator and origin type. Every accessor first fetches the product when
 * ODIObjectState is negative, then fetches or dirties the array itself before touching one slot.
 * Most getters fall back to 0, null or a default string when the read throws, and the two newest
 * slots are guarded by length checks. initializeContents, flushContents and clearContents move the
 * three arrays between the fields and the store's GenericObject.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe de informação de produto na transação, com atributos adicionais armazenados em arrays: long (ncm, cst) e
 * Object (demais atributos).
 */

public class ProdutoTransacaoExtensivel extends ProdutoTransacao {

	private static final long serialVersionUID = 8446541364307081581L;

	/**
	 * Not allocated by either constructor; it is only loaded from the store, written back and
	 * cleared along with the other two arrays.
	 */
	private boolean[] atributosBoolean;
	/**
	 * Indexed by the LONG_POS_* constants and allocated with TAMANHO_ARRAY_LONG slots, so a new
	 * long attribute needs both a new index and a larger size.
	 */
	private long[] atributosLong;
	/**
	 * Indexed by the OBJECT_POS_* constants; slots hold CSIBigDecimal or String values, and each
	 * getter casts its slot to the expected type.
	 */
	private Object[] atributosObject;

	/**
	 * Slot positions in atributosLong; each must stay below TAMANHO_ARRAY_LONG because the meaning
	 * of a stored element depends only on its position.
	 */
	private static final int LONG_POS_NCM = 0;
	private static final int LONG_POS_CST = 1;

	/**
	 * Slot positions in atributosObject, running from 0 to 14; an index must never be reused for
	 * another attribute, because stored arrays keep their values by position.
	 */
	private static final int OBJECT_POS_INDICADOR_CODIGO_IMPRESSO = 0;
	private static final int OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO = 1;
	private static final int OBJECT_POS_TIPO_ORIGEM = 2;
	private static final int OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_FED = 3;
	private static final int OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_EST = 4;
	private static final int OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_MUN = 5;
	private static final int OBJECT_POS_ALIQUOTA_PIS = 6;
	private static final int OBJECT_POS_ALIQUOTA_COFINS = 7;
	private static final int OBJECT_POS_CFOP = 8;
	private static final int OBJECT_POS_CST_PIS = 9;
	private static final int OBJECT_POS_CST_COFINS = 10;
	private static final int OBJECT_POS_FLAG_KIT = 11;
	private static final int OBJECT_POS_COD_CEST = 12;
	private static final int OBJECT_POS_COD_NOP = 13;
	private static final int OBJECT_POS_IND_DIGITACAO_IMEI = 14;

	// tamanhos dos arrays de atributos
	private static final int TAMANHO_ARRAY_LONG = 2;
	/**
	 * Must equal the highest OBJECT_POS_* index plus one (14 + 1 = 15); setIndDigitacaoIMEI
	 * compares the stored array length against this size directly.
	 */
	private static final int TAMANHO_ARRAY_OBJECT = 15;

	/**
	 * Class metadata looked up by name once when the class loads, and passed to every
	 * getArrayField and setArrayField call.
	 */
	static ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ProdutoTransacaoExtensivel");
	}

	/**
	 * Builds the product through the superclass, then allocates empty attribute arrays, so every
	 * long slot starts at 0 and every object slot at null.
	 */
	public ProdutoTransacaoExtensivel(CodGeral cod, String codAutomacao, CSIBigDecimal custoUniatario, String descrCompleta,
			EmbalagemQuantidadeTransacao embCompra, EmbalagemQuantidadeTransacao embVenda, CSIBigDecimal margemTeorica, Chave merc,
			CSIBigDecimal percTributacao, CSIBigDecimal precoCusto, CSIBigDecimal precoVenda, CSIBigDecimal qtdeUnitaria,
			ColecaoConstante tiposEntrega, String entrada) throws ExcecaoCodigoInvalido, ExcecaoEmbalagemQuantidadeInvalida {

		super(cod, codAutomacao, custoUniatario, descrCompleta, embCompra, embVenda, margemTeorica, merc, percTributacao,
				precoCusto, precoVenda, qtdeUnitaria, tiposEntrega, entrada);
		this.inicializaArrays();
	}

	/**
	 * The dirty call comes before the arrays are replaced, so the store registers the product as
	 * changed whenever bit 2 of ODIObjectState is set; atributosBoolean is left as it was.
	 */
	private void inicializaArrays() {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		atributosLong = new long[TAMANHO_ARRAY_LONG];
		atributosObject = new Object[TAMANHO_ARRAY_OBJECT];
	}

	/**
	 * Used by ProdutoTransacaoExtensivelClassInfo.create; it allocates no arrays because
	 * initializeContents fills them from the stored GenericObject.
	 */
	public ProdutoTransacaoExtensivel(ClassInfo myClass) {
		super(myClass);
	}

	/**
	 * Recupera o NCM pertencente ao produto
	 * 
	 * @return long
	 */
	public long getNCM() {
		// Any exception is swallowed and reported as NCM 0, so callers cannot tell an unset NCM
		// from a failed read.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);
			
			long[] temp = atributosLong;
			ObjectStore.fetch(temp);

			return temp[LONG_POS_NCM];
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Atualiza NCM para o produto 
	 * @param ncm
	 */
	public void setNCM(long ncm) {
		// The array, not only the product, is passed to dirty before the element is written; any
		// failure is ignored and the new NCM is silently dropped.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			long[] temp = atributosLong;
			ObjectStore.dirty(temp);

			temp[LONG_POS_NCM] = ncm;
		} catch (Exception e) {
		}
	}

	/**
	 * Atualiza o CST do produto
	 * @param valor
	 */
	public void setCST(long valor) {
		// Unlike setNCM, nothing is caught here, so a failure from fetch, dirty or the array write
		// reaches the caller.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		long[] temp = atributosLong;
		ObjectStore.dirty(temp);

		temp[LONG_POS_CST] = valor;
	}

	/**
	 * CST (Código da Situação Tributária)
	 */
	public long getCST() {

		// Starts at 0, so an array stored with fewer than two slots yields 0 through the caught
		// ArrayIndexOutOfBoundsException; other exceptions propagate.
		long cst = 0;
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			long[] temp = atributosLong;
			ObjectStore.fetch(temp);

			cst = temp[LONG_POS_CST];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return cst;
	}

	public void setPercentualImpostoMedio(CSIBigDecimal valor) {
		// The write is the last step, so a failure before it leaves the previous value in place
		// without notice.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO] = valor;
		} catch (Exception e) {
		}

	}

	/**
	 * The product fetch sits outside the try, so only an out-of-range index is absorbed and turned
	 * into null; an empty slot also returns null.
	 */
	public CSIBigDecimal getPercentualImpostoMedio() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal percentualImpostoMedio = null;

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			percentualImpostoMedio = (CSIBigDecimal) temp[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return percentualImpostoMedio;
	}

	/**
	 * Tipo de origem da mercadoria
	 */
	public void setTipoOrigem(String valor) {
		// Failures are logged through CSIDebug instead of being thrown.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_TIPO_ORIGEM] = valor;
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	public String getTipoOrigem() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		// The "0" default survives only when the read throws, for example on an array shorter than
		// three slots; an empty slot returns null, not "0".
		String tipoOrigem = "0";
		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			tipoOrigem = (String) temp[OBJECT_POS_TIPO_ORIGEM];
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return tipoOrigem;
	}

	/**
	 * Indicador de código impresso do produto.
	 */
	public String getIndicadorCodigoImpresso() {
		// Returns the String at slot 0 only when that slot is non-null; an empty slot or any
		// exception leaves the result null.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		String retorno = null;
		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			if (temp[OBJECT_POS_INDICADOR_CODIGO_IMPRESSO] != null) {
				temp = atributosObject;
				ObjectStore.fetch(temp);
				retorno = (String) temp[OBJECT_POS_INDICADOR_CODIGO_IMPRESSO];
			}
		} catch (Exception ex) {
		}

		return retorno;
	}

	/**
	 * Seta o indicador de código impresso do produto.
	 */
	public void setIndicadorCodigoImpresso(String newValor) {
		// Exceptions are discarded silently, unlike setTipoOrigem, which logs them.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);
			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);
			temp[OBJECT_POS_INDICADOR_CODIGO_IMPRESSO] = newValor;

		} catch (Exception ex) {
		}

	}

	/**
	 * Seta a % Imposto Medio Federal
	 * 
	 * @param valor
	 *            Novo valor da % Imposto Medio Federal do Produto
	 */
	public void setPercentualImpostoMedioFederal(CSIBigDecimal valor) {
		// Same write pattern as setPercentualImpostoMedio, targeting slot 3; failures are ignored.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_FED] = valor;
		} catch (Exception e) {
		}
	}

	/**
	 * % Imposto Medio Federal
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getPercentualImpostoMedioFederal() {
		// Reads slot 3; only an out-of-range index is caught, giving null.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal percentualImpostoMedioFederal = null;

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			percentualImpostoMedioFederal = (CSIBigDecimal) temp[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_FED];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return percentualImpostoMedioFederal;
	}

	/**
	 * Seta a % Imposto Medio Estadual
	 * 
	 * @param newValor
	 *            Novo valor da % Imposto Medio Estadual do Produto
	 */
	public void setPercentualImpostoMedioEstadual(CSIBigDecimal newValor) {
		// Writes slot 4; any exception is discarded.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_EST] = newValor;

		} catch (Exception ex) {
		}

	}

	/**
	 * Percentual medio de imposto estadual
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getPercentualImpostoMedioEstadual() {
		// Reads slot 4; a short array or an empty slot both give null.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal percentualImpostoMedioEstadual = null;

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			percentualImpostoMedioEstadual = (CSIBigDecimal) temp[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_EST];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return percentualImpostoMedioEstadual;
	}

	/**
	 * Percentual medio de imposto municipal
	 */
	public void setPercentualImpostoMedioMunicipal(CSIBigDecimal valor) {
		// Writes slot 5; any exception is discarded.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_MUN] = valor;
		} catch (Exception e) {
		}

	}

	/**
	 * Reads slot 5; a short array or an empty slot both give null.
	 */
	public CSIBigDecimal getPercentualImpostoMedioMunicipal() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal percentualImpostoMedioMunicipal = null;

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			percentualImpostoMedioMunicipal = (CSIBigDecimal) temp[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_MUN];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return percentualImpostoMedioMunicipal;
	}

	/**
	 * Percentual padrão de PIS
	 */
	public void setAliquotaPis(CSIBigDecimal valor) {
		// Writes slot 6; any exception is discarded.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_ALIQUOTA_PIS] = valor;
		} catch (Exception e) {
		}
	}

	/**
	 * Reads slot 6; only an out-of-range index is caught, giving null.
	 */
	public CSIBigDecimal getAliquotaPis() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal aliquotaPis = null;

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			aliquotaPis = (CSIBigDecimal) temp[OBJECT_POS_ALIQUOTA_PIS];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return aliquotaPis;
	}

	/**
	 * Percentual padrão de COFINS
	 */
	public void setAliquotaCofins(CSIBigDecimal valor) {
		// Writes slot 7; any exception is discarded.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_ALIQUOTA_COFINS] = valor;
		} catch (Exception e) {
		}
	}

	/**
	 * Reads slot 7; only an out-of-range index is caught, giving null.
	 */
	public CSIBigDecimal getAliquotaCofins() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal aliquotaCofins = null;

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			aliquotaCofins = (CSIBigDecimal) temp[OBJECT_POS_ALIQUOTA_COFINS];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return aliquotaCofins;
	}

	/**
	 * Código fiscal da operação
	 */
	public void setCfop(String valor) {
		// Writes slot 8; failures are logged through CSIDebug.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_CFOP] = valor;
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	public String getCfop() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		// The "" default is kept only when the read throws; an empty slot returns null.
		String cfop = "";

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			cfop = (String) temp[OBJECT_POS_CFOP];
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return cfop;
	}

	/**
	 * CST de PIS
	 */
	public void setCstPis(String valor) {
		// Writes slot 9; failures are logged through CSIDebug.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_CST_PIS] = valor;
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	public String getCstPis() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		// The "" default is kept only when the read throws; an empty slot returns null.
		String cstPis = "";

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			cstPis = (String) temp[OBJECT_POS_CST_PIS];
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return cstPis;
	}

	/**
	 * CST de COFINS
	 */
	public void setCstCofins(String valor) {
		// Writes slot 10; failures are logged through CSIDebug.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_CST_COFINS] = valor;
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	public String getCstCofins() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		// The "0" default is kept only when the read throws; an empty slot returns null.
		String cstCofins = "0";

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			cstCofins = (String) temp[OBJECT_POS_CST_COFINS];
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return cstCofins;
	}

	/**
	 * Flag que identifica se o produto é considerado Kit
	 */
	public void setFlagKit(String valor) {
		// Writes slot 11; failures are logged through CSIDebug.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_FLAG_KIT] = valor;
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	public String getFlagKit() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		// The "" default is kept only when the read throws; an empty slot returns null.
		String flagKit = "";

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			flagKit = (String) temp[OBJECT_POS_FLAG_KIT];
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return flagKit;
	}

	/**
	 * Código CEST do produto
	 */
	public void setCodCest(String valor) {
		// Writes slot 12; failures are logged through CSIDebug.
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);

			temp[OBJECT_POS_COD_CEST] = valor;
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	public String getCodCest() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		// The "" default is kept only when the read throws; an empty slot returns null.
		String codCest = "";

		try {
			Object[] temp = atributosObject;
			ObjectStore.fetch(temp);
			codCest = (String) temp[OBJECT_POS_COD_CEST];
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return codCest;
	}
	
	/**
	 * Recupera o código de natureza de operação do produto
	 */
	public String getCodigoNOP() {
		if (ODIObjectState < 0)
	        ObjectStore.fetch(this);
    
    	// Reads slot 13 only when the array exists and has at least 14 elements (length - 1 >=
    	// 13); otherwise it returns "". Nothing is caught, so an empty slot returns null and a
    	// fetch failure reaches the caller.
    	if ((atributosObject != null) && ((int)(atributosObject.length - 1) >= OBJECT_POS_COD_NOP)) {
    	    Object[] temp = atributosObject;
 			ObjectStore.fetch(temp);
 			return (String)temp[OBJECT_POS_COD_NOP];
    	}
    	return "";
	}
	
	/**
	 * Atualiza o código de natureza de operação para o produto
	 * @param newValor
	 */
	public void setCodigoNOP(String newValor) {
		if (ODIObjectState < 0)
	        ObjectStore.fetch(this);

		// Writes only when the array has at least 14 slots; on a shorter array the new value is
		// dropped without any signal.
		if (atributosObject.length >= OBJECT_POS_COD_NOP + 1) {
			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);
			temp[OBJECT_POS_COD_NOP] = newValor;
		}
	}
	
	/**
	 * Recupera o flag que fala se a digitação do IMEI do produto é obrigatória para a produto
	 */
	public String getIndDigitacaoIMEI() {
		if (ODIObjectState < 0) {
	        ObjectStore.fetch(this);
		}
    
		// Same guard as getCodigoNOP, applied to slot 14: the array needs at least 15 elements,
		// else "" is returned.
		if (atributosObject != null 
			&& (atributosObject.length - 1) >= OBJECT_POS_IND_DIGITACAO_IMEI) {
    	    Object[] temp = atributosObject;
 			ObjectStore.fetch(temp);
 			return (String)temp[OBJECT_POS_IND_DIGITACAO_IMEI];
    	}
    	return "";
	}
	
	
	public void setIndDigitacaoIMEI(String newValor) {
		if (ODIObjectState < 0)
	        ObjectStore.fetch(this);
		// A length of 15 equals OBJECT_POS_IND_DIGITACAO_IMEI + 1, so a shorter stored array
		// ignores the write.
		if (atributosObject.length >= TAMANHO_ARRAY_OBJECT) {
			Object[] temp = atributosObject;
			ObjectStore.dirty(temp);
			temp[OBJECT_POS_IND_DIGITACAO_IMEI] = newValor;
		}
	}
	
    
	/**
	 * Field numbers 1, 2 and 3 follow the order atributosBoolean, atributosLong, atributosObject
	 * in the ClassInfo field list; the superclass then loads its own fields.
	 */
	public void initializeContents(GenericObject userData) {
		atributosBoolean = (boolean[]) userData.getArrayField(1, myOdiClassInfoInstance);
		atributosLong = (long[]) userData.getArrayField(2, myOdiClassInfoInstance);
		atributosObject = (Object[]) userData.getArrayField(3, myOdiClassInfoInstance);

		super.initializeContents(userData);
	}

	/**
	 * Mirrors initializeContents; both methods must use the same field numbers, or values would be
	 * written to one field and read from another.
	 */
	public void flushContents(GenericObject userData) {
		userData.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
		userData.setArrayField(2, atributosLong, myOdiClassInfoInstance);
		userData.setArrayField(3, atributosObject, myOdiClassInfoInstance);
		super.flushContents(userData);
	}

	/**
	 * Drops all three array references before the superclass clears its own fields.
	 */
	public void clearContents() {
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;

		super.clearContents();
	}
}
