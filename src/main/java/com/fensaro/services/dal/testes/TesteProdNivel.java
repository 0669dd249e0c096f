/*
 * Exercises CADNivelMercadologico over CADBancoProdutos with integer-keyed levels and a paged
 * search. inclui, consulta, atualiza and deleta each loop over ids 0 to i-1 inside one transaction
 * committed at the end. The write passes catch the CAD's exists or not-exists exceptions per id.
 * buscaTouch calls buscaPorNomeTouch in a transaction, commits, then logs each returned level.
 * main calls only buscaTouch with an empty string, start 2 and quantity 2, and then ends the JVM.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.mercadologico.CADNivelMercadologico;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class TesteProdNivel {

    CADNivelMercadologico nivelMercadologico;
    CADBancoProdutos bancoProdutos;

    public TesteProdNivel() {
        try {
            bancoProdutos = new CADBancoProdutos();
            nivelMercadologico = new CADNivelMercadologico(bancoProdutos);
        } catch (Exception e) {
            System.out.println("VAROU!");
            System.exit(0);
        }
    }

    public void atualiza(int i, int j) {
        try {
            bancoProdutos.beginTransaction(7);
            for (int a = 0; a < i; a++) {
                try {
                    // Converting a to a string and back yields a again, so the ids are simply 0 to
                    // i-1.
                    String idS = "" + a;
                    int id = new Integer(idS).intValue();
                    // Example: i=3 updates levels 0, 1 and 2, each passed as a new
                    // NivelMercadologico holding only the id.
                    NivelMercadologico n = new NivelMercadologico(id);
                    nivelMercadologico.atualiza(n);
                    System.out.println("Atualizando nivel mercadologico " + id);
                } catch (ExcecaoCADObjetoInexistente inexistente) {
                    System.out.println("Atualizando nivel mercadologico: NAO ENCONTRADO");
                }
            }
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void buscaTouch(String desc, int inicio, int quantidade) {
    	try {
    		// Declared outside the inner try so the loop after the commit can read it.
    		Collection coll = null;
    		
    		bancoProdutos.beginTransaction(6);
    		try {
    			// desc, inicio and quantidade are passed straight through, followed by the
    			// constant 2 and a newly built ParametrosInternacionalizacao.
    			coll = nivelMercadologico.buscaPorNomeTouch(desc, inicio, quantidade, 2, new ParametrosInternacionalizacao());
    			CSIDebug.println("TesteProdNivel: buscaTouch() -> buscando nivel mercadologico ");
    		} catch (ExcecaoCADObjetoInexistente inexistente) {
    			CSIDebug.println("Atualizando nivel mercadologico: NAO ENCONTRADO");
    			return;
    		}
    		
    		// The commit comes before the loop, so iterating and logging run outside the
    		// transaction, on the returned collection.
    		bancoProdutos.commitTransaction();
    		
    		//printa o retorno 
    		Iterator it = coll.iterator();
    		
    		while(it.hasNext()) {
    			// The raw Collection is cast element by element; an element of another type would
    			// throw ClassCastException into the outer catch, which logs it.
    			NivelMercadologico nivel = (NivelMercadologico)it.next();
    			CSIDebug.println("TesteProdNivel: buscaTouch() -> nivel = " + nivel);
    			CSIDebug.println("TesteProdNivel: buscaTouch() -> nome nivel = " + nivel.getNome());
    		}
    		
    		
    	} catch(Exception e) {
    		CSIDebug.println(e);
    	}
    }

    public void consulta(int i, int j) {
        try {
            // The read pass opens its transaction with 6, like buscaTouch, while the write passes
            // here use 7.
            bancoProdutos.beginTransaction(6);
            for (int a = 0; a < i; a++) {
                String idS = "" + a;
                int id = new Integer(idS).intValue();
                ChaveInteira chave = new ChaveInteira(id);
                boolean c = nivelMercadologico.consulta(chave);
                System.out.println("Consulta a nivel mercadologico " + a + " -> " + c);
            }
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleta(int i, int j) {
        try {
            bancoProdutos.beginTransaction(7);
            for (int a = 0; a < i; a++) {
                try {
                    String idS = "" + a;
                    int id = new Integer(idS).intValue();
                    ChaveInteira chave = new ChaveInteira(id);
                    // A missing id raises ExcecaoCADObjetoInexistente, which is reported and
                    // skipped, so the remaining ids are still deleted.
                    nivelMercadologico.exclui(chave);
                    System.out.println("Deletando nivel mercadologico " + a);
                } catch (ExcecaoCADObjetoInexistente inexistente) {
                    System.out.println("Deletando nivel mercadologico: NAO ENCONTRADO");
                }
            }
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void inclui(int i, int j) {
        try {
            bancoProdutos.beginTransaction(7);
            System.out.println("Inicializando inclusao de mercadologicos na base");
            for (int a = 0; a < i; a++) {
                try {
                    String idS = "" + a;
                    int id = new Integer(idS).intValue();
                    System.out.println("Inserindo nivel mercadologico " + id);
                    NivelMercadologico n = new NivelMercadologico(id);
                    nivelMercadologico.inclui(n);
                } catch (ExcecaoCADObjetoJaExistente existente) {
                    System.out.println("Inserindo nivel mercadologico: NIVEL MERCADOLOGICO EXISTENTE NA BASE");
                } catch (Exception ex) {
                    System.out.println("MAIN: VAROU INEXPLICAVELMENTE");
                    ex.printStackTrace();
                }
            }
            bancoProdutos.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        TesteProdNivel teste = new TesteProdNivel();

        // An empty string with page start 2 and size 2 is the only case main runs.
        teste.buscaTouch("", 2, 2);
        CSIDebug.println("TesteProdNivel: main() -> Fim do teste");
        // Ends the JVM with status 0 after the search, whatever it returned.
        System.exit(0);
    }
}
