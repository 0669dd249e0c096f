package com.fensaro.info.datas;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 *
 * Funcionalidade : Esta essa classe representa um hora de um dia
 *                  e a fornecera para ser utilizada por outras
 *                  entidades de forma correta.
 */
public class Hora implements Serializable, IPersistent
{
  ////////////////////////////////////////////////////////////////////////////////
  // ATRIBUTOS ESTATICOS
  ////////////////////////////////////////////////////////////////////////////////
  static final long serialVersionUID = -822623844007164519l;

  ////////////////////////////////////////////////////////////////////////////////
  // ATRIBUTOS
  ////////////////////////////////////////////////////////////////////////////////
  private int horas;
  private int minutos;
  private int segundos;

  ////////////////////////////////////////////////////////////////////////////////
  // CONSTANTES
  ////////////////////////////////////////////////////////////////////////////////
  private static final String MENSAGEM1 = "DA08";
  private static final String MENSAGEM2 = "DA09";
  private static final String MENSAGEM3 = "DA10";


/**
 * Takes the current wall-clock time of the default time zone; the fields are read one by one from
 * the same calendar instance, so they stay consistent.
 */
public Hora()
{
  GregorianCalendar dataHoje;
  dataHoje = new GregorianCalendar();
  segundos = dataHoje.get(Calendar.SECOND);
  minutos  = dataHoje.get(Calendar.MINUTE);
  horas    = dataHoje.get(Calendar.HOUR_OF_DAY);
}

/**
 * Each setter checks its own range, so an out-of-range value throws before the remaining fields
 * are set.
 */
public Hora(int h, int m, int s)
    throws ExcecaoHorasInvalida, ExcecaoMinutosInvalido, ExcecaoSegundosInvalido
{
  setHoras(h);
  setMinutos(m);
  setSegundos(s);
}

/**
 * Copies through the getters so a persistent source is fetched before its fields are read.
 */
public Hora(Hora h)
{
  horas = h.getHoras();
  minutos = h.getMinutos();
  segundos = h.getSegundos();
}

/**
 * Este metodo ira indicar sera a hora a ser enviada e estiver anterior
 * a hora utilizada
 *
 * @param hora A hora a ser analizada
 */
public boolean antes(Hora hora)
{
  // Comparing the zero-padded "HHMMSS" strings orders times correctly, e.g. "090500" < "100000".
  // Returns true when the argument is earlier than this time.
  String horaEnviada = hora.horaToString();
  if (horaEnviada.compareTo(this.horaToString()) < 0 ) return(true);
  return(false);
}

/**
 * Este metodo ira indicar sera a hora a ser enviada e estiver posterior
 * a hora utilizada
 *
 * @param hora A hora a ser analizada
 */
public boolean depois(Hora hora)
{
  // Returns true when the argument is later than this time, using the same string ordering.
  String horaEnviada = hora.horaToString();
  if (horaEnviada.compareTo(this.horaToString()) > 0 ) return(true);
  return(false);
}

public boolean equals(Object obj)
{
  if( !(obj instanceof Hora) )
    return(false);
  else
  {
    Hora h = (Hora) obj;
    // Compares field by field and ignores the persistence hash, so equal times can return
    // different hashCode values.
    return(Procedimentos.compara(this.getHoras(),h.getHoras()) &&
           Procedimentos.compara(this.getMinutos(),h.getMinutos()) &&
           Procedimentos.compara(this.getSegundos(),h.getSegundos()));
  }
}

public int getHoras()
{
  // A negative state means the fields are not loaded yet; fetch before reading them.
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  return(horas);
}

public int getMinutos()
{
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  return(minutos);
}

public int getSegundos()
{
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  return(segundos);
}

/**
 *
 * codigoHora = "HHMMSS" sendo HH : 00 ate 23
 *                            MM : 00 ate 59
 *                            SS : 00 ate 59
 */
public String horaToString()
{
  // Pads each part to two digits, e.g. 9:5:7 becomes "090507". The setters keep every part to two
  // digits at most.
  String h = this.getHoras()+"";
  String m = this.getMinutos() +"";
  String s = this.getSegundos()+"";

  if (h.length() == 1)
    h = "0"+h;

  if (m.length() == 1)
    m = "0"+m;

  if (s.length() == 1)
    s = "0"+s;

  return(h+""+m+""+s);
}

public void setHoras(int novaHoras)
    throws ExcecaoHorasInvalida
{
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  // Valid range is 0 to 23. The fetch happens first so a rejected value leaves no half-loaded
  // object behind.
  if (novaHoras < 0 ||
      novaHoras > 23 )
    throw new ExcecaoHorasInvalida(MENSAGEM1);
  // Bit 2 of the state marks a persistent object; it must be marked dirty before the change so the
  // store writes it back.
  if ((ODIObjectState & 2) != 0)
    ObjectStore.dirty(this);
  horas = novaHoras;
}

public void setMinutos(int novoMinutos)
    throws ExcecaoMinutosInvalido
{
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  if (novoMinutos < 0 ||
      novoMinutos > 59 )
    throw new ExcecaoMinutosInvalido(MENSAGEM2);
  if ((ODIObjectState & 2) != 0)
    ObjectStore.dirty(this);
  minutos = novoMinutos;
}

public void setSegundos(int novoSegundos)
    throws ExcecaoSegundosInvalido
{
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  if (novoSegundos < 0 ||
      novoSegundos > 59 )
    throw new ExcecaoSegundosInvalido(MENSAGEM3);
  if ((ODIObjectState & 2) != 0)
    ObjectStore.dirty(this);
  segundos = novoSegundos;
}

/**
 * Este metodo soma o numero de horas enviadas com os horas da hora utilizada.
 *
 * @param numeroHoras O numero de horas a ser somado a hora utilizada.
 * @return A nova hora depois de somado ao numero de horas.
 */
public Hora somaHoras(int numeroHoras)
{
  // Loads the fields before they are read directly below.
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  GregorianCalendar hora1;
  hora1 = new GregorianCalendar();
  hora1.set(Calendar.HOUR_OF_DAY, horas);
  hora1.set(Calendar.MINUTE, minutos);
  hora1.set(Calendar.SECOND, segundos);
  // The calendar wraps past midnight, e.g. 23:30:00 plus 2 hours gives 01:30:00; the date part is
  // discarded.
  hora1.add(Calendar.HOUR_OF_DAY, numeroHoras);

  Hora hora = null;
  try{
    hora = new Hora(hora1.get(Calendar.HOUR_OF_DAY),
                    hora1.get(Calendar.MINUTE),
		    hora1.get(Calendar.SECOND) );

  }catch(ExcecaoHorasInvalida e){System.out.println("Impossível de ocorrer!");}
   catch(ExcecaoMinutosInvalido e){System.out.println("Impossível de ocorrer!");}
   catch(ExcecaoSegundosInvalido e){System.out.println("Impossível de ocorrer!");}
  return(hora);
}

/**
 * Este metodo soma o numero de minutos enviados com os minutos da hora utilizada.
 *
 * @param numeroMinutos O numero de minutos a ser somado a hora utilizada.
 * @return A nova hora depois de somado ao numero de minutos.
 */
public Hora somaMinutos(int numeroMinutos)
{
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  GregorianCalendar hora1;
  hora1 = new GregorianCalendar();
  hora1.set(Calendar.HOUR_OF_DAY, horas);
  hora1.set(Calendar.MINUTE, minutos);
  hora1.set(Calendar.SECOND, segundos);
  // Wraps past midnight the same way, e.g. 00:10:00 minus 20 minutes gives 23:50:00.
  hora1.add(Calendar.MINUTE, numeroMinutos);

  Hora hora = null;
  try{
    hora = new Hora(hora1.get(Calendar.HOUR_OF_DAY),
                    hora1.get(Calendar.MINUTE),
		    hora1.get(Calendar.SECOND) );

  }catch(ExcecaoHorasInvalida e){System.out.println("Impossível de ocorrer!");}
   catch(ExcecaoMinutosInvalido e){System.out.println("Impossível de ocorrer!");}
   catch(ExcecaoSegundosInvalido e){System.out.println("Impossível de ocorrer!");}
  return(hora);
}

/**
 * Este metodo subtrai o numero de horas enviadas com os horas da hora utilizada.
 *
 * @param numeroHoras O numero de horas a ser subtraido a hora utilizada.
 * @return A nova hora depois de subtraido o numero de horas.
 */
public Hora subtraiHoras(int numeroHoras)
{
  return(somaHoras(-numeroHoras));
}

/**
 * Este metodo subtrai o numero de minutos enviados com os minutos da hora utilizada.
 *
 * @param numeroMinutos O numero de minutos a ser subtraido a hora utilizada.
 * @return A nova hora depois de subtraido o numero de minutos.
 */
public Hora subtraiMinutos(int numeroMinutos)
{
  return(somaMinutos(-numeroMinutos));
}

/**
 * Este metodo ira calcular o seu horario atraves de sua quantidade de
 * segundos enviados.
 *
 * @param segundos numero de segundos a ser representado por esta hora
 * @return A hora representada este numero de segundos.
 */
public static Hora calculaHorario(long segundos)
{

  // Wraps at one day, e.g. 90061 seconds gives 01:01:01. A negative input gives negative parts,
  // the constructor throws, and null is returned.
  int h = (int)((segundos / 3600) % 24);
  int m = (int)((segundos / 60) % 60);
  int s = (int)(segundos % 60);
  Hora hr = null;
  try {
    hr = new Hora(h,m,s);
  }
  catch (Exception e) {}
  return(hr);
}

/**
 * Este metodo ira calcular a quantidade de segundos atraves de seu
 * horario enviado para representacao em segundos.
 *
 * @param hora a ser analizada.
 * @return A quantidade de segundos equivalente a hora enviada.
 */
public static long calculaSegundos(int hora, int min, int seg)
{
  // The arithmetic is in int and only widened on return, e.g. 1:01:01 gives 3661.
  return (hora * 3600 + min * 60 + seg);
}

/**
 * Este metodo soma a quantidade de segundos enviados a hora deste objeto.
 *
 * @param numeroSegundos quantidade de segundos a serem somados a esta hora
 * @return Outra hora somada com a quantidade de segundos definidos.
 */
public Hora somaSegundos(int numeroSegundos)
{
  // Converting to seconds of the day and back lets overflow past midnight wrap. A result below
  // zero makes the method return null.
  long totalSegundosHora = calculaSegundos(this.getHoras(), this.getMinutos(), this.getSegundos());
  totalSegundosHora = totalSegundosHora + numeroSegundos;
  return(calculaHorario(totalSegundosHora));
}

//BEGIN ODI GENERATED METHODS (do not modify)
private transient ObjectReference ODIref;
public transient byte ODIObjectState;
/**
 * The hash is a sequence number taken when the object is created, and it is stored along with the
 * fields, so it stays the same across fetches.
 */
private int ODITheHashCode = HashPersistent.getNextHashCode();

public int hashCode() {
    if (ODIObjectState<0) {
        ObjectStore.fetch(this);}
    return ODITheHashCode;
}

private int ODIComputeHashCode() {
    return HashPersistent.getNextHashCode();
}

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.Hora");

public byte ODIgetState() {
    return ODIObjectState;
}

public void ODIsetState(byte myState) {
    ODIObjectState=myState;
}

public ObjectReference ODIgetRef() {
    return ODIref;
}

public void ODIsetRef(ObjectReference ref) {
    ODIref=ref;
}

public void initializeContents (GenericObject ODIcontentsHandle) {
    ODITheHashCode = ODIcontentsHandle.getIntField(1,myOdiClassInfoInstance);
    this.horas = ODIcontentsHandle.getIntField(2,myOdiClassInfoInstance);
    this.minutos = ODIcontentsHandle.getIntField(3,myOdiClassInfoInstance);
    this.segundos = ODIcontentsHandle.getIntField(4,myOdiClassInfoInstance);
}

public void flushContents(GenericObject ODIcontentsHandle) {
    ODIcontentsHandle.setIntField(1,ODITheHashCode,myOdiClassInfoInstance);
    ODIcontentsHandle.setIntField(2,this.horas,myOdiClassInfoInstance);
    ODIcontentsHandle.setIntField(3,this.minutos,myOdiClassInfoInstance);
    ODIcontentsHandle.setIntField(4,this.segundos,myOdiClassInfoInstance);
}

public void clearContents() {
    ODITheHashCode = 0;
    this.horas = 0;
    this.minutos = 0;
    this.segundos = 0;
}

protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState<0) {
         ObjectStore.fetch(this);
    }
    Hora ODIclone = (Hora)super.clone();
    // The clone gets a new hash and no store reference, so it is a separate transient object.
    ODIclone.ODITheHashCode = ODIclone.ODIComputeHashCode();
    ODIclone.ODIref = null;
    ODIclone.ODIObjectState = 0;	//Clone is transient
    return ODIclone;
}


/*
 * Constructor used by ODI during object fetch.
 *
 * The parameter is just a dummy parameter to distinguish this
 * constructor from the default (no-arg) constructor.
 */
public Hora(ClassInfo ci) {}

//END ODI GENERATED METHODS (do not modify)
}
