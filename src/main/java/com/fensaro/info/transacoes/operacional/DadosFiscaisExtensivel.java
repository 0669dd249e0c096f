package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Keeps its fiscal fields in three positional arrays instead of one field per value, so values can
 * be added by giving them a new index without changing the persisted field layout. Each slot is
 * read and written only through its own getter and setter.
 */
public class DadosFiscaisExtensivel extends DadosFiscaisComNumeroSerieECF {

	private static final long serialVersionUID = 3544951047983477298L;
	
	/* Constantes para as posições dos atributos Object dentro de seu array */
	private static final int OBJECT_POS_VLR_ITENS_CANC_DIA = 0;

	private static final int OBJECT_POS_VLR_VENDA_LIQUIDO = 1;

	private static final int OBJECT_POS_ID_MODELO_ECF = 2;

	private static final int OBJECT_POS_VLR_ACRESCIMO_ISS = 3;

	private static final int OBJECT_POS_VLR_ACRESCIMO_ICMS = 4;

	private static final int OBJECT_POS_VLR_TROCO_DIA = 5;

	private static final int OBJECT_POS_ACUMULADOR_CANC = 6;

	private static final int OBJECT_POS_INFO_TOTAIS_NAO_FISCAIS = 7;

	private static final int OBJECT_POS_INFO_TOTAIS_FORMAS_PAGTO = 8;
	
	private static final int OBJECT_POS_TIPO_ECF = 9;
	
	private static final int OBJECT_POS_MARCA_ECF = 10;
	
	private static final int OBJECT_POS_VERSAO_FIRMWARE = 11;
	
	private static final int OBJECT_POS_DATA_HORA_FIRMWARE = 12;
	
	private static final int OBJECT_POS_MF_ADICIONAL = 13;
	
	private static final int OBJECT_POS_DESCONTO_ISSQN = 14;
	
	private static final int OBJECT_POS_CNPJ_USUARIO = 15;
	
	private static final int OBJECT_POS_IE_USUARIO = 16;
	
	private static final int OBJECT_POS_COD_NACIONAL_ECF = 17;
	
	private static final int OBJECT_POS_VERSAO_COMPONENTE = 18;
	
	private static final int OBJECT_POS_CANC_ICMS = 19;
	
    private static final int OBJECT_POS_CANC_ISS = 20;

    private static final int OBJECT_POS_DESCONTO_ICMS = 21;

	/* Arrays */
	private boolean[] atributosBoolean;

	private long[] atributosLong;

	private Object[] atributosObject;

	/* Constantes para as posições dos atributos Long dentro de seu array */
	private static final int LONG_POS_QTD_ITENS_CANC_DIA = 0;

	private static final int LONG_POS_QTD_DESCONTOS_DIA = 1;

	private static final int LONG_POS_QTD_ACRESCIMO_ISS = 2;

	private static final int LONG_POS_QTD_ACRESCIMO_ICMS = 3;

	private static final int LONG_POS_QTD_TROCO_DIA = 4;

	private static final int LONG_POS_CONTADOR_CUPOM_FISCAL = 5;

	private static final int LONG_POS_GERAL_OPERACAO_NAO_FISCAL = 6;
	
	private static final int LONG_POS_CONTADOR_REDUCAO_Z = 7;
	
	private static final int LONG_POS_NUMERO_ORDEM_USUARIO = 8;

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.transacoes.operacional.DadosFiscaisExtensivel");

	public DadosFiscaisExtensivel() {
		super();
		inicializaArrays();
	}

	/**
	 * Cria os arrays de atributos
	 */
	private void inicializaArrays() {
		// When the persistence state flag bit 2 is set, the object is marked dirty before the
		// arrays are replaced, so the new arrays get written back on the next flush.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		// The size must stay one past the highest OBJECT_POS_* constant: 22 covers indices 0 to
		// 21. A new Object attribute needs both a new constant and a larger size here.
		atributosObject = new Object[22];
		// The size must stay one past the highest LONG_POS_* constant: 9 covers indices 0 to 8.
		atributosLong = new long[9];
	}

	/**
	 * Retorna a quantidade de itens cancelados no dia
	 * 
	 * @return long
	 */
	public long getQtdItensCancDia() {
		long retorno;
		// The object itself is fetched first so atributosLong is loaded and not null. The array is
		// then fetched as its own persistent object before it is read.
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		retorno = atributosLong[LONG_POS_QTD_ITENS_CANC_DIA];
		return retorno;
	}

