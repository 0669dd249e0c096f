package com.fensaro.components.sc.lotes;

import static org.junit.Assert.assertArrayEquals;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.util.ArquivoUtil;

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
 * The base the SC releases to its components (liberaBasesComponentes writes it under
 * DIR_BASE_COMPONENTE of confSC, the SC's working directory being the root of its FTP) is fetched
 * by a component as ThreadProcessamentoBase fetches it: from the folder the SC's InfoBase names
 * (DIR_BASE_COMPONENTE_FTP), with the SC's FTP login.
 */
public class BaseLiberadaComponenteFtpTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void componenteBaixaABaseOndeOScAGerou() throws Exception
	{
		File raiz = pasta.newFolder("sc");
		File local = pasta.newFolder("pdv");
		File gerada = new File(raiz, ConfigSC.getConstante("DIR_BASE_COMPONENTE").getDescricao() + "Comercial0000000001.zip");
		gerada.getParentFile().mkdirs();
		byte[] base = "PK base do componente\u0000\u00ff".getBytes("ISO-8859-1");
		Files.write(gerada.toPath(), base);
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
		// the FTP login of this machine (README: p2k/k2p)
		usuario.setName("p2k");
		usuario.setPassword("k2p");
		usuario.setHomeDirectory(raiz.getPath());
		usuario.setAuthorities(Arrays.<Authority>asList());
		fabrica.getUserManager().save(usuario);
		FtpServer ftp = fabrica.createServer();
		ftp.start();
		try
		{
			Componente.getConfArq(local.getPath() + File.separator, "127.0.0.1", porta,
				ConfigSC.getConstante("USUARIO_FTP").getDescricao(), ConfigSC.getConstante("SENHA_FTP").getDescricao(),
				"Comercial0000000001.zip",
				ArquivoUtil.preparaDiretorio(ConfigSC.getConstante("DIR_BASE_COMPONENTE_FTP").getDescricao(), '/'), false);
			assertArrayEquals(base, Files.readAllBytes(new File(local, "Comercial0000000001.zip").toPath()));
		}
		finally
		{
			ftp.stop();
		}
	}
}
