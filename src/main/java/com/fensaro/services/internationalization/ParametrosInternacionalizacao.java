/*
 * Holds a persistent set of formatting preferences: date, time, interval and number masks, decimal
 * and group separators, and language and country. It turns dates, times and decimal numbers into
 * text and back according to them. Each field getter fetches the object from the ObjectStore when
 * its state byte is negative, and each setter marks it dirty when bit 1 of that byte is set. The
 * formatting methods therefore read fields through these accessors or fetch first. Methods taking
 * an explicit mask swap it into the matching field through the setter, delegate to the
 * one-argument form and restore the previous value afterwards. initializeContents, flushContents
 * and clearContents move the nine stored fields to and from the store's generic object by slot
 * number.
 */
package com.fensaro.services.internationalization;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.ibm.mask.idate.IDate;
import com.ibm.mask.itime.EditableCharacter;
import com.ibm.mask.itime.ITime;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.text.Collator;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * <b>Parâmetros de internacionalização persistentes.</b>
 * Contém os padrões de data, hora, intervalo e número, os separadores e a localidade/língua,
 * além dos métodos de formatação e conversão que os utilizam.
 */
public class ParametrosInternacionalizacao implements Persistente, IPersistent
{
  /**
   * Value drawn from HashPersistent's counter at construction and stored in slot 1, so hashCode
   * stays the same across loads instead of following the field contents.
   */
  private int           ODITheHashCode;
  /**
   * Class descriptor passed to every GenericObject field read and write in initializeContents and
   * flushContents.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.internationalization.ParametrosInternacionalizacao");

 private String       localidade;
 private String       padraoIntervalo;
 private String       lingua;
 private String       padraoHora;
 private String       padraoData;
 private String       padraoNumero;
 private String       separadorDecimal;
 private String       separadorGrupo;
 /**
  * Symbol appended by formataPercentualSimples; assigned once in the static block below.
  */
 private static String PERCENTUAL;
 /**
  * Store reference exchanged through ODIsetRef and ODIgetRef; it is not among the slots written by
  * flushContents.
  */
 private transient ObjectReference ODIref;
 /**
  * Tested by the accessors: a negative value triggers ObjectStore.fetch before a read, and bit 1
  * set triggers ObjectStore.dirty before a write.
  */
 public transient byte ODIObjectState;

 static
 {
   ParametrosInternacionalizacao.PERCENTUAL = "%";
 }

 /**
  * Defaults produce dates as dd/mm/yyyy, times as HH:mm:ss, intervals as HH:mm and numbers with
  * comma decimals, dot grouping and two decimal places, under language pt and country br.
  */
 public ParametrosInternacionalizacao()                           // Por default configura para padrão br
 {
   ODITheHashCode = HashPersistent.getNextHashCode();
   localidade = "br";
   padraoIntervalo = "HH:mm";
   lingua = "pt";
   padraoHora = "HH:mm:ss";
   padraoData = new String("dd/mm/yyyy");
   padraoNumero = "ZZZ.ZZZ.ZZ9,99";
   separadorDecimal = ",";
   separadorGrupo = ".";
 }

 /**
  * Values are read through p's getters, which fetch p first when it is not loaded, and each is
  * wrapped in new String so this object holds its own String instances.
  */
 public ParametrosInternacionalizacao(ParametrosInternacionalizacao p) // Construtor copia
 {
   ODITheHashCode = HashPersistent.getNextHashCode();
   localidade = "br";
   padraoIntervalo = "HH:mm";
   lingua = "pt";
   padraoHora = "HH:mm:ss";
   padraoData = new String("dd/mm/yyyy");
   padraoNumero = "ZZZ.ZZZ.ZZ9,99";
   separadorDecimal = ",";
   separadorGrupo = ".";

   padraoHora      = new String(p.getPadraoHora());
   padraoData      = new String(p.getPadraoData());
   padraoNumero    = new String(p.getPadraoNumero());
   separadorDecimal= new String(p.getSeparadorDecimal());
   separadorGrupo  = new String(p.getSeparadorGrupo());
   localidade      = new String(p.getLocalidade());
   lingua          = new String(p.getLingua());
 }

 /**
  * Arguments are stored as given, with no null or format check. The language precedes the locality
  * in the parameter list, although getChave writes the locality first. padraoIntervalo has no
  * parameter and stays HH:mm.
  */
 public ParametrosInternacionalizacao(String pHora, String pData, String pNum, String sepDec, String sepGrupo, String ling, String loc)
 {
   ODITheHashCode = HashPersistent.getNextHashCode();                   // Por default configura para padrão br
   localidade = "br";
   padraoIntervalo = "HH:mm";
   lingua = "pt";
   padraoHora = "HH:mm:ss";
   padraoData = new String("dd/mm/yyyy");
   padraoNumero = "ZZZ.ZZZ.ZZ9,99";
   separadorDecimal = ",";
   separadorGrupo = ".";

   padraoHora = pHora;
   padraoData = pData;
   padraoNumero = pNum;
   separadorDecimal = sepDec;
   separadorGrupo = sepGrupo;
   localidade = loc;
   lingua = ling;
 }