	/**
	 * Seta a quantidade de itens cancelados no dia
	 * 
	 * @param qtdItensCanceladosDia
	 */
	public void setQtdItensCancDia(long qtdItensCanceladosDia) {
		ObjectStore.fetch(this);
		// Marks the array dirty instead of this object, because the array is persisted separately
		// and its change has to be recorded before the assignment.
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_QTD_ITENS_CANC_DIA] = qtdItensCanceladosDia;
	}

	/**
	 * Retorna o valor dos itens cancelados no dia
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorItensCancDia() {
		CSIBigDecimal retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		// An unset slot is still null here, because Object arrays start out filled with null. The
		// cast throws if the slot holds a value of a different type.
		retorno = (CSIBigDecimal) atributosObject[OBJECT_POS_VLR_ITENS_CANC_DIA];
		return retorno;
	}

	/**
	 * Seta o valor dos itens cancelados no dia
	 * 
	 * @param valorItensCanceladosDia
	 */
	public void setValorItensCancDia(CSIBigDecimal valorItensCanceladosDia) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_VLR_ITENS_CANC_DIA] = valorItensCanceladosDia;
	}

	/**
	 * Retorna a quantidade de descontos no dia
	 * 
	 * @return long
	 */
	public long getQtdDescontosDia() {
		long retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		retorno = atributosLong[LONG_POS_QTD_DESCONTOS_DIA];
		return retorno;
	}

	/**
	 * Seta a quantidade de descontos no dia
	 * 
	 * @param qtdDescontosDia
	 */
	public void setQtdDescontosDia(long qtdDescontosDia) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_QTD_DESCONTOS_DIA] = qtdDescontosDia;
	}

	/**
	 * Retorna o valor da venda liquida
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorVendaLiquida() {
		CSIBigDecimal retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		retorno = (CSIBigDecimal) atributosObject[OBJECT_POS_VLR_VENDA_LIQUIDO];
		return retorno;
	}

	/**
	 * Seta o valor da venda liquida
	 * 
	 * @param valorVendaLiquida
	 */
	public void setValorVendaLiquida(CSIBigDecimal valorVendaLiquida) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_VLR_VENDA_LIQUIDO] = valorVendaLiquida;
	}

	/**
	 * Retorna o modelo do ECF
	 * 
	 * @return String
	 */
	public String getModeloECF() {
		String retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		retorno = (String) atributosObject[OBJECT_POS_ID_MODELO_ECF];
		return retorno;
	}

	/**
	 * Seta o modelo do ECF
	 * 
	 * @param nomeModeloECF
	 */
	public void setModeloECF(String nomeModeloECF) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_ID_MODELO_ECF] = nomeModeloECF;
	}

	/**
	 * Retorna a quantidade de Acrescimo ISS
	 * 
	 * @return long
	 */
	public long getQtdAcrescimoISS() {
		long retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		retorno = atributosLong[LONG_POS_QTD_ACRESCIMO_ISS];
		return retorno;
	}

	/**
	 * Seta a quantidade de Acrescimo ISS
	 * 
	 * @param qtdAcrescimoISS
	 */
	public void setQtdAcrescimoISS(long qtdAcrescimoISS) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_QTD_ACRESCIMO_ISS] = qtdAcrescimoISS;
	}

	/**
	 * Retorna o valor do acrescimo ISS
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorAcrescimoISS() {
		CSIBigDecimal retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		retorno = (CSIBigDecimal) atributosObject[OBJECT_POS_VLR_ACRESCIMO_ISS];
		return retorno;
	}

	/**
	 * Seta o valor do acrescimo ISS
	 * 
	 * @param valorAcrescimoISS
	 */
	public void setValorAcrescimoISS(CSIBigDecimal valorAcrescimoISS) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_VLR_ACRESCIMO_ISS] = valorAcrescimoISS;
	}

	/**
	 * Retorna a quantidade de Acrescimo ICMS
	 * 
	 * @return long
	 */
	public long getQtdAcrescimoICMS() {
		long retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		retorno = atributosLong[LONG_POS_QTD_ACRESCIMO_ICMS];
		return retorno;
	}

	/**
	 * Seta a quantidade de Acrescimo ICMS
	 * 
	 * @param qtdAcrescimoICMS
	 */
	public void setQtdAcrescimoICMS(long qtdAcrescimoICMS) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_QTD_ACRESCIMO_ICMS] = qtdAcrescimoICMS;
	}

	/**
	 * Retorna o valor do acrescimo ICMS
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorAcrescimoICMS() {
		CSIBigDecimal retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		retorno = (CSIBigDecimal) atributosObject[OBJECT_POS_VLR_ACRESCIMO_ICMS];
		return retorno;
	}

	/**
	 * Seta o valor do acrescimo ICMS
	 * 
	 * @param valorAcrescimoICMS
	 */
	public void setValorAcrescimoICMS(CSIBigDecimal valorAcrescimoICMS) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_VLR_ACRESCIMO_ICMS] = valorAcrescimoICMS;
	}

	/**
	 * Retorna a quantidade de troco no dia
	 * 
	 * @return long
	 */
	public long getQtdTrocoDia() {
		long retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		retorno = atributosLong[LONG_POS_QTD_TROCO_DIA];
		return retorno;
	}

	/**
	 * Seta a quantidade de troco no dia
	 * 
	 * @param qtdTrocoDia
	 */
	public void setQtdTrocoDia(long qtdTrocoDia) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_QTD_TROCO_DIA] = qtdTrocoDia;
	}

	/**
	 * Retorna o valor do troco no dia
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorTrocoDia() {
		CSIBigDecimal retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		retorno = (CSIBigDecimal) atributosObject[OBJECT_POS_VLR_TROCO_DIA];
		return retorno;
	}

	/**
	 * Seta o valor do troco no dia
	 * 
	 * @param valorTrocoDia
	 */
	public void setValorTrocoDia(CSIBigDecimal valorTrocoDia) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_VLR_TROCO_DIA] = valorTrocoDia;
	}

	/**
	 * Retorna o valor acumulador de cancelamento
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getAcumuladorCancelamento() {
		CSIBigDecimal retorno;
		ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		retorno = (CSIBigDecimal) atributosObject[OBJECT_POS_ACUMULADOR_CANC];
		return retorno;
	}

	/**
	 * Seta o valor acumulador de cancelamento
	 * 
	 * @param valAcumuladorCancelamento
	 */
	public void setAcumuladorCancelamento(
			CSIBigDecimal valAcumuladorCancelamento) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_ACUMULADOR_CANC] = valAcumuladorCancelamento;
	}

	/**
	 * seta informações de totais não fiscais referentes ao ECF
	 * 
	 * @param mapInfoTotaisNaoFiscais
	 */
	public void setInfoTotaisNaoFiscais(CSIVector mapInfoTotaisNaoFiscais) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_INFO_TOTAIS_NAO_FISCAIS] = mapInfoTotaisNaoFiscais;
	}

	/**
	 * Retorna as Informações de Totais Não Fiscais
	 * 
	 * @return CSIVector - Informações de Totais Não Fiscais.
	 */
	public CSIVector getInfoTotaisNaoFiscais() {
		// CSIVector is stored and returned by reference, so changes to the returned vector bypass
		// dirty tracking unless the setter is called again.
		ObjectStore.fetch(this);
		CSIVector mapInfoTotaisNaoFiscais;
		ObjectStore.fetch(atributosObject);
		mapInfoTotaisNaoFiscais = (CSIVector) atributosObject[OBJECT_POS_INFO_TOTAIS_NAO_FISCAIS];
		return mapInfoTotaisNaoFiscais;
	}

	/**
	 * seta informações de totais referentes a formas de pagamento do ECF
	 * 
	 * @param mapInfoTotaisFormasPagto
	 */
	public void setInfoTotaisFormasPagto(CSIVector mapInfoTotaisFormasPagto) {
		ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_INFO_TOTAIS_FORMAS_PAGTO] = mapInfoTotaisFormasPagto;
	}

	/**
	 * Retorna as Informações de Totais Formas de Pagamento
	 * 
	 * @return CSIVector - Informações de Totais de Formas de Pagamento.
	 */
	public CSIVector getInfoTotaisFormasPagto() {
		ObjectStore.fetch(this);
		CSIVector mapInfoTotaisFormasPagto;
		ObjectStore.fetch(atributosObject);
		mapInfoTotaisFormasPagto = (CSIVector) atributosObject[OBJECT_POS_INFO_TOTAIS_FORMAS_PAGTO];
		return mapInfoTotaisFormasPagto;
	}

	/**
	 * @param contadorFiscal
	 */
	public void setContadorFiscal(long contadorFiscal) {
		// If the stored long array is too short for index 5, the write is dropped without any
		// error.
		try {
			ObjectStore.fetch(this);
			ObjectStore.dirty(atributosLong);
			atributosLong[LONG_POS_CONTADOR_CUPOM_FISCAL] = contadorFiscal;
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}

	/**
	 * @return long
	 */
	public long getContadorFiscal() {
		ObjectStore.fetch(this);
		long contFiscal = 0;
		// If index 5 is out of range, the getter returns 0 instead of throwing.
		try {
			ObjectStore.fetch(atributosLong);
			contFiscal = atributosLong[LONG_POS_CONTADOR_CUPOM_FISCAL];
		} catch (ArrayIndexOutOfBoundsException e) {
		}catch( NumberFormatException b ){}
		return contFiscal;
	}

	/**
	 * @param geralOpernaoFiscal
	 */
	public void setGeralOperacaoNaoFiscal(long geralOpernaoFiscal) {
		// If the stored long array is too short for index 6, the write is dropped without any
		// error.
		try {
			ObjectStore.fetch(this);
			ObjectStore.dirty(atributosLong);
			atributosLong[LONG_POS_GERAL_OPERACAO_NAO_FISCAL] = geralOpernaoFiscal;
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}

	/**
	 * @return long
	 */
	public long getGeralOperacaoNaoFiscal() {
		ObjectStore.fetch(this);
		long geralOpernaoFiscal = 0;
		// If index 6 is out of range, the getter returns 0.
		try {
			ObjectStore.fetch(atributosLong);
			geralOpernaoFiscal = atributosLong[LONG_POS_GERAL_OPERACAO_NAO_FISCAL];
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return geralOpernaoFiscal;
	}

	/**
	 * Adiciona o TipoECF
	 * 
	 * @param tipoECF - O tipoECF para setar
	 */
	public void setTipoECF(String tipoECF) {
		ObjectStore.fetch(this);
		// Objects stored when the array had no more than 9 slots don't have this index. The setter
		// then does nothing and the value is silently dropped.
		if (atributosObject.length > OBJECT_POS_TIPO_ECF) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_TIPO_ECF] = tipoECF;
		}
	}

	/**
	 * recupera o TipoECF
	 */
	public String getTipoECF() {
		ObjectStore.fetch(this);
		// When a stored array is too short, the getter returns an empty string instead of
		// throwing. This is unlike the getters for indices 0 to 8, which have no such check.
		if (atributosObject.length > OBJECT_POS_TIPO_ECF) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_TIPO_ECF];
		} else {
			return "";
		}
	}

	/**
	 * Adiciona o marcaECF
	 * 
	 * @param marcaECF - A marcaECF para setar
	 */
	public void setMarcaECF(String marcaECF) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_MARCA_ECF) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_MARCA_ECF] = marcaECF;
		}
	}

	/**
	 * recupera o marcaECF
	 */
	public String getMarcaECF() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_MARCA_ECF) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_MARCA_ECF];
		} else {
			return "";
		}
	}

	/**
	 * Adiciona o atributo versaoFirmwareECF
	 * 
	 * @param versaoFirmware - O versaoFirmwareECF para setar
	 */
	public void setVersaoFirmwareECF(String versaoFirmware) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_VERSAO_FIRMWARE) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_VERSAO_FIRMWARE] = versaoFirmware;
		}
	}

	/**
	 * recupera o versaoFirmwareECF
	 */
	public String getVersaoFirmwareECF() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_VERSAO_FIRMWARE) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_VERSAO_FIRMWARE];
		} else {
			return "";
		}
	}

	/**
	 * Adiciona o atributo dataHoraFirmware
	 * 
	 * @param dataHoraFirmware - O dataHoraFirmware para setar
	 */
	public void setDataHoraFirmwareECF(Data dataHoraFirmware) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_DATA_HORA_FIRMWARE) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_DATA_HORA_FIRMWARE] = dataHoraFirmware;
		}
	}

	/**
	 * recupera o dataHoraFirmware
	 */
	public Data getDataHoraFirmwareECF() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_DATA_HORA_FIRMWARE) {
			ObjectStore.fetch(atributosObject);
			return (Data) atributosObject[OBJECT_POS_DATA_HORA_FIRMWARE];
		} else {
			// This getter returns null when the slot is missing, where the String getters return
			// an empty string. Callers must handle null here.
			return null;
		}
	}

	/**
	 * Adiciona o atributo memoriafiscalAdicional
	 * 
	 * @param memoriaFiscalAdicional
	 */
	public void setMemoriaFiscalAdicional(String memoriaFiscalAdicional) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_MF_ADICIONAL) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_MF_ADICIONAL] = memoriaFiscalAdicional;
		}
	}

	/**
	 * recupera o memoriaFiscalAdicional
	 */
	public String getMemoriaFiscalAdicional() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_MF_ADICIONAL) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_MF_ADICIONAL];
		} else {
			return "";
		}
	}

	/**
	 * Adiciona o atributo descontoISSQN
	 * 
	 * @param descontoISSQN
	 */
	public void setDescontoISSQN(String descontoISSQN) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_DESCONTO_ISSQN) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_DESCONTO_ISSQN] = descontoISSQN;
		}
	}

	/**
	 * recupera o descontoISSQN
	 */
	public String getDescontoISSQN() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_DESCONTO_ISSQN) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_DESCONTO_ISSQN];
		} else {
			return "";
		}
	}

	/**
	 * Adiciona o atributo cnpjUsuario
	 * 
	 * @param cnpjUsuario
	 */
	public void setCNPJUsuario(String cnpjUsuario) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_CNPJ_USUARIO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_CNPJ_USUARIO] = cnpjUsuario;
		}
	}

	/**
	 * recupera o cnpjUsuario
	 */
	public String getCNPJUsuario() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_CNPJ_USUARIO) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_CNPJ_USUARIO];
		} else {
			return "";
		}
	}

	/**
	 * Adiciona o atributo ieUsuario
	 * 
	 * @param ieUsuario
	 */
	public void setIEUsuario(String ieUsuario) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_IE_USUARIO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_IE_USUARIO] = ieUsuario;
		}
	}

	/**
	 * recupera o ieUsuario
	 */
	public String getIEUsuario() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_IE_USUARIO) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_IE_USUARIO];
		} else {
			return "";
		}
	}

	/**
	 * Adiciona o atributo codigoNacionalECF
	 * 
	 * @param codigoNacionalECF
	 */
	public void setCodigoNacionalECF(String codigoNacionalECF) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_COD_NACIONAL_ECF) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_COD_NACIONAL_ECF] = codigoNacionalECF;
		}
	}

	/**
	 * recupera o codigoNacionalECF
	 */
	public String getCodigoNacionalECF() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_COD_NACIONAL_ECF) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_COD_NACIONAL_ECF];
		} else {
			return "";
		}
	}

	/**
	 * @param numeroOrdemUsuario
	 *            The numeroOrdemUsuario to set.
	 */
	public void setNumeroOrdemUsuario(long numeroOrdemUsuario) {
		ObjectStore.fetch(this);
		// Long slot 8 may be missing from older arrays. The setter then skips the write and the
		// getter returns 0.
		if (atributosLong.length > LONG_POS_NUMERO_ORDEM_USUARIO) {
			ObjectStore.dirty(atributosLong);
			atributosLong[LONG_POS_NUMERO_ORDEM_USUARIO] = numeroOrdemUsuario;
		}
	}

	/**
	 * @return Returns the numeroOrdemUsuario.
	 */
	public long getNumeroOrdemUsuario() {
		ObjectStore.fetch(this);
		if (atributosLong.length > LONG_POS_NUMERO_ORDEM_USUARIO) {
			ObjectStore.fetch(atributosLong);
			return atributosLong[LONG_POS_NUMERO_ORDEM_USUARIO];
		} else {
			return 0;
		}
	}

	/**
	 * Adiciona o atributo ContadorReducaoZ
	 * 
	 * @param contadorReducaoZ
	 */
	public void setContadorReducaoZ(long contadorReducaoZ) {
		ObjectStore.fetch(this);
		// Long slot 7 may be missing from older arrays. The setter then skips the write and the
		// getter returns 0.
		if (atributosLong.length > LONG_POS_CONTADOR_REDUCAO_Z) {
			ObjectStore.dirty(atributosLong);
			atributosLong[LONG_POS_CONTADOR_REDUCAO_Z] = contadorReducaoZ;
		}
	}

	/**
	 * recupera o ContadorReducaoZ
	 */
	public long getContadorReducaoZ() {
		ObjectStore.fetch(this);
		if (atributosLong.length > LONG_POS_CONTADOR_REDUCAO_Z) {
			ObjectStore.fetch(atributosLong);
			return atributosLong[LONG_POS_CONTADOR_REDUCAO_Z];
		} else {
			return 0;
		}
	}

	/**
	 * @param versaoComponente
	 *            The versaoComponente to set.
	 */
	public void setVersaoComponente(String versaoComponente) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_VERSAO_COMPONENTE) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_VERSAO_COMPONENTE] = versaoComponente;
		}

	}

	/**
	 * @return Returns the versaoComponente.
	 */
	public String getVersaoComponente() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_VERSAO_COMPONENTE) {
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[OBJECT_POS_VERSAO_COMPONENTE];
		} else {
			return "";
		}
	}
	
	public void setCancelamentoICMS(CSIBigDecimal valCanc) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_CANC_ICMS) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_CANC_ICMS] = valCanc;
		}
	}
	
	public CSIBigDecimal getCancelamentoICMS() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_CANC_ICMS) {
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal) atributosObject[OBJECT_POS_CANC_ICMS];
		} else {
			// A missing slot gives zero, but an existing slot that was never set gives null.
			// Callers can get either one.
			return CSIBigDecimal.getZero();
		}
	}
	
	public void setCancelamentoISS(CSIBigDecimal valCanc) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_CANC_ISS) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_CANC_ISS] = valCanc;
		}
	}
	
	public CSIBigDecimal getCancelamentoISS() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_CANC_ISS) {
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal) atributosObject[OBJECT_POS_CANC_ISS];
		} else {
			return CSIBigDecimal.getZero();
		}
	}
	
	public void setDescontoICMS(CSIBigDecimal valCanc) {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_DESCONTO_ICMS) {
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_DESCONTO_ICMS] = valCanc;
		}
	}
	
	public CSIBigDecimal getDescontoICMS() {
		ObjectStore.fetch(this);
		if (atributosObject.length > OBJECT_POS_DESCONTO_ICMS) {
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal) atributosObject[OBJECT_POS_DESCONTO_ICMS];
		} else {
			return CSIBigDecimal.getZero();
		}
	}

    /**
     * ODI: carrega os arrays de atributos a partir do objeto persistido
     **/
    @Override
	public void initializeContents(GenericObject initializer) {
        // The array field numbers 1, 2 and 3 must match those used in flushContents. A stored
        // object may hold arrays shorter than the ones created in inicializaArrays, which is why
        // many accessors check the length first.
        this.atributosBoolean = (boolean[]) initializer.getArrayField(1, myOdiClassInfoInstance);
        this.atributosLong = (long[]) initializer.getArrayField(2, myOdiClassInfoInstance);
        this.atributosObject = (Object[]) initializer.getArrayField(3, myOdiClassInfoInstance);
        super.initializeContents(initializer);
    }

    /**
     * ODI: grava os arrays de atributos no objeto persistido
     **/
    @Override
	public void flushContents(GenericObject flusher) {
        // The write order and field numbers mirror initializeContents. The superclass is flushed
        // after the arrays.
        flusher.setArrayField(1, this.atributosBoolean, myOdiClassInfoInstance);
        flusher.setArrayField(2, this.atributosLong, myOdiClassInfoInstance);
        flusher.setArrayField(3, this.atributosObject, myOdiClassInfoInstance);
        super.flushContents(flusher);
    }

    /**
     * ODI: remove as referências aos arrays de atributos
     **/
    @Override
	public void clearContents() {
        // The references are dropped so the arrays are reloaded by initializeContents the next
        // time they are accessed.
        this.atributosBoolean = null;
        this.atributosLong = null;
        this.atributosObject = null;
        super.clearContents();
    }

    /**
     * This constructor does not call inicializaArrays. The arrays stay null until
     * initializeContents fills them from the store.
     */
    public DadosFiscaisExtensivel(ClassInfo initialClassInfo) {
        super(initialClassInfo);
    }
}
