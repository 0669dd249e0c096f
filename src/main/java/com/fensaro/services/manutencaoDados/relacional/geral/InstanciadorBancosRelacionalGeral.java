/*
 * Maps a relational database number to its general database handle. 106 and 999 both get
 * FabricaDALEP.getBancoEP(), and any other number throws ExcecaoBancoInvalido, so the initial null
 * is never returned.
 */
package com.fensaro.services.manutencaoDados.relacional.geral;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;
import com.fensaro.services.manutencaoDados.IntInstanciadorBancoRelacional;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;

public class InstanciadorBancosRelacionalGeral implements IntInstanciadorBancoRelacional {
	public IntBancoGeral getIntBanco(int banco) throws ExcecaoCADFatal, ExcecaoBancoInvalido {

		IntBancoGeral intBancoGeral = null;

		switch (banco) {
		case 106: 
			intBancoGeral = FabricaDALEP.getBancoEP(); 
			break;
		case 999: 
			intBancoGeral = FabricaDALEP.getBancoEP(); 
			break;
		default:
			throw new ExcecaoBancoInvalido();
		}

		return intBancoGeral;
	}
}
