package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.IOException;
import java.io.Serializable;

/**
 * Esta classe representa uma granularidade de tempo, sendo composta por uma
 * data inicial e uma data final.
 * @see com.fensaro.info.datas.Data
 */
public class Periodo implements Serializable, IPersistent
{
    /**
     * The period holds these references directly; callers that later change a Data they passed in
     * or got back change this period too.
     */
    private Data dataInicio;
    private Data dataFim;
    private final static String MENSAGEM1 = "DA06";
    private final static String MENSAGEM2 = "DA07";

    /*****************************************************************************
                        As linhas abaixo foram inseridas para o suporte
                            à persistencia transparente
    *****************************************************************************/
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;

    /**
     * The metadata is looked up once, by class name, and reused by initializeContents and
     * flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.datas.Periodo");

    ///////////////////////////////////////////////////////////////////////////


    public Periodo()
    {
        dataInicio = new Data();
        dataFim = new Data();
    }


    /**
     * Este construtor cria um período cuja época inicial é a data passada no
     * primeiro argumento e cuja época final é a data passada no segundo.
     * As datas passadas para este construtor não são clonadas.
     * @param dataInicial Uma data, sendo tratada como a extremidade inferior deste
     * período de tempo.
     * @param dataFinal Uma data, sendo tratada como a extremidade superior deste
     * período de tempo.
     * @exception com.fensaro.info.datas.ExcecaoDataFinalInvalida Exceção lançada quando a data final passada como segundo argumento
     * está incorreta.
     * @exception com.fensaro.info.datas.ExcecaoDataInicialInvalida Exceção lançada quando a data inicial passada como primeiro argumento
     * está incorreta.
     */
    public Periodo(Data dataInicial, Data dataFinal) throws ExcecaoDataInicialInvalida, ExcecaoDataFinalInvalida
    {
        // These two assignments are kept only if the Data(int,int,int) calls below throw; that
        // exception is swallowed.
        dataInicio = new Data();
        dataFim = new Data();
        try
        {
            // Wide default bounds let the checks in setInicio and setFim accept almost any date
            // the first time. setInicio runs first, while the end is still 31/12/9999.
            dataInicio = new Data(1,1,0) ;
            dataFim = new Data(31,12,9999);
        }
        catch(ExcecaoP2k erroData)
        {}
        // The order matters. The start is checked against the default end, and then the end is
        // checked against the start just set. Either call may throw, and then no Periodo is
        // returned.
        setInicio(dataInicial);
        setFim(dataFinal);
    }

    public boolean equals(Object obj)
    {
        // Two periods are equal when both ends compare equal with Procedimentos.compara. hashCode
        // does not use the dates.
        if (!(obj instanceof Periodo)) return false;
        Periodo p = (Periodo)obj;
        if( Procedimentos.compara( this.getFim(), p.getFim() ) &&
            Procedimentos.compara( this.getInicio(), p.getInicio() ) )
            return true;
        else
            return false;
    }

    /**
     * Recupera a data final deste período.
     * Seguindo a lógica dos demais métodos get, esta data não é clonada.
     * @return A data final deste período.
     */
    public Data getFim()
    { 
	    // A negative state means the fields have not been loaded from the store yet, so they are
	    // fetched before being read.
	    if (ODIObjectState < 0) ObjectStore.fetch(this); 
	    return dataFim; 
    }

    /**
     * Recupera a data inicial deste período.
     * @return A data inicial deste período.
     */
    public Data getInicio()
    { 
	    if (ODIObjectState < 0) ObjectStore.fetch(this); 
	    return dataInicio; 
	}

    // Este método é destinado apenas a testes.
    public static void main(String args[])
    {
       // Tries a valid period, moves both ends, then sets an end that must be rejected. Testador
       // records each expected and obtained value.
       Testador t = null;
       try
       {
          t = new Testador("Periodo");
          Data d1, d2,d3,d4;
          d1 = new Data(10, 11, 97);
          d2 = new Data(26, 06, 98);
          d3 = new Data(15, 12, 98);
          d4 = new Data(02, 06, 99);
          Periodo p = new Periodo(d1, d2);
          t.imprime("Ano do início do período: ", d1, p.getInicio());
          t.imprime("Ano do final do período: ", d2, p.getFim());
          p.setFim(d4);
          t.imprime("Ano do final do período: ", d4, p.getFim());
          p.setInicio(d3);
          t.imprime("Ano do início do período: ", d3, p.getInicio());
          try
          {
             // d1 (10/11/97) falls before the current start d3, so an ExcecaoP2k is expected here.
             p.setFim(d1);
             t.imprime("Erro: ","Erro", "DEVERIA DAR ERRO");
          }
          catch(ExcecaoP2k e)
          {
             t.imprime("Erro: ","Erro", "Erro");
          }

          t.finaliza();
       }
       catch(IOException e1)
       {
          System.out.println("Erro: "+ e1);
          System.exit(1);
       }
       catch(ExcecaoP2k e)
       {
          try
          {
            t.imprime("ERRO de código:!","Não sei", e.getCodigo());
          }
          catch(Exception e3)
          {
          }
          System.exit(1);
       }

    }

