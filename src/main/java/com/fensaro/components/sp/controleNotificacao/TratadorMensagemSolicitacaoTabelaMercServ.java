/*
 * Answers a request for a store's goods-and-services table with the remote directory, file name
 * and FTP credentials of a compressed copy of that table. trataMensagem reuses the configured
 * table file unless a date check or its absence calls for a new one, which it then asks the
 * notification control to build for the store and signs. The file is compressed and its name and
 * path go into the reply. Credentials are read in a finally block, so a reply is built even when
 * the table steps fail.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.mercServ.MensagemSolicitacaoTabelaMercServ;
import com.fensaro.info.mensagens.mercServ.RespostaSolicitacaoTabelaMercServ;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;

import java.io.File;

public class TratadorMensagemSolicitacaoTabelaMercServ extends TratadorGenericoMensagensImediatas {
	private static final String DEBUG_TEXT = "TratadorMensagemSolicitacaoTabelaMercServ :: ";
	
	/**
	 * Registers the request message type with the superclass, which is what lets this handler
	 * receive it.
	 */
	public TratadorMensagemSolicitacaoTabelaMercServ() throws ExcecaoTipoMensagemInvalido{
		super();
		super.incluiTipoDeMensagem(MensagemSolicitacaoTabelaMercServ.class);
	}
	
	/**
	 * Builds the reply in the finally block, so any exception in the table steps still returns
	 * one, with null directory and file name; a message of another type gets that same reply.
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem){
		String arquivo = null;
		String diretorioRemoto = null;
		RespostaSolicitacaoTabelaMercServ resposta = null;
		// Stay empty strings if reading the communication configuration throws.
		String usuario = "";
		String senha   = "";

		try {
			if(msg instanceof MensagemSolicitacaoTabelaMercServ){
				CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: INICIO");
				
				MensagemSolicitacaoTabelaMercServ msgMercServ = (MensagemSolicitacaoTabelaMercServ)msg;
				
				boolean geraArquivo = false;
				
				File f = null;
				String arquivoTabela = super.getControleNotificacao().getArquivoTabelaMercadoriasServicos();
				if(arquivoTabela != null){
					CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: arquivoTabela = " + arquivoTabela);
					f = new File(arquivoTabela);
				}
				else{
					CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: arquivoTabela = null");
				}
				if(f != null && f.exists()){
					CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: arquivo existe");
					Data d = new Data(f.lastModified());
					Data dHoje = new Data();
					// Rebuilds only when Data.antesSemHora reports today before the file's
					// modification date; otherwise the existing file is reused as is.
					if(dHoje.antesSemHora(d)){
						geraArquivo = true;
					}
				}
				else{
					// A null configured path or a missing file always forces a rebuild.
					geraArquivo = true;
				}
				CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: geraArquivo = " + geraArquivo);
				if(geraArquivo){
					CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: buscando tabela de mercadorias");
					f = super.getControleNotificacao().buscaTabelaMercServ(msgMercServ.getNumeroLoja());
				}
				CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: tabela recuperada");

				// A null result from buscaTabelaMercServ leaves arquivo and diretorioRemoto null
				// in the reply.
				if(f != null){
					if(geraArquivo){
						CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: iniciar assinatura digital no arquivo");
						// Only a freshly built file is signed, and this runs before compression on
						// the same file that is then compressed.
						AssinaturaDigitalSefaz.sign(f);
						CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: finalizou assinatura digital no arquivo");
					}
					String nomeArquivo = f.getAbsolutePath();
					FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
					String nomeZip = nomeArquivo;
					// The last extension is swapped for the format's own, e.g. "/dados/tab.txt"
					// becomes "/dados/tab" plus that extension; without a dot after the first
					// character the name is kept unchanged.
					if(nomeArquivo.lastIndexOf(".") > 0){
						nomeZip =
							nomeArquivo.substring(0, nomeArquivo.lastIndexOf("."));
							nomeZip = formato.colocaExtensao(nomeZip);
					}
					CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: arquivo zip = " + formato.colocaExtensao(nomeZip));
					formato.compacta(
							new String[] { nomeArquivo},
							nomeZip
							);
					File fZip = new File(nomeZip);
					arquivo = fZip.getName();
					diretorioRemoto = fZip.getPath();
					// Drops the drive letter and the file name, e.g. "C:\dir\tab.zip" gives
					// "\dir\"; paths without a colon keep the whole path, file name included.
					if(diretorioRemoto.indexOf(":") > 0){//windows com letra de drive
						diretorioRemoto = diretorioRemoto.substring(diretorioRemoto.indexOf(":") + 1);
						diretorioRemoto = diretorioRemoto.substring(0, diretorioRemoto.indexOf(arquivo));
					}
				}
			}
		}
		catch (Exception e){
			CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: erro ::" + e);
			CSIDebug.println(e);
		}
		finally{
			
			// Either configuration exception is only logged, leaving the credential values read so
			// far.
			try {
				senha =
					super.getControleNotificacao().getSpGeradorArqMercServ().getConfComunicacao().getSenhaFTP();
				usuario =
					super.getControleNotificacao().getSpGeradorArqMercServ().getConfComunicacao().getLoginFTP();
			}
			catch (ExcecaoConfiguracaoInvalida e) {
				CSIDebug.println(e);
			}
			catch (ExcecaoLocal e) {
				CSIDebug.println(e);
			}
			CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: Dados da resposta: ");
			CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: diretorio : " + diretorioRemoto);
			CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: arquivo   : " + arquivo);
			CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: usuario   : " + usuario);
			CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: senha     : ****");
			
			resposta =
				new RespostaSolicitacaoTabelaMercServ(
					diretorioRemoto,
					arquivo,
					usuario,
					senha
					);
		}
		CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: DEVOLVENDO RESPOSTA");
		return resposta;
	}

	/**
	 * Runs the handler once for store "0001" with a local service as origin and discards the
	 * reply.
	 */
	public static void main(String[] args) {
		try {
			TratadorMensagemSolicitacaoTabelaMercServ t =
				new TratadorMensagemSolicitacaoTabelaMercServ();
			
			t.trataMensagem(
				new MensagemSolicitacaoTabelaMercServ("0001"),
				new Servico(new Host("localhost"), "4000")
			);
		}
		catch (Throwable e) {
			CSIDebug.println(e);
		}
	}

}
