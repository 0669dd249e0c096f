package com.fensaro.devices.daruma.fs2xxx;

/**
 * ConstantesProtocoloDaruma
 * Esta interface define um conjunto de constantes específicas para a Impressora Fiscal Daruma.
 *
 */
public interface ConstantesProtocoloDaruma
{

	/*
	 * códigos de retorno
	 */
	public static final int RET_OK 			=  0;
	/**
	 * Errors are negative so that RET_OK (zero) is the only success code and a result below zero
	 * means failure.
	 */
	public static final int RET_DESLIGADA 	= -1;
	public static final int RET_OCUPADA 	= -2;
	public static final int RET_ERRO_IO 	= -3;
	public static final int RET_TIMEOUT 	= -4;
	public static final int RET_PAPEL 		= -5;
	public static final int RET_TAMPA 		= -6;
	public static final int RET_ERRO_FISCAL 	= -7;
	public static final int RET_DOCUMENTO 	= -8;
	public static final int RET_POUCO_PAPEL 	= -9;

	/*
	 * modelos de impressora
	 */
	public static final int MOD_IMP_FS600 			 =1;
	public static final int MOD_IMP_FS700 			 =2;
	public static final int MOD_IMP_FS700_MACH 		 =3;
	public static final int MOD_IMP_FS2000 		 	 =4;
	public static final int MOD_IMP_FS2100 		 	 =5;
}
