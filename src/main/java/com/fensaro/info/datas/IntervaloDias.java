/*
 * Holds a range of days of the month, diaInicio to diaFim, which the setters keep within 1 to 31
 * with the start never after the end, and stores it through ODI. Getters and setters first call
 * ObjectStore.fetch when ODIObjectState is negative. Setters then validate and, when bit 2 of the
 * state is set, call ObjectStore.dirty before writing. getChave turns the pair into a four-digit
 * ChaveString. main runs a Testador self-check of the range rules and the keys.
 */
package com.fensaro.info.datas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;

public class IntervaloDias implements Persistente, IPersistent

{
  private int diaInicio;
  private int diaFim;


  /**
   * Starts at the widest range, 1 to 31, so that either bound can be set first without clashing
   * with the other.
   */
  protected IntervaloDias()
  {
    diaInicio = 1;
    diaFim    = 31;
  }


  public IntervaloDias(int dInicial, int dFinal)
      throws ExcecaoDiaInicialInvalido, ExcecaoDiaFinalInvalido
  {
    // this() must run first because setDiaInicio compares against diaFim, which would otherwise be
    // 0 and reject every start. For (4,3), a start of 4 passes against 31, and then setDiaFim(3)
    // throws because 4 > 3.
    this();
    setDiaInicio(dInicial);
    setDiaFim(dFinal);

  }


  /**
   * Two ranges are equal when both bounds match, read through the getters so that a stored object
   * is fetched before the compare. Any object that is not an IntervaloDias, including null, gives
   * false.
   */
  public boolean equals(Object obj)
  {
    if( !(obj instanceof IntervaloDias) )
      return(false);
    else
    {
      IntervaloDias i = (IntervaloDias) obj;
      if( !Procedimentos.compara(getDiaFim(),i.getDiaFim()) ||
          !Procedimentos.compara(getDiaInicio(),i.getDiaInicio()) )
      {
         return(false);
      }
      return(true);
    }
  }


  /**
   * Metodo que ira retornar a chave correspondente a este intervalo.
   *
   */
  public Chave getChave()
  {
    // Each day is zero-padded to two digits and the two are joined, so (2,15) gives "0215" and
    // (3,4) gives "0304".
    String inicio = new StringBuffer("").append(getDiaInicio()).toString();
    String fim    = new StringBuffer("").append(getDiaFim()).toString();
    if (inicio.length() == 1)
        inicio = new StringBuffer("0").append(inicio).toString();
    if (fim.length() == 1)
        fim = new StringBuffer("0").append(fim).toString();
    return(new ChaveString(new StringBuffer("").append(inicio).append(fim).toString()));
  }


  public String getChaveString()
  {
    return(getChave().toString());
  }


  public int getDiaFim()
  {
    // A negative state causes a fetch, so the stored diaFim is loaded before it is returned.
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return(diaFim);
  }


  public int getDiaInicio()
  {
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return(diaInicio);
  }


