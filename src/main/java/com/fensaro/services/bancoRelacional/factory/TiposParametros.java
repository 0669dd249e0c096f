package com.fensaro.services.bancoRelacional.factory;

/**
 * Identificadores dos metodos de atribuicao de parametros (setXXX) de um PreparedStatement ou
 * CallableStatement, guardados com cada parametro (<code>InfParametroJDBC</code>) para montar o
 * comando SQL no log.
 */
interface TiposParametros {

	int SET_ASCII_STREAM = 1;
	int SET_BIG_DECIMAL = 2;
	int SET_BINARY_STREAM = 3;
	int SET_BOOLEAN = 4;
	int SET_BYTE = 5;
	int SET_BYTES = 6;
	int SET_CHARACTER_STREAM = 7;
	int SET_CLOB = 8;
	int SET_DATE = 9;
	int SET_DATE_CALENDAR = 10;
	int SET_DOUBLE = 11;
	int SET_FLOAT = 12;
	int SET_INT = 13;
	int SET_LONG = 14;
	int SET_NULL = 15;
	int SET_OBJECT = 17;
	int SET_SHORT = 20;
	int SET_STRING = 21;
	int SET_TIME = 22;
	int SET_TIME_CALENDAR = 23;
	int SET_TIMESTAMP = 24;
	int SET_TIMESTAMP_CALENDAR = 25;
	int SET_UNICODE_STREAM = 26;
	/** Parametro de saida de um CallableStatement (registerOutParameter). */
	int REGISTER_OUT_PARAMETER = 97;
}