 /**
  * The scale comes from the number mask, so with the default ZZZ.ZZZ.ZZ9,99 the value is set to
  * two decimal places.
  */
 public CSIBigDecimal arredonda(CSIBigDecimal num)
 {
   int casasDecimais = getNumCasasDecimal();
   CSIBigDecimal d = num;

   if (num.lesser(CSIBigDecimal.getZero())) // Se menor que 0
   {
     d = num.negative();                    // Transforma em número positivo
   }

   CSIBigDecimal res = d.setScale(casasDecimais, 4);

   return res;
 }

/**
 * Ordering follows a Collator for this object's language and country, so accented letters sort by
 * that locale's rules rather than by char code; the sign of the result follows the Comparator
 * convention.
 */
public int comparaString(String str1, String str2)
{
  Collator col = Collator.getInstance(this.getLocale());
  return col.compare(str1, str2);
}

 /**
  * A null date gives an empty string rather than a thrown exception.
  */
 public String dataToString(Data data)
 {
   // Loads the fields before padraoData is read directly further down.
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   if (data == null)                              // Verifica se é inválida
   {
     ExcecaoDadoInvalido e = new ExcecaoDadoInvalido();
     return "";
   }

   int dia, mes, ano;

   dia = data.getDia();
   mes = data.getMes();
   ano = data.getAno();

   // GregorianCalendar counts months from zero, so the one-based month from Data is reduced by
   // one: month 3 becomes calendar index 2.
   GregorianCalendar cal = new GregorianCalendar(ano, mes - 1, dia, 1, 0);
   java.util.Date date = cal.getTime();
   IDate idate = new IDate();
   idate.setMaskCharacter(" "); // Setando um char em branco para n&atilde;o aparecer underline na data
   // The IDate mask is the padraoData field itself, so a change made through setPadraoData changes
   // the layout of every later call.
   idate.setMask(padraoData);
   idate.setDate(date);

   return idate.getText();
 }

 /**
  * Swaps mascara into padraoData through the setter, which can mark a stored object dirty, formats
  * the date, and then puts the previous mask back.
  */
 public String dataToString(String mascara, Data data) throws ExcecaoDadoInvalido, IllegalArgumentException
 {
   String padrao = getPadraoData();
   setPadraoData(mascara);
   String resultado = dataToString(data);
   setPadraoData(padrao);
   return resultado;
 }

 /**
  * Keeps only the ASCII digits of the formatted date, so slashes and blanks drop out and the day,
  * month and year digits run together, the digit-only layout that stringToData slices.
  */
 public String dataToStringSemSeparador(Data data)
 {
   String sData = dataToString(data);
   String retorno = "";

   for (int i = 0; i < sData.length(); i++)
   {
     if ((sData.charAt(i) == '0') || (sData.charAt(i) == '1') || (sData.charAt(i) == '2') || (sData.charAt(i) == '3') || (sData.charAt(i) == '4') || (sData.charAt(i) == '5') || (sData.charAt(i) == '6') || (sData.charAt(i) == '7') || (sData.charAt(i) == '8') || (sData.charAt(i) == '9'))
     {
       retorno = retorno + sData.substring(i, i + 1);
     }
   }

   return retorno;
 }

 /**
  * Works on the value's toString text and cuts or pads the fraction to exactly two digits without
  * rounding. With the default comma, 12.5 gives 12,50%, 3 gives 3,00% and 1.23456 gives 1,23%.
  */
 public String formataPercentualSimples(CSIBigDecimal percentual)
 {
   String strPercentual        = percentual.toString();
   String separador            = getSeparadorDecimal();
   String simbPercentual       = ParametrosInternacionalizacao.PERCENTUAL;
   int    qtdCasas             = 2;
   int    indiceSeparador      = strPercentual.indexOf(".");
   String parteInteira         = "";
   String parteDecimal         = "";
   String resultado            = "";
   int i;

   if (indiceSeparador == -1)
   {
     parteInteira = strPercentual;

     for (i = 0; i < qtdCasas; i++)
     {
       parteDecimal = parteDecimal + "0";
     }
   }
   else
   {
     parteInteira = strPercentual.substring(0, indiceSeparador);

     // With fewer than two fraction digits, the digits present are kept and zeros are appended up
     // to two.
     if ((strPercentual.length() - (indiceSeparador + 1)) < qtdCasas)
     {
       int quantoFalta = qtdCasas - ((strPercentual.length()) - (indiceSeparador + 1));
       parteDecimal = strPercentual.substring(indiceSeparador + 1, strPercentual.length());

       for (i = 0; i < quantoFalta; i++)
       {
         parteDecimal = parteDecimal + "0";
       }
     }
     else
     {
       // With two or more fraction digits, only the first two are kept and the rest are dropped,
       // not rounded.
       parteDecimal = strPercentual.substring(indiceSeparador + 1, indiceSeparador + 1 + qtdCasas);
     }
   }

   resultado = parteInteira + separador + parteDecimal + simbPercentual;  // Ajusta a formatação para o formato 9,99%.

   return resultado;
 }

 /**
  * The key is locality, underscore, language, giving br_pt for the defaults; getChaveString builds
  * the same text without the wrapper.
  */
 public Chave getChave()
 {
   return new ChaveString(getLocalidade() + "_" + getLingua());
 }

 public String getChaveString()
 {
   return getLocalidade() + "_" + getLingua();
 }

 public String getLingua()
 {
     if ((ODIObjectState < 0)) ObjectStore.fetch(this);
       return lingua;

 }

