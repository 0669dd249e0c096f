package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.belrelia.mid_e_client.MIDeClientCore;
import com.belrelia.mid_e_client.entities.CardPagNFCe;
import com.belrelia.mid_e_client.entities.ItemNFCe;
import com.belrelia.mid_e_client.entities.PagNFCe;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class AnalisadorDANFCeEcologica {
	
	private static Componente componente;

	private static GerenciadorCMOS cmos;

	private static int gmt;

	private static String cnpjLojaEmitente = null;

	private MIDeClientCore obtemMiniMIDCore(ParametrosNFCE parametroNfce, String cnpfCnpj) {
		MIDeClientCore miniMidCore = null;
		try {
			
			// This is a shared singleton. Once it is active it is returned as is, so parameters
			// passed on later calls have no effect until it stops being active.
			miniMidCore = MIDeClientCore.getInstance();
			if (miniMidCore.isActive()) {
				return miniMidCore;
			}

			try {
				
				String cnpjLojaEmitente = cnpfCnpj;

				Properties prop = new Properties();
				ParametrosNFCE param = parametroNfce;

				String agentHost = "";
				String nivelLog = "";
				String diretorioLog = "";
				String urlMid = "";
				String applicationIdMid = "";
				String usuarioMid = "";
				String senhaMid = "";
				String autorizaOff = "";
				String intEnvOffMin = "";
				String agentPorta = "";
				String intBckOffSeg = "";
				String fabricanteSAT = "";
				String permiteAgendarCancelamento = "";

				if (param != null) {
					agentHost = param.getAgentHostNFCE();
					nivelLog = param.getNivelLogNFCE();
					diretorioLog = param.getDiretorioLogNFCE();
					urlMid = param.getUrlMidNFCE();
					applicationIdMid = param.getAplicationIdMidNFCE();
					usuarioMid = param.getUsuarioMidNFCE();
					senhaMid = param.getSenhaMidNFCE();
					autorizaOff = param.getAutorizaOffNFCE();
					intEnvOffMin = param.getIntervaloEnvioOfflineMinNFCE();
					agentPorta = param.getAgentPortaNFCE();
					intBckOffSeg = param.getIntervaloBackupOfflineSegNFCE();

					if (param.getFabricanteSAT() != null && !param.getFabricanteSAT().isEmpty()) {
						fabricanteSAT = param.getFabricanteSAT();
					}
					if (param.getPermiteAgendarCancelamento() != null
							&& !param.getPermiteAgendarCancelamento().isEmpty()) {
						permiteAgendarCancelamento = param.getPermiteAgendarCancelamento();
					}
					// The CNPJ argument wins, and the NFC-e parameter is used only when the
					// argument is null or blank.
					if (cnpjLojaEmitente == null || cnpjLojaEmitente.trim().equals("")) {
						cnpjLojaEmitente = param.getCnpjEmitenteNFCE();
					}
				}

				// Properties rejects null values, so a parameter getter returning null makes put
				// throw. That is logged by the Throwable catch, and the method returns null.
				prop.put("MID-E-CLIENT_AGENT_HOST", agentHost);
				prop.put("MID-E-CLIENT_NIVEL_LOG", nivelLog);
				prop.put("MID-E-CLIENT_DIRETORIO_LOG", diretorioLog);
				prop.put("MID-E-CLIENT_CNPJ_EMITENTE", cnpjLojaEmitente);
				prop.put("MID-E-CLIENT_URL_MID", urlMid);
				prop.put("MID-E-CLIENT_APPLICATION_ID_MID", applicationIdMid);
				prop.put("MID-E-CLIENT_USUARIO_MID", usuarioMid);
				prop.put("MID-E-CLIENT_SENHA_MID", senhaMid);
				prop.put("MID-E-CLIENT_AUTORIZADOR", autorizaOff);
				prop.put("MID-E-CLIENT_INTERVALO_ENVIO_OFFLINE_MIN", intEnvOffMin);
				prop.put("MID-E-CLIENT_AGENT_PORTA", agentPorta);
				prop.put("MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG", intBckOffSeg);
				prop.put("MID-E-CLIENT_FABRICANTE_SAT", fabricanteSAT);
				prop.put("MID-E-CLIENT_PERMITE_AGENDAR_CANCELAMENTO", permiteAgendarCancelamento);
				prop.put("MID-E-CLIENT_TIMEOUT_ENVIO", "20");
				
				// An empty URL or application ID falls back to the general PDV parameters. The
				// variables themselves start as "", so with null params these fallbacks always
				// apply.
				if (urlMid.equals("")) {
					prop.put("MID-E-CLIENT_URL_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_URL_MID"));
				}

				if (applicationIdMid.equals("")) {
					prop.put("MID-E-CLIENT_APPLICATION_ID_MID",
							ParametrosGeraisPDV.getDescricao("PARAM_NFCE_APPLICATION_ID_MID"));
				}
				
				prop.put("MID-E-CLIENT_UTILIZA_MIGRACAO", "false");

				miniMidCore.init(prop);
				return miniMidCore;

			} catch (InstantiationException e1) {
				CSIDebug.println(e1);
				return null;
			} catch (Throwable e) {
				CSIDebug.println(e);
				e.printStackTrace();
			}

			return null;

		} catch (Exception e2) {
			e2.printStackTrace();
			return miniMidCore;
		}
	}


	/**
	 * Formata a data no padrão ISO 8601 (yyyy-mm-ddThh:mm:ss-hh:00), usando o fuso
	 * da loja ajustado pelo horário de verão.
	 */
	public static String toISO8601String(Data data) {
		String retorno = null;
		Loja loja = recuperarLoja();
		int gmt = AnalisadorDANFCeEcologica.gmt;
		
		// The store and its address must be non-null here. recuperarLoja returns null on failure,
		// and the call then throws NullPointerException.
		CSIDebug.println("AnalisadorDANFENFCeEcologica:toISO8601String:: loja.getEndereco().getUF()--> " + loja.getEndereco().getUF());
		CSIDebug.println("AnalisadorDANFENFCeEcologica:toISO8601String:: loja.getEndereco().getCidade()--> " + loja.getEndereco().getCidade());
		
		boolean isHorarioVerao = false;
		// If the printer reports a fiscal or non-local error, the check is treated as not daylight
		// saving and the standard offset is used.
		try {

			if (componente.getPerifericos()
					.getGerenciadorImpressora() instanceof GerenciadorImpressoraFiscalEmuladaPDV) {
				isHorarioVerao = ((GerenciadorImpressoraFiscalEmuladaPDV) componente.getPerifericos()
						.getGerenciadorImpressora()).verificaHorarioVerao();
			} else {
				isHorarioVerao = ((GerenciadorImpressoraFiscalPDV) componente.getPerifericos()
						.getGerenciadorImpressora()).estaEmHorarioVerao();
			}

		} catch (ExcecaoErroFiscal e) {
			CSIDebug.println(e);
		} catch (ExcecaoNaoLocal e2) {
			CSIDebug.println(e2);
		}

		String idTimezone = "";
		String timeZoneLoja = "";

		CSIDebug.println("AnalisadorDANFENFCeEcologica:toISO8601String:: toISO8601String() :: isHorarioVerao--> " + isHorarioVerao);

		// During daylight saving the offset magnitude drops by one, so a store at GMT 3 is written
		// as -02:00.
		if (isHorarioVerao)
			gmt = gmt - 1;

		// The offset is always written as negative and padded to two digits, for example 3 becomes
		// "GMT-03". Only west-of-Greenwich stores are representable.
		if (gmt < 10)
			timeZoneLoja = "GMT-0" + gmt;
		else
			timeZoneLoja = "GMT-" + gmt;

		CSIDebug.println("AnalisadorDANFENFCeEcologica:toISO8601String:: timeZoneLoja--> " + timeZoneLoja);

		int dia = data.getDia();
		int mes = data.getMes();
		int ano = data.getAno();
		Hora horaDia = data.getHora();
		int hora = horaDia.getHoras();
		int min = horaDia.getMinutos();
		int seg = horaDia.getSegundos();

		CSIDebug.println("Dados hora:: " + ano + "-" + mes + "-" + dia + "-" + hora + "-" + min + "-" + seg);

		// This keeps the text from the '-' onward, so "GMT-03" becomes "-03", and the ":00"
		// appended below completes "-03:00".
		idTimezone = timeZoneLoja.substring(timeZoneLoja.indexOf("-"));

		String diaFormatado = StringUtil.completeNumberZERO(dia, 2);
		String mesFormatado = StringUtil.completeNumberZERO(mes, 2);
		String horaFormatado = StringUtil.completeNumberZERO(hora, 2);
		String minFormatado = StringUtil.completeNumberZERO(min, 2);
		String segFormatado = StringUtil.completeNumberZERO(seg, 2);

		retorno = ano + "-" + mesFormatado + "-" + diaFormatado + "T" + horaFormatado + ":" + minFormatado + ":"
				+ segFormatado + idTimezone + ":00";

		CSIDebug.println("retorno:: " + retorno);

		return retorno;
	}

	/**
	 * This reads the store from the cache first and falls back to the registry, both inside one
	 * transaction. On any error it rolls back, ignoring rollback failures, and returns null.
	 */
	public static Loja recuperarLoja() {
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		CADBancoLojas banco = null;
		CadastroLoja cadastro = null;
		Loja loja = null;

		try {
			banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
			cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			banco.beginTransaction(6);
			loja = cadastro.buscaCache(new ChaveString(codigoLoja));
			
			if (loja == null) {
				loja = cadastro.busca(new ChaveString(codigoLoja));
			}
			banco.commitTransaction();

		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {

			}
			CSIDebug.println(e);
		}

		return loja;
	}

	/**
	 * Trace auxiliar da resposta da NFCe
	 * 
	 * @param resposta - resposta da NFCe
	 * @param operacao - operação exibida no cabeçalho do trace
	 */
	private static void imprimeTraceResposta(NFCeResponse resposta, String operacao) {
		try {

			CSIDebug.println("---------------------------INICIO RESPOSTA NFCe (" + operacao
					+ ")-----------------------------------");

			CSIDebug.println(
					"AnalisadorDANFCeEcologica::respostaPadraoNFCe::Acao::" + resposta.getAcao() + " - " + resposta.getDescAcao());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::ID::" + resposta.getID());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::CStat::" + resposta.getCodStatus());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::ChNFe::" + resposta.getChaveNFe());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::DhRecbto::" + resposta.getDhRetorno());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::NProt::" + resposta.getNumProtocolo());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::TpAmb::" + resposta.getTipoAmb().toString());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::XMotivo::" + resposta.getMotivo());
			CSIDebug.println("AnalisadorDANFCeEcologica::respostaPadraoNFCe::XUrlDanfe::" + resposta.getUrlDanfe());

			CSIDebug.println(
					"-----------------------------FIM RESPOSTA NFCe------------------------------------");

		} catch (Throwable e) {
			CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTraceResposta::" + e.getMessage());
		}
	}

	private void imprimeTrace(EnviaNFCeRequest dadosPDV, ItemNFCe[] lstItemNFCe, PagNFCe[] lstPagNFCe) {
		imprimeTraceDadosPDV(dadosPDV);
		imprimeTraceItemNFCe(lstItemNFCe);
		imprimeTracePagamentosNFCe(lstPagNFCe);
	}

	private PagNFCe[] obtemPagamentosNFCe() {
		Map pagamentos = getFormasPagamentos();
		// The array has one slot per map entry, and every entry fills exactly one slot, so seqPag
		// never overruns it.
		PagNFCe[] lstPagNFCe = new PagNFCe[pagamentos.size()];
		Iterator itPag = pagamentos.entrySet().iterator();
		CSIBigDecimal valorTroco = cmos.getTrocoRecebimento();
		boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		ArrayList colecaoFormasQueNaoDevolvem = null;

		if (existe) {
			String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			// The list is split on bare commas with no trimming, so a listed code with surrounding
			// spaces will never match a form code.
			colecaoFormasQueNaoDevolvem = new ArrayList(Arrays.asList(line.split(",")));
		}

		boolean jaSeparouTroco = false; // flag usada para definir se precisa
		// separar o troco
		boolean possuiDinheiro = false;
		boolean possuiPfin = false;

		Iterator iterator = pagamentos.keySet().iterator();

		while (iterator.hasNext()) {
			// StringTokenizer treats "#!#" as the set of characters '#' and '!', so any run of
			// them separates fields. Keys are read as form, an unused field, then the receipt
			// index. A key with fewer than three fields throws NoSuchElementException.
			StringTokenizer tokenizer = new StringTokenizer((String) iterator.next(), "#!#");
			String forma = tokenizer.nextElement().toString();

			// verifica se há algum pagamento em dinheiro
			if (forma.equals("1")) {
				possuiDinheiro = true;
				break;
			}
		}
		possuiPfin = (cmos.getGarantiasComplementares() != null && !cmos.getGarantiasComplementares().isEmpty());
		int seqPag = 0; // começa na posição 0

		while (itPag.hasNext()) {
			Map.Entry mapa = (Map.Entry) itPag.next();
			PagNFCe pag = new PagNFCe();

			String chave = (String) mapa.getKey();
			StringTokenizer tokenizer = new StringTokenizer(chave, "#!#");
			String forma = tokenizer.nextElement().toString();
			CSIBigDecimal valorPagamento = (CSIBigDecimal) mapa.getValue();
			CSIBigDecimal valorBruto = valorPagamento;
			// o segundo campo da chave não é usado
			tokenizer.nextElement().toString();
			String indice = tokenizer.nextElement().toString();

			if (forma.equals("1")) { // dinheiro
				pag.setTipoPgto(1);
				// sem pfin, o troco é descontado do primeiro dinheiro encontrado
				if (valorTroco != null && valorTroco.lesser(valorPagamento) && !jaSeparouTroco && !possuiPfin) {
					valorPagamento = valorPagamento.subtract(valorTroco);
					jaSeparouTroco = true;

				}

				// com pfin, o troco é somado ao valor bruto
				else if (valorTroco != null && valorTroco.lesser(valorPagamento) && !jaSeparouTroco && possuiPfin) {

					valorBruto = valorBruto.add(valorTroco);
					jaSeparouTroco = true;

				}
			} else if (forma.equals("2")) {

				// A form "2" or any other non-card form absorbs the change only when no cash
				// exists in the sale and its code is listed in FORMAS_QUE_NAO_DEVOLVEM_TROCO. When
				// that parameter is absent, the list is null and these forms never absorb change.
				if (valorTroco != null && valorTroco.lesser(valorPagamento)
						&& colecaoFormasQueNaoDevolvem != null
						&& colecaoFormasQueNaoDevolvem.contains(forma) && !jaSeparouTroco && !possuiDinheiro
						&& !possuiPfin) {
					valorPagamento = valorPagamento.subtract(valorTroco);
					jaSeparouTroco = true;

				}

				pag.setTipoPgto(2);
			} else if (forma.equals("11")) {
				// Form "11" is sent as payment type 3 and form "9" as type 4. Both carry card
				// details only when matching CTF responses are found.
				pag.setTipoPgto(3);
				CardPagNFCe[] arrayCardPagNfce = null;
				arrayCardPagNfce = getListaCardPagNfce(indice, "11");

				if (arrayCardPagNfce != null)
					pag.setListCardPagNFCe(arrayCardPagNfce);

			} else if (forma.equals("9")) {
				pag.setTipoPgto(4);
				CardPagNFCe[] arrayCardPagNfce = null;
				arrayCardPagNfce = getListaCardPagNfce(indice, "9");

				if (arrayCardPagNfce != null)
					pag.setListCardPagNFCe(arrayCardPagNfce);

			} else { // demais formas
				if (valorTroco != null && valorTroco.lesser(valorPagamento)
						&& colecaoFormasQueNaoDevolvem != null
						&& colecaoFormasQueNaoDevolvem.contains(forma) && !jaSeparouTroco && !possuiDinheiro
						&& !possuiPfin) {
					valorPagamento = valorPagamento.subtract(valorTroco);
					jaSeparouTroco = true;

				}

				// Any form not handled above is reported as type 99.
				pag.setTipoPgto(99);

			}

			// The conversion goes through double, so the BigDecimal holds the binary approximation
			// of the amount, for example 0.1 becomes 0.1000000000000000055..., and not the exact
			// decimal.
			pag.setValPgto(new BigDecimal(valorPagamento.doubleValue()));
			pag.setValPgtoBruto(new BigDecimal(valorBruto.doubleValue()));
			lstPagNFCe[seqPag++] = pag;

		}

		return lstPagNFCe;
	}

	/**
	 * This collects a card entry for each CTF response whose operation code equals the form and
	 * whose receipt code, converted to text, equals the index. It returns null, not an empty
	 * array, when nothing matches or when an exception occurs, so callers leave the card list
	 * unset.
	 */
	private CardPagNFCe[] getListaCardPagNfce(String indice, String forma) {
		CardPagNFCe[] arrayCardPagNfce = null;
		List<CardPagNFCe> list = new ArrayList<CardPagNFCe>();
		RespostaCTFCMOS respostaCTFCMOS = null;
		Enumeration respostasCTF = null;
		CardPagNFCe cardPAG;

		try {

			respostasCTF = cmos.getRespostasCTF();
			cardPAG = new CardPagNFCe();

			/*
			 * Reúne os cartões de todas as respostas CTF que correspondem à forma e ao
			 * índice informados
			 */
			while (respostasCTF.hasMoreElements()) {
				respostaCTFCMOS = (RespostaCTFCMOS) respostasCTF.nextElement();
				// These trace lines dereference the response before the null and type checks
				// below, so a null or non-extensible response throws here and ends the scan
				// through the catch.
				CSIDebug.println("AnalisadorDANFCeEcologica::getListaCardPagNfce::((RespostaCTFExtensivel)respostaCTFCMOS.getRespostaCTF()).getCodigoOperacao()::"
						+ ((RespostaCTFExtensivel) respostaCTFCMOS.getRespostaCTF()).getCodigoOperacao());
				CSIDebug.println("AnalisadorDANFCeEcologica::getListaCardPagNfce::respostaCTFCMOS.getCodigoRecebimento()::"
						+ respostaCTFCMOS.getCodigoRecebimento());
				CSIDebug.println("AnalisadorDANFCeEcologica::getListaCardPagNfce::indice::" + indice);

				if (respostaCTFCMOS != null && respostaCTFCMOS.getRespostaCTF() != null
						&& respostaCTFCMOS.getRespostaCTF() instanceof RespostaCTFExtensivel
						&& ((RespostaCTFExtensivel) respostaCTFCMOS.getRespostaCTF()).getCodigoOperacao() != null
						&& ((RespostaCTFExtensivel) respostaCTFCMOS.getRespostaCTF()).getCodigoOperacao()
								.equals(forma)
						&& indice.equals(respostaCTFCMOS.getCodigoRecebimento() + "")) {

					cardPAG = retornaCardPagNfce(respostaCTFCMOS.getRespostaCTF().getAutorizadora().getCodigo(),
							respostaCTFCMOS.getRespostaCTF().getNsuCTF());
					CSIDebug.println("AnalisadorDANFCeEcologica::getListaCardPagNfce::cardPAG::" + cardPAG);

					if (cardPAG != null) {
						list.add(cardPAG);
					}
				}

			}
			if (list != null && !list.isEmpty())
				arrayCardPagNfce = list.toArray(new CardPagNFCe[list.size()]);

		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return arrayCardPagNfce;
	}


}
