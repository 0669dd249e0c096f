/*
 * Builds the list of label and value pairs printed on a crediario sale receipt, and tests whether
 * the external authorizer answers over TCP/IP. atualizaCamposPedido loads the current transaction
 * by the CMOS key. Only for a TransVendaComPedido does it return an ordered Vector: coupon value
 * net of the add-ons, each add-on, total, other deferred receipts, sale value, down payment and,
 * for tipoRec 2 or 3, IOC, financing and final total. verificaConexaoComAutorizador opens a
 * connection, sends one header, and reports online if a read returns without throwing. The two
 * methods share no state.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class MicImpComprovantesCrediario extends MicImpComprovantes{

	/**
	 * Default of 5000; in the shown code it is only printed in the authorizer log line, while the
	 * connection is opened with the local timeOutAuxiliar.
	 */
	protected int time_out_consulta = 5000;

	/**
	 * One receipt line. The value strings built here end in a marker (" +", " -", " =", two
	 * spaces, or nothing), so totals read as a running sum.
	 */
	class CamposValores
	{
		private String labelCampo = "";
		private String labelValor = "";

		public CamposValores(String labelCampo, String labelValor)
		{
			this.labelCampo = labelCampo;
			this.labelValor = labelValor;
		}

		public String getLabelCampo()
		{
			return labelCampo;
		}

		public void setLabelCampo(String labelCampo)
		{
			this.labelCampo = labelCampo;
		}

		public String getLabelValor()
		{
			return labelValor;
		}

		public void setLabelValor(String labelValor)
		{
			this.labelValor = labelValor;
		}
	}

	/**
	 * Returns an empty Vector unless the transaction is a TransVendaComPedido. recebimentoPedido
	 * is cast to RecebimentoAPrazo without a check, so the caller must pass that type.
	 * hashDadoGenerico may be null, and then the IOC and financing lines are skipped.
	 */
	private Vector atualizaCamposPedido (GerenciadorCMOS cmos,Recebimento recebimentoPedido, Componente componente, ParametrosInternacionalizacao inter,int tipoRec, Hashtable hashDadoGenerico)
	{
		Transacao transacao = null;
		try {
			// Lookup failures are only logged. transacao stays null, the instanceof test fails and
			// the empty Vector is returned.
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		} catch (ExcecaoObjetoInexistente e1) {
			CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposPedido :: ExcecaoObjetoInexistente:: " + e1);
		} catch (ExcecaoNaoLocal e1) {
			CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposPedido :: ExcecaoNaoLocal:: " + e1);
		}

		Vector camposValores = new Vector();
		CamposValores camposLabel = null;

		if(transacao instanceof TransVendaComPedido)
		{
			CSIBigDecimal valorTotalPagamento = ((TransVendaComPedido)transacao).getValorTotalCupom();

			CSIBigDecimal valorGarantias = CSIBigDecimal.ZERO;
			CSIBigDecimal valorAssistencia = CSIBigDecimal.ZERO;
			CSIBigDecimal valorInstala = CSIBigDecimal.ZERO;
			CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.ZERO;
			CSIBigDecimal valorSeguroPortateis = CSIBigDecimal.ZERO;
			CSIBigDecimal valorFrete = CSIBigDecimal.ZERO;

			// Each of the six add-on amounts read from cmos counts only when it is non-null and
			// strictly positive; otherwise it stays zero and gets no line.
			if(cmos.getValorGarantiaComplementar() != null && cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO))
				valorGarantias = cmos.getValorGarantiaComplementar();

			if(cmos.getValorAssistenciaComputador() != null && cmos.getValorAssistenciaComputador().greater(CSIBigDecimal.ZERO))
				valorAssistencia = cmos.getValorAssistenciaComputador();

			if(cmos.getValorInstalaBem() != null && cmos.getValorInstalaBem().greater(CSIBigDecimal.ZERO))
				valorInstala = cmos.getValorInstalaBem();

			if(cmos.getValorCasaMobiliada() != null && cmos.getValorCasaMobiliada().greater(CSIBigDecimal.ZERO))
				valorCasaMobiliada = cmos.getValorCasaMobiliada();

			if(cmos.getValorSeguroRouboPortateis() != null && cmos.getValorSeguroRouboPortateis().greater(CSIBigDecimal.ZERO))
				valorSeguroPortateis = cmos.getValorSeguroRouboPortateis();

			if(cmos.getValorFrete()  != null && cmos.getValorFrete().greater(CSIBigDecimal.ZERO))
				valorFrete = cmos.getValorFrete();

			CSIBigDecimal valorNumCupom = CSIBigDecimal.ZERO;

			// The coupon value is the total minus every add-on, but only when the total is
			// strictly greater than their sum. Example: total 1000, garantia 100, frete 50 gives
			// 850 +. If the add-ons reach or exceed the total, the whole total is shown, so this
			// line is never zero or negative from the subtraction.
			if(valorTotalPagamento.greater(valorGarantias.add(valorAssistencia).add(valorInstala).add(valorCasaMobiliada).add(valorSeguroPortateis).add(valorFrete)))
				valorNumCupom = valorTotalPagamento.subtract(valorGarantias).subtract(valorAssistencia).subtract(valorInstala).subtract(valorCasaMobiliada).subtract(valorSeguroPortateis).subtract(valorFrete);
			else
				valorNumCupom = valorTotalPagamento;

			// With a pedido, the label is fixed text run through completaString to width 6 with
			// spaces. Without one, it is the coupon number padded to 6 with '0'. This pair is
			// always first in the Vector.
			if(cmos.getPedidoVenda() != null)
				camposLabel = new CamposValores(StringUtil.completaString("Pedido de Venda", 6, ' ', true), inter.numeroToString(valorNumCupom) + " +");
			else
				camposLabel = new CamposValores(StringUtil.completaString(((TransVendaComPedido)transacao).getNumeroCupom()+"", 6, '0', true), inter.numeroToString(valorNumCupom) + " +");

			//Valor Num Cupom eh sempre o 1
			camposValores.add(camposLabel);

			// The add-on lines follow in a fixed order, each only when positive, all marked " +"
			// so they sum to the total line below.
			if(valorGarantias.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(	MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_5"),inter.numeroToString(valorGarantias) + " +");
				camposValores.add(camposLabel);
			}

			if(valorAssistencia.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_6"), inter.numeroToString(valorAssistencia) + " +");
				camposValores.add(camposLabel);
			}

			if(valorInstala.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_7"), inter.numeroToString(valorInstala) + " +");
				camposValores.add(camposLabel);
			}

			if(valorCasaMobiliada.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_8"), inter.numeroToString(valorCasaMobiliada) + " +");
				camposValores.add(camposLabel);
			}

			if(valorSeguroPortateis.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_9"), inter.numeroToString(valorSeguroPortateis) + " +");
				camposValores.add(camposLabel);
			}

			if(valorFrete.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_10"), inter.numeroToString(valorFrete) + " +");
				camposValores.add(camposLabel);
			}

			// A blank pair used as a visual separator before the total.
			camposLabel = new CamposValores(" "," ");
			camposValores.add(camposLabel);

			//Total
			camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_1"), inter.numeroToString(valorTotalPagamento) + " =");
			camposValores.add(camposLabel);

			//Retorna todos os recebimentos a prazo que tenham uma determinada transacao
			Vector vetor = null;
			CSIBigDecimal valorTotVetor = CSIBigDecimal.ZERO;
			try {
				// A failure is logged and vetor stays null, so valorTotVetor remains zero.
				vetor = buscaRecebimentosCrediarioTransacao(componente, cmos.getChaveTransacao());
			} catch (ExcecaoP2k e) {
				CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposPedido :: ExcecaoP2k:: " + e);
			}

			if(vetor != null && !vetor.isEmpty()){
				// Sums every deferred receipt's gross value plus its entrada's gross value.
				// Example: receipts of 300 (entrada 100) and 200 give 300 + 100 + 200 = 600.
				for (int i = 0; i < vetor.size(); i++) {
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					//Soma o valor da entrada do recebimento
					RecebimentoAPrazo rec = (RecebimentoAPrazo) vetor.get(i);
					if(rec != null && rec.getEntrada() != null){
						valorTemp = valorTemp.add(rec.getEntrada().getValorBruto());
					}
					valorTotVetor = valorTotVetor.add(((Recebimento)vetor.get(i)).getValorBruto().add(valorTemp));
				}
			}

			//Valor de venda
			CSIBigDecimal valorBruto = CSIBigDecimal.ZERO;
			// The sale value is this receipt's gross plus its entrada. Without an entrada it falls
			// back to the sum over all receipts of the transaction.
			if(((RecebimentoAPrazo) recebimentoPedido).getEntrada() != null)
				valorBruto = recebimentoPedido.getValorBruto().add(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto());
			else
				valorBruto = valorTotVetor;

			// This is the part of the deferred receipts that is not this receipt. Continuing the
			// example, with this receipt at 300 + 100 = 400, it is 600 - 400 = 200, printed with "
			// -". When valorBruto fell back to valorTotVetor, the difference is zero and no line
			// is printed.
			CSIBigDecimal valorTemp1 = valorTotVetor.subtract(valorBruto);

			//Recebimentos a prazo
			if(valorTemp1.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(	MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_2"),inter.numeroToString(valorTemp1) + " -");
				camposValores.add(camposLabel);
			}

			camposLabel = new CamposValores(	MensagensPDV.getDescricao("IMP317"),inter.numeroToString(valorBruto) + " =");
			camposValores.add(camposLabel);

			camposLabel = new CamposValores(" "," ");
			camposValores.add(camposLabel);

			//Se tiver, escreve o valor do seguro na primeira coluna
			boolean temSeguroCompraProtegida = false;

			// The seguro line needs three things at once: dados seguro present, the compra
			// protegida flag on, and a strictly positive value. temSeguroCompraProtegida then
			// makes the later totals include it.
			if (cmos.getDadosSeguro() != null && cmos.getEmCompraProtegida() && cmos.getDadosSeguro().getValorSeguro().greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(	MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA"),inter.numeroToString(cmos.getDadosSeguro().getValorSeguro()) + " +");
				camposValores.add(camposLabel);
				temSeguroCompraProtegida = true;
			}

			CSIBigDecimal valorVenda = CSIBigDecimal.ZERO;

			// With a positive valorBruto, the sale value is valorBruto plus any seguro, marked "
			// =". Otherwise cmos.getValorTotal() plus seguro is shown without a marker.
			if (valorBruto.greater(CSIBigDecimal.ZERO)) {
				valorVenda = valorBruto;

				if (temSeguroCompraProtegida)
					valorVenda = valorVenda.add(cmos.getDadosSeguro().getValorSeguro());

				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP315"), inter.numeroToString(valorVenda) + " =");
				camposValores.add(camposLabel);
			}
			else {
				valorVenda = cmos.getValorTotal();

				if (temSeguroCompraProtegida)
					valorVenda = valorVenda.add(cmos.getDadosSeguro().getValorSeguro());

				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP315"), inter.numeroToString(valorVenda));
				camposValores.add(camposLabel);
			}

			// The subtotal starts from valorBruto plus seguro only when valorBruto is positive.
			// Otherwise it starts at zero, and the entrada subtraction below can make it negative.
			CSIBigDecimal valorSubTotal = CSIBigDecimal.getZero();
			if(valorBruto.greater(CSIBigDecimal.ZERO))
			{
				valorSubTotal = valorBruto;

				if (temSeguroCompraProtegida)
					valorSubTotal = valorSubTotal.add(cmos.getDadosSeguro().getValorSeguro());
			}


			// For tipoRec 1, only the entrada line is added and no further totals are printed.
			// Values other than 1, 2 or 3 add nothing after the sale value.
			if(tipoRec == 1)
			{
				if(((RecebimentoAPrazo) recebimentoPedido).getEntrada() != null && ((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
				{
					valorSubTotal = valorSubTotal.subtract(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto());
					camposLabel = new CamposValores(	MensagensPDV.getDescricao("IMP314"), inter.numeroToString(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto()) + " -");
					camposValores.add(camposLabel);
				}
			}

			// tipoRec 2 and 3 get the full chain: entrada, intermediate subtotal, IOC, subtotal,
			// financing, final total.
			if(tipoRec == 2 || tipoRec == 3)
			{
				if(((RecebimentoAPrazo) recebimentoPedido).getEntrada() != null && ((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
				{
					valorSubTotal = valorSubTotal.subtract(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto());
					camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP314"), inter.numeroToString(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto()) + " -");
					camposValores.add(camposLabel);
				}

				// The intermediate subtotal after the entrada prints only when positive.
				if (valorSubTotal != null && valorSubTotal.greater(CSIBigDecimal.ZERO))
				{
					camposLabel = new CamposValores( MensagensPDV.getDescricao("IMP317"), inter.numeroToString(valorSubTotal) + " =");
					camposValores.add(camposLabel);
				}

				String valorIOC = "";

				//Busca a tag do parametrosGerais
				try {
					// The parameter gives the key under which the IOC amount is stored in
					// hashDadoGenerico. Errors are swallowed and the key keeps its initial value.
					valorIOC = ParametrosGerais.getDescricao("CRED_TX_IOC");
				} catch (Exception e) {
				}

				//Test se o parametro esta preenchito na hashtable
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(valorIOC))
				{
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					try {
						// A missing or unparsable entry leaves zero, which skips the IOC line.
						valorTemp = inter.stringToNumero((String)hashDadoGenerico.get(valorIOC));
					} catch (Exception e) {
					}

					if(valorTemp.greater(CSIBigDecimal.ZERO))
					{
						String label = inter.numeroToString(valorTemp);

						// For tipoRec 2 the IOC is added to the subtotal and marked " +". Example:
						// 400 + 12 gives 412. For tipoRec 3 it is shown for information only, with
						// two spaces of the same width as a marker, and the subtotal stays 400.
						if(tipoRec !=3)
						{
							valorSubTotal = valorSubTotal.add(valorTemp);
							label = label + " +";
						}
						else
							label = label + "  ";

						camposLabel = new CamposValores(MensagensPDV.getDescricao("LB_IOC"),label);
						camposValores.add(camposLabel);
					}
				}

				//Imprime subTotal
				if(valorSubTotal.greater(CSIBigDecimal.ZERO))
				{
					// Printed only when positive, so a zero or negative running value skips this
					// line but still feeds the final total.
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_4"),inter.numeroToString(valorSubTotal) + " =");
					camposValores.add(camposLabel);
				}

				String valorFinanciamento = "";

				//Busca a tag do parametrosGerais
				try {
					// Same lookup pattern as the IOC: the parameter names the hashtable key, and
					// failures are ignored.
					valorFinanciamento = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO");
				} catch (Exception e) {
				}

				//Test se o parametro esta preenchito na hashtable
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(valorFinanciamento))
				{
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					try {
						valorTemp = inter.stringToNumero((String)hashDadoGenerico.get(valorFinanciamento));
					} catch (Exception e) {
					}

					if(valorTemp.greater(CSIBigDecimal.ZERO))
					{
						// The financing amount is added for both tipoRec 2 and 3, unlike the IOC.
						valorSubTotal = valorSubTotal.add(valorTemp);
						camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP316"), inter.numeroToString(valorTemp) + " +");
						camposValores.add(camposLabel);
					}
				}

				//total
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP318"),inter.numeroToString(valorSubTotal)+ " =");
				camposValores.add(camposLabel);
			}
		}
		return camposValores;
	}

	/**
	 * Metodo que verifica se  valido se a conexao com o autorizador externo
	 * estah operacional.
	 *
	 * @param componente - Componente para outros servicos
	 * @return boolean - true - se estiver ON
	 * 				   - false - se estiver OFF
	 */
	public boolean verificaConexaoComAutorizador(Componente componente) throws ExcecaoAutorizadorExternoOff
	{
		CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoAutorizador - INICIO");
		boolean resposta = false;
		InputStream entrada = null;
		OutputStream		 saida = null;

		ConectorTCPIP conexao = inicializaConexao(componente);
		// A null connection returns false before the try, so the finally block never runs on it.
		if (conexao == null) return false;

		try
		{
			//Consultando o Autorizador Externo. Executando ONLINE!
			int timeOutAuxiliar = 5000;
			try{
				// A missing or non-numeric parameter leaves timeOutAuxiliar at 5000. This value,
				// not time_out_consulta, is the one passed to abreConexao.
				timeOutAuxiliar = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO"));
			}
			catch(Exception e){
				CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Parametro de timeout invalido, assumindo 5000");
			}
			CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: time_out = " + time_out_consulta);

			//caso seja recuperada uma conexao, serah testada apenas a leitura/gravacao. NAO
			//TEM TRATAMENTO DE REPICACAO!
			conexao.abreConexao(timeOutAuxiliar);

			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();

			//montando o cabecalho, limpando os tres campos de dignas. Executando ONLINE! Restante dos campos vai em branco
			byte[] msgEnvio = montaCabecalhoALTSA(componente, "000", 80, "00", "000000000");

			ByteArrayOutputStream envio = new ByteArrayOutputStream();
			envio.write(msgEnvio);

			saida.write(envio.toByteArray());

			//como estah fazendo um teste para saber se estah ON ou OFF, NAO HA LEITURA
			//DA RESPOSTA! Fara a leitura com o mecanismo do SO (Sockets), caso ocorra algum
			//erro de alguma facha, a Excecao serah jogada!!!
			byte[] msgResposta = new byte[256];
			// The read blocks until data, end of stream or an error arrives. Its bytes and count
			// are ignored, so even an end-of-stream return of -1 leaves resposta true. Only a
			// thrown error marks the authorizer as off.
			entrada.read(msgResposta);

			resposta = true;
		}
		catch (Throwable t)
		{
			CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Autorizador OFF");
			CSIDebug.println(t);
			resposta = false;
		}
		finally
		{
			// The connection is closed only when it was established. Close errors are ignored, so
			// they cannot change the result already decided.
			if (conexao.estabelecida())
			{
				try{conexao.fechaConexao();}catch(Exception e){}
			}
		}

		CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Autorizador estah ON? - " + resposta);
		return resposta;
	}

}
