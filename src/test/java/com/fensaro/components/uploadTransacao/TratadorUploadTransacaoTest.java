/*
 * Fills a backup folder with one zip named for store 1, component 001 and today. It then starts an
 * Apache FtpServer on a free port, with a writable user rooted in a temporary folder.
 * TratadorUploadTransacao handles a MensagemUploadTransacao naming that port, the folder comp and
 * the user's login. The answer must be true, and the zip must arrive under comp byte for byte.
 */
package com.fensaro.components.uploadTransacao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.upload.MensagemRespostaUploadTransacao;
import com.fensaro.info.mensagens.upload.MensagemUploadTransacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A component's transaction upload asked of the SC: the handler GeradorTratadorDeMensagens
 * registers, over the SC's backup folder, sends transacoesBd-<store>-<component>-<date>.zip by FTP
 * to the asking host's FTP server, into the folder and with the login the message names (as the
 * store server's day closing, UploaderBaseR, builds it), and answers true.
 */
public class TratadorUploadTransacaoTest {
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void transacoesDoComponenteEnviadasAoFtpDeQuemPede() throws Exception {
		File backup = pasta.newFolder("backupBase");
		File raiz = pasta.newFolder("ftp");
		// The target folder the message names is made beforehand under the FTP root.
		new File(raiz, "comp").mkdir();
		Data hoje = new Data();
		// Any bytes will do: only a byte-for-byte copy is checked, so the content need not be a
		// real zip.
		byte[] zip = "PK transacoes".getBytes();
		// The name holds the same store, component and dataToString day that the message below
		// carries.
		Files.write(new File(backup, "transacoesBd-1-001-" + hoje.dataToString() + ".zip").toPath(), zip);

		int porta;
		try (ServerSocket livre = new ServerSocket(0)) {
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
		// Apache FtpServer refuses uploads from a user without WritePermission.
		usuario.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		fabrica.getUserManager().save(usuario);
		FtpServer ftp = fabrica.createServer();
		ftp.start();
		try {
			// The backup path is passed ending in File.separator.
			TratadorUploadTransacao tratador = new TratadorUploadTransacao(new UploadTransacao(backup.getPath() + File.separator));
			MensagemRespostaUploadTransacao resposta = (MensagemRespostaUploadTransacao) tratador.trataMensagem(
					new MensagemUploadTransacao("1", hoje, "001", "comp", String.valueOf(porta), "p2k", "k2p"),
					new Servico(new Host("127.0.0.1"), "6500"));
			assertTrue(resposta.getUploadTransacao());
			assertArrayEquals(zip, Files.readAllBytes(new File(raiz, "comp/transacoesBd-1-001-" + hoje.dataToString() + ".zip").toPath()));
		} finally {
			// Stopping in finally releases the FTP listener even when an assertion fails.
			ftp.stop();
		}
	}
}
