package com.fensaro.components.sp.servlet;

import com.fensaro.components.sp.SpStartUp;

import java.util.Arrays;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Servidor web das paginas do SP: publica o diretorio web (src/main/webapp, ou o passado como
 * argumento), com os servlets que WEB-INF/web.xml mapeia em /servlets/<classe>, na porta
 * CONS_PORTA de ConfiguracaoServlet. As classes vem do class path do programa. Os clientes das
 * paginas (ParametrosClient: interfacesMainServer, ClienteControleAcesso, ClienteConstantes) usam o
 * MainServer desta JVM (MainServer.obterInstancia()), nao o registro RMI: com os argumentos do
 * SpStartUp depois do diretorio web, o servidor do SP sobe aqui antes das paginas.
 */
public class ServidorWebSP {

	public static Server iniciar(int porta, String diretorioWeb) throws Exception {
		Server servidor = new Server(porta);
		WebAppContext contexto = new WebAppContext(diretorioWeb, "/");
		contexto.setParentLoaderPriority(true);
		// the JSP views the Struts actions forward to (WEB-INF/struts-config.xml), compiled by Jasper
		contexto.setAttribute("org.eclipse.jetty.containerInitializers", Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		contexto.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		contexto.addBean(new ServletContainerInitializersStarter(contexto), true);
		servidor.setHandler(contexto);
		servidor.start();
		return servidor;
	}

	public static void main(String[] args) throws Exception {
		if (args.length > 1)
			SpStartUp.main(Arrays.copyOfRange(args, 1, args.length));
		iniciar(Integer.parseInt(ServletParametroSP.PORTA), args.length > 0 ? args[0] : "src/main/webapp").join();
	}
}
