package com.fensaro.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Utilitario para formatacao de representações String de datas e horas de acordo com uma mascara.
 */
public class FormatadorDataHora {

	public final static String MASC_DIA_MES_ANO_HORA_COM_SEG = "dd/mm/aaaa hh:mm:ss";

	/**
	 * Same text as MASC_DIA_MES_ANO_HORA_COM_SEG, so the equals chain always matches the seconds
	 * branch first and the minutes-only branch after it is never reached.
	 */
	public final static String MASC_DIA_MES_ANO_HORA = "dd/mm/aaaa hh:mm:ss";

	public final static String MASC_DIA_MES_ANO = "dd/mm/aaaa";

	public final static String MASC_MES_DIA_ANO_HORA_COM_SEG = "mm/dd/aaaa hh:mm:ss";

	public final static String MASC_DIA_MES_ANO_COM_DOIS_HORA_COM_SEG = "dd/mm/aa hh:mm:ss";

	public final static String MASC_MES_DIA_ANO_HORA = "mm/dd/aaaa hh:mm";

	public final static String MASC_MES_DIA_ANO = "mm/dd/aaaa";

	public final static String MASC_ANO_MES_DIA_HORA_COM_SEG = "aaaa/mm/dd hh:mm:ss";

	public final static String MASC_ANO_MES_DIA_HORA = "aaaa/mm/dd hh:mm";

	public final static String MASC_ANO_MES_DIA = "aaaa/mm/dd";

	public final static String MASC_HORA_MINUTO = "hh:mm";

	public final static String MASC_HORA_MINUTO_SEGUNDO = "hh:mm:ss";

	public final static String SEP_HORAS_PADRAO = ":";

	public final static String SEP_DATAS_PADRAO = "/";

	public final static String CONV_STR_DATA_MASC_ANO_COM_2_MES_DIA = "aammdd";

	public final static String CONV_STR_DATA_MASC_ANO_MES_DIA = "aaaammdd";

	public final static String CONV_STR_DATA_MASC_ANO_MES_DIA_HORA_COM_SEG = "aaaammddhhmmss";

	public final static String CONV_STR_DATA_MASC_DIA_MES_ANO = "ddmmaaaa";

	public final static String CONV_STR_DATA_MASC_DIA_MES_ANO_COM_HORA = "ddmmaaaahhmmss";


	/**
	 * Construtor.FormatadorDataHora não possui estado. Todos os metodos sao
	 * estaticos.
	 */
	private FormatadorDataHora() {
	}

	/**
	 * Devolve representacao String de data, utilizando a masc. padrao
	 * "/" para separar os elementos de data
	 * e ":" para separar os elementos de hora
	 * Os valores de dia,mes minuto e segundo sao representados com 2 digitos
	 * e o valor do ano com 4 digitos
	 * @param data
	 * @param mascara
	 * @return representacao String de Data
	 */
	public static String formataData(Data data, String mascara) throws ExcecaoDadoInvalido {
		return wrappedFormataData(data, mascara, SEP_DATAS_PADRAO, SEP_HORAS_PADRAO);
	}

	/**
	 * Devolve representacao String de data , utilizando a masc. padrao
	 * "separadorData" para separar os elementos de data,
	 * ":" para separar os elementos de hora
	 * Os valores de dia,mes minuto e segundo sao representados com 2 digitos
	 * e o valor do ano com 4 digitos
	 * @param data
	 * @param mascara
	 * @param separadorData
	 * @return representacao String de Data
	 */
	public static String formataData(Data data, String mascara, String separadorData) throws ExcecaoDadoInvalido {
		return wrappedFormataData(data, mascara, separadorData, SEP_HORAS_PADRAO);
	}

	/**
	 * Devolve representacao String de data , utilizando a mascara passando
	 * "separadorData" para separar os elementos de data,
	 * "separadorHora" para separar os elementos de hora
	 * Os valores de dia,mes minuto e segundo sao representados com 2 digitos
	 * e o valor do ano com 4 digitos
	 * @param data
	 * @param mascara
	 * @param separadorData
	 * @param separadorHora
	 * @return representacao String de Data
	 */
	public static String formataData(Data data, String mascara, String separadorData, String separadorHora) throws ExcecaoDadoInvalido {
		return wrappedFormataData(data, mascara, separadorData, separadorHora);
	}

	/**
	 * Devolve representacao String de hora, utilizando a masc. padrao ":"
	 * para separar os elementos de hora. Os valores de hora, minuto, e segundo
	 * sao representados com 2 digitos.
	 * @param hora
	 * @param mascara
	 * @return representacao String de Hora
	 */
	public static String formataHora(Hora hora, String mascara) throws ExcecaoDadoInvalido {
		return wrappedFormataHora(hora, mascara, SEP_HORAS_PADRAO);
	}

