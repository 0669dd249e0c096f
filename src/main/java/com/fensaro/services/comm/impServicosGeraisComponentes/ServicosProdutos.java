/*
 * Adds a product-file operation to the component services, plus a main method that publishes an
 * instance in the RMI registry.
 */
package com.fensaro.services.comm.impServicosGeraisComponentes;

import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosProdutos;
import com.fensaro.services.files.Arquivo;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

public class ServicosProdutos extends ServicosComponentes implements IntServicosProdutos {
	
	
	public ServicosProdutos() throws Exception{
		super();
	}
	
	/**
	 * Installs an RMI security manager and binds a new instance under the bare name "produto",
	 * which Naming resolves against the registry on the local host at port 1099; any failure is
	 * only printed.
	 */
	public static void main(String args[]) {
		System.setSecurityManager(new RMISecurityManager());
	      try {
	        ServicosProdutos produtos = new ServicosProdutos();
	        Naming.rebind("produto", produtos);
		}
		catch(Exception e) {
			System.out.println("Excessao : " + e.getMessage());
			e.printStackTrace();
		}
	}
	
    public void recebeProdutos(Arquivo arq) throws RemoteException{}
	
}
