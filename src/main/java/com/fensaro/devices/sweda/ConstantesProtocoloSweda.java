package com.fensaro.devices.sweda;

/**
 * Timeouts are in milliseconds; the medium and long waits add 4 s and 8 s to the 8 s base, giving
 * 12000 and 16000.
 */
interface ConstantesProtocoloSweda
{
	/**
	 * Constantes de esperas para os métodos do protocolo.
	 */
	public final int ESPERA_CURTA = 8000;
	public final int ESPERA_MEDIA = 8000+1000*4;
	public final int ESPERA_LONGA = 8000+1000*8;

	/**
	 * Zero means success and every failure code is negative.
	 */
	public final int RET_OK = 0;
	public final int RET_DESLIGADA = -1; // Impressora esta desligada
	public final int RET_OCUPADA = -2; // Desistiu na hora da transmissão
	public final int RET_ERRO_IO = -3; // erro de comunicação com a impressora
	public final int RET_TIMEOUT = -4; // Desistiu de esperar pela impressão
	public final int RET_PAPEL = -5; // Sem papel na impressora
	public final int RET_TAMPA = -6; // Tampa da impressora aberta
	public final int RET_ERRO_FISCAL = -7; // Espaço para código do erro fiscal estatus FF, EF, EE
	public final int RET_DOCUMENTO = -8; // Problema com o documento estatus CF, DF

	public static final int SEM_ESPERA = 0;

		
	/**
	 * Códigos do modelo.
	 */
	public final byte MODELO_S7000I = 0x42;
	public final byte MODELO_S7000II = 0x43;
	public final byte MODELO_S7000IE = 0x44;
	
	public final byte MODELO_S9000IIIE = 0x46;
	
	public final byte MODELO_ST1000 = 0x47;
	public final byte MODELO_ST100  = 0x48;
	public final byte MODELO_ST200  = 0x49;
	public final byte MODELO_ST120  = 0x4a;
	public final byte MODELO_ST2000 = 0x4b;
	public final byte MODELO_ST2500 = 0x4c;
}
