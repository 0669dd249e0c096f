package com.fensaro.oper.av.mic;

import static org.junit.Assert.assertArrayEquals;

import com.fensaro.services.ftp.ClienteFtpSinc;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A saved order opened again at the AV (MicBuscaPedido): its file store(4)+number(8).csi is fetched
 * from the store server's FTP as the micro-operation does it, into PATH_PEDIDOS_REMOTOS (the
 * relative pedidos/) and then by the download that goes into that folder again from there (the
 * second change of folder is refused and the file is fetched where the first one led).
 */
public class BuscaPedidoFtpTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void pedidoSalvoBaixadoDoFtpDaLoja() throws Exception
	{
		File raiz = pasta.newFolder("ftp");
		File local = pasta.newFolder("pedidos");
		new File(raiz, "pedidos").mkdir();
		byte[] pedido = "pedido 42 serializado\r\n\u0000\u00ff".getBytes("ISO-8859-1");
		Files.write(new File(raiz, "pedidos/000100000042.csi").toPath(), pedido);

		int porta;
		try (ServerSocket livre = new ServerSocket(0))
		{
			porta = livre.getLocalPort();
		}
		FtpServerFactory fabrica = new FtpServerFactory();
		ListenerFactory escuta = new ListenerFactory();
		escuta.setPort(porta);
		fabrica.addListener("default", escuta.createListener());
		BaseUser usuario = new BaseUser();
		usuario.setName("p2k");
		usuario.setPassword("k2p");
		usuario.setHomeDirectory(raiz.getPath());
		usuario.setAuthorities(Arrays.<Authority>asList());
		fabrica.getUserManager().save(usuario);
		FtpServer ftp = fabrica.createServer();
		ftp.start();
		try
		{
			ClienteFtpSinc cliente = new ClienteFtpSinc("127.0.0.1", porta);
			cliente.login("p2k", "k2p");
			cliente.cd("pedidos/");
			cliente.download("000100000042.csi", "pedidos/", local.getPath() + File.separator);
			assertArrayEquals(pedido, Files.readAllBytes(new File(local, "000100000042.csi").toPath()));
		}
		finally
		{
			ftp.stop();
		}
	}
}
