package com.fensaro.devices.itautec;

import com.fensaro.info.datas.Data;

/**
 * Mantém em cache algumas informações do ECF durante a execução da aplicação,
 * a fim de otimizar o tráfego de leituras de dados.
**/

final class CacheLeituraItautec {
	/**
	 * These fields hold null or -1 until they are filled.
	 */
	public Data dataUltimaAbertura = null;
	public byte[] infoUsuario = null;
	public String marcaEcf = null;
	public String modeloEcf = null;
	public String tipoEcf = null;
	public int numCaixa = -1;
	public int numOrdemUsr = -1;
	public int numCoo = -1;
	public String versaoSw = null;
	public String enderecoCliche = null;
	
	public byte numCasasDecQtde = 0;
	public byte numCasasDecValUn = 0;
	/**
	 * The table sizes are 15, 19 and 30, the same as the tables initialised in CMOSItautec.
	 */
	public String[] tabANF = new String[15];
	public String[] tabPgto = new String[19];
	public String[] tabPgtoInd = new String[19];
	public boolean[] tabPgtoVinc = new boolean[19];
	public int[] tabTribAliq = new int[30];
	public String[] tabTribDesc = new String[30];
	public int[] tabTribCod = new int[30];	
	public boolean[] tabTribValAlterado = new boolean[30];
	
	public CacheLeituraItautec() {
		// Inicializa o array dos alterados de tal forma que se force a releitura dos dados
		for (int ct = 0; ct < tabTribValAlterado.length; ++ct)
			tabTribValAlterado[ct] = true;
	}

}
