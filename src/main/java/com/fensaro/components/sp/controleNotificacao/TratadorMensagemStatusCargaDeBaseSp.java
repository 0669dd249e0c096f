package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sp.SpCargaBase;
import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.mensagens.IntConstantesCargaBaseEpSp;
import com.fensaro.info.mensagens.MensagemStatusCargaDeBaseSp;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ConstMessaging;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Classe que trata as mensagens com o status de recepção/processamento da base de dados de uma loja.
 * Em caso de erro de download ou de descompactação, aciona o Servidor de Carga de Base SP para a loja em questão;
 * em caso de erro de consistência, remove o arquivo de download local da base;
 * quando o processamento termina com sucesso, re-notifica os lotes posteriores ao ULG da base.
 */
public final class TratadorMensagemStatusCargaDeBaseSp
	extends TratadorGenericoMensagensNaoImediatas
	implements IntConstantesCargaBaseEpSp, ConstMessaging {
	
	/** começo do nome que deve conter o arquivo de base valido para uma determinada loja */
	private static String preArqBase = null; 
	
	/**
	 * Construtor.
	 */
	public TratadorMensagemStatusCargaDeBaseSp() throws ExcecaoTipoMensagemInvalido {
		incluiTipoDeMensagem(MensagemStatusCargaDeBaseSp.class);
	} // ---

	/**
	 * Tratador padrão das mensagem deste tipo.
	 */
	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {

		// verifica o tipo de mensagem
		if (!(msg instanceof MensagemStatusCargaDeBaseSp)) {
			CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> descartando " + msg.getClass().getName());
			return;
		}
		
		// localiza a Informação de Base na mensagem
		InfoCargaBase base = ((MensagemStatusCargaDeBaseSp)msg).getInfoBase();
		CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> Loja=" + base.getLoja() + " ULG Base=" + base.getUlg() + " Status=" + obterDescricaoStatus((MensagemStatusCargaDeBaseSp)msg));

		// verifica qual o status contido na mensagem recebida	
		switch (((MensagemStatusCargaDeBaseSp)msg).getStatus()) {
			// Cases 2 and 6 make the same liberaBase call and differ only in the last flag, false
			// here and true for decompression errors.
			case 2 : // STATUS_ERRO_DOWNLOAD
				// solicita ao servidor de base a re-geracao da base para a loja
				try {
					SpCargaBase.getInstance().liberaBase(
						new String[]{base.getLoja()},
						base.isAplicavelDiaAberto(), // baseDiaAberto
						false
					); //----
				} catch (Throwable t) {
					CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> erro solicitando re-geracao de base para a loja " + base.getLoja());
					CSIDebug.println(t);
				}
				break;
			case 6 : // STATUS_ERRO_DESCOMPACTACAO_BASE_LOCAL
				// solicita ao servidor de base nova liberacao da base para a loja
				try {
					SpCargaBase.getInstance().liberaBase(
						new String[]{base.getLoja()},
						base.isAplicavelDiaAberto(), // baseDiaAberto
						true
					); //----
				} catch (Throwable t) {
					CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> erro solicitando re-geracao de base para a loja " + base.getLoja());
					CSIDebug.println(t);
				}
				break;
			case 10 : // STATUS_ERRO_CONSISTENCIA_BASE_LOCAL
				// apaga o arquivo de download local da base
				ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGerais");
				File pathDestino = null;
				try {
					// The separator is passed as the child, so the result points at the configured
					// directory itself.
					pathDestino = new File(constConfigParamsP2k.getDescricao("DIR_DOWNLOAD_BASE_EP"),
					File.separator);
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> par\u00e2metro n\u00e3o encontrado! " + "DIR_DOWNLOAD_BASE_EP");
					CSIDebug.println(e);
				}
				if (pathDestino != null && pathDestino.exists()) {
					String arquivoRecebido = base.getArquivoBase();
					// Only the simple name after the last '\' or '/' is kept, so the received name
					// is always resolved inside DIR_DOWNLOAD_BASE_EP.
					String nomeSimples = arquivoRecebido.substring(
						Math.max(arquivoRecebido.lastIndexOf('\\'), arquivoRecebido.lastIndexOf('/')) + 1);
					File arquivoBase = new File(pathDestino, nomeSimples);
					String nomeArquivo = arquivoBase.getPath();
					CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> Tentando remover arquivo " + nomeArquivo + "...");
					// After canonical paths are resolved, the file must still sit directly in the
					// download directory; any other location is left alone.
					if (estaNoDiretorio(pathDestino, arquivoBase) && arquivoBase.exists()) {
						// uma unica tentativa de remocao, sem retry
						if (arquivoBase.delete()) {
							CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> Arquivo " + nomeArquivo + " apagado!");
						} else {
							CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> N\u00e3o consegui apagar o arquivo " + nomeArquivo + "!");
						}
					}
				} // endif
				break;
			case 1 : // STATUS_PROCESSAMENTO_OK
				// verifica a base tratada
				long ulg = obterUlgUltimaBaseGeradaLoja(base.getLoja());
				// Lots are renotified only when the reported base is the newest base file found
				// locally. When no file is found, -1 never matches, so nothing is sent.
				if(ulg != base.getUlg()){
					break;
				}
				// verifica se houveram lotes que deveriam ter sido enviados para a loja e não foram
				renotificarLotes(base.getUlg(), base.getLoja());
				break;
		} // endswitch
	} // ---

	/**
	 * Verifica se o arquivo está diretamente dentro do diretório informado.
	 */
	private static boolean estaNoDiretorio(File diretorio, File arquivo) {
		try {
			File pai = arquivo.getCanonicalFile().getParentFile();
			return pai != null && pai.equals(diretorio.getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	} // ---

	/**
	 * Percorre os ULG's desde o ULG da base recebida até o ULG atual e dispara as notificações para o SpLibera
	 * distribuir para a loja em questão.
	 * @param ulgBase ULG da base recebida pela loja
	 * @param loja código da loja
	 */
	private static void renotificarLotes(long ulgBase, String loja) {
		long ultLote = 0l;
		
		// pega o ULG atual
		try {
			// If the current ULG can't be read, nothing is renotified.
			ultLote = FabricaDALEP.getCadastroNumeracaoLote().getULGHoje();
		} catch (Throwable t) {
			CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> erro obtendo ULG geral!");
			CSIDebug.println(t);
			return;
		}
		// verifica se houveram lotes pregressos
		if (ultLote <= ulgBase) {
			// n&atilde;o houveram lotes pregressos a serem "re- distribuidos"
			return;
		}
		// obtem o componente que deve re-distribuir os lotes
		SpLibera spLibera = null;
		try {
			spLibera = MainServer.obterInstancia().getSpSuporte().getSpLibera();
		} catch (Throwable t) {
			CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> erro obtendo SpLibera!");
			CSIDebug.println(t);
			return;
		} // endtry
		// dispara o SpLibera para notificar o componente de quais lotes enviar para a loja em questao re-notificando cada um
		CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> re-notificando lotes " + (ulgBase+1) + "-" + ultLote + " para a loja " + loja);
		// The range is (ulgBase, ultLote], e.g. ulgBase 100 and ultLote 103 give lots 101, 102 and
		// 103. Both values are truncated to int.
		int qtdLotes = (int) (ultLote - ulgBase);
		ChaveString[] csLojas = new ChaveString[] {new ChaveString(loja)};
		for (int i = 0; i < qtdLotes; i++) {
			int numLote = (int) ulgBase + i + 1;
			try {
				// A failure on one lot is logged and the loop goes on to the next, so later lots
				// are still sent.
				spLibera.notificaComponentes("Comercial", true, csLojas, numLote);
			} catch (Throwable t) {
				CSIDebug.println("TratadorMensagemStatusCargaDeBaseSp::trataMensagem() -> erro re-notificando lote " + numLote + " para a loja " + loja);
				CSIDebug.println(t);
			} // endtry
		} // endfor
	} // ---

	/**
	 * Obtem a descrição (mnemônico) do status recebido para facilitar uma inspeção rápida nos dados impressos.
	 * @param msgSts mensagem de status com o status recebido
	 * @return String mnemônica (descritiva) do status
	 */
	private String obterDescricaoStatus(MensagemStatusCargaDeBaseSp msgSts) {
		String descStatus = null;
		switch (msgSts.getStatus()) {
			case 2 :	descStatus = "STATUS_ERRO_DOWNLOAD"; 						break;
			case 3 :	descStatus = "STATUS_CANCELADO"; 							break;
			case 0 :	descStatus = "STATUS_PROCESSANDO_BASE"; 					break;
			case 1 :	descStatus = "STATUS_PROCESSAMENTO_OK"; 					break;
			case 4 :	descStatus = "STATUS_ERRO_GERACAO_BASE_LOCAL"; 				break;
			case 8 :	descStatus = "STATUS_ERRO_SHUTDOWN_BASE"; 					break;
			case 5 :	descStatus = "STATUS_ERRO_ABERTURA_BASE_LOCAL"; 			break;
			case 7 :	descStatus = "STATUS_BASE_RECEBIDA_DESATUALIZADA"; 			break;
			case 9 :	descStatus = "STATUS_ERRO_PROCESSANDO_BASE_LOCAL"; 			break;
			case 6 :	descStatus = "STATUS_ERRO_DESCOMPACTACAO_BASE_LOCAL"; 		break;
			case 10 :	descStatus = "STATUS_ERRO_CONSISTENCIA_BASE_LOCAL"; 	break;
			default : descStatus = "DESCONHECIDO" + " (" + msgSts.getStatus() + ")"; break;
		}
		return descStatus;
	} // ---
	
	/**
	 * Obtem o maior ULG entre os arquivos de base da loja no diretório de download local.
	 * @param loja código da loja
	 * @return ULG da base mais recente ou -1 se nenhuma for encontrada
	 */
	private long obterUlgUltimaBaseGeradaLoja(String loja) {
		// normaliza o código da loja sem os possíveis zeros à esquerda para um PAD de 4 chars
		String strLoja = null;
		try {
			int iLoja = Integer.parseInt(loja.trim());
			strLoja = Formatador.justificarTexto("" + iLoja, 4, false, '0');
		} catch (Throwable t) {
			// não tratado ...
		} // endtry
		if (strLoja == null) { strLoja = loja; }
		// pega o diretório de download local onde deve estar o arquivo da base
		ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGerais");
		File pathBase = null;
		try {
			pathBase = new File(constConfigParamsP2k.getDescricao("DIR_DOWNLOAD_BASE_EP"), File.separator);
		} catch (Exception e) {
			// não tratado ...
		}
		// Returns -1 when the parameter is missing or the directory doesn't exist.
		if (pathBase == null || !pathBase.exists()) {
			return -1l;
		}
		// localiza o arquivo base mais recente para a loja ...
		preArqBase = "base-" + strLoja + "-";
		// cria um filtro para localizar somente no diretório arquivos da presente loja ...
		FilenameFilter fnf = new FilenameFilter() {
			public boolean accept(File dir, String file) {
				return file.startsWith(preArqBase);
			}
		}; //----
		String[] bases = pathBase.list(fnf);
		if (bases == null || bases.length == 0) {
			return -1l;
		}
		long ulg = -1l;
		int tamPrefix = preArqBase.length();
		for (int i = 0; i < bases.length; i++) {
			long tmpUlg = 0;
			try {
				// The ULG is the 10 characters right after the prefix, e.g.
				// "base-0012-0000000150..." gives 150. Names that are too short or not numeric
				// parse as 0 and are skipped, as is a ULG of 0.
				tmpUlg = Long.parseLong(bases[i].substring(tamPrefix, tamPrefix + 10));
			} catch (Throwable t) {
				// não faz nada
			} // endtry
			if (tmpUlg > 0 && tmpUlg > ulg) {
				ulg = tmpUlg;
			}
		} // endfor
		return ulg;		
	}

} // --- fim da classe ---
