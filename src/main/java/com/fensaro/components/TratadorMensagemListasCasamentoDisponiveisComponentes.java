/*
 * Fetches the compressed listas_casamento archive by FTP and unpacks it into the XML directory
 * defined by InfoListasCasamento when a MensagemListasCasamentoDisponiveisComponentes arrives.
 * trataMensagem takes the InfoListasCasamento from the message, which supplies the FTP login,
 * password and remote directory, and passes it to processaDownloadListasCasamento. That method
 * prepares the local archive directory and downloads through Componente.getConfArq from the
 * component's server host. It then clears and refills the XML directory with the FachadaCompressao
 * decompressor and deletes the archive. Its checked errors are only printed, so the handler
 * returns normally.
 */
package com.fensaro.components;

import com.fensaro.components.sp.InfoListasCasamento;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.listaCasamento.MensagemListasCasamentoDisponiveisComponentes;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;

public class TratadorMensagemListasCasamentoDisponiveisComponentes extends TratadorDeMensagensNaoImediatas {
	
	private Componente componente;
	/**
	 * Key looked up in ParametrosGerais to get the FTP port; the stored value must parse as an
	 * int.
	 */
	private static final String PORTA_FTP_EPSERVER = "PORTA_FTP_EPSERVER";
	
	public TratadorMensagemListasCasamentoDisponiveisComponentes(Componente comp) {

		componente = comp;

		try {
			super.incluiTipoDeMensagem(MensagemListasCasamentoDisponiveisComponentes.class);
		} catch(ExcecaoTipoMensagemInvalido e) {
            CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: incluiTipoDeMensagem() :: ERRO MSG INVALIDA");
		}
	}

	public void trataMensagem(Mensagem msg, Servico origem)	throws ExcecaoTratadorOcupado {
		
		CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: trataMensagem() :: INICIO");
		InfoListasCasamento infoListas = null;
		
		// Other message types are ignored, with nothing logged beyond the start and end lines.
		if (msg instanceof MensagemListasCasamentoDisponiveisComponentes) {
			infoListas = ((MensagemListasCasamentoDisponiveisComponentes) msg).getInfoListas();
			processaDownloadListasCasamento(infoListas);
		}
		
        CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: trataMensagem() :: FIM");
	}
	
	private void processaDownloadListasCasamento(InfoListasCasamento infoListas) {
		
		try {
			// GERANDO E PREPARANDO DIRETORIO DO ARQUIVO ZIPADO E SEU NOME
	        File dirArqComp = new File(InfoListasCasamento.DIR_ARQUIVO_COMPACTADO);
	        if(!dirArqComp.exists()) {
	        	dirArqComp.mkdirs();
	        	CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: CRIOU DIR ZIP");
	        }
	        // The local path is the archive directory plus "listas_casamento", and colocaExtensao
	        // appends the compressor's extension, the same one given to the remote name below, so
	        // both refer to one file name.
	        String nmArqComp = dirArqComp.getAbsolutePath() + File.separator + "listas_casamento";
	        FormatoCompressao descompressor = FachadaCompressao.getFormatoCompressao();
	        nmArqComp = descompressor.colocaExtensao(nmArqComp);
	        
	        // FAZENDO DOWNLOAD DO ARQUIVO ZIPADO
	        String hostFTP = componente.getServicoServidor().getHost().getEndereco();
	        // Integer.parseInt throws NumberFormatException for a missing or non-numeric value;
	        // that is unchecked, none of the catches below handle it, and it propagates out of
	        // trataMensagem.
	        int portaFTP = Integer.parseInt(ParametrosGerais.getDescricao(PORTA_FTP_EPSERVER));
	        String nmArqRemoto = descompressor.colocaExtensao("listas_casamento");
	        Componente.getConfArq(InfoListasCasamento.DIR_ARQUIVO_COMPACTADO, hostFTP, portaFTP, infoListas.getLoginFTP(), infoListas.getSenhaFTP(), nmArqRemoto, infoListas.getDirOriArqComp(), false);
	        CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: FTP OK");
	        
	        // DESCOMPACTANDO
	        descompressor.setNomeArquivo(nmArqComp);
	        
	        // GERANDO E PREPARANDO DIRETORIO DOS ARQUIVOS XMLs
	        File dirArqXML = new File(InfoListasCasamento.DIR_ARQUIVOS_XML);
	        if(!dirArqXML.exists()) {
	        	dirArqXML.mkdirs();
	        	CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: CRIOU DIR XML");
	        }
	        else {
	        	// Existing entries are deleted so that only files from this archive remain;
	        	// File.delete returns false for a non-empty subdirectory, and its result is not
	        	// checked.
	        	File[] xmls = dirArqXML.listFiles();
	        	if(xmls != null) {
	        		for(int i=0; i<xmls.length; i++) {
	        			xmls[i].delete();
	        		}
	        	}
	        	CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: DEL XMLS OLD");
	        }
	        descompressor.setDiretorioDescompactacao(InfoListasCasamento.DIR_ARQUIVOS_XML);
			
	        // The old XML files are already gone by now, so if this call throws, the directory is
	        // left without the previous files.
	        descompressor.descompacta();
	        CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: DESCOMPACTOU");
	        File arqComp = new File(nmArqComp);
	        // The archive is removed only after a successful unpack; any earlier failure leaves it
	        // on disk.
	        arqComp.delete();
	        CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: DEL ZIP");
		}
		catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: ERRO PARAM DIR ZIP");
		}
		catch(ExcecaoLocal erro) {
			CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: ERRO DESCOMPRESSOR");
		}
		catch(ExcecaoNaoLocal erro) {
			CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: ERRO FTP");
		}
	}
}
