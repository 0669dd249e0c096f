/*
 * Fields that card reads fill in, and that reader events pass on to listeners.
 */
package com.fensaro.devices.emv;

public class DadosCartaoEMV {
	String trilha1 = "";
	String trilha2 = "";
	String trilha3 = "";

	String proprietario = "";
	String extCardNo = "";
	int tipoCartao = 0;
}
