/*
 * Copies layouts from the object store reached through ConcentradorCadastrosLayoutSDI into the
 * relational store reached through FabricaDALEP, with the command-line arguments choosing the
 * mode. With no argument, every object-store layout is upserted, each in its own relational
 * transaction, all inside one object-store transaction. With the single argument "D" (any case),
 * every relational layout is deleted in one transaction. Any other single argument is taken as the
 * key of one layout, which is deleted and then inserted again. The cadastros are reached through
 * static accessors, and all of those calls come after the concentrator is constructed.
 */
package com.fensaro.qg.padrao;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.layoutSDI.ConcentradorCadastrosLayoutSDI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;
import java.util.Iterator;

public class QGAtualizaBaseRel
{

    public static void main(String args[])
    {
        // Instancia o concentrador para inicializar os cadastros da base OO
        new ConcentradorCadastrosLayoutSDI();

        if (args.length == 0)
        {
            System.out.println("QGAtualizaBaseRel::Atualiza todos os layouts a partir da base de layouts OO");

            // Atualiza a base a partir da base OO
            try
            {
                // Comeca a transacao no banco de software
                ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI().beginTransaction(7);

                // Reads every layout while the object-store transaction is open; the size printed
                // next is the number of upserts that will be attempted.
                Collection layouts = ConcentradorCadastrosLayoutSDI.getCadastroLayoutSDI().busca();
                System.out.println("QGAtualizaBaseRel::Quantidade de layouts a serem atualizados: "
                        + layouts.size());

                Iterator itLayouts = layouts.iterator();
                int qtdIncluidos = 0;
                while (itLayouts.hasNext())
                {
                    // Each layout gets its own relational transaction, so a failure rolls back
                    // only that layout and the loop goes on with the next one, while the
                    // object-store transaction stays open across the whole loop.
                    try
                    {
                        // Inicia a transao do banco relacional
                        FabricaDALEP.getBancoEP().beginTransaction(7);

                        LayoutSDI layoutSdi = (LayoutSDI) itLayouts.next();

                        System.out.println("QGAtualizaBaseRel::Layout: " + layoutSdi.getNome());

                        // Verifica se o layout ja existe na base
                        if (FabricaDALEP.getCadastroLayoutSDI().consulta((ChaveString) layoutSdi.getChave()))
                        {
                            // Se o layoutSDI ja existe na base, deve apenas ser atualizado.
                            FabricaDALEP.getCadastroLayoutSDI().atualiza(layoutSdi);
                        }
                        else
                        {
                            // Se ainda nao existe na base deve ser incluido
                            FabricaDALEP.getCadastroLayoutSDI().inclui(layoutSdi);
                        }

                        // The counter below is reached only after this commit succeeds, so a
                        // layout that failed in consulta, atualiza, inclui or the commit is not
                        // counted.
                        FabricaDALEP.getBancoEP().commitTransaction();

                        qtdIncluidos++;

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                        // Faz o rollback no relacional
                        try
                        {
                            // Undoes only the partial write of the current layout; if the rollback
                            // itself fails, that failure is printed and the loop still continues.
                            FabricaDALEP.getBancoEP().rollbackTransaction();
                        }
                        catch (Exception ee)
                        {
                            ee.printStackTrace();
                        }
                    }
                }

                // Example: with 10 layouts read and 2 of them failing, this prints 8.
                System.out
                        .println("QGAtualizaBaseRel::Resultado: Quantidade de layouts atualizados/incluidos: "
                                + qtdIncluidos);

                // Efetua o commit na transacao do banco de software
                ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI().commitTransaction();
            }
            catch (Exception e)
            {
                // Reached when the object-store transaction cannot begin, the search fails or the
                // final commit fails; layouts already committed one by one in the relational store
                // stay committed, because only the object-store transaction is rolled back here.
                e.printStackTrace();

                // Faz o rollback no software
                try
                {
                    ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI().rollbackTransaction();
                }
                catch (Exception ee)
                {
                    ee.printStackTrace();
                }
            }

        }
        else if (args.length == 1)
        {
            String chave = args[0];

            // Compared case-insensitively, so "d" also selects deletion, and a layout whose key is
            // D or d cannot be updated singly through this argument.
            if (chave.equalsIgnoreCase("D"))
            {
                try
                {
                    // The whole deletion runs in one relational transaction, so either every
                    // layout found is removed at commit or, on an exception, the deletions are
                    // rolled back together.
                    FabricaDALEP.getBancoEP().beginTransaction(7);

                    // Elimina todos os layouts da base
                    // Efetua a busca para determinar a quantidade de layouts a serem excluidos
                    Collection colLayouts = FabricaDALEP.getCadastroLayoutSDI().busca();
                    Iterator itLayouts = colLayouts.iterator();
                    while (itLayouts.hasNext())
                    {
                        // Remove o layoutSDI da base de dados
                        LayoutSDI layout = (LayoutSDI) itLayouts.next();
                        FabricaDALEP.getCadastroLayoutSDI().exclui((ChaveString) layout.getChave());
                    }

                    FabricaDALEP.getBancoEP().commitTransaction();

                    // Prints the size of the collection read before deleting, which matches the
                    // number removed, because any failed exclui jumps to a catch before this line.
                    System.out
                            .println("QGAtualizaBaseRel::Resultado: Quantidade de layouts excluidos: "
                                    + colLayouts.size());
                }
                catch (ExcecaoObjetoInexistente e2)
                {

                    // Faz o rollback no relacional
                    try
                    {
                        // ExcecaoObjetoInexistente is treated as an empty relational store: the
                        // transaction is rolled back and a "no layouts" message is printed instead
                        // of a stack trace.
                        FabricaDALEP.getBancoEP().rollbackTransaction();
                    }
                    catch (Exception ee)
                    {
                        ee.printStackTrace();
                    }

                    System.out.println("QGAtualizaBaseRel::Resultado: Nao ha layouts na base de dados");
                }
                catch (Exception e1)
                {
                    // Faz o rollback no relacional
                    try
                    {
                        // Any other failure rolls back every exclui already done in this
                        // transaction.
                        FabricaDALEP.getBancoEP().rollbackTransaction();
                    }
                    catch (Exception ee)
                    {
                        ee.printStackTrace();
                    }
                }
            }
            else
            {
                // Atualiza apenas o layout cujo codigo foi informado

                try
                {
                    // Comeca a transacao no banco de software
                    ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI().beginTransaction(6);

                    // Efetua a busca do layoutSDI para atualizar
                    LayoutSDI layout = ConcentradorCadastrosLayoutSDI.getCadastroLayoutSDI()
                            .busca(new ChaveString(chave));

                    // The relational transaction nests inside the object-store one begun above; a
                    // relational failure is caught here, so the object-store transaction is still
                    // committed afterwards.
                    try
                    {
                        // Inicia a transao do banco relacional
                        FabricaDALEP.getBancoEP().beginTransaction(7);

                        System.out.println("QGAtualizaBaseRel::Atualizando no relacional o layout: "
                                + layout.getNome());

                        // Se o layout ja existe na base, exclui antes de incluir novamente
                        if (FabricaDALEP.getCadastroLayoutSDI().consulta((ChaveString) layout.getChave()))
                        {
                            // An existing layout is removed and inserted again instead of updated
                            // through atualiza as in the full run; both steps share one relational
                            // transaction, so a failed inclui also undoes the exclui on rollback.
                            System.out.println("QGAtualizaBaseRel::exclui: " + layout.getChave());
                            FabricaDALEP.getCadastroLayoutSDI().exclui((ChaveString) layout.getChave());
                            System.out.println("QGAtualizaBaseRel::excluido: " + layout.getChave());
                        }

                        System.out.println("QGAtualizaBaseRel::inclui: " + layout.getChave());
                        FabricaDALEP.getCadastroLayoutSDI().inclui(layout);
                        System.out.println("QGAtualizaBaseRel::incluido: " + layout.getChave());

                        FabricaDALEP.getBancoEP().commitTransaction();

                        System.out.println("QGAtualizaBaseRel::Resultado: layout " + chave
                                + " atualizado/incluido com sucesso");

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                        // Faz o rollback no relacional
                        try
                        {
                            FabricaDALEP.getBancoEP().rollbackTransaction();
                        }
                        catch (Exception ee)
                        {
                            ee.printStackTrace();
                        }
                    }

                    // Efetua o commit na transacao do banco de software
                    ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI().commitTransaction();
                }
                catch (ExcecaoObjetoInexistente e2)
                {
                    // Relational errors are caught by the inner block, so this comes from
                    // beginning, searching or committing in the object store; the message reads it
                    // as the key not being found there.
                    System.out.println("QGAtualizaBaseRel::layout " + chave + " nao encontrado na base OO");
                    e2.printStackTrace();
                    // Faz o rollback no software
                    try
                    {
                        ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI().rollbackTransaction();
                    }
                    catch (Exception ee)
                    {
                        ee.printStackTrace();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    // Faz o rollback no software
                    try
                    {
                        ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI().rollbackTransaction();
                    }
                    catch (Exception ee)
                    {
                        ee.printStackTrace();
                    }
                }
            }
        }
        else
        {
            // Parametros invalidos
            System.out.println("QGAtualizaBaseRel::Parametros invalidos - OPCOES:");
            // Lists the three accepted forms; the middle one takes the layout key used by the
            // single-layout branch.
            System.out
                    .println("QGAtualizaBaseRel::>java com.fensaro.qg.padrao.QGAtualizaBaseRel       : Atualiza a base relacional com todos os layoutsSDI existentes no banco OO");
            System.out
                    .println("QGAtualizaBaseRel::>java com.fensaro.qg.padrao.QGAtualizaBaseRel nome  : Atualiza a base relacional com o layout do banco OO, cujo nome eh passado com parametro");
            System.out
                    .println("QGAtualizaBaseRel::>java com.fensaro.qg.padrao.QGAtualizaBaseRel D     : Remove todos os layouts da base de layouts relacional");
        }

        // Every branch, successful or not, reaches this call, so the process always exits with
        // status 1.
        System.exit(1);

    }

}
