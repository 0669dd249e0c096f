package com.fensaro.devices.constants;

/**
 * Tipos de criptografia/desencriptação de PIN.
 *
 */
public interface TiposCriptografiaPin
{

	/**
	 * Zero means the PIN is not encrypted.
	 */
	public static final int CRIP_PIN_NENHUMA = 0;
	public static final int CRIP_PIN_DESNBS_TIPO1 = 1;

}
