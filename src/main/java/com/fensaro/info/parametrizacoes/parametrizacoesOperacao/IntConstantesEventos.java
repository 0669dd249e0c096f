/*
 * Event type codes as int constants for classes that implement or reference this interface; the
 * values run without gaps from 0 for DEFAULT to 21 for PRODUTO, and each value is used once.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Esta interface tem como objetivo o armazenamento dos
 * tipos de evento.
 */
public interface IntConstantesEventos
{
	/**
	 * Codes are plain ints compared by value, so a new type needs an unused number, such as 22.
	 */
	int DEFAULT                       =  0;	
	int EVENTO                        =  1;
	int OPERACAO_SP                   =  2;
	int MACRO_OPERACAO                =  3;
	int OPERACAO_PDV                  =  4;
	int EVENTO_STATUS                 =  5;
	int OPERACAO_AV                   =  6;
	int PLANO_VISTA                   =  7;
	int PLANO_ENCARGO_EXTERNO         =  8;
	int PLANO_PARCELAS_FIXAS          =  9;
	int PLANO_PARCELAS_VAR            = 10;
	int PLANO_FAIXA                   = 11;
	int FORMA_GENERICA_COM_ACAT       = 12;
	int FORMA_GENERICA_SEM_ACAT       = 13;
	int FORMA_CHEQUE                  = 14;
	int PLANOS_FORMAS                 = 15;
	int FORMA_TEF                     = 16;
	int FORMA_CARTAO                  = 17;
	int FORMA_TICKET_ON_LINE          = 18;
	int FORMA_FINANCIAMENTO           = 19;
	int FORMA_CONVENIO_ON_LINE        = 20;
	int PRODUTO                       = 21;
}
