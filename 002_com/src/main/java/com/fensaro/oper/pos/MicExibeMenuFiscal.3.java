/*
 * Runs the fiscal-menu dialogs of a point-of-sale terminal. It reads a menu choice, collects a
 * date range or a Z-reduction range, and then either prints a fiscal reading or saves it to a
 * digitally signed file. espelhoMFD drives the mirror-file flow: it calls geraInformacoesArquivo
 * to set the shared fields caminhoArquivo and arquivo, runs the reading, then adds .txt and sends
 * the file when the reading succeeds. leituraDatas and leituraReducao save through those same
 * fields, so the fields must be set before these methods write a file. Errors appear on the
 * operator display and wait for a key; results appear in Swing dialogs, and the enviaArquivoRede
 * overloads upload a local file over FTP.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.gui.basicComponents.CSIMessageDialog2;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ModalSynchronizer;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Instance fields carry the directory and file name from one method to the next, so the name built
 * for one reading stays in place until geraInformacoesArquivo runs again.
 */
public class MicExibeMenuFiscal extends MicroOperacao
{
	/**
	 * Read by exibeMensagem, which passes it to the dialog and to the key lookup in
	 * getCodigoTeclaMapeada.
	 */
	private Componente componente;

	/**
	 *Nome do Arquivo que será gerado com o espelho da MFD
	 */
	private String arquivo = "geraMFD.out";
	
	/**
	 * Starts from the CAMINHO_MFD parameter; geraInformacoesArquivo replaces it with an
	 * operating-system-specific directory before each mirror reading.
	 */
	private String caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MFD");

	/**
	 * Used by geraInformacoesArquivo to build the non-Linux directory, which ends with a separator
	 * so a file name can follow it directly.
	 */
	private static final String FILE_SEP = File.separator;

	/**************************************************************************
	 *  espelhoMFD
	 *  ----------
	 *
	 *  @return boolean.
	 *
	 *  Exibe o menu de leitura da MFD (1 - por datas, 2 - completa), gera o
	 *  arquivo espelho da MFD e o envia para a rede. Retorna false se o
	 *  operador teclar VOLTA no menu.
	 **************************************************************************/
	private final boolean espelhoMFD(Componente componente) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();


		boolean continua = true;
		int escolha = 0;

