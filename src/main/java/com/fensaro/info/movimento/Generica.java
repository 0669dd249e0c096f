/*
 * Receipt details that carry an open-ended list of typed values, each stored as a
 * DadoGenericoMovimento. Values are added either already built as a Dado or as a String that
 * addValor parses according to a DadoGenericoMovimento type code. Dates are read by criarData.
 * Reading goes through getValores and getQuantidadeDeValores, which treat a list never created as
 * empty.
 */
package com.fensaro.info.movimento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Generica extends InfoRecebimento {

	/**
	 * Created lazily by the first addValor call; null means no value was ever added.
	 */
	private List valoresDadosGenericos = null;

	/**
	 * Stores the Dado exactly as given; nothing checks that its class matches the type code.
	 */
	public void addValor(Dado valorDadoGenerico, int tipo){
		if(valoresDadosGenericos == null){
			valoresDadosGenericos = new ArrayList();
		}
		valoresDadosGenericos.add(new DadoGenericoMovimento(valorDadoGenerico, tipo));
	}

	/**
	 * Parses the string by type code: DADO_CSIBIGDECIMAL, DADO_MONETARIO and DADO_PERCENTUAL
	 * become CSIBigDecimal, DADO_DATA goes through criarData, DADO_INTEGER uses Integer.parseInt,
	 * and DADO_STRING is kept as is. "42" with DADO_INTEGER stores 42, while "4.2" fails and is
	 * reported as ExcecaoDadoInvalido. The list is created before parsing, so a failed call can
	 * leave an empty list behind.
	 */
	public void addValor(String valorDadoGenerico, int tipo) throws ExcecaoDadoInvalido {
		if(valoresDadosGenericos == null){
			valoresDadosGenericos = new ArrayList();
		}
		try {
			if(tipo == DadoGenericoMovimento.DADO_CSIBIGDECIMAL){
				DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
				dado.setValor(new CSIBigDecimal(valorDadoGenerico));
				valoresDadosGenericos.add(new DadoGenericoMovimento(dado, tipo));
			}else
				if(tipo == DadoGenericoMovimento.DADO_DATA){
					DadoData dado = new DadoData();
					dado.setValor(this.criarData(valorDadoGenerico));
					valoresDadosGenericos.add(new DadoGenericoMovimento(dado, tipo));
				}else
					if(tipo == DadoGenericoMovimento.DADO_INTEGER){
						DadoInt dado = new DadoInt();
						dado.setValor(Integer.parseInt(valorDadoGenerico));
						valoresDadosGenericos.add(new DadoGenericoMovimento(dado, tipo));
					}else
						if(tipo == DadoGenericoMovimento.DADO_MONETARIO){
							DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
							dado.setValor(new CSIBigDecimal(valorDadoGenerico));
							valoresDadosGenericos.add(new DadoGenericoMovimento(dado, tipo));
						}else
							if(tipo == DadoGenericoMovimento.DADO_PERCENTUAL){
								DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
								dado.setValor(new CSIBigDecimal(valorDadoGenerico));
								valoresDadosGenericos.add(new DadoGenericoMovimento(dado, tipo));
							}else
								if(tipo == DadoGenericoMovimento.DADO_STRING){
									DadoString dado = new DadoString();
									dado.setValor(valorDadoGenerico);
									valoresDadosGenericos.add(new DadoGenericoMovimento(dado, tipo));
								}else
									throw new ExcecaoDadoInvalido();
		} catch (ExcecaoDadoInvalido e) {
			// An ExcecaoDadoInvalido, such as the one for an unknown type code, is rethrown as is;
			// any other exception below is replaced by a new ExcecaoDadoInvalido without its
			// cause.
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Trims the input and requires at least eight characters, which go to Data.recuperaData with
	 * pattern yyyymmdd. The time is read only when the text is exactly 14 characters long, from
	 * two-digit hours, minutes and seconds; a 10-character string, for example, keeps the date and
	 * drops the extra two digits. Date, time and number errors become ExcecaoDadoInvalido, while
	 * other runtime exceptions pass through.
	 */
	private Data criarData(String dataString) throws ExcecaoDadoInvalido {
		Data data = null;
		try {
			if (dataString == null || dataString.trim().equals(""))
				throw new ExcecaoDadoInvalido();
			dataString = dataString.trim();
			
			if (dataString.length() < 8)
				throw new ExcecaoDadoInvalido();

			data = Data.recuperaData(dataString.substring(0, 8), "yyyymmdd");

			if (dataString.length() == 14) {
				int horas = Integer.parseInt(dataString.substring(8, 10));
				int minutos = Integer.parseInt(dataString.substring(10, 12));
				int segundos = Integer.parseInt(dataString.substring(12, 14));
			
				data.setHora(new Hora(horas, minutos, segundos));
			}
			
			return data;

		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido();
		} catch (ExcecaoHoraInvalida e) {
			throw new ExcecaoDadoInvalido();
		} catch (ExcecaoHorasInvalida e) {
			throw new ExcecaoDadoInvalido();
		} catch (ExcecaoMinutosInvalido e) {
			throw new ExcecaoDadoInvalido();
		} catch (ExcecaoSegundosInvalido e) {
			throw new ExcecaoDadoInvalido();
		} catch (NumberFormatException e) {
			throw new ExcecaoDadoInvalido();
		}
	}

	@SuppressWarnings("rawtypes")
	public Iterator getValores(){
		if(valoresDadosGenericos != null){
			return valoresDadosGenericos.iterator();
		}
		return new ArrayList().iterator();
	}

	public int getQuantidadeDeValores(){
		if(valoresDadosGenericos == null){
			return 0;
		}else{
			return valoresDadosGenericos.size();
		}
	}
	
}