 /**
  * The language is the first Locale argument and the locality the second, so the defaults yield
  * new Locale("pt", "br").
  */
 public Locale getLocale()
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   return new Locale(lingua, localidade);
 }

 public String getLocalidade()
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   return localidade;
 }

 /**
  * Counts the non-space characters after the first occurrence of the decimal separator in the
  * number mask. In ZZZ.ZZZ.ZZ9,99 the comma sits at index 11, so indices 12 and 13 give 2.
  */
 public int getNumCasasDecimal()
 {
   int inicio = getPadraoNumero().indexOf(getSeparadorDecimal()); // Procura o separador decimal
   int res = 0;
   inicio = inicio + 1;                      // Incrementa por causa do separador decimal.

   for (int i = inicio; i < getPadraoNumero().length(); i++)
   {
     if (getPadraoNumero().charAt(i) != ' ') // Vai até o fim da string, ignorando espaços.
     res = res + 1;                          // Conta
   }

   return res;
 }

 public String getPadraoData()
 {
    if ((ODIObjectState < 0)) ObjectStore.fetch(this);

   return padraoData;

 }

 public String getPadraoHora()
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   return padraoHora;
 }

 public String getPadraoIntervalo()
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   return padraoIntervalo;
 }

 public String getPadraoNumero()
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   return padraoNumero;
 }

 public String getSeparadorDecimal()
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   return separadorDecimal;
 }

 public String getSeparadorGrupo()
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   return separadorGrupo;
 }

 /**
  * A null time gives an empty string. Otherwise hours, minutes and seconds go into an ITime masked
  * by padraoHora, with a blank as the mask character.
  */
 public String horaToString(Hora hora)
 {
   if (ODIObjectState < 0) ObjectStore.fetch(this);
   if (hora == null)                         // Hora inválida
   {
     ExcecaoDadoInvalido e = new ExcecaoDadoInvalido();
     return "";
   }

   int hour, minute, second;
   hour = hora.getHoras();
   minute = hora.getMinutos();
   second = hora.getSegundos();
   ITime itime = new ITime();
   itime.setHour(hour);
   itime.setMinute(minute);
   itime.setSecond(second);
   itime.setMaskCharacter(EditableCharacter.BLANK);
   itime.setMask(padraoHora);

   return itime.getText();
 }

 /**
  * Temporarily installs mascara as padraoHora through the setter and restores the previous mask
  * after formatting.
  */
 public String horaToString(String mascara, Hora hora) throws ExcecaoDadoInvalido, IllegalArgumentException
 {
   String padrao = getPadraoHora();
   setPadraoHora(mascara);
   String resultado = horaToString(hora);
   setPadraoHora(padrao);
   return resultado;
 }

 /**
  * Prints seven of the stored fields to standard output for manual inspection.
  */
 public void imprimeTeste()
 {
  if (ODIObjectState < 0) ObjectStore.fetch(this);
  System.out.println("\nIniciando o metodo imprimeTeste():");
  System.out.println("Hora Padrao = " + padraoHora);
  System.out.println("Data Padrao = " + padraoData);
  System.out.println("Numero Padrao = " + padraoNumero);
  System.out.println("Separador Decimal = " + separadorDecimal);
  System.out.println("Separador de Grupo = " + separadorGrupo);
  System.out.println("Localidade = " + localidade);
  System.out.println("Lingua = " + lingua);
 }

 /**
  * Same conversion as horaToString, but padraoIntervalo is the mask.
  */
 public String intervaloToString(Hora hora)
 {
   if (ODIObjectState < 0) ObjectStore.fetch(this);
   if (hora == null)                         // Hora inválida
   {
     ExcecaoDadoInvalido e = new ExcecaoDadoInvalido();
     return "";
   }

   int hour, minute, second;
   hour = hora.getHoras();
   minute = hora.getMinutos();
   second = hora.getSegundos();
   ITime itime = new ITime();
   itime.setHour(hour);
   itime.setMinute(minute);
   itime.setSecond(second);
   itime.setMaskCharacter(EditableCharacter.BLANK);
   itime.setMask(padraoIntervalo);

   return itime.getText();
 }

 public String intervaloToString(String mascara, Hora hora) throws ExcecaoDadoInvalido, IllegalArgumentException
 {
   String padrao = getPadraoHora();
   setPadraoHora(mascara);
   String resultado = horaToString(hora);
   setPadraoHora(padrao);
   return resultado;
 }

 /**
  * Manual check printing numeroToString results for zero, 4.367, 4, 4444.4444 and negative values,
  * under the default mask and several explicit ones, then the string-input overloads. Any
  * Throwable is printed instead of rethrown.
  */
 public static void main(String[] args)
 {
    try{

		CSIBigDecimal c = CSIBigDecimal.ZERO;
		ParametrosInternacionalizacao p = new ParametrosInternacionalizacao();
		String numero = p.numeroToString(c);
		System.out.println("1numero depois = " + numero);

		c = CSIBigDecimal.ZERO;
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"Z.ZZZ.ZZ9,99");
		System.out.println("1numero depois = " + numero);

		c = CSIBigDecimal.ZERO;
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"Z.ZZ9,999");
		System.out.println("1numero depois = " + numero);

		c = CSIBigDecimal.ZERO;
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"ZZZZZZ");
		System.out.println("1numero depois = " + numero);


		c = new CSIBigDecimal("4.367");
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c);
		System.out.println("2numero depois = " + numero);

		c = new CSIBigDecimal("4.367");
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"Z.ZZZ.ZZ9,99");
		System.out.println("2numero depois = " + numero);

		c = new CSIBigDecimal("4.367");
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"Z.ZZ9,999");
		System.out.println("2numero depois = " + numero);

		c = new CSIBigDecimal("4.367");
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"ZZZZZZ");
		System.out.println("2numero depois = " + numero);

		c = new CSIBigDecimal("4");
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"ZZZZZZ");
		System.out.println("2numero depois = " + numero);

		c = new CSIBigDecimal("4444.4444");
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"ZZZZZZ");
		System.out.println("2numero depois = " + numero);

		c = new CSIBigDecimal("-4444.4444");
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c,"ZZZZZZ");
		System.out.println("2numero depois = " + numero);

		c = new CSIBigDecimal("-4444.4464");
		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString(c);
		System.out.println("2numero depois = " + numero);

		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString("00000");
		System.out.println("3numero depois = " + numero);

		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString("00000", "ZZ");
		System.out.println("3numero depois = " + numero);

		p = new ParametrosInternacionalizacao();
		numero = p.numeroToString("   ", "ZZ");
		System.out.println("3numero depois = " + numero);
    }
    catch ( Throwable e )
    {
		e.printStackTrace();
    }

 }

 /**
  * Splits padraoNumero into a prefix, a digit section from the first to the last '9' or 'Z', and a
  * suffix. It scans the section for separators and counts optional positions, then asks StringUtil
  * for the raw text. Finally it trims optional zeros, places group separators, replaces an
  * oversized result by asterisks and rejoins prefix, sign, digits and suffix.
  */
 public String numeroToString(CSIBigDecimal valor)
 {
   if (ODIObjectState < 0) ObjectStore.fetch(this);
   // Inside the mask, '9' marks a required digit, 'Z' an optional one, ',' the decimal point and
   // '.' a group break, whatever the separator fields hold; those fields only supply the
   // characters written into the output.
   char digitoObrigatorio = '9';
   char digitoOpcional = 'Z';
   char sepDecimais = ',';
   char sepDeGrupo = '.';
   boolean mascaraTemSeparadorDecimal = false;
   boolean mascaraTemSeparadorDeGrupo = false;
   int nDigitosOpcionaisEsquerda = 0;
   int nDigitosOpcionaisDireita = 0;
   int nMascaraDecimais = 0;
   int comecoNumero = 0;
   int fimNumero = padraoNumero.length() - 1;
   boolean cortaZerosAEsquerda = false;
   boolean cortaZerosADireita = false;

   // Descobre onde começam e terminam os dígitos da máscara
   int posDigObrigatorio = padraoNumero.indexOf(digitoObrigatorio);
   int posDigOpcional = padraoNumero.indexOf(digitoOpcional);

   // If the first 'Z' comes before the first '9', or there is no '9', the number starts at that
   // 'Z' and leading zeros may be cut; otherwise it starts at the '9' and leading zeros stay.
   if (posDigOpcional == -1)
   {
     comecoNumero = posDigObrigatorio;
   }
   else if (posDigObrigatorio == -1)
   {
     comecoNumero = posDigOpcional;
     cortaZerosAEsquerda = true;
   }
   else
   {
     if (posDigObrigatorio < posDigOpcional)
     {
       comecoNumero = posDigObrigatorio;
     }
     else
     {
       comecoNumero = posDigOpcional;
       cortaZerosAEsquerda = true;
     }
   }

   posDigObrigatorio = padraoNumero.lastIndexOf(digitoObrigatorio);
   posDigOpcional = padraoNumero.lastIndexOf(digitoOpcional);

   // Mirror test at the right end: a last 'Z' after the last '9' allows trailing zeros to be cut.
   if (posDigOpcional == -1)
   {
     fimNumero = posDigObrigatorio;
   }
   else if (posDigObrigatorio == -1)
   {
     fimNumero = posDigOpcional;
     cortaZerosADireita = true;
   }
   else
   {
     if (posDigOpcional > posDigObrigatorio)
     {
       fimNumero = posDigOpcional;
       cortaZerosADireita = true;
     }
     else
     {
       fimNumero = posDigObrigatorio;
     }
   }

   String prefixo;

   // Mask text before the first digit marker is kept verbatim, so R$ ZZ9,99 gives the prefix "R$ "
   // and the section ZZ9,99.
   if (comecoNumero <= 0)
   {
     prefixo = "";
   }
   else
   {
     prefixo = padraoNumero.substring(0, comecoNumero);
   }

   String sufixo;

   // Likewise, anything after the last digit marker becomes the suffix, so ZZ9,99% gives the
   // suffix %.
   if (fimNumero == (padraoNumero.length() - 1))
   {
     sufixo = "";
   }
   else
   {
     sufixo = padraoNumero.substring(fimNumero + 1);
   }

   int contaSeparadorDeGrupo = 0;
   int nDigitosObrigatorios = 0;
   String meio = padraoNumero.substring(comecoNumero, fimNumero + 1);

   boolean acheiUmDigobrigatorio = false;

   // Before the ',' each 'Z' and each '.' adds to nDigitosOpcionaisEsquerda. After it every
   // character counts as a decimal place, and each 'Z' also adds to nDigitosOpcionaisDireita. With
   // the default mask this gives ten left positions, two decimals and no right positions.
   for (int i = 0; i < meio.length(); i++)
   {
     if (meio.charAt(i) == sepDecimais)
     {
       mascaraTemSeparadorDecimal = true;
     }
     else if (mascaraTemSeparadorDecimal) // Contando decimais
     {
       nMascaraDecimais++;

       if (meio.charAt(i) == digitoOpcional)
       {
         nDigitosOpcionaisDireita++;
       }
     }
     else // Antes do separador decimais
     {
       if (meio.charAt(i) == digitoOpcional)
       {
         nDigitosOpcionaisEsquerda++;
       }
       else if (meio.charAt(i) == sepDeGrupo)
       {
         mascaraTemSeparadorDeGrupo = true;
         nDigitosOpcionaisEsquerda++;
       }
     }
   }

   //--------------------------------------------------------------------------------------------------------------------------

   String numero = "";

   // The separator strings passed to StringUtil come from the fields and are empty when the mask
   // lacks the matching marker. The section length and the decimal count are passed in all four
   // cases.
   if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo)
   {
     numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), getSeparadorGrupo(), 2);
   }
   else if (mascaraTemSeparadorDecimal)
   {
     numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), "", 2);
   }
   else if (mascaraTemSeparadorDeGrupo)
   {
     numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", getSeparadorGrupo(), 2);
   }
   else
   {
     numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", "", 2);
   }

  // Empty or null output becomes "0" so the trimming steps below have a character to inspect.
  if ((numero == null) || (numero.length() == 0))
   {
     numero = "0";
   }

   // Removes at most nDigitosOpcionaisDireita trailing '0' characters, stopping at the first other
   // character. With mask 9,9Z and raw text 4,50 the result is 4,5.
   if (cortaZerosADireita)
   {
     for (int i = 1; i <= nDigitosOpcionaisDireita; i++)
     {
       if ((numero.charAt(numero.length() - 1) == '0') && (numero.length() > 0))
       {
         numero = numero.substring(0, numero.length() - 1);
       }
       else
       {
         break;
       }
     }
   }

   // Corta os zeros à esquerda apenas se a máscara começa com dígito opcional
   String sinal = "";

   // The minus sign is taken off and held in sinal so it is not treated as a leading digit. It is
   // written back just before the digits, after any prefix, and it uses up one optional left
   // position.
   if (cortaZerosAEsquerda)
   {
     if ((numero.length() > 0) && (numero.charAt(0) == '-'))
     {
       nDigitosOpcionaisEsquerda--;
       sinal = "-";

       if (numero.length() > 1)
       {
         numero = numero.substring(1);
       }
     }

     // When optional positions remain and the text is at least that long, leading '0' characters
     // are removed, one per optional position, always leaving at least one character.
     if ((nDigitosOpcionaisEsquerda > 0) && (numero.length() >= nDigitosOpcionaisEsquerda))
     {
       while ((nDigitosOpcionaisEsquerda > 0) && (numero.charAt(0) == '0') && (numero.length() > 1))
       {
         numero = numero.substring(1);
         nDigitosOpcionaisEsquerda--;
       }
     }
     else
     {
       numero = "0";
     }
   }

   // After left trimming, walks toward the start from the position of the first expected group
   // break, in steps of four (three digits plus one separator). Each '0' found at those positions
   // becomes the group separator. When a decimal part exists, the start moves one more place left
   // to step over the decimal separator.
   if (mascaraTemSeparadorDeGrupo) // Reindexa o numero depois de cortar os zeros à esquerda, se a mascara tem separador de grupo
   {
     int indicePrimSeparador = 0;

     if (mascaraTemSeparadorDecimal)
     {
       indicePrimSeparador = ((numero.length() - 1) - nMascaraDecimais) - 4;
     }
     else
     {
       indicePrimSeparador = ((numero.length() - 1) - nMascaraDecimais) - 3;
     }

     for (int i = indicePrimSeparador; i > 0; i = i - 4)
     {
       if (numero.charAt(i) == '0')
       {
         StringBuffer sbuffer = new StringBuffer();
         sbuffer.append(numero.substring(0, i));
         sbuffer.append(getSeparadorGrupo());
         sbuffer.append(numero.substring(i + 1));
         numero = sbuffer.toString();
       }
     }
   }

   // A result wider than the mask section is replaced by that many asterisks: section ZZ9,99 (six
   // characters) and text 1234,00 give ******.
   if (meio.length() < numero.length())  // *** se não couber na máscara
   {
     StringBuffer numGrande = new StringBuffer();

     for (int i = 0; i < meio.length(); i++)
     {
       numGrande.append('*');
     }

     numero = numGrande.toString();
   }

   StringBuffer buf = new StringBuffer();
   buf.append(prefixo);
   buf.append(sinal);
   buf.append(numero);
   buf.append(sufixo);

   String resultado = buf.toString();
   return resultado;
 }

 /**
  * Installs mask as padraoNumero through the setter, formats, and puts the previous mask back, so
  * the stored pattern is unchanged once the call returns normally.
  */
 public String numeroToString(CSIBigDecimal valor, String mask)
 {
   String mascaraOriginal = getPadraoNumero();
   setPadraoNumero(mask);
   String numero = numeroToString(valor);
   setPadraoNumero(mascaraOriginal);

   return numero;
 }

