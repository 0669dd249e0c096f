/*
 * Sends a loyalty card transaction to an external authorizer by exchanging files. It reads the
 * card number from CMOS and loads the current sale from the transaction log. It then builds a
 * fixed-width request line, writes it to a ".sol" file in a configured directory, and polls for a
 * ".res" reply until a timeout. It checks the first 16 bytes of the reply against the expected
 * header. Every path returns 0, and problems only show a message to the operator. The card is
 * cleared from CMOS only when the flow reaches the end, not on the early returns after I/O errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Esta classe é a responsável por enviar a transação
 * de cartão de fidelização para a autorizadora/fidelizadora.
 */
public class MicEnviaTransacaoCartaoFidelizacao extends MicroOperacao {
	/** caminho do diretorio de solicitações e respostas */
	private static final String CAMINHO = "CAMINHO";

	/**
	 * Parameter key for the reply wait limit, compared against a counter that grows by 100 on each
	 * poll.
	 */
	private static final String TIMEOUT = "TIMEOUT";

	/** erro no envio da linha para a autorizadora */
	private static final String ERRO_ENVIO_TRANS_FIDEL = "PDV191";

	/** erro na resposta enviada pela autorizadora */
	private static final String ERRO_RESP_TRANS_FIDEL = "PDV192";

	/**
	 * Request and reply files are both named after the padded PDV number, so each register uses
	 * its own pair of files.
	 */
	private static final String EXTENSAO_SOL = ".sol";

	private static final String EXTENSAO_RES = ".res";

	/** a autorizadora não respondeu dentro do tempo limite */ 
	private static final String AUTORIZ_INATIVA = "PDV193";

	/** a resposta não corresponde com a transação enviada */	
	private static final String RESPOSTA_INVALIDA = "PDV194";

	/**
	 * Padding character used for every numeric field of the request.
	 */
	private static final char ZERO = '0';
	
