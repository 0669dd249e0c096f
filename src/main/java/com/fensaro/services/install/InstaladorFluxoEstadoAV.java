/*
 * Three package-private static hooks take a component concentrator and declare ExcecaoErroCAD;
 * with empty bodies they ignore the concentrator, never throw, and can be called in any order or
 * skipped.
 */
package com.fensaro.services.install;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public class InstaladorFluxoEstadoAV
{

	// Nenhum cadastro e instalado para AV: os metodos nao fazem nada
	static void instalarEstadoMacroOperacoesAV(ConcentradorCadastrosComponente concentrador) throws ExcecaoErroCAD
	{
	}

	static void instalarMacroOperacoesAV(ConcentradorCadastrosComponente concentrador) throws ExcecaoErroCAD
	{
	}
	
	static void instalarTeclasAV(ConcentradorCadastrosComponente concentrador) throws ExcecaoErroCAD
	{
	}
}
