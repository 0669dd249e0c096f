package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.UtilCriptografia;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import com.belrelia.mid_e_client.entities.response.SATResponseConsultarStatusOperacional;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class AnalisadorDANFCeEcologica {

	private static Componente componente;
	private static GerenciadorCMOS cmos;
	private static TransacaoVenda transacao;
	private static long numeroNFCe = -1;
	private static EnviaNFCeRequest dadosPDV = null;

	/**
	 * Adds the discount of every registered item in the transaction whose status is not
	 * "cancelada". Returns zero when there are no items.
	 */
	private static CSIBigDecimal getTotalDesconto(){
		Enumeration en = transacao.getConjuntoEventoTransacoes().elementos();
		CSIBigDecimal desconto = CSIBigDecimal.ZERO;
		while(en.hasMoreElements()){
			EventoTransacao ev = (EventoTransacao)en.nextElement();
			if(ev instanceof ItemRegistrado){
				// Every ItemRegistrado is cast to ItemLido here, so the status check depends on
				// that class relationship.
				if(!((ItemLido) ev).getStatus().equals("cancelada")){
					desconto  = desconto.add(((ItemRegistrado) ev).getItem().getDesconto());
				}
			}
		}
		return desconto;
	}
	/**
	 * Builds the DANFE data from the authorizer response, the store configuration, and the static
	 * transaction and CMOS state. transacao, dadosPDV and numeroNFCe must be set before the call.
	 */
	private static DadosDANFENFCeEcologica montaDANFE(GerenciadorCMOS cmos, NFCeResponse respostaNFCe, Componente componente, boolean atualizaNumeroNFCE) {
		DadosDANFENFCeEcologica danfe = new DadosDANFENFCeEcologica();

		danfe.setAcaoMIDeClient(respostaNFCe.getAcao());
		danfe.setRazaoSocialEmpresa(removeCaracteresEspeciais(componente.getConfiguracao().getLoja().getNomeFantasia()));

		danfe.setCnpj(componente.getConfiguracao().getLoja().getCGC().getChaveString());

		danfe.setIe(componente.getConfiguracao().getLoja().getInscricaoEstadual());

		if(atualizaNumeroNFCE) {
			String numeroNotaAutorizada = ""+cmos.getNumeroNFCe();
			if(respostaNFCe.getAcao() == 8) {
				numeroNotaAutorizada = "" + respostaNFCe.getNumeroNotaAutorizada();
			}
			danfe.setNumero(numeroNotaAutorizada);
		} else {

			danfe.setNumero(cmos.getNumeroNFCe() + "");

		}
		// Whatever lines 73-81 set as the number is overwritten here: the printed number is the
		// static numeroNFCe, which stays -1 until something assigns it, unless the SAT code is
		// "06000", in which case the number comes from the response.
		String numeroNotaAutorizada = "" + numeroNFCe;
		if(respostaNFCe.getCodSat() != null && respostaNFCe.getCodSat().equals("06000")){
			numeroNotaAutorizada = ""+respostaNFCe.getNumeroNotaAutorizada();
		}
		danfe.setNumero(numeroNotaAutorizada);
		danfe.setSerie(componente.getConfiguracao().getNumeroComponente());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date dataRetorno = new Date();
		try {

			// Only when the response carries a return time and dadosPDV holds an emission time is
			// the date taken from dadosPDV; otherwise the current time is kept. The text is cut at
			// its last '-', dropping a trailing offset such as "-03:00", so
			// "2020-01-02T10:11:12-03:00" parses as "2020-01-02T10:11:12". A parse failure keeps
			// the current time.
			if (respostaNFCe.getDhRetorno() != null && dadosPDV != null && dadosPDV.getDhEmissao() != null) {
				// If the emission time has no '-', lastIndexOf returns -1 and substring throws
				// StringIndexOutOfBoundsException, which the ParseException handler does not
				// catch.
				dataRetorno = formatter.parse(dadosPDV.getDhEmissao().substring(0, dadosPDV.getDhEmissao().lastIndexOf("-")));
			}
		} catch (ParseException e) {

		}


		danfe.setData(new Data(dataRetorno.getTime()));

		danfe.setDataEvento(respostaNFCe.getDhRetorno());

		danfe.setUrlQRCode(respostaNFCe.getUrlDanfe());

		danfe.setSerieSat(respostaNFCe.getSerieSAT());

		danfe.setCodSat(respostaNFCe.getCodSat());

		danfe.setMsgSat(respostaNFCe.getMsgSat());

		danfe.setDadosImpressao(respostaNFCe.getDadosImp());
		danfe.setXmlCompactado(respostaNFCe.getXmlCompactado());

		String chaveNFCe = respostaNFCe.getChaveNFe();
		// The key is stored without its three-letter "NFe" or "CFe" prefix, so "NFe123..." becomes
		// "123...". Other keys pass through unchanged.
		if(chaveNFCe != null && (chaveNFCe.startsWith("NFe") || chaveNFCe.startsWith("CFe"))){
			chaveNFCe = chaveNFCe.substring(3, chaveNFCe.length());
		}
		danfe.setChave(chaveNFCe);

		// Buyer identification from the fiscal note takes precedence over the transaction's
		// customer. The customer data is used only when no note exists and the customer has a
		// code.
		NotaFiscalEletronica notaFiscalEletronica = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getNotaFiscalEletronica();

		if(notaFiscalEletronica != null){
			danfe.setCpfCnpj(notaFiscalEletronica.getCpfCgcFisco());
			danfe.setConsumidor(notaFiscalEletronica.getNomeFisco());
			Endereco endereco = new Endereco();
			try {
				endereco.setLogradouro("", notaFiscalEletronica.getEnderecoFisco());
			} catch (ExcecaoCEPLogradouroInvalido e) {
				e.printStackTrace();
			}
			danfe.setEndereco(endereco);

		}else{
			if(transacao != null && transacao.getClienteTransacao() != null && transacao.getClienteTransacao().getCodigoPessoa() != null){
				danfe.setCpfCnpj(transacao.getClienteTransacao().getCodigoPessoa().getChaveString());
				danfe.setConsumidor(transacao.getClienteTransacao().getNome());
				danfe.setEndereco(transacao.getClienteTransacao().getEndereco());
			}
		}
		danfe.setQuantidadeItem(getQuantidadeItensVendidosTotal());


		danfe.setDesconto(getTotalDesconto());

		danfe.setValorTotal(getTotalCupom());

		danfe.setColecaoFormaPagamento(getFormasPagamentos());

		danfe.setStatus(removeCaracteresEspeciais(respostaNFCe.getCodStatus()));

		danfe.setMotivo(removeCaracteresEspeciais(respostaNFCe.getMotivo()));
		danfe.setMotivoOriginal(removeCaracteresEspeciais(respostaNFCe.getMotivoOriginal()));
		CSIDebug.println("AnalisadorDANFCeEcologica:montaDANFE:: --> respostaNFCe.getMotivoOriginal() :: " + respostaNFCe.getMotivoOriginal());

		danfe.setProtocoloAutorizacao(respostaNFCe.getNumProtocolo());
		CSIDebug.println("AnalisadorDANFCeEcologica:montaDANFE:: --> respostaNFCe.getCodStatus()" + respostaNFCe.getCodStatus());
		// Action 2 marks both the DANFE and the CMOS as contingency, and any other action clears
		// the CMOS flag. This keeps the stored flag matching the last response. Failures to store
		// it are ignored.
		if(respostaNFCe.getAcao() == 2){
			CSIDebug.println("MicObtemDANFENFCeEcologica:montaDANFE:: entramos ");
			danfe.setContigencia(true);
			try {
				cmos.setIsContigencia(true);
			} catch (ExcecaoNaoLocal e) {
			}
		}else{
			try {
				cmos.setIsContigencia(false);
			} catch (ExcecaoNaoLocal e) {			}
		}

		// The printed URL keeps only the part before the first '?', while the QR code keeps the
		// full URL.
		if(respostaNFCe.getUrlDanfe() != null) {
			if(respostaNFCe.getUrlDanfe().indexOf("?") > -1){
				danfe.setUrl(respostaNFCe.getUrlDanfe().substring(0, respostaNFCe.getUrlDanfe().indexOf("?")));
			}else{
				danfe.setUrl(respostaNFCe.getUrlDanfe());
			}
		}
		danfe.setDadosImpressao(respostaNFCe.getDadosImp());
		return danfe;
	}

	/**
	 * Builds a map from "idForma#!#code#!#idRecebimento" to the amount paid. Rows that share a key
	 * are summed. With no apportioned payments, the whole fiscal total is reported as a single
	 * cash entry under "1#!#DINHEIRO#!#1".
	 */
	public static Map getFormasPagamentos(){


		Map mapa = new HashMap();


		CSIBigDecimal valorTotal = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getValorTotal();

		CSIBigDecimal valorTotalNaoFiscal = ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getTotalNaoFiscal();
		CSIBigDecimal valorTotalFiscal = valorTotal.subtract(valorTotalNaoFiscal);
		CSIBigDecimal valorDesconto = cmos.getDescontoVenda();

		CSIBigDecimal valorPago = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTroco = CSIBigDecimal.ZERO;
		String formaDinheiro = null;
		String ultimaFormaNaoDevolveTroco = null;

		String[] linha = null;

		if(valorDesconto != null){
			// The sale discount reduces both totals. A null discount leaves them unchanged.
			valorTotalFiscal = valorTotalFiscal.subtract(valorDesconto);
			valorTotal = valorTotal.subtract(valorDesconto);
		}

		boolean existe = com.fensaro.info.constantes.ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		if(existe){
			// FORMAS_QUE_NAO_DEVOLVEM_TROCO is a comma-separated list of form ids, and each entry
			// is trimmed before it is compared.
			String line = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			linha = line.split(",");
		}

		if(cmos.getPagamentosRateadosEmulador() != null && cmos.getPagamentosRateadosEmulador().size() > 0 ){
			for(int i=0; i<cmos.getPagamentosRateadosEmulador().size(); i++){
				EmuladorMeioPagamento pagamento = (EmuladorMeioPagamento)cmos.getPagamentosRateadosEmulador().get(i);
				String forma = pagamento.getCodigoMeioPagamento();
				String idForma = pagamento.getIdFormaRecebimento();
				String idRecebimento = pagamento.getIdRecebimento();

				String chave = idForma + "#!#"+ forma + "#!#" + idRecebimento;
				boolean formaNaoDevolveTroco = false;
				if(linha != null && linha.length > 0){
					for(int j=0; j<linha.length; j++){
						if(linha[j].trim().equals(idForma)){
							formaNaoDevolveTroco = true;
							break;
						}
					}
				}
				if(formaNaoDevolveTroco){
					ultimaFormaNaoDevolveTroco = chave;
				}
				// Id "1" identifies the cash form.
				if(idForma.equalsIgnoreCase("1")){
					formaDinheiro = chave;
				}
				CSIBigDecimal valor = pagamento.getValorPagamento();
				CSIBigDecimal valorAux = CSIBigDecimal.ZERO;
				if(mapa.get(chave) != null){
					valorAux = (CSIBigDecimal) mapa.get(chave);
				}

				valorPago = valorPago.add(valor);
				mapa.put(chave, valor.add(valorAux));
			}
		}else{
			String chave = "1#!#DINHEIRO#!#1";
			CSIBigDecimal valor = valorTotal;


			// The non-fiscal total is subtracted from the discounted total, so with total 100,
			// discount 10 and non-fiscal 20, the entry is 70.
			valor = valor.subtract(((GerenciadorCMOS)componente.getPerifericos().getCmos()).getTotalNaoFiscal());
			mapa.put(chave, valor);


		}



		return mapa;
	}

	/**
	 * Asks the operator whether to retry sending. Only the ENTRA key returns true. Any other key,
	 * or a failed read, clears the contingency emission flag and returns false. VOLTA also queues
	 * a cancellation on the emulated printer.
	 */
	public boolean solicitaAutorizacaoReenvio(ControladorPerifericos control){
		EventoDispositivoEntrada evento = null;
		String mensagem = MensagensPDV.getDescricao("MSG_ERRO_TENTAR_NOVAMENTE_DANFE");
		// A SAT authorizer gets its own retry message.
		if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat")){
			mensagem = MensagensPDV.getDescricao("MSG_ERRO_TENTAR_NOVAMENTE_DANFE_SAT");
		}
		try{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(mensagem, "", new String []{"VOLTA", "ENTRA"});
			evento = control.leDados(new long[]{1});
		}
		catch (ExcecaoNaoLocal es){			}

		if (evento instanceof EventoTeclado){
			EventoTeclado ev = (EventoTeclado) evento;
			if (ev.getTeclaFinalizadora().equals("ENTRA")){
				return true;
			} else {
				if (control.getGerenciadorImpressora() instanceof GerenciadorImpressoraFiscalEmuladaPDV){
					((GerenciadorImpressoraFiscalEmuladaPDV)control.getGerenciadorImpressora()).insereEventoCancelamentoFila();
				}
			}
		}
		try {
			cmos.setEmiteNFCeEmContingencia("false");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Removes accents, then replaces the remaining special characters with spaces. Null is
	 * returned as null.
	 */
	private static String removeCaracteresEspeciais(String s){
		String retorno = s;
		if(retorno != null){
			retorno = StringUtil.removeAcentuacao(retorno);
			retorno = StringUtil.eliminaCaracteresEspeciais2(retorno, ' ');
		}
		return retorno;
	}
	private void trace(String msg){
		if (msg != null){
			CSIDebug.println("AnalisadorDANFCeEcologica :: " + msg);
		}
	}

	/**
	 * Returns a one-line list made of the prefix and the decrypted MD5 code with the order number
	 * appended. The list is empty when identification data is missing or decryption fails.
	 */
	public ArrayList imprimeAutenticacaoMD5 (String pedido) {
		ArrayList linhasPromocionais = new ArrayList();

		DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
		if(dadosIdentPAFECF != null){
			String md5Cript  =  dadosIdentPAFECF.getCodAutenticacaoMD5();
			try {
				String md5       = UtilCriptografia.decriptografar(md5Cript);
				if (pedido != null && pedido.length() > 0){
					// An empty or null order number adds nothing to the code.
					md5       += pedido;
					CSIDebug.println ("MicFinalizacaoCupomVenda :: linha MD5 :: " + md5);
				}

				String sufixo ;
				if(MensagensPDV.existeConstante("MSG_MD5_PAF_ECF")){
					sufixo = MensagensPDV.getDescricao("MSG_MD5_PAF_ECF");
				} else {
					sufixo = "MD-5:";
				}

				linhasPromocionais.add(sufixo+md5);
			} catch (Exception e) {
				CSIDebug.println ("MicFinalizacaoCupomVenda :: erro ao decriptografar a chave RSA");
			}
		} else{
			CSIDebug.println("MicFinalizacaoCupomVenda :: cmos.getDadosIdentPAFECF() retornou nulo!");
		}
		return linhasPromocionais;
	}

	/**
	 * Returns the operational status either as text or through the printer report. Any failure is
	 * turned into an error message.
	 */
	public String consultarStatusOperacional (boolean imprimeRelatorio, GerenciadorImpressoraFiscalEmuladaPDV imp) {
		try {
			SATResponseConsultarStatusOperacional retorno = obtemMiniMIDCore(componente).consultarStatusOperacional();
			if(!imprimeRelatorio) {
				return montaTextoStatusOperacional(retorno);
			}

			return imprimeStatusOperacional(retorno, imp);
		} catch(Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: consultarStatusOperacional() -> " + e.toString());
			return "Erro ao consultar o Status Operacional.";
		}
	}


	public String atualizarSoftwareSAT () {
		try {

			return obtemMiniMIDCore(componente).atualizarSoftwareSAT().getMensagem();
		} catch(Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: atualizarSoftwareSAT() -> erro atualizar software SAT");
			return "Erro ao atualizar o Software SAT.";
		}
	}

	public String consultarSAT () {
		try {
			// consultarSAT is called twice, once for each message, so the two lines may come from
			// separate queries.
			return obtemMiniMIDCore(componente).consultarSAT().getMensagem() + "\n" + obtemMiniMIDCore(componente).consultarSAT().getMensagemSefaz();
		} catch(Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: consultarSAT() -> erro ao consultar SAT");
			return "Erro ao Consultar SAT.";
		}
	}

	public String extrairLogs () {
		try {
			// The log directory comes from the NFC-e parameters, or from the general parameter
			// when there are none. If reading either fails, the fixed /p2k/bin path is used.
			ParametrosNFCE param = cmos.getParametrosNFCe();
			String path;
			try {
				if(param == null) {
					path = ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DIRETORIO_LOG") + File.separator + "mid-e-client-core.log";
				} else {
					path = param.getDiretorioLogNFCE() + File.separator + "mid-e-client-core.log";
				}
			} catch(Exception e) {
				path = File.separator
						+ "p2k" + File.separator
						+ "bin" + File.separator
						+ "mid-e-client-core.log";
			}

			// The working directory is always prepended, even to the fixed absolute fallback.
			path = System.getProperty("user.dir") + File.separator + path;

			// "15000" e o codigo de retorno do SAT para extracao de logs bem-sucedida
			if(obtemMiniMIDCore(componente).extrairLogs().getEeeee().equals("15000")) {
				return "Transferencia dos logs efetuada com sucesso.\n" + path;
			} else {
				return "Ocorreu um erro ao tentar extrair os logs.";
			}

		} catch(Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: extrairLogs() -> erro ao extrair logs do SAT");
			return "Erro ao Extrair os logs.";
		}
	}
}
