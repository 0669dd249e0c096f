package com.fensaro.info.datas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import sun.util.calendar.ZoneInfo;

/**
* <p>Title: Implementa o conceito de Data</p>
* <p>Description: Implementa o conceito de data ( dia, mes, ano e opcionalmente hora )
* </p>
*/

public class Data implements Persistente, IPersistent {


  /*
   * setup the default time zone to be one without daylight saving time
   */
  static {
    // Runs once when the class loads and replaces the JVM-wide default zone, which affects every
    // Calendar and Date in the process, not only Data.
    TimeZone tz = TimeZone.getDefault();
    SimpleTimeZone stz = null;
    if (tz instanceof SimpleTimeZone) {
      stz = (SimpleTimeZone) tz;
    } else if (tz instanceof ZoneInfo) {
      stz = ((ZoneInfo) tz).getLastRuleInstance();
    }
    // If no rule instance is available, the zone is rebuilt from the raw offset alone, which
    // already has no daylight saving.
    if (stz == null) {
      stz = new SimpleTimeZone(tz.getRawOffset(), tz.getID());
    }

    // a day of zero in the start and end rules disables daylight saving time.
    int onMonth = Calendar.JANUARY;
    // A day of 0 in both start and end rules disables daylight saving in SimpleTimeZone, so local
    // times never shift by an hour and never fall into a gap.
    int onDay = 0;
    int onDayOfWeek = Calendar.SUNDAY;
    int onDayMillis = 0; // time is midnight

    stz.setStartRule(onMonth, onDay, onDayOfWeek, onDayMillis);
    stz.setEndRule(onMonth, onDay, onDayOfWeek, onDayMillis);
    // remove any DST.
    ZoneInfo.setDefault(stz);
    TimeZone.setDefault(stz);
  }

  /**
   * Default Constructor.
   */
  public Data() {
    // Every constructor builds a DataOld and keeps only its millisecond value; DataOld does all
    // the validation.
    final DataOld novaDataOld = new DataOld();
    sincronizaRepresentacaoInterna(novaDataOld);
  }

  /*
   * constructor to create Data according to the format
   */
  public Data(final int dia, final int mes, final int ano) throws
      ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido {
    final DataOld novaDataOld = new DataOld(dia, mes, ano);
    sincronizaRepresentacaoInterna(novaDataOld);
  }

  /**
   * Constructor to create Data/Time according to the format
   */
  public Data(final int dia, final int mes, final int ano, final Hora hora) throws
      ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido,
      ExcecaoHoraInvalida {
    final DataOld novaDataOld = new DataOld(dia, mes, ano, hora);
    sincronizaRepresentacaoInterna(novaDataOld);
  }

  /**
   * copy Constructor.
   */
  public Data(final Data novaData) {
    // Copies through the value, so the new Data shares no state with novaData.
    final DataOld novaDataOld = new DataOld(novaData.getDataOld());
    sincronizaRepresentacaoInterna(novaDataOld);
  }

  /**
   * method to determine if a Data is less than another Data.
   * @param data The reference Data
   * @return boolean; true if less.
   */

  public boolean antes(final Data data) {
    // Every query rebuilds a DataOld from the stored milliseconds; changes to it do not touch this
    // object unless they are synchronized back.
    return getDataOld().antes(data.getDataOld());
  }
  public boolean antes(final Data data, final boolean comparaHora,
                       final boolean aceitaIgual) {
    return getDataOld().antes(data.getDataOld(), comparaHora, aceitaIgual);
  }

  /**
   * method to determine if a Data is less than another Data.
   * @param data The reference Data
   * @return boolean; true if less.
   */
  public boolean antesSemHora(final Data data) {
    return getDataOld().antesSemHora(data.getDataOld());
  }

  /**
   * method to determine if a Data is equal to another Data.
   * @param data The reference Data
   * @return boolean; true if equal.
   */
  public boolean dataIgual(final Data data) {
    return getDataOld().dataIgual(data.getDataOld());
  }

  /**
   * convert the Data to a String.
   * @return string representing the Data.
   */
  public String dataToString() {
    return getDataOld().dataToString();
  }