		EventoTeclado ev = null;
		// The loop ends only when VOLTA returns false or when a reading succeeds and sets continua
		// to false.
		while (continua)
		{
			control.limpaDisplay("Operador");
			String mensagem = MensagensPDV.getDescricao("MENU_FISCAL_FORMA_LEITURA_MFD");

			setaParametrosTeclado(control, inter, mensagem);

			ev = (EventoTeclado) control.leDados(new long[]{1});
			try
			{
				if (ev.getTeclaFinalizadora().equals("VOLTA"))
					return false;

				// Any parse failure, including empty input, is caught below: PDV37 is shown and
				// the menu is drawn again.
				escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
			} catch (Exception e)
			{
				/*
				 * Se a opção digitada não pôde ser lida
				 * imprime mensagem e volta ao menu
				 */
				imprimeMensagemErro(control, "PDV37");

				continua = true;
				continue;
			}

			// With any finishing key other than ENTRA the choice is discarded, and an error
			// message is shown before the menu returns.
			if (ev.getTeclaFinalizadora().equals("ENTRA"))
			{

				boolean resultado = false;

				// A number other than 1 or 2 leaves resultado false, so the menu is shown again
				// without an error message.
				if ((escolha == 2 || escolha == 1))
				{
					try
					{
						// Opção 2 - Leitura MFD
						if (escolha == 2)
						{

							// chama método lógica de montagem do nome do arquivo
							geraInformacoesArquivo(componente, MensagensPDV.getDescricao("LEIT_MFDC"));

							// geraInformacoesArquivo has just reset caminhoArquivo and arquivo,
							// which the reading uses to place its output.
							resultado = leituraMFD(control, inter, gerImp, false);

							// arquivo has no extension at this point because
							// geraInformacoesArquivo rebuilt it for this attempt, so the added
							// .txt never piles up over repeated attempts.
							if (resultado)
							{
								// Incluir extensão .txt no nome do arquivo para ser enviado pela rede.
								arquivo += ".txt";

								//Método que envia o arquivo para a rede local do PDV
								enviaArquivoRede(componente);
							} else
							{
								CSIDebug.println("arq nao gerado - Problema na gravacao ou user teclou ESC");
							}
						} else if (escolha == 1)
						{

							// chama método lógica de montagem do nome do arquivo
							geraInformacoesArquivo(componente, MensagensPDV.getDescricao("LEIT_MFDD"));

							resultado = leituraDatasMFD(componente, control, inter, gerImp, false);

							if (resultado)
							{
								// Incluir extensão .txt no nome do arquivo para ser enviado pela rede.
								arquivo += ".txt";

								//Método que envia o arquivo para a rede local do PDV
								enviaArquivoRede(componente);
							} else
							{
								CSIDebug.println("arq nao gerado - Problema na gravacao ou user teclou ESC");
							}
						}

						// This covers a failed write and an escape by the operator: the SEFAZ27
						// text is shown, and the menu comes back after the operator presses a key.
						if (!resultado)
						{
							continua = true;
							imprimeMensagemErroRFD(control, MensagensPDV.getDescricao("SEFAZ27"));

							continue;
						}

						String msg = MensagensPDV.getDescricao("MENU_FISCAL_MSG_ARQUIVO_ESPELHO_MFD_GERADO_SUCESSO");


						// The success text is followed by whatever getMessageRFD returns.
						msg = msg + " " + this.getMessageRFD();

						JOptionPane.showMessageDialog(null, msg, "", JOptionPane.INFORMATION_MESSAGE);

					} catch (ExcecaoLocal exv)
					{
						// VOLTA inside a reading returns to the menu. Other ExcecaoLocal cases are
						// swallowed with resultado still false, so the loop repeats the menu.
						if (exv instanceof ExcecaoVolta)
						{

							continue;
						}
					}
				}

				if (!resultado)
					continua = true;
				else
					continua = false;
			} else
			{
				/*
				 * se foi teclado qualquer outra tecla diferente de enter deve
				 * ser enviada mensagem e voltar ao menu anterior
				 */
				imprimeMensagemErro(control, "PDV37");
				continua = true;
			}
		}
		// Reached only after a reading succeeded.
		return true;
	}

	/**
	 * Takes a message key, not text. The final leDados blocks until the operator acknowledges, so
	 * the caller redraws only after that.
	 */
	private final void imprimeMensagemErro(ControladorPerifericos control, String msg) throws ExcecaoNaoLocal
	{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", new String[]{"VOLTA"});
		control.leDados(new long[]{1});
	}

	/**
	 * Same as imprimeMensagemErro, but msg is text that has already been resolved.
	 */
	private final void imprimeMensagemErroRFD(ControladorPerifericos control, String msg) throws ExcecaoNaoLocal
	{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(msg, "", new String[]{"VOLTA"});
		control.leDados(new long[]{1});
	}


	/**************************************************************************
	 *  leituraDatas
	 *  ----------
	 * Lê do operador a data inicial e a data final e emite a leitura da
	 * memória fiscal ou grava-a em arquivo assinado digitalmente.
	 **************************************************************************/
	private final boolean leituraDatas(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir, String modoImpressaoGravacao)
			throws ExcecaoErroFiscal, ExcecaoNaoLocal
	{
		boolean continua = true;
		String msg = "PDV39";

		Data dataInicial = null;
		Data dataFinal = null;
		Data res = null;

		EventoTeclado ev = null;
		boolean resumido = true;

		// Two-step loop: while dataInicial is null it asks for the initial date (PDV39), otherwise
		// for the final date (PDV40).
		while (continua)
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "99//99//9999");
			ev = (EventoTeclado) control.leDados(new long[]{1});

			String sData = ev.getStringLida();
			try
			{
				if (dataInicial == null)
				{
					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						// With no initial date yet, the ExcecaoLocal handler below sees VOLTA and
						// returns false to the caller.
						throw new ExcecaoVolta();
					}

					// Input that stringToData rejects with ExcecaoLocal or NumberFormatException
					// shows PDV43 and repeats the same step.
					res = inter.stringToData(sData);
					dataInicial = res;

					msg = "PDV40";
					continua = true;

					continue;
				} else
				{

					// VOLTA on the second step discards the initial date and goes back to the
					// first prompt without leaving the method.
					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						dataInicial = null;
						msg = "PDV39";
						continua = true;

						continue;
					}

					res = inter.stringToData(sData);
					dataFinal = res;

					continua = false;

					// When depois reports true for this pair, both dates are cleared and the
					// operator starts again from the initial date.
					if (dataFinal.depois(dataInicial))
					{
						dataInicial = null;
						dataFinal = null;
						msg = "PDV39";
						imprimeMensagemErro(control, "PDV43");
						continua = true;

						continue;
					}

					if (imprimir)
					{
						if (modoImpressaoGravacao.equals("VOLTA"))
						{
							continua = true;

							continue;
						}

						// A mode that is neither resumido nor completo still ends the loop, and
						// resumido keeps its starting value true.
						if (modoImpressaoGravacao.equals("resumido"))
						{
							resumido = true;
							continua = false;
						} else if (modoImpressaoGravacao.equals("completo"))
						{
							resumido = false;
							continua = false;
						}
					} else
					{
						continua = false;
					}
				}
			} catch (ExcecaoLocal e1)
			{
				if (ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					if (dataInicial == null)
					{
						return false;
					} else
					{
						dataInicial = null;
						msg = "PDV39";
						continua = true;

						continue;
					}
				} else
				{
					imprimeMensagemErro(control, "PDV43");
					continua = true;
				}
			} catch(NumberFormatException e1)
			{
				// Se o usuário digitar uma data inválida
				// imprime a mensagem de erro e volta ao
				// estado anterior
				imprimeMensagemErro(control, "PDV43");
				continua = true;
			}
		}

		// ENOP19 stays on the display while the printer or the file write runs.
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		if (imprimir)
		{
			gerImp.emiteLeituraFiscal(dataInicial, dataFinal, resumido);
		} else
		{

			// The directory is created if missing. If creating it fails, PDV545 is shown and false
			// is returned without touching the printer file.
			File dir = new File(caminhoArquivo);
			File arq = null;

			if (!dir.isDirectory())
			{
				if (!dir.mkdirs())
				{
					imprimeMensagemErro(control, "PDV545");
					return false;
				} else arq = new File(caminhoArquivo, arquivo);
			} else arq = new File(caminhoArquivo, arquivo);
	
			try
			{
				// The file is written completely first, and only then signed, so the signature
				// covers the saved reading.
				gerImp.salvaMemoriaFiscalArquivoData(arq, dataInicial, dataFinal);

				CSIDebug.println("MicExibeMenuFiscal:: leituraDatas:: iniciar assinatura digital no arquivo");

				AssinaturaDigitalSefaz.sign(arq);

				CSIDebug.println("MicExibeMenuFiscal:: leituraDatas:: finalizou assinatura digital no arquivo");
				

				String mensagem = MensagensPDV.getDescricao("MENU_FISCAL_MSG_LEITURA_MEM_FISCAL");


				// The dialog shows the full path as parent directory, separator and name.
				mensagem = mensagem + " " + arq.getParent() + File.separator + arq.getName();

				JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.INFORMATION_MESSAGE);

			} catch(Exception exc)
			{

				String mensagem = MensagensPDV.getDescricao("ERRO_LEIRUTA_MEM_FISCAL");


				// Any failure while saving or signing only shows this dialog; the method still
				// returns true.
				JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.ERROR_MESSAGE);
			}
		}

		return true;
	}
	

	/**************************************************************************
	 *  leituraReducao
	 *  ----------
	 * Semelhante a leituraDatas, porém é digitada uma faixa de reduções Z
	 * ao invés de datas; emite a leitura ou grava-a em arquivo assinado
	 * digitalmente.
	 **************************************************************************/
	private final boolean leituraReducao(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir,
			String modoImpressaoGravacao) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoVolta
	{
		boolean continua = true;
		String msg = "PDV41";

		// Zero marks that the initial reduction has not been entered yet; the prompt mask ZZZZ
		// accepts up to four digits.
		int reducaoInicial = 0;
		int reducaoFinal = 0;
		int res = 0;

		EventoTeclado ev = null;
		boolean resumido = true;
		while (continua)
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZ");
			ev = (EventoTeclado) control.leDados(new long[]{1});

			try
			{

				// The number is parsed before VOLTA is checked, so input that does not parse goes
				// to the NumberFormatException handler and PDV44 is shown.
				res = (int) inter.stringToNumero(ev.getStringLida()).longValue();

				if (reducaoInicial == 0)
				{
					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						// Only NumberFormatException is caught here, so this ExcecaoVolta reaches
						// the caller through the throws clause.
						throw new ExcecaoVolta();
					}
					reducaoInicial = res;

					msg = "PDV42";
					continua = true;

					continue;
				} else
				{

					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						reducaoInicial = 0;
						msg = "PDV41";
						continua = true;

						continue;
					}

					reducaoFinal = res;
					// For example, an initial reduction of 120 with a final of 100 is rejected
					// with PDV44 and both values restart; 100 to 120 is accepted.
					if (reducaoFinal < reducaoInicial)
					{
						reducaoInicial = 0;
						reducaoFinal = 0;
						msg = "PDV41";
						imprimeMensagemErro(control, "PDV44");
						continua = true;

						continue;
					}

					if (imprimir)
					{
						String saida = modoImpressaoGravacao;
						if (saida.equals("VOLTA"))
						{
							continua = true;

							continue;
						}

						if (saida.equals("resumido"))
						{
							resumido = true;
							continua = false;
						} else if (saida.equals("completo"))
						{
							resumido = false;
							continua = false;
						}
					} else
					{
						continua = false;
					}
				}
			} catch (NumberFormatException e1)
			{
				imprimeMensagemErro(control, "PDV44");
				continua = true;
			}
		}

		CSIDebug.println("====> reducao Inicial: " + reducaoInicial, 5);
		CSIDebug.println("====> reducao Final: " + reducaoFinal, 5);
		CSIDebug.println("====> REsumido: " + resumido, 5);

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		if (imprimir)
		{
			gerImp.emiteLeituraFiscal(reducaoInicial, reducaoFinal, resumido);
		} else
		{
			File dir = new File(caminhoArquivo);

			File arq = null;

			// mkdirs runs only when the path is not already a directory; if creating it fails,
			// PDV545 is shown and false is returned.
			if (!dir.isDirectory() && !dir.mkdirs())
			{
				imprimeMensagemErro(control, "PDV545");

				return false;
			} else arq = new File(caminhoArquivo, arquivo);

			try
			{
				gerImp.salvaMemoriaFiscalArquivoReducao(arq, reducaoInicial, reducaoFinal);

				CSIDebug.println("MicExibeMenuFiscal:: leituraReducao:: iniciar assinatura digital no arquivo");

				AssinaturaDigitalSefaz.sign(arq);

				CSIDebug.println("MicExibeMenuFiscal:: leituraReducao:: finalizou assinatura digital no arquivo");

				String mensagem = MensagensPDV.getDescricao("MENU_FISCAL_MSG_LEITURA_MEM_FISCAL");

				// Path and name are joined directly, so the message shows a separator between them
				// only if caminhoArquivo already ends with one.
				mensagem = mensagem + " " + caminhoArquivo + arquivo;

				JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.INFORMATION_MESSAGE);

			} catch(Exception exc)
			{
				String mensagem = MensagensPDV.getDescricao("ERRO_LEIRUTA_MEM_FISCAL");

				// As in leituraDatas, a failure to save or sign only shows a dialog, and true is
				// still returned.
				JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.ERROR_MESSAGE);
			}
		}

		return true;
	}
	
	/**************************************************************************
	 * geraInformacoesArquivo
	 * ----------
	 * 
	 * Monta o caminho e o nome do arquivo da leitura: o prefixo recebido
	 * seguido da data de movimento do sistema, sem a extensão .txt.
	 * 
	 */
	private final void geraInformacoesArquivo(Componente componente, String prefixo)
	{
		// Linux takes its directory from CAMINHO_MEM_FISCAL_HD; on other systems the fixed p2k/bin
		// path built from FILE_SEP is used.
		if (System.getProperty("os.name").toUpperCase().indexOf("LINUX") >= 0)
		{
			caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MEM_FISCAL_HD");


		} else
		{
			caminhoArquivo = FILE_SEP + "p2k" + FILE_SEP + "bin" + FILE_SEP;
		}

		// The file name uses the system's movement date in the form dataToString gives.
		Data dtMov = componente.getDataMovimento();

		//Montagem do nome do arquivo
		String nomeDesejado = prefixo + dtMov.dataToString() + ".txt";


		//Apagar o arquivo gerado anteriormente
		File f = new File(nomeDesejado);

		// nomeDesejado is a relative name, so existence and deletion are resolved against the
		// process working directory, not caminhoArquivo; the result of delete is ignored.
		if (f.exists())
		{
			f.delete();
		}

		//Readeque a string do nome do arquivo
		arquivo = nomeDesejado.replaceAll(".txt", "");

		// For example, prefix P and date text D give PD.txt; PD.txt is deleted if present, and
		// arquivo becomes PD until espelhoMFD adds .txt after a successful reading.
		CSIDebug.println("MicExibeMenuFiscal.geraInformacoesArquivo - caminhoArquivo = " + caminhoArquivo);
		CSIDebug.println("MicExibeMenuFiscal.geraInformacoesArquivo - arquivo = " + arquivo);
	}

	/**
	 * Linear case-insensitive search of the configured keys by their alphanumeric code. Returns -1
	 * when the key table is null or no key matches.
	 */
	private int getCodigoTeclaMapeada(String tecla, Componente componente)
	{
		Tecla[] teclas = componente.getPerifericos().getTeclado().getTeclas();

		if (teclas != null)
		{
			for (int i = 0; i < teclas.length; i++)
			{
				if (teclas[i].getCodigoAlfanumerico().equalsIgnoreCase(tecla))
				{
					return teclas[i].getCodigo();
				}
			}
		}

		return -1;
	}

	/**
	 * Shows msg in a modal dialog that closes on the key named by TECLA_FECHAMENTO_TELA_SWING.
	 * With no such parameter or an unknown value, keyCode stays 0.
	 */
	private void exibeMensagem(String msg)
	{
		int keyCode = 0; //qualquer tecla

		// Verifica se parametro existe
		if ((ParametrosGeraisPDV.existeConstante("TECLA_FECHAMENTO_TELA_SWING")) && ((ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING") != null) && (ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING").trim() != "")))
		{
			// Obtem a string que representa a tecla que deve fechar
			// a tela.
			String tecla = ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING");

			// Converte a tecla para o código devido.
			if (tecla.equalsIgnoreCase("ENTER"))
			{
				keyCode = KeyEvent.VK_ENTER;
			} else if (tecla.equalsIgnoreCase("CTRL+X"))
			{
				keyCode = KeyEvent.VK_X;
			} else if (tecla.equalsIgnoreCase("VOLTA"))
			{
				keyCode = KeyEvent.VK_ESCAPE;
			} else if (tecla.equalsIgnoreCase("ENTRA"))
			{
				// ENTRA uses the terminal's own key mapping, so keyCode can become -1 if no
				// configured key matches.
				keyCode = getCodigoTeclaMapeada("ENTRA", this.componente);
			}
		}

		//Criar o painel de mensagem
		CSIMessageDialog2 messageDialog = new CSIMessageDialog2(this.componente, true, keyCode, msg, MensagensPDV.getDescricao("TITULO_ATENCAO"), new String[]{"ENTRA", "VOLTA", "TECLA_UP", "TECLA_DOWN"});

		//Dimensionar o tamanho da janela
		messageDialog.setSize(600, 150);

		//Instanciar o ModalSinchronizer que irá forçar o fechamento
		//Do painel apartir da tecla específica por parâmetro.
		ModalSynchronizer sync = ModalSynchronizer.getInstance();

		//Exibir a janela
		sync.showJDialog(messageDialog);

		// showJDialog returns once the dialog closes, so dispose frees its resources only after
		// the operator has dismissed it.
		messageDialog.dispose();
	}

	/**
	 * Connects, logs in, creates and enters caminhoDestino, then uploads the local path
	 * caminhoOrigem + nomeArquivo. That path is concatenation only, so caminhoOrigem must end with
	 * a separator. The password is masked in the log.
	 */
	protected void enviaArquivoRede(Componente componente, String nomeArquivo, String caminhoOrigem, String caminhoDestino, String maquina, int porta, String login, String senha) throws ExcecaoLocal, IOException,
            Exception
	{
		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### maquina = " + maquina);
		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### porta = " + porta);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### login = " + login);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### senha= ****");

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### caminhoOrigem = " + caminhoOrigem);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### nomeArquivo = " + nomeArquivo);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### caminhoDestino = " + caminhoDestino);


		try
		{
            ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
			clienteftpsinc.login(login, senha);
			clienteftpsinc.mkdir(caminhoDestino);
			clienteftpsinc.cd(caminhoDestino);

			// Envia o arquivo sem lógica de retentativa
			clienteftpsinc.upload(caminhoOrigem + nomeArquivo, false);

			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: Arquivo enviado");
		} catch (Exception e)
		{
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ERRO = " + e);
			// The failure is logged and then rethrown, so the caller still decides how to react.
			throw e;
		}
	}

	/**
	 * Static overload that takes the port as the last argument. It runs the same FTP steps but
	 * does not log the origin path or the success.
	 */
	protected static void enviaArquivoRede(Componente componente, String nomeArquivo, String caminhoOrigem, String caminhoDestino, String maquina, String login, String senha, int porta) throws ExcecaoLocal, IOException,
            Exception
	{
		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### maquina = " + maquina);
		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### porta = " + porta);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### login = " + login);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### senha= ****");

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### nomeArquivo = " + nomeArquivo);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### caminhoDestino = " + caminhoDestino);


		try
		{
            ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
			clienteftpsinc.login(login, senha);
			clienteftpsinc.mkdir(caminhoDestino);
			clienteftpsinc.cd(caminhoDestino);

			// Envia o arquivo sem lógica de retentativa
			clienteftpsinc.upload(caminhoOrigem + nomeArquivo, false);
		} catch (Exception e)
		{
			// Rethrown without logging.
			throw e;
		}
	}
}
