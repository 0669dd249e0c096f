/*
 * Handles MensagemExportaMapaResumoSAP requests by exporting the carried layout code and summary
 * data through a ProcessoExportacaoMapaResumo and answering with a success flag. The constructor
 * registers the message class with the handler base, and the process object is built on the first
 * export and reused after. trataMensagem checks the type before casting and returns a response on
 * every path: true on success, false with the exception on failure, or false with MSG_INV_MSG for
 * any other message.
 */
package com.fensaro.components.sdi.tratadores;

import com.fensaro.components.sdi.mensagens.MensagemExportaMapaResumoSAP;
import com.fensaro.components.sdi.mensagens.MensagemResponseExportaMapaResumoSAP;
import com.fensaro.components.sp.processamentoAutomatico.exportacao.ProcessoExportacaoMapaResumo;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;

public class TratadorExportacaoMapaResumoSAP extends TratadorDeMensagensImediatas {
	private ProcessoExportacaoMapaResumo procExpMapaResumo;

	private static final String MSG_INV_MSG = "Invalid message type";

	static Class classeMensagem;

	public TratadorExportacaoMapaResumoSAP() {
		super();
		try {

			Class c;
			if ( (c = classeMensagem) == null ) {
				try {
					c = Class.forName("com.fensaro.components.sdi.mensagens.MensagemExportaMapaResumoSAP");
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
				classeMensagem = c;
			}
			incluiTipoDeMensagem ( c );
		}
		catch ( ExcecaoTipoMensagemInvalido e ){
		}
	}

	/**
	 * Creates the exporter on the first call and returns that same instance afterwards, so it is
	 * built only once an export actually runs.
	 */
	private ProcessoExportacaoMapaResumo getProcExpMapaResumo(){
		if ( this.procExpMapaResumo == null ){
			this.procExpMapaResumo = new ProcessoExportacaoMapaResumo();
		}
		return this.procExpMapaResumo;
	}

	public Mensagem trataMensagem(Mensagem msg, Servico origem) {

		MensagemResponseExportaMapaResumoSAP resp = null;

		if (msg instanceof MensagemExportaMapaResumoSAP){
			MensagemExportaMapaResumoSAP mens;

			mens = (MensagemExportaMapaResumoSAP)msg;

			try {

				this.getProcExpMapaResumo().exportaMapa(mens.getCodLayout(), mens.getDadoMapaResumo());

				resp = new MensagemResponseExportaMapaResumoSAP (true);

            } catch (Exception e) {
            	e.printStackTrace();
				// The caught exception travels back in the reply with null text, whereas the
				// wrong-type branch sends a null exception plus text.
				resp = new MensagemResponseExportaMapaResumoSAP (false, e,  null);
            }
		}
		else {
			resp = new MensagemResponseExportaMapaResumoSAP (false, null,  MSG_INV_MSG);
		}

		return resp;
	}
}