  /**
   * method to determine if a Data is later than another Data.
   * @param data The reference Data
   * @return boolean; true if later.
   */
  public boolean depois(final Data data) {
    return getDataOld().depois(data.getDataOld());
  }
  public boolean depois(final Data data, final boolean comparaHora,
                        final boolean aceitaIgual) {
    return getDataOld().depois(data.getDataOld(), comparaHora, aceitaIgual);
  }

  /**
   * method to determine if a Data is later than another Data.
   * @param data The reference Data
   * @return boolean; true if later.
   */
  public boolean depoisSemHora(final Data data) {
    return getDataOld().depoisSemHora(data.getDataOld());
  }

  /**
   * method to determine the number of days in a given year.
   * @param ano int representing the year.
   * @return int; number of days in the year.
   */
  public static int diasAno(final int ano) throws ExcecaoAnoInvalido {
    return DataOld.diasAno(ano);
  }

  /**
   * method to determine the number of days in a given month and year.
   * @param mes int representing the month.
   * @param ano int representing the year.
   * @return int; number of days in the month.
   * @exception ExcecaoMesInvalido
   */
  public static int diasMes(final int mes, final int ano) throws
      ExcecaoMesInvalido, ExcecaoAnoInvalido {
    return DataOld.diasMes(mes, ano);
  }

  /**
   * method to determine if the Data's year is a leap year.
   * @return boolean true if a leap year.
   */
  public boolean eBissexto() {
    return getDataOld().eBissexto();
  }

  /**
   * method to determine if a year is a leap year.
   * @param ano int representing year to check for leap year.
   * @return boolean true if a leap year.
   * @exception ExcecaoAnoInvalido
   */
  public static boolean eBissexto(final int ano) throws ExcecaoAnoInvalido {
    return DataOld.eBissexto(ano);
  }

  /**
   * method to determine if the Data is the same as an Object.
   * @param data Object being checked for equivalence to the Data.
   * @return boolean; true if equal.
   */
  public boolean equals(final Object data) {
    if (!(data instanceof Data)) {
      return false;
    }
    // Compares through DataOld; hashCode is a per-instance sequence number, so equal dates usually
    // have different hash codes.
    return getDataOld().equals( ( (Data) data).getDataOld());
  }
  public boolean equalsSemHora(final Object data) {
    if (!(data instanceof Data)) {
      return false;
    }
    return getDataOld().equalsSemHora( ( (Data) data).getDataOld());
  }

  /**
   * method to return the year of a Data.
   * @return ano An int representing the year of the Data.
   */
  public int getAno() {
    return getDataOld().getAno();
  }

  /**
   * método para retorno da chave
   * @return chave A Chave identifying the data.
   */
  public Chave getChave() {
    return getDataOld().getChave();
  }

  public String getChaveString() {
    return getChave().toString();
  }

  /**
   * method to return the day of the Data.
   * @return dia An int representing the day of the Data.
   */
  public int getDia() {
    return getDataOld().getDia();
  }

  /**
   * Retorno ou atribuição do dia da semana
   * @return dia da semana.
   */
  public DiaDaSemana getDiaDaSemana() {
    // A new Semana is built on each call.
    return new Semana().getDiaDaSemanaFromData(this);
  }

  /**
   * method to return the Hora of the Data.
   * @return hora A Hora object representing the hours, mins and seconds of the data.
   */
  public Hora getHora() {
    return getDataOld().getHora();
  }

  /**
   * method to return the month of the Data.
   * @return mes An int representing the month of the Data.
   */
  public int getMes() {
    return getDataOld().getMes();
  }

  /**
   * Método para retornar o primeiro dia da semana de uma data
   * @return data Data primeira da mesma semana de self.
   */
  public Data obtemPrimeiroDiaSemana() {
    return new Semana().getPrimeiroDiaDaSemanaFromData(this);
  }

  /**
   * Método para retornar o último dia da semana de uma data
   * @return data Data última da mesma semana de self.
   */
  public Data obtemUltimoDiaSemana() {
    return new Semana().getUltimoDiaDaSemanaFromData(this);
  }