    /**
     * Determina a data final deste período.
     * Note que a data final deste período não é clonada.
     * @param x A data desejada para final deste período.
     * @exception com.fensaro.info.datas.ExcecaoDataFinalInvalida Exceção lançada quando a data passada é nula
     * ou quando a data inicial deste período responde verdadeiro a Data.antes para ela.
     * @see com.fensaro.info.datas.Data#antes Documentação de Data.antes
     */
    public void setFim(Data x) throws ExcecaoDataFinalInvalida
    {
	    if (ODIObjectState < 0) ObjectStore.fetch(this); 
	    // This rejects null, or any date for which the current start answers true to antes. The
	    // check comes before dirty, so a rejected value neither changes the object nor marks it
	    // modified.
	    if ((x==null) || dataInicio.antes(x))
            throw new ExcecaoDataFinalInvalida(MENSAGEM2);
	    // Bit 2 of the state asks for the object to be marked dirty before a persistent field is
	    // written, so the change is saved.
	    if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this); 
	    dataFim = x;
    }

    /**
     * Determina a data inicial desse período.
     * Como nos demais métodos set e get, esta data não é clonada.
     * Este método testa inclusive se o objeto data não é null.
     * @param x A data desejada para data inicial deste período.
     * @exception com.fensaro.info.datas.ExcecaoDataInicialInvalida Exceção lançada quando a data passada é nula
     * ou quando a data final deste período responde verdadeiro a Data.depois para ela.
     * @see com.fensaro.info.datas.Data#depois Documentação de Data.depois
     */
    public void setInicio(Data x) throws ExcecaoDataInicialInvalida
    {
	    if (ODIObjectState < 0) ObjectStore.fetch(this); 
	    // This rejects null, or any date for which the current end answers true to depois. The
	    // field is left unchanged on rejection.
	    if ((x==null) || dataFim.depois(x))
            throw new ExcecaoDataInicialInvalida(MENSAGEM1);
	    if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this); 
	    dataInicio = x;
    }

    /*****************************************************************************
                            As linhas abaixo foram inseridas para o suporte
                                à persistencia transparente
    *****************************************************************************/
    public void touch()
    {
	        // Reading both dates forces them to load as well, not only this object.
	        if (ODIObjectState < 0) ObjectStore.fetch(this); 
	        dataInicio.toString(); dataFim.toString();
    }

    public com.odi.imp.ObjectReference ODIgetRef()
    {
	        return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference oref)
    {
	        ODIref = oref;
    }

    public byte ODIgetState()
    {
	        return ODIObjectState;
    }

    public void ODIsetState(byte newstate)
    {
	ODIObjectState = newstate;
    }

    protected synchronized Object clone()
    throws CloneNotSupportedException
    {
	        if (ODIObjectState < 0) ObjectStore.fetch(this); 
	        // The copy shares the same Data instances. It gets its own hash code and a cleared
	        // reference and state, so it counts as a new, unstored object.
	        Periodo c = (Periodo) super.clone();

	        // o clone recebe um novo HashCode
	        c.ODITheHashCode = c.ODIComputeHashCode();
	        // persistence support fields
	        c.ODIref = null;
	        c.ODIObjectState = 0;
	        return c;
    }

    /**
     * The hash code is assigned at creation or read from the store, not computed from the dates.
     */
    public int hashCode()
    {
	        if (ODIObjectState < 0) ObjectStore.fetch(this); 
	        return ODITheHashCode;
    }

    private int ODIComputeHashCode()
    {
	return com.odi.util.HashPersistent.getNextHashCode();
    }

    public void initializeContents(com.odi.GenericObject oin)
    {
    com.odi.GenericObject tempObject = oin;
        com.odi.ClassInfo myClassInfo = myOdiClassInfoInstance;
        // Field numbers 1, 2 and 3 follow the order of the array in PeriodoClassInfo: the hash
        // code, then dataInicio, then dataFim.
        ODITheHashCode = tempObject.getIntField(1, myClassInfo);
        // StartData
        dataInicio = ((Data) tempObject.getClassField(2, myClassInfo));
        // EndData
        dataFim = ((Data) tempObject.getClassField(3, myClassInfo));
    }

    public void flushContents(com.odi.GenericObject oin)
    {

    com.odi.GenericObject tempObject = oin;
	    com.odi.ClassInfo myClassInfo = myOdiClassInfoInstance;
        // Field numbers and order must match initializeContents and PeriodoClassInfo.
        tempObject.setIntField(1, ODITheHashCode, myClassInfo);
	    // Startdata
        tempObject.setClassField(2, dataInicio, myClassInfo);
	    // EndData
        tempObject.setClassField(3, dataFim, myClassInfo);
    }

    /**
     * This leaves the dates null. Getters fetch again only when the state is negative.
     */
    public void clearContents()
    {
	    ODITheHashCode = 0;
	    dataInicio = null;
        dataFim = null;
    }

    ///////////////////////////////////////////////////////////////////////////

    public Periodo(com.odi.ClassInfo class_info)
    {
    }



} // Fim de Periodo
