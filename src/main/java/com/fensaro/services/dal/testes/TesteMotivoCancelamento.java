/*
 * Exercises CADMotivoCancelamento over a CADBancoPedidos from main. run opens the database and the
 * registry, then testeBasicoCadastro walks a fixed script of lookups, inserts, backups, deletions
 * and one update against the codes "1", "2" and "3". Each helper opens its own transaction on the
 * shared banco and commits after its single registry call. On any exception a helper logs it and
 * tries rollbackTransaction, so later script steps still run after one fails.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dal.pedido.CADMotivoCancelamento;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class TesteMotivoCancelamento {

    /**
     * Both fields are assigned only in run, so every helper needs run to have completed first.
     */
    CADBancoPedidos banco;
    CADMotivoCancelamento cad;

    public TesteMotivoCancelamento() throws Exception {
    }

    /**
     * Loads the record in one transaction, sets its version number to 34 on the in-memory object,
     * and writes it back in a second transaction. The cast assumes the loaded object is an
     * ObjetoCadastro; otherwise the ClassCastException is logged by the catch below.
     */
    public void atualiza(String cod) {
	try {
	    banco.beginTransaction(6);
	    MotivoCancelamento ret = cad.busca(new ChaveString(cod));
	    banco.commitTransaction();

	    ((ObjetoCadastro) ret).setNumeroVersao(34);
	    banco.beginTransaction(7);
	    cad.atualiza(ret);
	    banco.commitTransaction();

	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		banco.rollbackTransaction();
	    } catch (Exception e3) {
		;
	    }
	}
    }

    public void backup(String codigo) {
	try {
	    banco.beginTransaction(7);
	    cad.backup(new ChaveString(codigo));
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
	    MotivoCancelamento grupo = cad.busca(new ChaveString(cod));
	    banco.commitTransaction();
	    CSIDebug.println("busca(" + cod + ")");
	    // dump runs after the commit. A null result from busca makes it throw
	    // NullPointerException, which the catch logs.
	    dump(grupo);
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
	    Collection colecao = cad.busca();
	    // Every record is dumped while the read transaction is still open; the commit comes after
	    // the loop.
	    for (Iterator iterator = colecao.iterator(); iterator.hasNext();) {
		MotivoCancelamento m = (MotivoCancelamento) iterator.next();
		dump(m);
	    }
	    banco.commitTransaction();
	    CSIDebug.println("buscaTodos()");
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
	    boolean ret = cad.consulta(new ChaveString(codigo));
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
	    boolean ret = cad.consultaBackup(new ChaveString(codigo));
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
     * getStatus() and its getEstadoAtual() must both be non-null, or building this line throws
     * NullPointerException.
     */
    public void dump(ConfComponente obj) {
	CSIDebug.println("Conf=" + obj
			 + " ch=" + obj.getChave()
			 + " num=" + obj.getNumeroComponente()
			 + " status=" + obj.getStatus()
			 + " est=" + obj.getStatus().getEstadoAtual().getEstado()
			 + " off=" + obj.getStatus().isOffline()
			 + " nome=" + obj.getNomeComponente());
    }

    /**
     * Chosen over the ConfComponente overload for arguments whose static type is
     * MotivoCancelamento, as in busca and buscaTodos.
     */
    private void dump(MotivoCancelamento obj) {
	CSIDebug.println("Motivo=" + obj
			 + " ch=" + obj.getChave()
			 + " motivo=" + obj.getMotivo()
			 + " codigo=" + obj.getCodigo());
    }



    public void exclui(String codigo) {
	try {
	    banco.beginTransaction(7);
	    cad.exclui(new ChaveString(codigo));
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
	    cad.excluiBackup(new ChaveString(codigo));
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
	    String ret = cad.getIdentificador();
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

    public void inclui(String cod, String nome) {
	try {
	    banco.beginTransaction(7);
	    MotivoCancelamento motivo = new MotivoCancelamento(cod, nome);
	    cad.inclui(motivo);
	    banco.commitTransaction();
	    CSIDebug.println("Inclui(" + cod + "," + nome + ")");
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
	    cad.limpaBackup();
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
     * Both paths end with exit status 0.
     */
    public static void main(String args[]) {
	try {
	    TesteMotivoCancelamento teste = new TesteMotivoCancelamento();
	    teste.run();
	    System.exit(0);
	} catch (Exception e) {
	    CSIDebug.println(e);
	    System.exit(0);
	}
    }

    /**
     * If either constructor throws, the exception is only logged, and the script still runs.
     */
    public void run() {
		try {
				banco = new CADBancoPedidos();
				cad = new CADMotivoCancelamento( banco);
		}catch (Exception e) {
				CSIDebug.println(e);
		}		
		testeBasicoCadastro();
		System.exit(0);
    }

    public void testeBasicoCadastro() {
	try {
	    System.out.println("antes da inclusao");
	    // Looks up "1" before it is inserted, so the log shows the state before the insert for
	    // comparison.
	    consulta("1");
	    busca("1");
	    inclui("1", "x1");
	    busca("1");
	    consulta("1");
	    inclui("2", "x2");
	    // The backup of "1" is checked before and after backup("1").
	    consultaBackup("1");
	    backup("1");
	    consultaBackup("1");
	    // "3" is never inserted by this script, so these two calls show how consulta and busca
	    // report a missing code.
	    consulta("3");
	    busca("3");
	    // The backup of "1" is checked again after limpaBackup.
	    limpaBackup();
	    consultaBackup("1");
	    backup("2");
	    consultaBackup("2");
	    consultaBackup("1");
	    buscaTodos();
	    // Deletes "2" and then its backup separately, checking consulta and consultaBackup after
	    // each step.
	    exclui("2");
	    consulta("2");
	    consultaBackup("2");
	    excluiBackup("2");
	    consultaBackup("2");
	    buscaTodos();
	    // The following buscaTodos lists the records after the version number was set to 34.
	    atualiza("1");
	    buscaTodos();
	    // Two consecutive calls show whether getIdentificador returns the same value each time.
	    getCodigoMaximo();
	    getCodigoMaximo();
	    buscaTodos();
	} catch (Exception e) {
	    CSIDebug.println(e);
	}
    }
}