  /**
   * method to create a Data object from a String and a pattern, if valid.  Otherwise
   * throw an ExcecaoDataInvalida.
   * @param data The String representing the Data.
   * @param formato A String representing the Data's format.
   * @return data new Data created from the data String
   */
  public static Data recuperaData(final String data, final String formato) throws
      ExcecaoDataInvalida {
    final DataOld dataOld = DataOld.recuperaData(data, formato);
    // The default Data is created and then overwritten; only the parsed value survives.
    final Data novaData = new Data();
    novaData.sincronizaRepresentacaoInterna(dataOld);
    return novaData;
  }

  /**
   * method to set the year for the Data.
   * @param ano An integer representing the year.
   * @exception ExcecaoAnoInvalido
   */
  public void setAno(final int ano) throws ExcecaoDiaInvalido,
      ExcecaoAnoInvalido {
    // getDataOld returns a fresh copy, so the mutation only takes effect through
    // sincronizaRepresentacaoInterna.
    final DataOld dataOld = getDataOld();
    dataOld.setAno(ano);
    sincronizaRepresentacaoInterna(dataOld);
  }

  /**
   * method to set the day for the Data
   * @param dia An integer representing the day.
   */
  public void setDia(final int dia) throws ExcecaoDiaInvalido {
    final DataOld dataOld = getDataOld();
    dataOld.setDia(dia);
    sincronizaRepresentacaoInterna(dataOld);
  }

  /**
   * method to set the Hora for the Data.
   * @param hora The new Hora of the Data.
   */
  public void setHora(final Hora hora) throws ExcecaoHoraInvalida {
    final DataOld dataOld = getDataOld();
    dataOld.setHora(hora);
    sincronizaRepresentacaoInterna(dataOld);
  }

  /**
   * method to set the month for the Data.
   * @param mes An integer representing the month.
   */
  public void setMes(final int mes) throws ExcecaoDiaInvalido,
      ExcecaoMesInvalido {
    final DataOld dataOld = getDataOld();
    dataOld.setMes(mes);
    sincronizaRepresentacaoInterna(dataOld);
  }
  /**
   * método para adicao de dias iguais
   * @param numeroDias Quantidade de dias a ser adicionada à data
   * @return a nova data com a soma.
   */
  public Data somaDias(final int numeroDias) {
    final DataOld dataOld = getDataOld().somaDias(numeroDias);
    // Returns a new Data; this object is not changed.
    final Data novaData = new Data();
    novaData.sincronizaRepresentacaoInterna(dataOld);
    return novaData;
  }

  /**
   * Same as above but add months instead.
   */
  public Data somaMeses(final int numeroMeses) {
    final DataOld dataOld = getDataOld().somaMeses(numeroMeses);
    Data novaData = null;
    try {
      // DataOld.somaMeses may produce a date that fails validation in the constructor; in that
      // case the result is null, not an exception.
      novaData = new Data(dataOld.getDia(), dataOld.getMes(), dataOld.getAno(),
                          dataOld.getHora());
    }
    catch (Exception e) {
      // ignorada; retorna null
    }
    return novaData;
  }

  /**
   * method to return the difference between two dates, in days.
   * @param data A Data to substract from this one.
   * @return int The difference between the dates, in days.  If this is
   * previous to data, the result is negative, otherwise the result is
   * positive.
   */
  public int subtraiDatas(final Data data) {
    return getDataOld().subtraiDatas(data.getDataOld());
  }
  /**
   * método para subtração de dias iguais
   * @param numeroDias Quantidade de dias a ser subtraidas da data
   * @return a nova data com a subtracao.
   */
  public Data subtraiDias(final int numeroDias) {
    // Negation overflows for Integer.MIN_VALUE and then adds that same value instead.
    return somaDias( -numeroDias);
  }

  /**
   * Same as above but subtracts months instead.
   */
  public Data subtraiMeses(final int numeroMeses) {
    return somaMeses( -numeroMeses);
  }

  /**
   * method to convert the Data to a String
   * @return A String representing the Data.
   */
  public String toString() {
    return getDataOld().toString();
  }

  /**
   * Forces the persistent state of the object to be fetched.
   */
  public void touch() {
    // Reading the value forces ObjectStore.fetch through getDataOld.
    valorMilissegundos();
  }

