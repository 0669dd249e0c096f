package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * DiasMesesVenc
 * Representa um vencimento definido por um número de dias ou de meses,
 * conforme o indicador (DIA ou MES).
 */

public class DiasMesesVenc extends Vencimento
{
    // Atributos de índice
    private int numeroDiasMeses;
    /**
     * Holds DIA or MES; setIndicador rejects any other value.
     */
    private int indicadorDiasMeses;

    // Valores para indicadorDiasMeses (dia(s) ou mês(es) para o vencimento).
    public static final int DIA = 0;
    /**
     * setIndicador checks the literals 0 and 1, so these values must stay 0 and 1.
     */
    public static final int MES = 1;

    // Cria um código para a exceção causada por um indicador de dias ou meses
    // inválido.
    private static final String MENSAGEM1 = "DA05";

    // Cria um DiasMesesVenc.
    public DiasMesesVenc( int numero, int indicador)
    throws ExcecaoIndicadorInvalido
    {
        // The number is stored first; if the indicator is rejected, the constructor throws and the
        // object is not returned.
        setDiasMeses( numero);
        setIndicador( indicador);
    }

    // Constructor atómico.
    private DiasMesesVenc() { };

    // Compara o DiasMesesVenc passado (obj) com o atual, quanto ao conteúdo.
    // Retorna "true" se este objecto for um DiasMesesVenc e contiver as mesmas
    // chaves e valores que o objecto atual; caso contrário, retorna "false".
    public boolean equals(Object obj)
    {
        if ( !( obj instanceof DiasMesesVenc)) return false;

        DiasMesesVenc d = (DiasMesesVenc) obj;

        // The inherited state is compared first, then the count, then the indicator; all three
        // must match.
        if ( super.equals(obj) &&
             Procedimentos.compara(this.getDiasMeses(), d.getDiasMeses()) &&
             Procedimentos.compara(this.getIndicador(), d.getIndicador()))
            return true;

        return false;
    }

    // Retorna o número de dias ou meses para o vencimento.
    public int getDiasMeses()
    {
        // SOD
        if ( super.ODIObjectState < 0)
            ObjectStore.fetch(this);

        return this.numeroDiasMeses;
    }

    // Retorna o indicador de número de dias ou meses.
    // 0 = dias, 1 = meses
    public int getIndicador()
    {
        // SOD
        if ( super.ODIObjectState < 0)
            ObjectStore.fetch(this);

        return this.indicadorDiasMeses;
    }

    public static void main(String [] args)
    {
        Testador t = null;
        try
        {
            t = new Testador("DiasMesesVenc");

            // Indicator 0 is DIA, so this object starts as two days.
            DiasMesesVenc d1 = new DiasMesesVenc( 2, 0);
            t.imprime("Dias para o Vencimento: ", 2, d1.getDiasMeses());
            t.imprime("Indicador do Vencimento: ", 0, d1.getIndicador() );

            // Setting 13 keeps the indicator at DIA; the count is read as months only after the
            // indicator is changed.
            d1.setDiasMeses(13);
            t.imprime("Meses para o Vencimento: ", 13, d1.getDiasMeses());

            d1.setIndicador(1);
            t.imprime("Indicador do Vencimento: ", 1, d1.getIndicador() );

            t.finaliza();
        } catch( IOException e)
        {
            System.out.println("Erro: " + e);
            System.exit(1);
        }
        catch(  ExcecaoP2k e)
        {
            try {
                t.imprime("ERRO de código:!", "Não sei", e.getCodigo() );
            } catch ( Exception crazy) {}

            System.exit(1);
        }
    }

    // Modifica o numero de dias ou meses para o vencimento.
    public void setDiasMeses( int diasMeses)
    {
        // SOD
        if ( (super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);

        // No range check is made: any int, including zero or negative, is stored as given.
        this.numeroDiasMeses = diasMeses;
    }

    // Modify o indicador do Vencimento.
    public void setIndicador( int indicador)
    throws ExcecaoIndicadorInvalido
    {
        // SOD
        if ( super.ODIObjectState < 0)
            ObjectStore.fetch(this);

        // Throws with code DA05 and leaves the stored indicator unchanged.
        if ( indicador != 0 && indicador != 1)
            throw new ExcecaoIndicadorInvalido(MENSAGEM1);

        // SOD
        if ( (super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);

        // dirty is marked before the assignment so the store writes the new indicator back.
        this.indicadorDiasMeses = indicador;
    }

    public void touch() {

        // Both getters run so that touch forces the fetch of this object's contents.
        this.getDiasMeses();
        this.getIndicador();
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DiasMesesVenc");

    public void initializeContents(GenericObject obj)
    {
        ClassInfo cls = myOdiClassInfoInstance;

        // Indices 1 and 2 follow the field order in DiasMesesVencClassInfo; flushContents must use
        // the same indices.
        this.numeroDiasMeses = obj.getIntField( 1, cls);
        this.indicadorDiasMeses = obj.getIntField( 2, cls);

        super.initializeContents(obj);
    }

    public void flushContents(GenericObject obj)
    {
        ClassInfo cls = myOdiClassInfoInstance;

        obj.setIntField( 1, this.numeroDiasMeses, cls);
        obj.setIntField( 2, this.indicadorDiasMeses, cls);

        super.flushContents(obj);
    }

    public void clearContents()
    {
        this.numeroDiasMeses = 0;
        // 0 is also DIA, so a cleared object reads as zero days.
        this.indicadorDiasMeses = 0;

        super.clearContents();
    }

    // Construtor usado pela DiasMesesVencClassInfo para criar objetos persistentes.
    public DiasMesesVenc(ClassInfo info)
    {
        // Sets no fields; initializeContents fills both when the store reads the object.
        super(info);
    }
}
