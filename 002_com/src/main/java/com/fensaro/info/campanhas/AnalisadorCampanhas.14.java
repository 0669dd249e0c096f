package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.pos.MicFinalizaCNFOuComprovante;
import com.fensaro.oper.pos.MicIniciaCNFOuComprovante;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class AnalisadorCampanhas
{
	public static void trace(String txt)
	{
		CSIDebug.println("AnalisadorCampanhas :: "+txt);
	}
		
	/**
	 * Lê o código identificador do PDV
	 * 
	 * @param oper Operação em execução
	 * @param controlador Controlador Perifericos
	 * @return Código do PDV, ou null se a entrada não for finalizada com ENTRA
	 * @throws ExcecaoNaoLocal 
	 */
	@SuppressWarnings("unchecked")
    public static String leComponenteTransacao(PDV oper, ControladorPerifericos controlador) throws ExcecaoNaoLocal
	{
		String codigoLocal = "";
		String comp = null;
		EventoDispositivoEntrada ev = null;
		
		do
		{
			controlador.limpaDisplay("Ambos");
			controlador.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV368"));
			controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV368"), "@@@@@@@@@@@@@@@@@@", new String[]{"ENTRA","VOLTA","TROCA"});
			controlador.posicionaCursorDisplay("Ambos", 1, 0);

			ev = controlador.leDados(new long[] {1L});
			
			if (ev instanceof EventoTeclado)
			{
				// Any finishing key other than ENTRA, such as VOLTA or TROCA, abandons the read
				// and yields null instead of a code.
				if (!(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")))
				{
					return null;
				}

				int numDigitados = ((EventoTeclado)ev).getNumCaracteresDigitados();
				comp = ((EventoTeclado)ev).getStringLida(); 
				// Keeps only the trailing characters the operator typed, dropping any prefix in
				// the read buffer before the code is left-padded with zeros.
				comp= comp.substring(comp.length()-numDigitados);
			}
			
			// A blank entry, or an input event that is not from the keyboard, leaves the code
			// empty, so the loop shows the prompt again.
			if (comp != null && comp.trim().length() > 0)
				comp= StringUtil.zerosEsquerda(comp);
			else
				continue;
				
			codigoLocal= comp;
			// Cleared so a later non-keyboard event cannot reuse the previous value.
			comp = null;
			
		}while (codigoLocal == null || codigoLocal.trim().length() <= 0);
		return codigoLocal;
	}
	
	/**
	 * Busca as campanhas vindas da venda, verificando se ela existe no pedido ou 
	 * na rodada de identificacao do cliente. Apos apenas adiciona as existentes no  
	 * CMOS local.
	 * 
	 * @param cmos GerenciadorCMOS
	 * @return Vector
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public static Vector buscaChavesCampanhas(GerenciadorCMOS cmos)
	{
		trace("buscaChavesCampanhas :: INICIO :: ");
		DadosClienteCrediario infoCliente = cmos.getDadosClienteCrediario();
		Vector chavesCampanhas = new Vector();
		PedidoVenda pedido = cmos.getPedidoVenda();

		//Recupera as campanhas através do cliente.
		if(infoCliente!= null && infoCliente.getQtdeCampanhas()!=0 && infoCliente.getCampanhas()!=null && !infoCliente.getCampanhas().isEmpty())
		{
			// This vector is the one held by the client data, so the CMOS campaigns added below
			// also go into it.
			chavesCampanhas = infoCliente.getCampanhas();
			
			trace("buscaChavesCampanhas :: QTD Campanhas vendas :: "+chavesCampanhas.size());
		}
		else if(pedido!=null && pedido instanceof PedidoExtensivel)
		{
			PedidoExtensivel pedidoExtensivel = (PedidoExtensivel)pedido;
			
			trace("buscaChavesCampanhas :: CAMPANHA PEDIDO");
			
			// Recupera campanhas do pedido que ainda nao foram utilizadas
			CSIVector campanhasNaoUtilizadas = null;
			try
			{
				// A failure reading the order's campaigns is logged and treated as no campaigns,
				// so the CMOS ones can still be added.
				campanhasNaoUtilizadas = pedidoExtensivel.getCampanhasNaoUtilizadas();
			}
			catch (Exception e)
			{
				trace("buscaChavesCampanhas :: Exception :: "+e);

				e.printStackTrace();
			}
			
			if(campanhasNaoUtilizadas != null && !campanhasNaoUtilizadas.isEmpty())
			{
				chavesCampanhas = new Vector(campanhasNaoUtilizadas);
				trace("buscaChavesCampanhas :: QTD Campanhas vendas :: "+chavesCampanhas.size());
			}
		}
	
		if(cmos.getColecaoCampanhas() != null && !cmos.getColecaoCampanhas().isEmpty())
		{
			// Acrescenta as campanhas do cmos que ainda nao constam na lista
			Vector colecaoCampanhasCmos = cmos.getColecaoCampanhas();
			if(colecaoCampanhasCmos != null)
			{
				Iterator i = colecaoCampanhasCmos.iterator();
				ChaveCampanha chaveCampanha = null;
				while(i.hasNext())
				{
					chaveCampanha = (ChaveCampanha)i.next();
					// Duplicates are skipped by equals(), so a campaign present both in the sale
					// and in the CMOS appears once.
					if(!chavesCampanhas.contains(chaveCampanha))
					{						
						chavesCampanhas.add(chaveCampanha);
					}
				}
			}
		}
		
		trace("buscaChavesCampanhas :: FIM");
		return chavesCampanhas;
	}
	

	/** 
	* Imprime o pincode no recibo ao finalizar a transacao
	* @param componente - Componente 
	* @param linhasComprovante - linhas a imprimir
	* @param imp - GerenciadorImpressoraPDV
	* @param evento - EventoTransicaoEstado
	* @param macroOperacao - ParametroMacroOperacao
	* @param cmos - GerenciadorCMOS
	* @return retorno da abertura do comprovante
	*/
	public static int imprimirCupomPincode( Componente componente,
			ArrayList linhasComprovante, GerenciadorImpressoraPDV imp, 
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos )
	{
		trace("imprimirCupomPincode :: INICIO");
		int retorno = 0;
		MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
		// Inicia o comprovante
	   	retorno = micInicia.processa(componente, evento, macroOperacao);		
	    // If opening the receipt fails, nothing is printed and its return code is handed back to
	    // the caller.
	    if (retorno != 0) return retorno;
		
		trace("imprimirCupomPincode :: IMPRIMINDO LINHAS");
		//Imprime as linhas do pincode
		imprimeLinhas(imp, linhasComprovante);

		trace("imprimirCupomPincode :: FIM DA IMPRESSAO");
		
		try{
		//setando o numero da transacao para 0 (zero)
		   cmos.setNumeroTransacao(0);
			MicFinalizaCNFOuComprovante	 micFinal = new  MicFinalizaCNFOuComprovante();
			micFinal.processa(componente, evento, macroOperacao); 
			
			}catch (Exception e){}
		trace("imprimirCupomPincode :: FIM ");
		return retorno;
	}

	     /**
	       * Formata a data no formato ddMMaa
	       * @param data
	       * @return String
	       */
	      public static String formatarData(Data data)
	      {
	              String dataString = StringUtil.completaString(""+data.getDia(), 2,'0', true);

	              dataString += StringUtil.completaString(""+data.getMes(), 2, '0', true);
	              // The year is cut to its last two digits, so it must have at least four
	              // characters; 2024 gives "24", and 7/3/2024 becomes "070324".
	              dataString += StringUtil.completaString((""+data.getAno()).substring(2,4), 2, '0', true);

	              return dataString;
	      }

		/**
		* Consulta o MapProdutoMercadologico da campanha e consulta o mercadologico do codigoProduto.
		* @param codigoProduto codigo do produto
		* @param campanha campanha consultada
		* @return mercadologico do produto, ou null se nao encontrado
		*/
		private static String recuperaMercadologicoProduto(String codigoProduto, CampanhaExtensivel campanha) 
		{
			String mercadologico = null;
			try {
				CSIHashMap mapMercadologico = campanha.getMapProdutoMercadologico();
				if(mapMercadologico != null && !mapMercadologico.isEmpty()){
					// Yields null when the campaign has no map or the product is not in it; errors
					// are printed and also yield null.
					if(mapMercadologico.containsKey(codigoProduto)){
						mercadologico = (String)mapMercadologico.get(codigoProduto);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return mercadologico;
		}
		/**
		 * Verifica se existe no cmos um recebimento de troca de produtos para aplicar beneficio.
		 * A validacao pode ser desligada pelo parametro VALIDA_VALE_TROCA_PINCODE.
		 * @param cmos
		 * @return true se houver recebimento de troca
		 */
		public static boolean possuiRecebimentoValeTroca(GerenciadorCMOS cmos)
		{
			boolean retorno = false;
			
			String validaValeTroca = null;
			try {
				validaValeTroca = ParametrosGeraisPDV.getDescricao("VALIDA_VALE_TROCA_PINCODE");
				trace("VALIDA_VALE_TROCA_PINCODE:: " +validaValeTroca);
			} catch (Exception e) {
				validaValeTroca = "true";
			}
			
			// Only the literal "false" (case and surrounding spaces ignored) turns the check off;
			// a lookup failure counts as "true", so validation stays on by default.
			if(validaValeTroca != null && validaValeTroca.trim().equalsIgnoreCase("false")){
				return false;
			}
		
			// Receipts are numbered from 1 up to getNumRecebimento() inclusive; with zero receipts
			// the loop never runs and the result is false.
			for (int z = 1; z <= cmos.getNumRecebimento(); z++)
			{
				Recebimento rec = cmos.getRecebimento(z);
				int formaTemp;	
				try {
					formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA"));
				} catch (Exception e) {
					formaTemp = 25;
				}
				
				// The code compared against each receipt's payment form is re-read from
				// FORMA_RECEBIMENTO_TROCA on every pass, falling back to 25 when the parameter is
				// missing or not numeric; the first match returns true at once.
				if (formaTemp == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()){
					return true;
				}
			}
			
			return retorno;
		}
}