  /**
   * Retorna a representação em milisegundos da data e hora
   */
  public long valorMilissegundos() {
    final DataOld dt = getDataOld();
    // The Calendar month is 0-based while Data months are 1-based, so month 3 (March) becomes 2.
    // With daylight saving off, the local time maps to a single instant.
    final GregorianCalendar gc = new GregorianCalendar(dt.getAno(),
        dt.getMes() - 1,
        dt.getDia(),
        dt.getHora().getHoras(),
        dt.getHora().getMinutos(),
        dt.getHora().getSegundos());
    final Date data = gc.getTime();
    return data.getTime();
  }

  private DataOld getDataOld() {
    // Every read goes through here, so a hollow persistent object is fetched before
    // representacaoInterna is used.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // Returns a new DataOld each call; callers get a copy and never an alias of the stored state.
    return new DataOld(representacaoInterna);
  }

  private void sincronizaRepresentacaoInterna(final DataOld dataOld) {
    // Bit 2 marks a persistent object; it is marked dirty before the long is overwritten so the
    // store writes it back.
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    representacaoInterna = dataOld.valorMilissegundos();
  }

  /** Internal representation of the date, in milliseconds. */

  private long representacaoInterna;

  /**
   * Present for Java serialization compatibility; changing it breaks reading objects serialized
   * before.
   */
  private static final long serialVersionUID = -2007059368102017588L;
  /**
   * This overload is picked over the Object version for a static Data argument; unlike that one,
   * it fails on null.
   */
  public boolean equalsSemHora(Data data) {
    return getDataOld().equalsSemHora(data.getDataOld());
  }

  /**
   * Definir data referente ao fim do mês anterior
   */

  public Data getDataFimMesAnterior() {

    int diaFimMesAnterior = 0, mesFimMesAnterior = 0, anoFimMesAnterior = 0;
    Data dataFimMesAnterior = null;

    int mes = getMes();
    int ano = getAno();

    // Computed separately, so the day comes from getDiaFinalMesAnterior's own month and leap
    // rules.
    diaFimMesAnterior = this.getDiaFinalMesAnterior();

    // January wraps to December of the previous year, for example 15/01/2024 gives 31/12/2023.
    mesFimMesAnterior = (mes == 1 ? 12 : (mes - 1));
    anoFimMesAnterior = (mes == 1 ? (ano - 1) : ano);

    try {
      dataFimMesAnterior = new Data(diaFimMesAnterior, mesFimMesAnterior,
                                    anoFimMesAnterior);
    }
    catch (Exception e) {
      // If validation fails, this same instance is returned instead of a copy.
      dataFimMesAnterior = this;
    }
    return dataFimMesAnterior;
  }

  /**
   * Definir data referente ao início do mês anterior
   */
  public Data getDataInicioMesAnterior() {

    int diaInicioMesAnterior = 0, mesInicioMesAnterior = 0,
        anoInicioMesAnterior = 0;
    Data dataInicioMesAnterior = null;

    diaInicioMesAnterior = 1;
    // For example 10/03/2023 gives 01/02/2023, and 05/01/2023 gives 01/12/2022.
    mesInicioMesAnterior = (this.getMes() == 1 ? 12 : this.getMes() - 1);
    anoInicioMesAnterior = (this.getMes() == 1 ? this.getAno() - 1 : this.getAno());

    try {
      dataInicioMesAnterior = new Data(diaInicioMesAnterior,
                                       mesInicioMesAnterior,
                                       anoInicioMesAnterior);
    }
    catch (Exception e) {
      // If validation fails, this same instance is returned.
      dataInicioMesAnterior = this;
    }

    return dataInicioMesAnterior;
  }

  /**
   * Retorna o Dia final do mês Anterior
   */

  public int getDiaFinalMesAnterior() {
    int diaAnt = 0;
    try {
      int mesAnt = 0, anoAnt = 0, mes = this.getMes(), ano = this.getAno();

      mesAnt = (mes == 1 ? 12 : mes - 1);
      anoAnt = (mes == 1 ? ano - 1 : ano);

      // Months with 31 days; a month before March 2024 gives February, and 2024 is a leap year, so
      // 29.
      if ( (mesAnt == 1) || (mesAnt == 3) || (mesAnt == 5) || (mesAnt == 7) ||
          (mesAnt == 8) || (mesAnt == 10) || (mesAnt == 12)) {
        diaAnt = 31;
      }
      else {
        if ( (mesAnt == 4) || (mesAnt == 6) || (mesAnt == 9) || (mesAnt == 11)) {
          diaAnt = 30;
        }
        else {
          if (eBissexto(anoAnt)) {
            diaAnt = 29;
          }
          else {
            diaAnt = 28;
          }
        }
      }
    }
    catch (Exception e) {
      // Reached only when eBissexto rejects the year; 28 is used as the fallback.
      diaAnt = 28;
    }
    return diaAnt;
  }

