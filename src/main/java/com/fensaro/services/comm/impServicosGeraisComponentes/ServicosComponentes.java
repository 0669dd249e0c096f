/*
 * RMI server object for a component: UnicastRemoteObject exports it, and inicializa binds it in a
 * registry under //host-address:porta/nome. The configuration constructors copy the port and name
 * from the ConfComunicacao of a ConfComponente and usually bind at once. enviaConfiguracao,
 * enviaJornal and enviaStatus read from threadComponente, and recebeObjetoTransmissivel passes
 * received objects into it. Only the IntRecepcaoObjetos constructor sets threadComponente; with
 * any other constructor, setThreadComponente must be called before those methods are used.
 */
package com.fensaro.services.comm.impServicosGeraisComponentes;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.services.comm.IntRecepcaoObjetos;
import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.manager.Jornal;
import com.fensaro.util.CSIDebug;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ServicosComponentes extends UnicastRemoteObject
	implements
		IntServicosComponentes {
	
    /**
     * nome is the registry name: the service name followed by the component key string, so service
     * "svc" with key "A" gives "svcA".
     */
    protected java.lang.String ip, nome;
    protected int porta;
    /**
     * Source of the configuration, journal and status, and destination of received objects.
     */
    protected IntRecepcaoObjetos threadComponente;
	
	protected ConfComunicacao comm;
	
    /**
     * Exports the object but binds nothing and leaves every field unset; subclasses rely on this
     * constructor.
     */
    public ServicosComponentes() throws Exception {
		super();
	}
	
    /**
     * 1099 is the standard RMI registry port.
     */
    public final static int PORTA_DEFAULT = 1099;
	
    public ServicosComponentes(ConfComponente conf) throws Exception {
		super();		
		comm = conf.getConfComunicacao();
		ip = conf.getConfComunicacao().getNomeComponente();
		porta = conf.getConfComunicacao().getPortaComponente();
		nome = new StringBuffer().append(conf.getConfComunicacao().getNomeServicoComponente()).append(conf.getChaveString()).toString();
		conf.getConfComunicacao().getTempoSleepProcessoRecInformacoes();
		
		// super() has already exported the object, which must happen before rebind can register
		// it.
		inicializa();
	}
	
    /**
     * Same setup, but binding is optional so the caller can call inicializa later.
     */
    public ServicosComponentes(ConfComponente conf, boolean inicializa) throws Exception {
		super();		
		comm = conf.getConfComunicacao();
		ip = conf.getConfComunicacao().getNomeComponente();
		porta = conf.getConfComunicacao().getPortaComponente();
		nome = new StringBuffer().append(conf.getConfComunicacao().getNomeServicoComponente()).append(conf.getChaveString()).toString();
		conf.getConfComunicacao().getTempoSleepProcessoRecInformacoes();
		
		if(inicializa)
			inicializa();
	}
	
	public ServicosComponentes(IntRecepcaoObjetos t) throws Exception, ExcecaoComponenteInvalido {
		super();
		// Checked before t is dereferenced below.
		if(t == null)
			throw new ExcecaoComponenteInvalido("ICCRN01");
		this.threadComponente = t;		
		comm = threadComponente.getConfComponente().getConfComunicacao();
		ip = t.getConfComponente().getConfComunicacao().getNomeComponente();
		porta = t.getConfComponente().getConfComunicacao().getPortaComponente();
		nome = new StringBuffer().append(t.getConfComponente().getConfComunicacao().getNomeServicoComponente()).append(t.getConfComponente().getChaveString()).toString();
		t.getConfComponente().getConfComunicacao().getTempoSleepProcessoRecInformacoes();
		
		inicializa();
	}
	
	public ConfComponente enviaConfiguracao() throws RemoteException {
		// Requires threadComponente to be set; the same holds for the next two methods.
		return this.threadComponente.getConfComponente();
	}
	
    public Jornal enviaJornal() throws RemoteException {
		return this.threadComponente.getJornal();
	}
	
    public Status enviaStatus() throws RemoteException {
		return this.threadComponente.getStatus();
	}
	
	public void finalizaServico() throws java.lang.Exception {
		// Installs a security manager only if none is present, so an existing one is kept.
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new RMISecurityManager());
		}
		// Uses the same URL as inicializa so the same entry is removed; it throws if nothing is
		// bound, and inicializa ignores that.
		Naming.unbind(new StringBuffer().append("//").append(InetAddress.getLocalHost().getHostAddress()).append(":").append(porta).append("/").append(nome).toString());
	}
	
	private RMISecurityManager secMnr;
	
    /**
     * Created on first use and reused afterwards.
     */
    protected RMISecurityManager getSecMnr() {		
		if(this.secMnr == null)
			this.secMnr = new RMISecurityManager();
		return this.secMnr;
	}
	
	public void inicializa() throws java.lang.Exception, MalformedURLException {
		
		// Remove um registro anterior, se houver, antes do rebind
		try {
			// Failure here, for example because nothing is bound yet, is ignored on purpose, since
			// the rebind below replaces any entry anyway.
			finalizaServico();
		} catch (Exception e) {
		}
		
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(getSecMnr());
		}
		
		CSIDebug.println("SERVICOS COMPONENTES ******* vai dar o rebind em"+"//" +
		InetAddress.getLocalHost().getHostAddress()+":"+porta+"/"+nome);

		// Replaces any existing binding for this name; it throws if no registry is listening on
		// porta at the local host address.
		Naming.rebind(new StringBuffer().append("//").append(InetAddress.getLocalHost().getHostAddress()).append(":").append(porta).append("/").append(nome).toString(), this);
		
		CSIDebug.println("SERVICOS COMPONENTES ******* Deu o rebind em"+"//" +
		InetAddress.getLocalHost().getHostAddress()+":"+porta+"/"+nome);
	}

	public void recebeObjetoTransmissivel(IntObjetoTransmissivel obj) throws RemoteException {
		CSIDebug.println("ServicosComponentes : recebeObjTrans : 1 :"+obj);		
		// A null object is ignored, and an exception from insereObjeto is only logged, so the
		// remote caller sees a normal return either way.
		if(obj != null) {
			CSIDebug.println("ServicosComponentes : recebeObjTrans : 2");			
			try {
				CSIDebug.println("ServicosComponentes : recebeObjTrans : 3");				
				this.threadComponente.insereObjeto(obj);
				CSIDebug.println("ServicosComponentes : recebeObjTrans : 4");				
				
			} catch(Exception e) {
				CSIDebug.println("ServicosComponentes : recebeObjTrans : 5");				
			}
		}
	}	

    /**
     * Replaces only comm; porta and nome, already derived, do not change, so the registry binding
     * stays the same.
     */
    public void setConfComm(ConfComunicacao pComm) throws ExcecaoDadoInvalido {
		if(pComm == null)
			throw new ExcecaoDadoInvalido("ICCRN01");
		
		this.comm = pComm;
	}	
	
    public void setThreadComponente(IntRecepcaoObjetos novoThread) throws ExcecaoComponenteInvalido {
		if(novoThread == null)
			throw new ExcecaoComponenteInvalido("ICCRN01");
	    this.threadComponente = novoThread;
	}
}
