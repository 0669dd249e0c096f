/*
 * Shared constants for the Procomp classes: three wait lengths, and status codes with RET_OK as 0
 * and each failure negative.
 */
package com.fensaro.devices.procomp;

interface ConstantesProtocoloProcomp {
	public final static int ESPERA_CURTA   = 2000;
	public final static int ESPERA_MEDIA   = 5000;
	public final static int ESPERA_LONGA   = 8000;
	
	/**
	 * The failure codes cover -1 to -9 once each, so each can be told apart by value.
	 */
	public final static int RET_OK        =   0;
	
	public final static int RET_TIMEOUT   =  -4;

	public final static int RET_ERRO_IO   =  -3;
	public final static int RET_OCUPADA   =  -2;

	public final static int RET_TAMPA   =  -6;

	public final static int RET_POUCO_PAPEL   =  -9;

	public final static int RET_DOCUMENTO   =  -8;

	public final static int RET_DESLIGADA  = -1;
	
	public final static int RET_PAPEL     = -5;
	
	public final static int RET_ERRO_FISCAL = -7;
	
	
}
