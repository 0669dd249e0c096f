/*
 * Declares the installation steps an installer must offer, from the whole base to individual
 * parts, each able to fail with ExcecaoErroCAD.
 */
package com.fensaro.services.installComponent;

import com.fensaro.services.exceptions.ExcecaoErroCAD;


public interface IntInstaladorBaseOperacoes
{
	void instalarBase() throws ExcecaoErroCAD;

	void instalarMacroOperacoes() throws ExcecaoErroCAD;

	void instalarEstados() throws ExcecaoErroCAD;

	void instalarTeclas() throws ExcecaoErroCAD;

	void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD;
}
