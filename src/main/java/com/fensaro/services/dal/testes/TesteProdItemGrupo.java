/*
 * Exercises CADItemGrupo over CADBancoProdutos with items named "item-<i>" for i from 0 to it-1.
 * Each method wraps its whole loop in one transaction committed at the end. The CAD's exists and
 * not-exists exceptions become per-item messages, so one item does not stop the rest. main runs
 * only inclui and then getIdentificador; atualiza, consulta and remove are not called there.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produto.CADItemGrupo;

public class TesteProdItemGrupo {

    CADBancoProdutos bancoProdutos = null;
    CADItemGrupo itensGrupo;

    public TesteProdItemGrupo() {
        try {
            bancoProdutos = new CADBancoProdutos();
            itensGrupo = new CADItemGrupo(bancoProdutos);
            System.out.println("TesteItemGrupo: inicializou o CAD");
        } catch (Exception e) {
            System.out.println("VAROU");
        }
    }

    public void atualiza(int it) {
        try {
            bancoProdutos.beginTransaction(7);
            // Example: it=3 updates item-0, item-1 and item-2, each built as a new ItemGrupo
            // holding only the name.
            for (int i = 0; i < it; i++) {
                ItemGrupo itemGrupo = new ItemGrupo("item-" + i);
                // A missing item is reported and skipped; only failures of beginTransaction,
                // commitTransaction or other exception types reach the outer catch.
                try {
                    itensGrupo.atualiza(itemGrupo);
                    System.out.println("ITEM GRUPO item-" + i + " EXISTE NO CADASTRO. ATUALIZACAO OK");
                } catch (ExcecaoCADObjetoInexistente inexistente) {
                    System.out.println("ITEM GRUPO item-" + i + " NAO EXISTE NO CADASTRO. ATUALIZACAO NAO REALIZADA");
                }
            }
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void consulta(int it) {
        try {
            bancoProdutos.beginTransaction(7);
            ChaveString chave;
            boolean result;
            // Reads every key in one transaction; any exception ends the method without a message.
            for (int i = 0; i < it; i++) {
                chave = new ChaveString("item-" + i);
                result = itensGrupo.consulta(chave);
                System.out.println("CONSULTA POR ITEM GRUPO item-" + i + ": " + result);
            }
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
        }
    }

    public void getIdentificador(int it) {
        try {
            bancoProdutos.beginTransaction(7);
            // Prints getIdentificador's result in its own transaction; from main this runs after
            // inclui has committed.
            System.out.println("Codigo Maximo:" + itensGrupo.getIdentificador());
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void inclui(int it) {
        try {
            System.out.println("Entrou no inclui");
            bancoProdutos.beginTransaction(7);
            System.out.println("Inicializou  a transacao");
            for (int i = 0; i < it; i++) {

                ItemGrupo item = new ItemGrupo("item-" + i);
                // Including an existing name raises ExcecaoCADObjetoJaExistente, caught per item,
                // so rerunning the test reports each duplicate instead of aborting.
                try {
                    System.out.println("Entrou no try do inclui");
                    itensGrupo.inclui(item);
                    System.out.println("ITEM GRUPO item-" + i + " NAO EXISTE NO CADASTRO. INCLUSAO OK.");
                } catch (ExcecaoCADObjetoJaExistente existente) {
                    System.out.println("ITEM GRUPO item-" + i + " JA EXISTE NO CADASTRO. INCLUSAO NAO REALIZADA.");
                }
            }
            // A single commit covers all items, with no checkpoint inside the loop, unlike
            // TesteProd.
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        System.out.println("Inicio do teste");
        TesteProdItemGrupo teste = new TesteProdItemGrupo();
        // args[0] is the item count; it is parsed only after the CAD objects are built, so a bad
        // argument fails after the bank has started.
        int iteracoes = new Integer(args[0]).intValue();


        teste.inclui(iteracoes);

        teste.getIdentificador(iteracoes);
        
        System.out.println("Fim do teste!");
    }

    public void remove(int it) {
        try {
            bancoProdutos.beginTransaction(7);
            ChaveString chave;
            // Deletes by the same item-<i> keys that inclui creates; missing items are reported
            // and skipped, and other exceptions end the method silently.
            for (int i = 0; i < it; i++) {
                try {
                    chave = new ChaveString("item-" + i);
                    itensGrupo.exclui(chave);
                    System.out.println("ITEM GRUPO item-" + i + " EXISTE NO CADASTRO. REMOCAO OK");
                } catch (ExcecaoCADObjetoInexistente inexistente) {
                    System.out.println("ITEM GRUPO item-" + i + " NAO EXISTE NO CADASTRO. REMOCAO NAO REALIZADA.");
                }
            }
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
        }
    }
}
