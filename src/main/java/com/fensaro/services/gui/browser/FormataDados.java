/*
 * Static helpers that turn Dado values into display strings and convert Data and Hora to and from
 * text by pattern. defineDado is the entry point. It stores the given ParametrosFormatacao in the
 * shared static paramFormat, checks the Dado subclass against a one-letter type code, and routes
 * the value to a private formataDados overload. The number and integer overloads then read sizes,
 * decimals and separators from that shared field. Date and time patterns are read by letter:
 * indexOf gives each field's position, the count of its letter gives its width, and the leftover
 * characters are taken as separators.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public abstract class  FormataDados {

    /**
     * Holds the parameters from the latest defineDado call, read by the number and integer
     * formatters; being static, it is shared by all callers and threads.
     */
    private static ParametrosFormatacao paramFormat;

    static {
	// Gives the field a default value, so it is non-null before the first defineDado call.
	paramFormat = new ParametrosFormatacao();
    }

    /**
     * Converte um dadoData em String de acordo com o padraoData.
     * @param valor Dado do tipo Data.
     * @param padraoData Padrão de formatação a ser utilizado.
     */
    public static String converteDataToString(Data valor,String padraoData) {
        // Letters are compared in lower case, so 'DD/MM/YYYY' and 'dd/mm/yyyy' behave alike; here
        // 'm' means month.
        padraoData = (padraoData != null) ? padraoData.toLowerCase() : padraoData;
        int nDigitosDia = 0;
        int nDigitosMes = 0;
        int nDigitosAno = 0;
        int posDigDia = padraoData.indexOf('d');
        int posDigMes = padraoData.indexOf('m');
        int posDigAno = padraoData.indexOf('y');
        nDigitosDia = StringUtil.count('d', padraoData);
        nDigitosMes = StringUtil.count('m', padraoData);
        nDigitosAno = StringUtil.count('y', padraoData);
        int nPadraoData = padraoData.length();
        int somaTemp = nDigitosDia + nDigitosMes + nDigitosAno;
        // Assumes two separators of equal width between the three fields. For 'dd/mm/yyyy' the
        // widths are 2, 2 and 4 in a length of 10, so (10 - 8) / 2 = 1.
        int nDigitosSep = (nPadraoData - somaTemp) / 2;
        String retorno = "";
        // A null Data yields the empty string.
        if (valor != null)  {
            String dia = valor.getDia() + "";
            String mes = valor.getMes() + "";
            String ano = valor.getAno() + "";

            String separador = "/";
            // A field longer than its width keeps its rightmost digits, and a shorter one is
            // padded with '0' by StringUtil.completaString. With 'yy', year 2024 becomes '24';
            // with 'dd', day 5 is padded to two characters.
            if (ano.length() > nDigitosAno) {
                int inicioAno = ano.length() - nDigitosAno;
                ano = ano.substring(inicioAno, ano.length());
            }
            else {
                ano = StringUtil.completaString(ano, nDigitosAno, '0', true);
            }
            if (dia.length() > nDigitosDia) {
                int inicioDia = dia.length() - nDigitosDia;
                dia = dia.substring(inicioDia, dia.length());
            }
            else {
                dia = StringUtil.completaString(dia, nDigitosDia, '0', true);
            }
            if (mes.length() > nDigitosMes) {
                int inicioMes = mes.length() - nDigitosMes;
                mes = mes.substring(inicioMes, mes.length());
            }
            else {
                mes = StringUtil.completaString(mes, nDigitosMes, '0', true);
            }
            // The six field orders are chosen by comparing the indexOf positions. The separator is
            // read just after the first field, so its offset is that field's width. Trace for
            // 'yyyy-mm-dd': positions d=8, m=5, y=0, so every test fails, and the last branch
            // reads substring(4, 5) = '-' and joins year, month and day.
            if (posDigDia < posDigMes) {
                if (posDigMes < posDigAno) {
                    separador = padraoData.substring(nDigitosDia, nDigitosDia + nDigitosSep);
                    retorno = dia + separador + mes + separador + ano;
                }
                else {
                    if (posDigDia < posDigAno) {
                        separador = padraoData.substring(nDigitosDia, nDigitosDia + nDigitosSep);
                        retorno = dia + separador + ano + separador + mes;
                    }
                    else {
                        separador = padraoData.substring(nDigitosAno, nDigitosAno + nDigitosSep);
                        retorno = ano + separador + dia + separador + mes;
                    }
                }
            }
            else {
                if (posDigDia < posDigAno) {
                    separador = padraoData.substring(nDigitosMes, nDigitosMes + nDigitosSep);
                    retorno = mes + separador + dia + separador + ano;
                }
                else {
                    if (posDigMes < posDigAno) {
                        separador = padraoData.substring(nDigitosMes, nDigitosMes + nDigitosSep);
                        retorno = mes + separador + ano + separador + dia;
                    }
                    else {
                        separador = padraoData.substring(nDigitosAno, nDigitosAno + nDigitosSep);
                        retorno = ano + separador + mes + separador + dia;
                    }
                }
            }
        }
        // Prints the result to standard output before returning it.
        System.out.println(retorno);
        return retorno;
    }

    /**
     * Converte um dadoHora em String de acordo com o padraoHora.
     * @param valor Dado do tipo Hora.
     * @param padraoHora Padrão de formatação a ser utilizado.
     */
    private static String converteHoraToString(Hora valor,String padraoHora) {
        // Follows the same scheme as converteDataToString with the letters h, m and s, where 'm'
        // now means minutes and seconds are optional.
        padraoHora = (padraoHora != null) ? padraoHora.toLowerCase() : padraoHora;
        int nDigitosHora = 0;
        int nDigitosMin = 0;
        int nDigitosSeg = 0;
        int posDigHora = padraoHora.indexOf('h');
        int posDigMin = padraoHora.indexOf('m');
        int posDigSeg = padraoHora.indexOf('s');
        nDigitosHora = StringUtil.count('h', padraoHora);
        nDigitosMin = StringUtil.count('m', padraoHora);
        nDigitosSeg = StringUtil.count('s', padraoHora);
        int nPadraoHora = padraoHora.length();
        int somaTemp = nDigitosHora + nDigitosMin + nDigitosSeg;
        // Without seconds there is only one separator, so the whole leftover length is used; with
        // seconds it is split in two. 'hh:mm' gives 5 - 4 = 1, and 'hh:mm:ss' gives (8 - 6) / 2 =
        // 1.
        int nDigitosSep = nPadraoHora - somaTemp;
        if (nDigitosSeg > 0) {
            nDigitosSep = (nDigitosSep / 2);
        }
        String retorno = "";
        if (valor != null) {
            String hora = valor.getHoras() + "";
            String min = valor.getMinutos() + "";
            String seg = valor.getSegundos() + "";
            String separador = ":";
            // Seconds are trimmed or padded even when the pattern has no 's'; in that case seg
            // becomes empty and is left out of the result.
            if (seg.length() > nDigitosSeg) {
                int inicioSeg = seg.length() - nDigitosSeg;
                seg = seg.substring(inicioSeg, seg.length());
            }
            else {
                seg = StringUtil.completaString(seg, nDigitosSeg, '0', true);
            }
            if (hora.length() > nDigitosHora) {
                int inicioHora = hora.length() - nDigitosHora;
                hora = hora.substring(inicioHora, hora.length());
            }
            else {
                hora = StringUtil.completaString(hora, nDigitosHora, '0', true);
            }
            if (min.length() > nDigitosMin) {
                int inicioMin = min.length() - nDigitosMin;
                min = min.substring(inicioMin, min.length());
            }
            else {
                min = StringUtil.completaString(min, nDigitosMin, '0', true);
            }
            // When the pattern has no 's', posDigSeg is -1, so seconds positions are compared only
            // inside the nDigitosSeg > 0 branches. With 'mm:hh' the minutes come first, and the
            // two-field branch reads the separator after the minutes.
            if (posDigHora < posDigMin) {
                if (nDigitosSeg > 0) {
                    if (posDigMin < posDigSeg) {
                        separador = padraoHora.substring(nDigitosHora, nDigitosHora + nDigitosSep);
                        retorno = hora + separador + min + separador + seg;
                    }
                    else {
                        if (posDigHora < posDigSeg) {
                            separador = padraoHora.substring(nDigitosHora, nDigitosHora + nDigitosSep);
                            retorno = hora + separador + seg + separador + min;
                        }
                        else {
                            separador = padraoHora.substring(nDigitosSeg, nDigitosSeg + nDigitosSep);
                            retorno = seg + separador + hora + separador + min;
                        }
                    }
                }
                else {
                    separador = padraoHora.substring(nDigitosHora, nDigitosHora + nDigitosSep);
                    retorno = hora + separador + min;
                }
            }
            else {
                if (nDigitosSeg > 0) {
                    if (posDigHora < posDigSeg) {
                        separador = padraoHora.substring(nDigitosMin, nDigitosMin + nDigitosSep);
                        retorno = min + separador + hora + separador + seg;
                    }
                    else {
                        if (posDigMin < posDigSeg) {
                            separador = padraoHora.substring(nDigitosMin, nDigitosMin + nDigitosSep);
                            retorno = min + separador + seg + separador + hora;
                        }
                        else {
                            separador = padraoHora.substring(nDigitosSeg, nDigitosSeg + nDigitosSep);
                            retorno = seg + separador + min + separador + hora;
                        }
                    }
                }
                else {
                    separador = padraoHora.substring(nDigitosMin, nDigitosMin + nDigitosSep);
                    retorno = min + separador + hora;
                }
            }
        }
        return retorno;
    }

    /**
     * Converte uma String em uma data de acordo com o padraoData.
     * @param valor Dado do tipo String.
     * @param padraoData Padrão de formatação a ser utilizado.
     */
    public static Data converteStringToData(String valor,String padraoData) {
        padraoData = (padraoData != null) ? padraoData.toLowerCase() : padraoData;
        int nDigitosDia = 0;
        int nDigitosMes = 0;
        int nDigitosAno = 0;
        int posDigDia = padraoData.indexOf('d');
        int posDigMes = padraoData.indexOf('m');
        int posDigAno = padraoData.indexOf('y');
        nDigitosDia = StringUtil.count('d', padraoData);
        nDigitosMes = StringUtil.count('m', padraoData);
        nDigitosAno = StringUtil.count('y', padraoData);
        int nPadraoData = padraoData.length();
        int somaTemp = nDigitosDia + nDigitosMes + nDigitosAno;
        int nDigitosSep = (nPadraoData - somaTemp) / 2;
        // The text is cut at the letter positions of the pattern, so it must line up with the
        // pattern character for character. Trace for '05/03/2024' with 'DD/MM/YYYY': day
        // substring(0, 2) = '05', month substring(3, 5) = '03', year substring(6, 10) = '2024'.
        String dia = valor.substring(posDigDia, posDigDia + nDigitosDia);
        String mes = valor.substring(posDigMes, posDigMes + nDigitosMes);
        String ano = valor.substring(posDigAno, posDigAno + nDigitosAno);
        // Each setter runs in its own try, so a rejected day, month or year is ignored and the
        // others are still set. The rejected field keeps the value new Data() gave it. A
        // non-numeric part makes Integer.valueOf throw NumberFormatException, which none of these
        // handlers catch.
        Data retorno = new Data();
        try {
            retorno.setDia(Integer.valueOf(dia));
        }
        catch (ExcecaoDiaInvalido eo) {}
        try {
            retorno.setMes(Integer.valueOf(mes));
        }
        catch (ExcecaoDiaInvalido eo) {
        }
        catch (ExcecaoMesInvalido em) {}
        try {
            retorno.setAno(Integer.valueOf(ano));
        }
        catch (ExcecaoDiaInvalido eo) {
        }
        catch (ExcecaoAnoInvalido eo) {}
        return retorno;
    }

    /**
     * Converte uma String em uma hora de acordo com o padraoHora.
     * @param valor Dado do tipo String.
     * @param padraoHora Padrão de formatação a ser utilizado.
     */
    public static Hora converteStringToHora(String valor,String padraoHora) {
        // Any exception while parsing, such as text shorter than the pattern or non-digit
        // characters, reaches the outer handler, which prints the stack trace; the method then
        // returns null.
        try {
            padraoHora = (padraoHora != null) ? padraoHora.toLowerCase() : padraoHora;
            CSIDebug.println("Valor:" + valor);
            CSIDebug.println("PadraoHora:" + padraoHora);
            int nDigitosHora = 0;
            int nDigitosMin = 0;
            int nDigitosSeg = 0;
            int posDigHora = padraoHora.indexOf('h');
            int posDigMin = padraoHora.indexOf('m');
            int posDigSeg = padraoHora.indexOf('s');
            CSIDebug.println("PosHora:" + posDigHora);
            CSIDebug.println("PosMin:" + posDigMin);
            CSIDebug.println("PosSeg:" + posDigSeg);
            nDigitosHora = StringUtil.count('h', padraoHora);
            nDigitosMin = StringUtil.count('m', padraoHora);
            nDigitosSeg = StringUtil.count('s', padraoHora);
            CSIDebug.println("DigHora:" + nDigitosHora);
            CSIDebug.println("DigMin:" + nDigitosMin);
            CSIDebug.println("DigSeg:" + nDigitosSeg);
            String hora = valor.substring(posDigHora, posDigHora + nDigitosHora);
            String min = valor.substring(posDigMin, posDigMin + nDigitosMin);
            // Seconds default to "0" when the pattern has no 's', so 'hh:mm' applied to '14:30'
            // gives hours 14, minutes 30 and seconds 0.
            String seg = "0";
            if (nDigitosSeg > 0) {
                seg = valor.substring(posDigSeg, posDigSeg + nDigitosSeg);
            }
            Hora retorno = new Hora();
            // A value rejected by a setter is printed and skipped; the other fields are still set,
            // and the Hora is returned.
            try {
                retorno.setHoras(Integer.valueOf(hora));
            }
            catch (ExcecaoHorasInvalida eo) {
                eo.printStackTrace();
            }
            try {
                retorno.setMinutos(Integer.valueOf(min));
            }
            catch (ExcecaoMinutosInvalido e) {
                e.printStackTrace();
            }
            try {
                retorno.setSegundos(Integer.valueOf(seg));
            }
            catch (ExcecaoSegundosInvalido es) {
                es.printStackTrace();
            }
            return retorno;
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     *  Define se a formatação dos dados será pela hora,data,...
     * @param dado Dado a ser formatado.
     * @param p Os parâmetros gerais de Formatação.
     */
    public static String defineDado(Dado dado,
				    ParametrosFormatacao p)
				    throws ExcecaoDadoInvalido {
	// A null p is rejected before paramFormat is changed.
	if (p == null) {
System.out.println(
	"FormataDados:defineDado->p nulo");
	    throw new ExcecaoDadoInvalido();
	}
        // paramFormat is replaced before dado is checked, so a call that then throws for a null or
        // mismatched dado still leaves p as the shared parameters.
        paramFormat = p;
        if (dado == null) {
System.out.println(
	"FormataDados:defineDado->dado nulo");
	    throw new ExcecaoDadoInvalido();
	}
	// Each handled Dado subclass has its own one-letter code (B, C, D, F, I, S, H), and a mismatch
	// throws ExcecaoDadoInvalido. For example, a DadoInt with tipo 'I' goes to the integer
	// formatter, but with tipo 'F' it throws.
	String str = p.getTipo();
        if (dado instanceof DadoBoolean) {
	    if (str.equals("B")) {
	        return formataDados((DadoBoolean)dado);
	    }
	    else {
		throw new ExcecaoDadoInvalido();
	    }
        }
	if (dado instanceof DadoChar) {
	    if (str.equals("C")) {
	        return formataDados((DadoChar)dado);
	    }
	    else {
		throw new ExcecaoDadoInvalido();
	    }
        }
        if (dado instanceof DadoData) {
	    if (str.equals("D")) {
	        return formataDados(
		    (DadoData)dado, p.getFormatoData());
	    }
	    else {
		throw new ExcecaoDadoInvalido();
	    }
	}
        if (dado instanceof DadoCSIBigDecimal) {
	    if (str.equals("F")) {
	        return formataDados((DadoCSIBigDecimal)dado);
	    }
	    else {
		throw new ExcecaoDadoInvalido();
	    }
	}
        if (dado instanceof DadoInt) {
	    if (str.equals("I")) {
	        return formataDados((DadoInt)dado);
	    }
	    else {
		throw new ExcecaoDadoInvalido();
	    }
	}
        if (dado instanceof DadoString) {
	    if (str.equals("S")) {
	        return formataDados((DadoString)dado);
	    }
	    else {
		throw new ExcecaoDadoInvalido();
	    }
	}
        if (dado instanceof DadoHora) {
	    if (str.equals("H")) {
	        return formataDados((DadoHora)dado, p.getFormatoHora());
	    }
	    else {
		throw new ExcecaoDadoInvalido();
	    }
	}
	// A Dado of none of the checked classes returns null instead of throwing.
	return null;
    }

    /**
     * Formata um dadoHora de acordo com o formatoHora e o retorna como uma String.
     * @param dHora Dado do tipo Hora.
     * @param formatoHora Dado do tipo String.
     */
    private static String formataDados(DadoHora dHora, String formatoHora) {
        // A null Hora inside the Dado ends up as the empty string, through converteHoraToString.
        Hora hora = dHora.getValor();
        String retorno = converteHoraToString(hora,formatoHora);
        return retorno;
    }

    /**
     * Identifica que é um valor boleano e o retorna como uma String.
     * @param dBoolean Dado do tipo Boolean.
     */
    private static String formataDados(DadoBoolean dBoolean) {
        return String.valueOf(dBoolean.getValor());
    }

    /**
     * Identifica que é char e o retorna como uma String.
     * @param dChar Dado do tipo Char.
     */
    private static String formataDados(DadoChar dChar) {
        return String.valueOf(dChar.getValor());
    }

    /**
     * Converte um número BigDecimal em uma String.
     * @param dDouble Dado do tipo BigDecimal.
     */
    private static String formataDados(DadoCSIBigDecimal dDouble) {
        // The decimals, total size, decimal and thousands separators and truncation flag all come
        // from the parameters of the latest defineDado call.
        String tempString = StringUtil.numeroToString(
	    dDouble.getValor(), paramFormat.getDecimais(),
	    paramFormat.getTamanhoDouble(),
	    paramFormat.getSeparadorDecimal(),
	    paramFormat.getSeparadorMilhares(),
	    paramFormat.getTruncar());
        return tempString;
    }

    private static String formataDados(DadoData dData) {
        // Uses the Data's own toString, with no pattern applied.
        return dData.getValor().toString();
    }

    private static String formataDados(DadoData dData, String formatoData) {
        // Applies the pattern from ParametrosFormatacao.getFormatoData through
        // converteDataToString; a null Data gives the empty string.
        Data data = dData.getValor();
        String retorno = converteDataToString(data,formatoData);
        return retorno;
    }

    private static String formataDados(DadoInt dInt) {
        // The width comes from the shared parameters, and a negative width is raised to 0 before
        // padding. For example, value 42 with width 5 is padded with '0' to five characters.
        int tamInt = paramFormat.getTamanhoInteiro();
	String str = Integer.toString(dInt.getValor());
        if (tamInt < 0) {
            tamInt = 0;
        }
        return StringUtil.completaString(
	    str, tamInt, '0', true);
    }

    private static String formataDados(DadoString dString) {
        // The stored text is returned unchanged, with no formatting.
        return dString.getValor();
    }

}