/**
 * Accepts text with '.' as the decimal point and normalises it before parsing: .5 becomes 0.5, 12
 * becomes 12.0 and 3.25 stays 3.25. Null or empty input throws ExcecaoDadoInvalido, and the result
 * follows the current padraoNumero.
 */
public String numeroToString(String numero) throws ExcecaoDadoInvalido
{             //Método auxiliar, paliativo, que permite setar um numero para ser formatado

  String separadorDecimal = "." ;// Separador decimal que deve ser usado pelo exemplo numero
  int indiceSepDecimal = 0;      //Indice dentro da String numero
  String antesPonto      = null; // Parte do numero antes de separador decimal
  String depoisPonto     = null;

    if ((numero==null) || (numero.equals("")))
    {
        throw new ExcecaoDadoInvalido();
    }

  indiceSepDecimal = numero.indexOf(separadorDecimal);

  if (indiceSepDecimal > 0)
  {
      antesPonto  = numero.substring(0, indiceSepDecimal);
      depoisPonto = numero.substring(indiceSepDecimal + 1);
  }
  else if (indiceSepDecimal == 0)
  {
      antesPonto  = "0";
      depoisPonto = numero.substring(1);
   }
  else if (indiceSepDecimal < 0)
  {
      antesPonto  = numero;
      depoisPonto = "0";
  }

  StringBuffer buf = new StringBuffer();
  buf.append( antesPonto );
  buf.append('.');
  buf.append( depoisPonto );

  String resultado = this.numeroToString ( new CSIBigDecimal(buf.toString()) );

  return resultado;
 }

