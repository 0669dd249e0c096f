/*
 * Registers a remote object with the RMI activation system so that the object is created on demand
 * rather than kept running in this process. main builds and registers an activation group, makes
 * it current in this VM, and describes the class and its codebase within that group. It then
 * registers that description to get a stub and binds the stub by name in the RMI registry. The
 * activation system later creates the object through the two-argument constructor.
 */
package com.fensaro.services.comm.deamonSPComponente;

import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes;
import com.fensaro.util.CSIDebug;

import java.net.MalformedURLException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.rmi.activation.Activatable;
import java.rmi.activation.ActivationDesc;
import java.rmi.activation.ActivationGroup;
import java.rmi.activation.ActivationGroupDesc;
import java.rmi.activation.ActivationGroupID;
import java.rmi.activation.ActivationID;
import java.util.Properties;

public class DeamonSPComponente extends Activatable implements com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes
{
	
	//construtor
    
    public DeamonSPComponente (ActivationID id,
                         MarshalledObject data) throws java.rmi.RemoteException{
       // Exports the object on an anonymous port (0); the activation system calls this constructor
       // with the ID and the data given at registration, null here, so its signature must stay as
       // is.
       super(id,0);
    }	
    
    
	public void inicializa () throws Exception, MalformedURLException{}
	public void finalizaServico () throws Exception{}
	public com.fensaro.info.parametrizacoes.Status enviaStatus () throws RemoteException{
		return null;
	}
	
	public com.fensaro.info.parametrizacoes.ConfComponente enviaConfiguracao () throws RemoteException{
		return null;
	}
	
	public com.fensaro.services.exceptions.manager.Jornal enviaJornal () throws RemoteException{
		return null;
	}

	public void recebeObjetoTransmissivel(IntObjetoTransmissivel transSP)throws RemoteException{}

    public static void main(String args[]){
    	//inicalizacao do deamon para esse SP
        try{
        	CSIDebug.println ("DeamonSPComponente : main : Registrando arquivos de policy");
			// The group descriptor carries these as property overrides for the group's VM, so this
			// policy file applies where activated objects run.
			Properties props = new Properties();
			props.put ("java.security.policy", "C:\\jdk1.3\\jre\\lib\\security\\java.policy" );			
			
			CSIDebug.println ("DeamonSPComponente : main : Criando ActivationGroupDesc");
			// A null command environment leaves the group VM to be started with the activation
			// system's default command and options.
			ActivationGroupDesc.CommandEnvironment ace = null;
			ActivationGroupDesc exampleGroup = new ActivationGroupDesc(props, ace);						

			CSIDebug.println ("DeamonSPComponente : main : Registrando ActivationGroupDesc");		    
			// Needs a running activation system; if none is reachable, the exception goes to the
			// catch below and nothing is bound.
			ActivationGroupID agi = ActivationGroup.getSystem().registerGroup(exampleGroup);
			
			CSIDebug.println ("DeamonSPComponente : main : Criando ActivationGroup");		
			ActivationGroup.createGroup(agi, exampleGroup, 0);
			String location = "c:\\p2k\\bin\\com\\csi\\services\\comm\\deamonSPComponente";
			MarshalledObject data = null;
			
			CSIDebug.println ("DeamonSPComponente : main : Criando ActivationDesc");
			// This constructor takes its group from the one made current by createGroup above, so
			// that call must come first; location is the codebase the class is loaded from.
			ActivationDesc desc = new ActivationDesc("com.fensaro.services.comm.deamonSPComponente.DeamonSPComponente", location, data); 
			
			CSIDebug.println ("DeamonSPComponente : main : Obtendo stub de IntServicoComponente");
			// Registers the descriptor without creating the object and returns a stub; the first
			// remote call through it triggers activation.
			IntServicosComponentes mri = (IntServicosComponentes)Activatable.register(desc); 
			
			CSIDebug.println ("DeamonSPComponente : main : Fazendo bind de ServicosComponentes");
			// rebind replaces any earlier binding of the same name, so running main again points
			// the name at the new stub.
			java.rmi.Naming.rebind("ServicosComponentes",mri);
			
            CSIDebug.println("DeamonSPComponente : main : DEAMON DO SP INICIALIZADO COM SUCESSO");

        }catch(Exception e){
			CSIDebug.println("DeamonSPComponente : main : ERRO NA INICIALIZACAO DO DEAMON DO SP");
            CSIDebug.println(e);
        }
		// Exits on success and failure alike; the registration is held by the activation system,
		// so this process need not stay alive.
		System.exit(0);
    }																 	
}
