package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemSolicitaPedidoExterno;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Maps request files whose non-blank lines start with record type "100" into a
 * MensagemSolicitaPedidoExterno.
 */
public class MapArquivoSolicitaPedido extends MapArquivoConsultaGeral implements IntMapArquivoConsulta {
	// Identificador do Tipo de Solicitação
	public static final String TIPO_SOLICITA_PEDIDO = "100";

	private static final String CAB_CAMPOS_100 = "REGISTRO: 100 - CAMPO: ";

	/**
	 * método que converte a requisição de pedido.
	 * @param String arquivo nome do arquivo de requisição
	 * @return Mensagem resposta da conversão da requisição
	 */
	public Mensagem converte(String arquivo) throws ExcecaoMapeamentoArquivo {
		Mensagem msg = null;
		FileReader fr = null;
		BufferedReader br = null;
		String linha;
		// The global debug flag is saved here and restored in finally, so the per-file debug
		// setting never leaks past this call.
		boolean oldCSIDebug = CSIDebug.debug;
		try {
			try {
				// A missing "Debug" setting is ignored and the current flag stays in effect.
				CSIDebug.debug = new Boolean(ConfiguracoesEntradaSDI.getConstante("Debug").getDescricao()).booleanValue();
			} catch (ExcecaoObjetoInexistente err) {
			}
			fr = new FileReader(arquivo);
			br = new BufferedReader(fr);
			// Every type 100 line is converted, but each one replaces the previous message, so
			// only the last such line survives; a file without one returns null.
			while ((linha = br.readLine()) != null) {
				if (!linha.trim().equals("")) {
					if (linha.startsWith(TIPO_SOLICITA_PEDIDO)) {
						msg = converteTipo100(linha, obtemComponenteConsulta(arquivo));
					}
				}
			}
		} catch (FileNotFoundException debug) {
			throw new ExcecaoMapeamentoArquivo("SDIPIE39", debug);
		} catch (IOException debug) {
			throw new ExcecaoMapeamentoArquivo("SDIPIE40", debug);
		} finally {
			// Closing the BufferedReader also closes the FileReader it wraps; the second close
			// runs on an already closed reader.
			try {
				//	Fechar arquivo
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
			} catch (IOException ex) {
				// A close failure thrown from finally replaces any exception already on its way
				// out of the try block.
				throw new ExcecaoMapeamentoArquivo("SDIPIE41", ex);
			}
			// This is skipped if closing throws, leaving the debug flag as set for this file.
			CSIDebug.debug = oldCSIDebug;
		}
		return msg;
	}

	/**
	 * método que identifica se o arquivo possui a requisição para consulta de pedido.
	 * @param String nomeArquivo nome do arquivo de requisição
	 * @return boolean informando se é a mapeador para o tipo de requisição deste arquivo.
	 */

	public boolean identificaMapeador(String nomeArquivo) {
		// Read and I/O errors make this return false instead of throwing, so an unreadable file
		// simply does not match this mapper.
		CSIDebug.println("MapArquivoSolicitaPedido.identificaMapeador() - nomeArquivo:" + nomeArquivo);

		boolean retorno = false;
		FileReader fr = null;
		BufferedReader br = null;
		String linha;
		try {
			fr = new FileReader(nomeArquivo);
			br = new BufferedReader(fr);
			while ((linha = br.readLine()) != null) {
				if (!linha.trim().equals("")) {
					if (linha.startsWith(TIPO_SOLICITA_PEDIDO)) {
						retorno = true;
						break;
					}
				}
			} //while
		} catch (FileNotFoundException ex) {
		}
		catch (IOException ex) {
		}
		finally {
			try {
				//	Fechar arquivo
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
			} catch (IOException ex) {
			}
		}
		return retorno;
	}

	/**
	 * método que faz a conversão de uma mensagem do tipo requisição de consulta a pedido (Tipo 100)
	 * @param String   linha conteudo de uma linha do arquivo
	 * @param String   numPdv número ponto de venda
	 * @return         MensagemSolicitaPedidoExterno
	 */
	private Mensagem converteTipo100(String linha, String numPdv) throws ExcecaoMapeamentoArquivo {
		// Holds the field being read, so an out-of-range substring reports which field the line
		// was too short for.
		String campoEmProcessamento = "";
		MensagemSolicitaPedidoExterno msg = null;
		int indice = 0;
		try {
			// Fixed-width record: 3 type + 5 store + 1 order type + 12 order number + 1 status, so
			// a line needs at least 22 characters.
			indice += 3; // tamanho tipo de solicitação

			// Campo 1 - Código da loja = 5 char - 3 a 7
			campoEmProcessamento = CAB_CAMPOS_100 + "CODFIL";
			String codFil = linha.substring(indice, indice + 5);
			indice += 5;
			CSIDebug.println("100 - Codigo da loja = [" + codFil + "]");

			// Campo 2 - Tipo do pedido = 1 char - 8
			campoEmProcessamento = CAB_CAMPOS_100 + "TIPOPED";
			String tipoPed = linha.substring(indice, indice + 1);
			indice += 1;
			CSIDebug.println("100 - tipo do pedido = [" + tipoPed + "]");

			// Campo 3 - Numero do pedido = 12 char - 9 a 20
			campoEmProcessamento = CAB_CAMPOS_100 + "NUMPEDVEN";
			String numPedVen = linha.substring(indice, indice + 12);
			indice += 12;
			CSIDebug.println("100 - Numero do pedido = [" + numPedVen + "]");

			// Campo 4 - Status do pedido = 1 char - 21
			campoEmProcessamento = CAB_CAMPOS_100 + "STATUS";
			// Index is not advanced after the last field; any characters past position 21 are
			// ignored.
			String status = linha.substring(indice, indice + 1);
			CSIDebug.println("100 - Status do pedido = [" + status + "]");

			msg = new MensagemSolicitaPedidoExterno();

			msg.setCodigoLoja(codFil);
			msg.setTipoPedido(tipoPed);
			msg.setNumeroPedido(numPedVen);
			msg.setStatusPedido(status);
			// The component number comes from obtemComponenteConsulta on the file name, not from
			// the line.
			msg.setNumeroComponente(numPdv);
		} catch (java.lang.IndexOutOfBoundsException err) {
			throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, err);
		}
		return msg;
	}
}
