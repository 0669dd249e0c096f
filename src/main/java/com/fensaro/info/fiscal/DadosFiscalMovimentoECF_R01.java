/*
 * Holds the values of an R01 record and writes them as one fixed-layout text line. Values are
 * stored through the setters as DadoString, DadoLong and DadoData wrappers. getLinhaFormatada
 * reads them back through the getters and appends each one, formatted by the inherited
 * formataTextoDado at a fixed width, after the literal prefix "R01". The order of the appends is
 * the column order of the line, so moving a statement shifts every later column.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

public class DadosFiscalMovimentoECF_R01 extends DadosFiscalMovimentoECF{

	private static final long serialVersionUID = -6133589582974654251L;
	private DadoString numeroSerie;
	private DadoString memoriaFiscalAdicional;
	private DadoString tipoECF;
	private DadoString marcaECF;
	private DadoString modeloECF;
	private DadoLong   numeroOrdemUsuario;
	private DadoString versaoFirmwareECF;
	private DadoData   dataHoraFirmware;
	private DadoLong   codigoComponente;
	private DadoLong   cnpjUsuario;
	private DadoString ieUsuario;
	private DadoString codigoNacionalECF;
	private DadoString uf;
	private DadoString versaoComponente;

  public DadosFiscalMovimentoECF_R01() {
  }
  public void resetAtualizaCampos(){

  }

	public DadoString getNumeroSerie() {
		return numeroSerie;
	}
	public void setNumeroSerie(DadoString numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	public DadoString getMemoriaFiscalAdicional() {
		return memoriaFiscalAdicional;
	}
	public void setMemoriaFiscalAdicional(DadoString memoriaFiscalAdicional) {
		this.memoriaFiscalAdicional = memoriaFiscalAdicional;
	}
	public DadoString getTipoECF() {
		return tipoECF;
	}
	public void setTipoECF(DadoString tipoECF) {
		this.tipoECF = tipoECF;
	}
	public DadoString getMarcaECF() {
		return marcaECF;
	}
	public void setMarcaECF(DadoString marcaECF) {
		this.marcaECF = marcaECF;
	}
	public DadoString getModeloECF() {
		return modeloECF;
	}
	public void setModeloECF(DadoString modeloECF) {
		this.modeloECF = modeloECF;
	}
	public DadoString getVersaoFirmwareECF() {
		return versaoFirmwareECF;
	}
	public void setVersaoFirmwareECF(DadoString versaoFirmwareECF) {
		this.versaoFirmwareECF = versaoFirmwareECF;
	}
	public DadoData getDataHoraFirmware() {
		return dataHoraFirmware;
	}
	public void setDataHoraFirmware(DadoData dataHoraFirmware) {
		this.dataHoraFirmware = dataHoraFirmware;
	}
	public DadoLong getCodigoComponente() {
		return codigoComponente;
	}
	public void setCodigoComponente(DadoLong codigoComponente) {
		this.codigoComponente = codigoComponente;
	}
	public DadoLong getCnpjUsuario() {
		return cnpjUsuario;
	}
	public void setCnpjUsuario(DadoLong cnpjUsuario) {
		this.cnpjUsuario = cnpjUsuario;
	}
	public DadoString getIeUsuario() {
		return ieUsuario;
	}
	public void setIeUsuario(DadoString ieUsuario) {
		this.ieUsuario = ieUsuario;
	}

	/**
	 * Writes the normal line with the stored model; this is the same as calling the overload with
	 * false.
	 */
	public String getLinhaFormatada() {
		return getLinhaFormatada(false);
	}
	//Método utilizado na alteração de ECF
	public String getLinhaFormatada(boolean flagAlterado) {
		// The prefix plus the declared widths 20, 1, 7, 20, 20, 10, 8, 6, 3, 14 and 14 add up to
		// 126 characters, provided formataTextoDado returns exactly the requested width. The flag
		// only changes the fifth column: when it is true, getModeloECF is never called and a
		// 20-character filler takes its place.
		String retorno = "R01";
		retorno = retorno + formataTextoDado(getNumeroSerie(), 20);
		retorno = retorno + formataTextoDado(getMemoriaFiscalAdicional(), 1);
		retorno = retorno + formataTextoDado(getTipoECF(),7);
		retorno = retorno + formataTextoDado(getMarcaECF(),20);
		
		//Caso seja alteração de ECF, atualiza modelo ECF para "????????????????????"
		if (flagAlterado)
			retorno = retorno + StringUtil.completaString("",20,'?',false) ;
		else
			retorno = retorno + formataTextoDado(getModeloECF(),20);
		
		// From here on the columns are the same whether or not the model column was replaced, so
		// their positions do not depend on flagAlterado.
		retorno = retorno + formataTextoDado(getVersaoFirmwareECF(),10);
		// The date is formatted twice at width 14. The first 8 characters and then characters 8 to
		// 13 are appended, so together they place the first 14 characters of the value. Both
		// substring calls throw StringIndexOutOfBoundsException if the formatted text is shorter
		// than 14 characters.
		retorno = retorno + formataTextoDado(getDataHoraFirmware(),14).substring(0,8);
		retorno = retorno + formataTextoDado(getDataHoraFirmware(),14).substring(8,14);
		retorno = retorno + formataTextoDado(getCodigoComponente(),3);
		retorno = retorno + formataTextoDado(getCnpjUsuario(),14);
		retorno = retorno + formataTextoDado(getIeUsuario(),14);
		return retorno;
	}

	public DadoString getCodigoNacionalECF() {
		return codigoNacionalECF;
	}
	public void setCodigoNacionalECF(DadoString codigoNacionalECF) {
		this.codigoNacionalECF = codigoNacionalECF;
	}
	public DadoString getUf() {
		return uf;
	}
	public void setUf(DadoString uf) {
		this.uf = uf;
	}
	public DadoString getVersaoComponente() {
		return versaoComponente;
	}
	public void setVersaoComponente(DadoString versaoComponente) {
		this.versaoComponente = versaoComponente;
	}
	public DadoLong getNumeroOrdemUsuario() {
		return numeroOrdemUsuario;
	}
	public void setNumeroOrdemUsuario(DadoLong numeroOrdemUsuario) {
		this.numeroOrdemUsuario = numeroOrdemUsuario;
	}

}