	/**
	 * Devolve representacao String de hora, utilizando a mascara passada
	 * "separador" para separar os elementos de hora.
	 * Os valores de hora, minuto, e segundo
	 * sao representados com 2 digitos.
	 * @param hora
	 * @param mascara
	 * @param separador
	 * @return representacao String de Hora
	 */
	public static String formataHora(Hora hora, String mascara, String separador) throws ExcecaoDadoInvalido {
		return wrappedFormataHora(hora, mascara, separador);
	}

	/**
	 * Metodo main para teste da classe
	 * @param args
	 */
	public static void main( String [] args ){
		try{
			System.out.println( "aaaa/mm/dd = "+ formataData(new Data(), FormatadorDataHora.MASC_ANO_MES_DIA));
			System.out.println( "mm/dd/aaaa = "+ formataData(new Data(), FormatadorDataHora.MASC_MES_DIA_ANO));
			System.out.println( "dd/mm/aaaa = "+ formataData(new Data(), FormatadorDataHora.MASC_DIA_MES_ANO));
			System.out.println( "dd/mm/aaaa hh:mm:ss = "+ formataData(new Data(),
							FormatadorDataHora.MASC_DIA_MES_ANO_HORA_COM_SEG , "."));
			System.out.println( "mm/dd/aaaa hh:mm = "+ formataData(new Data(),
							FormatadorDataHora.MASC_MES_DIA_ANO_HORA , ":" , "."));
		}catch ( Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * Devolve a representacao em String de uma data de acordo com os separadores e mascara fornecidos.
	 * @param data
	 * @param mascara
	 * @param separadorData
	 * @param separadorHora
	 * @return String data
	 * @throws ExcecaoDadoInvalido, quando um dos parametros passados eh null ou a mascara eh invalida
	 */
	private static String wrappedFormataData(Data data, String mascara, String separadorData, String separadorHora) throws ExcecaoDadoInvalido {
		//Verificar erros ,antes de processas o metodo
		if(data == null){
			throw new ExcecaoDadoInvalido("Null date value");
		}
		if(mascara == null){
			throw new ExcecaoDadoInvalido("Null mask value");
		}
		if(separadorData == null){
			throw new ExcecaoDadoInvalido("Null date separator value");
		}
		if(separadorHora == null){
			throw new ExcecaoDadoInvalido("Null time separator value");
		}

		// Dia and mes are zero padded to two digits; the year is printed unpadded, so year 5
		// prints as "5".
		String dia = (data.getDia() < 10)? "0" +data.getDia() : "" + data.getDia();
		String mes = (data.getMes() < 10)? "0" +data.getMes() : "" + data.getMes();
		String ano = data.getAno() +"";

		// A Data without a Hora is printed as midnight, "00:00:00".
		String hora = "00";
		String minutos = "00";
		String segundos = "00";

		if(data.getHora() != null){
			hora = (data.getHora().getHoras() < 10)? "0" +data.getHora().getHoras() :
				"" + data.getHora().getHoras();
			minutos = (data.getHora().getMinutos() < 10)? "0" +data.getHora().getMinutos() :
				"" + data.getHora().getMinutos();
			segundos = (data.getHora().getSegundos() < 10)? "0" +data.getHora().getSegundos() :
				"" + data.getHora().getSegundos();
		}
		String dataHora = "";
		// Masks are compared by exact text and case, so only the constant values above are
		// accepted.
		if(mascara.equals(MASC_DIA_MES_ANO_HORA_COM_SEG)){
			dataHora = dia+separadorData+mes+separadorData+ano+" "+hora+separadorHora+minutos+separadorHora+segundos;

		}else if(mascara.equals(MASC_DIA_MES_ANO_HORA)){
			dataHora = dia+separadorData+mes+separadorData+ano+" "+hora+separadorHora+minutos;

		}else if(mascara.equals(MASC_MES_DIA_ANO_HORA_COM_SEG)){
			dataHora = mes+separadorData+dia+separadorData+ano+" "+hora+separadorHora+minutos+separadorHora+segundos;

		}else if(mascara.equals(MASC_MES_DIA_ANO_HORA)){
			dataHora = mes+separadorData+dia+separadorData+ano+" "+hora+separadorHora+minutos;

		}else if(mascara.equals(MASC_ANO_MES_DIA_HORA_COM_SEG)){
			dataHora = ano+separadorData+mes+separadorData+dia+" "+hora+separadorHora+minutos+separadorHora+segundos;

		}else if(mascara.equals(MASC_ANO_MES_DIA_HORA)){
			dataHora = ano+separadorData+mes+separadorData+dia+" "+hora+separadorHora+minutos;

		}else if(mascara.equals(MASC_ANO_MES_DIA)){
			dataHora = ano+separadorData+mes+separadorData+dia;

		}else if(mascara.equals(MASC_DIA_MES_ANO)){
			dataHora = dia+separadorData+mes+separadorData+ano;

		}else if(mascara.equals(MASC_MES_DIA_ANO)){
			dataHora = mes+separadorData+dia+separadorData+ano;

		}else if(mascara.equals(MASC_DIA_MES_ANO_COM_DOIS_HORA_COM_SEG )){
			// Keeps the third and fourth characters of the year, so 2024 gives "24". A year with
			// fewer than four digits throws StringIndexOutOfBoundsException, not
			// ExcecaoDadoInvalido.
			dataHora = dia+separadorData+mes+separadorData+ano.substring(2,4)+" "+hora+separadorHora+minutos+separadorHora+segundos;

		}else{
			throw new ExcecaoDadoInvalido("Invalid mask");
		}

		return dataHora;
	}

	/**
	 * Devolve a representacao em String de uma hora de acordo como separador e mascara fornecidos.
	 * @param hora
	 * @param mascara
	 * @param separador
	 * @return String hora
	 * @throws ExcecaoDadoInvalido, quando um dos parametros passados eh null ou a mascara eh invalida
	 */
	private static String wrappedFormataHora(Hora hora, String mascara, String separador) throws ExcecaoDadoInvalido {
		//Verificar erros ,antes de processas o metodo
		if(hora == null){
			throw new ExcecaoDadoInvalido("Null time value");
		}
		if(mascara == null){
			throw new ExcecaoDadoInvalido("Null mask value");
		}
		if(separador == null){
			throw new ExcecaoDadoInvalido("Null separator value");
		}

		// Each field is padded to at least two digits; a value of 100 or more keeps all of its
		// digits.
		String horas = (hora.getHoras() < 10)? "0" +hora.getHoras() : "" + hora.getHoras();
		String minutos = (hora.getMinutos() < 10)? "0" +hora.getMinutos() : "" + hora.getMinutos();
		String segundos = (hora.getSegundos() < 10)? "0" +hora.getSegundos() : "" + hora.getSegundos();

		String horaStr = "";
		if(mascara.equals(MASC_HORA_MINUTO)){
			horaStr = horas+separador+minutos;

		}else if(mascara.equals(MASC_HORA_MINUTO_SEGUNDO)){
			horaStr = horas+separador+minutos+separador+segundos;

		}else{
			throw new ExcecaoDadoInvalido("Invalid mask");
		}

		return horaStr;
	}

	/**
	 * Metodo que dada uma data ( string ) e a sua mascara retorna
	 * uma instancia de Data
	 *
	 *
	 * @param dataStr um String
	 * @param mascara um String
	 * @return uma Data
	 * @throws ExcecaoDadoInvalido quando a data ou a mascara sao nulas ou invalidas
	 */
	public static Data instanciaData(String dataStr, String mascara) throws ExcecaoDadoInvalido {

		int tamData = 0;
		Data data = null;
		Hora hora = null;

		int dia = 0;
		int mes = 0;
		int ano = 0;
		int horas = 0;
		int minutos = 0;
		int segundos = 0;

		int indiceDia = 0;
		int indiceMes = 0;
		int indiceAno = 0;
		int indiceHoras = 0;
		int indiceMinutos = 0;
		int indiceSegundos = 0;

		boolean geraHora = false;
		boolean anoDoisDigitos = false;

		if (dataStr == null) {
			throw new ExcecaoDadoInvalido("Data nula");
		}

		if ( mascara == null) {
			throw new ExcecaoDadoInvalido("Mascara nula");
		}

		// Input masks are compared ignoring case, unlike the output masks. Each branch sets the
		// start offset of every field within the compact string; a field not used keeps offset 0.
		if (mascara.equalsIgnoreCase(CONV_STR_DATA_MASC_ANO_COM_2_MES_DIA)) {

			tamData = CONV_STR_DATA_MASC_ANO_COM_2_MES_DIA.length();
			indiceDia = 4;
			indiceAno = 0;
			indiceMes = 2;
			anoDoisDigitos = true;

		}
		else if (mascara.equalsIgnoreCase(CONV_STR_DATA_MASC_ANO_MES_DIA)) {

			indiceDia = 6;
			indiceAno = 0;
			indiceMes = 4;
			tamData = CONV_STR_DATA_MASC_ANO_MES_DIA.length();

		}
		else if (mascara
				.equalsIgnoreCase(CONV_STR_DATA_MASC_ANO_MES_DIA_HORA_COM_SEG)) {

			indiceDia = 6;
			indiceAno = 0;
			indiceMes = 4;

			indiceHoras = 8;
			indiceMinutos = 10;
			indiceSegundos = 12;

			tamData = CONV_STR_DATA_MASC_ANO_MES_DIA_HORA_COM_SEG.length();
			geraHora = true;

		}
		else if (mascara.equalsIgnoreCase(CONV_STR_DATA_MASC_DIA_MES_ANO)) {

			indiceDia = 0;
			indiceAno = 4;
			indiceMes = 2;
			tamData = CONV_STR_DATA_MASC_DIA_MES_ANO.length();

		}
		else if (mascara
				.equalsIgnoreCase(CONV_STR_DATA_MASC_DIA_MES_ANO_COM_HORA)) {

			indiceDia = 0;
			indiceAno = 4;
			indiceMes = 2;

			indiceHoras = 8;
			indiceMinutos = 10;
			indiceSegundos = 12;

			tamData = CONV_STR_DATA_MASC_DIA_MES_ANO_COM_HORA.length();
			geraHora = true;

		}
		else {
			throw new ExcecaoDadoInvalido("Mascara invalida");
		}

		// The length check uses the trimmed text, but the substrings below are taken from the
		// untrimmed one. Input with leading spaces therefore passes this check yet reads shifted
		// fields, for example " 240131" under "aammdd".
		if (dataStr.trim().length() != tamData) {
			throw new ExcecaoDadoInvalido(
					"Data tem tamanho diferente da mascara");
		}

		try {

			if ( !anoDoisDigitos){

				ano = (Integer.parseInt( dataStr.substring ( indiceAno , indiceAno + 4 ) )) ;
			}else{
				// anos de dois digitos a partir de 80 sao do seculo XX
				String anoStr = (dataStr.substring( indiceAno , indiceAno + 2 ));
					// Two-digit years from 80 to 99 map to 1980–1999, and 00 to 79 map to
					// 2000–2079. For example, "850101" gives 1985 and "240101" gives 2024.
					if ( (Integer.parseInt( anoStr )) >= 80 ){
						// The prefix is joined as text before parsing. A sign inside anoStr, such
						// as "-5", reaches this point because parseInt accepts it; the joined
						// "19-5" then makes parseInt throw, and the catch below reports it.
						ano = (Integer.parseInt( "19"+anoStr )) ;
					}else{
						ano = (Integer.parseInt( "20"+anoStr )) ;
					}
			}

			// parseInt accepts a leading sign, so "+1" or "-1" inside a field gets past this step;
			// range checks are left to the Hora and Data constructors.
			mes = (Integer.parseInt( dataStr.substring ( indiceMes , indiceMes + 2 ) )) ;
			dia = (Integer.parseInt( dataStr.substring ( indiceDia , indiceDia + 2 ) )) ;
		}
		catch (Exception e) {
			throw new ExcecaoDadoInvalido(
					"Dia, mes ou ano nao e / sao numerico(s)");
		}

		if (geraHora) {
			try {
				horas = (Integer.parseInt( dataStr.substring ( indiceHoras , indiceHoras + 2 )));
				minutos = (Integer.parseInt( dataStr.substring ( indiceMinutos , indiceMinutos + 2 )));
				segundos = (Integer.parseInt( dataStr.substring ( indiceSegundos , indiceSegundos + 2 )));
			}
			catch (Exception e) {
				throw new ExcecaoDadoInvalido(
						"Horas, minutos ou segundos nao sao numericos");
			}
		}
		try{
			// A Hora is always built, at 00:00:00 when the mask has no time part, so the returned
			// Data always carries a time.
			hora = new Hora(horas, minutos, segundos);
		}catch ( Exception e ){
			throw new ExcecaoDadoInvalido("Horas, minutos ou segundos sao invalidos");
		}

		// Any failure in the Data constructor, such as day 31 in a short month if Data checks it,
		// is reported as a single generic invalid-date error.
		try {
			data = new Data(dia, mes, ano, hora);
		}
		catch (Exception e) {
			throw new ExcecaoDadoInvalido(
					"Dia, mes ou ano e / sao invalido(s)");
		}
		return data;
	}
}
