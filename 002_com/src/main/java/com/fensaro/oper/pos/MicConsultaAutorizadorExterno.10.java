/*
 * Builds the fixed-width text messages this point of sale exchanges with an external authorizer,
 * and reads the length-prefixed replies it gets back. montaCabecalho concatenates the header
 * fields in a fixed order. It picks the message version through getVersaoMensagem and the channel
 * from the request code and the CMOS operation type. As a side effect it stores the store code,
 * terminal number and numeric request code in fields and passes the header to setEfetivacaoOff.
 * The criaMensagemCampanha overloads build the campaign segment from ObjetoCampanha entries. A
 * comparator sorts order items by their sequential number.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

public class MicConsultaAutorizadorExterno extends MicVendaProduto {

	/**
	 * Both fields are overwritten by each montaCabecalho call: loja holds the 4-character store
	 * code and pdv the 3-character terminal number.
	 */
	private String pdv, loja;

	/**
	 * Holds the numeric value of the last header's request code, for example 35 for "035".
	 */
	private int numTrans;

	/**
	 * Defaults to "0002" and changes only through its setter; montaCabecalho does not read it and
	 * takes its version from getVersaoMensagem.
	 */
	private String versaoMensagemAutorizador = "0002";

	/**
	 * The campaign request codes that criaMensagemCampanha compares against
	 * ObjetoCampanha.getCodigoRequisicao to decide which campaigns go into the message.
	 */
	protected static String COD_MENSAGEM_UTILIZACAO_CAMPANHA = "076";

	protected static String COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA = "091";

	public static String COD_USO_CUPOM_CAMPANHA = "093";
	
	protected static String COD_EFETIVA_USO_CUPOM_CAMPANHA = "094";
	
	protected static String COD_REATIVA_USO_CUPOM_CAMPANHA = "095";

	/**
	 * Fields are appended with no separators, so their order and widths form the layout. With
	 * every field at its nominal width the header is 80 characters:
	 * 4+4+4+3+2+2+3+6+14+5+5+2+2+1+9+14. The tipoDeMensagem value is appended without padding, so
	 * a longer value shifts every later field.
	 */
	protected StringBuffer montaCabecalho(Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador, String dataAutorizador)
	{
		ControladorPerifericos control = componente.getPerifericos();
		// The CMOS manager is read before any null check on componente, so componente must not be
		// null here.
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		String resposta = new String();
		StringBuffer sb = new StringBuffer();

		String versaoCabecalho = "0001";
		sb.append(versaoCabecalho);

		// versão das mensagens conforme o código da solicitação
		String versaoMensagens = getVersaoMensagem(tipoConsulta);
		sb.append(versaoMensagens);

		loja = "0000"; // default
		if(componente != null)
		{
			loja = componente.getConfiguracao().getLoja().getCodigo();
			// Pads the store code to 4 characters with '0'.
			loja = StringUtil.completaString(loja, 4, '0', true);
		}
		sb.append(loja);

		pdv = "000"; // default
		if(componente != null)
		{
			// Keeps only the last three characters of longer numbers, so "12345" becomes "345". A
			// two-character number such as "12" skips this step and is padded to 3 characters with
			// '0' when appended.
			pdv = componente.getConfiguracao().getNumeroComponente();
			// envia sempre os ultimos 3 digitos do numero do componente
			if (pdv.length() > 2)
				pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
		}
		sb.append(StringUtil.completaString(pdv, 3, '0', true));

		String canal = "01";
		// The channel becomes "04" for request "036" in every case. It also becomes "04" for "011"
		// under CREDITO_PESSOAL, and for "13" or "003" under ESTORNO_CREDITO_PESSOAL. Every other
		// case sends "01". The "13" test compares the raw two-character argument, before padding.
		if (tipoConsulta != null && 
				(tipoConsulta.equals("036") || 
					(tipoConsulta.equals("011") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
					(tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ||
					(tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) 
				
				))
		{
			canal = "04";
		}
		sb.append(canal);

		// tipo da mensagem
		String tipoMsg = "00"; // default = 00;
		if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase(""))
		{
			tipoMsg = tipoDeMensagem;
		}
		sb.append(tipoMsg);

		// código da solicitação/transação
		String codSolicitacao = "035"; // Default					
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
			// Pads the request code to three characters, so "35" becomes "035". The parseInt that
			// follows throws NumberFormatException if the code is not numeric.
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		sb.append(codSolicitacao);

		// guarda o código da transação
		numTrans = Integer.parseInt(codSolicitacao);

		// NSU do PDV
		String seqPDV="000000";
		
		// Any exception from getNsuPdv is swallowed and the sequence keeps "000000". It is then
		// padded to 6 characters with '0'.
		try {
			seqPDV = getNsuPdv(componente, tipoConsulta, nsuAutorizador, dataAutorizador, cmos, tipoMsg);
		}catch(Exception e){}
		
		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
		
		sb.append(seqPDV);

		// yyyymmddhhmmss
		Data data = new Data();
		Hora hora = new Hora();
		// The year is appended unpadded and the other parts are padded to two digits, so a
		// four-digit year yields the 14-digit yyyymmddhhmmss stamp.
		String anoString = data.getAno() + "";
		String mesString =  StringUtil.completaString(data.getMes() + "", 2, '0', true);
		String diaString =  StringUtil.completaString(data.getDia() + "", 2, '0', true);
		String horaString =  StringUtil.completaString(hora.getHoras() + "", 2, '0', true);
		String minuString =  StringUtil.completaString(hora.getMinutos() + "", 2, '0', true);
		String seguString =  StringUtil.completaString(hora.getSegundos() + "", 2, '0', true);
		sb.append(anoString + mesString + diaString + horaString + minuString + seguString);

		// tempo de resposta
		String tempoResposta = "00000";
		sb.append(tempoResposta);

		// tempo de resposta do PDV
		String tempoRespostaPDV = "00000";
		sb.append(tempoRespostaPDV);

		// resultado do concentrador
		String resultadoConcentrador = "00";
		sb.append(resultadoConcentrador);

		// resultado da requisição 00
		String resultadoReq = "00";
		sb.append(resultadoReq);

		// ação do PDV
		String acaoPDV = "0";
		sb.append(acaoPDV);

		String autorizacao = "000000000";
		// A non-empty authorizer NSU is padded to 9 characters with '0'; otherwise nine zeros are
		// sent.
		if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase(""))
		{
			autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0', true);
		}
		sb.append(autorizacao);

		String dataHoraAutorizador = "00000000000000";
		// The 14-character authorizer date and time is padded with '0' when dataAutorizador is
		// non-null.
		if (dataAutorizador != null && !dataHoraAutorizador.equalsIgnoreCase(""))
		{
			dataHoraAutorizador = StringUtil.completaString(dataAutorizador, 14, '0', true);
		}
		sb.append(dataHoraAutorizador);

		resposta = sb.toString();

		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta);

		// The header plus a trailing "0" and the size argument are handed to
		// formatarStringEfetivacaoOff, and the result is stored through setEfetivacaoOff.
		setEfetivacaoOff(formatarStringEfetivacaoOff(resposta + "0", tamanho));

		return sb;
	}

	/**
	 * Answers true only when both the authorizer NSU and date are non-empty and the request code
	 * is one of the six listed in ehMensagemDesfazimento.
	 */
	private boolean isMensagensDesfazimento(String nsuAutorizador, String dataAutorizador, String codigoSolicitacao)
	{
		return (nsuAutorizador != null &&
			   !nsuAutorizador.equalsIgnoreCase("") &&
				dataAutorizador != null &&
			   !dataAutorizador.equalsIgnoreCase("") &&
	            ehMensagemDesfazimento(codigoSolicitacao));
	}

	/**
	 * Matches the code exactly as a string, so "15" does not match "015". A null code throws
	 * NullPointerException.
	 */
	private boolean ehMensagemDesfazimento(String codigoSolicitacao)
	{
		return codigoSolicitacao.equals("015") ||
			   codigoSolicitacao.equals("016") ||
			   codigoSolicitacao.equals("017") ||
			   codigoSolicitacao.equals("018") ||
			   codigoSolicitacao.equals("065") ||
			   codigoSolicitacao.equals("068");

	}

	public String getVersaoMensagemAutorizador() {
		return versaoMensagemAutorizador;
	}
	public void setVersaoMensagemAutorizador(String versaoMensagemAutorizador) {
		this.versaoMensagemAutorizador = versaoMensagemAutorizador;
	}

	/**
	 * Collects only non-cancelled campaigns whose getClienteCartaoPernamb is exactly "S" and whose
	 * request code is 076, 091 or 093. Since isCampanhaUsoCupom covers every 093, the folder flag
	 * adds nothing in this overload. The result is 14+19 card digits, a 2-digit count, then 12
	 * characters per distinct campaign. Two distinct campaigns therefore give 35+24=59 characters.
	 * An empty string is returned when none qualify.
	 */
	protected String criaMensagemCampanha(Vector campanhasUtilizada)
	{
	    boolean isPrimeiraIteracao = true;
		String parteInicial = "";
		String parteFinal = "";
		int qtd = 0;
		ArrayList colecaoCampanhasJaUtilizadas = new ArrayList();

	    for (int i = 0; i < campanhasUtilizada.size(); i++) {
			ObjetoCampanha objetoCampanha = (ObjetoCampanha) campanhasUtilizada.get(i);

			String codigoRequisicao = objetoCampanha.getCodigoRequisicao();
			CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: Codigo Requisicao :: " + codigoRequisicao);
			boolean isCampanhaFolder = false;
			boolean isCampanhaMarketing = false;
			boolean isCampanhaEmissaoCupom = false;
			boolean isCampanhaUsoCupom = false;
			if (codigoRequisicao != null)
			{
				isCampanhaMarketing = codigoRequisicao.equals(COD_MENSAGEM_UTILIZACAO_CAMPANHA);
				CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: isCampanhaFolder :: " + isCampanhaMarketing);
				isCampanhaEmissaoCupom = codigoRequisicao.equals(COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA);
				CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: objetoCampanha.isCupomCampanha() :: " + isCampanhaEmissaoCupom);
				isCampanhaUsoCupom = codigoRequisicao.equals(COD_USO_CUPOM_CAMPANHA);
				CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: isCampanhaUsoCupom :: " + isCampanhaUsoCupom);
				isCampanhaFolder = codigoRequisicao.equals(COD_USO_CUPOM_CAMPANHA) && 
				!objetoCampanha.isCupomCampanha();
			}
			
			// somente campanhas de cliente com cartao
			if (objetoCampanha.getClienteCartaoPernamb() != null
					&& objetoCampanha.getClienteCartaoPernamb().equals("S")
					&& !objetoCampanha.isCancelado()
					&&
					(isCampanhaMarketing || isCampanhaFolder || isCampanhaEmissaoCupom || isCampanhaUsoCupom)
					)
			{
							
				// monta a mensagem no formato (14 caracteres da Private|19
				// caracteres do Bandeirado|2 caracteres informando a quantidade
				// de
				// campanhas associadas
				// |10 caracteres do codigo da campanha 1|2 caracteres do tipo da
				// campanha 1|...|10 caracteres do codigo da campanha N|2 caracteres
				// do tipo da campanha N)

				// levo so uma vez esses dados
				if (isPrimeiraIteracao)
				{
					// The card codes come from the first qualifying campaign only; null codes
					// become "0" before zero-padding to 14 and 19.
					String codigoCartaoPrivate = objetoCampanha.getCodigoCartaoPrivate();
					if (codigoCartaoPrivate == null) codigoCartaoPrivate = "0";
					String codigoCartaoBandeirado = objetoCampanha.getCodigoCartaoBandeirado();
					if (codigoCartaoBandeirado == null) codigoCartaoBandeirado = "0";
			
					parteInicial = StringUtil.completeStringZERO(codigoCartaoPrivate, 14) + StringUtil.completeStringZERO(codigoCartaoBandeirado, 19);
					isPrimeiraIteracao = false;
				}

				// The key is the campaign code concatenated with its type, so a campaign repeated
				// in the vector is written and counted once.
				if (!colecaoCampanhasJaUtilizadas.contains(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha()))
				{

					parteFinal = parteFinal + StringUtil.completeStringCHAR(objetoCampanha.getCodigoCampanha(), 10) + StringUtil.completeStringZERO(objetoCampanha.getTipoCampanha() + "", 2);

					colecaoCampanhasJaUtilizadas.add(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha());
					qtd++;

				}
			}

		}

		if (qtd > 0)
		{
			String meio = StringUtil.completeStringZERO(qtd + "", 2);
			return parteInicial + meio + parteFinal;
		}
		else
		{
			return "";
		}

	}

	/**
	 * Unlike the other overload, this one trims the "S" flag and ignores its case. It accepts 093
	 * only when the campaign is not a coupon campaign. It also appends tipoOp in decimal after the
	 * campaign list, so tipoOp 2 adds "2".
	 */
	protected String criaMensagemCampanha(Vector campanhasUtilizada, int tipoOp)
	{
	    boolean isPrimeiraIteracao = true;
		String parteInicial = "";
		String parteFinal = "";
		int qtd = 0;
		ArrayList colecaoCampanhasJaUtilizadas = new ArrayList();

	    for (int i = 0; i < campanhasUtilizada.size(); i++) {
			ObjetoCampanha objetoCampanha = (ObjetoCampanha) campanhasUtilizada.get(i);
			
			// somente campanhas de cliente com cartao
			if (objetoCampanha.getClienteCartaoPernamb() == null
					|| !objetoCampanha.getClienteCartaoPernamb().trim().equalsIgnoreCase("S"))
			{
				continue;
			}

			String codigoRequisicao = objetoCampanha.getCodigoRequisicao();
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: Codigo Requisicao :: " + codigoRequisicao);
			
			boolean isCampanhaFolder = false;
			boolean isCampanhaMarketing = false;
			boolean isCampanhaEmissaoCupom = false;
				
			if (codigoRequisicao != null){
				isCampanhaMarketing = codigoRequisicao.equals(COD_MENSAGEM_UTILIZACAO_CAMPANHA);
				isCampanhaEmissaoCupom = codigoRequisicao.equals(COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA);
				isCampanhaFolder = codigoRequisicao.equals(COD_USO_CUPOM_CAMPANHA) && 
				!objetoCampanha.isCupomCampanha();
			}
			
			if (!objetoCampanha.isCancelado()
					&&
					(isCampanhaMarketing || isCampanhaFolder || isCampanhaEmissaoCupom))
			{
				// monta a mensagem no formato (14 caracteres da Private|19
				// caracteres do Bandeirado|2 caracteres informando a quantidade
				// de
				// campanhas associadas
				// |10 caracteres do codigo da campanha 1|2 caracteres do tipo da
				// campanha 1|...|10 caracteres do codigo da campanha N|2 caracteres
				// do tipo da campanha N)

				// levo so uma vez esses dados
				if (isPrimeiraIteracao)
				{
					String codigoCartaoPrivate = objetoCampanha.getCodigoCartaoPrivate();
					if (codigoCartaoPrivate == null) codigoCartaoPrivate = "0";
					String codigoCartaoBandeirado = objetoCampanha.getCodigoCartaoBandeirado();
					if (codigoCartaoBandeirado == null) codigoCartaoBandeirado = "0";
			
					parteInicial = StringUtil.completeStringZERO(codigoCartaoPrivate, 14) + StringUtil.completeStringZERO(codigoCartaoBandeirado, 19);
					isPrimeiraIteracao = false;
				}

				if (!colecaoCampanhasJaUtilizadas.contains(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha()))
				{

					parteFinal = parteFinal + StringUtil.completeStringCHAR(objetoCampanha.getCodigoCampanha(), 10) + StringUtil.completeStringZERO(objetoCampanha.getTipoCampanha() + "", 2);

					colecaoCampanhasJaUtilizadas.add(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha());
					qtd++;

				}
			}

		}

		if (qtd > 0)
		{
			String meio = StringUtil.completeStringZERO(qtd + "", 2);
			return parteInicial + meio + parteFinal + tipoOp;
		}
		else
		{
			return "";
		}

	}

	/**
	 * Reads one reply into a 2054-byte buffer. Bytes 0 and 1 give the length: the byte at index 1
	 * times 256, plus the byte at index 0. For example, bytes 44 and 1 give 300. That many bytes
	 * are then copied from index 2 onward.
	 */
	protected void recebeEfetivacaoCampanhaALTSA(Componente componente, InputStream entrada, OutputStream saida, String codSolicitacao) throws ExcecaoParametroInvalido, Exception
	{

		byte msg2[] = new byte[2054];
		String mensagem = null;
		byte msg[] = null;

		try
		{
			entrada.read(msg2);
		}
		catch (IOException e)
		{
			throw new Exception("Erro na manipulação de input stream", e);
		}
		
		// pega o tamanho da resposta
		int tamanho = ( (byteToUnsignedInt(msg2[1])) * 256) + byteToUnsignedInt(msg2[0]);
		
		CSIDebug.println("MicConsultaAutorizadorExterno::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho);

		msg = new byte[tamanho];
		// pega a resposta
		try
		{
			// An index error during the copy is logged instead of thrown, and any bytes not copied
			// stay zero in msg.
			for (int i = 0; i < tamanho; i++)
				msg[i] = msg2[i + 2];
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		mensagem = new String(msg);

		// The decoded reply is traced under the request code with direction "out" and then logged;
		// nothing is returned to the caller.
		gerarTrace(codSolicitacao, "out", mensagem);

		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeAutorizacaoALTSA :: mensagem = " + mensagem);
	}

	/**
	 * Retorna o código de versão de mensagem que deve ser enviado para o
	 * Concentrador, conforme o código da solicitação.
	 */
	protected static String getVersaoMensagem(String pCodigoSolicitacao){
		
		String versao = "";

		// The code is parsed as an integer, so "001" and "1" select the same version. A null or
		// non-numeric code throws NumberFormatException. For codes 1 and 51 the version depends on
		// the new-plans parameter: "0001" when it is "S", otherwise "0002".
		if (Integer.parseInt(pCodigoSolicitacao) ==  1 || 
			Integer.parseInt(pCodigoSolicitacao) == 51){
			CSIDebug.println("MicConsultaAutorizadorExterno :: getVersaoMensagem :: UsaPlanosNovos = " + GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos());
			if (GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos() != null &&
				GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos().equals("S"))
					versao = "0001";
			else
					versao = "0002";
		}else{		
			// For example, "036" parses to 36 and gets "0002", and "035" gets "0003". Codes not
			// listed get "0001".
			switch(Integer.parseInt(pCodigoSolicitacao)){
			case  2 :
			case 32 :
			case 34 :
			case 35 :
			case 37 :
			case 52:
			case 54:
			case 63:
					versao = "0003";
					break;
					
			case 3 :
			case 19:
			case 33 :
			case 36 :
			case 39 :
			case 53 :
			case 62 :
			case 64 :
			case 79 :
				versao = "0002";
			break;
			
			default:
				versao = "0001";
				break;
			}
		}
		return versao;
	}
    
	/**
	 * Exact, case-sensitive membership test against fifteen state names; the list is rebuilt on
	 * every call.
	 */
	private boolean ehEstadoRecebimento(String estado)
	{
		ArrayList colecao = new ArrayList();
		
		colecao.add("ESTADO_REC_LISTA_CASAMENTO");
		colecao.add("RECEB_CREDITO_DIGITAL");
		colecao.add("RECEB_FATURA_SENFF");
		colecao.add("RECEB_PAGAMENTO_CONTA");
		colecao.add("RECEB_PAGAMENTO_CONTA_NEGOCIADA");
		colecao.add("RECEB_PAGAMENTO_NET_LOCK");
		colecao.add("RECEB_PAGAMENTO_PRE_PAGO");
		colecao.add("RECEBIMENTO");
		colecao.add("REC_COMPRA_VALE");
		colecao.add("RECEBIMENTO_GARANTIA");
		colecao.add("RECEBIMENTO_OPERACAO_AVULSA");
		colecao.add("REC_PAGTO_CREDIARIO");
		colecao.add("RECEBIMENTO_PAGTO_PENDENTE");
		colecao.add("RECEBIMENTO_PAGTO_TITULO");
		colecao.add("RECEBIMENTO_PAGTO_TITULO_MT");
		
		return colecao.contains(estado);
		
	}
	

	/**
	 * Returns true only for ASSISTENCIA_COMPUTADOR_AVULSO.
	 */
	private boolean ehTipoOperacao(String tipoDeOperacao)
	{
		ArrayList colecao = new ArrayList();
		
		colecao.add("ASSISTENCIA_COMPUTADOR_AVULSO");
		
		return colecao.contains(tipoDeOperacao);
	}

	/**
	 * Sorts order items in ascending sequential-number order. A null or non-ItemPedido argument
	 * compares as equal to anything.
	 */
	private class OrdenadorItensPedido implements Comparator {
		public int compare(Object item1, Object item2)
		{
			if (item1 != null && item1 instanceof ItemPedido && item2 != null && item2 instanceof ItemPedido)
			{
				int sequencialItem1 = ((ItemPedido)item1).getItem().getNumeroSequencial();
				int sequencialItem2 = ((ItemPedido)item2).getItem().getNumeroSequencial();
				if (sequencialItem1 > sequencialItem2) return 1;
				else if (sequencialItem1 < sequencialItem2) return -1;
				else return 0;
			}
			else return 0;
		}
	}
	
}
