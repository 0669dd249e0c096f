/*
 * Answers a check-movement message by reporting whether a backup zip exists for the date it
 * carries. The constructor registers MensagemChecaMovComponente. trataMensagem reads the date and,
 * when one is present, calls checaExisteBkp. That method builds a path from several parts: the
 * backup directory in the component's ConfComunicacao, a file name looked up from ConfComunicacao,
 * the store code, the component number and the date text. The parts are joined by hyphens with a
 * .zip suffix, and the method tests whether that path exists on disk. The result goes back wrapped
 * in a RespostaChecaMovComponente.
 */
package com.fensaro.components;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.checaMovimento.MensagemChecaMovComponente;
import com.fensaro.info.mensagens.checaMovimento.RespostaChecaMovComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

/**
 * Verifica se existe o arquivo de backup do movimento de uma data
 */
public class TratadorDeMensagensChecaMovComponente
	extends TratadorDeMensagensImediatas {
	/**
	 * Component whose configuration and ConfComunicacao are read again on every check, so
	 * configuration changes apply to the next message.
	 */
	private Componente componente;

        /**
         * Joins the name parts; ZIP closes the name, as in dir/name-store-comp-date.zip.
         */
        private static final String SEPARADOR  = "-";
        private static final String ZIP = ".zip";
	/**
	 * Construtor comum
	 */
	public TratadorDeMensagensChecaMovComponente(Componente comp) {
		// inicializa atributos
		componente = comp;

		// inclui tipo de mensagem
		try {
			// If registration throws, the failure is only logged, so the object is still built but
			// without this message type.
			incluiTipoDeMensagem(MensagemChecaMovComponente.class);
		} catch (ExcecaoTipoMensagemInvalido e) {
			CSIDebug.println(
				"** TratadorDeMensagensChecaMensagensMovComponente: construtor: erro na inclusao da mensagem");
		}
	}

	/**
	 * Recebe uma mensagem abstrata e trata de forma especificada
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
      // The cast assumes only the registered type reaches this handler; any other Mensagem would
      // raise ClassCastException here.
      MensagemChecaMovComponente mensagem = (MensagemChecaMovComponente) msg;

      CSIDebug.println(
           "** TratadorDeMensagensChecaMovComponente: trataMensagem(): inicio");
		RespostaChecaMovComponente respChecaMov = null;

		// A null date skips the check, and the method then returns null instead of a response
		// object.
		Data dataMovimento = mensagem.getData();
                if (dataMovimento != null) {
                   boolean resultado = checaExisteBkp(this.componente, dataMovimento);
                   respChecaMov = new RespostaChecaMovComponente(resultado);
                }
		return respChecaMov;
	}

        private boolean checaExisteBkp(Componente componente, Data dataMov) {
            CSIDebug.println("TratadorDeMensagensChecaMovComponente.checaExisteBkp INICIO" );
            boolean retorno = false;
            // The component number and store code come from the component's configuration each
            // time, not from the message.
            String numComponente = componente.getConfiguracao().getNumeroComponente();

            String comp = StringUtil.completaString(numComponente, 3,'0', true );
            String numLoja = componente.getConfiguracao().getCodigoLoja();
            //Obtem o caminho onde estao os backups;
             ConfComunicacao confcom = componente.getConfComunicacao();

	     String caminhoBackup  = confcom.getBaseArquivosBackup();
             // Appends the platform separator when it is missing, so "/bkp" and "/bkp/" both give
             // "/bkp/" before the file name is added.
             if (!caminhoBackup.endsWith(File.separator))
                    caminhoBackup = caminhoBackup + File.separator;
             CSIDebug.println("TratadorDeMensagensChecaMovComponente.checaExisteBkp : caminhoBackup: "+ caminhoBackup);

            // Obtem o nome do arquivo do banco
            int banco = 103;
            String nomeBanco = "";
            // If the lookup throws ExcecaoObjetoInexistente, nomeBanco stays empty and the file
            // name starts with the hyphen, so the check still runs on that shorter name.
            try {
                 nomeBanco = ConfComunicacao.getNomeArquivo(banco);
            } catch (ExcecaoObjetoInexistente exObjeto ) {
                CSIDebug.println("TratadorDeMensagensChecaMovComponente.checaExisteBkp : ExcecaoObjetoInexistente");
                CSIDebug.println("TratadorDeMensagensChecaMovComponente.checaExisteBkp : nomeBanco não encontrado ");
            }
        // Monta o nome do arquivo de backup com as partes separadas por hifens
		String arquivoBackup =     caminhoBackup
                                           + nomeBanco
                                           + SEPARADOR
                                           + numLoja
                                           + SEPARADOR
                                           + comp
                                           + SEPARADOR
                                           + dataMov.dataToString()
                                           + ZIP;

           CSIDebug.println("TratadorDeMensagensChecaMovComponente.checaExisteBkp : arquivoBackup: " + arquivoBackup );
           // File.exists() is true for any existing entry at that path, including a directory, and
           // false when the file is missing or unreadable.
           File arqu = new File( arquivoBackup );
           retorno = arqu.exists();

           CSIDebug.println("TratadorDeMensagensChecaMovComponente.checaExisteBkp Retorno : "+ retorno );
           return retorno;
        }
}
