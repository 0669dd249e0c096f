/*
 * Opens a client connection to a remote server through a reusable Context, as a Synchronizeable
 * task. executeProcess returns the connected Context, or null if connecting raised a
 * ServiceException. Each attempt, successful or not, goes through atualizaQtdConexoes, which
 * counts attempts and calls System.gc once the count reaches a frequency read from a properties
 * file. The file is reread only when its modification time changes. The counter, frequency and
 * that time are static, so all instances share them.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;

import java.io.File;

public class BCSAPConnectionOpener implements Synchronizeable {

	private String ip;
	private int porta;
	private String userName;
	private String password;

  public BCSAPConnectionOpener(String ip, int porta, String userName, String password) {
		this.setIp(ip);
		this.setPorta(porta);
		this.setUserName(userName);
		this.setPassword(password);
	}

	/**
	 * The Context is created once and reused by later calls on this object. Credentials are sent
	 * only when user name and password are both non-null and non-empty. Otherwise it connects with
	 * just the string ip + ":" + porta.
	 */
	public Object executeProcess(Object parameters) throws Throwable {
		boolean erroConexao = false;
		if (this.getMyContext() == null){
		    this.setMyContext(new Context());
		}
		this.setFechaConexao(false);
		try {
			if (this.getUserName() != null && this.getPassword() != null && !this.getUserName().equals("")
					&& !this.getPassword().equals("")) {
				this.getMyContext().connect(this.getIp() + ":" + this.getPorta(), this.getUserName(), this
						.getPassword());
			} else {
				this.getMyContext().connect(this.getIp() + ":" + this.getPorta());
			}
		} catch (ServiceException e) {
			// A failed connect is recorded rather than thrown, so the method returns null. Other
			// exceptions propagate after the counter update.
			erroConexao = true;
		} finally {
			// Runs whether or not the connect succeeded, so failed attempts also count toward the
			// collection frequency.
			this.atualizaQtdConexoes();
		}

		// fechaConexao was reset to false above, so this disconnect happens only if
		// setFechaConexao(true) was called on this object in between.
		if (this.isFechaConexao() && this.getMyContext() != null) {
			this.getMyContext().disconnect();
		}

		if (erroConexao) {
			return null;
		} else {
			return this.getMyContext();
		}
	}


	private String getIp() {
		return this.ip;
	}

	private String getPassword() {
		return this.password;
	}

	private int getPorta() {
		return this.porta;
	}

	private String getUserName() {
		return this.userName;
	}

	private void setIp(String newIp) {
		this.ip = newIp;
	}

	private void setPassword(String newPassword) {
		this.password = newPassword;
	}

	private void setPorta(int newPorta) {
		this.porta = newPorta;
	}

	private void setUserName(String newUserName) {
		this.userName = newUserName;
	}
    /**
     * Default of 20 attempts between collections, replaced by the value read from the file; shared
     * by all instances.
     */
    private static int FREQ_GARBAGE_COLLECTOR = 20;
    private Context myContext;
    private static int qtdConexoes = 0;
    /**
     * The file path joins the instance fields below, giving
     * ../bin/configuracaoExportacaoDados.properties with the platform separator.
     */
    private synchronized void atualizaQtdConexoes() {
        System.out.println("BCSAPConnectionOpener::atualizaQtdConexoes - INICIO");
        qtdConexoes++;
        File arq = null;
        try {
            arq = new File(pathArqConfGC + nomeArqConfGC + "." + extensaoArqConfGC);
        } catch (Throwable t) {t.printStackTrace();}

        // dtArqConfGC starts at -1, so the first call always tries to read the file.
        // File.lastModified returns 0 for a missing file, which also differs from -1.
        if (arq != null && dtArqConfGC != arq.lastModified()) {
            System.out.println("BCSAPConnectionOpener::atualizaQtdConexoes - nomeArqConfGC = " + nomeArqConfGC);
            MensagensPorArquivo confFreqGC = new MensagensPorArquivo(nomeArqConfGC);
            try {
                // If the lookup or parse fails, the frequency keeps its old value and dtArqConfGC
                // is not updated, so the file is tried again on the next call.
                FREQ_GARBAGE_COLLECTOR = Integer.parseInt(confFreqGC.getDescricao("FREQ_GARBAGE_COLLECTOR"));
                dtArqConfGC = arq.lastModified();
                System.out.println("BCSAPConnectionOpener::atualizaQtdConexoes - freq. GC = " + FREQ_GARBAGE_COLLECTOR);
            } catch (Throwable t) {t.printStackTrace();}
        }
        // With a frequency of 20, the 20th attempt calls System.gc and resets the count to 0. A
        // frequency of 1 or less triggers it on every attempt, because the count is already
        // incremented.
        if (qtdConexoes >= FREQ_GARBAGE_COLLECTOR) {
            System.out.println("BCSAPConnectionOpener.executeProcess - Chamando GC apoes " + qtdConexoes + " conexoes com o SAP...");
            System.gc();
            qtdConexoes = 0;
        }
        System.out.println("BCSAPConnectionOpener::atualizaQtdConexoes - FIM");
    }
    private Context getMyContext() { return myContext; }
    private boolean fechaConexao;
    private boolean isFechaConexao() {
        return fechaConexao;
    }
    public void setFechaConexao(boolean newFechaConexao) {
        this.fechaConexao = newFechaConexao;
    }
    private void setMyContext(Context newContext) {
        this.myContext = newContext;
    }
    /**
     * Modification time of the file at its last successful read; because it is static, one read
     * serves all instances.
     */
    private static long dtArqConfGC = -1;
    private String extensaoArqConfGC = "properties";
    private String nomeArqConfGC = "configuracaoExportacaoDados";
    private String pathArqConfGC = ".." + File.separator + "bin" + File.separator;
}