  public Data(final long valorData) {
    // The value is the millisecond form that DataOld accepts, matching representacaoInterna.
    final DataOld novaDataOld = new DataOld(valorData);
    sincronizaRepresentacaoInterna(novaDataOld);
  }

  /**
   * Same calculation as valorMilissegundos, but returns the Date itself.
   */
  public java.util.Date toDate() {
    final DataOld dt = getDataOld();
    final GregorianCalendar gc = new GregorianCalendar(dt.getAno(),
        dt.getMes() - 1,
        dt.getDia(),
        dt.getHora().getHoras(),
        dt.getHora().getMinutos(),
        dt.getHora().getSegundos());
    final Date data = gc.getTime();
    return data;
  }

  // Attribute handling for reference attribute "ODIref".
/**
*ODIref
*/
private transient ObjectReference ODIref;

/** Get the value of the reference attribute <code>ODIref</code>.
* @return the value of "ODIref".
*/
public ObjectReference ODIgetRef() {
    return ODIref;
}

/** Set the value of the reference attribute <code>ODIref</code>.
* @param references the reference to set.
*/
public void ODIsetRef(ObjectReference references) {
    ODIref = references;
}

// Attribute handling for transient attribute "ODIObjectState".
/**
*ODIObjectState
*/
public transient byte ODIObjectState;

/** Get the value of the attribute <code>ODIObjectState</code>.
* @return the value of "ODIObjectState".
*/
public byte ODIgetState() {
    return ODIObjectState;
}

/** Set the value of the attribute <code>ODIObjectState</code>.
* @param objectState the value to set.
*/
public void ODIsetState(byte objectState) {
    ODIObjectState = objectState;
}

// Attribute handling for attribute "ODITheHashCode".
/**
*ODITheHashCode
*/
private int ODITheHashCode = HashPersistent.getNextHashCode();

// Standard ODI defined methods.
/** Create a copy of this object.
* @return a shallow copy of this object.
*/
protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    // Shallow copy of the long value; the clone gets a new hash sequence number and becomes a
    // transient object with no store reference.
    Data returnValue = (Data) super.clone();
    returnValue.ODITheHashCode = returnValue.ODIComputeHashCode();
    returnValue.ODIref = null;
    returnValue.ODIObjectState = 0;
    return returnValue;
}

/** Return the hash code for this object.
* @return the hash code of this object.
*/
public int hashCode() {
    // The hash code is persisted, so an unloaded object must be fetched to get its stored value.
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return ODITheHashCode;
}

/** Compute the next hash code for this object.
* @return the next sequential hashcode.
*/
private int ODIComputeHashCode() {
    return HashPersistent.getNextHashCode();
}

/** Initialize the contents of this object.
* @param object the generic object holding the data.
*/
public void initializeContents(GenericObject object) {
    ClassInfo odiClassInfo = myOdiClassInfoInstance;
// Index 1 is the hash code and index 2 the milliseconds, matching the order of fields in
// DataClassInfo.
ODITheHashCode = object.getIntField(1, odiClassInfo);
representacaoInterna = object.getLongField(2, odiClassInfo);

}

/** Flush the contents of this object.
* @param object the generic object holding the data.
*/
public void flushContents(GenericObject object) {
    ClassInfo odiClassInfo = myOdiClassInfoInstance;
object.setIntField(1, ODITheHashCode, odiClassInfo);
object.setLongField(2, representacaoInterna, odiClassInfo);

}

/** Clear the contents of this object.<br>
* Default fields to zero.<br>
*/
public void clearContents() {
    ODITheHashCode = 0;
representacaoInterna = 0;

}


  /** ClassInfo instance for this class. */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.Data");


  /**
   * Do not use -- for the ClassInfo system.
   * @param info the ClassInfo instance (unused).
   */
  public Data (ClassInfo info) {}

}
