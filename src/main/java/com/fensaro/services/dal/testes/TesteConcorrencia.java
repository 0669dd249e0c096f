/*
 * Starts args[0] ThreadCADConcorrencia threads numbered from 0, all sharing one
 * CADBancoAdministradoras and one CADAdministradoras set on their fields before start, so every
 * thread works through the same bank objects. Missing or non-numeric arguments and construction
 * failures are only logged through CSIDebug.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.services.dal.administradoras.CADAdministradoras;
import com.fensaro.services.dal.administradoras.CADBancoAdministradoras;
import com.fensaro.util.CSIDebug;

/**
 * TesteConcorrencia, classe responsável por testar a concorrencia do banco de dados.
 */

public class TesteConcorrencia {
	
	public static void main(String[] args) {
		try {
			CADBancoAdministradoras banco = new CADBancoAdministradoras();
			CADAdministradoras adms = new CADAdministradoras(banco);
			
			for (int i = 0; i < Integer.parseInt(args[0]); i++){
				ThreadCADConcorrencia teste = new ThreadCADConcorrencia(i);
				teste.banco = banco;
				teste.adms = adms;
				teste.start();
			}
	
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	
}
