/*
 * Fills receipt text for a fiscal printer and passes fiscal-printer commands on to the inherited
 * `gerenciador` and `emulador` objects. Template placeholders are replaced with store, date,
 * terminal and customer data. The company fields are static, so every instance shares them, while
 * the customer fields belong to each instance. Helpers build the card-payment (TEF) lines, the
 * PAF-ECF MD5 line and the approximate-tax message. MFD binary generation is followed by
 * validation of a companion ".txt" file.
 */
package com.fensaro.components;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Most public methods only forward to `gerenciador` or `emulador`, so their behaviour and
 * exceptions come from those objects.
 */
public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV {

	/**
	 * Identificação do consumidor.
	 */
	private String identificacaoCliente;

	/**
	 * Endereço do consumidor.
	 */
	private String enderecoCliente;

	/**
	 * Nome do consumidor.
	 */
	private String nomeCliente;

	/**
	 * Nome da empresa.
	 */
	private static String nomeEmpresa;

	/**
	 * Endereço da empresa, uma linha por posição.
	 */
	private static String[] endereco;

	/**
	 * CNPJ da empresa.
	 */
	private static String cnpj;

	/**
	 * Inscrição estadual da empresa.
	 */
	private static String ie;

	/**
	 * Nome da Loja.
	 */
	private static String nomeLoja;

	/**
	 * Código da Loja.
	 */
	private static String codigoLoja;

	/**
	 * Lines starting with "$" are returned unchanged, and any other line is centred to the given
	 * width. The line at index ct must be non-empty, because substring(0, 1) is taken first.
	 */
	private String centralizaLinha(String[] lines, int ct, int tamanhoMaximoLinhaTexto) {
		if (!lines[ct].substring(0, 1).equals("$")) {
			return StringUtil.centraliza(lines[ct], tamanhoMaximoLinhaTexto);
		}
		return lines[ct];
	}
	
	/**
	 * Each placeholder is replaced through String.replaceAll, so every occurrence of it is
	 * substituted. The date and time are read once from a single Data instance, so DATA_CUPOM and
	 * HORA_CUPOM describe the same moment.
	 */
	private String replace(String valor) {
		valor = valor.replaceAll("NOME_LOJA", nomeLoja != null ? nomeLoja : "");
		Data d = new Data();
		String data = StringUtil.sprintf("%02d/%02d/%02d", new Object[] { new Integer(d.getDia()),
				new Integer(d.getMes()), new Integer(d.getAno()) });
		valor = valor.replaceAll("DATA_CUPOM", data);
		String hora = StringUtil.sprintf("%02d:%02d:%02d", new Object[] {new Integer(d.getHora().getHoras()),
				new Integer(d.getHora().getMinutos()), new Integer(d.getHora().getSegundos())});
		valor = valor.replaceAll("HORA_CUPOM", hora);
		valor = valor.replaceAll("NOME_EMPRESA", nomeEmpresa);
		
		// Placeholders are numbered from 1, so endereco[0] fills ENDERECO_EMPRESA_LINHA1. A
		// failure on one line is logged and the loop moves on to the next line.
		if (endereco != null) {
			for (int i = 0; i < endereco.length; i++) {
				try {
					valor = valor.replaceAll("ENDERECO_EMPRESA_LINHA" + (i + 1), endereco[i]);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
		}

		valor = valor.replaceAll("CNPJ_EMPRESA", "CNPJ:" + cnpj);
		valor = valor.replaceAll("IE_EMPRESA", "IE:" + ie);

		// The terminal number is padded with '0' to three characters, so 7 gives "ECF:007". If the
		// printer read fails, the same width is kept with "ECF:000".
		try {
			valor = valor.replaceAll("ECF_LOJA", "ECF:"
					+ StringUtil.completaString(gerenciador.getLeituraNumeroCaixa() + "", 3, '0', true));
		} catch (ExcecaoErroImpressora e) {
			valor = valor.replaceAll("ECF_LOJA", "ECF:000");
		}

		// codigoLoja is concatenated with "" first, so a null value becomes the text "null" before
		// padding to four characters.
		valor = valor.replaceAll("CODIGO_LOJA",
				"LJ:" + StringUtil.completaString(codigoLoja + "", 4, '0', true));
		valor = valor.replaceAll("IDENTIFICACAO_CONSUMIDOR", identificacaoCliente != null ? identificacaoCliente : "");
		valor = valor.replaceAll("ENDERECO_CLIENTE", enderecoCliente != null ? enderecoCliente : "");
		valor = valor.replaceAll("NOME_CLIENTE", nomeCliente != null ? nomeCliente : "");
		return valor;
	}
	
	/**
	 * Builds up to two lines, each padded to the printer's line width, but only when respCTF is a
	 * RespostaCTFExtensivel. Any other response returns an empty string.
	 */
	private String impressaoTefReduzido(boolean impressaoReduzidaInformacoesTEF, RespostaCTF respCTF) {
		String linha1 = "";
		String linha2 = "";
		try {
			if (respCTF instanceof RespostaCTFExtensivel) {
				int tamanhoColuna = gerenciador.getTamanhoMaximoLinhaTexto();
				RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel)respCTF; 
				String descServico = respostaCTFExtensivel.getAutorizadora().getNome();
				int parcela = respostaCTFExtensivel.getNumeroParcelas();
				String complemento = "";
				// A TEF date takes precedence over the instalment count, and instalments show only
				// when parcela > 0. For example, 3 gives "03 PARCELAS" and 1 gives "01 PARCELA".
				if (respostaCTFExtensivel.getDataTEF() != null) {
					String dia = "" + respostaCTFExtensivel.getDataTEF().getDia();
					dia = StringUtil.completaString(dia, 2, '0', true);
					String mes = "" + respostaCTFExtensivel.getDataTEF().getMes();
					mes = StringUtil.completaString(mes, 2, '0', true);
					String ano = "" + respostaCTFExtensivel.getDataTEF().getAno();
					String dataTEF = dia + "/" + mes + "/" + ano;
					complemento = dataTEF;				
				} else if (parcela > 0) {
					String descritivo = StringUtil.completaString(parcela + "", 2, '0', true);
					descritivo += (parcela == 1 ? " PARCELA" : " PARCELAS");
					complemento = descritivo;
				}
				
				descServico = StringUtil.completaString(descServico, 14, ' ', false);
				
				linha1 = descServico + " " + complemento;
				linha1 = StringUtil.completaString(linha1, tamanhoColuna, ' ', false);
				
				// The full form prints the card number padded to 20 characters plus the
				// authorization code. The reduced form keeps five characters of the card number
				// and also adds the CTF NSU.
				if (!impressaoReduzidaInformacoesTEF) {
					String numeroCartao  = respostaCTFExtensivel.getNumeroCartao();
					numeroCartao = StringUtil.completaString(numeroCartao, 20, ' ', false);
					String codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
					codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);
					linha2 = numeroCartao + " " + codAutoricacao;
					linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);								
				} else {
					int tamanhoInformacaoCartao = 0;
					String numeroCartao  = respostaCTFExtensivel.getNumeroCartao();
					tamanhoInformacaoCartao = numeroCartao.trim().length();
					// The end index is the trimmed length, taken on the untrimmed string. For
					// "4111111111111111" (length 16) this is substring(11, 16), which gives
					// "11111".
					numeroCartao = numeroCartao.substring(tamanhoInformacaoCartao - 5, tamanhoInformacaoCartao);
					String codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
					codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);
					String nsuCTF = "NSU_CTF:" + respostaCTFExtensivel.getNsuCTF();
					linha2 = numeroCartao + " " + codAutoricacao + " " + nsuCTF;
					linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);
				}				
			}
		} catch (Exception err) {

		}		
		
		String linhas = linha1 + linha2;
		// The joined text is cut to twice the maximum line width, so it never takes more than two
		// printed lines.
		if (linhas.length() > (getTamanhoMaximoLinhaTexto() * 2)) {
			linhas = linhas.substring(0, getTamanhoMaximoLinhaTexto() * 2);
		}
		
		return linhas;
	}

	/**
	 * Returns a list with at most one entry: the decrypted MD5 code, followed by pedido when
	 * pedido is non-empty. The list is empty when the PAF-ECF data is null or decryption throws.
	 */
	private ArrayList imprimeAutenticacaoMD5(String pedido) {
		ArrayList linhasPromocionais = new ArrayList();
		String md5;
		String md5Cript;
		DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
		if (dadosIdentPAFECF != null) {
			md5Cript = dadosIdentPAFECF.getCodAutenticacaoMD5();
			try {
				md5 = UtilCriptografia.decriptografar(md5Cript);
				if (pedido != null && pedido.length() > 0) {
					md5 += pedido;
					CSIDebug.println("MicFinalizacaoCupomVenda :: linha MD5 :: " + md5);
				}
				String sufixo;
				// The prefix comes from MensagensPDV when MSG_MD5_PAF_ECF is defined; otherwise
				// "MD-5:" is used.
				if (MensagensPDV.existeConstante("MSG_MD5_PAF_ECF")) {
					sufixo = MensagensPDV.getDescricao("MSG_MD5_PAF_ECF");
				} else {
					sufixo = "MD-5:";
				}
				linhasPromocionais.add(sufixo + md5);
			} catch (Exception e) {
				CSIDebug.println("MicFinalizacaoCupomVenda::erro ao decriptografar a chave RSA");
			}
		} else {
			CSIDebug.println("MicFinalizacaoCupomVenda:: cmos.getDadosIdentPAFECF() retornou nulo!");
		}
		return linhasPromocionais;
	}
	
	public boolean isRecebeDadosImpressaoVenda() {
		return emulador.isRecebeDadosImpressaoVenda(); 
	}
	
	public void setRecebeDadosImpressaoVenda(boolean recebeDadosImpressaoVenda) {
		emulador.setRecebeDadosImpressaoVenda(recebeDadosImpressaoVenda);
	}
	
	public void cancelarBufferizacaoImpressao() {
		emulador.cancelarBufferizacaoImpressao();
	}

	public void desabilitarBufferizacaoImpressao(boolean imprimir) {
		emulador.desabilitarBufferizacaoImpressao(imprimir);
	}

	public boolean getSuportaBufferizacaoImpressao() {
		return gerenciador.getSuportaBufferizacaoImpressao();
	}
	
	public void ativarCancelamentoBufferizacaoImpressao() throws ExcecaoComandoNaoSuportado {
		gerenciador.ativarCancelamentoBufferizacaoImpressao();
	}
	
	public boolean getSuportaCupomSangria() {
		return gerenciador.getSuportaCupomSangria();
	}
	
	public boolean getSuportaCupomSuprimento() {
		return gerenciador.getSuportaCupomSuprimento();
	}
	
	public void imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		gerenciador.imprimeCupomSangria(valor, mensagem);
	}

	public void imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		gerenciador.imprimeCupomSuprimento(valor, mensagem);
	}
	
	/**
	 * When tratamento accepts the error, the call is retried recursively, and this repeats for as
	 * long as tratamento keeps returning true. A rejected error is wrapped in ExcecaoNaoLocal.
	 */
	public String getVersaoSoftwareBasicoFormatado() throws ExcecaoNaoLocal {
		try{
			return gerenciador.getVersaoSoftwareBasicoFormatado();
		}
		catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getVersaoSoftwareBasicoFormatado();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}
	
	/**
	 * Has two paths. If any level (federal, state or municipal) has a non-null value and a
	 * percentage above zero, the per-level message is printed directly and "" is returned.
	 * Otherwise, the single-total message is built and returned to the caller without printing.
	 */
	private String imprimeInfoImpostoMedioNFCe(
			CSIBigDecimal valorImposto, CSIBigDecimal percentualImpostoMedio, 
			CSIBigDecimal valorImpostoFederal, CSIBigDecimal percentualImpostoMedioFederal,
			CSIBigDecimal valorImpostoEstadual, CSIBigDecimal percentualImpostoMedioEstadual,
			CSIBigDecimal valorImpostoMunicipal, CSIBigDecimal percentualImpostoMedioMunicipal) {
		String msgImpostoMedio = "";
		String msg = MensagensPDV.getDescricao("MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL");
		// Each level's check is independent, but the format call below reads all six arguments.
		if ((valorImpostoFederal != null && percentualImpostoMedioFederal != null && percentualImpostoMedioFederal.greater(new CSIBigDecimal("0.00"))) ||
			(valorImpostoEstadual != null && percentualImpostoMedioEstadual != null && percentualImpostoMedioEstadual.greater(new CSIBigDecimal("0.00"))) ||
			(valorImpostoMunicipal != null && percentualImpostoMedioMunicipal != null && percentualImpostoMedioMunicipal.greater(new CSIBigDecimal("0.00")))) {
			String msgPersonalizada = "Tributos Aprox. Fed. {0,number,\u00A4#,##0.00}{1,number,(#.##%)} Est. {2,number,\u00A4#,##0.00}{3,number,(#.##%)} Mun. {4,number,\u00A4#,##0.00}{5,number,(#.##%)}";
			msg = msgPersonalizada;
			msg = MessageFormat.format(msg,
				new Object[] { new Double(valorImpostoFederal.doubleValue()), new Double(percentualImpostoMedioFederal.doubleValue()),
							   new Double(valorImpostoEstadual.doubleValue()), new Double(percentualImpostoMedioEstadual.doubleValue()),
							   new Double(valorImpostoMunicipal.doubleValue()), new Double(percentualImpostoMedioMunicipal.doubleValue()) });
			String fonte;
			// The source suffix is appended with a leading space only when
			// FONTE_INFO_IMPOSTO_MEDIO_CUPOM exists and is not blank after trimming. Otherwise
			// nothing is appended.
			String fonte1 = (ParametrosGeraisPDV.existeConstante("FONTE_INFO_IMPOSTO_MEDIO_CUPOM") && 
							 !StringUtil.isBrancoOuNulo(fonte = ParametrosGeraisPDV.getDescricao("FONTE_INFO_IMPOSTO_MEDIO_CUPOM").trim())) ?
							(" " + fonte) : "";
			
			// Imprime diretamente no emulador.
			try {
				emulador.imprimeTexto(msg+fonte1);
			} catch (Exception e) {
				CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: imprimeInfoImpostoMedioNFCe -> Erro ao imprimir.");
			}			
		} else {
			// A non-blank personalised parameter replaces the MensagensPDV text. The chosen
			// pattern gets two arguments: the total value and the percentage.
			String msgPersonalizada = (ParametrosGeraisPDV.existeConstante("MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL_PERSONALIZADA")) ?
					ParametrosGeraisPDV.getDescricao("MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL_PERSONALIZADA") : null;
			msg = (!StringUtil.isBrancoOuNulo(msgPersonalizada)) ? msgPersonalizada : msg;
			msg = MessageFormat.format(msg,
				new Object[] { new Double(valorImposto.doubleValue()), new Double(percentualImpostoMedio.divide(CSIBigDecimal.CEM, 4, 7).doubleValue()) });
			String fonte;
			String fonte1 = (ParametrosGeraisPDV.existeConstante("FONTE_INFO_IMPOSTO_MEDIO_CUPOM") &&
			!StringUtil.isBrancoOuNulo(fonte = ParametrosGeraisPDV.getDescricao("FONTE_INFO_IMPOSTO_MEDIO_CUPOM").trim())) ?
					(" " + fonte) : "";
			
			// A mensagem é devolvida ao chamador em vez de impressa.
			try {
				msgImpostoMedio = (msg+fonte1);
			} catch (Exception e) {
				CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: imprimeInfoImpostoMedioNFCe -> Erro ao imprimir.");
			}
		}
		return msgImpostoMedio;
	}

	/**
	 * Remove o EAD do arquivo binário.
	 * @param arqBin arquivo binário.
	 * @throws FileNotFoundException caso o arquivo binário não exista.
	 * @throws IOException caso ocorra um erro nas I/O.
	 */
	private void removerEADArquivoBin(File arqBin) throws FileNotFoundException, IOException {
		// Lê o arquivo binário para a memória.
		BufferedInputStream in = 
			new BufferedInputStream(new FileInputStream(arqBin));
		
		// The whole file is read one byte at a time into memory before any change is made, so
		// memory use grows with the file size.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		int byteLido;
		
		while( (byteLido = in.read()) != -1) {
			baos.write(byteLido);
		}
		
		in.close();
		// Bytes become text through the platform default charset, and they are turned back into
		// bytes the same way when written.
		String fileContent = new String(baos.toByteArray());
		// Everything from the first "EAD" to the end of the file is removed. With no "EAD", the
		// content is unchanged but the file is still rewritten.
		if (fileContent.indexOf("EAD") != -1) {
			// Pego toda a sequência de chars que será removida: do EAD até o fim do arquivo
			String ead = fileContent.substring(fileContent.indexOf("EAD"), fileContent.length());
			// Remove a sequência pré-selecionada anteriormente do arquivo binário.
			fileContent = fileContent.replace(ead, "");
		}
		// Reescreve o conteúdo modificado no arquivo binário.
		BufferedOutputStream out = 
			new BufferedOutputStream(new FileOutputStream(arqBin));
		
		out.write(fileContent.getBytes());
		out.flush();
		out.close();
	}

	/**
	 * After `gerenciador` generates the binary for the date range, the result comes from
	 * ValidaAssinaMFMFD. It is called with true on the file whose path is arquivo's absolute path
	 * plus ".txt".
	 */
	public final boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFinal, File arquivo)
		throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		gerenciador.gerarArquivoMFDBinarioPorData(dataInicio, dataFinal, arquivo);
		return ValidaAssinaMFMFD(new File(arquivo
				.getAbsoluteFile()
				+ ".txt"), true);
	}
	
	/**
	 * Same flow as the date-range version, but the range is given by first and last COO numbers.
	 */
	public final boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicio, int cupomFinal, File arquivo) 
		throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		gerenciador.gerarArquivoMFDBinarioIntervaloCOO(cupomInicio, cupomFinal, arquivo);
		return ValidaAssinaMFMFD(new File(arquivo
				.getAbsoluteFile()
				+ ".txt"), true);
	}
}
