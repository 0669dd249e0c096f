/*
 * Exercises CADLojas by hand from main, printing each result through CSIDebug. run opens a
 * CADBancoLojas and builds a CADLojas on it, then testeBasicoCadastro drives a set of name
 * searches. Each helper wraps its single registry call in its own
 * beginTransaction/commitTransaction pair on the shared banco. On any exception a helper logs it
 * and attempts rollbackTransaction, so one failing step does not stop the steps after it. Lookups
 * pass 6 to beginTransaction, while inserts, updates, deletions, backups and getCodigoMaximo pass
 * 7.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class TesteLojas {

    /**
     * Both fields are assigned only in run, and cadLojas is built on banco, so every helper below
     * needs run to have completed first.
     */
    CADBancoLojas banco;
    CADLojas cadLojas;

    /**
     * Leaves both fields null; the database objects are created later in run.
     */
    public TesteLojas() throws Exception {
    }

    /**
     * Renames a Loja in two separate transactions. The lookup is committed first, then the name is
     * changed on the in-memory object, and only then is the changed object written back in a
     * second transaction.
     */
    public void atualiza(String cod, String novoNome) {
	try {

	    banco.beginTransaction(6);
	    Loja loja = cadLojas.busca(new ChaveString(cod));
	    banco.commitTransaction();

	    loja.setNome(novoNome);

	    banco.beginTransaction(7);
	    cadLojas.atualiza(loja);
	    banco.commitTransaction();

	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		// A failure of the rollback itself is ignored, so only the first exception reaches the
		// log; every helper below repeats this pattern.
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void backup(String codigo) {
	try {
	    banco.beginTransaction(7);
	    cadLojas.backup(new ChaveString(codigo));
	    banco.commitTransaction();
	    CSIDebug.println("backup(" + codigo + ")");
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void busca(String cod) {
	try {
	    banco.beginTransaction(6);
	    Loja loja = cadLojas.busca(new ChaveString(cod));
	    banco.commitTransaction();
	    // If busca returns null, getNome throws NullPointerException, which the catch below logs.
	    CSIDebug.println("busca de lojas(" + cod + ") OK" + ", nome: " + loja.getNome());
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    /**
     * Dumps every Loja that buscaPorNome returns while the read transaction is still open; the
     * commit comes only after the whole collection has been walked.
     */
    public void buscaNome(String nomeInicial, int tipoTouch, ParametrosInternacionalizacao param) {
	try {
	    banco.beginTransaction(6);
	    Collection colecao = cadLojas.buscaPorNome(nomeInicial, tipoTouch, param);
	    for (Iterator iterator = colecao.iterator(); iterator.hasNext();) {
		Loja loja = (Loja) iterator.next();
		dump(loja);
	    }
	    banco.commitTransaction();
	    CSIDebug.println("buscaTodos() OK");
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void buscaTodos() {
	try {
	    banco.beginTransaction(6);
	    Collection colecao = cadLojas.busca();
	    for (Iterator iterator = colecao.iterator(); iterator.hasNext();) {
		Loja loja = (Loja) iterator.next();
		dump(loja);
	    }
	    banco.commitTransaction();
	    CSIDebug.println("buscaTodos() OK");
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void consulta(String codigo) {
	try {
	    banco.beginTransaction(6);
	    boolean ret = cadLojas.consulta(new ChaveString(codigo));
	    banco.commitTransaction();
	    CSIDebug.println("Consulta(" + codigo + ")=" + ret);
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void consultaBackup(String codigo) {
	try {
	    banco.beginTransaction(6);
	    boolean ret = cadLojas.consultaBackup(new ChaveString(codigo));
	    banco.commitTransaction();
	    CSIDebug.println("ConsultaBackup(" + codigo + ")=" + ret);
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    /**
     * Writes one log line per Loja with its toString, getChaveString, getNome and getNomeFantasia.
     */
    private void dump(Loja loja) {

	CSIDebug.println("loja=" + loja
			 + " ch=" + loja.getChaveString()
			 + " nome=" + loja.getNome()
			 + " nome fantasia=" + loja.getNomeFantasia());
    }



    public void exclui(String codigo) {
	try {
	    banco.beginTransaction(7);
	    cadLojas.exclui(new ChaveString(codigo));
	    banco.commitTransaction();
	    CSIDebug.println("exclui(" + codigo + ")");
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void excluiBackup(String codigo) {
	try {
	    banco.beginTransaction(7);
	    cadLojas.excluiBackup(new ChaveString(codigo));
	    banco.commitTransaction();
	    CSIDebug.println("ExcluiBackup(" + codigo + ")");
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void getCodigoMaximo() {
	try {
	    banco.beginTransaction(7);
	    String ret = cadLojas.getIdentificador();
	    banco.commitTransaction();
	    CSIDebug.println("getCodigoMaximo()=" + ret);
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void inclui(String cod, String cgc, String nome) {
	try {
	    CGC c = new CGC(cod, "");
	    banco.beginTransaction(7);
	    // The fourth argument is nome with FANTASIADO appended, so nome "Centro" gives
	    // "CentroFANTASIADO".
	    Loja loja = new Loja(cod, c, nome, nome + "FANTASIADO", "local", 80);
	    cadLojas.inclui(loja);
	    banco.commitTransaction();
	    CSIDebug.println("Inclui(" + cod + "," + cgc + "," + nome + ") --> OK");
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void limpaBackup() {
	try {
	    banco.beginTransaction(7);
	    cadLojas.limpaBackup();
	    banco.commitTransaction();
	    CSIDebug.println("LimpaBackup()");
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    /**
     * Both the normal path and the exception path end with exit status 0.
     */
    public static void main(String args[]) {
	try {
	    TesteLojas teste = new TesteLojas();
	    teste.run();
	    System.exit(0);
	} catch (Exception e) {
	    System.out.println(e);
	    System.exit(0);
	}
    }

    /**
     * If either constructor throws, the exception is only logged, and testeBasicoCadastro still
     * runs with whatever fields were set.
     */
    public void run() {
		try {
				banco = new CADBancoLojas();
				cadLojas = new CADLojas( banco);
		}catch (Exception e) {
				CSIDebug.println(e);
		}		
		testeBasicoCadastro();
		System.exit(0);
    }

    /**
     * Searches the prefixes "A" and "a", each once with a ParametrosInternacionalizacao and once
     * with null, then an empty prefix both ways, so the log can compare case handling and the null
     * parameter; every search passes 2 as tipoTouch.
     */
    public void testeBasicoCadastro() {
	try {
		System.out.println("Come\u00e7o dos testes");
		buscaTodos();
		buscaNome("A", 2, new ParametrosInternacionalizacao());
		buscaNome("a", 2, new ParametrosInternacionalizacao());
		buscaNome("A", 2, null);
		buscaNome("a", 2, null);
		buscaNome("", 2, new ParametrosInternacionalizacao());
		buscaNome("", 2, null);
	} catch (Exception e) {
	    CSIDebug.println(e);
	}	
    }
}