	/**
	 * Processa obtendo os dados da transacao e enviando-os
	 * a autorizadora por meio de arquivos de solicitacao e resposta
	 * 
	 * {@inheritDoc}
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		String cartao = cmos.getCartaoFidelizacao();
		CSIDebug.println("MicEnviaTransacaoCartaoFidelizacao :: cartao = " + cartao, 3);
		// Without a card, nothing is displayed or sent and the card field in CMOS is left as it
		// is.
		if(cartao != null && cartao.length() > 0) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}else {
			// nao ha cartao de fidelizacao para ser processado
			return 0;
		}
		
		// The request and the expected reply both start with "01".
		StringBuffer transacao = new StringBuffer("01");
				
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		TLogVenda tlogVenda = null;
		TransacaoVenda trans = null; 
		try {
			concentrador.getCadastroTransacoes();
			tlogVenda = concentrador.getCadastroTransacoesVenda();	
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoNaoLocal(e);
		}
		
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The sale lookup runs inside a database transaction; a failure rolls it back and
			// reaches the caller as ExcecaoNaoLocal.
			cadBanco.beginTransaction(6);
			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			trans = (TransacaoVenda)tlogVenda.busca(chaveTrans);	
			cadBanco.commitTransaction();
		} catch (ExcecaoLocal e) {
			// Rollback errors are swallowed so the original exception is the one that propagates.
			try{cadBanco.rollbackTransaction();}catch (Exception e1) {}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try{cadBanco.rollbackTransaction();}catch (Exception e1) {}
			throw e;
		}
		
		// Store, PDV and coupon are padded with '0' to widths 4, 4 and 6; the padded values are
		// reused later to build the expected reply.
		String loja = ((Transacao)trans).getCodigoLoja();
		String pdv = ((Transacao)trans).getNumeroPDV();
		int cupom = trans.getNumeroCupom();

		loja = StringUtil.completaString(loja, 4, ZERO, true);
		transacao.append(loja);

		pdv = StringUtil.completaString(pdv, 4, ZERO, true);
		transacao.append(pdv);
		
		String numeroCupom = new StringBuffer("").append(cupom).toString();
		numeroCupom = StringUtil.completaString(numeroCupom, 6, ZERO, true);
		transacao.append(numeroCupom) ;
		
		transacao.append(((Transacao)trans).getData().dataToString());
		// Only the first four characters of the time string are kept.
		transacao.append(((Transacao)trans).getData().getHora().horaToString().substring(0,4));
		
		String valorTotal = cmos.getValorTotal().toString();
		// Separators are stripped so only digits remain, e.g. "12.50" becomes "1250", which is
		// then padded to 11 characters.
		valorTotal = StringUtil.removeChar(valorTotal, '.');
		valorTotal = StringUtil.removeChar(valorTotal, ',');
		transacao.append(StringUtil.completaString(valorTotal, 11, ZERO, true));
		
		// The card is padded to 18 characters and followed by a fixed "000" trailer.
		transacao.append(StringUtil.completaString(cmos.getCartaoFidelizacao(), 18, ZERO, true));
		transacao.append("000");
		
		String diretorio = ParametrosGeraisPDV.getDescricao(CAMINHO);
		if(!diretorio.endsWith(File.separator)){
			diretorio = diretorio + File.separator;
		}
		
		String arquivoSolicitacao = new StringBuffer(diretorio).append(pdv).append(EXTENSAO_SOL).toString();
		String arquivoResposta = new StringBuffer(diretorio).append(pdv).append(EXTENSAO_RES).toString();
		
		// Any old reply is deleted before the request is written, so a stale file cannot be taken
		// as the answer.
		File arquivo = new File(arquivoResposta);
		arquivo.delete();
		CSIDebug.println("MicEnviaTransacaoCartaoFidelizacao :: Deletei o arquivo de resp da fidelizadora", 3);
		
		arquivo = new File(arquivoSolicitacao);
		
		FileOutputStream os = null;
		DataOutputStream dos = null;		
		// A non-numeric TIMEOUT value makes parseInt throw NumberFormatException before anything
		// is written.
		int timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao(TIMEOUT));
		
		// enviar a mensagem para a fidelizadora, se ocorrer algum erro, retornar uma mensagem
		try {
			os = new FileOutputStream(arquivo);
			dos = new DataOutputStream(os);
			// writeBytes keeps only the low byte of each char.
			dos.writeBytes(transacao.toString());
		} catch (IOException e1) {
			e1.printStackTrace();
			control.esperaVolta(MensagensPDV.getDescricao(ERRO_ENVIO_TRANS_FIDEL), MensagensPDV.getDescricao("PDV16"), "");
			return 0;
		} finally {
			// If opening the stream failed, dos is still null, so close throws, is caught here,
			// and the method returns 0.
			try {
				dos.close();
				os.close();
			} catch (Exception e) {
				return 0;
			}
		}

		//Recebendo retorno da operacao
		arquivo = new File(arquivoResposta);
		// With a timeout of 3000, the loop checks for the file at 0, 100, up to 3000, which is 31
		// checks in all.
		long tempoDeEspera = 0;
		boolean respondeu = false;
		CSIDebug.println("MicEnviaTransacaoCartaoFidelizacao ::Aguardando resposta da autorizadora...", 3);
		while(tempoDeEspera <= timeout){
			if(arquivo.exists()){
				CSIDebug.println("MicEnviaTransacaoCartaoFidelizacao :: Recebi a resposta da autorizadora", 3);
				respondeu = true;
				break;
			}
			Procedimentos.delay(100);
			tempoDeEspera = tempoDeEspera + 100;
		}
		
		if (respondeu) {
			FileInputStream is = null;
			DataInputStream dis = null;
			// Exactly 16 bytes are read; a shorter file makes readFully throw EOFException, which
			// is handled as a reply error.
			byte[] respostaBytes = new byte[16];
			String resposta = "";
			try {
				is = new FileInputStream(arquivo);
				dis = new DataInputStream(is);
				dis.readFully(respostaBytes);
				resposta = new String(respostaBytes);
			} catch (IOException e1) {
				e1.printStackTrace();
				control.esperaVolta(MensagensPDV.getDescricao(ERRO_RESP_TRANS_FIDEL), MensagensPDV.getDescricao("PDV16"), "");
				return 0;
			} finally {
				try {
					dis.close();
					is.close();
				} catch (Exception e) {
					return 0;
				}
			}
			CSIDebug.println("MicEnviaTransacaoCartaoFidelizacao :: Vou deletar a resposta...", 3);
			// Deletion is retried every 100 ms for at most 10 retries, so a file still held open
			// elsewhere gets time to be released; the result is not checked afterwards.
			boolean deletou = arquivo.delete();
			int time = 0;
			while(!deletou && time < 1000) {
				CSIDebug.println("MicEnviaTransacaoCartaoFidelizacao :: Vou deletar a resposta...", 3);
				deletou = arquivo.delete();
				Procedimentos.delay(100);
				time += 100;
			}
			// 2 + 4 + 4 + 6 = 16 characters, the same as the read buffer; a mismatch only warns
			// the operator, and the card is still cleared below.
			StringBuffer respostaEsperada = new StringBuffer("01");
			respostaEsperada.append(loja);
			respostaEsperada.append(pdv);
			respostaEsperada.append(numeroCupom);
			if(!resposta.equals(respostaEsperada.toString())){
				//Resposta errrada -- enviar msg para o operador.
				control.esperaVolta(MensagensPDV.getDescricao(RESPOSTA_INVALIDA), MensagensPDV.getDescricao("PDV16"), "");
			}
		}else{
			// Reached when no reply appeared within the timeout.
			control.esperaVolta(MensagensPDV.getDescricao(AUTORIZ_INATIVA), MensagensPDV.getDescricao("PDV16"), "");			
		}
		
		// Clearing the card means a later run returns at once unless a new card is set.
		cmos.setCartaoFidelizacao(null);
		return 0;
	}
	
}
