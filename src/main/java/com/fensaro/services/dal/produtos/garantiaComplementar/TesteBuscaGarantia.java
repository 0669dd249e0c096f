/*
 * Runs one timed buscaPorProduto search from the command line. It opens a transaction on the bank
 * handle taken from the concentrador, commits after the search, rolls back on any exception, then
 * prints elapsed seconds and exits.
 */
package com.fensaro.services.dal.produtos.garantiaComplementar;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;

import java.util.Vector;

public class TesteBuscaGarantia
{
    private ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();

    private CADBancoGarantiaComplementar banco;

    public TesteBuscaGarantia()
    {
        try
        {
            // If this lookup fails, the error is only printed and banco stays null, so testeBusca
            // fails later with a NullPointerException that its own catch prints.
            banco = concentrador.getCadastroBancoGarantiaComplementar();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void testeBusca(String produto)
    {
        try
        {
            System.out.println(">>>> inicio busca");
            banco.beginTransaction(6);

            Vector vec = concentrador.getCadastroGarantiaComplementar().buscaPorProduto(produto);
            banco.commitTransaction();
            System.out.println(">>>> busca ok - size: " + vec.size());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                banco.rollbackTransaction();
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
    }

    public static void main(String[] args)
    {
        TesteBuscaGarantia t = new TesteBuscaGarantia();

        // A product argument is required; with no arguments this throws
        // ArrayIndexOutOfBoundsException before any search starts.
        String produto = args[0];

        long ini = System.currentTimeMillis();
        t.testeBusca(produto);
        long tempo = System.currentTimeMillis() - ini;
        // Integer division truncates, so 2500 ms prints "tempo: 2s".
        System.out.println("tempo: " + tempo / 1000 + "s");
        // Exit status is 0 even when the search failed, since testeBusca catches every exception.
        System.exit(0);
    }
}
