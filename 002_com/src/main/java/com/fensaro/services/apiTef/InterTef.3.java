package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.Van;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.apiTef.constantes.ConstantesCxTef;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class InterTef implements InternetListener {

	/**
	 * Le o arquivo de cupom CUPOMCTF.<via><nro transacao> (ou REDUZIDO.1<nro transacao>)
	 * do diretorio do estabelecimento/loja/componente e o retorna na forma de um objeto.
	 * Vias:
	 * 1 - cupom do cliente
	 * 2 - cupom do lojista
	 * 5 - cupom do cliente para reimpressao
	 * 6 - cupom do lojista para reimpressao
	 * Caso nao haja arquivo, eh retornado um objeto nulo; para o cupom reduzido
	 * eh lancada FileNotFoundException.
	 */
	private CupomCTF getCupomArquivo(String numLoja, String numEst, String numComponente, SaidaIntertefBypass saida, String id, int numTrans) throws FileNotFoundException, IOException {
		CSIDebug.println("Estabelecimento = " + numEst);
		CSIDebug.println("Loja = " + numLoja);
		String estab = numEst.trim();
		// The directory is the last four characters of the trimmed establishment number, then the
		// store number, a dot and the component zero-padded to three digits; an establishment
		// shorter than four characters makes substring throw.
		String diretorio = estab.substring(estab.length() - 4) + numLoja + "." + StringUtil.completaString(numComponente, 3, '0', true);
		// The file suffix uses saida.num_trans() padded to two digits; the numTrans parameter is
		// not used here.
		String strNumTrans = StringUtil.completeNumberZERO(saida.num_trans(), 2);
		String arq = "";
		if (id.equals("REDUZIDO"))
			arq = System.getProperty("user.dir") + File.separator + diretorio + File.separator + "REDUZIDO.1" + strNumTrans;
		else
			arq = System.getProperty("user.dir") + File.separator + diretorio + File.separator + "CUPOMCTF" + "." + id + strNumTrans;

		CSIDebug.println("InterTef :: getCupomArquivo - Nome arquivo de cupom = " + arq);
		String[] linhas = leArquivo(arq);
		CupomCTF cupomCTF = null;
		if (linhas != null) {
			try {
				// A slip that fails to parse is logged and returned as null, the same as a missing
				// full slip.
				cupomCTF = new CupomCTF(linhas);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		} else if (id.equals("REDUZIDO")) {
			throw new FileNotFoundException();
		}
		CSIDebug.println("InterTef :: getCupomArquivo - cupomCTF = " + cupomCTF);
		return cupomCTF;
	}

	/**
	 * Returns every line of the file in order, or null when the file does not exist; an empty
	 * existing file gives an empty array.
	 */
	protected String[] leArquivo(String arq) throws FileNotFoundException, IOException {
		String[] linhas = null;
		File f = new File(arq);
		if (f.exists()) {
			FileReader reader = new FileReader(arq);
			BufferedReader buffReader = new BufferedReader(reader);
			String linha = "";
			Vector vecLinhas = new Vector();
			while (linha != null) {
				linha = buffReader.readLine();
				if (linha != null)
					vecLinhas.add(linha);
			}
			// The reader is closed only on normal completion; a read error propagates as
			// IOException before this line.
			buffReader.close();

			linhas = new String[vecLinhas.size()];
			linhas = (String[])vecLinhas.toArray(linhas);
		} else
			CSIDebug.println("InterTef :: leArquivo - Arquivo " + arq + " n\u00e3o encontrado ");
		return linhas;
	}

	private RetornoCTF processaSaidaBypass(SaidaIntertefBypass saida, ParamsTransCTF param, boolean precisaCupom, boolean imprimeTEFReduzido, boolean operacaoForcada) {

		RespostaCTFExtensivel result = null;
		RetornoCTF retorno = null;

		String taxaServico = "  ";
		String taxaEmbarque = "  ";
		boolean solicitaSaque = false;
		String bit62 = saida.bit62();
		CSIDebug.println("Intertef :: processaSaidaBypass :: bit62 = " + bit62);
		// bit62 must hold at least 17 characters before fields are cut from it; otherwise the
		// service and boarding fees stay as two blanks and withdrawal stays disabled.
		if (bit62 != null && bit62.length() >= 17) {
			// Characters 10-11 hold the service fee and characters 15-16 the boarding fee, each
			// two characters wide.
			taxaServico = bit62.substring(10, 12);
			taxaEmbarque = bit62.substring(15, 17);
			//a posicao 13 em bit62 contem se a administradora aceita SAQUE
			solicitaSaque = (bit62.substring(12, 13).equals("1"));
		}
		ParamsDebitoCredito parDebCred = new ParamsDebitoCredito2(false, false, false, taxaServico, taxaEmbarque, solicitaSaque, saida.CDC_PRE_habilitado() == '1', "", saida.wkey());
		ParametrosAutorizadora paramAut = new ParametrosAutorizadora(parDebCred);
		Autorizadora aut = new Autorizadora(saida.cod_autorizadora(), saida.nome_autorizadora());
		aut.setParametrosAutorizadora(paramAut);

		Chave adm = new ChaveString(saida.cod_if());
		Van van = null;
		// A Van code rejected as invalid leaves the authorizer with a null Van instead of aborting
		// the response.
		try {
			van = new Van(saida.cod_van());
			van.setNome(saida.nome_van());
		} catch (ExcecaoParametroInvalido e) {
		}
		aut.setVan(van);

		String taxaJuros = saida.tx_juros() != null ? saida.tx_juros().toString() : "0";
		CSIDebug.println("Intertef::processaSaidaBypass:: taxaJuros = " + taxaJuros);

		// tx_juros carries six implied decimal places, so a point is inserted before the last six
		// digits; e.g. 1234567 becomes "1.234567".
		if (taxaJuros.length() > 6) {
			taxaJuros = taxaJuros.substring(0, taxaJuros.length() - 6) + '.' + taxaJuros.substring(taxaJuros.length() - 6);
		} else {
			// Short values are left-padded to seven digits so there is always an integer digit;
			// e.g. 2500 becomes "0002500" and then "0.002500", and a null rate ends as "0.000000".
			taxaJuros = StringUtil.completaString(taxaJuros, 7, '0', true);
			taxaJuros = taxaJuros.substring(0, taxaJuros.length() - 6) + '.' + taxaJuros.substring(taxaJuros.length() - 6);
		}

		String valorParcela = saida.valor_parcela() != null ? saida.valor_parcela().toString() : "0";
		// valor_parcela carries two implied decimals, but the point is only inserted for four or
		// more digits; e.g. 12345 becomes "123.45", while 150 or a null ("0") stays unchanged
		// without a point.
		if (valorParcela.length() > 3) 
			valorParcela = valorParcela.substring(0, valorParcela.length() - 2) + '.' + valorParcela.substring(valorParcela.length() - 2);

		CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
		String versaoIntertef = "";
		try {
			// A missing VERSAO_INTERTEF entry is only logged, leaving the version empty and
			// falling into the request-value branch below.
			String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");
			if (prop != null && prop.trim().length() > 0)
				versaoIntertef = prop.trim();
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		// Only for Intertef versions 6 and 7 is the total taken from the output, preferring
		// val_trans over valor_total; other versions keep the value sent in the request.
		if (versaoIntertef.trim().equals("6") || versaoIntertef.trim().equals("7")) {
			if (saida.val_trans() == null)
				valorTotal = new CSIBigDecimal(saida.valor_total() != null ? saida.valor_total().toString() : "0.00");
			else
				valorTotal = new CSIBigDecimal(saida.val_trans() != null ? saida.val_trans().toString() : "0.00");
			CSIDebug.println("Intertef::processaSaidaBypass:: valorTotal = " + valorTotal);
		} else
			valorTotal = param.getValor();

		result = new RespostaCTFExtensivel("", saida.num_trans() + "", "", "", saida.numero_parcelas(), saida.cod_aprov(), saida.nsu_ctf(), valorParcela, valorTotal, taxaJuros, saida.nsu_aut(), "", saida.bit62(), adm, aut);
		if (saida.msg_display() != null)
			result.setMensagemCTF(saida.msg_display()[0]);
		if (saida.produto_fp() != null)
			result.setVetorProdutos(new CSIVector(saida.produto_fp()));
		result.setAutorizacao(true);

		if (precisaCupom) {
			ParametrosInternosCTF internos = param.getParamsInternos();
			// For version 7 with reduced printing, the full client slip (via 1) is read when
			// buscaCupom finds no lines for REDUZIDO.C; otherwise the REDUZIDO file is used as the
			// client slip.
			if (versaoIntertef.trim().equals("7") && imprimeTEFReduzido) {
				CupomCTF cupom = buscaCupom(saida.num_trans(), "REDUZIDO.C");
				if (cupom == null || cupom.getLinhasCupom() == null || (cupom.getLinhasCupom().length <= 0))
					try {
						result.setCupomCliente(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "1", saida.num_trans()));
					} catch (FileNotFoundException e) {
						CSIDebug.println("Intertef::processaSaidaBypass:: FileNotFoundException = " + e);
					} catch (IOException e) {
						CSIDebug.println("Intertef::processaSaidaBypass:: IOException = " + e);
					}
				else
					try {
						result.setCupomCliente(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "REDUZIDO", saida.num_trans()));
					} catch (FileNotFoundException e) {
						CSIDebug.println("Intertef::processaSaidaBypass:: FileNotFoundException = " + e);
					} catch (IOException e) {
						CSIDebug.println("Intertef::processaSaidaBypass:: IOException = " + e);
					}
			} else {
				try {
					result.setCupomCliente(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "1", saida.num_trans()));
				} catch (FileNotFoundException e) {
					CSIDebug.println("Intertef::processaSaidaBypass:: FileNotFoundException = " + e);
				} catch (IOException e) {
					CSIDebug.println("Intertef::processaSaidaBypass:: IOException = " + e);
				}
			}
			// These three reads share one try, so an IOException on the merchant slip skips both
			// reprint slips; missing full slip files just yield null.
			try {
				result.setCupomLoja(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "2", saida.num_trans()));
				result.setCupomClienteReimpressao(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "5", saida.num_trans()));
				result.setCupomLojaReimpressao(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "6", saida.num_trans()));
			} catch (FileNotFoundException e) {
				CSIDebug.println("Intertef::processaSaidaBypass:: FileNotFoundException = " + e);
			} catch (IOException e) {
				CSIDebug.println("Intertef::processaSaidaBypass:: IOException = " + e);
			}
		}
		retorno = new RetornoCTF(result);
		retorno.setRetorno(saida.retorno());
		retorno.setCodigoResposta(saida.cod_resp());

		String[] mensagens = saida.msg_display();
		if (mensagens != null) {
			for (int i = 0; i < mensagens.length; i++)
				CSIDebug.println("Intertef :: processaSaidaBypass :: msg" + i + " = " + mensagens[i]);
			retorno.setMsgResposta(mensagens[0]);
		}
		retorno.setOperacaoForcada(operacaoForcada);
		return retorno;
	}

	/**
	 * Builds the 48-character info field: 12, 4 and 4 zero fields, a document type digit (1 for
	 * CGC, 2 otherwise), the document padded to 17 and a 10-digit zero field.
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoConsultaLimiteCliente(ParamsTransConsultaLimiteCliente param, EntradaIntertefC entrada) {
		StringBuffer info = new StringBuffer();
		String aux = "";
		// encaixe do campo reservado do prefixo completo
		aux = defineTamanho("0", 12, '0');
		info.append(aux);
		// encaixe do campo variacao de prefixo
		aux = defineTamanho("0", 4, '0');
		info.append(aux);
		// encaixe do campo sufixo
		aux = defineTamanho("0", 4, '0');
		info.append(aux);
		// encaixe do tipo de documento de identificacao
		if (param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC) {
			info.append('1');
		} else {
			info.append('2');
		}
		// encaixe do nro de docto de identificacao no info select
		aux = defineTamanho(param.getCpf_cgc(), 17, '0');
		info.append(aux);
		// encaixe do campo principal do info select
		aux = defineTamanho("0", 10, '0');
		info.append(aux);
		entrada.info(info.toString());
		entrada.moeda(param.getCodigoMoeda());
		return nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Uses the same 48-character info layout as the limit inquiry and also sends a bit62 field.
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoConsultaTitulosCliente(ParamsTransConsultaTitulosCliente param, EntradaIntertefC entrada) {
		StringBuffer info = new StringBuffer();
		String aux = "";
		// encaixe do campo reservado do prefixo completo
		aux = defineTamanho("0", 12, '0');
		info.append(aux);
		// encaixe do campo variacao de prefixo
		aux = defineTamanho("0", 4, '0');
		info.append(aux);
		// encaixe do campo sufixo
		aux = defineTamanho("0", 4, '0');
		info.append(aux);
		// encaixe do tipo de documento de identificacao
		if (param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC) {
			info.append('1');
		} else {
			info.append('2');
		}
		// encaixe do nro de docto de identificacao no info select
		aux = defineTamanho(param.getCpf_cgc(), 17, '0');
		info.append(aux);
		// encaixe do campo principal do info select
		aux = defineTamanho("0", 10, '0');
		info.append(aux);
		// bit62 is a space, 22 zeros, the flag '1' and a 10-character query code, 34 characters in
		// all; a null or empty query is sent as zeros.
		StringBuffer bit62 = new StringBuffer();
		bit62.append(' ');
		aux = defineTamanho("0", 22, '0');
		bit62.append(aux);
		bit62.append('1');
		if (param.getConsulta() != null && !param.getConsulta().equals("")) {
			aux = defineTamanho(param.getConsulta(), 10, '0');
		} else {
			aux = defineTamanho("0", 10, '0');
		}
		bit62.append(aux);
		entrada.info(info.toString());
		entrada.moeda(param.getCodigoMoeda());
		entrada.bit62(bit62.toString());
		return nativeIntertef("_CUPOM_", entrada);
	}

}