/**
 * Blank text or a blank mask throws ExcecaoDadoInvalido before padraoNumero is touched. The mask
 * is swapped in only around the final formatting call and restored afterwards.
 */
public String numeroToString(String numero, String mask) throws ExcecaoDadoInvalido
{           // Método auxiliar, paliativo, que permite setar um numero para ser formatado

  if (ODIObjectState < 0) ObjectStore.fetch(this);
  char sepDecimais = '.'; // Ou seja, no exemplo o separador decimal é representado por . (expoente)
  String zero = "0" ;//No caso quando não houver número nem inteiro nem decimal

  int indiceSep = 0;  //Indice dentro da String nemuro
  String antesPonto = null;
  String depoisPonto = null;
  String mascaraAntiga = null;

  if (  ( numero==null ) || ((numero.trim()).equals("")) )
    {
        throw new ExcecaoDadoInvalido();
    }

    if ( ( mask==null ) || ((mask.trim()).equals("")) )
    {
        throw new ExcecaoDadoInvalido();
    }

    indiceSep = numero.indexOf( separadorDecimal );

      if (indiceSep > 0)
      {
        antesPonto  = numero.substring( 0, indiceSep);
        depoisPonto = numero.substring( indiceSep + separadorDecimal.length());

      }
      else if (indiceSep == 0)
      {
          antesPonto = zero; //parte inteira default
          depoisPonto = numero.substring( separadorDecimal.length());
      }
      else if (indiceSep < 0)
      {
          antesPonto  = numero;
          depoisPonto = zero.toString(); //parte decimal default
      }

     /*Depois do parseamento do número se troca a máscara atual da
       classe pela mascara passada por parametro nesta função*/

   mascaraAntiga = getPadraoNumero();
   setPadraoNumero(mask);

  StringBuffer buf = new StringBuffer();
  buf.append( antesPonto );
  buf.append('.');
  buf.append( depoisPonto );

  String resultado = this.numeroToString ( new CSIBigDecimal(buf.toString()) );

  setPadraoNumero(mascaraAntiga);
  return resultado;
}
 
 /**
  * Keeps only the digits of the formatted number, so -1.234,50 becomes 123450, with sign and
  * separators dropped.
  */
 public String numeroToStringSemSeparador(CSIBigDecimal valor)
 {
   String sNumero = numeroToString(valor);
   String retorno = "";

   for (int i = 0; i < sNumero.length(); i++)
   {
     if ((sNumero.charAt(i) == '0') || (sNumero.charAt(i) == '1') || (sNumero.charAt(i) == '2') || (sNumero.charAt(i) == '3') || (sNumero.charAt(i) == '4') || (sNumero.charAt(i) == '5') || (sNumero.charAt(i) == '6') || (sNumero.charAt(i) == '7') || (sNumero.charAt(i) == '8') || (sNumero.charAt(i) == '9'))
     {
       retorno = retorno + sNumero.substring(i, i + 1);
     }
   }

   return retorno;
 }


 /**
  * Shifts the decimal point left by the mask's decimal places: with two places, 12345 becomes
  * 123.45.
  */
 public CSIBigDecimal reduzPotenciaNum(CSIBigDecimal num)
 {
   int casasDecimais = getNumCasasDecimal();
   CSIBigDecimal res = num.movePointLeft(casasDecimais);
   return res;
 }

 /**
  * Like every setter here, marks the stored object dirty when bit 1 of ODIObjectState is set,
  * before the field changes.
  */
 public void setLingua(String valor)
 {
   if ((ODIObjectState & (1<<1)) != 0) ObjectStore.dirty(this);
       this.lingua = valor;

 }

 public void setLocalidade(String loc)
 {
   if ((ODIObjectState & (1<<1)) != 0) ObjectStore.dirty(this);
   this.localidade = loc;

 }

 public void setPadraoData(String newValue)
 {
   if ((ODIObjectState & (1<<1)) != 0) ObjectStore.dirty(this);
	   this.padraoData = newValue;

 }

 public void setPadraoHora(String newValue)
 {
   if ((ODIObjectState & (1<<1)) != 0) ObjectStore.dirty(this);
   this.padraoHora = newValue;
 }

 public void setPadraoIntervalo(String newValue)
 {
   if ((ODIObjectState & (1<<1)) != 0) ObjectStore.dirty(this);
   this.padraoIntervalo = newValue;
 }

 public void setPadraoNumero(String newValue)
 {
   if ((ODIObjectState & (1<<1)) != 0) ObjectStore.dirty(this);
   this.padraoNumero = newValue;
 }

 public void setSeparadorDecimal(String newValue)
 {
   if ((ODIObjectState & (1<<1)) != 0) ObjectStore.dirty(this);
   this.separadorDecimal = newValue;
 }

 public void setSeparadorGrupo(String newValue)
 {
   if ((ODIObjectState & (1<<1)) != 0) ObjectStore.dirty(this);
   this.separadorGrupo = newValue;
 }

 /**
  * Strips every group separator, then turns the first decimal separator into '.', so with the
  * defaults 1.234,56 becomes 1234.56 before parsing. The order matters: with '.' as the group
  * separator, converting the decimal first would let the stripping loop remove the new point.
  */
 public CSIBigDecimal stringInternacionalizadoToNumero(String numero)
 {                         // Transforma uma string internacionalizada em um numero
   String sepDecimais = getSeparadorDecimal();
   String sepDeGrupo = getSeparadorGrupo();
   String valor = numero;
   int indice;

   while ( (indice=valor.indexOf(sepDeGrupo)) >= 0)
   {
     valor=valor.substring(0,indice)+valor.substring(indice+sepDeGrupo.length());
   }

   indice=valor.indexOf(sepDecimais);

   if (indice >= 0)
   {
     valor=valor.substring(0,indice)+"."+valor.substring(indice+sepDecimais.length());
   }

   return new CSIBigDecimal(valor);
 }

 /**
  * Reads day, month and year at fixed offsets, in the order their tokens appear in padraoData. It
  * takes two characters for a day or month and four for a year, with no room for separators, so
  * under dd/mm/yyyy an eight-digit text is read as two day, two month and four year digits.
  */
 public Data stringToData(String texto) throws ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido
 {
   int[] dirtyDia = null;
   int[] dirtyMes = null;
   int[] dirtyAno = null;

   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   String strH = texto;
   String tokenSeperator = "";
   // Collects every pattern character that is not d, m or y (in either case) as a tokenizer
   // delimiter, so dd/mm/yyyy yields "//" and the tokens dd, mm and yyyy.
   for(int i = 0; i < padraoData.length(); i++)
   {
         if(padraoData.charAt(i) != 'D' && padraoData.charAt(i) != 'd' && padraoData.charAt(i) != 'M' && padraoData.charAt(i) != 'm' && padraoData.charAt(i) != 'Y' && padraoData.charAt(i) != 'y')
         {
                   tokenSeperator = tokenSeperator + padraoData.substring(i,i +1);
         }
   }
   strH = padraoData;
   CSIDebug.println("SEPARATOR = " + tokenSeperator );
   CSIDebug.println("padrao de data = " + strH);

   // The pattern, not the input, is tokenized; texto is only sliced by the running offset i.
   StringTokenizer st = new StringTokenizer(strH, tokenSeperator);
   Data dataFinal = null;

   int padrao = st.countTokens();

   int[] aux = new int[3];

   int i = 0;

   while (st.hasMoreTokens())
   {
     String tok = st.nextToken();

     if (tok.equals("dd") || tok.equals("DD"))
     {
	if(aux != dirtyDia)
	{
		ObjectStore.dirty(aux);
		dirtyDia = aux;
	}
       aux[0] = Integer.parseInt(texto.substring(i, i + 2));  //dia
       i += 2;
     }
     else if (tok.equals("mm") || tok.equals("MM") || tok.equals("MMMM") || tok.equals("mmmm"))
     {
       if(aux != dirtyMes)
	{
		ObjectStore.dirty(aux);
		dirtyMes = aux;
	}
       aux[1] = Integer.parseInt(texto.substring(i, i + 2));  //mes
       i += 2;
     }
     else if (tok.equals("yy") || tok.equals("YY") || tok.equals("yyyy") || tok.equals("YYYY"))
     {
       if(aux != dirtyAno)
	{
		ObjectStore.dirty(aux);
		dirtyAno = aux;
	}
       aux[2] = Integer.parseInt(texto.substring(i, i + 4));  //ano
       i += 4;
     }
   }
CSIDebug.println("aux[0]" + aux[0]);
CSIDebug.println("aux[1]" + aux[1]);
CSIDebug.println("aux[2]" + aux[2]);
   // A pattern lacking a day, month or year token leaves that slot at 0 for the Data constructor,
   // which declares the invalid day, month and year exceptions.
   dataFinal = new Data(aux[0], aux[1], aux[2]);
   return dataFinal;
 }

 /**
  * Splits on ':' and fills hours, minutes and seconds in order, only when the text is exactly as
  * long as padraoHora. Under HH:mm:ss, 08:30:15 gives 8, 30 and 15. Two fields leave seconds at 0,
  * and a length mismatch prints a message and returns null.
  */
 public Hora stringToHora(String texto) throws ExcecaoHorasInvalida, ExcecaoMinutosInvalido, ExcecaoSegundosInvalido
 {
   int[] dirtyAux = null;

   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   String strH = texto;
   StringTokenizer st = new StringTokenizer(strH, ":");
   Hora horaFinal = null;

   int padrao = st.countTokens();
   int[] aux = new int[3];
   int i = 0;

   if (strH.length() == padraoHora.length())
   {
     if ((padrao == 2) || (padrao == 3))
     {
       while (st.hasMoreTokens())
       {
	 if (aux != dirtyAux)
	 {
		ObjectStore.dirty(aux);
		dirtyAux = aux;
	}
         aux[i] = Integer.parseInt(st.nextToken());
         i++;
       }
     }

     horaFinal = new Hora(aux[0], aux[1], aux[2]);
   }
   else
   {
     System.out.println("Padrao de Hora inv\u00e1lido");
   }

   return horaFinal;
 }

 /**
  * Parses with CSIBigDecimal directly, so unlike stringInternacionalizadoToNumero no separators
  * are converted.
  */
 public CSIBigDecimal stringToNumero(String str)
 {
   CSIBigDecimal num = new CSIBigDecimal(str);
   return num;
 }

 /**
  * Calls the getters for their side effect: each one fetches the object when ODIObjectState is
  * negative, so the fields are loaded; the return values are discarded.
  */
 public void touch() // Realiza um touch
 {
   getChaveString();
   getLingua();
   getLocale().getLanguage();
   getLocale().getCountry();
   getLocalidade();
   getPadraoData();
   getNumCasasDecimal();
   getPadraoHora();
   getPadraoNumero();
   getSeparadorDecimal();
   getSeparadorGrupo();
 }

 /**
  * Same steps as arredonda, but passes 1 instead of 4 as the setScale mode.
  */
 public CSIBigDecimal trunca(CSIBigDecimal num)
 {
   int casasDecimais = getNumCasasDecimal();
   CSIBigDecimal d = num;

   if (num.lesser(CSIBigDecimal.getZero())) // Se menor que 0
   {
     d = num.negative();                    // Transforma em número positivo
   }

   CSIBigDecimal res = d.setScale(casasDecimais, 1);

   return res;
 }

 public ObjectReference ODIgetRef()
 {
   return ODIref;
 }

 public void ODIsetRef(ObjectReference ref)
 {
   ODIref = ref;
 }

 /**
  * The value returned and set here decides whether getters fetch and setters mark dirty.
  */
 public byte ODIgetState()
 {
   return ODIObjectState;
 }

 public void ODIsetState(byte ODIState)
 {
   ODIObjectState = ODIState;
 }

 /**
  * Fetches first so super.clone copies loaded fields. The copy then gets a fresh hash code, no
  * store reference and state 0, so its accessors neither fetch nor mark dirty.
  */
 protected synchronized Object clone()
   throws CloneNotSupportedException
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   ParametrosInternacionalizacao copy = (ParametrosInternacionalizacao)super.clone();
   copy.ODITheHashCode = copy.ODIComputeHashCode();
   copy.ODIref = null;
   copy.ODIObjectState = 0;

   return copy;
 }

 /**
  * Returns the per-object counter value, which does not depend on the field contents.
  */
 public int hashCode()
 {
   if ((ODIObjectState < 0)) ObjectStore.fetch(this);
   return ODITheHashCode;
 }

 private int ODIComputeHashCode()
 {
   return HashPersistent.getNextHashCode();
 }

 /**
  * Slot numbers here and in flushContents must match field for field: 1 hash code, 2 localidade, 3
  * padraoIntervalo, 4 lingua, 5 padraoHora, 6 padraoData, 7 padraoNumero, 8 separadorDecimal, 9
  * separadorGrupo.
  */
 public void initializeContents(GenericObject theGO)
 {
   ClassInfo theCI = ParametrosInternacionalizacao.myOdiClassInfoInstance;
   ODITheHashCode = theGO.getIntField(1, theCI);
   localidade = theGO.getStringField(2, theCI);
   padraoIntervalo = theGO.getStringField(3, theCI);
   lingua = theGO.getStringField(4, theCI);
   padraoHora = theGO.getStringField(5, theCI);
   padraoData = theGO.getStringField(6, theCI);
   padraoNumero = theGO.getStringField(7, theCI);
   separadorDecimal = theGO.getStringField(8, theCI);
   separadorGrupo = theGO.getStringField(9, theCI);
 }

 /**
  * Writes the fields into the same slots initializeContents reads, so a new stored field needs a
  * matching slot in both methods.
  */
 public void flushContents(GenericObject theGO)
 {
   ClassInfo theCI = ParametrosInternacionalizacao.myOdiClassInfoInstance;
   theGO.setIntField(1, ODITheHashCode, theCI);
   theGO.setStringField(2, localidade, theCI);
   theGO.setStringField(3, padraoIntervalo, theCI);
   theGO.setStringField(4, lingua, theCI);
   theGO.setStringField(5, padraoHora, theCI);
   theGO.setStringField(6, padraoData, theCI);
   theGO.setStringField(7, padraoNumero, theCI);
   theGO.setStringField(8, separadorDecimal, theCI);
   theGO.setStringField(9, separadorGrupo, theCI);
 }

 /**
  * Resets every stored field to null and the hash to 0; the reference and state byte are left as
  * they are.
  */
 public void clearContents()
 {
   ODITheHashCode = 0;
   localidade = null;
   padraoIntervalo = null;
   lingua = null;
   padraoHora = null;
   padraoData = null;
   padraoNumero = null;
   separadorDecimal = null;
   separadorGrupo = null;
 }

 /**
  * Assigns only a fresh hash code, leaving every String field null instead of applying the br
  * defaults of the other constructors.
  */
 public ParametrosInternacionalizacao(ClassInfo info)
 {
   ODITheHashCode = HashPersistent.getNextHashCode();
 }

}
