package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * Representa um dia fixo do mês para o vencimento.
 */

public class DiaFixoMes extends Vencimento
{
    // atributo de índice
    private int dia;

    // Cria um código para a exceção causada pelo dia inválido.
    private static final String MENSAGEM1 = "DA01"; // Dia inválido.

    // Constructor atómico.
    private DiaFixoMes(){};

    // Constroi uma DiaFixoMes que lida com um dia fixo do mês.
    public DiaFixoMes(int dia) throws ExcecaoInteiroInvalido
    {
        // Goes through setDia so the same store hooks run here as for any later change.
        this.setDia(dia);
    }

    // Compara a DiaFixoMes passado (obj) com o atual quanto ao conteúdo.
    // Retorna "true" se este objecto for uma DiaFixoMes e contiver a mesma
    // chave e valor que o objecto atual; caso contrário, retorna "false".
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false; subclasses of DiaFixoMes
        // also pass this test.
        if ( !(obj instanceof DiaFixoMes)) return false;

        DiaFixoMes dv = (DiaFixoMes) obj;

        // The inherited Vencimento state must match first; only then is the day compared.
        if ( super.equals(obj) &&
             Procedimentos.compara(this.getDia(), dv.getDia()))
            return true;

        return false;
    }

    // Retorna o dia do mês do Vencimento.
    public int getDia()
    {
        // SOD:
        if ( super.ODIObjectState < 0)
            ObjectStore.fetch(this);

        // The fetch above loads the fields when the object state is negative, meaning persistent
        // but not yet read.
        return this.dia;
    }

    // Testa se a classe funciona.
    public static void main( String [] args)
    {
        Testador t = null;
        try
        {
            t = new Testador("DiaFixoMes");

            DiaFixoMes d = new DiaFixoMes( 1);
            t.imprime("Dia do mês do Vencimento: ", 1, d.getDia() );

            d.setDia(2);
            t.imprime("Dia do mês do Vencimento: ", 2, d.getDia() );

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

    // Modifica o dia do mês do Vencimento.
    public void setDia(int novoDia)
    throws ExcecaoInteiroInvalido
    {
        // SOD:
        if ( super.ODIObjectState < 0)
            ObjectStore.fetch(this);

        if ( this.dia < 0 || this.dia > 31)
            throw new ExcecaoInteiroInvalido( MENSAGEM1);

        // SOD:
        if ( (super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);

        // The object is marked dirty before the assignment, so the store writes the new day back.
        this.dia = novoDia;
    }

    public void touch()
    {
        // Reading the day forces the fetch, so touch loads all of this object's contents.
        this.getDia();
    }

    /**
     * Looked up once, by full class name; renaming or moving the class must update this string.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DiaFixoMes");

    public void initializeContents(GenericObject obj)
    {
        // Index 1 is the single "dia" entry in DiaFixoMesClassInfo's field list; reordering that
        // list breaks this read.
        this.dia = obj.getIntField( 1, myOdiClassInfoInstance);

        super.initializeContents(obj);
    }

    public void flushContents(GenericObject obj)
    {
        ClassInfo cls = myOdiClassInfoInstance;
        // Must use the same index as initializeContents, or the day is written to a different
        // field.
        obj.setIntField( 1, this.dia, cls);

        super.flushContents(obj);
    }

    public void clearContents()
    {
        // Resets to 0, the int default a new object also starts with.
        this.dia = 0;

        super.clearContents();
    }

    // Construtor usado pela DiaFixoMesClassInfo para criar objetos persistentes.
    public DiaFixoMes(ClassInfo info)
    {
        // Sets no day; initializeContents fills it when the store reads the object.
        super(info);
    }
}
