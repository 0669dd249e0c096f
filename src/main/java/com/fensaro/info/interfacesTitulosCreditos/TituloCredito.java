/*
 * A credit title as seen by bordero handling: it exposes its key, store, deposit account, movement
 * date, value and associated structure, and it tracks its bordero number and the amount borderoed.
 * The bordero calls take the bordero number each time. associaBordero declares failure when a
 * bordero is already associated. alteraValorBorderado, retiraTituloBordero, marcaTituloDepositado
 * and setValorBorderadoConfirmado declare ExcecaoNumeroBorderoNaoAssociado.
 */
package com.fensaro.info.interfacesTitulosCreditos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoJaAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

public interface TituloCredito {
	public abstract IntChaveTitulo getIdfTitulo();
	public abstract String getCodigoLoja();
	public abstract String getNumeroContaCorrenteDeposito();
	public abstract Data getDataMovto();
	public abstract CSIBigDecimal getValorTitulo();
	public abstract String getCodigoEstruturaAssociada();
	public abstract CSIBigDecimal getValorBorderado();
	/**
	 * Declares ExcecaoValorBorderadoInvalido for a rejected amount and ExcecaoDadoInvalido for
	 * other bad input.
	 */
	public abstract void associaBordero (long numBordero, CSIBigDecimal vrRecebimentoBordero) throws ExcecaoDadoInvalido, ExcecaoNumeroBorderoJaAssociado, ExcecaoValorBorderadoInvalido;;
	public abstract void alteraValorBorderado (
			long numBordero,
			CSIBigDecimal novoValorRecebimentoBordero) throws ExcecaoNumeroBorderoNaoAssociado, ExcecaoValorBorderadoInvalido;
	public abstract String[] getDadosTituloCredito();
	public abstract long getNumeroBordero();
	public abstract void retiraTituloBordero (long numBordero) throws ExcecaoNumeroBorderoNaoAssociado;
	public abstract void marcaTituloDepositado (long numeroBordero, String idfLoja) throws ExcecaoDadoInvalido, ExcecaoNumeroBorderoNaoAssociado;
	public CSIBigDecimal getValorBorderadoConfirmado ();
	public void setValorBorderadoConfirmado(long numBordero, CSIBigDecimal vrBorderadoAcordado) throws ExcecaoDadoInvalido, ExcecaoNumeroBorderoNaoAssociado, ExcecaoValorBorderadoInvalido;
}