  public static void main(String[] args)
  {
    // Self-check: in each imprime call the second argument is the value the test looks for. Each
    // inner try expects the marked call to throw, and it reports "DEVERIA DAR ERRO" if it does
    // not.
    Testador t = null;
    try{
      t = new Testador("IntervaloDias");
      IntervaloDias i = new IntervaloDias(2,15);
      try
      {
        // Rejected because the end, 3, comes before the start, 4.
        new IntervaloDias(4,3);
        t.imprime("Erro: ","Erro","DEVERIA DAR ERRO");
      }
      catch (ExcecaoP2k p2k)
      {
        t.imprime("Erro: ","Erro","Erro");
      }

      try
      {
        // Rejected because a start of 0 is below 1.
        new IntervaloDias(0,3);
        t.imprime("Erro: ","Erro","DEVERIA DAR ERRO");
      }
      catch (ExcecaoP2k p2k)
      {
        t.imprime("Erro: ","Erro","Erro");
      }

      try
      {
        // The start of 4 is fine, but an end of 32 is above 31.
        new IntervaloDias(4,32);
        t.imprime("Erro: ","Erro","DEVERIA DAR ERRO");
      }
      catch (ExcecaoP2k p2k)
      {
        t.imprime("Erro: ","Erro","Erro");
      }
      t.imprime("Intervalos Iguais :",true,i.equals(new IntervaloDias(2,15)));
      t.imprime("Intervalos Iguais :",false,i.equals(new IntervaloDias(3,15)));
      t.imprime("Intervalos Iguais :",false,i.equals(new IntervaloDias(2,4)));

      t.imprime("Dia inicial: ",2,i.getDiaInicio());
      t.imprime("Dia final: ",15,i.getDiaFim());
      t.imprime("Chave do intervalo correto: ",true,(new ChaveString("0215")).equals(i.getChave()));
      // Allowed because the start, 2, is at most 4. The following setDiaFim(1) must fail because 2
      // > 1.
      i.setDiaFim(4);
      t.imprime("Dia final: ",4,i.getDiaFim());
      try
      {
        i.setDiaFim(1);
        t.imprime("Erro: ","Erro","DEVERIA DAR ERRO");
      }
      catch (ExcecaoP2k p2k)
      {
        t.imprime("Erro: ","Erro","Erro");
      }
      // A start of 3 fits before the end of 4. The following setDiaInicio(15) must fail because
      // the end, 4, is less than 15.
      i.setDiaInicio(3);
      t.imprime("Dia inicial: ",3,i.getDiaInicio());
      try
      {
	i.setDiaInicio(15);
        t.imprime("Erro: ","Erro","DEVERIA DAR ERRO");
      }
      catch (ExcecaoP2k p2k)
      {
        t.imprime("Erro: ","Erro","Erro");
      }
      // After these changes the range is 3 to 4, so the key is "0304" and not "0315".
      t.imprime("Chave do intervalo correto: ",true,(new ChaveString("0304")).equals(i.getChave()));
      t.imprime("Chave do intervalo correto: ",false,(new ChaveString("0315")).equals(i.getChave()));

      t.finaliza();
    }
    catch(IOException e)
    {System.out.println("Erro: "+e);System.exit(1);}
    catch(ExcecaoP2k e)
    {
     try
     {
       // An ExcecaoP2k that escapes the checks has its code printed, and the run ends with exit
       // status 1. Any failure while printing is swallowed so that the exit still happens.
       t.imprime("ERRO de código:!","Não sei",e.getCodigo());
     }
     catch(Exception ee){}
     System.exit(1);
    }
  }



  public void setDiaFim(int fim)
      throws ExcecaoDiaFinalInvalido
  {
    // The fetch comes before the check because the check reads diaInicio directly, and that field
    // holds the stored value only after loading.
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    // Rejects an end before the start or outside 1 to 31. On failure diaFim keeps its old value.
    if ((diaInicio > fim) || (fim < 1)
			  || (fim > 31))
    {
      throw new ExcecaoDiaFinalInvalido();
    }
    // The object is marked dirty only when bit 2 of the state is set, and this happens before the
    // field changes.
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);
    diaFim = fim;
  }


  public void setDiaInicio(int inicio)
      throws ExcecaoDiaInicialInvalido
  {
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    // The mirror rule for the start: it must be 1 to 31 and not after diaFim. For example, with
    // diaFim 4 a start of 15 throws.
    if ((diaFim < inicio) | (inicio < 1)
			  | (inicio > 31))
    {
      throw new ExcecaoDiaInicialInvalido();
    }
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);
    diaInicio = inicio;
  }

//BEGIN ODI GENERATED METHODS (do not modify)
private transient ObjectReference ODIref;
public transient byte ODIObjectState;
/**
 * A per-object number taken once from HashPersistent.getNextHashCode, not from the days. hashCode
 * returns it after a fetch.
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

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.IntervaloDias");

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

/**
 * Slots 1 to 3 follow the order of the fields array in IntervaloDiasClassInfo: hash code,
 * diaInicio, diaFim. flushContents writes the same slots.
 */
public void initializeContents (GenericObject ODIcontentsHandle) {
    ODITheHashCode = ODIcontentsHandle.getIntField(1,myOdiClassInfoInstance);
    this.diaInicio = ODIcontentsHandle.getIntField(2,myOdiClassInfoInstance);
    this.diaFim = ODIcontentsHandle.getIntField(3,myOdiClassInfoInstance);
}

public void flushContents(GenericObject ODIcontentsHandle) {
    ODIcontentsHandle.setIntField(1,ODITheHashCode,myOdiClassInfoInstance);
    ODIcontentsHandle.setIntField(2,this.diaInicio,myOdiClassInfoInstance);
    ODIcontentsHandle.setIntField(3,this.diaFim,myOdiClassInfoInstance);
}

public void clearContents() {
    ODITheHashCode = 0;
    this.diaInicio = 0;
    this.diaFim = 0;
}

protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState<0) {
         ObjectStore.fetch(this);
    }
    // The fetch beforehand makes the copy carry the stored day values. The copy then gets a fresh
    // hash code, a null ODIref and state 0.
    IntervaloDias ODIclone = (IntervaloDias)super.clone();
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
public IntervaloDias(ClassInfo ci) {}

//END ODI GENERATED METHODS (do not modify)
  }
