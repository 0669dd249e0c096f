package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class MicConsultaAutorizadorExterno extends MicVendaProduto {
	protected String motivoImpedimento;
	protected String acaoPDV;
	protected String mensagemRecuperada;
	protected String resultadoRequisicao;
	/**
	 * Sorts order items by ascending sequence number. A null or non-ItemPedido argument compares
	 * as equal, so it does not throw but leaves such entries unordered.
	 */
	private class OrdenadorItensPedido implements Comparator{
		public int compare(Object item1, Object item2)
		{
			if(item1!=null && item1 instanceof ItemPedido && item2!=null && item2 instanceof ItemPedido)
			{
				int sequencialItem1 = ((ItemPedido)item1).getItem().getNumeroSequencial();
				int sequencialItem2 = ((ItemPedido)item2).getItem().getNumeroSequencial();
				if(sequencialItem1 > sequencialItem2)
				{
					return 1;
				}
				if(sequencialItem1 < sequencialItem2)
				{
					return -1;
				}
				return 0;
			}
			return 0;
		}
	}
		
	private void preencheTipoCartao(DadosClienteCrediario dadosClienteCrediario){

		CSIDebug.println("MicConsultaAutorizadorExterno::preencheTipoCartao:: --> INICIO");

		// The card type is looked up only for branded cards that have a card code. The code
		// returned by the BIN analyser must be numeric, or Integer.valueOf throws
		// NumberFormatException.
		if (dadosClienteCrediario != null && dadosClienteCrediario.isEhBandeirado() && dadosClienteCrediario.getCodCartao() != null){

			AnalisadorBinCartaoAltsa analisadorBin = AnalisadorBinCartaoAltsa.getMyInstance();
			String codTipoCartao = analisadorBin.getCodigoTipoCartao(dadosClienteCrediario.getCodCartao());
			CSIDebug.println("MicConsultaAutorizadorExterno::preencheTipoCartao:: --> codTipoCartao "+codTipoCartao);
			if (codTipoCartao != null) {
				dadosClienteCrediario.setCodigoProdutoCartao( Integer.valueOf( codTipoCartao ) );
				CSIDebug.println("MicConsultaAutorizadorExterno::preencheTipoCartao:: --> dadosClienteCrediario.getCodigoProdutoCartao() = " + dadosClienteCrediario.getCodigoProdutoCartao() );
			}
		}
		CSIDebug.println("MicConsultaAutorizadorExterno::preencheTipoCartao:: --> FIM");    		
	}    		
	

	/**
	 * Returns true as soon as the client's campaigns include one of type 2, 9 or 10, not only type
	 * 10. It returns false when there is no client data or no campaigns.
	 */
	private boolean contemCampanhaTipo10(GerenciadorCMOS cmos){
		boolean retorno = false;
		if(cmos.getDadosClienteCrediario()!= null){
			if(cmos.getDadosClienteCrediario().getCampanhas() != null){
				Enumeration enumeration = 
					cmos.getDadosClienteCrediario().getCampanhas().elements();
				while (enumeration.hasMoreElements()) {
					ChaveCampanha chaveCampanha = (ChaveCampanha)enumeration.nextElement();
					if(chaveCampanha.getTipo() == 10 || chaveCampanha.getTipo() == 9 || chaveCampanha.getTipo() == 2){
						retorno = true;
						return retorno;
					}
				}
			}
		}
		return retorno;
	}

	/**
	 * Queues the events for the sale in a fixed order: ENTREGA if applicable, then one ENTRA per
	 * unit of each item in sequence order, then TOTAL when the PDV subtotals.
	 */
	private void fazCadastroDeEventosVenda(GerenciadorCMOS cmos, EventoTransicaoEstado eventoTransicao){
		PedidoPapaFilaVenda pedidoPapaFila = (PedidoPapaFilaVenda)cmos.getPedidoPapaFila();

		// getNFPPermiteEdicao must not be null, or this line throws. The ENTREGA event is queued
		// before any item events.
		if ((pedidoPapaFila.getValorNfp() != null && !pedidoPapaFila.getValorNfp().equals("")) || 
				pedidoPapaFila.getNFPPermiteEdicao().equalsIgnoreCase("S")){
			try {
				EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
																 "ENTREGA", 
																 "    ");
				cmos.incluiElementoFilaEventos( evento );
			} catch (ExcecaoNaoLocal ex) {
			}
		}

		// pedidoPapaFila has already been dereferenced above, so this null check does not protect
		// the earlier block.
		if(pedidoPapaFila != null && pedidoPapaFila instanceof PedidoPapaFilaVenda){
			InfoItemProdutos info = pedidoPapaFila.getItensProduto();
			
			Vector infos = info.elementosOrdenados();
	    	ArrayList lista = new ArrayList(infos);
    	   	Collections.sort(lista,new OrdenadorItensPedido());
			
			for (int i=0; i<lista.size(); i++){
				ItemPedido item = (ItemPedido)lista.get(i);
				String codigoProduto = item.getItem().getProduto().getCodigo();
				String quantidade    = item.getItem().getQuantidade().toString();  
				CSIBigDecimal quantidadeBigDecimal = new CSIBigDecimal(quantidade);
				// Fractional quantities are truncated. For example, 2.5 produces 2 ENTRA events,
				// and a quantity below 1 produces none.
				int quantInteiro     = quantidadeBigDecimal.intValue();
				for (int b=1; b<=quantInteiro; b++){
					try {
						EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
																		         "ENTRA", 
																		         codigoProduto);
						cmos.incluiElementoFilaEventos( evento );
					} catch (ExcecaoNaoLocal ex) {
						CSIDebug.println("MicConsultaAutorizadorExterno :: CADASTRANDO EVENTOS DO PAPAFILA (ITEM A ITEM DA VENDA) - " + ex.getMessage());
					}
				}
			}
		  if(pedidoPapaFila.getSubtotalizaPDV().equalsIgnoreCase("S")){
				try {
					EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
																			 "TOTAL", 
																			 "    ");
					 cmos.incluiElementoFilaEventos( evento );
				} catch (ExcecaoNaoLocal ex) {
				}
			}
		}
	}

    private RetornoConsultaALTSA recebeRetornoConsultaALTSA(Componente componente, InputStream entrada,
															OutputStream saida, GerenciadorCMOS cmos, 
															String idEvento)
	throws ExcecaoParametroInvalido,Exception{
		
        RetornoConsultaALTSA retornoConsultaALTSA = new RetornoConsultaALTSA();
        byte[] msg2 = new byte[32768];
		// A single read may return fewer bytes than asked for, so this waits until both length
		// bytes are in or the stream ends.
		int lidos = lerAte(entrada, msg2, 0, 2);
		if (lidos < 2)
		{
			throw new ExcecaoParametroInvalido("Resposta do autorizador incompleta");
		}
		
		// os dois primeiros bytes trazem o tamanho da mensagem (byte menos significativo primeiro)
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		
		CSIDebug.println("MicConsultaAutorizadorExterno::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);
		
		// The length prefix can reach 65535, but the buffer holds only 32766 bytes of body after
		// the prefix. A larger value is rejected here, before any read could run past the buffer.
		if (tamanho > msg2.length - 2)
		{
			throw new ExcecaoParametroInvalido("Tamanho da resposta do autorizador invalido");
		}
		// Reads until the whole frame is in, the 2 prefix bytes plus the body. Bytes already in
		// the buffer are kept, so extra bytes from the first read are not lost. Example: with
		// tamanho 300, reading stops once lidos is at least 302.
		lidos = lerAte(entrada, msg2, lidos, tamanho + 2);
		if (lidos < tamanho + 2)
		{
			throw new ExcecaoParametroInvalido("Resposta do autorizador incompleta");
		}
		
		byte[] msg = new byte[tamanho];
		
		try 
		{
			for (int i = 0; i < tamanho; i++)
			{
				msg[i] = msg2[i + 2];
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		String mensagem = new String(msg);
				
  		gerarTrace("035","out", mensagem);
  		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: mensagem recebida = " + mensagem);
  		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());
  		CSIDebug.println("MicConsultaAutorizadorExterno :: processa :: vai validar Consistencia da Resposta do Autorizador");
  		validaConsistenciaRespostaAutorizador(mensagem);

        DadosClienteCrediario dadosClienteCrediario = null;
        // This is never filled in this method, so the result always carries null for the
        // complementary guarantee.
        DadosGarantiaComplementar dadosGarantiaComplementar = null;
	  	
        try{
			motivoImpedimento = recuperaMotivoImpedimento(mensagem);
	  		// The reply is an 80-character header followed by the data block. A reply shorter than
	  		// 80 characters makes substring throw StringIndexOutOfBoundsException, which the catch
	  		// below does not handle.
	  		String cabecalho = mensagem.substring(0,80);
			acaoPDV = recuperaAcaoPDV(cabecalho);
			// The request result is the two characters at header positions 54 and 55.
			resultadoRequisicao = cabecalho.substring(54, 56);
			retornoConsultaALTSA.setResultadoConsulta(resultadoRequisicao);
 	  		retornoConsultaALTSA.setAcaoPDV(acaoPDV);	  		
 	  		
	  		mensagemRecuperada = mensagem.substring(80);
			
CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem :: Fazer consulta do Cliente para garantia :: " + cmos.getVendeuGarantiaUltimoProdutoRegist());
            boolean ehPraValidaResposta = realizarVerificacaoRespostaAutorizador(cmos);
            		
			if (!ehPraValidaResposta)
			{
				validaRespostaAutorizadorExterno(componente,entrada,saida,cabecalho);
			}
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: DadosClienteCrediario");
			dadosClienteCrediario = new DadosClienteCrediario();
			this.preencheDadosClienteCrediario(componente, dadosClienteCrediario, mensagemRecuperada, idEvento);		
	  	}catch(ArrayIndexOutOfBoundsException e){ 
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException"); 
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: dados = " + retornoConsultaALTSA.getAcaoPDV() );
		retornoConsultaALTSA.setDadosClienteCrediario(dadosClienteCrediario);
		retornoConsultaALTSA.setDadosGarantiaComplementar(dadosGarantiaComplementar);
		return retornoConsultaALTSA;
	}

	/**
	 * Reads into buffer starting at offset lidos until at least minimo bytes are present or read
	 * returns -1. It may read past minimo, up to the buffer's capacity. It returns the total
	 * count, which is below minimo only when the stream ended early.
	 */
	private int lerAte(InputStream entrada, byte[] buffer, int lidos, int minimo) throws IOException {
		while (lidos < minimo) {
			int n = entrada.read(buffer, lidos, buffer.length - lidos);
			if (n < 0) {
				break;
			}
			lidos += n;
		}
		return lidos;
	}
}
