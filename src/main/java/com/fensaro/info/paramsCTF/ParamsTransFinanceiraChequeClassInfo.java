package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descrição dos campos persistentes de ParamsTransFinanceiraCheque.
 *
 */
public final class ParamsTransFinanceiraChequeClassInfo extends ClassInfo {
    /**
     * Field descriptors for the persistent fields of ParamsTransFinanceiraCheque. The position of
     * each entry is its field index, so new fields go at the end and existing entries keep their
     * order and type, because initializeContents and flushContents in that class read and write by
     * index.
     */
    private static Field[] fields = {
        Field.createString("codigoPlano"),
		Field.createInt("numeroParcela"),
		Field.createInt("quantidadeParcelas"),
		Field.createString("telefone"),
		Field.createString("tipoCheque"),
		Field.createByte("tipoDocumentoCliente"),
		Field.createString("tipoOrigemLoja"),
		Field.createString("tipoPagamentoCheque"),
		Field.createClass("valorEntrada","com.fensaro.util.CSIBigDecimal"),
		Field.createClass("valorTotalCupom","com.fensaro.util.CSIBigDecimal"),
		Field.createClass("valorTotalEncargos","com.fensaro.util.CSIBigDecimal"),
		Field.createClass("valorTotalPlano","com.fensaro.util.CSIBigDecimal"),
		Field.createClass("dataVencimento","com.fensaro.info.datas.Data"),
		Field.createString("matriculaFiscal"),
		Field.createString("numeroDocumentoCliente"),
        Field.createBoolean("clienteVIP"), // Cliente VIP
        Field.createString("codigoCritica"), // Código de Crítica
        Field.createClass("dataContrato","com.fensaro.info.datas.Data"),// Data do Contrato
        Field.createString("nomeCliente"), // Nome do Cliente
        Field.createString("nomeFinanceira"), // Nome da Financeira
        Field.createString("numeroCartorio"), // Número do Cartório
        Field.createString("numeroContrato"), // Número Contrato
        Field.createString("numeroTermoAdesao"), // Número do Termo de Adesão
        Field.createInt("numeroVias"), // Número de Vias do Contrato
        Field.createBoolean("pedeCartaoFiscal"), // Pede o Cartão Fiscal do cliente
        Field.createBoolean("pedeTelefone"), // Pede o Telefone do cliente
        Field.createString("termoAdesao"), // Termo de Adesão
        Field.createClass("valorMulta", "com.fensaro.util.CSIBigDecimal"), // Valor da Multa
        Field.createClass("valorTAC", "com.fensaro.util.CSIBigDecimal"), // Valor do TAC
        Field.createClass("valorTaxa", "com.fensaro.util.CSIBigDecimal"), // Valor da Taxa
        Field.createString("numeroIdentificacao"),
        Field.createString("numeroTransacaoOriginal"),
        Field.createString("pedido"), // Informações do pedido
        Field.createBoolean("solicitaForcada"), // Solicita força de transação
        Field.createBoolean("transacaoForcada"), // Força de transação
        Field.createClass("valorPresente", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("dataBase", "com.fensaro.info.datas.Data")
    };

    /**
     * Called by the persistence layer to build an empty instance through the ClassInfo constructor
     * before its fields are loaded from the store.
     */
    public IPersistent create() {
        return new ParamsTransFinanceiraCheque(this);
    }

    /**
     * The class name is given as a string, so renaming or moving ParamsTransFinanceiraCheque
     * breaks this lookup at run time rather than at compile time.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque");
    }

    /**
     * Returns the shared static array itself, so callers must not change its entries.
     */
    public Field[] getFields() {
        return fields;
    }
}
