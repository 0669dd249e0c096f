package com.fensaro.components.sdi.tratadores;

import com.fensaro.components.sdi.mensagens.MensagemRespostaUploadSAP;
import com.fensaro.components.sdi.mensagens.MensagemUploadSAP;
import com.fensaro.components.sdi.processadorInformacoes.ExportacaoDadosBCSAP;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;

/**
 * Tratador de requisições de upload do SAP. O responsável por processar é
 * ExportacaoDadosBCSAP.
 * 
 * 
 * @see MensagemUploadSAP
 * @see MensagemRespostaUploadSAP
 * @see ExportacaoDadosBCSAP
 *
 */
public class TratadorUploadSAP extends TratadorDeMensagensImediatas {

	private ExportacaoDadosBCSAP expDados;

	private static final String COD_IND_FILA_UNICA = "IND_FILA_UNICA";

	static Class classeMensagem;

	/**
	 * A failure inside this try is swallowed, so if getInstance throws, expDados stays null and
	 * every later export fails and is answered false.
	 */
	public TratadorUploadSAP() {
		super();
		try {
			// Obtém a instância de ExportacaoDadosBCSAP
			expDados = ExportacaoDadosBCSAP.getInstance();

			// Permite que o processador trate mensagens deste tipo
			Class c;
			if ((c = classeMensagem) == null) {
				try {
					// The message class is resolved once and cached in a static field.
					c = Class
							.forName("com.fensaro.components.sdi.mensagens.MensagemUploadSAP");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				classeMensagem = c;
			}
			incluiTipoDeMensagem(c);
		} 
		catch (Exception e){
		}
	}

	/**
	 * Indica se a exportação usa fila única (constante IND_FILA_UNICA igual a "S").
	 * Em caso de erro na leitura da constante, assume fila única.
	 */
	public static boolean isFilaUnica() {
		boolean filaUnica = true;
		try {
			String ind = LayoutsExportacaoCadastros.getConstante(
					COD_IND_FILA_UNICA).getDescricao();
			// Only an exact uppercase "S" means single queue; any other value, such as "s", means
			// false. A missing constant or null value falls to the catch and gives true.
			filaUnica = ind.equals("S");
		} 
		catch(Throwable t){
		}

		return filaUnica;
	}
	
	/**
	 * Always returns a response: true only when the message has the right type and exportaDados
	 * finishes without throwing.
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		MensagemRespostaUploadSAP resposta = null;
		MensagemUploadSAP msgUpl = null;
		boolean retornoOK = false;

		if (msg instanceof MensagemUploadSAP) {
			msgUpl = (MensagemUploadSAP) msg;
			try {
				// Failures are not passed on; the caller sees only false.
				expDados.exportaDados(msgUpl.getTransacao(), msgUpl
						.getTipoCadastro(), msgUpl.getOperacao(), msgUpl
						.getNomeLayout());
				retornoOK = true;
			} catch (Exception e) {

			}
		}
		resposta = new MensagemRespostaUploadSAP(retornoOK);
		return resposta;
	}
}
