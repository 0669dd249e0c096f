package com.fensaro.info.datas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.SystemUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Esta classe possui métodos que manipulam datas e horas. Utiliza, para realização dos cálculos, o dia da era. O dia zero, para uso como base, corresponde
 * ao dia 1o. de março do ano 0. O dia 1o. de janeiro do ano 1 corresponde ao dia 306 nesta base. O padrão obedece ao calendário gregoriano.
 * <br>
 * A representação da data em milissegundos é feita deslocando o dia da era 17 bits à esquerda, somando os segundos do dia, multiplicando o resultado por
 * 1000 e marcando o byte mais significativo com 0x5a.
 */
public class DataOld implements Persistente {

	/**
	 * Serialization identity of this class; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long	serialVersionUID	= -468001791159224041L;

	/**
	 * Day and month start at 1 so that the 29 February check in setAno passes during the first
	 * initialization.
	 */
	private int					dia					= 1;

	private int					mes					= 1;

	private int					ano;

	private Hora				hora;

	private static final String	DIA_INVALIDO		= "DA01";

	private static final String	MES_INVALIDO		= "DA02";

	private static final String	ANO_INVALIDO		= "DA03";

	private static final String	HORA_INVALIDA		= "DA04";

	/**
	 * Days per month in a common year; February gains one day in diasMes for leap years.
	 */
	private static final int[]	DIAS_MES			= { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/**
	 * Construtor da data, considerando o valor atual do dia e horario, conforme relógio do sistema.
	 * 
	 */
	public DataOld() {
		// Stays null when the system date cannot be read, which selects the GregorianCalendar
		// fallback below.
		int[] t = null;
		try {
			t = SystemUtil.getDataSistema();
		} catch (Exception e) {
			System.out.println("DataOld -> Erro obtendo data do sistema!");
		}
		if (t != null) {
			dia = t[0];
			mes = t[1];
			ano = t[2];
			try {
				// The time is left null if the values from the system are rejected by Hora.
				hora = new Hora(t[3], t[4], t[5]);
			} catch (Exception e1) {
			}
		} else {
			GregorianCalendar hoje = new GregorianCalendar();

			dia = hoje.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, so 1 is added to get months 1 to 12.
			mes = hoje.get(Calendar.MONTH) + 1;
			ano = hoje.get(Calendar.YEAR);
			try {
				hora = new Hora(hoje.get(Calendar.HOUR_OF_DAY), hoje.get(Calendar.MINUTE), hoje.get(Calendar.SECOND));
			} catch (Exception e1) {
			}
		}

	}

	/**
	 * Construtor da data. Considera o horario correspondente a meia noite.
	 * 
	 * @param int
	 *            dia
	 * @param int
	 *            mes
	 * @param int
	 *            ano
	 * @exception ExcecaoDiaInvalido,
	 *                ExcecaoMesInvalido, ExcecaoAnoInvalido quando a data não for válida.
	 */
	public DataOld(int dia, int mes, int ano) throws ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido {
		try {
			// Midnight is always a valid Hora, so the time exceptions caught below do not occur
			// here.
			Hora h = new Hora(0, 0, 0);
			inicializaData(dia, mes, ano, h);
		} catch (ExcecaoHoraInvalida e) {
		} catch (ExcecaoHorasInvalida e) {
		} catch (ExcecaoMinutosInvalido e) {
		} catch (ExcecaoSegundosInvalido e) {
		}
	}

	/**
	 * Construtor da data e horario.
	 * 
	 * @param int
	 *            dia
	 * @param int
	 *            mes
	 * @param int
	 *            ano
	 * @param hora
	 *            horario da data
	 * @exception ExcecaoDiaInvalido,
	 *                ExcecaoMesInvalido, ExcecaoAnoInvalido, ExcecaoHoraInvalida quando a data ou o horário não forem válidos.
	 */
	public DataOld(int dia, int mes, int ano, Hora hora) throws ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido, ExcecaoHoraInvalida {
		inicializaData(dia, mes, ano, hora);
	}

	/**
	 * Corrige o ano conforme orientação a seguir. Anos entre 0 e 69 consideram 2000 mais o ano, entre 70 e 99 utiliza-se 1900 e acima da centena utiliza-se o
	 * ano fornecido.
	 * 
	 * @param ano
	 * @return
	 */
	private static int ajusteAno(int ano) throws ExcecaoAnoInvalido {
		// Years outside 0 to 9999 are rejected before the two-digit expansion. For example, 98
		// becomes 1998, 5 becomes 2005, and 996 is kept as 996.
		if (ano < 0 || ano > 9999) {
			throw new ExcecaoAnoInvalido(DataOld.ANO_INVALIDO);
		}
		if (ano >= 100) {
			return ano;
		}
		return (ano + ((ano < 70) ? 2000 : 1900));
	}

	/**
	 * Fornece a data no formato aaaammdd, com ano de 4 dígitos e mês e dia de 2 dígitos.
	 * 
	 * @return String contendo a data
	 */
	public String dataToString() {
		// The year is padded to 4 digits and month and day to 2. For example, 5 March 998 gives
		// "09980305".
		String anoTexto = "" + ano;
		String mesTexto = "" + mes;
		String diaTexto = "" + dia;
		while (anoTexto.length() < 4) {
			anoTexto = "0" + anoTexto;
		}
		while (mesTexto.length() < 2) {
			mesTexto = "0" + mesTexto;
		}
		while (diaTexto.length() < 2) {
			diaTexto = "0" + diaTexto;
		}
		return anoTexto + mesTexto + diaTexto;
	}

	public static int diasAno(int ano) throws ExcecaoAnoInvalido {
		// The year goes through ajusteAno, so 0 to 99 are read as two-digit years.
		ano = ajusteAno(ano);
		return 365 + (eBissexto(ano) ? 1 : 0);
	}

	public static int diasMes(int mes, int ano) throws ExcecaoMesInvalido, ExcecaoAnoInvalido {
		if (mes < 1 || mes > 12) {
			throw new ExcecaoMesInvalido(DataOld.MES_INVALIDO);
		}
		ano = ajusteAno(ano);
		// For example, diasMes(2, 0) gives 29 because year 0 is taken as 2000, which is a leap
		// year.
		return DIAS_MES[mes - 1] + ((mes == 2 && eBissexto(ano)) ? 1 : 0);
	}

	/**
	 * Obtem a diferença em dias entre duas datas.
	 * 
	 * @param int d1, m1, a1 - dia, mês e ano da primeira data
	 * @param int d2, m2, a2 - dia, mês e ano da segunda data
	 */
	private int diferencaEmDias(int d1, int m1, int a1, int d2, int m2, int a2) throws ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido {
		// A positive result means the second date is later.
		int dia1 = diaDaEraDaData(d1, m1, a1);
		int dia2 = diaDaEraDaData(d2, m2, a2);
		return (dia2 - dia1);
	}

	/**
	 * Verifica se o ano é bissexto.
	 * 
	 * @return <b>true</b> se o ano é bissexto.
	 */
	public boolean eBissexto() {
		// Gregorian rule: divisible by 4, except centuries not divisible by 400. This uses the
		// stored year, which is already expanded.
		return ((ano % 4 == 0) && ((ano % 100 > 0) || (ano % 400 == 0)));
	}

	/**
	 * Verifica se o ano é bissexto.
	 * 
	 * @return <b>true</b> se o ano é bissexto.
	 */
	public static boolean eBissexto(int ano) throws ExcecaoAnoInvalido {
		ano = ajusteAno(ano);
		return ((ano % 4 == 0) && ((ano % 100 > 0) || (ano % 400 == 0)));
	}

	/**
	 * Verifica se os dois objetos de DataOld são iguais , considerando as dia, mês, ano, horas, minutos e segundos.
	 * 
	 * @return true se os dois objetos forem iguais, senão false
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof DataOld)) {
			return false;
		}
		// Equality includes the time of day.
		return comparaData((DataOld) obj, true) == 0;
	}

	/**
	 * Verifica se os dois objetos de DataOld são iguais , considerando os dia, mês e ano, não levando em consideração a hora.
	 * 
	 * @return true se os dois objetos forem iguais, senão false
	 */
	public boolean equalsSemHora(Object obj) {
		if (!(obj instanceof DataOld)) {
			return false;
		}
		return comparaData((DataOld) obj, false) == 0;
	}

	/**
	 * getAno
	 * 
	 * @return int ano
	 */
	public int getAno() {
		return ano;
	}

	/**
	 * Fornece a chave primária desta data, em forma de uma instância de classe que a manipula.
	 * 
	 * @return -Chave primária da data.
	 */
	public Chave getChave() {
		// The key is the aaaammdd text followed by the time text, so two dates differing only in
		// time get different keys.
		return new ChaveString(this.toString());
	}

	/**
	 * Fornece a chave primária desta data, em forma de String.
	 * 
	 * @return -Chave primária da data, em forma de string.
	 */
	public String getChaveString() {
		return getChave().toString();
	}

	/**
	 * getDia
	 * 
	 * @return int dia
	 */
	public int getDia() {
		return dia;
	}

	/**
	 * getHora
	 * 
	 * @return Hora hora
	 */
	public Hora getHora() {
		return hora;
	}

	/**
	 * getMes
	 * 
	 * @return int mes
	 */
	public int getMes() {
		return mes;
	}

	/**
	 * Inicializa as variáveis dessa data.
	 * 
	 * @param int
	 *            dia
	 * @param int
	 *            mes
	 * @param int
	 *            ano
	 * @param Hora
	 *            hora
	 */
	private void inicializaData(int dia, int mes, int ano, Hora hora)
		throws ExcecaoDiaInvalido,
			ExcecaoMesInvalido,
			ExcecaoAnoInvalido,
			ExcecaoHoraInvalida {
		// Order matters here. Year and month are set first so that setDia checks the day against
		// the final month and year, and setMes checks the current day against the new month.
		setAno(ano);
		setMes(mes);
		setDia(dia);
		setHora(hora);
	}

	/**
	 * Altera o ano da data. Gera uma exceção se o dia corresponder ao 29 do mês 2 em um ano não bissexto.
	 * 
	 * @param novoAno
	 */
	public void setAno(int novoAno) throws ExcecaoDiaInvalido, ExcecaoAnoInvalido {
		// The check uses the raw argument. eBissexto expands it the same way ajusteAno does below.
		if ((this.dia == 29) && (this.mes == 2) && !eBissexto(novoAno)) {
			throw new ExcecaoDiaInvalido(DataOld.DIA_INVALIDO);
		}
		this.ano = ajusteAno(novoAno);
	}

	/**
	 * setDia
	 * 
	 * @param int novoDia
	 */
	public void setDia(int novoDia) throws ExcecaoDiaInvalido {
		// If diasMes fails, diaMax stays 0 and every day is rejected.
		int diaMax = 0;
		try {
			diaMax = diasMes(mes, ano);
		} catch (ExcecaoMesInvalido e) {
		} catch (ExcecaoAnoInvalido e) {
		}
		if (novoDia < 1 || novoDia > diaMax) {
			throw new ExcecaoDiaInvalido(DataOld.DIA_INVALIDO);
		}
		dia = novoDia;
	}

	/**
	 * setHora
	 * 
	 * @param Hora
	 *            novaHora
	 */
	public void setHora(Hora novaHora) throws ExcecaoHoraInvalida {
		// A null time is rejected because toString, comparaData and valorMilissegundos read the
		// time directly.
		if (novaHora == null) {
			throw new ExcecaoHoraInvalida(HORA_INVALIDA);
		}
		hora = novaHora;
	}

	/**
	 * Altera o mes da data.
	 * 
	 * @param novoMes
	 */
	public void setMes(int novoMes) throws ExcecaoDiaInvalido, ExcecaoMesInvalido {
		if (novoMes < 1 || novoMes > 12) {
			throw new ExcecaoMesInvalido(DataOld.MES_INVALIDO);
		}
		try {
			// Shortening the month below the current day is refused. For example, going from 31
			// January to month 4 throws DA01.
			int diaMax = diasMes(novoMes, this.ano);
			if (dia > diaMax) {
				throw new ExcecaoDiaInvalido(DataOld.DIA_INVALIDO);
			}
		} catch (ExcecaoMesInvalido e) {
		} catch (ExcecaoAnoInvalido e) {
		}
		this.mes = novoMes;
	}

	/**
	 * Fornece a data no formato aaaammdd seguida do horário.
	 * 
	 * @return String contendo a data
	 */
	public String toString() {
		// The time must be set, because it is read without a null check.
		return dataToString() + getHora().horaToString();
	}

	public void touch() {
		Hora h = getHora();
		if (h != null) {
			h.getHoras(); // touch !!!
		}
	}

	/**
	 * Devolve o valor em milissegundos, correspondente à data e ao horário do dia representados por esta data.
	 * 
	 * @return
	 */
	public long valorMilissegundos() {
		long valor = 0;
		try {
			// On an invalid date the day of era stays 0 and only the seconds are encoded.
			valor = diaDaEraDaData(dia, mes, ano);
		} catch (Exception e) {
		}
		// 17 bits hold up to 131071 seconds, which is more than the 86400 in a day, so the seconds
		// never overlap the day of era.
		valor <<= 17;
		valor += Hora.calculaSegundos(hora.getHoras(), hora.getMinutos(), hora.getSegundos());
		// The value is scaled to milliseconds after packing. Decoding divides by 1000 before
		// splitting.
		valor *= 1000;
		// The top byte is tagged 0x5a so that the long constructor can tell this format apart from
		// java.util.Date milliseconds.
		valor |= 0x5a00000000000000l;
		return valor;
	}

	/**
	 * Constuir um objeto correspondente a uma data cópia da data recebida por parâmetro.
	 */
	public DataOld(DataOld d) {
		this.dia = d.getDia();
		this.mes = d.getMes();
		this.ano = d.getAno();
		// The time is copied, so changes to the copy's Hora do not affect the source.
		this.hora = new Hora(d.getHora());
	}

	/**
	 * Compara se a data recebida por parâmetro antecede a data desta instância. As horas são consideradas para o cálculo do posicionamento das datas.
	 * 
	 * @param data
	 * @return
	 */
	public boolean antes(DataOld data) {
		return comparaData(data, true) < 0;
	}

	/**
	 * Compara se a data recebida por parâmetro antecede a data desta instância, de acordo com os parâmetros fornecidos. Para que esta instância posicione-se à
	 * frente da instância fornecida por parâmetro deve-se considerar a diferença das datas, podendo esta diferença ser avaliada considerando apenas a diferença
	 * de datas, ou mesmo considerando também a hora do dia correspondente a ela.
	 * 
	 * @param data -
	 *            DataOld para comparação.
	 * @param comparaHora -
	 *            Indica se deve ser comparada a hora do dia como diferença na separação entre esta instância e a instância fornecida por parâmetro.
	 * @param aceitaIgual -
	 *            Indica como deve ser a tratada a igualdade entre as instâncias, ou seja, se duas instâncias com a mesma data devem ser consideradas uma
	 *            anterior, ou não.
	 * @return
	 */
	public boolean antes(DataOld data, boolean comparaHora, boolean aceitaIgual) {
		// Ties return aceitaIgual; otherwise the result follows the sign of the comparison.
		int comparacao = comparaData(data, comparaHora);
		if (comparacao != 0) {
			return comparacao < 0;
		}
		return aceitaIgual;
	}

	/**
	 * Compara se a data recebida por parâmetro antecede a data desta instância. As horas são desconsideradas para o cálculo do posicionamento das datas.
	 * 
	 * @param data
	 * @return
	 */
	public boolean antesSemHora(DataOld data) {
		return comparaData(data, false) < 0;
	}

	/**
	 * Compara a data desta instância com a data recebida por parâmetro. Devolve um valor negativo se a data recebida antecede esta data, zero se forem iguais e
	 * positivo se for posterior.
	 * 
	 * @param data -
	 *            parâmetro a ser comparado com a data desta instância.
	 * @param comparaHora -
	 *            Indica se a hora deve ser considerada durante a comparação entre as duas datas.
	 * @return
	 */
	private int comparaData(DataOld data, boolean comparaHora) {
		int diaOutro = data.getDia();
		int mesOutro = data.getMes();
		int anoOutro = data.getAno();
		// Fields are compared in year, month, day order. This is valid because years are already
		// expanded to four digits. The sign of the result is meaningful, but its size is not.
		if (ano != anoOutro) {
			return anoOutro - ano;
		} else if (mes != mesOutro) {
			return mesOutro - mes;
		} else if (dia != diaOutro) {
			return diaOutro - dia;
		}
		if (!comparaHora) {
			return 0;
		}
		// Os dias são iguais e vai avaliar então o horário.
		if (hora.equals(data.getHora())) {
			return 0;
		} else if (hora.antes(data.getHora())) {
			return -1;
		}
		return 1;
	}

	/**
	 * Compara se a data desta instância é efetivamente igual a data recebida por parâmetro. Apenas o dia, o mês e o ano são considerados para fim de análise.
	 * 
	 * @param data
	 * @return
	 */
	public boolean dataIgual(DataOld data) {
		return comparaData(data, false) == 0;
	}

	/**
	 * Compara se a data recebida por parâmetro é posterior à data desta instância. As horas são consideradas para o cálculo do posicionamento das datas.
	 * 
	 * @param data
	 * @return
	 */
	public boolean depois(DataOld data) {
		return comparaData(data, true) > 0;
	}

	/**
	 * Compara se a data recebida por parâmetro é posterior à data desta instância, de acordo com os parâmetros fornecidos. Para um determinar da diferença das
	 * datas, pode-se considerar apenas a diferença das datas, ou mesmo considerar a diferença de horas das datas fornecidas.
	 * 
	 * @param data -
	 *            DataOld para comparação.
	 * @param comparaHora -
	 *            Indica se a hora pode ser utilizada como parâmetro para dimensionar a diferença das datas.
	 * @param aceitaIgual -
	 *            Indica se duas datas iguais devem ser consideradas com uma posicionada à frente da outra.
	 * @return
	 */
	public boolean depois(DataOld data, boolean comparaHora, boolean aceitaIgual) {
		int comparacao = comparaData(data, comparaHora);
		if (comparacao != 0) {
			return comparacao > 0;
		}
		return aceitaIgual;
	}

	/**
	 * Compara se a data recebida por parâmetro é posterior à data desta instância. As horas são totalmente desprezadas para o cálculo do posicionamento das
	 * datas.
	 * 
	 * @param data
	 * @return
	 */
	public boolean depoisSemHora(DataOld data) {
		return comparaData(data, false) > 0;
	}

	/**
	 * Recupera um objeto DataOld a partir de uma string de acordo com o padrão padraoData.
	 * 
	 * @param data
	 * @param padraoData
	 * @return
	 * @throws ExcecaoDataInvalida
	 */
	public static DataOld recuperaData(String data, String padraoData) throws ExcecaoDataInvalida {
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int dia = 0;
		int mes = 0;
		int ano = 0;
		char charLido;
		int quantDigitosAno = 0;
		// Only the first 'd' and the first 'm' or 'M' set a position, but every 'y' counts toward
		// the year width. For example, with "dd/MM/yyyy" and "14/10/1998", the positions are 0, 3
		// and 6, and the year width is 4.
		for (int i = 0; i < padraoData.length(); i++) {
			charLido = padraoData.charAt(i);
			if (charLido == 'd' && posDia == -1) {
				posDia = i;
			} else if ((charLido == 'm' || charLido == 'M') && posMes == -1) {
				posMes = i;
			} else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1) {
					posAno = i;
				}
			}
		}
		// Day and month always take 2 characters from their position in the pattern, or the rest
		// of the string if the pattern ends sooner.
		if (posDia + 2 > padraoData.length()) {
			dia = Integer.parseInt(data.substring(posDia));
		} else {
			dia = Integer.parseInt(data.substring(posDia, posDia + 2));
		}
		if (posMes + 2 > padraoData.length()) {
			mes = Integer.parseInt(data.substring(posMes));
		} else {
			mes = Integer.parseInt(data.substring(posMes, posMes + 2));
		}
		// A two-digit year such as "yy" is expanded later by ajusteAno inside the constructor.
		if (posAno + quantDigitosAno > padraoData.length()) {
			ano = Integer.parseInt(data.substring(posAno));
		} else {
			ano = Integer.parseInt(data.substring(posAno, posAno + quantDigitosAno));
		}
		try {
			// Any date validation error is wrapped in ExcecaoDataInvalida with code CONS23 and the
			// pattern.
			DataOld retorno = new DataOld(dia, mes, ano);
			return retorno;
		} catch (ExcecaoDiaInvalido e) {
			e.printStackTrace();
			throw new ExcecaoDataInvalida(e, "CONS23", padraoData, "");
		} catch (ExcecaoMesInvalido e) {
			e.printStackTrace();
			throw new ExcecaoDataInvalida(e, "CONS23", padraoData, "");
		} catch (ExcecaoAnoInvalido e) {
			e.printStackTrace();
			throw new ExcecaoDataInvalida(e, "CONS23", padraoData, "");
		}
	}

	/**
	 * Adiciona o número de dias à data da instância. O número de dias a ser adicionado poderá ser positivo ou negativo. Por padrão, tanto o Dia da Era quanto a
	 * Data fornecida, deverá estar compreendida entre os anos 100 e 9999.
	 * 
	 * @param numeroDias -
	 *            Número de dias a ser adicionado à data atual.
	 * @return
	 */
	public DataOld somaDias(int numeroDias) {
		DataOld data = null;

		try {
			// The result keeps this date's time. It is null if the day of era falls outside 1
			// January 100 to 31 December 9999.
			data = dataDoDiaDaEra(diaDaEraDaData(dia, mes, ano) + numeroDias);
			data.setHora(getHora());
		} catch (Exception e) {
		} // Não tratando pois sei que deve obter a data corretamente.
		return data;
	}

	/**
	 * Adiciona o número de meses à data da instância. O número de meses a ser adicionado poderá ser positivo ou negativo.
	 * <p>
	 * OBS.: Para que possa haver a conversão entre o ano, mês e dia da data e o valor correspondente em um número inteiro, serão, inicialmente, selecionados
	 * o ano, o mês e o dia da data correspondente á soma ou subtração do número de meses desta instância. Caso a data selecionada não possua um dia válido
	 * (compreendido entre 1 e o número de dias do mês para este ano), este dia da data será substituído pelo último dia do mês correspondente.
	 * 
	 * @param numeroMeses
	 * @return
	 */
	public DataOld somaMeses(int numeroMeses) {
		DataOld data = null;
		int novoMes;
		int novoAno;
		if (numeroMeses >= 0) {
			// Months are zero-based here: 0 is January and 11 is December.
			novoMes = (this.mes - 1) + numeroMeses;
			novoAno = this.ano + (novoMes / 12);
			novoMes = novoMes % 12;
		} else {
			// For negative offsets, the month is shifted down by 12 first so that Java's
			// truncating division and remainder give a borrow of whole years. For example, March
			// with -3 gives -12, which yields the previous year and index 11 (December).
			novoMes = (this.mes - 12) + numeroMeses;
			novoAno = this.ano + (novoMes / 12);
			novoMes = 11 + (novoMes % 12);
		}
		novoMes++;
		try {
			int diasMax = diasMes(novoMes, novoAno);
			// The day is clamped to the last day of the target month. For example, 31 January plus
			// 1 month gives 28 or 29 February.
			int novoDia = (dia > diasMax) ? diasMax : dia;
			// The result is built at midnight; this date's time is not carried over.
			data = new DataOld(novoDia, novoMes, novoAno);
		} catch (ExcecaoDiaInvalido e) {
		} catch (ExcecaoMesInvalido e) {
		} catch (ExcecaoAnoInvalido e) {
		} // Não tratando pois sei que deve obter a data corretamente.
		return data;
	}

	/**
	 * Fornece a quantidade de dias que decorreu desde a data fornecida por parâmetro até a data correspondente a este objeto.
	 * 
	 * @param data
	 *            para comparação de números de dias decorridos.
	 * @return número de dias de diferença entre as duas datas. <p> Observações:
	 *         <ul>
	 *         <li>Em caso de ocorrência de alguma exceção, de acordo com os parâmetros da data, devolve sempre o valor 0 (zero).</li>
	 *         <li>Se a data fornecida para comparação antecede a data correspondente a este objeto, o valor de retorno da diferença é positivo.</li>
	 *         </ul>
	 */
	public int subtraiDatas(DataOld data) {
		int dif = 0;
		try {
			// The argument is passed first, so the result is positive when the argument is earlier
			// than this date.
			dif = diferencaEmDias(data.getDia(), data.getMes(), data.getAno(), dia, mes, ano);
		} catch (ExcecaoDiaInvalido e) {
		} catch (ExcecaoMesInvalido e) {
		} catch (ExcecaoAnoInvalido e) {
		} // Não tratando pois sei que deve obter a data corretamente.
		return dif;
	}

	/**
	 * Remove deste objeto o número de dias indicado no parâmetro.
	 * 
	 * <p>
	 * Esta operação é equivalente chamar o método somaDias(), passando como parâmetro a negação do número de dias correspondente.
	 * 
	 * @param numeroDias
	 *            número de dias a ser removida deste objeto.
	 * @return uma cópia da instância deste objeto, com o número de dias subtraída deste.
	 * 
	 * @see somaDias (int)
	 */
	public DataOld subtraiDias(int numeroDias) {
		return somaDias(-numeroDias);
	}

	/**
	 * Remove deste objeto o número de meses indicado no parâmetro.
	 * 
	 * <p>
	 * Esta operação é equivalente chamar o método somaMeses(), passando como parâmetro a negação do número de meses correspondente.
	 * 
	 * @param numeroMeses
	 *            número de meses a ser removida deste objeto.
	 * @return uma cópia da instância deste objeto, com o número de meses subtraída deste.
	 * 
	 * @see somaMeses(int)
	 */
	public DataOld subtraiMeses(int numeroMeses) {
		return somaMeses(-numeroMeses);
	}

	/**
	 * Obtem a data a partir do valor em milissegundos, correspondente à data.
	 * 
	 */
	public DataOld(long dataLong) {
		// Only values tagged 0x5a in the top byte are decoded as a day of era. Any other value is
		// treated as java.util.Date milliseconds in the default time zone.
		if ((dataLong & 0xff00000000000000l) == 0x5a00000000000000l) {
			try {
				int dia = 1;
				int mes = 1;
				int ano = 0;
				// The tag byte is removed before dividing by 1000, which reverses
				// valorMilissegundos.
				long valor = dataLong & 0x00ffffffffffffffl;
				valor /= 1000;
				DataOld d = dataDoDiaDaEra((int) (valor >> 17));
				dia = d.getDia();
				mes = d.getMes();
				ano = d.getAno();
				// The low 17 bits hold the seconds of the day.
				Hora h = Hora.calculaHorario(valor & 0x0001ffffl);
				inicializaData(dia, mes, ano, h);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DataOld -> dataLong incorreto = " + dataLong);
				try {
					// A value that cannot be decoded becomes 1 January 2000 at midnight, because
					// year 0 is expanded by ajusteAno.
					inicializaData(1, 1, 0, new Hora(0, 0, 0));
				} catch (Exception e2) {
				}
			}
		} else {
			// Valor em milissegundos no formato de java.util.Date
			try {
				Date date = new Date(dataLong);
				GregorianCalendar c = new GregorianCalendar();
				c.setTime(date);
				int dia = c.get(Calendar.DAY_OF_MONTH);
				int mes = c.get(Calendar.MONTH) + 1;
				int ano = c.get(Calendar.YEAR);
				int hora = c.get(Calendar.HOUR_OF_DAY);
				int minuto = c.get(Calendar.MINUTE);
				int segundo = c.get(Calendar.SECOND);
				Hora h = new Hora(hora, minuto, segundo);
				inicializaData(dia, mes, ano, h);
			} catch (ExcecaoHorasInvalida e3) {
			} catch (ExcecaoMinutosInvalido e2) {
			} catch (ExcecaoSegundosInvalido e1) {
			} catch (ExcecaoDiaInvalido e1) {
			} catch (ExcecaoMesInvalido e) {
			} catch (ExcecaoAnoInvalido e) {
			} catch (ExcecaoHoraInvalida e) {
			}
		}
	}

	/**
	 * Devolve uma data correspondente ao dia da era fornecido. Quando não conseguir relativizar este dia, gera uma exceção.
	 * 
	 * @param dia
	 *            da era a ser relativizado
	 * @return uma data correspondente ao dia da era.
	 */
	private static DataOld dataDoDiaDaEra(int dia) throws ExcecaoDiaInvalido {

		// Campos de trabalho.
		long n4;
		long n100;
		long n400;

		long diad = dia;

		// Bounds are the day of era of 1 January 100 and of 31 December 9999. Smaller years would
		// be reinterpreted by ajusteAno as two-digit years.
		if (diad < 36465 || diad > 3652364) { // correspondente aos dias max e min correspondentes aos anos min e max
			throw new ExcecaoDiaInvalido(DataOld.DIA_INVALIDO);
		}

		// Obtem os campos de trabalho.
		n4 = (10000 * diad + 14780) / 3652425;
		n100 = n4 / 100;
		n400 = n4 / 400;
		long diaDoAno = diad - (365 * n4 + n4 / 4 - n100 + n400);
		// If the estimate is one year too high, the day of the year goes negative, so the year is
		// stepped back and the day recomputed.
		if (diaDoAno < 0) {
			n4--;
			n100 = n4 / 100;
			n400 = n4 / 400;
			diaDoAno = diad - (365 * n4 + n4 / 4 - n100 + n400);
		}

		// Month index counted from March, inverting the (mes * 306 + 5) / 10 term of
		// diaDaEraDaData. Index 10 and 11 (January and February) roll over into the next calendar
		// year.
		n100 = (100 * diaDoAno + 52) / 3060;
		DataOld dt = null;
		try {
			dt = new DataOld((int) (diaDoAno - (306 * n100 + 5) / 10 + 1), (int) ((n100 + 2) % 12 + 1), (int) (n4 + (n100 + 2) / 12));
		} catch (Exception e) {
		}
		if (dt == null) {
			throw new ExcecaoDiaInvalido(DataOld.DIA_INVALIDO);
		} else {
			return dt;
		}
	}

	/**
	 * Avalia o número de dias correspondente à data contados a partir do dia 1o. de março do ano 0.
	 * 
	 * @param dia
	 * @param mes
	 * @param ano
	 * @return
	 */
	private static int diaDaEraDaData(int dia, int mes, int ano) throws ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido {

		ano = ajusteAno(ano);

		if (mes < 1 || mes > 12) {
			throw new ExcecaoMesInvalido(DataOld.MES_INVALIDO);
		}
		if (dia < 1 || dia > diasMes(mes, ano)) {
			throw new ExcecaoDiaInvalido(DataOld.DIA_INVALIDO);
		}

		// March becomes month 0 so that February, with its variable length, is the last month of
		// the counting year.
		mes = (mes + 9) % 12; // O ano inicia em março
		ano = ano - (mes / 10); // Janeiro e fevereiro pertencem ao ano anterior.
		// Worked example: for 1 January of year 1, the month index is 10 and the year is 0, so the
		// result is (10*306+5)/10 = 306, matching the base described for the class.
		return (365 * ano + ano / 4 - ano / 100 + ano / 400 + (mes * 306 + 5) / 10 + (dia - 1));
	}

	/**
	 * Avalia se esta data é igual à data recebida por parâmetro. As horas são desconsideradas para o cálculo da igualdade das datas.
	 * 
	 * @param data
	 * @return
	 */
	public boolean equalsSemHora(DataOld data) {
		return comparaData(data, false) == 0;
	}

	public static void main(String[] args) {
	}

}
